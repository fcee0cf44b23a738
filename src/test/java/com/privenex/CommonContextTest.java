/*
 * Checks two things CommonContext sets up for the application under Robolectric. First, the
 * lifecycle listener reports the activity just brought to the resumed state as current. Second, a
 * connectivity broadcast sent while no network is active reaches a registered network-status
 * listener exactly once, with the values the assertion spells out.
 */
package com.privenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The application wires the lifecycle tracker and the network receiver that screens listen to. */
@RunWith(RobolectricTestRunner.class)
public class CommonContextTest {

	@Test
	public void lifecycleListenerFollowsTheActivities() {
		// setup() runs create, start, postCreate, resume and visible, so the listener has seen the
		// activity resume by the time it is asked.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(activity, CommonContext.getLifecycleListener().getCurrentActivity());
	}

	@Test
	public void networkListenersHearTheConnectionGo() {
		List<String> heard = new ArrayList<>();
		CommonContext.addNetworkStatusListener((on, prev, cur) -> heard.add(on + "," + cur));
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network the connectivity manager reports no connection when the receiver
		// queries it.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so the listener is called only when the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one call is expected, with false for the first argument and -1 for the third.
		assertEquals("[false,-1]", heard.toString());
	}
}
