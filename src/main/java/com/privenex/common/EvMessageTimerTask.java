/*
 * Work that EvMessageTimer invokes on each expiry, on the timer's thread.
 */
package com.privenex.common;

public abstract class EvMessageTimerTask {

	public abstract void run ();
}
