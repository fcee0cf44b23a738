/*
 * Forwards text buffer calls through reflection to a class loaded by name, holding one instance of
 * it per wrapper. The constructor builds that instance from a path and copies two print size
 * values into static fields, so every wrapper shares the values read by the latest one
 * constructed. Each method looks up the target method by name and exact parameter types and
 * invokes it. Any failure, including an exception thrown inside the target, is logged and rethrown
 * as UnsupportedOperationException.
 */
package com.privenex.external.wrapper;

import com.privenex.common.CoLog;

/**
 * TextBufferManagerWrapper
 * 텍스트의 블럭단위 로딩을 위해 텍스트를 해당 크기 만큼 파일로 저장 
 */
public class TextBufferManagerWrapper {
	
	private static final String TAG = "TextBufferManagerWrapper";
	private static final String DECLARED_CLASS_NAME = "com.privenex.office.texteditor.manager.TextBufferManager";
	
	public static String TEXTEDITOR_PREFERENCE = "Pref_TextEditor";
	public static String PREF_ENCODING = "Pref_TE_Encoding";
	public static String PREF_THEME = "Pref_TE_Theme";
	
	/**
	 * Zero until the first constructor call, then overwritten by each later one.
	 */
	public static int SIZE_PRINT_STANDARDWIDTH;
	public static int SIZE_PRINT_STANDARDHEIGHT;
	
	public enum UiTextEditorThemeWrapper
	{
		LightGray,
		Yellow,
		Black,
	}
	
	/**
	 * Instance of the class named by DECLARED_CLASS_NAME; stays null if its construction fails.
	 */
	Object mBufferManager;
	
	public TextBufferManagerWrapper(String szPath)
	{
		try {
			// Needs a public constructor taking one String; a failure here is swallowed and leaves
			// mBufferManager null, so the field reads below then fail and the constructor throws.
			mBufferManager = Class.forName(DECLARED_CLASS_NAME).getConstructor(String.class).newInstance(szPath);
		} catch (Exception e) {
		}
		
		try {
			// getInt is given the instance, which works whether the loaded field is static or per
			// instance.
			SIZE_PRINT_STANDARDWIDTH = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDWIDTH").getInt(mBufferManager);
			SIZE_PRINT_STANDARDHEIGHT = mBufferManager.getClass().getField("SIZE_PRINT_STANDARDHEIGHT").getInt(mBufferManager);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found " + DECLARED_CLASS_NAME + ".<fieldName>");
		}
	}
	
	public boolean initBufferFromFile(String szFilePath)
	{
		// Returns false without calling through when no instance exists.
		if(mBufferManager == null) return false;
		
		Boolean bRet = false;
		try {
			// getMethod matches parameter types exactly, so the target must declare a public
			// method taking a String.
			bRet = (Boolean)mBufferManager.getClass().getMethod("initBufferFromFile", new Class[]{String.class}).invoke(mBufferManager, szFilePath);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found "+ DECLARED_CLASS_NAME +".initBufferFromFile");
		}
		
		return bRet;
	}
	
	public void setStopFlag(boolean bStop)
	{
		if(mBufferManager == null) return;
		
		try {
			// boolean.class matches only a primitive boolean parameter, not Boolean.
			mBufferManager.getClass().getMethod("setStopFlag", new Class[]{boolean.class}).invoke(mBufferManager, bStop);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found "+ DECLARED_CLASS_NAME +".setStopFlag");
		}
	}
	
	public String getBlockTextFromFile(int i)
	{
		if(mBufferManager == null) return null;
		
		String szBlock = null;
		try {
			szBlock = (String)mBufferManager.getClass().getMethod("getBlockTextFromFile", new Class[]{int.class}).invoke(mBufferManager, i);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found "+ DECLARED_CLASS_NAME +".getBlockTextFromFile");
		}
		
		return szBlock;
	}
	
	public void loadBuffer(int i)
	{
		if(mBufferManager == null) return;
		
		try {
			mBufferManager.getClass().getMethod("loadBuffer", new Class[]{int.class}).invoke(mBufferManager, i);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found "+ DECLARED_CLASS_NAME +".loadBuffer");
		}
	}
	
	public int getBlockCount()
	{
		if(mBufferManager == null) return 0;
		
		int nCount = 0;
		try {
			// The boxed Integer result is unboxed on assignment; a null return fails here and is
			// reported like a missing method.
			nCount = (Integer)mBufferManager.getClass().getMethod("getBlockCount", new Class[]{}).invoke(mBufferManager);
		} catch (Exception e) {
			CoLog.d(TAG, e.getMessage());
			throw new UnsupportedOperationException("Not found "+ DECLARED_CLASS_NAME +".getBlockCount");
		}
		
		return nCount;
	}
}
