package com.privenex.office.uxcontrol.uicontrol.common;

/**
 *	ColorPicker color가 변경될때 CallBack 받을 interface
 */
public interface ColorPickerListener
{
	/** Color의 각 component(alpha, r, g, b)를 확인해서 사용한다.*/
	void onColorChanged(int color, int position);
	/**
	 * Whether the alpha component of the reported color is meant to be used.
	 */
	boolean isUseAlpha();
}
