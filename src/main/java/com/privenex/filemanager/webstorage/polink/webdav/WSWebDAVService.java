/*
 * Runs WebDAV file operations requested through intents and reports each outcome as a broadcast.
 * onStartCommand records the start id and calls onHandleIntent directly, which starts one worker
 * thread per intent. Each thread reads the request code and parameters from extras, builds or
 * reuses a shared WebDAVServiceOperation, dispatches on the request code, and broadcasts a reply
 * addressed to the caller's package and action. A counter of running threads, guarded by the
 * service's monitor, lets the last thread to finish stop the service. Any exception from an
 * operation is reported as result 4001.
 */
package com.privenex.filemanager.webstorage.polink.webdav;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.FileProperty;

import java.util.ArrayList;

public class WSWebDAVService extends IntentService
{
	private Context context;
	/**
	 * Shared across worker threads. Each thread reads it once into a local, and writes it back
	 * only when it builds a new operation, so later requests without a login id, and cancels,
	 * reach the same instance.
	 */
	private volatile WebDAVServiceOperation webdavOperation;
	/**
	 * Overwritten by every call, so it refers only to the most recently started worker.
	 */
	private Thread runningThread = null;
	/**
	 * Number of worker threads started but not yet finished; it is only read or changed while
	 * holding the service's monitor.
	 */
	private int activeCount = 0;
	/**
	 * Start id of the newest onStartCommand. stopSelf(int) stops the service only if this id is
	 * still the latest one the system delivered.
	 */
	private int lastStartId;

	public WSWebDAVService()
	{
		super("WSWebDAVService");
	}

	/**
	 * Copies the request code, result, service and login id from the message into a new intent.
	 * The package and action come from the caller's FM_PACKAGE and FM_ACTION extras, so the reply
	 * goes back to that caller.
	 */
	private Intent getResponse(ResponseMessage msg)
	{
		Intent intent = new Intent();
		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
		intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
		intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
		intent.setPackage(msg.packageName);
		intent.setAction(msg.action);
		return intent;
	}

	@Override
	public void onCreate()
	{
		context = this;
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Bypasses IntentService's single queued worker. Each intent gets its own thread at once, so
	 * requests such as a cancel can run alongside a long transfer. START_STICKY lets the system
	 * restart the service with a null intent, which onHandleIntent answers with an error reply.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		synchronized (this)
		{
			lastStartId = startId;
		}
	    onHandleIntent(intent);
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent)
	{
		if (intent == null)
		{
			// The message has request -1 and result 4001, and its package and action stay null.
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001)));
			return;
		}

		runningThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// init
				ResponseMessage msg = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				msg.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				msg.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				msg.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				msg.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

				WebDAVServiceOperation webdavOperation = WSWebDAVService.this.webdavOperation;
				// A new operation is built whenever a login id is given, except for a cancel
				// (1012) while an operation already exists, so the cancel reaches the instance
				// doing the work. Without a login id the stored operation is used. If none was
				// ever stored, the call in the switch throws a NullPointerException, which the
				// catch turns into 4001.
				if (msg.loginId != null && (msg.request != 1012 || webdavOperation == null))
				{
					// the login id holds the user id and the server, separated by "<>"
					int position = msg.loginId.indexOf("<>");
					String loginId = msg.loginId.substring(0, position);
					String server = msg.loginId.substring(position + 2);
					// AUTHTOKEN1, when present, is used as the credential in place of PASSWORD.
					if (intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1") != null)
						webdavOperation = new WebDAVServiceOperation(loginId, intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), server, context);
					else
						webdavOperation = new WebDAVServiceOperation(loginId, intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"), server, context);
					WSWebDAVService.this.webdavOperation = webdavOperation;
				}

				Intent response = null;
				switch (msg.request)
				{
				case 1000:
					try
					{
						msg.result = webdavOperation.login();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						Intent loginResponse = getResponse(msg);
						// The PASSWORD extra is returned under the AUTHTOKEN1 key. The operation
						// setup above prefers that key on later requests.
						loginResponse.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1" , intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
						response = loginResponse;
					}
					break;

				case 1001:
					try
					{
						msg.result = webdavOperation.logout();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1002:
					// getFileList fills this list in place. The finally block sends whatever it
					// holds, even after an exception.
					ArrayList<FileInfoParcel> fileInfoList = new ArrayList<FileInfoParcel>();
					try
					{
						msg.result = webdavOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
																 fileInfoList);
						// send large lists in parts of 300 entries
						while (fileInfoList.size() >= 300) {
							ArrayList<FileInfoParcel> file = new ArrayList<FileInfoParcel>();
							// subList is a view of fileInfoList. The entries are copied out first,
							// and clearing the view then removes the same 300 entries from the
							// front of the source.
							file.addAll(fileInfoList.subList(0, 300));
							fileInfoList.subList(0, 300).clear();
							Intent part_response = getResponse(msg);
							part_response.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
							part_response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", file);
							if (part_response != null)
								sendBroadcast(part_response);
						}
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add fileInfoList
						Intent getfileinfolist = getResponse(msg);
						getfileinfolist.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileInfoList);
						getfileinfolist.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
						response = getfileinfolist;
					}
					break;

				case 1003:
					FileInfoParcel createdFolderInfo = new FileInfoParcel();
					try
					{
						msg.result = webdavOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
																  intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), createdFolderInfo);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add createdFolderInfo
						Intent createFolder = getResponse(msg);
						// The FILE_INFO key is written exactly as spelled here, and receivers must
						// use the same string. The parcel holds whatever createFolder filled in
						// before it returned or threw.
						createFolder.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", createdFolderInfo);
						response = createFolder;
					}
					break;

				case 1004:
					try
					{
						msg.result = webdavOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
															intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1005:
					try
					{
						msg.result = webdavOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
															  intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), msg.packageName, msg.action);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1006:
					// The reply is built in finally, so it is sent whether upload returned or
					// threw.
					FileInfoParcel uploadedfileinfo = new FileInfoParcel();
					try
					{
						msg.result = webdavOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
															intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), uploadedfileinfo);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add uploadedfileinfo
						Intent createFile = getResponse(msg);
						createFile.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", uploadedfileinfo);
						response = createFile;
					}
					break;

				case 1007:
					try
					{
						msg.result = webdavOperation.rename(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
															intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1014:
					FileInfoParcel copyfileinfo = new FileInfoParcel();
					try
					{
						// Copy and move address items by PATH and PATH2 only; no FILEID is passed.
						msg.result = webdavOperation.copy(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
													 	  copyfileinfo);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add copyfileinfo
						Intent copy = getResponse(msg);
						copy.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", copyfileinfo);
						response = copy;
					}
					break;

				case 1015:
					FileInfoParcel movedfileinfo = new FileInfoParcel();
					try
					{
						msg.result = webdavOperation.move(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
														  movedfileinfo);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add movedfileinfo
						Intent move = getResponse(msg);
						move.putExtra("com.privenex.filemanager.webstroage.FILE_INFO" , movedfileinfo);
						response = move;
					}
					break;

				// Leaves response null, so no broadcast is sent, but the thread still decrements
				// activeCount below.
				case 1008:
					break;

				case 1009:
					try
					{
						msg.result = webdavOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1010:
					// The counts, size and entry number come from ret as getProperty filled it. If
					// getProperty threw, they are whatever FileProperty holds initially.
					FileProperty ret = new FileProperty();
					try
					{
						msg.result = webdavOperation.getProperty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
																 intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0), ret);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add FileProperty
						Intent format = getResponse(msg);
						format.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", ret.folderCount);
						format.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", ret.fileCount);
						format.putExtra("com.privenex.filemanager.webstorage.SIZE", ret.size);
						format.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", ret.entryNo);
						response = format;
					}
					break;

				case 1012:
					try
					{
						// Runs on the stored operation, because the setup above does not replace
						// it for request 1012.
						msg.result = webdavOperation.cancelAction();
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						response = getResponse(msg);
					}
					break;

				case 1016:
					FileInfoParcel updatedfileinfo = new FileInfoParcel();
					try
					{
						msg.result = webdavOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
															intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), updatedfileinfo);
					}
					catch (Exception e)
					{
						msg.result = 4001;
					}
					finally
					{
						// add updatedfileinfo
						Intent updateFile = getResponse(msg);
						updateFile.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", updatedfileinfo);
						response = updateFile;
					}
					break;

				default:
					response = getResponse(msg);
					break;
				}

				// Only request 1008 reaches here with a null response.
				if (response != null)
					sendBroadcast(response);
				
				// Uses the same monitor as the increment. The thread that brings the count to zero
				// stops the service with the newest start id.
				synchronized (WSWebDAVService.this)
				{
					if (--activeCount == 0)
						stopSelf(lastStartId);
				}
			}
		});

		// The increment happens before start(), so a thread's decrement can never precede its own
		// increment, and the count cannot reach zero while a started thread is still running.
		synchronized (this)
		{
			activeCount++;
		}
		runningThread.start();
	}

	/**
	 * Mutable holder for the reply fields. One is created per worker thread and never shared.
	 */
	private class ResponseMessage
	{
		public ResponseMessage(int request, int result)
		{
			this.request = request;
			this.result = result;
		}

		int request;
		int result;
		/**
		 * Holds -1 when the SERVICE extra is absent.
		 */
		int service;
		String packageName;
		String action;
		String loginId;
	}
}
