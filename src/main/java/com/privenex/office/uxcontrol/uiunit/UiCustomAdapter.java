/*
 * Serves as the ArrayAdapter base for list and drag-and-drop controls. Each constructor records
 * exactly one owner and leaves the other null. getView returns the recycled convert view untouched
 * or inflates nResourceId, so subclasses override it, call super and fill in the view they get
 * back.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * UiUnit_ListControl 또는 drag & drop list control 에 붙이는 adapter.
 * getView 는 item layout 을 inflate(또는 재사용)만 하고, 내용은 하위 클래스가 채운다.
 */
public class UiCustomAdapter<T> extends ArrayAdapter<T> {

	protected final int m_nResourceId;
	protected final LayoutInflater m_oInflater;
	/** 이 adapter 를 가진 list control (일반 list 일 때) */
	protected UiUnit_ListControl m_oOwner;
	/** 이 adapter 를 가진 drag & drop list control */
	protected UiUnit_DndListControlBase m_oDndOwner;

	public UiCustomAdapter(Context oContext, int nResourceId, List<T> oItems, UiUnit_ListControl oOwner) {
		super(oContext, nResourceId, oItems);
		m_nResourceId = nResourceId;
		m_oInflater = LayoutInflater.from(oContext);
		m_oOwner = oOwner;
	}

	public UiCustomAdapter(Context oContext, int nResourceId, List<T> oItems, UiUnit_DndListControlBase oDndOwner) {
		super(oContext, nResourceId, oItems);
		m_nResourceId = nResourceId;
		m_oInflater = LayoutInflater.from(oContext);
		m_oDndOwner = oDndOwner;
	}

	@Override
	public View getView(int nPosition, View oConvertView, ViewGroup oParent) {
		// A recycled view is passed back with its old content; refreshing it is the subclass's
		// job.
		if (oConvertView != null)
			return oConvertView;
		// The parent is passed only for layout params; the list attaches the view itself, so
		// attachToRoot is false.
		return m_oInflater.inflate(m_nResourceId, oParent, false);
	}
}
