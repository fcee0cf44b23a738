/*
 * Offers rectangle, oval, arrow and line annotation shapes in the toolbar dropdown and marks the
 * shape whose pen mode is active. The row order in getToolbarMenuList matches the RECTANGLE to
 * LINE constants, which are the indices the listener receives. onCreateView extends the base view
 * by setting the premium frame layout to the annotation message type and turning its premium check
 * on.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.word.office.document.word.reader.R;

public class UiPDFToolbarMenuDialogShape extends UiPDFToolbarMenuDialog {

    /**
     * Row indices 0 to 3; they must stay in step with the order of getToolbarMenuList.
     */
    public static final int RECTANGLE = 0;
    public static final int  OVAL = 1;
    public static final int  ARROW = 2;
    public static final int  LINE = 3;


    @Override
    @NonNull
    protected int [][] getToolbarMenuList() {
        return new int[][] {
                { R.string.string_slide_subtoolbar_shape_rectangle,  R.drawable.p7_rb_btn_pdfrectangle},
                { R.string.string_slide_subtoolbar_shape_oval,  R.drawable.p7_rb_btn_pdfoval },
                { R.string.string_slide_subtoolbar_shape_arrow,  R.drawable.p7_rb_btn_pdfarrow},
                { R.string.string_slide_subtoolbar_shape_line,  R.drawable.p7_rb_btn_pdfline  }
        };
    }

    @Override
    protected View onCreateView() {
        // The base view is built first, so the list and its click listener are already in place.
        // The layout must contain premiumFrameLayout, otherwise setMessageType throws
        // NullPointerException.
        View view = super.onCreateView();
        UiPremiumFrameLayout frameLayout = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
        frameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
        frameLayout.setPremiumServiceCheckActivate(true);
        return view;
    }

    /**
     * Uses the base's default width and keeps no anchor button.
     */
    public UiPDFToolbarMenuDialogShape( Activity oActivity, int nStyle) {
        super(oActivity, nStyle);
    }

    public UiPDFToolbarMenuDialogShape( Activity oActivity, int nStyle, ImageButton oImageButton) {
        // Sized by the pdf_annotation_check_dialog_width dimension instead of the base default.
        super(oActivity, nStyle, oImageButton, (int)oActivity.getResources().getDimensionPixelSize( R.dimen.pdf_annotation_check_dialog_width) );
    }

    @Override
    protected boolean isChecked(int position) {
        // The pen mode is read fresh for each row, so only the row whose tool mode is active gets
        // a check mark; for example, a pen mode of 18 checks only row 1, OVAL.
        CoCoreFunctionInterface coCoreFunctionInterface = CoCoreFunctionInterface.getInstance();
        int pdfPenMode =coCoreFunctionInterface.getPenMode();
        // pen mode values of the rectangle, oval, arrow and line tools
        switch (position) {
            case RECTANGLE:
                if(pdfPenMode == 17 ) {
                    return true;
                }else {
                    return false;
                }

            case OVAL:
                if(pdfPenMode == 18    ) {
                    return true;
                }else {
                    return false;
                }

            case ARROW:

                if(pdfPenMode == 15 ) {
                    return true;
                }else {
                    return false;
                }
            case                    LINE:
                if(pdfPenMode == 16) {
                    return true;
                }else {
                    return false;
                }
        }
        // Positions outside 0 to 3 are unchecked.
        return false;
    }

}
