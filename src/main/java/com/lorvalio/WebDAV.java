/*
 * The constructor sets the credentials once, and they apply to every request sent through the one
 * shared client. Each public method builds one request object and hands it to execute, which
 * buffers the reply body. The exception is fileDownload, which returns the live stream. An HTTP
 * error status comes back as an ordinary response rather than an exception, so callers must read
 * the status line themselves.
 */
package com.lorvalio;

import com.lorvalio.http.HttpCopy;
import com.lorvalio.http.HttpMkCol;
import com.lorvalio.http.HttpMove;
import com.lorvalio.http.HttpPropFind;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * WebDAV client over Apache HttpClient with basic authentication. Each call sends one request
 * and returns the server's response; the status code is left to the caller.
 */
public class WebDAV {
    /**
     * Single client shared by every call; the credentials live in its credentials provider.
     */
    private final DefaultHttpClient client;

    public WebDAV(String id, String pw) {
        client = new DefaultHttpClient();
        // AuthScope.ANY makes these credentials answer a challenge from any host, port or realm.
        client.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(id, pw));
    }

    /**
     * The body is read into memory, so the connection is free for the next request.
     */
    private HttpResponse execute(HttpRequestBase request, boolean bufferBody) throws IOException {
        HttpResponse response = client.execute(request);
        // When bufferBody is false, or the reply has no body, the response is returned exactly as
        // the client gave it.
        if (bufferBody && response.getEntity() != null) {
            // Reads the stream to the end and swaps in a byte-array entity, so the body can be
            // read again after the connection is released.
            response.setEntity(new ByteArrayEntity(EntityUtils.toByteArray(response.getEntity())));
        }
        return response;
    }

    /** PROPFIND with depth 1: the folder itself and its direct children. */
    public HttpResponse folderContent(String url) throws IOException {
        return execute(new HttpPropFind(url), true);
    }

    /** GET; the body is left streaming so a large file is not held in memory. */
    public HttpResponse fileDownload(String url) throws IOException {
        // Bypasses execute, so the caller must consume or close the entity before the client's
        // next request can use the connection.
        return client.execute(new HttpGet(url));
    }

    public HttpResponse fileUpload(String url, byte[] data) throws IOException {
        HttpPut put = new HttpPut(url);
        // The whole upload is held in memory as one entity whose length is known up front.
        put.setEntity(new ByteArrayEntity(data));
        return execute(put, true);
    }

    public HttpResponse fileMove(String from, String to) throws IOException {
        return execute(new HttpMove(from, to), true);
    }

    public HttpResponse fileCopy(String from, String to) throws IOException {
        return execute(new HttpCopy(from, to), true);
    }

    public HttpResponse makeDirectory(String url) throws IOException {
        return execute(new HttpMkCol(url), true);
    }

    public HttpResponse delete(String url) throws IOException {
        return execute(new HttpDelete(url), true);
    }
}
