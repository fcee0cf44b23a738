/*
 * Offers two eraser choices, erase and erase all, in the toolbar dropdown; the row order matches
 * ERASE and ERASE_ALL, which are also the indices the listener receives.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.word.office.document.word.reader.R;

public class UiPDFToolbarMenuDialogErase extends UiPDFToolbarMenuDialog {

    /**
     * Row indices; they must stay in step with the order of getToolbarMenuList.
     */
    public static final int ERASE = 0;
    public static final int ERASE_ALL = 1;

    public UiPDFToolbarMenuDialogErase( Activity oActivity, int nStyle) {
        super(oActivity, nStyle);
    }

    public UiPDFToolbarMenuDialogErase( Activity oActivity, int nStyle, ImageButton oImageButton) {
        super(oActivity, nStyle, oImageButton);
    }

    @Override
    @NonNull
    protected int [][] getToolbarMenuList() {
        return new int[][] {
                { R.string.string_drawing_draw_erase,  R.drawable.p7_rb_btn_peneraser},
                { R.string.string_sheet_contextmenu_format_clear_all,  R.drawable.p7_rb_btn_peneraserall},
        };
    }
    @Override

    protected boolean isChecked(int position) {
        // The pen mode is read from the core interface singleton each time a row is drawn, so the
        // check mark follows the mode at the moment the list is built.
        CoCoreFunctionInterface coCoreFunctionInterface = CoCoreFunctionInterface.getInstance();
        int pdfPenMode =coCoreFunctionInterface.getPenMode();
        switch (position) {
            case ERASE:
                // eraser pen mode
                if(pdfPenMode == 10 ) {
                    return true;
                }else {
                    return false;
                }


            // The erase-all row is never shown as checked.
            case ERASE_ALL:
                return false;

        }
        // Any other position is unchecked.
        return false;
    }
}
