/*
 * Maps ribbon command events to viewer actions on the document core: fit page or width, pen
 * drawing modes, showing or hiding drawings, edit or read mode, find and orientation lock. The
 * ribbon asks getCommandCategory, execute, isEnable, isChecked, isVisible and shouldBeHidden for
 * each event. These methods read the shared CoCoreFunctionInterface singleton and the hosting
 * activity held in mContext. Pen events go through setPenMode, which loads pen settings, sets up
 * the free-draw gesture detector and calls finishPenMode when the resulting mode is 0.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.office.word.UxWordEditBaseActivity;

public class RibbonSingleFunctionManager extends AbstractRibbonCommand implements RibbonHidableCommand
{
	protected Context mContext;
    protected CoCoreFunctionInterface mCoreInterface;
    protected UxDocViewerBase mViewerActivity;

	/**
	 * Caches the core singleton and keeps the context as mViewerActivity only when it is a
	 * UxDocViewerBase; otherwise that field stays null, and execute and the SCREEN_ORIENTATION
	 * check dereference it, so they need such a context.
	 */
	public RibbonSingleFunctionManager(Context context) 
	{
		super();
        this.mCoreInterface	= CoCoreFunctionInterface.getInstance();
        this.mContext = context;
        if (mContext instanceof UxDocViewerBase)
     	   mViewerActivity = (UxDocViewerBase) mContext;
	}
	
    public final Context getContext()
    {
        return mContext;
    }
	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event)
	{
		return RibbonCommandCategory.FUNCTION;
	}

	public boolean execute( RibbonCommandCategory category, RibbonCommandEvent event, Object... args )
	{
		// Crop mode is cancelled first, even when the mode-change check below then rejects the
		// command with false.
		if(mCoreInterface.getIsCropMode())
		{
            // crop모드를 해제한다.
            mCoreInterface.cancelApplyCrop();
		}
		
		boolean isModeChanging = false;
		// While the ribbon provider reports a mode change in progress, no event is handled and
		// false is returned.
		isModeChanging = mViewerActivity.getRibbonProvider().getDuringModeChange();
		if(isModeChanging)
		   return false;

		switch (event)
		{
            case VIEW_ONE_PAGE:
            	mCoreInterface.fitPageMode();
                mViewerActivity.showZoomRate();
                break;
            case VIEW_PAGE_WIDTH:
            	mCoreInterface.fitWidthMode();
                mViewerActivity.showZoomRate();
                break;
            // Each pen event passes a fixed mode number that isChecked compares with the core's
            // current mode; setPenMode toggles, so choosing the active mode turns it off.
            case PEN_INKMODE_PENCLE:
            	setPenMode(2);
            	break;
            case PEN_INKMODE_INK:
            	setPenMode(1);
            	break;
            case PEN_INKMODE_HIGHLIGHTER:
            	setPenMode(5);
            	break;
            case PEN_INKMODE_RULER:
            	setPenMode(8);
            	break;
            case PEN_INKMODE_ERASER:
            	setPenMode(10);
            	break;
            case PEN_INKMODE_CLEAR_ALL:
            	mCoreInterface.removeAllViewerDrawing();
            	break;
            case PEN_SHOW_HIDE:
            	// Flips drawing visibility based on the core's current state; if drawings are now
            	// hidden, setPenMode(0) also leaves pen mode and restores the normal gesture
            	// detector.
            	mCoreInterface.setInfraPenShow(mCoreInterface.isViewerDrawingShow() ? 0 : 1, 0);
            	if(!mCoreInterface.isViewerDrawingShow())
            	{
            		setPenMode(0);
            	}
            	break;
            case PEN_INKMODE_LASSO:
            	setPenMode(9);
            	break;
            case VIEWMODE_EDIT_MODE:
            	((UxDocEditorBase)mContext).changeEditViewMode(0);
            	break;
            case VIEW_READ_MODE:
            	((UxDocEditorBase)mContext).changeEditViewMode(1);
            	break;
            case TEXT_FIND:
            	if (mContext instanceof UxDocViewerBase)
            		((UxDocViewerBase)mContext).startFindMode();
            	break;
            case SCREEN_ORIENTATION:
                // Toggles only between UNSPECIFIED and LOCKED, so any other requested orientation
                // is replaced by UNSPECIFIED.
                if (mViewerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                	mViewerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                else
                	mViewerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            	break;
            // Unhandled events return false so callers and subclasses can tell the command was not
            // consumed.
            default:
                return false;
		}
		return true;
	}


	@Override
	//NOTE 1) 평소에 리본메뉴를 고려하지 않는다. 2) 리본메뉴가 필요하다면 외부(RibbonFunctionProvider)에서 Enable을 제어해서 준다.
	public boolean isEnable(RibbonCommandEvent event) {
		switch( event )
		{
            // A word activity in mobile view gets false at once; otherwise the break leads to the
            // provider check below.
            case VIEW_ONE_PAGE:
            	// 한페이지 보기 모드를 지원하지 않음
		        if( mContext instanceof UxWordEditBaseActivity )
	            {
	                if ( ((UxWordEditBaseActivity)mContext).isMobileViewMode() )
	                {
	                	return false;
	                }
	            }
            	break;
            case VIEWMODE_EDIT_MODE:
            	// read only 상태가 아닐때만 활성화 시키기 위함.
            	UxDocEditorBase docEditor = (UxDocEditorBase)mContext;
            	return !docEditor.isReadOnly();
            default:
            	break;
		}
		// 각 앱마다 다른 앱 조건에 따라 ribbon의 enable 여부를 결정할 수 있다.
		// ribbonFunctionProvider에서 조건에 따라 true, false로 결정할 수 있으니 이 결과에 따라 작업을 수행한다.
		// mContext가 UxDocEditorBase가 아니면 viewer모드이기 때문에 editor와 다르게 작동 되어야 하는 경우를 고려해야 한다. 
		if(mContext instanceof UxDocViewerBase) { 
			UxDocViewerBase docViewer = (UxDocViewerBase)mContext;
			boolean bVal = docViewer.getRibbonProvider().getRibbonCommandActValue(event);	            	
			return bVal;
		}
		return true;
	}


	@Override
	public boolean isChecked(RibbonCommandEvent event)
	{
		switch( event )
		{
            // True only when the core's pen mode equals the number execute passes for the same
            // event; PEN_INKMODE_INK has no case here and always reads false.
            case PEN_INKMODE_PENCLE:
            	if(mCoreInterface.getPenMode() == 2)
            	  return true;
            	break;
            case PEN_INKMODE_HIGHLIGHTER:
            	if(mCoreInterface.getPenMode() == 5)
            	  return true;
            	break;
            case PEN_INKMODE_RULER:
            	if(mCoreInterface.getPenMode() == 8)
            	  return true;
            	break;
            case PEN_INKMODE_ERASER:
            	if(mCoreInterface.getPenMode() == 10)
            	  return true;
            	break;
            case PEN_INKMODE_LASSO:
            	if(mCoreInterface.getPenMode() == 9)
              	  return true;
              	break;	
            case PEN_SHOW_HIDE:
            	return mCoreInterface.isViewerDrawingShow();
            case SCREEN_ORIENTATION:
                if (mViewerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED)
                	return true;
            	break;
        }

		return false;
	}

	@Override
	public int isVisible(RibbonCommandEvent event) {
		switch( event )
		{
        // Page width returns 8 in mobile view and 0 otherwise, the zoom panel the reverse, and
        // every other event returns 0.
        case VIEW_PAGE_WIDTH:
        	if( mContext instanceof UxWordEditBaseActivity ){
                if ( ((UxWordEditBaseActivity)mContext).isMobileViewMode() )
                    return 8;
            }
                	
        	return 0;
        case ZOOM_PANEL:
           	if( mContext instanceof UxWordEditBaseActivity ){

                if ( ((UxWordEditBaseActivity)mContext).isMobileViewMode() )
                	return 0;
        	 }
        	
        	return 8;
		default:
			break;
		}
		return 0;
	}


	@Override
	public boolean shouldBeHidden(RibbonCommandEvent event) {
		switch( event )
		{
        // For a context that is not a word activity, control falls into the ZOOM_PANEL case, whose
        // identical instanceof test also fails, so false is returned.
        case VIEW_PAGE_WIDTH:
        	if( mContext instanceof UxWordEditBaseActivity )
        		return ((UxWordEditBaseActivity)mContext).isMobileViewMode();
        case ZOOM_PANEL:  
        	if( mContext instanceof UxWordEditBaseActivity )
        		return !((UxWordEditBaseActivity)mContext).isMobileViewMode();
        	break;
        default:
            break;
		}		
		return false;
	}
	
	@Override
	public String getTitle(RibbonCommandEvent event) 
	{	
		return mContext.getString(0);
	}

	@Override
	public String getDescription(RibbonCommandEvent event) 
	{
		return mContext.getString(0);
	}
	
	/**
	 * Acts only when the activity's detector is free-draw: it resets that detector's pen mode to
	 * 0, turns pen drawing view off and reinstalls the Viewer or Editor detector according to
	 * isViewerMode.
	 */
	public void finishPenMode()
	{
		UxGestureDetector detector = ((UxDocViewerBase)mContext).getGestureDetector();
		if(detector != null && detector instanceof UxFreeDrawGestureDetector)
		{
			((UxFreeDrawGestureDetector)detector).setPenMode(0);
			mCoreInterface.setPenDrawViewMode(0);// OFF
			if(((UxDocEditorBase)mContext).isViewerMode())
				((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
			else
				((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
		}
	}

	/**
	 * 공통코드 - Pen모드 설정 관리
	 * @param nPenMode - pen mode request id (0 releases pen mode)
	 */
	protected void setPenMode(int nPenMode)
	{
		///////////////////////////////////////////////////////////////////MULTISCREEN PREMIUM ITEM
		UiPremiumFrameLayout.PremiumFrameLayoutMessageType eMessageType = null;
		// Only modes 1, 5 and 8 carry a premium message type; without premium or the plan, asking
		// for one of them shows the dialog and returns before any pen state changes.
		switch(nPenMode)
		{		
			case 1 :
		         eMessageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Ink;
		         break;
		     case 5 :
		         eMessageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_highlight; 
		         break;
		    case 8 :
		        eMessageType = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen_Linear; 
		        break;
		}
		boolean bSupportedEdit = ((UxDocEditorBase)mContext).isPremiumUserOrLGplan();

		// free 버전에서 프리미엄 인 경우...
		if(!bSupportedEdit && 0 < nPenMode && null != eMessageType)
		{
			((UxDocViewerBase)mContext).showPremiumDialog(eMessageType);
			return;
		}
		//////////////////////////////////////////////////////////////////MULTISCREEN PREMIUM ITEM
		
		if(!(((UxDocViewerBase)mContext).getGestureDetector() instanceof UxFreeDrawGestureDetector))
		{
			((UxDocEditorBase)mContext).setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);
		}
		
		// This runs before the toggle check, so releasing the active mode also turns drawing view
		// on briefly until finishPenMode turns it off.
		if(nPenMode != 0)
		{
			if(!mCoreInterface.isViewerDrawingShow())
				mCoreInterface.setInfraPenShow(1, 0);
			
			mCoreInterface.setPenDrawViewMode(1);// ON
		}		
		
		// Asking for the mode the core already has turns pen mode off: core mode 5 and a request
		// for 5 give nPenMode 0, so no pen data is loaded and finishPenMode runs at the end.
		boolean isReleaseMode = checkReleasePenMode(nPenMode);
		if(isReleaseMode)
		{
			nPenMode = 0;
		}
		
		UiPenDrawingData.PenData penData = null;
		switch(nPenMode)
		{		
			case 1 : 
			case 2 :
			case 5 :
			case 8 :
				// Pen data is kept per mode; a null result triggers UiPenDrawingData.init and one
				// retry, and if it is still null the size and colour steps are skipped.
				penData = UiPenDrawingData.getPenData(mContext, nPenMode);
                if(penData == null)
                {
                	UiPenDrawingData.init(mContext);
                	penData = UiPenDrawingData.getPenData(mContext, nPenMode);
                }
                break;
		}
		
		if(penData != null)
		{
			int nDrawSize = penData.penSize;
			// Ink and highlighter use three fifths of the stored size with integer division, e.g.
			// 10 becomes 6 and 4 becomes 2.
			if(nPenMode == 1 || nPenMode == 5)
				nDrawSize = (nDrawSize * 3) / 5;
			
			mCoreInterface.setPenSize(nDrawSize);
			mCoreInterface.setSlideShowPenColor(penData.penColor);
			mCoreInterface.setSlideShowOpacity(100);
		}
		//Pen나 Ruler모드에서 나올 때 선택된 도형은 해제해 둔다. 
		if(nPenMode != 9)
			mCoreInterface.releaseAllSelectedObject();
		
		// Reads the surface view's detector, while finishPenMode reads the activity's.
		UxGestureDetector detector = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
		if(detector != null && detector instanceof UxFreeDrawGestureDetector)
		{
			((UxFreeDrawGestureDetector)detector).setPenMode(nPenMode);
		}
		

		if(nPenMode == 0)
			finishPenMode();
	}
	
	/**
	 * True only when the surface view's detector is free-draw and its pen mode equals nPenMode;
	 * any other detector, or none, gives false.
	 */
	private boolean hasPenMode(int nPenMode)
	{
		UxGestureDetector detector = ((UxDocViewerBase)mContext).getSurfaceView().getGestureDetector();
		if(detector != null && detector instanceof UxFreeDrawGestureDetector)
		{
			if(((UxFreeDrawGestureDetector)detector).getPenMode() == nPenMode)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Writes one boolean under the given key to the private DOC_VIEW_SETTING preferences; commit
	 * writes synchronously and its result is ignored.
	 */
	protected void saveSharedPreferences(String key, boolean isSingleSlide)
	{
		SharedPreferences pref = getContext().getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(key, isSingleSlide);
		edit.commit();
	}

    /**
     * Compares against the core's pen mode, not the gesture detector's, so the toggle in
     * setPenMode follows the core's state.
     */
    protected boolean checkReleasePenMode(int nPenMode)
    {
    	boolean isReleaseMode = false; 
		if(mCoreInterface.getPenMode() == nPenMode)
		{  
			isReleaseMode = true;
		}
		return isReleaseMode;
    }

    public void releasePenMode()
    {
    	//PenMode해제 유무와 상관없이 무조건 해제해 둔다.
    	int nPenMode = 0;
    	// Sets core pen mode 0 with the flag true, without touching the gesture detector or
    	// drawing view as setPenMode(0) does.
    	mCoreInterface.setPenMode(nPenMode, true);
    }
}
