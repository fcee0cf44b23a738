/*
 * Ribbon unit wrapping a given view that supports no commands. Setting or reading its command or
 * command event always throws UnsupportedOperationException, so callers must not treat it as a
 * command unit.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class CustomRibbonUnit extends RibbonUnit {

	// Constructor
	public CustomRibbonUnit(Context context, View ribbonUnitView) {
		super(context, ribbonUnitView);
	}

	/*****************************
	 * Overrided method.
	 *****************************/
	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event) {
		throw new UnsupportedOperationException("Custom ribbon can not support command operation");
	}
	
	@Override
	public RibbonCommand getRibbonCommand() {
		throw new UnsupportedOperationException("Custom ribbon can not support command operation");
	}
	
	@Override
	public RibbonCommandEvent getRibbonCommandEvent() {
		throw new UnsupportedOperationException("Custom ribbon can not support command operation");
	}
}
