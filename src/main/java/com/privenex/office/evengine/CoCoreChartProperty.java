/*
 * Chart type data for the engine: a fixed table maps each UI chart choice to the engine's main
 * type, sub type, bar type and dimension codes. ChartProperty and WordSlideChartProperty copy
 * codes into themselves from a table position, and they recover the position or the UI type by
 * scanning the table back. The positions passed to the setters are therefore indices into this
 * table, and its row order matters. The remaining nested types are enums and plain holders of
 * chart settings, with ChartStyleListInfo reading a native style list by index.
 */
package com.privenex.office.evengine;

public class CoCoreChartProperty implements E.EV_CHART_BAR_TYPE, E.EV_SHEERT_CHART_DIMENSIONS, E.EV_SHEET_AREA_SUB_CHART_TYPE, E.EV_SHEET_BAR_SUB_CHART_TYPE,
									E.EV_SHEET_BUBBLE_SUB_CHART_TYPE, E.EV_SHEET_CHART_SERIES, E.EV_SHEET_CHART_TYPE, E.EV_SHEET_COLUMN_SUB_CHART_TYPE,
									E.EV_SHEET_DOUGHNUT_SUB_CHART_TYPE, E.EV_SHEET_LINE_SUB_CHART_TYPE, E.EV_SHEET_PIE_SUB_CHART_TYPE, E.EV_SHEET_RADAR_SUB_CHART_TYPE, 
									E.EV_SHEET_SCATTER_SUB_CHART_TYPE, E.EV_SHEET_SURFACE_SUB_CHART_TYPE
{
	
	/**
	 * This is the same value that the index lookups below return when no table row matches.
	 */
	public static final int NOT_SUPPORT_CHART_TYPE = -1;
	
	/**
	 * One table row. Both constructors overwrite every field initialiser except bWordSlideSupport,
	 * which stays true unless the six-argument form is used; every row of CHART_TYPE_INFO uses the
	 * five-argument form, so all rows report true.
	 */
	public static class ChartTypeInfo{
		
		private int nMainType = 153;
		private int nSubType = 0;
		private int nBarType = 3;
		private int nDimension = 0;
		ChartTypeList eChartTyepList = ChartTypeList.None;
		private boolean bWordSlideSupport = true;
		
		
		public ChartTypeInfo(int nMT, int nST, int nBT, int nD, ChartTypeList eChartTypeList){
			nMainType = nMT;
			nSubType = nST;
			nBarType = nBT;
			nDimension = nD;
			eChartTyepList = eChartTypeList;
		}
		
		public ChartTypeInfo(int nMT, int nST, int nBT, int nD, ChartTypeList eChartTypeList, boolean bWordSlideSup){
			nMainType = nMT;
			nSubType = nST;
			nBarType = nBT;
			nDimension = nD;
			eChartTyepList = eChartTypeList;
			bWordSlideSupport = bWordSlideSup;
		}
		
		public int getChartType()
		{
			return nMainType;
			
		}
		
		public int getSubType()
		{
			return nSubType;
			
		}
		
		public int getBarType(){
			return nBarType;
		}
		
		public int getDimension(){
			return nDimension;
		}
		
		
		public ChartTypeList getChartTypeList(){
			return eChartTyepList;
		}
	}
	
	// main type, sub type, bar type, dimension, UI chart type
	private static final ChartTypeInfo[] CHART_TYPE_INFO = { 
														 new ChartTypeInfo(0, 1, 0, 0, ChartTypeList.Verticalbar)
														,new ChartTypeInfo(0, 2, 1, 0, ChartTypeList.Stacked_Verticalbar)
														
														,new ChartTypeInfo(1, 1, 0, 0, ChartTypeList.Horizontalbar)
														,new ChartTypeInfo(1, 2, 1, 0, ChartTypeList.Stacked_Horizontalbar)

														,new ChartTypeInfo(2, 1, 3, 0, ChartTypeList.Pie)
																												
														,new ChartTypeInfo(5, 2, 1, 0, ChartTypeList.Stacked_Area)														
														,new ChartTypeInfo(5, 1, 3, 0, ChartTypeList.Area)
																											
														,new ChartTypeInfo(3, 4, 3, 0, ChartTypeList.Line)
																												
														,new ChartTypeInfo(4, 1, 3, 0, ChartTypeList.Scatter)
														
														,new ChartTypeInfo(7, 1, 3, 0, ChartTypeList.Radar)
														
														,new ChartTypeInfo(6, 1, 3, 0, ChartTypeList.Doughnut)
														
														
														// 3D 
																										
														,new ChartTypeInfo(0, 4, 0, 1, ChartTypeList.Verticalbar_3d)
														,new ChartTypeInfo(0, 5, 1, 1, ChartTypeList.Stacked_Verticalbar_3d)
														
														,new ChartTypeInfo(1, 4, 0, 1, ChartTypeList.Horizontalbar_3d)
														,new ChartTypeInfo(1, 5, 1, 1, ChartTypeList.Stacked_Horizontalbar_3d)
																												
														,new ChartTypeInfo(2, 2, 3, 1, ChartTypeList.Pie_3d)
																										
														,new ChartTypeInfo(5, 5, 1, 1, ChartTypeList.Stacked_Area_3d)
														,new ChartTypeInfo(5, 4, 3, 1, ChartTypeList.Area_3d)
																										
														,new ChartTypeInfo(3, 7, 3, 1, ChartTypeList.Line_3d)
														
														,new ChartTypeInfo(8, 1, 3, 1, ChartTypeList.Surface)																						
	};
	

	
	/**
	 * Twenty of these values appear in CHART_TYPE_INFO. None is what the lookups here return for
	 * unmatched codes, and the other values are never produced by those lookups.
	 */
	public enum ChartTypeList
	{
		None,
		Verticalbar,
		Horizontalbar,
		Line,
		Marker_Line,
		Pie,
		Stacked_Verticalbar,
		Stacked_Horizontalbar,
		Area,
		Stacked_Area,
		Scatter,
		Radar,
		Doughnut,
		Verticalbar_3d,
		Horizontalbar_3d,
		Line_3d,
		Pie_3d,
		Stacked_Verticalbar_3d,
		Stacked_Horizontalbar_3d,
		Area_3d,
		Stacked_Area_3d,
		Surface,
		Percent_Stacked_Verticalbar,
		Percent_Stacked_Verticalbar_3d,
		Column_3d,
		Percent_Stacked_Horizontalbar,
		Percent_Stacked_Horizontalbar_3d,
		Hle_Stock,
		Mhle_Stock,
		Vhle_Stock,
		VMhle_Stock,
		Marker_Radar,
		Filled_Radar,
		Percent_Line,
		Percent_Marker_Line,
		Percent_Stacked_Area,
		Percent_Stacked_Area_3d,
		Pie_Of_Pie,
		Bar_Of_Pie,
		Smooth_Line_Marker_Scatter,
		Smooth_Line_Scatter,
		Straight_Line_Marker_Scatter,
		Straight_Line_Scatter,
		Bubble,
		Bubble_3d
	}
	
	public enum ChartAxis {
		X , Y
	}
	
	public enum ChartStyleBorder {
		Style_None,
		Style_Border,
		Style_Bevel,
		Style_Darkbg
	}
	
	public enum ChartLegend {
		None,
		Top,
		Right,
		Left,
		Bottom,
		RightCorner,
		Manual
	}
	
	public enum ChartAxisShow {
		X_Axis_Label,
		X_Axis_Line,
		X_Major_tick,
		X_Gridline,
		X_MinorGridline,
		X_Axis_Title,
		Y_Axis_Label,
		Y_Axis_Line,
		Y_Major_tick,
		Y_Gridline,
		Y_MinorGridline,
		Y_Axis_Title,
		Y_log
	}
	
	/**
	 * Keeps a chart's type as raw main and sub codes; the table position is not stored but derived
	 * on demand by getIndexChartType.
	 */
	public static class ChartProperty{	
		public int nMainType;					
		public int nSubType;
		public int bExternData;
		public int nItemCount;
		public int nSerialCount;
		public String szTitle;
		public String szXAxis;
		public String szYAxis;				
		public int nSeriesIn = 2;					
		public ChartLegend eLegend = ChartLegend.Right;		
		public EV.RANGE oRange;	
		public int nChartStyle = 2;
		public char bPlotVisOnly = 1;
		public boolean bShowTitle;
		public boolean bShowChartBorder;
		public boolean bShowPlotBorder;
		public int nMaskChanged = 0;
		
		public void setChartTypePosition(int position){
			// Only main and sub type are copied; bar type and dimension stay implied by the row.
			// Example: position 4 gives main 2, sub 1, the Pie row. The position must lie in
			// 0..19, or the array access throws.
			nMainType = CHART_TYPE_INFO[position].nMainType;
			nSubType = CHART_TYPE_INFO[position].nSubType;
		}		
		
		/**
		 * A linear scan returns the first row whose main and sub type both match, or -1 if none
		 * does. Example: main 5, sub 1 gives 6 (Area), while main 5, sub 2 gives 5 (Stacked_Area).
		 */
		public int getIndexChartType(){
			int index = -1;
			for ( int i = 0; i < CHART_TYPE_INFO.length; ++i )
			{
				if(CHART_TYPE_INFO[i].nMainType == nMainType &&
				   CHART_TYPE_INFO[i].nSubType == nSubType )
				{
					index = i;
					break;
				}
			}
			return index;
		}
		
		/**
		 * Codes with no table row, such as main 0 with sub 3, yield None, so callers get an enum
		 * value instead of an index of -1.
		 */
		public ChartTypeList getChartTypeList(){
			if(getIndexChartType() == -1)
			{
				return ChartTypeList.None;
			}else{
				return CHART_TYPE_INFO[getIndexChartType()].eChartTyepList;
			}
				
				
		}
	}
	
	/**
	 * Variant of ChartProperty whose table lookup is keyed on mainType and barType rather than
	 * mainType and subType.
	 */
	public static class WordSlideChartProperty{
		public int mainType;									//MainType과 barType을 통한 차트 타입 구분
        public int subType ;
        public int serialCount;
        public int itemCount ;
        public int axisX;
        public int axisY;
        public int barType;
        public int dimension;
        public String strTitle;
        public boolean bPlotVisOnly;
        public boolean bExistHideCell;
        public String strXAxis;
        public String strYAxis;
        public boolean bSeriesInRows;
        public ChartLegend legend = ChartLegend.Right;
        public int styleID = 2;
        public int serialIn;
        
		public String[] strArrItemName;							// 실제 차트에 사용되는 행 Name
		public String[] strArrName;								//list에 적용할 실제 차트에 사용될 열 name;
		public String[] strArrData;
		
		public boolean bWordSlideSupport;
		
		public void setSlideChartTypePosition(int position){
			mainType = CHART_TYPE_INFO[position].nMainType;
			subType = CHART_TYPE_INFO[position].nSubType;
			// barType receives the row's sub type, not its bar-type column, and getIndexChartType
			// matches on barType, so the two stay consistent: position 7 sets mainType 3, subType
			// 4, barType 4, and the scan finds row 7 again.
			barType = CHART_TYPE_INFO[position].nSubType;
			bWordSlideSupport = CHART_TYPE_INFO[position].bWordSlideSupport;
		}		
		
		/**
		 * This is the same first-match scan as ChartProperty, except that subType plays no part
		 * here, so changing only subType leaves the result unchanged.
		 */
		public int getIndexChartType(){
			int index = -1;
			for ( int i = 0; i < CHART_TYPE_INFO.length; ++i )
			{
				if(CHART_TYPE_INFO[i].nMainType == mainType &&
				   CHART_TYPE_INFO[i].nSubType == barType)
				{
					index = i;
					break;
				}
			}
			return index;
		}
		
		public ChartTypeList getChartTypeList(){
			if(getIndexChartType() == -1)
			{
				return ChartTypeList.None;
			}else{
				return CHART_TYPE_INFO[getIndexChartType()].eChartTyepList;
			}
				
		}
		
	}
	
	/**
	 * A plain data holder with no behaviour; its array fields start null and get no fixed length
	 * here.
	 */
	public static class CommonChartProperty{
		/**
		 * Word, Sheet, Point
		 * 차트 Property 
		 */
		
		//Word,Sheet,Point 공통 사용
		public int nChart;				// 구조체 사용구분
		public int nSeperatePos;		// 축 분리 옵션 ( bit : 0-파이차트에서 세부 파이차트로 분리한vb 위치, 1-파이차트에서 가로막대로 분리). 0x0-사용안함, 0x1-왼쪽, 0x2-오른쪽, 0x3-위, 0x4-아래
		public int nShowOption;			// (bit : 0 - x Axis Major GridLine, 1-ValueAxisMajor GridLine, 2-X축 주단위, 3-데이터 레이블 , 4-데이터 테이블 ,5- 에러바 , 6- 스파크라인, 7-축 제목
		public int nUnitIndex[];		// 축 단위 index( 0번은 기본축, 1번은 보조축 )
		public int nDecPlaces = 0;			// 소숫점 자리수
		public int nFlag;				// 축 보조눈급 정보 ( 0x2 : 기본축 , 0x3):보조축)
		public float nFontSize;			// Font Size
		public String szFontName;		// 폰트명
		public int bAxesInfo[];			// 축정보	0번: 기본축 , 1번: :보조축
		public char bScaleInfo[];		//스케일 정보
		public char bExistAxes[];		//축 표시 유무 X , Y 순
		public int nAlignment[];		// 정렬 0x0- 왼쪽, 0x1-가운데, 0x2-오른쪽
		public int	nLabelPos;			// 파이 조각별 font 위치
		public int nNegativeType;
		public String szTitle;
		public String szXAxis;
		public String szYAxis;
		
		public int bEnableNumFmt;	//Y축 숫자 서식여부
		public double dLogBase[]; //0번에는 Y축 , 1번은 보조축
		public char bHasMinusValue; //Y축의 차트의 마이너스가 있는지의 여부
	}
	
	public static class ChartStyleListInfo{
		/**
		 * Keeps a reference to the engine's style list and reads it in place, so counts and ids
		 * come straight from that object.
		 */
		private EV.CHART_STYLE_LIST_INFO mChartStyleListInfo;
		
		public ChartStyleListInfo(EV.CHART_STYLE_LIST_INFO info)
		{
			mChartStyleListInfo = info;
		}
		
		public int getChartStyleListCount()
		{
			return mChartStyleListInfo.nChartStyleCnt;
			
		}
		
		/**
		 * Only the array's own bounds are checked; the position should be below
		 * getChartStyleListCount.
		 */
		public int getChartStyleIdPosition(int position)
		{
			return mChartStyleListInfo.nChartStyleList[position];
			
		}
		
		/**
		 * Only the first nChartStyleCnt entries are searched, and the position of the first
		 * matching id is returned. The fallback is 0 when no id matches, so an unknown id gives
		 * the same result as the first entry.
		 */
		public int getIndexChartStyle(int nChartStyleId){
			
			int index = 0;
			
			for(int i= 0; i< mChartStyleListInfo.nChartStyleCnt; i++)
			{
				if(mChartStyleListInfo.nChartStyleList[i] == nChartStyleId)
				{
					index = i;
					break;
				}
			}
			
			return index;
		}
	}

	

}
