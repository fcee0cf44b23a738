/*
 * Colour palette for the border or line colour of the selected PDF annotation, built on the shared
 * palette fragment. The upper list stays empty; the bottom list holds a more-colour entry and, for
 * annotation styles other than 2, 3 and 12, a line-width entry. getColorFromEngine reads the
 * selected annotation's colour as opaque RGB. onColorChanged writes a picked colour to the pen and
 * to the annotation, pushes the change through the annotation manager and pops the navigation
 * stack. isEnable gates the palette on the user's plan, the selection, zoom mode, read-only state,
 * PDF object type and annotation style.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.fragment.pdf.UiPdfAnnotationLineThicknessFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiPDFAnnotationBorderColorPaletteFragment extends UiColorPaletteFragment {

	/**
	 * Static, so it is shared by all instances; newInstance sets it and nothing here clears it.
	 */
	private static boolean isSetCloseButton = false;
	/**
	 * Set by hideBackbutton; when true, needShowTitleAlways reports true.
	 */
	private boolean hideBack = false;

    /**
	 * constructor
	 */
	public UiPDFAnnotationBorderColorPaletteFragment() {

	}

	public static UiPDFAnnotationBorderColorPaletteFragment newInstance() {
		UiPDFAnnotationBorderColorPaletteFragment frag = new UiPDFAnnotationBorderColorPaletteFragment();
		isSetCloseButton = true;
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		UiPremiumFrameLayout frame_layout = (UiPremiumFrameLayout)view.findViewById(R.id.premiumFrameLayout);
		// Sets the frame to annotation messaging and turns on its premium-service check.
		frame_layout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		frame_layout.setPremiumServiceCheckActivate(true);
		return view;
	}

	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> aoListValue) {
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> aoListValue) {

		UiNavigationController navigationController = UiNavigationController.getInstance();
    	UxPdfViewerActivity activity = (UxPdfViewerActivity) navigationController.getActivity();
		// If nothing is selected, only the more-colour entry is added.
		Annotation annotation = activity.getSelectedAnnotation();

		aoListValue.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));

		if (annotation != null ) {
			 // Styles 2, 3 and 12 get no width entry; every other style does.
			 if(annotation.getStyle() != 12 &&
					 annotation.getStyle() != 2 &&
					 annotation.getStyle() != 3)
			 {
					aoListValue.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiPdfAnnotationLineThicknessFragment.newInstance()));
			 }
		}
	}

	@Override
	protected void onColorChanged(UiColorPaletteView oView, int nColor, int nOpacity) {

		// Writes the picked colour to the pen with fixed second and third arguments (the literal
		// 000 is 0), and nOpacity is not passed on.
		mCoreInterface.setPenColor(nColor, 000, 100);

    	UiNavigationController navigationController = UiNavigationController.getInstance();
    	UxOfficeBaseActivity baseActivity = navigationController.getActivity();

    	// Only the PDF viewer has a selected annotation to update; in any other activity only the
    	// pen colour changes before the stack is popped.
    	if(baseActivity instanceof UxPdfViewerActivity){

    		UxPdfViewerActivity activity = (UxPdfViewerActivity) baseActivity;
    		Annotation annotation = activity.getSelectedAnnotation();

    		if(annotation != null) {
    			annotation.setColor( nColor );
        		EvAnnotationManager annotationManager = activity.getAnnotationManager();
    			annotationManager.updateAnnotation(annotation);
    		}

    	}
    	// Returns to the previous navigation screen after every colour pick.
    	UiNavigationController.getInstance().popBackStack();
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.ANNOTATION_LINE_COLOR;
	}

	@Override
	protected int getColorFromEngine() {
    	UiNavigationController navigationController = UiNavigationController.getInstance();
    	UxOfficeBaseActivity baseActivity = navigationController.getActivity();

    	// 0 is returned when the activity is not the PDF viewer or no annotation is selected.
    	int nColor = 0;

    	if(baseActivity instanceof UxPdfViewerActivity){
    		UxPdfViewerActivity activity = (UxPdfViewerActivity) baseActivity;
    		Annotation annotation = activity.getSelectedAnnotation();

        	if(annotation != null) {
        		// Style 26 reports transparent. Other styles rebuild the colour with alpha forced
        		// to 0xff; for example, a stored 0x40336699 becomes 0xff336699.
        		if( annotation.getStyle() == 26 )
        		{
        			nColor = android.graphics.Color.TRANSPARENT;
        		}
        		else
        			nColor = 0xff000000 | Color.red(annotation.getColor()) << 16 | Color.green(annotation.getColor()) << 8 | Color.blue(annotation.getColor());
        	}
    	}
		return nColor;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_pdf_annotation_border);
	}
	@Override
	public boolean isEnable(RibbonCommandEvent eCmdEvent) {
		// The base class result is discarded.
		super.isEnable(eCmdEvent);
		
		UxPdfViewerActivity activity = (UxPdfViewerActivity) UiNavigationController.getInstance().getActivity();
		// When isPremiumUserOrLGplan is false, the method returns true before any annotation
		// check.
		if(!activity.isPremiumUserOrLGplan())
			return true;
		
		Annotation annotation = activity.getSelectedAnnotation();

		// Disabled when there is no selection or the zoom mode is 6.
		if(annotation == null || CoCoreFunctionInterface.getInstance().getZoomMode() == 6) {
			return false;
		}
		
		if (UiNavigationController.getInstance().getActivity() instanceof UxDocViewerBase) {
			// Read-only documents and PDF object types 0 and 3 disable the palette.
			int pdfObjectType = activity.getPDFObjectProc().getObjectType();
			if (((UxDocViewerBase) UiNavigationController.getInstance().getActivity()).isReadOnly()) {
				return false;
			}
			else if ((pdfObjectType == 0) || (pdfObjectType == 3)) {
				return false;
			}
		}
		
    	// Otherwise the palette is enabled only for the ten listed annotation styles.
    	switch (annotation.getStyle()) {
		case 2:
		case 3:
		case 7:
		case 10:
		case 12:
		case 15:
		case 27:
		case 28:
		case 29:
		case 30:
			return true;
		default:
			return false;
		}
	}

	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		// Shows a close button once any instance has gone through newInstance, because the flag is
		// static; otherwise shows none.
		return	isSetCloseButton?
				NavigationRightButtonStyle.NavigationRightButtonStyle_Close : NavigationRightButtonStyle.NavigationRightButtonStyle_None;
	}
	
	public void hideBackbutton ()
	{
		hideBack = true;
	}
	
	@Override
	protected boolean needShowTitleAlways ()
	{
		return hideBack;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public boolean doNotUseOpacityInColorPicker ()
	{
		// The colour picker leaves out opacity, which matches onColorChanged ignoring nOpacity.
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The base class handles the click.
		super.onItemClick(parent, view, position, id);

		if (position < upperListViewItems.size()) {

		}
		else if (position == upperListViewItems.size()) {

		}

		return;
	}
}
