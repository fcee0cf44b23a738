/*
 * Keeps a mutable map from integer ribbon tab ids to string group-set keys, and the public
 * constants supply the key strings callers store. Callers fill it with put and then query it with
 * get or contain. The map starts empty and is filled only through put.
 */
package com.privenex.office.ribbon;

import java.util.HashMap;

class UxRibbonTabGroupKeyMapConverter {

    public static final String RIBBON_GROUP_SET_KEY_DEFAULT             = "default";

    public static final String RIBBON_GROUP_SET_KEY_MULTI               = "multi";
    public static final String RIBBON_GROUP_SET_KEY_GROUP               = "group";
    public static final String RIBBON_GROUP_SET_KEY_GROUP_GROUP         = "group_group";
    public static final String RIBBON_GROUP_SET_KEY_CHART               = "chart";
    public static final String RIBBON_GROUP_SET_KEY_CHART_GROUP         = "chart_group";
    public static final String RIBBON_GROUP_SET_KEY_LINE                = "line";
    public static final String RIBBON_GROUP_SET_KEY_LINE_GROUP          = "line_group";
    public static final String RIBBON_GROUP_SET_KEY_VIDEO               = "video";
    public static final String RIBBON_GROUP_SET_KEY_AUDIO               = "audio";
    public static final String RIBBON_GROUP_SET_KEY_BLACK_WHITE         = "black_white";
    public static final String RIBBON_GROUP_SET_KEY_OUTLINE             = "tab_outline";
    public static final String RIBBON_GROUP_SET_KEY_READING             = "tab_reading";
    public static final String RIBBON_GROUP_SET_KEY_D_SPARKLINE         = "double_tab_sparkline";
    public static final String RIBBON_GROUP_SET_KEY_SPARKLINE           = "tab_sparkline";
    public static final String RIBBON_GROUP_SET_KEY_GRAY                = "gray";
    public static final String RIBBON_GROUP_SET_KEY_IMAGE               = "image";
    public static final String RIBBON_GROUP_SET_KEY_TABLE               = "table";
    public static final String RIBBON_GROUP_SET_KEY_TABLE_GROUP         = "table_group";
    public static final String RIBBON_GROUP_SET_KEY_TEXTFRAME_GROUP     = "textframe_group";
    public static final String RIBBON_GROUP_SET_KEY_TEXTFRAME           = "textframe";
    public static final String RIBBON_GROUP_SET_KEY_SLIDE_MASTER        = "slide_master";
    public static final String RIBBON_GROUP_SET_KEY_PRINTED_MASTER      = "printed_master";
    public static final String RIBBON_GROUP_SET_KEY_SHAPE_GROUP         = "shape_group";
    public static final String RIBBON_GROUP_SET_KEY_FOOTER              = "footer";
    public static final String RIBBON_GROUP_SET_KEY_HEADER              = "header";

    /**
     * A plain HashMap, so a null id is accepted as a key and the map must not be changed from
     * several threads at once without outside locking.
     */
    HashMap<Integer, String> m_oRibbonTabConvertMap = new HashMap<Integer, String>();

    public UxRibbonTabGroupKeyMapConverter() {
    }

    /**
     * Putting the same id again overwrites the old value.
     */
    public void put( Integer nTabId, String strTabKey ){
        m_oRibbonTabConvertMap.put( nTabId, strTabKey );
    }

    public String get( Integer nTabId ){
        // Returns null both for an unknown id and for an id stored with a null key string, so use
        // contain to tell these cases apart.
        return m_oRibbonTabConvertMap.get( nTabId );
    }

    public boolean contain( Integer nTabId ){
        // Tests whether the id is present as a key, even when the value stored for it is null.
        return m_oRibbonTabConvertMap.containsKey( nTabId );
    }
}
