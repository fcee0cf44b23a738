/*
 * Caches one shape's graphic attributes taken from the engine and sends edits back to it. Each
 * setter updates its cached field, converting UI enums to native codes where needed, and calls
 * apply with an item code. apply always sends the full set of cached values through the shared
 * core interface, so fields a setter did not touch are resent unchanged. Arrow start and end
 * styles share one int as separate bit flags, and the convert methods translate between the enums
 * and those codes in both directions.
 */
package com.privenex.office.evengine;

public class CoCoreShape
{
    
    public static class			BorderThickness
	{
		
		public static final int	NONE = 0;
		public static final int	NORMAL = 5;
		public static final int	BOLD = 15;
		
	}
	
	public enum					BorderStyle
	{
		
		SOLID,
	    ROUND_DOT,
	    SQUARE_DOT,
	    DASHES,
	    DASH_DOT,
	    DASH_LONG_LINE,
	    LONG_DASH_DOT,
	    LONG_DASH_DOT_DOT,
		
	};
	
	public enum					ArrowStyle
    {
        
        NORMAL,
        TRIANGLE,
        ARROW,
        DIAMOND,
        CIRCLE
        
    };
    
    private int					m_nFillColor;
    private int					m_nGradient;
    private int					m_nBorderColor;
    private int					m_nBorderThickness;
    private int					m_nBorderStyle;
    private int					m_nArrowStyle;
    private int					m_nWidth;
    private int					m_nHeight;
    private int					m_nRate;
    private int					m_nShapeStyle;
    /**
     * Not read from the attribute info, so it starts at 0 and changes only when setBorderThickness
     * sets it to 255.
     */
    private int					m_nTransparencyPen;
    
	private CoCoreFunctionInterface	m_oCoreInterface;
	
	CoCoreShape()
	{
		
	}
	
	public CoCoreShape( EV.BWP_GRAP_ATTR_INFO oAttrInfo )
	{
	    // The values are copied as primitives, so later changes to oAttrInfo are not seen by this
	    // object.
	    m_nFillColor = oAttrInfo.nFillColor;
	    m_nGradient = oAttrInfo.nGradient;
	    m_nBorderColor = oAttrInfo.nBorderColor;
	    m_nBorderThickness = oAttrInfo.nBorderWidth;
	    m_nBorderStyle = oAttrInfo.nBorderStyle;
	    // no border line: thickness 0
	    if (m_nBorderStyle == 0)
	        m_nBorderThickness = 0;
	    
	    m_nArrowStyle = oAttrInfo.nArrowType;
	    m_nWidth = oAttrInfo.nWidth;
	    m_nHeight = oAttrInfo.nHeight;
	    m_nRate = oAttrInfo.nRate;
	    m_nShapeStyle = oAttrInfo.nShapeStyle;
	    
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
	}
	
    public int getFillColor()
    {
        return m_nFillColor;
    }
    
    public void setFillColor( int nGfxColor )
    {
        m_nFillColor = nGfxColor;
        
        // A fill colour of 0 is sent with item code 2, and any other colour is sent with code 1.
        if( m_nFillColor == 0 )
        {
        	apply(2);
        }
        else
        {
        	apply(1);
        }
    }
    
    public int getBorderThickness()
    {
        return m_nBorderThickness;
    }
    
    public void setBorderThickness( int nBorderThickness )
    {
        m_nBorderThickness = nBorderThickness;
        
        // Every thickness change also forces the pen transparency to 255, and that value then goes
        // out with this and all later apply calls.
        if ( m_nTransparencyPen != 255 )
		{
			m_nTransparencyPen = 255;
		}
        
        apply(32800);
    }
    
    public BorderStyle getBorderStyle()
    {
        return convertBorderStyleNativeToUi( m_nBorderStyle );
    }
    
    public void setBorderStyle( BorderStyle oStyle )
    {
        m_nBorderStyle = convertBorderStyleUiToNative( oStyle );
        // With zero thickness the new style is only cached and nothing is sent; it goes out with
        // the next apply from another setter.
        if ( m_nBorderThickness != 0 )
        {
        	apply(64);
        }
    }
    
    public void setArrowStyle( ArrowStyle oStartStyle, ArrowStyle oEndStyle )
    {
    	int nStart = convertArrowStyleUiToNative( oStartStyle, true );
    	int nEnd = convertArrowStyleUiToNative( oEndStyle, false );
    	// Start codes are 1, 2, 4 and 8 while end codes are 16, 32, 64 and 128, so OR keeps the
    	// two apart: a TRIANGLE start with a CIRCLE end gives 1 | 128 = 129.
    	m_nArrowStyle = nStart | nEnd;
    	
    	apply(6144);
    }
    
    public ArrowStyle getArrowStartStyle()
    {
        return getArrowStyle( true );
    }
    
    public ArrowStyle getArrowEndStyle()
    {
        return getArrowStyle( false );
    }
    
    // low 4 bits hold the start arrow, the bits above hold the end arrow
    public ArrowStyle getArrowStyle( boolean bStart )
    {
    	// With 129, the start mask leaves 1 (TRIANGLE) and the end mask leaves 128 (CIRCLE).
    	return convertArrowStyleNativeToUi( m_nArrowStyle & (bStart ? 0x0000000F : 0x0000FFF0) );
    }
	
	private void apply(int nItemIndex)
	{
		// nItemIndex is the only argument that varies by caller (1, 2, 64, 6144 or 32800); the
		// rest is the whole cached state plus a constant true.
		m_oCoreInterface.setShapeObjectAttribute( nItemIndex, m_nFillColor, m_nGradient, m_nBorderColor, m_nBorderThickness, m_nBorderStyle, m_nWidth, m_nHeight, m_nArrowStyle, m_nRate, m_nTransparencyPen, true );
	}
    
    /**
     * Codes 2 to 8 map to the styles in enum order, while 1, 0 and any unknown code fall back to
     * SOLID, so an out-of-range value reads as solid.
     */
    public BorderStyle convertBorderStyleNativeToUi( int nBorderStyle )
    {
        
        BorderStyle	eStyle;
        
        switch( nBorderStyle )
        {
        	
            case 2:
                eStyle = BorderStyle.ROUND_DOT;
                break;
                
            case 3:
                eStyle = BorderStyle.SQUARE_DOT;
                break;
                
            case 4:
                eStyle = BorderStyle.DASHES;
                break;
                
            case 5:
                eStyle = BorderStyle.DASH_DOT;
                break;
                
            case 6:
                eStyle = BorderStyle.DASH_LONG_LINE;
                break;
                
            case 7:
                eStyle = BorderStyle.LONG_DASH_DOT;
                break;
                
            case 8:
                eStyle = BorderStyle.LONG_DASH_DOT_DOT;
                break;
                
            case 1:
            default:
                eStyle = BorderStyle.SOLID;
                break;
                
        }
        
        return eStyle;
        
    }
    
    /**
     * This is the inverse of convertBorderStyleNativeToUi for every enum value, so a style
     * survives a round trip; SOLID becomes 1.
     */
    public int convertBorderStyleUiToNative( BorderStyle oStyle )
    {
        
        int	nStyle;
        
        switch( oStyle )
        {
            
            case ROUND_DOT:
                nStyle = 2;
                break;
                
            case SQUARE_DOT:
                nStyle = 3;
                break;
                
            case DASHES:
                nStyle = 4;
                break;
                
            case DASH_DOT:
                nStyle = 5;
                break;
                
            case DASH_LONG_LINE:
                nStyle = 6;
                break;
                
            case LONG_DASH_DOT:
                nStyle = 7;
                break;
                
            case LONG_DASH_DOT_DOT:
                nStyle = 8;
                break;
                
            case SOLID:
            default:
                nStyle = 1;
                break;
                
        }
        
        return nStyle;
        
    }
    
    /**
     * Either a start or an end code is accepted, since both ranges map to the same enum. Any other
     * value, including 0 or a combination of flags, gives NORMAL.
     */
    private ArrowStyle convertArrowStyleNativeToUi( int nArrowStyle )
	{
		
		ArrowStyle	eStyle;
		
		switch (nArrowStyle)
		{
		
		case 1 :
		case 16:
			eStyle = ArrowStyle.TRIANGLE;
			break;
			
		case 2 :
		case 32:
			eStyle = ArrowStyle.ARROW;
			break;
			
		case 4 :
		case 64:
			eStyle = ArrowStyle.DIAMOND;
			break;
			
		case 8 :
		case 128:
			eStyle = ArrowStyle.CIRCLE;
			break;
			
		default :
			eStyle = ArrowStyle.NORMAL;
			break;
			
		}
		
		return eStyle;
		
	}
	
	/**
	 * NORMAL is 0 on both sides, so it adds no bits to the combined arrow value.
	 */
	private int convertArrowStyleUiToNative(ArrowStyle oStyle, boolean bStart)
	{
		
		int	nStyle;
		
		if ( bStart )
		{
			
			switch (oStyle)
			{
			
			case NORMAL:
				nStyle = 0;
				break;
				
			case TRIANGLE:
				nStyle = 1;
				break;
				
			case ARROW:
				nStyle = 2;
				break;
				
			case DIAMOND:
				nStyle = 4;
				break;
				
			case CIRCLE:
				nStyle = 8;
				break;
				
			default:
				nStyle = 0;
				break;
				
			}
			
		}
		else
		{
			
			switch (oStyle)
			{
			
			case NORMAL:
				nStyle = 0;
				break;
				
			case TRIANGLE:
				nStyle = 16;
				break;
				
			case ARROW:
				nStyle = 32;
				break;
				
			case DIAMOND:
				nStyle = 64;
				break;
				
			case CIRCLE:
				nStyle = 128;
				break;
				
			default:
				nStyle = 0;
				break;
				
			}
			
		}
		
		return nStyle;
		
	}
    
}
