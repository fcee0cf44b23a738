/*
 * Callbacks receiving a seek value while dragging and when dragging stops.
 */
package com.privenex.office.screenfilter;

public interface FilterValueListener {
    void onValueChanged(int value);
    void onStopSeeking(int value);
}
