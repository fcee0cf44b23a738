package com.lorvalio.model;

/**
 * This class is the parsing data structure about collection element of WebDAV XML.
 *
 */
public class Collection {
    /**
     * Defaults to false; the parser sets it only when a collection tag is seen.
     */
    protected boolean isCollection;

    public Collection() {
        isCollection = false;
    }

    public Collection(boolean iscollection) {
        this.isCollection = iscollection;
    }

    /**
     * Copy constructor; a null argument throws NullPointerException.
     */
    public Collection(Collection collection) {
        this.isCollection = collection.isCollection;
    }

    public boolean getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean iscollection) {
        this.isCollection = iscollection;
    }

}
