/*
 * Fills the rows of a folder list from FmFileItem entries: each row gets the item's icon, its full
 * name and, in most cases, a date line. The layout id given to the constructor goes to
 * ArrayAdapter and is also used to inflate new rows. The storage type set through setStorageType
 * is read on every getView, so it decides whether undated web-folder items hide their date.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.word.office.document.word.reader.R;

import java.util.List;

/**
 * Rows of the folder chooser: icon, name and date of each folder of the target storage.
 */
public class FolderListAdapter extends ArrayAdapter<FmFileItem> {

    private final int mLayoutId;
    /**
     * Null until setStorageType is called; while null, no item is treated as a WebFolderChooser
     * item.
     */
    private EStorageType mStorageType;

    public FolderListAdapter(Context context, int layoutId, List<FmFileItem> items) {
        super(context, layoutId, items);
        mLayoutId = layoutId;
    }

    public void setStorageType(EStorageType storageType) {
        mStorageType = storageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView is inflated, with
        // attachToRoot false because the list attaches the row itself.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);

        FmFileItem item = getItem(position);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvFileName);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvFileDescription);

        ivIcon.setImageResource(item.getFileResID());
        tvName.setText(item.getFullFileName());

        // 상위 폴더 항목과 수정 시간이 없는 클라우드 폴더는 날짜를 표시하지 않는다.
        boolean noDate = item.isUpFolder() || (mStorageType == EStorageType.WebFolderChooser && item.m_nUpdateTime == 0);
        // Visibility is set on every bind because a recycled row may carry GONE from the previous
        // item; GONE also frees the line's space instead of leaving a blank.
        tvDate.setVisibility(noDate ? View.GONE : View.VISIBLE);
        if (!noDate)
            tvDate.setText(item.getDateString(getContext(), false));

        return convertView;
    }
}
