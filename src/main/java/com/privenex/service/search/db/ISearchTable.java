/*
 * Holds the names the search database is built from: the file name and schema version passed to
 * the open helper, the two table names, and the column names of each table, plus zero-based column
 * positions for the shared list. The query builder and the helper both implement this interface,
 * so these constants are in scope unqualified. The CREATE statements, the positional INSERT value
 * lists and index-based cursor reads all depend on the column order kept here.
 */
package com.privenex.service.search.db;

public interface ISearchTable {

    /** 데이터 베이스 파일명 */
    public static final String DATABASE_NAME = "PrivenexPoLinkSearch.db";
    /** 버전 */
    public static final int DATABASE_VERSION = 1;

    /** 테이블 종류 */
    public static class T_TABLES{
        /**
         * Each table name starts with a space. Concatenated after a keyword such as INTO, this
         * yields a double space, which SQLite ignores, so the same value works in every statement
         * built here.
         */
        public static final String HISTORY = " HISTORY";
        public static final String SHARED_LIST = " SHARED_LIST";
    }

    /** HISTORY 테이블에 사용할 필드명 */
    public static class COV_HISTORY{

        /** 검색 키 */
        public static final String SEARCH_KEY = "SEARCH_KEY";
        /** 검색 일시 */
        public static final String SEARCH_DATE = "SEARCH_DATE";
        /** 검색 발생한 위치 */
        public static final String SEARCH_TYPE = "SEARCH_FROM";

        /**
         * Returns a new array on each call, in the order key, date, type. The HISTORY CREATE
         * statement and the history INSERT use key, type, date, so a cursor that uses this array
         * as its projection orders columns differently from one opened with SELECT *.
         */
        public static final String[] getColumns(){
            return new String[]{
                    SEARCH_KEY,
                    SEARCH_DATE,
                    SEARCH_TYPE,
            };
        }
    }

    /**
     * Describes the SHARED_LIST table twice: as zero-based positions for reading a SELECT * cursor
     * by index, and as column names. The positions, getColumns and the CREATE statement share one
     * order; for example, FILENAME is position 2 and the third column created. Adding or moving a
     * column therefore means changing all three, plus the positional INSERT.
     */
    public static class COV_SHARED_LIST{
        // 컬럼 순서대로 0부터
        public static final int PO_LINK_FILE_DB_INDEX_PKEY           = 0;
        public static final int PO_LINK_FILE_DB_INDEX_FILEID         = 1;
        public static final int PO_LINK_FILE_DB_INDEX_FILENAME       = 2;
        public static final int PO_LINK_FILE_DB_INDEX_FILEEXT        = 3;
        public static final int PO_LINK_FILE_DB_INDEX_LASTREVISION   = 4;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIED   = 5;
        public static final int PO_LINK_FILE_DB_INDEX_FILETYPE       = 6;
        public static final int PO_LINK_FILE_DB_INDEX_PARENTID       = 7;
        public static final int PO_LINK_FILE_DB_INDEX_SIZE           = 8;
        public static final int PO_LINK_FILE_DB_INDEX_LASTACCESSTIME = 9;
        public static final int PO_LINK_FILE_DB_INDEX_PINUP          = 10;
        public static final int PO_LINK_FILE_DB_INDEX_HIDE           = 11;
        public static final int PO_LINK_FILE_DB_INDEX_PATH           = 12;
        public static final int PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED = 13;
        public static final int PO_LINK_FILE_DB_INDEX_SHARED          = 14;
        public static final int PO_LINK_FILE_DB_INDEX_DELETEDTIME = 15;
        public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION = 16;
        public static final int PO_LINK_FILE_DB_INDEX_TASKID               = 17;
        public static final int PO_LINK_FILE_DB_INDEX_SYNCRONIZED          = 18;
        public static final int PO_LINK_FILE_DB_INDEX_ISMYFILE             = 19;
        public static final int PO_LINK_FILE_DB_INDEX_MD5              			 = 20;
        public static final int PO_LINK_FILE_DB_INDEX_REFERENCEID          = 21;
        public static final int PO_LINK_FILE_DB_INDEX_LASTFILEREVISION     = 22;
        public static final int PO_LINK_FILE_DB_INDEX_DRIVEREVISON     	 = 23;
        public static final int PO_LINK_FILE_DB_INDEX_ORIGINALID     	 = 24;
        // db key fields
        public static final String PKEY             			= "_id";                  // int
        /**
         * Trailing comments give the Java type each value is handled as. The SQLite column types
         * are set separately in the helper's CREATE statement.
         */
        public static final String FILEID           			= "fileId";               // long
        public static final String FILENAME         			= "fileName";             // string
        public static final String FILEEXT          			= "fileExt";              // string
        public static final String LASTREVISION     			= "lastRevision";         // int
        public static final String LASTMODIFIED     			= "lastModified";         // long
        public static final String FILETYPE         			= "fileType";             // string
        public static final String PARENTID         			= "parentId";             // string
        public static final String SIZE             			= "size";                 // long
        public static final String LASTACCESSTIME   			= "lastAccessTime";       // long
        public static final String PINUP            			= "pinUp";                // string
        public static final String HIDE             			= "hide";                 // string
        public static final String PATH             			= "path";                 // string
        public static final String WEBLINKCREADTED  			= "weblinkCreated";       // string
        public static final String SHARED           			= "shared";               // string
        public static final String DELETEDTIME      			= "deletedTime";          // long
        public static final String LASTMODIFIEDREVISION         = "lastModifiedRevision"; // long
        public static final String TASKID                       = "taskId";               // string
        public static final String SYNCRONIZED                  = "isSyncronized";        // string
        public static final String ISMYFILE                     = "isMyFile";             // string
        public static final String MD5              			= "md5";                  // string
        public static final String REFERENCEID      			= "referenceId";          // string
        public static final String LASTFILEREVISION 			= "lastFileRevision";     // long
        /**
         * The constant DRIVEREVISON maps to the column sharedRevision, so SQL text must use the
         * string value, not the constant's name.
         */
        public static final String DRIVEREVISON     			= "sharedRevision";     	 // long
        public static final String ORIGINALID       			= "originalId";           // string


        /**
         * Returns a new array on each call, in the same order as the PO_LINK_FILE_DB_INDEX_
         * constants. Used as a projection, cursor index n then matches the constant with value n;
         * for example, PATH is at 12.
         */
        public static final String[] getColumns(){
            return new String[]{
                    PKEY,
                    FILEID,
                    FILENAME,
                    FILEEXT,
                    LASTREVISION,
                    LASTMODIFIED,
                    FILETYPE,
                    PARENTID,
                    SIZE,
                    LASTACCESSTIME,
                    PINUP,
                    HIDE,
                    PATH,
                    WEBLINKCREADTED,
                    SHARED,
                    DELETEDTIME,
                    LASTMODIFIEDREVISION,
                    TASKID,
                    SYNCRONIZED,
                    ISMYFILE,
                    MD5,
                    REFERENCEID,
                    LASTFILEREVISION,
                    DRIVEREVISON,
                    ORIGINALID
            };
        }
    }

}
