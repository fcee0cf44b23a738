/*
 * EditText that switches between an editable state and a read-only one while still reporting taps.
 * A GestureDetector sees every touch: single taps reach the listener once confirmed as not part of
 * a double tap, and a double tap may first switch to editable before reaching the listener.
 * setEditable puts the saved key listener and the cursor in or takes them out.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 한 번/두 번 누름을 listener 에게 알리는 EditText (슬라이드 노트, 메모).
 * 편집 불가(setEditable(false))일 때는 글자를 바꿀 수 없고 커서도 없다. double tap change mode 이면
 * 두 번 눌러 편집 상태로 들어간다 (viewer mode 에서는 들어가지 않는다). isInEditMode 는 편집 중인지 알려 준다.
 */
public class DoubleTapEditText extends EditText {

	public interface EditGestureListner {
		boolean onSingleTapConfirmed(View view, MotionEvent e);
		boolean onDoubleTapConfirmed(View view, MotionEvent e);
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private EditGestureListner m_oGestureListener;
	private boolean m_bUseDoubleTapChangeMode = true;
	private boolean m_bViewerMode = false;
	private boolean m_bEditing = false;
	private KeyListener m_oKeyListener;
	private GestureDetector m_oDetector;

	public DoubleTapEditText(Context context) {
		super(context);
		init(context);
	}

	public DoubleTapEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The EditText's own key listener is kept so setEditable(true) can restore it after
		// setting null removed typing.
		m_oKeyListener = getKeyListener();
		// A new view starts editable.
		m_bEditing = true;
		m_oDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return m_oGestureListener != null && m_oGestureListener.onSingleTapConfirmed(DoubleTapEditText.this, e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Only switches from read-only to editable; the listener is told about the double
				// tap either way.
				if (m_bUseDoubleTapChangeMode && !m_bViewerMode && !m_bEditing)
					setEditable(true);
				return m_oGestureListener != null && m_oGestureListener.onDoubleTapConfirmed(DoubleTapEditText.this, e);
			}
		});
	}

	public void setEditGestureListner(EditGestureListner listener) {
		m_oGestureListener = listener;
	}

	public void setUseDoubleTapChangeMode(boolean use) {
		m_bUseDoubleTapChangeMode = use;
	}

	public void setIsViewerMode(boolean viewerMode) {
		m_bViewerMode = viewerMode;
	}

	public void setEditable(boolean editable) {
		m_bEditing = editable;
		setKeyListener(editable ? m_oKeyListener : null);
		setCursorVisible(editable);
	}

	@Override
	public boolean isInEditMode() {
		return m_bEditing;
	}

	/** 뒤로 가기: 편집을 끝낸다. */
	public void onBackPressed() {
		setEditable(false);
		clearFocus();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector gets every event, even while read-only, so double taps are seen in that
		// state.
		m_oDetector.onTouchEvent(event);
		// While read-only the event is consumed without EditText handling, so taps place no cursor
		// and select no text.
		if (!m_bEditing)
			return true;
		return super.onTouchEvent(event);
	}
}
