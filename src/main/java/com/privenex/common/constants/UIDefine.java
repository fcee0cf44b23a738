package com.privenex.common.constants;

public class UIDefine {
	// Activity's Request Code
	public static final int REQ_PO_SETTING = 1000;
	public static final int REQ_PO_LOCK = 2000;
	public static final int REQ_PO_SEARCH = 3000;
	public static final int REQ_PO_NEW_DOC = 4000;
	public static final int REQ_PO_EMAIL_ATTACH = 7000;
	public static final int REQ_PO_ACCOUNT_CONDITION_AGREE = 8000;
	public static final int REQ_PO_SETEMAIL_CHINA = 9000;
	public static final int REQ_PO_PERMISSION_SETTING = 10000;
	public static final int REQ_PO_ACCESS_STOREAGE_ACCESS_FRAMEWORK = 11000;
	public static final int REQ_REQ_CODE_STORAGE_ACCESS_FOR_EXTSDCARD = 12000;
	public static final int REQ_PO_SWITCH_LOGIN = 13000;	// Intent Start -> onActivityResult() -> Intent Extra -> Login page Open
	public static final int REQUEST_CODE_PICK_ACCOUNT = 14000;
	public static final int REQ_PO_ADFREE_PURCHASE = 15000;
	public static final int REQ_EXTERNAL_IMSCHOOL = 16000;
	
	
	// Intent extra keys
	public static final String KEY_OUTER_APP_DATA = "KEY_OUTER_APP_DATA";			// 외부에서 호출 시 데이터 넘겨 받기
	public static final String KEY_START_ACTIVITY = "KEY_START_ACTIVITY";			// 외부에서 호출 시 클래스 타입 받기
	public static final String KEY_RECREATE = "KEY_RECREATE";
	public static final String KEY_RECREATE_NAVI_TITLE = "KEY_RECREATE_NAVI_TITLE";
	public static final String KEY_RECREATE_NAVI_BADGE = "KEY_RECREATE_NAVI_BADGE";
	public static final String KEY_INITIAL_FRAGMENT = "KEY_INITIAL_FRAGMENT";		// 처음 표시할 fragment position
	public static final String KEY_CLOUDLOGIN	= "KEY_CLOUDLOGIN";
	public static final String KEY_REGIST_FROM_APP = "KEY_REGIST_FROM_APP";			// 앱에서 회원가입 -> 로그인 했는지
	public static final String KEY_ANNOUNCE_DATA = "KEY_ANNOUNCE_DATA";				// 공지사항을 눌렀을 때 데이터 넘겨받기
	public static final String KEY_RECORDER_NOTIFICATION_CLICK = "KEY_RECORDER_NOTIFICATION_CLICK";
	
	// ZipViewer
	public static final String KEY_ZIP_MODE = "KEY_ZIP_MODE";
}
