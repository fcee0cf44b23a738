/*
 * Receives a typed data value tagged with a ribbon command event.
 */
package com.privenex.akaribbon.rule;

public interface RibbonDataAccessExtension<T> {
    void sendData(RibbonCommandEvent eventid, T data);
}
