/*
 * Holds one annotation's page, index, type, style, rectangle, text, colors, thickness, opacity and
 * a long handle, all passed in by the caller. Navigation requests go to the core engine singleton
 * with those same values. The float rectangle comes from the constructor, while a separate integer
 * rectangle is filled only through setRealRect.
 */
package com.privenex.common.objects;

import android.graphics.Rect;
import android.graphics.RectF;

import com.privenex.office.evengine.CoCoreFunctionInterface;

public class Annotation
{
	/**
	 * Declares no constants; the type is kept as the int mType instead.
	 */
	public enum Type {
    };
	
	private int		mType;
	private int		mStyle;
	private RectF	mRect;
	/**
	 * Stays null until setRealRect is called.
	 */
	private Rect	mRealRect;
	private String 	mText;
	
    private float	mOpacity;
	private int		mLineType;
	private int		mFillColor;
	private int		mColor;

    private int		mIndex;
    private int		mPageNumber;

    private long	mAnnotItem;

	private float	mThickness;
	private int 	mSubType;
	
	
	public Annotation( int nPage, int nIndex, int nType, int nStyle, float x1, float y1, float x2, float y2, 
						String key, long lItem, int nColor, int nFillColor, float thickness, int nSubType ,int nLineType , float nOpacity)
	{
		this.mPageNumber = nPage;
		this.mIndex		= nIndex;
		this.mType		= nType;
		this.mStyle		= nStyle;
		
		// RectF does not sort its corners, so left exceeds right when x1 is greater than x2.
		this.mRect = new RectF(x1, y1, x2, y2);
		
		this.mText = key;
		this.mAnnotItem = lItem;
		this.mColor	= nColor;
		this.mFillColor = nFillColor;
		this.mThickness = thickness;
		this.mSubType = nSubType;
		this.mLineType = nLineType;
	    mOpacity = nOpacity;
	   
	}
	
    public long getAnnotItem()
    {
        return mAnnotItem;
    }

    public int getPageNumber()
    {
        return mPageNumber;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public int getType()
    {
        return mType;
    }
    
    public RectF getRect()
    {
        return mRect;
    }
    
    public void setText(String text)
    {
    	mText = text;
    }
    
    public String getText()
    {
        return mText;
    }

    public void goTo()
    {
        // Sends the stored type, page, index and rectangle to the engine with a first argument of
        // 0; clear sends the same values with 3.
        CoCoreFunctionInterface.getInstance().gotoAnnotation(0, mType, mPageNumber, mIndex, mRect.left, mRect.top, mRect.right, mRect.bottom);        
    }
    
    public void clear()
    {
        CoCoreFunctionInterface.getInstance().gotoAnnotation(3, mType, mPageNumber, mIndex, mRect.left, mRect.top, mRect.right, mRect.bottom);        
    }
    
    /**
     * @brief get PDF annotation rect for view (항상 빈 배열을 반환)
     */
    public int[] getPDFAnnotRectForView()
    {
        // Returns four zeros no matter what the fields hold.
        return new int[4];
    }
    
	public int getColor()
	{
		return mColor;
	}
	
	public void setColor(int color)
	{
		mColor = color;
	}
	
	public int getFillColor()
	{
		return mFillColor;
	}
	
	public void setFillColor(int fillColor)
	{
		mFillColor = fillColor;
	}
	
	public float getThickness()
	{
		return mThickness;
	}
	
	public void setThickness(float thickness)
	{
		mThickness = thickness;
	}
	
    public float getOpacity()
    {
        return mOpacity;
    }
 
    public int getStyle()
    {
    	return mStyle;
    }
    
    public void setRealRect(int left, int top, int right, int bottom)
    {
    	mRealRect = new Rect(left, top, right, bottom);
    }
    
    public Rect getRealRect()
    {
    	return mRealRect;
    }
    
    /**
     * Changes the existing RectF in place, so a rectangle obtained earlier from getRect sees the
     * new values.
     */
    public void setRectF(float left, float top, float right, float bottom)
    {
    	mRect.set(left, top, right, bottom);
    }

    public int getSubType()
    {
        return mSubType;
    }
	 public int getLineType()
	 {
         return mLineType;
	 }
	
}
