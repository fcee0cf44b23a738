/*
 * Finishes from onCreate, so the caller's onActivityResult gets RESULT_CANCELED with no data and
 * no screen is drawn.
 */
package com.privenex.service.purchase;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the app store's billing service (the ad-free purchase), which can't be had here.
 * Started for UIDefine.REQ_PO_ADFREE_PURCHASE, it answers as an unpaid user: RESULT_CANCELED,
 * nothing bought, and it stores no purchase state.
 */
public class ActPOAdFreePurchase extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
