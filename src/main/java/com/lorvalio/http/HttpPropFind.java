/*
 * Builds a WebDAV PROPFIND request that can carry a body. It targets one URI with an XML
 * Content-Type and a Depth header of 1 unless that is changed.
 */
package com.lorvalio.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * request wrapper reflecting the HTTP PROPFIND method.
 *
 */
/*
 * set content-type
 */
public class HttpPropFind extends HttpEntityEnclosingRequestBase {
    public final static String METHOD_NAME = "PROPFIND";

    public HttpPropFind(String uri) {
        this(URI.create(uri));
    }

    public HttpPropFind(URI uri) {
        setDepth("1");
        setURI(uri);

        setHeader("Content-Type", "text/xml" + "; charset=" + org.apache.http.protocol.HTTP.UTF_8.toLowerCase());
    }

    /**
     * setHeader replaces any existing Depth header, so a later call overrides the constructor's 1
     * and the request keeps a single value.
     */
    public void setDepth(String depth) {
        setHeader("Depth", depth);
    }

    @Override
    public String getMethod() {
        return "PROPFIND";
    }
}
