/*
 * Requests Android runtime permissions for two features: storage for documents, and storage plus
 * microphone plus phone state for voice memos. checkPermission and checkVMPermission ask the
 * system directly, and the answers reach the calling Activity under REQ_STORAGE_PERMISSION or
 * REQ_VOICEMEMO_PERMISSION. When storage has been refused, showPermissionDialog explains why it is
 * needed. It then either asks again or opens the app's system settings page, depending on whether
 * the system will still show its own prompt. The dialog lives in one static field so other code
 * can test or close it, and a preference flag records that the voice memo request has been made
 * once.
 */
package com.privenex.office.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
	/**
	 * The calling Activity must match these codes in onRequestPermissionsResult, and in
	 * onActivityResult for the storage settings page, to tell the results apart.
	 */
	public final static int REQ_STORAGE_PERMISSION = 9;
	public final static int REQ_VOICEMEMO_PERMISSION = 10;

	private static Dialog mPermissionDialog;

	private PermissionHelper() {}

	public static void checkPermission( final Activity activity ) {
		// Only WRITE is tested, but when it is denied WRITE and READ are requested together;
		// nothing happens if WRITE is already granted.
		int permissionCheck = ActivityCompat.checkSelfPermission( activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE );
		CMLog.i("PERMISSION", "PermissionHelper - " + "checkPermission() - permissionCheck : [" + permissionCheck + "]");

		if (permissionCheck == PackageManager.PERMISSION_DENIED) {
			String[] permission_list = {
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
					android.Manifest.permission.READ_EXTERNAL_STORAGE
			};

			ActivityCompat.requestPermissions( activity, permission_list, REQ_STORAGE_PERMISSION);
		}
	}

	public static void showPermissionDialog(final Activity activity) {
		// The negated rationale flag picks the path: false from the system after the user chose
		// not to be asked again means the in-app request would be ignored, so the settings page is
		// offered instead.
		boolean doNotAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale( activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE );
		CMLog.i("PERMISSION", "PermissionHelper - " + "showPermissionDialog() - doNotAskAgain : [" + doNotAskAgain + "]");

		String str_permission_desc = activity.getString(R.string.permission_aceess_approval);

		mPermissionDialog = DlgFactory.createCustomDialog(
				  activity
				, null
				,	  R.drawable.popup_ico_warning
				,	  doNotAskAgain ? activity.getString(R.string.permission_request_storage_redemand) : activity.getString(R.string.permission_request_storage)
				,	  str_permission_desc
				, null
				, null
				, false
				, new DialogListener() {
							@Override
							public void onClickDialogItem(boolean isItemChecked, boolean isLastItemChecked, boolean isCancel, int btnType) {
								if (isItemChecked) {
									if (doNotAskAgain) {
										// The system will no longer prompt, so the app details
										// settings page is opened and the toast tells the user
										// what to change; if no activity handles the intent, the
										// exception is swallowed and nothing is shown.
										try {
											Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS );
											intent.setData( Uri.parse( "package:" + activity.getPackageName() ) );
											activity.startActivityForResult(intent, REQ_STORAGE_PERMISSION);

											Toast.makeText(activity, activity.getString(R.string.permission_reauest_storage_toast), Toast.LENGTH_LONG).show();
										} catch( ActivityNotFoundException e ) {}

									} else {
										String[] cmAppPermlist = {
												  android.Manifest.permission.WRITE_EXTERNAL_STORAGE
												, android.Manifest.permission.READ_EXTERNAL_STORAGE
										};

										ActivityCompat.requestPermissions( activity, cmAppPermlist, REQ_STORAGE_PERMISSION );
									}
								}
							}
						}
		);

		// Not cancelable, so the back key cannot close it without a button choice.
		mPermissionDialog.setCancelable(false);
		mPermissionDialog.show();
		// Nulling the field on dismiss makes isDialogShowing report false afterwards, and lets
		// dismissDialog do nothing on a later call.
		mPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				mPermissionDialog = null;
			}
		});
	}

	public static boolean isDialogShowing() {
		if (mPermissionDialog == null)
			return false;

		else
			return mPermissionDialog.isShowing();
	}
	public static void dismissDialog() {
		if (mPermissionDialog != null) {
			CMLog.d("PERMISSION", "PermissionHelper - dismissDialog()");
			mPermissionDialog.dismiss();
		}
	}


	// 음성메모 권한 관련
	public static void checkVMPermission( final Activity activity ) {
		// Returns early unless DeviceUtil.checkEnableVersion accepts M, the level where runtime
		// permissions begin.
		if (!DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M))
			return;

		String[] deniedPermissionList = getVMDeniedPermissionList(activity);
		if (deniedPermissionList == null)
			return;

		// A null list means all three are granted. If any denied permission is past asking,
		// checkVMdoNotAskAgain handles it and no system request is made. Otherwise the request is
		// sent and the preference is set, so later calls treat a missing rationale for microphone
		// or phone state as a refusal.
		if (!checkVMdoNotAskAgain(activity, deniedPermissionList) && deniedPermissionList.length > 0) {
			ActivityCompat.requestPermissions(activity, deniedPermissionList, REQ_VOICEMEMO_PERMISSION);
			PreferencesUtil.setAppPreferencesBool(activity, "VOICE_MEMO_PERMISSION_PREF", "REQUEST_VOICE_MEMO_PERMISSION", true);
		}
	}

	/**
	 * Example: storage denied, audio granted and phone state denied gives WRITE, READ and
	 * READ_PHONE_STATE; READ is then dropped, so the result is WRITE_EXTERNAL_STORAGE and
	 * READ_PHONE_STATE. Returns null, never an empty array, when nothing is denied.
	 */
	private static String[] getVMDeniedPermissionList(Activity activity) {
		int storagePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int recordPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

		List<String> denyPermissionList = new ArrayList<>();
		if (storagePermission == PackageManager.PERMISSION_DENIED) {
			denyPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			denyPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (recordPermission == PackageManager.PERMISSION_DENIED)
			denyPermissionList.add(Manifest.permission.RECORD_AUDIO);
		if (phoneStatePermission == PackageManager.PERMISSION_DENIED)
			denyPermissionList.add(Manifest.permission.READ_PHONE_STATE);

		String[] resultArray = null;
		// READ is only ever added together with WRITE, so removing it still leaves at least one
		// entry.
		if (denyPermissionList.size() > 0) { // READ 권한은 제외하고 WRITE 권한만 요청함
			if (denyPermissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
				denyPermissionList.remove(Manifest.permission.READ_EXTERNAL_STORAGE);

			resultArray = new String[denyPermissionList.size()];
			resultArray = denyPermissionList.toArray(resultArray);
		}

		return resultArray;
	}

	/**
	 * Storage counts as refused whenever no rationale would be shown. Microphone and phone state
	 * count only after the preference records an earlier request, because the rationale flag is
	 * also false before a permission was ever asked for. Stops at the first match.
	 */
	private static boolean checkVMdoNotAskAgain(Activity activity, String[] denyPermissionList) {
		boolean resutl = false;
		for (String  perimmsion : denyPermissionList) {
			boolean tmpDoNotAskAgain = true;
			if (perimmsion.equals(Manifest.permission.RECORD_AUDIO) || perimmsion.equals(Manifest.permission.READ_PHONE_STATE)) {
				tmpDoNotAskAgain = PreferencesUtil.getAppPreferencesBool(activity, "VOICE_MEMO_PERMISSION_PREF", "REQUEST_VOICE_MEMO_PERMISSION", false);
			}

			if (tmpDoNotAskAgain && !ActivityCompat.shouldShowRequestPermissionRationale( activity, perimmsion )) {
				showVMPermissionListDialog(activity, false, getVMDeniedPermissionList(activity));
				resutl = true;
				break;
			}
		}
		return resutl;
	}

	/**
	 * All three must be granted; READ_EXTERNAL_STORAGE is not checked.
	 */
	public static boolean isVmPermission(Activity activity) {
		int storagePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int recordPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
		int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

		if (storagePermission == PackageManager.PERMISSION_GRANTED
				&&  recordPermission == PackageManager.PERMISSION_GRANTED
				&&  phoneStatePermission == PackageManager.PERMISSION_GRANTED)
			return true;
		else
			return false;
	}



	public static void showVMPermissionListDialog(final Activity activity, boolean checkPermission, String[] permissionList) {
	}
}
