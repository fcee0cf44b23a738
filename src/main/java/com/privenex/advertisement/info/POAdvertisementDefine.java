/*
 * Holds the shared vocabulary of the ad module: enums for vendors, ad types and request outcomes,
 * timing values in milliseconds, preference file and key names, and per-vendor id strings for each
 * placement. The only behaviour is the label kept by AdErrorResult; every other member is a
 * constant that other classes read.
 */
package com.privenex.advertisement.info;

public class POAdvertisementDefine {
	/**
	 * Vendors for which an ad interface can be created; the factory in this module passes one of
	 * them to the local adapter. DUMMY, UNKNOWN and APPLOVIN have no matching id constant in this
	 * class.
	 */
	public enum AdVendor {
		DUMMY,
		UNKNOWN,
		ADMOB,
		CAULY,
		FAN,
		FAN_SECOND,
		DFP,
		MOPUB,
		IRONSOURCE,
		VUNGLE,
		APPLOVIN,
		ADFIT,
		ADX
	}
	
	/**
	 * The ad format or placement of an ad. The trailing comma after NONE is valid Java and
	 * declares no extra value.
	 */
	public enum AdType {
	 	NATIVE_MY_POLARIS_DRIVE,
		NATIVE_EDITOR_ALLTIME, 
		NATIVE_CLOSE_DIALOG,
		INTERSTITIAL,
		REWARDED_VIDEO,
		BANNER,
		NONE,
	}


	/**
	 * 210000 ms is 3.5 minutes.
	 */
	public static final long AD_NO_FILL_REQUEST_LOCK_TIME = 210000; // milisecond 210초.
	/**
	 * Computed in int arithmetic, 1000*60*30 = 1,800,000, and then widened to long on assignment.
	 */
	public static final long AD_MAX_CACHE_TIME = 1000 * 60 * 30; // milisecond. 30 min.
	/**
	 * 1000*60*10 = 600,000 ms.
	 */
	public static final long AD_GROUP_INFO_DELAY_TIME_10MIN = 1000 * 60 * 10;
	/**
	 * 1000*60*60*24 = 86,400,000, which still fits in an int, so the int product does not overflow
	 * before widening. At 25 days the product would pass 2,147,483,647 and wrap unless one factor
	 * were a long.
	 */
	public static final long AD_GROUP_INFO_DELAY_TIME_1DAY = 1000 * 60 * 60 * 24;
	public static final String CAULY_PO_SAMPLE_APPCODE = "CAULY";

	/**
	 * Same values as the two group-info delays above: 600,000 ms and 86,400,000 ms.
	 */
	public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_10MIN = 1000 * 60 * 10;
	public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_1DAY = 1000 * 60 * 60 * 24;

	/**
	 * Preference file names. This is a non-static inner class, but its members are compile-time
	 * constants, so they are read as PoADPreferenceName.AD_INTERSTITIAL_PREF without any instance.
	 */
	public class PoADPreferenceName {
		public final static String AD_INTERSTITIAL_PREF = "ad_interstitial_pref";
		public final static String AD_REWARDED_PDF_EXPORT_PREF = "ad_rewarded_pdf_export_pref";
		public final static String AD_NO_FILL_DATA_PREF = "ad_no_fill_data_pref";
	}

	/**
	 * Key strings inside those preference files. Changing a string value changes which stored
	 * entry is read back, while renaming only the Java field does not.
	 */
	public class PoAdPreferenceKey {
		public final static String AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME = "ad_daily_interstitial_show_time";
		public final static String AD_DAILY_INTERSTITIAL_SHOW_COUNT = "ad_daily_interstitial_show_count";
		public final static String AD_REWARDED_CURRENT_DAILY_SHOW_COUNT = "ad_rewarded_current_daily_show_count";
		public final static String AD_REWARDED_LAST_SHOW_TIME = "ad_rewarded_last_show_time";
		public final static String AD_INFO_KEY = "ad_info_key";
		public final static String AD_IS_OBTAIN_REWARDED_PDF_EXPORT = "ad_is_obtain_rewarded_pdf_export";
		public final static String AD_INFO_LIST = "ad_info_list";
	}

	/**
	 * Outcome codes for an ad request. Each code is tied to a fixed label that is passed to its
	 * constructor when the enum is initialized.
	 */
	public enum AdErrorResult {
		OK("유료 광고"),
		NON_CHARGEABLE_AD("무료 광고"),
		NO_FILLED_AD("광고 없음"),
		APP_CODE_INVAILID("app code 불일치"),
		SERVER_ERROR("서버 에러"),
		SDK_ERROR("SDK 에러"),
		NOT_ALLOWED_MINIMUM_INTERVAL("최소 요청 주기 미달"),
		INTERNAL_ERROR("광고 네트워크 내부 에러"),
		INVALID_REQUEST("잘못된 요청"),
		NETWORK_ERROR("네트워크 접속 에러"),
		UNKNOWN_ERROR("알수 없는 에러"),
		MEDIATION_ERROR("미디에이션 error"),
		NOT_IMPLEMENT_ERROR("구현 X");

		/**
		 * Assigned once per constant during enum initialization and never reassigned.
		 */
		private String mDescription;

		AdErrorResult(String description) {
			this.mDescription = description;
		}

		/**
		 * Returns the label given in the constant's declaration, for example the one written
		 * beside NO_FILLED_AD.
		 */
		public String getDescription() {
			return mDescription;
		}
	}

	// about interstitial Ad
	public static final String ADFIT = "YOUR_ADFIT_UNIT_ID";
	/**
	 * Ids are grouped by vendor, by an LG or non-LG variant and by placement. Because they are
	 * static final Strings with constant initializers, callers compile the values in, so changing
	 * one requires recompiling its users.
	 */
	public static final String MOPUB_INTERSTITIAL = "YOUR_MOPUB_INTERSTITIAL_UNIT_ID";
	public static final String MOPUB_LG_INTERSTITIAL = "YOUR_MOPUB_LG_INTERSTITIAL_UNIT_ID";
	public static final String MOPUB_EXIT_DIALOG = "YOUR_MOPUB_EXIT_DIALOG_UNIT_ID";
	public static final String MOPUB_LG_EXIT_DIALOG = "YOUR_MOPUB_LG_EXIT_DIALOG_UNIT_ID";
	public static final String FAN_INTERSTITIAL = "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID";
	public static final String FAN_LG_INTERSTITIAL = "YOUR_FAN_LG_INTERSTITIAL_PLACEMENT_ID";
	public static final String FAN_EXIT_DIALOG = "YOUR_FAN_EXIT_DIALOG_PLACEMENT_ID";
	public static final String FAN_LG_EXIT_DIALOG = "YOUR_FAN_LG_EXIT_DIALOG_PLACEMENT_ID";
	public static final String FAN_SECOND_INTERSTITIAL = "YOUR_FAN_SECOND_INTERSTITIAL_PLACEMENT_ID";
	public static final String FAN_SECOND_LG_INTERSTITIAL = "YOUR_FAN_SECOND_LG_INTERSTITIAL_PLACEMENT_ID";
	public static final String FAN_SECOND_EXIT_DIALOG = "YOUR_FAN_SECOND_EXIT_DIALOG_PLACEMENT_ID";
	public static final String FAN_SECOND_LG_EXIT_DIALOG = "YOUR_FAN_SECOND_LG_EXIT_DIALOG_PLACEMENT_ID";
	public static final String VUNGLE_INTERSTITIAL = "YOUR_VUNGLE_INTERSTITIAL_APP_ID";
	public static final String VUNGLE_LG_INTERSTITIAL = "YOUR_VUNGLE_LG_INTERSTITIAL_APP_ID";
	public static final String IRON_INTERSITITIAL = "YOUR_IRONSOURCE_APP_KEY";
	public static final String IRON_LG_INTERSITITIAL = "YOUR_IRONSOURCE_LG_APP_KEY";
	public static final String IRON_INTERSITITIAL_PLACEMENTNAME = "DefaultInterstitial";
	public static final String ADX_INTERSTITIAL = "YOUR_ADX_INTERSTITIAL_UNIT_ID";
	public static final String ADX_EXIT_DIALOG = "YOUR_ADX_EXIT_DIALOG_UNIT_ID";
	public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static final String ADMOB_LG_INTERSTITIAL = "YOUR_ADMOB_LG_INTERSTITIAL_UNIT_ID";
	public static final String ADMOB_EXIT_DIALOG = "YOUR_ADMOB_EXIT_DIALOG_UNIT_ID";
	public static final String ADMOB_LG_EXIT_DIALOG = "YOUR_ADMOB_LG_EXIT_DIALOG_UNIT_ID";
	public static final String ADMOB_REWARDED = "YOUR_ADMOB_REWARDED_UNIT_ID";
	public static final String DFP_INTERSTITIAL = "YOUR_DFP_INTERSTITIAL_UNIT_ID";
	public static final String DFP_CHINA_INTERSTITIAL = "YOUR_DFP_CHINA_INTERSTITIAL_UNIT_ID";
	public static final String ADMOB_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
	public final static String DFP_TEST_AD_UNIT_ID = "YOUR_DFP_TEST_UNIT_ID";
	public final static String DFP_EXIT_DIALOG = "YOUR_DFP_EXIT_DIALOG_UNIT_ID";
	public final static String DFP_CHINA_EXIT_DIALOG = "YOUR_DFP_CHINA_EXIT_DIALOG_UNIT_ID";

	/**
	 * Ids for the native placements follow the same vendor-by-variant pattern, but not every
	 * vendor has every variant, for example there is no LG ADX entry.
	 */
	public final static String MOPUB_OPEN_DOCUMENT_ALLTIME = "YOUR_MOPUB_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String MOPUB_LG_OPEN_DOCUMENT_ALLTIME = "YOUR_MOPUB_LG_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String MOPUB_MY_POLARIS_DRIVE_TOP = "YOUR_MOPUB_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String MOPUB_LG_MY_POLARIS_DRIVE_TOP = "YOUR_MOPUB_LG_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String FAN_OPEN_DOCUMENT_ALLTIME = "YOUR_FAN_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
	public final static String FAN_SECOND_OPEN_DOCUMENT_ALLTIME = "YOUR_FAN_SECOND_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
	public final static String FAN_LG_OPEN_DOCUMENT_ALLTIME = "YOUR_FAN_LG_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
	public final static String FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME = "YOUR_FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME_PLACEMENT_ID";
	public final static String ADX_OPEN_DOCUMENT_ALLTIME = "YOUR_ADX_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String ADMOB_OPEN_DOCUMENT_ALLTIME = "YOUR_ADMOB_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String ADMOB_LG_OPEN_DOCUMENT_ALLTIME = "YOUR_ADMOB_LG_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String DFP_OPEN_DOCUMENT_ALLTIME = "YOUR_DFP_OPEN_DOCUMENT_ALLTIME_UNIT_ID";
	public final static String DFP_CHINA_OPEN_DOCUMENT_ALLTIME = "YOUR_DFP_CHINA_OPEN_DOCUMENT_ALLTIME_UNIT_ID";

	public final static String FAN_MY_POLARIS_DRIVE_TOP = "YOUR_FAN_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
	public final static String FAN_LG_MY_POLARIS_DRIVE_TOP = "YOUR_FAN_LG_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
	public final static String FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP = "YOUR_FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
	public final static String FAN_SECOND_MY_POLARIS_DRIVE_TOP = "YOUR_FAN_SECOND_MY_POLARIS_DRIVE_TOP_PLACEMENT_ID";
	public final static String ADX_MY_POLARIS_DRIVE_TOP = "YOUR_ADX_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String ADMOB_MY_POLARIS_DRIVE_TOP = "YOUR_ADMOB_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String ADMOB_LG_MY_POLARIS_DRIVE_TOP = "YOUR_ADMOB_LG_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String DFP_MY_POLARIS_DRIVE_TOP = "YOUR_DFP_MY_POLARIS_DRIVE_TOP_UNIT_ID";
	public final static String DFP_CHINA_MY_POLARIS_DRIVE_TOP = "YOUR_DFP_CHINA_MY_POLARIS_DRIVE_TOP_UNIT_ID";

	/**
	 * The only banner id in this class, and it exists for ADX alone.
	 */
	public final static String ADX_BANNER = "YOUR_ADX_BANNER_UNIT_ID";
}
