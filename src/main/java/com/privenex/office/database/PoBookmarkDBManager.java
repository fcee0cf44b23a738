/*
 * Stores and reads per-document bookmarks (a page and a column index) keyed by service name,
 * account id and file path, through PoBookmarkDBHelper. updateItem() is the write path: it updates
 * the row with those three keys and falls back to inserting one when none matched.
 * getBookmarkData() fills a bookmark's indexes from the first matching row, and deleteItems()
 * removes rows by path, narrowed by service and account when those are non-empty. Each method
 * opens the database itself and closes that handle before returning, and the writers hold the
 * class lock while they work.
 */
package com.privenex.office.database;

import static com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields.PO_FIELD_ACCOUNT_ID;
import static com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields.PO_FIELD_COL_INDEX;
import static com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields.PO_FIELD_PAGE_INDEX;
import static com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields.PO_FIELD_REAL_PATH;
import static com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields.PO_FIELD_SERVICE_NAME;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class PoBookmarkDBManager
{
	private static String LOG_TAG = "PoFavoriteDBManager";
	private Context mContext = null;
	private PoBookmarkDBHelper mBookmarkDBHelper = null;

	/****************************************************************************
	 * Constructure & Destructure
	 ****************************************************************************
	 * 기능 : 초기화 작업
	 ****************************************************************************/
	public PoBookmarkDBManager(Context context)
	{
		mContext = context;

		// DB Helper
		mBookmarkDBHelper = new PoBookmarkDBHelper(context);
	}

	/**
	 * Closes the helper when the manager is garbage-collected; the methods below already close
	 * their own database handles.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		if(mBookmarkDBHelper != null)
		{
			mBookmarkDBHelper.close();
			mBookmarkDBHelper = null;
		}

		super.finalize();
	}


	/****************************************************************************
	 * 내부 클래스 - PoBookmarkData
	 ****************************************************************************
	 * 기능 : bookmark 데이터
	 ****************************************************************************/
	public static class PoBookmarkData
	{
		/**
		 * The constructor replaces these defaults; an empty service name or account id widens
		 * deleteItems() to match any value.
		 */
		private String	mServiceName	= "";
		private String	mAccountID		= "";
		private String	mRealPath		= "";

		/**
		 * Indexes stay 0 until they are set or filled by getBookmarkData().
		 */
		private int		mPageIndex	= 0;
		private int 	mColIndex	= 0;

		public PoBookmarkData(String serviceName, String accountID, String realPath)
		{
			mServiceName	= serviceName;
			mAccountID		= accountID;
			mRealPath		= realPath;
		}

		public int getPageIndex()
		{
			return mPageIndex;
		}

		public void setPageIndex(int mPageIndex)
		{
			this.mPageIndex = mPageIndex;
		}

		public int getColIndex()
		{
			return mColIndex;
		}

		public void setColIndex(int mColIndex)
		{
			this.mColIndex = mColIndex;
		}
	}

	/****************************************************************************
	 * private method - 내부 함수
	 ****************************************************************************
	 * 기능 : bookmark 추가 내부 함수
	 * 설명 :
	 ****************************************************************************/
	private boolean insertItem(SQLiteDatabase db, PoBookmarkData bookmarkData)
	{

		// A null or closed handle is replaced with a fresh writable one.
		if ( db == null  || !db.isOpen() )
		{
			db = mBookmarkDBHelper.getWritableDatabase();
		}

		// A row needs a non-empty path; otherwise nothing is written and false is returned.
		if ( db == null || bookmarkData.mRealPath == null || bookmarkData.mRealPath.length() ==0 )
		{
			return false;
		}

		boolean bResult = false;

		// Every writer in this class holds this lock, so inserts, updates and deletes from several
		// managers do not interleave; it is reentrant, so the call from inside updateItem() does
		// not block.
		synchronized (PoBookmarkDBManager.class)
		{
			try
			{
				ContentValues initialValues = new ContentValues();
				initialValues.put(PO_FIELD_SERVICE_NAME.str, bookmarkData.mServiceName);
				initialValues.put(PO_FIELD_ACCOUNT_ID.str, bookmarkData.mAccountID);
				initialValues.put(PO_FIELD_REAL_PATH.str, bookmarkData.mRealPath);
				initialValues.put(PO_FIELD_PAGE_INDEX.str, bookmarkData.getPageIndex());
				initialValues.put(PO_FIELD_COL_INDEX.str, bookmarkData.getColIndex());
				long rowID = db.insert(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME, null, initialValues);
				// insert() returns -1 on failure.
				bResult = (rowID != -1);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			finally
			{
				// The handle is closed even when the caller passed it in, so the caller must not
				// use it afterwards.
				if( db != null && db.isOpen() )
					db.close();
			}
		}

		return bResult;
	}

	/****************************************************************************
	 * public method - 데이터 관련 public 함수
	 ****************************************************************************
	 * 기능 : 데이터 관련 public 함수
	 * 설명 : update, delete, select
	 ****************************************************************************/
	public boolean updateItem(PoBookmarkData bookmarkData)
	{
		// Only the two indexes are written, on rows matching all three keys; String.valueOf turns
		// a null key into the text "null", not a SQL NULL match.
		SQLiteDatabase db = mBookmarkDBHelper.getWritableDatabase();
		if( db == null ) return false;

		synchronized (PoBookmarkDBManager.class)
		{
			try
			{
				ContentValues updateValue = new ContentValues();
				updateValue.put(PO_FIELD_PAGE_INDEX.str, bookmarkData.getPageIndex());
				updateValue.put(PO_FIELD_COL_INDEX.str, bookmarkData.getColIndex());

				String sqlPrefix = PO_FIELD_SERVICE_NAME.str + " = ? AND "
									+ PO_FIELD_ACCOUNT_ID.str + " = ? AND "
									+ PO_FIELD_REAL_PATH.str + " = ?";
				String[] whereArgs = { String.valueOf(bookmarkData.mServiceName),
									String.valueOf(bookmarkData.mAccountID),
									String.valueOf(bookmarkData.mRealPath) };

				int rowAffected = db.update(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME, updateValue, sqlPrefix, whereArgs);
				// No matching row means no bookmark yet, so the same data is inserted and that
				// insert's result is returned, e.g. on the first save for a file.
				if(rowAffected < 1)
					return insertItem(db, bookmarkData);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// A failed update also falls back to insert, whose result becomes the return
				// value.
				return insertItem(db, bookmarkData);
			}
			finally
			{
				// insertItem() may already have closed the handle, hence the isOpen check.
				if( db != null && db.isOpen() ) db.close();
			}
		}

		// Reached only after at least one row was updated.
		return true;
	}

	/**
	 * Builds the WHERE clause from the non-empty keys: service "" with account "a" gives
	 * account_id = ? AND real_path = ?, deleting that path for every service. The path is always
	 * matched, and true means the statement ran, even if no row was removed.
	 */
	public boolean deleteItems(PoBookmarkData bookmarkData)
	{
		SQLiteDatabase db = mBookmarkDBHelper.getWritableDatabase();
		if( db == null ) return false;

		boolean bResult = false;

		synchronized (PoBookmarkDBManager.class)
		{
			try
			{
				StringBuilder sb = new StringBuilder();
				ArrayList<String> whereArgs = new ArrayList<String>();

				if(bookmarkData.mServiceName.length() > 0)
				{
					sb.append(PO_FIELD_SERVICE_NAME.str + " = ? AND ");
					whereArgs.add(bookmarkData.mServiceName);
				}

				if(bookmarkData.mAccountID.length() > 0)
				{
					sb.append(PO_FIELD_ACCOUNT_ID.str + " = ? AND ");
					whereArgs.add(bookmarkData.mAccountID);
				}

				sb.append(PO_FIELD_REAL_PATH.str + " = ?");
				whereArgs.add(String.valueOf(bookmarkData.mRealPath));

				db.delete(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME, sb.toString(), whereArgs.toArray(new String[0]));
				bResult = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if( db != null && db.isOpen() ) db.close();
			}
		}

		return bResult;
	}

	/**
	 * Fills bookmarkData's page and column index from the first row matching all three keys; with
	 * no match the indexes stay unchanged and true is still returned, so false comes only from an
	 * exception.
	 */
	public boolean getBookmarkData(PoBookmarkData bookmarkData)
	{
		boolean bResult = true;

		SQLiteDatabase db = null;
		try
		{
			db = mBookmarkDBHelper.getReadableDatabase();
			String sqlPrefix =  "SELECT * "
						+ "  FROM " + PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME
						+ "  WHERE " + PO_FIELD_SERVICE_NAME.str + " = ? AND "
							+ PO_FIELD_ACCOUNT_ID.str + " = ? AND "
							+ PO_FIELD_REAL_PATH.str + " = ?";
			String[] selectionArgs = { String.valueOf(bookmarkData.mServiceName),
								String.valueOf(bookmarkData.mAccountID),
								String.valueOf(bookmarkData.mRealPath) };

			Cursor cosr = db.rawQuery(sqlPrefix, selectionArgs);
			if(cosr != null && cosr.moveToFirst())
			{
				// Columns are looked up by name because the query selects *.
				bookmarkData.setPageIndex(cosr.getInt(cosr.getColumnIndex(PO_FIELD_PAGE_INDEX.str)));
				bookmarkData.setColIndex(cosr.getInt(cosr.getColumnIndex(PO_FIELD_COL_INDEX.str)));
			}
			if (cosr != null)
				cosr.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bResult = false;
		}
		finally
		{
			if( db != null && db.isOpen() )
				db.close();
		}
		return bResult;
	}
}
