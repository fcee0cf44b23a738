/*
 * Keeps one shared manager for the ribbon's enable rules and answers whether a command is active.
 * getInstance reuses it while the same activity and document type ask, updating only the object
 * type, and replaces it otherwise. The rule sets built in the constructor read the document and
 * object type back from the manager at each question, and getActValue returns the answer of the
 * first rule set that has a rule for the command.
 */
package com.privenex.office.ribbon.rule;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.ruleset.PenGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.ruleset.ViewGroupEnableRuleSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 문서 화면 하나의 리본 명령 활성 여부를 정한다. 문서 종류와 현재 선택된 객체 종류를 기억하고,
 * 활성 규칙 묶음(View, Pen)에서 명령의 규칙을 찾아 판단한다. 규칙이 없는 명령은 항상 활성이다.
 */
public class RibbonCommandActivationManager {

	private static RibbonCommandActivationManager sInstance = null;

	private final Activity m_oEditor;
	private final int m_nDocType;
	private int m_nObjType;
	private final List<RibbonGroupEnableRuleSet> m_oRuleSets = new ArrayList<RibbonGroupEnableRuleSet>();

	private RibbonCommandActivationManager(Activity editor, int docType, int objType) {
		m_oEditor = editor;
		m_nDocType = docType;
		m_nObjType = objType;
		// View is added before Pen, so if both held a rule for one command, the View rule would
		// decide.
		m_oRuleSets.add(new ViewGroupEnableRuleSet(this));
		m_oRuleSets.add(new PenGroupEnableRuleSet(this));
	}

	/** 화면이나 문서 종류가 바뀌면 새로 만든다. 같으면 객체 종류만 다시 정한다. */
	public static synchronized RibbonCommandActivationManager getInstance(Activity editor, int docType, int objType) {
		// The activity is compared by identity, so a new activity object always gets a new
		// manager, even for the same document type.
		if (sInstance == null || sInstance.m_oEditor != editor || sInstance.m_nDocType != docType)
			sInstance = new RibbonCommandActivationManager(editor, docType, objType);
		else
			sInstance.m_nObjType = objType;
		return sInstance;
	}

	public Activity getEditor() {
		return m_oEditor;
	}

	public int getDocType() {
		return m_nDocType;
	}

	public int getObjType() {
		return m_nObjType;
	}

	public void setObjType(int objType) {
		m_nObjType = objType;
	}

	public boolean getActValue(RibbonCommandEvent event) {
		for (RibbonGroupEnableRuleSet ruleSet : m_oRuleSets) {
			if (ruleSet.hasRule(event))
				return ruleSet.isEnabled(event);
		}
		return true;
	}
}
