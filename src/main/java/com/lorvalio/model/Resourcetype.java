package com.lorvalio.model;

/**
 * This class is the parsing data structure about resourcetype element of WebDAV XML.
 *
 */
public class Resourcetype {
    protected Collection collection;

    public Resourcetype() {
        collection = new Collection();
    }

    public Resourcetype(Collection collection) {
        this.collection = collection;
    }

    /**
     * Shares the same Collection object with the source.
     */
    public Resourcetype(Resourcetype resourcetype) {
        this.collection = resourcetype.collection;
    }

    public Collection getCollection() {
        return collection;
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
    }
}
