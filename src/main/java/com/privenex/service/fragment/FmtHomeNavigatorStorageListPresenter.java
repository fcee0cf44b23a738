/*
 * Declares the presenter contract for the home navigator storage lists. The model calls the onLoad
 * callbacks and loadAccount, the UI reads the three lists and can trigger updateUI, and the nested
 * view interface receives what the presenter forwards.
 */
package com.privenex.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public interface FmtHomeNavigatorStorageListPresenter {
	
	void updateUI();
	
	ArrayList<UIStorageInfo> getPrimaryStorageList();
	ArrayList<UIStorageInfo> getSecondaryStorageList();
	ArrayList<UIStorageInfo> getThirdStorageList();
	
	List<Account>	loadAccount(); // 참조만 시킴.
	boolean 		isFirstFavorite();
	
	void onLoadPrimaryStorageList();
	void onLoadSecondaryStorageList();
	void onLoadThirdStorageList();
	
	public interface FmtHomeNavigatorStorageListView {
		List<Account>	loadAccount(); // 참조만 시킴.
		boolean			isFirstFavorite();
		
		void onLoadPrimaryStorageList();
		void onLoadSecondaryStorageList();
		void onLoadThirdStorageList();
	}

}
