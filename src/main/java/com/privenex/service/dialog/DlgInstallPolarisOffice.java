/*
 * Shows a fixed-width dialog with no title, holding an install button and a close control; because
 * it is not cancelable, the back key and outside touches cannot close it, so one of the two
 * controls must be used.
 */
package com.privenex.service.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class DlgInstallPolarisOffice extends Dialog {
    private Button mBtnInstallPO;
    private TextView mBtnClose;

    public DlgInstallPolarisOffice(@NonNull Activity context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_install_polaris_office);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 358 dp converted to pixels; height follows the content.
        getWindow().setLayout((int) DeviceUtil.convertDpToPixel(358), WindowManager.LayoutParams.WRAP_CONTENT);

        mBtnInstallPO = (Button) findViewById(R.id.btn_1);
        mBtnClose = (TextView) findViewById(R.id.btn_3);

        setCancelable(false);

        mBtnClose.setOnClickListener(view -> dismiss());
    }

    public void setOnClickInstallPO(View.OnClickListener listener) {
        // Wraps the caller's listener so it receives the install button as the clicked view and
        // the dialog then closes; calling this again replaces the earlier listener.
        mBtnInstallPO.setOnClickListener(view -> {
            listener.onClick(mBtnInstallPO);
            dismiss();
        });
    }
}
