package com.privenex.filemanager;

import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.privenex.CommonContext;

import java.util.HashMap;
import java.util.Map;

public class FmFileDefine {	
    /**
     * Key strings shared by whoever writes and reads a sync service type and storage id, so both
     * sides must use these constants rather than literals.
     */
    public static class ExtraKey {
        public static final String SYNC_SERVICE_TYPE		= "key_sync_service_type";
        public static final String SYNC_STORAGE_ID			= "key_sync_storage_id";	
    }
	
	/**
	 * Content URI of MediaStore's Files table on the "external" volume, resolved once when the
	 * class loads.
	 */
	public static final Uri	MTP_CONTENT_URI = MediaStore.Files.getContentUri("external");
	
	/**
	 * ordinal() follows declaration order, so FILE_NO_DOC is 0 and FILE_HWP is 6; inserting a
	 * constant shifts every later ordinal.
	 */
	public enum FileCategory
	{	
		FILE_NO_DOC	 	, FILE_ETC_DOC,
		FILE_WORD		,
		FILE_SHEET		,
		FILE_SLIDE		,	
		FILE_PDF		,
		
		FILE_HWP,
	}
	
	public static final int KILO_BYTE		= 1024;
	public static final int MEGA_BYTE		= KILO_BYTE * KILO_BYTE;
	/**
	 * Binary units: MEGA_BYTE is 1,048,576 and GIGA_BYTE is 1,073,741,824, which still fits in an
	 * int (max 2,147,483,647). Twice GIGA_BYTE overflows int, so larger sizes must be computed in
	 * long, e.g. 2L * GIGA_BYTE.
	 */
	public static final int GIGA_BYTE		= KILO_BYTE * KILO_BYTE * KILO_BYTE;
	
	public static final int MAX_DOC_OPEN = 2;
	public static final int MAX_REVIEW_DOC_OPEN = 1;
	
	/**
	 * Read from Environment once at class load and never refreshed; it is the fallback base for
	 * the temp paths below when the app-specific directories are unavailable.
	 */
	public static final String ROOT_FILE_MANAGER_PATH = Environment.getExternalStorageDirectory().toString();
	
	/**
	 * Ends with a slash, so a folder name can be appended directly.
	 */
	public static final String ANDROID_EXTERNAL_CACHE_PATH	= ROOT_FILE_MANAGER_PATH + "/Android/data/";
	
	/**
	 * getExternalFilesDir(null) returns null when shared storage is unavailable, and the path then
	 * falls back to the storage root. Initializing this field calls
	 * CommonContext.getApplicationContext() and uses its result at once, so the class must not be
	 * first loaded before that returns a context; an exception here becomes
	 * ExceptionInInitializerError and leaves the whole class unusable.
	 */
	public static final String POLINK_TEMP_PATH	= CommonContext.getApplicationContext().getExternalFilesDir(null) == null
			? ROOT_FILE_MANAGER_PATH : CommonContext.getApplicationContext().getExternalFilesDir(null).toString();
	/**
	 * POLINK_TEMP_PATH has no trailing slash, so children add their own "/": with a files dir of
	 * /a/files this gives /a/files/.polink/, and with the fallback it lands directly under the
	 * storage root.
	 */
	public static final String PO_LINK_LOCAL_PATH		= POLINK_TEMP_PATH + "/.polink/";
	/**
	 * Built from Environment rather than from ROOT_FILE_MANAGER_PATH, with the same base; it
	 * always sits under the storage root, never in the app directories.
	 */
	public static final String WEB_TEMP_PATH		= Environment.getExternalStorageDirectory().toString() + "/.temp_web/";
	/**
	 * Same null fallback as POLINK_TEMP_PATH, but keyed on the app cache dir: a cache dir of
	 * /a/cache gives /a/cache/ plus the engine folder name and a trailing slash.
	 */
	public static final String ENGINE_TEMP_PATH	= CommonContext.getApplicationContext().getExternalCacheDir() == null
			? ROOT_FILE_MANAGER_PATH + "/.polaris_viewer_temp/" : CommonContext.getApplicationContext().getExternalCacheDir().getPath() + "/.polaris_viewer_temp/";
	public static final String ZIP_TEMP_PATH		= POLINK_TEMP_PATH + "/.temp_zip/";
	
	//Favorite temp path
	public static final String ENGINE_FAVORITE_TEMP_PATH = CommonContext.getApplicationContext().getExternalCacheDir() == null
			? ROOT_FILE_MANAGER_PATH + "/.clipboard_viewer_temp/" : CommonContext.getApplicationContext().getExternalCacheDir().getPath() + "/.clipboard_viewer_temp/";
	
	/**
	 * Unlike most paths here it has no trailing slash, so callers must add "/" before a file name.
	 */
	public static final String EXTERNAL_FILEOPEN_TEMP_PATH = ROOT_FILE_MANAGER_PATH + "/.polarisoffice";
	
	/**
	 * Lives directly under the storage root and ends with a slash.
	 */
	public static final String AUTO_UPLOAD_TEMP_PATH	= Environment.getExternalStorageDirectory().toString() + "/.temp_autoupload/";
	
	public static final String UPPER_FOLDER_PATH	= "..";
	/**
	 * WEB_ROOT_PATH and ZIP_ROOT_PATH are both "/", so the value alone cannot tell which tree a
	 * root path belongs to.
	 */
	public static final String WEB_ROOT_PATH		= "/";
	public static final String ZIP_ROOT_PATH		= "/";
	public static final String FM_EXTERNAL_STORAGE_NAME	= "external_storage";
	/**
	 * FM_SDCARD_NAME holds "Device Storage" while FM_SD_CARD_NAME holds "SD card"; the names
	 * differ only by an underscore, so pick by the value needed.
	 */
	public static final String FM_SDCARD_NAME 		= "Device Storage";
	public static final String FM_SD_CARD_NAME 		= "SD card";	
	public static final String FM_USB_NAME 			= "USB";
	public static final String PO_LINK_INBOX		= "Inbox";
	public static final String PO_LINK_VOICE_MEMO	= "Voice Memo";
	/**
	 * Starts with "/" while PO_LINK_INBOX and PO_LINK_VOICE_MEMO are bare names, so it is not
	 * joined the same way.
	 */
	public static final String PO_LINK_RECOVERY		= "/Recovery";
	public static final String PO_LINK_TEAM_ROOT_PATH  = "PATH://team/";
	/**
	 * The team and drive prefixes both begin with this root, so a startsWith test against
	 * PO_LINK_ROOT_PATH matches both; test the longer prefix first to tell them apart.
	 */
	public static final String PO_LINK_ROOT_PATH	= "PATH://";
	public static final String PO_LINK_ROOT_DRIVE_PATH = "PATH://drive/";
	public static final String PO_LINK_TEMPLATE_PATH = "template/";
	public static final String PO_LINK_INBOX_PATH 	= PO_LINK_ROOT_DRIVE_PATH + PO_LINK_INBOX + "/";
	public static final String PO_LINK_VOICE_MEMO_PATH =  PO_LINK_ROOT_DRIVE_PATH + PO_LINK_VOICE_MEMO + "/";
	/**
	 * Placeholder shaped like yyyy/MM/dd, ten characters, so it lines up with real dates in a
	 * list.
	 */
	public static final String EMPTY_DATE_FORMAT	= "----/--/--";
	
	/**
	 * Not final, so any code can reassign these shared roots and every reader sees the last stored
	 * value.
	 */
	public static String SYSTEM_ROOT_PATH = "/storage";
	public static String SYSTEM_MNT_PATH = "/mnt";
	
	public static final String SAMSUNG_EXTSTORAGE_PATH = "/storage/extSdCard"; 
	/**
	 * Starts null and is non-final; it stays null until something assigns it, so readers must
	 * handle null.
	 */
	public static String EXTSTORAGE_PATH = null;
	
	/**
	 * Nothing is cached here; each call repeats the ExtStorageUtils lookup.
	 */
	public static String SD_CARD_PATH()
	{
		return ExtStorageUtils.getMicroSDCardDirectory();
	}

	/**
	 * Like SD_CARD_PATH(), each call asks ExtStorageUtils again.
	 */
	public static String USB_PATH()
	{
		return ExtStorageUtils.getUsbPath();
	}
	
//	setting pref Key
	public static class Settingkey
	{
		/**
		 * Name of the settings store, followed by its keys. Lookups match the exact string, so
		 * renaming a constant is harmless, but editing its string value leaves anything saved
		 * under the old string unread.
		 */
		public static final String FM_SETTING					= "FmSetting";
		public static final String SETTING_BACKUP_KEY			= "fm_setting_backup_file";
		public static final String SETTING_AUTO_RECOVERY		= "fm_setting_auto_recovery";
		public static final String SETTING_RECOVERY_CYCLE		= "fm_setting_recovery_cycle";
		public static final String SETTING_FILE_EXTENSION		= "fm_setting_file_extension";
		public static final String SETTING_SHOW_GUIDE			= "fm_setting_show_guide";
		public static final String SETTING_DATA_NETWORK			= "fm_setting_data_network";
		public static final String SETTING_OPEN_MODE			= "fm_setting_open_mode";
		public static final String SETTING_FIRST_OPEN			= "fm_setting_first_open";
		public static final String SETTING_TEXT_REFLOW_INFORM	= "fm_setting_text_reflow_inform";
		public static final String SETTING_TEXT_REFLOW_INFORM_FOR_NEWDOC = "fm_setting_text_reflow_inform_for_new_doc";
		public static final String SETTING_AUTO_FIT				= "fm_setting_auto_fit";
	}
	
	/**
	 * Fifteen constants; ordinal() follows this order, so new ones belong at the end if ordinals
	 * are kept anywhere.
	 */
	public enum NavigationType {		
		Dropbox, Google, Boxnet, Sugarsync, Webdav, UCloud, Frontia, Vdisk, SdCard, FromType, Favorite, 
		Broadcast, ExSdCard, Usb,POLink,
	}
	
	/**
	 * Non-static inner class holding only compile-time constants, so members are read as
	 * FmFileDefine.OperationResult.NAME with no instance. Codes run 0 to 37 with 4 unused; the
	 * constant with value 15 is listed first, out of order. SUCCESS is 0 and every other code is
	 * non-zero.
	 */
	public class OperationResult
	{	
		public static final int CHROMECAST_CONFIRM 	= 15; 
		public static final int SUCCESS 			= 0;
		public static final int FAIL 				= 1;
		public static final int CANCEL				= 2;
		public static final int WOULDBLOCK			= 3;
		public static final int NEEDCONFIRM			= 5;
		public static final int LENGTHOVER			= 6;
		public static final int NEEDPASSWORD		= 7;
		public static final int NOT_SUPPORT			= 8;
		public static final int FILE_EXIST			= 9;
		public static final int FILE_NOT_EXIST		= 10;
		public static final int WOULDBLOCK_FIND_DEFALT_PATH	= 11;
		public static final int NETWORK_NOT_CONNECTED= 12;
		public static final int DOWNLOAD_WOULDBLOCK	= 13;
		public static final int NOT_SYNC 			= 14;
		public static final int UPLOAD_WOULDBLOCK	= 16;
		public static final int SHARE_CANCELED		= 17;
		public static final int ZIP_WOULDBLOCK		= 18;
		public static final int DOWNLOAD_SUCCESS	= 19;
		public static final int NEEDTODOWNLOAD		= 20;
		public static final int NEEDTOCHECKSHAREFILE= 21;
		public static final int NOT_EXIST_CURRENT_PATH = 22;
		public static final int NEEDTOCONFIRM_SYNC	= 23;
		public static final int DIRECT_SEND_EMAIL 	= 24;
		public static final int CAN_NOT_RENAME_TO_INBOX = 25;
		public static final int WRONG_FILE_NAME 	= 26;
		public static final int NOT_ACCESS_FILE 	= 27;
		public static final int NEED_TO_SHARE_VALIDATION =28;
		public static final int WRONG_FORMAT_TYPE 	= 29;
		public static final int PO_FORMAT_NOT_AUTHORITY = 30;
		public static final int PO_FORMAT_NEED_TO_VALIDATION =31;
		public static final int COPY_WOULDBLOCK 	= 32;
		public static final int MOVE_WOULDBLOCK		= 33;
		public static final int NEED_TO_VMEMO_TEXT_DOWNLOAD = 34;
		public static final int NEED_TO_VMEMO_VOICE_DOWNLOAD = 35;
		public static final int NEED_TO_VMEMO_CONVERT_TEXT_CHECK = 36;
		public static final int NEED_MOVE_TO_TARGET_FOLDER = 37;
	}
	
	/**
	 * Codes are listed out of numeric order with gaps, and NONE is -1, so check every existing
	 * value before adding one to avoid a duplicate.
	 */
	public class FileOperation
	{
		public static final int COPY				= 1;
		public static final int MOVE				= 2;
		public static final int DELETE				= 3;
		public static final int RENAME				= 4;
		public static final int SEND				= 5;
		public static final int SHARE_PROPERTY		= 7;
		/**
		 * Here SHARE_LOAD_MORE is 8 and SHARE_LOAD_COMPLETE is 9, but OperationCallBackMsg uses 9
		 * and 10 for the same names, so the two groups must not be mixed.
		 */
		public static final int SHARE_LOAD_MORE		= 8;
		public static final int SHARE_LOAD_COMPLETE	= 9;
		public static final int LOGIN				= 10;
		public static final int UPLOAD				= 11;
		public static final int DOWNLOAD			= 12;
		public static final int NEWFOLDER			= 13;
		public static final int REFERSH				= 17;
		public static final int COPYPROGRESS		= 18;
		public static final int PROGRESSGOINGGESTURE= 19;
		public static final int AUTH				= 21;
		public static final int SEARCH				= 22;
		public static final int DOWNLOAD_COMPLETE	= 30;
		public static final int GET_PROPERTY		= 29;
		public static final int RENAME_DOWNLOAD_PATH = 31;
		public static final int MAKE_BIG_FILE_LIST	= 26;
		public static final int RENAME_FOLDER		= 25;
		public static final int MAKE_BIG_FILE_PROGRESS_END	= 27;
		public static final int ZIP_EXTRACT 		= 24;
		
		public static final int POLINK_UPLOAD_CACHE_OK		= 43;
		public static final int POLINK_UPLOAD_CACHE_FAIL	= 44;
		public static final int POLINK_UPLOAD_FILE_OK		= 45;
		
		public static final int CLOUD_COPY_FAIL				= 34;
		public static final int CLOUD_COPY_CANCEL			= 35;
		public static final int CLOUD_UPLOAD_FILE_OK		= 39;
		public static final int CLOUD_UPDATE_FILE_OK		= 40;
		public static final int CLOUD_UPLOAD_FILE_FAIL		= 41;
		
		public static final int UPDATE				= 49;
		public static final int CREATE_WEBLINK		= 50;
		public static final int UPLOAD_COMPLETE		= 51;
		
		public static final int ALREADY_EXIST_SIMILAR_FILE_IN_PODRIVE = 53;
		public static final int COWORK_GET = 54;
		public static final int COWORK_LIST_NEED_UPDATE = 55;
		public static final int DOC_ERROR_REPORT = 56;
		public static final int READ_LINK = 57;
		public static final int LOGOUT = 58;
		
		public static final int NONE				= -1;
	}
	
	/**
	 * Small codes 1 to 11, 32 and 256 sit beside larger ones built from bases 0x00010000 (65,536),
	 * 0x00100000 (1,048,576) and 0x00200000 (2,097,152), most of them offsets on the last.
	 */
	public class OperationCallBackMsg
	{
		public static final int UPDATE_LOCAL_LIST	= 1;
		public static final int PREVIEW_ZIPFILE		= 2;
		public static final int UPDATE_BY_OBSERVER	= 4;
		
		public static final int SHARE_CANCEL		= 8;
		public static final int SHARE_LOAD_MORE		= 9;
		public static final int SHARE_LOAD_COMPLETE	= 10;
		public static final int SHARE_NEED_UPDATE	= 11;
		
		public static final int UPDATE_WEB_LIST		= 256;
		public static final int UPDATE_BIG_LOCAL_LIST 	= 32;
		
		public static final int CHANGE_STORAGE 		= (0x00010000);
		public static final int UPDATE_FILEBROWSER	= (0x00200000);
		/**
		 * 0x00200000 + 0x20 = 0x00200020 (2,097,184), so it is distinct from UPDATE_FILEBROWSER
		 * despite the shared base.
		 */
		public static final int EXTRACT_FILE_IN_ZIP	= (0x00200000) + 0x00000020;
		
		public static final int DELETE_COMPLETE		= 5634;
		
		public static final int DRIVE_CAPACITY_CHANGED = (0x00200000) +1;
		public static final int OPERATION_FAIL_RESULT  = (0x00200000) +0x0013;
		/**
		 * Adds decimal 21, which is 0x15, giving 0x00200015, right after OPERATION_FAIL_RESULT
		 * (0x13) and UPLOAD_STATUS_RESULT (0x14).
		 */
		public static final int SYNC_TASK_RESULT	= (0x00200000) +21;
		
		public static final int REFRESH_FILEBROWSER = (0x00210000);
		public static final int ZIPFILE_EXTRACT_COMPLETED = (0x00100000);
		
		public static final int UPLOAD_STATUS_RESULT		= (0x00200000) +0x0014;
		/**
		 * Same value as UPLOAD_STATUS_RESULT (0x00200014), so a switch can list only one of the
		 * two and a receiver cannot tell them apart.
		 */
		public static final int UPLOAD_TASK_RESULT		= UPLOAD_STATUS_RESULT;
		public static final int WRONGPASSWORD		= (0x00200000) +0x0012;
		public static final int NEEDPASSWORD		= (0x00200000) +0x0011;
		public static final int ZIP_ENCRYPTION_FAIL	= (0x00200000) +0x0017;
		/**
		 * Written in decimal: 2,097,174 = 0x00200000 + 22 = 0x00200016, between SYNC_TASK_RESULT
		 * (0x15) and ZIP_ENCRYPTION_FAIL (0x17).
		 */
		public static final int DRIVE_FULL_SYNC_COMPLETE = 2097174;
		public static final int DOWNLOAD_COMPLETE	= (0x00220000);
		
		
		public static final int VMEMO_FORMAT_STATUS_RESULT = (0x00200000) +0x0029;
		/**
		 * This and DELETE_COMPLETE (5634) are plain decimals outside the base-plus-offset scheme.
		 */
		public static final int EXCEED_MAXIMUN_CAPACITY = 5633;
		/**
		 * Offsets 0x21 to 0x29 on 0x00200000 form one run: EXTRACT_ZIP_FAIL 0x21, PROGRESS 0x22,
		 * COPY_NEXT_PROGRESS 0x23, MOVE_COMPLETE 0x24, COPY_COMPLETE 0x25, MOVE_FAIL 0x26,
		 * COPY_FAIL 0x27, DELETE_FAIL 0x28, VMEMO_FORMAT_STATUS_RESULT 0x29, so new codes must
		 * avoid it.
		 */
		public static final int DELETE_FAIL			= (0x00200000) + 0x00000028;
		public static final int COPY_COMPLETE 		= (0x00200000) + 0x00000025;
		public static final int MOVE_COMPLETE 		= (0x00200000) + 0x00000024;
		public static final int COPY_NEXT_PROGRESS 	= (0x00200000) + 0x00000023;
		public static final int COPY_FAIL 			= (0x00200000) + 0x00000027;
		public static final int MOVE_FAIL 			= (0x00200000) + 0x00000026;		
		
		public static final int PROGRESS 			= (0x00200000) + 0x00000022;
		public static final int EXTRACT_ZIP_FAIL 	= (0x00200000) + 0x00000021;
	}
	/**
	 * 
	 * 1-1) 파일 정렬 Option.
	 */
	public class Sort
	{
		/**
		 * Options are 0 to 5, and MAX is 6, their count, usable as an array size or loop bound.
		 */
		public static final int NAME		= 0;
		public static final int DATE		= 1;
		public static final int SIZE		= 2;
		public static final int TYPE		= 3;
		public static final int FAVORITE	= 4;
		public static final int SHARE		= 5;
		public static final int MAX			= 6;
	}
	
	/**
	 * Values run 1 to 51 with no gaps, and 0 belongs to none of them.
	 */
	public class FileType
	{
		public static final int AUDIO		= 1;
		public static final int BOX			= 2;
		public static final int CONTACT 	= 3;
		public static final int DOCX 		= 4;
		public static final int DRM 		= 5;
		public static final int ETC 		= 6;		
		public static final int FOLDER 		= 7;
		public static final int FOLDER_UP 	= 8;
		public static final int GOOGLE		= 9;
		public static final int GOOGLE_SMALL= 10;
		public static final int HWP 		= 11;
		public static final int IMG 		= 12;
		public static final int INSTALL		= 13;
		public static final int INTERNET 	= 14;
		public static final int NOT_IMG 	= 15;
		public static final int NOT_TXT 	= 16;
		public static final int PDF			= 17;
		public static final int PPT 		= 18;
		public static final int PPTX 		= 19;
		public static final int SHEET 		= 20;
		public static final int TXT 		= 21;
		public static final int VIDEO 		= 22;
		public static final int ZIP 		= 23;
		public static final int WORD 		= 24;
		public static final int XLSX 		= 25;
		public static final int PPS 		= 26;
		public static final int VNT 		= 27; 
		public static final int EPUB 		= 28;
		public static final int WEB_ARCHIVE_XML = 29;
		public static final int CSV 		= 30;
		public static final int RTF			= 31;
		public static final int VCS			= 32;
		public static final int ICS			= 33;
		public static final int STORAGE		= 34; 
		public static final int SNB			= 35;
		public static final int PPSX		= 36;
		public static final int DOT			= 37;
		public static final int DOTX		= 38;
		public static final int POT			= 39;
		public static final int POTX		= 40;
		public static final int XLT			= 41;
		public static final int XLTX		= 42;
		public static final int ASC			= 43;
		
		public static final int POLINK_INBOX	= 44;
		
		public static final int PO_WORD		= 45;
		public static final int PO_SHEET	= 46;
		public static final int PO_SLIDE	= 47;
		public static final int PO_NOTE		= 48;
		public static final int ODT			= 49;
		
		public static final int SPX			= 50;
		public static final int VMEMO		= 51;
	}

	public class StorageExceedCapacityResult {
		public static final int STORAGE_CAPACITY_RELEXED = 0x00000000;
		public static final int STORAGE_CAPACITY_EXCEED = 0x00000001;
	}
	
	
	public static final String WEB_DOWNLOAD_TEMP_PATH = "temp_downloadweb";
	public static final String POLINK_ENGINE_SAVE_TEMP_PATH= POLINK_TEMP_PATH + "/.save_temp/";
	public static final String DOC_OPEN_PREF			= "POLink_DocOpen_pref";
	public static final String REVIEW_PREF				= "POLink_REVIEW_pref";
	public static final String PO_LINK_NOTIFICATION_PATH= PO_LINK_LOCAL_PATH + "notication.png";
	/**
	 * Positive codes 1 to 4, with SUCCESS as 1.
	 */
	public static final int NETWORK_CALLBACK_PROGRESS = 4;
	public static final int NETWORK_CALLBACK_CANCEL = 3;
	public static final int NETWORK_CALLBACK_FAIL = 2;
	public static final int NETWORK_CALLBACK_SUCCESS = 1;
	
	/**
	 * SUCCESS is 1, NONE is 2 and FAIL_UNKNOWN is 0, with other failures from -1 to -21; test
	 * success as == SUCCESS, not == 0, since FmResultCode uses 0 for SUCCESS.
	 */
	public class webhardResult
	{
		public static final int FAIL_NETWORK_CONNECTION = -1;
		public static final int FAIL_UNKNOWN = 0;
		public static final int FAIL_DUPLICATE = -2;
		public static final int FAIL_INVALID_PATH = -3;
		public static final int FAIL_SIZE_OVER = -4;
		public static final int FAIL_LOGIN = -5;
		public static final int FAIL_USER_CANCEL = -6;
		public static final int FAIL_THREAD_DEAD = -7;
		public static final int FAIL_NOT_SUPPORT_TYPE = -8;
		public static final int FAIL_INSUFFICIENT_MEMORY = -9;
		public static final int FAIL_UPLOAD = -10;
		public static final int FAIL_DOWNLOAD = -11;
		public static final int FAIL_READ_TIME_OUT = -12;
		public static final int FAIL_400_BAD_REQUEST = -13;
		public static final int FAIL_403_FORBIDDEN = -14;
		public static final int FAIL_409_CONFLICT = -15;
		public static final int FAIL_RENAME = -16;
		public static final int FAIL_RENAME_DUPLICATION = -17;
		public static final int FAIL_UPLOAD_SIZE_OVER = -18;
		public static final int FAIL_UNAUTHORIZED = -19;
		public static final int FAIL_COPY = -20;			//Copy 
		public static final int FAIL_MOVE = -21;			//MOVE 
		public static final int SUCCESS = 1;
		public static final int NONE = 2;
	}
	
	public class PoFormatExtension
	{
		/**
		 * Extensions are stored without a leading dot.
		 */
		public static final String PO_WORD_EXT			= "word";
		public static final String PO_SHEET_EXT			= "sheet";
		public static final String PO_SLIDE_EXT			= "slide";
		public static final String PO_NOTE_EXT			= "note";
	}
	
	public class PoVoiceFormatExtension
	{
		public static final String PO_SPX_EXT			= "spx";
		public static final String PO_VMEMO_EXT			= "vmemo";
	}
	
	public static final Map<String, String> DEFAULT_NEW_FILE_NAME_MAP;
	public static final Map<String, String> PO_FORMAT_ORIGINAL_EXT_MAP;
	
	static {
		// Keys are lowercase extensions matched case-sensitively; "jpeg" is present but "jpg" and
		// "DOCX" are not, so get() on them returns null.
		DEFAULT_NEW_FILE_NAME_MAP = new HashMap<String, String>();
		DEFAULT_NEW_FILE_NAME_MAP.put("doc", "New document");
		DEFAULT_NEW_FILE_NAME_MAP.put("docx", "New document");
		DEFAULT_NEW_FILE_NAME_MAP.put("xls", "New sheet");
		DEFAULT_NEW_FILE_NAME_MAP.put("xlsx", "New sheet");
		DEFAULT_NEW_FILE_NAME_MAP.put("ppt", "New slide");
		DEFAULT_NEW_FILE_NAME_MAP.put("pptx", "New slide");
		DEFAULT_NEW_FILE_NAME_MAP.put("txt", "New text");
		DEFAULT_NEW_FILE_NAME_MAP.put("jpeg", "Capture");
		
		// Only word, sheet and slide are mapped; note, spx and vmemo have no entry, so get() on
		// them returns null.
		PO_FORMAT_ORIGINAL_EXT_MAP = new HashMap<String, String>();
		PO_FORMAT_ORIGINAL_EXT_MAP.put(PoFormatExtension.PO_WORD_EXT, "docx");
		PO_FORMAT_ORIGINAL_EXT_MAP.put(PoFormatExtension.PO_SHEET_EXT, "xlsx");
		PO_FORMAT_ORIGINAL_EXT_MAP.put(PoFormatExtension.PO_SLIDE_EXT, "pptx");
	}

	public static final String ADVERTISE_FOR_INFRA_JSON_NAME	= "advertisementinfo.json";
	
	public static class DocOpenMode
	{
	    public static final int OPENMODE_VIEW	= 0;
	    public static final int OPENMODE_EDIT	= 1;
	}

	
	/**
	 * Progress codes are 1 to 3, SUCCESS is 0 and most failures are negative, but
	 * ZIP_FOLDER_EXTRACT, ZIP_FILE_EXTRACT, ZIP_FILE_EXTRACT_COMPLETE, SUCCESS_COPY_PROGRESS and
	 * ZIP_ROOT_FOLDER_EXTRACT are negative too, so "< 0" is not a failure test; compare specific
	 * codes.
	 */
	public class FmResultCode
    {
	    public static final int PROGRESS_INIT		= 1;
	    public static final int PROGRESS_IN			= 2;
	    public static final int PROGRESS_END		= 3;
        
	    //## Success 
	 	public static final int SUCCESS 			= 0;
	 	
	 	//## Fail
	 	public static final int FAIL_UNKNOWN	= -1; 
        
        public static final int FAIL_SAMEDIR    = -2;
        public static final int FAIL_DUPLICATE  = -3;
		public static final int FAIL_SRC_NOT_EXIST        = -4;
        
		public static final int FAIL_SRC_NOT_DEFINED       = -5; 

       public static final int FAIL_INVALID_OPERATION	= -6;

		public static final int FAIL_USER_CANCELED		= -7;
        public static final int FAIL_ALREADY_EXIST      = -8;
       
        public static final int FAIL_NETWORK_ERROR      = -9;
        public static final int FAIL_INVALID_FILENAME   = -10;
        public static final int FAIL_INVALID_FILELENGTH = -11;
		
        public static final int FAIL_RECURSIVE_FOLDER   = -12;

		public static final int FAIL_INSUFFICIENT_MEMORY 	= -13;
		
		public static final int FAIL_WEBSTORAGE_BUSY = -14;
		
		public static final int FAIL_RENAME_ERROR = -15;
		
		public static final int FAIL_INVAILD_ADDRESS = -16;
		
		public static final int FAIL_INVALID_PASSWORD = -17;
		
	    public static final int FAIL_MAX_FILENAME     = -18;
	    //SharedPreferences error  
	    public static final int  FAIL_ACCESS_TO_PREF = -19;

        public static final int FAIL_NOTHING_CHANGED = -20;

		//자신의 하위로의 copy
        public static final int FAIL_SRC_IS_SUBDIR   = -21;

        public static final int FAIL_COPY   = -22;

		public static final int ZIP_FOLDER_EXTRACT  = -23;
		public static final int ZIP_FILE_EXTRACT  = -24;
		public static final int DOWNLOAD_CANCELED = -25;

		public static final int FILE_IO_FAILED   = -26;
		public static final int FILE_IO_NO_SPACE = -27;

		public static final int NETWORK_NOT_CONNECTED   = -28;

		
		public static final int FAIL_THREAD_DEAD   		= -29;
		/* for WebStorage oepration */
		public static final int FAIL_LOGIN		        = -30;
		public static final int FAIL_UPLOAD				= -31;
		public static final int FAIL_DOWNLOAD			= -32;
		public static final int FAIL_MOVE				= -33;
		public static final int FAIL_NOT_SUPPORT_TYPE	= -34;
		public static final int FAIL_INVALID_PATH		= -35;
		//웹하드 모드에서 네트웍 연결이 없을 경우
		public static final int		FAIL_NETWORK_CONNECTION	= -36;

		/**
		 * The values after -36 are not in order: -37 to -41 are unused, and -42 to -48 interleave
		 * across these declarations.
		 */
		public static final int     FAIL_UNAUTHORIZED   = -42;
		public static final int     FAIL_403_FORBIDDEN  = -46;
		public static final int     FAIL_409_CONFLICT   = -47;


		public static final int ZIP_FILE_EXTRACT_COMPLETE	= -43;
		public static final int UNKNOWN_FAIL_PO_FORMAT			= -44;
		
		public static final int SUCCESS_COPY_PROGRESS = -45;
		
		public static final int ZIP_ROOT_FOLDER_EXTRACT = -48;
    }
	
	
	public class FileOperationMode
	{
		public static final int NONE 				= 0;
		/**
		 * NONE is 0, so an unset int field reads as NONE.
		 */
		public static final int COPY_YIELD 			= 1;
	}
	
	public static class DocViewSetting
	{
		/**
		 * Name of the view-settings store, then its keys; the PDF key's stored string is
		 * "pdf_relowtext" as written, and readers must match it exactly.
		 */
		public static final String DOC_VIEW_SETTING_PREFERENCE		= "DOC_VIEW_SETTING";
		public static final String WORD_RULER						= "word_ruler";
		public static final String WORD_FULL_WITH_VIEW				= "word_full_with_view";
		public static final String WORD_EDIT_SYMBOL					= "word_edit_symbol";
		public static final String WORD_REFLOW_TEXT					= "word_reflowtext";
		public static final String WORD_ZOOM_RATE					= "word_zoom_rate";
		public static final String WORD_SHOW_PEN_DRAW				= "word_show_pen_draw";
		public static final String PDF_REFLOW_TEXT					= "pdf_relowtext";
		public static final String HWP_ZOOM_RATE					= "hwp_zoom_rate";
		public static final String HWP_EDIT_SYMBOL					= "hwp_edit_symbol";
		public static final String HWP_FULL_WITH_VIEW				= "hwp_full_with_view";
		public static final String HWP_REFLOW_TEXT					= "hwp_reflowtext";
		public static final String SLIDE_SMART_GUIDE				= "slide_smart_guide";
		public static final String SLIDE_SINGLE_SLIDE               = "slide_single_slide";
		public static final String SLIDE_SHOW_THUMBNAIL             = "slide_show_thumbnail";
		public static final String SLIDE_SHOW_PEN_DRAW              = "slide_show_pen_draw";
		public static final String SHEET_SHOW_PEN_DRAW              = "sheet_show_pen_draw";
		
	}
    
	public static final String FILE_OPENED_BY_REFLOW_TEXT_MODE_PREFERENCE = "FileOpenedByReflowTextMode";
	public static class ReflowTextMode
	{
		/**
		 * Three states with UNSET as 0, so a missing value read with a default of 0 counts as
		 * unset rather than enabled or disabled.
		 */
		public static final int REFLOW_TEXT_ENABLED	= 1;
		public static final int REFLOW_TEXT_DISABLED	= -1;
		public static final int REFLOW_TEXT_UNSET		= 0;
	}
	

    public static final String FORMAT_TEMPLATE_FILE = "format_template_file";
   
}
