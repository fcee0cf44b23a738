/*
 * Declares what BannerManager needs from any banner: build it into a parent ViewGroup, then
 * forward visibility, size, lifecycle, orientation and screen-mode events to it without knowing
 * which kind it is.
 */
package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface BannerInterface {

    public void build(Context context, ViewGroup parent);
    public void show();
    public void hide();
    public void onEditMode();

    void restartTimer();

    public int getBannerHeight();
    public boolean isShowing();

    public void onResume();
    public void onPause();
    public void onChangeOrientation(boolean isLandmode);
    public void onFullMode();
    public void onNormalMode(boolean needAnimation);
    public void onViewMode();

    public void onAccountUpgraded();
    void onWidthChanged();

    public View getBannerView();
}
