/*
 * Callbacks from a file list UI to its host: commands on one or several file items, item taps,
 * pull-to-refresh, and control of the floating button menu.
 */
package com.privenex.service.inf;

import com.privenex.common.constants.EFileCommand;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public interface FileUiListener {

    public void onClickCmd(FmFileItem fileItem, EFileCommand command);

    public void onClickCmd(ArrayList<FmFileItem> fileItem, EFileCommand command);

    public void onClickFileItem(FmFileItem item);

    public void onSwipeRefresh();

    public void collapseFloatingBtn();

    public boolean isExpandedFloating();

    public void showFloatingMenu();

}
