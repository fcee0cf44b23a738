/*
 * Supplies search-history suggestions to a cursor-backed suggestion list. For each typed
 * constraint, runQueryOnBackgroundThread asks PoLinkSearchManager for matching history items. It
 * builds a two-column MatrixCursor of (_id, key) and, alongside it, a list of the same keys.
 * bindView shows the key column in black in the standard single-line row, convertToString returns
 * that key as the row's text, and getSearchKey reads a key by position from the stored list.
 */
package com.privenex.service.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.privenex.service.search.db.POSearchItem;
import com.privenex.service.search.db.PoLinkSearchManager;

import java.util.ArrayList;
import java.util.List;

//Cursor를 이용해서 검색어를 구현한 클래스
//CursorAdapter만 생성하면 해당 기능 지원
public class SearchKeyAdapter extends ResourceCursorAdapter {

    /**
     * These indexes follow the column order in PROJECTION: _id is column 0 and key is column 1.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_SEARCH_KEY = 1;
    private SearchMatrixCursor mCursor;
    private List<String> mSearchKeyList;
    private final String[] PROJECTION = { "_id", "key"};
    private final Context context;

    public SearchKeyAdapter(Context ctx) {
        // Starts with no cursor and with auto-requery off. Rows only arrive through
        // runQueryOnBackgroundThread.
        super(ctx, android.R.layout.simple_list_item_1, null, false );
        context = ctx;
    }

    //Cursor로 리턴되는 데이터를 문자열로 처리해주는 메소드
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor.getString(INDEX_SEARCH_KEY);
    }

    //Cursor에 담긴 데이터를 View에 연결
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = (TextView)view.findViewById(android.R.id.text1);
        text.setText(cursor.getString(INDEX_SEARCH_KEY));
        text.setTextColor(Color.BLACK);
    }

    //별도의 스레드를 이용해서 목록을 구성
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        //자동완성 기능이 없는 부분에 대한 처리
        if(constraint == null)
            return null;

        //Cursor 구성
        SearchMatrixCursor cursor = new SearchMatrixCursor(PROJECTION);
        // Matching is done by PoLinkSearchManager on the constraint text; this code only copies
        // the results.
        ArrayList<POSearchItem> list = PoLinkSearchManager.getInstance().getSearchHistoryList(constraint.toString());
        // Replaced on every query, so list positions line up with the rows of the latest cursor.
        mSearchKeyList = new ArrayList<>();

        for(int i = 0, nSize = list.size(); i < nSize; i++) {
            POSearchItem item = list.get(i);
            // The row _id is the loop index, so ids run from 0 to n-1. For example, three history
            // hits give ids 0, 1 and 2.
            cursor.addRow(new Object[] { i, item.getSearchKey() });
            mSearchKeyList.add(item.getSearchKey());
        }
        mCursor = cursor;

        return cursor;
    }

    /**
     * Returns null until a query has produced a cursor. Otherwise index must lie between 0 and one
     * less than the last query's row count.
     */
    public synchronized String getSearchKey(int index) {
        String result = null;
        if(mCursor == null)
            return result;

        if(mSearchKeyList != null) {
            result = mSearchKeyList .get(index);
        }

        return result;
    }

    /**
     * A MatrixCursor that keeps whatever Bundle is passed to setExtras and returns it from
     * getExtras.
     */
    private class SearchMatrixCursor extends MatrixCursor {

        private static final String KEY_FILE_LIST	= "KEY_SEARCH_ITEM";
        private Bundle mExtras;

        public SearchMatrixCursor(String[] columns) {
            super(columns);
        }

        @Override
        public void setExtras(Bundle extras) {
            mExtras = extras;
        }

        @Override
        public Bundle getExtras() {
            return mExtras;
        }
    }
}
