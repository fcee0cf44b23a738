/*
 * Keeps a SQLite table of recently used files, PoNewRecentFiles, through one shared PoFileDBHelper
 * behind a lazily created singleton. Writes start with checkDuplicateFile, which finds a row by
 * folder path, name and extension and returns its key, or a negative code when there is no match
 * or the lookup fails. Callers then insert a new row or update the matched one. Reads turn each
 * row into an FmFileItem through getFmFileItemFromCursor. All database methods except deleteAll
 * lock on the class object, and each of them closes the helper in its finally block.
 */
package com.privenex.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoRecentFileFields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoExternalRecentManager {
	/**
	 * These codes are negative so callers can tell them apart from a row key, which the code
	 * treats as any value of zero or more.
	 */
	public static final int DUPLICATE_CHECK_NOTDUP	= -1;
	public static final int DUPLICATE_CHECK_ERROR	= -2;
	public static final int SUCCESS	        		= 1;
	
	/**
	 * Both paths are read once, when the instance is built, and are used only to reclassify LOCAL
	 * rows in getFmFileItemFromCursor.
	 */
	private String usbPath = FmFileDefine.USB_PATH();
	private String extSdcardPath = FmFileDefine.SD_CARD_PATH();
	private PoFileDBHelper mPoFileDBHelper = null;

	private static volatile PoExternalRecentManager mPoExternalRecentFileManager = null;
	private PoExternalRecentManager(Context context){
		this.mPoFileDBHelper = new PoFileDBHelper(context);
	}
	
	/**
	 * Uses double-checked locking on the volatile field. The context argument is not used; the
	 * helper is built from the application context in CommonContext.
	 */
	public static PoExternalRecentManager getInstance(Context context){
		if(mPoExternalRecentFileManager == null){
			synchronized (PoExternalRecentManager.class){
				if(mPoExternalRecentFileManager == null){
					mPoExternalRecentFileManager = new PoExternalRecentManager(CommonContext.getApplicationContext());
				}
			}
		}
		return mPoExternalRecentFileManager;
	}
	
	/**
	 * Returns an item only when exactly one row has this file id. No match, several matches or a
	 * failed query all give null.
	 */
	public FmFileItem getWebFile(String a_strFileId) {
		synchronized (PoExternalRecentManager.class) {
			ArrayList<FmFileItem> lstFiles = new ArrayList<>();
			Cursor cursor = null;
			try {
				cursor = mPoFileDBHelper.getReadableDatabase().rawQuery(
						"SELECT * "
						+ "  FROM PoNewRecentFiles "
						+ " WHERE " + PoFileDBHelper.PoRecentFileFields.PO_FIELD_FILE_ID.str + " = ?", 
						new String[] { String.valueOf(a_strFileId) });

				while (cursor.moveToNext()) {
					FmFileItem stFile = getFmFileItemFromCursor(cursor);
					lstFiles.add(stFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}

			FmFileItem stFileItem = null;
			if (lstFiles.size() == 1) {
				stFileItem = new FmFileItem();
				stFileItem = lstFiles.get(0);
			}
			return stFileItem;
		}
	}
	
	/**
	 * For extArr {"doc","pdf"}, this builds " AND ( ext = ? OR ext = ? ) " with args
	 * {"doc","pdf"}. An empty array gives an empty clause and an empty arg array, and null gives
	 * no clause, so neither filters by extension.
	 */
	public ArrayList<FmFileItem> getRecentDataDataList(String[] extArr) {
		String query_extArr = "";
		String[] selectionArgs = null;
		if (extArr != null) {
			StringBuilder sb  = new StringBuilder();
			int length = extArr.length;
			selectionArgs = new String[length];
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					sb.append(" AND ( ");
				} else {
					sb.append(" OR ");
				}
				sb.append(PoRecentFileFields.PO_FIELD_FILE_EXT.str + " = ?");
				selectionArgs[i] = String.valueOf(extArr[i]);
				
				if (i == (length-1)) {
					sb.append(" ) ");
				}
			}
			query_extArr = sb.toString();
		}
	    	
		synchronized (PoExternalRecentManager.class) {
			Cursor cursor = null;
			try {
				// Only FILE rows with a positive last access time are listed. A row whose stored
				// time is 0 or negative stays hidden here.
				cursor = mPoFileDBHelper.getReadableDatabase().rawQuery(
						"SELECT * "
						+ "  FROM PoNewRecentFiles "
						+ " WHERE " + PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + " > 0 "
						+ "   AND " + PoRecentFileFields.PO_FIELD_FILE_TYPE.str + " = " + " \"FILE\" " + query_extArr, 
						selectionArgs);
				
				ArrayList<FmFileItem> lstFiles = new ArrayList<>();
				while (cursor.moveToNext()) {
					FmFileItem stFile = getFmFileItemFromCursor(cursor);
					lstFiles.add(stFile);
				}
				
				// Sorts newest access first; see recentComparator.
				Collections.sort(lstFiles, recentComparator);
				
				return lstFiles;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
			
			// This is reached only when the query or the row mapping throws, so callers must
			// handle null.
			return null;
		}
	}
	
	/**
	 * For each item, inserts it when no row matches and refreshes the access time when one does.
	 * Items whose lookup fails are skipped, so the rest of the list is still processed.
	 */
	public void insertRecentDatas(List<FmFileItem> a_lstfileItem) {
		if(a_lstfileItem == null || a_lstfileItem.size() == 0) {
			return;
		}
		
		int nResult = 0;
		for(FmFileItem tempItem : a_lstfileItem) {
			nResult = checkDuplicateFile(tempItem);
			if(nResult == DUPLICATE_CHECK_NOTDUP) {
				insertRecentData(tempItem);
			}
			else if(nResult >= 0) {
				updateLastAccessData(tempItem, nResult);
			}
			else {
				continue;
			}
		}
	}
	
	/**
	 * This is the single-item form. A lookup error is ignored silently.
	 */
	public void insertRecentDatas(FmFileItem a_fileItem) {
		if (a_fileItem == null) {
			return;
		}
		
		int nResult = 0;
		nResult = checkDuplicateFile(a_fileItem);
		if(nResult == DUPLICATE_CHECK_NOTDUP) {
			insertRecentData(a_fileItem);
		}
		else if(nResult >= 0) {
			updateLastAccessData(a_fileItem, nResult);
		}
	}
	
	/**
	 * Finds the row of the old item by its path, name and extension, then overwrites every column
	 * with the new item's values under the same key. Nothing changes when the old item has no row.
	 */
	public void updateRecentData(FmFileItem a_fileItem, FmFileItem a_fileItemNew) {
		int nResult = checkDuplicateFile(a_fileItem);
		if(nResult >= 0) {
			updateRecentData(a_fileItemNew, nResult);
		}
	}
	 
	private void insertRecentData(FmFileItem a_stFileList) {
		synchronized (PoExternalRecentManager.class) {
			try {
				SQLiteDatabase db = mPoFileDBHelper.getWritableDatabase();
				ContentValues cv = getCVFromFileListItem(a_stFileList);
				cv.putNull(PoRecentFileFields.PO_FIELD_PKEY.str);
				// insert returns -1 on failure. Throwing sends that case to the same stack-trace
				// path as other errors.
				if(db.insert("PoNewRecentFiles", null, cv) == -1){
					throw new Exception();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
		}
	}	
	
	private void updateRecentData(FmFileItem a_stFileList, int a_nPKey) {
		synchronized (PoExternalRecentManager.class) {
			try {
				ContentValues cv = getCVFromFileListItem(a_stFileList);
				cv.put(PoRecentFileFields.PO_FIELD_PKEY.str, a_nPKey);
				// A zero access time keeps the stored one. Writing 0 would hide the row from
				// getRecentDataDataList, which needs a time above 0.
				if (a_stFileList.lastAccessTime == 0) {
					cv.remove(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str);
				}
				
				mPoFileDBHelper.getWritableDatabase().update("PoNewRecentFiles", cv, 
						PoRecentFileFields.PO_FIELD_PKEY.str + "='" + a_nPKey + "'", null);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
		}
	}
	
	/**
	 * Changes only the access time and, when present, the md5 of the matched row. An empty md5
	 * leaves the stored hash in place.
	 */
	private void updateLastAccessData(FmFileItem a_stFileList, int a_nPKey) {
		synchronized (PoExternalRecentManager.class) {
			try {
				ContentValues cv = new ContentValues();
				cv.put(PoRecentFileFields.PO_FIELD_PKEY.str, a_nPKey);
				cv.put(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str, a_stFileList.lastAccessTime);
				if (!TextUtils.isEmpty(a_stFileList.md5)) {
					cv.put(PoRecentFileFields.PO_FIELD_MD5.str, a_stFileList.md5);
				}
				
				mPoFileDBHelper.getWritableDatabase().update("PoNewRecentFiles", cv,
						PoRecentFileFields.PO_FIELD_PKEY.str + "='" + a_nPKey + "'", null);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
		}
	}
	
	/**
	 * This is not inside the class lock, unlike the other database methods.
	 */
	public void deleteAll() {
		try {
			mPoFileDBHelper.getWritableDatabase().execSQL("DELETE FROM PoNewRecentFiles");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mPoFileDBHelper != null) {
				mPoFileDBHelper.close();
			}
		}
	}
	
	/**
	 * Returns -1 when no row matches and -2 when the lookup failed. Otherwise it returns SUCCESS,
	 * even if the DELETE itself throws.
	 */
	public int deleteFile(FmFileItem a_stFileItem) {
		int nResult = checkDuplicateFile(a_stFileItem);
		if(nResult == DUPLICATE_CHECK_NOTDUP) {
			return DUPLICATE_CHECK_NOTDUP;
		}
		
		if(nResult == DUPLICATE_CHECK_ERROR) {
			return DUPLICATE_CHECK_ERROR;
		}
		
		synchronized (PoExternalRecentManager.class) {
			try {
				mPoFileDBHelper.getWritableDatabase().execSQL(
							"DELETE" + "   FROM PoNewRecentFiles" + "  WHERE "
									+ PoRecentFileFields.PO_FIELD_PKEY.str + "=" + nResult);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
		}
		
		return SUCCESS;
	}
	
	/**
	 * Folders are stored as "DIR" and files as "FILE". The storage type is stored by enum ordinal,
	 * so reordering FmStorageType changes how old rows read back. The path gets a trailing
	 * delimiter to match the form used by the lookup queries.
	 */
	final private ContentValues getCVFromFileListItem(FmFileItem a_stItem){
		ContentValues tCV = new ContentValues();
		tCV.putNull(PoRecentFileFields.PO_FIELD_PKEY.str);
		tCV.put(PoRecentFileFields.PO_FIELD_FILE_ID.str, a_stItem.m_strFileId);
		tCV.put(PoRecentFileFields.PO_FIELD_FILE_NAME.str, a_stItem.m_strName);
		tCV.put(PoRecentFileFields.PO_FIELD_FILE_EXT.str, a_stItem.m_strExt);
		tCV.put(PoRecentFileFields.PO_FIELD_LASTMODIFIED.str, a_stItem.m_nUpdateTime);
		tCV.put(PoRecentFileFields.PO_FIELD_FILE_TYPE.str, a_stItem.m_bIsFolder ? "DIR" : "FILE");
		tCV.put(PoRecentFileFields.PO_FIELD_FULL_PATH.str, a_stItem.getAbsolutePath());
		tCV.put(PoRecentFileFields.PO_FIELD_PATH.str, FmFileUtil.addPathDelemeter(a_stItem.m_strPath));
		tCV.put(PoRecentFileFields.PO_FIELD_SIZE.str, a_stItem.m_nSize);
		tCV.put(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str, a_stItem.lastAccessTime);
		tCV.put(PoRecentFileFields.PO_FIELD_OPERATION_TYPE.str, a_stItem.mStorageType.ordinal());
		String strWebStorageName = FmWebStorageAccount.getWebStorageNameByServiceType(a_stItem.serviceType);
		tCV.put(PoRecentFileFields.PO_FIELD_SERVICE_TYPE.str, strWebStorageName);
		tCV.put(PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.str, a_stItem.m_strAccountId);
		tCV.put(PoRecentFileFields.PO_FIELD_CONTENT_SRC.str, a_stItem.contentSrc);
		tCV.put(PoRecentFileFields.PO_FIELD_MD5.str, a_stItem.md5);
		return tCV;
	}
	
	/**
	 * Reads columns by the fixed indexes in PoRecentFileFields, so the SELECT * column order must
	 * match those indexes.
	 */
	final private FmFileItem getFmFileItemFromCursor(Cursor cursor){
		FmFileItem file = new FmFileItem();
		// The file id is read back as the stored text.
		file.m_strFileId 		= cursor.getString(PoRecentFileFields.PO_FIELD_FILE_ID.index);
		file.m_bIsFolder 		= (cursor.getString(PoRecentFileFields.PO_FIELD_FILE_TYPE.index).equals("DIR")?true : false);
		file.m_strFullPath 	= cursor.getString(PoRecentFileFields.PO_FIELD_FULL_PATH.index);
		file.m_strPath 		= cursor.getString(PoRecentFileFields.PO_FIELD_PATH.index);
		file.m_strName 		= cursor.getString(PoRecentFileFields.PO_FIELD_FILE_NAME.index);
		file.m_strExt 		= cursor.getString(PoRecentFileFields.PO_FIELD_FILE_EXT.index);
		file.m_nSize 			= cursor.getLong(PoRecentFileFields.PO_FIELD_SIZE.index);
		file.m_nUpdateTime 	= cursor.getLong(PoRecentFileFields.PO_FIELD_LASTMODIFIED.index);
		// A negative stored time is returned as its magnitude, for example -500 becomes 500. The
		// list query still excludes such rows, because it filters on the raw stored value.
		file.lastAccessTime = Math.abs(cursor.getLong(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.index));
		// An ordinal outside the enum throws here, and the calling method's catch block handles
		// it.
		file.mStorageType 	= FmStorageType.values()[cursor.getInt(PoRecentFileFields.PO_FIELD_OPERATION_TYPE.index)];
		file.serviceType 		= FmWebStorageAccount.getServiceTypeByWebStorageName(cursor.getString(PoRecentFileFields.PO_FIELD_SERVICE_TYPE.index));
		file.m_strAccountId = cursor.getString(PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.index);
		file.contentSrc = cursor.getString(PoRecentFileFields.PO_FIELD_CONTENT_SRC.index);
		file.md5 = cursor.getString(PoRecentFileFields.PO_FIELD_MD5.index);
		
		// LOCAL rows are relabelled as shortcut types by path. The SD card path is tested first,
		// so a path containing both the SD card and USB paths becomes EXT_SDCARD_SHORTCUT.
		if(file.mStorageType == FmStorageType.LOCAL){
			if(extSdcardPath != null && file.m_strPath.contains(extSdcardPath)){
				file.mStorageType = FmStorageType.EXT_SDCARD_SHORTCUT;
			} else if(usbPath != null && file.m_strPath.contains(usbPath)){
				file.mStorageType = FmStorageType.USB_SHORTCUT;
			} else {
				file.mStorageType = FmStorageType.LOCAL_SHORTCUT;
			}
		}
		
		file.setExtType(file.m_strExt);
		
		return file;
	}
	
	/**
	 * Sorts in descending order. With times 200 and 100, compare returns -1, so 200 comes first.
	 * Comparing instead of subtracting avoids long overflow.
	 */
	final private Comparator<FmFileItem> recentComparator = new Comparator<FmFileItem>() {
		@Override
		public int compare(FmFileItem lhs, FmFileItem rhs) {
			return (lhs.lastAccessTime > rhs.lastAccessTime ? -1 : (lhs.lastAccessTime < rhs.lastAccessTime) ? 1 : 0);
		}
	};
	
	/**
	 * Splits the path into a folder with a trailing delimiter, a name and an extension. Unlike
	 * checkDuplicateFile, this match is case-sensitive and limited to FILE rows. When several rows
	 * match, only the first one is returned.
	 */
	public FmFileItem getRecentDataByPath(String path) {
		String folderPath = FmFileUtil.addPathDelemeter(FmFileUtil.getFilePath(path));
		String fileName = FmFileUtil.getFileNameFromPath(path);
		String fileExt = FmFileUtil.getFileExtFromPath(path);

		synchronized (PoExternalRecentManager.class) {
			Cursor cursor = null;
			try {
				cursor = mPoFileDBHelper.getReadableDatabase()
						.rawQuery(
								"SELECT * "
										+ "   FROM PoNewRecentFiles"
										+ "   WHERE "
										+ PoRecentFileFields.PO_FIELD_PATH.str
										+ " = ? "
										+ "   AND "
										+ PoRecentFileFields.PO_FIELD_FILE_NAME.str
										+ " = ? "
										+ "   AND "
										+ PoRecentFileFields.PO_FIELD_FILE_EXT.str
										+ " = ? "
										+ "   AND "
										+ PoRecentFileFields.PO_FIELD_FILE_TYPE.str
										+ " = "
										+ " \"FILE\" ",
								new String[] { String.valueOf(folderPath), String.valueOf(fileName), String.valueOf(fileExt) });
				
				// The return inside try still runs the finally block, which closes the cursor and
				// the helper.
				if (cursor.moveToFirst()) {
					FmFileItem item = getFmFileItemFromCursor(cursor);
					return item;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
		}
		
		return null;
	}


	
	/**
	 * Path, name and extension are compared with NOCASE, so "A.DOC" matches a row for "a.doc". The
	 * type column is not checked, so a folder and a file with the same parts share a row.
	 */
	public int checkDuplicateFile(FmFileItem a_stFileItem) {
		synchronized (PoExternalRecentManager.class) {
			Cursor cursor = null;
			try {
				cursor = mPoFileDBHelper.getReadableDatabase().rawQuery(
						 "SELECT * "
						+ "  FROM PoNewRecentFiles"
						+ " WHERE "
						+ PoRecentFileFields.PO_FIELD_PATH.str
						+ " = ? COLLATE NOCASE "
						+ "   AND "
						+ PoRecentFileFields.PO_FIELD_FILE_NAME.str
						+ " = ? COLLATE NOCASE "
						+ "   AND "
						+ PoRecentFileFields.PO_FIELD_FILE_EXT.str
						+ " = ? COLLATE NOCASE",
						new String[] { String.valueOf(FmFileUtil.addPathDelemeter(a_stFileItem.m_strPath)),
								String.valueOf(a_stFileItem.m_strName), String.valueOf(a_stFileItem.m_strExt) });
				// When several rows match, the key of the first returned row is used.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					return cursor.getInt(PoRecentFileFields.PO_FIELD_PKEY.index);
				}
				else {
					return DUPLICATE_CHECK_NOTDUP;
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (mPoFileDBHelper != null) {
					mPoFileDBHelper.close();
				}
			}
			// Reached only after an exception, which is swallowed without logging, so callers see
			// just DUPLICATE_CHECK_ERROR.
			return DUPLICATE_CHECK_ERROR;
		}
	}
}
