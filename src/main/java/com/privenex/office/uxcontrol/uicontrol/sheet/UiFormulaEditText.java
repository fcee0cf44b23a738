/*
 * Formula-bar text field for the sheet editor: it handles its own focus, touch, click, long-click,
 * key and text events, copies every text change that differs from the cell inline editor into that
 * editor, and reports edits, navigation and commits to the engine singleton and to the activity's
 * handler. The focus handlers, the text watcher and the key handler share three pieces of state: a
 * formula-session flag, a saved selection pair and an engine-input flag. The watcher sets or
 * clears the session flag from the leading '=' and the cell format, while the focus and click
 * handlers save or resend the selection. For formulas, the watcher colors the operands between + -
 * * / and comma using a seven-entry color table. Arrow keys are passed to the engine as
 * input-field codes only when the caret already sits at the matching edge of the text, Tab and
 * Escape always are, and Enter or a trailing line separator commits the cell and schedules a new
 * edit start 100 ms later.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.customwidget.PreImeEditText;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiFormulaEditText extends PreImeEditText implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener
{
    /**
     * Callback for the insert-line-break and auto-formula buttons; every call site in this class
     * fires onButtonVisibilityChanged only after getButtonVisibility returns OnlyNewLine, so a
     * listener answering NewLineAndOk receives no updates from here.
     */
    public interface ButtonVisibilityChangeListener
    {
        void onButtonVisibilityChanged(boolean insertCrBtnEnabled, boolean autoFormulaBtnEnabled);

        ButtonVisibility getButtonVisibility();
    }

    public enum ButtonVisibility {
        OnlyNewLine, NewLineAndOk,
    }

    private static final String LOG_CAT_TAG = "UiFormulaEditText";

    /**
     * Colors for ForegroundColorSpan; operand spans cycle through all seven entries by index
     * modulo 7, and parentheses always take entry 3. The getter hands out this same array, not a
     * copy.
     */
    private final int[] m_nFormulaColorTable = {
            -10515219, -1352096, -7511614, -13789639,
            -4240239, -1867230, -13140066
    };

    public int[] getFormulaColorTable() {
        return m_nFormulaColorTable;
    }

    /**
     * Set in beforeTextChanged to start + after - 1, the index of the last inserted character:
     * typing one character at offset 3 gives 3, and deleting the character at offset 3 gives 2.
     */
    private int m_nCurrentInputPosition = 0;

    public int getCurrentInputPosition() {
        return m_nCurrentInputPosition;
    }

    /**
     * Saved [start, end] selection. It is restored by onSetEditSelection and resent to the handler
     * when focus returns. setSelPosition stores the caller's array itself, and onSetEditSelection
     * may later clamp or zero that array in place.
     */
    private int[] mSelPosition = new int[]{ 0, 0 };
    public int[] getSelPosition()
    {
        return mSelPosition;
    }

    public void setSelPosition(int[] selPosition)
    {
        this.mSelPosition = selPosition;
    }

    private UxSheetEditorActivity m_oActivity = null;
    /**
     * True while a formula is being edited; it decides whether text changes are forwarded through
     * sheetCharInput and whether losing focus ends the input field.
     */
    protected boolean m_bIsFormulaBeingEditted = false;
    /**
     * misForceLineFeed makes the next afterTextChanged skip its commit check once and then resets
     * itself; misLineFeedByKeypad records that a trailing line separator triggered a commit, and
     * stays set until resetLineFeedFlag.
     */
    protected boolean misForceLineFeed, misLineFeedByKeypad;
    /**
     * When true, the next differing text change keeps mSelPosition and skips sheetCharInput; the
     * watcher clears it again.
     */
    private boolean m_bInputFromEngine = false;
    private ButtonVisibilityChangeListener mListener;

    public UiFormulaEditText( Context context )
    {
        super(context);
        init( context );
    }
    public UiFormulaEditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init( context );
    }
    public UiFormulaEditText( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        init( context );
    }

    public boolean isFormulaBeingEditted()
    {
        return m_bIsFormulaBeingEditted;
    }
    public void setFormulaBeingEditted(boolean bIsFormulaBeingEditted)
    {
        m_bIsFormulaBeingEditted = bIsFormulaBeingEditted;
    }

    public void setButtonVisibilityChangeListener(ButtonVisibilityChangeListener listener)
    {
        mListener = listener;
    }

    /**
     * The cast fails with ClassCastException for any other Context. The view registers itself for
     * all five event kinds, so setting another listener of the same kind on it from outside would
     * bypass this class's handling.
     */
    private void init( Context context )
    {
        m_oActivity = (UxSheetEditorActivity) context;

        this.setOnTouchListener(this);
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.setOnFocusChangeListener(this);
        this.setOnKeyListener(this);
        this.addTextChangedListener(mTextListener);
    }

    public boolean isLineFeedByKeypad()
    {
        return misLineFeedByKeypad;
    }

    public void resetLineFeedFlag()
    {
        misLineFeedByKeypad = false;
    }

    public void setForceLineFeed()
    {
        // Call this just before a programmatic change that ends in a line separator but must not
        // commit the cell; the flag is consumed by the very next text change, whatever its
        // content.
        misForceLineFeed = true;
    }

    //////////////////////////////////////////////////
    // 재 활용 가능한 기능별 구현 부
    //////////////////////////////////////////////////
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        CoLog.d(LOG_CAT_TAG, "mFocusChangeListener.onFocusChange(): hasFocus = " + hasFocus);

        // The ribbon state is refreshed on both gaining and losing focus, before either branch
        // runs.
        m_oActivity.getRibbonProvider().updateRibbonUnitState();

        if (hasFocus) {
            if (DeviceUtil.isPhone(m_oActivity)) {
                m_oActivity.hideMemo();
            }
            onCatchFocus( v );
        }
        else {
            onLoseFocus( v );
        }
    }


    /**
     * Gaining focus shows the IME, switches the Fx button from the leading character (an empty
     * text leaves it as it was), starts a formula session if hasFormula holds, and, when the
     * engine reports a selected range, sets edit mode 4, resends the saved selection and notifies
     * the engine.
     */
    private void onCatchFocus(View v)
    {
        if (m_oActivity == null)
            return;

        UxSheetCoreStatusHelper toolbarUpdater = (UxSheetCoreStatusHelper) m_oActivity.getToolBarUpdater();
        CoCoreFunctionInterface cellFinder = CoCoreFunctionInterface.getInstance();

        m_oActivity.showIme(true, this);

        m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);

        if (this.getText().length() > 0) {
            if (this.getText().charAt(0) == '=') {
                m_oActivity.getFormulaBar().setFxButtonEnable(true);
            } else {
                m_oActivity.getFormulaBar().setFxButtonEnable(false);
            }
        }

        m_oActivity.showSheetFxBarBtn(true);
        if (mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
            mListener.onButtonVisibilityChanged(hasFormula(), !hasFormula());

        // Recording the engine's current sheet index here lets the formula remember which sheet it
        // started on while other sheets are browsed.
        if (hasFormula() && !m_bIsFormulaBeingEditted)
            m_bIsFormulaBeingEditted = true;
        if (m_bIsFormulaBeingEditted) {
            m_oActivity.setFormulaSheetIndex(cellFinder.getCurrentSheetIndex());
            m_oActivity.getHandler().sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_CHECK_FUNCTION_BAR);
        }

        // All of this is skipped when the engine reports a selected-range column of -1.
        if (cellFinder.getSheetCellInfo().tSelectedRange.nCol1 != -1) {
            if (!m_bIsFormulaBeingEditted) {
                if (toolbarUpdater != null) {
                    // makeCellEdit(false) is skipped only when the mode is already 8; either way
                    // the mode ends as 4.
                    if (toolbarUpdater.getEditMode() != 8)
                        m_oActivity.makeCellEdit(false);
                    toolbarUpdater.setEditMode(4);
                }
            }
            this.setMaxLines(2);
            // The selection is resent only when both ends are positive and ordered, so {3,5} is
            // sent but {0,2} or {0,0} is not.
            if (mSelPosition[1] > 0 && mSelPosition[0] > 0 && mSelPosition[1] >= mSelPosition[0])
                EditorUtil.sendUserMessage(m_oActivity.getHandler(), UDM.USER_DEFINE_MESSAGE.MSG_SHEET_ETFUNCTION_SELECTION, "nStart", mSelPosition[0], "nEnd", mSelPosition[1]);

            cellFinder.sendSheetFocusEvent();
            if (m_bIsFormulaBeingEditted) {
                cellFinder.sheetCharInput();
            }
        }
        m_oActivity.getSheetBar().constructSheetbar();
    }

    /**
     * Returns at once when there is no toolbar updater, so the sheet bar is then not rebuilt
     * either.
     */
    private void onLoseFocus(View v)
    {
        CoCoreFunctionInterface cellFinder = CoCoreFunctionInterface.getInstance();
        UxSheetCoreStatusHelper toolbarUpdater = (UxSheetCoreStatusHelper) m_oActivity.getToolBarUpdater();
        if (toolbarUpdater == null)
            return;

        if (!EditorUtil.isIMEShowing(m_oActivity))
            m_oActivity.showSheetFxBarBtn(false);

        this.setMaxLines(2);
        // During a formula session the saved selection is left as the text watcher and click
        // handler set it, so it survives tapping cells to insert references.
        if (!m_bIsFormulaBeingEditted)		// 수식편집 모드가 아닐때
            mSelPosition = new int[]{this.getSelectionStart(), this.getSelectionEnd()};
        this.setMaxLines(2);

        // Code 6 is sent for plain text, or whenever no formula session is active; for example,
        // "abc" sends it, while "=A1" in an active session does not.
        if ( !(hasFormula() || toolbarUpdater.isSelectionFunctionMode()) || !m_bIsFormulaBeingEditted) {

            cellFinder.sendSheetInputField( 6 );
        }

        if (mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine) {
            mListener.onButtonVisibilityChanged(false, true);
        }


        m_oActivity.getSheetBar().constructSheetbar();
    }

    /**
     * Runs the click logic for every motion event, including moves. Returning false lets EditText
     * still place the caret.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        onClick(v);
        return false;
    }

    /**
     * Each click forces edit mode 4 and requests the IME; the selection is saved only while
     * focused, because an unfocused view's selection is not the one the user sees.
     */
    @Override
    public void onClick(View v)
    {
        CoLog.d(LOG_CAT_TAG, "m_etFunction: onClick");
        UxSheetCoreStatusHelper toolBarUpdator = (UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater();
        toolBarUpdator.setEditMode( 4 );
        m_oActivity.getRibbonProvider().setNextImeAllow(true);
        m_oActivity.showIme(true);

        if (isFocused())
            setSelPosition( new int[]{ getSelectionStart(), getSelectionEnd() } );
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {

        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Watches this view's text. beforeTextChanged reacts to the old text and may clear the
     * session; onTextChanged mirrors the new text, colors formulas and updates buttons;
     * afterTextChanged commits on a trailing line separator.
     */
    TextWatcher mTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            CoCoreFunctionInterface cellFinder = CoCoreFunctionInterface.getInstance();
            UxSheetCoreStatusHelper toolbarUpdater = (UxSheetCoreStatusHelper) m_oActivity.getToolBarUpdater();
            // next is the end of the replacement and before is the end of the replaced range;
            // deleting one character at 0 gives next 0 and before 1.
            final int next		= start + after;
            final int before	= start + count;

            if ( s.length() > 0) {
                if(s.charAt(0) == '=') {
                    // This matches removing only the leading '=' with nothing inserted, for
                    // example backspacing the '=' out of "=A1", which ends the formula session and
                    // resets the saved selection to {0,0}.
                    if ( s.charAt(0) == '=' && start == 0 && next == 0 && before == 1) {
                        mSelPosition = new int[]{ 0, 0 };			// 0으로 셋팅하고
                        m_bIsFormulaBeingEditted = false;						//삭제중에는 포뮬라가 아니다

                        m_oActivity.getHandler().sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_CHECK_FUNCTION_BAR);
                        m_oActivity.setDeletedBackSpace(false);
                        if (m_bIsFormulaBeingEditted) {
                            cellFinder.sheetCharInput();

                        }

                        // Only while a cell is being edited is edit mode put back to 4.
                        if (m_oActivity.isEditingCell()) {
                            toolbarUpdater.setEditMode(4);
                        }
                    }
                }
                else {
                    // Old text that does not start with '=' is never a formula session.
                    m_bIsFormulaBeingEditted = false;
                    m_oActivity.getHandler().sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_CHECK_FUNCTION_BAR);
                }

                m_nCurrentInputPosition = next - 1;
                // next < before means the change shrinks the text. The help popup is removed only
                // when the old text holds no '(' at all.
                if(m_oActivity.getFormulaBar().getFuncntionHelpPopup() != null && m_oActivity.getFormulaBar().getFuncntionHelpPopup().isShowFunctionPopup() == true && next < before) {
                    boolean bDelete = true;
                    for ( int tmp = 0; tmp < s.length(); tmp++ ) {
                        if ( s.charAt(tmp) == '(' ) {
                            bDelete = false;
                            break;
                        }
                    }
                    if (bDelete) {
                        m_oActivity.getFormulaBar().getFuncntionHelpPopup().deleteView(); //삭제 박스 없애기
                    }

                    return;
                }
            }
            else {
                // An empty old text cannot be a formula, so the session ends and the function bar
                // is rechecked.
                m_bIsFormulaBeingEditted = false;
                m_oActivity.getHandler().sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_CHECK_FUNCTION_BAR);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            CoCoreFunctionInterface cellFinder = CoCoreFunctionInterface.getInstance();
            final int next = start + after;

            // 수식바와 셀의 편집창의 값이 다르다면
            if( getText().toString().compareTo(m_oActivity.getCellInlineEditText().getText().toString()) != 0 )
            {
                if( isFocused() )
                {
                    m_oActivity.getCellInlineEditText().setText(getText().toString());
                    // Engine-written text must not move the saved selection to the end of the
                    // inserted text.
                    if( m_bInputFromEngine == false )
                        mSelPosition = new int[]{ next, next };
                    m_oActivity.makeFunctionAutoCompleteList();
                    m_oActivity.makeFunctionHelpDlgList();
                }
                else
                {
                    m_oActivity.getCellInlineEditText().setText(getText().toString());
                }

                // The formula is colored only when hasFormula holds, which also checks the cell
                // format and not just the '='.
                if (hasFormula()) {
                    if (isFocused() && !m_bIsFormulaBeingEditted)
                        m_bIsFormulaBeingEditted = true;

                    if (m_bIsFormulaBeingEditted)
                        m_oActivity.getHandler().sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_CHECK_FUNCTION_BAR);

                    Spannable mText = getText();

                    int ParenthesisIndex = getText().toString().indexOf('(');
                    int iterator = 0;
                    int length = getText().toString().length();

                    // When indexOf finds a '(', it is always below the length, so this branch runs
                    // whenever the text has a '('. Coloring starts after the first '('. For
                    // "=SUM(A1+B2,C3)", A1 (5..7) takes color 0, B2 (8..10) takes color 1, and the
                    // ')' at 13 takes color 3.
                    if (ParenthesisIndex != -1 && ParenthesisIndex != getText().toString().length()) {
                        int strPoint = ParenthesisIndex + 1;
                        int endPoint = FunctionColorIndex(strPoint);

                        for (; strPoint < length; ) {
                            // With no separator left, only the next ')' at or after strPoint is
                            // colored, and then the loop ends.
                            if (endPoint == -1) {
                                if (getText().toString().indexOf(')') != -1 && getText().toString().indexOf(')') == length) {
                                    --length;
                                }
                                if (strPoint != length) {
                                    int searchEndPoint = getText().toString().indexOf(')', strPoint);
                                    if (strPoint <= searchEndPoint && searchEndPoint < length) {
                                        mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), searchEndPoint, searchEndPoint + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                break;
                            }
                            if (strPoint < endPoint) {
                                mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[iterator % 7]), strPoint, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                iterator++;
                            }
                            // Parentheses between strPoint and the separator take color 3 and do
                            // not advance the color cycle.
                            int searchPoint = getText().toString().indexOf('(', strPoint);
                            if (strPoint <= searchPoint && searchPoint <= endPoint)
                                mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), searchPoint, searchPoint + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            searchPoint = getText().toString().indexOf(')', strPoint);
                            if (strPoint <= searchPoint && searchPoint <= endPoint)
                                mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), searchPoint, searchPoint + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            strPoint = endPoint + 1;
                            endPoint = FunctionColorIndex(strPoint);
                        }
                    } else {
                        // With no '(', operands are colored from offset 1, just after '='. For
                        // "=A1+B2", A1 (1..3) takes color 0 and B2 (4..6) takes color 1, and the
                        // last operand runs to the end of the text.
                        int ParenthesisIndex2 = FunctionColorIndex(1);
                        int strPoint = 1;
                        int searchEndPoint = ParenthesisIndex2;
                        for (; strPoint < length; strPoint = searchEndPoint + 1) {
                            searchEndPoint = FunctionColorIndex(strPoint);
                            if (searchEndPoint == -1) {
                                if (strPoint != length)
                                    mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[iterator % 7]), strPoint, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                break;
                            }
                            if (strPoint < searchEndPoint) {
                                mText.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[iterator % 7]), strPoint, searchEndPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                iterator++;
                            }
                        }
                    }

                    // The flag is set by the DEL key in onKey. After the delete, the saved
                    // selection becomes the current caret when focused, or the end of the text
                    // otherwise.
                    if (m_oActivity.getDeletedBackSpace()) {
                        if (isFocused()) {
                            mSelPosition = new int[]{UiFormulaEditText.this.getSelectionStart(), UiFormulaEditText.this.getSelectionEnd()};
                        } else {
                            mSelPosition = new int[]{UiFormulaEditText.this.getText().length(), UiFormulaEditText.this.getText().length()};
                        }
                        m_oActivity.setDeletedBackSpace(false);
                    }

                    // A pending engine-input flag is consumed here instead of forwarding the
                    // change to the engine.
                    if ( !m_bInputFromEngine && m_bIsFormulaBeingEditted) {
                        cellFinder.sheetCharInput();
                    } else {
                        m_bInputFromEngine = false;
                    }
                }
                else
                {
                    // Any non-formula text disables Fx and drops a pending engine-input flag.
                    m_oActivity.getFormulaBar().setFxButtonEnable(false);
                    m_bInputFromEngine = false;
                }

                // These button rules test the raw leading '=' and not hasFormula, so a cell whose
                // format makes hasFormula false still shows formula buttons here. An empty text
                // enables Fx, as "=" does.
                if( m_oActivity.isEditingCell() )
                {
                    m_oActivity.moveCellInlineEdit();
                    int iTextSize = getText().length();
                    if (iTextSize > 0)
                    {
                        if(getText().charAt(0) == '=')
                        {
                            if (mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
                                mListener.onButtonVisibilityChanged(true, false);

                            if( iTextSize == 1 )		// 글자수가 1일때
                                m_oActivity.setFormulaSheetIndex(cellFinder.getCurrentSheetIndex());
                            m_oActivity.getFormulaBar().setFxButtonEnable(true);
                            m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
                        }
                        else
                        {
                            if (mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
                                mListener.onButtonVisibilityChanged(false, true);
                            m_oActivity.getFormulaBar().setFxButtonEnable(false);
                            m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
                        }
                    }
                    else if( iTextSize == 0 )
                    {
                        if (mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
                            mListener.onButtonVisibilityChanged(false, true);
                        m_oActivity.getFormulaBar().setFxButtonEnable(true);
                        m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
                    }
                }
            }
        }

        // For a change flagged by setForceLineFeed, the flag is cleared and the commit check is
        // skipped.
        @Override
        public void afterTextChanged(Editable s) {
            if (misForceLineFeed) {
                misForceLineFeed = false;
                return;
            }

            String text = s.toString();
            int nLen = text.length();
            // With a one-character separator, "12" followed by the separator has length 3, so
            // substring(2, 3) matches and the cell is committed with code 2, then editing restarts
            // through a handler message 100 ms later.
            int nLineLen = System.getProperty("line.separator").length();
            if (nLen >= nLineLen && text.substring(nLen-nLineLen, nLen).equals(System.getProperty("line.separator")))
            {
                misLineFeedByKeypad = true;
                m_oActivity.commitCellEditing(2);
                m_oActivity.setOldActiveObjectInfo();
                m_oActivity.getHandler().sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_EDIT_CELL_START, 100);
            }
        }
    };

    /**
     * Key handling for this view, which also reads the cell inline editor's caret when the key
     * arrives with that editor's id. Returning false lets the text field move its caret normally;
     * navigation is sent only at the text's edge. Each navigation posts onSheetViewTouched(null)
     * so it runs after this key event finishes.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        CoCoreFunctionInterface cellFinder = CoCoreFunctionInterface.getInstance();
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch(keyCode)
            {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(view.getId() == R.id.sheet_cell_inline_edit)
                {
                    if(m_oActivity.getCellInlineEditText().getSelectionStart() > 0)
                        return false;
                }
                else if(view.getId() == R.id.sheet_function_edit)
                {
                    if(getSelectionStart() > 0)
                        return false;
                }
                // At column 0 code 6 is sent instead of 5; for example, a caret at offset 0 in
                // column 0 sends 6.
                if( cellFinder.getSheetCellInfo().tSelectedRange.nCol1 == 0)
                    cellFinder.sendSheetInputField(6);
                else
                    cellFinder.sendSheetInputField(5);

                m_oActivity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        m_oActivity.onSheetViewTouched(null);
                    }
                });
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(view.getId() == R.id.sheet_cell_inline_edit)
                {
                    int iSelectEndPosition = m_oActivity.getCellInlineEditText().getSelectionEnd();
                    // Right leaves the text once the selection end reaches the end of the text.
                    if(iSelectEndPosition < m_oActivity.getCellInlineEditText().getText().length())
                        return false;
                }
                else if(view.getId() == R.id.sheet_function_edit)
                {
                    int iSelectEndPosition = getSelectionEnd();
                    if(iSelectEndPosition < getText().length())
                        return false;
                }
                // Code 3 is sent, the same code as Tab.
                cellFinder.sendSheetInputField( 3 );

                m_oActivity.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        m_oActivity.onSheetViewTouched(null);
                    }
                });
                return true;

                case KeyEvent.KEYCODE_DPAD_UP:
                {
                    if(view.getId() == R.id.sheet_cell_inline_edit)
                    {
                        int iSelectStartPosition = m_oActivity.getCellInlineEditText().getSelectionStart();
                        Layout layout = m_oActivity.getCellInlineEditText().getLayout();
                        // A null Layout means the text is not laid out yet, so the key is left to
                        // the field.
                        if(layout == null)
                            return false;

                        int iSelectLine = layout.getLineForOffset(iSelectStartPosition);
                        // Only the first visual line hands Up to the sheet; in row 0 code 6 is
                        // sent instead of 4.
                        if(iSelectLine > 0)
                            return false;
                    }
                    else if(view.getId() == R.id.sheet_function_edit)
                    {
                        int iSelectStartPosition = getSelectionStart();
                        Layout layout = getLayout();
                        if(layout == null)
                            return false;

                        int iSelectLine = layout.getLineForOffset(iSelectStartPosition);
                        if(iSelectLine > 0)
                            return false;
                    }
                    if( cellFinder.getSheetCellInfo().tSelectedRange.nRow1 == 0)
                        cellFinder.sendSheetInputField(6);
                    else
                        cellFinder.sendSheetInputField(4);

                    m_oActivity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            m_oActivity.onSheetViewTouched(null);
                        }
                    });
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                {
                    if(view.getId() == R.id.sheet_cell_inline_edit)
                    {
                        int iSelectStartPosition = m_oActivity.getCellInlineEditText().getSelectionStart();
                        Layout layout = m_oActivity.getCellInlineEditText().getLayout();
                        if(layout == null)
                            return false;

                        int iSelectLine = layout.getLineForOffset(iSelectStartPosition);
                        // Only the last visual line hands Down to the sheet, with code 2.
                        if(iSelectLine < m_oActivity.getCellInlineEditText().getLineCount()-1)
                            return false;
                    }
                    else if(view.getId() == R.id.sheet_function_edit)
                    {
                        // 자동설정 창이 활성화 된경우 아래키 입력 잘 받을 수 있도록
                        if(m_oActivity.getFunctionAutoCompletePopup() != null && m_oActivity.getFunctionAutoCompletePopup().isVisible())
                        {
                            m_oActivity.getFunctionAutoCompletePopup().setFocus();
                            return true;
                        }
                        int iSelectStartPosition = getSelectionStart();
                        Layout layout = getLayout();
                        if(layout == null)
                            return false;

                        int iSelectLine = layout.getLineForOffset(iSelectStartPosition);
                        if(iSelectLine < getLineCount()-1)
                            return false;
                    }
                    cellFinder.sendSheetInputField(2);
                    m_oActivity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            m_oActivity.onSheetViewTouched(null);
                        }
                    });
                    return true;
                }
                // Tab is sent to the engine whatever the caret position.
                case KeyEvent.KEYCODE_TAB:
                {
                    cellFinder.sendSheetInputField(3);
                    m_oActivity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            m_oActivity.onSheetViewTouched(null);
                        }
                    });
                    return true;
                }

                case KeyEvent.KEYCODE_ENTER:
                    // Enter from the soft keyboard commits with code 2 and false, then restarts
                    // editing after 100 ms.
                    if( (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD)
                    {
                        m_oActivity.commitCellEditing(2,false);
                        m_oActivity.setOldActiveObjectInfo();
                        m_oActivity.getHandler().sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_EDIT_CELL_START, 100);
                    }
                    else
                    {
                        // Alt+Enter appends the newline at the end of the text, not at the caret,
                        // then moves the caret to the end. When unfocused it falls through to
                        // return true and does nothing.
                        if( (event.getMetaState() & KeyEvent.META_ALT_LEFT_ON) == KeyEvent.META_ALT_LEFT_ON)
                        {
                            if(isFocused())
                            {
                                Editable editable = getEditableText();
                                editable.append('\n');
                                setText(editable.toString());
                                setSelection( editable.length() );
                                return true;
                            }
                        }
                        else
                        {
                            // Shift+Enter commits with code 4 only while a cell is being edited,
                            // and the key is consumed either way.
                            if( (event.getMetaState() & KeyEvent.META_SHIFT_ON) == KeyEvent.META_SHIFT_ON)
                            {
                                if( (m_oActivity.isEditingCell()) )
                                    m_oActivity.commitCellEditing( 4,true );
                                return true;
                            }
                            m_oActivity.commitCellEditing( 2 );
                            m_oActivity.setOldActiveObjectInfo();
                            m_oActivity.getHandler().sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_EDIT_CELL_START, 100);
                        }
                    }
                    return true;
                // The flag is raised only for a non-empty text. break leads to return false, so
                // the field still performs the delete and onTextChanged then reads the flag.
                case KeyEvent.KEYCODE_DEL :
                    if (getEditableText().toString().length() != 0)
                        m_oActivity.setDeletedBackSpace(true);
                    break;
            }

        }
        else if(event.getAction() == KeyEvent.ACTION_UP)
        {
            // Key-up events handle F2, Back and Escape. Escape sends code 1 and then the posted
            // sheet touch.
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_F2:
                    if (m_oActivity.toggleInlineCellMode())
                        return true;
                    // falls through when the inline cell mode was not toggled
                case KeyEvent.KEYCODE_BACK: {
                    // Back, and F2 when the toggle fails, commit with code 6 and consume the key.
                    m_oActivity.commitCellEditing(6);
                    return true;
                }
                case KeyEvent.KEYCODE_ESCAPE:
                    cellFinder.sendSheetInputField(1);

                    m_oActivity.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            m_oActivity.onSheetViewTouched(null);
                        }
                    });
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the smallest offset at or after colorIndex of any of '+', '-', '*', '/' or ',', or
     * -1 if none occurs. Each step replaces the candidate when it is -1 or a nearer one is found;
     * for "=A1*B2-3" from 1, '-' at 6 is replaced by '*' at 3, giving 3.
     */
    public int FunctionColorIndex(int colorIndex)
    {
        int plus = getText().toString().indexOf('+', colorIndex);
        int minus = getText().toString().indexOf('-', colorIndex);
        if(plus == -1 || (plus > minus && minus != -1))
            plus = minus;
        int multiple = getText().toString().indexOf('*', colorIndex);
        if(plus == -1 || (plus > multiple && multiple != -1))
            plus = multiple;
        int divide = getText().toString().indexOf('/', colorIndex);
        if(plus == -1 || (plus > divide && divide != -1))
            plus = divide;
        int comma = getText().toString().indexOf(',', colorIndex);
        if(plus == -1 || (plus > comma && comma != -1))
            plus = comma;

        return plus;
    }

    /**
     * Consumes every long click, so the text field's own long-press handling does not run.
     */
    @Override
    public boolean onLongClick(View v)
    {
        return true;
    }

    //////////////////////////////////////////////////
    // 재 활용 가능한 기능별 구현 부
    //////////////////////////////////////////////////
    public void onSetEditSelection()
    {
        if ( mSelPosition[1] >= 0 && mSelPosition[0] >= 0 ) {
            if( this.length() < mSelPosition[1] )
                mSelPosition[1] = this.length();
            try{
                setSelection(mSelPosition[0],mSelPosition[1]);
            }
            catch(IllegalAccessError e)
            {
                mSelPosition[1] = mSelPosition[0] = 0;
            }
            catch(IndexOutOfBoundsException ex)
            {
                mSelPosition[1] = mSelPosition[0] = 0;
            }
            catch(Throwable e){
                throw e;
            }
        }
    }

    // 수식인식
    public boolean hasFormula()
    {
        //Cell Format 인식
        if(getText().toString() != null && getText().toString().startsWith("="))
        {
            if(m_oActivity.updateCellFormatInfo().wFormat != 9)
                return true;
        }

        return false;
    }

    /**
     * Call with true before the engine writes text into this field, so that the next differing
     * change neither moves mSelPosition nor calls sheetCharInput.
     */
    public void onInputFromEngine(boolean inputFromEngine)
    {
        m_bInputFromEngine = inputFromEngine;
    }

    /**
     * Each setText here runs the text watcher and mirrors the result into the inline editor.
     * CURRENCY_NONE drops the first two characters only when the text is longer than two
     * characters, so "€ 12" becomes "12".
     */
    public void applyCellFormat(UserClasses.CELL_FORMAT_CURRENCY_TYPE nFormatCurrencyFullState) {
        switch(nFormatCurrencyFullState)
        {
            case CURRENCY_NONE:
                if(getText().length() > 2)
                    this.setText(getText().toString().substring(2));
                break;
            case CURRENCY_KRW:
                this.setText(m_oActivity.getText(R.string.string_sheet_format_currency)+getText().toString());
                break;
            case CURRENCY_USD:
                this.setText(m_oActivity.getText(R.string.string_sheet_format_currency)+getText().toString());
                break;
            case CURRENCY_GBP:
                this.setText("£"+getText().toString());
                break;
            case CURRENCY_EUR:
                this.setText("€ "+getText().toString());
                break;
            case CURRENCY_JPY:
                this.setText("￥ "+getText().toString());
                break;
            case CURRENCY_CNY:
                this.setText("￥ "+getText().toString());
                break;
        }
    }

    /**
     * -1 removes the last character ("12%" becomes "12") and 6 appends '%'; any other value leaves
     * the text unchanged.
     */
    public void applyCellFormat(int nFormatPercent) {
        switch(nFormatPercent)
        {
            case -1:
                if(getText().toString().length() > 0)
                    this.setText(getText().toString().substring(0,getText().toString().length()-1));
                break;
            case 6:
                this.setText(getText()+"%");
                break;
        }
    }

    /**
     * Pair this with resetTextChangeListener around changes that must bypass the watcher.
     */
    public void removeTextChangeListener()
    {
        this.removeTextChangedListener(mTextListener);
    }

    /**
     * addTextChangedListener accepts duplicates, so calling this without a prior removal makes
     * every change run the watcher twice.
     */
    public void resetTextChangeListener()
    {
        this.addTextChangedListener(mTextListener);
    }
}
