/*
 * Stands in for an IRibbonUnit that does nothing. Every setter, layout call and action (execute,
 * shortcut, show, hide) discards its arguments and returns at once. Every getter returns null, 0
 * or false. No state is kept, so calls in any order give the same results.
 */
package com.privenex.akaribbon.rule.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitFocusOutListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;

/**
 * None of the overrides touches a view or a field. Code that treats this object as a real unit
 * therefore sees no view, no command and no size.
 */
public class IRibbonUnitImplBeautifier implements IRibbonUnit {

	@Override
	public Insets getInsets() {
		// Returns null instead of an Insets object, so reading left, top, right or bottom from the
		// result throws NullPointerException.
		return null;
	}

	@Override
	public void setOnFocusChangeListener(RibbonUnit.OnFocusChangeListener focusListener) {

	}

	@Override
	public void setOnOtherUnitExecutedListener(
			RibbonUnit.OnOtherUnitExecutedListener otherListener) {

	}

	@Override
	public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {

	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event) {

	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event,
			String shortcut) {

	}

	@Override
	public RibbonCommand getRibbonCommand() {
		return null;
	}

	@Override
	public RibbonCommandEvent getRibbonCommandEvent() {
		return null;
	}

	@Override
	public View getView() {
		// There is no view, so adding the result to a ViewGroup passes null.
		return null;
	}

	@Override
	public void buildUnitView() {

	}

	@Override
	public void setInsets(int start_x, int start_y, int width, int height) {

	}

	@Override
	public void setUnitRect(int left, int top, int right, int bottom) {

	}

	@Override
	public void getUnitViewLocation(int[] value) {

	}

	@Override
	public int getHeight(UnitDisplayState state) {
		// Returns 0 for every display state, including FULL and SHRINK, so a row layout gives this
		// unit no width or height.
		return 0;
	}

	@Override
	public int getWidth(UnitDisplayState state) {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public void doLayout() {

	}

	/**
	 * Executing does nothing, and setRibbonCommandExecutor does not store an executor either.
	 */
	@Override
	public void requestExecute() {

	}

	@Override
	public void runShortcut() {

	}

	@Override
	public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener listener) {

	}

	@Override
	public void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener listener) {

	}

	@Override
	public void setUncheckIfPossible() {

	}

	@Override
	public void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener listener) {

	}

	@Override
	public boolean hasToBeNotifiedUpdateStatus() {
		// False, so a caller that checks this flag skips status updates for this unit.
		return false;
	}

	@Override
	public void setTextWithResId(int resId) {

 	}

	@Override
	public void setDisplayStateSize(UnitDisplayState state, int width, int height) {
		
	}

	@Override
	public void setDisplayState(UnitDisplayState state) {
		
	}

	@Override
	public void setDisplayStateIcon(UnitDisplayState state, int resId) {
		
	}

	@Override
	public void setDefaultWidthOption(int defaultWidthOption) {
		
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public UnitDisplayState getDisplayState() {
		// The display state is null, so comparisons against UnitDisplayState.FULL or SHRINK never
		// match.
		return null;
	}

	@Override
	public RibbonUnitPriority getPriority() {
		// Priority is null whatever was passed to setPriority, because that setter keeps nothing.
		return null;
	}

	@Override
	public void setPriority(RibbonUnitPriority priority) {
		
	}

	@Override
	public void setUseCustomSize(boolean useCustomSize) {
		
	}

	@Override
	public boolean getUseCustomSize() {
		return false;
	}

	@Override
	public String getShortcut() {
		// No shortcut is kept, even when one is passed to the three-argument setCommand.
		return null;
	}

	@Override
	public void revealShortcut(boolean redraw) {
	}

	@Override
	public void setShortcutView(FrameLayout v) {
	}

	@Override
	public void setFocusOutListener(RibbonUnitFocusOutListener listener) {
	}
}
