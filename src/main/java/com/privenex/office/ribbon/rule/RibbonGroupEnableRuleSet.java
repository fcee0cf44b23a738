/*
 * Decides whether one ribbon command may be used. Each concrete rule set fills m_oEnableRuleMap;
 * RibbonCommandActivationManager asks hasRule and then isEnabled, which hands the manager's
 * current object type and document type to that command's CommandEnabler. The enabler picks the
 * table row for the object type and the column for the document type. A CHECK value passes the
 * decision to its checker, which reads the manager's document type and the engine's sheet
 * protection.
 */
package com.privenex.office.ribbon.rule;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 리본 명령의 활성화 규칙 묶음. 명령마다 CommandEnabler 하나를 m_oEnableRuleMap 에 넣는다.
 */
public abstract class RibbonGroupEnableRuleSet {

	/** 표의 값: 0 비활성, 1 활성, 5 checker 가 판단 */
	public static final int DISABLE = 0;
	public static final int ENABLE = 1;
	public static final int CHECK = 5;

	protected final RibbonCommandActivationManager m_oManager;
	protected final Map<RibbonCommandEvent, CommandEnabler> m_oEnableRuleMap = new HashMap<RibbonCommandEvent, CommandEnabler>();

	public RibbonGroupEnableRuleSet(RibbonCommandActivationManager manager) {
		m_oManager = manager;
	}

	public boolean hasRule(RibbonCommandEvent event) {
		return m_oEnableRuleMap.containsKey(event);
	}

	/** 이 묶음에 규칙이 있는 명령만 불러야 한다. */
	public boolean isEnabled(RibbonCommandEvent event) {
		return m_oEnableRuleMap.get(event).isEnabled(m_oManager.getObjType(), m_oManager.getDocType());
	}

	/**
	 * 기본 조건 검사. 하위 클래스는 자기 조건을 더한 뒤 super.check() 로 기본 조건을 묻는다.
	 * 기본 조건: 시트 문서에서 현재 시트가 보호되어 있으면 비활성 (unprotected 로 표시한 checker 는 보호와 상관없이 활성).
	 */
	public static class SimpleConditionChecker {
		protected final RibbonCommandActivationManager m_oManager;
		/**
		 * The engine interface is taken once, when the checker is made, not on each check.
		 */
		protected final CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
		private boolean m_bUnProtected = false;

		public SimpleConditionChecker(RibbonCommandActivationManager manager) {
			m_oManager = manager;
		}

		public void setUnProtedted(boolean bUnProtected) {
			m_bUnProtected = bUnProtected;
		}

		public boolean check() {
			if (m_bUnProtected)
				return true;
			// Only a protected current sheet in a document of type 2 fails: with docType 2 and a
			// protected sheet the result is false, and with any other document type it is true.
			return !(m_oManager.getDocType() == 2 && mCoreInterface.isCurrentSheetProtected());
		}
	}

	/** 더한 checker 가 모두 통과하고 기본 조건도 통과해야 활성. */
	public static class ComplexConditionChecker extends SimpleConditionChecker {
		private final List<SimpleConditionChecker> m_oCheckers = new ArrayList<SimpleConditionChecker>();

		public ComplexConditionChecker(RibbonCommandActivationManager manager) {
			super(manager);
		}

		public void addChecker(SimpleConditionChecker checker) {
			m_oCheckers.add(checker);
		}

		@Override
		public boolean check() {
			// The added checkers run in the order they were added, and the first failure stops the
			// loop; the base condition is asked last.
			for (SimpleConditionChecker checker : m_oCheckers) {
				if (!checker.check())
					return false;
			}
			return super.check();
		}
	}

	/**
	 * 객체 종류별 표로 명령의 활성 여부를 정한다. 표의 행은 {객체 종류, Word, Sheet, Slide} 이고
	 * 값은 DISABLE/ENABLE/CHECK 이다. 표에 없는 객체 종류는 비활성이다.
	 * HWP 는 Word 칸을 쓰고, 그 밖의 문서(PDF, Text)는 표와 상관없이 checker 가 판단한다.
	 */
	public static class CommandEnabler {
		private final int[][] m_aTable;
		private final SimpleConditionChecker m_oChecker;

		public CommandEnabler(int[][] table, SimpleConditionChecker checker) {
			m_aTable = table;
			m_oChecker = checker;
		}

		private static int column(int docType) {
			switch (docType) {
				case 1:
				case 6:
					return 1;
				case 2:
					return 2;
				case 3:
					return 3;
				default:
					return -1;
			}
		}

		public boolean isEnabled(int objType, int docType) {
			int col = column(docType);
			// Without a column the table is never read, and a missing checker means enabled.
			if (col < 0)
				return m_oChecker == null || m_oChecker.check();
			// The first row whose first entry equals objType decides; later rows for the same type
			// are never read. With the row {objType, 1, 5, 0} and docType 2, the column is 2, the
			// value is CHECK and the checker decides.
			for (int[] row : m_aTable) {
				if (row[0] != objType)
					continue;
				switch (row[col]) {
					case ENABLE:
						return true;
					case CHECK:
						return m_oChecker == null || m_oChecker.check();
					// Any other value, 0 included, disables the command.
					default:
						return false;
				}
			}
			return false;
		}
	}
}
