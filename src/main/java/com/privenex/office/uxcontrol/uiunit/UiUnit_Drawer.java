/*
 * Gives the drawer its own inflated view and makes it the parent both for other units' views and
 * for their commands: addComponent moves a unit's view into a holder and hooks the unit to the
 * drawer, and onCommand relays each command unchanged to the drawer's own listener.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 패널(drawer). layout 을 inflate 하고, addComponent 로 unit 을 holder 안에 넣는다.
 * 넣은 unit 의 명령과 onCommand 로 받은 명령(패널 열기/닫기 등)은 등록된 listener 에게 그대로 넘긴다.
 * 처음에는 숨겨져 있고, show 로 보이거나 숨긴다.
 */
public class UiUnit_Drawer extends UiUnitView implements UiUnitView.OnCommandListener {

	public UiUnit_Drawer(Activity oActivity, int nLayoutResId) {
		super(oActivity);
		// Inflated without a parent, so the root has no layout params until it is added somewhere;
		// setContentWidth relies on that.
		m_oNativeView = LayoutInflater.from(oActivity).inflate(nLayoutResId, null, false);
		m_oNativeView.setVisibility(View.GONE);
	}

	public void addComponent(int nHolderId, UiUnitView oUnit) {
		ViewGroup oHolder = (ViewGroup) m_oNativeView.findViewById(nHolderId);
		View oView = oUnit.getNativeView();
		// A view can have only one parent; detaching it first keeps addView from throwing when a
		// unit is moved between holders.
		if (oView.getParent() != null)
			((ViewGroup) oView.getParent()).removeView(oView);
		oHolder.addView(oView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		oUnit.registerCommandListener(this);
	}

	public void show(boolean bShow) {
		m_oNativeView.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public boolean isVisible() {
		return m_oNativeView.getVisibility() == View.VISIBLE;
	}

	public void setContentWidth(int nWidth) {
		m_oNativeView.setMinimumWidth(nWidth);
		ViewGroup.LayoutParams oParams = m_oNativeView.getLayoutParams();
		if (oParams != null) {
			oParams.width = nWidth;
			m_oNativeView.setLayoutParams(oParams);
		}
	}

	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... aoParams) {
		if (m_oCommandListener != null)
			m_oCommandListener.onCommand(oView, eCommand, aoParams);
	}
}
