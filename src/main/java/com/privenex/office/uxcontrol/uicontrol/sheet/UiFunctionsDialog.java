/*
 * Shows a popup for picking a spreadsheet function: a list of categories, and for the chosen
 * category a search box above a list of function names and formats filtered by prefix. Category
 * contents come from string-array resources, loaded lazily into FunctionList objects, while the
 * Recent category reads rows from RecentFunctionDbHelper and falls back to its resource array when
 * there are none. On tablets a category tap calls onTabChanged, which builds the tab through
 * createTabContent; that tab's text watcher calls makeItemList on every edit. On other devices the
 * popup closes and a UiFunctionsContentDialog opens for the tapped category. Picking a function
 * saves it to the database, clears the formula bar and posts a delayed insert message whose text
 * is "=NAME(".
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Keeps one search box and one list slot per category, indexed by the category constants.
 * m_nCurrentCategory picks which slot the shared text watcher, cancel button and item list act on.
 */
public class UiFunctionsDialog extends PopupWindow
                               implements DialogInterface.OnDismissListener
                                        , DialogInterface.OnShowListener
                                        , AdapterView.OnItemClickListener
                                        , UDM.USER_DEFINE_MESSAGE
                                        , UxSurfaceView.OnSurfaceChangedListener
                                        , E.EV_SHEET_FUNCTION
                                        , UiUnitView.OnCommandListener
{

    /**
     * Schema version passed to every RecentFunctionDbHelper this class creates.
     */
    private static final int        RECENT_FUNCTION_DB_VERSION = 1;
    private static final String     LOG_CAT_TAG = "UiFunctionsDialog";
    /**
     * Created in the constructor, and created again in makeItemList if it is null when the Recent
     * category is filtered.
     */
    private             RecentFunctionDbHelper m_oDbHelper = null;

    private View                    m_oView = null;
    private final UxDocViewerBase   m_oActivity;
    private int                     m_nOrientationState = 0;

    private ListView                m_oFunctionCategoryList;
    /**
     * Allocated in createView with eMaximumCategoryCount slots; createTabContent fills a slot, so
     * slots of categories never opened stay null.
     */
    private ListView[]              m_oListView;
    /**
     * Same sizing and filling as m_oListView; makeItemList reads the slot of the category it
     * filters, so that tab must already be built.
     */
    private EditText[]              m_oEditText;
    /**
     * Length of the search text as makeItemList read it. FunctionListAdapter.getView uses it as
     * the number of leading characters to highlight.
     */
    private int                     m_nCurrentTextSize = 0;
    /**
     * Formula bar height plus action bar height at construction; a view that has not been laid out
     * yet reports a height of 0.
     */
    private final int               m_nY;
    private int                     m_nCurrentCategory = 0;
    private CategoryListAdaptor     m_oCategoryListAdater;
    private FunctionListAdapter     m_oAdapter;
    private ImageButton             m_oFxButton;
    private ImageButton             m_oEditCancel;
    private UiFunctionsContentDialog m_oContentDialog;
    /**
     * One FunctionList per category slot, filled by initFunctionList and read by makeItemList and
     * the two getters.
     */
    private FunctionList[]          m_oOriginFunctionList = null;
    private TextView                m_oTextView;
    /**
     * Shared with m_oAdapter by reference, so makeItemList can clear and refill it in place and
     * then refresh the list with notifyDataSetChanged.
     */
    private ArrayList<FunctionListItem> m_oItems;

    /**
     * Loaded once in the constructor; getAutoFormulaIndex searches it.
     */
    protected String[] m_strAutoFormulaArray;
    private View    mAnchor = null;
    /**
     * Array indexes for categories. createView passes the tapped row position straight through as
     * the category, so row order in R.array.function must match these values.
     */
    private static final int eAll            = 0;
    private static final int eRecent        = 1;
    private static final int eFinancial        = 2;
    private static final int eMath            = 3;
    private static final int eDateTime        = 4;
    private static final int eStatistical    = 5;
    private static final int eLookup        = 6;
    private static final int eDatabase        = 7;
    private static final int eText            = 8;
    private static final int eLogical        = 9;
    private static final int eInformation    = 10;
    /**
     * Size of every per-category array; a category position at or above this would index past
     * their ends.
     */
    private static final int eMaximumCategoryCount    = 11;

    /**
     * The activity is cast to UxSheetEditorActivity here and in later methods, so it must be one
     * or a ClassCastException is thrown.
     */
    public UiFunctionsDialog( UxDocViewerBase activity, View anchor )
    {
        m_oActivity = activity;
        mAnchor = anchor;
        // The field starts as null, so the helper is created here on every construction.
        if( m_oDbHelper == null )
            m_oDbHelper = new RecentFunctionDbHelper( m_oActivity, null, RECENT_FUNCTION_DB_VERSION );
        m_nY = ((UxSheetEditorActivity)m_oActivity).getFormulaEditText().getHeight() + m_oActivity.getSupportActionBar().getHeight();
        m_strAutoFormulaArray = m_oActivity.getResources().getStringArray(R.array.automatic_formulas);

        m_nOrientationState = m_oActivity.getResources().getConfiguration().orientation;
    }

    /**
     * Must run before onTabChanged, makeItemList or onItemClick, because it creates m_oView and
     * the per-category arrays those methods index.
     */
    public void createView()
    {
        m_oView = LayoutInflater.from( m_oActivity ).inflate( R.layout.frame_dialog_sheet_functions, null );
        setContentView( m_oView );
        setWindowLayoutMode( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.popup_bg_white));
        // Focus lets the search box take key input. Together with the background drawable, outside
        // touches close the popup.
        setFocusable( true );
        setTouchable( true );
        setOutsideTouchable( true );

        m_oEditText = new EditText[eMaximumCategoryCount];
        m_oListView = new ListView[eMaximumCategoryCount];

        m_oFunctionCategoryList = (ListView)m_oView.findViewById( R.id.sheet_function_category_list );

        // Looked up in the activity rather than in the popup view. onDismiss deselects it, and on
        // phones it becomes the anchor of the content dialog.
        m_oFxButton = (ImageButton)m_oActivity.findViewById(R.id.btn_functiombar_button_fx);
        
        // ArrayAdapter is given a mutable ArrayList, so the resource array is copied into one.
        String[] sFunctionArray  = m_oActivity.getResources().getStringArray( R.array.function );
        ArrayList<String> arrStrings = new ArrayList<String>();
        for(String strItem : sFunctionArray)
        {
            arrStrings.add(strItem);
        }        
        m_oCategoryListAdater = new CategoryListAdaptor(m_oActivity, R.layout.frame_verticaltab_panel_indicator, arrStrings);
        m_oFunctionCategoryList.setAdapter( m_oCategoryListAdater );
        m_oFunctionCategoryList.setOnItemClickListener( new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
            {
                // Tablets show the category content inside this popup. Phones close it and open a
                // separate dialog for the tapped category, anchored at the fx button.
                if( DeviceUtil.isTablet( m_oActivity ) )
                {
                    onTabChanged( position );
                }
                else
                {
                    dismiss();
                    UiFunctionsContentDialog oContentDialog = new UiFunctionsContentDialog( m_oActivity, position, m_oFxButton );
                    oContentDialog.createView( position );
                    oContentDialog.show( true );
                }
            }
        });
        // Typing a letter or digit on a selected category opens it with that character as the search text
        m_oFunctionCategoryList.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View arg0, int arg1, KeyEvent event )
            {
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // Keyboard or trackball selection; with no selected row this is negative, and
                    // the key is left to the list.
                    int index = m_oFunctionCategoryList.getSelectedItemPosition();
                    if(index < 0)
                        return false;
                    
                    // Letter keys are turned into a character using the event's meta state, so
                    // Shift gives an upper-case letter as the seed search text.
                    if( arg1 >= KeyEvent.KEYCODE_A && arg1 <= KeyEvent.KEYCODE_Z )
                    {
                        int nMetaState = event.getMetaState(); 
                        if(nMetaState == (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_ON))
                            nMetaState |= KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_ON;
                        
                        int nChar = event.getUnicodeChar(nMetaState);
                        onTabChangedonKey(index, nChar);
                    }
                    else if( arg1 >= KeyEvent.KEYCODE_0 && arg1 <= KeyEvent.KEYCODE_9 )
                    {
                       onTabChangedonKey(index, arg1);
                    }
                }
                // Returning false leaves the key to the list as well, so arrow keys still move the
                // selection.
                return false;
            };
        } );

        // Tablets open with the All category showing; onTabChanged itself shows the popup under
        // the anchor.
        if( DeviceUtil.isTablet( m_oActivity ) )
        {
            onTabChanged( 0 );
        }
        else
        {
           showAsDropDown(mAnchor);
        }

    }

    /**
     * Each slot is built only if it is null, so repeated calls reuse arrays already loaded. The
     * Recent slot reads R.array.recent, which makeItemList uses when the database has no rows. The
     * detail id is passed as 0, and FunctionList does not read it.
     */
    public void initFunctionList()
    {
        if( m_oOriginFunctionList == null )
                m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];

        if( m_oOriginFunctionList[eAll] == null )
                m_oOriginFunctionList[eAll] = new FunctionList( m_oActivity, R.array.function_all, R.array.function_all_format, 0 );

        if( m_oOriginFunctionList[eRecent] == null)
                m_oOriginFunctionList[eRecent] = new FunctionList( m_oActivity, R.array.recent, R.array.recent_format, 0 );

        if( m_oOriginFunctionList[eFinancial] == null)
            m_oOriginFunctionList[eFinancial] = new FunctionList( m_oActivity, R.array.function_financial, R.array.function_financial_format, 0 );

        if( m_oOriginFunctionList[eMath] == null)
            m_oOriginFunctionList[eMath] = new FunctionList( m_oActivity, R.array.function_math, R.array.function_math_format, 0 );

        if( m_oOriginFunctionList[eDateTime] == null)
            m_oOriginFunctionList[eDateTime] = new FunctionList( m_oActivity, R.array.function_datetime, R.array.function_datetime_format, 0 );

        if( m_oOriginFunctionList[eStatistical] == null)
            m_oOriginFunctionList[eStatistical] = new FunctionList( m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0 );

        if( m_oOriginFunctionList[eLookup] == null)
            m_oOriginFunctionList[eLookup] = new FunctionList( m_oActivity, R.array.function_lookup, R.array.function_lookup_format, 0 );

        if( m_oOriginFunctionList[eDatabase] == null)
            m_oOriginFunctionList[eDatabase] = new FunctionList( m_oActivity, R.array.function_database, R.array.function_database_format, 0 );

        if( m_oOriginFunctionList[eText] == null)
            m_oOriginFunctionList[eText] = new FunctionList( m_oActivity, R.array.function_text, R.array.function_text_format, 0 );

        if( m_oOriginFunctionList[eLogical] == null)
            m_oOriginFunctionList[eLogical] = new FunctionList( m_oActivity, R.array.function_logical, R.array.function_logical_format, 0 );

        if( m_oOriginFunctionList[eInformation] == null)
            m_oOriginFunctionList[eInformation] = new FunctionList( m_oActivity, R.array.function_information, R.array.function_information_format, 0 );
    }

    /**
     * Returns the All category names, or null before initFunctionList has run.
     */
    public String[] getFunctionNameList()
    {
        if(m_oOriginFunctionList == null)
            return null;
        if(m_oOriginFunctionList[eAll] == null)
            return null;

        return m_oOriginFunctionList[eAll].m_oFunctionName;
    }
    
    /**
     * Returns the All category format strings, stored in m_oFunctionComment, matching
     * getFunctionNameList by index.
     */
    public String[] getFunctionFormatList()
    {
        if(m_oOriginFunctionList == null)
            return null;
        if(m_oOriginFunctionList[eAll] == null)
            return null;

        return m_oOriginFunctionList[eAll].m_oFunctionComment;
    }

    /**
     * Rebuilds m_oItems for one category by a case-insensitive prefix match on the search text.
     * For example, "su" keeps SUM and SUMIF but not DSUM, because the match must start at index 0.
     * Empty text keeps every name, because indexOf of an empty string is 0.
     */
    public void makeItemList(int nCategory )
    {
        // Hidden first and shown again below only when no item matched.
        m_oTextView.setVisibility(View.GONE);

        if(m_oItems != null)
            m_oItems.clear();

        int nCount = 0;
        String strTextToSearch = m_oEditText[nCategory].getText().toString();
        m_nCurrentTextSize = strTextToSearch.length();
        // Text longer than 30 characters loses only its last character: 31 characters become 30,
        // while m_nCurrentTextSize stays 31.
        if( m_nCurrentTextSize > 30 )
            strTextToSearch = strTextToSearch.substring(0, m_nCurrentTextSize-1);


        // True when items come from the resource array: for any category other than Recent, or for
        // Recent when the cursor is null or has no rows.
        boolean bDetach = false;

        if(nCategory == eRecent)
        {
            if(m_oDbHelper == null)
                m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);

            // Rows carry "name" and "format" columns, read by name below.
            Cursor oFunctionCursor = m_oDbHelper.getFunctionListCursor();

            if( (oFunctionCursor != null) && (oFunctionCursor.getCount() > 0) )
            {
                // newest entries first
                oFunctionCursor.moveToLast();
                // Walks from the last row back to the first; moveToPrevious returns false after
                // the first row, which ends the loop.
                do
                {
                    String strName = oFunctionCursor.getString(oFunctionCursor.getColumnIndex("name"));

                    if( strName.toLowerCase().indexOf(strTextToSearch.toLowerCase()) == 0)
                    {
                        String strComment = oFunctionCursor.getString(oFunctionCursor.getColumnIndex("format"));
                        m_oItems.add(new FunctionListItem(strName, strComment, null));
                    }
                }while (oFunctionCursor.moveToPrevious());
                oFunctionCursor.close();
            }
            else
                bDetach = true;

        }
        else
            bDetach = true;


        if( bDetach )
        {
            // Name and comment arrays are parallel, so index i picks the format that belongs to
            // the matching name.
            for (int i = 0; i < m_oOriginFunctionList[nCategory].m_oFunctionName.length; i++)
            {
                if( m_oOriginFunctionList[nCategory].m_oFunctionName[i].toLowerCase().indexOf(strTextToSearch.toLowerCase())== 0 )
                    m_oItems.add(new FunctionListItem(m_oOriginFunctionList[nCategory].m_oFunctionName[i], m_oOriginFunctionList[nCategory].m_oFunctionComment[i], null));
            }
        }

        if(m_oItems != null)
        {
            // nCount stays 0, so this shows the no-result text exactly when nothing matched.
            if( m_oItems.size() == nCount )
            {
                m_oTextView.setVisibility(View.VISIBLE);
            }
        }

        // Inside createTabContent the first call reaches this point before any adapter is
        // attached, so these guards return there. Later calls from the text watcher find the
        // adapter and refresh it.
        if(m_oListView[nCategory] == null)
            return;

        if(m_oListView[nCategory].getAdapter() == null)
            return;

        // Attaches the current m_oAdapter, which wraps the list just refilled, and tells it the
        // data changed.
        m_oListView[nCategory].setAdapter(m_oAdapter);
        ((BaseAdapter) m_oListView[nCategory].getAdapter()).notifyDataSetChanged();
    }

    /**
     * False until createView has inflated the view, and false while it is not on screen.
     */
    public boolean isShow()
    {
        return (m_oView != null) && m_oView.isShown();
    }

    /**
     * Shows the popup under the anchor, then swaps the content panel to a freshly built tab for
     * the tapped category.
     */
    public void onTabChanged( int aCurrentCategroy )
    {
        showAsDropDown(mAnchor);

        View content = createTabContent( aCurrentCategroy );
        if( content == null )
            return;

        FrameLayout contentPanel = (FrameLayout)m_oView.findViewById( R.id.sheet_function_category_content );
        contentPanel.removeAllViews();
        contentPanel.addView( content );
        m_oFunctionCategoryList.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
        // createTabContent has already set m_nCurrentCategory to the new category, so this checks
        // the tapped row.
        m_oFunctionCategoryList.setItemChecked( m_nCurrentCategory, true );

        m_nCurrentCategory = aCurrentCategroy;
        // setText runs the text watcher, which rebuilds the full list. The inserted count is 0, so
        // the watcher also hides the cancel button.
        m_oEditText[m_nCurrentCategory].setText("");

        ((UxSheetEditorActivity)m_oActivity).hideSheetKeypad();
    }
    
    /**
     * Same swap as onTabChanged, but it does not show the popup, and it seeds the search box with
     * the typed character. For example, 's' on Math leaves only Math names starting with S.
     */
    public void onTabChangedonKey(int aCurrentCategroy, int aChar)
    {        
        String SelectedText = Character.toString((char)aChar);
        
        View content = createTabContent(aCurrentCategroy);
        if(content == null)
            return;
        
        FrameLayout contentPanel = (FrameLayout)m_oView.findViewById(R.id.sheet_function_category_content);
        contentPanel.removeAllViews();
        contentPanel.addView(content);
        m_oFunctionCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        m_oFunctionCategoryList.setItemChecked(m_nCurrentCategory, true);
        
        m_nCurrentCategory = aCurrentCategroy;
        
        m_oEditText[m_nCurrentCategory].setText(SelectedText);
        // Moves focus from the category list to the search box so further keys extend the search.
        m_oEditText[m_nCurrentCategory].requestFocus();

        ((UxSheetEditorActivity)m_oActivity).hideSheetKeypad();
    }
    
    /**
     * Inflates a new tab each time and replaces this category's search box and list slot.
     * m_oTextView, m_oItems, m_oAdapter and m_oEditCancel are replaced as well, so only the most
     * recently built tab is wired to them.
     */
    public View createTabContent( int aCurrentCategory )
    {
        // Set first so that makeItemList and the watcher below work on this category.
        m_nCurrentCategory = aCurrentCategory;

        LayoutInflater         oInflater = (LayoutInflater)m_oActivity.getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View                oView = oInflater.inflate( R.layout.tabcontent_sheet_functions, null );

        m_oEditText[aCurrentCategory] = (EditText)oView.findViewById( R.id.edittext_for_search );

        m_oEditCancel = (ImageButton)oView.findViewById( R.id.edittext_for_cancel );
        // Clearing the text fires the watcher, which restores the full list and hides this button.
        m_oEditCancel.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v )
            {
                m_oEditText[m_nCurrentCategory].setText("");
            }
        });

        TypedArray typedArray = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
        typedArray.recycle();

        m_oEditText[aCurrentCategory].addTextChangedListener( new TextWatcher(){
            @Override
            public void afterTextChanged( Editable arg0 )
            {
            }

            @Override
            public void beforeTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 )
            {
            }

            @Override
            public void onTextChanged( CharSequence arg0, int arg1, int arg2, int arg3 )
            {
                // Always rebuilds the list for m_nCurrentCategory rather than for the category
                // this tab was built with.
                if( arg0 == null )
                    return;

                makeItemList(m_nCurrentCategory);

                if(arg3 == 0)
                    showEditCancel(false);
                else
                    showEditCancel(true);
            }
        } );

        m_oListView[aCurrentCategory] = (ListView)oView.findViewById( R.id.listview_function_list );

        m_oTextView = (TextView)oView.findViewById( R.id.function_no_search_result );
        // Must exist before makeItemList below adds to it; the adapter built after that wraps this
        // same list.
        m_oItems = new ArrayList<FunctionListItem>();

        // Loads the resource arrays that makeItemList reads.
        initFunctionList();
        makeItemList(m_nCurrentCategory);

        m_oAdapter = new FunctionListAdapter( m_oActivity, R.layout.sheet_formula_functions_list_item, m_oItems );

        m_oListView[aCurrentCategory].setAdapter( m_oAdapter );
        // setMinimumWidth takes pixels, so this width does not scale with screen density.
        m_oListView[aCurrentCategory].setMinimumWidth( 210 );
        // Item taps go to this class's onItemClick.
        m_oListView[aCurrentCategory].setOnItemClickListener( this );
        return oView;
    }

    /**
     * m_oEditCancel is null until the first tab is built, so this does nothing before then.
     */
    private void showEditCancel(boolean bShow)
    {
        if(m_oEditCancel == null)
            return;

        if(bShow)
        {
            m_oEditCancel.setVisibility(View.VISIBLE);
        }
        else
        {
            m_oEditCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores placeholder items. Otherwise it focuses and clears the formula bar, saves the
     * function through the database helper, and after 500 ms posts MSG_SHEET_INSERT_FUNCTION with
     * "szName" set to, for example, "=SUM(". It then detaches from the surface and closes the
     * popup.
     */
    @Override
    public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        if(m_oItems == null || position < 0)
            return;
        
        try
        {
            if( m_oItems.get( position ).isEmptyItem() )
                return;
            UiFormulaEditText oFormulaEditText = ((UxSheetEditorActivity)m_oActivity).getFormulaEditText();
            if(!oFormulaEditText.isFocused())
            {
                oFormulaEditText.requestFocus();
            }
    
            // Cleared so the inserted text starts a new formula.
            oFormulaEditText.setText("");
    
            String strName = m_oItems.get(position).getFunctionName();
            String strFormat = m_oItems.get(position).getFunctionFormat();
            String strDetail = m_oItems.get(position).getFunctionDetails();
    
            // 선택된 함수를 Favorite로 Insert 한다.
            if ( m_oDbHelper != null )
                m_oDbHelper.InsertFavorite( strName, strFormat, strDetail );
    
            EditorUtil.sendUserMessageDelayed( m_oActivity.m_oHandler
                                             , MSG_SHEET_INSERT_FUNCTION
                                             , "szName", "=" + strName + "("
                                             , 500 );
    
            // Reached only when no exception occurred; the catch path relies on onDismiss for
            // this.
            m_oActivity.getSurfaceView().removeOnSurfaceChangedListener( this );
        } catch(IndexOutOfBoundsException e)
        {
            // stale position: just close the popup
        }

        // Runs on both the normal path and the caught path.
        this.dismiss();
    }

    /**
     * Paired with onDismiss, which removes the same listener.
     */
    @Override
    public void onShow( DialogInterface diDialog )
    {
        m_oActivity.getSurfaceView().setOnSurfaceChangedListener( this );
    }

    @Override
    public void onDismiss( DialogInterface diDialog )
    {
        // Detaches from the surface, asks the activity to restore its edit state and clears the fx
        // button's selected look.
        m_oActivity.getSurfaceView().removeOnSurfaceChangedListener( this );

        ((UxSheetEditorActivity)m_oActivity).checkRestoreEditStatus();
        m_oFxButton.setSelected( false );
    }

    /**
     * Has an empty body, so registering for surface changes does not change the popup.
     */
    @Override
    public void onSurfaceChanged( boolean aPortrait, int aWidth, int aHeight )
    {
    }

    /**
     * One row per category name, drawn with the same layout used to build the adapter.
     */
    class CategoryListAdaptor extends ArrayAdapter<String>
    {
        public CategoryListAdaptor( Context context, int nRowID, ArrayList<String> arrStrings )

        {
            super( context, nRowID, arrStrings );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            View oView = convertView;
            // Reuses a recycled row when the list offers one, and inflates a new row only
            // otherwise.
            if( oView == null )
                oView = LayoutInflater.from( getContext() ).inflate( R.layout.frame_verticaltab_panel_indicator, null );
            CheckedTextView oTitle = (CheckedTextView)oView.findViewById( R.id.name );
            oTitle.setTypeface( Typeface.create(getItem(position), Typeface.NORMAL) );
            oTitle.setText( getItem( position ) );
            return oView;
        }
    }

    /**
     * Highlights using the outer m_nCurrentTextSize, so every row shows the prefix length from the
     * latest makeItemList call.
     */
    class FunctionListAdapter extends BaseAdapter
    {
       int m_nItemLayoutId = 0;
       ArrayList<FunctionListItem> m_arrItems;
       LayoutInflater inflater;
       /**
        * Set again on every getView call, so these fields always point at the views of the row
        * bound last.
        */
       TextView m_oFunctionName;
       TextView m_oFunctionFormat;
       Context m_oContext = null;

       public FunctionListAdapter(Context aContext, int nItemLayoutId, ArrayList<FunctionListItem> arrItems )
       {
           m_oContext = aContext;
           m_arrItems = arrItems;
           inflater = (LayoutInflater)m_oContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
           m_nItemLayoutId = nItemLayoutId;
       }

        @Override
        public int getCount()
        {
            return m_arrItems.size();
        }

        @Override
        public Object getItem( int nPosition )
        {
            return m_arrItems.get( nPosition );
        }

        @Override
        public long getItemId( int nPosition )
        {
            return nPosition;
        }

        @Override
        public View getView( int nPosition, View oConvertView, ViewGroup oParent )
        {
            View oView = oConvertView;
            if( oView == null )
            {
                // Inflating against the parent without attaching gives the row the parent's layout
                // params.
                oView = inflater.inflate( m_nItemLayoutId, oParent, false );
            }

            FunctionListItem oItem = (FunctionListItem)getItem( nPosition );

            m_oFunctionName = (TextView)oView.findViewById( R.id.textview_for_function_name );
            m_oFunctionFormat = (TextView)oView.findViewById( R.id.textview_for_function_format );

            String strName = oItem.getFunctionName();

            // highlight the typed prefix
            if( m_nCurrentTextSize > 0 )
            {
                // Cleared first so appending the spanned text replaces the row's old content
                // instead of adding to it.
                m_oFunctionName.setText( "" );
                SpannableStringBuilder ssb = new SpannableStringBuilder( strName );
                // Both spans run from 0 to the typed length. For a search of "su" over SUMIF, "SU"
                // is colored and bold.
                ssb.setSpan( new ForegroundColorSpan( m_oActivity.getResources().getColor(R.color.sheet_fx_point_color)  ), 0, m_nCurrentTextSize , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                ssb.setSpan( new StyleSpan( Typeface.BOLD), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                m_oFunctionName.append( ssb );
            }
            else
                m_oFunctionName.setText( strName );

            m_oFunctionFormat.setText( oItem.getFunctionFormat() );

            return oView;
        }
    }

    /**
     * Name, format and details are fixed at construction. The details flag starts false, and the
     * empty flag starts false unless setEmptyItem changes it.
     */
    class FunctionListItem {
        private final String m_strFunctionFormat;
        private final String m_strFunctionDetails;
        private final String m_strFunctionName;
        private boolean    m_bShowDetails;
        private boolean    m_bEmptyItem;

        public FunctionListItem(String strName, String strFormat, String strDetails){
            m_strFunctionName = strName;
            m_strFunctionFormat = strFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = strDetails;
        }

        public boolean isShowFunctionDetails()
        {
            return m_bShowDetails;
        }

        public void showFunctionDetails(boolean bShow)
        {
            m_bShowDetails = bShow;
        }

        public boolean isEmptyItem()
        {
            return m_bEmptyItem;
        }

        public void setEmptyItem( boolean aEmptyItem )
        {
            m_bEmptyItem = aEmptyItem;
        }

        public String getFunctionName()
        {
            return m_strFunctionName;
        }

        public String getFunctionFormat()
        {
            return m_strFunctionFormat;
        }

        public String getFunctionDetails()
        {
            return m_strFunctionDetails;
        }
    }

    /**
     * Holds parallel name and format arrays loaded from resources. The constructor ignores
     * nFunctionDetails and leaves details null.
     */
    public static class FunctionList
    {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String[] m_oFunctionDetails;

        public FunctionList( Activity aActivity, int nFunctionName, int nFunctionComment, int nFunctionDetails )
        {
            Resources oResource = aActivity.getResources();
            m_oFunctionName = oResource.getStringArray( nFunctionName );
            m_oFunctionComment = oResource.getStringArray( nFunctionComment );
            m_oFunctionDetails = null;
        }
    }

    /**
     * Case-insensitive exact match. The loop runs to the end, so when several entries match, the
     * last index wins; it returns -1 when none match.
     */
    protected int getAutoFormulaIndex(String strValue)
    {
        int nResult = -1;
        for (int i=0; i<m_strAutoFormulaArray.length; i++)
        {
            if(m_strAutoFormulaArray[i].compareToIgnoreCase(strValue) == 0)
                nResult = i;
        }
        return nResult;
    }

    /**
     * Menu positions 0 to 4 map to engine numbers 0, 3, 4, 1 and 2. For example, index 1 sends 3.
     * Any other index leaves -1, which is logged, and the engine is not called.
     */
    public void commitAutoFormula(int nIndex)
    {
        int nFuntionNum = -1;
        // maps the auto formula menu index to the engine's function number
        switch(nIndex)
        {
        case 0:
            nFuntionNum = 0;
            break;
        case 1:
            nFuntionNum = 3;
            break;
        case 2:
            nFuntionNum = 4;
            break;
        case 3:
            nFuntionNum = 1;
            break;
        case 4:
            nFuntionNum = 2;
            break;
        }

        if(nFuntionNum >= 0)
            CoCoreFunctionInterface.getInstance().setAutoFormula( nFuntionNum );
        else
            CoLog.e(LOG_CAT_TAG, "setAutoFormula: unhandled functionNum("+nFuntionNum+")");
    }

    /**
     * Delegates to onCalculatePosition, whose body is empty, so a configuration change does not
     * move the popup.
     */
    public void onConfigurationChanged()
    {
        onCalculatePosition();
    }

    public void onCalculatePosition()
    {

    }

	/**
	 * Commands from UiUnitView are accepted and ignored.
	 */
	@Override
	public void onCommand(UiUnitView uiView, UiEnum.EUnitCommand command,
			Object... args) {
	}
}
