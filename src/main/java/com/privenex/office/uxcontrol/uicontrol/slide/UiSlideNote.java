/*
 * Shows, fills and hides a slide-note editing panel for a slide editor, keeping its text in step
 * with the core engine's note for the current slide. createView builds the views and must run
 * before any other method, because they all use the views it creates. showSlideNote hides the
 * banner, switches the core to single-slide mode if needed, attaches the panel and loads the note.
 * closeSlideNote posts a delayed message whose handler calls show(true), which undoes those layout
 * changes and detaches the panel. The handler, reLoadSlidenote and the text watcher share the
 * stored note, the displayed string, the loaded page index and the modified flag.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.CoLog;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.customwidget.DoubleTapEditText;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiSlideNote implements View.OnClickListener, DoubleTapEditText.EditGestureListner, DoubleTapEditText.OnSizeChangedListener {

    private GestureDetector   mGestureDetector;

    private final String TAG = "UiSlideNote";

    /**
     * Host callbacks: getProtected blocks focus in createView, getIsEditMode drives enabling and
     * tablet edit entry, and OnCloseSlideNote is reported from show(true).
     */
    public interface UiSlideNodeListener {
        void OnCloseSlideNote();
        void OnOpenSlideNote();
        boolean getIsEditMode();
        boolean getProtected();
        boolean OnProcessCommonShortcutKey(View v, int keyCode, int scanCode, int modifiers, boolean bCtrl);
    };

    /**
     * Message codes handled by m_oHandler; setCurrentIndex sends the change code and
     * closeSlideNote sends the close code.
     */
    private final int       MSG_CHANGE_SLIDENOTE        = 1;
    private final int       MSG_CLOSE_SLIDENOTE         = 2;

    private Activity                    mSlideActivity;
    private UiSlideNodeListener         mListener;
    private CoCoreFunctionInterface     m_oCoreInterface;

    /**
     * Notes longer than this are cut to 1024 chars; the display then holds the first 1021 chars
     * plus "...", so it is also exactly 1024 chars long.
     */
    private final int SLIDENOTE_LIMITATION_LENGTH = 1024;
    /**
     * Set when entering note edit on a landscape tablet hid the ribbon contents, so that
     * show(true) can restore them.
     */
    private boolean mNeedRestoreShowRibbonContentsForTablet;

    // view
    private InputMethodManager          m_oImm;
    private View                        mSlideNoteView;
    private DoubleTapEditText           mEtSlideNote;
    private ImageView                   mSlideNoteCloseImage;
    /**
     * True only when showSlideNote hid a visible banner; closeSlideNote shows it again and clears
     * the flag.
     */
    private boolean                     misBannerShown;
    /**
     * True when showSlideNote had to turn on single-slide mode; show(true) then calls
     * setSingleSlideMode on the activity and clears the flag.
     */
    private boolean 					mIsChangeSingleSlideMode;

    // variable
    private String                      m_CurrentSlideNoteString;
    /**
     * Zero-based index of the slide whose note is loaded, or -1 when none is; setCurrentIndex
     * skips the reload when the index matches.
     */
    private int                         m_nCurrentPageIndex = -1;
    /**
     * Becomes true on a user edit; reLoadSlidenote resets it after its own setText has fired the
     * watcher.
     */
    private boolean                     mIsModified = false;
    /**
     * Marker appended to a truncated note; the watcher uses it to tell a truncated display from
     * user text.
     */
    private String                      ABBREVIATION = "...";
    /**
     * Text actually placed in the edit box, which differs from the stored note only when
     * truncation added the marker.
     */
    private String                      m_DisplayString;
    private Toast                       m_oToast = null;

    private LinearLayout                mLlSlideNoteIsolate;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * messages run on that thread.
     */
    private Handler m_oHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case MSG_CHANGE_SLIDENOTE:
                {
                    CoLog.d( TAG, "MSG_CHANGE_SLIDENOTE" );

                    TextView oSlideNoteText;
                    int nIndex;
                    Bundle oBundle = msg.getData();
                    if(oBundle == null)
                        return;

                    // The bundle index is zero-based, while getSlideNote takes a one-based page
                    // number, hence the +1 below.
                    nIndex = oBundle.getInt("nIndex");
                    oSlideNoteText = mEtSlideNote;

                    m_CurrentSlideNoteString = m_oCoreInterface.getSlideNote(nIndex + 1);

                    if (null != m_CurrentSlideNoteString)
                    {
                        // Example: a 1500-char note is stored as its first 1024 chars and
                        // displayed as chars 0 to 1020 followed by "...", for 1024 in all.
                        if (m_CurrentSlideNoteString.length() > SLIDENOTE_LIMITATION_LENGTH)
                        {
                            m_CurrentSlideNoteString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH);
                            m_DisplayString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH - 3);
                            m_DisplayString += ABBREVIATION;

                            oSlideNoteText.setText(m_DisplayString);
                        }
                        else {
                            m_DisplayString = m_CurrentSlideNoteString.substring(0);
                            oSlideNoteText.setText(m_DisplayString);
                        }
                    }
                    else {
                        // A null note from the core becomes an empty string, so later code never
                        // sees null here.
                        m_DisplayString = m_CurrentSlideNoteString = "";
                        oSlideNoteText.setText(m_DisplayString);
                    }

                    // Puts the caret at the end of the loaded text; for a truncated note this is
                    // position 1024, just after the marker.
                    if ((null != m_CurrentSlideNoteString) && (m_CurrentSlideNoteString.length() > 0))
                    {
                        int nEdittextLen = Math.min(m_CurrentSlideNoteString.length(), SLIDENOTE_LIMITATION_LENGTH);
                        mEtSlideNote.setSelection(nEdittextLen, nEdittextLen);
                    }
                    m_nCurrentPageIndex = nIndex;
                }
                break;

                case MSG_CLOSE_SLIDENOTE:
                {
                    CoLog.d(TAG, "MSG_CLOSE_SLIDENOTE");

                    // show(true) is the close path: it restores the ribbon, layout and slide mode,
                    // then hides and detaches the panel.
                    show(true);
                }
                break;
            }
        }
    };

    public UiSlideNote( Activity context, CoCoreFunctionInterface coreInterface )
    {
        mSlideActivity = context;
        m_oCoreInterface = coreInterface;
    }

    public void setListener( UiSlideNodeListener listener )
    {
        mListener = listener;
    }

    public void createView()
    {
        CoLog.d(TAG, "createView");

        m_oImm = (InputMethodManager)mSlideActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

	    // The stub exists only until its first inflation; on later calls the lookup returns null
	    // and the container inflated earlier is reused.
	    ViewStub vsSlideNoteStub = (ViewStub)mSlideActivity.findViewById(R.id.stub_slide_note_isolate_view);
	    if (vsSlideNoteStub != null){
		    vsSlideNoteStub.inflate();
	    }
        mLlSlideNoteIsolate = (LinearLayout)mSlideActivity.findViewById(R.id.UiSlideNoteIsolateView);

        // Inflated without a parent; showSlideNote attaches it to the isolate container each time
        // the panel opens.
        mSlideNoteView = mSlideActivity.getLayoutInflater().inflate(R.layout.frame_normal_slide_slidenoteview, null);
        mEtSlideNote = (DoubleTapEditText)mSlideNoteView.findViewById(R.id.edittext_slidenote_view);
        mEtSlideNote.setSingleLine(false);
        mEtSlideNote.setEditGestureListner(this);
        mEtSlideNote.setUseDoubleTapChangeMode( false );

        setEditCommonProperties(mEtSlideNote);

        // The protection check runs only here, so setListener must be called before createView for
        // it to apply.
        if (mListener != null && mListener.getProtected() == true)
        {
            // 보호 설정된 문서는 Edit box에 focus를 못주게...
            mEtSlideNote.setFocusableInTouchMode(false);
            mEtSlideNote.setFocusable(false);
        }

        mSlideNoteCloseImage = (ImageView)mSlideNoteView.findViewById(R.id.slide_note_imageview);
        // The tag holds either "close" or "done", and onClick reads it to decide what the button
        // does.
        mSlideNoteCloseImage.setTag("close");

        View slidenoteCloseButton = mSlideNoteView.findViewById(R.id.slidenote_close_btn);
        slidenoteCloseButton.setOnClickListener(this);

        changeOrientation();
    }

    @Override
    public boolean onSingleTapConfirmed(View wiew, MotionEvent e){

        // Phones only: the first single tap turns on editing, swaps the button to done, expands
        // the panel and brings up the keyboard unless an accessory keyboard is attached.
        if( DeviceUtil.isPhone(mSlideActivity) )
        {
            if( !mEtSlideNote.isInEditMode() )
            {
                mEtSlideNote.setEditable(true);
                mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_done);
                mSlideNoteCloseImage.setTag("done");
                changeEditModeforPhone( true );
            }

            if( !EditorUtil.isAccessoryKeyboardState(mSlideActivity) )
                m_oImm.showSoftInput(mSlideActivity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }


        return true;
    }

    /**
     * Consumes double taps so that they never switch modes.
     */
    @Override
    public boolean onDoubleTapConfirmed(View wiew, MotionEvent e){
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public void setEditCommonProperties(EditText a_oSlideNoteEditText)
    {
        CoLog.d(TAG, "setEditCommonProperties");

        // Shared setup for the note edit box; a null box is ignored.
        if(a_oSlideNoteEditText == null)
            return;

        a_oSlideNoteEditText.setVerticalScrollBarEnabled(true);

        if( DeviceUtil.isPhone(mSlideActivity) ) {
            a_oSlideNoteEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        else
        {
            //Tablet
            a_oSlideNoteEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        }
        // Clearing and then setting the IME_ACTION_DONE bits leaves the done action set whichever
        // branch ran above.
        a_oSlideNoteEditText.setImeOptions( a_oSlideNoteEditText.getImeOptions() & (~EditorInfo.IME_ACTION_DONE) );
        a_oSlideNoteEditText.setImeOptions( a_oSlideNoteEditText.getImeOptions() | EditorInfo.IME_ACTION_DONE );

        a_oSlideNoteEditText.setSingleLine(false);
        a_oSlideNoteEditText.setLineSpacing((float) 4.0, 1);
        // The filter allows one char past the limit, so an over-limit insertion reaches
        // afterTextChanged, which warns and trims it.
        a_oSlideNoteEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(SLIDENOTE_LIMITATION_LENGTH + 1) });
        a_oSlideNoteEditText.addTextChangedListener(new TextWatcher() {
            // This flag is held per watcher.
            boolean keepAbbreviation = true;
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Text ending in "..." does not mark the note modified, so loading a truncated
                // display leaves the flag false.
                if (!arg0.toString().endsWith(ABBREVIATION)) {
                    mIsModified = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Detects a length-changing edit of the untouched truncated display: 1024 chars,
                // equal to m_DisplayString and ending with the marker.
                if (s.length() == SLIDENOTE_LIMITATION_LENGTH
                    && count != after
                    && s.toString().equals(m_DisplayString)
                    && s.toString().endsWith(ABBREVIATION)) {
                    keepAbbreviation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one char into 1024 chars gives 1025, so the toast appears and
                // the char just before the caret, the one typed, is deleted.
                if (s.length() > SLIDENOTE_LIMITATION_LENGTH) {
                    if (m_oToast == null) {
                        m_oToast = Toast.makeText(mSlideActivity, mSlideActivity.getResources().getString(R.string.string_slidenote_max_length, String.valueOf(SLIDENOTE_LIMITATION_LENGTH)), Toast.LENGTH_SHORT);
                    } else {
                        // A toast that is still visible is cancelled so that show() displays it
                        // again from the start.
                        if (m_oToast.getView().isShown()) {
                            m_oToast.cancel();
                        }
                    }
                    m_oToast.show();

                    int nSelectionEnd = a_oSlideNoteEditText.getSelectionEnd();

                    s.delete(nSelectionEnd - 1, nSelectionEnd);
                }

                // Example: deleting one char in the middle of a 1024-char truncated display leaves
                // 1023 chars still ending in "...", so the flag stays false; the marker is
                // stripped here, leaving 1020 chars as both stored and displayed text.
                if (mIsModified == false) {
                    if (keepAbbreviation == false) {
                        mIsModified = true;
                        keepAbbreviation = true;
                        m_DisplayString = m_CurrentSlideNoteString = s.toString().substring(0, s.length() - ABBREVIATION.length());
                        // This setText fires the watcher again, but the new display no longer ends
                        // with the marker, so the strip step does not repeat.
                        mEtSlideNote.setText(m_DisplayString);
                    }
                }
            }
        });
    }

    public void setSlidenoteEditable(boolean a_btrue)
    {
        CoLog.d(TAG, "setSlidenoteEditable");

        // Forgetting the loaded index forces the next setCurrentIndex to fetch the note from the
        // core again.
        if (!a_btrue) {
            m_nCurrentPageIndex = -1;
        }
    }

    public void changeOrientation()
    {
        CoLog.d(TAG, "changeOrientation");

        // Resets the panel height and the text minimum height from dimension resources; it does
        // nothing if the frame is not in the inflated view.
        LinearLayout oLinearLayout = (LinearLayout) mSlideNoteView.findViewById(R.id.frame_slide_slidenoteview);
        if (oLinearLayout == null)
            return;

        if( mSlideNoteView.getLayoutParams() != null )
        {
            mSlideNoteView.getLayoutParams().height = mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_note_height);
            mSlideNoteView.requestLayout();
        }

        mEtSlideNote.setMinHeight(mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_slidenote_text_maxheight));
    }

    /**
     * The panel is hidden and detached on every call; passing true first restores the ribbon,
     * layout and slide mode and then notifies the listener.
     */
    public void show(boolean a_bShow)
    {
        if (a_bShow)
        {
            updateEnable();
            mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_close);
            mSlideNoteCloseImage.setTag("close");
            if (mEtSlideNote != null) {
                EditorUtil.hideIme(mSlideActivity, mEtSlideNote.getWindowToken());
            }

            if( !DeviceUtil.isPhone(mSlideActivity) ) {
                if (mNeedRestoreShowRibbonContentsForTablet){
                    // Ribbon contents come back 500 ms later, and that runnable calls
                    // OnCloseSlideNote too, so on this path the listener is notified twice.
                    if (!((UxDocEditorBase) mSlideActivity).getRibbonProvider().isShowRibbonContents()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((UxDocEditorBase) mSlideActivity).getRibbonProvider().showRibbonContents(true);
                                if (mListener != null && a_bShow)
                                    mListener.OnCloseSlideNote();
                            }
                        }, 500);
                    }
                }
                mNeedRestoreShowRibbonContentsForTablet = false;

                // Undoes the single-slide switch that showSlideNote made.
                if (mIsChangeSingleSlideMode) {
                    ((UxSlideEditorActivity)mSlideActivity).setSingleSlideMode();
				    mIsChangeSingleSlideMode = false;
                }
            } else {
                if (mIsChangeSingleSlideMode) {
                    ((UxSlideEditorActivity)mSlideActivity).setSingleSlideMode();
                    mIsChangeSingleSlideMode = false;
                }

                // On phones showSlideNote hid the ribbon layout, so it is shown again here if it
                // is not already available.
                if (!((UxDocEditorBase) mSlideActivity).getRibbonProvider().isShowLayoutAvaliable()) {
                    ((UxDocEditorBase) mSlideActivity).getRibbonProvider().showLayout(true);
                }
            }
        }

        mSlideNoteView.setVisibility(View.GONE);
        if (mListener != null && a_bShow)
            mListener.OnCloseSlideNote();

        // The view is removed only when it is the container's first child, which is where
        // showSlideNote places it.
        if (mLlSlideNoteIsolate.getChildAt(0) == mSlideNoteView) {

            mLlSlideNoteIsolate.removeView(mSlideNoteView);
        }
    }

    public void updateEnable()
    {
        if (mListener != null) {
            // The box is enabled only while the host reports edit mode; with no listener it stays
            // disabled.
            mEtSlideNote.setEnabled(mListener.getIsEditMode());
        } else {
            mEtSlideNote.setEnabled(false);
        }
    }

    public boolean isNoteVisible()
    {
        CoLog.d(TAG, "isNoteVisible");

        boolean isShown = false;

        if (mSlideNoteView != null) {
            isShown |= mSlideNoteView.getVisibility() == View.VISIBLE;
        }

        return isShown;
    }

    public void setCurrentIndex(int nIndex)
    {
        CoLog.d(TAG, "setCurrentIndex");

        // A negative index clears the box only while it is visible, and the same index reshows the
        // cached display; any other index schedules a load after 300 ms.
        if (nIndex < 0) {
            if (mEtSlideNote.getVisibility() == View.VISIBLE)
                mEtSlideNote.setText("");
        } else {
            if(nIndex == m_nCurrentPageIndex) {
                mEtSlideNote.setText(m_DisplayString);
                return;
            }

            // The handler reads this index from the message bundle under the "nIndex" key.
            EditorUtil.sendUserMessageDelayed( m_oHandler, MSG_CHANGE_SLIDENOTE, "nIndex", nIndex, 300 );
        }
    }

    public void showSlideNote()
    {
        // Banner Manager에서 배너 상태 확인하고 숨기고 저장..
        if(BannerManager.getInstance().isShowing()) {
            misBannerShown = true;
            ((UxSlideEditorActivity) mSlideActivity).hideBanner();
        }

        // Single-slide mode is turned on only if it was off, and the flag records that show(true)
        // must change the mode back.
        if (!m_oCoreInterface.isSingleSlideMode()) {
            mIsChangeSingleSlideMode = true;
            m_oCoreInterface.setSingleSlideMode(true);
        }

        CoLog.d(TAG, "showSlideNote");
        // Clears the container first so that the note view is its only child, the case that show()
        // looks for.
        mLlSlideNoteIsolate.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_note_height));
        mLlSlideNoteIsolate.addView(mSlideNoteView, layoutParams);

        changeOrientation();
        mSlideNoteView.setVisibility(View.VISIBLE);
        // The core page number is one-based and setCurrentIndex takes a zero-based index;
        // reLoadSlidenote below also loads the note right away.
        setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1 );

        if(DeviceUtil.isPhone(mSlideActivity))
        {
            if(Configuration.ORIENTATION_PORTRAIT == mSlideActivity.getResources().getConfiguration().orientation )
            {
                ((UxSlideEditorActivity)mSlideActivity).checkPanelShown();
                ((UxSlideEditorActivity)mSlideActivity).hideSlideThumbnailPanelNoThread();
            }

            ((UxDocEditorBase) mSlideActivity).getRibbonProvider().showLayout(false);
            // Phones open the note read-only; a single tap enters editing through
            // onSingleTapConfirmed.
            mEtSlideNote.setFocusable( false );
            mEtSlideNote.setEditable( false );
        }
        else
        {
            if( mListener.getIsEditMode() )
            {
                mEtSlideNote.setEditable(true);
                mEtSlideNote.setFocusable(true);
                // Note Edit로 진입하면
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        mEtSlideNote.requestFocus();
                        if(m_oImm != null) {
                            m_oImm.showSoftInput(mEtSlideNote, 0);
                        }
                    }
                });


                mNeedRestoreShowRibbonContentsForTablet = false;
                // In tablet landscape with the ribbon contents shown, they are hidden after 500 ms
                // and the flag makes show(true) restore them.
                if( mSlideActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && ((UxDocEditorBase) mSlideActivity).getRibbonProvider().isShowRibbonContents()) {
                    mNeedRestoreShowRibbonContentsForTablet = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((UxDocEditorBase) mSlideActivity).getRibbonProvider().showRibbonContents(false);
                        }
                    }, 500);
                }
            }
        }

        ((UxDocEditorBase) mSlideActivity).removeVideoView();
        reLoadSlidenote();

        requestFocus();
    }

    public void closeSlideNote()
    {
        // The banner hidden by showSlideNote is shown again before the close runs.
        if(misBannerShown)
        {
            BannerManager.getInstance().show();
            misBannerShown = false;
        }
        final Message msg = m_oHandler.obtainMessage();
        msg.what    = MSG_CLOSE_SLIDENOTE;
        // The close itself runs 100 ms later in the handler, through show(true).
        m_oHandler.sendMessageDelayed(msg, 100);
        ((UxDocEditorBase) mSlideActivity).removeVideoView();
    }

    public boolean isFocused()
    {
        return mEtSlideNote.isFocused();
    }

    public EditText getSlideNoteEdit()
    {
        return mEtSlideNote;
    }

    /**
     * Loads the note for the core's current page right away, with the same truncation rules as the
     * handler.
     */
    public void reLoadSlidenote(){

        CoLog.d(TAG,"reLoadSlidenote");

        // A one-based page number goes to getSlideNote; the stored index below is zero-based.
        int nPageIndex = m_oCoreInterface.getCurrentPageNumber();
        m_CurrentSlideNoteString = m_oCoreInterface.getSlideNote( nPageIndex);

        TextView oSlideNoteText;
        oSlideNoteText = mEtSlideNote;
        if (null != m_CurrentSlideNoteString)
        {
            if (m_CurrentSlideNoteString.length() > SLIDENOTE_LIMITATION_LENGTH)
            {
                m_CurrentSlideNoteString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH);
                m_DisplayString = m_CurrentSlideNoteString.substring(0, SLIDENOTE_LIMITATION_LENGTH - 3);
                m_DisplayString += ABBREVIATION;

                oSlideNoteText.setText(m_DisplayString);
            }
            else {
                m_DisplayString = m_CurrentSlideNoteString.substring(0);
                oSlideNoteText.setText(m_DisplayString);
            }
        }
        else {
            m_DisplayString = m_CurrentSlideNoteString = "";
            oSlideNoteText.setText(m_DisplayString);
        }

        mEtSlideNote.requestFocus();
        m_nCurrentPageIndex = nPageIndex - 1;
        // setText above fires the watcher, which may set the modified flag for text without the
        // marker; clearing it here means a fresh load never counts as an edit.
        mIsModified = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.slidenote_close_btn:
                // A "close" tag closes the panel; a "done" tag, which appears only on phones after
                // a tap, leaves edit mode and keeps the panel open.
                if (mSlideNoteCloseImage.getTag().toString().equals("close")) {
                    closeSlideNote();
                }else if (mSlideNoteCloseImage.getTag().toString().equals("done")) {
                    mSlideNoteCloseImage.setBackgroundResource(R.drawable.p7_ed_btn_close);
                    mSlideNoteCloseImage.setTag("close");
                    mEtSlideNote.setEditable(false);
                    mEtSlideNote.setFocusable(false);
                    m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
                    changeEditModeforPhone( false );
                }
                break;
        }
    }

    public void requestFocus() {
        if (mEtSlideNote != null) {
            mEtSlideNote.requestFocus();
        }
    }

    /**
     * Set by onPause when the keyboard was showing, so that onResume can bring it back.
     */
    private boolean mWasKeyboardShown;

    public void onResume(){
        // The keyboard is shown again only if onPause hid it; the flag is cleared only when the
        // input manager exists.
        if(mWasKeyboardShown) {
            if(m_oImm != null) {
                m_oImm.showSoftInput(mEtSlideNote, 0);
                mWasKeyboardShown = false;
            }
        }
    }

    public void onPause(){
        // The keyboard is hidden and remembered only when it is showing at pause time.
        if(EditorUtil.isIMEShowing(mSlideActivity)) {
            mWasKeyboardShown = true;
            if(m_oImm != null) {
                m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
            }
        }
    }

    //phone mode에만 사용되는 함수...
    private void changeEditModeforPhone( boolean isEditMode ){

        // true grows the container to full height and posts focus plus keyboard; false restores
        // the fixed note height and hides the keyboard.
        if( isEditMode )
        {
            // The posted runnable requests focus and the keyboard only after the new height has
            // been applied.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSlideNoteIsolate.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mLlSlideNoteIsolate.setLayoutParams(params);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mEtSlideNote.requestFocus();
                    if(m_oImm != null) {
                        m_oImm.showSoftInput(mEtSlideNote, 0);
                    }
                }
            });
        }
        else
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSlideNoteIsolate.getLayoutParams();
            // Returns the container to the same resource height that showSlideNote used when it
            // attached the panel.
            params.height = mSlideActivity.getResources().getDimensionPixelSize(R.dimen.slide_note_height);
            mLlSlideNoteIsolate.setLayoutParams(params);
            if( m_oImm != null )
                m_oImm.hideSoftInputFromWindow(mEtSlideNote.getWindowToken(), 0);
        }
    }

    public void onLocaleChange()
    {

    }
}
