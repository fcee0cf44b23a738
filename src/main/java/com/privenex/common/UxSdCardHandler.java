/*
 * Callback told whether the SD card is now mounted.
 */
package com.privenex.common;

public interface UxSdCardHandler
{
	public void onSdCardStatusChanged(boolean bMounted);
}
