/*
 * Extends the viewer gesture handling for the text editor activity. Long presses send the core
 * engine a sequence of HID events, chosen by comparing the object under the finger with the
 * currently selected object, and set m_nGestureStatus to 5 in most cases so that the base
 * onTouchUp later sends event 2. A single tap in mobile view mode saves the selected frame's
 * bitmap as a PNG and opens ObjectViewActivity. Touch-up after a drag shows the object inline
 * popup. Double-tap smart zoom is turned on here.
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
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.ObjectViewActivity;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UxTextViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE {

	private float mPrevSpan = 0.0F;
	/**
	 * The same object as mViewerBaseActivity, kept with its text editor type so that
	 * isMobileViewMode and startActivity can be called without a cast.
	 */
	private UxTextEditorActivity mTextBaseActivity;

	public UxTextViewerGestureDetector(UxTextEditorActivity oViewerBase, View view, EvViewerObjectProc pViewerObjectProc, OnGestureDetectEventListener listener) {
		super(oViewerBase, view, pViewerObjectProc, listener);
		mTextBaseActivity = oViewerBase;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		
		// Checked before super.onTouchUp, because the base onTouchUp resets m_nGestureStatus to 0
		// and clears mIsDrag.
		if (isStatusDrag() || m_nGestureStatus == 3) {
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		}
		
		return super.onTouchUp(e);
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onTouchDrag(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		if(mTextBaseActivity.isMobileViewMode() == true)
		{
			// 선택된 프레임의 렌더링된 Bitmap을 가져온다.
			Bitmap bmpImg = null;
			try {
				// An IllegalArgumentException is only logged and leaves bmpImg null, so the tap
				// falls through to the base handling with nothing saved.
				bmpImg = CoCoreFunctionInterface.getInstance().getSelectedFrameView();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}
			
			if (bmpImg != null) {

				try {
					// 원본이미지를 외부메모리의 임시파일로 저장한다.
					File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp");
					if (!dir.isDirectory()) {
						dir.mkdirs();
					}

					// The file name is fixed, so each tap overwrites the previous image;
					// ObjectViewActivity gets no extras and must find the file at this path.
					FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");
					// PNG is lossless, so Android ignores the quality value of 85.
					bmpImg.compress(Bitmap.CompressFormat.PNG, 85, out);
					out.flush();
					out.close();

					Intent intent = new Intent(mTextBaseActivity, ObjectViewActivity.class);
					mTextBaseActivity.startActivity(intent);

				} catch (IOException e2) {
					e2.printStackTrace();
				} catch (OutOfMemoryError e3) {
					// Running out of memory while compressing is reported with a toast instead of
					// crashing; IOException is only logged. In both cases the viewer activity is
					// not started.
					Toast.makeText(mTextBaseActivity, mTextBaseActivity.getString(R.string.string_err_onterminated),
							Toast.LENGTH_SHORT).show();
				} finally {
					// The bitmap is recycled on every path, including after a successful save, so
					// it must not be used after this block.
					bmpImg.recycle();
				}
			}
		}
		
		return super.onSingleTapConfirmed(e);
	}

	// 터치한 위치의 오브젝트와 현재 선택된 오브젝트에 따라 롱프레스 동작을 구분
	@Override
	public void onLongPress(MotionEvent e) {		
		// super sets m_nGestureStatus to 6 and cancels the view's pending long click. Branches
		// below that skip the assignment to 5 leave status 6, which makes the base onTouchUp send
		// no event 2.
		super.onLongPress(e);

		int nObjType = m_oCoreInterface.getObjectType((int) e.getX(), (int) e.getY());
		int nCurObjType = mEvViewerObjectProc.getObjectType();

		// Types 7 and 512 are folded into 6, so they take the same branches as 6. For example,
		// touching type 7 while type 6 is selected counts as the same object.
		if (nObjType == 7 || nObjType == 512) {
			nObjType = 6;
		}

		// Nothing at the touch point: send events 2 then 3 and mark status 5, whatever is
		// selected.
		if (nObjType == 0) {
			m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);

			this.m_nGestureStatus = 5;
		}

		// 기존의 왔던 곳과 다른 곳으로 갈 때 기존의 오브젝트를 풀어주어야 함
		else if (nObjType != nCurObjType) {
			// Moving to a type 6 or 4 object while the caret frame type is 2 gets the full 2-3
			// pair. Any other change of object sends only event 2.
			if ((nObjType == 6 || nObjType == 4) && m_oCoreInterface.getCaretInfo().nFrameType == 2) {
				m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);

				this.m_nGestureStatus = 5;
			}
			else {
				m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
			}
		}

		// 선택된 오브젝트와 터치한 오브젝트가 동일
		else {
			// Long press on the already selected type 6 or 4 object sends the 2-3 pair twice in a
			// row.
			if (nCurObjType == 6 || nCurObjType == 4) {
				m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);
			}
			else if (nCurObjType == 3 || nCurObjType == 0) {
				m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
				m_oCoreInterface.sendCommonHIDEvent(3, (int) e.getX(), (int) e.getY(), 0, 0, 0);
			}

			this.m_nGestureStatus = 5;
		}
	}
	
	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap()
	{
		// Overrides the base default of false, so onDoubleTapConfirmed runs viwerSmartZoom except
		// in mobile view mode.
		return true;
	}
}
