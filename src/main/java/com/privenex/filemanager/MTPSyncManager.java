package com.privenex.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.privenex.filemanager.database.FmFileDatabase;

import java.io.File;

/**
 * Static helper that keeps one media-scan receiver and one shared FmFileDatabase for the whole
 * process; all state is static, so every caller sees the same flags.
 */
public class MTPSyncManager {
	
	private static Context m_oScanContext = null;
	private static BroadcastReceiver m_oMediaScanReceiver = null;
	private static boolean m_bUnregisterAfterSync = false;
	private static boolean isMediaBeingScanned = false;
	
	private static Context m_oDBContext = null;
	private static FmFileDatabase m_oFileDataBase = null;
	/**
	 * Counts createDataBaseInstance calls; releaseDataBaseInstance decrements it and frees the
	 * instance once it drops below 1.
	 */
	private static int refCount = 0;///< DB 생성 했나 결정하기 위한 변수
	
	static MediaScannerConnection m_oMSC;
	
	public class SyncScanResult {		
		public static final int FAIL = 0;						///< 내부 오류
		public static final int SUCCESS = 1;					///< 성공적으로 스캔됨
		public static final int RECEIVER_ALREADY_REGISTERED = 2;///< 이미 ScanContext 로 등록된 receiver가 있다.
		public static final int RECEIVER_ALREADY_URREGISTERED = 3;///< unregister 요청했는데, 이미 unregister된 함수
		public static final int INVALID_CONTEXT = 4;			///< 유효하지 않은 context
		public static final int NOT_REGISTERED_RECEIVER = 5;	///< 미리 등록되어 있어야 하는데, 아직 등록 되어있지 않은 receiver
		public static final int ON_SYNCHRONIZING = 6;			///< 이미 동기화 중
	}
	
	public class SyncDBResult {
		public static final int FAIL = 0;			///< 내부 오류
		public static final int SUCCESS = 1;		///< 성공적으로 스캔됨
		public static final int ON_SCANNING = 2;	///< 현재 스캐닝 중
		public static final int FAIL_TO_GET_DB = 3;	///< DB를 가져 오는데 실패
		public static final int INVALID_CONTEXT = 4;///< 유효하지 않은 context
		public static final int NOT_CREATE_FDB_INSTANCE = 5;///< FDB의 인스턴스를 생성하지 않음
		public static final int FILE_NOT_EXIST = 6;	///< DB 갱신할려는 파일이 존재하지 않음
		public static final int FILE_EXIST = 7;		///< DB 갱신할려는 파일이 존재함
	}
	
	public class SyncOperationMode {
		public static final int NOT_USE_THREAD_LOCK = 0;
		public static final int USE_THREAD_LOCK = 1;
	}
	
	/**
	 * @brief 미디어 정보 갱신 수신자를 등록하는 함수
	 * @param oScanContext 수신자를 등록할 Context
	 * @param bUnregisterAfterSync 스캔이 끝난 뒤 수신자를 해제할지 여부
	 * @return 성공 유무 리턴
	 */
	private static int registerMediaScanReceiver(Context oScanContext, boolean bUnregisterAfterSync) {
		// A scan in progress blocks re-registration so the STARTED/FINISHED pair stays tied to one
		// context.
		if( isMediaBeingScanned == true ){///< 현재 스캔이 진행 중
			return SyncScanResult.ON_SYNCHRONIZING;
		}
		
		if( oScanContext == null ) {
			return SyncScanResult.INVALID_CONTEXT;
		}
		
		// A different context replaces the old one: the receiver is unregistered from the old
		// context before registering on the new one, so it is never registered twice.
		if( m_oScanContext != null && 
		   !m_oScanContext.equals(oScanContext) ) {
			unregisterMediaScanReceiver();
		} 
		
		else if( m_oScanContext != null && 
				 m_oScanContext.equals(oScanContext) ) {
			// Same context means the receiver is already registered; registering again would add a
			// second registration of the same receiver.
			return SyncScanResult.RECEIVER_ALREADY_REGISTERED;
		}
		
		m_oScanContext = oScanContext;
		m_bUnregisterAfterSync = bUnregisterAfterSync;
		
		// The receiver object is created once and reused across contexts; only its registration
		// changes.
		if(m_oMediaScanReceiver == null) {
			m_oMediaScanReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					// Scanner broadcasts carry a file: URI, which is why the filter below adds the
					// "file" scheme; without it these actions would not match.
					if( intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED) ) { 
						isMediaBeingScanned = true;
					}
						else if( intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED) ) {
						// In one-shot mode the FINISHED event unregisters the receiver, which also
						// clears isMediaBeingScanned.
						if(m_bUnregisterAfterSync == true ) {
							unregisterMSReceiver();
						}
						else {
							isMediaBeingScanned = false;
						}
					}
				}
			};
		}
		
		IntentFilter oSDCardFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		oSDCardFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Needed for the scanner actions to match, since they carry a data URI.
		oSDCardFilter.addDataScheme("file");
		m_oScanContext.registerReceiver(m_oMediaScanReceiver, oSDCardFilter);
		return SyncScanResult.SUCCESS;
	}
	
	/**
	 * @brief 미디어 정보 갱신 수신자를 해제하는 함수
	 * @return 성공 유무 리턴
	 */
	public static int unregisterMediaScanReceiver() {
		// With no scan context nothing is registered, so unregistering again is reported instead
		// of calling unregisterReceiver on null.
		if( m_oScanContext != null ) {
			unregisterMSReceiver();
		}
		else {
			return SyncScanResult.RECEIVER_ALREADY_URREGISTERED;
		}
		return SyncScanResult.SUCCESS;
	}
	
	/**
	 * @brief 미디어 정보 수신자를 해제하는 함수
	 */
	private static void unregisterMSReceiver() {
		// Clears every flag together so a later registerMediaScanReceiver starts from a clean
		// state.
		m_oScanContext.unregisterReceiver(m_oMediaScanReceiver);
		m_oScanContext = null;
		m_bUnregisterAfterSync = false;
		isMediaBeingScanned = false;
	}
	
	/**
	 * @brief 현재 스캔 중인지를 결과 값으로 돌려주는 함수
	 */
	private static int setSyncOperationMode() {		
		if( isMediaBeingScanned == true ) {
			return SyncScanResult.ON_SYNCHRONIZING;
		}
		return SyncScanResult.SUCCESS;
	}
	
	/**
	 * @brief 미디어 정보 갱신을 호출하는 함수
	 * @param oScanContext: 스캔에 사용할 Context
	 * @return 성공 유무 리턴
	 */
	public static int operateScan(Context oScanContext) {
		if( isMediaBeingScanned == true ) {
			return SyncScanResult.ON_SYNCHRONIZING;
		}
		else if( oScanContext == null ) {
			return SyncScanResult.INVALID_CONTEXT;
		}
		setSyncOperationMode();
	
		/// 한번 동기화 하고 해제함
		registerMediaScanReceiver(oScanContext, true);

		if(m_oScanContext != null) {
			Intent oMediaMountIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			m_oScanContext.sendBroadcast(oMediaMountIntent);
			return SyncScanResult.SUCCESS;
		}
		else {
			return SyncScanResult.FAIL;
		}
	}
	
	/**
	 * @brief 미디어 정보 갱신을 호출하는 함수 (m_oDBContext 를 사용함)
	 * @return 성공 유무 리턴
	 */
	public static int operateScan() {
		if( isMediaBeingScanned == true ) {
			return SyncScanResult.ON_SYNCHRONIZING;
		}
		else if( m_oDBContext == null ) {
			return SyncScanResult.INVALID_CONTEXT;
		}
		setSyncOperationMode();
	
		/// 한번 동기화 하고 해제함
		registerMediaScanReceiver(m_oDBContext, true);

		if(m_oScanContext != null) {
			Intent oMediaMountIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
			m_oScanContext.sendBroadcast(oMediaMountIntent);
			return SyncScanResult.SUCCESS;
		}
		else {
			return SyncScanResult.FAIL;
		}
	}
	
	/**
	 * @brief FileDatabase 인스턴스를 생성하기 위한 함수
	 */
	public static int createDataBaseInstance(Context oDBContext) {
		int nRet = SyncDBResult.FAIL;
		if(oDBContext == null ) {
			return SyncDBResult.INVALID_CONTEXT;
		}
		
		// Only the first call stores a context and builds the database; later contexts are ignored
		// but still counted.
		if(m_oFileDataBase == null) {
			m_oDBContext = oDBContext;
			m_oFileDataBase = new FmFileDatabase(m_oDBContext);
			// A constructor call never returns null, so this branch cannot be taken.
			if(m_oFileDataBase == null) {
				nRet = SyncDBResult.FAIL_TO_GET_DB;
				return nRet;
			}
		}
		refCount++;
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * @brief FileDatabase 인스턴스를 해제하기 위한 함수
	 * refCount 가 1 미만일 때 해제
	 */
	public static int releaseDataBaseInstance() {
		int nRet = SyncDBResult.FAIL;
		// Frees the shared instance once every counted create has been released.
		refCount--;
		if(refCount < 1) {
			m_oDBContext = null;
			m_oFileDataBase = null;
			refCount = 0;
		}
		
		nRet = SyncDBResult.SUCCESS; 
		return nRet;
	}
	
	/**
	 * @brief 파일 생성을 DB 추가 하기 위한 함수
	 * @param oFileName: 파일 생성에 필요한 정보
	 */
	public static int updateFileCreated(String oFileName) {
		int nRet = SyncDBResult.FAIL;
        
		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oFileName == null ) {
			return nRet;
		}

		File oFile = new File(oFileName);
		// The DB is updated only for paths that exist on disk at call time.
		if( oFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}
		
        FmFileItem info = new FmFileItem();

        info.setName(oFileName, null);
		// Media files go to the system scanner via scanFile; other files are inserted into the app
		// database directly.
		if( m_oFileDataBase.isMediaFile(oFileName) == true ) {
			scanFile(oFileName);
		}
		else {
	        m_oFileDataBase.InsertFileDatabase(oFileName);
		}
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * @brief 폴터 생성을 DB 추가 하기 위한 함수
	 * @param oFolderName: 폴터 생성에 필요한 정보
	 */
	public static int updateFolderCreated(String oFolderName) {
		int nRet = SyncDBResult.FAIL;
		
		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oFolderName == null ) {
			return nRet;
		}
		
		File oFile = new File(oFolderName);
		if( oFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}

		m_oFileDataBase.InsertFolderDatabase(oFolderName);
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
		
	/**
	 * @brief 파일/폴더 삭제를 DB 삭제 하기 위한 함수
	 * @param oItemName: 파일/폴더 삭제에 필요한 정보
	 */
	public static int updateItemDeleted(String oItemName) {
		int nRet = SyncDBResult.FAIL;

		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oItemName == null ) {
			return nRet;
		}

		File oFile = new File(oItemName);
		// A delete is recorded only once the path is gone from disk; FILE_EXIST means it still
		// exists.
		if( oFile.exists() == true ) {
			return SyncDBResult.FILE_EXIST;
		}
		
		m_oFileDataBase.DeleteFileDatabase(oItemName);
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * @brief 파일/폴더 복사를 DB에  하기 위한 함수(추가)
	 * @param oFromPath: 복사할 원본 파일/폴더 경로
	 * @param oToPath: 복사된 파일/폴더 경로
	 */
	public static int updateItemCopied(String oFromPath, String oToPath) {
		int nRet = SyncDBResult.FAIL;

		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oFromPath == null ) {
			return nRet;
		}

		File oFromFile = new File(oFromPath);
		// For a copy both source and destination must exist.
		if( oFromFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}
		
		if( oToPath == null ) {
			return nRet;
		}
		
		File oToFile = new File(oToPath);
		if( oToFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}
		
		m_oFileDataBase.CopyFileDatabase(oFromPath, oToPath);
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * @brief 파일/폴더 이동(잘라내기)를 DB에  하기 위한 함수
	 * @param oFromPath: 이동 전 파일/폴더 경로
	 * @param oToPath: 이동 후 파일/폴더 경로
	 */
	public static int updateItemMoved(String oFromPath, String oToPath) {
		int nRet = SyncDBResult.FAIL;

		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oFromPath == null ) {
			return nRet;
		}

		File oFromFile = new File(oFromPath);
		// For a move the source must no longer exist and the destination must exist.
		if( oFromFile.exists() == true) {
			return SyncDBResult.FILE_EXIST;
		}
		
		if( oToPath == null ) {
			return nRet;
		}
		
		File oToFile = new File(oToPath);
		if( oToFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}
		
		m_oFileDataBase.MoveFileDatabase(oFromPath, oToPath);
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * @brief 파일 이름 변경(이동)를 DB에  하기 위한 함수
	 * @param oFromPath: 변경 전 파일 경로
	 * @param oToPath: 변경 후 파일 경로
	 */
	public static int updateItemRenamed(String oFromPath, String oToPath) {
		// A rename is treated as a move, with the same existence rules.
		return updateItemMoved(oFromPath, oToPath);
	}
	
	/**
	 * @brief 파일/폴터 Download를 DB에  하기 위한 함수(추가)
	 * @param oItemName: 파일/폴터 다운로드에 필요한 정보
	 */
	public static int updateItemDownloaded(String oItemName) {
		return updateFileCreated(oItemName);
	}

	/**
	 * @brief 폴더 이름 변경(이동)를 DB에  하기 위한 함수
	 * @param oFromFolder: 변경 전 폴더 경로
	 * @param oToFolder: 변경 후 폴더 경로
	 */
	public static int updateFolderRenamed(String oFromFolder, String oToFolder) {
		int nRet = SyncDBResult.FAIL;

		if(m_oFileDataBase == null ) {
			return SyncDBResult.NOT_CREATE_FDB_INSTANCE;
		}
		if( oFromFolder == null ) {
			return nRet;
		}
		
		File oFile = new File(oFromFolder);
		// Same rule as a move: the old folder must be gone and the new one present.
		if( oFile.exists() == true ) {
			return SyncDBResult.FILE_EXIST;
		}
		
		if( oToFolder == null ) {
			return nRet;
		}
		
		File oNewFile = new File(oToFolder);
		if( oNewFile.exists() == false ) {
			return SyncDBResult.FILE_NOT_EXIST;
		}
		
		m_oFileDataBase.RenameFolder(oFromFolder, oToFolder);
		nRet = SyncDBResult.SUCCESS;
		return nRet;
	}
	
	/**
	 * True only if the path exists on disk and is also recorded in the database.
	 */
	public static boolean isFieldExist( String oPath) {
		if(m_oFileDataBase == null )
			return false;
		
		if( oPath == null )
			return false;
		
                File oFile = new File(oPath);
                if( !oFile.exists() )
                        return false;
		
		return m_oFileDataBase.isExist(oPath);
	}	
	

	private static void scanFile( String oCreatedFile ) {
        // Uses the DB context; without createDataBaseInstance no scan request is sent.
        if( m_oDBContext != null ) {
			Intent oMediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+oCreatedFile));
			m_oDBContext.sendBroadcast(oMediaScanIntent);
		}
	}
	
}
