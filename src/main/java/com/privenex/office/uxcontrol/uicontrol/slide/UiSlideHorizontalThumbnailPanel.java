/*
 * Builds and drives a horizontal strip of slide thumbnails docked in the activity's bottom holder,
 * with a handle button that opens and closes it. createView builds the drag-and-drop list control
 * and the drawer, inflates the handle and border stubs, and hooks touch, key, scroll and drop
 * listeners. initListControl then picks the thumbnail size, item layout and panel height from the
 * document's page direction and attaches the adapter; it does this only once. Thumbnail taps and
 * left/right keys change the displayed page through the core interface. onCommand passes only
 * selection, panel and slide add/delete/duplicate/show commands on to the base class.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndHorizontalListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

public class UiSlideHorizontalThumbnailPanel extends UiSlideThumbnailPanelBase implements View.OnClickListener, UDM.USER_DEFINE_MESSAGE, UiUnitView.OnCommandListener, UiUnit_DndListControlBase.DropListener
{
	private static final String LOG_CAT_TAG = "UiSlideHorizontalThumbnailPanel";
	/**
	 * Read from the document's paper info in initListControl; 0 takes the first sizing branch, and
	 * every other value takes the second.
	 */
	private int mPageDirection;
	/**
	 * When true, the next thumbnail tap is swallowed and the flag is cleared.
	 */
	boolean m_bLongClick = false;
	public UiSlideHorizontalThumbnailPanel(UxDocViewerBase docViewer)
	{
		super(docViewer);
	}

	@Override
	public void createView()
	{
		super.createView();
		// The list control is built before the drawer because the drawer's addComponent places it
		// into the drawer layout.
		m_oListControl = new UiUnit_DndHorizontalListControl(m_oActivity, 0, null);
		m_oListControl.setDropListener(this);
		m_oListControl.setOnScrollListener(this);
		m_oListControl.getNativeView().setOnKeyListener(mListControlKeyListener);
		m_oListControl.getNativeView().setOnTouchListener(new View.OnTouchListener() {				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The base gesture detector sees each touch first; returning false when it does
				// not consume the event leaves normal list scrolling and dragging intact.
				if(m_oGestureDetector.onTouchEvent(event)) {					
					return true;
				}
				return false;
			}
		});
		// Focusable so the key listener receives D-pad events.
		m_oListControl.getNativeView().setFocusable(true);
		m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_slide_portrait_thumbnail);

		m_oDrawer.addComponent(R.id.holder_listcontrol_slide_portrait_thumbnail, m_oListControl);
		m_oDrawer.registerCommandListener(this);
		m_oHolderLayout = (LinearLayout)m_oActivity.findViewById(R.id.holder_panel_common_bottom);
		// Clears whatever the shared bottom holder contained, so this drawer is its only child.
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_horizontal_thumbnailview_handle);
		// After the first inflate the stub is replaced and the lookup returns null, so a repeated
		// createView skips inflation and simply finds the existing button.
		if(stub!=null)
		{
			stub.inflate();
		}
		mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById(R.id.holder_button_horizontal_thumbnailview_handle);

		TypedArray typedArray = m_oActivity.getResources().obtainTypedArray(R.array.slide_thumbnail_panel_horizontal_btn);
		// Only the first entry of the array is used, as the handle's initial background.
		final int indexNormal = typedArray.getResourceId(0,0);
		typedArray.recycle();
		mThumbHolderButtonInActivity.setBackgroundResource(indexNormal);
		mThumbHolderButtonInActivity.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Toggles relative to the drawer's current visibility and records the user's
				// choice; the cast requires the hosting activity to be UxSlideEditorActivity.
				boolean bShow = !m_oDrawer.isVisible();
				setOpenOrClose(bShow);
				((UxSlideEditorActivity)m_oActivity).setHPanelShowByUser(bShow);
			}
		});

		ViewStub holderStub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_horizontal_thumbnailview_handle_holder);
		if(holderStub!=null){
			holderStub.inflate();
		}

		mThumbHolderBorderInActivity = new LinearLayout[2];
		mThumbHolderBorderInActivity[0] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper);
		mThumbHolderBorderInActivity[1] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower);
		// Called last, after the list control and both border layouts are in place.
		initDragAndDropAnimation();
	}

	@Override
	public void initListControl()
	{
		// Once an adapter is attached, later calls return here, so sizes and the adapter are set a
		// single time per list control.
		if(m_oListControl.getCustomAdapter() != null)
			return;

		// These params are LinearLayout.LayoutParams because createView added the drawer view to a
		// LinearLayout holder with that type.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_oDrawer.getNativeView().getLayoutParams();
		mPageDirection = m_oCoreInterface.getPPTPaperInfo().nPageDirection;

		if(mPageDirection == 0)	// 세로
		{			
			LinearLayout holderListControl = (LinearLayout)m_oActivity.findViewById(R.id.holder_listcontrol_slide_portrait_thumbnail);
			LinearLayout.LayoutParams holderListControlLayoutParam = (LinearLayout.LayoutParams)holderListControl.getLayoutParams();
			// Only the page direction 0 branch resizes the inner list holder. getDimension gives a
			// float that the cast truncates, while the thumbnail sizes come rounded from
			// getDimensionPixelSize.
			int Height = (int)m_oActivity.getResources().getDimension(R.dimen.slide_thumbnail_portrait_sero_panel_height);
			holderListControlLayoutParam.height = Height;
			holderListControl.setLayoutParams(holderListControlLayoutParam);
			mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_image_portrait_sero_width);
			mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_image_portrait_sero_height);

			m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_portrait_sero_listitem, m_oItems, m_oListControl);
			// Phones and tablets use separate panel-height resources.
			if(DeviceUtil.isPhone(m_oActivity)) {
				params.height = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_sero_panel_phone_height);
			} else {
				params.height = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_sero_panel_height);				
			}			
		} else {		
			mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_image_garo_width);
			mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_image_garo_height);

			m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_portrait_garo_listitem, m_oItems, m_oListControl);
			if(DeviceUtil.isPhone(m_oActivity)) {
				params.height = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_garo_panel_phone_height);
			} else {
				params.height = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_portrait_garo_panel_height);				
			}									
		}

		// The height chosen above takes effect only here. The adapter is then attached, filled by
		// updateItems, and the add-button layout is refreshed.
		m_oDrawer.getNativeView().setLayoutParams(params);
		m_oListControl.setCustomAdapter(m_oAdapter);
		updateItems();
		updateAddButtonLayout();
	}	

	@Override
	public void setOpenOrClose(boolean bShow)
	{
		if(m_oDrawer == null)
			return;

		// Close is sent only when the drawer is visible; open is sent whenever bShow is true, even
		// if the drawer is already open.
		if(!bShow && m_oDrawer.isVisible()) {			//Slide Panel Hide
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelClose);
		}
		else if (bShow){						//Slide Panel Show
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelOpen);
		}
	}

	@Override
	protected void activityBgHandling(boolean bShow)
	{
		super.activityBgHandling(bShow);

		// While the panel is shown the handle uses the close image, and while it is hidden it uses
		// the open image.
		if(bShow)
			mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_close);
		else
			mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_open);
	}

	@Override
	public void show(boolean bShow)
	{
		super.show(bShow);
		// Hiding the panel with the drawer open routes a close command through onCommand, which
		// forwards it to the base class.
		if( bShow == false && m_oDrawer.isVisible())
		{
			onCommand(null, UiEnum.EUnitCommand.eUC_BottomPanelClose);
		}
	}

	// Horizontal Slide List의 Item 선택 등 패널 관련 Event만 상위로 전달
	@Override
	public void onCommand(UiUnitView oSender, UiEnum.EUnitCommand eCommand, Object... oParams)
	{
		// Listed commands go to the base class; every other command is dropped.
		switch(eCommand)
		{
			case eUC_ItemSelect :
			case eUC_BottomPanelOpen :
			case eUC_BottomPanelClose :
			case eUC_SlideTypeSelect :
			case eUC_File_PptTypeIndex :
			case eUC_SlideAddTypeSelect :
			case eUC_SlideInsertDismiss :
			
			case eUC_SlideAdd :
			case eUC_SlideDelete :
			case eUC_SlideDuplicate :
			case eUc_SlideShow :
				super.onCommand(oSender, eCommand, oParams);
				break;
			default:
				break;
		}
	}

	/**
	 * 가로 인라인 팝업을 화면에 뿌려줄 위치를 사용자 정의할 수 있다.
	 * 디폴트로 할 경우, 앵커의 아래쪽에 뜨기 때문에 썸네일 리스트를 가릴 가능성이 있다.
	 * @param view
	 * @return (RECT 구조체 - 좌상단, 우하단)
	 */
	@Override
	protected Rect getInlinePopupViewRect(View view)
	{
		// 슬라이드 뷰에 대한 절대좌표(좌상단, 우하단) 를 구함.
		Rect listContentArea = new Rect();
		view.getGlobalVisibleRect(listContentArea);

		// 슬라이드 뷰 부모(상위 컨테이너 그룹) 의 절대좌표(좌상단, 우하단) 를 구함.
		Rect parentViewArea = new Rect();
		View parentView = (View)view.getParent();
		parentView.getGlobalVisibleRect(parentViewArea);

		// 상단은 선택된 썸네일 위쪽으로 20dp 올린 위치로 재정의.
		parentViewArea.top = listContentArea.top - (int)EditorUtil.dipToPx(m_oActivity, 20);
		parentViewArea.bottom = listContentArea.bottom;	// 아래쪽은 선택된 썸네일 레이아웃의 가장 아래쪽이다.
		parentViewArea.right = listContentArea.right;

		// Example: a thumbnail visible from y 500 to 620, with 20 dp being 40 px, gives top 460
		// and bottom 620. Right becomes the thumbnail's right edge, and left stays at the parent's
		// left edge.
		return parentViewArea;
	}

	@Override
	protected void setSelectedItem(int nSelected)
	{
		super.setSelectedItem(nSelected);
	}

	@Override
	public void onClick(View view)
	{
		
	}
	
	public void showTransitionIcon() {
		// Rebinding every item makes each transition icon re-read its item's m_bTransition flag.
		m_oAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Renders each PageItem as a thumbnail cell and turns on long-click dragging and keyboard
	 * events on the owning drag-and-drop list. m_oListAdapter points back to this adapter so the
	 * anonymous listeners can reach it.
	 */
	private class ThumbnailAdapter extends UiCustomAdapter<PageItem>
	{
		ThumbnailAdapter m_oListAdapter = null;
		private final Context m_oContext;
		public ThumbnailAdapter(Context context, int nResId, List<PageItem> oItems, UiUnit_DndListControlBase control)
		{
			super(context, nResId, oItems, control);
			m_oContext = context;
			m_oDndOwner.m_bIsActiveLongClickDrag = true;
			m_oDndOwner.setKeyboardEventAccepted(true);
			m_oListAdapter = this;
		}

		/**
		 * Position and page index of the latest ACTION_DOWN on a thumbnail, overwritten by the
		 * touch listener on each press.
		 */
		int m_nX;
		int m_nY;
		int m_nRawX;
		int m_nRawY;
		int m_nIndex;
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final View oListItem = super.getView(position, convertView, parent);
			final PageItem oItem = getItem(position);

			ImageView oDndIcon = (ImageView) oListItem.findViewById(R.id.slide_thumbnail_dndicon);

			// Items without a rendered bitmap show a placeholder image.
			if (oItem.getThumbnailBitmap() != null)
			{
				oDndIcon.setImageBitmap(oItem.getThumbnailBitmap());
			} else
			{
				oDndIcon.setImageResource(R.drawable.p7_ed_img_bi);
			}

			TextView oIdxText = (TextView) oListItem.findViewById(R.id.index_depth_2);
			// The label is one-based: an item with m_nIndex 0 shows "1".
			oIdxText.setText(String.valueOf(oItem.m_nIndex + 1));

			// The tag carries the item, so the listeners below read the page index from the tapped
			// view.
			oDndIcon.setTag(oItem);
			oDndIcon.setFocusable(false);
			oDndIcon.setClickable(true);

			CheckBox oCheckbox = (CheckBox) oListItem.findViewById(R.id.thumbnail_checkbox);
			oCheckbox.setChecked( m_oDndOwner.isItemChecked(position));
			
			oDndIcon.setContentDescription("slide" + String.valueOf(position + 1));
			
			FrameLayout indicator = (FrameLayout) oListItem.findViewById(R.id.thumbnail_indicator_frame_bar);
			
			// The first cell never shows the indicator bar, whatever its flag says.
			if (position == 0) {				
				indicator.setVisibility(View.GONE);
			}
			else
			{
				indicator.setVisibility((oItem.getIndicatorSelected()) ? View.VISIBLE : View.GONE);
			}
			


			oDndIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// A tap is ignored when no valid item is checked or the tapped page is already
					// the checked one. Otherwise it displays the tapped page, clears the
					// drag-start flag and refreshes the ribbon state.
					if (m_bLongClick) {
						m_bLongClick = false;
						return;
					}

					int ncurIndex = m_oListControl.getCheckedItemPosition();

					if(ncurIndex < 0 || ncurIndex >= m_oListAdapter.getCount())
					{
						return;
					}

					m_oDndOwner.getNativeView().requestFocus();
					PageItem preitem = m_oListAdapter.getItem(ncurIndex);
					int nPrePageNumber = preitem.m_nIndex;

					int nIndex = ((PageItem) view.getTag()).m_nIndex;
					
					if(nPrePageNumber == nIndex)
					{
						return;
					}

					m_oCoreInterface.setDisplayPage(nIndex);
					m_oDndOwner.m_bIsStartDrag = false;
					m_oActivity.getRibbonProvider().updateRibbonUnitState();
				}
			});
			
			oDndIcon.setOnTouchListener(new View.OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {										
					
					// Only records coordinates; returning false lets click and long-click handling
					// continue.
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						
						m_nX = (int) event.getX();
						m_nY = (int) event.getY();
						m_nRawX = (int) event.getRawX();
						m_nRawY = (int) event.getRawY();
						m_nIndex = ((PageItem) v.getTag()).m_nIndex;
						
						
						CoLog.d("", "DEBUG_-_-_ h onTouch x:" + m_nX + " y:" + m_nY + " xx:" + m_nRawX + " yy:" + m_nRawY);
					}
					return false;
				}
			});
			
			oDndIcon.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves the long press unconsumed by this listener.
					return false;
				}
			});
			
			boolean bIsHide = oItem.m_bIsHide;
			ImageView oHiddenImage = (ImageView) oListItem.findViewById(R.id.hidden_slide);
			oHiddenImage.setVisibility((bIsHide) ? View.VISIBLE : View.INVISIBLE);
			
			// The move animation plays once, then the flag is cleared so that rebinding does not
			// replay it.
			if(oItem.m_bMoved){
				oListItem.startAnimation(m_oSlideMoveAnimation);
				oItem.m_bMoved = false;
			}			
			
			ImageView transactionIcon = (ImageView)oListItem.findViewById(R.id.transaction_icon);
			transactionIcon.setVisibility((oItem.m_bTransition) ? View.VISIBLE : View.INVISIBLE);
			return oListItem;
		}
	}
	
	public UiSlideThumbnailPanelBase.ThumbnailKeyListener mListControlKeyListener = new UiSlideThumbnailPanelBase.ThumbnailKeyListener()
	{
		@Override
		public boolean onKey(final View view, int keyCode, KeyEvent event)
		{
			// With no checked item, no key is handled here.
			final int nSelectedIndex = m_oListControl.getCheckedItemPosition();
			if (nSelectedIndex < 0)
				return false;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				switch (keyCode)
				{
					// Up and down are consumed so they have no effect on this horizontal strip.
					case KeyEvent.KEYCODE_DPAD_UP: // Fall-through
					case KeyEvent.KEYCODE_DPAD_DOWN:
					{
						return true;
					}
					case KeyEvent.KEYCODE_DPAD_LEFT:
					{
						// The work is posted to run after the current event. The checked list
						// position doubles as the page number: from 3 it checks and displays 2,
						// then 300 ms later scrolls to 2 again and rebinds. At 0 nothing changes,
						// but the key is still consumed.
						view.post(new Runnable()
						{
							@Override
							public void run()
							{
								if(nSelectedIndex > 0) {
									m_oListControl.scrollToPosition(nSelectedIndex -1);
									m_oListControl.setItemChecked(nSelectedIndex -1);
									m_oCoreInterface.setDisplayPage(nSelectedIndex -1);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											m_oListControl.scrollToPosition(nSelectedIndex - 1);
											m_oAdapter.notifyDataSetChanged();
										}
									}, 300);
								}
							}
						});

						return true;
					}
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					{
						view.post(new Runnable()
						{
							@Override
							public void run()
							{
								int nCount = m_oListControl.getCount();
								// With 10 items, index 9 is the last, so pressing right there
								// changes nothing but is still consumed.
								if(nSelectedIndex < nCount -1) {
									m_oListControl.scrollToPosition(nSelectedIndex + 1);
									m_oListControl.setItemChecked(nSelectedIndex + 1);
									m_oCoreInterface.setDisplayPage(nSelectedIndex + 1);

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											m_oListControl.scrollToPosition(nSelectedIndex + 1);
											m_oAdapter.notifyDataSetChanged();
										}
									}, 300);
								}
							}
						});

						return true;
					}
					default:
						return false;
				}
			}
			// Key events other than ACTION_DOWN fall through to the base listener.
			return super.onKey(view, keyCode, event);
		}


	};

}
