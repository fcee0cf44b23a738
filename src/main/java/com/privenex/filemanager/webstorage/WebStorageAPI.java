/*
 * Sits between the app's worker threads and the per-account WebStorageData objects held by the
 * WebStorage singleton. Each operation looks up the data for an account and user, calls it, and
 * turns WebStorageException messages into integer result codes: 1 for success, 0 for a generic
 * failure, and negative values for specific cases. Overloads that take an AbstractThread keep it
 * in runningThread for the length of the call, so cancel, clear and the post-operation cancel
 * checks can see it. Directory listing from the cached entry tree works as getFirst followed by
 * repeated getNext on the same account, user and path, with arrayMap and indexMap holding the
 * cursor. The instance also carries parallel per-service lists, which writeToParcel and
 * setInfo(Parcel) serialize in one fixed order.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.webstorage.objects.WebFileProperty;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.objects.WebStorageFile;
import com.privenex.filemanager.webstorage.service.AbstractEntry;
import com.privenex.filemanager.webstorage.service.SimpleTreeNode;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.filemanager.webstorage.thread.AbstractThread;
import com.privenex.filemanager.webstorage.thread.CopyThread;
import com.privenex.filemanager.webstorage.thread.DownloadThread;
import com.privenex.filemanager.webstorage.thread.LogOutThread;
import com.privenex.filemanager.webstorage.thread.LoginThread;
import com.privenex.filemanager.webstorage.thread.MoveThread;
import com.privenex.filemanager.webstorage.thread.UpdateThread;
import com.privenex.filemanager.webstorage.thread.UploadThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.http.auth.AuthenticationException;

public class WebStorageAPI implements Parcelable {
	
	/**
	 * isLogin passes this path to findNode, and that lookup must succeed for an account to count
	 * as logged in.
	 */
	static final String ROOT_PATH = "";
	public static final String AUTHTOKEN_BLANK = "<blank>";

	/**
	 * Created lazily by getInstance; instances rebuilt from a Parcel are separate objects and are
	 * not stored here.
	 */
	private static WebStorageAPI instance = null;
	
	/**
	 * arrayMap maps the key "account:userId:path" to the filtered child list saved by getFirst.
	 * indexMap maps that same list object to the index getNext last returned, stored as a decimal
	 * string. An ArrayList hashes by its contents, so the list must not change between the put in
	 * getFirst and the lookups in getNext.
	 */
	private  HashMap<String, ArrayList<SimpleTreeNode>> arrayMap = new HashMap<String, ArrayList<SimpleTreeNode>>();
	private  HashMap<ArrayList<SimpleTreeNode>, String> indexMap = new HashMap<ArrayList<SimpleTreeNode>, String>();
	
	/**
	 * Parallel per-service lists. Nothing here forces them to have equal lengths; each one is
	 * parceled with its own size.
	 */
	public ArrayList<Integer> WSCloudType;
	public ArrayList<String> WSNameList;
	public ArrayList<Integer> WSIcon1List;
	public ArrayList<Bitmap> WSIcon2List;
	public ArrayList<Bitmap> WSIcon3List;
	public ArrayList<Bitmap> WSIcon4List;
	public ArrayList<Bitmap> WSIcon5List;
	public ArrayList<String> WSActionList;
	public ArrayList<Boolean> WSUseOauth;
	
	public static FmFileItem copyFileItem;
	public static FmFileItem uploadFileItem;

	/**
	 * Rebuilds through the private Parcel constructor, which gives a fresh instance, not the
	 * singleton.
	 */
	public static final Parcelable.Creator<WebStorageAPI> CREATOR = new Parcelable.Creator<WebStorageAPI>()
	{
		public WebStorageAPI createFromParcel(Parcel pc) 	{ return new WebStorageAPI(pc); }
		public WebStorageAPI[] newArray(int size) 		{ return new WebStorageAPI[size]; }
	};
	
	/**
	 * Returns the same object on every call after the first.
	 */
	public static WebStorageAPI getInstance(){
		if(instance==null){
			instance = new WebStorageAPI();
		}
		 
		return  instance;
	}
	
	private WebStorageAPI(){
		initLists();
	}
	
	/**
	 * initLists must run first because setInfo(Parcel) appends to the lists instead of replacing
	 * them.
	 */
	private WebStorageAPI(Parcel pc){
		initLists();
		setInfo(pc);
	}
	
	/**
	 * Replaces all nine lists with new empty ones. Any reference to an old list held elsewhere
	 * keeps its old contents.
	 */
	public void initLists()
	{
		CoLog.i("WebStorageAPI", "WebStorageAPI initLists");
		 WSNameList = new ArrayList<String>(); 
		 WSIcon1List = new ArrayList<Integer>(); 
		 WSIcon2List = new ArrayList<Bitmap>(); 
		 WSIcon3List = new ArrayList<Bitmap>(); 
		 WSIcon4List = new ArrayList<Bitmap>(); 
		 WSIcon5List = new ArrayList<Bitmap>(); 
		 WSActionList = new ArrayList<String>();
		 WSUseOauth = new ArrayList<Boolean>();
		 WSCloudType = new ArrayList<Integer>();
	}
	/**
	 * Each list is written as its size followed by its elements, in the order names, icon1 to
	 * icon5, actions, OAuth flags, cloud types. setInfo(Parcel) reads them back in exactly this
	 * order, so both methods must change together.
	 */
	public void writeToParcel(Parcel pc, int flags)
	{
		CoLog.i("WebStorageAPI", "WebStorageAPI writeToParcel flags : "+flags);
		
		pc.writeInt(WSNameList.size());
		for(String strName : WSNameList) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNameList : "+strName);
			pc.writeString(strName);
		}
		pc.writeInt(WSIcon1List.size());
		for(Integer icon : WSIcon1List)	{
			pc.writeInt(icon);
		}
		pc.writeInt(WSIcon2List.size());
		for(Bitmap bitmap : WSIcon2List) {
			pc.writeParcelable(bitmap, flags);
		}
		pc.writeInt(WSIcon3List.size());
		for(Bitmap bitmap : WSIcon3List) {
			pc.writeParcelable(bitmap, flags);
		}
		pc.writeInt(WSIcon4List.size());
		for(Bitmap bitmap : WSIcon4List) {
			pc.writeParcelable(bitmap, flags);
		}
		pc.writeInt(WSIcon5List.size());
		for(Bitmap bitmap : WSIcon5List) {
			pc.writeParcelable(bitmap, flags);
		}
		pc.writeInt(WSActionList.size());
		for(String action : WSActionList) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSActionList : "+action);
			pc.writeString(action);
		}
		pc.writeInt(WSUseOauth.size());
		// Boolean.TRUE.equals turns null entries into false. For example, [true, null] is written
		// as [true, false].
		boolean[] nAuthList = new boolean[WSUseOauth.size()];
		for(int i=0;i<WSUseOauth.size();i++) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNoSize : "+WSUseOauth.get(i));
			nAuthList[i] = Boolean.TRUE.equals(WSUseOauth.get(i));
		}
		// writeBooleanArray records its own length as well. The explicit size written before it is
		// what setInfo uses to allocate an array of matching length.
		pc.writeBooleanArray(nAuthList);
		
		pc.writeInt(WSCloudType.size());
		for(int i=0;i<WSCloudType.size();i++) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSCloudType : "+i);
			Integer cloudType = WSCloudType.get(i);
			// A null cloud type is written as 0, so it comes back as 0 rather than null.
			pc.writeInt(cloudType != null ? cloudType : 0);
		}
		
	}
	
	
	/**
	 * Shares the list references rather than copying them, so later changes made through either
	 * instance are seen by both.
	 */
	public void setInfo(WebStorageAPI api)
	{
		this.WSNameList = api.WSNameList;
		this.WSIcon1List = api.WSIcon1List;
		this.WSIcon2List = api.WSIcon2List;
		this.WSIcon3List = api.WSIcon3List;
		this.WSIcon4List = api.WSIcon4List;
		this.WSIcon5List = api.WSIcon5List;
		this.WSActionList = api.WSActionList;
		this.WSUseOauth = api.WSUseOauth;
		this.WSCloudType = api.WSCloudType;
	}
	
	/**
	 * Appends to the current lists, so it expects them to be empty, as the Parcel constructor
	 * ensures by calling initLists first.
	 */
	public void setInfo(Parcel pc)
	{
		CoLog.i("WebStorageAPI", "WebStorageAPI writeToParcel");
		int i=0;
		int strNameSize = pc.readInt();
		for(i=0;i<strNameSize;++i) {
			String strNameValue = pc.readString();
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNameList : "+strNameValue);
			WSNameList.add(strNameValue);
		}
		
		int icon1Size = pc.readInt();
		for(i=0;i<icon1Size;++i) {
			int icon1Value = pc.readInt();
			WSIcon1List.add(icon1Value);
		}
		
		int icon2Size = pc.readInt();
		for(i=0;i<icon2Size;++i) {
			Bitmap icon2Value = (Bitmap)pc.readParcelable(null);
			WSIcon2List.add(icon2Value);
		}
		
		int icon3Size = pc.readInt();
		for(i=0;i<icon3Size;++i) {
			Bitmap icon3Value = (Bitmap)pc.readParcelable(null);
			WSIcon3List.add(icon3Value);
		}
		
		int icon4Size = pc.readInt();
		for(i=0;i<icon4Size;++i) {
			Bitmap icon4Value = (Bitmap)pc.readParcelable(null);
			WSIcon4List.add(icon4Value);
		}
		
		int icon5Size = pc.readInt();
		for(i=0;i<icon5Size;++i) {
			Bitmap icon5Value = (Bitmap)pc.readParcelable(null);
			WSIcon5List.add(icon5Value);
		}
		
		int actionSize = pc.readInt();
		for(i=0;i<actionSize;++i) {
			String actionValue = pc.readString();
			CoLog.i("WebStorageAPI", "WebStorageAPI WSActionList : "+actionValue);
			WSActionList.add(actionValue);
		}
		
		int nAuthArrSize = pc.readInt();
		// The array is sized from the explicit count that writeToParcel wrote before the boolean
		// array.
		boolean[] nAuthArrValue = new boolean[nAuthArrSize];
		pc.readBooleanArray(nAuthArrValue);
		for(i=0;i<nAuthArrSize;++i) {
			CoLog.i("WebStorageAPI", "WebStorageAPI WSNoSize : "+nAuthArrValue[i]);
			WSUseOauth.add(nAuthArrValue[i]);
		}
		
		int cloudSize = pc.readInt();
		for(i=0;i<cloudSize;++i) {
			int cloudValue = pc.readInt();
			WSCloudType.add(cloudValue);
		}
	}
	
	public int describeContents() { return 0; }

	/**
	 * The worker thread driving the current operation. The handler-taking overloads set it and
	 * then null it, and cancel, clear, interrupt, logout and the post-operation cancel checks
	 * consult it.
	 */
	private AbstractThread runningThread = null;
	
	/**
	 * Matches the type exactly and case-sensitively, and returns null for a null or unknown type.
	 * For a non-null type it clears the pending-cancel flag, so a cancel requested while no thread
	 * was registered does not carry over to the new thread.
	 */
	public AbstractThread createThreadByType(String sType, int account, String m_User) {

		if (sType == null)
			return null;
		
		m_bDontStartThreadOperation = false;

		if (sType.compareTo("LOGIN") == 0)
			return new LoginThread(account,m_User);
		else if (sType.compareTo("LOGOUT") == 0)
			return new LogOutThread(account,m_User);
		else if (sType.compareTo("UPLOAD") == 0)
			return new UploadThread(account,m_User);
		else if (sType.compareTo("UPDATE") == 0)
			return new UpdateThread(account,m_User);
		else if (sType.compareTo("DOWNLOAD") == 0)
			return new DownloadThread(account,m_User);
		else if (sType.compareTo("COPY") == 0)
			return new CopyThread(account,m_User);
		else if (sType.compareTo("MOVE") == 0)
			return new MoveThread(account,m_User);

		return null;
	}
	
	/**
	 * A thread reference whose isDone reports true is dropped here, so this check also clears
	 * runningThread as a side effect.
	 */
	public boolean checkThreadAlive() {
		if (runningThread != null) {
			if (runningThread.isDone() == false)
				return true;
			runningThread = null;
		}
		return false;
	}
	
	/**
	 * Tells a login apart from other operations by the thread name being exactly "LOGIN".
	 */
	public boolean checkLoginThreadAlive() {
		return checkThreadAlive() && 
			runningThread.getName().compareTo("LOGIN") == 0;
	}
	
	/**
	 * When no thread is registered, the request is remembered in m_bDontStartThreadOperation. The
	 * next login that takes a handler then cancels that handler and returns -6.
	 */
	public void cancel() {
		if (runningThread != null)
			runningThread.cancel();
		else
			m_bDontStartThreadOperation = true;
	}
	
	
	public boolean isExist(int account,String userId,String path) {
		return true;
	}

	/**
	 * Returns false while a login thread is still running, for a null user, when no data exists
	 * for the account, or when the root lookup in findNode fails, for example because the entry
	 * tree has not been built.
	 */
	public boolean isLogin(int account,String userId) {
		
		if (checkThreadAlive() && 
			runningThread.getName().compareTo("LOGIN") == 0)
			return false;

		if (userId == null)
			return false;
		
		WebStorage isStorage = WebStorage.getInstance();
		WebStorageData data = isStorage.getData(account,userId);

		if (data == null)
			return false;
		
		if (findNode(account, userId, ROOT_PATH, true) == null)
			return false;
		
		return true;
	}
	
	/**
	 * Pending-cancel flag, set by cancel and cleared by createThreadByType or by the login
	 * overload that consumes it.
	 */
	private boolean m_bDontStartThreadOperation = false;
	/**
	 * When a cancel is pending, the flag is reset and the handler is cancelled before any server
	 * call, and the method returns -6.
	 */
	public int login(Context context, int account, String userId, String password, boolean bCallCountExceedMessage, AbstractThread handler) {
		runningThread = handler;
		if (m_bDontStartThreadOperation) {
			m_bDontStartThreadOperation = false;
			runningThread.cancel();
			return -6;
		}
		int nRet = login(context, account, userId, password, bCallCountExceedMessage);
		runningThread = null;
		return nRet;
	}

	/**
	 * A null user gives -5 and a null password is sent as "". An AuthenticationException leaves
	 * the result at 0. A WebStorageException with message "403" gives -5, "404" gives -1, and any
	 * other message gives 0. A successful login returns -6 instead of 1 if the registered thread
	 * was cancelled in the meantime.
	 */
	public int login(Context context, int account, String userId, String password, boolean bCallCountExceedMessage) {
		if (userId == null)
			return -5;
		
		if (password == null)
			password = "";
		
		WebStorage logStorage = WebStorage.getInstance();

		logStorage.getData(account, userId);
		
		int nRet = 0;
		try {
			logStorage.login(context, userId, password, account);
			nRet = 1;
		} catch (AuthenticationException e) {
		} catch (WebStorageException e) {
			if (e.getMessage() != null) {
				if (e.getMessage().toString().compareTo("403") == 0) {
					nRet = -5;
				} else if(e.getMessage().toString().compareTo("404") == 0) {
					nRet = -1;
				}
			}
		}
		
		if (nRet != 1)
			return nRet;
		
		if (runningThread != null && runningThread.isCancel())
			return -6;

		if (runningThread != null && runningThread.isCancel())
			return -6;
		
		return nRet;
	}
	
	/**
	 * The exceptions are printed and swallowed, so the result is 1 unless a thread is registered.
	 * In that case the thread is cancelled and -6 is returned, and the stored data is not removed.
	 */
	public int logout(Context context, int account, String userId, String token) {
		
		WebStorage logStorage = WebStorage.getInstance();
		
		logStorage.getData(account,userId);
		
		try {
			logStorage.logOut(context, userId, token, account);
			
			if(runningThread != null) {
				runningThread.cancel();
				return -6;
			}
			
			logStorage.removeData(account, userId);
			
		} catch (WebStorageException e) {
			e.printStackTrace();
		} catch (AuthenticationException e) {
			e.printStackTrace();
		}
		
		return 1;
	}
	
	/**
	 * Same wrapper pattern as the other handler overloads: register the handler as runningThread,
	 * run the plain overload, then clear runningThread whatever the result.
	 */
	public int getFileList(Context context, int account, String userId, String token, String path, ArrayList<FmFileItem> items, AbstractThread handler) {
		runningThread = handler;
		int nRet = getFileList(context, account, userId, token, path, items);
		runningThread = null;
		return nRet;
	}

	/**
	 * Unlike the other operations, this creates the account data when it is missing, using the
	 * tokens in FmWebStorageAccount's current-account fields. Error message 4008 or 6002 maps to
	 * -19, 4004 maps to -12, and any other error maps to 0.
	 */
	public int getFileList(Context context, int account, String userId, String token, String path, ArrayList<FmFileItem> items) {
		
		WebStorage logStorage = WebStorage.getInstance();
		WebStorageData data = logStorage.getData(account,userId);
		
		String strToken1 = FmWebStorageAccount.m_strCurrentAccountToken1;
		String strToken2 = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if (data == null) 
			data = logStorage.createData(userId, strToken1, strToken2, account);
		
		if(data == null)
			return 0;

		try {
			data.getFileList(context, token, path, items);
			
		}catch (WebStorageException e) {
			
			if(e.getMessage() != null  && ( e.getMessage().equals(Integer.toString(4008)) 
					|| e.getMessage().equals(Integer.toString(6002)) ))
				return -19;
			else if(e.getMessage() != null  && e.getMessage().equals(Integer.toString(4004)))
			{
				return -12;
			}
			
			return 0;
		}
		
		return 1;
	}

	
	public int search(Context context, int account, String userId, String token, String path, ArrayList<FmFileItem> items, AbstractThread handler) {
		runningThread = handler;
		int nRet = search(context, account, userId, token, path, items);
		runningThread = null;
		return nRet;
	}

	/**
	 * Does not create missing account data and does not map 6002, unlike getFileList. Only 4008
	 * gives -19 and 4004 gives -12.
	 */
	public int search(Context context, int account, String userId, String token, String path, ArrayList<FmFileItem> items) {
		
		WebStorage searchStorage = WebStorage.getInstance();
		
		WebStorageData data = searchStorage.getData(account,userId);
		
		if(data == null)
			return 0;

		try {
			data.search(context, token, path, items);
			
		}catch (WebStorageException e) {
			
			if(e.getMessage() != null  && e.getMessage().equals(Integer.toString(4008)) )
				return -19;
			else if(e.getMessage() != null  && e.getMessage().equals(Integer.toString(4004)) )
			{
				return -12;
			}
			
			return 0;
		}
		
		return 1;
	}

	/**
	 * Drops the locally stored account data without contacting the server and without checking
	 * runningThread.
	 */
	public void logoutNotcareOperation(int account,String userId){
		WebStorage logStorage = WebStorage.getInstance();
		logStorage.removeData(account, userId);
	}
	
	/**
	 * While a thread is registered, it cancels that thread and returns false without clearing
	 * anything, so the caller has to call again once the thread has ended.
	 */
	public boolean clear() {
		
		if (runningThread != null) {
			runningThread.cancel();
			return false;
		}
		
		WebStorage clearstorage = WebStorage.getInstance();
		clearstorage.clearData();
		return true;
	}

	
	public boolean refreshData(int account,String userId, AbstractThread handler) {
		runningThread = handler;
		boolean ret = refreshData(account, userId);
		runningThread = null;
		return ret;
	}
	
	/**
	 * The listing cursors are cleared before anything else, even when the account has no data, so
	 * a getNext after a refresh never walks a list from the old tree.
	 */
	public boolean refreshData(int account,String userId) {
		arrayMap.clear();
		indexMap.clear();
		
		WebStorage refreshstorage = WebStorage.getInstance();
		WebStorageData data = refreshstorage.getData(account,userId);
		if (data == null)
			return false;
		
		try {
			data.refreshEntryTree();
		}
		catch (IllegalArgumentException e) { return false; }
		catch (WebStorageException  e) { return false; }
		
		return true;
	}

	
	/**
	 * Walks the cached entry tree one "/" token at a time. When isDir is set, non-folder children
	 * are skipped. A token without a '.' is compared case-insensitively with the encoded title,
	 * and a token with a '.' with the encoded full title. A match on a middle token descends into
	 * that child. A match on the last token returns the node only if its folder flag equals isDir;
	 * otherwise the scan goes on. For example, "/Docs/a.txt" with isDir false matches "Docs" by
	 * title and then "a.txt" by full title.
	 */
	private SimpleTreeNode findNode(int account, String userId, String path, boolean isDir) {

		WebStorage findStorage = WebStorage.getInstance();
		if (findStorage == null)
			return null;
		
		WebStorageData data = findStorage.getData(account,userId);

		if (data == null)
			return null;
		
		SimpleTreeNode entryTree = data.getEntryTree();
		if (entryTree == null)
			return null;
		
		StringTokenizer st = new StringTokenizer(path, "/");
		
		ArrayList<SimpleTreeNode> array = entryTree.getChildArray();
		while( st.hasMoreTokens() ) {
			String token = st.nextToken().trim();
			// A node with no children cannot hold the next token, so the lookup fails.
			if (array.size() == 0)
				return null;
			
			int idx = 0;
			AbstractEntry entry = null;
			
			for(idx = 0; idx < array.size(); ++idx) {
				SimpleTreeNode node = array.get(idx);	
				entry = (AbstractEntry)node.getUserObject();
				
				// When the last child is a skipped file, the scan ends here and the lookup fails.
				if (isDir && !entry.isFolder()) {
					if (idx == array.size()-1)
						return null;
					continue;
				}
				
				int ret = 0;
				// names with an extension are matched against the full title
				if (token.lastIndexOf('.') == -1)
					ret = token.compareToIgnoreCase(data.encodeTitle(entry.getEntryTitle()));
				else 
					ret = token.compareToIgnoreCase(data.encodeTitle(entry.getEntryFullTitle()));
				
				if (ret == 0) {
					// A middle match descends even into a file entry when isDir is false.
					if (st.hasMoreTokens() != false) {
						array = array.get(idx).getChildArray();
						break;
					}
					if (isDir == entry.isFolder())
						return array.get(idx);
				}
				
				// Reaching the last child without returning or descending means no entry matches
				// the token.
				if (idx == array.size()-1)
					return null;
			}
		}
		
		// Only reached when the path yields no tokens, for example "" or "/", so the root node
		// stands for the top folder.
		return entryTree;
	}
	
	/**
	 * The text after the last '.' is passed with the entry kind to Kind.getExtension. "report.pdf"
	 * gives "pdf". A name without a dot passes the whole name, because lastIndexOf returns -1 and
	 * -1 + 1 is 0.
	 */
	private String getExtension(String name, AbstractEntry entry) {
		AbstractEntry.Kind sKind = entry.getKind();
		String sExt = name.substring(name.lastIndexOf(".") + 1, name.length());
		return AbstractEntry.Kind.getExtension(sKind, sExt);
	}
	

	
	/**
	 * Names shorter than five characters are returned whole even if they contain a dot. "a.bc"
	 * stays "a.bc", while "notes.txt" becomes "notes".
	 */
	public static String cutExtension(String fileName) {
		if (fileName == null)
			return "";
		
		int idx = fileName.lastIndexOf(".");
		if (idx == -1 || fileName.length() < 5)
			return fileName;

		return fileName.substring(0, idx);
	}
	
	/**
	 * Returns the text after the last '.' anywhere in the path, or "" when there is none.
	 * "/x/a.tar.gz" gives "gz", and "/v1.2/readme" gives "2/readme".
	 */
	public static String cutFileName(String path) {
		if (path == null)
			return "";
		
		int idx = path.lastIndexOf(".");
		if (idx < 0)
			return "";
		
		return path.substring(idx + 1);
	}
	
	/**
	 * The result records only whether data.isEmpty finished without a WebStorageException. It is
	 * false when no data exists or when the call throws.
	 */
	public boolean isEmpty(Context context, int account, String userId, String token, String path) {
		WebStorage isEmptyStorage = WebStorage.getInstance();
		WebStorageData data = isEmptyStorage.getData(account,userId);
		if (data == null)
			return false;
		
		try {
			data.isEmpty(context, token, path);
			return true;

		} catch (WebStorageException e) { return false; }
		
	}
	
	public int createFolder(Context context, int account, String userId, String token, String path, String newName, AbstractThread handler) {
		runningThread = handler;
		int ret = createFolder(context, account, userId, token, path, newName);
		runningThread = null;
		return ret;
	}
	/**
	 * Error mapping: 4004 gives -12, 6006 gives -15, 6003 gives -14, and anything else gives 0.
	 */
	public int createFolder(Context context, int account, String userId, String token, String path, String newName) {
		WebStorage creatStorage = WebStorage.getInstance();
		WebStorageData data = creatStorage.getData(account,userId);
		if (data == null)
			return 0;
		
		try {
			data.createFolder(context, token, path, newName);
			return 1;
		} catch (WebStorageException e) {
			if (e.getMessage() != null && e.getMessage().equals(Integer.toString(4004)))
				return -12;
			if (e.getMessage() != null && e.getMessage().equals(Integer.toString(6006)))
				return -15;
			if (e.getMessage() != null && e.getMessage().equals(Integer.toString(6003)))
				return -14;
			return 0;
		}
		
	}
	
	
	public int delete(Context context, int account, String userId, String token, String title,boolean bDir, AbstractThread handler) {
		runningThread = handler;
		int ret = delete(context, account, userId, token, title, bDir);
		runningThread = null;
		return ret;
	}

	/**
	 * Only error 4004 gets its own code, -12; every other failure gives 0.
	 */
	public int delete(Context context, int account, String userId, String token, String title,boolean bDir) {
		WebStorage delStorage = WebStorage.getInstance();
		WebStorageData data = delStorage.getData(account,userId);
		if (data == null)
			return 0;
		
		try {
			data.delete(context, token, title, bDir);
			return 1;
		} catch (WebStorageException e) {
			if (e.getMessage() != null && e.getMessage().equals(Integer.toString(4004)))
				return -12;
			return 0;
		}
	}
	
	public int rename(Context context, int account, String userId, String token, String srcName, String dstName, boolean bDir, AbstractThread handler) {
		runningThread = handler;
		int ret = rename(context, account, userId, token, srcName, dstName, bDir);
		runningThread = null;
		return ret;
	}
	/**
	 * Same error mapping as delete: 4004 gives -12 and any other failure gives 0.
	 */
	public int rename(Context context, int account, String userId, String token, String srcName, String dstName, boolean bDir) {
	
		WebStorage renameStorage = WebStorage.getInstance();
		WebStorageData data = renameStorage.getData(account,userId);
		if (data == null)
			return 0;
		
		try {
			data.rename(context, token, srcName, dstName, bDir);
			return 1;
		} catch (WebStorageException e) {
			if (e.getMessage() != null && e.getMessage().equals(Integer.toString(4004)))
				return -12;
			return 0;
		}
	}
	
	public int getProperty(Context context, int account, String userId, String token, String path, WebFileProperty prop, AbstractThread handler) {
		runningThread = handler;
		int ret = getProperty(context, account, userId, token, path, prop);
		runningThread = null;
		return ret;
	}
	/**
	 * Fills the caller's prop object in place. Error 4004 gives -12 and any other failure gives 0.
	 */
	public int getProperty(Context context, int account, String userId, String token, String path, WebFileProperty prop) {
		
		WebStorage detailStorage = WebStorage.getInstance();
		WebStorageData data = detailStorage.getData(account,userId);
		
		if (data == null)
			return 0;
		
		try {
			data.getProperty(context, token, path, prop);

			return 1;
			
		} catch (WebStorageException e) {
			if (e.getMessage() != null  && e.getMessage().equals(Integer.toString(4004)))
				return -12;
			return 0;
		}
	}
	

	
	/**
	 * Looks up the folder node, strips children with a null or empty title from the tree's own
	 * child list, and returns the first remaining child. It also saves the list and index "0" as
	 * the cursor that getNext advances for the same account, user and path.
	 */
	public WebStorageFile getFirst(int account,String userId,String path) {
		SimpleTreeNode node = findNode(account, userId, path, true);
		if (node == null)
			return null;
		
		ArrayList<SimpleTreeNode> array = node.getChildArray();
		
		if (array == null || array.size() == 0)
			return null;
		
		// The loop runs backwards so that removing index i does not shift children that have not
		// been checked yet.
		for (int i = array.size() - 1; i >= 0; i--) {
			SimpleTreeNode child = array.get(i);
			AbstractEntry entry = (AbstractEntry)child.getUserObject();
			if (entry.getEntryTitle() == null || entry.getEntryTitle().length() == 0)
				array.remove(i);
		}
		if (array.size() == 0)
			return null;
		
		SimpleTreeNode child = array.get(0);
		AbstractEntry entry = (AbstractEntry)child.getUserObject();
		
		WebStorage getfirstStorage = WebStorage.getInstance();
		WebStorageData data = getfirstStorage.getData(account,userId);
		
		if (data == null)
			return null;
		
		String title = data.encodeTitle(entry.getEntryTitle());
		if (title.length() == 0)
			return null;
		String key = account+":"+userId+":"+path;
		// Re-inserting replaces the cursor from any earlier listing of the same key, so getNext
		// starts again after index 0.
		arrayMap.remove(key);
		arrayMap.put(key, array);
		indexMap.remove(array);
		indexMap.put(array, "0");

		
		WebStorageFile file = new WebStorageFile();
		file.isFolder = entry.isFolder();
		// A folder entry takes the listed path itself. A file gets the title appended, with a "/"
		// added only when the path lacks one: "/Docs" gives "/Docs/a.txt" and "/" gives "/a.txt".
		if (file.isFolder)
			file.path = path;
			else {
				if (path.endsWith("/"))
					file.path = path + title;
				else
					file.path = path + "/" + title;
			}
			file.name = title;
			file.size = entry.getSize();
			file.updateTime = entry.getUpdated();
			file.ext = getExtension(title, entry);
		
			return file;
			}
			
			/**
			 * The index is taken out of indexMap before anything else and is put back only when an
			 * entry is returned. After the end of the list or a failure, further calls return null
			 * until getFirst runs again. For example, after getFirst stored "0", the first getNext
			 * returns child 1 and stores "1".
			 */
			public WebStorageFile getNext(int account,String userId, String path) {
			String key = account+":"+userId+":"+path;
			ArrayList<SimpleTreeNode> array = arrayMap.get(key);
			if (array == null)
				return null;
			
			String value = indexMap.remove(array);
			if (value == null)
				return null;
			
			int idx = Integer.parseInt(value);
			idx++;
			// Past the end of the list, the key is dropped so the finished listing is no longer
			// kept.
			if (idx >= array.size()) {
				arrayMap.remove(key);
				return null;
			}
			SimpleTreeNode child = array.get(idx);
			AbstractEntry entry = (AbstractEntry)child.getUserObject();
			
			WebStorage getNextStorage = WebStorage.getInstance();
			WebStorageData data = getNextStorage.getData(account,userId);
			
			if (data == null) {
				arrayMap.remove(key);
				return null;
			}
			String title = data.encodeTitle(entry.getEntryTitle());
			if (title.length() == 0) {
				arrayMap.remove(key);
				return null;
			}
			// The advanced index is stored only once the entry is known to be returnable.
			indexMap.put(array, Integer.toString(idx));
			
			WebStorageFile file = new WebStorageFile();
			file.isFolder = entry.isFolder();
			if (file.isFolder) 	{
				file.path = path;
			} else {
				if (! path.endsWith("/")) {
					file.path = path + "/" + title;
				} else {
					file.path = path + title;
				}
			}
			file.name = title;
			file.size = entry.getSize();
			file.updateTime = entry.getUpdated();
			file.ext = getExtension(title, entry);
			
			return file;
	}

	
	public int upload(int account,String userId,String fileName, String serverPath, AbstractThread handler) {
		runningThread = handler;
		int ret = upload(account, userId, fileName, serverPath);
		runningThread = null;
		return ret;
	}
	public int upload(int account,String userId,String fileName, String serverPath) {
		return -6;
	 }

	public int upload(Context context, int account,String userId,FmFileItem localFile, String serverPath, AbstractThread handler) {
		runningThread = handler;
		int ret = upload(context, account, userId, localFile, serverPath);
		runningThread = null;
		return ret;
	}

	/**
	 * 웹스토리지에 업로드합니다.
	 * @param account
	 * @param userId
	 * @param localFile	: local file
	 * @param serverPath	: upload target path
	 * @return result code
	 */
	public int upload(Context context, int account,String userId,FmFileItem localFile,String serverPath) {
		// The checks run in order: no data gives 0, a server path without "/" gives 0, and a null
		// local file gives 0. An IllegalArgumentException gives 0 and a WebStorageException gives
		// -10. A finished upload reports -6 when a thread is registered and
		// WebStorageData.m_bCancel is set.
		WebStorage updateStorage = WebStorage.getInstance();
		WebStorageData data = updateStorage.getData(account,userId);

		if (data == null)
			return 0;

		// Concatenating with "" turns a null path into "null", which has no "/", so a null path
		// returns 0 instead of throwing.
		String rPath = serverPath +"";
		if(rPath.lastIndexOf("/") == -1)
			return 0;

		if(localFile == null)
			return 0;

		try {
			data.uploadFile(context, localFile, serverPath);
		} catch (IllegalArgumentException e) {			
			e.printStackTrace();
			return 0;
		} catch (WebStorageException e) {
			e.printStackTrace();
			return -10;
		}

		if (runningThread != null && WebStorageData.m_bCancel)
			return -6;

		return 1;

	}

	public int update(Context context, int account, String userId, FmFileItem webItem, FmFileItem localItem, AbstractThread handler) {
		runningThread = handler;
		int ret = update(context, account, userId, webItem, localItem);
		runningThread = null;
		return ret;
	}

	/**
	 * 웹스토리지 파일을 업데이트합니다.
	 * @param account
	 * @param userId
	 * @param webItem
	 * @param localItem
	 * @return result code
	 */
	public int update(Context context, int account,String userId,FmFileItem webItem, FmFileItem localItem) {
		// Uses the same result codes as upload: 0 for missing data, bad input or an
		// IllegalArgumentException, -10 for a server error, and -6 when cancelled.
		WebStorage updateStorage = WebStorage.getInstance();
		WebStorageData data = updateStorage.getData(account,userId);
		
		if (data == null)
			return 0;
		
		String rPath = localItem.getAbsolutePath()+"";
		if(rPath.lastIndexOf("/") == -1)
			return 0;
		if(webItem == null)
			return 0;

		try {
			data.updateFile(context, webItem, localItem);
		} catch (IllegalArgumentException e) { 
			return 0; 
		} catch (WebStorageException e) {
			return -10;
		}
		
		if (runningThread != null && WebStorageData.m_bCancel)
			return -6;
		
		return 1;
		
	}
	
	public int download(Context context, int account,String userId,FmFileItem serverFile, String localPath, AbstractThread handler, WebStorageData.DownloadProgressListener dpListener) {
		runningThread = handler;
		int ret = download(context, account, userId, serverFile, localPath, dpListener);
		runningThread = null;
		return ret;
	}
	

	/**
	 * Downloads into a hidden sibling file and moves it onto the requested name only on success.
	 * Any failure or cancel deletes that temporary file and returns 0, -11 or -6.
	 */
	public int download(Context context, int account,String userId,FmFileItem serverFile, String localPath, WebStorageData.DownloadProgressListener dpListener) {
		WebStorage downStorage = WebStorage.getInstance();
		WebStorageData data = downStorage.getData(account,userId);

		if (data == null)
			return 0;
			
		/**
		 TEMP Download.
		 Cancel을 위해서 임시파일로 다운로드 후 최종 결과적으로 파일이 원하는 위치에 다운로드 되어있도록 처리.
		 **/
		String temp = localPath +"";
		int idx = temp.lastIndexOf("/");
		if(idx == -1)
			return 0;
		
		// Puts a dot before the last path segment. "/sdcard/Download/a.jpg" becomes
		// "/sdcard/Download/.a.jpg".
		localPath = temp.substring(0, idx+1)+"."+temp.substring(idx+1);
		
		try {
			// The listener is set on the shared per-account data object and stays set after this
			// call.
			data.setDownloadProgressListener(dpListener);
			data.downloadFile(context, serverFile, localPath );
			
		} catch (IllegalArgumentException e) {
			if(localPath != null)
			{
				File file = new File(localPath);
				if(file.exists()) 
					file.delete();
			}
			return 0;
			
		} catch (WebStorageException e) {
			if(localPath != null)
			{	
				File file = new File(localPath);
				if(file.exists()) 
					file.delete();
			}
			return -11; 
		}
		
		if (runningThread != null && WebStorageData.m_bCancel) {
			if(localPath != null)
			{
				File file = new File(localPath);
				if(file.exists()) 
					file.delete();
			}
			
			return -6;
		}

		if(localPath == null) return 0;
				
		File downloadedFile = new File(localPath);
		File destFile = new File(temp);
		
		// Any existing file at the destination is deleted before the move, so an earlier copy is
		// replaced.
		destFile.delete();
		
		// moveFile returns 0 for success here. Only then is the MTP sync told about the new file,
		// and only for paths outside WEB_TEMP_PATH.
		int result = FmFileUtil.moveFile(downloadedFile, destFile);
		
		if (result == 0) 
		{
			// Download 완료시 MTP에 알림.
			String a_strPath = destFile.getPath();
			if(null!=a_strPath && false==a_strPath.contains(FmFileDefine.WEB_TEMP_PATH))
			{
				MTPSyncManager.updateFileCreated(a_strPath);
			}
			
			return 1;
		}
		else
			return 0;
		
	}
		
	public int move(Context context, int account,String userId,FmFileItem moveFile, FmFileItem dstFolder, AbstractThread handler) {
		runningThread = handler;
		int ret = move(context, account, userId, moveFile, dstFolder);
		runningThread = null;
		return ret;
	}
	
	/**
	 * The target path joins the destination folder and the file name, with the root handled apart
	 * to avoid "//". Destination "/" gives "/a.txt" and "/Docs" gives "/Docs/a.txt". A server
	 * error gives -21 and a cancel gives -6.
	 */
	private int move(Context context, int account,String userId,FmFileItem moveFile, FmFileItem dstFolder) {
		WebStorageData data = WebStorage.getInstance().getData(account, userId);
		
		if (data == null)
			return 0;
		
		String strPath = null;
		if (dstFolder.getAbsolutePath().equals("/"))
			strPath = "/" + moveFile.getFullFileName();
		else
			strPath = dstFolder.getAbsolutePath() + "/" + moveFile.getFullFileName();
		
		try {
			data.move(context, moveFile.m_strFileId, moveFile.getAbsolutePath(), dstFolder.m_strFileId, strPath, moveFile.m_bIsFolder);

		} catch (IllegalArgumentException e) { 
			return 0; 
		} catch (WebStorageException e) {
			return -21;
		}
		
		if (runningThread != null && WebStorageData.m_bCancel)
			return -6;
		
		return 1;
		
	}
	
	public int copy(Context context, int account,String userId,FmFileItem copyFile, FmFileItem dstFolder, AbstractThread handler) {
		runningThread = handler;
		int ret = copy(context, account, userId, copyFile, dstFolder);
		runningThread = null;
		return ret;
	}
	
	/**
	 * Builds the target path the same way as move and also passes the source size. A server error
	 * gives -20 and a cancel gives -6.
	 */
	private int copy(Context context, int account,String userId,FmFileItem copyFile, FmFileItem dstFolder) {
		WebStorageData data = WebStorage.getInstance().getData(account, userId);
		
		if (data == null)
			return 0;
		
		String strPath = null;
		if (dstFolder.getAbsolutePath().equals("/"))
			strPath = "/" + copyFile.getFullFileName();
		else
			strPath = dstFolder.getAbsolutePath() + "/" + copyFile.getFullFileName();
		
		try {
			data.copy(context, copyFile.m_strFileId, copyFile.getAbsolutePath(), copyFile.getSize(), dstFolder.m_strFileId, strPath);
			
		} catch (IllegalArgumentException e) { 
			return 0; 
		} catch (WebStorageException e) {
			return -20;
		}
		
		if (runningThread != null && WebStorageData.m_bCancel)
			return -6;
		
		return 1;
		
	}

	/**
	 * With no account data there is nothing to cancel, and the result is true. Otherwise any
	 * exception from the cancel or the resume gives false.
	 */
	private boolean cancelServiceAction(Context context, int account,String userId) {
		WebStorage abortStorage = WebStorage.getInstance();
		WebStorageData data = abortStorage.getData(account,userId);
		
		if (data != null) {
			try {
				data.cancelAction(context);
				data.wsListener.resumeWebStorageData();
			}
			catch (WebStorageException e ) {
				return false;
			} catch (Exception x) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The order matters. cancel marks the registered thread or sets the pending flag, interrupt
	 * wakes a thread that may be blocked, and only then is the storage-side action cancelled.
	 */
	public boolean closeService(Context context, int account,String userId) {
		cancel();
		interrupt();
		return cancelServiceAction(context, account,userId);
	}

	private void interrupt() {
		if (runningThread != null)
			runningThread.interrupt();
	}
}
