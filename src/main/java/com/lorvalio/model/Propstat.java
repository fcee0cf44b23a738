/*
 * Mutable pair of one Prop and its status text; a new instance starts with an empty Prop and an
 * empty status string rather than null.
 */
package com.lorvalio.model;

/**
 * This class is the parsing data structure about propstat element of WebDAV XML.
 */
public class Propstat {
    protected Prop prop;
    protected String status;

    public Propstat() {
        prop = new Prop();
        status = "";
    }

    public Prop getProp() {
        return prop;
    }

    public void setProp(Prop prop) {
        this.prop = prop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
