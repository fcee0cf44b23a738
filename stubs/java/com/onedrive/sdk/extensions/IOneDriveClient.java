// Stand-in for the OneDrive SDK: a signed-in client.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.MSAAuthenticator;

public interface IOneDriveClient {
    MSAAuthenticator getAuthenticator();
    OneDriveClient.DriveRequestBuilder getDrive();
}
