/*
 * Defines the app's tutorial screens and keeps one "already shown" flag per constant in the
 * "PO_LINK_TUTORIAL" app preferences. isTutorialShown reads the flag and setTutorialIsShown writes
 * it, both through the application context from CommonContext. clearTutorialIsShown resets the
 * flag of every constant to false.
 */
package com.privenex.common.constants;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

public enum ETutorialType { // tutorial type
	Unknown("Unknown"),
	NEW_USER_GUIDE("NEW_USER_GUIDE"),
	EDITOR_CHANGE_MODE("EDITOR_CHANGE_MODE"),
	EDITOR_EDIT_MODE("EDITOR_EDIT_MODE"),
	EDITOR_VIEW_MODE("EDITOR_VIEW_MODE"),
	EDITOR_INSERT_EDIT("EDITOR_INSERT_EDIT"),
	EDITOR_MOBILE_VIEW("EDITOR_MOBILE_VIEW"),
	EDITOR_FAVORITE_GUIDE("EDITOR_FAVORITE_GUIDE"),
	FB_NAVI_MY_DOC("FB_NAVI_MY_DOC"),
	FB_NAVI_RECENT_DOC("FB_NAVI_RECENT_DOC"),
	FB_NAVI_SHARE_DOC("FB_NAVI_SHARE_DOC"),
	FB_SEARCH("FB_SEARCH"),
	FB_LONG_PRESS("FB_LONG_PRESS"),
	FB_UPLOAD_DOC("FB_UPLOAD_DOC"),
	CHROME_CAST("CHROME_CAST"),
	SHARE_PRESET("SHARE_PRESET"),
	SHARE_PRESET_SPECIFIC_USER("SHARE_PRESET_SPECIFIC_USER"),
	SHARE_PRESET_ANONYMOUS_USER("SHARE_PRESET_ANONYMOUS_USER"),
	SHARE_PRESET_CUSTOM_MODE("SHARE_PRESET_CUSTOM_MODE"),
	CREATE_NEW_DOC("CREATE_NEW_DOC"),
	EDITOR_DOCUMENT_FUNCTION("EDITOR_DOCUMENT_FUNCTION"),
	EDITOR_EDIT_MODE_CHANGE("EDITOR_EDIT_MODE_CHANGE"),
	;

	private static final String PREF_NAME = "PO_LINK_TUTORIAL"; // tutorial is shown check pref name
	/**
	 * Preference key prefix passed by each constant, which here always matches its own name.
	 */
	private String mType;

	private ETutorialType(String type) {			
		mType = type;
	}

	@Override
	public String toString() {
		return mType;
	}

	public boolean isTutorialShown() {
		String nKey = getTutorialIsShownPrefKey();
		Context context = CommonContext.getApplicationContext();
		// With no application context yet, the tutorial counts as not shown instead of reading
		// preferences.
		if (context != null) {
			return PreferencesUtil.getAppPreferencesBool(context, PREF_NAME, nKey);		
		}
		return false;
	}

	public void setTutorialIsShown(boolean isShown){
		String nKey = getTutorialIsShownPrefKey();
		PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), PREF_NAME, nKey, isShown);
	}

	private String getTutorialIsShownPrefKey() {
		// For example, FB_SEARCH stores its flag under "FB_SEARCH_IS_SHOWN", so keys never collide
		// between constants.
		return toString() + "_IS_SHOWN";
	}

	public static void clearTutorialIsShown() {
		ETutorialType[] tutorialList = ETutorialType.values();
		// Includes Unknown, so its flag is reset too.
		for (ETutorialType tutorial : tutorialList) {
			tutorial.setTutorialIsShown(false);
		}
	}
}
