/*
 * Holds the plain-text viewer's commands: an encoding picker shown as a font-face style unit, an
 * encoding panel button, a font size unit, and screen brightness and filter controls. On non-phone
 * devices getChooseCommands rewrites the last two entries into fragment-backed NORMAL items before
 * returning the array.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

class CommandItemListText extends CommandItemList
{
	/**
	 * The encoding picker and size units pass 0 for both icon and label, unlike the others;
	 * CommandTableManager.getAllIconResIds skips such zero icons.
	 */
	private CommandItem []m_TxtCommandItemArray = {
		new CommandItem(RibbonCommandEvent.TXT_ENCODING,							1,				"com.privenex.office.uxcontrol.fragment.text.UiHomeEncodingFragment",	UnitType.FONT_FACE,		0,								0),
		new CommandItem(RibbonCommandEvent.PANEL_TXT_ENCODING,						1,				"com.privenex.office.uxcontrol.fragment.text.UiHomeEncodingFragment",	UnitType.NORMAL,		R.drawable.vi_ico_encoding,		R.string.string_texteditor_pref_encoding),
		new CommandItem(RibbonCommandEvent.TXT_SIZE,								1,				"com.privenex.office.uxcontrol.fragment.common.UiHomeFontSizeFragment",	UnitType.FONT_SIZE,		0,								0),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,							1,				null,									UnitType.SCREEN_BRIGHT,	R.drawable.vi_ico_brightness,	R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER,							1,				null,									UnitType.SCREEN_FILTER,	R.drawable.vi_ico_readbg,		R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands()
	{
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			int length = m_TxtCommandItemArray.length;
			// Of five entries, slots 3 and 4 are replaced; the first three keep their handlers on
			// every device.
			m_TxtCommandItemArray[length-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment", UnitType.NORMAL, R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			m_TxtCommandItemArray[length-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment", UnitType.NORMAL, R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
		return m_TxtCommandItemArray;
	}
}
