/*
 * Stores popup alignment as one int bit set, horizontal flags in the low three bits and vertical
 * flags in bits 8 and 16; each setter replaces one group and keeps the other.
 */
package com.privenex.office.uxcontrol.inlinepopup;

public class PopupStyle {

	/**
	 * 팝업 정렬 플래그
	 */
	public interface PopupGravity {
			int LEFT 	= 1;
			int RIGHT 	= 2;
			int HORIZONTAL_CENTER = 4;

			int BOTTOM 	= 8;
			int TOP 	= 16;
	}
	
	/**
	 * toast 팝업 타입
	 */
	public interface TextPopupGravity {

		int TOASTPOPUP_TYPE_UP_LEFT = 0;		// point left top
		int TOASTPOPUP_TYPE_UP_CENTER = 1;	// point center top
		int TOASTPOPUP_TYPE_UP_RIGHT = 2;		// point right top
		
		int TOASTPOPUP_TYPE_DOWN_LEFT = 3;	// point left buttom
		int TOASTPOPUP_TYPE_DOWN_CENTER = 4;	// point center buttom
		int TOASTPOPUP_TYPE_DOWN_RIGHT = 5;	// point right buttom
		
		int TOASTPOPUP_TYPE_MORE = 6;
	}
	
	private int mPopupStyle;
	
	public PopupStyle() {
		initSytle();
	}
	
	public void initSytle() {
		// The default center-top style is 4 | 16 = 20.
		mPopupStyle = PopupGravity.HORIZONTAL_CENTER | PopupGravity.TOP;
	}
	
	
	public void setHorizontal(int gravity) {
		
		if(PopupGravity.HORIZONTAL_CENTER < gravity) {
			return;
		}

		// Masking with 24 keeps only the vertical bits: from 20, setHorizontal(LEFT) gives 16,
		// then 17.
		mPopupStyle &= 24;
		mPopupStyle |= (gravity);
	}
	
	public void setVertical(int gravity) {
		
		// Values below BOTTOM are ignored, so horizontal flags are not stored here.
		if(PopupGravity.BOTTOM > gravity) {
			return;
		}

		mPopupStyle &= 0x7;
		mPopupStyle |= (gravity);
	}
	
	public int getStyle() {
		return mPopupStyle;
	}
	
	public int getHorizontalStyle() {
		return mPopupStyle & 0x7;
		
	}
	public int getVerticalStyle() {
		return mPopupStyle & 0x18;
	}
}
