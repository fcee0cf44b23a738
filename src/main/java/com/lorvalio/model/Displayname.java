package com.lorvalio.model;

/**
 * This class is the parsing data structure about displayname element of WebDAV XML.
 */
public class Displayname {
    protected String displayName;

    public Displayname() {
        displayName = "";
    }

    /**
     * Stored as given; null is not replaced by an empty string.
     */
    public Displayname(String displayname) {
        this.displayName = displayname;
    }

    /**
     * Copy constructor; a null argument throws NullPointerException.
     */
    public Displayname(Displayname displayname) {
        this.displayName = displayname.displayName;
    }

    public String getDisplayname() {
        return displayName;
    }

    public void setDisplayname(String displayname) {
        this.displayName = displayname;
    }
}
