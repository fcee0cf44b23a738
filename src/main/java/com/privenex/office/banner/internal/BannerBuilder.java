package com.privenex.office.banner.internal;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.util.DeviceUtil;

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

    /**
     * Determines the banner kind, then reports it to the UiBanner.
     */
    public void startToBuild(boolean isFullScreen, String filePath) {
        determineBannerType(isFullScreen, filePath);
    }

    /**
     * The type is always NONE with no title or count, so InternalBaseBanner.onBannerCreated clears
     * the UiBanner if this reaches it.
     */
    private void determineBannerType(boolean isFullScreen, String filePath) {
        Context context = CommonContext.getApplicationContext();
        BANNER_TYPE bannerType = BANNER_TYPE.NONE;
        FUNCTION_TYPE functionType = FUNCTION_TYPE.NONE;

        // The network result is discarded.
        DeviceUtil.isNetworkEnable(context);
        mBanner.onBannerTypeDetermined("", "", 0, bannerType, functionType, isFullScreen, filePath);
    }

    interface BannerTypeListener {
        void onBannerTypeDetermined(String bannerTitle, String bannerTitleCount, int alramCount,
                                    BANNER_TYPE bannerType, FUNCTION_TYPE functionType, boolean isFullScreen, String filePath);
    }
}
