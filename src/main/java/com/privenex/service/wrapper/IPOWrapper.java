/*
 * Declares the intent extra keys, display modes and action codes shared by the wrapper activity
 * and its Builder.
 */
package com.privenex.service.wrapper;

public interface IPOWrapper
{
	public static final String KEY_EXTRA_BUNDLE =           "KEY_EXTRA_BUNDLE";
	public static final String KEY_WRAP_ACTION =           	"KEY_WRAP_ACTION";
	public static final String KEY_WRAP_MODE =           	"KEY_WRAP_MODE";

	/**
	 * 0 lets the activity pick by device, and it is what the Builder sends when setMode is never
	 * called.
	 */
	public static final int WRAP_MODE_DEFAULT =          0;  
	public static final int WRAP_MODE_DIALOG =          1;
	public static final int WRAP_MODE_LEFT =          	2;
	public static final int WRAP_MODE_RIGHT =          	3;

	public static final int WRAP_ACTION_SHARE =          1;
	public static final int WRAP_ACTION_NEW_DOCUMENT =   2;
	public static final int WRAP_ACTION_FILE_VERSION =   3;
	public static final int WRAP_ACTION_PDF_TO_OFFICE =   4;
}
