/*
 * Receives the web-storage file-action broadcast and routes its results into the stored
 * WebStorageData. It logs the request and response codes first, then looks up the WebStorageData
 * for the account currently held in the static fields of FmWebStorageAccount. It then copies any
 * payload from the intent into that object. Most branches end by setting the response code on
 * webData.wsListener and calling resumeWebStorageData. Byte-progress responses go to a Handler or
 * to the download progress callback instead, and return without resuming the listener.
 */
package com.privenex.filemanager.webstorage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.service.WebStorage;

import java.util.ArrayList;

public class WebStorageDataReceiver extends BroadcastReceiver {
    
    /**
     * Builds a new filter on each call; it matches only the single action string that onReceive
     * checks again.
     */
    public IntentFilter getIntentFilter() {
        
        IntentFilter webStorageDataFilter = new IntentFilter("com.privenex.filemanager.webstorage.FM_FILE_ACTION");

        return webStorageDataFilter;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        
        CoLog.d( "webstorage debug", "onReceive action : " + action );
        if(action.equalsIgnoreCase( "com.privenex.filemanager.webstorage.FM_FILE_ACTION" ) == true)
        {
            // A missing extra defaults to -1. That value hits the default logging branches and,
            // for the request, the final default case, which still resumes the listener with the
            // response code.
            int requestMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1);
            int responseMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1);
            
            // The service type and login ID in the intent are only logged. The lookup below uses
            // the account's current type and ID, so a broadcast meant for another account updates
            // whichever account is current.
            int serviceTypeFromApk = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
            String loginIdFromApk = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
            
            CoLog.d( "webstorage debug", "onReceive serviceTypeFromApk : " + serviceTypeFromApk + " loginIdFromApk : " + loginIdFromApk );
            WebStorageData webData = null;
            int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
            String userId = FmWebStorageAccount.m_strCurrentID;
            
            CoLog.d( "webstorage debug", "onReceive serviceType : " + serviceType + " userId : " + userId );

            // This switch only logs; the real dispatch is the second switch on requestMsg below.
            // Each message names its request code, for example 1002 is logged as GET_FILE_LIST.
            switch(requestMsg)
            {
                case 1003:   
                    CoLog.i( "webstorage debug", "onReceive CREATE_FOLDER" );
                    break;
                case 1004:  
                    CoLog.i( "webstorage debug", "onReceive DELETE" );
                    break;
                case 1005:    
                    CoLog.i( "webstorage debug", "onReceive DOWNLOAD" );
                    break;
                case 1002:   
                    CoLog.i( "webstorage debug", "onReceive GET_FILE_LIST" );
                    break;
                case 1010:    
                    CoLog.i( "webstorage debug", "onReceive GET_PROPERTY" );
                    break;
                case 1011:  
                    CoLog.i( "webstorage debug", "onReceive IS_ALIVE" );
                    break;
                case 1001:
                    CoLog.i( "webstorage debug", "onReceive LOGOUT" );
                    break;
                case 1007:  
                    CoLog.i( "webstorage debug", "onReceive RENAME" );
                    break;
                case 1008:  
                    CoLog.i( "webstorage debug", "onReceive SEARCH" );
                    break;
                case 1006:  
                    CoLog.i( "webstorage debug", "onReceive UPLOAD" );
                    break;
                case 1009:    
                    CoLog.i( "webstorage debug", "onReceive IS_EMPTY" );
                    break;
                case 1012:   
                    CoLog.i( "webstorage debug", "onReceive CANCEL_ACTION" );
                    break;
                case 1013:
                    CoLog.i( "webstorage debug", "onReceive GET_FILE_PATH_ID" );
                    break;
                case 1016:
                    CoLog.i( "webstorage debug", "onReceive UPDATE" );
                    break;
                default :
                    CoLog.i( "webstorage debug", "onReceive default?" );
                    break;
            }
            
            CoLog.d( "webstorage debuge", "onReceive responseMsg : " + responseMsg );
            // This switch also only logs. The dispatch below treats 4000 (logged as SUCCESS) and
            // 4010 (BYTE_PROGRESS) specially.
            switch(responseMsg)
            {
            case 4002:
                CoLog.i( "webstorage debug", "onReceive response UPLOADING" );
                break;
            case 4005:
                CoLog.i( "webstorage debug", "onReceive response BAD_REQUEST" );
                break;
            case 4003:
                CoLog.i( "webstorage debug", "onReceive response AUTHORIZATION_EXPIRE" );
                break;  
            case 4000:
                CoLog.i( "webstorage debug", "onReceive response SUCCESS" );
                break;
            case 4008:
                CoLog.i( "webstorage debug", "onReceive response UNAUTHORIZED" );
                break;
            case 4006:
                CoLog.i( "webstorage debug", "onReceive response UPLOAD_LIMIT" );
                break;
            case 4007:
                CoLog.i( "webstorage debug", "onReceive response METHOD_NOT_ALLOWED" );
                break;
            case 4004:
                CoLog.i( "webstorage debug", "onReceive response TIMEOUT" );
                break;      
            case 4001:
                CoLog.i( "webstorage debug", "onReceive response FAILURE" );
                break;
            case 4009:
                CoLog.i( "webstorage debug", "onReceive response NOT_FOUND" );
                break;
            case 4010:
                CoLog.i( "webstorage debug", "onReceive response BYTE_PROGRESS" );
                break;
            default:
                CoLog.i( "webstorage debug", "onReceive response unkonwn" );
            }       
            
            // getData is keyed by service type and user ID. When it returns null the broadcast is
            // dropped and no listener is resumed.
            WebStorage webStorage = WebStorage.getInstance();
            webData = webStorage.getData(serviceType, userId);
            if(webData != null)
            {
                try
                {
                    switch(requestMsg)
                    {
                        case 1010:
                            try
                            {
                                // Counts and size are copied only on success and only into a
                                // property object that already exists; missing extras default to
                                // 0.
                                if(responseMsg == 4000)
                                {
                                    if(webData.property != null)
                                    {   
                                        webData.property.folderCount = intent.getIntExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", 0);
                                        webData.property.fileCount = intent.getIntExtra("com.privenex.filemanager.webstorage.FILE_COUNT", 0);
                                        webData.property.size = intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0);
                                    }
                                }
                            }
                            catch(Exception ex)
                            {
                                webData = new WebStorageData();
                                webData.wsListener.result = 4001;
                            }
                            
                            // GET_PROPERTY resumes the listener with the raw response code on
                            // every response, success or not.
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            
                            break;
                            
                        // File listing and search share paging: each successful broadcast appends
                        // its page to fileInfoList, creating the list on first use.
                        case 1002:
                        case 1008:
                            if( responseMsg == 4000 )
                            {
                                try
                                {
                                    if(webData.fileInfoList == null)
                                        webData.fileInfoList = new ArrayList<FileInfoParcel>();
                                    
                                    boolean hasmore = intent.getBooleanExtra("com.privenex.filemanager.webstorage.HASMORE", false);

                                    // A null list extra makes this loop throw, which lands in the
                                    // catch below.
                                    for( FileInfoParcel fileInfo : intent.<FileInfoParcel>getParcelableArrayListExtra("com.privenex.filemanager.webstorage.FILE_LIST") )
                                        webData.fileInfoList.add( fileInfo );

                                    // more pages follow, so the listener is resumed later
                                    if(hasmore)
                                        break;
                                }
                                catch(Exception ex)
                                {
                                    webData.wsListener.result = 4001;
                                    webData.wsListener.resumeWebStorageData();
                                    ex.printStackTrace();
                                }
                            }
                            
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            break;
                        // Create folder, delete, rename and is-empty carry no payload; only the
                        // response code is passed on.
                        case 1004:
                        case 1003:
                        case 1007:
                        case 1009:
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            break;
                        case 1006:
                        case 1016:
                            // Byte progress for upload or update sends the size to the operator
                            // status handler as message 18. It then returns early, so the listener
                            // is not resumed and "onReceive end" is not logged.
                            if(responseMsg == 4010)
                            {
                                int size = intent.getIntExtra("com.privenex.filemanager.webstorage.SIZE", 0);
                                Handler messageHandler = FmFileOperatorStatus.getHandler();
                                if(messageHandler!=null)
                                {
                                    // Message.obtain takes a message from the global pool rather
                                    // than allocating a new one.
                                    Message msg = Message.obtain();
                                    // web storage file size progress
                                    msg.what = 18;
                                    msg.arg1 = size;
                                    messageHandler.sendMessage(msg);
                                }
                                return;
                            }
                            
                            if(responseMsg == 4000)
                            {
                                if(webData != null)
                                {
                                    // On success the uploaded file's info is stored on webData for
                                    // the listener to read after it resumes.
                                    webData.uploadFileInfo= intent.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
                                }
                            }
                            
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            break;
                        // Request 1014 has no case in the logging switch above, so it is logged as
                        // "default?" there. Here it stores copyFileInfo on success.
                        case 1014:
                            if(responseMsg == 4000)
                            {
                                if(webData != null)
                                {
                                    webData.copyFileInfo= intent.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
                                }
                            }
                            
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            break;
                        case 1005:
                            // Download byte progress goes to webData.onDownloadProgress and
                            // returns without resuming the listener.
                            if(responseMsg == 4010)
                            {
                                int size = intent.getIntExtra("com.privenex.filemanager.webstorage.SIZE", 0);
                                webData.onDownloadProgress(size);
                                return;
                            }
                            else if( responseMsg == 4020 )
                            {
                                // Response 4020 leaves the switch without setting a result or
                                // resuming the listener.
                                break;
                            }
                            
                            webData.wsListener.result = responseMsg;
                            webData.wsListener.resumeWebStorageData();
                            break;
                        case 1012:
                            // Cancel acts only while the static WebStorageData.m_bCancel flag is
                            // set. It clears the async operation, destroys the list iterator,
                            // stops the progress display and resumes the listener with 4001, the
                            // code logged as FAILURE.
                            if(WebStorageData.m_bCancel)
                            {
                                FmFileOperatorStatus.clearAsyncOperation();
                                FmFileOperatorStatus.DestroyListIterator();
                                FmFileProgress.stopProgress();
                                webData.wsListener.result = 4001;
                                webData.wsListener.resumeWebStorageData();
                            }
                            break;
                        // IS_ALIVE responses are ignored here.
                        case 1011:
                            break;
                        // Any other request, including -1 when the extra is missing, passes the
                        // response code straight to the listener.
                        default :
                                webData.wsListener.result = responseMsg;
                                webData.wsListener.resumeWebStorageData();
                            break;
                    }
                }
                catch(Exception e)
                {
                    // An exception from any branch, for example a null wsListener, is logged with
                    // the current account and swallowed, so onReceive itself does not throw.
                    CoLog.e( "webstorage debug", "exception serviceType : " + serviceType + " userId : " + userId );
                    if(webData == null)
                        CoLog.e( "webstorage debug", "exception webData is null" );
                    else if(webData.wsListener == null)
                        CoLog.e( "webstorage debug", "exception wsListener is null" );
                    e.printStackTrace();
                }
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }

        // Reached only when the dispatch finished without one of the early returns.
        CoLog.d( "webstorage debug", "onReceive end" );
    }
}
