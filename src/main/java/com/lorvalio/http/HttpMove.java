/*
 * Builds a WebDAV MOVE request for Apache HttpClient. The source URI is the request target, and
 * the destination goes in the Destination header with Overwrite set to T.
 */
package com.lorvalio.http;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * request wrapper reflecting the HTTP MOVE method.
 *
 */
public class HttpMove extends HttpRequestBase {
    public final static String METHOD_NAME = "MOVE";

    public HttpMove(URI srcUri, URI destUri) {
        setHeader("Destination", destUri.toString());
        setHeader("Overwrite", "T");
        setURI(srcUri);
    }

    /**
     * URI.create throws IllegalArgumentException on a malformed string.
     */
    public HttpMove(String srcUri, String destUri) {
        this(URI.create(srcUri), URI.create(destUri));
    }

    @Override
    public String getMethod() {
        return "MOVE";
    }
}
