/*
 * Offers a fill-color palette for the PDF annotation that is currently selected in the PDF viewer
 * activity, reusing the table fill palette's screen and list handling. Each method looks the
 * selected annotation up again through the navigation controller instead of keeping it. Style 26
 * edits the annotation's color and every other style edits its fill color, both when reading the
 * current value and when writing a new one. A chosen color goes to the core through
 * updateAnnotation, is mirrored on the Annotation object, refreshes the ribbon and closes the
 * fragment. isEnable decides whether the ribbon command is available.
 */
package com.privenex.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.fragment.common.UiColorPaletteFragment;
import com.privenex.office.uxcontrol.fragment.common.UiTableFillColorPaletteFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiPdfAnnotationFillColorPaletteFragment extends UiTableFillColorPaletteFragment
{
	/**
	 * The close-button flag is static and shared by every instance; the shown code only ever sets
	 * it to true, here, so getNavigationRightButtonStyle returns Close for any instance once
	 * newInstance has run.
	 */
	public static UiPdfAnnotationFillColorPaletteFragment newInstance() {
		UiPdfAnnotationFillColorPaletteFragment fragment = new UiPdfAnnotationFillColorPaletteFragment();
		isSetCloseButton = true;
		return fragment;
	}
	private static boolean isSetCloseButton = false;
	private boolean hideBack = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Relies on the inherited layout holding a view with this id of type UiPremiumFrameLayout;
		// the cast fails otherwise.
		UiPremiumFrameLayout layout = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
		layout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation);
		layout.setPremiumServiceCheckActivate(true);
		return view;
	}

	@Override
	protected void setBottomListViewItems(ArrayList<UiColorPaletteFragment.ColorPaletteListItem> outItems)
	{
		// With no annotation selected nothing is added and the bottom list stays empty.
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();

		Annotation selectedAnnotation = activity.getSelectedAnnotation();		
		if(selectedAnnotation != null){
			// Style 26 only offers "more color"; the others also offer "no fill"
			if(selectedAnnotation.getStyle() == 26){
				outItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, UiColorPaletteFragment.ColorPaletteListItemType.MoreColor));
			}else {			
				outItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, UiColorPaletteFragment.ColorPaletteListItemType.TransparentColor));
				outItems.add(new UiColorPaletteFragment.ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, UiColorPaletteFragment.ColorPaletteListItemType.MoreColor));
			}
		}		
	}
	
	@Override
    protected void onColorChanged(UiColorPaletteView colorPaletteView, int newColor, int listPosition)
	{
		
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		Annotation selectedAnnotation = activity.getSelectedAnnotation();

		// For style 26 the new color is passed as both the color and the fill argument; for other
		// styles the stored color is kept and only the fill argument changes. onColorChanged does
		// not check for a null annotation, so one must be selected before it is called.
		if(selectedAnnotation.getStyle() == 26){
			super.mCoreInterface.updateAnnotation(selectedAnnotation.getAnnotItem(), selectedAnnotation.getText(), newColor, selectedAnnotation.getOpacity(), newColor);
			selectedAnnotation.setColor(newColor);					
	    	
		}else {
			super.mCoreInterface.updateAnnotation(selectedAnnotation.getAnnotItem(), selectedAnnotation.getText(), selectedAnnotation.getColor(), selectedAnnotation.getOpacity(), newColor);
			selectedAnnotation.setFillColor(newColor);
		}
		
		// The ribbon is refreshed before the pop so that it reflects the new color.
		updateRibbonUnitState();
		UiNavigationController.getInstance().popBackStack();	
	}

	@Override
	protected boolean isCheckedTransparentColor()
	{
		return true;
	}
	
	@Override
	protected int getTransparentColorValue()
	{
		return Color.TRANSPARENT;
	}
	
	@Override
	protected void onBottomListViewItemSelected(View view, int position)
	{
		// Position 0 is "no fill" only for styles other than 26; for style 26 the single row at
		// position 0 is "more color", which is why the style is checked before applying a
		// transparent fill.
		switch(position){
			case 0:
				UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
				Annotation selectedAnnotation = activity.getSelectedAnnotation();
				if(selectedAnnotation != null && selectedAnnotation.getStyle() != 26) {
					// Passes 0, the value of Color.TRANSPARENT that getTransparentColorValue
					// returns, as the new fill; the palette view argument is not used by
					// onColorChanged, so null is acceptable.
					onColorChanged(null, 0, 0);
				}
				break;
		}
	}
	
	@Override
    protected int getColorFromEngine()
	{
		// Returns 0 when nothing is selected.
		int selectedColor = 0;
		UxPdfViewerActivity activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		Annotation selectedAnnotation = activity.getSelectedAnnotation();
		if(selectedAnnotation != null) {
			if(selectedAnnotation.getStyle() == 26){
				selectedColor = selectedAnnotation.getColor();
			} else {
				selectedColor = selectedAnnotation.getFillColor();
			}
		}
		return selectedColor;
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_pdf_annotation_fill);
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.ANNOTATION_FILL_COLOR;
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent _oRibbonEvent)
	{
		// The result of the parent check is discarded; only the checks below decide.
		super.isEnable(_oRibbonEvent);
		UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
		UxPdfViewerActivity a = (UxPdfViewerActivity)activity;
		// For users who are neither premium nor on that plan, the command is reported enabled
		// without any of the later checks.
		if(!a.isPremiumUserOrLGplan())
			return true;	
		if(activity instanceof UxDocViewerBase){
			int objectType = a.getPDFObjectProc().getObjectType();
			
			if(((UxDocViewerBase)activity).isReadOnly()){
				return false;
			}
			
			// Object types 0 and 3 disable the command, as does a read-only document.
			if(objectType == 0 || objectType == 3){
				return false;
			}
		}
		UxPdfViewerActivity activity1 = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		Annotation selectedAnnotation = activity1.getSelectedAnnotation();
		// Disabled with no selection or when the core zoom mode is 6.
		if(selectedAnnotation == null || 
				CoCoreFunctionInterface.getInstance().getZoomMode() == 6){
			return false;
		}
		int style = selectedAnnotation.getStyle();
		// Only styles 7, 10, 26, 28, 29 and 30 enable the command; any other style falls through
		// to false.
		switch(style) {
			case 7:
			case 10:
			case 26:
			case 28:
			case 29:
			case 30:
				return true;
			default:
				break;
		}
		return false;
	}
	
	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle()
	{
		if(isSetCloseButton)
			return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
		else	
			return NavigationRightButtonStyle.NavigationRightButtonStyle_None;
	}
	/**
	 * hideBack is what needShowTitleAlways returns, so calling this makes the title show at all
	 * times.
	 */
	public void hideBackbutton() {
		hideBack = true;
	}
	@Override
	protected boolean needShowTitleAlways() {
		return hideBack;
	}
}
