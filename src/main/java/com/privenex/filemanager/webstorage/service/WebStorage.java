/*
 * Keeps one process-wide registry of per-account WebStorageData objects, keyed by the service name
 * from WebStorageAPI.WSNameList, then "<!!>", then the user ID. login, logOut and createData look
 * up or create the entry for that key and store it before acting on it; getData and removeData
 * only read or drop it. The service index is a position in WSNameList, and createData also reads
 * WSActionList at the same index.
 */
package com.privenex.filemanager.webstorage.service;

import android.content.Context;

import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageException;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.io.File;
import java.util.HashMap;

import org.apache.http.auth.AuthenticationException;

public class WebStorage
{
	/**
	 * Example key: service index 1 and user "user1" give WSNameList.get(1) + "<!!>user1", so one
	 * user on two services has two separate entries.
	 */
	private HashMap<String, WebStorageData> wsDataMap;
	private static final WebStorage instance;

	static
	{
		instance = new WebStorage();
	}
	
	private WebStorage()
	{
		wsDataMap = new HashMap<String, WebStorageData>();
		
		// Runs once, when the static block builds the single instance.
		File dir = new File("/sdcard/.temp/");
		if (!dir.exists())
			dir.mkdirs();
	}

	public static WebStorage getInstance()
	{
		return instance;
	}

	public WebStorageData login(Context context, String userId, String password, int service)
			throws AuthenticationException, WebStorageException
	{
		String key = WebStorageAPI.getInstance().WSNameList.get(service) + "<!!>" + userId;

		WebStorageData oData = wsDataMap.get(key);
		
		if (oData == null)
			oData = new WebStorageData();

		// The entry is stored before oData.login runs, so it stays in the map even when login
		// throws.
		wsDataMap.put(key, oData);

		oData.login(context, userId, password, service);

		return oData;
	}
	
	public WebStorageData logOut(Context context, String userId, String password, int service)
			throws AuthenticationException, WebStorageException
	{
		String key = WebStorageAPI.getInstance().WSNameList.get(service) + "<!!>" + userId;

		WebStorageData oData = wsDataMap.get(key);
		
		// Creates and registers a new entry even when nothing was logged in under this key, then
		// calls logout on it.
		if (oData == null)
			oData = new WebStorageData();

		wsDataMap.put(key, oData);

		oData.logout(context, userId, password, service);

		return oData;
	}
	
	public WebStorageData createData(String userId, String authcode, String accessTokenSecret, int service)
	{
		// Returns null, creating no entry, when the name list is missing or empty or the index
		// falls outside it.
		if (WebStorageAPI.getInstance().WSNameList == null
				|| WebStorageAPI.getInstance().WSNameList.size() == 0
				|| service >= WebStorageAPI.getInstance().WSNameList.size() || service < 0)
			return null;

		String wsKey = WebStorageAPI.getInstance().WSNameList.get(service) + "<!!>" + userId;

		WebStorageData oData = wsDataMap.get(wsKey);
		
		if (oData == null)
			oData = new WebStorageData();

		oData.setUserInfo(service, userId);
		oData.setAuthToken(authcode, accessTokenSecret);
		oData.setAction(WebStorageAPI.getInstance().WSActionList.get(service));
		
		wsDataMap.put(wsKey, oData);
		return oData;
	}
	
	public WebStorageData getData(int service, String userId)
	{
		// Also returns null for a null userId, and the lookup below returns null when no entry
		// exists for the key.
		if (WebStorageAPI.getInstance().WSNameList == null 
				|| WebStorageAPI.getInstance().WSNameList.size() == 0
				|| service >= WebStorageAPI.getInstance().WSNameList.size() || service < 0
				|| userId == null )
			return null;

		String wsKey = WebStorageAPI.getInstance().WSNameList.get(service) + "<!!>" + userId;

		WebStorageData oData  = wsDataMap.get(wsKey);
		return oData;
	}

	public void removeData(int service, String userId)
	{
		if (WebStorageAPI.getInstance().WSNameList == null
				|| WebStorageAPI.getInstance().WSNameList.size() == 0
				|| service >= WebStorageAPI.getInstance().WSNameList.size() || service < 0)
			return;

		String wsKey = WebStorageAPI.getInstance().WSNameList.get(service) + "<!!>" + userId;
		wsDataMap.remove(wsKey);
	}

	public void clearData()
	{
		wsDataMap.clear();
	}
}
