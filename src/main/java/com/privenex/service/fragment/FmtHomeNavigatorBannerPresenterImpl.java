/*
 * Presenter holding its banner view from construction; in the shown code initUI and updateUI have
 * empty bodies.
 */
package com.privenex.service.fragment;

public class FmtHomeNavigatorBannerPresenterImpl implements FmtHomeNavigatorBannerPresenter {

	private FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView;
	
	public FmtHomeNavigatorBannerPresenterImpl(FmtHomeNavigatorBannerView fmtHomeNavigatorBannerView) {
		this.mFmtHomeNavigatorBannerView = fmtHomeNavigatorBannerView;
	}
	
	@Override
	public void initUI() {
	}

	@Override
	public void updateUI() {
		
	}

}
