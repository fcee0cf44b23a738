/*
 * Drives a menu item's custom action view, which must contain an icon, a badge text and a progress
 * bar. The constructor finds those three views, routes clicks to the Activity's
 * onOptionsItemSelected and shows the item's title as a toast on long press. Icon setters update
 * both the MenuItem and the visible ImageView so they stay in step. Badge and progress methods
 * only toggle and fill the child views.
 */
package com.privenex.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.word.office.document.word.reader.R;

public class CustomMenuItem
{
    private static final int MAX_BADGE_COUNT = 99;

    private final Activity mActivity;
    private final MenuItem mItem;

    private ImageView mIcon;
    private TextView mBadge;
    private ProgressBar mProgress;

    public CustomMenuItem(Activity activity, MenuItem item)
    {
        mActivity = activity;
        mItem = item;

        inflate(mItem);
    }

    private void inflate(MenuItem item)
    {
        View view = MenuItemCompat.getActionView(item);
        // The constructor fails with NullPointerException when the item has no action view, and
        // below when any of the three child views is missing.
        if( view == null )
            throw new NullPointerException("MenuItem ActionView is Null");

        mIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mBadge = (TextView) view.findViewById(R.id.tvDesc);
        mProgress = (ProgressBar) view.findViewById(R.id.pbProgress);

        if ( (mIcon == null) || (mBadge == null) || (mProgress == null) )
            throw new NullPointerException("CustomMenuItem member not initialized, see MenuItem ActionView");

        // The view starts with the item's own icon and a hidden badge.
        mIcon.setImageDrawable(item.getIcon());
        setBadgeVisible(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the custom view is handled as if the menu item itself had been
                // selected.
                mActivity.onOptionsItemSelected(mItem);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // An item with an empty title shows no toast; otherwise the toast sits at the top
                // right, pushed down by the view's height. Returning false leaves the long press
                // unconsumed.
                if(TextUtils.isEmpty(item.getTitle()) == false)
                {
                    Toast toast = Toast.makeText(mActivity, item.getTitle(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, v.getHeight());
                    toast.show();
                }

                return false;
            }
        });
    }

    public MenuItem getMenuItem()
    {
        return mItem;
    }

    public void setIcon(int nResId)
    {
        mItem.setIcon(nResId);
        mIcon.setImageResource(nResId);
    }

    public void setIcon(Drawable oDrawable)
    {
        mItem.setIcon(oDrawable);
        mIcon.setImageDrawable(oDrawable);
    }

    public void setVisible(boolean visible)
    {
        // Only the MenuItem changes; the child views keep their state.
        mItem.setVisible(visible);
    }

    public void startProgress()
    {
        // The badge is hidden while progress shows, and stopProgress does not bring it back.
        setBadgeVisible(false);

        mIcon.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void stopProgress()
    {
        mIcon.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    public boolean isProgress()
    {
        // Progress counts as running exactly while the progress bar is visible.
        return (mProgress.getVisibility() == View.VISIBLE ) ? true : false;
    }

    public Drawable getIcon()
    {
        return mItem.getIcon();
    }

    public void setBadgeVisible(boolean visible)
    {
        int nVisibility = visible ? View.VISIBLE : View.GONE;
        mBadge.setVisibility(nVisibility);
    }

    public void setBadgeCount(int count)
    {
        // Zero hides the badge and any other value, negative included, shows it; 7 shows "7" and
        // 150 shows "99+".
        setBadgeVisible((count == 0 ? false : true));

        if (count > MAX_BADGE_COUNT)
            mBadge.setText(MAX_BADGE_COUNT + "+");
        else
            mBadge.setText(count + "");
    }

    public void setBadgeText(String desc)
    {
        // Null or empty text hides the badge; null also leaves the previous text in place.
        setBadgeVisible((TextUtils.isEmpty(desc) ? false : true));

        if ( desc != null )
            mBadge.setText(desc);
    }

    public String getBadgeText()
    {
        return mBadge.getText().toString();
    }
}
