/*
 * Maps lowercase file extensions to the integer format codes that InsertFileDatabase stores in the
 * media store's format column, and returns a fixed default for anything not in the table. The
 * table lives in one lazily built instance: getSingleton fills it on the first call, and later
 * lookups only read the map.
 */
package com.privenex.filemanager.database;

import java.util.HashMap;

public class FormatTypeMap {
	
	/**
	 * Returned for null, empty or unlisted extensions; it is the same value InsertFileDatabase
	 * starts from.
	 */
	private static final int UNKNOWN = 12288;
	
    private static FormatTypeMap sFormatTypeMap;

    /**
     * Keys are matched exactly, so callers must lowercase the extension first, as
     * InsertFileDatabase does; JPG would not be found.
     */
    private HashMap<String, Integer> mExtensionToFormatTypeMap = new HashMap<String, Integer>();

    private FormatTypeMap() {
    }

    /**
     * put replaces any earlier code for the same extension, so loading a key twice keeps the last
     * value.
     */
    private void loadEntry(String extension, int formatType) {

        mExtensionToFormatTypeMap.put(extension, formatType);
    }

    /**
     * An empty string and an extension absent from the table both give UNKNOWN; for example, jpg
     * gives its table entry and heic gives UNKNOWN.
     */
    public int getFormatTypeFromExtension(String extension) {
    	
    	int nFormatType = FormatTypeMap.UNKNOWN;
        if (extension != null && extension.length() > 0) {
        	
            if (mExtensionToFormatTypeMap.containsKey(extension)) 
            {
            	nFormatType = mExtensionToFormatTypeMap.get(extension);
            }
        }

        return nFormatType;
    }

    public static synchronized FormatTypeMap getSingleton() {
        // The method is synchronized, so no caller can see the instance before all entries
        // are loaded.
        if (sFormatTypeMap == null) {
            synchronized (FormatTypeMap.class) {
                if (sFormatTypeMap == null) {
                    sFormatTypeMap = new FormatTypeMap();
                    sFormatTypeMap.loadEntry("mpeg", 0x300B);
                    sFormatTypeMap.loadEntry("mpg", 0x300B);
                    sFormatTypeMap.loadEntry("3gp", 0xB984);
                    sFormatTypeMap.loadEntry("mp4", 0XB982);
                    sFormatTypeMap.loadEntry("m4a", 0XB982);
                    sFormatTypeMap.loadEntry("aac", 0xB903);
                    sFormatTypeMap.loadEntry("flac", 0xB906);
                    sFormatTypeMap.loadEntry("mp3", 0x3009);                  
                    sFormatTypeMap.loadEntry("ogg", 0xB902);
                    sFormatTypeMap.loadEntry("wav", 0x3008);     
                    sFormatTypeMap.loadEntry("jpg", 0x3801);
                    sFormatTypeMap.loadEntry("jpeg", 0x3801);
                    sFormatTypeMap.loadEntry("gif", 0x3807);
                    sFormatTypeMap.loadEntry("png", 0x380B);
                    sFormatTypeMap.loadEntry("bmp", 0x3804);

                    sFormatTypeMap.loadEntry("doc", 0xBA83);
                    sFormatTypeMap.loadEntry("docx", 0xBA83);
                    
                    sFormatTypeMap.loadEntry("xls", 0xBA85);
                    sFormatTypeMap.loadEntry("xlsx", 0xBA85);
                    
                    sFormatTypeMap.loadEntry("ppt", 0xBA86);
                    sFormatTypeMap.loadEntry("pptx", 0xBA86);
                    
                    sFormatTypeMap.loadEntry("asf", 0x300C);
                    sFormatTypeMap.loadEntry("avi", 0x300A);
                    
                    sFormatTypeMap.loadEntry("htm", 0x3005);
                    sFormatTypeMap.loadEntry("html", 0x3005);
                    sFormatTypeMap.loadEntry("mp3", 0x3009);
                    sFormatTypeMap.loadEntry("txt", 0x3004);
                    
                    sFormatTypeMap.loadEntry("wma", 0xB901);
                    sFormatTypeMap.loadEntry("wmv", 0xB981);
                    
                    sFormatTypeMap.loadEntry("xml", 0xBA82);
                    
                }
            }
        }

        return sFormatTypeMap;
    }
    
}
