/*
 * GLSurfaceView that owns its renderer and draws only on request, so a new frame appears only
 * after drawAllContents. It turns surfaceChanged into a created-or-changed event for its listener
 * using mCreated. surfaceDestroyed resets that flag, so the next surface reports as created again.
 * mReadyFromEngine is set once and never cleared here.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * 슬라이드 쇼를 보이는 GL 화면 (renderer: myRenderer). 화면이 생기고 바뀌고 없어질 때 listener 에게 알리고,
 * 엔진이 한 장을 다 그렸다고 알려 오면(setSlideShowReadyFromEngine) drawAllContents 로 다시 그린다.
 */
public class SlideShowGLSurfaceView extends GLSurfaceView {

	public interface SlideShowGLSurfaceViewListener {
		default void onSurfaceCreated(int width, int height) {}
		default void onSurfaceChanged(int width, int height) {}
		default void onSurfaceDestroyed() {}
		default void onSurfaceDestroy() {}
	}

	public final SlideShowGLRenderer myRenderer = new SlideShowGLRenderer();
	private SlideShowGLSurfaceViewListener mListener;
	private boolean mReadyFromEngine = false;
	private boolean mCreated = false;

	public SlideShowGLSurfaceView(Context context) {
		super(context);
		init();
	}

	public SlideShowGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The ES 2.0 context version must be set before setRenderer, and setRenderMode only works
		// after it.
		setEGLContextClientVersion(2);
		setRenderer(myRenderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setSlideShowSurfaceViewListener(SlideShowGLSurfaceViewListener listener) {
		mListener = listener;
	}

	public void setSlideShowReadyFromEngine() {
		mReadyFromEngine = true;
	}

	public boolean isSlideShowReadyFromEngine() {
		return mReadyFromEngine;
	}

	public void drawAllContents() {
		requestRender();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
		if (mListener == null)
			return;
		// 처음 크기가 정해질 때는 생성으로, 그 뒤는 크기 변경으로 알린다.
		if (!mCreated) {
			// Set before notifying, so a listener that triggers another size change gets
			// onSurfaceChanged.
			mCreated = true;
			mListener.onSurfaceCreated(w, h);
		} else {
			mListener.onSurfaceChanged(w, h);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Reset before the callbacks so the next surfaceChanged reports creation; both destroy
		// callbacks run before super releases the surface.
		mCreated = false;
		if (mListener != null) {
			mListener.onSurfaceDestroyed();
			mListener.onSurfaceDestroy();
		}
		super.surfaceDestroyed(holder);
	}
}
