/*
 * Callback that reports, separately, whether find and replace are enabled.
 */
package com.privenex.office.uxcontrol.uicontrol;

public interface UiReplaceStatusListener
{
	public void setEnabled(boolean bFindEnabled, boolean bReplaceEnabled);
}
