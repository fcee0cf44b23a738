/*
 * Bundles the success, failure and cancel runnables of a request with their handler so they travel
 * as one object; the constructor stores each argument as given, null included, and the fields stay
 * public and writable.
 */
package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;

/**
 * The three result callbacks of one cloud request and the handler they are posted to.
 */
public class WebInfoContainer {
	public Runnable mRunnableSuccess;
	public Runnable mRunnableFail;
	public Runnable mRunnableCancel;
	public Handler mHandler;

	public WebInfoContainer(Runnable success, Runnable fail, Runnable cancel, Handler handler) {
		mRunnableSuccess = success;
		mRunnableFail = fail;
		mRunnableCancel = cancel;
		mHandler = handler;
	}
}
