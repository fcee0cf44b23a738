// Stand-in for the OneDrive SDK (not served on Maven Central): the members the app calls, talking
// to the local stand-in server (stubs/servers/cloud_server.py).
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

public interface ICallback<Result> {
    void success(Result result);
    void failure(ClientException ex);
}
