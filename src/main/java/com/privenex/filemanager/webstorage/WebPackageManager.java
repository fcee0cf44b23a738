/*
 * Constant display names of the supported web storage services and the package names of their
 * per-service modules; the class holds only strings and has no behaviour. The Google name matches
 * the string DeviceConfig.GoogleDrive.getServiceName() returns, which is what gets passed to
 * FmWebStorageAccount.getServiceTypeByWebStorageName.
 */
package com.privenex.filemanager.webstorage;

public class WebPackageManager {

	// 웹스토리지 패키지
	public final static String SERVICE_NAME_AMAZON_CLOUD	=		"Amazon Drive";
	/**
	 * The service names and package names do not pair one to one: Amazon Drive has no package
	 * constant, and the Tencent package has no service name.
	 */
	public final static String SERVICE_NAME_BOXNET			=		"Box";
	public final static String SERVICE_NAME_DROPBOX			=		"Dropbox";
	public final static String SERVICE_NAME_FRONTIA			=		"百度云盘";
	public final static String SERVICE_NAME_GOOGLE			=		"Google Drive";
	public final static String SERVICE_NAME_ONEDRIVE		=		"OneDrive";
	public final static String SERVICE_NAME_SUGARSYNC		=		"SugarSync";
	public final static String SERVICE_NAME_UCLOUD			=		"ucloud";
	public final static String SERVICE_NAME_VDISK			=		"微盘";
	public final static String SERVICE_NAME_WEBDAV			=		"WebDAV";
	
	public final static String PACKAGE_NAME_BOXNET			=		"com.privenex.filemanager.webstorage.polink.boxnet";
	public final static String PACKAGE_NAME_DROPBOX			=		"com.privenex.filemanager.webstorage.polink.dropbox";
	public final static String PACKAGE_NAME_FRONTIA			=		"com.privenex.filemanager.webstorage.polink.baidu";
	public final static String PACKAGE_NAME_GOOGLE			=		"com.privenex.filemanager.webstorage.polink.google";
	public final static String PACKAGE_NAME_ONEDRIVE		=		"com.privenex.filemanager.webstorage.polink.onedrive";
	public final static String PACKAGE_NAME_SUGARSYNC		=		"com.privenex.filemanager.webstorage.polink.sugarsync";
	public final static String PACKAGE_NAME_TENCENT			=		"com.privenex.filemanager.webstorage.polink.qq";
	public final static String PACKAGE_NAME_UCLOUD			=		"com.privenex.filemanager.webstorage.polink.ucloud";
	public final static String PACKAGE_NAME_VDISK			=		"com.privenex.filemanager.webstorage.polink.weibo";
	public final static String PACKAGE_NAME_WEBDAV			=		"com.privenex.filemanager.webstorage.polink.webdav";
}
