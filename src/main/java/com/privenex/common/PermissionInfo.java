/*
 * Mutable record with public fields and no behaviour; every field keeps Java's default (0, false
 * or null) until something sets it.
 */
package com.privenex.common;

import com.privenex.common.constants.EStorageType;

/**
 * One permission request as PermissionManager carries it: the caller's request kind (what) and
 * arguments, and the outcome filled in on the way back.
 */
public class PermissionInfo
{
	/** Caller's request kind, handed back unchanged. */
	public int what;
	/** PermissionManager.PERMISSION_* outcome. */
	public int result;
	/** The permission the outcome is about (null once all were granted). */
	public String permission;
	/** Show PermissionManager's own explanation dialog after a denial. */
	public boolean bUseCustomDlg;
	/**
	 * The storage this request concerns, if any.
	 */
	public EStorageType storageType;
	public Object obj1;
	public boolean bArg1;
}
