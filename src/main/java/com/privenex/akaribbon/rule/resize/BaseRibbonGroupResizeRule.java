/*
 * Abstract resize-rule base that keeps the group desk, typed by T, for subclasses.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractGroupDesk;

public abstract class BaseRibbonGroupResizeRule<T extends AbstractGroupDesk> implements RibbonGroupResizeRule {

	protected T desk;

	protected BaseRibbonGroupResizeRule(T desk) {
		this.desk = desk;
	}

}
