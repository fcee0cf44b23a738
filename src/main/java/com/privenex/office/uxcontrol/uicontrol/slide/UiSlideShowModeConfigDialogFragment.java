/*
 * Settings dialog for the slide show pen that reuses the color and width controls of its base
 * fragment. newInstance stores the mode, anchor view id, color and width in the arguments bundle.
 * addContents then adds a row of two buttons, pen and highlighter, but only when the stored mode
 * is MARKER. The buttons report 2 or 5 through the base listener.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;
import com.word.office.document.word.reader.R;

/**
 * 슬라이드 쇼 펜 설정 창. 펜(MARKER) 모드에서는 펜(엔진 모드 2)과 형광펜(5)을 고를 수 있고,
 * 색과 굵기는 UiFreeDrawingConfigFragment 와 같다.
 */
public class UiSlideShowModeConfigDialogFragment extends UiFreeDrawingConfigFragment {

	private static final String ARG_MODE = "mode";
	private static final String ARG_ANCHOR = "anchor";

	/** width 는 굵기 단계 (pixel / 7). */
	public static UiSlideShowModeConfigDialogFragment newInstance(UxSlideShowActivity.PenMode mode, int nAnchorViewId, int color, int width) {
		UiSlideShowModeConfigDialogFragment f = new UiSlideShowModeConfigDialogFragment();
		Bundle args = new Bundle();
		// The mode is stored by enum name; a null mode stores null, which never equals MARKER, so
		// no mode buttons appear.
		args.putString(ARG_MODE, mode == null ? null : mode.name());
		args.putInt(ARG_ANCHOR, nAnchorViewId);
		args.putInt(ARG_COLOR, color);
		args.putInt(ARG_WIDTH, width);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void addContents(LinearLayout root) {
		// Comparing from the constant side avoids a null dereference when no mode was stored.
		if (UxSlideShowActivity.PenMode.MARKER.name().equals(getArguments().getString(ARG_MODE))) {
			LinearLayout modes = new LinearLayout(getActivity());
			modes.setOrientation(LinearLayout.HORIZONTAL);
			Button pen = new Button(getActivity());
			pen.setText(R.string.string_ui_pen_ink);
			pen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mConfigListener != null)
						mConfigListener.onChangedMode(2);
				}
			});
			Button highlighter = new Button(getActivity());
			highlighter.setText(R.string.string_ui_pen_highlighter);
			highlighter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mConfigListener != null)
						mConfigListener.onChangedMode(5);
				}
			});
			modes.addView(pen);
			modes.addView(highlighter);
			root.addView(modes);
		}
		// The mode row is added before the base class adds its own contents.
		super.addContents(root);
	}
}
