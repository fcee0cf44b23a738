/*
 * Tall TextView that draws integer items one unit apart, inside a WheelScrollVertical whose
 * scrollY decides which item is centred. init must run first to set the data, paint and sizes;
 * setParentHeight then derives the unit height and this view's own height. onDraw reads mScroll's
 * scrollY on every draw. getChildScrollDistance and getChildPosition convert between positions and
 * scroll offsets, and mCurrentPosition is only the value a caller stores.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * WheelView 의 세로판. WheelScrollVertical 안에서 숫자 목록을 위아래로 그리고, 가운데 항목을 선택 색으로 그린다.
 * 한 화면에 UNIT_COUNT 칸이 보이고, 위아래에 빈 칸이 두 개씩 있어 첫/끝 항목도 가운데에 올 수 있다.
 */
public class WheelViewVertical extends TextView {

	private static final int UNIT_COUNT = 5;

	private WheelScrollVertical mScroll = null;
	private ArrayList<Integer> mData = new ArrayList<Integer>();
	private int mCurrentPosition = -1;
	private boolean mShowSelection = true;
	private int mColorSelection = 0xFF1D7FF9;
	private int mColorSide = 0xFF505050;
	private int mTextSizeSelection;
	private int mTextSizeSide;
	private int mWidth;
	private int mOneUnitHeight = 0;
	private int mBeforeSpace = 0;
	private int mParentHeight = 0;
	private Paint mPaint = null;

	public WheelViewVertical(Context context) {
		super(context);
	}

	public WheelViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(WheelScrollVertical scroll, ArrayList<Integer> data, boolean select, int selectTextSize, int sideTextSize, int width) {
		mScroll = scroll;
		mData = data;
		mShowSelection = select;
		mTextSizeSelection = selectTextSize;
		mTextSizeSide = sideTextSize;
		mWidth = width;
		// Reset to -1 so a new data set has no chosen position until setCurrentPosition is called.
		mCurrentPosition = -1;
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
	}

	public int getVisibleHeight() {
		return mParentHeight;
	}

	public void setParentHeight(int height) {
		mParentHeight = height;
		if (mParentHeight <= 0)
			return;
		// A 250 px parent gives a 50 px unit and 100 px of blank space above the first item; for
		// 10 items the height is 50 * 14 = 700 px.
		mOneUnitHeight = mParentHeight / UNIT_COUNT;
		mBeforeSpace = 2 * mOneUnitHeight;
		int heightSize = mOneUnitHeight * (mData.size() + (UNIT_COUNT - 1));
		setLayoutParams(new LinearLayout.LayoutParams(mWidth > 0 ? mWidth : LinearLayout.LayoutParams.MATCH_PARENT, heightSize));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPaint == null || mScroll == null || mOneUnitHeight == 0)
			return;
		// Rounds scrollY to the nearest item; because of mBeforeSpace, scrollY = pos * unit puts
		// item pos in the middle slot.
		int currentPos = (int) ((float) mScroll.getScrollY() / (float) mOneUnitHeight + 0.5F);
		// Only the centred item and two on each side are drawn; positions off the list are skipped
		// in drawText.
		for (int i = currentPos - 2; i <= currentPos + 2; i++)
			drawText(canvas, i, i == currentPos && mShowSelection);
	}

	private void drawText(Canvas canvas, int pos, boolean selected) {
		if (pos < 0 || pos > mData.size() - 1)
			return;
		mPaint.setColor(selected ? mColorSelection : mColorSide);
		mPaint.setTextSize(selected ? mTextSizeSelection : mTextSizeSide);
		Rect bounds = new Rect();
		// The height of "1" centres the digits vertically in their unit, and the measured text
		// width centres them horizontally.
		mPaint.getTextBounds("1", 0, 1, bounds);
		String str = mData.get(pos).toString();
		int x = (getWidth() - (int) mPaint.measureText(str)) / 2;
		int y = mBeforeSpace + mOneUnitHeight * pos + (mOneUnitHeight + bounds.height()) / 2;
		canvas.drawText(str, x, y, mPaint);
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public int getDataCount() {
		return mData.size();
	}

	public int getData(int pos) {
		return mData.get(pos);
	}

	public int getChildScrollDistance(int position) {
		return position * mOneUnitHeight;
	}

	/** scrollY 에서 가장 가까운 칸 (정확히 반이면 위쪽). */
	public int getChildPosition(int scrollY) {
		if (mOneUnitHeight == 0)
			return 0;
		// With a 50 px unit, scrollY 125 gives 2 (an exact half goes to the lower index) and 126
		// gives 3.
		int remind = scrollY % mOneUnitHeight;
		int pos = scrollY / mOneUnitHeight;
		if (remind > (mOneUnitHeight - remind))
			pos++;
		return pos;
	}

	/** 값의 위치. 같은 값이 없으면 가장 가까운 값의 위치 (같은 거리면 큰 값), 범위 밖이면 -1. */
	public int indexOf(int data) {
		// The nearest-value search assumes mData is ascending.
		int index = mData.indexOf(data);
		if (index != -1)
			return index;
		for (int i = 1; i < mData.size(); i++) {
			if (data < mData.get(i))
				return (mData.get(i) - data <= data - mData.get(i - 1)) ? i : i - 1;
		}
		return -1;
	}
}
