/*
 * Offers highlight, underline and strikeout text annotations in the toolbar dropdown and checks
 * the row whose pen mode is active. The row order matches HIGHLIGHT, UNDER_LINE and STRIKEOUT,
 * which are the indices the listener gets back. As in the shape menu, onCreateView turns on the
 * premium frame layout's annotation check after the base builds the list.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.word.office.document.word.reader.R;

public class UiPDFToolbarMenuDialogText extends UiPDFToolbarMenuDialog {

    /**
     * Row indices 0 to 2, matching the order of getToolbarMenuList.
     */
    public static final int HIGHLIGHT = 0;
    public static final int  UNDER_LINE = 1;
    public static final int  STRIKEOUT = 2;


    @Override
    protected View onCreateView() {
        // Requires premiumFrameLayout in the base layout; the base view is built first, so the
        // list already has its adapter and click listener.
        View view = super.onCreateView();
        UiPremiumFrameLayout frameLayout = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
        frameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        frameLayout.setPremiumServiceCheckActivate(true);
        return view;
    }

    public UiPDFToolbarMenuDialogText( Activity oActivity, int nStyle) {
        super(oActivity, nStyle);
    }

    public UiPDFToolbarMenuDialogText( Activity oActivity, int nStyle, ImageButton oImageButton) {
        // Sized by the annotation check dialog width dimension rather than the base default.
        super(oActivity, nStyle, oImageButton, (int)oActivity.getResources().getDimensionPixelSize( R.dimen.pdf_annotation_check_dialog_width) );
    }

    @Override
    @NonNull
    protected int [][] getToolbarMenuList() {
        return new int[][] {
                { R.string.dm_PDFHighlight,  R.drawable.p7_rb_btn_pdfhighlighter},
                { R.string.string_word_subtoolbar_fontstyle_underline,  R.drawable.p7_rb_btn_pdfunderline},
                { R.string.dm_PDFStrikeOut,  R.drawable.p7_rb_btn_pdfstrikethrough  },
        };
    }

    @Override
    protected boolean isChecked(int position) {
        // The pen mode is re-read for every row; for example, mode 13 checks only row 2,
        // STRIKEOUT, and any mode other than 11, 12 or 13 leaves every row unchecked.
        CoCoreFunctionInterface coCoreFunctionInterface = CoCoreFunctionInterface.getInstance();
        int pdfPenMode =coCoreFunctionInterface.getPenMode();
        // pen mode values of the highlight, underline and strikeout tools
        switch (position) {
            case HIGHLIGHT:
                if(pdfPenMode == 11 ) {
                    return true;
                }else {
                    return false;
                }

            case UNDER_LINE:
                if(pdfPenMode == 12    ) {
                    return true;
                }else {
                    return false;
                }

            case STRIKEOUT:
                if(pdfPenMode == 13 ) {
                    return true;
                }else {
                    return false;
                }
        }
        // Positions outside 0 to 2 fall through unchecked.
        return false;
    }

}
