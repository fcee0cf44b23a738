/*
 * Shows a floating label above a rotated object's rotation handle. setParentRect must be called
 * before setText, because setText always calls reLocateView, which reads that rect and the viewer
 * taken from the Context. The first show(true) makes the label visible. Any later show call made
 * while it is showing restarts a 3000 ms timer whose runnable hides it and clears the flag.
 * IsPosInIndicator hit-tests a point against the label's current placement.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiPopupIndicator extends FrameLayout {

	private final int DISTANCE_FROM_OBJECT_TO_ROTATION_HANDLE 		= 40;
	private final int DISTANCE_FROM_ROTATION_HANDLE_TO_INDICATOR 	= 60;
	private final int LIMIT_MARGIN_FROM_LEFT_RIGHT 			= 10;

	private TextView mTvText;

	private UxDocViewerBase mViewerBase;
	private Rect 			mRectParent;
	private Rect 			mRectIndicator 						= new Rect();

	private int				DELAY_TIME_INDICATOR_SHOW			= 3000;
	private boolean 		m_bIsShowingIndicator 				= false;

	// NOTE : 위치 계산을 위해 부모 Rect를 지정해줘야 한다.
	public UiPopupIndicator(Context context) {
		super(context);
		initUiPopupIndicator(context);
	}

	public UiPopupIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUiPopupIndicator(context);
	}

	public UiPopupIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initUiPopupIndicator(context);
	}

	private void initUiPopupIndicator(Context context) {
		initControl(context);
		if(context instanceof UxDocViewerBase) {
			mViewerBase = (UxDocViewerBase)context;
		}
	}

	public void setParentRect(Rect rect) {
		mRectParent = rect;
	}

	/**
	 * Null or empty text keeps the previous string but still repositions the label for the new
	 * angle. The wrap-content params let the label resize to the new text.
	 */
	public void setText(String text, int angle) {
		if(text != null && text.length() > 0) {
			mTvText.setText(text);

			FrameLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mTvText.setLayoutParams(param);
		}
		reLocateView(angle);
	}

	public void show(boolean show) {
		// show(false) while hidden does nothing. show(true) while already showing goes to the else
		// branch and restarts the hide timer.
		if(show && !m_bIsShowingIndicator) {
			setVisibility(View.VISIBLE);
			m_bIsShowingIndicator = true;
		} else if(m_bIsShowingIndicator) {
			m_oHandler.removeCallbacks(m_oRunnable);
			m_oHandler.postDelayed(m_oRunnable, DELAY_TIME_INDICATOR_SHOW);
		}
	}

	/**
	 * Visibility changes at once here. Callbacks posted by show are not removed, so a hide that is
	 * already scheduled still runs.
	 */
	public void alwaysShow(boolean show) {
		if(show) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.INVISIBLE);
		}
		m_bIsShowingIndicator = show;
	}

	private void initControl(Context context) {
		mTvText = new TextView(context);
		mTvText.setBackgroundResource(R.drawable.viewer_info_toastpop_bg);
		mTvText.setGravity(Gravity.CENTER);
		mTvText.setMinWidth(getMinWidth());
		mTvText.setPadding(getDefaultPadding(), 0, getDefaultPadding(), 0);
		mTvText.setTextSize(13);
		mTvText.setTextColor(Color.WHITE);
		mTvText.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);

		addView(mTvText);
	}

	/**
	 * @brief 뷰의 위치를 변경한다.
	 */
	private void reLocateView(int angle) {
		// NOTE : 캔버스의 화면 좌표와 실제 좌표가 다르다. 해당 오차 만큼 위치를 변경해준다.
		int[] ArrLocation = new int[2];
		// The parent rect is in surface-view coordinates. Adding the surface view's on-screen
		// position turns its centre into screen coordinates.
		mViewerBase.getSurfaceView().getLocationOnScreen(ArrLocation);

		int nLeft = mRectParent.centerX() - getWidth() / 2 + ArrLocation[0];
		int nTop = mRectParent.centerY() - getHeight() / 2 + ArrLocation[1];
		// The radius is the distance from the object's centre to its rotation handle: half the
		// object's height plus 40dp.
		int nRadius = EditorUtil.dipToPixel(mViewerBase, DISTANCE_FROM_OBJECT_TO_ROTATION_HANDLE) + (mRectParent.height() / 2);

		double dRad = Math.toRadians(angle);
		// The angle is in degrees, measured clockwise from straight up. With a radius of 100 px
		// and an angle of 90, nLeft gains 100 and nTop is unchanged, because (int) of 100 × cos
		// 90° is 0. With an angle of 0, nTop drops by 100.
		nLeft += (int) (nRadius * Math.sin(dRad));
		nTop -= (int) (nRadius * Math.cos(dRad));
		// The label then moves a further 60dp up, past the handle.
		nTop -= EditorUtil.dipToPixel(mViewerBase, DISTANCE_FROM_ROTATION_HANDLE_TO_INDICATOR);

		// 화면 밖으로 넘어갔을경우 해당 범위만큼 되돌린다.
		Rect rectIndicator = new Rect(nLeft, nTop , getWidth() + nLeft, getHeight() + nTop);
		Rect rectScreen = new Rect();
		((ViewGroup)getParent()).getWindowVisibleDisplayFrame(rectScreen);

		int	offsetX = 0;
		int	offsetY = 0;
		// The label is pushed back inside the visible display frame. For example, a frame right
		// edge of 1080 and a label right edge of 1130 give offsetX = -50. The left check runs
		// after the right one, so it wins when the label is wider than the frame. Likewise the
		// bottom check wins over the top check.
		if(rectScreen.right < rectIndicator.right) {
			offsetX = rectScreen.right - rectIndicator.right;
		}

		if(rectScreen.left > rectIndicator.left) {
			offsetX = rectScreen.left - rectIndicator.left;
		}

		if(rectScreen.top > rectIndicator.top) {
			offsetY = rectScreen.top - rectIndicator.top;
		}

		if(rectScreen.bottom < rectIndicator.bottom) {
			offsetY = rectScreen.bottom - rectIndicator.bottom;
		}

		nLeft += offsetX;
		nTop += offsetY;
		setX(nLeft);
		setY(nTop);
	}

	public boolean IsShowingIndicator() {
		return m_bIsShowingIndicator;
	}

	public boolean IsPosInIndicator(int nX, int nY) {
		int nViewX = (int)getX();
		int nViewY = (int)getY();

		// The label's position as set by reLocateView through setX/setY. nX and nY must be in
		// those same coordinates.
		mRectIndicator.set(nViewX, nViewY, getWidth() + nViewX, getHeight() + nViewY);

		return mRectIndicator.contains(nX, nY);
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs the
	 * view.
	 */
	private Handler m_oHandler = new Handler();
	/**
	 * Clearing the flag lets the next show(true) make the label visible again.
	 */
	Runnable m_oRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.INVISIBLE);

			m_bIsShowingIndicator = false;
		}
	};

	private int getDefaultPadding() {
		return (int) EditorUtil.dipToPx(getContext(), 20);
	}

	private int getMinWidth() {
		return (int) EditorUtil.dipToPx(getContext(), 84);
	}
}
