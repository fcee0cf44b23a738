/*
 * Hosts one function list on phones, choosing the fragment from the category extra, and closes
 * with RESULT_OK once onItemClicked runs.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.word.office.document.word.reader.R;

/**
 * 폰에서 함수 분류 하나의 목록을 보이는 화면. 분류(EXTRA_CATEGORY: -1 최근, 그 밖은 "더 많은 함수" 분류 번호)를
 * 받아 목록 fragment 를 띄우고, 함수를 고르면(onItemClicked) RESULT_OK 로 닫힌다.
 */
public class UiSheetFunctionContentActivityForPhone extends AppCompatActivity {

	public static final String EXTRA_CATEGORY = "category";
	public static final String EXTRA_TITLE = "title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		// The fragment transaction below attaches by this id, so the container must have it before
		// the commit.
		content.setId(R.id.fragment_container);
		setContentView(content);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (getSupportActionBar() != null && title != null)
			getSupportActionBar().setTitle(title);
		// After re-creation the fragment manager restores the list fragment itself. Adding it
		// again would stack a second copy.
		if (savedInstanceState != null)
			return;
		// A missing extra defaults to -1, so the recent list is shown.
		int category = getIntent().getIntExtra(EXTRA_CATEGORY, -1);
		Fragment fragment = category < 0 ? UiSheetRecentlyUsedFragment.newInstance(this, true)
				: UiSheetMoreFunctionContentFragment.newInstance(this, true, category, title);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
	}

	/** 함수를 골랐다: 목록 fragment 가 입력을 이미 보냈으므로 닫기만 한다. */
	public void onItemClicked(int position) {
		setResult(RESULT_OK);
		finish();
	}
}
