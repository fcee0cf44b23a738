package com.privenex.service.mgr;

import com.privenex.common.tooltip.UiTooltipHelper;

/**
 * Tooltip listener holding the action bar manager. Both callbacks ignore the event.
 */
class ActNHomeActionBarMgrClosure3 implements UiTooltipHelper.TooltipListener {
    final ActNHomeActionBarMgr mgr;

    @Override
    public void onToolTipClosed() {
    }

    @Override
    public void onTooltipClicked() {
    }

    ActNHomeActionBarMgrClosure3(ActNHomeActionBarMgr actNHomeActionBarMgr) {
        this.mgr = actNHomeActionBarMgr;
    }

}
