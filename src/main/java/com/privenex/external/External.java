/*
 * Maps a numeric document extension type code to a class loaded by name at run time through
 * reflection. Callers get either a Class or null, and null means the code has no mapping or the
 * named class could not be loaded. Voice memo lookups also weigh whether recording is wanted and
 * whether the caller owns the memo.
 */
package com.privenex.external;

import com.privenex.office.evengine.E;

public class External implements E.EV_DOCEXTENSION_TYPE {
	
	/**
	 * Package root shared by the relative names in getVoiceMemoActivtyClass; the first method
	 * mostly writes names in full, so those must not get this prefix again.
	 */
	private static final String mClassNamePrefix = "com.privenex.";
	
	public static Class<?> getActivityClassByExtensionType(int extType)
	{
		String className = null;
		
		// extType holds the raw E.EV_DOCEXTENSION_TYPE code
		switch(extType)
		{
			case 4:
			case 24:
				className = "com.privenex.office.word.UxWordEditorActivity";
				break;
				
			case 21:
			case 43:
				className = "com.privenex.office.texteditor.UxTextEditorActivity";
				break;
			case 20:
			case 25:
			case 41:
			case 42:
			case 46:
				className = "com.privenex.office.sheet.UxSheetEditorActivity";
				break;
				
			case 37:
			case 38:
			case 45:
			case 49:
				className = "com.privenex.office.word.UxWordEditorActivity";
				break;
				
			case 11:
			case 30:
			case 31:
				className = "com.privenex.office.hwp.UxHwpEditorActivity";
				break;
				
			case 26:
			case 36:
				className = "com.privenex.office.slide.UxSlideShowActivity";
				break;
				
			case 17:
				className = "com.privenex.office.viewer.UxPdfViewerActivity";
				break;

			case 18:
			case 19:
			case 39:
			case 40:
			case 47:
				className = "com.privenex.office.slide.UxSlideEditorActivity";
				break;

			case 23:
				className = "com.privenex.filemanager.FmFileTreeListActivity";
				break;

			// Both voice memo codes open the editor here, with no owner or recorder check;
			// getVoiceMemoActivtyClass chooses between player and editor instead.
			case 50:
			case 51: className = mClassNamePrefix + "office.voicememo.UxVMemoEditorActivity"; break;
		}
		
		try {
			// A class that fails to load is swallowed and returns null, the same result as an
			// unmapped code.
			return (className != null) ? Class.forName(className) : null;
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Class<?> getFmLauncherClass()
	{
		try {
			return Class.forName(mClassNamePrefix + "filemanager.FmLauncherActivity");
		} catch (Exception e) {
			return null;
		}
	}
	
	public static Class<?> getVoiceMemoActivtyClass(int extType, boolean isRecorder, boolean isOwner)
	{
		String className = null;
		// Recording ignores extType entirely.
		if(isRecorder)
		{
			className = "office.voicememo.UxVoiceRecorderActivity";
		}
		else
		{
			switch (extType) {
			case 50:
				className = "office.voicememo.UxVMemoPlayerActivity";
				break;
			// Code 51 opens for editing only when isOwner is true, and others get the player; any
			// code other than 50 or 51 leaves className null.
			case 51:
				if( isOwner )
					className = "office.voicememo.UxVMemoEditorActivity";
				else
					className = "office.voicememo.UxVMemoPlayerActivity";
				break;
			}
		}

		try {
			// Names here are relative, so the prefix is added once. For example,
			// "office.voicememo.UxVMemoPlayerActivity" becomes
			// "com.privenex.office.voicememo.UxVMemoPlayerActivity".
			return (className != null) ? Class.forName(mClassNamePrefix + className) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
