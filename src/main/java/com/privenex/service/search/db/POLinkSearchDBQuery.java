/*
 * Builds SQLite statements as plain strings for the search history and shared-file tables, for
 * callers to execute against the database the helper creates. Each method concatenates table names
 * from ISearchTable with the given values. Text values have their quotes doubled and are wrapped
 * in single quotes, while numbers are written unquoted. The INSERTs list values by position, so
 * they rely on the column order in the helper's CREATE statements.
 */
package com.privenex.service.search.db;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

public class POLinkSearchDBQuery implements ISearchTable{

    /**
     *
     * 검색 기록을 추가한다.
     * @param strKey        - 검색內 키
     * @param nSearchType   - 검색 발생한 위치
     * @return 추가 쿼리
     */
    public static String insertSearchHistoryItem(String strKey, int nSearchType) {

        StringBuilder InsertQuery = new StringBuilder();
        // SEARCH_KEY is the primary key, so INSERT OR REPLACE keeps one row per key. Searching
        // "abc" again replaces the old row with a new date, which moves it to the top of the
        // date-ordered list. Values follow the CREATE order key, type, date, and the date is the
        // current epoch time in milliseconds.
        InsertQuery.append("INSERT OR REPLACE INTO ")
        .append(T_TABLES.HISTORY)
        .append(" VALUES (")
        .append(wrapQuotes(escapeSingleQuotes(strKey)) + ",")
        .append(nSearchType + ",")
        .append(System.currentTimeMillis() + ");");

        return InsertQuery.toString();
    }

    /**
     *
     * 새로운 데이터를 추가한다.
     * @param parcelable    - 추가할 파일 항목
     * @return 추가 쿼리
     */
    public static String insertSearchSharedItem(FmFileItem parcelable) {

        long fileId = 0; // 고유 ID
        // An empty id becomes 0. Any other value must parse as a long ("1042" gives 1042), or
        // Long.valueOf throws NumberFormatException. m_strFileId must not be null.
        if (parcelable.m_strFileId.length() > 0)
            fileId = Long.valueOf( parcelable.m_strFileId ).longValue();

        StringBuilder InsertQuery = new StringBuilder();
        // Emits exactly 25 values in PO_LINK_FILE_DB_INDEX_ order. Passing NULL for _id lets
        // AUTOINCREMENT assign the key, and since no other column is unique, OR REPLACE finds no
        // conflict and each call adds a new row. Every NOT NULL column receives a quoted string,
        // never SQL NULL.
        InsertQuery.append("INSERT OR REPLACE INTO ")
        .append(T_TABLES.SHARED_LIST)
        .append(" VALUES (")
        .append("NULL, ")
        .append(fileId + ",")
        .append(wrapQuotes(escapeQuotes(parcelable.m_strName.replace("'", "''"))) + ",")
        .append(wrapQuotes(escapeSingleQuotes(parcelable.m_strExt)) + ",")
        .append("0" + ",")
        .append(parcelable.m_nUpdateTime + ",")
        .append(wrapQuotes(parcelable.m_bIsFolder ? "DIR" : "FILE") + ",")
        .append(wrapQuotes(escapeSingleQuotes(parcelable.m_strParentFileId)) + ",")
        .append(parcelable.m_nSize + ",")
        .append("0" + ",")
        .append(wrapQuotes("0") + ",")
        .append(wrapQuotes("0") + ",")
        .append(wrapQuotes(escapeSingleQuotes(FmFileUtil.addPathDelemeter(parcelable.m_strPath))) + ",")
        .append(wrapQuotes(escapeSingleQuotes(parcelable.ownerName)) + ",")
        .append(wrapQuotes("0") + ",")
        .append("0" + ",")
        .append("0" + ",")
        .append(wrapQuotes("") + ",")
        .append(wrapQuotes("0") + ",")
        .append(wrapQuotes(parcelable.isMyFile ? "1" : "0") + ",")
        .append(wrapQuotes(escapeSingleQuotes(parcelable.md5)) + ",")
        .append(wrapQuotes("") + ",")
        .append("0" + ",")
        .append("0" + ",")
        .append(wrapQuotes("") + " );");

        return InsertQuery.toString();
    }

    /**
     *
     * 검색 쿼리
     * @param strKey        - 검색內 키
     * @param orderByAdd    - 최대 결과 수 (0 이하이면 제한 없음)
     * @return 검색 쿼리
     */
    public static String selectHistoryListQuery(String strKey, int orderByAdd){

         StringBuilder builder = new StringBuilder();
         builder.append("SELECT * FROM ");
         builder.append(T_TABLES.HISTORY);
         builder.append( " WHERE SEARCH_KEY like  ");
         // The key matches as a substring anywhere in SEARCH_KEY. Single quotes are doubled, but %
         // and _ inside the key still act as LIKE wildcards.
         builder.append("'%" + escapeSingleQuotes(strKey) +"%'");
         builder.append(" ORDER BY SEARCH_DATE DESC");

         // A value of 5 appends LIMIT 5, keeping the five newest matches. A value of 0 or below
         // returns every match.
         if( orderByAdd > 0 ){
             builder.append(" LIMIT " + orderByAdd);
         }
         return builder.toString();
    }

    /**
     * Every keyword must appear in fileName, with the conditions joined by AND. For example,
     * {"report","q1"} gives WHERE fileName LIKE '%report%' AND fileName LIKE '%q1%'. At least one
     * keyword is needed for the WHERE clause to have a condition.
     */
    public static String selectSharedFileItemsQuery( String[] arrKeywords ) {

        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ");
        builder.append(T_TABLES.SHARED_LIST);
        builder.append(" WHERE ");

        int nLoop = 0;
        for (String keyword : arrKeywords) {
            builder.append("fileName LIKE '%" + escapeSingleQuotes(keyword) +"%'");
            nLoop++;
            // The counter places AND between keywords but not after the last one.
            if ( nLoop < arrKeywords.length )
                builder.append( " AND ");
        }

        return builder.toString();
    }


    /**
     *
     * POLink 파일의 전체 수를 반환한다.
     * @return POLink 전체 파일 수 조회 쿼리
     */
    public static String selectSharedFileItemCountQuery(){
        StringBuilder builder = new StringBuilder();
        // The result is a single row with one column holding the number of shared-list rows.
        builder.append("SELECT COUNT(*) ");
        builder.append(" FROM ");
        builder.append(T_TABLES.SHARED_LIST);
        return builder.toString();
    }

    /**
     *
     * HISTORY 을 전부 삭제 한다.
     *
     * @return 삭제 쿼리
     */
    public static String deleteHistory(){
        // With no WHERE clause, every history row is removed, while the table itself remains.
        StringBuilder deleteQuery = new StringBuilder();
        deleteQuery.append("DELETE FROM ")
        .append(T_TABLES.HISTORY);
        return deleteQuery.toString();
    }

    /**
     *
     * 공유 리스트를 초기화 한다.
     *
     * @return 삭제 쿼리
     */
    public static String deleteShareList(){
        // Empties the shared list but keeps the table and its AUTOINCREMENT sequence, so new _id
        // values continue above the highest one used before.
        StringBuilder deleteQuery = new StringBuilder();
        deleteQuery.append("DELETE FROM ")
        .append(T_TABLES.SHARED_LIST);
        return deleteQuery.toString();
    }


    /**
     * A null argument becomes the quoted text 'null', because Java string concatenation renders
     * null as "null". Since escapeSingleQuotes passes null through, a null field is stored as that
     * text.
     */
    private static String wrapQuotes(String param){
        return "'" + param + "'";
    }

    /**
     * Doubles each double quote through a regular-expression replace. Unlike escapeSingleQuotes,
     * it throws NullPointerException on null.
     */
    private static String escapeQuotes(String param) {
        final String target = "\"";
        final String replace = "\"\"";
        return param.replaceAll(target, replace);
    }

    // SQL 문자열 리터럴 안에 넣기 위해 작은따옴표를 이중으로 한다
    private static String escapeSingleQuotes(String param) {
        if (param == null)
            return null;
        return param.replace("'", "''");
    }
}
