/*
 * Hosts the spreadsheet formula bar. createView inflates a toolbar into the activity's
 * function-bar holder and wires the fx, auto-formula, line-break and OK buttons to one shared
 * click listener. Show and hide requests arrive either as direct calls or as
 * MSG_FORMULABAR_SHOW/HIDE messages through the bar's Handler. createView must run before the
 * show, focus and click paths, because they dereference the views it looks up. Button enablement
 * follows the activity's cell-editing state. The OK button's starting visibility decides whether
 * the edit text may later switch OK and line-break visibility through this object as its listener.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.evengine.E;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetAutomaticFormulaFragment;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionFragmentByFxButton;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Toolbar;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiFormulaBar implements E.EV_SHEET_FUNCTION, UiFormulaEditText.ButtonVisibilityChangeListener {

    private static final String LOG_CAT_TAG = "UiFunctionbar";
    /**
     * Message codes for m_oHandler; senders pass them as msg.what through getHandler(), and any
     * other value is ignored.
     */
    public final int MSG_FORMULABAR_SHOW = 0;
    public final int MSG_FORMULABAR_HIDE = 1;

    private final UxSheetEditorActivity m_oActivity;
    private final Handler m_oHandler;

    protected PopupWindow mAutomaticFormulaPopupMenu;

    /**
     * FormulaBar가 들어가는 toolbar 레이아웃
     */
    private LinearLayout m_oToolbarLayout = null;
    /** FormulaBar toolbar */
    private UiUnit_Toolbar   m_oUnitToolbar = null;
    /** 수식 입력창 */
    private UiFormulaEditText	m_oFormulaEditText = null;
    private ImageButton			m_oFxButton = null;

    private ImageButton			m_oCarriageRetButton = null;
    private ImageButton			m_oAutoFormulaBtn = null;
    private ImageButton			m_oOkButton = null;

    private UiFunctionsDialog	m_oFunctionsDialog = null;
    private UiFunctionsHelpPopup	m_oHelpPopup = null;

    public UiFormulaBar(UxSheetEditorActivity activity) {
        m_oActivity = activity;
        // The Handler is created with no explicit Looper, so messages run on the looper of the
        // thread that constructs the bar; each case only forwards to showFormulaBar, which posts
        // again to this same handler.
        m_oHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_FORMULABAR_SHOW:
                    showFormulaBar(true);
                    break;
                case MSG_FORMULABAR_HIDE:
                    showFormulaBar(false);
                    break;
                default:
                    break;
                }
            }
        };
    }

    public Handler getHandler() {
        return m_oHandler;
    }

    public void createView() {
    	m_oUnitToolbar = new UiUnit_Toolbar(m_oActivity, R.layout.frame_toolbar_sheet_functionbar);
    	// 부모 뷰를 찾는다.
    	ViewStub oTempToolbarstub = (ViewStub) m_oActivity.findViewById(R.id.stub_function_bar);
        if( oTempToolbarstub != null ) 
            oTempToolbarstub.inflate();
        
        m_oToolbarLayout = (LinearLayout)m_oActivity.findViewById(R.id.holder_layout_functionbar);
        // Making the holder focusable, also in touch mode, gives requestDefaultFocus a target that
        // draws focus away from the formula edit text.
        m_oToolbarLayout.setFocusable(true);
        m_oToolbarLayout.setFocusableInTouchMode(true);
        
        // 툴바 영역에 UnitToolbar를 puts
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)m_oActivity.getResources().getDimension(R.dimen.sheet_formulabar_height));
        // Index 0 puts the toolbar before any other children of the holder, at the fixed
        // sheet_formulabar_height.
        m_oToolbarLayout.addView(m_oUnitToolbar.getNativeView() , 0, params);
        
        // 캐리지 리턴 버튼 등록
        m_oCarriageRetButton = (ImageButton) m_oUnitToolbar.getNativeView().findViewById(R.id.btn_functiombar_button_return);
        m_oCarriageRetButton.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_ed_btn_linebreak));
        
        // 자동수식 버튼 등록
        m_oAutoFormulaBtn = (ImageButton) m_oUnitToolbar.getNativeView().findViewById(R.id.btn_functiombar_button_automatic);
        // The auto-formula button may be absent from this layout, so every later use of it here is
        // null-guarded; the fx, OK and line-break lookups are used without a check.
        if (m_oAutoFormulaBtn != null)
        	m_oAutoFormulaBtn.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_ed_btn_sigma));

        m_oFxButton = (ImageButton) m_oUnitToolbar.getNativeView().findViewById(R.id.btn_functiombar_button_fx);
        m_oFxButton.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_ed_btn_fx));
        
        // 수식 입력 확인 버튼 등록 
        m_oOkButton = (ImageButton) m_oUnitToolbar.getNativeView().findViewById(R.id.btn_functiombar_button_ok);
        m_oOkButton.setImageDrawable(CommonControl.getEnableStateDrawable(m_oActivity, R.drawable.p7_ed_btn_done));
        
        // 수식 입력창 참조를 구한다.
    	m_oFormulaEditText = (UiFormulaEditText) m_oUnitToolbar.getNativeView().findViewById(R.id.sheet_function_edit);
        
        if( m_oAutoFormulaBtn != null )
            m_oAutoFormulaBtn.setOnClickListener(mClickListener);
        m_oOkButton.setOnClickListener(mClickListener);				
        
        // The layout's initial OK visibility picks the mode. VISIBLE keeps both buttons shown and
        // reports NewLineAndOk via getButtonVisibility. GONE registers this bar as listener, so
        // the edit text can switch the buttons through onButtonVisibilityChanged. INVISIBLE
        // matches neither branch and keeps the OnlyNewLine default without a listener.
        if (m_oOkButton.getVisibility() == View.VISIBLE ) {
            mButtonVisibility = UiFormulaEditText.ButtonVisibility.NewLineAndOk;
        } else if (m_oOkButton.getVisibility() == View.GONE) {
            m_oFormulaEditText.setButtonVisibilityChangeListener(this);
        }
        m_oCarriageRetButton.setOnClickListener(mClickListener);
        m_oFxButton.setOnClickListener(mClickListener);
        
        // Returning true marks every drag event as handled by this listener, so the edit text's
        // own drag handling, such as dropping dragged text, does not run.
        m_oFormulaEditText.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                return true;
            }
        });
    }
    
    /**
     * Ok Button, Carriage Return Button의 Enable 속성 토글 함수 이다.
     */
    public void toggleOkBtnCarriageReturnBtn(){
    	// Both buttons are enabled only while the activity reports a cell in edit mode, and
    	// disabled otherwise.
    	if( m_oActivity.isEditingCell() )
    		setOkButtonNCarriageRetButtonEnable(true);
    	else
    		setOkButtonNCarriageRetButtonEnable(false);
    }
    
    /**
     * 도움말에 해당하는 팝업을 생성하여 가져온다.
     * 
     * @return 도움말 팝업 객체 반환
     */
    public UiFunctionsHelpPopup getFuncntionHelpPopup() {
    	// lazy loading
    	if ( m_oHelpPopup == null )
    		m_oHelpPopup = new UiFunctionsHelpPopup( m_oActivity );
    	
    	return m_oHelpPopup;
    }
    
    /**
     * 함수바를 보여줄지 감출 지 반환한다.
     * 
     * @return 함수바 상태 반환
     */
    public boolean isShowFormulaBar() {
    	// isShown also requires every ancestor to be visible and the view to be attached to a
    	// window, so a hidden holder reports false even when the toolbar view itself is VISIBLE.
    	if(m_oUnitToolbar == null)
    		return false;
    	else
    		return m_oUnitToolbar.getNativeView().isShown();
    }
    
    /**
     * 함수바를 화면에 보여주거나 감춘다. 
     */
    public void showFormulaBar(boolean m_bEnable) {
		// The surface is made transparent at once; the posted runnable clears its background
		// resource only after the visibility change has run.
		m_oActivity.getSurfaceView().setBackgroundResource(android.R.color.transparent);
		if(m_bEnable) {
            // Posting defers the change to a later pass of the handler's loop, so it takes effect
            // after this call returns, even when called on the UI thread.
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Focusability is off while the holder and toolbar become visible, and is
                    // turned back on, with touch-mode focus, after they are shown and enabled.
                    m_oFormulaEditText.setFocusable(false);
                    if(m_oToolbarLayout.getVisibility() != View.VISIBLE)
                        m_oToolbarLayout.setVisibility(View.VISIBLE);
                    
                    m_oUnitToolbar.getNativeView().setVisibility(View.VISIBLE);
                    m_oFormulaEditText.setEnabled(true);
                    m_oFormulaEditText.setFocusable(true);
                    m_oFormulaEditText.setFocusableInTouchMode(true);
                    
                    m_oActivity.getSurfaceView().setBackgroundResource(0);
                }
            });
		} else {
    		
            m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Hiding only sets the toolbar view GONE; the holder keeps its visibility, and
                    // showFormulaBar(true) makes the holder visible again when needed.
                    m_oUnitToolbar.getNativeView().setVisibility(View.GONE);
                    m_oActivity.getSurfaceView().setBackgroundResource(0);
                }
            });
        }
    }

    /**
     * 수식입력창(FormulaBar)를 반환한다.
     * 
     * @return EditText 형으로 변환된 수식 입력창
     */
    public UiFormulaEditText getFormulaEditText() {
        return m_oFormulaEditText;
    }

    /**
     * 함수창 다이얼로그를 반환한다.
     * 
     * @return 함수창 다이얼로그
     */
    public UiFunctionsDialog getFunctionDlg() {
        return m_oFunctionsDialog;
    }

    /**
     * 수식 입력창을 비운다.
     */
    public void clearFxEdit() {
    	if (m_oFormulaEditText == null)
    		return;
    	
    	// setText is skipped when the text is already empty, so no text-change callbacks fire for
    	// a no-op; passing null sets the text to empty.
    	if (m_oFormulaEditText.getText().length() > 0)
    		m_oFormulaEditText.setText(null);
    }
    
    /**
     * 수식입력창을 focus 제어한다.
     * 
     * @param m_bEnable
     */
    public void setEnable(boolean m_bEnable) {
		// While a sheet tab is being renamed, the edit text and the fx and auto-formula buttons
		// are disabled whatever the caller passed.
		if (m_oActivity.getRenamingSheetTab()) {
			m_bEnable = false;
		}

		if (m_oFormulaEditText != null) {
			m_oFormulaEditText.setEnabled(m_bEnable);
			m_oFormulaEditText.setFocusable(m_bEnable);
			m_oFormulaEditText.setFocusableInTouchMode(m_bEnable);
		}
		
		// The OK and line-break buttons are not touched here; toggleOkBtnCarriageReturnBtn and
		// setOkButtonNCarriageRetButtonEnable control them.
		setFxButtonEnable(m_bEnable);
		setAutoFormulaBtnEnable( m_bEnable );
    }

    /**
     * 함수 버튼을 제어한다.
     * @param m_bEnable
     */
    public void setFxButtonEnable( boolean m_bEnable ) {
		if (m_oFxButton != null)
			m_oFxButton.setEnabled(m_bEnable);
    }
    
    /**
     * 자동 수식 버튼을 제어한다
     * @param m_bEnable
     */
    public void setAutoFormulaBtnEnable( boolean m_bEnable ) {
        if (m_oAutoFormulaBtn != null)
            m_oAutoFormulaBtn.setEnabled(m_bEnable);        
   
	}
    
    /**
     * OK, 캐리지 리턴 버튼을 제어한다.
     * @param m_bEnable
     */
    public void setOkButtonNCarriageRetButtonEnable(boolean m_bEnable) {
    	if(m_oOkButton != null)
    		m_oOkButton.setEnabled(m_bEnable);
    	
    	if(m_oCarriageRetButton != null)
            m_oCarriageRetButton.setEnabled(m_bEnable);
    }
    
    public ImageButton getCarriageRtnBtn() {
    	return m_oCarriageRetButton;
    }
    
    /**
     * 초기 포커스 설정한다.
     */
    public void requestDefaultFocus() {
        // Needs createView to have run; the focus goes to the holder layout made focusable there.
        m_oToolbarLayout.requestFocus();
    }
    
    /**
     * One listener serves all four buttons and branches by comparing view ids, tried in the order
     * fx, line break, OK, auto formula.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Function Button(fx)
			if( m_oFxButton.getId() == v.getId() ) {
			    // On phones the memo is hidden before the protection check, so it closes even when
			    // the action is then refused.
			    if( RibbonProvider.isUiTypePhone() )
			        m_oActivity.hideMemo();
								
				// On a protected sheet the activity's handler receives the error string resource
				// id as its message code, and nothing else happens.
				if(((UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater()).isCurrentSheetProtected()) {
					m_oActivity.m_oHandler.sendEmptyMessage(R.string.string_errmsg_cannot_modified_protect_sheet);
					return;
				}
				
				if( RibbonProvider.isUiTypePhone() ) {
				    
				    // The sheet bar's ribbon is collapsed before the function picker activity
				    // starts; 110 is the request code returned with its result.
				    if( m_oActivity.getSheetBar() != null ) 
				        if( m_oActivity.getSheetBar().isShow() )
				            m_oActivity.getSheetBar().showRibbon(false);
					
					Intent m_oIntent = new Intent( m_oActivity ,  UiSheetFunctionActivityForPhone.class);
					m_oActivity.startActivityForResult( m_oIntent , 110 );
				}else {
				    
				    // On other UI types the function picker opens as a fragment placed just below
				    // the fx button.
				    UiSheetFunctionFragmentByFxButton fragment = new UiSheetFunctionFragmentByFxButton();
				    int[] location = new int[2];
				    v.getLocationOnScreen(location);   
					// 상태 줄 높이를 동적으로 감지하여 제외한다.
					View rootView = v.getRootView();         
					Rect m_winRect = new Rect();
					rootView.getWindowVisibleDisplayFrame(m_winRect);
					// The top of the visible display frame is subtracted from the screen y, and
					// the button height is added to reach its bottom edge. For example, a button
					// at screen y 300, a frame top of 72 and a height of 48 give y 276.
					int status = m_winRect.top;
					location[1] = location[1] - status;
					location[1] += v.getHeight();
				    UiNavigationController.getInstance().show(fragment, location[0], location[1]);
				    
                    // 함수버튼을 누를 경우 Ime를 숨기도록 한다.
	                EditorUtil.hideIme( m_oActivity , getFormulaEditText().getWindowToken() );
	                getFormulaEditText().clearFocus();					
					
					// In selection-function mode the pending cell edit is closed with type 6 after
					// the picker opens.
					if(((UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater()).isSelectionFunctionMode())
						m_oActivity.commitCellEditing(6);	//nCloseEditType : 6
				}
					
			}
			// Carriage Return Button
			else if( m_oCarriageRetButton.getId() == v.getId() ) {
	            if( m_oFormulaEditText != null )
	            {
	                Editable strEditor = m_oFormulaEditText.getEditableText();
	            
	                // The selection is replaced by a newline. With "=A1+B1" and the cursor at 3,
	                // startStr is "=A1" and endStr is "+B1". The text becomes "=A1\n+B1" and the
	                // cursor lands at 4, just after the newline; any selected range is dropped.
	                String startStr = strEditor.toString().substring(0, m_oFormulaEditText.getSelectionStart());
	                String endStr = strEditor.toString().substring(m_oFormulaEditText.getSelectionEnd(), strEditor.toString().length());
	                                
	                String joinEditText = startStr + "\n" + endStr; // 개행
	                // The minimum line count grows by one before setText so the added line has
	                // room; setForceLineFeed is called right before the text changes.
	                m_oFormulaEditText.setMinLines(m_oFormulaEditText.getLineCount()+1);
	                m_oFormulaEditText.setForceLineFeed();
	                m_oFormulaEditText.setText(joinEditText);
	                m_oFormulaEditText.setSelection(startStr.length()+1);
	                
	            }
			}
			// Ok button
			else if ( m_oOkButton.getId() == v.getId() ) {
				// The same protected-sheet refusal as in the fx branch.
				if(((UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater()).isCurrentSheetProtected()) {
					m_oActivity.m_oHandler.sendEmptyMessage(R.string.string_errmsg_cannot_modified_protect_sheet);
					return;
				}
				
				// Length is read from the activity's formula edit text; a non-empty formula
				// commits with type 2 and false, and an empty one closes with type 6.
				if(m_oActivity.getFormulaEditText().getText().toString().length() > 0)
					m_oActivity.commitCellEditing(2,false);	// nCloseEditType : 2
				else
					m_oActivity.commitCellEditing(6);	// nCloseEditType : 6
				
			}
			// Auto formula
			else if( m_oAutoFormulaBtn.getId() == v.getId() ) {
			    // The sheet keypad is hidden and edit focus cleared before the auto-formula
			    // fragment opens; the button is then left in the selected state.
			    m_oActivity.hideSheetKeypad();				
				getFormulaEditText().clearFocus();
			    
				
			    m_oAutoFormulaBtn.setSelected(true);
			    UiSheetAutomaticFormulaFragment fragment = new UiSheetAutomaticFormulaFragment();
			    
			    int[] location = new int[2];
			    v.getLocationOnScreen(location);   
				// 상태 줄 높이를 동적으로 감지하여 제외한다.
				View rootView = v.getRootView();         
				Rect m_winRect = new Rect();
				rootView.getWindowVisibleDisplayFrame(m_winRect);
				// The position is computed as in the fx branch: the visible frame top is
				// subtracted, then the button height is added so the fragment sits below it.
				int status = m_winRect.top;
				location[1] = location[1] - status;
				location[1] += v.getHeight();				
				
			    UiNavigationController.getInstance().show(fragment, location[0], location[1]);
			}
		}	
	};
	
	/**
	 * Mode reported to the edit text through getButtonVisibility; createView changes it to
	 * NewLineAndOk only when the OK button starts VISIBLE.
	 */
	private UiFormulaEditText.ButtonVisibility mButtonVisibility = UiFormulaEditText.ButtonVisibility.OnlyNewLine;
	
	@Override
    public void onButtonVisibilityChanged(boolean m_bOkBtn, boolean m_bCarRetnBtn) {

	    // Each flag maps to VISIBLE or GONE; the edit text calls this only after createView
	    // registered the bar, that is when OK started GONE.
	    m_oOkButton.setVisibility( ( m_bOkBtn  ? View.VISIBLE : View.GONE) );
        m_oCarriageRetButton.setVisibility( ( m_bCarRetnBtn  ? View.VISIBLE : View.GONE) );    	
	}

	@Override
	public UiFormulaEditText.ButtonVisibility getButtonVisibility() {
		return mButtonVisibility;
	}

	public void onLocale() {
	}
	
    /**
     * API level 15 and lower use setBackgroundDrawable, because View.setBackground exists only
     * from API 16.
     */
    private void setBackground(View v, Drawable background){
        if(v == null && background == null) return;
        if(Build.VERSION.SDK_INT <=15)
            v.setBackgroundDrawable(background);
        else 
            v.setBackground(background);
    }

}
