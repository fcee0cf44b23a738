/*
 * Keeps the user's starred files in the "PoFavoriteFiles" SQLite table through a PoFileDBHelper
 * that each manager instance owns. Inserts turn an FmFileItem into a row stamped with the current
 * time. Loads turn rows back into items through getFmFileItemFromCursor, newest star first where
 * ordered. Deletes and path updates keep rows in step when files are unstarred, removed, renamed
 * or moved. Every write runs under a lock on the class object, and most public write methods close
 * the helper when done, so the next call reopens the database through getWritableDatabase or
 * getReadableDatabase.
 */
package com.privenex.filemanager.driveapi.recent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoFavoriteFileFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoFavoriteDBManager {
    private static String LOG_TAG = "PoFavoriteDBManager";
    private Context mContext;
    /**
     * Created in the constructor and closed in finalize. Write methods close it in between, so
     * later calls rely on the helper reopening on demand.
     */
    private PoFileDBHelper mPoFileDBHelper = null;

    public PoFavoriteDBManager(Context context) {
        mContext = context;
        mPoFileDBHelper = new PoFileDBHelper(context);
    }

    @Override
    protected void finalize() throws Throwable {
        // The null assignment below keeps a second finalize from closing the helper twice.
        if(mPoFileDBHelper != null) {
            mPoFileDBHelper.close();
            mPoFileDBHelper = null;
        }
        super.finalize();
    }

    /**
     * Opens the writable database once and hands it to insertItem for every item, so insertItem
     * leaves it open; the helper is closed only after the whole list. Returns true whenever a
     * database was obtained, even if folders were skipped or single inserts failed: a list of two
     * files and one folder stores two rows and returns true.
     */
    public boolean insertItems(List<FmFileItem> fmFileItemList) {
        boolean result = false;
        SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
        if(database != null) {
            for (FmFileItem item : fmFileItemList) {
                insertItem(database, item);
            }

            if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
                mPoFileDBHelper.close();
            }
            result = true;
        }
        return result;
    }

    public boolean insertItem(SQLiteDatabase database, FmFileItem item) {
        // This check runs before the lock is taken, so skipped folders never wait on other
        // writers.
        if(item.isFolder() == true) {
            // 폴더는 DB에 저장하지 않음
            return false;
        }

        boolean result = false;
        // The lock is on the class, not the instance, so writes from separate manager instances in
        // one process never interleave.
        synchronized (PoFavoriteDBManager.class) {
            try {
                ContentValues values = new ContentValues();
                values.put(PoFavoriteFileFields.PO_FIELD_FILE_NAME.str, item.m_strName);
                values.put(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str, item.m_strExt);
                values.put(PoFavoriteFileFields.PO_FIELD_PATH.str, item.m_strPath);
                values.put(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str, item.m_strFullPath);
                // Stored as text the way deleteItem and isFavorited bind it: no account gives "null".
                values.put(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str, String.valueOf(item.m_strAccountId));
                values.put(PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.str, item.contentSrc);
                values.put(PoFavoriteFileFields.PO_FIELD_FILE_ID.str, item.getFileId());
                // The service type is stored as its web storage name; getFmFileItemFromCursor maps
                // it back with getServiceTypeByWebStorageName.
                String strServiceType = FmWebStorageAccount.getWebStorageNameByServiceType(item.serviceType);
                values.put(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str, strServiceType);
                values.put(PoFavoriteFileFields.PO_FIELD_SIZE.str, item.m_nSize);
                values.put(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str, item.m_nUpdateTime);
                // The same millisecond value is stored and copied onto the item after the insert,
                // so the caller sees the stored time; loads sort on this column in descending
                // order.
                long starredTime = System.currentTimeMillis();
                values.put(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str, starredTime);
                // Stored as an ordinal and read back by indexing FmStorageType.values(), so
                // reordering the enum constants changes the meaning of existing rows.
                values.put(PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.str, item.mStorageType.ordinal());
                String strFileType = "FILE";
                if (item.m_bIsFolder == true) {
                    strFileType = "DIR";
                }
                // getFmFileItemFromCursor treats only "DIR" as a folder.
                values.put(PoFavoriteFileFields.PO_FIELD_FILE_TYPE.str, strFileType);
                // 전달된 DB가 없으면 직접 열고, finally 에서 닫음
                SQLiteDatabase targetDatabase = database;
                if (targetDatabase == null) {
                    targetDatabase = mPoFileDBHelper.getWritableDatabase();
                }
                // The row id returned by insert is not checked, so result only reflects that no
                // exception was thrown.
                targetDatabase.insert("PoFavoriteFiles", null, values);
                item.starredTime = starredTime;
                result = true;
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            } finally {
                // Closes only when this call opened the database itself; a database passed in
                // belongs to the caller.
                if (database == null && mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
                    mPoFileDBHelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Returns starred files, optionally limited to the given extensions. Null or an empty array
     * means no filter. Dot-prefixed names are skipped unless hidden files are shown, and folders
     * are skipped. Any exception yields null rather than an empty list, so callers must check for
     * null.
     */
    public ArrayList<FmFileItem> loadItems(String[] allowFileExtTypes) {
        ArrayList<FmFileItem> items = null;
        Cursor cursor = null;
        try {
            cursor = getAllFavoriteCursor(allowFileExtTypes);
            items = new ArrayList<>();
            while (cursor.moveToNext()) {
                FmFileItem item = getFmFileItemFromCursor(cursor);
                // An empty file name makes charAt(0) throw, which the catch turns into a null
                // result for the whole load.
                if(FmFileUtil.isShowHiddenFile() == false && item.getFileName().charAt(0) == '.') {
                    continue;
                }
                if (item.isFolder() == true) {
                    continue;
                }
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            e.printStackTrace();
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Maps each starred file under a key made from the service type's string form, then the
     * account id (a missing one reads as "null"), then the absolute path. No hidden-file filtering
     * is applied here.
     */
    public HashMap<String, FmFileItem> loadMapItems() {
        HashMap<String, FmFileItem> items = null;
        Cursor cursor = null;
        try {
            cursor = getAllFavoriteCursor(new String[0]);
            items = new HashMap<>();
            while (cursor.moveToNext()) {
                FmFileItem item = getFmFileItemFromCursor(cursor);

                String key = item.serviceType + item.m_strAccountId + item.getAbsolutePath();
                // Rows arrive newest star first, so when two rows share a key the most recently
                // starred one is kept.
                if (key.length() == 0 || items.containsKey(key) == true) {
                    continue;
                }
                if (item.isFolder() == true) {
                    continue;
                }
                items.put(key, item);
            }
        } catch (Exception e) {
            items = null;
            e.printStackTrace();
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Prefix match on the full path, so files in nested subfolders are included too. Without a
     * trailing slash, "/docs" also matches "/docs2/x.pdf"; updateParentPath passes a slash-ended
     * path.
     */
    public ArrayList<FmFileItem> loadItemsInFolder(String path) {
        ArrayList<FmFileItem> items = null;
        Cursor cursor = null;
        try {
            cursor = getFavoriteInFolderCursor(path);
            items = new ArrayList<>();
            while (cursor.moveToNext()) {
                FmFileItem item = getFmFileItemFromCursor(cursor);
                if(FmFileUtil.isShowHiddenFile() == false && item.getFileName().charAt(0) == '.') {
                    continue;
                }
                if (item.isFolder() == true) {
                    continue;
                }
                items.add(item);
            }
        } catch (Exception e) {
            items = null;
            e.printStackTrace();
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Returns null if the query throws; the loaders then fail inside their own try and return
     * null.
     */
    private Cursor getAllFavoriteCursor(String[] allowFileExtTypes) {
        String strCondition = "";
        if (allowFileExtTypes != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < allowFileExtTypes.length; ++i) {
                if (i == 0) {
                    builder.append(" WHERE ");
                } else {
                    builder.append(" OR ");
                }
                // For {"pdf", "doc"} the condition becomes WHERE ext = "pdf" OR ext = "doc", with
                // the real column name in place of ext.
                builder.append(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str + " = " + "\"" + allowFileExtTypes[i] + "\"");
            }
            strCondition = builder.toString();
        }
        String querySQL = "SELECT * " +
                "  FROM " + "PoFavoriteFiles" + " " +
                strCondition + "  ORDER BY " + PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str + " DESC";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mPoFileDBHelper.getReadableDatabase();
            cursor = database.rawQuery(querySQL, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    private Cursor getFavoriteInFolderCursor(String dir) {
        String querySQL = "SELECT * " +
                "  FROM " + "PoFavoriteFiles" + " " +
                " WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " LIKE ?" + " COLLATE NOCASE";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = mPoFileDBHelper.getReadableDatabase();
            // The "%" makes this a prefix match. Any "%" or "_" inside dir also acts as a LIKE
            // wildcard, and COLLATE NOCASE ignores letter case.
            cursor = database.rawQuery(querySQL, new String[] { dir + "%" });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Reads columns by the fixed indexes in PoFavoriteFileFields, so it depends on SELECT *
     * returning columns in that order. setExtType runs last because it needs m_strExt already
     * filled in.
     */
    private FmFileItem getFmFileItemFromCursor(Cursor cursor) {
        FmFileItem item = new FmFileItem();
        item.m_strName = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_NAME.index);
        item.m_strExt = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_EXT.index);
        item.m_bIsFolder = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_TYPE.index).equals("DIR");
        item.m_nSize = cursor.getLong(PoFavoriteFileFields.PO_FIELD_SIZE.index);
        item.m_strPath = cursor.getString(PoFavoriteFileFields.PO_FIELD_PATH.index);
        item.m_strFullPath = cursor.getString(PoFavoriteFileFields.PO_FIELD_FULL_PATH.index);
        item.starredTime = cursor.getLong(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.index);
        // A stored ordinal outside the enum's range throws here, and the loaders turn that into a
        // null result.
        item.mStorageType = FmStorageType.values()[cursor.getInt(PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.index)];
        // Accounts are stored through String.valueOf, so an item starred without an account reads
        // back the text "null", not a null reference.
        item.m_strAccountId = cursor.getString(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.index);
        item.m_nUpdateTime = cursor.getLong(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.index);
        item.contentSrc = cursor.getString(PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.index);
        item.m_strFileId = cursor.getString(PoFavoriteFileFields.PO_FIELD_FILE_ID.index);
        String strServiceType = cursor.getString(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.index);
        item.serviceType = FmWebStorageAccount.getServiceTypeByWebStorageName(strServiceType);
        item.setExtType(item.m_strExt);
        return item;
    }

    /**
     * Clears starredTime on every item before touching the database, even if the delete later
     * fails. Rows match on full path alone, so a file starred under the same path for another
     * service or account is removed as well. The helper is closed afterwards.
     */
    public boolean deleteItems(List<FmFileItem> fmFileItemList) {
        boolean result = false;
        String strDeleteWhereCause = PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " = ?";
        ArrayList<String> itemPathList = new ArrayList<>();
        for(FmFileItem item : fmFileItemList) {
            item.starredTime = 0;
            itemPathList.add(item.getAbsolutePath());
        }
        synchronized (PoFavoriteDBManager.class) {
            try {
                SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
                // 조건절의 인자가 하나이므로 경로마다 삭제
                for (String itemPath : itemPathList) {
                    database.delete("PoFavoriteFiles", strDeleteWhereCause, new String[] { itemPath });
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
                    mPoFileDBHelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Removes only the row matching path, service type and account together. An empty or null path
     * returns false without opening the database.
     */
    public boolean deleteItem(FmFileItem item) {
        String path = item.getAbsolutePath();
        if (path == null || path.length() == 0) {
            return false;
        }
        boolean result = false;
        synchronized (PoFavoriteDBManager.class) {
            try {
                SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
                String strServiceType = FmWebStorageAccount.getWebStorageNameByServiceType(item.serviceType);
                // The trailing COLLATE NOCASE applies only to the account comparison it follows;
                // the path and service type are compared with the default case-sensitive rule.
                String querySQL = "DELETE " +
                        "  FROM " + "PoFavoriteFiles" +
                        " WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + "= ?" +
                        "   AND " + PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " = ?" +
                        "   AND " + PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " = ?" +
                        " COLLATE NOCASE";
                // The account is bound through String.valueOf, the same way insertItem stored it,
                // so an absent account matches the stored "null" text.
                database.execSQL(querySQL, new Object[] { path, String.valueOf(strServiceType), String.valueOf(item.m_strAccountId) });
                item.starredTime = 0;
                result = true;
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
                    mPoFileDBHelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Removes every starred row under the folder, subfolders included: "/a/b" becomes the pattern
     * "/a/b/%", leaving "/a/bc/x" untouched. Unlike deleteItems, it does not reset starredTime on
     * any item.
     */
    public boolean deleteItemsInFolder(FmFileItem item) {
        String path = item.getAbsolutePath();
        if (path == null || path.length() == 0) {
            return false;
        }

        path = suffixSlash(path);
        boolean result = false;
        synchronized (PoFavoriteDBManager.class) {
            try {
                SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
                String querySQL = "DELETE " +
                        "  FROM " + "PoFavoriteFiles" +
                        " WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " LIKE ?" +
                        " COLLATE NOCASE";
                database.execSQL(querySQL, new Object[] { path + "%" });
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
                    mPoFileDBHelper.close();
                }
            }
        }
        return result;
    }

    /**
     * Rewrites only the full path column of rows that exactly match the old path; the name,
     * extension and path columns keep their old values. Returns true whatever updateFullPath
     * reports.
     */
    public boolean updatePath(FmFileItem item, String newPath) {
        SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
        updateFullPath(database, item.getAbsolutePath(), newPath);
        if (mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
            mPoFileDBHelper.close();
        }
        return true;
    }

    /**
     * Moves favorites under a renamed or moved folder. With item "/a/b" and new parent "/c/d",
     * both gain a slash and "/a/b/x/y.pdf" becomes "/c/d/x/y.pdf". The rows come from
     * loadItemsInFolder, so dot-prefixed files are not rewritten while hidden files are not shown.
     */
    public boolean updateParentPath(FmFileItem item, String newParentPath) {
        String oldFilePath = item.getAbsolutePath();
        oldFilePath = suffixSlash(oldFilePath);
        newParentPath = suffixSlash(newParentPath);
        ArrayList<FmFileItem> list = loadItemsInFolder(oldFilePath);
        String oldPath, newFullPath;
        SQLiteDatabase database = mPoFileDBHelper.getWritableDatabase();
        for (FmFileItem cloudFile : list) {
            oldPath = cloudFile.getAbsolutePath();
            // String.replace swaps every occurrence of the old prefix, not only the leading one.
            newFullPath = oldPath.replace(oldFilePath, newParentPath);
            if (database == null && database.isOpen() == false) {
                database = mPoFileDBHelper.getWritableDatabase();
            }
            updateFullPath(database, oldPath, newFullPath);
        }
        if (mPoFileDBHelper != null && mPoFileDBHelper.isOpened()) {
            mPoFileDBHelper.close();
        }
        return true;
    }

    /**
     * Updates rows whose full path equals oldPath. The caller supplies an open database and is
     * responsible for closing it.
     */
    private boolean updateFullPath(SQLiteDatabase database, String oldPath, String newPath) {
        boolean result = false;
        synchronized (PoFavoriteDBManager.class) {
            try {
                ContentValues cv = new ContentValues();
                cv.put(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str, newPath);
                database.update("PoFavoriteFiles", cv, PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " = ?", new String[] { oldPath });
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sets item.starredTime from the matching row, or to 0 when none matches, and returns whether
     * a row was found. Rows match the same way as in deleteItem. If the query throws, starredTime
     * stays unchanged and the result is false.
     */
    public boolean isFavorited(FmFileItem item) {
        String path = item.getAbsolutePath();
        if (path == null || path.length() == 0) {
            return false;
        }

        boolean result = false;
        Cursor cursor = null;
        try {
            String strServiceType = FmWebStorageAccount.getWebStorageNameByServiceType(item.serviceType);
            String querySQL = "SELECT " + PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str + "  FROM " + "PoFavoriteFiles" +
                               " WHERE " + PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " = ?" + " AND " +
                               PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " = ?" + " AND " +
                               PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " = ?" +
                               " COLLATE NOCASE";
            cursor = mPoFileDBHelper.getReadableDatabase().rawQuery(querySQL,
                    new String[] { path, String.valueOf(strServiceType), String.valueOf(item.m_strAccountId) });
            if(cursor.getCount() > 0 && cursor.moveToNext()) {
                result = true;
                String PO_FIELD_STARRED_TIME = PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str;
                // The query selects a single column, so the enum's fixed indexes would not fit;
                // the index is looked up by name instead.
                item.starredTime = cursor.getLong(cursor.getColumnIndexOrThrow(PO_FIELD_STARRED_TIME));
            }
            else {
                item.starredTime = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Requires a non-empty path, because an empty one makes charAt throw. "/a/b" becomes "/a/b/",
     * and "/a/b/" is returned unchanged.
     */
    private String suffixSlash(String path) {
        // 파일 경로에 마지막에 "/" 를 포함시켜 해당 항목을 포함한 폴더내 항목 리스트를 조회할 수 있도록 함
        if (path.charAt(path.length() - 1) != '/') {
            path += "/";
        }
        return path;
    }
}
