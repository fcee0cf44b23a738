/*
 * Single callback through which an input dialog returns its two flags and entered value.
 */
package com.privenex.common.dialog;

public interface InputDialogListener {
    public void onInputResult(boolean ok, boolean check, String value);
}
