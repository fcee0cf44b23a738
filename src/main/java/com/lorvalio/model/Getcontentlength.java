/*
 * Holds a content length as text and as a long. Unlike the date holders, the string constructor
 * parses the text into the number at once.
 */
package com.lorvalio.model;

/**
 * This class is the parsing data structure about getcontentlength element of WebDAV XML.
 *
 */
public class Getcontentlength {
    protected String strContentLength;
    protected long longContentLength;

    public Getcontentlength() {
        strContentLength = "";
        longContentLength = 0;
    }

    public Getcontentlength(String length) {
        this.strContentLength = length;
        // Long.parseLong throws NumberFormatException on empty, padded or non-numeric text such as
        // "12 ", or on values above Long.MAX_VALUE. Inside WebDAVXmlParser this makes parsingXML
        // return null.
        this.longContentLength = Long.parseLong(length);
    }

    public Getcontentlength(Getcontentlength getcontentlength) {
        this.strContentLength = getcontentlength.strContentLength;
        // A source with null text throws NullPointerException here. For a default-constructed
        // source the number ends as 0 on either branch.
        if (this.strContentLength.length() == 0 && this.strContentLength == "") {
            this.longContentLength = 0;
        } else {
            this.longContentLength = getcontentlength.longContentLength;
        }
    }

    public String getStrContentLength() {
        return strContentLength;
    }

    public void setStrContentLength(String length) {
        this.strContentLength = length;
    }

    public long getlongContentLength() {
        return longContentLength;
    }

    public void setlongContentLength(long length) {
        this.longContentLength = length;
    }
}
