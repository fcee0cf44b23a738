/*
 * Installs an item touch listener that swallows touches while RecyclerView item animations run. It
 * does so only when both setEnabled(true) and
 * setInterceptVerticalScrollingWhileAnimationRunning(true) have been called. The flags are read on
 * every event, so they can change after attaching.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview.touchguard;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * 항목 애니메이션이 도는 동안 목록에 들어오는 누름을 막는다 (애니메이션 중의 잘못된 선택을 막기 위해).
 */
public class RecyclerViewTouchActionGuardManager {

	private boolean mEnabled = false;
	private boolean mInterceptWhileAnimation = false;

	public void setInterceptVerticalScrollingWhileAnimationRunning(boolean intercept) {
		mInterceptWhileAnimation = intercept;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void attachRecyclerView(RecyclerView recyclerView) {
		recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
				// Returning true claims the gesture from the child rows for as long as an
				// animation runs.
				return mEnabled && mInterceptWhileAnimation && rv.isAnimating();
			}
		});
	}
}
