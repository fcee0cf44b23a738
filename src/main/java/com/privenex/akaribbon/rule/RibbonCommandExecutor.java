/*
 * Contract for running a ribbon unit and showing or hiding its description text.
 */
package com.privenex.akaribbon.rule;

public interface RibbonCommandExecutor {
    boolean execute(IRibbonUnit unit);
    void showDescription(IRibbonUnit unit, String strCaption, String description);
    void hideDescription(IRibbonUnit unit);
    void OnRibbonUnitFired();
}
