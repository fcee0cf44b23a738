/*
 * Checked exception for web-storage failures; each constructor only passes its message and/or
 * cause on to Exception.
 */
package com.privenex.filemanager.webstorage;

public final class WebStorageException extends Exception {
    private static final long serialVersionUID = 1935450415319167758L;

    public WebStorageException() {
        super();
    }

    public WebStorageException(Throwable Throwable) {
        super(Throwable);
    }

    public WebStorageException(String detailMessage) {
        super(detailMessage);
    }

    public WebStorageException(String detailMessage, Throwable Throwable) {
        super(detailMessage, Throwable);
    }
}
