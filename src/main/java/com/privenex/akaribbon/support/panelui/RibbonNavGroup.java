/*
 * Hosts a Spinner of tab labels inside an inflated navigation bar and matches typed shortcut
 * labels against shortcut TextViews in its children. Tabs live in three parallel lists; the
 * Spinner's adapter wraps the label list, and its drop-down rows read colour and background from
 * the other two lists by position. A user selection reaches onTabChanged and may ask the
 * spinner-click listener to show content. setCheckedItem first records the position it is about to
 * select, so onItemSelected skips its callbacks for that position.
 */
package com.privenex.akaribbon.support.panelui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonKeyDirection;

import java.util.ArrayList;
import java.util.List;

public class RibbonNavGroup extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
	public interface OnSpinnerClickStatusListener
	{
		public void showContentView();
		public boolean isContentShow();
	}
	
	/**
	 * Return values and stored state of runShortcutKeyCheck: nothing pending, first character
	 * matched, or a full match (reported once, then reset).
	 */
	public static final int NO_EQUAL = 0;
	public static final int FIRST_EQUAL = 1;
	public static final int ALL_EQUAL = 2;

	public interface OnRibbonNavGroupStatusListener
	{
		void onTabChanged(RibbonNavGroup sender, View ribbon, int selectedIndex);
		
		void onShortCutRevealed(int pressedPosition);
		
		void OnFocusOut(RibbonKeyDirection ribbonKeyDirection);
	}
	
	private ViewGroup navigationBarLayout;
	private Spinner navController;
	private ArrayAdapter ncAdapter;
	/**
	 * Kept between runShortcutKeyCheck calls, so a first-character match carries over to the next
	 * call.
	 */
	public int m_nEqualCheck = NO_EQUAL;
	/**
	 * Index i in all three lists describes the same tab; getDropDownView reads colour and drawable
	 * by position, so the lists must stay the same length.
	 */
	private List<String> tabNames = new ArrayList<String>();
	private List<ColorStateList> tabColorStateList = new ArrayList<ColorStateList>();
	private List<Drawable> tabDrawable = new ArrayList<Drawable>();
	
	private OnRibbonNavGroupStatusListener m_oRibbonNavGroupStatusListener;
	private OnSpinnerClickStatusListener m_oOnSpinnerClickStatusListener;
	/**
	 * Position that setCheckedItem expects next; onItemSelected returns early for it without
	 * notifying anyone, and it is reset to -1 only after a change has been processed.
	 */
	private int mNewSelectionPosistion;
	/**
	 * True while onItemSelected runs its listeners, so a listener that calls setCheckedItem from
	 * onTabChanged is ignored instead of re-selecting.
	 */
	private boolean mIsProcessTabChange;

	public RibbonNavGroup( Context context )
	{
		this( context, null );
	}

	public RibbonNavGroup( Context context, AttributeSet attrs )
	{
		this(context, attrs, 0);
	}

	public RibbonNavGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		
		// Must run before initializeNavController, which calls setAdapter on the navController
		// found here.
		inflateNavigationBarLayout();
		initializeNavController();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RibbonNavGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		setOrientation(LinearLayout.VERTICAL);
		
		inflateNavigationBarLayout();
		initializeNavController();
	}
	
	// R.layout.pi_tab_navigation_bar 를 임시 FrameLayout 에 inflate
	// R.id.navigation_bar 추출 & FrameLayout 에서 제거 후 super.addView() 로 추가
	// Spinner 추출 & Option Selected Listener 등록
	private void inflateNavigationBarLayout()
	{
		ViewGroup layout = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.pi_tab_navigation_bar, new FrameLayout(getContext()), true);
		navigationBarLayout = (ViewGroup)layout.findViewById(R.id.navigation_bar);
		// The bar must be detached from the temporary FrameLayout first, because a view that still
		// has a parent cannot be added to another one.
		layout.removeView(navigationBarLayout);
		super.addView(navigationBarLayout);
		navController = (Spinner)findViewById(R.id.tab_controller);
		
		
		navController.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Runs before the duplicate check, so the width is refitted even when the
				// callbacks are skipped.
				updateSpinnerWidth();
				// skip same item selection. 
				if( mNewSelectionPosistion == position )
					return;

				mIsProcessTabChange = true;
				
				if(m_oRibbonNavGroupStatusListener != null) {
					m_oRibbonNavGroupStatusListener.onTabChanged(RibbonNavGroup.this, view, position);
				}
				
				if( mNewSelectionPosistion != position ){
					if( m_oOnSpinnerClickStatusListener!=null && !m_oOnSpinnerClickStatusListener.isContentShow() ){
						m_oOnSpinnerClickStatusListener.showContentView();
					}
				}
				
				mIsProcessTabChange = false;
				mNewSelectionPosistion = -1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
		
		navController.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// With zero or one tab, every touch is consumed, so the drop-down never opens.
				if( ncAdapter.getCount() > 1 ){
					
					if( event.getAction() == MotionEvent.ACTION_UP ){
						// ignore repeated taps within 200ms
						if( mSpinnerCriticalSection )
							return true;
						
						// Set on ACTION_UP and cleared 200 ms later by a Runnable posted to the
						// spinner; an ACTION_UP that arrives while it is set is consumed.
						mSpinnerCriticalSection	= true;
						navController.postDelayed(new Runnable() {
							
							@Override
							public void run()
							{
								mSpinnerCriticalSection = false;
								
							}
						}, 200);
					}
					// Returning false lets the Spinner handle the touch itself and open its
					// drop-down.
					return false;// default
				}
				return true;				
			}
			
		});
		tabNames.clear();
		tabColorStateList.clear();
		tabDrawable.clear();
		
	}
	
	/**
	 * Keeps the spinner's chrome (its width minus the current text1 width) and adds the natural
	 * width of a fresh view for the selected item. Example: spinner 300 and text1 200 give chrome
	 * 100; a new label measuring 150 gives 250, which is raised to the minimum if the minimum is
	 * larger.
	 */
	private void updateSpinnerWidth(){
		// text1 is absent until the spinner shows a selected view, and then nothing is resized.
		if( navController==null || navController.findViewById(android.R.id.text1)==null )
			return;
		
		View normalView = ncAdapter.getView(navController.getSelectedItemPosition(), null, RibbonNavGroup.this);
		// A MeasureSpec of 0 is UNSPECIFIED, so the view reports its unconstrained size.
		normalView.measure(0, 0);
		int targetViewWidth = navController.getWidth() - navController.findViewById(android.R.id.text1).getWidth();
		targetViewWidth += normalView.getMeasuredWidth();
		
		int minWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.ribbon_nav_controller_min_width);
		if( targetViewWidth < minWidth )
			targetViewWidth = minWidth;
		
		navController.getLayoutParams().width = targetViewWidth;
		navController.requestLayout();
	}
	
	private void initializeNavController()
	{
		// The adapter wraps tabNames itself, so the tab methods below only mutate that list and
		// call notifyDataSetChanged.
		ncAdapter = new NavGroupAdapter(getContext(), R.layout.ribbon_nav_spinner_item_layout, android.R.id.text1, tabNames);
		ncAdapter.setDropDownViewResource(R.layout.ribbon_nav_item_layout);

		navController.setAdapter(ncAdapter);
	}
	private boolean mSpinnerCriticalSection = false;
	
	public void addTab(String label, ColorStateList colorStateList, Drawable tabDrawable) {
		tabNames.add(label);
		tabColorStateList.add(colorStateList);
		this.tabDrawable.add(tabDrawable);

		ncAdapter.notifyDataSetChanged();
	}
	
	/**
	 * index must be between 0 and the current tab count, or List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void addTabAtIndex(int index, String label, ColorStateList colorStateList, Drawable tabDrawable ) {
		tabNames.add(index, label);
		tabColorStateList.add(index, colorStateList);
		this.tabDrawable.add(index, tabDrawable);
		ncAdapter.notifyDataSetChanged();
	}
	
	public void removeAtIndex(int index) {
		
		tabNames.remove(index);
		tabColorStateList.remove(index);
		tabDrawable.remove(index);
		ncAdapter.notifyDataSetChanged();
	};
	
	public void removeAll(){
		
		tabNames.clear();
		tabColorStateList.clear();
		tabDrawable.clear();
		ncAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Only the label changes; the tab's colour and drawable stay as they were.
	 */
	public void changeTabAtIndex(int index, String newText) {
		tabNames.set(index, newText);
		ncAdapter.notifyDataSetChanged();
	}
	
	public void setOnNavGroupStatusListener(OnRibbonNavGroupStatusListener onRibbonNavGroupStatusListener) {
		m_oRibbonNavGroupStatusListener = onRibbonNavGroupStatusListener;
	}
	
	public void setOnSpinnerClickStatusListener( OnSpinnerClickStatusListener onSpinnerClickStatusListener){
		m_oOnSpinnerClickStatusListener = onSpinnerClickStatusListener;
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
	
	public void setCheckedItem(int position)
	{
		if( mIsProcessTabChange )
			return;
		
		// Only a real change is recorded; selecting the current position triggers no
		// onItemSelected to suppress.
		if(navController.getSelectedItemPosition() != position)
			mNewSelectionPosistion = position;
		
		navController.setSelection(position);
		
	}
	
	public void setFocusedItem(int position) {
	}
	
	private class NavGroupAdapter extends ArrayAdapter<String> {
		
		public NavGroupAdapter(Context context, int res, int textViewRes, List<String> labelList) {
			super(context, res, textViewRes, labelList);
		}

		@Override
		public View getDropDownView(final int position, View convertView, ViewGroup parent)
		{
			final View oView = super.getDropDownView(position, convertView, parent);
			
			// Only the selected row gets a click listener. Tapping it shows hidden content and
			// then forwards performItemClick, so the list still runs its normal item-click
			// handling. The other rows are made non-clickable so the list handles their clicks
			// itself.
			if( navController.getSelectedItemPosition() == position ){
				
				if( oView instanceof Checkable ){
					((Checkable)oView).setChecked(true);
				}
				
				oView.setOnClickListener(new OnClickListener(){
					public void onClick( View v ){

						if( m_oOnSpinnerClickStatusListener!=null && !m_oOnSpinnerClickStatusListener.isContentShow() ){
							m_oOnSpinnerClickStatusListener.showContentView();
						}

						if( oView.getParent() instanceof AbsListView ){
							AbsListView parent = (AbsListView)oView.getParent();
							parent.performItemClick(oView, position, position);
						}
					}						
				});
			}else{
				oView.setOnClickListener(null);
				oView.setClickable(false);				
			}
			
			((TextView)oView.findViewById(android.R.id.text1)).setTextColor(tabColorStateList.get(position));
			// setBackground exists only from API 16, so older releases use setBackgroundDrawable.
			if(Build.VERSION.SDK_INT <= 15) {
				oView.setBackgroundDrawable(tabDrawable.get(position));
			} else {
				oView.setBackground(tabDrawable.get(position));
			}
			
			return oView;
		}
	}
	
	public void revealShortcut(boolean reveal){
		
		// Only direct children are scanned; a shortcut whose text is empty stays hidden even when
		// reveal is true.
		for( int i=0; i<getChildCount(); ++i ){
			TextView tv = (TextView)getChildAt(i).findViewById(R.id.shortcut);
			if( tv == null )	continue;

			if( tv.getText() != null && tv.getText().length() > 0 )
				tv.setVisibility(reveal ? View.VISIBLE : View.GONE);
			else
				tv.setVisibility( View.GONE);
		}
	}
	
	// Shortcut key is revealed or not.
	public boolean isShortcutRevealed()
	{
		int count = getChildCount();
		
		if( count == 0 )
			return false;
		
		boolean revealed = false;
		
		// Visibility is judged from the first child's shortcut view alone.
		View tv = getChildAt(0).findViewById(R.id.shortcut);
		
		if( tv.getVisibility() == View.VISIBLE )
			revealed = true;
		
		return revealed;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		event.getAction();
		// Never consumes the key.
		return false;
	}
	
	/**
	 * Returns the match state after scanning children in order, stopping at the first child that
	 * matches fully or by its first character. Example: shortcuts "A" and "BC". Label "B" matches
	 * the first character of "BC", giving FIRST_EQUAL (1). The next call with "BC" matches it
	 * fully, reports child 1 to onShortCutRevealed, resets the state and returns ALL_EQUAL (2).
	 */
	public int runShortcutKeyCheck( String label )
	{
		boolean isShorted = false;
		
		for( int i=0; i<getChildCount(); ++i )
		{
			TextView key = (TextView)getChildAt(i).findViewById(R.id.shortcut); 

			if( key != null )
			{
				if( key.getText() == null )
					continue;
				
				String hotKey = (String)key.getText();
				
				if( m_nEqualCheck == NO_EQUAL )
				{
					if( hotKey.equals(label) )
					{
						if( m_oRibbonNavGroupStatusListener != null )
							m_oRibbonNavGroupStatusListener.onShortCutRevealed(i);

						m_nEqualCheck = ALL_EQUAL;
						break;
					}
					else if( hotKey.length() > 0 && hotKey.substring(0, 1).equals(label) )
					{
						m_nEqualCheck = FIRST_EQUAL;
						break;
					}
				}

				 else if( m_nEqualCheck == FIRST_EQUAL )
				{
					// In the FIRST_EQUAL state only full matches count; if none is found, the
					// state stays FIRST_EQUAL and is returned as it is.
					if( hotKey.equals(label) )
					{
						if( m_oRibbonNavGroupStatusListener != null )
							m_oRibbonNavGroupStatusListener.onShortCutRevealed(i);

						m_nEqualCheck = ALL_EQUAL;
						break;
					}
				}
			}
		}
		
		// a full match resets the state for the next key sequence
		if(m_nEqualCheck == ALL_EQUAL)
		{
			isShorted = true;
			m_nEqualCheck = NO_EQUAL;
		}
		
		if( isShorted )
			return ALL_EQUAL;
		else
			return m_nEqualCheck;
	}
}
