/*
 * Builds a WebDAV MKCOL request for Apache HttpClient that targets one URI and sends an XML
 * Content-Type header but no body.
 */
package com.lorvalio.http;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * request wrapper reflecting the HTTP MKCOL method.
 *
 */
public class HttpMkCol extends HttpRequestBase {
    public final static String METHOD_NAME = "MKCOL";

    public HttpMkCol(String uri) {
        this(URI.create(uri));
    }

    public HttpMkCol(URI uri) {
        setURI(uri);

        // HTTP.UTF_8 is "UTF-8", so the header value becomes "text/xml; charset=utf-8".
        setHeader("Content-Type", "text/xml" + "; charset=" + org.apache.http.protocol.HTTP.UTF_8.toLowerCase());
    }

    @Override
    public String getMethod() {
        return "MKCOL";
    }
}
