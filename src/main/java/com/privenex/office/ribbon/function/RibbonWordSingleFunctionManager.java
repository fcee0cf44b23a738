/*
 * Extends the shared function manager with the spell check command for word documents and passes
 * every other event to the base class. Spell check is enabled only when the activity supports it,
 * and it reads checked while the checker is running.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.word.UxWordEditBaseActivity;

public class RibbonWordSingleFunctionManager extends RibbonSingleFunctionManager
{
    public RibbonWordSingleFunctionManager(Context context)
    {
        super(context);
    }

    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args)
    {
        switch (event)
        {
            case SPELL_CHECK:
                ((UxWordEditBaseActivity)mContext).toggleSpellChecker();
                return true;

            default:
                return super.execute(category, event, args);
        }
    }

    @Override
    public boolean isEnable(RibbonCommandEvent event)
    {
        switch( event )
        {
            case SPELL_CHECK:
                // Disables rather than hides the command when spell checking is unsupported; this
                // needs a UxWordEditBaseActivity context.
                return ((UxWordEditBaseActivity)mContext).isSupportSpellChecker();
            default:
                return super.isEnable(event);
        }
    }

    @Override
    public boolean isChecked(RibbonCommandEvent event)
    {
        switch( event )
        {
            case SPELL_CHECK:
                return ((UxWordEditBaseActivity)mContext).isSpellCheckerRunning();

            default:
                return super.isChecked(event);
        }
    }
}
