/*
 * Function-category command that picks its toast text by event: NONE and MAX each show their own
 * short message, and any other event does nothing. Execute still returns true in every case,
 * isEnable is true for every event, and the context is protected so subclasses can use it.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.widget.Toast;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonFunctionManager extends AbstractRibbonCommand {

	protected Context context;

	public RibbonFunctionManager(Context context) {
		this.context = context;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent ce) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent ce, Object... params) {

		switch (ce) {
		case NONE:
			Toast.makeText(context, "NONE event function has been executed", Toast.LENGTH_SHORT).show();
			break;

		case MAX:
			Toast.makeText(context, "MAX event function has been executed", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
		
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent ce) {
		return true;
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
