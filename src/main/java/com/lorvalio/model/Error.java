package com.lorvalio.model;

/**
 * This class is the parsing data structure about error element of WebDAV XML.
 *
 */
public class Error {
    /**
     * Holds no data; it only marks an error element.
     */
    public Error() {
    }
}
