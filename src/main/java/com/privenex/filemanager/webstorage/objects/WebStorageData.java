/*
 * Sends file-manager requests to a per-service Android Service as Intents and blocks the caller
 * until a result comes back. Each public operation builds its Intent through getIntent, which
 * looks up the service class in WebStorageAPI's action list by serviceType and attaches the
 * account fields. It then starts the service and waits on wsListener's monitor. Before calling
 * resumeWebStorageData, whatever answers must store a code in wsListener.result (4000 is success)
 * and fill any reply field the operation reads: fileInfoList, uploadFileInfo, copyFileInfo or
 * property. WSTimeOutThread can also do the resume itself after a number of seconds, storing 4004.
 * Account data (setUserInfo or login, setAuthToken, setVersion, setApiKey) must be set before a
 * request so the Intent carries it.
 */
package com.privenex.filemanager.webstorage.objects;

import android.content.Context;
import android.content.Intent;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.WebStorageException;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.service.SimpleTreeNode;

import java.io.File;
import java.util.ArrayList;

/**
 * One instance tracks one outstanding request at a time. result and the reply lists are single
 * shared fields, and resumeWebStorageData wakes only one waiter with notify, so overlapping
 * requests on the same instance would read each other's replies.
 */
public class WebStorageData {
    public static final String TEMP_PATH = "/sdcard/.temp/";
    public String tag = "WebStorageData";
    
    /**
     * Index into WebStorageAPI's WSActionList and WSUseOauth. It starts at -1, so setUserInfo or
     * login must run before getIntent looks up the service class.
     */
    public int serviceType = -1;
    public String userId = null;
    public String authToken1 = null;
    public String authToken2 = null;
    /**
     * Service class name. getIntent overwrites it from WSActionList on every request, and
     * cancelAction reuses the last stored value instead of looking it up again.
     */
    public String action = null;
    public String version = null;
    /**
     * Holds at most the key at index 0 and the secret at index 1, in the order setApiKey adds
     * them. It is sent as a string-list extra with every request.
     */
    public ArrayList<String> dropboxKey;
    /**
     * Reply slot read by uploadFile and updateFile once the wait ends. A non-null FileInfo here is
     * turned into WebStorageAPI.uploadFileItem.
     */
    public FileInfoParcel uploadFileInfo;
    /**
     * Reply slot read by copy once the wait ends. A non-null FileInfo here is turned into
     * WebStorageAPI.copyFileItem.
     */
    public FileInfoParcel copyFileInfo;
    /**
     * Reply list read by getFileList and search once the wait ends. getFileList clears it before
     * waiting, so it must be refilled before the resume call.
     */
    public ArrayList<FileInfoParcel> fileInfoList;
    /**
     * Reply holder for getProperty. Its three counters are copied into the caller's object once
     * the wait ends.
     */
    public WebFileProperty property;

    /**
     * Acts as the monitor that request methods wait on and that the resume path notifies. Its
     * result field carries the outcome code of the last request.
     */
    public WebStorageListener         wsListener    = new WebStorageListener();
    
    /**
     * Static, so a single flag is shared by every instance. Most requests set it to false when
     * they start, and cancelAction sets it to true.
     */
    public static boolean m_bCancel = false;
    
    private DownloadProgressListener	mDownloadProgressListener;
    
    public interface DownloadProgressListener {
    	public void onDownloadProgress(long bytesRead);
    }

    /**
     * Starts as a thread that is never started, so the field is non-null from the start. This lets
     * resumeWebStorageData call onTerminate even when no timeout checker has been started, and
     * lets AddTimeOutChecker take its creating branch.
     */
    private WSTimeOutThread wsTimeOutThread  = new WSTimeOutThread(0);
    
    
    /**
     * property is created here, so getProperty can copy from it without a null check as long as
     * nothing replaces it with null.
     */
    public WebStorageData() {
        property = new WebFileProperty();
    }
    
    /**
     * Returns null in this class, so callers get no tree from it.
     */
    public SimpleTreeNode getEntryTree ()
    {
    	return null;
    }
    /**
     * Does nothing in this class.
     */
    public void refreshEntryTree () throws WebStorageException
    {
    	;
    }
    /**
     * Returns 0 in this class without using node or file.
     */
    public int uploadFile(SimpleTreeNode node, File file) throws WebStorageException
    {
    	return 0;
    }
    /**
     * Returns null in this class. The Context-based downloadFile further down is the one that
     * talks to the service.
     */
    public String downloadFile(SimpleTreeNode node, String targetFileName) throws WebStorageException
    {
    	return null;
    }
    /**
     * Returns null for any title in this class.
     */
    public String encodeTitle ( String title )
    {
    	return null;
    }
    /**
     * Returns null for any title in this class.
     */
    public String decodeTitle ( String title )
    {
    	return null;
    }

    /**
     * Counts whole seconds and, once the count passes MAX_TIMER, forces the waiting request to
     * finish with the timeout code. A resume from the service stops it earlier by clearing isRun
     * through onTerminate.
     */
    private class WSTimeOutThread extends Thread {
        
        /**
         * Incremented once per second of sleep. It is compared with MAX_TIMER before each sleep.
         */
        int     nTimerCnt   = 0;
        /**
         * The default of 10 is always replaced by the constructor argument before run can read it.
         */
        int     MAX_TIMER   = 10;
        /**
         * Set to true at construction, so run enters its loop immediately. onTerminate clears it,
         * from either this thread or the resume path.
         */
        boolean isRun       = false;
        
        public WSTimeOutThread(int max) {
            MAX_TIMER = max;
        	isRun = true;
        }
        
        private void onTerminate() {
            isRun = false;
        }
        
        /**
         * Example with max 60: the check 61 > 60 first holds after 61 sleeps, so the timeout fires
         * after about 61 seconds. With 50 it fires after about 51.
         */
        public void run() {
            
            while(isRun)
            {
                // Strictly greater than, so the thread sleeps MAX_TIMER + 1 times before timing
                // out.
                if(nTimerCnt > MAX_TIMER)
                {
                    CoLog.e("webstorage debug", "WebStorageData timeout!");
                    // 4004: timeout
                    wsListener.result = 4004;
                    // Storing the result before resuming matters: the woken caller reads result as
                    // soon as wait returns and turns 4004 into an exception.
                    wsListener.resumeWebStorageData();
                    nTimerCnt = 0;
                    // Leaves the loop right after the resume. Otherwise the counter, already reset
                    // to 0, would start a second countdown.
                    break;
                }
                else
                {
                    try {
                        // An interrupt only logs a stack trace. The second still counts, because
                        // the increment below runs either way.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    
                    nTimerCnt++;
                }
            }
            
            // Marks the thread as finished on both exits: the timeout break, or isRun being
            // cleared from outside.
            onTerminate();
        }
    }
    
    /**
     * The field is never null when this runs (it starts non-null, and the else branch only assigns
     * null when it is already null), so each call starts a fresh countdown of max seconds. Any
     * earlier checker keeps running until its own isRun is cleared.
     */
    private void AddTimeOutChecker(int max)
    {
        if(wsTimeOutThread != null)
        {
            wsTimeOutThread = new WSTimeOutThread(max);
            wsTimeOutThread.start();
        }
        else
        {
            wsTimeOutThread = null;
        }
    }
    
    /**
     * login and logout call this themselves. Other requests use whatever values were stored last.
     */
    public void setUserInfo (int serviceType, String userId)
    {
        this.serviceType = serviceType;
        this.userId = userId;
    }
    
    /**
     * Both tokens are sent on every request built by getIntent, even when null.
     */
    public void setAuthToken (String authToken1, String authToken2)
    {
        this.authToken1 = authToken1;
        this.authToken2 = authToken2;
    }

    public void setAction (String action)
    {
        this.action = action;
    }
    
    /**
     * A null listener is allowed; onDownloadProgress then drops progress updates.
     */
    public void setDownloadProgressListener (final DownloadProgressListener listener ) {
    	mDownloadProgressListener = listener;
    }
    
    /**
     * Treats null, "" and the root path "/" all as root, so callers substitute getRootPath and, in
     * most cases, getRootId.
     */
    private boolean isRootPath(String path)
    {
        if( path == null)
            return true;
        
        if(path.length()==0)
            return true;
        
        if(path.equals(getRootPath()))
            return true;
        
        return false;
    }
    
    /**
     * Builds the base Intent every request shares. It names the service class from WSActionList at
     * index serviceType and tags it with one of four category strings picked by actionType, plus
     * the account extras. Callers then add REQUEST and their own fields.
     */
    private Intent getIntent (Context context, int actionType)
    {
        
        Intent intent = null;
        // Updating the action field here is what later lets getFileList and search map the action
        // string back to a service index, and lets cancelAction reach the same service class.
        action = WebStorageAPI.getInstance().WSActionList.get(serviceType);
        
        CoLog.e( "webstorage debug","WebStorageData getIntent action " + action);
        try {
            // The action string must be a fully qualified class name in this app's class path,
            // because the Intent targets that class directly.
            intent = new Intent(context, Class.forName(action));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Tells the service which package issued the request.
        intent.putExtra("com.privenex.filemanager.webstorage.FM_PACKAGE", context.getApplicationContext().getPackageName());
        
        String dataAction = null;
        
        // 0: init, 1: account, 2: file, 3: sync
        switch (actionType) {
        // An actionType outside 0 to 3 leaves dataAction null, and the FM_ACTION extra is then
        // sent as null.
        case 0:
            dataAction = "com.privenex.filemanager.webstorage.FM_INIT_ACTION";
            break;
        case 1:
            dataAction = "com.privenex.filemanager.webstorage.FM_ACCOUNT_ACTION";
            break;
        case 2:
            dataAction = "com.privenex.filemanager.webstorage.FM_FILE_ACTION";
            break;
        case 3:
            dataAction = "com.privenex.filemanager.webstorage.FM_SYNC_ACTION";
            break;
        default:
            break;
        }
        
        intent.putExtra("com.privenex.filemanager.webstorage.FM_ACTION", dataAction);
        
        intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", serviceType);
        intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", userId);
        intent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", authToken1);
        intent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", authToken2);
        // Sent even when setApiKey was never called, in which case the extra is null.
        intent.putStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY", dropboxKey);
        intent.putExtra("com.privenex.filemanager.webstorage.VERSION", version);
        
        return intent;
    }

    /**
     * Stores serviceType and loginId first, because getIntent reads both fields. It then sends
     * request 1000 with the password and blocks until a result or a timeout.
     */
    public void login(Context context, String loginId, String password, int serviceType) throws WebStorageException
    {
        // Clears the shared static cancel flag so an earlier cancelAction does not carry over to
        // this request.
        m_bCancel = false;
        setUserInfo(serviceType, loginId);
        // actionType 1 gives the account category.
        Intent intent = getIntent(context, 1);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1000);
        intent.putExtra("com.privenex.filemanager.webstorage.PASSWORD", password);
        
        // startService returns at once. The answer only arrives through wsListener, which is why
        // the method waits below.
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData login send intent");
        CoLog.i( "webstorage debug","serviceType : " + serviceType + " / this.serviceType : " + this.serviceType);
        CoLog.i( "webstorage debug","userId :  " + loginId + "/ this.userId : " + userId);
        // Logs only whether a password is present, never its value.
        CoLog.i( "webstorage debug","password : " + (password != null ? "***" : null));
        try {
            // Auto-unboxing of the map or list value: if there is no entry for this serviceType,
            // this line throws rather than yielding false.
            boolean oauth = WebStorageAPI.getInstance().WSUseOauth.get(serviceType);
            if(oauth == false)
            {
                // The timeout only applies when WSUseOauth is false for the service. For services
                // that use it, the wait lasts until the service itself resumes.
                AddTimeOutChecker(60);
            }
            
            // blocks until the service reports a result (4000 means success)
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData login wsListener.result : " + wsListener.result);
            // Every code other than 4000 becomes a WebStorageException whose message is the code
            // as text. The separate 4004 and 4001 branches produce the same exception as the last
            // branch.
            if(wsListener.result == 4004)
                throw new WebStorageException(Integer.toString(4004));
            else if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            // Interruption while waiting is wrapped so callers only need to handle
            // WebStorageException.
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Same flow as login but with request 1001. It does not reset the shared cancel flag.
     */
    public void logout(Context context, String loginId, String password, int serviceType) throws WebStorageException
    {
        setUserInfo(serviceType, loginId);
        Intent intent = getIntent(context, 1);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1001);
        intent.putExtra("com.privenex.filemanager.webstorage.PASSWORD", password);
        context.startService(intent);
        try {
            // Same oauth rule as login: the 60-second timeout applies only to services where
            // WSUseOauth is false.
            boolean oauth = WebStorageAPI.getInstance().WSUseOauth.get(serviceType);
            if(oauth == false)
            {
                AddTimeOutChecker(60);
            }
            // result is not reset before waiting. Whatever was stored last, from the service or a
            // timeout, is what gets checked here.
            wsListener.pauseWebStorageData();
            if(wsListener.result == 4004)
                throw new WebStorageException(Integer.toString(4004));
            else if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Root path used in place of null or empty paths. isRootPath also compares against it.
     */
    private String getRootPath(){
        return "/";
    }
    /**
     * Root id sent in place of the caller's id whenever the path is root. It is null, and later
     * code turns a null parent id into "".
     */
    private String getRootId(){
        return null;
    }
    
    /**
     * Requests the listing of one folder (request 1002), waits up to about 51 seconds, then turns
     * each FileInfo in fileInfoList into an FmFileItem added to dataList. dataList is only
     * appended to, never cleared.
     */
    public void getFileList(final Context context, String fileId, String path, final ArrayList<FmFileItem> dataList) throws WebStorageException
    {
        m_bCancel = false;
        // A root path replaces both path and fileId. Example: path "" gives path "/" and fileId
        // null, and the null id becomes the parent id "" further down.
        if(isRootPath(path))
        {
            path = getRootPath();
            fileId = getRootId();
        }
        
        // Kept before any change below so every listed item records the folder id that was
        // actually requested.
        String strParentId = fileId;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1002);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData getFileList send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug"," fileId : " + fileId);
        CoLog.i( "webstorage debug"," path : " + path);

        // Unlike login, this timeout is always started, whatever WSUseOauth says, and counts 50,
        // which ends the wait after about 51 seconds.
        AddTimeOutChecker(50);
        try {
            // Cleared before the wait so entries left from an earlier listing or search are not
            // returned again. The answering side must refill the list before resuming.
            if(fileInfoList != null)
                fileInfoList.clear();
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData getFileList wsListener.result : " + wsListener.result);
            if(wsListener.result == 4008)
                throw new WebStorageException(Integer.toString(4008));
            else if(wsListener.result == 4004)
                throw new WebStorageException(Integer.toString(4004));
            else if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            
            // Local value that shadows the field. It finds the service index by matching the
            // action string case-insensitively against WSActionList. If nothing matches it stays
            // WS_LOCAL; if several entries match, the lowest index wins.
            int serviceType = WSDefine.ServiceType.WS_LOCAL;
            for(int i=0; i<WebStorageAPI.getInstance().WSActionList.size(); i++){
                if(action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(i)))
                {
                    serviceType = i;
                    break;
                }
            }
            // Iterates a shallow copy so a later change to fileInfoList does not disturb this
            // loop. If the list is still null here, the NullPointerException is caught below and
            // rethrown as WebStorageException.
            ArrayList<FileInfoParcel> fileInfoListCopy = (ArrayList<FileInfoParcel>)fileInfoList.clone();
            CoLog.i( "webstorage debug"," get list file");
            for(FileInfoParcel fileInfoParcel : fileInfoListCopy)
            {
                FileInfo fileInfo = fileInfoParcel.getFileInfo();
                
                FmFileItem fmFileInfo = new FmFileItem();
                // Copies the service's fields one by one. Folders keep their name as given, while
                // files get their name split and a full path built.
                fmFileInfo.m_strFileId = fileInfo.id;
                fmFileInfo.m_bIsFolder = fileInfo.isFolder;
                fmFileInfo.mStorageType = FmStorageType.WEBSTORAGE;
                fmFileInfo.m_strPath = fileInfo.parentPath;
                fmFileInfo.m_nSize = fileInfo.size;
                fmFileInfo.serviceType = serviceType;
                fmFileInfo.m_nUpdateTime = fileInfo.updateTime;
                if(fmFileInfo.m_bIsFolder)
                {
                    fmFileInfo.m_strName = fileInfo.name;
                }
                else
                {
                    // cutFileName's result is passed as setName's second argument.
                    fmFileInfo.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
                    // Full path is the parent path, a slash, then the name. Example: parentPath
                    // "/docs" and name "a.txt" give "/docs/a.txt".
                    fmFileInfo.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
                }
                
                // A null or empty parent id is stored as "", so m_strParentFileId is never null
                // for listed items.
                if(strParentId == null || strParentId.length() == 0)
                    strParentId = "";
                
                fmFileInfo.m_strParentFileId = strParentId;
                // Unlike search, null or empty content sources are stored as "".
                if(fileInfo.contentSrc != null && fileInfo.contentSrc.length() != 0)
                {
                    fmFileInfo.contentSrc = fileInfo.contentSrc;
                }
                else
                {
                    fmFileInfo.contentSrc = "";
                }
                
                // The extension type is worked out from the full file name. setExtType then runs
                // with the item's current m_strExt.
                fmFileInfo.m_nExtType = FmFileUtil.getExtType(fmFileInfo.getFullFileName());
                fmFileInfo.setExtType(fmFileInfo.m_strExt);
                
                CoLog.i( "webstorage debug","fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
                CoLog.i( "webstorage debug","file : " + fmFileInfo.m_strName + " / " + fmFileInfo.m_strExt + " / ");
                dataList.add(fmFileInfo);
            }
        } catch (InterruptedException e) {
            CoLog.e( "webstorage debug"," get list InterruptedException");
            throw new WebStorageException(e);
        } catch (NullPointerException e) {
            // A null fileInfoList, null action or null FileInfo inside the loop ends here. Items
            // added to dataList before the failure stay in it.
            CoLog.e( "webstorage debug"," get list NullPointerException");
            throw new WebStorageException(e);
        }
        CoLog.d( "webstorage debug"," get list end");
    }
    
    /**
     * Sends request 1005 with the remote item's id, path, content source and extension and the
     * local target path, then waits. No timeout checker is started here, so only a resume from the
     * service ends the wait.
     */
    public void downloadFile(Context context, FmFileItem srcFileItem, String localPath) throws WebStorageException
    {
        m_bCancel = false;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", srcFileItem.m_strFileId);
        // The remote path comes from the item's getAbsolutePath. The local destination goes
        // separately as FILE_PATH.
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", srcFileItem.getAbsolutePath());
        intent.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", localPath);
        intent.putExtra("com.privenex.filemanager.webstorage.CONTENT_SOURCE", srcFileItem.contentSrc);
        intent.putExtra("com.privenex.filemanager.webstorage.EXT", srcFileItem.m_strExt);
        
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData downloadFile send intent ");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","PATH : " + srcFileItem.getAbsolutePath());
        CoLog.i( "webstorage debug","newFilePath : " + localPath);
        CoLog.i( "webstorage debug","contentSrc : " + srcFileItem.contentSrc);
        CoLog.i( "webstorage debug","Ext : " + srcFileItem.m_strExt);
        
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData downloadFile wsListener.result : " + wsListener.result);
            // Any result other than 4000 throws with the code as message. The 4001 branch gives
            // the same exception as the general one.
            if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            CoLog.e( "webstorage debug","WebStorageData downloadFile occur exception");
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Uploads the local file at localPath into the remote location named by srcFileItem's path and
     * id (request 1006). On success it publishes the new remote item as
     * WebStorageAPI.uploadFileItem.
     */
    public void uploadFile(Context context, FmFileItem srcFileItem, String localPath) throws WebStorageException
    {
        m_bCancel = false;
        String path = srcFileItem.getAbsolutePath();
        String fileId = srcFileItem.m_strFileId;
        // A root path replaces both path and id with the root values, as in getFileList.
        if(isRootPath(path))
        {
            path = getRootPath();
            fileId = getRootId();
        }
        
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        intent.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", localPath);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData uploadFile send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","path : " + path);
        CoLog.i( "webstorage debug","filepath : " + localPath);
        
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData uploadFile wsListener.result : " + wsListener.result);
            // All three listed codes and any other non-4000 code lead to the same exception
            // carrying the code as text.
            if(wsListener.result == 4001 || wsListener.result == 4005 || wsListener.result == 4006)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            
            // Only a non-null reply with a non-null FileInfo updates WebStorageAPI.uploadFileItem.
            // Otherwise the previous static item stays in place.
            if(uploadFileInfo != null)
            {
                if(uploadFileInfo.getFileInfo() != null)
                {
                    // The id of srcFileItem, not the root id picked above, is recorded as the
                    // parent.
                    setUploadFileItem(uploadFileInfo.getFileInfo(), srcFileItem.m_strFileId);
                }
            }
        } catch (InterruptedException e) {
            CoLog.e( "webstorage debug","WebStorageData uploadFile occur exception ");
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1016, carrying srcFileItem's id as FILEID, targetFileItem's id as TARGETID,
     * and srcFileItem's path as the local FILE_PATH. On success it publishes the result through
     * setUploadFileItem with the target as parent.
     */
    public void updateFile(Context context, FmFileItem targetFileItem, FmFileItem srcFileItem) throws WebStorageException
    {
        m_bCancel = false;
        String path = targetFileItem.getAbsolutePath();
        // The id comes from the source item, while the path comes from the target item.
        String fileId = srcFileItem.m_strFileId;
        // Only the path is replaced for root. The id keeps the source item's value, unlike
        // uploadFile.
        if(isRootPath(path))
        {
            path = getRootPath();
        }
        
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1016);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.TARGETID", targetFileItem.m_strFileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        intent.putExtra("com.privenex.filemanager.webstorage.FILE_PATH", srcFileItem.getAbsolutePath());
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData uploadFile send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","path : " + path);
        CoLog.i( "webstorage debug","filepath : " + srcFileItem.getAbsolutePath());
        
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData uploadFile wsListener.result : " + wsListener.result);
            // Same result handling as uploadFile: anything but 4000 throws with the code as
            // message.
            if(wsListener.result == 4001 || wsListener.result == 4005 || wsListener.result == 4006)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            
            if(uploadFileInfo != null)
            {
                if(uploadFileInfo.getFileInfo() != null)
                {
                    // The parent id recorded is the target item's id, and it is normalized to ""
                    // if empty or null.
                    setUploadFileItem(uploadFileInfo.getFileInfo(), targetFileItem.m_strFileId);
                }
            }
        } catch (InterruptedException e) {
            CoLog.e( "webstorage debug","WebStorageData uploadFile occur exception ");
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1003 with the parent folder as PATH and the new folder as PATH2, then waits
     * without a timeout. Nothing is returned on success.
     */
    public void createFolder(Context context, String fileId, String targetPath, String newFolderPath) throws WebStorageException
    {
        m_bCancel = false;
        String path = targetPath;
        // For a root target, both path and fileId switch to root values, so a caller's id is
        // ignored at the root.
        if(isRootPath(path))
        {
            path = getRootPath();
            fileId = getRootId();
        }
        
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1003);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        // newFolderPath is sent as given, with no root substitution.
        intent.putExtra("com.privenex.filemanager.webstorage.PATH2", newFolderPath);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData createFolder send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","targetPath : " + path);
        CoLog.i( "webstorage debug","newFolderPath : " + newFolderPath);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData createFolder wsListener.result : " + wsListener.result);
            // Any code other than 4000 throws a WebStorageException whose message is the code.
            if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1004 for one file or folder and waits without a timeout. deletePath is sent
     * unchanged, with no root substitution.
     */
    public void delete(Context context, String fileId, String deletePath, boolean isFolder) throws WebStorageException
    {
        m_bCancel = false;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1004);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", deletePath);
        // Sent so the service can tell folders from files for this request.
        intent.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData delete send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","deletePath : " + deletePath);
        CoLog.i( "webstorage debug","isFolder : " + isFolder);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData delete wsListener.result : " + wsListener.result);
            // Only 4000 counts as success. Every other code throws with the code as message.
            if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1007 with the current path as PATH and the new path as PATH2, then waits.
     * Neither path goes through root substitution.
     */
    public void rename(Context context, String fileId, String targetPath, String renamePath, boolean isFolder) throws WebStorageException
    {
        m_bCancel = false;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1007);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", targetPath);
        // PATH2 carries the new path, the same extra name createFolder, copy and move use for
        // their second path.
        intent.putExtra("com.privenex.filemanager.webstorage.PATH2", renamePath);
        intent.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData rename send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","targetPath : " + targetPath);
        CoLog.i( "webstorage debug","renamePath : " + renamePath);
        CoLog.i( "webstorage debug","isFolder : " + isFolder);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData rename wsListener.result : " + wsListener.result);
            if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1009 and waits. It returns nothing: success only means the service answered
     * 4000. Unlike most requests, it does not reset the shared cancel flag.
     */
    public void isEmpty(Context context, String fileId, String isEmptyPath) throws WebStorageException
    {
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1009);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", isEmptyPath);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData isEmpty send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","FileId : " + fileId);
        CoLog.i( "webstorage debug","path : " + isEmptyPath);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData isEmpty wsListener.result : " + wsListener.result);
            // Any non-4000 code throws with the code as message.
            if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1008 with the search text and the root path, waits without a timeout, then
     * appends one FmFileItem per FileInfo in fileInfoList to dataList.
     */
    public void search(Context context, String src, String rootPath, final ArrayList<FmFileItem> dataList) throws WebStorageException
    {
        m_bCancel = false;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1008);
        intent.putExtra("com.privenex.filemanager.webstorage.SEARCH_TEXT", src);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", rootPath);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData search send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","keyword : " + src);
        CoLog.i( "webstorage debug","path : " + rootPath);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData search wsListener.result : " + wsListener.result);
            // Same result ladder as getFileList: any code but 4000 throws with the code as text.
            if(wsListener.result == 4008)
                throw new WebStorageException(Integer.toString(4008));
            else if(wsListener.result == 4004)
                throw new WebStorageException(Integer.toString(4004));
            else if(wsListener.result == 4001)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));

            // Same reverse lookup as getFileList: the first WSActionList entry equal, ignoring
            // case, to action gives the index, and WS_LOCAL is the fallback.
            int serviceType = WSDefine.ServiceType.WS_LOCAL;
            for(int i=0; i<WebStorageAPI.getInstance().WSActionList.size(); i++){
                if(action.equalsIgnoreCase(WebStorageAPI.getInstance().WSActionList.get(i)))
                {
                    serviceType = i;
                    break;
                }
            }
            
            // Iterates fileInfoList directly, not a copy, and does not clear it first. So it
            // depends on the answering side having replaced its contents.
            for(FileInfoParcel fileInfoParcel : fileInfoList)
            {
                FileInfo fileInfo = fileInfoParcel.getFileInfo();
                
                FmFileItem fmFileInfo = new FmFileItem();
                fmFileInfo.m_strFileId = fileInfo.id;
                fmFileInfo.m_bIsFolder = fileInfo.isFolder;
                fmFileInfo.mStorageType = FmStorageType.WEBSTORAGE;
                fmFileInfo.m_strPath = fileInfo.parentPath;
                fmFileInfo.m_nSize = fileInfo.size;
                fmFileInfo.serviceType = serviceType;
                fmFileInfo.m_nUpdateTime = fileInfo.updateTime;
                // The content source is copied as is, so it can be null here, unlike in
                // getFileList.
                fmFileInfo.contentSrc = fileInfo.contentSrc;
                if(fmFileInfo.m_bIsFolder)
                {
                    fmFileInfo.m_strName = fileInfo.name;
                }
                else
                {
                    // Same name handling as getFileList. Folders keep the raw name; files get
                    // setName and a full path of parentPath + "/" + name.
                    fmFileInfo.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
                    fmFileInfo.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
                }
                
                CoLog.i( "webstorage debug","add fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
                CoLog.i( "webstorage debug","add file : " + fmFileInfo.m_strName + " / " + fmFileInfo.m_strExt + " / ");
                dataList.add(fmFileInfo);
            }
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        } catch (NullPointerException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1010, waits, then copies folderCount, fileCount and size from the shared
     * property into the caller's fileProperty.
     */
    public void getProperty(Context context, String fileId, String path, WebFileProperty fileProperty) throws WebStorageException
    {
        m_bCancel = false;
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1010);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", fileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", path);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData getProperty send intent");
        CoLog.i( "webstorage debug","packageName : " + context.getApplicationContext().getPackageName());
        CoLog.i( "webstorage debug","authToken1 : " + (authToken1 != null ? "***" : null));
        CoLog.i( "webstorage debug","authToken2 : " + (authToken2 != null ? "***" : null));
        CoLog.i( "webstorage debug","fileId : " + fileId);
        CoLog.i( "webstorage debug","targetPath : " + path);
        try {
            wsListener.pauseWebStorageData();
            CoLog.d( "webstorage debug","WebStorageData getProperty wsListener.result : " + wsListener.result);
            // 4001 throws an exception with no message. Every other non-4000 code throws one
            // carrying the code.
            if(wsListener.result == 4001)
                throw new WebStorageException();
            else if(wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            // Only reached after a 4000 result. A null fileProperty or property ends in the
            // NullPointerException catch below.
            fileProperty.folderCount    = property.folderCount;
            fileProperty.fileCount      = property.fileCount;
            fileProperty.size           = property.size;
            CoLog.i( "webstorage debug","property folderCount : " + fileProperty.folderCount + " fileCount : " + fileProperty.fileCount + " size : " + fileProperty.size);
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        } catch (NullPointerException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sets the shared static cancel flag and sends request 1012 with the base category to the
     * service named by the last stored action. It does not wait for a reply.
     */
    public void cancelAction(Context context) throws WebStorageException
    {
        m_bCancel = true;
        Intent intent = null;
        try {
            // Reuses the stored action string. A request must have gone through getIntent or
            // setAction first, so that it names a class.
            intent = new Intent(context, Class.forName(action));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("com.privenex.filemanager.webstorage.FM_PACKAGE", context.getApplicationContext().getPackageName());
        // Only the package, category and request code are sent: no account data, ids or paths.
        intent.putExtra("com.privenex.filemanager.webstorage.FM_ACTION", "com.privenex.filemanager.webstorage.FM_BASE_ACTION");
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1012);
        context.startService(intent);
        CoLog.d( "webstorage debug","WebStorageData cancelAction send intent cancel");
    }
    
    /**
     * Sends request 1014 with source id and path, destination id, new path and size, then waits
     * without a timeout. On success it publishes the copied item as WebStorageAPI.copyFileItem.
     */
    public void copy(Context context, String srcFileId, String srcPath, long filesize, String destFileId, String newFilePath) throws WebStorageException
    {
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1014);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", srcFileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", srcPath);
        intent.putExtra("com.privenex.filemanager.webstorage.TARGETID", destFileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH2", newFilePath);
        // Sent as a long extra, so the receiver must read it as a long.
        intent.putExtra("com.privenex.filemanager.webstorage.SIZE", filesize);
        context.startService(intent);
        try {
            wsListener.pauseWebStorageData();
            // Codes other than 4000 and 4001 throw with the code as message. 4001 throws an
            // exception with no message.
            if(wsListener.result != 4001 && wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result == 4001)
                throw new WebStorageException();
            
            // Only a non-null reply with a non-null FileInfo replaces WebStorageAPI.copyFileItem.
            // The destination id becomes its parent id.
            if(copyFileInfo != null)
            {
                if(copyFileInfo.getFileInfo() != null)
                {
                    setCopyFileItem(copyFileInfo.getFileInfo(), destFileId);
                }
            }
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Sends request 1015 with source and destination ids and paths plus the folder flag, then
     * waits without a timeout. No item is published afterwards.
     */
    public void move(Context context, String srcFileId, String srcPath, String destFileId, String newFilePath, boolean isFolder) throws WebStorageException
    {
        Intent intent = getIntent(context, 2);
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1015);
        intent.putExtra("com.privenex.filemanager.webstorage.FILEID", srcFileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH", srcPath);
        intent.putExtra("com.privenex.filemanager.webstorage.TARGETID", destFileId);
        intent.putExtra("com.privenex.filemanager.webstorage.PATH2", newFilePath);
        intent.putExtra("com.privenex.filemanager.webstorage.ISFOLDER", isFolder);
        context.startService(intent);
        try {
            wsListener.pauseWebStorageData();
            // Same split as copy: 4001 throws with no message, and other non-4000 codes throw with
            // the code.
            if(wsListener.result != 4001 && wsListener.result != 4000)
                throw new WebStorageException(Integer.toString(wsListener.result));
            else if(wsListener.result == 4001)
                throw new WebStorageException();
        } catch (InterruptedException e) {
            throw new WebStorageException(e);
        }
    }
    
    /**
     * Fills a new static WebStorageAPI.uploadFileItem from the service's FileInfo plus this
     * instance's userId and serviceType, so other code can pick up the uploaded item after the
     * call returns.
     */
    private void setUploadFileItem(FileInfo fileInfo, String parentId)
    {
        // A new object replaces the static item, so references held elsewhere keep the old one.
        WebStorageAPI.uploadFileItem = new FmFileItem();
        WebStorageAPI.uploadFileItem.m_strAccountId = userId;
        WebStorageAPI.uploadFileItem.m_strFileId = fileInfo.id;
        // A null or empty parent id is stored as "", matching the listing code.
        if(parentId == null || parentId.length() == 0)
            parentId = "";
        WebStorageAPI.uploadFileItem.m_strParentFileId = parentId;
        WebStorageAPI.uploadFileItem.m_bIsFolder = fileInfo.isFolder;
        WebStorageAPI.uploadFileItem.mStorageType = FmStorageType.WEBSTORAGE;
        WebStorageAPI.uploadFileItem.m_nSize = fileInfo.size;
        WebStorageAPI.uploadFileItem.serviceType = serviceType;
        WebStorageAPI.uploadFileItem.m_nUpdateTime = fileInfo.updateTime;
        WebStorageAPI.uploadFileItem.contentSrc = fileInfo.contentSrc;
        WebStorageAPI.uploadFileItem.m_strPath = fileInfo.parentPath;
        // These two assignments are provisional: both branches below overwrite the name, and
        // setName also receives the cutFileName result.
        WebStorageAPI.uploadFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
        WebStorageAPI.uploadFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
        // Folders keep their full name. Files go through setName and get a full path of parentPath
        // + "/" + name.
        if(WebStorageAPI.uploadFileItem.m_bIsFolder)
        {
            WebStorageAPI.uploadFileItem.m_strName = fileInfo.name;
        }
        else
        {
            WebStorageAPI.uploadFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
            WebStorageAPI.uploadFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
        }
    }
    
    /**
     * Same mapping as setUploadFileItem, but it writes the static WebStorageAPI.copyFileItem and
     * is fed by copyFileInfo after a successful copy.
     */
    private void setCopyFileItem(FileInfo fileInfo, String parentId)
    {
        // Replaces the static item with a new object rather than changing the old one.
        WebStorageAPI.copyFileItem = new FmFileItem();
        WebStorageAPI.copyFileItem.m_strAccountId = userId;
        WebStorageAPI.copyFileItem.m_strFileId = fileInfo.id;
        if(parentId == null || parentId.length() == 0)
            parentId = "";
        WebStorageAPI.copyFileItem.m_strParentFileId = parentId;
        WebStorageAPI.copyFileItem.m_bIsFolder = fileInfo.isFolder;
        WebStorageAPI.copyFileItem.mStorageType = FmStorageType.WEBSTORAGE;
        WebStorageAPI.copyFileItem.m_nSize = fileInfo.size;
        WebStorageAPI.copyFileItem.serviceType = serviceType;
        WebStorageAPI.copyFileItem.m_nUpdateTime = fileInfo.updateTime;
        WebStorageAPI.copyFileItem.contentSrc = fileInfo.contentSrc;
        WebStorageAPI.copyFileItem.m_strPath = fileInfo.parentPath;
        // Provisional name and extension, which the folder or file branch below replaces.
        WebStorageAPI.copyFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
        WebStorageAPI.copyFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
        if(WebStorageAPI.copyFileItem.m_bIsFolder)
        {
            WebStorageAPI.copyFileItem.m_strName = fileInfo.name;
        }
        else
        {
            WebStorageAPI.copyFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
            WebStorageAPI.copyFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
        }
    }
    
    /**
     * Sent as the VERSION extra on every request getIntent builds after this call.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * Replaces any earlier pair. The key goes first and the secret second, and they are sent
     * together as the DROPBOX_KEY extra.
     */
    public void setApiKey(String key, String secret)
    {
        dropboxKey = new ArrayList<String>();
        dropboxKey.add(key);
        dropboxKey.add(secret);
    }

    /**
     * Used as a lock object. Request threads block in pauseWebStorageData, and the service side or
     * the timeout thread releases them through resumeWebStorageData.
     */
    public class WebStorageListener extends Thread{

        /**
         * Starts at 4001 and is not reset between requests, so the service or the timeout must
         * store a fresh code before each resume.
         */
        public int result = 4001;
        
        /**
         * Blocks the calling thread on this object's monitor until notify is called. The caller
         * then reads result and any reply fields.
         */
        public synchronized void pauseWebStorageData() throws InterruptedException
        {
            wait();
        }
        /**
         * Stops the current timeout checker before waking the waiter. This keeps it from later
         * storing 4004 and resuming a request that already finished.
         */
        public synchronized void resumeWebStorageData()
        {
            wsTimeOutThread.onTerminate();
            // notify wakes a single waiting thread, which fits one outstanding request per
            // instance.
            notify();
        }
    }

	/**
	 * Forwards download progress to the registered listener. With no listener set, the bytes count
	 * is ignored.
	 */
	public void onDownloadProgress (final long bytes_read) {
		if ( mDownloadProgressListener != null ) {
			mDownloadProgressListener.onDownloadProgress(bytes_read);
		}
	}
}
