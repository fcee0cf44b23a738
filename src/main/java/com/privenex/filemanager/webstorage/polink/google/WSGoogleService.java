/*
 * Runs cloud-storage requests that arrive as intents against one shared GoogleServiceOperation and
 * broadcasts the outcome back to the requesting package. onStartCommand passes every intent to
 * onHandleIntent, which starts a new thread for each request. That thread reads the request code
 * and extras, sets the account and tokens on the shared operation, runs the matching call, and
 * sends the intent that getResponse builds. A lock makes every request except cancel run one at a
 * time. A counter of live threads lets the last thread to finish stop the service.
 */
package com.privenex.filemanager.webstorage.polink.google;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class WSGoogleService extends IntentService {

	/**
	 * Holds only the most recently started worker; each new request overwrites it.
	 */
	private Thread runningThread = null;
	private Context context;
	/**
	 * Counts worker threads that have been started but have not yet reached their final check, so
	 * the service stops only when none are left.
	 */
	private final AtomicInteger pendingCount = new AtomicInteger(0);
	/**
	 * Volatile because it is written on the thread that calls onStartCommand and read by worker
	 * threads when they decide to stop the service.
	 */
	private volatile int lastStartId;

	/**
	 * One instance per service lifetime, shared by all worker threads, so account and token state
	 * set by one request is seen by the next.
	 */
	private GoogleServiceOperation mGoogleServiceOperation;
	/**
	 * Guards the shared operation so that per-request account and token settings are not
	 * interleaved between requests.
	 */
	private final ReentrantLock operationLock = new ReentrantLock();

	public WSGoogleService() {
		super("WSGoogleService");
	}

	/**
	 * Mutable carrier for the fields of one reply; result starts at the value given here and each
	 * case overwrites it with the operation's return code.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String loginId;
		String action;
		String packageName;

		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}
	}

	/**
	 * Copies the message into extras under fixed keys. setPackage limits delivery to the caller's
	 * package, and a null package leaves delivery unrestricted.
	 */
	private Intent getResponse(ResponseMessage responseMessage) {
		Intent eventIntent = new Intent();

		eventIntent.putExtra("com.privenex.filemanager.webstorage.REQUEST", responseMessage.request);
		eventIntent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", responseMessage.result);
		eventIntent.putExtra("com.privenex.filemanager.webstorage.SERVICE", responseMessage.service);
		eventIntent.putExtra("com.privenex.filemanager.webstorage.LOGINID", responseMessage.loginId);
		eventIntent.setPackage(responseMessage.packageName);
		eventIntent.setAction(responseMessage.action);

		return eventIntent;
	}

	@Override
	public void onCreate() {
		// Assigned before super.onCreate so the operation built just below gets a non-null
		// context.
		context = this;
		super.onCreate();
		// onCreate runs once per service instance, so this creates the operation once and every
		// later request reuses it.
		if (mGoogleServiceOperation == null) {
			mGoogleServiceOperation = new GoogleServiceOperation(context);
		}
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Kept so that stopSelf(startId) from the last finishing thread matches the newest start;
		// Android ignores a stopSelf whose id is older than the latest start.
		lastStartId = startId;
		// This bypasses IntentService's own worker queue: onHandleIntent runs on the calling
		// thread and returns as soon as it has started its own thread.
		onHandleIntent(intent);
		// START_STICKY lets the system restart the service with a null intent, which the null
		// check below handles.
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		// A null intent gets a generic 4001 reply with request -1 and no package or action. No
		// thread is started and pendingCount is left unchanged.
		if (intent == null) {
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			return;
		}
		
		runningThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// the account and the tokens are kept on the one operation, so one request runs at a time; a cancel does not wait
				final boolean exclusive = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0) != 1012;
				// Only 1012 skips the lock, so a cancel can reach the operation while another
				// request is still holding it.
				if (exclusive) operationLock.lock();
				try {

				// The result defaults to 4001, so an unknown request code, or a case that never
				// assigns a result, still replies with that code.
				ResponseMessage responseMessage = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				responseMessage.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				responseMessage.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				responseMessage.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				responseMessage.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

				// Runs for every request, cancel included, before any token is set, so the
				// operation always works on the account named in this intent.
				mGoogleServiceOperation.setAccountId(responseMessage.loginId);

				Intent responseIntent = null;
				switch (responseMessage.request) {
					case 1000 : 
						try {
							responseMessage.result = mGoogleServiceOperation.login(
									intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
							// Sent even when login threw, carrying whatever token the operation
							// holds at that point.
							responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mGoogleServiceOperation.getAuthToken1());
						}
						break;
						
					case 1001:
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.logout();
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					// fileList and fileInfoParcel are declared here but reused by the later cases,
					// which reassign them before use.
					case 1002 : 
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						FileInfoParcel fileInfoParcel = new FileInfoParcel();

						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							
							// When authentication was cancelled the list stays empty, so the chunk
							// loop is skipped and only the final reply goes out with 4008.
							if(mGoogleServiceOperation.isAuthCanceled())
								responseMessage.result = 4008;
							else
								responseMessage.result = mGoogleServiceOperation.getFileList(
									null,
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
									fileList,
									fileInfoParcel);
							
							// Broadcast the list in chunks of 300 entries; the remainder goes in the final response
							while( fileList.size() >= 300 ) 
							{
								ArrayList<FileInfoParcel> insertFileList = new ArrayList<FileInfoParcel>();
							
								insertFileList.addAll(fileList.subList(0, 300) );
								// Clearing the subList view removes those entries from fileList
								// itself. For example, with 650 entries two broadcasts of 300 go
								// out with HASMORE true, and the final reply carries 50 with
								// HASMORE false.
								fileList.subList(0, 300).clear();
								
								// Each chunk reply reuses the result code already returned by
								// getFileList.
								responseIntent = getResponse(responseMessage);
								responseIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
								responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", insertFileList);
								
								if(responseIntent != null)
									sendBroadcast(responseIntent);
							}
							
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							// Also runs after an exception, so the final reply carries 4001 with
							// whatever entries were left unsent.
							responseIntent = getResponse(responseMessage);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
						}
						break;
						
					case 1003 : 
						fileInfoParcel = new FileInfoParcel();
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.createFolder(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
									fileInfoParcel);
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
							// The key string is spelled as the receivers read it, and 1006 and
							// 1016 use the same key, so it must not be changed on one side only.
							responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;
						
					case 1004 : 
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.delete(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
									intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							responseMessage.result = 4001;
							
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					case 1007 : 
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.rename(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
									intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					case 1008 : 
						fileList = new ArrayList<FileInfoParcel>();
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.search(
									intent.getStringExtra("com.privenex.filemanager.webstorage.SEARCH_TEXT"),
									fileList);
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
						}
						break;	
						
					case 1009 : 
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.isEmpty(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					case 1010 : 
						FileProperty fileProperty = new FileProperty();
						try {
							mGoogleServiceOperation.setAuthToken(
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							responseMessage.result = mGoogleServiceOperation.getProperty(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0),
									fileProperty);
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							// FileProperty fields go out even on failure, so the receiver then
							// sees the values of a fresh FileProperty.
							responseIntent = getResponse(responseMessage);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", fileProperty.folderCount);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", fileProperty.fileCount);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.SIZE", fileProperty.size);
							responseIntent.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", fileProperty.entryNo);
						}
						break;					
						
					// setAuthToken sits outside the try here and in 1006 and 1016, so only the
					// transfer call itself is mapped to 4001.
					case 1005 : 
						mGoogleServiceOperation.setAuthToken(
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							// The caller's package and action are passed into the download call
							// along with the file arguments.
							responseMessage.result = mGoogleServiceOperation.download(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.CONTENT_SOURCE"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.EXT"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.EXT2"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
									responseMessage.packageName,
									responseMessage.action);
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					case 1006 : 
						fileInfoParcel = new FileInfoParcel();
						String tmpPath = intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH");

						mGoogleServiceOperation.setAuthToken(
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							responseMessage.result = mGoogleServiceOperation.upload(
									tmpPath,
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
									fileInfoParcel);
						} catch (Exception e) {
							responseMessage.result = 4001;

						} finally {
							responseIntent = getResponse(responseMessage);
							responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;		
						
					case 1016 : 
						fileInfoParcel = new FileInfoParcel();
						mGoogleServiceOperation.setAuthToken(
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							responseMessage.result = mGoogleServiceOperation.update(
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"),
									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
									fileInfoParcel);
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
							responseIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;						
						
					case 1012 : 
						try {
							// Runs without the lock, so it can act on the shared operation while
							// another request's thread is still inside its call.
							responseMessage.result = mGoogleServiceOperation.cancelAction();
						} catch (Exception e) {
							responseMessage.result = 4001;
						} finally {
							responseIntent = getResponse(responseMessage);
						}
						break;
						
					// Unknown request codes still get a reply, echoing the code with the default
					// 4001.
					default :
						responseIntent = getResponse(responseMessage);
						break;
					}
				
				if(responseIntent != null)
					sendBroadcast(responseIntent);
				} finally {
					// Held across the switch and the broadcast and released in finally, so an
					// exception inside the switch cannot leave later requests blocked.
					if (exclusive) operationLock.unlock();
				}
				
				// Runs after the lock is released. Whichever thread brings the count to zero stops
				// the service, using the newest start id.
				if (pendingCount.decrementAndGet() == 0)
					stopSelf(lastStartId);
			}
		});
		
		// Incremented before start so a fast thread cannot decrement first and stop the service
		// while another request is still running.
		pendingCount.incrementAndGet();
		runningThread.start();
	}
}
