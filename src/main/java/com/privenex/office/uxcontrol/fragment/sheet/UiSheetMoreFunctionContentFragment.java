/*
 * Shows one category of spreadsheet functions (math, statistical, database or information) as a
 * list that a search box can filter, and inserts the chosen function into the sheet editor.
 * newInstance stores the category, title and search flag straight into fields. init runs on every
 * onStart and loads the category's names and formats from paired string-array resources into
 * m_oItems. m_oShowingItems is the list the adapter holds, and the search watcher rebuilds it in
 * place from m_oItems. A click records the function through RecentFunctionDbHelper, posts "=NAME("
 * to the editor handler, then hands off to the phone activity or dismisses the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * 시트 함수 삽입 - Math, Statical, Database, information 함수 리스트 보여줌.
 */
public class UiSheetMoreFunctionContentFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE {
	
	/**
	 * These are the indexes into m_oOriginFunctionList and the valid values for nCategory.
	 * eMaximumCategoryCount is the array's length, so a new category needs an index below it and
	 * an entry in initFunctionList.
	 */
	public static final int eMath = 0;
	public static final int eStatistical = 1;
	public static final int eDatabase = 2;
	public static final int eInformation = 3;
	public static final int eMaximumCategoryCount = 4;
	
	/**
	 * Schema version handed to RecentFunctionDbHelper; the recently used fragment passes the same
	 * value to the same helper.
	 */
	private static final int RECENT_FUNCTION_DB_VERSION = 1;
	
	private UxDocViewerBase m_oActivity = null;
	private int nCategory;
	/**
	 * Per-category function tables, filled lazily by initFunctionList and kept across restarts of
	 * the fragment.
	 */
	private FunctionList[] m_oOriginFunctionList = null;
	private String functionTitle;
	private RecentFunctionDbHelper m_oDbHelper;

	private FunctionListAdapter m_oAdapter;
	
	private ListView m_oFunctionContentListView;
	private EditText m_oFunctionEditText;
	private View mView;
	private boolean isSearchable = false;
	
	private UiSheetFunctionContentActivityForPhone activityForPhone = null;
	/**
	 * m_oItems is the full list for the category; m_oShowingItems is the filtered view of it and
	 * is the exact list object the adapter reads.
	 */
	private ArrayList<FunctionListItem> m_oItems;
	private ArrayList<FunctionListItem> m_oShowingItems;
	
	public static UiSheetMoreFunctionContentFragment newInstance(UiSheetFunctionContentActivityForPhone activityForPhone, boolean isSearchable, int nCategory, String functionTitle) {
		UiSheetMoreFunctionContentFragment fragment = new UiSheetMoreFunctionContentFragment();
		
		// Fields are set directly rather than through fragment arguments, so they are present only
		// on instances made by this factory.
		fragment.m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		fragment.activityForPhone = activityForPhone;
		fragment.nCategory = nCategory;
		fragment.functionTitle = functionTitle;
		fragment.isSearchable = isSearchable;
		
		return fragment;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return functionTitle;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false);
		
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// init runs on every start, so the item lists and adapter are rebuilt each time the
		// fragment starts.
		init();
	}
	
	public void init() {
		
		// The database helper is made only once and reused by later init calls.
		if(m_oDbHelper == null) {
			m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
		}
		
		m_oFunctionContentListView = (ListView) mView.findViewById(R.id.listview_function_list);
		m_oFunctionEditText = (EditText) mView.findViewById(R.id.function_search_edit_text);
		// The watcher uses m_oItems, m_oShowingItems and m_oAdapter, which are assigned further
		// down in init; it runs only when the text changes, after they exist.
		m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				String search = editable.toString().toLowerCase();
				// The filtered list is cleared and refilled in place rather than replaced, because
				// the adapter keeps a reference to this same list. Matching is a case-insensitive
				// substring test, so typing "av" keeps a name such as AVERAGE.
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
				// Needed for the ListView to redraw with the new contents.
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
		
		// The tables must exist before makeItemList indexes into them.
		initFunctionList();
		
		m_oItems = makeItemList(nCategory);
		// A copy, so filtering never changes m_oItems.
		m_oShowingItems = new ArrayList<>(m_oItems);
		
		m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_functions_list_item, m_oShowingItems);
		m_oFunctionContentListView.setAdapter(m_oAdapter);
		m_oFunctionContentListView.setOnItemClickListener(this);
	}
	
	public void initFunctionList() {
		// Each slot is built only while it is still null; the 0 passed as the details id is not
		// read by FunctionList.
		if(m_oOriginFunctionList == null) {
			m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
		}
		if(m_oOriginFunctionList[eMath] == null) {
			m_oOriginFunctionList[eMath] = new FunctionList(m_oActivity, R.array.function_math, R.array.function_math_format, 0);
		}
		if(m_oOriginFunctionList[eStatistical] == null) {
			m_oOriginFunctionList[eStatistical] = new FunctionList(m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0);
		}
		if(m_oOriginFunctionList[eDatabase] == null) {
			m_oOriginFunctionList[eDatabase] = new FunctionList(m_oActivity, R.array.function_database, R.array.function_database_format, 0);
		}
		if(m_oOriginFunctionList[eInformation] == null) {
			m_oOriginFunctionList[eInformation] = new FunctionList(m_oActivity, R.array.function_information, R.array.function_information_format, 0);
		}
	}
	
	/**
	 * Assigns m_oItems as a side effect and returns it. nCategory must be 0 to 3 or the array
	 * index throws. Names and formats are paired by position, so the format array needs at least
	 * as many entries as the name array; item details are left null.
	 */
	public ArrayList<FunctionListItem> makeItemList(int nCategory) {
		m_oItems = new ArrayList<FunctionListItem>();
		
		for(int i=0 ; i<m_oOriginFunctionList[nCategory].m_oFunctionName.length ; i++) {
			String name = m_oOriginFunctionList[nCategory].m_oFunctionName[i];
			String format = m_oOriginFunctionList[nCategory].m_oFunctionComment[i];
			m_oItems.add((new FunctionListItem(name, format, null)));
		}
		return m_oItems;
	}
	
	// 함수 리스트 클릭.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes m_oShowingItems, the filtered list the user sees, not m_oItems.
		String name = m_oShowingItems.get(position).getFunctionName();
		String format = m_oShowingItems.get(position).getFunctionFormat();
		String desc = m_oShowingItems.get(position).getFunctionDetails();
		
		if(m_oDbHelper != null) {
			m_oDbHelper.InsertFavorite(name, format, desc);
		}
		
		// Sends "=NAME(" to the editor handler after 500 ms, with the message id MSG_SHEET_INSERT_FUNCTION and the key
		// "szName". For example, SUM becomes "=SUM(".
		EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, 
				MSG_SHEET_INSERT_FUNCTION, "szName", "=" + name + "(", 500);
		
		// Rows whose name begins with the chosen name are appended to m_oItems, not to
		// m_oShowingItems, so they show up only after the next filter change rebuilds the visible
		// list.
		addRecentDB( name );
		
		// On phones the hosting activity handles the click; otherwise the popup is closed through
		// the navigation controller.
		if(activityForPhone != null) {
			activityForPhone.onItemClicked(position);
		} else {
			UiNavigationController.getInstance().dismiss();
		}
	}
	
	/**
	 * Walks the cursor from its last row back to its first and appends each row whose name starts
	 * with strName, ignoring case. For example, strName "SUM" matches rows named "SUM" and "SUMIF"
	 * but not "DSUM", since indexOf must return 0.
	 */
	public void addRecentDB( String strName ) {
		
		Cursor cursor = m_oDbHelper.getFunctionListCursor();
		
		if ( cursor != null && cursor.getCount() > 0 ) {
			cursor.moveToLast();
			do {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				
				if ( name.toLowerCase().indexOf(strName.toLowerCase() ) == 0 ) {
					String format = cursor.getString(cursor.getColumnIndex("format"));
					m_oItems.add(new FunctionListItem(name, format, null));
				}
				
			} while ( cursor.moveToPrevious() );
			
			cursor.close();
		}
	}
	
	@Override
	public boolean doNotAddScrollView() {
		
		// The base class skips its scroll view only when the list is searchable.
		return isSearchable;
	}
	
	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}
	
	@Override
	public boolean needBackFragmentHeightToZero() {
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return FrameLayout.LayoutParams.WRAP_CONTENT;
	}
	
	/**
	 * Minimal adapter over a list it does not copy; changes to that list appear after
	 * notifyDataSetChanged.
	 */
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
			
			// Row views are reused when the ListView offers one, so only the name text is set for
			// each row.
			if(convertView == null) {
				convertView = inflater.inflate( m_nItemLayoutId, parent, false );
			}

			FunctionListItem item = (FunctionListItem) getItem(position);
			m_oFunctionName = (TextView) convertView.findViewById(R.id.name);

			String name = item.getFunctionName();
			m_oFunctionName.setText(name);

			return convertView;

		}
	}
	
	/**
	 * Holds the name, format and details for one row; details is null for every item built here.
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
	 * Holds the name and format arrays read from resources; the details array is always null.
	 */
	public static class FunctionList {
		String[] m_oFunctionName;
		String[] m_oFunctionComment;
		String[] m_oFunctionDetails;
		
		public FunctionList(Activity activity, int id_name, int id_comment, int id_details) {
			Resources resource = activity.getResources();
			m_oFunctionName = resource.getStringArray(id_name);
			m_oFunctionComment = resource.getStringArray(id_comment);
			
			m_oFunctionDetails = null;
		}
	}
}
