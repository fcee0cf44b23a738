/*
 * Base for ribbon commands that leaves execution and the checked, enabled, visibility and category
 * queries to subclasses. It gives null for the title and description, and its listener register
 * and unregister methods do nothing.
 */
package com.privenex.akaribbon.rule;

public abstract class AbstractRibbonCommand implements RibbonCommand{
	
	@Override
	public abstract boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... commandValues);
	
	@Override 
	public abstract boolean isChecked(RibbonCommandEvent event);
	
	@Override
	public abstract boolean isEnable(RibbonCommandEvent event);
	
	@Override
	public abstract int isVisible(RibbonCommandEvent event);
	
	@Override
	public abstract RibbonCommandCategory getCommandCategory(RibbonCommandEvent event);
	
	@Override
	public String getTitle(RibbonCommandEvent event) {
		// Subclasses override this to give a title.
		return null;
	}
		
	
	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}
	
	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener statusListener) {}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener statusListener) {}
}
