/*
 * Enables a ribbon group when the sheet selection spans more than one cell and differs from the
 * active range, and then only if the base rule agrees. Every other selection returns false. Both
 * helpers read the cell info fetched once from the core singleton.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class SheetCellCountChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public SheetCellCountChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public boolean check() {
		EV.SHEET_CELL_INFO cellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();

		// 두개 이상의 RANGE 이면서 1X1이 아닌 경우
		if( isMultiRangeSelected(cellInfo) && !isOneCellSelected(cellInfo)) {
			return super.check();
		}
		
		return false;
	}

	/**
	 * True when the selected range covers more than one column or row. For example, nCol1 0 and
	 * nCol2 1 give true even when the selection is a single row.
	 */
	public boolean isMultiRangeSelected(EV.SHEET_CELL_INFO cellInfo) {
		return cellInfo.tSelectedRange.nCol1 < cellInfo.tSelectedRange.nCol2 || 
					cellInfo.tSelectedRange.nRow1 < cellInfo.tSelectedRange.nRow2 ;
	}
	
	/**
	 * True only when all four bounds of the selected range equal those of the active range. For
	 * example, selected rows 0..2 against an active row 0..0 give false, which lets check proceed.
	 */
	public boolean isOneCellSelected(EV.SHEET_CELL_INFO cellInfo) {
		return cellInfo.tSelectedRange.nCol1 == cellInfo.tActiveRange.nCol1 &&
				cellInfo.tSelectedRange.nCol2 == cellInfo.tActiveRange.nCol2 &&
				cellInfo.tSelectedRange.nRow1 == cellInfo.tActiveRange.nRow1 &&
				cellInfo.tSelectedRange.nRow2 == cellInfo.tActiveRange.nRow2;
	}
}
