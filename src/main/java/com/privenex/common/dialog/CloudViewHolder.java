/*
 * Caches one row's icon and title views for CloudListAdapter's recycled rows.
 */
package com.privenex.common.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class CloudViewHolder {
    ImageView ivPhoto;
    TextView tvName;
}
