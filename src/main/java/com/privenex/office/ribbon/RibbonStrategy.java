/*
 * Behaviour each ribbon implements its own way: hooks for layout and initial setup, view and full
 * mode, the soft keyboard, action mode, ribbon content show/hide, orientation changes and
 * back-press checks.
 */
package com.privenex.office.ribbon;

/**
 * 리본별로 서로 다르게 구현되는 동작을 정의한 인터페이스
 */
public interface RibbonStrategy {

	void initLayoutMargin();

	void onChangeViewMode( boolean bView );

	void onSoftKeyboardLayoutChange(boolean bShow);
	
	void onKeyboardHideUpdate();
	
	void setFitViewMode();

	void setFullMode(boolean bFullEditMode);
	
	void onActionModeStart();
	
	void onActionModeFinish();
	
	void initialize();

	boolean onBackPressCheck();
	
	void onRibbonContentShowHide( boolean isShow );
	
	void onOrientationChanged( int newOrientation );
	
	
}
