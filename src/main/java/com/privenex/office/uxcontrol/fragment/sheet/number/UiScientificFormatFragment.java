/*
 * Builds the scientific format panel, a single picker for the number of decimal places. The picker
 * is seeded from getFormatScientificInfo, and each change goes straight to setFormatScientificInfo
 * with true. The setup matches the percentage panel, including its layout.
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

public class UiScientificFormatFragment extends UiCommonBaseFragment {

	private UiHorizontalNumberPicker decimalPlacesNumberPicker;

	@Override
	protected int getPopupFragmentWidthFromChild()
	{						
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_scientific);
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates the percentage layout, which supplies the decimal_places_numberpicker id this
		// panel looks up.
		View view = inflater.inflate(R.layout.fragment_frame_sheet_format_percentage, container, false);
		
		final int value = CoCoreFunctionInterface.getInstance().getFormatScientificInfo();
		
		decimalPlacesNumberPicker = (UiHorizontalNumberPicker)view.findViewById(R.id.decimal_places_numberpicker);
		decimalPlacesNumberPicker.setUnit("decimal places"); 
		decimalPlacesNumberPicker.setMinValue(0);
		// Whole steps of 1 from 0 to 30; UpdateValues follows the range and step and comes before
		// setValue.
		decimalPlacesNumberPicker.setMaxValue(30);
		decimalPlacesNumberPicker.setStep(1);
		decimalPlacesNumberPicker.UpdateValues(); 
		decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Shows the float as a whole number, e.g. 3.0 is shown as "3".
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
				// newVal is cast to int, so 2.0 stores 2 decimal places.
				CoCoreFunctionInterface.getInstance().setFormatScientificInfo((int)newVal, true);
			}
		});
		
		return view;
	}	
}
