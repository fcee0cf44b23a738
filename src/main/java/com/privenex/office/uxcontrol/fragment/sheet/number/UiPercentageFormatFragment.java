/*
 * Builds the percentage format panel, a single picker for the number of decimal places. The picker
 * is seeded from getFormatPercentageInfo, and every change is passed straight to
 * setFormatPercentInfo with true as a plain int, with no shared format object to fetch and write
 * back as in the decimal panel.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.word.office.document.word.reader.R;

public class UiPercentageFormatFragment extends UiCommonBaseFragment {

	/**
	 * Protected, so subclasses can reach the picker once onCreateView has set it.
	 */
	protected UiHorizontalNumberPicker decimalPlacesNumberPicker;

	@Override
	protected int getPopupFragmentWidthFromChild()
	{						
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_percent);
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_frame_sheet_format_percentage, container, false);
		
		final int value = CoCoreFunctionInterface.getInstance().getFormatPercentageInfo();
		
		decimalPlacesNumberPicker = (UiHorizontalNumberPicker)view.findViewById(R.id.decimal_places_numberpicker);
        decimalPlacesNumberPicker.setUnit("decimal places"); 
        // Whole steps of 1 from 0 to 30; UpdateValues follows the range and step and comes before
        // setValue.
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.setStep(1);
        decimalPlacesNumberPicker.UpdateValues(); 
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Shows the float as a whole number, e.g. 2.0 is shown as "2".
				return Integer.toString((int)value);
			}
		});
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
        // Seeded before the change listener is attached, so the initial value is not written back
        // to the core.
        decimalPlacesNumberPicker.setValue(value);
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(View picker, float oldVal, float newVal) {
				// newVal is cast to int, so 5.0 stores 5 decimal places.
				CoCoreFunctionInterface.getInstance().setFormatPercentInfo((int)newVal, true);
			}
		});
		
		return view;
	}	
}
