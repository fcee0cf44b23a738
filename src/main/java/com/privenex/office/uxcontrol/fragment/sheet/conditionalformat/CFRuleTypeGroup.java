/*
 * Group numbers 1 to 6, matching the sub argument of CFItem.getConditionalFormatType.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

public interface CFRuleTypeGroup {
    int HIGHLIGHT_CELLS = 1;
    int TOP_BOTTOM = 2;
    int COLOR_SCALES = 3;
    int ICON_SET = 4;
    int DATA_BARS = 5;
    int DELETE_RULE = 6;
}
