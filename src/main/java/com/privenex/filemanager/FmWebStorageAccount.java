/*
 * Keeps process-wide static state for cloud storage accounts: the current and the previous
 * selected account, plus a cached list of saved accounts. Each account is saved in a private
 * SharedPreferences file named after its service, under the account ID as key. The value is the
 * fields account, token1, token2 and service name, optionally followed by a display ID, joined by
 * SUBSTITUTIVE_TOKEN. loadAccountList parses those files into m_oAccountList and then appends
 * accounts reported by DeviceConfig.GoogleDrive. The index-based getters and setCurrentAccount
 * read that list, so it must be loaded first. Service types are indexes into WebStorageAPI's
 * WSNameList, and DefineWebStorageServiceType copies them into the WSDefine constants that the
 * name lookups compare against.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.privenex.common.WsLog;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * All members are static, so every caller in the process shares one current account, one previous
 * account and one account list.
 */
public class FmWebStorageAccount {
	public static final String TAG = FmWebStorageAccount.class.getSimpleName();
	
	/**
	 * StringTokenizer treats each character of this string as its own delimiter, so values are
	 * split on both '^' and '%'.
	 */
	public static final String	SUBSTITUTIVE_TOKEN			= "^%";

	/** 현재 접속 중인 Account mode */
	public static FmOperationMode 	m_nCurrentMode			= FmOperationMode.WebStorage;
	/** 현재 로그인 성공한 webStorage의 연결 상태 */
	public static boolean			m_bConnected			= false;

	/** ID */
	public static String			m_strCurrentID			= "";
	/** PW */
	public static String			m_strCurrentPW			= "";
	/** Server Type */
	public static int				m_nCurrentServiceType	= -2;
	/** Account List Item Index */
	public static int				m_nCurrentItemIndex		= 0;
	/** Account AuthToken1 */
	public static String			m_strCurrentAccountToken1 = "";
	/** Account AuthToken2 */
	public static String			m_strCurrentAccountToken2 = "";
	
	/** Prev Account Info*/
	/** ID */
	public static String			m_strPrevCurrentID			= "";
	/** PW */
	public static String			m_strPrevCurrentPW			= "";
	/** Server Type */
	public static int				m_nPrevCurrentServiceType	= 0;
	/** Account List Item Index */
	public static int				m_nPrevCurrentItemIndex		= 0;
	/** Account AuthToken1 */
	public static String			m_strPrevCurrentAccountToken1 = "";
	/** Account AuthToken2 */
	public static String			m_strPrevCurrentAccountToken2 = "";

	
	public static boolean m_isStorageTypeSelect = false;
	
	/**
	 * Holds null until loadAccountList or makeAccountList creates it, and clearData sets it back
	 * to null; getAllAccountCount returns 0 in that state.
	 */
	public static List<CloudListItem> m_oAccountList		= null;
	
	/**
	 * A single parsed account row; m_strName is the first stored field, and m_strID is the
	 * optional fifth field written by the login form of addAccount.
	 */
	public static class CloudListItem {
		public int			m_nServiceType	= WSDefine.ServiceType.WS_LOCAL;	// Server Type
		public String		m_strName		= "";							// ID
		public String		m_strToken1		= "";							// PW
		public String		m_strToken2		= "";							// Secondary Token
		public String		m_strID			= "";							// ID
		public Bitmap		m_bmIcon		= null;							// Server Icon
		
		public CloudListItem() {
		}
		
		public CloudListItem(Bitmap icon, String account_name) {
			m_bmIcon		= icon;
			m_strName		= account_name;
		}
		
		/**
		 * Two items match when their service type and name match; tokens, ID and icon are not
		 * compared.
		 */
		public boolean equal(CloudListItem item) {	// 연결정보(서버, 이름)가 같은지 체크
			
			if(this.m_nServiceType != item.m_nServiceType)
				return false;

			if(this.m_strName.equals(item.m_strName) == false)
				return false;
			
			return true;
		}
	};

	public static int getAllAccountCount() {
		if (m_oAccountList == null) {
			return 0;
		} else {
			return m_oAccountList.size();
		}
	}

	/** Account 관련 정보를 reset 한다. */
	public static void	clearData() {
		// Restores the same start values the field declarations use, including the -2 service type
		// that cancelAccountOperation treats as no open service.
		m_nCurrentMode			= FmOperationMode.WebStorage;
		m_bConnected			= false;
		m_strCurrentID 			= "";
		m_strCurrentPW 			= "";
		m_nCurrentServiceType	= -2;
		m_nCurrentItemIndex		= 0;
		m_strCurrentAccountToken1 = "";
		m_strCurrentAccountToken2 = "";
		
		// The list is emptied before the reference is dropped, so holders of the old reference
		// also see it empty.
		if (m_oAccountList != null) {
			m_oAccountList.clear();	
		}
		m_oAccountList			= null;
	}
	
	/**
	 * Resets only the previous-account fields, but also clears the shared mode and connected flag,
	 * just as clearData does.
	 */
	public static void	prevClearData() {
		m_nCurrentMode			= FmOperationMode.WebStorage;
		m_bConnected			= false;
		m_strPrevCurrentID 		= "";
		m_strPrevCurrentPW 		= "";
		m_nPrevCurrentServiceType	= -2;
		m_nPrevCurrentItemIndex		= 0;
		m_strPrevCurrentAccountToken1 = "";
		m_strPrevCurrentAccountToken2 = "";
	}
	
	/**
	 * The index refers to m_oAccountList, so the list must already be loaded; the chosen entry is
	 * copied into the previous-account fields.
	 */
	public static void	setPrevCurrentAccount(final Context context , int index) {
		CloudListItem item = m_oAccountList.get(index);
		if(item == null) {
			return;
		}
		
		m_strPrevCurrentID	= item.m_strName;
		m_strPrevCurrentPW	= item.m_strToken1;
		
		// These two shared flags are written here too, so recording the previous account also
		// marks the session as connected.
		m_nCurrentMode				= FmOperationMode.WebStorage;
		m_bConnected				= true;
		m_nPrevCurrentServiceType	= item.m_nServiceType;
		m_nPrevCurrentItemIndex		= index;
		m_strPrevCurrentAccountToken1 = item.m_strToken1;
		m_strPrevCurrentAccountToken2 = item.m_strToken2;
	}

	/**
	 * A negative index such as -1 from findAccountIndex returns early and leaves the current
	 * account unchanged.
	 */
	public static void	setCurrentAccount(final Context context , int index) {
		if(index < 0 ) { 
			return ;
		}
	
		// Copies the item's name, token and service type, so later changes to the list do not
		// alter the current account.
		CloudListItem item = m_oAccountList.get(index);
		if(item == null) {
			return;
		}
		
		m_strCurrentID				= item.m_strName;
		m_strCurrentPW				= item.m_strToken1;
		
		m_nCurrentMode				= FmOperationMode.WebStorage;
		m_bConnected				= true;
		m_nCurrentServiceType		= item.m_nServiceType;
		m_nCurrentItemIndex			= index;
		m_strCurrentAccountToken1 	= item.m_strToken1;
		m_strCurrentAccountToken2 	= item.m_strToken2;
	}
	
	public static void cancelAccountOperation(Context context) {
		// closeService runs only when a context is given, the service type is above 0 and an ID is
		// set; after clearData (type -2, empty ID), and for service type 0, the generic cancel()
		// runs instead.
		if (context != null && m_nCurrentServiceType > 0 && m_strCurrentID != null && m_strCurrentID.length() > 0) {
			WebStorageAPI.getInstance().closeService(context, m_nCurrentServiceType, m_strCurrentID);
		} else {
			WebStorageAPI.getInstance().cancel();
		}
	}
	
	/**
	 * Only the flag is cleared; the current ID, tokens and service type keep their values.
	 */
	public static void	cancelLogin() {
		m_bConnected			= false;
	}
	
	/** Preference 데이터를 읽어서 m_oAccountList에 저장해 놓는다. */
	public static void	loadAccountList(Context context) {
		// Each name in this list is both the name of a preference file and, by its position, a
		// service type.
		ArrayList<String> wsNameList = WebStorageAPI.getInstance().WSNameList;
		// The list object is emptied and reused rather than replaced, so existing references see
		// the reload.
		if (m_oAccountList != null) {
			m_oAccountList.clear();	
		}
		// Without a service name list, the method stops after the clear; a list that was null
		// stays null.
		if (wsNameList == null) {
			return;
		}
		// Opens and reads every fixed service preference file before the per-service loop runs.
		CheckWsPreference(context);
		for (String wsName : wsNameList) {
			// Every key in a service's file is one account; makeAccountList parses its stored
			// value.
			SharedPreferences pref = context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
			Map<String, ?> tempWS = pref.getAll();
			for (String accountName : tempWS.keySet()) {
				String accountInfo = pref.getString(accountName, "");
				makeAccountList(wsName, accountName, accountInfo);
			}
		}
		// Ensures a non-null list even when no preference file held any account.
		if (m_oAccountList == null) {
			m_oAccountList = new ArrayList<CloudListItem>();
		}

		// manageAccount runs before getAccount, so the accounts appended below are the ones it
		// reports; a null result leaves only the preference entries.
		DeviceConfig.GoogleDrive.manageAccount(context);
		ArrayList<CloudListItem> googleAccountList = DeviceConfig.GoogleDrive.getAccount();
		if (googleAccountList == null) {
			return;
		}
		for (CloudListItem info : googleAccountList) {
			m_oAccountList.add(info);
		}
	}

	/** account list에 해당하는 계정정보를 생성한다. */
	private static void makeAccountList (String wsName, String accountName, String accountInfo) {
    	// Adjacent delimiter characters are skipped, so an empty field disappears; "a^%^%b" yields
    	// only "a" and "b", and each later field moves one position earlier.
    	StringTokenizer tokenizer = new StringTokenizer(accountInfo,SUBSTITUTIVE_TOKEN); 
    	
		if (m_oAccountList == null)
			m_oAccountList		= new ArrayList<CloudListItem>();

		CloudListItem item = new CloudListItem();
		// Rows in the file named "Google Drive" use only the key as the name; the stored value is
		// ignored, which is why addGoogleDriveAccount can store the bare ID.
		if (wsName.equals("Google Drive")) {
			item.m_nServiceType	= getServiceTypeByWebStorageName(wsName);
			item.m_strName		= accountName;
			m_oAccountList.add(item);
			return;
		}
		
		// A row with fewer than four fields returns here without adding anything, so it is
		// skipped.
		if ( !tokenizer.hasMoreTokens() ) return;
		item.m_strName		= tokenizer.nextToken().trim();
		
		if ( !tokenizer.hasMoreTokens() ) return;
		item.m_strToken1	= tokenizer.nextToken().trim();
		
		if ( !tokenizer.hasMoreTokens() ) return;
		item.m_strToken2	= tokenizer.nextToken().trim();
		
		if ( !tokenizer.hasMoreTokens() ) return;
		// The fourth field is matched without regard to case against WSNameList; e.g. "webdav" at
		// position 4 gives service type 4, and with no match the type stays WS_LOCAL.
		String serviceName = tokenizer.nextToken().trim();
		if (WebStorageAPI.getInstance().WSNameList != null) {
			for (int i = 0; i < WebStorageAPI.getInstance().WSNameList.size(); i++) {
				if (serviceName.equalsIgnoreCase(WebStorageAPI.getInstance().WSNameList.get(i))) {
					item.m_nServiceType = i;
					break;
				}
			}
		}
		
		// The fifth field exists only in rows written by the login form of addAccount, where it
		// holds the display account name.
		if (tokenizer.hasMoreTokens()) {
			item.m_strID = tokenizer.nextToken().trim();
		}
		m_oAccountList.add(item);

	}
	
	public static int getAccountServerType(int index){
		// A negative index is returned as-is, e.g. -1 gives -1, so the sentinel from
		// findAccountIndex passes straight through.
		if(index < 0) return index;
		
		return m_oAccountList.get(index).m_nServiceType;
	}
	
	public static String getAccountId(int index){
		return m_oAccountList.get(index).m_strName;
	}
	
	public static String getAccountToken(int index){
		return m_oAccountList.get(index).m_strToken1;
	}

	/** Webstorage에 해당 계정이 존재 여부를 반환한다.
	 *
	 * @param wsName 관리 대상 Webstorage 명
	 * @param accountName 확인할 계정 명
	 * @return accountName 동일한 정보가 있으면 true, 없으면 false
	 */
	public static boolean	isExist(Context context, String wsName, String accountName) {
		// Checks the keys of the service's file only, so the test matches the key under which an
		// account was stored.
		SharedPreferences pref = context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
		Map<String, ?> tempWS = pref.getAll();
		for (String prevAccountName : tempWS.keySet()) {
			if (accountName.equals(prevAccountName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Maps the service type to its file name by position in WSNameList before checking the key.
	 */
	public static boolean	isExist(Context context, int serviceType, String accountId) {
		String wsName = WebStorageAPI.getInstance().WSNameList.get(serviceType);
		if (isExist(context, wsName, accountId)) {
			return true;
		}
		return false;
	}
	
	public static String getID(int index) {
		CloudListItem item = m_oAccountList.get(index);
		if(item == null)
			return null;
		else
			return item.m_strName;
	}

	/**
	 * Uses the current service type; the sentinel -2 yields the name of whichever WSDefine
	 * constant equals it, or "".
	 */
	public static String getCurrentServiceName() {
		return getWebStorageNameByServiceType(m_nCurrentServiceType);
	}
	
	/** webstorage에 계정정보를 저장한다. */
	public static int addAccount(Context context, String wsName, String accountName, String accountInfo) {
		// With no new ID, validation returns only -16 (empty name), -17 (empty info) or -8 (key
		// already stored).
		int errcode = checkAvailableAccount(context, wsName, accountName, accountInfo, null, null);
		if (errcode != 0)
			return errcode;
		
		// The caller supplies the whole stored value, which makeAccountList will later tokenize.
		SharedPreferences pref			= context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
		Editor			e				= pref.edit();
		e.putString(accountName, accountInfo);
		e.commit();
		
		return 0;
	}
	
	/**
	 * Persists an account whose tokens WebStorage already holds in memory under this service type
	 * and ID; returns -1 when none are held or no names are known.
	 */
	public static int addAccount(Context context, int serviceType, String accountId) {
		WebStorage webStorage = WebStorage.getInstance();
		WebStorageData data = webStorage.getData(serviceType, accountId);
		if (data == null) {
			return -1;
		}
		ArrayList<String> wsNameList = WebStorageAPI.getInstance().WSNameList;
		if (wsNameList == null || wsNameList.size() <= 0) {
			return -1;
		}
		String wsName = wsNameList.get(serviceType);
		// A key that is already stored counts as success, and the stored tokens are left
		// untouched.
		if (isExist(context, wsName, accountId)) {
//			もし、同じアカウントが存在する場合は、webstorageに追加せずに成功として返す。
			return 0;
		}
		SharedPreferences pref = context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
		Editor e	= pref.edit();
		// Builds the four-field row that makeAccountList reads back, e.g. "id^%t1^%t2^%Box".
		String accountInfo = accountId + SUBSTITUTIVE_TOKEN + data.authToken1 + SUBSTITUTIVE_TOKEN + data.authToken2 + SUBSTITUTIVE_TOKEN + WebStorageAPI.getInstance().WSNameList.get(serviceType);
		e.putString(accountId, accountInfo);
		e.commit();
		return 0;
	}
	
	/**
	 * Stores the ID as both key and value, since only the key is read back for this service; apply
	 * writes asynchronously, unlike commit elsewhere.
	 */
	public static int addGoogleDriveAccount(Context context, int serviceType, String accountId) {
		ArrayList<String> wsNameList = WebStorageAPI.getInstance().WSNameList;
		if (wsNameList == null || wsNameList.size() <= 0) {
			return -1;
		}
		String wsName = wsNameList.get(serviceType);
		if (isExist(context, wsName, accountId)) {
//			もし、同じアカウントが存在する場合は、webstorageに追加せずに成功として返す。
			return 0;
		}
		SharedPreferences pref = context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
		Editor e = pref.edit();
		e.putString(accountId, accountId);
		e.apply();
		return 0;
	}

	/**
	 * When isLogin is false, the work is delegated and 0 is returned whatever the delegate
	 * returned.
	 */
	public static int addAccount(Context context, int serviceType, String idValue, Boolean isLogin) {
		if (!isLogin) {
			addAccount(context, serviceType, idValue);
			return 0;
		}
		if (idValue == null) {
			return -1;
		}

		WebStorage webStorage = WebStorage.getInstance();
		// Reads the tokens WebStorage holds under an empty account ID for this service; after
		// saving they are moved to the real ID below.
		WebStorageData data = webStorage.getData(serviceType, "");
		ArrayList<String> wsNameList = WebStorageAPI.getInstance().WSNameList;
		// Rejects a service type past the end of the name list, e.g. 7 when there are 7 names.
		if (serviceType > wsNameList.size()-1) {
			return -1;
		}
		String wsName = wsNameList.get(serviceType);

		String accountId = "";
		String accountName = "";
		
		// idValue 형식: "계정ID<!!>계정명" 또는 "계정ID"
		if (idValue.contains("<!!>")) {
			// An ID value of "abc<!!>My Box" gives account ID "abc" and name "My Box"; without the
			// marker, both are the whole value.
			accountId = idValue.substring(0, idValue.indexOf("<!!>"));
			accountName = idValue.substring(idValue.indexOf("<!!>") + "<!!>".length());
		} else {
			accountId = idValue;
			accountName = idValue;
		}

		// The scan stops at the first null entry; entries after it are not checked.
		if (m_oAccountList != null) {
			CloudListItem item;
			for (int i = 0; i < m_oAccountList.size(); i++) {
				item = m_oAccountList.get(i);
				if (item == null) {
					break;
				}
				// Compares the new name against each loaded fifth field (m_strID) of the same
				// service; a match shows a toast and returns -8 without saving.
				if (item.m_strID.equals(accountName) && (item.m_nServiceType == serviceType)) {
					Toast.makeText(context, context.getResources().getString(R.string.string_accountlist_account_error_already_exist), Toast.LENGTH_LONG).show();
					return -8;
				}
				
				String tempAccountName = item.m_strName;
				int startPos = tempAccountName.indexOf(" (");
				int endPos = tempAccountName.indexOf(")");
				
				if (startPos > -1 && endPos > -1 && startPos < endPos) {
					tempAccountName = tempAccountName.substring(0, startPos);
				} 
				startPos = tempAccountName.indexOf(" (");
				if (startPos > -1) {
					tempAccountName.substring(0, startPos);
				}
			}
		}

		SharedPreferences pref = context.getSharedPreferences(wsName, Activity.MODE_PRIVATE);
		Editor e	= pref.edit();

		// Writes a five-field row; the fifth field becomes m_strID when the list is loaded again.
		String accountInfo = accountId + SUBSTITUTIVE_TOKEN + data.authToken1 + SUBSTITUTIVE_TOKEN + data.authToken2 
				+ SUBSTITUTIVE_TOKEN + WebStorageAPI.getInstance().WSNameList.get(serviceType)
				+ SUBSTITUTIVE_TOKEN + accountName;

		e.putString(accountId, accountInfo);

		e.commit();
		// Recreates the held tokens under the real ID and removes the empty-ID entry, so a later
		// login starts with no tokens held under "".
		webStorage.createData(accountId, data.authToken1, data.authToken2, serviceType);
		webStorage.removeData(serviceType, "");
		return 0;
	}

	/** Webstorage에서 계정정보를 삭제한다.
	 * @param accountId 제거할 계정명
	 * @return true
	 */
	public static boolean deleteAccount(Context context, int serviceType, String accountId) {
		// Removes the account both from its service's preference file and from WebStorage's
		// in-memory data; the result is true in every case that returns.
		WebStorage webStorage = WebStorage.getInstance();
		webStorage.getData(serviceType, accountId);
		ArrayList<String> wsNameList = WebStorageAPI.getInstance().WSNameList;
		// The service type selects the file by position in WSNameList.
		SharedPreferences pref = context.getSharedPreferences(wsNameList.get(serviceType), Activity.MODE_PRIVATE);
		Editor e	= pref.edit();
		e.remove(accountId);
		e.commit();
		webStorage.removeData(serviceType, accountId);
		return true;
	}
	
	/** Account에 해당 정보가 유효한지 체크 (삭제여부, ID의 유무, PW의 유효성)
	 * 
	 * @param 체크하고자 하는 webstorage 명
	 * @param 체크하고자 하는 accountName
	 * @param 체크하고자 하는 accountPw
	 * @param 업데이트 하고자 하는 accountName
	 * @param 업데이트 하고자 하는 accountPw
	 * @return 에러코드(0 : 정상)
	 */
	private static int checkAvailableAccount(Context context, String wsName, String accountName, String accountPw, String newAccountId, String newAccountPw) {

		if (accountName.length() < 1) {
			return -16;
		} else if (accountPw.length() < 1) {
			// accountPw receives the whole stored value from addAccount, so an empty value is
			// rejected here.
			return -17;
		} else if (newAccountId != null && newAccountId.equals(accountName) && newAccountPw.equals(accountPw)) {
			// Updating to the same name and password returns -20.
			return -20;
		} else if (newAccountId != null && !newAccountId.equals(accountName) && isExist(context, wsName, accountName)) {
			// Renaming fails with -8 when the original name is already stored in this service's
			// file.
			return -8;
		} else if (newAccountId == null && isExist(context, wsName, accountName)) {
			// Adding fails with -8 when the key is already present.
			return -8;
		}
		return 0;
	}
	/**
	 * Reloads the list from storage first, so the returned index is valid for the list as just
	 * loaded.
	 */
	public static int findAccountIndex(Context context, String accountID, int accountServerType) {
		FmWebStorageAccount.loadAccountList(context);
		int  index = 0;
		int  accountCount = FmWebStorageAccount.getAllAccountCount();
		// Linear search on name and service type; the first match wins, so the lowest index is
		// returned for duplicates.
		for (index = 0; index < accountCount; index++) {
			if (FmWebStorageAccount.getID(index).equals(accountID) && FmWebStorageAccount.getAccountServerType(index) == accountServerType) {
				break;
			}
		}
		// 찾지 못한 경우
		if (index >= accountCount) {
			// The loop ends with index equal to the count when nothing matched; that value is
			// turned into -1.
			index = -1;
		}
		// On a miss, logs the target and every entry's name and service type for debugging.
		if (index == -1) {
			WsLog.d(TAG, "accountCount:" + accountCount);
			WsLog.d(TAG, "accountID:" + accountID);
			WsLog.d(TAG, "serviceType:" + accountServerType);
			for (int i = 0 ; i < accountCount; i++) {
				WsLog.d(TAG, "getID(" + i + ") :" + FmWebStorageAccount.getID(i));
				WsLog.d(TAG, "serviceType(" + i + ") :" + FmWebStorageAccount.getAccountServerType(i));
			}
		}
		return index;
	} 

	
	
	/**
	 * 이름과 매치되는 ServiceType
	 * @param wsName
	 */
	public static void DefineWebStorageServiceType(String wsName) {
		
		// indexOf returns -1 for a name not in WSNameList, and that -1 is still assigned to the
		// matching constant.
		int serviceType = WebStorageAPI.getInstance().WSNameList.indexOf(wsName);
		if (wsName.equals("Google Drive")) {
			WSDefine.ServiceType.WS_GOOGLE = serviceType;
		} else if (wsName.equals("Dropbox")) {
			WSDefine.ServiceType.WS_DROPBOX = serviceType;
		} else if (wsName.equals("Box")) {
			WSDefine.ServiceType.WS_BOXNET = serviceType;
		} else if (wsName.equals("SugarSync")) {
			WSDefine.ServiceType.WS_SUGARSYNC = serviceType;
		} else if (wsName.equals("ucloud")) {
			WSDefine.ServiceType.WS_UCLOUD = serviceType;
		} else if (wsName.equals("WebDAV")) {
			WSDefine.ServiceType.WS_WEBDAV = serviceType;
		} else if (wsName.equals("OneDrive")) {
			WSDefine.ServiceType.WS_ONEDRIVE = serviceType;
		} else if (wsName.equals("\u767e\u5ea6\u4e91\u76d8")) {
			WSDefine.ServiceType.WS_FRONTIA = serviceType;
		} else if (wsName.equals("\u5fae\u76d8")) {
			WSDefine.ServiceType.WS_VDISK = serviceType;
		} else if (wsName.equals("Amazon Drive")) {
			WSDefine.ServiceType.WS_AMAZON_CLOUD = serviceType;
		}
		WsLog.d(TAG, "index:" + serviceType);
		WsLog.d(TAG, "wsName:" + wsName);
	}
	
	/**
	 * ServiceType과 매치되는 String name을 얻어온다.
	 * @param wsType
	 */
	public static String getWebStorageNameByServiceType(int wsType) {
		// A type matching no branch returns "", and when two constants share a value, the earlier
		// branch wins.
		String serviceName = "";
		// Each comparison reads a WSDefine value that DefineWebStorageServiceType may have set, so
		// results depend on those earlier calls.
		if (wsType == WSDefine.ServiceType.WS_GOOGLE) {
			serviceName = "Google Drive";
		} else if (wsType == WSDefine.ServiceType.WS_DROPBOX) {
			serviceName = "DropBox";
		} else if (wsType == WSDefine.ServiceType.WS_BOXNET) {
			serviceName = "Box";
		} else if (wsType == WSDefine.ServiceType.WS_SUGARSYNC) {
			serviceName = "SugarSync";
		} else if (wsType == WSDefine.ServiceType.WS_UCLOUD) {
			serviceName = "ucloud";
		} else if (wsType == WSDefine.ServiceType.WS_WEBDAV) {
			serviceName = "WebDAV";
		} else if (wsType == WSDefine.ServiceType.WS_ONEDRIVE) {
			serviceName = "OneDrive";
		} else if (wsType == WSDefine.ServiceType.WS_FRONTIA) {
			serviceName = "\u767e\u5ea6\u4e91\u76d8";
		} else if (wsType == WSDefine.ServiceType.WS_VDISK) {
			serviceName = "\u5fae\u76d8";
		} else if (wsType == WSDefine.ServiceType.WS_AMAZON_CLOUD) {
			serviceName = "Amazon Drive";
		} else if (wsType == WSDefine.ServiceType.WS_LOCAL) {
			serviceName = "Device storage";
		}
		WsLog.d(TAG, "wsType:" + wsType);
		WsLog.d(TAG, "serviceName:" + serviceName);
		return serviceName;
	}
	
	/**
	 * String name(이름)과 매치되는 ServiceType을 얻어온다.
	 * @param wsName
	 */
	public static int getServiceTypeByWebStorageName(String wsName) {
		// Unknown names fall back to WS_LOCAL; every name returned by
		// getWebStorageNameByServiceType is recognized here.
		int serviceType = WSDefine.ServiceType.WS_LOCAL;
		// Names are compared case-sensitively, so only the exact spellings in this chain match.
		if (wsName.equals("Google Drive")) {
			serviceType = WSDefine.ServiceType.WS_GOOGLE;
		} else if (wsName.equals("DropBox")) {
			serviceType = WSDefine.ServiceType.WS_DROPBOX;
		} else if (wsName.equals("Box")) {
			serviceType = WSDefine.ServiceType.WS_BOXNET;
		} else if (wsName.equals("SugarSync")) {
			serviceType = WSDefine.ServiceType.WS_SUGARSYNC;
		} else if (wsName.equals("ucloud")) {
			serviceType = WSDefine.ServiceType.WS_UCLOUD;
		} else if (wsName.equals("WebDAV")) {
			serviceType = WSDefine.ServiceType.WS_WEBDAV;
		 } else if (wsName.equals("OneDrive")) {
			serviceType = WSDefine.ServiceType.WS_ONEDRIVE;
		} else if (wsName.equals("\u767e\u5ea6\u4e91\u76d8")) {
			serviceType = WSDefine.ServiceType.WS_FRONTIA;
		} else if (wsName.equals("\u5fae\u76d8")) {
			serviceType = WSDefine.ServiceType.WS_VDISK;
		} else if (wsName.equals("Amazon Drive")) {
			serviceType = WSDefine.ServiceType.WS_AMAZON_CLOUD;
		} else if (wsName.equals("Device storage")) {
			serviceType = WSDefine.ServiceType.WS_LOCAL;
		} 
		WsLog.d(TAG, "wsType:" + serviceType);
		WsLog.d(TAG, "serviceName:" + wsName);
		return serviceType;
	}
	
	/**
	 * Opens each of ten fixed service preference files and reads all its entries; nothing is kept
	 * or returned.
	 */
	private static void CheckWsPreference(Context context){
		List<String> oServices = new ArrayList<String>();	
		oServices.add("Google Drive");
		oServices.add("Box");
		oServices.add("Dropbox");
		oServices.add("SugarSync");
		oServices.add("WebDAV");
		oServices.add("ucloud");
		oServices.add("OneDrive");
		oServices.add("\u767e\u5ea6\u4e91\u76d8");
		oServices.add("\u5fae\u76d8");
		oServices.add("Amazon Drive");
		
		// The names come from this fixed list, not from WSNameList, so services missing from
		// WSNameList are opened as well.
		for (String service : oServices) {
			SharedPreferences pref = context.getSharedPreferences(service, Activity.MODE_PRIVATE);
			Map<String, ?> tempWS = pref.getAll();
		}
	}
}
