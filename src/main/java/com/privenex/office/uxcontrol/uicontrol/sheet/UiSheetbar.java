/*
 * Builds and runs the sheet tab bar of the spreadsheet editor: one compound-button tab per sheet,
 * read from the core's sheet info and placed in a toolbar row inside a horizontal scroll view.
 * Tabs send their events to onCommand, which selects a sheet through setCurrentSheet, adds a
 * sheet, or starts a drag that the row's drop listener turns into moveSheet. Changes go to the
 * core first, and the bar is then rebuilt from the core by constructSheetbar. createView must run
 * before the other methods, because it sets the toolbar, scroll view, holder and scroll handler
 * that they use.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.common.UserClasses;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.accessory.MouseHandler;
import com.privenex.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_CompoundButton;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Toolbar;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiSheetbar implements UiInlinePopupButton.IUiInlinePopupButtonClickListener, UiSheetBarInterface, UiUnitView.OnCommandListener {

	private final UxSheetEditorActivity m_oActivity;
	private LinearLayout m_oSheetbarHolder;
	private HorizontalScrollView m_oScrollView;
	private UiUnit_Toolbar m_oUnitToolbar;
	/**
	 * One entry per tab. Each entry's list position is the sheet index in the core, because
	 * constructSheetbar clears the list and refills it in index order 0..n-1. It stays in step
	 * with the toolbar row's children.
	 */
	private final ArrayList<SheetItem> m_oSheetItems;
	private LinearLayout m_oToolbarLayout;
	private ImageButton m_oSearchButton;
	private UiInlinePopupButton m_oButtons;
	private CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

	private int m_nCurrentSheetIndex = 0;
	/**
	 * Width in pixels of the band at each edge of the scroll view that triggers auto-scroll in
	 * checkSheetbarScroll. Example: a scroll view 1000 px wide starts scrolling right once a tab's
	 * right edge passes 900.
	 */
	private static final int SCROLLRANGE = 100;
	/**
	 * Pixels scrolled per checkSheetbarScroll call, sent as arg1 of the scroll message.
	 */
	private static final int SCROLLMOVEMENT = 20;
	/**
	 * Null until createView runs; getHandler returns it to other components.
	 */
	private Handler m_oScrolbarHandler;

	/**
	 * m_bSelected marks the highlighted tab. setSelectedSheet clears every set flag before
	 * setButtonSelected sets one, so at most one is true after a selection.
	 */
	public class SheetItem {
		public String m_aszSheetName;
		public UiUnit_CompoundButton m_oSheetButton;
		public boolean m_bSelected;
		public int m_nIndex;
		public SheetItem(String sheetName, UiUnit_CompoundButton sheetButton) {
			m_aszSheetName = sheetName;
			m_oSheetButton = sheetButton;
			m_bSelected = false;
		}
	}

	private final Handler m_oHandler = new Handler() {
		@Override
		public void handleMessage(Message oMsg) {
			// The message's obj must be an EditText, or this cast throws.
			EditText sheeteditText = (EditText) oMsg.obj;
			sheeteditText.requestFocus();
		}
	};

	public UiSheetbar(UxDocEditorBase activity) {
		// The cast requires a UxSheetEditorActivity; any other editor base throws
		// ClassCastException here.
		m_oActivity = (UxSheetEditorActivity) activity;
		m_oSheetItems = new ArrayList<SheetItem>();
	}

	@Override
	public void createView() {
		LinearLayout layout = (LinearLayout) m_oActivity.findViewById(R.id.sheetbar_holder);
		createView(layout);
	}

	public void createView(LinearLayout sheetbarHolder) {
		m_oSheetbarHolder = sheetbarHolder;
		m_oScrollView = (HorizontalScrollView)m_oSheetbarHolder.findViewById(R.id.frame_sheetbar_scroll);
		// The toolbar's native view is the LinearLayout row that holds the tabs; constructSheetbar
		// and addSheet cast it to LinearLayout.
		m_oUnitToolbar = new UiUnit_Toolbar(m_oActivity, R.layout.frame_toolbar_sheet_sheetbar);

		m_oToolbarLayout = (LinearLayout)m_oSheetbarHolder.findViewById(R.id.holder_layout_sheetbar);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the holder's width and wraps
		// its height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);

		m_oToolbarLayout.addView((View) m_oUnitToolbar.getNativeView(), params);
		// Message codes are MSG_SHEET_SHEETBAR_SCROLFULLRIGHT (scroll fully right), MSG_SHEET_SHEETBAR_SCROLLRIGHT and MSG_SHEET_SHEETBAR_SCROLLLEFT (scroll right or left by arg1
		// pixels) and MSG_SHEET_SHEETBAR_LAYOUT (recheck overflow). getHandler exposes this handler to other
		// components.
		m_oScrolbarHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				case UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLFULLRIGHT:
					m_oScrollView.fullScroll(View.FOCUS_RIGHT);
					break;
				case UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLLRIGHT:
					m_oScrollView.scrollBy(msg.arg1, 0);
					break;
				case UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLLLEFT:
					m_oScrollView.scrollBy(-msg.arg1, 0);
					break;
				case UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_LAYOUT:
					checkSheetItemsScreenOver();
					break;
				}
			}
		};

		// Tab and toolbar commands from the units arrive in onCommand.
		m_oUnitToolbar.registerCommandListener(this);
		// The tab row takes the drag a tab's long press starts (eUC_SheetContext): a drop moves the sheet to the slot
		// under the finger, the slot before the first tab whose middle is past it; when the drag ends, the tab shows again.
		((View) m_oUnitToolbar.getNativeView()).setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				// Drags that don't carry a tab button are refused. At ACTION_DRAG_STARTED,
				// returning false means this view gets no further events for that drag.
				if (!(event.getLocalState() instanceof UiUnit_CompoundButton))
					return false;
				UiUnit_CompoundButton btn = (UiUnit_CompoundButton) event.getLocalState();
				if (event.getAction() == DragEvent.ACTION_DROP) {
					LinearLayout row = (LinearLayout) v;
					int slot = 0;
					// Example: three tabs 100 px wide at left 0, 100 and 200, drop at x=170.
					// Middles 50 and 150 are left of 170 and 250 is not, so slot is 2, the place
					// before the third tab. A drop past every middle gives slot equal to the child
					// count, and moveSheet clamps that.
					while (slot < row.getChildCount() && row.getChildAt(slot).getLeft() + row.getChildAt(slot).getWidth() / 2 < event.getX())
						slot++;
					// The user data is the sheet index that addSheet stored on the button.
					moveSheet((Integer) btn.getUserData(), slot);
				} else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
					hideSheetTabButton(btn.getNativeView(), true);
				}
				// Returning true for every event keeps the row receiving this drag's events,
				// including ACTION_DRAG_ENDED, which shows the hidden tab again.
				return true;
			}
		});

		m_oSearchButton = (ImageButton) m_oSheetbarHolder.findViewById(R.id.btnSearch);
		m_oSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oActivity.startFindMode();
				// Entering find mode hides the sheet bar.
				show(false);
			}
		});

		m_oSearchButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					// Dims the button while pressed. Returning false leaves the event unconsumed,
					// so the click listener still fires.
					m_oSearchButton.setAlpha(0.3f);
				}else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
					m_oSearchButton.setAlpha(1.0f);
				}
				return false;
			}
		});

		// The add button sends the toolbar's add-sheet command.
		m_oSheetbarHolder.findViewById(R.id.btn_sheetbar_add_sheet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routing through onCommand applies its busy-engine and reading-mode checks to the
				// add button too.
				onCommand(m_oUnitToolbar, UiEnum.EUnitCommand.eUC_SheetAddSheet);
			}
		});
	}
	@Override
	public int getSheetItemCount() {
		int nCount = m_oSheetItems.size();
		return nCount;
	}

	@Override
	public String getSheetItemString(int nSheetIndex) {
		String nSheetName ;
		// Returns null only when there are no tabs; otherwise the index must be in range, or get
		// throws IndexOutOfBoundsException.
		if(0 == m_oSheetItems.size()) {
			return null;
		}
		nSheetName = m_oSheetItems.get(nSheetIndex).m_aszSheetName;
		return nSheetName;
	}


	@Override
	public void constructSheetbar() {

		// The list and the row are both emptied so they rebuild in step. With no sheet info from
		// the core, the bar stays empty.
		m_oSheetItems.clear();

		LinearLayout layout = (LinearLayout) m_oUnitToolbar.getNativeView();
		layout.removeAllViews();

		UserClasses.SheetNameIndexInfo sheetInfo = m_oCoreInterface.getSheetInfo();
		if (sheetInfo == null) {
			checkSheetItemsScreenOver();
			return;
		}
		// This field holds the core's current sheet index, and it is used to
		// reselect that tab after the rebuild.
		m_nCurrentSheetIndex = sheetInfo.nCurrentSheetIndex;
		for (int i = 0; i < sheetInfo.aszSheetNameList.size(); i++) {
			// Each index equals the row's current child count, so every tab is appended in order.
			addSheet(sheetInfo.aszSheetNameList.get(i), i);
		}
		checkSheetItemsScreenOver();
		// Selection runs after all tabs exist, because setButtonSelected indexes into the list.
		setSelectedSheet(m_nCurrentSheetIndex);
	}

	/**
	 * Inserts the tab view at sheetIndex in the row but appends its SheetItem to the end of the
	 * list. List order matches row order only when calls come with indexes 0, 1, 2 and so on, as
	 * constructSheetbar makes them.
	 */
	public void addSheet(String sheetName, int sheetIndex) {
		LinearLayout layout = (LinearLayout) m_oUnitToolbar.getNativeView();

		UiUnit_CompoundButton oCurrentSheetSelector = new UiUnit_CompoundButton(m_oActivity, R.layout.frame_panel_sheet_selector);

		// In touch mode a single tap selects the tab; otherwise a click, as from a keyboard or
		// mouse, does.
		if (layout.isInTouchMode()) {
			oCurrentSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_SingleTap, UiEnum.EUnitCommand.eUC_SheetSelectSheet);
		} else {
			oCurrentSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_Click, UiEnum.EUnitCommand.eUC_SheetSelectSheet);
		}
		// A long press sends eUC_SheetContext, which onCommand turns into a drag of this tab.
		oCurrentSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked, UiEnum.EUnitCommand.eUC_SheetContext);
		// The sheet index is read back by the drop listener and by the eUC_SheetContext case.
		oCurrentSheetSelector.setUserData(sheetIndex);
		oCurrentSheetSelector.getNativeView().setFocusable(false);

		oCurrentSheetSelector.registerCommandListener(this);

		LinearLayout sheetTab = (LinearLayout) oCurrentSheetSelector.getNativeView();

		LayoutInflater sheetTabInflater = (LayoutInflater) m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing sheetTab as root attaches the inflated layout to the tab and returns sheetTab
		// itself, so the lookups below search the whole tab.
		View inflaterView = sheetTabInflater.inflate(R.layout.layout_sheetbar_sheet_btn, sheetTab);
		TextView sheetTabName = (TextView) inflaterView.findViewById(R.id.textview_sheet_name);
		ImageButton sheetProtected = (ImageButton) inflaterView.findViewById(R.id.image_sheet_protected);

		// The lock icon shows only when the core reports this sheet as protected.
		if(null != sheetProtected){
			if(m_oCoreInterface.isSheetProtected(sheetIndex)) {
				sheetProtected.setVisibility(View.VISIBLE);
			} else {
				sheetProtected.setVisibility(View.GONE);
			}
		}

		sheetTab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		sheetTabName.setText(sheetName);
		oCurrentSheetSelector.getNativeView().setFocusable(true);
		final View sheetTabView = sheetTab;

		sheetTab.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter on a focused tab selects it, the same as a tap.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					setCurrentSheet(oCurrentSheetSelector, UiEnum.EUnitCommand.eUC_SheetSelectSheet);
					return true;
				}
				return false;
			}
		});
		layout.addView(sheetTabView, sheetIndex);

		// Right clicks on a tab go to a listener that returns true and does nothing else.
		m_oActivity.setOnMouseRightButtonClickListener(sheetTabView, new MouseHandler.OnMouseRightButtonClickListener() {

			@Override
			public boolean onMouseRightButtonClick(View v, float x, float y) {
				return true;
			}
		});

		SheetItem sheetItem = new SheetItem(sheetName, oCurrentSheetSelector);
		m_oSheetItems.add(sheetItem);

	}

	@Override
	public void show(boolean bShow) {
		// Before createView there is no toolbar, so this does nothing.
		if(m_oUnitToolbar == null)
			return;

		// While a panel is shown the bar stays hidden, whatever bShow asks for.
		if (!m_bIsShowPanel) {
			if (bShow) {
				m_oSheetbarHolder.setVisibility(View.VISIBLE);
				m_oScrollView.setVisibility(View.VISIBLE);
			} else {
				m_oSheetbarHolder.setVisibility(View.GONE);
				m_oScrollView.setVisibility(View.GONE);
			}
		} else {
			m_oSheetbarHolder.setVisibility(View.GONE);
			m_oScrollView.setVisibility(View.GONE);
		}

		m_oActivity.updatePanelShadowVisible();
	}

	private boolean m_bIsShowPanel = false;

	@Override
	public void setShowPanel(boolean bIsShowPanel) {
		// The bar's visibility is set to the opposite of the panel flag.
		m_bIsShowPanel = bIsShowPanel;
		if (m_bIsShowPanel == false)
			show(true);
		else
			show(false);
	}

	@Override
	public void setSelectedSheet(int nSheetIndex) {
		// The popup is closed first so it doesn't stay over a tab that is losing selection.
		if(m_oButtons != null) {
			m_oButtons.hide();
		}

		for (int i = 0; i < m_oSheetItems.size(); i++) {
			SheetItem sheetItem = m_oSheetItems.get(i);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sheetItem.m_oSheetButton.getNativeView().getLayoutParams();
			// The previously selected tab gets its unselected text color, lock icon and tab
			// background back.
			if (sheetItem.m_bSelected) {
				sheetItem.m_bSelected = false;

				((TextView) sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name)).setTextColor(Color.parseColor("#3c3c3c"));
				((ImageButton) sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected)).setBackgroundResource(R.drawable.p7_ed_ico_lock);

				if(i + 1 > m_oSheetItems.size()){
					return;
				}

				if(null != m_oSheetItems.get(i)){
					View m_oSheetTap = sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);

					if(null != m_oSheetTap){
						m_oSheetTap.setBackgroundResource(R.drawable.sheet_tab_selector);
					}
					sheetItem.m_oSheetButton.getNativeView().setLayoutParams(layoutParams);
				}

			}

		}

		setButtonSelected(nSheetIndex);
	}

	/**
	 * Does nothing with no tabs. Otherwise nSheetIndex must be a valid list index, or get throws.
	 */
	private void setButtonSelected(int nSheetIndex) {
		if(m_oSheetItems.size() < 1) {
			return;
		}

		SheetItem sheetItem = m_oSheetItems.get(nSheetIndex);
		Resources r = m_oActivity.getResources();
		sheetItem.m_bSelected = true;

		View m_oSheetTap = sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);

		if(null != m_oSheetTap){
			m_oSheetTap.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
		}

		m_oSheetItems.get(nSheetIndex).m_oSheetButton.getNativeView().setFocusable(true);
		((TextView) sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name)).setTextColor(r.getColorStateList(R.color.sheet_tap_text_selected_color));
		((ImageButton) sheetItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected)).setBackgroundResource(R.drawable.sheet_tab_lock_selected_selector);


		if(nSheetIndex + 1 > m_oSheetItems.size()){
			return;
		}

		if(null != m_oSheetItems.get(nSheetIndex)){
			m_oSheetTap = m_oSheetItems.get(nSheetIndex).m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
			if(null != m_oSheetTap)
				m_oSheetTap.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
		}
	}

	/**
	 * Example: a view whose window x is 50 lies inside the 100 px left band, so a left scroll of
	 * 20 px is posted. A right edge past the scroll view width minus 100 posts a right scroll
	 * instead, and the right check wins when both hold.
	 */
	public void checkSheetbarScroll(View view) {
		int screenWidth = m_oScrollView.getWidth();
		int [] toolbarLoc = new int[2];
		view.getLocationInWindow(toolbarLoc);
		int toolbarX = toolbarLoc[0] + view.getWidth();
		int toolbarLeftX = toolbarLoc[0];

		if (toolbarX > screenWidth - SCROLLRANGE) {
			Message msg = new Message();
			msg.what = UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLLRIGHT;
			msg.arg1 = SCROLLMOVEMENT;
			getHandler().sendMessage(msg);
		}
		else if (toolbarLeftX < SCROLLRANGE) {
			Message msg = new Message();
			msg.what = UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLLLEFT;
			msg.arg1 = SCROLLMOVEMENT;
			getHandler().sendMessage(msg);
		}
	}

	/**
	 * Hides each tab's drop indicator, and the activity's indicator with it.
	 */
	public void initSheetbarIndicator() {
		int length = m_oSheetItems.size();

		for (int i = 0; i < length; ++i) {
			showSheetbarIndicator(m_oSheetItems.get(i).m_oSheetButton.getNativeView(), false);
		}
	}

	/**
	 * The view must contain a tab_indicator child, or this throws. When shown, the activity's
	 * indicator is placed at that child's x in window coordinates.
	 */
	public void showSheetbarIndicator(View view, boolean visible) {
		int tabX = 0;
		int[] loc = new int[2];
		LinearLayout sheetTabs;

		sheetTabs = (LinearLayout) view.findViewById(R.id.tab_indicator);
		sheetTabs.getLocationInWindow(loc);
		tabX = loc[0];

		if (visible) {
			m_oActivity.showSheetbarIndicator(true);
			m_oActivity.setIndicatorX(tabX);
			sheetTabs.setVisibility(View.VISIBLE);
		} else {
			m_oActivity.showSheetbarIndicator(false);
			sheetTabs.setVisibility(View.GONE);
		}
	}

	/**
	 * toIndex arrives as a drop slot: the place before which the tab goes. -1 for either index, or
	 * moving onto itself, does nothing.
	 */
	public void moveSheet(int fromIndex, int toIndex) {
        if(toIndex == -1 || fromIndex == -1)
            return;

        if(fromIndex == toIndex) {
            return;

        }

        // Moving right, the slot shifts down by one because the dragged tab leaves a gap behind
        // it. Example with 4 sheets: from 0 to slot 2 becomes 1, between old sheets 1 and 2; slot
        // 4, past the end, becomes 3. Moving left keeps the slot, clamped to the range 0 to
        // size-1.
        if(fromIndex < toIndex){
	        if(toIndex > 0){
	            if(toIndex < m_oSheetItems.size()){
	                toIndex -= 1;
	            }
	            else if(toIndex >= m_oSheetItems.size()){
	                toIndex = m_oSheetItems.size() - 1;
	            }
            }
            else{
                toIndex = 0;
            }
        }
        else{
            if(toIndex > 0){
                if(toIndex >= m_oSheetItems.size()){
                    toIndex = m_oSheetItems.size() - 1;
                }
            }
            else{
                toIndex = 0;
            }
        }

        // get throws for an out-of-range index before this check can return; it only guards
        // against null entries.
        if(null == m_oSheetItems.get(fromIndex))
            return;

        if(null == m_oSheetItems.get(toIndex))
            return;


		// The core reorders first, and the bar is then rebuilt from its new order. setCurrentSheet
		// then picks the tab now at toIndex, with a null command, so no popup opens.
		m_oCoreInterface.moveSheet(fromIndex, toIndex);
		initializeSheetCellInfo();

		// If the moved sheet was the selected one, the page shown follows it to toIndex; otherwise
		// it stays on the core's current sheet. syncPageIndex takes the 1-based page number.
		int sheetIndex = (getSelectedIndex() == fromIndex? toIndex : m_oCoreInterface.getCurrentSheetIndex() );
		if (m_oActivity instanceof UxSheetEditorActivity) {
			m_oActivity.syncPageIndex(sheetIndex + 1);
		}
		constructSheetbar();
		setCurrentSheet(m_oSheetItems.get(toIndex).m_oSheetButton, null);
	}

	@Override
	public void moveSheetbarScroll(int nSelectedIndex) {
		View view = m_oSheetItems.get(nSelectedIndex).m_oSheetButton.getNativeView();
		int xPoint = view.getLeft();
		m_oScrollView.scrollTo(xPoint, 0);

	}

	@Override
	public int getSelectedIndex() {
		// Returns the first flagged tab, or -1 when none is selected.
		for (int i = 0; m_oSheetItems.size() > i; i++) {
			SheetItem sheetItem = m_oSheetItems.get(i);
			if (sheetItem.m_bSelected) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public View getNativeView() {
		return (View) m_oUnitToolbar.getNativeView();
	}

	@Override
	public boolean isShow() {
		if(m_oSheetbarHolder.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}

	/**
	 * Finds the tab's list position, which is 0 if the button isn't found. A pending cell edit is
	 * committed, or the keypad hidden, before any switch. A tab that isn't current is displayed
	 * and highlighted. A tap on the already-current tab instead opens the protection popup 500 ms
	 * later.
	 */
	private void setCurrentSheet(UiUnitView sheetTabBtn, UiEnum.EUnitCommand oCmd) {
		int newIndex = 0;

		for (int i = 0; i < m_oSheetItems.size(); i++) {
			if (sheetTabBtn.equals(m_oSheetItems.get(i).m_oSheetButton)) {
				newIndex = i;
				break;
			}
		}

		if(m_oActivity.isEditingCell())
			m_oActivity.commitCellEditing(6);
		else
			m_oActivity.hideSheetKeypad();

		if(m_oCoreInterface.getCurrentSheetIndex() != newIndex) {
			initializeSheetCellInfo();
			m_oCoreInterface.setDisplaySheet(newIndex);
			setSelectedSheet(newIndex);
		}
		else {
			// No popup for password documents, for calls without the select command (such as
			// moveSheet), in reading mode, or for mouse clicks.
			if (!(m_oCoreInterface.isPasswordDoc()) && oCmd == UiEnum.EUnitCommand.eUC_SheetSelectSheet) {
				// reading mode
				if(m_oActivity.getViewMode() == 1)
					return;
				if(((UiUnit_CompoundButton) sheetTabBtn).isMouseClickEvent()) {
					return;
				}
				final int currentIndex = newIndex;
				// A Handler built with no arguments posts to the current thread's looper, here the
				// UI thread that handled the tap.
				Handler httpHandler = new Handler();

				Runnable r = new Runnable() {
					public void run() {
						showPopupButton(sheetTabBtn.getNativeView(), currentIndex);
					}
				};
				httpHandler.postDelayed(r, 500);
			}
		}
	}

	/**
	 * Closes any open popup, then anchors a new one above the tab at index, its top raised by 5
	 * dp. It holds one item, protect or unprotect, chosen by the current sheet's protection state.
	 */
	public void showPopupButton(View oMorebutton, int index) {
		dissmissPopupButton();

		Rect rectBtnPos = new Rect();
		SheetItem sheetItem = m_oSheetItems.get(index);
		sheetItem.m_oSheetButton.getNativeView().getGlobalVisibleRect(rectBtnPos);
		final int scrollYPos = (int) EditorUtil.dipToPx(m_oActivity, 5.0f);
		rectBtnPos.top = rectBtnPos.top-scrollYPos;

		ArrayList<Integer> menuList = new ArrayList<Integer>();
 		if(m_oCoreInterface.isCurrentSheetProtected() != true){
			menuList.add(R.string.string_sheeteditor_mainmenu_protect);
		}else {
			menuList.add(R.string.string_sheeteditor_mainmenu_unprotect);
		}
		// Registering this object routes the menu choice to onClick.
		m_oButtons = new UiInlinePopupButton.Builder(m_oActivity, R.layout.toast_menu_popup, oMorebutton )
																   .button(menuList)
																   .setContentDescription(menuList)
																   .index(index)
																   .registerListener(this)
																   .fixedRect(rectBtnPos)
																   .setMenuIdList(menuList)
																   .align(UiInlinePopupButton.Align.TOP)
																   .build();

		m_oButtons.create();
		m_oButtons.show();
	}

	@Override
	public void dissmissPopupButton() {
		if(m_oButtons != null) {
			m_oButtons.hide();
		}
	}

	@Override
	public void addSheet(int insertedSheetIndex) {
		// The bar scrolls fully right after 500 ms only when the insert position differs from the
		// core's current sheet.
		if (m_oCoreInterface.getCurrentSheetIndex() != insertedSheetIndex) {
			m_oScrolbarHandler.sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_SHEETBAR_SCROLFULLRIGHT, 500);
		}

		UserClasses.SheetNameIndexInfo sheetInfo = m_oCoreInterface.getSheetInfo();
		// Looks for the lowest unused name "Sheet"+counter. Example: with Sheet1 and Sheet3
		// present, counter 2 is free. The sheet is inserted in the first pass that finds a free
		// name, which then returns, so the loop ends once the finite name list is passed.
		int counter = 1;

		while (true) {
			String sheetName = "Sheet" + counter;
			if (!sheetInfo.aszSheetNameList.contains(sheetName)) {
				if (m_oActivity instanceof UxSheetEditorActivity) {
					m_oCoreInterface.insertSheet("", insertedSheetIndex, false,
							m_oActivity.getScaleForNewDoc());
				} else {
					m_oCoreInterface.insertSheet(sheetName, insertedSheetIndex,
							false, 0);
					m_oCoreInterface.setZoom(10000);
				}

				// Rebuilds from the core, syncs the page number to the core's current sheet
				// (1-based), and tells the activity that protection state may have changed.
				constructSheetbar();

				if (m_oActivity instanceof UxSheetEditorActivity) {
					m_oActivity.syncPageIndex(m_oCoreInterface.getCurrentSheetIndex() + 1);
				}
				m_oActivity.m_oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_PROTECTION_CHANGED);
				return;
			}
			++counter;
		}

	}

	public void setEnable (boolean bEnable) {
		int length = m_oSheetItems.size();
		for( int i = 0 ; i < length ; i++)
			m_oSheetItems.get(i).m_oSheetButton.getNativeView().setEnabled(bEnable);
	}

	@Override
	@Deprecated
	public void onChangeOrientation(int orientation) {
	}

	@Override
	public boolean onClick(int nIndex, int menuId, ArrayList<Integer> menuData) {
		// Both menu ids make the same core call; the popup offers only the one that matches the
		// current state. Cell info is reset and the document redrawn after any menu click.
		switch (menuId) {
		case R.string.string_sheeteditor_mainmenu_protect:
		case R.string.string_sheeteditor_mainmenu_unprotect:
			m_oCoreInterface.setSheetProtection();
			break;
		}
		initializeSheetCellInfo();
		return true;
	}

	@Override
	public void initializeSheetCellInfo() {
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoType(0);
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoRect(null);
		m_oActivity.getSurfaceView().drawAllContents();
	}

	@Override
	public void onLocale() {
	}

	/**
	 * Returns the index cached at the last constructSheetbar. setCurrentSheet doesn't update it,
	 * so it can differ from the core's index after a tap.
	 */
	public int getCurrentSheetIndex() {
		return m_nCurrentSheetIndex;
	}

	/**
	 * After 100 ms, on the UI thread, shows the soft keyboard for the view unless an accessory
	 * keyboard is in use.
	 */
	public void showIme(final View view) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_oActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!EditorUtil.isAccessoryKeyboardState(m_oActivity)) {
							EditorUtil.showIme(m_oActivity, view);
						}
					}
				});
			}
		}, 100);
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand oCmd, Object... args) {

		// Commands are dropped while the engine is busy and showing progress.
		if (m_oActivity.isEngineInProgress() && m_oActivity.isShowProgress()) {
			return;
		}

		if (oCmd == null) {
			return;
		}
		m_oActivity.onSheetViewTouched(null);
		// reading mode
		if (m_oActivity.getViewMode() == 1) {
			// In reading mode, adding, dragging and dialog dismiss are ignored; sheet selection
			// still works.
			switch (oCmd) {
			case eUC_SheetAddSheet:
			case eUC_SheetContext:
			case eUC_DialogPositiveDismiss:
				return;
			default:
				break;
			}
		}

		switch (oCmd) {
			case eUC_SheetSelectSheet: {
				view.getNativeView().playSoundEffect(SoundEffectConstants.CLICK);
				setCurrentSheet(view, oCmd);
				// Pages are 1-based, so this hides the keyboard when the core's page is the
				// selected tab.
				if(m_oCoreInterface.getCurrentPageNumber() == getSelectedIndex() + 1)
					m_oActivity.showIme(false);
				break;
			}

			case eUC_SheetAddSheet: {
				// The insert index is the core's page count, one past the last sheet index when
				// pages and sheets match.
				addSheet(m_oCoreInterface.getPageCount());
				initializeSheetCellInfo();
				break;
			}
			case eUC_SheetContext: {
				int index = (Integer)view.getUserData();
				UiUnit_CompoundButton btn = (UiUnit_CompoundButton) view;
				// The tab is made invisible and a drag starts with an empty shadow view, carrying
				// the button as local state for the drop target. The shadow has one pixel: the
				// system refuses a shadow of no size.
				hideSheetTabButton(btn.getNativeView(), false);

				View shadow = new View(m_oActivity);
				shadow.layout(0, 0, 1, 1);
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(shadow);
				// The button is passed as local state; the row's drag listener checks its type and
				// reads its user data.
				btn.getNativeView().startDrag(null, shadowBuilder, btn, 0);
			} break;
			default: {
				break;
			}
		}
	}

	@Override
	public void checkSheetItemsScreenOver() {
	}

	@Override
	public void showAnimation(boolean bShow) {
		// Nothing animates while a panel is shown, and only phones animate.
		if(m_bIsShowPanel)
			return;

		if(DeviceUtil.isPhone(m_oActivity)) {
			onSheetBarShowAnimationForPhone(bShow);
		}
	}

	private void onSheetBarShowAnimationForPhone(boolean bShow) {
		// Brings the holder to the front so it draws over the document while it slides.
		m_oSheetbarHolder.bringToFront();
		if(bShow) {//sheet bar show

			AnimationDelegateEx.animationUpShow(m_oSheetbarHolder, AnimationDelegateEx.ANIMATE_DURATION.MEDIUM, new AnimationDelegateEx.AnimationDelegateListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public View onAllAnimationBegin() {

					// Made visible as the animation begins so the slide-up can be seen.
					m_oSheetbarHolder.setVisibility(View.VISIBLE);
					m_oScrollView.setVisibility(View.VISIBLE);
					return null;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAllAnimationEnd() {
					// Once shown, the document area is laid out above the panel again; the hide
					// path clears this rule at its start so the document takes the space as the
					// bar slides away.
					View view = m_oActivity.findViewById(R.id.document_area);
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
					layoutParam.addRule(RelativeLayout.ABOVE, R.id.panel_layout);
					view.setLayoutParams(layoutParam);
					m_oSheetbarHolder.clearAnimation();
					m_oActivity.updatePanelShadowVisible();
				}
			});
		}else {
			// The surface is transparent during the hide animation, and its background is removed
			// at the end.
			m_oActivity.getSurfaceView().setBackgroundResource(android.R.color.transparent);
			AnimationDelegateEx.animationDownHide(m_oSheetbarHolder, AnimationDelegateEx.ANIMATE_DURATION.MEDIUM, new AnimationDelegateEx.AnimationDelegateListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public View onAllAnimationBegin() {
					View view = m_oActivity.findViewById(R.id.document_area);
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
					layoutParam.addRule(RelativeLayout.ABOVE, 0);
					view.setLayoutParams(layoutParam);
					return view;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAllAnimationEnd() {
					m_oActivity.getSurfaceView().setBackgroundResource(0);
					m_oSheetbarHolder.setVisibility(View.GONE);
					m_oScrollView.setVisibility(View.GONE);
					m_oSheetbarHolder.clearAnimation();
					m_oActivity.updatePanelShadowVisible();
				}
			});
		}

	}


	/**
	 * @fn hideSheetTabButton
	 * @breif shows or hides the tab button view during a drag operation.
	 * @param show
	 */
	private void hideSheetTabButton(final View btn, boolean show) {
		if(btn == null)
			return;
		View tap = btn.findViewById(R.id.sheet_tab);
		if(tap == null)
			return;
		// INVISIBLE keeps the tab's width in the row, so the tab positions that the drop listener
		// measures don't shift during the drag.
		if(show)
			tap.setVisibility(View.VISIBLE);
		else
			tap.setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler getHandler() {
		return m_oScrolbarHandler;
	}

	@Override
	@Deprecated
	public void showRibbon(boolean bShow) {
	}
}
