/*
 * Pairs an operator's items with the folder they show and the mode of the operator that filled
 * them. The adapter owns the items and their sort settings, and sortFileList reorders the list in
 * place with those settings. getFileItem reads by position with bounds checked.
 */
package com.privenex.filemanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The list an operator shows: its items (m_oFileAdapter), the folder they come from and the mode of
 * the operator that filled it.
 */
public class FmFileListData {
	/**
	 * Holds the items and their sort order (a FmFileDefine.Sort field). Sorting keeps the up-folder
	 * row first and folders before files, and orders each group by the field, then by name.
	 */
	public static class FmFileAdapter {
		private final ArrayList<FmFileItem> m_oFileList = new ArrayList<FmFileItem>();
		private int m_nSortField = FmFileDefine.Sort.NAME;
		private boolean m_bAscending = true;

		public void addList(FmFileItem oItem) {
			m_oFileList.add(oItem);
		}

		public ArrayList<FmFileItem> getFileList() {
			return m_oFileList;
		}

		public void clearList() {
			m_oFileList.clear();
		}

		public int getCount() {
			return m_oFileList.size();
		}

		public void setSortField(int nSortField) {
			m_nSortField = nSortField;
		}

		public int getSortField() {
			return m_nSortField;
		}

		public void setAscending() {
			m_bAscending = true;
		}

		public void setDescending() {
			m_bAscending = false;
		}

		public boolean getIsAscending() {
			return m_bAscending;
		}

		public void sortFileList() {
			Collections.sort(m_oFileList, new Comparator<FmFileItem>() {
				@Override
				public int compare(FmFileItem a, FmFileItem b) {
					// The up-folder and folder tests run before the sort field and are not flipped
					// by descending order, so ".." stays on top and folders stay ahead of files
					// either way.
					if (a.isUpFolder() != b.isUpFolder())
						return a.isUpFolder() ? -1 : 1;
					if (a.m_bIsFolder != b.m_bIsFolder)
						return a.m_bIsFolder ? -1 : 1;

					int nRet;
					switch (m_nSortField) {
					case FmFileDefine.Sort.SIZE:
						nRet = Long.compare(a.m_nSize, b.m_nSize);
						break;
					case FmFileDefine.Sort.DATE:
						nRet = Long.compare(a.m_nUpdateTime, b.m_nUpdateTime);
						break;
					case FmFileDefine.Sort.TYPE:
						nRet = Integer.compare(a.getFileExtType(), b.getFileExtType());
						break;
					default:
						// Name order and any unknown field leave nRet at 0, so the name comparison
						// below decides.
						nRet = 0;
						break;
					}
					if (nRet == 0)
						nRet = a.getFullFileName().compareToIgnoreCase(b.getFullFileName());
					// Descending negates only the field and name result. Sorting by size, a
					// 20-byte file then comes before a 10-byte one.
					return m_bAscending ? nRet : -nRet;
				}
			});
		}
	}

	public FmFileAdapter m_oFileAdapter = new FmFileAdapter();
	public FmOperationMode mOperationMode;
	private String m_strCurrentPath;

	public String getCurrentPath() {
		return m_strCurrentPath;
	}

	public void setCurrentPath(String strPath) {
		m_strCurrentPath = strPath;
	}

	public int getCount() {
		return m_oFileAdapter.getCount();
	}

	public FmFileItem getFileItem(int nIndex) {
		// An out-of-range index returns null instead of throwing.
		if (nIndex < 0 || nIndex >= m_oFileAdapter.getCount())
			return null;
		return m_oFileAdapter.getFileList().get(nIndex);
	}

	/**
	 * The folder a row opens: the parent of the current folder for the up-folder row, else the
	 * row's own path.
	 */
	public String getSubFolderPath(FmFileItem oItem) {
		if (oItem == null || !oItem.m_bIsFolder)
			return null;
		if (oItem.isUpFolder()) {
			String strCurrent = FmFileUtil.getRidOfLastPathSeperator(m_strCurrentPath);
			// Takes the text before the last slash, so /sdcard/Docs gives /sdcard. /sdcard gives
			// "/" because its only slash is at index 0.
			int nPos = strCurrent.lastIndexOf('/');
			return nPos <= 0 ? "/" : strCurrent.substring(0, nPos);
		}
		return oItem.getAbsolutePath();
	}

	public boolean existFolderName(String strName) {
		for (FmFileItem oItem : m_oFileAdapter.getFileList()) {
			// Skips the up-folder row and compares names ignoring case, so a new folder "docs"
			// clashes with an existing "Docs".
			if (oItem.m_bIsFolder && !oItem.isUpFolder() && oItem.getFullFileName().equalsIgnoreCase(strName))
				return true;
		}
		return false;
	}
}
