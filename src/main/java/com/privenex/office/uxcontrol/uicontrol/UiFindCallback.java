/*
 * Runs a contextual action bar for text search. onCreateActionMode inflates the menu and a custom
 * layout holding the search field, wires its listeners, and enables the next and previous items
 * only while the field holds text. Subclasses do the search and show the options through find and
 * showOptionMenu, which get the field's text from the Enter key and the menu items. Option toggles
 * arrive from UiFindMenuFragment, which stores the flags and raises m_bSeekConfigChanged.
 * onCreateActionMode must run first, since most methods use mMenu, mFindEditText or the stored
 * ActionMode without a null check.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.util.EditorUtil;
import com.privenex.util.InputLengthFilter;
import com.word.office.document.word.reader.R;

public abstract class UiFindCallback implements
	ActionMode.Callback,
	UiFindMenuFragment.OnConfigurationChangeListener,
	UiReplaceStatusListener {

	private Context mContext;
	private View mCustomLayout;
	protected FrameLayout mFindLayout;
	protected EditText mFindEditText;
	private Menu mMenu;

	protected UiFindMenuFragment mOptionFragment;

	protected String mTextToFind;
	protected String mTextToReplace;

	public final static int MODE_NONE = -1;
	public final static int MODE_FIND = 0;

	private boolean m_bIsEnteredFindText = false;	// 검색창에 글자가 있는지
	protected int m_nMode = MODE_FIND;
	protected boolean mbMatchCase = false;				// 대소문자 구분
	/**
	 * Both option callbacks below set this flag, and nothing in this class clears it.
	 */
	protected boolean m_bSeekConfigChanged = false;	// 검색 옵션이 변경되었는지를 나타내는 플래그
	protected boolean mbWholeWordOnly = false;			// 전체 단어 검색 여부

	/**
	 * Becomes true when the mode is created and false when it is destroyed, and isShow reports it.
	 */
	protected boolean	m_bActionmodeShow;
	private ActionMode	m_oActionmode;

	public UiFindCallback(Context context) {
		mContext = context;
	}

	public boolean shouldMatchCase() { return mbMatchCase; }

	public boolean shouldMatchWholeWord() { return mbWholeWordOnly; }

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.find_actionmode, menu);

		// The layout is inflated with no parent, so it is attached only when setCustomView
		// receives it further down.
		mCustomLayout = LayoutInflater.from(mContext).inflate(R.layout.frame_actionmode_common_find, null);

		m_oActionmode = mode;
		m_nMode = MODE_FIND;
		mMenu	= menu;
		m_bActionmodeShow = true;

		// Order matters: initUI finds the field that setListeners and notifyTextChange use, and
		// mMenu must already be stored for updateLayout and initMenuItemIcon.
		initUI();
		setListeners();
		updateLayout();

		mode.setCustomView(mCustomLayout);

		notifyTextChange();	// 입력된 text의 길이에 따라 버튼의 상태를 설정
		initMenuItemIcon();
		return true;
	}

	private void initMenuItemIcon() {
		mMenu.findItem(R.id.find_next).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_backward, 180.0F));
		mMenu.findItem(R.id.find_previous).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_backward));
		mMenu.findItem(R.id.option_button).setIcon(RibbonUtils.getDrawableStateList(mContext, R.drawable.p7_ed_ico_setting));
	}

	private void initUI() {
		mFindLayout = (FrameLayout)mCustomLayout.findViewById(R.id.find_layout);
		mFindEditText = (EditText)mCustomLayout.findViewById(R.id.find);

		// setFilters replaces any filters already on the field with those InputLengthFilter builds
		// for the value 40.
		mFindEditText.setFilters(new InputLengthFilter(mContext, 40).getFilters());
		mFindEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mFindEditText.setImeActionLabel(mContext.getString(R.string.cm_btn_done), EditorInfo.IME_ACTION_SEARCH);
		// The keyboard requests in onPrepareActionMode and onRaiseKeypad only open it for a
		// focused field, so focusing here lets the keyboard appear.
		mFindEditText.requestFocus();
	}

	private void setListeners() {
		// 검색창의 double tap 이벤트는 막아둔다.
		final GestureDetector doubleTapFilter = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			};
		});

		mFindEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				notifyTextChange();
			}
		});

		mFindEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter in find mode is handled, and the key-down returns false
				// and passes on. Enter is consumed even when the field is empty, but the length
				// check means no search runs for empty text.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP && m_nMode == MODE_FIND) {
					// 글자가 있는지 여부
					if (mFindEditText.length() > 0)
						find(mFindEditText.getText().toString(), true);
					return true;
				}
				return false;
			}
		});

		mFindEditText.setLongClickable(false);

		mFindEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doubleTapFilter.onTouchEvent(event);
			}
		});
	}

	protected void notifyTextChange() {

		// Example: typing one character gives length 1 and enables both arrows, and deleting it
		// disables them again.
		boolean bHasText = mFindEditText.length() > 0;
		mMenu.findItem(R.id.find_next).setEnabled(bHasText);
		mMenu.findItem(R.id.find_previous).setEnabled(bHasText);

		setButtonEnabled();
	}

	// 하위 클래스에서 버튼 상태를 갱신
	protected void setButtonEnabled(){
	}

	public void setFindNextEnable(boolean isEnable) {
		mMenu.findItem(R.id.find_next).setEnabled(isEnable);
	}

	public void setFindPrevEnable(boolean isEnable) {
		mMenu.findItem(R.id.find_previous).setEnabled(isEnable);
	}

	@Override
	public void setEnabled(boolean findBtn, boolean replaceBtn) {}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// This runs each time the mode is prepared. The 100 ms delay and the second focus check
		// open the keyboard only if the field still has focus when the runnable fires.
		if (mFindEditText != null) {
			mFindEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mFindEditText != null && mFindEditText.isFocused()) {
						EditorUtil.showIme(mContext, mFindEditText);
					}
				}
			}, 100);
		}
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// Next and previous pass the current field text with forward set to true or false, and
		// every item click returns true.
		String	strSearchText = mFindEditText.getText().toString();

		// Find next text
		if (item.getItemId() == R.id.find_next) {
			find(strSearchText, true);
		}
		// Find previous text
		else if (item.getItemId() == R.id.find_previous) {
			find(strSearchText, false);
		}
		// Show option menu
		else if (item.getItemId() == R.id.option_button) {
			 // The keyboard closes before the popup opens, and the popup's dismiss paths call
			 // onRaiseKeypad to reopen it.
			 EditorUtil.hideIme(mContext, mFindEditText.getWindowToken());

			 showOptionMenu();
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		EditorUtil.hideIme(mContext, mFindEditText.getWindowToken());
		m_bActionmodeShow = false;
	}

	public void updateLayout() {
		// Only find mode shows the groups, and with MODE_NONE the groups keep their current
		// visibility.
		if (m_nMode == MODE_FIND) {
			mMenu.setGroupVisible(R.id.find_group, true);	// Find actionmode group visible true
			mMenu.setGroupVisible(R.id.option_group, true);	// Option group visible true
		}
	}

	public boolean isShow() {
		return m_bActionmodeShow;
	}

	public EditText getFindEditText() {
		return mFindEditText;
	}

	public boolean isEditTextFocused() {
		return mFindEditText.isFocused();
	}

	public void setFindText(String findString) {
		// Unlike most methods here, this one is guarded, so it does nothing before
		// onCreateActionMode has built the field.
		if (mFindEditText != null)
			mFindEditText.setText(findString);
	}

	public abstract void showOptionMenu();
	public abstract void find(String findText, boolean forward);

	public void onOrientationChanged(int orientation) {
		updateLayout();
		if (mOptionFragment != null && mOptionFragment.isPopupShowing()) {
			mOptionFragment.onOrientationChanged();
		}
	}

	public void onLocale() {
		if (mOptionFragment != null && mOptionFragment.isPopupShowing()) {
			mOptionFragment.onLocale();
		}
	}

	public void dispatchKeyEvent() {
		if (mOptionFragment != null && mOptionFragment.isPopupShowing()) {
			mOptionFragment.dispatchKeyEvent();
		}
	}

	public void findNext() {
		// Searches forward for mTextToFind instead of the field's current text, and this class
		// never assigns mTextToFind.
		find(mTextToFind, true);
	}

	@Override
	public void onMatchCaseConfigChanged(boolean aMatchCase) {
		mbMatchCase = aMatchCase;
		m_bSeekConfigChanged = true;
	}

	@Override
	public void onWholeWordConfigChanged(boolean aWholeWord) {
		mbWholeWordOnly = aWholeWord;
		m_bSeekConfigChanged = true;
	}

	@Override
	public void onRaiseKeypad() {
		// The fragment waits 300 ms after an outside touch before calling this, so the keyboard
		// opens about 600 ms after that touch, and only if the field is still focused.
		mFindEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mFindEditText.isFocused())
					EditorUtil.showIme(mContext, mFindEditText);
			}
		}, 300);
	}

	public void finish() {
		// m_oActionmode is stored only in onCreateActionMode, so this call must come after it.
		m_oActionmode.finish();
	}
}
