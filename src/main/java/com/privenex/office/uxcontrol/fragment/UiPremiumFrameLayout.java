/*
 * Wraps premium features. When checking is on and the viewer does not report a premium user, it
 * takes every touch from its children and, when the finger lifts, shows the premium prompt for the
 * configured message type. The check runs again on every event, so a change in status takes effect
 * on the next touch. The viewer is found by unwrapping the view's context.
 */
package com.privenex.office.uxcontrol.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.privenex.office.common.UxDocViewerBase;

/**
 * 프리미엄 기능(주석, 펜, PDF 내보내기)을 감싸는 layout. 검사가 켜져 있고 사용자가 프리미엄이 아니면
 * 안쪽의 누름을 막고, 문서 화면의 프리미엄 안내(showPremiumDialog)를 띄운다.
 * 프리미엄 여부는 문서 화면(isPremiumUserOrLGplan)이 정하며, 알 수 없으면 프리미엄이 아닌 것으로 본다.
 */
public class UiPremiumFrameLayout extends FrameLayout {

	public enum PremiumFrameLayoutMessageType {
		Annotation, Annotation_Figure, Annotation_line, Annotation_textMarking, Pen, Pen_Ink, Pen_Linear, Pen_highlight, PDF_Export
	}

	/**
	 * Pen is used when setMessageType has never been called.
	 */
	private PremiumFrameLayoutMessageType m_eMessageType = PremiumFrameLayoutMessageType.Pen;
	private boolean m_bCheckActivate = false;

	public UiPremiumFrameLayout(Context context) {
		super(context);
	}

	public UiPremiumFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMessageType(PremiumFrameLayoutMessageType type) {
		m_eMessageType = type;
	}

	public void setPremiumServiceCheckActivate(boolean activate) {
		m_bCheckActivate = activate;
	}

	private UxDocViewerBase getViewer() {
		Context context = getContext();
		// A view may hold a wrapped context, so base contexts are followed until a UxDocViewerBase
		// is reached or the chain ends, which gives null.
		while (context instanceof ContextWrapper && !(context instanceof UxDocViewerBase))
			context = ((ContextWrapper) context).getBaseContext();
		return context instanceof UxDocViewerBase ? (UxDocViewerBase) context : null;
	}

	public boolean isPremiumBlocked() {
		if (!m_bCheckActivate)
			return false;
		UxDocViewerBase viewer = getViewer();
		// If no viewer is found, the user counts as not premium, so the frame blocks.
		return viewer == null || !viewer.isPremiumUserOrLGplan();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting sends the rest of the gesture to this layout's onTouchEvent instead of to
		// the children.
		return isPremiumBlocked() || super.onInterceptTouchEvent(ev);
	}

	/** Once intercepted, the rest of the gesture comes here: its release asks to upgrade. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isPremiumBlocked())
			return super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			UxDocViewerBase viewer = getViewer();
			if (viewer != null)
				viewer.showPremiumDialog(m_eMessageType);
		}
		// Returning true for every event, including ACTION_DOWN, keeps the gesture here so that
		// its ACTION_UP arrives.
		return true;
	}
}
