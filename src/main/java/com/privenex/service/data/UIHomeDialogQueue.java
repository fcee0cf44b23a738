/*
 * First-in, first-out queue of UIHomeDialog entries backed by a LinkedList. offer rejects null and
 * returns false, and poll returns null when the queue is empty.
 */
package com.privenex.service.data;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class UIHomeDialogQueue {

    private Queue mDialogQueue;

    public UIHomeDialogQueue() {
        mDialogQueue = new LinkedList();
    }
    public UIHomeDialog poll() {
        return (UIHomeDialog) mDialogQueue.poll();
    }
    public boolean offer(UIHomeDialog dialog) {
        if(dialog == null)
            return false;
        return mDialogQueue.offer(dialog);
    }
    public int size() {
        return mDialogQueue.size();
    }
    /**
     * Iterates over a copy, so the queue can be polled or offered to while the iterator is in use.
     */
    public Iterator getCloneIterator() {
        return new LinkedList(mDialogQueue).iterator();
    }
}
