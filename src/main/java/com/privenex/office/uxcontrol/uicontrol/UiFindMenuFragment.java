/*
 * Builds a popup with two search options, match case and whole words (shown as entire cell for
 * some document types), and reports each toggle to an OnConfigurationChangeListener. onCreateView
 * fills the list and adds a find/replace mode button when replace is offered and the document is
 * editable. It then shows the popup at the action bar's height, right-aligned to a parent view.
 * Outside touches, locale changes and key events close it. An orientation change closes it and
 * shows it again 300 ms later. onCreateView must run before onOrientationChanged, which reuses its
 * parent view.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.TargetScreenDpi;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiFindMenuFragment implements AdapterView.OnItemClickListener, E.EV_DOCEXTENSION_TYPE {

	/**
	 * checkReplaceOffered decides whether the mode button appears, and onRaiseKeypad asks for the
	 * keyboard after the popup closes.
	 */
	public interface OnConfigurationChangeListener {
		public void onMatchCaseConfigChanged(boolean aMatchCase);
		public void onWholeWordConfigChanged(boolean aWholeWord);
		public boolean checkReplaceOffered();
		public void onRaiseKeypad();
	}

	public static final String TAG = "find menu";

	private View m_oPopupWindowParentView;

	private ArrayList< FindListItem > m_oItems;
	private FindMenuListAdaptor	adapter;
	private ListView mFindMenuFragmentList;

	private Activity	m_oActivity;
	private PopupWindow mPopupWindow = null;
	private Handler m_oHandler = new Handler();

	private boolean mbReplaceMode;
	//default value
	private OnConfigurationChangeListener mListener = new OnConfigurationChangeListener() {
		@Override
		public void onMatchCaseConfigChanged(boolean aMatchCase) {}

		@Override
		public void onWholeWordConfigChanged(boolean aWholeWord) {}

		@Override
		public boolean checkReplaceOffered() { return false; }

		@Override
		public void onRaiseKeypad() {}
	};

	public UiFindMenuFragment(Activity activity, boolean bReplaceMode, OnConfigurationChangeListener listener) {
		m_oActivity = activity;
		mbReplaceMode = bReplaceMode;
		mListener = listener;
	}

	public void onCreateView(View parentView, boolean bShouldMatchCase, boolean bShouildMatchWholeWord) {
		m_oPopupWindowParentView = parentView;
		// Phones get the mode button by default, and tablets get it only for the two document type
		// codes checked below.
		boolean replaceVisibility = !DeviceUtil.isTablet(m_oActivity);

		m_oItems = new ArrayList< FindListItem >();

		// onItemClick treats index 0 as match case and index 1 as whole word, so these adds must
		// keep their order.
		m_oItems.add(new FindListItem(R.string.string_common_search_option_match_case));
		m_oItems.get(0).mbChecked = bShouldMatchCase;

		m_oItems.add(new FindListItem(R.string.string_common_search_option_whole_words_only));
		m_oItems.get(1).mbChecked = bShouildMatchWholeWord;

		int currentDocType = CoCoreFunctionInterface.getInstance().getDocumentExtType();
		// For type codes 5 and 20, the second option keeps its whole-word callback but shows the
		// entire cell title, and the mode button is allowed on tablets too.
		if( currentDocType == 5 ||
			currentDocType == 20){
			m_oItems.get(1).mFindTitleId = R.string.string_common_search_option_entire_cell;
			replaceVisibility = true;
		}

		View view = LayoutInflater.from(m_oActivity).inflate(R.layout.p7_frame_panel_find_replace_menu, null);

		adapter = new FindMenuListAdaptor(m_oActivity, R.layout.p7_frame_panel_find_replace_menu_item, m_oItems);
		mFindMenuFragmentList = (ListView) view.findViewById(R.id.list);
		mFindMenuFragmentList.setAdapter(adapter);
		mFindMenuFragmentList.setOnItemClickListener(this);
		mFindMenuFragmentList.requestFocus();

		boolean isEdit;
		//init replace btn
		if(m_oActivity instanceof UxDocEditorBase) {
			// Any view mode other than 1 counts as editing, and an activity that is not a
			// UxDocEditorBase is never editable.
			isEdit = ((UxDocEditorBase)m_oActivity).getViewMode() != 1;
		}else{
			isEdit = false;
		}

		// Example: on a phone in edit mode, with a listener that offers replace, the button and
		// divider become visible. On a tablet with another document type they are left untouched.
		if(mListener.checkReplaceOffered() && isEdit && replaceVisibility){
			Button viewChangeMenuButton = (Button) view.findViewById(R.id.change_mode_btn);
			View dividerView = view.findViewById(R.id.divider);
			viewChangeMenuButton.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);

			// start mode
			if(mbReplaceMode){
				viewChangeMenuButton.setText(R.string.string_common_search_option_change_to_find_mode);
			}else{
				viewChangeMenuButton.setText(R.string.string_common_search_option_change_to_replace_mode);
			}

			viewChangeMenuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View aV) {
					// Flipping the flag does not relabel the button, because the popup closes at
					// once and the listener is asked to reopen the keyboard.
					mbReplaceMode = !mbReplaceMode;
					mListener.onRaiseKeypad();
					mPopupWindow.dismiss();
				}
			});
		}

		createPopupWindow(view);

		if (mPopupWindow != null) {
			// These are set before showAtLocation because PopupWindow applies them when the window
			// is shown, which overrides the unfocusable default set in createPopupWindow.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setTouchable(true);

			// The top edge sits at the action bar's height, lowered by the
			// TargetScreenDpi.isStatusBar value in edit mode.
			int yPos = ((UxOfficeBaseActivity) m_oActivity).getSupportActionBar().getHeight();

			int []location = new int[2];
			m_oPopupWindowParentView.getLocationOnScreen(location);

			// Example: with location[0] 0, getRight 1080 and a popup width of 600 px, xPos is 480,
			// so the popup spans 480 to 1080.
			int xPos = location[0] + m_oPopupWindowParentView.getRight() - mPopupWindow.getWidth();
			if (isEdit) {
				yPos += TargetScreenDpi.isStatusBar(m_oActivity);
			}
			mPopupWindow.showAtLocation(m_oPopupWindowParentView, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

	public PopupWindow createPopupWindow(View view) {
		// Once built, the same window is returned on every later call, and its content stays the
		// first view passed.
		if (mPopupWindow != null) {
			return mPopupWindow;
		}
		int popupWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.search_option_menu_width);
		mPopupWindow = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.cmd_popup_native_bg));
		mPopupWindow.setFocusable(false);
		mPopupWindow.setTouchable(true);
		// Outside touchability lets the window receive ACTION_OUTSIDE, which the interceptor below
		// uses to close it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setClippingEnabled(false);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// The touch is consumed at once, but dismissal and the keyboard request wait
					// 300 ms, and onRaiseKeypad then adds its own delay.
					m_oHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPopupWindow.dismiss();
							mListener.onRaiseKeypad();
						}
					}, 300);
					return true;
				} else {
					return false;
				}
			}
		});

		return mPopupWindow;
	}

	public boolean isPopupShowing() {
		if (mPopupWindow == null) {
			return false;
		}

		return mPopupWindow.isShowing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		FindListItem item = m_oItems.get(position);
		// The stored state toggles first, so the listener gets the new value. Example: tapping an
		// unchecked match case row passes true, and notifyDataSetChanged redraws the checkbox.
		item.mbChecked = !item.mbChecked;

		switch (position) {
		case 0:	// match case
			mListener.onMatchCaseConfigChanged(item.mbChecked);
			break;
		case 1:	// whole word
			mListener.onWholeWordConfigChanged(item.mbChecked);
		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}

	class FindMenuListAdaptor extends ArrayAdapter<FindListItem> {

		public FindMenuListAdaptor(Context context, int resource, ArrayList<FindListItem> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Recycled rows are reused, so the tag, listener, title and check state are reset
			// below for the new position.
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.p7_frame_panel_find_replace_menu_item, parent, false);
			}
			v.setTag(position);
			// Row clicks reach onItemClick through this listener with a null parent and the tagged
			// position.
			v.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (Integer) view.getTag();
					onItemClick(null, view, position, view.getId());
				}
			});

			FindListItem item = getItem(position);

			TextView t = (TextView)v.findViewById(android.support.v4.R.id.title);
			t.setText(m_oActivity.getString(item.mFindTitleId));

			CheckBox cb = (CheckBox)v.findViewById(R.id.check);
			cb.setChecked(item.mbChecked);

			return v;
		}
	}

	public class FindListItem {

		public int		mFindTitleId;
		public boolean	mbChecked;

		public FindListItem(int resid) {
			mFindTitleId = resid;
		}
	}

	public void onLocale() {
		if(isPopupShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void dispatchKeyEvent() {
		if(isPopupShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void onOrientationChanged() {
		if(isPopupShowing()) {
			mPopupWindow.dismiss();
			// After 300 ms the position is recomputed from the parent view's new place, using the
			// same arithmetic as onCreateView, and the same window is shown again.
			m_oHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean isEdit;
					if(m_oActivity instanceof UxDocEditorBase) {
						isEdit = ((UxDocEditorBase) m_oActivity).getViewMode() != 1;
					}else{
						isEdit = false;
					}

					int yPos = ((UxOfficeBaseActivity) m_oActivity).getSupportActionBar().getHeight();
					int []location = new int[2];
					m_oPopupWindowParentView.getLocationOnScreen(location);

					int xPos = location[0] + m_oPopupWindowParentView.getRight() - mPopupWindow.getWidth();
					if (isEdit) {
						yPos += TargetScreenDpi.isStatusBar(m_oActivity);
					}
					mPopupWindow.showAtLocation(m_oPopupWindowParentView, Gravity.NO_GRAVITY, xPos, yPos);

				}
			}, 300);
		}
	}

}
