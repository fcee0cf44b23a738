/*
 * Shows a BaseAdapter's item views in a RecyclerView, wrapping each one in a FrameLayout through a
 * private bridge adapter, so ListView-style adapters can be reordered by dragging with
 * ItemTouchHelper. Changes in the custom adapter reach the bridge through a DataSetObserver. A
 * drag moves only the on-screen rows. The start and end positions are tracked and given once to
 * DropListener when the drag ends, and the listener must then change the data itself. One checked
 * position drives each frame's activated state, and the orientation decides drag directions,
 * divider side and frame sizing.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 끌어서 순서를 바꿀 수 있는 목록 unit (RecyclerView 위에 BaseAdapter 를 얹는다).
 * 항목 하나를 선택(check) 상태로 가진다. 길게 눌러 끌어 놓으면 DropListener.drop(from, to) 를 부른다.
 * 항목을 누르면 eUE_ItemSelected 에 묶인 명령을 위치와 함께 보낸다.
 */
public abstract class UiUnit_DndListControlBase extends UiUnitView {

	public interface DropListener {
		void drop(int nFrom, int nTo);
	}

	/** 길게 눌러 끌기를 허용할지 */
	public boolean m_bIsActiveLongClickDrag = false;
	/** 끌기가 시작되었는지 */
	public boolean m_bIsStartDrag = false;

	protected final LinearLayoutManager m_oLayoutManager;
	private BaseAdapter m_oCustomAdapter;
	private final BridgeAdapter m_oBridge = new BridgeAdapter();
	private final ItemTouchHelper m_oTouchHelper;
	private DropListener m_oDropListener;
	/**
	 * Only CHOICE_MODE_NONE is told apart, and it blocks setItemChecked; every other value behaves
	 * as single choice.
	 */
	private int m_nChoiceMode = AbsListView.CHOICE_MODE_SINGLE;
	/**
	 * -1 means nothing is checked; this class does not shift the value when items are dropped or
	 * removed.
	 */
	private int m_nCheckedPosition = -1;
	private int m_nDividerHeight = 0;
	private int m_nSelectorResId = 0;
	/**
	 * Both are -1 outside a drag; they start equal at drag start, and m_nDragTo follows each
	 * onMove.
	 */
	private int m_nDragFrom = -1;
	private int m_nDragTo = -1;

	/**
	 * Any change or invalidation of the custom adapter becomes a full refresh of the bridge.
	 */
	private final DataSetObserver m_oObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			m_oBridge.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			m_oBridge.notifyDataSetChanged();
		}
	};

	/**
	 * The frame's single child is the view returned by the custom adapter.
	 */
	private static class Holder extends RecyclerView.ViewHolder {
		final FrameLayout m_oFrame;

		Holder(FrameLayout oFrame) {
			super(oFrame);
			m_oFrame = oFrame;
		}
	}

	private class BridgeAdapter extends RecyclerView.Adapter<Holder> {
		@Override
		public Holder onCreateViewHolder(ViewGroup oParent, int nViewType) {
			FrameLayout oFrame = new FrameLayout(oParent.getContext());
			// The frame fills the cross axis: matching width with wrapped height when vertical,
			// and the reverse when horizontal.
			boolean bVertical = m_oLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
			oFrame.setLayoutParams(new RecyclerView.LayoutParams(bVertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
					bVertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
			final Holder oHolder = new Holder(oFrame);
			oFrame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the holder is being removed or awaits layout, so the click
					// is ignored.
					int nPosition = oHolder.getAdapterPosition();
					if (nPosition == RecyclerView.NO_POSITION)
						return;
					// The item is checked before the event is sent, so the listener already sees
					// the new getCheckedItemPosition; the position is the only param.
					setItemChecked(nPosition);
					sendEvent(UiEnum.EUnitEvent.eUE_ItemSelected, nPosition);
				}
			});
			return oHolder;
		}

		@Override
		public void onBindViewHolder(Holder oHolder, int nPosition) {
			// The frame's current child is offered as the convert view, so the custom adapter can
			// reuse it.
			View oOld = oHolder.m_oFrame.getChildCount() > 0 ? oHolder.m_oFrame.getChildAt(0) : null;
			View oNew = m_oCustomAdapter.getView(nPosition, oOld, oHolder.m_oFrame);
			if (oNew != oOld) {
				oHolder.m_oFrame.removeAllViews();
				// A view returned from elsewhere is detached first, since it cannot have two
				// parents.
				if (oNew.getParent() != null)
					((ViewGroup) oNew.getParent()).removeView(oNew);
				oHolder.m_oFrame.addView(oNew);
			}
			// The selector is applied at bind time, so setSelector affects only items bound after
			// the call.
			if (m_nSelectorResId != 0)
				oHolder.m_oFrame.setBackgroundResource(m_nSelectorResId);
			oHolder.m_oFrame.setActivated(isItemChecked(nPosition));
		}

		@Override
		public int getItemCount() {
			// Zero items without an adapter means onBindViewHolder never runs with
			// m_oCustomAdapter null.
			return m_oCustomAdapter == null ? 0 : m_oCustomAdapter.getCount();
		}
	}

	protected UiUnit_DndListControlBase(Context oContext, int nOrientation) {
		super(oContext);
		m_oLayoutManager = new LinearLayoutManager(oContext, nOrientation, false);
		RecyclerView oList = new RecyclerView(oContext);
		oList.setLayoutManager(m_oLayoutManager);
		oList.setAdapter(m_oBridge);
		oList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		oList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// The gap goes before every item except the first, so it appears only between
				// items: with height 8 in a vertical list, item 0 gets top 0 and item 1 gets top
				// 8.
				if (parent.getChildAdapterPosition(view) > 0) {
					if (m_oLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
						outRect.top = m_nDividerHeight;
					else
						outRect.left = m_nDividerHeight;
				}
			}
		});
		m_oTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				// Drag follows the list axis only; swipe flags are 0.
				int nFlags = m_oLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL
						? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
				return makeMovementFlags(nFlags, 0);
			}

			@Override
			public boolean isLongPressDragEnabled() {
				return m_bIsActiveLongClickDrag;
			}

			@Override
			public boolean isItemViewSwipeEnabled() {
				return false;
			}

			@Override
			public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
				super.onSelectedChanged(viewHolder, actionState);
				if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
					m_bIsStartDrag = true;
					// Starting both at the same position means a drag that never moves ends with
					// nFrom equal to nTo.
					m_nDragFrom = m_nDragTo = viewHolder.getAdapterPosition();
				}
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
				// Only the on-screen rows shift; the custom adapter's data stays put. Dragging
				// item 2 down past items 3 and 4 calls onMove twice and leaves m_nDragTo at 4.
				m_nDragTo = to.getAdapterPosition();
				m_oBridge.notifyItemMoved(from.getAdapterPosition(), m_nDragTo);
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			}

			@Override
			public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
				// 목록이 layout 중일 때(끌기 복귀 animation 이 끝나는 경우)는 adapter 를 바꿀 수 없으므로 다음 차례로 미룬다.
				if (recyclerView.isComputingLayout()) {
					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							clearView(recyclerView, viewHolder);
						}
					});
					return;
				}
				super.clearView(recyclerView, viewHolder);
				// The state is copied and reset before any callback, so the next drag starts from
				// -1.
				int nFrom = m_nDragFrom, nTo = m_nDragTo;
				m_nDragFrom = m_nDragTo = -1;
				m_bIsStartDrag = false;
				// A real move calls drop(2, 4) and skips the refresh here, so the listener's data
				// change must arrive through the custom adapter's notify; a drop back at 2, or no
				// listener, triggers a refresh that puts rows back in data order.
				if (nFrom >= 0 && nTo >= 0 && nFrom != nTo && m_oDropListener != null)
					m_oDropListener.drop(nFrom, nTo);
				else
					m_oBridge.notifyDataSetChanged();
			}
		});
		m_oTouchHelper.attachToRecyclerView(oList);
		m_oNativeView = oList;
	}

	@Override
	public RecyclerView getNativeView() {
		return (RecyclerView) m_oNativeView;
	}

	public void setCustomAdapter(BaseAdapter oAdapter) {
		// The old adapter is unregistered so its later changes no longer refresh this list; null
		// leaves the list empty.
		if (m_oCustomAdapter != null)
			m_oCustomAdapter.unregisterDataSetObserver(m_oObserver);
		m_oCustomAdapter = oAdapter;
		if (oAdapter != null)
			oAdapter.registerDataSetObserver(m_oObserver);
		m_oBridge.notifyDataSetChanged();
	}

	public BaseAdapter getCustomAdapter() {
		return m_oCustomAdapter;
	}

	public void setDropListener(DropListener oListener) {
		m_oDropListener = oListener;
	}

	/** 스크롤 상태를 AbsListView 의 것과 같은 값(0 멈춤, 1 끄는 중, 2 fling)으로 알린다. view 인자는 null 이다. */
	public void setOnScrollListener(final AbsListView.OnScrollListener oListener) {
		// Each call adds another listener without removing earlier ones. RecyclerView's
		// scroll-state values 0, 1 and 2 are passed through unchanged. The visible count is last
		// minus first plus one: with first 3 and last 7, onScroll gets 5.
		getNativeView().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				oListener.onScrollStateChanged(null, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int nFirst = getFirstVisiblePosition();
				oListener.onScroll(null, nFirst, getLastVisiblePosition() - nFirst + 1, getCount());
			}
		});
	}

	public void setChoiceMode(int nChoiceMode) {
		m_nChoiceMode = nChoiceMode;
	}

	/** 목록은 항상 맨 위부터 보여 주므로 transcript mode 는 따로 쓰지 않는다. */
	public void setTranscriptMode(int nMode) {
	}

	public void setDividerHeight(int nHeight) {
		m_nDividerHeight = nHeight;
		// Invalidating re-runs getItemOffsets, so the new gap applies to items already laid out.
		getNativeView().invalidateItemDecorations();
	}

	public void setSelector(int nResId) {
		m_nSelectorResId = nResId;
	}

	public void setKeyboardEventAccepted(boolean bAccepted) {
		// Both flags are set so the list can take key focus in touch mode too.
		getNativeView().setFocusable(bAccepted);
		getNativeView().setFocusableInTouchMode(bAccepted);
	}

	public int getCheckedItemPosition() {
		return m_nCheckedPosition;
	}

	public boolean isItemChecked(int nPosition) {
		return nPosition >= 0 && nPosition == m_nCheckedPosition;
	}

	public void setItemChecked(int nPosition) {
		if (m_nChoiceMode == AbsListView.CHOICE_MODE_NONE)
			return;
		int nOld = m_nCheckedPosition;
		m_nCheckedPosition = nPosition;
		// The range checks skip positions beyond the current count, but the new position is stored
		// either way.
		if (nOld >= 0 && nOld < m_oBridge.getItemCount())
			m_oBridge.notifyItemChanged(nOld);
		if (nPosition >= 0 && nPosition < m_oBridge.getItemCount())
			m_oBridge.notifyItemChanged(nPosition);
	}

	public int getCount() {
		return m_oBridge.getItemCount();
	}

	public int getFirstVisiblePosition() {
		return m_oLayoutManager.findFirstVisibleItemPosition();
	}

	public int getLastVisiblePosition() {
		return m_oLayoutManager.findLastVisibleItemPosition();
	}

	public void scrollToPosition(int nPosition) {
		// Out-of-range positions are ignored.
		if (nPosition >= 0 && nPosition < getCount())
			getNativeView().scrollToPosition(nPosition);
	}

	/**
	 * 항목 위에서 길게 누른 것처럼 nIndex 항목의 끌기를 시작한다 (좌표는 누른 자리, 끌기 시작에는 쓰지 않는다).
	 */
	public void onFakeInterceptTouchEvent(int nAction, int nX, int nY, int nRawX, int nRawY, int nIndex) {
		// Only an item currently laid out has a holder, so an off-screen nIndex does nothing.
		// ItemTouchHelper.startDrag does not consult isLongPressDragEnabled, so this works even
		// when m_bIsActiveLongClickDrag is false; nAction and the coordinates are not used.
		RecyclerView.ViewHolder oHolder = getNativeView().findViewHolderForAdapterPosition(nIndex);
		if (oHolder != null)
			m_oTouchHelper.startDrag(oHolder);
	}
}
