/*
 * Creates and opens the SQLite database that holds two tables, one of recently used files and one
 * of favorite files. The two enums give each column's name and an index; onCreate builds each
 * CREATE TABLE statement from those names in enum order, so each index is also the column's
 * position in the table as created. SQLiteOpenHelper calls onOpen each time it opens the database,
 * which sets a flag that close clears, so isOpened reports this helper's own open and close cycle.
 * The schema is at version 1 and onUpgrade does nothing, so an existing database is never
 * migrated.
 */
package com.privenex.filemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoFileDBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which is empty, so existing
	 * tables would keep their old columns.
	 */
	public static final int PO_FILE_DB_VERSION = 1;
	public static final String PO_FILE_DB_NAME = "PrivenexFiles.db";
	public static final String PO_RECENT_FILE_TABLE_NAME = "PoNewRecentFiles";
	public static final String PO_FAVORITE_FILE_TABLE_NAME = "PoFavoriteFiles";
	private boolean mIsOpened = false;

	/**
	 * Each constant's index must stay equal to its declaration order and to its place in the
	 * CREATE TABLE statement in onCreate; adding a column means updating both together.
	 */
	public enum PoRecentFileFields {
		PO_FIELD_PKEY("_id", 0),
		PO_FIELD_FILE_ID("fileId", 1),
		PO_FIELD_FILE_NAME("fileName", 2),
		PO_FIELD_FILE_EXT("fileExt", 3),
		PO_FIELD_LASTMODIFIED("lastModified", 4),		
		PO_FIELD_FILE_TYPE("fileType", 5),
		PO_FIELD_SIZE("size", 6),
		PO_FIELD_PATH("path", 7),
		PO_FIELD_FULL_PATH("full_path", 8),
		PO_FIELD_LASTACCESSTIME("lastAccessTime", 9),
		PO_FIELD_OPERATION_TYPE("operation_type", 10),
		/**
		 * This column is named "storage_type" in the recent table but "serviceType" in the
		 * favorite table, so queries cannot share a column name between the two.
		 */
		PO_FIELD_SERVICE_TYPE("storage_type", 11),
		PO_FIELD_STORAGE_ACCOUNT("storage_account", 12),
		PO_FIELD_CONTENT_SRC("contentSrc", 13),
		PO_FIELD_MD5("md5", 14);

		public String str;
		public int index;

		PoRecentFileFields(String name, int idx) {
			str = name;
			index = idx;
		}
	}

	public enum PoFavoriteFileFields {
		PO_FIELD_PKEY("_id", 0),
		PO_FIELD_FILE_NAME("fileName", 1),
		PO_FIELD_FILE_EXT("fileExt", 2),
		PO_FIELD_FILE_TYPE("fileType", 3),
		PO_FIELD_SIZE("size", 4),
		PO_FIELD_PATH("path", 5),
		PO_FIELD_FULL_PATH("full_path", 6),
		PO_FIELD_STARRED_TIME("starredTime", 7),
		PO_FIELD_OPERATION_TYPE("operation_type", 8),
		PO_FIELD_STORAGE_ACCOUNT("storage_account", 9),
		PO_FIELD_LASTMODIFIED("lastModified", 10),
		PO_FIELD_CONTENT_SRC("contentSrc", 11),
		PO_FIELD_FILE_ID("fileId", 12),
		PO_FIELD_SERVICE_TYPE("serviceType", 13);

		public String str;
		public int index;

		PoFavoriteFileFields(String name, int idx) {
			str = name;
			index = idx;
		}
	}

	public PoFileDBHelper(Context ctx) {
		super(ctx, PO_FILE_DB_NAME, null, PO_FILE_DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns declared LONG get NUMERIC affinity in SQLite, because the type name matches none
		// of the INT, TEXT, BLOB or REAL rules.
		String recentTableSQL = "CREATE TABLE " + PO_RECENT_FILE_TABLE_NAME + "(" +
				PoRecentFileFields.PO_FIELD_PKEY.str + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				PoRecentFileFields.PO_FIELD_FILE_ID.str + " LONG," +
				PoRecentFileFields.PO_FIELD_FILE_NAME.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_FILE_EXT.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_LASTMODIFIED.str + " LONG," +
				PoRecentFileFields.PO_FIELD_FILE_TYPE.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_SIZE.str + " LONG," +
				PoRecentFileFields.PO_FIELD_PATH.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_FULL_PATH.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + " LONG," +
				PoRecentFileFields.PO_FIELD_OPERATION_TYPE.str + " INTEGER," +
				PoRecentFileFields.PO_FIELD_SERVICE_TYPE.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_CONTENT_SRC.str + " TEXT," +
				PoRecentFileFields.PO_FIELD_MD5.str + " TEXT);";
		
		// SQLiteOpenHelper runs onCreate only when the database file does not yet exist, so edits
		// here never reach installs that already have the file.
		db.execSQL(recentTableSQL);
		
		String favoriteTableSQL = "CREATE TABLE " + PO_FAVORITE_FILE_TABLE_NAME + "(" +
				PoFavoriteFileFields.PO_FIELD_PKEY.str + " INTEGER PRIMARY KEY AUTOINCREMENT," +		
				PoFavoriteFileFields.PO_FIELD_FILE_NAME.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_FILE_EXT.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_FILE_TYPE.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_SIZE.str + " LONG," +
				PoFavoriteFileFields.PO_FIELD_PATH.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_FULL_PATH.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str + " LONG," +
				PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.str + " INTEGER," +
				PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str + " LONG," +
				PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_FILE_ID.str + " TEXT," +
				PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str + " TEXT);";

		db.execSQL(favoriteTableSQL);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db){		
		super.onOpen(db);
		
		// The flag is set after the base class finishes opening, so it is true only once the
		// database is usable.
		mIsOpened = true;
	}
	
	/**
	 * Empty, so raising PO_FILE_DB_VERSION leaves both tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close(){
		// The flag is cleared before the base class closes the database, so isOpened is already
		// false while closing is still under way.
		mIsOpened = false;
		
		super.close();
	}
	
	public boolean isOpened(){
		return mIsOpened;
	}
}
