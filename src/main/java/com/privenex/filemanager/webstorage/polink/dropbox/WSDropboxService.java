/*
 * Runs Dropbox requests that arrive as intents and answers each one with a broadcast sent to the
 * package and action named in the request. Every started intent gets its own thread. That thread
 * reads the request code, fills a ResponseMessage, calls the matching method on one shared
 * DropboxServiceOperation and broadcasts the intent built by getResponse. A count of running
 * requests lets the last thread to finish stop the service.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class WSDropboxService extends IntentService {
	private DropboxServiceOperation dropboxOperation;
	/**
	 * Held for the whole handling of every request except code 1012, so the shared
	 * dropboxOperation serves one request at a time.
	 */
	private final ReentrantLock operationLock = new ReentrantLock();
	private Context context;
	private Thread runningThread = null;
	/**
	 * Raised on the starting thread before each worker starts and lowered by the worker when it
	 * ends; both happen under the service's monitor.
	 */
	private int activeRequests = 0;
	/**
	 * Most recent start id, written under the same monitor that the workers read it under before
	 * calling stopSelf.
	 */
	private int lastStartId;
	
	private ArrayList<String> newKey;
	
	/**
	 * Holds request and result from the constructor; service, packageName, action and loginId are
	 * filled in afterwards from the incoming intent.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String packageName;
		String action;
		String loginId;
		public ResponseMessage(int reqestCode, int resultCode) {
			this.request = reqestCode;
			this.result = resultCode;
		}
	}
	
	public WSDropboxService() {
		super("WSDropboxService");
	}
	
	/**
	 * Copies the message into extras; setPackage limits the broadcast to the requester's package,
	 * and the action comes from the request's FM_ACTION extra.
	 */
	private Intent getResponse(ResponseMessage resMsg) {
		Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", resMsg.request);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", resMsg.result);
		intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", resMsg.service);
		intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", resMsg.loginId);
		intent.setPackage(resMsg.packageName);
		intent.setAction(resMsg.action);
		return intent;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	/**
	 * Overrides IntentService's dispatch without calling super, so its single worker queue is
	 * bypassed and each intent is handed straight to onHandleIntent on the calling thread.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (this) {
			lastStartId = startId;
		}
		onHandleIntent(intent);
		// With START_STICKY a restarted service can receive a null intent, which onHandleIntent
		// answers with a failure broadcast.
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		
		//intent가 null인 경우에는 처리를 중단한다.
		if (intent == null) {
			 // No request code or reply target is known here, so the broadcast carries request -1,
			 // result 4001 and no package or action.
			 sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			 return;
		}
		
		synchronized (this) {
			activeRequests++;
		}
		runningThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// the token and the client are shared, so one request runs at a time; a cancel does not wait
				final boolean exclusive = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0) != 1012;
				if (exclusive) operationLock.lock();
				try {
				Intent response = null;
				// Result starts at 4001, so an unrecognised code reaches the default branch and is
				// answered as a failure.
				ResponseMessage resMsg = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				resMsg.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				resMsg.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				resMsg.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				resMsg.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
				
				newKey = intent.getStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY");
				
				// Created lazily by the first worker and then reused by all later requests.
				if (dropboxOperation == null) {
					dropboxOperation = new DropboxServiceOperation(context);
				}
				
				switch (resMsg.request) {
					case 1000:
						try {
							resMsg.result = dropboxOperation.login();
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
							// Account id and token are read before clearToken runs, so the caller
							// receives them only through this broadcast; each later request
							// supplies its token again through AUTHTOKEN1.
							response.putExtra("com.privenex.filemanager.webstorage.LOGINID", dropboxOperation.getAccountId());
							response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", dropboxOperation.getAuthToken());
							dropboxOperation.clearToken();
						}
						break;
					case 1001:
						try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							resMsg.result = dropboxOperation.logout();
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
							dropboxOperation.clearToken();
						}
						break;
	
					case 1012:
						try {
							resMsg.result = dropboxOperation.cancelAction();
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
							// After a cancel, the operation object is also logged out and its
							// token cleared.
							dropboxOperation.logout();
							dropboxOperation.clearToken();
						}
						break;
	
					case 1002:
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							resMsg.result = dropboxOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList);
							
							// send the list in chunks of 300 entries
							while (fileList.size() >= 300) {
								ArrayList<FileInfoParcel> tempFileList = new ArrayList<FileInfoParcel>();
								tempFileList.addAll(fileList.subList(0, 300));
								fileList.subList(0, 300).clear();
								
								response = getResponse(resMsg);
								response.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
								response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", tempFileList);
								
								if (response != null) {
									sendBroadcast(response);
								}
							}
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							// Runs even after an exception, so the final broadcast holds whatever
							// entries were not yet sent, with result 4001.
							response = getResponse(resMsg);
							response.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
							dropboxOperation.clearToken();
						}
						break;
	
					case 1003:
						FileInfoParcel fileInfo = new FileInfoParcel();
						try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							resMsg.result = dropboxOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
																			intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfo);
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
						}
						break;
						
					// a cancel-upload request is handled like an upload
					case 1006:
					case 1016:
						fileInfo = new FileInfoParcel();
						
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						
						try {
							resMsg.result = dropboxOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfo, resMsg.packageName, resMsg.action);
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
							// Only a 4006 result adds the LIMIT_SIZE extra to the response.
							if(resMsg.result == 4006) {
								response.putExtra("com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
							}
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
						}
						break;
	
					case 1005:
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						try {
							resMsg.result = dropboxOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), resMsg.packageName, resMsg.action);
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
						}
						break;
	
					case 1004:
						try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							resMsg.result = dropboxOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
						}
						break;
	
					case 1009:
						try {
							dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							resMsg.result = dropboxOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							resMsg.result = 4001;
						} finally {
							response = getResponse(resMsg);
						}
						break;
	
					default:
						response = getResponse(resMsg);
						break;
				}
				
				if (response != null) {
					sendBroadcast(response);
				}
				} finally {
					// Unlocked before the counter is lowered, so a worker that stops the service
					// has already released the lock.
					if (exclusive) operationLock.unlock();
				}

				synchronized (WSDropboxService.this) {
					if (--activeRequests == 0) {
						// stopSelf with a start id stops the service only if no later start has
						// arrived, and a count of zero means no other worker is still running.
						WSDropboxService.this.stopSelf(lastStartId);
					}
				}
			}
		});
		
		runningThread.start();
	}
}
