/*
 * Shows memo text in a small popup placed beside a rectangle in document-holder coordinates.
 * create inflates the layout, configures the PopupWindow, stores the rectangle and calls show.
 * show takes a point from getDialogPosition, sizes the popup from dimension resources, and shifts
 * the point by the holder's screen location. Both show and getDialogPosition depend on create
 * having run first.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.word.office.document.word.reader.R;

public class UiMemoDialog{
	protected UxDocEditorBase m_oActivity;
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

	protected PopupWindow m_oPopupWindow;
	protected LinearLayout m_oLayout;

	private int m_nPopupTop;
	private int m_nPopupLeft = 500;

	/**
	 * Rectangle given to create. getDialogPosition reads only m_nRight and m_nTop.
	 */
	private int m_nLeft;
	private int m_nTop;
	private int m_nRight;
	private int m_nBottom;

	public UiMemoDialog(final UxDocEditorBase oActivity) {
		m_oActivity = oActivity;
	}

	public boolean create(String strMsg, int nLeft, int nTop, int nRight, int nBottom) {

		m_oLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.frame_dialog_memo, null);

		// Popup Window를 만든다.
		m_oPopupWindow = new PopupWindow(m_oLayout);
		m_oPopupWindow.setClippingEnabled(true);
		// Not focusable and with no input method needed, so the editor keeps focus and any
		// keyboard.
		m_oPopupWindow.setFocusable(false);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable(m_oActivity.getResources()));
		m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		// A null or empty message leaves the layout's own text.
		if (strMsg != null && strMsg.length() > 0) {
			TextView oTextView = (TextView)m_oLayout.findViewById(R.id.dialog_memo_text);
			oTextView.setText(strMsg);
		}

		m_nLeft = nLeft;
		m_nTop = nTop;
		m_nRight = nRight;
		m_nBottom = nBottom;

		return show();
	}

	public boolean show() {

		Point oPoint = getDialogPosition();

		LinearLayout oFrame = (LinearLayout) m_oActivity.findViewById(R.id.frame_activity_word_editor);

		int[] arrLocation = new int[2];

		RelativeLayout oSurfaceView = (RelativeLayout)m_oActivity.findViewById(R.id.holder_layout_word_document_view);
		oSurfaceView.getLocationOnScreen(arrLocation);

		int nWidth = (int) m_oActivity.getResources().getDimension(R.dimen.dialog_memo_width);
		int nHeight = (int) m_oActivity.getResources().getDimension(R.dimen.dialog_memo_height);
		m_oPopupWindow.setWidth(nWidth);
		m_oPopupWindow.setHeight(nHeight);

		// getDialogPosition works relative to the holder layout, and adding its screen location
		// converts to screen coordinates. For example, point (300,200) with the holder at (0,150)
		// shows at (300,350).
		m_oPopupWindow.showAtLocation(oFrame, Gravity.NO_GRAVITY, oPoint.x + arrLocation[0], oPoint.y + arrLocation[1]);
		return true;
	}

	public Point getDialogPosition() {

		Point oPoint = new Point();
		RelativeLayout oSurfaceView = (RelativeLayout)m_oActivity.findViewById(R.id.holder_layout_word_document_view);

		int nDialogWidth = (int) m_oActivity.getResources().getDimension(R.dimen.dialog_memo_width);
		int nDialogHeight = (int) m_oActivity.getResources().getDimension(R.dimen.dialog_memo_height);

		// selection이 화면 밖으로 나갈 경우를 대비하여 End값으로 판단한다.
		oPoint.x = m_nRight + 18;
		// Reserves 5/4 of the dialog width. For example, with width 400, right 900 and holder
		// right 1080, 900+500 exceeds 1080, so x becomes 580; otherwise x is right+18.
		if (m_nRight + (nDialogWidth * 5) / 4 > oSurfaceView.getRight()) {
			oPoint.x = oSurfaceView.getRight() - (nDialogWidth * 5) / 4;
		}

		oPoint.y = m_nTop;
		if (m_nTop + nDialogHeight > oSurfaceView.getBottom()) {
			oPoint.y = oSurfaceView.getBottom() - nDialogHeight;
		}

		// Applied after the right and bottom adjustments, so a dialog larger than the holder still
		// stays 10 px from its left and top.
		if (oPoint.x < 10) {
			oPoint.x = 10;
		}
		if (oPoint.y < 10) {
			oPoint.y = 10;
		}

		return oPoint;
	}
}
