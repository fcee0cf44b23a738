/*
 * Holds a creation date both as raw text and as a number. The string constructor leaves the number
 * at 0, and it stays 0 until setLongdate is called.
 */
package com.lorvalio.model;

/**
 * This class is the parsing data structure about creationdate element of WebDAV XML.
 *
 */
public class Creationdate {
    protected String strDate;
    protected long longDate;

    public Creationdate() {
        strDate = "";
        longDate = 0;
    }

    /**
     * The text is not parsed here, and WebDAVXmlParser fills only the text.
     */
    public Creationdate(String strDate) {
        this.strDate = strDate;
        this.longDate = 0;
    }

    /**
     * Copies both fields, including a number set after construction.
     */
    public Creationdate(Creationdate creationdate) {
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
