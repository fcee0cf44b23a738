/*
 * Base for the web storage worker threads: callers set the account, paths, source items, target
 * item and the handler with its callbacks before start(), and each subclass's run reads them,
 * posts one of the success, failure or cancel runnables on the handler, then calls done(). cancel
 * only raises a flag; subclasses read it after a failed operation to choose the cancel callback
 * over the failure one.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public abstract class AbstractThread extends Thread
{
	// 작업 Thread의 상태를 정의
	public static final int PROGRESS_STARTED = 0;
	/**
	 * Together with PROGRESS_STARTED these are the status codes; the copy and download threads
	 * send PROGRESS_COMPLETED in message arg1 after a finished item.
	 */
	public static final int PROGRESS_CANCELLED = -2;
	public static final int PROGRESS_COMPLETED = -3;
	public static final int PROGRESS_WAITING = -1;
	
	// 작업 Thread의 종류를 정의
	public static final String THREAD_TYPE_FILE_OPERATION = "FILE OPERATION";
	public static final String THREAD_TYPE_LOGOUT = "LOGOUT";
	public static final String THREAD_TYPE_LOGIN = "LOGIN";
	public static final String THREAD_TYPE_DOWNLOAD = "DOWNLOAD";
	public static final String THREAD_TYPE_UPLOAD = "UPLOAD";
	public static final String THREAD_TYPE_UPDATE = "UPDATE"; 
	public static final String THREAD_TYPE_REFRESH = "REFRESH";
	public static final String THREAD_TYPE_COPY = "COPY";
	public static final String THREAD_TYPE_MOVE = "MOVE";
	
	/**
	 * Set by cancel and never cleared in this class, so a thread object stays marked cancelled
	 * once asked.
	 */
	private boolean isCancel = false;
	private boolean isDone = false;
	
	protected int serviceType = -1;
	protected String userId = null;
	protected String password = null;
	protected String path = null;
	protected String webPath = null;
	/**
	 * Subclasses post a callback on this handler whenever that callback is non-null, so a non-null
	 * callback needs a non-null handler.
	 */
	protected Handler handler = null;
	protected Runnable postSuccess = null;
	protected Runnable postFailure = null;
	protected Runnable postCancel = null;
	protected Context context = null;
	protected ArrayList<FmFileItem> sourceList = null;
	
	protected String targetPath = null;
	protected FmFileItem targetItem = null;

	public String threadType = null;

	public void cancel() { isCancel = true; }
	
	public boolean isCancel() { return isCancel; }
	
	protected void done() { isDone = true; }
	
	public boolean isDone() { return isDone; }
	
	public AbstractThread(String threadName){
		super(threadName);
	}
	
	public void setPostProcess(Handler handler, Runnable success, Runnable failure, Runnable cancel, Context context)
	{
		this.handler = handler;
		postSuccess = success;
		postFailure = failure;
		postCancel = cancel;
		this.context = context;
	}
	
	public void setPassword(String password)
	{
		this.password = password;		
	}
	
	public void setWebPath(String webPath)
	{
		this.webPath = webPath;
	}
	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	public void setTargetPath(String targetPath)
	{
		this.targetPath = targetPath;
	}
	
	public void setTargetItem(FmFileItem targetItem)
	{
		this.targetItem = targetItem;
	}	
	
	public void addSourceList(FmFileItem source)
	{
		// Created on first use so items can be added one by one without calling setSourceList
		// first.
		if(sourceList == null)
			sourceList = new ArrayList<FmFileItem>();
		
		sourceList.add(source);
	}
	
	public void setSourceList(ArrayList<FmFileItem> list)
	{
		// Keeps the caller's list itself, not a copy, so later changes by the caller are seen by
		// run.
		sourceList = list;
	}
	
	public void clearList()
	{
		// Needs a list already set or added; before that sourceList is null.
		sourceList.clear();
	}
}
