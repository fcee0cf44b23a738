/*
 * Holds the parsed response entries and an optional description for one multistatus document.
 * WebDAVXmlParser appends each finished Response through the single-item setResponse.
 */
package com.lorvalio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the parsing data structure about multistatus element of WebDAV XML.
 */
public class Multistatus {
    protected List<Response> response;
    protected String responsedescription;

    public Multistatus() {
        response = new ArrayList<Response>();
        responsedescription = "";
    }

    public Multistatus(List<Response> response, String responsedes) {
        this.response = response;
        this.responsedescription = responsedes;
    }

    /**
     * Shares the source's list instance, so an entry added through either object shows in both.
     */
    public Multistatus(Multistatus multi) {
        this.response = multi.response;
        this.responsedescription = multi.responsedescription;
    }

    public List<Response> getResponse() {
        return response;
    }

    /**
     * Throws IndexOutOfBoundsException unless i is from 0 to size minus 1.
     */
    public Response getResponse(int i) {
        return response.get(i);
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * Appends rather than replaces. The default constructor supplies an ArrayList, but a list
     * passed in must support add.
     */
    public void setResponse(Response response) {
        this.response.add(response);
    }

    public String getResponseDescription() {
        return responsedescription;
    }

    public void setResponseDescription(String responsedes) {
        this.responsedescription = responsedes;
    }
}
