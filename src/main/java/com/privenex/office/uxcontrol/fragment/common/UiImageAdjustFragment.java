/*
 * Shows a panel with brightness, contrast and opacity pickers plus a one-row reset list for the
 * selected image, and writes edits back to the core engine. onCreateView inflates the layout and
 * fills the reset list. onStart then configures the pickers, registers this fragment as their
 * listener, hides the opacity row and calls onRefresh to load the current engine values. A picker
 * change and a reset tap each read the image property from CoCoreFunctionInterface, change it and
 * push brightness and contrast through setImgEffect. The m_bUpdateUI flag is shared by these paths
 * so that values copied from the engine are not sent back to it.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiImageAdjustFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UiHorizontalNumberPicker.OnValueChangeListener {
	
	private View mView;
	private UiHorizontalNumberPicker m_oBrightnessNumberPicker = null;
	private UiHorizontalNumberPicker m_oContrastNumberPicker = null;
	private UiHorizontalNumberPicker m_oOpacityNumberPicker= null;
	private LinearLayout m_oOpacityLayout = null;
	private ListView m_listViewReset = null;
	/**
	 * True only while onRefresh copies engine values into the pickers; onValueChange and
	 * onItemClick return at once while it is set.
	 */
	private boolean m_bUpdateUI = false;	
	/**
	 * String resource ids shown in the reset list, one row per id; onItemClick never checks the
	 * position, so a tap on any row here performs the reset.
	 */
	private int[] list = new int[] {R.string.string_panel_format_reset};
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_brightness_and_constrast);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frame_page_word_property_format_adjust, container, false);
		m_oBrightnessNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_brightness);
		m_oContrastNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_contrast);
		m_oOpacityNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_opacity);
		m_oOpacityLayout = (LinearLayout) mView.findViewById(R.id.layout_opacity);
		m_listViewReset = (ListView) mView.findViewById(R.id.reset_listview);

		// Each id is resolved to text through the inflated view's context in array order, so row
		// positions match the order of list.
		ArrayList<String> strList = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			strList.add(mView.getContext().getString(list[i]));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), R.layout.center_textview_list_item, strList);
		m_listViewReset.setAdapter(adapter);
		
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// One formatter is shared by all three pickers; the cast truncates toward zero, so 37.6
		// shows as "37" and -12.9 as "-12".
		UiHorizontalNumberPicker.Formatter formatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				return Integer.toString((int)value);
			}
        };
        
		// Brightness and contrast both span -100 to 100, while opacity below starts at 0; for each
		// picker UpdateValues is called after the range and variation setters and before the
		// formatter is attached.
		m_oBrightnessNumberPicker.setUnit("%");
		m_oBrightnessNumberPicker.setMinValue(-100.0f);
		m_oBrightnessNumberPicker.setMaxValue(100.0f);
		m_oBrightnessNumberPicker.setVariationValue(10);
		m_oBrightnessNumberPicker.UpdateValues();
		m_oBrightnessNumberPicker.setFormatter(formatter);
		m_oBrightnessNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		m_oContrastNumberPicker.setUnit("%");
		m_oContrastNumberPicker.setMinValue(-100.0f);
		m_oContrastNumberPicker.setMaxValue(100.0f);
		m_oContrastNumberPicker.setVariationValue(10);
		m_oContrastNumberPicker.UpdateValues();
		m_oContrastNumberPicker.setFormatter(formatter);
		m_oContrastNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		m_oOpacityNumberPicker.setUnit("%");
		m_oOpacityNumberPicker.setMinValue(0.0f);
		m_oOpacityNumberPicker.setMaxValue(100.0f);
		m_oOpacityNumberPicker.setVariationValue(10);
		m_oOpacityNumberPicker.UpdateValues();
		m_oOpacityNumberPicker.setFormatter(formatter);
		m_oOpacityNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		
		m_oBrightnessNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oContrastNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oOpacityNumberPicker.setUseCustomKeypadDialogForTablet(false);
		
		// Listeners are attached before onRefresh runs, so any callback fired by onRefresh's
		// setValue calls reaches onValueChange and is dropped by the m_bUpdateUI check.
		m_oBrightnessNumberPicker.setOnValueChangedListener(this);
		m_oContrastNumberPicker.setOnValueChangedListener(this);
		m_oOpacityNumberPicker.setOnValueChangedListener(this);
		m_listViewReset.setOnItemClickListener(this);
		// The opacity row is hidden, but its picker is still configured, listened to and refreshed
		// like the other two.
		m_oOpacityLayout.setVisibility(View.GONE);
		onRefresh();
	}

	public void onRefresh() {
		// Raised before the three setValue calls and cleared after them; the engine's nBright,
		// nContrast and nTransparency are shown as they are, against the ranges set in onStart.
		m_bUpdateUI = true;
		EV.BWP_GRAP_ATTR_INFO attrInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
		m_oBrightnessNumberPicker.setValue(attrInfo.nBright);
		m_oContrastNumberPicker.setValue(attrInfo.nContrast);
		m_oOpacityNumberPicker.setValue(attrInfo.nTransparency);
		m_bUpdateUI = false;		
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		onRefresh();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// -1 equals ViewGroup.LayoutParams.MATCH_PARENT, the value the sibling fragments in this
		// package return by name.
		return -1;
	}

	@Override
	public void onValueChange(View view, float oldValue, float newValue) {
		if (m_bUpdateUI)
			return;
		// A fresh attribute object is read on every change and only the field matching the
		// picker's view id is overwritten, so the other values come from the engine and not from
		// the other pickers.
		EV.BWP_GRAP_ATTR_INFO attrInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
		if (view.getId() == R.id.np_brightness) {
			attrInfo.nBright = (int)newValue;
		} else if (view.getId() == R.id.np_contrast) {
			attrInfo.nContrast = (int)newValue;
		} else if (view.getId() == R.id.np_opacity) {
			attrInfo.nTransparency = (int)newValue;
		}
		// Only brightness and contrast are passed; this call differs from the reset call in
		// onItemClick only in its third argument, false here and true there.
		CoCoreFunctionInterface.getInstance().setImgEffect(attrInfo.nBright, attrInfo.nContrast, false, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ( m_bUpdateUI ) 
			return;
	
		// Brightness, contrast and transparency in the freshly read attributes are zeroed before
		// the engine call.
		EV.BWP_GRAP_ATTR_INFO attrInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
		attrInfo.nBright = 0;
		attrInfo.nContrast = 0;
		attrInfo.nTransparency = 0;
		
		// Each picker is set to 0 and then given changeCurrent(100); these calls are not wrapped
		// in m_bUpdateUI, so if they fire onValueChange, that method sends its own setImgEffect
		// before the final one below.
		m_oBrightnessNumberPicker.setValue(0.0f);
		m_oBrightnessNumberPicker.changeCurrent(100);
		m_oContrastNumberPicker.setValue(0.0f);
		m_oContrastNumberPicker.changeCurrent(100);
		// The opacity picker is reset only while it is enabled.
		if (m_oOpacityNumberPicker.isEnabled()) {
			m_oOpacityNumberPicker.setValue(0.0f);
			m_oOpacityNumberPicker.changeCurrent(100);
		}
		CoCoreFunctionInterface.getInstance().setImgEffect(attrInfo.nBright, attrInfo.nContrast, true, true);
	}
}
