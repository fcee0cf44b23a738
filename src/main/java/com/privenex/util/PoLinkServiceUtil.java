/*
 * Answers whether ads apply and opens the service's web pages, the store pages and the companion
 * office app. Every service page URL is built on the base from getServiceUrl, which prefers a
 * stored override and drops one trailing slash before a path is appended. Browser links and the
 * badge broadcast go through the application context from CommonContext, while launches of the
 * companion app and its store page use the caller's Activity. When no app can take an intent, the
 * ActivityNotFoundException is logged and the call returns without any further effect.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.word.office.document.word.reader.R;

import java.util.Locale;

/**
 * Service-side answers and links of the app: the ad-free / purchase state, the service's web pages
 * (customer support, help, notice feed), the store pages and the companion office app.
 *
 * The ad-free purchase state is the stored one (preference "PURCHASE_PREF"/"IS_PURCHASE_AD_FREE"),
 * unpaid when none is stored. The service's pages live under one base URL
 * read from settings (preference "PoLink_SERVICE_pref"/"SERVICE_URL", by default
 * R.string.po_service_url); package names come from string resources.
 */
public class PoLinkServiceUtil {

    private static final String TAG = "PoLinkServiceUtil";

    /**
     * Preferences file and key that, when set to a non-empty value, replace the resource base URL
     * in getServiceUrl.
     */
    public static final String SERVICE_PREF = "PoLink_SERVICE_pref";
    public static final String KEY_SERVICE_URL = "SERVICE_URL";

    /** Set while the app was opened by a partner app for one document; that document is then opened for a result. */
    public static boolean mOneTimeAdfree = false;

    public enum CUSTOMER_SUPPORT_URL_TYPE {
        CS_URL_DEFAULT
    }

    /* ---------------- purchase / ad-free ---------------- */

    /** The stored ad-free purchase state; without one the user is an ad-showing user. */
    public static boolean isAdFreeUser(Context context) {
        // No null or default handling happens here; the "unpaid when none is stored" answer
        // depends on PreferencesUtil's boolean default.
        return PreferencesUtil.getAppPreferencesBool(context, PreferencesUtil.PREF_NAME.PURCHASE_PREF, PreferencesUtil.PREF_KEY_PURCHASE.IS_PURCHASE_AD_FREE);
    }

    /** The global ad switch: ads are served to unpaid users. */
    public static boolean isADAvailable() {
        // Always true, so only isAdFreeUser decides whether ads are shown.
        return true;
    }

    /* ---------------- service pages ---------------- */

    private static Context getContext() {
        return CommonContext.getApplicationContext();
    }

    static String getServiceUrl() {
        Context context = getContext();
        // An empty or missing stored value falls through to the string resource.
        String url = PreferencesUtil.getAppPreferencesString(context, SERVICE_PREF, KEY_SERVICE_URL);
        if (TextUtils.isEmpty(url))
            url = context.getString(R.string.po_service_url);
        // Only one trailing slash is removed. A base ending in "/" becomes the same text without
        // it, so appending "/support" gives a single slash, while a base ending in "//" keeps one
        // slash and would give a double slash.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getCustomerSupportUrl(CUSTOMER_SUPPORT_URL_TYPE type) {
        // The type parameter does not change the result; every type gets the same "/support" page.
        return getServiceUrl() + "/support";
    }

    public static String getHelpGrantExtSdcardUrl() {
        return getServiceUrl() + "/help/grant_ext_sdcard";
    }

    public static String getRssUrl(String countryCode) {
        // A null country is sent as an empty parameter, "country=". Uri.encode escapes any
        // reserved characters in the code.
        return getServiceUrl() + "/notice/rss?country=" + Uri.encode(countryCode == null ? "" : countryCode);
    }

    public static void openCustomerSupport(CUSTOMER_SUPPORT_URL_TYPE type) {
        openUrlInExternalBrowser(getCustomerSupportUrl(type), true);
    }

    /**
     * Opens the url in a browser. With bAddLanguage the user's language is added as the "lang"
     * parameter, for the service's own (translated) pages.
     */
    public static void openUrlInExternalBrowser(String url, boolean bAddLanguage) {
        if (TextUtils.isEmpty(url))
            return;
        // The language is added through the Uri builder, so it joins any query already in the URL.
        // For example, "/support" with language "en" becomes "/support?lang=en".
        Uri uri = Uri.parse(url);
        if (bAddLanguage)
            uri = uri.buildUpon().appendQueryParameter("lang", Locale.getDefault().getLanguage()).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The start goes through the application context, not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that; without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMLog.e(TAG, "openUrlInExternalBrowser() - no browser : " + url);
        }
    }

    /* ---------------- store / companion apps ---------------- */

    private static String getMarketUrl(String packageName) {
        return "market://details?id=" + packageName;
    }

    public static String getMarketUrl(Context context) {
        return getMarketUrl(context.getPackageName());
    }

    public static String getScannerMarketUrl(Context context) {
        return getMarketUrl(context.getString(R.string.po_scanner_package));
    }

    private static String getOfficePackage(Context context) {
        return context.getString(R.string.po_office_package);
    }

    public static boolean isInstalledPolarisOffice() {
        Context context = getContext();
        // An empty package resource counts as not installed, and the installed check is then never
        // called.
        return !TextUtils.isEmpty(getOfficePackage(context)) && DeviceUtil.isInstalledApp(context, getOfficePackage(context));
    }

    public static void launchPolarisOffice(Activity activity) {
        if (!isInstalledPolarisOffice())
            return;
        // getLaunchIntentForPackage returns null for a package with no launcher activity, so an
        // installed app without one is not started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(getOfficePackage(activity));
        if (intent == null)
            return;
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMLog.e(TAG, "launchPolarisOffice() - " + e.getMessage());
        }
    }

    public static void launchToPolarisOfficePlayStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUrl(getOfficePackage(activity))));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CMLog.e(TAG, "launchToPolarisOfficePlayStore() - no store app");
        }
    }

    /* ---------------- misc ---------------- */

    /**
     * Shows the launcher badge count through the launchers' badge broadcast (0 clears it).
     */
    public static void setLauncherBadgeUpdate(int count) {
        Context context = getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no component to name in the broadcast, so nothing is
        // sent.
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null)
            return;
        // An ordinary broadcast that only receivers listening for this action act on. The extras
        // name the launcher activity whose icon carries the count.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * Tells that this storage cannot be written directly on this Android version (external SD card
     * on KitKat, USB storage from Marshmallow on); the listener, if any, hears the confirm button.
     */
    public static void showKitkatLimitationInformDialog(Activity activity, DialogListener listener) {
        DlgFactory.createDefaultDialog(activity,
                activity.getString(R.string.po_storage_limitation_title), 0,
                activity.getString(R.string.po_storage_limitation_message),
                activity.getString(R.string.confirm), null, null, false, listener).show();
    }

    /** 8 to 20 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        // String.matches tests the whole string, hence the ".*" around each class. "abcdefg1"
        // passes with 8 characters, a letter and a digit. "abcdefgh" fails for lack of a digit. A
        // 21-character string fails on length.
        return password != null && password.length() >= 8 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    /** The picture of a device of the given type group ("PC", "MOBILE", "TABLET", ...). */
    public static int getDeviceImage(String typeGroup) {
        // The comparison ignores case, so "pc" and "Pc" match. A null or any other group gets the
        // default device icon.
        if ("PC".equalsIgnoreCase(typeGroup))
            return R.drawable.home_img_pc01;
        return R.drawable.fb_ico_menu_device_n;
    }
}
