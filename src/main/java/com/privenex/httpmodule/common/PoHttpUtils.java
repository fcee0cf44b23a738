/*
 * Static helpers for the HTTP module covering device classification, screen measurement, a
 * connectivity check and the Volley disk cache directory. The screen-size bucket from the
 * configuration decides phone versus tablet, and Build fields identify Amazon devices.
 * isNetworkEnable polls five legacy network types by number. The cache helpers create, and
 * recursively delete, a "volley_cache" directory under the app cache directory.
 */
package com.privenex.httpmodule.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;

import java.io.File;

public class PoHttpUtils {

    /**
     * Masking screenLayout keeps only the size bucket, one of the Configuration constants SMALL,
     * NORMAL, LARGE, XLARGE or UNDEFINED.
     */
    public static int getScreenSize( Context context ) {
    	return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
    
    public static boolean isPhone( Context context ) {
    	int nScreenSize = getScreenSize( context );
    	// Only small and normal count as phones. Large, xlarge and an undefined bucket all make
    	// isTablet return true.
    	return ( nScreenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL || nScreenSize == Configuration.SCREENLAYOUT_SIZE_SMALL );
    }

    public static boolean isTablet( Context context ) {
    	return !isPhone( context );
    }

    public static boolean isAmazonDevice()  {
        return Build.MANUFACTURER.equals("Amazon");
    }
    /**
     * A Kindle Fire is an Amazon device whose model is exactly "Kindle Fire" or starts with "KF".
     * isKindlePhone matches every other Amazon model.
     */
    public static boolean isKindleFire()    {return isAmazonDevice() && ( Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF") ); }
    public static boolean isKindlePhone()   {return isAmazonDevice() && !( Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF") ); }

    @TargetApi(13)
    public static Point getScreenSize(Activity activity, boolean isDp) {
        
        Point currentSize =  new Point();
        
        Display display = activity.getWindowManager().getDefaultDisplay();
        
        // Display.getSize exists from API 13, so the check gates on 13.
        if(checkEnableVersion(13))
            display.getSize(currentSize);
        else {
            // Below API 13 this falls back to the older getWidth and getHeight calls.
            currentSize.x = display.getWidth();
            currentSize.y = display.getHeight();
        }
        
        if(isDp) {
            // The int cast truncates. For example, 1081 px at density 3.0 gives 360.33, stored as
            // 360.
            currentSize.x = (int)convertPixelToDp(currentSize.x);
            currentSize.y = (int)convertPixelToDp(currentSize.y);
        }       
        
        return currentSize;
    }
    
    public static double convertDpToPixel(int dp) {
        // Density comes from the system resources, not the activity, so both conversions use the
        // default display's metrics.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    public static double convertPixelToDp(int pixel) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return pixel / density;
    }
    
    public static boolean checkEnableVersion( int version )
    {
        if ( Build.VERSION.SDK_INT >= version )
            return true;
        else
            return false;
    }
    
    public static boolean isNetworkEnable(Context context)
    {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for types the device lacks, and each check below tests for
        // null before use.
        NetworkInfo info_mobile = mConnectivityManager.getNetworkInfo(0);//mobile:0, wifi:1
        NetworkInfo info_wifi = mConnectivityManager.getNetworkInfo(1);//mobile:0, wifi:1
        NetworkInfo info_bt = mConnectivityManager.getNetworkInfo(7);//ConnectivityManager.TYPE_BLUETOOTH
        NetworkInfo info_wimax = mConnectivityManager.getNetworkInfo(6);//ConnectivityManager.TYPE_WIMAX
        NetworkInfo info_eth = mConnectivityManager.getNetworkInfo(9);//ConnectivityManager.TYPE_ETHERNET
        // The result is true when some non-null network is available and some non-null network is
        // connected. The two need not be the same network.
        if( (info_mobile!=null && (info_mobile==null || info_mobile.isAvailable()))
                || (info_wifi!=null && (info_wifi==null || info_wifi.isAvailable()))
                || (info_bt!=null && (info_bt==null || info_bt.isAvailable()))
                || (info_wimax!=null && (info_wimax==null || info_wimax.isAvailable()))
                || (info_eth!=null && (info_eth==null || info_eth.isAvailable())) )
        {
            if( (info_mobile!=null && (info_mobile==null || info_mobile.isConnected()))
                    || (info_wifi!=null && (info_wifi==null || info_wifi.isConnected()))
                    || (info_bt!=null && (info_bt==null || info_bt.isConnected()))
                    || (info_wimax!=null && (info_wimax==null || info_wimax.isConnected()))
                    || (info_eth!=null && (info_eth==null || info_eth.isConnected())) )
            {
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public static File getMakeVolleyCachePath(Context context) {

        // mkdir creates only the last path segment. If it fails, the returned File still points to
        // a path that does not exist.
        String path = context.getCacheDir().getAbsolutePath() + "/volley_cache";
        File fp = new File(path);
        if( !fp.exists() )
            fp.mkdir();

        return fp;
    }

    /**
     * Deletes the Volley cache directory inside the app cache directory.
     */
    public static void clearVollyCache(Context context) {

        // Only an entry named exactly "volley_cache" is removed. Everything else in the cache
        // directory is left alone.
        File dir = context.getCacheDir();

        if(dir.exists() == false)
            return;

        if(dir.exists()) {
            String[] children = dir.list();

            if( children == null )
                return;

            for(String f: children) {
                if(f.equals("volley_cache")) {
                    PoHttpUtils.deleteDir(new File(dir, f));
                }
            }
        }
    }

    /**
     * Deletion is depth-first, so children go before their parent. For a directory a holding file
     * b, b is deleted and then a. The first failure stops the walk and returns false, leaving a
     * partial deletion. A directory whose list() returns null is not deleted.
     */
    public static boolean deleteDir(File file) {

        if(file == null)
            return false;

        if(file != null && file.isDirectory()) {
            String[] children = file.list();

            if( children == null )
                return false;

            for(int i=0; i < children.length; i++) {

                boolean success = PoHttpUtils.deleteDir(new File(file, children[i]));
                if(!success)
                    return false;
            }
        }
        return file.delete();
    }

}
