/*
 * Plain mutable margins with public fields; the constructor goes through setMargins, so both paths
 * assign the values the same way.
 */
package com.privenex.akaribbon.rule.resize;

/**
 * 유닛/그룹 가장자리 여백(pixel). 생성자와 setMargins 모두 left, top, right, bottom 순서이다.
 */
public class Insets {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Insets(int left, int top, int right, int bottom) {
		setMargins(left, top, right, bottom);
	}

	public void setMargins(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
