/*
 * Data contract for the draggable lists: indexed items with ids, plus removal and reordering by
 * adapter position. Adapters use getId as their stable id.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview.common.data;

/**
 * 끌어서 옮기거나 밀어서 지우는 목록의 자료. 항목은 Data 이고, 목록 순서를 바꾸거나 지울 수 있다.
 */
public abstract class AbstractDataProvider {

	public static abstract class Data {
		public abstract long getId();
	}

	public abstract int getCount();

	public abstract Data getItem(int index);

	public abstract void removeItem(int position);

	public abstract void moveItem(int fromPosition, int toPosition);
}
