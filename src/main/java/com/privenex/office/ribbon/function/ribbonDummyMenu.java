/*
 * Placeholder MENU command for the ribbon: it executes nothing, is never checked, returns 0 from
 * isVisible and has null texts. Only isEnable does real work, taking its answer from the ribbon
 * provider of the global edit viewer in CommonContext.
 */
package com.privenex.office.ribbon.function;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.common.UxDocViewerBase;

public class ribbonDummyMenu implements RibbonCommand
{

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.MENU;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
		return false;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) 
	{
		// Reads the global edit viewer from CommonContext instead of holding a context; when it is
		// a UxDocViewerBase the provider's value for the event decides, otherwise the command
		// stays enabled.
		if(CommonContext.getEditViewer() instanceof UxDocViewerBase){
          	UxDocViewerBase docViewer = (UxDocViewerBase)CommonContext.getEditViewer();
          	boolean bVal = docViewer.getRibbonProvider().getRibbonCommandActValue(event);
         	return bVal;
		}
		
		return true;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	@Override
	public String getTitle(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}
	
    @Override
	public int isVisible(RibbonCommandEvent commandEvent) {
		return 0;
	}
    
    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
    }
  
    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
    }
}
