/*
 * Opens a plain text file in the engine and edits it. onCreate sets the code page from the
 * preferences before the surface reports ready, and that ready call opens the document. After each
 * load, the status helper is refreshed and the preferred theme and font size go to the engine.
 * Saving runs through UiTextEditorSaveManager: on its thread, onStartSaveProcess posts the engine
 * save to the main thread and blocks on mSaveLatch. handleMessage releases the latch when the
 * engine's save result arrives, and the manager then calls the completion callbacks here.
 */
package com.privenex.office.texteditor;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxTextSelectionGestureDetector;
import com.privenex.office.gesture.UxTextViewerGestureDetector;
import com.privenex.office.texteditor.listener.UiTextEditorSaveListener;
import com.privenex.office.texteditor.manager.UiTextEditorPreference;
import com.privenex.office.texteditor.manager.UiTextEditorSaveManager;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.word.office.document.word.reader.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The text editor (.txt): the engine opens the file in the encoding chosen in the text editor
 * preferences (a code page; 0 lets the engine detect it) and shows it with the preferred font size
 * and theme. Saving goes through UiTextEditorSaveManager, which calls back here to have the
 * engine write the file.
 */
public class UxTextEditorActivity extends UxDocEditorBase implements UiTextEditorSaveListener
{
	private static final String LOG_CAT_TAG = "UxTextEditorActivity";

	/** The paper of each text theme, in UiTextBackgroundColorFragment's order. */
	private static final int[] THEME_PAPERS = { R.drawable.text_theme_color_1, R.drawable.text_theme_color_2,
			R.drawable.text_theme_color_3, R.drawable.text_theme_color_4, R.drawable.text_theme_color_5 };

	/**
	 * Stores the encoding row, font size and theme between sessions.
	 */
	private UiTextEditorPreference mPreference = null;
	private UiTextEditorSaveManager mSaveManager = null;
	/** The folder picked in the save dialog; a bare file name given later is put in it. */
	private String mSelectPath = null;
	/** Released by the engine's save result while the save manager's thread waits for it. */
	private volatile CountDownLatch mSaveLatch = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The doc type and preferences are set before super.onCreate. The isFinishing check after
		// super.onCreate skips the rest of setup when the base class is already closing the
		// activity.
		setDocType(8);
		mPreference = new UiTextEditorPreference(this);
		super.onCreate(savedInstanceState);
		if (isFinishing())
			return;

		// The engine opens the text in the preferred encoding.
		mCodePage = getEncoding();
		// mCodePage is set above, before this listener can fire, so the first open already uses
		// the preferred encoding.
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		mFindCallback = new UiWordFindCallback(this);

		m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
		m_oSurfaceView.setOnCreateContextMenuListener(this);
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});

		mSaveManager = new UiTextEditorSaveManager(this);
		mSaveManager.setListener(this, this, getServiceInterface());
		// The save manager is told whether the file is new, from the web, a zip temp file or a
		// restored file, because that decides how it saves.
		mSaveManager.setFileInfo(m_nFileOption == FILE_OPTION.OPTION_NEW_FILE, isWebFile(), isZipTempFile(), isRestoreFile(),
				m_bRestoreNewFile, m_strRestoreOriginalFilePath);
		mSaveManager.setOpenStorageType(getServiceInterface().getOpenServiceStorageType());
		setEvListener();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	@Override
	public void setEvListener()
	{
		// Only the viewer and editor callbacks are registered; the other four slots are null.
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, null, null, null, null);
	}

	@Override
	protected void initRibbonTabNavigationBarEvent()
	{
		// The navigation bar's third button starts find mode.
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}

	@Override
	public void setGestureDetector(final UxDocViewerBase.GestureStatus status)
	{
		switch (status) {
		case Viewer:
			m_oGestureDetector = new UxTextViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		case Editor:
			// Only the editor detector gets the caret handler, which it needs for text selection.
			m_oGestureDetector = new UxTextSelectionGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		default:
			// Other states use the base class's handling and return early, so the surface is not
			// given a detector a second time here.
			super.setGestureDetector(status);
			return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();
		// The helper is created once and reused when the document loads again, for example after
		// an encoding change.
		if (m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxTextCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
		// Theme and font size are applied after every load, because a reopen draws the text again.
		applyTheme(getPrefTheme());
		m_oCoreInterface.setFontSize(getPrefFontSize());
	}

	//-----------------------------------------------------------------------
	// preferences: encoding, font size, theme
	//-----------------------------------------------------------------------
	/** The chosen encoding's row in the encoding list (UiEnum.EncodingType order). */
	public int getEncodingListId() {
		return mPreference.getPrefEncoding();
	}

	public void setEncodingListId(int nId) {
		mPreference.setPrefEncoding(nId);
	}

	/** The code page of the chosen encoding; 0 is auto detect. */
	public int getEncoding() {
		// The saved list row is mapped to its code page, so the stored value is a list position,
		// not a code page.
		return UiEnum.EncodingType.getType(getEncodingListId()).codePage;
	}

	/** Uses another code page; with bReload the open document is read again in it. */
	public void setEncoding(int nCodePage, boolean bReload) {
		mCodePage = nCodePage;
		// Before the first load completes, only mCodePage changes; the coming open uses it.
		if (bReload && m_bLoadComplete) {
			CMLog.i(LOG_CAT_TAG, "setEncoding() - reopen with code page " + nCodePage);
			openDocument(false);
		}
	}

	public int getPrefFontSize() {
		return mPreference.getPrefFontSize();
	}

	public void setPrefFontSize(int nSize) {
		mPreference.setPrefFontSize(nSize);
	}

	public int getPrefTheme() {
		return mPreference.getPrefTheme();
	}

	public void setThemePreference(int nTheme) {
		mPreference.setPrefTheme(nTheme);
		applyTheme(nTheme);
	}

	/** The theme's paper becomes the page background the engine paints. */
	private void applyTheme(int nTheme) {
		// The drawable is read as a ColorDrawable for its color. A theme outside 0 to 4 uses the
		// first paper, so theme 7 paints the color of text_theme_color_1.
		int color = ((ColorDrawable) getResources().getDrawable(THEME_PAPERS[nTheme >= 0 && nTheme < THEME_PAPERS.length ? nTheme : 0])).getColor();
		EV.PROPERTIES properties = m_oCoreInterface.getProperties();
		properties.dwPageBgColor = color;
		// The properties are read, changed and written back, so the other engine properties keep
		// their values.
		m_oCoreInterface.setProperties(properties);
		m_oSurfaceView.drawAllContents();
	}

	//-----------------------------------------------------------------------
	// saving: the save manager asks, the engine writes
	//-----------------------------------------------------------------------
	@Override
	public void requestSave() {
		// The pending saving type, such as save then close, is handed over to decide what follows
		// the save.
		mSaveManager.saveFile(m_eSavingType);
	}

	@Override
	public void doSaveAs() {
		mSaveManager.showSaveAsDialog();
	}

	@Override
	public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode eSaveMode, String szUploadPath, String szLocalPath, PoServiceInterface.PoServiceStorageData a_sServiceData) {
		mSaveManager.OnFilePathSelected(eSaveMode, szUploadPath, szLocalPath, a_sServiceData);
	}

	@Override
	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dlg) {
		mSaveManager.notifyRestoreSaveDialog(dlg);
	}

	@Override
	public void refreshPODriveFolderList() {
		mSaveManager.refreshPODriveFolderList();
	}

	@Override
	public void onBackPressed() {
		// When saveAsConfirm returns true the back press is consumed and the activity stays open;
		// before the load completes, back closes it directly.
		if (mSaveManager != null && m_bLoadComplete && mSaveManager.saveAsConfirm())
			return;
		super.onBackPressed();
	}

	@Override
	public boolean getTempFileModified() {
		return isChanged();
	}

	@Override
	public boolean isChanged() {
		// The engine is only asked about changes once the document has loaded; until then the
		// answer is false.
		return m_bLoadComplete && m_oCoreInterface.isModified();
	}

	@Override
	public boolean isEnableSave() {
		return m_bLoadComplete;
	}

	@Override
	public void setSelectPath(String path) {
		mSelectPath = path;
	}

	@Override
	public String getFileName() {
		return FmFileUtil.getFileName(m_strFilePath);
	}

	@Override
	public String getSavePathForRestoredFile() {
		// The file's full name is appended to the restored file's original folder.
		return m_strRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(m_strFilePath);
	}

	@Override
	public void onResetTempFileChanged() {
		// Clearing the engine's undo data resets what counts as the unchanged state.
		m_oCoreInterface.setResetUndoData();
	}

	/**
	 * Runs on the save manager's thread: the engine writes the document on the main thread, and
	 * this waits for its answer, so the manager reports completion only after the file is written.
	 */
	@Override
	public void onStartSaveProcess(final String path, boolean bEncryption, boolean bFinishChange, final boolean bSaveAs) {
		final CountDownLatch latch = new CountDownLatch(1);
		// The latch is kept in a field so that handleMessage on the main thread can release this
		// exact wait.
		mSaveLatch = latch;
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				// The save path is set before the save call is made.
				setSavePath(path);
				if (bSaveAs)
					saveDocumentAs(UxTextEditorActivity.this, path);
				else
					saveDocument(UxTextEditorActivity.this, path);
			}
		});
		try {
			// The wait ends after 30 seconds even with no result, and the save manager then goes
			// on.
			latch.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is set again so the save manager's thread can still see it.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	protected void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		// The engine's save result (UxDocEditorBase handled it above) releases a waiting save.
		if (msg.what == MSG_SAVE_DOCUMENT_RESULT && mSaveLatch != null) {
			// The field is cleared after the release, so a later save result without a waiting
			// save does nothing.
			mSaveLatch.countDown();
			mSaveLatch = null;
		}
	}

	@Override
	public void onSaveProgress(boolean bProgress) {
		setEngineInProgress(bProgress);
	}

	@Override
	public void onSaveError(int nErrorCode) {
		setEngineInProgress(false);
	}

	@Override
	public void onSaveComplete(boolean bFinishChange, boolean bSaveQuit, UxOfficeBaseActivity.SAVETYPE eSave) {
		setTitle();
		// Only the two close types end the activity; a plain save keeps editing with the updated
		// title.
		if (eSave == SAVETYPE.SavingThenClose || eSave == SAVETYPE.SavingUploadAndClose)
			finishActivity();
	}

	/** A save to SD or USB went to the engine's temp file; it is copied over by the SAF helper. */
	@Override
	public void onTempSaveComplete(boolean bFinishChange, boolean bSaveQuit, UxOfficeBaseActivity.SAVETYPE eSave) {
		mEngineSavePath = null;
		onSaveComplete(bFinishChange, bSaveQuit, eSave);
	}

	@Override
	public void checkEmptyString() {
	}

	@Override
	public void saveTextInfo(String path) {
		// The path is not used; only the database entry is updated.
		updateDatabase();
	}

	@Override
	public void finishActivity() {
		closeEngineUi();
		finish();
	}

	@Override
	public void requestFocus() {
		m_oSurfaceView.requestFocus();
	}

	@Override
	public void OnSaveDialogCancleDismiss() {
		// Cancelling the dialog clears the pending type, so a later save does not close or upload
		// because of it.
		m_eSavingType = SAVETYPE.None;
	}

	/** A full path replaces the file's path; a bare name is put in the folder picked for saving. */
	@Override
	public void onChangeFilePath(String path) {
		if (path == null || path.length() == 0)
			return;
		// Without a slash the value is a bare name. For example, "notes" with "/sdcard/Docs"
		// chosen becomes "/sdcard/Docs/notes.txt", while "Notes.TXT" keeps its name because the
		// extension check ignores case.
		if (path.indexOf('/') < 0) {
			// When no folder was chosen in the save dialog, the current file's folder is used.
			String folder = mSelectPath != null ? mSelectPath : FmFileUtil.getPath(m_strFilePath);
			path = folder + "/" + (path.toLowerCase().endsWith(".txt") ? path : path + ".txt");
		}
		setFilePath(path);
	}

	@Override
	public void onChangeFielName(String name) {
		setTitle(FmFileUtil.getFullName(name));
	}

	public boolean isNewFile() {
		return m_nFileOption == FILE_OPTION.OPTION_NEW_FILE;
	}
}
