/*
 * Provides the shared activity logic behind the document viewers and editors. It binds the
 * activity to the native engine through the CoCoreFunctionInterface singleton, opens the file
 * named in the launching intent, and reacts to the engine's load callbacks. onCreate runs
 * initEngine, builds the layout, reads the intent in initMemberVariable and creates the DocState
 * objects. openDocument starts the load, and onLoadFail, onLoadComplete and onTotalLoadComplete
 * forward each outcome to the current mRenderingState. Errors travel as messages through
 * m_oHandler to handleMessage, while password errors go to dialogs that reopen the file with
 * openWithPassword.
 */
package com.privenex.office.common;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.CoLog;
import com.privenex.common.CoNotification;
import com.privenex.common.EvShareHalper;
import com.privenex.common.UDM;
import com.privenex.common.UxDialogManager;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.googleservice.print.PoPrintInfo;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.renderingstate.DocInitState;
import com.privenex.office.renderingstate.DocLoadCompletedState;
import com.privenex.office.renderingstate.DocLoadFailState;
import com.privenex.office.renderingstate.DocLoadingState;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.renderingstate.DocTotalLoadCompletedState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.office.screenfilter.UiScreenManager;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.texteditor.UiDictionaryFragment;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.UiPopupMenuHelper;
import com.privenex.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiBaseContentPanelFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.privenex.office.uxcontrol.uicontrol.common.memo.UiReviewMemoDialog;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Each implemented interface is a callback route into this activity: engine events, gesture
 * tracing, page scrolling, printing and ribbon unit commands. Subclasses for each document kind
 * must implement the four abstract methods declared below. They may also override the empty hooks
 * such as setbMemoText, showCloseConfirm or onStopDrawing.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE, UxSdCardHandler, poCloudPrintManager.OnPrintListener, OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener, com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, UiUnitView.OnCommandListener
{
	private static final String TAG = "UxDocViewerBase";
	private static final String PREF_KEY_BOOKMARK = "PAGE_NUMBER";
	
	/**
	 * Set once in initMemberVariable from boolean intent extras. The flags are checked in the
	 * order new, web, external, template, zip temp, restore, weblink, so the first true flag wins;
	 * with none set it stays OPTION_NONE. getSaveDocInfo passes its ordinal to the save code, so
	 * reordering the constants changes those numbers.
	 */
	public enum FILE_OPTION
	{
		OPTION_NONE,
		OPTION_NEW_FILE,
		OPTION_WEB_FILE,
		OPTION_NEW_TEMPLATE_FILE,
		OPTION_EXTERNAL_FILE,		
		OPTION_EXPORT_PDF,
		OPTION_RESTORE_FILE,
		OPTION_WEBLINK_FILE,
		OPTION_ZIP_TEMP_FILE
	}
	
	/**
	 * Argument for the abstract setGestureDetector, through which a subclass switches gesture
	 * handling between viewing, editing, free drawing and panning.
	 */
	public enum GestureStatus
	{
		Viewer,
		Editor,
		FreeDraw,
		Panning
	}
	
/**
 * Stored by ordinal in mCurrentViewMode and mOriginalViewMode. setMobileViewMode moves between the
 * two values and restoreOriginalViewMode returns to NORMAL_VIEW.
 */
public enum UI_VIEW_MODE {
		
		NORMAL_VIEW,
		MOBILE_VIEW
	}
	
	/**
	 * Fallback folder, ending with a slash, used when the engine temp, favorite, bookmark or print
	 * directory cannot be created.
	 */
	private final String DEFAULT_PATH				= FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";
	
	protected Activity m_Activity;

	protected UxSurfaceView m_oSurfaceView		= null;
	
	protected EvEditorObjectProc mEvEditorObjectProc;
	
	protected EvViewerObjectProc mEvViewerObjectProc;

	protected UiBaseDrawingToolbar mDrawingToolbar;

	protected UiTextToSpeechPanel	m_oTTSSelectPanel	= null;
	
	protected UiInlinePopup mInlinePopup;
	
	/**
	 * Both stay -1 until initMemberVariable sets them together to 0 or 1. m_nStartViewMode keeps
	 * the mode the document was opened in and decides the flags and symbol mask given to open and
	 * openWithPassword. m_nViewMode is what isViewMode, isViewerMode and getObjectHandler read.
	 */
	protected int m_nViewMode = -1;		
	protected int m_nStartViewMode = -1;	
	protected String m_sOwnerName = null;
	protected String m_sOpenSearchKey = null; // 받은 파일 openSearch
	
	/**
	 * Set by closeEngineUi and cleared by initEngine. finish, onDestroy and closeEngineUi check it
	 * so closeEngine runs once per engine start.
	 */
	public boolean misEngineCloseCalled;
	/**
	 * Set once the document was reopened from saved state or by resumeOpenDocument, so
	 * resumeOpenDocument does not open it a second time; onTotalLoadComplete clears it.
	 */
	protected boolean misAlreadyReopened;
	
	protected String m_strSavePath;
	protected String m_tmpSaveFolderPath = null; // row save시 파일을 저장할 폴더 경로
	protected String m_tmpSavePath;
	
	protected boolean m_bRestoreNewFile;
	protected String m_strRestoreOriginalFilePath;
	
	protected boolean m_bPreviewTempFile = false;
	protected boolean m_bGuideFile = false;

	// 파일 open 이후 최초 1회만 zoom setting을 위한 flag
	protected boolean m_bOpenFileSetZoom = false;
	
	private int m_nNewPptType = -1;
	
	/**
	 * Set by askRetryOpenDocument. Afterwards openDocument passes viewer flag 4 instead of 32, and
	 * initEngine skips its handle setup.
	 */
	private boolean mRetryOpenDocument = false;
	protected boolean mOpenFailed;
	/**
	 * Last error code from onLoadFail. askDocumentPassword picks its dialog from this value, and
	 * onTotalLoadComplete resets it to 1.
	 */
	protected int mOpenErrorCode = 1;
	public FILE_OPTION m_nFileOption = FILE_OPTION.OPTION_NONE;
	/**
	 * True from the first onLoadCompleteLegacyStep until a later onLoadFail or openDocument. While
	 * it is false, orientation changes are deferred through mReserveChangeScreen, and
	 * onClosedDocument finishes the activity.
	 */
	protected boolean m_bLoadCompleted = false;
	/**
	 * Until this is true, handleMessage drops error messages for a small set of codes. onNewDoc, a
	 * new-file intent and a non-truncated onTotalLoadComplete set it.
	 */
	protected boolean m_bTotalLoadCompleted;

	protected ICoDocViewerCB m_oViewerCB = null;
	
	/** Image Crop 기능 실행 여부 */
	private ActionMode m_oImageCropMode = null;

	/** point of interface between platform and engine */
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	
	protected UxGestureDetector m_oGestureDetector = null;
	private GestureStateTracer mGestureStateTracer;
	
	protected EvCaretTask m_oCaretHandler;
	protected UxDialogManager m_oDialogMgr;
	protected UxPageInfo m_oPageInfo;

	/** Editor Engine loading progress dialog */
	protected AppCompatProgressDialog mProgressDialog = null;
	protected DocumentOpenProgress mDocumentOpenProgressDialog = null;
	
	public Handler m_oHandler = null;
	/**
	 * Separate from m_bLoadCompleted. This class only reads it, in onPrepareOptionsMenu and
	 * isReadOnly, so both behave as if nothing is loaded until it is set.
	 */
	public boolean m_bLoadComplete = false;
	protected boolean mFindeStatus = false;
	protected boolean mSelectionStatus = false;
	public boolean m_bBackpressLock = false;

	// Message Popup
	protected UiMessageDialog m_oMsgDialog = null;

	public boolean m_bProcessingError = false;

	/**
	 * True while an engine task is running. The search wait message shows its dialog only while
	 * this is set, and the end and error messages clear it.
	 */
	private boolean m_bIsEngineInProgress = false; // isEngineInProgress

	public boolean m_bReplaceAll = false;

	protected boolean m_bDeletedFile = false;

	// wikiDic
	UiWikiDictionary m_oWikiDic = null;

	/**
	 * Engine handle owned by this activity; initEngine sets it only for a launch by another app.
	 * initEngine and onResume prefer it over the shared native handle, and onDestroy deletes it.
	 */
	private long mInterfaceHandleAddress = 0;

	/**
	 * Guards initializeEngine in openDocument so the engine is sized and given its folders once.
	 * initEngine clears it whenever it creates a fresh handle.
	 */
	private boolean mIsInit = false;

	protected String mTempPath = "";

	protected IClipboardHelper m_oClipBoard = null;
	
	protected UiPopupMenuHelper m_oinsertPopupMenuHelper = null;
	
	public boolean m_bPassword = false;
	protected boolean mProtectedDoc = false;
	
	private String mPrintDir = null;
	
	protected int m_nMemoID = -1;
	protected boolean m_bMemoText = false;
	protected boolean m_bAddMemoText = false;
	protected boolean m_bHyperLink = false;
	protected boolean m_bAutoHyperLink = false;
	protected boolean m_bBookMarkHyperLink = false;
	protected boolean m_bPhoneNumber = false;
	protected boolean m_bChangeCase = false;
	
	private String mReadModePassword;

	
	protected EV.HYPER_LINK_EDITOR m_bHyperlinkInfo = null;
	
	protected AppCompatProgressDialog mPDFExportProgressDialog = null;
	
	private UiPasswordProtectedDialog mPasswordDialog;
	private UiWritePasswordProtectedDialog mWritePasswordDialog;
	private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog;
	private UiTextEditorBookmarkFragment mTextBookMark;
	
	protected UiFileInfoFragment m_oFileInfoFragmentDialog;
	protected UiReviewMemoDialog m_oMemo;
	
	protected poCloudPrintManager mPoCloudPrintManager;
	protected PdfExportRewardedAdController mPdfExportRewardedAd;
	
	int mSaveModeType;
	
	public UiScreenManager mScreenManager;
	
	private String mStrTempPath;
	private String mStrFavoriteTempPath;
	private String mStrBookMarkPath;
	
	private Timer			m_oObjectToastTimer = null;

	protected boolean m_bFormatTemplateFile = false;
	
	public boolean mIsShowDrawingPanel = false;

	protected boolean mIsPause = false;
	
	/**
	 * onPenDraw counts a drawing session at most once. The counter rises only while
	 * mIsPenDrawNumberSetting is false, and this class never sets that flag back.
	 */
	int mPenDrawNumber = 0;
	boolean mIsPenDrawNumberSetting = false;

	public boolean misFirstFind = true;

	protected boolean misKeepMobileViewMode = false;
	/**
	 * Hold UI_VIEW_MODE ordinals. mOriginalViewMode is captured when mobile view is turned on, so
	 * it can be restored when mobile view is turned off.
	 */
	protected int mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	protected int mOriginalViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	
	/**
	 * Set when the orientation changes before the first load completes. onLoadCompleteLegacyStep
	 * then replays surfaceChanged once and clears it.
	 */
	protected boolean mReserveChangeScreen = false;
	
	private long mDocumentOpenStartTime = 0;

	protected boolean misFirstLoadCompleted;

	protected boolean misActionMode = false;

	protected boolean mActionModeRestoreActionBar = false;

	protected int mEditSymbolMask = 0;

	/**
	 * Current load-state object. The four private states are built once in onCreate and handed out
	 * by the getters, so the current state can be switched among them through setRenderingState.
	 */
	protected DocState mRenderingState;
	private DocState mLoadingState;
	private DocState mLoadCompletedState;
	private DocState mTotalLoadCompletedState;
	private DocState mLoadFailState;
	
	/**
	 * Set by OnPageMove for code 32. It keeps onTotalLoadComplete from marking the load as total.
	 */
	private boolean mIsTruncated = false;
	protected UxCoreStatusHelper m_oCoreStatusHelper = null;
	
	/**
	 * Requests one editPageRedrawBitmap in onPostResume. It is set after the phone file-info
	 * activity starts, or through setPostResumeRedraw.
	 */
	private boolean mIsPostResumeRedraw = false;
	
	public USBStorageScanner mUsbStorageScanner = null;
	
	private boolean mIsNotShowZoomRate = false;
	
	protected int mCodePage = 0;
	
	/**
	 * Page saved in onSaveInstanceState and read back in onRestoreInstanceState. -1 means there is
	 * nothing to restore, and restoreLastViewedPage consumes the value once.
	 */
	protected int mCurrentPageExceptSlide = -1;
	/**
	 * Built during field initialization, before onCreate. saveDocPosition and onTotalLoadComplete
	 * key its records by service name, account id and real path.
	 */
	protected PoBookmarkDBManager mBookmarkDBManager = new PoBookmarkDBManager(this);
	
	protected boolean m_bEmailSendingMode = false;
	String m_strEmailPDFPath = null;
	
	public UiDictionaryFragment m_oDictionaryFragment;
	
	public boolean mScrollUp = false;
	/**
	 * Set to false by actionbarShowHide for doc type 2 when full mode starts; read through
	 * getFilingFlag.
	 */
	private boolean mIsFling = false;
	
	public UxDocViewerBase()
	{
		
	}
	
	/**
	 * Cleared by MSG_LOADINGPROGRESS_END and MSG_LOADINGPROGRESS_ERROR, and by cancelling the
	 * search wait dialog.
	 */
	protected void setEngineInProgress(boolean status)
	{
		m_bIsEngineInProgress = status;
	}
	
	public boolean isEngineInProgress() {
		return m_bIsEngineInProgress;
	}
	
	public boolean isInlinePopupShowing()
	{
		if (mInlinePopup == null)
			return false;
		return mInlinePopup.isShow();
	}
	
	public void dismissInlinePopup() {
		if (isInlinePopupShowing())
			mInlinePopup.hide();
	}
	
	public UiWikiDictionary getWikiDictionary() {
		return m_oWikiDic;
	}
	
	public void hideInlinePopup() {
		if( mInlinePopup != null && mInlinePopup.isShow() ) {
			mInlinePopup.hide();
		}
	}
	
	/**
	 * The DocState objects are built with this activity. The current one receives onLoading,
	 * onLoadComplete, onLoadFail, onTotalLoadComplete and showPageNumber from the methods here.
	 */
	public void setRenderingState(DocState state)
	{
		mRenderingState = state;
	}
	
	public DocState getLoadingState()
	{
		return mLoadingState;
	}
	
	public DocState getLoadCompletedState()
	{
		return mLoadCompletedState;
	}
	
	public DocState getTotalLoadCompletedState()
	{
		return mTotalLoadCompletedState;
	}
	
	public DocState getLoadFailState()
	{
		return mLoadFailState;
	}
	
	protected void onLoadCompleteLegacyStep() {
		// The block below runs only on the first completion after an open. It marks the document
		// loaded and, if the screen rotated while loading, replays surfaceChanged with the current
		// surface size so the engine lays out for the new orientation. The title, progress and
		// file-name steps after it run on every completion.
		if ( m_bLoadCompleted == false ) {
			m_bLoadCompleted = true;
			
			if (mReserveChangeScreen)
			{
    			m_oSurfaceView.surfaceChanged(null, 0, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight());
    			mReserveChangeScreen = false;
			}
			CMLog.v("NPC-6129", "UxDocViewerBase onLoadCompleteLegacyStep() - m_bLoadCompleted = true;");
		}
		
		setTitle();
	
		if( mProgressDialog != null )
			mProgressDialog.dismiss();

		if( mDocumentOpenProgressDialog != null )
			mDocumentOpenProgressDialog.dismiss();
		
		// Files opened from another app (unless restored) or from an external download get their
		// name checked here. A name FmFileUtil rejects shows a dialog. Otherwise, a name longer
		// than 80 characters (for example 81) asks for confirmation before saving.
		if( ( isExcuteByOtherApp() && !isRestoreFile() ) || isExternalDownlaodDoc() )
		{
			if( !FmFileUtil.isAvailableFilename(FmFileUtil.getFileName(m_strFilePath) ))
			{
				showNotAvailableFileNameDialog();
			}
			else if(FmFileUtil.getFileNameFromPath(m_strFilePath).length() > 80)
			{
				showFileLimitSaveConfirm();
			}
		}
		
		setDeviceResolution();
		
		mSpellChecker.onLoadComplete();
		// Runs 1500 ms later on m_oHandler. The base showCrossMktTooltip does nothing, so
		// subclasses decide whether a tooltip appears.
		m_oHandler.postDelayed(() -> showCrossMktTooltip(), 1500);
	}
	
	protected void onLoadCompleteFinalStep()
	{
		mRenderingState.onLoadComplete();
	}

	protected void onLoadCompleteFirstStep() {
	}

	protected void onInitComplete(int nErrorCode) {
		CMLog.e("LC", "UxDocViewerBase - onInitComplete() - EEV_ERROR_CODE : [" + nErrorCode + "]" );
	}
	
	/**
	 * Marks the load as total before onLoadComplete, so the pre-load error filter in handleMessage
	 * no longer applies to a new document.
	 */
	protected void onNewDoc(int bOk) {
		CMLog.i("LC", "UxDocViewerBase - onNewDoc() - bOk : [" + bOk + "]" );

		m_bTotalLoadCompleted = true;
		onLoadComplete();
	}
	
	/**
	 * Fixed order. misFirstLoadCompleted is set first so the hooks already see
	 * isFirstLoadCompleted as true; then come the subclass first step, the shared legacy step and
	 * the subclass final step. saveOriginalData and the menu refresh come last so they see the
	 * state the steps left.
	 */
	protected final void onLoadComplete() {
		CMLog.i("LC", "UxDocViewerBase - onLoadComplete()");
		
		misFirstLoadCompleted = true;
		
		onLoadCompleteFirstStep(); // 각 뷰어별로 분기 처리 step1
		onLoadCompleteLegacyStep(); // 기존 로직
		onLoadCompleteFinalStep(); // 각 뷰어별로 분기 처리 step2
		
		mScreenManager.saveOriginalData();
		invalidateOptionsMenu();
	}
	
	/**
	 * Offers a jump back to the saved reading position. It returns without showing anything when
	 * no position was stored (page and column both 0), when the document already sits there, or
	 * while paused. Example: saved (12, 0) with the document at (3, 0) shows the panel, and
	 * tapping runs moveBookmarkPage(12, 0).
	 */
	public void showBookMarkPosition(final int savedPage, final int savedCol)
	{
		int[] currentDocPosition = getCurrentDocPosition();
		if (savedPage == 0 && savedCol == 0 || 
			(currentDocPosition[0] == savedPage && currentDocPosition[1] == savedCol) || mIsPause)
		{
			return;
		}
		
		// The panel holder exists only after its stub is inflated. findViewById returns null for
		// the stub once it has been replaced, so later calls skip the inflate.
		ViewStub stubPanelHolder = (ViewStub)findViewById(R.id.stub_panel_holder);
		if (stubPanelHolder != null)
			stubPanelHolder.inflate();
		
		// The fragment is added once under this tag and onto the back stack, so hideTextBookMark
		// can remove it with popBackStack.
		Fragment bookmarkFragment = getFragmentManager().findFragmentByTag("TexteditorBookmark");
		View panelView = findViewById(com.privenex.akaribbon.R.id.panel);
		panelView.setVisibility(View.VISIBLE);
		
		if (bookmarkFragment == null)
		{
			mTextBookMark.setOnTextBookmarkListener(new UiTextEditorBookmarkFragment.OnTextBookmarkListener() {
				@Override
				public void moveToCursor() {
					moveBookmarkPage(savedPage, savedCol);
				}
			});
			getFragmentManager().beginTransaction().add(com.privenex.akaribbon.R.id.panel, mTextBookMark, "TexteditorBookmark").addToBackStack(null).commit();
		}
		
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one. The panel hides after 5000 ms unless the activity paused, in which case
		// onPause already hid it.
		Handler hideHandler = new Handler();
		hideHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mIsPause)
					hideTextBookMark();
			}
		}, 5000);
	}
	
	/**
	 * Returns {page, column}. The base only knows the page and reports column 0, so a subclass
	 * with columns overrides this together with moveBookmarkPage.
	 */
	protected int[] getCurrentDocPosition()
	{
		return new int[] {m_oCoreInterface.getCurrentPageNumber(), 0};
	}
	
	protected void moveBookmarkPage(int page, int col)
	{
		// The column is not used in the base. The page is moved through the engine with movePage
		// mode 6, the same call restoreLastViewedPage makes.
		m_oCoreInterface.movePage(6, page);
		hideTextBookMark();
	}

	/**
	 * popBackStack removes the most recent back-stack entry, so this assumes the bookmark
	 * transaction is on top. The isAdded check keeps it from popping when the fragment is gone.
	 */
	public void hideTextBookMark()
	{
		if(mTextBookMark != null && mTextBookMark.isAdded()) {
			getFragmentManager().popBackStack();
		}
	}
	
	public void onSheetViewTouched(MotionEvent event)
	{
		
	}
	
	/**
	 * Converts the engine's frame-detection margins from density-independent units to pixels using
	 * the display density, then writes them back. Example: density 2.75 and a control-box margin
	 * of 10 give (int)27.5 = 27.
	 */
	protected void setDeviceResolution()
	{
		EV.FRAME_DETECTION_AREA frameDetectionArea = m_oCoreInterface.getFrameDetectionArea();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		frameDetectionArea.m_dDeviceDIP = metrics.density;
		frameDetectionArea.m_nCtrlBoxMargin = (int)(frameDetectionArea.m_nCtrlBoxMargin * frameDetectionArea.m_dDeviceDIP);
		frameDetectionArea.m_nFrameDetectionMargin = (int)(frameDetectionArea.m_nFrameDetectionMargin * frameDetectionArea.m_dDeviceDIP);
		frameDetectionArea.m_nRotCtrlBoxHeight = (int)(frameDetectionArea.m_nRotCtrlBoxHeight * frameDetectionArea.m_dDeviceDIP);
		frameDetectionArea.m_nSheetDetectionMargin = (int)(frameDetectionArea.m_nSheetDetectionMargin * frameDetectionArea.m_dDeviceDIP);
		
		m_oCoreInterface.setFrameDetectionArea(frameDetectionArea);
	}
	
	protected void onLoadFail(int a_nErrorCode) {
		CMLog.e("LC", "UxDocViewerBase - onLoadFail() - a_nErrorCode : [" + a_nErrorCode + "]" );
		// Stored before the switch because askDocumentPassword reads mOpenErrorCode, not its
		// argument, to choose the dialog.
		mOpenErrorCode = a_nErrorCode;
		m_bLoadCompleted = false;
		
		// The state is told about the failure for every code, including the password codes that
		// return below.
		mRenderingState.onLoadFail();
		
		int nResourceId;
		// Password-related codes open a password dialog and return early, so mOpenFailed stays
		// false and no error message is posted; only the codes that fall through reach the MSG_LOADINGPROGRESS_ERROR
		// error message.
		switch (a_nErrorCode) {
		case -33:
			nResourceId = R.string.string_document_alreay_open;
			break;
		case -25:
			nResourceId = R.string.string_errmsg_unsupported_encryption;
			break;
		case -7:
			nResourceId = R.string.string_errmsg_view_only;
			break;
		case -41:
		case -39:
		case -5:
			askDocumentPassword(false);
			return;
		case -40:
		case -22:
			askDocumentPassword(true);
			return;
		case -38:
			askRetryOpenDocument();
			return;
		default:
			nResourceId = R.string.string_errmsg_cannot_open;
			break;
		}
		
		// Only codes that lead to an error message mark the open as failed. The message is posted
		// so the dialog is built in handleMessage on the handler's thread.
		mOpenFailed = true;
		if( m_oHandler != null && nResourceId != 0 ) {
			m_oHandler.sendMessage(EditorUtil.createMessage(m_oHandler, MSG_LOADINGPROGRESS_ERROR, "ErrorStrId", nResourceId, "ErrorCode", a_nErrorCode));
		}
	}
	
	/**
	 * Only code 32 is acted on. The document is flagged truncated, so onTotalLoadComplete leaves
	 * m_bTotalLoadCompleted false, and the error dialog for code 32 does not finish the activity.
	 */
	protected void OnPageMove(int a_nErrorCode) {
		if( a_nErrorCode == 32 && m_oHandler != null ) {
			CMLog.d("OnPageMove", "nErrorCode is " + a_nErrorCode);
			mIsTruncated = true;
			m_oHandler.sendMessage(EditorUtil.createMessage(m_oHandler, MSG_LOADINGPROGRESS_ERROR, "ErrorStrId", R.string.string_errmsg_cannot_open, "ErrorCode", a_nErrorCode));
		}
	}
	
	public UxGestureDetector getGestureDetector() {
		return m_oGestureDetector;
	}
	
	public UxDialogManager getDialogManager() {
		return m_oDialogMgr;
	}
	
	/**
	 * Creates the spinner dialog that later wait and saving messages reuse, but shows only the
	 * document-open progress. Without storage write permission it returns before creating either
	 * dialog, and mProgressDialog stays as it was.
	 */
	protected void showLoadingProgress() {
		
		int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		CMLog.e("PERMISSION", "UxDocViewerBase - showLoadingProgress() - permissionCheck : [" + permissionCheck + "]" );
		
		if( permissionCheck == PackageManager.PERMISSION_DENIED )
		{
			return;
		}
		
		String strTitle = FmFileUtil.getFileName( getFilePath() );
		if( strTitle == null || strTitle.equals("") )
			strTitle = getText(R.string.string_progress_app_name_version).toString();
		
		mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mDocumentOpenProgressDialog = new DocumentOpenProgress(this);
		
		if( !isFinishing() ) {
			// show throws BadTokenException when the window can no longer host a dialog. The
			// exception is swallowed and the open continues without progress UI.
			try {
				mDocumentOpenProgressDialog.show();
			} catch (android.view.WindowManager.BadTokenException e) {
			}
		}
	}
	
	/**
	 * Only builds the horizontal 0-to-100 export dialog; it is not shown here. The end and error
	 * messages hide it rather than dismiss it, so the same instance can be shown again.
	 */
	protected void createPdfExportLoadingProgress() {

		CharSequence strTitle = getText(R.string.string_word_menu_pdf_export);
		mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		mPDFExportProgressDialog.setTitle(strTitle);
		mPDFExportProgressDialog.setMessage(getString(R.string.string_progress_loading));
		mPDFExportProgressDialog.setIndeterminate(false);
		mPDFExportProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mPDFExportProgressDialog.setMax(100);
		mPDFExportProgressDialog.setCanceledOnTouchOutside(false);
	}

	protected AppCompatProgressDialog mRewardedAdLoadingDlg;

	/**
	 * Non-cancellable dialog whose single button cancels the pending rewarded ad through
	 * mPdfExportRewardedAd, if that controller exists.
	 */
	protected void showRewordedAdLoadingProgress() {
		mRewardedAdLoadingDlg = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		mRewardedAdLoadingDlg.setCanceledOnTouchOutside(false);
		mRewardedAdLoadingDlg.setCancelable(false);
		mRewardedAdLoadingDlg.setTitle(getString(R.string.string_word_menu_pdf_export));
		mRewardedAdLoadingDlg.setMessage(getString(R.string.pdf_export_rewarded_loading));
		mRewardedAdLoadingDlg.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
			if (mPdfExportRewardedAd != null) {
				mPdfExportRewardedAd.cancelRewardedAd();
			}
		});
		mRewardedAdLoadingDlg.show();
	}
	
	/**
	 * Runs from onCreate after setContentView, since it looks up the surface view. It prepares the
	 * engine folders, the viewer object handler and callback bridge, the dialog manager and
	 * m_oHandler, then copies the launch extras into fields. With no extras it calls finish and
	 * returns, leaving the intent-derived fields at their defaults.
	 */
	private void initMemberVariable()
	{
		m_oSurfaceView = (UxSurfaceView)findViewById(R.id.UiCoreView);		
		m_oPageInfo = new UxPageInfo(this, m_oSurfaceView);
		m_oSurfaceView.setPageInfo(m_oPageInfo);
		
		mStrTempPath = FmFileDefine.ENGINE_TEMP_PATH;
		
		mStrFavoriteTempPath = FmFileDefine.ENGINE_FAVORITE_TEMP_PATH;
		mStrBookMarkPath = (getExternalCacheDir() != null) ? getExternalCacheDir().getPath() + "/bookmark/" : null;
		
		// mkdirs is attempted early. makeDirectory below repeats the attempt and replaces any
		// folder that still does not exist with DEFAULT_PATH. The bookmark folder is null when
		// external cache storage is unavailable.
		if (mStrTempPath != null)
			(new File(mStrTempPath)).mkdirs();
		if (mStrFavoriteTempPath != null)
			(new File(mStrFavoriteTempPath)).mkdirs();
		if (mStrBookMarkPath != null)
			(new File(mStrBookMarkPath)).mkdirs();
		
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();			
		mEvViewerObjectProc = new EvViewerObjectProc(this, m_oSurfaceView, getDocType());
				
		m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
				
		m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
		
		m_oWikiDic = new UiWikiDictionary(this, m_oSurfaceView);
		
		if( !makeDirectory(mStrTempPath)) {
			mStrTempPath = DEFAULT_PATH;
		}
		
		if( !makeDirectory(mStrFavoriteTempPath)) {
			mStrFavoriteTempPath = DEFAULT_PATH;
		}
		
		if( mStrBookMarkPath == null || !makeDirectory(mStrBookMarkPath)) {
			mStrBookMarkPath = DEFAULT_PATH;
		}
		
		m_oDialogMgr = new UxDialogManager();
		
		// Created on the thread running onCreate, so messages are handled on the main thread.
		// Routing through the overridable handleMessage lets subclasses add message types.
		m_oHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				UxDocViewerBase.this.handleMessage(msg);
			}
		};
		
		Bundle data = getIntent().getExtras();
		if (data == null){
			finish();
			return;
		}
		//config password
		m_bPassword = false;
		
		// Data from intent
		setFilePath(data.getString("key_filename"));
		m_nDocExtensionType = data.getInt("file_type");
		m_sOpenSearchKey = data.getString("search-key");
		m_nUpdateTime = data.getLong("key_updatetime");
		m_sOwnerName = data.getString("ownerName");
		
		boolean isNewFile = data.getBoolean("new_file", false);
		boolean isWebFile = data.getBoolean("web_file", false);
		boolean isExternalFile = data.getBoolean("external_file", false);
		boolean isFormatTemplateFile = data.getBoolean("template_file", false);
		boolean isPreviewTempFile = data.getBoolean("preview_temp_file", false);
		boolean isOpenRestoreFile = data.getBoolean("open_restore_file", false);
		boolean isWeblinkFile = data.getBoolean("weblinkfile", false);
		
		// Only one option is chosen even when several flags are set. A new file also counts as
		// fully loaded from the start.
		if (isNewFile) {
			m_nFileOption = FILE_OPTION.OPTION_NEW_FILE;
			m_bTotalLoadCompleted = true;
		} else if (isWebFile) {
			m_nFileOption = FILE_OPTION.OPTION_WEB_FILE;
		} else if (isExternalFile) {
			m_nFileOption = FILE_OPTION.OPTION_EXTERNAL_FILE;	
		} else if (isFormatTemplateFile) {
			m_nFileOption = FILE_OPTION.OPTION_NEW_TEMPLATE_FILE;
		} else if(isPreviewTempFile){
			m_nFileOption = FILE_OPTION.OPTION_ZIP_TEMP_FILE;
		} else if(isOpenRestoreFile){
			m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;
			m_bRestoreNewFile = data.getBoolean("restore_new_file", false);
			m_strRestoreOriginalFilePath = data.getString("restore_original_path", null);
		} else if (isWeblinkFile) {
			m_nFileOption = FILE_OPTION.OPTION_WEBLINK_FILE;
		}
		
		m_bGuideFile = data.getBoolean("guide_file", false);
		// Read from the same extra as isPreviewTempFile above, so it holds even when an earlier
		// flag chose another option.
		m_bPreviewTempFile = data.getBoolean("preview_temp_file", false);
		m_nNewPptType = data.getInt("ppt_type", 0);
		m_strCurrentPath = data.getString("current_path");
		
		// Defaults to true, so zoom is set after opening unless the caller opts out.
		m_bOpenFileSetZoom = data.getBoolean("open_file_set_zoom", true);
		
		mServiceName = data.getString("service_name", "");
		mAccountID = data.getString("account_id", "");
		mRealPath = data.getString("real_path", "");
		
		m_bExcuteByOtherApp = data.getBoolean("by_other_app", false);
		
		// open mode 1 requests editing unless usage is exceeded; view mode 0 = editor, 1 = viewer
		if (data.getInt("Doc_open_mode", 1) == 1 && !isUsageExceeded()) {
			m_nStartViewMode = 0;
			m_nViewMode = 0;
		}
		else {
			m_nStartViewMode = 1;
			m_nViewMode = 1;
		}
		
		m_bFormatTemplateFile = data.getBoolean("format_template_file", false);
		
	}
	
	/**
	 * Runs on the main thread for every message posted to m_oHandler, and drops messages that
	 * arrive while finishing. The two wait messages use mProgressDialog without a null check, so
	 * they rely on one of the progress helpers having created it.
	 */
	protected void handleMessage(Message msg)
	{
		if (isFinishing()) {
			return;
		}
		
		Bundle data = msg.getData();
		String progressTitle = getResources().getString(R.string.string_progress_app_name_version);
		int nIndex, nCount;
		
		switch (msg.what) {
			// The search wait dialog appears only if the engine is still busy when the message
			// arrives. It is cancellable, and cancelling only clears the in-progress flag.
			case MSG_SEARCH_LOADINGPROGRESS_WAIT:
				if (isEngineInProgress()) {
					String strMessage = getResources().getString(R.string.string_progress_pleasewait);
					mProgressDialog.setTitle(progressTitle);
					mProgressDialog.setMessage(strMessage);
					mProgressDialog.setCancelable(true);
					mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							setEngineInProgress(false);
						}
					});
					mProgressDialog.show();
				}
				break;
			case MSG_PAGE_COUNT_CHANGED:
				nCount = data.getInt("nPageCount");
				break;
			case MSG_LOADINGPROGRESS_WAIT:
			{
				String strMessage = getResources().getString(R.string.string_progress_pleasewait);
				mProgressDialog.setTitle(progressTitle);
				mProgressDialog.setMessage(strMessage);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				break;
			}
			case MSG_PAGE_CHANGED:
				nIndex = data.getInt("nIndex");
				break;
			case MSG_FLICK:
				mGestureStateTracer.detectFling();
				break;
			case MSG_PAGE_CHANGED_BY_CENTER:
				nIndex = data.getInt("nIndex");
				mRenderingState.showPageNumber();
				break;
			case MSG_ZOOM_CHANGED:
				showZoomRate();
				break;
			case MSG_LOADINGPROGRESS_END:
				if( mProgressDialog != null && mProgressDialog.isShowing() ) {
					mProgressDialog.dismiss();
				}
				if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() ) {
					mPDFExportProgressDialog.hide();
				}
				
				setEngineInProgress(false);
				invalidateOptionsMenu();
				break;
			// Closes all progress dialogs, clears the busy flag, then shows the error. The text is
			// the string for ErrorStrId followed by the code in parentheses. A missing ErrorStrId
			// falls back to the generic error title string.
			case MSG_LOADINGPROGRESS_ERROR:
				if( mProgressDialog != null && mProgressDialog.isShowing() ) {
					mProgressDialog.dismiss();
				}
				// Unlike the other dialogs this one is not null-checked; it is created in onCreate
				// by createPdfExportLoadingProgress, so a MSG_LOADINGPROGRESS_ERROR message before then would fail
				// here.
				if( mPDFExportProgressDialog.isShowing() ) {
					mPDFExportProgressDialog.hide();
				}
				if( mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing() ) {
					mDocumentOpenProgressDialog.dismiss();
				}
				
				setEngineInProgress(false);
				
				if (data != null) {
					int errStrId = data.getInt("ErrorStrId", -1);
					int closeOrNot = data.getInt("CloseOrNot", -1);
					int errCode = data.getInt("ErrorCode", 0);
					
					if (errStrId == -1) {
						errStrId = R.string.string_errmsg_title_error;
					}

					// Example: onLoadFail with code -25 sends the unsupported-encryption string
					// id, giving that text followed by " (-25)".
					String buffer = getResources().getString(errStrId) + " (" + errCode + ")";
					// 전체 로딩 전에는 일부 에러코드에 대해 메시지를 띄우지 않음
					if (!m_bTotalLoadCompleted) {
						// The suppression holds only before the load is total; the same codes
						// reported afterwards are shown.
						if (errCode == -80 || errCode == -6)
							return;
						switch (errCode) {
							case -4:
							case -3:
							case -2:
							case -1:
							case 0:
								return;
						}
					}
					
					m_oMsgDialog = new UiMessageDialog(this, getResources().getString( R.string.string_errmsg_title_error ), buffer, UiEnum.EUnitStyle.eUS_Dialog1Button);
					m_oMsgDialog.createView();
					m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);

					// Without a CloseOrNot value, which onLoadFail and OnPageMove never send,
					// confirming the dialog finishes the activity. Code 32 is the exception and
					// leaves the partly loaded document open.
					if (closeOrNot == -1 && !(errCode == 32)) { // Truncated Doc
						m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
							@Override
							public void onCommand(UiUnitView dialog, UiEnum.EUnitCommand command, Object... values) {
								finish();
							}
						});
					}

					m_oMsgDialog.show(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Only the bare file name and the current page are saved. prepareReopenDocument later
		// rebuilds the path by joining this name with the folder of the path the new instance was
		// started with.
		outState.putString("current_file_name", FmFileUtil.getFullName(m_strFilePath));
		outState.putInt("current_page_except_slide", m_oCoreInterface.getCurrentPageNumber());
		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName(m_strFilePath) + "]");
		CMLog.i("LC", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - current_file_name : [" + FmFileUtil.getFullName(m_strFilePath) + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onSaveInstanceState() - m_strFilePath : [" + m_strFilePath + "]");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		CMLog.i("LC", "UxDocViewerBase() - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");
		CMLog.d("ssy79", "UxDocViewerBase - onRestoreInstanceState() - savedInstanceState : [" + savedInstanceState + "]");
		
		// The reopen is prepared only with storage permission; misAlreadyReopened then stops
		// resumeOpenDocument from opening the file a second time. The saved page is kept even
		// without permission.
		if(savedInstanceState != null)
		{
			mCurrentPageExceptSlide = savedInstanceState.getInt("current_page_except_slide", -1);
			
			int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			
			CMLog.w("PERMISSION", "UxDocViewerBase - onRestoreInstanceState() - permissionCheck : [" + permissionCheck + "]" );
			
			if( permissionCheck == PackageManager.PERMISSION_GRANTED )
			{			
				prepareReopenDocument(savedInstanceState);
				
				misAlreadyReopened = true;
			}
		}
        
        super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Binds the core interface to an engine handle. A launch by another app always gets its own
	 * handle in mInterfaceHandleAddress; otherwise one shared native handle is created the first
	 * time and reused. Either way, mIsInit is cleared on a fresh handle so openDocument
	 * initializes the engine, and setEvListener registers this activity's listeners.
	 */
	protected void initEngine()
	{
		misEngineCloseCalled = false;
		CMLog.e("LC", "UxDocViewerBase() - initEngine() - misEngineCloseCalled : [" + misEngineCloseCalled + "]" );
		
		// On a retry the engine is already bound, and with a handle of its own the setup has
		// already run, so both cases return early.
		if(!mRetryOpenDocument) {
			if( getInterfaceHandleAddress() != 0 ) {
				return;
			}
			
			if( m_bExcuteByOtherApp ) {					
				setInterfaceHandleAddress( m_oCoreInterface.initInterfaceHandleAddress() );
				mIsInit = false;
				
			} else {
				if( m_oCoreInterface.getNativeInterfaceHandle() == 0 ) {
					m_oCoreInterface.setNativeInterfaceHandle(m_oCoreInterface.initInterfaceHandleAddress());
					mIsInit = false;
				}
			}
			
			if( getInterfaceHandleAddress() != 0 ) {
				m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
			} else {
				if( m_oCoreInterface.getNativeInterfaceHandle() != 0 ) {
					m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
				}
			}
			
			setEvListener();
		}
	}
	
	protected void prepareReopenDocument(Bundle savedInstanceState)
	{
		CMLog.i("LC", "UxDocViewerBase() - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]" );
		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath1 : [" + m_strFilePath + "]");
		// Example: current path "/docs/a.docx" with saved name "b.docx" becomes "/docs/b.docx" if
		// that file exists. Otherwise the current path stays.
		String filename = FmFileUtil.getFullName(m_strFilePath);
		String savedFileName = savedInstanceState.getString("current_file_name", null);
		
		// saveInstance로 복원 파일 open
		if (!filename.equals(savedFileName)) {
			
			String filePath = FmFileUtil.getPath(m_strFilePath);
			String previousFilePath = filePath + "/" + savedFileName;
			
			// drive 경로는 로컬 파일이 아니므로 존재 여부를 체크하지 않는다.
			if(previousFilePath.contains("PATH://drive/"))
			{
				m_strFilePath = previousFilePath;
			}
			else if(new File(previousFilePath).exists()){
				m_strFilePath = previousFilePath;
			}
		}
		
		CMLog.e("ssy79", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath2 : [" + m_strFilePath + "]");
	}
	
	/**
	 * Starts loading m_strFilePath. It does nothing without storage write permission or while a
	 * password dialog is open, because those dialogs reopen the file themselves. The surface size
	 * is read here, so the surface must already be laid out. The engine is initialized once with
	 * that size and the three folders, the page colors are set, and the state switches to loading
	 * before open is called.
	 */
	protected void openDocument( boolean bEditSymbolMask ) {
		
		int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		if( permissionCheck == PackageManager.PERMISSION_DENIED )
		{
			CMLog.e("LC", "UxDocViewerBase - launchDocumentByOtherApp() - permissionCheck : [" + permissionCheck + "]" );
			return;
		}
		
		CMLog.i("LC", "UxDocViewerBase - launchDocumentByOtherApp() - bEditSymbolMask : [" + bEditSymbolMask + "]" );
		
		// Mask 14 is kept for later opens and password reopens. A false argument leaves any
		// previous mask in place.
		if(  bEditSymbolMask ){
			mEditSymbolMask = 14;
		}
		
		// password dialog 가 show 중 일 때는 열지 않음
		if(mPasswordDialog != null && mPasswordDialog.isShowing()) return;
		if(mWritePasswordDialog != null && mWritePasswordDialog.isShowing()) return;
		if(mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing()) return;
		
		m_oSurfaceView.setDocExtensionType(m_nDocExtensionType);
		
		int width  = m_oSurfaceView.getWidth();
		int height = m_oSurfaceView.getHeight();
		
		if( !mIsInit ) {
			m_oCoreInterface.initializeEngine(width, height, mStrTempPath, mStrFavoriteTempPath, mStrBookMarkPath, DeviceUtil.getPPI(this));
			mIsInit = true;
		}
		
		EV.PROPERTIES properties = m_oCoreInterface.getProperties();
		properties.byPageEdgeWidth = 0;
		
		Resources resources = getResources();
		properties.dwBgColor		= resources.getColor(R.color.doc_bg_color);
		properties.dwEdgeColor		= resources.getColor(R.color.doc_edge_color);
		properties.dwOutlineColor	= resources.getColor(R.color.doc_outline_color);
		m_oCoreInterface.setProperties(properties);
		
		Configuration config = resources.getConfiguration();
		// Orientation is passed as 1 for landscape and 0 for anything else.
		int orientation = ( config.orientation == Configuration.ORIENTATION_LANDSCAPE ) ? 1 : 0;
		
		int nLanguageType = EditorUtil.getCurrentLocaleType(resources);
		m_bLoadCompleted = false;

		mRenderingState.onLoading();
		
		// Doc type 5 opens with flags and symbol mask both 0 and skips the banner handling below.
		if(getDocType() == 5)
		{
			m_oCoreInterface.open(m_strFilePath, width, height, 0, nLanguageType, orientation, 0, mCodePage);
			return;
		}
		
		// Flag 32 for a normal open, 4 after askRetryOpenDocument.
		int viewerFlag = 32;
		if( mRetryOpenDocument == true ) {
			viewerFlag = 4;
		}
		
		// A document opened for viewing gets no symbol mask. Opening for editing hides the banner
		// first, recording in misBannerShowing whether it was visible and in mBannerWillbeShown
		// whether it was inactive.
		if( m_nStartViewMode == 1 ) 
		{	
			m_oCoreInterface.open(m_strFilePath, width, height, viewerFlag, nLanguageType, orientation, 0, mCodePage);					
		} 
		else 
		{
			if( BannerManager.getInstance().isShowing() ) {
				misBannerShowing = true;
			}
			BannerManager.getInstance().hide();
			if( !BannerManager.getInstance().isBannerActive() ) {
				mBannerWillbeShown = true;
			}
			
			m_oCoreInterface.open(m_strFilePath, width, height, viewerFlag, nLanguageType, orientation, 
					mEditSymbolMask, mCodePage);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Order matters here. initEngine must bind the engine before anything talks to it,
		// setContentView must come before initMemberVariable looks up views, and the toolbar must
		// be set before setCustomActionBar and setTitle use the support action bar.
		super.onCreate(savedInstanceState);

		misEngineCloseCalled = false;
		initEngine();

		// 하드웨어 메뉴키가 있어도 overflow 메뉴를 표시하도록 설정
		try
		{
			ViewConfiguration config = ViewConfiguration.get(this);
			// getDeclaredField throws rather than returning null when the field is absent, so the
			// catch covers platforms without it. The change only affects this process's
			// ViewConfiguration.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) 
			{
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		Bundle openData = getIntent().getExtras();
		// Same condition that makes initMemberVariable choose viewer mode: an explicit open mode
		// other than 1, or exceeded usage, gives a fullscreen layout. Below Jelly Bean a window
		// flag is used; later versions set layout flags on the decor view.
		if (openData != null && (openData.getInt("Doc_open_mode", 1) != 1 || isUsageExceeded())) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				
				// 네비게이션바가 있는 폰의 가로 모드에서는 네비게이션바 영역으로 레이아웃을 확장하지 않는다.
				if (DeviceUtil.hasNaviBar(this) && mIsPhone && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					//does Nothing.
				} else {
					flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				}
				
				getWindow().getDecorView().setSystemUiVisibility(flag);
				
			}
		}
		
		// Phones use the panel layout with a screen-lock button; other devices use the ribbon
		// layout.
		if(mIsPhone)
		{
			setContentView(R.layout.office_main_panel);
			FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.screen_lock_button);
			mScreenLockManager.registerScreenLockButton(fab);
		}
		else
		{
			setContentView(R.layout.office_main_ribbon);
		}
		
		initMemberVariable();
		
		m_oCaretHandler = new EvCaretTask(m_oSurfaceView);
		m_oCoreInterface.setDocumentType(m_nDocExtensionType);

		// activity level에서 background color 설정
		getWindow().setBackgroundDrawableResource(R.color.doc_bg_color);
		
		// The banner is built only for viewer mode.
		if( m_nViewMode == 1 ) {
			ViewGroup layout = (ViewGroup) findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, layout);
		}
		
		// show Loading
		showLoadingProgress();
		
		UiNavigationController.getInstance().setActivity(this);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitleTextAppearance(this, R.style.POLink_Document_TextAppearance_Title);
		setSupportActionBar(mToolbar);
		// 문서별로 init하는 기능들
		mLoadingState = new DocLoadingState(this);
		mLoadCompletedState = new DocLoadCompletedState(this);
		mTotalLoadCompletedState = new DocTotalLoadCompletedState(this);
		mLoadFailState = new DocLoadFailState(this);
		
		setRenderingState(new DocInitState(this));
		m_Activity = this;
		setCustomActionBar();
		mTextBookMark = new UiTextEditorBookmarkFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("docType", getDocType());
		mTextBookMark.setArguments(bundle);
		createPdfExportLoadingProgress();
		
		setOnMouseRightButtonClickListener(m_oSurfaceView, this);
		
		setTitle();
		
		// SpellChecker, GestureStateTracer and UiScreenManager must exist before the engine
		// reports completion, since onLoadCompleteLegacyStep, the gesture callbacks and
		// onLoadComplete call them.
		mSpellChecker = new SpellChecker(this);
		mGestureStateTracer = new GestureStateTracer(this);
		mScreenManager = new UiScreenManager(this);
		
		/** Ribbon 추가 */
		mRibbonProvider = new RibbonProvider(this, getSurfaceView(), false);
		mRibbonProvider.initialize(getDocType());
		
		if(mIsPhone)
			initRibbonTabGroupManagerEvent();
		
		mRibbonProvider.addOnShowHideChangeListener(this);
		
	}
	
	/**
	 * Returning false hides the menu until loading completes. Downloaded web temp files keep the
	 * edit item disabled. ODT and PDF files keep it enabled but hidden; the extension is
	 * lowercased, so "report.PDF" is hidden too.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		if (!m_bLoadComplete) return false;

		MenuItem edit = menu.findItem(R.id.menu_edit);
		edit.setEnabled(m_bLoadComplete);
		if( m_strFilePath.contains("temp_downloadweb")){
			edit.setEnabled(false);
			return super.onPrepareOptionsMenu(menu);
		}

		edit.setEnabled(true);

		if( "odt".equals(FmFileUtil.getFileExtFromPath(m_strFilePath).toLowerCase()) ||
			 "pdf".equals(FmFileUtil.getFileExtFromPath(m_strFilePath).toLowerCase()) ){
			edit.setVisible(false);
		} else {
			edit.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	
	/**
	 * Every resume rebinds the shared core interface to this activity: its own handle first,
	 * otherwise the shared native one, then the listeners. The interstitial is shown only for a
	 * pending ad in viewer mode, and the pending flag is cleared either way.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if( misNeedShowInterAd && m_nViewMode == 1 ) {
			PoEditorAd.showInterstitialAdWithProgress(this,false,true);
		}
		misNeedShowInterAd = false;
		
		if( mRibbonProvider != null && mRibbonProvider.isFullMode() )
			mRibbonProvider.hideSystemUI();
		
		if( getInterfaceHandleAddress() != 0 ) {
			m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
		} else {
			if( m_oCoreInterface.getNativeInterfaceHandle() != 0 ) {
				m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
			}
		}
		setEvListener();
		mIsPause = false;
		mSpellChecker.onActivityResume();
	}
	
	@Override
	protected void onPostResume() {
	    // Redraws once after returning, when showDocInfo or setPostResumeRedraw asked for it.
	    super.onPostResume();
		if(mIsPostResumeRedraw)
		{
			m_oCoreInterface.editPageRedrawBitmap();
			mIsPostResumeRedraw = false;
		}
	}
	
	public UiScreenManager getScreenManager()
	{
		return mScreenManager;
	}
	
	public UiScreenBrightContainer getScreenBrightContainer()
	{
		return mScreenManager.getScreenBrightContainer();
	}
	
	public UiScreenFilterContainer getScreenFilterContainer()
	{
		return mScreenManager.getScreenFilterContainer();
	}
	
	/**
	 * Needs network. It builds the print info from the print cache folder, the file name and the
	 * engine page count. This activity receives the print manager's success, failure and cancel
	 * callbacks.
	 */
	protected void showCloudPrintDialog(String strPrintDocPath)
	{
		CMLog.v("PRINT", "UxDocViewerBase - showCloudPrintDialog() - strPrintDocPath : [" + strPrintDocPath + "]" );
		if(DeviceUtil.isNetworkEnable(this))
		{
			String printCacheDirPath = getPrintDir();
			String printFileName = FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath);
			PoPrintInfo printInfo = new PoPrintInfo(printCacheDirPath, printFileName, m_oCoreInterface.getPageCount());
			printInfo.pdfPath = strPrintDocPath;

			mPoCloudPrintManager = new poCloudPrintManager(this, printInfo, this);
			mPoCloudPrintManager.doPrint();
		}
		else
			showToast(getString(R.string.cm_err_network_connect), Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onStop()
	{
		if(m_oToast != null && m_oToast.getView().isShown()) {
    		m_oToast.cancel();
    	}
			
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		CMLog.i("LC", "UxDocViewerBase - onDestroy()");
		// If finish did not already close the engine, it is closed here and the handle owned by
		// this activity is deleted. The shared native handle is not deleted here.
		if( !misEngineCloseCalled )
		{
			closeEngineUi();
			if( getInterfaceHandleAddress() != 0 )
				m_oCoreInterface.deleteInterfaceHandle(getInterfaceHandleAddress());
		}
		
		if (m_oTTSSelectPanel != null) {
			m_oTTSSelectPanel.finalize();
			m_oTTSSelectPanel = null;
		}
		
		if ( m_oDialogMgr != null ) {
			m_oDialogMgr.finalize();
			m_oDialogMgr = null;
		}
		
		removeProgress();
		
		// Removes the per-engine temp folder created by OnTempPathCreate.
		if( m_tmpSaveFolderPath != null ) {
			deleteDirectory( m_tmpSaveFolderPath );
		}
		
		m_oPageInfo.killPageInfoTimer();
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// Cancels any gesture in progress, dismisses the insert popup and hides the bookmark panel
		// once per pause. mIsPause also stops the bookmark panel from showing, and its delayed
		// hide from running, while paused.
		CMLog.i("LC", "UxDocViewerBase - onPause()");

		
		if (m_oTTSSelectPanel != null && m_oTTSSelectPanel.isVisible())
			m_oTTSSelectPanel.onPause();
		if( m_oinsertPopupMenuHelper != null )
			m_oinsertPopupMenuHelper.dismiss();
		
		if( m_oGestureDetector != null ) {
			m_oGestureDetector.cancelGesture();
		}
		
		if( mIsPause == false ) {
			hideTextBookMark();
			mIsPause = true;
		}
		
		mSpellChecker.onActivityPause();
		
		super.onPause();
	}
	
	@Override
	public void finish() {
				
		// Saves the reading position first, while the engine can still report it, then releases
		// and closes the engine and detaches from the navigation controller. While an animation
		// runs, the animation is cancelled and super.finish is not called here.
		CMLog.i("LC", "UxDocViewerBase - finish()");
		
		saveDocPosition();
		
		m_oCoreInterface.releaseEngineStatus();
		
		CoLog.i(TAG, "finish");

		if( !misEngineCloseCalled )
		{
			closeEngineUi();			
		}
		
		if( mInlinePopup != null )
			mInlinePopup.finish();
		
		UiNavigationController.getInstance().setActivity(null);

		setResult(android.app.Activity.RESULT_OK);
		
		if( mRibbonProvider != null )
			mRibbonProvider.release();
		
		if (AnimationDelegateEx.isAnimationRunning() == true) {
			AnimationDelegateEx.animationCancel();
		} else {
			super.finish();
		}
	}
	
	public void closeEngineUi()
	{
		// Closes the engine at most once between initEngine calls, so every exit path can call it
		// without closing twice.
		if( !misEngineCloseCalled ) {
			CMLog.w("LC", "UxDocViewerBase - closeEngineUi() !!!!!!!!!!!!!!!!!!!!");
			m_oCoreInterface.closeEngine();
			misEngineCloseCalled = true;
		}
	}

	/**
	 * Returns true when the folder exists afterwards, including when mkdirs returned false because
	 * it already existed.
	 */
	protected boolean makeDirectory(String strDir)
	{
		File dir = new File(strDir);

		dir.mkdirs();

		return dir.exists() && dir.isDirectory();
	}
	
	/**
	 * Deletes the direct children and then the folder itself. A path that is not a directory is
	 * left alone.
	 */
	protected void deleteDirectory(String strDir)
	{
		File path = new File(strDir);
		
		if( path.isDirectory() )
		{
			File[] sublist = path.listFiles();
			for (File file : sublist) 
			{
				file.delete();
			}
			path.delete();
		}
	}
	
	/**
	 * Shows the file name without extension in the support action bar, after setConvertTitle
	 * strips a prefix from names FmFileUtil rejects.
	 */
	public void setTitle()
	{
	    CMLog.f("NPC-6129");
		String strTitle = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFullName(m_strFilePath));
		CMLog.d("NPC-6129", "UxDocViewerBase setTitle() - FIRST : strTitle : [" + strTitle + "]" );
		
		strTitle = setConvertTitle(strTitle);
        
		getSupportActionBar().setTitle(strTitle);
	}
	
	/**
	 * Only names FmFileUtil rejects are changed, and only if they contain a colon; everything
	 * after the first colon is kept. Example: "abc:def" becomes "def".
	 */
	private String setConvertTitle(String buffer) {
		
		if( !FmFileUtil.isAvailableFilename(buffer) ) {
			
			if( buffer.contains(":") ) {
		
				buffer = buffer.substring(buffer.indexOf(":") + 1, buffer.length());
			}
		}
		return buffer;
	}
	
	
	/**
	 * Treats the text as a path: it replaces m_strFilePath, and the title shown is the part after
	 * the last slash, plus the read-only suffix when isReadOnly holds. Example: "/docs/plan.docx"
	 * shows "plan.docx"; text without a slash is shown whole.
	 */
	@Override
	public void setTitle( CharSequence title ) {
		m_strFilePath = title.toString();
		
		if( m_strFilePath == null ) {
			return;
		}
		
		int idx = m_strFilePath.lastIndexOf('/');
		
		String strTitle;
		
		if( idx == -1 ) {
			strTitle = m_strFilePath;
		} else {
			strTitle = m_strFilePath.substring(idx + 1);
		}
		String strTemp = getResources().getString(R.string.string_common_title_readonly);
		if( isReadOnly() ) {
			strTitle += strTemp;
		}
		if( strTitle != null )
			super.setTitle(strTitle);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The inline popup is hidden first because its position belongs to the old layout.
		dismissInlinePopup();
		m_oDialogMgr.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Before the first load completes, the surface change is deferred through
	 * mReserveChangeScreen. On phones in action mode, rotating to portrait marks the action bar to
	 * stay visible when the mode ends, and landscape marks it to hide.
	 */
	@Override
	protected void onChangeOrientation(int orientation)
	{
        if(getSupportActionBar().isShowing())
            setTitle();


		if (!m_bLoadCompleted)
			mReserveChangeScreen = true;
		
		if (mRibbonProvider != null)
			mRibbonProvider.onOrientationChanged(orientation);
			
		if (isTTSMode())
			m_oTTSSelectPanel.changeOrientation();
		
		if (mIsPhone)
			if(misActionMode)
				mActionModeRestoreActionBar = (orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;		
		
		super.onChangeOrientation(orientation);		
	}

	/**
	 * Refreshes the texts of the open dialogs, the image crop action mode and the ribbon in the
	 * new language, then relayouts the surface.
	 */
	@Override
	protected void onChangeLocale()
	{
		CoNotification.onLocale(this);
		
		if ( mPasswordDialog != null && mPasswordDialog.isShowing() )
			mPasswordDialog.onLocale();
		
		if ( mWritePasswordDialog != null && mWritePasswordDialog.isShowing() )
			mWritePasswordDialog.onLocale();
		
		if ( mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing() )
			mReadOnlyRecommendDialog.onLocale();
		
		if( m_oImageCropMode != null ) {
			m_oImageCropMode.setTitle( getResources().getString(R.string.string_contextmenu_object_mask) );
		}
		
		if ( m_oWikiDic != null && m_oWikiDic.isShowing() )
			m_oWikiDic.onLocale();
		
		if( getRibbonProvider() != null )
			getRibbonProvider().onChangeLocal( getResources().getConfiguration().locale);
		
		getSurfaceView().requestLayout();
		
		super.onChangeLocale();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// Dispatch by request code: 16 with RESULT_OK sends a dummy press to the engine, 90 passes
		// the result to onCloudPrintResult, and 20 shows an interstitial. Code 101 refreshes the
		// ribbon state through a posted runnable, so it runs after the result handling returns.
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 16 && resultCode == Activity.RESULT_OK) {
		      m_oCoreInterface.sendDummyPressEvent();
		}
		else if (requestCode == 90) {
			onCloudPrintResult(resultCode);
		}
		else if( requestCode == 20 )
		{
			PoEditorAd.showInterstitialAdWithProgress(this,false,false);
		}
		
		if( requestCode == 101 )
		{
			new Handler().post(new Runnable() {					
				@Override
				public void run() {
					mRibbonProvider.updateRibbonUnitState();
				}
			});
		}
		
		if (resultCode == RESULT_CANCELED)
			return;	
	}
	
	/**
	 * Deletes the print folder when it is a directory, which File.delete does only if the folder
	 * is empty. It then shows a toast for OK or cancel; other results show nothing.
	 */
	public void onCloudPrintResult(int nResult) {
		
		if(mPrintDir != null) {
			File f = new File(mPrintDir);
			if(f.isDirectory()) {
				f.delete();
			}
		}

		switch (nResult) {
		case RESULT_OK:
			showToast(getString(R.string.dialog_copymove_progress_complete), Toast.LENGTH_LONG);
			break;
		case RESULT_CANCELED:
			showToast(getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_LONG);
			break;
		}
	}
	
	/**
	 * Creates the print cache folder under the external cache, falling back to DEFAULT_PATH. It
	 * always returns a path ending in a slash, so callers append a file name directly, as
	 * cloudPrintProc does.
	 */
	public String getPrintDir() {
		File file = new File(getExternalCacheDir(), "polarisPrint");
		file.mkdirs();
		if (file.exists())
			mPrintDir = file.getPath();
		else
			mPrintDir = DEFAULT_PATH;
		mPrintDir += "/";
		
		return mPrintDir;
	}
	        
	public void showTitleProgress(boolean show) {
		setProgressBarIndeterminateVisibility(show);
	}

	public UxSurfaceView getSurfaceView() {
		return m_oSurfaceView;
	}
	
	public int getViewMode() {
		return m_nViewMode;
	}
	
	@Override
	public boolean isViewMode() {
		return getViewMode() == 1;
	}
	
	public int getStartViewMode() {
		return m_nStartViewMode;
	}
	
	public UxOfficeBaseActivity.SAVETYPE getSaveType() {
		return m_eSavingType;
	}
	
	/**
	 * saveDocument records save mode 1, saveDocumentAs 2 and saveDocumentForPrint 6 through
	 * setSaveMode before the engine writes to the path.
	 */
	public void saveDocument( Context context, String path ) {
		setSaveMode(1);
		m_oCoreInterface.saveDocument(context, path);
	}

	protected void saveDocumentAs( Context context, String path ) {
		setSaveMode(2);
		m_oCoreInterface.saveDocument(context, path);
	}
	
	protected void saveDocumentForPrint(Context context, String path) {
	    setSaveMode(6);
	    m_oCoreInterface.saveDocument(context, path);
	}
	
	public boolean isRestoreFile() {
		return  m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE;
	}

	public boolean isZipTempFile() {
		return m_nFileOption == FILE_OPTION.OPTION_ZIP_TEMP_FILE;
	}
	
	public boolean isGuideFile() {
		return m_bGuideFile;
	}
	
	public void setGuideFile(boolean bGuideFile) {
		m_bGuideFile = bGuideFile;
	}
	
	public boolean isWebFile() {
		return m_nFileOption == FILE_OPTION.OPTION_WEB_FILE;
	}
	
	public boolean isExternalFile() {
		return m_nFileOption == FILE_OPTION.OPTION_EXTERNAL_FILE;
	}
	
	public boolean isWeblinkFile() {
		return m_nFileOption == FILE_OPTION.OPTION_WEBLINK_FILE;
	}
	
	/**
	 * Nothing counts as read-only before load completes. After that, a protected document is
	 * read-only; otherwise the engine's password state decides.
	 */
	public boolean isReadOnly(){
		if( !m_bLoadComplete )
			return false;
		
		if( mProtectedDoc ) {
			return true;
		}
		
		return m_oCoreInterface.isPasswordDoc();
	}
	
	/**
	 * Only a zip temp file loses its option; other options stay.
	 */
	public void clearNewFile() {
		if( isZipTempFile()) {
				m_nFileOption = FILE_OPTION.OPTION_NONE;
		}
	}

	public void setSearchMode(boolean status)
	{
		mFindeStatus = status;
	}
	
	public void setSelectionMode(boolean status)
	{
		mSelectionStatus = status;
	}
	
	public boolean getSearchMode()
	{
		return mFindeStatus;
	}
	
	public boolean getSelectionMode()
	{
		return mSelectionStatus;
	}
	
	/**
	 * Packs what the save flow needs: the FILE_OPTION ordinal, the open path, the extension type
	 * and whether direct saving is enabled.
	 */
	public UDM.SaveDocInfo getSaveDocInfo(){
		UDM.SaveDocInfo docInfo = new UDM.SaveDocInfo();
		
		docInfo.nFileOption 	= m_nFileOption.ordinal();
		docInfo.szOpenPath 		= m_strFilePath;
		docInfo.nDocType 		= m_nDocExtensionType;
		docInfo.isEnableDirectSaving = getServiceInterface().isEnableDirectSaving();
		
		return docInfo;
	}
	
	public String getSavePath() {
		return m_strSavePath;
	}
	
	/**
	 * Returns true when the key is consumed. Back or Escape in viewer full mode leaves full mode
	 * and shows the menus; in any other state they fall through. F1 and F12 are always consumed; S
	 * never is.
	 */
	public boolean processCommonShortcutKey(View view, int keyAction, int keyCode, int metaState, boolean isCrtl) {
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			// 뷰어 전체화면 모드에서는 메뉴를 다시 보여준다.
			if( getViewMode() != 0 && misFullMode ) {
				setRibbonFullMode(false);
				showMenuInterface();
				return true;
			}
			return false;
		case KeyEvent.KEYCODE_S:
			return false;
		case KeyEvent.KEYCODE_F1:
		case KeyEvent.KEYCODE_F12:
			return true;
		default:
			return false;
		}
	}
	
	public boolean processShortcutKey(View view, int keyAction, int keyCode, int metaState) {
		
		if( processCommonShortcutKey(view, keyAction, keyCode, metaState, false) ) {
			return true;
		}
				
		return false;
	}
	
	/** Editor Passcode - Query Symbol Mask Pwd */
	private void askDocumentPassword(boolean isRetry) {
		// The dialog choice depends on the stored mOpenErrorCode, not on isRetry: -40 and -39 ask
		// for the write password, -22 and -5 for the read password, and -41 offers read-only. With
		// onLoadFail's mapping, -5, -39 and -41 arrive with isRetry false, and -22 and -40 with
		// true.
		if( isFinishing() ) {
			return;
		}
		
		switch(mOpenErrorCode){
			case -40:
			case -39:
				onWritePasswordProcess(isRetry);
				break;
			case -22:
			case -5:
				onReadPasswordProcess(isRetry);
				break;
			case -41:
				onReadOnlyRecommendProcess();
				break;
			default:
				break;
		}
	}
	
	private void onReadPasswordProcess(boolean isRetry) {
		// The dialog is created once and reused; a later call only updates its retry state and
		// shows it again if hidden. The entered password is kept, so later write-password and
		// read-only reopens can pass it along. Cancelling closes the engine.
		if ( mPasswordDialog == null ) {
			mPasswordDialog = new UiPasswordProtectedDialog(this, isRetry);
			mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener() {
				@Override
				public void onPasswordEntered(String password) {
					// view mode일 경우 symbol mask없이 open
					m_bPassword = true;
					if (m_nStartViewMode == 1) { 
						m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, 0);
					} else {
						m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, mEditSymbolMask);
					}
					mReadModePassword = password; // 쓰기 암호 / 읽기 전용 재오픈 시 함께 전달
					mRenderingState.onLoading();
				}
				
				@Override
				public void onCanceled() {
					closeEngineUi();
				}
			});
			mPasswordDialog.show();
		} else if ( mPasswordDialog.isShowing() == false ) {
			mPasswordDialog.reTry(isRetry);
			mPasswordDialog.show();
		}
	}
	private void onReadOnlyRecommendProcess() {
		// Both choices reopen with the read password remembered from onReadPasswordProcess, or
		// null if none was asked. 4 is passed for read-only and 5 for not read-only. This dialog
		// has no retry state.
		if ( mReadOnlyRecommendDialog == null ) {
			mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(this);
			mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
				@Override
				public void onReadOnly() {
					// view mode일 경우 symbol mask없이 open
					if (m_nStartViewMode == 1) { 
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, 0);
					} else {
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 4, mEditSymbolMask);
					}
				}
				
				@Override
				public void onNotReadOnly() {
					// view mode일 경우 symbol mask없이 open
					if (m_nStartViewMode == 1) { 
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, 0);
					} else {
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null, 5, mEditSymbolMask);
					}
				}
				
				@Override
				public void onCanceled() {
					closeEngineUi();
				}
			});
			mReadOnlyRecommendDialog.show();
		} else if ( mReadOnlyRecommendDialog.isShowing() == false ) {
			mReadOnlyRecommendDialog.show();
		}
	}
	private void onWritePasswordProcess(boolean isRetry) {
		// Passes both passwords: the remembered read password and the entered write password, with
		// 2 for normal and 3 for read-only reopening. Each entry switches the state back to
		// loading.
		if ( mWritePasswordDialog == null ) {
			mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, isRetry);
			mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener() {
				@Override
				public void onPasswordEntered(String password) {
					// view mode일 경우 symbol mask없이 open
					m_bPassword = true;
					if (m_nStartViewMode == 1) { 
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, 0);
					} else {
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, mEditSymbolMask);
					}
					mRenderingState.onLoading();
				}
				
				@Override
				public void onPasswordEnteredReadOnly(String password) {
					// view mode일 경우 symbol mask없이 open
					m_bPassword = true;
					if (m_nStartViewMode == 1) { 
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, 0);
					} else {
						m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, mEditSymbolMask);
					}
					mRenderingState.onLoading();
				}
				
				@Override
				public void onCanceled() {
					closeEngineUi();
				}
			});
			mWritePasswordDialog.show();
		} else if ( mWritePasswordDialog.isShowing() == false ) {
			mWritePasswordDialog.reTry(isRetry);
			mWritePasswordDialog.show();
		}
	}
	
	/**
	 * Reopens once more with the retry flag set, so openDocument uses flag 4. This class never
	 * clears that flag.
	 */
	private void askRetryOpenDocument() {
		mRetryOpenDocument = true;
		openDocument( false );
	}
	
	/**
	 * If the document never finished loading and finish has not been called yet, the activity
	 * finishes, so no empty viewer remains.
	 */
	public void onClosedDocument()
	{
		CoLog.i(TAG, "onClosedDocument");
		
		CMLog.e("LC", "UxDocViewerBase - onClosedDocument() - misEngineCloseCalled : [" + misEngineCloseCalled + "]");
		
		if( !m_bLoadCompleted && !m_bFinishCalled ) {
			finish();
		}
	}
	
	public void setInterfaceHandleAddress(long address) {
		mInterfaceHandleAddress = address;
	}
	
	public long getInterfaceHandleAddress() {
		return mInterfaceHandleAddress;
	}
	
	/**
	 * Checks run in a fixed order, so earlier rules win. Protected or guide files cannot be saved,
	 * and restored files always can. Then a missing status helper or exceeded usage blocks saving,
	 * a failed cloud upload allows it, and otherwise only a modified document can be saved.
	 * Example: a protected restored file returns false.
	 */
	protected boolean canSave() {
		if(mProtectedDoc || isGuideFile())
			return false;
		else if( isRestoreFile() ) {
			return true;
		}
		
		if(m_oCoreStatusHelper == null){
			return false;
		}
		if(isUsageExceeded()){
			return false;
		}
		if(getServiceData().IsCloudUploadFail() == true){
			return true;
		}
		
		return m_oCoreStatusHelper.isModified();
	}

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
				
		if( getSurfaceView() != null) {
			getSurfaceView().requestLayout();
		}
		
		return super.startActionMode(callback);
	}
	
	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		// Every change of menu visibility empties the back stack immediately, closing the bookmark
		// panel and any other stacked fragments.
		while (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStackImmediate();
		}
		
		super.onMenuVisibilityChanged(isVisible);
	}
	
	/**
	 * Description		: Drawing toolbar가 보이는 상태인지 체크하고 결과값을 반환하는 메소드
	 * 
	 * @return			: boolean
	 */
	public boolean isShowingDrawingToolbar()
	{
		return mDrawingToolbar != null && mDrawingToolbar.isShowing();
	}
	
	@Override
	public void onTouchDown() 
	{
		mGestureStateTracer.detectTouchDown();
	}
	
	@Override
	public void onTouchUp() 
	{
		mGestureStateTracer.detectTouchUp();
	}

	@Override
	public void onFling() 
	{
		mGestureStateTracer.detectFling();
	}

	@Override
	public void onScaleBegin() 
	{
		m_oSurfaceView.hideIndicators();
	}
	
	@Override
	public void onScaleEnd() 
	{
		m_oSurfaceView.showIndicators();
	}
	
	@Override
	public void onGestureDetect()
	{
		mSpellChecker.pause();
	}
	
	@Override
	public void onGestureRelease()
	{
		mSpellChecker.resume();
	}
	
	/**
	 * Reuses or creates the spinner dialog. Unlike the open progress, it is cancellable.
	 */
	protected void showSavingProgress() {
		String message = getResources().getString(R.string.string_progress_saving);
		
		if( mProgressDialog == null ) {
			mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		}
		
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	/**
	 * Description : 표시 중인 progress dialog들을 모두 닫는다.
	 */
	protected void removeProgress() {
		// dismiss can throw IllegalArgumentException when the dialog's window is no longer
		// attached, as during onDestroy; the exception is logged instead of propagating.
		try {
			if( mProgressDialog != null && mProgressDialog.isShowing() ) {
				mProgressDialog.dismiss();
			}
			
			if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() ) {
				mPDFExportProgressDialog.hide();
			}
			
			if( mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing() ) {
				mDocumentOpenProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			CMLog.e("LC", e.getMessage() );
		}
	}
	
	/**
	 * Builds a file item from the current path, preferring the update time from the intent over
	 * the file's own modification time. Phones open a separate activity and request a redraw on
	 * return; other devices show a fragment filled from the engine.
	 */
	public void showDocInfo() {
		File file = new File( getFilePath() );					
		FmFileItem fileItem = new FmFileItem(file);			
		fileItem.ownerName = m_sOwnerName;
		fileItem.m_nSize = getDocSize();
		fileItem.m_strSize = null;
		
		if(m_nUpdateTime > 0) {
			fileItem.m_nUpdateTime = m_nUpdateTime;
		} else {
			fileItem.m_nUpdateTime = file.lastModified();
		}
			
		if (mIsPhone) {
			Intent intent = new Intent(getApplicationContext(), UiFileInfoActivity.class);
			intent.putExtra("fileItem", fileItem);
			intent.putExtra("isNewFile", false);
			intent.putExtra("isRestoreFile", isRestoreFile());
			intent.putExtra("isTemplateFile", false);
			intent.putExtra("docExtensionType", getDocExtensionType());
			startActivity(intent);
			mIsPostResumeRedraw = true;
		}
		else
		{
			m_oFileInfoFragmentDialog = UiFileInfoFragment.newInstance(fileItem, true);
			// The page count is skipped for extension type 6, and character counts are filled only
			// for types 2, 18 and 3.
			if(getDocExtensionType() != 6)
				m_oFileInfoFragmentDialog.setPageNumber(m_oCoreInterface.getPageCount());
			
			// 글자수
			if ( getDocExtensionType() == 2
				|| getDocExtensionType() == 18
				|| getDocExtensionType() == 3) {
				m_oFileInfoFragmentDialog.setCharacterNumber(m_oCoreInterface.getNumberOfCharactors());
				m_oFileInfoFragmentDialog.setCharacterNumberWithoutSpace(m_oCoreInterface.getNumberOfCharactorsWithoutSpace());
			}
			
			m_oFileInfoFragmentDialog.setAuthor(m_oCoreInterface.getAuthor());
			// 단어수
			m_oFileInfoFragmentDialog.setWordNumber(m_oCoreInterface.getNumberOfWords());
			
			m_oFileInfoFragmentDialog.setTitle(m_oCoreInterface.getTitle());
			
			m_oFileInfoFragmentDialog.setLastEditor(m_oCoreInterface.getModifiedBy());
			
			m_oFileInfoFragmentDialog.setNewDocument(false);
			
			m_oFileInfoFragmentDialog.setRestoredDocument(isRestoreFile());
			
			m_oFileInfoFragmentDialog.show(getFragmentManager(), "UiFileInfoFragment");
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		hideInlinePopup();
		
		int opMenuId = item.getItemId();
		
		if (opMenuId == R.id.menu_send_doc) {
			sendFile();
		}
		else if( opMenuId == R.id.menu_doc_info ) {
			showDocInfo();
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActionModeStarted(ActionMode mode) 
	{
		// Remembers whether the action bar was visible, then shows it for the mode;
		// onActionModeFinished hides it again only if it was hidden before. Doc type 2 never
		// notifies the ribbon.
		misActionMode = true;
		
		mActionModeRestoreActionBar = getSupportActionBar().isShowing();
		getSupportActionBar().show();

		if (mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon()) {
			mRibbonProvider.onActionModeStart();
		}
		
		super.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode)
	{
		misActionMode = false;
		
		if (!mActionModeRestoreActionBar) {
			getSupportActionBar().hide();
		}

		if (mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon()) {
			mRibbonProvider.onActionModeFinish();
		}

		super.onActionModeFinished(mode);
	}
	
	public void onPenDraw()
	{
		// Counts one use while the drawing toolbar is showing; see mIsPenDrawNumberSetting.
		if( mIsPenDrawNumberSetting == false && mDrawingToolbar != null && mDrawingToolbar.isShowing() ) {
			mPenDrawNumber++;
			mIsPenDrawNumberSetting = true;
		}
	}
	
	public Uri getDocumentUri() {
		return getDocumentUri( m_strFilePath );
	}
	
	/**
	 * Returns null for a null or empty path, or for one that is not a readable regular file.
	 * Otherwise FmFileUtil builds the shareable Uri.
	 */
	public Uri getDocumentUri( String strPath ) {
		if( strPath == null || strPath.isEmpty() )
			return null;

		File file = new File( strPath );
		if( !file.exists() || !file.isFile() || !file.canRead() ) {
			return null;
		} else {
			return FmFileUtil.getUriFromFile(this, file);
		}
	}
	
	public void sendFile() {
		
		FmFileUtil.onAttachFile(this, m_strFilePath);
	}
	
	/**
	 * Stores the enabled setting before starting or stopping, and shows a toast only when turning
	 * the checker on.
	 */
	public void toggleSpellChecker()
	{
		if(mSpellChecker.isRunning())
		{
			SpellChecker.setEnabled(this, false);
			mSpellChecker.stop();
		}
		else
		{
			SpellChecker.setEnabled(this, true);
			mSpellChecker.start();
			Toast.makeText(this, R.string.document_spellchecker_turned_on_message, Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean isSupportSpellChecker()
	{
		return SpellChecker.isSupportSpellChecker(this);
	}
	
	public boolean isSpellCheckerRunning()
	{
		return mSpellChecker.isRunning();
	}
	
	/**
	 * Timer kind 1 is used for the page number and 2 for the zoom rate. The page number is shown
	 * only when canDisplayPageIndicator allows it.
	 */
	public void showPageNumber()
	{
		if (canDisplayPageIndicator())
		m_oPageInfo.setPageInfoTimer( 1 );
	}

	public void showZoomRate()
	{
		m_oPageInfo.setPageInfoTimer( 2 );
	}
	
	public void showPdfExportDialog() {

		// The save mode is recorded as an ordinal before the dialog opens.
		mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal();
		showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PDF);
	}

	public void sendEmail() {
		Uri fileUri = getDocumentUri();
		if( fileUri != null ) {
			ArrayList<Uri> fileUris = new ArrayList<>();
			fileUris.add(fileUri);

			EvShareHalper.shareEmail(UxDocViewerBase.this, fileUris );
		}
	}
	
	/**
	 * Picks the attachment in this order: an exported email PDF, the temp save path, the original
	 * for a new file, otherwise a copy of the original made into the temp save path. Afterwards
	 * the saving type, email flag, PDF path and temp path are cleared, so the next call starts
	 * fresh.
	 */
	public void sendEmailIntent() {
		Uri fileUri = null;
		if( m_strEmailPDFPath != null ) {
			fileUri = getDocumentUri( m_strEmailPDFPath );
		} else if( m_tmpSavePath != null ) {
			fileUri = getDocumentUri( m_tmpSavePath );
		}
		if( fileUri == null ) {
			if( m_nFileOption == FILE_OPTION.OPTION_NEW_FILE ) {
				fileUri = getDocumentUri();
			} else {
				if( m_tmpSavePath == null ) {
					OnTempPathCreate();
				}
				FmFileUtil.copyFile( new File(m_strFilePath), new File(m_tmpSavePath), null );
				fileUri = getDocumentUri( m_tmpSavePath );
			}
		}
		if( fileUri != null ) {
			ArrayList<Uri> fileUris = new ArrayList<>();
			fileUris.add(fileUri);
			
			EvShareHalper.shareEmail(UxDocViewerBase.this, fileUris );
		}
		
		m_eSavingType = SAVETYPE.None;
		m_bEmailSendingMode = false;
		m_strEmailPDFPath = null;
		m_tmpSavePath = null;
	}

	/**
	 * Called from initEngine and every onResume to register this activity's listeners with the
	 * engine.
	 */
	public abstract void setEvListener();

	
	public abstract void startFindMode();
	
	protected abstract void setGestureDetector(GestureStatus status);
	
	public void openObjectInlinePopup( boolean isAnimation ) {
		openObjectInlinePopup(isAnimation, false);
	}
	
	/**
	 * Enables the hyperlink (index 1) and memo (index 0) buttons from flags the setb hooks fill,
	 * then picks the content. A touch uses the tap layout; otherwise the viewer object's type
	 * selects text-mark, object or sheet header content. An unmatched type leaves -1, and nothing
	 * appears when create returns false.
	 */
	public void openObjectInlinePopup( boolean isAnimation, boolean isTouch ) {
		mInlinePopup.enableObjectState(1, m_bHyperLink);
		mInlinePopup.enableObjectState(0, m_bMemoText);
		
		int contentType = -1;
		if( isTouch ) {
			contentType = UiInlineFunction.InlineType.VIEWER_TAP_FUNCTION.ordinal();
		} else {
			int nObjectType = mEvViewerObjectProc.getObjectType();
			switch( nObjectType ) {
				case 1:
				case 3:
					contentType = UiInlineFunction.InlineType.VIEWER_TEXTMARK.ordinal();
					break;
				case 6:
				case 7:
				case 512:
					contentType = UiInlineFunction.InlineType.VIEWER_OBJECT.ordinal();
					break;
				case 11:
				case 12:
					contentType = UiInlineFunction.InlineType.SHEET_HEADER_ROWCOLUMN.ordinal();
					break;
			}
		}
		
		if( mInlinePopup.create(contentType) ) {
			mInlinePopup.show(isAnimation, isTouch);
		}
	}
	
	/**
	 * Refreshes all five flags for the current selection; the ByPoint variant below refreshes only
	 * memo and hyperlink at a screen point.
	 */
	public void updateEnabledObjectInlinePopupButtons() {
		
		setbMemoText();
		setbHyperLink();
		setbAddMemoText();
		setbChangeCase();
		setbPhoneNumber();
	}
	
	public void updateEnabledObjectInlinePopupButtonsByPoint(int nXPos, int nYPos) {
		
		setbMemoTextByPoint(nXPos, nYPos);
		setbHyperLinkByPoint(nXPos, nYPos);
	}

	
	public boolean getbMemoText() {
		return m_bMemoText;
	}
	
	public int getHasMemoId()
	{
		return m_nMemoID;
	}
	
	public boolean getbHyperLink() {
		return m_bHyperLink;
	}
	
	public boolean getbAutoHyperLink() {
		return m_bAutoHyperLink;
	}
	
	public boolean isBookmarkHyperLink()
	{
		return m_bBookMarkHyperLink;
	}
	
	public void setHyperLinkInInfo(EV.HYPER_LINK_EDITOR hyperLinkInfo) {
		m_bHyperlinkInfo = hyperLinkInfo;
	}
	
	public EV.HYPER_LINK_EDITOR getHyperLinkInfo() {
		return m_bHyperlinkInfo;
	}
		
	public Rect getSurfaceRect(){
		Rect rect = new Rect();
		m_oSurfaceView.getGlobalVisibleRect(rect);
		
		return rect;
	}
	
	/**
	 * Empty hooks; a subclass overrides them to set the m_b flags that openObjectInlinePopup
	 * reads.
	 */
	public void setbMemoText() {
	}

	public void setbHyperLink() {
	}

	public void setbAddMemoText() {
	}
	
	public void setbChangeCase() {
	}
	
	public void setbPhoneNumber() {
	}
		
	public void setbMemoTextByPoint(int x, int y) {
	}

	public void setbHyperLinkByPoint(int x, int y) {
	}
	
	public void showHyperLinkInViewerMode() {
	}
	
	public void showCursor() {
	}
	
	public void onTotalLoadComplete() {
		// Load is fully done: the error code resets to 1, the load counts as total unless
		// OnPageMove flagged truncation, and the state is notified. The last viewed page from
		// saved state is restored; then, except for doc type 8, the stored bookmark position is
		// offered.
		CMLog.i("LC", "UxDocViewerBase - onTotalLoadComplete()");
		mOpenErrorCode = 1;
		CMLog.d("onTotalLoadComplete", "mIsTruncated is " + mIsTruncated);
		if(!mIsTruncated){
			m_bTotalLoadCompleted = true;
		}
		mRenderingState.onTotalLoadComplete();
		
		misAlreadyReopened = false;	
		
		restoreLastViewedPage();
		
		if((mBookmarkDBManager != null) && (m_nDocType != 8))
		{
			PoBookmarkDBManager.PoBookmarkData bookmarkItem = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
			mBookmarkDBManager.getBookmarkData(bookmarkItem);
			showBookMarkPosition(bookmarkItem.getPageIndex(), bookmarkItem.getColIndex());
		}
	}
	
	/* Description 		: Touch Down 시 tool Tip dismiss 처리를 위해 재정의 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if( ev.getAction() == MotionEvent.ACTION_DOWN && UiTooltipHelper.isShowToolTop() ) {
			CMLog.d("UiTooltipHelper", "dispatchTouchEvent ShowToolTop");
			UiTooltipHelper.hideToolTip((int)ev.getX(), (int)ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}

	protected void restoreLastViewedPage()
	{
		// Jumps once to the page saved before recreation, then resets it to -1 so later total
		// loads do not jump again.
		if(mCurrentPageExceptSlide == -1)
			return;
		m_oCoreInterface.movePage(6, mCurrentPageExceptSlide);
		mCurrentPageExceptSlide = -1;
	}
	
	public boolean isTotalLoadCompleted() {
		return m_bTotalLoadCompleted;
	}
	/** Returns true when a dialog took over the close; a viewer never prompts. */
	public boolean showCloseConfirm() {
		return false;
	}
	
	public boolean isFirstLoadCompleted() {
		return misFirstLoadCompleted;
	}
	
	@Override
	public void onBackPressed() {
		// Each back press closes only the topmost layer: memo, content panel, whatever the ribbon
		// handles, then full mode. Only when none applies does it leave the document.
		CoLog.i(TAG, "onBackPressed");
		hideInlinePopup();
		
		if( isMemoShowing() ) {
			hideMemo();
			return;
		}
		
		if ( hasContentPanelView() ) {
			hideContentPanelFragment();
			return;
		}
			
		if ( mRibbonProvider != null ) {
			if ( mRibbonProvider.onBackPressCheck() ) {
				return;
			}
		}
		
		if(misFullMode) {
			setRibbonFullMode(false);
			showMenuInterface();
			return;				
		}
		
		CMLog.d("LC", "UxDocViewerBase - onBackPressed()");
		
		// Leaving a changed document first asks whether to save it (the editors prompt).
		if( showCloseConfirm() )
			return;
		
		// A launch by another app shows an interstitial and stays on the document; closedAdDlg
		// closes the engine and goes back. Otherwise, unless showEditorFinishAd takes over, the
		// engine is closed before the default back handling.
		if( isExcuteByOtherApp()) {
			PoEditorAd.showInterstitialAdWithProgress(this,true,false);
		}
		else	{
			if(!showEditorFinishAd()) {
				closeEngineUi();	
				super.onBackPressed();
			}
		}
	}
	
	protected void saveDocPosition()
	{
		// Writes the current position keyed by service, account and real path, the same key
		// onTotalLoadComplete reads.
		int[] currentDocPosition = getCurrentDocPosition();
		PoBookmarkDBManager.PoBookmarkData bookmarkItem = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
		bookmarkItem.setPageIndex(currentDocPosition[0]);
		bookmarkItem.setColIndex(currentDocPosition[1]);
		mBookmarkDBManager.updateItem(bookmarkItem);
	}
	
	public Timer getNewInlinePopupTimerInstance() {

		// Cancels the previous timer so only one inline-popup timer is pending at a time; the
		// caller schedules on the returned instance.
		if( m_oObjectToastTimer != null ) {
			m_oObjectToastTimer.cancel();
		}

		m_oObjectToastTimer = new Timer();
		return m_oObjectToastTimer;
	}

	public UiInlinePopup getInlinePopup() {
		return mInlinePopup;
	}

	public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus() {
		return EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;
	}
	
	public String getCurrentVideoPath(){
		return null;
	}
	
	public boolean playVideo(int x, int y, EvObjectProc objectProc, Rect rect, String strPath) {
		return false;
	}

	public boolean pausePlayVideo(int x, int y) {
		return false;
	}

	public boolean resumeVideo(int x, int y) {
		return false;
	}
	
	public void removeVideoView() {
	}
	
	public EvObjectProc getObjectHandler() {
		
		// Picks the handler matching the current view mode. mEvEditorObjectProc is not created in
		// this class, so editor mode depends on a subclass assigning it.
		if( isViewerMode() )
			return mEvViewerObjectProc;
		else
			return mEvEditorObjectProc;
	}
	
	public boolean isViewerMode() {
		return getViewMode() == 1;
	}
	
	@Override
	public boolean onShortcutKeyClick(int keyAction, int keyCode, int metaState)
	{
		if(processShortcutKey(null, keyAction, keyCode, metaState))
			return true;
		
		return super.onShortcutKeyClick(keyAction, keyCode, metaState);
	}
	

	protected void openZoomRate() {
	}
	
	private long m_nZoomTime = 0;
	private int m_nAxisValue = 0;
	
	@Override
	public boolean onMouseWheel(View view, float nAxisValue) {
		
		// Ctrl plus wheel zooms, throttled to one change per EVENT_PROCESS_TIME (150 ms); wheel
		// steps in between are accumulated. Each step adds 1000 to the zoom ratio, clamped to the
		// engine limits. Example: ratio 10000 with two accumulated steps and max 11500 gives
		// 12000, clamped to 11500. Without Ctrl the event is not consumed.
		if (KeyboardHandler.isCtrlPressed())
		{
			m_nAxisValue += nAxisValue;
			
			if( ( System.currentTimeMillis() - m_nZoomTime ) > EVENT_PROCESS_TIME )
			{
				int nMin = m_oCoreInterface.getMinZoomRatio();
				int nMax = m_oCoreInterface.getMaxZoomRatio();
				int nValue = m_oCoreInterface.getCurrentZoomRatio() + m_nAxisValue * 1000;
				
				if( nValue > nMax ) nValue = nMax;
				if( nValue < nMin ) nValue = nMin;
				
				m_oCoreInterface.setZoom(nValue);
				m_nZoomTime = System.currentTimeMillis();
				m_nAxisValue = 0;
			}
			
			return true;
		}

		return false;
	}
	
	@Override
	public boolean onMouseRightButtonClick(View view, float x, float y)
	{
		if( view.equals(m_oSurfaceView) )
			m_oSurfaceView.onMouseRightButtonClick(x, y);
		
		return false;
	}
	
	public void hideDictionaryView() {
		
		if( m_oDictionaryFragment != null && m_oDictionaryFragment.isShown() ) {
			m_oDictionaryFragment.showDictionary(false);
		}
	}
	
	public void OnTempPathCreate() {
		
		// Builds the temp save path once. The folder is ENGINE_TEMP_PATH followed by the native
		// handle number, so each engine instance gets its own folder, and the current file name
		// goes inside it. onDestroy deletes that folder.
		if( m_tmpSavePath != null )	{
			return;
		}
		
		int nIndex = m_strFilePath.lastIndexOf(File.separator);
		
		String strFileName = m_strFilePath.substring(nIndex + 1);

		if( m_tmpSavePath == null )
		{					
			m_tmpSaveFolderPath = FmFileDefine.ENGINE_TEMP_PATH + m_oCoreInterface.getNativeInterfaceHandle();
			File file = new File( m_tmpSaveFolderPath );
			
			if( file.exists() == false ) {
				file.mkdirs();
			}			
			
			m_tmpSavePath =  m_tmpSaveFolderPath + File.separator + strFileName;
		}
		
	}
	protected void OnTextToSpeachString(String strString) {
	}
	
	public void OnSeekListResult(int nType, int nPosition, String strString, int nStart, int nEnd) {
	}

	@Override
	public void onPageScrollFinished() {
		
	}

	public void setMobileViewMode(boolean enable)
	{
		// Turning on saves the current mode as the original, hides the zoom rate and viewer
		// drawings (except for extension type 3), stops drawing, and switches the engine only if
		// it is not already in mobile view. Turning off switches back only from mobile view,
		// restores the original mode and shows drawings again when isShowPenDraw allows.
		if (enable)
		{
			setNotShowZoomRate(true);
						
			if ( getDocExtensionType() != 3 ) {
				m_oCoreInterface.setViewerDrawingShow(false);
			}
						
			if ( isShowingDrawingToolbar() ) {
				onStopDrawing();
			}
			
			mOriginalViewMode = getCurrentViewMode();
			
			if (!isMobileViewMode())
			{
				mCurrentViewMode = UI_VIEW_MODE.MOBILE_VIEW.ordinal();
				
				m_oCoreInterface.setWordMobileViewMode(enable);
			}
		}
		else
		{
			setNotShowZoomRate(false);
			
			if (isMobileViewMode())
			{
				m_oCoreInterface.setWordMobileViewMode(enable);

				restoreOriginalViewMode();
				
				if ( isShowPenDraw() ) {
					m_oCoreInterface.setViewerDrawingShow(true);
				}
			}
		}
	}
	
	protected int getCurrentViewMode()
	{
		return mCurrentViewMode;
	}
	
	protected int getOriginalViewMode()
	{
		return mOriginalViewMode;
	}
	
	public boolean isNormalViewMode()
	{
		return getCurrentViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	}
	
	public boolean isMobileViewMode()
	{
		return getCurrentViewMode() == UI_VIEW_MODE.MOBILE_VIEW.ordinal();
	}
	
	protected boolean isKeepMobileViewMode()
	{
		return misKeepMobileViewMode;
	}
	
	protected void restoreOriginalViewMode()
	{
		// Only a NORMAL_VIEW original is restored; any other original leaves the current mode
		// unchanged.
		if (getOriginalViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal())
		{
			mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}
	}
	protected boolean isActionModeSendRibbon()
	{
		return true;
	}
	
	public void notifyIntoFullMode(boolean isFull) {}
	
	public void notifyWillPageMove() {}
	
	public boolean isModeChangeAvailable() {
		return true;
	}
	
	public boolean isPrint()
	{
		return false;
	}

	public void onLongPress(int x, int y) {
	}
	
	public void onDraw(Canvas canvas, Bitmap bitmap) {
	}
	
	protected void onStopDrawing() {
	}
	
	public void onUpdateBitMap() {
	}
	
	public void sendDummyEvent() {
	}
	
	public void sendShareLink() {
	}
	
	protected void hideContentPanelFragment() {
		// Removes the panel registered under UiBaseContentPanelFragment's simple name.
		// onBackPressed calls this only after hasContentPanelView found it.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
			transaction.remove(fm.findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()));
		transaction.commit();
	}
	
	protected boolean hasContentPanelView() {
		return getFragmentManager().findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()) != null;
	}
	
	public void cloudPrintProc() {
		CMLog.v("PRINT", "UxDocViewerBase - cloudPrintProc()" );
		// Runs only when no save path is set yet. It records ExportPDFThenPrint, shows the print
		// progress, asks the engine to include pen drawings, and saves a PDF named after the
		// document into the print folder. Example: "/docs/plan.docx" saves plan.pdf there. Later
		// calls do nothing until m_strSavePath is cleared.
		if (m_strSavePath == null)
		{
			m_eSavingType = SAVETYPE.ExportPDFThenPrint;
			
			String progressTitle = getResources().getString(R.string.string_common_mainmenu_print);
			String progressMessage = getResources().getString(R.string.string_print_ready);
			
			if(mProgressDialog == null)
				mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
			
			mProgressDialog.setTitle(progressTitle);
			mProgressDialog.setMessage(progressMessage);
			mProgressDialog.show();
			
			m_oCoreInterface.setPenSave(true);
			
			m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
			saveDocumentForPrint(this, m_strSavePath);
	    }
	}

	@Override
	public boolean isDocModified() {
		return m_oCoreInterface.isModified();
	}

	@Override
	public long getDocSize() {
		// Returns 0 when FmFileUtil cannot build an item for the path.
		FmFileItem item = FmFileUtil.makeFileItem( new File(m_strFilePath) );
		
		if( item == null )
			return 0;
		
		return item.m_nSize;
	}
	
	protected void updateDatabase() {

		// The database instance is opened, updated with the save path and released, in this order.
		MTPSyncManager.createDataBaseInstance(this);
		MTPSyncManager.updateFileCreated(getSavePath());
		MTPSyncManager.releaseDataBaseInstance();
	}
	
	
	public boolean isPremiumUserOrLGplan() {
		return false;
	}
	
	public void showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType type) {
		// Fills a generic upgrade dialog and specializes the message per feature. For PDF export,
		// an available rewarded ad turns the price button into a free offer, removes the sale text
		// and starts loading the ad when its status allows. Otherwise the price button is dropped.
		String title = getString(R.string.string_premium_update_dialog_title);
		int iconId = R.drawable.pop_special_ico_star;
		String strMessage = getString(R.string.paymentDescription2);
		String strPrice = getString(R.string.home_user_status_upgrade);
		String strSale = getString(R.string.string_doc_close_save_confirm_Title);
		String strSubPrice = "";
		
		switch (type) {
			case PDF_Export:
				strMessage = getString(R.string.string_premium_update_dialog_pdf_export);
				strSubPrice = getString(R.string.home_user_status_upgrade);
				if(mPdfExportRewardedAd.isAvailableRequestRewardedAd()) {
					strPrice = getString(R.string.pdf_export_free);
					strSale = null;
					if(mPdfExportRewardedAd.getRewardedAdForPdfExportStatus() == PdfExportRewardedAdController.PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD) {
						mPdfExportRewardedAd.loadPdfExportRewardAd();
					}
				} else {
					strPrice = null;
				}
				break;
			case Pen_Linear:
			case Pen_highlight:
			case Pen_Ink:
				strMessage = getString(R.string.string_premium_update_dialog_message);
				break;
			case Annotation:
			case Annotation_textMarking:
			case Annotation_Figure:
				strMessage = getString(R.string.string_premium_update_dialog_annotation);
				break;
			default:
				break;
		}

		DlgFactory.createCustomDialog(m_Activity, title, iconId, strMessage, strPrice, strSale, strSubPrice, true, null).show();
	}

	protected void showPdfExportRewardedADErrorPopup() {

		DlgFactory.createCustomDialog(m_Activity,
				getString(R.string.pdf_export_rewarded_fail_title),
				R.drawable.popup_ico_warning,
				getString(R.string.pdf_export_rewarded_fail_content),
				getString(R.string.close),
				null,
				null,
				false,
				null).show();
	}

	public void changePagesOnPrint(final ArrayList<Integer> selectedPages)
	{
		// Sets the target PDF and saving type immediately, then posts the export so it runs later
		// on the main thread. Example: pages [1, 3, 4] become an int array of length 3, passed
		// with the count 3.
		m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";
		CMLog.e("PRINT", "UxDocViewerBase - changePagesOnPrint() - m_strSavePath : [" + m_strSavePath + "]" );
		m_eSavingType = SAVETYPE.SavingThenChangePrintPage;
		
		m_oHandler.post(new Runnable() {				
			@Override
			public void run() {
				int[] pageids = new int[selectedPages.size()];
				
				for (int i=0; i < pageids.length; i++)
					pageids[i] = selectedPages.get(i);
				m_oCoreInterface.exportPDF(m_strSavePath,  pageids.length, pageids, 1);
			}
		});	
	}	
	
	public void showMenuInterface() {
		
		// showMenuInterface always leaves ribbon full mode and restores the phone action bar.
		// hideMenuInterface enters ribbon full mode on tablets but only hides the action bar on
		// phones. Both tell subclasses through notifyIntoFullMode.
		setRibbonFullMode(false);

		if ( mIsPhone ) {
			showActionbar();
		}

		notifyIntoFullMode(false);
	}
	
	public void hideMenuInterface() {
		
		if ( mIsTablet )
			setRibbonFullMode(true);
		else 
			hideActionbar();
		
		notifyIntoFullMode(true);
	}

	public void showActionbar() {
	}
	
	public void hideActionbar() {
	}

	@Override
	public int getReadPosition() {
		return m_oCoreInterface.getCurrentPageNumber();
	}
	
	@Override
	public void onServiceResult(int nResponseCode, Object... values)
	{
		// Response 53 refreshes the title from the path. Response 56 expects a Boolean success
		// flag then an Integer code: 768 shows the copy error, -1 shows nothing, and any other
		// code shows success or network failure. The activity finishes in every 56 case.
		super.onServiceResult(nResponseCode, values);
		
		switch(nResponseCode)
		{
			case 53:
			{
				getSupportActionBar().setTitle(FmFileUtil.getFullName(m_strFilePath));
				break;
			}
			case 56:
			{
				boolean isSuccess = (Boolean)values[0];
				int errCode = (Integer)values[1];
				if (errCode == 768) {
					showToast(getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT);
				} else if (errCode != -1) {
					int resId = isSuccess? R.string.sucees_doc_error_report : R.string.cm_err_network_fail;
					showToast(resId, Toast.LENGTH_SHORT);
				}
				
				finish();
				break;
			}
				
		}
	}
	
	public boolean actionbarShowHideAble()
	{
		// Automatic show or hide is blocked while editing, in action mode, and while the ribbon
		// animates.
		if (getViewMode() == 0 || misActionMode )
		{
			return false;
		}
		
		if (getRibbonProvider() != null && getRibbonProvider().isRibbonAnimationPlaying())
		{
			CMLog.e("FULL_VIEW_MODE", "isRibbonAnimationPlaying");
			return false;
		}
		
		return true;
	}
	
	public void actionbarShowHide(float fDistanceY, float fScrollDiffY) {
		// Driven by scrolling. A distance above fScrollDiffY enters full mode (doc type 3 only in
		// continuous mode). A distance below it at the top of the document leaves full mode unless
		// fit mode is on. Example: distance 30 against 10 enters full mode; -5 at nCurPosY 0
		// leaves it.
		if ( actionbarShowHideAble() == false ) {
			return;
		}
		
		EV.SCROLLINFO_EDITOR scrollInfo = m_oCoreInterface.getScrollInfo();
		
		if( misActionMode || getViewMode() == 0 ) {
			return;
		}
		
		if( fDistanceY > fScrollDiffY && !mRibbonProvider.isFullMode() )
		{
			if( getDocType() != 3 || m_oCoreInterface.isContinuousMode() )
			{
				setRibbonFullMode(true);
				if (getDocType() == 2)
					setFlingFlag(false);
			}
		}
		else if( fDistanceY < fScrollDiffY && mRibbonProvider.isFullMode() && scrollInfo.nCurPosY <=0 && !mRibbonProvider.isFitMode())
		{
			// After leaving full mode the document offset is reset, except on phones for doc type
			// 5.
			setRibbonFullMode(false);
			
			if (mIsTablet || m_nDocType != 5)
				mRibbonProvider.resetDocY(true);
		}
		else if( fDistanceY < fScrollDiffY && !mRibbonProvider.isFullMode() && scrollInfo.nCurPosY <=0 && !mRibbonProvider.isFitMode())
		{
			mRibbonProvider.resetDocY(true);
		}
	}
	
	public void actionbarShowHide() {
		// Toggles full mode under the same conditions as the scroll-driven variant.
		if ( actionbarShowHideAble() == false ) {
			return;
		}

		if( mRibbonProvider.isFullMode() )
			setRibbonFullMode(false);
		else
			setRibbonFullMode(true);
	}
	
	protected void setRibbonFullMode(boolean isFullMode) {
		mRibbonProvider.setFullMode(isFullMode);		
	}

	public void hideMemo() {
		// Without a memo dialog, documents other than type 2 call setMemoActivated(-1) instead.
		if( m_oMemo != null ) {
			m_oMemo.hide();
		}
		else if( getDocType() != 2 )
		{
			m_oCoreInterface.setMemoActivated(-1);
		}
	}
	
	public void changeScreen(int nWidth, int nHeight, int nRotation) {
		CoCoreFunctionInterface.getInstance().changeScreen(nWidth, nHeight, nRotation);
	}

	public RibbonProvider getRibbonProvider() {
		return mRibbonProvider;
	}
	
	private void initRibbonTabGroupManagerEvent() {
		initRibbonTabNavigationBarEvent();
	}

	public boolean isTTSMode() {
		return m_oTTSSelectPanel != null && m_oTTSSelectPanel.isTTSMode();
	}

	public void onContextMenuTTSSelect() {
		m_oCoreInterface.setZoomMode(1);
		m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
		m_oTTSSelectPanel.show(true);	
		m_oTTSSelectPanel.initialize();
		getSurfaceView().requestLayout();
	}

	public void cancelTextMark() {	
	}	
	
	protected int getScaleForNewDoc() {
		return 0;
	}
	
	public void showMemo() {	
		// The keyboard is hidden first. The memo dialog is created on first use and reused, and
		// createMemo can be overridden to use another layout.
		EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
		
		if( m_oMemo == null ) {
			m_oMemo = createMemo();
		}
		m_oMemo.show( false );
	}
	
	public void addMemo()
	{
		EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
		
		if( m_oMemo == null )
			m_oMemo = createMemo();
		
		m_oMemo.addNewMemo();
	}
	
	protected UiReviewMemoDialog createMemo() {
		return new UiReviewMemoDialog(this, R.layout.p7_memo);
	}
	
	public boolean isMemoShowing() {
		if( m_oMemo == null )
			return false;
		
		return m_oMemo.isShowing();
	}
	
	public void saveAndhideMemo()
	{
		if( m_oMemo != null ) {
			m_oMemo.setMemo();
			m_oMemo.hide();
		}
	}
	
	public void updatePanelShadowVisible()
	{
		if( !RibbonProvider.isUiTypePhone() )
			return;
		
		View view = findViewById(R.id.panel_shadow_bottom);
		if( view != null ) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void resumeOpenDocument() {
		// Opens the document at most once through this path, and skips it when state restore
		// already reopened the document.
		CMLog.e("PERMISSION", "UxDocViewerBase - resumeOpenDocument() - misAlreadyReopened : [" + misAlreadyReopened + "]" );
		if( !misAlreadyReopened ) {
			CMLog.v("PERMISSION", "UxDocViewerBase - prepareReopenDocument() - m_strFilePath : [" + m_strFilePath + "]" );
	        showLoadingProgress();
			openDocument(false);
			misAlreadyReopened = true;
		}
	}
	
	public void onMemoBackpressedForPhone() {
		m_oMemo.onBackPressed();
	}

	public void setPostResumeRedraw()
	{
		mIsPostResumeRedraw = true;
	}
	
	public UxPageInfo getPageInfo() {
		return m_oPageInfo;
	}
	
	public boolean isGesutreFling()
	{
		return mGestureStateTracer.isGestureFling();
	}
	
	protected void setNotShowZoomRate(boolean enable) {
		mIsNotShowZoomRate = enable;
	}

	protected boolean isNotShowZoomRate() {
		return mIsNotShowZoomRate;
	}

	public void updateActionbar() {
		// Debounces hiding: a pending hide is dropped and a new one is queued 500 ms ahead, so
		// repeated calls keep delaying it. mActionbarHideHandler is not created in this class, so
		// a subclass must assign it first.
		if ( actionbarShowHideAble() == false ) {
			return;
		}
		CMLog.e("FULL_VIEW_MODE", "updateActionbar");
		mActionbarHideHandler.removeMessages(ACTIONBAR_HIDE_MESSAGE);
		mActionbarHideHandler.sendEmptyMessageDelayed(ACTIONBAR_HIDE_MESSAGE, 500);
	}	
	
	@Override
	public void showBanner() {
		
		// No banner while editing. With the drawing toolbar up, the banner shows only if a toolbar
		// hide was flagged, and that flag is consumed.
		if (getViewMode() == 0)
		{
			return;
		}
		
		if ( isShowingDrawingToolbar() ) {
			if ( mDrawingToolbarWillbeHide == true ) {
				mDrawingToolbarWillbeHide = false;
			} else {
				return;
			}			
		}
		
		super.showBanner();
	}

	public void showLoading(String title, String message, boolean cancelable) {
		// Reuses the shared spinner dialog, so showing this replaces the text of any open
		// progress; hideLoading dismisses the same dialog.
		if(mProgressDialog == null) {
			mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
		}
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.show();
	}

	public void hideLoading() {
		if(mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	public ObjectInlinePopupController getObjectInlinePopupController(){
		return new ObjectInlinePopupController(mInlinePopup);
	}

	/**
	 * Message code that updateActionbar queues on mActionbarHideHandler.
	 */
	protected final int ACTIONBAR_HIDE_MESSAGE = 1;
	
	protected Handler mActionbarHideHandler = null;
	
	/**
	 * Minimum milliseconds between two wheel zoom steps in onMouseWheel.
	 */
	private final int EVENT_PROCESS_TIME 	= 150;
	
	public boolean hasNavBar() {
		// Reads the platform's internal config_showNavigationBar resource. getIdentifier returns 0
		// when that resource does not exist, which gives false.
		int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");

		if (id > 0) {
			return getResources().getBoolean(id);
		} else {
			return false;
		}
	}
	
	public void setFlingFlag(boolean flag)
	{
		mIsFling = flag;
	}
	
	public boolean getFilingFlag()
	{
		return mIsFling;
	}

	public EvCaretTask getCaretTask() {
		return m_oCaretHandler;
	}

    public boolean isShowPenDraw()
    {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

		// When focus returns, the current system UI flags are passed to the ribbon so it can match
		// its state to them.
		if( hasFocus ) {
			int uiOption = getWindow().getDecorView().getSystemUiVisibility();

			mRibbonProvider.onWindowFocusChanged(uiOption);
		}

		super.onWindowFocusChanged(hasFocus);
    }

	@Override
	public void closedAdDlg() {
		CMLog.d("LC", "UxDocViewerBase - closedAdDlg()");
		closeEngineUi();
		super.onBackPressed();
	}
	
	@Override                               
	public void onPrintSucceed()            
	{                                       
		CMLog.i("PRINT", "UxDocViewerBase - onPrintSucceed()");  
		PoEditorAd.showInterstitialAdWithProgress( this,false,false );
	}                                       
                                            
	@Override                               
	public void onPrintFailed() {           
		CMLog.e("PRINT", "UxDocViewerBase - onPrintFailed()");    
	}                                       
                                            
	@Override                               
	public void onPrintCancelled() {        
		CMLog.i("PRINT", "UxDocViewerBase - onPrintCancelled()");      
	}
	
	protected abstract void initRibbonTabNavigationBarEvent();

	/**
	 * PageIndicator를 보여줄수 있는지 여부를 판단하여 리턴.
	 */
	public boolean canDisplayPageIndicator(){
		return true;
	}

	/**
	 * Works on the outer activity's state. The popup argument is not stored; show goes through
	 * openObjectInlinePopup, which uses mInlinePopup.
	 */
	public class ObjectInlinePopupController {

		public ObjectInlinePopupController(UiInlinePopup popup) {

		}

		public boolean show(boolean isAnimation, boolean isTouch){
			return show(isAnimation, isTouch, false, 0, 0);
		}

		/**
		 * Chooses the anchor point before opening the popup. With isEtcPosition the caller's point
		 * is used as is. Otherwise a selected object uses the middle of its range, and no
		 * selection uses the caret or, without a caret, the surface center. An animated request
		 * with nothing selected returns false and shows nothing.
		 */
		public boolean show(boolean isAnimation, boolean isTouch, boolean isEtcPosition, int nXPos, int nYPos) {
			int objectType = getObjectHandler().getObjectType();
			int nXNewPos = nXPos;
			int nYNewPos = nYPos;
			
			if (!isEtcPosition)
			{
				// 객체가 selction되어 있지 않은 상황.
				if (objectType == 0) {
					if (isAnimation)
						return false;
	
					// 캐렛 유무로 확인하여, 전달할 초기 위치값 처리.
					if (m_oCaretHandler.isCaretEnable()) {
						EV.CARET_INFO caretInfo =  m_oCoreInterface.getCaretInfo();
						nXNewPos = caretInfo.nX;
						nYNewPos = caretInfo.nY;
					} else {
						Rect surfaceRect = getSurfaceRect();
						// Example: a visible rect from (0, 100) to (1080, 2000) gives the center
						// (540, 1050).
						nXNewPos = surfaceRect.left + surfaceRect.width()/2;
						nYNewPos = surfaceRect.top + surfaceRect.height()/2;						
					}
				} 
				else {
					EvObjectProc.OBJECT_INFO objectInfo = getObjectHandler().getObjectInfo();
					// Example: a range from (100, 200) to (300, 240) anchors at (200, 220);
					// integer division drops any half.
					nXNewPos = (objectInfo.startRangePoint.x + objectInfo.endRangePoint.x) / 2;
					nYNewPos = (objectInfo.startRangePoint.y + objectInfo.endRangePoint.y) / 2;				
				}
			}
			getObjectHandler().setTouchPosition(nXNewPos, nYNewPos);
			
			// isEtcPosition doubles as the touch flag, so caller-given positions open the tap
			// content rather than content chosen by object type.
			openObjectInlinePopup(isAnimation, isEtcPosition);
			
			return true;
		}
	}

	/**
	 * Empty hook that onLoadCompleteLegacyStep schedules 1500 ms after each load completion.
	 */
	protected void showCrossMktTooltip(){
	}
}
