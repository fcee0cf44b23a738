/*
 * Builds a three-level tree (root, docs, a) by passing each new FmZipTreeEntry its parent. It then
 * checks that docs became the root's first child and that the root finds a by the joined path
 * "/docs/a".
 */
package com.privenex.common;

import static org.junit.Assert.assertSame;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmZipTreeEntry;

import org.junit.Test;

/** FmZipManager builds the zip tree by constructing entries and keeping only the root. */
public class ITreeEntryTest {

	/**
	 * Folder items only; an entry's path is its parent path plus its name, so "/docs" and "a" are
	 * found as "/docs/a".
	 */
	private static FmFileItem item(String path, String name) {
		FmFileItem item = new FmFileItem();
		item.m_strPath = path;
		item.m_strName = name;
		item.m_bIsFolder = true;
		return item;
	}

	@Test
	public void newEntryJoinsItsParent() {
		FmZipTreeEntry root = new FmZipTreeEntry(item("/", ""), null);
		FmZipTreeEntry docs = new FmZipTreeEntry(item("/", "docs"), root);
		new FmZipTreeEntry(item("/docs", "a"), docs);

		assertSame(docs, root.getChildren().get(0));
		assertSame(docs.getChildren().get(0), root.findEntryByPath("/docs/a"));
	}
}
