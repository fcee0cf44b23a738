/*
 * Keeps a running vertical scroll offset for a RecyclerView and uses it to slide the logo,
 * description and search bar upward at half the scroll speed while fading them out. Scroll events
 * add their delta to the offset. After a state restore or a layout change, the offset is rebuilt
 * by comparing a previous snapshot with the first visible item's current position and pixel
 * offset. The SavedState snapshot is what gets parcelled, so it carries these values across
 * instance state saves.
 */
package com.privenex.service.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.word.office.document.word.reader.R;

public class HomeTopTransitionHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private View mLogo;
    private View mDescription;
    private View mSearchBar;
    private RecyclerView mRecyclerView;
    /**
     * Pixel height from a dimension resource; once the offset reaches it the header views are
     * fully moved and transparent.
     */
    private int fixedHeight;
    private SavedState mState = new SavedState();
    private Handler mHandler = new Handler();
    /**
     * Stays true until the first layout change has been skipped.
     */
    private boolean mModifyScrollLock = true;

    HomeTopTransitionHelper(Context context, View logo, View description, View searchBar,
                            RecyclerView recyclerView) {
        this.fixedHeight = context.getResources().getDimensionPixelSize(R.dimen.home_top_container_height);

        mLogo = logo;
        mDescription = description;
        mSearchBar = searchBar;
        mRecyclerView = recyclerView;
    }

    public int getComputedTransitionY() {
        // Unlike updateTransition this is not clamped and uses integer division: an offset of 101
        // gives -50.
        return (int) (- mState.mOverallYScrollOffset / 2);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(dy == 0) return; // ignore ...
        // Reads the helper's own list rather than the callback argument and passes 0 for dx.
        updateSaveState(mRecyclerView, 0, dy);
        updateTransition();
    }

    private void updateTransition() {
        // Example with a fixedHeight of 200: an offset of 100 gives a translation of -50 and alpha
        // 0.5; an offset of 300 is clamped to 200, giving -100 and alpha 0.
        float yTransition = (float)mState.mOverallYScrollOffset;
        if(yTransition > fixedHeight)
            yTransition = fixedHeight;

        float yAlpha;
        if(yTransition > fixedHeight)
            yAlpha = 0;
        else
            yAlpha = 1 - yTransition / fixedHeight;

        updateFadeTransition(mLogo, -yTransition / 2, yAlpha);
        updateFadeTransition(mDescription, -yTransition / 2, yAlpha);
        updateFadeTransition(mSearchBar, -yTransition / 2, yAlpha);
    }

    private void updateFadeTransition(View target, float yTransition, float yAlpha) {
        // A header view passed in as null is skipped.
        if(target == null) return;

        target.setTranslationY(yTransition);
        target.setAlpha(yAlpha);
    }

    private void updateScaleTransition(View target, float yTransition, float yScaleX) {
        target.setTranslationY(yTransition);
        target.setScaleX(yScaleX);
        target.setScaleY(yScaleX);
    }

    private void modifyOverallYScrollOffset(SavedState mBeforeState) {
        // Copied first because onLayoutChange passes mState itself, and the next call overwrites
        // mState's position and offset.
        SavedState mCurrentState = mBeforeState.clone();
        if (updateSaveState(mRecyclerView, 0, 0) == false) {
            return;
        }

        if (mCurrentState.mFirstVisiblePosition != mState.mFirstVisiblePosition) {
            // Example: before at position 3, offset 10, total 500; now at position 1, offset 20,
            // with the first two children 100 px tall each. The sum is 200 + 10 - 20 = 190, so the
            // total becomes 310. If the position moved forward, diffCount is negative and no
            // heights are added.
            int diffCount = mCurrentState.mFirstVisiblePosition - mState.mFirstVisiblePosition;
            int totalHeight = 0;
            for (int i = 0 ; i < diffCount ; i ++) {
                View child = mRecyclerView.getChildAt(i);
                if (child != null) {
                    totalHeight += child.getHeight();
                }
            }

            totalHeight += mCurrentState.mFirstVisibleOffset;
            totalHeight -= mState.mFirstVisibleOffset;

            mState.mOverallYScrollOffset = mCurrentState.mOverallYScrollOffset - totalHeight;

        } else if (mCurrentState.mFirstVisibleOffset != mState.mFirstVisibleOffset) {
            // Same item, different offset: with 30 before and 50 now the distance is -20, so the
            // total grows by 20.
            int distance = mCurrentState.mFirstVisibleOffset - mState.mFirstVisibleOffset;
            mState.mOverallYScrollOffset = mCurrentState.mOverallYScrollOffset - distance;

        } else {
            mState.mOverallYScrollOffset = mCurrentState.mOverallYScrollOffset;
        }
    }

    private boolean updateSaveState(RecyclerView recyclerView, int dx, int dy) {
        // The delta is added before any check, so it counts even when the method returns false.
        mState.mOverallYScrollOffset += dy;
        if (recyclerView.getChildCount() > 0) {
            View child = recyclerView.getChildAt(0);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }

            // Negated so a child whose top lies above the list edge gives a positive offset; if
            // the first child starts below the edge, the snapshot is left unchanged.
            int top = -recyclerView.getLayoutManager().getDecoratedTop(child);
            if (top < 0) {
                return false;
            }

            mState.mFirstVisiblePosition = position;
            mState.mFirstVisibleOffset = top;

            return true;
        }
        return false;
    }

    public Parcelable onSaveInstanceState() {
        // Returns the live state object rather than a copy.
        return mState;
    }

    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            final SavedState mBeforeState = (SavedState) state;

            // The recalculation is posted so it runs after the current message instead of inside
            // the restore call; if reading the list then fails, mState keeps its current values
            // and the restored offset is not applied.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    modifyOverallYScrollOffset(mBeforeState);
                    updateTransition();
                }
            });
        }
    }

    static class SavedState implements Parcelable, Cloneable {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public int mFirstVisiblePosition;
        public int mFirstVisibleOffset;
        public int mOverallYScrollOffset;

        public SavedState() {
        }

        SavedState(Parcel in) {
            mFirstVisiblePosition = in.readInt();
            mFirstVisibleOffset = in.readInt();
            mOverallYScrollOffset = in.readInt();
        }

        public SavedState(SavedState mBefore) {
            mFirstVisiblePosition = mBefore.mFirstVisiblePosition;
            mFirstVisibleOffset = mBefore.mFirstVisibleOffset;
            mOverallYScrollOffset = mBefore.mOverallYScrollOffset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the read order in the Parcel constructor.
            dest.writeInt(mFirstVisiblePosition);
            dest.writeInt(mFirstVisibleOffset);
            dest.writeInt(mOverallYScrollOffset);
        }

        @Override
        public SavedState clone() {
            SavedState cloneState = new SavedState();
            cloneState.mFirstVisiblePosition = mFirstVisiblePosition;
            cloneState.mFirstVisibleOffset = mFirstVisibleOffset;
            cloneState.mOverallYScrollOffset = mOverallYScrollOffset;

            return cloneState;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 상태변경시 SearchBarView size change -> LayoutChange 이벤트가 발생하는데 이때 scrollY도 변경시킨다.
        // 첫 1회 호출은 무시한다.
        if (mModifyScrollLock) {
            mModifyScrollLock = false;
            return;
        }

        // Skips changes where the view had no previous width or height.
        if (oldRight != 0 && oldBottom != 0) {
            modifyOverallYScrollOffset(mState);
            updateTransition();
        }
    }
}
