/*
 * Gives every document screen a shared life cycle and shared state. In onCreate it caches the
 * start orientation and locale, makes itself the current editor in CommonContext, prepares the
 * ads, checks permissions and starts listening for storage changes; onResume claims the editor
 * slot again and onDestroy gives it back. Configuration changes are compared against the cached
 * values, and only real changes reach the overridable onChangeOrientation and onChangeLocale
 * hooks. Save state (mSaveMode, m_eSavingType and a service executor built on first use) is kept
 * here for subclasses, and most document and save methods are empty defaults for them to override.
 */
package com.privenex.office.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.UxSdCardListener;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.screenlock.UiScreenLockManager;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.util.Locale;

/**
 * Base of every document screen: the opened file and its type, where it was opened from and where
 * a save goes (the service data), the save state, toasts, the editor banner, full and normal mode,
 * the rotation-lock button, and the orientation, locale and storage-permission changes it hands to
 * its subclasses. While it lives it is the application's current editor (CommonContext).
 */
public abstract class UxOfficeBaseActivity extends AccessoryActivity implements PoDocInfoInterface, PoServiceInterface,
		UxSdCardHandler, RibbonProvider.OnRibbonContentShowHideChangeListener
{
	/** What to do once the running save finishes. */
	public enum SAVETYPE
	{
		/**
		 * None means no follow-up after the save; setSavethenUpload is the only shown code that
		 * changes m_eSavingType, turning SavingThenClose into SavingUploadAndClose and any other
		 * value into SavingThenUpload.
		 */
		None,
		SavingThenClose,
		SavingThenEmail,
		SavingThenSend,
		SavingThenUpload,
		SavingUploadAndClose,
		SavingThenPrint,
		SavingThenChangePrintPage,
		ExportPDFThenPrint
	}

	/**
	 * Null until a subclass sets it; the download-folder check, the storage-removal check and the
	 * storage-type choice all read it, and each handles null.
	 */
	protected String m_strFilePath = null;
	protected String m_strCurrentPath = null;
	protected int m_nDocType = 0;
	protected int m_nDocExtensionType = 0;
	protected long m_nUpdateTime = 0;
	/**
	 * onCreate overwrites this from the current configuration, so the first onConfigurationChanged
	 * compares against the real start orientation.
	 */
	protected int m_nOrientation = Configuration.ORIENTATION_UNDEFINED;
	protected Locale m_oLocaleType = null;
	protected Menu m_oMenu = null;
	/**
	 * Kept so the next toast can cancel the one still showing instead of queueing behind it.
	 */
	protected Toast m_oToast = null;
	protected Toolbar mToolbar = null;
	protected RibbonProvider mRibbonProvider = null;
	protected SpellChecker mSpellChecker = null;
	protected UiScreenLockManager mScreenLockManager = null;
	protected SAVETYPE m_eSavingType = SAVETYPE.None;

	public String mEngineSavePath = null;
	protected String mServiceName = "";
	protected String mAccountID = "";
	protected String mRealPath = "";

	protected boolean m_bExcuteByOtherApp = false;
	protected boolean m_bFinishCalled = false;
	public boolean misBannerShowing = false;
	protected boolean misFullMode = false;
	protected boolean misNeedShowInterAd = false;
	protected boolean misKeepStatusBarColor = false;
	protected boolean mBannerWillbeShown = false;
	protected boolean mDrawingToolbarWillbeHide = false;

	private int mSaveMode = 0;
	/**
	 * Built on the first getServiceInterface call; after that its storage type and account stay
	 * fixed even if the path, m_bExcuteByOtherApp or mAccountID change later.
	 */
	private PoServiceExecutor mServiceExecutor = null;
	private boolean mIsActionMode = false;
	private UxSdCardListener mSdCardListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Read before super.onCreate, so the caches hold the configuration the screen started in.
		Configuration config = getResources().getConfiguration();
		m_nOrientation = config.orientation;
		m_oLocaleType = config.locale;
		mScreenLockManager = new UiScreenLockManager(this);
		// Registered before super.onCreate, so anything that reads CommonContext during the
		// superclass's creation already finds this screen.
		CommonContext.setEditViewer(this);

		super.onCreate(savedInstanceState);

		PoEditorAd.createADCloseDlg(this);
		PoEditorAd.loadInterstitialAd(this, false);
		PermissionHelper.checkPermission(this);
		// This screen is passed as the handler, so storage changes arrive in
		// onSdCardStatusChanged; onDestroy unregisters the listener.
		mSdCardListener = new UxSdCardListener(this, this);
		mSdCardListener.registerListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Claimed again on every resume, because another document screen created in the meantime
		// will have taken the slot.
		CommonContext.setEditViewer(this);
		PoEditorAd.setActivityPause(false);
		BannerManager.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		// Banner and ad are paused before super.onPause, the reverse of the order used in
		// onResume.
		BannerManager.getInstance().onPause();
		PoEditorAd.setActivityPause(true);
		super.onPause();
	}

	@Override
	public void finish()
	{
		// Set before super.finish, so the flag is already true for any code that runs while the
		// screen finishes.
		m_bFinishCalled = true;
		super.finish();
	}

	@Override
	protected void onDestroy()
	{
		// Cleared only if this screen still holds the slot; a newer screen that took it must not
		// lose it when this one is destroyed.
		if (CommonContext.getEditViewer() == this)
			CommonContext.setEditViewer(null);
		if (mSdCardListener != null)
			mSdCardListener.unRegisterListener();
		super.onDestroy();
	}

	/** The toolbar menu every document screen shows; the screens enable its items as they go. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.office_document, menu);
		// Print is handled by the editors alone; the PDF viewer has no print path.
		menu.findItem(R.id.menu_print).setVisible(this instanceof UxDocEditorBase);
		m_oMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The hook runs only on a real change: portrait to landscape calls
		// onChangeOrientation(ORIENTATION_LANDSCAPE), while a change to another setting such as
		// screen size does not.
		if (m_nOrientation != newConfig.orientation) {
			m_nOrientation = newConfig.orientation;
			onChangeOrientation(m_nOrientation);
		}

		// The first locale seen is only stored and does not count as a change, so onChangeLocale
		// is not called for it.
		if (m_oLocaleType == null) {
			m_oLocaleType = newConfig.locale;
		} else if (!m_oLocaleType.equals(newConfig.locale)) {
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}
		super.onConfigurationChanged(newConfig);
	}

	protected void onChangeOrientation(int orientation)
	{
		if (mScreenLockManager != null)
			mScreenLockManager.onChangeOrientation();
		// The banner only gets a boolean, so undefined and portrait both count as not landscape.
		BannerManager.getInstance().onChangeOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	protected void onChangeLocale()
	{
		// Rebuilding the menu runs onCreateOptionsMenu again, which inflates its titles from
		// resources in the new locale.
		invalidateOptionsMenu();
	}

	/** The storage permission the document needs: open the document once granted, else explain. */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PermissionHelper.REQ_STORAGE_PERMISSION)
			return;
		// Both array lengths bound the loop, and it stops at the first WRITE_EXTERNAL_STORAGE
		// entry; with empty arrays or no such entry, nothing happens.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
					resumeOpenDocument();
				else
					PermissionHelper.showPermissionDialog(this);
				return;
			}
		}
	}

	/** Removable storage went away: a document that was on it cannot stay open. */
	@Override
	public void onSdCardStatusChanged(boolean bMounted)
	{
		// Closes only when storage was unmounted and the file is really gone; a null path, or a
		// file that still exists elsewhere, keeps the screen open.
		if (!bMounted && m_strFilePath != null && !new File(m_strFilePath).exists()) {
			showToast(R.string.engine_document_storage_removed, Toast.LENGTH_LONG);
			finish();
		}
	}

	/** The ribbon's content panel opened or closed: the rotation-lock button moves with it. */
	@Override
	public void onRibbonContentShowHideChange(boolean visible)
	{
		if (mScreenLockManager != null)
			mScreenLockManager.onRibbonContentShowHideChange(visible);
	}

	public void onMenuVisibilityChanged(boolean isVisible)
	{
	}

	/** Opens the document that waited for the storage permission. */
	protected void resumeOpenDocument()
	{
	}

	// ------------------------------------------------------------------ document

	public int getDocType()
	{
		return m_nDocType;
	}

	public void setDocType(int docType)
	{
		m_nDocType = docType;
	}

	@Override
	public int getDocExtensionType()
	{
		return m_nDocExtensionType;
	}

	public String getFilePath()
	{
		return m_strFilePath;
	}

	public void setFilePath(String filePath)
	{
		m_strFilePath = filePath;
	}

	public String getCurrentPath()
	{
		return m_strCurrentPath;
	}

	public boolean isExcuteByOtherApp()
	{
		return m_bExcuteByOtherApp;
	}

	/** A document downloaded from the web into the temp download folder. */
	public boolean isExternalDownlaodDoc()
	{
		// A plain substring test, so the marker can appear in any part of the path.
		return m_strFilePath != null && m_strFilePath.contains("temp_downloadweb");
	}

	/** A local document has no account storage quota to exceed. */
	public boolean isUsageExceeded()
	{
		return false;
	}

	public boolean isViewMode()
	{
		return false;
	}

	public boolean isDocModified()
	{
		return false;
	}

	public long getDocSize()
	{
		return 0;
	}

	public int getReadPosition()
	{
		return 0;
	}

	public String getEditorId()
	{
		return null;
	}

	/** A result from the document's file service (rename, report...). */
	public void onServiceResult(int nResponseCode, Object... values)
	{
		CMLog.d("LC", "UxOfficeBaseActivity - onServiceResult() - nResponseCode : [" + nResponseCode + "]");
	}

	// ------------------------------------------------------------------ save

	/** 1 save, 2 save as, 5 PDF export, 7 copy in another format; 0 when no save runs. */
	public int getSaveMode()
	{
		return mSaveMode;
	}

	public void setSaveMode(int saveMode)
	{
		mSaveMode = saveMode;
	}

	public void requestSave()
	{
	}

	protected void showSaveDialog(UiFileSaveDialogFragment.SaveMode saveMode)
	{
	}

	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialog)
	{
	}

	/** Where the storage the document came from is, and where the next save goes. */
	public PoServiceExecutor getServiceInterface()
	{
		if (mServiceExecutor == null)
			mServiceExecutor = new PoServiceExecutor(new PoServiceStorageData(getOpenStorageType(), mAccountID));
		return mServiceExecutor;
	}

	public PoServiceExecutor getServiceData()
	{
		return getServiceInterface();
	}

	private PoServiceStorageType getOpenStorageType()
	{
		// Checked in this order: opened by another app, then a cloud type from the intent, then
		// SAF on SD, then USB, then local. An extra that converts to a non-cloud type falls
		// through to the path checks.
		if (m_bExcuteByOtherApp)
			return PoServiceStorageType.External;
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("key_sync_service_type")) {
			PoServiceStorageType cloud = CloudFileUtil.convertPoServiceStorageType(intent.getIntExtra("key_sync_service_type", -1));
			if (cloud != null && cloud.isCloudStorage())
				return cloud;
		}
		if (SafHelper.isNeedSafOnSd(m_strFilePath))
			return PoServiceStorageType.SDCard;
		if (SafHelper.isNeedSafOnUsb(m_strFilePath))
			return PoServiceStorageType.USB;
		return PoServiceStorageType.LocalStorage;
	}

	/** A save to the given folder uploads the saved file there afterwards; a pending close stays a close. */
	public void setSavethenUpload(String uploadPath)
	{
		getServiceData().setUploadPath(uploadPath);
		// A null folder is still passed on to the service data, but the saving type is left
		// unchanged.
		if (uploadPath != null)
			m_eSavingType = m_eSavingType == SAVETYPE.SavingThenClose ? SAVETYPE.SavingUploadAndClose : SAVETYPE.SavingThenUpload;
	}

	/** The engine cannot write through SAF: it saves to this temp file, which is then copied over. */
	public String getTempSavePathForSAF(String path)
	{
		// Only the file's full name is kept under "saf/", so files with the same name in different
		// folders get the same temp path.
		return PoLinkFileUtil.makeEngineSaveTempPath("saf/" + FmFileUtil.getFullName(path));
	}

	// ------------------------------------------------------------------ messages

	public void showToast(int resId, int duration)
	{
		showToast(getString(resId), duration);
	}

	public void showToast(String message, int duration)
	{
		if (m_oToast != null)
			m_oToast.cancel();
		m_oToast = Toast.makeText(this, message, duration);
		m_oToast.show();
	}

	public void showSavePathToast(String path)
	{
		// The saved path is inserted into the string_save_path message; the PDF export toast below
		// does the same with its own string.
		showToast(getString(R.string.string_save_path, path), Toast.LENGTH_SHORT);
	}

	public void showExportPathToast(String path)
	{
		showToast(getString(R.string.string_pdf_export_path, path), Toast.LENGTH_SHORT);
	}

	/** The name of a document from elsewhere cannot be saved under; a save needs a new name. */
	public void showNotAvailableFileNameDialog()
	{
		CoNotification.Error(this, R.string.string_errmsg_title_error, R.string.engine_file_name_not_available);
	}

	/** Names over 80 characters cannot be saved under. */
	public void showFileLimitSaveConfirm()
	{
		CoNotification.Error(this, R.string.string_errmsg_title_error, R.string.engine_file_name_too_long);
	}

	/** Shows the exit ad when there is one; it then closes the screen through closedAdDlg. */
	public boolean showEditorFinishAd()
	{
		return PoEditorAd.showADCloseDlg(this);
	}

	public void closedAdDlg()
	{
		finish();
	}

	// ------------------------------------------------------------------ action bar, banner, modes

	public void setCustomActionBar()
	{
		// getSupportActionBar is null when the theme gives no action bar; then nothing is set.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	@Override
	public void onActionModeStarted(ActionMode mode)
	{
		// Set before the superclass handles the event, so isActionMode is already true for any
		// code run from super.
		mIsActionMode = true;
		super.onActionModeStarted(mode);
	}

	@Override
	public void onActionModeFinished(ActionMode mode)
	{
		mIsActionMode = false;
		super.onActionModeFinished(mode);
	}

	public boolean isActionMode()
	{
		return mIsActionMode;
	}

	/** Samsung DeX: a desk UI mode at the default density. */
	public boolean isDexMode()
	{
		android.app.UiModeManager uiModeManager = (android.app.UiModeManager) getSystemService(UI_MODE_SERVICE);
		// The brand is compared exactly with lowercase "samsung", and all three conditions must
		// hold.
		return "samsung".equals(android.os.Build.BRAND) && uiModeManager != null
				&& uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK
				&& getResources().getDisplayMetrics().densityDpi == android.util.DisplayMetrics.DENSITY_DEFAULT;
	}

	public void showBanner()
	{
		BannerManager.getInstance().show();
	}

	public void hideBanner()
	{
		BannerManager.getInstance().hide();
	}

	public int getBannerHeight()
	{
		return BannerManager.getInstance().getBannerHeight();
	}

	/** Shows the banner again if it was showing before something hid it. */
	public void restoreBannerVisibility()
	{
		// Clearing the flag first means a second call does not show the banner again until
		// something sets misBannerShowing again.
		if (misBannerShowing) {
			misBannerShowing = false;
			showBanner();
		}
	}

	public void onFullMode()
	{
		// Full mode and normal mode each set the flag, then tell the banner, then tell the
		// rotation-lock button, so all three change in the same order.
		misFullMode = true;
		BannerManager.getInstance().onFullMode();
		if (mScreenLockManager != null)
			mScreenLockManager.onFullMode();
	}

	public void onNormalMode(boolean needAnimation)
	{
		misFullMode = false;
		BannerManager.getInstance().onNormalMode(needAnimation);
		if (mScreenLockManager != null)
			mScreenLockManager.onNormalMode();
	}
}
