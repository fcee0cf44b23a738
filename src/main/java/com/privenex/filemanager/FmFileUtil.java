/*
 * Static helpers for a file manager: checking names, formatting sizes, splitting paths, copying,
 * moving and deleting files and folders, finding MIME types and URIs to share or open a file, and
 * mapping integer file-type codes to extensions, categories, string resources and icons. A
 * multi-item copy or move shares static state across calls. setSrcParentPath must come before
 * getCount. getCount walks a source tree, fills m_srcPathList and m_deletePathList, and adds to
 * m_nCount and m_nFullSize. copyFolder and countDuplicate fill m_destPathList, which getDestPath
 * empties from the front. clearCount, clearSize, clearPathList and clearFlags reset that state
 * between operations. File operations return 0 on success and negative codes on failure;
 * successful deletes and new folders are reported to MTPSyncManager.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.drm.DrmStore;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoNotification;
import com.privenex.common.TargetVersionFeature;
import com.privenex.common.UDM;
import com.privenex.external.External;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmFileUtil {
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; isAvailableFileCopyStatus uses it to cap how much free
	 * space a single file is required to have.
	 */
	public static final int HUGE_FILE_SIZE 		= 5 * 1024 * 1024;
	/**
	 * 128 * 1024 = 131,072 bytes; the starting and default value of m_nCopyAmount.
	 */
	public static final int CHANNEL_BUFFER_SIZE = 128 * 1024;

	private static final int PERCENT 			              = 100;
    private static final long IOEXCEPTION_EOVERFLOW       = Integer.MAX_VALUE;
    /**
     * Longest name accepted when building folder or duplicate names; copyFolder returns -18 above
     * it and getDuplicateName trims the base name to stay within it.
     */
    private static final int MAXFILENAME                  = 80;
	/**
	 * Format for the duplicate counter, giving "(1)", "(2)" and so on, appended straight after the
	 * base name with no space.
	 */
	private static final String DUPLICATE_PREFIX          = "(%d)";
	
	/**
	 * Total bytes of the files counted by getCount; only clearSize sets it back to zero.
	 */
	private static long m_nFullSize;
	private static long m_nCurSize;
	/**
	 * Running item count shared by recursive getCount calls; getCount returns it, so clearCount
	 * must run first or counts from earlier operations carry over.
	 */
	private static int m_nCount;
	/**
	 * Lets copyFolder return -3 only for the first failed folder creation; clearFlags re-arms it.
	 */
	private static boolean m_bDuplicated;
	/**
	 * Items gathered by getCount; getSrcPathList hands out this same list object.
	 */
	private static ArrayList<FmFileItem> m_srcPathList  = new ArrayList<FmFileItem>();
	/**
	 * Destination parent paths queued by countDuplicate, one per item, and consumed in first-in,
	 * first-out order by getDestPath.
	 */
	private static ArrayList<String> m_destPathList     = new ArrayList<String>();
	/**
	 * Source folders gathered by getCount during copies (bMove false) only.
	 */
	private static ArrayList<File> m_deletePathList     = new ArrayList<File>();
	/**
	 * Parent folder of the sources; getCount compares it with the destination and appends a
	 * trailing slash to it in place.
	 */
	private static String m_strSrcParentPath;
	/**
	 * One toast reused by onToastText, so a new message replaces the one on screen instead of
	 * queuing behind it.
	 */
	private static Toast m_oToast = null;
	/**
	 * Copy chunk size set by FileCopyModeOn and reset by FileCopyModeOff.
	 */
	private static int m_nCopyAmount = CHANNEL_BUFFER_SIZE;

	
	/**
	 * Keeps everything up to and including the last slash, e.g. "/sd/a/b.txt" gives "/sd/a/". A
	 * path that already ends in a slash comes back unchanged. With no slash, nPos is -1 and the
	 * result is "".
	 */
	public static String getPathWithSlash(String path)	{
		int nPos = path.lastIndexOf('/');
		if (nPos == path.length() - 1)
			return path;
		return path.substring(0, nPos + 1);
	}

	/**
	 * String.replace swaps every occurrence of parentpath, not only a leading one, e.g. parent
	 * "/sd/docs/" and full "/sd/docs/a.txt" give "/a.txt".
	 */
	public static String getReleativePath(String parentpath, String fullpath){
		fullpath = fullpath.replace(parentpath, "/");
		
		return fullpath;
	}
	
	/**
	 * Returns 0 for a missing file. The int cast keeps only the low 32 bits of the length, so
	 * sizes above 2,147,483,647 bytes do not come back as their true value.
	 */
	public static int getFileSize(String strFileName) {
		File cFile = new File(strFileName);
		if (!cFile.exists())
			return 0;
		return (int)cFile.length();
	}

	
    /**
     * Trimming applies only to the forbidden-character checks; the graphic-character loop walks
     * the untrimmed name and skips plain spaces. Rejects / \ ? < > * " : | and names that are
     * empty after trimming, e.g. "a:b" and "   " both give false.
     */
    public static boolean isAvailableFilename(String szFilename)
    {
    	String trimFileName = szFilename;
    	if( szFilename.indexOf(" ") != -1 )
    	{
    		trimFileName = szFilename.trim();
    	}
    	if( trimFileName.indexOf('/') != -1 )   	return false;
    	if( trimFileName.indexOf('\\') != -1 )  	return false;
        if( trimFileName.indexOf('?') != -1 )   	return false;
        if( trimFileName.indexOf('<') != -1 )   	return false;
        if( trimFileName.indexOf('>') != -1 )   	return false;
        if( trimFileName.indexOf('*') != -1 )   	return false;
        if( trimFileName.indexOf('\"') != -1 )  	return false;
        if( trimFileName.indexOf(':') != -1 )   	return false;
        if( trimFileName.indexOf('|') != -1 )   	return false;
        if( trimFileName.trim().length() == 0 )		return false;
        
        for (int i = 0; i < szFilename.length(); i++) {
			if (szFilename.charAt(i) == ' ')
				continue;
			if (isGraphic(szFilename.charAt(i)) == false)
				return false;
		}
        
        return true;
    }
    
    /**
     * Same character rules as isAvailableFilename but without the blank check, so "" and "   " are
     * accepted here.
     */
    public static boolean isAvailableFoldername(String szFoldername)
    {
		String trimFileName = szFoldername;
		if (szFoldername.indexOf(" ") != -1) {
			trimFileName = szFoldername.trim();
		}

		if (trimFileName.indexOf('/') != -1) {
			return false;
		}

		if (trimFileName.indexOf('\\') != -1) {
			return false;
		}

		if (trimFileName.indexOf('?') != -1) {
			return false;
		}

		if (trimFileName.indexOf('<') != -1) {
			return false;
		}

		if (trimFileName.indexOf('>') != -1) {
			return false;
		}

		if (trimFileName.indexOf('*') != -1) {
			return false;
		}

		if (trimFileName.indexOf('\"') != -1) {
			return false;
		}

		if (trimFileName.indexOf(':') != -1) {
			return false;
		}

		if (trimFileName.indexOf('|') != -1) {
			return false;
		}

		for (int i = 0; i < szFoldername.length(); i++) {
			if (szFoldername.charAt(i) == ' ') {
				continue;
			}
			if (!isGraphic(szFoldername.charAt(i))) {
				return false;
			}
		}

		return true;
    }
    

    /**
     * Like the folder check but allows '/', since a whole path is expected; blank input is
     * accepted.
     */
    public static boolean isAvailablePathName(String szPathname)
    {
		String trimFileName = szPathname;
		if (szPathname.indexOf(" ") != -1) {
			trimFileName = szPathname.trim();
		}
		if (trimFileName.indexOf('?') != -1) {
			return false;
		}
		if (trimFileName.indexOf('\\') != -1) {
			return false;
		}
		if (trimFileName.indexOf('\"') != -1) {
			return false;
		}
		if (trimFileName.indexOf('*') != -1) {
			return false;
		}
		if (trimFileName.indexOf('<') != -1) {
			return false;
		}
		if (trimFileName.indexOf('>') != -1) {
			return false;
		}
		if (trimFileName.indexOf(':') != -1) {
			return false;
		}
		if (trimFileName.indexOf('|') != -1) {
			return false;
		}

		for (int i = 0; i < szPathname.length(); i++) {
			if (szPathname.charAt(i) == ' ') {
				continue;
			}
			if (!isGraphic(szPathname.charAt(i))) {
				return false;
			}
		}

		return true;
    }
    
    
	public static String getSizeString(long nSize) 
	{
		// Rounds half up, so 1,536 bytes (1.5 KB) shows as "2KB".
		return getSizeString(nSize, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Units are binary (1024 steps). TB values are computed in double, GB and MB in float, each
	 * rounded to two decimals and formatted with the default locale's NumberFormat. A whole-number
	 * result is printed without grouping or decimals, e.g. 2,097,152 gives "2 MB" and 1,572,864
	 * gives "1.5 MB" in an English locale. KB is rounded to zero decimals with no space before
	 * "KB". Zero and negative sizes fall through to "0 Byte".
	 */
	public static String getSizeString(long nSize, int roundingMode) {
		String strSize = "0 Byte";
		Locale locale = Locale.getDefault();
		NumberFormat fmt = NumberFormat.getNumberInstance(locale);

		if (nSize >= 1024L * 1024 * 1024 * 1024) {
			double TB = nSize / (1024f * 1024 * 1024 * 1024);
			BigDecimal decimal = new BigDecimal(TB);
			decimal = decimal.setScale(2, roundingMode);
			// Reparsing the rounded BigDecimal lets the whole-number test below compare the
			// rounded value, not the raw quotient.
			double result = Double.valueOf(decimal.toString());
			strSize = fmt.format(result);

			if (result - (long) result == 0)
				strSize = Long.toString((long) result);
			strSize += " TB";
		} else if ((float) nSize >= 1024f * 1024 * 1024) {
			float GB = nSize / (1024f * 1024 * 1024);
			BigDecimal decimal = new BigDecimal(GB);
			decimal = decimal.setScale(2, roundingMode);
			float result = Float.valueOf(decimal.toString());
			strSize = fmt.format(result);

			if (result - (int) result == 0)
				strSize = Integer.toString((int) result);
			strSize += " GB";
		} else if ((float) nSize >= 1024f * 1024) {
			float MB = nSize / (1024f * 1024);
			BigDecimal decimal = new BigDecimal(MB);
			decimal = decimal.setScale(2, roundingMode);
			float result = Float.valueOf(decimal.toString());
			strSize = fmt.format(result);

			if (result - (int) result == 0)
				strSize = Integer.toString((int) result);
			strSize += " MB";
		} else if ((float) nSize >= 1024) {
			float kb = nSize / 1024f;
			BigDecimal decimal = new BigDecimal(kb);
			decimal = decimal.setScale(0, roundingMode);
			// Formats the BigDecimal itself, so grouping separators can appear, e.g. 1,048,575
			// bytes gives "1,024KB" in an English locale.
			strSize = fmt.format(decimal) + "KB";
		} else if (nSize >= 1)
			strSize = String.format("%s Bytes", fmt.format(nSize));

		return strSize;
	}
    
    /**
     * Case-sensitive exact match on the four type names; a null argument throws from equals.
     */
    public static boolean isPoFormatType (String type)
	{
		if ( type.equals("word") )
			return true;
		if ( type.equals("sheet") )
			return true;
		if ( type.equals("slide") )
			return true;
		if ( type.equals("note") )
			return true;
		return false;
	}
	
	public static boolean isShowHiddenFile()
	{
		// Reads the "show hidden files" switch from the SETTING_PREF store, defaulting to false
		// when it was never set.
		return PreferencesUtil.getAppPreferencesBool( CommonContext.getApplicationContext(), "SETTING_PREF", "SETTING_SHOW_HIDDEN_FILE", false );
	}
    


	public static boolean isExistExtStorage() {
		// The SD card is checked first, so the USB scan only runs when no readable SD card is
		// found.
		if (isExistSDCard()) {
			return true;
		}

		if (isExistUSB()) {
			return true;
		}

		return false;
	}

	public static boolean isExistSDCard() {
		// The SD card counts as present only if its path exists and is readable.
		if (!isExist(FmFileDefine.SD_CARD_PATH()))
			return false;
		if (!isReadable(FmFileDefine.SD_CARD_PATH()))
			return false;

		return true;
	}

	public static boolean isExistUSB() {
		// From API 23 the mounted state comes from USBStorageScanner; older versions rely only on
		// FmFileDefine.USB_PATH() being non-null.
		if( Build.VERSION.SDK_INT >= 23 ) {
			USBStorageScanner ExtScanner = new USBStorageScanner(CommonContext.getApplicationContext());
			return ExtScanner.isMountedUSBStorage();
		} else {
			return FmFileDefine.USB_PATH() != null;
		}
	}


	public static boolean isExist(String path) {
		if (path == null) {
			return false;
		}

		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * Needs the file to exist and its length to equal size exactly; any difference, larger or
	 * smaller, gives false.
	 */
	public static boolean isExist(String path, long size) {
		if (path == null) {
			return false;
		}

		File file = new File(path);
		if (!file.exists()) {
			return false;
		}

		if (file.length() != size) {
			return false;
		}

		return true;
	}

	public static boolean isReadable(String path) {
		File file = new File(path);

		if (!file.canRead()) {
			return false;
		} else {
			return true;
		}
	}


	
	/**
	 * Returns the text after the last slash: "/a/b.txt" gives "b.txt", "/a/" gives "", and a
	 * string with no slash comes back whole. Null or empty input gives null.
	 */
	public static String getFileName(String strFilePath) {
		if (strFilePath == null || strFilePath.length() == 0) {
			return null;
		}

		int lastDotPosition = strFilePath.lastIndexOf('/');

		if (lastDotPosition == -1) {
			return strFilePath;
		} else {
			return strFilePath.substring(lastDotPosition + 1);
		}
	} 
	
    /**
     * Returns the text before the last slash without the slash: "/a/b.txt" gives "/a" and "/b"
     * gives "". Input with no slash comes back unchanged.
     */
    public static String getFilePath( String strFullPath )
    {
        if ( strFullPath == null || strFullPath.length() == 0 )
        {
            return null;
        }
        
        int nLastDotPos = strFullPath.lastIndexOf( '/' );
        
        if ( nLastDotPos == -1 )
              return strFullPath;
        else 
              return strFullPath.substring( 0, nLastDotPos );
    }

    /**
     * getFileName only screens out null or empty input; the dot is then searched in the whole
     * argument, e.g. "/sd/a.txt" gives "txt" and a path with no dot gives null.
     */
    public static String getFileExtString( String file )
    {
        String strFileName = getFileName( file );
        if( strFileName == null )
        	return null;
        
        int nLastDotPos = file.lastIndexOf( '.' );
        if ( nLastDotPos == -1 )
              return null;
        else 
              return file.substring( nLastDotPos + 1 );    
    }	
    

    /**
     * Cuts at the last dot, so "a.tar.gz" gives "a.tar" and null comes back as null.
     */
    public static String getFilenameWithoutExt( String szFilename ) 
    {
        if( szFilename == null )
        	return szFilename;

        int idx = szFilename.lastIndexOf( "." );
        if( idx == -1 )
        	return szFilename;
        
        return szFilename.substring( 0, idx );
    }  
	
	/**
	 * A dot at index 0 or at the end counts as no extension, so ".profile" and "a." both return 6,
	 * the same as null input. Otherwise the lowercased extension is looked up in FmFileTypeMap.
	 */
	public static int getExtType( String szFilePath )
	{
		if ( szFilePath == null ) 
			return 6;
		
		String ext = null;
		int idx = szFilePath.lastIndexOf( '.' );
		if ( (idx > 0) &&!(idx == szFilePath.length() - 1) ) 
			ext = szFilePath.substring( idx + 1 );

		if ( ext == null )
			return 6;

		return FmFileTypeMap.getFileType( ext.toLowerCase() );
	}
 

	public static boolean rename(Context context, String path, String sourcePath, String destPath)
	{
		// Both names must be bare names; indexOf(...) > 0 rejects a slash anywhere after the first
		// character.
		if (sourcePath.indexOf("/") > 0 || destPath.indexOf("/") > 0)
			return Boolean.FALSE;

		// Makes sure the folder ends in a slash before the names are appended.
		path = FmFileUtil.addPathDelemeter(path);
		
		String srcPath = path + sourcePath;
		String dstPath = path + destPath;
		
		File srcFile = new File( srcPath );
	    File dstFile = new File( dstPath );
		
	    // An existing destination is reported as success and the source is left untouched.
	    if ( dstFile.exists() ) {
	    	return Boolean.TRUE;
	    }
	    
	    
	    if ( !srcFile.renameTo(dstFile) ) {
			return Boolean.FALSE;
		}
						
		return Boolean.TRUE;
    }
	
	/**
	 * Returns 0 on success, -10 when the name fails isAvailableFilename, and -3 when mkdir fails,
	 * for example because the folder exists or its parent is missing. strPath is joined directly
	 * to the name, so it must already end in a slash, as copyFolder ensures. Only non-hidden new
	 * folders are announced to MTPSyncManager.
	 */
	public static int makeNewFolder(Context fileController, String strPath, String strNewName) {
		int nRet = 0;
		boolean bRet = false;
		
		if(!isAvailableFilename(strNewName))
		{
			nRet = -10;
		}
		else
		{
			strPath += strNewName;
			File newFolder = new File(strPath);
			bRet = newFolder.mkdir();
			if (bRet) {
				if( newFolder.isHidden() == false ) {
					MTPSyncManager.updateFolderCreated( strPath );
				}
			} else {
				nRet = -3;
			}
		}
		return nRet;
	}
	
	/**
	 * If destPath/suffix is free, the absolute path is returned. Otherwise only a bare name is
	 * returned, such as "report(1).txt" for "report.txt", trying counters 1 to 999 and returning
	 * "" when all are taken. The extension is split off only for files, so a folder "Docs" becomes
	 * "Docs(1)".
	 */
	private static String getDuplicateName( String destPath, String suffix )
	{	  
		File file = new File( destPath + "/" + suffix );
        if( !file.exists() )
        {
            return file.getAbsolutePath();                  
        }

        int nNum = 1;

        String frontName = "";

        while (nNum < 1000)
        {
            String paddingNum = String.format( DUPLICATE_PREFIX, nNum );

            frontName = file.getName();
    		String extName = "";

            if ( file.isDirectory() == false )
            {
            	int dotPos = frontName.lastIndexOf( '.' );
            	if ( dotPos > 0 || frontName.length() - dotPos <= 5 )
            	{
            		extName = frontName.substring( dotPos );
            		frontName = frontName.substring(0, dotPos);
            	}
            }  

            String backName = paddingNum + extName;
            
            // When front + counter + extension exceeds 80 characters, the front is cut to 80 minus
            // the back part's length, so the counter and extension are always kept.
            int limig = MAXFILENAME - (frontName + backName).length(); 
            if ( limig < 0)
            {
            	frontName = frontName.substring(0, MAXFILENAME - backName.length());
            }
            
            String tempPath = destPath + "/" + frontName + paddingNum + extName;
            File dupFile = new File( tempPath );
            if(!dupFile.exists())
            {
                return dupFile.getName();
            }

            nNum++;
        }

        return "";
    }
    
    /**
     * Result codes: -4 when the destination folder or the source is missing, -13 when
     * isAvailableFileCopyStatus refuses, -8 when source and destination are the same path, -1 on
     * any I/O error, and 0 on success. An existing destination in another folder is deleted first
     * through deleteFile, so MTP and BookClip state is updated.
     */
    public static int copyFile(File src, File dest, copyProgressCallback callback)
	{
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		
		try {
			String srcParent = src.getParent();
			String destParent = dest.getParent();
			String strDestPath = dest.getAbsolutePath();
			
			File parentfile = new File (destParent);
			if ( ! parentfile.exists() ) {
				return -4;
			}
			
			// The space check runs before the source-existence check; a missing source has length
			// 0 and passes it, then returns -4 below.
			if(!isAvailableFileCopyStatus(src, dest))
				return -13;
			
			if ( srcParent.compareTo(destParent) != 0 )
			{
				if (dest.exists()) {
					FmFileUtil.deleteFile(dest.getPath());
				}
			}			
			
			if(!src.exists())
				return -4;
			
			if(src.getAbsolutePath().equals(dest.getAbsolutePath()))
				return -8;
			
			try
			{
				inputStream = new FileInputStream(src);
				outputStream = new FileOutputStream(dest);
				
				// Copies 1 KB at a time; callback gets the running total of bytes written, not the
				// size of each chunk.
				byte[] buffer = new byte[1024];

				long nCopiedFileSize = 0;
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
					nCopiedFileSize += length;
					
					// progress is reported only when the copied size is a multiple of 10
					if ((nCopiedFileSize % 10) == 0)	{
						if (callback != null)
							callback.onCopyProgress(strDestPath, nCopiedFileSize);
					}
				}

			}catch (Exception e){
				e.printStackTrace();
				return -1;
			} finally {
				// Streams are closed in finally; an IOException thrown by close is caught by the
				// outer handler and also returns -1.
				if (inputStream != null)
					inputStream.close();

				if (outputStream != null)
					outputStream.close();
			}		
						
		} catch (IOException e) {
			return -1;
		}
		
		return 0;
	}
	
	/**
	 * Same space check and destination clearing as copyFile. A rename is tried first, which only
	 * works within one filesystem; if it fails the file is copied and the source deleted, but only
	 * when the copy returned 0. Returns the copy's code in that case.
	 */
	public static int moveFile(File src, File dest) {

		if( FmFileUtil.isAvailableFileCopyStatus(src, dest) == false )
			return -13;
		
		if ( src.getParent().compareTo(dest.getParent()) != 0 ) 
		{
			if (dest.exists())
			{
				FmFileUtil.deleteFile(dest.getPath());
			}
		}
		
		
		boolean res = false;

		try {
			res = src.renameTo(dest);
			
			if ( !res ) {
				
				int nRet = copyFile(src, dest, null);
				
				if ( nRet == 0 )
					FmFileUtil.deleteFile(src.getAbsolutePath());
				
				return nRet;
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
			return -1;
		}

		return 0;
	}

	/**
	 * Compares the destination's available block count (iPercentFree) with the blocks needed for
	 * 1.5 times the file size, divided by the block size held in iBlocksRequired. The requirement
	 * is capped at 1.5 times HUGE_FILE_SIZE. Example with 4,096-byte blocks: a 2 MiB file needs
	 * (2,097,152 + 1,048,576) / 4,096 = 768 blocks, and any file over 5 MiB needs 7,864,320 /
	 * 4,096 = 1,920. StatFs throws IllegalArgumentException for a path it cannot stat, which gives
	 * false.
	 */
	public static boolean isAvailableFileCopyStatus(File src, File dest) {
		int iPercentFree;
		int iBlocksRequired;

		try {
			StatFs oDstStatFs = new StatFs(dest.getParent());

			iPercentFree = oDstStatFs.getAvailableBlocks();
			iBlocksRequired = oDstStatFs.getBlockSize();
		}
		catch ( IllegalArgumentException StatFsException ) {
			return false;
		}

		long nSize = src.length();

		if ((iPercentFree) < ((nSize > HUGE_FILE_SIZE ? HUGE_FILE_SIZE + HUGE_FILE_SIZE / 2 : nSize + nSize / 2) / iBlocksRequired)) {
			return false;
		}

		return true;
	}

	/**
	 * Creates only the top destination folder and records destination paths; it copies no file
	 * data itself. Returns -13 when free external memory is not above Src.length(), -2 or -21 when
	 * the destination lies in the source, -18 for names over MAXFILENAME, and -10 for an invalid
	 * name. -3 is returned only for the first failed mkdir since clearFlags, and 0 otherwise.
	 */
	public static int copyFolder(Context Context, File Src, File Dest, boolean bDuplicate )
	{
		int nRet = 0;
		String destName;
		
		String strDestPath = Dest.getParent();
			
		long nFreeSize = FmMemoryStatus.getAvailableExternalMemorySize();
		
		if (nFreeSize <= Src.length()) {
			return -13;
		}
		
		int nMaxFileNameLength = MAXFILENAME;
		
		String strSrcPath = Src.getParent();		
		if(strSrcPath.charAt(strSrcPath.length()-1) != '/')
			strSrcPath = strSrcPath + "/";
			
		if(strDestPath.charAt(strDestPath.length()-1) != '/')
			strDestPath = strDestPath + "/";

		
		String strSrcFullPath = Src.getAbsolutePath();
		if(strSrcFullPath.charAt(strSrcFullPath.length()-1) != '/')
			strSrcFullPath = strSrcFullPath + "/";
		
		// A case-insensitive prefix test detects copying a folder into itself. Example: Src
		// "/sd/A" with Dest "/sd/A/A" makes both strings "/sd/A/", giving -2. Dest "/sd/A/B/A"
		// makes the destination parent "/sd/A/B/", which is longer, giving -21.
		if ( strSrcFullPath.regionMatches(true, 0, strDestPath, 0, strSrcFullPath.length()) == true ) {
			
			if (strSrcFullPath.length() == strDestPath.length()) {
				return -2;
			}
			else if(strSrcFullPath.length() < strDestPath.length()) {
				return -21;
			}
		}

		// Duplicate naming applies only when copying within the same parent onto an existing name.
		// getDuplicateName returns a bare name here because Dest already exists.
		if( bDuplicate && strSrcPath.compareTo(strDestPath) == 0 && Dest.exists() )
		{
			destName = getDuplicateName( strDestPath, Dest.getName() );	
			String strNewPath = strDestPath + destName;
			if(destName.length() > nMaxFileNameLength)
				return -18;
			Dest = new File( strNewPath );
			
			int nCnt = 1;
			// 만들고자 하는 폴더명이 이미 존재할 경우 numbering 붙이는 기능
			while( ( strSrcPath.compareTo( strDestPath ) == 0 ) && Dest.exists() )
			{
				// Further clashes append " (n)" starting at 2 to the first duplicate name, e.g.
				// "A(1) (2)", until a free name is found.
				String numberedName = destName + " (" + (++nCnt) + ")";
				strNewPath = strDestPath + numberedName;
				if(numberedName.length() > nMaxFileNameLength)
					return -18;
				Dest = new File( strNewPath );
			}

			// The result of makeNewFolder is not checked on this path; countDuplicate then queues
			// destination folders under the new name and 0 is returned.
			makeNewFolder( Context, strDestPath, Dest.getName() );
			
			countDuplicate(Src, strNewPath);
			return 0;
		}
		else
		{
			//폴더 이름 길이 체크 
			destName = Dest.getName();
			if (destName.length() > nMaxFileNameLength){
				return -18;
			}
			nRet = makeNewFolder( Context, strDestPath, Dest.getName() );
			if ( nRet != 0 )
			{
				if (nRet == -10) {
					return -10;	
				} else if (nRet == -3) {
					// The first -3 sets m_bDuplicated and is reported; later -3 results fall
					// through to 0 until clearFlags runs.
					if (m_bDuplicated == false) {
						m_bDuplicated = true;
						return -3;
					}
				}
			}			
		}
		
		return 0;
	}
	
	  /**
	   * Builds an ACTION_SEND chooser for one file. MediaStore items are shared by content URI,
	   * other existing files by a FileProvider URI, and otherwise by info.fileUri. A file whose
	   * DRM rights have expired is refused with a toast. The result returns under request code 20.
	   */
	  public static void onAttachFile(Activity activity, String strFile)
	    {
		  String mimeType;
			
		  if( strFile == null )
			  return;
		  
		  // With no dot, idx is 0 and the whole path is taken as the extension.
		  int idx = strFile.lastIndexOf(".") + 1;
		  String strExt = strFile.substring(idx);
		  
		  Intent intent = new Intent(Intent.ACTION_SEND);
		  UDM.MimeInfo info = FmFileUtil.getMimeInfo(activity, strFile);
		  
		  if(info == null)
		  {
			  String strNotSend =        activity.getString(R.string.string_user_registration_error_regist_unknown);
			  onToastText(activity, strNotSend);
			  return;
		  }
		  
		  DrmManagerClient drmClient = new DrmManagerClient(activity);
		  if(DrmStore.RightsStatus.RIGHTS_EXPIRED == drmClient.checkRightsStatus(strFile)){
			  String strNotSend =        activity.getString(R.string.string_dont_send_drm);
			  onToastText(activity, strNotSend);
			  return;
		  }
		  
		  if(info.mediaType != 0)
			  intent.putExtra(Intent.EXTRA_STREAM, info.contentUri);
		  else {
			  Uri fileUri = info.fileUri;
			  
			  File srcFile = new File(strFile);
			  
			  if(srcFile.exists()) {
				  fileUri = FmFileUtil.getUriFromFile(activity, srcFile);
			  }
			  

			  intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		  }
		  
		  // With no MIME type known, "application/" plus the lowercased extension is used; "txt"
		  // (case-sensitive) is always sent as "application/text".
		  if(info.mimeType == null)
			  mimeType = "application/" + strExt.toLowerCase();
		  else 
			  mimeType = info.mimeType;
		  
		  if(strExt.equals("txt"))
			  mimeType = "application/text";
		  
		  
		  intent.setType(mimeType);
		  Intent spintent = Intent.createChooser( intent, activity.getText(R.string.string_common_share) );
		  
		  try {
			  activity.startActivityForResult( spintent, 20 );
		  } catch (Exception e) {
			  String strNotSend =        activity.getString(R.string.string_user_registration_error_regist_unknown);
			  onToastText(activity, strNotSend);
		  }   
	    }

	/**
	 * Only existing, readable regular files that get a non-null URI are attached. Returns false
	 * when none qualify or when no activity can take the intent, and true once the
	 * ACTION_SEND_MULTIPLE intent with request code 7000 is started.
	 */
	public static boolean sendEmail(Activity act, List<String> srcList) {
		ArrayList<Uri> urilist = new ArrayList<Uri>();

		for(String path : srcList) {
			File file = new File(path);
			if(file.exists() && file.isFile() && file.canRead()) {
				Uri fileUri = FmFileUtil.getUriFromFile(act, file);
				if(fileUri != null)
					urilist.add(fileUri);
			}
		}

		if(urilist.size() == 0)
			return false;

		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_STREAM, urilist);
		intent.setType("message/rfc822");
		try {
			act.startActivityForResult(intent, 7000);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static Uri getUriFromFile(Context context, File file ) {
		Uri fileUri = null;

		try {

            Locale locale;

             if( Build.VERSION.SDK_INT >= 24 ) {
                  locale = context.getResources().getConfiguration().getLocales().get(0);

             } else {
                  locale = context.getResources().getConfiguration().locale;
             }

			 if( Build.VERSION.SDK_INT < 24 && ( Locale.KOREA.equals( locale ) || Locale.KOREAN.equals( locale ) ) ) {
				 fileUri = Uri.fromFile( file );
			 } else {
				 fileUri = FileProvider.getUriForFile( context, "com.word.office.document.word.reader.provider", file );
			 }

		} catch ( IllegalArgumentException e ) {

			if ( Build.VERSION.SDK_INT >= 24 ) {
			} else {
				fileUri = Uri.fromFile( file );
			}
		}

		return fileUri;
	}
    
    /**
     * Tries the MediaStore image, audio and video tables in that order and returns the first
     * match. Otherwise it builds a MimeInfo from the filename with a type from the extension.
     * "snb" and "xml" get fixed types; other extensions use MimeTypeMap, which can give null for
     * unknown ones.
     */
    public static UDM.MimeInfo getMimeInfo ( Context context, String filename ) {
	UDM.MimeInfo mimeInfo = null;
	ContentResolver resolver = context.getContentResolver();
	
	    mimeInfo = FmFileUtil.getMimeInfo(resolver, filename, 1);
		if(mimeInfo != null)
			return mimeInfo;
		
	    mimeInfo = FmFileUtil.getMimeInfo(resolver, filename, 2);
		if(mimeInfo != null)
			return mimeInfo;
		
	    mimeInfo = FmFileUtil.getMimeInfo(resolver, filename, 3);
		if(mimeInfo != null)
			return mimeInfo;
		
		int pos = filename.lastIndexOf('.');
		String ext = "";
        if (pos >= 0)
        	ext = filename.substring(pos+1);
	
		mimeInfo = new UDM.MimeInfo(filename);
		
		if(ext.toLowerCase().equalsIgnoreCase("snb"))
			mimeInfo.mimeType = "application/snb";
		else if(ext.toLowerCase().equalsIgnoreCase("xml"))
			mimeInfo.mimeType = "application/xhtml+xml";
		else
			mimeInfo.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		
		return mimeInfo;
		}
    
    /**
     * Looks up a row whose DATA column equals the full path exactly and reads column 0 as the row
     * id. On a match it fills id, mediaType, MIME type and a content URI built from the table URI
     * plus that id. No match, an unknown mediaType or any exception all return null. The cursor is
     * closed on the early return, and otherwise in finally.
     */
    public static UDM.MimeInfo getMimeInfo ( ContentResolver resolver, String filename, int mediaType )
	{
		UDM.MimeInfo mimeInfo = null;
		
		mimeInfo = new UDM.MimeInfo(filename);
		Cursor c = null;
		
		try
		{
			int mediaId = -1;
			switch(mediaType) {
				case 1:
					c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns.DATA + " = ?", new String[] { filename }, null);
					
					if (c != null) {
						if (c.moveToFirst())
							mediaId = c.getInt(0);
					
						if (mediaId != -1) {
							mimeInfo.id = mediaId;
							mimeInfo.mediaType = 1;
							mimeInfo.mimeType = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
							mimeInfo.mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
							
							c.close();
							return mimeInfo;
						}
					}
					break;
				case 2:
					c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns.DATA + " = ?", new String[] { filename }, null);
					if (c != null) {
						if (c.moveToFirst())
							mediaId = c.getInt(0);
					
						if (mediaId != -1) {
							mimeInfo.id = mediaId;
							mimeInfo.mediaType = 2;
							mimeInfo.mimeType = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
							mimeInfo.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
							c.close();
							return mimeInfo;
						}
					}
					break;
				case 3:
					c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.ImageColumns.DATA + " = ?", new String[] { filename }, null);
					
					if (c != null) {
						if (c.moveToFirst())
							mediaId = c.getInt(0);
					
						if (mediaId != -1) {
							mimeInfo.id = mediaId;
							mimeInfo.mediaType = 3;
							mimeInfo.mimeType = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
							mimeInfo.mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							mimeInfo.contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
							c.close();
							return mimeInfo;
						}
					}
					break;
			}
		} 
		catch (Exception e) {
		}
		finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		
		mimeInfo = null;
		return mimeInfo;
	}
    
    /**
     * Opens the file with ACTION_VIEW. MediaStore items use their content URI; other files use the
     * file URI, and a toast appears first when no activity matches that intent. From ICS on,
     * FLAG_ACTIVITY_NEW_TASK is added so a non-Activity context can start it.
     */
    public static void onViewFile( Context context, String filename )
    {
    	String szMsgNotEnough = context.getString(R.string.string_filemanager_web_upload_fail_not_support);
    	
		Intent intent;
		PackageManager pm;
		List<ResolveInfo> ri;

		UDM.MimeInfo mimeInfo = FmFileUtil.getMimeInfo(context, filename);
		intent = new Intent(Intent.ACTION_VIEW);		
		if(TargetVersionFeature.isICS())
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		if(mimeInfo == null) {
			onToastText(context, szMsgNotEnough);
			return;
		}

		if(mimeInfo.mediaType != 0) {
			intent.setDataAndType(mimeInfo.contentUri, mimeInfo.mimeType);
			try {
				context.startActivity(intent);
			} catch ( Exception e ) {
				onToastText(context, szMsgNotEnough);
			}
		}
		else {
			intent.setDataAndType(mimeInfo.fileUri, mimeInfo.mimeType);
			pm = context.getPackageManager();
			ri = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			
			if(ri.size() <= 0) {
				onToastText(context, szMsgNotEnough);
				return;
			}

			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				onToastText(context, szMsgNotEnough);
				return;
			}
		}

    }

    /**
     * A null context is ignored. A toast already showing is cancelled before show() so the changed
     * text appears at once.
     */
    private static void onToastText(Context context, String szMsg)
    {
		
		if(context == null)
			return;

		if(m_oToast == null) {
			m_oToast = Toast.makeText( context, szMsg, Toast.LENGTH_SHORT) ;
		}
		else {
			m_oToast.setText( szMsg );
			if(m_oToast.getView().isShown() == true) {
				m_oToast.cancel();
			}
		}
		m_oToast.show();
    }
    
    /**
     * A missing path returns before anything else. MTPSyncManager is notified only when the delete
     * succeeded, but BookClipHelper.DeleteFile is called whether or not it did.
     */
    public static void deleteFile(String deletePath)
    {
        File deleteFile = new File(deletePath);

		if(deleteFile.exists() == false)
			return;

		if( deleteFile.delete() == true )   // 파일 삭제가 정상적으로 되면, media 리스트에서 제거해줘야 함.
		{
			MTPSyncManager.updateItemDeleted( deleteFile.getAbsolutePath() );
		}
		
		BookClipHelper dbhelper = new BookClipHelper();
		dbhelper.DeleteFile(deletePath);
    }
    
    /**
     * Empties the folder but keeps the folder itself. Files directly inside are deleted without an
     * MTP notice, while subfolders go through deleteFolder, which sends one. An unreadable folder
     * (null listing) is left alone.
     */
    public static void deleteFileInFolder(String folderPath)
    {
        File sources = new File(folderPath); 

        File[] fileList = sources.listFiles();
        
        if (fileList == null) {
        	return;
        }
        
        // 모두 삭제
        int listLength = fileList.length;
        if( listLength > 0 )
        {
            for ( int i = 0; i < listLength; i++ )
            {
            	if( !fileList[i].isDirectory() )
            		fileList[i].delete();
            	else
            		deleteFolder( fileList[i] );
            }
        }
    }
    
    /**
     * Depth-first: children are removed before the folder because File.delete fails on a non-empty
     * directory. Each successful delete is announced to MTPSyncManager.
     */
    public static void deleteFolder(File deletePath)
    {
		if(deletePath.exists() == false)
			return;
		
        File[] fileList = deletePath.listFiles();

        if (fileList == null) {
        	return;
        }
        
        // 모두 삭제
        int listLength = fileList.length;
        if( listLength > 0 )
        {
            for ( int i = 0; i < listLength; i++ )
            {
            	if( !fileList[i].isDirectory() )
            	{
            		if( fileList[i].delete() == true )
            		{
            			MTPSyncManager.updateItemDeleted( fileList[i].getAbsolutePath() );
            		}
            	}
            	else
            		deleteFolder( fileList[i] );
            }
        }
        
        if( deletePath.delete() == true )
        {
    		MTPSyncManager.updateItemDeleted( deletePath.getAbsolutePath() );
    	}

    }
    
	/**
	 * Overwrites the file using the platform default charset.
	 */
	public static void writeStringToFile(String file, String str) throws IOException
	{
		FileWriter writer = new FileWriter(file);
		writer.write(str);
		writer.flush(); 
		writer.close();
	}
    
    /**
     * Needs setSrcParentPath first and clearCount and clearSize before the first call. Items are
     * collected only for a move, when the destination differs from the source parent, or when the
     * source is missing, so a copy into the same folder collects nothing here. Folders are queued
     * for deletion only when bMove is false. Returns the running m_nCount, or -22 when any folder
     * in the tree cannot be listed.
     */
    public static int getCount(File Src, String destPath, boolean bMove) {
    	if(m_strSrcParentPath.charAt(m_strSrcParentPath.length()-1) != '/')
    		m_strSrcParentPath = m_strSrcParentPath + "/";
			
		if(destPath.charAt(destPath.length()-1) != '/')
			destPath = destPath + "/";
    	
    	if (!Src.isDirectory()) {	//파일의 경우 (루트가 파일임)
    		
    		m_nFullSize += Src.length();
    		m_nCount ++;
    		
			if(bMove == true || m_strSrcParentPath.compareTo(destPath) != 0 || !Src.exists())
			{
				FmFileItem srcFileItem = new FmFileItem(Src);
				m_srcPathList.add(srcFileItem);
			}
    	} else {	//폴더의 경우 (루트가 폴더임)
    		
    		m_nCount ++;
    		if(bMove == true || m_strSrcParentPath.compareTo(destPath) != 0 || !Src.exists())
			{
    			if(bMove == false)
    				m_deletePathList.add(Src);
    			FmFileItem srcFileItem = new FmFileItem(Src);
				m_srcPathList.add(srcFileItem);

				File[] fileList = Src.listFiles();
				if (fileList == null) {
					return -22;
				}
				
				int listLength = fileList.length;
				
				if( listLength > 0 )
				{
					for ( int i = 0; i < listLength; i++ )
					{
						if ( !fileList[i].isDirectory() ) {
							
							m_nFullSize += fileList[i].length();
							m_nCount ++;
							
							srcFileItem = new FmFileItem(fileList[i]);
							m_srcPathList.add(srcFileItem);							
						} else {

							// Recursion passes the same destPath and bMove, so nested folders meet
							// the same condition and add their own entries to the shared lists.
							int ret = getCount(fileList[i], destPath, bMove);

							if (ret < 0)
								return -22;
						}						
					}
				}				
			}
    	}
		return m_nCount;
	}

	/**
	 * Queues one destination parent path per item in traversal order; a folder root adds none for
	 * itself. Example: A holding x.txt and folder B with y.txt, copied to "/sd/A(1)", gives
	 * "/sd/A(1)" for x.txt, "/sd/A(1)" for B, then "/sd/A(1)/B" for y.txt, in listFiles order.
	 */
	public static void countDuplicate(File Src, String destPath) {
    	
    	if ( !Src.isDirectory() ) {
    		m_destPathList.add(destPath);						
    	} else {

    		File[] fileList = Src.listFiles();
    		if (fileList == null) {
    			return;
    		}
    		
    		int listLength = fileList.length;

    		if( listLength > 0 )
    		{
    			for ( int i = 0; i < listLength; i++ )
    			{
    				if ( !fileList[i].isDirectory() ) {
    					m_destPathList.add(destPath);					
    				} else {
    					m_destPathList.add(destPath);
    					String childfolderpath;

    					if((int)destPath.charAt(destPath.length()-1) !='/')
    					{
    						childfolderpath = destPath + "/" + fileList[i].getName();
    					}
    					else
    						childfolderpath = destPath + fileList[i].getName();
    					countDuplicate(fileList[i], childfolderpath);
    				}						
    			}
    		}    		
    	}
    }
    
    
    /**
     * Counts only the direct children of a folder; a plain file gives 0.
     */
    public static int get1DepthCount(File Src) {		// 상위 루트에 깔려있는 파일/폴더의 갯수만 셈 : 하위 파일/폴더는 세지 않음
    	
    	if (!Src.isDirectory()) {	//파일의 경우 (루트가 파일임)
    		return 0;
    	}
    	else
    	{
    		return Src.listFiles().length;
    	}
    }
    
    public static void clearCount() {
		m_nCount = 0;
	}
    
    public static void clearSize()
    {
		m_nFullSize 	= 0;
		m_nCurSize 		= 0;
    }
    
    /**
     * Returns the shared list itself, so changes made by the caller change the class state.
     */
    public static ArrayList<FmFileItem> getSrcPathList()	{
    	return m_srcPathList;
    }
    
    /**
     * Removes and returns the oldest queued path; gives null once the queue is empty.
     */
    public static String getDestPath()	{
    	if(m_destPathList.size() > 0)
    		return m_destPathList.remove(0);
    	else
    		return null;
    }
    
    public static ArrayList<File> getDeletePathList()	{
    	return m_deletePathList;
    }
    
    public static void setSrcParentPath(String strpath)
    {
    	m_strSrcParentPath = strpath;
    }
    
    public static String getSrcParentPath()
    {
    	return m_strSrcParentPath;
    }
    
    /**
     * Empties all three shared lists; counts, sizes and the duplicate flag have their own reset
     * methods.
     */
    public static void clearPathList()
    {
		m_srcPathList.clear();
		m_deletePathList.clear();
		m_destPathList.clear();
    }

    public static void clearFlags()
    {
		m_bDuplicated = false;
    }

   	// 카피 버퍼 모드 설정
	public static void FileCopyModeOn(int iMode, int iSize, int iIntervalMsecs)
	{
		// Mode 0 restores the default size, mode 1 takes iSize when positive, and any other mode
		// leaves m_nCopyAmount as it was.
		switch (iMode) {
		case 0:
			m_nCopyAmount = FmFileUtil.CHANNEL_BUFFER_SIZE;		
			break;
		case 1:
			m_nCopyAmount = iSize > 0 ? iSize : FmFileUtil.CHANNEL_BUFFER_SIZE;
			break;
		}	
	}
	
	// 카피 버퍼 모드 해제
	public static void FileCopyModeOff()
	{
		m_nCopyAmount = FmFileUtil.CHANNEL_BUFFER_SIZE;
	}

	/**
	 * Removes one trailing slash: "/sd/a/" gives "/sd/a" and "a//" gives "a/". A lone slash at
	 * index 0, as in "/", is kept.
	 */
	public static String getRidOfLastPathSeperator( String sourceString ) {
		int lastPathSeperatorPosition = sourceString.lastIndexOf("/");
		String retString = sourceString;
		
		//예외 루트 "PATH://" 케이스
		if( sourceString.equals("PATH://") ) {
			return sourceString;
		}
		if ( lastPathSeperatorPosition > 0 ) {
			if ( lastPathSeperatorPosition == (sourceString.length()-1) ) {
				retString = sourceString.substring(0, lastPathSeperatorPosition);
			}
		}
		return retString;
	}
    
	/**
	 * Adds a single trailing slash when missing; null comes back as null.
	 */
	public static String addPathDelemeter(String strPath)	{
		if (strPath == null) {
			return strPath;
		} else if (strPath.endsWith("/") != true) {
			return strPath + "/";
		} else {
			return strPath;
		}
	}
    
	/**
	 * Removes only one leading slash, so "//a" gives "/a".
	 */
	public static String removeStartDelemeter(String strPath)	{
		if (strPath == null) {
			return strPath;
		} else if (strPath.startsWith("/") == true) {
			return strPath.substring(1);
		} else {
			return strPath;
		}
	}
	
	/**
	 * Exact string match, so a trailing slash that the root constant does not have makes it false.
	 */
	public static boolean isFileManagerRootPath(String strCurrPath)	{
		
		boolean bRead = false;
		
		if (strCurrPath == null) {
			bRead = false;
		} else if (strCurrPath.equals(FmFileDefine.ROOT_FILE_MANAGER_PATH)) {
			bRead = true;
		}
		
		return bRead;
	}
	
	/**
	 * Compared with the current SD card path by exact string match; null gives false.
	 */
	public static boolean isExtStorageRootPath(String strCurrPath) {
		boolean bRead = false;
		
		if (strCurrPath == null) {
			bRead = false;
		} else if (strCurrPath.equals(FmFileDefine.SD_CARD_PATH())) {
			bRead = true;
		}
		
		return bRead;
	}
	
	/**
	 * When USB_PATH() is null, equals(null) is false, so any non-null path gives false.
	 */
	public static boolean isExtUSBRootPath(String strCurrPath) {
		boolean bRead = false;
		
		if (strCurrPath == null) {
			bRead = false;
		} else if (strCurrPath.equals(FmFileDefine.USB_PATH())) {
			bRead = true;
		}
		
		return bRead;
	}
	
	/**
	 * True when the path equals any of the three storage roots.
	 */
	public static boolean isLocalStorageRootPath(String strCurrPath) {
		if(isFileManagerRootPath(strCurrPath)) {
			return true;
		} else if(isExtStorageRootPath(strCurrPath)) {
			return true;
		} else if(isExtUSBRootPath(strCurrPath)) {
			return true;
		}
		
		return false;
	}
    
	public static boolean isFormatDocumentsType ( String strPath )
	{
		boolean bRet = false;
		// Type codes 37 to 42 count as format documents; null and extensionless paths get 6 from
		// getExtType and give false.
		switch ( getExtType( strPath ) )
		{
			case 37 :
			case 38 :
			case 39 :
			case 40 :
			case 41 :
			case 42 :
				bRet = true;
				break;

			default :
				break;
		}
		return bRet;
	}
	
	//---------------------------------------------------------------------------------
	//--- Reflow Text Mode
	//---------------------------------------------------------------------------------
	public static boolean isReflowTextModeInformEnabled(Context context)	{
		// Stored in the private "FileOpenedByReflowTextMode" preferences; the inform prompt
		// defaults to enabled.
		SharedPreferences settings = context.getSharedPreferences("FileOpenedByReflowTextMode", 0);
		return  settings.getBoolean("fm_setting_text_reflow_inform", true);
	}
	
	public static void setReflowTextModeInformEnabled(Context context, boolean bEnable)	{
		SharedPreferences settings = context.getSharedPreferences("FileOpenedByReflowTextMode", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("fm_setting_text_reflow_inform", bEnable);
		// commit writes at once and blocks, so the value is saved before the method returns.
		editor.commit();
	}
	
	public static boolean isReflowTextModeInformForNewDocEnabled(Context context)	{
		SharedPreferences settings = context.getSharedPreferences("FileOpenedByReflowTextMode", 0);
		// Separate flag for new documents, also enabled by default.
		return  settings.getBoolean("fm_setting_text_reflow_inform_for_new_doc", true);
	}
	
	public static void setReflowTextModeInformForNewDocEnabled(Context context, boolean bEnable)	{
		SharedPreferences settings = context.getSharedPreferences("FileOpenedByReflowTextMode", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("fm_setting_text_reflow_inform_for_new_doc", bEnable);
		editor.commit();
	}
	
	/**
	 * The key joins the file name and its last-modified time, so editing the file yields a new key
	 * and the old choice no longer matches. The value is 1 for enabled and -1 for disabled.
	 */
	public static void setFileOpenedByReflowTextMode(Context context, File file, boolean bEnable)	{
		SharedPreferences settings = context.getSharedPreferences("FileOpenedByReflowTextMode", 0);
		SharedPreferences.Editor editor = settings.edit();
		int value = -1;
		if(bEnable)
			value = 1;
		editor.putInt(file.getName() + ":" + file.lastModified(), value);
		editor.commit();
	}

	/**
	 * Returns an explicit intent for the activity External gives for nFileType, with a "file_type"
	 * extra that follows convertFileType for most types. When no activity class exists or the type
	 * is not listed, onViewFile is called and null is returned, so a null result may mean the file
	 * was already handed to another app. The intent holds no file path except "defaultpath" for
	 * type 23, so the caller must add it.
	 */
	public static Intent getIntentForExcuteFile(Context context, String filepath,
			int nFileType, boolean bSupportReflowText)	{

		Class<?> targetActivity = null;
		Intent intent = null;

		switch(nFileType)	{

		case 4:
		case 45:
		case 49:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 18);
			}
			break;

		case 11:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 3);
			}
			break;

		case 17:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 6);
			}
			break;

		case 18:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 1);
			}
			break;

		case 19:
		case 47:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 19);
			}
			break;

		case 20:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 5);
			}
			break;

		case 21:
		case 43:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 12);
			}
			break;

		case 23:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("defaultpath", filepath);
			}
			break;

		case 24:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 2);
			}
			break;

		case 25:
		case 46:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				// Both 25 and 46 send file_type 20 here, while convertFileType maps 46 to 5.
				intent.putExtra("file_type", 20);
			}
			break;

		case 26:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("key_pps", true);
				intent.putExtra("file_type", 39);
			}
			break;

		case 30:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 38);
			}
			break;

		case 31:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("file_type", 37);
			}
			break;

		case 36:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
				intent.putExtra("key_pps", true);
				intent.putExtra("file_type", 40);
			}
			break;

		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
			targetActivity = External.getActivityClassByExtensionType(nFileType);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
			}
			break;

		case 50:
		case 51:
			// Only these voice-memo types receive bSupportReflowText.
			targetActivity = External.getVoiceMemoActivtyClass(nFileType, false, bSupportReflowText);
			if (targetActivity == null) {
				FmFileUtil.onViewFile(context, filepath);
			} else {
				intent = new Intent(context, targetActivity);
			}
			break;

		default:
			FmFileUtil.onViewFile(context, filepath);
			break;
		}
        return intent;
	}


	/**
	 * When there is no network, an error dialog asks to turn off airplane mode or to check the
	 * connection, and false is returned.
	 */
	public static boolean checkNetworkConnect(final Activity activity)
	{
		if( DeviceUtil.isNetworkEnable(activity) == false )
		{
			if( FmFileUtil.isAirplaneModeOn(activity) )
			{
				// 비행기모드 : 비행기모드를 해제하시오.
				CoNotification.Error( activity, R.string.cm_error_title,
						R.string.string_network_airplane_mode );
			}
			else
			{
				// 네트워크 미접속 상태 : 네트워크 접속을 확인하시오.
				CoNotification.Error( activity, R.string.cm_error_title,
						R.string.string_network_not_connect );
			}

			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	public static boolean isAirplaneModeOn(Context context)
	{
		boolean isInAirPlaneMode = false;

		// Before API 17 the airplane-mode setting lives in Settings.System; from 17 it is read
		// from Settings.Global. A missing value counts as off.
		if( Build.VERSION.SDK_INT < 17 )
		{
			isInAirPlaneMode = (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 0 ? false : true);
		}
		else
		{
			isInAirPlaneMode = (Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 0 ? false : true);
		}

		return isInAirPlaneMode;
	}

	/**
	 * Returns null for folders. m_strPath holds the parent path with its trailing slash.
	 */
	public static FmFileItem makeFileItem( File file ) {
		if ( file.isDirectory() ) {
			return null;
		}
		FmFileItem item = new FmFileItem();

		item.m_strFullPath = file.getPath();

		item.m_strPath = FmFileUtil.getPathWithSlash( file.getPath() );
		item.m_nUpdateTime = file.lastModified();
		item.m_bIsFolder = false;
		item.setName ( file.getName(), "" );
		item.m_nSize = file.length();
		item.m_nUpdateTime = file.lastModified();
		
		return item;
	}

	/**
	 * Unlike the one-argument form it does not reject folders and leaves m_nUpdateTime unset;
	 * strFoldername is not read.
	 */
	public static FmFileItem makeFileItem(File file, String strFileID, String strFoldername) {
		
		FmFileItem item = new FmFileItem();
		
		item.m_nSize = file.length();
		item.m_strFullPath = file.getPath();
		item.m_strPath = FmFileUtil.getPathWithSlash( file.getPath() );
		item.m_strFileId = strFileID;
		item.m_bIsFolder = false;
		item.setName(file.getName(), "");
		
		return item;
	}
	
	/**
	 * The ZIP file name must contain a dot, since the part before the last dot names the temp
	 * folder. Missing folders are created with mkdirs and the absolute path is returned with a
	 * trailing slash.
	 */
	public static String makeZipTempPath( final String strZipPath ) {
		File file = new File(strZipPath);
		int nPos = file.getName().lastIndexOf(".");
		String temppath = FmFileDefine.ZIP_TEMP_PATH + 
				file.getName().substring(0, nPos) + "/";
		File tempfolder = new File(temppath);
		
		if(tempfolder.exists() == false) {
			tempfolder.mkdirs();
		}
		
		return addPathDelemeter(tempfolder.getAbsolutePath());
	}

	/**
	 * Extension matching is case-sensitive and returns a localized default name; "jpeg" gives
	 * "Capture", and anything else, including null or empty, gives "".
	 */
	public static String getNewFileName(String strExtension) {
		
		if (strExtension == null || strExtension.length() <= 0) 
		{
			return "";
		}
		if (strExtension.equals("doc") || strExtension.equals("docx")) 
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_doc);
		}
		else if (strExtension.equals("xls") || strExtension.equals("xlsx")) 
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_xls);
		}
		else if (strExtension.equals("ppt") || strExtension.equals("pptx")) 
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_ppt);
		}
		else if (strExtension.equals("txt")) 
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_txt);
		}
		else if (strExtension.equals("hwp")) 
		{
			return CommonContext.getApplicationContext().getResources().getString(R.string.cm_default_file_name_hwp);
		}
		else if (strExtension.equals("jpeg")) 		
		{
			return "Capture";
		}
		
		return "";
	}

	/**
	 * Applies mode to the file and, when recurcive is set, to everything below a folder. Errors at
	 * any level are swallowed, so a failure on one item does not stop the rest.
	 */
	public static void changePermissons(File file, int mode, boolean recurcive) {

		if (file == null) {
			return;
		}
		if (file.exists() == false) {
			return;
		}
		try {
			changePermissons(file, mode);
		} catch (Exception e) {
		}

		if (recurcive && file.isDirectory()) {
			try {
				for (File tmp : file.listFiles()) {
					changePermissons(tmp, mode, true);
				}
			} catch (Exception e) {
			}
		}
	}

	// calls the hidden android.os.FileUtils.setPermissions through reflection
	@SuppressWarnings("rawtypes")
	private static int changePermissons(File file, int mode) throws Exception {
		Class fileUtils = Class.forName("android.os.FileUtils");
		Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
		return (Integer) setPermissions.invoke(null, file.getAbsolutePath(), mode, -1, -1);
	}

	/**
	 * Returns the text before the last slash, or null when there is no slash. When the only slash
	 * is at index 0, as in "/a", the whole string comes back.
	 */
	public static String getPath( final String fullName )
	{
		if( fullName == null || fullName.length() == 0 )
		{
			return null;
		}
		if( fullName.contains("/") == false )
		{
			return null;
		}
		return ( fullName.lastIndexOf("/") != 0 )
                ? fullName.substring( 0,
                                      fullName.lastIndexOf("/"))
                : fullName;
	}

	/**
	 * Text after the last slash, or the whole input when there is none; null or empty gives null.
	 */
	public static String getFullName( final String path )
	{
		if( path == null || path.length() == 0 )
		{
			return null;
		}
		if( path.contains("/") == false )
		{
			return path;
		}
		return path.substring( path.lastIndexOf("/") + 1, path.length() );
	}

	/**
	 * Same result as getFileName: text after the last slash, the whole string without one, and
	 * null for null or empty input.
	 */
	public static String getFileNameWithPathFromPath( final String strFilePath ) {
		if ( strFilePath == null || strFilePath.length() == 0 )
		{
			return null;
		}

		int nLastDotPos = strFilePath.lastIndexOf ( '/' );

		if ( nLastDotPos == -1 )
		{
			return strFilePath;
		}

		return strFilePath.substring( nLastDotPos + 1 );
	}

	/**
	 * Takes the name after the last slash, then drops the extension only when its dot is after
	 * index 0, so ".profile" stays whole and "a.b.txt" gives "a.b".
	 */
	public static String getFileNameFromPath( final String strFilePath ) {
		if ( strFilePath == null || strFilePath.length() == 0 )
		{
			return null;
		}

		String strFileName = null;

		int nLastDotPos = strFilePath.lastIndexOf ( '/' );

		if ( nLastDotPos == -1 )
		{
			strFileName = strFilePath;
		}
		else
		{
			strFileName = strFilePath.substring ( nLastDotPos + 1 );
		}

		// 파일 확장자 분리
		nLastDotPos = strFileName.lastIndexOf ( '.' );

		if ( nLastDotPos > 0 )
		{
			strFileName = strFileName.substring( 0, nLastDotPos );
		}

		return strFileName;
	}

	/**
	 * Searches the whole path for the last dot; "a." gives "" and "/sd/a.txt" gives "txt".
	 */
	public static String getFileExtFromPath( final String strFilePath ) {
		if ( strFilePath == null || strFilePath.length() == 0 ) {
			return null;
		}

		int pos = strFilePath.lastIndexOf('.');

		if(pos != -1)	{
			pos++;
			if(pos <= strFilePath.length())
				return strFilePath.substring(pos);
		}
		return null;
	}

	/**
	 * Rejects control, format and surrogate characters. Each half of a surrogate pair is checked
	 * alone, so any character outside the Basic Multilingual Plane, such as an emoji, makes the
	 * name checks fail.
	 */
	public static boolean isGraphic (char ch) {
		final int type = Character.getType(ch);

		return (type != Character.CONTROL
				&& type != Character.FORMAT
				&& type != Character.SURROGATE);
	}

	/**
	 * Returns the full path with " (n)" inserted before the extension, counting up from 1 until
	 * the path is free, e.g. "/sd/a.txt" gives "/sd/a (1).txt" when the original exists. A free
	 * path comes back unchanged.
	 */
	public static String getSameFileNameIfExist( String szFilePath )
	{
		String szNewFileName = null;
		String szFileExt = null;
		int tempCount = 1;

		szNewFileName = FmFileUtil.getFilenameWithoutExt( szFilePath );
		szFileExt = FmFileUtil.getFileExtFromPath( szFilePath );
		File oTempFile = new File( szNewFileName + "." + szFileExt );
		while( oTempFile.exists() ) {
			szNewFileName = FmFileUtil.getFilenameWithoutExt( szFilePath );
			szNewFileName = szNewFileName + " (" + tempCount + ")";
			oTempFile = new File( szNewFileName + "." + szFileExt );
			tempCount++;
		}

		return szNewFileName + "." + szFileExt;
	}

	public static FmFileDefine.FileCategory getFileCategory( Context context, int nFileType ) {

		switch( nFileType ) {

			case 4:
			case 24:
			case 37:
			case 38:
			case 45:
				return FmFileDefine.FileCategory.FILE_WORD;

			case 11:
				// Type 11 counts as its own category only when the device locale is Korean;
				// elsewhere it is grouped with other documents.
				return DeviceUtil.isLocaleKorea( context ) ? FmFileDefine.FileCategory.FILE_HWP
						: FmFileDefine.FileCategory.FILE_ETC_DOC;

			case 17:
				return FmFileDefine.FileCategory.FILE_PDF;

			case 18:
			case 19:
			case 26:
			case 36:
			case 47:
				return FmFileDefine.FileCategory.FILE_SLIDE;

			case 20:
			case 25:
			case 41:
			case 42:
			case 46:
				return FmFileDefine.FileCategory.FILE_SHEET;

			case 21:
			case 27:
			case 28:
			case 31:
			case 32:
			case 49:
			case 51:
				return FmFileDefine.FileCategory.FILE_ETC_DOC;

			default :
				return FmFileDefine.FileCategory.FILE_NO_DOC;
		}
	}

	/**
	 * Maps a file-type code to the file_type value sent by getIntentForExcuteFile; codes not
	 * listed give 0.
	 */
	public static int convertFileType( int nFileType ) {

		int nFileType2 = 0;

		switch( nFileType ) {

			case 4:
			case 45:
			case 49:
				nFileType2 = 18;
				break;

			case 11:
				nFileType2 = 3;
				break;

			case 17:
				nFileType2 = 6;
				break;

			case 18:
				nFileType2 = 1;
				break;

			case 19:
			case 47:
				nFileType2 = 19;
				break;

			case 20:
			case 46:
				nFileType2 = 5;
				break;

			case 21:
			case 43:
				nFileType2 = 12;
				break;

			case 24:
				nFileType2 = 2;
				break;

			case 25:
				nFileType2 = 20;
				break;

			case 26:
				nFileType2 = 39;
				break;

			case 30:
				nFileType2 = 38;
				break;

			case 31:
				nFileType2 = 37;
				break;

			case 36:
				nFileType2 = 40;
				break;

			default :
				break;
		}
		return nFileType2;
	}

	/**
	 * Default extension for a type code; codes not listed give null.
	 */
	public static String getExtString( int nFileType ) {

		String strExt = null;

		switch( nFileType) {

			case 4:
				strExt = "docx";
				break;

			case 11:
				strExt = "hwp";
				break;

			case 17:
				strExt = "pdf";
				break;

			case 18:
				strExt = "ppt";
				break;

			case 19:
				strExt = "pptx";
				break;

			case 20:
				strExt = "xls";
				break;

			case 21:
				strExt = "txt";
				break;

			case 23:
				strExt = "zip";
				break;

			case 24:
				strExt = "doc";
				break;

			case 25:
				strExt = "xlsx";
				break;

			case 26:
				strExt = "pps";
				break;

			case 27:
				strExt = "vnt";
				break;

			case 28:
				strExt = "epub";
				break;

			case 29:
				strExt = "webarchivexml";
				break;

			case 36:
				strExt = "ppsx";
				break;

			case 37:
				strExt = "dot";
				break;

			case 38:
				strExt = "dotx";
				break;

			case 39:
				strExt = "pot";
				break;

			case 40:
				strExt = "potx";
				break;

			case 41:
				strExt = "xlt";
				break;

			case 42:
				strExt = "xltx";
				break;

			case 49:
				strExt = "odt";
				break;

			case 50:
				strExt = "spx";
				break;

			case 51:
				strExt = "vmemo";
				break;

			default :
				break;
		}
		return strExt;
	}

	/**
	 * Codes not listed, including the ones handled by getExtType's fallback, show the "unknown"
	 * type string.
	 */
	public static int getFileTypeStringResID( int nFileType ) {
		int nResId = R.string.fm_property_type_unknown;

		switch( nFileType ) {
			case 1:
				nResId = R.string.fm_property_type_audio;
				break;
			case 4:
			case 38:
				nResId = R.string.fm_property_type_docx;
				break;
			case 7:
			case 8:
				nResId = R.string.fm_property_type_folder;
				break;
			case 11:
				nResId = R.string.fm_property_type_hwp;
				break;
			case 12:
				nResId = R.string.fm_property_type_image;
				break;
			case 13:
				nResId = R.string.fm_property_type_app;
				break;
			case 14:
			case 29:
				nResId = R.string.fm_property_type_html;
				break;
			case 17:
				nResId = R.string.fm_property_type_pdf;
				break;
			case 18:
			case 39:
				nResId = R.string.fm_property_type_ppt;
				break;
			case 19:
			case 40:
				nResId = R.string.fm_property_type_pptx;
				break;
			case 20:
				nResId = R.string.fm_property_type_xls;
				break;
			case 21:
			case 27:
			case 28:
				nResId = R.string.fm_property_type_text;
				break;
			case 22:
				nResId = R.string.fm_property_type_video;
				break;
			case 23:
				nResId = R.string.fm_property_type_zip;
				break;
			case 24:
			case 37:
				nResId = R.string.fm_property_type_doc;
				break;
			case 25:
				nResId = R.string.fm_property_type_xlsx;
				break;
			case 26:
			case 36:
				nResId = R.string.fm_property_type_pps;
				break;
			case 30:
				nResId = R.string.fm_property_type_csv;
				break;
			case 31:
				nResId = R.string.fm_property_type_rtf;
				break;
			case 43:
				nResId = R.string.fm_property_type_asc;
				break;
			case 45:
				nResId = R.string.fileTypePolarisWord;
				break;
			case 46:
				nResId = R.string.fileTypePolarisSheet;
				break;
			case 47:
				nResId = R.string.fileTypePolarisSlide;
				break;
			case 49:
				nResId = R.string.fileTypeODT;
				break;
			case 50:
				nResId = R.string.fileTypeSPX;
				break;
			case 51:
				nResId = R.string.fileTypeVMEMO;
				break;
			default:
				nResId = R.string.fm_property_type_unknown;
				break;
		}
		return nResId;
	}

	/**
	 * Codes not listed, including 6, fall back to the generic file icon.
	 */
	public static int getResID(int nType) {
		int resId = 0;
		switch (nType) {
		case 1:
			resId = R.drawable.cmd_list_ico_file_sound;
			break;
		case 2:
			resId = R.drawable.ico_file_box;
			break;
		case 3:
			resId = R.drawable.ico_file_etc;
			break;
		case 4:
		case 24:
			resId = R.drawable.cmd_list_ico_file_docx;
			break;
		case 5:
			resId = R.drawable.ico_file_etc;
			break;
		case 7:
			resId = R.drawable.ico_file_folder_normal_normal;
			break;
		case 8:
			resId = R.drawable.ico_file_folder_upfolder;
			break;
		case 9:
			resId = R.drawable.ico_file_google;
			break;
		case 10:
			resId = R.drawable.ico_file_google_small;
			break;
		case 11:
			resId = R.drawable.cmd_list_ico_file_hwp;
			break;
		case 12:
			resId = R.drawable.ico_file_photo;
			break;
		case 13:
			resId = R.drawable.ico_file_apk;
			break;
		case 14:
			resId = R.drawable.cmd_list_ico_file_html;
			break;
		case 15:
			resId = R.drawable.ico_file_not_img;
			break;
		case 16:
			resId = R.drawable.ico_file_not_txt;
			break;
		case 17:
			resId = R.drawable.cmd_list_ico_file_pdf;
			break;
		case 18:
		case 19:
			resId = R.drawable.cmd_list_ico_file_pptx;
			break;
		case 20:
		case 25:
			resId = R.drawable.cmd_list_ico_file_xlsx;
			break;
		case 21:
			resId = R.drawable.cmd_list_ico_file_txt;
			break;
		case 22:
			resId = R.drawable.cmd_list_ico_file_video;
			break;
		case 23:
			resId = R.drawable.cmd_list_ico_file_zip;
			break;
		case 26:
		case 36:
			resId = R.drawable.cmd_list_ico_file_ppsx;
			break;
		case 27:
			resId = R.drawable.cmd_list_ico_file_vnt;
			break;
		case 28:
			resId = R.drawable.cmd_list_ico_file_epub;
			break;
		case 29:
			resId = R.drawable.ico_file_webarchivexml;
			break;
		case 30:
			resId = R.drawable.cmd_list_ico_file_csv;
			break;
		case 31:
			resId = R.drawable.cmd_list_ico_file_rtf;
			break;
		case 33:
			resId = R.drawable.cmd_list_ico_file_vcs;
			break;
		case 35:
			resId = R.drawable.ico_file_snb;
			break;
		case 37:
		case 38:
			resId = R.drawable.cmd_list_ico_file_dotx;
			break;
		case 39:
		case 40:
			resId = R.drawable.cmd_list_ico_file_potx;
			break;
		case 49:
			resId = R.drawable.cmd_list_ico_file_odt;
			break;
		case 50:
			resId = R.drawable.cmd_list_ico_file_spx;
			break;
		case 51:
			resId = R.drawable.cmd_list_ico_file_vmemo;
			break;

		default:
			resId = R.drawable.ico_file_etc;
			break;
		}
		return resId;
	}

	/**
	 * True only for codes 18, 20 and 24.
	 */
	public static boolean is2003FormatDocumentsType( int nFileType )
	{
		boolean b2003 = false;
		switch ( nFileType )
		{
			case 18 :
			case 20 :
			case 24 :
				b2003 = true;
				break;

			default :
				b2003 = false;
		}
		return b2003;
	}



	/**
	 * Type codes for which this returns true; every other code gives false.
	 */
	public static boolean isAviableChromecast(int nType) {

		boolean bFlag = false;

		switch(nType)	{

			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 24:
			case 25:
			case 26:
			case 36:
			case 45:
			case 46:
			case 47:
			case 49:
				bFlag = true;
				break;

			default:
				break;
		}

		return bFlag;
	}


	/**
	 * True only for codes 45 to 48.
	 */
	public static boolean isPoFormatType(int nType) {
		boolean bPo = false;
		switch (nType)	{
			case 45:
			case 46:
			case 47:
			case 48:
				bPo = true;
				break;
		}
		return bPo;
	}

	/**
	 * 50 and 51 fall into this case but the expression sets false for them, so only the other
	 * listed codes are shown. Code 30 is included here but not in isSupportFileType.
	 */
	public static boolean isShownFileType ( int nType ) {
		boolean bFlag = false;
		switch ( nType ) {

			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 30:
			case 36:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
				bFlag = nType != 50 && nType != 51;
				break;

			default:
					break;
		}
		return bFlag;

	}

	/**
	 * Same list as isShownFileType except code 30; 50 and 51 also give false here.
	 */
	public static boolean isSupportFileType ( int nType ) {
		boolean bFlag = false;
		switch ( nType )
		{
			case 4:
			case 11:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 36:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
				bFlag = nType != 50 && nType != 51;
				break;

			default:
				break;
		}
		return bFlag;
	}

	/**
	 * copyFile calls it with the destination's absolute path and the cumulative number of bytes
	 * written so far.
	 */
	public interface copyProgressCallback
	{
		public void onCopyProgress(String strDestPath, long nCopiedSize);
	}
}
