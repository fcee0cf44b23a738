/*
 * Three states, declared in order from most to least space used.
 */
package com.privenex.akaribbon.rule;

/**
 * 유닛의 표시 상태. FULL 은 아이콘과 글자, SHRINK 는 아이콘만, INVISIBLE 은 보이지 않음.
 * 그룹 크기 조절 규칙이 유닛마다 정한다.
 */
public enum UnitDisplayState {
	FULL,
	SHRINK,
	INVISIBLE
}
