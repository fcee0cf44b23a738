/*
 * Holds the editor's current and previous selection in one lazily created shared instance: object
 * type, object rectangle and caret position with frame type. Each setter first moves the current
 * value into the "before" slot and then resets the current one, so the comparison methods can tell
 * whether the new selection matches the last one. A value of -1 in a field marks it as cleared.
 */
package com.privenex.office.common;

import android.graphics.Rect;

public class DocSelectObcjectItem implements Cloneable {
	
	private static DocSelectObcjectItem mObjectItem;
	
	/**
	 * clear() sets every field to -1, the cleared marker.
	 */
	class CaretInfo
	{
		public int nX;
		public int nY;
		public int nFrameType;
		
		public void clear()
		{
			nX = -1;
			nY = -1;
			nFrameType = -1;
		}
	}
	
	/**
	 * Null until the first setCaretInfo(), and set back to null when a non-zero object type is
	 * set; the previous caret always exists.
	 */
	private CaretInfo mCurrentCaretInfo  = null;
	private CaretInfo mBeforeCaretInfo = new CaretInfo();
	
	private int mCurrentObjectType = 0;
	private int mBeforeObjectType = 0;
	private Rect mCurrentObjectRect = new Rect();
	private Rect mBeforeObjectRect = new Rect();
	private boolean mIsCaret = false;
	
	
	private void clearCurrentObjectRect()
	{
		mCurrentObjectRect.set(-1,-1,-1,-1);
	}
	
	private void clearBeforeObjectRect()
	{
		mBeforeObjectRect.set(-1,-1,-1,-1);
	}
	
	public static DocSelectObcjectItem getInstance()
	{
		if(mObjectItem == null)
			mObjectItem = new DocSelectObcjectItem();
		return mObjectItem;
	}
	
	/**
	 * Type 0 keeps the caret info; any other type drops it, so isEqualObjectType() then compares
	 * types only.
	 */
	public void setObjcetType(int nType){
		setBeforeObjectType(mCurrentObjectType);
		mIsCaret = false;
		mCurrentObjectType = nType;	
		if(nType != 0) {
			mCurrentCaretInfo = null;
		}
	}
	
	public void setCaretInfo(int nX, int nY, int nFrameType){
		mIsCaret = true;
		// On the first call there is no current caret to save, so the previous caret keeps its old
		// values.
		if(mCurrentCaretInfo == null)
			mCurrentCaretInfo = new CaretInfo();
		else
			setBeforeCaretInfo();

		// Clears the current rect and caret; the caret fields are then overwritten just below.
		clearCurrentItem();
		
		mCurrentCaretInfo.nX = nX;
		mCurrentCaretInfo.nY = nY;
		mCurrentCaretInfo.nFrameType = nFrameType;
	}
	
	private void setBeforeCaretInfo()
	{
		clearBeforeItem();
		
		mBeforeCaretInfo.nX = mCurrentCaretInfo.nX;
		mBeforeCaretInfo.nY = mCurrentCaretInfo.nY;
		mBeforeCaretInfo.nFrameType = mCurrentCaretInfo.nFrameType;
	}
	
	
	public void setObjectRectInfo(Rect r)
	{
		clearBeforeItem();
		// The current rect is saved before it is cleared; a null r leaves the current rect at
		// (-1,-1,-1,-1).
		mBeforeObjectRect.set(mCurrentObjectRect);
		
		clearCurrentItem();
		if(r != null) 
			mCurrentObjectRect.set(r);
	}
	
	private void clearCurrentItem()
	{
		clearCurrentObjectRect();
		if(mCurrentCaretInfo != null)
			mCurrentCaretInfo.clear();
	}
	
	private void clearBeforeItem()
	{
		clearBeforeObjectRect();
		if(mBeforeCaretInfo != null)
			mBeforeCaretInfo.clear();
	}
	
	/**
	 * Example: previous and current type 3 with no caret gives true; both type 0 with caret frame
	 * types 2 and 2 gives true; equal non-zero types with a caret set later give false.
	 */
	public boolean isEqualObjectType(){
		if(mCurrentObjectType == mBeforeObjectType)
		{
			if(mCurrentCaretInfo != null)
			{
				if(mCurrentObjectType == 0)	{
					return (mCurrentCaretInfo.nFrameType == mBeforeCaretInfo.nFrameType) ? true : false;
				}
			}
			else
			{
				return true;
			}
		}
		return false;
	}
	public boolean isEqaulObject(){
		// Rect equality compares all four edges, so two cleared rects at -1 count as equal.
		return mCurrentObjectRect == null ? false : mCurrentObjectRect.equals(mBeforeObjectRect);
	}
	
	public boolean isCaretSameLoacation()
	{
		if(mCurrentCaretInfo != null && mBeforeCaretInfo != null)
		{
			if(mCurrentCaretInfo.nFrameType != mBeforeCaretInfo.nFrameType)
				return false;
			
			return (mCurrentCaretInfo.nX == mBeforeCaretInfo.nX && mCurrentCaretInfo.nY == mBeforeCaretInfo.nY);
		}
		return false;
	}
	
	public boolean isCaret(){
		return mIsCaret;
	}
	
	private void setBeforeObjectType(int nBeforeObjectType){
		mBeforeObjectType = nBeforeObjectType;
	}
	
	
	public int getCurrentObjcetType(){
		return mCurrentObjectType;
	}
	
	public int getBeforeObjcetType(){
		return mBeforeObjectType;
	}
	
	/**
	 * Returns the held Rect itself, so changes made by the caller change this state.
	 */
	public Rect getCurrentObjectRect(){
		return mCurrentObjectRect;
	}

}
