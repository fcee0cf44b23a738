/*
 * Enumerates the banner kinds that banners report to BannerManager and that BannerSwitcher rotates
 * through.
 */
package com.privenex.office.banner;

public class BannerConstants {

    public enum BANNER_TYPE {
        NONE,
        EMPTY_BANNER,
        OSS_BANNER,
        EXT_ADV,
        USAGE_WARNING,
        USAGE_NOT_RESET,
        USAGE_EXCEED,
        USAGE_EXCEED_AND_NOT_RESET;
    }

}
