/*
 * Holds the app's shared constants: negative Handler message ids, result and save-state codes,
 * fill-border bit masks, slide-show animation options, document and media type codes, UI limits,
 * and locale code strings. It also defines two small mutable holders, SaveDocInfo and MimeInfo.
 * The only logic is the MimeInfo constructor, which turns a path into a file Uri. The nested
 * groups are reached as UDM.Group.NAME with no UDM instance, and callers compare the numeric
 * values, so changing a value changes behaviour wherever it is sent or checked.
 */
package com.privenex.common;

import android.net.Uri;

import java.io.File;

/**
 * User define variable.
 */
public class UDM {
    public static final String KEY_MAXIMUM_POWER_SAVING_MODE = "maximum_power_saving";
    /* index value for message handling based on HandlerMSG */
    /** USER_DEFINE_MESSAGE Because need different value between other handler message */
    public interface USER_DEFINE_MESSAGE {
		/**
		 * Each id is the negated hex value, and the trailing decimal is its magnitude without the
		 * sign: -0x0119 is -(256 + 16 + 9) = -281, noted as 281. Ids are grouped loosely by high
		 * byte, declared out of order, and leave gaps such as -0x0107, -0x0113 and -0x0408. A new
		 * id must differ from every value in this interface, because a receiver can tell messages
		 * apart only by this number.
		 */
		int MSG_VIEW_MODE_ENTERED = 		    -0x0001;
		int MSG_EDIT_MODE_ENTERED = 		    -0x0002;
		int MSG_NOTIFYUPDATE =		    		-0x0100;	// 256
		int MSG_LOADINGPROGRESS_LOADING = 	    -0x0101;	// 257
		int MSG_LOADINGPROGRESS_END = 		    -0x0102;	// 258
		int MSG_LOADINGPROGRESS_ERROR =		    -0x0103;	// 259
		int MSG_REPLACEALL_DONE = 		        -0x0104;	// 260
		int MSG_PAGE_CHANGED = 			        -0x0105;	// 261
		int MSG_THUMBNAIL_CREATE = 		        -0x0106;	// 262
		int MSG_SEARCH_NO=		        		-0x0108; 	// 264
		int MSG_SEARCH_END=				        -0x0109; 	// 265
		int MSG_SEARCH_FAIL=			        -0x010a;   	// 266
		int MSG_SHOW_SOFTKEYBOARD =		        -0x010b;	// 267
		int MSG_UPDATE_CARET =			        -0x010c;		// 268
		int MSG_SAVE_DOCUMENT_RESULT =	        -0x010d;	// 269
		int MSG_WHOLEPAGE_LOADED =		        -0x010e;	// 270
		int MSG_THUMBNAIL_UPDATE = 				-0x010f;	// 271
		int MSG_LOADINGPROGRESS_SAVING =        -0x0110; 	// 272
		int MSG_LOADINGPROGRESS_REPLACE =		-0x0111; 	// 273
		int MSG_UPDATE_RULER = 					-0x0112; 	// 274
		int MSG_IMAGE_PROCESSING =			    -0x0114; 	// 276
		int MSG_IMAGE_CANNOT_WRITE =		    -0x0115; 	// 277
		int MSG_IMAGE_INSERT_FAIL =			    -0x0116; 	// 278
		int MSG_SYNC_ZOOM_MODE = 			    -0x0117;	// 279
		int MSG_THUMBNAIL_CHECKCOUNT = 		    -0x0118;	// 280
		// pdf search action
		int MSG_SEARCH_MOVE = 					-0x0119;	// 281
		int MSG_SCREEN_SIZE_MISMATCH =			-0x011a; 	// 282
		int MSG_THUMBNAIL_LOADING =             -0x011b; 	// 283
		int MSG_LOADINGPROGRESS_WAIT =			-0x011c; 	// 284
		int MSG_THUMBNAIL_SAVED = 				-0x011d; 	// 285
		int MSG_PAGE_COUNT_CHANGED= 			-0x011e; 	// 286
		int MSG_UPDATE_BOOKMARK = 				-0x011f;	// 287
		
		int MSG_PREVIEW_COMPLETE = 				-0x0120; 	// 288
		int MSG_PREVIEW_CANCEL =				-0x0121; 	// 289
		int MSG_SEARCH_LOADINGPROGRESS_WAIT = 	-0x0122; 	// 290
		int MSG_PREVIEW_TIMER =					-0x0123; 	// 291
		int MSG_FINISH_ACTIVITY =				-0x0124; 	// 292
		int MSG_TEMP_RESIZE =					-0x0125; 	// 293
		int MSG_LOADINGPROGRESS_COUNT = 		-0x0126; 	// 294
		int MSG_SLIDE_PANEL_HIDE_UPDATE = 		-0x0127; 	// 295
		int MSG_CUSTOMMARGIN_FRAGMENT_CREATE =  -0x0128;	// 296
		int MSG_CHANGE_SCREEN_END =				-0x0129; 	// 297
		
		/**
		 * The -0x03xx block is not in declaration order: -0x0300 appears after -0x0309, and
		 * -0x0311 before -0x0310. -0x0317 and -0x0318 are unused, and -0x0320 is 800 rather than
		 * 794 because the digits are hex.
		 */
		int MSG_CHANGE_SLIDENOTE					= -0x0301;	// 769
		int MSG_CHANGE_SLIDENOTE_BTN				= -0x0302;	// 770
		int MSG_THUMBNAIL_UNREDO_ADD				= -0x0303;	// 771
		int MSG_THUMBNAIL_UNREDO_DEL				= -0x0304;	// 772
		
		int MSG_THUMBNAIL_UNREDO_MOVE				= -0x0305;	// 773
		int MSG_PAGEMOVE_DIRECT						= -0x0306;	// 774 
		int MSG_THUMBNAIL_UNREDO_HIDE				= -0x0307;  // 775
		int MSG_SLIDE_THUMBNAIL_ADD_QUEUE 			= -0x0308;	// 776 
		int MSG_SLIDE_THUMBNAIL_INSERT_LAYOUT  		= -0x0309;	// 777

		int MSG_SLIDE_MATCHING_PAGE	= -0x0300;	// 768
		int MSG_MASTER_THUMBNAIL_UPDATE            = -0x0311;   //785

		int MSG_THUMBNAIL_LOADING_MASTER       = -0x0310;  //784
		int MSG_SLIDE_THUMBNAIL_PANEL_OPEN  = -0x0312;  //786
		int MSG_SLIDE_THUMBNAIL_PANEL_CLOSE  = -0x0313;  //787

		int MSG_SLIDE_ZOOM_CHANGED_BY_USER       	= -0x0314;   //788   // zoom action
		int MSG_SLIDE_SET_FULL_MODE             	= -0x0315;   //789 
		int MSG_SLIDE_UNSET_FULL_MODE				= -0x0316;  //790
		 
		int MSG_THUMBNAIL_UNREDO_CHANGE				= -0x0319;	// 793
		
		int MSG_THUMBNAIL_UNREDO_SLIDE_SECTION				= -0x0320;	// 800
		int MSG_CREATE_TABLE_FAILED = 				-0x0400;	// 1024
		int MSG_CLOSE_SLIDENOTE = 					-0x0401;	// 1025
		int MSG_FADEOUT_ZOOMBAR = 					-0x0402;	// 1026
		int MSG_SHEET_RECALCULATING =				-0x0403;	// 1027
		int MSG_SHEET_RECALCULATED = 				-0x0404;	// 1028
		int MSG_FINISH_ZOOM_ACTION_MODE = 			-0x0405;	// 1029
		int MSG_SHEET_CHECK_FUNCTION_BAR = 			-0x0406;	// 1030;
		int MSG_SHEET_FUNTION_CONFIRM = 			-0x0407;	// 1031;
		int MSG_SHEET_RECALCULATE = 				-0x0409;	// 1033;
		int MSG_PRINT_READY = 						-0x0411;	// 1041;
		int MSG_TTS_STRING = 						-0x0410;	// 1040;
		int MSG_SURFACE_CHANGED = 					-0x0412;	// 1042
		int MSG_TOOLBAR_SHOW = 						-0x0413;	// 1043
		int MSG_TOOLBAR_HIDE = 						-0x0414;	// 1044
		int MSG_SLIDE_THUMNAIL_SHOW = 				-0x0415;	// 1045
		int MSG_SLIDE_FIT_WIDTH = 					-0x0416;	// 1046
		int MSG_INSERTSHAPE_PANEL_SHOW = 			-0x0419;	// 1049
		int MSG_BOOKMARK_PANEL_SHOW = 				-0x0418;	// 1048
		int MSG_BOOKCLIP_PANEL_SHOW = 				-0x0417;	// 1047
		/**
		 * These four ids fall in the -0x013x range even though they sit among the -0x04xx ids, so
		 * scan by value, not by position, when choosing a free id.
		 */
		int MSG_CLOSE_INSERT_PANEL = 				-0x013A;	// 314
		int MSG_FLICK = 							-0x013D;	// 317
		int MSG_ZOOM_CHANGED = 						-0x013B;	// 315
		int MSG_PAGE_CHANGED_BY_CENTER = 			-0x013C;	// 316
		int MSG_PRINTSAVINGPROGRESS_END = 			-0x0516;	// 1302
		int MSG_PROCESS_AFTER_SAVE = 				-0x0513;	// 1299
		int MSG_REQUEST_FOCUS_SURFACE =				-0x0515; 	// 1301

		int MSG_CHANGE_SLIDE_SHOW = 				-0x0514;	// 1300
		int MSG_PROCESS_AFTER_COPY_TO_EXTERNAL = 	-0x0613;	// 1555

		//User Define Message
		int MSG_UNDO_REDO_ACTION_NONE = -0x0900;
		/**
		 * The -0x02xx block holds sheet editing ids, again declared out of numeric order, with
		 * -0x0215 declared further down. MSG_SHEET_EDIT_CELL_START is the one exception in this
		 * group, sitting in the -0x05xx range.
		 */
		int MSG_SHEET_ETFUNCTION_CHANGED = -0x0200;	// 512
		int MSG_SHEET_ETFUNCTION_SELECTION = -0x0201;	// 513
		int MSG_SHEET_INSERT_FUNCTION_REQ_FOCUS = -0x0202;	// 514
		int MSG_SHEET_INSERT_FUNCTION = -0x0204;	// 516
		int MSG_SHEET_ET_SET_CURSOR_POS = -0x0203;	// 515
		int MSG_SHEET_EDITMODE_CHANGED = -0x0206;	// 518
		int MSG_SHEET_ETFUNCTION_ENABLE = -0x0208;	// 520
		int MSG_SHEET_ETFUNCTION_DISABLE = -0x0209;	// 521
		int MSG_SHEET_INVALID_RANGE = -0x0207;	// 519
		int MSG_SHEET_PROTECTION_CHANGED = -0x0205;	// 517
		int MSG_SHEET_SHEETBAR_SCROLLRIGHT = -0x0210;	// 528
		int MSG_SHEET_SHEETBAR_SCROLLLEFT = -0x0211;	// 529
		int MSG_SHEET_SHEETBAR_SCROLFULLRIGHT = -0x0212;	// 530
		int MSG_SHEET_SHEETBAR_SCROLFULLLEFT = -0x0213;	// 531
		int MSG_SHEET_SHEETBAR_LAYOUT = -0x0214;	// 532
		int MSG_SHEET_FORMULA_REQ_FOCUS = -0x0216;	// 534
		int MSG_SHEET_EDIT_CELL_START = -0x0521;	// 1313
		int MSG_REPLACEONE_DONE = 			        -0x0215;	// 533
		//Sheet Viewer
		int MSG_SHEET_VIEWER_UI_SHOW  	 = -0x0510;    // 1296

	    //Slide Viewer
		
		int MSG_SLIDE_VIEWER_UI_SHOW  	 = -0x0512;    // 1298

	    //Word Viewer
		int MSG_WORD_VIEWER_UI_SHOW = -0x0508; // 1288

	    //Sheet Editor
		int MSG_SHEET_EDITOR_UI_SHOW = -0x0509; // 1289
	    
		//Slide Editor
		int MSG_SLIDE_EDITOR_UI_SHOW  	 = -0x0511;   // 1297
		
		/**
		 * The only id in the -0x07xx range.
		 */
		int MSG_PDF_ZOOM_CHANGED_BY_USER = -0x0700; // 1792

	    //Word Editor
		int MSG_WORD_EDITOR_UI_SHOW = -0x0507; // 1287
		int MSG_WORD_SEEK_RESULT_CB = -0x0519; // 1305
		int MSG_WORD_MEMO_REFRESH_CB = -0x0520; // 1312
		int MSG_WORD_BOOKMARK_REFRESH_CB = -0x0525; // 1317
		int MSG_UPDATE_CORE_EDIT_INFO	= -0x0518;	// 1304		
		int MSG_SHOW_SOFTKEYBOARD_FIND_MODE = -0x0517;	//1303
		int MSG_SPELL_CHECK	= -0x0528;	//1320		
		int MSG_SLIDE_CAPTURE = -0x0523;	//1315
		int MSG_SLIDE_NEXT_THUMBNAIL = -0x0522;		//1314
		int MSG_SLIDE_PANEL_OPENED = -0x0524;		//1316
		int MSG_GESTURE_START = -0x0529;	// 1321
		/**
		 * The step from -0x0529 to -0x0530 is 7, not 1, because 0x529 is 1321 and 0x530 is 1328,
		 * as the trailing decimals show. The same holds for -0x0519 to -0x0520, which is 1305 to
		 * 1312.
		 */
		int MSG_GESTURE_STOP = -0x0530; // 1328
		int MSG_REQUEST_RIBBON_UPDATE = -0x0800; // 2048
    };

    /**
     * Only SUCCEED is zero, so a test written as "!= SUCCEED" would treat NEED_COPY like FAILED
     * even though the conversion itself succeeded.
     */
    public interface USER_DEFINE_RESULT {
		int SUCCEED =		0;		/* 변환 작업 성공(saveas/convert) */
		int FAILED =		1;		/* 변환 작업 실패(saveas/convert) */
		int NEED_COPY =		2;		/* 변환 작업이 성공하였으나 원본이 코어 작업폴더이고 윈본을 유지하려면 copy가 필요함(saveas) */
	};

    /**
     * Each value is a distinct single bit, so positions can be combined with | and tested with &.
     * LEFT|TOP|RIGHT|BOTTOM gives 0x0F (15), and all six together give 0x3F (63).
     */
    public interface UDM_FILLBORDER_POSTION_MASK
	{
		int FILLBORDER_POSITION_LEFT		= 0x01;
		int FILLBORDER_POSITION_TOP			= 0x02;
		int FILLBORDER_POSITION_RIGHT		= 0x04;
		int FILLBORDER_POSITION_BOTTOM		= 0x08;
		int FILLBORDER_POSITION_VERTICAL	= 0x10;
		int FILLBORDER_POSITION_HORIZONTAL	= 0x20;
	};

	/**
	 * Codes run contiguously from 0 to 5.
	 */
	public interface SLIDESHOW_ANIMATION_OPTION_TYPE {
		int DIRECTION = 0;
		int SHAPE_TYPE = 1;
		int SPOKES_TYPE = 2;
		int VANISHING_POINT_TYPE = 3;
		int PRESET_TYPE = 4;
		int TRIGGER_TYPE = 5;
	}
	/**
	 * The sign gives the turn direction and the magnitude gives the degrees, so negating any
	 * clockwise value yields its counter-clockwise partner, e.g. 90 becomes -90.
	 */
	public interface SLIDESHOW_ANIMATION_ROTATE_TYPE {
		int CLOCKWISE_90_DEGREE = 90;
		int CLOCKWISE_180_DEGREE = 180;
		int CLOCKWISE_360_DEGREE = 360;
		int CLOCKWISE_720_DEGREE = 720;
		int COUNTERCLOCKWISE_90_DEGREE = -90;
		int COUNTERCLOCKWISE_180_DEGREE = -180;
		int COUNTERCLOCKWISE_360_DEGREE = -360;
		int COUNTERCLOCKWISE_720_DEGREE = -720;
	}
	/**
	 * Five steps of 25 from 0 to 100, with TRANSPARENT_FULL at the top of the range.
	 */
	public interface SLIDESHOW_ANIMATION_TRANSPARENT_TYPE {
		int TRANSPARENT_FULL = 100;
		int TRANSPARENT_THREE_QUARTER = 75;
		int TRANSPARENT_HALF = 50;
		int TRANSPARENT_QUARTER = 25;
		int TRANSPARENT_NONE = 0;
	}

	/**
	 * Values are relative to SCALE_NORMAL = 100, so SCALE_HUGE is four times normal and
	 * SCALE_SNIPPETY a quarter. They are not declared in ascending order.
	 */
	public interface SLIDESHOW_ANIMATION_SCALE_TYPE {
		int SCALE_NORMAL = 100;
		int SCALE_LARGE = 150;
		int SCALE_HUGE = 400;
		int SCALE_SMALL = 50;
		int SCALE_SNIPPETY = 25;
	}

	/**
	 * Codes run 0 to 2, with NONE as zero.
	 */
	public interface EDVA_PAGE_INFO_TYPE {
		int eDVA_PAGE_INFO_NONE		=	0;
		int eDVA_PAGE_INFO_NUMBER	=	1;
		int eDVA_PAGE_INFO_ZOOM		=	2;
	}
	
	/**
	 * Only two states, with zero as NONE.
	 */
	public interface SCROLL_BAR_INFO_TYPE {
		int SCROLL_BAR_INFO_NONE	=	0;	
		int SCROLL_BAR_INFO_VISIBLE	=	1;
	}

	/**
	 * Together these bound a new table at 30 × 20 = 600 cells.
	 */
	public static final int		TABLE_MAX_ROWS		= 30;
	public static final int		TABLE_MAX_COLS		= 20;
	
	public static final int		SKIP_OPACITY		= -18;

	/**
	 * Several alternative bounds are kept, so 1..96 is the widest range and 8..72 the narrowest.
	 * Check which pair a given check uses before changing one.
	 */
	public static final int		FONT_SIZE_MIN = 1;
	public static final int		FONT_SIZE_MIN_6 = 6;
	public static final int		FONT_SIZE_MIN_8 = 8;
	public static final int		FONT_SIZE_MAX_72 = 72;
	public static final int		FONT_SIZE_MAX_96 = 96;
	
	/**
	 * DEFAULT_INDENT = 17 lies inside MIN_INDENT..MAX_INDENT, 0..82. It must stay in that range if
	 * either bound moves.
	 */
	public static final int		DEFAULT_INDENT			= 17;	// default indent
	public static final int		MIN_INDENT				= 0;
	public static final int 	MAX_INDENT				= 82;

    /**
     * The word thumbnail is portrait (130 wide, 184 high) while the slide thumbnail is landscape
     * (174 by 130). Swapping a width and height constant would distort one of them.
     */
    public static final int     GRIDVIEW_WORD_THUMBNAIL_WIDTH = 130;
    public static final int     GRIDVIEW_WORD_THUMBNAIL_HEIGHT = 184;

	/**
	 * These are counts, not sizes.
	 */
	public static final int     SLIDE_THUMB_PREV_COUNT = 5;
    public static final int     SLIDE_THUMB_NEXT_COUNT = 10;

	public static final int     SLIDE_THUMBNAIL_WIDTH = 174;
	public static final int     SLIDE_THUMBNAIL_HEIGHT = 130;
	
	/**
	 * MAX_FILENAME_LENGTH (81) and MAX_FULL_FILENAME_LENGTH (80) are separate limits that differ
	 * by one, so one cannot stand in for the other.
	 */
	public static final int		MAX_FILENAME_LENGTH = 81;
	public static final int		SHEETNAME_MAX_LEN		= 31;
	
	public static final int 	AUTO_SAVE_DEFAULT_TIME	= 2;
	
	/**
	 * Find/replace input is capped at 40 characters, while full search allows 128.
	 */
	public static final int		FIND_REPLACE_MAX_LENGTH = 40;
	public static final int		MAX_FULL_SEARCH_LENGTH = 128;
	
	public static final int		MAX_FULL_FILENAME_LENGTH = 80;
	public static final int		MAX_FULL_FOLDERNAME_LENGTH = 85;


	public static final String  FILENAME_PREFIX = "Copy_";
	
	public static final String 	PREF_SETTING = "PREF_SETTING";
	public static final String	PREF_SETTING_BACKUP = "SETTING_CREATE_BACKUP";
	public static final String  MULTIPLE_SAVE_AND_EXIT = "save_and_exit";

	/**
	 * Inserting or reordering a constant shifts the ordinal() of every constant after it.
	 */
	public static enum preferenceColor {
		FONT_COLORS, FONT_HIGHLIGHT_COLORS, FILL_COLORS, LINE_COLORS, SHAPE_LINE_COLORS, TABLE_FILL_COLORS, TABLE_LINE_COLORS, IMAGE_SATURATION_COLORS, FONT_UNDER_COLORS, PAGE_LAYOUT_FILL_COLOR, IMAGE_ADJUST_COLOR, INK_COLORS, SLIDE_BACKGROUND_COLORS, SLIDE_ANIMATION_COLORS, ANNOTATION_FILL_COLOR, ANNOTATION_LINE_COLOR, SHEET_CELL_FILL_COLOR;
	}

	/**
	 * A plain mutable holder with public fields and no checks. nDocType starts at -1, which
	 * differs from every DocumentType value including UNKNOWN (0). isEnableDirectSaving takes
	 * Java's default of false.
	 */
	public static class SaveDocInfo {
		public int nFileOption = 0;
		public String szOpenPath = null;
		public boolean bSavingOnClose = false;
		public int nDocType = -1;
		public boolean isEnableDirectSaving;
	}

	/**
	 * Codes are not contiguous and not in declaration order: 4 and 7 are unassigned, and TEXT (8)
	 * is listed after ODT (9). Compare against the named constants rather than relying on ranges
	 * or order.
	 */
	public static interface DocumentType {
		int UNKNOWN = 0;
		int WORD = 1;
		int SHEET = 2;
		int SLIDE = 3;
		int PDF = 5;
		int HWP = 6;
		int ODT = 9;
		int TEXT = 8;
	}
	/**
	 * Declared without static, but its members are compile-time constants, so they are read as
	 * UDM.ConfigEnv.NAME with no instance. The same holds for LocaleStr, MediaType and
	 * CoreNotifyType.
	 */
	public class ConfigEnv {
		public static final boolean DM_DEF_LOCALE_UKENG = true;
		public static final boolean DM_LOCALE_GLOVAL = true;
	};
	//Locale String :: name은 자유..
	public class LocaleStr {
		/**
		 * Codes use the language or language_REGION form with an underscore, the same shape as
		 * java.util.Locale.toString(). For example, new Locale("pt", "BR").toString() gives
		 * "pt_BR", which matches DML_STR_BRAZILIAN_PORTUGUESE exactly.
		 */
		public static final String DML_STR_ENGLISH_AUSTRAILIA = "en_AU";
		public static final String DML_STR_BRAZILIAN_PORTUGUESE = "pt_BR";
		public static final String DML_STR_BULGARIAN = "bg";
		public static final String DML_STR_CANADIAN_FRENCH = "fr_CA";
		public static final String DML_STR_CHINESE = "zh";
		public static final String DML_STR_CROATIAN = "hr";
		public static final String DML_STR_CZECH = "cs";
		public static final String DML_STR_DANISH = "da";
		public static final String DML_STR_DUTCH = "nl";
		public static final String DML_STR_DUTCH_BELGIUM = "nl_BE";
		public static final String DML_STR_ENGLISH_CANADA = "en_CA";
		public static final String DML_STR_ESTONIAN = "et";
		public static final String DML_STR_FINNISH = "fi";
		public static final String DML_STR_FRENCH = "fr";
		public static final String DML_STR_FRENCH_BELGIUM = "fr_BE";
		public static final String DML_STR_FRENCH_SWITZERLAND = "fr_CH";
		public static final String DML_STR_GERMAN = "de";
		public static final String DML_STR_GERMAN_SWITZERLAND = "de_CH";
		public static final String DML_STR_GREEK = "el_GR";
		public static final String DML_STR_HUNGARIAN = "hu";
		public static final String DML_STR_ICELANDIC = "is";
		public static final String DML_STR_ITALIAN = "it";
		public static final String DML_STR_ITALIAN_SWITZERLAND = "it_CH";
		public static final String DML_STR_JAPANESE = "ja";
		public static final String DML_STR_KOREAN = "ko";
		public static final String DML_STR_LATVIAN = "lv";
		public static final String DML_STR_LITHUANIAN = "lt";
		public static final String DML_STR_MACEDONIAN_FYROM = "mk";
		public static final String DML_STR_NORWEGIAN = "no";
		public static final String DML_STR_POLISH = "pl";
		public static final String DML_STR_PORTUGUESE = "pt";
		public static final String DML_STR_ROMANIAN = "ro";
		public static final String DML_STR_RUSSIAN = "ru";
		public static final String DML_STR_RUSSIAN_ISRAEL = "ru_IL";
		public static final String DML_STR_SERBIAN = "sr";
		public static final String DML_STR_SLOVAK = "sk";
		public static final String DML_STR_SLOVENIAN = "sl";
		public static final String DML_STR_SPANISH = "es";
		public static final String DML_STR_SPANISH_MEXICO = "es_MX";
		public static final String DML_STR_SWEDISH = "sv";
		public static final String DML_STR_TURKISH = "tr";		
		public static final String DML_STR_UK_ENGLISH = "en";
		public static final String DML_STR_US_ENGLISH = "en_US";
		public static final String DML_STR_VIETNAMESE = "vi";		
		public static final String DML_STR_ARABIC = "ar";
		/**
		 * Both Hebrew codes are kept so that a comparison can match either spelling.
		 */
		public static final String DM_STR_HEBREW2 = "he";	// 새 이름, 신버전에 적용
		public static final String DML_STR_HEBREW = "iw";		// 구 이름
		public static final String DM_STR_FARSI = "fa";			// 페르시아어(이란)
		public static final String DM_STR_URDU = "ur";			// 우르두어(파키스탄)
		public static final String DML_STR_S_CHINESE = "zh_CN";
		public static final String DML_STR_T_CHINESE_HK = "zh_HK";
		public static final String DML_STR_T_CHINESE_TW = "zh_TW";
		public static final String DML_STR_KAZAKHSTAN ="kk";

		public static final String DML_STR_ENGLISH_IRELAND = "en_IE";
	};

	/**
	 * Codes run 0 to 4, and MimeInfo starts every instance at OTHER.
	 */
	public class MediaType
	{
		public static final int OTHER			= 0;
		public static final int IMAGE			= 1;
		public static final int AUDIO			= 2;
		public static final int VIDEO			= 3;
		public static final int DOCUMENTS		= 4;
	}

	/**
	 * id starts at -1, and the Uri fields other than fileUri stay null after construction.
	 */
	public static class MimeInfo 
	{
		public int		id		= -1;
		public String	fileName;
		public int		mediaType;
		public Uri		contentUri;
		public Uri		fileUri;
		public Uri		mediaUri;
		public	String	mimeType;

		/**
		 * Passing a null szFileName makes new File throw NullPointerException before any field
		 * except fileName is set.
		 */
		public MimeInfo(String szFileName)
		{
			fileName	= szFileName;
			mediaType	= MediaType.OTHER;	
			// Builds a file-scheme Uri from the path, so fileUri is non-null once the constructor
			// returns.
			fileUri		= Uri.fromFile(new File(fileName));
			mediaUri	= null;
			contentUri	= null;
			// mimeType starts as an empty string rather than null.
			mimeType	= "";
		}	
	};

	/**
	 * NONE is zero, so the two failure codes are nonzero.
	 */
	public class CoreNotifyType {
		public static final int NONE	= 0;
		
		// 3D 도형 3D적용불가로 도형 대체 불가  (1번째 조건: 3D 속성이 설정된 도형)
		public static final int SHAPE_REPLACE_FAIL_NOT_SUPPORT_3D_BEVEL = 1;
		// 3D 도형 3D적용불가로 도형 대체 불가  (2번째 조건: 테두리를 사용하지 않음)
		public static final int SHAPE_REPLACE_FAIL_NOT_SUPPORT_3D = 2;

	}

	/**
	 * Commands run contiguously from 0 to 5.
	 */
	public static interface UDM_TEAM_PROPERTIES_CMD {
		public static final int UDM_TEAM_PROPERTIES_CMD_SAVE = 0;
		public static final int UDM_TEAM_PROPERTIES_CMD_SAVE_AS = 1;
		public static final int UDM_TEAM_PROPERTIES_CMD_SHARE = 2;
		public static final int UDM_TEAM_PROPERTIES_CMD_SHARE_LINK = 3;
		public static final int UDM_TEAM_PROPERTIES_CMD_SEND_DOC = 4;
		public static final int UDM_TEAM_PROPERTIES_CMD_ADD_USER = 5;
	}
	
	/**
	 * The value 3 is unassigned, and these are plain codes, not bit flags: 5 equals 4|1, so a
	 * state must be tested with ==, never with &.
	 */
	public static interface USER_DEFINE_SAVE_STATE {
		public static final int SAVE_STATE_NONE = 0;
		public static final int SAVE_STATE_SAVE = 1;
		public static final int SAVE_STATE_SAVEAS = 2;
		public static final int SAVE_STATE_EAMIL_TEMP_SAVE = 4; 
		public static final int SAVE_STATE_PDF_EXPORT = 5;
		public static final int SAVE_STATE_PRINT = 6;
		public static final int SAVE_STATE_EXPORT_LEGACY_FROM_POFORMAT = 7;
	}
}
