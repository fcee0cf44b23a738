/*
 * Wraps a dialog built by DlgFactory around an inflated layout, and limits how often it appears
 * with a counter stored in app preferences. Callers ask isAvailableAdFreeDialog first and then
 * call show, which raises the stored count. Both buttons only dismiss the dialog.
 */
package com.privenex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

public class RecommendAdFreeDialog {

    /**
     * The check uses "<", so the stored counts 0, 1 and 2 allow a showing; after the third show()
     * the count is 3 and the check fails.
     */
    public static final int POPUP_MAX_SHOW_COUNT = 3;

    private Context mContext;
    private Dialog mDialog;

    public RecommendAdFreeDialog(Context context) {
        mContext = context;

        initDialog();
    }

    private void initDialog() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_recommand_ad_free, null);

        mDialog = DlgFactory.createDefaultDialogWithView(mContext,null,0, null, mContext.getString(R.string.adFree),mContext.getString(R.string.close), null, view, false,
                (bPositive, bNegative, bNeutral, which) -> mDialog.dismiss());
    }

    public boolean isAvailableAdFreeDialog() {
        return PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT") < POPUP_MAX_SHOW_COUNT;
    }

    /**
     * Does not check the limit itself; it shows the dialog and then writes the count back plus
     * one.
     */
    public void show() {
        mDialog.show();

        int count = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
        PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", count + 1);
    }
}
