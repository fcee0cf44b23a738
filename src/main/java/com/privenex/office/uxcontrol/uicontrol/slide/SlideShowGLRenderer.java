/*
 * GL renderer for the slide show surface; it clears every frame to opaque black and forwards
 * surface and show events to one optional listener. onStartSlideShow and onPlaySlideShow only
 * relay their arguments. The surface callbacks arrive on the GL thread, so listener methods run
 * there too. mGLSync is only stored and returned.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 슬라이드 쇼 GL 화면의 renderer. 쇼의 시작과 재생 요청을 listener(슬라이드 쇼 화면)에 넘기고,
 * 화면은 문서 엔진이 GL 로 그린다. 엔진이 그리기 전에는 검은 화면을 지운다.
 * (엔진은 plain stand-in 이므로 여기서는 화면을 지우는 것만 한다.)
 */
public class SlideShowGLRenderer implements GLSurfaceView.Renderer {

	/** 쇼 화면 쪽에서 필요한 것만 구현한다. */
	public interface SlideShowGLRendererListener {
		default void onSurfaceCreated() {}
		default void onSurfaceChanged() {}
		default void onStart(int width, int height) {}
		default void onPlay(int playType, int pageNumber) {}
		default void onContinue() {}
		default void onUpdateSeekBar() {}
		default void onSlideShowEffectEnd(int result) {}
	}

	private SlideShowGLRendererListener mListener;
	private boolean mGLSync = false;

	public void setSlideShowGLRendererListener(SlideShowGLRendererListener listener) {
		mListener = listener;
	}

	public void setbGLSync(boolean sync) {
		mGLSync = sync;
	}

	public boolean isGLSync() {
		return mGLSync;
	}

	/** 쇼를 이 크기로 시작한다. */
	public void onStartSlideShow(int width, int height) {
		if (mListener != null)
			mListener.onStart(width, height);
	}

	/** playType: 1 이전, 2 다음, 5 지정한 쪽으로 */
	public void onPlaySlideShow(int playType, int pageNumber) {
		if (mListener != null)
			mListener.onPlay(playType, pageNumber);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (mListener != null)
			mListener.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Resets the viewport to the full new size, so drawing covers the surface after a resize
		// or rotation.
		GLES20.glViewport(0, 0, width, height);
		if (mListener != null)
			mListener.onSurfaceChanged();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Opaque black, alpha 1, so nothing behind the surface shows through before content is
		// drawn.
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
