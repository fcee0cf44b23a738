/*
 * Stores search history and a cached list of shared files in a local SQLite database, reached
 * through one lazily created instance. Each public database method opens the database from the
 * helper, runs SQL built by POLinkSearchDBQuery, and closes the database in its finally block, so
 * no connection is held between calls. Writes run inside a transaction that commits only when
 * every statement has run. Exceptions are printed and swallowed, so callers get an empty list or
 * zero instead of an error.
 */
package com.privenex.service.search.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;

import java.util.ArrayList;

public class PoLinkSearchManager implements ISearchTable{

	private PoLinkSearchDBHelper mDBHelper;
	/**
	 * Count passed with the search key to the history query builder.
	 */
	private static int SEARCH_HISTORY_RESULT_COUNT = 10;
	
	private static PoLinkSearchManager mInstance = null;
	/**
	 * The first call creates the instance, which builds the helper from the application context.
	 */
	public static PoLinkSearchManager getInstance() {
		if(mInstance == null)
			mInstance = new PoLinkSearchManager();
		return mInstance;
	}
	private PoLinkSearchManager() {
		mDBHelper = new PoLinkSearchDBHelper(CommonContext.getApplicationContext());
	}
	
	/**
	 * Maps the current history row into a POSearchItem, with the SEARCH_FROM column becoming the
	 * search type.
	 */
	private POSearchItem getSearchItem(TCursor cursor) {
		POSearchItem item = new POSearchItem();
		
		item.setSearchKey(cursor.getString("SEARCH_KEY"));
		item.setSearchType(cursor.getInt("SEARCH_FROM"));
		item.setSearchDate(cursor.getLong("SEARCH_DATE"));
		
		return item;
	}

public synchronized void insertSearchItem(String strSearchKey, int nSearchType){
		
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		
		try {
			db.beginTransaction();
			db.execSQL(POLinkSearchDBQuery.insertSearchHistoryItem(strSearchKey, nSearchType));
			
			// If execSQL throws, this line is skipped, and endTransaction in the finally block
			// then rolls the insert back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// An open transaction is ended before the database is closed.
			if(db != null) {
				if (db.inTransaction())
					db.endTransaction();
				
				if(db.isOpen())
					db.close();
			}
		}
	}
	
	public synchronized ArrayList<POSearchItem> getSearchHistoryList(String strSearchKey) {
		
		SQLiteDatabase database = mDBHelper.getWritableDatabase();
		Cursor resultCursor = null;
		TCursor TResultCursor = null;
		
		ArrayList<POSearchItem> SearchHistoryList = new ArrayList<POSearchItem>();
		
		try {
			resultCursor = database.rawQuery(POLinkSearchDBQuery.selectHistoryListQuery(strSearchKey, SEARCH_HISTORY_RESULT_COUNT), null);

			// An empty result skips the loop, so the caller receives an empty list.
			if(resultCursor != null && resultCursor.getCount() > 0) {
				TResultCursor = new TCursor(resultCursor);
				for(boolean bMoveFirst = TResultCursor.moveFirst(); bMoveFirst; bMoveFirst = TResultCursor.moveNext()) {
					SearchHistoryList.add(getSearchItem(TResultCursor));
				}
				
				TResultCursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor when an exception left it open.
			if(resultCursor != null && !resultCursor.isClosed())
				resultCursor.close();		
			
			if(database != null) {
				if (database.inTransaction())
					database.endTransaction();
				
				if(database.isOpen())
					database.close();
			}
		}
		return SearchHistoryList;
	}	
	
	
	public synchronized void insertSearchSharedItem(ArrayList<FmFileItem> nodeList) {

		SQLiteDatabase db = mDBHelper.getWritableDatabase();

		try {		
			//삭제 후 새로 추가.
			db.delete(" SHARED_LIST", null, null);

			db.beginTransaction();
		
			for(FmFileItem node : nodeList) {
				db.execSQL(POLinkSearchDBQuery.insertSearchSharedItem(node));
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				if (db.inTransaction())
					db.endTransaction();
				
				if(db.isOpen())
					db.close();
			}
		}		
		
	}
	
	public synchronized int getSharedFileItemCount() {
		
		SQLiteDatabase database = mDBHelper.getReadableDatabase();
		Cursor resultCursor = null;
		int nCount = 0;
		
		try {
			resultCursor = database.rawQuery(POLinkSearchDBQuery.selectSharedFileItemCountQuery(), null);
			// The count query's first column on its first row holds the result. An empty cursor
			// leaves nCount at 0.
			if(resultCursor != null && resultCursor.getCount() > 0) {					
				
				resultCursor.moveToFirst();
				nCount = resultCursor.getInt(0);
				resultCursor.close();
			}
			
		} catch (Exception e) {
			// The finally block still runs before this value is returned, closing the cursor and
			// the database.
			return 0;
		} finally {
			if(resultCursor != null && !resultCursor.isClosed())
				resultCursor.close();
			
			if(database != null) {
				if (database.inTransaction())
					database.endTransaction();
				
				if(database.isOpen())
					database.close();
			}
		}
		return nCount;
}

	public synchronized ArrayList<FmFileItem> getSharedFileItemsByName(String[] splitKey){
		
		SQLiteDatabase database = mDBHelper.getReadableDatabase();
		Cursor resultCursor = null;
		
		ArrayList<FmFileItem> SharedFileItemList = new ArrayList<FmFileItem>();
		
		try {
			// The whole splitKey array is handed to the query builder, which forms the name
			// filter.
			resultCursor = database.rawQuery(POLinkSearchDBQuery.selectSharedFileItemsQuery(splitKey), null);
			if(resultCursor != null && resultCursor.getCount() > 0) {					
				for(boolean bMoveToFirst = resultCursor.moveToFirst(); bMoveToFirst; bMoveToFirst = resultCursor.moveToNext()) {
					SharedFileItemList.add((getFmFileItemFromCursor(resultCursor)));
				}
				resultCursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(resultCursor != null && !resultCursor.isClosed())
				resultCursor.close();
			
			if(database != null) {
				if (database.inTransaction())
					database.endTransaction();
				
				if(database.isOpen())
					database.close();
			}
		}
		return SharedFileItemList;
	}
	
	/**
	 * Delegates to clearAllData, which clears both history and the shared list.
	 */
	public void resetSearchData(){
		clearAllData();
	}
	
	public synchronized void clearAllData(){
		
		SQLiteDatabase database = null;
		
		try {
			 database = mDBHelper.getWritableDatabase();		

			database.beginTransaction();
			// Both deletions share one transaction, so they commit together or not at all.
			database.execSQL(POLinkSearchDBQuery.deleteHistory());
			database.execSQL(POLinkSearchDBQuery.deleteShareList());
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null) {
				// Errors during cleanup are ignored so that they do not escape from the finally
				// block.
				try {
					if (database.inTransaction())
						database.endTransaction();
					
					if(database.isOpen())
						database.close();
				} catch(Exception e) { }
			}
		}
	}
	
	/**
	 * Reads columns by fixed index, so it depends on the column order of the shared-file query.
	 * For example, "DIR" in column 6 marks a folder, any value but "0" in column 19 sets isMyFile,
	 * and a column 9 value of -5 becomes a lastAccessTime of 5.
	 */
	private FmFileItem getFmFileItemFromCursor(Cursor cursor){
		
		FmFileItem item = new FmFileItem();
		item.mStorageType = FmStorageType.POLINK;
		
		item.m_strFileId = Long.toString(cursor.getLong(1));
		item.m_strParentFileId = cursor.getString(7);
		item.m_bIsFolder = cursor.getString(6).equals("DIR");

		item.m_strPath = cursor.getString(12);
		item.m_strName = cursor.getString(2);
		item.m_strExt = cursor.getString(3);
		item.m_nSize = cursor.getLong(8);
		item.m_nUpdateTime = cursor.getLong(5);
		item.lastAccessTime = Math.abs(cursor.getLong(9));
		item.ownerName =cursor.getString(13);
		item.isMyFile = !cursor.getString(19).equals("0");
		item.md5 = cursor.getString(20);
		// Runs after m_strExt is set, because the extension type is derived from it.
		item.setExtType(item.m_strExt);
		
		return item;
	}
}
