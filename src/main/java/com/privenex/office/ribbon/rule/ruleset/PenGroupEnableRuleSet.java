/*
 * Registers enable rules for the pen tab's commands in the inherited m_oEnableRuleMap, with one
 * entry per RibbonCommandEvent. Every entry is a CommandEnabler built from the same static
 * mPenTable and the same header/footer mode checker, so all ten pen commands follow one shared
 * rule. The constructor creates that checker before it fills the map, because each enabler
 * receives the field's value at the moment the enabler is built.
 */
package com.privenex.office.ribbon.rule.ruleset;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.checker.HeaderFooterModeChecker;

public class PenGroupEnableRuleSet extends RibbonGroupEnableRuleSet {

	/**
	 * Declared as SimpleConditionChecker but holds a HeaderFooterModeChecker. One instance is
	 * shared by every enabler in the map.
	 */
	SimpleConditionChecker mHeaderFotterChecker;

	/**
	 * Rows of four ints read by CommandEnabler. After the first column every row is 1,1,1, except
	 * the first row, whose second column is 5.
	 */
	static final int[][] mPenTable = {
		{0,		5,	1,	1},
		{1,		1,	1,	1},
		{2,		1,	1,	1},
		{3,		1,	1,	1},
		{4,		1,	1,	1},
		{5,		1,	1,	1},
		{14,	1,	1,	1},
		{16,	1,	1,	1},
		{6,		1,	1,	1},
		{7,		1,	1,	1},
		{512,	1,	1,	1},
		{8,		1,	1,	1},
		{9,		1,	1,	1},
		{10,	1,	1,	1},
		{11,	1,	1,	1},
		{12,	1,	1,	1},
		{32,	1,	1,	1},
		{48,	1,	1,	1},
		{64,	1,	1,	1},
		{80,	1,	1,	1},
		{96,	1,	1,	1},
		{113,	1,	1,	1},
		{114,	1,	1,	1},
		{115,	1,	1,	1},
		{116,	1,	1,	1},
	};

	public PenGroupEnableRuleSet(RibbonCommandActivationManager oRibbonCommandManager) {
		super(oRibbonCommandManager);
		mHeaderFotterChecker = new HeaderFooterModeChecker(oRibbonCommandManager);
		// Must run after the checker is assigned; if it ran earlier, every enabler would be built
		// with a null checker.
		initEnableRuleMap();
	}

	private void initEnableRuleMap() {
		//PEN Tab
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_PENCLE,			new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_INK,				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_HIGHLIGHTER,		new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_RULER,			new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_ERASER,			new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_CLEAR_ALL,		new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_COLOR,					new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_THICKNESS,				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_SHOW_HIDE,				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(	RibbonCommandEvent.PEN_INKMODE_LASSO,			new CommandEnabler(mPenTable, mHeaderFotterChecker));
	}
}
