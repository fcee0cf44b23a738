// Stand-in for the OneDrive SDK: requests on one item of the drive (GET/DELETE the item, its
// children and its content), sent to the stand-in server.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.options.QueryOption;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class IItemRequestBuilder {
    private final OneDriveClient mClient;
    private final String mUrl;

    IItemRequestBuilder(OneDriveClient client, String url) {
        mClient = client;
        mUrl = url;
    }

    static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public ItemRequest buildRequest() {
        return new ItemRequest();
    }

    public ChildrenRequestBuilder getChildren() {
        return new ChildrenRequestBuilder();
    }

    public ContentRequestBuilder getContent() {
        return new ContentRequestBuilder();
    }

    public class ItemRequest {
        private String mExpand;

        public ItemRequest expand(String expand) {
            mExpand = expand;
            return this;
        }

        public void get(final ICallback<Item> callback) {
            String url = mExpand == null ? mUrl : mUrl + "?expand=" + encode(mExpand);
            mClient.sendJson("GET", url, null, callback);
        }

        public void delete(final ICallback<Void> callback) {
            mClient.sendJson("DELETE", mUrl, null, callback);
        }
    }

    public class ChildrenRequestBuilder {
        public IItemRequestBuilder byId(String id) {
            return new IItemRequestBuilder(mClient, mUrl + "/children/" + encode(id));
        }

        public ChildrenRequest buildRequest() {
            return new ChildrenRequest();
        }
    }

    public class ChildrenRequest {
        public void create(Item item, ICallback<Item> callback) {
            // Only the name and whether the item is a folder reach the server, because Item.toJson
            // writes no other field; the SDK serializes every field that is set.
            mClient.sendJson("POST", mUrl + "/children", item.toJson().toString(), callback);
        }
    }

    public class ContentRequestBuilder {
        public ContentRequest buildRequest() {
            return buildRequest(Collections.<QueryOption>emptyList());
        }

        public ContentRequest buildRequest(List<QueryOption> options) {
            StringBuilder url = new StringBuilder(mUrl + "/content");
            char sep = '?';
            for (QueryOption option : options) {
                url.append(sep).append(encode(option.getName())).append('=').append(encode(option.getValue()));
                sep = '&';
            }
            return new ContentRequest(url.toString());
        }
    }

    public class ContentRequest {
        private final String mContentUrl;

        ContentRequest(String url) {
            mContentUrl = url;
        }

        public void get(IProgressCallback<InputStream> callback) {
            mClient.download(mContentUrl, callback);
        }

        public void put(byte[] data, IProgressCallback<Item> callback) {
            mClient.upload(mContentUrl, data, callback);
        }
    }
}
