/*
 * Supplies the spreadsheet's ribbon commands: a freeze-panes toggle plus screen brightness and
 * screen filter entries. On devices that are not phones, getChooseCommands swaps the last two
 * entries for fragment-backed NORMAL items, so there they open panels instead of using their
 * dedicated unit types.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

class CommandItemListSheet extends CommandItemList
{
	/**
	 * The brightness and filter items must stay in the last two slots, because getChooseCommands
	 * overwrites by position counted from the end.
	 */
	private CommandItem []m_SheetCommandItemArray = {
		new CommandItem(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES,				1,	"com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager", 	UnitType.CHECKABLE,		R.drawable.p7_rb_btn_freeze,	R.string.string_sheet_contextmenu_tools_freeze),		
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,							1,				null, 					UnitType.SCREEN_BRIGHT,		R.drawable.vi_ico_brightness,	R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER,							1,				null, 					UnitType.SCREEN_FILTER,		R.drawable.vi_ico_readbg,		R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands()
	{
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			int length = m_SheetCommandItemArray.length;
			// With three entries, length-2 and length-1 are slots 1 and 2; the write goes into
			// this instance's own array, so the change persists for later calls.
			m_SheetCommandItemArray[length-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment", UnitType.NORMAL, R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			m_SheetCommandItemArray[length-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment", UnitType.NORMAL, R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
		return m_SheetCommandItemArray;
	}
}
