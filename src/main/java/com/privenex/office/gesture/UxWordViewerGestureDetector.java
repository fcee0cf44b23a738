/*
 * Adapts the viewer gesture detector to word documents, mostly delegating to the base class. In
 * mobile view mode, pinch zoom is not passed to the base class. A single tap there writes the
 * selected frame bitmap as a PNG under external storage and opens ObjectViewActivity. A drag, or
 * gesture status 3, refreshes and shows the inline object popup before the base touch-up runs. A
 * long press compares the object type at the point with the type the object proc reports, sends
 * HID events to the core to match, and on most paths leaves the gesture status at 5.
 */
package com.privenex.office.gesture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.privenex.common.UDM;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.ObjectViewActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UxWordViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE
{
	private float mPrevSpan = 0;
	/**
	 * Kept with its concrete type so isMobileViewMode can be called.
	 */
	private UxWordEditBaseActivity mWordBaseActivity;
	
	public UxWordViewerGestureDetector(UxWordEditBaseActivity ribbonActivity, View view, EvViewerObjectProc evObjectProc, OnGestureDetectEventListener listener)
	{
		super(ribbonActivity, view, evObjectProc, listener);
		mWordBaseActivity = ribbonActivity;
	}

	@Override 
	public boolean onTouchDown(MotionEvent event)		
	{
		return super.onTouchDown(event);
	}
	
	@Override 
	public boolean onTouchUp(MotionEvent event)	
	{
		if(isStatusDrag() || m_nGestureStatus == 3)
		{
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		}
		return super.onTouchUp(event);
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent event, MotionEvent e2, float distanceX, float distanceY)
	{
		return super.onTouchDrag(event, e2, distanceX, distanceY);
	}
	
	// Fling
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) 
	{	
		// Returning true in mobile view mode skips the base handler's scale setup.
		if (mWordBaseActivity.isMobileViewMode())
		{
			return true;
		}
		return super.onScaleBegin(detector);
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) 
	{	
		super.onScaleEnd(detector);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) 
	{
		if (mWordBaseActivity.isMobileViewMode()) {
			Bitmap bit = null;
			try {
				// An IllegalArgumentException from the core is logged and leaves bit null, so no
				// file is written and no activity is opened.
				bit = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if (bit != null) {
				try {
					 File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/polarisTemp");
					 if (!dir.isDirectory()) {
					  dir.mkdirs();
					 }
					 FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/polarisTemp/temp.png");
					 // PNG is lossless, so the quality value 85 has no effect on the output.
					 bit.compress(Bitmap.CompressFormat.PNG, 85, fos);
					 fos.flush();
					 fos.close();
					 
					Intent intent = new Intent(mWordBaseActivity, ObjectViewActivity.class);
					mWordBaseActivity.startActivity(intent);
					
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					// Running out of memory while writing shows a short error toast instead of
					// opening the viewer.
					Toast.makeText(mWordBaseActivity, mWordBaseActivity.getString(R.string.string_err_onterminated), Toast.LENGTH_SHORT).show();
				} finally {
					// The bitmap is recycled after the write, whether or not the write succeeded.
					bit.recycle();
				}
			}
		}
		// The base tap handling runs in every mode, after any frame export.
		return super.onSingleTapConfirmed(event);
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		int objectType = m_oCoreInterface.getObjectType((int)e.getX(), (int)e.getY());
		int oDownuType = mEvViewerObjectProc.getObjectType();
		
		// these types are handled like type 6
		if(objectType == 7 || objectType == 512)
			objectType = 6;
		
		if(objectType == 0)
		{
			// no object under the touch
			m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
    		m_nGestureStatus = 5;
		}
		else if(objectType != oDownuType)
		{
			// On a type mismatch, unless the point holds type 6 or 4 with caret frame type 2, only
			// event 2 is sent and the gesture status is left unchanged. Otherwise a 2-then-3 pair
			// is sent and the status becomes 5.
			if( (objectType != 6 && objectType != 4) || m_oCoreInterface.getCaretInfo().nFrameType != 2 )
			{
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
    			m_nGestureStatus = 5;
			}
		}
		else
		{
			// When the types match, types 6 and 4 get two 2-then-3 pairs, types 3 and 0 get one
			// pair and other types get none. The status becomes 5 in every case.
			if( oDownuType != 6 && oDownuType != 4 )
			{
				if( oDownuType == 3 || oDownuType == 0 )
				{
					m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
					m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				}
			}
			else
			{
				// tap twice so the object is selected with one long press
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
			}
			m_nGestureStatus = 5;
		}
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap()
	{
		return true;
	}
	
}
