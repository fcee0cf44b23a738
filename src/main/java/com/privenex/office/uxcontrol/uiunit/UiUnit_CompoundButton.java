/*
 * Inflates a layout and turns its touches into unit events. A GestureDetector reports single taps,
 * while the view's own click and long-click listeners report clicks and long presses. Every
 * ACTION_DOWN records whether the pointer was a mouse.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * layout 하나를 버튼처럼 쓰는 unit. 한 번 탭(eUE_SingleTap), 클릭(eUE_Click), 길게 누름(eUE_ItemLongClicked)에
 * 묶인 명령을 보낸다. isMouseClickEvent 는 마지막 누름이 마우스였는지 알려 준다.
 */
public class UiUnit_CompoundButton extends UiUnitView {

	/**
	 * Overwritten on each press, so it describes only the most recent one.
	 */
	private boolean m_bMouseClickEvent;

	public UiUnit_CompoundButton(Activity oActivity, int nLayoutResId) {
		super(oActivity);
		m_oNativeView = LayoutInflater.from(oActivity).inflate(nLayoutResId, null, false);
		final GestureDetector oDetector = new GestureDetector(oActivity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				sendEvent(UiEnum.EUnitEvent.eUE_SingleTap);
				return false;
			}
		});
		m_oNativeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Checked only on the down event, which starts every gesture.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
					m_bMouseClickEvent = event.isFromSource(InputDevice.SOURCE_MOUSE);
				oDetector.onTouchEvent(event);
				// Returning false leaves the touch unconsumed, so the view's click and long-click
				// handling still runs; one tap can send both eUE_SingleTap and eUE_Click.
				return false;
			}
		});
		m_oNativeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvent(UiEnum.EUnitEvent.eUE_Click);
			}
		});
		m_oNativeView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// When no command is bound to long click, this returns false, the press is not
				// consumed, and releasing still fires eUE_Click.
				return sendEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked);
			}
		});
	}

	public boolean isMouseClickEvent() {
		return m_bMouseClickEvent;
	}
}
