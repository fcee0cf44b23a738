/*
 * Paints a tutorial dimming layer into an offscreen bitmap and copies it to a view canvas. Per
 * frame the order is erase, drawBackground, drawClearRect for each target, then drawToCanvas.
 * updateShader must run whenever the buffer is replaced, because drawToCanvas paints with a shader
 * bound to one specific bitmap.
 */
package com.privenex.tutorial.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

/**
 * 튜토리얼 뒤의 어두운 배경을 buffer bitmap 에 그리고, 대상 영역은 투명하게 뚫는다.
 */
public class TutorialBGDrawer {
	/**
	 * Black at alpha 179 of 255, about 70 percent opaque.
	 */
	private static final int BACKGROUND_COLOR = Color.argb(0xB3, 0, 0, 0);

	private final Paint mClearPaint;
	private final Paint mShaderPaint;

	public TutorialBGDrawer() {
		mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// CLEAR writes transparent pixels wherever the rect is drawn, removing the dim there
		// instead of painting over it.
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * buffer 가 새로 만들어질 때마다 불리며, 화면에 옮길 때 쓰는 shader 를 그 buffer 로 바꾼다.
	 */
	public void updateShader(Bitmap buffer) {
		// CLAMP only matters outside the bitmap, and drawToCanvas never draws beyond the buffer's
		// size.
		mShaderPaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	public void erase(Bitmap buffer) {
		buffer.eraseColor(Color.TRANSPARENT);
	}

	public void drawBackground(Bitmap buffer) {
		new Canvas(buffer).drawColor(BACKGROUND_COLOR);
	}

	public void drawClearRect(Bitmap buffer, Rect r) {
		new Canvas(buffer).drawRect(r, mClearPaint);
	}

	public void drawToCanvas(Canvas canvas, Bitmap buffer) {
		canvas.drawRect(0, 0, buffer.getWidth(), buffer.getHeight(), mShaderPaint);
	}
}
