package com.privenex.akaribbon.util;

import android.view.View;

public class AkaribbonTools {

    /**
     * 활성화 비활성화 에 따라서 alpha 값을 조정해줌
     * @param view 활성화, 비활성화 관리할 대상
     * @param enable 활성화 여부
     */
    public static void setViewEnabled(View view, boolean enable) {

        // 0.3 alpha dims a disabled view; enabled views get full opacity.
        if(enable)
            view.setAlpha(1.0f);
        else
            view.setAlpha(0.3f);

        view.setEnabled(enable);
    }
}
