/*
 * Searches stored files for a query through a content resolver and shows the results in its own
 * Search-mode list. executeSearch runs the query on the io scheduler and delivers the results on
 * the Android main thread. There the list is replaced and a list-updated event is fired. Starting
 * a new search unsubscribes the previous one, so a slow earlier query cannot overwrite newer
 * results. makeFileList and updateFileList only return 0 here.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.common.PermissionManager;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;

import java.util.ArrayList;
import java.util.StringTokenizer;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FmPoSearchFileOperator extends FmLocalFileOperator {
	private Subscription mSearchSubscription;

	public FmPoSearchFileOperator(Context context) {
		super(context, false);
		// Replaces the list data set up by the superclass with a fresh one in Search mode, so
		// search results stay apart from other lists.
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Search;
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.SEARCH;
	}

	@Override
	public void onDownloadProgress(FmOperationApiType apiType, String msg, long nProgress) {
		
	}

	@Override
	public int updateFileList() {
		return 0;
	}

	@Override
	public int makeFileList(String strPath) {
		return 0;
	}

	@Override
	public int executeSearch(String query) {
		Observable<ArrayList<FmFileItem>> observable = Observable.create(subscriber -> {
			ArrayList<FmFileItem> fileList = search(query);
			
			subscriber.onNext(fileList);
		});
		
		if (mSearchSubscription != null)
			mSearchSubscription.unsubscribe();
		// The returned 3 does not wait for results: they arrive later, and on an error only a
		// stack trace is printed and the list stays as it was.
		mSearchSubscription = observable.subscribeOn(Schedulers.io())
				  .observeOn(AndroidSchedulers.mainThread())
				  .onBackpressureBuffer()
				  .subscribe(fileList -> {
						clearFileList();
						mFileListData.m_oFileAdapter.getFileList().addAll(fileList);
						onEvent(getOperationMode(), 1, 0, null);
					}, throwable -> {
						throwable.printStackTrace();
					}, () -> {
						
					});
		
		return 3;
	}
	
	private String[] makeKeywordToken(String keyword) {
		// Splits on whitespace, so "a  b" gives ["a", "b"] and a blank keyword gives an empty
		// array.
		StringTokenizer st = new StringTokenizer(keyword);
		ArrayList<String> tmpList = new ArrayList<String>();
		
		while(st.hasMoreTokens())
			tmpList.add(st.nextToken());
		
		String[] tmpListStr = new String[tmpList.size()];
		tmpList.toArray(tmpListStr);
		return tmpListStr;
	}
	
	private ArrayList<FmFileItem> search(String query) {
		ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
		
		// Without storage read/write permission an empty list is returned, so the search shows no
		// results instead of querying.
		if (PermissionManager.getInstance().hasStorageReadWritePermission(m_oContext)) {
			list = PoMTPContentResolver.getInstance(m_oContext).getSearchFileList(FmFileDefine.MTP_CONTENT_URI, query);
		}
		
		return list;
	}

	@Override
	public void release() {
		
	}
}
