/*
 * Disables a ribbon group while the core interface reports crop mode. Outside crop mode the base
 * rule alone decides the result.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class ImageCroppingChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker{
	public ImageCroppingChecker(RibbonCommandActivationManager manager){
		super(manager);
	}

	@Override
	public final boolean check(){
		if(mCoreInterface.getIsCropMode()){
			return false;
		}
		return super.check();
	}
}
