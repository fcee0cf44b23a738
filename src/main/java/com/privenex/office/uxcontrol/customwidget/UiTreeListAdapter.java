/*
 * Adapter that turns a fixed, depth-first list of TreeEntry nodes into list rows. mVisible holds
 * the entries whose ancestors are all expanded, in mEntries order, and is rebuilt only in
 * notifyDataSetChanged; every position, row tag and click refers to it. getView builds or reuses a
 * row whose child 0 is the handle and child 1 the subclass content.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 나무 구조 목록의 adapter. 항목은 깊이 우선 순서의 평평한 목록(entries)으로 받고, 부모가 모두 펼쳐진 항목만 보인다.
 * 각 줄은 [들여쓰기][펼침 손잡이][하위 클래스가 만든 내용] 이다. 줄과 손잡이의 tag 는 보이는 위치(Integer)이고,
 * 손잡이를 누르면 onClick 이 그 항목을 펼치거나 접는다.
 */
public abstract class UiTreeListAdapter<T> extends BaseAdapter implements View.OnClickListener {

	/** 나무의 한 항목. 만들 때 부모의 자식 목록에 들어간다. */
	public static class TreeEntry<T> {
		private final T mItem;
		private final TreeEntry<T> mParent;
		private final List<TreeEntry<T>> mChildren = new ArrayList<TreeEntry<T>>();
		private boolean mClicked = false;
		private boolean mExpanded = false;

		public TreeEntry(T item, TreeEntry<T> parent) {
			mItem = item;
			mParent = parent;
			if (parent != null)
				parent.mChildren.add(this);
		}

		public T getItem() { return mItem; }
		public List<TreeEntry<T>> getChildren() { return mChildren; }
		public TreeEntry<T> getParent() { return mParent; }
		public boolean isClicked() { return mClicked; }
		public void setClick() { mClicked = true; }
		public boolean isExpanded() { return mExpanded; }

		public int getDepth() {
			int depth = 0;
			for (TreeEntry<T> p = mParent; p != null; p = p.mParent)
				depth++;
			return depth;
		}

		/**
		 * A root is always shown. Collapsing a parent hides all its descendants but leaves their
		 * own mExpanded flags, so expanding again restores the sub-tree as it was.
		 */
		boolean isShown() {
			for (TreeEntry<T> p = mParent; p != null; p = p.mParent)
				if (!p.mExpanded)
					return false;
			return true;
		}
	}

	private final Context mContext;
	private final List<TreeEntry<T>> mEntries;
	private final List<TreeEntry<T>> mVisible = new ArrayList<TreeEntry<T>>();

	public UiTreeListAdapter(Context context, List<TreeEntry<T>> entries) {
		mContext = context;
		mEntries = entries;
	}

	public Context getContext() {
		return mContext;
	}

	/** 줄의 내용 view. parent 는 그 줄(tag 가 보이는 위치)이다. */
	public abstract View getView(TreeEntry<T> entry, View convertView, ViewGroup parent);

	@Override
	public void notifyDataSetChanged() {
		mVisible.clear();
		for (TreeEntry<T> entry : mEntries)
			if (entry.isShown())
				mVisible.add(entry);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Builds mVisible on first use, so no notifyDataSetChanged call is needed after
		// construction; later changes to the entries still need one.
		if (mVisible.isEmpty() && !mEntries.isEmpty())
			notifyDataSetChanged();
		return mVisible.size();
	}

	public TreeEntry<T> getEntry(Integer position) {
		return mVisible.get(position);
	}

	@Override
	public T getItem(int position) {
		return mVisible.get(position).getItem();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 손잡이를 누르면 펼치거나 접는다. */
	@Override
	public void onClick(View v) {
		// The tag is the visible position getView set, read against the current mVisible.
		TreeEntry<T> entry = getEntry((Integer) v.getTag());
		entry.mExpanded = !entry.mExpanded;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		ImageView handle;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			handle = new ImageView(mContext);
			handle.setOnClickListener(this);
			row.addView(handle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			handle = (ImageView) row.getChildAt(0);
		}
		TreeEntry<T> entry = mVisible.get(position);
		row.setTag(position);
		handle.setTag(position);
		if (entry.getChildren().isEmpty()) {
			// INVISIBLE rather than GONE keeps the handle's width, so leaf and parent content at
			// the same depth line up.
			handle.setVisibility(View.INVISIBLE);
		} else {
			handle.setVisibility(View.VISIBLE);
			handle.setImageResource(entry.isExpanded() ? R.drawable.p7_pn_ico_tree_minus : R.drawable.p7_pn_ico_tree_plus);
		}
		int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, mContext.getResources().getDisplayMetrics());
		// 28 dp per level: depth 2 on a density 2 screen gives 56 px per level and 112 px of
		// padding.
		row.setPadding(indent * entry.getDepth(), 0, 0, 0);
		View oldContent = row.getChildCount() > 1 ? row.getChildAt(1) : null;
		// The subclass may return the view it was given; a different view replaces child 1.
		View content = getView(entry, oldContent, row);
		if (content != oldContent) {
			if (oldContent != null)
				row.removeView(oldContent);
			row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
