/*
 * Drives PermissionManager's storage request with a recording callback and checks the order of
 * callbacks for each system answer. setUp denies the permission, so requestPermission returns
 * false and asks the system with PermissionUtil's request code. Each test then feeds an answer
 * through onRequestPermissionsResult on the singleton. The callback appends one short tag per
 * call, so a whole sequence is compared as one string.
 */
package com.privenex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.privenex.util.PermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The storage permission flow of home: system prompt, then the answer as PermissionUtil hands it on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Tags in call order; for example "hide0true" is onPermissionDlgHide with type 0 and ok true,
	 * and "result1" is onPermissionsResult with result 1.
	 */
	private final List<String> calls = new ArrayList<>();
	private Activity activity;
	private PermissionInfo info;

	private final PermissionManager.PermissionInterface callback = new PermissionManager.PermissionInterface() {
		public void onPermissionDlgShow(PermissionInfo i, int type) { calls.add("show" + type); }
		public void onPermissionDlgHide(PermissionInfo i, int type, boolean ok) { calls.add("hide" + type + ok); }
		public void onPermissionsResult(PermissionInfo i) { calls.add("result" + i.result); }
		public void onShowSettingMenu(PermissionInfo i) { calls.add("setting"); }
		public void onDontRedmand(PermissionInfo i, int type) { calls.add("dont" + type); }
		// Returns null for every request, so no custom dialog text is supplied.
		public String getPermissionCustomDlgStr(PermissionInfo i, boolean redemand) { return null; }
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The permission is denied first, so the request must go to the system and
		// requestPermission returns false.
		shadowOf(activity.getApplication()).denyPermissions(STORAGE);
		info = new PermissionInfo();
		assertFalse(PermissionManager.getInstance().requestPermission(info, activity, STORAGE, callback));
		assertEquals(PermissionUtil.REQUEST_PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	private void answer(int grant) {
		// One permission and its result, at the same array index.
		PermissionManager.getInstance().onRequestPermissionsResult(new String[] { STORAGE }, new int[] { grant });
	}

	@Test
	public void granted() {
		answer(PackageManager.PERMISSION_GRANTED);
		assertEquals("[show0, result0, hide0true]", calls.toString());
	}

	@Test
	public void refusedOnce() {
		// With a rationale to show, a denial reports hide with ok false and then result 1.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("[show0, hide0false, result1]", calls.toString());
	}

	@Test
	public void refusedForGood() {
		// With no rationale set, a denial calls onDontRedmand instead of hide and reports result
		// 2.
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("[show0, dont0, result2]", calls.toString());
	}
}
