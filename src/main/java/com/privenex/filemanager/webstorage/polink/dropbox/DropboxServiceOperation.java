/*
 * Performs the Dropbox operations the service dispatches, each returning an integer status code.
 * Every file call uses the shared client from DropboxClientFactory, so setAuthToken, which
 * rebuilds that client, must run first. Caller paths are mapped to Dropbox form, where the root is
 * the empty string, and results are converted to FileInfo. The upload and download streams live in
 * fields so cancelAction, run for another request, can close them mid-transfer.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DropboxServiceOperation {

	private InputStream		mUploadInputStream;
	private OutputStream	mDownloadOutputStream;

	/**
	 * Static so DropboxActivity can wake the thread waiting in login; a new one is made on each
	 * login.
	 */
	public static WebStorageListener wsListener;
	/**
	 * Static token shared with DropboxActivity, which writes it on successful sign-in; login reads
	 * it after waking.
	 */
	public static String AUTH_TOKEN;
	
	private Context context;
	private String loginId = "Dropbox";
	
	/**
	 * 150 MiB, which is 157,286,400 bytes; the service reports the limit as "150" when upload
	 * returns 4006.
	 */
	private final long LIMIT_UPLOAD_SIZE = 150 *1024 * 1024;
	
	/**
	 * Serves as a monitor rather than a running thread. pauseWebStorageData blocks until
	 * resumeWebStorageData sets the flag, and the loop guards against spurious wake-ups. Because
	 * the flag persists, a resume that arrives before the pause still lets the pause return at
	 * once.
	 */
	public class WebStorageListener extends Thread {
		private boolean mResumed = false;

		public synchronized void pauseWebStorageData() throws InterruptedException {
			while (!mResumed)
				this.wait();
		}

		public synchronized void resumeWebStorageData() {
			mResumed = true;
			this.notify();
		}
	}
	
	public DropboxServiceOperation (Context context) {
		this.context = context;
	}
	
	/**
	 * Rebuilds the shared client for this token, so every later file call runs as that account.
	 */
	public void setAuthToken(String auth_token) {
		AUTH_TOKEN = auth_token;
		DropboxClientFactory.init(AUTH_TOKEN);
	}
	
	public String getAuthToken() {
		return AUTH_TOKEN;
	}
	
	/**
	 * Clears only the stored string; the client built by setAuthToken stays in
	 * DropboxClientFactory.
	 */
	public void clearToken() {
		AUTH_TOKEN = null;
	}
	
	public String getAccountId() {
		return loginId;
	}
	
	/**
	 * Shows DropboxActivity, which signs in through the SDK's AuthActivity, and waits until it
	 * closes; signed in when it left a token.
	 */
	public int login() {
		wsListener = new WebStorageListener();
		AUTH_TOKEN = null;
		Intent intent = new Intent(context, DropboxActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		// An interrupted wait and a sign-in that left no token both give 4001; 4000 comes only
		// when DropboxActivity stored a non-empty token.
		return TextUtils.isEmpty(AUTH_TOKEN) ? 4001 : 4000;
	}
	
	public int logout() {
		// Drops the cached client only; no request is sent to Dropbox.
		DropboxClientFactory.resetDbxClient();
		return 4000;
	}
	
	// CANCEL
	public int cancelAction()throws IOException {

		// Closing a stream still in use by a transfer on another thread makes that transfer's read
		// or write fail, ending it early.
		if(mDownloadOutputStream != null){
			mDownloadOutputStream.close();
		}

		if(mUploadInputStream != null){
			mUploadInputStream.close();
		}

		return 4020;
	}
	
	/** Dropbox names the root "" and every other folder by its path. */
	private static String toDropboxPath(String path) {
		return (path == null || path.equals("/")) ? "" : path;
	}
	
	private static String childPath(String parent, String name) {
		return toDropboxPath(parent) + "/" + name;
	}
	
	private static FileInfo toFileInfo(Metadata entry, String parentPath) {
		FileInfo fileInfo = new FileInfo();
		fileInfo.name = entry.getName();
		fileInfo.parentPath = parentPath;
		// Folders get only an id; entries that are neither files nor folders keep just name,
		// parent and the folder flag.
		fileInfo.isFolder = entry instanceof FolderMetadata;
		if (entry instanceof FileMetadata) {
			fileInfo.id = ((FileMetadata) entry).getId();
			fileInfo.size = ((FileMetadata) entry).getSize();
			fileInfo.updateTime = ((FileMetadata) entry).getServerModified().getTime();
		} else if (entry instanceof FolderMetadata) {
			fileInfo.id = ((FolderMetadata) entry).getId();
		}
		return fileInfo;
	}
	
	private Intent progressIntent(int request, String pkgName, String action) {
		Intent broadcast = new Intent();
		broadcast.putExtra("com.privenex.filemanager.webstorage.REQUEST", request);
		// Every progress broadcast carries 4010 as its response, with the running byte count added
		// as SIZE.
		broadcast.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		broadcast.setPackage(pkgName);
		broadcast.setAction(action);
		return broadcast;
	}
	
	/** Sends the local file into the folder parentServerUUID (a path), replacing a file of that name. */
	public int upload(String path, String parentServerUUID, FileInfoParcel info, String pkgName, String action) {
		File file = new File(path);
		// A file even one byte over 157,286,400 bytes is refused with 4006 before any stream is
		// opened or request sent.
		if (file.length() > LIMIT_UPLOAD_SIZE)
			return 4006;
		final Intent broadcast = progressIntent(1006, pkgName, action);
		try {
			mUploadInputStream = new FileInputStream(file);
			FileMetadata metadata = DropboxClientFactory.getClient().files().uploadBuilder(childPath(parentServerUUID, file.getName()))
					.withMode(WriteMode.OVERWRITE).uploadAndFinish(mUploadInputStream, new IOUtil.ProgressListener() {
						@Override
						public void onProgress(long bytesWritten) {
							broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) bytesWritten);
							context.sendBroadcast(broadcast);
						}
					});
			info.setFileInfo(toFileInfo(metadata, parentServerUUID));
			return 4000;
		} catch (DbxException e) {
			return 4001;
		} catch (IOException e) {
			return 4020;
		} finally {
			// Runs on success, failure and cancel alike, and clears the field so a later
			// cancelAction has nothing left to close.
			closeQuietly(mUploadInputStream);
			mUploadInputStream = null;
		}
	}

	/** Writes the file at path url into fullPath; a cancel closes the stream and gives 4020. */
	public int download(String url,String fullPath, String pkgName, String action)throws IOException{
		final Intent broadcast = progressIntent(1005, pkgName, action);
		try {
			mDownloadOutputStream = new FileOutputStream(fullPath);
			DropboxClientFactory.getClient().files().download(toDropboxPath(url)).download(mDownloadOutputStream, new IOUtil.ProgressListener() {
				@Override
				public void onProgress(long bytesWritten) {
					broadcast.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) bytesWritten);
					context.sendBroadcast(broadcast);
				}
			});
			return 4000;
		} catch (DbxException e) {
			return 4001;
		} catch (IOException e) {
			// An IOException, for example when the local file cannot be written, gives 4020; an
			// SDK error gives 4001.
			return 4020;
		} finally {
			closeQuietly(mDownloadOutputStream);
			mDownloadOutputStream = null;
		}
	}

	public int delete(String path) {
		try {
			DropboxClientFactory.getClient().files().deleteV2(toDropboxPath(path));
			return 4000;
		} catch (DbxException e) {
			return 4001;
		}
	}

	// FOLDER
	public int createFolder(String parentServerUUID, String folderName, FileInfoParcel returnFolderInfo) {
		try {
			FolderMetadata metadata = DropboxClientFactory.getClient().files().createFolderV2(childPath(parentServerUUID, folderName)).getMetadata();
			FileInfo fileInfo = toFileInfo(metadata, parentServerUUID);
			// toFileInfo sets no time for folders, so the device's current time is used instead.
			fileInfo.updateTime = System.currentTimeMillis();
			returnFolderInfo.setFileInfo(fileInfo);
			return 4000;
		} catch (DbxException e) {
			return 4001;
		}
	}

	public int getFileList(String folderUUID, ArrayList<FileInfoParcel> pList) {
		try {
			for (Metadata entry : DropboxClientFactory.getClient().files().listFolder(toDropboxPath(folderUUID)).getEntries()) {
				FileInfoParcel parcel = new FileInfoParcel();
				parcel.setFileInfo(toFileInfo(entry, folderUUID));
				pList.add(parcel);
			}
			return 4000;
		} catch (DbxException e) {
			return 4001;
		}
	}

	public int isEmpty(String uuid){
		try {
			// 4000 means the folder has no entries; a folder with entries and an SDK error both
			// give 4001.
			return DropboxClientFactory.getClient().files().listFolder(toDropboxPath(uuid)).getEntries().isEmpty() ? 4000 : 4001;
		} catch (DbxException e) {
			return 4001;
		}
	}

	public int restore(String uuid) {
		return 0;
	}
	
	/**
	 * Close failures are ignored so cleanup in a finally block cannot replace the status code
	 * being returned.
	 */
	private static void closeQuietly(java.io.Closeable stream) {
		try {
			if (stream != null)
				stream.close();
		} catch (IOException e) {
		}
	}
	
}
