/*
 * Function-category command that shows a short toast naming the event whenever it runs, using the
 * context kept from the constructor. Parameters are ignored, execute always returns true, and the
 * state queries return false, false and 0 for every event.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.widget.Toast;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonFunction extends AbstractRibbonCommand {

	private Context context;
	
	public RibbonFunction(Context context) {
		this.context = context;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent ce) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent ce, Object... params) {
		Toast.makeText(context, ce.toString() + " function has been executed", Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public int isVisible(RibbonCommandEvent ce) {
		return 0;
	}

}
