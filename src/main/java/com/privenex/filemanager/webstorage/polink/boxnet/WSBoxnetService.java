/*
 * Runs Box.net requests that arrive as intents and answers each one with a broadcast back to the
 * caller. Each start intent carries a numeric request code, auth tokens and arguments as extras.
 * onHandleIntent starts a worker thread that dispatches on the code to one shared
 * BoxNetServiceOperation. It then builds the reply with getResponse and sends it to the package
 * and action the caller named. Every request except cancel (1012) holds operationLock for its
 * whole run, so requests use the shared operation object one at a time, while a cancel can run
 * beside them. Any exception in an operation is reported as result 4001.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class WSBoxnetService extends IntentService {
	/**
	 * Overwritten with each new worker thread, so it refers only to the most recently started
	 * request.
	 */
	private Thread runningThread = null;
	/**
	 * Created once in onCreate and shared by every worker thread. It keeps the auth tokens set by
	 * whichever request ran last, which is why requests are serialized by operationLock.
	 */
	private BoxNetServiceOperation boxnetOperation;
	/**
	 * Guards boxnetOperation across worker threads. It is taken for every request except 1012, so
	 * a cancel can reach an operation that is still holding it.
	 */
	private final ReentrantLock operationLock = new ReentrantLock();

	public WSBoxnetService() {
		super("WSBoxnetService");
	}
	
	/**
	 * Copies the request code, result, service and login id into a fresh intent. setPackage limits
	 * the broadcast to the caller's package, and the action is the one the caller supplied. Each
	 * case adds its payload extras to the returned intent afterwards.
	 */
	private Intent getResponse(ResponseMessage response)
	{
		Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", response.request);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", response.result);
		intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", response.service);
		intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", response.loginId);
		
		intent.setPackage(response.packageName);
		intent.setAction(response.action);
		
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Built once per service instance, before any intent is handled, so every later worker
		// thread sees the same object.
		boxnetOperation = new BoxNetServiceOperation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls onHandleIntent directly on the main thread instead of going through
		// IntentService's own queue. That method returns quickly because it only starts a thread.
		// START_STICKY lets the system restart the service with a null intent, which is handled
		// below.
		onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		
		// A null intent has no reply address, so the response goes out with request -1, result
		// 4001 and no package or action set.
		if(intent == null)
		{
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			return;
		}
		
		// A new thread is started for each intent, so several requests can be in flight at once.
		// The lock below makes all of them except cancel wait their turn.
		runningThread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Cancel (1012) is the only request that skips the lock; if it waited, it could
				// not run until the operation it is meant to stop had finished. A missing request
				// extra reads as 0, which counts as exclusive and falls into the default case.
				final boolean exclusive = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0) != 1012;
				if (exclusive) operationLock.lock();
				try {
				// Runs exactly once, because the break after stopSelf always ends it.
				for (;;) {
					// The result starts at 4001, so any path that never assigns it reports
					// failure.
					ResponseMessage response = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
					response.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
					response.action =  intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
					response.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
					response.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

					Intent responseIntent = null;

					switch (response.request) {
						case 1000: {
							try { 
								response.result = boxnetOperation.login(intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								// The account id and both tokens are read back from
								// boxnetOperation even when login threw, so a failed login sends
								// whatever the object holds at that point. This LOGINID replaces
								// the one getResponse copied from the request.
								responseIntent.putExtra("com.privenex.filemanager.webstorage.LOGINID", boxnetOperation.getAccountId());
								responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
								responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
							}
						}
						break;
						
						case 1001: {
							try {
								// Each request sets the tokens it carries before acting, since
								// boxnetOperation otherwise keeps whatever tokens the previous
								// request left behind.
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								response.result = boxnetOperation.logout();
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								// Tokens are cleared only after the reply has been built, whether
								// or not logout succeeded.
								boxnetOperation.clearToken();
							}
						}
						break;
						
						case 1010: {
							FileProperty fileProperty = new FileProperty();
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								int entryNo = intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0);
								response.result = boxnetOperation.getProperty(fileId, entryNo, fileProperty);
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								// These extras are filled from fileProperty even on failure; in
								// that case they hold whatever getProperty wrote before throwing,
								// or the values a new FileProperty starts with.
								responseIntent.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", fileProperty.folderCount);
								responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", fileProperty.fileCount);
								responseIntent.putExtra("com.privenex.filemanager.webstorage.SIZE", fileProperty.size);
								responseIntent.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", fileProperty.entryNo);
							}
						}
						break;
						
						case 1002: {
							ArrayList< FileInfoParcel > fileInfoList = new ArrayList< FileInfoParcel >();
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fildId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String path = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								response.result = boxnetOperation.getFileList( fildId, path, fileInfoList );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								// The list is sent as it is even on failure, either empty or
								// holding whatever getFileList added before it threw.
								responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileInfoList);
							}
						}
						break;
						
						case 1003: {
							FileInfoParcel fileInfo = new FileInfoParcel();
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fildId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String path = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								String folderName = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2");
								response.result = boxnetOperation.createFolder( fildId, path, folderName, fileInfo );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								// This FILE_INFO key is spelled webstroage, unlike the other
								// extras, and the same string is used in every case here.
								// Receivers must read it with exactly that key.
								responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}
						break;

						case 1004: {
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fildId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String path = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								boolean isFolder = intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false);
								response.result = boxnetOperation.delete( fildId, path, isFolder );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
						}
						break;
						
						case 1005: {
							boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
							try {							
								String fileId = intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" );
								String localFilePath = intent.getStringExtra( "com.privenex.filemanager.webstorage.FILE_PATH" );
								long	fileSize = intent.getLongExtra( "com.privenex.filemanager.webstorage.SIZE", 0 );
								
								// download and upload also receive the caller's package and action
								// alongside their file arguments.
								response.result = boxnetOperation.download( fileId, localFilePath, fileSize, response.packageName, response.action );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
						}						
						break;
						
						case 1006: {
							FileInfoParcel fileInfo = new FileInfoParcel();
							boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
							try {
								String filePath = intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH");
								// Here PATH carries the new file name and FILEID the parent, while
								// TARGETID is read separately.
								String newFileName = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								String parentId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String targetId = intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID");
								response.result = boxnetOperation.upload( filePath, newFileName, parentId, targetId, fileInfo, response.packageName, response.action );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}						
						break;

						case 1007: {
							try {							
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								// The new name is read from PATH2 here, whereas upload, copy and
								// update take their new name from PATH.
								String newFileName = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2");
								boolean isFolder = intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false);
								response.result = boxnetOperation.rename( fileId, newFileName, isFolder );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
						}						
						break;
						
						case 1015: {
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String targetId = intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID");
								boolean isFolder = intent.getBooleanExtra( "com.privenex.filemanager.webstorage.ISFOLDER", false);
								// The destination comes from TARGETID, while the new name and path
								// extras are not read for a move.
								response.result = boxnetOperation.move(fileId, targetId, isFolder );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
						}						
						break;
						
						case 1014: {
							FileInfoParcel fileInfo = new FileInfoParcel();
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String targetFileId = intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID");
								String newFileName = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								String targetpath = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2");
								
								// copy takes the new name from PATH and the target path from
								// PATH2, along with TARGETID.
								response.result = boxnetOperation.copy( fileId, targetFileId, newFileName, targetpath, fileInfo );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}
						break;
						// no response is sent for this request
						case 1008:
							break;
						
						case 1009: {
							try {
								boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								String path = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								// The return value of isEmpty becomes the result code itself, so
								// the caller reads its answer from RESPONSE.
								response.result = boxnetOperation.isEmpty(fileId, path);
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
						}						
						break;

						case 1016: {
							FileInfoParcel fileInfo = new FileInfoParcel();
							boxnetOperation.setAuthToken( intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2") );
							try {
								String filePath = intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH");
								String newFileName = intent.getStringExtra("com.privenex.filemanager.webstorage.PATH");
								String fileId = intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID");
								// Takes FILE_PATH, PATH and FILEID in the same way as upload, but
								// reads no TARGETID and does not pass the caller's package or
								// action.
								response.result = boxnetOperation.update( filePath, newFileName, fileId, fileInfo );
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
								responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
							}
						}	
						break;

						case 1012:
							try {
								// Runs without the lock, so it can act on boxnetOperation while
								// another worker is partway through an operation, using the tokens
								// that worker set.
								response.result = boxnetOperation.cancelAction();
							}
							catch (Exception e) {
								response.result = 4001;
							}
							finally {
								responseIntent = getResponse(response);
							}
							break;
						
						default:
							// Unknown codes, including 0 from a missing extra, get a reply that
							// carries the unchanged 4001.
							responseIntent = getResponse(response);
							break;
					}
					
					// When the operation has flagged a token refresh, the flag is cleared and the
					// new tokens are attached to this reply, so the caller can replace the tokens
					// it stored. Resetting the flag stops the next reply from repeating them.
					if (boxnetOperation.isRefresh == true) {
						boxnetOperation.isRefresh = false;
						responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
						responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
					}
					
					// responseIntent is left null only by the 1008 case.
					if (responseIntent != null) {
						sendBroadcast(responseIntent);
					}
					
					// Asks the service to stop once this request's reply has gone out; no start id
					// is passed to stopSelf.
					stopSelf();
					break;
				}
				} finally {
					// Unlocks only when this thread locked above, which keeps the lock and unlock
					// calls paired for cancel requests as well.
					if (exclusive) operationLock.unlock();
				}
			}
		});
		runningThread.start();
	}
		
	/**
	 * Carries the reply fields taken from the request extras into getResponse. result holds the
	 * outcome code, which is 4001 on any failure.
	 */
	private class ResponseMessage
	{
		int	request;
		int result;	
		int service;
		String loginId;
		String packageName;
		String action;
		
		public ResponseMessage(int request, int result)
		{
			this.request = request;
			this.result = result;
		}
	}
}
