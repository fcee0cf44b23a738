/*
 * Checks EStorageType's classification predicates, the names its toString gives, the sort type
 * kept per storage, and the last-accessed storage. where gathers every constant a predicate
 * accepts into an EnumSet, so each class of storage is compared as a whole set. The sort type and
 * last-access values are shared state, so the test sets them back after changing them.
 */
package com.privenex.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.filemanager.webstorage.WebStoragePackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

import static com.privenex.common.constants.EStorageType.*;

/** Which storages count as cloud, local, removable, folder chooser, and what each lists first. */
@RunWith(RobolectricTestRunner.class)
public class EStorageTypeTest {

	/**
	 * EnumSet equality depends only on which constants are present, not on the order they were
	 * added, so it matches EnumSet.of directly.
	 */
	private static EnumSet<EStorageType> where(java.util.function.Predicate<EStorageType> p) {
		EnumSet<EStorageType> set = EnumSet.noneOf(EStorageType.class);
		for (EStorageType t : values())
			if (p.test(t))
				set.add(t);
		return set;
	}

	@Test
	public void kinds() {
		assertEquals(EnumSet.of(GoogleDrive, DropBox, Box, OneDrive, SugarSync, WebDAV, AmazonCloud, ucloud, Frontia, Vdisk, WebFolderChooser),
				where(EStorageType::isCloudDriveType));
		assertEquals(EnumSet.of(SDCard, ExtSdcard, USB, AllDocuments, SdcardFolderChooser, ExtSdcardFolderChooser, USBFolderChooser),
				where(EStorageType::isLocalStorageType));
		assertEquals(EnumSet.of(ExtSdcard, USB, ExtSdcardFolderChooser, USBFolderChooser), where(EStorageType::isExtStorageType));
		assertEquals(EnumSet.of(SdcardFolderChooser, ExtSdcardFolderChooser, USBFolderChooser, WebFolderChooser),
				where(EStorageType::isFolderChooserType));
		// Checks the five types without folder storage, using the complement, instead of listing
		// all the types that have it.
		assertEquals(EnumSet.of(Unknown, Recent, Favorite, AllDocuments, Search), EnumSet.complementOf(where(EStorageType::isHasFolderStorage)));
	}

	/** The cloud login manager and the add-cloud list look a storage up by the service name its toString gives. */
	@Test
	public void cloudNamesMatchTheRegisteredServices() {
		for (WebStoragePackageInfo info : WebStoragePackageInfo.values())
			assertEquals(info.getWSName(), values()[info.getCloudType()].toString());
		assertEquals("zip", Zip.toString());
		assertEquals("SDCard", SDCard.toString());
	}

	@Test
	public void sortTypeAndLastAccessStorage() {
		assertEquals(ESortType.DateDescend, Recent.getCurrentSortType());
		assertEquals(ESortType.FavoriteDateDescend, Favorite.getCurrentSortType());
		assertEquals(ESortType.NameAscend, USB.getCurrentSortType());
		USB.setCurrentSortType(ESortType.SizeDescend);
		assertEquals(ESortType.SizeDescend, USB.getCurrentSortType());
		// SDCard still reports NameAscend after USB changed, so the sort type is kept per
		// constant.
		assertEquals(ESortType.NameAscend, SDCard.getCurrentSortType());
		// Set back so SizeDescend does not stay on the shared USB constant.
		USB.setCurrentSortType(null);

		assertEquals(Recent, getLastAccessStorage());
		setLastAccessStorage(DropBox);
		assertEquals(DropBox, getLastAccessStorage());
		// Restores Recent, the value read before the change.
		setLastAccessStorage(Recent);
		assertTrue(ESortType.FavoriteAscend.isAscend());
		assertFalse(ESortType.DateDescend.isAscend());
	}
}
