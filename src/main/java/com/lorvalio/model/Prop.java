/*
 * Groups the five property values of one propstat block. The default constructor fills each slot
 * with an empty holder, so the getters return non-null objects until a setter replaces them.
 * WebDAVXmlParser fills a fresh Prop through the setters as element text arrives and hands it to
 * the current Propstat at the prop end tag.
 */
package com.lorvalio.model;

/**
 * This class is the parsing data structure about propelement of WebDAV XML.
 *
 */
public class Prop {
    protected Creationdate creationDate;
    protected Displayname displayName;
    protected Getcontentlength getContentlength;
    protected Getlastmodified getLastmodified;
    protected Resourcetype resourceType;

    public Prop() {
        creationDate = new Creationdate();
        displayName = new Displayname();
        getContentlength = new Getcontentlength();
        getLastmodified = new Getlastmodified();
        resourceType= new Resourcetype();
    }

    /**
     * Stores the given objects as passed, nulls included, so the getters can then return null.
     */
    public Prop(Creationdate creationdate, Displayname displayname, Getcontentlength getcontentlength,
                Getlastmodified getlastmodified, Resourcetype resourcetype) {
        this.creationDate = creationdate;
        this.displayName = displayname;
        this.getContentlength = getcontentlength;
        this.getLastmodified = getlastmodified;
        this.resourceType = resourcetype;
    }

    /**
     * Shallow copy: both Props share the same five value objects. A change such as setStrdate on
     * the creation date is therefore seen through both.
     */
    public Prop(Prop prop) {
        this.creationDate = prop.creationDate;
        this.displayName = prop.displayName;
        this.getContentlength = prop.getContentlength;
        this.getLastmodified = prop.getLastmodified;
        this.resourceType = prop.resourceType;
    }

    public Creationdate getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Creationdate creationdate) {
        this.creationDate = creationdate;
    }

    public Displayname getDisplayName() {
        return displayName;
    }

    public void setDisplayName(Displayname displayname) {
        this.displayName = displayname;
    }

    /**
     * Returns the content-length holder, whose long value is 0 for the default holder.
     */
    public Getcontentlength getContentLength() {
        return getContentlength;
    }

    public void setContentLength(Getcontentlength getcontentlength) {
        this.getContentlength = getcontentlength;
    }

    public Getlastmodified getLastModified() {
        return getLastmodified;
    }

    public void setLastModified(Getlastmodified getlastmodified) {
        this.getLastmodified = getlastmodified;
    }

    /**
     * For a resource whose XML had no collection element, this returns the default holder, whose
     * Collection reports false.
     */
    public Resourcetype getResouceType() {
        return resourceType;
    }

    public void setResourceType(Resourcetype resourcetype) {
        this.resourceType = resourcetype;
    }
}
