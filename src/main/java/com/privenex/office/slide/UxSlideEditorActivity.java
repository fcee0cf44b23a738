/*
 * Runs the slide-editing screen. It plugs the slide engine callbacks and gesture detectors into
 * the shared document editor base, and keeps two lazily built thumbnail panels in step with the
 * engine's current page, the orientation, the soft keyboard and the slide note: a vertical one
 * looked up in landscape and a horizontal one in portrait. Engine events arrive as handler
 * messages in handleMessage, which turns the 1-based page numbers in message bundles into 0-based
 * panel indexes and refreshes thumbnails, hidden-slide marks and the note. Edits and redraws queue
 * one debounced thumbnail refresh for the current page. Slide shows, previews and background color
 * picks run as child activities whose results come back by request code through onActivityResult.
 * The last viewed slide survives activity recreation through the saved state and is reapplied once
 * loading completes.
 */
package com.privenex.office.slide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnScrollListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSlideGestureDetector;
import com.privenex.office.gesture.UxSlideViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.Words;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideCreateDialog;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideHorizontalThumbnailPanel;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideNote;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanel;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UxSlideEditorActivity extends UxDocEditorBase implements View.OnFocusChangeListener, UDM.USER_DEFINE_MESSAGE, OnScrollListener, UxSurfaceView.OnSurfaceChangedListener, com.privenex.office.evengine.E.EV_VIEW_MODE, UiSlideNote.UiSlideNodeListener, UiSlideThumbnailPanelBase.OnSlideThumbnailPanelListener{
	
	private static final String LOG_CAT_TAG 							= "UxSlideEditorActivity";																						
	/**
	 * Slide-specific engine callback object, created in onCreate and also stored as the base class
	 * editor callback; setEvListener registers it with the engine twice, in the second and fourth
	 * listener slots.
	 */
	private ICoSlideEditorCB m_oSlideCB									= null;
	private boolean mIsPausedByOnBackPressed = false;
	private final boolean mIsPausedByDontSave = false;
	/**
	 * Mode values accepted by playSlideShow: FIRST starts the show from slide 1 and CURRENT from
	 * the current slide, unless a saved last-viewed page overrides both in onLaunchSlideShow.
	 */
	public static final int FIRST = 0;
	public static final int CURRENT = 1;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// HDMI
	private static final String ACTION_HDMI_PLUGGED 						= "android.intent.action.HDMI_PLUGGED";
	private static final String ACTION_WIFI_DISPLAY 						= "android.intent.action.WIFI_DISPLAY";
	
	/**
	 * Each row is {bit flag, width, height}. The WIFI display handler matches the flag against the
	 * broadcast's resolution bit mask and picks a row index. Row 0 is the zero-size baseline that
	 * the search starts from, and it is never matched itself.
	 */
	public static final int[][] ExternalDisplayResolution = {
	        {0x0000, 0,0},			// EXTERNAL_DISPLAY_RESOLUTION_UNKOWN
	    	{0x0001, 640,480},
	        {0x0002, 720,480},
	        {0x0004, 720,576},
	        {0x0008, 1280,720},
	        {0x0010, 1920,1080},
	        {0x0020, 800,600},
	        {0x0040, 1024,768},
	        {0x0080, 1152,864},
	        {0x0100, 1280,768},
	        {0x0200, 1280,800},
	        {0x0400, 1360,768},
	        {0x0800, 1366,768},
	        {0x1000, 1280,1024},
	        {0x2000, 1400,1050},
	        {0x4000, 1400, 900},
	        {0x8000, 1600, 900},
	        {0x10000, 1600, 1200},
	        {0x20000, 1680, 1024},
	        {0x40000, 1680, 1050},
	        {0x80000, 1920, 1200},
	        {0x100000, 800, 480},
	        {0x200000, 854, 480},
	        {0x400000, 864, 480},
	        {0x800000, 640, 360}
	    };
	/**
	 * Set by the HDMI broadcast branch: a fixed non-zero value while the plugged extra is true,
	 * and 0 once it is reported false.
	 */
	private int mHDMIResolution = 0;
	/**
	 * Row index into ExternalDisplayResolution of the best WIFI display mode offered; 0 means not
	 * connected or no matching mode.
	 */
	private int mWIFIDisplayResolution = 0;
	
	// tracks HDMI / WIFI display connection and picks the largest offered resolution
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the two display actions are handled; any other action leaves both resolution
			// fields unchanged.
			String action = intent.getAction();
			if (ACTION_HDMI_PLUGGED.equals(action)) {
				if (intent.getBooleanExtra("state", false)) {
					mHDMIResolution = 4;
				} else {
					mHDMIResolution = 0;
				}
			} else if (ACTION_WIFI_DISPLAY.equals(action)) {
				// A state of 1 means connected and 0 disconnected; a missing extra reads as -1,
				// which matches neither branch and changes nothing.
				int nState = intent.getIntExtra("state", -1);
				if (nState == 1) {
					mWIFIDisplayResolution = 0;
					// A missing mask reads as -1, so every bit is set and all rows from 1 to 24
					// match.
					int nResBitMask = intent.getIntExtra("resBitMask", -1);
					// The search keeps the widest matching mode and breaks width ties by height.
					// Example: a mask of 0x0009 matches row 1 (640x480) and row 4 (1280x720), and
					// 1280 > 640 selects 4. A mask of -1 first reaches 1920 at row 5 (1920x1080),
					// then row 20 (1920x1200) wins on the height tie-break.
					for (int i = 1; i < ExternalDisplayResolution.length; i++) {
						if ((ExternalDisplayResolution[i][0] & nResBitMask) != 0) {
							if (ExternalDisplayResolution[mWIFIDisplayResolution][1] < ExternalDisplayResolution[i][1]) {
								mWIFIDisplayResolution = i;
							} else if (ExternalDisplayResolution[mWIFIDisplayResolution][1] == ExternalDisplayResolution[i][1]
									&& ExternalDisplayResolution[mWIFIDisplayResolution][2] < ExternalDisplayResolution[i][2]) {
								mWIFIDisplayResolution = i;
							}
						}
					}
					Toast.makeText(context, "WIFI Display connected", Toast.LENGTH_SHORT).show();
				} else if (nState == 0) {
					mWIFIDisplayResolution = 0;
					Toast.makeText(context, "WIFI Display disconnected", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Video helper, created in onCreate with the viewer or editor object handler to suit the view
	 * mode. changeEditViewMode and onLoadCompleteLegacyStep switch its handler, and the video
	 * methods near the end of the class re-create it if it is missing.
	 */
	EvVideoPlayerHelper m_oEvVideoPlayerHelper = null;
	private boolean mIsZoomInit = false;
	/**
	 * True while the options menu is visible; openObjectInlinePopup then returns without opening
	 * anything. onPanelClosed clears it.
	 */
	private boolean mNotAllowInlinePopup = false;
	
	/**
	 * Page number recorded by startPreviewActivity just before the preview activity is launched.
	 */
	private int mBackupCurrentPage = 0;
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	private int mAdvTime = 0;
	private final int mPortraitDisplayWidth = 600;
	
	private final int mCurrentThumbnailIndex = 0;
	
	/**
	 * Not read or written by any method of this class.
	 */
	private boolean m_bSavedVisbleState	= false;
	
//------------------------[ LAYOUT FOR SLIDEMODE ]------------------------
	private boolean m_bSlideShowCurrent = false;
	
	/**
	 * Slide creation dialog, shown only when the launching intent carries the widget_open extra;
	 * it sends its commands back through onCommand.
	 */
	private UiSlideCreateDialog m_widgetDialog;
	
	/**
	 * Zoom ratio captured from the engine when loading completes.
	 */
	public int mCurrentZoomRatio = 0;
	/**
	 * Set by MSG_SLIDE_ZOOM_CHANGED_BY_USER and never cleared in this class.
	 */
	private boolean misZoomChangedByUser = false;
//----------------------------------------------------------------------------

//------------------------[ Thumbnail Panel flag ]------------------------
	private UiSlideThumbnailPanel mSlideVPanel;
	/**
	 * Portrait thumbnail panel. Both panels are built on demand by getOrCreateSlideThumbnailPanel,
	 * share the m_oItems list, and are finalized and nulled in finish.
	 */
	private UiSlideHorizontalThumbnailPanel mSlideHPanel;
	/**
	 * Starts true, so the first showSlideThumbnailPanelWithOrientation opens the full panel. It
	 * then records whether the panel was open before a keyboard, action mode or orientation change
	 * hid it, and is consumed by onActionModeFinished and the back or escape key handling.
	 */
	private boolean mNeedRestorePanel = true;
	boolean mResizedScreen = false;
	/**
	 * Remembers that the horizontal panel was open when checkPanelShown ran; OnCloseSlideNote uses
	 * it to reopen the panel in portrait and then clears it.
	 */
	private boolean misHPanelShown = false;
	/**
	 * Set when a portrait rotation with the slide note open replaces a visible vertical panel;
	 * OnCloseSlideNote treats it like misHPanelShown.
	 */
	private boolean misVPanelClosedByOrientation = false;
	
	private boolean misHPanelShownByUser = false;
	private boolean misVPanelShownByUser = false;
	/**
	 * Whether the thumbnail list itself, and not only its holder button, should open.
	 * setThumbnailPanelShowFalg writes it; the show and update methods read it.
	 */
	private boolean misShowThmbnailPanel = true;
	private UiSlideNote mSlideNote;
	/**
	 * Set when playSlideShow closes the slide note, so the slide-show result in onActivityResult
	 * can reopen it.
	 */
	private boolean misSlideNotedClosedByShow = false;
//----------------------------------------------------------------------------
	
	ArrayList<UiSlideThumbnailPanelBase.PageItem> m_oItems = new ArrayList<UiSlideThumbnailPanelBase.PageItem>();
	
	/**
	 * Focus areas for control-tab cycling, registered in onCreate with setCtrlTabGroups.
	 */
	final int[] m_arrAreaGroup = new int[]	{
		R.id.holder_panel_common_left,						
		R.id.holder_panel_common_bottom,
		R.id.holder_layout_word_document_view,
		R.id.holder_button_thumbnailview_handle_holder,
		R.id.frame_slide_slidenoteview,
		com.privenex.akaribbon.R.id.panel,
	};
	
	/**
	 * Orientation read in onCreate; configuration changes are tracked through the base class
	 * m_nOrientation.
	 */
	private int mCurrentOrient;
	
	/**
	 * Set when the slide show returns result code 10482 and consumed in onTotalLoadComplete, which
	 * relaunches the show once the document has finished loading.
	 */
	private boolean mIsPendingSlideShow;
	
	/**
	 * 1-based slide number to return to, or -1 for none. It is filled from the saved instance
	 * state or from a slide show result, applied by restoreLastViewedPage, and reset by
	 * onLaunchSlideShow after it has been used as the start page.
	 */
	private int mLastViewedSlidePage = -1;
	
	/**
	 * True after checkPanelVisibleByIME closed a panel because the keyboard appeared; it lets the
	 * panel be reopened when the keyboard goes away.
	 */
	private boolean mHidedByIME = false;
	
	public Handler getHandler() {
		return m_oHandler;
	}
	
	/**
	 * The document type is set before super.onCreate because the base class setup may depend on
	 * it; the slide callbacks, surface listeners and video helper are attached after the base
	 * class has created the surface and the object handlers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setDocType( 3 );
		super.onCreate( savedInstanceState );
		
		mInlinePopup = new UiInlinePopup( this, mEvEditorObjectProc );
		
		// The slide callback also becomes the generic editor callback, so code in the base class
		// that calls m_oEditorCB reaches the slide implementation.
		m_oSlideCB = new ICoSlideEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = m_oSlideCB;
		
		m_oSurfaceView.setOnFocusChangeListener( this );
		m_oSurfaceView.setObjectHandler( mEvEditorObjectProc );
		
		m_oSurfaceView.setOnCreateContextMenuListener( this );
		
		// The document opens only after the surface reports that it is ready.
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}			
		});
		
		// The video helper gets the viewer object handler in view mode 1 and the editor handler
		// otherwise, the same choice made in changeEditViewMode and onLoadCompleteLegacyStep.
		if (m_oEvVideoPlayerHelper == null) {
			m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, getViewMode() == 1 ? mEvViewerObjectProc : mEvEditorObjectProc);
		}
		
		setCtrlTabGroups( m_arrAreaGroup );
		
		// When control-tab lands on the bottom area in view mode 1 while the horizontal panel is
		// visible, focus moves into the panel's list so key navigation reaches the thumbnails.
		m_oKeyboardHandler.setOnCtrlTabFocusListener(new KeyboardHandler.OnCtrlTabFocusListener() {
			@Override
			public void onCtrlTabFocus(int nResId, View v) {
				if (nResId == R.id.holder_panel_common_bottom && getViewMode() == 1 && UxSlideEditorActivity.this.isHorizontalSlidePanelVisible()) {
					mSlideHPanel.getListControl().getNativeView().setFocusable(true);
					mSlideHPanel.getListControl().getNativeView().requestFocus();						
				}
			}
		});
		
		// Launches from a widget open the slide creation dialog straight away.
		if(getIntent().getBooleanExtra("widget_open", false))
		{
			m_widgetDialog = new UiSlideCreateDialog(this);
			m_widgetDialog.registerCommandListener( this );
			m_widgetDialog.show(true);
		}
		
		mCurrentOrient = getResources().getConfiguration().orientation;
		
		mFindCallback = new UiWordFindCallback(this);
		
		// Resets the shared table formatting defaults to a black border of width 25 with slide
		// line style 0 each time this activity is created.
		UiTableInfo instance = UiTableInfo.getInstance();
		instance.setBorderColor(Color.BLACK);
		instance.setBorderWidth(25);
		instance.setSlideLineStyle(0);
		
		// On recreation the slide stored by onSaveInstanceState is kept so restoreLastViewedPage
		// can return to it after loading.
		if(savedInstanceState != null) {
			mLastViewedSlidePage = savedInstanceState.getInt("slide_current_page");
			CMLog.i("PERMISSION", "UxSlideEditorActivity - onCreate() - mLastViewedSlidePage : [" + mLastViewedSlidePage + "]");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CMLog.i("PERMISSION", "UxSlideEditorActivity - onSaveInstanceState() - m_oCoreInterface.getCurrentPageNumber() : [" + m_oCoreInterface.getCurrentPageNumber() + "]");
		// Stores the engine's 1-based current page under the same key onCreate reads back.
		outState.putInt("slide_current_page", m_oCoreInterface.getCurrentPageNumber());
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume()
	{
		showTitleProgress(false);
		super.onResume();
		
		// The keyboard request waits 500 ms and is skipped while the find bar is showing or in
		// view mode 1; the handler's MSG_SHOW_SOFTKEYBOARD case decides whether the note editor or
		// the surface gets it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if( ( mFindCallback == null || mFindCallback.isShow() == false ) && getViewMode() != 1) {
					m_oHandler.sendEmptyMessage( MSG_SHOW_SOFTKEYBOARD );
				}
			}
		}, 500);	
		
		// A visible slide note is told about the resume; a hidden or missing note is not.
		if (mSlideNote != null) {
			if(mSlideNote.isNoteVisible()) {
				mSlideNote.onResume();
			}
		}
	}
	
	@Override
	protected int getContexResID() {
		return 0;
	}
	
	/**
	 * Builds a panel at most once and returns the cached one afterwards. true gives the panel kept
	 * in mSlideVPanel and false the one kept in mSlideHPanel. The list control is set up here only
	 * if loading has already completed; otherwise onLoadCompleteLegacyStep sets it up later.
	 */
	private UiSlideThumbnailPanelBase getOrCreateSlideThumbnailPanel( boolean withPanel) {
		if (withPanel) {
			if(mSlideVPanel == null) {
				mSlideVPanel = new UiSlideThumbnailPanel(this);
				mSlideVPanel.setVerticalDirection(false);
				
				// Both panels are given the same m_oItems list.
				mSlideVPanel.setItems(m_oItems);
				mSlideVPanel.createView();
				mSlideVPanel.setInteractionListener(this);
				
				if(m_bLoadCompleted)
					mSlideVPanel.initListControl();				
			}
			
			return mSlideVPanel;
		}
		else {
			if(mSlideHPanel == null) {
				mSlideHPanel = new UiSlideHorizontalThumbnailPanel(this);
				mSlideHPanel.setVerticalDirection(true);
				
				mSlideHPanel.setItems(m_oItems);
				mSlideHPanel.createView();
				mSlideHPanel.setInteractionListener(this);				
				
				if(m_bLoadCompleted)
					mSlideHPanel.initListControl();
			}
			
			return mSlideHPanel;			
		}
	}
	
	/**
	 * Returns the vertical panel in landscape and the horizontal panel otherwise; either may still
	 * be null if it has not been built yet.
	 */
	public UiSlideThumbnailPanelBase getSlideThumbnailPanel() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? mSlideVPanel : mSlideHPanel; 
	}
	
	/**
	 * Builds the panel for the current orientation, so getSlideThumbnailPanel is non-null
	 * afterwards, and opens it only when the phone ribbon contents are not taking the space.
	 */
	public void prepareSlideThumbnailPanelWithOrientation(final boolean withInsertDialog) {
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		UiSlideThumbnailPanelBase panel = getOrCreateSlideThumbnailPanel(landscape);
		
		//void panel open when home ribbon ui mode.
		boolean isDisplayRibbon = mIsPhone && mRibbonProvider.isShowRibbonContents();
		// withInsertDialog is passed straight to showPanelOnly.
		if( !isDisplayRibbon)
			panel.showPanelOnly(withInsertDialog);
		
	}
	
	/**
	 * Hides both panels first, so only the one for the current orientation ends up visible. The
	 * list refresh, the optional slide insertion and the selection of the current slide are posted
	 * to the panel's view so they run after the panel has been laid out.
	 */
	public void showSlideThumbnailPanelWithOrientation(final boolean withInsertDialog) {
		hideSlideThumbnailPanelNoThread();
		
		//void panel open when home ribbon ui mode.
		if (mIsPhone && m_bLoadCompleted && mRibbonProvider != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT 
				&& mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow())
			return;
		
		// Landscape selects the vertical panel and portrait the horizontal one, matching
		// getSlideThumbnailPanel.
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		final UiSlideThumbnailPanelBase panel = getOrCreateSlideThumbnailPanel(landscape);
		
		// On phones a visible slide note leaves the panel untouched.
		boolean isSlideNoteShown = (mIsPhone && isShowSlideNote());
		if(!isSlideNoteShown) {
			// The full list opens when a restore is pending or the show flag is set; otherwise
			// only the holder button appears.
			if (mNeedRestorePanel || misShowThmbnailPanel) {
				panel.showPanelOnly(true);
			} else {
				panel.showButtonOnly();
			}
		}
		
		//thumbnail panel을 open하는 도중 slide note를 열려고할때...
		if (mIsPhone && mSlideNote != null) {
			// This case calls mSlideHPanel directly and assumes it has been built.
			if (mSlideNote.isNoteVisible()) {
				mSlideHPanel.show(false);
			}
		}
		
		// Posting to the panel view runs this block after the current layout pass.
		panel.getNativeView().post(new Runnable() {
			@Override
			public void run() {
				panel.updateItemsAndThumbnails();
				
				// An insert request starts slide insertion only if the panel does not already show
				// its insert dialog.
				if(withInsertDialog && panel.isVisibleSlideInsertDialog() == false)
					panel.addSlide();
				
				// Waits another 10 ms before selecting the engine's current page as a 0-based
				// index (page 3 selects index 2) with the true flag.
				if (m_bLoadComplete) {
					panel.getNativeView().postDelayed(new Runnable() {
						@Override
						public void run() {
							panel.setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1, true);
						}
					}, 10);
				}
			}
		});
	}
	
	/**
	 * Closes the format panel and the list on each panel that exists; unlike the NoThread variant
	 * it uses showPanelOnly.
	 */
	public void hideSlideThumbnailPanel() {
		if(mSlideVPanel != null) {
			mSlideVPanel.hideFormatPanel();
			mSlideVPanel.showPanelOnly(false);
		}
		
		if(mSlideHPanel != null) {
			mSlideHPanel.hideFormatPanel();
			mSlideHPanel.showPanelOnly(false);
		}
	}
	
	/**
	 * Same as hideSlideThumbnailPanel but uses showPanelOnlyNoThread;
	 * showSlideThumbnailPanelWithOrientation calls it before showing the panel.
	 */
	public void hideSlideThumbnailPanelNoThread() {
		if(mSlideVPanel != null) {
			mSlideVPanel.hideFormatPanel();
			mSlideVPanel.showPanelOnlyNoThread(false);
		}
		
		if(mSlideHPanel != null) {
			mSlideHPanel.hideFormatPanel();
			mSlideHPanel.showPanelOnlyNoThread(false);
		}
	}
	
	/**
	 * Only the horizontal panel is hidden, since that is the panel that shares the screen with the
	 * note on a phone in portrait.
	 */
	public void hideThumbnailPanelbySlideNote() {
		if(mSlideHPanel != null) {
			mSlideHPanel.hideFormatPanel();
			mSlideHPanel.show(false);
		}
	}
	
	public void showThumbnailpanelbySlideNote() {
		if(mSlideHPanel != null) {
			mSlideHPanel.show(true);
		}
	}
	
	/**
	 * The holder buttons are shown only in single-slide mode, and showing one hides the other.
	 * That hide call cannot recurse back here, because the false branch does not call the other
	 * method.
	 */
	private void showVerticalSlideHolderButton(final boolean show) {
		if (show) {
			// Outside single-slide mode a show request does nothing, so any button already visible
			// stays as it is.
			if (CoCoreFunctionInterface.getInstance().isSingleSlideMode() == false) {
				return;
			}
			showHorizontalSlideHolderButton(false);
			
			// A show request builds the vertical panel if needed; a hide request with no panel
			// returns early because there is nothing to hide.
			if(mSlideVPanel == null)
				getOrCreateSlideThumbnailPanel(true);
		} else {
			if (mSlideVPanel == null)
				return;
		}
		
		mSlideVPanel.showHolderButton(show);
	}
	
	/**
	 * Horizontal counterpart of showVerticalSlideHolderButton, with an extra rule for phones.
	 */
	private void showHorizontalSlideHolderButton(final boolean show) {
		if (show) {
			if (CoCoreFunctionInterface.getInstance().isSingleSlideMode() == false) {
				return;
			}
			// Hides the vertical button before the horizontal one appears.
			showVerticalSlideHolderButton(false);
		
			if(mSlideHPanel == null) 
				getOrCreateSlideThumbnailPanel(false);
		} else {
			if (mSlideHPanel == null)
				return;
 		}

		// on phones the holder button is not shown while the slide note is open
		if(!mIsPhone || 
		   !isShowSlideNote() ||
		   (mIsPhone && isShowSlideNote() && !show)) {  
			// Hide requests always apply; a show request is dropped only on a phone with the slide
			// note open.
			mSlideHPanel.showHolderButton(show);
		}
	}
	
	/**
	 * Records whether the horizontal panel is open now, for OnCloseSlideNote and
	 * onChangeOrientation to use later.
	 */
	public void checkPanelShown() {
		misHPanelShown = (mSlideHPanel != null && mSlideHPanel.isVisible()); 
	}
	
	/**
	 * Forwards the index unchanged to the viewer callback; callers here pass the engine's 1-based
	 * page number.
	 */
	public void syncPageIndex( int nIndex) {
		m_oViewerCB.changeCurrentPageIndex( nIndex );
	}	
	
	/**
	 * Request code 11 is the slide show started by onLaunchSlideShow or the dual monitor command,
	 * 13 is the preview started by startPreviewActivity, and 60 is the background color picker.
	 * The base class handler always runs afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2 ) {
		getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
		
		switch( requestCode ) {
		case 11:	// slide show
		{
			// A note closed by playSlideShow is reopened when the show returns, whatever the
			// result code.
			if(misSlideNotedClosedByShow) {
				if(mSlideNote != null) {
					mSlideNote.showSlideNote();
					misSlideNotedClosedByShow = false;
				}
			}

			// This result code stores the returned page and marks the show to be relaunched by
			// onTotalLoadComplete; RESULT_OK closes the editor; any other result re-attaches
			// listeners and gestures and syncs the panel and caret to the engine's page.
			if( resultCode == 10482 ) {
				// 슬라이드쇼 시작 대기
				mIsPendingSlideShow = true;
				
				// Only a page number actually present in the result overrides
				// mLastViewedSlidePage; a missing extra leaves it as it was.
				int currentPage = -1;
				if(arg2 != null) {
					currentPage = arg2.getIntExtra("slide_show_current_page", -1);
					if(currentPage != -1) {
						mLastViewedSlidePage = currentPage; 
					}
				}
				CMLog.e("PERMISSION", "UxSlideEditorActivity - onActivityResult() - resultCode : [" + resultCode + "], currentPage : [" + currentPage + "]");
			}
			else if( resultCode == RESULT_OK ) {
				finish();
			}
			else {
				// Listeners and the gesture detector are set again because the show activity may
				// have replaced them while it ran.
				setEvListener();
	
				updateGestureDetectorByViewMode();
				
				// The panel index is 0-based, so it is the page number minus 1.
				syncPageIndex( m_oCoreInterface.getCurrentPageNumber() );
				UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
				
				if(panel != null)
					panel.setCurrentIndex( m_oCoreInterface.getCurrentPageNumber() - 1, false );
				m_oCaretHandler.updateCaret();
			}
			// Reapplies the single-slide and panel choice after every slide-show return.
			setSingleSlideMode();
			
			// A pen-show flag in the result turns on pen drawing in the editor and redraws a
			// visible panel's thumbnails.
			if (arg2 != null) {
				if (arg2.getBooleanExtra("penshow", false)) {
					showPenDraw(true);						
					if (getSlideThumbnailPanel() != null && getSlideThumbnailPanel().isVisible())
						getSlideThumbnailPanel().refreshAll();
				}
			}
			
			// Resets the slide-show pen to size 0, red and opacity 100 so the next show starts
			// from these values.
			CoCoreFunctionInterface.getInstance().setSlideShowPenSize(0);
			CoCoreFunctionInterface.getInstance().setSlideShowPenColor(Color.RED);
			CoCoreFunctionInterface.getInstance().setSlideShowOpacity(100);
			
			// If the action bar is hidden the system UI is hidden again as well.
			if(getSupportActionBar().isShowing() == false) {
				mRibbonProvider.hideSystemUI();
			}
			
			// After 500 ms, resets the drawing toolbar selection to 0 if the toolbar is showing.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mDrawingToolbar != null && mDrawingToolbar.isShowing())
						((UiDrawingToolbar)mDrawingToolbar).setSelctedChanged( 0 );
				}
			}, 500);
			mRibbonProvider.updateRibbonUnitState();
		}
		break;
		
		case 60:	// background color picker
		{
			// A cancelled pick or an empty result leaves both panels unchanged.
			if(resultCode == RESULT_CANCELED || arg2 == null)
				break;
			
			// The picked color goes to each panel that exists; a missing color extra reads as 0.
			if(mSlideVPanel != null)
				mSlideVPanel.setSlideBackgroundColor(arg2.getIntExtra("color",0));
			
			if(mSlideHPanel != null)
				mSlideHPanel.setSlideBackgroundColor(arg2.getIntExtra("color",0));
		}
		break;
		
		case 13:	// slide preview
		{
			// Listeners are set again and the engine screen is rebuilt for the current surface
			// size and orientation, since the preview may have changed both.
			setEvListener();
			
			UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
			if(panel != null && panel.isVisible())
				panel.setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			
			// setDisplayPage takes a 0-based index, so page 5 becomes 4.
			m_oCoreInterface.setDisplayPage(m_oCoreInterface.getCurrentPageNumber() - 1);
			boolean bLandScape = false;
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				bLandScape = true;
			}
			
			// The first argument is 1 for landscape and 0 for portrait, followed by the surface
			// width and height.
			m_oCoreInterface.changeScreen(bLandScape ? 1 : 0, m_oSurfaceView.getWidth() ,  m_oSurfaceView.getHeight() );									// core를 새로운 영역으로 초기화 한다.
			
			if (m_oCoreInterface.isSingleSlideMode()) {
				setSingleSlideMode();
			}
			
			mRibbonProvider.updateRibbonUnitState();
		}
		break;
		}
		
		super.onActivityResult(requestCode, resultCode, arg2);
	}

	/**
	 * The panel for the current orientation is looked up once and shared by all cases; most cases
	 * treat a null or hidden panel as nothing to update.
	 */
	@Override
    public void handleMessage(Message msg)
    {
		Bundle bundle = msg.getData();
		
		UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
		
        switch(msg.what) 
        {
	         // These messages are consumed here without any action.
	         case MSG_SLIDE_UNSET_FULL_MODE:
	         case MSG_SLIDE_SET_FULL_MODE:
	         case MSG_PAGE_CHANGED_BY_CENTER:
	         break;
	         
	         case MSG_THUMBNAIL_UPDATE:	// thumbnail update
	         {
	        	 CMLog.d( "SLIDE_THUMNAIL" , "UxSlideEditorActivity - handleMessage() - MSG_THUMBNAIL_UPDATE" );

	         	// Bundles carry 1-based page numbers and the panel uses 0-based indexes: a range
	         	// of pages 2 to 4 becomes indexes 1 to 3.
	         	int nStartPage 	= bundle.getInt("StartPageIndex") - 1;
	 	    	int nEndPage 	= bundle.getInt("EndPageIndex") - 1;
	 	    	Bitmap oBitmap 	= bundle.getParcelable("Thumbnail");
	 	    	
	 	    	CoLog.d("", "DEBUG_-_- MSG_THUMBNAIL_UPDATE pos:"+nStartPage+" oBitmap:"+(oBitmap != null));
	 	    	
	 	    	// While the file info fragment is shown, an update for the first slide is ignored.
	 	    	if(getFragmentManager().findFragmentByTag("UiFileInfoFragment") != null && nStartPage == 0)
	 	    	{
	 	    		// the file info screen is shown, the first page is skipped
	 	    	}
	 	    	else if(panel != null && oBitmap == null )
	 	    	{
	 	    		// Without a bitmap the panel renders each index in the range itself.
	 	    		for (int i = nStartPage; i <= nEndPage; i++)
	 	    			panel.updateThumbnail(i);
	 	    	}
	 	    	else if(panel != null && oBitmap != null){
	 	    		panel.setThumbnailImage(nStartPage, oBitmap);
	 	    		
	 	    		// With a bitmap only the start page is set, and its transition icon is shown
	 	    		// when the engine reports a non-zero effect type for that 1-based page.
	 	    		showTransitionIcon(nStartPage + 1, m_oCoreInterface.getSlideShowEffect(nStartPage + 1).nEffectType == 0 ? false : true);
	 	    	}
	 	    	else
	 	    	{
	 	    		showTitleProgress( false );
	 	    	}

	        	// After any branch, a visible panel checks whether more thumbnails still need
	        	// work.
	        	if (panel != null) {
	        		if (panel.isVisible()) {
	        			panel.updateThumbnailsNeeded();
	        		}
	        	}
	         }
	         break;
	         
	         case MSG_MASTER_THUMBNAIL_UPDATE:	// master thumbnail update
	         {
	         	// Unlike MSG_THUMBNAIL_UPDATE, this index is passed through without the -1 conversion.
	         	int nStartPage 	= bundle.getInt("StartPageIndex");
	 	    	Bitmap oBitmap 	= bundle.getParcelable("Thumbnail");
	        	 // The master index is compared with 1 here, whereas the normal thumbnail case
	        	 // compares its converted index with 0.
	        	 if(getFragmentManager().findFragmentByTag("UiFileInfoFragment") != null && nStartPage == 1)
	        	 {
	        		 break;
	        	 }

	 	    	// Without a bitmap the panel renders the master thumbnail; with one it stores the
	 	    	// image; with no panel only the title progress is hidden.
	 	    	if(panel != null && oBitmap == null )
	 	    	{
	 	    		panel.updateMasterThumbnail(nStartPage);
	 	    	}
	 	    	else if(panel != null)
	 	    	{
	 	    		panel.setMasterThumbnailImage(nStartPage, oBitmap);
	 	    	}
	 	    	else
	 	    	{
	 	    		showTitleProgress( false );
	 	    	}
	         }
	         break;
	 
	         // After the whole document has loaded, a visible panel reloads its item list.
	         case MSG_WHOLEPAGE_LOADED:	// reload items
	         {
	        	if(panel != null && panel.isVisible()){
	        		panel.updateItems();
	        	}
	         }
	         break;
	         
	        case MSG_SLIDE_PANEL_HIDE_UPDATE:	// hidden state of a slide changed
	        {
	        	// The hidden flag is applied to both panels so the one not on screen is also up to
	        	// date when it is shown.
	        	int nPageIndex	= bundle.getInt("PageNum") - 1;
	        	boolean bHide	= bundle.getBoolean("isHideSlide");
	        	if(mSlideVPanel != null)
	        		mSlideVPanel.updateHideData(nPageIndex, bHide);
	        	if(mSlideHPanel != null)
	        		mSlideHPanel.updateHideData(nPageIndex, bHide);
	        }
	        break;
	         
	        case MSG_THUMBNAIL_UNREDO_HIDE:
	        {
	        	// An undo or redo of a hide is applied only to a visible panel, and the flag is
	        	// read back from the engine using the 1-based page number.
	        	if ( panel == null || !panel.isVisible() ) break;

	        	int nIndex 		= bundle.getInt("nIndex") - 1;
	        	boolean bHide	= this.m_oCoreInterface.isSlideHide( nIndex + 1 );
	        	panel.updateHideData(nIndex, bHide);
	        }
	         break;
	         
	        case MSG_CHANGE_SLIDENOTE:
			{
	        	if(mSlideNote != null) {
	        		mSlideNote.reLoadSlidenote();
	        	}
			}
	        	break;
	        	
	        case MSG_THUMBNAIL_UNREDO_MOVE:
	        case MSG_THUMBNAIL_UNREDO_DEL:
	        case MSG_THUMBNAIL_UNREDO_ADD:
	        {
	        	// A visible panel handles undo and redo of moves, deletes and inserts itself, and
	        	// pending page-change messages are dropped so they cannot select a stale index;
	        	// without a visible panel the base class handles the message.
	        	if(panel != null && panel.isVisible()) {
	        		m_oHandler.removeMessages( MSG_PAGE_CHANGED );
	        		panel.sendMessage(msg);
	        	} else {
	        		super.handleMessage(msg);
	        	}
	        	
	        	// The note always reloads, since its slide may have moved or been removed.
	        	if(mSlideNote != null) {
	        		mSlideNote.reLoadSlidenote();
	        	}
	        }
	        	break;
	           
	         case MSG_PAGE_CHANGED:	// current slide changed
	         {
	        	// nIndex is passed to the panel as it arrives, without the 1-based conversion the
	        	// thumbnail cases use.
	        	int nIndex = bundle.getInt("nIndex");
	        	if(getDocType() == 3)
	        		if(panel != null && panel.isVisible())
	        			panel.setCurrentIndex( nIndex, false );
	        	if(mSlideNote != null) {
	        		mSlideNote.reLoadSlidenote();
	        	}
	        	
	        	mRibbonProvider.updateRibbonUnitState();
	        }
	        break;
	        case MSG_SHOW_SOFTKEYBOARD:	// show IME
	        // A focused visible slide note gets the keyboard on its own editor; otherwise the
	        // surface takes focus and the keyboard opens only if updateCaret reports a caret.
	        if(	mSlideNote != null && mSlideNote.isNoteVisible() && mSlideNote.isFocused()) {
	        	EditorUtil.showIme(this, mSlideNote.getSlideNoteEdit());
	        } else {
				m_oSurfaceView.requestFocus();
				if(m_oCaretHandler.updateCaret())
					showIme( true );
				
				// Focus is requested again when the surface is neither in touch mode nor focused.
				if (!(m_oSurfaceView.isInTouchMode() || m_oSurfaceView.isFocused())) {
					m_oSurfaceView.requestFocus();
				}
	        }
	        	break;
	    	
	    	case MSG_SPELL_CHECK:	// spell check request
    		{
    			Words word = (Words) msg.obj;
    			// Spell check requests are grouped by their page number before being queued.
    			word.groupId = word.pageNumber;
    			mSpellChecker.request(word);
    		}
    		break;
    		
	    	case MSG_UPDATE_CORE_EDIT_INFO:	// commit anything to engine
	    		// Skipped once the engine has started closing, so nothing is sent to an engine
	    		// that is going away.
	    		if (!misEngineCloseCalled) {
	    			onCommitAnythingToEngine();
	    		}
	    	break;
	    	
	    	case MSG_SHOW_SOFTKEYBOARD_FIND_MODE:
	    	{
	    		// The keyboard opens only while the find bar is shown and its text field has
	    		// focus.
	    		if(mFindCallback != null && mFindCallback.isShow() && mFindCallback.isEditTextFocused())
	    		{
	    			showIme( true );
	    		}
	    	}
	    	break;
	    	case MSG_SLIDE_EDITOR_UI_SHOW:	// hide thumbnail panel
	    	{
	    		// Tablets hide the panel here; on phones this message changes nothing.
	    		if(mIsPhone == false) {
	    			panel.show(false);
	    		}
	    	}
	    	break;
	    	case MSG_SLIDE_ZOOM_CHANGED_BY_USER:	// zoom changed
			{
				misZoomChangedByUser = true;
			}
			break;
			
			case MSG_SLIDE_PANEL_OPENED:	// slide panel opened
				didOpenSlidePanel();
				break;
        	default:
        		super.handleMessage(msg);
        		// Unhandled messages go to the base class, and any positive code is also passed to
        		// showToast with a short duration.
        		if( msg.what > 0 )
        			showToast( msg.what, Toast.LENGTH_SHORT );
        		break;
        }
    }
	
	/**
	 * Refreshes the core status, then queues a thumbnail refresh if the engine marks the current
	 * page as modified.
	 */
	public void onCommitAnythingToEngine() {
		
		if( m_oCoreStatusHelper != null ) m_oCoreStatusHelper.update();

		// thumbnail을 업데이트 한다.
     	if( m_oCoreInterface.isPageModified( m_oCoreInterface.getCurrentPageNumber() ) == true)
     	{
     		CMLog.d( "SLIDE_THUMNAIL" , "UxSlideEditorActivity - onCommitAnythingToEngine()" );
			int nPageIndex = m_oCoreInterface.getCurrentPageNumber();
			// Pending refreshes are removed before a new one is queued 500 ms later, so bursts of
			// edits cause one redraw. Example: edits on page 3 at 0, 100 and 300 ms leave a single
			// update for index 2 at about 800 ms.
			m_oHandler.removeMessages( MSG_THUMBNAIL_UPDATE );
			Message oMessage = m_oHandler.obtainMessage();
			oMessage.what = MSG_THUMBNAIL_UPDATE;
			Bundle oBundle = new Bundle();
			oBundle.putInt( "StartPageIndex", nPageIndex );
			oBundle.putInt( "EndPageIndex", nPageIndex );
			oBundle.putParcelable( "Thumbnail", null );
			oMessage.setData( oBundle );
			// The null bitmap makes the handler ask the panel to render the page itself.
			m_oHandler.sendMessageDelayed( oMessage, 500 );
     	}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		
		// Orientation work runs only when the orientation actually changes, and the new value is
		// stored first so the handlers called from here see it.
		if( m_nOrientation != newConfig.orientation )
		{
			m_nOrientation = newConfig.orientation;
			onChangeOrientation( m_nOrientation );
		}
		
		// The first locale seen is only recorded; later differences trigger onChangeLocale.
		if( m_oLocaleType == null )
		{
			m_oLocaleType = newConfig.locale;
		}
		else if( newConfig.locale.equals( m_oLocaleType ) == false )
		{
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}		
		super.onConfigurationChanged( newConfig );
	}
	
	@Override
	protected void onChangeOrientation( int a_nOrientation ) {
		// A playing video is removed before the layout changes.
		if (getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING) {
			removeVideoView();
		}
		
		// In landscape, an open horizontal panel is replaced by the vertical one, carrying over
		// whether its insert dialog was open; otherwise the vertical holder button follows
		// single-slide mode, or is shown outright on a non-tablet with a closed note.
		if( a_nOrientation == Configuration.ORIENTATION_LANDSCAPE )  {
			if(isHorizontalSlidePanelVisible()) {
				showSlideThumbnailPanelWithOrientation(mSlideHPanel.isVisibleSlideInsertDialog());
			}
			else if(!isVerticalSlidePanelVisible() && !mIsTablet && mSlideNote != null && !mSlideNote.isNoteVisible()) {
				showVerticalSlideHolderButton(true);
			}
			else {
				CoCoreFunctionInterface instance = CoCoreFunctionInterface.getInstance();
				boolean singleSlideMode = instance.isSingleSlideMode();
				
				showVerticalSlideHolderButton(singleSlideMode);
			}
			
			// On phones with the note open, a horizontal panel that checkPanelShown saw open is
			// brought back as the vertical panel, built here if it does not exist yet.
			if (mIsPhone && mSlideNote != null && mSlideNote.isNoteVisible()) {
				if (misHPanelShown) {
					if (mSlideVPanel == null) {
						UxSlideEditorActivity.this.showSlideThumbnailPanelWithOrientation(false);	
					}
					else {
						mSlideVPanel.show(true);
						mSlideHPanel.updateAddButtonLayout();
						showVerticalSlideHolderButton(true);
					}
				}
				else {
					showVerticalSlideHolderButton(true);					
				}
			}
		}
		else {
			// In portrait an open vertical panel is replaced by the horizontal one; with the note
			// open on a phone, misVPanelClosedByOrientation is set so closing the note reopens it.
			if(isVerticalSlidePanelVisible()){
				showSlideThumbnailPanelWithOrientation(mSlideVPanel.isVisibleSlideInsertDialog());
				
				if (mIsPhone && mSlideNote != null && mSlideNote.isNoteVisible()) {
					misVPanelClosedByOrientation = true;
				}
			}
			else if( isHorizontalSlidePanelVisible() == false )
			{
				// On phones with the note closed and no ribbon contents taking space, the
				// horizontal button is always shown; otherwise it follows single-slide mode.
				if (!mIsPhone || mSlideNote == null || mSlideNote.isNoteVisible()
						|| (!mIsTablet && mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow())) {
					showHorizontalSlideHolderButton(CoCoreFunctionInterface.getInstance().isSingleSlideMode());
				} else {
					showHorizontalSlideHolderButton(true);
				}
			}
			else {
				CoCoreFunctionInterface instance = CoCoreFunctionInterface.getInstance();
				boolean singleSlideMode = instance.isSingleSlideMode();

				showHorizontalSlideHolderButton(singleSlideMode);
			}
		}
		
		// An open note is re-laid out for the new orientation and the ribbon layout is hidden.
		if (mSlideNote != null && mSlideNote.isNoteVisible()) {
			mSlideNote.changeOrientation();
			getRibbonProvider().showLayout(false);
		}
		if(mIsPhone){
			// On phones the panel for the new orientation is built if needed, and its visibility
			// becomes the restore flag.
			mNeedRestorePanel = (getOrCreateSlideThumbnailPanel(a_nOrientation == Configuration.ORIENTATION_LANDSCAPE ? true : false ).isVisible());
		}
		
		super.onChangeOrientation(a_nOrientation);
	}

	
	@Override
	protected void onChangeLocale() {
		
		// The options menu and status are rebuilt so they pick up the new locale's strings.
		invalidateOptionsMenu();
		
		if(m_oCoreStatusHelper != null)m_oCoreStatusHelper.update();
		
		// Tablets rebuild a visible panel's view for the new locale.
		if(mIsTablet)
		{
			UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
			if (panel != null && panel.isVisible()) {
				panel.createView();
				panel.onLocaleChanged();
			}
		}
		// Sends a resize message to the surface's handler.
		m_oSurfaceView.mHandler.sendEmptyMessage(MSG_TEMP_RESIZE);

		if (mSlideNote != null) {
			mSlideNote.onLocaleChange();
		}
		
		super.onChangeLocale();
	}
	@Override
	public boolean onPrepareOptionsMenu( Menu a_oMenu )
	{
		// The menu is not shown until the document has finished loading.
		if( m_bLoadComplete == false ) return false;
		
    	return super.onPrepareOptionsMenu( a_oMenu );
		
	}
	
	@Override
	public void onActionModeStarted(ActionMode mode) {
		// On phones, records whether a panel was open when action mode started so
		// onActionModeFinished can reopen it.
		if (mIsPhone) {
			mNeedRestorePanel = (getSlideThumbnailPanel() != null && getSlideThumbnailPanel().isVisible());
		}
		
		super.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		// A pending restore is consumed once, and the panel reopens 500 ms after action mode ends.
		if (mNeedRestorePanel) {
			mNeedRestorePanel = false;
			final UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
			if (panel != null && panel.getNativeView() != null) {
				panel.getNativeView().postDelayed(new Runnable() {
					@Override
					public void run() {
						panel.setOpenOrClose(true);
					}
				},500);
				
			}
		}
		super.onActionModeFinished(mode);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem a_oItem)
	{		
		boolean processed = false;	

		// Menu items are ignored during action mode and while the engine is busy.
		if(isActionModeEnabled())		// 실행하지 않는다.
			return false;
		
		if( isEngineInProgress() )
			return false;
		
		// A visible note is passed show(true) before the base class handles the item.
		if(mSlideNote != null) {
			if(mSlideNote.isNoteVisible()) {
				mSlideNote.show(true);
			}
		}
		
		processed =  super.onOptionsItemSelected( a_oItem );
		
    	if( processed ) return true;
    	return false;
	}

	@Override
	public void changeEditViewMode( int nOldMode, int nNewMode )
	{
		super.changeEditViewMode( nOldMode, nNewMode );

		// A visible panel recomputes its add button layout for the new mode.
		UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
		
		if (panel != null && panel.isVisible()) {
			panel.updateAddButtonLayout();
		}
		
		// Switching modes refreshes the note's enabled state and closes it.
		if(mSlideNote != null) {
			mSlideNote.updateEnable();
			mSlideNote.closeSlideNote();
		}
		
		// The video helper switches object handler to match the new mode, or is created if
		// missing.
		if (m_oEvVideoPlayerHelper != null) {
			m_oEvVideoPlayerHelper.setObjectHandler(this.getViewMode() == 1 ? mEvViewerObjectProc : mEvEditorObjectProc);
		} else {
			m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, this.getViewMode() == 1 ? mEvViewerObjectProc : mEvEditorObjectProc);
		}
		
		// Re-evaluated because edit mode always uses single-slide mode while view mode follows the
		// stored preference.
		setSingleSlideMode();
	}
	
	@Override
	public void runHyperlink() {
		
		EV.HYPER_LINK_EDITOR oHyperLinkInfo = getHyperLinkInfo();
		
		// Without hyperlink info nothing happens.
		if( oHyperLinkInfo == null )
			return;
		
        // Type 11 only shows a not-supported toast.
        if( oHyperLinkInfo.nLinkType == 11 ) {
        	showToast( R.string.string_office_notsupport_file_hyperlink, Toast.LENGTH_SHORT );
        	return;
        }
        
		
		// Types 5 to 9 move inside the presentation and pass the engine a movePage code; type 9
		// also passes the target page number.
		switch( oHyperLinkInfo.nLinkType )
		{
			case 5:	// first slide
				m_oCoreInterface.movePage( 0 );
			break;
			case 6:	// last slide
				m_oCoreInterface.movePage( 5 );
			break;
			case 7:	// next slide
				m_oCoreInterface.movePage( 3 );
			break;
			case 8:	// previous slide
				m_oCoreInterface.movePage( 1 );
			break;
			case 9:	// designated slide
				m_oCoreInterface.movePage( 6, oHyperLinkInfo.nPageNum );
			break;
			default:
			{
				// The remaining types need a non-empty link string, which becomes the intent data.
				if( oHyperLinkInfo.szHyperLink == null || oHyperLinkInfo.szHyperLink.isEmpty() == true )
					break;
				oHyperLinkInfo.szHyperLink.toLowerCase();
	    	 
				Intent i = new Intent();
				i.setData( Uri.parse( oHyperLinkInfo.szHyperLink ) );
		    	// Type 2 opens with ACTION_VIEW, 3 with ACTION_SENDTO and 13 with ACTION_DIAL; any
		    	// other type returns without starting anything.
		    	switch( oHyperLinkInfo.nLinkType ) {
		    		case 2:	// url
		    			i.setAction(Intent.ACTION_VIEW);
		    			break;
		    	
		    		case 3:	// mail
		    			i.setAction(Intent.ACTION_SENDTO);
		    			break;
		    	
		    		case 13:	// phone number
		    			i.setAction(Intent.ACTION_DIAL);
		    			break;
		    	
		    		default:
		    			return;
		    	}
		    	// A failed start, such as no app able to handle the link, is caught and printed,
		    	// so the editor keeps running.
		    	try 
		    	{
		    		startActivity(i);
		    	} 
		    	catch (Exception e)
		    	{
		    		e.printStackTrace();
		    	}    	
			}
		}
	}
	
	@Override
	public void onPause( )
	{
		// The options menu is closed and any playing video is removed before the activity pauses.
		if(m_oMenu != null) {
			m_oMenu.close();
		}
		
		if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING)
			removeVideoView();
		// Only a visible note receives onPause, matching the check in onResume.
		if( mSlideNote != null) {
			if(mSlideNote.isNoteVisible()) {
				mSlideNote.onPause();
			}
		}
		
		super.onPause( );
	}
	
	/**
	 * Builds a new note view, lets it be edited and loads its text; onLoadCompleteLegacyStep calls
	 * this on each load.
	 */
	public void initSlideNote() {
		mSlideNote = new UiSlideNote(this, m_oCoreInterface);
		mSlideNote.setListener(this);
		mSlideNote.createView();
		mSlideNote.show(true);
		mSlideNote.setSlidenoteEditable(true);
		mSlideNote.reLoadSlidenote();
	}
	
	public UiSlideNote getSlideNote() {
		return mSlideNote;
	}

	/**
	 * False when the note has not been created yet.
	 */
	public boolean isShowSlideNote() {
		if (mSlideNote == null) return false;
		return mSlideNote.isNoteVisible();
	}


	/**
	 * Each step below handles one layer and returns, so one back press closes only the topmost
	 * overlay; the activity's own back handling runs only after all of them have been checked.
	 */
	@Override
	public void onBackPressed()
	{
		// The flag is set even when the lock below makes the press do nothing.
		mIsPausedByOnBackPressed = true;
		if(m_bBackpressLock) {
			return;
		}
		// A document that failed to open can always be left.
		if(mOpenFailed) {
			super.onBackPressed();
			return;
		}
		// Before loading completes, back is ignored.
		if( !m_bLoadComplete )
			return;
		
		if( mDrawingToolbar != null ) {
			ShapeDrawingView shape = mDrawingToolbar.getShapeDrawingView();
			if( shape != null && shape.isShowSuggestPopup() == true ) {
				shape.dismissPopup();
				return;
			}
		}
		
		if( isInlinePopupShowing() ) {
			dismissInlinePopup();
			return;
		}
		
		if(isShowingDrawingToolbar())
		{
			toggleDrawingOnOff();
			return;
		}
		
		if(mSlideNote != null) {
			if(mSlideNote.isNoteVisible()) {
				mSlideNote.show(true);
				return;
			}
		}
		
		// Back-stack fragments are popped one per press.
		if( getFragmentManager().getBackStackEntryCount() > 0 ) {
			getFragmentManager().popBackStack();
			return;
		}
		if(m_oTTSSelectPanel != null && m_oTTSSelectPanel.isVisible())
		{
			m_oTTSSelectPanel.show(false);
			invalidateOptionsMenu();
			return;
		}
		
		if( isMemoShowing() ) {
			hideMemo();
			return;
		}
		// The ribbon may take the press itself, for example to close its own contents.
		if(mRibbonProvider != null && mRibbonProvider.onBackPressCheck()){
			return;
		}

		// With the action bar hidden, a phone first leaves ribbon full mode and then toggles the
		// action bar; a tablet leaves ribbon full mode and shows the menu.
		if(!getSupportActionBar().isShowing()) {
			
			if (mIsPhone) {
				if (findViewById(R.id.panel_layout).getVisibility() == View.GONE && mRibbonProvider.isShowRibbonContents()) {//지금 ribbon full mode.
					setRibbonFullMode(false);
					notifyIntoFullMode(false);
					return;
				}
				actionbarShowHide();
			} else {
				setRibbonFullMode( false );
				showMenuInterface();
			}
			return;
		}
		
		// If a close confirmation is shown, the user answers it and the activity stays open.
		if(showCloseConfirm())
		{
			return;
		}

		// New and template files clear the file option; a web file also has its file deleted
		// unless its path contains the link-local path constant.
		switch(m_nFileOption)
		{
			case OPTION_NEW_FILE:
			case OPTION_NEW_TEMPLATE_FILE:
				m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
				break;
			case OPTION_WEB_FILE:
				m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
				if(m_strFilePath.contains(FmFileDefine.PO_LINK_LOCAL_PATH) == false){
					FmFileUtil.deleteFile(m_strFilePath);
				}
				break;
			default:
				break;
		}
		
		super.onBackPressed();
	}
	
	@Override
	public void onCommand(UiUnitView source, UiEnum.EUnitCommand eUnitCommand, Object... params) {
		// The base class handles every command first; this class then adds two cases.
		super.onCommand(source, eUnitCommand, params);
		
		switch( eUnitCommand )
		{
			case eUC_DualMonitor_Primary : {
				
				// The engine gets an empty press event before the show starts.
				m_oCoreInterface.sendEmptyPressEvent();
				
				Intent intent = new Intent(UxSlideEditorActivity.this, UxSlideShowActivity.class);
				
				// The show activity is told to start from the current slide or from the first one,
				// based on m_bSlideShowCurrent.
				if(m_bSlideShowCurrent) {
					intent.putExtra( UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_CURRENT);
				}
				else {
					intent.putExtra( UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_FIRST);
				}
				intent.putExtra("ZOOMRATIO", m_oCoreInterface.getCurrentZoomRatio());
				
				// Uses request code 11, so the result comes back through the slide-show branch of
				// onActivityResult.
				startActivityForResult(intent, 11);
			}
			break;
			case eUC_File_PptTypeIndex:
			{
				// params[0] is the layout type and params[1] an index; the layout changes only if
				// the slide's current layout differs from the requested one.
				int nTypeIndex = (Integer)params[0];
				int nIndex = (Integer)params[1];
				if( m_oCoreInterface.getLayoutSlide() != nTypeIndex )
					m_oCoreInterface.changeSlideLayout(nTypeIndex, nIndex);
			}
			break;
			default:
			break;
		}
	}
	
	/**
	 * The video list is cleared and dropped before the base class is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		if (mVideoList != null) {
			mVideoList.clear();
			mVideoList = null;
		}

		super.onDestroy();

	}
	
	/**
	 * Whether the surface gains or loses focus, any action mode is ended. On loss the caret timer
	 * stops; on gain the caret is updated.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if( m_oSurfaceView != null )
		{
			if( v == m_oSurfaceView )
			{
				if( hasFocus == false )
				{				
					m_oCaretHandler.setTimerOff();
					finishActionMode();
				}
				else
				{				
					m_oCaretHandler.updateCaret();
					finishActionMode();
				}
			}
		}
	}

	
	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void requestSave() {
		super.requestSave();
	}

	@Override
	public boolean processShortcutKey(View v, int nEvent, int nModifier, int nKeyCode)
	{
		switch(nKeyCode)
		{
			// The M key with modifier value 1 adds a slide through the vertical panel if it exists
			// and returns true even if it does not; with other modifiers the key goes to the base
			// class.
			case KeyEvent.KEYCODE_M:
				if(nModifier == 1)
				{
					if( mSlideVPanel != null )
					{
						mSlideVPanel.addSlide();
					}
					return true;
				}
			break;
			
			// F5 starts a show only on event 0; modifier value 4 starts from the current slide and
			// others from the first. The key is reported handled for every event so the base class
			// never sees it.
			case KeyEvent.KEYCODE_F5:
				if (nEvent == 0) {
					if(nModifier == 4)
						playSlideShow(CURRENT);	
					else
						playSlideShow(FIRST);
				}
				
				return true;	
		}
		return super.processShortcutKey(v, nEvent, nModifier, nKeyCode);
	}



	@Override
	public boolean processCommonShortcutKey(View v, int nEvent, int nKeyCode, int nModifier, boolean bTagSupport) {
		
		// On key up, back or escape may reopen a panel that the keyboard or an action mode closed,
		// and then sends ESC to the engine while editing text.
		if( nKeyCode == KeyEvent.KEYCODE_BACK || nKeyCode == KeyEvent.KEYCODE_ESCAPE )
		{
			if(nEvent == KeyEvent.ACTION_UP)
			{
				// 1 when a phone is showing ribbon contents; the panel is restored only when this
				// is 0 and the note exists and is closed.
				int nTempMode = mIsPhone && mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() ? 1 : 0;
				if ((mHidedByIME || mNeedRestorePanel)  &&  mSlideNote != null && !mSlideNote.isNoteVisible() && nTempMode == 0) {
					final UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
					if (panel != null && !panel.isVisible()) {//hidden ime
						// The panel reopens 500 ms later, as the full panel and then as the button
						// only.
						panel.getNativeView().postDelayed(new Runnable() {
							@Override
							public void run() {
								panel.showPanel2();
								panel.showButtonOnly();
							}
						}, 500);
						
					}
					// The keyboard flag is cleared even when no panel needed restoring.
					mHidedByIME = false;
					
				}
				
				// send ESC to the engine while in caret edit mode
				if(m_oCoreInterface.getCaretInfo().bCaret == 2) {
					m_oCoreInterface.charInsert(0, 27, 0, 0);
				}

			}
		}
		else if( nKeyCode == KeyEvent.KEYCODE_F10 && (nModifier & 1) != 0 )
		{
			// F10 with modifier bit 1 opens the object inline popup on key up, and both key down
			// and key up are reported as handled.
			if(nEvent == KeyEvent.ACTION_UP) {
				
				updateEnabledObjectInlinePopupButtons();
				getObjectInlinePopupController().show(false, true);
			}
			return true;
		}

		return super.processCommonShortcutKey(v, nEvent, nKeyCode, nModifier, bTagSupport);
	}
	
	/**
	 * The surface is made focusable before the base class sends its dummy event.
	 */
	@Override
	public void sendDummyEvent() {
		toolbarDefocus();
		
		super.sendDummyEvent();
	}
	
	@Override
	public void toolbarDefocus() {
		
		// 받을수있는 먼가가 있어야되서 surface 를 넣어줌
		m_oSurfaceView.setFocusable( true );
	}
	
	/**
	 * @brief 제스쳐 상태에 맞게 제스쳐 디텍터 생성
	 */
	@Override
	public void setGestureDetector(final UxDocViewerBase.GestureStatus nGestrueStatus) {
		// Viewer, Editor and FreeDraw get slide-specific detectors and are attached to the surface
		// here; any other status is left to the base class, which does its own attaching.
		switch(nGestrueStatus)
		{
			case Viewer :
				m_oGestureDetector = new UxSlideViewerGestureDetector( this, m_oSurfaceView, mEvViewerObjectProc, this );
				// Only the viewer detector reports scroll ends to this activity.
				m_oGestureDetector.setScrollListener( this );
			break;
			case Editor :
				m_oGestureDetector = new UxSlideGestureDetector( this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, getDocType(), this );
			break;
			case FreeDraw :
				m_oGestureDetector = new UxFreeDrawGestureDetector( this, m_oSurfaceView, mEvViewerObjectProc , this);
			break;
			default :
				super.setGestureDetector(nGestrueStatus);
				return;
		}
		m_oSurfaceView.setGestureHandler( m_oGestureDetector );
	}
	
	@Override
	public void onTotalLoadComplete() 
	{
		super.onTotalLoadComplete();
		 
		mRibbonProvider.updateRibbonUnitState();
		
		// An open-time search key is run only after the engine's timer stops: the engine searches,
		// the find bar opens and the key is put into it.
		if(m_sOpenSearchKey != null && m_sOpenSearchKey.length() != 0) {
			Runnable oRunnable = new Runnable() {
				@Override
				public void run() {
					m_oCoreInterface.sheetFindText(m_sOpenSearchKey, false, false, true, false);
					startActionMode(mFindCallback);
					mFindCallback.setFindText( m_sOpenSearchKey );
				}
			};
			m_oCoreInterface.setNextRunOnTimerStop(oRunnable);
		}
		
		// Zoom is read before fitWidthMode below changes it.
		mCurrentZoomRatio = m_oCoreInterface.getCurrentZoomRatio();
		CMLog.d("PERMISSION", "UxSlideEditorActivity - onTotalLoadComplete() - mLastViewedSlidePage : [" + mLastViewedSlidePage + "]");
		// Returns to the saved or slide-show page first, so a pending show can launch from it.
		restoreLastViewedPage();
		
		// A pending show runs from the current slide when the stored page is 1 and from the first
		// slide otherwise, but onLaunchSlideShow still starts at mLastViewedSlidePage and then
		// resets it to -1.
		if(mIsPendingSlideShow) {
			mIsPendingSlideShow = false;
			
			if(mLastViewedSlidePage == 1) {
				m_bSlideShowCurrent = true;
			} else { 
				m_bSlideShowCurrent = false;
			}
			onLaunchSlideShow(false, false);
		}
		
		//paging 설정및 zoom 설정		
		m_oCoreInterface.fitWidthMode();
		
		// A document that started in view mode 1 and is in single-slide mode shows the ribbon
		// layout.
		if (m_nStartViewMode == 1 && m_oCoreInterface.isSingleSlideMode()) {
			mRibbonProvider.showLayout(true);
		}
	}
	
	@Override
	protected void restoreLastViewedPage() {
		// movePage code 6 with a page number is the same call runHyperlink uses for its
		// designated-slide link; -1 means no page is stored.
		if(mLastViewedSlidePage != -1) {
			m_oCoreInterface.movePage( 6, mLastViewedSlidePage );
		}
	}
	
	/**
	 * The keyboard is closed after the first load step.
	 */
	@Override
	protected void onLoadCompleteFirstStep() {
		super.onLoadCompleteFirstStep();
		showIme(false);
	}
	
	@Override
	protected void onLoadCompleteLegacyStep() {
		super.onLoadCompleteLegacyStep();

		SharedPreferences pref = getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
		
		// The status helper is created once and updated on every load.
		if( m_oCoreStatusHelper == null ) m_oCoreStatusHelper = new UxSlideCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();

		// After a processing error, the panel, listener, video, smart guide and note setup below
		// is skipped.
		if( m_bProcessingError == true ) {
			return;
 		}
		
		// A visible panel redraws all thumbnails; a hidden one only sets up its list control,
		// which getOrCreateSlideThumbnailPanel skipped before loading finished.
		UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
		if (panel != null && panel.isVisible()) {
			panel.refreshAll();
		}
		else if(panel != null){
			panel.updateInitListControl();
		}
		
		// Surface size changes are only reported to this activity after loading, and its
		// onSurfaceChanged does nothing.
		m_oSurfaceView.setOnSurfaceChangedListener( this );
		
		m_oEvVideoPlayerHelper.setObjectHandler(this.getViewMode() == 1 ? mEvViewerObjectProc : mEvEditorObjectProc);			
		m_oCoreInterface.setSmartGuide(pref.getBoolean("slide_smart_guide", true));
	
		// The slide note is created only after loading completes, so methods that check mSlideNote
		// for null run before then.
		initSlideNote();
	}
	
	/**
	 * Stops drawing, fits the screen, picks the start slide and launches the show with request
	 * code 11. A true second argument starts at slide 1 and false at the current slide.
	 */
	private void onLaunchSlideShow(boolean bSelectedShape, boolean bCurrentPage_When_UpKey ) {

		onStopDrawing();
		
		//slideshow 시작 전 화면및 zoom 설정
		m_oCoreInterface.fitScreenMode();

		EV.SLIDE_SHOW_SETTING slideShowSetting = m_oCoreInterface.getSlideShowSetting();
		
		if(bCurrentPage_When_UpKey)
			slideShowSetting.nStartPage = 1;
		else
			slideShowSetting.nStartPage = m_oCoreInterface.getCurrentPageNumber();

		
		// A stored last-viewed page overrides both choices and is used once. Example: with page 4
		// stored, playSlideShow(FIRST) first sets 1, then 4 replaces it, and the stored value
		// becomes -1.
		if(mLastViewedSlidePage != -1) {
			slideShowSetting.nStartPage = mLastViewedSlidePage;
			mLastViewedSlidePage = -1;
		}
		
		CMLog.e("PERMISSION", "UxSlideEditorActivity - onLaunchSlideShow() - slideShowSetting.nStartPage : [" + slideShowSetting.nStartPage + "]");
		
		// The show receives the zoom ratio, file type, 1-based start page and file name.
		Intent i = new Intent(this, UxSlideShowActivity.class);
		i.putExtra("ZOOMRATIO", m_oCoreInterface.getCurrentZoomRatio());
		i.putExtra("file_type", m_nDocExtensionType);
		i.putExtra( "start_page", slideShowSetting.nStartPage);
		i.putExtra( "file_name", FmFileUtil.getFileName(m_strFilePath));
		startActivityForResult(i, 11);
	}

	@Override
	public void setEvListener()
	{
		// The viewer callback and the slide callback (twice) are registered and the other slots
		// are passed null.
		m_oCoreInterface.setListener( m_oViewerCB, m_oSlideCB, null, m_oSlideCB, null, null );
	}
	
	/**
	 * Each redraw of a modified current page queues the same debounced 500 ms thumbnail refresh as
	 * onCommitAnythingToEngine, so the two sources together still produce a single update.
	 */
	@Override
  	public void onDraw(Canvas canvas, Bitmap screen)
    {
		if( m_oCoreInterface.isPageModified( m_oCoreInterface.getCurrentPageNumber() ) == true)
     	{
			CMLog.d( "SLIDE_THUMNAIL" , "UxSlideEditorActivity - onDraw()" );
     		
			int nPageIndex = m_oCoreInterface.getCurrentPageNumber();
			m_oHandler.removeMessages( MSG_THUMBNAIL_UPDATE );
			Message oMessage = m_oHandler.obtainMessage();
			oMessage.what = MSG_THUMBNAIL_UPDATE;
			Bundle oBundle = new Bundle();
			oBundle.putInt( "StartPageIndex", nPageIndex );
			oBundle.putInt( "EndPageIndex", nPageIndex );
			oBundle.putParcelable( "Thumbnail", null );
			oMessage.setData( oBundle );
			m_oHandler.sendMessageDelayed( oMessage, 500 );
     	}
    }

	/** 
	 * slideNote Show()
	 */
	@Override
	public void OnOpenSlideNote() 
	{
		//thumbnail panel을 open하는 도중 slide note를 열려고할때 thumbnail panel 을 닫아준다.
		if (isHorizontalSlidePanelVisible() && mIsPhone) {
			hideThumbnailPanelbySlideNote();
		}
		
		// An open inline popup is hidden and crop mode stops when the note opens.
		if (mInlinePopup != null && mInlinePopup.isShow()) {
			mInlinePopup.hide();
		}
		m_oCoreInterface.stopCropMode();
	}

	/** 
	 * slideNote Close()
	 */
	@Override
	public void OnCloseSlideNote() 
	{ 
		/*UiSlideThumbnailPanel Show*/
		if (mIsPhone) {
			// On phones, the holder button comes back in single-slide mode when in landscape or
			// when no ribbon contents are shown.
			if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE 
					|| !mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow())
					&& CoCoreFunctionInterface.getInstance().isSingleSlideMode() && getSlideThumbnailPanel() != null)
			{
				getSlideThumbnailPanel().showHolderButton(true);
			}
			// In portrait with no ribbon contents, a panel that was open before the note took its
			// place is reopened and both remembered flags are cleared.
			if (!mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
			&& (misHPanelShown || misVPanelClosedByOrientation)) {

				if (getSlideThumbnailPanel() != null) {
					getSlideThumbnailPanel().show(true);
				}
				
				if(mSlideHPanel != null)
					mSlideHPanel.updateAddButtonLayout();
				
				misHPanelShown = false;
				misVPanelClosedByOrientation = false;
			}
		}
		mRibbonProvider.updateRibbonUnitState();
	}

	/**
	 * Routes the note's key events through the activity's shortcut handling.
	 */
	@Override
	public boolean OnProcessCommonShortcutKey( View v, int nEvent, int nKeyCode, int nModifier, boolean bTagSupport ) {
		return processCommonShortcutKey( v, nEvent, nKeyCode, nModifier, bTagSupport );
	}

	@Override
	public boolean getProtected() {
		return m_bPassword;
	}

	/**
	 * View mode 0 is edit mode; setSingleSlideMode depends on this.
	 */
	@Override
	public boolean getIsEditMode() {
		return getViewMode() == 0;
	}

	/**
	 * @brief ACTION_MOVE, ACTION_UP 이벤트 이후  제스쳐가 작동 완료시 로직
	 */
	@Override
	public void onGestureRelease() {
		// After a gesture the current page is queued again for spell checking.
		int current = m_oCoreInterface.getCurrentPageNumber();
		mSpellChecker.reschedule(current, current);		
	}
	
	@Override
	public void willShowThumbnailPanelMenuPopup(UiSlideThumbnailPanelBase base) {
		dismissInlinePopup();
		
		// hide the menu popup of the other panel
		UiSlideThumbnailPanelBase otherPanel = null;
		// Only the other panel's menu popup is closed; the caller's own popup is left alone.
		if (mSlideVPanel == base)
			otherPanel = mSlideHPanel;
		if (mSlideHPanel == base)
			otherPanel = mSlideVPanel;
		
		if (otherPanel != null)
			otherPanel.hideMenuPopup();
	}
	
	/**
	 * Crop mode and drawing are stopped before the show starts.
	 */
	@Override
	public void onClickStartSlideShow() {
		m_oCoreInterface.stopCropMode();
		onStopDrawing();
	}
	
	@Override
	protected void OnStartDrawing() {
		// The note is hidden while drawing and shown again when drawing stops or the toolbar is
		// dismissed.
		if (mSlideNote != null) {
			mSlideNote.show(false);
		}
		super.OnStartDrawing();
	}
	
	@Override
	protected void onStopDrawing() {
		if (mSlideNote != null) {
			mSlideNote.show(true);
		}
		super.onStopDrawing();
	}
	
	@Override
	protected void onDrawingToolbarDismiss() {
		if (mSlideNote != null) {
			mSlideNote.show(true);
		}
	}
	
	@Override
	public void openObjectInlinePopup(boolean bShow) {
		// While the options menu is visible no inline popup opens.
		if (mNotAllowInlinePopup)
			return;
		
		// chart object in edit mode
		if (8 == mEvEditorObjectProc.getObjectType() && getViewMode() == 0) {
			Toast.makeText(this, R.string.string_slide_chart_double_tab, Toast.LENGTH_SHORT).show();
		}
		super.openObjectInlinePopup(bShow);
	}
	
	@Override
	public void showHyperLinkInViewerMode() {
		runHyperlink();
	}

    @Override
    public void OnPageMove(int nPageNo) {
    	// Moving to another page clears the recorded videos and the last accessed index.
    	mLastAccessIndex = -1;
		if (mVideoList != null) {
			mVideoList.clear();
		}
    	
    	super.OnPageMove(nPageNo);
    }
    
    /**
     *  for Multi Video Play
     *  idx, filePath, Rect information save
     */
	private ArrayList<VideoList> mVideoList = new ArrayList<UxSlideEditorActivity.VideoList>();
	/**
	 * Index passed to the latest addVideoList call, or -1 after a page move.
	 */
	private int mLastAccessIndex = -1;
    
	public ArrayList<VideoList> getVideoList() {
		return mVideoList;
	}
	
    /**
     * Records a video once per index: a second call with an existing index keeps the first entry's
     * path and rect but still updates mLastAccessIndex.
     */
    public void addVideoList(int index, String filePath, Rect rect) {
    	
    	mLastAccessIndex = index;
    	boolean isExisted = false;
    	
    	if (!mVideoList.isEmpty()) {
    		int size = mVideoList.size();
        	int i = 0;

    		for (i = 0; i < size; i++) {
    			if (mVideoList.get(i).getIndex() == index) {
    				isExisted = true;
    				break;
    			}
    		}
        	
        	if (!isExisted) {
            	mVideoList.add(new VideoList(index, filePath, rect));
        	}
    	} else {
    		mVideoList.add(new VideoList(index, filePath, rect));
    	}
    }
    
    /**
     * Holds one video's index, file path and rect, as recorded by addVideoList.
     */
    public class VideoList {

		private int mVideoIndex;
		private String mVideoPath;
		private Rect mVideoRect;
		
		public VideoList(int index, String path, Rect rect) {
			this.mVideoIndex = index;
			this.mVideoPath = path;
			this.mVideoRect = rect;
		}
		
		public void setIndex(int index) {
			this.mVideoIndex = index;
		}
		
		public void setPath(String path) {
			this.mVideoPath = path;
		}
		
		public void setRect(Rect rect) {
			this.mVideoRect = rect;
		}
		
		public int getIndex() {
			return mVideoIndex;
		}
		
		public String getVideoPath() {
			return mVideoPath;
		}
		
		public Rect getVideoRect() {
			return mVideoRect;
		}
    }
	
	/** 
	 * Play Video
	 */
    @Override
    public boolean playVideo(int nPageNo, int nDocIndex, EvObjectProc eob, Rect size, String path) {
        
    	// Logs the page number and document index.
    	CMLog.d("ssy79", "playVideo() - x : [" + nPageNo + "], y : [" + nDocIndex + "]");
    	
        // A helper is created on demand with the object handler passed in.
        if (m_oEvVideoPlayerHelper == null)
            m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, eob);
        
        // The helper gets the open document's path before playback.
        m_oEvVideoPlayerHelper.setOpenFilePath(m_strFilePath);
        
        boolean bPlayVideo = m_oEvVideoPlayerHelper.playVideo(nPageNo, nDocIndex, size, path);
        
        // Once a video is really playing, the inline popup is hidden and the ribbon state
        // refreshed.
        if(getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING) {
        	mInlinePopup.hide();
        	getRibbonProvider().updateRibbonUnitState();
        }
        
        return bPlayVideo;
    }
    
	/** 
	 * getPlayVideoStatus
	 */
    @Override
    public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus() {
        // Without a helper, the status is not-playing, which lets callers skip removeVideoView.
        if ( m_oEvVideoPlayerHelper == null) {
            return EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;
        }
        return m_oEvVideoPlayerHelper.getPlayVideoStatus(); 
    }
	/** 
	 * pausePlayVideo
	 */
    @Override
    public boolean pausePlayVideo(int pageno, int idx) {
    	// Without a helper there is nothing to pause and the result is false.
    	if (m_oEvVideoPlayerHelper == null)
    		return false;
    	boolean isPause = m_oEvVideoPlayerHelper.pauseVideoView(pageno, idx);
		getRibbonProvider().updateRibbonUnitState();
        return isPause;
    }
	/** 
	 * removeVideoView
	 */
    @Override
    public void removeVideoView() {
    	// Without a helper this does nothing; the ribbon is refreshed only if it exists.
    	if (m_oEvVideoPlayerHelper == null)
    		return;
    	m_oEvVideoPlayerHelper.removeVideoView();
    	
    	if (getRibbonProvider() != null) {
    		getRibbonProvider().updateRibbonUnitState();
    	}
    }
	/** 
	 * resumevideo
	 */
    @Override
    public boolean resumeVideo(int idx, int rectIdx) {
    	// Without a helper the result is false; a video that starts playing again hides the inline
    	// popup as in playVideo.
    	if (m_oEvVideoPlayerHelper == null)
    		return false;
    	boolean isResume = m_oEvVideoPlayerHelper.resumeVideo(idx, rectIdx);
    	
    	if(getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING) {
        	mInlinePopup.hide();
        	getRibbonProvider().updateRibbonUnitState();
        }
    	
    	return isResume;
    }
    
    @Override
    public String getCurrentVideoPath() {
    	if (m_oEvVideoPlayerHelper == null) 
    		return null;
    	return m_oEvVideoPlayerHelper.getCurrentVideoFilePath(); 
    }
    
    /**
     * Inline popups are blocked while the menu is visible.
     */
    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
    	mNotAllowInlinePopup = isVisible;
    	super.onMenuVisibilityChanged(isVisible);
    }
    
    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    	mNotAllowInlinePopup = false;
    	super.onPanelClosed(featureId, menu);
    }
    
    /**
     * A video still playing is removed before the page changes.
     */
    @Override
    public void notifyWillPageMove() {
    	if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING)
    		removeVideoView();
    }
    
    public boolean isVerticalSlidePanelVisible() {
    	if (mSlideVPanel == null) return false;
    	return mSlideVPanel.isVisible();
    }
    
    public boolean isHorizontalSlidePanelVisible() {
    	if (mSlideHPanel == null) return false;
    	return mSlideHPanel.isVisible();
    }
    
    /**
     * 0 when the vertical panel is missing or hidden; otherwise the width of its view.
     */
    public int getVerticalSlidePanelWidth() {
    	if (!isVerticalSlidePanelVisible()) return 0;
    	return mSlideVPanel.getNativeView().getWidth();
    }
    
    @Override
    public void finish() {
    	// Both panels are finalized and dropped before the activity finishes.
    	if (mSlideVPanel != null) {
    		mSlideVPanel.ThumbnailFinalize();
    		mSlideVPanel = null;
    	}
    	if (mSlideHPanel != null) {
    		mSlideHPanel.ThumbnailFinalize();
    		mSlideHPanel = null;
    	}
    	super.finish();
    }
    
    public void playSlideShow(final int nMode) {
    	// If the note is visible, it is closed first and the show starts 110 ms later with the
    	// same mode handling as below; the flag makes the slide-show result reopen the note.
    	if (mSlideNote != null && mSlideNote.isNoteVisible()) {
    		// close the slide note first and start the show a bit later
    		mSlideNote.closeSlideNote();
    		misSlideNotedClosedByShow = true;
    		m_oHandler.postDelayed(new Runnable() {
    			@Override
    			public void run() {
    				switch (nMode) {
    					case FIRST:
    						m_bSlideShowCurrent = false;
    						onLaunchSlideShow(false, true);
    						break;
    					case CURRENT:
    						m_bSlideShowCurrent = true;
    						onLaunchSlideShow(false, false);
    						break;
    					default:
    						break;
    				}
    			}
    		}, 110);
    		return;
    	}
    	
    	// FIRST asks onLaunchSlideShow for slide 1 and CURRENT for the current slide; other values
    	// do nothing.
    	switch (nMode) {
    		case FIRST:
    			m_bSlideShowCurrent = false;
    			onLaunchSlideShow(false, true);
    			break;
    		case CURRENT:
    			m_bSlideShowCurrent = true;
    			onLaunchSlideShow(false, false);
    			break;
    		default:
    			break;
    	}
    }
	
	/**
	 * Stores whether the full panel or only its button should open.
	 */
	public void setThumbnailPanelShowFalg(boolean isSHow){
		misShowThmbnailPanel = isSHow;
	}
	@Override
	public void updatePanelShadowVisible() {
		
		// Only phones show the bottom shadow, and only while the horizontal panel is hidden.
		if(!RibbonProvider.isUiTypePhone())
			return;
		
		View panelShadow = findViewById(R.id.panel_shadow_bottom);
		
		if(panelShadow != null){
			if(isHorizontalSlidePanelVisible())
				panelShadow.setVisibility(View.GONE);
			else 
				panelShadow.setVisibility(View.VISIBLE);
		}
			
	}

	/**
	 * A user-closed horizontal panel clears the remembered-open flag; a user-opened one asks for a
	 * later restore.
	 */
	public void setHPanelShowByUser(boolean showByUser) {
		misHPanelShownByUser = showByUser;
		
		if (!misHPanelShownByUser) {
			misHPanelShown = false;
		} else {
			mNeedRestorePanel = true;
		}
	}

	/**
	 * Opening the vertical panel asks for a restore; closing it clears the horizontal
	 * remembered-open flag, not a vertical one.
	 */
	public void setVPanelShowByUser(boolean showByUser) {
		misVPanelShownByUser = showByUser;
		
		if (misVPanelShownByUser) {
			mNeedRestorePanel = true;
		} else {
			misHPanelShown = false;
		}
	}
	
	public void setSingleSlideMode() {
		// Edit mode always uses single-slide mode with the panel; view mode reads
		// slide_single_slide, which defaults to true on tablets and false on phones.
		if (getIsEditMode()) {
			m_oCoreInterface.setSingleSlideMode(true);
			updateThumbnalPanelShow(true);
		} else { 
			SharedPreferences pref = getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
			boolean singleslideMode = pref.getBoolean("slide_single_slide", !mIsPhone);
			m_oCoreInterface.setSingleSlideMode(singleslideMode);
			updateThumbnalPanelShow(singleslideMode);
		}
	}

	/**
	 * Opening builds the panel for the current orientation, selects the current page as a 0-based
	 * index, and shows the holder button unless phone ribbon contents are shown; closing hides
	 * both panels.
	 */
	public void updateThumbnalPanelShow(boolean bOpen) {
		if (bOpen) {
			prepareSlideThumbnailPanelWithOrientation(misShowThmbnailPanel);
			int i = CoCoreFunctionInterface.getInstance().getCurrentPageNumber() - 1;
			
			// Non-null here because prepareSlideThumbnailPanelWithOrientation has just built the
			// panel for the same orientation.
			getSlideThumbnailPanel().setCurrentIndex(i, false);
			boolean isDisplayRibbon = mIsPhone && mRibbonProvider.isShowRibbonContents();
			if( ! isDisplayRibbon)
				getSlideThumbnailPanel().showHolderButton(true);
		}
		else {
			hideSlideThumbnailPanel();
		}
	}

	/**
	 * Redraws all thumbnails only if the current panel is visible.
	 */
	public void refreshAllThumbnails() {
		if (getSlideThumbnailPanel() != null && getSlideThumbnailPanel().isVisible()) {
			getSlideThumbnailPanel().refreshAll();
		}
	}

	/**
	 * The inserted page indexes are passed on to the current panel if it exists.
	 */
	public void OnPptSlideexInsert(int[] nInsertPageindex) {
		if (getSlideThumbnailPanel() != null) {
			getSlideThumbnailPanel().OnPptSlideexInsert(nInsertPageindex);
		}
	}

	public void OnStartSlideShowActivity() {
	}

	/**
	 * The engine redraws when a viewer scroll finishes.
	 */
	@Override
	public void onScrollEnd() {
		m_oCoreInterface.reDraw();
		CMLog.e("ssy79", "UxSlideEditorActivity - onScrollEnd()");
	}
	
	/**
	 * The banner is suppressed while the note is visible.
	 */
	@Override
	public void showBanner() {
		if(mSlideNote != null) {
			if(mSlideNote.isNoteVisible()) {
				CMLog.e("BANNER", "UxSlideEditorActivity - mSlideNote VISIBLE");
				return;
			}
		}
		
		super.showBanner();
	}
	
	@Override
	public String getEditorId() {
		return null;
	}

	@Override
	public void checkPanel() {
		
	}

	@Override
	public void onSurfaceChanged(boolean bChanged, int width, int height) {
		
	}
	
	/**
	 * Writes one boolean to the same DOC_VIEW_SETTING preferences that setSingleSlideMode reads,
	 * saving it synchronously with commit.
	 */
	private void saveSharedPreferences(final String pref_key, final boolean bFlag) {
		
		SharedPreferences pref = getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(pref_key, bFlag);
		edit.commit();
	}

	/**
	 * Closes the panel when the keyboard appears and reopens it when the keyboard goes away, but
	 * only if the keyboard closed it.
	 */
	private void checkPanelVisibleByIME(boolean bVisible) {
		// Tablets in landscape keep their panel regardless of the keyboard.
		if (mIsTablet && m_nOrientation == Configuration.ORIENTATION_LANDSCAPE)
			return;
		
		SharedPreferences pref = getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
		// In view mode 1 with the panel preference off, the panel is not touched.
		boolean panelMode = pref.getBoolean("slide_single_slide", mIsPhone == false);
		if( m_nViewMode == 1 &&  panelMode == false)
			return;
		
		UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
		if (panel != null) {
			
				
			// The current visibility becomes the restore flag before any change.
			mNeedRestorePanel = panel.isVisible();
			
			// Keyboard shown while the panel is open: close it and remember why. Keyboard hidden
			// while the panel is closed because of it: reopen it and ask for a restore.
			if (bVisible && panel.isVisible()) {
				panel.setOpenOrClose(false);
				mHidedByIME = true;
			} else if(bVisible == false && panel.isVisible() == false && mHidedByIME) {
				panel.showPanel2();
				panel.showButtonOnly();
				mNeedRestorePanel = true;
			}
		}
		// Hiding the keyboard always clears the keyboard flag, whether or not the panel reopened.
		if (bVisible == false)
			mHidedByIME = false;
	}
	
	/**
	 * Calls the base class showIme directly, so the panel that has just opened is not closed by
	 * checkPanelVisibleByIME.
	 */
	private void didOpenSlidePanel() {

		// hide the keyboard without touching the panel state
		super.showIme(false);
		mHidedByIME = false;
	}

	/**
	 * Every keyboard change here updates the panel first.
	 */
	@Override
	public void showIme(boolean show) {
		checkPanelVisibleByIME(show);
		super.showIme(show);
	}
	@Override
	public void onObjectTypeChanged(int nObjType)
	{
		super.onObjectTypeChanged( nObjType );
		
		// Type 0 updates the caret in edit mode and shows or hides the keyboard to match the
		// caret; type 3 shows it when either of two status bits is set and the caret is in state
		// 2; other types hide it unless the caret is in state 1.
		if( nObjType == 0 )
		{
			if( m_oCaretHandler != null  )
			{
				if( getViewMode() == 0)
					m_oCaretHandler.updateCaret();
			}
			
			showIme( getCaretTask().isCaretEnable() );
		}
		else if( nObjType == 3 )
		{
			EV.BWP_OP_INFO bwpInfo = m_oCoreInterface.getBWPInfo();
			if (((bwpInfo.nStatusOP & 0x4000000) == 0x4000000 || (bwpInfo.nStatusOP & 0x8000000) == 0x8000000)
					&& m_oCoreInterface.getCaretInfo().bCaret == 2) {
				showIme( true );
			}
		}
		else
		{
			if(m_oCoreInterface.getCaretInfo().bCaret != 1)
			{
				showIme( false );
			}
		}
	}
	
	/**
	 * Passes the layout mode and adapter to each panel that exists.
	 */
	public void setThumnailLayoutMode(boolean bThumnailView, BaseAdapter adapter){
		if(mSlideVPanel != null)
			mSlideVPanel.setThumnailLayoutMode(bThumnailView, adapter);
	
		if(mSlideHPanel != null)
			mSlideHPanel.setThumnailLayoutMode(bThumnailView, adapter);
	}
	
	/**
	 * Same as the overload above, without an adapter.
	 */
	public void setThumnailLayoutMode(boolean bThumnailView){
		if(mSlideVPanel != null)
			mSlideVPanel.setThumnailLayoutMode(bThumnailView);
	
		if(mSlideHPanel != null)
			mSlideHPanel.setThumnailLayoutMode(bThumnailView);
	}

	@Override
	protected void hideFragment() {
		super.hideFragment();
	}

	@Override
	protected void initRibbonTabNavigationBarEvent() {
		// View mode 0 gets the edit navigation buttons and other modes the view buttons.
		if (getViewMode() == 0) {
			phoneTabNavEventEditMode();
		} else
			phoneTabNavEventViewMode();
	}

	private void phoneTabNavEventEditMode() {
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggleDrawingOnOff();
			}
		});
		// This listener uses mSlideNote without a null check; the note is created in
		// onLoadCompleteLegacyStep.
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_slidenote, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!mSlideNote.isNoteVisible()) {
					mSlideNote.showSlideNote();
				} else {//close
					mSlideNote.closeSlideNote();
				}
			}
		});		
	}
	
	private void phoneTabNavEventViewMode() {
		// The first view-mode button starts a show from the first slide.
		mRibbonProvider.setOneButton(R.drawable.vi_ico_play, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSlideShow(FIRST);
			}
		}, null, true);
		mRibbonProvider.setSecondButton(R.drawable.vi_ico_separate_selector,  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles single-slide mode, opens or closes the panel to match, and stores the
				// choice so setSingleSlideMode and the button's selected state read it back.
				// Turning it on first sets fit view mode.
				if (CoCoreFunctionInterface.getInstance().isSingleSlideMode()) {
					CoCoreFunctionInterface.getInstance().setSingleSlideMode(false);
					updateThumbnalPanelShow(false);
					saveSharedPreferences("slide_single_slide", false);
				} else {
					mRibbonProvider.setFitViewMode();
					CoCoreFunctionInterface.getInstance().setSingleSlideMode(true);
					updateThumbnalPanelShow(true);
					saveSharedPreferences("slide_single_slide", true);
				}
				mRibbonProvider.updateRibbonUnitState();
			}
		}, new RibbonProvider.OnUpdateNavigationBarStatusListener() {
			// The button shows as selected when the stored preference is on, defaulting to true on
			// tablets.
			@Override
			public void onUpdateNavigationBarStatus(View v) {
				SharedPreferences pref = getSharedPreferences( "DOC_VIEW_SETTING", Context.MODE_PRIVATE );
				boolean panelMode = pref.getBoolean("slide_single_slide", mIsPhone == false);
				v.setSelected(panelMode);				
			}
		}, true);
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find,  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}
	
	 /**
	  * nTargetIndex is passed as is to each panel that exists; callers in this class pass 1-based
	  * slide numbers.
	  */
	 public void showTransitionIcon(final int nTargetIndex, final boolean isShow) {
		 
		 if(mSlideVPanel != null)
			 mSlideVPanel.showTransitionIcon(nTargetIndex, isShow);
		 
		 if(mSlideHPanel != null)
			 mSlideHPanel.showTransitionIcon(nTargetIndex, isShow);
		 
	 }
	 
	 /**
	  * Sets each slide's icon from its effect type, where 0 means the icon is hidden; slides run
	  * from 1 to the page count.
	  */
	 private void updateTransitionIcon() {
		 for(int i = 0; i < m_oCoreInterface.getPageCount(); i++) {
			 showTransitionIcon(i+1, m_oCoreInterface.getSlideShowEffect(i+1).nEffectType == 0 ? false : true);
		 }
	 }
	 
	 public void startPreviewActivity() {
		 // The current page is kept, then the preview opens at that page in the current
		 // orientation with request code 13.
		 mBackupCurrentPage = m_oCoreInterface.getCurrentPageNumber();
		 
		 Intent i = new Intent(UxSlideEditorActivity.this, UxSlidePreViewActivity.class);
		 i.putExtra("START_PAGE_NUM", m_oCoreInterface.getCurrentPageNumber());
		 i.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
		 
		 startActivityForResult(i, 13);
	 }
	 
	 /**
	  * Video position and path values stored and returned by the setters and getters below.
	  */
	 private int mVideoX = 0;
	 private int mVideoY = 0;
	 private Rect mVideoRect = null;
	 private String mVideoPath = null;
	 
	 public void setVideoXY(int x, int y) {
		 mVideoX = x;
		 mVideoY = y;
	 }
	 
	 public int getVideoX() {
		 return mVideoX;
	 }
	 
	 public int getVideoY() {
		 return mVideoY;
	 }
	 
	 public void setVideoRect(Rect rect) {
		 mVideoRect = rect;
	 }
	 
	 public void setVideoPath(String path) {
		 mVideoPath = path;
	 }
	 
	 public Rect getVideoRect() {
		 return mVideoRect;
	 }
	 
	 public String getVideoPath() {
		 return mVideoPath;
	 }

	 /**
	  * Full mode changes are posted as messages that handleMessage consumes without any action.
	  */
	 @Override
	 public void notifyIntoFullMode(boolean bFullMode) {
		 if(bFullMode) {
			 m_oHandler.sendEmptyMessage(MSG_SLIDE_SET_FULL_MODE);
		 }
		 else {
			 m_oHandler.sendEmptyMessage(MSG_SLIDE_UNSET_FULL_MODE);
		 }
	 }
	 
	 @Override
	 public void changeScreen(int a_bLandScape, int a_nWidth, int a_nHeight)
	 {
		 // Engine zoom mode 3 is passed on as 1 and any other mode as 0.
		 int zoomMode = 0;
		 if(m_oCoreInterface.getZoomMode() == 3) {			 
			 zoomMode = 1;
		 }
		 
		 // Before loading completes, the screen change is retried later by delayChangeScreen.
		 if(isTotalLoadCompleted() == false) {
			 
			 delayChangeScreen(a_bLandScape, a_nWidth, a_nHeight, 0);
			 return;
		 }
		 m_oCoreInterface.changeScreen(a_bLandScape, a_nWidth, a_nHeight, zoomMode);
	 }
	 
	 /**
	  * Checks every 300 ms until loading completes and then applies the change; this deferred call
	  * always passes 0 as its zoom argument.
	  */
	 private void delayChangeScreen(final int bLandScape, final int width, final int height, final int a_nZoom) {
		 if(isTotalLoadCompleted() == false) {
			 new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						delayChangeScreen(bLandScape, width, height, a_nZoom);
					}
				}, 300);
		 }
		 else {
			 m_oCoreInterface.changeScreen(bLandScape, width, height, a_nZoom);
		 }
	 }
	 
	 public void updateSlidePanel(boolean bHide) {
			// Hiding waits 100 ms and closes both panels; showing applies only in single-slide
			// mode when a panel exists.
			if(bHide) {
				if(getSlideThumbnailPanel() != null) 
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hideSlideThumbnailPanel();
						}
					} , 100);
			}
			else {
				boolean isSingleSlideMode = m_oCoreInterface.isSingleSlideMode();
				
				if(getSlideThumbnailPanel() != null && isSingleSlideMode) {
					// The list reopens 100 ms later only when the show flag is set.
					if (misShowThmbnailPanel ) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (getSlideThumbnailPanel() != null) {
									getSlideThumbnailPanel().setOpenOrClose(true);
								}
							}
						}, 100);
					}

					// A closed holder leads to a full show for the current orientation, and the
					// holder button is shown either way.
					if( ! getSlideThumbnailPanel().isThumbnailHolderButtonOpen() )
						showSlideThumbnailPanelWithOrientation(false);
					
					getSlideThumbnailPanel().showHolderButton(true);
				}
			}
		}
	 
	 @Override
	 public void setbHyperLink()
		{
		 	// Missing or unused link info clears both hyperlink flags and returns.
		 	EV.HYPER_LINK_EDITOR oHyperLinkInfo = m_oCoreInterface.getHyperLinkInfo();
			
			if( oHyperLinkInfo == null || oHyperLinkInfo.bUse == false )
			{
				m_bHyperLink = false;
				m_bAutoHyperLink = false;
				return;
			}
									
			// The auto-hyperlink flag is only set here, never cleared on this path.
			if(oHyperLinkInfo.bAutoHyper == true)
				m_bAutoHyperLink = true;

			m_bHyperLink = true;
			// Types 1 and 5 to 10 mark a bookmark link; this method sets that flag but never
			// clears it.
			if( oHyperLinkInfo.nLinkType == 1 || oHyperLinkInfo.nLinkType == 5
					|| oHyperLinkInfo.nLinkType == 6
					|| oHyperLinkInfo.nLinkType == 7
					|| oHyperLinkInfo.nLinkType == 8
					|| oHyperLinkInfo.nLinkType == 9
					|| oHyperLinkInfo.nLinkType == 10) {
				m_bBookMarkHyperLink = true;
			}
				  
			// The link info is stored through setHyperLinkInInfo for later use.
			setHyperLinkInInfo(oHyperLinkInfo);
		}
    
    /**
     * Showing or hiding ribbon contents removes a playing video.
     */
    @Override
    public void onRibbonContentShowHideChange(boolean isShowRibbonContents) {
    	
    	if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING)
			removeVideoView();
    }
    
    @Override
    public boolean actionbarShowHideAble() {
    	
				
		// In view mode 1 the action bar cannot be toggled while the slide note is visible.
		if(getViewMode() == 1 &&  getSlideNote() != null && getSlideNote().isNoteVisible())
			return false;
		return super.actionbarShowHideAble();
	}
    
}
