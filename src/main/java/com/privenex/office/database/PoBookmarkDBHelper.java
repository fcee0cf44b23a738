/*
 * Creates and opens the SQLite database that holds a single bookmark table: an autoincrement key,
 * service name, account id and file path as text, and page and column indexes as integers. The
 * enum supplies each column's name and its position in that order, and the open flag follows
 * onOpen() and close().
 */
package com.privenex.office.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoBookmarkDBHelper extends SQLiteOpenHelper
{
	/**
	 * index matches the column's position in the CREATE TABLE order.
	 */
	public enum PoBookmarkFields
	{
		PO_FIELD_PKEY("_id", 0),
		PO_FIELD_SERVICE_NAME("service_name", 1),
		PO_FIELD_ACCOUNT_ID("account_id", 2),
		PO_FIELD_REAL_PATH("real_path", 3),
		PO_FIELD_PAGE_INDEX("page_index", 4),
		PO_FIELD_COL_INDEX("col_index", 5);

		public String str = null;
		public int index;

		private PoBookmarkFields(String str, int index)
		{
			this.str = str;
			this.index = index;
		}
	};

	public static final String PO_BOOKMARK_DB_NAME		= "PoBookmark.db";
	public static final String PO_BOOKMARK_TABLE_NAME	= "PoBookmark";
	public static final int    PO_BOOKMARK_DB_VERSION	= 1;

	/**
	 * Set when the framework opens the database and cleared in close(); closing an SQLiteDatabase
	 * handle directly leaves it set.
	 */
	private boolean mIsOpened = false;

	public PoBookmarkDBHelper(Context context)
	{
		super(context, PO_BOOKMARK_DB_NAME, null, PO_BOOKMARK_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String strSQL = "CREATE TABLE " + PO_BOOKMARK_TABLE_NAME + "("
					+ PoBookmarkFields.PO_FIELD_PKEY.str + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ PoBookmarkFields.PO_FIELD_SERVICE_NAME.str + " TEXT,"
					+ PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str + " TEXT,"
					+ PoBookmarkFields.PO_FIELD_REAL_PATH.str + " TEXT,"
					+ PoBookmarkFields.PO_FIELD_PAGE_INDEX.str + " INTEGER,"
					+ PoBookmarkFields.PO_FIELD_COL_INDEX.str + " INTEGER);";

		db.execSQL(strSQL);
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		mIsOpened = true;
	}

	@Override
	public synchronized void close()
	{
		mIsOpened = false;
		super.close();
	}

	public boolean isOpened()
	{
		return mIsOpened;
	}

	/**
	 * Leaves the schema as it is when the version changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
