/*
 * Handles only the spell check command for word documents, without extending the shared function
 * manager. shouldBeHidden removes the command when the activity does not support spell checking,
 * execute toggles it and isChecked mirrors whether it runs. Every other event is not hidden, not
 * executed and not checked, and titles and descriptions are null.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.office.word.UxWordEditBaseActivity;

public class RibbonWordHidableFunctionManager implements RibbonHidableCommand
{
	protected Context mContext;

    public RibbonWordHidableFunctionManager(Context context )
    {
		this.mContext = context;
    }
    
	@Override
	public boolean shouldBeHidden(RibbonCommandEvent event)
	{
        switch( event )
        {
            case SPELL_CHECK:
                // Hidden exactly when spell checking is unsupported; the cast needs a
                // UxWordEditBaseActivity context.
                return !((UxWordEditBaseActivity)mContext).isSupportSpellChecker();
            default:
                break;
        }
        
        return false;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event)
	{
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args)
	{
		switch( event ) 
        {
            // Returns true after toggling, so the ribbon treats the command as consumed.
            case SPELL_CHECK:
                ((UxWordEditBaseActivity)mContext).toggleSpellChecker();
                return true;

            default:
                break;    
        }
       
		return false;
	}

	@Override
	public boolean isChecked( RibbonCommandEvent event )
	{
		switch( event )
        { 
	        case SPELL_CHECK:
	        	return ((UxWordEditBaseActivity)mContext).isSpellCheckerRunning();
	         
	        default:
	            break;
        }
              
		return false;
	}

	@Override
	public boolean isEnable( RibbonCommandEvent event )
	{
		return true;
	}

    @Override
    public int isVisible(RibbonCommandEvent event)
    {
        return 0;
    }
    
	@Override
	public String getTitle(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}
    
    /**
     * Both listener methods do nothing, so registered listeners get no notice of execution.
     */
    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
    }
  
    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
    }
}
