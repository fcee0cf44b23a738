/*
 * Sets up web storage for a Context: on construction it registers the known services with
 * WebStorageAPI and FmWebStorageAccount, then registers a WebStorageDataReceiver. release must be
 * called with the same instance to unregister that receiver.
 */
package com.privenex.filemanager.webstorage;

import android.content.Context;
import android.os.Build;

import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.porting.DeviceConfig;

public class WebStorageRegister {

    private final String                TAG = WebStorageRegister.class.getSimpleName();
    
    private Context                     mContext;
    private WebStorageDataReceiver      mWebStorageDataReceiver;
    
    public WebStorageRegister(Context context) {
        mContext = context;
        
        // The service lists are filled before the receiver is registered, so they exist before any
        // broadcast can be handled.
        initWebStorage();
        
        mWebStorageDataReceiver = new WebStorageDataReceiver();
        // On API 33 and later the flagged overload is used; RECEIVER_NOT_EXPORTED keeps other apps
        // from sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver( mWebStorageDataReceiver, mWebStorageDataReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED );
        } else {
            mContext.registerReceiver( mWebStorageDataReceiver, mWebStorageDataReceiver.getIntentFilter() );
        }
    }

    public void release() {
        
        // The receiver is set in the constructor, so this check always passes. A second release
        // would make unregisterReceiver throw IllegalArgumentException, because the receiver is no
        // longer registered.
        if( mWebStorageDataReceiver != null )
            mContext.unregisterReceiver(mWebStorageDataReceiver);
    }
    
    private void initWebStorage() {
        
        // The order here sets each service's index in the WebStorageAPI lists.
        WebStoragePackageInfo[] infoList = { 
                WebStoragePackageInfo.GoogleDrive, 
                WebStoragePackageInfo.DropBox, 
                WebStoragePackageInfo.OneDrive,
                WebStoragePackageInfo.Box,
                WebStoragePackageInfo.SugarSync,
                WebStoragePackageInfo.WebDAV
        };
        
        String serviceName;
        String serviceAction;
        int iconResouceID;
        int cloudType;      
        boolean isUseOauth;
        
        for( WebStoragePackageInfo info : infoList )
        {
            serviceName = info.getWSName();
            iconResouceID = info.getIconRes();
            cloudType = info.getCloudType();
            serviceAction = info.getWSAction();
            isUseOauth = info.isUseOAuth();
            
            if( serviceName != null )
            {    
                if( serviceAction != null ) 
                {
                    // The name acts as the key. An entry whose name is already present skips all
                    // five lists, which keeps them parallel by index.
                    if( false == WebStorageAPI.getInstance().WSNameList.contains(serviceName) )
                    {
                        WebStorageAPI.getInstance().WSNameList.add( serviceName );
                        WebStorageAPI.getInstance().WSIcon1List.add( iconResouceID );
                        WebStorageAPI.getInstance().WSActionList.add( serviceAction );
                        WebStorageAPI.getInstance().WSUseOauth.add( isUseOauth );
                        WebStorageAPI.getInstance().WSCloudType.add( cloudType );
                    }
                }
            }
            // Called for every entry, even one whose null name or action skipped the lists above.
            FmWebStorageAccount.DefineWebStorageServiceType(serviceName);
        }

        // Runs once, after all services are defined.
        DeviceConfig.GoogleDrive.manageAccount(mContext);
    }
}
