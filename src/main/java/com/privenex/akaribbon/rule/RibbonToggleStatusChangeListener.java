/*
 * A single callback whose argument identifies which unit changed.
 */
package com.privenex.akaribbon.rule;

/**
 * 토글 유닛이 실행(체크)되었을 때 알림을 받는다. RibbonToggleGroup 이 나머지 유닛의 체크를 푼다.
 */
public interface RibbonToggleStatusChangeListener {
	void onChange(IRibbonUnit ribbonUnit);
}
