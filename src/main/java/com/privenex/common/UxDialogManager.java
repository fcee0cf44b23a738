/*
 * Forwards locale and configuration changes to the listeners of registered dialog views, skipping
 * views that are not currently visible. Registration and removal are delegated to a UxDialogInfo,
 * and null views are ignored.
 */
package com.privenex.common;

import android.content.res.Configuration;
import android.view.View;

import java.util.List;

public class UxDialogManager {

	private UxDialogInfo m_oDialogInfo = new UxDialogInfo();

	public void register(View oParent, UxDialogInfo.IDialogStatusListener oListener, List<Object> oInfoList) {
		if (oParent != null) {
			m_oDialogInfo.add(oParent, oListener, oInfoList);
		}
	}

	public void unregister(View oParent) {
		if (oParent != null) {
			m_oDialogInfo.remove(oParent);
		}
	}

	/**
	 * Empties the registry when the object is finalized.
	 */
	@Override
	public void finalize() {
		if (m_oDialogInfo != null) {
			m_oDialogInfo.clear();
			m_oDialogInfo = null;
		}
	}

	/**
	 * The length check must come first because getItemList returns null for an empty map.
	 * Iterating the copied key list also lets a listener unregister its view during the callback.
	 */
	public void onLocale() {
		if (m_oDialogInfo.length() < 1)
			return;

		List<View> oKeyList = m_oDialogInfo.getItemList();
		for (View item : oKeyList) {
			if (item.getVisibility() == View.VISIBLE) {
				UxDialogInfo.IDialogStatusListener listener = m_oDialogInfo.getListenerFromEntry(item);
				if (listener != null) {
					List<Object> infoList = m_oDialogInfo.getInfoListFromEntry(item);
					listener.onLocaleChanged(infoList);
				}
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (m_oDialogInfo.length() < 1)
			return;

		List<View> oKeyList = m_oDialogInfo.getItemList();
		for (View item : oKeyList) {
			if (item.getVisibility() == View.VISIBLE) {
				UxDialogInfo.IDialogStatusListener listener = m_oDialogInfo.getListenerFromEntry(item);
				if (listener != null) {
					List<Object> infoList = m_oDialogInfo.getInfoListFromEntry(item);
					listener.onOrientationChanged(newConfig, infoList);
				}
			}
		}
	}
}
