/*
 * Defines the commands shared by the document and hwp types: a text style panel, a view-mode list
 * drawn as a font-face style unit with no icon or label, and screen brightness and filter
 * controls. getChooseCommands returns this array, replacing its last two entries on any device
 * that is not a phone.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

class CommandItemListWordHwp extends CommandItemList
{
	/**
	 * Only four entries, so the view-mode item at slot 1 sits directly before the two that
	 * getChooseCommands overwrites.
	 */
	private CommandItem []m_DocumentCommandItemArray = {
	new CommandItem(RibbonCommandEvent.TEXT_STYLE,				1,	"com.privenex.office.uxcontrol.fragment.word.UiHomeTextStyleFragment",					UnitType.NORMAL,		R.drawable.p7_rb_btn_stylefont,	R.string.string_word_style),
	new CommandItem(RibbonCommandEvent.VIEW_MODE_LIST,			1,	"com.privenex.office.uxcontrol.fragment.word.UiViewModeFragment",					UnitType.FONT_FACE,		0,								0),
	new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,			1,				null, 												UnitType.SCREEN_BRIGHT,	R.drawable.vi_ico_brightness,	R.string.str_screen_bright),
	new CommandItem(RibbonCommandEvent.SCREEN_FILTER,			1,				null, 												UnitType.SCREEN_FILTER,	R.drawable.vi_ico_readbg,		R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands()
	{
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			int length = m_DocumentCommandItemArray.length;
			// Slots 2 and 3 receive new items whose handler classes name the brightness and filter
			// fragments.
			m_DocumentCommandItemArray[length-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment", UnitType.NORMAL, R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			m_DocumentCommandItemArray[length-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment", UnitType.NORMAL, R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
		return m_DocumentCommandItemArray;
	}

}
