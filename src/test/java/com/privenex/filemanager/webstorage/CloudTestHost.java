/*
 * Plays the Android host's part for the cloud tests under Robolectric. pumpUntil is the single
 * loop the tests wait in. On each pass it starts any queued services through runService, hands
 * queued activity starts to the test's activityHandler, and advances the main looper by 10 ms
 * before sleeping 5 ms of real time. Service controllers are kept per class, so a service receives
 * every later start command on the same instance, until addAccount clears them for a new sign-in.
 * addAccount runs the login manager and waits in pumpUntil until its listener reports success or
 * failure.
 */
package com.privenex.filemanager.webstorage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host's part in the cloud tests, as Android does it on a device: each service the app starts
 * is created once and given the intent, activities the app starts go to the test's handler, and
 * the main looper runs (its clock follows real time).
 */
final class CloudTestHost {
	/**
	 * One controller per service class, so later start intents reach the instance already created
	 * instead of a new one.
	 */
	private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Grows across every command sent, giving each onStartCommand a new start id, as the system
	 * does.
	 */
	private static int startId;
	/**
	 * When null, started activities are left queued for the test to pick up itself.
	 */
	static Consumer<Intent> activityHandler;

	private CloudTestHost() {}

	static void pumpUntil(BooleanSupplier done) {
		pumpUntil(done, () -> "");
	}

	static void pumpUntil(BooleanSupplier done, java.util.function.Supplier<String> state) {
		Application app = RuntimeEnvironment.getApplication();
		// The deadline is 120 seconds, long enough for transfers of several megabytes to a real
		// server; on timeout the supplier's text is added to the message.
		long end = System.currentTimeMillis() + 120_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out " + state.get());
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedService()) != null)
				runService(intent);
			// Checking the handler first keeps activity starts in Robolectric's queue when no
			// handler is set.
			while (activityHandler != null && (intent = shadowOf(app).getNextStartedActivity()) != null)
				activityHandler.accept(intent);
			// idleFor moves the looper's clock 10 ms forward and runs what has become due, so
			// delayed posts fire. The real sleep gives worker threads time to post.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void runService(Intent intent) {
		try {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			ServiceController<? extends Service> controller = services.get(cls);
			if (controller == null) {
				// The service is created with the first intent that names it; later intents only
				// reach onStartCommand.
				controller = Robolectric.buildService(cls, intent).create();
				services.put(cls, controller);
			}
			// Flags are always 0, and the start id is incremented before use, so the first is 1.
			controller.get().onStartCommand(intent, 0, ++startId);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Adds the account through the add-account flow; true when it was signed in and added. */
	static boolean addAccount(android.app.Activity activity, int type, String id, String password) {
		return addAccount(activity, type, id, password, false);
	}

	/** Adds an account of a service that signs in on its own screen. */
	static boolean addOAuthAccount(android.app.Activity activity, int type) {
		return addAccount(activity, type, "", "", true);
	}

	private static boolean addAccount(android.app.Activity activity, int type, String id, String password, boolean oauth) {
		// Controllers from an earlier sign-in are forgotten, so this sign-in's services are
		// created anew.
		services.clear();
		// The reference stays null until the listener answers, and that null is what pumpUntil
		// waits on. The unboxing at return is reached only after it is set.
		AtomicReference<Boolean> result = new AtomicReference<>();
		CloudLoginManager manager = new CloudLoginManager(activity);
		manager.setOnLoginNotifyListener(new CloudLoginManager.OnLoginNotifyListener() {
			@Override
			public boolean OnLoginNotify(String serviceName, int serviceType, String loginId) {
				result.set(true);
				return true;
			}

			@Override
			public boolean OnGoogleLoginNotify(String accountId) {
				// Returns false without setting a result; a flow that only reports here would end
				// in the 120-second timeout.
				return false;
			}

			@Override
			public void onLoginFail() {
				result.set(false);
			}
		});
		manager.OnAccountAdded(type, id, password, oauth);
		pumpUntil(() -> result.get() != null);
		// The manager is destroyed only after the result is known, so its listener stays live
		// while services reply.
		manager.onDestroy();
		return result.get();
	}

	/** Makes the account the current one, as choosing it in the account list does. */
	static void selectAccount(android.app.Activity activity, int type, String id) {
		// The account list is loaded again first, so an account that was just added can be found
		// by id and type.
		FmWebStorageAccount.loadAccountList(activity);
		FmWebStorageAccount.setCurrentAccount(activity, FmWebStorageAccount.findAccountIndex(activity, id, type));
	}
}
