/*
 * Wraps another ListAdapter whose items are FmFileItem objects. Each row of this adapter maps
 * either to a header or to a position in the wrapped adapter, and makeSections rebuilds that map
 * whenever the wrapped data changes. Calls for normal rows are passed through with the wrapped
 * position. Header rows get their own view type, id and layout, and are disabled.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Puts a section row ("Folder", "File") before each run of folders or files of the wrapped adapter.
 * Positions in this adapter count the section rows; sectionedPositionToPosition turns them back.
 */
public class FileListSectionListAdapter extends BaseAdapter {

    /**
     * Also the value sectionedPositionToPosition returns for an out-of-range row, so such rows
     * count as headers.
     */
    private static final int SECTION = -1;

    private final Context mContext;
    private final ListAdapter mBaseAdapter;
    // For each row of this adapter: the wrapped position, or SECTION.
    private final ArrayList<Integer> mPositions = new ArrayList<Integer>();
    /**
     * Runs parallel to mPositions: a title at header rows, null at item rows.
     */
    private final ArrayList<String> mTitles = new ArrayList<String>();

    public FileListSectionListAdapter(Context context, ListAdapter baseAdapter) {
        mContext = context;
        mBaseAdapter = baseAdapter;
        makeSections();
        // Keeps the row map in step with the wrapped data. A change rebuilds the map before
        // notifying; an invalidation is only passed on.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                makeSections();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    private void makeSections() {
        mPositions.clear();
        mTitles.clear();
        // Null until the first item that is not the up folder, so that item always opens a
        // section. After that, a new header appears each time the kind switches. [up, A/, B/,
        // x.doc] gives mPositions [0, -1, 1, 2, -1, 3].
        Boolean lastFolder = null;
        for (int i = 0; i < mBaseAdapter.getCount(); i++) {
            // The wrapped adapter must return FmFileItem objects, or this cast fails.
            FmFileItem item = (FmFileItem) mBaseAdapter.getItem(i);
            // 상위 폴더 항목은 구분 없이 맨 위에 둔다.
            if (!item.isUpFolder() && !Boolean.valueOf(item.isFolder()).equals(lastFolder)) {
                lastFolder = item.isFolder();
                mPositions.add(SECTION);
                mTitles.add(mContext.getString(lastFolder ? R.string.folder : R.string.file));
            }
            mPositions.add(i);
            mTitles.add(null);
        }
    }

    /**
     * The wrapped position of a row, or -1 for a section row.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (sectionedPosition < 0 || sectionedPosition >= mPositions.size())
            return -1;
        return mPositions.get(sectionedPosition);
    }

    public boolean isSectionHeaderPosition(int position) {
        return sectionedPositionToPosition(position) == SECTION;
    }

    @Override
    public int getCount() {
        return mPositions.size();
    }

    @Override
    public Object getItem(int position) {
        return isSectionHeaderPosition(position) ? mTitles.get(position) : mBaseAdapter.getItem(mPositions.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE, one per header row.
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - position : mBaseAdapter.getItemId(mPositions.get(position));
    }

    @Override
    public int getViewTypeCount() {
        // The extra type is the last one and belongs to headers, so a header view is only ever
        // recycled as a header.
        return mBaseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? getViewTypeCount() - 1 : mBaseAdapter.getItemViewType(mPositions.get(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header rows are never enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeaderPosition(position) && mBaseAdapter.isEnabled(mPositions.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isSectionHeaderPosition(position))
            return mBaseAdapter.getView(mPositions.get(position), convertView, parent);

        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_header, parent, false);
        ((TextView) convertView.findViewById(R.id.header)).setText(mTitles.get(position));
        View groupCount = convertView.findViewById(R.id.groupCount);
        // If the header layout has a group count view, it is hidden.
        if (groupCount != null)
            groupCount.setVisibility(View.GONE);
        return convertView;
    }
}
