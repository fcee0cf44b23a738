/*
 * Wraps one native View that subclasses create and store in m_oNativeView. An EnumMap binds each
 * event to at most one command. Subclasses call sendEvent from their view callbacks, and the bound
 * command goes to the single registered listener. The remaining methods just forward to the native
 * view.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;

/**
 * 네이티브 View 하나를 감싸는 UI unit 의 기반 클래스.
 * setEvent 로 이벤트(EUnitEvent)에 명령(EUnitCommand)을 묶어 두면, 이벤트가 일어날 때
 * registerCommandListener 로 등록된 listener 에게 그 명령을 보낸다.
 */
public class UiUnitView {

	/**
	 * The sending unit is passed so one listener can serve several units; aoParams carries event
	 * values such as a list position.
	 */
	public interface OnCommandListener {
		void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... aoParams);
	}

	protected final Context m_oContext;
	protected View m_oNativeView;
	/**
	 * Only one listener is kept; registering again replaces the previous one.
	 */
	protected OnCommandListener m_oCommandListener;
	protected Object m_oUserData;
	protected final EnumMap<UiEnum.EUnitEvent, UiEnum.EUnitCommand> m_oEventMap = new EnumMap<UiEnum.EUnitEvent, UiEnum.EUnitCommand>(UiEnum.EUnitEvent.class);

	public UiUnitView(Context oContext) {
		m_oContext = oContext;
	}

	public View getNativeView() {
		return m_oNativeView;
	}

	public void registerCommandListener(OnCommandListener oListener) {
		m_oCommandListener = oListener;
	}

	public void setEvent(UiEnum.EUnitEvent eEvent, UiEnum.EUnitCommand eCommand) {
		// Binding an event that already has a command replaces that command.
		m_oEventMap.put(eEvent, eCommand);
	}

	/** 이벤트에 묶인 명령이 있으면 listener 에게 보낸다. 보냈으면 true. */
	protected boolean sendEvent(UiEnum.EUnitEvent eEvent, Object... aoParams) {
		// Returns false when the event is unbound or no listener is set; the long-click handler
		// uses this result to decide whether the press was consumed.
		UiEnum.EUnitCommand eCommand = m_oEventMap.get(eEvent);
		if (eCommand == null || m_oCommandListener == null)
			return false;
		m_oCommandListener.onCommand(this, eCommand, aoParams);
		return true;
	}

	public void setUserData(Object oData) {
		m_oUserData = oData;
	}

	public Object getUserData() {
		return m_oUserData;
	}

	public View findViewById(int nId) {
		// These forwarders need m_oNativeView, which each subclass constructor assigns before they
		// can be used.
		return m_oNativeView.findViewById(nId);
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		return m_oNativeView.getLayoutParams();
	}

	public void setLayoutParams(ViewGroup.LayoutParams oParams) {
		m_oNativeView.setLayoutParams(oParams);
	}

	public int getLeft() {
		return m_oNativeView.getLeft();
	}

	public int getWidth() {
		return m_oNativeView.getWidth();
	}

	public void getLocationInWindow(int[] anLocation) {
		m_oNativeView.getLocationInWindow(anLocation);
	}
}
