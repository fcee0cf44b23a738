/*
 * Keeps the child at index 0 after inflation as a header and offers counting and removal that skip
 * it. The helpers act on the rows added in code after inflation. If the layout file declares no
 * children, there is no header, and the helpers treat every child as a row.
 */
package com.privenex.service.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose first child from its layout file (a section title) is its header. The rows
 * added later are counted and removed without it.
 */
public class HeaderLinearLayout extends LinearLayout {

    private View mHeaderView;

    public HeaderLinearLayout(Context context) {
        super(context);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0)
            mHeaderView = getChildAt(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public int getChildCountWithoutHeader() {
        int count = getChildCount();
        // The header is subtracted only while it is still a child, so a header removed by other
        // means does not make the count one short.
        if (mHeaderView != null && indexOfChild(mHeaderView) >= 0)
            count--;
        return count;
    }

    /**
     * Removes the last count rows; the header stays.
     */
    public void removeViewsWithoutHeader(int count) {
        // Walks back from the end, so each removal leaves the indices still to be visited
        // unchanged. If count exceeds the rows present, every row goes and only the header
        // remains.
        for (int i = getChildCount() - 1; i >= 0 && count > 0; i--) {
            if (getChildAt(i) == mHeaderView)
                continue;
            removeViewAt(i);
            count--;
        }
    }
}
