/*
 * Shows cloud storage entries as rows of an icon and a title, inflated from the layout resource
 * given to the constructor. Rows are recycled through a CloudViewHolder stored as the view tag.
 * The icon for a row is taken by position from WebStorageAPI's WSIcon1List, so that list must
 * follow the same order and be at least as long as the name list.
 */
package com.privenex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class CloudListAdapter extends ArrayAdapter<String> {
    private final String TAG = CloudListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Backing list that getItem and getCount read directly, alongside the copy handed to
     * ArrayAdapter.
     */
    private ArrayList<String> mCloudNameList;
    /**
     * Layout inflated for every row; it must contain ivIcon and tvTitle views.
     */
    private int resId;

    public CloudListAdapter(Context context, int resource,
            int textViewResourceId, ArrayList<String> mCloudNameList) {
        super(context, resource, textViewResourceId, mCloudNameList);

        this.context = context;
        this.mCloudNameList = mCloudNameList;
        this.resId = resource;
    }

    public CloudListAdapter(Context context, int resId, ArrayList<String> mCloudNameList) {
        super(context, resId, mCloudNameList);

        this.context = context;
        this.mCloudNameList = mCloudNameList;
        this.resId = resId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudViewHolder holder = null;

        // Only a fresh row looks up its child views; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resId, null);

            holder = new CloudViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (CloudViewHolder) convertView.getTag();
        }

        String cloudId = mCloudNameList.get(position);
        // A null entry is left unbound, keeping whatever the view already showed.
        if (cloudId != null) {

            holder.ivPhoto
                    .setImageResource(WebStorageAPI.getInstance().WSIcon1List
                            .get(position).intValue());

            // AmazonCloud and GoogleDrive identifiers are swapped for localized names; any other
            // identifier is shown as stored.
            if (cloudId.equals(EStorageType.AmazonCloud.toString()))
                cloudId = context.getString(R.string.amazon_cloud);
            else if (cloudId.equals(EStorageType.GoogleDrive.toString()))
                cloudId = context.getString(R.string.googleDrive);

            holder.tvName.setText(cloudId);
        }

        return convertView;
    }

    @Override
    public String getItem(int position) {
        return mCloudNameList.get(position);
    }

    @Override
    public int getCount() {
        return mCloudNameList.size();
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across list changes.
        return position;
    }
}
