/*
 * Static logging hooks d and e accept a message and discard it; both flags are false.
 */
package com.privenex.office.uxcontrol.accessory;

public class ALog {
	
	/** 
	 * Set loggable 
	 */
	public static final boolean DEBUG = false;
    
	static final boolean SHOW = false;
	
	public static void d( String aString ) {
	}
	
	public static void e( String aString ) {
	}
}
