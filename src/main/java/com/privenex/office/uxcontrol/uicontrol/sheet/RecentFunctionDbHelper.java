/*
 * Keeps a small SQLite table of recently used functions. InsertFavorite removes any row with the
 * same name and inserts the new row, which gets the highest _id, then trims the table to the
 * MAX_COUNT newest ids. getFunctionListCursor returns rows by ascending _id, so the most recent
 * entry comes last.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 최근에 쓴 시트 함수 목록 (앱 안의 SQLite). 같은 함수를 다시 쓰면 맨 뒤(가장 최근)로 옮기고,
 * MAX_COUNT 개까지만 남긴다. 목록은 넣은 순서로 읽히므로 호출자는 뒤에서부터 읽는다.
 */
public class RecentFunctionDbHelper extends SQLiteOpenHelper {

	public static final String DEFAULT_DB_NAME = "recent_function.db";
	private static final String TABLE = "recent_function";
	private static final int MAX_COUNT = 10;

	/** name 이 null 이면 DEFAULT_DB_NAME 파일을 쓴다. */
	public RecentFunctionDbHelper(Context context, String name, int version) {
		super(context, name != null ? name : DEFAULT_DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, format TEXT, desc TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored history instead of migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** 오래된 것부터 최근 것 순서 (_id 순). */
	public Cursor getFunctionListCursor() {
		return getReadableDatabase().query(TABLE, new String[] { "_id", "name", "format", "desc" }, null, null, null, null, "_id ASC");
	}

	public void InsertFavorite(String name, String format, String desc) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first keeps names unique and moves a reused function to the newest position.
		db.delete(TABLE, "name = ?", new String[] { name });
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("format", format);
		values.put("desc", desc);
		db.insert(TABLE, null, values);
		// Keeps the 10 highest _id values, and AUTOINCREMENT never reuses an id; e.g. after an
		// 11th distinct insert, the row with the lowest _id is deleted.
		db.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY _id DESC LIMIT ?)", new Object[] { MAX_COUNT });
	}
}
