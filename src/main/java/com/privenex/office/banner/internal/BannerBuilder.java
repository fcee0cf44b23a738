/*
 * Decides what the internal banner shows and hands it to a UiBanner. startToBuild runs the
 * decision synchronously and ends by calling onBannerTypeDetermined on the banner given to the
 * constructor. The nested constants name banner options, entry funnels and the action a banner
 * button performs, such as ASK or NETWORK_SETTING.
 */
package com.privenex.office.banner.internal;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class BannerBuilder {

    public interface BANNER_OPTION {
        public static final String NORMAL = "NORMAL";
        public static final String EXTENTION = "EXTENTION";
    }

    public interface FUNNEL_TYPE {
        public static final String ALL = "ALL";
        public static final String FILEBROWSER = "FILEBROWSER";
        public static final String EXTERNALAPP = "EXTERNALAPP";
    }

    public static enum FUNCTION_TYPE {
        NONE,
        UPGRADE,
        ASK,
        NETWORK_SETTING,
        MORE,
        OSS_FUNCTION
    }

    private UiBanner mBanner;

    public BannerBuilder(UiBanner banner) {
        mBanner = banner;
    }

    public void startToBuild(boolean isFullScreen, String filePath) {
        determineBannerType(isFullScreen, filePath);
    }

    /**
     * There is no banner server, so the internal slot always gets the first-entry banner
     * (USAGE_NOT_RESET): online it offers customer support (ASK), offline the network settings.
     */
    private void determineBannerType(boolean isFullScreen, String filePath) {
        // Strings are resolved through the application context, not the banner's own context.
        Context context = CommonContext.getApplicationContext();
        BANNER_TYPE bannerType = BANNER_TYPE.USAGE_NOT_RESET;
        FUNCTION_TYPE functionType;
        String description;

        // Network state is read once per build, so the chosen action stays the same if
        // connectivity changes later.
        if (DeviceUtil.isNetworkEnable(context)) {
            functionType = FUNCTION_TYPE.ASK;
            description = context.getString(R.string.banner_first_entry_ask);
        } else {
            functionType = FUNCTION_TYPE.NETWORK_SETTING;
            description = context.getString(R.string.banner_first_entry_offline);
        }
        // The same text fills both the title and the count title, and the alarm count is 0.
        mBanner.onBannerTypeDetermined(description, description, 0, bannerType, functionType, isFullScreen, filePath);
    }

    interface BannerTypeListener {
        void onBannerTypeDetermined(String bannerTitle, String bannerTitleCount, int alramCount,
                                    BANNER_TYPE bannerType, FUNCTION_TYPE functionType, boolean isFullScreen, String filePath);
    }
}
