/*
 * Runs the home screen of a document file manager: it builds the toolbar, the left navigator, the
 * right file-info panel and the file browser fragments, picks which storage (local, USB, zip
 * archive or a cloud account) is on screen, and routes drive results into those fragments. A click
 * on a storage, folder or search result updates the shared UIHomeStatus and asks a PODrive from
 * mHelper for files. A return code of 0 means the list can be read at once and handed to
 * sendFileList; other codes show loading or download progress, or go to errorResult. Later results
 * come back through sendFileList and sendDriveMsg. The constructors create mCloudLoginManager
 * before initialize, which uses it. onSaveInstanceState writes KEY_RECREATE and the status, so the
 * next initialize restores that state instead of starting fresh.
 */
package com.privenex.service.controller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.PermissionInfo;
import com.privenex.common.PermissionManager;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.constants.UIDefine;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmMemoryStatus;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.filemanager.HeaderSection;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.service.activity.ActNHome;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeDialog;
import com.privenex.service.data.UIHomeDialogQueue;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.data.UINewDocData;
import com.privenex.service.dialog.DlgInstallPolarisOffice;
import com.privenex.service.dialog.DlgNativeADClose;
import com.privenex.service.dialog.DlgPasswordSet;
import com.privenex.service.drive.PODrive;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.launcher.DocumentLauncher;
import com.privenex.service.mgr.ActNHomeActionBarMgr;
import com.privenex.service.mgr.ActNHomeDrawerMgr;
import com.privenex.service.mgr.FloatingMenuFilterManager;
import com.privenex.service.ponotice.PoRssNewNotice;
import com.privenex.service.purchase.ActPOAdFreePurchase;
import com.privenex.service.search.ActFileSearch;
import com.privenex.service.setting.ActPOSetting;
import com.privenex.service.setting.ActPOSettingADOption;
import com.privenex.service.util.FileUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The controller implements the listener interfaces of the fragments, the action bar, permissions,
 * the SD card, login and app lifecycle, so one object is handed to each of them; onFragmentBinded
 * also returns it as the fragments' channel.
 */
public class UIHomeController extends IUIController implements InterstitialProgress.InterstitialProgressInterface, PermissionManager.PermissionInterface, PoLinkLifecycleListener.ApplicationBackgroundStateListener, UxSdCardHandler, CloudLoginManager.OnLoginNotifyListener, FmtHomeFileBrowser.FmtHomeZipFileListener, FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener, ActNHomeActionBarMgr.ActNHomeActionBarListener, PoRssNewNotice.OnPoRssNoticeResultListener{
	private static final String TAG = "UIHomeController";
    /**
     * Registered at the end of initialize and unregistered in onDestroy; its callbacks arrive in
     * onSdCardStatusChanged.
     */
    private UxSdCardListener mSDCardStatusListner;

    /**
     * Refreshed from mReviewDialog in onSaveInstanceState and cleared by the review result
     * handler.
     */
    private boolean mIsReviewShowing = false;

    private DlgNativeADClose mDlgADClose;
    /**
     * onSaveInstanceState saves whether this dialog is showing and the password typed into it, and
     * initialize passes that text back to showSetPwDlg after recreation.
     */
    private DlgPasswordSet mDlgPwSet;

    /**
     * Only its showing state is read, to fill KEY_RECREATE_REVIEW when the state is saved.
     */
    private Dialog mReviewDialog;
	/**
	 * Built on the first showADLoading call and kept afterwards; onSaveInstanceState hides its
	 * loading view and onDestroy removes its callback.
	 */
	private InterstitialProgress mInterProgress;

    /**
     * Created on first use by showZipExtractProgress and reused; the zip result messages in
     * sendDriveMsg and showPasswordDialog dismiss it.
     */
    private AppCompatProgressDialog mExtractProgressDialog;

	/**
	 * Data from the app or intent that launched the home screen; its document path, action and
	 * landing page steer the end of initialize.
	 */
	private UIOuterAppData mOuterAppData;
    private Toolbar mToolbar;
    private FrameLayout mContent;
    /**
     * The left navigator container; its width sets how far the content frame is shifted while the
     * drawer slides.
     */
    protected FrameLayout mNavigator;
    private ActNHomeActionBarMgr mActionBarMgr;

	/**
	 * Drained by showQueuedDialogs, where only REVIEW entries lead to a dialog.
	 */
	private UIHomeDialogQueue mHomeDialogQueue = new UIHomeDialogQueue();
    /**
     * Holds the left navigator (START) and the right file-info panel (END); on tablets only its
     * right panel is used, as the left drawer belongs to mDrawerHelper.
     */
    private CustomDrawerLayout mDrawerLayout;
    /**
     * Built on first need, either by doSAF or by the result for request code 11000, and then
     * reused so both use the same scanner.
     */
    private USBStorageScanner mUSBStorageScanner = null;
	/**
	 * Non-null only when the device is not a phone; every drawer query and open or close call
	 * checks it first and falls back to mDrawerLayout's START drawer.
	 */
	private ActNHomeDrawerMgr mDrawerHelper;
	/**
	 * Final and created in each constructor before initialize, because initDefaultStorageType may
	 * hand it the last cloud account during initialize.
	 */
	private final CloudLoginManager mCloudLoginManager;

    /**
     * Sets the login listener to this controller before initialize, so login results reach
     * OnLoginNotify, then initializes with no outer app data.
     */
    public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState) {
		super(activity);
        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);

        mHelper.getDrive(EStorageType.SDCard);

		initialize(savedInstanceState, null);
	}
	
	/**
	 * Same order as the other constructor, but keeps the outer app data so initialize can open a
	 * document, landing page or URL from it.
	 */
	public UIHomeController(AppCompatActivity activity, Bundle savedInstanceState, UIOuterAppData outerAppData)
	{
		super(activity);
        mCloudLoginManager = new CloudLoginManager(mActivity);
        mCloudLoginManager.setOnLoginNotifyListener(this);
        
        mHelper.getDrive(EStorageType.SDCard);

		mOuterAppData = outerAppData;
		
		initialize(savedInstanceState, mOuterAppData);
	}
	
	/**
	 * Replaces the drive helper and clears the static drive cache before reinitializing; passing
	 * null instance data forces the fresh-start path, so status, storage type and fragments are
	 * rebuilt for the new launch data.
	 */
	public void setOuterAppData(UIOuterAppData outerAppData) {
		mOuterAppData = outerAppData;
		mHelper = new PODriveHelper(this, this);
		PODriveHelper.clearDrive();
		initialize(null, mOuterAppData);
	}

    @Override
    protected void setupLayout() {
        super.setupLayout();

        mToolbar    = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mContent    = (FrameLayout) mActivity.findViewById(R.id.contentFrame);
        mNavigator  = (FrameLayout) mActivity.findViewById(R.id.navigator);
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);

        View toolbarShadow = mActivity.findViewById(R.id.toolbarShadow);
        // The separate shadow view is hidden on the versions that checkEnableVersion accepts for
        // LOLLIPOP and shown on older ones.
        toolbarShadow.setVisibility(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)?View.GONE:View.VISIBLE);

        // The right panel is unlocked only while it is open and relocked when it closes; closing
        // any other drawer brings back the new-document tooltip.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                UIHomeController.this.onDrawerSlide(slideOffset);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                UIHomeController.this.onDrawerOpened(drawerView);

                if (drawerView.equals(mRightPanel))
                    lockRightPanel(false);
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                UIHomeController.this.onDrawerClosed(drawerView);

                if (drawerView.equals(mRightPanel)) {
                    closeRightPanel();
                    lockRightPanel(true);

                    // With touch enabled, the scrim is made transparent after the right panel
                    // closes.
                    if(mDrawerLayout.isEnableTouch()) {
                        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
                    }
                } else {
                    mActionBarMgr.showNewDocumentTooltip();
                }
            }
        });

        Point screenSize = DeviceUtil.getScreenSize(mActivity, true);
        // Screens at most 360 wide get a right panel as wide as the screen: for x = 360 the width
        // is convertDpToPixel(360), placed at the END edge and filling the height.
        if ( 360 >= screenSize.x) {
            DrawerLayout.LayoutParams rightLayoutParams = new DrawerLayout.LayoutParams( (int)DeviceUtil.convertDpToPixel( screenSize.x ), DrawerLayout.LayoutParams.MATCH_PARENT );
            rightLayoutParams.gravity = Gravity.END;
            mRightPanel.setLayoutParams( rightLayoutParams );
        }

        // Locked closed, the user cannot swipe the panel open; DrawerLayout still lets code open
        // it, and the listener above unlocks it once it is open.
        lockRightPanel(true);

        mActionBarMgr  = new ActNHomeActionBarMgr(mActivity, mToolbar, this, this);
    }

    /**
     * Restores the status and dialogs when KEY_RECREATE is in the bundle, otherwise builds a fresh
     * status and picks the default storage; then builds the phone or tablet layout, registers
     * listeners and acts on the outer app data.
     */
    protected void initialize(Bundle instanceData, UIOuterAppData outerAppData)
	{
		// True only when onSaveInstanceState wrote KEY_RECREATE into this bundle; a null bundle or
		// one without the key takes the fresh path.
		final boolean isRecreated = (instanceData != null) && instanceData.getBoolean("KEY_RECREATE", false);
		
		if (isRecreated) {
			// A permission dialog that outlived the old activity gets its listener pointed at the
			// new activity and this controller.
			if(PermissionManager.getInstance().isShowing())
				PermissionManager.getInstance().setListener(mActivity, this);
			
			mStatus = instanceData.getParcelable("KEY_HOME_STATUS");
			mStatus.setUIHomeStatusListener(this);

			// Replays a pending file command after recreation, but only when there is one and
			// files are selected; NONE, ZIPEXTRACT and FILE_VERSION are not replayed. For example
			// a saved COPY of two files calls onClickCmd with a copy of those two items.
			if(!mStatus.getCmdType().equals(EFileCommand.NONE) && !mStatus.getCmdType().equals(EFileCommand.ZIPEXTRACT) && !mStatus.getCmdType().equals(EFileCommand.FILE_VERSION) && mStatus.getSelectedFileList().size() > 0)
			{
				onClickCmd(new ArrayList<>(mStatus.getSelectedFileList()), mStatus.getCmdType());
			}

			// The saved filter is adjusted to the current locale: in Korea TypeEtcFile becomes
			// TypeKoEtcFile, elsewhere TypeHwpFile and TypeKoEtcFile both become TypeEtcFile.
			EFilteringType filteringType = mStatus.getFilteringType();
			if (DeviceUtil.isLocaleKorea(mActivity)) {
				if (filteringType == EFilteringType.TypeEtcFile)
					mStatus.setFilteringType(EFilteringType.TypeKoEtcFile);
			} else {
					if (filteringType == EFilteringType.TypeHwpFile || filteringType == EFilteringType.TypeKoEtcFile)
					mStatus.setFilteringType(EFilteringType.TypeEtcFile);
			}

			boolean isShowReviewDialog		  = instanceData.getBoolean("KEY_RECREATE_REVIEW");
			boolean isShowCouponExpireDialog  = instanceData.getBoolean("KEY_RECREATE_COUPON_EXPIRE");
			boolean isShowSetPwDialog		  = instanceData.getBoolean("KEY_RECREATE_PASSWORD_SET");
			boolean isShowNotSupportFormatDialog = instanceData.getBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT");

		// Dialogs shown before recreation are opened again; the password dialog gets back the text
		// that was typed into it.
		if ( isShowReviewDialog )                 showReviewDialog();
			if ( isShowNotSupportFormatDialog )       showNotSupportFormatDialog();

		if ( isShowSetPwDialog )				  showSetPwDlg( instanceData.getString( "KEY_RECREATE_PASSWORD_SET_DATA" ) );
		}
		else {
			// A fresh status gets this controller as its listener before any setter runs, so later
			// storage changes are reported back.
			mStatus = new UIHomeStatus();
			mStatus.setUIHomeStatusListener(this);

			// Reads the recorder-notification flag, defaulting to false when there is no bundle.
			boolean isRecorderNotiClick = (instanceData != null) ? instanceData.getBoolean("KEY_RECORDER_NOTIFICATION_CLICK", false) : false;

        // Sets the current storage from the last accessed one before the target storage and
        // command are reset.
        initDefaultStorageType(outerAppData);

			mStatus.setTargetStorageType(EStorageType.SdcardFolderChooser);
			mStatus.setCmdType(EFileCommand.NONE);
			
			// The default here targets SdcardFolderChooser and has no pending command.
			mStatus.setMessageClosed();

			mHelper.getDrive(EStorageType.Recent);
			
			// Warns when free external memory is under 100 * 1024 * 1024 = 104,857,600 bytes; the
			// dialog has only a confirm button and no listener.
			if (FmMemoryStatus.getAvailableExternalMemorySize() < 100 * 1024 * 1024) {
				DlgFactory.createDefaultDialog(
						mActivity,
						mActivity.getString(com.microsoft.onedrivesdk.R.string.app_name),
						0,
						mActivity.getString(R.string.string_storage_not_enough2),
						mActivity.getString(R.string.confirm),
						null,
						null,
						true,
						null).show();
			}

			// A launch from the recorder notification starts a new document of type 6 with a
			// template path marker instead of opening the file list.
			if(isRecorderNotiClick) {
				UINewDocData newDocData = new UINewDocData();
				newDocData.setType( 6 );
				newDocData.setTemplateFilePath("NeedToCreateNewFile");
				FileUtil.startNewDocument(mActivity, newDocData);
			}

			// After 1.5 seconds the new-document tooltip is shown, unless the navigation drawer is
			// open by then.
			mHandler.postDelayed(() -> {
				if(!isNavigationShow())
					mActionBarMgr.showNewDocumentTooltip();
			}, 1500);
		}

		// Tablets get their layout and drawer from mDrawerHelper, which builds into mContent and
		// reports drawer events to the same handlers as the phone drawer.
		if(!DeviceUtil.isPhone(mActivity)) {
			mDrawerHelper = new ActNHomeDrawerMgr(mActivity, this);
			mDrawerHelper.createLayout(mContent, instanceData, outerAppData, isRecreated);
			mDrawerHelper.setDrawerListener(new DrawerLayout.DrawerListener() {

				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {
					UIHomeController.this.onDrawerSlide(slideOffset);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					UIHomeController.this.onDrawerOpened(drawerView);
				}

				@Override
				public void onDrawerStateChanged(int newState) {

				}

				@Override
				public void onDrawerClosed(View drawerView) {
					UIHomeController.this.onDrawerClosed(drawerView);
				}
			});

			// mDrawerLayout's own left drawer stays locked closed on tablets, as the helper's
			// drawer replaces it.
			lockLeftPanel(true);
			closeDrawer();

		} else {
			// On phones the fragments go straight into the content and navigator frames, and
			// lockLeftPanel(false) unlocks the left drawer.
			createLayout(instanceData, outerAppData, isRecreated);
			lockLeftPanel(false);
		}

        if( !isRecreated ) {
            // the navigation drawer is shown briefly on the first few launches
            final int PREF_VALUE = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT");

            // Only on phones, and at most three times: a stored count of 0, 1 or 2 opens the
            // drawer and is raised by one, while a count of 3 leaves it closed.
            if( PREF_VALUE < 3 && mDrawerHelper == null ) {
                PreferencesUtil.setAppPreferencesInt( mActivity, "POLink_DocOpen_pref", "OPEN_INIT_DRAWER_COUNT", PREF_VALUE + 1 );
                openDrawer();

                // Two seconds later the content is shifted by the navigator width, as if the
                // drawer had slid fully open, and the drawer is closed if it is still open;
                // onDrawerSlide then moves the content back as it closes.
                new android.os.Handler().postDelayed(() -> {
                    if (mDrawerLayout != null) {
                        if (mDrawerLayout.isEnableTouch()) {
                            mContent.setTranslationX(mNavigator.getWidth());
                        }
                        if (isDrawerOpened()) {
                            closeDrawer();
                        }
                    }
                }, 2000);
            }
        }


        // Listeners are registered on both paths, so recreation and setOuterAppData register them
        // again.
        createFloatingMenu();
		mSDCardStatusListner = new UxSdCardListener(mActivity, this);
		mSDCardStatusListner.registerListener();

        
		CommonContext.addNetworkStatusListener(mNetworkStatusListener);
		CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);
		
		// The progress dialog exists before showDownloadProgress runs for the current storage's
		// drive.
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		createProgressDialog();
		showDownloadProgress(drive);

		// Only one outer request is handled: a non-empty document path wins, otherwise action 4
		// opens a landing page and action 5 opens a URL in an external browser.
		if(outerAppData != null && !TextUtils.isEmpty(outerAppData.getDocumentPath()))
			launchDocument(outerAppData.getDocumentPath());
		else if(outerAppData != null && outerAppData.getAction() == 4)
			launchLangdingPageFromIntent(outerAppData.getLandingPage());
		else if(outerAppData != null && outerAppData.getAction() == 5)
			PoLinkServiceUtil.openUrlInExternalBrowser(outerAppData.getOpenUrl() , false );
	}

	/**
	 * An empty landing page does nothing; unknown names fall to the default branch and do nothing.
	 */
	private void launchLangdingPageFromIntent(String landingPage) {
		if(TextUtils.isEmpty(landingPage))
			return;

		switch (landingPage){
			// The ad-free landing page opens the settings screen with request code 1000, whose
			// result makes onActivityResult update the navigator's new-notice flag.
			case "purchase.adfree":
				Intent adintent = new Intent(mActivity, ActPOSetting.class);
				mActivity.startActivityForResult(adintent, 1000);
				break;
			// the setting landing page opens nothing
			case "setting":
			default:
				break;
		}
	}

	@Override
	protected void createFloatingMenu() {
		mMenuFilterManager = new FloatingMenuFilterManager(mActivity, this);
	}

	/**
	 * Builds a new browser and navigator and swaps both into their containers in one transaction.
	 */
	protected void createLayout(Bundle instanceState, UIOuterAppData outerAppData, boolean isRecreate)
	{
		FmtHomeFileBrowser fragBrowser = new FmtHomeFileBrowser();
		String fragTag = FmtHomeFileBrowser.TAG;

		FmtHomeNavigator fragNavi = new FmtHomeNavigator();
		// The navigator restores from the activity bundle, which is null on a fresh start.
		fragNavi.OnRestoreActivitySavedInstanceState(instanceState);

		EStorageType type = mStatus.getStorageType();

		{
			// After recreation the browser restores from the saved bundle; otherwise it gets a new
			// bundle marking it as the first fragment, carrying KEY_REGIST_FROM_APP from the
			// incoming bundle (false when absent).
			if (isRecreate == true) {
				fragBrowser.OnRestoreActivitySavedInstanceState(instanceState);
			}
			else {
                boolean isRegistFromApp = false;
                if (instanceState != null) {
                    isRegistFromApp = instanceState.getBoolean("KEY_REGIST_FROM_APP");
                }

                Bundle data = new Bundle();
                data.putBoolean("KEY_REGIST_FROM_APP", isRegistFromApp);
                data.putBoolean("KEY_INITIAL_FRAGMENT", true);
				// Outer app data goes to the browser only when its action is not 0.
				if(outerAppData != null && outerAppData.getAction() != 0)
					data.putParcelable("KEY_OUTER_APP_DATA", outerAppData);
				fragBrowser.OnRestoreActivitySavedInstanceState(data);

			}
		}

		FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
		trans.replace(getContentId(), fragBrowser, fragTag);
		trans.replace(mNavigator.getId(), fragNavi, FmtHomeNavigator.TAG);
		// commitAllowingStateLoss lets this run even after the activity state is saved, where a
		// plain commit would throw.
		trans.commitAllowingStateLoss();
	}

	/**
	 * Opens the file through another app; on a result of 0 the file is recorded as last accessed
	 * on the SD card drive, so it counts as recently used.
	 */
	private void launchDocument(String fullPath) {
		DocumentLauncher launcher = new DocumentLauncher(mActivity);
		int result = launcher.launchDocumentByOtherApp(fullPath);
		if (result == 0) {
			PODrive drive = mHelper.getDrive(EStorageType.SDCard);
			FmFileItem item = FmFileUtil.makeFileItem(new File(fullPath));
			drive.setLastAccessTime(item);
		}
	}

	private void createADCloseDlg()
	{
		mDlgADClose = new DlgNativeADClose(mActivity);
		mDlgADClose.setDialogListener((which, arg1, arg2, arg3) -> {
			if(which) {
				mActivity.finish();
			} else {
				mDlgADClose.requestADView();
			}
		});
		mDlgADClose.setDismissListener(dialog -> mHandler.postDelayed(() -> DeviceUtil.unlockOrientation(mActivity), 500) );

		if(POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT))
			mDlgADClose.requestADView();
	}

	/**
	 * Returns false for ad-free users and whenever no ad view has loaded, so onBackPressed then
	 * returns false; when the dialog shows, the screen orientation is locked, and the dialog's
	 * dismiss listener unlocks it 500 ms after it closes.
	 */
	private boolean showADCloseDlg()
	{
		if(PoLinkServiceUtil.isAdFreeUser(mActivity)) {
			return false;
		}

		if( mDlgADClose != null && mDlgADClose.isADViewLoaded())
		{
			boolean result = mDlgADClose.show();
			DeviceUtil.lockOrientation(mActivity);
			return result;
		}
		return false;
	}

	/**
	 * The storage opened last time becomes current; for a cloud storage with an account, that
	 * account is also handed to the login manager so its requests use it.
	 */
	protected void initDefaultStorageType(UIOuterAppData outerAppData)
	{
		EStorageType lastAccessStorage = EStorageType.getLastAccessStorage();
		mStatus.setStorageType(lastAccessStorage);
		if( mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null) {
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());
		}
	}

	/**
	 * Passes connectivity changes to the browser, except while a zip archive is previewed or
	 * before the browser and status exist.
	 */
	private final NetworkStatusReceiver.NetworkStatusListener mNetworkStatusListener = (bConnect, type, state) -> {
		if(getFileBrowser() == null || mStatus == null)
			return;
		if(mStatus.getStorageType() == EStorageType.Zip)
			return;
		getFileBrowser().checkNetworkConnect(bConnect);
	};
	
	/**
	 * Locking sets two lock modes in a row; the second, LOCK_MODE_LOCKED_CLOSED, is the one left
	 * in force.
	 */
	private void lockRightPanel(boolean isLock)
	{
		if(isLock) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.END);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
		} else {
		    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
		}
	}

	/**
	 * Unlocking is refused on tablets: the method calls itself with true there, so the left drawer
	 * ends locked closed.
	 */
	private void lockLeftPanel(boolean isLock)
	{
		if(isLock) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START);
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
		} else {
			// the left panel can only be unlocked on phones
			if(!DeviceUtil.isPhone(mActivity)) {
				lockLeftPanel(true);
				return;
			}

			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
		}
	}

    /**
     * Clears the helper's static drive cache.
     */
    public void finish() {
        PODriveHelper.clearDrive();
    }

	/**
	 * Because checkStoragePermission returns true, every start with a status asks for the storage
	 * permission with what = 3; a refusal makes onPermissionResultFail switch to the SD card.
	 */
	public void onStart() {
		if(mStatus != null && checkStoragePermission(mStatus.getStorageType())) {
			PermissionInfo info = new PermissionInfo();
			info.what = 3;
			info.bUseCustomDlg = false;
			info.storageType = mStatus.getStorageType();
			checkPermission(info);
		}
	}

	/**
	 * Resumes the helper and status, handles the one-time review and ad-free prompts, refreshes
	 * the toolbar and reloads the current file list.
	 */
	public void onResume() {
		mHelper.onResumed();
		mStatus.setIsResume(true);
		
		int count = PreferencesUtil.getAppPreferencesInt(mActivity, "POLink_REVIEW_pref", "REVIEW_CHECK_COUNT");			
		boolean bNOREVIEW = PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW");
		boolean isNoCrash = PreferencesUtil.getAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_NO_CRASH_WITHIN_MONTH");
		PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_DOCSAVE_pref", "DOCSAVE_CHECK", false);
		
		// The review dialog is shown once: the first resume with a count of at least 1 stores
		// KEY_REVIEW as true, so later resumes skip it.
		if (!bNOREVIEW && count >= 1) {
			PreferencesUtil.setAppPreferencesBool(mActivity, "POLink_NOREVIEW_pref", "KEY_REVIEW", true);
				showReviewDialog();
		}
		
		if(PoEditorAd.isShouldAdFreeDialog()){
			showRecommendAdFreeDialog();
		}
		
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		createProgressDialog();
		
		if(mActionBarMgr != null)
		{
			mActionBarMgr.onResume();
			updateToolbar();
		}

		// A cloud storage's account is set on the login manager again, in case another screen
		// changed it.
		if( mStatus.getStorageType().isCloudDriveType() && mStatus.getStorageType().getCloudAccount() != null) {
			mCloudLoginManager.setCloudAccount(mStatus.getStorageType().getCloudAccount());
		}

        // Asks the current drive for its root list; on 0 it is read at once and sent to the
        // fragments.
        drive = mHelper.getDrive(mStatus.getStorageType());
        if(drive.requestFileList(null) == 0) {
            ArrayList<FmFileItem> fileItems = drive.getFileList();
            sendFileList(drive, fileItems);
        }
	}
	
	/**
	 * Clearing the resume flag keeps doneADLoading and the foreground interstitial from showing an
	 * ad while paused.
	 */
	public void onPause() {
		mStatus.setIsResume(false);
		if(mActionBarMgr != null)
			mActionBarMgr.onPause();
	}
	
	/**
	 * A null or empty list closes the right panel instead of updating the file-info fragment.
	 */
	private void updateFileInfoData(ArrayList<FmFileItem> itemList){
		if(getFileInfo() != null) {
			if (itemList == null || itemList.size() == 0) {
				closeRightPanel();
			} else
				getFileInfo().fileListUpdated(itemList);
		}
	}
	
	/**
	 * Tears down listeners and views; the status is kept, so onSaveInstanceState can still have
	 * saved it.
	 */
	public void onDestroy() {

		mActionBarMgr.onDestroy();
        mCloudLoginManager.onDestroy();
		FmFileProgress.stopTransferProgress();
		
		if (mSDCardStatusListner != null)
			mSDCardStatusListner.unRegisterListener();

		// onFragmentUnbinded reopens file info while this item is set; clearing it before the
		// fragments are removed keeps teardown from reopening it.
		mStatus.setReturnToFileInfoItem(null);
		
		// Fragments are removed before the container views are emptied.
		removeAllBindingFragments();

		mContent.removeAllViews();   
		mNavigator.removeAllViews();
		mRightPanel.removeAllViews();
		
		CommonContext.removeNetworkStatusListener(mNetworkStatusListener);
		CommonContext.getLifecycleListener().removeApplicationBackgroundStateListener(this);
        
		if(mInterProgress != null)
			mInterProgress.removeInterfaceCallback();
		
	}

	public void onCreateOptionsMenu(Menu menu) {
		mActionBarMgr.onCreateOptionsMenu(menu);
	}

	public void onPrepareOptionsMenu(Menu menu) {
		mActionBarMgr.onPrepareOptionsMenu(menu);
	}

	/**
	 * The home button leaves a zip preview through onBackPressed; otherwise it toggles the
	 * navigation drawer.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (mStatus.getStorageType().equals(EStorageType.Zip)) {
				onBackPressed();
				return true;
			}

			if(isNavigationShow())
			{
				closeDrawer();
			}
			else
			{
				openDrawer();
			}
			return true;
		}
		
		return mActionBarMgr.onOptionsItemSelected(item);
	}

	/**
	 * KEY_RECREATE makes the next initialize take the restore path; the fragment binder and tablet
	 * drawer helper save their own state into the same bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("KEY_RECREATE", true);
		mFragmentBinder.onSaveInstanceState(outState);
		if(mDrawerHelper != null)
			mDrawerHelper.onSaveInstanceState(outState);


		mIsReviewShowing = (mReviewDialog != null && mReviewDialog.isShowing());
		boolean isShowPasswordSet = (mDlgPwSet != null && mDlgPwSet.isShowing());
		boolean isShowNotSupportFormat = (mNotSupportFormatDialog != null && mNotSupportFormatDialog.isShowing());
        
		outState.putBoolean("KEY_RECREATE_REVIEW",             	 mIsReviewShowing);
		outState.putBoolean("KEY_RECREATE_PASSWORD_SET",  		 isShowPasswordSet);
		outState.putBoolean("KEY_RECREATE_NOT_SUPPORT_FORMAT",   isShowNotSupportFormat);


		// The typed password is saved only while that dialog is showing.
		if(isShowPasswordSet) outState.putString("KEY_RECREATE_PASSWORD_SET_DATA", mDlgPwSet.getEtPassword());
		outState.putParcelable("KEY_HOME_STATUS", mStatus);
		// The ad loading view is hidden so it does not outlast the activity.
		if(mInterProgress != null)
			mInterProgress.hideADLoading();
	}

	/**
	 * Returns null when no navigator is bound.
	 */
	public FmtHomeNavigator getNavigator() {
		return (FmtHomeNavigator) mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
	}
	
	public FmtHomeNavigatorMini getNavigatorMini() {
		return (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
	}
	
	/**
	 * Each step below is tried in order and the first one that handles back wins: fragments,
	 * drawers, zip mode, the move or copy target stack, the starred switch, then the storage
	 * stack.
	 */
	public boolean onBackPressed() {
		if (getFileBrowser() != null && getFileBrowser().onBackPressed())
			return true;

		if (getNavigator() != null && getNavigator().onBackPressed())
			return true;

		if (isNavigationShow()) {
			closeDrawer();
			return true;
		}
		else if (isRightPanelShow()) {
			closeRightPanel();
			return true;
		}

		else if (getFileBrowser() != null && getFileBrowser().isZipMode()) {
			getFileBrowser().setZipMode(false);
			onZipModeFinished();
			return true;
		}
		else if(getUIStatus().getCmdType().equals(EFileCommand.MOVE) || getUIStatus().getCmdType().equals(EFileCommand.COPY)) {
			boolean result = getUIStatus().onBackTargetStorageStack();
			if(result)
				onClickFileItem(getUIStatus().getUpperTargetStorage());
			return result;
		}
		else if(getUIStatus().isSwichedStarredToPoDrive() == true) {
			onClickStorage(EStorageType.Favorite, null, false);
			return true;
		}else {
			// Otherwise back climbs the browsing stack; at the top it tries the exit-ad dialog,
			// and false lets the caller handle back.
			boolean result = getUIStatus().onBackStorageStack();
			if(result)
				onClickFileItem(getUIStatus().getUpperStorage());

			return result ? true : showADCloseDlg();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		
		// Request 1000 comes from the settings screen, opened by onClickSetting and the ad-free
		// landing page.
		if(requestCode == 1000)
		{
			getNavigator().updateNewNoticeFlag();
		}
		else if (requestCode == 3000) {
			// A result code of 0 is Activity.RESULT_CANCELED; the action bar is refreshed and
			// nothing opens.
			if (resultCode == 0) {
				mActionBarMgr.updateActionBar();
				return;
			}
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			FmFileItem fileItem = data.getParcelableExtra("fileItem");
			if (fileItem != null) {
				// An item with file ext type 23 goes to zip preview; any other item runs on the SD
				// card drive through onClickSearchItem.
				if (fileItem.getFileExtType() == 23) {
					executeZipPreview(fileItem.getAbsolutePath());
					return;
				}
				
				onClickSearchItem(mHelper.getDrive(EStorageType.SDCard), fileItem);
			}
		}
		
		else if(requestCode == 7000)
		{
			mStatus.clearEmailFileList();
			refreshCurrentStorage(false);
			if (mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow()) {
				mInterstitialAdLoader.showAd();
			}
		}
		
		
		else if(requestCode == 11000)
		{
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			Uri uri = data.getData();
			String scheme = uri.getScheme();
			PODrive drive;
			if (mUSBStorageScanner == null) {
				mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
			}
			String filePath = mUSBStorageScanner.getFilePathFromUri(mActivity, uri);
			String ext = FmFileUtil.getFileExtFromPath(uri.getPath());
			// For content Uris the path and extension are taken again from the content Uri,
			// replacing the scanner's result.
			if(scheme.equalsIgnoreCase("content")){
				filePath = ExtStorageUtils.getPathFromContentUri(mActivity, uri);
				ext = FmFileUtil.getFileExtFromPath(filePath);
			}


			// The extension is compared with the Zip storage name to pick the drive, and a second
			// time ignoring case to decide on preview.
			if (ext.equals(EStorageType.Zip.toString())) {
				drive = mHelper.getDrive(EStorageType.Zip);
			} else {
				drive = mHelper.getDrive(EStorageType.USB);
			}
			
			if (mUSBStorageScanner != null) {
				if (ext.equalsIgnoreCase(EStorageType.Zip.toString())) {
					executeZipPreview(filePath);
					return;
				}
				
				// Non-zip files are wrapped as LOCAL items and run on the USB drive.
				FmFileItem fileItem = FmFileUtil.makeFileItem(new File(filePath));
				fileItem.mStorageType = FmStorageType.LOCAL;
				
				drive.requestExcute(mActivity, fileItem);
			}
			
			return;
		}
		else if( requestCode == 20 )
		{
			if (resultCode == Activity.RESULT_OK){

				if (mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow()) {
					showADLoading(false);
				}
			}
		}
		else if( requestCode == 14000 )
		{
			if( resultCode == Activity.RESULT_OK )
			{
				String loginAccount = data.getStringExtra("authAccount");
				DeviceConfig.GoogleDrive.addGoogleDrive( mActivity, loginAccount );
				
				if (mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow()) {
					showADLoading(false);
				}
			}
		}
		else if(requestCode == 15000)
		{
			getNavigator().checkAdFreeBanner();
		}
		else if(requestCode == 16000)
		{
			PoLinkServiceUtil.mOneTimeAdfree = false;
			mActivity.finish();
		}
		
	}


	/**
	 * Always builds a new browser, so its list is loaded again; the cloudLogin flag travels in its
	 * arguments, and nothing happens once the activity is finishing.
	 */
	private void openFileBrowser(boolean cloudLogin) {
		if (mActivity.isFinishing() == true) {
			return;
		}

		FmtHomeFileBrowser fragBrowser = new FmtHomeFileBrowser();
		fragBrowser.setFileUiListenerListener(this);
		FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("KEY_CLOUDLOGIN", cloudLogin);
		fragBrowser.setArguments(bundle);
		
		trans.replace(getContentId(), fragBrowser, FmtHomeFileBrowser.TAG);
				
		trans.commitAllowingStateLoss();
	}
	
	/**
	 * Opens a new browser when none is bound or visible; zip mode is set on the browser that was
	 * bound before that call.
	 */
	private void openZipFileBrowser(){
		FmtHomeFileBrowser browser = getFileBrowser();
		if(browser == null || browser.isVisible() == false)
			openFileBrowser(false);
		if(browser != null){
			browser.setZipMode(true);
		}
	}
	
	/**
	 * Removes every bound fragment in one transaction with no animation.
	 */
	private void removeAllBindingFragments() {

		FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();

		if(getFileBrowser() != null) {
			trans.remove(getFileBrowser());
		}
		
		if(getNavigator() != null)
			trans.remove(getNavigator());
		
		if(getNavigatorMini() != null)
			trans.remove(getNavigatorMini());
		
		if(getFileInfo() != null)
			trans.remove(getFileInfo());

		if(getFolderChooser() != null)
			trans.remove(getFolderChooser());
		
		trans.setTransition(FragmentTransaction.TRANSIT_NONE);
				
		trans.commitAllowingStateLoss();
	}

	/**
	 * Tablets put the browser in the drawer helper's content layout, phones in mContent.
	 */
	public int getContentId() {
		return (mDrawerHelper != null) ? mDrawerHelper.getContentLayoutId() : mContent.getId();
	}

	protected boolean isDrawerOpened() {
		return (mDrawerHelper != null) ? mDrawerHelper.isDrawerOpened() : mDrawerLayout.isDrawerOpen(Gravity.START);
	}

	/**
	 * The right panel always lives in mDrawerLayout, on both phones and tablets.
	 */
	protected boolean isRightDrawerOpened() {
		return mDrawerLayout.isDrawerOpen(Gravity.END);
	}

	protected void openDrawer() {
		if(mDrawerHelper != null)
			mDrawerHelper.openDrawer();
		else
			mDrawerLayout.openDrawer(Gravity.START);
	}

	protected void closeDrawer() {
		if(mDrawerHelper != null)
			mDrawerHelper.closeDrawer();
		else
			mDrawerLayout.closeDrawer(Gravity.START);
	}

    protected void closeRightDrawer() {
        mDrawerLayout.closeDrawer(Gravity.END);
    }

	protected void onDrawerSlide(float slideOffset) {
		// The content follows the left drawer. For example, a 300 px navigator at offset 0.5 moves
		// the content 150 px. The last step (offset 0) comes when the drawer is no longer visible.
		if(mDrawerLayout.isEnableTouch() && (mDrawerLayout.isDrawerVisible(Gravity.START) || slideOffset == 0)) {
			float moveXPos = mNavigator.getWidth() * slideOffset;
			mContent.setTranslationX(moveXPos);
		}
	}

	/**
	 * Opening the right panel only unlocks it (done in the listener); the keyboard hide and
	 * navigator callbacks are for the left drawer.
	 */
	protected void onDrawerOpened(View drawerView) {
		if(!drawerView.equals(mRightPanel)) {
			DeviceUtil.hideSoftKeyboard(mActivity);
			mActionBarMgr.onNavigatorOpened();
			mFragmentBinder.onNavigatorOpened();
		}
	}

	/**
	 * Runs for either drawer, so closing the right panel also sends onNavigatorClosed.
	 */
	protected void onDrawerClosed(View drawerView) {
		DeviceUtil.hideSoftKeyboard(mActivity);
		mActionBarMgr.onNavigatorClosed();
		mFragmentBinder.onNavigatorClosed();
	}


	/**
	 * Registers the fragment under its tag and sets this controller as the listener that fits its
	 * type; tags not listed here are only bound.
	 */
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		mFragmentBinder.bindFragment(tag, fragment);


		if (tag.equals(FmtHomeNavigator.TAG)) {
			((FmtHomeNavigator) fragment).setFmtHomeNavigatorListener(this);
		}
		else if (tag.equals(FmtHomeNavigatorMini.TAG)) {
			((FmtHomeNavigatorMini) fragment).setFmtHomeNavigatorMiniListener(this);
		}
		else if (tag.equals(FmtHomeFileBrowser.TAG))
			((FmtHomeFileBrowser) fragment).setFileUiListenerListener(this);
		else if (tag.equals(FmtHomeFolderChooser.TAG))
			((FmtHomeFolderChooser) fragment).setFmtHomeFolderChooserListener(this);
		else if (tag.equals(FmtFileInfo.TAG))
			((FmtFileInfo) fragment).setFmtFileInfoListener(this);

		return this;
	}

	/**
	 * When the folder chooser goes away and a file-info item was saved for return, file info opens
	 * again for it and the saved item is cleared.
	 */
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment(tag, fragment);

		if(tag.equals(FmtHomeFolderChooser.TAG) && mStatus.getReturnToFileInfoItem() != null)
		{
			openFileInfo(mStatus.getReturnToFileInfoItem());
			mStatus.setReturnToFileInfoItem(null);
		}
	}

	@Override
	public UIHomeStatus getUIStatus() {
		return mStatus;
	}

	@Override
	public boolean isNavigationShow() {
		return isDrawerOpened();
	}

	@Override
	public boolean isRightPanelShow() {
		return isRightDrawerOpened();
	}

	/**
	 * Reports false when no browser is bound.
	 */
	@Override
	public boolean isActionMode() {
		return (getFileBrowser() != null ) ? getFileBrowser().isActionMode() : false;
	}

	@Override
	public void onActionModeAttached() {
		mActionBarMgr.onActionModeAttached();
	}

	@Override
	public void onActionModeDetached() {
		mActionBarMgr.onActionModeDetached();
	}

	@Override
	public void refreshCurrentStorage(boolean bServerAsk) {
		if(mStatus == null )
			return;
		
		if (mStatus.getStorageType().equals(EStorageType.Unknown)) {
			return;
		}

		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		if (drive == null){
			Log.w("HC_LOG", "[UIHomeController] refresh storage fail, current storage is " + mStatus.getStorageType());
			return;
		}
		
		int ret;

		ArrayList<FmFileItem> currentPath = getUIStatus().getStorageStack();
		
		if(bServerAsk == false && drive.isFileDataLoaded())
		{
			if (currentPath.isEmpty()) {
				ret = drive.requestFileList(null);
			} 
			else {
				ret = drive.requestFileList(currentPath.get(currentPath.size() - 1));
			}
		}
		else
		{
			ret = drive.requestRefresh( mActivity );
		}
		
		// 0 means the list is ready now; after a server refresh the browser also asks for its ad.
		if (ret == 0) {
			ArrayList<FmFileItem> fileItems = drive.getFileList();
			sendFileList(drive, fileItems);
			
			if(bServerAsk)
				getFileBrowser().requestAd();
		} else if (ret == 3) {
			
			if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext()))
			{

				drive.requestFileList(null);
				ArrayList<FmFileItem> fileItems = drive.getFileList();		
				sendFileList(drive, fileItems);
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();

				return;
			}
		
			// Online, a drive with no data yet shows the loading view; a drive with data only asks
			// for the ad.
			if(getFileBrowser() != null && !drive.isFileDataLoaded())
			{
				getFileBrowser().showLoading();
			}
			else if (getFileBrowser() != null && drive.isFileDataLoaded())
					getFileBrowser().requestAd();
		} else {
			// Any other code goes to errorResult, which may fall back to the SD card.
			errorResult(ret);
		}
	}

	private void checkNewNoticeInEachBlog()
	{
		new PoRssNewNotice(mActivity, this);
	}
	/**
	 * Keeps the full and mini navigators' selection in step with the new storage.
	 */
	@Override
	public void onCurrentStorageChanged(UIHomeStatus status) {
		if (getNavigator() != null) {
			getNavigator().updateStorageSelectState();
		}
		if (getNavigatorMini() != null) {
			getNavigatorMini().updateSelectState();
		}
	}	
	
	@Override
	public void onClickStorage(EStorageType storage, Account account, boolean bNewAccount) {
		PermissionInfo info = new PermissionInfo();
		info.what = 2;
		info.storageType = storage;
		info.obj1 = account;
		info.bArg1= bNewAccount;
		info.bUseCustomDlg = false;
		// A false result stops here; onPermissionResultSuccess calls this method again once access
		// is granted.
		if(!checkPermission(info, storage))
			return;
		
		
		// Cloud switches are refused while the browser is still loading.
		if (storage.isCloudDriveType() && getFileBrowser() != null && getFileBrowser().isLoading() == true) {
			Toast.makeText(mActivity, mActivity.getString(R.string.string_progress_pleasewait), Toast.LENGTH_SHORT).show();
			return;
		}

		recordStoragePageEvent(storage, bNewAccount);
		
		// The login check runs before the account is set on the storage; a failed check leaves the
		// browser unchanged, and OnLoginNotify opens the storage once login is reported.
		boolean bNeedLogin = false;
		if (storage.isCloudDriveType()) {
			bNeedLogin = !mCloudLoginManager.checkAccount(storage.toString(), account, bNewAccount);
			storage.setCloudAccount(account);
		}

		// New accounts are not saved as last accessed here; OnLoginNotify does that after login.
		if (!bNewAccount) {
			EStorageType.setLastAccessStorage(storage);
		}
		
		// On the versions checkEnableVersion accepts for M, USB goes through the system file
		// picker, with a one-time guide first; the status storage type is not changed here.
		if (storage.equals(EStorageType.USB) && DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M)){
			
			if( PreferencesUtil.getAppPreferencesBool(mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", false ) ){
				doSAF();
			} else {
				showOTGGuideDialog();
			}
			return;
		}
		else {
			// The status type is set before loadDrive, so loadDrive initializes the new storage's
			// drive.
			if (!bNeedLogin) {
				mStatus.setStorageType(storage);
				loadDrive(storage);
				openFileBrowser(bNeedLogin);
				mActionBarMgr.updateFolderPath();
			}
		}
	}

	/**
	 * Uses the same lazily created scanner as the 11000 result branch.
	 */
	private void doSAF() {
		if (mUSBStorageScanner == null) {
			mUSBStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
		}
		mUSBStorageScanner.startSAF(mActivity);
	}

	private void recordStoragePageEvent(EStorageType storage, boolean bNewAccount) {
        // no page event is recorded for any storage type
        switch (storage) {
            default:
                break;
        }
    }
	
	/**
	 * Initializes the drive of the status's current storage type, read before the type is set to
	 * storage; callers that want the new storage's drive set the type first. Both drawers close
	 * and the storage stack is cleared.
	 */
	private void loadDrive(EStorageType storage) {
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
		drive.requestInitPath();
		drive.updateOperatorStatus();
		
		closeDrawer();
		closeRightDrawer();

		mStatus.setStorageType(storage);
		mStatus.clearStorageStack();
	}

	@Override
	public void onZipModeFinished() {
		mStatus.setStorageType(mStatus.getPreStorageType());
		
		closeDrawer();
		closeRightDrawer();
		openFileBrowser(false);
	}
	

	/**
	 * Opens a zip archive in preview mode on the Zip drive, inside the browser.
	 */
	private void executeZipPreview(String path) {
		PODrive drive = mHelper.getDrive(EStorageType.Zip);
		drive.requestInitPath();
		openZipFileBrowser();

		// The previous storage is saved only when not already in zip, so a zip opened from inside
		// a preview still returns to the storage outside it.
		if(mStatus.getStorageType() != EStorageType.Zip)
			mStatus.setPreStorageType(mStatus.getStorageType());
		
		mStatus.setStorageType(drive.getStorageType());

		closeDrawer();
		closeRightDrawer();

		int ret = drive.requestZipPreviewMode(path);
        // 18 means the preview loads in the background; sendFileList hides the progress when the
        // list arrives.
        if( ret == 18 ) {
            showLoadingProgress();
        }
	}


	@Override
	public void onSwipeRefresh() {
		refreshCurrentStorage(true);
	}

	@Override
	public void onClickSetting() {
		Intent intent = new Intent(mActivity, ActPOSetting.class);
		intent.putExtra("EXTRA_ENABLE_NOTIFY", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivityForResult(intent, 1000);
	}

	@Override
	public void onClickSortType(ESortType type) {
		if (mStatus.getSortType().equals(type))
			return;

		mStatus.setSortType(type);

		refreshCurrentStorage(false);

	}

	@Override
	public void onClickFolder(FmFileItem selectedItem) {
		onClickFileItem(selectedItem);
	}

	/**
	 * Runs a search result on its drive: 0 shows the list, 3 shows loading, 20 starts a download
	 * of that one item whose progress shows on 13, anything else goes to errorResult.
	 */
	public void onClickSearchItem(PODrive drive, FmFileItem fileItem) {

		int ret = drive.requestExcute(mActivity, fileItem);
		if (ret == 0) {
			ArrayList<FmFileItem> fileItems = drive.getFileList();
			sendFileList(drive, fileItems);
		} else if (ret == 3) {
			getFileBrowser().showLoading();
		} else if (ret == 20) {
			ArrayList<FmFileItem> targetList = new ArrayList<FmFileItem>();
			targetList.add(fileItem);
			int downLoadRet = drive.requestDownload(targetList, null);
			if (downLoadRet == 13) {
				showDownloadProgress(drive);
			}
		} else {
			errorResult(ret);
		}
	}
	
	
	@Override
	public void onClickSearch() {
		EStorageType type = getUIStatus().getStorageType();
		Intent intent = null;

		intent = new Intent(mActivity, ActFileSearch.class);
		intent.putExtra("kEY_STORAGE_TYPE", type.toString());

		mActivity.startActivityForResult(intent, 3000);
	}

	@Override
	public void onClickCommunication() {
	}


	@Override
	public void onClickAddCloud() {
		if(DeviceUtil.isExistMegaStudyApp(mActivity))
		{
			Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast) ,Toast.LENGTH_SHORT).show();
			return;
		}

		if(!DeviceUtil.isNetworkEnable(mActivity))
		{
			Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
			return;
		}
		showCloudDialog();
	}

	@Override
	public void onClickAdFreeBanner() {
		mActivity.startActivityForResult(new Intent(mActivity, ActPOAdFreePurchase.class), UIDefine.REQ_PO_ADFREE_PURCHASE);
	}

	@Override
	public void onClickPremium() {
	}

	@Override
	public void onClickAddCowork(ArrayList<FmFileItem> list, int type) {
	}
	
	private boolean checkStoragePermission(EStorageType type) {
		return true;
	}

	/**
	 * With checkStoragePermission returning true, this always goes on to the permission request.
	 */
	private boolean checkPermission(PermissionInfo info, EStorageType type)
	{
		if(!checkStoragePermission(type))
			return true;
		else
			return checkPermission(info);
	}

	/**
	 * Google Drive needs GET_ACCOUNTS; every other storage asks for WRITE_EXTERNAL_STORAGE.
	 */
	private boolean checkPermission(PermissionInfo info)
	{
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		if(info.storageType != null && info.storageType == EStorageType.GoogleDrive)
			permission = Manifest.permission.GET_ACCOUNTS;

		return PermissionManager.getInstance().requestPermission(info, mActivity, permission, this);
	}


	/**
	 * A BadTokenException, thrown when the activity window cannot take a dialog, is printed and
	 * the dialog is skipped.
	 */
	private void showSetPwDlg(String pw) {
		try {
			mDlgPwSet = new DlgPasswordSet(mActivity);
			mDlgPwSet.setPassword(pw);
			mDlgPwSet.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onClickZipExtract() {
		getUIStatus().setCmdType(EFileCommand.NONE);
		getUIStatus().clearSelectedFileList();
		getUIStatus().setCmdType(EFileCommand.ZIPEXTRACT);
		openFolderChooser(null, EFileCommand.ZIPEXTRACT);
	}

	@Override
	public void onClickNewDocument()
	{
		if (PoLinkServiceUtil.isInstalledPolarisOffice()) {
			PoLinkServiceUtil.launchPolarisOffice(mActivity);
		}
		else {
			DlgInstallPolarisOffice dlgInstallPO = new DlgInstallPolarisOffice(mActivity);
			dlgInstallPO.setOnClickInstallPO(v -> PoLinkServiceUtil.launchToPolarisOfficePlayStore(mActivity));
			dlgInstallPO.show();
		}
	}

	@Override
	public void onClickAddFolder() {
		showNewFolderDialog(mHelper.getDrive(mStatus.getStorageType()), mActivity.getString(R.string.newFolder));
	}

	/**
	 * A true result means the archive reloads in the background; sendFileList hides the progress.
	 */
	public void onZipEncodingChanged(int encodingType) {
		PODrive drive = mHelper.getDrive(EStorageType.Zip);
		boolean bNeedProgress = drive.changeZipEncodingType(encodingType);
		if(bNeedProgress)
			showLoadingProgress();
	}

	@Override
	public void onClickAdOptionSetting() {
		Intent intent = new Intent(mActivity, ActPOSettingADOption.class);
		mActivity.startActivity(intent);	
	}
	
	@Override
	public void onClickHomeScreen() {}

	@Override
	public void onClickHome() {
		onBackPressed();
	}

	/**
	 * Handles drive messages by ID; IDs not listed go to the inherited handler.
	 */
	public void sendDriveMsg(PODrive drive, int msgID, Object obj) {
		// 1002 for the storage on screen sends the user back to the SD card root, with a new
		// browser if one was bound; the switch below still runs for it.
		if(drive.getStorageType().equals(getUIStatus().getStorageType()) && msgID == 1002) {
			mStatus.setStorageType(EStorageType.SDCard);
			mStatus.clearStorageStack();
			
			if(getFileBrowser() != null)
				openFileBrowser(false);
		}
		
		switch (msgID) {
		// The log names 1005 MSG_SHARE_CANCELED: with file info bound the drawers just close,
		// otherwise an error dialog shows and progress stops.
		case 1005:
		{
			Log.i("HC_LOG", "sendDriveMsg : MSG_SHARE_CANCELED");
			if(getFileInfo() != null) {
				closeDrawer();
				closeRightDrawer();
			} else {
				DlgFactory.createDefaultDialog(
						mActivity,
						mActivity.getString(R.string.noAuthority),
						0,
						mActivity.getString(R.string.failCancelShareOrDeletedDoc),
						mActivity.getString(android.R.string.ok),
						null,
						null,
						false,
						null).show();
				hideProgress();
			}
			break;
		}
		// The log names 1006 MSG_FILE_NOT_EXIST; it shows the same error dialog as 1005 without
		// touching progress.
		case 1006:
		{
			Log.i("HC_LOG", "sendDriveMsg : MSG_FILE_NOT_EXIST");
			DlgFactory.createDefaultDialog(
					mActivity,
					mActivity.getString(R.string.noAuthority),
					0,
					mActivity.getString(R.string.failCancelShareOrDeletedDoc),
					mActivity.getString(android.R.string.ok),
					null,
					null,
					false,
					null).show();
			break;
		}
		// 1007 toasts the wrong-password message and closes the extract progress.
		case 1007 :
			String strErrMsg = mActivity.getString(R.string.bc_err_different_password);
			Toast.makeText(mActivity, strErrMsg, Toast.LENGTH_SHORT).show();
			if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
				mExtractProgressDialog.dismiss();
			}
			break;
		// 1008 carries an FmFileItem, which is opened in zip preview.
		case 1008:
			FmFileItem fileItem = (FmFileItem) obj;
			executeZipPreview(fileItem.getAbsolutePath());
			break;
		
		case 1009 :
			if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
				mExtractProgressDialog.dismiss();
			}
			hideProgress();     // the extract-all's progress of the folder chooser
			break;
			
		// 1010 stops progress and asks for the archive password.
		case 1010 :
			hideProgress();
			showPasswordDialog();
			break;
		case 1012:
		{
			// A cloud document fetched to open (the drive's download success) opens on its screen,
			// as a local file does.
			hideProgress();
			FmFileItem downloaded = (FmFileItem) obj;
			new FmFileExecutor.Builder(mActivity, downloaded.getAbsolutePath(), downloaded.m_nExtType)
					.setOpenCategoryType(FmStorageType.WEBSTORAGE)
					.setServiceName(FmWebStorageAccount.getWebStorageNameByServiceType(FmWebStorageAccount.m_nCurrentServiceType))
					.setAccountID(FmWebStorageAccount.m_strCurrentID)
					.setRealPath(downloaded.getAbsolutePath())
					.create().excute();
			break;
		}
		// 1022 shows an error and leaves zip mode for the previous storage.
		case 1022:
		{
			if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
				mExtractProgressDialog.dismiss();
			}
			Toast.makeText(mActivity, mActivity.getString(R.string.string_common_msg_dialog_message_error), Toast.LENGTH_SHORT).show();
			onZipModeFinished();
			break;
		}
		// 1011 closes the extract progress and toasts the unsupported-encryption message.
		case 1011:
		{
			if (mExtractProgressDialog != null && mExtractProgressDialog.isShowing()) {
				mExtractProgressDialog.dismiss();
			}
			Toast.makeText(mActivity, mActivity.getString(R.string.string_errmsg_unsupported_encryption), Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			super.sendDriveMsg(drive, msgID, obj);
		}
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> files) {
		if(drive.getStorageType().equals(getUIStatus().getStorageType()))
		{
			updateFileInfoData(files);
			
			if(getFileBrowser() != null){
				
				HeaderSection[] headerSections = FileUtil.getHeaderSections(files, getUIStatus().getStorageType(), true);
				getFileBrowser().updateFileList(files, headerSections);
				hideProgress();     // a zip preview or charset change ends with its list
				updateToolbar();
				mActionBarMgr.updateFolderPath();
			}
	
			// The folder chooser is refreshed only when its target stack is not empty.
			if(getFolderChooser() != null && mStatus.getTargetStorageStack().size() > 0)
			{
				PODrive targetDrive = mHelper.getDrive(getUIStatus().getTargetStorageType());
				if(targetDrive == null)
					return;
				
				if(targetDrive.requestExcute(mActivity, mStatus.getTargetStorageStack().get(mStatus.getTargetStorageStack().size() - 1)) == 0)
				{					
					files = targetDrive.getFileList();
					FileUtil.getHeaderSections(files, getUIStatus().getTargetStorageType(), true);
					getFolderChooser().updateFileList(files, targetDrive.getCurrentPath());
				}
			}
		}
	}

	@Override
	public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> result) {
		if(mActionBarMgr != null)
			mActionBarMgr.onWebSearchResult(result);
	}

	@Override
	public void onChooserFolderCreated(String path) {
		PODrive drive = mHelper.getDrive(getUIStatus().getStorageType());
				
		if((getUIStatus().getCmdType().equals(EFileCommand.MOVE) || getUIStatus().getCmdType().equals(EFileCommand.COPY)) && drive.getCurrentPath().equals(path))
			refreshCurrentStorage(false);
	}	
	
	@Override
	public boolean OnLoginNotify(String whichCloud, int type, String account) {
		if (getNavigator() != null) {
			getNavigator().updateStorageList();
			if(getNavigatorMini() != null){
				getNavigatorMini().updateUI();
			}
			
			EStorageType storage = null;
			if (whichCloud.equals("Dropbox"))
				storage = EStorageType.DropBox;
			else if (whichCloud.equals("Box"))
				storage = EStorageType.Box;
			else if (whichCloud.equals("OneDrive"))
			{
				storage = EStorageType.OneDrive;
			}
            else if (whichCloud.equals("ucloud"))
                storage = EStorageType.ucloud;
			else if (whichCloud.equals("WebDAV"))
				storage = EStorageType.WebDAV;
			else if (whichCloud.equals("SugarSync")) {
				storage = EStorageType.SugarSync;
			}
			else if (whichCloud.equals("\u767e\u5ea6\u4e91\u76d8"))
			{
				storage = EStorageType.Frontia;
			}
			else if (whichCloud.equals("\u5fae\u76d8"))
			{
				storage = EStorageType.Vdisk;
			}
			else if (whichCloud.equals("Amazon Drive"))
			{
				storage = EStorageType.AmazonCloud;
			}
			
			if (storage != null) {
				Account cloudAccount = new Account(type, account, null);
				// A failed account check returns at once, before the interstitial step.
				if(mCloudLoginManager.checkAccount(whichCloud, cloudAccount, false) == false)
					return false;
				
				if (whichCloud.equals("Dropbox")) {
					storage = EStorageType.DropBox;
				} else if (whichCloud.equals("Box")) {
					storage = EStorageType.Box;
                } else if (whichCloud.equals("ucloud")) {
                    storage = EStorageType.ucloud;
				} else if (whichCloud.equals("OneDrive")){
					storage = EStorageType.OneDrive;
				} else if (whichCloud.equals("WebDAV")) {
					storage = EStorageType.WebDAV;
				} else if (whichCloud.equals("SugarSync")) {
					storage = EStorageType.SugarSync;
				} else if (whichCloud.equals("\u767e\u5ea6\u4e91\u76d8")) {
					storage = EStorageType.Frontia;
				} else if (whichCloud.equals("\u5fae\u76d8")) {
					storage = EStorageType.Vdisk;
				} else if (whichCloud.equals("Amazon Drive")) {
					storage = EStorageType.AmazonCloud;
					PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", IPOCardData.CardViewType.AMAZONCLOUD_GUIDE.toString(), true);
				}
				
				// The account is put on the storage before loadDrive, which initializes the
				// status's current drive, and the storage becomes last accessed.
				if (storage != null) {
					storage.setCloudAccount(cloudAccount);
					loadDrive(storage);
					
					recordCloudStorageLoginEvent(storage);
					EStorageType.setLastAccessStorage(storage);
				}
				
				openFileBrowser(false);
                getNavigator().updateStorageSelectState();
			}
		}
		// An interstitial shows after any login when the loader has one ready.
		if (mInterstitialAdLoader.isAvailableAdShow()) {
			mInterstitialAdLoader.showAd();
		}
		return false;
	}
	
	@Override
	public boolean OnGoogleLoginNotify(String account)
	{
		if (getNavigator() != null) {
			getNavigator().updateStorageList();
			if(getNavigatorMini() != null)
				getNavigatorMini().updateUI();
			
			WebStorageAPI WsAPI =  WebStorageAPI.getInstance();
			ArrayList<String> storageList = WsAPI.WSNameList;
			
			int type = -1;
			int size = storageList.size();
			for( int i=0 ; i<size ; ++i )
			{
				String loginId = storageList.get( i );
				if( loginId.equals( "Google Drive" ) )
				{
					type = i;
					break;
				}
			}
			
			if( type < 0 )
				return false;
				
			Account cloudAccount = new Account(type, account, null);

			if(mCloudLoginManager.checkAccount("Google Drive", cloudAccount, false) == false)
				return false;

			EStorageType.GoogleDrive.setCloudAccount(cloudAccount);

			// The switch is delayed one second; inside, the status type is set before loadDrive so
			// the new drive is initialized.
			final int UI_DELAY_MILLIS = 1000;
		        new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                	mStatus.setStorageType(EStorageType.GoogleDrive);
                	loadDrive(EStorageType.GoogleDrive);
                    openFileBrowser(false);

                    if (getNavigator() != null) {
                        getNavigator().updateStorageSelectState();
                    }
                }
              }, UI_DELAY_MILLIS);
				
			recordCloudStorageLoginEvent(EStorageType.GoogleDrive);
		}		
		return false;
	}
	
	@Override
	public void onLoginFail() {
		loadDrive(EStorageType.getLastAccessStorage());
        try {
            openFileBrowser(false);
        }catch (Exception e){
            ActNHome activity = (ActNHome)CommonContext.getLifecycleListener().getCurrentActivity();
            activity.onWebDavLoginFail();
        }
	}
	
	@Override
	protected void errorResult(int ret) {
		super.errorResult(ret);

		switch (ret) {
		case -42:
		case 2:
			loadDrive(EStorageType.SDCard);
			openFileBrowser(false);
			break;
		case 12:
			if (getFileBrowser() != null)
				getFileBrowser().hideLoading();
			break;
		}
	}

	/**
	 * Built once with title and message and reused on later calls.
	 */
	private void showZipExtractProgress() {
		if (mExtractProgressDialog == null) {

			mExtractProgressDialog = new AppCompatProgressDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
			mExtractProgressDialog.setTitle(mActivity.getText(R.string.string_progress_app_name_version));
			mExtractProgressDialog.setMessage(mActivity.getText(R.string.string_filemanager_context_extract_with_filename));
		}

		mExtractProgressDialog.show();
	}
	
	@Override
	public void onSdCardStatusChanged(boolean insert) {
		if (insert) {
			if ((getUIStatus().getStorageType() == EStorageType.ExtSdcard) || getUIStatus().getStorageType() == EStorageType.USB) {
				onClickHomeScreen();				
				updateToolbar();
			}
		}
		
		new Handler().postDelayed(() -> {			
			if (getNavigator() != null) {
				getNavigator().updateStorageList();			
			}			
		}, 2000);
	}




	private void showReviewDialog() {

	}

	private static void onReviewDialogResult(UIHomeController controller, boolean which, boolean arg1, boolean arg2, int arg3) {
		controller.mIsReviewShowing = false;
		if(which)
		{
			controller.goWriteReview();
		}
	}

	@Override
	public void showQueuedDialogs() {
		if(isTutorialShow() || willTutorialShow()) {
			Log.d("HC_DIALOG", "showQueuedDialogs exit");
			Log.d("HC_DIALOG", "isTutorialShow = " + isTutorialShow());
			Log.d("HC_DIALOG", "isTutorialShow = " + willTutorialShow());
			return;
		}

		if(mHomeDialogQueue.size() < 1)
			return;


		// Each REVIEW entry opens the review dialog; other types are passed over.
		Iterator<UIHomeDialog> itr = mHomeDialogQueue.getCloneIterator();
		while(itr.hasNext())
		{
			UIHomeDialog queueObj = itr.next();
			switch(queueObj.mDialogType)
			{
			case REVIEW :
				showReviewDialog();
				break;			
			}
		}
	}

	@Override
	public Toolbar getToolbar() {
		return mToolbar;
	}

	@Override
	public void updateToolbar() {
		mActionBarMgr.updateActionBar();
	}


	/**
	 * Closes extract progress, then asks for the archive password and sends it to the drive of the
	 * current storage (the Zip drive during a preview); 18 means extraction runs in the
	 * background, so the extract progress shows again.
	 */
	private void showPasswordDialog() {

		if (mExtractProgressDialog != null) {
			mExtractProgressDialog.dismiss();
		}

		DlgFactory.createPasswordInputDialog(
				mActivity,
				mActivity.getResources().getString(R.string.bc_msg_input_password),
				mActivity.getResources().getString(R.string.confirm),
				mActivity.getResources().getString(R.string.cancel),
				(whichButton, isChecked, arg2) -> {
                if (whichButton) {
                    PODrive drive = mHelper.getDrive(mStatus.getStorageType());

                    int ret = drive.requestZipFileByPassword(arg2);

                    if( ret == 18 ) {
                        showZipExtractProgress();
                    }
                }
		}).show();
	}

	@Override
	protected void showLoading() {
		getFileBrowser().showLoading();
	}

	@Override
	protected void hideLoading() {
		getFileBrowser().hideLoading();
	}

	/**
	 * While a permission dialog shows, the guide is skipped and true is returned. Confirming
	 * stores KEY_SHOW_OTG, so later USB clicks go straight to doSAF.
	 */
	private boolean showOTGGuideDialog()
	{
		if(PermissionManager.getInstance().isShowing())
			return true;
		
		DlgFactory.createCustomDialog(
				mActivity,
				null,
				R.drawable.popup_ico_notice,
				mActivity.getString(R.string.otg_guide_popup_content),
				mActivity.getString(R.string.confirm),
				null,
				null,
				true,
				(whichButton, isChecked, arg2, arg3) -> {
            if( whichButton ) {
                PreferencesUtil.setAppPreferencesBool( mActivity, "PO_OTG_PREF", "KEY_SHOW_OTG", true );
                doSAF();
            }
		}).show();
		
		return false;
	}

	/**
	 * Opens the add-cloud list; the picked row is mapped to a storage type and opened as a new
	 * account unless a saved account already uses that service.
	 */
	private void showCloudDialog() {
		DlgFactory.createAddCloudDialog(mActivity, (which, isChecked, arg2, position) -> {
			if (!DeviceUtil.isNetworkEnable(UIHomeController.this.mActivity)) {
				Toast.makeText(UIHomeController.this.mActivity, UIHomeController
						.this.mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
				return;
			}

			// The row index reads WSCloudType, whose value is used as an EStorageType ordinal: if
			// row 2 holds 5, the storage is EStorageType.values()[5].
			int eStorageRealType = WebStorageAPI.getInstance().WSCloudType.get(position).intValue();
            EStorageType storageType = EStorageType.values()[eStorageRealType];
			if (storageType == EStorageType.Unknown) {
				Log.w("", "Unknown StorageType, see position : " + position);
			}else {
				// Each saved account's service type is compared with the picked storage; one match
				// blocks the add with an overlap toast.
				boolean isExists = false;
				List<Account> accounts = loadAccount();
				for (Account account : accounts) {
					if ((account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageType == EStorageType.DropBox) || (account.getType() == WSDefine.ServiceType.WS_BOXNET && storageType == EStorageType.Box) ||
                        (account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageType == EStorageType.ucloud) ||
					    (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageType == EStorageType.OneDrive) ||
							(account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageType == EStorageType.SugarSync) || (account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageType == EStorageType.Frontia) || (account.getType() == WSDefine.ServiceType.WS_VDISK && storageType == EStorageType.Vdisk)
							|| (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageType == EStorageType.AmazonCloud)
							) {
						isExists = true;
					}
				}

				if (!isExists) {
					onClickStorage(storageType, null, true);
				}else {
					Toast.makeText(UIHomeController.this.mActivity, UIHomeController.this.mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
				}
			}
		}).show();
	}

	/**
	 * Regenerates the saved accounts before reading them, so the duplicate check uses current
	 * data.
	 */
	private List<Account> loadAccount() {
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
	}

	/**
	 * Targets the store app's URL handler with the market URL; if that activity cannot be found, a
	 * plain intent with only the URL is started instead.
	 */
	private void goWriteReview() 
	{
		String sUrl = PoLinkServiceUtil.getMarketUrl(mActivity.getApplicationContext());
		
        Intent marketLaunch = mActivity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
        marketLaunch.setComponent(new ComponentName("com.android.vending","com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
        marketLaunch.setData(Uri.parse(sUrl));
        try {
            mActivity.startActivity(marketLaunch);
        } catch (ActivityNotFoundException anfe) {
            final Intent intent = new Intent();
            intent.setData(Uri.parse(sUrl));
            mActivity.startActivity(intent);
        }
	}
	
	private void startACDRegist()
	{
		Intent acdRegistIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
		mActivity.startActivity(acdRegistIntent);
	}

	/**
	 * Forwards the system result to PermissionManager, which reports back through
	 * onPermissionsResult.
	 */
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
	}
	
	@Override
	public void onPermissionsResult(PermissionInfo info)
	{
		
        if( info.what == 0 ) {
            if( info.result == 1 ) {
                onPermissionResultFail(info);
            }
        }
        else {
            if( info.result == 0 ) onPermissionResultSuccess(info);
            else if( info.result == 1 ) onPermissionResultFail(info);
        }
	}
	
	/**
	 * Hides the permission snackbar, and for what = 2 replays the storage click that was waiting
	 * for access.
	 */
	private void onPermissionResultSuccess(PermissionInfo info)
	{
		hidePermissionSnackBar();
		
		if(info.what == 2) {
			onClickStorage(info.storageType, (Account) info.obj1, info.bArg1);
		}
	}

	/**
	 * A refused start-up request (what 3) falls back to the SD card; a refused storage click (what
	 * 2) may toast.
	 */
	private void onPermissionResultFail(PermissionInfo info)
	{
		if( info.what == 3)
			onClickStorage(EStorageType.SDCard, null, false);
		else if( info.what == 2 ) {
			showStoragePermissionFailToast(info);
		}
	}
	
	/**
	 * Only Google Drive gets a toast; other types and a null type show nothing.
	 */
	private void showStoragePermissionFailToast(PermissionInfo info)
	{
		EStorageType storageType = info.storageType;
		if(storageType == null)
			return;
		
		if(storageType == EStorageType.GoogleDrive)
			Toast.makeText( mActivity, R.string.permission_request_acounts_cacel_toast, Toast.LENGTH_LONG ).show();
	}
	
	private void hidePermissionSnackBar()
	{
		if(getFileBrowser() != null)
			getFileBrowser().hideSnackBar();
	}
	
	@Override
	public void onDontRedmand(PermissionInfo info, int type)
	{
	}
	
	@Override
	public void onShowSettingMenu(PermissionInfo info)
	{
		Toast.makeText( mActivity, R.string.permission_reauest_storage_toast, Toast.LENGTH_LONG ).show();
	}
	
	@Override
	public void onPermissionDlgShow(PermissionInfo info, int type)
	{
		
	}
	
	@Override
	public void onPermissionDlgHide(PermissionInfo info, int type, boolean redemand)
	{
	}
	
	@Override
	public String getPermissionCustomDlgStr(PermissionInfo info, boolean redemand)
	{		
		int stringRes;
		EStorageType storageType = info.storageType;
		
		if( storageType != null && storageType == EStorageType.GoogleDrive )
			stringRes = R.string.permission_request_acounts_redemand;
		else
		{
			if(redemand)
				stringRes = (info.what == 0) ? R.string.permission_request_storage_redemand : R.string.permission_request_storage_action_redemand;
			else
				stringRes = R.string.permission_request_storage;
		}
		
		return mActivity.getString(stringRes);
	}
	
	/**
	 * Asks again through the system dialog when the manager still allows it (what = 4), otherwise
	 * opens the app's settings menu.
	 */
	public void clickPermissionSnackBar()
	{
		boolean isAndroidDlgUIEnable = PermissionManager.getInstance().enableStorageSystemDlg(mActivity);
		if(isAndroidDlgUIEnable)
		{
			PermissionInfo info = new PermissionInfo();
			info.what = 4;
			info.bUseCustomDlg = false;
			checkPermission(info);
		}
		else
		{
			PermissionManager.getInstance().showSettingMenu();
		}
	}
	
	/**
	 * A cloud target's account is set on the login manager before the inherited chooser navigation
	 * runs.
	 */
	public void onClickFolderChooserItem(FmFileItem folderInfo)
	{
		EStorageType storageType = getUIStatus().getTargetStorageType();
		if( storageType.isCloudDriveType() ) 
		{
        	mCloudLoginManager.setCloudAccount(storageType.getCloudAccount());
        }
		
		super.onClickFolderChooserItem( folderInfo );
	}
	/**
	 * Returning to the foreground may show an interstitial.
	 */
	public void onBecameForeground(Activity activity) {
		showBackForeShowInterstitial();
	}

	/**
	 * Shows ad loading only when the editor is not running, the screen is resumed, the app is not
	 * asleep, an ad is ready and the interstitial group's design is RELAUNCH_EXPOSE.
	 */
	private void showBackForeShowInterstitial() {
		boolean isPOEditorRunning = CommonContext.isEditViewerRunning();
		PoAdvertisementGroupInfo adGroup = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
		// A missing group or design counts as not RELAUNCH_EXPOSE.
		boolean isRelaunchExpose = ((adGroup == null || adGroup.typeDesign == null) ? false : adGroup.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE.toString()));
		if ( !isPOEditorRunning && mInterstitialAdLoader != null && getUIStatus().IsResumed() && !CommonContext.getLifecycleListener().isAppSleeping && mInterstitialAdLoader.isAvailableAdShow() && isRelaunchExpose) {
			showADLoading(true);
		}
	}

	@Override
	public void onBecameBackground(Activity activity) {

	}

	/**
	 * The progress is built once, so bPauseVideo from the first call is kept for every later call.
	 */
	private void showADLoading(boolean bPauseVideo)
	{
		if(mInterProgress == null)
			mInterProgress = new InterstitialProgress(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity), mActivity.getString(R.string.string_ad_showing), this, bPauseVideo);
		mInterProgress.showADLoading();
	}
	
	/**
	 * The interstitial shows only while resumed; a call while paused is dropped.
	 */
	public void doneADLoading()
	{
		if (getUIStatus().IsResumed()) {
			mInterstitialAdLoader.showAd();
		}
	}

    @Override
    public void refreshListAdapter() {
        FmtHomeFileBrowser fileBrowser = getFileBrowser();
        if( fileBrowser != null ) {
            fileBrowser.refreshFileAdapter();
        }
    }

    @Override
	protected void updateListItemAtIndex(int position) {
		if (getFileBrowser() != null) {
			getFileBrowser().updateListItemAtIndex(position);
		}
	}

	private void recordCloudStorageLoginEvent(EStorageType storage) {
	}

	@Override
	public void OnPoRssNoticeResult(boolean isNewNotice) {
	}

	/**
	 * Returns false, so showQueuedDialogs waits only on isTutorialShow.
	 */
	public boolean willTutorialShow() {
		return false;
	}

}
