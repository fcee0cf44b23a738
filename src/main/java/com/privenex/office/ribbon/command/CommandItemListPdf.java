/*
 * Supplies the PDF viewer's specific ribbon commands to CommandItemList.getCommandItemArray, which
 * joins them with the common items. On devices that DeviceUtil does not report as phones, the
 * brightness and filter items are swapped for versions that open a fragment.
 */
package com.privenex.office.ribbon.command;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

class CommandItemListPdf extends CommandItemList {
    /**
     * The last two slots must stay SCREEN_BRIGHT and then SCREEN_FILTER, because getChooseCommands
     * overwrites them by position.
     */
    private CommandItem[] m_PdfCommandItemArray = new CommandItem[] {
            new CommandItem(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW, CommandItem.TAB_VISIBLE,
                    "com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager", UiMakeUnitFactory.UnitType.CHECKABLE,
                    R.drawable.p7_rb_btn_straightview, R.string.string_pdf_menu_continous_page),
            new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, CommandItem.TAB_HOME, null,
                    UiMakeUnitFactory.UnitType.SCREEN_BRIGHT, R.drawable.vi_ico_brightness, R.string.str_screen_bright),
            new CommandItem(RibbonCommandEvent.SCREEN_FILTER, CommandItem.TAB_HOME, null,
                    UiMakeUnitFactory.UnitType.SCREEN_FILTER, R.drawable.vi_ico_readbg, R.string.str_screen_filter)};

    @Override
    public CommandItem[] getChooseCommands() {
        // On phones the original items stay in place, with no class name and the SCREEN_BRIGHT or
        // SCREEN_FILTER unit type. Elsewhere they become NORMAL units that name fragment classes.
        if( !DeviceUtil.isPhone( CommonContext.getApplicationContext() ) ){
            int length = m_PdfCommandItemArray.length;
            // Replaces the stored array entries each time, so once the swap happens this instance
            // keeps the fragment versions.
            m_PdfCommandItemArray[length - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, CommandItem.TAB_HOME,
                    "com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment", UiMakeUnitFactory.UnitType.NORMAL,
                    R.drawable.vi_ico_brightness, R.string.str_screen_bright);

            m_PdfCommandItemArray[length - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, CommandItem.TAB_HOME,
                    "com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment", UiMakeUnitFactory.UnitType.NORMAL,
                    R.drawable.vi_ico_readbg, R.string.str_screen_filter);
        }
        return m_PdfCommandItemArray;
    }
}
