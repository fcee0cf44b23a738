/*
 * Adds presentation commands to the base function manager: slide show popup and start, hiding the
 * current slide, single slide view, fit window and slide notes. Any event not handled here goes to
 * the base class for execute, isChecked and isEnable. State is read from the core interface and
 * from the UxSlideEditorActivity that hosts the ribbon.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.office.slide.SlideShowListPopupWindow;
import com.privenex.office.slide.UxSlideEditorActivity;

public class RibbonSlideSingleFunctionManager extends RibbonSingleFunctionManager
{
    private UxSlideEditorActivity mActivity; 
    
	public RibbonSlideSingleFunctionManager(Context context)
    {
        super(context);
        // The cast is unconditional, so this manager must be built with a UxSlideEditorActivity
        // context.
        this.mActivity = (UxSlideEditorActivity)context; 
    }

    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args)
    {
	    // Events handled here return true directly and so skip the base class's crop cancel and
	    // mode-change check.
	    switch (event)
	    {
            case PEN_SHOW_HIDE:
            	mCoreInterface.setInfraPenShow(mCoreInterface.isViewerDrawingShow() ? 0 : 1, 0);
            	if(!mCoreInterface.isViewerDrawingShow())
            	{
            		setPenMode(0);
            	}
                return true;

            case PANEL_SLIDE_SHOW:
                // args[0] must be the anchor View; the offset moves the popup up by anchor height
                // plus popup height, e.g. 48 and 200 give -248, putting the popup's bottom at the
                // anchor's top.
                View slideShowView = (View)args[0];
                SlideShowListPopupWindow window = new SlideShowListPopupWindow(mActivity);
                window.showAsDropDown(slideShowView, 0, -(slideShowView.getHeight() +window.getPopupHeight() ));
                return true;
	    	case SLIDE_SHOW_START_FROM_BEGINNING:
	    		mActivity.playSlideShow(0);
	    		return true;
	    	case SLIDE_SHOW_START_FROM_THIS_SLIDE:
	    		mActivity.playSlideShow(1);
	    		return true;
	        case SLIDE_SHOW_CURRENT_PAGE_HIDE:
	        {
	            // The core takes the page number as is, while the thumbnail panel takes it minus
	            // one, e.g. page 3 updates panel index 2.
	            int currentPageNumber = mCoreInterface.getCurrentPageNumber();
	            if(!mCoreInterface.isSlideHide(currentPageNumber))
	            {
	                //for slide hide
	                mCoreInterface.setSlideHide(currentPageNumber, true);    //slide hide check
	                
	                if (mActivity.getSlideThumbnailPanel() != null)
	                    mActivity.getSlideThumbnailPanel().updateHideData(currentPageNumber - 1, true);
	                // Any pending MSG_UPDATE_CORE_EDIT_INFO message is removed first, so a repeated hide leaves only
	                // one message queued.
	                if(mActivity.m_oHandler.hasMessages(UDM.USER_DEFINE_MESSAGE.MSG_UPDATE_CORE_EDIT_INFO)) 
	                    mActivity.m_oHandler.removeMessages(UDM.USER_DEFINE_MESSAGE.MSG_UPDATE_CORE_EDIT_INFO);
	                mActivity.m_oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_UPDATE_CORE_EDIT_INFO);
	            }
	            else
	            {
	                //for slide unhide
	                mCoreInterface.setSlideHide(currentPageNumber, false);
	                // Unhiding updates the core and panel but queues no MSG_UPDATE_CORE_EDIT_INFO
	                // message.
	                if (mActivity.getSlideThumbnailPanel() != null)
	                    mActivity.getSlideThumbnailPanel().updateHideData(currentPageNumber - 1, false);
	            }
	            return true;
	        }           
            case PANEL_VIEW_SINGLE_SLIDE:
            case VIEW_SINGLE_SLIDE:
                if (mCoreInterface.isSingleSlideMode())
                {
                    mCoreInterface.setSingleSlideMode(false);
                    mActivity.updateThumbnalPanelShow(false);
                    saveSharedPreferences("slide_single_slide", false);
                }
                else
                {
                    // Fit view mode is set before single slide mode is turned on; both branches
                    // save the new state under slide_single_slide.
                    mActivity.getRibbonProvider().setFitViewMode();
                    mCoreInterface.setSingleSlideMode(true);
                    mActivity.updateThumbnalPanelShow(true);
                    saveSharedPreferences("slide_single_slide", true);
                }
                return true;
            case VIEW_FIT_WINDOW:
            	mCoreInterface.setZoomMode(4);	//화면에 fit 하게
            	mActivity.showZoomRate();
            	return true;
            case PANEL_SLIDE_NOTE:
            case VIEW_SLIDE_NOTE:
            	// Toggles note visibility when a note object exists, and returns true even when it
            	// does not.
            	if(mActivity.getSlideNote() != null)
            	{
	            	if(mActivity.getSlideNote().isNoteVisible())
	            	{
	            		mActivity.getSlideNote().closeSlideNote();
	            	}
	            	else
	            	{
	            		mActivity.getSlideNote().showSlideNote();
	            	}
            	}
            	return true;
	        default:
	            return super.execute(category, event, args);
	    }
    }

	@Override
	public boolean isChecked(RibbonCommandEvent event)
	{
		switch( event )
		{
            case VIEW_SINGLE_SLIDE:
            case PANEL_VIEW_SINGLE_SLIDE:
            	// Reads unchecked until the whole document has loaded, whatever the core's single
            	// slide flag says.
            	if(!mActivity.isTotalLoadCompleted())
            		return false;
            	final boolean isCheckType = mCoreInterface.isSingleSlideMode();
                return isCheckType;
            case SLIDE_SHOW_CURRENT_PAGE_HIDE:
                int currentPageNumber = mCoreInterface.getCurrentPageNumber();
                return mCoreInterface.isSlideHide(currentPageNumber);
            case VIEW_SLIDE_NOTE:
            	if(mActivity.getSlideNote() != null)
            	{
            		return mActivity.getSlideNote().isNoteVisible();
            	}
            	return false;
            default:
                return super.isChecked(event);
		}
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		switch( event )
		{
            // Every event is passed to the base class.
            default:
                return super.isEnable(event);
		}
	}
}
