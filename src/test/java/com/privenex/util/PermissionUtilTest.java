/*
 * Checks PermissionUtil's answers against permissions granted and denied on the Robolectric
 * application. The single check is asked of the application and the array check of an activity, so
 * both kinds of context are covered. The array check must be true only when every listed
 * permission is granted.
 */
package com.privenex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Granted and denied permissions as PermissionManager asks them (the request flow: PermissionManagerTest). */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

	@Test
	public void reportsGrantedAndDenied() {
		Application app = RuntimeEnvironment.getApplication();
		// The activity belongs to the same application, so the grants made on the application's
		// shadow below hold for it too.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The explicit deny keeps GET_ACCOUNTS refused whatever the runner's default is.
		shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);

		PermissionUtil util = PermissionUtil.getInstance();
		assertTrue(util.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertFalse(util.hasPermission(app, Manifest.permission.GET_ACCOUNTS));
		// One denied entry makes the whole array false, even with the other entry granted.
		assertFalse(util.hasPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS }));
		// An array holding only granted permissions gives true.
		assertTrue(util.hasPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }));
	}
}
