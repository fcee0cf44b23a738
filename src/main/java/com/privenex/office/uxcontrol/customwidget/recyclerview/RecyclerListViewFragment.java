/*
 * Builds a full-size vertical RecyclerView, attaches the subclass's adapter with this fragment as
 * its EventListener, and wires one ItemTouchHelper for both drag and swipe. A drag reorders the
 * data provider and the adapter together. A swipe is turned into the matching background-button
 * callback, and the row is rebound so it returns to place. Subclasses choose the swipe directions
 * for each row through their holders' button ids, button count and read-only flag.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.uxcontrol.customwidget.recyclerview.animator.SwipeDismissItemAnimator;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;

/**
 * 리본 메뉴로 띄우는 RecyclerView 목록 (예: PDF 주석 목록). 하위 클래스가 자료와 adapter 를 주고,
 * 끌어서 옮기기(useDragFeature)와 밀기(useSwipeFeature)를 켠다. 줄을 밀면 그 방향의 뒤쪽 버튼을 누른 것으로
 * onBackgroundRight/LeftButtonClicked 를 부르고 줄은 제자리로 돌아간다 (지울지는 하위 클래스가 정한다).
 */
public abstract class RecyclerListViewFragment extends UiCommonBaseFragment
		implements BaseDraggableSwipeableItemAdapter.EventListener {

	private RecyclerView mRecyclerView;

	protected abstract com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider getDataProvider();

	protected abstract BaseDraggableSwipeableItemAdapter getAdapter();

	protected abstract boolean useDragFeature();

	protected abstract boolean useSwipeFeature();

	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRecyclerView = new RecyclerView(inflater.getContext());
		mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		mRecyclerView.setItemAnimator(new SwipeDismissItemAnimator());
		final BaseDraggableSwipeableItemAdapter adapter = getAdapter();
		// The listener must be set before rows are shown, because taps are forwarded only when a
		// listener is present.
		adapter.setEventListener(this);
		mRecyclerView.setAdapter(adapter);

		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
				BaseDraggableSwipeableViewItemHolder h = (BaseDraggableSwipeableViewItemHolder) holder;
				// Drag is vertical only, matching the LinearLayoutManager's default vertical
				// orientation.
				int drag = useDragFeature() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
				int swipe = 0;
				// A left swipe reveals the right button and needs its resource id. A right swipe
				// needs the left button id and at least two buttons. Example: a count of 1 with
				// both ids set gives LEFT only, and a read-only row gets no swipe at all.
				if (useSwipeFeature() && !h.isReadOnly()) {
					if (h.getBackgroundRightButtonResId() != 0)
						swipe |= ItemTouchHelper.LEFT;
					if (h.getBackgroundLeftButtonResId() != 0 && h.getBackgroundButtonCount() > 1)
						swipe |= ItemTouchHelper.RIGHT;
				}
				return makeMovementFlags(drag, swipe);
			}

			@Override
			public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// The provider is moved first and the adapter is told afterwards, so the rebinds
				// that follow read the new order.
				getDataProvider().moveItem(from.getAdapterPosition(), to.getAdapterPosition());
				adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
				int position = holder.getAdapterPosition();
				// Rebinding the swiped row brings it back into view; the row stays in the list
				// unless the callback removes it.
				adapter.notifyItemChanged(position);
				// LEFT maps to the right button, and the only other direction allowed, RIGHT, maps
				// to the left button.
				if (direction == ItemTouchHelper.LEFT)
					onBackgroundRightButtonClicked(holder.itemView, position);
				else
					onBackgroundLeftButtonClicked(holder.itemView, position);
			}
		}).attachToRecyclerView(mRecyclerView);
		return mRecyclerView;
	}
}
