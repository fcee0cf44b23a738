/*
 * Logs out one web storage account on a worker thread, records the returned code in the shared
 * operation status, then posts at most one of the cancel, success or failure callbacks to the
 * handler.
 */
package com.privenex.filemanager.webstorage.thread;

import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;

public class LogOutThread extends AbstractThread
{

	private int loginMode = 1;

	public LogOutThread(int servicetype, String userid)
	{
		super("LOGOUT");
		threadType = "LOGOUT";
		serviceType = servicetype;
		userId = userid;
	}

	public void setMode(int mode)
	{
		loginMode = mode;
	}

	public void run()
	{
		WebStorageAPI api = WebStorageAPI.getInstance();
		int logoutCode = api.logout(context, serviceType, userId, password);
		FmFileOperatorStatus.setErrorCode(logoutCode);
		
		// Cancel is checked only after the logout call, so the code is recorded either way, and
		// the cancel branch returns without reaching done().
		if (isCancel())
		{
			if (postCancel != null)
			{
				handler.post(postCancel);
			}
			return;
		}
		if (logoutCode == 1)
		{
			if (postSuccess != null)
			{
				handler.post(postSuccess);
			}
		}
		else
		{
			if (postFailure != null)
			{
				handler.post(postFailure);
			}
		}
		done();
	}
}
