/*
 * Connects the storage list model to a view: it creates the model, passes model callbacks and
 * account requests straight through to the view, and exposes the model's lists.
 */
package com.privenex.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {

	private FmtHomeNavigatorStorageListView		mView;
	private FmtHomeNavigatorStorageListModel	mModel;
	
	public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListView view) {
		this.mView 	= view;
		// The view is stored first because constructing the model immediately loads all three
		// lists, which calls back into loadAccount and the onLoad methods that use mView.
		this.mModel = new FmtHomeNavigatorStorageListModel(this);
	}

	@Override
	public void updateUI() {
		mModel.loadPrimaryStorageData();
		mModel.loadSecondaryStorageData();
		mModel.loadThirdStorageData();
	}
	
	@Override
	public ArrayList<UIStorageInfo> getPrimaryStorageList() {
		return mModel.getPrimaryStorageList();
	}

	@Override
	public ArrayList<UIStorageInfo> getSecondaryStorageList() {
		return mModel.getSecondaryStorageList();
	}

	@Override
	public ArrayList<UIStorageInfo> getThirdStorageList() {
		return mModel.getThirdStorageList();
	}
	
	@Override
	public List<Account> loadAccount() {
		return mView.loadAccount();
	}
	
	@Override
	public boolean isFirstFavorite() {
		return mView.isFirstFavorite();
	}
	
	@Override
	public void onLoadPrimaryStorageList() {
		mView.onLoadPrimaryStorageList();
	}

	@Override
	public void onLoadSecondaryStorageList() {
		mView.onLoadSecondaryStorageList();
	}

	@Override
	public void onLoadThirdStorageList() {
		mView.onLoadThirdStorageList();
	}
}
