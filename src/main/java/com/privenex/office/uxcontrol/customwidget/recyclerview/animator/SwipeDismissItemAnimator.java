/*
 * Item animator whose removal animation lasts 150 ms; all other timings stay at their defaults.
 */
package com.privenex.office.uxcontrol.customwidget.recyclerview.animator;

/** 밀어서 지운 항목이 사라지는 애니메이션. */
public class SwipeDismissItemAnimator extends GeneralItemAnimator {
	public SwipeDismissItemAnimator() {
		setRemoveDuration(150);
	}
}
