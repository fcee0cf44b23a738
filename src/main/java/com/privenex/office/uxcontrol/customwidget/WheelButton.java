/*
 * A numeric spin control built from a decrement arrow, an increment arrow and a scrolling
 * WheelScroll list between them. initLayout sets the font sizes, the visible item count and the
 * arrow listeners. addIntData then builds an evenly spaced list of integers and hands it to the
 * gallery. Arrow clicks step the gallery by mButtonUint, and long clicks jump to either end. Each
 * scroll callback from the gallery goes through onPositionChanged, which either posts a Message
 * carrying the selected value to mHandler or silently consumes a move the code made itself,
 * depending on the one-shot flag m_bNeedCallHandler. After every change the arrows are re-enabled
 * or disabled to match the position.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.util.Utils;
import com.privenex.office.ribbon.unit.CommonControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Receives click and long-click events from both arrows, and scroll and select callbacks from the
 * gallery, so all state changes meet in the shared fields below.
 */
public class WheelButton extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, WheelScroll.OnItemScrollListener, WheelScroll.OnItemSelectListener {
	/**
	 * Layout type passed to initLayout; every type gets the same font sizes, and only TYPE_05
	 * shows five items instead of three.
	 */
	public static final int	TYPE_03_SMALL  = 2;
	public static final int	TYPE_03_WIDE   = 3;
	public static final int	TYPE_03_PANEL  = 4;
	public static final int	TYPE_05        = 5;
	protected ImageButton mInsButton;
	protected ImageButton mDecButton;
	
	// gallery 관련
	protected WheelScroll	  mGallery;
	protected WheelView mWheelView;
	//button Laytout관련
	protected LinearLayout mGalleryLayout;
	
	// gallery layout  관련 변수들
	protected int 						mFontSizeCenter;
	/**
	 * mVisibleViews is passed as the border argument of the private addIntData and on to the
	 * gallery's initView.
	 */
	protected int 						mFontSizeSide;
	protected int 						mVisibleViews;
	
	/**
	 * Clamping bounds for the setSelection variants, written by the private addIntData from its
	 * min and max values.
	 */
	protected int m_nMin;
	protected int m_nMax;
	/**
	 * When true, addIntData builds the list but leaves the gallery where it is instead of moving
	 * it to the initial value.
	 */
	public boolean m_bChange = false;
	
	/**
	 * Number of items one arrow click moves the gallery; it defaults to 1 and is replaced by the
	 * addIntData overloads that take nButtonUnit.
	 */
	protected int mButtonUint;
	
	protected boolean mEnd = false;
	protected boolean mbChangeButtonUnit = false;
	protected int mSaveOriginalButtonUint = 0;
	protected long mLastClickTime = 0L;
	
	// 초당 최대 클릭 시간을 1.5초로 잡아본다.
	protected final long MAX_CONTINUOUS_CLICK_TIME_GAP = 1500;
	
	/**
	 * Passed unchanged to the gallery's initView.
	 */
	protected int 		m_nWheelType;
	/**
	 * String resource id for the title; -1 means no title.
	 */
	protected int 		m_nTitle;
	/**
	 * One-shot suppression flag: the code sets it to false before moving the gallery itself, so
	 * the next scroll callback is consumed without a message and the flag resets to true.
	 */
	protected boolean 	m_bNeedCallHandler;

	private Context mContext;
	/**
	 * Copied into Message.what for each reported change; setHandler leaves it as it was.
	 */
	private int mSpinType;
	private Handler mHandler;
	/**
	 * List index whose value equalled the initial position in the last addIntData call.
	 */
	protected int	mCurrentSelection;
	/**
	 * Index of the last reported or programmatically set item; -1 means none, which makes
	 * getPrevData return 0 and setUIEnable skip its restore.
	 */
	protected int mPrevSelectionIndex;
	private int mType;
	private boolean	m_bUseKeypad = true;
	private boolean mAlwaysReport;
	/**
	 * Keypad callbacks; onItemSelect calls onShowKeypad when an item is tapped.
	 */
	public  interface OnkeyPadListener {
		void onShowKeypad();
		void onHideKeypad();
	}
	private OnkeyPadListener mOnKeypadListener = null;
	
	/**
	 * Inflates the shared layout into this view and looks up its children; the context is cast to
	 * Activity, so it must be one or the cast throws.
	 */
	public WheelButton(Context context) {
		super(context);
		mContext = context;
		
		mButtonUint = 1;
		mSaveOriginalButtonUint = 1;
		m_nTitle = -1;
		m_bNeedCallHandler = true;
		m_bUseKeypad = true;
		mAlwaysReport = false;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.wheel_button, this, true);
	    
	    mDecButton = (ImageButton)findViewById(R.id.sb_prev); 
	    mInsButton = (ImageButton)findViewById(R.id.sb_next);

		// setBackground exists only from API 16, so older platforms use the deprecated
		// setBackgroundDrawable instead.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow_right));
		} else {
			mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow_right));
		}
	    
	    mGallery = (WheelScroll)findViewById(R.id.sb_gallery);
	    mGalleryLayout = (LinearLayout)findViewById(R.id.sb_gallery_layout);
	    mWheelView = (WheelView)findViewById(R.id.wheel_view);
	}
	
	/**
	 * XML inflation constructor; unlike the Context-only one, it also marks mPrevSelectionIndex as
	 * having no prior selection.
	 */
	public WheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPrevSelectionIndex = -1;
		mContext = context;
		
		mButtonUint = 1;
		mSaveOriginalButtonUint = 1;
		m_nTitle = -1;
		m_bNeedCallHandler = true;
		m_bUseKeypad = true;
		mAlwaysReport = false;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	    inflater.inflate(R.layout.wheel_button, this, true);
	    
	    mDecButton = (ImageButton)findViewById(R.id.sb_prev); 
	    mInsButton = (ImageButton)findViewById(R.id.sb_next);
	    
	    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow_right));
	    } else {
			mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, R.drawable.p7_pop_btn_spin_arrow_right));
	    }
	    
	    mGallery = (WheelScroll)findViewById(R.id.sb_gallery);
	    mGalleryLayout = (LinearLayout)findViewById(R.id.sb_gallery_layout);
	    mWheelView = (WheelView)findViewById(R.id.wheel_view);
	}
	
	/**
	 * When true, onPositionChanged reports every scroll, including moves made by setSelection.
	 */
	public void setAlwaysReport(boolean bAlwaysReport){
		mAlwaysReport = bAlwaysReport;
	}
	
	public void setUseKeypad(boolean bUseKeypad){
		m_bUseKeypad = bUseKeypad;
	}
	
	public void setNeedCallHandler(boolean bCall){
		m_bNeedCallHandler = bCall;
	}
	/**
	 * Ignores -1; otherwise it records the resource id and makes the title visible only if the
	 * layout left it GONE, so a title already shown or INVISIBLE keeps its visibility.
	 */
	public void setTitle(int nTitle, int vi) {
		if(-1 == nTitle) {
			return;
		}
		m_nTitle = nTitle;
		TextView tv = (TextView)findViewById(android.support.v4.R.id.title);
		// XML에서 8로 되어있는 상태라면..
		if(tv.getVisibility() == GONE)
			tv.setVisibility(vi);
		
		tv.setText(nTitle);		
	}
	
	public void setTitleVisibility(int iVis){
		TextView tv = (TextView)findViewById(android.support.v4.R.id.title);
		tv.setVisibility(iVis);
	}
    /**
     * Must run before addIntData, because it fills mFontSizeCenter, mFontSizeSide and
     * mVisibleViews, which the public addIntData overloads pass on; it also attaches both arrow
     * click listeners.
     */
    public void initLayout(Context context, int type, int wheelType) {
    	mContext = context;
    	m_nWheelType = wheelType;
		mType = type;
		
		mGallery.setOnKeyListener(mBTkeyListener);		

		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.wheel_button_bg));
		} else {
			this.setBackground(mContext.getResources().getDrawable(R.drawable.wheel_button_bg));
		}

		// gallery setting
		ViewGroup.LayoutParams galleryLp = mGallery.getLayoutParams();
		
		// An unrecognised type leaves the font sizes and visible count at their previous values, 0
		// on first use.
		if(mType == TYPE_03_PANEL) {
    		mFontSizeCenter = Utils.dipToPixel(mContext, 21);
    		mFontSizeSide = Utils.dipToPixel(mContext, 16);
    		mVisibleViews = 3;
    	}else if(mType == TYPE_03_SMALL) {
    		mFontSizeCenter = Utils.dipToPixel(mContext, 21);
    		mFontSizeSide = Utils.dipToPixel(mContext, 16);
    		mVisibleViews = 3;
    	}else if(mType == TYPE_03_WIDE) {
    		mFontSizeCenter = Utils.dipToPixel(mContext, 21);
    		mFontSizeSide = Utils.dipToPixel(mContext, 16);
    		mVisibleViews = 3;
    	}else if(mType == TYPE_05) {
    		mFontSizeCenter = Utils.dipToPixel(mContext, 21);
    		mFontSizeSide = Utils.dipToPixel(mContext, 16);
    		mVisibleViews = 5;
    	}
    	mGallery.setLayoutParams(galleryLp);
    	mGallery.setVerticalScrollBarEnabled(false);
    	mGallery.setHorizontalScrollBarEnabled(false);

		mDecButton.setOnClickListener(this);
		mInsButton.setOnClickListener(this);
		mInsButton.setOnLongClickListener(this);		
		mDecButton.setOnLongClickListener(this);
		
		mInsButton.setOnKeyListener(mBTkeyListener);
		
    }
    
    /**
     * Detaches listeners and drops the references to the gallery, arrows, handler and context;
     * most methods dereference these fields without null checks, so the widget should not be used
     * afterwards.
     */
    public void finalizeWheelButton() {
    	if(mGallery != null) {
    		mGallery.setOnItemSelectListener(null);
    		mGallery.setOnItemScrollListener(null);
    		mGallery.setOnKeyListener(null);
    		mGallery = null;
    	}
    	
    	if(mInsButton != null) {
    		mInsButton.setOnKeyListener(null);
    		mInsButton.setOnClickListener(null);
    		mInsButton.setOnLongClickListener(null);
    		mInsButton = null;
    	}
    	
    	if(mDecButton != null) {
    		mDecButton.setOnClickListener(null);
    		mDecButton.setOnLongClickListener(null);
    		mDecButton = null;
    	}
    	
    	if(mBTkeyListener != null) {
    		mBTkeyListener = null;
    	}
    	
    	if(mContext != null) {
    		mContext = null;
    	}
    	
    	if(mHandler != null) {
    		mHandler = null;
    	}
    }
    private View.OnKeyListener mBTkeyListener = null;

	/**
	 * Both arrows are re-enabled before stepping so one disabled at an end does not stay stuck.
	 * The flag is set to true so the resulting scroll is reported, and buttonEnable then
	 * recomputes the arrow states from the new index.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		m_bNeedCallHandler = true;

		buttonEnableAndFocusable(mDecButton, true);
		mDecButton.setPressed(false);

		buttonEnableAndFocusable(mInsButton, true);
		mInsButton.setPressed(false);

		switch (id) {
		case R.id.sb_prev:
			mGallery.goLeft(mButtonUint);
			break;
		case R.id.sb_next:
			mGallery.goRight(mButtonUint);
			break;
		default:
			break;
		}
		
		buttonEnable();
    }
    
	/**
	 * Jumps to the first or last item; returning true consumes the event, so Android does not also
	 * deliver onClick and step one more unit.
	 */
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		
		m_bNeedCallHandler = true;

		// long click 시 두 버튼을 모두 활성화한 뒤 처음/끝으로 이동
		buttonEnableAndFocusable(mDecButton, true);
		mDecButton.setPressed(false);

		buttonEnableAndFocusable(mInsButton, true);
		mInsButton.setPressed(false);
		
		switch (id) {
		case R.id.sb_prev:
			mGallery.goStart();
			break;
		case R.id.sb_next:
			mGallery.goEnd();
			break;
		}

		buttonEnable();
		return true;
	}
	
	/**
	 * Both routes clamp the value, update the arrows and position the gallery without reporting
	 * the change to the handler.
	 */
	public void setData(int data, boolean scroll) {
		if (scroll)
			setSelection(data);
		else
			setSelectionDirect(data);
	}
	
	/**
	 * The value is clamped to [m_nMin, m_nMax], and the arrow at a reached end is disabled, while
	 * the other arrow keeps its state. For example, with min 8, max 72 and data 100, the value
	 * becomes 72 and only the increment arrow is turned off.
	 */
	private void setSelectionDirect(int data) {
		if (data < m_nMin) {
			data = m_nMin;
		}

		if (data > m_nMax) {
			data = m_nMax;
		}
		
		if(data == m_nMin) {
			buttonEnableAndFocusable(mDecButton, false);
		}else if(data == m_nMax) {
			buttonEnableAndFocusable(mInsButton, false);
		}else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			
			buttonEnableAndFocusable(mInsButton, true);
		}
		// Maps the value to its list index, and clearing the flag makes onPositionChanged swallow
		// the scroll this move triggers.
		int index =  mGallery.getIndex(data); 
		mPrevSelectionIndex = index;
		m_bNeedCallHandler = false;

		mGallery.setSelectionDirect(index);
	}
	public void setSelection(int data) {
		if (data < m_nMin) {
			data = m_nMin;
		}

		if (data > m_nMax) {
			data = m_nMax;
		}
		
		// A middle value enables both arrows only while the widget itself is enabled, so a
		// disabled control is not re-armed.
		if(data == m_nMin) {
			buttonEnableAndFocusable(mDecButton, false);
		}else if(data == m_nMax) {
			buttonEnableAndFocusable(mInsButton, false);
		}else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			
			buttonEnableAndFocusable(mInsButton, true);
		}
		int index =  mGallery.getIndex(data); 
		mPrevSelectionIndex = index;
		m_bNeedCallHandler = false;

		mGallery.setSelectionDirect(index);
	}
	
	private void setSelection(float data) {
		// Scales a two-decimal float to the stored integer form by truncation, so 1.25f becomes
		// 125, the inverse of getFloatData's division by 100.
		int intData = (int)(data * 100);
		
		if (intData < m_nMin) {
			intData = m_nMin;
		}

		if (intData > m_nMax) {
			intData = m_nMax;
		}
		
		if(intData == m_nMin) {
			buttonEnableAndFocusable(mDecButton, false);
		}else if(intData == m_nMax) {
			buttonEnableAndFocusable(mInsButton, false);
		}else if(isEnabled()){
			buttonEnableAndFocusable(mDecButton, true);
			
			buttonEnableAndFocusable(mInsButton, true);
		}
		
		int index =  mGallery.getIndex(intData); 
		mPrevSelectionIndex = index;
		m_bNeedCallHandler = false;

		mGallery.setSelectionDirect(index);
	}

	/**
	 * 두개의 버튼의 상태를 변경함
	 * @param min min value
	 * @param max max value
	 * @param current current value
	 */
	public void buttonEnable(int min, int max, int current) {
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		boolean bDec = true;
		boolean bIns = false;

		if (min == max) {
			bDec = false;
		} else if (min == current) {
			bDec = false;
			bIns = true;
		} else if (max != current) {
			bIns = true;
		}

		setButtonEnable(bDec, bIns);

	}
	
	/**
	 * If the whole widget is disabled, both arrows are forced off whatever is asked; otherwise
	 * only arrows whose state differs are touched.
	 */
	private void setButtonEnable(boolean bLeft, boolean bRight) {
		
		if(!isEnabled())
		{
			if(mDecButton.isEnabled())
			{
				buttonEnableAndFocusable(mDecButton, false);
			}
			if( mInsButton.isEnabled())
			{
				buttonEnableAndFocusable(mInsButton, false);
			}
			return;
		}
		
		if(mDecButton.isEnabled() != bLeft)
		{
			buttonEnableAndFocusable(mDecButton, bLeft);
		}
		
		if(mInsButton.isEnabled() != bRight)
		{
			buttonEnableAndFocusable(mInsButton, bRight);
		}
	}
	
	/**
	 * Applies both states unconditionally, without the widget-enabled check that setButtonEnable
	 * makes.
	 */
	private void setButtonDisable(boolean bLeft, boolean bRight) {
		buttonEnableAndFocusable(mDecButton, bLeft);
		
		buttonEnableAndFocusable(mInsButton, bRight);
		
	}
	
	// 최대 최소를 모두 비교
	protected void buttonEnable(float min, float max, float current) {
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		boolean bDec = true;
		boolean bIns = false;

		if (min == max) {
			bDec = false;
		} else if (min == current) {
			bDec = false;
			bIns = true;
		} else if (max != current) {
			bIns = true;
		}

		setButtonEnable(bDec, bIns);
	}
	
	private void buttonDisable() {
		setButtonDisable(false, false);
	}
	/**
	 * Works from gallery indices rather than values. A maximum index of 0 means a single item, so
	 * both arrows go off. For example, index 0 of 0..9 gives decrement off and increment on.
	 */
	private void buttonEnable() {
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);

		// left right 각각의 값을 확인해 버튼 상태를 변경
		int curItem = mGallery.getSelectedItemPosition();
		int max = mGallery.getMaxDataIndex();
		boolean bDec = true;
		boolean bIns = true;

		if (max == 0) {
			bDec = false;
			bIns = false;
		} else if (curItem == 0) {
			bDec = false;
			bIns = true;
		} else if (curItem == mGallery.getMaxDataIndex()) {
			bDec = true;
			bIns = false;
		}

		setButtonEnable(bDec, bIns);
	}
	
	/**
	 * Changes the existing layout params objects in place, so the width takes effect when the
	 * arrows are next laid out.
	 */
	public void setButtonWidth(int width) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mDecButton.getLayoutParams();
		lp.width = width;
		lp = (LinearLayout.LayoutParams)mInsButton.getLayoutParams();
		lp.width = width;
	}
	
	/**
	 * Returns the value at the last recorded index, or 0 when there is no gallery or no recorded
	 * index.
	 */
	public int getPrevData() {
		if(mGallery != null && -1 != mPrevSelectionIndex) {
			return mGallery.getData(mPrevSelectionIndex);
		}
		return 0;
	}
	
	/**
	 * Returns 0 when the gallery, its inner view or a selection is missing; otherwise it returns
	 * the value stored at the selected index.
	 */
	public int getIntData() {
		if (mGallery == null) {
			return 0;
		}
		if(mGallery.getView() == null) {
			return 0;
		}
		int selectedInde = mGallery.getSelectedItemPosition();

		if(selectedInde < 0) {
			return 0;
		}
		return mGallery.getData(selectedInde);

	}
	
	/**
	 * Divides the stored integer by 100, so a stored 150 is returned as 1.5f.
	 */
	public Float getFloatData() {
		if (mGallery == null) {
			return 0f;
		}
		if(mGallery.getView() == null) {
			return 0f;
		}
		int selectedInde = mGallery.getSelectedItemPosition();

		if(selectedInde < 0) {
			return 0f;
		}
		
		int intData = mGallery.getData(selectedInde);
		float result = intData / 100f;
		
		return result;
	}
	


	/**
	 * Each public overload passes the layout sizes from initLayout to the private builder, then
	 * sets the arrows from the raw min, max and position values.
	 */
	public void addIntData(int min, int max, int cnt, int mul, int position, int title, boolean end) {
		mEnd = end;
		addIntData(min, max, cnt, mul, position, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		buttonEnable(min, max, position); // 초기 화면 시 disable 시점 맞춤
	}

	public void addIntData(int min, int max, int cnt, int mul, int position, int title) {
		mEnd = false;
		addIntData(min, max, cnt, mul, position, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		
		buttonEnable(min, max, position); // 초기 화면 시 disable 시점 맞춤
	}
	/**
	 * Also sets the arrow step, so, for example, nButtonUnit 5 makes each click move five items.
	 */
	public void addIntData(int min, int max, int cnt, int mul, int position, int nButtonUnit, int title, boolean end) {
		mEnd = end;
		mButtonUint = nButtonUnit;
		mSaveOriginalButtonUint = nButtonUnit;
		addIntData(min, max, cnt, mul, position, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		
		buttonEnable(min, max, position); // 초기 화면 시 disable 시점 맞춤

	}
	
	public void addIntData(int min, int max, int cnt, int mul, int position, int nButtonUnit, int title) {
		mEnd = false;
		mButtonUint = nButtonUnit;
		mSaveOriginalButtonUint = nButtonUnit;
		m_nTitle = title;
		addIntData(min, max, cnt, mul, position, title, mFontSizeCenter, mFontSizeSide, mVisibleViews);
		
		buttonEnable(min, max, position); // 초기 화면 시 disable 시점 맞춤

	}
	
	/**
	 * @param min 최소값
	 * @param max 최대값
	 * @param cnt 표현될 개수
	 * @param mul multiple (10, 100, 1000)
	 * @param position 초기값
	 * @param title title
	 * @param fontCenter 중심 글꼴 크기
	 * @param fontSide side 글꼴 크기
	 * @param border border
	 */
	private void addIntData(int min, int max, int cnt, int mul, int position, int title, int fontCenter, int fontSide, int border) {
		
		// Records the title and the clamping bounds used later by setSelection.
		m_nTitle = title;
		m_nMin = min;
		m_nMax = max;
		ArrayList<Integer> list = new ArrayList<Integer>();
		int d = 0;
		// Builds min, min+mul, min+2*mul and so on for at most cnt items, stopping at the first
		// value above max. For example, min 8, mul 2, cnt 5 and max 14 yields 8, 10, 12, 14. If
		// position matches no generated value, mCurrentSelection keeps its earlier value.
		for (int i = 0; i < cnt; i++) {
			d = i * mul + min;
			if( d == position) {
				mCurrentSelection = i;
				mPrevSelectionIndex = i;
			}
			if(d > max) break;
			list.add(Integer.valueOf(d));
		}

		// The listeners are attached only after initView has received the new list.
		mGallery.initView(getContext(), list, fontCenter, fontSide, border, m_nWheelType);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		
		// Auto-scroll, it can gives user misunderstanding
		m_bNeedCallHandler = false;
		if(m_bChange == false) {
			mGallery.getView().setCurrentPosition(mCurrentSelection);
			mGallery.setSelectionDirect(mCurrentSelection);
		}
		
		// Shows the title only when a resource id was given.
		if(-1 != m_nTitle) {
			setTitle(m_nTitle, VISIBLE);
		}
	}




	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * Sets both the target and the Message.what code used for every report.
	 */
	public void addHandler(Handler handler, int type) {
		mHandler = handler;
		mSpinType = type;
	}

	private void onPositionChanged(int position) {

		// Always-report mode turns the suppression flag back on, so programmatic moves are
		// reported too.
		if(mAlwaysReport){
			m_bNeedCallHandler = true;
		}
		
		// A suppressed move only re-arms the flag and refreshes the arrows. For example,
		// setSelection(20) clears the flag, the gallery's callback lands here, and the next user
		// scroll is then reported.
		if (!m_bNeedCallHandler) {
			m_bNeedCallHandler = true;
			buttonEnable();
		} else if (mHandler != null) {
			// Sends the value at the position, not the index, in arg1 and records the index for
			// getPrevData; with no handler, nothing is sent and the arrows are not refreshed.
			if (m_bNeedCallHandler) {
				Message msg = Message.obtain();
				msg.what = mSpinType;
				msg.arg1 = mGallery.getData(position);
				mPrevSelectionIndex = position;
				mHandler.sendMessage(msg);
				buttonEnable();
			}
		}
	}
	
	/**
	 * An item tap on an enabled widget with keypad use allowed refreshes the arrows and asks the
	 * listener to open the keypad.
	 */
	@Override
	public void onItemSelect(int pos) {
		//if Enabled state, Key-pad popup
		if(isEnabled() && m_bUseKeypad){
			buttonEnable();
			getIntData();
			if(mOnKeypadListener != null){
				mOnKeypadListener.onShowKeypad();
			}
		}
	}
	
	//Set Keypad listenet
	public void setOnKeypadListener(OnkeyPadListener listener){
		mOnKeypadListener = listener;
	}
	
	@Override
	public void onItemScroll(int scrollPos) {
		onPositionChanged(scrollPos);
	} 
	
	/**
	 * super.setEnabled runs first because setButtonEnable checks isEnabled(). Enabling restores
	 * the listeners and sets the arrows from the position; disabling dims the gallery and removes
	 * the click listeners so the arrows cannot act.
	 */
	@Override
	public void setEnabled(boolean bEnabled) {

		super.setEnabled(bEnabled);

		buttonEnableAndFocusable(mGallery, bEnabled);
		
		if(bEnabled)
		{
			mGallery.setAlpha(1.0f);
			buttonEnable();

			mInsButton.setOnClickListener(this);
			mInsButton.setOnLongClickListener(this);
			
			mDecButton.setOnClickListener(this);
			mDecButton.setOnLongClickListener(this);			
		}
		else
		{
			buttonDisable();

			mGallery.setAlpha(0.3f);
			
			buttonEnableAndFocusable(mDecButton, bEnabled);
			
			buttonEnableAndFocusable(mInsButton, bEnabled);
			
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
			
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
		}
		
		
	}
	
	// 선택 위치를 보존하면서 활성 상태를 변경
	public void setUIEnable(boolean enabled) {
		super.setEnabled(enabled);

		if (enabled == true) {
			if(mPrevSelectionIndex != -1){
				mGallery.setSelectionDirect(mPrevSelectionIndex);
			}
		}else{
			mPrevSelectionIndex = mGallery.getSelectedItemPosition();
		}
		
		buttonEnableAndFocusable(mGallery, enabled);

		if(enabled)
		{
			buttonEnable();
			
			mInsButton.setOnClickListener(this);
			mInsButton.setOnLongClickListener(this);
			
			mDecButton.setOnClickListener(this);
			mDecButton.setOnLongClickListener(this);
			
			setAlpha(1.0f);
		}
		else
		{
			buttonDisable();
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
			
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);
			
			buttonEnableAndFocusable(mInsButton, false);
			buttonEnableAndFocusable(mDecButton, false);
			
			setAlpha(0.3f);
		}
	}  
	
	/**
	 * size 조정 바뀌었을때(비율이 wrap_content인경우) 버튼 상태 조정
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(mGallery == null || mGallery.getView() == null) {
			return;
		}
		
		mDecButton.setPressed(false);
		mInsButton.setPressed(false);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int value = getIntData();
				setSelection(value);
			}
		}, 200);

	}
	
	
	/**
	 * Returns null after finalizeWheelButton.
	 */
	public WheelScroll getGallery(){
		return mGallery;
	}
	
	/**
	 * 버튼 take focus 여부와 같이 처리
	 * @param button
	 * @param bEnabled
	 */
	private void buttonEnableAndFocusable(View button, boolean bEnabled)
	{
		if(button != null)
		{
			button.setEnabled(bEnabled);
			button.setFocusable(bEnabled);
		}
	}

}
