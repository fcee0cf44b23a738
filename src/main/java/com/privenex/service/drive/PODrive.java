/*
 * Base for all drives. It wraps one FmFileOperator, listens to it through four callback
 * interfaces, and reports to one PODriveListener. Subclass constructors create the operator. The
 * host must call setPODriveListener before operator events arrive, because the subclass handlers
 * use mListener without a null check. createDrive maps a storage type to its drive class. Basic
 * file operations go straight to the operator, while copy, move, download, zip and search return 8
 * here unless a subclass overrides them.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import java.util.ArrayList;

public abstract class PODrive implements IPODrive, FmFileOperator.IEventListener, FmFileOperator.IListStatusListener, FmFileOperator.IUpdateFolderListListener, FmFileOperator.OnPropertyListener {

	/**
	 * Receives everything a drive reports. Most calls carry the sending drive as the first
	 * argument, but sendFileProperty, onChooserFolderCreated and getFilteringType do not.
	 */
	public interface PODriveListener {
		
		public void sendFileList(PODrive driver, ArrayList<FmFileItem> fileList);
		public void sendFolderList(PODrive driver, ArrayList<FmFileItem> fileList);
		public void sendDriveMsg(PODrive driver, int msg, Object arg);
		public void sendFileProperty(int folderCount, int fileCount, long totalSize, boolean isPossible);
		public void sendCurrentFolder(PODrive driver, FmFileItem fileItem);
		public void sendProgress(PODrive driver, String fileName, long percent );
		public void onChooserFolderCreated(String folderpath);
		public EFilteringType getFilteringType();
		public void sendWebSearchList(PODrive driver, ArrayList<FmFileItem> fileList);
	}
	
	public abstract EStorageType getStorageType();	
	
	// Drive의 call 함수들
	public int requestFileList(FmFileItem folder)
	{
		String strPath = (folder != null) ? folder.getAbsolutePath() : null;
		return mFmFileOperator.makeFileList(strPath);
	}
	public int requestFileRemove(ArrayList<FmFileItem> mSelectedFileList)
	{
		return mFmFileOperator.deleteFile(mSelectedFileList);
	}
	
	public int requestFileRename(FmFileItem targetFile, String destFile)
	{
		return mFmFileOperator.rename(targetFile, destFile);
	}
	
	public int requestCreateFolder(String path, String name)
	{
		return mFmFileOperator.makeNewFolder(path, name);
	}
	
	public void requestInitPath()
	{
		mFmFileOperator.initializePath();
	}
	
	@Override
	public ArrayList<FmFileItem> getFileList(){
		return mFmFileOperator.getFileList();
	}
			
	public boolean isFileDataLoaded(){
		return  mFmFileOperator.isFileDataLoaded();
	}
	
	/**
	 * Both methods re-register this drive as event listener first, so the refresh or selection
	 * events come back here. The activity argument is unused.
	 */
	public int    requestRefresh(Activity activity){
		mFmFileOperator.setEventListener(this);
		return mFmFileOperator.refresh();
	}
	public int requestExcute(Activity activity ,FmFileItem item){
		mFmFileOperator.setEventListener(this);
		return mFmFileOperator.onSelect( item );
	}
	
	public int requestCopyFile(EStorageType fromDrive, ArrayList<FmFileItem> fileList, String folder)
	{
		// Returns 8 without calling the operator. The drives shown that support copying override
		// this.
		return 8;
	}
	
	public int requestMoveFile(ArrayList<FmFileItem> fileList, String folder)
	{
		return 8;
	}

	public int requestDownload(ArrayList<FmFileItem> fileList, String folder){
		return 8;
	}

	public int requestZipFileByPassword(String strPassword) {
		return 8;
	}

	@Override
	public boolean changeZipEncodingType(int cmdType) {
		// No encoding change is made, and false is returned for every command type.
		return false;
	}
	
	public int requestZipPreviewMode(String strSrcFile){
		return 8;
	}
	
	public int requestZipExtract(EStorageType eTarget,String folder){
		return 8;
	}
	
	public void requestCancelAction()
	{
		mFmFileOperator.cancelAction();
	}
	
	public int requestSearch(String searchText)
	{
		return 8;
	}

	public String getCurrentPath(){
		return mFmFileOperator.getCurrentPath();
	}
	
	public int requestSetFavorite(FmFileItem item )
	{
		return mFmFileOperator.setStarredTime( item );
	}
	
	/**
	 * Returns null when no listener is set, so callers must handle a null result.
	 */
	public EFilteringType getFilteringType(){
		if(mListener == null)
			return null;
		else
			return mListener.getFilteringType();
	}

	/**
	 * Set by each subclass constructor. Every delegating method here assumes it is non-null.
	 */
	protected FmFileOperator mFmFileOperator;
	/**
	 * Set only through setPODriveListener and used by the subclass event handlers.
	 */
	protected PODriveListener mListener;
	
	public static PODrive createDrive(EStorageType eStorageType)
	{
		// Stays null for any storage type without a case, so callers must check the result. The
		// returned drive still needs setPODriveListener before it can report anything.
		PODrive driver = null;
		switch(eStorageType)
		{
			case AllDocuments:
				driver = new POAllDocumentDrive();
				break;
			case SDCard:
				driver = new POSDCardDrive();
				break;
			// All four chooser types share one class, which picks its operator mode from the type.
			case WebFolderChooser:
			case SdcardFolderChooser:
			case ExtSdcardFolderChooser:
			case USBFolderChooser:				
				driver = new POClodFolderListDrive(eStorageType);
				break;
			case Favorite:
				driver = new POCloudFavoriteDrive();
				break;
			case Zip:
				driver = new POZipDrive();
				break;
			// These cloud services all map to POCommonDrive, which keeps the type so that accounts
			// can be told apart.
			case DropBox:
			case Box:
			case GoogleDrive:
			case ucloud:
			case WebDAV:
			case OneDrive:
			case SugarSync:
			case AmazonCloud:
			case Frontia:
			case Vdisk:
				driver = new POCommonDrive(eStorageType);
				break;
			case ExtSdcard:
				driver = new PoExtSDCardDrive();
				break;
			case USB:
				driver = new POUSBDrive();
				break;
			case Search:
				driver = new POSearchDrive();
				break;
				
			case Recent:
				driver = new POCloudRecentDrive();
				break;
		}
		
		
		
		return driver;
	}
	
	public void setPODriveListener(PODriveListener pdl)
	{
		mListener = pdl;
	}
	
	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) { }
	@Override
	public void onComplete() {}
	@Override
	public void setData(int folderCount, int fileCount, long size, boolean isPossible) {}
	@Override
	public boolean onNotifyCurrentFolder(FmFileItem item) { return false; }
	
	public void onResumed() {		
		// Re-registers all four listeners, including the property listener that some subclass
		// constructors skip, so operator callbacks reach this drive again.
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);		
	}
	
	public void updateOperatorStatus(){
		// Writes the operator's mode into a static field shared by every drive, so the last drive
		// to call this decides its value.
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = mFmFileOperator.getOperationMode();
	}

	@Override
	public void setLastAccessTime(FmFileItem file) {
		mFmFileOperator.setLastAccessTime(file);
	}
}
