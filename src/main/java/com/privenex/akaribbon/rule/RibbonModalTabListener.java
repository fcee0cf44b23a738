package com.privenex.akaribbon.rule;

/**
 * 현재 탭이 Modal 포함 정보를 알려주는 부분을 위한 인터페이스
 */
public interface RibbonModalTabListener {
	
	/**
	 * Modal 탭이 경우 true를 반환한다. 
	 */
	boolean isModal();
	/**
	 * Modal 탭에서 닫기 항목에서 동작하는 부분이다.
	 */
	void onClose();
}
