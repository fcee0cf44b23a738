/*
 * Copies a document file on an AsyncTask background thread and reports the outcome through a
 * Handler on the main thread. doInBackground() keeps the copy's result code in nRet.
 * onPostExecute() reads nRet and posts the progress-end and save-result messages, doing nothing
 * when no Handler was given.
 */
package com.privenex.office.common;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.UDM;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;

public class DocCopyThread extends AsyncTask<String, Void, String> 
{
	String srcFilePath;
	String targetSavePath;

	/**
	 * Written on the background thread and read in onPostExecute(); 0 means success.
	 */
	int nRet ; 
	Handler oHandler;
	
	public DocCopyThread (String srcFilePath, String targetSavePath, Handler oHandler)
	{
		this.targetSavePath = targetSavePath; 
		this.srcFilePath = srcFilePath;
		this.oHandler = oHandler;
	}

	@Override
	protected String doInBackground(String... arg0) 
	{ 
		File _srcPath = new File(srcFilePath);
		File _targetSavePath = new File(targetSavePath);
		
		// This is an exact string match: when both paths are identical and the target exists, the
		// copy is skipped and counted as success. Paths that differ in spelling still go to
		// copyFile.
		if(srcFilePath.equals(this.targetSavePath) && _targetSavePath.exists())
		{
			this.nRet = 0;
		}
		else
		{
			nRet = FmFileUtil.copyFile(_srcPath, _targetSavePath, null);
		}
		
		return this.targetSavePath;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{	
		if(oHandler != null) 
		{
			// Sends two messages in this order: MSG_LOADINGPROGRESS_END first, then MSG_SAVE_DOCUMENT_RESULT with arg1 0 for success and
			// 1 for any other copy result.
			oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_LOADINGPROGRESS_END);
			Message msg = new Message();
			msg.what = UDM.USER_DEFINE_MESSAGE.MSG_SAVE_DOCUMENT_RESULT;
			msg.arg1 = (nRet == 0 ? 0 : 1);
			oHandler.sendMessage(msg);
		}
	}
}
