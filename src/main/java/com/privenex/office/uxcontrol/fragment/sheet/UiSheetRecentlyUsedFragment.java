/*
 * Lists recently used spreadsheet functions and inserts the chosen one into the sheet's formula
 * bar. On each start, init seeds RecentFunctionDbHelper with the default names and formats from
 * the recent string arrays. It then reads every stored row back from the helper's cursor into
 * m_oItems, last row first. The adapter draws m_oShowingItems, a copy that a search watcher
 * filters. A click clears the formula edit text, records the function, posts "=NAME(" to the
 * editor handler and shows the sheet keypad after the same 500 ms delay, then hands off to the
 * phone activity or dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Relies on the hosting activity being a UxSheetEditorActivity, which onItemClick casts to for the
 * formula edit text and the keypad.
 */
public class UiSheetRecentlyUsedFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE{
	
	private static final int RECENT_FUNCTION_DB_VERSION = 1;
	
	private UxDocViewerBase m_oActivity = null;
	protected String[] m_strAutoFormulaArray;
	private FunctionList m_oOriginFunctionList = null;
	private RecentFunctionDbHelper m_oDbHelper;

	private FunctionListAdapter m_oAdapter;
	
	private ListView m_oListView;
	private EditText m_oFunctionEditText;
	private View mView;
	private boolean isSearchable = false;
	
	private UiSheetFunctionContentActivityForPhone activityForPhone = null;
	private ArrayList<FunctionListItem> m_oItems;
	private ArrayList<FunctionListItem> m_oShowingItems;
	/**
	 * Number of leading characters of each name to draw bold and in the highlight color; 0 draws
	 * plain names.
	 */
	private int m_nCurrentTextSize = 0;
	
	public static UiSheetRecentlyUsedFragment newInstance(UiSheetFunctionContentActivityForPhone activityForPhone, boolean isSearchable) {
		UiSheetRecentlyUsedFragment fragment = new UiSheetRecentlyUsedFragment();
		fragment.activityForPhone = activityForPhone;
		fragment.isSearchable = isSearchable;
		
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The host activity is fetched here, before init needs it for the database helper and the
		// adapter.
		m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false);
		// The search box starts hidden; init shows it again when isSearchable is set.
		mView.findViewById(R.id.function_search_edit_text).setVisibility(View.GONE);
		
		return mView;
		
	}
	
	@Override
	public void onStart() {
		// init runs before super.onStart and again on each start, so the list is reloaded from the
		// database every time.
		init();
		
		super.onStart();
	}
	
	public void init() {
		// Created once; initFunctionList and makeItemList both need it, so it has to come first.
		if(m_oDbHelper == null) {
			m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
		}
		
		m_oListView = (ListView) mView.findViewById(R.id.listview_function_list);
		m_oFunctionEditText = (EditText) mView.findViewById(R.id.function_search_edit_text);
		m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Filters m_oItems into m_oShowingItems in place because the adapter holds that
				// list. An empty search shows everything; otherwise a name is kept when it
				// contains the text, ignoring case.
				String search = editable.toString().toLowerCase();
				m_oShowingItems.clear();
				if (search.equalsIgnoreCase("")) {
					m_oShowingItems.addAll(m_oItems);

				} else {
					for (FunctionListItem item : m_oItems) {
						if (item.getFunctionName().toLowerCase().contains(search)) {
							m_oShowingItems.add(item);
						}
					}
				}
				m_oAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
		});
		
		if(isSearchable) {
			m_oFunctionEditText.setVisibility(View.VISIBLE);
		} else {
			m_oFunctionEditText.setVisibility(View.GONE);
		}
		
		// Must exist before makeItemList, which clears it only when it is non-null but always adds
		// to it.
		m_oItems = new ArrayList<FunctionListItem>();

		// Seeding runs before makeItemList reads the table, so the defaults are among the rows
		// read.
		initFunctionList();
		
		makeItemList();
		
		// A copy, so filtering leaves m_oItems intact.
		m_oShowingItems = new ArrayList<>(m_oItems);
		m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_functions_list_item, m_oShowingItems);
		m_oListView.setAdapter(m_oAdapter);
		m_oListView.setOnItemClickListener(this);
	}
	
	public void initFunctionList() {
		if(m_oOriginFunctionList == null) {
			// The resource arrays are read only once; the 0 details id is not used.
			m_oOriginFunctionList = new FunctionList(m_oActivity, R.array.recent, R.array.recent_format, 0);
		}
		
		// Every init inserts each default name and format pair again, paired by position, with
		// null details. What a repeated insert does is up to RecentFunctionDbHelper.
		for(int i=0 ; i<m_oOriginFunctionList.m_oFunctionName.length ; i++) {
			String name = m_oOriginFunctionList.m_oFunctionName[i];
			String format = m_oOriginFunctionList.m_oFunctionComment[i];
			
			if(m_oDbHelper != null) {
				m_oDbHelper.InsertFavorite(name, format, null);
			}
		}
		
	}
	
	public void makeItemList() {
		
		if(m_oItems != null) {
			m_oItems.clear();
		}
		
		// Rows are read from last to first, so the cursor's last row becomes the first item.
		// Nothing is added when the cursor is null or empty.
		Cursor cursor = m_oDbHelper.getFunctionListCursor();
		
		if(cursor != null && cursor.getCount() > 0) {
			cursor.moveToLast();
		
			do {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String format = cursor.getString(cursor.getColumnIndex("format"));
				
				m_oItems.add(new FunctionListItem(name, format, null));
				
			} while ( cursor.moveToPrevious() );
			cursor.close();
		}
		
		// Runs only when the list view already has an adapter, that is on a later init or an
		// outside call; the existing adapter is set again and told to redraw. On the first init
		// the adapter is created after this point.
		if(m_oListView != null && m_oListView.getAdapter() != null) {
			m_oListView.setAdapter(m_oAdapter);
			((BaseAdapter)m_oListView.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Any IndexOutOfBoundsException thrown inside is caught and dropped, so a stale position
		// ends the click at the step that failed.
		try{
			if( m_oItems == null ){
				return;
				}

			if ( position < 0 ) {
				return;
			}

			if( m_oItems.get(position).isEmptyItem() ){
				return;
			}
			
			// The formula bar is focused and emptied before the function is sent.
			UiFormulaEditText et = ((UxSheetEditorActivity)m_oActivity).getFormulaEditText();
			
			if( !et.isFocused() ) {
				et.requestFocus();
			}
			
			et.setText("");
			
			// Row data comes from the visible, possibly filtered list.
			String name = m_oShowingItems.get(position).getFunctionName();
			String format = m_oShowingItems.get(position).getFunctionFormat();
			String desc = m_oShowingItems.get(position).getFunctionDetails();
			
			// DB INSERT
			if(m_oDbHelper != null) {
				m_oDbHelper.InsertFavorite(name, format, desc);
			}
			
			// After 500 ms the handler receives MSG_SHEET_INSERT_FUNCTION with "=" + name + "("
			// under the key "szName"; for COUNT that is "=COUNT(".
			EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, 
					MSG_SHEET_INSERT_FUNCTION, "szName", "=" + name + "(", 500);
			
			// The keypad is shown through a new Handler after the same 500 ms delay.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((UxSheetEditorActivity)m_oActivity).showSheetKeypad();
				}
			}, 500);
			
			// Phone hosts get the click position; otherwise the navigation controller closes the
			// popup.
			if(activityForPhone != null) {
				activityForPhone.onItemClicked(position);
			} else {
				UiNavigationController.getInstance().dismiss();
			}
			
		} catch (IndexOutOfBoundsException e) {
		}
	}
	
	class FunctionListAdapter extends BaseAdapter {
		Context m_oContext;
		ArrayList<FunctionListItem> m_arrItems;
		TextView m_oFunctionName;

		LayoutInflater inflater;
		int m_nItemLayoutId;

		public FunctionListAdapter(Context context, int nItemLayoutId, ArrayList<FunctionListItem> arrItems) {
			this.m_oContext = context;
			this.m_arrItems = arrItems;
			inflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_nItemLayoutId = nItemLayoutId;
		}

		@Override
		public int getCount() {
			return m_arrItems.size();
		}

		@Override
		public Object getItem(int position) {
			return m_arrItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(convertView == null) {
				convertView = inflater.inflate( m_nItemLayoutId, parent, false );
			}

			FunctionListItem item = (FunctionListItem) getItem(position);
			m_oFunctionName = (TextView) convertView.findViewById(R.id.name);
			
			String name = item.getFunctionName();
			int currentSize = m_nCurrentTextSize;
			
			// When positive, the first m_nCurrentTextSize characters get the highlight color and
			// bold. For "SUMIF" with a size of 3, "SUM" is styled and "IF" stays plain. The size
			// must not exceed the name's length or setSpan throws.
			if(currentSize > 0){
				
			// Clearing the text and then appending gives the same result as setText with the
			// span-bearing builder.
			m_oFunctionName.setText("");
			SpannableStringBuilder sb = new SpannableStringBuilder(name);
			sb.setSpan(new ForegroundColorSpan(  m_oActivity.getResources().getColor(R.color.sheet_fx_point_color)  ), 0, currentSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.setSpan(new StyleSpan(Typeface.BOLD), 0, currentSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			m_oFunctionName.append( sb );

			}else{m_oFunctionName.setText(name);}
			
			return convertView;
				
		}
	}
	
	/**
	 * Holds the data for one row; onItemClick reads m_bEmptyItem and ignores the row when it is
	 * true.
	 */
	class FunctionListItem {
		private final String m_strFunctionName;
		private final String m_strFunctionFormat;
		private final String m_strFunctionDetails;
		private boolean m_bShowDetails;
		private boolean m_bEmptyItem;
		
		public FunctionListItem(String name, String arg, String desc){
			
			m_strFunctionName = name;
			m_strFunctionFormat = arg;
			m_bShowDetails = false;
			m_strFunctionDetails = desc;
		}
		
		public boolean isEmptyItem(){
			return m_bEmptyItem;
		}
		public String getFunctionName(){
			return m_strFunctionName;
		}
		public String getFunctionFormat(){
			return m_strFunctionFormat;
		}
		public String getFunctionDetails(){
			return m_strFunctionDetails;
		}
	};
	
	/**
	 * Holds the name and format arrays from resources; details is a single string and is always
	 * null.
	 */
	public static class FunctionList {
		String[] m_oFunctionName;
		String[] m_oFunctionComment;
		String m_oFunctionDetails;
		
		public FunctionList(Activity activity, int id_name, int id_comment, int id_details) {
			Resources resource = activity.getResources();
			m_oFunctionName = resource.getStringArray(id_name);
			m_oFunctionComment = resource.getStringArray(id_comment);
			
			m_oFunctionDetails = null;
		}
	}

	@Override
	public String getTitleString(Activity activity) {
		
		// The title comes from a fixed string resource rather than from a value the caller
		// supplies.
		return activity.getString(R.string.string_sheet_contextmenu_insert_function_recent);
	}
	
	@Override
	public boolean doNotAddScrollView() {
		// The base class's scroll view is always skipped here, whatever the search flag.
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public boolean needBackFragmentHeightToZero() {
		return true;
	}
	
	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}
}
