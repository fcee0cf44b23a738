/*
 * Contract for a sheet tab bar driven by the sheet editing screen: building its views, listing
 * sheets by index, adding and selecting a sheet, scrolling to it and showing or hiding the bar. It
 * also has hooks for orientation, locale and screen-overflow checks.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.os.Handler;
import android.view.View;

/**
 * 시트 탭 줄 (태블릿: UiSheetbar, 폰 리본: UiRibbonSheetBarList). 시트 편집 화면이 이것으로 다룬다.
 */
public interface UiSheetBarInterface {
	void createView();
	void constructSheetbar();
	int getSheetItemCount();
	String getSheetItemString(int nSheetIndex);
	void addSheet(int nInsertedSheetIndex);
	void setSelectedSheet(int nSheetIndex);
	int getSelectedIndex();
	void moveSheetbarScroll(int nSelectedIndex);
	void show(boolean bShow);
	boolean isShow();
	void showRibbon(boolean bShow);
	void setShowPanel(boolean bShowPanel);
	void showAnimation(boolean bShow);
	View getNativeView();
	void dissmissPopupButton();
	void onChangeOrientation(int nOrientation);
	void initializeSheetCellInfo();
	void onLocale();
	void checkSheetItemsScreenOver();
	Handler getHandler();
}
