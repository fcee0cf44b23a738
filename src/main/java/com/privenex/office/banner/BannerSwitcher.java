/*
 * Holds a fixed rotation of four EXT_ADV slots followed by one OSS_BANNER slot and maps a stored
 * show count to a slot, writing the count back to 0 once it passes the last index.
 */
package com.privenex.office.banner;

import android.content.Context;

import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.util.PreferencesUtil;

import java.util.ArrayList;

public class BannerSwitcher {

    private ArrayList<BANNER_TYPE> mAdvList = new ArrayList<BANNER_TYPE>();
    private Context mContext;

    BannerSwitcher(Context context) {

        mContext = context;
    }

    /**
     * Appends on every call, so it belongs once per switcher and before getCurrentType.
     */
    void initAdvList() {

        mAdvList.add(BANNER_TYPE.EXT_ADV);
        mAdvList.add(BANNER_TYPE.EXT_ADV);
        mAdvList.add(BANNER_TYPE.EXT_ADV);
        mAdvList.add(BANNER_TYPE.EXT_ADV);
        mAdvList.add(BANNER_TYPE.OSS_BANNER);
    }

    BANNER_TYPE getCurrentType(int count) {

        if (count > mAdvList.size() - 1) {

            count = 0;
            PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
        }

        return mAdvList.get(count);
    }
}
