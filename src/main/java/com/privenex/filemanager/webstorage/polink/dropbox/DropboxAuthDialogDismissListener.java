/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.DialogInterface;

final class DropboxAuthDialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
