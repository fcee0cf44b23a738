package com.privenex.common;

import com.privenex.CommonContext;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * 자주 사용되는 클래스 모음이다.
 * 
 */
public class UserClasses
{
	/**
	 * 셀 서식
	 */
	public  enum CELL_FORMAT
	{
		CELL_FORMAT_GENERAL,		//!< 일반			
		CELL_FORMAT_NUMBER,			//!< 숫자
		CELL_FORMAT_CURRENCY,		//!< 통화
		CELL_FORMAT_ACCOUNTING,		//!< 회계
		CELL_FORMAT_DATE,			//!< 날짜
		CELL_FORMAT_TIME,			//!< 시간
		CELL_FORMAT_PERCENTAGE,		//!< 백분율
		CELL_FORMAT_FRACTION,		//!< 분수
		CELL_FORMAT_SCIENTIFIC,		//!< 지수
		CELL_FORMAT_TEXT,			//!< 텍스트
		CELL_FORMAT_COMBINED,		//!< 특수
		CELL_FORMAT_USERCUSTOM		//!< 사용자 정의 추가
	};
	
	public  enum CELL_FORMAT_FRACTION_TYPE
	{
		FRACTION_TYPE_UPTO_1_DIGIT,	//!< 분모가 한 자릿수
		FRACTION_TYPE_UPTO_2_DIGIT,	//!< 분모가 두 자릿수
		FRACTION_TYPE_UPTO_3_DIGIT,	//!< 분모가 세 자릿수
		FRACTION_TYPE_BY_2,			//!< 1/2단위
		FRACTION_TYPE_BY_4,			//!< 2/4단위
		FRACTION_TYPE_BY_8,			//!< 4/8단위
		FRACTION_TYPE_BY_16,		//!< 8/16단위
		FRACTION_TYPE_BY_10,		//!< 10/10단위
		FRACTION_TYPE_BY_100,		//!< 20/100단위
		FRACTION_TYPE_COMBINED
	};
	
	public  enum CELL_FORMAT_TIME_TYPE
	{
		TIME_TYPE_TIME_1,	//!< 17시 45분
		TIME_TYPE_TIME_2,	//!< 오후 5시 45분
		TIME_TYPE_TIME_3,	//!< 오후 5시 45분 55초
		TIME_TYPE_TIME_4,	//!< 17:45
		TIME_TYPE_TIME_5,	//!< 17:45:55
		TIME_TYPE_TIME_6,	//!< [h]:mm:ss
		TIME_TYPE_TIME_7,	//!< mm:ss
		TIME_TYPE_TIME_8,	//!< [mm]:ss.0
		TIME_TYPE_TIME_COMBINED
	};
	
	public  enum CELL_FORMAT_CURRENCY_TYPE
	{
		/**
		 * Order matters to any caller that uses ordinal() or values() as an index; keep new
		 * entries at the end.
		 */
		CURRENCY_NONE	(R.string.string_sheet_contextmenu_format_numbers_currency_none),
		CURRENCY_LOCALE	(0),
		CURRENCY_KRW	(R.string.string_sheet_contextmenu_format_numbers_currency_krw), 
		CURRENCY_USD	(R.string.string_sheet_contextmenu_format_numbers_currency_usd), 
		CURRENCY_GBP	(R.string.string_sheet_contextmenu_format_numbers_currency_gbp), 
		CURRENCY_EUR	(R.string.string_sheet_contextmenu_format_numbers_currency_eur), 
		CURRENCY_EUR_R	(0),
		CURRENCY_JPY	(R.string.string_sheet_contextmenu_format_numbers_currency_jpy), 
		CURRENCY_CNY	(R.string.string_sheet_contextmenu_format_numbers_currency_cny);
		
	    private int stringId;
	    
	    private CELL_FORMAT_CURRENCY_TYPE ( int stringId)
	    {
	    	this.stringId = stringId;
	    }

	    /**
	     * Looks the label up on every call, so the result follows the current locale;
	     * CURRENCY_LOCALE and CURRENCY_EUR_R hold id 0 and cannot be resolved this way.
	     */
	    public String toString() 
	    { 	
	    	return CommonContext.getApplicationContext().getResources().getString( stringId); 
	    }
	    
	    /**
	     * Matches a shown label back to its constant by comparing against each constant's current
	     * localized text, so the argument must be in the same locale. Returns null when nothing
	     * matches; a null argument throws.
	     */
	    public static CELL_FORMAT_CURRENCY_TYPE forName(String stringId)
	    {
	    	CELL_FORMAT_CURRENCY_TYPE[] items = values();
	    	for( CELL_FORMAT_CURRENCY_TYPE item : items)
	    	{
	    		// Skipped because their string id is 0 and toString() on them would fail instead
	    		// of returning a label.
	    		if( item != CURRENCY_EUR_R && item != CURRENCY_LOCALE)
	    		{
	    			if( stringId.equals(item.toString()) )
	    				return item;
	    		}
	    	}
	    	return null;
	    }
	}
	
	public  enum CELL_FORMAT_NEGATIVE_TYPE
	{
		/**
		 * Order matters to any caller that uses ordinal() or values() as an index.
		 */
		NEGATIVE_BRACKETS_RED	(R.string.string_sheet_contextmenu_format_numbers_negative_bracket_red),   
		NEGATIVE_BRACKETS_BLACK	(R.string.string_sheet_contextmenu_format_numbers_negative_bracket_black),
		NEGATIVE_RED			(R.string.string_sheet_contextmenu_format_numbers_negative_red), 
		NEGATIVE_SIGN_RED		(R.string.string_sheet_contextmenu_format_numbers_negative_signed_red),  
		NEGATIVE_SIGN_BLACK		(R.string.string_sheet_contextmenu_format_numbers_negative_signed_black), 
		/**
		 * Carries no label; it is the value clear() puts into CellFormatCurrencyInfo, unlike the
		 * constructor's default.
		 */
		NEGATIVE_COMBINED		(0); 
		
	    private int stringId;
	    
	    private CELL_FORMAT_NEGATIVE_TYPE ( int stringId)
	    {
	    	this.stringId = stringId;
	    }

	    /**
	     * NEGATIVE_COMBINED holds id 0, so calling this on it fails; only the other constants have
	     * a label.
	     */
	    public String toString() 
	    { 	
	    	return CommonContext.getApplicationContext().getResources().getString( stringId); 
	    }
	}
	
	
	/**
	 * Inner (non-static) class, so it can only be created through a UserClasses instance, as
	 * getSheetCellFormatInfo() does. The fields are plain ints with no range checks.
	 */
	public class SheetCellFormatInfo 
	{
		public int  wFormat;		//!< 포멧
		public int  wDecimalPlaces;	//!< 소수점 자리
		public int  bSeparate;		//!< (1000 단위구분 기호(,)를 사용 여부
		public int  wCurrency;		//!< 통화 사용시
		public int  wAccounting;	//!< 회계 사용시
		public int  wDate;			//!< 날짜 사용시
		public int  wFraction;		//!< 분수 사용시
		public int 	wTime;			//!< 시간 사용시
		public int	wNegative;		//!< 음수의 형식
	};
	
	public enum REPLACE_MODE
	{
		FIND_ONLY,				//!< 찾기만 수행
		REPLACE_CURRENT_ONLY,	//!< 현재값만 바뀜
		REPLACE_ALL				//!< 모든 찾은것 바뀜
	};
	
	public enum CELL_SELECT_MODE
	{
		SELECT_MODE_TABLE,			//!< 전체 선택
		SELECT_MODE_ROWS,			//!< 행 선택
		SELECT_MODE_COLUMNS,		//!< 열 선택
		SELECT_MODE_ONE_CELL,		//!< 한셀만 선택(비연속성 영역 선택을 위함)
		SELECT_MODE_ALL_CELLS,		//!< 셀선택 해제 (비연속성 영역 해제을 위함)
	};
	
	/**
	 * Plain int constants rather than an enum, so any int is accepted where these are expected; 0
	 * means content only, 1 format only, 2 both.
	 */
	public static final class CELL_CLEAR_MODE
	{
		public static final int CELL_CLEAR_CONTENT	= 0;
		public static final int CELL_CLEAR_FORMAT	= 1;
		public static final int CELL_CLEAR_ALL		= 2;
	}
	
	public enum DELETE_MODE
	{
		DELETE_ROW, 
		DELETE_COL
	};
	
	public enum INSERT_MODE
	{
		INSERT_LEFT,	
		INSERT_RIGHT,
		INSERT_TOP, 
		INSERT_BOTTOM,
		MOVE_HORIZONTAL,
		MOVE_VERTICAL
	};
	
	public class SheetNameIndexInfo 
	{
		/**
		 * -1 means no sheet is current; clear() restores this and the empty name and list.
		 */
		public int nCurrentSheetIndex = -1;
		public String szCurrentSheetName = "";
		public ArrayList<String> aszSheetNameList = new ArrayList<String>( );
		
		public void clear( )
		{
			this.nCurrentSheetIndex = -1;
			this.szCurrentSheetName = "";
			this.aszSheetNameList.clear( );
		}
	}
	
	/**
	 * Left null until getCellFormatPercentInfo() creates it.
	 */
	CellFormatPercentInfo m_oPercentInfo;
	public static class CellFormatPercentInfo 
	{
		public int m_nPointerIndex = 0;					//!< 선택한 포멧의 인덱스
		
		public void clear( )
		{
			this.m_nPointerIndex = 0;
		}
	}
	
	CellFormatAccountingInfo m_oAccountingInfo;
	public static class CellFormatAccountingInfo 
	{
		public int m_nPointerIndex = 0;					//!< 선택한 포멧의 인덱스
		public CELL_FORMAT_CURRENCY_TYPE m_eAccounting;
		
		/**
		 * New instances start with no currency; clear() sets the same value.
		 */
		public CellFormatAccountingInfo( ) 
		{
			this.m_eAccounting = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE; 
		}
		
		public void clear( )
		{
			this.m_nPointerIndex	= 0;
			this.m_eAccounting 		= CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE; 
		}
	}
	
 	CellFormatCurrencyInfo m_oCurrencyInfo;
	public static class CellFormatCurrencyInfo 
	{
		public int m_nPointerIndex = 0;					//!< 선택한 포멧의 인덱스
		public CELL_FORMAT_CURRENCY_TYPE m_eCurrency;
		public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType;
		
		/**
		 * The constructor defaults the negative style to NEGATIVE_BRACKETS_RED, but clear() sets
		 * NEGATIVE_COMBINED, so a cleared object differs from a fresh one.
		 */
		public CellFormatCurrencyInfo( ) 
		{
			this.m_eCurrency = CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE; 
			this.m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;  
		}
		
		public void clear( )
		{
			this.m_nPointerIndex 	= 0;
			this.m_eCurrency 		= CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE; 
			this.m_eNegativeType 	= CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_COMBINED;  
		} 
	}
	
 	CellFormatNumberInfo m_oNumberInfo;
	public static class CellFormatNumberInfo
	{
		public int m_nPointerIndex = 0;					//!< 선택한 포멧의 인덱스
		public boolean m_bDelimiter = false;
		public CELL_FORMAT_NEGATIVE_TYPE m_eNegativeType;
		
		/**
		 * Here the constructor and clear() agree on NEGATIVE_BRACKETS_RED.
		 */
		public CellFormatNumberInfo( ) 
		{
			this.m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;  
		}
		
		public void clear( )
		{
			this.m_nPointerIndex = 0;
			this.m_bDelimiter = false;
			this.m_eNegativeType = CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED;  
		} 
	}
	
	SheetCellFormatInfo m_oSheetCellFormatInfo;
	
	/**
	 * Returns the same instance on every call after the first; callers edit it in place. Not
	 * synchronized.
	 */
	public SheetCellFormatInfo getSheetCellFormatInfo( ) 
	{
		if( m_oSheetCellFormatInfo == null )
			m_oSheetCellFormatInfo = new SheetCellFormatInfo( );
		return m_oSheetCellFormatInfo;
	}
	
		
	SheetNameIndexInfo m_oSheetInfo;
	
	public SheetNameIndexInfo getSheetNameIndexInfo( ) 
	{
		if( m_oSheetInfo == null )
			m_oSheetInfo = new SheetNameIndexInfo( );
		return m_oSheetInfo;
	}
	
	public CellFormatNumberInfo getCellFormatNumberInfo( ) 
	{
		if( m_oNumberInfo == null )
			m_oNumberInfo = new CellFormatNumberInfo( );
		return m_oNumberInfo;
	}
	
	public CellFormatCurrencyInfo getCellFormatCurrencyInfo( ) 
	{
		if( m_oCurrencyInfo == null )
			m_oCurrencyInfo = new CellFormatCurrencyInfo( );
		return m_oCurrencyInfo;
	}
	public CellFormatAccountingInfo getCellFormatAccountingInfo( ) 
	{
		if( m_oAccountingInfo == null )
			m_oAccountingInfo = new CellFormatAccountingInfo( );
		return m_oAccountingInfo;
	}
	
	public CellFormatPercentInfo getCellFormatPercentInfo( ) 
	{
		if( m_oPercentInfo == null )
			m_oPercentInfo = new CellFormatPercentInfo( );
		return m_oPercentInfo;
	}
	
	FontDlgSelectionInfo m_oFontDlgInfo;
	public class FontDlgSelectionInfo 
	{
		public int nMaskAtt = 0;
		public int nAttInfo_Face = 0;
		public int nAttInfo_Size = 0;
		public int nAttInfo_Style = 0;
		public int nAttInfo_FGColor = 0;
		public int nAttInfo_BGColor = 0;
		
		public void clear( )
		{
			this.nMaskAtt = 0;
			this.nAttInfo_Face = 0;
			this.nAttInfo_Size = 0;
			this.nAttInfo_Style = 0;
			this.nAttInfo_FGColor = 0;
			this.nAttInfo_BGColor = 0;
		}
	}
	
	public FontDlgSelectionInfo getFontDlgSelectionInfo( ) 
	{
		if( m_oFontDlgInfo == null )
			m_oFontDlgInfo = new FontDlgSelectionInfo( );
		return m_oFontDlgInfo;
	}
	
	FillBorderInfo m_oFillBorderInfo;
	/**
	 * -1 in a color or mask field means the value is not set; a style of 0 is the reset value.
	 */
	public class FillBorderInfo 
	{
		public int nFillColor = -1;	//!< 내부 색상 //-1이면 정의되지 않았다. 
		public int nColorMask = -1;	//!< 구색 마스크
		
		public int nLColor = -1;	//!< 좌선 색상		//-1이면 정의되지 않았다. 
		public int nTColor = -1;	//!< 상선 색상		//-1이면 정의되지 않았다.
		public int nRColor = -1;	//!< 우선 색상		//-1이면 정의되지 않았다.
		public int nBColor = -1;	//!< 하선 색상		//-1이면 정의되지 않았다.
		public int nHColor = -1;	//!< 중앙 가로선 색상	//-1이면 정의되지 않았다.
		public int nVColor = -1;	//!< 중앙 세로선 색상	//-1이면 정의되지 않았다.
		public int nUpColor = -1;	//!< 우상-좌하선 색상	//-1이면 정의되지 않았다.
		public int nDownColor = -1;	//!< 좌상-우하선 색상	//-1이면 정의되지 않았다.
		
		public int nBorderMask = -1;			//!< 테두리 마스크
		public int nBorderThickness = -1;	//!< 테두리 밀림정도
		
		public int eLStyle = 0;			//!< 좌측 선의 스타일 
		public int eTStyle = 0;			//!< 상측 선의 스타일 
		public int eRStyle = 0;			//!< 우측 선의 스타일 
		public int eBStyle = 0;			//!< 하측 선의 스타일 
		public int eHStyle = 0;			//!< 중앙 가로 선의 스타일 
		public int eVStyle = 0;		//!< 중앙 세로 선의 스타일 
		public int eUpStyle = 0;			//!< 우상-좌하선 
		public int eDownStyle = 0;			//!< 좌상-우하선 
		
		public boolean isExistHorizontalBorder = false;
		public boolean isExistVerticalBorder = false;
		
		public FillBorderInfo( )
		{
		
		}
		
		/**
		 * Resets every field except nBorderThickness, which keeps its last value after a clear.
		 */
		public void clear( )
		{
			this.nColorMask = -1;			//!< 구색 마스크
			this.nBorderMask = -1;			//!< 테두리 마스크
			this.nDownColor = -1;			//!< 좌상-우하선 //-1이면 정의되지 않았다.
			this.nUpColor = -1;				//!< 우상-좌하선 //-1이면 정의되지 않았다.
			this.nVColor = -1;			//!< 중앙 세로선 //-1이면 정의되지 않았다.
			this.nHColor = -1;		//!< 중앙 가로선 //-1이면 정의되지 않았다.
			this.nBColor = -1;			//!< 하선 색상 //-1이면 정의되지 않았다.
			this.nRColor = -1;			//!< 우선 색상 //-1이면 정의되지 않았다.
			this.nTColor = -1;			//!< 상선 색상 //-1이면 정의되지 않았다.
			this.nLColor = -1;			//!< 좌선 색상 //-1이면 정의되지 않았다.
			this.nFillColor = -1;		//!< 내부 색상 //-1이면 정의되지 않았다. 
			this.eDownStyle = 0;		//!< 좌상-우하선 
			this.eUpStyle = 0;			//!< 우상-좌하선 
			this.eVStyle = 0;		//!< 중앙 세로 선의 스타일
			this.eHStyle = 0;		//!< 중앙 가로 선의 스타일
			this.eBStyle = 0;			//!< 하측 선의 스타일
			this.eRStyle = 0;			//!< 우측 선의 스타일
			this.eTStyle = 0;			//!< 상측 선의 스타일
			this.eLStyle = 0;			//!< 좌측 선의 스타일
			this.isExistVerticalBorder = false;
			this.isExistHorizontalBorder = false;
		}
	}
	
	public FillBorderInfo getFillBorderInfo( ) 
	{
		if( m_oFillBorderInfo == null )
			m_oFillBorderInfo = new FillBorderInfo( );
		return m_oFillBorderInfo;
	}
	
	FillSheetBorderInfo m_oFillSheetBorderInfo;
	/**
	 * Same layout and reset rules as FillBorderInfo, minus nColorMask.
	 */
	public class FillSheetBorderInfo 
	{
		public int nFillColor = -1;	//!< 내부 색상 //-1이면 정의되지 않았다. 
		
		public int nLColor = -1;	//!< 좌선 색상		//-1이면 정의되지 않았다. 
		public int nTColor = -1;	//!< 상선 색상		//-1이면 정의되지 않았다.
		public int nRColor = -1;	//!< 우선 색상		//-1이면 정의되지 않았다.
		public int nBColor = -1;	//!< 하선 색상		//-1이면 정의되지 않았다.
		public int nHColor = -1;	//!< 중앙 가로선 색상	//-1이면 정의되지 않았다.
		public int nVColor = -1;	//!< 중앙 세로선 색상	//-1이면 정의되지 않았다.
		public int nUpColor = -1;	//!< 우상-좌하선 색상	//-1이면 정의되지 않았다.
		public int nDownColor = -1;	//!< 좌상-우하선 색상	//-1이면 정의되지 않았다.
		
		public int nBorderMask = -1;			//!< 테두리 마스크
		public int nBorderThickness = -1;	//!< 테두리 밀림정도
		
		public int eLStyle = 0;			//!< 좌측 선의 스타일 
		public int eTStyle = 0;			//!< 상측 선의 스타일 
		public int eRStyle = 0;			//!< 우측 선의 스타일 
		public int eBStyle = 0;			//!< 하측 선의 스타일 
		public int eHStyle = 0;			//!< 중앙 가로 선의 스타일 
		public int eVStyle = 0;		//!< 중앙 세로 선의 스타일 
		public int eUpStyle = 0;			//!< 우상-좌하선 
		public int eDownStyle = 0;			//!< 좌상-우하선 
		
		public boolean isExistHorizontalBorder = false;
		public boolean isExistVerticalBorder = false;
		
		public FillSheetBorderInfo( )
		{ 
		}
		
		/**
		 * Like FillBorderInfo.clear(), nBorderThickness is not reset here.
		 */
		public void clear( )
		{
			this.nBorderMask = -1;			//!< 테두리 마스크
			this.nDownColor = -1;			//!< 좌상-우하선 //-1이면 정의되지 않았다.
			this.nUpColor = -1;				//!< 우상-좌하선 //-1이면 정의되지 않았다.
			this.nVColor = -1;			//!< 중앙 세로선 //-1이면 정의되지 않았다.
			this.nHColor = -1;		//!< 중앙 가로선 //-1이면 정의되지 않았다.
			this.nBColor = -1;			//!< 하선 색상 //-1이면 정의되지 않았다.
			this.nRColor = -1;			//!< 우선 색상 //-1이면 정의되지 않았다.
			this.nTColor = -1;			//!< 상선 색상 //-1이면 정의되지 않았다.
			this.nLColor = -1;			//!< 좌선 색상 //-1이면 정의되지 않았다.
			this.nFillColor = -1;		//!< 내부 색상 //-1이면 정의되지 않았다. 
			this.eDownStyle = 0;		//!< 좌상-우하선 
			this.eUpStyle = 0;			//!< 우상-좌하선 
			this.eVStyle = 0;		//!< 중앙 세로 선의 스타일
			this.eHStyle = 0;		//!< 중앙 가로 선의 스타일
			this.eBStyle = 0;			//!< 하측 선의 스타일
			this.eRStyle = 0;			//!< 우측 선의 스타일
			this.eTStyle = 0;			//!< 상측 선의 스타일
			this.eLStyle = 0;			//!< 좌측 선의 스타일
			this.isExistVerticalBorder = false;
			this.isExistHorizontalBorder = false;
		}
	}
	
	public FillSheetBorderInfo getFillSheetBorderInfo( ) 
	{
		if( m_oFillSheetBorderInfo == null )
			m_oFillSheetBorderInfo = new FillSheetBorderInfo( );
		return m_oFillSheetBorderInfo;
	}
	
 	HyperTextInfo m_oHyperTextInfo;
	/**
	 * Both fields start as empty strings, not null, and clear() keeps that.
	 */
	public class HyperTextInfo 
	{
		public String szName = "";
		public String szUrl = "";
		
		public void clear( )
		{
			this.szUrl = "";
			this.szName = "";
		}
	}
	
	public HyperTextInfo getHyperTextInfo( ) 
	{
		if( m_oHyperTextInfo == null )
			m_oHyperTextInfo = new HyperTextInfo( );
		return m_oHyperTextInfo;
	}
	
}
