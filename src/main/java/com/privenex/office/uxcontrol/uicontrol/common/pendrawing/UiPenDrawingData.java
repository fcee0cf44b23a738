/*
 * Keeps a size and colour for each pen type in the default shared preferences, each stored as a
 * "size,color," string under a fixed key. init writes default entries for the four types,
 * setPenData overwrites the entry for one type, and getPenData parses an entry back into a
 * PenData. setPenData and getPenData map the numeric pen type to a key in the same way.
 */
package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UiPenDrawingData {

	public static final String VIEWER_PENCLE_TYPE = "pencle_type";
	public static final String VIEWER_HIGLIGHTER_TYPE = "highlighter_type";
	public static final String VIEWER_INK_TYPE = "ink_type";
	public static final String VIEWER_RULER_TYPE = "ruler_type";
	
	public static class PenData {
		public int penSize = 0;
		public int penColor = 0; 
	}
	
	// Stores the default "size,color," entry for every pen type
	public static void init (Context cotext) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cotext);
		
		SharedPreferences.Editor editor_pencle = pref.edit();
		// Each entry is committed without checking what is already stored, so calling init also
		// erases any sizes and colours saved earlier.
		String penData = Integer.toString(25) + "," + Integer.toString(-65536) + ",";
		editor_pencle.putString(VIEWER_PENCLE_TYPE, penData);
		editor_pencle.commit();
		
		SharedPreferences.Editor editor_highlighter = pref.edit();
		penData = Integer.toString(300) + "," + Integer.toString(-256) + ",";
		editor_highlighter.putString(VIEWER_HIGLIGHTER_TYPE, penData);
		editor_highlighter.commit();
		
		SharedPreferences.Editor editor_ruler = pref.edit();
		penData = Integer.toString(25) + "," + Integer.toString(-16777216) + ",";
		editor_ruler.putString(VIEWER_RULER_TYPE, penData);
		editor_ruler.commit();
		
		SharedPreferences.Editor editor_ink = pref.edit();
		penData = Integer.toString(25) + "," + Integer.toString(-16777216) + ",";
		editor_ink.putString(VIEWER_INK_TYPE, penData);
		editor_ink.commit();
	}
	/**
	 * The stored order is size then colour, the reverse of the parameter order; for example
	 * penSize 25 and penColor 7 give "25,7,". An unknown pen type matches no case, so nothing is
	 * written and the commit saves nothing new.
	 */
	public static void setPenData(Context cotext, int penType, int penColor, int penSize) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cotext);
		SharedPreferences.Editor editor = pref.edit();
		
		String penData = "";
		penData = Integer.toString(penSize) + ",";
		penData += Integer.toString(penColor) + ",";
		
		// pen types: 1 ink, 2 pencil, 5 highlighter, 8 ruler
		switch(penType) {
		
		case 2:
			editor.putString(VIEWER_PENCLE_TYPE, penData);
			break;
		case 5:
			editor.putString(VIEWER_HIGLIGHTER_TYPE, penData);
			break;
		case 1:
			editor.putString(VIEWER_INK_TYPE, penData);
			break;
		case 8:
			editor.putString(VIEWER_RULER_TYPE, penData);
			break;
		}
		editor.commit();
	}
	
	/**
	 * Returns null for a pen type other than 1, 2, 5 or 8, and for a key that has no stored entry
	 * or whose entry has no comma.
	 */
	public static PenData getPenData(Context cotext, int penType) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(cotext);
		String data = null;
		String str = null;
		
		switch(penType) {
		case 2:
			str = VIEWER_PENCLE_TYPE;
			break;
		case 5:
			str = VIEWER_HIGLIGHTER_TYPE ;
			break;
		case 1:
			str = VIEWER_INK_TYPE;
			break;
		case 8:
			str = VIEWER_RULER_TYPE ;
			break;
			default:
				return null;
		} 
		
		data = pref.getString(str, null);
		if( data != null && data.contains(",")) {
			// split drops the trailing empty field, so "25,7," yields ["25","7"]; a field that is
			// not a number makes parseInt throw NumberFormatException.
			String[] values = data.split(",");
			if(values != null && values.length > 0) {
				PenData penData = new PenData();
				penData.penSize = Integer.parseInt(values[0]);
				penData.penColor = Integer.parseInt(values[1]);
				
				return penData;
			}
		}
		
		return null;
	}
}
