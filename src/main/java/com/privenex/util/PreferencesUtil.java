/*
 * Reads and writes single values in private SharedPreferences files chosen by name, and names
 * those files and their keys through nested constant holders. Every method that takes a prefName
 * opens that file with MODE_PRIVATE on each call. Callers therefore pair one PREF_NAME file with
 * the matching key constant, and must read a key with the same type it was written with. Writers
 * save with commit, while the two Uri helpers use the app's default preferences file and save with
 * apply. A null Context makes the prefName-based writers do nothing and the readers return their
 * default.
 */
package com.privenex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

/**
 * Has only static members, so it is used without creating an instance.
 */
public class PreferencesUtil {

    /**
     * Stores value under key through a fresh Editor and commit, which writes to disk on the
     * calling thread before returning; commit's boolean result is not passed back to the caller.
     * Passing a null value to putString removes the key, so a later getAppPreferencesString
     * returns empty.
     */
    public static void setAppPreferencesString(Context context, String prefName, String key, String value) {
        // With no context there is no file to open, so the call does nothing and nothing is saved.
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Same commit path as the string writer; putInt replaces whatever value of any type was stored
     * under key in that file.
     */
    public static void setAppPreferencesInt(Context context, String prefName, String key, int value) {
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Same commit path; pair with the long reader, because reading this key as an int fails.
     */
    public static void setAppPreferencesLong(Context context, String prefName, String key, long value) {
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Same commit path, storing a boolean under key.
     */
    public static void setAppPreferencesBool(Context context, String prefName, String key, boolean value){
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Returns the empty string both when context is null and when the key is absent, so callers
     * can't tell a missing key from one saved as empty. Reading a key that was stored with another
     * type throws ClassCastException from SharedPreferences.
     */
    public static String getAppPreferencesString(Context context, String prefName, String key) {
        if(context == null) return "";
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * A missing key and a null context both give 0; use the overload with defaultValue when 0 is a
     * meaningful stored value.
     */
    public static int getAppPreferencesInt(Context context, String prefName, String key) {
        if(context == null) return 0;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public static int getAppPreferencesInt(Context context, String prefName, String key, int defaultValue) {
        if(context == null) return defaultValue;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    /**
     * There is no long reader without a default, so every caller chooses the value returned for a
     * missing key or a null context.
     */
    public static long getAppPreferencesLong(Context context, String prefName, String key, long defaultValue) {
        if(context == null) return defaultValue;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }

    /**
     * A missing key and a null context both give false; the overload below lets the caller pick
     * that value.
     */
    public static boolean getAppPreferencesBool(Context context, String prefName, String key) {
        if(context == null) return false;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static boolean getAppPreferencesBool(Context context, String prefName, String key, boolean defaultValue) {
        if(context == null) return defaultValue;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }


    /**
     * Deletes one key from the named file with commit; removing a key that is absent leaves the
     * file unchanged.
     */
    public static void removePreferences(Context context, String prefName, String key) {
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Clears every key in the named file but keeps the file itself; other preference files are not
     * touched.
     */
    public static void removeAllPreferences(Context context, String prefName) {
        if(context == null) return;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }

    // Preference name
    public static class PREF_NAME {

        /**
         * Each constant here is a file name passed as prefName, and equal strings would open the
         * same file.
         */
        public static final String SETTING_PREF = "SETTING_PREF";
        public static final String NO_REVIEW_PREF = "POLink_NOREVIEW_pref";
        public static final String PO_OTG_PREF = "PO_OTG_PREF";
        public static final String PO_AMAZON_CLOUD_PREF = "PO_Amazon_Cloud_Pref";
        public static final String PO_DOWNLOAD_PORTRAIT_TIME = "PO_Download_Portrait_Pref";
        public static final String PO_HOME_CARD_REMOVE_PREF="PO_HOME_CARD_REMOVE_PREF";
        public static final String APP_PREF = "POLink_AppConfig_pref";
        public static final String DOCSAVE_PREF = "POLink_DOCSAVE_pref";
        public static final String NOTICE_ANNOUNCE_PREF = "POLink_NOTICE_ANNOUNCE_pref";
        public static final String PO_RSS_NOTICE_PREF = "POLink_ADMINCENTER_NOTICE_NOTICE_pref";
        public static final String COMMON_PREF = "PoLink_COMMON_pref";
        public static final String PO_TUTORIAL_PREF = "PO_LINK_TUTORIAL";
        public static final String PO_NEW_NOTICE_PREF = "POLink_NEW_NOTICE_PREF";
        public static final String PC_INSTALL_PREF = "PC_INSTALL_PREF";
        public static final String VOICE_MEMO_PERMISSION_PREF = "VOICE_MEMO_PERMISSION_PREF";
        public static final String AD_FREE_GUIDE_PREF = "AD_FREE_GUIDE_PREF";
        public static final String AD_FREE_EDITOR_PREF = "AD_FREE_EDITOR_PREF";
        public static final String EDITOR_BANNER_PREF = "EDITOR_BANNER_PREF";
        public static final String EDITOR_ADVERTISEMENT_PREF = "EDITOR_ADVERTISEMENT_PREF";
        public static final String DOC_BOOKMARK_PREF = "DOC_BOOKMARK_PREF";
        public static final String PURCHASE_PREF = "PURCHASE_PREF";
        public static final String CROSS_MKT_PREF = "CROSS_MKT_PREF";
        public static final String FINGERPRINT_ENABLE_PREF = "FINGERPRINT_ENABLE_PREF";
    }

    /**
     * This and the following holders group key strings. A key only has meaning together with the
     * file it was written to, so the same string used in two files names two separate values.
     */
    public static class PREF_KEY_COMMON {
        public static final String COMMON_SEARCH_NETWORK_POPUP_SHOW = "SEARCH_NETWORK_POPUP_SHOW";
        public static final String COMMON_DEVICE_UUID = "COMMON_DEVICE_UUID";
        public static final String COMMON_CHINA_CTA_DATA_USAGE_CONFIRM = "COMMON_CHINA_CTA_DATA_USAGE_CONFIRM";
    }

    public static class PREF_KEY_SETTING {
        public static final String SETTING_SHOW_HIDDEN_FILE = "SETTING_SHOW_HIDDEN_FILE";
        public static final String SETTING_START_SCENE = "SETTING_START_SCENE";
        public static final String SETTING_ENABLE_DELETE_FILE_CONFIRM_POPUP = "SETTING_ENABLE_DELETE_FILE_CONFIRM_POPUP";
    }

    public static class PREF_KEY_REVIEW {
        public static final String REVIEW_PREF_KEY_DEFAULT = "KEY_REVIEW";
        public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH = "KEY_NO_CRASH_WITHIN_MONTH";
        public static final String REVIEW_PREF_KEY_NO_CRASH_WITHIN_MONTH_STARTTIME = "KEY_NO_CRASH_WITHIN_MONTH_STARTTIME";
    }

    public static class PREF_KEY_FAVORITE_GUIDE {
        public static final String KEY_FAVORITE_GUIDE_SHOW = "KEY_FAVORITE_GUIDE_SHOW";
    }

    public static class PREF_KEY_DOWNLOAD_PORTRAIT_TIME {
        public static final String KEY_DOWNLOAD_PORTRAIT_TIME = "KEY_DOWNLOAD_PORTRAIT_TIME";
    }

    public static class PREF_KEY_AMAZONCLOUD {
        public static final String PREF_KEY_ACD_TIME = "KEY_ACD_TIME";
    }


    public static class PREF_KEY_OTF {
        public static final String PREF_KEY_SHOW_OTG = "KEY_SHOW_OTG";
    }

    public static class PREF_KEY_PC_INSTALL {
        public static final String PREF_KEY_HOME_PC_INSTALL_COUNT = "PREF_KEY_HOME_PC_INSTALL_COUNT";
        public static final String PREF_KEY_HOME_PC_INSTALL_SHOW_TIME = "PREF_KEY_HOME_PC_INSTALL_SHOW_TIME";
    }

    public static class PREF_KEY_EXTSDCARD_URI {
        public static final String PREF_INTERNAL_URI_EXTSDCARD = "PREF_INTERNAL_URI_EXTSDCARD";
    }

    public static class PREF_KEY_USB_URI {
        public static final String PREF_INTERNAL_URI_USB = "PREF_INTERNAL_URI_USB";
    }


    public static class PREF_NEW_NOTICE {
        public static final String PREF_NEW_NOTICE_COUNT = "PREF_NEW_NOTICE_COUNT";
        public static final String PREF_LAST_NOTICE_TIME = "PREF_LAST_NOTICE_TIME";
        public static final String PREF_NEW_NOTICE_TIME = "PREF_NEW_NOTICE_TIME";
        public static final String PREF_NEW_ENABLE_NOTICE = "PREF_NEW_ENABLE_NOTICE";
    }

    public static class EDITOR_ADVERTISEMENT_PREF {
        public static final String PREF_KEY_REQUEST_AD_GROUP_INFO_TIME = "PREF_KEY_REQUEST_AD_GROUP_INFO_TIME";
        public static final String PREF_KEY_CAN_SHOW = "PREF_KEY_CAN_SHOW";
        public static final String PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT = "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT";
    }

    public static class EDITOR_BANNER_PREF {
        public static final String PREF_KEY_SHOW_COUNT = "PREF_KEY_SHOW_COUNT";
    }

    public static class PREF_KEY_VOICE_MEMO_PERMISSION {
        public static final String REQUEST_VOICE_MEMO_PERMISSION = "REQUEST_VOICE_MEMO_PERMISSION";
    }

    public static class AD_FREE_GUIDE_PREF {
        public static final String PREF_KEY_CLOSED_AFTER_DAY = "PREF_KEY_CLOSED_AFTER_DAY";
        public static final String PREF_KEY_CLOSE_COUNT = "PREF_KEY_CAN_SHOW";
    }

    public static class PREF_KEY_AD_FREE_EDITOR {
        public static final String VIEW_COUNT = "VIEW_COUNT";
        public static final String SHOW_TIME = "SHOW_TIME";
    }

    public static class PREF_KEY_BOOKMARK {

        public static final String PAGE_NUMBER = "PAGE_NUMBER";
    }

    public static class PREF_KEY_PURCHASE {
        public static final String LAST_CHECK_PURCHASE_TIME = "LAST_CHECK_PURCHASE_TIME";
        public static final String IS_PURCHASE_AD_FREE = "IS_PURCHASE_AD_FREE";
    }

    public static class PREF_CROSS_MKT {
        public static final String PREF_KEY_TOOLTIP_PDF_SHOW_COUNT = "PREF_KEY_TOOLTIP_PDF_SHOW_COUNT";
        public static final String PREF_KEY_NEW_DOCUMENT_TOOLTIP_SHOW_COUNT = "PREF_KEY_NEW_DOCUMENT_TOOLTIP_SHOW_COUNT";
        public static final String PREF_KEY_TOOLTIP_SHOW_COUNT = "PREF_KEY_TOOLTIP_SHOW_COUNT";
    }

    /**
     * Reads from the default preferences file, not from a file named prefName: here prefName
     * serves as the key. Returns null when nothing is stored, otherwise the stored text parsed as
     * a Uri.
     */
    public static Uri getSharedPreferenceUri(final Context context, final String prefName) {
        final String string = PreferenceManager.
                getDefaultSharedPreferences(context).getString(prefName, null);
        // Null means the key was never set, or it was cleared by setSharedPreferenceUri with a
        // null uri.
        if(string == null) {
            return null;
        } else {
            return Uri.parse(string);
        }
    }
    /**
     * Writes the Uri's string form under prefName in the default preferences file, the same place
     * getSharedPreferenceUri reads. Storing null removes the key, so a later read returns null.
     * apply updates memory at once and writes to disk in the background, unlike the commit-based
     * writers above. Context is not checked for null here, as it is in the other methods.
     */
    public static void setSharedPreferenceUri(final Context context, final String prefName, @Nullable final Uri uri) {
        final SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        if(uri == null) {
            sharedPreferencesEditor.putString(prefName, null);
        } else {
            sharedPreferencesEditor.putString(prefName, uri.toString());
        }
        sharedPreferencesEditor.apply();
    }

}
