/*
 * Shared constants for the passcode feature: dialog type codes 100 to 104, keys for intent extras
 * and saved state, preference file and key names, and two enums for the lock screen's state and
 * outcome. POAppPassManager and POAppPassPreferenceUtil read the LOCK_PREFERENCE file through
 * KEY_PASSCODE and KEY_APPPASSCODE_SETTING. The lock screen's mode travels in the STATE_ACTION
 * extra as a PoPasscodeState ordinal.
 */
package com.privenex.filemanager.polink.apppasscode;

public class PoPasscodeDefine {

	public static final int PASSCODE_DLG_TYPE_WRONG_ON_INIT = 100;
	public static final int PASSCODE_DLG_TYPE_COMPLATE = 101;
	public static final int PASSCODE_DLG_TYPE_LOGOUT = 102;
	public static final int PASSCODE_DLG_TYPE_WRONG = 103;
	public static final int PASSCODE_DLG_TYPE_DELETE = 104;

	public static final String KEY_DLG_MESSAGE_SHOW = "KEY_DLG_MESSAGE_SHOW";
	public static final String KEY_DLG_MESSAGE_TYPE = "KEY_DLG_MESSAGE_TYPE";
	public static final String KEY_RECREATE = "KEY_RECREATE";
	public static final String KEY_INPUT_PASS = "KEY_INPUT_PASS";
	public static final String KEY_PASS_ARRAY = "KEY_PASS_ARRAY";
	public static final String KEY_OUTER_DATA = "KEY_OUTER_DATA";
	
	// KEY_PASSCODE : Passcode 값 ( 기본값 "-1" )
	public static final String KEY_PASSCODE = "KEY_PASSCODE";
	
	// KEY_APPPASSCODE_SETTING : App Passcode 설정 여부 (Boolean)
	public static final String KEY_APPPASSCODE_SETTING = "KEY_APPPASSCODE_SETTING";
	
	// LockScreen 화면에 필요한 변수들.
	// STATE_ACTION : 현재 상태( PoPasscodeState 의 ordinal 값 )
	public static final String STATE_ACTION = "STATE_ACTION";
	
	// Preference Key값.
	public static final String LOCK_PREFERENCE = "LOCK_PREFERENCE";
	public static final String APP_PASS_SETTING = "APP_PASS_SETTING";

	
	// 현재 Locksctreen의 상태
	public enum PoPasscodeState
	{
		/**
		 * Ordinals of these constants are sent as the STATE_ACTION extra (POAppPassManager sends
		 * STATE_PASS_LOCK as 0), so reordering or inserting values changes what the receiver
		 * reads.
		 */
		STATE_PASS_LOCK,
		STATE_PASS_INIT,
		STATE_PASS_INIT_REENTER,
		STATE_PASS_UNLOCK,
		STATE_CHANGE_PASS,
		STATE_CHANGE_PASS_INIT,
		STATE_CHANGE_PASS_INIT_REENTER,
	};
	
	// PoPasscodeResult 의미는 어떤 유즈케이스인지, 성공실패를 알수잇고
	// RESULT_NOT_SETTING : Passcode가 Set 되지않았다.
	// RESULT_LOGOUT : 입력 실패 Logout
	// RESULT_SETTING_CLEAR : PassCode 클리어
	public enum PoPasscodeResult
	{
		/**
		 * Describes which use case finished and whether it succeeded.
		 */
		RESULT_PASS_SUCCESS,
		RESULT_PASS_SETTING,
		RESULT_NOT_SETTING,
		RESULT_LOGOUT,
		RESULT_SETTING_CLEAR,
		RESULT_SETTING_CLEAR_CANCEL,
		RESULT_UNSET
	};
}
