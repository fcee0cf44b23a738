/*
 * Keeps a flat record file of saved clips in the app's data directory in step with file
 * operations: when a document is copied, moved or deleted, the records tied to its path are
 * copied, repointed or removed. Each public method loads every record into mItems through
 * ReadBookClip and edits the array in memory by nulling or replacing entries. It then rewrites the
 * whole file from the non-null entries and calls Init to clear the array. BookClipItem parses and
 * writes each fixed-size record.
 */
package com.privenex.filemanager.bookclip;

import com.privenex.CommonContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public class BookClipHelper
{
    /**
     * Computed at class initialization from the application context, so that context must be
     * available before the class is first used.
     */
    public static final String BOOKCLIP_PATH = CommonContext.getApplicationContext().getApplicationInfo().dataDir+ "/bmvbookclip.dat";

    /**
     * Filled by ReadBookClip. Slots from mItemCount on stay null, and entries set to null during
     * an edit are skipped when the file is rewritten.
     */
    private BookClipItem mItems[] = null;
    /**
     * Number of records parsed. ReadBookClip adds to it without resetting it, so each public
     * method ends with Init before the next read.
     */
    private int mItemCount = 0;
    
    public BookClipHelper() {}

    /**
     * Gives dstPath copies of all records of srcPath, after dropping any records dstPath already
     * had, since the copy replaces that file. Returns true when there is nothing to change and
     * false only when the file cannot be opened for writing.
     */
    public boolean CopyFile( String srcPath, String dstPath ) 
    {
        BookClipItem oItem = null;
        ReadBookClip(); 
        
        // No records means there is nothing to copy.
        if( !(mItemCount > 0) )
        {
        	return true;
        }
        
        //  Check How Many Bookclips are there in old file ?
        int nCount = 0;
        int nIndex = 0;
        for (int i = 0; i < mItemCount; i++) 
        {
            oItem = (BookClipItem)Array.get(mItems, i);
            if( srcPath.compareTo(oItem.file_path) == 0 ) 
            {
                nCount++;
            }
            
            if( dstPath.compareTo(oItem.file_path) == 0 ) 
            {
                Array.set(mItems, i, null);
                nIndex++;
            }
        }

        // Neither path has records, so the file is left untouched.
        if(nCount == 0 && nIndex == 0)
        {
            Init();
            return true;
        }

        BookClipItem addItems[] = null;
        if(nCount > 0)
        {
            // Sized from the count in the first pass; nIndex is reused as the write position into
            // this array.
            addItems = new BookClipItem[nCount];
            nIndex = 0;
            for (int i = 0; i < mItemCount; i++) 
            {
                oItem = (BookClipItem)Array.get(mItems, i);

                if (oItem != null) 
                {
                    if( srcPath.compareTo(oItem.file_path) == 0 ) 
                    {
                        BookClipItem newItem =  oItem.newCopy();
                        newItem.file_path = dstPath;
                        
                        Array.set(addItems, nIndex, newItem);
                        
                        nIndex++;
                    }
                }
            }
        }

        File dstFile = new File(BOOKCLIP_PATH);

        FileOutputStream dstOutput = null;
        try
        {
            // Opening the stream truncates the file, so the full set of kept records is written
            // back below, followed by the new copies.
            dstOutput = new FileOutputStream(dstFile);
        }
        catch(FileNotFoundException e)
        {
            Init();
            return false;
        }

        for(int i=0; i<mItemCount; i++)
        {
            oItem = (BookClipItem)Array.get(mItems, i);

            if (oItem != null)
            {
                oItem.Write(dstOutput);
            }
        }
        
        if(addItems != null)
        {
            for(int i=0; i<nCount; i++)
            {
                oItem = (BookClipItem)Array.get(addItems, i);
    
                if (oItem != null)
                {
                    oItem.Write(dstOutput);
                }
            }
        }

        
        Init();
        try
        {
            dstOutput.close();
            dstOutput = null;
        }
        catch( IOException e)
        {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Removes every record whose path equals path, and rewrites the file only when at least one
     * record matched.
     */
    public boolean DeleteFile( String path )
    {
        BookClipItem oItem = null;
        ReadBookClip(); 
        if(mItemCount == 0)
            return true;
    
        int nIndex = 0;
        for (int i = 0; i < mItemCount; i++) 
        {
            oItem = (BookClipItem)Array.get(mItems, i);
            
            if( path.compareTo(oItem.file_path) == 0 ) 
            {
                nIndex++;
                Array.set(mItems, i, null);
            }
        }
        
        if(nIndex == 0)
        {
            Init();
            return true;
        }
    
        File dstFile = new File(BOOKCLIP_PATH);
        
        FileOutputStream dstOutput;
        try
        {
            dstOutput = new FileOutputStream(dstFile);
        }
        catch(FileNotFoundException e)
        {
            Init();
            return false;
        }
    
        for(int i=0; i<mItemCount; i++)
        {
            oItem = (BookClipItem)Array.get(mItems, i);
            
            if (oItem != null)
            {
                oItem.Write(dstOutput);
            }
        }
        
        try
        {
            dstOutput.close();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        Init();
        
        return true;
    }
    
    /**
     * Repoints records from srcPath to dstPath in place. Records already on dstPath are dropped
     * first; doing it in the other order would null out the records just moved.
     */
    public boolean MoveFile( String srcPath, String dstPath) 
    {
        BookClipItem oItem = null;
        ReadBookClip(); 
        if(mItemCount == 0)
            return true;

        int nIndex = 0;
        for (int i = 0; i < mItemCount; i++) 
        {
            oItem = (BookClipItem)Array.get(mItems, i);
            
            if( dstPath.compareTo(oItem.file_path) == 0 ) 
            {
                nIndex++;
                Array.set(mItems, i, null);
            }
        }

        int nCount = 0;
        for (int i = 0; i < mItemCount; i++) 
        {
            oItem = (BookClipItem)Array.get(mItems, i);

            if (oItem != null) 
            {
                if( srcPath.compareTo(oItem.file_path) == 0 ) 
                {
                    nCount++;
                    BookClipItem newItem =  oItem.newCopy();
                    newItem.file_path = dstPath;

                    Array.set(mItems, i, newItem);
                }
            }
        }
        
        // No record was dropped or repointed, so the file is left as it is.
        if(nIndex == 0 && nCount == 0)
        {
            Init();
            return true;
        }

        File dstFile = new File(BOOKCLIP_PATH);

        FileOutputStream dstOutput;
        try
        {
            dstOutput = new FileOutputStream(dstFile);
        }
        catch(FileNotFoundException e)
        {
            Init();
            return false;
        }

        for(int i=0; i<mItemCount; i++)
        {
            oItem = (BookClipItem)Array.get(mItems, i);

            if (oItem != null)
            {
                oItem.Write(dstOutput);
            }
        }

        
        Init();
        try
        {
            dstOutput.close();
            dstOutput = null;
        }
        catch( IOException e)
        {
            e.printStackTrace();
        }
        return true;
    }
    
    
    /**
     * Leaves mItems untouched when the file is missing, shorter than one record or not a whole
     * number of records. For example, with RECORD_SIZE 1319 a 2638-byte file gives an array of 2,
     * while a 2000-byte file is rejected.
     */
    private void ReadBookClip() 
    {
        File f = new File(BOOKCLIP_PATH);
        if(f.exists() == false)
        {
            return;
        }

        int fsize = (int)f.length();
        if( fsize < BookClipItem.RECORD_SIZE )
        {
            return;
        }
        if(fsize % BookClipItem.RECORD_SIZE != 0)
        {
            //wrong format
            return;
        }

        FileInputStream fin;
        try
        {
            fin = new FileInputStream(f);
        }
        catch(FileNotFoundException e)
        {
            return;
        }
        
        int r_index = 0;
        mItems = new BookClipItem[fsize/BookClipItem.RECORD_SIZE];
        byte [] buf = new byte[BookClipItem.RECORD_SIZE];
        
        while(r_index < fsize)
        {
            try
            {
                // Reads one record per pass into the reused buffer.
                fin.read(buf);
            }
            catch( IOException e )
            {
                e.printStackTrace();
                break;
            }
            r_index += BookClipItem.RECORD_SIZE;

            BookClipItem ci = new BookClipItem();
            // Records whose header does not match are skipped, so mItemCount can end below the
            // array length while the kept records stay packed at the front.
            if(ci.Set(buf) == true)
            {
                Array.set(mItems, mItemCount, ci);
                mItemCount++;
            }
        }
        
        try
        {
            fin.close();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Drops the loaded records so the next ReadBookClip starts from an empty array and a zero
     * count.
     */
    protected void Init() 
    {
        mItems = null;
        mItemCount = 0;
    }
}
