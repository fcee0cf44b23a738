/*
 * A file-backed clipboard that stores up to five format-named byte blocks plus a caller name of at
 * most 16 bytes in one file under ENGINE_CLIPBOARD_PATH. Open chooses get or set mode. In set
 * mode, SetData or Empty gathers entries and Close writes the file. In get mode, GetCaller and
 * GetData parse the file once, on first use. Each entry on disk is a zero-padded 10-byte format
 * name, a zero-padded 10-byte decimal length, the data, and a four-byte end marker. Close clears
 * all state, so each session needs a new Open.
 */
package com.privenex.common.helpers;

import com.privenex.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BrClipboardManager
{
	public final static String CLIPBOARDMANAGER_SET = "set";
	public final static String CLIPBOARDMANAGER_GET = "get";
	/**
	 * Format names callers can use; each fits the 10-byte format field.
	 */
	public final static String CLIPBOARDMANAGER_CF_TEXT = "text";
	public final static String CLIPBOARDMANAGER_CF_OBJECT = "objtype";
	public final static String CLIPBOARDMANAGER_CF_XML = "xml";
	public final static String CLIPBOARDMANAGER_CF_HTML = "html";
	public static final String CLIPBOARDMANAGER_CF_IMGPATH = "imgpath";
	
	
	
	public final static String CLIPBOARDMANAGER_DATA = "_brclipboard.dat";

	
	/**
	 * Mode chosen by Open. In USE_NONE, every read or write call returns false or null.
	 */
	public static final int CLIPBOARDMANAGER_USE_NONE = 0;
	public static final int CLIPBOARDMANAGER_USE_GET = 1;
	public static final int CLIPBOARDMANAGER_USE_SET = 2;
	
    
	/**
	 * Caller name given to Open, already cut to at most 16 bytes; it is written in set mode.
	 * m_pszSaveCaller holds the name read back from the file in get mode.
	 */
	String m_pszCaller = new String();;
	String m_pszSaveCaller = new String();;
    
    /**
     * Set once the file has been parsed, so GetData and GetCaller read the file at most once per
     * Open.
     */
    boolean m_bReadFile = false;  
    /**
     * True after SetData or Empty. Close saves only when it is true, and GetData returns null
     * while it is true.
     */
    boolean m_bSetData = false;
    
    /**
     * mFormat[i] names mDataI. Slots fill from 0 without gaps, so the first null data slot marks
     * the end for the save and lookup loops.
     */
    String mFormat[] = new String[5];
    byte[] mData0 = null;
    byte[] mData1 = null;
    byte[] mData2 = null;  
    byte[] mData3 = null;
    byte[] mData4 = null;
    
    int m_nUseType = CLIPBOARDMANAGER_USE_NONE;
    
    public BrClipboardManager()
    {
    	super();
    	m_bSetData = false;
    	m_bReadFile = false;
    	m_nUseType = CLIPBOARDMANAGER_USE_NONE;
    	
    	createClipboardDirectoty();
    }
 
    /**
     * If the path exists as a plain file, it is deleted and recreated as a directory. mkdir
     * creates only the last level, so the parent must already exist. The constructor ignores the
     * result.
     */
    protected boolean createClipboardDirectoty() { 
    	 	
		File fClipboardDirectory = new File(FileUtils.ENGINE_CLIPBOARD_PATH);
		if(true == fClipboardDirectory.exists()) {
			if( false==fClipboardDirectory.isDirectory() ) { 
				if(fClipboardDirectory.delete() == true) {
					if(fClipboardDirectory.mkdir() == true) {
						return true;
					}
					else {
						return false;
					}
				}
				else {			
					return false;
				}
			}
			else {
				return true;
			}
		}
		else {
			if(fClipboardDirectory.mkdir() == true) {
				return true;
			}
			else {
				return false;
			}
		}
    }  
    
    void initData()
    {
    	mFormat[4] = mFormat[3] = mFormat[2] = mFormat[1] = mFormat[0] = "";
    	mData0 = mData1 = mData2 = mData3 = mData4 = null;
    	m_pszSaveCaller = "";
    }
    
    boolean readDataFile()
    {
    	// Only in get mode; initData runs before the file check, so a missing file still leaves
    	// empty slots and an empty saved caller.
    	if (m_nUseType != CLIPBOARDMANAGER_USE_GET) return false;
    	 
    	initData();
    	
    	String pszTempDir = FileUtils.ENGINE_CLIPBOARD_PATH + "/";
		String pszTempFile = pszTempDir + CLIPBOARDMANAGER_DATA;
        
		File file = new File(pszTempFile);
		// m_bReadFile stays false in this case, so the next GetData or GetCaller tries again.
		if (file.exists() == false) return false; 

        	
    	FileInputStream fileInput = null;
    	try {
    		fileInput = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			return false;
		} catch (Throwable e) {
			return false;
		}
		
		
		int nFileSize = (int)file.length();
		
		int nLen = 0;
		int nDataCount = 0;
		
		//caller User이름 16자리
		int nOffset = 16; 
		// A file shorter than the 16-byte name header is rejected.
		if (nFileSize < nOffset) {
			try {
				fileInput.close();
			} catch (IOException e) {
			}
			return false;
		}
		
		
		//caller User이름 16자리
		byte[] nameByte = new byte[16];
		//포맷이름 10자리
		byte[] byteTemp = new byte[10];
		//끝 표시 4자리
		byte[] endByte = new byte[4];
		
		try {
	        
	        //사용자 이름을 포함시킨다.
			fileInput.read(nameByte);
			
			// byteToString stops at the first zero byte, which drops the zero padding.
			m_pszSaveCaller = null; 
 
			m_pszSaveCaller = byteToString(nameByte); 	
	        
			
			// Before each field, the remaining size is checked. Example: one "text" entry with 5
			// data bytes makes a 45-byte file; the offset goes 16, 26, 36, then 41 ≤ 45, and the
			// marker ends it at 45.
			for (int i=0 ; i< 5; i++)
			{
				//포멧이름 10개 바이트
				if(nOffset > nFileSize - 10) { 
					break;
				}
				else {
			        fileInput.read(byteTemp);
			        String pszFormat = byteToString(byteTemp); 
					nOffset += 10;
					
					//데이터 길이 10개 바이트
					if(nOffset > nFileSize - 10) { 
						break;
					}
					else {
						byte []dataLength = new byte[10];
				        fileInput.read(dataLength);			       
				        // A length that does not parse leaves nLen unchanged from the previous
				        // entry; on the first entry that value is 0, which stops parsing.
				        String szData = byteToString(dataLength);
				        //데이터 길이
				        try { nLen = Integer.parseInt(szData); }catch(NumberFormatException ne){}
				        nOffset += 10;
						if(nLen < 1) {
							break;
						}
						else {
					        //데이터
							nOffset += nLen;
							// Data that would run past the end of the file stops parsing, and
							// earlier entries are kept.
							if(nOffset > nFileSize) { 
								break;
							}
							else {
						        byte[] data = new byte[nLen];
						        fileInput.read(data);
								byte[] block = data;
				
								// Counts entries whose data was read; the count picks slot
								// nDataCount-1. An entry without a full 4-byte marker after it is
								// read but never stored.
								nDataCount ++;
						        
						        //끝의 데이터 인식 부분
						        if(nOffset > nFileSize - 4) {
						        	break;
						        }
						        else {
							        fileInput.read(endByte);
									nOffset += 4;
									byte endByteTemp1 = -1;
									byte endByteTemp2 = -2;
									byte endByteTemp3 = -3; 
									byte endByteTemp4 = -4;
									
									// The marker must be -1, -2, -3, -4. A mismatch stops parsing,
									// and the entries stored before it are kept.
									if(	endByte[0] == endByteTemp1 && endByte[1] == endByteTemp2
										&& endByte[2] == endByteTemp3 && endByte[3] == endByteTemp4	
									)
									{
										switch(nDataCount - 1)
										{
										case 0:
											mFormat[0] = pszFormat; 
											mData0 = block.clone();
											break;
										case 1:
											mFormat[1] = pszFormat;
											mData1 = block.clone();
											break;
										case 2:
											mFormat[2] = pszFormat;
											mData2 = block.clone();
											break;
										case 3:
											mFormat[3] = pszFormat;
											mData3 = block.clone();
											break;
										case 4:
											mFormat[4] = pszFormat; 
											mData4 = block.clone();  
											break;
										}
							        }
									else {
										break;
									}
						        }
							}
						}
					}
				}
				
				// Five slots at most, so parsing ends after the fifth entry even if the file
				// continues.
				if(nDataCount == 5) {
					break;
				}
			}
		} 
		catch (IOException e) { 
		}
		finally {
			try { fileInput.close(); } 
			catch (IOException e) { e.printStackTrace();	}
		}
		
		// Marked as read and returns true even if parsing stopped early or an IOException ended
		// it.
		m_bReadFile = true;
		return true;
    }
    
    boolean saveDataFile()
    {
    	if (m_nUseType != CLIPBOARDMANAGER_USE_SET) return false;
    	 
    	String pszTempDir = FileUtils.ENGINE_CLIPBOARD_PATH + "/";
		String pszTempFile = pszTempDir + CLIPBOARDMANAGER_DATA;
        
		boolean bResult = true;
		File file = new File(pszTempFile);
		if (file.exists() == false) {
	        try { 
	        	file.createNewFile(); 
	        }	        
	        catch (IOException e) {
	        	bResult = false;
	        }	
		}
		 
		if (bResult == false) return false;
		
        FileOutputStream fileOutput = null;
        try { 
        	// FileOutputStream truncates an existing file, so each save replaces the whole
        	// clipboard.
        	fileOutput = new FileOutputStream(file); 
        }	        
        catch (FileNotFoundException e) {
        	return false;
        }	
		 
		byte[] byteBuffer = null;
		
		//caller User이름 16자리
		int nNameLen = 16;
		// The caller name is written in the default charset and zero-padded to 16 bytes from
		// nameByte; that all-zero array is also reused for the padding below. Example: "word" is 4
		// bytes followed by 12 zero bytes.
		int nLen = m_pszCaller.length();
		byte[] nameByte = new byte[nNameLen];
		try {
			//사용자 이름을 포함시킨다.
			if(nLen > 0) {
				byteBuffer = m_pszCaller.getBytes();
				int len = byteBuffer.length;
				nLen = nNameLen - len;
				fileOutput.write(byteBuffer); 
				
				if(nLen > 0) {
					fileOutput.write(nameByte, 0, nLen); 
				}
			}
			else { 
				fileOutput.write(nameByte, 0, nNameLen); 
			}
			
			byte[] block = null;
			//데이터 저장 5종류
			for (int i = 0; i < 5; i++)
			{
				switch (i) {
				case 0:
					block = mData0;
					break;
				case 1:
					block = mData1;
					break;
				case 2:
					block = mData2;
					break;
				case 3:
					block = mData3;
					break;
				case 4:
					block = mData4;
					break;
				default:
					break;
				}
				// The first empty slot ends the write, matching the read side.
				if (block == null) break;
				
				//포멧이름 최대 10자리 바이트
				int nMaxSize = 10;
				nLen = mFormat[i].length();
				byteBuffer = mFormat[i].getBytes();
				
				nLen = byteBuffer.length;
				fileOutput.write(byteBuffer); 
				nMaxSize = nMaxSize - nLen;
				if(nMaxSize > 0) {
					fileOutput.write(nameByte, 0, nMaxSize); 
				}
				
				
				//데이터 길이 10자리 바이트
				nMaxSize = 10;
				// The length is written as decimal ASCII and zero-padded to 10 bytes; for example,
				// 1234 becomes "1234" plus 6 zeros. Any int length fits in 10 digits.
				byteBuffer = Integer.toString(block.length).getBytes();
				nLen = byteBuffer.length;
				fileOutput.write(byteBuffer);
				
				nMaxSize = nMaxSize - nLen;
				if(nMaxSize > 0) {
					fileOutput.write(nameByte, 0, nMaxSize); 
				}
				
				
				//데이터
				fileOutput.write(block);	
				
				//끝의 데이터 인식 부분
				fileOutput.write(-1);
				// Together with write(-1) above, these write the low bytes 0xFF 0xFE 0xFD 0xFC,
				// the end marker readDataFile checks for.
				fileOutput.write(-2);
				fileOutput.write(-3);
				fileOutput.write(-4);
				
			}
			
			fileOutput.close();
		}
		catch (IOException e) {
			try { fileOutput.close(); } 
			catch (IOException e1) { }
		}
		
		return true;
    }
     
    
    /**
     * Clears all slots and resets the read and set flags. A flag other than "get" or "set", or
     * null, leaves the manager in USE_NONE. A null or empty name becomes "".
     */
    public void Open(String pszFlag, String pszPathName)
    {
    	initData();  
    	
    	int nLength = 0;
    	if(null != pszPathName ) {
    		nLength = pszPathName.length();
    		if(nLength != 0) {  
		    	byte[] PathName = pszPathName.getBytes();
		    	if (PathName.length > 16) {
		    		String pszCut = pszPathName;
		    		while (pszCut.getBytes().length > 16) {
		    			// offsetByCodePoints(length, -1) is the index of the last code point, so
		    			// each pass removes one whole code point. Example: a 20-character ASCII
		    			// name ends at its first 16 characters.
		    			pszCut = pszCut.substring(0, pszCut.offsetByCodePoints(pszCut.length(), -1));
		    		}
		    		m_pszCaller = pszCut;
		    	}else {
		    		m_pszCaller = pszPathName;
		    	}
    		}
    		else {
    			m_pszCaller = "";
    		}
    	}
    	else {
    		m_pszCaller = "";
    	}
    	
    	m_nUseType = CLIPBOARDMANAGER_USE_NONE;
    	
    	if (pszFlag != null)
    	{
    		if (pszFlag.compareTo(CLIPBOARDMANAGER_GET) == 0)
    		{
    			m_nUseType = CLIPBOARDMANAGER_USE_GET;
    		}
    		else if (pszFlag.compareTo(CLIPBOARDMANAGER_SET) == 0)
    		{
    			m_nUseType = CLIPBOARDMANAGER_USE_SET;
    		}
    	}
    	
    	m_bReadFile = false;
    	m_bSetData = false;
    }
    
    /**
     * In get mode, returns the name read from the file, or "" if nothing was read. In any other
     * mode, returns the name given to Open.
     */
    public String GetCaller()
    {
    	if (m_nUseType == CLIPBOARDMANAGER_USE_GET)
    	{
    		//Get 형식의 경우는 데이터를 읽어와 저장된 JobName을 읽어와야 함
    		if(m_bReadFile == false)
    			readDataFile(); 
    		
    		return m_pszSaveCaller;
    	}
		return m_pszCaller;
    }
    
    
    
    /**
     * The first call after Open clears the slots. The data then goes into the slot already holding
     * the same format name, or else into the first free slot. Example: text=a, html=b, text=c
     * leaves slot 0 text=c and slot 1 html=b. If all five slots hold other formats, nothing is
     * stored, yet true is returned.
     */
    public boolean SetData(String pszFormat, byte[] pData)
    {
    	if (m_nUseType != CLIPBOARDMANAGER_USE_SET) return false;
    	
    	if (pszFormat == null || pData == null) return false; 
    	if (pszFormat.length() == 0) return false;
    	if (pData.length == 0) return false;
    	
    	if (m_bSetData == false)
    	{
    		initData();
    		m_bSetData = true;
    	}
    	
    	byte[] pszFormatBuffer = pszFormat.getBytes();
    	// The name is cut to 10 bytes so it fits the file field and matches the same cut made in
    	// GetData.
    	if (pszFormatBuffer.length > 10) {
    		pszFormat = new String(pszFormatBuffer, 0, 10);
    	}
    	
		byte[] block = null;
    	for (int i = 0; i < 5; i++)
    	{
    		switch (i) {
			case 0:
				block = mData0;
				break;
			case 1:
				block = mData1;
				break;
			case 2:
				block = mData2;
				break;
			case 3:
				block = mData3;
				break;
			case 4:
				block = mData4;
				break;
			default:
				break;
			}
			if (block == null) {
				//데이터가 없을경우 넣기
				mFormat[i] = pszFormat; 
				switch (i) { 
				case 0:
					mData0 = pData.clone();
					break;
				case 1:
					mData1 = pData.clone();
					break;
				case 2:
					mData2 = pData.clone();
					break;
				case 3:
					mData3 = pData.clone();
					break;
				case 4:
					mData4 = pData.clone();
					break;
				default:
					break;
				} 
				break;
			}
			else
			{
				if (mFormat[i].compareTo(pszFormat) == 0)
				{
					//데이터가 있는데 같은경우 교체한다.
					switch (i) {
					case 0:
						mData0 = null;
						mData0 = pData.clone();
						break;
					case 1:
						mData1 = null;
						mData1 = pData.clone();
						break;
					case 2:
						mData2 = null;
						mData2 = pData.clone();
						break;
					case 3:
						mData3 = null;
						mData3 = pData.clone();
						break;
					case 4:
						mData4 = null;
						mData4 = pData.clone();
						break;
					default:
						break;   
					}
					mFormat[i] = pszFormat;
					
					break;
				}
			}
    	}
    	 
		
    	return true;
    }
 
    /**
     * Marks the session as set, so Close in set mode writes a file holding only the 16-byte caller
     * name.
     */
    public void Empty()
    {
    	initData();
    	m_bSetData = true;
    }
    
    /**
     * Saves only in set mode after SetData or Empty, then resets everything, including the mode.
     */
    public boolean Close()
    {
    	if (m_nUseType == CLIPBOARDMANAGER_USE_SET && m_bSetData == true)
    	{
    		saveDataFile();
    	}
    	 
    	initData();
    	m_pszCaller = ""; 
    	m_bReadFile = false;
    	m_bSetData = false;
    	m_nUseType = CLIPBOARDMANAGER_USE_NONE;
    	
    	return true;
    }
    
    /**
     * Returns the stored array itself, not a copy. The search stops at the first empty slot and
     * compares the name after the same 10-byte cut used by SetData.
     */
    public byte[] GetData(String pszFormat)
    {
    	if (m_nUseType != CLIPBOARDMANAGER_USE_GET) return null;
    	 
    	if (m_bSetData == true) return null;
    	
    	if (m_bReadFile == false)
    	{
    		readDataFile(); 
    	}
    	
    	if (pszFormat == null) return null;
    	if (pszFormat.length() == 0) return null;
    	
    	byte[] pszFormatBuffer = pszFormat.getBytes(); 
    	if (pszFormatBuffer.length > 10) {
    		pszFormat = new String(pszFormatBuffer, 0, 10);
    	}

    	for (int i = 0; i < 5; i++)
    	{
    		boolean bEmptyData = false;
    		
    		switch (i) {
			case 0:
				if (mData0 == null) bEmptyData = true;
				break;
			case 1:
				if (mData1 == null) bEmptyData = true;
				break;
			case 2:
				if (mData2 == null) bEmptyData = true;
				break;
			case 3:
				if (mData3 == null) bEmptyData = true;
				break;
			case 4:
				if (mData4 == null) bEmptyData = true;
				break;
			default:
				break;
			}   
			
			if (bEmptyData == true) break;
			
			if (mFormat[i].compareTo(pszFormat) == 0)
			{
				switch (i) {
				case 0:
					return mData0;
				case 1:
					return mData1;
				case 2:
					return mData2;
				case 3:
					return mData3;
				case 4:
					return mData4;
				default:
					break;
				}
			}
    	}
    	
    	return null;
    }
    
    /**
     * Decodes the bytes up to the first zero byte with the default charset. A leading zero or an
     * empty or null array gives "", and an array with no zero is decoded whole.
     */
    private String byteToString(byte[] byteStr) {
		  String Result = new String();
		  if (byteStr == null || byteStr.length == 0 ) return Result;
		  int nCount = 0, nLen = byteStr.length;
		  while(nCount < nLen) {
		    if ( byteStr[nCount] == 0) {
		      if (nCount !=0)
		        return new String(byteStr, 0, nCount);
		      else
		        return Result;
		    }
		    nCount++;
		  }
		  return new String(byteStr);
		}

}
