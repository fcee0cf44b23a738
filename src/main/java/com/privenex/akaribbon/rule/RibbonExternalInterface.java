/*
 * Contract for the object that manages ribbon tabs from outside. It is handed the tab group view,
 * the navigation group and a tab status listener. It then adds, removes and selects tabs by key or
 * index, and toggles shortcut display and command locking. Because it extends the modal-tab and
 * tab-focus listener interfaces, every implementer must also supply isModal, onClose and the
 * tab-focus callbacks.
 */
package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;

import java.util.Locale;

public interface RibbonExternalInterface extends RibbonModalTabListener, RibbonTabFocusChangeListener {

    void setRibbonNavGroup(RibbonNavGroup group);

    void setOnRibbonTabStatusListener(OnRibbonTabStatusListener listener);
    void notifyLocaleChanged(Locale curLocale, String assetName);

    void setRibbonTabGroup(RibbonTabGroup rootView);
    void restructure();

    boolean hasRibbonTab(String tabKey);
    String getCurrentTabKey();

    /**
     * The overloads differ only in whether a title string is passed; the contextual variant takes
     * the same three arguments as the titled one.
     */
    void addRibbonTab(RibbonTab rule, String strTabKey, String strTitle);
    void addRibbonTabContextual(RibbonTab rule, String strTabKey, String strTitle);
    void addRibbonTab(RibbonTab rule, String strTabKey);

    void removeRibbonTab(String strTabKey);
    void clearAllRibbonTabs();
    void uncheckedRibbonTab();

    void lockCommandExecution();
    void unlockCommandExecution();

    void selectRibbonTab(int selectedTabIndex);
    void selectRibbonTabByTabKey(String strTabKey);

    void revealShortcut(boolean isShow);
    boolean isShortcutRevealed();

    RibbonTabGroupSetManager getRibbonTabGroupSetManager();

    void updateRibbonStatus();
    void updateRibbonGroupStatus(String groupKey);
}
