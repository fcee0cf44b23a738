/*
 * Adapter that shows an AbstractDataProvider's items in a RecyclerView. Item count, stable ids and
 * item data all come from the provider. Subclasses supply the row layout, the holder type and the
 * binding, and row taps go to the EventListener. The listener is read at tap time, so
 * setEventListener may be called after holders exist; RecyclerListViewFragment sets itself as the
 * listener before it attaches the adapter.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.uxcontrol.customwidget.recyclerview.common.data.AbstractDataProvider;

/**
 * AbstractDataProvider 의 항목을 하위 클래스가 정한 layout 으로 보여 주는 RecyclerView adapter.
 * 줄을 누르면 EventListener.onItemViewClicked 를 부른다.
 */
public abstract class BaseDraggableSwipeableItemAdapter extends RecyclerView.Adapter<BaseDraggableSwipeableViewItemHolder> {

	/** 항목 누름, 밀어서 드러난 뒤쪽 버튼 누름, 지움/고정 알림 */
	public interface EventListener {
		void onItemRemoved(int position);
		void onItemPinned(int position);
		void onItemViewClicked(View v, int position);
		void onBackgroundLeftButtonClicked(View itemView, int position);
		void onBackgroundRightButtonClicked(View itemView, int position);
	}

	protected final AbstractDataProvider mDataProvider;
	private EventListener mEventListener;

	public BaseDraggableSwipeableItemAdapter(AbstractDataProvider dataProvider) {
		mDataProvider = dataProvider;
		// Stable ids come from Data.getId, so each item's id must be unique and must stay the same
		// when the provider moves items.
		setHasStableIds(true);
	}

	public void setEventListener(EventListener listener) {
		mEventListener = listener;
	}

	public EventListener getEventListener() {
		return mEventListener;
	}

	public AbstractDataProvider getDataProvider() {
		return mDataProvider;
	}

	protected abstract int getViewHolderLayoutId();

	protected abstract BaseDraggableSwipeableViewItemHolder makeNewViewHolderInstance(View view);

	protected abstract void setupLayout(BaseDraggableSwipeableViewItemHolder holder, int position, AbstractDataProvider.Data item);

	@Override
	public long getItemId(int position) {
		return mDataProvider.getItem(position).getId();
	}

	@Override
	public int getItemCount() {
		return mDataProvider.getCount();
	}

	@Override
	public BaseDraggableSwipeableViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getViewHolderLayoutId(), parent, false);
		final BaseDraggableSwipeableViewItemHolder holder = makeNewViewHolderInstance(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than captured at bind time, so it
				// follows drags. It is NO_POSITION while the row's removal is still pending, and
				// the tap is then dropped.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION && mEventListener != null)
					mEventListener.onItemViewClicked(v, position);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseDraggableSwipeableViewItemHolder holder, int position) {
		// Every bound row is refreshed through setupLayout, which receives the provider's item for
		// this position.
		setupLayout(holder, position, mDataProvider.getItem(position));
	}
}
