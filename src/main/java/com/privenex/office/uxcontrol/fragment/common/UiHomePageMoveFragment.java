/*
 * Builds a numeric field and a Move button, prefilled with the current page and hinting the valid
 * range. Both the keyboard's Go action and the button run movePage, which validates the input,
 * moves to the page and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * 리본의 "이동": 쪽 번호(1 ~ 쪽 수)를 받아 그 쪽으로 간다 (엔진 movePage 6 번 = 지정한 쪽으로).
 */
public class UiHomePageMoveFragment extends UiCommonBaseFragment {

	private EditText m_oPageEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		View rootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout content = (LinearLayout) rootView.findViewById(R.id.fragment_container);

		LinearLayout row = new LinearLayout(getActivity());
		row.setOrientation(LinearLayout.HORIZONTAL);
		m_oPageEdit = new EditText(getActivity());
		m_oPageEdit.setId(R.id.page_move_edit);
		m_oPageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_oPageEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
		m_oPageEdit.setSingleLine(true);
		// The "1 - N" hint uses the page count at creation time and also serves as the error text.
		m_oPageEdit.setHint("1 - " + core.getPageCount());
		m_oPageEdit.setText(String.valueOf(core.getCurrentPageNumber()));
		// Selecting all lets typing replace the prefilled page number.
		m_oPageEdit.selectAll();
		m_oPageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns false when the input is rejected, so the editor action counts as not
				// handled.
				return movePage();
			}
		});
		row.addView(m_oPageEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		Button moveButton = new Button(getActivity());
		moveButton.setId(R.id.page_move_button);
		moveButton.setText(R.string.string_common_button_move);
		moveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movePage();
			}
		});
		row.addView(moveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return rootView;
	}

	/** 입력한 쪽이 범위 안이면 그 쪽으로 가고 닫는다. 범위 밖이나 빈 입력이면 그대로 둔다. */
	private boolean movePage() {
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		int page;
		try {
			// Empty or non-numeric text, or a value out of int range, throws and is ignored
			// without an error mark.
			page = Integer.parseInt(m_oPageEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			return false;
		}
		// The bound uses the current page count. Example: with 12 pages, an input of 15 shows the
		// error "1 - 12" and keeps the popup open.
		if (page < 1 || page > core.getPageCount()) {
			m_oPageEdit.setError(m_oPageEdit.getHint());
			return false;
		}
		core.movePage(6, page);
		// The popup closes only after a successful move.
		UiNavigationController.getInstance().dismiss();
		return true;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_common_button_move);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
