/*
 * Callback contract for changes of the selected object's type.
 */
package com.privenex.office.common;

public interface OnObjectChangedListener {
    public void onObjectTypeChanged(int nObjectType);
    public void onObjectChangedToSameType();
}
