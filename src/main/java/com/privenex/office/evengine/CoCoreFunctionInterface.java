/*
 * Wraps the engine interface behind a lazily created, process-wide singleton whose methods mostly
 * turn plain arguments into the engine's I-calls, packing them into engine structs, 0/1 ints or
 * fixed command numbers. Some state is kept here rather than in the engine: the extension type,
 * the pen mode and slide show pen transparency, the single-slide and drawing-visibility flags, the
 * pen-save flag for PDF export and the current object type. These change only through their own
 * setters. Many getters read one field from a freshly fetched config, summary or format struct,
 * and property setters read an engine struct, change a few fields and send it back.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.CommonContext;
import com.privenex.common.UserClasses;
import com.privenex.common.objects.Annotation;
import com.privenex.common.util.CMLog;

/**
 * The public face of the document engine. The screens, panels and gestures call this process-wide
 * singleton; each call goes on to the matching I-method of the engine interface
 * (EvInterface/EvCompInterfaceMsg, package-private), created on the application context the first
 * time getInstance() runs, which must be on the main thread (the engine timer binds to its looper).
 */
public class CoCoreFunctionInterface {
	private static final String LOG_CAT = "CoCoreFunctionInterface";

	/**
	 * Created once, on the first getInstance call, and kept for the life of the process; nothing
	 * here clears it.
	 */
	private static CoCoreFunctionInterface mInstance = null;

	/** Engine move type for IMovePage: to the given page. */
	private static final int MOVE_PAGE = 6;

	/** Memo commands for IMemoCommand. */
	private static final int MEMO_ADD = 0, MEMO_DELETE = 1, MEMO_GET_TEXT = 2, MEMO_SET_TEXT = 3, MEMO_GET_AUTHOR = 4,
			MEMO_GET_DATE = 5, MEMO_ACTIVATE = 6, MEMO_GET_ACTIVE = 7, MEMO_GET_FIRST = 8, MEMO_GET_LAST = 9,
			MEMO_GET_NEXT = 10, MEMO_GET_PREV = 11, MEMO_SCROLL_TO = 12, MEMO_GET_AT_POINT = 13, MEMO_CAN_INSERT = 14;

	/** Zoom types for ISetZoom: a plain scale, or one of the fit modes. */
	private static final int ZOOM_SCALE = 0, ZOOM_FIT_WIDTH = 1, ZOOM_FIT_PAGE = 2, ZOOM_FIT_SCREEN = 4;

	/** HID actions for IHIDAction. */
	private static final int HID_PRESS = 0, HID_RELEASE = 2, HID_EMPTY_PRESS = 5;

	/** Edit-document clipboard modes for IEditDocument. */
	private static final int EDIT_COPY = 0, EDIT_CUT = 1, EDIT_PASTE = 2;

	/**
	 * Assigned once in the constructor; every engine call in this class goes through it.
	 */
	private EvInterface mEv;
	/**
	 * Set only by setDocumentType; open does not touch it, so the caller must set it for each
	 * document before relying on isDocType2003 or getDocumentExtType.
	 */
	private int mDocExtType = 0;
	/**
	 * Mirror of the last value passed to setSingleSlideMode; isSingleSlideMode returns it without
	 * asking the engine.
	 */
	private boolean mSingleSlideMode = false;
	/**
	 * Starts true and follows setInfraPenShow, where any nonzero show value counts as shown.
	 */
	private boolean mViewerDrawingShow = true;
	private int mPenMode = 0;
	/**
	 * Starts at 100 and is replaced by setSlideShowOpacity; setSlideShowPenColor sends it along
	 * with each colour.
	 */
	private int mPenTransparency = 100;
	/**
	 * Read only by exportPDF, which passes 1 or 0 as the last argument of IExportPDF.
	 */
	private boolean mPenSave = false;
	/**
	 * Stored and returned only; no engine call reads or writes it.
	 */
	private int mCurrentObjectType = 0;
	/**
	 * Source of the holder objects that getFillBorderStyles, getSheetInfo and the cell-format
	 * getters fill and return.
	 */
	private final UserClasses mUserClasses = new UserClasses();

	/**
	 * Private, so getInstance is the only way an instance is created.
	 */
	private CoCoreFunctionInterface() {
		mEv = EvInterface.getInterface(CommonContext.getApplicationContext());
	}

	/**
	 * Synchronized on the class so that two threads making the first call still share one
	 * instance.
	 */
	public static synchronized CoCoreFunctionInterface getInstance() {
		if (mInstance == null)
			mInstance = new CoCoreFunctionInterface();
		return mInstance;
	}

	// ---------------------------------------------------------------- engine life cycle

	public void setListener(EvListener.ViewerListener dvListener, EvListener.EditorListener evListener, EvListener.WordEditorListener wordListener,
			EvListener.PptEditorListener pptListener, EvListener.SheetEditorListener sheetListener, EvListener.PdfViewerListener pdfListener) {
		mEv.setListener(dvListener, evListener, wordListener, pptListener, sheetListener, pdfListener);
	}

	public void setVideoListener(EvListener.VideoListener videoListener) {
		mEv.setVideoListener(videoListener);
	}

	public long initInterfaceHandleAddress() {
		return mEv.IInitInterfaceHandleAddress();
	}

	public long getNativeInterfaceHandle() {
		return mEv.getNativeInterfaceHandle();
	}

	public void setNativeInterfaceHandle(long handle) {
		mEv.setNativeInterfaceHandle(handle);
	}

	/** Makes the handle the engine's active document and points it at its temp folder. */
	public void setInterfaceHandleAddress(long handle, String tempPath) {
		// The handle is made active before its temp path is set, and the path goes to the same
		// handle passed in rather than the JNI handle used by initializeEngine.
		mEv.SetInterfaceHandleAddress(handle);
		mEv.ISetTempPath(tempPath, handle);
	}

	public void deleteInterfaceHandle(long handle) {
		mEv.deleteInterfaceHandle(handle);
	}

	public void deleteOpenedFileList(String path) {
		mEv.DeleteOpenedFileList(path);
	}

	public void setDocumentType(int extType) {
		// Only recorded locally; no engine call is made here.
		mDocExtType = extType;
	}

	public void setLocale(int locale) {
		mEv.ISetLocale(locale);
	}

	/** Starts the engine for a screen of w x h at dpi; the engine answers OnInitComplete. */
	public void initializeEngine(int width, int height, String tempPath, String favoriteTempPath, String bookmarkPath, int dpi) {
		CMLog.d(LOG_CAT, "initializeEngine() - " + width + "x" + height + ", temp : " + tempPath + ", bookmark : " + bookmarkPath);
		// The temp path is set on the engine's JNI handle before IInitialize, so the engine
		// already has its temp folder when it starts.
		mEv.ISetTempPath(tempPath, mEv.getJNIInterfaceHandleValue());
		// Only width, height and dpi vary between calls; the other arguments are the same every
		// time.
		mEv.IInitialize(width, height, 0, 1, 1, 32, 0, dpi);
	}

	public void open(String path, int width, int height, int loadType, int locale, int landscape, int editSymbolMask, int codePage) {
		// A new OPEN struct is built on each call, and every argument goes into the field of the
		// same role.
		EV.OPEN open = new EV.OPEN();
		open.szFilePath = path;
		open.nScreenWidth = width;
		open.nScreenHeight = height;
		open.nLoadType = loadType;
		open.nLocale = locale;
		open.bLandScape = landscape;
		open.bEditSymbolMask = editSymbolMask;
		open.nCodePage = codePage;
		mEv.IOpen(open);
	}

	public void openWithPassword(String path, String readPassword, String writePassword, int mode, int editSymbolMask) {
		// Unlike open, the extended struct carries no screen size or locale, only the path, both
		// passwords, the mode and the symbol mask.
		EV.OPEN_EX open = new EV.OPEN_EX();
		open.szFilePath = path;
		open.szReadPassword = readPassword;
		open.szWritePassword = writePassword;
		open.nOpenMode = mode;
		open.bEditSymbolMask = editSymbolMask;
		mEv.IOpenEx(open);
	}

	/** Closes the document; the engine answers OnCloseDoc. */
	public void closeEngine() {
		mEv.IClose();
	}

	/** Ends the engine; it answers OnFinalizeComplete. */
	public void releaseEngineStatus() {
		mEv.IFinalize();
	}

	public void changeScreen(int landscape, int width, int height) {
		// Passes 0 as fixedZoom.
		changeScreen(landscape, width, height, 0);
	}

	public void changeScreen(int landscape, int width, int height, int fixedZoom) {
		// Differs from changeScreenForSlideShow only in the fifth argument, 0 here and 1 there,
		// and in passing fixedZoom.
		mEv.IChangeScreen(landscape, width, height, 0, 0, 0, fixedZoom, 0);
	}

	public void changeScreenForSlideShow(int landscape, int width, int height) {
		mEv.IChangeScreen(landscape, width, height, 0, 1, 0, 0, 0);
	}

	public void changeMode(int viewMode, int width, int height, boolean canSelection, boolean fixedHeader, boolean draw) {
		// Each boolean is sent as 1 for true and 0 for false.
		mEv.IChangeViewMode(viewMode, width, height, canSelection ? 1 : 0, fixedHeader ? 1 : 0, draw ? 1 : 0);
	}

	public EV.CONFIG_INFO getConfig() {
		return mEv.IGetConfig();
	}

	public EV.PROPERTIES getProperties() {
		return mEv.IGetProperties();
	}

	public void setProperties(EV.PROPERTIES properties) {
		mEv.ISetProperties(properties);
	}

	public EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
		return mEv.IGetFrameDetectionArea();
	}

	public void setFrameDetectionArea(EV.FRAME_DETECTION_AREA area) {
		mEv.ISetFrameDetectionArea(area);
	}

	public void setNextRunOnTimerStop(Runnable runnable) {
		mEv.setNextRunOnTimerStop(runnable);
	}

	public boolean isWaiting() {
		return mEv.IIsWaiting();
	}

	public void reDraw() {
		mEv.IReDraw();
	}

	public void editPageRedrawBitmap() {
		mEv.IEditPageRedrawBitmap();
	}

	public boolean isBGLoadingEnd() {
		// Fetches a whole config struct on every call; loading is reported as finished when
		// bTotalLoad is anything other than 0.
		return mEv.IGetConfig().bTotalLoad != 0;
	}

	public boolean isModified() {
		return mEv.IDocumentModified_Editor();
	}

	public boolean isPageModified(int page) {
		return mEv.IPageModified_Editor(page);
	}

	public boolean isPasswordDoc() {
		// Like isBGLoadingEnd, a fresh config is read, and any nonzero bPassword counts as a
		// password document.
		return mEv.IGetConfig().bPassword != 0;
	}

	// ---------------------------------------------------------------- document and file information

	public int getCurrentDocType() {
		// Asks the engine each time, unlike getDocumentExtType, which returns the value stored by
		// setDocumentType.
		return mEv.IGetDocType();
	}

	public int getDocumentExtType() {
		return mDocExtType;
	}

	/** Engine document type of an extension code: 1 word, 2 sheet, 3 slide, 5 pdf, 6 hwp, 8 text. */
	public int convetToEvDocType(int extType) {
		switch (extType) {
		case 4: case 14: case 24: case 31: case 37: case 38: case 45: case 49:
			return 1;
		case 20: case 25: case 30: case 41: case 42: case 46:
			return 2;
		case 18: case 19: case 26: case 36: case 39: case 40: case 47:
			return 3;
		case 17:
			return 5;
		case 11:
			return 6;
		case 21: case 43:
			return 8;
		default:
			// Any code not listed, including the default 0, yields 0.
			return 0;
		}
	}

	/** True for the binary formats of the 2003 family (doc, dot, xls, xlt, ppt, pps, pot). */
	public boolean isDocType2003() {
		// Reads the stored extension code, so the result is false until setDocumentType has been
		// called with one of the listed codes.
		switch (mDocExtType) {
		case 18: case 20: case 24: case 26: case 37: case 39: case 41:
			return true;
		default:
			return false;
		}
	}

	public int getPageCount() {
		// The page count, current page and zoom getters each fetch a new config, so two calls in a
		// row can see different engine states.
		return mEv.IGetConfig().nTotalPages;
	}

	public int getNumberOfPages() {
		// Same value as getPageCount.
		return getPageCount();
	}

	public int getCurrentPageNumber() {
		return mEv.IGetConfig().nCurPage;
	}

	public int getCurrentPageIndexByCenter() {
		// Reads nCurPageByCenter, a separate config field from the nCurPage that
		// getCurrentPageNumber returns.
		return mEv.IGetConfig().nCurPageByCenter;
	}

	public String getTitle() {
		return mEv.IGetSummaryData().szTitle;
	}

	public String getAuthor() {
		return mEv.IGetSummaryData().szAuthor;
	}

	public String getModifiedBy() {
		return mEv.IGetSummaryData().szModifiedBy;
	}

	public int getNumberOfWords() {
		// Each of the three counters requests the statistics from the engine again with false, so
		// one call gives one number.
		return mEv.IGetWordCountStatistics(false).nWords;
	}

	public int getNumberOfCharactors() {
		return mEv.IGetWordCountStatistics(false).nCharacters;
	}

	public int getNumberOfCharactorsWithoutSpace() {
		return mEv.IGetWordCountStatistics(false).nCharactersWithoutSpace;
	}

	public String getPdfTitle() {
		return mEv.IGetPDFTitle();
	}

	public String getPdfAuthor() {
		return mEv.IGetPDFAuthor();
	}

	public void getFileInfoThumbnail(Context context, int page, int width, int height) {
		// Differs from getThumbNail only in the first argument, 1 here and 0 there; the context
		// argument is not passed on.
		mEv.IGetPageThumbnail(1, page, width, height, null, false);
	}

	public void getThumbNail(int page, int width, int height) {
		mEv.IGetPageThumbnail(0, page, width, height, null, false);
	}

	public EV.PAGE_DISPLAY_INFO[] getPageDisplayInfo() {
		return mEv.IGetPageDisplayInfo();
	}

	public EV.PAPER_INFO getPageLayoutInfo(int page) {
		// The engine's own PAPER_INFO object is given the page number, filled in place by
		// IGetPaperInfo, and that same object is returned.
		EV.PAPER_INFO paperInfo = mEv.EV().getPaperInfo();
		paperInfo.nPage = page;
		mEv.IGetPaperInfo(paperInfo);
		return paperInfo;
	}

	public EV.PAPER_INFO getPPTPaperInfo() {
		return mEv.IGetPPTPaperInfo();
	}

	public EV.SECTION_INFO getSectionInfo(int page) {
		// A new struct per call carries the target page; the method returns whatever
		// IGetSectionInfo returns.
		EV.SECTION_INFO sectionInfo = new EV.SECTION_INFO();
		sectionInfo.nTargetPageNum = page;
		return mEv.IGetSectionInfo(sectionInfo);
	}

	public EV.HEADER_FOOTER_OPTION getHeaderFooterOption(int page) {
		EV.HEADER_FOOTER_OPTION option = new EV.HEADER_FOOTER_OPTION();
		option.nTargetPageNum = page;
		return mEv.IGetHeaderFooterOption(option);
	}

	// ---------------------------------------------------------------- save, export, print

	public void saveDocument(Context context, String path) {
		// Save mode 0; emailSaveDocument passes mode 1 and createBackupFile passes mode 2.
		mEv.ISaveDocument(path, 0);
	}

	public void emailSaveDocument(String path) {
		mEv.ISaveDocument(path, 1);
	}

	/** Keeps a copy of the document being saved by saving it once more to the backup path. */
	public void createBackupFile(Context context, String path) {
		// ".bak" is appended to the whole path, so "/docs/a.docx" is saved as "/docs/a.docx.bak".
		mEv.ISaveDocument(path + ".bak", 2);
	}

	public void exportPDF(String path, int pageCount, int[] pages, int areaMode) {
		// Call setPenSave before exporting: the stored flag, not an argument, decides whether the
		// last engine argument is 1 or 0.
		mEv.IExportPDF(path, pageCount, pages, areaMode, 0, false, mPenSave ? 1 : 0);
	}

	public void setPenSave(boolean save) {
		mPenSave = save;
	}

	// ---------------------------------------------------------------- page move, zoom, scroll

	public void movePage(int moveType) {
		// Moves that need no target page are sent with page 0.
		movePage(moveType, 0);
	}

	public void movePage(int moveType, int page) {
		mEv.IMovePage(moveType, page);
	}

	public void setDisplayPage(int index) {
		// Converts a 0-based index to the engine's 1-based page, so index 0 moves to page 1.
		mEv.IMovePage(MOVE_PAGE, index + 1);
	}

	public void setZoom(int scale) {
		// A plain scale with no rectangle, no key mode, no steps and no zoom centre.
		setZoom(ZOOM_SCALE, scale, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public void setZoom(int zoomType, int scale, int sx, int sy, int ex, int ey, int releaseKeyMode, int stepByStep, int haveZoomCenter, int zoomCenterX, int zoomCenterY) {
		// A new SET_ZOOM struct is built on every call; the zoom type travels separately as the
		// first ISetZoom argument.
		EV.SET_ZOOM zoom = new EV.SET_ZOOM();
		zoom.nScale = scale;
		zoom.nSx = sx;
		zoom.nSy = sy;
		zoom.nEx = ex;
		zoom.nEy = ey;
		zoom.nReleaseKeyMode = releaseKeyMode;
		zoom.bStepByStep = stepByStep;
		zoom.bHaveZoomCenter = haveZoomCenter;
		zoom.nZoomCenterX = zoomCenterX;
		zoom.nZoomCenterY = zoomCenterY;
		mEv.ISetZoom(zoomType, zoom);
	}

	public void setZoomMode(int zoomType) {
		// The fit modes send scale 0 and leave every other field 0, so the engine picks the ratio
		// itself.
		setZoom(zoomType, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public void fitWidthMode() {
		setZoomMode(ZOOM_FIT_WIDTH);
	}

	public void fitPageMode() {
		setZoomMode(ZOOM_FIT_PAGE);
	}

	public void fitScreenMode() {
		setZoomMode(ZOOM_FIT_SCREEN);
	}

	public int getZoomMode() {
		return mEv.IGetConfig().nZoomMode;
	}

	public int getCurrentZoomRatio() {
		return mEv.IGetConfig().nZoomRatio;
	}

	public int getMinZoomRatio() {
		return mEv.IGetConfig().nMinZoomRatio;
	}

	public int getMaxZoomRatio() {
		return mEv.IGetConfig().nMaxZoomRatio;
	}

	public void viwerSmartZoom(int x, int y) {
		// The start and end points both equal the tapped point, which is also given as the zoom
		// centre, with step-by-step on and scale 0.
		setZoom(ZOOM_SCALE, 0, x, y, x, y, 0, 1, 1, x, y);
	}

	public void setScroll(int command, int factor, int offsetX, int offsetY, int keyType) {
		mEv.IScroll(command, factor, offsetX, offsetY, keyType);
	}

	public void flick(int velocityX, int velocityY) {
		mEv.IFlick(velocityX, velocityY);
	}

	public EV.SCROLLINFO_EDITOR getScrollInfo() {
		return mEv.IGetScrollInfo_Editor();
	}

	public boolean isContinuousMode() {
		return mEv.IIsContinuePageView_Editor() != 0;
	}

	public void setWordMobileViewMode(boolean enable) {
		// Turning the mobile view on and off uses two different engine calls; off sets view mode
		// 0.
		if (enable)
			mEv.ISetMobileViewMode();
		else
			mEv.ISetViewMode(0);
	}

	public void setCompBackColor(int start1, int end1, int start2, int end2, long color1, long color2, int colorType, int reserved, int mode) {
		mEv.ISetCompBackColor(start1, end1, start2, end2, color1, color2, colorType, reserved, mode);
	}

	// ---------------------------------------------------------------- find

	public void findText(String text, boolean matchCase, boolean wholeWord, boolean forward, boolean first) {
		// Direction goes as 0 for forward and 1 for backward, first as 1 or 0, and the last
		// argument 0 marks a document search rather than a sheet search.
		mEv.ISearchStart(text, matchCase, wholeWord, false, false, false, first ? 1 : 0, forward ? 0 : 1, 0);
	}

	public void sheetFindText(String text, boolean matchCase, boolean wholeWord, boolean forward, boolean all) {
		// Same call as findText except that the all flag takes the place of first and the last
		// argument is 1.
		mEv.ISearchStart(text, matchCase, wholeWord, false, false, false, all ? 1 : 0, forward ? 0 : 1, 1);
	}

	public void findTextStop() {
		mEv.ISearchStop();
	}

	public void setFindModeChange(int mode) {
		mEv.ISetFindModeChange(mode);
	}

	// ---------------------------------------------------------------- input, caret, selection

	public void sendCommonHIDEvent(int action, int x, int y, int modifiers, int time, int pressure) {
		mEv.IHIDAction(action, x, y, modifiers, time, pressure, false);
	}

	public void sendDummyPressEvent() {
		// A press followed by a release at (-1, -1) with no modifiers, time or pressure; the
		// release must follow the press to complete the tap.
		mEv.IHIDAction(HID_PRESS, -1, -1, 0, 0, 0, false);
		mEv.IHIDAction(HID_RELEASE, -1, -1, 0, 0, 0, false);
	}

	public void sendEmptyPressEvent() {
		// The sheet variant differs only in passing true as the last argument.
		mEv.IHIDAction(HID_EMPTY_PRESS, 0, 0, 0, 0, 0, false);
	}

	public void sendSheetEmptyPressEvent() {
		mEv.IHIDAction(HID_EMPTY_PRESS, 0, 0, 0, 0, 0, true);
	}

	public void caretMove(int direction, int metaState) {
		// The third argument is always 1 here.
		mEv.ICaretMove(direction, metaState, 1);
	}

	public void caretMark(int mark, int selectMode) {
		mEv.ICaretMark(mark, selectMode);
	}

	public EV.CARET_INFO getCaretInfo() {
		return mEv.IGetCaretInfo_Editor();
	}

	public String getCaretBeforeString(int length) {
		return mEv.IGetCaretBeforeString(length);
	}

	public String getCaretAfterString(int length) {
		return mEv.IGetCaretAfterString(length);
	}

	public void charInsert(int type, int code, int repeat) {
		charInsert(type, code, repeat, 0);
	}

	public void charInsert(int type, int code, int repeat, int meta) {
		// The four-argument form sends meta 0, and the fourth engine argument is always null.
		mEv.ICharInsert(type, code, repeat, null, meta);
	}

	public void insertString(String text, int compType, int pos, int length) {
		mEv.IInsertString(text, compType, pos, length);
	}

	public String getMarkString() {
		return mEv.IGetMarkString();
	}

	public String getSelectedString() {
		// Returns the same engine call as getMarkString.
		return mEv.IGetMarkString();
	}

	public String getSelectedSeparateString() {
		return mEv.IGetSeparateMarkString_Editor();
	}

	public void setMarkingArea(Rect rect) {
		// The marking flag is always true here.
		mEv.ISetMarkingByPen(rect, true);
	}

	public void setMarginForMarkingIndicator(int xMargin, int yMargin) {
		mEv.ISetMarginForMarkingIndicator(xMargin, yMargin);
	}

	public void selectAll() {
		mEv.ISelectAll();
	}

	public void setTableSelection(int row, int col) {
		// Goes straight to the Native object instead of an I-method on the interface.
		mEv.Native.ISetTableSelection(row, col);
	}

	public void copy() {
		// Copy and cut differ only in the clipboard mode; data, page and the other arguments are
		// zero, null or false.
		mEv.IEditDocument(EDIT_COPY, 0, null, (short) 0, false, false, (short) 0, 0);
	}

	public void cut() {
		mEv.IEditDocument(EDIT_CUT, 0, null, (short) 0, false, false, (short) 0, 0);
	}

	public boolean canCut() {
		// Bit 0x1 of nStatusOP; canFormatPaste tests bit 0x2 of the same field, and each call
		// fetches the info again.
		return (mEv.IGetBWPOpInfo_Editor().nStatusOP & 0x1) != 0;
	}

	public void editDocument(int clipboardMode, int dataType, String data) {
		editDocument(clipboardMode, dataType, data, (short) 0);
	}

	public void editDocument(int clipboardMode, int dataType, String data, short page) {
		mEv.IEditDocument(clipboardMode, dataType, data, page, false, false, (short) 0, 0);
	}

	public void unDo() {
		// Undo is 0 and redo is 1 in the same engine call.
		mEv.IRedoUndo(0);
	}

	public void reDo() {
		mEv.IRedoUndo(1);
	}

	public boolean canUndo() {
		// Undo and redo are available only when the engine reports a top entry greater than 0.
		return mEv.IGetTopUndoDataInfo() > 0;
	}

	public boolean canRedo() {
		return mEv.IGetTopRedoDataInfo() > 0;
	}

	public void setResetUndoData() {
		mEv.ISetResetUndoData();
	}

	public void setFormatCopy() {
		// Format copy sends 0 and format paste sends 1 as the first argument.
		mEv.ISetFormCopyPaste(0, 0);
	}

	public void setFormatPaste() {
		mEv.ISetFormCopyPaste(1, 0);
	}

	public boolean canFormatPaste() {
		return (mEv.IGetBWPOpInfo_Editor().nStatusOP & 0x2) != 0;
	}

	public EV.BWP_OP_INFO getBWPInfo() {
		return mEv.IGetBWPOpInfo_Editor();
	}

	public int getBWPCellStatusInfo() {
		return mEv.IGetBWPCellStatusInfo();
	}

	public void recalculate() {
		mEv.ISheetCalculateNow(false);
	}

	// ---------------------------------------------------------------- objects

	public int getObjectType(int x, int y) {
		// Asks the engine about a screen point, whereas getCurrentObjectType returns only the
		// locally stored value.
		return mEv.IGetObjectType(x, y);
	}

	public int getCurrentObjectType() {
		return mCurrentObjectType;
	}

	public void setCurrentObjectType(int objectType) {
		mCurrentObjectType = objectType;
	}

	public void releaseAllSelectedObject() {
		// Multi-select is switched off first, then an empty press clears the remaining selection;
		// finishMultiSelecitonMode does only the first step.
		mEv.ISetMultiSelect(0);
		mEv.IHIDAction(HID_EMPTY_PRESS, 0, 0, 0, 0, 0, false);
	}

	public void finishMultiSelecitonMode() {
		mEv.ISetMultiSelect(0);
	}

	public void objectClone() {
		// Copy then paste through the document clipboard, so the clone replaces whatever the
		// clipboard held before.
		mEv.IEditDocument(EDIT_COPY, 0, null, (short) 0, false, false, (short) 0, 0);
		mEv.IEditDocument(EDIT_PASTE, 0, null, (short) 0, false, false, (short) 0, 0);
	}

	public void setObjectDelete() {
		mEv.ISetObjDelete();
	}

	public void setObjectTextEdit() {
		mEv.ISetObjTextEdit();
	}

	public Bitmap getSelectedFrameView() {
		return mEv.IGetSelectedFrameBitmap();
	}

	public void shapeInsertEx(int shape, int style, int x, int y, int width, int height, int angle) {
		mEv.IShapeInsertEx(shape, style, x, y, width, height, angle);
	}

	public void setMultiObjectAlign(int align, int subAlign) {
		mEv.ISetMultiObjectAlign(align, subAlign);
	}

	public boolean getIsCropMode() {
		return mEv.IGetCroppingMode();
	}

	public void stopCropMode() {
		// Both crop calls leave the mode with 0; the second argument is 1 to keep the crop and 0
		// to discard it.
		mEv.ISetCroppingMode(0, 1, true);
	}

	public void cancelApplyCrop() {
		mEv.ISetCroppingMode(0, 0, true);
	}

	public int getTextWrapType() {
		return mEv.IGetTextWrapType();
	}

	public void setTextWrapType(int type) {
		mEv.ISetTextWrapType(type);
	}

	public boolean isLassoMode() {
		return mEv.IsLassoViewMode_Editor();
	}

	public CoCoreShape getSelectedShape() {
		// A new CoCoreShape wraps the attribute info fetched on each call.
		return new CoCoreShape(mEv.IGetBWPGrapAttrInfo_Editor());
	}

	public void setShapeObjectAttribute(int itemIndex, int fillColor, int gradient, int borderColor, int borderThickness, int borderStyle,
			int width, int height, int arrowStyle, int rate, int transparency, boolean undo) {
		mEv.ISetObjectAttribute(itemIndex, fillColor, gradient, borderColor, borderThickness, borderStyle, width, height, arrowStyle, rate, undo);
	}

	public EV.BWP_GRAP_ATTR_INFO getImageProperty() {
		return mEv.IGetBWPGrapAttrInfo_Editor();
	}

	public void setImgEffect(int bright, int contrast, boolean reset, boolean undo) {
		// The first argument is 0x4 when reset is true and 0x3 otherwise; the remaining effect
		// values are sent as 0.
		mEv.ISetImageEffect(reset ? 0x4 : 0x3, bright, contrast, 0, 0, 0, undo);
	}

	// ---------------------------------------------------------------- shape properties

	private EV.SHAPE_PROPERTY shapeProperty() {
		// Returns the SHAPE_PROPERTY held by the engine wrapper; setters change a few fields on it
		// and send it back, so fields they do not touch go out as they were.
		return mEv.Ev.getShapeProperty();
	}

	public EV.SHAPE_FILL getShapeFillInfo() {
		return mEv.IGetShapeFillInfo();
	}

	public void setShapeFillColor(int color, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// A colour of 0 sets selector 0 instead of 1.
		property.shapeFillInfo.nFillSelector = color == 0 ? 0 : 1;
		property.shapeFillInfo.nSolidColor.nColor = color;
		// Fill colour, gradient, texture and opacity all use command 46 and differ only in which
		// fields they change.
		mEv.ISetShapeProperty(46, apply, property);
	}

	public void setShapeFillGradient(long color1, long color2, int type, int direction, int angle, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// Selector 3 picks the gradient; the two colours go to stops 0 and 1 with the type,
		// direction and angle.
		property.shapeFillInfo.nFillSelector = 3;
		property.shapeFillInfo.stGradientFill.nGradientType = type;
		property.shapeFillInfo.stGradientFill.nGradientDirection = direction;
		property.shapeFillInfo.stGradientFill.fGradientAngle = angle;
		property.shapeFillInfo.stGradientFill.stGradientStop[0].nGradientStopColor.nColor = color1;
		property.shapeFillInfo.stGradientFill.stGradientStop[1].nGradientStopColor.nColor = color2;
		mEv.ISetShapeProperty(46, apply, property);
	}

	public void setHWPShapeFillGradient(long color1, long color2, int type, int direction, int angle, int subColor1, int subColor2, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// Brightness is written to both stops before delegating; setShapeFillGradient fetches the
		// property again and changes only the selector, the type, direction and angle, and the
		// stop colours.
		property.shapeFillInfo.stGradientFill.stGradientStop[0].nGradientStopBright = subColor1;
		property.shapeFillInfo.stGradientFill.stGradientStop[1].nGradientStopBright = subColor2;
		setShapeFillGradient(color1, color2, type, direction, angle, apply);
	}

	public void setShapeFillTexture(int texture, Bitmap bitmap, boolean tile, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// Selector 4 picks the texture fill; the bitmap argument is not placed in the property.
		property.shapeFillInfo.nFillSelector = 4;
		property.shapeFillInfo.nTexture = texture;
		property.shapeFillInfo.bTile = tile;
		mEv.ISetShapeProperty(46, apply, property);
	}

	public int getShapeOpacity() {
		// Opacity is 100 minus the engine transparency, so a transparency of 30 reads as opacity
		// 70; setShapeOpacity reverses this.
		return 100 - mEv.IGetShapeFillInfo().nSolidColor.nTransparency;
	}

	public void setShapeOpacity(int opacity, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		property.shapeFillInfo.nSolidColor.nTransparency = 100 - opacity;
		mEv.ISetShapeProperty(46, apply, property);
	}

	public EV.SHAPE_LINE_COLOR getShapeLineColor() {
		return mEv.IGetShapeLineColorInfo();
	}

	public void setShapeLineColor(int command, int color, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// As with the fill, a colour of 0 sets selector 0, and the command is whatever the caller
		// passes.
		property.shapeLineColorInfo.nLineColorSelector = color == 0 ? 0 : 1;
		property.shapeLineColorInfo.nSolidColor.nColor = color;
		mEv.ISetShapeProperty(command, apply, property);
	}

	public int getShapeLineOpacity() {
		return 100 - mEv.IGetShapeLineColorInfo().nSolidColor.nTransparency;
	}

	public void setShapeLineOpacity(int opacity, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		property.shapeLineColorInfo.nSolidColor.nTransparency = 100 - opacity;
		// The line opacity uses command 45, while setShapeLineColor takes its command from the
		// caller.
		mEv.ISetShapeProperty(45, apply, property);
	}

	public EV.SHAPE_LINE_STYLE getShapeLineStyle() {
		return mEv.IGetShapeLineStyleInfo();
	}

	public EV.SHAPE_LINE_STYLE getShapeLineStyleInfo() {
		return mEv.IGetShapeLineStyleInfo();
	}

	/** command: 40 width, 41 dash, 43 start arrow, 44 end arrow (EP.CMD). */
	public void setShapeLineStyle(int command, int value, boolean apply) {
		EV.SHAPE_LINE_STYLE lineStyle = shapeProperty().shapeLineStyleInfo;
		// A command other than the four listed changes no field, but the property is still sent
		// with that command.
		switch (command) {
		case 40: lineStyle.nWidth = value; break;
		case 41: lineStyle.nDashType = value; break;
		case 43: lineStyle.stArrow.nBeginType = value; break;
		case 44: lineStyle.stArrow.nEndType = value; break;
		default: break;
		}
		mEv.ISetShapeProperty(command, apply, shapeProperty());
	}

	public EV.SHAPE_SHADOW getShapeEffectShadow() {
		return mEv.IGetShapeShadowInfo();
	}

	public void setShapeEffectShadow(int preset, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		property.shapeShadowInfo.nPreset = preset;
		// Shadow presets go with command 100.
		mEv.ISetShapeProperty(100, apply, property);
	}

	public EV.SHAPE_GLOW getShapeEffectGlow() {
		return mEv.IGetShapeGlowInfo();
	}

	public void setShapeEffectGlow(int preset, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		property.shapeGlowInfo.nPreset = preset;
		// Preset 0 sends command 105 and any other preset sends 108.
		mEv.ISetShapeProperty(preset == 0 ? 105 : 108, apply, property);
	}

	public EV.SHAPE_3D_FORMAT getShapeEffect3DFormat() {
		return mEv.IGetShape3DFormatInfo();
	}

	public void setShapeEffect3DFormat(int command, int preset, boolean apply) {
		EV.SHAPE_PROPERTY property = shapeProperty();
		// The preset goes into nBevelTopType, and the caller chooses the command.
		property.shape3DFormatInfo.nBevelTopType = preset;
		mEv.ISetShapeProperty(command, apply, property);
	}

	public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawInfo() {
		// Returns an empty struct without calling the engine; it can be filled and passed to
		// getGradientDrawColorInfo.
		return new EV.DRAW_GRADIENTCOLOR_INFO();
	}

	public EV.DRAW_GRADIENTCOLOR_INFO getGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info) {
		return mEv.IGetGradientDrawColorInfo(info);
	}

	public UserClasses.FillBorderInfo getFillBorderStyles() {
		UserClasses.FillBorderInfo info = mUserClasses.getFillBorderInfo();
		EV.GUI_BORDER_EVENT border = mEv.IGetBorderProperty();
		// The colour is narrowed from long to int, which keeps its low 32 bits.
		info.nFillColor = (int) border.nCellColor.nColor;
		info.nColorMask = border.nBorderMask;
		return info;
	}

	public UserClasses.FillSheetBorderInfo getFillBorderStylesForSheet() {
		UserClasses.FillSheetBorderInfo info = mUserClasses.getFillSheetBorderInfo();
		EV.GUI_BORDER_EVENT border = mEv.IGetBorderProperty();
		info.nFillColor = (int) border.nCellColor.nColor;
		return info;
	}

	public void setFillColor(int color, boolean apply) {
		mEv.ISetFillColor(color);
	}

	// ---------------------------------------------------------------- text and table formats

	public int getFontSize() {
		return mEv.IGetFontAttInfo_Editor().fontAtt.nFontSize;
	}

	public void setFontSize(int size) {
		// Read, change, write: the current font info is fetched, only the size is changed, and the
		// whole struct is sent back, so the other attributes go out as they were read.
		EV.FONT_INFO fontInfo = mEv.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nFontSize = size;
		mEv.ISetFontAttribute(fontInfo);
	}

	public int getFontStyleIndex() {
		return mEv.IGetStyleTypeIndex();
	}

	public void setFontStyle(int style) {
		mEv.ISetFontStyle(style, true, true);
	}

	public int getUnderlineColor() {
		return mEv.IGetFontAttInfo_Editor().fontAtt.nUnderlineColor;
	}

	public boolean isUnderlineColorAutoColor() {
		return mEv.IGetFontAttInfo_Editor().fontAtt.bUnderlineAutoColor;
	}

	public void setUnderlineColor(int color) {
		EV.FONT_INFO fontInfo = mEv.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.nUnderlineColor = color;
		// Setting an explicit colour clears the auto flag; setUnderlineColorAutoColor sets it and
		// leaves the stored colour as read.
		fontInfo.fontAtt.bUnderlineAutoColor = false;
		mEv.ISetFontAttribute(fontInfo);
	}

	public void setUnderlineColorAutoColor() {
		EV.FONT_INFO fontInfo = mEv.IGetFontAttInfo_Editor();
		fontInfo.fontAtt.bUnderlineAutoColor = true;
		mEv.ISetFontAttribute(fontInfo);
	}

	public EV.TABLE_ATT getTableAtt() {
		return mEv.IGetTableAtt();
	}

	public void setTableTextAlign(int align) {
		mEv.ITableAlign(align);
	}

	public void setTableDrawMode() {
		// Draw mode sends 1 and erase mode sends 2 with the flag true; cancel sends 0 with the
		// flag false.
		mEv.ITablePenCmd(1, true, 0, 0, 0, 0, 0, 0);
	}

	public void setTableEreaseMode() {
		mEv.ITablePenCmd(2, true, 0, 0, 0, 0, 0, 0);
	}

	public void setTableCancelMode() {
		mEv.ITablePenCmd(0, false, 0, 0, 0, 0, 0, 0);
	}

	public boolean canMergeCell() {
		// Bit 0x1 of the cell status decides whether cells can be merged.
		return (mEv.IGetBWPCellStatusInfo() & 0x1) != 0;
	}

	public boolean canNote() {
		return mEv.IGetRefNoteStatus() != 0;
	}

	public void setPageBreakEvent(int type) {
		mEv.ISetPageBreakEvent(type);
	}

	// ---------------------------------------------------------------- hyperlinks

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo() {
		// (-1, -1) asks for the link without a screen position.
		return mEv.IGetHyperLinkInfo(-1, -1);
	}

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo(int x, int y) {
		return mEv.IGetHyperLinkInfo(x, y);
	}

	public void removeHyperlink(EV.HYPER_LINK_EDITOR hyperLink) {
		// The caller's object is changed in place: bUse is cleared and the object is written back
		// to remove the link.
		hyperLink.bUse = false;
		mEv.ISetHyperLinkInfo(hyperLink);
	}

	// ---------------------------------------------------------------- memos and comments

	private EV.MEMO_CMD_DATA memoCommand(int command, int memoId, String text) {
		EV.MEMO_CMD_DATA data = mEv.getMemoCmdData();
		data.nMemoId = memoId;
		data.szText = text;
		data.nResultId = -1;
		data.szResult = null;
		mEv.IMemoCommand(command, data);
		return data;
	}

	public int addMemo(String author, String date) {
		// Author and date are set on the object getMemoCmdData returns; memoCommand then sets id
		// -1 and text null before the add command runs.
		EV.MEMO_CMD_DATA data = mEv.getMemoCmdData();
		data.szAuthor = author;
		data.szDate = date;
		return memoCommand(MEMO_ADD, -1, null).nResultId;
	}

	public void deleteMemo(int memoId) {
		memoCommand(MEMO_DELETE, memoId, null);
	}

	public String getMemoText(int memoId) {
		return memoCommand(MEMO_GET_TEXT, memoId, null).szResult;
	}

	public void setMemoText(int memoId, String text) {
		memoCommand(MEMO_SET_TEXT, memoId, text);
	}

	public String getMemoAuthor(int memoId) {
		return memoCommand(MEMO_GET_AUTHOR, memoId, null).szResult;
	}

	public String getMemoDate(int memoId) {
		return memoCommand(MEMO_GET_DATE, memoId, null).szResult;
	}

	public void setMemoActivated(int memoId) {
		memoCommand(MEMO_ACTIVATE, memoId, null);
	}

	public int getActivatedMemoId() {
		return memoCommand(MEMO_GET_ACTIVE, -1, null).nResultId;
	}

	public int getFirstMemoId() {
		return memoCommand(MEMO_GET_FIRST, -1, null).nResultId;
	}

	public int getLastMemoId() {
		return memoCommand(MEMO_GET_LAST, -1, null).nResultId;
	}

	public int getNextMemoId(int memoId) {
		return memoCommand(MEMO_GET_NEXT, memoId, null).nResultId;
	}

	public int getPreviousMemoId(int memoId) {
		return memoCommand(MEMO_GET_PREV, memoId, null).nResultId;
	}

	public void scrollToMemo(int memoId) {
		memoCommand(MEMO_SCROLL_TO, memoId, null);
	}

	public int getMemoIdByPoint(int x, int y) {
		// The point is set on the command data in the same way before memoCommand resets the id,
		// text and results.
		EV.MEMO_CMD_DATA data = mEv.getMemoCmdData();
		data.nX = x;
		data.nY = y;
		return memoCommand(MEMO_GET_AT_POINT, -1, null).nResultId;
	}

	public boolean canMemoInsert() {
		// Sends the command data as it stands, without the reset memoCommand does, and returns the
		// engine's boolean.
		return mEv.IMemoCommand(MEMO_CAN_INSERT, mEv.getMemoCmdData());
	}

	public void setMemoviewVisible(int memoMode, int showMemo, int direction) {
		mEv.ISetMemoView(memoMode, showMemo, direction);
	}

	public String getCommentText() {
		return mEv.IGetCommentText();
	}

	public String getCommentTextAtPos(int x, int y) {
		return mEv.IGetCommentTextAtPos(x, y);
	}

	public void setCommentText(String text) {
		mEv.ISheetInsertCommentText(text);
	}

	public void deleteCommentText() {
		mEv.ISheetDeleteCommentText();
	}

	public void getFirstCommentText() {
		mEv.IGetFirstCommentText();
	}

	public void getLastCommentText() {
		mEv.IGetLastCommentText();
	}

	public void getNextCommentText() {
		mEv.IGetNextCommentText();
	}

	public void getPrevCommentText() {
		mEv.IGetPrevCommentText();
	}

	public boolean hasCurSheetComments() {
		return mEv.IHasCurSheetComments();
	}

	// ---------------------------------------------------------------- track changes

	public boolean getTrackMarkupShowState(int markupType) {
		// Any nonzero engine value counts as shown.
		return mEv.IGetTrackMarkupShowState(markupType) != 0;
	}

	public EV.WORD_CHANGES_DATA getTraceInfo(boolean onlyCheck) {
		// onlyCheck goes as 1 or 0.
		return mEv.IGetChangesContentInfo(onlyCheck ? 1 : 0);
	}

	public void setWordTrackApplyChange(int applyMode) {
		// Applying uses the mode with step 0; setWordTrackNext and setWordTrackPrev send mode 0
		// with steps 1 and -1.
		mEv.ISetRevisionState(applyMode, 0);
	}

	public void setWordTrackNext() {
		mEv.ISetRevisionState(0, 1);
	}

	public void setWordTrackPrev() {
		mEv.ISetRevisionState(0, -1);
	}

	// ---------------------------------------------------------------- spell check, screen filters

	public void enableSpellCheck() {
		mEv.ISpellCheckScreen(true);
	}

	public void disableSpellCheck() {
		mEv.ISpellCheckScreen(false);
	}

	public void resetSpellCheck() {
		mEv.ISpellCheckReset();
	}

	public void setWrongSpellList(String[] words, int[] length, int[] classType, int[] pageNumber, int[] objectId, int[] noteNumber,
			int[] paragraphIndex, int[] columnIndex, int needDraw, int count) {
		// The last two arguments swap order on the way in: the engine receives count before
		// needDraw.
		mEv.ISpellCheckWrongList(words, length, classType, pageNumber, objectId, noteNumber, paragraphIndex, columnIndex, count, needDraw);
	}

	private void setPageColors(int bgColor, int pageColor) {
		// Only the background and page background colours change; the other properties go back as
		// they were read.
		EV.PROPERTIES properties = mEv.IGetProperties();
		properties.dwBgColor = bgColor;
		properties.dwPageBgColor = pageColor;
		mEv.ISetProperties(properties);
	}

	public void setBeigeColorFilter() {
		setPageColors(0xFFE8DDC8, 0xFFF5ECD8);
	}

	public void setGrayColorFilter() {
		setPageColors(0xFF9E9E9E, 0xFFDCDCDC);
	}

	public void setDarkGrayColorFilter() {
		setPageColors(0xFF202020, 0xFF404040);
	}

	/** Puts back the colours saved before a filter: {page background, page edge, background}. */
	public void filterModeOff(int[] originalColors) {
		// originalColors must hold at least three entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before anything is sent.
		EV.PROPERTIES properties = mEv.IGetProperties();
		properties.dwPageBgColor = originalColors[0];
		properties.dwEdgeColor = originalColors[1];
		properties.dwBgColor = originalColors[2];
		mEv.ISetProperties(properties);
	}

	// ---------------------------------------------------------------- pen drawing

	public int getPenMode() {
		return mPenMode;
	}

	public void setPenMode(int mode, boolean fromUndoRedo) {
		// The mode is stored before the engine call, so getPenMode reflects it even while the
		// engine is still applying it.
		mPenMode = mode;
		mEv.ISetPenMode(mode, fromUndoRedo);
	}

	public void setPenMode(Integer mode, boolean fromUndoRedo) {
		// A null mode is treated as 0, the same mode releasePenMode sets.
		setPenMode(mode == null ? 0 : mode.intValue(), fromUndoRedo);
	}

	public void releasePenMode() {
		setPenMode(0, false);
	}

	public void setPenColor(int color, int themeColor, int transparency) {
		mEv.ISetPenColor(color, themeColor, transparency);
	}

	public void setPenSize(int size) {
		mEv.ISetPenSize(size);
	}

	public void setPenPosition(int[] x, int[] y, int[] time, int[] pressure, int count) {
		mEv.ISetPenPosition(x, y, time, pressure, count);
	}

	public void setPenDrawViewMode(int mode) {
		mEv.ISetInfraPenDrawMode(mode);
	}

	public void setInfraPenShow(int show, int undo) {
		// Any nonzero show value counts as shown in the stored flag.
		mViewerDrawingShow = show != 0;
		mEv.ISetInfraPenShow(show, undo);
	}

	public boolean isViewerDrawingShow() {
		return mViewerDrawingShow;
	}

	public void setViewerDrawingShow(boolean show) {
		setInfraPenShow(show ? 1 : 0, 0);
	}

	public void removeAllViewerDrawing() {
		// Erases only the current page, with the second argument true.
		mEv.IInfraPenAllErase(getCurrentPageNumber(), true);
	}

	public void setSlideShowPenColor(int color) {
		// Uses the stored transparency and theme colour 0, so setSlideShowOpacity must come first
		// for a new opacity to go with the colour.
		mEv.ISetPenColor(color, 0, mPenTransparency);
	}

	public void setSlideShowPenSize(int size) {
		mEv.ISetPenSize(size);
	}

	public void setSlideShowOpacity(int opacity) {
		mPenTransparency = opacity;
		mEv.ISetPenTransparency(opacity);
	}

	public boolean getSlideShowPagePenDataAvailable() {
		// Asks about the current page only; any nonzero result means pen data exists.
		return mEv.IIsPenDataForSlideShow(getCurrentPageNumber()) != 0;
	}

	public void removeSlideshowPen() {
		mEv.IDeletePenDataForSlideShow();
	}

	// ---------------------------------------------------------------- slides

	public boolean isSingleSlideMode() {
		return mSingleSlideMode;
	}

	public void setSingleSlideMode(boolean single) {
		mSingleSlideMode = single;
		// Stored locally first, then sent as 1 or 0.
		mEv.ISetScreenMode(single ? 1 : 0);
	}

	public void setSmartGuide(boolean enable) {
		// Read, change, write: only the smart guide flag changes before the guides go back.
		EV.GUIDES_INFO guides = mEv.IGetGuides();
		guides.bSmartGuide = enable;
		mEv.ISetGuides(guides);
	}

	public int getLayoutSlide() {
		return mEv.IGetSlideLayout(getCurrentPageNumber());
	}

	public void changeSlideLayout(int layoutType, int masterIndex) {
		// Changes the layout of the current page's slide through slide-manage command 3, using the
		// given layout type and master index.
		EV.PPTSLIDE_INSDEL slide = new EV.PPTSLIDE_INSDEL();
		slide.nSlidePage = getCurrentPageNumber();
		slide.eLayoutType = layoutType;
		slide.nMasterIndex = masterIndex;
		mEv.ISlideManage(3, slide);
	}

	public boolean isSlideHide(int page) {
		return mEv.IGetIsSlideHide(page);
	}

	public void setSlideHide(int page, boolean hide) {
		mEv.ISetSlideHide(page, hide);
	}

	public String getSlideNote(int page) {
		return mEv.IGetSlideNoteString_Editor(page);
	}

	public int getBackgroundColorSlide() {
		return mEv.IGetSlideBackgroundColor();
	}

	public EV.SLIDE_TRANSITION_INFO getSlideShowEffect(int page) {
		return mEv.IGetSlideShowEffect(page);
	}

	public EV.SLIDE_SHOW_SETTING getSlideShowSetting() {
		return mEv.IGetSlideShowSetting();
	}

	public boolean isSlideShow() {
		return mEv.IIsSlideShow();
	}

	public boolean isNoneEffect(int playType, int page) {
		return mEv.IIsNoneEffect(playType, page);
	}

	public int isLastSlideShow(boolean inPageForBuild) {
		return mEv.IIsLastSlideShow(inPageForBuild);
	}

	public boolean IsLastSlideShow() {
		// True only when the engine returns exactly 1 for a false argument; any other value gives
		// false.
		return mEv.IIsLastSlideShow(false) == 1;
	}

	public void slideShowStart(int width, int height, int startPage, int dualViewWidth, int dualViewHeight, int previewType) {
		// Start and end take the same arguments and add false, false and 0.
		mEv.ISlideShowStart(width, height, startPage, dualViewWidth, dualViewHeight, previewType, false, false, 0);
	}

	public void slideShowEnd(int width, int height, int startPage, int dualViewWidth, int dualViewHeight, int previewType) {
		mEv.ISlideShowEnd(width, height, startPage, dualViewWidth, dualViewHeight, previewType, false, false, 0);
	}

	/** playType: 1 previous, 2 next, 3 first, 4 last (the engine's slide show play types). */
	public void slideShowPlay(int playType) {
		// Plays with page 0 and animation index -1.
		slideShowPlay(playType, 0, -1);
	}

	/** playType 5 plays from page. */
	public void slideShowPlay(int playType, int page, int animationIndex) {
		mEv.ISlideShowPlay(playType, page, animationIndex, false);
	}

	public void slideShowContinue() {
		mEv.ISlideShowContinue();
	}

	public void stopSlideEffect(int stopType) {
		mEv.IStopSlideEffect(stopType);
	}

	public void setPPTSlideGLSync(boolean gl) {
		mEv.ISetPPTSlideGLSync(gl);
	}

	public int isSlideVideo(int x, int y) {
		return mEv.IIsSlideVideo(x, y);
	}

	public int getSlideVideoInfo(int x, int y) {
		return mEv.IGetSlideVideoInfo(x, y, false);
	}

	public int getNumberOfVideosInCurrentPage() {
		return mEv.IGetNumberOfVideosInCurrentPage();
	}

	public void getVideoThumbnailInCurrentPage(int videoIndex, int width, int height) {
		// The engine receives width and height first and the video index last.
		mEv.IGetVideoThumbnailInCurrentPage(width, height, videoIndex);
	}

	public String getVideoPath() {
		return mEv.IGetVideoPath(false);
	}

	public void getVideoRect(Rect rect) {
		mEv.IGetVideoRect(rect);
	}

	// ---------------------------------------------------------------- charts

	public CoCoreChartProperty.WordSlideChartProperty getWordSlideChartProperty() {
		EV.CHART_DATA data = mEv.IGetChartDataInfo(true);
		CoCoreChartProperty.WordSlideChartProperty property = new CoCoreChartProperty.WordSlideChartProperty();
		// nSubType is copied into both subType and barType; insertWordSlideChart reads barType
		// back into nSubType, so a read-then-insert keeps the subtype.
		property.mainType = data.nMainType;
		property.subType = data.nSubType;
		property.barType = data.nSubType;
		property.serialCount = data.nSerialCount;
		property.itemCount = data.nItemCount;
		property.strTitle = data.szTitle;
		property.bSeriesInRows = data.bSeriesInRows;
		property.strArrItemName = data.szItemNames;
		property.strArrName = data.szSerialNames;
		property.strArrData = data.szData;
		return property;
	}

	public void insertWordSlideChart(CoCoreChartProperty.WordSlideChartProperty property, int style, boolean insert) {
		EV.CHART_CREATE_MODIFY chart = new EV.CHART_CREATE_MODIFY();
		chart.nMainType = property.mainType;
		chart.nSubType = property.barType;
		chart.nSerialCount = property.serialCount;
		chart.nItemCount = property.itemCount;
		chart.nStyle = style;
		chart.szTitle = property.strTitle;
		chart.bSeriesInRows = property.bSeriesInRows;
		chart.szItemNames = property.strArrItemName;
		chart.szSerialNames = property.strArrName;
		chart.szData = property.strArrData;
		// The second argument is always true, and insert chooses between inserting a new chart and
		// changing the current one.
		mEv.IChartCreateModify(chart, true, insert);
	}

	// ---------------------------------------------------------------- sheets

	public int getCurrentSheetIndex() {
		return mEv.IGetCurrentSheetIndex();
	}

	public void setDisplaySheet(int index) {
		// Same 0-based to 1-based move as setDisplayPage, so index 2 shows sheet 3.
		mEv.IMovePage(MOVE_PAGE, index + 1);
	}

	public UserClasses.SheetNameIndexInfo getSheetInfo() {
		UserClasses.SheetNameIndexInfo info = mUserClasses.getSheetNameIndexInfo();
		// The holder comes from mUserClasses and is cleared before each fill, so a call leaves
		// nothing from the previous one.
		info.clear();
		info.nCurrentSheetIndex = mEv.IGetCurrentSheetIndex();
		String[] names = mEv.IGetSheetNameList(true, false);
		if (names != null) {
			for (String name : names)
				info.aszSheetNameList.add(name);
			// The current name is set only when the index falls inside the list; with three names
			// an index of 3 leaves it as cleared, and a null list leaves the list empty.
			if (info.nCurrentSheetIndex >= 0 && info.nCurrentSheetIndex < names.length)
				info.szCurrentSheetName = names[info.nCurrentSheetIndex];
		}
		return info;
	}

	public EV.SHEET_INFO getSheetDetailInfo() {
		EV.SHEET_INFO sheetInfo = new EV.SHEET_INFO();
		// A new struct is filled for the sheet the engine reports as current at the moment of the
		// call.
		mEv.IGetSheetInfo(sheetInfo, mEv.IGetCurrentSheetIndex());
		return sheetInfo;
	}

	public boolean isSheetProtected(int index) {
		EV.SHEET_INFO sheetInfo = new EV.SHEET_INFO();
		mEv.IGetSheetInfo(sheetInfo, index);
		// Only an exact 1 means protected.
		return sheetInfo.bProtectSheet == 1;
	}

	public boolean isCurrentSheetProtected() {
		return isSheetProtected(mEv.IGetCurrentSheetIndex());
	}

	public void setSheetProtection() {
		// Sends the engine's own current protection value back to it.
		mEv.ISetSheetProtection(mEv.IGetSheetProtection());
	}

	public long getSheetEditStauts() {
		return mEv.IGetEditStauts_Editor();
	}

	public EV.SHEET_CELL_INFO getSheetCellInfo() {
		return mEv.IGetCellInfo();
	}

	public EV.SHEET_FORMAT_INFO getSheetFormatInfo() {
		return mEv.IGetFormatInfo(true);
	}

	public int getCellType() {
		return mEv.IGetCellType();
	}

	public Rect getSheetHeaderSize() {
		int[] rect = new int[4];
		mEv.IGetSheetTextboxRectInfo(rect);
		EV.SHEET_SCROLLINFO_EDITOR scrollInfo = mEv.IGetSheetScrollInfo_Editor();
		return new Rect(scrollInfo.nRowHeaderWidth, scrollInfo.nColumnHeaderHeight, scrollInfo.nRowHeaderWidth, scrollInfo.nColumnHeaderHeight);
	}

	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo() {
		return mEv.IGetSheetHyperLinkInfo();
	}

	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfoAtPos(int x, int y) {
		return mEv.IGetSheetHyperLinkInfoAtPos(x, y);
	}

	public void sheetRemoveHyperlink() {
		mEv.ISheetRemoveHyperlink((short) 0);
	}

	public boolean isSheetTextBox() {
		return mEv.ISheetIsTextBox();
	}

	public boolean isWholeCols() {
		return mEv.ISheetIsWholeCols();
	}

	public boolean isWholeRows() {
		return mEv.ISheetIsWholeRows();
	}

	public boolean isFreezeSheet() {
		// Bit 0x1000 of the edit status marks frozen panes; setFixFrame uses it to toggle, sending
		// 0 when frozen and 1 otherwise.
		return (mEv.IGetEditStauts_Editor() & 0x1000) != 0;
	}

	public void setFixFrame() {
		mEv.ISheetFixFrame(isFreezeSheet() ? 0 : 1);
	}

	public void setAutoFormula(int function) {
		mEv.ISheetSetAutoFormula(function);
	}

	public void sendSheetFocusEvent() {
		mEv.ISheetFocus();
	}

	public void sendSheetInputField(int field) {
		mEv.ISheetInputField(field);
	}

	public void sheetCharInput() {
		mEv.ICharInput();
	}

	public void ISheetDataValidationDropDownInput(String value) {
		mEv.ISheetDataValidationDropDownInput(value);
	}

	public boolean getIsSheetFilterEnable() {
		// Inverted: filtering is reported as enabled while no filter is running.
		return !mEv.ISheetFilterIsRunning();
	}

	public boolean isExistFilterStateForSheet() {
		return mEv.ISheetIsExistFilterState();
	}

	public boolean isSheetFilterStateChangedByCommand() {
		return mEv.ISheetFilterStateIsChangedByCommand();
	}

	public void setSheetFilterCommand(int handleId, int indexOfIndexCell, boolean fixedItem, String[] commands) {
		// The count is the length of commands, or 0 when commands is null.
		mEv.ISheetFilterCommand(handleId, indexOfIndexCell, fixedItem, commands, commands == null ? 0 : commands.length);
	}

	public void insertSheet(String name, int index, boolean copy, int scale) {
		EV.SHEET_EDIT edit = new EV.SHEET_EDIT();
		// Edit types used here: 2 inserts a copy and 0 a new sheet; moveSheet uses 3 and
		// changeSheetName uses 4.
		edit.nEditType = copy ? 2 : 0;
		edit.nIndex = index;
		edit.szName = name;
		edit.nScale = scale;
		mEv.ISheetEdit(edit);
	}

	public void moveSheet(int from, int to) {
		EV.SHEET_EDIT edit = new EV.SHEET_EDIT();
		edit.nEditType = 3;
		edit.nIndex = from;
		edit.nTargetIndex = to;
		mEv.ISheetEdit(edit);
	}

	public void changeSheetName(String oldName, String newName) {
		EV.SHEET_EDIT edit = new EV.SHEET_EDIT();
		edit.nEditType = 4;
		edit.szOldName = oldName;
		edit.szName = newName;
		mEv.ISheetEdit(edit);
	}

	public void setColumnVisiable(boolean show, boolean autoFit) {
		// The first argument picks columns with 1 and rows with 0; the booleans go as 1 or 0.
		mEv.ISheetShowHideRowCol(1, show ? 1 : 0, autoFit ? 1 : 0);
	}

	public void setRowVisiable(boolean show, boolean autoFit) {
		mEv.ISheetShowHideRowCol(0, show ? 1 : 0, autoFit ? 1 : 0);
	}

	public String[] getSheetDateFormatCodeList(int locale, int calendarType) {
		return mEv.IGetSheetDateFormatCodeList(locale, calendarType);
	}

	public String[] getSheetTimeFormatCodeList(int locale) {
		return mEv.IGetSheetTimeFormatCodeList(locale);
	}

	private EV.SHEET_FORMAT sheetFormat(int format, boolean undo) {
		// A new struct per call with only the format and the undo flag set; each setter then fills
		// the fields for its own format.
		EV.SHEET_FORMAT sheetFormat = new EV.SHEET_FORMAT();
		sheetFormat.nFormat = format;
		sheetFormat.bUndo = undo;
		return sheetFormat;
	}

	public UserClasses.CELL_FORMAT getCellFormat() {
		int format = mEv.IGetFormatInfo(true).wFormat;
		UserClasses.CELL_FORMAT[] formats = UserClasses.CELL_FORMAT.values();
		// The engine code is used as a CELL_FORMAT ordinal, so the enum order must match the
		// engine's codes; a code such as -1 or one past the end falls back to general.
		return format >= 0 && format < formats.length ? formats[format] : UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL;
	}

	public void setFormatGeneralInfo(boolean undo) {
		mEv.ISheetFormat(sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_GENERAL.ordinal(), undo));
	}

	public void setFormatTextInfo(boolean undo) {
		mEv.ISheetFormat(sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_TEXT.ordinal(), undo));
	}

	public UserClasses.CellFormatNumberInfo getFormatNumberInfo() {
		UserClasses.CellFormatNumberInfo info = mUserClasses.getCellFormatNumberInfo();
		EV.SHEET_FORMAT_INFO formatInfo = mEv.IGetFormatInfo(true);
		info.m_nPointerIndex = formatInfo.nDecimalPlaces;
		info.m_bDelimiter = formatInfo.bSeparate;
		return info;
	}

	public void setFormatNumberInfo(UserClasses.CellFormatNumberInfo info, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_NUMBER.ordinal(), undo);
		format.nDecimalPlaces = info.m_nPointerIndex;
		format.bSeparate = info.m_bDelimiter;
		// Enum values are sent as their ordinals, here and for currency and accounting.
		format.nNegative = info.m_eNegativeType.ordinal();
		mEv.ISheetFormat(format);
	}

	public UserClasses.CellFormatCurrencyInfo getFormatCurrencyInfo() {
		UserClasses.CellFormatCurrencyInfo info = mUserClasses.getCellFormatCurrencyInfo();
		info.m_nPointerIndex = mEv.IGetFormatInfo(true).nDecimalPlaces;
		return info;
	}

	public void setFormatCurrencyInfo(UserClasses.CellFormatCurrencyInfo info, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_CURRENCY.ordinal(), undo);
		format.nDecimalPlaces = info.m_nPointerIndex;
		format.nCurrency = info.m_eCurrency.ordinal();
		format.nNegative = info.m_eNegativeType.ordinal();
		mEv.ISheetFormat(format);
	}

	public UserClasses.CellFormatAccountingInfo getFormatAccountingInfo() {
		UserClasses.CellFormatAccountingInfo info = mUserClasses.getCellFormatAccountingInfo();
		info.m_nPointerIndex = mEv.IGetFormatInfo(true).nDecimalPlaces;
		return info;
	}

	public void setFormatAccountingInfo(UserClasses.CellFormatAccountingInfo info, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_ACCOUNTING.ordinal(), undo);
		format.nDecimalPlaces = info.m_nPointerIndex;
		format.nAccounting = info.m_eAccounting.ordinal();
		mEv.ISheetFormat(format);
	}

	public int getFormatPercentageInfo() {
		return mEv.IGetFormatInfo(true).nDecimalPlaces;
	}

	public void setFormatPercentInfo(int decimalPlaces, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_PERCENTAGE.ordinal(), undo);
		format.nDecimalPlaces = decimalPlaces;
		mEv.ISheetFormat(format);
	}

	public int getFormatScientificInfo() {
		return mEv.IGetFormatInfo(true).nDecimalPlaces;
	}

	public void setFormatScientificInfo(int decimalPlaces, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_SCIENTIFIC.ordinal(), undo);
		format.nDecimalPlaces = decimalPlaces;
		mEv.ISheetFormat(format);
	}

	public UserClasses.CELL_FORMAT_FRACTION_TYPE getFormatFractionInfo() {
		int fraction = mEv.IGetFormatInfo(true).nFraction;
		UserClasses.CELL_FORMAT_FRACTION_TYPE[] types = UserClasses.CELL_FORMAT_FRACTION_TYPE.values();
		// Like getCellFormat, an out-of-range fraction code falls back to the first listed type.
		return fraction >= 0 && fraction < types.length ? types[fraction] : UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_1_DIGIT;
	}

	public void setFormatFractionInfo(UserClasses.CELL_FORMAT_FRACTION_TYPE type, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_FRACTION.ordinal(), undo);
		format.nFraction = type.ordinal();
		mEv.ISheetFormat(format);
	}

	public void setFormatDateInfo(int date, int locale, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_DATE.ordinal(), undo);
		format.nDate = date;
		format.nLanguage = locale;
		mEv.ISheetFormat(format);
	}

	public void setFormatTimeInfo(int time, int locale, boolean undo) {
		EV.SHEET_FORMAT format = sheetFormat(UserClasses.CELL_FORMAT.CELL_FORMAT_TIME.ordinal(), undo);
		format.nTime = time;
		format.nLanguage = locale;
		mEv.ISheetFormat(format);
	}

	// ---------------------------------------------------------------- PDF

	public void getAnnotationCount() {
		mEv.IGetPDFAnnotationCount();
	}

	public EV.PDF_ANNOT_ITEM getPdfAnnotationListItem() {
		// Returns an empty item without an engine call; it is meant to be passed to
		// getAnnotationItem for filling.
		return new EV.PDF_ANNOT_ITEM();
	}

	public void getAnnotationItem(int index, EV.PDF_ANNOT_ITEM item) {
		mEv.IGetPDFAnnotationListItem(index, item);
	}

	public Rect getAnnotationRect(long annotItem, int left, int top, int right, int bottom, int type) {
		int[] rect = new int[4];
		// A nonzero item is mapped by the item itself; otherwise the given rectangle is mapped on
		// the current page. In both cases the array comes back as left, top, right, bottom.
		if (annotItem != 0)
			mEv.IPDFMapRectToViewEX(annotItem, rect);
		else
			mEv.IPDFMapRectToView(getCurrentPageNumber(), left, top, right, bottom, type, rect);
		return new Rect(rect[0], rect[1], rect[2], rect[3]);
	}

	public void gotoAnnnotation(int action, Annotation annotation) {
		android.graphics.RectF rect = annotation.getRect();
		// Unpacks the annotation's type, page, index and rectangle and passes them on.
		gotoAnnotation(action, annotation.getType(), annotation.getPageNumber(), annotation.getIndex(), rect.left, rect.top, rect.right, rect.bottom);
	}

	public void gotoAnnotation(int action, int annotType, int pageNum, int annotIndex, float left, float top, float right, float bottom) {
		mEv.IGotoAnnotation(action, annotType, pageNum, annotIndex, left, top, right, bottom, true);
	}

	public void updateAnnotation(long annotItem, String text, int color, float opacity, int fillColor) {
		mEv.IModifyPDFAnnotation(annotItem, text, color, opacity, fillColor);
	}

	public void removePDFAnnotation(long annotItem) {
		mEv.IRemovePDFAnnotation(annotItem);
	}

	public void removeAllAnnotation() {
		mEv.IRemoveAllPDFAnnotation();
	}

	public int getPdfBookmarkCount(long item) {
		return mEv.IGetPDFBookmarkCount(item);
	}

	public EV.PDF_BOOKMARK_LIST_ITEM[] getPdfBookmarkList(long item) {
		int count = mEv.IGetPDFBookmarkCount(item);
		// A negative count gives an empty array, for example -1 becomes length 0, and every slot
		// is created before the engine fills it.
		EV.PDF_BOOKMARK_LIST_ITEM[] list = new EV.PDF_BOOKMARK_LIST_ITEM[Math.max(count, 0)];
		for (int i = 0; i < list.length; i++)
			list[i] = new EV.PDF_BOOKMARK_LIST_ITEM();
		// With no slots the engine list call is skipped and the empty array is returned.
		if (list.length > 0)
			mEv.IGetPDFBookmarkList(item, list.length, list);
		return list;
	}

	public void gotoPdfBookmark(long item) {
		mEv.IGotoPDFBookmark(item);
	}

	public void setAnnotationShow(boolean show) {
		mEv.IAnnotationShow(show);
	}

	/** 1 shows one page at a time, 0 the pages in one continuous scroll. */
	public void setPageMode(int onePageMode) {
		mEv.ISetPageMode(onePageMode);
	}

	/** Puts one conditional format rule (its type and value) on the selected cells. */
	public void setSheetConditionalFormat(int ruleType, String value) {
		EV.SHEET_EDIT_C_F rule = new EV.SHEET_EDIT_C_F();
		rule.nCFType = ruleType;
		rule.szValue = value;
		EV.SHEET_EDIT_CFS_INFO info = new EV.SHEET_EDIT_CFS_INFO();
		// The declared list size must match the one-element array that follows.
		info.nCfListSize = 1;
		info.pCFList = new EV.SHEET_EDIT_C_F[] { rule };
		mEv.ISetSheetEditCF(info);
	}
}
