/*
 * Runs an EvMessageTimerTask repeatedly on the thread that creates the timer, through the message
 * queue of its Handler. schedule drops any pending expiry and posts the first one after lDelay;
 * each expiry runs the task and then posts the next one after mPeriod.
 */
package com.privenex.common;

import android.os.Handler;
import android.os.Message;

public class EvMessageTimer {

	private final int TIMER_EXPIRED = 0;

	EvMessageTimerTask mTimerTask = null;
	protected long mPeriod = 0;

	public EvMessageTimer() {
	}

	public void schedule(EvMessageTimerTask oTimerTask, long lDelay, long lPeriod) {
		mTimerTask = oTimerTask;
		mPeriod = lPeriod;

		messageHandler.removeMessages(TIMER_EXPIRED);
		messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, lDelay);
	}

	public boolean isRunning() {
		return messageHandler.hasMessages(TIMER_EXPIRED);
	}

	public void cancel() {
		messageHandler.removeMessages(TIMER_EXPIRED);
		mTimerTask = null;
	}

	protected final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case TIMER_EXPIRED:
				// Clearing first keeps at most one expiry queued, so isRunning is false while the
				// task runs, and a task that calls cancel stops the next repost.
				removeMessages(TIMER_EXPIRED);

				if(mTimerTask != null) {
					mTimerTask.run();
				}

				// The timer reposts while a task is set, so it runs every mPeriod until
				// cancel is called.
				if(mTimerTask != null) {
					messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, mPeriod);
				}

				break;
			}
		}
	};
}
