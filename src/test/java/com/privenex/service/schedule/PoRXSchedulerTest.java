/*
 * Checks PoRXScheduler's listener ticks over three cases: one run, a cancelled run and a repeating
 * run. Each wait sleeps in real time and then idles the main looper, so ticks posted there are
 * counted before the assertions.
 */
package com.privenex.service.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad loaders' refresh timer: one tick after the time, none after cancel, repeated when asked. */
@RunWith(RobolectricTestRunner.class)
public class PoRXSchedulerTest {
	/**
	 * The count carries across the three steps, so each assertion includes the ticks from earlier
	 * steps.
	 */
	private int ticks;

	private void waitAndRun(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ticksOnTheMainThread() throws InterruptedException {
		PoRXScheduler scheduler = new PoRXScheduler();
		scheduler.setListener(() -> ticks++);

		scheduler.startSchedule(20, false);
		waitAndRun(300);
		assertEquals(1, ticks);

		scheduler.startSchedule(20, false);
		scheduler.cancel();
		waitAndRun(300);
		// Cancelling right after the start leaves the count at the single tick from the first
		// step.
		assertEquals(1, ticks);

		scheduler.startSchedule(20, true);
		waitAndRun(300);
		scheduler.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The first step's tick is taken out. At a 20 ms interval, 300 ms could give about 15
		// repeats, but only 3 are required to allow for slow timing.
		int repeated = ticks - 1;
		assertEquals(true, repeated >= 3);
	}
}
