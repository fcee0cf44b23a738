// Stand-in for the OneDrive SDK's client. Requests go over HTTP to the stand-in server whose
// address is the "onedrive" entry of the app's "webstorage_server" preferences (default
// http://127.0.0.1:8790/onedrive). Each request runs on a worker thread; its callback runs on
// the main thread, as the SDK does.
package com.onedrive.sdk.extensions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OneDriveClient implements IOneDriveClient {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IClientConfig mConfig;
    private final String mServerUrl;

    private OneDriveClient(IClientConfig config, String serverUrl) {
        mConfig = config;
        mServerUrl = serverUrl;
    }

    @Override
    public MSAAuthenticator getAuthenticator() {
        return mConfig.getAuthenticator();
    }

    @Override
    public DriveRequestBuilder getDrive() {
        return new DriveRequestBuilder();
    }

    public class DriveRequestBuilder {
        public IItemRequestBuilder getItems(String id) {
            return new IItemRequestBuilder(OneDriveClient.this, mServerUrl + "/drive/items/" + IItemRequestBuilder.encode(id));
        }

        public DriveRequest buildRequest() {
            return new DriveRequest();
        }
    }

    public class DriveRequest {
        public void get(final ICallback<Drive> callback) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(new String(request("GET", mServerUrl + "/drive", null), "UTF-8"));
                        // Only the owner's display name is read from the reply; the SDK's Drive
                        // also carries the id, drive type and quota that the service returns.
                        Drive drive = new Drive();
                        drive.owner = new Drive.IdentitySet();
                        drive.owner.user = new Drive.Identity();
                        drive.owner.user.displayName = json.getJSONObject("owner").getJSONObject("user").optString("displayName");
                        deliver(callback, drive, null);
                    } catch (Exception e) {
                        deliver(callback, null, e);
                    }
                }
            });
        }
    }

    public static class Builder {
        private IClientConfig mConfig;

        public Builder fromConfig(IClientConfig config) {
            mConfig = config;
            return this;
        }

        /** Signs in to the stand-in server (no page is shown) and gives the client to callback. */
        public void loginAndBuildClient(final Activity activity, final ICallback<IOneDriveClient> callback) {
            String serverUrl = activity.getSharedPreferences("webstorage_server", Context.MODE_PRIVATE)
                    .getString("onedrive", "http://127.0.0.1:8790/onedrive");
            final OneDriveClient client = new OneDriveClient(mConfig, serverUrl);
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(new String(client.request("POST", client.mServerUrl + "/token",
                                ("client_id=" + mConfig.getAuthenticator().getClientId()).getBytes("UTF-8")), "UTF-8"));
                        mConfig.getAuthenticator().setAccessToken(json.getString("access_token"));
                        client.deliver(callback, (IOneDriveClient) client, null);
                    } catch (Exception e) {
                        client.deliver(callback, null, e);
                    }
                }
            });
        }
    }

    private <T> void deliver(final ICallback<T> callback, final T result, final Exception error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null)
                    callback.success(result);
                else
                    callback.failure(new ClientException(error.getMessage(), error));
            }
        });
    }

    private HttpURLConnection open(String method, String url) throws IOException {
        mConfig.getLogger().log(method + " " + url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        MSAAuthenticator.AccountInfo info = getAuthenticator().getAccountInfo();
        if (info != null)
            conn.setRequestProperty("Authorization", "bearer " + info.getAccessToken());
        return conn;
    }

    private static void check(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() >= 300)
            throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
    }

    private byte[] request(String method, String url, byte[] body) throws IOException {
        HttpURLConnection conn = open(method, url);
        if (body != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        check(conn);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1)
            bytes.write(buf, 0, len);
        in.close();
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    <T> void sendJson(final String method, final String url, final String body, final ICallback<T> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] reply = request(method, url, body == null ? null : body.getBytes("UTF-8"));
                    Object result = "DELETE".equals(method) ? null : Item.fromJson(new JSONObject(new String(reply, "UTF-8")));
                    deliver(callback, (T) result, null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    void download(final String url, final IProgressCallback<InputStream> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open("GET", url);
                    check(conn);
                    deliver(callback, conn.getInputStream(), null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    void upload(final String url, final byte[] data, final IProgressCallback<Item> callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] reply = request("PUT", url, data);
                    callback.progress(data.length, data.length);
                    deliver(callback, Item.fromJson(new JSONObject(new String(reply, "UTF-8"))), null);
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }
}
