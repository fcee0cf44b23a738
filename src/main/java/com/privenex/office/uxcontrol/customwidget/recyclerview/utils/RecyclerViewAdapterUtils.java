/*
 * Finds the adapter position of any view nested anywhere inside a RecyclerView row.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public class RecyclerViewAdapterUtils {

	/** view 가 들어 있는 RecyclerView 줄의 위치. 줄 밖이면 RecyclerView.NO_POSITION. */
	public static int getViewHolderPosition(View view) {
		View child = view;
		ViewParent parent = view.getParent();
		// Walks up until the parent is the RecyclerView, so child ends as the row's top-level
		// view. For example, a button inside a layout inside a row ends with child set to the row.
		// Without a RecyclerView ancestor, the result is NO_POSITION.
		while (parent instanceof View && !(parent instanceof RecyclerView)) {
			child = (View) parent;
			parent = parent.getParent();
		}
		if (!(parent instanceof RecyclerView))
			return RecyclerView.NO_POSITION;
		RecyclerView.ViewHolder holder = ((RecyclerView) parent).findContainingViewHolder(child);
		// getAdapterPosition can itself be NO_POSITION for a row whose removal is pending.
		return holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
	}
}
