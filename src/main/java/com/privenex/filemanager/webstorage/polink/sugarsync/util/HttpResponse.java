/*
 * Holds the outcome of one HTTP request as a plain value: the status code, the body text and the
 * response headers, plus an input stream when the four-argument constructor is used. Nothing is
 * computed except the header lookup, which scans the header array by name.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync.util;

import java.io.InputStream;

import org.apache.commons.httpclient.Header;

/*
 * HTTP Response command class.
 */
public class HttpResponse {

    private Integer httpStatusCode;
    private String responseBody;
    private Header[] headers;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private InputStream in;

    public HttpResponse(Integer httpStatusCode, String responseBody,
            Header[] headers)
    {
        this.httpStatusCode = httpStatusCode;
        this.responseBody = responseBody;
        this.headers = headers;
    }

    public HttpResponse(Integer httpStatusCode, String responseBody,
            Header[] headers, InputStream in) {
        this.httpStatusCode = httpStatusCode;
        this.responseBody = responseBody;
        this.headers = headers;
        this.in = in;
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Header[] getHeaders() {
        return headers;
    }

    /**
     * Returns the first header whose name equals headerName exactly, so the match is
     * case-sensitive, or null if there is none; headers must be non-null, or the for-each loop
     * throws a NullPointerException.
     */
    public Header getHeader(String headerName) {
        for (Header header : headers) {
            if (header.getName().equals(headerName)) {
                return header;
            }
        }
        return null;
    }

    public InputStream getInputStream() {
        return in;
    }
}
