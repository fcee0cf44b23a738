/*
 * Round-trips a PoServiceStorageData through a Parcel and checks that equality covers both the
 * storage type and the account id. It then checks which PoServiceStorageType values count as cloud
 * storage, and which storage data lets a PoServiceExecutor save directly.
 */
package com.privenex.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The save target travels in intents and saved state; what the saving code decides from the storage type. */
@RunWith(RobolectricTestRunner.class)
public class PoServiceStorageDataTest {

	@Test
	public void survivesAParcel() {
		Parcel p = Parcel.obtain();
		new PoServiceStorageData(PoServiceStorageType.DropBox, "me@box").writeToParcel(p, 0);
		// Rewinds the parcel so createFromParcel reads from the start of what writeToParcel wrote.
		p.setDataPosition(0);
		PoServiceStorageData data = PoServiceStorageData.CREATOR.createFromParcel(p);

		assertEquals(PoServiceStorageType.DropBox, data.getServiceStorageType());
		assertEquals("me@box", data.getStorageAccountId());
		assertEquals(new PoServiceStorageData(PoServiceStorageType.DropBox, "me@box"), data);
		// The same type with a different account id is not equal.
		assertNotEquals(new PoServiceStorageData(PoServiceStorageType.DropBox, "other"), data);
	}

	@Test
	public void storageRules() {
		assertTrue(PoServiceStorageType.Google.isCloudStorage());
		assertTrue(PoServiceStorageType.Vdisk.isCloudStorage());
		assertFalse(PoServiceStorageType.USB.isCloudStorage());
		assertFalse(PoServiceStorageType.Other.isCloudStorage());

		// The one-argument constructor carries only a type and no account id.
		PoServiceExecutor local = new PoServiceExecutor(new PoServiceStorageData(PoServiceStorageType.LocalStorage));
		assertTrue(local.isEnableDirectSaving());
		assertEquals(PoServiceStorageType.LocalStorage, local.getTargetStorageData().getServiceStorageType());
		// A cloud type with an account allows direct saving, as local storage does; External does
		// not.
		assertTrue(new PoServiceExecutor(new PoServiceStorageData(PoServiceStorageType.OneDrive, "a")).isEnableDirectSaving());
		assertFalse(new PoServiceExecutor(new PoServiceStorageData(PoServiceStorageType.External)).isEnableDirectSaving());
	}
}
