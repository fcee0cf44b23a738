/*
 * Assembles the list of ribbon commands for a product by joining a fixed common set, the items
 * from getChooseCommands and a property set. Static tables map an assistant mode to its tab
 * visibility values and a tab bit to its name string. getChooseCommands returns null here, so a
 * subclass must override it before getCommandItemArray yields anything.
 */
package com.privenex.office.ribbon.command;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.word.office.document.word.reader.R;

import java.util.HashMap;

class CommandItemList {
    
    /**
     * Rows are indexed by assistant mode from 0 to 3. Row 0 is empty, so getTabVisibility(0, idx)
     * throws ArrayIndexOutOfBoundsException for any idx.
     */
    private static final int mTabVisibility[][] = {
    		{},
    		{ CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_READING, CommandItem.TAB_REFERENCE, CommandItem.TAB_PAGETOOL, CommandItem.TAB_SLIDE_SHOW },
    		{ CommandItem.TAB_VISIBLE, CommandItem.TAB_PEN, CommandItem.TAB_HOME, CommandItem.TAB_FORMULA, CommandItem.TAB_PAGETOOL },
    		{ CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_SLIDE_SHOW, CommandItem.TAB_PAGETOOL } };
    
	/**
	 * Built lazily by getTabTypeNameMap and then shared by every caller.
	 */
	private static HashMap<Integer, Integer> mVisMap = null;

	/**
	 * Contains ten items, which every supported product includes at the start of the result.
	 */
	private CommandItem[] m_CommonCommandItemArray = new CommandItem[] { 
        new CommandItem(RibbonCommandEvent.FONT_SIZE, 1,
                "com.privenex.office.uxcontrol.fragment.common.UiHomeFontSizeFragment",
                UiMakeUnitFactory.UnitType.FONT_SIZE, 0, 0),
        new CommandItem(RibbonCommandEvent.FONT_SIZE_PANEL, CommandItem.TAB_HOME, null,
                UiMakeUnitFactory.UnitType.FONT_SIZE_PANEL, 0, 0),
        new CommandItem(RibbonCommandEvent.TEXT_FIND, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL,
                R.drawable.vi_ico_find, R.string.string_mainmenu_find),
        new CommandItem(RibbonCommandEvent.MOVE_TO, CommandItem.TAB_HOME,
                "com.privenex.office.uxcontrol.fragment.common.UiHomePageMoveFragment", UiMakeUnitFactory.UnitType.NORMAL,
                R.drawable.vi_ico_move, R.string.string_common_button_move),
        new CommandItem(RibbonCommandEvent.TEXT_TO_SPEECH, CommandItem.TAB_HOME,
                "com.privenex.office.uxcontrol.fragment.common.UiHomeSpeechFragment",
                UiMakeUnitFactory.UnitType.NORMAL, R.drawable.p7_rb_btn_tts, R.string.string_ribbon_unit_name_text_to_speech),
        new CommandItem(RibbonCommandEvent.VIEW_READ_MODE, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL,
                R.drawable.p7_rb_btn_readmode, R.string.string_ribbon_unit_name_read_mode),
        new CommandItem(RibbonCommandEvent.VIEW_ONE_PAGE, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL,
                R.drawable.vi_ico_fitall, R.string.string_ribbon_unit_name_view_one_page),
        new CommandItem(RibbonCommandEvent.VIEW_PAGE_WIDTH, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.NORMAL,
                R.drawable.vi_ico_fitwidth, R.string.string_ribbon_unit_name_view_page_width),
        new CommandItem(RibbonCommandEvent.ZOOM_PANEL, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.ZOOM_PANEL,
                0, R.string.str_zoom_fontsize),
        new CommandItem(RibbonCommandEvent.SCREEN_ORIENTATION, CommandItem.TAB_HOME,
                "com.privenex.office.ribbon.function.RibbonSingleFunctionManager", UiMakeUnitFactory.UnitType.CHECKABLE,
                R.drawable.vi_ico_lock, R.string.str_screen_orientation)
    };
    
    private CommandItem[] m_PropertyCommandItemArray = new CommandItem[] {
    	new CommandItem(RibbonCommandEvent.OBJECT_SELECT, CommandItem.TAB_HOME, "com.privenex.office.uxcontrol.fragment.word.UiTableSelectFragment", UiMakeUnitFactory.UnitType.CHECKABLE, R.drawable.p7_rb_btn_select, R.string.string_common_button_select),
    };
    
    public CommandItemList() { }

    /**
     * The result is null when getChooseCommands returns null or the product is not listed in the
     * switch.
     */
    public CommandItem[] getCommandItemArray(int product){

        CommandItem[] spec = getChooseCommands();

        if(spec == null) {
            return null;
        }

        CommandItem[] arrayCommandItem = null;

        switch(product) {
            case 1:
            case 2:
            case 3:
            case 6:

                // The copies run in the order common, spec, property. For example, with ten common
                // items, three spec items and one property item the array holds 14 entries: spec
                // at indices 10 to 12 and the property item at 13.
                arrayCommandItem = new CommandItem[m_CommonCommandItemArray.length + m_PropertyCommandItemArray.length + spec.length];

                System.arraycopy(m_CommonCommandItemArray, 0, arrayCommandItem, 0, m_CommonCommandItemArray.length);
                System.arraycopy(spec ,0 , arrayCommandItem, m_CommonCommandItemArray.length, spec.length);
                System.arraycopy(m_PropertyCommandItemArray ,0 , arrayCommandItem, m_CommonCommandItemArray.length + spec.length, m_PropertyCommandItemArray.length);
                break;

            case 5:
            case 8:
                // Products 5 and 8 leave out the property item, so the same inputs give 13
                // entries.
                arrayCommandItem = new CommandItem[m_CommonCommandItemArray.length + spec.length];

                System.arraycopy(m_CommonCommandItemArray, 0, arrayCommandItem, 0, m_CommonCommandItemArray.length);
                System.arraycopy(spec ,0 , arrayCommandItem, m_CommonCommandItemArray.length, spec.length);
                break;

            default:
                break;
        }
		
        return arrayCommandItem;
    }
    
    public static int[] getTabVisibilityList(int assistantMode) {
    	// Returns the shared row itself, so changes a caller makes to it affect every later
    	// lookup.
    	return mTabVisibility[assistantMode];
    }
    
    public static int getTabVisibility(int assistantMode, int idx) {
    	return mTabVisibility[assistantMode][idx];
    }
    
    public static HashMap<Integer, Integer> getTabTypeNameMap(int assistantMode) {
        // The map is filled only on the first call and then holds a single entry, TAB_HOME mapped
        // to the home tab name string.
        if(mVisMap == null) {
            mVisMap = new HashMap<Integer, Integer>();
            mVisMap.put(CommandItem.TAB_HOME,            R.string.string_ribbon_tab_name_home);
        }

        return mVisMap;
    }

    public CommandItem[] getChooseCommands() {
        return null;
    }
}
