/*
 * Builds and runs the slide thumbnail side panel of the slide editor. createView makes a
 * drag-and-drop list control, places it in a drawer inside the activity's left panel holder, and
 * wires a handle button that opens or closes the drawer. initListControl uses that list, so it
 * must run after createView; it picks the row layout and thumbnail height from the page direction
 * and attaches the adapter. The adapter draws each PageItem and sends taps and right-clicks to the
 * core's setDisplayPage. A key listener moves the selection with the D-pad, and drawer commands
 * are filtered and passed on to the base class.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.accessory.MouseHandler;
import com.privenex.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

public class UiSlideThumbnailPanel extends UiSlideThumbnailPanelBase implements View.OnClickListener, AbsListView.OnScrollListener, UDM.USER_DEFINE_MESSAGE, UiInlinePopupButton.IUiInlinePopupButtonClickListener, UiUnitView.OnCommandListener {

    boolean m_bUpdateSingleThumbnail = false;
    int m_nLastThumbnail = 1;
    /**
     * Set on a touch-down to the thumbnail view when the touch comes from a mouse, and cleared on
     * any other touch-down or on a cancel; the thumbnail click handler compares against it.
     */
    private View m_oMouseClickView = null;
    /**
     * Set when a D-pad up or down press is accepted and cleared when the delayed refresh ends, or
     * at once when no move is possible; while it is set, further up or down presses are consumed
     * and ignored.
     */
    private boolean m_bKeyProcessing = false;

    /**
     * Acts only when the list has a checked item; otherwise it returns false and the key is left
     * to the view's default handling. Key-up events and other keys go to the base listener.
     */
    private final ThumbnailKeyListener mListControlKeyListener = new ThumbnailKeyListener() {
        @Override
        public boolean onKey(View listView, int keyCode, KeyEvent event) {
            // Captured as final so the posted runnables use the index from press time; for
            // example, if index 3 is checked, DPAD_DOWN moves to 4 and DPAD_UP moves to 2.
            final int nSelectedIndex = m_oListControl.getCheckedItemPosition();
            if (0 <= nSelectedIndex) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if ( m_bKeyProcessing )
                            return true;

                        m_bKeyProcessing = true;
                        ALog.e("++ key down");

                        // The move is posted to the list view's queue, so it runs after the
                        // current key dispatch returns rather than inside it.
                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                int cnt = m_oListControl.getCount();

                                // Bounds check on the last row: with cnt 5 and index 4 there is no
                                // next slide, so only the flag is cleared and the next press is
                                // accepted.
                                if(nSelectedIndex < cnt -1 ) {
                                    //지연 추가함
                                    m_oListControl.scrollToPosition(nSelectedIndex + 1);
                                    m_oListControl.setItemChecked(nSelectedIndex + 1);
                                    // The list's checked row and the page shown by the core are
                                    // changed together so that they stay in step.
                                    m_oCoreInterface.setDisplayPage(nSelectedIndex + 1);

                                    Handler manager = new Handler();
                                    // After 300 ms the list scrolls to the same row again and the
                                    // adapter is refreshed so row checkboxes show the new checked
                                    // item; only then is the flag released.
                                    manager.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_oListControl.scrollToPosition(nSelectedIndex + 1);
                                            m_oAdapter.notifyDataSetChanged();
                                            m_bKeyProcessing = false;
                                        }
                                    }, 300);
                                } else
                                    m_bKeyProcessing = false;

                            }
                        });
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if ( m_bKeyProcessing )
                            return true;

                        m_bKeyProcessing = true;

                        listView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Index 0 has no previous slide, so it only releases the flag.
                                if(nSelectedIndex > 0 ) {
                                    m_oListControl.scrollToPosition(nSelectedIndex - 1);
                                    m_oListControl.setItemChecked(nSelectedIndex - 1);
                                    m_oCoreInterface.setDisplayPage(nSelectedIndex - 1);

                                    Handler manager = new Handler();
                                    manager.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            m_oListControl.scrollToPosition(nSelectedIndex - 1);
                                            m_oAdapter.notifyDataSetChanged();
                                            m_bKeyProcessing = false;
                                        }
                                    }, 300);
                                } else
                                    m_bKeyProcessing = false;

                            }
                        });
                        return true;
                    } else
                        return super.onKey(listView,keyCode,event);
                } else
                    return super.onKey(listView,keyCode,event);
            } else {
                // With no checked row there is nothing to move from, so the key is not consumed.
                return false;
            }
        }
    };

    public UiSlideThumbnailPanel(UxDocViewerBase activity) {
        super(activity);
    }

    @Override
    public void createView() {
        // The base createView runs first, then the list control, drawer and handle are built on
        // top of it.
        super.createView();

        m_oListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
        // The width always comes from the landscape width dimension; the height is chosen later in
        // initListControl from the page direction.
        mThumbnailWidth = (int) m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_width);
        m_oListControl.setDropListener(UiSlideThumbnailPanel.this);
        m_oListControl.setOnScrollListener(UiSlideThumbnailPanel.this);

        m_oListControl.getNativeView().setOnKeyListener(mListControlKeyListener);
        
        // Touches on the list go to m_oGestureDetector first and are consumed only when it reports
        // handling them; otherwise the list handles them as usual.
        m_oListControl.getNativeView().setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(m_oGestureDetector.onTouchEvent(event)){
                    return true;
                }
                return false;
            }
        });

        // Single choice keeps one checked row, which the key, click and right-click handlers read
        // as the current slide through getCheckedItemPosition.
        m_oListControl.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        m_oListControl.setDividerHeight(0);
        m_oListControl.setSelector(android.R.color.transparent);

        m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_slide_thumbnail);
        m_oDrawer.addComponent(R.id.holder_listcontrol_slide_thumbnail, m_oListControl);
        // Commands raised by the drawer arrive in this class's onCommand.
        m_oDrawer.registerCommandListener(this);

        m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(R.id.holder_panel_common_left);
        // Whatever the left holder contained is removed, so only this drawer fills it.
        m_oHolderLayout.removeAllViews();
        m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // show handle button
        ViewStub stubAdd = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle);

        // A ViewStub is replaced by its layout on the first inflate and can no longer be found
        // after that, so the null check stops a second call from inflating twice.
        if (stubAdd != null)
            stubAdd.inflate();

        mThumbHolderButtonInActivity = (Button) m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);
        // The first entry of the array sets the handle's starting background, and the array is
        // recycled right after reading. activityBgHandling later swaps the icon with the panel
        // state.
        TypedArray icons = m_oActivity.getResources().obtainTypedArray(R.array.slide_thumbnail_panel_btn);
        int iconId = icons.getResourceId(0, 0);
        icons.recycle();
        mThumbHolderButtonInActivity.setBackgroundResource(iconId);
        mThumbHolderButtonInActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer against its current visibility and tells the activity the
                // user's choice; the cast means this handle only works inside
                // UxSlideEditorActivity.
                boolean bOpen = !m_oDrawer.isVisible();
                setOpenOrClose(bOpen);
                ((UxSlideEditorActivity) m_oActivity).setVPanelShowByUser(bOpen);
            }
        });

        ViewStub stubHolder = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);

        if (stubHolder != null)
            stubHolder.inflate();

        LinearLayout objHolder = (LinearLayout) m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle_holder);

        objHolder.setVisibility(View.VISIBLE);

        // The upper and lower border layouts of the handle area are kept in a two-element array.
        mThumbHolderBorderInActivity = new LinearLayout[2];
        mThumbHolderBorderInActivity[0] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper);
        mThumbHolderBorderInActivity[1] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower);

        initDragAndDropAnimation();
    }

    @Override
    public void initListControl() {
        // The adapter is created only once, so later calls do nothing and the row layout and
        // height stay fixed by the page direction seen on the first call.
        if(m_oListControl.getCustomAdapter() == null) {

            // A direction of 0 selects the portrait (sero) height and row layout; any other value
            // selects the garo ones.
            if(m_oCoreInterface.getPPTPaperInfo().nPageDirection == 0) // Portrait
            {
                mThumbnailHeight = (int) m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_sero_height);

                m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_landscape_sero_listitem, m_oItems, m_oListControl);
            }
            else
            {
                mThumbnailHeight = (int) m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_garo_height);

                m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_landscape_garo_listitem, m_oItems, m_oListControl);
            }

            m_oListControl.setCustomAdapter(m_oAdapter);
            // The items are refreshed and the add-button layout is updated only after the adapter
            // is attached to the list.
            updateItems();

            updateAddButtonLayout();
        }
    }

    @Override
    public void setOpenOrClose(boolean bOpen) {
        // Before createView there is no drawer, so the request is dropped.
        if (m_oDrawer == null) {
            return;
        }
        // Close is sent only while the drawer is visible; open is sent whenever it is requested,
        // even if the drawer is already open.
        if (!bOpen && m_oDrawer.isVisible()) {
            m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelClose);
        } else if (bOpen) {
            m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelOpen);
        }
    }

    @Override
    protected void activityBgHandling(boolean isPanelShow) {
        super.activityBgHandling(isPanelShow);
        // An open panel shows the close icon on the handle and a closed one shows the open icon.
        if (isPanelShow) {
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_close);
        } else {
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_open);
        }
    }

    @Override
    public void show(boolean bShow) {
        super.show(bShow);
        // Hiding the panel while the drawer is open also closes the drawer, through onCommand with
        // a null source.
        if (false == bShow && true == m_oDrawer.isVisible()) {
            onCommand(null, UiEnum.EUnitCommand.eUC_LeftPanelClose);
        }
    }

    @Override
    public void onCommand(UiUnitView source, UiEnum.EUnitCommand cmd, Object... params) {
        // Open and close, plus the listed slide commands, go to the base class; frame attach and
        // detach are dropped, and any command not listed falls through with no effect.
        switch (cmd) {
            case eUC_LeftPanelOpen:
            case eUC_LeftPanelClose:
                super.onCommand(source, cmd, params);
                break;
            case eUC_FrameAttach:
            case eUC_FrameDetach:
                break;
            case eUc_SlideShow:
            case eUC_File_PptTypeIndex:
            case eUC_SlideTypeSelect:
            case eUC_ItemSelect:
            case eUC_SlideAddTypeSelect:
            case eUC_SlideInsertDismiss:
            case eUC_SlideAdd:
            case eUC_SlideDelete:
            case eUC_SlideDuplicate:
                super.onCommand(source, cmd, params);
                break;

        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * thumbnail listitem adapter
     */
    private class ThumbnailAdapter extends UiCustomAdapter<PageItem> {
        /**
         * m_nIndex, m_nX, m_nY and m_nRawY hold the slide index and coordinates of the last
         * thumbnail touch-down; m_oListAdapter points at this adapter so the anonymous listeners
         * can reach it.
         */
        private final Context m_oContext;
        int m_nIndex;
        int m_nX;
        int m_nY;
        int m_nRawY;
        ThumbnailAdapter m_oListAdapter = null;

        public ThumbnailAdapter(Context context, int resource, List<PageItem> objects, UiUnit_DndListControlBase dndOwner) {
            super(context, resource, objects, dndOwner);
            m_oContext = context;

            // Drag and Drop Feature
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted(true);
            m_oListAdapter = this;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The base getView supplies the row view, new or reused, and the code below fills it
            // in and re-attaches every listener, because a reused row may have held another slide.
            View v = super.getView(position, convertView, parent);
            final PageItem oItem = (PageItem) getItem(position);

            ImageView oThumbView = (ImageView) v.findViewById(R.id.slide_thumbnail_dndicon);

            // A slide without a thumbnail bitmap shows a placeholder drawable.
            if (oItem.getThumbnailBitmap() != null) {
                oThumbView.setImageBitmap(oItem.getThumbnailBitmap());
            } else {
                oThumbView.setImageResource(R.drawable.p7_ed_img_bi);
            }

            TextView oIndex = (TextView) v.findViewById(R.id.index_depth_2);
            // The label is 1-based: a slide with m_nIndex 0 shows "1".
            oIndex.setText(String.valueOf((oItem.m_nIndex + 1)));
            // The tag carries the PageItem, so the click, touch and right-click listeners read the
            // slide index from the view they receive.
            oThumbView.setTag(oItem);
            oThumbView.setFocusable(false);
            oThumbView.setClickable(true);

            CheckBox chkBox = (CheckBox)v.findViewById(R.id.thumbnail_checkbox);
            // The checkbox mirrors the list's checked state, which is why the key handler calls
            // notifyDataSetChanged after it moves the check.
            chkBox.setChecked(m_oDndOwner.isItemChecked(position));

            oThumbView.setContentDescription("slide" + String.valueOf(position + 1));

            FrameLayout oThumbIndi = (FrameLayout) v.findViewById(R.id.thumbnail_indicator_frame_bar);
            // The first row never shows the indicator bar; other rows show it only when the item's
            // indicator flag is set.
            if (position == 0) {
                oThumbIndi.setVisibility(View.GONE);
            } else {
                oThumbIndi.setVisibility( oItem.getIndicatorSelected() ? View.VISIBLE : View.GONE );
            }

            oThumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int nCurPos = m_oListControl.getCheckedItemPosition();
                    // A tap is ignored unless the list has a valid checked row.
                    if (!(0 <= nCurPos && nCurPos < m_oListAdapter.getCount()))
                        return;

                    m_oDndOwner.getNativeView().requestFocus();

                    int nCurPage = ((PageItem) m_oListAdapter.getItem(nCurPos)).m_nIndex;
                    int nSelectPage = ((PageItem) v.getTag()).m_nIndex;
                    // Only a tap on a different slide changes the displayed page, clears the
                    // drag-start flag and refreshes the ribbon state; a tap on the current slide
                    // changes nothing.
                    if (nCurPage != nSelectPage) {
                        m_oCoreInterface.setDisplayPage(nSelectPage);
                        m_oDndOwner.m_bIsStartDrag = false;
                        m_oActivity.getRibbonProvider().updateRibbonUnitState();
                    } else if(v.equals(m_oMouseClickView)) {
                    }
                }
            });

            oThumbView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records the touch-down position and slide index, and remembers the view only
                    // for mouse input. Returning false leaves the event unconsumed, so click and
                    // long-click still fire.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_nX = (int) event.getX();
                        m_nY = (int) event.getY();
                        m_nRawY = (int) event.getRawY();
                        m_nIndex = ((PageItem) v.getTag()).m_nIndex;

                       // mouse event.
                       if (event.getSource() == InputDevice.SOURCE_MOUSE)
                           m_oMouseClickView = v;
                       else
                           m_oMouseClickView = null;
                    } else  if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        m_oMouseClickView = null;
                    }
                    CoLog.d("", "DEBUG_-_-_ v onTouch x:" + m_nX + " y:" + m_nY + " xx:" + 0 + " yy:" + m_nRawY);

                    return false;
                }
            });

            // set mouse right button click listener for mouse input.
            m_oActivity.setOnMouseRightButtonClickListener(oThumbView,
                new MouseHandler.OnMouseRightButtonClickListener() {

                    @Override
                    public boolean onMouseRightButtonClick(View v, float x, float y) {
                        // A right-click on another slide selects it just as a tap does and also
                        // calls setCurrentIndex; the event is consumed in every case, even when no
                        // row is checked.
                        int nCurPos = m_oListControl.getCheckedItemPosition();
                        if (0 <= nCurPos) {
                            m_oDndOwner.getNativeView().requestFocus();
                            int nCurPage = ((PageItem) m_oListAdapter.getItem(nCurPos)).m_nIndex;
                            int nSelectPage = ((PageItem) v.getTag()).m_nIndex;
                            if (nCurPage != nSelectPage) {
                                m_oCoreInterface.setDisplayPage(nSelectPage);
                                m_oDndOwner.m_bIsStartDrag = false;
                                setCurrentIndex(nSelectPage, false);
                            }
                        }
                        else
                            return true;

                        return true;
                    }
                });

            oThumbView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CoLog.d("test", "onLongClick");
                    // Returning false leaves the long press unconsumed, so the view's other
                    // long-press handling still runs.
                    return false;
                }
            });

            boolean bIsSlideHide = oItem.m_bIsHide;
            ImageView oHiddenSlide = (ImageView) v.findViewById(R.id.hidden_slide);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between hidden and shown slides.
            oHiddenSlide.setVisibility(bIsSlideHide ? View.VISIBLE : View.INVISIBLE);

            // The move animation plays once and the flag is then cleared, so a later rebind of the
            // same item does not replay it.
            if (oItem.m_bMoved) {
                v.startAnimation(m_oSlideMoveAnimation);
                oItem.m_bMoved = false;
            }

            ImageView oHiddenSlideIcon = (ImageView) v.findViewById(R.id.transaction_icon);
            oHiddenSlideIcon.setVisibility(oItem.m_bTransition ? View.VISIBLE : View.INVISIBLE);

            return v;
        }
    }

    /**
     * The popup keeps the left edge of the anchor's parent, runs to the list's right edge, and
     * spans the anchor's height extended by 8dp above and below; for example, at density 2 a
     * button from 200 to 260 px gives a top of 184 and a bottom of 276.
     */
    @Override
    protected Rect getInlinePopupViewRect(View oAnchor) {

        // show area
        int nOffsetY = (int) EditorUtil.dipToPx(m_oActivity, 8);

        // get the boundary size of the listview
        Rect oVisibleRect = new Rect();
        m_oListControl.getNativeView().getGlobalVisibleRect(oVisibleRect);

        // get an anchor button
        Rect oBtnRect = new Rect();
        oAnchor.getGlobalVisibleRect(oBtnRect);

        // Define the boundary popup view
        Rect oPopupRect = new Rect();
        ((View) oAnchor.getParent()).getGlobalVisibleRect(oPopupRect);

        // Restructuring the Top & Bottom
        oPopupRect.top    = oBtnRect.top - nOffsetY;
        oPopupRect.bottom = oBtnRect.bottom + nOffsetY;
        oPopupRect.right = oVisibleRect.right;

        return oPopupRect;
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    protected void setSelectedItem(final int nSlideIndex) {
        super.setSelectedItem(nSlideIndex);
    }
    
}
