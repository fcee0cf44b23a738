/*
 * Holds a last-modified date as text plus a number that the string constructor leaves at 0 until
 * setLongdate is called.
 */
package com.lorvalio.model;

/**
 * This class is the parsing data structure about getlastmodified element of WebDAV XML.
 *
 */
public class Getlastmodified {
    protected String strDate;
    protected long longDate;

    public Getlastmodified() {
        strDate = "";
        longDate = 0;
    }

    public Getlastmodified(String strDate) {
        this.strDate = strDate;
        this.longDate = 0;
    }

    /**
     * Copies from a Creationdate, not from another Getlastmodified. It reads that class's
     * protected fields directly, which works because both share the package.
     */
    public Getlastmodified(Creationdate creationdate) {
        this.strDate = creationdate.strDate;
        this.longDate = creationdate.longDate;
    }

    public String getStrdate() {
        return strDate;
    }

    public void setStrdate(String strDate) {
        this.strDate = strDate;
    }

    public long getLongdate() {
        return longDate;
    }

    public void setLongdate(long longDate) {
        this.longDate = longDate;
    }
}
