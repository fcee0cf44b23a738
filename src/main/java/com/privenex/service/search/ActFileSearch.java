/*
 * Hosts the search screen: it sets up the toolbar, the search view with its input filter and a
 * history suggestion adapter, then hands nearly every lifecycle event, the back key, orientation
 * changes, activity results and fragment binding to one UISearchController. The controller is
 * created at the end of onCreate but receives the search view only in onPostCreate, so it cannot
 * react to queries before then. The UIControllerChannel queries are answered purely by asking the
 * controller.
 */
package com.privenex.service.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.search.adapter.SearchKeyAdapter;
import com.word.office.document.word.reader.R;

/**
 * 파일 검색 화면. 홈에서 request code 3000 으로 시작되며, 결과를 누르면 UISearchController 가
 * RESULT_OK 와 extra "fileItem" 으로 끝낸다. fragment 의 binding 은 controller 로 넘긴다.
 */
public class ActFileSearch extends AppCompatActivity implements UIControllerChannel {

	private UISearchController mController;
	private POSearchView mSearchView;
	private SearchKeyAdapter mSearchKeyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_file_search);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Must follow setSupportActionBar, which is what gives the activity a support action bar
		// to configure here.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mSearchView = (POSearchView) findViewById(R.id.searchView);
		// Shows the query field expanded from the start rather than collapsed behind a search
		// icon.
		mSearchView.setIconifiedByDefault(false);
		mSearchView.init();
		// The inner edit text is looked up by the support library id; if it is absent, the input
		// filter is simply not applied.
		TextView searchText = (TextView) mSearchView.findViewById(android.support.design.R.id.search_src_text);
		if (searchText != null)
			searchText.setFilters(new SearchInputFilter(this).getFilters());

		// 검색 기록: 입력 중인 글자를 포함하는 이전 검색어를 제안한다.
		mSearchKeyAdapter = new SearchKeyAdapter(this);
		mSearchView.setSuggestionsAdapter(mSearchKeyAdapter);
		mSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				// Returning false leaves highlighting a suggestion to the view's default
				// behaviour.
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				// A null key leaves the query untouched; otherwise submit true runs the search as
				// if the key had been typed and submitted.
				String key = mSearchKeyAdapter.getSearchKey(position);
				if (key != null)
					mSearchView.setQuery(key, true);
				// Returning true stops the SearchView from also writing its own suggestion text
				// into the query.
				return true;
			}
		});

		mController = new UISearchController(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// FmtSearchResult binds itself in onActivityCreated (during onStart), so the query
		// listener can be set only now.
		mController.setSearchView(mSearchView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mController.onResume();
	}

	@Override
	protected void onDestroy() {
		mController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The controller is notified before the platform finish runs.
		mController.onFinished();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The controller sees the back key first; when it returns true the key is consumed and the
		// screen stays open.
		if (mController.onBackPressed())
			return;
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The toolbar up arrow goes through the same back handling, so the controller can
			// consume it too.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mController.onChagedOrientation(newConfig.orientation);
	}

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		// The fragment gets back the controller as its channel, not this activity.
		return mController.onFragmentBinded(tag, fragment);
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		// finish() has already dropped the search drive; the controller still unbinds.
		if (mController != null)
			mController.onFragmentUnbinded(tag, fragment);
	}

	@Override
	public UIHomeStatus getUIStatus() {
		return mController.getUIStatus();
	}

	@Override
	public boolean isActionMode() {
		return mController.isActionMode();
	}

	@Override
	public boolean isNavigationShow() {
		return mController.isNavigationShow();
	}

	@Override
	public boolean isRightPanelShow() {
		return mController.isRightPanelShow();
	}
}
