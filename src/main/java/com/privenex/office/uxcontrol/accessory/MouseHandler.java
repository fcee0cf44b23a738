/*
 * Handles an activity's mouse input. Right-button presses go to views registered with a
 * right-click listener, or otherwise to the topmost long-clickable view under the pointer. Wheel
 * scrolling goes to a single wheel listener. Hovering schedules a tooltip shown as a toast below
 * the hovered view after 500 ms. One Handler carries two delayed messages: showing the tooltip,
 * and clearing 200 ms later the pressed state given to a right-clicked view. Registered views that
 * turn out to have no parent are collected during a search and removed from the map afterwards.
 * Key events whose source is the mouse are consumed.
 */
package com.privenex.office.uxcontrol.accessory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MouseHandler extends AccessoryHandler {
	private final int MSG_SHOW_TOOLTIP = 100;
	private final int MSG_MOUSE_RIGHT_UP_FAKE = 101;
	private final boolean USE_TOAST = true;
	/**
	 * A right-button event within 500 ms of the last handled right click skips right-click
	 * handling and falls through to hover and scroll handling.
	 */
	private final int MOUSE_RIGHTCLICK_WAIT_MSEC = 500;
	private long m_nMouseRightClickTime = 0;

	private Toast m_oToast = null;
	private PopupWindow m_oPopup = null;
	private TextView m_oPopupText = null;
	/**
	 * The view whose tooltip is pending or showing; hovering the same view again keeps the
	 * existing timer.
	 */
	private View m_oPostHoverView = null;
	private OnMouseWheelEventListener m_oWheelListener = null;
	/**
	 * Created on the first registration; RightClickViewMapClear sets it back to null.
	 */
	private HashMap<View, OnMouseRightButtonClickListener> m_oRightClick = null;
	private final ArrayList<View> m_oRecycleList = new ArrayList<View>();	// hidden or destroyed context menu view

	private final Handler m_oHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SHOW_TOOLTIP:
					showTooltip((CharSequence) msg.obj, m_oPostHoverView);
					break;
				case MSG_MOUSE_RIGHT_UP_FAKE:
					setPressedState((View) msg.obj, false);
					break;
				default:
					break;
			}
		}
	};

	public MouseHandler(Activity activity) {
		super(activity);
	}

	/**
	 * MotionEvent 처리 함수
	 * 이 함수가 마우스이벤트 처리를 완료하면 true, 나머지 처리를 requestFocus가 하도록 false
	 */
	public boolean dispatchGenericMotionEvent(MotionEvent event) {

		// Exact equality means this matches only when the secondary button is the only button
		// held.
		if (event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
			if ( System.currentTimeMillis() - m_nMouseRightClickTime > MOUSE_RIGHTCLICK_WAIT_MSEC) {
				if( findRightClickListenViewByCoordinates(event.getX(), event.getY()) ) {
					m_nMouseRightClickTime = System.currentTimeMillis();
					return true;
				}
				else
					return false;
			}
		}

		int action = event.getAction();


		if (action == MotionEvent.ACTION_HOVER_EXIT) {
			hideTooltip();
			return false;
		} else if (action == MotionEvent.ACTION_SCROLL) {
			hideTooltip();
			if (m_oWheelListener != null) {
				float vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
				// The wheel listener gets a null view and the raw AXIS_VSCROLL value, and its
				// result decides whether the event is consumed.
				if (m_oWheelListener.onMouseWheel(null, vscroll))
					return true;
				return false;
			}

		} else {
			// Any other motion event, such as a hover move, schedules a tooltip for the view under
			// the pointer, or hides the tooltip when no view is found.
			View v = findViewFromCoordinates(event.getX(), event.getY());
			if (v != null) {
				postShowTooltip(v);
			} else {
				hideTooltip();
			}
		}

		return false;
	}

	/**
	 * KeyEvent 처리 함수
	 * 이 함수가 키 이벤트를 처리했으면 true, 아니면 false
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		return (event.getSource() == InputDevice.SOURCE_MOUSE);
	}

	private void hideTooltip() {
		if (USE_TOAST) {
			if (m_oToast != null)
				m_oToast.cancel();
		}
		m_oHandler.removeMessages(MSG_SHOW_TOOLTIP);
		m_oPostHoverView = null;
	}

	/**
	 * 말줄임 여부 판단
	 * @return
	 */
	private boolean isEllipsizedView(TextView text) {
		// Only single-line text is checked; before the first layout getLayout() is null, so the
		// result is false.
		Layout layout = text.getLayout();
		if (layout != null) {
			int lines = text.getLineCount();
			if (lines == 1) {
				if (layout.getEllipsisCount(lines-1) > 0)
					return true;
			}
		}
		return false;
	}

	private void postShowTooltip(View v) {
		if (v.equals(m_oPostHoverView))
			return;

		hideTooltip();
		m_oPostHoverView = v;
		String desc = (String) v.getContentDescription();
		if (desc != null && desc.length() > 0) {
			// 라벨이 그대로 보이는 TextView는 툴팁을 띄우지 않고, 말줄임된 경우에만 보여준다.
			if (v instanceof TextView) {
				TextView tv = (TextView)v;
				if (desc.equals(tv.getText()) && !isEllipsizedView(tv)) {
					return;
				}
			}
			Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, desc);
			m_oHandler.sendMessageDelayed(msg, 500);
		} else {
			// With no content description, an ellipsized TextView shows its own full text as the
			// tooltip.
			if (v instanceof TextView) {
				TextView tv = (TextView)v;
				if (isEllipsizedView(tv)) {
					desc = tv.getText().toString();
					Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, desc);
					m_oHandler.sendMessageDelayed(msg, 500);
				}
			}
		}
	}

	/**
	 * Works like the private variant but uses the given text instead of the content description.
	 */
	public void postShowTooltip(View v, String text) {
		if (v.equals(m_oPostHoverView))
			return;

		hideTooltip();
		m_oPostHoverView = v;
		String desc = text;
		if (desc != null && desc.length() > 0) {
			Message msg = m_oHandler.obtainMessage(MSG_SHOW_TOOLTIP, desc);
			m_oHandler.sendMessageDelayed(msg, 500);
		}
	}

	private void showTooltip(CharSequence text, View anchorView) {
		// anchorView가 null이면 토스트를 활성화 하지 않는다.
		if (anchorView == null)
			return;

		// The toast is placed at the bottom-left corner of the view's visible rect in screen
		// coordinates; a rect of (40,100)-(200,140) puts it at x=40, y=140. Views that are not
		// visible get no toast.
		Rect r = new Rect();
		if (!anchorView.getGlobalVisibleRect(r)) {
			return;
		}
		int xOffset = r.left;
		int yOffset = r.bottom;

		if (USE_TOAST) {
			// A single toast is reused; its placeholder text is replaced before each show.
			if (m_oToast == null) {
				m_oToast = makeToast();
			}

			m_oToast.setText(text);
			m_oToast.setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
			m_oToast.show();
		}
	}

	private Toast makeToast() {
		// A duration of 1 equals Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(m_oActivity, "--", 1) ;
		return toast;
	}

	/**
	 * Builds a wrap-content popup with a 1-pixel blue frame around a cyan text view, and keeps
	 * that text view in m_oPopupText.
	 */
	private PopupWindow makePopupWindow() {
		Context context = m_oActivity;
		FrameLayout frame = new FrameLayout(context);
		frame.setBackgroundColor(Color.BLUE);
		m_oPopupText = new TextView(context);
		m_oPopupText.setBackgroundColor(Color.CYAN);
		frame.setPadding(1, 1, 1, 1);
		frame.addView(m_oPopupText);
		PopupWindow pop = new PopupWindow(frame, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		return pop;
	}

	/**
	 * Reads Ctrl from the event's meta state rather than from KeyboardHandler's static flags.
	 */
	public boolean isCtrlPressed(MotionEvent event) {
		return ((event.getMetaState() & KeyEvent.META_CTRL_ON) == 0 ? false : true);
	}

	public boolean isAltPressed(MotionEvent event) {
		return ((event.getMetaState() & KeyEvent.META_ALT_ON) == 0 ? false : true);
	}

	public boolean isShiftPressed(MotionEvent event) {
		return ((event.getMetaState() & KeyEvent.META_SHIFT_ON) == 0 ? false : true);
	}

	protected boolean findRightClickListenViewByCoordinates(float x, float y) {
		if (m_oActivity == null) {
			Log.e("Office", "[AccessoryHandler] Activity is not setted!!");
			return false;
		}

		return findRightClickListenViewByCoordinates((ViewGroup)getRootView(), (int)x, (int)y, false);
	}

	/**
	 * 마우스 좌표에 존재하는 Right Click listener를 가진 view를 찾는다.
	 * @param vg
	 * @param x
	 * @param y
	 * @param bInfragment : 재귀 호출 여부
	 * @return
	 */
	protected boolean findRightClickListenViewByCoordinates(ViewGroup vg, int x, int y, boolean bInfragment) {
		// Registered views are checked first, whatever vg is; vg is only walked when none of them
		// matches.
		if (vg == null) return false;

		Rect r = new Rect();

		// 마우스 오른쪽 버튼은 각 View 단계에서 처리한다.
		if (m_oRightClick != null) {
			Iterator<Map.Entry<View, OnMouseRightButtonClickListener>> entries = m_oRightClick.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<View, OnMouseRightButtonClickListener> entry = entries.next();
				View child = entry.getKey();
				if (child.getVisibility() != View.VISIBLE) {
					continue;
				}

				boolean bGlobalVisibleRect = child.getGlobalVisibleRect(r);
				if( bGlobalVisibleRect == false ) {
					continue;
				}

				// Detached views are gathered and removed after the loop, because removing from a
				// HashMap during iteration would throw ConcurrentModificationException.
				if(child.getParent() == null) {
					m_oRecycleList.add(child);
					continue;
				}

				if( r.contains(x, y) == false ) {
					continue;
				}

				// For a view inside a GridView hosted by a ViewPager, only the grid on the page
				// currently scrolled into view counts.
				if( child.getParent() instanceof GridView ) {
					GridView gridView = (GridView)child.getParent();
					ViewGroup vgParent = (ViewGroup)gridView.getParent();
					if(vgParent == null) {
						m_oRecycleList.add(child);
						continue;
					}
					if( vgParent instanceof ViewPager) {
						ViewPager viewPager = (ViewPager)vgParent;
						View currentGridView = findCurrentPage(viewPager);
						if(gridView.equals(currentGridView) == false) {
							continue;
						}
					}
				}

				OnMouseRightButtonClickListener listener = entry.getValue();
				if (listener != null) {
					setPressedState(child, true);
					ALog.d("++ onMouseRightButtonClick--"+child + " , x=" + x + ", y=" + y);
					// Coordinates are passed relative to the view; a pointer at (150,300) over a
					// rect whose top-left is (100,250) gives (50,50).
					listener.onMouseRightButtonClick(child, x - r.left, y - r.top);
					// The pressed highlight is cleared 200 ms later, since a mouse right click
					// produces no touch-up to clear it.
					Message msg = m_oHandler.obtainMessage(MSG_MOUSE_RIGHT_UP_FAKE, child);
					m_oHandler.sendMessageDelayed(msg, 200);
					removeRecycleList();
					return true;
				}
			}
		}

		removeRecycleList();

		int count = vg.getChildCount();
		// Children are walked from last to first, which is the topmost drawn order. The first
		// visible child containing the point decides the result, whether or not anything under it
		// matches.
		for (int i=count-1; i >= 0; i--) {
			View child = vg.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}

			if (!child.getGlobalVisibleRect(r)) {
				continue;
			}
			if (!r.contains(x, y)) {
				continue;
			}

			if (child.isLongClickable()) {
				ALog.d("++ isLongClickable--"+child + " , x=" + x + ", y=" + y);
				setPressedState(child, true);
				Message msg = m_oHandler.obtainMessage(MSG_MOUSE_RIGHT_UP_FAKE, child);
				m_oHandler.sendMessageDelayed(msg, 200);
				return child.performLongClick();

			} else {
				if (child instanceof ViewGroup) {
					ViewGroup v = (ViewGroup)child;

					if (v instanceof ViewPager) {
						ViewPager viewPager = (ViewPager)v;
						View currentgridView = findCurrentPage(viewPager);
						// Inside a ViewPager only the current page is searched.
						return currentgridView != null && findRightClickListenViewByCoordinates((ViewGroup)currentgridView, x, y, true);

					} else {
						return findRightClickListenViewByCoordinates(v, x, y, true);
					}
				}
			}
		}

		return false;
	}

	private void removeRecycleList() {
		if (m_oRightClick == null) {
			return;
		}
		for(View recycleView : m_oRecycleList) {
			m_oRightClick.remove(recycleView);
		}

		m_oRecycleList.clear();
	}

	private View findCurrentPage(ViewPager viewPager) {
		// Picks the non-decor page whose horizontal span contains scrollX plus left padding; with
		// 1080-pixel pages and scrollX 1080, this is the page whose left edge is 1080.
		int scrollX = viewPager.getScrollX() + viewPager.getPaddingLeft();
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View page = viewPager.getChildAt(i);
			ViewPager.LayoutParams lp = (ViewPager.LayoutParams) page.getLayoutParams();
			if (!lp.isDecor && page.getLeft() <= scrollX && scrollX < page.getRight()) {
				return page;
			}
		}
		return null;
	}

	private void setPressedState(View v, boolean bPressed) {
		if (v == null) return;

		if (bPressed) {
			if (v.isClickable() || v.isLongClickable()) {
				v.setPressed(true);
			} else {
				// Items that are not clickable inside an AbsListView still get the pressed
				// highlight.
				ViewGroup vgParent = (ViewGroup)v.getParent();
				if (vgParent instanceof AbsListView) {
					v.setPressed(true);
				}
			}
		} else {

			if (v!=null && v.isPressed() == true) {
				v.setPressed(false);
			}
		}
	}

	/**
	 * Mouse Wheel Event listener
	 *
	 * @param listener
	 */
	public void setOnMouseWheelEvnetListener(OnMouseWheelEventListener listener) {
		m_oWheelListener = listener;
	}

	/**
	 * Mouse Right Click listener
	 * @param v - right click을 받을 view
	 * @param listener - 오른쪽클릭 이벤트를 처리할 리스너
	 */
	public void setOnMouseRightButtonClickListener(View v, OnMouseRightButtonClickListener listener) {
		if (v == null)
			return;

		if (m_oRightClick == null) {
			m_oRightClick = new HashMap<View, OnMouseRightButtonClickListener>();
		}
		// Passing a null listener unregisters the view.
		if (listener == null) {
			m_oRightClick.remove(v);
		} else {
			m_oRightClick.put(v, listener);
		}
	}

	/**
	 * Empties the map and drops it; the next registration creates a new one.
	 */
	public void RightClickViewMapClear() {
		if (m_oRightClick == null) {
			m_oRightClick = null;
			return;
		}
		m_oRightClick.clear();
		m_oRightClick = null;
	}

	public interface OnMouseWheelEventListener {
		public boolean onMouseWheel(View v, float vScroll);
	}

	public interface OnMouseRightButtonClickListener {
		public boolean onMouseRightButtonClick(View v, float localX, float localY);
	}
}
