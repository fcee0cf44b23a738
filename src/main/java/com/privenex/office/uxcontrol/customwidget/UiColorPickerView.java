/*
 * Colour board drawn from a bitmap that onSizeChanged fills by calling colorAt for every pixel,
 * with a circle marker over the chosen spot. Touches map a point to a colour through colorAt;
 * setColor maps a colour back to a point through updateMarker. updateMarker needs a laid-out size,
 * so a colour set before layout is placed when onSizeChanged runs.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 색 고르기 판. 가로는 색상(hue 0~360), 세로 위쪽 반은 흰색에서 진한 색(채도 0→1), 아래쪽 반은 진한 색에서
 * 검정(명도 1→0)이다. 누르거나 끌면 그 자리의 색을 OnColorChangedListener 에 알리고, setColor 는 표시만 옮긴다.
 */
public class UiColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private OnColorChangedListener mListener;
	private Bitmap mBitmap;
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no marker yet; onDraw skips the circle until updateMarker or a touch sets it.
	 */
	private float mMarkerX = -1;
	private float mMarkerY = -1;
	private int mColor = Color.WHITE;

	public UiColorPickerView(Context context) {
		super(context);
		init();
	}

	public UiColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStrokeWidth(3);
		mMarkerPaint.setColor(Color.DKGRAY);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	/** 판에서 (x, y) 자리의 색 */
	int colorAt(float x, float y, int w, int h) {
		// For w 360 and h 200: (180, 50) gives hue 179.5, s 0.5, v 1; (180, 150) gives hue 179.5,
		// s 1, v 0.5.
		float hue = Math.max(0, Math.min(1, x / w)) * 359f;
		float half = h / 2f;
		float s, v;
		if (y < half) {
			s = Math.max(0, y / half);
			v = 1;
		} else {
			s = 1;
			v = Math.max(0, 1 - (y - half) / half);
		}
		return Color.HSVToColor(new float[] { hue, s, v });
	}

	/** 색의 자리를 표시한다 (listener 에는 알리지 않는다). */
	public void setColor(int color) {
		mColor = color;
		updateMarker();
		invalidate();
	}

	private void updateMarker() {
		if (getWidth() == 0 || getHeight() == 0)
			return;
		float[] hsv = new float[3];
		Color.colorToHSV(mColor, hsv);
		float half = getHeight() / 2f;
		mMarkerX = hsv[0] / 359f * getWidth();
		// Inverse of colorAt: a colour with v at 1 goes in the top half by saturation, and any
		// other goes in the bottom half by brightness alone, whatever its saturation.
		mMarkerY = hsv[2] >= 0.999f ? hsv[1] * half : half + (1 - hsv[2]) * half;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0)
			return;
		// Rebuilt on every size change, with w*h calls to colorAt.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				pixels[y * w + x] = colorAt(x, y, w, h);
		mBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		updateMarker();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null)
			canvas.drawBitmap(mBitmap, 0, 0, null);
		if (mMarkerX >= 0)
			canvas.drawCircle(mMarkerX, mMarkerY, 10, mMarkerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored before layout and while disabled.
		if (!isEnabled() || getWidth() == 0)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// The point is clamped inside the view, so a drag past an edge keeps choosing the
				// edge colour.
				float x = Math.max(0, Math.min(getWidth() - 1, event.getX()));
				float y = Math.max(0, Math.min(getHeight() - 1, event.getY()));
				mColor = colorAt(x, y, getWidth(), getHeight());
				mMarkerX = x;
				mMarkerY = y;
				invalidate();
				// The listener hears every down, move and up, not only the final colour.
				if (mListener != null)
					mListener.onColorChanged(mColor);
				return true;
		}
		return super.onTouchEvent(event);
	}
}
