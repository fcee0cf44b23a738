/*
 * Picker for a shape line's width in points that writes changes to the core engine as hundredths
 * of a point. onCreateView reads the current line style and sets a 0.25 pt minimum with a 0.25
 * step. The maximum is 18 pt for type-1 documents in the 2003 format and 50 pt otherwise, and the
 * picker shows the engine width converted from twips. onValueChange sends a width only when it
 * differs at two-decimal precision and records the send in misChanged, which onDestroyView reads
 * to decide whether to push the shown value once more.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiLineThicknessFragment extends UiCommonBaseFragment implements UiHorizontalNumberPicker.OnValueChangeListener
{
	protected View mView;
	protected UiHorizontalNumberPicker mLlWidthValue;
	/**
	 * Set once a width has been sent from onValueChange and never cleared for the life of this
	 * instance.
	 */
	private boolean misChanged;
	protected CoCoreFunctionInterface mCoreInterface;
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	
	public static UiLineThicknessFragment newInstance()
	{
		return new UiLineThicknessFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 mView = inflater.inflate(R.layout.fragment_line_thickness, container, false);
		 mCoreInterface = CoCoreFunctionInterface.getInstance();

		EV.SHAPE_LINE_STYLE lineStyleInfo = mCoreInterface.getShapeLineStyle();

		mLlWidthValue = (UiHorizontalNumberPicker) mView.findViewById(R.id.line_width);
		mLlWidthValue.setUnit("pt");
		mLlWidthValue.setCriterionPointValue(2);
		mLlWidthValue.setMinValue(0.25f);
		
		if ( getDocumentType() == 1 && mCoreInterface.isDocType2003() )
			mLlWidthValue.setMaxValue(18.0f);
		else
			mLlWidthValue.setMaxValue(50.0f);
		
		mLlWidthValue.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Point);
		mLlWidthValue.setStep(0.25f);
		mLlWidthValue.setVariationValue(1);
		mLlWidthValue.UpdateValues();
		mLlWidthValue.setUseCustomKeypadDialogForTablet(false);

		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			@Override			
			public String format(float value)
			{		
				// Rounds to two decimals: 1.337 becomes (int)(133.7 + 0.5) = 134, shown as 1.34.
				return Float.toString(((int)((value * 100) + (float)0.5)) / (float)100);
			}
        };
        
        mLlWidthValue.setFormatter(formatter);
		mLlWidthValue.setOnValueChangedListener(this);
		// Engine widths are in twips; a zero or negative result is raised to the 0.25 pt minimum
		// so the picker starts within its range.
		float value = EditorUtil.convertTwipToPt( lineStyleInfo.nWidth );
		if ( value <= 0 ) 
			value = 0.25f;
		
		mLlWidthValue.setValue(value);
		
		return mView;
	}
	
	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener) {
		mListener = listener;
	}	

	// 선 굵기 값이 실제로 바뀐 경우에만 엔진에 반영한다.
	@Override
	public void onValueChange(View picker, float oldVal, float newVal) {
		if( picker == mLlWidthValue ) {
			// Both sides are compared in hundredths of a point, so 1.5 pt and 1.504 pt both become
			// 150 and nothing is sent, while a change from 1.5 to 1.75 sends 175 with command 40.
			int oldVal2 = Math.round(100*EditorUtil.convertTwipToPt(mCoreInterface.getShapeLineStyleInfo().nWidth));
			int newVal2 = Math.round(100*newVal);
			
			if(oldVal2 != newVal2) {
				mCoreInterface.setShapeLineStyle(40, newVal2, true);
				misChanged = true;
			}
		}
	}
	
	/**
	 * Same extension-type mapping as in UiLineDashFragment; here only code 1 is tested, together
	 * with isDocType2003, to lower the maximum width.
	 */
	protected int getDocumentType()
	{
		int nType = 0;
		
		switch( mCoreInterface.getDocumentExtType() )
		{
			case 1:
			case 19:
				nType = 3;
				break;
			case 2:
			case 18:
				nType = 1;
				break;
			case 3:
				nType = 6;
				break;
			case 5:
			case 20:
				nType = 2;
				break;
			case 6:
				nType = 5;
				break;
			case 12:
				nType = 8;
				break;
		}
		
		return nType;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_panel_format_thickness);
	}

	@Override
	public void onDestroyView() {
		
		// When no change has been sent and the line's dash type is -1 or 0, the picker's current
		// value is still written once in hundredths of a point, and the listener is told, before
		// the view is torn down.
		if ( !misChanged ) {
			EV.SHAPE_LINE_STYLE shapeInfo = mCoreInterface.getShapeLineStyleInfo();
			
			if ( shapeInfo.nDashType == -1 
					|| shapeInfo.nDashType == 0) 
			{
				
				int value = Math.round( 100 * mLlWidthValue.getValue() );
				mCoreInterface.setShapeLineStyle(40, value, true );
				
				// ui update
				if ( mListener != null )
					mListener.onForceUpdate();
			}
		}
		
		super.onDestroyView();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
