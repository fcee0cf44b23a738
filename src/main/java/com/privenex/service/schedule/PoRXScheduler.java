/*
 * Runs one RxJava timer at a time and passes each emission to whichever listener is set at that
 * moment. startSchedule always cancels the previous subscription first. cancel leaves
 * mSubscription null, so calling it again does nothing.
 */
package com.privenex.service.schedule;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A timer on RxJava: after the given time (and, when repeating, every such period) it calls the
 * listener's OnTick on the main thread. Starting again replaces the running schedule.
 */
public class PoRXScheduler {
	private PoScheduleListener mListener;
	/**
	 * Handle of the running timer, or null when none is running; cancel checks it before
	 * unsubscribing.
	 */
	private Subscription mSubscription;

	public void setListener(PoScheduleListener listener) {
		mListener = listener;
	}

	public void removeListener() {
		mListener = null;
	}

	public void startSchedule(int timeMs, boolean repeat) {
		cancel();
		Observable<Long> timer = repeat
				? Observable.interval(timeMs, TimeUnit.MILLISECONDS)
				: Observable.timer(timeMs, TimeUnit.MILLISECONDS);
		// The listener is read at every tick rather than captured, so setListener and
		// removeListener take effect on the next tick without a restart; with repeat, a period of
		// 500 gives ticks at 500, 1000, 1500 ms and so on.
		mSubscription = timer.observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
			if (mListener != null)
				mListener.OnTick();
		});
	}

	public void cancel() {
		if (mSubscription != null && !mSubscription.isUnsubscribed())
			mSubscription.unsubscribe();
		mSubscription = null;
	}
}
