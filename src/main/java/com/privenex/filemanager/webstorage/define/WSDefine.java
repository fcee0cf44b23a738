/*
 * Shared constants for the web storage layer: display names of cloud services, integer service
 * type codes, broadcast action names with matching type numbers, login modes, and a lookup of each
 * service's server address from app preferences. CloudLoginManager registers its receiver for the
 * account action defined here and trims account names at ACCOUNT_KEY_TOKEN.
 */
package com.privenex.filemanager.webstorage.define;

import android.content.Context;

import com.privenex.httpmodule.encryption.PoEncoder;

public class WSDefine
{
	/**
	 * Static, so one value is shared across the whole process; it stays null until something
	 * assigns it, and readers must handle that.
	 */
	public static Context m_oContextForBroadCast = null;
	
	/**
	 * Computed once, when the class is first loaded, as the MD5 digest of a fixed literal, so it
	 * is the same on every run and every device.
	 */
	public static final String UPDATE_FILE_TEMP_SUFFIX = PoEncoder.makeMD5( "UPDATE_FILE_TEMP_SUFFIX" );
	/**
	 * Separator inside account names; CloudLoginManager.onLogin keeps only the text before its
	 * first occurrence, so "a<!!>b" becomes "a".
	 */
	public static final String ACCOUNT_KEY_TOKEN = "<!!>";
	
	/**
	 * Address of a cloud service's server. The preferences "webstorage_server" may hold one per
	 * service ("google", "dropbox", "onedrive", "box", "sugarsync"); without one the local stand-in
	 * server (stubs/servers/cloud_server.py) on 127.0.0.1:8790 is used.
	 */
	public static String getServerUrl(Context context, String service)
	{
		// The preferences are private to the app; a service with no entry in "webstorage_server"
		// falls back to the built-in address with the service key appended as its path, so the
		// service argument must match one of the keys above.
		return context.getSharedPreferences("webstorage_server", Context.MODE_PRIVATE).getString(service, "http://127.0.0.1:8790/" + service);
	}
	
	
	
	public class ServiceName
	{
		public static final String WS_FRONTIA_NAME		= "百度云盘";				// baidu frontia
		public static final String WS_LOCAL_NAME		= "Device storage";
		public static final String WS_BOXNET_NAME		= "Box";
		public static final String WS_DROPBOX_NAME		= "DropBox";
		public static final String WS_GOOGLE_NAME		= "Google Drive";
		public static final String WS_ONEDRIVE_NAME		= "OneDrive";
		public static final String WS_SUGARSYNC_NAME	= "SugarSync";
		public static final String WS_UCLOUD_NAME		= "ucloud";
		public static final String WS_VDISK_NAME		= "微盘";				// weibo vdisk
		public static final String WS_AMAZON_CLOUD_NAME = "Amazon Drive";
		public static final String WS_WEBDAV_NAME 		= "WebDAV";
	}
	
	/**
	 * These fields are static but not final, so they can be reassigned at runtime; every cloud
	 * service shares -2, so an equality test on them only separates local (-1), the -3 entry and
	 * all other services.
	 */
	public static class ServiceType
	{
		public static int WS_LOCAL			= -1;
		public static int WS_FRONTIA		= -2;
		public static int WS_BOXNET			= -2;
		public static int WS_DROPBOX		= -2;
		public static int WS_GOOGLE			= -2;
		public static int WS_ONEDRIVE		= -2;
		public static int WS_SUGARSYNC		= -2;
		public static int WS_UCLOUD			= -2;
		public static int WS_VDISK			= -2;
		public static int WS_POLINK			= -3;
		public static int WS_AMAZON_CLOUD	= -2;
		public static int WS_TENCENT		= -2;
		public static int WS_WEBDAV 		= -2;
	}
	
	public class Action
	{
		/**
		 * Each NAME_TYPE_* action string has a TYPE_* number with the same suffix;
		 * CloudLoginManager listens only for NAME_TYPE_ACCOUNT.
		 */
		public static final String NAME_TYPE_INIT    = "com.privenex.filemanager.webstorage.FM_INIT_ACTION";
		public static final String NAME_TYPE_ACCOUNT = "com.privenex.filemanager.webstorage.FM_ACCOUNT_ACTION";
		public static final String NAME_TYPE_FILE    = "com.privenex.filemanager.webstorage.FM_FILE_ACTION";
		public static final String NAME_TYPE_SYNC    = "com.privenex.filemanager.webstorage.FM_SYNC_ACTION";
		
		public static final int TYPE_INIT    = 0;
		public static final int TYPE_ACCOUNT = 1;
		public static final int TYPE_FILE    = 2;
		public static final int TYPE_SYNC    = 3;
	}
	
	public class LoginMode
	{
		public static final int WS_CHECK   = 0;		// 현재 로그인이 되었는지 아닌지 확인하는 것.
		public static final int WS_NORMAL  = 1;		// 정상적으로 로그인하는 것.
		public static final int WS_REFRESH = 2;		// ID토큰은 만기가 되었으나, 쿠키가 존재하는 경우.
	}
}
