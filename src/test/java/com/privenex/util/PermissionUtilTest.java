package com.privenex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Granted and denied permissions, and the answer of a request as PermissionManager receives it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

	@Test
	public void reportsGrantedAndDenied() {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);

		PermissionUtil util = PermissionUtil.getInstance();
		assertTrue(util.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		assertFalse(util.hasPermission(app, Manifest.permission.GET_ACCOUNTS));
		assertFalse(util.hasPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS }));
		assertTrue(util.hasPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }));
	}

	@Test
	public void requestAnswerReachesTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String[] asked = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS };
		HashMap<String, Boolean> answer = new HashMap<>();
		PermissionUtil util = PermissionUtil.getInstance();

		// before the first request the system prompt can always be shown
		assertTrue(util.enablePermissionDlg(activity, Manifest.permission.GET_ACCOUNTS));
		util.requestPermissions(activity, asked, answer::putAll);
		assertEquals(PermissionUtil.REQUEST_PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
		util.onRequestPermissionsResult(asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });

		assertEquals(Boolean.TRUE, answer.get(Manifest.permission.READ_EXTERNAL_STORAGE));
		assertEquals(Boolean.FALSE, answer.get(Manifest.permission.GET_ACCOUNTS));
		// asked and refused without a rationale: "don't ask again", so no system prompt any more
		assertFalse(util.enablePermissionDlg(activity, Manifest.permission.GET_ACCOUNTS));
	}
}
