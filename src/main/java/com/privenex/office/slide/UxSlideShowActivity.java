/*
 * Runs a full-screen slide show over a document held by the shared CoCoreFunctionInterface engine.
 * Transitions are shown on a GL surface (mSlideGLImage), and still slides and pen strokes on a
 * PaintBoardView; setViewMode swaps between the two. Buttons, keys, gestures and the end-of-show
 * layout become engine calls such as slideShowPlay, stopSlideEffect and setPenMode, and engine,
 * renderer and surface callbacks report back through mSlideShowHandler on the main looper. State
 * shared by these paths includes mMode, the static click guard, m_bIsUseGLES and the video status
 * mStatus. Ending runs slideShowFinish, then releaseSlideGL on the GL thread, then a
 * SLIDESHOW_FINISH message that calls closeDocument.
 */
package com.privenex.office.slide;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.TargetScreenDpi;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmStorageType;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.office.uxcontrol.customwidget.PaintBoardView;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowGLRenderer;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowGLSurfaceView;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowSurfaceView;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideShowModeConfigDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.slide.UiSlideShowPopupMenuWindow;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the engine's editor, PPT, video and viewer listener interfaces as well as the view
 * and paint-board listeners. initializeEngine and onResume pass this instance to setListener, and
 * onCreate passes it to setVideoListener, so the engine callbacks further down arrive here. Many
 * of those callbacks have empty bodies. The ones with bodies handle load, draw, page-move,
 * effect-end, save, notify and video events.
 */
public class UxSlideShowActivity extends AccessoryActivity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener,
		E.EV_SLIDESHOW_ANIMATION_TYPE, E.EV_SLIDESHOW_PLAY_TYPE, EvListener.EditorListener,
		EvListener.PptEditorListener, EvListener.VideoListener, EvListener.ViewerListener,
		PaintBoardView.OnPaintBoardDrawListener, PaintBoardView.OnPaintBoardSurfaceViewChangedListener
{
	/**
	 * Maps each UI pen mode to the integer that setMode passes to mCoreInterface.setPenMode.
	 * setMode unboxes the looked-up value, so any mode that reaches that call needs an entry here.
	 * The map is static and the MARKER entry is overwritten at runtime by the settings dialog's
	 * onChangedMode. That change therefore persists for later instances in the same process.
	 */
	public static final Map<PenMode,Integer> MODE_UI_TO_CORE_MAP = new HashMap<PenMode, Integer>();
	/**
	 * Icon drawables for the three modes that have a dedicated toolbar image: VIEW, POINTER and
	 * MARKER.
	 */
	public static final Map<PenMode,Integer> MODE_ICON_MAP = new HashMap<PenMode, Integer>();
	/**
	 * Keyed by a packed color int, as stored in mPointColor and the pen color. Each value is the
	 * selector drawable for a pointer button in that color. Only the five colors put in the static
	 * block have an entry.
	 */
	public static final Map<Integer,Integer> MODE_POINT_COLOR_MAP = new HashMap<Integer, Integer>();

	/**
	 * Current pen mode. It starts as null, so the first setMode call always goes through. setMode
	 * ignores a repeated value, which is why changeScreenForSlideShow sets it to NONE before
	 * reapplying the same mode.
	 */
	protected PenMode mMode;

	protected PaintBoardView mPaintBoard;
	protected SlideShowGLSurfaceView mSlideGLImage;

	/**
	 * Values of mStatus. setVideobtn moves NONE to START, and startPlaybackIfAvailable and
	 * resumeVideo move to PLAYING. pauseVideoView moves to PAUSE, or back to START when the player
	 * cannot pause. Hiding the video resources resets the status to NONE.
	 */
	public static final int VIDEO_NONE = 0;
	public static final int VIDEO_START = 1;
	public static final int VIDEO_PLAYING = 2;
	public static final int VIDEO_PAUSE = 3;

	/**
	 * Horizontal distance in pixels that a swipe must exceed. For example, in onFling a drag from
	 * x=600 to x=300 (distance -300) advances a slide, while a 150 pixel drag is consumed without
	 * moving.
	 */
	private final int FLING_DISTANCE_THRESHOLD = 200;

	/**
	 * Fallback folder that initializePPS uses when its temp or bookmark folder cannot be created
	 * under getFilesDir().
	 */
	private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";

	/**
	 * Integer codes for slide show presentation targets. MAX is one more than the largest real
	 * value, CONTROLLER_AND_NOTE (2).
	 */
	public interface SlideShowType{
		int PRIMARY_DISPLAY	= 0;
		int CONTROLLER_AND_NOTE	= 2;
		int DUAL_MONITOR	= 1;
		int MAX				= 3;
		int NONE			= -1;
	}

	public enum SlideShowDocType
	{
		PowerPointPresentation, PowerPointShow
	}

	/**
	 * Message codes for mSlideShowHandler. UPDATE_SEEKBAR_POS has no case in handleMessage, so a
	 * message with it is dropped. SLIDESHOW_EFFECT_END equals the 0x10 notify number that
	 * OnCoreNotify forwards.
	 */
	public interface SlideShowMsg
	{
		int SHOW_NORMAL_VIEW = 1;
		int SHOW_GL_VIEW = 2;
		int PLAY_TARGET_PAGE = 6;
		int NORMAL_VIEW_MODE = 3;
		int GL_VIEW_MODE = 4;
		int UPDATE_SEEKBAR_POS = 5;
		int SLIDESHOW_END = 7;
		int SLIDESHOW_VIEMODE_CHANGE = 8;
		int SLIDESHOW_EFFECT_END = 0x10;
		int SLIDESHOW_FINISH = 0x11;
	}

	public enum PenMode
	{
		NONE, VIEW, POINTER, POINTER_OPTION, MARKER, MARKER_OPTION, ERASER, SELECT_MODE, SHOW_END_MODE
	}

	/**
	 * Engine singleton shared with the rest of the app. finish() and onDestroy set this field to
	 * null, so onResume and the surface listeners test it before use.
	 */
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();

	protected ImageButton mIbErase;

	protected ToggleButton mIbPen;
	protected ImageButton mIbPrePage;
	protected ImageButton mIbSettingMode;

	protected ImageButton mIbNextPage;
	protected ImageView mIvClose;

	protected ImageButton mIbEraseAll;

	protected ToggleButton mIbPointer;

	protected LinearLayout m_oSlideMenuPanel;
	protected LinearLayout m_oSlideSubMenuPanel;

	/**
	 * Document type read in initializeEngine from the "SLIDESHOW_DOCTYPE" extra, as an ordinal of
	 * SlideShowDocType. It defaults to PowerPointPresentation.
	 */
	private int mSlideShowDocType = 0;
	private Locale m_oLocaleType = null;
	Toast m_oToast = null;
	protected boolean m_bExternalDisplayConnected = false;
	/**
	 * True while the GL surface is the active renderer. setViewMode keeps this flag and the
	 * visibility of the two surfaces in step. OnDrawBitmap uses it to pick which view to redraw.
	 */
	private boolean m_bIsUseGLES = true;
	private AlertDialog m_oAlertDialog = null;

	protected int m_nExternalViewWidth = 0;
	protected int m_nExternalViewHeight = 0;

	/**
	 * Set once the paint board surface exists. GetBitmap and OnDrawBitmap do nothing until then.
	 */
	protected boolean mIsSlideShow = false;

	protected String mFilePath = null;
	protected UiSlideShowPopupMenuWindow mPopup = null;
	protected boolean mbPPSFile = false;

	/**
	 * Slide number of the show. It starts from the "start_page" extra (0 if absent), is updated by
	 * OnPageMove, and is passed to slideShowEnd when the GL surface is released.
	 */
	int mCurrentPage = 1;
	private int mCurrentPageIndex = 0;
	private ArrayList<VideoList> mVideoList;
	private Bitmap mVideoThumbnail;

	private RelativeLayout m_VideoFrame = null;
	private ImageView mVideobtn = null;
	private VideoView mVideo = null;
	private String mCurrentVideoPath;
	/**
	 * Video playback state, one of the VIDEO_ constants. OnPPTSlideVideoInfo branches on it to
	 * decide whether a tap starts, pauses, resumes or replaces a video.
	 */
	public int mStatus = VIDEO_NONE;

	/**
	 * Transition settings of the current page, copied from the engine by getSlideTransitionInfo.
	 */
	private int mEffectType = 0;
	private int mOptionType = 0;
	private int mDuration = 0;
	private int mAdvClick = 0;
	private int mbAdvTime = 0;
	private int mAdvTime = 0;
	private final int isback = 0;
	private int m_nOrientation = 0;
	/**
	 * Pending flag for a screen resync. Orientation and surface-size changes set it.
	 * changeScreenForSlideShow consumes it once: it syncs the engine and pushes the pen mode
	 * again.
	 */
	private boolean m_bChangeScreenForSlideShow = false;

	/**
	 * The order of these constants matters. The GL onSurfaceChanged compares ordinals to decide
	 * whether the engine was already told about a screen change.
	 */
	private enum Screen
	{
		NOT_CREATED, CREATED, CHANGE_CALLED, CHANGED
	}

	private Screen mScreenChanged = Screen.NOT_CREATED;

	protected ProgressDialog m_oProgressDialog = null;
	// Save
	protected String m_szSavePath = null;
	protected boolean m_bSaveAfterClose = false;

	protected UiMessageDialog m_oSaveConfirmDialog;

	/**
	 * Static lock and flag shared by every instance. nextSlide and previousSlide use them to
	 * ignore a page turn while another is in progress. onCreate and slideShowFinish reset the flag
	 * to false.
	 */
	protected static Object mClickingSync = new Object();
	protected static boolean mIsClicking = false;

	protected int m_nDocExtensionType;

	protected RelativeLayout mDuringSlideLayout;
	protected FrameLayout mEndSlideLayout;

	protected TextView mEndSlideText;

	/**
	 * Digits typed on a hardware keyboard. Enter turns them into a page number for targetPlayPage;
	 * any other non-digit key clears them.
	 */
	private String m_szNumberBuf = "";

	protected FrameLayout m_oDummyFocus = null;

	protected RelativeLayout m_oSeekbarLayoutHolder;

	protected boolean m_bSlideMenuPriview = true;

	/**
	 * Last color picked in the settings dialog while the paint board was in POINTER mode.
	 */
	private int mPointColor;

	static
	{
		MODE_ICON_MAP.put(PenMode.VIEW		, R.drawable.slide_btn_slide);
		MODE_ICON_MAP.put(PenMode.POINTER	, R.drawable.slide_btn_pointer);
		MODE_ICON_MAP.put(PenMode.MARKER	, R.drawable.slide_btn_pen);

		MODE_UI_TO_CORE_MAP.put(PenMode.VIEW, 0);
		MODE_UI_TO_CORE_MAP.put(PenMode.POINTER, 0);
		// Only MARKER and ERASER get non-zero engine modes. VIEW, POINTER and NONE all map to 0,
		// so the engine cannot tell them apart through setPenMode.
		MODE_UI_TO_CORE_MAP.put(PenMode.MARKER, 2);
		MODE_UI_TO_CORE_MAP.put(PenMode.ERASER, 10);
		MODE_UI_TO_CORE_MAP.put(PenMode.NONE, 0);

		MODE_POINT_COLOR_MAP.put(-1700081, R.drawable.slide_btn_pointer_red_selector);
		MODE_POINT_COLOR_MAP.put(-13312, R.drawable.slide_btn_pointer_yellow_selector);
		MODE_POINT_COLOR_MAP.put(-12279808, R.drawable.slide_btn_pointer_green_selector);
		MODE_POINT_COLOR_MAP.put(-16753199, R.drawable.slide_btn_pointer_blue_selector);
		MODE_POINT_COLOR_MAP.put(-5963557, R.drawable.slide_btn_pointer_violet_selector);
	}

	/* Password Dialog */
	private UiPasswordProtectedDialog mPasswordDialog;
	/**
	 * Read password accepted by the password dialog. It is sent again when the write-password and
	 * read-only dialogs reopen the document.
	 */
	private String mReadModePassword;
	private UiWritePasswordProtectedDialog mWritePasswordDialog;
	private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;
	private boolean mIsPoFormat = false;
	/**
	 * Engine manager index of the last video reported with a non-empty path by
	 * OnPPTSlideVideoInfo.
	 */
	private int mLastAccessIndex = -1;

	/**
	 * Video id from the latest OnPptSlideVideoThumbnail call. makeVideoThumbListAndSend pairs it
	 * with the bitmap in mVideoThumbnail, building the two parallel lists below.
	 */
	private int videoID = 0;
	ArrayList<Bitmap> videoThumbnailList = new ArrayList<Bitmap>();
	ArrayList<Integer> videoIDList = new ArrayList<Integer>();

	/**
	 * Lets setMode call setViewerDrawingShow(true) only on its first run.
	 */
	private boolean mFirstCallPenMode = false;
	private boolean mWillLaunchChromeCast = false;

	protected int mSlideActionBarHeight = 0;
	/**
	 * Last error from OnLoadFail; askDocumentPassword picks a dialog from it. The initial value 1
	 * matches no case there.
	 */
	private int mOpenErrorCode = 1;
	private FmStorageType mOpenStorageType;
	private AppCompatProgressDialog mProgressDialog = null;

	/**
	 * Creates and shows a non-cancelable loading dialog only when none is held. A second call
	 * while one is held does nothing. OnPPTSlideVideoInfo dismisses it and clears the field, which
	 * allows the next video tap to show a new one.
	 */
	private void showLoadingProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
			mProgressDialog.setTitle("");
			mProgressDialog.setMessage(getString(R.string.string_progress_loading));
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		 // Window features and full-screen flags are set before super.onCreate and setContentView,
		 // because a feature request is rejected once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 WindowManager.LayoutParams.FLAG_FULLSCREEN);

		 hideNavagtionbar();
		 
		super.onCreate(savedInstanceState);
		// mIsPhone comes from the base activity; phones are locked to either landscape
		// orientation.
		if( mIsPhone )
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		Intent intent = getIntent();
		mFilePath = intent.getStringExtra("key_filename");
		mSlideActionBarHeight = intent.getIntExtra("actionbar_height", 0);
		mbPPSFile = intent.getBooleanExtra("key_pps", false);
        m_nDocExtensionType = intent.getIntExtra("file_type", 0);
        // The start page defaults to 0 when the caller gives none. OnPageMove later replaces it
        // with the engine's number.
        mCurrentPage = intent.getIntExtra("start_page", 0);
		mIsPoFormat = intent.getBooleanExtra("isPoFormatFile", false);
		mFileId = intent.getStringExtra("file_id");
		fileName = intent.getStringExtra("file_name");
		int nOpenCategory = intent.getIntExtra("openCategoryType", 0);
		// The extra is used as an ordinal index into FmStorageType, so it must lie between 0 and
		// the number of constants minus one, or the array access throws.
		mOpenStorageType = FmStorageType.values()[nOpenCategory];
		mIsExcuteByOtherApp = intent.getBooleanExtra("by_other_app", false);
		setContentView(R.layout.slide_show);
		setTitle(getString(R.string.string_slide_subtoolbar_slideshow_title));
		mVideoList = new ArrayList<VideoList>();
		
			// The page saved in onSaveInstanceState is later used by OnTotalLoadComplete (for PPS
			// files) and by the permission handlers, which return it to the caller.
			if (savedInstanceState != null) {
				mSavedCurrentPage = savedInstanceState.getInt("slide_show_current_page");
				mbPPSFile = savedInstanceState.getBoolean("is_pps_type");
			}
			
			CMLog.i("LC", "UxSlideShowActivity - onCreate() - mbPPSFile : ["+mbPPSFile+"]");
			// A non-PPS document is already loaded in the engine, so loading counts as complete at
			// once. A PPS file waits for OnTotalLoadComplete.
			if(!mbPPSFile){
				mTotalLoadCompleted = true;
			}
			
			// While loading is incomplete the gesture detector is not built here; OnLoadComplete
			// creates it later. Until then mPaintBoardTouchListener returns early.
			if(mTotalLoadCompleted)
				initializeGestureDetector();
			// The order matters. initializeUi hands mPaintBoard to the popup and ends with
			// setModeChange(true). That calls setMode, which needs both surfaces and the engine
			// listener already in place.
			initializeSurfaceView();
			initializeEngine();
			initializeUi();

    	    // For PPS files the engine is opened here, and marker setup on the paint board waits
    	    // for OnLoadComplete. Otherwise the document is already loaded and the board is set up
    	    // now.
    	    if (mbPPSFile) {
    	        initializePPS();
            } else {
                mPaintBoard.initMarkerSetting();
                mPaintBoard.setExtentionDoctype(m_nDocExtensionType);
            }
			
		setMode(PenMode.VIEW);

		// Baseline orientation that onConfigurationChanged compares against before calling
		// onChangeScreen.
		m_nOrientation = getResources().getConfiguration().orientation;

		m_oDummyFocus = (FrameLayout) findViewById(R.id.focus_dummy);
		setCtrlTabGroups(new int[] { R.id.slide_menu_panel });

		mIsClicking = false;

		// Reads the current page's transition settings into the mEffectType group of fields.
		getSlideTransitionInfo();
		mCoreInterface.setVideoListener(this);
		
		PermissionHelper.checkPermission(this);
	}

	public static final String ACTION_WIFI_DISPLAY = "android.intent.action.WIFI_DISPLAY";
	public static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";
	private String fileName;
	private String mFileId;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    CMLog.i("PERMISSION", "UxSlideShowrActivity - onSaveInstanceState() - mCoreInterface.getCurrentPageNumber() : ["+mCoreInterface.getCurrentPageNumber()+"]");
		// Stores the engine's current page and the PPS flag; onCreate restores both from the same
		// keys.
		outState.putInt("slide_show_current_page", mCoreInterface.getCurrentPageNumber());
		outState.putBoolean("is_pps_type", mbPPSFile);
		super.onSaveInstanceState(outState);
	}
	
	protected boolean mTotalLoadCompleted = false;
	private int mSavedCurrentPage = -1;
	private boolean mIsExcuteByOtherApp = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Request code 9 is the only one handled here. Denied: a non-PPS show re-prompts and a PPS
		// show closes. Granted for a non-PPS show: the activity returns result 10482 with the
		// saved page and finishes. Granted for a PPS show: it only logs and keeps running.
		switch(requestCode) {
		case 9:
			if (grantResults.length == 0)
				break;
			CMLog.d("PERMISSION", "UxSlideShowActivity - onRequestPermissionsResult() - grantResults[0] : ["+grantResults[0]+"]");
			// An empty grantResults is ignored above. Otherwise it assumes exactly one permission
			// was requested.
			if(grantResults[0] == PackageManager.PERMISSION_DENIED){
				if(!mbPPSFile)
					PermissionHelper.showPermissionDialog(this);
				else
					finish();
            }
            else if(!mbPPSFile){
					Intent intent = new Intent();
					intent.putExtra("slide_show_current_page", mSavedCurrentPage);
					setResult(10482, intent);
					CMLog.w("PERMISSION", "UxSlideShowrActivity - onRequestPermissionsResult() - mSavedCurrentPage : ["+mSavedCurrentPage+"]");
                finish();
            } else
					CMLog.w("PERMISSION", "UxSlideShowrActivity - onRequestPermissionsResult() - mbPPSFile!!!!!!!");
            break;
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without storage permission the rest of the attach handling is skipped.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
            return;
        
        if( m_bSlideMenuPriview )
        {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run()
                {
                }
            });
        }
    }

	@Override
	protected void onDestroy() {
		CMLog.i("LC", "UxSlideShowActivity - onDestroy()");
		if (mPopup != null)	{
			mPopup.PopupMenuFinalize();
		}

		// The engine is closed here only for extension types 39 and 40, and only when the activity
		// is being destroyed without finishing. When it is finishing, the finish() override has
		// already set mCoreInterface to null.
		if ( ( m_nDocExtensionType == 39 || m_nDocExtensionType == 40 )){

			if(!isFinishing()){
				if( mCoreInterface != null )
				{
					mCoreInterface.closeEngine();
					mCoreInterface = null;
				}
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		CMLog.i("LC", "UxSlideShowActivity - onResume()");
		// The GL view is resumed before super.onResume. Its onPause counterpart runs in this
		// activity's onPause.
		if(mSlideGLImage != null)
			mSlideGLImage.onResume();

		super.onResume();

		// Null here once finish() has run, so nothing is registered for a closing activity.
		if (mCoreInterface == null)	{
			return;
		}

		// Registers this activity as the engine's listener again on every resume, so engine
		// callbacks reach this instance.
		mCoreInterface.setListener(this, this, null, this, null, null);

		// A PPS document gets its existing native handle rebound, and any exception from that call
		// is ignored.
		if (mbPPSFile && mCoreInterface.getNativeInterfaceHandle() != 0) {
			try {
				mCoreInterface.setInterfaceHandleAddress(mCoreInterface.getNativeInterfaceHandle(), "");
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Marks that a configuration change started before the surfaces react to it. The GL
		// onSurfaceChanged uses this to stop a running effect itself when onChangeScreen has not
		// run.
		mScreenChanged = Screen.CHANGE_CALLED;
		super.onConfigurationChanged(newConfig);

		// A playing video is stopped on every configuration change, whatever changed.
		videoStop();

		if (m_nOrientation != newConfig.orientation)
		{
			m_nOrientation = newConfig.orientation;
			onChangeScreen(m_nOrientation);
		}

		// m_oLocaleType starts as null, so the first configuration change always pushes the locale
		// to the engine. After that, only a real locale change does, and it also dismisses any
		// open alert.
		if (m_oLocaleType == null || m_oLocaleType.equals(newConfig.locale) == false) {
			m_oLocaleType = newConfig.locale;
			mCoreInterface.setLocale(EditorUtil.getLocaleType(m_oLocaleType));

			if (m_oAlertDialog != null)
				m_oAlertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v)
	{
		// The pointer and pen buttons are toggles: pressing the active one returns to VIEW, and
		// pressing the other one switches mode and swaps both icons. refreshModeButtonState(false)
		// then shows the panels that fit the new mode.
		if (v.getId() == R.id.pointer_btn)
		{
			if (mMode != PenMode.POINTER) {
				setMode(PenMode.POINTER);
				mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_s));
				mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_n));
				refreshModeButtonState(false);
			} else {
				setMode(PenMode.VIEW);
				mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_n));
				refreshModeButtonState(false);
			}
        }
        else if( v.getId() == R.id.pen_btn )
        {
           	if (mMode != PenMode.MARKER) {
				setMode(PenMode.MARKER);
				mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_s));
				mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_n));
				refreshModeButtonState(false);
			} else {
				setMode(PenMode.VIEW);
				mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_n));
				refreshModeButtonState(false);
			}
        }
        else if( v.getId() == R.id.erase_button )
        {
        	// The eraser button's selected state is the toggle. Turning it off always returns to
        	// MARKER, since erasing only happens within pen drawing.
        	if(!mIbErase.isSelected()){
                mIbErase.setSelected(true);
                setMode(PenMode.ERASER);
            }else{
                mIbErase.setSelected(false);
                setMode(PenMode.MARKER);
            }
        }
        else if( v.getId() == R.id.previous_slide_button )
        {
        	previousSlide();
        }
        else if( v.getId() == R.id.next_slide_button )
        {
        	nextSlide();
        }
        else if( v.getId() == R.id.erase_all_button )
        {
        	Eraseall();
        }
        else if( v.getId() == R.id.slide_show_close )
        {
        	onClickClose( v );
        }
        else if( v.getId() == R.id.setting_button)
        {
            // The mode leaves ERASER first, because showSettingDialogFragment returns without
            // showing anything while in ERASER.
            if(mMode == PenMode.ERASER){
                mIbErase.setSelected(false);
                setMode(PenMode.MARKER);
            }
            v.setSelected(true);
            showSettingDialogFragment();
        }
	}

	@Override
	public void onBackPressed()
	{
		// Back is ignored until the document has fully loaded, which also keeps a PPS file from
		// closing mid-load.
		if(!mTotalLoadCompleted)
			return;
		if(isFinishing())
			return;
		
		// A transition still running on the GL surface is stopped with code -3 before the
		// slideshow pen strokes are cleared and the show ends.
		if (mCoreInterface != null
				&& mSlideGLImage.getVisibility() == View.VISIBLE
				&& mCoreInterface.isSlideShow() == true)
		{
			mCoreInterface.stopSlideEffect(-3);
		}

		EraseallSlide();
		slideShowFinish();
	}

	public void slideShowFinish() {
		CMLog.i("LC", "UxSlideShowActivity - slideShowFinish()");
		// The flag is set before the early return. If no effect end has arrived yet, the next
		// onSlideShowEffectEnd or OnPptSlideShowEffectEnd sees the flag and calls this method
		// again. OnLoadFail sets mFirstSlideShowEffretEnd so that a failed load is not blocked
		// here.
		mCallSlideShowFinish = true;
		if(!mFirstSlideShowEffretEnd){
			return;
		}

		if(isFinishing())
			return;

		setMode(PenMode.VIEW);

		// Touch handling is detached from all three surfaces so no gesture can start a page turn
		// while the show is shutting down.
		if (m_oGestureDetector != null) {
			m_oGestureDetector.setOnDoubleTapListener(null);
			m_oGestureDetector = null;
		}

		if( mPaintBoard != null )
			mPaintBoard.setOnTouchListener( null );

		if( mSlideGLImage != null )
			mSlideGLImage.setOnTouchListener( null );

		if( mEndSlideLayout != null )
			mEndSlideLayout.setOnTouchListener( null );

		stopPlaybackIfAvailable();
		mVideo = null;
		mIsClicking = false;

		if(mVideoList != null) {
			mVideoList.clear();
			mVideoList = null;
		}

		// The End 모드에서 캔버스 내용 지움
		mPaintBoard.EnableEndMode();

		// mSlideShowHandler is set when the field is initialized, so this normally takes the
		// releaseSlideGL path. That path later finishes through SLIDESHOW_FINISH and
		// closeDocument.
		if(mSlideShowHandler == null)
			finish();
		else
			releaseSlideGL();
	}

	/**
	 * Makes releaseSlideGL call slideShowEnd at most once. Repeated slideShowFinish calls still
	 * post SLIDESHOW_FINISH each time.
	 */
	protected boolean mReleaseSlideGL = false;
	public void closeDocument() {
		CMLog.i("LC", "UxSlideShowActivity - closeDocument()");
		// A PPS document was opened by this activity, so it is removed from the opened-file list
		// and the engine is closed. OnCloseDoc then calls finish. For other documents the activity
		// just finishes and leaves the engine's document open.
		if (mbPPSFile
			&& mCoreInterface != null ) {
			mCoreInterface.deleteOpenedFileList(mFilePath);
			mCoreInterface.closeEngine();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		CMLog.i("LC", "UxSlideShowActivity - finish()");

		if (mCoreInterface != null)
		{
			// Clearing the reference makes onResume, onDestroy and the GL surface listeners skip
			// engine calls after this point.
			mCoreInterface = null;
		}
		super.finish();
	}

	public void releaseSlideGL() {
		if(mSlideGLImage == null)
			return;

		// slideShowEnd is queued on the GL thread, so it runs with the renderer's context. It uses
		// the surface size and mCurrentPage. The main-thread handler is then told to close the
		// document.
		mSlideGLImage.queueEvent(new Runnable() {
			@Override
			public void run() {
				if(!mReleaseSlideGL) {
					mReleaseSlideGL = true;
					mCoreInterface.slideShowEnd(mSlideGLImage.getWidth(), mSlideGLImage.getHeight(), mCurrentPage, 0, 0, 0);
				}

				if(mSlideShowHandler != null)
					mSlideShowHandler.sendEmptyMessage(SlideShowMsg.SLIDESHOW_FINISH);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Digit keys only build up the page buffer and move focus to the dummy view. For example,
		// pressing 1, then 2, then Enter calls targetPlayPage(12).
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
		{
			m_szNumberBuf += Integer.toString(keyCode - KeyEvent.KEYCODE_0);
			m_oDummyFocus.requestFocus();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			int nPageNumber;
			try
			{
				// When the buffer holds no digits, or too many for an int, the parse throws. Enter
				// is then consumed without moving, and the buffer keeps its content.
				nPageNumber = Integer.parseInt(m_szNumberBuf);
			}
			catch (java.lang.NumberFormatException ex)
			{
				return true;
			}
			targetPlayPage(nPageNumber);
			m_szNumberBuf = "";
			return true;
		}
		else
		{
			m_szNumberBuf = "";
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_PAGE_UP:
					// Arrow and page keys turn slides only with no modifier held. With a modifier
					// they fall through to the default key handling.
					if (event.getMetaState() == 0)
					{
						previousSlide();
						return true;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_PAGE_DOWN:
					if (event.getMetaState() == 0)
					{
						nextSlide();
						return true;
					}
					break;
				// Home and End jump to the first and last slide. firstSlide and lastSlide end the
				// show instead when already there.
				case KeyEvent.KEYCODE_MOVE_HOME:
					firstSlide();
					return true;
				case KeyEvent.KEYCODE_MOVE_END:
					lastSlide();
					return true;
                case KeyEvent.KEYCODE_ESCAPE:
                {
                    // Escape returns to VIEW only when the settings or an erase button has focus;
                    // otherwise it goes to the default handling.
                    if(mIbSettingMode.hasFocus() || mIbErase.hasFocus() || mIbEraseAll.hasFocus())
                    {
                        setMode( PenMode.VIEW );
                        refreshModeButtonState(false);
                        m_oDummyFocus.requestFocus();
                        return true;
                    }
                    break;
                }
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		// A non-empty content description is shown as a tooltip and consumes the long click.
		// Otherwise the long click is left unhandled.
		CharSequence oDescription = v.getContentDescription();
		String szTooltip = oDescription != null ? oDescription.toString() : null;
		if ((szTooltip != null) && (szTooltip.length() > 0))
		{
			EditorUtil.showToolTip(this, v, szTooltip);
			return true;
		}
		return false;
	}

	protected void setViewMode(boolean bIsUseGLES)
	{
		// Calls that would not change the surface return early, so repeated NORMAL_VIEW_MODE or
		// GL_VIEW_MODE messages cost nothing.
		if (m_bIsUseGLES == bIsUseGLES)
			return;

		this.m_bIsUseGLES = bIsUseGLES;
		if (this.m_bIsUseGLES)
		{
			mSlideGLImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// In the switch to the paint board, the board is shown and any pending resync is
			// applied (with shouldDraw false). The board then redraws all its content before the
			// GL surface is hidden.
			mPaintBoard.setVisibility(View.VISIBLE);

			changeScreenForSlideShow(false);
			mPaintBoard.drawAllContents();

			mSlideGLImage.setVisibility(View.INVISIBLE);
		}
	}

	protected GestureDetector m_oGestureDetector;

	private void initializeGestureDetector()
	{
		final GestureDetector.SimpleOnGestureListener oSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public void onLongPress(MotionEvent e)
			{
				super.onLongPress(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// Scrolling only counts in drawing modes. The flag lets mPaintBoardTouchListener
				// refresh the erase buttons when the finger lifts.
				if (mMode == PenMode.VIEW)
					return false;

				if (!mScrolling)
					mScrolling = true;
				return true;
			}

            @Override
			public boolean onDown(MotionEvent e) {

				// While the navigation arrows are shown, any touch down hides them again through
				// setModeChange(false)... no: setModeChange(false) is what shows the arrows, so
				// any touch down in normal mode puts them on screen.
				if( !misNomalMode )
				{
					setModeChange(false);
				}
				
				return true;
			}

            @Override
			public boolean onSingleTapUp(MotionEvent e) {

				// In VIEW mode a tap first checks for a hyperlink at the point. Link type 14 is
				// excluded from the popup.
				if (mMode == PenMode.VIEW) {
					EV.HYPER_LINK_EDITOR hiperlinkInfo = mCoreInterface.getHyperLinkInfo((int) e.getX(), (int) e.getY());
					if (hiperlinkInfo != null && hiperlinkInfo.bUse && hiperlinkInfo.nLinkType != 14) {
						mPopup.setPosition((int) e.getX(), (int) e.getY());
						mPopup.setHyperlink(hiperlinkInfo);
						mPopup.show();
						return true;
					}

					// nCurrentPage and nCurrentPageLeft hold the tap's x and y. They are passed to
					// the engine's video hit test and to Rect.contains.
					int nCurrentPage = (int) e.getX(), nCurrentPageLeft = (int) e.getY();
					boolean isThere = false;


					// When the engine reports a video at the point, the loading dialog is shown
					// only if no known video rectangle contains the point. The engine then reports
					// through OnPPTSlideVideoInfo. If mVideoList is null, the tap falls through to
					// the stop-playback path.
					if (mCoreInterface.isSlideVideo(nCurrentPage, nCurrentPageLeft) > 0) {
						if (mVideoList != null) {
							if (!mVideoList.isEmpty()) {
								int videoListSize = mVideoList.size();
								for (int i = 0; i < videoListSize; i++) {
									if ((mVideoList.get(i).getVideoRect()).contains(nCurrentPage, nCurrentPageLeft) == true) {
										isThere = true;
										break;
									}
								}
								if (isThere == false) {
									showLoadingProgress();
								}
							} else
								showLoadingProgress();

							mCoreInterface.getSlideVideoInfo(nCurrentPage, nCurrentPageLeft);
							return true;
						}
					}

					// A tap on a slide area without a video stops and hides any video, then
					// toggles the toolbars depending on whether they were showing.
					stopPlaybackIfAvailable();
					if(mVideo != null){
						if (mVideo.getVisibility() == View.VISIBLE) {
							setVisibleAllVideoResources(View.INVISIBLE);
						}
					}
					refreshModeButtonState(isShowingUITool());
					return true;
				}
				refreshModeButtonState(isShowingUITool());
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

				// A fling in normal mode brings back the arrows even when it turns no slide, and
				// in drawing modes the fling is consumed.
				if (!misNomalMode) {
					setModeChange(false);
				}
				if (mMode != PenMode.VIEW)
					return true;

				// Only the horizontal travel counts. From x=100 to x=400 gives +300, which goes to
				// the previous slide; a move of exactly ±200 or less does nothing.
				float vertical = e2.getX() - e1.getX();
				if (Math.abs(vertical) < FLING_DISTANCE_THRESHOLD)
					return true;

				if (vertical < 0) {
					nextSlide();
				} else {
					previousSlide();
				}

				return true;
			}


            // Double taps and confirmed single taps are consumed so they trigger nothing beyond
            // onSingleTapUp.
            @Override
			public boolean onDoubleTap(MotionEvent e)
			{
				return true;
			}

            @Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				return true;
			}
		};
		// The listener is also set as the double-tap listener; slideShowFinish removes it before
		// dropping the detector.
		m_oGestureDetector = new GestureDetector(this, oSimpleOnGestureListener);
		m_oGestureDetector.setOnDoubleTapListener(oSimpleOnGestureListener);
	}

	protected void initializeSurfaceView() {
		// The stub is inflated only on the first call; after that findViewById no longer finds it
		// and returns null.
		ViewStub vsPaintBoard = (ViewStub) findViewById(R.id.stub_paint_board);
		if(vsPaintBoard != null)
			vsPaintBoard.inflate();

		mPaintBoard = (PaintBoardView) findViewById(R.id.paintboard);
		// Both surfaces share one touch listener. Every event goes to the paint board first for
		// drawing and then to the gesture detector.
		mPaintBoard.setOnTouchListener(mPaintBoardTouchListener);
		mPaintBoard.setSlideShowSurfaceViewListener(mSlideShowSurfaceViewListener);
		mPaintBoard.setOnPaintBoardDrawListener(this);

		mSlideGLImage = (SlideShowGLSurfaceView) findViewById(R.id.slide_preview_gl_image);
		mSlideGLImage.setZOrderMediaOverlay(true);
		mSlideGLImage.setOnTouchListener(mPaintBoardTouchListener);
		mSlideGLImage.setSlideShowSurfaceViewListener(mSlideShowGLSurfaceViewListener);
		mSlideGLImage.myRenderer.setSlideShowGLRendererListener(mSlideShowGLRendererListener);
		// The GL surface starts as the visible renderer, matching the initial value of
		// m_bIsUseGLES.
		mPaintBoard.setVisibility(View.INVISIBLE);
	}

	private void initializeEngine()
	{
		mCoreInterface.setListener(this, this, null, this, null, null);
		Display oDisplay = getWindowManager().getDefaultDisplay();
		int nDisplayWidth = oDisplay.getWidth();
		int nDisplayHeight = oDisplay.getHeight();

		Intent oIntent = getIntent();
		// The "SLIDESHOW_DOCTYPE" extra defaults to the PowerPointPresentation ordinal.
		mSlideShowDocType = getIntent().getIntExtra("SLIDESHOW_DOCTYPE", SlideShowDocType.PowerPointPresentation.ordinal());

		// For PPS files this runs before the document opens; OnTotalLoadComplete reads the page
		// count again.
		mTotalPage = mCoreInterface.getPageCount();
	}

	protected void setButtonEnable( boolean enabled ){

		mIbSettingMode.setEnabled( enabled );
		mIbPrePage.setEnabled( enabled );
		mIbNextPage.setEnabled( enabled );
		mIvClose.setEnabled( enabled );
		// PPS files keep both erase buttons disabled whatever is passed, while the other controls
		// follow the argument.
		if (!mbPPSFile) {
			mIbErase.setEnabled( enabled );
			mIbEraseAll.setEnabled( enabled );
		}
		else {
			mIbErase.setEnabled( false );
			mIbEraseAll.setEnabled( false );
		}

	}

	private void initPlayback()
	{
	}

	protected void initializeUi() {
		m_oSlideMenuPanel = (LinearLayout) findViewById(R.id.slide_menu_panel);
		m_oSlideSubMenuPanel = (LinearLayout) findViewById(R.id.slide_submenu_panel);
		mIbPointer = (ToggleButton) findViewById(R.id.pointer_btn);
		mIbPointer.setOnClickListener(this);
		mIbPointer.setOnLongClickListener(this);
		mIbPen = (ToggleButton) findViewById(R.id.pen_btn);
		mIbPen.setOnClickListener(this);
		mIbPen.setOnLongClickListener(this);
		mIbErase = (ImageButton) findViewById(R.id.erase_button);
		mIbErase.setOnClickListener(this);
		mIbErase.setOnLongClickListener(this);

		mIbEraseAll = (ImageButton) findViewById(R.id.erase_all_button);
		mIbEraseAll.setOnClickListener(this);
		mIbEraseAll.setOnLongClickListener(this);
		// Leaves eraser mode on touch, before the click reaches onClick. It returns false so that
		// the erase-all click still fires.
		mIbEraseAll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mIbErase.isSelected() && v.getId() == R.id.erase_all_button) {
					mIbErase.setSelected(false);
					setMode(PenMode.MARKER);
				}
				return false;
			}
		});

		mIbSettingMode = (ImageButton) findViewById(R.id.setting_button);

		mIbSettingMode.setOnClickListener(this);
		mIbSettingMode.setOnLongClickListener(this);

		mIbPrePage = (ImageButton) findViewById(R.id.previous_slide_button);
		mIbPrePage.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_prev));
		mIbPrePage.setOnClickListener(this);
		mIbPrePage.setOnLongClickListener(this);
		mIbPrePage.setOnFocusChangeListener(this);

		mIbNextPage = (ImageButton) findViewById(R.id.next_slide_button);
		mIbNextPage.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_next));
		mIbNextPage.setOnClickListener(this);
		mIbNextPage.setOnLongClickListener(this);
		mIbNextPage.setOnFocusChangeListener(this);

		m_oSeekbarLayoutHolder = (RelativeLayout) findViewById(R.id.slide_show_page_move_layout);

		mPopup = new UiSlideShowPopupMenuWindow(this, mPaintBoard);

		mIvClose = (ImageView) findViewById(R.id.slide_show_close);
		mIvClose.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_close));
		mIvClose.setOnClickListener(this);
		mIvClose.setOnLongClickListener(this);
		mIvClose.setOnFocusChangeListener(this);

		ViewStub videoViewStub = (ViewStub) findViewById(R.id.stub_video_frame);
		if (videoViewStub != null) {
			videoViewStub.inflate();
		}

		m_VideoFrame = (RelativeLayout) findViewById(R.id.videoframelayout);

		mVideobtn = (ImageView) findViewById(R.id.slide_video_btn);
		mVideo = (VideoView) findViewById(R.id.videoview);
		// The video view sits above the GL surface, which is also set as a media overlay in
		// initializeSurfaceView.
		mVideo.setZOrderMediaOverlay(true);


		// Playback errors only show a toast. Returning true keeps the player from running its own
		// error handling.
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showToast(R.string.string_slide_media_player_error, Toast.LENGTH_SHORT);
				return true;
			}
		});

		mDuringSlideLayout = (RelativeLayout) findViewById(R.id.during_slideshow);
		mEndSlideLayout = (FrameLayout) findViewById(R.id.end_slideshow);
		mEndSlideText = (TextView) findViewById(R.id.end_slideshow_text);

		mEndSlideLayout.setClickable(true);
		// Handles swipes and taps on the end-of-show screen, using the x of ACTION_DOWN and
		// ACTION_UP.
		mEndSlideLayout.setOnTouchListener(new View.OnTouchListener() {
			private float x, direction;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mCoreInterface == null)
					return false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					direction = (event.getX() - x);
					// A swipe right of more than 200 pixels goes back to the slides, unless the
					// engine is waiting while the GL surface is active.
					if (direction > FLING_DISTANCE_THRESHOLD) {
						if (!m_bAllSlideHide) {
							if (!mCoreInterface.isWaiting()
									|| !m_bIsUseGLES) {
								showEndSlide(false);
							}
							m_bAllSlideHide = false;
						}
					} else if (direction < FLING_DISTANCE_THRESHOLD) {
						// Otherwise, a short tap on the left half returns to the slides. For
						// example, with width 1000, a tap at x=300 returns and a tap at x=700
						// exits the show. A left swipe also exits, unless the engine is waiting on
						// a valid page with GL active. A travel of exactly 200 pixels matches
						// neither branch.
						if ((Math.abs(direction) < FLING_DISTANCE_THRESHOLD)
								&& (mEndSlideLayout.getWidth() / 2) > event.getX()) {
							showEndSlide(false);
						} else {
							if( mCoreInterface.isWaiting() 
									&& mCurrentPage != -1 && 
									m_bIsUseGLES ){
								
							} else{
								onBackPressed();
							}
						}
					}
					break;
				}
				return false;
			}
		});

		// Starts with the arrows hidden and mode VIEW. This is the first setMode call in onCreate,
		// so the later setMode(PenMode.VIEW) there finds the mode unchanged.
		setModeChange(true);
		setButtonEnable( mTotalLoadCompleted );
	}

	/**
	 * True while the navigation arrows are hidden. Touch down and fling set it to false, and
	 * SLIDESHOW_VIEMODE_CHANGE sets it back to true.
	 */
	protected boolean misNomalMode = true;
	private boolean m_bAllSlideHide = false;

	public void setModeChange(boolean isChangeMode){
		// true resets to VIEW with all toolbars hidden. false only shows the previous and next
		// arrows and leaves the mode and panels alone.
		if(isChangeMode){
			misNomalMode = true;
			setMode( PenMode.VIEW );
			refreshModeButtonState(true);
			mIbPrePage.setVisibility( View.GONE );
			mIbNextPage.setVisibility( View.GONE );
		} else {
			misNomalMode = false;
			mIbPrePage.setVisibility( View.VISIBLE );
			mIbNextPage.setVisibility( View.VISIBLE );
		}
	}

	protected void initializePPS()
	{
		// A native handle is created and bound only when none exists; onResume rebinds an existing
		// one.
		if (mCoreInterface.getNativeInterfaceHandle() == 0)
		{
			mCoreInterface.setNativeInterfaceHandle(mCoreInterface.initInterfaceHandleAddress());
			mCoreInterface.setInterfaceHandleAddress(mCoreInterface.getNativeInterfaceHandle(), "");
		}

		Display oDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

		Resources oResources = getResources();

		// The GL surface stays hidden until OnTotalLoadComplete posts SHOW_GL_VIEW 200 ms later.
		mSlideGLImage.setVisibility(View.GONE);

		int nCurrentLocaleType = EditorUtil.getCurrentLocaleType(oResources);
		String szTempPath =  getFilesDir() + "/.polaris_temp/";
		String szClipPath = getFilesDir() + "/.clipboard_temp/";
		String szBookMarkPath = getFilesDir() + "/bookmark/";

		// Only the temp and bookmark folders are checked, and each falls back to DEFAULT_PATH on
		// failure. The clipboard path is passed as built.
		szTempPath = makeDirectory(szTempPath) ? szTempPath : DEFAULT_PATH;
		szBookMarkPath = makeDirectory(szBookMarkPath) ? szBookMarkPath : DEFAULT_PATH;

		// The zoom value is 200 on MDPI and 400 on XHDPI screens, and 0 on any other density.
		int nAutoFitZoomMode = 0;
		if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.MDPI) {
			nAutoFitZoomMode = 200;
		} else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.XHDPI) {
			nAutoFitZoomMode = 400;
		}

		mCoreInterface.initializeEngine(oDisplay.getWidth(), oDisplay.getHeight(), szTempPath, szClipPath, szBookMarkPath, nAutoFitZoomMode);
		// The open runs asynchronously. Results arrive through OnLoadComplete, OnTotalLoadComplete
		// or OnLoadFail.
		mCoreInterface.open(mFilePath, oDisplay.getWidth(), oDisplay.getHeight(), 32,
				nCurrentLocaleType, 1, 0, 0);
		
	}

	protected void setMode(PenMode mode) {
		if (mode == mMode)
			return;
		mMode = mode;

		// SHOW_END_MODE is recorded without any engine or paint board update.
		if( mMode == PenMode.SHOW_END_MODE ){
			return;
		}

		// A running GL transition is stopped with -3 before the pen mode changes.
		if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow() == true)
		{
			mCoreInterface.stopSlideEffect(-3);
		}

		if (mFirstCallPenMode == false) {
			mFirstCallPenMode = true;
			mCoreInterface.setViewerDrawingShow(true);
		}
		// The engine value comes from MODE_UI_TO_CORE_MAP at the moment of the call. A marker mode
		// chosen in the dialog therefore reaches the engine only on the next change into MARKER.
		mCoreInterface.setPenMode(MODE_UI_TO_CORE_MAP.get(mode), true);
		mPaintBoard.setMode(mode);

		// The engine gets the paint board's current color and width after each mode change, so
		// both sides use the same pen.
		mCoreInterface.setSlideShowPenColor( mPaintBoard.getPenColor() );
		mCoreInterface.setSlideShowPenSize( mPaintBoard.getPenWidth() );
	}
	
	protected void hideSettingDialogFragment()
	{
		FragmentManager oFragmentManager = getFragmentManager();
		Fragment oFragment = oFragmentManager.findFragmentByTag("SlideShowModeConfig");
		// The fragment is dismissed and its back-stack entry popped, but only when it is currently
		// visible.
		if(oFragment != null && oFragment.isVisible()){
			UiSlideShowModeConfigDialogFragment oDialogFragment = (UiSlideShowModeConfigDialogFragment) oFragment;
			oDialogFragment.dismiss();
			oFragmentManager.popBackStack();
		}
	}

	protected void showSettingDialogFragment()
	{
		FragmentManager oFragmentManager = getFragmentManager();
		Fragment oFragment = oFragmentManager.findFragmentByTag("SlideShowModeConfig");
		if( oFragment != null && oFragment.isVisible() )
			return;

		// No settings dialog opens in eraser mode; onClick leaves ERASER before calling this.
		if(mMode == PenMode.ERASER)
			return;

		// The dialog works in pen-width steps of 7. A board width of 21 is shown as 3, and
		// choosing 4 sets the board to 28. Integer division rounds down, so a width of 20 shows as
		// 2 and comes back as 14.
		final UiSlideShowModeConfigDialogFragment oNeoWordFreeDrawingConfigFragment = UiSlideShowModeConfigDialogFragment.newInstance(mMode,mIbSettingMode.getId(), mPaintBoard.getPenColor(), mPaintBoard.getPenWidth()/7);
		oNeoWordFreeDrawingConfigFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Closing the dialog hides the navigation bar again and clears the settings
				// button's selected state set in onClick.
				hideNavagtionbar();
				mIbSettingMode.setSelected(false);
			}
		});
		oNeoWordFreeDrawingConfigFragment.setOnConfigurationChangeListener((new UiFreeDrawingConfigFragment.OnConfigurationChangeListener() {

			@Override
			public void onWidthChanged(int width) {
				mPaintBoard.setPenWidth(width * 7);
			}

			@Override
			public void onColorChanged(int color) {
				// Colors picked in pointer mode are also stored in mPointColor. Every pick is
				// applied to the paint board.
				if (mPaintBoard.getMode() == PenMode.POINTER) {
					mPointColor = color;
				}
				mPaintBoard.setPenColor(color);
			}

			@Override
			public void onChangedMode(int nMode) {
				// Only engine modes 2 and 5 are accepted for the marker, and the dialog's pen size
				// is refreshed from the board's width.
				if (nMode == 2 || nMode == 5) {
					MODE_UI_TO_CORE_MAP.put(PenMode.MARKER, nMode);
					oNeoWordFreeDrawingConfigFragment.setPenSize(mPaintBoard.getPenWidth());
				}
			}
		}));
		oNeoWordFreeDrawingConfigFragment.show(getFragmentManager(), "SlideShowModeConfig");
	}

	protected void nextSlide() {
		synchronized(mClickingSync)
		{
			// A second call during a page turn is dropped instead of queued.
			if (mIsClicking)
				return;
			mIsClicking = true;

			videoStop();
			// The first press during a running GL transition only stops it with -1. The next press
			// advances.
			if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow() == true)
			{
				mCoreInterface.stopSlideEffect(-1);
				mIsClicking = false;
				return;
			}


			// With no transition effect, the engine plays the step directly after any pending
			// resync. Otherwise the GL renderer plays it and the GL surface becomes the active
			// view. nextSlide passes 2 for both calls.
			if (mCoreInterface.isNoneEffect(2, 0))
			{
				changeScreenForSlideShow(false);
				mCoreInterface.slideShowPlay(2);
			}
			else
			{
				mSlideGLImage.myRenderer.onPlaySlideShow(2, 0);
				setViewMode(true);
				mSlideGLImage.requestRender();
			}

			mIsClicking = false;
			refreshEraseButtonState();
		}
	}

	protected void previousSlide()
	{
		synchronized( mClickingSync )
		{
			if( mIsClicking )
				return;

			// Checked before the click flag is set, so on page 1 the call returns without leaving
			// mIsClicking stuck at true.
			if( mCoreInterface.getCurrentPageNumber() < 2 ){
				return;
			}

			mIsClicking = true;

			videoStop();
			// As in nextSlide, a running transition is only stopped, here with -2. previousSlide
			// passes 1 for its play calls.
			if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow() == true)
			{
				mCoreInterface.stopSlideEffect(-2);
				mIsClicking = false;
				return;
			}
		
			if (mCoreInterface.isNoneEffect(1, 0))
			{
				changeScreenForSlideShow(false);
				mCoreInterface.slideShowPlay(1);
			}
			else
			{
				mSlideGLImage.myRenderer.onPlaySlideShow(1, 0);
				setViewMode(true);
				mSlideGLImage.requestRender();
			}
			mIsClicking = false;
			refreshEraseButtonState();
		}
	}

	protected void targetPlayPage( int pageNumber )
	{
		// Jumping to a page stops any video and cancels any drawing in progress, and leaves the
		// end-of-show screen first. The page number is passed on as given, with no range check
		// here.
		videoStop();
		if( mPaintBoard != null )
			mPaintBoard.cancelDrawing();

		if( isEndSlide() )
			showEndSlide( false );

		if (mCoreInterface.isNoneEffect(5, 0)) {
			changeScreenForSlideShow(false);
			mCoreInterface.slideShowPlay( 5, pageNumber, -1 );
		} else {
			mSlideGLImage.myRenderer.onPlaySlideShow( 5, pageNumber );
			setViewMode( true );
			mSlideGLImage.requestRender();
		}
	}

	protected void firstSlide() {
		// Home on the first slide ends the show instead of replaying it.
		if( mCoreInterface.getCurrentPageNumber() == 1 ){
			onBackPressed();
			return;
		}

		changeScreenForSlideShow(false);
		mCoreInterface.slideShowPlay(3);
	}

	protected void lastSlide() {
		// The resync runs before the last-slide test, so it is applied even when the show then
		// ends.
		changeScreenForSlideShow(false);
		
		if( mCoreInterface.IsLastSlideShow() ){
			onBackPressed();
			return;
		}
		
		mCoreInterface.slideShowPlay(4);
	}

	protected void Eraseall()
	{
		// Clears all viewer drawing. EraseallSlide below removes only the slideshow pen strokes
		// and is used when leaving the show.
		mCoreInterface.removeAllViewerDrawing();

		refreshEraseButtonState();
	}

	protected void EraseallSlide()
	{
		mCoreInterface.removeSlideshowPen();

		refreshEraseButtonState();
	}

	protected void refreshEraseButtonState() {
		// Erase buttons are visible only in MARKER and ERASER modes.
		if (mMode != PenMode.MARKER && mMode != PenMode.ERASER) {
			mIbErase.setVisibility(View.GONE);
			mIbEraseAll.setVisibility(View.GONE);
		}
		else {
			
			mIbErase.setVisibility(View.VISIBLE);
			mIbEraseAll.setVisibility(View.VISIBLE);
			// Without pen data on the page, the buttons are disabled and unfocusable and the mode
			// drops back to MARKER. That keeps eraser mode from staying active with nothing left
			// to erase.
			if (mCoreInterface.getSlideShowPagePenDataAvailable()) {
				mIbErase.setEnabled(true);
				mIbErase.setFocusable(true);
				mIbEraseAll.setEnabled(true);
				mIbEraseAll.setFocusable(true);
			}
			else {
				mIbErase.setEnabled(false);
				mIbErase.setFocusable(false);
				mIbEraseAll.setEnabled(false);
				mIbEraseAll.setFocusable(false);
				setMode(PenMode.MARKER);
			}

            // In MARKER the eraser button is never left in its selected state, even after the mode
            // change above.
            if( mMode == PenMode.MARKER )
                mIbErase.setSelected(false);
		}
	}

	protected  void changeScreenForSlideShow(boolean shouldDraw){
		if(isFinishing())
			return;

		// Does nothing unless a screen change set the pending flag. Setting mMode to NONE defeats
		// setMode's equality check, so the same mode, color and size are pushed to the engine
		// again.
		if(m_bChangeScreenForSlideShow){
			mCoreInterface.setPPTSlideGLSync(shouldDraw);
			PenMode oMode = mMode;
			mMode = PenMode.NONE;
			setMode(oMode);
			m_bChangeScreenForSlideShow = false;
		}
	}

	public void onChangeScreen(int orientation) {
		// Stops any transition and marks the screen CHANGED. This lets the GL onSurfaceChanged
		// skip its own stop; the resync happens on the next page action.
		m_bChangeScreenForSlideShow = true;
		mCoreInterface.stopSlideEffect(-3);
		mScreenChanged = Screen.CHANGED;
	}

	private void startPlaybackIfAvailable()
	{
		// Does nothing until the video view exists. Otherwise it marks the status PLAYING and
		// starts the player.
		if (mVideo == null)
			return;

		mStatus = VIDEO_PLAYING;
		mVideo.start();
	}

	private void stopPlaybackIfAvailable()
	{
		if (mVideo == null)
			return;
		
		if (mVideo.isPlaying())
			mVideo.stopPlayback();
	}

	private void setVisibleAllVideoResources(int nVisibility)
	{
		// Hiding resets the status to NONE; showing leaves the status unchanged.
		if (nVisibility == View.INVISIBLE || nVisibility == View.GONE)
			mStatus = VIDEO_NONE;

		m_VideoFrame.setVisibility(nVisibility);
		mVideobtn.setVisibility(nVisibility);
		mVideo.setVisibility(nVisibility);
	}

	public void videoStop()
	{
		if (mVideo == null)
			return;

		stopPlaybackIfAvailable();
		// The play button is hidden on its own because it can be visible while the video view is
		// not.
		if (mVideobtn.getVisibility() == View.VISIBLE) {
			mVideobtn.setVisibility(View.GONE);
		}

		if (mVideo.getVisibility() == View.VISIBLE) {
			setVisibleAllVideoResources(View.GONE);
		}
	}

	private void pauseVideoView()
	{
		if (mVideo == null)
			return;

		if (mVideo.isPlaying())
		{
			// A video that cannot pause is removed. Its status becomes START, and the next tap on
			// it takes the different-path branch in OnPPTSlideVideoInfo, which prepares and plays
			// it from scratch.
			if (mVideo.canPause() == true) {
				mVideo.pause();
				mVideobtn.setVisibility(View.VISIBLE);
				mStatus = VIDEO_PAUSE;
			} else {
				removeVideoView();
				mStatus = VIDEO_START;
			}
		}
		else
		{
			removeVideoView();
			mStatus = VIDEO_START;
		}
	}
 
	private void resumeVideo()
	{
		if (mVideo == null)
			return;

		// The play button is hidden before the player restarts from its paused position.
		mVideobtn.setVisibility(View.INVISIBLE);
		mVideo.start();
		mStatus = VIDEO_PLAYING;
	}

	/**
	 * refreshModeButtonState
	 * <p/>
	 * Shows or hides the slide controls for the current pen mode.
	 * 
	 * @param hideUI
	 */
	protected void refreshModeButtonState(boolean hideUI) {
		// VIEW with hideUI hides everything, and without it shows only the main panel and close
		// button. MARKER keeps both arrows visible, hiding the panels and close button when hideUI
		// is true. POINTER shows everything whatever hideUI says. Other modes leave visibility as
		// it is.
		if (mMode == PenMode.VIEW) {
			if (hideUI) {
				m_oSlideMenuPanel.setVisibility(View.GONE);
				m_oSlideSubMenuPanel.setVisibility(View.GONE);
				mIvClose.setVisibility(View.GONE);

				mIbPrePage.setVisibility( View.GONE );
				mIbNextPage.setVisibility( View.GONE );
			} else {
				m_oSlideMenuPanel.setVisibility(View.VISIBLE);
				mIvClose.setVisibility(View.VISIBLE);
				m_oSlideSubMenuPanel.setVisibility(View.GONE);

				mIbPrePage.setVisibility( View.GONE );
				mIbNextPage.setVisibility( View.GONE );
			}
		} else if ( mMode == PenMode.MARKER ) {
			if (hideUI) {
				m_oSlideMenuPanel.setVisibility(View.GONE);
				m_oSlideSubMenuPanel.setVisibility(View.GONE);
				mIvClose.setVisibility(View.GONE);

				mIbPrePage.setVisibility( View.VISIBLE );
				mIbNextPage.setVisibility( View.VISIBLE );
			} else {
				m_oSlideMenuPanel.setVisibility(View.VISIBLE);
			    m_oSlideSubMenuPanel.setVisibility(View.VISIBLE);
				mIvClose.setVisibility(View.VISIBLE);

				mIbPrePage.setVisibility( View.VISIBLE );
				mIbNextPage.setVisibility( View.VISIBLE );
			}
        }else if( mMode == PenMode.POINTER ){
            m_oSlideMenuPanel.setVisibility(View.VISIBLE);
            m_oSlideSubMenuPanel.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);

            mIbPrePage.setVisibility( View.VISIBLE );
            mIbNextPage.setVisibility( View.VISIBLE );
        }

		refreshEraseButtonState();
	}

	private boolean isShowModeButton() {
		// True when any of the eraser, erase-all or settings buttons is on screen.
		return mIbErase.isShown() || mIbEraseAll.isShown() || mIbSettingMode.isShown();
	}

	@Override
	protected void onPause() {
		// The open alert is dismissed and the GL surface paused; onResume resumes the surface.
		if (m_oAlertDialog != null)
			m_oAlertDialog.dismiss();
		
		if(mSlideGLImage != null)
			mSlideGLImage.onPause();

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	// Show toast Message
	public void showToast(int nResID, int nDuration)
	{
		// A single toast is reused. If it is still showing, it is cancelled and refilled, so a new
		// message replaces the old one at once.
		if (m_oToast == null)
		{
			m_oToast = Toast.makeText(this, nResID, nDuration);
		}
		else
		{
			if (m_oToast.getView().isShown())
				m_oToast.cancel();
			m_oToast.setText(nResID);
			m_oToast.setDuration(nDuration);
		}
		m_oToast.show();
	}

	public void onClickClose(View view) {
		 // The close button follows the same path as Back, including the load check.
		 onBackPressed();
	}

	protected boolean makeDirectory(String szPath) {
		File oFile = new File(szPath);
		// The result of mkdirs is not used. Success is judged by whether the path is a directory
		// afterwards, so an existing folder also returns true.
		oFile.mkdirs();
		if (oFile.exists() && oFile.isDirectory()) {
			return true;
		}
		return false;
	}

	public void doSave() {
		// The saving dialog is built once and reused on later saves.
		if (m_oProgressDialog == null) {
			CharSequence szVersion = this.getText(R.string.string_progress_app_name_version);
			m_oProgressDialog = new ProgressDialog(this);
			m_oProgressDialog.setTitle(szVersion);
			String szMessage = getResources().getString(R.string.string_progress_saving);
			m_oProgressDialog.setMessage(szMessage);
		}
		m_oProgressDialog.setCancelable(false);
		m_oProgressDialog.show();
		
		setSavePath(mFilePath);
		// The engine reports completion through OnSaveDoc. When m_bSaveAfterClose is set, that
		// callback ends the show.
		mCoreInterface.saveDocument(this, mFilePath);
	}

	public void setSavePath(String filePath)
	{
		m_szSavePath = filePath;
	}

	protected void showSaveConfirmPopup()
	{
		if (m_oSaveConfirmDialog == null)
		{
			// The dialog is built on first use. Later calls only reset the title and message
			// before the buttons and commands are set again.
			m_oSaveConfirmDialog = new UiMessageDialog(this, getResources().getString(R.string.string_filesave_save), getResources().getString(R.string.string_slide_subtoolbar_slideshow_content_save), UiEnum.EUnitStyle.eUS_Dialog3Button);
			m_oSaveConfirmDialog.createView();
		}
		else
		{
			m_oSaveConfirmDialog.setTitle(getResources().getString(R.string.string_doc_close_save_confirm_Title));
			m_oSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_slide_subtoolbar_slideshow_content_save));
		}
		m_oSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
		m_oSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
		m_oSaveConfirmDialog.setNegativeText(R.string.string_wordeditor_mainmenu_saveas);

		m_oSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
		m_oSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		m_oSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_File_SaveAs, 0);

		m_oSaveConfirmDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
			@Override
			public void onCommand(UiUnitView view,
					UiEnum.EUnitCommand eUnitCommand, Object... params)
			{
				switch (eUnitCommand)
				{
				// Save and Save As both mark the show to end after saving. Cancel ends the show at
				// once without saving.
				case eUC_Doc_Close_Save_Confirm:
					m_bSaveAfterClose = true;
					doSave();
					break;
				case eUC_File_SaveAs:
					m_bSaveAfterClose = true;
					doSaveAs();
					break;
				case eUC_Doc_Close_Save_Cancel:
					slideShowFinish();
					break;
				default:
					break;
				}
			}
		});
		m_oSaveConfirmDialog.show(true);		
	}
	
	public void doSaveAs() {

		if (m_oProgressDialog == null) {
			CharSequence szVersion = this.getText(R.string.string_progress_app_name_version);
			m_oProgressDialog = new ProgressDialog(this);
			m_oProgressDialog.setTitle(szVersion);
			String szMessage = getResources().getString(R.string.string_progress_saving);
			m_oProgressDialog.setMessage(szMessage);
		}
	}

	/**
	 * Listener for the GL surface view, which tells the engine about its creation and size
	 * changes.
	 */
	private final SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener mSlideShowGLSurfaceViewListener = new SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener()
	{
		@Override
		public void onSurfaceCreated(int width, int height) {
			
			if( mCoreInterface == null )
				return;

			// On creation the engine gets the surface size, and the renderer starts with that size
			// before the first frame is requested.
			mScreenChanged = Screen.CREATED;
			mCoreInterface.changeScreen(1, width, height);

			mSlideGLImage.myRenderer.onStartSlideShow( width, height );
			mSlideGLImage.requestRender();
		}

		@Override
		public void onSurfaceDestroyed() {
		}

		@Override
		public void onSurfaceChanged(int width, int height) {
			
			if( mCoreInterface == null )
				return;			

			CMLog.e("ssy79", "[NPC-8894] UxSlideShowActivity - SlideShowGLSurfaceViewListener - onSurfaceChanged() - mScreenChanged : ["+mScreenChanged+"]");
			// NOT_CREATED, CREATED or CHANGE_CALLED means onChangeScreen has not stopped the
			// effect for this change, so it is stopped here. For example, a configuration change
			// without rotation leaves CHANGE_CALLED and takes this branch; a rotation has already
			// set CHANGED through onChangeScreen.
			if (mScreenChanged.ordinal() < Screen.CHANGED.ordinal()) {
				// changeScreen 호출 전에 이 함수가 먼저 호출 될 때
				mCoreInterface.stopSlideEffect(-3);
			}
			// Every size change marks a resync as pending and resizes the engine's screen.
			m_bChangeScreenForSlideShow = true;
			mCoreInterface.changeScreen(1, width, height);
			mScreenChanged = Screen.CHANGED;
		}
	};

	private final SlideShowSurfaceView.SlideShowSurfaceViewListener mSlideShowSurfaceViewListener = new SlideShowSurfaceView.SlideShowSurfaceViewListener() {
		@Override
		public void onSurfaceCreated(int width, int height) {

			// Marks the paint board surface as ready, which enables GetBitmap and OnDrawBitmap,
			// and asks the handler to make the paint board the active view.
			mIsSlideShow = true;
			mSlideShowHandler.sendEmptyMessage(SlideShowMsg.NORMAL_VIEW_MODE);
		}

		@Override
		public void onSurfaceDestroy() {
			// A lost paint board surface switches the renderer to GL sync.
			mSlideGLImage.myRenderer.setbGLSync(true);
		}

		@Override
		public void onSurfaceChanged(int width, int height) {
			if ( isFinishing()) {
				return;
			}
			// The resync is marked pending, but the engine's slide-show screen is not resized
			// while a GL transition runs.
			m_bChangeScreenForSlideShow = true;
			if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow() == true)
			{
				return;
			}
			mCoreInterface.changeScreenForSlideShow(1, width, height);
		}
	};

	/**
	 * Receives the end of a GL transition. OnPptSlideShowEffectEnd receives the same from the
	 * engine.
	 */
	protected SlideShowGLRenderer.SlideShowGLRendererListener mSlideShowGLRendererListener = new SlideShowRendererListener(this)
	{
		@Override
		public void onSurfaceCreated() {
		}

		@Override
		public void onSurfaceChanged() {
		}

		@Override
		public void onSlideShowEffectEnd(final int result) {
			CMLog.i("LC", "mSlideShowGLRendererListener - onSlideShowEffectEnd()");
			
			// The first effect end unblocks slideShowFinish. A finish requested earlier runs now
			// instead of the normal handling.
			mFirstSlideShowEffretEnd = true;
			if(mCallSlideShowFinish){
				slideShowFinish();
				return;
			}

			if( mSlideShowHandler == null )
				return;
			
			// Result 0 returns to the paint board: at once if it is visible, otherwise it is shown
			// after 150 ms and the surfaces switch later. Result 1 keeps the arrows shown outside
			// normal mode. Result -4 swaps the surfaces directly. Other results are ignored.
			if(result == 0)	{
				if (mPaintBoard.getVisibility() == View.VISIBLE) {
					mSlideShowHandler.sendEmptyMessage(SlideShowMsg.NORMAL_VIEW_MODE);
				} else {
					mSlideShowHandler.sendEmptyMessageDelayed(SlideShowMsg.SHOW_NORMAL_VIEW, 150);
				}
			} else if(result == 1 ) {
				if(!misNomalMode)
					setModeChange(false);
			} else if(result == -4) {
				mSlideGLImage.setVisibility(View.GONE);
				mPaintBoard.setVisibility(View.VISIBLE);
			}
		}
	};

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String szAction = intent.getAction();
			// An HDMI unplug (state false), or a wifi display reporting state 0, ends the show as
			// Back would.
			if (ACTION_HDMI_PLUGGED.equals(szAction)) {
				if (!intent.getBooleanExtra("state", false))
					onBackPressed();
			} else if (ACTION_WIFI_DISPLAY.equals(szAction) && intent.getIntExtra("state", -1) == 0) {
				onBackPressed();
			}
		}
	};

	protected int mTotalPage = 0;

	/**
	 * Runs on the main looper, so callbacks from the engine or GL thread change views on the UI
	 * thread. Messages are dropped once the activity is finishing.
	 */
	protected Handler mSlideShowHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg) {

			if( isFinishing() )
				return;

			switch (msg.what)
			{
				case SlideShowMsg.SHOW_NORMAL_VIEW:
					mPaintBoard.setVisibility(View.VISIBLE);
					break;
				case SlideShowMsg.NORMAL_VIEW_MODE:
					setViewMode(false);
					refreshEraseButtonState();
					break;
				case SlideShowMsg.GL_VIEW_MODE :
					setViewMode(true);
					break;
				case SlideShowMsg.SHOW_GL_VIEW:
					mSlideGLImage.setVisibility(View.VISIBLE);
					break;				
				case SlideShowMsg.PLAY_TARGET_PAGE:
					targetPlayPage(msg.arg1);
					break;
				case SlideShowMsg.SLIDESHOW_END:
					showEndSlide( true );
					break;
				case SlideShowMsg.SLIDESHOW_VIEMODE_CHANGE:
					// While an arrow or the close button has keyboard focus, the switch back to
					// normal mode is skipped so the focused control stays on screen.
					if(mIbPrePage.hasFocus() || mIbNextPage.hasFocus() || mIvClose.hasFocus())
						return;

					setModeChange(true);
					hideSettingDialogFragment();
					break;
				case SlideShowMsg.SLIDESHOW_EFFECT_END:
					// The engine's 0x10 notify removes the video view, provided one exists.
					if( mVideo != null ){
						removeVideoView();
					}
					break;
				case SlideShowMsg.SLIDESHOW_FINISH:
					closeDocument();
					break;
			}
		}

	};

	private final View.OnTouchListener mPaintBoardTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Until the load completes, touches are neither drawn nor handled by gestures. The
			// listener returns false so the view can handle them.
			if(!mTotalLoadCompleted)
				return false;

			mPaintBoard.onTouchEvent(event);

			// Ends a pen scroll started in onScroll and updates the erase buttons, which depend on
			// whether the page now has strokes.
			if (mScrolling && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
				mScrolling = false;
				refreshEraseButtonState();
			}

			m_oGestureDetector.onTouchEvent(event);
			return true;
		}
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (!hasFocus && !mIbPrePage.hasFocus() && !mIbNextPage.hasFocus() && !mIvClose.hasFocus() ){
			return;
		}
	}

	protected boolean mScrolling = false;


	public ImageButton getPrePageButton() {
		return mIbPrePage;
	}

	public ImageView getCloseButton() {
		return mIvClose;
	}
	
	/**
	 * Set by the first transition end, or by OnLoadFail. slideShowFinish waits on it.
	 */
	boolean mFirstSlideShowEffretEnd = false;
	/**
	 * Set by slideShowFinish when it has to wait, so the next effect-end callback repeats the
	 * finish.
	 */
	private boolean mCallSlideShowFinish = false;

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int width, int height, Config bitmapConfig) {
		return null;
    }

	@Override
	public void OnPptSlideShowDrawBitmap() {
	}

	@Override
	public void OnPptSlideShowEffectEnd(int nResult) {
		// The engine-side twin of onSlideShowEffectEnd, with the same finish handling. Only result
		// 0 is acted on here.
		mFirstSlideShowEffretEnd = true;
		if(mCallSlideShowFinish){
			slideShowFinish();
			return;
		}

		if(nResult == 0)
		{
			if (mPaintBoard.getVisibility() == View.VISIBLE) {
				mSlideShowHandler.sendEmptyMessage(SlideShowMsg.NORMAL_VIEW_MODE);
			} else {
				mSlideShowHandler.sendEmptyMessageDelayed(SlideShowMsg.SHOW_NORMAL_VIEW, 150);
			}
		}
	}

	@Override
	public void OnPptOnDrawSlidenote(int index) {
	}

	@Override
	public void OnPptSlideDelete() {
	}

	@Override
	public void OnPptSlideexInsert(int[] anList) {
	}

	@Override
	public void OnPptSlideMovePrev() {
	}

	@Override
	public void OnPptSlideMoveNext() {
	}

	@Override
	public Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int flags, int nSlideNumber, Config bitmapConfig,
			boolean isShadowEnable, String szMaskID) {
		if (flags != 0 && nSlideNumber != 0) {
			return null;
		}
		return null;
	}

	@Override
	public void OnPptDrawMasterLayoutBitmap(int nWidth, int nHeight) {
	}

	@Override
	public void OnPptDrawSlidesBitmap(int nPageNum) {
	}

	@Override
	public Bitmap OnPptGetMasterLayoutBitmap(boolean isLayout, int nWidth, int nHeight, Config bitmapConfig, int nLayOut,
			int nPageNum, int nTotalPage, boolean isShowSlideNumber, String szFontName) {
		return null;
	}

	@Override
	public Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight) {
		return null;
	}

	@Override
	public void OnSaveDoc(int result) {
		// The finish is posted through a Handler made on the calling thread, so that thread must
		// have a Looper.
		if (m_bSaveAfterClose)
		{
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run()
				{
					slideShowFinish();
				}
			});
		}
	}

	@Override
	public void OnCoreNotify(int nMsgNumber) {
		// 0x10 is forwarded as SLIDESHOW_EFFECT_END, and every other notify number shows the
		// end-of-show screen.
		if (nMsgNumber == 0x10) {
			mSlideShowHandler.sendEmptyMessage(0x10);		
		}
		else {
			mSlideShowHandler.sendEmptyMessage(SlideShowMsg.SLIDESHOW_END); 
		}
	}

	private void setVideobtn(Rect rect) {
		m_VideoFrame = (RelativeLayout) findViewById(R.id.videoframelayout);
		mVideobtn = (ImageView) findViewById(R.id.slide_video_btn);

		m_VideoFrame.setVisibility(View.VISIBLE);
		mVideobtn.setVisibility(View.VISIBLE);
		// The frame takes the engine's video rectangle. Rect(100, 50, 420, 290) gives a 320×240
		// frame placed at x=100, y=50.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_VideoFrame.getLayoutParams();
		params.width = rect.width();
		params.height = rect.height();
		m_VideoFrame.setX(rect.left);
		m_VideoFrame.setY(rect.top);
		m_VideoFrame.requestLayout();

		// The status moves to START, which the next branch of OnPPTSlideVideoInfo uses to begin
		// playback.
		mStatus = VIDEO_START;
	}

	private void prepareVideoResources(Rect rect, String path)
	{
		mVideobtn.setVisibility(View.INVISIBLE);
		mVideo = (VideoView) findViewById(R.id.videoview);
		mVideo.setVisibility(View.VISIBLE);
		// The video view is sized to the rectangle inside a black frame. When playback completes,
		// the view is removed, which resets the status to NONE.
		mVideo.setVideoPath( path );

		final ViewGroup.LayoutParams params = mVideo.getLayoutParams();
		params.width = rect.width();
		params.height = rect.height();
		m_VideoFrame.setBackgroundColor(0xFF000000);
		m_VideoFrame.requestLayout();
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});

		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				removeVideoView();
			}
		});
	}

	public void removeVideoView()
	{
		// Needs mVideo to be set. The view shrinks to 1×1 with a transparent frame, and its
		// completion listener is dropped. Hiding resets the status, and clearing the path makes
		// the next tap count as a new video.
		stopPlaybackIfAvailable();

		final ViewGroup.LayoutParams params = mVideo.getLayoutParams();
		params.width = 1;
		params.height = 1;
		m_VideoFrame.setBackgroundColor(0);

		mVideo.setOnCompletionListener( null );
		setVisibleAllVideoResources( View.INVISIBLE );

		mCurrentVideoPath = "";
	}

	public void getSlideTransitionInfo() {
		EV.SLIDE_TRANSITION_INFO stSlideTransition;
		// Transition settings are read for the engine's current page at the time of the call.
		stSlideTransition = mCoreInterface.getSlideShowEffect(mCoreInterface.getCurrentPageNumber());

		mEffectType = stSlideTransition.nEffectType;
		mOptionType = stSlideTransition.nOptionType;
		mAdvClick = stSlideTransition.bAdvClick;
		mDuration = stSlideTransition.nDuration;
		mbAdvTime = stSlideTransition.bAdvTime;
		mAdvTime = stSlideTransition.nAdvTime;
	}

	protected void showEndSlide(boolean execute) {
		// true shows the end screen and hides the slide layout and arrows. false restores the
		// slides, rebuilds the video thumbnails, and brings the arrows back only when both were
		// hidden.
		if (mDuringSlideLayout != null)
			mDuringSlideLayout.setVisibility(execute ? View.INVISIBLE : View.VISIBLE);
		if (mEndSlideLayout != null)
			mEndSlideLayout.setVisibility(execute ? View.VISIBLE : View.GONE);

            if (execute) {
			mIbPrePage.setVisibility( View.GONE );
			mIbNextPage.setVisibility( View.GONE );
			mEndSlideText.setVisibility(View.VISIBLE);
            } else {
			makeVideoThumbListAndSend();
            if( mIbPrePage.getVisibility() == View.GONE && mIbNextPage.getVisibility() == View.GONE )
            {
				mIbPrePage.setVisibility( View.VISIBLE );
				mIbNextPage.setVisibility( View.VISIBLE );
            }
			mEndSlideText.setVisibility(View.GONE);
		}
	}

	protected boolean isEndSlide() {
		if (mEndSlideLayout != null) {
			// The end screen is detected only by its layout's visibility.
			return mEndSlideLayout.getVisibility() == View.VISIBLE ? true : false;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int nRequestCode, int nResultCode, Intent data) {

		super.onActivityResult(nRequestCode, nResultCode, data);

		switch(nRequestCode){

		// Code 9 rechecks storage permission. If granted, the activity returns result 10482 with
		// the saved page and finishes; if not, the permission dialog shows again.
		case 9:
			CMLog.e("PERMISSION", "UxSlideShowActivity - onActivityResult()");
			int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			CMLog.i("PERMISSION", "UxSlideShowActivity - onActivityResult() - permissionCheck : ["+permissionCheck+"]");
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent();
				intent.putExtra("slide_show_current_page", mSavedCurrentPage);
				setResult(10482, intent);
				CMLog.w("PERMISSION", "UxSlideShowrActivity - onActivityResult() - mSavedCurrentPage : ["+mSavedCurrentPage+"]");
				finish();
			} else {
				PermissionHelper.showPermissionDialog(this);
			}
			break;
		// Code 60 passes the returned "color" extra, which defaults to 0, to the settings dialog,
		// but only while that dialog is visible.
		case 60:
			Fragment oFragment = getFragmentManager().findFragmentByTag("SlideShowModeConfig");
			if ( data != null && oFragment != null && oFragment.isVisible() ){
				UiSlideShowModeConfigDialogFragment oDialogFragment = (UiSlideShowModeConfigDialogFragment) oFragment;
				oDialogFragment.setColor(data.getIntExtra("color", 0));
			}
			break;

		}
	}

    @Override
    public void OnEditOrViewMode(int nResult, int nPageCount) {

    }

    @Override
    public void OnTerminate() {
        // Any engine termination shows an error toast and closes the activity.
        Toast.makeText(this,  getString(R.string.string_errmsg_title_error), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void OnInitComplete(int nResult) {

		CMLog.e("ssy79", "UxSlideShowActivity - onInitComplete() - EEV_ERROR_CODE : ["+nResult+"]");

    	// Only init results -80 and -1 close the activity, with the code shown in the toast; other
    	// results are ignored.
    	if( nResult == -80 || nResult == -1 ){

			Toast.makeText(this, getString(R.string.string_errmsg_title_error) + "error code : [" + nResult + "]", Toast.LENGTH_SHORT).show();
			finish();
    	}
    }

    @Override
	public Bitmap OnPptSlideGetVideoThumbnailBitmap(int nWidth, int nHeight, Config bitmapConfig) {
		CMLog.e("ssy79", "OnPptSlideGetVideoThumbnailBitmap() - width : ["+nWidth+"], height : ["+nHeight+"]");
    	// The previous thumbnail is recycled on each request. makeVideoThumbListAndSend therefore
    	// copies each bitmap before asking for the next.
    	if( mVideoThumbnail != null && !mVideoThumbnail.isRecycled() )
		{
			mVideoThumbnail.recycle();
		}
		mVideoThumbnail = null;

		// A zero or negative size returns null. An allocation that runs out of memory also yields
		// null instead of throwing.
		if(nWidth > 0 && nHeight > 0){
			try{
				mVideoThumbnail = Bitmap.createBitmap( nWidth, nHeight, bitmapConfig );
			}catch(OutOfMemoryError ex){

				mVideoThumbnail = null;
			}
			return mVideoThumbnail;
		}
		else
			return null;
	}

    @Override
	public void OnPptSlideVideoThumbnail(int videoID, int mgrIndex) {
		CMLog.e("ssy79", "OnPptSlideVideoThumbnail() - videoID : [" + videoID + "], nMgrIdx : [" + mgrIndex + "]");
		// Stored for makeVideoThumbListAndSend, which adds it next to the current thumbnail.
		this.videoID = videoID;
	}

	@Override
	public void OnPPTSlideVideoInfo(int nLeft, int nTop, int nRight, int nBottom, String szFilePath, int nMgrIdx) {
		CMLog.e("ssy79", "OnPPTSlideVideoInfo() - filePath : [" + szFilePath + "], nLeft : [" + nLeft + "], nTop : [" + nTop
				+ "], nRight : [" + nRight + "], nBottom : [" + nBottom + "], nMgrIdx : [" + nMgrIdx + "]");

		// A video reply ends the loading dialog shown by onSingleTapUp, whatever the path.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		Rect rect = new Rect(nLeft, nTop, nRight, nBottom);
		// A null or empty path leaves the list and playback untouched.
		if (szFilePath != null && (szFilePath.isEmpty() == false)) {
			mLastAccessIndex = nMgrIdx;
			// Each video is recorded once per manager index, so onSingleTapUp can hit-test its
			// rectangle without showing the loading dialog again.
			if (mVideoList != null) {
				if (mVideoList.isEmpty() == false) {
					int sizeOfList = mVideoList.size();
					boolean isExist = false;
					for (int t = 0; t < sizeOfList; t++) {
						if (mVideoList.get(t).getIndex() == nMgrIdx) {
							isExist = true;
							break;
						}
					}
					if (isExist == false) {
						mVideoList.add(new VideoList(nMgrIdx, szFilePath, rect));
					}
				} else {
					mVideoList.add(new VideoList(nMgrIdx, szFilePath, rect));
				}
			}

			// setVideobtn() switches the status to VIDEO_START, so playback starts right after
			if (mStatus == VIDEO_NONE) {
				setVideobtn(rect);
				mCurrentVideoPath = szFilePath;
				mVideobtn.invalidate();
			}
			// A tap on the video already in use pauses it when it is playing, and resumes it when
			// it is paused. A tap on a different video tears down the current one and prepares and
			// plays the new path. A status outside these values only removes the view.
			if (mStatus == VIDEO_START) {
				if (mCurrentVideoPath.equals(szFilePath)) {
					prepareVideoResources(rect, szFilePath);
					startPlaybackIfAvailable();
				} else {
					removeVideoView();
					setVideobtn(rect);
					mCurrentVideoPath = szFilePath;
					prepareVideoResources(rect, szFilePath);
					startPlaybackIfAvailable();
				}
			} else if (mStatus == VIDEO_PLAYING) {
				if (mCurrentVideoPath.equals(szFilePath)) {
					pauseVideoView();
					mVideobtn.bringToFront();
				} else {
					removeVideoView();
					setVideobtn(rect);
					mCurrentVideoPath = szFilePath;
					prepareVideoResources(rect, szFilePath);
					startPlaybackIfAvailable();
				}
			} else if (mStatus == VIDEO_PAUSE) {
				if (mCurrentVideoPath.equals(szFilePath)) {
					resumeVideo();
				} else {
					removeVideoView();
					setVideobtn(rect);
					mCurrentVideoPath = szFilePath;
					prepareVideoResources(rect, szFilePath);
					startPlaybackIfAvailable();
				}
			} else {
				if (mVideo != null) {
					removeVideoView();
				}
			}
		}
	}

	private void makeVideoThumbListAndSend() {

		CoCoreFunctionInterface oCoreInterface = CoCoreFunctionInterface.getInstance();
		// The counts come from a fresh engine instance lookup, not from mCoreInterface, so this
		// still works after finish() has cleared that field.
		int videoCount = oCoreInterface.getNumberOfVideosInCurrentPage();
		CMLog.d("ssy79", "makeVideoThumbListAndSend() - videoCount : ["+videoCount+"]" + "nCurrentPage:" + mCurrentPage + " nTotalPage:" + mTotalPage);

		// Both lists are rebuilt from scratch on each call, keeping thumbnails and ids aligned by
		// position.
		if (videoThumbnailList.size() > 0) {
			videoThumbnailList.clear();
		}
		if (videoIDList.size() > 0) {
			videoIDList.clear();
		}

		int nCurrentPage = mCurrentPage;
		isEndSlide();

		if (videoCount == 0)
			return;

		// Each 100×100 request is expected to run the thumbnail callbacks before it returns,
		// because the loop reads mVideoThumbnail and videoID straight after. The loop stops at the
		// first missing bitmap, so the lists can be shorter than videoCount.
		for (int i = 0; i < videoCount; i++) {
			oCoreInterface.getVideoThumbnailInCurrentPage(i, 100, 100);
			CMLog.d("ssy79", "getVideoThumbnailInCurrentPage() -  [i] : " + i);
			if (mVideoThumbnail == null || mVideoThumbnail.isRecycled()) {
				CMLog.d("ssy79", "OnPptSlideGetVideoThumbnailBitmap may not be called or have some problems () -  [i] : " + i);
				break;
			}
			videoThumbnailList.add(mVideoThumbnail.copy(mVideoThumbnail.getConfig(), true));
			videoIDList.add(videoID);
		}
	}

	/**
	 * Record of a video reported by the engine: its manager index, file path and on-screen
	 * rectangle. OnPageMove clears the list, because the rectangles belong to the page they came
	 * from.
	 */
	class VideoList
	{
		private int mVideoIndex;
		private Rect mVideoRect;
		private String mVideoPath;
		private int mStatus = 0;
		
		VideoList(int nIndex, String szPath, Rect oRect)
		{
			mVideoIndex = nIndex;
			mVideoPath = szPath;
			mVideoRect = oRect;
		}

		public void setIndex(int nIndex)
		{
			mVideoIndex = nIndex;
		}

		public void setPath(String path)
		{
			mVideoPath = path;
		}

		public void setRect(Rect rect)
		{
			mVideoRect = rect;
		}

		public void setStatus(int status)
		{
			mStatus = status;
		}

		public int getIndex()
		{
			return mVideoIndex;
		}

		public Rect getVideoRect()
		{
			return mVideoRect;
		}

        public int getStatus() {
            return mStatus;
        }
	}

	private void hideNavagtionbar(){
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

		// The navigation bar is hidden only when the system bool resource exists and is true. A
		// lookup that returns 0 counts as having no navigation bar.
		int nNavBarResId = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavBar = nNavBarResId > 0 && getResources().getBoolean(nNavBarResId);
		// Each flag is added only on the API level that introduced it: hide navigation at 14,
		// fullscreen at 16 and sticky immersive at 18. The flags are merged into the current
		// visibility.
		if ((Build.VERSION.SDK_INT >= 14) && (hasNavBar)) {
			uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		if (Build.VERSION.SDK_INT >= 16) {
			uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		if (Build.VERSION.SDK_INT >= 18) {
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(uiOptions);
	}

	private boolean isShowingUITool() {
		// True when the main panel or the close button is visible; onSingleTapUp uses this to
		// toggle the toolbars.
		return m_oSlideMenuPanel.getVisibility() == View.VISIBLE || m_oSlideMenuPanel.getVisibility() == View.VISIBLE
				|| mIvClose.getVisibility() == View.VISIBLE;
	}

	protected void checkBroadcastClientCount() {

	}

	private void askDocumentPassword(boolean bWrong) {
		if (isFinishing())
			return;

		// Maps the stored load error to a dialog: -22 and -5 ask for the read password, -40 and
		// -39 for the write password, and -41 offers read-only opening. Other codes show nothing.
		switch (mOpenErrorCode)
		{
			case -22:
			case -5:
				onReadPasswordProcess(bWrong);
				break;
			case -40:
			case -39:
				onWritePasswordProcess(bWrong);
				break;
			case -41:
				onReadOnlyRecommendProcess();
				break;
			default:
				break;
		}
	}

	private void onReadPasswordProcess( boolean bWrong )
	{
		// The dialog is created once. Later failures reuse it, marking the retry with bWrong, and
		// only when it is not already showing.
		if (mPasswordDialog == null) {
			mPasswordDialog = new UiPasswordProtectedDialog(this, bWrong);
			mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener()
			{
				@Override
				public void onPasswordEntered(String password) {
					// The password is kept so the write-password and read-only dialogs can reopen
					// with it. Cancelling any of these dialogs ends the show.
					CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, password, null, 1, 0);
					mReadModePassword = password;
				}

				@Override
				public void onCanceled() {
					slideShowFinish();
				}
			});
			mPasswordDialog.show();
		} else if (mPasswordDialog.isShowing() == false) {
			mPasswordDialog.reTry(bWrong);
			mPasswordDialog.show();
		}
	}

	private void onReadOnlyRecommendProcess(){
		if (mReadOnlyRecommendDialog == null) {
			mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(this);
			mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
				
				@Override
				public void onReadOnly() {
					// The read-only choice reopens with mode 4 and the other choice with mode 5,
					// both using the stored read password.
					CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, null, 4, 0);
				}
				
				@Override
				public void onNotReadOnly() {
					CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, null, 5, 0);
				}
				
				@Override
				public void onCanceled() {
					slideShowFinish();
				}
			});
			mReadOnlyRecommendDialog.show();
		} else if (mReadOnlyRecommendDialog.isShowing() == false) {
			mReadOnlyRecommendDialog.show();
		}
	}

	private void onWritePasswordProcess( boolean bWrong )
	{
		if (mWritePasswordDialog == null)
		{
			mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, bWrong);
			mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener()
			{
				@Override
				public void onPasswordEntered(String password)
				{
					// A write password reopens with mode 2, and the read-only variant with mode 3.
					// Both also send the stored read password.
					CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, password, 2, 0);
				}

				@Override
				public void onPasswordEnteredReadOnly( String password )
				{
					CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, password, 3, 0);
				}

				@Override
				public void onCanceled()
				{
					slideShowFinish();
				}
			});
			mWritePasswordDialog.show();
		}
		else if ( !mWritePasswordDialog.isShowing() ) 
		{
			mWritePasswordDialog.reTry(bWrong);
			mWritePasswordDialog.show();
		}
	}

    @Override
    public void OnNewDoc(int nTotalPageCount) {

    }

    @Override
    public void OnLoadComplete(boolean bSuccess) {

        // For PPS files, marker setup and button enabling happen here, having been skipped in
        // onCreate because the engine had no document yet.
        if (mbPPSFile) {
            mPaintBoard.initMarkerSetting();
            mPaintBoard.setExtentionDoctype(m_nDocExtensionType);
            setButtonEnable(true);
        }

        // Builds the gesture detector that onCreate skipped while loading was incomplete.
        if (m_oGestureDetector == null) {
            initializeGestureDetector();
        }

    }

    @Override
    public void OnTotalLoadComplete() {
		if(isFinishing())
			return;

		CMLog.e("PERMISSION", "UxSlideShowActivity - OnTotalLoadComplete() - mbPPSFile : ["+mbPPSFile+"]");
    	// The GL surface is shown 200 ms later, and the page count is read now that the PPS
    	// document is loaded.
    	if( mbPPSFile ){
			mSlideShowHandler.sendEmptyMessageDelayed(SlideShowMsg.SHOW_GL_VIEW, 200);
			mTotalPage = mCoreInterface.getPageCount();
		}

		mPaintBoard.initMarkerSetting();
		// From here on, touch input and Back are handled.
		mTotalLoadCompleted = true;
		// After recreation a PPS show returns to the page saved in onSaveInstanceState.
		if (mbPPSFile && mSavedCurrentPage != -1){
			mCoreInterface.movePage(6, mSavedCurrentPage);
		}
    }

    @Override
    public void OnLoadFail(int nErrorCode) {
		CMLog.e("PERMISSION", "UxSlideShowActivity - OnLoadFail() - mbPPSFile : ["+mbPPSFile+"]");
		mOpenErrorCode = nErrorCode;
		boolean wrong = false;
		// Loading is marked incomplete, and the effect-end gate is opened so that slideShowFinish
		// can run without waiting for a transition.
		mTotalLoadCompleted = false;
		mFirstSlideShowEffretEnd = true;
		// -22 and -40 are retries after a wrong password. -5, -41 and -39 are first prompts. Any
		// other code ends the show. For example, -40 sets wrong to true and reopens the
		// write-password dialog in retry mode.
		switch (nErrorCode) {
			case -22:
			case -40:
				wrong = true;
				break;
			case -5:
			case -41:
			case -39:
				break;
			default:
                slideShowFinish();
				return;
		}
		askDocumentPassword(wrong);
    }

    @Override
    public void OnCloseDoc() {
		// The engine has closed the document, which completes closeDocument for a PPS file.
		finish();
    }

    @Override
    public void OnModifiedDoc() {

    }

    @Override
    public void OnPageMove(int nCurrentPage, int nTotalPage, int nScrollX) {
        // Page counters follow the engine, and the video records are dropped because their
        // rectangles belong to the previous page.
        mTotalPage = nTotalPage;
        mCurrentPage = nCurrentPage;
        if (mVideoList != null) {
            mVideoList.clear();
        }
        makeVideoThumbListAndSend();
    }

    @Override
    public void OnIMEInsertMode() {

    }

    @Override
    public void OnSheetGoToCell(int nReferenceType) {

    }

    @Override
    public void OnSpellCheck(String strCurrentWord, int nPageNum, int nPageRight, int nPageHeight, int nSpellCount, int nLeft, int nTop, int nBottom, int bFinished) {

    }

    @Override
    public void OnChangeScreenEnd() {

    }

    @Override
    public void OnProgressStart(int nNotifyType) {

    }

    @Override
    public void OnDrawStart() {

    }

    @Override
    public void OnDrawThumbnailBitmap(int nPageNumber) {

    }

    @Override
    public void OnProgress(int nNotifyType, int nPercentage) {

    }

    @Override
    public void OnPrintMode(String jobID) {
        
    }

    @Override
    public void OnTextToSpeachString(String text) {
        
    }

    @Override
	public void OnSeekListResult(final int oType, int resultIndex, final String oSearchString, int totalSearchResultSize, int pageNum) {

	}

	@Override
	public String OnGetResID(int resID, int defaultResID) {
		return "";
	}

	@Override
	public Bitmap GetChartThumbnailBitmap(int nPageNo, int oObjectId, int nPageListIndex, Config bitmapConfig) {
		return null;
	}

	@Override
	public int[] GetPageList() {
		return null;
	}

	@Override
	public int GetPageListCount() {
		return 0;
	}

	@Override
	public Bitmap GetPageThumbnailBitmap(int nPageNo, int nWidth, int nHeight) {
		return null;
	}

	@Override
	public Bitmap GetThumbnailBitmap(int nWidth, int nHeight, int nPageNumber, Config ConfigType) {
		return null;
	}

	@Override
	public Bitmap GetBitmap(int width, int height, Config bitmapConfig) {
		// The engine's bitmap requests are served by the paint board only after its surface has
		// been created; before that the answer is null.
		if (mIsSlideShow) {
			return mPaintBoard.getBitmap(width, height, bitmapConfig);
		}

		return null;
	}

	@Override
	public void OnDrawGetChartThumbnail(int nPageNumber) {

	}

	@Override
	public void OnDrawGetPageThumbnail(int pageNumber) {

	}

	@Override
	public void OnDrawBitmap(int l, int t, int r, int b, final int[] oPixelInfo) {
		if (mIsSlideShow) {
			// Each engine draw marks the GL view as ready and redraws whichever surface is active.
			mSlideGLImage.setSlideShowReadyFromEngine();
			if (m_bIsUseGLES) {
				mSlideGLImage.drawAllContents();
			} else {
				mPaintBoard.drawAllContents();
			}
		}
	}

	@Override
	public void OnDrawStop() {

    }

	@Override
	public void OnEditCopyCut(int n1, int n2, int n3, String s1, String s2, String s3, int n4, String s4) {
		
	}

	@Override
	public void OnPrintedCount(int nPrintCount) {

	}

	@Override
	public void OnCoreNotify2(int EEV_WM, int param2) {

	}

	@Override
	public void OnGetThumbnailPreview() {

	}

	@Override
	public Bitmap OnGetThumbnailPreviewBitmap(int nPageCount, int MAX_THUMBNAIL_SIZE, int MAX_THUMBNAIL_SIZE1, int nCurrentPage, Config RGB_565, int i) {
		return null;
	}

	@Override
	public void OnHidAction(int actionCode) {

	}

	@Override
	public void OnSearchMode(int totalPageCount, int flags, int pageIndex, int subIndex) {

	}

	@Override
	public void OnPPTSlideHideCheck(boolean isShow) {

	}

	@Override
	public void OnInsertTableMode() {

	}

	@Override
	public void OnBookMarkEditorMode() {

	}

	@Override
	public void OnUndoRedoInfo(int undoCount, int[] redoList) {

	}

	@Override
	public void OnFlickingEnd() {

	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointArray) {

	}

	@Override
	public void OnInsertFreeformShapes() {

	}

	@Override
	public void OnUndoOrRedo(boolean bUndo, int nCount, int[] list) {

	}

	@Override
	public void OnPaintBoardSurfaceViewChanged(int width, int height) {

	}
}
