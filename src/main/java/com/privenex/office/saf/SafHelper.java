/*
 * Decides whether a path needs Storage Access Framework write access and, when it does, asks the
 * user for it in a warning dialog. Confirming starts the SAF request with a request code that
 * separates the SD card flow (300) from the USB flow (400). The help and cancel buttons instead
 * refresh the host activity's folder list through refreshPODriveFolderList, which acts only on
 * three known activity types.
 */
package com.privenex.office.saf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

public class SafHelper {

    /**
     * Request code sent with the SD card permission request; the USB dialog sends
     * REQ_WRITE_URI_PERMISSION_USB instead, so the two results can be told apart.
     */
    public static final int REQ_WRITE_URI_PERMISSION = 300;
    public static final int REQ_WRITE_URI_PERMISSION_USB = 400;

    private SafHelper() {}

    /**
     * True only above Lollipop, when the SD card root is known and appears anywhere in the path,
     * since the check is a substring match; a null path gives false.
     */
    public static boolean isNeedSafOnSd(String filePath) {
        if(filePath == null) {
            return false;
        }

        if (DeviceUtil.isOverLollipop() &&
                FmFileDefine.SD_CARD_PATH() != null &&
                filePath.contains(FmFileDefine.SD_CARD_PATH())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always false, so no path takes the USB SAF route here.
     */
    public static boolean isNeedSafOnUsb(String filePath) {
        return false;
    }

    /**
     * bReSelect picks the re-select message instead of the first-request message; nothing is shown
     * for a null or finishing activity.
     */
    public static void showNeedToExtSDCardWritePermission(final Activity activity, boolean bReSelect) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Dialog dialog = DlgFactory.createCustomDialog(activity, null, R.drawable.popup_ico_warning,
                (!bReSelect) ? activity.getString(R.string.saf_permission_get_dialog_msg) : activity.getString(R.string.saf_permission_reselect_dialog_msg),
                activity.getString(R.string.confirm_write_permission),
                activity.getString(android.R.string.cancel),
                activity.getString(R.string.string_localfilelist_mainmenu_help),
                false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean ok, boolean cancel, boolean etc, int nIndex) {
                        // ok starts the SAF request and shows a hint toast; etc opens the help
                        // page in an external browser; any other click counts as cancel. The last
                        // two also refresh the host's folder list.
                        if (ok) {
                            ExtStorageUtils.requestExtSDcardUriWithSAF(activity, REQ_WRITE_URI_PERMISSION);
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_ok_toast_msg), Toast.LENGTH_LONG).show();
                        } else if (etc) {
                            PoLinkServiceUtil.openUrlInExternalBrowser(PoLinkServiceUtil.getHelpGrantExtSdcardUrl(), true);
                            refreshPODriveFolderList(activity);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_cancel_toast_msg), Toast.LENGTH_LONG).show();
                            refreshPODriveFolderList(activity);
                        }
                    }
                });
        // Back presses and outside touches do not close the dialog, leaving its buttons as the way
        // out.
        dialog.setCancelable(false);

        // If the activity's window is no longer valid, show throws BadTokenException; it is
        // swallowed and the dialog simply does not appear.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {}

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Same dialog as showNeedToExtSDCardWritePermission, differing only in sending
     * REQ_WRITE_URI_PERMISSION_USB with the request.
     */
    public static void showNeedToUSBWritePermission(final Activity activity, boolean bReSelect) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Dialog dialog = DlgFactory.createCustomDialog(activity, null, R.drawable.popup_ico_warning,
                (!bReSelect) ? activity.getString(R.string.saf_permission_get_dialog_msg) : activity.getString(R.string.saf_permission_reselect_dialog_msg),
                activity.getString(R.string.confirm_write_permission),
                activity.getString(android.R.string.cancel),
                activity.getString(R.string.string_localfilelist_mainmenu_help),
                false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean ok, boolean cancel, boolean etc, int nIndex) {
                        if (ok) {
                            ExtStorageUtils.requestExtSDcardUriWithSAF(activity, REQ_WRITE_URI_PERMISSION_USB);
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_ok_toast_msg), Toast.LENGTH_LONG).show();
                        } else if (etc) {
                            PoLinkServiceUtil.openUrlInExternalBrowser(PoLinkServiceUtil.getHelpGrantExtSdcardUrl(), true);
                            refreshPODriveFolderList(activity);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.saf_permission_cancel_toast_msg), Toast.LENGTH_LONG).show();
                            refreshPODriveFolderList(activity);
                        }
                    }
                });
        dialog.setCancelable(false);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {}

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Dispatches on the caller's concrete type; an activity of any other type is left unchanged.
     */
    public static void refreshPODriveFolderList(Activity activity){
        if (activity instanceof UxDocEditorBase)
            ((UxDocEditorBase)activity).refreshPODriveFolderList();
        else if (activity instanceof UiFileSaveActivity)
            ((UiFileSaveActivity)activity).refreshPODriveFolderList();
        else if (activity instanceof UxPdfViewerActivity)
            ((UxPdfViewerActivity)activity).refreshPODriveFolderList();
    }
}
