package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DropboxServiceOperation {

	private InputStream		mUploadInputStream;
	private OutputStream	mDownloadOutputStream;

	public static WebStorageListener wsListener;
	public static String AUTH_TOKEN;
	
	private Context context;
	private String loginId = "Dropbox";
	
	private final long LIMIT_UPLOAD_SIZE = 150 *1024 * 1024;
	
	public class WebStorageListener extends Thread {
		public synchronized void pauseWebStorageData() throws InterruptedException {
			this.wait();
		}

		public synchronized void resumeWebStorageData() {
			this.notify();
		}
	}
	
	public DropboxServiceOperation (Context context) {
		this.context = context;
	}
	
	public void setAuthToken(String auth_token) {
		AUTH_TOKEN = auth_token;
		DropboxClientFactory.init(AUTH_TOKEN);
	}
	
	public String getAuthToken() {
		return AUTH_TOKEN;
	}
	
	public void clearToken() {
		AUTH_TOKEN = null;
	}
	
	public String getAccountId() {
		return loginId;
	}
	
	public int login() {
		return 0;
	}
	
	public int logout() {
		return 0;
	}
	
	// CANCEL
	public int cancelAction()throws IOException {

		if(mDownloadOutputStream != null){
			mDownloadOutputStream.close();
		}

		if(mUploadInputStream != null){
			mUploadInputStream.close();
		}

		return 4020;
	}
	
	public int upload(String path, String parentServerUUID, FileInfoParcel info, String pkgName, String action) {
		return 0;
	}

	public int download(String url,String fullPath, String pkgName, String action)throws IOException{
		return 0;
	}

	public int delete(String path) {
		return 0;
	}

	// FOLDER
	public int createFolder(String parentServerUUID, String folderName, FileInfoParcel returnFolderInfo) {
		return 0;
	}

	public int getFileList(String folderUUID, ArrayList<FileInfoParcel> pList) {
		return 0;
	}

	public int isEmpty(String uuid){
		return 0;
	}

	public int restore(String uuid) {
		return 0;
	}
	
}
