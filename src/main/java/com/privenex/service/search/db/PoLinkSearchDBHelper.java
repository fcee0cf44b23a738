/*
 * Opens the search database file at schema version 1 through Android's SQLiteOpenHelper, and
 * creates both tables when the file is first made. The CREATE statements are built once, in static
 * initializers, from the names in ISearchTable, and onCreate runs them in array order. The query
 * strings from POLinkSearchDBQuery rely on the column order fixed here.
 */
package com.privenex.service.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoLinkSearchDBHelper extends SQLiteOpenHelper implements ISearchTable{

    /**
     * Lists the same table names, in the same order, as CREATE_TABLE_SEARCH_SQL.
     */
    public final static String[] TABLES = {
        T_TABLES.HISTORY,           // 검색기록
        T_TABLES.SHARED_LIST,       // 쉐어링 목록
    };
    /** DB 생성 쿼리 */
    public final static String[] CREATE_TABLE_SEARCH_SQL = {

        "CREATE TABLE " + QUERY_CREATE_HISTORY(),   // 검색기록
        "CREATE TABLE " + QUERY_CREATE_SHAREFILELIST(),   // 쉐어링 목록
    };

    private static String QUERY_CREATE_HISTORY(){
        StringBuilder CreateQuery = new StringBuilder();

        // Columns are created as key, type, date, the order the history INSERT supplies. The
        // SEARCH_TYPE constant creates a column named SEARCH_FROM. Making SEARCH_KEY a TEXT
        // PRIMARY KEY is what lets INSERT OR REPLACE overwrite an earlier entry for the same key.
        CreateQuery.append( T_TABLES.HISTORY + "(" )
        .append( COV_HISTORY.SEARCH_KEY + " TEXT PRIMARY KEY," )
        .append( COV_HISTORY.SEARCH_TYPE + " INTEGER," )
        .append( COV_HISTORY.SEARCH_DATE + " INTEGER" )
        .append(")");

        return CreateQuery.toString();
    }

    private static String QUERY_CREATE_SHAREFILELIST() {
        StringBuilder CreateQuery = new StringBuilder();
        // end appends NOT NULL plus the comma, marking the columns that insertSearchSharedItem
        // must always fill with a string.
        String end = "NOT NULL,";

        // 키 값을 위한 id
        CreateQuery.append( T_TABLES.SHARED_LIST + "(" )
        .append( COV_SHARED_LIST.PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT," )
        .append( COV_SHARED_LIST.FILEID + " LONG," )
        .append( COV_SHARED_LIST.FILENAME + " TEXT," )
        .append( COV_SHARED_LIST.FILEEXT + " TEXT," )
        .append( COV_SHARED_LIST.LASTREVISION + " INTEGER," )
        .append( COV_SHARED_LIST.LASTMODIFIED + " LONG," )
        .append( COV_SHARED_LIST.FILETYPE + " TEXT," )
        .append( COV_SHARED_LIST.PARENTID + " TEXT," )
        .append( COV_SHARED_LIST.SIZE + " LONG," )
        .append( COV_SHARED_LIST.LASTACCESSTIME + " LONG," )
        .append( COV_SHARED_LIST.PINUP + " TEXT " + end )
        .append( COV_SHARED_LIST.HIDE + " TEXT " + end )
        .append( COV_SHARED_LIST.PATH + " TEXT," )
        .append( COV_SHARED_LIST.WEBLINKCREADTED + " TEXT " + end )
        .append( COV_SHARED_LIST.SHARED + " TEXT " + end )
        .append( COV_SHARED_LIST.DELETEDTIME + " INTEGER," )
        .append( COV_SHARED_LIST.LASTMODIFIEDREVISION + " INTEGER," )
        .append( COV_SHARED_LIST.TASKID + " TEXT, " )
        .append( COV_SHARED_LIST.SYNCRONIZED + " TEXT " + end )
        .append( COV_SHARED_LIST.ISMYFILE + " TEXT " + end )		 // 내 파일인지 구분
        .append( COV_SHARED_LIST.MD5 + " TEXT," )
        .append( COV_SHARED_LIST.REFERENCEID + " TEXT," )
        .append( COV_SHARED_LIST.LASTFILEREVISION + " INTEGER," )
        .append( COV_SHARED_LIST.DRIVEREVISON + " INTERER," )
        .append( COV_SHARED_LIST.ORIGINALID + " TEXT" )
        .append(");");

        return CreateQuery.toString();

    }

    public PoLinkSearchDBHelper(Context context){
        // SQLiteOpenHelper calls onCreate only when the database file does not yet exist, and
        // calls onUpgrade when the stored version is lower than DATABASE_VERSION.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public PoLinkSearchDBHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            // Statements run in array order. If one throws, the loop stops, the remaining
            // statements are skipped and the error is printed, and onCreate still returns
            // normally.
            for ( String query : CREATE_TABLE_SEARCH_SQL ){
                db.execSQL( query );
            }

        } catch ( Exception e ){
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
