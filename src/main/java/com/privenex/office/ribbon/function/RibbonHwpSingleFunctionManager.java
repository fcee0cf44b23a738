/*
 * Ribbon command handler for the HWP editor that adds spell-check handling on top of
 * RibbonSingleFunctionManager. For SPELL_CHECK, execute toggles the checker, isEnable reports
 * whether the activity supports it, and isChecked reports whether it is running. Every other event
 * goes to the superclass. mContext is cast to UxHwpEditorActivity, so the manager must be built
 * with that activity as its context.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.hwp.UxHwpEditorActivity;

public class RibbonHwpSingleFunctionManager extends RibbonSingleFunctionManager {

    public RibbonHwpSingleFunctionManager(Context context) {
        super(context);
    }

    View unitView;

    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent evnetId, Object... objArr) {
        switch (evnetId) {
            case SPELL_CHECK:
                ((UxHwpEditorActivity)mContext).toggleSpellChecker();
                return true;
            default:
                return super.execute(category, evnetId, objArr);
        }
    }

    @Override
    public boolean isEnable(RibbonCommandEvent evnetId) {
        switch (evnetId) {
            case SPELL_CHECK:
                UxHwpEditorActivity activity = (UxHwpEditorActivity)mContext;
                return activity.isSupportSpellChecker();
            default:
                return super.isEnable(evnetId);
        }
    }

    @Override
    public boolean isChecked(RibbonCommandEvent evnetId) {
        switch (evnetId) {
            case SPELL_CHECK:
                UxHwpEditorActivity activity = (UxHwpEditorActivity)mContext;
                return activity.isSpellCheckerRunning();
            default:
                return super.isChecked(evnetId);
        }
    }

    /**
     * Returns null for every event, with no fallback to the superclass.
     */
    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent evnetId) {
        return null;
    }

}
