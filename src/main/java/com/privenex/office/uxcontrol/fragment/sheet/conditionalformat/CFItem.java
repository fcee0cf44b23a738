/*
 * Describes one selectable conditional formatting rule: resource ids for its icon, caption and
 * description, a numeric rule type code, the group it belongs to, and a rule value string. The
 * static getConditionalFormatType turns a group number and a position within that group into the
 * rule type code. getUserInputType turns that code into the kind of value the user must enter.
 * Callers build an item from the first and use the second to decide whether a value has to be
 * asked for before the rule is applied.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

import com.privenex.office.evengine.E;

public class CFItem implements E.EV_SHEET_CONDITIONALFORMAT_TYPE {
    /**
     * An enumeration of types of user input that might be required for the
     * various conditional formatting types
     */
    public enum UserInputType {
        NONE,
        PERCENT,
        COUNTING_NUMBER,
        /**
         * getUserInputType never returns UNSIGNED_FLOATING_NUMBER or TEXT.
         */
        UNSIGNED_FLOATING_NUMBER,
        SIGNED_FLOATING_NUMBER,
        TEXT,
    }

    /**
     * ConditionalformatAdapter skips setting the image or caption when the matching id here is -1.
     */
    public int nIconImageResId;
    public int nIconSubTextResId;
    public int nIconDescriptionResId;
    /**
     * Rule type code as produced by getConditionalFormatType; getUserInputType depends on this
     * field alone.
     */
    public int nCFRuleType;
    /**
     * Group number the item was built from; callers pass the CFRuleTypeGroup constants, which are
     * the same numbers getConditionalFormatType takes as its first argument.
     */
    public int nCFRuleTypeGroup;
    private String strRuleValue;

    public CFItem(int nIconImageResId, int nIconSubTextResId, int
            nIconDescriptionResId, int nCFRuleType,int nCFRuleTypeGroup){
        this.nIconImageResId = nIconImageResId;
        this.nIconSubTextResId = nIconSubTextResId;
        this.nIconDescriptionResId = nIconDescriptionResId;
        this.nCFRuleType = nCFRuleType;
        this.nCFRuleTypeGroup = nCFRuleTypeGroup;
        // Every new item starts with "0" as its value until setRuleValue replaces it.
        this.strRuleValue = "0";
    }

    public void setRuleValue(String value) {
        strRuleValue = value;
    }

    public String getRuleValue(){
        return strRuleValue;
    }

    /**
     * Get the {@link UserInputType} for this rule
     * @return the {@link UserInputType} corresponding to the rule type
     */
    public UserInputType getUserInputType() {
        UserInputType result;

        // Example: a Top/Last item built from getConditionalFormatType(2, 1) has type 8 and lands
        // in PERCENT.
        switch (nCFRuleType) {
            case 0:
            case 1:
            case 3:
                result = UserInputType.SIGNED_FLOATING_NUMBER;
                break;

            case 6:
                result = UserInputType.NONE;
                break;

            case 7:
            case 9:
                result = UserInputType.COUNTING_NUMBER;
                break;

            case 8:
            case 10:
                result = UserInputType.PERCENT;
                break;

            // Every other code falls here and needs no input. This includes -1 from an unmatched
            // lookup and the data bar, color scale, icon set and delete codes 13 to 57.
            default:
                result = UserInputType.NONE;
                break;
        }

        return result;
    }

    public static int getConditionalFormatType(int sub, int id){
        // -1 is returned when sub is not 1 to 6, or when id is outside the range its group lists,
        // for example (1, 4) or (7, 0).
        int type = -1;
        switch (sub){
            case 1:      //sub 1, Highlight Cell Sub
                switch(id){
                    case 0: type = 0;         break;
                    case 1: type = 1;         break;
                    // Positions are not code values: highlight id 2 maps to 3 and id 3 maps to 6,
                    // skipping 2, 4 and 5.
                    case 2: type = 3;         break;
                    case 3: type = 6;         break;
                }
                break;

            case 2:         //sub 2, Top/Last
                switch(id){
                    case 0: type = 7;          break;
                    case 1: type = 8;          break;
                    case 2: type = 9;          break;
                    case 3: type = 10;         break;
                }
                break;

            case 3:         //sub 3, Tone
                switch(id){
                    case 0: type = 25;        break;
                    case 1: type = 26;        break;
                    case 2: type = 27;        break;
                    case 3: type = 28;        break;
                    case 4: type = 29;        break;
                    case 5: type = 30;        break;
                    case 6: type = 31;        break;
                    case 7: type = 32;        break;
                    case 8: type = 33;        break;
                    case 9: type = 34;        break;
                    case 10: type = 35;       break;
                    case 11: type = 36;       break;
                }
                break;

            case 4:         //sub 4, Icon
                switch(id){
                    // Icon set codes are not consecutive, so id 1 gives 48 rather than 38.
                    case 0: type = 37;               break;
                    case 1: type = 48;               break;
                    case 2: type = 53;               break;
                }
                break;

            case 5:         //sub 5, Data bars
                switch(id){
                    // Data bar ids 0 to 11 map to codes 13 to 24. The data bars fragment passes
                    // ids from 0 for gradient fill and from 6 for solid fill, so solid item 0
                    // becomes 19.
                    case 0: type = 13;               break;
                    case 1: type = 14;               break;
                    case 2: type = 15;               break;
                    case 3: type = 16;               break;
                    case 4: type = 17;               break;
                    case 5: type = 18;               break;
                    case 6: type = 19;               break;
                    case 7: type = 20;               break;
                    case 8: type = 21;               break;
                    case 9: type = 22;               break;
                    case 10: type = 23;              break;
                    case 11: type = 24;              break;
                }
                break;

            case 6:         //sub 6, Delete
                // The delete group ignores id and always yields 57.
                type = 57;
                break;
        }

        return type;
    }

}
