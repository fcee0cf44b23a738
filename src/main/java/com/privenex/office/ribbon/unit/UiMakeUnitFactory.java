/*
 * Builds ribbon units (buttons, dividers, seek bars, panels) for ribbon command events and
 * attaches each unit's command. A caller gets the shared factory for its activity through
 * getInstance and then calls createUnit. createUnit looks up the event's CommandItem in the
 * command table, resolves the unit type, and dispatches to a builder that creates the view through
 * CommonControl. Each builder then sets a RibbonCommand that getFunctionCommand creates by
 * reflection from the item's class name and caches per class. The looked-up item lives in a field
 * only from lookup until command creation, so each unit is built entirely within one createUnit
 * call.
 */
package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.util.DeviceUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class UiMakeUnitFactory
{
    /**
     * Each constant carries a category number that getResId maps to a drawable. Categories 1 to 4
     * each have their own drawable and category 0 yields 0; for example FONT_SIZE has category 3
     * and returns split_ico_customizing_sort03.
     */
    public enum UnitType
    {
        // @formatter:off
        NORMAL(0),NORMAL_DOCUMENT_BACKGROUND(0),NORMAL_BOTTOM_TEXT(0), DIVIDER(0), CHECKABLE(0), CHECKABLE_BOTTOM_TEXT(0), INCREMENT(0), DUMMY(0), DEFAULT(0),
        COLOR(1), GALLERY(1), TABLE_BORDER_STYLE(1), WORD_TABLE_BORDER_STYLE(1), TABLE_PEN_THICKNESS(1),
        FONT_FACE(2), TXT_ENCODING_TYPE(2), REVIEW_TRACE_CHANGE_OPTION(2), CURRENT_SELECTION(2), OUTLINE_LEVEL(2),  
        FONT_SIZE(3), FONT_SIZE_PANEL(3), OUTLINE_SHOW_LEVEL(3), SCREEN_BRIGHT(3), SCREEN_FILTER(3), ZOOM_PANEL(3), 
        PAGE_NUMBER(4);
        // @formatter:on
        
        public int getResId()
        {
            switch (mCategory)
            {
            case 1:
                return R.drawable.split_ico_customizing_sort01;
            case 2:
                return R.drawable.split_ico_customizing_sort02;
            case 3:
                return R.drawable.split_ico_customizing_sort03;
            case 4:
                return R.drawable.split_ico_customizing_sort04;
            default:
                return 0;
            }
        }
        private int mCategory;
        UnitType(int category)
        {
            mCategory = category;
        }

    }

    /**
     * Public counterpart of CommonControl.Mode; createUnit translates each value to the matching
     * CommonControl value.
     */
    public enum UnitMode
    {
        ONLY_SMALL, ONLY_BIG, BOTH,
    }

    
    // static variable
    private static UiMakeUnitFactory m_oUnitFactory = null;;

    // member variable
    private /*in*/ Activity m_oActivity = null;
    /**
     * Command cache keyed by command class, filled by getFunctionCommand and never cleared here.
     * Units whose items name the same class therefore share one command object, and only a new
     * factory starts with an empty cache.
     */
    private HashMap<Class,Object> m_oReuseInstance = new HashMap<Class,Object>();
    /**
     * Item for the event being built. createUnit sets it, and getFunctionCommand clears it to null
     * once a command is resolved, so builders must read title and image from it before calling
     * getFunctionCommand.
     */
    private /*in*/ CommandItem m_oItem;

    
    private UiMakeUnitFactory(Activity activity)
    {
        m_oActivity = activity;
    }
    
    /**
     * Single shared factory. Another activity gets a new one, so its units never reuse the
     * commands built against an earlier document screen that is still open.
     */
    public static UiMakeUnitFactory getInstance(Activity activity)
    {
        if ( m_oUnitFactory == null || m_oUnitFactory.m_oActivity != activity )
            m_oUnitFactory = new UiMakeUnitFactory(activity);
        
        m_oUnitFactory.m_oActivity = activity;
        return m_oUnitFactory;
    }

    public void finishDocument()
    {
        // Clears the static reference so the next getInstance call builds a fresh factory with an
        // empty command cache.
        m_oUnitFactory = null;
        m_oActivity = null;
    }

    
    /**
     * These overloads fill in defaults: the item's own unit type, both sizes, and string spreading
     * on.
     */
    public IRibbonUnit createUnit(RibbonCommandEvent event)
    {
        return createUnit(event, UnitType.DEFAULT, UnitMode.BOTH, true);
    }

    public IRibbonUnit createUnit(RibbonCommandEvent event, boolean bStringSpread)
    {
        return createUnit(event, UnitType.DEFAULT, UnitMode.BOTH, bStringSpread);
    }
    
    public IRibbonUnit createUnit(RibbonCommandEvent event, UnitType type)
    {
        return createUnit(event, type, UnitMode.BOTH, true);
    }

    public IRibbonUnit createUnit(RibbonCommandEvent event, UnitMode mode)
    {
        return createUnit(event, UnitType.DEFAULT, mode, true);
    }

    public IRibbonUnit createUnit(RibbonCommandEvent event, UnitType type, UnitMode mode, boolean bStringSpread)
    {
        try
        {
            m_oItem = CommandTableManager.getInstance(m_oActivity).getItem(event);
            
            // DEFAULT means the unit type stored in the command table for this event decides the
            // builder.
            if(type == UnitType.DEFAULT)
                type = m_oItem.getnUnitType();
            
            CommonControl.Mode unitMode = CommonControl.Mode.BOTH;
            
            switch (mode)
            {
            case ONLY_BIG:
                unitMode = CommonControl.Mode.ONLY_BIG;
                break;
            case ONLY_SMALL:
                unitMode = CommonControl.Mode.ONLY_SMALL;
                break;
            case BOTH:
                unitMode = CommonControl.Mode.BOTH;
                break;
            }
            
            IRibbonUnit unit = null;
            // Types without a case here, such as INCREMENT, GALLERY, OUTLINE_LEVEL or PAGE_NUMBER,
            // leave unit null, and null is returned to the caller.
            switch (type)
            {
            case NORMAL:
                unit = createNormalButton(event, unitMode, bStringSpread);
                break;
            case CHECKABLE:
                unit = createCheckableButton(event, unitMode);
                break;
            case COLOR:
                unit = createColorButton(event, unitMode);
                break;
            case NORMAL_DOCUMENT_BACKGROUND:
                unit = createNormalButtonDocumentBackground(event, unitMode, bStringSpread);
                break;
            case NORMAL_BOTTOM_TEXT:
                unit = createNormalBTButton(event, unitMode, bStringSpread);
                break;
            case CHECKABLE_BOTTOM_TEXT:
                unit = createCheckableBTButton(event, unitMode);
                break;
            case FONT_FACE:
        	// Text encoding selection is built with the same widget as font face.
        	case TXT_ENCODING_TYPE:
                unit = createFontFaceButton(event);
                break;
            case FONT_SIZE:
                unit = createFontSizeButton(event);
                break;
            case FONT_SIZE_PANEL:
                unit = createFontSizePanelButton(event);
                break;
            case REVIEW_TRACE_CHANGE_OPTION:
            	unit = createDisplayForReviewButton(event);
            	break;
            case SCREEN_BRIGHT:
            	unit = createScreenBrightSeekBar(event);
            	break;
            case SCREEN_FILTER:
            	unit = createScreenFilterButton(event);
            	break;
            case ZOOM_PANEL:
            	unit = createZoomPanelButton(event);
            	break;
            case DIVIDER:
                unit = createDivider();
                break;
            case DUMMY:
                unit = createDummyButton();
            }
            
            return unit;
        }
        catch (Exception e)
        {
            // Logs the failing event and rethrows, so the caller still receives the original
            // exception.
            Log.e("UiMakeUnitFactory", "Exception Command Event : " + event);
            e.printStackTrace();
            throw e;
        }
    }

    private IRibbonUnit createDivider()
    {
        // Inflated without a parent; the fixed FULL size comes from the divider width and ribbon
        // unit height dimensions, because the layout params are not applied here.
        LinearLayout divider = (LinearLayout)LayoutInflater.from(m_oActivity).inflate(R.layout.quick_divider, null);
        IRibbonUnit unit = new RibbonUnit(m_oActivity, divider);
        
        int dividerWidth = m_oActivity.getResources().getDimensionPixelSize( R.dimen.quick_access_toolbar_divider_width );
        unit.setDisplayStateSize( UnitDisplayState.FULL, dividerWidth, m_oActivity.getResources().getDimensionPixelSize( com.word.office.document.word.reader.R.dimen.ribbon_unit_height ) );
        return unit;
    }

    private IRibbonUnit createNormalButton(RibbonCommandEvent event, CommonControl.Mode mode, boolean bStringSpread)
    {
        // Title and image are read before setCommand, because getFunctionCommand clears m_oItem.
        IRibbonUnit unit = CommonControl.createButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), mode, bStringSpread);
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);
        
        // On phones only, the dropdown arrow follows the command's category. This must run after
        // setCommand, since setCheckMenuUnit reads unit.getRibbonCommand().
        if(DeviceUtil.isPhone(m_oActivity))
        {
            setCheckMenuUnit(unit, event);            
        }
        return unit;
    }
    
    private IRibbonUnit createNormalButtonDocumentBackground(RibbonCommandEvent event, CommonControl.Mode mode, boolean bStringSpread)
    {
        // Text-only variant: a background color, a negative inset equal to the group horizontal
        // margin, a custom wrap-content width with the base ribbon height, centered content, a
        // hidden icon and zero text padding.
        IRibbonUnit unit = CommonControl.createButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), mode, bStringSpread);
        unit.getView().setBackgroundColor(m_oActivity.getResources().getColor(R.color.doucment_button_bg_color));
        unit.setInsets(0, -m_oActivity.getResources().getDimensionPixelSize(com.word.office.document.word.reader.R.dimen.ribbon_frame_group_horizontal_margin), 0, 0);
        unit.setUseCustomSize(true);
        unit.setDisplayStateSize(UnitDisplayState.FULL, ViewGroup.LayoutParams.WRAP_CONTENT, m_oActivity.getResources().getDimensionPixelOffset(R.dimen.base_ribbon_layout_height));
        unit.setDefaultWidthOption(ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout)unit.getView()).setGravity(Gravity.CENTER_VERTICAL);
        ((ImageView)unit.getView().findViewById(android.support.v4.R.id.icon)).setVisibility(View.GONE);
        unit.getView().findViewById(android.support.v4.R.id.text).setPadding(0, 0, 0, 0);
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);
        
        if(DeviceUtil.isPhone(m_oActivity))
        {
            setCheckMenuUnit(unit, event);            
        }
        return unit;
    }

    private IRibbonUnit createCheckableButton(RibbonCommandEvent event, CommonControl.Mode mode)
    {
        IRibbonUnit unit = CommonControl.createCheckableButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), mode);
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);
        
        if(DeviceUtil.isPhone(m_oActivity))
        {
            setCheckMenuUnit(unit, event);            
        }
        return unit;
    }

    private IRibbonUnit createColorButton(RibbonCommandEvent event, CommonControl.Mode mode)
    {
        IRibbonUnit unit = CommonControl.createColorButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), 7, mode);
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);
        
        if(DeviceUtil.isPhone(m_oActivity))
        {
            setCheckMenuUnit(unit, event);            
        }
        return unit;
    }

    private IRibbonUnit createFontFaceButton(RibbonCommandEvent event)
    {
        IRibbonUnit unit = CommonControl.createFontfaceButton(m_oActivity, event);
        unit.setCommand(getFunctionCommand(event), event);
        // Unlike the plain buttons, font face, font size and review units update the dropdown
        // arrow on every device.
        setCheckMenuUnit(unit, event);
        return unit;
    }

    private IRibbonUnit createFontSizeButton(RibbonCommandEvent event)
    {
        IRibbonUnit unit = CommonControl.createFontSizeButton(m_oActivity, event);
        unit.setCommand(getFunctionCommand(event), event);
        setCheckMenuUnit(unit, event);
        return unit;
    }

    private IRibbonUnit createFontSizePanelButton(RibbonCommandEvent event)
    {
        // The panel, seek bar, filter and zoom builders do not touch the dropdown arrow.
        IRibbonUnit unit = CommonControl.createFontSizePanelButton(m_oActivity, event);
        unit.setCommand(getFunctionCommand(event), event);
        return unit;
    }

    private IRibbonUnit createDisplayForReviewButton( RibbonCommandEvent event )
    {
    	IRibbonUnit unit = CommonControl.createDisplayForReviewButton( m_oActivity, event );
    	unit.setCommand( getFunctionCommand( event ), event );
    	setCheckMenuUnit(unit, event);
		return unit;
	}
    
    private IRibbonUnit createScreenBrightSeekBar( RibbonCommandEvent event )
    {
    	IRibbonUnit unit = CommonControl.createScreenBrightSeekBar( m_oActivity, event  );
    	unit.setCommand( getFunctionCommand( event ), event );
    	return unit;
    }
    
    private IRibbonUnit createScreenFilterButton( RibbonCommandEvent event )
    {
    	IRibbonUnit unit = CommonControl.createScreenFilterButton( m_oActivity, event );
    	unit.setCommand( getFunctionCommand( event ), event );
    	return unit;
    }
    
    private IRibbonUnit createZoomPanelButton( RibbonCommandEvent event )
    {
    	IRibbonUnit unit = CommonControl.createZoomPanelButton( m_oActivity, event );
    	unit.setCommand( getFunctionCommand( event ), event );
    	return unit;
    }

    private IRibbonUnit createDummyButton()
    {
        return CommonControl.createDummyButton(m_oActivity);
    }

    private RibbonCommand getFunctionCommand(RibbonCommandEvent event)
    {
        return getFunctionCommand(event, null);
    }
    
    private RibbonCommand getFunctionCommand(RibbonCommandEvent event, Object oArg)
    {
        // Items without a class name get no command. This return happens before m_oItem is
        // cleared, so the item stays set.
        if ( m_oItem.getStrClassName() == null )
            return null;
        
        Class<?> temp;
        RibbonCommand ribbonCommand = null;
        
        try
        {
            // Any lookup or construction failure below lands in the catch and yields a null
            // command.
            temp = Class.forName(m_oItem.getStrClassName());

            Constructor[] con = temp.getConstructors();
            
            if(! m_oReuseInstance.containsKey(temp) ) 
            {
                boolean isUnitArg, isViewArg, isIntegerArg;
                isUnitArg = isViewArg = isIntegerArg = false;
                
                // With a null argument, which is what the one-argument overload passes, no flag is
                // set. The first loop then matches nothing and the fallback loop decides.
                if ( oArg != null )
                {
                    if ( oArg instanceof IRibbonUnit )
                        isUnitArg = true;
                    else if ( oArg instanceof View )
                        isViewArg = true;
                    else if ( oArg instanceof Integer )
                        isIntegerArg = true;
                }
                
                // find constructor.
                for(Constructor c : con){
                    
                    Class<?> param[] = c.getParameterTypes();
                    
                    // A two-parameter constructor matches only if its first type accepts the
                    // activity and its second accepts the given argument.
                    if ( isUnitArg && param.length == 2 )
                    {
                        if((param[0].isInstance(m_oActivity))&& param[1].isInstance((IRibbonUnit)oArg))
                        {
                            ribbonCommand = (RibbonCommand)c.newInstance(m_oActivity, (IRibbonUnit)oArg);
                            break;
                        }
                    }
                    else if ( isViewArg && param.length == 2 )
                    {
                        if((param[0].isInstance(m_oActivity))&& param[1].isInstance((View)oArg))
                        {
                            ribbonCommand = (RibbonCommand)c.newInstance(m_oActivity, (View)oArg);
                            break;
                        }
                    }
                    else if ( isIntegerArg && param.length == 2 )
                    {
                        if((param[0].isInstance(m_oActivity))&& param[1].isInstance((Integer)oArg))
                        {
                            ribbonCommand = (RibbonCommand)c.newInstance(m_oActivity, (Integer)oArg);
                            break;
                        }
                    }
                }
                
                // Fallback takes the first constructor in getConstructors order that has either
                // one parameter accepting the activity or no parameters. That order is not fixed,
                // so a class offering both kinds may get either.
                if ( ribbonCommand == null )
                {
                    // find constructor.
                    for(Constructor c : con)
                    {
                        Class<?> param[] = c.getParameterTypes();
                        if((param.length == 1)&& param[0].isInstance(m_oActivity))
                        {
                            ribbonCommand = (RibbonCommand)c.newInstance(m_oActivity);
                            break;
                        }
                        else if(param.length == 0)
                        {
                            ribbonCommand = (RibbonCommand)c.newInstance();
                            break;
                        }
                    }
                }
                // Keyed by the instance's runtime class, which is the class loaded above, so the
                // next request for the same class name hits the cache.
                m_oReuseInstance.put(ribbonCommand.getClass(), ribbonCommand);
            }
            else
            {
                // The cached instance is returned as is, without running a constructor again.
                ribbonCommand = (RibbonCommand)m_oReuseInstance.get(temp);
            }
        }
        catch (Exception e)
        {
            // The unit is still created by the caller; setCommand then receives null for this
            // event.
            ribbonCommand = null;
        }

        m_oItem = null;
        return ribbonCommand;
    }

    private String getTitleString(int nResId)
    {
        // Resource id 0 means no title and produces an empty string.
        if (nResId != 0)
            return m_oActivity.getResources().getString(nResId);
        else
            return "";
    }
    
    private void setCheckMenuUnit(IRibbonUnit unit, RibbonCommandEvent event)
    {
        // Show the dropdown arrow only for commands that open a menu.
        ImageView expandIcon = (ImageView)unit.getView().findViewById(com.word.office.document.word.reader.R.id.expand);
        
        // The arrow shows only when the view has an expand icon, a command is attached, and that
        // command reports MENU for this event; otherwise an existing icon is hidden.
        if ( expandIcon != null && unit.getRibbonCommand() != null && unit.getRibbonCommand().getCommandCategory(event) == RibbonCommandCategory.MENU )
        {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_rb_ico_dropdown));
        }
        else if ( expandIcon != null )
        {
            expandIcon.setVisibility(View.GONE);
        }
    }
    
    public void release(IRibbonUnit unit)
    {
        // Only the unit's view is released; the command cache keeps its instance for reuse.
        CommonControl.releaseView(unit);
    }
    
    private IRibbonUnit createNormalBTButton(RibbonCommandEvent event, CommonControl.Mode mode, boolean bStringSpread)
    {
        // Bottom-text buttons exist only on phones; on other devices createUnit returns null for
        // these types.
        if(!DeviceUtil.isPhone(m_oActivity))
            return null;
        
        IRibbonUnit unit = CommonControl.createBTButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), mode, bStringSpread);
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);       
        return unit;
    }
    
    private IRibbonUnit createCheckableBTButton(RibbonCommandEvent event, CommonControl.Mode mode)
    {
        if(!DeviceUtil.isPhone(m_oActivity))
            return null;
        
        IRibbonUnit unit = CommonControl.createCheckableBTButton(m_oActivity, getTitleString(m_oItem.getnResTitle()), m_oItem.getnResImg(), mode);       
        unit.setTextWithResId(m_oItem.getnResTitle());        
        unit.setCommand(getFunctionCommand(event), event);

        return unit;
    }
}
