/*
 * Runs OneDrive storage requests that arrive as Intents and answers each one with a broadcast
 * Intent. Every start command gets a new thread. That thread reads the request code and
 * reply-address extras, dispatches on the request code to the shared OneDriveServiceOperation, and
 * packs the result and any file data into a reply built by getResponse. The operation object is
 * created once in onCreate and shared by all request threads, so its client and auth token carry
 * over from one request to the next. When a request finishes, its thread broadcasts the reply and
 * calls stopSelf.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSOneDriveService extends IntentService
{
	/**
	 * Shared by every request thread. Login state stored in it (mClient, the auth token) is seen
	 * by later requests, and concurrent requests act on the same object.
	 */
	private OneDriveServiceOperation mOneDriveOperation;
	
	public WSOneDriveService() 
	{
		super("WSOneDriveService");
	}

	/**
	 * Holds only the most recently started thread; each new request overwrites it.
	 */
	private Thread runningThread = null;


	
	@Override
	public void onCreate() 
	{
		super.onCreate();
		// Created here, before any start command can reach startThread, which uses it without a
		// null check.
		if (mOneDriveOperation == null)
			mOneDriveOperation = new OneDriveServiceOperation(getApplicationContext());
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// The Intent goes straight to onHandleIntent on the calling thread instead of through
		// IntentService's queue; onHandleIntent only starts a worker thread, so this returns
		// quickly.
		onHandleIntent(intent);
		// START_STICKY lets the system restart the service with a null Intent, which
		// onHandleIntent answers with the error broadcast below.
		return START_STICKY;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) 
	{
		if (intent == null)
		{
			// With no Intent there are no caller extras, so the reply carries request -1 and has
			// no package, action, service or login id set.
			sendBroadcast(getResponse(new ResponseMessage(-1, 4001))); // for wrong Intent
			return;
		}
		
		startThread(intent);
	}
	private void startThread(final Intent intent) 
	{
		// One thread per request, so several requests can run at the same time against
		// mOneDriveOperation.
		this.runningThread = new Thread(() ->
		{

            // The result starts at 4001 so that any request code the switch does not match is
            // answered with it by the default branch; a missing REQUEST extra gives request 0.
            ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001); // for not defined request

            Intent broadcast = null;

            // These four values are echoed back by getResponse, which uses packageName and action
            // to address the reply to the caller; SERVICE defaults to -1 when absent.
            message.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
            message.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
            message.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
            message.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

            switch (message.request)
            {
                case 1000: // login
                {
                    try
                    {
                        // A non-null client means an earlier session exists, and it is logged out
                        // first so login starts from a fresh state.
                        if (mOneDriveOperation.mClient.get() != null)
                            mOneDriveOperation.logout();

                        message.result = mOneDriveOperation.login();
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        // Built in finally so a reply goes out even if login throws; the account
                        // name and token are read after the attempt, whatever state it left.
                        broadcast = getResponse(message);
                        broadcast.putExtra("com.privenex.filemanager.webstorage.LOGINID", mOneDriveOperation.getAccountName());
                        broadcast.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mOneDriveOperation.getAuthToken());
                    }
                }
                break;

                case 1001: // logout
                {
                    try
                    {
                        // The caller's token is installed first so that logout acts on that
                        // caller's session.
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        message.result = mOneDriveOperation.logout();
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                    }
                }
                break;

                case 1002: // file list
                {
                    // Filled by getFileList and always attached to the reply, so the caller gets
                    // an empty or partial list when the call fails.
                    ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
                    try
                    {
                        if (mOneDriveOperation.mClient.get() != null)
                        {
                            mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                            message.result = mOneDriveOperation.getFileList(
                                    intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                    intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList);
                        } else
                        {
                            // not signed in yet: log in and finish without a response
                            mOneDriveOperation.login();
                            // Returning from inside try still runs the finally block, which builds
                            // the reply, but the lambda then exits, so neither sendBroadcast nor
                            // stopSelf runs for this start.
                            return;
                        }
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                        broadcast.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
                    }
                }
                break;

                case 1006: // upload
                {
                    // upload fills this parcel with the uploaded item's details; it is attached to
                    // the reply whether or not the upload succeeded.
                    FileInfoParcel fileInfoParcel = new FileInfoParcel();

                    // The token is set before the try, so only the upload call itself is covered
                    // by the catch below.
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                    try
                    {
                        // The final false is the only difference from request 1016, which passes
                        // true; the caller's package and action are passed through to the
                        // operation.
                        message.result = mOneDriveOperation.upload(
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel,
                                message.packageName, message.action, false);
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                        broadcast.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                }
                break;

                case 1005: // download
                {
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                    try
                    {
                        // Argument order here is FILEID, PATH, then FILE_PATH, the reverse of
                        // upload's FILE_PATH then PATH.
                        message.result = mOneDriveOperation.download(
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), message.packageName, message.action);
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                    }
                }
                break;

                case 1003: // create folder
                {
                    FileInfoParcel fileInfoParcel = new FileInfoParcel();
                    try
                    {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        // PATH2 is passed as the third argument, and the parcel is filled with the
                        // new folder's details for the reply.
                        message.result = mOneDriveOperation.createFolder(
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
                                fileInfoParcel);
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                        broadcast.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                }
                break;

                case 1004: // delete
                {
                    try
                    {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        // ISFOLDER defaults to false when the extra is absent.
                        message.result = mOneDriveOperation.delete(
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                    }
                }
                break;

                case 1012: // cancel
                {
                    try
                    {
                        // Runs on its own thread while the request it targets may still be running
                        // on another, since every Intent gets a separate thread and both share
                        // mOneDriveOperation.
                        message.result = mOneDriveOperation.cancelAction();
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                    }
                }
                break;

                case 1016: // upload with the last flag set
                {
                    FileInfoParcel fileInfoParcel = new FileInfoParcel();

                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));

                    try
                    {
                        message.result = mOneDriveOperation.upload(
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
                                intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel,
                                message.packageName, message.action, true);
                    } catch (Exception e)
                    {
                        message.result = 4001;
                    } finally
                    {
                        broadcast = getResponse(message);
                        broadcast.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                }
                break;

                default:
                    // The result is still the 4001 set when the message was created.
                    broadcast = getResponse(message);
                    break;
            }

            // Every switch branch assigns broadcast, either in a finally block or in default, so
            // it is null here only if an exception escaped before the switch.
            if (null != broadcast)
                sendBroadcast(broadcast);
            // stopSelf with no start id asks to stop the whole service as soon as this request
            // ends, whether or not other request threads are still working.
            this.stopSelf();

        });
		this.runningThread.start();
	}
	/**
	 * Turns a ResponseMessage into the reply Intent. setPackage limits delivery to the caller's
	 * package, and with a null package delivery is not limited.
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
	/**
	 * Collects the reply fields. Only request and result are set by the constructor; the rest are
	 * filled from the incoming Intent.
	 */
	private class ResponseMessage
	{
		int request, result, service;
		String packageName, action, loginId;

		public ResponseMessage(int request, int result)
		{
			this.request = request;
			this.result = result;
		}
	}
}
