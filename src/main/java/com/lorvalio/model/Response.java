/*
 * Holds one response entry of a multistatus: its hrefs, propstat blocks, an overall status, an
 * error holder and a description. The default constructor creates empty lists. The single-item
 * setHref and setPropstat append to those lists, while the list-taking setters replace them.
 */
package com.lorvalio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the parsing data structure about response element of WebDAV XML.
 */
public class Response {
    protected List<String> href;
    protected List<Propstat> propstat;
    protected String status;
    protected Error error;
    protected String responsedescription;

    public Response() {
        href = new ArrayList<String>();
        status = "";
        propstat = new ArrayList<Propstat>();
        error = new Error();
        responsedescription = "";
    }

    public Response(List<String> href, String status, List<Propstat> propstat, Error error, String responsedescription) {
        this.href = href;
        this.status = status;
        this.propstat = propstat;
        this.error = error;
        this.responsedescription = responsedescription;
    }

    /**
     * Shallow copy: the href and propstat lists are shared with the source, so appending through
     * either object changes both.
     */
    public Response(Response response) {
        this.href = response.href;
        this.status = response.status;
        this.propstat = response.propstat;
        this.error = response.error;
        this.responsedescription = response.responsedescription;
    }

    public List<String> getHref() {
        return href;
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside the list.
     */
    public String getHref(int i) {
        return href.get(i);
    }

    public void setHref(List<String> href) {
        this.href = href;
    }

    /**
     * Appends to the current list, so a list supplied through the constructor or setHref(List)
     * must support add.
     */
    public void setHref(String href) {
        this.href.add(href);
    }

    public List<Propstat> getPropstat() {
        return propstat;
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside the list.
     */
    public Propstat getPropstat(int i) {
        return propstat.get(i);
    }

    public void setPropstat(List<Propstat> propstat) {
        this.propstat = propstat;
    }

    /**
     * Appends one block, and WebDAVXmlParser calls this at each propstat end tag.
     */
    public void setPropstat(Propstat propstat) {
        this.propstat.add(propstat);
    }

    /**
     * WebDAVXmlParser writes status text into the Propstat, so for parsed responses this stays the
     * empty default.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getDescription() {
        return responsedescription;
    }

    public void setDescription(String responsedescription) {
        this.responsedescription = responsedescription;
    }
}
