/*
 * Lists the presentation ribbon commands: slide-show starts, hiding the current slide,
 * single-slide view, fit-to-window, slide notes, and screen brightness and filter controls, all
 * routed to the slide function manager except the last two. getChooseCommands returns the same
 * array every time, first replacing the trailing brightness and filter entries with
 * fragment-backed NORMAL items when the device is not a phone.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

class CommandItemListSlide extends CommandItemList
{
	/**
	 * Eight entries; the three slide-show items pass 2 as the second argument while the rest pass
	 * 1. The brightness and filter entries name no handler class and rely on their dedicated unit
	 * types, which only phones keep.
	 */
	private CommandItem []m_SlideCommandItemArray = {
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING,		2,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.NORMAL, 		R.drawable.p7_rb_btn_slideshowfirst,	R.string.dm_slide_show_start_first_page),
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE,		2,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.NORMAL,		R.drawable.p7_rb_btn_slideshownow,		R.string.dm_slide_show_start_current_page),
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE,			2,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.CHECKABLE,		R.drawable.p7_rb_btn_slidehide,			R.string.string_ribbon_unit_name_slide_show_current_page_hide),
		new CommandItem(RibbonCommandEvent.VIEW_SINGLE_SLIDE,				1,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.CHECKABLE,		R.drawable.vi_ico_separate,				R.string.string_slide_menu_single_slide_view),
		new CommandItem(RibbonCommandEvent.VIEW_FIT_WINDOW,					1,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.NORMAL,		R.drawable.vi_ico_fitslide,				R.string.string_ribbon_unit_name_fit_to_window),
		new CommandItem(RibbonCommandEvent.VIEW_SLIDE_NOTE,					1,	"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",	UnitType.CHECKABLE,		R.drawable.p7_rb_btn_slidenote,			R.string.string_slideeditor_mainmenu_view_slide_note),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,							1,				null, 					UnitType.SCREEN_BRIGHT,		R.drawable.vi_ico_brightness,			R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER,							1,				null, 					UnitType.SCREEN_FILTER,		R.drawable.vi_ico_readbg,				R.string.str_screen_filter),
	};

	@Override
	public CommandItem[] getChooseCommands()
	{
		// The device check runs on every call; on a non-phone each call allocates two fresh items
		// again, while on a phone the array comes back untouched.
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			int length = m_SlideCommandItemArray.length;
			// Here length is 8, so slots 6 and 7 are overwritten; appending a command after the
			// filter entry would make these writes replace the wrong items.
			m_SlideCommandItemArray[length-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment", UnitType.NORMAL, R.drawable.vi_ico_brightness, R.string.str_screen_bright);
			m_SlideCommandItemArray[length-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, 1, "com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment", UnitType.NORMAL, R.drawable.vi_ico_readbg, R.string.str_screen_filter);
		}
		return m_SlideCommandItemArray;
	}
}
