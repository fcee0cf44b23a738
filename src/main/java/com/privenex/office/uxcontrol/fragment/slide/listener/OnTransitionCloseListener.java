/*
 * Single-method callback that passes an int type value to its implementer.
 */
package com.privenex.office.uxcontrol.fragment.slide.listener;

public interface OnTransitionCloseListener {

	public void onTransitionClose(int type);
	
}
