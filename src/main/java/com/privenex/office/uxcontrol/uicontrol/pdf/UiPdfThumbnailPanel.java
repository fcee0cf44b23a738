/*
 * Builds a left-side drawer that holds a drag-and-drop list of page thumbnails, puts it into the
 * activity's left holder, and adds a handle button that opens or closes the drawer. Each thumbnail
 * row is bound by the inner adapter, whose tap, mouse right-click and long-click handlers compare
 * the row's page with the list's checked row: a different page is shown through the core
 * interface, while a long press on the checked page starts a drag. The thumbnail touch listener
 * records the press position and whether the press came from a mouse, and the click and long-click
 * handlers read those values later. createView must run before show or activityBgHandling, because
 * both use fields that only createView assigns.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.accessory.MouseHandler;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.word.office.document.word.reader.R;

import java.util.List;

public class UiPdfThumbnailPanel extends UiPdfThumbnailPanelBase {

    public UiPdfThumbnailPanel(final UxDocViewerBase activity) {
        super(activity);
    }

    boolean m_bUpdateSingleThumbnail = false;
    int m_nLastThumbnail = 1;

    /**
     * The thumbnail last pressed by a mouse on ACTION_DOWN. It is cleared by a non-mouse press or
     * a cancel, and the click handler returns early when the clicked view is this one.
     */
    private View m_oMouseClickView = null;

    private boolean m_bKeyProcessing = false;

    @Override
    public void createView() {
        super.createView();

        mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_width);
        mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_sero_height);

        // The list control is created before the adapter because the adapter's constructor sets
        // drag and keyboard flags on it as its drag-and-drop owner.
        m_oListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
        m_oAdapter	= new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_landscape_sero_listitem, m_oItems, m_oListControl);
        m_oListControl.setCustomAdapter(m_oAdapter);
        m_oListControl.setOnScrollListener(UiPdfThumbnailPanel.this);

        // The gesture detector sees every touch first; returning false when it does not consume
        // the event lets the list scroll and select as usual.
        m_oListControl.getNativeView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(m_oGestureDetector.onTouchEvent(event))
                    return true;
                else
                    return false;
             }
        });

        // Single choice keeps at most one checked row, which every thumbnail handler reads through
        // getCheckedItemPosition (-1 when none).
        m_oListControl.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Transcript mode 1 is TRANSCRIPT_MODE_NORMAL: the list scrolls to new items only when it
        // is already at the bottom.
        m_oListControl.setTranscriptMode(1);
        m_oListControl.setDividerHeight(0);
        m_oListControl.setSelector(android.R.color.transparent);

        m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_slide_thumbnail);
        m_oDrawer.addComponent(R.id.holder_listcontrol_slide_thumbnail,	m_oListControl);
        m_oDrawer.registerCommandListener(UiPdfThumbnailPanel.this);

        FrameLayout holderLayout = new FrameLayout(m_oActivity);
        holderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        m_oHolderLayout = (LinearLayout)m_oActivity.findViewById(R.id.holder_panel_common_left);
        // Clearing the holder first leaves the drawer as its only child.
        m_oHolderLayout.removeAllViews();
        m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ViewStub btnStub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle);
        // After inflation a ViewStub leaves the hierarchy and findViewById returns null, so the
        // button is inflated only once.
        if ( btnStub != null ) {
            btnStub.inflate();
        }
        mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);

        TypedArray ta = m_oActivity.getResources().obtainTypedArray(R.array.slide_thumbnail_panel_btn);
        // The first entry of the array is the button background; a missing entry yields 0, which
        // clears the background.
        int btnId = ta.getResourceId(0, 0);
        ta.recycle();
        mThumbHolderButtonInActivity.setBackgroundResource(btnId);
        mThumbHolderButtonInActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent is the inverse of the drawer's current visibility, so each tap
				// toggles it.
				boolean bOpenIntend = !m_oDrawer.isVisible();
				setOpenOrClose(bOpenIntend);
			}
		});

        ViewStub holderStub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);
        if ( holderStub != null ) {
            holderStub.inflate();
        }
        ((LinearLayout)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle_holder)).setVisibility(View.VISIBLE);

            mThumbHolderBorderInActivity = new LinearLayout[]{(LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper),
                                                              (LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower)};
    }

    @Override
    public void setOpenOrClose(boolean bOpenIntend) {
        // Calls made before createView has assigned the drawer do nothing.
        if (m_oDrawer == null)
            return;

        // Close is sent only while the drawer is visible, but open is sent on every request;
        // bOpenIntend=false with the drawer hidden does nothing.
        if (!bOpenIntend && m_oDrawer.isVisible())
            m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelClose);
        else if (bOpenIntend)
            m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelOpen);
    }

    @Override
    protected void activityBgHandling(boolean bShow) {
        super.activityBgHandling(bShow);

        // The handle shows the close image while the panel is shown and the open image otherwise.
        if (bShow)
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_close);
        else
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_open);
    }

    @Override
    public void show(boolean bShow) {
        super.show(bShow);

        // Hiding the panel while the drawer is open sends a close command with no sender, which
        // onCommand passes to the base class.
        if ( !bShow && m_oDrawer.isVisible() )
            onCommand(null, EUnitCommand.eUC_LeftPanelClose);
    }

    @Override
    public void onCommand(UiUnitView oSender, EUnitCommand eCommand, Object...aoArgs) {

        // Only the listed commands reach the base class; any other command is ignored here.
        switch (eCommand) {
            case eUC_ItemSelect:
            case eUC_LeftPanelOpen:
            case eUC_LeftPanelClose:
            case eUC_SlideTypeSelect:
            case eUC_File_PptTypeIndex:
            case eUC_SlideAddTypeSelect:
            case eUC_SlideInsertDismiss:
            case eUC_SlideAdd:
            case eUC_SlideDelete:
            case eUC_SlideDuplicate:
            case eUc_SlideShow:
                super.onCommand(oSender, eCommand, aoArgs);
                break;
            default:
               break;
        }
    }

    @Override
    protected void setSelectedItem(final int nPageNum) {
        int nPageIndex = nPageNum;

        super.setSelectedItem(nPageIndex);
    }

    public void showTransitionIcon() {
        // Rebinding the visible rows runs getView again, which refreshes each row's indicator and
        // transition icon.
        m_oAdapter.notifyDataSetChanged();
    }

    // 가로보기 모드의 Adapter.
    private class ThumbnailAdapter extends UiCustomAdapter<PageItem> {
        /**
         * The press position and page index recorded on ACTION_DOWN, used by the long-click
         * handler to build a fake down event.
         */
        int m_nX;
        int m_nY;
        int m_nRawY;
        int m_nIndex;
        private final Context m_oContext;
        /**
         * Refers to the adapter from inside the anonymous listeners, where this would mean the
         * listener.
         */
        ThumbnailAdapter m_oListAdapter = null;

        public ThumbnailAdapter(Context context, final int resource, List<PageItem> objects, UiUnit_DndListControlBase oDndOwner) {
            super(context, resource, objects, oDndOwner);
            m_oContext = context;
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted(true);
            m_oListAdapter = this;
        }

        @Override
        public View getView(final int nPosition, final View oConvertView, ViewGroup oParent) {
            // The base class inflates or reuses the row; the code below only fills its child
            // views.
            View oResult = super.getView(nPosition, oConvertView, oParent);

            final PageItem pi = (PageItem)getItem(nPosition);

            ImageView thumbnail = (ImageView)oResult.findViewById(R.id.slide_thumbnail_dndicon);
            // Without a bitmap, a centred placeholder image is shown.
            if ( pi.getThumbnailBitmap() != null ) {
                thumbnail.setImageBitmap(pi.getThumbnailBitmap());
                thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                thumbnail.setImageResource(R.drawable.p7_ed_img_bi);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER);
            }

            ((TextView)oResult.findViewById(R.id.index_depth_2)).setText(String.valueOf(pi.m_nIndex+1));

            // Every listener reads the page from this tag instead of nPosition, so a recycled row
            // reports the item it is bound to now.
            thumbnail.setTag(pi);
            thumbnail.setFocusable(false);
            thumbnail.setClickable(true);

            thumbnail.setContentDescription("slide" + String.valueOf(nPosition+1));
            FrameLayout TransItycView = (FrameLayout)oResult.findViewById(R.id.thumbnail_indicator_frame_bar);
            // The first row never shows the indicator; the other rows follow getIndicatorSelected.
            if( nPosition == 0 )    TransItycView.setVisibility(View.GONE);
            else                            TransItycView.setVisibility(pi.getIndicatorSelected()?View.VISIBLE:View.GONE);

            thumbnail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With nothing checked the tap is ignored. If the checked row holds page 2 and
                    // page 5 is tapped, setDisplayPage(5) runs and any pending drag is cancelled.
                    int selPos = m_oListControl.getCheckedItemPosition();
                    if (selPos < 0) return;
                    m_oDndOwner.getNativeView().requestFocus();
                    PageItem listViewSelItem = (PageItem)m_oListAdapter.getItem(selPos);
                    int listViewSelIndex = listViewSelItem.m_nIndex;
                    int blockViewSelIndex = ((PageItem)v.getTag()).m_nIndex;

                    if(listViewSelIndex != blockViewSelIndex) {
                        m_oCoreInterface.setDisplayPage(blockViewSelIndex);
                        m_oDndOwner.m_bIsStartDrag = false;
                    } else {
                        // A tap on the already-checked page ends here when the press came from a
                        // mouse.
                        if( v.equals(m_oMouseClickView) ) {
                            return;
                        }
                        m_oListControl.getCheckedItemPosition();
                    }
                }
            });

            thumbnail.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false below leaves the event unconsumed, so click and long-click
                    // detection still run on this view.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_nX = (int)event.getX();
                        m_nY = (int)event.getY();
                        m_nRawY = (int)event.getRawY();
                        m_nIndex = ((PageItem)v.getTag()).m_nIndex;

                        // Only a source exactly equal to SOURCE_MOUSE counts as a mouse press.
                        if( event.getSource() == InputDevice.SOURCE_MOUSE ) {
                            m_oMouseClickView = v;
                        }else {
                            m_oMouseClickView = null;
                        }
                    }else if(event.getAction()==MotionEvent.ACTION_CANCEL) {
                        m_oMouseClickView = null;
                    }
                    CoLog.d("", "DEBUG_-_-_ v onTouch x:"+m_nX + " y:"+m_nY+" xx:"+0+" yy:"+m_nRawY );
                    return false;
                }
            });

            m_oActivity.setOnMouseRightButtonClickListener(thumbnail, new MouseHandler.OnMouseRightButtonClickListener() {
                @Override
                public boolean onMouseRightButtonClick( View v, float x, float y) {
                    // Works like the tap handler but also updates the current index without extra
                    // handling (false). It reports the right-click as handled even when nothing is
                    // checked.
                    int selPos = m_oListControl.getCheckedItemPosition();
                    if (selPos < 0) return true;
                    m_oDndOwner.getNativeView().requestFocus();
                    PageItem listViewSelItem = (PageItem)m_oListAdapter.getItem(selPos);
                    int listViewSelIndex = listViewSelItem.m_nIndex;
                    int blockViewSelIndex = ((PageItem)v.getTag()).m_nIndex;

                    if(listViewSelIndex != blockViewSelIndex) {
                        m_oCoreInterface.setDisplayPage(blockViewSelIndex);
                        m_oDndOwner.m_bIsStartDrag = false;
                        setCurrentIndex(blockViewSelIndex, false);
                    }

                    return true;
                }
            });

            thumbnail.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CoLog.d("test", "onLongClick");
                    // Long presses act only in view mode 0; in other modes the press is left to
                    // other handlers.
                    if(m_oActivity.getViewMode() != 0)
                        return false;
                    // Like the click and right-click handlers, a long click with nothing checked
                    // is ignored.
                    int selPos = m_oListControl.getCheckedItemPosition();
                    if (selPos < 0) return false;
                    int listViewSelIndex = ((PageItem)m_oListAdapter.getItem(selPos)).m_nIndex;
                    int blockViewSelIndex = ((PageItem)v.getTag()).m_nIndex;

                    // On a different page, the checked page and then the pressed page are
                    // displayed in turn. On the checked page, a fake ACTION_DOWN is built from the
                    // recorded press (raw x passed as 0) and the drag is marked as started.
                    if(listViewSelIndex != blockViewSelIndex)
                    {
                        m_oCoreInterface.setDisplayPage(listViewSelIndex);
                        m_oCoreInterface.setDisplayPage(blockViewSelIndex);
                    }
                    else
                    {
                        CoLog.d("", "DEBUG_-_-_ v onLongClick x:"+m_nX + " y:"+m_nY+" xx:"+0+" yy:"+m_nRawY );
                        m_oDndOwner.onFakeInterceptTouchEvent(MotionEvent.ACTION_DOWN, m_nX, m_nY, 0, m_nRawY, m_nIndex );
                        m_oDndOwner.m_bIsStartDrag = true;
                    }

                    return false;
                }
            });

            // m_bIsHide shows the hidden marker; INVISIBLE keeps its layout space so the row does
            // not shift.
            boolean bVisible = pi.m_bIsHide;
            ImageView oImageView = (ImageView)oResult.findViewById(R.id.hidden_slide);
            oImageView.setVisibility(bVisible?View.VISIBLE:View.INVISIBLE);

            // The moved flag is cleared once the row has been bound.
            if ( pi.m_bMoved ) {
                pi.m_bMoved = false;
            }

            // The effect lookup is 1-based (m_nIndex+1); an effect type of 0 hides the transition
            // icon.
            int EffectIndex = m_oCoreInterface.getSlideShowEffect(pi.m_nIndex+1).nEffectType;

            ImageView ImageView = (ImageView)oResult.findViewById(R.id.transaction_icon);
            ImageView.setVisibility(EffectIndex==0?View.INVISIBLE:View.VISIBLE);

            return oResult;
        }
    }
}
