package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that forwards only two-finger moves as drags; single-finger moves are returned
 * unhandled, so drag callbacks fire only while exactly two pointers are down.
 */
public class UxAdvanceTextSelectionGestureDetector extends UxAdvanceGestureDetector {

	/** Base class constructor.
	 *
	 * @param context
	 * @param view
	 * @param listener OnEvGestureListener
	 *
	 */
    public UxAdvanceTextSelectionGestureDetector(Context context, View view, OnEvGestureListener listener) {
    	super(context, view, listener);
    }
    
    /**
     * Access the onTouch Event.
     - ACTION_DOWN: <br>
     	1. When the finger touched the document <br>
     	2. When the double-tap gesture occurs <br>
     	3. When the long-press gesture occurs <br>
     	4. When the start of the drag gesture occurs <br>
     - ACTION_UP: <br>
     	1. When the finger is taken off the document <br>
     - ACTION_MOVE: <br>
     	1. When the drag or fling gesture is in progress <br>
     - ACTION_CANCEL: <br>
		1. When the cancel is happened <br>

     * @param view
	 * @param event  MotionEvent Parameter of EvTouchListener.onTouch event.
	 *               It indicates MotionEvent generated when an event occurs.
     */	
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        if(view != mView || mDetector == null)
        	return false;
        
        // Both detectors see every event before the switch, so tap, fling and scale callbacks
        // still fire for events the switch itself returns false on.
        mDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
    	
    	final float y = event.getY();
        final float x = event.getX();

        final int action = event.getAction();
        
        // Masking strips the pointer index bits, so secondary-pointer down and up events match the
        // POINTER cases regardless of which finger moved.
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_DOWN:
        	// Only the transition to exactly two pointers is reported; a third finger going down
        	// is ignored.
        	if(event.getPointerCount() == 2)
        		if(mListener != null)
        			return mListener.onMultiTouchDown(event);
        	return false;
        case MotionEvent.ACTION_DOWN:
        	// Record the current x, y as the last motion corodinate.
            mLastMotionX = x;
            mLastMotionY = y;
            
            // The saved copy came from MotionEvent.obtain and must be recycled before being
            // replaced, or the pooled event leaks.
            if(mCurrentDownEvent != null)
                mCurrentDownEvent.recycle();

            // Save the current event.
            mCurrentDownEvent = MotionEvent.obtain(event);
            
            // Callback the listener
            if(mListener != null)
            	return mListener.onTouchDown(event);
            
            return false;
        case MotionEvent.ACTION_POINTER_UP:
        	// getPointerCount still includes the lifting pointer here, so a count of 2 means going
        	// from two fingers to one.
        	if(event.getPointerCount() == 2)
        		if(mListener != null)
        			return mListener.onMultiTouchUp(event);
        	return false;
        case MotionEvent.ACTION_MOVE:
        	if(event.getPointerCount() != 2)
        		return false;
        	
        	// Deltas are last minus current, so moving right by 10 pixels gives dx = -10, matching
        	// the scroll-distance sign convention.
        	final float dx = mLastMotionX - x, dy = mLastMotionY - y;

            // During a two-finger move the saved "down" event is replaced by the current one, so
            // e1 passed to onTouchDrag is this same move event, not the original press.
            if(mCurrentDownEvent != null)
                mCurrentDownEvent.recycle();

            // Save the current event.
            mCurrentDownEvent = MotionEvent.obtain(event);

            mLastMotionX = x;
            mLastMotionY = y;
            
            if(mListener != null)
            	return mListener.onTouchDrag(mCurrentDownEvent, event, dx, dy);
            break;
        case MotionEvent.ACTION_UP:
        	if(mListener != null) {
        		boolean handled = mListener.onTouchUp(event);
        		// As in the base class, a long press is confirmed when its finger lifts.
        		if(mLongPressed) {
        			mLongPressed = false;
        			mListener.onLongPressConfirmed(event);
        		}
            	return handled;
        	}
        	return false;
        case MotionEvent.ACTION_CANCEL:
        	// Falls through to default on purpose, so cancel also returns false.
        	cancel();
        default:
        	return false;
        }
        return false;
    }
}
