/*
 * Lists and extracts zip archives on background threads and reports the outcomes through Android
 * handlers. Each public request fills the shared mZipStatus and starts a thread running one of
 * three runnables. Each runnable calls a synchronized worker and posts that worker's result code
 * to mZipHandler, which passes it to the listener's onZipEvent. During a full extraction the
 * worker also posts per-entry messages to mZipProgressHandler, which turns them into
 * ZipExtractInfo for onZipExtracted. A listing request instead builds a tree of FmZipTreeEntry in
 * zipEntries, and Cancel() raises a flag that the workers check while they read.
 */
package com.privenex.filemanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.common.CoLog;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.zip.ZipDecryptInputStream;
import com.privenex.service.define.POLanguageDefine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;

public class FmZipManager
{
	
	/**
	 * Holds the request that the background runnable reads. init() wipes it at the start of every
	 * request.
	 */
	public class ZipStatus
	{
		String filePath;
		String destPath;
		String selectFilePath;
		/**
		 * The worker clears this flag once it has built the decrypting stream, so the next request
		 * reads the archive plainly unless it sets the flag again.
		 */
		boolean encryption = false;
		String password = null;
		/**
		 * Set by Cancel() and reset to false at the start of each worker. The workers check it
		 * once per entry and after each 4 KB chunk.
		 */
		boolean cancel = false;
		
		public void init()
		{
			filePath = null;
			destPath = null;
			selectFilePath = null;
			encryption = false;
			password = null;
			cancel = false;
		}
	}

	/**
	 * Codes delivered as Message.what to onZipEvent. The request methods return WOULDBLOCK right
	 * away. The listing runnable sends SUCCESS or FAIL, and the extract runnables send ENCRYPTION,
	 * CANCEL, WRONG_PASSWORD, UNSUPPERTED_AES, FAIL, or EXTRACT_SUCCESS or SELECT_ZIP_SUCCESS.
	 */
	public class ZipResult
    {
        public static final int FAIL = 0;
        public static final int SUCCESS = 1;
        public static final int WOULDBLOCK = 2;
        public static final int ENCRYPTION = 3;
        public static final int SELECT_ZIP_SUCCESS = 4;
        public static final int WRONG_PASSWORD = 5;
        public static final int EXTRACT_SUCCESS = 6;
        public static final int UNSUPPERTED_AES = 7;
        public static final int CANCEL = -1;
        
        public ZipResult()
        {
        	
        }
    }
    
    
    /**
     * Return values of getEncryptionType.
     */
    public class ZipType
    {
    	public static final int NORMAL  = 0;
        public static final int NOT_SUPPORTED  = -1;
        public static final int ENCRYPTION = -2;
        
        public ZipType()
        {
        	
        }
    }
	
	
	
	/**
	 * Built by the progress handler for each extracted file or folder, and once at the start of a
	 * full extraction. file is set only for files.
	 */
	public class ZipExtractInfo
    {
		public boolean isFolder;
		public String path;
		public String name;
		public FmFileItem file;
		
		public ZipExtractInfo(boolean isFolder, String path, String name, FmFileItem file)
		{
			this.isFolder = isFolder;
			this.path = path;
			this.name = name;
			this.file = file;
		}
	}
	
	/**
	 * Created lazily by instance() and cleared by release().
	 */
	private static FmZipManager g_oZip = null;
    ZipStatus mZipStatus = new ZipStatus();
    
    /**
     * Root of the listing tree. It is null until a listing finishes, and it is assigned on the
     * worker thread.
     */
    FmZipTreeEntry zipEntries;
    
    Handler mZipHandler;
    Handler mZipProgressHandler;
    
    /**
     * Index passed to POLanguageDefine.getEncodingType when entry names are decoded.
     */
    private int mExtractEncoding = 7;
	
	IZipEventListener m_oIZipEventListener = null;
	
	/**
	 * The first call creates the manager under the class lock. Its handlers bind to the thread
	 * that makes that call.
	 */
	public static FmZipManager instance()
    {
        if( g_oZip == null )
        {
            synchronized( FmZipManager.class )
            {
                if( g_oZip == null )
                {
                    g_oZip = new FmZipManager();
                }
            }
        }
        return g_oZip;
    }
	
	public FmZipManager()
	{
		// Handler() with no arguments binds to the constructing thread's Looper, so a thread
		// without a Looper cannot construct this manager.
		initWeakReferenceHandler();
	}
	
    
    public interface IZipEventListener
    {
        /**
         * Runs on the handler's thread. msg is a path only for select-file extraction and is null
         * otherwise.
         */
        public void onZipEvent( int nResult, String msg );
        public void onZipExtracted( ZipExtractInfo info );
    }
    
//  1. zip 의 entry 목록을 읽는다.
    Runnable mUnzipEntryRunnable = new Runnable()
    {
		// Builds the entry tree for mZipStatus.filePath and posts SUCCESS or FAIL. Message.obj
		// stays null.
		@Override
        public void run()
        {
			CoLog.i("FmZipManager", "unzipFile m_oUnzipThread start");
			
			Message message = Message.obtain();
			
			CoLog.i("FmZipManager", "call RemoveZipTemp");
			RemoveZipTemp();
			
			try
			{
				CoLog.i("FmZipManager", "unzipFile(" + mZipStatus.filePath + " )");
	            
				message.what = unzipEntry(mZipStatus.filePath);
			}
			catch( Exception e )
			{
				e.printStackTrace();
				message.what = ZipResult.FAIL;
			}
			// Posting moves delivery to the handler's thread, so the listener never runs on this
			// worker thread.
			mZipHandler.sendMessage(message);
        }
    };
    
//  2.   인증 생략 zip 전체를 추출한다.
    Runnable mUnzipRunnable = new Runnable()
    {
        // Extracts the whole archive. An archive that needs a password but has none ends as
        // ENCRYPTION without any extraction.
        @Override
        public void run()
        {
        	CoLog.i("FmZipManager", "unzipFile m_oUnzipThread start");
        	
        	Message message = Message.obtain();
        	
        	CoLog.i("FmZipManager", "call RemoveZipTemp");
			RemoveZipTemp();
			
			try
			{
				CoLog.i("FmZipManager", "unzipFile(" + mZipStatus.filePath + " )");
				
	        	// Zip type 확인
				if( !TextUtils.isEmpty(mZipStatus.password) || getEncryptionType(mZipStatus.filePath) != ZipType.ENCRYPTION )
				{
	        		// Reached when a password is set, or when the probe does not report
	        		// ENCRYPTION. Because || short-circuits, the archive is probed only when no
	        		// password is present.
	        		message.what = unzipFile( mZipStatus.filePath, mZipStatus.destPath );
				}
				else
				{
					// Sends ENCRYPTION and returns before the shared send below, so exactly one
					// result message goes out.
					message.what = ZipResult.ENCRYPTION;
					mZipHandler.sendMessage( message );
					return;
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
				message.what = ZipResult.FAIL;
			}
			mZipHandler.sendMessage( message );
        }
    };
    
//    3. 인증없는 zip 중 selectFile 을 추출한다.
    Runnable mUnzipSelectRunnable = new Runnable()
    {
		@Override
        public void run()
        {
			CoLog.i("FmZipManager", "unzipFile m_oUnzipThread start");
			
			Message message = Message.obtain();
			
			CoLog.i("FmZipManager", "call RemoveZipTemp");
			RemoveZipTemp();
			
			try
			{
				CoLog.i("FmZipManager", "unzipFile(" + mZipStatus.filePath + " )");
				
				// Zip type 확인
				if( !TextUtils.isEmpty(mZipStatus.password) || getEncryptionType(mZipStatus.filePath) != ZipType.ENCRYPTION )
				{
	        		// Extracts one entry. Message.obj is set even when the result is not a
	        		// success.
	        		message.what = unzipSelectFile( mZipStatus.filePath, mZipStatus.selectFilePath, mZipStatus.destPath );
	        		// Built from destPath, or from makeZipTempPath when no destPath was supplied.
	        		message.obj = ( mZipStatus.destPath != null ? mZipStatus.destPath : FmFileUtil.makeZipTempPath( mZipStatus.filePath ) ) + FmFileUtil.getFileName(mZipStatus.selectFilePath);
				}
				else
				{
					message.what = ZipResult.ENCRYPTION;
					mZipHandler.sendMessage( message );
					return;
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
				message.what = ZipResult.FAIL;
			}
			mZipHandler.sendMessage(message);
        }
    };
    
    /**
     * Creates both handlers on the current thread's Looper. mZipHandler forwards final results.
     * mZipProgressHandler handles messages with what=24 and uses arg1 to pick the kind: -24 for a
     * file, -23 for a folder, -48 for the start of an extraction.
     */
    private void initWeakReferenceHandler()
    {
    	mZipHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            	// The listener is read at delivery time, so a listener replaced or released after
            	// posting decides whether the message is dropped.
            	if( m_oIZipEventListener == null )
    				return;
            	
            	final int nResult = msg.what;
            	final String path = (String)msg.obj;
            	
            	m_oIZipEventListener.onZipEvent( nResult, path );
            }
        };
        
        mZipProgressHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
            	if( msg.arg1 == -24 )
            	{
            		// File entry: obj is the FmFileItem built in unzipFile, and the Bundle carries
            		// the entry's absolute path and the zip's name without its extension.
            		final FmFileItem item = (FmFileItem)msg.obj;
            		
            		if( item == null)
            			return;
            		
            		Bundle data = msg.getData();
            		String path = data.getString("path"); // out Path
                    String zipFileName = data.getString("zipFileName");
                    // Joins the operator's target folder, the zip name and the folder part of the
                    // entry path as FmFileUtil derives it, and drops the trailing separator.
                    String param = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() ) + zipFileName + FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash(path) );
            		
                    if( m_oIZipEventListener != null )
                    {
                    	// param : 압축 푼 파일의 상위 경로
                    	// item : 압축을 푼 파일의 FIleItem
                    	ZipExtractInfo info = new ZipExtractInfo( false, param, zipFileName, item );
                    	m_oIZipEventListener.onZipExtracted(info);
            		}
            	}
            	else if( msg.arg1 == -23 )
            	{
            		// Folder entry: obj is the absolute path built from the entry name, and the
            		// reported name is the last segment of that path.
            		String path = (String)msg.obj;
            		
            		if( TextUtils.isEmpty( path ))
            			return;
            		
            		Bundle data = msg.getData();
            		String zipFileName = data.getString("zipFileName");
            		String filePath = FmFileUtil.getFileName( path );
                    
                    String param = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() ) + zipFileName + FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash(path) );
                    
                    if( m_oIZipEventListener != null )
            		{
            			ZipExtractInfo info = new ZipExtractInfo( true, param, filePath, null );
                    	m_oIZipEventListener.onZipExtracted(info);
            		}
            	}
            	else if( msg.arg1 == -48 )
            	{
            		// Start-of-extraction notice, sent before any entry. Its path is only the
            		// target folder and its name is the zip name.
            		Bundle data = msg.getData();
            		String zipFileName = data.getString("zipFileName");
                    String param = FmFileUtil.addPathDelemeter( FmFileOperatorStatus.getTargetPathName() );
            		
                    if( m_oIZipEventListener != null )
            		{
            			ZipExtractInfo info = new ZipExtractInfo( true, param, zipFileName, null );
                    	m_oIZipEventListener.onZipExtracted(info);
            		}
            	}
            }
        };
    }

    
    public FmZipTreeEntry getZipRootEntry()
    {
    	// Null before the first listing completes, while a new unzipEntry request is running, and
    	// after release().
    	return zipEntries;
    }
    
    public String getCurrentZipFilePath()
    {
    	return mZipStatus.filePath;
    }
    
    
    public String getCurrentSelectFilePath()
    {
    	return mZipStatus.selectFilePath;
    }
    
    
    public void setExtractEncodingtype( int type )
    {
    	mExtractEncoding = type;
    }
    
    public int getExtractEncodingtype()
    {
    	return mExtractEncoding;
    }
    
    public String getZipAbsolutePath( String name )
    {
    	// Only the file-name part of name is kept. For example, "/docs/a.txt" maps to the temp
    	// path plus "a.txt", the file that unzipSelectFile writes when no destPath was given.
    	return FmFileUtil.makeZipTempPath( mZipStatus.filePath )+FmFileUtil.getFileName( name );
    }
    
    
    public String getZipDestPath()
    {
    	return mZipStatus.destPath;
    }
    
    public void Cancel()
    {
    	// Only raises the flag. Each worker resets it to false when it starts, so a cancel made
    	// before the worker reaches that reset has no effect.
    	mZipStatus.cancel = true;
    }
    
    /**
     * Drops the listener, the entry tree and the shared instance; the next instance() makes a new
     * manager (with handlers on the calling thread).
     */
    public void release()
    {
    	m_oIZipEventListener = null;
    	zipEntries = null;
    	// Uses the same lock as instance(), and clears the shared manager only if it is still this
    	// one. Threads already running keep posting, but their results are dropped because the
    	// listener is now null.
    	synchronized( FmZipManager.class )
    	{
    		if( g_oZip == this )
    			g_oZip = null;
    	}
    }
    
    
	/**
	 * Always returns FAIL at once even though extraction starts in the background; the real result
	 * comes through onZipEvent. Like unzip(), the output goes to aDestPath (the zip temp path
	 * when it is null).
	 */
	public int unzipEncryption(String aFilePath, String aDestPath, IZipEventListener aIZipEventListener, String aPassword )
	{
		mZipStatus.init();
		mZipStatus.password = aPassword;
		// This flag makes unzipFile wrap the file in ZipDecryptInputStream. With a non-empty
		// password the runnable skips the encryption probe.
		mZipStatus.encryption = true;
        m_oIZipEventListener = aIZipEventListener;
        mZipStatus.filePath = aFilePath;
        mZipStatus.destPath = aDestPath;
        
        new Thread(mUnzipRunnable).start();
        
        return ZipResult.FAIL;
	}
	
	public synchronized int unzipEntry(String filePath, IZipEventListener aIZipEventListener )
    {
        CoLog.i("FmZipManager", "unzipFile(" + filePath + ")");
        
        m_oIZipEventListener = aIZipEventListener;
        mZipStatus.init();
        mZipStatus.filePath = filePath;
        
        // Clearing here makes getZipRootEntry return null until the worker stores the new tree.
        zipEntries = null;
        
        new Thread(mUnzipEntryRunnable).start();
        return ZipResult.WOULDBLOCK;
    }

    
    public synchronized int unzip(String zipPath, String destPath, IZipEventListener aIZipEventListener) 
    {
    	mZipStatus.init();
        m_oIZipEventListener = aIZipEventListener;
        mZipStatus.filePath = zipPath;
        mZipStatus.destPath = destPath;

        // An encrypted archive reaches the listener as ENCRYPTION. After that it can be retried
        // through unzipEncryption.
        new Thread(mUnzipRunnable).start();
        return ZipResult.WOULDBLOCK;
    }
    
    public synchronized int unzipEncryptionSelectFile(String aZipPath, String aSelectFilePath, String aDestPath, IZipEventListener aIZipEventListener, String aPassword) 
    {
        m_oIZipEventListener = aIZipEventListener;
        
        // The fallback reads the previous request's path, so it must run before init() wipes it.
        if( aZipPath == null )
        	aZipPath = mZipStatus.filePath;
        
        mZipStatus.init();
        mZipStatus.filePath = aZipPath;
        mZipStatus.destPath = aDestPath;
        mZipStatus.selectFilePath = aSelectFilePath;
        mZipStatus.password = aPassword;
        mZipStatus.encryption = true;
        
        new Thread(mUnzipSelectRunnable).start();
        return ZipResult.WOULDBLOCK;
    }
    
    public synchronized int unzipSelectFile(String aZipPath, String aSelectFilePath, String aDestPath, IZipEventListener aIZipEventListener) 
    {
        m_oIZipEventListener = aIZipEventListener;

        // As above, the stored path is read before init() clears it.
        if( aZipPath == null )
        	aZipPath = mZipStatus.filePath;
        
        mZipStatus.init();
        mZipStatus.filePath = aZipPath;
        mZipStatus.destPath = aDestPath;
        mZipStatus.selectFilePath = aSelectFilePath;

        new Thread(mUnzipSelectRunnable).start();
        return ZipResult.WOULDBLOCK;
    }
    
    
    /**
     * 2. Zip File 의 Type 확인
     * @param path
     */
    public int getEncryptionType(String path)
    {
    	// Opening and closing a ZipFile only logs a failure. The result of this method depends
    	// only on the streaming pass below.
    	try
    	{ 
    		ZipFile zFile = new ZipFile( new File(path) );
			zFile.close();
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    	
    	ZipArchiveInputStream zipInputStream = null;
    	
    	try
    	{
    		// The third argument enables Unicode extra fields for entry names.
    		zipInputStream = new ZipArchiveInputStream( new FileInputStream( path ), POLanguageDefine.getEncodingType( mExtractEncoding ) , true );
    		
    		ZipArchiveEntry  entry = null;
    		while((entry = zipInputStream.getNextZipEntry()) != null)
            {
    			if( entry.isDirectory() )
    				continue;
    			
        		// Reading one byte makes the stream check the entry's encryption and method. Any
        		// feature it cannot handle raises UnsupportedZipFeatureException, and that is
        		// reported as ENCRYPTION.
        		zipInputStream.read();
            }
    		return ZipType.NORMAL;
         }
        catch( UnsupportedZipFeatureException fe)
        {
        	return ZipType.ENCRYPTION;
        }
    	catch( Exception e )
    	{
    		// Any other error, such as a missing file or a malformed archive, is reported as
    		// NOT_SUPPORTED.
    		return ZipType.NOT_SUPPORTED;
    	}
    	finally
    	{
    		try { if( zipInputStream != null ) zipInputStream.close(); } catch (IOException e) {}
    	}
    }
	
    
	/**
     * 5. 목록 refresh
     * @param aIZipEventListener
     */
    public synchronized int refreshZipEntry( IZipEventListener aIZipEventListener )
    {
    	m_oIZipEventListener = aIZipEventListener;
    	// Re-lists the stored filePath without init() and without clearing zipEntries, so the old
    	// tree stays readable until the new one replaces it.
    	new Thread(mUnzipEntryRunnable).start();
    	
    	return ZipResult.WOULDBLOCK;
    }
    
	
    
    /**
     * 6. zip 의 전체 자파일을 추출한다.
     * @param zipPath
     * @param destPath
     */
    private synchronized int unzipFile(String zipPath, String destPath ) throws Exception
    {
    	CoLog.i("FmZipManager", "unzipFile(" + zipPath + "," + destPath + ")");
    	
    	mZipStatus.cancel = false;
		
        if( zipPath == null )
        	return ZipResult.FAIL;
        // destPath is joined directly to entry names, so it must end with a separator. The temp
        // path is used when it is null.
        if( destPath == null )
        	destPath = FmFileUtil.makeZipTempPath( zipPath );
        
    	ZipFile zf = null;
    	ZipArchiveInputStream zf_input_stream = null;
    	
    	try
        {
    		// zf only supplies the entry count for the loop below. If it could not be built,
    		// zf.getEntries() throws inside the try and the result is FAIL.
    		zf = new ZipFile(zipPath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
    		zf.close();
    	}
    	catch( Exception e )
    	{
    		e.printStackTrace();
    	}
    	
		// zip 암호화 zip
		if (mZipStatus.encryption)
        {
            // Overriding read() makes a cancel surface as a plain IOException from inside stream
            // reads. The generic catch then turns that into FAIL, not CANCEL.
            ZipDecryptInputStream zipDecrypt = new ZipDecryptInputStream( new FileInputStream( zipPath ), mZipStatus.password )
    		{
                @Override
                public int read() throws IOException
                { 
                	if (mZipStatus.cancel)
                    	throw new IOException(); 
                	
                	return super.read(); 
                }
    		};
            
            zf_input_stream = new ZipArchiveInputStream( zipDecrypt, POLanguageDefine.getEncodingType( mExtractEncoding ), true );
            // Clearing the flag makes a later request without a password read the archive plainly.
            mZipStatus.encryption = false;
		}
    	// 일반 zip 
		else 
    	{
    		zf_input_stream = new ZipArchiveInputStream( new FileInputStream( zipPath ), POLanguageDefine.getEncodingType( mExtractEncoding ), true );
    	}
		
		if( mZipProgressHandler != null )
		{
			Message msg = Message.obtain();
			msg.what = 24;
			msg.arg1 = -48;
			Bundle data = new Bundle();
			String zipFileName = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFileName(zipPath));
			data.putString("zipFileName", zipFileName);
			msg.setData(data);
			mZipProgressHandler.sendMessage(msg);
		}
    	
    	try
        {
            int readBytes = 0;
            byte[] buffer = new byte[4096];		//4Kb 추출
            OutputStream output_stream = null;

            Enumeration<ZipArchiveEntry> entries = zf.getEntries();
            
            // central directory 의 entry 수만큼 stream 에서 entry 를 읽는다.
            while( entries != null && entries.hasMoreElements() )
            {
            	// The central-directory element is discarded and only counts the loop. Data and
            	// names come from the local headers read from the stream.
            	entries.nextElement();
            	ZipArchiveEntry ze = zf_input_stream.getNextZipEntry();
            	
            	// cancel 하도 들어왔을 때
            	if( mZipStatus.cancel )
            	{
            		// Checked once per entry, before any of its data is written.
            		zf_input_stream.close();
            		return ZipResult.CANCEL;
            	}
            	
            	String unzipPath =  destPath + ze.getName();
            	// Skips names that resolve outside destPath. For example, with destPath
            	// "/sdcard/out/" the name "../x.txt" resolves to "/sdcard/x.txt", so nothing is
            	// written for it.
            	if( !isInsideFolder( destPath, unzipPath ) )
            	{
            		continue;
            	}
            	// The parent folder of the target is created first. If that fails, the whole
            	// extraction ends as FAIL.
            	String unzippDir = unzipPath.substring(0, unzipPath.lastIndexOf("/"));
            	
            	File modelFile = new File( unzippDir );
            	if (!modelFile.exists())
                {
            		if( !modelFile.mkdirs() )
            		{
            			zf_input_stream.close();
            			return ZipResult.FAIL;
            		}
                }
            	if (ze.isDirectory())
            	{
                    // Built from the entry name alone, so its absolute path does not include
                    // destPath.
                    File unzipFile = new File( ze.getName() );
                    new File( destPath + ze.getName() ).mkdirs();
                    
                    if( mZipProgressHandler != null )
            		{
            			Message msg = Message.obtain();
            			msg.what = 24;
            			msg.arg1 = -23;
            			msg.obj = unzipFile.getAbsolutePath();
            			Bundle data = new Bundle();
            			String zipFileName = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFileName(zipPath));
            			data.putString("zipFileName", zipFileName);
            			msg.setData(data);
            			mZipProgressHandler.sendMessage(msg);
            		}
            	}
            	else
            	{
            		// Files whose type is not shown are skipped unwritten. getNextZipEntry later
            		// skips their remaining data.
            		if( !FmFileUtil.isShownFileType( FmFileTypeMap.getFileType( FmFileUtil.getFileExtString(ze.getName() ))))
            		{
            			continue;
            		}
            		
            		// Any existing file at this path is overwritten.
            		output_stream = new FileOutputStream( destPath + ze.getName() );
            		
                    // read returns -1 at the end of the entry, which ends this loop.
                    while( (readBytes = zf_input_stream.read(buffer)) > 0 )
                    {
                    	if( mZipStatus.cancel )
                    	{
							zf_input_stream.close();
                    		output_stream.close();
                    		return ZipResult.CANCEL;
                    	}
                    	
                        output_stream.write(buffer, 0, readBytes);
                    }
                    
                    if( output_stream != null )
                    	output_stream.close();
                    
                    if( mZipProgressHandler != null )
            		{
            			Message msg = Message.obtain();
            			msg.what = 24;
            			msg.arg1 = -24;
            			
            			FmFileItem item = makeZipFileItem(ze);
            			// The item's paths are rebased onto destPath: the full path becomes
            			// destPath itself, and the entry's folder path is prefixed with destPath
            			// minus its trailing separator.
            			item.m_strFullPath = destPath;
            			item.m_strPath = FmFileUtil.getRidOfLastPathSeperator(destPath)+item.m_strPath;
            			
            			msg.obj = item;
            			
            			File unzipFile = new File( ze.getName() );
            			
            			Bundle data = new Bundle();
            			data.putString( "path", unzipFile.getAbsolutePath() ); // out path
            			String zipFileName = FmFileUtil.getFilenameWithoutExt(FmFileUtil.getFileName(zipPath));
            			data.putString("zipFileName", zipFileName);
            			msg.setData(data);
            			mZipProgressHandler.sendMessage(msg);
            		}
                }
            }
            
            zf_input_stream.close();
        }
        catch( IllegalStateException e )
        {
        	e.printStackTrace();
        	// IllegalStateException and ZipException both map to WRONG_PASSWORD, whether or not a
        	// password was used.
        	return ZipResult.WRONG_PASSWORD;
        }
        catch( UnsupportedZipFeatureException e)
        {
        	e.printStackTrace();
        	return ZipResult.UNSUPPERTED_AES;
        }
        catch( ZipException e )
    	{
        	e.printStackTrace();
        	return ZipResult.WRONG_PASSWORD;
        }
        catch( Exception e )
        {
        	e.printStackTrace();
        	return ZipResult.FAIL;
        }
        finally
        {
        	// Runs on every path, including after the early closes above.
        	zf_input_stream.close();
        }
        
        
        // Reached only when the loop has gone through every central-directory entry.
        return ZipResult.EXTRACT_SUCCESS;
    }
    
    
    /**
     * 7. zip 파일에서 특정 파일만 추출한다.
     * @param zipPath
     * @param aSelectPath
     * @param destPath
     */
    private synchronized int unzipSelectFile(String zipPath, String aSelectPath, String destPath) throws Exception
    {
    	CoLog.i("FmZipManager", "unzipFile(" + zipPath + "," + destPath + ")");
    	
    	// Clears any cancel left over from an earlier run.
    	mZipStatus.cancel = false;
    	
    	if( zipPath == null )
        	return ZipResult.FAIL;
        if( destPath == null )
        	destPath = FmFileUtil.makeZipTempPath( zipPath );
        
    	ZipFile zf = null;
    	ZipArchiveInputStream zf_input_stream = null;
    	
    	try
        {
			zf = new ZipFile(zipPath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
    		zf.close();
    	}
    	catch( Exception e )
    	{
    		e.printStackTrace();
    	}
    	
		if (mZipStatus.encryption) 
    	{
    		ZipDecryptInputStream zipDecrypt = new ZipDecryptInputStream(new FileInputStream(zipPath), mZipStatus.password)
    		{
                @Override
                public int read() throws IOException
                { 
                	if (mZipStatus.cancel)
                    	throw new IOException(); 
                	return super.read(); 
                }
    		};
            
            zf_input_stream = new ZipArchiveInputStream( zipDecrypt, POLanguageDefine.getEncodingType( mExtractEncoding ), true );
            mZipStatus.encryption = false;
    	}
    	else 
    	{
    		zf_input_stream = new ZipArchiveInputStream( new FileInputStream( zipPath ), POLanguageDefine.getEncodingType( mExtractEncoding ), true );
    	}    		
    	
    	try
        {
            int readBytes = 0;
            byte[] buffer = new byte[4096];		//4Kb 추출
            OutputStream output_stream = null;
            
            Enumeration<ZipArchiveEntry> entries = zf.getEntries();

            String name = null;
            
            // central directory 의 entry 수만큼 stream 에서 entry 를 읽는다.
            while( entries != null && entries.hasMoreElements() )
            {
            	entries.nextElement();
            	// If the stream runs out before the count does, ze is null and the resulting
            	// exception ends as FAIL.
            	ZipArchiveEntry ze = zf_input_stream.getNextZipEntry();
            	
            	if ( ze.isDirectory() )
                {
                    continue;
                }
            	
            	// aSelectPath must be the entry name with a leading "/". For example, entry
            	// "docs/a.txt" matches "/docs/a.txt".
            	name = "/"+ze.getName();
            	
            	if( name.equals(aSelectPath))
            	{
            		// Only the file name is kept, so the entry's folders are not recreated under
            		// destPath.
            		String outPath = destPath + FmFileUtil.getFileName( ze.getName() );
        			output_stream = new FileOutputStream( outPath );
	            	
                    while( (readBytes = zf_input_stream.read(buffer)) > 0 )
                    {
                    	if( mZipStatus.cancel )
                    	{
                    		zf_input_stream.close();
                    		output_stream.close();
                    		return ZipResult.CANCEL;
                    	}
                        output_stream.write(buffer, 0, readBytes);
                    }
                    if( output_stream != null )
                    	output_stream.close();
                    
                    
                    if( zf_input_stream != null )
                    	zf_input_stream.close();
                    
                    // Stops at the first match.
                    return ZipResult.SELECT_ZIP_SUCCESS;
            	}
            }
            
            // When nothing matches, the result is still SELECT_ZIP_SUCCESS and no file is written.
            return ZipResult.SELECT_ZIP_SUCCESS;
        }
        catch( IllegalStateException e )
        {
        	return ZipResult.WRONG_PASSWORD;
        }
        catch( UnsupportedZipFeatureException e)
        {
        	return ZipResult.UNSUPPERTED_AES;
        }
        catch( ZipException e )
    	{
        	return ZipResult.WRONG_PASSWORD;
        }
        catch( Exception e )
        {
        	e.printStackTrace();
        	return ZipResult.FAIL;
        }
        finally
        {
        	zf_input_stream.close();
        }
    }
        
    
    /**
     * 8. zip 파일을 열어 압축 entry 를 파싱한다.
     * @param zipPath
     */
    private synchronized int unzipEntry(String zipPath) throws Exception
    {
    	ZipFile zipFile = null;
    	
    	try
        {
    		// If opening fails, zipFile stays null and the getEntries call below fails, which
    		// returns FAIL.
    		zipFile = new ZipFile(zipPath, POLanguageDefine.getEncodingType( mExtractEncoding ) );
    		zipFile.close();
    	}
    	catch( Exception e )
    	{
    		e.printStackTrace();
    	}
    	
    	ZipArchiveEntry entry = null;
    	ArrayList<FmFileItem> zipSrc = new ArrayList<FmFileItem>();
    	
    	try
        {
    		Enumeration<ZipArchiveEntry> entries = zipFile.getEntries();
    		// Every entry, folders included, becomes an item in central-directory order.
    		while( entries.hasMoreElements() )
    		{
    			entry = entries.nextElement();
	        	zipSrc.add(makeZipFileItem(entry));
    		}
    	}
    	catch( Exception e )
    	{
    		e.printStackTrace();
    		return ZipResult.FAIL;
    	}
    	
        zipEntries = makeZipTreeEntries(zipSrc);
    	
    	return ZipResult.SUCCESS;
    }
    
    /**
     * Turns one entry into a ZIP-storage item. m_strPath holds the entry's parent folder path,
     * which makeZipTreeEntries uses to find where to attach it.
     */
    private FmFileItem makeZipFileItem(ZipArchiveEntry ze)
    {
        FmFileItem file = new FmFileItem();
        file.mStorageType = FmStorageType.ZIP;
        file.m_bIsFolder = ze.isDirectory();

        // The trailing "/" of a folder entry is dropped so that getFileName returns the folder's
        // own name.
        String fullPath = FmFileUtil.getRidOfLastPathSeperator(ze.getName());
        file.m_strPath = FmFileUtil.getRidOfLastPathSeperator("/" + FmFileUtil.getPathWithSlash(fullPath));
        file.m_nUpdateTime = ze.getTime();
        
        String name = FmFileUtil.getFileName(fullPath);
        file.setName(name, "");
        // ZipArchiveEntry reports -1 when the size is unknown.
        file.m_nSize = ze.getSize();
        return file;
    }
    
    /**
     * Builds a folder item for a path that has no entry of its own, so the tree can hold the
     * entries beneath it.
     */
    private FmFileItem makeZipFolderFileItem(String path)
    {
    	FmFileItem file = new FmFileItem();
    	file.mStorageType = FmStorageType.ZIP;
        file.m_bIsFolder = true;
        file.m_strFullPath = path;
        file.m_strPath = FmFileUtil.getRidOfLastPathSeperator( FmFileUtil.getPathWithSlash(path) );
        file.m_strName = FmFileUtil.getFileName(path);
        file.m_nExtType = 7;
        return file;
    }
    
    /**
     * Attaches each item under the entry whose path equals the item's parent path. If that parent
     * is missing, the folder chain leading to it is created first.
     */
    private FmZipTreeEntry makeZipTreeEntries(ArrayList<FmFileItem> entries)
    {
    	FmFileItem rootItem = new FmFileItem();
    	rootItem.m_bisRoot = true;
    	rootItem.m_strPath = "/";
    	rootItem.m_bIsFolder = true;
    	
    	FmZipTreeEntry root = new FmZipTreeEntry(rootItem, null);
        for(FmFileItem item : entries)
        {
        	FmZipTreeEntry z = root.findEntryByPath(item.m_strPath);
        	
            if(z == null)
            {
            	z = makeParentEntry(root, item.m_strPath);
            }
            
            if(z != null)
            {
            	new FmZipTreeEntry(item, z);
            }
        }
        return root;
    }
    
    /**
     * path 의 각 상위 폴더 entry 를 없으면 만들고, 마지막 폴더 entry 를 반환한다.
     * @param entry
     * @param path
     */
    private FmZipTreeEntry makeParentEntry(FmZipTreeEntry entry, String path)
    {
    	// For example, "/a/b" splits into "", "a" and "b". The empty part is skipped, then "/a"
    	// and "/a/b" are each looked up under the current entry, created if missing, and the
    	// "/a/b" entry is returned.
    	String[] paths = path.split("/");
        
    	String ps = "";
        for(String pathArr : paths)
        {
            if(pathArr.length() == 0)
            {
                continue;
            }
            
            ps += "/" + pathArr;
            FmZipTreeEntry z = entry.findEntryByPath(ps);
            if(z == null)
            {
            	z = new FmZipTreeEntry( makeZipFolderFileItem(ps), entry);
            }
            entry = z;
        }
        return entry;
    }
    
    private void RemoveZipTemp()
	{
	}
    
    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator on the base stops
     * "/out2/x" from counting as inside "/out".
     */
    private static boolean isInsideFolder(String baseDir, String path) throws IOException
    {
    	String base = new File(baseDir).getCanonicalPath();
    	String target = new File(path).getCanonicalPath();
    	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    	return target.equals(base) || target.startsWith(prefix);
    }

}
