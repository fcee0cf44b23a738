/*
 * Colour picker dialog fragment for slide shows. Its factories store the default colour and,
 * optionally, a window position and gravity in the arguments Bundle. When the fragment is shown as
 * a dialog, onActivityCreated sets the title, turns on dismissal by touching outside, and applies
 * the gravity and x/y offsets to the dialog window.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;

import com.word.office.document.word.reader.R;

public class UiSlideShowColorPickerDialogFragment extends UiColorPickerDialogFragment
{
	public static UiSlideShowColorPickerDialogFragment newInstance(int defaultColor)
	{
		Bundle args = new Bundle();
		args.putInt("defaultColor", defaultColor);
		UiSlideShowColorPickerDialogFragment fragment = new UiSlideShowColorPickerDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	public static UiSlideShowColorPickerDialogFragment newInstance(int defaultColor, int posX, int posY, int gravity)
	{
		Bundle args = new Bundle();
		args.putInt("defaultColor", defaultColor);
		args.putInt("frontDiaogPosX", posX);
		args.putInt("frontDiaogPosY", posY);
		args.putInt("frontGravity", gravity);
		UiSlideShowColorPickerDialogFragment fragment = new UiSlideShowColorPickerDialogFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Skipped when the fragment is embedded as a plain fragment, where there is no dialog
		// window to adjust.
		if(getShowsDialog())
		{
			Bundle args = getArguments();
			// The one-argument factory stores none of these keys, so getInt yields 0 for the
			// position and the gravity.
			int posX = args.getInt("frontDiaogPosX");
			int posY = args.getInt("frontDiaogPosY");
			int gravity = args.getInt("frontGravity");

			Dialog dlg = getDialog();
			dlg.setTitle(getResources().getString(R.string.string_panel_font_color_picker));
			dlg.setCanceledOnTouchOutside(true);
			dlg.getWindow().setGravity(gravity);
			dlg.getWindow().getAttributes().x = posX;
			dlg.getWindow().getAttributes().y = posY;
		}
		
	}

}
