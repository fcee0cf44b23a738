/*
 * Ribbon command handler for the sheet editor that adds freeze panes, sheet protection and filter
 * state to RibbonSingleFunctionManager. execute toggles freeze panes through the core, and
 * isChecked reads the freeze, protection and filter states from the core. isEnable blocks
 * protection while the document has a pivot table or a cell is being edited. It blocks clearing
 * the filter until the core reports a filter change made by a command. Otherwise it uses the
 * ribbon provider's action value. The constructor casts the context to UxSheetEditorActivity.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class RibbonSheetSingleFunctionManager extends RibbonSingleFunctionManager {

	public interface SHEET_VALIGN_TYPE{
		public static final int VALIGN_TOP			= 	0;
		public static final int VALIGN_MIDDLE		= 	1;
		public static final int VALIGN_BOTTOM		= 	2;
		public static final int VALIGN_JUSTIFY		= 	3;
		public static final int VALIGN_DISTRIBUTE	= 	4;	//vert

	}

	public interface SHEET_HALIGN_TYPE{

		public static final int HALIGN_GENERAL			= 	0;
		public static final int HALIGN_LEFT				= 	1;
		public static final int HALIGN_CENTER			= 	2;
		public static final int HALIGN_RIGHT			= 	3;
		public static final int HALIGN_FILL				= 	4;
		public static final int HALIGN_JUSTIFY			= 	5;
		public static final int HALIGN_CENTER_CONTINUOUS= 	6;
		public static final int HALIGN_DISTRIBUTE		= 	7;	//hor
	}

private UxSheetEditorActivity	mActivity;

	public RibbonSheetSingleFunctionManager(Context context) {
		super(context);
		mActivity = (UxSheetEditorActivity) context;
	}//constructor

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent eventId, Object... objArr) {

		switch (eventId) {
		/********************************************************************
		 * View Tab
		 ********************************************************************/
		case VIEW_SHEET_FREEZE_PANES:		mCoreInterface.setFixFrame();									return true;

		default:													return super.execute(category, eventId, objArr);
		}
	}

	@Override
	public boolean isChecked(RibbonCommandEvent eventId) {
		switch (eventId) {
		/********************************************************************
		 * View Tab
		 ********************************************************************/
		case VIEW_SHEET_FREEZE_PANES:		return mCoreInterface.isFreezeSheet();

		case PROTECT_AND_UNPROTECT_SHEET:					return mCoreInterface.isCurrentSheetProtected();

		case CELL_FILTER:
			return mCoreInterface.getIsSheetFilterEnable();
		default: return super.isChecked(eventId);
		}
	}
	@Override
	public boolean isEnable(RibbonCommandEvent eventId) {
		switch ( eventId ) {

		// This case returns directly, so the ribbon provider is never consulted for sheet
		// protection.
		case PROTECT_AND_UNPROTECT_SHEET:
		    if( ((UxSheetEditorActivity)mContext).IsPivotTableInDoc() || mActivity.isEditingCell() )
				return false;
			else
				return true;
		case CELL_FILTER_CLEAR:
			if( !mCoreInterface.isSheetFilterStateChangedByCommand() ){
				return false;
			}
			// When the filter state did change, break leads on to the ribbon-provider check below
			// rather than returning true.
			break;
		}
				
		// Every event not settled above uses the provider's action value, without calling the
		// superclass. A context that is not a UxDocViewerBase enables everything.
		if( mContext instanceof UxDocViewerBase ){
			return ((UxDocViewerBase)mContext).getRibbonProvider().getRibbonCommandActValue(eventId);
		} else {
			return true;
		}
	}
	/**
	 * Bit 0x20 of dwCellType marks merged cells. The value -1 is excluded because every bit is set
	 * in it.
	 */
	private boolean isMergedCells(EV.SHEET_FORMAT_INFO tFormatInfo)
	{
		// 1 0 0 0 0 0 : merged_cells
		if( (tFormatInfo.dwCellType & 0x20L) != 0 && tFormatInfo.dwCellType != -1L )
			return true;
		
		return false;
	}
	
	/**
	 * A dwCellType of 0 counts as an empty cell.
	 */
	private boolean isEmptyCell(EV.SHEET_FORMAT_INFO tFormatInfo)
	{
		if( tFormatInfo.dwCellType == 0L )
			return true;
		
		return false;
	}
	/**
	 * True only when the core's cell type is exactly 256.
	 */
	private boolean isSingleCell()
	{
		if( mCoreInterface.getCellType() == 256 )
			return true;
		
		return false;
	}
}
