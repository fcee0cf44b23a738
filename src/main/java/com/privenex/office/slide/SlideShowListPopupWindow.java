/*
 * Builds a two-row popup list for starting a slide show. A tap on a row dismisses the popup, then
 * calls the activity's playSlideShow with mode 0 for the first-page row or 1 for the current-page
 * row. getPopupHeight measures the list without constraints, so the caller can get the height
 * before the popup is shown.
 */
package com.privenex.office.slide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * The slide show button's choice: play from the first slide or from the current one.
 */
public class SlideShowListPopupWindow extends PopupWindow
{
	private final LinearLayout mList;

	public SlideShowListPopupWindow(final UxSlideEditorActivity activity)
	{
		super(activity);
		mList = new LinearLayout(activity);
		mList.setOrientation(LinearLayout.VERTICAL);
		addItem(activity, R.string.dm_slide_show_start_first_page, 0);
		addItem(activity, R.string.dm_slide_show_start_current_page, 1);
		setContentView(mList);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside touches to dismiss it, which goes
		// with setOutsideTouchable below.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private void addItem(final UxSlideEditorActivity activity, int textId, final int playMode)
	{
		TextView item = new TextView(activity);
		// The horizontal padding is twice the vertical one, so 12dp top and bottom and 24dp at the
		// sides.
		int padding = EditorUtil.dipToPixel(activity, 12);
		item.setPadding(padding * 2, padding, padding * 2, padding);
		item.setTextColor(Color.BLACK);
		item.setText(textId);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before playback starts, so it does not stay over the
				// show.
				dismiss();
				activity.playSlideShow(playMode);
			}
		});
		mList.addView(item);
	}

	/** The height the list takes when shown. */
	public int getPopupHeight()
	{
		// UNSPECIFIED lets each row take its natural height, so the sum is right even before the
		// popup is laid out.
		mList.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return mList.getMeasuredHeight();
	}
}
