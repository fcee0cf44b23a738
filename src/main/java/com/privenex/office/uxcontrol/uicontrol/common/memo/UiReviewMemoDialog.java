/*
 * Shows one memo at a time in the document's memo panel and writes edits back to the engine. The
 * constructor builds the view through Memo, wires the buttons in init, and adds the hidden view to
 * panel_memo or, if that is missing, to the content root. load pulls text, author and date from
 * the engine and records the text as mLoadedText. setMemo writes only when the edited text differs
 * from that baseline, and it runs before hiding and before moving to another memo so edits are not
 * lost. For edit type 2, author, date and add are skipped.
 */
package com.privenex.office.uxcontrol.uicontrol.common.memo;

import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.customwidget.DoubleTapEditText;
import com.word.office.document.word.reader.R;

import java.util.Date;

/**
 * 문서의 메모(시트는 셀 메모) 창. 문서 화면의 panel_memo 안에 붙고, 이전/다음 메모로 옮겨 가며 보고 고칠 수 있다.
 * 닫을 때 바뀐 글을 엔진에 적는다.
 */
public class UiReviewMemoDialog extends Memo implements View.OnClickListener, DoubleTapEditText.EditGestureListner {

	private final UxDocViewerBase mActivity;
	private ViewGroup mMemoPanel;
	private TextView mAuthor;
	private TextView mTime;
	/**
	 * Text as last loaded or written, the baseline setMemo compares against. It is empty before
	 * the first load.
	 */
	private String mLoadedText = "";

	public UiReviewMemoDialog(UxDocViewerBase activity, int nLayout) {
		super(activity, nLayout);
		mActivity = activity;
		// Doc type 2 selects edit type 2. Every other doc type uses 0.
		setDocEditType(activity.getDocType() == 2 ? 2 : 0);
		init();
		// Falls back to the activity's content root when the layout has no memo panel.
		mMemoPanel = (ViewGroup) activity.findViewById(R.id.panel_memo);
		if (mMemoPanel == null)
			mMemoPanel = (ViewGroup) activity.findViewById(android.R.id.content);
		mMemoView.setVisibility(View.GONE);
		mMemoPanel.addView(mMemoView);
	}

	@Override
	protected void init() {
		mMemoContent = (DoubleTapEditText) mMemoView.findViewById(R.id.et_memo_content);
		mMemoContent.setEditGestureListner(this);
		mMemoContent.setUseDoubleTapChangeMode(true);
		mAuthor = (TextView) mMemoView.findViewById(R.id.memo_author);
		mTime = (TextView) mMemoView.findViewById(R.id.memo_time);
		((TextView) mMemoView.findViewById(R.id.tv_memo_title)).setText(R.string.string_ui_inline_memo);
		for (int id : new int[] { R.id.ib_memo_delete, R.id.ib_memo_prev, R.id.ib_memo_next, R.id.ib_memo_close, R.id.ib_memo_done })
			((ImageButton) mMemoView.findViewById(id)).setOnClickListener(this);
	}

	private void load() {
		String text = getMemoTextFromEngine();
		// Engine text is trimmed and null becomes empty. An untouched memo therefore compares
		// equal and isn't rewritten, even if the engine's copy had surrounding spaces.
		mLoadedText = text == null ? "" : text.trim();
		mMemoContent.setText(mLoadedText);
		if (mDocEditType != 2) {
			mAuthor.setText(getMemoAuthor());
			mTime.setText(getMemoDate());
		}
	}

	@Override
	public void show(boolean isFromCreate) {
		load();
		// Editable only when opened for creation. Otherwise editing is turned off.
		mMemoContent.setEditable(isFromCreate);
		mMemoView.setVisibility(View.VISIBLE);
		if (isFromCreate)
			mMemoContent.requestFocus();
	}

	/** 새 메모를 만들고 편집 상태로 연다. */
	public void addNewMemo() {
		if (mDocEditType != 2)
			add("", DateFormat.getDateFormat(mContext).format(new Date()));
		show(true);
	}

	/** 바뀐 글을 엔진에 적는다. */
	public void setMemo() {
		String text = mMemoContent.getText().toString();
		// Writes only on change, then moves the baseline, so a second call doesn't write again.
		if (!text.equals(mLoadedText)) {
			setMemoTextToEngine(text);
			mLoadedText = text;
		}
	}

	@Override
	public void hide() {
		// Edits are saved before the view is hidden. Close, done and back all pass through here.
		setMemo();
		mMemoContent.onBackPressed();
		mMemoView.setVisibility(View.GONE);
	}

	@Override
	public boolean isShowing() {
		return mMemoView.getVisibility() == View.VISIBLE;
	}

	public void onBackPressed() {
		hide();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ib_memo_close || id == R.id.ib_memo_done) {
			hide();
		} else if (id == R.id.ib_memo_delete) {
			// Delete hides the view without calling setMemo, so pending edits are not written.
			delete();
			mMemoView.setVisibility(View.GONE);
		} else if (id == R.id.ib_memo_prev) {
			// Saves before moving, so the edit goes with the memo it was made in, then loads the
			// memo moved to.
			setMemo();
			movePrev();
			load();
		} else if (id == R.id.ib_memo_next) {
			setMemo();
			moveNext();
			load();
		}
	}

	@Override
	public boolean onSingleTapConfirmed(View view, MotionEvent e) {
		// Single taps are not consumed.
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed(View view, MotionEvent e) {
		// Double taps are reported as handled.
		return true;
	}
}
