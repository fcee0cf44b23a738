/*
 * Contract between the drawer banner and its presenter, including the three status callbacks the
 * view implements.
 */
package com.privenex.service.fragment;

public interface FmtHomeNavigatorBannerPresenter {
    void initUI();
    void updateUI();

    public interface FmtHomeNavigatorBannerView {
        void onInitStatus();
        void onSetStatusGetPromotion();
        void onSetStatusNormal();
    }
}
