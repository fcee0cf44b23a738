/*
 * Reacts to the cross-promotion tooltip: a tap sends the saas_cross_promotion analytics event with
 * tooltip set to tap and logs it, while a close is only logged.
 */
package com.privenex.office.common;

import android.os.Bundle;

import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.firebase.analytics.FirebaseAnlyticsUtil;

/**
 * Tooltip listener that logs the cross-promotion tooltip's tap and close.
 */
class CrossPromotionTooltipListener
implements UiTooltipHelper.TooltipListener
{
    /**
     * Passed to FirebaseAnlyticsUtil as the first argument of the event call.
     */
    final UxDocViewerBase viewer;

    CrossPromotionTooltipListener(final UxDocViewerBase base)
    {
        super();
        this.viewer = base;
    }

    @Override
    public void onTooltipClicked()
    {
        Bundle bundle = new Bundle();

        bundle.putString("tooltip", "tap");
        // Only a tap is sent as an analytics event; close is just logged.
        FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(this.viewer, "saas_cross_promotion", bundle);

        CMLog.i("CROSS_MKT", "showCrossMktTooltip() - onTooltipClicked()");
    }

    @Override
    public void onToolTipClosed()
    {
        CMLog.i("CROSS_MKT", "showCrossMktTooltip() - onToolTipClosed()");
    }
}
