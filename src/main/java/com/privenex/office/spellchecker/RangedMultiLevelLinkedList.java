/*
 * Holds items in FIFO lists keyed by integer level and exposes only the levels inside an inclusive
 * start..end window. Levels are visited in the order they were first added, not in numeric order,
 * because the map is a LinkedHashMap. Every public method synchronizes on the instance, so
 * producer threads and the worker can share it.
 */
package com.privenex.office.spellchecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class RangedMultiLevelLinkedList<E> {

    /**
     * Inclusive window of visible levels; by default it covers every non-negative level.
     */
    int mStart = 0;
    int mEnd = Integer.MAX_VALUE;
    LinkedHashMap<Integer, LinkedList<E>> mMultiLevelList;

    RangedMultiLevelLinkedList() {
        mMultiLevelList = new LinkedHashMap<Integer, LinkedList<E>>();
    }

    /**
     * A level's list is created on first use and is never removed, even after it empties.
     */
    public synchronized void add(Integer level, E item) {
        if (mMultiLevelList.get(level) == null) {
            mMultiLevelList.put(level, new LinkedList<E>());
        }
        mMultiLevelList.get(level).add(item);
    }

    public synchronized void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /**
     * Only levels inside the window count, so items at other levels still leave this true.
     */
    public synchronized boolean isEmpty() {
        Iterator<Integer> keys = mMultiLevelList.keySet().iterator();
        while (keys.hasNext()) {
            Integer level = keys.next();
            if (mStart <= level && level <= mEnd) {
                if (!mMultiLevelList.get(level).isEmpty())
                    return false;
            }
        }
        return true;
    }

    /**
     * Counts every level and ignores the window, so it can be non-zero while isEmpty returns true.
     */
    public synchronized int size() {
        int size = 0;
        Iterator<Integer> keys = mMultiLevelList.keySet().iterator();
        while (keys.hasNext()) {
            size += mMultiLevelList.get(keys.next()).size();
        }
        return size;
    }

    public synchronized List<E> remove(int number) {
        return removeWithInRange(number);
    }

    /**
     * Takes up to number items, draining earlier-inserted levels first. Example: window 2..3, with
     * level 3 added first holding a and b, then level 2 holding c. A number of 2 yields [a, b],
     * and 3 yields [a, b, c]. A number of zero or less returns an empty list.
     */
    private List<E> removeWithInRange(int number) {
        List<E> removeList = new ArrayList<E>();

        Iterator<Integer> keys = mMultiLevelList.keySet().iterator();
        while (keys.hasNext()) {
            Integer level = keys.next();
            if (mStart <= level && level <= mEnd) {
                LinkedList<E> list = mMultiLevelList.get(level);
                while(number > removeList.size() && !list.isEmpty()) {
                    removeList.add(list.remove());
                }
            }
        }
        return removeList;
    }

    public synchronized E remove() {
        return removeWithInRange();
    }

    /**
     * Returns the head of the first non-empty level inside the window, or null when there is none.
     */
    private E removeWithInRange() {
        Iterator<Integer> keys = mMultiLevelList.keySet().iterator();
        while (keys.hasNext()) {
            Integer level = keys.next();
            if (mStart <= level && level <= mEnd) {
                LinkedList<E> list = mMultiLevelList.get(level);
                if (!list.isEmpty())
                    return list.remove();
            }
        }
        return null;
    }
}
