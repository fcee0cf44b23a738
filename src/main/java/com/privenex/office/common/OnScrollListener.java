/*
 * Callback contract signalling that scrolling has ended.
 */
package com.privenex.office.common;

public interface OnScrollListener {
    public void onScrollEnd();
}
