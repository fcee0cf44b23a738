/*
 * Builds a list dialog of available cloud storage services. On a tap, it asks the home navigator
 * listener to start connecting the chosen service, unless the network is off or an account of that
 * service is already registered. The Activity, listener and dialog live in static fields shared by
 * every use, and createAddCloudListDialog sets them before onCreateDialog runs. The show and
 * dismiss listeners restore and clear these fields so that only the dialog currently showing owns
 * them.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.CloudListAdapter;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class AddCloudDialog extends Dialog {

	/**
	 * These are static, so a second call to createAddCloudListDialog overwrites them for any
	 * dialog already built. onCreateDialog reads mActivity at once and must only run after it is
	 * set.
	 */
	private static Activity mActivity;
	private static CloudLoginManager mCloudLoginManager;
	private static Dialog dlg;
	private static FmtHomeNavigator.FmtHomeNavigatorListener mListener;

	public AddCloudDialog(Context context) {
		super(context);
	}

	public static Dialog createAddCloudListDialog(Activity activity, FmtHomeNavigator.FmtHomeNavigatorListener listener) {
		AddCloudDialog.mActivity = activity;
		AddCloudDialog.mListener = listener;
		return onCreateDialog();
	}

	public static Dialog onCreateDialog() {
		Context context = mActivity;

		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.dlg_list, null);

		ListView itemlist = (ListView) view.findViewById(R.id.itemlist);
		ArrayList<String> items = new ArrayList<String>();

		// The list position of each name is used as the index into WSCloudType when an item is
		// tapped, so both lists must stay in the same order.
		for (String string : WebStorageAPI.getInstance().WSNameList) {
			items.add(string);
		}

		CloudListAdapter adapter = new CloudListAdapter(context, R.layout.dlg_list_item, items);
		itemlist.setAdapter(adapter);
		itemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				if (!DeviceUtil.isNetworkEnable(mActivity)) {
					Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect),
							Toast.LENGTH_SHORT).show();
					return;
				}
				int type = WebStorageAPI.getInstance().WSCloudType.get(position);

				// The stored type is an ordinal into EStorageType. An Unknown entry is logged and
				// the tap ignored, which leaves the dialog open.
				EStorageType eStorageType = EStorageType.values()[type];
				if (eStorageType == EStorageType.Unknown) {
					Log.w("", "Unknown StorageType, see position : " + position);
					return;
				}

				// 이미 연결된 같은 종류의 클라우드 계정이 있는지 확인
				boolean bOverLap = false;
				// Scans every registered account and sets bOverLap when any account's service type
				// matches the tapped storage type. Eight service pairs are checked; a storage type
				// outside them is never treated as a duplicate.
				List<Account> accounts = loadAccount();
				for (Account account : accounts) {
					if (account.getType() == WSDefine.ServiceType.WS_DROPBOX && eStorageType == EStorageType.DropBox) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_BOXNET && eStorageType == EStorageType.Box) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_UCLOUD && eStorageType == EStorageType.ucloud) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && eStorageType == EStorageType.OneDrive) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && eStorageType == EStorageType.SugarSync) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_FRONTIA && eStorageType == EStorageType.Frontia) {
						bOverLap = true;
					} else if (account.getType() == WSDefine.ServiceType.WS_VDISK && eStorageType == EStorageType.Vdisk) {
						bOverLap = true;
					}else if (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && eStorageType == EStorageType.AmazonCloud) {
						bOverLap = true;
					}
				}

				if (!bOverLap) {
					// No account of this service exists yet: the listener receives the storage
					// type with null and true, and the dialog closes through setDismiss.
					mListener.onClickStorage(eStorageType, null, true);
					setDismiss(dlg);
				} else {
					Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
				}
			}
		});

		AlertDialog.Builder oBuilder = createDialogBuilder(context);
		oBuilder.setTitle(context.getString(R.string.importAdd));
		oBuilder.setView(view);

		dlg = oBuilder.create();
		dlg.setCanceledOnTouchOutside(true);
		final Activity activity = mActivity;
		final FmtHomeNavigator.FmtHomeNavigatorListener listener = mListener;
		// Each dialog captures its own activity and listener at creation and restores them when
		// shown. If a later call replaced the statics, showing this dialog puts its own values
		// back.
		dlg.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mActivity = activity;
				mListener = listener;
				dlg = (Dialog) dialog;
			}
		});
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clears the statics only when the dismissed dialog is the current one, so
				// dismissing an older dialog does not wipe references a newer one still needs.
				if (dlg == dialog) {
					mActivity = null;
					mListener = null;
					dlg = null;
				}
			}
		});
		return dlg;
	}

	private static void setDismiss(Dialog dialog) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Picks the device default light theme from Ice Cream Sandwich on, the Holo light theme on
	 * Honeycomb, and the plain builder below that.
	 */
	public static AlertDialog.Builder createDialogBuilder(Context context) {

		if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			return new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		} else if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.HONEYCOMB)) {
			return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			return new AlertDialog.Builder(context);
		}
	}

	/**
	 * regenerateAccounts is called on the same adapter instance before getAccounts, so the
	 * duplicate check reads the list only after that refresh step.
	 */
	private static List<Account> loadAccount() {

		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		return UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
	}

}
