/*
 * Shows and edits the text of one PDF Annotation in the activity's panel_memo container, reusing
 * the memo layout with its delete, prev, next and info parts hidden. The context must be a
 * UxPdfViewerActivity, which supplies the panel, ribbon, surface view, handler and annotation
 * manager. show(Annotation) opens the panel read-only with the keyboard hidden. A single tap
 * switches to edit mode, where the panel fills its parent and Done replaces Close. Done, or back
 * while editing, saves the text into the annotation and the manager; Close, or back otherwise,
 * hides the panel and also saves.
 */
package com.privenex.office.uxcontrol.uicontrol.common.memo;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.office.uxcontrol.customwidget.DoubleTapEditText;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

public class UiPdfAnnotationMemoDialog extends Memo
        implements View.OnClickListener, UxSurfaceView.OnSurfaceChangedListener, DoubleTapEditText.EditGestureListner
{
    /**
     * Pixel sizes are loaded in initSizeValue; in this class only the title height and the content
     * margin are used, in setMemoMaxHeight.
     */
    protected int mMemoViewWidth;

    protected int mMemoContentTopBottomMargin;

    protected int mMemoTitleHeight;

    protected int mMarginTopWhenPositioning;
    protected int mMarginBottomWhenPositioning;

    protected int mColumnLettersHeight;

    protected int mMarginBetweenMemoAndCell;

    private LinearLayout mMemoPanel;

    private LinearLayout mLayoutMemoContents;
    private InputMethodManager mImm;

    /**
     * True from the single tap that starts editing until Done or back; it stops a second tap from
     * re-entering edit mode and makes back save instead of hide.
     */
    private Boolean mIsEditing = false;

    private UxPdfViewerActivity mActivity;
    private ImageButton mBtnMemoClose;
    private ImageButton mBtnMemoDone;
    private Annotation annotation;
    private EvAnnotationManager annotationManager;

    public UiPdfAnnotationMemoDialog( Context context, int nLayout ) {
        super( context, nLayout );

        // Constructing this with any other context type throws ClassCastException here.
        mActivity = (UxPdfViewerActivity) context;

        annotationManager = mActivity.getAnnotationManager();

        // The order matters: init finds the views that initPanel resizes and attaches to
        // panel_memo, and initSizeValue loads the sizes that setMemoMaxHeight later subtracts.
        init();
        initPanel();
        initSizeValue();
    }

    @Override
    protected void init() {
        mMemoContent = (DoubleTapEditText) mMemoView.findViewById(R.id.et_memo_content);

        TextView memo_title = (TextView) mMemoView.findViewById(R.id.tv_memo_title);
        memo_title.setText(R.string.string_pdf_annotation_dialog_title);

        // delete button
        ImageButton ibMemoDelete = (ImageButton) mMemoView.findViewById(R.id.ib_memo_delete);
        ibMemoDelete.setVisibility(View.GONE);

        // 이전 button
        ImageButton ibMemoPrev = (ImageButton) mMemoView.findViewById(R.id.ib_memo_prev);
        ibMemoPrev.setVisibility(View.GONE);

        // 다음 button
        ImageButton ibMemoNext = (ImageButton) mMemoView.findViewById(R.id.ib_memo_next);
        ibMemoNext.setVisibility(View.GONE);

        // close button
        mBtnMemoClose = (ImageButton) mMemoView.findViewById(R.id.ib_memo_close);
        mBtnMemoClose.setOnClickListener(this);

        // done button
        mBtnMemoDone = (ImageButton) mMemoView.findViewById(R.id.ib_memo_done);
        mBtnMemoDone.setOnClickListener(this);

        // memo info - 작성자, 작성시간 (숨김)
        LinearLayout memoInfoLayout = (LinearLayout) mMemoView.findViewById(R.id.memo_info);
        TextView memoAuthor = (TextView) mMemoView.findViewById(R.id.memo_author);
        TextView memoTime = (TextView) mMemoView.findViewById(R.id.memo_time);
        memoInfoLayout.setVisibility(View.GONE);

        mLayoutMemoContents = (LinearLayout) mMemoView.findViewById(R.id.ll_memo_contents);

        // The contents layout and the edit field aim their focus moves at each other, so
        // directional keys move focus back and forth between the two.
        mLayoutMemoContents.setFocusable(true);
        mLayoutMemoContents.setNextFocusDownId(R.id.et_memo_content);
        // When the contents layout has focus, releasing forward-delete is consumed without calling
        // the inherited delete(), which acts on the engine memo or comment, not on the annotation.
        mLayoutMemoContents.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        return true;
                    }
                }
                return false;
            }
        });

        mMemoContent.setNextFocusUpId(R.id.ll_memo_contents);
        mMemoContent.setNextFocusRightId(R.id.ll_memo_contents);
        mMemoContent.setNextFocusLeftId(R.id.ll_memo_contents);
        mMemoContent.setNextFocusDownId(R.id.ll_memo_contents);

        mBtnMemoClose.setVisibility(View.VISIBLE);
    }

    private void initPanel() {
        // The edit field fills its container and takes focus at once, and its double-tap mode
        // change is turned off, so only single taps switch modes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoContent.getLayoutParams();
        params.height = LinearLayout.LayoutParams.FILL_PARENT;
        mMemoContent.setLayoutParams(params);
        mMemoContent.requestFocus();

        mMemoContent.setUseDoubleTapChangeMode(false);

        params = (LinearLayout.LayoutParams) mLayoutMemoContents.getLayoutParams();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        mLayoutMemoContents.setLayoutParams(params);

        mMemoPanel = (LinearLayout) mActivity.findViewById(R.id.panel_memo);
        // mMemoView becomes a child of the activity's panel, so visibility is controlled through
        // mMemoPanel rather than through the inflated view.
        mMemoPanel.addView(mMemoView);

        // Clicks on the panel also reach onClick, but they match neither button id, so they do
        // nothing.
        mMemoPanel.setOnClickListener(this);
        mMemoContent.setEditGestureListner(this);
    }

    public void setReadOnlyAnnotation(Annotation annotation) {
        // onShowMemoDialog resets viewer mode and the enabled flag, so these settings last only
        // until the next show.
        mMemoContent.setIsViewerMode(true);
        mMemoContent.setEnabled(false);
        mMemoContent.setEditable(false);
    }

    public void show(Annotation annotation) {
        // show(boolean) depends on this field being set, because onShowMemoDialog reads the
        // annotation's text directly.
        this.annotation = annotation;
        show(false);
    }

    public void show( boolean isFromCreate ) {
        mMemoPanel.setVisibility(View.VISIBLE);
        onShowMemoDialog();
        // The ribbon stays hidden while the panel is open; hide restores it unless the PDF view
        // toolbar is active.
        mActivity.getRibbonProvider().showLayout(false);
    }

    protected void onShowMemoDialog() {
        String text = annotation.getText();
        mMemoContent.setText(text);
        mMemoContent.setIsViewerMode(false);
        mMemoContent.setEnabled(true);
        // The panel opens non-editable with the keyboard dismissed, and editing starts only after
        // a single tap.
        mMemoContent.setEditable(false);
        // The input manager is fetched lazily here, so changeEditModeforPhone skips its keyboard
        // calls until the panel has been shown once.
        if( null == mImm )
            mImm = (InputMethodManager) mMemoContent.getContext().getSystemService(mActivity.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);

        // Registered on every show, so later surface changes reset the panel and content heights
        // through setMemoMaxHeight.
        mActivity.getSurfaceView().setOnSurfaceChangedListener(this);
    }

    @Override
    public void hide() {
        // Every hide saves, so closing the panel always writes the field's current text to the
        // annotation and the manager.
        mMemoContent.onBackPressed();
        setMemo();

        mMemoPanel.setVisibility(View.GONE);

        if (!mActivity.isPdfViewToolbar()) {
            mActivity.getRibbonProvider().showLayout(true);
        }
    }

    @Override
    public boolean isShowing() {
        if (mMemoPanel == null) {
            return false;
        }

        return mMemoPanel.getVisibility() == View.VISIBLE;
    }

    public boolean onSingleTapConfirmed(View view, MotionEvent e) {
        if (mIsEditing == false) {
            // The mode switch is posted to the activity handler, so it runs after the current
            // touch event finishes; returning true consumes the tap in both modes.
            mActivity.m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeEditModeforPhone(true);
                }
            });
        }
        return true;
    }

    public boolean onDoubleTapConfirmed(View view, MotionEvent e) {
        return false;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ib_memo_close) {
            hide();
        } else if (v.getId() == R.id.ib_memo_done) {
            // Done saves first and then leaves edit mode; setEditable(false) is called here and in
            // onBackPressed because changeEditModeforPhone(false) leaves the field editable.
            setMemo();
            changeEditModeforPhone(false);
            mMemoContent.setEditable(false);
        }
    }

    @Override
    public void onSurfaceChanged(boolean landscape, int dxVector, int dyVector) {
        setMemoMaxHeight(dyVector);
    }

    private void changeEditModeforPhone(boolean bEdit) {
        mIsEditing = bEdit;

        // In edit mode the panel fills its parent, Done replaces Close, and focus and the soft
        // keyboard are requested on a later handler pass, after the layout change.
        if (bEdit == true) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
            params.height = LinearLayout.LayoutParams.FILL_PARENT;

            mMemoPanel.setLayoutParams(params);

            mBtnMemoClose.setVisibility(View.GONE);
            mBtnMemoDone.setVisibility(View.VISIBLE);
            mMemoContent.setEditable(true);

            mActivity.m_oHandler.post(new Runnable() {
                @Override
                public void run() {
                    mMemoContent.requestFocus();
                    if (null != mImm)
                        mImm.showSoftInput(mMemoContent, 0);
                }
            });
        }
        else {
            // Leaving edit mode restores the fixed panel_memo_height and hides the keyboard.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
            params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_memo_height);

            mMemoPanel.setLayoutParams(params);

            mBtnMemoClose.setVisibility(View.VISIBLE);
            mBtnMemoDone.setVisibility(View.GONE);

            if (null != mImm)
                mImm.hideSoftInputFromWindow(mMemoContent.getWindowToken(), 0);
        }
    }

    private void setMemo() {
        // Stores the field's plain string without styling spans, then passes the same annotation
        // object to the manager to persist the change.
        String htmlMemo = mMemoContent.getText().toString();
        annotation.setText(htmlMemo);
        annotationManager.updateAnnotation(annotation);
    }

    protected void setMemoMaxHeight(int dyVector) {
        // A Handler built here binds to the calling thread's looper, so the resize runs on a later
        // pass of that loop.
        Handler oHandler = new Handler();
        oHandler.post(new Runnable() {

            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMemoPanel.getLayoutParams();
                params.height = mActivity.getResources().getDimensionPixelSize(R.dimen.panel_memo_height);

                mMemoPanel.setLayoutParams(params);

                // The height comes only from resources: a 300 px panel with a 48 px title and a 16
                // px margin leaves 300 - 48 - 16 = 236 px for the content.
                int contentHeight = params.height - mMemoTitleHeight - mMemoContentTopBottomMargin;
                mMemoContent.setHeight(contentHeight);
            }
        });
    }

    protected void initSizeValue() {
        // Dimension resources are returned already converted to whole pixels for the current
        // display density.
        Resources res = mContext.getResources();

        mMarginBetweenMemoAndCell = res.getDimensionPixelSize(R.dimen.margin_between_memo_and_cell);

        mMarginTopWhenPositioning = res.getDimensionPixelSize(R.dimen.margin_top_when_memo_positioning);
        mMarginBottomWhenPositioning = res.getDimensionPixelSize(R.dimen.margin_bottom_when_memo_positioning);

        mColumnLettersHeight = res.getDimensionPixelSize(R.dimen.sheet_column_letters_height);

        mMemoTitleHeight = res.getDimensionPixelSize(R.dimen.memo_title_height);

        mMemoContentTopBottomMargin = res.getDimensionPixelSize(R.dimen.margin_top_bottom_of_memo_content);

        mMemoViewWidth = res.getDimensionPixelSize(R.dimen.memo_view_width);
    }

    public void onBackPressed() {
        // Back while editing saves and returns to read-only but keeps the panel open; a second
        // back hides it.
        if (mIsEditing) {
            setMemo();
            changeEditModeforPhone(false);
            mMemoContent.setEditable(false);
        } else {
            hide();
        }
    }
}
