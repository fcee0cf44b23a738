/*
 * Lets the user set the line thickness of PDF annotations with a horizontal number picker limited
 * to whole points from 1 to 12. onCreateView builds the view itself instead of calling the parent,
 * seeds the picker from the selected annotation's thickness, or 1 when none is selected, and
 * caches the activity. Each change then sets the core pen size and, when an annotation is
 * selected, stores the thickness on it. onValueChange uses the cached activity, so it depends on
 * onCreateView having run first.
 */
package com.privenex.office.uxcontrol.fragment.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiLineThicknessFragment;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

public class UiPdfAnnotationLineThicknessFragment extends UiLineThicknessFragment
{
	private UxPdfViewerActivity activity;
	public static UiPdfAnnotationLineThicknessFragment newInstance ()
	{
		return new UiPdfAnnotationLineThicknessFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The parent's onCreateView is not called, so the fields it uses, mView, mCoreInterface
		// and mLlWidthValue, are all assigned here.
		mView =	inflater.inflate(R.layout.fragment_line_thickness, container, false);
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mLlWidthValue = (UiHorizontalNumberPicker)mView.findViewById(R.id.line_width);
		mLlWidthValue.setUnit("pt");
		mLlWidthValue.setMinValue(1.0f);
		mLlWidthValue.setMaxValue(12.0f);
		mLlWidthValue.setStep(1.0f);
		// Called after the unit, limits and step are set, so the picker uses them.
		mLlWidthValue.UpdateValues();
		mLlWidthValue.setOnValueChangedListener(this);
		
		UiHorizontalNumberPicker.Formatter f = new UiHorizontalNumberPicker.Formatter(){
			@Override
			public String format(float value) {
				// Shows the value rounded to the nearest whole number, e.g. 2.6 is shown as "3".
				return Integer.toString(Math.round(value));
			}
		};
		mLlWidthValue.setFormatter(f);
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);

		activity = (UxPdfViewerActivity)UiNavigationController.getInstance().getActivity();
		if(activity.getSelectedAnnotation() != null) {
			mLlWidthValue.setValue(activity.getSelectedAnnotation().getThickness());
		}else {
			mLlWidthValue.setValue(1.0f);
		}

		return mView;
	}

	@Override
	public void onValueChange(View view, float oldValue, float newValue)
	{
		// The cast truncates toward zero, e.g. 3.0 gives a pen size of 3; the float value itself
		// is what goes onto the annotation.
		mCoreInterface.setPenSize((int)newValue);
		if(activity.getSelectedAnnotation() != null) {
			activity.getSelectedAnnotation().setThickness(newValue);
		}
	}
	
	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle()
	{
		// Phones get a Close button; other layouts keep the parent's choice.
		if(RibbonProvider.isUiTypePhone()){
			return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
		}else{
			return super.getNavigationRightButtonStyle();
		}
	}
}
