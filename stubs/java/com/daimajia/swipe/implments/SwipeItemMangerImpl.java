// Stand-in for the swipe-layout library (com.daimajia.swipe), which no registry serves: only the members this project calls.
// Keeps the swipe layouts of the bound rows, closes the others when one opens in Single mode.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SwipeItemMangerImpl {

    private final RecyclerSwipeAdapter mAdapter;
    private final Set<SwipeLayout> mShownLayouts = new LinkedHashSet<>();
    private Attributes.Mode mMode = Attributes.Mode.Single;

    public SwipeItemMangerImpl(RecyclerSwipeAdapter adapter) {
        mAdapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        closeAllItems();
    }

    public Attributes.Mode getMode() {
        return mMode;
    }

    /**
     * The library remembers which positions are open and reopens a rebound row at an open
     * position; this stub keeps no positions and closes every row it binds.
     */
    public void bindView(View view, int position) {
        View found = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout))
            return;
        final SwipeLayout swipeLayout = (SwipeLayout) found;
        if (mShownLayouts.add(swipeLayout)) {
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    if (mMode == Attributes.Mode.Single)
                        closeAllExcept(layout);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }
            });
        }
        // a recycled row starts closed
        swipeLayout.close();
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new ArrayList<>(mShownLayouts)) {
            if (s != layout)
                s.close();
        }
    }

    public void closeAllItems() {
        closeAllExcept(null);
    }

    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout s : mShownLayouts) {
            if (s.getOpenStatus() != SwipeLayout.Status.Close)
                open.add(s);
        }
        return open;
    }
}
