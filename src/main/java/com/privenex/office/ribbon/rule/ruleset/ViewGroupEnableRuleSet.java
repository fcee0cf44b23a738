/*
 * Registers enable rules for two view commands: VIEW_PAGE_WIDTH checks mZoomTable with a plain
 * checker, and VIEW_SHEET_FREEZE_PANES checks mFreezeTable with a caret checker. The constructor
 * flags both checkers with setUnProtedted(true) before initEnableRuleMap builds the enablers that
 * hold them.
 */
package com.privenex.office.ribbon.rule.ruleset;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.checker.CaretDisabledChecker;
import com.privenex.office.ribbon.rule.checker.OnlyMainTextMarkChecker;

public class ViewGroupEnableRuleSet extends RibbonGroupEnableRuleSet {

	/**
	 * Four-int rows in the same layout as the pen table, plus a final row whose first column is
	 * 19. A few rows carry 5 or 0 in the middle columns instead of 1.
	 */
	static final int[][] mZoomTable = {
		{0,		1,	1,	1},
		{1,		1,	5,	1},
		{2,		1,	1,	1},
		{3,		1,	1,	1},
		{4,		1,	1,	1},
		{5,		1,	1,	1},
		{14,	1,	1,	1},
		{16,	0,	0,	1},
		{6,		1,	1,	1},
		{7,		1,	1,	1},
		{512,	1,	1,	1},
		{8,		1,	1,	1},
		{9,		1,	1,	1},
		{10,	1,	1,	1},
		{11,	1,	5,	1},
		{12,	1,	5,	1},
		{32,	1,	1,	1},
		{48,	1,	1,	1},
		{64,	1,	1,	1},
		{80,	1,	1,	1},
		{96,	1,	1,	1},
		{113,	1,	1,	1},
		{114,	1,	1,	1},
		{115,	1,	1,	1},
		{116,	1,	1,	1},
		{19,	1,	1,	1},
	};

	/**
	 * The second and fourth columns are 0 in every row but the last, which is 1,1,1. Only the
	 * third column varies across the other rows.
	 */
	static final int[][] mFreezeTable = {
		{0,		0, 	1,	0},
		{1,		0, 	5,	0},
		{2,		0, 	0,	0},
		{3,		0, 	0,	0},
		{4,		0, 	0,	0},
		{5,		0, 	1,	0},
		{14,	0, 	1,	0},
		{16,	0, 	0,	0},
		{6,		0, 	1,	0},
		{7,		0, 	1,	0},
		{512,	0, 	1,	0},
		{8,		0, 	0,	0},
		{9,		0, 	1,	0},
		{10,	0, 	1,	0},
		{11,	0, 	5,	0},
		{12,	0, 	5,	0},
		{32,	0, 	0,	0},
		{48,	0, 	0,	0},
		{64,	0, 	0,	0},
		{80,	0, 	0,	0},
		{96,	0, 	0,	0},
		{113,	0, 	1,	0},
		{114,	0, 	1,	0},
		{115,	0, 	1,	0},
		{116,	0, 	1,	0},
		{19,	1,	1,	1},
	};

	static final int[][] mBookmarkTable = {
		{0,		5, 	0,	0},
	};

	/**
	 * Composite checker whose only sub-check is an OnlyMainTextMarkChecker on the same manager,
	 * added in the constructor. It is a non-static inner class, so each instance keeps a reference
	 * to its enclosing ViewGroupEnableRuleSet.
	 */
	private class BookmarkGroupEnableChecker extends ComplexConditionChecker {
		public BookmarkGroupEnableChecker( RibbonCommandActivationManager manager ) {
			super(manager);
			this.addChecker( new OnlyMainTextMarkChecker(manager) );
		}
	}

	SimpleConditionChecker m_oUnProtectedSimpleChecker;
	SimpleConditionChecker m_oUnProtectedCaretChecker;

	SimpleConditionChecker m_oBookmarkGroupEnableChecker;

	public ViewGroupEnableRuleSet(RibbonCommandActivationManager commandManager) {
		super(commandManager);
		m_oUnProtectedSimpleChecker = new SimpleConditionChecker(commandManager);
		m_oUnProtectedSimpleChecker.setUnProtedted(true);
		m_oUnProtectedCaretChecker = new CaretDisabledChecker(commandManager);
		// Gets the same unprotected flag as the simple checker above.
		m_oUnProtectedCaretChecker.setUnProtedted(true);
		m_oBookmarkGroupEnableChecker = new BookmarkGroupEnableChecker(m_oManager);
		initEnableRuleMap();
	}

	private void initEnableRuleMap() {
		// Home Tab - Zoom 그룹.
		m_oEnableRuleMap.put( RibbonCommandEvent.VIEW_PAGE_WIDTH, 		   new CommandEnabler(mZoomTable, m_oUnProtectedSimpleChecker) );

		// Home Tab - Freeze 그룹.
		m_oEnableRuleMap.put( RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES,  new CommandEnabler(mFreezeTable, m_oUnProtectedCaretChecker) );
	}
}
