/*
 * Runs a timed placeholder task on an AsyncTask. The background loop counts from 1 to mSleepCount,
 * publishing each value and sleeping mSleepInterval ms after it. The callback gets onStart before,
 * onProgress for each value and onFinish after. The setters return this so they can be chained
 * before execute.
 */
package com.privenex.service.util;

import android.os.AsyncTask;
import android.os.SystemClock;

public class DummyThread extends AsyncTask<Void, DummyThread.UpdateObject, Void> {

	private static final int UPDATE_START = 0;
	private static final int UPDATE_PROGRESS = 1;
	private static final int UPDATE_FINISH = 2;

	public interface DummyCallback {
		void onStart();
		void onProgress(int value);
		void onFinish();
	}

	public class UpdateObject
	{
		int what;
		int progress;

		public UpdateObject(int what) {
			this.what = what;
		}

		public UpdateObject(int what, int progress) {
			this.what = what;
			this.progress = progress;
		}
	}

	private DummyCallback mCallback = null;

	/**
	 * Defaults: 50 steps of 50 ms, about 2.5 s in all.
	 */
	private int mSleepInterval = 50;
	private int mSleepCount = 50;
	private int mValue = 0;

	public DummyThread(DummyCallback callback) {
		mCallback = callback;
	}

	public static DummyThread createThread(DummyCallback callback) {
		return new DummyThread(callback);
	}

	public DummyThread setSleepInterval(int value) {
		mSleepInterval = value;
		return this;
	}

	public DummyThread setSleepCount(int value) {
		mSleepCount = value;
		return this;
	}

	@Override
	protected void onPreExecute() {
		if( mCallback != null ) {
			mCallback.onStart();
		}
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Example: mSleepCount 3 publishes 1, 2, 3 and breaks at 4, and a count of 0 or less
		// publishes nothing. On cancel the loop stops and AsyncTask calls onCancelled instead of
		// onPostExecute, so onFinish is not sent.
		while( true && !isCancelled() ) {
			mValue += 1;
			if( mValue > mSleepCount ) { // stop once mValue exceeds mSleepCount
				break;
			}
			publishProgress(new UpdateObject(UPDATE_PROGRESS, mValue));
			SystemClock.sleep(mSleepInterval);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if( mCallback != null ) {
			mCallback.onFinish();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(UpdateObject... values) {
		super.onProgressUpdate(values);

		if( mCallback == null ) {
			return;
		}

		// Only the first object is read; each publishProgress call here passes exactly one.
		UpdateObject obj = values[0];
		switch( obj.what )
		{
			case UPDATE_START:
				mCallback.onStart();
				break;
			case UPDATE_PROGRESS:
				mCallback.onProgress(obj.progress);
				break;
			case UPDATE_FINISH:
				mCallback.onFinish();
				break;
		}
	}
}
