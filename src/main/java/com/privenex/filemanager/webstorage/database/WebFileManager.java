/*
 * Caches web-storage file listings in a local SQLite table, with one row per file or folder, keyed
 * by service type, account id, path and name. A single process-wide instance from getInstance
 * opens the writable database lazily through the inner open helper and reuses that handle for
 * every later call. Storing a listing runs each item through checkDuplicateFile, which decides
 * between inserting a new row and rewriting the matched row, and the lookup methods first trim the
 * table to the most recently accessed rows. Rename and delete calls rewrite or remove the rows for
 * an entry and the rows under its path prefix. Database errors inside the methods are caught and
 * printed, so callers get false, null, an empty list or no change rather than an exception.
 */
package com.privenex.filemanager.webstorage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;

import java.util.ArrayList;

/**
 * Holds the shared open helper, the cached database handle and the singleton itself, so all
 * callers in the process work on one connection.
 */
public class WebFileManager {
    /**
     * Both sentinels are negative, so they cannot collide with a real row key, because SQLite
     * AUTOINCREMENT keys start at 1.
     */
    public static final int DUPLICATE_CHECK_ERROR  = -2;
    public static final int DUPLICATE_CHECK_NOTDUP = -1;

    /**
     * Row cap used by shrinkDataBase: 4 * 1024 = 4096 rows are kept, ranked by accessTime.
     */
    private static final int MAX_KEEPING_FILE_COUNT = 4 * 1024;

    /**
     * Static, yet assigned in the private constructor, which getInstance runs only once, so it is
     * set a single time per process.
     */
    private static WebFileDBHelper mWebFileDBHelper;
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a reference
     * before the constructor has finished.
     */
    private static volatile WebFileManager mWebFileManager = null;
    /**
     * Opened lazily by getDB and then reused. The helper reuses its open database on later calls,
     * so each method gets the same connection.
     */
    private SQLiteDatabase mDataBase;

    private WebFileManager(Context context) {
        mWebFileDBHelper = new WebFileDBHelper( context );
    }

    /**
     * The first call opens or creates the database file, which runs onCreate on first use. Later
     * calls return the cached handle.
     */
    @NonNull
    public SQLiteDatabase getDB() {
        if ( mDataBase == null )
            mDataBase = mWebFileDBHelper.getWritableDatabase();
        return mDataBase;
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from
     * building two managers. The context is used only for the first construction.
     */
    public static WebFileManager getInstance(Context context)
    {
        if ( mWebFileManager == null ) {
            synchronized ( WebFileManager.class ) {
                if ( mWebFileManager == null)
                    mWebFileManager = new WebFileManager( context );
            }
        }

        return mWebFileManager ;
    }

    /**
     * Reports whether any row is stored directly under strPath for this service and account.
     * Because insertWebFiles always writes an empty-named marker row for the listed folder, this
     * returns true for a folder that was listed while empty. On any exception it returns false.
     */
    public synchronized boolean isNavigated (int nService, String strAccountId, String strPath){
        boolean bRet = false;

        int nol = 0;
        Cursor cursorPre = null;
        try{
            // Trimming runs before the count, so rows past the cap are gone before the query and
            // do not count.
            shrinkDataBase();
            // The service type is an int concatenated into the SQL. The account id and path go in
            // as bound arguments, where a null is bound as the text "null" by String.valueOf.
            cursorPre = getDB().rawQuery("SELECT * "
                                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"

                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ? "
                                    , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ) } );
            // Any row at all counts, whether it is a real entry or the empty-named marker row.
            nol = cursorPre.getCount();
            if( nol > 0 ){
                bRet = true;
            }else{
                bRet = false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursorPre != null && !cursorPre.isClosed() )
                cursorPre.close();
        }
        return bRet;
    }

    /**
     * Stores one folder listing. It first writes a folder marker row with an empty name for the
     * listed path (or for "/" when the items sit at the root). For a root listing it also writes a
     * row with path "" and name "/" that stands for the root folder itself. Then it upserts every
     * item. Each write goes through checkDuplicateFile, which inserts on no match, updates the
     * matched key on a hit, and skips the row when the check fails.
     */
    public synchronized void insertWebFiles(ArrayList<FmFileItem> files, String strAccountId, String strPath) {
        int iDupIdx = DUPLICATE_CHECK_NOTDUP;
        // A single timestamp for the whole batch gives every row written here the same accessTime,
        // so shrinkDataBase ranks them as one group.
        long lCurTime = System.currentTimeMillis();

        // Null or empty list: only the marker row for strPath is written, so isNavigated later
        // reports the folder as visited even though it has no children.
        if(files == null || !(files.size() > 0)){
            FmFileItem file = new FmFileItem();
            // Marker rows take the service type from FmWebStorageAccount.m_nCurrentServiceType,
            // not from an argument, so that value has to match the listed account at call time.
            file.serviceType = FmWebStorageAccount.m_nCurrentServiceType;
            file.m_strPath = strPath;
            file.m_strName = "";
            file.m_bIsFolder = true;
            file.m_nUpdateTime = lCurTime;

            iDupIdx = checkDuplicateFile( file, strAccountId );
            if(iDupIdx == DUPLICATE_CHECK_NOTDUP)
                insertFile( file, strAccountId, lCurTime );
            else if( iDupIdx >= 0 )
                updateFile( file, iDupIdx, lCurTime );
            return;
        }

        int nFileNum = files.size();
        if( nFileNum == 0 )
            return;

        // Root listing, decided from the first item's path: for example, items with path "/" get a
        // marker row whose path is "/" whatever strPath holds.
        if(files.size() > 0 && files.get(0).m_strPath.equals("/")){
            FmFileItem file = new FmFileItem();
            file.serviceType = FmWebStorageAccount.m_nCurrentServiceType;
            file.m_strPath = "/";
            file.m_strName = "";
            file.m_bIsFolder = true;
            file.m_nUpdateTime = lCurTime;

            iDupIdx = checkDuplicateFile( file, strAccountId );
            if(iDupIdx == DUPLICATE_CHECK_NOTDUP)
                insertFile( file, strAccountId, lCurTime );
            else if( iDupIdx >= 0 )
                updateFile( file, iDupIdx, lCurTime );
        }else{
            // Non-root listing: the marker row uses the caller's strPath, for example "/docs" with
            // name "".
            FmFileItem file = new FmFileItem();
            file.serviceType = FmWebStorageAccount.m_nCurrentServiceType;
            file.m_strPath = strPath;
            file.m_strName = "";
            file.m_bIsFolder = true;
            file.m_nUpdateTime = lCurTime;

            iDupIdx = checkDuplicateFile( file, strAccountId );
            if(iDupIdx == DUPLICATE_CHECK_NOTDUP)
                insertFile( file, strAccountId, lCurTime );
            else if( iDupIdx >= 0 )
                updateFile( file, iDupIdx, lCurTime );
        }

        // Writes the entry for the root folder itself, using an empty parent path and the name
        // "/", with its service type taken from the first item.
        if(files.size() > 0 && files.get(0).m_strPath.equals("/")){
            FmFileItem file = new FmFileItem();
            // Unlike the marker rows above, this row takes its service type from the listed item,
            // not from the current account setting.
            file.serviceType = files.get(0).serviceType;
            file.m_strPath = "";
            file.m_strName = "/";
            file.m_bIsFolder = true;
            file.m_nUpdateTime = lCurTime;

            iDupIdx = checkDuplicateFile( file, strAccountId );
            if(iDupIdx == DUPLICATE_CHECK_NOTDUP)
                insertFile( file, strAccountId, lCurTime );
            else if( iDupIdx >= 0 )
                updateFile( file, iDupIdx, lCurTime );
        }

        // Each real item is upserted. A row that already exists gets its columns and accessTime
        // rewritten with lCurTime, which keeps it clear of eviction by shrinkDataBase.
        for( int i = 0 ; i < nFileNum ; i++ ){
            FmFileItem file = files.get( i );
            // The match needs service, account, fileId, path, name and ext to be equal, so an item
            // whose name or ext changed is inserted as a new row instead of updating the old one.
            iDupIdx = checkDuplicateFile( file, strAccountId);
            if( iDupIdx == DUPLICATE_CHECK_NOTDUP )
                insertFile( file, strAccountId, lCurTime );
            else if( iDupIdx >= 0 )
                updateFile( file, iDupIdx, lCurTime );
        }
    }

    /**
     * Upserts a single item with the same duplicate check as the batch path. A null item is
     * ignored, and no marker row is written.
     */
    public synchronized void insertWebFile(FmFileItem file, String strAccountId) {

        if( file == null )
            return;

        int iDupIdx = DUPLICATE_CHECK_NOTDUP;
        long lCurTime = System.currentTimeMillis();

        // A DUPLICATE_CHECK_ERROR result matches neither branch, so the item is silently skipped.
        iDupIdx = checkDuplicateFile( file, strAccountId );
        if(iDupIdx == DUPLICATE_CHECK_NOTDUP)
            insertFile( file, strAccountId, lCurTime );
        else if( iDupIdx >= 0 )
            updateFile( file, iDupIdx, lCurTime );
    }

    /**
     * Removes the cached listing of strPath and every row nested under it. The row that describes
     * the folder itself lives under its parent path and is left alone.
     */
    public synchronized void deleteWebFiles(int nService, String strAccountId, String strPath){

        try{
            SQLiteDatabase db = getDB();

            // The first pass removes the direct children, including the empty-named marker row for
            // this path.
            db.execSQL("DELETE "
                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                    , new Object[]{ String.valueOf( strAccountId ), String.valueOf( strPath ) }
            );

            // The trailing slash stops the prefix match from catching sibling folders. For
            // example, "/docs" becomes "/docs/", so "/docs2" is not matched. The root already ends
            // in "/" and stays as it is.
            if(!strPath.equals("/")){
                strPath+="/";
            }

            // The second pass removes all deeper levels. For "/docs" the pattern "/docs/%" matches
            // "/docs/a" and "/docs/a/b". For "/" the pattern "/%" matches every path that starts
            // with a slash.
            db.execSQL("DELETE "
                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " like ?"
                    , new Object[]{ String.valueOf( strAccountId ), strPath + "%" } );
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the extension filter that renameWebFile and isExistWebFile append to their WHERE
     * clause. It must be paired with addExtSubQueryArgs on the same ext so the number of
     * placeholders and bound values agree. ext must not be null, since equals is called on it.
     */
    private String getExtSubQuery( String ext ){
        // A non-empty ext matches either the ext or the webExt column, which needs two
        // placeholders. An empty ext instead requires both columns to be empty and adds no
        // placeholders.
        return ( !ext.equals("") && ext.length() != 0 ) ?
                "AND ("
                + "          " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = ?"
                + "       OR "
                + "          " + WebFileDBHelper.WEB_FILE_DB_FIELD_WEBEXT + " = ?)"
                : "AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = \"\""
                + "AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_WEBEXT + " = \"\"";
    }

    /**
     * Adds the ext value twice, once for each placeholder from getExtSubQuery. An empty ext adds
     * nothing. It must run after the other arguments are added, because the extension placeholders
     * come last in the SQL.
     */
    private void addExtSubQueryArgs( ArrayList<String> args, String ext ){
        if( !ext.equals("") && ext.length() != 0 ){
            args.add( ext );
            args.add( ext );
        }
    }

    /**
     * Renames one non-folder row identified by service, account, path, old name and fileId, plus
     * the extension filter. strExt must not be null. Rows under the file's path are not touched.
     */
    public synchronized void renameWebFile(int nService, String strAccountId, String strPath, String strOldName, String strExt, String strNewName, String strFileId ){
        try{
            SQLiteDatabase db = getDB();

            // The argument order has to follow the placeholder order in the SQL below: new name
            // for SET, then account, path, old name and fileId, then the extension values.
            ArrayList<String> args = new ArrayList<String>();
            args.add( String.valueOf( strNewName ) );
            args.add( String.valueOf( strAccountId ) );
            args.add( String.valueOf( strPath ) );
            args.add( String.valueOf( strOldName ) );
            args.add( String.valueOf( strFileId ) );
            addExtSubQueryArgs( args, strExt );

            // Uses execSQL with bound arguments, so no count of changed rows comes back and a
            // rename that matches nothing passes silently.
            db.execSQL("UPDATE "     + WebFileDBHelper.WEB_FILE_TABLE_NAME
                     + "   SET "     + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                     + "  WHERE "     + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_ISFOLDER + " = 0 "
                     + getExtSubQuery( strExt ), args.toArray() );
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Renames a folder in three passes: the folder's own row, the rows stored directly under its
     * old full path, and the rows in deeper subfolders, whose paths get the new prefix. The second
     * and third passes also require fileId to equal strFileId.
     */
    public synchronized void renameWebFolder(int nService, String strAccountId, String strPath, String strOldName, String strNewName, String strFileId ){
        try{
            SQLiteDatabase db = getDB();

            // The first pass changes only the name column of the folder row, which is stored under
            // its parent path.
            db.execSQL("UPDATE "     + WebFileDBHelper.WEB_FILE_TABLE_NAME
                     + "   SET "     + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                     + "  WHERE "     + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_ISFOLDER + " = 1"
                     , new Object[]{ String.valueOf( strNewName ), String.valueOf( strAccountId ), String.valueOf( strPath ),
                                     String.valueOf( strOldName ), String.valueOf( strFileId ) } );
                     // entries directly inside the renamed folder
                     if( strPath.equals("/") )
                         strOldName = strPath + strOldName;
                     else
                         strOldName = strPath + "/" + strOldName;
                     // The full path is built from the parent and the name, with no doubled slash
                     // at the root. For example, parent "/a" with name "new" gives "/a/new", while
                     // parent "/" gives "/new".
                     if( strPath.equals("/") )
                         strNewName = strPath + strNewName;
                     else
                         strNewName = strPath + "/" + strNewName;
                     // Matches on the exact old full path, so only the folder's immediate children
                     // move here. Deeper levels are handled next.
                     db.execSQL("UPDATE "     + WebFileDBHelper.WEB_FILE_TABLE_NAME
                              + "   SET "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                              + "  WHERE "     + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                              + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                              + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ?"
                              + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                              , new Object[]{ strNewName, String.valueOf( strAccountId ), String.valueOf( strFileId ), strOldName } );



                     // entries in nested subfolders: new prefix followed by the rest of the old path
                     strOldName+="/";
                     // SQLite SUBSTR is 1-based. For example, the old path "/a/old" becomes
                     // "/a/old/" with length 7, so SUBSTR("/a/old/sub", 7) returns "/sub". Joined
                     // to the new path "/a/new", that gives "/a/new/sub".
                     db.execSQL("UPDATE "     + WebFileDBHelper.WEB_FILE_TABLE_NAME
                     + "   SET "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ? || " + "SUBSTR(path, " + strOldName.length()  + ")"
                     + "  WHERE "     + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                     + "    AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ?"
                     + "   AND "     + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH +" like ?"
                     , new Object[]{ strNewName, String.valueOf( strAccountId ), String.valueOf( strFileId ), strOldName + "%" } );

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Lists the cached entries directly under strPath. The name <> "" test leaves out the
     * empty-named marker rows written by insertWebFiles. This overload also fills the parent file
     * id and account id but does not compute the extension type.
     */
    public synchronized ArrayList<FmFileItem> getWebFiles(int nService, String strAccountId, String strFileExt, String strPath){
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

        Cursor cursor = null;
        try{
            // Trimming first may evict rows of this folder before they are read, so a large cache
            // can return a partial listing.
            shrinkDataBase();

            // The cursor columns are read by fixed position, which relies on SELECT * returning
            // columns in the order of the WEB_FILE_DB_INDEX constants.
            cursor = getDB().rawQuery("SELECT * "
                                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                                    + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " <> \"\""
                                    , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ) } );
            while( cursor.moveToNext() ){
                FmFileItem fileItem = new FmFileItem();

                fileItem.mStorageType   = FmStorageType.WEBSTORAGE;

                // The service type comes from the argument, not from the row, though the query
                // guarantees the two are equal.
                fileItem.serviceType = nService;
                fileItem.m_strFileId        = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_FILEID );
                fileItem.contentSrc         = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_SOURCE );
                fileItem.m_strParentFileId  = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PARENT_FILEID );
                fileItem.m_bIsFolder        = ( cursor.getInt( WebFileDBHelper.WEB_FILE_DB_INDEX_ISFOLDER ) == 1 );
                fileItem.m_strPath          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PATH );
                fileItem.m_strName          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_NAME );
                fileItem.m_strExt           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_EXT );
                fileItem.m_nSize            = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_SIZE );
                fileItem.m_nUpdateTime      = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_DATE_MODIFIED );
                fileItem.m_strAccountId     = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_USERID );

                fileList.add( fileItem );
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }
        return fileList;
    }

    /**
     * Same query as the four-argument overload, but it fills the extension type for each item and
     * leaves the parent file id and account id unset.
     */
    public synchronized ArrayList<FmFileItem> getWebFiles(int nService, String strAccountId, String strPath){

        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

        Cursor cursor = null;
        try{
            shrinkDataBase();
            cursor = getDB().rawQuery("SELECT * "
                                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                                    + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " <> \"\""
                                    , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ) } );
            while( cursor.moveToNext() ){

                FmFileItem fileItem = new FmFileItem();
                fileItem.mStorageType = FmStorageType.WEBSTORAGE;

                fileItem.serviceType = nService;
                fileItem.m_strFileId         = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_FILEID );
                fileItem.contentSrc          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_SOURCE );
                fileItem.m_bIsFolder         = ( cursor.getInt( WebFileDBHelper.WEB_FILE_DB_INDEX_ISFOLDER ) == 1 );
                fileItem.m_strPath           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PATH );
                fileItem.m_strName           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_NAME );
                fileItem.m_strExt            = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_EXT );
                fileItem.m_nSize             = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_SIZE );
                fileItem.m_nUpdateTime       = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_DATE_MODIFIED );

                // First derives the type from the full file name, then calls setExtType with the
                // stored extension. Both steps are kept in this order, as in getWebFile and
                // getWebFilesbyExt.
                fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType( fileItem.m_strExt );

                fileList.add( fileItem );
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }

        return fileList;
    }

    /**
     * Looks up an entry by path and exact name without checking the extension.
     */
    public synchronized FmFileItem getWebFile(int nService, String strAccountId, String strPath, String strName){
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

        Cursor cursor = null;
        try{
            shrinkDataBase();
            cursor = getDB().rawQuery("SELECT * "
                                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                                    + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                                    , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ), String.valueOf( strName ) } );
            while( cursor.moveToNext() ){
                FmFileItem fileItem = new FmFileItem();

                fileItem.mStorageType   = FmStorageType.WEBSTORAGE;

                fileItem.serviceType = nService;
                fileItem.m_strFileId         = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_FILEID );
                fileItem.contentSrc          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_SOURCE );
                fileItem.m_bIsFolder         = ( cursor.getInt( WebFileDBHelper.WEB_FILE_DB_INDEX_ISFOLDER ) == 1 );
                fileItem.m_strPath           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PATH );
                fileItem.m_strName           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_NAME );
                fileItem.m_strExt            = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_EXT );
                fileItem.m_nSize             = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_SIZE );
                fileItem.m_nUpdateTime       = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_DATE_MODIFIED );

                fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType( fileItem.m_strExt );
                fileList.add( fileItem );
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }
        // Exactly one match is required. Zero matches or several (for example, "a.txt" and "a.pdf"
        // stored with the same name "a") both give null.
        if(fileList.size() == 1){
            FmFileItem ret = new FmFileItem();
            ret = fileList.get(0);
            return ret;
        }else{
            return null;
        }
    }

    /**
     * Like getWebFile but also matches the ext column, with a null ext treated as "". The match on
     * ext is exact, so a row whose ext column holds NULL is never found this way.
     */
    public synchronized FmFileItem getWebFilesbyExt(int nService, String strAccountId, String strPath, String strName, String strExt){

        // Normalizing null to "" keeps the bound argument array free of null and lets the
        // strExt.equals call below run.
        if ( strExt == null )
            strExt = "";

        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

        Cursor cursor = null;
        try{
            shrinkDataBase();
            // Unlike getWebFile, the ext is bound without String.valueOf, which is possible
            // because it was made non-null above.
            cursor = getDB().rawQuery("SELECT * "
                            + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                            + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                            + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                            + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                            + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                            + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT  + " = ?"
                            , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ),
                                            String.valueOf( strName ), strExt } );
            while( cursor.moveToNext() ){
                FmFileItem fileItem = new FmFileItem();

                fileItem.mStorageType   = FmStorageType.WEBSTORAGE;

                fileItem.serviceType = nService;
                fileItem.m_strFileId         = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_FILEID );
                fileItem.contentSrc          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_SOURCE );
                fileItem.m_bIsFolder         = ( cursor.getInt( WebFileDBHelper.WEB_FILE_DB_INDEX_ISFOLDER ) == 1 );
                fileItem.m_strPath           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PATH );
                fileItem.m_strName           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_NAME );
                fileItem.m_strExt            = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_EXT );
                fileItem.m_nSize             = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_SIZE );
                fileItem.m_nUpdateTime       = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_DATE_MODIFIED );

                fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType( fileItem.m_strExt );
                fileList.add( fileItem );
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }
        // A single row is returned directly. When several rows match, the loop below returns the
        // first one whose ext equals strExt, and when none match it returns null.
        if(fileList.size() == 1){
            FmFileItem ret = new FmFileItem();
            ret = fileList.get(0);
            return ret;
        }else{
            // The SQL already filtered on ext, so any row found here passes the equals test, and
            // the first row in cursor order is returned.
            for(int i = 0; i < fileList.size(); i++){
                FmFileItem item = fileList.get(i);
                if(strExt.equals(item.m_strExt)){
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Splits a full path into parent path, base name and extension, then checks for a matching row
     * case-insensitively. A null, empty or root-only path gives false.
     */
    public boolean isExistWebFile (int nService, String strAccountId, String strFileFullPath){

        String strParentFilePath = "";
        String strFileName = "";
        String strFileExt    = "";

        // The root itself has no row of its own under a parent, so "/" is rejected up front.
        if(strFileFullPath == null || strFileFullPath.length() == 0 || strFileFullPath.equals("/")){
            return false;
        }

        // "/docs/report.pdf" splits at index 5 into parent "/docs" and file name "report.pdf". A
        // path with no slash keeps an empty parent path.
        int nPos = strFileFullPath.lastIndexOf("/");
        if (nPos < 0){
            strFileName = strFileFullPath;
        }else{
            strParentFilePath = strFileFullPath.substring(0, nPos);
            strFileName= strFileFullPath.substring(nPos+1);

            // A file directly under the root, such as "/a.txt", gives an empty parent, which is
            // mapped to "/" to match how root children are stored.
            if (strParentFilePath == null || strParentFilePath.length() == 0 ){
                strParentFilePath = "/";
            }
        }

        // The extension is split off only when the last dot is past index 0 and within the last
        // five characters. For "report.pdf" (dot at 6, length 10, 6 >= 5) this gives "report" and
        // "pdf". ".hidden" is not split because its dot sits at index 0, and "notes.markdown" (dot
        // 5, length 14) is not split because 5 < 9.
        int nDotPosition = strFileName.lastIndexOf(".");
        // Because the dot must be within the last five characters, an extension longer than four
        // characters stays part of the base name.
        if (nDotPosition > 0 && (nDotPosition >= (strFileName.length() - 5))){
            strFileExt = strFileName.substring(nDotPosition+1);
            if(strFileExt.length() != 0){
                strFileName = strFileName.substring(0, nDotPosition);
            }
        }

        return isExistWebFile ( nService, strAccountId, strParentFilePath, strFileName, strFileExt);
    }

       /**
        * Case-insensitive existence check by service, account, path, name and extension. The
        * extension may match either the ext or the webExt column. This method is not synchronized,
        * unlike most of the lookups.
        */
       public boolean isExistWebFile (int nService, String strAccountId, String strPath, String strName, String strExt){
        boolean bRet = false;

        Cursor cursor = null;
        try{
            shrinkDataBase();
            SQLiteDatabase db = getDB();

            ArrayList<String> args = new ArrayList<String>();
            args.add( String.valueOf( strAccountId ) );
            args.add( String.valueOf( strPath ) );
            args.add( String.valueOf( strName ) );
            // The extension values are added last, matching where getExtSubQuery places its
            // placeholders at the end of the WHERE clause.
            addExtSubQueryArgs( args, strExt );

            // LOWER is applied to both sides of every comparison, so "/Docs/Report" finds a row
            // stored as "/docs/report". The service number goes into the SQL as a quoted literal
            // and is compared as text after LOWER.
            cursor = db.rawQuery("SELECT * "
                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                    + "  WHERE LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + ") = LOWER(\"" + nService + "\")"
                    + "    AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + ") = LOWER(?)"
                    + "    AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + ") = LOWER(?)"
                    + "    AND LOWER(" + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + ") = LOWER(?) "
                    + getExtSubQuery( strExt )
                    , args.toArray( new String[args.size()] ) );

            // Only whether a first row exists matters, so several matches still give true.
            if( cursor.moveToNext() ){
                bRet = true;
            }else{
                bRet = false;
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }
        return bRet;
    }

    /**
     * Looks up a folder row by parent path and name. When several rows match, the loop keeps
     * overwriting ret, so the last row in cursor order is returned. It returns null when nothing
     * matches or the query fails.
     */
    public synchronized FmFileItem getWebFolder(int nService, String strAccountId, String strPath, String strName){
        FmFileItem ret = null;

        Cursor cursor = null;
        try{
            shrinkDataBase();
            cursor = getDB().rawQuery("SELECT * "
                    + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                    + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + " = " + nService
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                    + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                    + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                    + "   AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_ISFOLDER + " = 1"
                    , new String[]{ String.valueOf( strAccountId ), String.valueOf( strPath ), String.valueOf( strName ) } );

            // Reads the parent file id as the four-argument getWebFiles does, but does not compute
            // an extension type.
            while( cursor.moveToNext() ){
                ret = new FmFileItem();

                ret.mStorageType   = FmStorageType.WEBSTORAGE;

                ret.serviceType = nService;
                ret.m_strFileId         = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_FILEID );
                ret.contentSrc          = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_SOURCE );
                ret.m_strParentFileId   = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PARENT_FILEID );
                ret.m_bIsFolder         = ( cursor.getInt( WebFileDBHelper.WEB_FILE_DB_INDEX_ISFOLDER ) == 1 );
                ret.m_strPath           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_PATH );
                ret.m_strName           = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_NAME );
                ret.m_strExt            = cursor.getString( WebFileDBHelper.WEB_FILE_DB_INDEX_EXT );
                ret.m_nSize             = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_SIZE );
                ret.m_nUpdateTime       = cursor.getLong( WebFileDBHelper.WEB_FILE_DB_INDEX_DATE_MODIFIED );

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if( cursor != null && !cursor.isClosed() )
                cursor.close();
        }
        return ret;
    }

    /**
     * Creates and opens the cache database. Each WEB_FILE_DB_INDEX constant is the position of its
     * column in the CREATE TABLE below, and the readers use those positions on SELECT * cursors,
     * so adding or reordering a column means updating the indexes together.
     */
    public class WebFileDBHelper extends SQLiteOpenHelper {
        public static final String      WEB_FILE_DB_NAME                  = "PrivenexWebStorageFiles.db";

        /**
         * SQLiteOpenHelper compares this number with the version stored in the file and calls
         * onUpgrade when it is higher.
         */
        public static final int         WEB_FILE_DB_VERSION               = 1;
        public static final String      WEB_FILE_TABLE_NAME               = "WebFiles";
        /**
         * Auto-increment key. checkDuplicateFile returns it, and updateFile, deleteFile and
         * shrinkDataBase use it to address single rows.
         */
        public static final String      WEB_FILE_DB_FIELD_PKEY            = "_id";
        /**
         * Index 0 matches the first column, which checkDuplicateFile reads with cursor.getInt(0).
         */
        public static final int         WEB_FILE_DB_INDEX_PKEY            = 0;
        public static final String      WEB_FILE_DB_FIELD_SERVICE         = "serviceType";
        public static final int         WEB_FILE_DB_INDEX_SERVICE         = 1;
        public static final String      WEB_FILE_DB_FIELD_USERID          = "userId";
        public static final int         WEB_FILE_DB_INDEX_USERID          = 2;
        public static final String      WEB_FILE_DB_FIELD_FILEID          = "fileId";
        public static final int         WEB_FILE_DB_INDEX_FILEID          = 3;
        public static final String      WEB_FILE_DB_FIELD_PARENT_FILEID   = "parentFileId";
        public static final int         WEB_FILE_DB_INDEX_PARENT_FILEID   = 4;
        public static final String      WEB_FILE_DB_FIELD_SOURCE          = "contentSrc";
        public static final int         WEB_FILE_DB_INDEX_SOURCE          = 5;
        public static final String      WEB_FILE_DB_FIELD_ISFOLDER        = "isFolder";
        public static final int         WEB_FILE_DB_INDEX_ISFOLDER        = 6;
        public static final String      WEB_FILE_DB_FIELD_ISFAVORITE      = "isFavorite";
        public static final int         WEB_FILE_DB_INDEX_ISFAVORITE      = 7;
        public static final String      WEB_FILE_DB_FIELD_PATH            = "path";
        public static final int         WEB_FILE_DB_INDEX_PATH            = 8;
        public static final String      WEB_FILE_DB_FIELD_NAME            = "name";
        public static final int         WEB_FILE_DB_INDEX_NAME            = 9;
        public static final String      WEB_FILE_DB_FIELD_EXT             = "ext";
        public static final int         WEB_FILE_DB_INDEX_EXT             = 10;
        public static final String      WEB_FILE_DB_FIELD_WEBEXT          = "webExt";
        public static final int         WEB_FILE_DB_INDEX_WEBEXT          = 11;
        public static final String      WEB_FILE_DB_FIELD_SIZE            = "size";
        public static final int         WEB_FILE_DB_INDEX_SIZE            = 12;
        public static final String      WEB_FILE_DB_FIELD_DATE_MODIFIED   = "updateTime";
        public static final int         WEB_FILE_DB_INDEX_DATE_MODIFIED   = 13;
        public static final String      WEB_FILE_DB_FIELD_DATE_ACCESSED   = "accessTime";
        public static final int         WEB_FILE_DB_INDEX_DATE_ACCESSED   = 14;

        /**
         * The null factory argument selects the default cursor factory.
         */
        public WebFileDBHelper (Context context) {

            super(context, WEB_FILE_DB_NAME, null, WEB_FILE_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is created. Row keys come from AUTOINCREMENT, and
            // the remaining columns have no constraints, so duplicates are held off only by
            // checkDuplicateFile.
            String sql =
                    "CREATE TABLE " + WEB_FILE_TABLE_NAME + "("
                    + WEB_FILE_DB_FIELD_PKEY           + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + WEB_FILE_DB_FIELD_SERVICE        + " INTEGER,"
                    + WEB_FILE_DB_FIELD_USERID         + " TEXT,"
                    + WEB_FILE_DB_FIELD_FILEID         + " TEXT,"
                    + WEB_FILE_DB_FIELD_PARENT_FILEID  + " TEXT,"
                    + WEB_FILE_DB_FIELD_SOURCE         + " TEXT,"
                    + WEB_FILE_DB_FIELD_ISFOLDER       + " INTEGER,"
                    + WEB_FILE_DB_FIELD_ISFAVORITE     + " INTEGER,"
                    + WEB_FILE_DB_FIELD_PATH           + " TEXT,"
                    + WEB_FILE_DB_FIELD_NAME           + " TEXT,"
                    + WEB_FILE_DB_FIELD_EXT            + " TEXT,"
                    + WEB_FILE_DB_FIELD_WEBEXT         + " TEXT,"
                    + WEB_FILE_DB_FIELD_SIZE           + " LONG,"
                    + WEB_FILE_DB_FIELD_DATE_MODIFIED  + " LONG,"
                    + WEB_FILE_DB_FIELD_DATE_ACCESSED  + " LONG"
                    + ");";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + WEB_FILE_DB_NAME);
            onCreate(db);
        }
    }

    /**
     * Keeps the 4096 rows with the newest accessTime and deletes the rest. accessTime is written
     * only by insertFile and updateFile, so reading a row does not protect it, while being written
     * again by a listing does. Rows that share an accessTime at the cutoff are kept or dropped in
     * whatever order SQLite returns them.
     */
    private void shrinkDataBase() {
        try
        {
            // The subquery picks the keys to keep, and every row whose key is not among them is
            // deleted. When the table holds 4096 rows or fewer, nothing is removed.
            getDB().execSQL( "DELETE "
                           + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                           + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + " NOT IN "
                           + "      (SELECT " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY
                           + "         FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                           + "         ORDER BY " + WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED + " DESC LIMIT " + MAX_KEEPING_FILE_COUNT + ")" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the single row that checkDuplicateFile matches, using the same six-column key. Not
     * synchronized.
     */
    public void deleteFile(FmFileItem file, String strAccountId){

        int iDupIdx = DUPLICATE_CHECK_NOTDUP;

        iDupIdx = checkDuplicateFile( file, strAccountId );

        // No match or a failed lookup leaves the table unchanged.
        if(iDupIdx == DUPLICATE_CHECK_ERROR || iDupIdx == DUPLICATE_CHECK_NOTDUP)
            return;

        try {
            SQLiteDatabase db = getDB();
		    // The key is an int from the duplicate check, so concatenating it into the SQL yields
		    // a plain number.
		    db.execSQL("DELETE   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME + "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + "=" + iDupIdx );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with the item's fileId for this service and account, whatever its path or
     * name, so all copies of that file id go at once.
     */
    public void deleteFileById(FmFileItem file, String strAccountId){

        try {
            SQLiteDatabase db = getDB();
            // The service type is bound as text. The INTEGER affinity of the column makes SQLite
            // compare it as a number.
            db.execSQL("DELETE   FROM WebFiles  WHERE serviceType= ?    AND userId = ?    AND fileId = ? ",
                    new Object[]{ String.valueOf( file.serviceType ), String.valueOf( strAccountId ), String.valueOf( file.m_strFileId ) } );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole cache for every service and account. Not synchronized.
     */
    public void deleteAll(){
        try {
            SQLiteDatabase db = getDB();
            db.execSQL("DELETE FROM WebFiles");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a new row built from the item, adding the account id and the batch timestamp as
     * accessTime. The webExt column is not written here, so a new row leaves it NULL.
     */
    private void insertFile( FmFileItem file, String strAccountId, long lCurTime ) {
        try
        {
            SQLiteDatabase db = getDB();

            ContentValues args = getCVFromFileListItem( file );
            // getCVFromFileListItem already puts a NULL key. Passing NULL again for the key lets
            // AUTOINCREMENT assign the next id.
            args.putNull( WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY );
            // The account id is added here rather than taken from the item, so the row belongs to
            // the caller's account whatever the item carries.
            args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_USERID, strAccountId );
            args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED, lCurTime );

            // insert returns -1 on failure. The thrown exception only leads to the stack trace
            // below, so the failure is not passed to the caller.
            if ( db.insert( WebFileDBHelper.WEB_FILE_TABLE_NAME, null, args) == -1 )
                throw new Exception();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the matched row from the item and refreshes accessTime. The account id column is
     * not in the values, so it keeps its stored value.
     */
    private void updateFile( FmFileItem file, int iIndex, long lCurTime ) {
        try
        {
            ContentValues args = getCVFromFileListItem( file );
            args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED, lCurTime );
            // Replaces the NULL key from getCVFromFileListItem with the row's own key, so the
            // update leaves the key unchanged instead of clearing it.
            args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY, iIndex );
            // The key is quoted as text in the WHERE clause. The INTEGER affinity of the key
            // column still makes the comparison numeric.
            getDB().update( WebFileDBHelper.WEB_FILE_TABLE_NAME,  args, WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + "='" + iIndex + "'", null );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps an item to column values shared by insert and update. It leaves out the account id,
     * webExt, isFavorite and accessTime, which the callers either add or leave as they are.
     */
    private ContentValues getCVFromFileListItem(FmFileItem item)
    {
        ContentValues args = new ContentValues();

        // A NULL key placeholder that each caller must handle: insertFile keeps it NULL and
        // updateFile overwrites it.
        args.putNull( WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE, item.serviceType );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID, item.m_strFileId );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_PARENT_FILEID, item.m_strParentFileId );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_SOURCE, item.contentSrc );
        // The boolean is stored by SQLite as 1 or 0, which is what the readers compare against
        // with == 1.
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_ISFOLDER, item.m_bIsFolder);
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_PATH,    item.m_strPath );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_NAME,    item.m_strName );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_EXT,     item.m_strExt );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_SIZE, item.m_nSize );
        args.put( WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_MODIFIED, item.m_nUpdateTime );

        return args;
    }

    /**
     * Returns the key of the first row matching all six columns, DUPLICATE_CHECK_NOTDUP when none
     * match, or DUPLICATE_CHECK_ERROR if the query throws. It does not call shrinkDataBase and is
     * not synchronized.
     */
    public int checkDuplicateFile(FmFileItem file, String strAccountId) {

        Cursor cursor = null;
        int rtnID = DUPLICATE_CHECK_NOTDUP;
        try{
            // Every field goes through String.valueOf, so a null field is bound as the text "null"
            // and not as SQL NULL. The comparisons are case-sensitive, unlike isExistWebFile.
            cursor = getDB().rawQuery("SELECT * "
                        + "  FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME
                        + " WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE + "= ?"
                        + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_USERID + " = ?"
                        + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID + " = ?"
                        + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_PATH + " = ?"
                        + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_NAME + " = ?"
                        + "    AND " + WebFileDBHelper.WEB_FILE_DB_FIELD_EXT + " = ? "
                        , new String[]{ String.valueOf( file.serviceType ), String.valueOf( strAccountId ),
                                        String.valueOf( file.m_strFileId ), String.valueOf( file.m_strPath ),
                                        String.valueOf( file.m_strName ), String.valueOf( file.m_strExt ) } );

            // When several rows match, only the first row's key is used, so the others are neither
            // updated nor deleted by callers.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                rtnID = cursor.getInt(0);
            }

        }
        catch  (Exception e){
            // Any failure, including a null item, turns into the error sentinel. The insert
            // methods then skip the item and deleteFile does nothing.
            rtnID = DUPLICATE_CHECK_ERROR;
        }
        finally {
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

        return rtnID;
    }
}
