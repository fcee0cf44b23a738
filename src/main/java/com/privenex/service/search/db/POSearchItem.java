/*
 * Plain value holder filled through setters; only the search key can be read back, as the class
 * has no getter for type or date.
 */
package com.privenex.service.search.db;

/**
 * 검색 기록 한 건 (HISTORY 테이블의 한 행).
 */
public class POSearchItem {

	private String mSearchKey;
	private int mSearchType;
	private long mSearchDate;

	public POSearchItem() {
	}

	public String getSearchKey() {
		return mSearchKey;
	}

	public void setSearchKey(String searchKey) {
		mSearchKey = searchKey;
	}

	public void setSearchType(int searchType) {
		mSearchType = searchType;
	}

	public void setSearchDate(long searchDate) {
		mSearchDate = searchDate;
	}
}
