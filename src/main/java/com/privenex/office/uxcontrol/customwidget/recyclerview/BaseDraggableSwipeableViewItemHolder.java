/*
 * Row holder for draggable, swipeable lists. It keeps the row view, the drag handle and a
 * read-only flag that RecyclerListViewFragment checks before it allows a swipe.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 끌기/밀기 목록의 한 줄. 하위 클래스는 끌기 손잡이와, 밀었을 때 드러나는 뒤쪽 버튼(개수와 그림)을 알려 준다.
 * 읽기 전용이면 밀기로 지울 수 없다.
 */
public abstract class BaseDraggableSwipeableViewItemHolder extends RecyclerView.ViewHolder {

	private boolean mReadOnly = false;
	/** 줄 전체 (선택 표시를 한다) */
	public final View mContainer;
	/** 끌기 손잡이 (없으면 null) */
	public final View mDragHandle;

	public BaseDraggableSwipeableViewItemHolder(View itemView) {
		super(itemView);
		mContainer = itemView;
		// getDragHandle is called from this constructor before any subclass field initializers
		// run, so implementations may only use itemView.
		mDragHandle = getDragHandle(itemView);
	}

	/** 누르고 끌 수 있는 부분. null 이면 줄 전체를 길게 눌러 끈다. */
	protected abstract View getDragHandle(View itemView);

	/** 밀었을 때 드러나는 버튼 수 (0 이면 밀 수 없다) */
	protected abstract int getBackgroundButtonCount();

	/**
	 * RecyclerListViewFragment treats 0 as no button and disables the swipe that would reveal it;
	 * the same holds for the right button.
	 */
	protected abstract int getBackgroundLeftButtonResId();

	protected abstract int getBackgroundRightButtonResId();

	public void setReadOnly(boolean readOnly) {
		mReadOnly = readOnly;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}
}
