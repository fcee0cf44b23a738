/*
 * Base class for the file-manager operators. It holds the shared list state (an FmFileListData
 * whose adapter owns the item list and the sort settings), the context and optional listeners, and
 * gives most operations a default body. Subclasses must supply getStorageFileType and release and
 * override only the operations their storage supports. The defaults do no work and return fixed
 * codes (mostly 1, some 8 or 0), null or false. Results go back through onEvent or
 * sendOperationEvent to the single IEventListener and are dropped while none is set.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;
import java.util.List;

public abstract class FmFileOperator implements
        FmOperationAPIFactory.IOperationEventListener,
        IFmFileOperation
{
    public interface IEventListener {
        /**
         * 작업완료 Event 처리
         *
         * @param eOpMode - 요청 동작
         * @param nRetCode - 결과 값
         * @param nExtra - 결과 값에 따른 세부 정보
         * @param pData - 세부 정보를 담고있는 데이터
         */
        public void onEvent(FmOperationMode eOpMode, int nRetCode, int nExtra, Object pData);
    }

    public interface IUpdateFolderListListener {
        public boolean onNotifyCurrentFolder(FmFileItem oFileItem);
    }

    public interface IListStatusListener {
        public EFilteringType getFilteringType();
    }

    public interface OnPropertyListener {
        public void setData(int nFileCount, int nFolderCount, long nTotalSize, boolean isComplete);
        public void onComplete();
    }

    public interface OnFolderStatusListener {
        public void onFolderStatusChanged(FmFolderStatusData oFolderStatusData, FmFileItem oFileItem);
    }

    protected FmFileListData mFileListData = null;                      // 파일 리스트 데이터
    protected IEventListener mOperationEventListener =  null;           // 작업 완료 결과값을 전달하는 객체
    protected IUpdateFolderListListener m_oIUpdateListener =  null;     // 파일 리스트 update 리스너

    protected OnPropertyListener m_oPropertyListener = null;
    protected IListStatusListener mListStatusListener =  null;  // Filtering 정보를 전달하는 Listener

    protected Context m_oContext = null;                                // 파일 동작을 수행하는 Context 객체

    protected String   m_strRootPath = "/";                             // root path

    /**
     * Operator 객체 생성자 - null 값 초기화 처리를 수행.
     */
    public FmFileOperator(Context oContext)
    {
		// A null context falls back to CommonContext's application context, so callers may pass
		// null.
		this.m_oContext = oContext;

		if(this.m_oContext == null)
		{
			this.m_oContext = CommonContext.getApplicationContext();
		}

        // Each operator starts with its own list data, and the list, sort and mode accessors below
        // all read through it.
        this.mFileListData = new FmFileListData();
    }
    
    /**
     * Operation 모드정보 반환 함수
     * @return FmOperationMode
     */
    public FmOperationMode getOperationMode() {
        // Reads the mode field straight from the list data; this base class never sets it.
        return mFileListData.mOperationMode;
    }

    // Event Process
	public void onEvent(FmOperationMode eOpMode, int nRetCode, int nExtra, Object pData) {
		// With no listener set, results are silently dropped rather than queued for a listener set
		// later.
		if( this.mOperationEventListener == null ) {
			return;
		}
		
        this.mOperationEventListener.onEvent(eOpMode, nRetCode, nExtra, pData);
    }

    public String getCurrentPath() {
        return this.mFileListData.getCurrentPath();
    }

    // Directory Property 정보
    public PoLinkFileProperty getOperatorProperty() {
        // Each call builds a new property object with zero files, zero folders and zero size.
        PoLinkFileProperty oProperty = new PoLinkFileProperty();
        oProperty.filecount = 0;
        oProperty.foldercount = 0;
        oProperty.totalsize = 0;

        return oProperty;
    }

    public int getRefreshedFileCount() {
        // Counts the entries held by the list data, which includes those added by a subclass after
        // clearFileList.
        return this.mFileListData.getCount();
    }

    public void setEventListener(IEventListener oEventListener) {
        this.mOperationEventListener = oEventListener;
    }

    public void setNotifyUpdateListener(IUpdateFolderListListener oUpdateListener) {
    	this.m_oIUpdateListener = oUpdateListener;
    }

    public void setPropertyListener(OnPropertyListener oPropertyListener) {
        this.m_oPropertyListener = oPropertyListener;
    }

    public void setListStatusListener(IListStatusListener oListStatusListener) {
        this.mListStatusListener = oListStatusListener;
    }


    /**
     * Operator 객체에 포함된 FileListData 객체를 반환 함수
     * @return FmFileListData
     */
    public FmFileListData getFileListData() {
        return this.mFileListData;
    }

    /**
     * FmFileListData에 포함된 파일 리스트를 반환 함수
     * @return FmFileItem
     */
    public ArrayList<FmFileItem> getFileList() {
        return this.mFileListData.m_oFileAdapter.getFileList();
    }

    public void clearFileList() {
        this.mFileListData.m_oFileAdapter.clearList();
    }

    /**
     * Path정보를 초기화하는 함수
     */
    @Override
    public void initializePath() {
    };

    public void initFileOperatorThreadEvent() {
    };

    public String getRootPath() {
        return m_strRootPath;
    }

    public void setRootPath(String rootPath) {
    }

    public void setRootItem(FmFileItem rootItem) {
    }

    /**
     * 파일 리스트 filtering 정보 반환 함수
     */
    protected EFilteringType getFilteringType() {
        // Without a list-status listener, every file passes the filter.
        EFilteringType eFilteringType = EFilteringType.TypeAllFile;
        if(this.mListStatusListener != null) {
            eFilteringType = this.mListStatusListener.getFilteringType();
        }

        return eFilteringType;
    }

    /**
     * 파일정렬을 수행하는 함수
     * - 이미 정렬이 되어있으면 리턴함.<br>
     * - 설정된 조건에 따라 정렬 수행.
     */
    @Override
    public int sort(int nSortField, boolean bIsAscending) {
        // A repeat request costs nothing and returns 1. For example, sort(2, true) while already
        // sorted on field 2 ascending returns 1 without sorting. sort(2, false) sets descending,
        // re-sorts and returns 0.
        if(mFileListData.m_oFileAdapter.getSortField() == nSortField && mFileListData.m_oFileAdapter.getIsAscending() == bIsAscending) {
            return 1;
        }

        mFileListData.m_oFileAdapter.setSortField(nSortField);
        if(bIsAscending) {
            mFileListData.m_oFileAdapter.setAscending();
        } else {
            mFileListData.m_oFileAdapter.setDescending();
        }

        mFileListData.m_oFileAdapter.sortFileList();
        return 0;
    }

    public boolean isFileDataLoaded() {
        // True as soon as the adapter list holds at least one item, whether or not a load is still
        // running.
        if(getFileList().size() > 0)
            return true;

        return false;
    }

    @Override
    public void cancelPropertyThread() {
        // Only the listener reference is dropped; any work still running just has nowhere to
        // report its totals.
        m_oPropertyListener = null;
    }
	
	/**
	 * Unlike onEvent, the operation mode is filled in from the list data, so callers pass only the
	 * result code, extra value and data.
	 */
	protected void sendOperationEvent(int type, int nExtra, Object pData) {
		if( this.mOperationEventListener != null ) {
			this.mOperationEventListener.onEvent(getOperationMode(), type, nExtra, pData);
		}
	}

    /**
     * 숨김파일 확인 함수
     * @param item
     * @return 파일 표시 여부 (Boolean)
     */
    public boolean isVisibleFile(FmFileItem item) {
        // Folders skip the name check, while a file whose name fails isAvailableFilename stays
        // hidden even when hidden files are shown.
        if( !item.m_bIsFolder && !FmFileUtil.isAvailableFilename(item.getFileName()))
            return false;

        if( FmFileUtil.isShowHiddenFile() )
            return true;

        // The name must be non-empty here because of charAt(0). For example, ".profile" is hidden
        // unless isShowHiddenFile is true.
        if( item.getFileName().charAt(0) == '.' )
            return false;

        return true;
    }

    /**
     * 하위 클래스에서 정의 해야하는 함수
     */
    abstract protected FmStorageType getStorageFileType();

    // Local 작업 완료후 파일 동작 처리
    @Override
    public void onResult(FmOperationApiType eApiType, int nRetCode, int nExtra, int nData1) {}

    // Cloud 작업중 on-line 상태 화면 update를 위한 메소드
    @Override
    public void onUpdate(FmOperationApiType eApiType) {}

    // Request Upload 결과에 대한 상태 정보
    @Override
    public void onInitState(FmOperationApiType eApiType) {}

    @Override
    public void onDownload(FmOperationApiType eApiType, String strPath, IPoResultData oResultData) {}

    /**
     * The default reports a successful cancel even though nothing was running.
     */
    @Override
    public boolean cancelAction() {return true;};
    /**
     * Subclasses that can reload override this; FmAllDocumentFileOperator reruns its query.
     */
    @Override
    public int updateFileList() {
        return 1;
    }

    /**
     * Each subclass must say how its own resources are freed; the base class holds none of its
     * own.
     */
    abstract public void release();
    @Override
    public int rename(FmFileItem item, String strNewPath) {
        return 1;
    }
    @Override
    public int deleteFile(FmFileItem item) {
        return 1;
    }
    @Override
    public int deleteFile(List<FmFileItem> items) {
        return 1;
    }
    @Override
    public int refresh() {
        return 1;
    }
    public int executeSearch(String keyword) {
        return 1;
    }
    @Override
    public int makeNewFolder(String oPath, String oDisplayName) {
        return 1;
    }
    @Override
    public int onSelectFolder(String strDestPath) {
        return 1;
    }
    public int onSelectFolder(FmFileItem oFileItem) {
        return 1;
    }
    @Override
    public int move(ArrayList<FmFileItem> aFileItems, String dest) {
        return 1;
    }
    @Override
    public int update(ArrayList<FmFileItem> aFileItems, String dest) {
        return 1;
    }
    /**
     * Unlike most stubs here, the default returns 0.
     */
    protected int executeFile(FmFileItem item, String shareId) {
        return 0;
    }
    /**
     * The share stubs return 8 rather than 1.
     */
    @Override
    public int cancelShare(ArrayList<FmFileItem> items, boolean bCopyLink) {
        return 8;
    }

    @Override
    public int copy(ArrayList<FmFileItem> aFileItems, String dest) {
        return 1;
    }
    /**
     * Returns 0 without calling the property listener, so a listener set beforehand gets no
     * setData or onComplete.
     */
    @Override
    public int getProperty(ArrayList<FmFileItem> aFileItems) {
        return 0;
    }
    @Override
    public int getShareProperty(FmFileItem oFileItem) {
        return 8;
    }

    /**
     * All three lookups return null by default, so callers must handle a null item.
     */
    public FmFileItem getFileItem(String strPath) {
        return null;
    }

    public FmFileItem getFileItemWithFileId(String strFileId){
        return null;
    }

    public FmFileItem getFolderItem(String strPath){
        return null;
    }

    /**
     * Both overloads report that nothing exists unless a subclass overrides them.
     */
    @Override
    public boolean isExist(String strPath) {
        return false;
    }

    public boolean isExist(String strPath,boolean bCurrentFolder) {
        return false;
    }

    @Override
    public void onDriveCapacityChanged() {};
    @Override
    public void onContentUsageChanged() {};
    @Override
    public void requestLoadMore() {}
    /** 최근 열기 누적 */
    public void setLastAccessTime(FmFileItem oFileItem) {}

    /**
     * 파일 업로드 리스트를 갖고오기 위한 Pending state update
     */
    @Override
    public int requestUploadStatus() {
        return 1;
    }

    @Override
    public int upload(ArrayList<FmFileItem> items, String strDestPath) {
        return 1;
    }
    @Override
    public int download(ArrayList<FmFileItem> items, String dest) {
        return 1;
    }

    @Override
    public void onFolderStatusChanged(FmFolderStatusData oFolderStatusData, FmFileItem oFileItem) {}


    /** favorite Update 시간 UPDATE */
    public int setFavoriteUpdateTime(FmFileItem oFileItem) {return 8;}

    /**
     * Like setFavoriteUpdateTime, this default returns 8.
     */
    public int requestFileInfoUpdate(FmFileItem oFileItem) {
        return 8;
    }

    //	----------------------------------------------------------------------------
    //
    //	ZIP
    //
    // ----------------------------------------------------------------------------
    public int excuteZipPreview(String strFilePath) {
        // The ZIP stubs return 1, or false for the encoding change, until a subclass supports
        // archives.
        return 1;
    }

    public int excuteZipFilePassword(String strPassword) {
        return 1;
    }

    public int excuteZipExtract(String uri) {
        return 1;
    }

    public boolean excuteZipEncodingChange(int nEncodingType) {
        return false;
    }


    @Override
    public void requestShareNeedUpdate() {
    }

    @Override
    public void onExceedCapacityStatusChanged(boolean capacityExceeded) {}
    @Override
    public void onContentUsageExceedStatusChanged(boolean contentExceeded) {}

    public void setReadPosition(String strFilePath, int nCurrentPage){}

    /**
     * Returns 1 without changing the item's starred time.
     */
    public int setStarredTime(FmFileItem item) { return 1;}
}
