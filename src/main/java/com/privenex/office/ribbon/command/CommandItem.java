/*
 * Describes one ribbon command: the event it raises, the tab visibility bits it belongs to, an
 * optional class name to load, its unit type, its image and title resources, and an optional
 * custom width. The TAB_ constants are bit flags, and several are derived by shifting earlier
 * ones. Instances are built only inside this package and read through getters.
 */
package com.privenex.office.ribbon.command;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

public class CommandItem {
  	
    /**
     * TAB_INVISIBLE and TAB_VISIBLE are plain values, not bits, while TAB_HOME and the constants
     * after it each set a single bit.
     */
    public static final int TAB_INVISIBLE            = -1;
    public static final int TAB_VISIBLE              = 0;
    public static final int TAB_HOME                 = (1);
    public static final int TAB_SLIDE_SHOW           = (1<<1);
    public static final int TAB_PEN                  = (1<<1);
    public static final int TAB_READING              = (1<<2);
    public static final int TAB_ADDITION             = (1<<3);
    public static final int TAB_INSERT               = (1<<8);
    public static final int TAB_REFERENCE            = (1<<4);
    public static final int TAB_PAGETOOL             = (1<<6);
    public static final int TAB_OUTLINE              = (1<<7);
    public static final int TAB_FORMULA              = (1<<10);
    /**
     * The values from here on are derived by shifting TAB_FORMULA, TAB_REFERENCE or TAB_LINE.
     * Changing TAB_REFERENCE therefore moves TAB_ANNOTATION, TAB_MEMO, TAB_LINE and all three
     * multi tabs, for example TAB_LINE is (1<<4)<<16 = 1048576.
     */
    public static final int TAB_DATA                // = (1<<11);
            = (TAB_FORMULA<<1);
        
    public static final int TAB_ANNOTATION          // = (1<<16);
            = (TAB_REFERENCE<<12);
    public static final int TAB_MEMO                // = (1<<14);
    			= (TAB_REFERENCE<<10);

    public static final int TAB_LINE                // = (1<<20);
            = (TAB_REFERENCE<<16);

    public static final int TAB_MULTI_TEXT_FRAME    // = (1<<26);
            = (TAB_LINE << 6);

    public static final int TAB_MULTI_SHAPE         // = (1<<25);
            = (TAB_LINE << 5);

    public static final int TAB_MULTI_LINE          // = (1<<27);
            = (TAB_LINE << 7);

    private RibbonCommandEvent oEvent   = null;
    private int nVisibility             = 0;
    private String strClassName         = null;
    private UiMakeUnitFactory.UnitType eUnitType = null;
    private int nResImg                 = 0;
    private int nResTitle               = 0;
    /**
     * A value of -1 means no custom width. Both shorter constructors pass -1.
     */
    private int nCustomWidth            = -1;

    CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImg, int nResTitle, int nCustomWidth) {
    	this.nVisibility = nVisibility;
    	this.strClassName = strClassName;
    	this.oEvent = oEvent;
    	this.eUnitType = eUnitType;
    	this.nResImg = nResImg;
    	this.nResTitle = nResTitle;
        this.nCustomWidth = nCustomWidth;
    }
    
    CommandItem(RibbonCommandEvent oEvent, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImg, int nResTitle) {
    	// Defaults the visibility to 0, which equals TAB_VISIBLE.
    	this(oEvent, 0, strClassName, eUnitType, nResImg, nResTitle, -1);
    }
    
    CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UiMakeUnitFactory.UnitType eUnitType, int nResImg, int nResTitle) {
        this(oEvent, nVisibility, strClassName, eUnitType, nResImg, nResTitle, -1);
    }

	public RibbonCommandEvent getoEvent() {
		return oEvent;
	}

	public int getnVisibility() {
		return nVisibility;
	}

	public String getStrClassName() {
		return strClassName;
	}

	public UiMakeUnitFactory.UnitType getnUnitType() {
		return eUnitType;
	}

	public int getnResImg() {
		return nResImg;
	}

	public int getnResTitle() {
		return nResTitle;
	}

    public int getCustomWidth() {
        return nCustomWidth;
    }
}
