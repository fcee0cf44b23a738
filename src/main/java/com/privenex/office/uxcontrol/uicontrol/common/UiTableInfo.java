/*
 * Holds one shared set of table border settings (colour, width and a single line-style code)
 * behind a lazily recreated singleton. Callers pass a mode number (1, 3 or 6) to setBorderStyle.
 * It routes a 0–7 menu index to one of three per-mode tables, which turn it into an internal code
 * stored in mTableLineStyle. getTableLineStyleIndex runs the reverse table for the same mode to
 * recover the menu index. Since the code ranges of the three tables don't overlap, reading back
 * with a different mode than was used to set it yields that mode's fallback index 0, unless the
 * code is 0.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

public class UiTableInfo
{
    
    /**
     * The static field is initialised eagerly; getInstance recreates it only if it becomes null,
     * with no synchronisation.
     */
    private static UiTableInfo         mTableInfo              = new UiTableInfo();
    
    int                                m_nBorderColor          = 0xff000000;
    int                                m_nBorderWidth          = 0X19;
    /**
     * -1 means no style has been chosen yet, 0 is set by setBorderStyleNone, and positive values
     * are codes from the three per-mode tables; before any setter runs, every index getter returns
     * 0.
     */
    private int                        mTableLineStyle         = -1;
    
    public static UiTableInfo getInstance()
    {
        if( mTableInfo == null )
        {
            mTableInfo = new UiTableInfo();
        }
        return mTableInfo;
    }

    public void setBorderColor(int nColor)
    {
        m_nBorderColor = nColor;
    }
    
    public void setBorderWidth(int nWidth)
    {
        m_nBorderWidth = nWidth;
    }
    
    public int getBorderColor()
    {
        return m_nBorderColor;
    }
    
    public int getBorderWidth()
    {
        return m_nBorderWidth;
    }
    
    /**
     * Code 0 is the one value that every index getter turns into -1.
     */
    public void setBorderStyleNone()
    {
        mTableLineStyle = 0;
    }
    
    /**
     * Maps menu index 0–7 to codes 1–7 and 11, not in order: 5 gives 7, 6 gives 11 and 7 gives 6.
     * Any other index leaves the stored code unchanged.
     */
    public void setWordLineStyle(int nStyle)
    {
        switch (nStyle) {
        case 0x00:
            mTableLineStyle = 1;
            break;
        case 0x01:
            mTableLineStyle = 2;
            break;
        case 0x02:
            mTableLineStyle = 3;
            break;
        case 0x03:
            mTableLineStyle = 4;
            break;
        case 0x04:
            mTableLineStyle = 5;
            break;
        case 0x05:
            mTableLineStyle = 7;
            break;
        case 0x06:
            mTableLineStyle = 11;
            break;
        case 0x07:
            mTableLineStyle = 6;
            break;
        default:
            break;
        }
    }
    
    /**
     * Menu index 0–7 becomes a code from 51 to 61, again out of order (1 gives 53, 2 gives 52);
     * other inputs are ignored.
     */
    public void setHwpLineStyle(int nStyle)
    {
        switch (nStyle) {
        case 0x00:
            mTableLineStyle = 51;
            break;
        case 0x01:
            mTableLineStyle = 53;
            break;
        case 0x02:
            mTableLineStyle = 52;
            break;
        case 0x03:
            mTableLineStyle = 56;
            break;
        case 0x04:
            mTableLineStyle = 54;
            break;
        case 0x05:
            mTableLineStyle = 58;
            break;
        case 0x06:
            mTableLineStyle = 61;
            break;
        case 0x07:
            mTableLineStyle = 55;
            break;
        default:
            break;
        }
    }
    
    /**
     * Menu index 0–7 becomes a code from 31 to 40 (for example 3 gives 37, 7 gives 35); other
     * inputs leave the code as it was.
     */
    public void setSlideLineStyle(int nStyle)
    {
        switch (nStyle) {
        case 0x00:
            mTableLineStyle = 31;
            break;
        case 0x01:
            mTableLineStyle = 33;
            break;
        case 0x02:
            mTableLineStyle = 32;
            break;
        case 0x03:
            mTableLineStyle = 37;
            break;
        case 0x04:
            mTableLineStyle = 39;
            break;
        case 0x05:
            mTableLineStyle = 38;
            break;
        case 0x06:
            mTableLineStyle = 40;
            break;
        case 0x07:
            mTableLineStyle = 35;
            break;
        default:
            break;
        }
    }
    
    public int getTableLineStyle()
    {
        return mTableLineStyle;
    }
    
    /**
     * Reverses setWordLineStyle, so code 6 gives 7 and 11 gives 6. Code 1 has no case and falls to
     * the default 0, which still matches index 0 that produced it; -1 and codes from other modes
     * also return 0.
     */
    public int getWordTableLineStyleIndex()
    {
        int nStyle = 0;
        switch (mTableLineStyle) {
        case 0:
            nStyle = -1;
            break;
        case 2:
            nStyle = 1;
            break;
        case 3:
            nStyle = 2;
            break;
        case 4:
            nStyle = 3;
            break;
        case 5:
            nStyle = 4;
            break;
        case 7:
            nStyle = 5;
            break;
        case 11:
            nStyle = 6;
            break;
        case 6:
            nStyle = 7;
            break;
        default:
            break;
        }
        
        return nStyle;
    }
    
    /**
     * Reverses setHwpLineStyle; code 51 (from index 0) and any unmatched code return 0, while the
     * none code 0 returns -1.
     */
    public int getHwpTableLineStyleIndex()
    {
        int nStyle = 0;
        switch (mTableLineStyle) {
        case 0:
            nStyle = -1;
            break;
        case 53:
            nStyle = 1;
            break;
        case 52:
            nStyle = 2;
            break;
        case 56:
            nStyle = 3;
            break;
        case 54:
            nStyle = 4;
            break;
        case 58:
            nStyle = 5;
            break;
        case 61:
            nStyle = 6;
            break;
        case 55:
            nStyle = 7;
            break;
        default:
            break;
        }
        
        return nStyle;
    }
    
    /**
     * Reverses setSlideLineStyle with an explicit case for 31; code 37, set from index 3, comes
     * back as 3.
     */
    public int getSlideTableLineStyleIndex()
    {
        int nStyle = 0;
        switch (mTableLineStyle) {
        case 0:
            nStyle = -1;
            break;
        case 31:
            nStyle = 0;
            break;
        case 33:
            nStyle = 1;
            break;
        case 32:
            nStyle = 2;
            break;
        case 37:
            nStyle = 3;
            break;
        case 39:
            nStyle = 4;
            break;
        case 38:
            nStyle = 5;
            break;
        case 40:
            nStyle = 6;
            break;
        case 35:
            nStyle = 7;
            break;
        default:
            break;
        }
        
        return nStyle;
    }

    /**
     * Modes other than 1, 3 and 6 return 0 without reading the stored code.
     */
    public int getTableLineStyleIndex(int nCurMode)
    {
        int nStyle = 0;
        if (1 == nCurMode)
        {
            nStyle = getWordTableLineStyleIndex();
        }
        else if (6 == nCurMode)
        {
            nStyle = getHwpTableLineStyleIndex();
        }
        else if (3 == nCurMode)
        {
            nStyle = getSlideTableLineStyleIndex();
        }
        
        return nStyle;
    }
    
    /**
     * Unknown modes leave the stored style untouched, as do out-of-range indexes inside the
     * per-mode setters.
     */
    public void setBorderStyle(int nCurMode, int nStyle)
    {
        if (1 == nCurMode)
        {
            setWordLineStyle(nStyle);
        }
        else if (6 == nCurMode)
        {
            setHwpLineStyle(nStyle);
        }
        else if (3 == nCurMode)
        {
            setSlideLineStyle(nStyle);
        }
    }
    
    /**
     * Returns false only in mode 1 while code 11 is stored, which follows setWordLineStyle(6);
     * every other mode or code allows diagonals.
     */
    public boolean isEnableDiagonal(int nCurMode)
    {
        boolean bEnable = true;
        if (nCurMode == 0x01) // word
        {
            if(mTableLineStyle == 11)
                bEnable = false;
        }
        return bEnable;
    }
}
