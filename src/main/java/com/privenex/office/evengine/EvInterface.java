/*
 * Abstract bridge between Android app code and a native document engine, shared as one lazily
 * created instance per process. The constructor collects an ordered list of system font file
 * paths, checks /proc/cpuinfo for "neon", and gets the EvNative bridge from the application's data
 * and native-library directories. Each engine interface handle keeps its own EV state, file path
 * and temp path in an InterfaceBundle held in InterfaceVector. SetInterfaceHandleAddress saves the
 * live EV into the outgoing handle's bundle, switches the native handle, and then loads the
 * incoming handle's copy. HandlerTask reposts a message that calls ITimer while the timer is alive
 * and not suspended; every document operation is an abstract method left to the concrete subclass.
 */
package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.util.CMLog;
import com.privenex.common.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Abstract base for the engine bridge; the only instance created here is the EvCompInterfaceMsg
 * built by getInterface, so callers reach the abstract API through that object.
 */
abstract class EvInterface implements E, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE {
	
	/**
	 * Shared instance, assigned only inside the class-level lock in getInterface; nothing in this
	 * class clears it, so the first successful construction is reused for the rest of the process.
	 */
	protected static EvInterface mInterface = null;
	
	final static String DEFAULT_FONT = "NanumGothic";
	final static int	DEFAULT_FONT_SIZE = 11;
	
	/**
	 * Native bridge obtained in the constructor; besides carrying engine calls it is the lock
	 * object HandlerTask holds around ITimer.
	 */
	protected EvNative Native;	
	/**
	 * EV state for the currently active interface handle; SetInterfaceHandleAddress can replace
	 * this reference with a clone taken from another handle's bundle.
	 */
	protected EV Ev;
	
	protected boolean	mbInit	= false;
	/**
	 * Suspend counter read by HandlerTask: the timer runs ITimer and reposts itself only while
	 * this is exactly zero, so any nonzero value stops the loop after the current message.
	 */
	protected int mbSuspend = 0;
	/**
	 * Value stored by ISetEditorMode_Editor and returned unchanged by IGetEditorMode_Editor;
	 * nothing else here reads it.
	 */
	private int mEditorMode = 0;
	
	private Context mContext;
	EvListener.ViewerListener mDvListener;
	EvListener.EditorListener mEvListener;
	EvListener.WordEditorListener mEvWordListener;
	EvListener.PptEditorListener mEvPptListener;
	EvListener.SheetEditorListener mEvSheetListener;
	EvListener.PdfViewerListener mEvPdfViewerListener;
	EvListener.VideoListener mVideoListener;
	EvListener.MobileViewListener mMobileViewListener;
	/**
	 * Filled by makeSystemFontFileNames: the largest matching non-emoji font sits at index 0, the
	 * other fonts follow, and emoji fonts come last, unless the Japanese-locale swap changes slot
	 * 0.
	 */
	String[] mSystemFontFilePaths; // 시스템 폰트 리스트
	
	/**
	 * Built during field initialisation, before the constructor body runs; a no-argument Handler
	 * binds to the Looper of the constructing thread, so that thread must have one, and every
	 * timer callback runs on it.
	 */
	final HandlerTask mHandler = new HandlerTask();
	
	/**
	 * Handle value kept on the Java side by setNativeInterfaceHandle; it is separate from the
	 * active handle the native side reports through getJNIInterfaceHandleValue.
	 */
	protected long mNativeInterfaceHandle = 0;
	/**
	 * Raw Vector of InterfaceBundle entries; both search methods cast every element they visit, so
	 * an element of any other type causes a ClassCastException during a search.
	 */
	protected Vector InterfaceVector = null;
		
	/**
	 * Order matters: mContext is assigned first because makeSystemFontFileNames reads its locale
	 * and EvNative.getInstance reads its application info; the font list is therefore complete
	 * before the native bridge is requested.
	 */
	EvInterface(Context context) {
		mContext = context;
		Ev = new EV();
		
		makeSystemFontFileNames();
		Native = EvNative.getInstance(this, isNeon(), mContext.getApplicationInfo().dataDir, mContext.getApplicationInfo().nativeLibraryDir);
		
		InterfaceVector = new Vector();
	}
	
	/**
	 * Creates the shared instance under the class lock, so concurrent first calls build only one;
	 * any later call returns that same object, whichever overload is used, and this overload
	 * passes no context.
	 */
	static EvInterface getInterface() {
		synchronized (EvInterface.class) {
			if (mInterface == null) {
				mInterface = new EvCompInterfaceMsg(null);
			}
		}
		return mInterface;
	}
	
	/**
	 * The context is used only if this call creates the instance; once one exists the argument is
	 * ignored and the existing object is returned.
	 */
	static EvInterface getInterface(Context context) {
		synchronized (EvInterface.class) {
			if (mInterface == null) {
				mInterface = new EvCompInterfaceMsg(context);
			}
		}
		return mInterface;
	}
	
	/**
	 * Returns whatever EV is active now; a reference obtained before a handle switch keeps
	 * pointing at the previous object after SetInterfaceHandleAddress reassigns Ev.
	 */
	EV EV() {
		return Ev;
	}
	
	/**
	 * Replaces all six listeners in one call, so passing null for any argument clears that
	 * listener; the video and mobile-view listeners have their own setters and are left untouched.
	 */
	public void setListener(EvListener.ViewerListener dvListener, EvListener.EditorListener evListener, EvListener.WordEditorListener evWordListener, EvListener.PptEditorListener evPptListener, EvListener.SheetEditorListener evSheetListener, EvListener.PdfViewerListener pdfViewerListener) {
		mDvListener = dvListener;
		mEvListener = evListener;
		mEvWordListener = evWordListener;
		mEvPptListener = evPptListener;
		mEvSheetListener = evSheetListener;
		mEvPdfViewerListener = pdfViewerListener;
	}
	
	public void setVideoListener(EvListener.VideoListener videoListener) {
		mVideoListener = videoListener;
	}
	
	public void setMobileViewListener(EvListener.MobileViewListener mobileViewListener) {
		mMobileViewListener = mobileViewListener;
	}

	abstract void OnTimerStart();
	abstract void OnTimerStop();
	
	/**
	 * 시스템에 있는 font명들을 가져온다. 그리고 폰트별 사이즈를 비교해서 가장 큰 파일 사이즈를 갖는 폰트를 대표 폰트로 선정하여 맨 위로 올린다.
	 */
	private void makeSystemFontFileNames() {

		// Files are read from this directory only; subdirectories are not scanned because
		// listFiles returns just the direct entries.
		String fontsPath = "/system/fonts/";
		// Fragments matched as case-insensitive substrings of each file name through a regex; a
		// file that contains several fragments is added once per fragment, for example
		// "notosanskr-regular.otf" matches both "NotoSansKR" and "Noto".
		String[] fontNames = { 
				"HanumanNew", "udgothic-regular", "udgothic-italic", "nanum",
				"droids", "droidnask", "samsung", "lohit", "thai", "gp", "arab", "emoji",
				"mtlmr3m", "NotoSansHans-Regular", "hebrew", "NotoSansKR",
				"NotoSansJP", "NotoSansHans", "NotoSansHant", "Noto", "SansFallback"
				};
			
		// Emoji fonts are collected separately so they can be appended after every other font once
		// the scan ends.
		List<String> systemFontPaths = new ArrayList<String>();
		List<String> emojiFontPaths = new ArrayList<String>();
		
		// listFiles() returns null when /system/fonts cannot be listed; the list is then empty.
		File[] fontFiles = new File(fontsPath).listFiles(); 
		if (fontFiles == null)
			fontFiles = new File[0];
		int fontFilesLength = fontFiles.length;
		// Running maximum file size among emoji fonts (DomainSame) and other fonts (DomainOther);
		// both start at zero, so the first non-empty matching file always moves to the front.
		long DomainSame = 0;
		long DomainOther = 0;
		
		for (int j = 0; j < fontFilesLength; j++) {
			String name = fontFiles[j].getName();
			name = name.toLowerCase();
 			// Any file whose name contains "bold" is skipped, as is that one named regular face,
 			// so only non-bold faces reach either list.
 			if((!name.contains("bold")) && (!name.contains("lindseyforsamsung-regular")))
			{
				// File size in bytes; File.length returns 0 when the size cannot be read, and such
				// a file is never larger than the current maximum, so it is appended.
				long iCompare = fontFiles[j].length();
				if (name.contains("emoji")) {
					if (fontFiles[j].getAbsolutePath() != null) {
						// A file larger than every earlier emoji file is inserted at index 0; any
						// other is appended. With sizes 5, 2 and 8 MB the list goes [A], [A,B],
						// [C,A,B], so index 0 holds the largest but the rest stay unsorted.
						if(DomainSame < iCompare){
							emojiFontPaths.add(0, fontFiles[j].getAbsolutePath());
							DomainSame = iCompare;
						}else{
							emojiFontPaths.add(fontFiles[j].getAbsolutePath());
						}
					}
				} else {
					// The loop does not stop at the first match. When a file matches twice, the
					// first match raises DomainOther to its size, so the second insertion is not
					// larger and is appended at the end.
					for (int i = 0; i < fontNames.length; i++) {
						if( name.matches("(?i).*"+fontNames[i]+".*") && (fontFiles[j].getAbsolutePath() != null)){
							if(DomainOther < iCompare){
								systemFontPaths.add(0, fontFiles[j].getAbsolutePath());
								DomainOther = iCompare;
							}else{
								systemFontPaths.add(fontFiles[j].getAbsolutePath());
							}
						}

					}
				}
			}
		}
		int systemFontPathsSize = systemFontPaths.size();
		// Appends the emoji paths after all other fonts, keeping their order, so the largest emoji
		// font comes first within that tail.
		if(emojiFontPaths.size() >= 1) {
			for(int i=0; i<emojiFontPaths.size(); i++) {
				systemFontPaths.add(systemFontPathsSize + i, emojiFontPaths.get(i));
			}	
		}
		 
		systemFontPathsSize = systemFontPaths.size();
		// The list is copied into a fixed array; it has length zero when the directory could not
		// be read or nothing matched.
		mSystemFontFilePaths = new String[systemFontPathsSize];
		
		for(int i=0; i<systemFontPathsSize; i++) {
			mSystemFontFilePaths[i] = systemFontPaths.get(i);
		}
		
		// For a Japanese locale the first path found containing "NotoSansJP" or "MTLmr3m" is
		// swapped into slot 0, and the old slot-0 path takes its place. This check is
		// case-sensitive, unlike the matching above. With no font collected there is nothing to swap.
		if(mSystemFontFilePaths.length > 0 && "ja".equalsIgnoreCase(mContext.getResources().getConfiguration().locale.getLanguage())){			
			String tmpInsPath="";
			String tmpDelPath=mSystemFontFilePaths[0];
			// Stays -1 when no path contains either name, and then the order is left unchanged.
			int index = -1;
			
			for(int i=0; i<mSystemFontFilePaths.length; i++) {
				
				if(mSystemFontFilePaths[i].contains("NotoSansJP") || mSystemFontFilePaths[i].contains("MTLmr3m")){
					tmpInsPath=mSystemFontFilePaths[i];
					index=i;
					break;
				}				
			}
			
			if(index !=-1 ) {
				mSystemFontFilePaths[0] = tmpInsPath;
				mSystemFontFilePaths[index] = tmpDelPath;
			}
		}
		
		// Logs the final ordered path list at error level on every construction.
		CMLog.e("ssy79", "EvInterface - MakeSystemFontFileNames() - mSystemFontFilePaths : " + Arrays.toString(mSystemFontFilePaths));
		}
	
	/**
	 * Builds one text from the ABI line and every line of /proc/cpuinfo, then returns true if
	 * "neon" appears anywhere, case-sensitively. If the file is missing or reading throws
	 * IOException, only the ABI line is checked.
	 */
	boolean isNeon(){
		StringBuffer sb = new StringBuffer();
		StringBuffer sr = new StringBuffer();
		
		sb.append("abi: ").append(Build.CPU_ABI).append("\n");
		
		String Path = "/proc/cpuinfo";
		if (new File(Path).exists()) {
		    try {
		        BufferedReader br = new BufferedReader(new FileReader(new File(Path)));
		        String line;
		        while ((line = br.readLine()) != null) {
		        	sb.append(line + "\n");
		        }
		        br.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
		// sr is the same buffer as sb, so the check below sees everything appended above.
		sr = sb;
		if (sr.toString().contains("neon")) {
		    return true;
		}
		return false;
	}

	String getDeviceInfo() {
		return Build.MODEL;
	}
	
	/**
	 * Asks ActivityManager for current memory info and returns availMem, the available system
	 * memory in bytes, not a per-process figure; this needs mContext.
	 */
	long getAvailableMemorySizes(){
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		
		am.getMemoryInfo(mi); 

		return mi.availMem;
	}
	
	/**
	 * Logs the path, then returns the constant from FileUtils; the value is not computed here.
	 */
	String getEngineClipboardDirectory() {
		CMLog.e("LC", "EvInterface - getEngineClipboardDirectory() - FileUtils.ENGINE_CLIPBOARD_PATH : [" + FileUtils.ENGINE_CLIPBOARD_PATH + "]");
		return FileUtils.ENGINE_CLIPBOARD_PATH;
	}
	
	/**
	 * True between OnInitComplete and OnFinalizeComplete; nothing else here changes the flag.
	 */
	boolean isInit() {
		return mbInit;
	}
	
	void ISetEditorMode_Editor(int docType){
		mEditorMode = docType;
	}
	
	public int IGetEditorMode_Editor(){
		return mEditorMode;
	}
		
	/**
	 * 오픈파일 공용 메모메뉴 Enable 리스트를 받아 오기 위한 function
	 */
	public EV.MEMO_CMD_DATA getMemoCmdData() {
		return Ev.getMemoCmdData();
	}
	

	/**
	 * Document-level operations below are only declared here; each behaviour comes from the
	 * concrete subclass returned by getInterface.
	 */
	abstract int IGetDocType();
	
	abstract void IOpenEx(EV.OPEN_EX open);
	
	abstract void ISetDocumentOpenMode(int openMode);
	
	abstract void ISetForceDocumentModified(boolean bforce);
	
	abstract int ISheetSetFitPageScale(int fitToPage, int scale);
	
	abstract boolean ISetStartPosOnScreenForReflow(int pageNum, int reflowOffset);

	abstract int[] IGetStartPosOnScreenForReflow();
	abstract int IGetCompatibilityModeVersion();
	abstract int IIsContinuePageView_Editor();
	
	long getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}
	
	void setNativeInterfaceHandle(long nativeInterfaceHandle) {
		mNativeInterfaceHandle	= nativeInterfaceHandle;
	}
	
	/**
	 * Asks the native side which handle is active now; SetInterfaceHandleAddress uses this to find
	 * the bundle to save into before switching.
	 */
	long getJNIInterfaceHandleValue() {
		return Native.IGetInterfaceHandleValue();
	}
	
	/**
	 * Linear search that returns the first bundle whose path equals strPath. A null strPath
	 * matches no bundle with a non-null path, so the method returns null; a bundle with a null
	 * path throws when it is compared.
	 */
	protected InterfaceBundle SearchInterfaceVectorbyArg(String strPath){
    	for(int i=0; i< InterfaceVector.size();i++)
    	{
    		if(((InterfaceBundle)InterfaceVector.elementAt(i)).getPath().equals(strPath))
    		{
    			return (InterfaceBundle)InterfaceVector.elementAt(i);
    		}
    	}
    	return null;
    }
    
    /**
     * Matches handles with ==; if two bundles share a handle, the one added earlier wins, and null
     * means no bundle is registered for that handle.
     */
    protected InterfaceBundle SearchInterfaceVectorbyArg(long interfaceHandle){
    	for(int i=0; i< InterfaceVector.size();i++)
    	{
    		if(((InterfaceBundle)InterfaceVector.elementAt(i)).getHandle() == interfaceHandle)
    		{
    			return (InterfaceBundle)InterfaceVector.elementAt(i);
    		}
    	}
    	return null;
    }
    
    /**
     * Returns the value from the native IInitInterfaceHandle call unchanged; nothing here stores
     * it or adds a bundle for it.
     */
    long IInitInterfaceHandleAddress() {
		return Native.IInitInterfaceHandle();
	}
    
    void deleteInterfaceHandle(long nativeInterfaceHandle) {
    	Native.IDeleteInterfaceHandle(nativeInterfaceHandle);
    }
    
    /**
     * Saving must come before ISetInterfaceHandle, because after the switch
     * IGetInterfaceHandleValue reports the new handle and the outgoing bundle could no longer be
     * found. If the old handle has no bundle, its current state is not saved anywhere.
     */
    void SetInterfaceHandleAddress(long interfaceHandle) {
		
		//기존 InterfaceHandle에 저장된 클래스간의 변수들을 복사해 놓는다.
		InterfaceBundle prevActiveBundle = null;
		prevActiveBundle = SearchInterfaceVectorbyArg(Native.IGetInterfaceHandleValue());
		if( prevActiveBundle != null )
		{
			// A clone is stored so that later edits to the live Ev do not alter the saved copy;
			// when equals reports no difference, nothing is copied.
			if(!Ev.equals(prevActiveBundle.getEv()))
			{
				SearchInterfaceVectorbyArg(Native.IGetInterfaceHandleValue()).setEv(Ev.clone());
			}
		}
		
		//신규 InterfaceHandle에 저장된 클래스간의 변수들을 복사해 온다.
		boolean bResult = Native.ISetInterfaceHandle(interfaceHandle);
		// When the native switch fails, nothing is loaded and Ev keeps the previous handle's
		// state; when it succeeds but the new handle has no bundle, Ev also carries over
		// unchanged.
		if(bResult)
		{
			InterfaceBundle curActiveBundle = null;
			curActiveBundle = SearchInterfaceVectorbyArg(interfaceHandle);
			if( curActiveBundle != null )
			{
				// The temp path is applied before Ev is replaced, and the target handle is passed
				// explicitly instead of relying on the active-handle query.
				ISetTempPath(curActiveBundle.getTempPath(), interfaceHandle);
				if(!Ev.equals(curActiveBundle.getEv()))
				{
					// A clone is loaded rather than the stored object, so edits made while this
					// handle is active stay out of its bundle until the next switch saves them
					// back.
					Ev = curActiveBundle.getEv().clone();
				}
			} 
		}
	}
	
	void OnInitComplete(int nInitRet) {
		mbInit	= true;
	}
	
	void OnFinalizeComplete() {
		mbInit	= false;
	}
	
	/**
	 * One bundle per interface handle; only the EV can change after construction, through setEv,
	 * while path, temp path and handle stay fixed. As an inner class, each bundle also keeps a
	 * reference to the enclosing instance.
	 */
	class InterfaceBundle	// InterfaceHandle 단위로 변수와 객체들을 그룹화 하기 위해 사용
	{
		protected long mAddress;
		protected String mPath;
		protected String mTempPath;
		protected EV mEv;

		InterfaceBundle(EV ev, long address, String path, String tempPath){
			mEv = ev;
			mAddress = address;
			mPath = path;
			mTempPath = tempPath;
		}
		
		String getPath(){
			return mPath;
		}
		
		String getTempPath(){
			return mTempPath;
		}
		
		long getHandle(){
			return mAddress;
		}
		
		EV getEv(){
			return mEv;
		}

		/**
		 * Accepts Object so it can take the result of Ev.clone() directly; the argument is cast to
		 * EV, so passing any other type throws ClassCastException.
		 */
		void setEv(Object ev){
			mEv = (EV)ev;
		}
	}

	/**
	 * Runs the engine timer as a self-reposting message on the handler's looper; messages are sent
	 * with no delay, so ITimer runs again each time the looper reaches the message, interleaved
	 * with other queued messages.
	 */
	class HandlerTask extends Handler {

		private static final int RUNTIMER = 0;
		private boolean mbAlive = false;
		
		/**
		 * Passing true posts one RUNTIMER message and passing false removes any pending ones.
		 * Calling it with true twice queues two messages, and the first one handled removes the
		 * other, so only one chain continues.
		 */
		void setOperationTimer(boolean bAlive) {
			CMLog.d("[Engine]", "setOperationTimer");
			mbAlive	= bAlive;
			
			if( mbAlive )
				this.sendEmptyMessage(RUNTIMER);
			else {
				this.removeMessages(RUNTIMER);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Clears every queued RUNTIMER before handling this one, so duplicate posts collapse
			// into a single chain.
			this.removeMessages(RUNTIMER);
			switch (msg.what) {
			case RUNTIMER:
				// The alive and suspend state is checked before and again after ITimer, because it
				// can change while ITimer runs. Once suspended, the chain stops, and setting
				// mbSuspend back to zero alone does not restart it; setOperationTimer(true) has to
				// post again.
				if( mbAlive && mbSuspend == 0) {
					// Holding the Native monitor keeps ITimer from running at the same time as any
					// other code that synchronizes on the same Native object.
					synchronized (Native) {
						ITimer();	
					}
					
				}
				if(mbAlive && mbSuspend == 0)
					this.sendEmptyMessage(RUNTIMER);
				break;
			}
		}
	}

	/**
	 * Per-document-type state queries; each type's answer comes from the subclass implementation.
	 */
	abstract long IGetEditStauts_Editor();
	abstract boolean IGetTempDocModified_PDF();
	
	// apis
	abstract void IAnnotationShow(boolean bShow);
	abstract void IBookmarkEditor(int nType, String strName);
	abstract EV.BOOKMARK_INFO IBookmarkInfo();
	abstract int IBrGetFlag(int index);
	abstract void IBulletNumbering(int type, int nStartIndex, boolean bRestart, int nLevel, int nStyle, long symbol, int nNumBegin);
	abstract boolean ICanCellDelete_Editor();
	abstract void ICanExtendSortRange();
	abstract void ICancel();
	abstract String IGetCaretBeforeString(int nCharCount);
	abstract String IGetCaretAfterString(int nCharCount);
	abstract void ICellEqualWidthHeight(int type);
	abstract void IChangeCase(int nType);
	abstract void IChangeScreen(int left, int top, int width, int height, int sWidth, int sHeight, int zoomFactor, int viewMode);
	abstract void IChangeViewMode(int nViewMode, int prevWidth, int prevHeight, int curWidth, int curHeight, int pageNumber);
	abstract void ICharInput();
	abstract void ICharInsert(int nType, int nStart, int nEnd, String strChar, int nLength);
	abstract void IChartAxesModify(EV.CHART_AXES chartAxes);
	abstract void IChartCreateModify(EV.CHART_CREATE_MODIFY chartCreateModify, boolean bIsDefaultChartType, boolean bIsScatterChartType);
	abstract void IChartDataBorderModify();
	abstract void IChartDataLabelModify(EV.CHART_DATALABEL chartDataLabelType);
	abstract void IChartDataRangeModify(boolean isRowChecked);
	abstract void IChartFontModify(EV.CHART_FONT chartFontProperty);
	abstract void IChartLegendModify(int chartLegendType);
	abstract void IChartStyleModify(boolean isStyle, EV.CHART_STYLE chartStyleType);
	abstract void IChartThumbnail(int width, int height);
	abstract void IChartTitleModify(EV.CHART_TITLE chartTitleProperty);
	abstract void IChartRowColChange();
	abstract void IChartPlotVisModify(boolean checkedPlotVis);
	abstract void IClearFrameSet();
	abstract void IClose();
	abstract int IExistPenData(int pageNum, boolean isSlideShow);
	abstract void IDeletePenDataForSlideShow();
	abstract void IDeletePenDataForFreeDraw();
	abstract void IEditPageRedrawBitmap();
	abstract void IEditDocument(int pageNum, int segmentIndex, String curText, short contentType, boolean isBackaward, boolean isTextColorChange, short curTextColorIndex, int startChar);
	abstract void IExportPDF(String strPath, int qualityType, int[] pageOption, int sPageNo, int ePageNo, boolean isOption, int props2);
	abstract void IFlick(int x, int y);
	abstract void IFinalize();
	abstract EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int nSheetNumber);
	abstract int IGetBookmarkCount_Editor();
	abstract String IGetBookmarkInfo_Editor(int nIndex);
	abstract EV.BULLET_TYPE IGetBulletType_Editor();
	abstract EV.GUI_BORDER_EVENT IGetBorderProperty();
	abstract EV.CARET_POS IGetCaretPos();
	abstract EV.CARET_INFO IGetCaretInfo_Editor();
	abstract EV.CELL_PROPERTY IGetCellProperty_Editor();
	abstract int IGetCellType();
	abstract String IGetCommentText();
	abstract String IGetCommentTextAtPos(int option, int position);
	abstract EV.CHART_AXES IGetChartAxesInfo();
	abstract EV.CHART_DATA IGetChartDataInfo(boolean isRowChecked);
	abstract EV.CHART_DATALABEL IGetChartDataLabelnfo();
	abstract EV.CHART_FONT IGetChartFontInfo();
	abstract EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo();
	abstract EV.CHART_TITLE IGetChartTitleInfo();
	abstract EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO section);
	abstract boolean IGetCroppingMode();
	abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int currentPageIndex, int viewpagenumber);
	abstract EV.FONT_INFO IGetFontAttInfo_Editor();
	abstract int IGetHWPHeaderFooterTypeMask();
	abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(int x, int y);
	abstract EV.INVALID_DRAW_INFO IGetInvalidRect_Editor();
	abstract void IGetLastCommentText();
	abstract int IGetNumberOfVideosInCurrentPage();
	abstract EV.PARAATT_INFO IGetParaAttInfo_Editor();
	abstract int IGetRefNoteStatus();
	abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
	abstract EV.SCREEN_INFO IGetScreenPos();
	abstract EV.GUIDES_INFO IGetGuides();
	abstract String IGetSeparateMarkString_Editor();
	abstract int IGetSlideVideoInfo(int playMode, int parameter0, boolean useCount);
	abstract int IGetTextWrapType();
	abstract EV.TEXT_WRAP IGetTextWrapTypeWithDistanceFromText();
	abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();
	abstract void IGetFirstCommentText();
	abstract String IGetVideoPath(boolean isParameterNull);
	abstract void IGetVideoThumbnailInCurrentPage(int selectedVideoIndex, int requiredWidth, int requiredHeight);
	abstract void IGetVideoFilePathAndFrame(int positionFlag);
	abstract void IGetVideoRect(Rect rect);
	abstract Bitmap IGetSelectedFrameBitmap();
	abstract void IGotoPDFBookmark(long handle);
	abstract void IGotoAnnotation(int annotType, int selectedIndex, int x, int y, float bottom, float right, float top, float left, boolean isSetTextEditPoint);
	abstract void IHIDAction(int nType, int nFlags, int x, int y, int nSpeedX, int nSpeedY, boolean bSoftKey);
	abstract boolean IHasCurSheetComments();
	abstract void IImageInsert(String filePath, Bitmap bitmap, int width, int height, boolean useTempFile, boolean changeRatio, int bitmapWidth, int bitmapHeight, String bitmapName);
	abstract void IIndentation(int nJob);
	abstract void IInputChar(int KeyCode);
	/**
	 * Initialisation entry point; isInit turns true only when OnInitComplete is called, not when
	 * this method returns.
	 */
	abstract void IInitialize(int nBitMap0, int nBitMap1, int nBitMap2, int nBitMap3, int Xdpi, int Ydpi, int nLangType, int main);
	abstract void IInsertShape(int nMsID);
	abstract void IInsertShapeStyle(int type, int style, String name);
	abstract void IInsertString(String text, int ncharCode3, int ncharCode1, int ncharCode2);
	abstract void IInsertTextBox(boolean bVertical, boolean autofittext_Editor);
	abstract int IsInsertBookmark_Editor();
	abstract void IMediaInsert(String filePath, Bitmap bitmap, int nWidth, int nHeight, boolean isThumbnail, String strFullPath, boolean bDownload, boolean bEmbed);
	abstract void IGetMultiSelectPointInfo(int type,int[] Ret);
	abstract int IGetInfraPenDrawMode();
	abstract void ISetInfraPenDrawMode(int option);
	abstract int IsPenDrawFrameShow();
	abstract void IInfraPenAllErase(int type, boolean enableEraser);
	abstract void ISetPenTransparency(int transparency);
	abstract void ISetPenColor(int red, int green, int blue);
	abstract void ISetPenSize(int penSize);
	abstract void ISetPenMode(int size, boolean bPenAll);
	abstract void ISetPenPosition(int[] samplingXIndex, int[] samplingYIndex, int[] sfFSamplePressure, int[] sfActualSampleT, int sampleCount);
	abstract void IPDFSaveAnnot();
	abstract void ICreatePDFAnnotation(int type);
	abstract void ICreatePDFStickyNote(int x,int y);
	abstract void ICreatePDFPendraw();
	abstract int IGetPDFBookmarkCount(long handle);
	abstract void IGetPDFBookmarkList(long handle, int count, EV.PDF_BOOKMARK_LIST_ITEM[] list);
	abstract void IGetPDFAnnotationCount();
	abstract void IGetPDFAnnotationListItem(int index, EV.PDF_ANNOT_ITEM item);
	
	abstract void IModifyPDFAnnotation(long handle, String id, int color, float width, int transparency);
	abstract void IRemovePDFAnnotation(long handle);
	abstract void IRemoveAllPDFAnnotation();
	abstract boolean ISetPDFBgColor(int bgcolor);
	abstract void IPDFMapRectToView(int x, int y, int textLeft, int textTop, int textWidth, int textHeight, int[] outRect);
	abstract void IPDFMapRectToViewEX(long handle, int[] outRect);
	abstract void IReDraw();
	abstract int IGetPPTLayoutCount(int masterCnt);
	abstract int IGetPPTLayoutPageInfo(int infoType, int nFlags, int nSlideIndex, int process);
	abstract int IGetPPTMasterCount();
	abstract String IGetPPTMasterLayoutName(int nSlideIndex, int process);
	abstract int IGetPPTMasterPageInfo(int pageIndex, int nFlags, int nSlideIndex);
	abstract void IGetMasterSlideImage(int pageIndex, int nSlideIndex);
	/**
	 * Thumbnail and page queries pass data holders or return engine structures defined in EV; the
	 * shape of each result is decided by the subclass and EV, not here.
	 */
	abstract int ILoadThumbnailPreview(EV.THUMBNAIL_DATA data);
	abstract void IGetPageThumbnail(int type, int desiredWidth, int desiredHeight, int hasOldData, String returnVal,boolean bAll);
	abstract void IGetPaperInfo(EV.PAPER_INFO paperInfo);
	abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();
	abstract EV.PAPER_INFO IGetPPTPaperInfo();
	
	abstract int IIsEnableScreenCapture();
	abstract int IIsPenDataForFreeDraw();
	abstract boolean IIsPDFSaveAble();
	abstract boolean IIsPDFPrintAble();
	abstract boolean IIsPDFAddnoteAble();
	abstract boolean IIsSlideShow();
	
	abstract void ISetLocale(int nLocale);
	abstract void ISetMarginForMarkingIndicator(int width, int oldWidth);
	abstract void INoMarginView();
	abstract void ISetMemoView(int nType, int strPath, int nChars);
	abstract void ISetAutofilterButtonConfigurationEx(String[] strDepopupCellRef);
	abstract void IMovePage(int from, int to);
	abstract void ISetMultiObjectAlign(int nAlignMode,int mobjectCount);
	abstract void ISetScreenMode(int nMode);
	abstract void ISetPictureRestore(short imageCount, boolean mode);
	abstract void ISetProperties(EV.PROPERTIES prop);
	abstract void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT ssHeaderfooteredit);
	abstract void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION ssHeaderfooternaviagtion);
	abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION ssHeader_For_Get_Option);
	abstract void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption);
	abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE ssHeaderFooteTemplate);
	abstract void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE ssChnageTemplate);
	abstract void IPopupOffset(int nPopupOffsetY, int nPopupOffsetX, int ncharCode3, int ncharCode1, int ncharCode2);
	abstract void ISaveBookMark();
	abstract void IRotateFrame(int id);
	/**
	 * Open and save entry points; the bundle and temp-path bookkeeping above depends on the handle
	 * that is active when these run.
	 */
	abstract void IOpen(EV.OPEN open);
	abstract void ISetHeapSize(int heap);
	abstract boolean IGetTempDocModified_Editor();
	abstract void IScroll(int top, int left, int factorX, int factorY, int opt);
	abstract void IScrollAndFitToWidth(int ncharCode3,int ncharCode1,int ncharCode2);
	abstract void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR ssInfo);
	abstract void ISaveDocument(String strPath, int conversion);
	abstract void ISearchStart(String strSearch, boolean bMatchCase, boolean bWholeWords, boolean bBackward, boolean bIgnWhitespaces, boolean bSticky, int nReplace, int nReplaceAll, int nrMatches);

	abstract void ISearchStop();
	abstract void ICaretMark(int caretX, int caretY);
	abstract void ICaretMove(int caretX, int caretY, int noSprite);
	abstract void ISelectAll();
	abstract void ISetBorder(int ncharCode3, int ncharCode1, int ncharCode2, int ssLevelProperty_For_Set_Level, int sStyle, int imarka_For_Set_Level, int ssIndexProperty_For_Set_Style, int ssIndexProperty_For_Set_Color, int sDouble, int oTop, int oBottom, int ioIndex_For_Get_Type, boolean isApply);
	abstract int IGetCellMarkRectInfo(short[] untouchable, int cells);
	abstract void IGetObjectMarkRectInfo(short[] untouchable, int markType);
	abstract void IGetNextCommentText();
	abstract void IGetPrevCommentText();
	abstract void IGetTextToSpeachString(int nType);
	abstract String IGetTouchString(int x, int y);
	abstract void IGetNextBitmapForMobileView(int currentSlide);

	abstract String IGetMarkString();
	abstract void ISetWordShadingInfo(EV.WORD_SHADING_INFO shadingInfo);

	abstract void ISheetRemoveHyperlink(short hyperlinkType);
	abstract void ISheetInsertCommentText(String commentText);
	abstract void ISheetDeleteCommentText();

	//SO
	abstract int IIsSlideVideo(int slideCount, int slideStartWidth);
	abstract void IStopSlideEffect(int soffset);
	abstract void ISlideShowStart(int mflag, int macro, int ncharCode3, int ncharCode1, int ncharCode2, int serials, boolean btimeLessAutoPlayOption, boolean isAutoRepeatOption, int timerFlag);
	abstract void ISlideShowEnd(int mflag, int macro, int ncharCode3, int ncharCode1, int ncharCode2, int serials, boolean btimeLessAutoPlayOption, boolean isAutoRepeatOption, int timerFlag);
	abstract boolean IMemoCommand(int ncharCode2, EV.MEMO_CMD_DATA preDatas);

	abstract void ISlideShowPlay(int word, int detail,int start_slide, boolean bPlay);
	abstract int ISlideObjStartEx(int slideNum, int animNum, float animOffset, int Arrayflags);
	public abstract void ISetSlideAnimation(EV.ANIMATION_INFO animInfo);
	public abstract void ISetSlideAnimationAdd(EV.ANIMATION_INFO animInfo);
	
	abstract int IGetSlideAnimationList_Count();
	abstract void ISetSlideAnimationDelete(int antmationCount);	
	abstract void ISetSlideAnimationMove(int slideIndex,int srcPosition);
	abstract void ISetSlideShowEffect(int index, EV.SLIDE_TRANSITION_INFO slideTransInfo);
	abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int index);
	abstract void 	ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING setting);
	abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();
	abstract boolean IIsNoneEffect(int nCurSlideNum, int direction);
	abstract int IIsLastSlideShow(boolean bLastSlide);
	abstract void ISetClearAllPen();
	abstract void ISetRevisionState(int width , int height);

	//Sheet
	abstract void ISheetCalculateNow(boolean bForce);
	abstract void IGetSheetInfo(EV.SHEET_INFO sheetInfo, int longParam);
	abstract EV.SHEET_CELL_INFO IGetCellInfo();
	abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF();
	abstract void ISheetSetTextboxText(String applyText, int col);
	abstract String ISheetGetTextBoxText();

	abstract boolean ISetTableAtt(EV.TABLE_ATT tableInfo);

	abstract EV.TABLE_ATT IGetTableAtt();
	abstract void IShapeInsertEx(int ncharCode3, int ssWidth, int ssHeight, int ncharCode2, int ncharCode1, int ssCaretPosX, int ssLinePosX);
	abstract void ISheetGoToCell(String strCellRef, boolean isPrint);

	abstract void ISetColumn(int col, int width, boolean isAll, boolean isMoving, int[] Level, int[] orgWidth);

	abstract int IGetSheetCount();

	abstract String[] IGetSheetNameList(boolean isHiddenSheet, boolean isCopiedSheetReverse);

	abstract void ISheetSetAlignment(int horAlignment, int verAlignment, int wordWarp, boolean indentInsertDelete);

	abstract void ISheetSetColor(EV.SHEET_COLOR sheetColor);

	abstract void ISheetInputField(int inputField);

	abstract int IsStartOfSentence_Editor();

	abstract boolean IIsShowEditSymbolState();
	abstract void ISetShowEditSymbolState(boolean useSymbol, EV.SHOW_EDIT_SYMBOL_INFO symbolInfo);

	abstract void ISetPageBreakEvent(int type);

	abstract int IGetSheetTextboxRectInfo(int[] sheetRect);

	abstract EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor();


	abstract void ISheetBorder(EV.SHEET_FORMAT_INFO borderInfo, boolean ssIsStyle);

	abstract boolean IsLassoViewMode_Editor();
	
	/**
	 * Called by SetInterfaceHandleAddress after a successful native switch, with the incoming
	 * bundle's temp path and the handle just activated.
	 */
	abstract void ISetTempPath(String strPath, long InterfaceHandle);
	
	abstract int IGetUseFontCount();
	abstract String[] IGetUseFontNames();
	
	abstract void ISetTextFlow(int nFlowType, int nFlowDirection);
	abstract void ISetShapeStyle(int nStyle);
	abstract void ISetLineShape(int nWidth, int nHeight, int nTickness, int nColor);
	abstract void ISetFillColor(int nColor);
	abstract void ISetShadowStyle(int nStyle);
	abstract void ISetGuides(EV.GUIDES_INFO ssInfo);
	abstract void ISetColors(int red, int green, int blue);

	abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();
	abstract void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA area);
	
	
	abstract int IGetTopUndoDataInfo();
	abstract int IGetTopRedoDataInfo();
	
	abstract void ISetObjResize(int Height, int Width);
	abstract void ISetObjPos(int COORDY);
	abstract void ISetObjDelete();
	abstract void ISetObjTextEdit();
	abstract EV.SHAPE_FILL IGetShapeFillInfo();
	abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();
	abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();
	abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();
	abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();
	abstract EV.SHAPE_GLOW IGetShapeGlowInfo();
	abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();
	abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();
	abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();
	abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();
	abstract EV.SHAPE_LOCATION IGetShapeLocationInfo(int iX, int iY);
	abstract EV.SHAPE_SIZE IGetShapeSizeInfo();
	abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();
	abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();
	abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();
	abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo();
	abstract void ISetShapeProperty(int propertyType, boolean isApply, EV.SHAPE_PROPERTY shapeProperty );
	abstract void ISetShapeStyleNum(int nShapeID);
	abstract void ISetTemplateShape(int nTemplatesID, int nAddShpaeID);
	abstract void ISetObjectAttribute(int handle, int agle, int Isvertical, int isPicture, int isShape, int isMaterialTexture, int isImageProperty, int isImageFillType, int iFillType, int isFlipX, boolean isFM);
	abstract int IGetObjectType(int x, int y);

	//PDF
	abstract int ISetResetUndoData();
	abstract void ISetRefNote(int nbool, int noteIdx, int ssWidth, int ssconstx, short isModify);
	abstract void ISetCompBackColor(int pageAlignRatio, int pageAlignRatioX, int left, int top, long nMode, long nAlignMode, int right, int bottom, int nMode2);
	abstract void ISetMobileViewMode();

	abstract void ISetPrintMode();

	abstract boolean IIsWaiting();
	
	abstract boolean IDocumentModified_Editor();

	abstract void ISetFormCopyPaste(int type, int direction);
	
	abstract boolean IGetIsSlideHide(int sldieCount);
	abstract void ISetSlideHide(int slideCount, boolean bResult);
	
	abstract void ISheetDrawFormulaRange(boolean isValidate, boolean includeRect);
	abstract void ISheetSetFormulaRangeColor(int[] viewRectList);
	
	abstract void ISetFrameGroup(int frameGroupId);
	abstract void ISetFontStyle(int type, boolean checked, boolean bold);
	
	abstract void ISheetSetRowColSize(int type, int level, int curSize);
	abstract void ISheetShowHideRowCol(int type, int level, int curSize);
	
	abstract void ISetInfraPenShow(int index, int bExcel);
	
	abstract void ISpellCheckScreen(boolean bOn);
	abstract void ISpellCheckReset();	
	abstract boolean ISheetFilterStateIsChangedByCommand();
	abstract void ISheetFilterCommand(int cellFilterColumnType, int cellFilterColumnActionType, boolean isFilterOn, String[] strArrFilterValues, int cellFilterColumnFontColor);
	abstract void ISetSortRange(EV.RANGE range);
	abstract void ISheetSetAutoFormula(int sumStatisticsFlag);
	abstract void ITableAlign(int align);
	abstract void ISheetFixFrame(int row);
	abstract void ISheetFocus();
	abstract int IIsPenDataForSlideShow(int slideIndex);
	abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO pDrawGradientColorInfo);

	abstract void ISetTrackChangesMode(boolean isMode, int userIndex);
	abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();
	abstract void ISetTrackMarkupShowState(boolean isCheckedStatus, int slideNumber);
	abstract int IGetTrackMarkupShowState(int messageCode);
	abstract EV.WORD_CHANGES_DATA IGetChangesContentInfo(int page);
	abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean isTrackChange);
	abstract EV.WORD_SHADING_INFO IGetWordShadingInfo(int page);
	
	abstract void ISetSlideBackgroundColor(EV.SHAPE_FILL fillCmd, boolean isAll);
	
	abstract boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO sortInfo);
	abstract void ISheetSortExtend(EV.SORTING_INFO sortInfo);
  	
	abstract void ISheetSetTextboxEditMode(int mode);

	abstract boolean ISheetIsObjClicked();

	abstract void ISheetFormat(EV.SHEET_FORMAT cellRange);

	/**
	 * Opened-file list operations keyed by file path; they return booleans and are implemented by
	 * the subclass, separately from the InterfaceVector search helpers in this class.
	 */
	abstract boolean AddOpendFileList(String filePath, String tempPath);
	abstract boolean CheckOpenedFileList(String filePath);
	abstract boolean DeleteOpenedFileList(String filePath);

	abstract int IGetApplyCellCount();
	abstract int IGetBWPCellStatusInfo();
	abstract EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor();
	abstract EV.BWP_OP_INFO IGetBWPOpInfo_Editor();
	abstract int IGetBWPProtectStatusInfo();
	abstract EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor();
	abstract int IGetChartEffectInfo();
	abstract int IGetChartStyleInfo();
	abstract int IGetColumn();
	abstract EV.CONFIG_INFO IGetConfig();
	abstract int IGetCurrentSheetIndex();
	abstract boolean IGetCurrentTableMaxRowColInfo_Editor(int[] maxRowCol);
	abstract int IGetEditorMode();
	abstract EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean isDefault);
	abstract String IGetPDFAuthor();
	abstract String IGetPDFTitle();
	abstract EV.PROPERTIES IGetProperties();
	abstract int IGetShapeStyleNum();
	abstract String[] IGetSheetDateFormatCodeList(int formatType, int maxCount);
	abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();
	abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int x, int y);
	abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();
	abstract int IGetSheetTimeFormatCodeCount(int formatType);
	abstract String[] IGetSheetTimeFormatCodeList(int formatType);
	abstract int IGetSlideBackgroundColor();
	abstract int IGetSlideLayout(int slideIndex);
	abstract String IGetSlideNoteString_Editor(int slideIndex);
	abstract int IGetSortRange(EV.RANGE range, int type);
	abstract int IGetSpellPos(int x, int y, int left, int top, int right, int bottom);
	abstract int IGetStyleTypeIndex();
	abstract EV.SUMMARY_DATA IGetSummaryData();
	abstract int IGetSystemFontCount();
	abstract String[] IGetSystemFontNames();
	abstract EV.TABLE_GUIDES IGetTableGuides();
	abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int type);
	abstract EV.TEXT_FLOW IGetTextFlowInfo();
	abstract int IGetTextMarkRectInfo(short[] rectInfo, int markType);
	abstract int IGetThemeFormat();
	abstract String IGetWrongSpell(int x, int y);
	abstract boolean IHasPDFAnnots();
	abstract boolean IHasPDFText();
	abstract void INumberingSetValue(boolean bRestart, boolean bContinue, boolean bSetValue, int value);
	abstract boolean IPDFUpdated();
	abstract boolean IPageModified_Editor(int pageNum);
	abstract void IParagraphAlign(int align);
	abstract void IRedoUndo(int type);
	abstract void IRemovePgnumField();
	abstract void IReplaceWrongSpell(String wrongWord, String replaceWord);
	abstract void ISetCroppingMode(int mode, int type, boolean apply);
	abstract void ISetFindModeChange(int mode);
	abstract void ISetFontAttribute(EV.FONT_INFO fontInfo);
	abstract void ISetImageEffect(int type, int value1, int value2, int value3, int value4, int value5, boolean apply);
	abstract void ISetLineSpace(int lineSpace);
	abstract void ISetMarkingByPen(Rect rect, boolean isMarking);
	abstract void ISetMultiSelect(int mode);
	abstract void ISetPDFAnnotationMoveable(boolean moveable);
	abstract void ISetPPTSlideGLSync(boolean sync);
	abstract void ISetPageMode(int mode);
	abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO cfInfo);
	abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR hyperLinkInfo);
	abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION protectOption);
	abstract void ISetSheetScreenFirstSelection();
	abstract void ISetSummaryData(int type, String title, String subject, String author, boolean apply);
	abstract void ISetTextWrapType(int wrapType);
	abstract void ISetViewMode(int viewMode);
	abstract void ISetWebMode();
	abstract void ISetZoom(int zoomType, EV.SET_ZOOM zoom);
	abstract void ISheetDataValidationAnswerError(short answer);
	abstract void ISheetDataValidationDropDownInput(String value);
	abstract void ISheetEdit(EV.SHEET_EDIT sheetEdit);
	abstract void ISheetFilter();
	abstract boolean ISheetFilterIsRunning();
	abstract void ISheetFindReplace(String findText, String replaceText, EV.SHEET_FORMAT_INFO findFormat, EV.SHEET_REPLACE_FORMAT_INFO replaceFormat, int option);
	abstract void ISheetFunction(int functionType);
	abstract boolean ISheetIsClipboardData();
	abstract boolean ISheetIsExistFilterState();
	abstract boolean ISheetIsSameObjSelected();
	abstract boolean ISheetIsTextBox();
	abstract boolean ISheetIsWholeCols();
	abstract boolean ISheetIsWholeRows();
	abstract void ISlideManage(int command, EV.PPTSLIDE_INSDEL slideInsDel);
	abstract void ISlideShowContinue();
	abstract int ISpellCheckWrong(String strWrong, int iX, int iY, int iWidth, int iHeight, int start, int end, int bIsRight, int num);
	abstract int ISpellCheckWrongList(String[] strListWrong, int[] startArray, int[] endArray, int[] left, int[] top, int[] right, int[] bottom, int[] num, int count, int bIsRight);
	abstract void ITablePenCmd(int command, boolean apply, int color, int thickness, int style, int x, int y, int option);
	/**
	 * Invoked by HandlerTask on the handler's looper thread with the Native monitor held, once per
	 * RUNTIMER message while the timer is alive and mbSuspend is zero.
	 */
	abstract void ITimer();
	abstract int IsWebMode();

	/**
	 * Public hook for a Runnable tied to timer stop; when and on which thread it runs is decided
	 * by the subclass.
	 */
	public abstract void setNextRunOnTimerStop(Runnable runnable);
	
}
