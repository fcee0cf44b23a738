/*
 * Shows a popup list of spreadsheet functions whose names start with the typed text, and writes
 * the chosen one into the formula edit text. The constructor loads two parallel string arrays of
 * names and formats. createView inflates the popup into the document holder layout. makeFileList
 * refills m_oItems by prefix match; the adapter shares that list, so notifyDataSetChanged redraws
 * it. updateListData refilters and resizes the popup to the widest "=format" row. A click or Enter
 * replaces the last typed word with the function name and an opening parenthesis.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.office.sheet.FunctionUtil;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiFunctionAutoCompleteList implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	private UxSheetEditorActivity m_oActivity = null;
	private View m_oView = null;
	private ListView m_oListView = null;
	private ArrayList<FunctionListItem> m_oItems = null;
	private FunctionListAdapter m_oAdapter;
	/**
	 * Last position reported by onItemSelected, or -1 after onNothingSelected; onKey uses it for
	 * Up and Enter.
	 */
	private int m_nFocusedPosition = -1;
	/**
	 * Parallel arrays: m_arrFuncFormat[i] is the display format for m_arrFuncName[i], and the
	 * filter loop indexes both with the same i.
	 */
	private String m_arrFuncName[];
	private String m_arrFuncFormat[];
	RelativeLayout m_oRelativeLayout;
	
	public UiFunctionAutoCompleteList(UxSheetEditorActivity activity) {
		m_oActivity = activity;
		
		Resources res = m_oActivity.getResources();
		m_arrFuncName = res.getStringArray(R.array.function_all);
		m_arrFuncFormat = res.getStringArray(R.array.function_all_format);
		
		// This list is replaced in createView, and only the list created there is shared with the
		// adapter.
		m_oItems = new ArrayList<FunctionListItem>();
		
	}
		
	/**
	 * 자동완성 팝업 메뉴 창을 화면에 생성한다.
	 * 
	 * @param editTextRect 수식 입력창의 화면 상 좌표 영역
	 * @param filterStr 자동완성 필터링 문자열
	 * @return 자동 완성 함수가 있는지 여부
	 */
	public boolean createView( Rect editTextRect , String filterStr ) {
		m_oRelativeLayout = (RelativeLayout) m_oActivity.findViewById(R.id.holder_layout_word_document_view);
		LayoutInflater inflater = (LayoutInflater)m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The popup is inflated with no parent; its layout params are supplied when it is added to
		// the holder below.
		m_oView = inflater.inflate(R.layout.popup_function_auto_complete, null);
		m_oView.setBackgroundResource(R.drawable.material_shadow_no_top_padding);
		
		FrameLayout layout = (FrameLayout)m_oView.findViewById(R.id.holder_function_auto_list);
		
		m_oListView = new ListView(m_oActivity);
		m_oListView.setBackgroundColor(Color.TRANSPARENT);

		// A fresh list is made before filtering and handed to the adapter below, so later
		// makeFileList calls clear and refill this same instance.
		m_oItems = new ArrayList<FunctionListItem>();

		// 아이템 등록후 반환 값,
		// false 이면 아이템이 등록되지 않음.
		boolean bItems = makeFileList( filterStr );
		m_oAdapter = new FunctionListAdapter(m_oActivity,R.layout.sheet_auto_complete_func_listitem, m_oItems );
		m_oListView.setAdapter(m_oAdapter);
		m_oListView.setDividerHeight(0);
		m_oListView.setOnItemClickListener(this);
		
		m_oListView.setBackgroundColor(Color.WHITE);
		
		layout.addView( m_oListView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The width comes from measuring every filtered row, which needs m_oAdapter set above; the
		// height wraps the content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getItemMaxWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The popup's left padding is subtracted so its content lines up with the edit text's left
		// edge; a rect left of 120 and a padding of 16 give a margin of 104.
		params.leftMargin = editTextRect.left-m_oView.getPaddingLeft();
		
		m_oRelativeLayout.addView( m_oView , params );
		
		// Returns false when no name matched, but the popup has been added to the layout either
		// way.
		return bItems;
	}
	
	/**
	 * 수식 입력 내용에 따라 리스트를 구성한다.
	 * 
	 * @param fragment 자동완성 필터링 문자열
	 * @return 자동 완성 함수가 있는지 여부
	 */
	public boolean makeFileList( String fragment )
	{
		if (m_oItems == null)
			return false;

		if( m_oItems != null )
			m_oItems.clear();
		
		String strSrcName;
        // Matching is a case-insensitive prefix test: a name lowercased to "sum" matches the
        // fragment "Su" because indexOf returns 0. An empty fragment matches every name, and a
        // null fragment throws at toLowerCase. Matches keep the resource array order.
        for( int i = 0 ; i < m_arrFuncName.length ; i++ )
        {
            // 비교를 위해 리스트 데이터를 소문자로 변경한다.
            strSrcName = m_arrFuncName[i].toLowerCase();
      
            // 인자 문자열로 시작하면 추가한다.
			if (strSrcName.indexOf( fragment.toLowerCase() ) == 0)
                m_oItems.add(new FunctionListItem(m_arrFuncName[i], m_arrFuncFormat[i]));
        }

		// Before createView sets an adapter there is nothing to notify, so only the match result
		// is returned.
		if (m_oListView == null)
			return (m_oItems.size() > 0 );
		
		if (m_oListView.getAdapter() == null)
			return (m_oItems.size() > 0 );
		
		BaseAdapter oAdapter = (BaseAdapter) m_oListView.getAdapter();
		oAdapter.notifyDataSetChanged();

		return (m_oItems.size() > 0);
    }

	/**
	 * 옵션 메뉴 리스트의 위치와 크기를 업데이트 한다.
	 * 
	 * @param editTextRect 변경된 수식 입력창의 화면 상 좌표 영역
	 * @param fragment 자동완성 필터링 문자열
	 * @return 자동 완성 함수가 있는지 여부
	 */
	public boolean updateListData( Rect editTextRect, String fragment ) {
		boolean nCount = makeFileList( fragment );
		// Layout params are rebuilt only when something matched; with no match the popup keeps its
		// previous width and margin.
		if(nCount)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getItemMaxWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			params.leftMargin = editTextRect.left-m_oView.getPaddingLeft();
			
			m_oView.setLayoutParams(params);
		}
		
		return nCount;
	}
	
    class FunctionListItem {
        private String m_strFunctionName;
        private String m_strFunctionFormat;
        
        public FunctionListItem(String strFunctionName, String strFunctionFormat) {
            m_strFunctionName = strFunctionName;
            m_strFunctionFormat = strFunctionFormat;
        }
        public String getFunctionName() {
            return m_strFunctionName;
        }
        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }
    }
    
    /**
     * Returns the pixel width of the widest "=" plus format row in m_oItems, or
     * popup_function_list_width when there is no adapter or no item.
     */
    private int getItemMaxWidth() {
    	int nDefaultWidth = (int)m_oActivity.getResources().getDimension(R.dimen.popup_function_list_width);
    	
    	if(m_oAdapter == null)
    		return nDefaultWidth;
    	
    	if(m_oItems == null || m_oItems.size() == 0)
    		return nDefaultWidth;
    	
    	int maxWidth = 0;
    	
    	LayoutInflater inflater = LayoutInflater.from(m_oActivity);
    	// One unattached row is inflated, and its TextView is measured with unspecified specs for
    	// each item; the TextView's left and right padding is then added to each measured width.
    	View layout = inflater.inflate(R.layout.sheet_auto_complete_func_listitem, null);
    	TextView textView = (TextView)layout.findViewById(R.id.textview_function);
    	int itemPaddingX = textView.getPaddingLeft() + textView.getPaddingRight();
    	
    	int itemWidth = 0;
    	for(FunctionListItem fli : m_oItems) {
    		textView.setText("=" + fli.getFunctionFormat());
    		textView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
    		itemWidth = textView.getMeasuredWidth() + itemPaddingX;
    		if(itemWidth > maxWidth)
    			maxWidth = itemWidth;
    	}
    	return maxWidth;
    }

	/**
	 * function Name picker click 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int nPosition, long id) {
		String strEditText;
		
		EditText oFormulaEditText = m_oActivity.getFormulaEditText();
		if(oFormulaEditText == null)
			return;
		
		strEditText = oFormulaEditText.getText().toString();
        // A non-empty formula keeps what FunctionUtil.removeLastWord returns and appends the name
        // and "("; an empty one starts a new formula, so choosing SUM gives "=SUM(".
        if( strEditText != null && strEditText.length() > 0 )
        	strEditText = FunctionUtil.removeLastWord(strEditText)  + 
                                      m_oItems.get(nPosition).getFunctionName() + "(";
        else
        	strEditText = "=" + m_oItems.get(nPosition).getFunctionName() + "(";
        
		// With focus, the edit text is set directly and the cursor moved to the end. Otherwise the
		// text goes to the activity handler as MSG_SHEET_INSERT_FUNCTION, under the key "szName",
		// after 500 ms.
		if( oFormulaEditText.isFocused() ) {
			oFormulaEditText.setText( strEditText );
			oFormulaEditText.setSelection( strEditText.length() );
			oFormulaEditText.requestFocus();
		}
		else
			EditorUtil.sendUserMessageDelayed( m_oActivity.m_oHandler, UDM.USER_DEFINE_MESSAGE.MSG_SHEET_INSERT_FUNCTION, "szName", strEditText, 500 );

		// The popup is hidden after either path.
		show( false );
	}
	
	/**
	 * 옵션 메뉴의 자동완성 리스트를 보여줄지 감출지 결정한다.
	 *
	 * @param bShow
	 */
	public void show( boolean bShow )
	{
		if( m_oView == null )
			return;
		
		// INVISIBLE keeps the popup in the layout with its space reserved; isVisible reports true
		// only for VISIBLE.
		int nVisibility = (bShow) ? View.VISIBLE : View.INVISIBLE;
		m_oView.setVisibility( nVisibility );
	}

	/**
	 * 자동완성 옵션 메뉴의 가시 상태를 반환한다.
	 *
	 * @return 가시 상태 반환
	 */
	public boolean isVisible()
	{
		return (m_oView != null && m_oView.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * listview에 포커스를 준다.
	 */
	public void setFocus() {
		// Requires createView to have run, since m_oListView is created there.
		m_oListView.requestFocus();
	}
	
	/**
	 * Keyevent 처리
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if( event.getAction() == KeyEvent.ACTION_DOWN ) {
            // Only key-down events are consumed. Up on the first row hands focus back to the
            // formula edit text. Enter picks the row at m_nFocusedPosition through the same path
            // as a click.
            if( keyCode == KeyEvent.KEYCODE_DPAD_UP && m_nFocusedPosition == 0 ) {
            	m_oActivity.getFormulaEditText().requestFocus();
                return true;
            }
            else if( keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ) {
            	onItemClick(m_oListView, v, m_nFocusedPosition, 0);
                return true;
            }
		}
		return false;
	}

	/**
	 * list item이 선택된 position을 저장한다.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		m_nFocusedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		m_nFocusedPosition = -1;
	}
	
    /**
     * Adapter over the list shared with the outer class; each row shows "=" followed by the
     * function format.
     */
    class FunctionListAdapter extends BaseAdapter 
    {
        TextView m_oFunction;
        LayoutInflater inflater;
        Context m_oContext;
        ArrayList<FunctionListItem> m_arrItems;
        int m_nItemLayoutId;
        
        public FunctionListAdapter(Context context, int nItemLayout, ArrayList<FunctionListItem> m_arr) {
            m_oContext = context;
            m_arrItems = m_arr;
			inflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = nItemLayout;
            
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
        public View getView(int position, View convertView, ViewGroup viewgroup) { 
            // Rows are recycled: a passed convertView is reused, and its text and spacer
            // visibility are reset for the new position.
            if (convertView == null)
            	convertView = inflater.inflate(m_nItemLayoutId, viewgroup,false);
            
            FunctionListItem chatListItem = (FunctionListItem)getItem(position);
            
            m_oFunction = (TextView)convertView.findViewById(R.id.textview_function);
            
            m_oFunction.setText("=" + chatListItem.getFunctionFormat());
            View vTopBG = (View)convertView.findViewById(R.id.top_padding);
            View vBottomBG = (View)convertView.findViewById(R.id.bottom_padding);
            
            // Top and bottom spacer views frame the list: a single row shows both, the first row
            // only the top, the last row only the bottom, and middle rows neither.
            if( position == 0 && getCount() == 1 )
            {
            	vTopBG.setVisibility(View.VISIBLE);
            	vBottomBG.setVisibility(View.VISIBLE);
            }
        	else if( position == 0 )
        	{
            	vTopBG.setVisibility(View.VISIBLE);
            	vBottomBG.setVisibility(View.GONE);
        	}
        	else if( position == getCount() - 1 )
        	{
            	vTopBG.setVisibility(View.GONE);
            	vBottomBG.setVisibility(View.VISIBLE);
        	}
        	else
        	{
            	vTopBG.setVisibility(View.GONE);
            	vBottomBG.setVisibility(View.GONE);
        	}
            
            return convertView;
        }
    }
}
