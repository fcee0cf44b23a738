/*
 * Base activity that sends keyboard and mouse input through an AccessoryManager before the normal
 * framework dispatch. onCreate builds the manager, takes its keyboard and mouse handlers, and
 * registers this activity for shortcut and wheel callbacks. The dispatch and setter methods use
 * those handlers without a null check, so they need onCreate to have run first. Key and generic
 * motion events reach the superclass only when the manager declines them.
 */
package com.privenex.office.uxcontrol.accessory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.util.DeviceUtil;

public class AccessoryActivity extends AppCompatActivity
	 							implements KeyboardHandler.OnShortcutKeyClickListener, 
											MouseHandler.OnMouseRightButtonClickListener,
											MouseHandler.OnMouseWheelEventListener {
	
	protected KeyboardHandler m_oKeyboardHandler;		// KeyEvent Handler
	protected MouseHandler m_oMouseHandler;				// MeotionEvent Handler
	
	protected AccessoryManager m_oAcceManager;			// Accessory Interface Manager
	
	protected boolean mIsPhone;
    protected boolean mIsTablet;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
		mIsPhone = DeviceUtil.isPhone(this);
        mIsTablet = !mIsPhone;
		
		// The null check keeps a manager that already exists, so the handlers and listener
		// registrations are not created twice.
		if( m_oAcceManager == null ) {
			m_oAcceManager = new AccessoryManager(this);
			m_oKeyboardHandler = m_oAcceManager.getKeyboardHandler();
			m_oMouseHandler = m_oAcceManager.getMouseHandler();
			ALog.e(">> onCreate="+this);
			m_oKeyboardHandler.setOnShortcutKeyClickListener(this);
			m_oMouseHandler.setOnMouseWheelEvnetListener( this );
		}
		
		
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    }
    
    
	@Override
	protected void onPause() {
		
		// The mouse handler's right-click view map is cleared before the superclass pauses; the
		// null check covers a pause before onCreate assigned the handler.
		if( m_oMouseHandler != null )
			m_oMouseHandler.RightClickViewMapClear();
		
		super.onPause();
	}
	
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
    	if( m_oAcceManager.dispatchGenericMotionEvent(event) ) {
    		return true;
    	}
        return super.dispatchGenericMotionEvent(event);
    }
    
    @Override
	public boolean dispatchKeyEvent( KeyEvent event ) {
		
		if( m_oAcceManager.dispatchKeyEvent(event) ) {
			return true;
		}
		
		// Once the manager declines it, the menu key is consumed here, so the superclass never
		// receives it.
		if( event.getKeyCode() == KeyEvent.KEYCODE_MENU ) {
			return true;
		}
		
		return super.dispatchKeyEvent( event );
	}
    
    /**
     * Set groupId of Activity for sorting in Ctrl+Tab sequence
     * @param groupIds
     */
    public void setCtrlTabGroups( int[] groupIds ) {
    	m_oKeyboardHandler.setGroupId(groupIds);
    }
    
    /**
     * Set Mouse Right button Listener on View
     * @param view
     * @param listener
     */
    public void setOnMouseRightButtonClickListener( View view, MouseHandler.OnMouseRightButtonClickListener listener ) {
    	m_oMouseHandler.setOnMouseRightButtonClickListener( view, listener );
    }
    
    /**
     * Find neartest focusable view at ActionBar , then request
     * @param direction constant value : View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT
     * @param current  current focused view
     */
    public void requestFoucsViewInActionBar( int direction, View current ) {
    	// A null result, when no focusable view is found in that direction, leaves the current
    	// focus unchanged.
    	View target = m_oKeyboardHandler.findNearFocusableViewInActionBar( direction, current );
    	if( target != null ) {
    		target.requestFocus();
    	}
    }
    
    /**
     * The default callbacks do nothing and return false; a subclass overrides them to act on
     * shortcuts, right clicks and wheel events.
     */
    @Override
    public boolean onShortcutKeyClick( int keyCode, int metaState, int groupId ) {
    	
    	ALog.d("+++ onShorKey..");
    	return false;
    }
    @Override
    public void onShortcutKeyRelease( int keyCode ) {
    }
    
    @Override
    public boolean onMouseRightButtonClick( View curView, float x, float y ) {
		return false;
	}
    @Override
    public boolean onMouseWheel(View view, float fWheel) {
		return false;
	}
}
