/*
 * Adapts the base editor gesture detector so that touches, drags, taps, long presses, pinch-zoom,
 * flings, hardware keys and text input drive the sheet editor activity and the core engine.
 * Touch-down and touch-up record the pointer position that popups read later, and they clear and
 * then set the editor's edit-ready flag. Drags compare the engine's selected cell range with a
 * cached copy to decide when to fire a long-click on the view. Taps, double taps and keys start
 * cell editing, move the caret through the core interface, or open text-box editing, depending on
 * the current object type. The context given to the constructor must be the sheet editor activity,
 * because it is cast to that type.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UxSheetGestureDetector extends UxEditorGestureDetector {

    private UxSheetEditorActivity m_oEditor = null;
    /**
     * Last touch-down or touch-up position, in view coordinates truncated to int, returned by
     * getXforPopup and getYforPopup.
     */
    private int nXforPopup = 0;
    private int nYforPopup = 0;

    /**
     * Cached engine selection in the order col1, col2, row1, row2. It starts as all zeros, so the
     * first drag that finds any other range fires a long-click.
     */
    private int[] nSelectedCellRange = new int[4];

    /**
     * Starts true and is cleared only by Ctrl+A in processShortcutKey; other code reads and resets
     * it through the accessors.
     */
    private boolean mFirstSelectAll = true;
    /**
     * Set by every arrow and page key in onKeyDown; cleared only through setFirstCellMoved.
     */
    private boolean mFirstCellMoved = false;

    protected UiCoreEventListener m_oUiEventListener = null;

    public UxSheetGestureDetector( Context context, View view, UiCoreEventListener coreListener, EvCaretTask thread, EvObjectProc objProc, OnGestureDetectEventListener listener)
    {
        super(context, view, thread, objProc, listener);
        // Throws ClassCastException if the context is not a UxSheetEditorActivity.
        m_oEditor = (UxSheetEditorActivity)context;
        m_oUiEventListener = coreListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A pinch that starts during a cell edit commits the edit with argument 6 and clears
        // edit-ready before the base class scales.
        if(m_oEditor.isEditingCell()){
            m_oEditor.commitCellEditing(6);
            m_oEditor.setEditCellReady(false);
        }
        return super.onScale(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        m_oEditor.hideSheetKeypad();

        super.onScaleEnd(detector);
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        // A touch on the formula error info area is consumed here, before the base touch-down and
        // before the popup position is updated.
        if(checkFormulaErrInfoRect(e, false)){
            return true;
        }
        super.onTouchDown(e);

        nXforPopup = (int)e.getX();
        nYforPopup = (int)e.getY();

        m_oUiEventListener.notifySheetViewTouched(e);
        // Edit-ready is cleared on every touch-down and set again in onTouchUp, so it is false for
        // the whole gesture.
        m_oEditor.setEditCellReady(false);
        if(m_oEditor.isEditingCell()){
            m_oEditor.hideCellEditText();
        }

        // A new touch during a fling ends the fling.
        if(m_oEditor.getFlickingStatus()){
            m_oEditor.callOnFlickingEnd();
        }

        return true;

    }

    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Runs only while the gesture status is 1 and the core reports object type 1. Unless
        // selection-function mode is on or the editor reports a single cell, the drag moves the
        // right-bottom handle.
        if(m_nGestureStatus == 1 && m_oCoreInterface.getCurrentObjectType() == 1) {
            if (m_oEditor.isEditingCell()) {
                m_oEditor.hideCellEditText();
            }

            if (!((UxSheetCoreStatusHelper) m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() && m_oEditor.IsSingleCell() == false) {

                m_oEditor.hideSheetKeypad();

                // The probe point mixes the start X with the current Y. For example, a drag from
                // (100,200) to (300,450) checks (100,450).
                int nStartX = (int) e1.getX();
                int nEndY = (int) e2.getY();

                mEvObjectProc.getObjectInfo().mSelectedImage = EvObjectProc.IndicatorType.rightBottom;
                mEvObjectProc.checkObjectPoint(nStartX, nEndY, false);

                // 엔진의 셀 선택 정보를 가져온다.
                EV.SHEET_CELL_INFO tSheetCellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();

                mEvObjectProc.setTouchPosition(nStartX, nEndY);

                // A long-click fires only when the engine range differs from the cache. Moves that
                // stay inside the same range therefore do not fire it again.
                if (tSheetCellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0] ||
                        tSheetCellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1] ||
                        tSheetCellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2] ||
                        tSheetCellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3]) {

                    m_oView.performLongClick();
                }

                // The cache is refreshed on every pass, so each comparison is made against the
                // previous drag event.
                nSelectedCellRange[0] = tSheetCellInfo.tSelectedRange.nCol1;
                nSelectedCellRange[1] = tSheetCellInfo.tSelectedRange.nCol2;
                nSelectedCellRange[2] = tSheetCellInfo.tSelectedRange.nRow1;
                nSelectedCellRange[3] = tSheetCellInfo.tSelectedRange.nRow2;
            }

        } else if( mEvObjectProc.getObjectType() == 11 ||
                mEvObjectProc.getObjectType() == 12){

            // For object types 11 and 12, when the first branch did not apply, the same change
            // check runs without moving any handle.
            EV.SHEET_CELL_INFO tSheetCellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();

            if( tSheetCellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0] ||
                    tSheetCellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1] ||
                    tSheetCellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2] ||
                    tSheetCellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3]){

                m_oView.performLongClick();
            }

            nSelectedCellRange[0] = tSheetCellInfo.tSelectedRange.nCol1;
            nSelectedCellRange[1] = tSheetCellInfo.tSelectedRange.nCol2;
            nSelectedCellRange[2] = tSheetCellInfo.tSelectedRange.nRow1;
            nSelectedCellRange[3] = tSheetCellInfo.tSelectedRange.nRow2;
        }

        if (mEvObjectProc.isMultiselectionMode() && m_oCoreInterface.getCurrentObjectType() == 113){
            mEvObjectProc.getObjEditingMode();
        }

        // The sheet keypad is hidden on every drag, whichever branch ran.
        if(m_oEditor.isShowSheetKeypad()){
            m_oEditor.hideSheetKeypad();
        }

        return super.onTouchDrag(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // An up on the formula error info area is consumed here and skips the base touch-up and
        // the commit below.
        if(checkFormulaErrInfoRect(e, false)){
            return true;
        }
        boolean bResult = super.onTouchUp(e);

        nXforPopup = (int)e.getX();
        nYforPopup = (int)e.getY();

        // The old active object info is saved before edit-ready is set back to true.
        m_oEditor.setOldActiveObjectInfo();
        m_oEditor.setEditCellReady(true);
        // 현재 셀 및 편집 중인 텍스트가 있으면 commit 한다.
        if( ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() == false &&
            m_oCoreInterface.getCurrentObjectType() == 1) {
            // The edit is committed with argument 6 only when selection-function mode is off, the
            // core object type is 1 and the editor does not report a single cell.
            if(m_oEditor.IsSingleCell() == false)
                m_oEditor.commitCellEditing(6);
        }

        return bResult;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        CMLog.d("SCROLL", "UxSheetGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]" );
        // A tap that ends a scroll is consumed with no action.
        if(isScrolling()){
            return true;
        }

        EvObjectProc oHandler = m_oEditor.getObjectHandler();

        // With bTouchUp true the pressed state is cleared inside the check. The popup is anchored
        // at the first value of the error rect array and at the fourth value shifted by the
        // surface rectangle's top.
        if(checkFormulaErrInfoRect(e, true)){
            m_oEditor.showFormulaErrInfoPopup(m_oEditor, oHandler.getSheetFormulaErrInfoRect()[0], oHandler.getSheetFormulaErrInfoRect()[3] + m_oEditor.getSurfaceRect().top);
            oHandler.setPressedFormulaErrInfo(false);
            return true;
        }

        // In chart data range mode, taps are consumed without any action.
        if ( m_oEditor.isChangeChartDataRangeMode() ){
            return true;
        }

        // m_bShowPopup is set by checkTouchSheetCellControlHandler during the preceding touch-up.
        // The base single-tap runs only in this branch.
        if (oHandler.checkPopupShow() == true && m_bShowPopup == true) {
            if (m_oEditor.getObjectHandler() instanceof EvEditorObjectProc) {
                EvEditorObjectProc oEditorObjProc = (EvEditorObjectProc) m_oEditor.getObjectHandler();
                if (oEditorObjProc != null && oEditorObjProc.getObjectBaseType() == 1) {
                    if (oEditorObjProc.isMultiRotatable() == true) {
                        // Finishing multi-selection is posted to the editor's handler, so it runs
                        // after this callback returns; any exception is printed, not rethrown. The
                        // selection flag below is cleared at once on the current thread.
                        m_oEditor.m_oHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    m_oEditor.finishAndClearMultiSelectionMode();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        oEditorObjProc.setMultiSelectionMode(false);
                    }
                }
            }
            super.onSingleTapConfirmed(e);
            return true;
        }

        // Otherwise editing starts only when the keypad is showing and isDataValid is false. Every
        // path in this method returns true.
        if ( m_oEditor.isShowSheetKeypad() && !m_oEditor.isDataValid() ){
            m_oEditor.onStartCellEditing();

            // 편집모드로 진입한다......
            if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() ) {
                m_oEditor.showSheetKeypad();
            }

            return true;
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        if ( m_oEditor.isChangeChartDataRangeMode() ){
            return ;
        }

        // Object types 1, 11 and 12, and type 0 with a current action above 0, go to the editor's
        // long-press handler with int coordinates. Every other case goes to the base class.
        if ( mEvObjectProc.getObjectType() == 1 ||
                mEvObjectProc.getObjectType() == 11 ||
                mEvObjectProc.getObjectType() == 12 ||
                ( mEvObjectProc.getObjectType() == 0 && mEvObjectProc.getCurrentAction() > 0 ) )
        {
            m_oEditor.onLongPress((int)e.getX(), (int)e.getY());
        }
        else {
            super.onLongPress(e);
        }
    }

    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e) {

        if ( m_oEditor.isChangeChartDataRangeMode() ){
            return true;
        }

        // Per-type handling applies only when the current action is 0. Any other action goes
        // straight to the base class.
        if(mEvObjectProc.getCurrentAction() == 0) {
            switch(mEvObjectProc.getObjectType()) {
                // The keypad is shown only when the sheet is unprotected and has no pivot table.
                // Editing still starts in either case.
                case 1: {
                    // Edit 텍스트 모드
                    m_oEditor.onStartCellEditing();

                    // 편집모드로 진입한다......
                    if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() ) {
                        m_oEditor.showSheetKeypad();
                    }
                    return true;
                }
                case 5:
                case 8:
                    return super.onDoubleTapConfirmed(e);
                // Types 11 and 12 start editing only when the editor reports a single cell;
                // otherwise the double tap is consumed with no action.
                case 11:
                case 12:
                {
                    if ( m_oEditor.IsSingleCell() ) {
                        m_oEditor.onStartCellEditing();

                        // 편집모드로 진입한다......
                        if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() ) {
                            m_oEditor.showSheetKeypad();
                        }

                        return true;
                    }
                    return true;
                }
                // Types 6, 7, 196 and 512 open text-box editing. Types with no case of their own
                // are consumed by default.
                case 6:
                case 7:
                case 196:
                case 512: {
                    m_oEditor.onSheetEditTextBox();
                    return true;
                }

                default:
                    return true;
            }
        }
        return super.onDoubleTapConfirmed(e);
    }

    // For Key Event Interface
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bResult = true;
        boolean isShift = event.isShiftPressed();
        boolean isCtrl = event.isCtrlPressed();
        boolean isAlt = event.isAltPressed();

        // The generic Shift, Alt and Ctrl ON bits are ORed into the raw meta state whenever the
        // event reports that key as pressed. The core then gets them in nMeta.
        int nMeta = event.getMetaState();

        if ( isShift )
            nMeta = nMeta | KeyEvent.META_SHIFT_ON;
        if ( isAlt )
            nMeta = nMeta | KeyEvent.META_ALT_ON;
        if ( isCtrl )
            nMeta = nMeta | KeyEvent.META_CTRL_ON;

        switch ( keyCode )
        {
            case KeyEvent.KEYCODE_ENTER:{
                // Enter starts editing only when no modifier is set, the object type is 0 or 1,
                // and no cell is being edited. Unless selection-function mode is on, a formula
                // field with no formula gets its cursor at the end. Any other Enter is consumed
                // with no action.
                if ( nMeta == 0 && ( mEvObjectProc.getObjectType() == 0 ||  mEvObjectProc.getObjectType() == 1 ) && !m_oEditor.isEditingCell() )
                {
                    // 셀 편집모드
                    m_oEditor.onStartCellEditing();

                    if(!((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode())
                        if( !m_oEditor.getFormulaEditText().hasFormula() )
                            m_oEditor.getFormulaEditText().setSelection( m_oEditor.getFormulaEditText().length() );
                }
                else
                    bResult = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:{
                // Caret codes in this switch: left 2, up 0, right 3, down 1, page up 6, page down
                // 7. Each passes the combined meta state.
                m_oCoreInterface.caretMove( 2, nMeta );
                mFirstCellMoved = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP:{
                m_oCoreInterface.caretMove( 0, nMeta );
                mFirstCellMoved = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:{
                m_oCoreInterface.caretMove( 3, nMeta );
                mFirstCellMoved = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:{
                m_oCoreInterface.caretMove( 1, nMeta );
                mFirstCellMoved = true;
                break;
            }
            case KeyEvent.KEYCODE_PAGE_UP:{
                m_oCoreInterface.caretMove( 6, nMeta );
                mFirstCellMoved = true;
                break;
            }
            case KeyEvent.KEYCODE_PAGE_DOWN:{
                m_oCoreInterface.caretMove( 7, nMeta );
                mFirstCellMoved = true;
                break;
            }
            default: {
                // Only keys without a case here reach the base class, and its result is returned.
                bResult = super.onKeyDown(keyCode, event);
                break;
            }
        }

        return bResult;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean bAlt  = event.isAltPressed();
        boolean bCtrl = event.isCtrlPressed();
        boolean bShift = event.isShiftPressed();

        int nMeta = event.getMetaState();
        if( bShift ) nMeta |= KeyEvent.META_SHIFT_ON;
        if( bAlt ) nMeta |= KeyEvent.META_ALT_ON;
        if( bCtrl ) nMeta |= KeyEvent.META_CTRL_ON;

        switch(keyCode ) {

            case KeyEvent.KEYCODE_F4:
			{
                // F4 acts only with Alt or Ctrl; otherwise it falls to the base key-up. The
                // activity finishes directly when showCloseConfirm returns false.
                if( !bAlt && !bCtrl )
                    break;
				if( !m_oEditor.showCloseConfirm() ){
                    m_oEditor.finish();
                }
                return true;
			}
            case KeyEvent.KEYCODE_I: {
                // Alt+I, Enter, Ctrl+Space and Ctrl+R are consumed on key-up so that the base
                // class never sees them.
                if(bAlt)
                    return true;
                break;
            }
            case KeyEvent.KEYCODE_ENTER: {
                return true;
            }
            case KeyEvent.KEYCODE_DEL: {
                // Delete starts cell editing only for object types 0 and 1, but it is always
                // consumed.
                if(mEvObjectProc.getObjectType() == 0 || mEvObjectProc.getObjectType() == 1)
                    m_oEditor.onStartCellEditing();
                return true;
            }
            case KeyEvent.KEYCODE_SPACE: {
                if(bCtrl)
                    return true;
                break;
            }
            case KeyEvent.KEYCODE_MOVE_HOME: {
                // Home moves the caret with code 4 whatever the modifiers; End acts only with
                // Ctrl, using code 5.
                m_oCoreInterface.caretMove( 4, nMeta);
                return true;
            }
            case KeyEvent.KEYCODE_MOVE_END: {
                if(bCtrl) {
                    m_oCoreInterface.caretMove( 5, nMeta);
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_F2: {
                // This tests the raw meta state rather than nMeta, so F2 with any modifier goes to
                // the base class. If inline cell mode toggles, nothing else happens; otherwise
                // only object types 7, 6 and 512 open text-box editing.
                if(event.getMetaState() == 0) {
                    if (m_oEditor.toggleInlineCellMode()) {
                        return true;
                    }

                    int objType = mEvObjectProc.getObjectType();
                    if((objType != 7) && (objType != 6) && (objType != 512)){//일반 텍스트 개체는 호출하지 않는다.
                        break;
                    }
                    m_oEditor.onSheetEditTextBox();
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_F5: {
                // Shift+F5 starts an action mode with the editor's find callback.
                if(bShift) {
                    m_oEditor.startActionMode(m_oEditor.getFindCallback());
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_N: {
                if(bAlt) {
                    // Alt+N calls setMemoviewVisible with arguments 0, 1, 0.
                    m_oCoreInterface.setMemoviewVisible(0, 1, 0);
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_R: {
                if(bAlt) {
                    // Alt+R is consumed only when inline cell mode toggles; otherwise it goes to
                    // the base class.
                    if (m_oEditor.toggleInlineCellMode()) {
                        return true;
                    }
                    break;
                }
                if(bCtrl)
                    return true;
                break;
            }
            default: {
                break;
            }
        }
        // Every case that breaks out of the switch ends here.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean processShortcutKey(int deviceId, int keyCode, int modifiers) {
        // The modifier bits come from the caller here, not from a KeyEvent.
        boolean bShift = (modifiers & KeyEvent.META_SHIFT_ON) != 0;
        boolean bCtrl = (modifiers & KeyEvent.META_CTRL_ON) != 0;

        switch (keyCode) {
            case KeyEvent.KEYCODE_A:
                if (bCtrl) {
                    // An empty press event is sent to the sheet before select-all.
                    m_oCoreInterface.sendSheetEmptyPressEvent();
                    m_oCoreInterface.selectAll();
                    mFirstSelectAll = false;
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                if(bShift)
                {
                    // Shift+Enter on object types 0 and 1 moves the caret with code 0 and no
                    // modifiers when no cell is being edited. During an edit it commits with
                    // arguments 4 and true. Shift+Enter is always consumed.
                    if ( mEvObjectProc.getObjectType() == 0 || mEvObjectProc.getObjectType() == 1 )
                    {
                        if( !m_oEditor.isEditingCell() )
                            m_oCoreInterface.caretMove(0, 0 );
                        else
                        {
                            if( m_oEditor.getFormulaEditText().getText().toString().length() >= 0 )
                                m_oEditor.commitCellEditing(4, true);
                        }
                    }
                    return true;
                }
                // Enter without Shift returns false and does not reach the base class.
                return false;
            // L and R are consumed whatever the modifiers.
            case KeyEvent.KEYCODE_L: return true;
            case KeyEvent.KEYCODE_R: return true;
        }

        return super.processShortcutKey(deviceId, keyCode, modifiers);

    }

    @Override
    protected boolean doInTouchUp(MotionEvent e)
    {
        int nTouchX = (int)e.getX();
        int nTouchY = (int)e.getY();
        // The stored touch-down position is reset to -1,-1 at every touch-up.
        mEvObjectProc.setTouchDownPosition(-1, -1);

        if(m_nGestureStatus == 1){

            // With status 1, a displayed caret whose left-top handle is selected is moved to the
            // touch point. Otherwise a type-2 HID action runs, the popup flag is updated, and the
            // object under the point is checked.
            if(mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop) ){
                mEvObjectProc.moveCaret(nTouchX, nTouchY);

            } else {
                touchHIDAction(2, nTouchX, nTouchY);
                checkTouchSheetCellControlHandler();
                mEvObjectProc.checkObjectPoint(nTouchX, nTouchY, false);
            }

        } else if(m_nGestureStatus == 3) {

            if(!m_oEditor.getFlickingStatus()) {
                // With status 3 and no fling, both coordinates are shifted by -3000 before the HID
                // action; for example, (120,80) becomes (-2880,-2920).
                nTouchX -= 3000;
                nTouchY -= 3000;
                touchHIDAction(2, nTouchX, nTouchY);
            }
        } else if ( m_nGestureStatus == 5 ) {
            // In view mode 0, when no cell is being edited, message MSG_SHEET_EDIT_CELL_START is posted after 100 ms.
            if (m_oEditor.getViewMode() == 0 && !m_oEditor.isEditingCell()) {
                m_oEditor.getHandler().sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_EDIT_CELL_START, 100L);
            }

            // The HID action runs for status 5 whether or not the message was scheduled.
            touchHIDAction(2, nTouchX, nTouchY);
        }

        // The caret position is updated in both branches; the IME call is made only during a cell
        // edit.
        if(m_oEditor.isEditingCell()){
            updateCaretPos(true, true);
            m_oEditor.showIme(false);
        } else {
            updateCaretPos(true, true);
        }

        // The status returns to 0 so that the next gesture starts without the previous one's
        // status.
        m_nGestureStatus = 0;

        return true;
    }

    private void checkTouchSheetCellControlHandler()
    {
        // m_bShowPopup is true for every object type other than 1. For type 1 it is false only
        // when no indicator image is selected.
        if( mEvObjectProc.getObjectType() != 1 ){
            m_bShowPopup = true;
        } else
        {
            if(mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.None) )
                m_bShowPopup = false;
            else
                m_bShowPopup = true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Flings on types 11 and 12 return false without touching the flicking status or calling
        // the base class.
        if(mEvObjectProc.getObjectType() == 11 || mEvObjectProc.getObjectType() == 12){
            return false;
        }

        if(((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode()) {
            m_oEditor.setOnFlickingStatus(false);
            return false;
        }

        // The flicking status set here is cleared by the next touch-down, through
        // callOnFlickingEnd, or by text input in onTextChanged.
        m_oEditor.setOnFlickingStatus(true);

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    //////////////////////////////////////////////////////////////////////////////////
    // On Sheet TextChange Call back
    @Override
    public void onTextChanged(boolean isAlphabet, CharSequence text, int lengthBefore, int lengthAfter, int complete) {

        // Text input acts only for object type 1. An active fling is stopped, and an empty press
        // is sent before editing starts.
        if(mEvObjectProc.getObjectType() == 1){
            if(m_oEditor.getFlickingStatus()){
                m_oEditor.setOnFlickingStatus(false);
                CoCoreFunctionInterface.getInstance().sendSheetEmptyPressEvent();
            }

            m_oEditor.onStartCellEditing();

            // A single character is passed as the second argument after an empty string; longer
            // text is passed alone. For example, "a" becomes setInitText("", "a").
            if(text.length() == 1){
                m_oEditor.setInitText("", text);
            } else {
                m_oEditor.setInitText(text);
            }

            // If the formula text has no focus, message MSG_SHEET_FORMULA_REQ_FOCUS is posted after 100 ms. The surface's
            // buffer is then cleared so the same input is not delivered twice.
            if(!m_oEditor.getFormulaEditText().isFocused()){
                m_oEditor.getHandler().sendEmptyMessageDelayed(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_FORMULA_REQ_FOCUS, 100L);
            }

            m_oEditor.getSurfaceView().clearEditable();
        }
    }


    @Override
    protected void requestFocusOnSurfaceViewOnTouchDown(){
        //SURFACE 에 포커스 주지 않음
    }

    /**
     * Returns whether the point lies in the formula error info area. The pressed state is set for
     * a down or move inside the area, and cleared outside it, on up, or when bTouchUp is true. The
     * editor is redrawn on every call, hit or not.
     */
    protected boolean checkFormulaErrInfoRect(MotionEvent e, boolean bTouchUp){
        EvObjectProc oHandler = m_oEditor.getObjectHandler();

        boolean bPointInErrInfo = oHandler.isPointInErrInfo((int) e.getX(), (int) e.getY());
        if(bPointInErrInfo){
            if(e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE)
                oHandler.setPressedFormulaErrInfo(true);
        }else{
            oHandler.setPressedFormulaErrInfo(false);
        }

        if(e.getAction() == MotionEvent.ACTION_UP ){
            oHandler.setPressedFormulaErrInfo(false);
        }

        if(bTouchUp){
            oHandler.setPressedFormulaErrInfo(false);
        }

        m_oEditor.OnDrawBitmap(-1, 0, 0, 0, new int[]{0, 0, 0, 0});

        if(bPointInErrInfo){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int getXforPopup() {
        // Holds the position from the most recent touch-down or touch-up that did not hit the
        // formula error info area.
        return nXforPopup;
    }

    @Override
    public int getYforPopup() {
        return nYforPopup;
    }

    public void setFirstSelectAll(boolean set) {
        mFirstSelectAll = set;
    }

    public boolean getFirstSelectAll() {
        return mFirstSelectAll;
    }

    public void setFirstCellMoved(boolean set) {
        mFirstCellMoved = set;
    }

    public boolean getFirstCellMoved() {
        return mFirstCellMoved;
    }

}
