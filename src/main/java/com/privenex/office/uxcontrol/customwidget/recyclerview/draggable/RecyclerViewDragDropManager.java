/*
 * Adds long-press drag reordering to a RecyclerView through an ItemTouchHelper, with swipe turned
 * off. createWrappedAdapter returns the adapter unchanged and only remembers it, so it must be
 * called before the callback handles a move; otherwise every move is refused. While a row is
 * dragged, its background is the optional shadow drawable.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview.draggable;

import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.privenex.office.uxcontrol.customwidget.recyclerview.BaseDraggableSwipeableItemAdapter;

/**
 * 길게 눌러 항목을 끌어 순서를 바꾼다. 옮기면 adapter 의 AbstractDataProvider.moveItem 을 부른다.
 * createWrappedAdapter 가 돌려준 adapter 를 RecyclerView 에 붙인 뒤 attachRecyclerView 를 부른다.
 */
public class RecyclerViewDragDropManager {

	private NinePatchDrawable mShadowDrawable;
	private BaseDraggableSwipeableItemAdapter mAdapter;

	public void setDraggingItemShadowDrawable(NinePatchDrawable drawable) {
		mShadowDrawable = drawable;
	}

	@SuppressWarnings("unchecked")
	public <VH extends RecyclerView.ViewHolder> RecyclerView.Adapter<VH> createWrappedAdapter(RecyclerView.Adapter<VH> adapter) {
		if (adapter instanceof BaseDraggableSwipeableItemAdapter)
			mAdapter = (BaseDraggableSwipeableItemAdapter) adapter;
		return adapter;
	}

	public void attachRecyclerView(final RecyclerView recyclerView) {
		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
				// The drag axis follows the layout manager: a horizontal LinearLayoutManager drags
				// left and right, and anything else drags up and down.
				boolean horizontal = rv.getLayoutManager() instanceof LinearLayoutManager
						&& ((LinearLayoutManager) rv.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
				return makeMovementFlags(horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
			}

			@Override
			public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// Without a remembered adapter there is no data provider to update, so the move is
				// refused.
				if (mAdapter == null)
					return false;
				int fromPosition = from.getAdapterPosition();
				int toPosition = to.getAdapterPosition();
				// The provider is reordered before the adapter is told, so rebinds read the new
				// order.
				mAdapter.getDataProvider().moveItem(fromPosition, toPosition);
				mAdapter.notifyItemMoved(fromPosition, toPosition);
				return true;
			}

			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
				super.onSelectedChanged(holder, actionState);
				// holder is null when the selection ends, so the shadow is applied only at the
				// start of a drag.
				if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG && mShadowDrawable != null)
					holder.itemView.setBackground(mShadowDrawable);
			}

			@Override
			public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
				super.clearView(rv, holder);
				// The background is cleared only if it is still the shadow drawable, so a
				// background changed during the drag is left in place.
				if (mShadowDrawable != null && holder.itemView.getBackground() == mShadowDrawable)
					holder.itemView.setBackground(null);
			}

			// Intentionally empty: isItemViewSwipeEnabled returns false and no swipe flags are
			// returned, so this is never reached by a swipe.
			@Override
			public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
			}

			@Override
			public boolean isItemViewSwipeEnabled() {
				return false;
			}
		}).attachToRecyclerView(recyclerView);
	}
}
