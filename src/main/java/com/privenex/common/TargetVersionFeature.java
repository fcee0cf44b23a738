/*
 * Tests the running SDK level exactly: isICS matches only 14, and isJB only 16 or 17.
 */
package com.privenex.common;

import android.os.Build;

public class TargetVersionFeature {
	
	public final static int VERSION_CODE_JELLY_BEAN = 16;
	public final static int VERSION_CODE_JELLY_BEAN_UPGRADE = 17;
	
	
	public static boolean isICS(){
	    return Build.VERSION.SDK_INT == 14;
	}
	
	public static boolean isJB(){
	    return (Build.VERSION.SDK_INT == VERSION_CODE_JELLY_BEAN||Build.VERSION.SDK_INT == VERSION_CODE_JELLY_BEAN_UPGRADE);
	}
	
}
