/*
 * A ribbon number picker that shows the current editor's font size and sets it. init sets a
 * whole-number formatter and a range chosen from the viewer's document type. It then takes a
 * starting value from getFontSize, using 10 when that returns 0, and registers the picker as its
 * own change listener. When the user picks a size, onValueChange stores it in the text editor's
 * preference if that activity is active, and always sends it to the core engine.
 * onUpdateUnitStatus enables or disables the picker from the ribbon's FONT_SIZE_PANEL value and
 * resyncs the shown size while the picker is visible.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiFontSizePanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener
{

	private final int	DEFAULT_FONT_SIZE	= 10;

	/**
	 * Holds the last size sent to the engine or read back from it. A change equal to this value is
	 * not forwarded, so a resync never sends the same size again.
	 */
	private int preUpdateFontSize			= 0;

	private void init()
	{
		this.setFormatter(new Formatter()
		{

			@Override
			public String format(float value)
			{
				return Integer.toString((int) value);
			}
		});

		this.setCriterionPointValue(0);

		// 사이즈 범위
		int docType = 0;
		// docType stays 0 when the viewer is not a UxOfficeBaseActivity, which gives the default
		// range of 1 to 72.
		if (CommonContext.getEditViewer() instanceof UxOfficeBaseActivity) {
			docType = ((UxOfficeBaseActivity) CommonContext.getEditViewer()).getDocType();
		}

		// For example, document type 3 gets a range of 8 to 96, and type 2 or 6 gets 6 to 72.
		if (docType == 2 || docType == 6) {
			this.setMinValue(6);
		} else if( docType == 1 || docType == 3) {
			this.setMinValue(8);
		} else {
			this.setMinValue(1);
		}

		if( docType == 3 ) {
			this.setMaxValue(96);
		} else {
			this.setMaxValue(72);
		}
		this.setStep(1);
		this.setVariationValue(5);

		int n = getFontSize();

		if (n == 0) {
			n = DEFAULT_FONT_SIZE;
		}
		UpdateValues();
		this.setValue(n);
		this.setOnValueChangedListener(this);
	}
	
	public UiFontSizePanelLayout(Context context)
	{
		super(context);
		init();
	}//constructor

	private void fontSizeUpdate()
	{
		if (isShown())
		{			// 버튼이 화면에 표시 되어 있을 때만 갱신 한다.
			// Detaching the listener while writing the engine's size stops onValueChange from
			// sending that same size straight back to the engine.
			this.setOnValueChangedListener(null);
			setValue(getFontSize());
			this.setOnValueChangedListener(this);
		}
	}

	private int getFontSize()
	{
		if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
			return ((UxTextEditorActivity)CommonContext.getEditViewer()).getPrefFontSize();
		else
			return CoCoreFunctionInterface.getInstance().getFontSize();
	}

	@Override
	public void onValueChange(View picker, float fvalue, float newFNum) {
		
		int newNum = (int)newFNum;
		if (newNum != preUpdateFontSize)
		{
			if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
				((UxTextEditorActivity)CommonContext.getEditViewer()).setPrefFontSize(newNum);
			CoCoreFunctionInterface.getInstance().setFontSize(newNum);
			preUpdateFontSize = newNum;
		}
	
	}
	
	@Override
	public void onUpdateUnitStatus(IRibbonUnit unit)
	{

		if (updateEnable()) {
			this.setEnabled(true);
			// Recording the current size before the resync also means a later user pick equal to
			// it is dropped as a repeat.
			if(CommonContext.getEditViewer() instanceof UxTextEditorActivity)
				preUpdateFontSize = ((UxTextEditorActivity)CommonContext.getEditViewer()).getPrefFontSize();
			else
				preUpdateFontSize = CoCoreFunctionInterface.getInstance().getFontSize();
			fontSizeUpdate();
		} else {
			this.setEnabled(false);
		}
	}

	public boolean updateEnable()
	{

		if (CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.FONT_SIZE_PANEL);
		}

		return false;
	}

}
