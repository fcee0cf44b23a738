/*
 * Builds a pen settings dialog in code: a row of preset color swatches, a strip previewing the
 * current color, and a thickness SeekBar with MAX_WIDTH steps. The initial color and width come
 * from the arguments. Swatch taps go through setColor and user drags update mWidth, and both
 * notify the registered OnConfigurationChangeListener. Subclasses extend the layout by overriding
 * addContents. The dismiss listener is called after the dialog's own dismiss handling.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.word.office.document.word.reader.R;

/**
 * 손글씨(펜) 설정 창: 색(펜 색 목록)과 굵기(1 ~ MAX_WIDTH 단계)를 고른다. 바뀔 때마다 OnConfigurationChangeListener 에 알린다.
 */
public class UiFreeDrawingConfigFragment extends DialogFragment {

	/**
	 * onChangedMode is never called from this class. Only width and color changes are reported
	 * here.
	 */
	public interface OnConfigurationChangeListener {
		void onWidthChanged(int width);
		void onColorChanged(int color);
		void onChangedMode(int nMode);
	}

	/**
	 * Width is a step from 1 to 10. The SeekBar's progress of 0 to 9 maps to it by adding one.
	 */
	protected static final int MAX_WIDTH = 10;
	protected static final String ARG_COLOR = "color";
	protected static final String ARG_WIDTH = "width";

	protected OnConfigurationChangeListener mConfigListener;
	protected DialogInterface.OnDismissListener mDismissListener;
	protected int mColor;
	protected int mWidth;
	private SeekBar mWidthBar;
	private View mColorPreview;

	public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
		mConfigListener = listener;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		mDismissListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mColor = getArguments().getInt(ARG_COLOR);
			// Without a width argument the step defaults to 1, and a missing color reads as 0.
			// With no arguments at all, both stay 0 and the SeekBar starts at progress 0.
			mWidth = getArguments().getInt(ARG_WIDTH, 1);
		}
	}

	/** 선택한 색을 표시만 바꾼다 (다른 색 고르기 창에서 돌아왔을 때). */
	public void setColor(int color) {
		mColor = color;
		if (mColorPreview != null)
			mColorPreview.setBackgroundColor(color);
		if (mConfigListener != null)
			mConfigListener.onColorChanged(color);
	}

	/** 굵기(pixel)를 단계로 바꿔 표시한다. */
	public void setPenSize(int nPixelWidth) {
		// Seven pixels per step, clamped. For example, 35 px gives step 5; 3 px gives 0, which is
		// raised to 1; 100 px gives 14, which is capped at 10.
		mWidth = Math.max(1, Math.min(MAX_WIDTH, nPixelWidth / 7));
		if (mWidthBar != null)
			mWidthBar.setProgress(mWidth - 1);
	}

	/** 색과 굵기 줄. 하위 클래스는 위에 자기 줄을 더할 수 있다. */
	protected void addContents(LinearLayout root) {
		TypedArray colors = getActivity().getResources().obtainTypedArray(R.array.preset_pen_colors);
		LinearLayout colorRow = new LinearLayout(getActivity());
		colorRow.setOrientation(LinearLayout.HORIZONTAL);
		// 32 dp converted to pixels for each square swatch.
		int size = (int) (32 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < colors.length(); i++) {
			final int color = colors.getColor(i, 0);
			View swatch = new View(getActivity());
			swatch.setBackgroundColor(color);
			swatch.setContentDescription("#" + Integer.toHexString(color));
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swatch taps go through setColor, so the preview and the listener update
					// together.
					setColor(color);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(4, 4, 4, 4);
			colorRow.addView(swatch, lp);
		}
		// The TypedArray is recycled once every color has been read.
		colors.recycle();
		root.addView(colorRow);

		mColorPreview = new View(getActivity());
		mColorPreview.setBackgroundColor(mColor);
		// An 8-pixel strip showing the selected color. The height is in raw pixels, not dp.
		root.addView(mColorPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));

		TextView widthLabel = new TextView(getActivity());
		widthLabel.setText(R.string.string_ui_pen_thickness);
		root.addView(widthLabel);
		mWidthBar = new SeekBar(getActivity());
		mWidthBar.setMax(MAX_WIDTH - 1);
		// Step 1 maps to progress 0. The max keeps a zero step from giving a negative progress.
		mWidthBar.setProgress(Math.max(0, mWidth - 1));
		mWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mWidth = progress + 1;
				// Only user drags notify the listener, but mWidth is updated for every change.
				if (fromUser && mConfigListener != null)
					mConfigListener.onWidthChanged(mWidth);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		root.addView(mWidthBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		// Subclasses add their rows through this hook before the view is returned.
		addContents(root);
		return root;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The listener runs after DialogFragment's own dismiss handling.
		if (mDismissListener != null)
			mDismissListener.onDismiss(dialog);
	}
}
