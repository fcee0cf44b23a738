/*
 * Mutable static settings for drawing mode: a debug flag, a scroll offset and a log tag.
 */
package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

public class DrawingModeConfig {
	
    public static boolean DEBUG_EXTRACT = false;

    public static int SCROLL_OFFSET = 20;

    public static String LOG_TAG = "DrawingMode";
}
