/*
 * Batches view animations requested in the same message-loop turn and starts them together. Each
 * public method loads an animation resource, sets its duration from the platform's short, medium
 * or long animation time, attaches the caller's listener and queues the animation. Each queued
 * item replaces the pending start message, so a single handler pass starts the whole batch with
 * fill-after set. After starting, the list and handler are discarded and created again, on demand,
 * by the next request.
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

public class AnimationDelegate {

	private static class AnimationItem {
		public View mView;
		public Animation mAnimation;
	}
	
	public enum ANIMATE_DURATION {
		SHORT, MEDIUM, LONG,
	}
	
	private final static int MSG_START_ANIMATION = 1;

	private static ArrayList<AnimationItem> mAnimationList;
	/**
	 * Created on demand because clear sets it to null; every access goes through here.
	 */
	private static ArrayList<AnimationItem> getAnimationList() {
		if(mAnimationList == null)
			mAnimationList = new ArrayList<AnimationItem>();
		
		return mAnimationList;
	}
	
	private static Handler mHandler;
	/**
	 * Handler() with no looper argument binds to the calling thread's looper, so requests must
	 * come from a thread that has one, normally the UI thread.
	 */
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
	
	private static void addItem(View view, Animation animation) {
		AnimationItem item = new AnimationItem(); 
		item.mView = view;
		item.mAnimation = animation;
		getAnimationList().add(item);
		
		// Removing before sending keeps at most one start message pending; for example, three
		// requests in one turn produce one start for all three.
		getHandler().removeMessages(MSG_START_ANIMATION);
		getHandler().sendEmptyMessage(MSG_START_ANIMATION);
	}

	/**
	 * Counts requests that are queued but not yet started.
	 */
	public static int getAnimationSaveCount() {
		return getAnimationList().size();
	}
	private static void startAnimation() {

		if(getAnimationList().size() == 0)
			return;
	
		// A view queued twice in one batch gets both animations started in order, and the later
		// one replaces the earlier on that view.
		for(AnimationItem item : getAnimationList()) {
			item.mAnimation.setFillAfter(true);
			item.mView.startAnimation(item.mAnimation);
		}
		
		clear();
	}
	
	
	private static void clear() {
		mAnimationList.clear();
		mAnimationList = null;
		mHandler = null;
	}
	
	public static void animationUpHide(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_up_hide);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        animation.setAnimationListener(listener);
        addItem(view, animation);
	}

    public static void animationUpShow(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_up_show);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        animation.setAnimationListener(listener);
        addItem(view, animation);
    }

	public static void animationDownShow(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_down_show);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        animation.setAnimationListener(listener);
        addItem(view, animation);
	}
	
	public static void animationDownHide(View view, ANIMATE_DURATION duration, Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_down_hide);
        animation.setDuration(getDurationValue(view.getContext(), duration));
        animation.setAnimationListener(listener);
        addItem(view, animation);
	}
	
	/**
	 * Maps each enum value to the matching android.R.integer animation time read from the
	 * context's resources; for example, MEDIUM reads config_mediumAnimTime.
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
}
