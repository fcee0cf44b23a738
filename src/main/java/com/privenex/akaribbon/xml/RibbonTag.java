/*
 * Enums whose constant names must match XML tag names exactly for valueOf.
 */
package com.privenex.akaribbon.xml;

public class RibbonTag {

    enum UnitTag {
        unit,
        customunit,
        galleryunit,
    }

    enum RuleTag {
        Mirror,
        Top2LowTop,
        LowBottom2Inv,
        Icon,
    }
}
