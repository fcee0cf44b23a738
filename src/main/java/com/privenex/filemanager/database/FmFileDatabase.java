/*
 * Keeps the Android media store's external files table in step with file operations done on disk.
 * Rows are looked up by their exact _data path, then copied, moved, renamed together with every
 * row beneath a folder, inserted for new files and folders, or deleted by id. Every path argument
 * first goes through RemoveSlush, so a trailing slash does not break an exact _data match. Rows
 * read with FileProjection become DBFileItem or FmFileItem by column position, so the projection's
 * order and the indexes used in ConvertData and ConvertFmFileItem must stay in step. A move is a
 * copy followed by a delete, and new file rows take their format codes from FormatTypeMap and
 * their MIME types from MimeTypeMap.
 */
package com.privenex.filemanager.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.provider.MediaStore.Files;
import android.webkit.MimeTypeMap;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FmFileDatabase 
{
	/**
	 * Integer codes naming the three kinds of file operation.
	 */
	public class Operation
	{
		public static final int COPY = 0;
		public static final int MOVE = 1;
		public static final int RENAME = 2;
	}
	
	public class FileFormat
	{
		/**
		 * Format code stored in the format column for folder rows; hasChild filters on it, and
		 * RenameFolder skips the name and bucket updates for rows that carry it.
		 */
		public static final int FOLDER = 0x3001;
	}
	
	Context m_oContext;
	ContentResolver m_oCr;
	/**
	 * Scanner client whose callbacks do nothing; it is only handed to the connection built in the
	 * constructor.
	 */
	MediaScannerConnectionClient m_oScannerClient = null;
	MediaScannerConnection m_oScannerConnection = null;
			
	/**
	 * Column order matters: ConvertData, ConvertFmFileItem and RenameFolder read by index, for
	 * example 1 is _data, 3 is format and 6 is date_modified, so inserting a column here shifts
	 * them all; index 4 (parent) is not read by ConvertData.
	 */
	final String[] FileProjection = new String[] {
        Files.FileColumns._ID,
        Files.FileColumns.DATA,
        Files.FileColumns.SIZE,
        Files.FileColumns.FORMAT,
        Files.FileColumns.PARENT,
        Files.FileColumns.DATE_ADDED,
        Files.FileColumns.DATE_MODIFIED,
        Files.FileColumns.MIME_TYPE,
        Files.FileColumns.TITLE,
        Files.FileColumns.BUCKET_ID,
        Files.FileColumns.BUCKET_DISPLAY_NAME,
        Files.FileColumns.MEDIA_TYPE
    };
	
	public FmFileDatabase(Context context)
	{
		m_oContext = context;
		m_oCr = m_oContext.getContentResolver();
		
		m_oScannerClient = new MediaScannerConnectionClient()
		{
			@Override
			public void onMediaScannerConnected() {}

			@Override
			public void onScanCompleted(String path, Uri uri) {}
		};
		
		m_oScannerConnection = new MediaScannerConnection( m_oContext, m_oScannerClient );
	}
	
	/**
	 * Files whose extension maps to an audio, video or image MIME type count as existing without
	 * any query; any other path exists only when exactly one row has that exact _data.
	 */
	public boolean isExist(String dpath)
	{		
		dpath = RemoveSlush(dpath);
		if( isMediaFile(dpath) == true )
			return true;
		
		Cursor c = m_oCr.query(Files.getContentUri("external"), FileProjection, "_data = ?", new String[] { dpath }, null);
		
		if( c != null )
		{
			if( c.moveToNext() )
			{
				if( c.getCount() == 1 )
				{
					c.close();
					return true;
				}
			}
		}
		
		if( c != null )
			c.close();
		
		return false;
	}
	
	/**
	 * Two queries are needed: the first finds the folder's own row by exact path to learn its id,
	 * and the second looks for rows with that parent id and the folder format, so only subfolders
	 * count. Plain files alone, a path with no row, or a path with duplicate rows all give false.
	 */
	public boolean hasChild(String dpath)
	{
		dpath = RemoveSlush(dpath);
		
		Cursor c = m_oCr.query(Files.getContentUri("external"), FileProjection, "_data = ?", new String[] { dpath }, null);
		
		if( c != null )
		{
			if( c.moveToNext() )
			{
				if( c.getCount() == 1 )
				{
					DBFileItem oi = ConvertData(c);
					c.close();
					c = null;
					
					// The id and FOLDER are numbers built straight into the selection text rather
					// than passed as selection arguments.
					c = m_oCr.query(Files.getContentUri("external"), FileProjection, "parent = \"" + Long.toString(oi.nID) + "\" AND format=\"" + FileFormat.FOLDER + "\"", null, null);
					if( c != null )
					{
						if( c.moveToNext() )
						{
							if( c.getCount() > 0 )
							{
								if( c != null )
									c.close();
								
								return true;
							}
						}
					}
					
					if( c != null )
						c.close();
				}
			}
		}
		
		if( c != null )
			c.close();
		
		return false;
	}
	
	/**
	 * Rewrites _data for the folder row and for every row under it by swapping the softpath prefix
	 * for hardpath; for example, with softpath /sd/A and hardpath /sd/B, /sd/A/x/y.jpg becomes
	 * /sd/B/x/y.jpg. It returns true whether or not any row was found or changed.
	 */
	public boolean RenameFolder(String softpath, String hardpath)
	{
		softpath = RemoveSlush(softpath);
		hardpath = RemoveSlush(hardpath);
		
		String FileDisplayProjection[] = { Files.FileColumns._ID, Files.FileColumns.DATA, };
		
		// The folder's own row is matched exactly; only the first matching row is updated here.
		Cursor c = m_oCr.query(Files.getContentUri("external"), FileDisplayProjection, "_data" + " = ?", new String[] { softpath }, null);
		
		Long nID;
		if( c != null )
		{
			if( c.moveToNext() )
			{
				nID = c.getLong(0);

				String strFilePath = c.getString(1);
				// The substring keeps everything after the old prefix; for the folder row itself
				// that suffix is empty, so its _data becomes hardpath exactly.
				String strFileTo = hardpath + strFilePath.substring(softpath.length(), strFilePath.length());
				ContentValues cv = new ContentValues();
				cv.put(Files.FileColumns.DATA, strFileTo);
				m_oCr.update(Files.getContentUri("external"), cv, Files.FileColumns._ID + " = \"" + Long.toString(nID) + "\"", null);
			}
		}
		
		if( c != null )
			c.close();
		
		// update every entry below the renamed folder
		c = m_oCr.query(Files.getContentUri("external"), FileProjection, "_data" + " LIKE ? ESCAPE '\\'", new String[] { escapeLike(softpath) + "/%" }, null);
		
		while( c != null )
		{
			if( c.moveToNext() == false )
				break;
			
			nID = c.getLong(0);

			String strFilePath = c.getString(1);
			String strFileTo = hardpath + strFilePath.substring(softpath.length(), strFilePath.length());
			ContentValues cv = new ContentValues();
			cv.put(Files.FileColumns.DATA, strFileTo);
			
			// Only non-folder rows get their display name, title and bucket columns refreshed; the
			// bucket id is the hashCode of the lowercased parent path, so a file landing in /sd/B
			// gets "/sd/b".hashCode() and bucket name B.
			if( c.getInt(3) != ( FileFormat.FOLDER ) )
			{
				String strNewName = FmFileUtil.getFileName(strFileTo);
				if( strNewName != null )
				{
					cv.put(Files.FileColumns.DISPLAY_NAME, strNewName);
					cv.put(Files.FileColumns.TITLE, FmFileUtil.getFilenameWithoutExt( strNewName ));
				}
				
				String strFolderPath = FmFileUtil.getFilePath(strFileTo);
				cv.put(Files.FileColumns.BUCKET_DISPLAY_NAME, FmFileUtil.getFileName(strFolderPath));
				cv.put(Files.FileColumns.BUCKET_ID, strFolderPath.toLowerCase().hashCode());	
			}
		
			
			m_oCr.update(Files.getContentUri("external"), cv, Files.FileColumns._ID + " = \"" + Long.toString(nID) + "\"", null);
		}
		
		if( c != null )
			c.close();
		
		return true;
	}
	
	/**
	 * Returns the direct children of dpath: it first resolves the folder's id from its exact _data
	 * row, then queries rows whose parent equals that id. The list comes back empty when the
	 * folder has no row or more than one.
	 */
	public ArrayList<DBFileItem> GetFileList(String dpath)
	{
		dpath = RemoveSlush(dpath);
		
		ArrayList<DBFileItem> ai = new ArrayList<DBFileItem>();
		
		Cursor c = m_oCr.query(Files.getContentUri("external"), FileProjection, "_data=?", new String[] { dpath }, null);
		if( c != null )
		{
			if( c.moveToFirst() )
			{
				if( c.getCount() == 1 )
				{	
					DBFileItem pi = ConvertData(c);
					c.close();
				    c = null;
				    						
					long nID = pi.nID;					
				    c = m_oCr.query(Files.getContentUri("external"), FileProjection, "parent=\"" + Long.toString(nID) + "\"", null, null);
				    
				    while(c.moveToNext())
				    {
				    	DBFileItem oi = ConvertData(c);
				    	ai.add(oi);
				    }					
				}
			}
		}
		
		if( c != null )
			c.close();
	
		
		return ai;
	}
	
	/**
	 * If the copy fails, the source row is left as is and false is returned; the source row is
	 * deleted only after a successful copy.
	 */
	public boolean MoveFileDatabase( String softpath, String hardpath )
	{
		softpath = RemoveSlush(softpath);
		hardpath = RemoveSlush(hardpath);
		
		if( CopyFileDatabase( softpath, hardpath ) )
			return DeleteFileDatabase( softpath );
		
		return false;
		
	}
	
	/**
	 * Reads the single source row with all its columns and builds a new row for hardpath. Non-null
	 * columns after the first two are carried over, except parent, bucket_display_name, date_added
	 * and bucket_id, while display name and title are rebuilt from the new path. It returns false
	 * when the source has no row or several, or when insert throws IllegalArgumentException.
	 */
	public boolean CopyFileDatabase( String softpath, String hardpath )
	{
		softpath = RemoveSlush(softpath);
		hardpath = RemoveSlush(hardpath);
		
		ContentValues values = new ContentValues();
		if( m_oCr == null )
			m_oCr = m_oContext.getContentResolver();
		
		Cursor c = null;
		if( m_oCr != null )
			c = m_oCr.query(Files.getContentUri("external"), null, Files.FileColumns.DATA + "=?", new String[] { softpath }, null);
		
		if( c != null && c.moveToFirst() && c.getCount() == 1)
		{
			// FileProjection[1] is the _data column, so the new row points at hardpath.
			values.put( FileProjection[1], hardpath );
			
			for (int i = 2; i < c.getColumnCount(); ++i) 
			{			
				if( c.isNull(i) == false )
				{
					String column = c.getColumnName(i);					
									
					if( column.compareToIgnoreCase( Files.FileColumns.PARENT ) == 0 )
						continue;
					
					if( column.compareTo( Files.FileColumns.BUCKET_DISPLAY_NAME ) == 0 )
						continue;
					
					if( column.compareTo( Files.FileColumns.DATE_ADDED ) == 0 )
						continue;
					
					if( column.compareTo( Files.FileColumns.BUCKET_ID ) == 0 )
						continue;
					
					if( column.compareTo( Files.FileColumns.DISPLAY_NAME ) == 0 )
					{
						String strNewName = FmFileUtil.getFileName(hardpath);						
						values.put( column, strNewName );
					}
					else if( column.compareTo( Files.FileColumns.TITLE ) == 0 && FmFileUtil.getFileExtString( hardpath ) != null )
					{
						String strExt = FmFileUtil.getFileExtString( hardpath );
						MimeTypeMap map = MimeTypeMap.getSingleton();
						String strMimeType = map.getMimeTypeFromExtension( strExt );
						if( strMimeType != null && strMimeType.contains("audio") )
						{
							// audio files keep their tag title
							values.put( column, c.getString(i) );
						}
						else
						{
							String strNewName = FmFileUtil.getFileName(hardpath);
							if( strNewName != null )
								strNewName = FmFileUtil.getFilenameWithoutExt( strNewName );
							
							values.put( column, strNewName );
						}
					}
					else
					{
						// Values are copied according to their stored type; blob and null-type
						// columns fall into default and are left out of the new row.
						switch( c.getType(i) ) 
						{
							case Cursor.FIELD_TYPE_INTEGER:
								// Read as long so large sizes and timestamps survive the copy.
								values.put( column, c.getLong(i) );
						        break;
							
							case Cursor.FIELD_TYPE_FLOAT:
								values.put( column, c.getDouble(i) );
								break;
							
							case Cursor.FIELD_TYPE_STRING:
								values.put( column, c.getString(i) );
								break;
							 
							 default:
								 break;
						}	
					}					
				}			
			}					
		}
		else
		{		
			if( c != null )
				c.close();
			return false;
		}
				
		if( c != null )
			c.close();
		
		if( m_oCr != null )
		{
			try {
				// Only an IllegalArgumentException counts as failure here; the returned Uri is not
				// checked.
				m_oCr.insert( Files.getContentUri("external"), values );
			}catch( IllegalArgumentException iae ) {
				return false;
			}
			return true;
		}	
		
		return false;
	}
	
	/**
	 * Adds a row that holds only the path and the folder format, and returns true when the
	 * provider hands back a uri.
	 */
	public boolean InsertFolderDatabase( String dpath )
	{
		dpath = RemoveSlush(dpath);
		
		ContentValues values = new ContentValues();
		
		values.put( Files.FileColumns.DATA, dpath );
		values.put( Files.FileColumns.FORMAT, FileFormat.FOLDER ); 
			
		if( m_oCr != null )
		{
			Uri url  = m_oCr.insert( Files.getContentUri("external"), values );
			if( url != null )
				return true;
		}
		
		return false;
	}
	
	/**
	 * Builds a fresh row from the file on disk: its canonical path, its length, its modification
	 * time in seconds, a format from FormatTypeMap and a MIME type from MimeTypeMap. Any older row
	 * for the path is deleted before the insert.
	 */
	public boolean InsertFileDatabase(String dpath)
	{
		dpath = RemoveSlush(dpath);
		
		String strExt = FmFileUtil.getFileExtString( dpath );
		String strMimeType = null;		
		// unknown format
		int nfmt = 12288;
		
		if (strExt != null)
		{
			strExt = strExt.toLowerCase();
			MimeTypeMap map = MimeTypeMap.getSingleton();
			strMimeType = map.getMimeTypeFromExtension( strExt );
						
			FormatTypeMap fmap = FormatTypeMap.getSingleton();
			nfmt = fmap.getFormatTypeFromExtension( strExt );
		}
		
		if( dpath == null )
			return false;
		
		File dfile = new File( dpath );
		ContentValues values = new ContentValues();
		
		String strFileName = null;
		try {
			// The canonical path, not dpath, is what gets stored in _data and what the older row
			// is deleted by.
			strFileName = dfile.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		values.put( Files.FileColumns.DATA, strFileName );
		values.put( Files.FileColumns.SIZE, dfile.length() );
		// lastModified is in milliseconds and the column holds seconds, so 1500000000123 becomes
		// 1500000000.
		values.put( Files.FileColumns.DATE_MODIFIED, dfile.lastModified() / 1000 );
		values.put( Files.FileColumns.FORMAT, nfmt );
		values.put( Files.FileColumns.MIME_TYPE, strMimeType );
		
		// A title without the extension is set only when a MIME type was found; for example,
		// song.mp3 gets the title song.
		if( strMimeType != null )
			values.put( Files.FileColumns.TITLE, removeExtension( dfile.getName() ) );
		
		// isExist is true for any audio, video or image extension even when no row exists, so for
		// those the delete is always attempted, and DeleteFileDatabase returns true when no row
		// matches.
		if( isExist( dpath ) )
			DeleteFileDatabase(strFileName);
		 
		Uri url = null;
		if( m_oCr != null )
		{
			try {
				url  = m_oCr.insert( Files.getContentUri("external"), values );
			}catch( IllegalArgumentException iae ) {
				return false;
			}
		}
		
		if( url != null )
			return true;
		
		return false;
	}
	
	/**
	 * Deletes the row when exactly one matches; with none (or several) nothing is deleted, since
	 * the media store refuses an id it does not hold, and true is returned all the same.
	 */
	public boolean DeleteFileDatabase( String dpath )
	{
		dpath = RemoveSlush(dpath);
		
		int nID = 0;		  
		// Index 0 of this all-columns cursor is taken as the row id.
		Cursor c = m_oCr.query( Files.getContentUri("external"), null, Files.FileColumns.DATA + "=?", new String[] { dpath }, null );
				
		if( c != null && c.moveToFirst() )
		{
			if( c.getCount() == 1 )
				nID = c.getInt(0);
		}
		
		if( c != null )
			c.close();
		
		if( nID == 0 )
			return true;
		
		// The row goes by its own uri; a media store that refuses the delete throws SecurityException.
		int count;
		try {
			count = m_oCr.delete( ContentUris.withAppendedId( Files.getContentUri("external"), nID ), null, null );
		}catch( SecurityException se ) {
			return false;
		}
		// Any count, including zero, is reported as success.
		if( count >= 0 )
			return true;
		
		return false;
	}
	
	//////////////////////////////////////////////////////
	// Documents
	//////////////////////////////////////////////////////
	public ArrayList<DBFileItem> GetDocFiles()
	{
		// Each of these getters builds a raw selection of LIKE patterns on _data endings and hands
		// it to GetDocuments with no selection arguments.
		String strName = "_data" + " LIKE \"%.doc\"" + " OR _data" + " LIKE \"%.docx\"" + " OR _data" + " LIKE \"%.dot\"" + " OR _data" + " LIKE \"%.dotx\"" + " AND format != 12289";		
		ArrayList<DBFileItem> ai = GetDocuments( strName );		
		return ai;
	}
	
	public ArrayList<DBFileItem> GetSheetFiles()
	{
		// The pattern %.xls% matches any path containing .xls, so it also covers .xlsx and longer
		// extensions that start with .xls.
		String strName = "_data" + " LIKE \"%.xls%\"" + " OR _data" + " LIKE \"%.xlsx\"" + " AND format != 12289";		
		ArrayList<DBFileItem> ai = GetDocuments( strName );		
		return ai;
	}
	
	public ArrayList<DBFileItem> GetSlideFiles()
	{
		// The pattern %.ppt% likewise matches any path containing .ppt, including .pptx.
		String strName = "_data" + " LIKE \"%.ppt%\"" + " OR _data" + " LIKE \"%.pptx\"" + " OR _data" + " LIKE \"%.pot\"" + " OR _data" + " LIKE \"%.potx\"" + " AND format != 12289";		
		ArrayList<DBFileItem> ai = GetDocuments( strName );		
		return ai;
	}
	
	public ArrayList<DBFileItem> GetPdfFiles()
	{
		// PDF and plain-text files are returned together in one list.
		String strName = "_data" + " LIKE \"%.pdf\"" + " OR _data" + " LIKE \"%.txt\"" + " AND format != 12289";		
		ArrayList<DBFileItem> ai = GetDocuments( strName );		
		return ai;
	}
	
	/**
	 * strName is used as the entire selection; RemoveSlush only drops a trailing slash, which none
	 * of the built selections end with. Each row becomes a DBFileItem, in cursor order.
	 */
	public ArrayList<DBFileItem> GetDocuments( String strName )
	{
		strName = RemoveSlush(strName);
		
		DBFileItem pi = new DBFileItem();
		ArrayList<DBFileItem> ai = new ArrayList<DBFileItem>();
		Cursor c = m_oCr.query( Files.getContentUri("external"), FileProjection, strName, null, null );
		
		if( c != null )
		{
			while(c.moveToNext() )
			{				
				ai.add( ConvertData( c ) );
			}
		}
		
		if( c != null )
			c.close();
		
		return ai;
	}
	
	/**
	 * Runs the same query as GetDocuments, but each row becomes an FmFileItem whose path and name
	 * are split from _data.
	 */
	public ArrayList<FmFileItem> GetDocumentsFileItems( String strName )
	{
		strName = RemoveSlush(strName);
		
		ArrayList<FmFileItem> ai = new ArrayList<FmFileItem>();
		Cursor c = m_oCr.query( Files.getContentUri("external"), FileProjection, strName, null, null );
		
		if( c != null )
		{
			while(c.moveToNext() )
			{				
				ai.add( ConvertFmFileItem( c ) );
			}
		}
		
		if( c != null )
			c.close();
			

		return ai;
	}
	
	
	/**
	 * Drops the text from the last dot onward: a.b.txt becomes a.b, a name with no dot comes back
	 * unchanged, and .hidden becomes an empty string.
	 */
	String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
 
        int index = filename.lastIndexOf('.');
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }
		
	/**
	 * Plain holder filled by ConvertData; nParent is not set there and stays 0, and the bucket id
	 * is kept as text.
	 */
	public static class DBFileItem {
		long   nID = 0;
		String strData = null;
		long   nSize = 0;
		int   nFormat = 0;
		long	nDateAdded =0;
		long	nDateModified =0;
		
		String strMimeType = null;
		String strTitle = null;
			
		String strBucketID = null;
		String strBucketDisplayName = null;
		int    nMediaType = 0;
	
		long 	nParent = 0;
	};
	
	/**
	 * Reads columns by their position in FileProjection, so the cursor must come from a query that
	 * used FileProjection.
	 */
	public DBFileItem ConvertData( Cursor c )
	{
		DBFileItem oi = new DBFileItem();
		
		oi.nID = c.getInt(0);
		oi.strData = c.getString(1);
		oi.nSize = c.getLong(2);
		oi.nFormat = c.getInt(3);
		oi.nDateAdded = c.getLong(5);
		oi.nDateModified = c.getLong(6);
		oi.strMimeType = c.getString(7);
		oi.strTitle = c.getString(8);
		oi.strBucketID = c.getString(9);
		oi.strBucketDisplayName = c.getString(10);
		oi.nMediaType = c.getInt(11);
		
		return oi;		
	}
	
	/**
	 * Splits _data at the last slash, so /sd/A/x.pdf gives path /sd/A and name x.pdf; the update
	 * time comes from date_modified at index 6.
	 */
	public FmFileItem ConvertFmFileItem( Cursor c )
	{
		FmFileItem pi = new FmFileItem();
		
		String strPath = c.getString(1);
		int	nPos = strPath.lastIndexOf( "/" );
		pi.m_strFullPath = strPath;
		pi.m_strPath = strPath.substring(0, nPos);
		pi.m_nSize = c.getLong(2);
		pi.m_nUpdateTime = c.getLong(6);
		pi.m_strName = strPath.substring( nPos+1, strPath.length() );
		return pi;
	}
	
	/**
	 * The backslash is escaped first, so the backslashes added for % and _ are not doubled again;
	 * this pairs with the ESCAPE clause in RenameFolder, turning my_dir into my\_dir.
	 */
	private String escapeLike(String s)
	{
		return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}
	
	/**
	 * Strips at most one trailing slash: /sd/A/ becomes /sd/A, /sd/A// becomes /sd/A/, and /
	 * becomes an empty string.
	 */
	private String RemoveSlush(String dpath)
	{
		int nLast = dpath.length() - 1;
		if( dpath.lastIndexOf("/") == nLast )
			dpath = dpath.substring(0, nLast);
		
		return dpath;
	}
	
	/**
	 * Returns true when the lowercased extension's MIME type names audio, video or image; paths
	 * without an extension, or with one MimeTypeMap does not know, are not treated as media.
	 */
	public boolean isMediaFile(String dpath)
	{
		String strExt = FmFileUtil.getFileExtString( dpath );
		if (strExt != null)
		{
			strExt = strExt.toLowerCase();
			
			MimeTypeMap map = MimeTypeMap.getSingleton();
			String strMimeType = map.getMimeTypeFromExtension( strExt );
			if( strMimeType != null && ( strMimeType.contains("audio") || strMimeType.contains("video") ||  strMimeType.contains("image") ))
			{
				return true;
			}
		}
		
		return false;
	}
}
