/*
 * Text-document function manager that handles no commands: execute returns false, isEnable true
 * and isChecked false for every event. Through sendData it only keeps the TextView the ribbon
 * hands over.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

public class RibbonTextSingleFunctionManager extends RibbonSingleFunctionManager implements RibbonDataAccessExtension
{
	TextView mEncodingTextView;

	public RibbonTextSingleFunctionManager(Context context)
	{
		super(context);
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
		return false;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	@Override
	public void sendData(RibbonCommandEvent event, Object data) {
		// Throws ClassCastException if data is not a TextView; the view is stored whatever the
		// event.
		TextView view = (TextView)data;
		mEncodingTextView = view;
	}
}
