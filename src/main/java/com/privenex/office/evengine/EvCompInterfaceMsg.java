/*
 * Implements the engine interface by handing each operation to the Native object. Most methods log
 * their arguments at debug level with an "[In]" tag and log "[Out]", plus any result, at info
 * level. Query methods usually take an object from a getter on Ev, pass it to Native and return
 * that same reference, so callers read whatever state Native leaves in it. Some local state is
 * kept here: a list of opened file paths in InterfaceVector, which IOpen fills through
 * AddOpendFileList, and a one-shot Runnable that OnTimerStop runs after turning the handler's
 * operation timer off. Calls that must not overlap are serialized on the class-wide mEvLock, on
 * the Native object or on this instance, depending on the method.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.common.util.CMLog;

import java.util.Arrays;

/**
 * Package-private subclass of EvInterface whose methods override the inherited engine entry
 * points; callers outside the package reach it through its parent type.
 */
class EvCompInterfaceMsg extends EvInterface
{
	/**
	 * Static, so one monitor is shared by every instance of this class. Holding it keeps thumbnail
	 * requests, property reads and writes, animation-info reads and last-slide checks from
	 * overlapping across instances. Methods that do not take it can still run alongside them.
	 */
	private static Object		mEvLock							=	new Object();
	/**
	 * Holds at most one pending task. OnTimerStop runs it once and then sets the field back to
	 * null; it is protected, so subclasses can read or replace it directly.
	 */
	protected Runnable			mNextRunOnTimerStop			=	null;

	/**
	 * Passes the Context straight to EvInterface and logs; this class sets no state of its own
	 * beyond its field initializers.
	 */
	EvCompInterfaceMsg(Context context)
	{
		super(context);
		CMLog.d("[Engine]","[Engine]");
	}

	/**
	 * Replaces any task already pending, so only the last Runnable set before the timer stops is
	 * run. Passing null cancels the pending task.
	 */
	@Override
	public void setNextRunOnTimerStop(Runnable r)
	{
		mNextRunOnTimerStop = r;
	}

	/**
	 * Lets EvInterface handle completion first and only then logs the error code, so the log line
	 * follows any work the parent does.
	 */
	@Override
	void OnInitComplete(int a_nErrorCode)
	{
		super.OnInitComplete(a_nErrorCode);
		
		CMLog.d("[Engine]","OnInitComplete - EEV_ERROR_CODE : ["+a_nErrorCode+"]");
	}

	/**
	 * Only switches the handler's operation timer on; it neither runs nor clears
	 * mNextRunOnTimerStop.
	 */
	@Override
	void OnTimerStart()
	{
		CMLog.d("[Engine]","OnTimerStart");
		
		mHandler.setOperationTimer(true);
	}

	/**
	 * The handler timer is switched off before the pending task runs, so the task sees the timer
	 * already stopped.
	 */
	@Override
	void OnTimerStop()
	{
		CMLog.d("[Engine]","OnTimerStop");
		
		mHandler.setOperationTimer(false);
		
		// With no task pending, the method ends after turning the timer off.
		if(mNextRunOnTimerStop == null)
			return;
		
		// The task runs on the thread that delivered OnTimerStop. The field is cleared only after
		// run returns, so a task set from inside run is discarded, and if run throws, the same
		// task stays pending for the next stop.
		mNextRunOnTimerStop.run();
		mNextRunOnTimerStop = null;
	}

	/**
	 * Returns true when the path is not yet listed, meaning it may be added, and false when a
	 * bundle for it already exists. AddOpendFileList adds only when this returns true.
	 */
	@Override
	boolean CheckOpenedFileList(String a_sFilePath) {
		CMLog.d("[Engine]","CheckOpenedFileList");

		InterfaceBundle oResult = SearchInterfaceVectorbyArg(a_sFilePath);
		if (oResult == null)
			return true;
		else
			return false;
	}

	/**
	 * Looks the path up and removes the bundle found. The result is whatever remove reports; for a
	 * path that was never added, the search yields null and null is what is handed to remove.
	 */
	@Override
	boolean DeleteOpenedFileList(String a_sFilePath) {
		CMLog.d("[Engine]","DeleteOpenedFileList");

		InterfaceBundle oResult = SearchInterfaceVectorbyArg(a_sFilePath);
		if (InterfaceVector.remove(oResult))
			return true;
		else
			return false;
	}

	/**
	 * Adds a bundle only when CheckOpenedFileList finds no entry for the path, so a path is listed
	 * at most once through this method. A second add with the same path returns false and keeps
	 * the first bundle with its original temp path.
	 */
	@Override
	boolean AddOpendFileList(String a_sFilePath, String a_sTempPath) {
		CMLog.d("[Engine]", "AddOpendFileList");

		if (CheckOpenedFileList(a_sFilePath)) {
			// The bundle captures the value of Ev.clone() and the current interface handle value
			// at this moment; in IOpen this runs before Native.IOpen is called.
			InterfaceBundle oNewBundle = new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), a_sFilePath, a_sTempPath);
			InterfaceVector.add(oNewBundle);
			return true;
		}
		return false;
	}

	/**
	 * The heap size is forwarded unchanged; no range check is made in this method.
	 */
	@Override
	void ISetHeapSize(int a_nHeapSize)
	{
		CMLog.d("[Engine]","[In]ISetHeapSize() - a_nHeapSize : " + a_nHeapSize);
		
		Native.ISetHeapSize(a_nHeapSize);
		
		CMLog.i("[Engine]","[Out]");
	}
	
	/**
	 * The locale arrives as an int code and is forwarded as is, with no mapping or validation
	 * here.
	 */
	@Override
	void ISetLocale(int a_nLocale)
	{
		CMLog.d("[Engine]","[In]ISetLocale() - EV_LOCALE_TYPE : " + a_nLocale);
		
		Native.ISetLocale(a_nLocale);
		
		CMLog.i("[Engine]","[Out]");
	}
	
	/**
	 * Forwards all eight values to Native in the order received, with no validation or defaults
	 * applied in this method.
	 */
	@Override
	void IInitialize(int a_nWidth, int a_nHeight, int a_nScrollMode, int a_nBookMarkStartLevel, int a_nBookMarkUseAutoFit, int a_nBitmapDepth, int a_nFrameDepth, int a_nDpi)
	{
		CMLog.d("[Engine]","[In]IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|scrollMode:" + a_nScrollMode + "|bookmarkType:" + a_nBookMarkStartLevel + "|useAutoBookmark:" + a_nBookMarkUseAutoFit + "|bitmapDepth:" + a_nBitmapDepth + "|frameBufferSwap:" + a_nFrameDepth + "|a_nDpi:" + a_nDpi);
		
		Native.IInitialize(a_nWidth, a_nHeight, a_nScrollMode, a_nBookMarkStartLevel, a_nBookMarkUseAutoFit, a_nBitmapDepth, a_nFrameDepth, a_nDpi);
		
		CMLog.i("[Engine]","[Out]");
	}
	
	/**
	 * Only the native side is finalized; the opened-file list and mNextRunOnTimerStop are not
	 * touched here.
	 */
	@Override
	void IFinalize()
	{
		CMLog.d("[Engine]","[In]IFinalize()");
		Native.IFinalize();
		CMLog.i("[Engine]","[Out]");
	}
	
	/**
	 * Registers the path and temp path in the opened-file list before asking Native to open, and
	 * ignores whether registration succeeded. A path already listed is opened again without a new
	 * entry, and nothing here removes the entry if the open does not succeed.
	 */
	@Override
	void IOpen(EV.OPEN oOption)
	{
		// Reads several oOption fields for the log, so a null option object throws
		// NullPointerException here, before registration or the native call.
		CMLog.d("[Engine]","[In]IOpen() - a_sFilePath:" + oOption.szFilePath + "|a_nWidth:" + oOption.nScreenWidth + "|a_nHeight:" + oOption.nScreenHeight + "|EEV_FILE_LOAD_TYPE:" + oOption.nLoadType + "|a_nLocale:" + oOption.nLocale + "|bLandScape:" + oOption.bLandScape + "|a_sTempPath:" + oOption.szTempPath + "|a_sBookMarkPath:" + oOption.szBookMarkPath + "|bEditSymbolMask:" + oOption.bEditSymbolMask);
		
		AddOpendFileList(oOption.szFilePath, oOption.szTempPath);

		Native.IOpen(oOption);
		
		CMLog.i("[Engine]","[Out]");
	}

	/**
	 * Unlike IOpen, this leaves the opened-file list untouched and logs none of the option fields;
	 * the option object is passed to Native as given.
	 */
	@Override
	void IOpenEx(EV.OPEN_EX oOption) {
		CMLog.d("[Engine]", "[In]IOpenEx()");

		Native.IOpenEx(oOption);

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Closing does not remove the path from the opened-file list; that is done only through
	 * DeleteOpenedFileList.
	 */
	@Override
	void IClose()
	{
		CMLog.d("[Engine]","[Out]IClose()");
		
		Native.IClose();

		CMLog.i("[Engine]","[Out]");
	}

	/**
	 * The third argument to Native is a fixed constant, so callers choose only the path and the
	 * save option.
	 */
	@Override
	void ISaveDocument(String a_pszFilePath, int nSaveOption)
	{
		CMLog.d("[Engine]","[In]ISaveDocument() - a_pszFilePath:"+a_pszFilePath + "|nSaveOption:" + nSaveOption);
		
		Native.ISaveDocument(a_pszFilePath, nSaveOption,	65001);
		
		CMLog.i("[Engine]","[Out]");
	}
	
	/**
	 * Arrays.toString prints "null" for a null page array, so the log line cannot fail on it. No
	 * check ties a_nCount to the array's length in this method.
	 */
	@Override
	void IExportPDF(String a_pszFilePath, int a_nCount, int[] a_nPageArray, int a_nPageAreaMode, int a_nPageAreaOption, boolean a_bNeedDraw, int a_nSaveMode)
	{
		CMLog.d("[Engine]", "[In]IExportPDF() - a_pszFilePath:" + a_pszFilePath+"|a_nCount:"+a_nCount+"|a_nPageArray:"+Arrays.toString(a_nPageArray)+"|a_nPageAreaMode:"+a_nPageAreaMode+"|a_bNeedDraw:"+a_bNeedDraw+"|saveMode:" +a_nSaveMode);

		Native.IExportPDF(a_pszFilePath, a_nCount, a_nPageArray, a_nPageAreaMode, a_nPageAreaOption, a_bNeedDraw, a_nSaveMode);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Maps to Native.setTempFolder; both the path and the maximum file size are forwarded as
	 * received.
	 */
	@Override
	void ISetTempPath(String a_pTempPath, long a_nMaxFileSize)
	{
		CMLog.d("[Engine]", "[In]ISetTempPath() - tempPath:" + a_pTempPath);
		
		Native.setTempFolder(a_pTempPath, a_nMaxFileSize);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The area object is passed through as given; the log relies on its toString.
	 */
	@Override
	void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea)
	{
		CMLog.d("[Engine]", "[In]ISetFrameDetectionArea() - frameDetectionArea : ["+frameDetectionArea+"]");

		Native.ISetFrameDetectionArea(frameDetectionArea);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getFrameDetectionArea(), passes it to Native and returns that same
	 * reference. No copy is made here, so the caller holds the very object Native was given.
	 */
	@Override
	EV.FRAME_DETECTION_AREA IGetFrameDetectionArea()
	{
		CMLog.d("[Engine]", "[In]IGetFrameDetectionArea()");

		EV.FRAME_DETECTION_AREA frameDetectionArea = Ev.getFrameDetectionArea();
		Native.IGetFrameDetectionArea(frameDetectionArea);

		CMLog.i("[Engine]", "[Out] Result:" + frameDetectionArea);

		return frameDetectionArea;
	}

	/**
	 * Move type and page number are forwarded unchanged; no page-range check happens in this
	 * method.
	 */
	@Override
	void IMovePage(int a_nMoveType, int a_nPage)
	{
		CMLog.d("[Engine]", "[In]IMovePage() - EEV_MOVE_TYPE:"+ a_nMoveType + "|a_nPage:" + a_nPage);

		Native.IMovePage(a_nMoveType, a_nPage);

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Logs to both the gesture tag and the engine tag before forwarding the two velocities.
	 */
	@Override
	void IFlick(int a_nVelocityX, int a_nVelocityY)
	{
		CMLog.i("gesture","ENGINE API - IFlick()");
		
		CMLog.d("[Engine]", "[In]IFlick() - a_nVelocityX:" + a_nVelocityX + "|a_nVelocityY:" + a_nVelocityY);
		
		Native.IFlick(a_nVelocityX, a_nVelocityY);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Takes no arguments and returns nothing to the caller; it only logs around the native
	 * request.
	 */
	@Override
	void IReDraw()
	{
		CMLog.d("[Engine]", "[In]IReDraw()");
		
		Native.IReDraw();
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The view mode code is forwarded unchanged.
	 */
	@Override
	void ISetViewMode(int a_nViewMode)
	{
		CMLog.d("[Engine]", "[In]ISetViewMode() - a_nViewMode:" + a_nViewMode);

		Native.ISetViewMode(a_nViewMode);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The angle is forwarded as an int with no normalization, so a value such as 450 reaches
	 * Native as 450.
	 */
	@Override
	void IRotateFrame(int a_nAngle)
	{
		CMLog.d("[Engine]", "[In]IRotateFrame() - a_nAngle:" + a_nAngle);
		
		Native.IRotateFrame(a_nAngle);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * a_pPoint is logged before the native call, so the log shows the array's contents on entry,
	 * not any values present after the call.
	 */
	@Override
	void IGetMultiSelectPointInfo(int	a_nIndex, int[]	 a_pPoint)
	{
		CMLog.d("[Engine]", "[In]IGetMultiSelectPointInfo() - index:"+a_nIndex+"|infoArray:"+ Arrays.toString(a_pPoint));

		Native.IGetMultiSelectPointInfo(a_nIndex,a_pPoint);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * zParam must be non-null because its fields are read for logging. The key mode only selects
	 * the gesture log text: 1 logs press, 2 logs release, and any other value, such as 0, logs
	 * only-press. zParam itself is forwarded unchanged.
	 */
	@Override
	void ISetZoom(int nZoomType, EV.SET_ZOOM zParam)
	{
		// key mode 1: press, 2: release
		if(zParam.nReleaseKeyMode == 1)
			CMLog.i("gesture","ENGINE API - ISetZoom() - [eEV_KEY_PRESS]");
		else if(zParam.nReleaseKeyMode == 2)
			CMLog.i("gesture","ENGINE API - ISetZoom() - [eEV_KEY_RELEASE]");
		else
			CMLog.i("gesture","ENGINE API - ISetZoom() - [eEV_KEY_ONLY_PRESS]");
		
		CMLog.d("[Engine]","[In]ISetZoom() - EEV_ZOOM_TYPE:"+ nZoomType + "|a_nScale:" + zParam.nScale +"|a_nSx:" + zParam.nSx + "|a_nSy:" + zParam.nSy + "|a_nEx:" + zParam.nEx + "|a_nEy:" + zParam.nEy
		+"|EEV_KEY_TYPE:"+ zParam.nReleaseKeyMode +"|a_bStep:" + zParam.bStepByStep + "|a_bHaveZoomCenter:" + zParam.bHaveZoomCenter + "|a_nZoomCenterX:" + zParam.nZoomCenterX + "|a_nZoomCenterY:" + zParam.nZoomCenterY);
		
		Native.ISetZoom(nZoomType, zParam);	
		
		CMLog.i("[Engine]","[Out]");
	}

	
	/**
	 * As in ISetZoom, nKeyType only picks the gesture log label (1 press, 2 release, anything else
	 * only-press). All five values are forwarded in the order received.
	 */
	@Override
	void IScroll(int nCommand, int nFactor, int offsetX, int offsetY,	int nKeyType)
	{
		if(nKeyType == 1)
			CMLog.i("gesture","ENGINE API - IScroll() - [eEV_KEY_PRESS]");
		else if(nKeyType == 2)
			CMLog.i("gesture","ENGINE API - IScroll() - [eEV_KEY_RELEASE]");
		else
			CMLog.i("gesture","ENGINE API - IScroll() - [eEV_KEY_ONLY_PRESS]");
		
		CMLog.d("[Engine]","[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:"+ nCommand +"|EEV_SCROLL_FACTOR_TYPE:"+nFactor+ "|a_nOffsetX:" + offsetX + "|a_nOffsetY:" + offsetY +"|EEV_KEY_TYPE:"+ nKeyType);
		
		Native.IScroll(nCommand,nFactor, offsetX, offsetY,	nKeyType);
		
		CMLog.i("[Engine]","[Out]");
	}

	/**
	 * The case type code is forwarded unchanged.
	 */
	@Override
	void IChangeCase(int a_nCaseType)
	{
		CMLog.d("[Engine]", "[In]IChangeCase() - aType:" + a_nCaseType);

		Native.IChangeCase(a_nCaseType);

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * The flag parameters are ints rather than booleans and are forwarded as ints, so callers pass
	 * 0 or a nonzero value and no conversion happens here.
	 */
	@Override
	void IChangeScreen(int a_bLandScape, int a_nWidth, int a_nHeight, int a_nRotate, int a_nScreenBufferType, int a_bFocusActiveCell, int a_bFixedZoom, int a_bFixedView)
	{
		CMLog.d("[Engine]", "[In]IChangeScreen() - bLandScape:" + a_bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight + "|a_nRotate" + a_nRotate + "|a_nScreenBufferType" + a_nScreenBufferType + "|a_bFocusActiveCell" + a_bFocusActiveCell + "|bFixedZoom" + a_bFixedZoom + "|a_bFixedView" + a_bFixedView);

		Native.IChangeScreen(a_bLandScape, a_nWidth, a_nHeight, a_nRotate, a_nScreenBufferType, a_bFocusActiveCell, a_bFixedZoom, a_bFixedView);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Only the native call is held under mEvLock; the logs run outside it. Because the lock is
	 * static, a thumbnail request from any instance waits while a property read or write,
	 * animation-info read or last-slide check holds it.
	 */
	@Override
	void IGetPageThumbnail(int a_nSaveMode,int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath, boolean a_bPDFUseThread)
	{
		CMLog.d("[Engine]", "[In]IGetPageThumbnail() - a_nSaveMode:"+a_nSaveMode+"|a_nPageNum:"+a_nPageNum +"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight+"|a_sOutputPath:"+a_sOutputPath+"|a_bPDFUseThread:"+a_bPDFUseThread);

		synchronized (mEvLock)
		{
			Native.IGetPageThumbnail(a_nSaveMode,a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, a_bPDFUseThread);
		}

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ISaveBookMark()
	{
		CMLog.d("[Engine]", "[In]ISaveBookMark()");

		Native.ISaveBookMark();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All nine search options are forwarded in the order received; the log prints every one of
	 * them.
	 */
	@Override
	void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunc, boolean a_bHalfFull, int a_nFindIn, int a_nDirection, int a_nExtraMode)
	{
		CMLog.d("[Engine]", "[In]ISearchStart() - a_sFind:" + a_sFind+"|a_bCase:" + a_bCase+"|a_bMatchWord:" + a_bMatchWord+"|a_bIgnoreSpace:" + a_bIgnoreSpace+"|a_bIgnorePunc:" + a_bIgnorePunc+"|a_bHalfFull:" + a_bHalfFull+"|a_nFindIn:" + a_nFindIn+"|a_nDirection:" + a_nDirection+"|a_nExtraMode:" + a_nExtraMode);

		Native.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunc, a_bHalfFull, a_nFindIn, a_nDirection, a_nExtraMode);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Forwards the stop request; no Java-side search state is kept here to reset.
	 */
	@Override
	void ISearchStop()
	{
		CMLog.d("[Engine]", "[In]ISearchStop()");

		Native.ISearchStop();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Only the native cancel is issued; pending mNextRunOnTimerStop work is not cleared here.
	 */
	@Override
	void ICancel()
	{
		CMLog.d("[Engine]", "[In]ICancel()");

		Native.ICancel();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Forwards with no logging at all, unlike most methods in this class.
	 */
	@Override
	void ITimer()
	{
		Native.ITimer();
	}

	/**
	 * Returns Ev.getConfigInfo() directly without any native call, so it reports whatever that
	 * object holds at the time.
	 */
	@Override
	EV.CONFIG_INFO IGetConfig()
	{
		CMLog.d("[Engine]", "IGetConfig()");
		
		EV.CONFIG_INFO oResult = Ev.getConfigInfo();

		CMLog.i("[Engine]", "[Out]");
		
		return oResult;
	}

	/**
	 * Fetching the object, the native call and the log all run under mEvLock, so ISetProperties
	 * cannot run between them, from this or another instance. Returning from inside the block
	 * releases the lock on exit.
	 */
	@Override
	EV.PROPERTIES IGetProperties()
	{
		CMLog.d("[Engine]", "[In]IGetProperties()");

		synchronized(mEvLock)
		{
			EV.PROPERTIES oResult = Ev.getProperties();
			Native.IGetProperties(oResult);
			CMLog.i("[Engine]", "[Out] Result:" + oResult);

			return oResult;
		}
	}

	/**
	 * Shares mEvLock with IGetProperties, so a write cannot interleave with a read already in
	 * progress; the logs stay outside the lock.
	 */
	@Override
	void ISetProperties(EV.PROPERTIES a_Properties)
	{
		CMLog.d("[Engine]", "[In]ISetProperties() - a_Properties:" + a_Properties);

		synchronized(mEvLock)
		{
			Native.ISetProperties(a_Properties);
		}

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Same get-fill-return shape as the other queries, but with no lock, unlike IGetProperties.
	 */
	@Override
	EV.SCREEN_INFO IGetScreenPos()
	{
		CMLog.d("[Engine]", "[In]IGetScreenPos()");
		
		EV.SCREEN_INFO oResult = Ev.getScreenInfo();
		
		Native.IGetScreenPos(oResult);

		CMLog.i("[Engine]", "[Out] Result:"+oResult);

		return oResult;
	}

	/**
	 * Six values, all ints, are forwarded in the order received; the flags are passed as ints, not
	 * converted from booleans.
	 */
	@Override
	void IChangeViewMode(int	a_nViewMode, int	a_nWidth, int	a_nHeight, int	a_bCanSelection, int	a_bFixedHeader, int	a_bDraw)
	{
 		CMLog.d("[Engine]", "[In]IChangeViewMode() - EEV_VIEW_MODE:"+a_nViewMode+"|nWidth:"+a_nWidth+"|nHeight:"+a_nHeight+"|bCanSelection:"+a_bCanSelection+"|bFixedHeader:"+a_bFixedHeader+"|bDraw:"+a_bDraw );

		Native.IChangeViewMode(a_nViewMode,a_nWidth, a_nHeight, a_bCanSelection, a_bFixedHeader, a_bDraw);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Only the first three arguments are logged; all eight, including the short page and mode
	 * values, reach Native in order.
	 */
	@Override
	void IEditDocument(int a_nClipBoardMode, int a_nDataType, String a_pData, short a_nPage, boolean a_bPrintObj, boolean a_bSlideAnimation, short a_nMode, int a_nSlidePage)
	{
		CMLog.d("[Engine]", "[In]IEditDocument() - nClipBoardMode" + a_nClipBoardMode+ "|nDataType:"+a_nDataType+"|data:"+a_pData);

		Native.IEditDocument(a_nClipBoardMode,a_nDataType,a_pData,a_nPage, a_bPrintObj, a_bSlideAnimation, a_nMode, a_nSlidePage);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The action code only chooses the gesture log text: 0 logs down, 1 move, 2 up, and any other
	 * value, for example 5, is logged as the number itself. The action is forwarded unchanged
	 * afterwards.
	 */
	@Override
	void IHIDAction(int a_nAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure, boolean a_bDetectTouch)
	{
		// action 0: down, 1: move, 2: up
		if(a_nAction == 0)
			CMLog.i("gesture","ENGINE API - IHIDAction() - [eEV_HID_ACTION_DOWN]");
		else if(a_nAction == 1)
			CMLog.i("gesture","ENGINE API - IHIDAction() - [eEV_HID_ACTION_MOVE]");
		else if(a_nAction == 2)
			CMLog.i("gesture","ENGINE API - IHIDAction() - [eEV_HID_ACTION_UP ]");
		else
			CMLog.i("gesture","ENGINE API - IHIDAction() - ["+a_nAction+"]");
		CMLog.f("[HID]");
			
		CMLog.d("[Engine]", "[In]IHIDAction() - EEV_HID_ACTION:"+a_nAction+"|a_nXPos:"+a_nXPos+"|a_nYPos"+a_nYPos+"|a_wModifiers:"+a_wModifiers+"|a_nTime:"+a_nTime+"|a_nPressure:"+a_nPressure+"|a_bDetectTouch:"+a_bDetectTouch);
		
		Native.IHIDAction(a_nAction, a_nXPos, a_nYPos, a_wModifiers, a_nTime, a_nPressure, a_bDetectTouch);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native takes the meta value before the font name, the reverse of this method's parameter
	 * order, and a trailing false that callers cannot set.
	 */
	@Override
	void ICharInsert(int a_nCharIPUT, int a_wCode, int a_nRepeat, String a_szFontName, int a_nMeta)
	{
		CMLog.d("[Engine]", "[In]EEV_CHAR_IPUT:"+a_nCharIPUT+"|a_wCode:"+a_wCode+"|a_nRepeat:"+ a_nRepeat + ",a_szFontName : [" + a_szFontName + "], a_nMeta : ["+a_nMeta+"]");
		
		Native.ICharInsert(a_nCharIPUT, a_wCode, a_nRepeat, a_nMeta, a_szFontName, false);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * aNewFontAtt.fontAtt and both of its color members are read for logging, so none of them may
	 * be null. Native always receives true as the second argument here.
	 */
	@Override
	void ISetFontAttribute(EV.FONT_INFO aNewFontAtt)
	{
		CMLog.d("[Engine]", "[In]ISetFontAttribute() - stFColor : ["+aNewFontAtt.fontAtt.stFColor.nColor+"], stBColor : ["+aNewFontAtt.fontAtt.stBColor.nColor+"], fontInfo.nMaskFontAtt : ["+aNewFontAtt.fontAtt.nMaskFontAtt+"], fontInfo.nMaskFontAttEx : ["+aNewFontAtt.fontAtt.nMaskFontAttEx+"]" );

		Native.ISetFontAttribute(aNewFontAtt, true);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All eleven values, including the undo flag, are forwarded in the order received.
	 */
	@Override
	void ISetObjectAttribute(int aObjMastAtt, int aFillColor, int aGradient, int aBorderColor, int aBorderThick, int aBorderStyle, int aWidth, int aHeight, int aArrowType, int aRate, boolean aUndo)
	{
		CMLog.d("[Engine]", "[In]ISetObjectAttribute() - aObjMastAtt:"+aObjMastAtt+"|aFillColor:"+aFillColor+"|aGradient:"+ aGradient + "|aBorderColor:"+aBorderColor+"|aBorderThick:"+aBorderThick+"|aBorderStyle:"+aBorderStyle+"|aWidth:"+aWidth+"|aHeight:"+aHeight+"|aArrowType:"+aArrowType+"|aRate:"+aRate+"|aUndo:"+aUndo);
		
		Native.ISetObjectAttribute(aObjMastAtt, aFillColor, aGradient, aBorderColor, aBorderThick, aBorderStyle, aWidth, aHeight, aArrowType, aRate, aUndo);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The redo/undo selector is forwarded without being logged.
	 */
	@Override
	void IRedoUndo(int nRedoUndo)
	{
		CMLog.d("[Engine]", "[In]IRedoUndo()");
		Native.IRedoUndo(nRedoUndo);

		CMLog.i("[Engine]", "[Out]");
	}
	/**
	 * Returns the native int as is, with no interpretation in this method.
	 */
	@Override
	int IGetTopUndoDataInfo()
	{
		CMLog.d("[Engine]", "[In]IGetTopUndoDataInfo()");
		int nResult = Native.IGetTopUndoDataInfo();
		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}
	
	/**
	 * Counterpart of IGetTopUndoDataInfo; the native int is logged and returned unchanged.
	 */
	@Override
	int IGetTopRedoDataInfo()
	{
		CMLog.d("[Engine]", "[In]IGetTopRedoDataInfo()");
		int nResult = Native.IGetTopRedoDataInfo();
		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}
	
	/**
	 * The character code is forwarded as an int with no conversion.
	 */
	@Override
	void IInputChar(int a_wCode)
	{
		CMLog.d("[Engine]", "[In]IInputChar() - a_wCode:"+a_wCode);

		Native.IInputChar(a_wCode);

		CMLog.i("[Engine]", "[Out]");
	}


	/**
	 * Caret move type, function key and repeat count are forwarded in that order.
	 */
	@Override
	void ICaretMove(int nCaretMoveType, int nFunctionKey, int nRepeat)
	{
		CMLog.d("[Engine]", "[In]ICaretMove() - EEV_CARET_MOVE:"+nCaretMoveType+"|a_eFunctionKey:"+nFunctionKey+"|a_nRepeat:"+nRepeat);

		Native.ICaretMove(nCaretMoveType,nFunctionKey,nRepeat);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getCaretPos(), lets Native use it, and returns the same reference.
	 */
	@Override
	EV.CARET_POS IGetCaretPos()
	{
		CMLog.d("[Engine]", "IGetCaretPos");
		
		EV.CARET_POS oCaretPos = Ev.getCaretPos();
		Native.IGetCaretPos(oCaretPos);

		CMLog.i("[Engine]", "[Out] Result:"+oCaretPos);

		return oCaretPos;
	}

	/**
	 * Mark and selection mode are forwarded unchanged.
	 */
	@Override
	void ICaretMark(int nCaretMark, int nSelectMode)
	{
		CMLog.d("[Engine]", "[In]EEV_CARET_MARK:"+nCaretMark+"|nSelectMode:"+nSelectMode);
		
		Native.ICaretMark(nCaretMark, nSelectMode);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The long sub-info value is forwarded as received; only three of the seven arguments appear
	 * in the log.
	 */
	@Override
	void IBulletNumbering(int nBulletNumbering, int nBulletNumberType, boolean a_bContinuos, int a_nCharSet, int a_nBulletNumMask, long a_pBulletInfo_Sub, int a_nBulletNumberStartValue)
	{
		CMLog.d("[Engine]", "[In]IBulletNumbering() - EEV_BULLET_NUMBERIG:"+nBulletNumbering+"|EEV_BULLETNUMBER_TYPE:"+nBulletNumberType+"|a_nBulletNumMask:"+a_nBulletNumMask);
		
		Native.IBulletNumbering(nBulletNumbering, nBulletNumberType, a_bContinuos, a_nCharSet, a_nBulletNumMask, a_pBulletInfo_Sub, a_nBulletNumberStartValue);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All four values are forwarded; the numeric value is not part of the log line.
	 */
	@Override
	void INumberingSetValue(boolean a_bRestartNum,boolean a_bContinuos,boolean a_bChangeValue,int a_nValue)
	{
		CMLog.d("[Engine]", "[In]a_bRestartNum:"+a_bRestartNum+"|a_bContinuos:"+a_bContinuos+"|a_bChangeValue:"+a_bChangeValue);

		Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_nValue);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The Bitmap is forwarded but never logged; all eight values reach Native in the order
	 * received.
	 */
	@Override
	void IMediaInsert(String a_pMediaPath, Bitmap a_pImgPath, int nPlayTime, int nDispMode, boolean a_bReplaceImage, String a_pImgPath2, boolean a_bContinuous, boolean a_bAutoPlay)
	{
		CMLog.d("[Engine]", "[In]IMediaInsert() - a_pImgPath:" + a_pMediaPath+"|bReplaceImage:"+a_bReplaceImage+"|a_pMediaPath:" + a_pImgPath2 );

		Native.IMediaInsert(a_pMediaPath, a_pImgPath, nPlayTime, nDispMode, a_bReplaceImage, a_pImgPath2, a_bContinuous, a_bAutoPlay);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native receives a fixed false between a_nY and the content ID, so callers cannot set that
	 * argument.
	 */
	@Override
	void IImageInsert(String a_pImgPath, Bitmap a_pImg, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY, String a_sContentID)
	{
		CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:"+a_pImgPath+"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight+"|a_bReplace:"+a_bReplace+"|a_bPosUse:"+a_bPosUse+"|a_nX:"+a_nX+"|a_nY:"+a_nY+"|a_sContentID:"+a_sContentID);
		Native.IImageInsert(a_pImgPath, a_pImg, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, false, a_sContentID);
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Forwards the text, composition type and position to Native.
	 */
	@Override
	void IInsertString(String aszTemp, int nCompType, int nPos, int nStrLen)
	{
		CMLog.d("[Engine]", "[In]IInsertString() - aszTemp:" + aszTemp + "|nCompType:" + nCompType + "|nPos:" + nPos + "|nStrLen:" + nStrLen);
		
		Native.IInsertString(aszTemp,nCompType,nPos);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The alignment code is forwarded unchanged.
	 */
	@Override
	void IParagraphAlign(int eEvParagraphAlign)
	{
		CMLog.d("[Engine]", "[In]IParagraphAlign() - EEV_PARAGRAPH_ALIGN:"+eEvParagraphAlign);

		Native.IParagraphAlign(eEvParagraphAlign);

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Takes no arguments; it only forwards the redraw request with logging.
	 */
	@Override
	void IEditPageRedrawBitmap()
	{
		CMLog.d("[Engine]", "[In]IEditPageRedrawBitmap()");
		
		Native.IEditPageRedrawBitmap();
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * The indentation code is forwarded unchanged.
	 */
	@Override
	void IIndentation(int eEvIdentation)
	{
		CMLog.d("[Engine]", "[In]EEV_IDENTATION:" + eEvIdentation);
		
		Native.IIndentation(eEvIdentation);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Takes an object from Ev.getBookmarkInfo(), hands it to Native and returns the same
	 * reference.
	 */
	@Override
	EV.BOOKMARK_INFO IBookmarkInfo()
	{
		CMLog.d("[Engine]", "[In]IBookmarkInfo()");
		
		EV.BOOKMARK_INFO oBookmarkInfo = Ev.getBookmarkInfo();
		
		Native.IBookmarkInfo(oBookmarkInfo);

		CMLog.i("[Engine]", "[Out] Result:" + oBookmarkInfo);

		return oBookmarkInfo;
	}

	/**
	 * Editor mode and bookmark text are forwarded unchanged; a null bookmark string is logged as
	 * "null" and still passed on.
	 */
	@Override
	void IBookmarkEditor(int a_nBookmarkEditorMode,	String a_pszBookmark)
	{
		CMLog.d("[Engine]", "[In]IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:"+a_nBookmarkEditorMode+"|a_pszBookmark:"+a_pszBookmark);

		Native.IBookmarkEditor(a_nBookmarkEditorMode, a_pszBookmark);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The on/off switch is an int, not a boolean; it and the four offsets go to Native in the
	 * order received.
	 */
	@Override
	void IPopupOffset(int a_bPopupOnOff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom)
	{
		CMLog.d("[Engine]", "[In]IPopupOffset() - EEV_POPUP_ONOFF:" + a_bPopupOnOff+ "|a_nLeft:" + a_nLeft + "|a_nRight:" + a_nRight+"|a_nTop:" + a_nTop + "|a_nBottom:" + a_nBottom);

		Native.IPopupOffset(a_bPopupOnOff, a_nLeft, a_nRight, a_nTop, a_nBottom);

		CMLog.i("[Engine]", "[Out]");	
	}

	/**
	 * Takes no arguments; it forwards the mode switch with logging only.
	 */
	@Override
	void ISetWebMode()
	{
		CMLog.d("[Engine]", "[In]ISetWebMode()");

		Native.ISetWebMode();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the mode switch with logging only.
	 */
	@Override
	void ISetPrintMode()
	{
		CMLog.d("[Engine]", "[In]ISetPrintMode()");

		Native.ISetPrintMode();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; the selection itself is handled by the native call.
	 */
	@Override
	void ISelectAll()
	{
		CMLog.d("[Engine]", "[In]ISelectAll()");

		Native.ISelectAll();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The line spacing type is forwarded unchanged.
	 */
	@Override
	void ISetLineSpace(int a_LineSpaceType)
	{
		CMLog.d("[Engine]", "[In]ISetLineSpace() a_LineSpaceType:" + a_LineSpaceType);
		
		Native.ISetLineSpace(a_LineSpaceType);
		
		CMLog.i("[Engine]", "[Out]");		
	}

	/**
	 * Style, thickness, arrow type and color are forwarded in the order received.
	 */
	@Override
	void ISetLineShape(int a_BorderStyle, int a_LineThickness, int a_LineArrowType, int a_LineColor)
	{
		CMLog.d("[Engine]", "[In]ISetLineShape() - EEV_BORDER_STYLE:"+a_BorderStyle+"|a_LineThickness:"+a_LineThickness+"|EEV_LIE_ARROW_TYPE:"+a_LineArrowType+"|a_LineColor:"+a_LineColor);

		Native.ISetLineShape(a_BorderStyle, a_LineThickness, a_LineArrowType, a_LineColor);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Shape type and color are forwarded unchanged.
	 */
	@Override
	void ISetTemplateShape(int a_nShapeType, int a_nShapeColor)
	{
		CMLog.d("[Engine]", "[In]ISetTemplateShape() - |a_nShapeType:"+a_nShapeType+"|a_nShapeColor:"+a_nShapeColor);

		Native.ISetTemplateShape(a_nShapeType, a_nShapeColor);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Packs the thirteen values into one border event object instead of passing them separately;
	 * all of them are logged first.
	 */
	@Override
	void ISetBorder(int nBMask, int nBStyle, int nBLeftColor, int nBTopColor, int nBRightColor, int nBBottomColor,
					int nBHoriColor, int nBVertColor, int nBDownDiaColor, int nBUpDiaColor, int nBCellColor,
					int a_nTablePen, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISetBorder() - nBMask:"+nBMask+"|nBStyle:"+nBStyle+
				"|nBLeftColor:"+nBLeftColor+"|nBTopColor:"+nBTopColor+"|nBRightColor:"+nBRightColor+
				"|nBBottomColor:"+nBBottomColor+"|nBHoriColor:"+nBHoriColor+"|nBVertColor:"+nBVertColor+
				"|nBDownDiaColor:"+nBDownDiaColor+"|nBUpDiaColor:"+nBUpDiaColor+"|nBCellColor:"+nBCellColor+
				"|a_nTablePen:"+a_nTablePen+"|a_bUndo:"+a_bUndo);
		
		// Reuses the border event from EV() rather than allocating one. clear() runs before any
		// field is set, so the assignments below are the last writes before the native call.
		EV.GUI_BORDER_EVENT oEvent = EV().getGuiBorderEvent();
		
		oEvent.clear();
		
		oEvent.nBorderMask							= nBMask;
		oEvent.nBorderStyle							= nBStyle;
		// Each color is written into the nColor field of a nested object, so those nested color
		// objects must already exist on the event.
		oEvent.nBorderLeftColor.nColor				= nBLeftColor;
		oEvent.nBorderTopColor.nColor				= nBTopColor;
		oEvent.nBorderRightColor.nColor				= nBRightColor;
		oEvent.nBorderBottomColor.nColor			= nBBottomColor;
		oEvent.nBorderHorizontalColor.nColor		= nBHoriColor;
		oEvent.nBorderVerticalColor.nColor			= nBVertColor;
		oEvent.nBorderDownDiagonalColor.nColor		= nBDownDiaColor;
		oEvent.nBorderUpDiagonalColor.nColor		= nBUpDiaColor;
		oEvent.nTablePen							= a_nTablePen;
		oEvent.nCellColor.nColor					= nBCellColor;
		oEvent.bUndo								= a_bUndo;

		// The whole event object is passed; the undo flag travels inside it rather than as a
		// separate argument.
		Native.ISetBorder(oEvent);

		CMLog.i("[Engine]", "[Out]");	
	}
	
	/**
	 * The mask and both colors are forwarded unchanged.
	 */
	@Override
	void ISetColors(int nMask, int nForeColor, int nBackColor)
	{
		CMLog.d("[Engine]", "[In]ISetColors() - nMask:"+nMask+"|nForeColor:"+nForeColor+"|nBackColor:"+nBackColor);
		
		Native.ISetColors(nMask, nForeColor, nBackColor);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The shape code is forwarded unchanged.
	 */
	@Override
	void IInsertShape(int a_nShape)
	{
		CMLog.d("[Engine]", "[In]IInsertShape() - a_nShape:" + a_nShape);
		
		Native.IInsertShape(a_nShape);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Shape, style number and shape name are forwarded in that order.
	 */
	@Override
	void IInsertShapeStyle(int a_nShape, int a_nStyleNum, String a_szShapeName)
	{
		CMLog.d("[Engine]", "[In]IInsertShapeStyle() - a_nShape:"+a_nShape+"|a_nStyleNum:"+a_nStyleNum+"|a_szShapeName:"+a_szShapeName);

		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, a_szShapeName);

		CMLog.i("[Engine]", "[Out]");	
	}
	
	/**
	 * Shape, style, position, size and angle go to Native in the order received.
	 */
	@Override
	void IShapeInsertEx(int nShape, int nStyle, int nX, int nY, int nWidth, int nHeight, int nAngle)
	{
		CMLog.d("[Engine]", "[In]IShapeInsertEx() - nShape:"+nShape+"|nStyle:"+nStyle+"|nX:"+nX+"|nWidth:"+nWidth+"|nHeight:"+nHeight+"|nAngle:"+nAngle);
		
		Native.IShapeInsertEx(nShape, nStyle, nX, nY, nWidth, nHeight, nAngle);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Returns the native style number unchanged.
	 */
	@Override
	int	IGetShapeStyleNum()
	{
		CMLog.d("[Engine]", "[In]IGetShapeStyleNum()");
		
		int nResult = Native.IGetShapeStyleNum();
		
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		
		return nResult;
	}

	/**
	 * Native always receives true as the second argument here, so callers set only the style
	 * number.
	 */
	@Override
	void ISetShapeStyleNum(int aNStyleNum)
	{
		CMLog.d("[Engine]", "[In]ISetShapeStyleNum() - aNStyleNum:" + aNStyleNum);

		Native.ISetShapeStyleNum(aNStyleNum, true);

		CMLog.i("[Engine]", "[Out]");	
	}

	/**
	 * a_NewRect must be non-null because toShortString is called on it. The Rect is unpacked in
	 * left, top, right, bottom order; for example, a Rect(10, 20, 110, 80) reaches Native as 10,
	 * 20, 110, 80.
	 */
	@Override
	void ISetMarkingByPen(Rect a_NewRect, boolean a_Marking)
	{
		CMLog.d("[Engine]", "[In]ISetMarkingByPen() " + a_NewRect.toShortString());
		
		Native.ISetMarkingByPen(a_NewRect.left, a_NewRect.top, a_NewRect.right, a_NewRect.bottom, a_Marking);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All seven values are forwarded in the order received; the flip and mirror arguments are
	 * ints.
	 */
	@Override
	void ISetImageEffect(int aMask, int aBright, int aContrast, int aTransparency, int aflip, int amirror, boolean aUndo)
	{
		CMLog.d("[Engine]", "[In]ISetImageEffect() - aMask:"+aMask+
				"|aBright:"+aBright+
				"|aContrast:"+aContrast+
				"|aTransparency:"+aTransparency+
				"|aflip:"+aflip+
				"|amirror:"+amirror+
				"|aUndo:"+aUndo);

		Native.ISetImageEffect(aMask, aBright, aContrast, aTransparency, aflip, amirror, aUndo);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native always receives true as the second argument.
	 */
	@Override
	void ISetShadowStyle(int aStyle)
	{
		CMLog.d("[Engine]", "[In]ISetShadowStyle() - aStyle:"+aStyle);

		Native.ISetShadowStyle(aStyle, true);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native always receives true as the second argument, as in ISetShadowStyle.
	 */
	@Override
	void ISetShapeStyle(int aStyle)
	{
		CMLog.d("[Engine]", "[In]ISetShapeStyle() - aStyle:"+aStyle);

		Native.ISetShapeStyle(aStyle, true);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ISetObjTextEdit()
	{
		CMLog.d("[Engine]", "[In]ISetObjTextEdit()");

		Native.ISetObjTextEdit();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the delete request with logging only.
	 */
	@Override
	void ISetObjDelete()
	{
		CMLog.d("[Engine]", "[In]ISetObjDelete()");

		Native.ISetObjDelete();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native always receives true as the third argument after the two sizes.
	 */
	@Override
	void ISetObjResize(int a_nSizeX, int a_nSizeY)
	{
		CMLog.d("[Engine]", "[In]ISetObjResize() - a_nSizeX:"+a_nSizeX+"|a_nSizeY:"+a_nSizeY);

		Native.ISetObjResize(a_nSizeX, a_nSizeY, true);


		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The send-to type is forwarded unchanged.
	 */
	@Override
	void ISetObjPos(int a_nSendToType)
	{
		CMLog.d("[Engine]", "[In]ISetObjPos() - a_nSendToType:"+a_nSendToType);

		Native.ISetObjPos(a_nSendToType);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getCaretInfoEvent(), passes it to Native.IGetCaretInfo and returns
	 * the same reference.
	 */
	@Override
	EV.CARET_INFO IGetCaretInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetCaretInfo_Editor()");
		
		EV.CARET_INFO oCaretInfo = Ev.getCaretInfoEvent();
		
		Native.IGetCaretInfo(oCaretInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oCaretInfo);
		
		return oCaretInfo;
	}

	/**
	 * Calls Ev.getGuiFontEvent() twice: the first result goes to Native with true, and the second
	 * is logged and returned.
	 */
	@Override
	EV.FONT_INFO IGetFontAttInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetFontAttInfo_Editor()");
		
		Native.IGetFontAttInfo(Ev.getGuiFontEvent(), true);

		EV.FONT_INFO result = Ev.getGuiFontEvent();

		CMLog.i("[Engine]", "[Out] Result:" + result);
		
		return result;
	}

	/**
	 * Takes an object from Ev.getBwpOpInfo(), hands it to Native and returns the same reference.
	 */
	@Override
	EV.BWP_OP_INFO IGetBWPOpInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPOpInfo_Editor()");
		
		EV.BWP_OP_INFO oInfo = Ev.getBwpOpInfo();
		
		Native.IGetBWPOpInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getBwpSplitCellMaxNum().
	 */
	@Override
	EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPSplitCellMaxNum_Editor()");
		
		EV.BWP_SPLITCELL_MAXNUM oInfo = Ev.getBwpSplitCellMaxNum();
		
		Native.IGetBWPSplitCellMaxNum(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getBwpGrapAttrInfo().
	 */
	@Override
	EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPGrapAttrInfo_Editor()");
		
		EV.BWP_GRAP_ATTR_INFO oInfo = Ev.getBwpGrapAttrInfo();
		
		Native.IGetBWPGrapAttrInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + oInfo);
		
		return oInfo;
	}
	
	/**
	 * Same get-fill-return shape, using Ev.getInvalidDrawInfo() and Native.IGetInvalidRect.
	 */
	@Override
	EV.INVALID_DRAW_INFO IGetInvalidRect_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetInvalidRect_Editor()");
		
		EV.INVALID_DRAW_INFO oInfo = Ev.getInvalidDrawInfo();
		
		Native.IGetInvalidRect(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:" + oInfo);
		
		return oInfo;
	}

	/**
	 * Returns the native flag unchanged; no Java-side modified state is kept here.
	 */
	@Override
	boolean IDocumentModified_Editor()
	{
		CMLog.d("[Engine]", "[In]IDocumentModified_Editor()");
		
		boolean bResult = Native.IDocumentModified();

		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	/**
	 * The flag is forwarded as given; IDocumentModified_Editor reads the modified state only from
	 * Native.
	 */
	@Override
	void ISetForceDocumentModified(boolean a_bFlag)
	{
		CMLog.d("[Engine]", "[In]ISetForceDocumentModified() - flagType:" + a_bFlag);
		
		Native.ISetForceDocumentModified(a_bFlag);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The page number is forwarded, but only the result is logged.
	 */
	@Override
	boolean IPageModified_Editor(int nPage)
	{
		CMLog.d("[Engine]", "[In]IPageModified_Editor()");
		
		boolean bResult = Native.IPageModified(nPage);

		CMLog.i("[Engine]", "[Out] Result:"+bResult);

		return bResult;
	}
	
	/**
	 * Returns the native editor mode code unchanged.
	 */
	@Override
	int IGetEditorMode()
	{
		CMLog.d("[Engine]", "[In]IGetEditorMode()");
		
		int nResult = Native.IGetEditorMode();
		
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		
		return nResult;
	}

	/**
	 * Returns the native boolean as is.
	 */
	@Override
	boolean ICanCellDelete_Editor()
	{
		CMLog.d("[Engine]", "[In]ICanCellDelete_Editor()");

		boolean nResult = Native.ICanCellDelete();

		CMLog.i("[Engine]", "[Out] Result:"+nResult);

		return nResult;
	}

	/**
	 * Same get-fill-return shape, using Ev.getParaAttInfo().
	 */
	@Override
	EV.PARAATT_INFO IGetParaAttInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetParaAttInfo_Editor()");
		
		EV.PARAATT_INFO oPara =Ev.getParaAttInfo();
		
		Native.IGetParaAttInfo(oPara);
		
		CMLog.i("[Engine]", "[Out] Result:"+oPara);
		
		return oPara;
	}

	/**
	 * Same get-fill-return shape, using Ev.getScrollInfoEditor().
	 */
	@Override
	EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "IGetScrollInfo_Editor()");
		
		EV.SCROLLINFO_EDITOR oInfo = Ev.getScrollInfoEditor();
		
		Native.IGetScrollInfo_Editor(oInfo);

		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * The status is a long, returned exactly as Native gives it.
	 */
	@Override
	long IGetEditStauts_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetEditStauts_Editor()");
		
		long nResult = Native.IGetEditStauts();
		
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		
		return nResult;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int	IGetBookmarkCount_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBookmarkCount_Editor()");
		
		int nResult = Native.IGetBookmarkCount_Editor();
		
		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}

	/**
	 * The index is forwarded without a range check; a null string from Native is logged as "null"
	 * and returned.
	 */
	@Override
	String IGetBookmarkInfo_Editor(int	a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetBookmarkInfo_Editor() - a_nIndex:"+a_nIndex);
		
		String sInfo = Native.IGetBookmarkInfo_Editor(a_nIndex);
		
		CMLog.i("[Engine]", "[Out] Result:"+sInfo);
		
		return sInfo;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int	IGetUseFontCount()
	{
		CMLog.d("[Engine]", "[In]IGetUseFontCount()");

		int nResult = Native.IGetUseFontCount();

		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}

	/**
	 * Arrays.toString prints "null" for a null result, so logging does not throw; the array is
	 * returned as received.
	 */
	@Override
	String[] IGetUseFontNames()
	{
		CMLog.d("[Engine]", "[In]IGetUseFontNames()");

		String[] result = Native.IGetUseFontNames();

		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(result));

		return result;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int	IGetSystemFontCount()
	{
		CMLog.d("[Engine]", "[In]IGetSystemFontCount()");

		int nResult = Native.IGetSystemFontCount();

		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}

	/**
	 * Converts the native font list into plain names, keeping the order Native gives.
	 */
	@Override
	String[] IGetSystemFontNames()
	{
		CMLog.d("[Engine]", "[In]IGetSystemFontNames()");

		EV.FONT_LIST[] result = Native.IGetSystemFontNames();
		// Sized from the native array, so a null return throws NullPointerException here, and an
		// empty array gives an empty String array.
		String[] fontLists = new String[result.length];

		int index = 0;
		// Copies each strFontName in order; for example, a two-entry list gives a two-element
		// array with the first entry's name at index 0. A null element would throw when its
		// strFontName is read.
		for(EV.FONT_LIST fontObj : result)
		{
			fontLists[index++] = fontObj.strFontName;
		}

		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(fontLists));

		return fontLists;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int	IsInsertBookmark_Editor()
	{
		CMLog.d("[Engine]", "[In]IsInsertBookmark_Editor()");
		
		int nResult = Native.IIsInsertBookmark_Editor();
		
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		
		return nResult;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int	IsStartOfSentence_Editor()
	{
		CMLog.d("[Engine]", "[In]IsStartOfSentence_Editor()");
		
		int nResult = Native.IIsStartOfSentence_Editor();
		
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		
		return nResult;
	}

	/**
	 * Takes an object from Ev.getGuides(), hands it to Native and returns the same reference.
	 */
	@Override
	EV.GUIDES_INFO	IGetGuides()
	{
		CMLog.d("[Engine]", "[In]IGetGuides()");
		
		EV.GUIDES_INFO oGuides = Ev.getGuides();
		
		Native.IGetGuides(oGuides);
	
		CMLog.i("[Engine]", "[Out] Result:"+oGuides);
		
		return oGuides;
	}

	/**
	 * The guides object is passed as given and not logged.
	 */
	@Override
	void ISetGuides(EV.GUIDES_INFO a_Guides)
	{
		CMLog.d("[Engine]", "[In]ISetGuides()");
		
		Native.ISetGuides(a_Guides);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Same get-fill-return shape, using Ev.getTableGuides().
	 */
	@Override
	EV.TABLE_GUIDES IGetTableGuides()
	{
		CMLog.d("[Engine]", "[In]IGetTableGuides()");
		EV.TABLE_GUIDES oTable = Ev.getTableGuides();
		Native.IGetTableGuides(oTable);
		CMLog.i("[Engine]", "[Out] Result:"+oTable);
		return oTable;
	}
	
	/**
	 * Same get-fill-return shape, using Ev.getSummaryData().
	 */
	@Override
	EV.SUMMARY_DATA IGetSummaryData()
	{
		CMLog.d("[Engine]", "[In]IGetSummaryData()");
		
		EV.SUMMARY_DATA oData = Ev.getSummaryData();
		
		Native.IGetSummaryData(oData);
		
		CMLog.i("[Engine]", "[Out] Result:"+oData);
		
		return oData;
	}

	/**
	 * All five values, including the preview flag, are forwarded in order.
	 */
	@Override
	void ISetSummaryData(int a_nMask, String a_sTitle, String a_sAuthor, String a_sModifiedBy, boolean a_bSavePreview)
	{
		CMLog.d("[Engine]", "[In]ISetSummaryData() - mask:"+a_nMask+"|aTitle:"+a_sTitle+"|aAuthor:"+a_sAuthor+"|aModifieBy:"+a_sModifiedBy+"|a_bSavePreview:"+a_bSavePreview);
		
		Native.ISetSummaryData(a_nMask, a_sTitle, a_sAuthor, a_sModifiedBy, a_bSavePreview);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The whole body, logs included, runs while holding this instance's monitor. ISlideObjStartEx
	 * takes the same monitor through its synchronized modifier, so the two do not overlap on one
	 * instance; other instances are not blocked.
	 */
	@Override
	void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1,
			long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex)
	{
		synchronized(this)
		{
			CMLog.d("[Engine]", "[In]ISetCompBackColor() - a_nStart1:"+a_nStart1+"|a_nEnd1:"+a_nEnd1+"|a_nStart2:"+a_nStart2+"|a_nEnd2:"+a_nEnd2+"|a_dwColor1:"+a_dwColor1+"|a_dwColor2:"+a_dwColor2+"|a_bApplyFlag:"+a_bApplyFlag+"|a_bDirectDraw:"+a_bDirectDraw+"|a_nFakeCaretIndex:"+a_nFakeCaretIndex);
			
			Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2,a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
			
			CMLog.i("[Engine]", "[Out]");
		}
	}
	
	/**
	 * The length is forwarded unchanged; the native string is logged and returned as is.
	 */
	@Override
	String IGetCaretBeforeString(int a_length)
	{
		CMLog.d("[Engine]", "[In]IGetCaretBeforeString() - a_length:"+a_length);
		
		String sResult = Native.IGetCaretBeforeString(a_length);
		
		CMLog.i("[Engine]", "[Out] Result:"+sResult);
		
		return sResult;
	}

	/**
	 * Mirror of IGetCaretBeforeString for text after the caret.
	 */
	@Override
	String IGetCaretAfterString(int a_length)
	{
		CMLog.d("[Engine]", "[In]IGetCaretAfterString() - a_length:"+a_length);
		
		String sResult = Native.IGetCaretAfterString(a_length);
		
		CMLog.i("[Engine]", "[Out] Result:"+sResult);
		
		return sResult;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IGetBWPProtectStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPProtectStatusInfo()");
		
		int nResult = Native.IGetBWPProtectStatusInfo();
		
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		
		return nResult;
	}

	/**
	 * Both values are forwarded, though only the undo/redo flag is logged.
	 */
	@Override
	void ISetPenMode(int nMode, boolean bFromUndoRedo)
	{
		CMLog.d("[Engine]", "[In]ISetPenMode() - bPenDraw:" + bFromUndoRedo);
		Native.ISetPenMode(nMode, bFromUndoRedo);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Color, theme color and transparency go to Native in that order.
	 */
	@Override
	void ISetPenColor(int nColor, int nThemeColor, int a_nTransparency)
	{
		CMLog.d("[Engine]", "[In]ISetPenColor() - nColor:"+ nColor+" nThemeColor:"+nThemeColor+" a_nTransparency:"+a_nTransparency);
		Native.ISetPenColor(nColor, nThemeColor, a_nTransparency);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The color int is forwarded unchanged.
	 */
	@Override
	void ISetFillColor(int aColor)
	{
		CMLog.d("[Engine]", "[In]ISetFillColor() - nColor:"+aColor);
		Native.ISetFillColor(aColor);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The size is forwarded without any range check here.
	 */
	@Override
	void ISetPenSize(int nSize)
	{
		CMLog.d("[Engine]", "[In]ISetPenSize() - nSize:"+nSize);
		Native.ISetPenSize(nSize);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The transparency is forwarded without any range check here.
	 */
	@Override
	void ISetPenTransparency(int nTransparency)
	{
		CMLog.d("[Engine]", "[In]ISetPenTransparency() - nTransparency:"+nTransparency);
		Native.ISetPenTransparency(nTransparency);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the clear request with logging only.
	 */
	@Override
	void ISetClearAllPen()
	{
		CMLog.d("[Engine]", "[In]ISetClearAllPen()");
		Native.ISetClearAllPen();
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All four arrays are logged in full and the count is passed separately; nothing here checks
	 * that each array holds at least a_nCnt entries.
	 */
	@Override
	void ISetPenPosition(int[] a_pX, int[] a_pY, int[] a_pTime, int[] a_pPressure, int a_nCnt)
	{
		CMLog.d("[Engine]", "[In]ISetPenPosition() - a_pX:"+Arrays.toString(a_pX)+"|a_pY:"+Arrays.toString(a_pY)+"|a_pTime:"+Arrays.toString(a_pTime)+"|a_pPressure:"+Arrays.toString(a_pPressure)+"|nCnt:"+a_nCnt);
		Native.ISetPenPosition(a_pX, a_pY, a_pTime, a_pPressure, a_nCnt);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IIsPenDataForFreeDraw()
	{
		CMLog.d("[Engine]", "[In]IIsPenDataForFreeDraw()");
		int nResult = Native.IIsPenDataForFreeDraw();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Takes no arguments; it forwards the delete request with logging only.
	 */
	@Override
	void IDeletePenDataForFreeDraw()
	{
		CMLog.d("[Engine]", "[In]IDeletePenDataForFreeDraw()");
		Native.IDeletePenDataForFreeDraw();
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The wrap type is forwarded unchanged; IGetTextWrapType reads it back from Native.
	 */
	@Override
	void ISetTextWrapType(int aType)
	{
		CMLog.d("[Engine]", "[In]ISetTextWrapType() - aType:"+aType);
		Native.ISetTextWrapType(aType);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native wrap type code as is.
	 */
	@Override
	int IGetTextWrapType()
	{
		CMLog.d("[Engine]", "[In]IGetTextWrapType()");
		int nType = Native.IGetTextWrapType();
		CMLog.i("[Engine]", "[Out] Result:"+nType);
		return nType;
	}

	/**
	 * The three ints are forwarded in the order received.
	 */
	@Override
	void ISetMemoView(int nMemoMode, int bShowMemo, int nDirection)
	{
		CMLog.d("[Engine]", "[In]ISetMemoView() - nMemoMode:"+nMemoMode+"|bShowMemo:"+bShowMemo+"|nDirection:"+nDirection);
		Native.ISetMemoView(nMemoMode, bShowMemo, nDirection);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Mode and option are forwarded in that order.
	 */
	@Override
	void ISetFormCopyPaste(int nMode, int nOption)
	{
		CMLog.d("[Engine]", "[In]ISetFormCopyPaste() - nMode:"+nMode);
		Native.ISetFormCopyPaste(nMode, nOption);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Style ID and both flags are forwarded in the order received.
	 */
	@Override
	void ISetFontStyle(int aStyleID, boolean a_bUndo, boolean a_bExec)
	{
		CMLog.d("[Engine]", "[In]ISetFontStyle() - nStyleID:"+aStyleID+"bUndo : ["+a_bUndo+"]");
		Native.ISetFontStyle(aStyleID, a_bUndo, a_bExec);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The group type code is forwarded unchanged.
	 */
	@Override
	void ISetFrameGroup(int a_nGroupType)
	{
		CMLog.d("[Engine]", "[In]ISetFrameGroup() - nGroupType" + a_nGroupType);

		Native.ISetFrameGroup(a_nGroupType);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native document type code unchanged.
	 */
	@Override
	int IGetDocType()
	{
		CMLog.d("[Engine]", "[In]IGetDocType()");
		int nResult = Native.IGetDocType();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * The log prints the array through CMLog.ArraytoString with short_len, and the same length is
	 * forwarded; the native count is returned as is.
	 */
	@Override
	int IGetTextMarkRectInfo(short[] TextRectInfos, int short_len)
	{
		CMLog.d("[Engine]", "[In]IGetTextMarkRectInfo() - TextRectInfos : "+CMLog.ArraytoString( TextRectInfos, short_len )+", short_len : ["+short_len+"]");
		int nResult =Native.IGetTextMarkRectInfo(TextRectInfos, short_len);
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Same shape as IGetTextMarkRectInfo, for cell rectangles.
	 */
	@Override
	int IGetCellMarkRectInfo(short[] CellRectInfos, int short_len)
	{
		CMLog.d("[Engine]", "[In]IGetCellMarkRectInfo() - CellRectInfos : "+CMLog.ArraytoString( CellRectInfos, short_len )+", short_len : ["+short_len+"]");
		int nResult =Native.IGetCellMarkRectInfo(CellRectInfos, short_len);
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Same shape as IGetCellMarkRectInfo but returns nothing to the caller.
	 */
	@Override
	void IGetObjectMarkRectInfo(short[] CellRectInfos, int short_len)
	{
		CMLog.d("[Engine]", "[In]IGetObjectMarkRectInfo() - CellRectInfos : "+CMLog.ArraytoString( CellRectInfos, short_len )+", short_len : ["+short_len+"]");
		Native.IGetObjectMarkRectInfo(CellRectInfos, short_len);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The array is logged before the call, so the log shows its entry contents; the native boolean
	 * is returned.
	 */
	@Override
	boolean IGetCurrentTableMaxRowColInfo_Editor(int[] res)
	{
		CMLog.d("[Engine]", "[In]IGetCurrentTableMaxRowColInfo_Editor() - arr : "+Arrays.toString(res));
		boolean bresult = Native.IGetCurrentTableMaxRowColInfo_Editor(res);
		CMLog.i("[Engine]", "[Out] Result:"+bresult);
		return bresult;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int ISetResetUndoData() {
		CMLog.d("[Engine]", "[In]ISetResetUndoData()");
		int nResult = Native.ISetResetUndoData();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void IClearFrameSet() {
		CMLog.d("[Engine]", "[In]IClearFrameSet()");
		Native.IClearFrameSet();
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The flag is an int and is forwarded unchanged.
	 */
	@Override
	void ISetInfraPenDrawMode(int pFlag) {
		CMLog.d("[Engine]", "[In]ISetInfraPenDrawMode() - bFlag = "+pFlag);
		Native.ISetInfraPenDrawMode(pFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native mode value as is.
	 */
	@Override
	int IGetInfraPenDrawMode() {
		CMLog.d("[Engine]", "[In]IGetInfraPenDrawMode()");
		int nResult = Native.IGetInfraPenDrawMode();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Page and all-pages flag are forwarded; the native int is returned unchanged.
	 */
	@Override
	int IExistPenData(int nPage, boolean bAll) {
		CMLog.d("[Engine]", "[In]IExistPenData() - a_nPage : ["+nPage+"], a_bAll : ["+bAll+"]");
		int nResult = Native.IExistPenData(nPage, bAll);
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Same arguments as IExistPenData; nothing is returned.
	 */
	@Override
	void IInfraPenAllErase(int nPage, boolean bAll) {
		CMLog.d("[Engine]", "[In]IInfraPenAllErase() - a_nPage : ["+nPage+"], a_bAll : ["+bAll+"]");
		Native.IInfraPenAllErase(nPage, bAll);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Both values are ints and are forwarded in order.
	 */
	@Override
	void ISetInfraPenShow(int nShow, int nUndo) {
		CMLog.d("[Engine]", "[In]ISetInfraPenShow() - bShow:"+nShow+"bUndo: "+nUndo);
		Native.ISetInfraPenShow(nShow, nUndo);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IsPenDrawFrameShow() {
		CMLog.d("[Engine]", "IsPenDrawFrameShow()");
		int nResult = Native.IsPenDrawFrameShow();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * Position and width are forwarded in the order received.
	 */
	@Override
	void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth)
	{
		CMLog.d("[Engine]", "[In]IScrollAndFitToWidth() - nPosX:"+nPosX+"|nPosY:"+nPosY+"|nWidth:"+nWidth);
		Native.IScrollAndFitToWidth(nPosX, nPosY, nWidth);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The flag is an int and is forwarded unchanged.
	 */
	@Override
	void ISetFindModeChange(int nFlag)
	{
		CMLog.d("[Engine]", "[In]ISetFindModeChange() - bFlag:"+nFlag);
		Native.ISetFindModeChange(nFlag);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The screen position is forwarded; the native type code is returned as is.
	 */
	@Override
	int IGetObjectType(int nX, int nY) {
		CMLog.d("[Engine]", "[In]IGetObjectType() - x : ["+nX+"], y : ["+nY+"]");
		int nType = Native.IGetObjectType(nX, nY);
		CMLog.i("[Engine]", "[Out] Result:"+nType);
		return nType;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IsLassoViewMode_Editor()
	{
		CMLog.d("[Engine]", "[In]IsLassoViewMode_Editor()");
		boolean result =  Native.IsLassoViewMode_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+result);
		return result;
	}

	/**
	 * Generic flag query; IGetSheetEditCF uses it to size its rule list.
	 */
	@Override
	int IBrGetFlag(int nType) {
		CMLog.d("[Engine]", "IBrGetFlag() - type : ["+nType+"]");
		int nfalg = Native.IBrGetFlag(nType);
		CMLog.i("[Engine]", "[Out] Result:"+nfalg);
		return nfalg;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IGetTempDocModified_Editor() {
		CMLog.d("[Engine]", "[In]IGetTempDocModified_Editor()");
		boolean nResult = Native.IGetTempDocModified_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}
	/**
	 * The thumbnail data object is passed as given; the native int is returned but not logged.
	 */
	@Override
	int ILoadThumbnailPreview(EV.THUMBNAIL_DATA oData)
	{
		CMLog.d("[Engine]", "[In]ILoadThumbnailPreview()");
		int result = Native.ILoadThumbnailPreview(oData);
		CMLog.i("[Engine]", "[Out]");
		return result;
	}

	/**
	 * Returns the native theme format code unchanged.
	 */
	@Override
	int IGetThemeFormat()
	{
		CMLog.d("[Engine]", "[In]IGetThemeFormat()");
		int result = Native.IGetThemeFormat();
		CMLog.i("[Engine]", "[Out] Result:"+result);
		return result;
	}

	/**
	 * The native boolean is only logged; the object from Ev.getTextWrap() is returned whatever it
	 * reports, so callers cannot tell from the return value whether the call succeeded.
	 */
	@Override
	EV.TEXT_WRAP IGetTextWrapTypeWithDistanceFromText()
	{
		CMLog.d("[Engine]", "[In]IGetTextWrapTypeWithDistanceFromText()");
		EV.TEXT_WRAP wrap = Ev.getTextWrap();
		boolean res = Native.IGetTextWrapTypeWithDistanceFromText(wrap);
		CMLog.i("[Engine]", "[Out] Result:"+res);
		return wrap;
	}

	/**
	 * The alignment code is forwarded unchanged.
	 */
	@Override
	void ITableAlign(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]ITableAlign() - a_nAlign:"+a_nAlign);
		Native.ITableAlign(a_nAlign);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Both margins are forwarded in the order received.
	 */
	@Override
	void ISetMarginForMarkingIndicator(int nXMargin, int nYMargin) {
		CMLog.d("[Engine]", "[In]ISetMarginForMarkingIndicator() - nXMargin : ["+nXMargin+"], nYMargin : ["+nYMargin+"]");
		Native.ISetMarginForMarkingIndicator(nXMargin, nYMargin);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean; the attribute object is not logged.
	 */
	@Override
	boolean ISetTableAtt(EV.TABLE_ATT oAttr)
	{
		CMLog.d("[Engine]", "[In]ISetTableAtt()");
		boolean bResult = Native.ISetTableAtt(oAttr);
		CMLog.i("[Engine]", "[Out] Result:"+bResult);
		return bResult;
	}

	/**
	 * As in IGetTextWrapTypeWithDistanceFromText, the native boolean is only logged and the object
	 * from Ev.getTableAtt() is returned in every case.
	 */
	@Override
	EV.TABLE_ATT IGetTableAtt() {
		CMLog.d("[Engine]", "[In]IGetTableAtt()");

		EV.TABLE_ATT oTableAtt = Ev.getTableAtt();

		boolean nResult = Native.IGetTableAtt(oTableAtt);
		CMLog.i("[Engine]", "[Out] Result:"+nResult);

		return oTableAtt;
	}

	/**
	 * All eight values are forwarded in the order received.
	 */
	@Override
	void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask)
	{
		CMLog.d("[Engine]", "ITablePenCmd() - a_Cmd : ["+a_Cmd+"], a_isPenMode : ["+a_isPenMode+"], a_PenType : ["+a_PenType+"], a_Width : ["+a_Width+"], a_ThemePaletteIdx : ["+a_ThemePaletteIdx+"], a_Color : ["+a_Color+"], a_Preset : ["+a_Preset+"], a_Mask: ["+a_Mask+"]");
		Native.ITablePenCmd(a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The width/height type code is forwarded unchanged.
	 */
	@Override
	void ICellEqualWidthHeight(int a_nType)
	{
		CMLog.d("[Engine]", "[In]ICellEqualWidthHeight() - EEV_WORD_CELL_WIDTH_HEIGHT:"+a_nType);

		Native.ICellEqualWidthHeight(a_nType);

		CMLog.i("[Engine]", "[Out]");	
	}
	
	/**
	 * a_Info must be non-null because its text and link are read for logging.
	 */
	@Override
	void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info)
	{
		CMLog.d("[Engine]", "[In]ISetHyperLinkInfo() - a_pszHyperText:"+a_Info.szHyperText+"|a_pszHyperLink:"+a_Info.szHyperLink);

		Native.ISetHyperLinkInfo(a_Info);

		CMLog.i("[Engine]", "[Out]");
	}
	/**
	 * Clears the hyperlink object before the native call so it holds no leftovers from an earlier
	 * use, and always passes false as the last argument. The object is returned even when the
	 * native call reports false.
	 */
	@Override
	EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(int a_nPosX,int a_nPosY)
	{
		CMLog.d("[Engine]", "[In]IGetHyperLinkInfo() - a_bForInsert:false|a_nPosX:"+a_nPosX+"|a_nPosY:"+a_nPosY);
		
		EV.HYPER_LINK_EDITOR oHyperLink = Ev.getHyperLinkEditor();
		oHyperLink.clear();
		
		boolean nResult = Native.IGetHyperLinkInfo(oHyperLink,a_nPosX,a_nPosY,false);
		
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		
		return oHyperLink;
	}

	/**
	 * Takes an object from Ev.getBulletType(), hands it to Native and returns the same reference.
	 */
	@Override
	EV.BULLET_TYPE IGetBulletType_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBulletType_Editor()");
		
		EV.BULLET_TYPE oBulletType = Ev.getBulletType();
		
		Native.IGetBulletType(oBulletType);
		
		CMLog.i("[Engine]", "[Out] Result:"+oBulletType);
		
		return oBulletType;
	}
	
	/**
	 * Native always receives false as the second argument; the object from Ev.getGuiBorderEvent()
	 * is returned.
	 */
	@Override
	EV.GUI_BORDER_EVENT IGetBorderProperty()
	{
		CMLog.d("[Engine]", "[In]IGetBorderProperty()");
		
		EV.GUI_BORDER_EVENT oBorderEvent = Ev.getGuiBorderEvent();
		Native.IGetBorderProperty(oBorderEvent, false);
		
		CMLog.i("[Engine]", "[Out] Result:" + oBorderEvent);
		return oBorderEvent;
	}

	/**
	 * The command selector and data object are forwarded; the native boolean is returned.
	 */
	@Override
	boolean IMemoCommand(int eGetNumMemoPages, EV.MEMO_CMD_DATA oData)
	{
		CMLog.d("[Engine]", "[In]IMemoCommand()");
		boolean nResult = Native.IMemoCommand(eGetNumMemoPages, oData);
		CMLog.i("[Engine]", "[Out] Result:"+nResult);
		return nResult;
	}

	/**
	 * All three values are forwarded in order.
	 */
	@Override
	void ISetCroppingMode(int bCrop, int bApply, boolean bUndo)
	{
		CMLog.d("[Engine]", "[In]ISetCroppingMode() - bCrop:"+bCrop+"|bApply:"+bApply);
		Native.ISetCroppingMode(bCrop, bApply, bUndo);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IGetCroppingMode()
	{
		CMLog.d("[Engine]", "[In]IGetCroppingMode()");
		boolean bResult = Native.IGetCroppingMode();
		CMLog.i("[Engine]", "[Out] Result:"+bResult);
		return bResult;
	}

	/**
	 * The open mode is forwarded unchanged.
	 */
	@Override
	void ISetDocumentOpenMode(int a_nMode)
	{
		CMLog.d("[Engine]", "[In]ISetDocumentOpenMode() - nMode" + a_nMode);
		Native.ISetDocumentOpenMode(a_nMode);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Native receives a fixed 1 as the first argument, followed by the flow type and value.
	 */
	@Override
	void ISetTextFlow(int a_nFlowType, int a_nValue)
	{
		CMLog.d("[Engine]", "[In]ISetTextFlow()");
		Native.ISetTextFlow(1, a_nFlowType, a_nValue);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the mode switch with logging only.
	 */
	@Override
	void ISetMobileViewMode()
	{
		CMLog.d("[Engine]", "[In]ISetMobileViewMode()");
		Native.ISetMobileViewMode();
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The mode is forwarded; no bitmap is returned to the caller here.
	 */
	@Override
	void IGetNextBitmapForMobileView(int nMode)
	{
		CMLog.d("[Engine]", "[In]IGetNextBitmapForMobileView()");
		Native.IGetNextBitmapForMobileView(nMode);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * headerFooterEdit must be non-null because four of its fields are read for logging.
	 */
	@Override
	void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT headerFooterEdit)
	{
		CMLog.d("[Engine]", "[In]ISetHeaderFooterEdit() - nPageNum : ["+headerFooterEdit.nTargetPageNum+"], nType : ["+headerFooterEdit.eHeaderFooterType+"], nAction : ["+headerFooterEdit.eFrameHeaderFooterAction+"], bCreateMode : ["+headerFooterEdit.bCreateMode+"]");

		Native.ISetHeaderFooterEdit(headerFooterEdit);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Passes the template together with the edit object from EV().getHeaderFooterEdit(), which the
	 * caller does not supply.
	 */
	@Override
	void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE headerFooterTemplate)
	{
		CMLog.d("[Engine]", "[In]ISetHeaderFooterTemplate() - a_HeaderFooterType : ["+headerFooterTemplate.eHeaderFooterType+"], a_TemplateType : ["+headerFooterTemplate.eHeaderFooterTemplateType+"]");

		EV.HEADER_FOOTER_EDIT headerfooterEdit = EV().getHeaderFooterEdit();

		Native.ISetHeaderFooterTemplate(headerFooterTemplate, headerfooterEdit);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The caller supplies the object; it is handed to Native and the same reference is returned.
	 */
	@Override
	EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE headerFooterTemplate)
	{
		CMLog.d("[Engine]", "[In]IGetHeaderFooterTemplate() - nTargetPageNum : ["+headerFooterTemplate.nTargetPageNum+"], nType : ["+headerFooterTemplate.eHeaderFooterType+"]");

		Native.IGetHeaderFooterTemplate(headerFooterTemplate);

		CMLog.i("[Engine]", "[Out]");

		return headerFooterTemplate;
	}

	/**
	 * The navigation object must be non-null because its field is read for logging.
	 */
	@Override
	void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION headerFooterNavigation)
	{
		CMLog.d("[Engine]", "[In]ISetHeaderFooterNavigation() - a_toFrame : ["+headerFooterNavigation.eHeaderFooterNavigation+"]");

		Native.ISetHeaderFooterNavigation(headerFooterNavigation);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The option object must be non-null because four of its fields are read for logging.
	 */
	@Override
	void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption)
	{
		CMLog.d("[Engine]", "[In]ISetHeaderFooterOption() - a_linkToPrevHeader : ["+headerFooterOption.bHeaderLinkedToPreviousSection+"], a_linkToPrevFooter : ["+headerFooterOption.bFooterLinkedToPreviousSection+"], a_diffFirstPage : ["+headerFooterOption.bOptionDifferentFirstPage+"], a_diffOddEvenPage : ["+headerFooterOption.bOptionDifferentOddEvenPage+"]");

		Native.ISetHeaderFooterOption(headerFooterOption);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The caller supplies the object, whose nTargetPageNum is read for logging; the same reference
	 * is returned.
	 */
	@Override
	EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption)
	{
		CMLog.d("[Engine]", "[In]IGetHeaderFooterOption() - nPageNum : ["+headerFooterOption.nTargetPageNum+"]");

		Native.IGetHeaderFooterOption(headerFooterOption);
		CMLog.i("[Engine]", "[Out] Result:" + headerFooterOption);

		return headerFooterOption;
	}

	/**
	 * Returns the native mask unchanged.
	 */
	@Override
	int IGetHWPHeaderFooterTypeMask()
	{
		CMLog.d("[Engine]", "[In]IGetHWPHeaderFooterTypeMask()");

		int nMask = Native.IGetHWPHeaderFooterTypeMask();

		CMLog.i("[Engine]", "[Out] Result:" + nMask);

		return nMask;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IGetCompatibilityModeVersion()
	{
		CMLog.d("[Engine]", "[In]IGetCompatibilityModeVersion()");

		int nVersionNumber = Native.IGetCompatibilityModeVersion();

		CMLog.i("[Engine]", "[Out] Result:" + nVersionNumber);

		return nVersionNumber;
	}

	/**
	 * Caller-supplied object in, same reference out, as in IGetHeaderFooterOption.
	 */
	@Override
	EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO sectionInfo)
	{
		CMLog.d("[Engine]", "[In]IGetSectionInfo() - nPageNum : ["+sectionInfo.nTargetPageNum+"]");

		Native.IGetSectionInfo(sectionInfo);
		CMLog.i("[Engine]", "[Out] Result:" + sectionInfo);

		return sectionInfo;
	}

	/**
	 * Takes the array from Ev.getPageDisplayInfo(), hands it to Native and returns the same array.
	 */
	@Override
	EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo()
	{
		CMLog.d("[Engine]", "[In]IGetPageDisplayInfo()");

		EV.PAGE_DISPLAY_INFO pageDisplayInfo [] = Ev.getPageDisplayInfo();

		Native.IGetPageDisplayInfo(pageDisplayInfo);
		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString (pageDisplayInfo ) );

		return pageDisplayInfo;
	}

	/**
	 * The caller's object is handed to Native; nothing is returned.
	 */
	@Override
	void IGetPaperInfo(EV.PAPER_INFO paperInfo)
	{
		CMLog.d("[Engine]", "[In]IGetPaperInfo()");

		Native.IGetPaperInfo(paperInfo);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Both arrays are forwarded; nothing here checks their lengths against a_nColCnt.
	 */
	@Override
	void ISetColumn(int a_nPageApply, int a_nColCnt, boolean a_bApplyClicked, boolean a_bShowColLine, int a_nColGap[], int a_nColWidth[])
	{
		CMLog.d("[Engine]", "[In]ISetColumn() - a_nColCnt:" + a_nColCnt + "|a_nPageApply:" +a_nPageApply);

		Native.ISetColumn(a_nPageApply, a_nColCnt, a_bApplyClicked, a_bShowColLine, a_nColGap,a_nColWidth);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IGetColumn()
	{
		CMLog.d("[Engine]", "[In]IGetColumn()");

		int nResult = Native.IGetColumn();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * All nine values are forwarded in the order received; the native int is returned.
	 */
	@Override
	int ISpellCheckWrong(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex, int nColIndex, int nStartPos)
	{
		CMLog.d("[Engine]", "[In]ISpellCheckWrong() - pWordStr : ["+pWordStr+"], nLen : ["+nLen+"], bClass : ["+bClass+"], "
				+"nPageNum : ["+nPageNum+"], nObjectID : ["+nObjectID+"], nNoteNum : ["+nNoteNum+"], nParaIndex : ["
				+nParaIndex+"], nColIndex : ["+nColIndex+"]");

		int nResult = Native.ISpellCheckWrong(pWordStr,nLen,bClass,nPageNum,nObjectID,nNoteNum,nParaIndex ,nColIndex,nStartPos);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Logs one line per index, then passes all arrays and the count to Native.
	 */
	@Override
	int ISpellCheckWrongList(String[] pWordStr, int[] nLen, int[] bClass, int[] nPageNum, int[] nObjectID, int[] nNoteNum, int[] nParaIndex, int[] nColIndex, int nStartPos, int nCount)
	{
		// Indexes every array up to nCount - 1, so each must hold at least nCount entries or an
		// ArrayIndexOutOfBoundsException is thrown before Native is called. With nCount 0 nothing
		// is logged.
		for( int i=0; i<nCount; i++ )
		{
			CMLog.d("[Engine]", "[In]ISpellCheckWrongList() - pWordStr : ["+pWordStr[i]+"], nLen : ["+nLen[i]+"], bClass : ["+bClass[i]+"], "
					+"nPageNum : ["+nPageNum[i]+"], nObjectID : ["+nObjectID[i]+"], nNoteNum : ["+nNoteNum[i]+"], nParaIndex : ["
					+nParaIndex[i]+"], nColIndex : ["+nColIndex[i]+"]");
		}

		int nResult = Native.ISpellCheckWrongList(pWordStr,nLen,bClass,nPageNum,nObjectID,nNoteNum,nParaIndex ,nColIndex,nStartPos,nCount);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}
	/**
	 * Both indexes are forwarded; the native string is logged and returned as is.
	 */
	@Override
	String IGetWrongSpell(int nWrongIndex, int nRecmdIndex)
	{
		CMLog.d("[Engine]", "[In]IGetWrongSpell()");

		String T = Native.IGetWrongSpell(nWrongIndex, nRecmdIndex);

		CMLog.i("[Engine]", "[Out] Result:" +T);

		return T;
	}
	/**
	 * Wrong and replacement spellings are forwarded in that order.
	 */
	@Override
	void IReplaceWrongSpell(String pszWrongSpell, String pszReplaceSpell)
	{
		CMLog.d("[Engine]", "[In]IReplaceWrongSpell() - wrongSpell:"+pszWrongSpell+"|ReplaceSpell:"+pszReplaceSpell);

		Native.IReplaceWrongSpell(pszWrongSpell, pszReplaceSpell);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The mode flag is forwarded unchanged.
	 */
	@Override
	void ISpellCheckScreen(boolean bMode)
	{
		CMLog.d("[Engine]", "[In]ISpellCheckScreen() - bMode:"+bMode);

		Native.ISpellCheckScreen(bMode);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the reset with logging only.
	 */
	@Override
	void ISpellCheckReset()
	{
		CMLog.d("[Engine]", "[In]ISpellCheckReset()");

		Native.ISpellCheckReset();

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Six values are forwarded; the native int is returned, but the result is not logged.
	 */
	@Override
	int IGetSpellPos(int nX, int nY, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSpellPos()" );
		
		int nResult = Native.IGetSpellPos(nX,nY,nPageNum,nObjectID,nNoteNum,nParaIndex);
		
		CMLog.i("[Engine]", "[Out]");
		
		return nResult;
	}
	
	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void INoMarginView()
	{		
		CMLog.d("[Engine]", "INoMarginView" );
		
		Native.INoMarginView();
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IsWebMode()
	{
		CMLog.d("[Engine]", "[In]IsWebMode()" );
		int nResult = Native.IsWebMode();
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * The short id is forwarded as the last argument; nStartNumber and id are not logged.
	 */
	@Override
	void ISetRefNote(int nNoteType, int nFormType, int nStartNumber, int nRestart, short id)
	{
		CMLog.d("[Engine]", "[In]ISetRefNote() - nNoteType : ["+nNoteType+"], nFormType : ["+nFormType+"], nRestart : ["+nRestart+"]");

		Native.ISetRefNote(nNoteType, nFormType, nStartNumber, nRestart, id);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native status unchanged.
	 */
	@Override
	int IGetRefNoteStatus() {
		CMLog.d("[Engine]", "IGetRefNoteStatus()");
		int nResult = Native.IGetRefNoteStatus();
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * Takes an object from Ev.getWordCountStatistics(), passes it with the frame flag and returns
	 * the same reference.
	 */
	@Override
	EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame)
	{
		CMLog.d("[Engine]", "[In]IGetWordCountStatistics() - a_bCountFrame : ["+a_bCountFrame+"]");
		EV.WORD_COUNT_STATISTICS oCountInfo = Ev.getWordCountStatistics();
		Native.IGetWordCountStatistics(a_bCountFrame, oCountInfo);
		CMLog.i("[Engine]", "[Out] Result:" + oCountInfo);
		return oCountInfo;
	}

	/**
	 * oEditSymbol must be non-null because six of its fields are read for logging.
	 */
	@Override
	void ISetShowEditSymbolState( boolean a_bShowEditSymbol, EV.SHOW_EDIT_SYMBOL_INFO oEditSymbol )
	{
		CMLog.d("[Engine]", "[In]ISetShowEditSymbolState() - a_bShowEditSymbol : ["+a_bShowEditSymbol+"], " +
				"bSpace : ["+oEditSymbol.bSpace+"], bCR : ["+oEditSymbol.bCR+"], bTap : ["+oEditSymbol.bTab+"]," +
				" bAnchor : ["+oEditSymbol.bAnchor+"], bBreakCode : ["+oEditSymbol.bBreakCode+"], bHiddenText : ["+oEditSymbol.bHiddenText+"]");
		Native.ISetShowEditSymbolState(a_bShowEditSymbol, oEditSymbol);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IIsShowEditSymbolState()
	{
		CMLog.d("[Engine]", "[In]IGetShowEditSymbolState()");
		boolean bResult = Native.IIsShowEditSymbolState();
		CMLog.i("[Engine]", "[Out] Result:" + bResult);

		return bResult;
	}

	/**
	 * Calls Ev.getWordShadingInfo() twice: once for the object handed to Native and once for the
	 * value returned.
	 */
	@Override
	EV.WORD_SHADING_INFO IGetWordShadingInfo(int a_cApplyTo)
	{
		CMLog.d("[Engine]", "[In]IGetWordShadingInfo() - cApplyTo : ["+a_cApplyTo+"]");
		Native.IGetWordShadingInfo(a_cApplyTo, Ev.getWordShadingInfo());
		CMLog.i("[Engine]", "[Out]");

		return Ev.getWordShadingInfo();
	}

	/**
	 * The shading object is passed as given.
	 */
	@Override
	void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo)
	{
		CMLog.d("[Engine]", "[In]ISetWordShadingInfo() - wordShadingInfo : ["+wordShadingInfo+"]");
		Native.ISetWordShadingInfo(wordShadingInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native style index unchanged.
	 */
	@Override
	int IGetStyleTypeIndex()
	{
		CMLog.d("[Engine]", "[In]IGetStyleTypeIndex()");
		int nStyleIndex = Native.IGetStyleTypeIndex();
		CMLog.i("[Engine]", "[Out] Result:" + nStyleIndex);

		return nStyleIndex;
	}

	/**
	 * Enable flag and markup type are forwarded in that order.
	 */
	@Override
	void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType)
	{
		CMLog.d("[Engine]", "[In]ISetTrackMarkupShowState() - a_bEnable : ["+a_bEnable+"], a_nMarkupType : ["+a_nMarkupType+"]");
		Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The markup type is forwarded; the native int is returned unchanged.
	 */
	@Override
	int IGetTrackMarkupShowState(int a_nMarkupType)
	{
		CMLog.d("[Engine]", "[In]IGetTrackMarkupShowState() - a_nMarkupType : ["+a_nMarkupType+"]");
		int nResult = Native.IGetTrackMarkupShowState(a_nMarkupType);
		CMLog.i("[Engine]", "[Out] Result:" + nResult);

		return nResult;
	}

	/**
	 * Enable flag and mode are forwarded in that order.
	 */
	@Override
	void ISetTrackChangesMode(boolean a_bEnable, int a_nMode)
	{
		CMLog.d("[Engine]", "[In]ISetTrackChangesMode() - a_bEnable : ["+a_bEnable+"], a_nMode : ["+a_nMode+"]");
		Native.ISetTrackChangesMode(a_bEnable, a_nMode);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Calls Ev.getWordChangesTracMode() twice: once for the object passed to Native and once for
	 * the value returned.
	 */
	@Override
	EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo()
	{
		CMLog.d("[Engine]", "[In]IGetTrackChangesModeInfo()");
		Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode());
		CMLog.i("[Engine]", "[Out]");

		return Ev.getWordChangesTracMode();
	}

	/**
	 * Apply mode and move are forwarded in that order.
	 */
	@Override
	void ISetRevisionState(int a_nApplyMode, int a_nMove)
	{
		CMLog.d("[Engine]", "[In]ISetRevisionState() - a_nApplyMode : ["+a_nApplyMode+"], a_nMove : ["+a_nMove+"]");
		Native.ISetRevisionState(a_nApplyMode, a_nMove);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns null when the native call reports false; otherwise it returns
	 * Ev.getWordChangesData() from a second call to that getter.
	 */
	@Override
	EV.WORD_CHANGES_DATA IGetChangesContentInfo(int a_bOnlyCheck)
	{
		CMLog.d("[Engine]", "[In]IGetChangesContentInfo() - bOnlyCheck : ["+a_bOnlyCheck+"]");
		boolean res = Native.IGetChangesContentInfo(Ev.getWordChangesData(), a_bOnlyCheck);
		CMLog.i("[Engine]", "[Out] Result:" + res);

		if(res)
		{
			return Ev.getWordChangesData();
		}else
			return null;
	}

	/**
	 * Calls Ev.getTextEffectData() twice: once for the object passed with the selector and once
	 * for the value returned.
	 */
	@Override
	EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector)
	{
		CMLog.d("[Engine]", "[In]IGetTextEffectInfo() - nSelector : ["+nSelector+"]");
		Native.IGetTextEffectInfo(nSelector, Ev.getTextEffectData());
		CMLog.i("[Engine]", "[Out]");

		return Ev.getTextEffectData();
	}

	/**
	 * Returns the Bitmap exactly as Native gives it, possibly null, and logs no "[Out]" line.
	 */
	@Override
	Bitmap IGetSelectedFrameBitmap()
	{
		CMLog.d("[Engine]", "IGetSelectedFrameBitmap()");
		Bitmap image = Native.IGetSelectedFrameBitmap();
		
		return image;
	}

	/**
	 * The page-break type is forwarded unchanged.
	 */
	@Override
	void ISetPageBreakEvent(int nType) {
		CMLog.d("[Engine]", "ISetPageBreakEvent() - page break type : ["+nType+"]");
		Native.ISetPageBreakEvent(nType);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getTextFlow(), hands it to Native and returns the same reference.
	 */
	@Override
	EV.TEXT_FLOW IGetTextFlowInfo()
	{
		CMLog.d("[Engine]", "IGetTextFlowInfo()");
		EV.TEXT_FLOW oTextFlow = Ev.getTextFlow();
		Native.IGetTextFlowInfo(oTextFlow);
		CMLog.i("[Engine]", "[Out]");
		return oTextFlow;
	}
	
	//////////////////////////////////////////////////////////
	/* PPTxFrame API										*/
	//////////////////////////////////////////////////////////
	@Override
	void ISlideShowContinue()
	{
		// Holds the Native object's monitor for the logs and the call, so it cannot overlap the
		// other slide-show methods here that lock Native.
		synchronized(Native)
		{
			CMLog.d("[Engine]", "[In]ISlideShowContinue()");
			Native.ISlideShowContinue();
			CMLog.i("[Engine]", "[Out]");
		}
	}
	
	/**
	 * Fills the slide page image object with all nine values and sends it to Native while holding
	 * the lock on Native.
	 */
	@Override
	void ISlideShowStart(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, 
			int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex)
	{
		CMLog.d("[Engine]", "[In]ISlideShowStart() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType+"|a_bIsSkipEffect:"+a_bIsSkipEffect+"|a_bExtenelGL:"+a_bExtenelGL+"|a_nCustomShowIndex:"+a_nCustomShowIndex);

		synchronized(Native)
		{
			// Configuring the object and the native call share one block on Native, as in
			// ISlideShowEnd and ISlideObjStartEx, so none of those can run between the set and the
			// call of another.
			EV.PPTSLIDE_PAGE_IMAGE oParam = Ev.getPptslidePageImage();
			oParam.setSlideShow(a_Width,a_Height,a_StartPage,a_DualViewWidth,a_DualViewHeight,a_PreViewType,a_bIsSkipEffect,a_bExtenelGL, a_nCustomShowIndex);

			Native.ISlideShowStart(oParam);
		}

		CMLog.i("[Engine]", "[Out]");
	}


	/**
	 * Builds its parameters exactly as ISlideShowStart does, under the same lock on Native, then
	 * calls ISlideShowEnd.
	 */
	@Override
	void ISlideShowEnd(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, 
			int a_PreViewType, boolean a_bIsSkipEffect, boolean a_bExtenelGL, int a_nCustomShowIndex)
	{
		CMLog.d("[Engine]", "[In]ISlideShowEnd() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType+"|a_bIsSkipEffect:"+a_bIsSkipEffect+"|a_bExtenelGL:"+a_bExtenelGL+"|a_nCustomShowIndex:"+a_nCustomShowIndex);

		synchronized(Native)
		{
			EV.PPTSLIDE_PAGE_IMAGE oParam = Ev.getPptslidePageImage();
			oParam.setSlideShow(a_Width,a_Height,a_StartPage,a_DualViewWidth,a_DualViewHeight,a_PreViewType,a_bIsSkipEffect,a_bExtenelGL, a_nCustomShowIndex);

			Native.ISlideShowEnd(oParam);
		}

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * oParam must be non-null because four of its fields are read for logging; it is forwarded
	 * with the manage type.
	 */
	@Override
	void ISlideManage(int a_ManageType, EV.PPTSLIDE_INSDEL oParam)
	{
		CMLog.d("[Engine]", "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:"+a_ManageType+
				"|a_nCurrentPageNumber:"+oParam.nSlidePage+
				"|EEV_SLIDE_TEMPLATE_TYPE:"+oParam.eLayoutType+
				"a_eMasterIndex : ["+oParam.nMasterIndex+"], a_eLayoutPageNum : ["+oParam.nLayoutPage+"]");

		Native.ISlideManage(a_ManageType, oParam);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Both flags are forwarded in order.
	 */
	@Override
	void IInsertTextBox(boolean a_bVert, boolean a_bPreset)
	{
		CMLog.d("[Engine]", "[In]IInsertTextBox() - aVert:"+a_bVert+"bPreset : ["+a_bPreset+"]");

		Native.IInsertTextBox(a_bVert, a_bPreset);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The screen mode code is forwarded unchanged.
	 */
	@Override
	void ISetScreenMode(int a_ScreenModeType)
	{
		CMLog.d("[Engine]", "[In]ISetScreenMode() - EV_SCREENMODE_TYPE:"+a_ScreenModeType);

		Native.ISetScreenMode(a_ScreenModeType);

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Only the native call is held under the lock on Native; the logs run outside it.
	 */
	@Override
	void ISlideShowPlay(int a_PlayType, int a_nPage, int a_nAnimationIndex, boolean aSkip)
	{
		CMLog.d("[Engine]", "[In]ISlideShowPlay() - a_PlayType:"+a_PlayType
				+"|nPage:"+a_nPage+"|nAnimationIndex:"+a_nAnimationIndex+a_nPage
				+"|bIsSkipEffect:"+aSkip);
		
		synchronized(Native)
		{
			Native.ISlideShowPlay(a_PlayType, a_nPage, a_nAnimationIndex, aSkip);
		}

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Takes this instance's monitor through the synchronized modifier and then the Native monitor,
	 * in that order. ISetCompBackColor is the only other method here that locks this, and it never
	 * takes Native as well. The native int is returned.
	 */
	@Override
	synchronized int ISlideObjStartEx(int a_Width, int a_Height, float a_ThumbnailRatio, int a_PageNum)
	{
		CMLog.d("[Engine]", "[In]ISlideObjStartEx() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|thumbnail:"+a_ThumbnailRatio+"|a_PageNum:"+a_PageNum);

		int res;
		synchronized(Native)
		{
			EV.PPTSLIDE_PAGE_IMAGE oParam = Ev.getPptslidePageImage();
			// The thumbnail settings are written into the page image object just before the call,
			// inside the same lock.
			oParam.setSlideThumbnail(a_Width,a_Height, a_ThumbnailRatio, a_PageNum);
			res = Native.ISlideObjStartEx(oParam);
		}

		CMLog.i("[Engine]", "[Out]");

		return res;
	}
	
	/**
	 * The page number is forwarded; the native string is logged and returned as is.
	 */
	@Override
	String IGetSlideNoteString_Editor(int a_nPageNum)
	{
		CMLog.d("[Engine]", "[In]IGetSlideNoteString_Editor() - a_nPageNum:"+a_nPageNum);
		
		String T = Native.IGetSlideNoteString(a_nPageNum);
		
		CMLog.i("[Engine]", "[Out] Result:" +T);
		
		return T;
	}

	/**
	 * The log, the call and the return all run while holding the Native monitor.
	 */
	@Override
	boolean IIsNoneEffect(int a_nPlayType, int a_Page)
	{
		synchronized(Native)
		{
			CMLog.d("[Engine]", "[In]IIsNoneEffect() - a_PlayType : ["+a_nPlayType+"], a_nPage : ["+a_Page+"]");

			boolean bResult = Native.IIsNoneEffect(a_nPlayType, a_Page);

			CMLog.i("[Engine]", "[Out] Result:" +bResult);

			return bResult;
		}
	}

	/**
	 * Logs and call both run under the Native monitor, as in IIsNoneEffect.
	 */
	@Override
	void IStopSlideEffect(int a_nStopType)
	{
		synchronized(Native)
		{
			CMLog.d("[Engine]", "[In]IStopSlideEffect() - a_nStopType : ["+a_nStopType+"]");

			Native.IStopSlideEffect(a_nStopType);

			CMLog.i("[Engine]", "[Out]");
		}
	}

	/**
	 * Unlike most slide-show queries, this one takes no lock.
	 */
	@Override
	boolean IIsSlideShow()
	{
		CMLog.d("[Engine]", "[In]IIsSlideShow()");

		boolean bResult = Native.IIsSlideShow();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native boolean unchanged, with no lock.
	 */
	@Override
	boolean IIsWaiting()
	{
		CMLog.d("[Engine]", "[In]IIsWaitingFlag()");

		boolean bResult = Native.IIsWaiting();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * The page number is forwarded; the native boolean is returned as is.
	 */
	@Override
	boolean IGetIsSlideHide(int a_nPage)
	{
		CMLog.d("[Engine]", "[In]IGetIsSlideHide() - nPage : ["+a_nPage+"]");

		boolean bResult = Native.IGetIsSlideHide(a_nPage);

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Page and hide flag are forwarded in that order.
	 */
	@Override
	void ISetSlideHide(int a_nPage,boolean a_bHide)
	{
		CMLog.d("[Engine]", "[In]ISetSlideHide() - nPage:"+a_nPage+"|bHide:"+a_bHide);

		Native.ISetSlideHide(a_nPage, a_bHide);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The initial 0 is always overwritten by the native result.
	 */
	@Override
	int IGetSlideLayout(int a_page)
	{
		CMLog.d("[Engine]", "[In]IGetSlideLayout() - nPage : ["+a_page+"]");

		int nResult = 0;
		nResult = Native.IGetSlideLayout(a_page);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Takes an object from Ev.getTransitionInfo(), hands it to Native with the page and returns
	 * the same reference.
	 */
	@Override
	EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nPage)
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowEffect() - nPage : ["+a_nPage+"]");

		EV.SLIDE_TRANSITION_INFO transitionInfo = Ev.getTransitionInfo();
		Native.IGetSlideShowEffect(a_nPage, transitionInfo );

		CMLog.i("[Engine]", "[Out] Result:"+transitionInfo);

		return transitionInfo;
	}

	/**
	 * a_Effect must be non-null because six of its fields are read for logging.
	 */
	@Override
	void ISetSlideShowEffect(int a_nPage,EV.SLIDE_TRANSITION_INFO a_Effect)
	{
		CMLog.d("[Engine]", "[In]ISetSlideShowEffect() - nPage:"+a_nPage+"|nEffectType:"+a_Effect.nEffectType+"|nOptionType:"+a_Effect.nOptionType+"|nDuration:"+a_Effect.nDuration+"|bAdvClick:"+a_Effect.bAdvClick+"|bAdvTime:"+a_Effect.bAdvTime+"|nAdvTime:"+a_Effect.nAdvTime);

		Native.ISetSlideShowEffect(a_nPage, a_Effect);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Public and unlogged; the animation object goes straight to Native.
	 */
	@Override
	public void ISetSlideAnimationAdd(EV.ANIMATION_INFO a_oNewAnimationInfo)
	{
		Native.ISetSlideAnimationAdd(a_oNewAnimationInfo);
	}

	/**
	 * Public and unlogged, like ISetSlideAnimationAdd.
	 */
	@Override
	public void ISetSlideAnimation(EV.ANIMATION_INFO a_oNewAnimationInfo)
	{
		Native.ISetSlideAnimation(a_oNewAnimationInfo);
	}

	/**
	 * The initial 0 is always overwritten by the native count.
	 */
	@Override
	int IGetSlideAnimationList_Count()
	{
		CMLog.d("[Engine]", "[In]IGetSlideAnimationList_Count()");

		int nResult = 0;
		nResult = Native.IGetSlideAnimationList_Count();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The result object is fetched outside mEvLock and only the native call is held under it.
	 */
	@Override
	EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSlideAnimationInfo() - nIndex");

		EV.SLIDE_ANIMATION_INFO oResult = Ev.getSlideAnimationInfo();

		synchronized(mEvLock)
		{
			Native.IGetSlideAnimationInfo(a_nIndex, oResult);
		}

		CMLog.i("[Engine]", "[Out] Result:" +oResult);

		return oResult;
	}

	/**
	 * Index and target index are forwarded in that order.
	 */
	@Override
	void ISetSlideAnimationMove(int a_nIndex,int a_nMoveIndex)
	{
		CMLog.d("[Engine]", "[In]ISetAnimationMove() - nIndex:"+a_nIndex+"|nMoveIndex:"+a_nMoveIndex);

		Native.ISetSlideAnimationMove(a_nIndex, a_nMoveIndex);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The index is forwarded without any range check here.
	 */
	@Override
	void ISetSlideAnimationDelete(int a_nDeleteIndex)
	{
		CMLog.d("[Engine]", "[In]ISetAnimationDelete() - nIndex:"+a_nDeleteIndex);

		Native.ISetSlideAnimationDelete(a_nDeleteIndex);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getSlideShowSetting(), hands it to Native and returns the same
	 * reference.
	 */
	@Override
	EV.SLIDE_SHOW_SETTING IGetSlideShowSetting()
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowSetting()");

		EV.SLIDE_SHOW_SETTING oSetting = Ev.getSlideShowSetting();
		Native.IGetSlideShowSetting(oSetting);

		CMLog.i("[Engine]", "[Out] Result:" +oSetting);

		return oSetting;
	}

	/**
	 * The settings object is passed as given.
	 */
	@Override
	void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting)
	{
		CMLog.d("[Engine]", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : ["+a_pSlideShowSetting+"]");

		Native.ISetSlideShowSetting(a_pSlideShowSetting);

		CMLog.i("[Engine]", "[Out]");
	}
	/**
	 * The caller's Rect is handed to Native; nothing is returned.
	 */
	@Override
	void IGetVideoRect(Rect rcVideo)
	{
		CMLog.d("[Engine]", "[In]IGetVideoRect() - rcVideo"+rcVideo);
		Native.IGetVideoRect(rcVideo);
		CMLog.i("[Engine]", "[Out]");
	}


	/**
	 * The position is forwarded; the native int is returned unchanged.
	 */
	@Override
	int IIsSlideVideo(int nX, int nY)
	{
		CMLog.d("[Engine]", "[In]IIsSlideVideo() - nX : ["+nX+"], nY : ["+nY+"]");
		int nResult = Native.IIsSlideVideo(nX, nY);
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * The flag is forwarded; the native string is returned as is, possibly null.
	 */
	@Override
	String IGetVideoPath(boolean bMemoryPlay)
	{
		CMLog.d("[Engine]", "[In]IGetVideoPath() - bMemoryPlay : ["+bMemoryPlay+"]");
		String sResult = Native.IGetVideoPath(bMemoryPlay);
		CMLog.i("[Engine]", "[Out] Result:" +sResult);
		return sResult;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int IGetNumberOfVideosInCurrentPage()
	{
		CMLog.d("[Engine]", "[In]IGetNumberOfVideosInCurrentPage()");
		int nResult = Native.IGetNumberOfVideosInCurrentPage();
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * Size and video index are forwarded; no image is returned here.
	 */
	@Override
	void IGetVideoThumbnailInCurrentPage(int a_nWidth, int a_nHeight, int a_nVideoIndex)
	{
		CMLog.d("[Engine]", "[In]IGetVideoThumbnailInCurrentPage()");
		Native.IGetVideoThumbnailInCurrentPage(a_nWidth, a_nHeight, a_nVideoIndex);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The video index is forwarded; nothing is returned here.
	 */
	@Override
	void IGetVideoFilePathAndFrame(int a_nVideoIndex)
	{
		CMLog.d("[Engine]", "[In]IGetVideoFilePathAndFrame()");
		Native.IGetVideoFilePathAndFrame(a_nVideoIndex);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native string unchanged.
	 */
	@Override
	String IGetSeparateMarkString_Editor()
	{
		CMLog.d("[Engine]", "IGetSeparateMarkString_Editor");
		
		String sSeperateString = Native.IGetSeparateMarkString_Editor();
		
		CMLog.i("[Engine]", "[Out] Result:" +sSeperateString);
		
		return sSeperateString;
	}
	//////////////////////////////////////////////////////////
	/* HTMLxFrame											*/
	//////////////////////////////////////////////////////////
	@Override
	String IGetMarkString()
	{
		// Returns the native string unchanged, logging it first.
		CMLog.d("[Engine]", "[In]IGetMarkString()");
		
		String T = Native.IGetMarkString();
		
		CMLog.i("[Engine]", "[Out] Result:" +T);
		
		return T;
	}
	
	/**
	 * The touch position is forwarded; the native string is returned as is.
	 */
	@Override
	String IGetTouchString(int a_nSx, int a_nSy)
	{
		CMLog.d("[Engine]", "[In]IGetTouchString() - nSx:"+a_nSx+"|nSy:"+a_nSy);

		String s = Native.IGetTouchString(a_nSx, a_nSy);

		CMLog.i("[Engine]", "[Out] Result:"+s);

		return s;
	}

	/**
	 * The mode is forwarded; the string itself is not returned by this method.
	 */
	@Override
	void IGetTextToSpeachString(int a_nMode)
	{
		CMLog.d("[Engine]", "[In]IGetTextToSpeachString() - nMode:"+a_nMode);
		
		Native.IGetTextToSpeachString(a_nMode);	
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * The page is forwarded; the native int is returned unchanged.
	 */
	@Override
	int IIsPenDataForSlideShow(int a_nPage)
	{
		CMLog.d("[Engine]", "[In]IIsPenDataForSlideShow() - nPage : ["+a_nPage+"]");

		int nResult = Native.IIsPenDataForSlideShow(a_nPage);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Takes no arguments; it forwards the delete request with logging only.
	 */
	@Override
	void IDeletePenDataForSlideShow()
	{
		CMLog.d("[Engine]", "[In]IDeletePenDataForSlideShow()");

		Native.IDeletePenDataForSlideShow();	

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getDualViewPos(), passes it with the position and returns the same
	 * reference.
	 */
	@Override
	EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos)
	{
		CMLog.d("[Engine]", "[In]IGetDualViewPosForSlideShow() - a_nXPos:"+a_nXPos+"|a_nYPos:"+a_nYPos);

		EV.DUALVIEW_POS dualViewPos = Ev.getDualViewPos();
		Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, dualViewPos);

		CMLog.i("[Engine]", "[Out] Result:"+dualViewPos);

		return dualViewPos;
	}

	/**
	 * Size is forwarded; no image is returned here.
	 */
	@Override
	void IGetMasterSlideImage(int nWidth, int nHeight)
	{
		CMLog.d("[Engine]", "[In]IGetMasterSlideImage() - nWidth"+nWidth+ "|nHeight:" + nHeight);

		Native.IGetMasterSlideImage(nWidth, nHeight);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Alignment and sub-alignment are forwarded in that order.
	 */
	@Override
	void ISetMultiObjectAlign(int a_Align, int a_SubAlign)
	{
		CMLog.d("[Engine]", "[In]ISetMultiObjectAlign() - a_Align : ["+a_Align+"], aSubAlign : ["+a_SubAlign+"]");

		Native.ISetMultiObjectAlign(a_Align, a_SubAlign);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Reads the page color into the fill object from Ev.getShapeFillInfo(), passing the
	 * picture-correction object from Ev alongside, and returns only the solid color.
	 */
	@Override
	int IGetSlideBackgroundColor()
	{
		CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor()");

		EV.SHAPE_FILL oFillInfo = Ev.getShapeFillInfo();
		Native.IGetPageColor(oFillInfo,
				Ev.getShapePictureCorrectionInfo());

		// Only nSolidColor is used from the filled object; the cast narrows that color to int
		// before it is logged and returned.
		int nResult = (int)oFillInfo.nSolidColor.nColor;

		CMLog.i("[Engine]", "[Out] Result:"+nResult);

		return nResult;
	}

	/**
	 * pFill.nSolidColor must be non-null because it is read for logging; the picture-correction
	 * object comes from Ev, not from the caller.
	 */
	@Override
	void ISetSlideBackgroundColor(EV.SHAPE_FILL pFill, boolean bApplyToAll)
	{
		CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor() - color : ["+pFill.nSolidColor.nColor+"], bApplyToAll : ["+bApplyToAll+"]");
		Native.ISetPageColor(pFill, Ev.getShapePictureCorrectionInfo(), bApplyToAll);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Only the native call is held under mEvLock, the same static lock used for thumbnails and
	 * properties.
	 */
	@Override
	int IIsLastSlideShow(boolean a_bInPageForBuild)
	{
		CMLog.d("[Engine]", "[In]IIsLastSlideShow() - bInPage : ["+a_bInPageForBuild+"]");

		int nResult;
		synchronized(mEvLock)
		{
			nResult = Native.IIsLastSlideShow(a_bInPageForBuild);
		}

		CMLog.i("[Engine]", "[Out] Result:"+nResult);

		return nResult;
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IIsContinuePageView_Editor()
	{
		CMLog.d("[Engine]", "[In]IIsContinuePageView_Editor()");

		int nResult = Native.IIsContinuePageView_Editor();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The GL flag is forwarded unchanged.
	 */
	@Override
	void ISetPPTSlideGLSync(boolean a_bIsGl)
	{
		CMLog.d("[Engine]", "[In]ISetPPTSlideGLSync() - a_bInt : ["+a_bIsGl+"]");
		Native.ISetPPTSlideGLSync(a_bIsGl);
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The initial 0 is always overwritten by the native count.
	 */
	@Override
	int IGetPPTMasterCount()
	{
		CMLog.d("[Engine]", "[In]IGetPPTMasterCount()");
		int nResult = 0;
		nResult = Native.IGetPPTMasterCount();
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * The master index is forwarded; the native count is returned.
	 */
	@Override
	int IGetPPTLayoutCount(int a_nMasterIndex)
	{
		CMLog.d("[Engine]", "[In]IGetPPTLayoutCount() - nMasterIndex : ["+a_nMasterIndex+"]");
		int nResult = 0;
		nResult = Native.IGetPPTLayoutCount(a_nMasterIndex);
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * Index and size are forwarded; the native int is returned unchanged.
	 */
	@Override
	int IGetPPTMasterPageInfo(int a_nMasterIndex,int width, int height)
	{
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageInfo() - nMasterIndex : ["+a_nMasterIndex+"], nWidth : ["+width+"], nHeight : ["+height+"]");
		int nResult = 0;
		nResult = Native.IGetPPTMasterPageInfo(a_nMasterIndex,width,height);
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * Four values are forwarded in order; the native int is returned.
	 */
	@Override
	int IGetPPTLayoutPageInfo(int a_nMasterIndex,int a_nLayoutPageNum,int width, int height)
	{
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageInfo() - nMasterIndex : ["+a_nMasterIndex+"], nLayoutPageNum : ["+a_nLayoutPageNum+"], nWidth : ["+width+"], nHeight : ["+height+"]");
		int nResult = 0;
		nResult = Native.IGetPPTLayoutPageInfo(a_nMasterIndex, a_nLayoutPageNum, width, height);
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * The initial null is always overwritten by the native string.
	 */
	@Override
	String IGetPPTMasterLayoutName(int a_nMasterIndex, int a_nLayoutPageNum)
	{
		CMLog.d("[Engine]", "[In]IGetPPTMasterLayoutName() - nMasterIndex : ["+a_nMasterIndex+"], nLayoutPageNum : ["+a_nLayoutPageNum+"]");
		String sResult = null;
		sResult = Native.IGetPPTMasterLayoutName(a_nMasterIndex, a_nLayoutPageNum);
		CMLog.i("[Engine]", "[Out] Result:" +sResult);
		return sResult;
	}

	/**
	 * Calls Ev.getPaperInfo() twice: once for the object passed to Native and once for the value
	 * returned.
	 */
	@Override
	EV.PAPER_INFO IGetPPTPaperInfo()
	{
		CMLog.d("[Engine]", "[In]IGetPPTPaperInfo()");
		Native.IGetPPTPaperInfo(Ev.getPaperInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getPaperInfo();
	}

	/**
	 * Position and cancel flag are forwarded; the native int is returned.
	 */
	@Override
	int IGetSlideVideoInfo(int a_nX, int a_nY, boolean a_bCancel)
	{
		CMLog.d("[Engine]", "[In]IGetSlideVideoInfo(), nX : ["+a_nX+"], nY : ["+a_nY+"], bCancel : ["+a_bCancel+"]");
		int nResult = 0;
		nResult = Native.IGetSlideVideoInfo(a_nX, a_nY, a_bCancel);
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		return nResult;
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void IRemovePgnumField()
	{
		CMLog.d("[Engine]", "[In]IRemovePgnumField() ");
		Native.IRemovePgnumField();
		CMLog.i("[Engine]", "[Out]");
	}
	
	//////////////////////////////////////////////////////////
	/* SheetxFrame											*/
	//////////////////////////////////////////////////////////
	@Override
	void ISetSheetScreenFirstSelection()
	{
		// Forwards the request with logging only; there is no return value.
		CMLog.d("[Engine]", "[In]ISetSheetScreenFirstSelection()");

		Native.ISetSheetScreenFirstSelection();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Both flags are forwarded in order.
	 */
	@Override
	void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon)
	{
		CMLog.d("[Engine]", "[In]ISheetDrawFormulaRange() - a_bSelectRect:"+a_bSelectRect+"|a_bSelectIcon:"+a_bSelectIcon);

		Native.ISheetDrawFormulaRange(a_bSelectRect, a_bSelectIcon);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Arrays.toString keeps the log safe for a null array, which is still forwarded.
	 */
	@Override
	void ISheetSetFormulaRangeColor(int[] a_nFormulaRangeColors)
	{
		CMLog.d("[Engine]", "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:"+ Arrays.toString(a_nFormulaRangeColors));

		Native.ISheetSetFormulaRangeColor(a_nFormulaRangeColors);
		
		CMLog.i("[Engine]", "[Out]");		
	}

	/**
	 * The function code is forwarded unchanged.
	 */
	@Override
	void ISheetSetAutoFormula(int a_nFunction)
	{
		CMLog.d("[Engine]", "[In]ISheetSetAutoFormula() - nFunction:"+a_nFunction);

		Native.ISheetSetAutoFormula(a_nFunction);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsWholeCols()
	{
		CMLog.d("[Engine]", "[In]ISheetIsWholeCols()");
		
		boolean bResult = Native.ISheetIsWholeCols();
		
		CMLog.i("[Engine]", "[Out] Result:"+bResult);
		
		return bResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsWholeRows()
	{
		CMLog.d("[Engine]", "[In]ISheetIsWholeRows()");
		
		boolean bResult =Native.ISheetIsWholeRows();
		
		CMLog.i("[Engine]", "[Out] Result:"+bResult);
		
		return bResult;
	}

	/**
	 * The color object is passed as given and not logged.
	 */
	@Override
	void ISheetSetColor(EV.SHEET_COLOR a_pInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetSetColor()");
		
		Native.ISheetSetColor(a_pInfo);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The undo flag is converted to an int for Native: true becomes 1 and false becomes 0.
	 */
	@Override
	void ISheetSetAlignment(int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetSetAlignment() - a_nHAlignment : ["+a_nHAlignment+"], a_nVAlignment : ["+a_nVAlignment+"], a_nIndentSize : ["+a_nIndentSize+"], a_bUndo : ["+a_bUndo+"]");
		
		Native.ISheetSetAlignment(a_nHAlignment, a_nVAlignment, a_nIndentSize, a_bUndo?1:0);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * a_pInfo must be non-null because eleven of its fields are read for logging.
	 */
	@Override
	void ISheetFormat(EV.SHEET_FORMAT a_pInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetFormat() - szFormatCode:"+a_pInfo.szFormatCode+"|nDecimalPlaces:"+a_pInfo.nDecimalPlaces+"|bSeparate:"+a_pInfo.bSeparate+
					"|nCurrency:"+a_pInfo.nCurrency+"nNegative:"+a_pInfo.nNegative+"|nAccounting:"+a_pInfo.nAccounting+
					"|nDate:"+a_pInfo.nDate+"|nTime:"+a_pInfo.nTime+"|nFraction:"+a_pInfo.nFraction+
					"|nLanguage:"+a_pInfo.nLanguage+"|bUndo:"+a_pInfo.bUndo);
		
		Native.ISheetFormat(a_pInfo);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The function index is forwarded unchanged.
	 */
	@Override
	void ISheetFunction(int a_nFunctionIndex)
	{
		CMLog.d("[Engine]", "[In]ISheetFunction() - a_nFunctionIndex:"+a_nFunctionIndex);

		Native.ISheetFunction(a_nFunctionIndex);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The active-sheet flag is forwarded unchanged.
	 */
	@Override
	void ISheetCalculateNow(boolean a_bActiveSheet)
	{
		CMLog.d("[Engine]", "[In]ISheetRecalculate() - a_bActiveSheet : ["+a_bActiveSheet+"]");

		Native.ISheetCalculateNow(a_bActiveSheet);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The edit object is passed as given and not logged.
	 */
	@Override
	void ISheetEdit(EV.SHEET_EDIT a_pInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetEdit()");

		Native.ISheetEdit(a_pInfo);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The column value is forwarded but not logged.
	 */
	@Override
	void ISheetFixFrame(int a_nCol)
	{
		CMLog.d("[Engine]", "[In]ISheetFixFrame");

		Native.ISheetFixFrame(a_nCol);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The protection option object is passed as given.
	 */
	@Override
	void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_nOption)
	{
		CMLog.d("[Engine]", "[In]ISetSheetProtection()");

		Native.ISetSheetProtection(a_nOption);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getSheetProtectOption(), hands it to Native and returns the same
	 * reference.
	 */
	@Override
	EV.SHEET_PROTECT_OPTION IGetSheetProtection()
	{
		CMLog.d("[Engine]", "[In]IGetSheetProtection()");

		EV.SHEET_PROTECT_OPTION oOption = Ev.getSheetProtectOption();
		
		Native.IGetSheetProtection(oOption);

		CMLog.i("[Engine]", "[Out] Result:" +oOption);

		return oOption;
	}

	/**
	 * The three ints are forwarded in the order received.
	 */
	@Override
	void ISheetShowHideRowCol(int a_nShowRowCol, int a_nValue, int a_bAutoFit)
	{
		CMLog.d("[Engine]", "[In]ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:"+ a_nShowRowCol + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);

		Native.ISheetShowHideRowCol(a_nShowRowCol, a_nValue, a_bAutoFit);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Event, value and auto-fit are forwarded in that order.
	 */
	@Override
	void ISheetSetRowColSize(int a_nGuiEvent, int a_nValue, int a_nAutoFit)
	{
		CMLog.d("[Engine]", "[In]ISheetSetRowColSize() - EV_GUI_EVENT:" + a_nGuiEvent + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_nAutoFit);

		Native.ISheetSetRowColSize(a_nGuiEvent, a_nValue, a_nAutoFit);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The sorting info object is passed as given.
	 */
	@Override
	void ISheetSortExtend(EV.SORTING_INFO a_pSortingInfo)
	{
		CMLog.d("[Engine]", "[In]a_pSortingInfo()");

		Native.ISheetSortExtend(a_pSortingInfo);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The caller's object is handed to Native; the native boolean is returned.
	 */
	@Override
	boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO myKeyInfo)
	{
		CMLog.d("[Engine]", "[In]ISheetGetSortKeyInfoExtend() - SORTING_INFO");

		boolean bResult = Native.ISheetGetSortKeyInfoExtend(myKeyInfo);

		CMLog.i("[Engine]", "[Out] Result:" +bResult);
		
		return bResult;
	}

	/**
	 * a_pSheetFormatInfo2 must be non-null because its wFormat is read for logging.
	 */
	@Override
	void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, EV.SHEET_FORMAT_INFO a_pSheetFormatInfo, EV.SHEET_REPLACE_FORMAT_INFO a_pSheetFormatInfo2, int a_nFlag)
	{
		CMLog.d("[Engine]", "[In]ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText  + "a_pSheetFormatInfo2.wFormat:" + a_pSheetFormatInfo2.wFormat + "|a_nFlag:" + a_nFlag);
		
		Native.ISheetFindReplace(a_pszFindText, a_pszReplaceText, a_pSheetFormatInfo, a_pSheetFormatInfo2, a_nFlag);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ISheetFocus()
	{
		CMLog.d("[Engine]", "[In]ISheetFocus()");

		Native.ISheetFocus();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The same value is passed to Native for both of its arguments.
	 */
	@Override
	void ISheetInputField(int a_bCancel)
	{
		CMLog.d("[Engine]", "[In]ISheetInputField() - a_bCancel:" + a_bCancel);

		Native.ISheetInputField(a_bCancel, a_bCancel);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsExistFilterState()
	{
		CMLog.d("[Engine]", "[In]ISheetIsExistFilterState()");
		
		boolean bResult =Native.ISheetIsExistFilterState();
		
		CMLog.i("[Engine]", "[Out] Result:" +bResult);
		
		return bResult;
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ISheetFilter()
	{
		CMLog.d("[Engine]", "[In]ISheetFilter()");
		
		Native.ISheetFilter();
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetFilterStateIsChangedByCommand()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterStateIsChangedByCommand()");
		
		boolean bResult =Native.ISheetFilterStateIsChangedByCommand();
		
		CMLog.i("[Engine]", "[Out] Result:" +bResult);
		
		return bResult;
	}
	
	/**
	 * The string array is forwarded but not logged.
	 */
	@Override
	void ISetAutofilterButtonConfigurationEx(String[] szStringQueue)
	{
		CMLog.d("[Engine]", "[In]ISetAutofilterButtonConfigurationEx()");
		
		Native.ISetAutofilterButtonConfigurationEx(szStringQueue);
		
		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetFilterIsRunning()
	{
		CMLog.d("[Engine]", "[In]ISheetFilterIsRunning()");
		
		boolean bResult =Native.ISheetFilterIsRunning();
		
		CMLog.i("[Engine]", "[Out] Result:" +bResult);
		
		return bResult;
	}
	
	/**
	 * String concatenation prints the command array's type and hash, not its entries; all five
	 * values are forwarded in order.
	 */
	@Override
	void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount)
	{
		CMLog.d("[Engine]", "[In]ISheetFilterCommand() - a_nHandleId : ["+a_nHandleId+"], a_nIndexOfIndexCell : ["+a_nIndexOfIndexCell+"],"
				+ " a_nFixedItem : ["+a_nFixedItem+"], a_szCommandStrings : ["+a_szCommandStrings+"], a_nCommandCount : ["+a_nCommandCount+"]");
		
		Native.ISheetFilterCommand(a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Text and length are forwarded together; no check ties nLength to the string's length here.
	 */
	@Override
	void ISheetSetTextboxText(String strText, int nLength)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxText() - strText:" + strText + "|nLength:" + nLength);

		Native.ISheetSetTextboxText(strText, nLength);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native string as is, possibly null.
	 */
	@Override
	String ISheetGetTextBoxText()
	{
		CMLog.d("[Engine]", "[In]ISheetGetTextBoxText()");

		String sResult = Native.ISheetGetTextBoxText();

		CMLog.i("[Engine]", "[Out] Result:" +sResult);

		return sResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsTextBox()
	{
		CMLog.d("[Engine]", "[In]ISheetIsTextBox()");

		boolean bResult =Native.ISheetIsTextBox();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * The rect array is logged by reference, not by contents; the native int is returned.
	 */
	@Override
	int IGetSheetTextboxRectInfo(int[] a_rect)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTextboxRectInfo() - a_rect : ["+a_rect+"]");

		int nResult = Native.IGetSheetTextboxRectInfo(a_rect);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The edit flag is an int and is forwarded unchanged.
	 */
	@Override
	void ISheetSetTextboxEditMode(int bTextEdit)
	{
		CMLog.d("[Engine]", "[In]ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);

		Native.ISheetSetTextboxEditMode(bTextEdit);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The short remove type is forwarded unchanged.
	 */
	@Override
	void ISheetRemoveHyperlink(short a_nRemoveType)
	{
		CMLog.d("[Engine]", "[In]ISheetRemoveHyperlink() - a_nRemoveType : ["+a_nRemoveType+"]");

		Native.ISheetRemoveHyperlink(a_nRemoveType);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Cell text and list flag are forwarded in that order.
	 */
	@Override
	void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList)
	{
		CMLog.d("[Engine]", "[In]ISheetGoToCell() - a_pszGoToCellText : ["+a_pszGoToCellText+"]"+"a_bUseList:"+a_bUseList);

		Native.ISheetGoToCell(a_pszGoToCellText, a_bUseList);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsSameObjSelected()
	{
		CMLog.d("[Engine]", "[In]ISheetIsSameObjSelected()");

		boolean nResult = Native.ISheetIsSameObjSelected();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsClipboardData()
	{
		CMLog.d("[Engine]", "[In]ISheetIsClipboardData()");

		boolean bResult = Native.ISheetIsClipboardData();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean ISheetIsObjClicked()
	{
		CMLog.d("[Engine]", "[In]ISheetIsObjClicked()");

		boolean bResult = Native.ISheetIsObjClicked();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Takes an object from Ev.getCellProperty(), hands it to Native and returns the same
	 * reference.
	 */
	@Override
	EV.CELL_PROPERTY IGetCellProperty_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetCellProperty_Editor()");

		EV.CELL_PROPERTY oProperty = Ev.getCellProperty();
		
		Native.IGetCellProperty(oProperty);

		CMLog.i("[Engine]", "[Out] Result:" +oProperty);

		return oProperty;
	}

	/**
	 * Format info and undo flag are forwarded in that order.
	 */
	@Override
	void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo, boolean a_bUndo)
	{
		CMLog.d("[Engine]", "[In]ISheetBorder() - a_pInfo:" + a_pInfo);

		Native.ISheetBorder(a_pInfo, a_bUndo);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native sheet count unchanged.
	 */
	@Override
	int IGetSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCount()");
		
		int nResult = Native.IGetSheetCount();
		
		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		
		return nResult;
	}

	/**
	 * Returns the native index unchanged.
	 */
	@Override
	int IGetCurrentSheetIndex()
	{
		CMLog.d("[Engine]", "[In]IGetCurrentSheetIndex()");

		int nResult = Native.IGetCurrentSheetIndex();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The array is logged by reference, not by contents, and returned as received.
	 */
	@Override
	String[] IGetSheetNameList(boolean a_bShow, boolean a_bNeedsSingleQuotationMarks)
	{
		CMLog.d("[Engine]", "IGetSheetNameList() - a_bShow : ["+a_bShow+"], a_bNeedsSingleQuotationMarks : ["+a_bNeedsSingleQuotationMarks+"]");

		String res[] = Native.IGetSheetNameList(a_bShow, a_bNeedsSingleQuotationMarks);

		CMLog.i("[Engine]", "[Out] Result:" +res);

		return res;
	}

	/**
	 * Takes no arguments and returns nothing; the result of the native call is not passed back
	 * here.
	 */
	@Override
	void ICanExtendSortRange()
	{
		CMLog.d("[Engine]", "[In]ICanExtendSortRange()");
		
		Native.ICanExtendSortRange();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Range object and extend flag are forwarded; the native int is returned.
	 */
	@Override
	int IGetSortRange(EV.RANGE a_pRange, int a_bExtendRange)
	{
		CMLog.d("[Engine]", "[In]IGetSortRange() - a_ppRange : ["+a_pRange+"], a_bExtendRange : ["+a_bExtendRange+"]");

		int nResult = Native.IGetSortRange(a_pRange, a_bExtendRange);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);
		
		return nResult;
	}

	/**
	 * The range object is passed as given.
	 */
	@Override
	void ISetSortRange(EV.RANGE a_pRange)
	{
		CMLog.d("[Engine]", "[In]ISetSortRange() - a_pRange : ["+a_pRange+"]");

		Native.ISetSortRange(a_pRange);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Locale and calendar type are forwarded; the array is logged by reference and returned.
	 */
	@Override
	String[] IGetSheetDateFormatCodeList(int a_nLocale, int a_nCalendarType)
	{
		CMLog.d("[Engine]", "[In]IGetSheetDateFormatCodeList() - a_nLocale : ["+a_nLocale+"], a_nCalendarType ["+a_nCalendarType+"]");

		String[] result = Native.IGetSheetDateFormatCodeList(a_nLocale, a_nCalendarType);

		CMLog.i("[Engine]", "[Out] Result:" +result);

		return result;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int IGetSheetTimeFormatCodeCount(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeCount() - a_nLocale : ["+a_nLocale+"]");

		int result = Native.IGetSheetTimeFormatCodeCount(a_nLocale);

		CMLog.i("[Engine]", "[Out] Result:" +result);

		return result;
	}

	/**
	 * The array is logged by reference and returned as received.
	 */
	@Override
	String[] IGetSheetTimeFormatCodeList(int a_nLocale)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTimeFormatCodeList() - a_nLocale : ["+a_nLocale+"]");

		String[] result = Native.IGetSheetTimeFormatCodeList(a_nLocale);

		CMLog.i("[Engine]", "[Out] Result:" +result);

		return result;
	}

	/**
	 * Calls Ev.getSheetCellInfo() twice: once for the object passed to Native and once for the
	 * value returned.
	 */
	@Override
	EV.SHEET_CELL_INFO IGetCellInfo()
	{
		CMLog.d("[Engine]", "[In]IGetCellInfo()");

		Native.IGetCellInfo( Ev.getSheetCellInfo());

		EV.SHEET_CELL_INFO result =Ev.getSheetCellInfo();

		CMLog.i("[Engine]", "[Out] Result:" +result);

		return result;
	}

	/**
	 * Takes an object from Ev.getSheetFormatInfo(), passes it with the active-cell flag and
	 * returns the same reference.
	 */
	@Override
	EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean a_bIsActiveCell)
	{
		CMLog.d("[Engine]", "[In]IGetFormatInfo() - a_bIsActiveCell : ["+a_bIsActiveCell+"]");

		EV.SHEET_FORMAT_INFO oResult = Ev.getSheetFormatInfo();

		Native.IGetFormatInfo( oResult, a_bIsActiveCell);

		CMLog.i("[Engine]", "[Out] Result:" +oResult);

		return oResult;
	}

	/**
	 * The caller's object and index are forwarded; nothing is returned.
	 */
	@Override
	void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetInfo() - a_pSheetInfo : ["+a_pSheetInfo+"], a_nIndex : ["+a_nIndex+"]");

		Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The hyperlink object is passed as given.
	 */
	@Override
	void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info)
	{
		CMLog.d("[Engine]", "[In]ISetSheetHyperLinkInfo() - a_Info : ["+a_Info+"]");

		Native.ISetSheetHyperLinkInfo(a_Info);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Unlike IGetHyperLinkInfo, no clear() runs before the native call on the object from
	 * Ev.getHyperLinkEditor().
	 */
	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfo()");

		EV.HYPER_LINK_EDITOR oHyperLink = Ev.getHyperLinkEditor();
		Native.IGetSheetHyperLinkInfo(oHyperLink);

		CMLog.i("[Engine]", "[Out]");

		return oHyperLink;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IHasCurSheetComments()
	{
		CMLog.d("[Engine]", "[In]IHasCurSheetComments()");

		boolean bResult = Native.IHasCurSheetComments();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native string unchanged.
	 */
	@Override
	String IGetCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetCommentText()");

		String sResult = Native.IGetCommentText();

		CMLog.i("[Engine]", "[Out] Result:" +sResult);

		return sResult;
	}

	/**
	 * The comment text is forwarded unchanged.
	 */
	@Override
	void ISheetInsertCommentText(String comment)
	{
		CMLog.d("[Engine]", "[In]ISheetInsertCommentText() - comment:" + comment);

		Native.ISheetInsertCommentText(comment);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ISheetDeleteCommentText()
	{
		CMLog.d("[Engine]", "[In]ISheetDeleteCommentText()");

		Native.ISheetDeleteCommentText();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns nothing; the comment text is not passed back to the caller here.
	 */
	@Override
	void IGetPrevCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetPrevCommentText()");

		Native.IGetPrevCommentText();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns nothing, like IGetPrevCommentText.
	 */
	@Override
	void IGetNextCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetNextCommentText()");

		Native.IGetNextCommentText();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns nothing, like IGetPrevCommentText.
	 */
	@Override
	void IGetFirstCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetFirstCommentText()");

		Native.IGetFirstCommentText();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns nothing, like IGetPrevCommentText.
	 */
	@Override
	void IGetLastCommentText()
	{
		CMLog.d("[Engine]", "[In]IGetLastCommentText()");

		Native.IGetLastCommentText();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ICharInput()
	{
		CMLog.d("[Engine]", "[In]ICharInput()");

		Native.ICharInput();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native cell type unchanged.
	 */
	@Override
	int IGetCellType()
	{
		CMLog.d("[Engine]", "[In]IGetCellType()");

		int nResult = Native.IGetCellType();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Returns the native status unchanged.
	 */
	@Override
	int IGetBWPCellStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPCellStatusInfo()");

		int nResult = Native.IGetBWPCellStatusInfo();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * Returns the native count unchanged.
	 */
	@Override
	int IGetApplyCellCount()
	{
		CMLog.d("[Engine]", "[In]IGetApplyCellCount()");

		int nResult = Native.IGetApplyCellCount();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The multi-select flag is an int and is forwarded unchanged.
	 */
	@Override
	void ISetMultiSelect( int bMulti)
	{
		CMLog.d("[Engine]", "[In]ISetMultiSelect() - bMulti:"+bMulti);

		Native.ISetMultiSelect(bMulti);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native int unchanged.
	 */
	@Override
	int IIsEnableScreenCapture()
	{
		CMLog.d("[Engine]", "[In]IIsEnableScreenCapture()");

		int nResult = Native.IIsEnableScreenCapture();

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The object is passed as given.
	 */
	@Override
	void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF)
	{
		CMLog.d("[Engine]", "[In]ISetSheetEditCF() - a_sheetEditCF : ["+a_sheetEditCF+"]");

		Native.ISetSheetEditCF(a_sheetEditCF);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Builds the conditional-format list on the Java side before Native fills it: the object is
	 * cleared, sized from a flag query and given one entry per slot.
	 */
	@Override
	EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF()
	{
		CMLog.d("[Engine]", "[In]IGetSheetEditCF()");

		EV.SHEET_EDIT_CFS_INFO nResult = Ev.getSheetEditCFSInfo();

		// Clearing first means fields not set below do not carry over from an earlier use.
		nResult.clear();

		// The flag query's result becomes the list length; for example, a result of 3 creates
		// three entries, 0 gives an empty array, and a negative value makes the array allocation
		// throw NegativeArraySizeException.
		int nSize = IBrGetFlag(259);
		nResult.bDisplayRuleInfoByWholeSheet = false;
		nResult.nCfListSize = nSize;
		// A new array is allocated on every call, replacing any list left from before.
		nResult.pCFList = new EV.SHEET_EDIT_C_F[nSize];
		// Each slot gets its own call to Ev.getSheetEditCF(), so the array holds whatever that
		// getter returns per call.
		for(int i=0 ; i< nSize; i++)
		{
			nResult.pCFList[i] = Ev.getSheetEditCF();
		}

		Native.IGetSheetEditCF(nResult);

		CMLog.i("[Engine]", "[Out]");

		return nResult;
	}

	/**
	 * The object passed to Native comes from EV().getSheetScrollInfo(), while the value returned
	 * comes from Ev.getSheetScrollInfo().
	 */
	@Override
	EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetSheetScrollInfo_Editor()");

		Native.IGetSheetScrollInfo_Editor(EV().getSheetScrollInfo());

		CMLog.i("[Engine]", "[Out]");

		return Ev.getSheetScrollInfo();
	}

	/**
	 * The input string is forwarded unchanged.
	 */
	@Override
	void ISheetDataValidationDropDownInput(String inputData)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationDropDownInput() - inputData : ["+inputData+"]");

		Native.ISheetDataValidationDropDownInput(inputData);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The short event type is forwarded unchanged.
	 */
	@Override
	void ISheetDataValidationAnswerError(short a_nErrorStyleEventType)
	{
		CMLog.d("[Engine]", "[In]ISheetDataValidationAnswerError() - a_nErrorStlyeEventType : ["+a_nErrorStyleEventType+"]");

		Native.ISheetDataValidationAnswerError(a_nErrorStyleEventType);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The position is forwarded; the native string is returned as is.
	 */
	@Override
	String IGetCommentTextAtPos(int a_nX, int a_nY)
	{
		CMLog.d("[Engine]", "[In]IGetCommentTextAtPos() - a_nX : ["+a_nX+"] , a_nY : ["+a_nY+"]");

		String s = Native.IGetCommentTextAtPos(a_nX, a_nY);

		CMLog.i("[Engine]", "[Out] Result:"+s);

		return s;
	}

	/**
	 * The native boolean is only logged; the hyperlink object is returned either way.
	 */
	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int a_nX, int a_nY)
	{
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfoAtPos() - a_nX : ["+a_nX+"] , a_nY : ["+a_nY+"]");

		EV.HYPER_LINK_EDITOR oHyperLink = Ev.getHyperLinkEditor();

		boolean nResult = Native.IGetSheetHyperLinkInfoAtPos(a_nX, a_nY, oHyperLink);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return oHyperLink;
	}

	/**
	 * Width and height fits are forwarded; the native int is returned but not logged.
	 */
	@Override
	int ISheetSetFitPageScale(int a_nFitWidth, int a_nFitHeight)
	{
		CMLog.d("[Engine]", "[In]ISheetSetFitPageScale() - a_nFitWidth:["+a_nFitWidth+"], a_nFitHeight:["+a_nFitHeight+"]");

		int nResult = Native.ISheetSetFitPageScale(a_nFitWidth, a_nFitHeight);

		CMLog.i("[Engine]", "[Out]");

		return nResult;
	}

	/**
	 * The long item is forwarded; the native count is returned.
	 */
	@Override
	int IGetPDFBookmarkCount(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkCount() - a_item : ["+a_item+"]");

		int nResult = Native.IGetPDFBookmarkCount(a_item);

		CMLog.i("[Engine]", "[Out] Result:" +nResult);

		return nResult;
	}

	/**
	 * The caller supplies the output array; nothing here checks its size.
	 */
	@Override
	void IGetPDFBookmarkList(long item, int nIndex, EV.PDF_BOOKMARK_LIST_ITEM [] listOut)
	{
		CMLog.d("[Engine]", "[In]IGetPDFBookmarkList() - a_item:"+item+"nIndex:"+nIndex);

		Native.IGetPDFBookmarkList(item, nIndex, listOut);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns nothing; the native count is not passed back here.
	 */
	@Override
	void IGetPDFAnnotationCount()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationCount()");

		 Native.IGetPDFAnnotationCount();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The caller's item object and index are forwarded.
	 */
	@Override
	void IGetPDFAnnotationListItem(int a_nIndex, EV.PDF_ANNOT_ITEM annotItem)
	{
		CMLog.d("[Engine]", "[In]IGetPDFAnnotationListItem() - nIndex:"+a_nIndex);

		Native.IGetPDFAnnotationListItem(a_nIndex, annotItem);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The long item is forwarded unchanged.
	 */
	@Override
	void IGotoPDFBookmark(long item)
	{
		CMLog.d("[Engine]", "[In]IGotoPDFBookmark() - a_item:"+item);

		Native.IGotoPDFBookmark(item);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void ICreatePDFPendraw()
	{
		CMLog.d("[Engine]", "[In]ICreatePDFPendraw()");

		Native.ICreatePDFPendraw();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The enable flag is forwarded unchanged.
	 */
	@Override
	void IAnnotationShow(boolean bEnable)
	{
		CMLog.d("[Engine]", "[In]IAnnotationShow() - bEnable:"+bEnable);

		Native.IAnnotationShow(bEnable);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All nine values, including the float rectangle, are forwarded in order.
	 */
	@Override
	void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum, int nAnnotIndex,float left, float top, float right, float bottom,boolean bClicked)
	{
		CMLog.d("[Engine]", "[In]IGotoAnnotation() - nAction:"+nAction+"|nAnnotType:"+nAnnotType+"|nPageNum:"+nPageNum+"|nAnnotIndex:"+nAnnotIndex+"|left:"+left+"|top:"+top+"|right:"+right+"|bottom:"+bottom+"|bClicked:"+bClicked);

		Native.IGotoAnnotation(nAction, nAnnotType, nPageNum, nAnnotIndex,left, top, right, bottom,bClicked);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IHasPDFAnnots()
	{
		CMLog.d("[Engine]", "[In]IHasPDFAnnots()");

		boolean bResult = Native.IHasPDFAnnots();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native string as is, possibly null.
	 */
	@Override
	String IGetPDFAuthor()
	{
		CMLog.d("[Engine]", "[In]IGetPDFAuthor()");

		String sResult = Native.IGetPDFAuthor();

		CMLog.i("[Engine]", "[Out] Result:" +sResult);

		return sResult;
	}

	/**
	 * Returns the native string as is, possibly null.
	 */
	@Override
	String IGetPDFTitle()
	{
		CMLog.d("[Engine]", "[In]IGetPDFTitle()");

		String sResult = Native.IGetPDFTitle();

		CMLog.i("[Engine]", "[Out] Result:" +sResult);

		return sResult;
	}

	/**
	 * The style code is forwarded unchanged.
	 */
	@Override
	void ICreatePDFAnnotation(int style)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFAnnotation() - style:"+style);

		Native.ICreatePDFAnnotation(style);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * All five values are forwarded in order.
	 */
	@Override
	void IModifyPDFAnnotation(long AnnotItem, String text, int color, float opacity, int fillColor)
	{
		CMLog.d("[Engine]", "[In]IModifyPDFAnnotation() - AnnotItem:"+AnnotItem+"|text:"+text+"|color:"+color+"|opacity:"+opacity+"|fillColor:"+fillColor);

		Native.IModifyPDFAnnotation(AnnotItem, text, color, opacity, fillColor);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The long item is forwarded unchanged.
	 */
	@Override
	void IRemovePDFAnnotation(long AnnotItem)
	{
		CMLog.d("[Engine]", "[In]IRemovePDFAnnotation() - AnnotItem:"+AnnotItem);

		Native.IRemovePDFAnnotation(AnnotItem);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void IRemoveAllPDFAnnotation()
	{
		CMLog.d("[Engine]", "[In]IRemoveAllPDFAnnotation");

		Native.IRemoveAllPDFAnnotation();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Page number and degree are forwarded in that order.
	 */
	@Override
	void ICreatePDFStickyNote(int nPageNum, int degree)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFStickyNote() - posX:"+nPageNum+"|posY:"+degree);

		Native.ICreatePDFStickyNote(nPageNum, degree);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The movable flag is forwarded unchanged.
	 */
	@Override
	void ISetPDFAnnotationMoveable(boolean bMoveAble)
	{
		CMLog.d("[Engine]", "[In]ISetPDFAnnotationMoveable() - bMoveAble:"+bMoveAble);

		Native.ISetPDFAnnotationMoveable(bMoveAble);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IPDFUpdated()
	{
		CMLog.d("[Engine]", "[In]IPDFUpdated()");

		boolean bResult = Native.IPDFUpdated();

		CMLog.i("[Engine]", "[Out] Result:"+bResult);

		return bResult;
	}

	/**
	 * Takes no arguments; it forwards the save request with logging only.
	 */
	@Override
	void IPDFSaveAnnot()
	{
		CMLog.d("[Engine]", "[In]IPDFSaveAnnot()");

		Native.IPDFSaveAnnot();

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The caller's returnRect is logged on entry and then passed to Native along with the page
	 * rectangle and mode.
	 */
	@Override
	void IPDFMapRectToView(int pageNum, int pageRectLeft, int pageRectTop, int pageRectRight, int pageRectBottom, int nMode, int[] returnRect)
	{
		CMLog.d("[Engine]", "[In]IPDFMapRectToView() - pageNum:"+pageNum+"|pageRectLeft:"+pageRectLeft+"|pageRectTop:"+pageRectTop+"|pageRectRight:"+pageRectRight+"|pageRectBottom:"+ pageRectBottom+"|style:"+nMode+"|tempobj:"+ Arrays.toString(returnRect));

		Native.IPDFMapRectToView(pageNum, pageRectLeft, pageRectTop, pageRectRight, pageRectBottom, nMode, returnRect);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The item and the caller's array are forwarded.
	 */
	@Override
	void IPDFMapRectToViewEX(long annotItem, int[] returnRect)
	{
		CMLog.d("[Engine]", "[In]IPDFMapRectToViewEX() - AnnotItem:"+annotItem+"|tempobj:"+ Arrays.toString(returnRect));

		Native.IPDFMapRectToViewEX(annotItem, returnRect);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IHasPDFText()
	{
		CMLog.d("[Engine]", "[In]IHasPDFText()");

		boolean bResult = Native.IHasPDFText();

		CMLog.i("[Engine]", "[Out] Result:"+bResult);

		return bResult;
	}

	/**
	 * The color is forwarded; the native boolean is returned.
	 */
	@Override
	boolean ISetPDFBgColor(int color)
	{
		CMLog.d("[Engine]", "ISetPDFBgColor");
		boolean bResult =Native.ISetPDFBgColor(color);
		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * The one-page flag is an int and is forwarded unchanged.
	 */
	@Override
	void ISetPageMode(int bOnePageMode)
	{
		CMLog.d("[Engine]", "[In]ISetPageMode() - bOnePageMode:"+bOnePageMode);

		Native.ISetPageMode(bOnePageMode);

		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IIsPDFSaveAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFSaveAble()");

		boolean bResult = Native.IIsPDFSaveAble();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IIsPDFAddnoteAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFAddnoteAble()");

		boolean bResult = Native.IIsPDFAddnoteAble();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}

	/**
	 * Returns the native boolean unchanged.
	 */
	@Override
	boolean IIsPDFPrintAble()
	{
		CMLog.d("[Engine]", "[In]IIsPDFPrintAble()");

		boolean bResult = Native.IIsPDFPrintAble();

		CMLog.i("[Engine]", "[Out] Result:" +bResult);

		return bResult;
	}
	
	/**
	 * Maps the native int to a boolean: only 1 gives true; 0, 2 or -1 all give false.
	 */
	@Override
	boolean IGetTempDocModified_PDF()
	{
		CMLog.d("[Engine]", "[In]IGetTempDocModified_PDF()");

		int state = Native.IGetTempDocModified_PDF();
		boolean result = state == 1 ? true : false;

		CMLog.i("[Engine]", "[Out] Result:"+result);

		return result;
	}

	//////////////////////////////////////////////////////////
	/* GuiShapes											*/
	//////////////////////////////////////////////////////////
	@Override
	void ISetShapeProperty(int nProperty, boolean aUndo, EV.SHAPE_PROPERTY aProperty)
	{
		// Selector, undo flag and property object are forwarded in that order.
		CMLog.d("[Engine]", "[In]ISetShapeProperty() - nSelector : ["+nProperty+"]"+", bUndo : ["+aUndo+"]");

		Native.ISetShapeProperty(nProperty, aUndo, aProperty);		

		CMLog.i("[Engine]", "[Out]");
	}
	
	/**
	 * The caller supplies the object; it is handed to Native and the same reference is returned.
	 */
	@Override
	EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO pInfo)
	{
		CMLog.d("[Engine]", "[In]IGetGradientDrawColorInfo()");
		
		Native.IGetGradientDrawColorInfo(pInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+pInfo);
		
		return pInfo;
	}

	/**
	 * The frame type passed to Native is read from the object Ev.getShapeQuickStyleInfo() returns,
	 * so it carries whatever value that object holds at call time.
	 */
	@Override
	EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeQuickStyleInfo()");
		
		EV.SHAPE_QUICK_STYLE oInfo = Ev.getShapeQuickStyleInfo();
		Native.IGetShapeQuickStyleInfo(oInfo.nQuickStyleFrameType, oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Takes an object from Ev.getShapeFillInfo(), hands it to Native and returns the same
	 * reference.
	 */
	@Override
	EV.SHAPE_FILL IGetShapeFillInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeFillInfo()");
		
		EV.SHAPE_FILL oInfo = Ev.getShapeFillInfo();
		Native.IGetShapeFillInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeLineColorInfo().
	 */
	@Override
	EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeLineColorInfo()");
		
		EV.SHAPE_LINE_COLOR oInfo = Ev.getShapeLineColorInfo();
		Native.IGetShapeLineColorInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeLineStyleInfo().
	 */
	@Override
	EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeLineStyleInfo()");
		
		EV.SHAPE_LINE_STYLE oInfo = Ev.getShapeLineStyleInfo();
		Native.IGetShapeLineStyleInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeShadowInfo().
	 */
	@Override
	EV.SHAPE_SHADOW IGetShapeShadowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeShadowInfo()");
		
		EV.SHAPE_SHADOW oInfo = Ev.getShapeShadowInfo();
		Native.IGetShapeShadowInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeReflectionInfo().
	 */
	@Override
	EV.SHAPE_REFLECTION IGetShapeReflectionInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeReflectionInfo()");
		
		EV.SHAPE_REFLECTION oInfo = Ev.getShapeReflectionInfo();
		Native.IGetShapeReflectionInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeGlowInfo().
	 */
	@Override
	EV.SHAPE_GLOW IGetShapeGlowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeGlowInfo()");
		
		EV.SHAPE_GLOW oInfo = Ev.getShapeGlowInfo();
		Native.IGetShapeGlowInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}
	
	/**
	 * Same get-fill-return shape, using Ev.getShapeSoftEdgeInfo().
	 */
	@Override
	EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeSoftEdgeInfo()");
		
		EV.SHAPE_SOFTEDGE oInfo = Ev.getShapeSoftEdgeInfo();
		Native.IGetShapeSoftEdgeInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShape3DFormatInfo().
	 */
	@Override
	EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShape3DFormatInfo()");
		
		EV.SHAPE_3D_FORMAT oInfo = Ev.getShape3DFormatInfo();
		Native.IGetShape3DFormatInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShape3DRotationInfo().
	 */
	@Override
	EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShape3DRotationInfo()");
		
		EV.SHAPE_3D_ROTATION oInfo = Ev.getShape3DRotationInfo();
		Native.IGetShape3DRotationInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}
	
	/**
	 * Same get-fill-return shape, using Ev.getShapePictureCorrectionInfo(), the getter also used
	 * for the slide background color.
	 */
	@Override
	EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapePictureCorrectionInfo()");
		
		EV.SHAPE_PICTURE_CORRECTION oInfo = Ev.getShapePictureCorrectionInfo();
		Native.IGetShapePictureCorrectionInfo(oInfo);
	
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapePictureColorInfo().
	 */
	@Override
	EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapePictureColorInfo()");
		
		EV.SHAPE_PICTURE_COLOR oInfo = Ev.getShapePictureColorInfo();
		Native.IGetShapePictureColorInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeArtisticEffectInfo().
	 */
	@Override
	EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeArtisticEffectInfo()");
		
		EV.SHAPE_ARTISTIC_EFFECT oInfo = Ev.getShapeArtisticEffectInfo();
		Native.IGetShapeArtisticEffectInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeSizeInfo().
	 */
	@Override
	EV.SHAPE_SIZE IGetShapeSizeInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeSizeInfo()");
		
		EV.SHAPE_SIZE oInfo = Ev.getShapeSizeInfo();
		Native.IGetShapeSizeInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}
	
	
	/**
	 * Delegates to the two-argument overload with 0 for both offsets, so both variants log and
	 * fill the same way.
	 */
	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo()
	{
		return IGetShapeLocationInfo(0,0);
	}
	
	/**
	 * Both offsets are forwarded ahead of the object from Ev.getShapeLocationInfo(), and that
	 * object is returned.
	 */
	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo(int nHorizontalLocationFrom_PPT, int nVerticalLocationFrom_PPT)
	{
		CMLog.d("[Engine]", "[In]IGetShapeLocationInfo() "
				+ "nHorizontalLocationFrom_PPT: ["+nHorizontalLocationFrom_PPT+"]"
				+ ", nVerticalLocationFrom_PPT: ["+nVerticalLocationFrom_PPT+"]");
		
		EV.SHAPE_LOCATION oInfo = Ev.getShapeLocationInfo();
		Native.IGetShapeLocationInfo(nHorizontalLocationFrom_PPT, nVerticalLocationFrom_PPT, oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * Same get-fill-return shape, using Ev.getShapeTextboxInfo().
	 */
	@Override
	EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeTextBoxInfo()");
		
		EV.SHAPE_TEXTBOX oInfo = Ev.getShapeTextboxInfo();
		Native.IGetShapeTextBoxInfo(oInfo);
		
		CMLog.i("[Engine]", "[Out] Result:"+oInfo);
		
		return oInfo;
	}

	/**
	 * The short mask and undo flag are forwarded in that order.
	 */
	@Override
	void ISetPictureRestore(short dwMask, boolean aUndo)
	{
		CMLog.d("[Engine]", "[In]ISetPictureRestore() - a_nRestoreType : ["+dwMask+"]");
		
		Native.ISetPictureRestore(dwMask, aUndo);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The chart object and both flags are forwarded in order.
	 */
	@Override
	void IChartCreateModify(EV.CHART_CREATE_MODIFY a_pChart, boolean a_bWordPPT, boolean a_bInsert)
	{
		CMLog.d("[Engine]", "[In]IChartCreateModify() - a_bWordPPT : ["+a_bWordPPT+"]"+", a_bInsert : ["+a_bInsert+"]");
		
		Native.IChartCreateModify(a_pChart, a_bWordPPT, a_bInsert);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * a_pTitle must be non-null because four of its fields are read for logging.
	 */
	@Override
	void IChartTitleModify(EV.CHART_TITLE a_pTitle)
	{
		CMLog.d("[Engine]", "[In]IChartTitleModify() - nModifyMask : ["+a_pTitle.nModifyMask+"] , szTitle : ["+a_pTitle.szTitle+"]"+", szXTitle : ["+a_pTitle.szXTitle+
				"], szYTitle : ["+a_pTitle.szYTitle+"]");
		
		Native.IChartTitleModify(a_pTitle);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The data label object is passed as given.
	 */
	@Override
	void IChartDataLabelModify(EV.CHART_DATALABEL a_pDataLabel)
	{
		CMLog.d("[Engine]", "[In]IChartDataLabelModify()");
		
		Native.IChartDataLabelModify(a_pDataLabel);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Size is forwarded; no image is returned here.
	 */
	@Override
	void IChartThumbnail(int a_nWidth, int a_nHeight)
	{
		CMLog.d("[Engine]", "[In]IChartThumbnail() - a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight);
		
		Native.IChartThumbnail(a_nWidth, a_nHeight);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * a_pFont must be non-null because its name and ratio are read for logging.
	 */
	@Override
	void IChartFontModify(EV.CHART_FONT a_pFont)
	{
		CMLog.d("[Engine]", "[In]IChartFontModify() - name : ["+a_pFont.fName+"], size : ["+a_pFont.fRatio+"]");
		
		Native.IChartFontModify(a_pFont);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The axes object is passed as given.
	 */
	@Override
	void IChartAxesModify(EV.CHART_AXES a_pAxes)
	{
		CMLog.d("[Engine]", "[In]IChartAxesModify()");
		
		Native.IChartAxesModify(a_pAxes);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The alignment code is forwarded unchanged.
	 */
	@Override
	void IChartLegendModify(int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]IChartLegendModify() - a_nAlign : ["+a_nAlign+"]");
		
		Native.IChartLegendModify(a_nAlign);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void IChartRowColChange()
	{
		CMLog.d("[Engine]", "[In]IChartRowColChange()");
		
		Native.IChartRowColChange();
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes no arguments; it forwards the request with logging only.
	 */
	@Override
	void IChartDataBorderModify()
	{
		CMLog.d("[Engine]", "[In]IChartDataBorderModify()");
		
		Native.IChartDataBorderModify();
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * a_pStyle must be non-null because nChartStyle is read and cast to int for the log; the
	 * object itself goes to Native uncast.
	 */
	@Override
	void IChartStyleModify(boolean a_bChartStyle, EV.CHART_STYLE a_pStyle)
	{
		CMLog.d("[Engine]", "[In]IChartStyleModify() - a_bChartStyle : ["+a_bChartStyle+"], a_bChartStyle : ["+(int)a_pStyle.nChartStyle+"]");
		
		Native.IChartStyleModify(a_bChartStyle, a_pStyle);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The visibility flag is forwarded unchanged.
	 */
	@Override
	void IChartPlotVisModify(boolean a_pVisible)
	{
		CMLog.d("[Engine]", "[In]IChartPlotVisModify() - a_bVisible : " + a_pVisible);
		
		Native.IChartPlotVisModify(a_pVisible);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * The finished flag is forwarded unchanged.
	 */
	@Override
	void IChartDataRangeModify(boolean bFinished)
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeModify() - bFinished : ["+bFinished+"]");
		
		Native.IChartDataRangeModify(bFinished);
		
		CMLog.i("[Engine]", "[Out]");
	}

	/**
	 * Takes an object from Ev.getChartData(), passes it with the flag and returns the same
	 * reference.
	 */
	@Override
	EV.CHART_DATA IGetChartDataInfo(boolean bWordPPT)
	{
		CMLog.d("[Engine]", "[In]IGetChartDataInfo() - a_bWordPPT : ["+bWordPPT+"]");
		
		EV.CHART_DATA chartData = Ev.getChartData();
		Native.IGetChartDataInfo(chartData, bWordPPT);
		
		CMLog.i("[Engine]", "[Out] Result:"+chartData);
		
		return chartData;
	}

	/**
	 * Calls Ev.getChartStyleList() twice: once for the object passed to Native and once for the
	 * value returned.
	 */
	@Override
	EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleListInfo()");
		
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		
		CMLog.i("[Engine]", "[Out]");
		
		return Ev.getChartStyleList();
	}

	/**
	 * Returns the native style index unchanged.
	 */
	@Override
	int IGetChartStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleInfo()");
		
		int nStyleIndex = Native.IGetChartStyleInfo();
		
		CMLog.i("[Engine]", "[Out] Result:"+nStyleIndex);
		
		return nStyleIndex;
	}

	/**
	 * Returns the native effect index unchanged.
	 */
	@Override
	int IGetChartEffectInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartEffectInfo()");
		
		int nEffectIndex = Native.IGetChartEffectInfo();
		
		CMLog.i("[Engine]", "[Out] Result:"+nEffectIndex);
		
		return nEffectIndex;
	}

	/**
	 * Same get-fill-return shape, using Ev.getChartTitle().
	 */
	@Override
	EV.CHART_TITLE IGetChartTitleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartTitleInfo()");
		
		EV.CHART_TITLE oTitle = Ev.getChartTitle();
		
		Native.IGetChartTitleInfo(oTitle);
		
		CMLog.i("[Engine]", "[Out] Result:"+oTitle);
		
		return oTitle;
	}

	/**
	 * Same get-fill-return shape, using Ev.getChartAxes().
	 */
	@Override
	EV.CHART_AXES IGetChartAxesInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartAxesInfo()");
		
		EV.CHART_AXES oAxes = Ev.getChartAxes();
		
		Native.IGetChartAxesInfo(oAxes);
		
		CMLog.i("[Engine]", "[Out] Result:"+oAxes);
		
		return oAxes;
	}

	/**
	 * Same get-fill-return shape, using Ev.getChartFont().
	 */
	@Override
	EV.CHART_FONT IGetChartFontInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartFontInfo()");
		
		EV.CHART_FONT oFont = Ev.getChartFont();
		
		Native.IGetChartFontInfo(oFont);
		
		CMLog.i("[Engine]", "[Out] Result:"+oFont);
		
		return oFont;
	}

	/**
	 * Same get-fill-return shape, using Ev.getChartDataLabel().
	 */
	@Override
	EV.CHART_DATALABEL IGetChartDataLabelnfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartDataLabelnfo()");
		
		EV.CHART_DATALABEL oDataLabel = Ev.getChartDataLabel();
		
		Native.IGetChartDataLabelnfo(oDataLabel);
		
		CMLog.i("[Engine]", "[Out] Result:"+oDataLabel);
		
		return oDataLabel;
	}

	/**
	 * The array is logged by reference, not by contents, and returned as received, possibly null.
	 */
	@Override
	int[] IGetStartPosOnScreenForReflow()
	{
		CMLog.d("[Engine]", "[In]IGetStartPosOnScreenForReflow()");

		int result[] = Native.IGetStartPosOnScreenForReflow();

		CMLog.i("[Engine]", "[Out] Result:"+result);

		return result;
	}

	/**
	 * Paragraph and column indexes are forwarded; the native boolean is returned.
	 */
	@Override
	boolean ISetStartPosOnScreenForReflow( int nParaIdx, int nColIdx )
	{
		CMLog.d("[Engine]", "[In]ISetStartPosOnScreenForReflow() - nParaIdx : ["+nParaIdx+"], nColIdx : ["+nColIdx+"]");

		boolean result = Native.ISetStartPosOnScreenForReflow(nParaIdx, nColIdx);

		CMLog.i("[Engine]", "[Out] Result:"+result);

		return result;
	}

}
