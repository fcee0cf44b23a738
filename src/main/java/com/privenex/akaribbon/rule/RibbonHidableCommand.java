/*
 * A ribbon command that can also report whether it should be hidden for an event.
 */
package com.privenex.akaribbon.rule;

public interface RibbonHidableCommand extends RibbonCommand {
    public boolean shouldBeHidden(RibbonCommandEvent eEvent);
}
