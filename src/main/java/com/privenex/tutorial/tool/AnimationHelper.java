/*
 * Fades a view by animating its alpha to 1 or 0 over the given milliseconds, reporting start and
 * end through the optional listener.
 */
package com.privenex.tutorial.tool;

import android.animation.Animator;
import android.view.View;

/**
 * 튜토리얼 view 의 fade in / fade out.
 */
public class AnimationHelper {

	public static void fadeInView(View view, long duration, Animator.AnimatorListener listener) {
		view.animate().alpha(1f).setDuration(duration).setListener(listener).start();
	}

	public static void fadeOutView(View view, long duration, Animator.AnimatorListener listener) {
		view.animate().alpha(0f).setDuration(duration).setListener(listener).start();
	}
}
