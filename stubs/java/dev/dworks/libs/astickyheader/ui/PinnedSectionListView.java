// Stand-in for the pinned-section list library (dev.dworks.libs.astickyheader), which no registry serves.
// This project only uses it as a ListView (adapter, item clicks), so the section rows scroll with the list.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The adapter is never asked which view types are pinned, unlike the library's view.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
