/*
 * Builds the three groups of storage entries shown in the home navigator: a fixed pair of
 * shortcuts, local locations that depend on which cards or USB drives are present, and one entry
 * per linked cloud account. Each load method clears and refills its own list and then notifies the
 * presenter. Callers holding a list from a getter therefore see the same object refilled in place.
 * The constructor already runs all three loads, so the presenter must answer loadAccount and the
 * onLoad callbacks before this model is fully built.
 */
package com.privenex.service.fragment;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListModel {

	/**
	 * Receives the load callbacks and supplies the account list; it is called during construction,
	 * so it must already be usable when passed in.
	 */
	private FmtHomeNavigatorStorageListPresenter	mPresenter;
	
	private ArrayList<UIStorageInfo>	mPrimaryStorageList;
	private ArrayList<UIStorageInfo>	mSecondaryStorageList;
	private ArrayList<UIStorageInfo>	mThirdStorageList;
	
	public FmtHomeNavigatorStorageListModel(FmtHomeNavigatorStorageListPresenter presenter) {
		this.mPresenter = presenter;
		this.initListData();
	}
	// Nav Adapter에서 Storage 정보를 가져가기 위해서 사용..
	public ArrayList<UIStorageInfo> getPrimaryStorageList() { return mPrimaryStorageList; }
	// Nav Adapter에서 Storage 정보를 가져가기 위해서 사용..
	public ArrayList<UIStorageInfo> getSecondaryStorageList() { return mSecondaryStorageList; }
	// Nav Adapter에서 Storage 정보를 가져가기 위해서 사용..
	public ArrayList<UIStorageInfo> getThirdStorageList() { return mThirdStorageList; }
	
	/**
	 * The lists are created only here; later loads only clear and refill them, which keeps
	 * references handed out by the getters valid.
	 */
	private void initListData() {
		this.mPrimaryStorageList = new ArrayList<UIStorageInfo>();
		this.mSecondaryStorageList = new ArrayList<UIStorageInfo>();
		this.mThirdStorageList= new ArrayList<UIStorageInfo>();
		
		this.loadPrimaryStorageData();
		this.loadSecondaryStorageData();
		this.loadThirdStorageData();
	}
	
	public void loadPrimaryStorageData() {
		this.mPrimaryStorageList.clear();
		
		this.mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Recent));
		this.mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Favorite));
		
		mPresenter.onLoadPrimaryStorageList();
	}
	
	public void loadSecondaryStorageData() {
		this.mSecondaryStorageList.clear();

		this.mSecondaryStorageList.add(new UIStorageInfo(EStorageType.AllDocuments));
		this.mSecondaryStorageList.add(new UIStorageInfo(EStorageType.SDCard));
        // Example: with no external card and no USB drive the list holds two entries; with both
        // present it holds four, external card before USB.
        if( FmFileUtil.isExistSDCard() ) 
            this.mSecondaryStorageList.add( new UIStorageInfo(EStorageType.ExtSdcard));
        if( FmFileUtil.isExistUSB() ) 
            this.mSecondaryStorageList.add( new UIStorageInfo(EStorageType.USB));									// Storage Home Child
        
        mPresenter.onLoadSecondaryStorageList();
	}
	
	public void loadThirdStorageData() {
		this.mThirdStorageList.clear();
		this.addCloudStorage();
		
		mPresenter.onLoadThirdStorageList();
	}
	
	private void addCloudStorage() {
		List<Account> accountList = mPresenter.loadAccount();
        int accountCount = accountList.size();
        // Adds one entry per account in the order loadAccount returns them; an empty account list
        // leaves the third list empty but still sends its callback.
        for( int i = 0; i < accountCount; ++i ) {
            Account account = accountList.get( i );

            UIStorageInfo info = null;
            if( account.getType() == WSDefine.ServiceType.WS_GOOGLE)					info = new UIStorageInfo(EStorageType.GoogleDrive);		// Cloud Storage Home Child
            else if( account.getType() == WSDefine.ServiceType.WS_DROPBOX )			info = new UIStorageInfo(EStorageType.DropBox);			// Cloud Storage Home Child
            else if( account.getType() == WSDefine.ServiceType.WS_BOXNET )				info = new UIStorageInfo(EStorageType.Box);
            else if( account.getType() == WSDefine.ServiceType.WS_UCLOUD )				info = new UIStorageInfo(EStorageType.ucloud);
            else if( account.getType() == WSDefine.ServiceType.WS_WEBDAV )				info = new UIStorageInfo(EStorageType.WebDAV);
            else if( account.getType() == WSDefine.ServiceType.WS_ONEDRIVE )			info = new UIStorageInfo(EStorageType.OneDrive);
            else if( account.getType() == WSDefine.ServiceType.WS_SUGARSYNC )			info = new UIStorageInfo(EStorageType.SugarSync);
            else if( account.getType() == WSDefine.ServiceType.WS_FRONTIA )				info = new UIStorageInfo(EStorageType.Frontia);
            else if( account.getType() == WSDefine.ServiceType.WS_VDISK )				info = new UIStorageInfo(EStorageType.Vdisk);
            else if( account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD )		info = new UIStorageInfo(EStorageType.AmazonCloud);	 // Cloud Storage Home Child

            info.setAccount(account);
            this.mThirdStorageList.add(info);
        }
	}

}
