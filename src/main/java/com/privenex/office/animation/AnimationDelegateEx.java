/*
 * Batches view animations like AnimationDelegate, but keeps the batch until every animation ends
 * or is cancelled. Each animation's events are wrapped so the caller's listener also hears when
 * the batch begins and when all of it has ended. A view already in the batch cannot be queued
 * again. One start message per turn starts every item not yet started, possibly deferred by
 * posting to a view a listener returns. When the last item ends, every listener gets
 * onAllAnimationEnd and the batch is cleared; animationCancel cancels and clears it directly.
 */
package com.privenex.office.animation;

import com.word.office.document.word.reader.R;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public class AnimationDelegateEx {	
	
	private static class AnimationItem {
		public View mView;
		public Animation mAnimation;
		public AnimationDelegateListener mAnimationDelegateListener;
		/**
		 * Marks that this item's end has been reported; the batch is complete when every item has
		 * it set.
		 */
		public boolean isEnd;
	}
	
	public interface AnimationDelegateListener {
		public void onAnimationStart(Animation animation);
		public void onAnimationEnd(Animation animation);
		public void onAnimationRepeat(Animation animation);
		/**
		 * Called once per queued item before each start pass. A non-null return names a view whose
		 * post defers the start, and the last non-null return wins.
		 */
		public View onAllAnimationBegin();
		public void onAllAnimationEnd();
	}
	
	public enum ANIMATE_DURATION {
		SHORT, MEDIUM, LONG,
	}
	
	private final static int MSG_START_ANIMATION = 1;

	private static ArrayList<AnimationItem> mAnimationList;
	private static ArrayList<AnimationItem> getAnimationList() {
		if(mAnimationList == null)
			mAnimationList = new ArrayList<AnimationItem>();
		
		return mAnimationList;
	}
	
	private static Handler mHandler;
	private static Handler getHandler() {
		if(mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == MSG_START_ANIMATION) {
						startAnimation();
					}
				}
				
			};
		}
		return mHandler;
	}
	
	/**
	 * Compares views by reference, not by equals.
	 */
	private static boolean checkForDuplicationViewAnimation(View view) {
		ArrayList<AnimationItem> list = getAnimationList();
		
		for(int i = 0 ; i < list.size() ; ++i ) {
			if(list.get(i).mView == view) {
				return true;
			}
		}
		return false;
	}
	
	private static void addItem(View view, Animation animation, AnimationDelegateListener listener) {
		// A view already in the batch is ignored, so the new animation is dropped and its listener
		// is never called.
		if(checkForDuplicationViewAnimation(view) == true)
			return;
		
		final AnimationItem item = new AnimationItem(); 
		item.mView = view;
		item.mAnimationDelegateListener = listener;
		// Forwards each event to the item's listener and also records the end for batch
		// completion.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation anim) {
				item.mAnimationDelegateListener.onAnimationStart(anim);
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				
				// Ends reported after this item is already marked ended are skipped. They mark
				// nothing and do not count toward batch completion.
				if(item.isEnd) {
					return;
				}
				
				item.mAnimationDelegateListener.onAnimationEnd(anim);
				item.isEnd = true;
				// For example, with two items the first end only marks that item; the second end
				// finds both marked, notifies every listener and clears the batch.
				if(checkAllAnimation() == true) {
					onAllAnimationEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
				item.mAnimationDelegateListener.onAnimationRepeat(anim);
			}
		});
		item.mAnimation = animation;
		item.isEnd = false;
		getAnimationList().add(item);
		
		// Only one start message stays pending, so requests made in one turn start together.
		getHandler().removeMessages(MSG_START_ANIMATION);
		getHandler().sendEmptyMessage(MSG_START_ANIMATION);
	}

	public static int getAnimationSaveCount() {
		return getAnimationList().size();
	}
	private static void startAnimation() {

		if(getAnimationList().size() == 0)
			return;
	
		View v = null;
		for(AnimationItem item : getAnimationList()) {
			View onAllAnimationBegin = item.mAnimationDelegateListener.onAllAnimationBegin();
			if(onAllAnimationBegin != null)
				v = onAllAnimationBegin;
		}
		
		Runnable runnable = new Runnable(){
			public void run() {
				for(AnimationItem item : getAnimationList()) {
					// The batch persists across passes until it ends, so hasStarted keeps earlier
					// items from restarting; an item added mid-run triggers another pass that
					// starts only that item.
					if(item.mAnimation.hasStarted() == false) {
						item.mAnimation.setFillAfter(true);
						item.mView.startAnimation(item.mAnimation);
					}
				}
			}
		};
		
		// Posting to the returned view runs the start after that view's pending work; with no
		// view, the start runs at once.
		if(v != null) {
			v.post(runnable);
		} else {
			runnable.run();
		}
	}
	
	
	private static void clear() {
		mAnimationList.clear();
		mAnimationList = null;
		mHandler = null;
	}
	
	/**
	 * Does nothing when nothing is queued. Otherwise it cancels every item and discards the batch,
	 * so the next request begins a fresh one.
	 */
	public static void animationCancel() {
		if(getAnimationList().size() == 0)
			return;
	
		for(AnimationItem item : getAnimationList()) {
			item.mAnimation.cancel();
		}
		clear();
	}
	
	public static void animationUpHide(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_up_hide);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, animation, listener);
	}

    public static void animationUpShow(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_up_show);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, animation, listener);
    }

	public static void animationDownShow(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_down_show);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, animation, listener);
	}
	
	public static void animationDownHide(View view, ANIMATE_DURATION duration, AnimationDelegateListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_down_hide);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        addItem(view, animation, listener);
	}
	
	/**
	 * Maps each enum value to the matching android.R.integer animation time; for example, LONG
	 * reads config_longAnimTime.
	 */
	private static int getDurationValue(Context context, ANIMATE_DURATION duration) {
		int id = 0;
		switch(duration) {
			case SHORT:
				id = android.R.integer.config_shortAnimTime;
				break;
			case MEDIUM:
				id = android.R.integer.config_mediumAnimTime;
				break;
			case LONG:
				id = android.R.integer.config_longAnimTime;
				break;
		}
		
		if(id != 0) {
			return context.getResources().getInteger(id);
		} else {
			return 1000;
		}
	}
	
	/**
	 * Every listener in the batch gets the call, not only the one whose animation ended last, and
	 * then the batch is cleared.
	 */
	private static void onAllAnimationEnd() {
		for(AnimationItem item : getAnimationList()) {
			item.mAnimationDelegateListener.onAllAnimationEnd();
		}
		clear();
	}
	
	private static boolean checkAllAnimation() { 
		for(AnimationItem item : getAnimationList()) {
			if(item.isEnd == false)
				return false;
		}
		
		return true;
	}
	
	/**
	 * True from the first queued request until the batch ends or is cancelled, including while the
	 * start message is still pending.
	 */
	public static boolean isAnimationRunning() {
		return getAnimationList().size() != 0;
	}
}
