/*
 * Builds a container holding a vertical LinearLayout, into which a number picker is placed. The
 * constructor creates the box. On phones only, it also adds a 15sp title label 20dp tall and an
 * 8dp spacer, so these sit above the picker. The box is attached to this layout only inside
 * addHorizontalNumberPicker.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.Space;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiZoomPanelContainer extends RelativeLayout
{
	private LinearLayout mBox;

	public UiZoomPanelContainer(Context context)
	{
		super(context, null);

		prepareBox(context);

		addLabel(context);

	}

	private void prepareBox(Context context)
	{
		mBox = new LinearLayout(context);

		LayoutParams mBoxLayoutParames = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mBox.setLayoutParams(mBoxLayoutParames);

		mBox.setOrientation(LinearLayout.VERTICAL);
	}

	private void addLabel(Context context)
	{
		if (DeviceUtil.isPhone(context))
		{
			TextView label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			ColorStateList ColorList = context.getResources().getColorStateList(R.color.panel_title_text);
			label.setTextColor(ColorList);

			label.setHeight((int) DeviceUtil.convertDpToPixel(20));
			label.setText(R.string.str_zoom_fontsize);

			mBox.addView(label);

			Space spacer = new Space(context);
			spacer.setMinimumHeight((int) DeviceUtil.convertDpToPixel(8));
			mBox.addView(spacer);

		}
	}

	/**
	 * Each call attaches mBox to this layout, so this must be called once: Android rejects adding
	 * a view that already has a parent.
	 */
	public void addHorizontalNumberPicker(View numberpicker)
	{
		mBox.addView(numberpicker);

		this.addView(mBox);
	}
}
