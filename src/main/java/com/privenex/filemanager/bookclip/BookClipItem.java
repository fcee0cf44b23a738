/*
 * Holds one saved-clip record and converts it to and from its fixed 1319-byte layout: a 24-byte
 * header, a 1024-byte file path, 256 bytes of clip name and 15 bytes of clip data, with the text
 * fields padded with zeros. BookClipHelper parses records with Set, writes them with Write and
 * duplicates them with newCopy.
 */
package com.privenex.filemanager.bookclip;

import java.io.FileOutputStream;
import java.io.IOException;

public class BookClipItem
{
    static final String header = "Boratech_BookClip_V3.51";
    /**
     * Sum of the four field widths, 1319; the reader needs the file length to be a multiple of it.
     */
    static public final int RECORD_SIZE = 24 + 1024 + 256 + 15;
    
    String file_path = "";
    byte[] clip_name = new byte[256];
    byte[] clip_data = new byte[15];
    
    
    
    /**
     * Copies the header and path into zero-filled buffers of fixed width, so a path longer than
     * 1024 bytes in the default charset is cut off. It then writes the four fields in layout
     * order, and a write error is only printed.
     */
    public boolean  Write(FileOutputStream dstOutput) 
    {
        if(dstOutput == null)
            return false;
        
        byte [] path = new byte[1024];
        byte [] head = new byte[24];
        byte [] temp = header.getBytes();
        byte [] fpath = file_path.getBytes();
        
        for(int i=0; i<1024; ++i)
        {
            if( i < fpath.length )
                path[i] = fpath[i];
            else
                path[i] = 0;
        }
        for(int i=0; i<24; ++i)
        {
            if( i < temp.length )
                head[i] = temp[i];
            else
                head[i] = 0;
        }
        
        try
        {
            dstOutput.write(head);
            dstOutput.write(path);
            dstOutput.write(clip_name);
            dstOutput.write(clip_data);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }

        return false;
    }
    
    /**
     * Rejects a buffer of the wrong length, or one whose header differs from header when read up
     * to the first zero byte; a header with no zero byte within its 24 bytes also fails.
     */
    public boolean Set(byte [] buf) 
    {
        if(buf.length != RECORD_SIZE) 
            return false;
        
        String strHead = null;
        int rHead = 0;
        
        for(int i=0; i<24; ++i)
        {
            if( buf[i] == 0 )
            {
                strHead = new String(buf, 0, i);
                break;
            }
        }
        
        if( strHead == null )
            return false;
        
        if( strHead.compareTo(header) != 0 )
        {
            return false;
        }

        rHead = 24; //  Header size.
        
        int phf = rHead;
        // Takes the path up to its first zero byte; with no zero in the 1024 bytes, file_path
        // keeps its earlier value.
        for(int i=0; i<1024; ++i)
        {
            if( buf[phf] == 0 ) //  중간에 null이 아니면 1024 버퍼에 message 가 다 있는 경우. 
            {
                file_path = new String(buf, rHead, phf-rHead);
                break;
            }
            phf++;
        }
        
        rHead = rHead + 1024;
        int nName = 0;
        int nNameInx = rHead;
        while (nNameInx < rHead + 256) {
            clip_name[nName] = buf[nNameInx];

            nName++;
            nNameInx++;
        }
        rHead = nNameInx;
        int nData = 0;
        int nDataIndx = 0;
        // The loop bound works out to 15, the clip data width.
        while (nDataIndx < (RECORD_SIZE - 1024 - 256 - 24)) {
            clip_data[nData] = buf[rHead];

            nData++;
            nDataIndx++;
            rHead++;
        }
        return true;
    }
    
    /**
     * Deep copy: the name and data arrays are copied byte by byte, so changing file_path or the
     * arrays of the copy leaves the original unchanged.
     */
    public BookClipItem newCopy() 
    {
        BookClipItem buf = new BookClipItem();
        buf.file_path = new String(this.file_path);
        
        int i;
        for(i=0; i<256; ++i)
            buf.clip_name[i] = this.clip_name[i];

        for(i=0; i<15; ++i)
            buf.clip_data[i] = this.clip_data[i];

        return buf;
    }

}
