/*
 * Registers a UxSdCardListener on an activity, sends media mount and removal broadcasts for one
 * card uri, and collects the booleans its callback receives. The main looper delivers the
 * broadcasts, so it is idled before unregistering and again afterwards. The mount sent after
 * unRegisterListener must add nothing, which leaves exactly [true, false].
 */
package com.privenex.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home refreshes its storages when a card is mounted or removed, and only while it listens. */
@RunWith(RobolectricTestRunner.class)
public class UxSdCardListenerTest {

	@Test
	public void reportsMountAndRemoval() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Boolean> states = new ArrayList<>();
		// states::add records the value given for each broadcast: true for the mount and false for
		// the removal.
		UxSdCardListener listener = new UxSdCardListener(activity, states::add);
		Uri card = Uri.parse("file:///storage/extSdCard");

		listener.registerListener();
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, card));
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, card));
		// Runs the two queued broadcasts while the listener is still registered.
		shadowOf(Looper.getMainLooper()).idle();
		listener.unRegisterListener();
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, card));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[true, false]", states.toString());
	}
}
