/*
 * Bridges Java and the native office engine. A static initializer loads the two native libraries,
 * and getInstance builds one EvNative whose constructor starts the engine through IBeginNative.
 * The native I-prefixed methods carry requests from Java into the engine. In the other direction,
 * the engine invokes the private methods, which pass each event or bitmap request to whichever
 * listener the current EvInterface holds, or return null, zero or a fixed value when that listener
 * is absent. Every callback reads the static mInterface, so getInstance must have run first, and
 * each later getInstance call redirects all callbacks to the newly passed interface.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.common.util.CMLog;

import java.nio.ByteBuffer;

/**
 * Package-private JNI holder kept as a single instance in m_oInstance. The private methods receive
 * engine callbacks, and JNI resolves those by exact name and signature. Renaming a callback, or
 * changing its parameter or return types, therefore stops the engine from finding it. The spelling
 * of every native and callback name has to stay as it stands for the same reason.
 */
class EvNative
{

	/**
	 * Runs once, when the class is initialized and before any native method here can be bound;
	 * "crypto" is loaded before "polarisofficeSDK". If either library cannot be found,
	 * System.loadLibrary throws UnsatisfiedLinkError and class initialization fails, so no
	 * EvNative can be created and no callback can arrive.
	 */
	static
	{
		System.loadLibrary("crypto");
    	System.loadLibrary("polarisofficeSDK");
	}
	
	/**
	 * Tag used only for the IBeginNative failure log; the other log calls in this class pass
	 * literal tags such as "LC", "SCROLL" and "EvNative".
	 */
	private final String LOG_CAT = "EvNative";
	/**
	 * Holds the one instance. It is set by the first getInstance call and never cleared in this
	 * class, so later getInstance calls do not start the engine again.
	 */
	private static EvNative m_oInstance = null;
	/**
	 * Static and shared by every callback. The constructor sets it, and each later getInstance
	 * call overwrites it, so engine events go to the interface passed most recently. Almost every
	 * callback dereferences it without a null check.
	 */
	private static EvInterface mInterface = null;
	
	/**
	 * Private, so only getInstance can construct the object. The interface is stored before
	 * IBeginNative runs, so mInterface is already set if the engine calls back during start-up.
	 */
	private EvNative(EvInterface a_oInterface, boolean a_isNeon, String a_appInstallPath, String a_nativeLibraryPath)
	{
		CMLog.e("LC", "EvNative() - EvNative() - isNeon : [" + a_isNeon + "], appDir : [" + a_appInstallPath + "], libDir : [" + a_nativeLibraryPath + "]");
		mInterface = a_oInterface;

		// IBeginNative reports failure as 0. The failure is only logged: construction still
		// completes and getInstance hands out the instance either way. libPath is passed as null,
		// and the native library directory goes in the last parameter.
		if( 0 == IBeginNative(a_appInstallPath, null, a_isNeon, a_nativeLibraryPath) )
		{
			CMLog.e(LOG_CAT, "fail IBeginNative");
		}
		CMLog.e("LC", "EvNative() - AFTER IBeginNative()");
	}
	
	/**
	 * The first call constructs the instance and begins the engine with the given Neon flag and
	 * paths. Any later call ignores those three arguments and only replaces mInterface.
	 */
	static EvNative getInstance(EvInterface a_oInterface, boolean a_isNeon, String a_appInstallPath, String a_nativeLibraryPath)
	{
		// Example: a first call with interface A builds the object and begins the engine with A. A
		// second call with interface B returns that same object, and from then on every callback
		// reaches B instead of A.
		if( m_oInstance == null)
			m_oInstance = new EvNative(a_oInterface, a_isNeon, a_appInstallPath, a_nativeLibraryPath);
		else
			mInterface = a_oInterface;
		
		return m_oInstance;
	}

	// The private methods below are called back from the native engine.

	private int	GetDefaultFontSize()
	{
		// Fixed answer returned to the engine on every call, the same whatever document is open.
		return 11;
	}

	private String GetDefaultFontName()
	{
		// Fixed font name handed back to the engine on every call, independent of the font files
		// listed in mSystemFontFilePaths.
		return "NanumGothic";
	}

	private String[] GetFontFileList()
	{
		// Returns the interface's own array reference, so the engine sees the paths held by the
		// current EvInterface at the moment of the call.
		return mInterface.mSystemFontFilePaths;
	}
	private void OnInitComplete(int exitCode)
	{
		// Unlike most callbacks, this targets EvInterface itself rather than one of its listeners,
		// with no null check. An interface must therefore be registered before the engine reports
		// the result of initialization.
		mInterface.OnInitComplete(exitCode);
	}
	
	private void OnFinalizeComplete()
	{
		// Forwards finalize completion straight to the interface, the same way as OnInitComplete.
		mInterface.OnFinalizeComplete();
	}
	
	private void OnLoadComplete(int exitCode)
	{
		// The config struct comes from the interface's EV object and is passed to IGetConfig
		// before any listener runs. A listener that reads the config inside OnLoadComplete
		// therefore sees values read from the engine during this callback.
		EV.CONFIG_INFO pConfigInfo = mInterface.EV().getConfigInfo();
		IGetConfig(pConfigInfo);

		if(mInterface.mDvListener != null)
		{
			// The engine's int code becomes a boolean, and only 1 maps to true. Example: exitCode
			// 1 gives true; 0 gives false; -3 also gives false.
			mInterface.mDvListener.OnLoadComplete(exitCode == 1);
		}
	}
	
	private void OnLoadFail(int exitCode)
	{
		if(mInterface.mDvListener != null)
		{
			// Unlike OnLoadComplete, the raw exit code is forwarded unchanged and no config
			// refresh happens first.
			mInterface.mDvListener.OnLoadFail(exitCode);
		}
	}
	
	private void OnTotalLoadComplete()
	{
		// Same config refresh as in OnLoadComplete, done before the listener hears that the whole
		// document has finished loading.
		EV.CONFIG_INFO pConfigInfo = mInterface.EV().getConfigInfo();
		IGetConfig(pConfigInfo);
		
		
		if(mInterface.mDvListener != null)
		{
			mInterface.mDvListener.OnTotalLoadComplete();
		}
	}
	
	private void OnCloseDoc()
	{
		if(mInterface.mDvListener != null)
		{
			// Goes only to the document-view listener; nothing happens when it is null.
			mInterface.mDvListener.OnCloseDoc();			
		}		
	}

	private void OnPageMove(int pageNum, int totalNum, int percent)
	{
		// The config is refreshed before each page-move notice, so a listener reading it inside
		// OnPageMove sees the engine's current values rather than those from the last load.
		EV.CONFIG_INFO pConfigInfo = mInterface.EV().getConfigInfo();
		IGetConfig(pConfigInfo);
		
		if(mInterface.mDvListener != null)
		{
			// pageNum, totalNum and percent pass through in the same order and unchanged.
			mInterface.mDvListener.OnPageMove(pageNum, totalNum, percent);
		}
	}
	
	private void OnProgressStart(int second)
	{
		// Progress notices go only to the document-view listener and are dropped when it is unset.
		if(mInterface.mDvListener != null)
		{
			mInterface.mDvListener.OnProgressStart(second);
		}
	}
	
	private void OnProgress(int pageNum, int totalNum)
	{
		if(mInterface.mDvListener != null)
		{
			mInterface.mDvListener.OnProgress(pageNum, totalNum);
		}
	}
	
	private void OnTerminate()
	{
		if(mInterface.mDvListener != null)
		{
			mInterface.mDvListener.OnTerminate();
		}
	}
	
	private void OnSearchMode(int nHighlightCount, int nStart, int nEnd, int nPageNum)
	{
		if(mInterface.mDvListener != null)
		{
			// The highlight count, start, end and page number are forwarded in the engine's order.
			mInterface.mDvListener.OnSearchMode(nHighlightCount, nStart, nEnd, nPageNum);
		}
	}
	
	private void OnTimerStart()
	{
		// Checks mInterface itself rather than a listener, since the target method lives on
		// EvInterface.
		if(mInterface != null)
		{
			mInterface.OnTimerStart();
		}
	}
	
	
	private void OnTimerStop()
	{
		// Same interface-level null check as OnTimerStart.
		if(mInterface != null)
		{
			mInterface.OnTimerStop();
		}
	}

	private void OnPrintMode(String strPrinterName)
	{
		if(mInterface.mDvListener != null)
		{
			// The printer name from the engine reaches the document-view listener unchanged.
			mInterface.mDvListener.OnPrintMode(strPrinterName);
		}		
	}
	
	private void OnPrintedCount(int totalPrintedCount)
	{		
		if(mInterface.mDvListener != null)
		{
			// The running total of printed pages is passed through as is.
			mInterface.mDvListener.OnPrintedCount(totalPrintedCount);
		}		
	}
	
	private void OnTextToSpeachString(String text, int type)
	{
		if(mInterface.mDvListener != null)
		{
			// The listener method takes only the text string.
			mInterface.mDvListener.OnTextToSpeachString(text);
		}		
	}
		
	private Bitmap GetThumbnailBitmap(int width, int height, int pageIndex, int eBitmapConfig)
	{
		Bitmap retBitmap = null;
		if(mInterface.mDvListener != null)
		{
			// EV.getBitmapConfig turns the engine's int config code into an Android Bitmap.Config
			// before the listener allocates. With no document-view listener, the engine receives
			// null for the bitmap.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mDvListener.GetThumbnailBitmap(width, height, pageIndex, config);
		}
		return retBitmap;
	}
	
	private void OnDrawThumbnailBitmap(int pageIndex)
	{
		if(mInterface.mDvListener != null)
		{
			// Tells the document-view listener that the thumbnail for pageIndex has been drawn
			// into the bitmap it supplied.
			mInterface.mDvListener.OnDrawThumbnailBitmap(pageIndex);
		}
	}
	
	private Bitmap GetPageThumbnailBitmap(int width, int height, int pageIndex)
	{
		Bitmap retBitmap = null;
		if(mInterface.mDvListener != null)
		{
			// Size and page index go straight to the listener, with no bitmap-config conversion,
			// unlike GetThumbnailBitmap; null comes back without a listener.
			retBitmap = mInterface.mDvListener.GetPageThumbnailBitmap(width, height, pageIndex);
		}
		return retBitmap;
	}
	
	private void OnDrawGetPageThumbnail(int pageIndex)
	{
		if(mInterface.mDvListener != null)
		{
			// Completion notice for a page thumbnail requested through GetPageThumbnailBitmap's
			// listener.
			mInterface.mDvListener.OnDrawGetPageThumbnail(pageIndex);
		}
	}
	private void OnCoreNotify(int value)
	{
		// Core notices go to the editor listener (mEvListener), not to the document-view listener.
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnCoreNotify(value);
	}
	
	private void OnCoreNotify2(int value, int value2)
	{
		// Two-value form of OnCoreNotify, routed to the same editor listener.
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnCoreNotify2(value, value2);	
	}		
	
	private void OnSpellCheck(String text, int start, int end, int x, int y, int width, int height, int language, int result)
	{
		// All nine spell-check values are forwarded in order. ISpellCheckWrong further down takes
		// the identical parameter list in the other direction.
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSpellCheck(text, start, end, x, y, width, height, language, result);
	}
	
	private void OnFlickingEnd()
	{
		// Logs under the SCROLL tag before forwarding, even when no editor listener is set.
		CMLog.e("SCROLL","EvNative - OnFlickingEnd()");
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnFlickingEnd();
	}
	
	private Bitmap GetBitmap(int width, int height, int eBitmapConfig, boolean isFullScreen)
	{
		Bitmap retBitmap = null;
		if(mInterface.mDvListener != null)
		{
			// Converts the config code the same way as GetThumbnailBitmap. The listener's
			// GetBitmap receives only width, height and the converted config.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mDvListener.GetBitmap(width, height, config);
		}
		return retBitmap;
	}
	
	private void OnDrawBitmap(int CallId, int pageIndex, int type, int start, int end, int[] rect)
	{
		// Three engine reads run in a fixed order before any listener call: config, then screen
		// position, then editor scroll info. Drawing listeners therefore see structs read during
		// this same callback.
		EV.CONFIG_INFO pConfigInfo = mInterface.EV().getConfigInfo();
		IGetConfig(pConfigInfo);
		
		// The screen struct is filled by IGetScreenPos, which is declared further down among the
		// natives.
		EV.SCREEN_INFO pScreenInfo = mInterface.EV().getScreenInfo();
		IGetScreenPos(pScreenInfo);
		
		// Editor scroll state is refreshed through IGetScrollInfo_Editor, the third of the three
		// reads.
		EV.SCROLLINFO_EDITOR pScrollInfo = mInterface.EV().getScrollInfoEditor();
		IGetScrollInfo_Editor(pScrollInfo);
		
		if(mInterface.mEvListener != null)
		{
			// Sets the interface's editor mode from type, but only when an editor listener exists.
			// This happens before the draw notice, and it happens even for the marker CallId.
			mInterface.ISetEditorMode_Editor(type);
		}

		// 65535 is the engine's eEV_GUI_MAX_EVENT marker
		if( CallId == 65535 )
			CMLog.d("EvNative", "CallId == eEV_GUI_MAX_EVENT");
		
		// The marker CallId is never forwarded, although the struct refreshes and editor-mode
		// update above still ran for it. Example: CallId 65535 only logs; CallId 2 reaches
		// OnDrawBitmap with pageIndex, start, end and rect.
		if(mInterface.mDvListener != null && CallId != 65535)
		{
			mInterface.mDvListener.OnDrawBitmap(CallId, pageIndex, start, end, rect);
		}
	}

	private String OnGetResStringID(int typeid, int resid)
	{
		if(mInterface.mDvListener != null)
		{
			// Returns the listener's string for the given type and resource id. Without a
			// document-view listener, the engine gets an empty string rather than null.
			return mInterface.mDvListener.OnGetResID(typeid, resid);
		}
		else
		{
			return "";
		}
	}
	private String OnGetDeviceInfo()
	{
		// Device info comes from EvInterface directly, with no null check on the interface.
		return mInterface.getDeviceInfo();
	}
	
	private void OnSaveDoc(int exitcode, java.nio.ByteBuffer pbyteBUffer, byte[] pbyte, java.lang.String path)
	{
		// At most one listener is told. The editor listener takes precedence, and the
		// document-view listener hears about the save only when no editor listener is set. Only
		// the exit code is passed on.
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnSaveDoc(exitcode);
		else if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSaveDoc(exitcode);
	}
		
	private void OnBookMarkEditorMode() 
	{
		if(mInterface.mEvListener != null)
		{
			// Notifies the editor listener that the engine entered bookmark editing.
			mInterface.mEvListener.OnBookMarkEditorMode();
		}
	}
	
	private void OnEditOrViewMode(int nMode, int nBWP) 
	{		
		if(mInterface.mEvListener != null)
		{
			// Both the mode and the nBWP value pass through unchanged.
			mInterface.mEvListener.OnEditOrViewMode(nMode, nBWP);
		}
	}
	private void OnNewDoc(int docType)
	{
		// The config is refreshed before a new-document notice, as on load, so the listener sees
		// values read from the engine during this callback.
		EV.CONFIG_INFO pConfigInfo = mInterface.EV().getConfigInfo();
		IGetConfig(pConfigInfo);
		
		if(mInterface.mEvListener != null)
		{
			mInterface.mEvListener.OnNewDoc(docType);
		}
	}
	
	private void OnObjectPoints(int[] points)
	{
		if(mInterface.mEvListener != null)
		{			
			// Reads the Ev field directly rather than calling EV(). setValue is applied to the
			// object from getEditorObjectPointArray before each listener call, and both listeners
			// are notified when both are set.
			mInterface.mEvListener.OnObjectPoints(mInterface.Ev.getEditorObjectPointArray().setValue(points));
		}
		if(mInterface.mDvListener != null)
		{
			mInterface.mDvListener.OnObjectPoints(mInterface.Ev.getEditorObjectPointArray().setValue(points));
		}
	}
	
	
	private void OnHidAction(int refID)
	{
		if(mInterface.mEvListener != null)
		{
			// Forwards the reference id of the HID action to the editor listener.
			mInterface.mEvListener.OnHidAction(refID);
		}
	}
	
	
	private void OnInsertTableMode()
	{
		if(mInterface.mEvListener != null)
		{
			// Table-insert mode notice for the editor listener.
			mInterface.mEvListener.OnInsertTableMode();
		}	
	}
	
	private void OnIMEInsertMode()
	{
		if(mInterface.mEvListener != null)
		{
			// IME insert mode notice for the editor listener.
			mInterface.mEvListener.OnIMEInsertMode();
		}	
	}
	
	
	private void OnPaperLayoutMode()
	{
		if(mInterface.mEvWordListener != null)
		{
			// Routed to the word listener (mEvWordListener) rather than the editor listener.
			mInterface.mEvWordListener.OnPaperLayoutMode();
		}
	}
	private void OnUndoOrRedo(boolean isUndo, int ErrorCode, int [] lExpansionData)
	{
		// Both listeners can fire for one event. The presentation listener runs first and receives
		// only the code and data; the editor listener then receives the undo/redo flag as well.
		if(mInterface.mEvPptListener != null)
		{
			mInterface.mEvPptListener.OnUndoRedoInfo(ErrorCode, lExpansionData);
		}
		if(mInterface.mEvListener != null)
		{
			mInterface.mEvListener.OnUndoOrRedo(isUndo, ErrorCode, lExpansionData);
		}
	}
	
	private void OnEditCopyCut(EV.EDIT a_editCT)
	{
		// The EV.EDIT fields are copied into locals once, so each branch below passes the same
		// values.
		short nPrimaryKey = a_editCT.nPrimaryKey;
		short nDataType = a_editCT.nDataType;
		short nResultType = a_editCT.nResultType;
		String pText = a_editCT.pText;
		String pNativeData = a_editCT.pNativeData;
		String pHTML = a_editCT.pHTML;
		String pImagePath = a_editCT.pImagePath;
		int nRetMode = a_editCT.nRetMode;
		
		// At most one listener receives the copy or cut, in the order PDF viewer, then sheet, then
		// editor. The PDF viewer form takes no image path; the sheet and editor forms take
		// pImagePath last.
		if(mInterface.mEvPdfViewerListener != null)
		{									
			mInterface.mEvPdfViewerListener.OnEditCopyCut(	nPrimaryKey,
															nDataType,
															nResultType,
															pText,
															pNativeData,
															pHTML,
															nRetMode );
		}
		else if(mInterface.mEvSheetListener != null)
		{
			mInterface.mEvSheetListener.OnEditCopyCut(	nPrimaryKey,
														nDataType,
														nResultType,
														pText, 
														pNativeData,
														pHTML,
														nRetMode,
														pImagePath );
		}
		else if(mInterface.mEvListener != null)
		{
			mInterface.mEvListener.OnEditCopyCut(nPrimaryKey,
												 nDataType,
												 nResultType,
												 pText,
												 pNativeData,
												 pHTML,
												 nRetMode,
												 pImagePath );
		}		
	}
	
	private void OnInsertFreeformShapes()
	{
		if(mInterface.mEvListener != null)
		{
			// Freeform-shape insert notice for the editor listener.
			mInterface.mEvListener.OnInsertFreeformShapes();
		}	
	}
	
	private void	OnGetThumbnailPreview()
	{
		if(mInterface.mEvListener != null)
		{
			// Editor listener only; dropped when it is null.
			mInterface.mEvListener.OnGetThumbnailPreview();
		}
	}
	
	private Bitmap	OnGetThumbnailPreviewBitmap(int page, int width, int height, int view, int BitmapConfig, int style)
	{
		Bitmap retBitmap = null;
		if(mInterface.mEvListener != null)
		{
			// Converts BitmapConfig, then passes page, size, view, the converted config and style.
			// Null goes back to the engine without an editor listener.
			retBitmap = mInterface.mEvListener.OnGetThumbnailPreviewBitmap(page, width, height, view, EV.getBitmapConfig(BitmapConfig), style);
		}				
		return retBitmap;
	}
	
	private void OnChartModifyInfo(int nModifyType, int nElementType, boolean nModified)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Chart modification details go to the sheet listener.
			mInterface.mEvSheetListener.OnChartModifyInfo(nModifyType, nElementType, nModified);	
		}
	}
	
	private Bitmap	GetChartThumbnailBitmap(int width, int height, int page, int BitmapConfig)
	{
		Bitmap retBitmap = null;
		if(mInterface.mDvListener != null)
		{						
			// Chart thumbnails are requested from the document-view listener, not the sheet
			// listener, with the config converted first.
			retBitmap = mInterface.mDvListener.GetChartThumbnailBitmap(width, height, page, EV.getBitmapConfig(BitmapConfig)); 
		}		
		return retBitmap;
	}
	
	private void OnDrawGetChartThumbnail(int style)
	{
		if(mInterface.mDvListener != null)
		{
			// Completion notice for the chart thumbnail, with the engine's style value.
			mInterface.mDvListener.OnDrawGetChartThumbnail(style);
		}
	}
	
	private void OnSheetPartialLoad(int exitCode)
	{
		// The sheet callbacks from here on forward to mEvSheetListener and do nothing when it is
		// null, unless noted otherwise.
		if(mInterface.mEvSheetListener != null)
		{
			mInterface.mEvSheetListener.OnSheetPartialLoad(exitCode);	
		}		
	}
	
	private void OnSheetFunction(int function, int count, int sum)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The function id, count and sum reach the listener unchanged.
			mInterface.mEvSheetListener.OnSheetFunction(function, count, sum);	
		}		
	}
	
	private void OnSheetEdit(int type, int nSize)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The edit type and size pass through as sent.
			mInterface.mEvSheetListener.OnSheetEdit(type, nSize);	
		}		
	}
	
	private void OnSheetProtection(int Type)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Protection type from the engine, passed as is.
			mInterface.mEvSheetListener.OnSheetProtection(Type);	
		}		
	}
	
	private void OnSheetSort(int Sort)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Sort value from the engine, passed as is.
			mInterface.mEvSheetListener.OnSheetSort(Sort);	
		}		
	}
	
	private void OnSheetFocus()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Focus notice with no arguments.
			mInterface.mEvSheetListener.OnSheetFocus();	
		}		
	}
	
	
	private void OnSheetInputField(int inputType, int index)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Input type and index are forwarded in order.
			mInterface.mEvSheetListener.OnSheetInputField(inputType, index);	
		}
	}

	private void OnSetNameBoxText(String nameBoxText)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The name box text is handed to the sheet listener unchanged.
			mInterface.mEvSheetListener.OnSetNameBoxText(nameBoxText);	
		}
	}
	
	private String OnGetFormulaFieldText()
	{
		// The engine pulls the formula field text from Java here; null comes back when no sheet
		// listener is set.
		if(mInterface.mEvSheetListener != null)
		{
			return mInterface.mEvSheetListener.OnGetFormulaFieldText();
		}
		return null;
	}
	
	private void OnSetFormulaFieldText(String formulaFieldText, boolean isFormulaBox)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Sets the formula field text; the flag tells the listener whether the formula box is
			// the target.
			mInterface.mEvSheetListener.OnSetFormulaFieldText(formulaFieldText, isFormulaBox);	
		}
	}
	
	private void OnSetRangeInputFieldText(String field)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The range input text from the engine goes to the listener unchanged.
			mInterface.mEvSheetListener.OnSetRangeInputFieldText(field);	
		}		
	}
	
	private int[] OnGetFormulaFieldSelection()
	{
		// Returns the listener's selection array as is, or null to the engine without a sheet
		// listener.
		if(mInterface.mEvSheetListener != null)
		{			
			return mInterface.mEvSheetListener.OnGetFormulaFieldSelection();	
		}		
		return null;
	}
	
	private void OnSetFormulaFieldSelection(int start, int range)
	{
		if(mInterface.mEvSheetListener != null)
		{			
			// Start and range are forwarded in the engine's order.
			mInterface.mEvSheetListener.OnSetFormulaFieldSelection(start, range);	
		}		
	}

	
	private EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList()
	{
		// The engine receives the listener's multi-format list, or null without a sheet listener.
		if(mInterface.mEvSheetListener != null)
		{
			return mInterface.mEvSheetListener.OnGetTextFontList();	
		}
		return null;
	}
	
	private void OnSetFormulaSelectionEnabled(int nFlag)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The enable flag is forwarded as an int, unchanged.
			mInterface.mEvSheetListener.OnSetFormulaSelectionEnabled(nFlag);	
		}
	}
	
	private void OnSheetFormulaRangeRect(int nCount, int[] nRect, int[] colTypes)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The count and both arrays are passed by reference, unchanged.
			mInterface.mEvSheetListener.OnSheetFormulaRangeRect(nCount, nRect, colTypes);	
		}
	}

	private int[] OnGetSheetScrollIInfo()
	{
		// The engine pulls sheet scroll info from the listener; null without one.
		if(mInterface.mEvSheetListener != null)
		{
			return mInterface.mEvSheetListener.OnGetSheetScrollIInfo();	
		}
		return null;
	}
	
	private void OnSetSheetScrollIInfo(int left, int top, int right, int bottom, int direction) 
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The four edges and the direction pass through in order.
			mInterface.mEvSheetListener.OnSetSheetScrollIInfo(left, top, right, bottom, direction);
		}
	}
	
	private void OnSheetAutoFilterContext( int[] pFixedIndexList, int[] pButtenIndexList, int[] pFilterIndexList, int[] pTopFilterTypeList ) 
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The four index arrays are forwarded by reference.
			mInterface.mEvSheetListener.OnSheetAutoFilterContext(pFixedIndexList, pButtenIndexList, pFilterIndexList, pTopFilterTypeList);	
		}
	}
	
	private void OnSheetAutoFilterStatusChanged(int status)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Auto-filter status value passed unchanged.
			mInterface.mEvSheetListener.OnSheetAutoFilterStatusChanged(status);	
		}
	}
	
	private void OnSheetAutoFilterMenu(int nIndex, int nFilterIndex, String[] pFilters, boolean[] pFilterEnable, boolean[] pCheckFilterItem, int nItemCount, int[] nRect)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// All seven menu values are forwarded in the engine's order.
			mInterface.mEvSheetListener.OnSheetAutoFilterMenu(nIndex, nFilterIndex, pFilters, pFilterEnable, pCheckFilterItem, nItemCount, nRect);	
		}
	}
	
	private void OnSheetAutoFilterMenuEx(EV.SHEET_AUTOFILTER_MENU_INFO a_oInfo)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Maps the struct onto the same listener method as OnSheetAutoFilterMenu: nHandleId
			// becomes the index, nFocusIndex the filter index, aItemTitle the filters,
			// aIsFixedInfo the enable flags, aIsCheckedInfo the check flags, then the count and
			// aCellPositionInfo as the rect. The listener cannot tell which engine callback
			// arrived.
			mInterface.mEvSheetListener.OnSheetAutoFilterMenu(	a_oInfo.nHandleId, a_oInfo.nFocusIndex, a_oInfo.aItemTitle, a_oInfo.aIsFixedInfo,
																a_oInfo.aIsCheckedInfo, a_oInfo.nItemCount, a_oInfo.aCellPositionInfo);
		}
	}
	
	
	@Deprecated
	private void OnSheetDataValidationError(short ErrStyleType, String ErrTitle, String ErrMsg)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The style, title and message reach the sheet listener unchanged.
			mInterface.mEvSheetListener.OnSheetDataValidationError(ErrStyleType, ErrTitle, ErrMsg);	
		}
	}

	@Deprecated
	private void OnSheetDataValidationMenu(String[] StrArray, int[] IntArray, int CheckFlag)
	{		
		if(mInterface.mEvSheetListener != null)
		{
			// The string array, int array and check flag are forwarded as they are.
			mInterface.mEvSheetListener.OnSheetDataValidationMenu(StrArray, IntArray, CheckFlag);
		}
	}
	
	private void OnSheetTableTotalsRowMenu(Rect rcRect, int index)
	{
		// Calls the sheet listener without a null check, unlike its neighbours, so a sheet
		// listener must be set whenever the engine can raise this menu.
		mInterface.mEvSheetListener.OnSheetTableTotalsRowMenu(rcRect, index);
	}
	
	private void OnSheetAutoFilterIndexCellRect(int[] pIndexCellRect)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The index cell rect array is passed by reference.
			mInterface.mEvSheetListener.OnSheetAutoFilterIndexCellRect(pIndexCellRect);	
		}
		
	}

	private void OnSheetPivotTableInDocument(boolean isPivotTable, boolean isFieldInCurrentSheet)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Both pivot flags are forwarded unchanged.
			mInterface.mEvSheetListener.OnSheetPivotTableInDocument(isPivotTable, isFieldInCurrentSheet);	
		}		
	}
	
	private void OnSheetMemoNavigate(int nNavigate)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The navigation value is passed as is.
			mInterface.mEvSheetListener.OnSheetMemoNavigate(nNavigate);	
		}
	}
	
	private String OnGetSystemTime(int nHour, int nMinute, double microsecond)
	{		
		if(mInterface.mEvSheetListener != null)
		{
			// The engine asks Java to format a time; null goes back to it when no sheet listener
			// is set.
			return mInterface.mEvSheetListener.OnGetSystemTime(nHour, nMinute, microsecond);
		}
		return null;
	}
	
	private String OnGetSystemDate(int nYear, int nMonth, int nDate)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Same pattern for dates: the listener's string, or null without a sheet listener.
			return mInterface.mEvSheetListener.OnGetSystemDate(nYear, nMonth, nDate);
		}
		return null;
	}
	
	private void OnSheetEditBlock()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Edit-block notice with no arguments.
			mInterface.mEvSheetListener.OnSheetEditBlock();	
		}
	}
	
	private void OnSheetDynamicLoading(int exitCode)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The exit code of dynamic loading is forwarded unchanged.
			mInterface.mEvSheetListener.OnSheetDynamicLoading(exitCode);	
		}
	}
	
	private void OnSheetCircularReferenceWarning()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Circular-reference warning notice, no arguments.
			mInterface.mEvSheetListener.OnSheetCircularReferenceWarning();
		}		
	}

	private void OnSheetNextCommentSearchFinish()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Signals that the forward comment search finished.
			mInterface.mEvSheetListener.OnSheetNextCommentSearchFinish();
		}
	}
	
	private void OnSheetPrevCommentSearchFinish()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Signals that the backward comment search finished.
			mInterface.mEvSheetListener.OnSheetPrevCommentSearchFinish();
		}
	}
	
	
	private void OnSetDataRange(String range)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The data range string reaches the sheet listener unchanged.
			mInterface.mEvSheetListener.OnSetDataRange(range);
		}
	}
	
	private void OnSheetGoToCell(int code)
	{
		if(mInterface.mDvListener != null)
		{
			// Routed to the document-view listener, not the sheet listener, so go-to-cell results
			// arrive even when no sheet listener is set.
			mInterface.mDvListener.OnSheetGoToCell(code);	
		}
	}
	
	private void OnSheetSetHyperLinkResult(int code)
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Hyperlink set result code, forwarded unchanged.
			mInterface.mEvSheetListener.OnSheetSetHyperLinkResult(code);	
		}
	}
		
	private void OnSheetNewDefinedName(int code)
	{
		// Defined-name results: each of the five callbacks here forwards its code to the sheet
		// listener method of matching name.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetNewDefinedName(code);
	}

	private void OnSheetEditDefinedName(int code)
	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetEditDefinedName(code);
	}

	private void OnSheetDeleteDefinedName(int code)
	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDeleteDefinedName(code);
	}

	private void OnSheetPasteDefinedName(int code)
	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetPasteDefinedName(code);
	}

	private void OnSheetMakeSelectionDefinedName(int code)
	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetMakeSelectionDefinedName(code);
	}


	
	
	@Deprecated
	private void OnSheetResizeTable(int code)
	{
		// Resize result code passed through.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetResizeTable(code);
	}
	
	
	private void OnSheetSetTableInfo(int code)
	{
		// Table info result code passed through.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetSetTableInfo(code);
	}
	
	private void OnSheetDeleteDuplicatedTableRow(int code)
	{
		// Duplicate-row removal result code passed through.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDeleteDuplicatedTableRow(code);
	}

	
	
	private void OnSheetErrorCheck(int type, int index, int range, int error, int row, String errStr)
	{
		// All six error-check values, including the error string, are forwarded in order.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetErrorCheck(type, index, range, error, row, errStr);
	}
	
	private void OnSheetFilterCommandResult(int wordcount)
	{
		// The count from the filter command is passed as is.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetFilterCommandResult(wordcount);
	}	
	
	@Deprecated
	private void OnSheetDataValidationAnswerError(int code)
	{
		// Answer-error code passed through.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationAnswerError(code);
	}
	
	@Deprecated
	private void OnSheetDataValidationDropDownInput(int code)
	{
		// Drop-down input code passed through.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationDropDownInput(code);
	}
	
	private void OnSheetOperationState(int type, int state)
	{
		// Logs every state change, even when no sheet listener is set.
		CMLog.d("EvNative", "OnSheetOperationState : operation : " + type + ", statte : " + state);
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetOperationState(type, state);

	}
	
	private int GetSheetWarningCheckUI(int errorFlags)
	{	
		if(mInterface.mEvSheetListener != null)
		{
			// Returns the listener's answer for the given flags, or 0 to the engine when no sheet
			// listener is set.
			return mInterface.mEvSheetListener.GetSheetWarningCheckUI(errorFlags);
		}
		return 0;
	}
	
	private String OnGetShortDateFormatString()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// The format-string getters return the listener's string, or null when no sheet
			// listener is set.
			return mInterface.mEvSheetListener.OnGetShortDateFormatString();
		}
		return null;
	}

	private String OnGetLongDateFormatString()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Same fallback to null as the short date format.
			return mInterface.mEvSheetListener.OnGetLongDateFormatString();
		}
		return null;
	}
	private String OnGetTimeFormatString()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Same fallback to null as the date formats.
			return mInterface.mEvSheetListener.OnGetTimeFormatString();
		}
		return null;
	}
	
	private EV.LOCALE OnGetLocaleInfo()
	{
		if(mInterface.mEvSheetListener != null)
		{
			// Unlike the other getters, the fallback is not null but the locale of a newly
			// constructed EV object.
			return mInterface.mEvSheetListener.OnGetLocaleInfo();
		}
		// A new EV is built on each call without a listener, so the engine receives a fresh object
		// every time.
		return new EV().getLocale();
	}
	
	private Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight)
	{		
		if(mInterface.mEvPptListener != null)
		{			
			// Slide-note bitmaps come from the presentation listener; null without one.
			return mInterface.mEvPptListener.OnPptGetSlidenoteBitmap(nWidth, nHeight);
		}		
		return null;
	}
	
	private void OnPptOnDrawSlidenote(int pageIndex)
	{
		if(mInterface.mEvPptListener != null)
		{		
			// Tells the presentation listener the slide note for pageIndex was drawn.
			mInterface.mEvPptListener.OnPptOnDrawSlidenote(pageIndex);
		}
	}	
	
	private void OnPptSlideexInsert(int[] slide)
	{
		if(mInterface.mEvPptListener != null)
		{
			// The slide array is forwarded by reference.
			mInterface.mEvPptListener.OnPptSlideexInsert(slide);
		}
	}
	
	private void OnPptSlideMovePrev()
	{
		if(mInterface.mEvPptListener != null)
		{
			// Move-to-previous-slide notice.
			mInterface.mEvPptListener.OnPptSlideMovePrev();
		}
	}	
	
	private void OnPptSlideMoveNext()
	{
		if(mInterface.mEvPptListener != null)
		{
			// Move-to-next-slide notice.
			mInterface.mEvPptListener.OnPptSlideMoveNext();
		}
	}
	
	private void OnPptSlideDelete(int[] pageIdx)
	{
		if(mInterface.mEvPptListener != null)
		{
			// The listener method is called with no arguments.
			mInterface.mEvPptListener.OnPptSlideDelete();
		}
	}	
	
	private Bitmap OnPptGetSlidesBitmap(int width, int height,	int  pageIndex, int nOption, int  eBitmapConfig, boolean  bCheckPageSlide, String  text)
	{
		Bitmap retBitmap = null;
		if(mInterface.mEvPptListener != null)
		{			
			// Converts the config, then passes size, page, option, the converted config, the
			// page-slide check and the text, in that order.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mEvPptListener.OnPptGetSlidesBitmap(width, height, pageIndex, nOption, config, bCheckPageSlide, text);
		}		
		return retBitmap;				
	}
	private void OnPptDrawSlidesBitmap(int pageIndex, int zoomScale)
	{
		if(mInterface.mEvPptListener != null)
		{
			// Only pageIndex reaches the listener.
			mInterface.mEvPptListener.OnPptDrawSlidesBitmap(pageIndex);
		}		
	}	
		
	private Bitmap OnPptSlideShowGetBitmap(int width, int height, int eBitmapConfig)
	{
		Bitmap retBitmap = null;
		if(mInterface.mEvPptListener != null)
		{			
			// Slide-show bitmaps use the same config conversion; null goes back without a
			// presentation listener.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mEvPptListener.OnPptSlideShowGetBitmap(width, height, config);
		}	
		
		return retBitmap;
	}
	
	private void OnPptSlideShowDrawBitmap()
	{
		if(mInterface.mEvPptListener != null)
		{
			// Draw notice for the slide-show bitmap.
			mInterface.mEvPptListener.OnPptSlideShowDrawBitmap();
		}		
	}
	
	private void OnPptSlideShowEffectEnd(int slideIndex)
	{
		if(mInterface.mEvPptListener != null)
		{
			// The index of the slide whose effect ended passes through unchanged.
			mInterface.mEvPptListener.OnPptSlideShowEffectEnd(slideIndex);
		}		
	}
		
	
	private Bitmap OnPptGetMasterLayoutBitmap(boolean  bMaster, int Count, int width, int  eBitmapConfig, int  pageSlide, int nMargin, int bkColor, boolean  IsThreadWork, String nOption)
	{
		Bitmap retBitmap = null;
		if(mInterface.mEvPptListener != null)
		{			
			// Nine values go to the listener; only eBitmapConfig is converted, and the rest pass
			// unchanged.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mEvPptListener.OnPptGetMasterLayoutBitmap(bMaster, Count, width, config, pageSlide, nMargin, bkColor, IsThreadWork, nOption);
		}	
		
		return retBitmap;
	}
		
	private void OnPptDrawMasterLayoutBitmap(int index, int bkColor)
	{
		if(mInterface.mEvPptListener != null)
		{
			// Index and background colour pass through unchanged.
			mInterface.mEvPptListener.OnPptDrawMasterLayoutBitmap(index, bkColor);
		}		
	}	
	
	
	
	private void OnPPTSlideHideCheck(boolean bCallbackFlag)
	{
		if(mInterface.mEvPptListener != null)
		{
			// Slide hide-check flag passed through.
			mInterface.mEvPptListener.OnPPTSlideHideCheck(bCallbackFlag);
		}
	}
	
	private void OnPPTSlideVideoInfo(int nIndex, int nSlide, int nThumbnailCX, int nThumbnailCY, java.lang.String pVideoFilePath, int nVideoCount)
	{
		if(mInterface.mVideoListener != null)
		{
			// Video events go to mVideoListener, which is separate from the presentation listener.
			mInterface.mVideoListener.OnPPTSlideVideoInfo(nIndex, nSlide, nThumbnailCX, nThumbnailCY, pVideoFilePath, nVideoCount);
		}
	}

	
	private void OnPptSlideVideoThumbnail(int nCX, int nCY)
	{
		if(mInterface.mVideoListener != null)
		{
			// Thumbnail size values are forwarded unchanged.
			mInterface.mVideoListener.OnPptSlideVideoThumbnail(nCX, nCY);
		}
	}

	private Bitmap OnPptSlideGetVideoThumbnailBitmap(int nCX, int nCY, int eBitmapConfig)
	{
		Bitmap retBitmap = null;
		if(mInterface.mVideoListener != null)
		{
			// Converts the config code; null goes back without a video listener.
			retBitmap = mInterface.mVideoListener.OnPptSlideGetVideoThumbnailBitmap(nCX, nCY, EV.getBitmapConfig(eBitmapConfig));
		}
		return retBitmap;
	}
	
	
	
	
	
	
	private void OnWordCellInsertMode()
	{
		// Word table-cell mode notices go to mEvWordListener.
		if(mInterface.mEvWordListener != null)
		{
			mInterface.mEvWordListener.OnWordCellInsertMode();
		}
	}
	
	private void OnWordCellDeleteMode()
	{
		// Cell-delete mode notice.
		if(mInterface.mEvWordListener != null)
		{
			mInterface.mEvWordListener.OnWordCellDeleteMode();
		}
	}
	
	private void OnWordOneSelectCellMode()
	{
		if(mInterface.mEvWordListener != null)
		{
			// Single cell selection mode notice.
			mInterface.mEvWordListener.OnWordOneSelectCellMode();
		}
	}
	private void OnWordMultiSelectCellMode()
	{
		if(mInterface.mEvWordListener != null)
		{
			// Multi-cell selection mode notice.
			mInterface.mEvWordListener.OnWordMultiSelectCellMode();
		}
	}	
	

	
	private void OnWordMemoViewMode(String value, int nType)
	{
		if(mInterface.mEvWordListener != null)
		{
			// The memo value and type pass through unchanged.
			mInterface.mEvWordListener.OnWordMemoViewMode(value, nType);
		}

	}
	
	private void OnRefNote(int nMode)
	{
		if(mInterface.mEvWordListener != null)
		{
			// Forwards to the listener's lower-case onRefNote.
			mInterface.mEvWordListener.onRefNote(nMode);
		}
	}




	private void OnSetAnnotation(int nFlag, EV.ANNOT_ITEM annotItem)
	{
		// Needs both a PDF viewer listener and a non-null item; if either is missing, nothing is
		// reported.
		if(mInterface.mEvPdfViewerListener != null && annotItem != null)
		{
			// The item is unpacked into locals, with float bounds, thickness and opacity kept as
			// floats, then passed in the listener's order: page, index, type, style, bounds, text,
			// handle, colour, thickness, fill colour and opacity.
			int nPageNum = annotItem.nPageNum;
			int nIndex = annotItem.nIndex;
			int nType = annotItem.nType;
			int style = annotItem.style;
			int nSubType = annotItem.nSubType;
			float nLeft = annotItem.left;
			float nTop = annotItem.top;
			float nRight = annotItem.right;
			float nBottom = annotItem.bottom;
			String szContents = annotItem.pText;
			long pAnnot = annotItem.pAnnot;
			int color = annotItem.color;
			float nThickness = annotItem.nThickness;
			int fillColor = annotItem.fillColor;
			float opacity = annotItem.opacity;
			
			mInterface.mEvPdfViewerListener.OnSetCurrAnnot(nPageNum, nIndex, nType, style, nLeft, nTop, nRight, nBottom, szContents, pAnnot, color, nThickness, fillColor, opacity);	
		}
		
		return;
	}
	
	private void OnPDFSingleTap(int x, int y)
	{
		if(mInterface.mEvPdfViewerListener != null)
		{
			mInterface.mEvPdfViewerListener.OnSingleTap(x, y);
		}
	}	
	
	private void OnPDFPenComplete()
	{
		if(mInterface.mEvPdfViewerListener != null)
		{
			mInterface.mEvPdfViewerListener.OnPDFPenComplete();
		}
	}
	
	private void OnPDFCreateAnnotation(int nFlag, EV.ANNOT_ITEM annotItem)
	{
		// Same guard as OnSetAnnotation: both a listener and a non-null item are required.
		if(mInterface.mEvPdfViewerListener != null && annotItem != null)
		{
			long pAnnot = annotItem.pAnnot;
			int nIndex = annotItem.nIndex;
			int nType = annotItem.nType;
			int nSubType = annotItem.nSubType;
			int nPageNum = annotItem.nPageNum;
			int time = annotItem.time;
			String szText = annotItem.pText;
			// szText is taken from the item's pText, while szContents comes from its own
			// szContents field, so the two strings can differ.
			String szContents = annotItem.szContents;
			String szAuthor = annotItem.szAuthor;
			String szSubject = annotItem.szSubject;
			int style = annotItem.style;
			int color = annotItem.color;
			int fillColor = annotItem.fillColor;
			// The cast truncates thickness to an int, so any fractional width is lost. Example:
			// 2.7 becomes 2, and 0.9 becomes 0.
			int nThickness = (int) annotItem.nThickness;
			float nOpacity = annotItem.opacity;
			int nPosX = annotItem.nPosX;
			int nPosY = annotItem.nPosY;
			float nLeft = annotItem.left;
			float nTop = annotItem.top;
			float nRight = annotItem.right;
			float nBottom = annotItem.bottom;
			
			// Passes 21 values, mixing integer position fields (nPosX, nPosY) with float bounds
			// (left, top, right, bottom).
			mInterface.mEvPdfViewerListener.OnCreateAnnot(pAnnot, nIndex, nType, nSubType, nPageNum, time, szText, szContents, szAuthor, szSubject, style, color, fillColor, nThickness, nOpacity, nPosX, nPosY,
															nLeft, nTop, nRight, nBottom);
		}
		
		return;
	}
	
	private void OnUpdateAnnotation(int nFlag, EV.ANNOT_ITEM annotItem)
	{
		// Same guard as the other annotation callbacks.
		if(mInterface.mEvPdfViewerListener != null && annotItem != null)
		{
			int nPageNum =  annotItem.nPageNum;
			int nIndex =  annotItem.nIndex;
			int nType =  annotItem.nType;
			int nStyle =  annotItem.style;
			String szContents =  annotItem.pText;
			float nLeft =  annotItem.left;
			float nTop =  annotItem.top;
			float nRight =  annotItem.right;
			float nBottom =  annotItem.bottom;
			long pAnnot =  annotItem.pAnnot;
			int nColor =  annotItem.color;
			// Truncated to an int as in OnPDFCreateAnnotation. Any nFlag other than 1 or 2
			// delivers nothing, even though the fields were already read.
			int nThickness =  (int) annotItem.nThickness;
			
			// 1: previous annotation, 2: next annotation
			if( nFlag == 1 )
				mInterface.mEvPdfViewerListener.OnReceivePrevAnnot(nPageNum, nIndex, nType, nStyle, szContents, nLeft,	nTop, nRight, nBottom, pAnnot, nColor, nThickness);
			else if( nFlag == 2 )
				mInterface.mEvPdfViewerListener.OnReceiveNextAnnot(nPageNum, nIndex, nType, nStyle, szContents, nLeft,	nTop, nRight, nBottom, pAnnot, nColor, nThickness);
		}
		
		return;
	}
	
	private void OnPDFMoveAnnotation(long pAnnot, float nLeft, float nTop, float nRight, float nBottom)
	{
		if(mInterface.mEvPdfViewerListener != null)
		{
			// The annotation handle and float bounds are forwarded unchanged.
			mInterface.mEvPdfViewerListener.OnMoveAnnot(pAnnot, nLeft, nTop, nRight, nBottom);
		}
	}
	
	private void OnPDFHyperLink(java.lang.String url, int nType, int x, int y, int nState)
	{
		if(mInterface.mEvPdfViewerListener != null)
		{
			// The URL, link type, position and state pass through as sent.
			mInterface.mEvPdfViewerListener.OnPDFHyperLink(url, nType, x, y, nState);
		}
	}

	
	private int OnPDFAnnotationCount(int pageIndex)
	{
		if(mInterface.mEvPdfViewerListener != null)
		{
			// Returns the listener's count for the page, or 0 without a PDF viewer listener.
			return mInterface.mEvPdfViewerListener.OnPDFAnnotationCount(pageIndex);
		}
		
		return 0;
	}
	
	
	private String OnGetString(int nType)
	{
		
		// Returns the engine clipboard directory for any nType.
		return mInterface.getEngineClipboardDirectory();
	}
	
	private void OnTrackReviewModeInfo(int value)
	{
		if(mInterface.mEvWordListener != null)
		{
			// The review-mode value reaches the word listener unchanged.
			mInterface.mEvWordListener.OnTrackReviewModeInfo(value);
		}
	}
	
	private void OnSeekListResult(int nPageNumber, int nBookmarkCount, String sString, int nRow, int nColumn)
	{
		if(mInterface.mDvListener != null)
		{
			// All five seek-result values are forwarded in order.
			mInterface.mDvListener.OnSeekListResult(nPageNumber, nBookmarkCount, sString, nRow, nColumn);
		}
	}
	
	private void OnSheetDeleteContent(int code)
	{
		// Checks mInterface rather than the sheet listener, so a sheet listener must be set
		// whenever the engine sends this.
		if(mInterface != null)
			mInterface.mEvSheetListener.OnSheetClear(code);	
	}
	
	private void OnSheetDeleteFormat(int code)
	{
		// Content, format and full deletes all reach the same OnSheetClear, with only the code to
		// tell them apart.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetClear(code);	
	}
	
	private void OnSheetDeleteAll(int code)
	{
		// Third of the delete callbacks, also routed to OnSheetClear.
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetClear(code);	
	}

	private void OnChangeScreenEnd()
	{
		if(mInterface.mEvListener != null)
		{
			// Editor listener notice that a screen change finished.
			mInterface.mEvListener.OnChangeScreenEnd();
		}
	}
		
	private Bitmap GetBitmapForMobileViewMode(int width, int height, int eBitmapConfig)
	{
		Bitmap retBitmap = null;
		if(mInterface.mMobileViewListener != null)
		{
			// Mobile-view bitmaps come from mMobileViewListener, with the config converted; null
			// without it.
			Bitmap.Config config = EV.getBitmapConfig(eBitmapConfig);
			retBitmap = mInterface.mMobileViewListener.GetBitmapForMobileViewMode(width, height, config);
		}
		return retBitmap;
	}
	
	private void OnDrawBitmapForMobileViewMode() 
	{
		if(mInterface.mMobileViewListener != null)
		{
			// Draw notice for the mobile-view bitmap.
			mInterface.mMobileViewListener.OnDrawBitmapForMobileViewMode();
		}		
	}
		
	private long GetAvailableMemorySizes()
	{		
		// Memory size comes from EvInterface without a null check.
		return mInterface.getAvailableMemorySizes();
	}	
	

	private int GetPageListCount()
	{
		if(mInterface.mEvPptListener != null)
		{
			// The engine receives a page count of 0 when no presentation listener is set.
			return mInterface.mEvPptListener.GetPageListCount();	
		}

		return 0;
	}

	private int[] GetPageList()
	{
		if(mInterface.mEvPptListener != null)
		{
			// Null page list without a presentation listener.
			return mInterface.mEvPptListener.GetPageList();
		}
		
		return null;
	}
	
	
	private void OnModifiedDoc() 
	{
		// At most one listener is told: the PDF viewer takes precedence over the editor listener.
		if(mInterface.mEvPdfViewerListener != null)
		{
			mInterface.mEvPdfViewerListener.OnModifiedDoc();
		}
		else if(mInterface.mEvListener != null)
		{
			mInterface.mEvListener.OnModifiedDoc();
		}
	}
	
	private void OnPPTUndoRedoMode(int ErrorCode, int[] lExpansionData) 
	{
		if(mInterface.mEvPptListener != null)
		{
			// Same OnUndoRedoInfo target as the first branch of OnUndoOrRedo, but without
			// involving the editor listener.
			mInterface.mEvPptListener.OnUndoRedoInfo(ErrorCode, lExpansionData);
		}
	}
	
	// Engine callbacks that this build intentionally ignores.

	@Deprecated
	private void CloseBufferFile(String a_strMFile, boolean a_bASync)
	{
	}

	@Deprecated
	private void CreateBufferFile(String a_strMFile, int a_nFileSize, boolean a_bASync)
	{
	}

	/**
	 * The bitmap getters in this group hand null back to the engine on every call.
	 */
	private Bitmap GetBlockBitmap(int width, int height, int eBitmapConfig)
	{
		return null;
	}

	private Bitmap GetExtBitmap(int width, int height)
	{
		return null;
	}

	private Bitmap GetExtHHBitmap(int width, int height)
	{
		return null;
	}

	private Bitmap GetExtVHBitmap(int width, int height)
	{
		return null;
	}

	private Bitmap GetNBlockBitmap(int width, int height)
	{
		return null;
	}

	private Bitmap GetPBlockBitmap(int width, int height)
	{
		return null;
	}

	@Deprecated
	private Bitmap GetPreviewStyleBitmap(int width, int height, int eBitmapConfig)
	{
		return null;
	}

	private Bitmap GetPrintBitmap(int width, int height)
	{
		return null;
	}

	@Deprecated
	private boolean GetShowDocumentContentInfoCRMarks()
	{
		return false;
	}

	@Deprecated
	private boolean GetShowDocumentContentInfoCropMarks()
	{
		return false;
	}

	/**
	 * Constant returned to the engine on every call, whatever the document or screen.
	 */
	private int GetUserMinZoom()
	{
		return 1000;
	}

	private void OnBFinalDrawBitmap(int nParam)
	{
	}

	@Deprecated
	private void OnCollaborationControlStatus(int nStatus)
	{
	}

	@Deprecated
	private void OnCollaborationNotifyAuthority()
	{
	}

	@Deprecated
	private void OnCollaborationOperationResult(int nResult)
	{
	}

	@Deprecated
	private void OnCollaborationRequestContent(int nType, String strArg1, String strArg2)
	{
	}

	@Deprecated
	private void OnCollaborationSendDebugResult(EV.CLB_DEBUG_INFO info)
	{
	}

	@Deprecated
	private void OnCollaborationSheetTapUpdate()
	{
	}

	@Deprecated
	private void OnCollaborationSyncCommandIndex(int nIndex)
	{
	}

	private void OnDrawBlockBitmap(int nParam)
	{
	}

	@Deprecated
	private void OnDrawCollaborationCoworkersCaret()
	{
	}

	@Deprecated
	private void OnDrawCollaborationCoworkersSelection()
	{
	}

	private void OnDrawExtBitmap(int nParam, int[] rect, int[] data)
	{
	}

	private void OnDrawExtHHBitmap(int nParam, int[] rect, int[] data)
	{
	}

	private void OnDrawExtVHBitmap(int nParam, int[] rect, int[] data)
	{
	}

	@Deprecated
	private void OnDrawGetPreviewStyle(int nIndex, int nOption, String strName)
	{
	}

	private void OnDrawPreviewBitmap()
	{
	}

	@Deprecated
	private void OnDrawPreviewStyleEnd(EV.STYLE_TYPE_PREVIEW_BUFFER[] buffers)
	{
	}

	private void OnDrawRectBitmap(int nParam, int[] rect, int[] data)
	{
	}

	private void OnErrorResult(int nErrorCode, int nParam)
	{
	}

	private void OnExitPreviewMode(int nParam)
	{
	}

	private void OnGetHighlightListCount(int nCount)
	{
	}

	@Deprecated
	private void OnGetMouseHoveringType(int nType, EV.MOUSE_HOVERING_RESULT result, EV.SHEET_TOOLTIP tooltip)
	{
	}

	@Deprecated
	private boolean OnGetPDFOutputWithAnnotation()
	{
		return false;
	}

	private Bitmap OnGetPreviewBitmap(int width, int height)
	{
		return null;
	}

	private Bitmap OnGetRulerbarBitmap(int width, int height, int eBitmapConfig)
	{
		return null;
	}

	private void OnMemoryWarningInfo(int nInfo)
	{
	}

	@Deprecated
	private void OnOLEFormatInfo(int nFormat, String strInfo)
	{
	}

	private void OnOpenComplete()
	{
	}

	@Deprecated
	private void OnPDFCantThumbnail()
	{
	}

	private void OnPDFGotoLocation(int pageIndex)
	{
	}

	@Deprecated
	private void OnPDFIdleStatus()
	{
	}

	@Deprecated
	private void OnPDFRemoveAnnotation(boolean bResult)
	{
	}

	@Deprecated
	private void OnPDFRemoveAnnotations(boolean bResult, int[] indexes)
	{
	}

	private void OnPDFSelectAnnots(int nArg1, int nArg2, int nArg3, int nArg4, int nArg5, float fArg1, int nArg6, int nArg7, int nArg8, int nArg9,
			int nArg10, float fArg2)
	{
	}

	@Deprecated
	private void OnPDFUndoRedoResult(int nResult, int[] data)
	{
	}

	@Deprecated
	private void OnPPTMasterFuncEvent(int nEvent, boolean bResult)
	{
	}

	private void OnPPTSlideSection(int nType, int nIndex)
	{
	}

	private void OnParaString(String text, int nIndex)
	{
	}

	private void OnPermission(String strPath, int nType, int nResult)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageCopy(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageDelete(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageInsert(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageMoveEx(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageMoveNext(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	@Deprecated
	private void OnPptCollaborationPageMovePrev(EV.COLLABORATION_CHANGE_PAGEINFO pageinfo)
	{
	}

	private void OnPptSlideAnimationPreview()
	{
	}

	private void OnPreviewTimerStart()
	{
	}

	private void OnPreviewTimerStop()
	{
	}

	private void OnPrintCompleted(int nResult)
	{
	}

	@Deprecated
	private void OnReceiveCollaborationCmd(String strCmd, int nArg1, int nArg2, String strArg, int nArg3)
	{
	}

	@Deprecated
	private void OnRenewBookmarkList()
	{
	}

	@Deprecated
	private void OnResultCollaborationCmd(String strCmd, int nArg1, int nArg2, int nArg3, boolean bResult)
	{
	}

	@Deprecated
	private void OnSendCollaborationCurCaretInfo(boolean bFlag)
	{
	}

	@Deprecated
	private void OnSetSparkGroupEnable(boolean bArg1, boolean bArg2)
	{
	}

	@Deprecated
	private void OnSheetAllCommentDisplay(int code)
	{
	}

	@Deprecated
	private void OnSheetAllFindStart(int code)
	{
	}

	@Deprecated
	private void OnSheetApplyDefinedName(int code)
	{
	}

	@Deprecated
	private void OnSheetAutoFilterStartStateCallBack(int code)
	{
	}

	@Deprecated
	private void OnSheetCellMoveCommandResult(int code)
	{
	}

	@Deprecated
	private void OnSheetCommentDisplay(int code)
	{
	}

	@Deprecated
	private void OnSheetCommonErrors(String strError)
	{
	}

	private void OnSheetDataRangeInputRect(int nCount, int[] nRect, int[] colTypes)
	{
	}

	@Deprecated
	private void OnSheetDataValidationSetPaint(boolean bPaint)
	{
	}

	@Deprecated
	private void OnSheetDeleteTableRowCol(int code)
	{
	}

	private void OnSheetGetHiddenRowColList(EV.SHEET_ROW_COL_HIDDEN_STATE state)
	{
	}

	@Deprecated
	private void OnSheetHyperlinkTooltip(int[] rect, String strLink)
	{
	}

	@Deprecated
	private void OnSheetInsertDeleteCellResult(int code)
	{
	}

	@Deprecated
	private void OnSheetInsertTable(int code)
	{
	}

	@Deprecated
	private void OnSheetInsertTableRowCol(int code)
	{
	}

	@Deprecated
	private void OnSheetPivotFilterMenu(int nIndex, String strTitle, int nFilterIndex, String[] pFilters, boolean[] pFilterEnable, boolean[] pCheckFilterItem, int nItemCount,
			int[] nRect)
	{
	}

	@Deprecated
	private void OnSheetPrintArea(int code)
	{
	}

	private void OnSheetSetAlignmentEx(int code)
	{
	}

	private void OnSheetSetCellFormat()
	{
	}

	@Deprecated
	private void OnSheetSparkLineResult(int code)
	{
	}

	@Deprecated
	private void OnSheetStatusBarFuncData(String strArg1, int nArg1, int nArg2, String strArg2, String strArg3, String strArg4)
	{
	}

	@Deprecated
	private void OnSheetTableTotalsRow(int code)
	{
	}

	@Deprecated
	private void OnShowKeypad()
	{
	}

	@Deprecated
	private void OnSpuitColor(int nType, long nColor)
	{
	}

	@Deprecated
	private void OnSyncCollaborationCmdListComplete(int nArg1, int nArg2)
	{
	}

	private void OnWidgetChoiseAnnotationClicked(int nType, long pAnnot, int nIndex, boolean bFlag)
	{
	}

	private void OnWidgetTextAnnotationClicked(String text, long pAnnot)
	{
	}

	/**
	 * Returns 0 without opening anything.
	 */
	@Deprecated
	private int OpenBufferFile(String a_strMFile)
	{
		return 0;
	}

	/**
	 * Returns null without reading anything.
	 */
	@Deprecated
	private byte[] ReadBufferFile(String a_strMFile)
	{
		return null;
	}

	private void ReleaseExtBitmap()
	{
	}

	private void ReleaseScreenBitBlock()
	{
	}

	/**
	 * Returns false for any of the thirteen arguments.
	 */
	private boolean UpdateOffsetScreenBitBlock(int nArg1, int nArg2, int nArg3, int nArg4, int nArg5, int nArg6, int nArg7, int nArg8, int nArg9,
			int nArg10, int nArg11, int nArg12, int nArg13)
	{
		return false;
	}

	/**
	 * Returns 0 without writing anything.
	 */
	@Deprecated
	private int WriteBufferFile(String a_strMFile, byte[] pData, boolean a_bASync)
	{
		return 0;
	}
	
	
	/**
	 * Package-visible, unlike IBeginNative, so other classes in this package can set the temp
	 * folder through the instance.
	 */
	native void setTempFolder(java.lang.String path, long nDocType); 
	
	/**
	 * Private, so only the constructor calls it; the constructor treats a return of 0 as failure.
	 */
	native private int IBeginNative(java.lang.String a_appInstallPath, java.lang.String libPath, boolean isNeon, java.lang.String lunchPath);	
	
	/**
	 * Each native from here on binds to a symbol in the loaded libraries by class, name and
	 * signature. Deprecated ones still bind and run when called.
	 */
	@Deprecated
	native void IAddThemeColorSet(EV.THEMECOLOR_SCHEME themeColorInfo);
	native void IAnnotationShow(boolean isShow);
	@Deprecated
	native void IApplyBookClip(EV.BOOK_CLIP a_bookClip);
	@Deprecated
	native void IApplyBookMark();
	@Deprecated
	native void IApplySpuitColor(int a_nType, long a_nColor, boolean a_bArg1, boolean a_bArg2);
	@Deprecated
	native void IBookMarkOnOff(int a_eMode);
	native void IBookmarkEditor(int id, java.lang.String strName);
	native void IBookmarkInfo(EV.BOOKMARK_INFO a_struct);
	/**
	 * Takes a flag id and returns its int value from the engine.
	 */
	native int IBrGetFlag(int a_nFlag);
	@Deprecated
	native void IBreakTextboxLink();
	/**
	 * Seven bullet and numbering values are passed in one call; attrWingDing is the only long
	 * among them.
	 */
	native void IBulletNumbering(int semantic, int markernumber, boolean numberingpoint, int kind, int wordpoint, long attrWingDing, int wordFirst);
	@Deprecated
	native void ICLBCheckDummyContent();
	native boolean ICanCellDelete();
	native int ICanExtendSortRange();
	native void ICancel();
	native void ICaretMark(int a_nXStartPos, int a_nYStartPos);
	native void ICaretMove(int direction, int hang, int countflag);
	@Deprecated
	native void ICaretShow(int a_type);
	@Deprecated
	native void ICellEdit(int a_nArg1, int a_nArg2, int a_nArg3);
	native void ICellEqualWidthHeight(int a_nType);
	@Deprecated
	native void ICellInsertDelete(int a_nArg1, int a_nArg2);
	@Deprecated
	native void ICellMergeSeparate(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native void ICellStyle(int a_nStyle);
	native void IChangeCase(int nFlag);
	@Deprecated
	native void IChangeDisplay(int a_DisplayType);
	@Deprecated
	native void IChangeListLevel(int nFlag);
	/**
	 * Screen geometry comes first (left, top, width, height), followed by the screen size, DPI and
	 * a reserve value.
	 */
	native void IChangeScreen(int a_nLeft, int a_nTop, int a_nWidth, int a_nHeight, int a_nScreenWidth, int a_nScreenHeight, int a_nDPI, int a_nReserve);
	/**
	 * The view mode comes first, then the page number size, an extra argument and the screen size.
	 */
	native void IChangeViewMode(int a_nMode, int pageNumWidth, int pageNumHeight, int a_nArg, int screenWidth, int screenHeight);
	native void ICharInput();
	/**
	 * The only char-insert entry that returns a value; it takes a type, character, two ints, a
	 * text and a flag.
	 */
	native int ICharInsert(int a_nType, int a_nChar, int a_nArg1, int a_nArg2, String a_strText, boolean a_bFlag);
	native void IChartAxesModify(EV.CHART_AXES chartAxesInfo);
	native void IChartAxisLayoutModify(boolean isParent, EV.CHART_AXISLAYOUT axisInfo);
	native void IChartCategoryFilterModify(int a_nCount, int[] a_filter);
	native void IChartCreateModify(EV.CHART_CREATE_MODIFY a_struct, boolean a_bArg1, boolean a_bArg2);
	native void IChartDataBorderModify();
	native void IChartDataLabelModify(EV.CHART_DATALABEL chartDataLabelInfo);
	@Deprecated
	native void IChartDataRangeEnd();
	native void IChartDataRangeModify(boolean a_bModified);
	/**
	 * Chart table data crosses the boundary as a char array.
	 */
	native void IChartDataTableModify(char[] a_data);
	native void IChartDropLineModify(int a_nType);
	native void IChartElementSelection(EV.CHART_ELEMENT_SELECTION elementInfo);
	native void IChartErrorBarInfoModify(EV.CHART_ERRORBAR_DETAIL_INFO chartErrorBarInfo, boolean a_bFlag);
	native void IChartErrorBarModify(int a_nType, int a_nValue);
	native void IChartFontModify(EV.CHART_FONT chartFontInfo);
	native void IChartLayoutTypeModify(int eType);
	native void IChartLegendModify(int nPlace);
	native void IChartPlotVisModify(boolean bPlotViz);
	native void IChartResetStyle();
	native void IChartRowColChange();
	native void IChartSeriesFilterModify(int a_nIndex, boolean a_bChecked, int a_nCount);
	native void IChartStyleModify(boolean a_bFlag, EV.CHART_STYLE a_style);
	native void IChartThemeColorModify(int chart_theme_type);
	native void IChartThumbnail(int a_nWidth, int a_nHeight);
	native void IChartTitleModify(EV.CHART_TITLE chartTitleInfo);
	@Deprecated
	native int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET a_preset);
	@Deprecated
	native int ICheckSelectionBeforeDataValidation();
	@Deprecated
	native void IClearAllFormat(int a_nType, boolean a_bArg1, boolean a_bArg2, boolean a_bArg3, boolean a_bArg4);
	native void IClearFrameSet();
	native void IClose();
	@Deprecated
	native void ICloseMFile(int nfileId);
	/**
	 * Returns a boolean for conversion to the given path.
	 */
	native boolean IConvertMemoryToFile(String a_strPath);
	@Deprecated
	native void IConvertToRangeFromTable(int a_nIndex);
	native void ICreatePDFAnnotation(int type);
	native void ICreatePDFPendraw();
	native void ICreatePDFStickyNote(int x, int y);
	@Deprecated
	native void ICreateStyle(java.lang.String styleName, java.lang.String basedOnStyleName, int a_eReserved1, int a_eReserved2, int a_eReserved3, int a_eReserved4, int a_eReserved5, int a_eReserved6,
			double a_FontSize, int a_FontName, int a_LabelName);
	@Deprecated
	native void ICreateTable(int rX, int cY, int a_Width, int rowHeight, boolean a_isDragMode, boolean a_isEditor);
	@Deprecated
	native void IDeleteBookClip(EV.BOOK_CLIP a_bookClip);
	@Deprecated
	native int IDeleteCustomizeColorSet(int idx);
	@Deprecated
	native void IDeleteDuplicatedTableRow(int a_nIndex, int a_nCount, int[] a_columns);
	/**
	 * Interface handles cross JNI as plain long values. IInitInterfaceHandle,
	 * IGetInterfaceHandleValue, ISetInterfaceHandle and this delete take or return the same kind
	 * of value.
	 */
	native void IDeleteInterfaceHandle(long lInterfaceHandle);
	native void IDeletePenDataForFreeDraw();
	native void IDeletePenDataForSlideShow();
	@Deprecated
	native boolean IDeleteStyleItem(int a_nIndex);
	@Deprecated
	native void IDeleteTableRowCol(int a_nType, int a_nIndex);
	native boolean IDocumentModified();
	native void IEditDocument(int a_nArg1, int a_rowheight, String strName, short columncount, boolean a_isAdd, boolean a_isCurrentEmpty, short a_nMode, int a_nModeExt);
	native void IEditPageRedrawBitmap();
	native int IExistPenData(int a_nType, boolean a_bFlag);
	@Deprecated
	native int IExistPenDataForSlideShow(int a_nPage);
	@Deprecated
	native int IExistPenDataForViewTogether();
	native void IExitPreview();
	/**
	 * Pages are given as an int array together with an explicit count.
	 */
	native void IExportPDF(String a_strPath, int a_nPageCount, int[] a_pages, int a_nWidth, int a_nHeight, boolean a_bFlag, int a_nOption);
	@Deprecated
	native void IFieldFormulaCmdData(EV.FIELD_FORMULA_CMD a_struct);
	native void IFinalize();
	@Deprecated
	native void IFindWordNext(int dir);
	@Deprecated
	native void IFindWordNextByPos(int a_nPos1, int a_nPos2);
	@Deprecated
	native void IFindWordStart(int a_nPos1, int a_nPos2);
	@Deprecated
	native void IFindWordStop();
	native void IFlick(int a_nFlickVelosityX, int a_nflickVelosityY);
	@Deprecated
	native void IFlushCollaborationTextBuffer();
	@Deprecated
	native String IFrameToImageFile(String a_strSrcPath, String a_strOutputPath);
	@Deprecated
	native void IGet3DRotationValueInfo(boolean a_bIsAngle, int a_eFlag, EV.ROTATION3D_VALUE_INFO a_struct);
	@Deprecated
	native boolean IGetAllfindListValue(EV.SHEET_ALLFINDLIST_VALUE a_struct, int nFocusIndex);
	@Deprecated
	native int IGetAllocatedMemorySize();
	@Deprecated
	native String IGetAltTextDescr();
	@Deprecated
	native String IGetAltTextTitle();
	native void IGetAnimationInfo(int a_nSlide, int a_nIndex, EV.ANIMATION_INFO a_struct);
	@Deprecated
	native int IGetAnimationSeqCount();
	@Deprecated
	native int IGetAnimationSeqTotalCount(int nSlideIndex);
	@Deprecated 
	native int IGetAnimationTotalCount(int nSlideIndex);
	native int IGetApplyCellCount();
	@Deprecated
	native String IGetAudioPath(boolean a_bFlag);
	@Deprecated
	native String[] IGetAutoText();
	@Deprecated
	native int[] IGetAvailableTextBorderLineWidth(int a_nType);
	native int IGetBWPCellStatusInfo();
	native void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO a_struct);
	native void IGetBWPOpInfo(EV.BWP_OP_INFO a_struct);
	native int IGetBWPProtectStatusInfo();
	native void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM a_struct);
	@Deprecated
	native int IGetBookClipCount(EV.BOOK_CLIP a_bookClip);
	@Deprecated
	native void IGetBookClipName(int a_nIndex, EV.BOOK_CLIP a_bookClip);
	native int IGetBookmarkCount_Editor();
	@Deprecated
	native String[] IGetBookmarkInfo();
	native String IGetBookmarkInfo_Editor(int a_nIndex);
	@Deprecated
	native void IGetBookmarkLabel(int a_nIndex, EV.BOOKMARK_LABEL a_struct);
	native void IGetBorderProperty(EV.GUI_BORDER_EVENT a_oBorderInfo, boolean a_isEditor);
	native void IGetBulletType(EV.BULLET_TYPE a_struct);
	native String IGetCaretAfterString(int a_nLength);
	native String IGetCaretBeforeString(int a_nLength);
	native void IGetCaretInfo(EV.CARET_INFO a_struct);
	native void IGetCaretPos(EV.CARET_POS a_struct);
	native void IGetCellInfo(EV.SHEET_CELL_INFO a_struct);
	/**
	 * Fills a short array, with an explicit count, and returns an int.
	 */
	native int IGetCellMarkRectInfo(short[] colArr, int count);
	native void IGetCellProperty(EV.CELL_PROPERTY a_struct);
	@Deprecated
	native int[] IGetCellSizeRibbon();
	@Deprecated
	native int IGetCellStyleInfo(EV.SHEET_CELL_STYLE a_struct);
	native int IGetCellType(); 
	native boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA a_struct, int a_nIndex);
	native boolean IGetChartAxesInfo(EV.CHART_AXES chartAxesInfo);
	native boolean IGetChartAxisLayoutInfo(boolean isParent, EV.CHART_AXISLAYOUT axisInfo);
	@Deprecated
	native int IGetChartCategoryCount();
	native boolean IGetChartCategoryFilterInfo(int a_nCount, EV.CHART_CATEGORY_FILTER_INFO[] a_infos);
	native boolean IGetChartDataInfo(EV.CHART_DATA a_struct, boolean a_bFlag);
	native boolean IGetChartDataLabelnfo(EV.CHART_DATALABEL chartDataLabelInfo);
	native boolean IGetChartDataTableInfo(EV.CHART_TABLE chartDataVisInfo);
	native int IGetChartEffectInfo();
	@Deprecated
	native boolean IGetChartErrorBarInfo(int a_nType, int a_nIndex, EV.CHART_ERRORBAR_DETAIL_INFO chartErrorBarInfo);
	native int IGetChartErrorBarTypeInfo();
	native void IGetChartFontInfo(EV.CHART_FONT chartFontInfo);
	@Deprecated
	native int IGetChartSelectionElementListCount();
	@Deprecated
	native EV.CHART_SELECT[] IGetChartSelectionElementListInfo();
	@Deprecated
	native int IGetChartSeriesCount();
	native boolean IGetChartSeriesFilterInfo(int a_nCount, EV.CHART_SERIES_FILTER_INFO[] a_infos);
	native int  IGetChartStyleInfo();
	native boolean IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO chartStyleListInfo);
	native boolean IGetChartTitleInfo(EV.CHART_TITLE chartTitleInfo);
	@Deprecated
	native int IGetClipBoardDataType();
	@Deprecated
	native EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo();
	@Deprecated
	native EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo();
	@Deprecated
	native int IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] a_selections);
	@Deprecated
	native int IGetCollaborationMode();
	native int IGetColumn();
	@Deprecated
	native void IGetColumnInfo(EV.PAPER_INFO a_struct);
	native String IGetCommentText();
	native String IGetCommentTextAtPos(int a_nX, int a_nY);
	native int IGetCompatibilityModeVersion();
	/**
	 * Called by the load, page-move, new-document and draw callbacks with the interface's config
	 * struct before they notify listeners.
	 */
	native void IGetConfig(EV.CONFIG_INFO a_struct);
	native boolean IGetCroppingMode();
	native int IGetCurFrameCaptionFormatType(String a_strCaptionText);
	@Deprecated
	native String IGetCurFrameCaptionNumber(String a_strCaptionText, int a_nCaptionLength);
	native boolean IGetCurrentPosInfo(EV.CURRENT_CHAR_POS_INFO a_struct);
	@Deprecated
	native int IGetCurrentSelectedObjectCount();
	@Deprecated
	native void IGetCurrentSelectedObjectIndex(int[] a_indexes);
	native int IGetCurrentSheetIndex();
	native boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a_rowCol);
	@Deprecated
	native int IGetCustomizeColorCount();
	@Deprecated
	native int IGetDataValidationFormulaCheck(String a_strFormula1, String a_strFormula2, short a_nType, short a_nOperator);
	@Deprecated
	native void IGetDataValidationInfo(EV.SHEET_DATAVALIDATION_INFO a_struct, boolean a_bFlag);
	@Deprecated
	native String IGetDateTimeString(int a_nType, int a_nFormat);
	@Deprecated
	native int IGetDefinedNameCount(short a_nSheetIndex);
	@Deprecated
	native EV.SHEET_DEFINED_NAMES[] IGetDefinedNameInfo(short a_nSheetIndex);
	@Deprecated
	native int IGetDocFontNameCount();
	@Deprecated
	native String[] IGetDocFontNameList();
	native int IGetDocType();
	native int IGetDocumentOpenMode();
	/**
	 * The password crosses JNI as raw bytes; the boolean selects the direction.
	 */
	native byte[] IGetDocumentPassword(boolean In);
	native void IGetDrawCellLineProperty(EV.DRAW_CELLLINE a_struct);
	native void IGetDualViewPosForSlideShow(int a_nX, int a_nY, EV.DUALVIEW_POS a_struct);
	@Deprecated
	native boolean IGetEditProhibit();
	native long IGetEditStauts();
	@Deprecated
	native boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO info);
	native int IGetEditorMode();
	@Deprecated
	native int IGetEnabledDefinedNameFunc();
	@Deprecated
	native void IGetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO info);
	native void IGetFirstCommentText();
	@Deprecated
	native boolean IGetFitText(EV.FIT_TEXT_DATA a_struct);
	native void IGetFontAttInfo(EV.FONT_INFO a_oFontInfo, boolean a_isEditor);
	native int IGetFontStyle();
	native void IGetFormatInfo(EV.SHEET_FORMAT_INFO a_pInfo, boolean a_isEditor);
	native void IGetFrameAnimationInfo(int a_nIndex, EV.ANIMATION_OBJECT a_struct);
	@Deprecated
	native int IGetFrameAnimation_Count();
	@Deprecated
	native int IGetFrameAnimation_Index(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native int IGetFrameBwMode();
	native void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA a_struct);
	/**
	 * Returns an array of Rect, which is the reason for the android.graphics.Rect import.
	 */
	native Rect[] IGetFramePosition(int a_nType);
	/**
	 * A separate native from IGetFrameAnimation_Index above, with its own spelling and its own
	 * symbol.
	 */
	@Deprecated
	native int IGetFrmaeAnimation_Index(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native String[] IGetGotocellList();
	native void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a_struct);
	@Deprecated
	native int IGetGrayMode();
	native void IGetGuides(EV.GUIDES_INFO a_struct);
	native int IGetHWPHeaderFooterTypeMask();
	native EV.LOCALE_FONTMAP_LIST[] IGetHangulFontMappingTable();
	@Deprecated
	native void IGetHeaderFooter(EV.HEADER_FOOTER a_struct);
	@Deprecated
	native void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_struct);
	@Deprecated
	native void IGetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION a_struct);
	native void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a_struct);
	@Deprecated
	native void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION a_struct);
	native void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_struct);
	@Deprecated
	native int IGetHeadingCount();
	@Deprecated
	native String IGetHeadingList(int a_nIndex);
	@Deprecated
	native int IGetHiddenSheetCount();
	native boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_struct, int a_nX, int a_nY, boolean a_bFlag);
	@Deprecated
	native void IGetImgToPDF(String[] a_imagePaths, String a_strPdfPath);
	native int IGetInfraPenDrawMode();
	/**
	 * Returns the current interface handle as a long.
	 */
	native long IGetInterfaceHandleValue();
	native void IGetInvalidRect(EV.INVALID_DRAW_INFO a_nVal);
	native boolean IGetIsSlideHide(int a_nPage);
	@Deprecated
	native boolean IGetIsValidateScreenSlides();
	native void IGetLastCommentText();
	@Deprecated
	native int IGetLastOpenPageNumInfo();
	@Deprecated
	native int IGetLengthMFile(int nfileId);
	@Deprecated
	native void IGetLineNumber(EV.PAPER_INFO a_struct);
	@Deprecated
	native int IGetLineSpaceUnitChange(int a_nValue);
	native void IGetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO lowvisionBookmarkInfoStruct);
	native int IGetLowVisionPageFrameIndex();
	native int IGetLowVisionPageFrameTotalCount();
	@Deprecated
	native byte[] IGetMFileData(String a_strPath);
	@Deprecated
	native boolean[] IGetMakeSelectionDefinedNameCheck();
	native String IGetMarkString();
	native void IGetMasterSlideImage(int a_nWidth, int a_nHeight);
	@Deprecated
	native void IGetMediaInfo(EV.MEDIA_INFO a_struct);
	@Deprecated
	native int IGetMemoAuthorCount();
	@Deprecated
	native String IGetMemoAuthorList(int a_nIndex);
	native void IGetMultiSelectPointInfo(int a_nIndex, int[] a_points);
	/**
	 * Takes a config code and returns nothing; the engine requests mobile-view bitmaps through
	 * GetBitmapForMobileViewMode above.
	 */
	native void IGetNextBitmapForMobileView(int nBitmapConfig);
	/**
	 * Returns a Bitmap directly across JNI, unlike most bitmap paths here, which go through
	 * callbacks.
	 */
	native Bitmap IGetNextBitmapForReflow(int a_nType);
	native void IGetNextCommentText();
	native int IGetNumberOfVideosInCurrentPage();
	@Deprecated
	native String IGetOLEFramePath(int a_nArg1, int a_nArg2);
	@Deprecated
	native int IGetObjectCount();
	@Deprecated
	native void IGetObjectList(EV.OBJECT_LISTS[] pList);
	native void IGetObjectMarkRectInfo(short[] colArr, int count);
	@Deprecated
	native boolean IGetObjectPointInfo(int a_nX, int a_nY, int[] a_points);
	native int IGetObjectType(int a_nX, int a_nY);
	@Deprecated
	native boolean IGetOultineLayoutInfo(EV.OUTLINEMODE_LAYOUT_INFO a_struct);
	/**
	 * Takes four structs: row and column full lines, then row and column dots.
	 */
	native void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_rowLine,
			EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_colLine, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_rowDot,
			EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_colDot);
	@Deprecated
	native int IGetPDFAnnotCountForSlide(int a_nPage);
	native void IGetPDFAnnotationCount();
	native void IGetPDFAnnotationListItem(int nIdx, EV.PDF_ANNOT_ITEM a_item);
	@Deprecated
	native boolean IGetPDFAnnotationShow();
	native String IGetPDFAuthor();
	native int IGetPDFBookmarkCount(long a_pItem);
	/**
	 * Takes an item handle, a count and an array of items.
	 */
	native void IGetPDFBookmarkList(long a_pItem, int a_nCount, EV.PDF_BOOKMARK_LIST_ITEM[] a_items);
	native String IGetPDFListWidgetString(long a_pItem, int a_nIndex);
	native String IGetPDFText(int a_PageIndex);
	native String IGetPDFTitle();
	@Deprecated
	native boolean IGetPPTCurrentLayoutPageBGHide();
	@Deprecated
	native int IGetPPTFooter(boolean _date, boolean _number, EV.SLIDE_FOOTER a_struct);
	@Deprecated
	native int IGetPPTHandoutInfo(int nFlag);
	native int IGetPPTLayoutCount(int a_nMasterIndex);
	@Deprecated
	native int IGetPPTLayoutPageElement();
	native int IGetPPTLayoutPageInfo(int a_nMasterIndex, int a_nLayoutIndex, int a_nWidth, int a_nHeight);
	@Deprecated
	native boolean IGetPPTManagerScreenSize(int a_nWidth, int a_nHeight, EV.MANAGER_PPT_SIZE a_struct);
	native int IGetPPTMasterCount();
	native String IGetPPTMasterLayoutName(int a_nMasterIndex, int a_nLayoutIndex);
	@Deprecated
	native int IGetPPTMasterPageElement();
	native int IGetPPTMasterPageInfo(int a_nMasterIndex, int a_nWidth, int a_nHeight);
	native void IGetPPTPaperInfo(EV.PAPER_INFO a_struct);
	native void IGetPageColor(EV.SHAPE_FILL a_FillInfo, EV.SHAPE_PICTURE_CORRECTION a_CorrectionInfo);
	@Deprecated
	native int  IGetPageDisplayCount();
	native void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[]  pDisplayInfo);
	/**
	 * Takes an index, size, DPI, an image path and a reserve flag.
	 */
	native void IGetPageThumbnail(int a_nIndex, int a_nWidth, int a_nHeight, int a_nDPI, String a_strImagePath, boolean a_isReserve);
	@Deprecated
	native void IGetPageToBitmap(int _width, int _height, int _scale);
	native void IGetPaperInfo(EV.PAPER_INFO a_struct);
	@Deprecated
	native boolean IGetParaAsianInfo(EV.PARAASIAN_INFO a_struct);
	native boolean IGetParaAttInfo(EV.PARAATT_INFO a_struct);
	native void IGetParaString(int nIndex);
	@Deprecated
	native boolean IGetParaTabInfo(EV.PARATAB_INFO a_struct);
	@Deprecated
	native int IGetPenType();
	@Deprecated
	native void IGetPgnumFormat(EV.PGNUM_FORMAT_INFO a_struct);
	@Deprecated
	native void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION a_PictureCompressionCombo);
	@Deprecated
	native int IGetPolygonAnnotInfo(short[] a_points, int a_nCount);
	@Deprecated
	native boolean IGetPossibleAddToPrintArea();
	@Deprecated
	native int IGetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN a_struct);
	native void IGetPrevCommentText();
	@Deprecated
	native int IGetPreviewStyle(int nPageIndex, int nOption, int nWidth, boolean a_bFlag);
	native void IGetProperties(EV.PROPERTIES properties_struct);
	native String IGetReadingString();
	@Deprecated
	native void IGetRefNote(int a_nType, EV.REF_NOTE a_struct);
	native int IGetRefNoteStatus();
	native boolean IGetReviewerInfo(int a_nIndex, EV.WORD_REVIEWER_INFO a_struct);
	@Deprecated
	native int IGetRulerFlag();
	@Deprecated
	native void IGetRulerbarImage(int nWidth, int nHeight);
	@Deprecated
	native void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO  a_struct);
	/**
	 * Used by OnDrawBitmap right after IGetConfig.
	 */
	native void IGetScreenPos(EV.SCREEN_INFO a_struct);
	/**
	 * Third of the reads in OnDrawBitmap.
	 */
	native void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR a_struct);
	@Deprecated
	native int IGetSectionDocumentInfo();
	native void IGetSectionInfo(EV.SECTION_INFO a_struct);
	native Bitmap IGetSelectedFrameBitmap();
	@Deprecated
	native String IGetSelectionAbsoluteRange(boolean a_isHeader);
	@Deprecated
	native String IGetSelectionRange();
	native String IGetSeparateMarkString_Editor();
	native void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT stInfo);
	native void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION stInfo);
	native void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT stInfo);
	@Deprecated
	native void IGetShapeCroppingInfo(EV.SHAPE_CROPPING stInfo);
	@Deprecated
	native void IGetShapeEditInfo(EV.SHAPE_EDIT stInfo);
	@Deprecated
	native void IGetShapeEffect(EV.SHAPE_EFFECT stInfo);
	@Deprecated
	native void IGetShapeFillInfo(EV.SHAPE_FILL stInfo);
	native void IGetShapeGlowInfo(EV.SHAPE_GLOW stInfo);
	native void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR a_struct);
	native void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE a_struct);
	native void IGetShapeLocationInfo(int a_nArg1, int a_nArg2, EV.SHAPE_LOCATION stInfo);
	native void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR stInfo);
	native void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION stInfo);
	native void IGetShapeQuickStyleInfo(int nShapeIndex, EV.SHAPE_QUICK_STYLE stShapeQuickStyle);
	native void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION stInfo);
	native void IGetShapeShadowInfo(EV.SHAPE_SHADOW stInfo);
	native void IGetShapeSizeInfo(EV.SHAPE_SIZE stInfo);
	native void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE stInfo);
	native int IGetShapeStyleNum();
	native void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX stInfo);
	native String IGetSheetCellReadingString(String a_strCell);
	native int IGetSheetCount();
	native int IGetSheetCustomFormatCodeCount();
	native String[] IGetSheetCustomFormatCodeList();
	@Deprecated
	native int IGetSheetDateFormatCodeCount(int a_nCountryIndex, int a_nLocationIndex);
	native String[] IGetSheetDateFormatCodeList(int a_nCountryIndex, int a_nLocationIndex);
	native int IGetSheetDefaultCustomFormatCodeCount();
	native void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_struct);
	@Deprecated
	native String[] IGetSheetHeaderCellText(int a_nIndex, boolean a_nCol, boolean a_nRow);
	native void IGetSheetHyperLinkInfo( EV.HYPER_LINK_EDITOR hyperlink_obj );
	native boolean IGetSheetHyperLinkInfoAtPos( int row, int col, EV.HYPER_LINK_EDITOR hyperlink_obj );
	native void IGetSheetInfo(EV.SHEET_INFO a_struct, int a_nIndex);
	native String[] IGetSheetNameList(boolean a_bArg1, boolean a_bArg2);
	native String IGetSheetNextCellReadingString(boolean a_isHeaderName);
	native void IGetSheetProtection(EV.SHEET_PROTECT_OPTION a_struct);
	native void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_struct);
	@Deprecated
	native String IGetSheetSheetRangeInputInitialValue(int a_nType);
	native int IGetSheetTextboxRectInfo(int[] a_rect);
	native int IGetSheetTimeFormatCodeCount(int a_nCountryIndex);
	native String[] IGetSheetTimeFormatCodeList(int a_nCountryIndex);
	native int IGetSlideAnimation(int a_nSlide, int a_nIndex, EV.ANIMATION_INFO a_struct);
	native void IGetSlideAnimationInfo(int a_nIndex, EV.SLIDE_ANIMATION_INFO a_struct);
	native int IGetSlideAnimationList_Count();
	native void IGetSlideAreaForSlideShow(Rect a_rect);
	@Deprecated
	native int IGetSlideCustomShow(int a_nIndex, EV.SLIDE_CUSTOM_SHOW_INFO a_struct);
	@Deprecated
	native int IGetSlideCustomShowCount();
	@Deprecated
	native int IGetSlideDistinctFontCount();
	@Deprecated
	native String[] IGetSlideDistinctFontNames();
	@Deprecated
	native int IGetSlideFirstPageNum();
	@Deprecated
	native int IGetSlideFrameAnimation_Count();
	@Deprecated
	native int IGetSlideFrmaeAnimation_Index(int a_nIndex);
	@Deprecated
	native int IGetSlideLastViewMode();
	native int IGetSlideLayout(int a_nPage);
	native String IGetSlideNoteString(int a_nPage);
	@Deprecated
	native String IGetSlideOutlineString(int a_nPage);
	@Deprecated
	native int IGetSlideSection(int a_nIndex, EV.SLIDE_SECTION a_struct);
	native void IGetSlideShowEffect(int a_nPage, EV.SLIDE_TRANSITION_INFO a_struct);
	native int IGetSlideShowPlay(int nASqNum, int nChildCount);
	native void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_struct);
	@Deprecated
	native String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect a_rect, EV.MEDIA_INFO a_struct, boolean a_bFlag);
	native int IGetSlideVideoInfo(int a_nX, int a_nY, boolean a_bFlag);
	native int IGetSortRange(EV.RANGE a_range, int a_nFlag);
	native int IGetSpellPos(int pos1, int pos2, int pos3, int pos4, int pos5, int pos6);
	@Deprecated
	native void IGetSpuitColor(int a_nX, int a_nY, int a_nType);
	/**
	 * Pairs with ISetStartPosOnScreenForReflow further down; this one returns an int array.
	 */
	native int[] IGetStartPosOnScreenForReflow();
	@Deprecated
	native String IGetStrPrintAreaSelection();
	native int IGetStyleTypeIndex();
	native void IGetSummaryData(EV.SUMMARY_DATA a_struct);
	native int IGetSystemFontCount();
	native EV.FONT_LIST[] IGetSystemFontNames();
	native boolean IGetTableAtt(EV.TABLE_ATT a_oTableAtt);
	@Deprecated
	native int IGetTableCntInSelection();
	native void IGetTableGuides(EV.TABLE_GUIDES a_struct);
	@Deprecated
	native boolean IGetTableInfo(EV.TABLE_INFO a_struct);
	@Deprecated
	native void IGetTableStyleInfo(EV.TABLE_STYLE_INFO a_struct);
	native boolean IGetTempDocModified_Editor();
	native int IGetTempDocModified_PDF();
	@Deprecated
	native void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO a_struct);
	native void IGetTextEffectInfo(int a_nType, EV.TEXT_EFFECT_DATA a_struct);
	native boolean IGetTextFlowInfo(EV.TEXT_FLOW a_struct);
	native String IGetTextForSlideTTS(int a_nPage);
	native int IGetTextMarkRectInfo(short[] colArr, int count);
	native void IGetTextToSpeachString(int a_nType);
	native boolean IGetTextWrapEvent(EV.TEXT_WRAP a_struct);
	native int IGetTextWrapType();
	native boolean IGetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP a_struct);
	@Deprecated
	native boolean IGetTextboxLinkState();
	@Deprecated
	native int IGetThemeBgStyleId();
	@Deprecated
	native boolean IGetThemeColorScheme(EV.THEMECOLOR_SCHEME a_setthemeColorScheme);
	@Deprecated
	native void IGetThemeColorSet(EV.THEMECOLOR_SCHEME a_struct, int a_nIndex);
	native int[] IGetThemeColors();
	@Deprecated
	native int IGetThemeCount();
	@Deprecated
	native void IGetThemeData(EV.THEME_DATA a_themeVal);
	native int IGetThemeFormat();
	native int IGetTopRedoDataInfo();
	native int IGetTopUndoDataInfo();
	native int IGetTotalReviewerNameCount();
	@Deprecated
	native void IGetTouchInfo(EV.TOUCH_INFO stInfo);
	@Deprecated
	native void IGetTouchInfoEX(EV.TOUCH_INFO stInfo);
	native String IGetTouchString(int a_Flag, int a_ToWKSearch);
	native void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE a_struct);
	native int IGetTrackMarkupShowState(int reserved);
	native int IGetUseFontCount();
	native String[] IGetUseFontNames();
	native void IGetVideoFilePathAndFrame(int a_nIndex);
	native String IGetVideoPath(boolean a_bFlag);
	native void IGetVideoRect(Rect a_rect);
	native void IGetVideoThumbnailInCurrentPage(int a_nIndex, int a_nCX, int a_nCY);
	native int IGetViewOption();
	@Deprecated
	native int IGetViewTogetherMode();
	@Deprecated
	native boolean IGetWatermark(EV.WATERMARK a_struct);
	@Deprecated
	native boolean IGetWordBorder(int a_nType, EV.WORDBORDER a_struct);
	native boolean IGetWordCountStatistics(boolean bWord, EV.WORD_COUNT_STATISTICS a_struct);
	native void IGetWordShadingInfo(int a_nType, EV.WORD_SHADING_INFO a_struct);
	native String IGetWrongSpell(int nPos, int ePpCase);
	native void IGotoAnnotation(int a_nPage, int a_nIndex, int a_nType, int a_nStyle, float left, float top, float right, float bottom, boolean a_isNext);
	native void IGotoPDFBookmark(long a_pItem);
	/**
	 * One HID action with two points, an int flag and a boolean flag.
	 */
	native void IHIDAction(int a_eAction, int a_nX, int a_nY, int a_nX2, int a_nY2, int a_nFlag, boolean a_bFlag);
	native boolean IHasCurSheetComments();
	native boolean IHasDocComments();
	native boolean IHasPDFAnnots();
	@Deprecated
	native boolean IHasPDFAnnotsForPage(int a_nPage);
	native boolean IHasPDFText();
	@Deprecated
	native boolean IHasPathAnimation();
	@Deprecated
	native void IHyperLink(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native void IHyperLinkEnd();
	/**
	 * Accepts both a file path and a Bitmap, plus size, two flags, a position, a link flag and a
	 * name.
	 */
	native void IImageInsert(java.lang.String strFilePath, Bitmap a_bitmap, int a_nWidth, int a_nHeight, boolean a_bArg1, boolean a_bArg2, int a_nX, int a_nY, boolean isLink,
			String strName);
	@Deprecated
	native void IIncDecFontSize(int a_nValue);
	native void IIndentation(int nIndent);
	native void IInfraPenAllErase(int a_nType, boolean a_isUndo);
	/**
	 * Returns a new interface handle as a long.
	 */
	native long IInitInterfaceHandle();
	native boolean IInitLineFeedForLowVision();
	/**
	 * Eight sizing values go to the engine in a single call; ISetHeapSize sets the heap size
	 * alone.
	 */
	native void IInitialize(int heapSize,int tmpMemSize,int JJINNum,int workBuffSize,int thumbWorkBuffSize,int AltasSize , int workBuffNum,int ThumbWorkBuffNum);
	native void IInputChar(int a_nChar);
	@Deprecated
	native void IInsertCaption(String a_strLabel, String a_strText, boolean a_bArg1, boolean a_bArg2, int a_nPosition);
	native void IInsertShape(int a_nType);
	native void IInsertShapeStyle(int type, int index, String strName);
	@Deprecated
	native void IInsertSmartArt(EV.SMARTART_INFO a_struct);
	@Deprecated
	native void IInsertSmartArtChild();
	native void IInsertString(java.lang.String str, int a_eInsertPos, int a_eFormatIndex);
	@Deprecated
	native void IInsertTable(String a_strName, boolean a_bFlag, int a_nType);
	@Deprecated
	native void IInsertTableRowCol(int a_nType, int a_nCount);
	native void IInsertTextBox(boolean a_bVertical, boolean a_bFlag);
	@Deprecated
	native void IInsertWordArt(int a_nStyle, String a_strText);
	native boolean IIsAllCommentsDisplayed();
	native boolean IIsComplexColumn();
	@Deprecated
	native boolean IIsContainSmartArt();
	native int IIsContinuePageView_Editor();
	@Deprecated
	native boolean IIsEnableReGroup();
	@Deprecated
	native boolean IIsEnableResetPageBG();
	@Deprecated
	native boolean IIsEnableResetThemeBgStyle();
	native int IIsEnableScreenCapture();
	@Deprecated
	native boolean IIsExistAutoTOC();
	@Deprecated
	native boolean IIsExistComment();
	@Deprecated
	native boolean IIsHanEngConv();
	native int IIsInsertBookmark_Editor();
	@Deprecated
	native int IIsItalicAttr();
	native int IIsLastSlideShow(boolean a_isAnimation);
	@Deprecated
	native boolean IIsMasterLayoutPageModified(int masterIndex, int layoutIndex);
	native boolean IIsNextEffect();
	native boolean IIsNoneEffect(int a_nSeqNumII, int a_nSeqNum);
	native boolean IIsPDFAddnoteAble();
	@Deprecated
	native boolean IIsPDFCopyAble();
	native boolean IIsPDFPrintAble();
	native boolean IIsPDFSaveAble();
	@Deprecated
	native boolean IIsPPTMasterMode();
	@Deprecated
	native boolean IIsPathAnimationHide();
	native int IIsPenDataForFreeDraw();
	native int IIsPenDataForSlideShow(int a_ePrevNext);
	@Deprecated
	native boolean IIsPossibleToDeleteRow();
	native boolean IIsSheetHiddenCell(String a_strCell);
	@Deprecated
	native boolean IIsSheetShowGrid();
	@Deprecated
	native boolean IIsSheetShowHeader();
	native boolean IIsShowEditSymbolState();
	@Deprecated
	native int IIsSlideAnimation(int a_nPage);
	native boolean IIsSlideShow();
	native boolean IIsSlideShowing();
	native int IIsSlideVideo(int a_nX, int a_nY);
	native int IIsStartOfSentence_Editor();
	@Deprecated
	native boolean IIsSupportTextToSpeach(int a_nType);
	@Deprecated
	native boolean IIsUsedLayoutPage(int masterIndex, int layoutIndex);
	native boolean IIsWaiting();
	native boolean IIsWaitingStatus();
	native boolean ILineFeedForLowVision(int nIndex);
	@Deprecated
	native void ILoadCustomizeColorThumbnailPreview(EV.CUSTOM_THEME_COLOR_THUMBNAIL a_struct);
	@Deprecated
	native void ILoadMFileData(java.lang.String path);
	native int ILoadThumbnailPreview(EV.THUMBNAIL_DATA a_struct);
	@Deprecated
	native void ILowVisionDeleteEmptyLine();
	@Deprecated
	native String ILowVisionGetCaretString(int nCnt);
	@Deprecated
	native String ILowVisionGetMarkString(int nCurrentCaret);
	@Deprecated
	native boolean ILowVisionLastPositionOperate(int a_Type);
	@Deprecated
	native int ILowVisionMoveCaret(int nPos, boolean a_bAddSkip, int a_nStatus);
	@Deprecated
	native int ILowVisionMoveCaretToIndex(int a_nByteIndex, int a_nSrc, int a_nCur);
	native int ILowVisionMoveFrame(int direction);
	native void ILowVisionMoveFrameToIndex(int nIndex);
	@Deprecated
	native void IMakeDisplayInfoCommand();
	/**
	 * Media insert takes a file path and a Bitmap, a position, a floating flag, an OLE file name
	 * and video and link flags.
	 */
	native void IMediaInsert(java.lang.String a_strFile, Bitmap BitmapData, int a_x, int a_y, boolean a_IsFloating, java.lang.String a_strOleFileName, boolean a_IsVideo, boolean a_IsLinked);
	native boolean IMemoCommand(int a_eCmd, EV.MEMO_CMD_DATA a_struct);
	native void IModifyPDFAnnotation(long pAnnot, String szText, int nColor, float nLineWidth, int fillColor);
	native void IModifyPDFTextWidgetAnnotation(String a_strText, int a_nIndex);
	native void IMovePage(int a_nFrom, int a_nTo);
	@Deprecated
	native void IMoveToClientLocation(String a_strLocation);
	@Deprecated
	native void INewBullet(int a_nType, int a_nChar, EV.FONT_ATT a_fontAtt);
	@Deprecated
	native void INewDocument(EV.NEW_DOC stNew);
	@Deprecated
	native void INewImageBullet(String a_strPath, Bitmap a_bitmap, int a_nType);
	@Deprecated
	native void INewMultiNumbering(EV.MULTILEVEL_INFO a_struct);
	@Deprecated
	native void INewNumbering(int a_nType, int a_nStart, EV.FONT_ATT a_fontAtt);
	@Deprecated
	native void INewPhotoAlbum(String a_strTitle, String a_strSubTitle, EV.PHOTO_ALBUM_PICTURE[] a_pictures, int a_nCount, int a_nLayout);
	native void INoMarginView();
	native void INumberingSetValue(boolean IsNumbering, boolean IsReset, boolean a_isEditor, int a_LevelValue);
	/**
	 * Opens from an EV.OPEN struct; IOpenEx takes the extended EV.OPEN_EX struct.
	 */
	native void IOpen(EV.OPEN open);
	native void IOpenEx(EV.OPEN_EX a_oOpenEx);
	@Deprecated
	native int IOpenMFile(java.lang.String path, java.lang.String mode);
	@Deprecated
	native void IPDFApplySlideAnnot();
	@Deprecated
	native long IPDFBmkCmd(int a_nCmd, long a_pItem, EV.PDF_BOOKMARK_LIST_ITEM a_item, long a_pParent);
	@Deprecated
	native boolean IPDFGetExtBitmap(EV.TOUCH_INFO touch);
	native void IPDFMapRectToView(int a_nPage, int a_nLeft, int a_nTop, int a_nRight, int a_nBottom, int a_nFlag, int[] a_rect);
	native void IPDFMapRectToViewEX(long a_pAnnot, int[] a_rect);
	native void IPDFSaveAnnot();
	native boolean IPDFUpdated();
	native boolean IPageModified(int a_nPage);
	native void IParagraphAlign(int nFlag);
	@Deprecated
	native void IPivotScreen(int a_nX, int a_nY, int a_nDirection);
	native void IPopupOffset(int a_x, int a_y, int a_width, int a_height, int a_nDirection);
	@Deprecated
	native void IRangeInputStart(short a_nType);
	@Deprecated
	native void IRangeInputStartSetRange(short a_nType, String a_strRange);
	@Deprecated
	native void IRangeInputStop();
	native void IReDraw();
	@Deprecated
	native int IReadMFile(int fileID, byte[] pBuff);
	native void IRedoUndo(int a_nType);
	native void IReleaseLowVisionColorMode();
	@Deprecated
	native void IReleaseMFileManager();
	@Deprecated
	native void IRemoveAllBookMark();
	native void IRemoveAllPDFAnnotation();
	@Deprecated
	native void IRemoveAllPDFAnnotationForSlide(int a_nPage);
	@Deprecated
	native void IRemoveBookMark(String a_strName);
	@Deprecated
	native void IRemoveMFile(java.lang.String szFileName);
	native void IRemovePDFAnnotation(long pAnnot);
	@Deprecated
	native void IRemovePDFAnnotations(long[] a_annots, int a_nCount);
	native void IRemovePgnumField();
	native void IReplaceString(String a_strText);
	native void IReplaceWrongSpell(String leftString, String rightString);
	@Deprecated
	native void IRequestRecievedCollaborationCallback(int nFlag);
	@Deprecated
	native boolean IResetPageBg();
	@Deprecated
	native void IResetThemeBgStyle();
	@Deprecated
	native void IResizeTable(int sheetIndex, java.lang.String strName);
	native void IRotateFrame(int a_nAngle);
	@Deprecated
	native void IRotatePage(int a_nPage, int a_nAngle);
	@Deprecated
	native void ISPLRelForceLock();
	@Deprecated
	native void ISPLSetForceLock();
	@Deprecated
	native void ISaveAsImageFile(int nScale, int nWidth, int nHeight, String sImageFile,String sFormat);
	native void ISaveBookMark();
	/**
	 * Takes the save path, a file type and a save flag.
	 */
	native void ISaveDocument(String sSaveFile, int eFileType, int nSaveFlag);
	@Deprecated
	native void ISaveMFile(java.lang.String path, boolean isSave);
	@Deprecated
	native void ISaveThumbnailAt(int key, int nWidth, int nHeight, int diviceDPI, int a_nPageScale,java.lang.String path, int a_nFormat);
	native void IScroll(int a_eType, int a_nX, int a_nY, int a_nDX, int a_nDY);
	native void IScrollAndFitToWidth(int a_nX, int a_nY, int a_nWidth);
	/**
	 * Search takes the string, five boolean flags and three ints, in that order.
	 */
	native void ISearchStart(java.lang.String str, boolean a_bFlag1, boolean a_bFlag2, boolean a_bFlag3, boolean a_bFlag4, boolean a_bFlag5, int a_nArg1, int a_nArg2,
			int a_nArg3);
	native void ISearchStop();
	/**
	 * A different native from ISheetSetFitPageScale, despite the same parameters; each is bound by
	 * its own name.
	 */
	@Deprecated
	native int ISeeetSetFitPageScale(int a_nWidth, int a_nHeight);
	native void ISeeetSetFitUserScale(int a_nScale);
	@Deprecated
	native int ISeekMFile(int fileID, int lOffset, int type);
	/**
	 * The seek string sits between the limit and the sort mode, followed by colours and counts.
	 */
	native void ISeekStart(int a_eFindCase, int a_eFindDir, int a_eFindLimit, String seek_string,
			int sort_mode,int highlightColor, int detailColor, int hit_slide_number,
			int one_render_result_count_mode, int styleid);
	native void ISelectAll();
	@Deprecated
	native void ISelectAnimationMode(boolean bMode);
	@Deprecated
	native void ISendCollaborationCmd(String command);
	@Deprecated
	native void ISetAltText(String a_strTitle, String a_strDescr);
	native void ISetAnimation(int a_nIndex, EV.ANIMATION_INFO a_struct);
	native int ISetAnimationDelete(int a_nIndex);
	native int ISetAnimationMove(int a_nFrom, int a_nTo);
	@Deprecated
	native void ISetAutoText(EV.AUTO_TEXT_INFO[] a_infos);
	native void ISetAutofilterButtonConfiguration(String a_strArg1, String a_strArg2);
	native void ISetAutofilterButtonConfigurationEx(String[] a_config);
	@Deprecated
	native int ISetBookClip( EV.BOOK_CLIP info );
	@Deprecated
	native void ISetBookmarkLabel(EV.BOOKMARK_LABEL a_struct, int a_nIndex);
	native void ISetBorder(EV.GUI_BORDER_EVENT a_oBorderInfo);
	@Deprecated
	native void ISetBwpDefaultFont(String a_strFont);
	@Deprecated
	native void ISetCellFormatProtect(boolean a_bLocked, boolean a_bHidden);
	@Deprecated
	native void ISetCellProperty(EV.CELL_PROPERTY_EX a_struct);
	native void ISetClearAllPen();
	@Deprecated
	native void ISetCollaborationCoworkersInfoList(EV.COLLABORATION_COWORKER[] coworkerArray);
	@Deprecated
	native void ISetCollaborationMode(int collaboMode, String idStr, String numberStr, String collaborationRequestContentCallback, int color1, int color2);
	native void ISetColors(int nFontColor, int nHighlightColor, int nLineColor);
	native void ISetColumn(int a_nCount, int a_nSpace, boolean a_bLine, boolean a_bEqual, int[] a_widths, int[] a_spaces);
	native void ISetCommentPos(int a_nPos);
	native void ISetCompBackColor(int a_BackType, int a_SrcType, int a_CurType, int a_BackTrans, long a_BackColor, long a_SrcColor, int a_RoPoint1, int a_RoPoint2, int a_angle);
	@Deprecated
	native void ISetCreateLinkMode();
	native void ISetCroppingMode(int a_nMode, int a_nFlag, boolean a_bFlag);
	@Deprecated
	native int ISetDataValidation(EV.SHEET_DATAVALIDATION_INFO a_struct);
	@Deprecated
	native boolean ISetDocAuthor(String a_strAuthor);
	native void ISetDocumentOpenMode(int a_mode);
	/**
	 * Takes two byte arrays and a direction flag.
	 */
	native void ISetDocumentPassword(byte[] res, byte[] tag, boolean In);
	native void ISetDrawCellLineProperty(int nXPos, int nYPos, int nWidth, int nHeight, boolean isFull);
	@Deprecated
	native void ISetEditProhibit(boolean a_bProhibit);
	@Deprecated
	native void ISetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO a_enclosechar);
	@Deprecated
	native void ISetFieldNumpage(int a_nArg1, int a_nArg2);
	@Deprecated
	native void ISetFieldTime(int a_nType, boolean a_bFlag, int a_nFormat);
	native void ISetFillColor(int nColor);
	native void ISetFindModeChange(int nMode);
	@Deprecated
	native void ISetFitText(EV.FIT_TEXT_DATA a_struct);
	native void ISetFontAttribute(EV.FONT_INFO a_oFontInfo, boolean a_isEditor);
	native void ISetFontStyle(int nFlag, boolean a_isInsert, boolean a_isEditor);
	native void ISetForceDocumentModified(boolean a_bModified);
	native void ISetFormCopyPaste(int a_nFormCheck,int a_nFormID);
	@Deprecated
	native void ISetFrameBwMode(int nMode);
	native void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a_struct);
	native void ISetFrameGroup(int value);
	@Deprecated
	native void ISetGestureEvent(EV.GESTURE_EVENT a_struct);
	@Deprecated
	native void ISetGrayMode(int GrayMode);
	native void ISetGuides(EV.GUIDES_INFO a_struct);
	@Deprecated
	native void ISetHanEngConv();
	@Deprecated
	native void ISetHeaderFooter(EV.HEADER_FOOTER a_struct);
	native void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a_struct);
	native void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION a_struct);
	native void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a_struct);
	native void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION HeaderFooterPosition);
	/**
	 * Overloaded with the two-struct form below; JNI tells them apart by signature.
	 */
	native void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_struct);
	native void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a_template, EV.HEADER_FOOTER_EDIT a_edit);
	native void ISetHeapSize(int heapSize);
	native void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_struct);
	native void ISetImageEffect(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, int a_nArg5, int a_nArg6, boolean a_bFlag);
	native void ISetInfraPenDrawMode(int mode);
	native void ISetInfraPenShow(int a_nType, int a_nShowHideLog);
	@Deprecated
	native void ISetInsertPlaceHolderType(int shape, int type, int index, int rows, int columns);
	/**
	 * Returns a boolean for setting the given handle.
	 */
	native boolean ISetInterfaceHandle(long lInterfaceHandle);
	@Deprecated
	native void ISetLineNumber(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, int a_nArg5);
	native void ISetLineShape(int nLine,int nCap,int nDash,int nHead);
	native void ISetLineSpace(int nValue);
	native void ISetLocale(int langID);
	native int ISetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO lowvisionbookmarkInfoStruct) ;
	native void ISetLowVisionColorMode(int st, int nColor);
	native void ISetMarginForMarkingIndicator(int a_nLeft, int a_nTop);
	native void ISetMarkingByPen(int a_StartPtX, int a_StartPtY, int a_EndPtX, int a_EndPtY, boolean a_Modify);
	@Deprecated
	native void ISetMasterLayoutFunc(int a_nFunc, int a_nIndex, String a_strName, boolean a_bArg1, boolean a_bArg2);
	@Deprecated
	native void ISetMasterLayoutMode();
	@Deprecated
	native int ISetMasterPreserve(int a_nIndex, boolean a_bPreserve);
	@Deprecated
	native void ISetMediaInfo(EV.MEDIA_INFO a_struct);
	native void ISetMemoView(int a_memo, int a_nArg1, int a_nArg2);
	native void ISetMobileViewMode();
	@Deprecated
	native void ISetModeStatus(int a_nStatus);
	@Deprecated
	native int ISetMouseHoveringPosition(int a_nX, int a_nY, int a_nFlag, boolean a_bFlag);
	@Deprecated
	native void ISetMouseInfo(int a_eHIDAction, int a_isReserved);
	native void ISetMultiObjectAlign(int a_nAlign, int a_nFlag);
	native void ISetMultiSelect(int type);
	native void ISetObjDelete();    
	native void ISetObjPos(int nPos);
	native void ISetObjResize(int nX, int nY, boolean nRedraw);
	native void ISetObjTextEdit();
	native void ISetObjectAttribute(int nX, int nY, int nWidth, int nHeight, int nLWidth, 
		    int nLHeight, int nAngle, int nLVAngle, int nLHAngle, int nPageIndex, boolean isAllPage);
	@Deprecated
	native void ISetObjectSelectionMode();
	@Deprecated
	native void ISetObjectShowHide(EV.OBJECT_SHOWHIDE a_struct);
	@Deprecated
	native void ISetOultineLayoutInfo(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, int a_nArg5);
	native void ISetPDFAnnotationMoveable(boolean bMoveable);
	native boolean ISetPDFBgColor(int nBgColor);
	native int ISetPDFListWidgetAnnotation(long item, int index);
	@Deprecated
	native void ISetPDFOnlyViewMode(int a_nMode);
	native void ISetPDFSelectionRange(int a_nFlag, int a_x, int a_y);
	@Deprecated
	native void ISetPPTFooter(EV.SLIDE_FOOTER a_struct);
	@Deprecated
	native void ISetPPTHandout(int nHandout, int nHandoutDate);
	@Deprecated
	native void ISetPPTPaperInfo(int nType, int width, int height, int isPortrait, int Type);
	native void ISetPPTSlideGLSync(boolean flag);
	native void ISetPageBreakEvent(int abled);
	native void ISetPageColor(EV.SHAPE_FILL a_FillInfo, EV.SHAPE_PICTURE_CORRECTION a_CorrectionInfo, boolean isAllPage);
	@Deprecated
	native void ISetPageMap(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, int a_nArg5, int a_nArg6);
	native void ISetPageMode(int nFlag);
	@Deprecated
	native void ISetPaperInfo(int a_nFlag, EV.PAPER_INFO a_struct);
	@Deprecated
	native void ISetParaAsianInfo(EV.PARAASIAN_INFO a_struct);
	@Deprecated
	native void ISetParaAttribute(EV.PARAATT_INFO a_struct);
	@Deprecated
	native void ISetParaTab(EV.PARATAB_INFO a_struct);
	@Deprecated
	native void ISetPathAnimationHide(
			boolean bHide,          
	        int     nSeqCnt			        
	    );
	native void ISetPenColor(int a_nColor, int a_nArg1, int a_nArg2);
	native void ISetPenMode(int mode, boolean modify);
	/**
	 * Four int arrays for the edges, then the pen type.
	 */
	native void ISetPenPosition(
			int[]	pnLeft,
			int[]	pnTop,
			int[]	pnRight,
			int[]	pnBottom,
			int	ePenType
	    );
	native void ISetPenSize(int a_nSize);
	native void ISetPenTransparency(int a_nTransparency);
	@Deprecated
	native int ISetPgnumFormat(EV.PGNUM_FORMAT_INFO a_struct);
	native void ISetPictureRestore(short a_Reserve2, boolean a_Reserve1);
	@Deprecated
	native int ISetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN a_struct);
	/**
	 * The only native that takes a java.nio.ByteBuffer.
	 */
	native void ISetPreview(int a_nArg1, int a_nArg2, int a_nArg3, String a_strArg1, int a_nArg4, boolean a_bArg1, ByteBuffer a_buffer, boolean a_bArg2, String a_strArg2);
	native void ISetPreviewTimerCB();
	@Deprecated
	native void ISetPrint(int nWidth, int nHeight, int nScale, String temp, int flags);
	native void ISetPrintEx(EV.PRINT_INFO a_struct);
	native void ISetPrintMode();
	native void ISetProperties(EV.PROPERTIES a_struct);
	@Deprecated
	native void ISetReadingHighlight(EV.SEEK_LIST a_struct);
	native void ISetRefNote(int a_nNote, int a_nType, int a_nValue, int a_nValue2, short a_nValue3);
	@Deprecated
	native void ISetReplace(
    		java.lang.String FindText, 
    		int a_eFindCase, 
    		int a_eFindDir,
    		int a_eFindLimit,
    		java.lang.String ReplaceText, 
    		int a_eReplaceCase, 
    		int a_eReplaceDir, 
    		int a_eReplaceLimit, 
    		int a_eReplaceAll);
	native int ISetResetUndoData();
	native boolean ISetReviewerShowState(int[] reserve1, int reserve2);
	native void ISetRevisionState(int bIntState, int bSetInsOrDel);
	@Deprecated
	native int ISetRulerFlag(boolean a_bFlag);
	@Deprecated
	native void ISetScaleMark(boolean a_bFlag, int a_nScale);
	native void ISetScreenMode(int forcePreview);
	native void ISetShadowStyle(int nStyle, boolean bAllObject);
	@Deprecated
	native void ISetShapeEffect(int a_EffectEventType, int a_Value0, int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, int a_Value6, int a_Value7, int a_Value8,
			boolean isAllpage);
	native void ISetShapeProperty(int nIndex, boolean isAll, EV.SHAPE_PROPERTY a_struct);
	native void ISetShapeStyle(int a_nStyle, boolean bAllObject);
	native void ISetShapeStyleNum(int nShapeStyleNum, boolean bAllObject);
	native void ISetSheetAllCommentDisplay();
	native void ISetSheetCommentDisplay();
	native void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_struct);
	native void ISetSheetHyperLinkInfo( EV.HYPER_LINK_EDITOR hyperlink_obj );
	native void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_struct);
	native void ISetSheetScreenFirstSelection();
	native void ISetShowEditSymbolState(boolean a_show, EV.SHOW_EDIT_SYMBOL_INFO info);
	native void ISetSlideAnimation(EV.ANIMATION_INFO a_struct);
	native void ISetSlideAnimationAdd(EV.ANIMATION_INFO a_struct);
	native void ISetSlideAnimationDelete(int a_nIndex);
	@Deprecated
	native void ISetSlideAnimationFrameSelect(int a_nIndex, boolean a_bArg1, boolean a_bArg2);
	native void ISetSlideAnimationMove(int a_nFrom, int a_nTo);
	native int ISetSlideAnimationPreview(EV.ANIMATION_INFO a_struct);
	@Deprecated
	native int ISetSlideCustomShow(EV.SLIDE_CUSTOM_SHOW_INFO a_struct);
	@Deprecated
	native void ISetSlideFirstPageNum(int nPage);
	native void ISetSlideHide(int a_nPage, boolean a_bHide);
	@Deprecated
	native void ISetSlideLayoutReset(int a_nPage);
	@Deprecated
	native void ISetSlideOutlineMode(boolean a_bMode);
	@Deprecated
	native void ISetSlideSectionAdd(int a_nPage, int a_nFlag);
	@Deprecated
	native void ISetSlideSectionDelete(int a_nIndex);
	@Deprecated
	native void ISetSlideSectionDeleteAll();
	@Deprecated
	native void ISetSlideSectionDeleteAllSlide(int a_nIndex);
	@Deprecated
	native void ISetSlideSectionMove(int a_nIndex);
	@Deprecated
	native void ISetSlideSectionName(int a_nIndex, String a_strName);
	@Deprecated
	native void ISetSlideSectionNext();
	@Deprecated
	native void ISetSlideSectionPrev();
	native void ISetSlideShowEffect(int a_nPage, EV.SLIDE_TRANSITION_INFO a_struct);
	native void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_struct);
	native void ISetSortRange(EV.RANGE a_range);
	@Deprecated
	native void ISetSpuitMode(boolean a_bMode, int a_nType);
	/**
	 * Takes a column and column position and returns a boolean.
	 */
	native boolean ISetStartPosOnScreenForReflow(int nCol, int nColPos);
	native void ISetSummaryData(int nInfo, java.lang.String strOption, java.lang.String strTemplate, java.lang.String strName, boolean isWrite);
	native boolean ISetTableAtt(EV.TABLE_ATT a_oTableAtt);
	@Deprecated
	native void ISetTableInfo(int a_nRowIndex, java.lang.String a_strTableName, int a_nRow, int a_nCol);
	@Deprecated
	native void ISetTableOfContents(int a_nArg1, int a_nArg2, boolean a_bFlag);
	@Deprecated
	native void ISetTableProperty(EV.CELL_PROPERTY_EX a_struct);
	@Deprecated
	native void ISetTableSelection(int a_nRow, int a_nCol);
	@Deprecated
	native void ISetTableStyleInfo(int a_Style, int a_Flag, int a_Flag2);
	native void ISetTdeskFlag(boolean a_boolidtd,boolean draw, boolean dwSlideDrawMode,boolean write ,boolean b_Use3Edit) ;
	native void ISetTemplateShape(int a_nType, int a_nIndex);
	@Deprecated
	native void ISetTextBorderLine(int a_nArg1, int a_nArg2, int a_nArg3, long a_nColor);
	@Deprecated
	native void ISetTextEffectInfo(int a_nType, EV.TEXT_EFFECT_DATA a_struct, boolean a_bFlag);
	native void ISetTextFlow(int nMacroID, int id1, int nFlag);
	@Deprecated
	native void ISetTextWrapEvent(EV.TEXT_WRAP a_struct);
	native void ISetTextWrapType(int a_nType);
	@Deprecated
	native void ISetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP a_struct);
	@Deprecated
	native void ISetTextboxLayoutProperties(EV.SET_TEXTBOX_LAYOUT a_struct);
	@Deprecated
	native void ISetThemeBgStyle(int a_bgstyle);
	@Deprecated
	native boolean ISetThemeColorScheme(EV.THEMECOLOR_SCHEME a_setthemeColorScheme);
	@Deprecated
	native void ISetThemeData(EV.THEME_DATA a_themeVal);
	@Deprecated
	native void ISetThemeFormat(int a_themeformat);
	native void ISetTrackChangesMode(boolean a_bTrack, int a_nReserve);
	native void ISetTrackMarkupShowState(boolean a_bShow, int a_nType);
	@Deprecated
	native void ISetTransitionSettingMode(boolean a_transition);
	@Deprecated
	native void ISetTrasparentColorMode(boolean bTransparentColor);
	native void ISetViewMode(int viewMode);
	@Deprecated
	native void ISetViewTogether(int a_nArg1, int a_nArg2);
	@Deprecated
	native boolean ISetWatermark(EV.WATERMARK a_struct);
	native void ISetWebMode();
	@Deprecated
	native boolean ISetWordBorder(EV.WORDBORDER a_struct);
	native void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_wordshadinginfo);
	/**
	 * Takes a scale together with an EV.SET_ZOOM struct.
	 */
	native void ISetZoom(int nScale, EV.SET_ZOOM a_oZoom);
	native void IShapeInsertEx(int nShapeStyle, int x, int y, int cx, int cy, int a_nArg1, int a_nArg2); 
	@Deprecated
	native void ISheetApplyDefinedName(EV.SHEET_APPLY_DEFINED_NAME a_struct);
	@Deprecated
	native void ISheetAutoFilterEnable(int a_value);
	native void ISheetBorder(EV.SHEET_FORMAT_INFO a_struct, boolean a_isEditor);
	@Deprecated
	native void ISheetBorderDirectDraw(short a_nType);
	@Deprecated
	native void ISheetBorderPreset(short a_nType, int a_nStyle, int a_nColor, int a_nArg, boolean a_bFlag);
	native void ISheetCalculateNow(boolean a_bFlag);
	@Deprecated
	native void ISheetChangeSelectionRangeById(int a_nId, int a_nIndex);
	@Deprecated
	native void ISheetClear(int a_nType);
	@Deprecated
	native void ISheetConfirmToApplyMoveCell(boolean a_bConfirm);
	@Deprecated
	native void ISheetCreatePivotTableDatas(EV.SHEET_PIVOTTABLE_INFO a_struct);
	native void ISheetDataValidationAnswerError(short a_nAnswer);
	native void ISheetDataValidationDropDownInput(String a_strValue);
	native void ISheetDataValidationSetPaint(boolean a_bPaint);
	native void ISheetDeleteCommentText();
	@Deprecated
	native void ISheetDeleteDefinedName(EV.SHEET_DELETE_DEFINED_NAME a_struct);
	@Deprecated
	native int ISheetDeleteFormatCode(int a_nIndex);
	@Deprecated
	native void ISheetDeletePivotTableInterfaceHandle(int a_nHandle);
	native void ISheetDrawFormulaRange(boolean a_bArg1, boolean a_bArg2);
	native void ISheetEdit(EV.SHEET_EDIT a_struct);
	@Deprecated
	native void ISheetEditDefinedName(String a_strArg1, String a_strArg2, String a_strArg3, String a_strArg4, String a_strArg5);
	@Deprecated
	native void ISheetEditSparkLine(EV.SHEET_SPARKLINE_INFO a_struct);
	native void ISheetEditSparkLineColor(EV.SHEET_SPARKLINE_COLOR_INFO a_struct);
	native void ISheetErrorCheck(boolean a_bArg1, boolean a_bArg2);
	@Deprecated
	native void ISheetErrorCheckIgnoreError();
	@Deprecated
	native void ISheetErrorCheckResume(int a_nArg1, int a_nArg2);
	@Deprecated
	native void ISheetFillCell(EV.SHEET_FILLCELL_INFO a_struct);
	native void ISheetFilter();
	/**
	 * Strings go in as an array together with an explicit count.
	 */
	native void ISheetFilterCommand(int command, int index, boolean isEntireRow, String[] strArray, int count);
	native boolean ISheetFilterIsRunning();
	native boolean ISheetFilterStateIsChangedByCommand();
	native void ISheetFindReplace(String a_strFind, String a_strReplace, EV.SHEET_FORMAT_INFO a_findFormat, EV.SHEET_REPLACE_FORMAT_INFO a_replaceFormat,
			int a_nFlag);
	native void ISheetFixFrame(int a_nType);
	native void ISheetFocus();
	native void ISheetFormat(EV.SHEET_FORMAT a_struct);
	native void ISheetFunction(int a_nFunction);
	@Deprecated
	native void ISheetGetBorderDirectDrawColor(EV.COLOR_INFO a_struct);
	@Deprecated
	native long ISheetGetBorderDirectDrawStyle();
	@Deprecated
	native int ISheetGetBorderDirectDrawType();
	@Deprecated
	native void ISheetGetCalculationMode(EV.SHEET_CALCULATION_MODE a_struct);
	@Deprecated
	native int ISheetGetCellMultiFormatCount();
	@Deprecated
	native void ISheetGetCellMultiFormatList(EV.SHEET_CELL_MULTIFORMAT[] a_formats);
	@Deprecated
	native int ISheetGetColumnDefaultWidth();
	@Deprecated
	native String ISheetGetDefaultFont();
	@Deprecated
	native void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO a_struct);
	native void ISheetGetHiddenRowColList(boolean a_bRow);
	@Deprecated
	native int ISheetGetPivotFieldCount(int a_nArg1, int a_nArg2);
	@Deprecated
	native String[] ISheetGetPivotFieldNames(int a_nIndex);
	@Deprecated
	native String[] ISheetGetPivotFields(int a_nArg1, int a_nArg2);
	@Deprecated
	native String ISheetGetPivotTableAtts(int a_nArg1, String a_strArg1, int a_nArg2, String a_strArg2);
	@Deprecated
	native int ISheetGetPosition(String a_strCell);
	@Deprecated
	native int ISheetGetPrintOption();
	@Deprecated
	native int ISheetGetPrintTotalPage(int a_nOption);
	@Deprecated
	native int ISheetGetProtectedRangeCount();
	@Deprecated
	native void ISheetGetProtectedRangeInfo(EV.PROTECTED_RANGES[] a_ranges);
	@Deprecated
	native boolean ISheetGetSortKeyInfo(short[] a_keys);
	native boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_struct);
	native boolean ISheetGetSparkLineColorInfo(EV.SHEET_SPARKLINE_COLOR_INFO a_struct);
	@Deprecated
	native boolean ISheetGetSparkLineInfo(EV.SHEET_SPARKLINE_INFO a_struct);
	@Deprecated
	native void ISheetGetTabColor(EV.COLOR_INFO a_struct);
	@Deprecated
	native int[] ISheetGetTabColorList();
	native String ISheetGetTextBoxText();
	native void ISheetGoToCell(String a_strCell, boolean a_bFlag);
	@Deprecated
	native void ISheetGoToCellOption(int a_nType, boolean a_bArg1, boolean a_bArg2, boolean a_bArg3, boolean a_bArg4, boolean a_bArg5, boolean a_bArg6);
	@Deprecated
	native void ISheetHideShow(int a_nType, int a_nFlag);
	native void ISheetHideShowOutlineGroup(int a_nArg1, int a_nArg2, int a_nArg3, boolean a_bArg1, boolean a_bArg2);
	native void ISheetHideShowRowColList(boolean a_bRow, EV.SHEET_ROW_COL_HIDDEN_STATE a_struct);
	@Deprecated
	native void ISheetHyperLinkRun();
	native void ISheetInputField(int a_nType, int a_nIndex);
	@Deprecated
	native void ISheetInsertCell(int a_nType, int a_nCount);
	@Deprecated
	native void ISheetInsertColumns(int nIndex, int nRow, int nCol);
	native void ISheetInsertCommentText(String a_strText);
	@Deprecated
	native void ISheetInsertProtectedRange(EV.PROTECTED_RANGES[] a_ranges);
	@Deprecated
	native void ISheetInsertRows(int nIndex, int nRow, int nCol);
	native boolean ISheetIsClipboardData();
	native boolean ISheetIsExistFilterState();
	native boolean ISheetIsObjClicked();
	native boolean ISheetIsSameObjSelected();
	native boolean ISheetIsTextBox();
	native boolean ISheetIsWholeCols();
	native boolean ISheetIsWholeRows();
	@Deprecated
	native void ISheetMakePivotFieldItems(int a_nIndex);
	@Deprecated
	native void ISheetMakePivotTable(int a_nIndex);
	@Deprecated
	native void ISheetMakeSelectionDefinedName(boolean a_bArg1, boolean a_bArg2, boolean a_bArg3, boolean a_bArg4);
	@Deprecated
	native void ISheetMerge(int a_nType);
	@Deprecated
	native void ISheetNewDefinedName(String a_strArg1, String a_strArg2, String a_strArg3, String a_strArg4, boolean a_bFlag);
	@Deprecated
	native void ISheetOpenViewModeChange(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, int a_nArg5, int a_nArg6);
	@Deprecated
	native void ISheetPageBreak();
	@Deprecated
	native void ISheetPasteDefinedName(String a_strName, boolean a_bFlag);
	@Deprecated
	native void ISheetPivotFilterFixedItemCommand(int a_nIndex, String a_strItem);
	@Deprecated
	native void ISheetPivotItemFilterCommand(int a_nIndex, boolean[] a_checked);
	@Deprecated
	native void ISheetPrintArea(boolean a_bArg1, boolean a_bArg2, boolean a_bArg3, String a_strRange, boolean a_bArg4);
	native void ISheetRemoveHyperlink( short remove_type );
	native void ISheetRowColumnSelect(boolean IsWholeRow);
	native void ISheetSetAlignment(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4);
	@Deprecated
	native void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT a_alignment, boolean a_isEditor);
	native void ISheetSetAutoFormula(int a_nFunction);
	@Deprecated
	native void ISheetSetBorderDirectDrawColor(EV.COLOR_INFO a_struct);
	@Deprecated
	native void ISheetSetBorderDirectDrawStyle(long a_nStyle);
	@Deprecated
	native void ISheetSetCalculationMode(EV.SHEET_CALCULATION_MODE a_struct);
	native void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT a_struct);
	@Deprecated
	native int[] ISheetSetCellSize(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4, boolean a_bFlag);
	native void ISheetSetColor(EV.SHEET_COLOR a_struct);
	@Deprecated
	native void ISheetSetColumnDefaultWidth(int a_nWidth);
	@Deprecated
	native void ISheetSetDefaultFont(String a_strFont, int a_nSize, boolean a_bFlag);
	@Deprecated
	native void ISheetSetFitAuto(boolean a_bFlag);
	@Deprecated
	native int ISheetSetFitPageScale(int a_nWidth, int a_nHeight);
	native void ISheetSetFitUserScale(int a_nScale);
	native void ISheetSetFormulaRangeColor(int[] nFarmulaRangeColor);
	@Deprecated
	native void ISheetSetMoveActiveCell(int a_nDirection);
	@Deprecated
	native void ISheetSetPageOrder(short a_nOrder);
	@Deprecated
	native void ISheetSetPivotFieldCount(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native void ISheetSetPivotFields(int a_nArg1, int a_nArg2, int a_nArg3, int a_nArg4);
	@Deprecated
	native void ISheetSetPivotTableAtts(int a_nArg1, String a_strArg1, int a_nArg2, String a_strArg2, String a_strArg3);
	@Deprecated
	native void ISheetSetPrintOption(int a_nOption);
	native void ISheetSetRowColSize(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native void ISheetSetSelectionRange(String range);
	@Deprecated
	native boolean ISheetSetSortFindList(int a_nIndex);
	@Deprecated
	native void ISheetSetTabColor(EV.SHEET_COLOR a_struct);
	native void ISheetSetTextboxEditMode(int a_nMode);
	native void ISheetSetTextboxText(String a_strText, int a_nLength);
	@Deprecated
	native void ISheetShowGrid(boolean a_bShow);
	@Deprecated
	native void ISheetShowHeader(boolean a_bShow);
	native void ISheetShowHideRowCol(int a_nArg1, int a_nArg2, int a_nArg3);
	@Deprecated
	native void ISheetShrinkFit(int a_nFlag);
	native void ISheetSortExtend(EV.SORTING_INFO a_struct);
	@Deprecated
	native void ISheetTableTotalsRow(int a_nIndex);
	@Deprecated
	native void ISheetTextDirection(int a_nArg1, int a_nArg2);
	@Deprecated
	native void ISheetWrap(int a_nFlag);
	@Deprecated
	native void IShowDocContent(boolean a_bArg1, boolean a_bArg2);
	@Deprecated
	native void ISlideFromOutline(String a_strOutline);
	native void ISlideManage(int a_eType, EV.PPTSLIDE_INSDEL a_struct);
	native void ISlideNote(EV.PPTSLIDE_PAGE_IMAGE a_image);
	@Deprecated
	native void ISlideNoteInput(int a_nPage, String a_strNote, int a_nLength);
	native void ISlideObjInsert(EV.PPTSLIDE_PAGE_IMAGE a_image);
	native void ISlideObjStart(EV.PPTSLIDE_PAGE_IMAGE a_image);
	native int ISlideObjStartEx(EV.PPTSLIDE_PAGE_IMAGE a_image);
	@Deprecated
	native void ISlideReplaceFont(String a_strFrom, String a_strTo);
	native void ISlideShowContinue();
	native void ISlideShowEnd(EV.PPTSLIDE_PAGE_IMAGE a_image);
	native void ISlideShowHideCheck();
	native void ISlideShowPlay(int a_nArg1, int a_nArg2, int a_nArg3, boolean a_bFlag);
	native void ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE image);
	native void ISpellCheckReset();
	native void ISpellCheckScreen(boolean a_bFlag);
	/**
	 * Same nine parameters as the OnSpellCheck callback, but returns an int.
	 */
	native int ISpellCheckWrong(String text, int start, int end, int x, int y, int width, int height, int language, int result);
	/**
	 * Parallel arrays: one string array and seven int arrays, then a count and an extra argument.
	 */
	native int ISpellCheckWrongList(String[] a_texts, int[] a_arr1, int[] a_arr2, int[] a_arr3, int[] a_arr4, int[] a_arr5, int[] a_arr6, int[] a_arr7,
			int a_nCount, int a_nArg);
	@Deprecated
	native void IStopFlicking();
	native void IStopSlideEffect(int a_nFlag);
	@Deprecated
	native void ISyncCollaborationCmdList(String[] a_commands);
	native void ITableAlign(int nFlag);
	native void ITablePenCmd(int nCmd, boolean isLine, int nFlag, int nType, int nColor, int nDirection, int nSpreadLevel, int border);
	@Deprecated
	native void ITablePenCmdGet(int nCmd, EV.TABLE_PEN_CMD structPen);
	@Deprecated
	native void ITablePenCmdSet(EV.TABLE_PEN_CMD structPen);
	@Deprecated
	native int ITellMFile(int nfileId);
	@Deprecated
	native void IThreadSuspend(int a_nFlag);
	@Deprecated
	native void IThumbnail(int _startRow, int _startCol, int _endRow, int _endCol, int _option);
	native void ITimer();
	@Deprecated
	native void ITransferFromMFile( int nfromfileId, int nFromOffset, int nToOffset, int nSize);
	@Deprecated
	native void ITransferToMFile( int nTofileId, int nFromOffset, int nToOffset, int nSize);
	@Deprecated
	native void ITruncateMFile( int nfileId, int nNewSize );	
	@Deprecated
	native void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] contentArray);
	@Deprecated
	native boolean IWordConCurrent(EV.ConCurInfo pWordConCurrentInfo, int nIndex);
	@Deprecated
	native boolean IWordDropCap(EV.DROPCAPINFO pWordDropCapInfo, int nIndex);
	@Deprecated
	native void IWordGoTo(int a_nType, int a_nIndex, String a_strTarget);
	@Deprecated
	native int IWriteMFile(int fileID, byte[] pData,int nSize);
	@Deprecated
	native void IZoomInOut(int a_nState, int a_nPrevPos);
	@Deprecated
	native boolean IsFragmentMemoyPageFlag();
	/**
	 * The last three natives are query methods with no arguments.
	 */
	native boolean IsLassoViewMode_Editor();
	/**
	 * Returns an int rather than a boolean.
	 */
	native int IsPenDrawFrameShow();
	/**
	 * Returns an int for web mode; ISetWebMode above takes no arguments.
	 */
	native int IsWebMode();
}
