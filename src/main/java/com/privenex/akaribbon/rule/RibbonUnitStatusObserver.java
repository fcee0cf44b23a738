/*
 * Eight callbacks, one per kind of change. Only notifyUnitExecuted carries data; the others tell
 * an observer what kind of change happened but not the new value.
 */
package com.privenex.akaribbon.rule;

/**
 * RibbonNotificationCenter 가 상태 변화를 알리는 대상(유닛, 그룹).
 */
public interface RibbonUnitStatusObserver {
	void notifyEnableStatusChanged();
	void notifyCheckStatusChanged();
	void notifyVisibleStatusChanged();
	void notifyUnitStatusUpdate();
	void notifyTabChanged();
	void notifyUnitExecuted(IRibbonUnit unit);
	void notifyHidableStatusChanged();
	void notifyLocaleStatusChanged();
}
