/*
 * Draws a horizontal row of integer values in equal-width cells and highlights the cell under the
 * scroll position of its WheelScroll. init supplies the data, the scroller, the text sizes and the
 * cell count. setParentWidth then derives the cell width and resizes the view. Until both have
 * run, onDraw paints only the plain TextView. Offsets and positions map through the same cell
 * width, so getChildScrollDistance and getChildPosition are inverses up to rounding.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;

public class WheelView extends TextView {

	Context mContext;
	private WheelScroll mScroll = null;
	private int mOneUnitWidth = 0;
	private ArrayList<Integer> mData;
	private int mDataSize;
	private int mCurrentPosition;
	private int mColorSelection;
	private int mColorSide;
	private int mTextSizeSelection;
	private int mTextSizeSide;
	private int mBeforeSpace;
	private Paint mPaint = null;
	private int mUnitCount = 0;
	private int mParentWidth = 0;

	public WheelView(Context context) {
		super(context);
		mContext = context;
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public int getVisibleWidth() {
		return mParentWidth;
	}

	public void init(WheelScroll scroll, ArrayList<Integer> data, int selectTextSize, int sideTextSize, int unitCnt, int margin) {

		mUnitCount = unitCnt;

		mScroll = scroll;
		mData = data;
		mDataSize = mData.size();
		// Current position starts at -1 until the scroller sets one.
		mCurrentPosition = -1;

		// selection color depends on the current document type
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1 || CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6 ) {
			mColorSelection = 0xFF1D7FF9;
		} else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 2 ) {
			mColorSelection = 0xFF51B41B;
		} else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3 ) {
			mColorSelection = 0xFFFD8900;
		} else if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 5 ) {
			mColorSelection = 0xFFF95C5C;
		}
		
		mColorSide = 0xFF505050;

		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		mTextSizeSelection = selectTextSize;
		mTextSizeSide = sideTextSize;
	}

	public void setData(ArrayList<Integer> data) {
		mData = data;
		mDataSize = mData.size();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mPaint == null)
			return;
		if (mScroll == null)
			return;
		if (mOneUnitWidth == 0)
			return;

		// Rounds the scroll offset to the nearest cell: scrollX 250 with 100 px cells gives 2.5 +
		// 0.5, so cell 3.
		int currentPos = (int) ((float) mScroll.getScrollX() / (float) mOneUnitWidth + 0.5F);
		if (checkOneItemDraw(currentPos)) {
			drawText(canvas, currentPos, true);
			return;
		}

		// Seven cells are drawn when more than four are visible, otherwise five. Indices outside
		// the data are skipped in drawText.
		if (mUnitCount > 4) {
			drawText(canvas, currentPos - 3, false);
		}
		drawText(canvas, currentPos - 2, false);
		drawText(canvas, currentPos - 1, false);
		drawText(canvas, currentPos, true);
		drawText(canvas, currentPos + 1, false);
		drawText(canvas, currentPos + 2, false);
		if (mUnitCount > 4) {
			drawText(canvas, currentPos + 3, false);
		}
	}

	private void drawText(Canvas canvas, int currentPos, boolean currentPosition) {
		if (currentPos < 0 || currentPos > mData.size() - 1)
			return;

		if (currentPosition) {
			mPaint.setColor(mColorSelection);
			mPaint.setTextSize(mTextSizeSelection);
		} else {
			mPaint.setColor(mColorSide);
			mPaint.setTextSize(mTextSizeSide);
		}

		Rect bounds = new Rect();
		// The height of the digit "1" at the current text size is used to centre the baseline
		// vertically.
		mPaint.getTextBounds("1", 0, 1, bounds);

		int y = this.getHeight();
		y = (y + bounds.height()) / 2 - 1;

		String str = getTextPosition(currentPos);
		// The leading space lets the first item sit centred. For example, with 100 px cells, 200
		// px lead and text 40 px wide, cell 1 starts at x = 200 + 100 + 30 = 330.
		int position = mBeforeSpace + mOneUnitWidth * currentPos + (int) (mOneUnitWidth - (int) mPaint.measureText(str)) / 2;
		canvas.drawText(str, position, y, mPaint);
	}

	private String getTextPosition(int currentPos) {
		int value = mData.get(currentPos);
		return mData.get(currentPos).toString();
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public int getDataCount() {
		return mDataSize;
	}

	public int getChildScrollDistance(int position) {
		return position * mOneUnitWidth;
	}

	/**
	 * Rounds to the nearest cell, with exact halves going down: scrollX 150 with 100 px cells
	 * leaves 50, and 50 > 50 is false, so 1.
	 */
	public int getChildPosition(int scrollX) {

		int remindWidth = scrollX % mOneUnitWidth;
		int toDraw = scrollX / mOneUnitWidth;
		if (remindWidth > (mOneUnitWidth - remindWidth)) {
			toDraw++;
		}
		return toDraw;

	}

	/**
	 * Returns the exact index if the value is present. Otherwise it treats the list as ascending
	 * and returns the nearer neighbour, with ties going to the higher one. For [10, 20, 30], 24
	 * gives 1 because 24 − 20 = 4 is less than 30 − 24 = 6. A value below the first element gives
	 * 0, and one above the last gives -1.
	 */
	public int indexOf(int data) {
		int index = mData.indexOf(data);
		if ( -1 == index) {
			for( int i = 1; i < mData.size() ; i++) {
				if( data < mData.get(i)) {
					if( mData.get(i) - data == Math.min( mData.get(i) - data, data - mData.get(i-1)) ) {
						return i;
					} else {
						return i-1;
					}

				}
			}
		}
		return index;
	}

	public int getData(int pos) {
		return mData.get(pos);
	}

	/**
	 * Needs init first, because it uses mUnitCount and mData. With a 500 px parent and 5 cells,
	 * each cell is 100 px. The width becomes 100 × (n + 4) with 200 px before the first item, so
	 * the first and last items can reach the centre.
	 */
	public void setParentWidth(int width) {
		mParentWidth = width;
		if (mUnitCount == 0 || mParentWidth <= 0) {
			return;
		}
		mOneUnitWidth = mParentWidth / mUnitCount;
		int widthSize;
		if (mUnitCount == 5) {
			widthSize = mOneUnitWidth * (mData.size() + (5 - 1));
			mBeforeSpace = 2 * mOneUnitWidth;
		} else {
			widthSize = mOneUnitWidth * (mData.size() + (3 - 1));
			mBeforeSpace = mOneUnitWidth;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthSize, LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
	}

	/**
	 * Checks every item within cellCount−1 of the current one at the size it would be drawn. If
	 * any is wider than a cell, onDraw shows only the current item to avoid overlap.
	 */
	private boolean checkOneItemDraw(int currentPosition) {
		for (int i = currentPosition - (mUnitCount - 1); i <= currentPosition + (mUnitCount - 1); i++) {
			if (i < 0 || i > mData.size() - 1)
				continue;
			if (i == currentPosition) {
				mPaint.setColor(mColorSelection);
				mPaint.setTextSize(mTextSizeSelection);
			} else {
				mPaint.setColor(mColorSide);
				mPaint.setTextSize(mTextSizeSide);
			}

			String str = getTextPosition(i);
			int width = (int) mPaint.measureText(str);
			if (width > mOneUnitWidth) {
				return true;
			}
		}
		return false;
	}
}
