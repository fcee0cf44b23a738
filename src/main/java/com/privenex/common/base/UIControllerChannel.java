/*
 * Contract between the home screen's fragments and the object controlling them: binding and
 * unbinding by tag, plus read-only queries of the shared UI status and which panels are showing.
 */
package com.privenex.common.base;

import com.privenex.service.data.UIHomeStatus;

/**
 * What a fragment reaches through its host: the activity forwards binding to its controller, and the
 * controller answers with itself.
 */
public interface UIControllerChannel {

    public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment);

    public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment);

    public UIHomeStatus getUIStatus();

    public boolean isActionMode();

    public boolean isNavigationShow();

    public boolean isRightPanelShow();
}
