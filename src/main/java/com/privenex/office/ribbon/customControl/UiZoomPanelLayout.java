/*
 * A ribbon number picker that steps the Word editor's zoom through font-size steps 1 to 12.
 * getZoomRatioFromFontSize maps each step to a zoom ratio. A picked step is saved in the Word
 * activity's preference together with that ratio, and the ratio is sent to the core engine as the
 * zoom. onUpdateUnitStatus enables the picker from the ribbon's ZOOM_PANEL value. While the picker
 * is visible, it also resyncs the picker to the stored step with the listener detached, so the
 * resync sends nothing. preUpdateZoomStep holds the last step sent or read, so repeats are
 * dropped.
 */
package com.privenex.office.ribbon.customControl;

import android.content.Context;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.word.UxWordEditBaseActivity;

public class UiZoomPanelLayout extends UiHorizontalNumberPicker implements RibbonUnit.OnUpdateStatusListener, UiHorizontalNumberPicker.OnValueChangeListener
{

	/**
	 * Used when the stored step reads back as 0.
	 */
	private final int	FONTSIZE_DEFAULT		= 2;		// 기본값
	private final int	FONTSIZE_MIN			= 1;
	private final int	FONTSIZE_MAX			= 12;
	private final int	ZOOM_MIN				= 75;

	private int			preUpdateZoomStep		= 0;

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
		this.setMinValue(FONTSIZE_MIN);
		this.setMaxValue(FONTSIZE_MAX);

		this.setStep(1);
		this.setVariationValue(1);

		int n = getZoomFontSize();

		if (n == 0) {
			n = FONTSIZE_DEFAULT;
		}
		UpdateValues();
		this.setValue(n);
		this.setOnValueChangedListener(this);
		
	}

	public UiZoomPanelLayout(Context context)
	{
		super(context);
		init();
	}

	private void zoomFontSizeUpdate()
	{
		if (isShown()) {			// 버튼이 화면에 표시 되어 있을 때만 갱신한다.

			this.setOnValueChangedListener(null);

			setValue(getZoomFontSize());

			this.setOnValueChangedListener(this);

		}
	}

	private int getZoomFontSize()
	{
		// Requires the edit viewer to be a UxWordEditBaseActivity; any other viewer fails this
		// cast.
		return ((UxWordEditBaseActivity) CommonContext.getEditViewer()).getPrefZoomFontSize();
	}


	@Override
	public void onValueChange(View picker, float oldVal, final float newVal) {

		int newNum = (int) newVal;
		// The ratio is worked out before the repeat check, but it is only used when the step has
		// changed.
		final int zoomRatio = getZoomRatioFromFontSize(newNum);

		if (newNum != preUpdateZoomStep) {
			if (CommonContext.getEditViewer() instanceof UxWordEditBaseActivity)
				((UxWordEditBaseActivity) CommonContext.getEditViewer()).setPrefZoomFontSize(newNum, zoomRatio);
			CoCoreFunctionInterface.getInstance().setZoom(zoomRatio);
			preUpdateZoomStep = newNum;

		}
	}

	@Override
	public void onUpdateUnitStatus(IRibbonUnit unit)
	{

		if (updateEnable()) {
			this.setEnabled(true);
			if(CommonContext.getEditViewer() instanceof UxWordEditBaseActivity)
				preUpdateZoomStep = ((UxWordEditBaseActivity) CommonContext.getEditViewer()).getPrefZoomFontSize();
			zoomFontSizeUpdate();
		} else{
			this.setEnabled(false);
		}
	}

	public boolean updateEnable()
	{
		if (CommonContext.getEditViewer() instanceof UxDocViewerBase) {
			return ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(RibbonCommandEvent.ZOOM_PANEL);
		}

		return false;
	}

	private int getZoomRatioFromFontSize(int nFontSize)
	{

		int nRatio = ZOOM_MIN;			// Step 당 10 %

		// Each step adds 10 to a base of 75: step 1 gives 75, step 2 gives 85 and step 12 gives
		// 185.
		int newNum = (nFontSize - 1) * 10 + nRatio;

		// The result is scaled by 100, so step 2 reaches setZoom as 8500.
		return newNum * 100;
	}

}
