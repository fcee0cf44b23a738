/*
 * At most one dismiss listener is held, and a later setDialogDismissListener replaces it; the
 * back-press hook is a default for subclasses to override.
 */
package com.privenex.common.base;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment that tells a listener when it is dismissed and can take the back press.
 */
public class DialogFragmentBase extends DialogFragment {

    public interface DialogFragmentDismissListener {
        public void onDismiss(DialogFragmentBase dialog);
    }

    private DialogFragmentDismissListener mDismissListener;

    public void setDialogDismissListener(DialogFragmentDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismiss handling; with no listener set, nothing more
        // happens.
        if (mDismissListener != null)
            mDismissListener.onDismiss(this);
    }

    /**
     * True when the fragment used the back press.
     */
    public boolean onBackPressed() {
        // The base class never consumes the press; subclasses return true to stop any further
        // handling.
        return false;
    }
}
