/*
 * Calls the home screen's parts use to reach the home controller: action mode attach and detach,
 * toolbar access and refresh, UI status, folder chooser lists per storage type, opening a file
 * item, and queries on which panels, menus and tutorial are showing.
 */
package com.privenex.service.inf;

import android.support.v7.widget.Toolbar;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.data.UIHomeStatus;

public interface UIHomeControllerChannel {

    public void onActionModeAttached();

    public void onActionModeDetached();

    public Toolbar getToolbar();

    public void updateToolbar();

    public UIHomeStatus getUIStatus();

    public void makeFolderChooserList(EStorageType type);

    public void excuteFileItem(Object ui, FmFileItem item);

    public void getShareInfoProperty(FmFileItem item);

    public void showQueuedDialogs();

    public boolean isActionMode();

    public boolean isRightPanelShow();

    public boolean isNavigationShow();

    public boolean isTutorialShow();

    public void onFloatingMenu();

    public void closeRightPanel();

    public void refreshCurrentStorage(boolean isTotalValueRefresh);

    public boolean willTutorialShow();
}
