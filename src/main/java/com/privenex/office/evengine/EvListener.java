/*
 * Declares the callback contracts that a document engine and its host code share, grouped into
 * nested interfaces for sheets, slides, word documents, general viewing, editing, slide video, PDF
 * and mobile view. The void methods only hand values to the implementer. The methods that return
 * Bitmap, String, int, int[] or EV types ask the implementer to supply data. Several signatures
 * recur across the nested interfaces, so a class that implements more than one of them writes a
 * single body that serves them all.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The outer interface declares no methods of its own, so implementing it adds no obligations; each
 * nested interface is implemented separately and in any combination.
 */
public interface EvListener {
	
	/**
	 * Mixes notifications with queries: the formula-field getters, the scroll getter, the locale,
	 * the warning check, the date and time strings and the font list all require the implementer
	 * to return a value.
	 */
	public interface SheetEditorListener 
	{	
		public void OnSheetEdit(int row, int col);
		public void OnSheetEditBlock();
		public void OnSheetPartialLoad(int total);
		public void OnSheetDynamicLoading(int total);
		public void OnSheetSort(int result);
		public void OnSheetOperationState(int operation, int state);
		public void OnSheetClear(int flag);
		public void OnSheetFunction(int x, int y, int width);
		public void OnSheetFocus();
		public void OnSheetFormulaErrInfoRect(int mode, int[] pos);
		public void OnSheetFormulaRangeRect(int cnt, int[] value, int[] color);
		public void OnSheetDataValidationMenu(String[] arr, int[] el, int currSel);
		public void OnSheetDataValidationDropDownInput( int col);
		public void OnSheetDataValidationError(short errorStyle, String title, String message);
		public void OnSheetProtection(int mode);
		public void OnSheetErrorCheck(int x, int y, int error, int descriptionStatus, int color, String description);
		public void OnSheetNewDefinedName(int nResult);
		public void OnSheetEditDefinedName(int nResult);
		public void OnSheetDeleteDefinedName(int nResult);
		public void OnSheetMakeSelectionDefinedName(int nResult);
		public void OnSheetPasteDefinedName(int nResult);
		public void OnSheetAutoFilterContext(int[] context, int[] item, int[] colValueIndex, int[] contextExt);
		public void OnSheetAutoFilterIndexCellRect(int[] rect);
		public void OnSheetAutoFilterMenu(int nResult, int depth, String[] item, boolean[] bChecked, boolean[] bApply, int sumCount, int[] numColId);
		public void OnSheetAutoFilterStartStateCallBack(int state);
		public void OnSheetAutoFilterStatusChanged(int status);
		public void OnSheetFilterCommandResult(int nResult);
		public void OnSheetTableTotalsRowMenu(Rect pos, int colCnt);
		public void OnSheetSetHyperLinkResult(int nResult);
		/**
		 * Same signature as EditorListener.OnEditCopyCut, so a class implementing both interfaces
		 * supplies one method for both; PdfViewerListener's version has no utf16 parameter and is
		 * a separate overload.
		 */
		public void OnEditCopyCut(int cmd, int x, int y, String text, String html, String rtf, int tableCount, String utf16);
		public void OnSetFormulaFieldText(String text, boolean bFunc);
		public void OnSetFormulaFieldSelection(int sel1, int sel2);
		/**
		 * Read counterpart of OnSetFormulaFieldSelection(sel1, sel2); the interface fixes no
		 * length for the returned array, so implementer and caller must agree on it themselves.
		 */
		public int[] OnGetFormulaFieldSelection();
		public String OnGetFormulaFieldText();
		public void OnSetFormulaSelectionEnabled(int b);
		public void OnChartModifyInfo(int nTotal, int nError, boolean bRunningChart);
		/**
		 * Read counterpart of OnSetSheetScrollIInfo, which takes five ints; as with the other
		 * array getters, no length is enforced here.
		 */
		public int[] OnGetSheetScrollIInfo();
		public void OnSetSheetScrollIInfo(int nSTop, int nSbottt, int nSleft, int nSright, int nbSErr);
		public void OnSetRangeInputFieldText(String text);
		/**
		 * OnSetDataRange is overloaded (four ints or one String), and an implementer must provide
		 * both overloads.
		 */
		public void OnSetDataRange(int sheet, int sCol, int eSheet, int eCol);
		public void OnSetDataRange(String text);
		public void OnSetNameBoxText(String text);
		public void OnSheetDataValidationAnswerError(int nStatus);
		public void OnSheetInputField(int x, int y);
		public void OnSheetSetTableInfo(int objId);
		public void OnSheetInsertTable(int objId);
		public void OnSheetResizeTable(int objId);
		public void OnSheetDeleteDuplicatedTableRow(int nResult);
		public void OnSheetPivotTableInDocument(boolean bHasPivotTable, boolean bSelected);
		public EV.LOCALE OnGetLocaleInfo();
		/**
		 * Unlike the On-prefixed methods, this returns an int computed from the flag, so the
		 * implementer decides the result rather than just observing an event.
		 */
		public int GetSheetWarningCheckUI(int nFlag);
		public void OnSheetCircularReferenceWarning();
		public String OnGetSystemDate(int eFormat, int lang, int pos);
		public String OnGetSystemTime(int hFormat, int bHour, double percent);
		public String OnGetLongDateFormatString();
		public String OnGetShortDateFormatString();
		public String OnGetTimeFormatString();
		public EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList();
		public void OnSheetMemoNavigate(int direction);
		public void OnSheetNextCommentSearchFinish();
		public void OnSheetPrevCommentSearchFinish();
	}
	
	/**
	 * Combines slide notifications with bitmap and page-list queries; GetPageListCount and
	 * GetPageList are separate calls, so an implementation should keep the count consistent with
	 * the list it returns.
	 */
	public interface PptEditorListener 
	{
		public int GetPageListCount();
		public int[] GetPageList();
		public void OnPPTSlideHideCheck(boolean bMakeShowList);
		public void OnPptSlideMovePrev();
		public void OnPptSlideMoveNext();
		public void OnPptSlideShowEffectEnd(int nCurrentPage);
		public void OnPptSlideShowDrawBitmap();
		public void OnPptSlideexInsert(int[] slideIndex);
		public void OnPptSlideDelete();		
		public void OnPptDrawSlidesBitmap(int nIndex);
		public void OnPptOnDrawSlidenote(int nIndex);
		public void OnUndoRedoInfo(int nUndo, int[] nRedo);
		public void OnPptDrawMasterLayoutBitmap(int nWidth, int nHeight);		
		
		/**
		 * Each Bitmap-returning method here must produce a bitmap that matches the requested size
		 * and, where one is given, the requested Bitmap.Config.
		 */
		public Bitmap OnPptSlideShowGetBitmap(int nWidth, int nHeight, Bitmap.Config config);
		public Bitmap OnPptGetSlidesBitmap(int param1, int param2, int param3, int param4, Bitmap.Config argb8888, boolean param5, String param6);
		public Bitmap OnPptGetMasterLayoutBitmap(boolean bMakeshow, int nSlideIndex, int nKind, Bitmap.Config config, int wmf_Width, int wmf_Height, int nReaderCnt, boolean param1, String param2);
		public Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight);	
	}
	
	/**
	 * Every method here returns void, so this interface only delivers word-document events and
	 * never asks the implementer for data.
	 */
	public interface WordEditorListener 
	{
		public void OnTrackReviewModeInfo(int nTrackMode);
		public void OnRenewBookmarkList();
		public void OnPaperLayoutMode();
		public void OnWordInsertStringMode();
		public void OnWordOneSelectCellMode();
		public void OnWordMultiSelectCellMode();
		public void OnWordCellInsertMode();
		public void OnWordCellDeleteMode();
		public void OnWordPageLayout();
		public void onRefNote(int eDocType);
		
		public void OnWordMemoViewMode(String x, int y);
	}
	
	/**
	 * OnSaveDoc, OnObjectPoints and OnFlickingEnd have the same signatures in EditorListener, so
	 * one implementation of each covers both interfaces.
	 */
	public interface  ViewerListener
	{
		public void OnProgressStart(int nPageCount);
		public void OnProgress(int nCurrentPage, int nTotalPage);
		public void OnInitComplete(int nPageCount);
		public void OnLoadComplete(boolean bSuccess);
		public void OnTotalLoadComplete();
		public void OnTextToSpeachString(String strOutString);
		public void OnSeekListResult(int x, int y, String strResourceID, int parm1, int parm2);			
		public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pos);
		public void OnPrintedCount(int cnt);
		public void OnSaveDoc(int pdSavePt);
		public void OnCloseDoc();
		public void OnSheetGoToCell(int type);
		public void OnPageMove(int x, int y, int type);
		public void OnSearchMode(int idx, int direction, int bariteChar, int countChar);
		public void OnSpellCheck(String word, int type, int checkType ,int size,int strStyle,int startPos,int pOD,int strColor,int cTypeColor);
		public void OnPrintMode(String savePath);
		public void OnDrawGetPageThumbnail(int nSuccess);
		public void OnDrawGetChartThumbnail(int nSuccess);
		public String OnGetResID(int msgType, int nValue);	
		public void OnDrawBitmap(int param1, int param2, int param3, int param4, int[] param5);		
		public void OnDrawThumbnailBitmap(int mCurrentPageIndex);
			
		/**
		 * The four methods below return bitmaps at the width, height and, where given, the config
		 * that the caller passes, rather than receiving a bitmap from it.
		 */
		public Bitmap GetBitmap(int width, int height, Bitmap.Config config);
		public Bitmap GetPageThumbnailBitmap(int pageIndex, int Width, int Height);
		public Bitmap GetChartThumbnailBitmap(int nChardNo, int width, int height, Bitmap.Config config);
		public Bitmap GetThumbnailBitmap(int nReaderpos, int dispw, int disph, Bitmap.Config config);		
		public void OnTerminate();		
		public void OnFlickingEnd();
		public void OnLoadFail(int reason);

	}
	
	/**
	 * Shares OnModifiedDoc, OnSaveDoc and OnObjectPoints with PdfViewerListener, and OnEditCopyCut
	 * with SheetEditorListener, so a combined implementation has one body for each.
	 */
	public interface EditorListener 
	{
		public void OnInsertFreeformShapes();
		public void OnModifiedDoc();
		public void OnSaveDoc(int pdSavePt);		
		public void OnEditCopyCut(int cmd, int x, int y, String text, String html, String rtf, int tableCount, String utf16);
		public void OnCoreNotify2(int arg1, int default_font);
		public void OnCoreNotify(int arg1);				
		public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pos);		
		public void OnNewDoc(int pDnewPt);
		public void OnUndoOrRedo(boolean bSetAll, int pdSavePt, int[] motionArr);
		public void OnEditOrViewMode(int mParagraphModifed, int mLastParagraph);
		public void OnBookMarkEditorMode();
		public void OnIMEInsertMode();
		public void OnHidAction(int pid);		
		public void OnFlickingEnd();
		public void OnInsertTableMode();
		public void OnChangeScreenEnd();		
		public void OnGetThumbnailPreview();
		/**
		 * The only query in this interface; it takes both a source size and a destination size, so
		 * the returned bitmap's dimensions follow what the implementer builds from these values.
		 */
		public Bitmap OnGetThumbnailPreviewBitmap(int width, int height, int destWidth, int destHeight, Bitmap.Config cfg, int nReaderpos);	
	}
	
	/**
	 * Pairs a video thumbnail notification with a bitmap query keyed by the same slide and video
	 * numbers.
	 */
	public interface VideoListener 
	{
		public void OnPPTSlideVideoInfo(int pagenum, int nType, int nXsize, int nYsize, String strVideodata, int strMaxBufSize);	
		public void OnPptSlideVideoThumbnail(int nSlideNum, int nVideoNum);
		public Bitmap OnPptSlideGetVideoThumbnailBitmap(int nSlideNum, int nVideoNum, Bitmap.Config eConfig);
	}
	
	/**
	 * Members here omit the public modifier, but interface methods are implicitly public, so
	 * implementing classes must still declare them public.
	 */
	public interface PdfViewerListener
	{
		/**
		 * Has the same parameter layout as OnReceivePrevAnnot below, so one helper can serve both
		 * directions.
		 */
		void OnReceiveNextAnnot(int type, int page, int rect_lineow, int rect_linewidth, String pchdId, float left, float top, float right, float bottom, long pAnnotItem, int nLeaveitem, int pTotalitem);
		void OnEditCopyCut(int cmd, int x, int y, String text, String html, String rtf, int tableCount);		
		void OnSaveDoc(int pdSavePt);
		void OnModifiedDoc();
		void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pos);	
		void OnReceivePrevAnnot(int type, int page, int rect_lineow, int rect_linewidth, String pchdId, float left, float top, float right, float bottom, long pAnnotItem, int pLeaveitem, int pTotalitem);
		void OnSelectAnnots(int pnTotal,int fLeft, int fTop, int nSelectStatus, boolean isConstructMode, float addedScale, boolean bNeedDeselect, int lineWidth, boolean isAddingLine, int addedScale2, boolean isForm, float borderWidth);
		void OnMoveAnnot(long nType, float fLeft, float fTop, float fRight, float fBottom);	
		void OnPDFHyperLink(String page, int contentTop, int annotType, int tpEndPageIndex, int tpScrollPageIndex);
		void OnSingleTap(int x, int y);
		void OnPDFPenComplete();
		void OnCreateAnnot(long pdPCmd, int page, int nCurpage, int startPt, int count, int tpEndPageIndex, String pszAuthor, String pszName, String pszSubject, String pszcontents, int dummy1, int tbHandler, int tipparaHandler, int tpcrH, float linebackH, int tab, int drawStartPt, float fLeft, float fTop, float fRight, float fBottom);
		void printAnnot();
		void OnReceiveAnnot();
		void OnSetCurrAnnot(int page, int type, int contentTop, int annotType, float fLeft, float fTop, float fRight, float fBottom, String pszAuthor, long pobj, int nCount, float fLineWidth, int rgbCount, float pdecodeOpacity);
		/**
		 * The only method in this interface that returns a value; it yields a count for the given
		 * display page index.
		 */
		int OnPDFAnnotationCount(int displayPageIndex);
	}
	
	/**
	 * Pairs a draw notification with a bitmap query for the same mode.
	 */
	public interface MobileViewListener 
	{
		public void OnDrawBitmapForMobileViewMode();
		public Bitmap GetBitmapForMobileViewMode(int x, int width, Bitmap.Config eConfig);
	}
}
