/*
 * Routes an activity's hardware key events through two paths. Arrow keys and Tab pressed while
 * focus is in the action bar move focus among the action bar's views. Every other event goes to
 * controlCommandKey, which tracks Ctrl, Alt and Shift, sends modifier combinations and F1–F12 keys
 * to a shortcut listener, and uses Ctrl+Tab to step focus through registered group view ids. The
 * modifier flags are static, so all instances share them and other code can read them through the
 * static getters. A Handler message posted 500 ms after Alt goes down reports a long press only
 * while Alt is still held on its own.
 */
package com.privenex.office.uxcontrol.accessory;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class KeyboardHandler extends AccessoryHandler {
	/**
	 * Bit flags that are ORed into cmdKey; for example Ctrl+Shift gives 0x01|0x04 = 0x05.
	 */
	public static final int CTRL_KEY = 0x01;
	public static final int ALT_KEY = 0x02;
	public static final int SHIFT_KEY = 0x04;

	/**
	 * Static, so the pressed state is shared by every KeyboardHandler; each flag is set on its
	 * key's down event and cleared on its up event.
	 */
	private static boolean m_bCtrlPressed = false;
	private static boolean m_bAltPressed = false;
	private static boolean m_bShiftPressed = false;
	private final int MSG_ALT_LONG_PRESSED = 100;
	/**
	 * Minimum gap in ms between two accepted shortcut events; a down or up event arriving within
	 * 300 ms of the last accepted one is not forwarded.
	 */
	private final int REPEAT_DELAY_MSEC = 300;

	/**
	 * Key code of the last ACTION_DOWN that this handler did not consume.
	 */
	public static int m_nLastDownKey;

	/**
	 * True from an Alt down with no Ctrl or Shift until any other key arrives; it decides whether
	 * Alt up counts as an Alt click and whether the long-press message fires.
	 */
	private boolean m_bAltPressedOnly = false;
	/**
	 * Makes sure only one long-press message is posted per Alt hold, because held keys repeat
	 * their down events; it is reset on Alt up.
	 */
	private boolean m_bAltLongPressed = false;

	/**
	 * Time of the last accepted shortcut event, compared against REPEAT_DELAY_MSEC.
	 */
	private long m_nDownTime = 0;
	private boolean m_bShortcutInputMode = false;

	/**
	 * Modifier mask last reported to the shortcut listener; when the mask changes or a modifier is
	 * released, the listener gets onShortcutKeyRelease with this value.
	 */
	private int m_nCurrCmdKey = 0;

	/**
	 * Ordered view ids that Ctrl+Tab cycles through.
	 */
	private ArrayList<Integer> m_arrGroupId = new ArrayList<Integer>();
	/**
	 * When true, stepping past the last group jumps to the action bar's first menu instead of
	 * wrapping around to the first group.
	 */
	private boolean m_bIncludeActionBar = true;
	private boolean m_bAllowDownKeyInActionBar = true;


	public KeyboardHandler(Activity activity) {
		super(activity);
	}

	/**
	 * KeyEvent 처리 함수
	 * 이 함수가 키 이벤트를 처리했으면 true, 아니면 false
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();

		// Only Left, Right, Down and Tab without Ctrl get action-bar navigation; Ctrl+Tab falls
		// through to group switching.
		if ( action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
				keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
				(keyCode == KeyEvent.KEYCODE_TAB && ! m_bCtrlPressed))) {

			View v = m_oActivity.getCurrentFocus();
			if( isContainsActionBar(v) ) {
				// The focused view gets the first chance at the key, and if it handles the key
				// nothing else runs.
				if ( v.onKeyDown(event.getKeyCode(), event) )
					return true;
				// ActionBar 커스텀뷰에서 left, rigth, down 이동키로 포커스 이동한다.
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					// Returning false lets the framework's own focus search move Down out of the
					// action bar; when that is disallowed, only RelativeLayout views let Down
					// through and other views swallow it.
					if (m_bAllowDownKeyInActionBar) {
						return false;
					} else {
						if (v instanceof RelativeLayout)
							return false;
						else
							return true;
					}
				}

				// Left and Shift+Tab search leftwards, while Right and plain Tab search
				// rightwards; true is returned even when no neighbour exists, so focus stays put
				// at either end.
				int nDirection = 0;
				boolean bShiftTab = keyCode == KeyEvent.KEYCODE_TAB && event.isShiftPressed();
				if ( keyCode == KeyEvent.KEYCODE_DPAD_LEFT || bShiftTab)
					nDirection = View.FOCUS_LEFT;
				else
					nDirection = View.FOCUS_RIGHT;

				View nearFocusableView = findNearFocusableViewInActionBar(nDirection, v);
				if (nearFocusableView != null)
					nearFocusableView.requestFocus();
				return true;
			}
		}


		// Keys not consumed above, including every ACTION_UP, go to modifier and shortcut
		// handling.
		boolean bControlled = controlCommandKey(event);
		if (bControlled)
			return true;
		if (action == KeyEvent.ACTION_DOWN) {
			m_nLastDownKey = keyCode;
		}
		return false;
	}

	/**
	 * 현재 키보드 포커스된 view를 리턴한다.
	 * @return
	 */
	private View getCurrentFocusView() {
		Window w = m_oActivity.getWindow();
		View v = w.getCurrentFocus();
		return v;
	}

	/**
	 * 명령키 처리
	 * @param event
	 * @return 이 함수에서 이벤트 처리를 완료하면 true, 나머지 처리를 requestFocus가 하도록 false
	 */
	private boolean controlCommandKey(KeyEvent event) {

		int action = event.getAction();
		int keyCode = event.getKeyCode();

		// ALT 단독 입력과 길게 누름 감지
		if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (!isCtrlPressed() && !m_bShiftPressed) {
					m_bAltPressedOnly = true;
				}
				m_bAltPressed = true;
				// Alt up or any other key cancels this message, so a long press needs Alt held
				// alone for 500 ms.
				postAltLongPress();
			} else if (action == KeyEvent.ACTION_UP) {
				ALog.e("++ m_bAltPressedOnly=" + m_bAltPressedOnly);
				if (m_bAltPressedOnly) {
					m_bAltPressedOnly = false;
					if (m_oAltClickListener != null)
						m_oAltClickListener.onAltClick();
				}
				m_bAltPressed = false;
				cancelAltLongPress();
				m_bAltLongPressed = false;
			}
		} else {
			cancelAltLongPress();
			if (m_bAltPressedOnly)
				m_bAltPressedOnly = false;
		}


		if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
			if (action == KeyEvent.ACTION_DOWN) {
				m_bCtrlPressed = true;
				ALog.e("__ ctrl _pressed");
			} else if (action == KeyEvent.ACTION_UP) {
				m_bCtrlPressed = false;

				// Releasing a modifier tells the listener that the shortcut mask it last received
				// has ended.
				if (m_nCurrCmdKey != 0) {
					if (m_oShortKeyListener != null)
						m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
				}

				ALog.e("__ ctrl _pressed up");
			}
		} else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
			if (action == KeyEvent.ACTION_DOWN) {
				m_bShiftPressed = true;
			} else if (action == KeyEvent.ACTION_UP) {
				m_bShiftPressed = false;
				if (m_nCurrCmdKey != 0) {
					if (m_oShortKeyListener != null)
						m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
			if (action == KeyEvent.ACTION_UP) {
				if (m_nCurrCmdKey != 0) {
					if (m_oShortKeyListener != null)
						m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
				}
			}
		} else if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
			// Shortcut key input!!!
			int cmdKey = 0;
			// Builds the mask from the modifiers held right now; for example Ctrl+Shift+S gives
			// 0x05.
			if (m_bAltPressed) {
				cmdKey = ALT_KEY;
			}
			if (m_bCtrlPressed) {
				cmdKey |= KeyboardHandler.CTRL_KEY;
			}
			if (m_bShiftPressed) {
				cmdKey |= KeyboardHandler.SHIFT_KEY;
			}
			// Shortcut input mode forwards every key down, even one without modifiers, and reports
			// a mask of 0 as ALT_KEY; because m_nDownTime is updated here, the later block sees a
			// gap of 0 ms and forwards nothing more for this event.
			if (m_bShortcutInputMode && action == KeyEvent.ACTION_DOWN) {
				long time = System.currentTimeMillis();
				if (time - m_nDownTime > REPEAT_DELAY_MSEC) {
					m_nDownTime = time;

					if (cmdKey == 0) {
						cmdKey = KeyboardHandler.ALT_KEY;
					}

					if (m_oShortKeyListener != null) {
						// If the mask changed since the last shortcut, the old mask is released
						// before the new click is sent.
						if (m_nCurrCmdKey != 0 && m_nCurrCmdKey != cmdKey) {
							m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
						}
						m_nCurrCmdKey = cmdKey;
						boolean bControlled = m_oShortKeyListener.onShortcutKeyClick(action, cmdKey, keyCode);
						if (bControlled)
							return true;
					}
				}
			}

			// Keys with no modifier held are left to the framework, except F1–F12, which are
			// forwarded even with a mask of 0.
			if (cmdKey == 0 && (keyCode < KeyEvent.KEYCODE_F1 || keyCode > KeyEvent.KEYCODE_F12)) {

			} else {
				long time = System.currentTimeMillis();
				if (time - m_nDownTime > REPEAT_DELAY_MSEC) {
					m_nDownTime = time;
					// On down, Ctrl+Tab moves focus to the next group; on up, Ctrl+Tab is
					// consumed, so its release never reaches the listener.
					if (action == KeyEvent.ACTION_DOWN ? preControlShortcut(cmdKey, keyCode) : (cmdKey == CTRL_KEY && keyCode == KeyEvent.KEYCODE_TAB && m_arrGroupId != null))
						return true;

					if (m_oShortKeyListener != null) {
						if (m_nCurrCmdKey != 0 && m_nCurrCmdKey != cmdKey) {
							m_oShortKeyListener.onShortcutKeyRelease(m_nCurrCmdKey);
						}
						m_nCurrCmdKey = cmdKey;
						ALog.d("++onShortcutKeyClick++++" + cmdKey + ", key=" + keyCode);
						boolean bControlled = m_oShortKeyListener.onShortcutKeyClick(action, cmdKey, keyCode);
						if (bControlled)
							return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns true only for Ctrl alone plus Tab, after moving focus to the next group.
	 */
	private boolean preControlShortcut(int cmdKey, int keyCode) {
		if (cmdKey == CTRL_KEY) {
			if (keyCode == KeyEvent.KEYCODE_TAB && m_arrGroupId != null) {
				ALog.e("++ moveFocusNextGroup");
				moveFocusNextGroup();
				return true;
			}
		}
		return false;
	}

	private OnShortcutKeyClickListener m_oShortKeyListener = null;

	/**
	 * Searches rightwards from no starting view to find the first focusable view in the action
	 * bar.
	 */
	private void moveFocusFirstMenu() {
		View nearFocusableView = findNearFocusableViewInActionBar(View.FOCUS_RIGHT, null);
		if (nearFocusableView != null)
			nearFocusableView.requestFocus();
	}

	/**
	 * 다음 group으로 포커스를 옮긴다
	 */
	private void moveFocusNextGroup() {
		// Finds which group holds the current focus and starts from the group after it; with
		// groups [A,B,C], focus inside B gives index 2, so C is tried first, while focus inside C
		// gives 3, which leads to the action bar or wraps to 0.
		if (m_arrGroupId == null || m_arrGroupId.size() == 0)
			return;

		int nNextIndex = 0;
		View v = getCurrentFocusView();
		if (v != null) {
			for (int i=0; i<m_arrGroupId.size(); i++) {
				int id = m_arrGroupId.get(i);
				if (isContainView(id, v)) {
					nNextIndex = i + 1;
					break;
				}
				// The scan stops once the focused view is found to be in the action bar, leaving
				// the start index at 0.
				if( isContainsActionBar(v) ) {
					break;
				}
			}
		}

		View rootView = getRootView();
		if (rootView == null)
			return;

		int nGropEnd = m_arrGroupId.size();

		if(nNextIndex >= nGropEnd) {
			if(m_bIncludeActionBar) {
				moveFocusFirstMenu();
				return;
			}
			nNextIndex = 0;
		}

		// Groups from the start index are tried in order, and the first one that can take focus
		// wins. For a ViewGroup, its first focusable descendant is used, or failing that the group
		// itself if it is focusable and on screen. A plain view is used if it is on screen.
		for (int i = nNextIndex; i < m_arrGroupId.size(); i++) {
			View group = rootView.findViewById(m_arrGroupId.get(i));
			if (group instanceof ViewGroup) {
				View focusableView = AccessoryUtil.findFirstFocusableView((ViewGroup) group);
				if (focusableView != null) {
					ALog.e("++ found focusable View in group " + i + ", " + focusableView);
					focusableView.requestFocus();
					if (m_oCtrlTabClickListener != null)
						m_oCtrlTabClickListener.onCtrlTabFocus(m_arrGroupId.get(i), focusableView);
					return;
				} else {
					Rect r = new Rect();
					if (group.isFocusable() && group.getGlobalVisibleRect(r)) {
						group.requestFocus();
						return;
					} else
						ALog.e("++ not found focusable View in group " + i);
				}
			} else {
				Rect r = new Rect();
				if (group != null && group.getGlobalVisibleRect(r)) {
					ALog.e("++ found focusable View in group " + i);
					group.requestFocus();
					if (m_oCtrlTabClickListener != null)
						m_oCtrlTabClickListener.onCtrlTabFocus(m_arrGroupId.get(i), null);
					return;
				} else {
					ALog.e("++ not found focusable View in group " + i);
				}
			}
		}

		// 포커스할 group이 없으면 ActionBar의 첫 메뉴로 이동
		moveFocusFirstMenu();
	}

	public static boolean isCtrlPressed() {
		return m_bCtrlPressed;
	}

	public static boolean isAltPressed() {
		return m_bAltPressed;
	}

	public static boolean isShiftPressed() {
		return m_bShiftPressed;
	}

	private void cancelAltLongPress() {
		if (m_oHandler.hasMessages(MSG_ALT_LONG_PRESSED)) {
			m_oHandler.removeMessages(MSG_ALT_LONG_PRESSED);
		}
	}

	private void postAltLongPress() {
		if (m_bAltLongPressed) {
			return;
		}
		m_bAltLongPressed = true;
		if (m_oHandler.hasMessages(MSG_ALT_LONG_PRESSED)) {
			return;
		} else {
			m_oHandler.sendEmptyMessageDelayed(MSG_ALT_LONG_PRESSED, 500);
		}
	}

	/**
	 * Handler() binds to the looper of the thread that creates this handler, so long-press
	 * messages are handled on that thread.
	 */
	private Handler m_oHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ALT_LONG_PRESSED:
					// Fires only if Alt is still held alone; any other key would have cleared this
					// flag and cancelled the message.
					if (m_bAltPressedOnly) {
						if (m_oAltLongPressListener != null)
							m_oAltLongPressListener.onAltLongPress();
					}
					break;
			}
		}
	};

	private OnAltLongPressListener m_oAltLongPressListener = null;
	private OnAltClickListener m_oAltClickListener = null;
	private OnCtrlTabFocusListener m_oCtrlTabClickListener = null;

	/**
	 * group id를 지정한다.
	 * tab key를 누를 경우, 설정된 group순서대로 포커스를 이동한다
	 * @param ids
	 */
	public void setGroupId(int[] ids) {
		// Replaces the whole cycle order.
		m_arrGroupId.clear();
		for (int i=0; i<ids.length; i++) {
			m_arrGroupId.add(ids[i]);
		}
	}

	public void addGroupId(int id) {
		// Adding an id that is already present moves it to the end; for example [1,2,3] with 2
		// added becomes [1,3,2].
		if( m_arrGroupId.contains(id) ) {
			m_arrGroupId.remove(Integer.valueOf(id));
			ALog.d("-- remove group="+id);
		}
		m_arrGroupId.add(id);

		ALog.d("-- add group="+id + ", count="+m_arrGroupId.size());
	}

	public void removeGroupId(int id) {
		if( m_arrGroupId.contains(id) ) {
			// Integer.valueOf makes this call remove(Object) rather than remove(int index).
			m_arrGroupId.remove(Integer.valueOf(id));
		}
	}

	/**
	 * @hide
	 * 단축키 모드로 동작할 것인지 Key pressed된 상태로의 키처리 모드로 동작 할지 결정
	 * @param isShortcut
	 */
	public void setShortcutInputMode(boolean isShortcut) {
		// When true, every key down is offered to the shortcut listener even without a modifier.
		m_bShortcutInputMode = isShortcut;
	}

	/**
	 * @hide
	 * ShortcutKeyClicked listener
	 * @param listener
	 */
	public void setOnShortcutKeyClickListener(OnShortcutKeyClickListener listener) {
		m_oShortKeyListener = listener;
	}

	public interface OnShortcutKeyClickListener {
		/**
		 * Keyboard단축키가 눌러졌을 때 호출되는 함수
		 * @param action down, up
		 * @param cmdKey CTRL_KEY, ALT_KEY, SHIFT_KEY가 복합되어서 올 수 있음
		 * @param key key code
		 * @return true이면 이벤트 처리끝, false이면 나머지 처리를 requestFocus가 하도록 false
		 */
		public boolean onShortcutKeyClick(int action, int cmdKey, int key);
		/**
		 * 단축키 입력 모드에서 키가 땜
		 * @param cmdKey CTRL_KEY, ALT_KEY, SHIFT_KEY가 복합되어서 올 수 있음
		 */
		public void onShortcutKeyRelease(int cmdKey);
	}

	public void setOnAltLongPressListener(OnAltLongPressListener listener) {
		m_oAltLongPressListener = listener;
	}

	public void setOnAltClickListener(OnAltClickListener listener) {
		m_oAltClickListener = listener;
	}

	public void setOnCtrlTabFocusListener(OnCtrlTabFocusListener listener) {
		m_oCtrlTabClickListener = listener;
	}

	public interface OnAltLongPressListener {
		public void onAltLongPress();
	}

	public interface OnAltClickListener {
		public void onAltClick();
	}

	public interface OnCtrlTabFocusListener {
		public void onCtrlTabFocus(int groupId, View newFocus);
	}

	/**
	 * Maps Android letter key codes 29..54 to 'A'..'Z' (29+36=65, 'A') and digit codes 7..16 to
	 * '0'..'9' (7+41=48, '0'); any other code gives char 0.
	 */
	public static char KeycodeToChar(int keycode) {
		if (keycode >= 29 && keycode <= 54){
			return (char)(keycode + 36);  // A~Z is 65~90
		} else if (keycode >= 7 && keycode <= 16) {
			return (char)(keycode + 41);  // 0~9 is 48~57
		} else {
			return 0;
		}
	}

	/**
	 * ActionBar 내에 포커스가 있을 때 down key 처리 여부를 설정한다.
	 * false이면 RelativeLayout이 아닌 view에서 down key로 focus를 이동시키지 않는다.
	 * @param allow
	 */
	public void setAllowDownKeyInActionbar( boolean allow ) {
		m_bAllowDownKeyInActionBar = allow;
	}

	public interface OnShiftClickListener {
		public void onShiftClick(boolean shiftPressed);
	}
}
