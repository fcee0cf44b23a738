/*
 * Drives adding and signing in to a cloud storage account from an Activity. The public
 * checkAccount resolves a service name to its index in WebStorageAPI's name list and reuses a
 * stored matching account when allowed. Otherwise it starts Google's account flow, an OAuth login,
 * or a dialog that asks for an ID and password. The chosen type, ID and password are kept in
 * fields and passed to FmLoginManager, which reports back through onLogin and onAuth. Login and
 * registration responses also arrive as broadcasts that attach tokens to the shared WebStorageData
 * and resume its listener; the constructor registers the receiver, so onDestroy must be called to
 * unregister it.
 */
package com.privenex.filemanager.webstorage.login;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountAddDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudLoginManager implements FmLoginManager.ILoginListener, UiCloudAccountAddDialogFragment.OnAccountAddListener {
	
	private final String TAG = CloudLoginManager.class.getSimpleName();
	/**
	 * Set by OnAccountAdded; the receiver and onLogin use it to decide whether the account name
	 * comes from the broadcast or from the typed login ID.
	 */
	private boolean m_bUseOauth = false;
	Activity m_oContext = null;
	String m_strLoginId;
	String m_strPassWord;
	private Toast m_oToast;
	/**
	 * Only assigned by the receiver during an OAuth login; onLogin stores and reports it, so it is
	 * null there until a login broadcast has been received.
	 */
	private String m_strAccountName;
	private OnLoginNotifyListener mOnLoginNotifyListener;
	/**
	 * Holds an index into WebStorageAPI's WSNameList, not a WSDefine.ServiceType value; it is also
	 * the key for WebStorageData lookups.
	 */
	private int m_nServiceType;
	private final UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter mDatabase;
	/**
	 * Refreshed from the database by initDatabase before each lookup, so it is null until
	 * checkAccount or setCloudAccount has run.
	 */
	private List<Account> oAccountList;
	/**
	 * Set by checkAccount and handed back to the listener after a successful login.
	 */
	private String mWSName;

	public CloudLoginManager(Activity a_oActivity) {
		m_oContext = a_oActivity;
		// On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED so only
		// this app's broadcasts reach it; older versions have no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			m_oContext.registerReceiver(onBroadcastReceiver, new IntentFilter(WSDefine.Action.NAME_TYPE_ACCOUNT), Context.RECEIVER_NOT_EXPORTED);
		} else {
			m_oContext.registerReceiver(onBroadcastReceiver, new IntentFilter(WSDefine.Action.NAME_TYPE_ACCOUNT));
		}
		// FmLoginManager keeps a single static listener, so a later CloudLoginManager replaces
		// this one.
		if (FmLoginManager.getInstance() != null) {
			FmLoginManager.getInstance().setLoginListener(m_oContext, this);
		}

		mDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(m_oContext);
	}

	public void setOnLoginNotifyListener(final OnLoginNotifyListener a_listener) {
		mOnLoginNotifyListener = a_listener;
	}

	public interface OnLoginNotifyListener {
		boolean OnLoginNotify(final String serviceName, final int nServiceType, final String loginId);
		boolean OnGoogleLoginNotify(final String accountId);
		void onLoginFail();
	}
	
	/**
	 * Returns false and shows a waiting toast when there is no network; otherwise asks
	 * FmLoginManager to log out with the type, ID and password last stored by OnAccountAdded.
	 */
	private boolean logout() {
		if (!DeviceUtil.isNetworkEnable(m_oContext)) {
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
			return false;
		}
		FmLoginManager.getInstance().logOut(m_nServiceType, m_strLoginId, m_strPassWord);
		return true;
	}

	/**
	 * Uses the same network guard as logout; the login result arrives later through onLogin or
	 * onAuth, so true only means the request was sent.
	 */
	private boolean checkAccount() {

		if (!DeviceUtil.isNetworkEnable(m_oContext)) {
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
			return false;
		}
		FmLoginManager.getInstance().login(m_nServiceType, m_strLoginId, m_strPassWord);

		return true;
	}

	/**
	 * Returns true only when a stored account of the same type and ID was found and made current;
	 * false means a login or registration flow was started instead.
	 */
	public boolean checkAccount(final String strServiceName, final Account a_oAccount, final boolean bForce) {
		final ArrayList<String> WSNameList = WebStorageAPI.getInstance().WSNameList;
		final ArrayList<Boolean> useOauthList = WebStorageAPI.getInstance().WSUseOauth;
		initDatabase();
		mWSName = strServiceName;
		// Stays -1 when no name matches; bUseOauth then stays false and the ID and password dialog
		// opens with type -1.
		int nType = -1;
		boolean bUseOauth = false;
		int nTypeCount = 0;
		// The list position is the service type, and WSUseOauth is read at the same position, so
		// both lists must keep the same order. For example, a name at the third position gives
		// nType 2 and the third OAuth flag.
		for (String type : WSNameList) {
			if (type.equals(mWSName)) {
				bUseOauth = useOauthList.get(nTypeCount);
				nType = nTypeCount;
				break;
			}
			nTypeCount++;
		}

		// bForce skips reuse of a stored account and always starts a new login.
		if (!bForce) {
			for (Account account : oAccountList) {
				if (account.getType() == nType && account.getId().equals(a_oAccount.getId())) {
					// Converts the database match into FmWebStorageAccount's own index before
					// selecting it.
					int index = FmWebStorageAccount.findAccountIndex(m_oContext, account.getId(), account.getType());
					FmWebStorageAccount.setCurrentAccount(m_oContext, index);
					return true;
				}
			}
		}

		// Google Drive is matched by display name before the OAuth flag is read, so it always goes
		// through the system account flow.
		if (mWSName.equals(WSDefine.ServiceName.WS_GOOGLE_NAME)) {
			registGoogleAccount();
		} else {
			if (bUseOauth) {
				// OAuth services need no typed credentials, so the login starts at once with an
				// empty ID and password.
				OnAccountAdded(nType, "", "", true);
			} else {
				final UiCloudAccountAddDialogFragment dialog = UiCloudAccountAddDialogFragment.newInstance(nType);
				// The dialog reports back through OnAccountAdded or OnAccountCancel.
				dialog.setOnAccountAddListener(this);
				dialog.show(m_oContext.getFragmentManager(), UiCloudAccountAddDialogFragment.TAG);
			}
		}
		return false;
	}
	
	private void initDatabase() {
		// regenerateAccounts runs before getAccounts so the list reflects the accounts stored now.
		mDatabase.regenerateAccounts();
		oAccountList = mDatabase.getAccounts();
	}
	
	/**
	 * Unlike checkAccount there is no early return, so when several entries match, the last one
	 * found ends up current; with no match nothing changes.
	 */
	public void setCloudAccount(final Account a_oAccount) {
		initDatabase();
		for (Account account : oAccountList) {
			if (account.getType() == a_oAccount.getType() && account.getId().equals(a_oAccount.getId())) {
				int index = FmWebStorageAccount.findAccountIndex(m_oContext, account.getId(), account.getType());
				FmWebStorageAccount.setCurrentAccount(m_oContext, index);
			}
		}
	}
	
	public void onDestroy() {
		// Unregisters the receiver the constructor registered; calling it a second time throws,
		// because the receiver is no longer registered.
		m_oContext.unregisterReceiver(onBroadcastReceiver);
	}

	// 클라우드 계정을 등록하고 로그인을 시도하는 함수
	@Override
	public void OnAccountAdded(int type, String id, String pwd, boolean useOauth) {

		// The fields are overwritten before the login request so that the broadcast receiver and
		// onLogin read the values of this attempt.
		m_nServiceType = type;
		m_strLoginId = id;
		m_strPassWord = pwd;
		m_bUseOauth = useOauth;
		checkAccount();
	}

	@Override
	public void OnAccountCancel() {
		// Cancelling the dialog is reported to the listener as a failed login.
		if (mOnLoginNotifyListener != null)
			mOnLoginNotifyListener.onLoginFail();
	}
	
	/**
	 * Handles responses for the account action. The first two switches only log the request and
	 * response codes; the third acts on login (1000) and account registration (3000) requests, and
	 * other requests are only logged.
	 */
	private final BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			int requestMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1);
			int responseMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1);
			int nServiceType = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
			String strUserId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
			WebStorage oServer = WebStorage.getInstance();
			// Looked up by the stored type and ID rather than the intent's extras, so it matches
			// the attempt started through OnAccountAdded.
			WebStorageData webData = oServer.getData(m_nServiceType, m_strLoginId);

			switch (requestMsg) {
				case 1000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGIN");
					break;
				case 1001:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId LOGOUT");
					break;
				case 3000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId REGISTER_ACCOUNT");
					break;
				default :
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId default?");
					break;
			}

			CoLog.d("webstorage debuge", "onReceive responseMsg : " + responseMsg);
			switch (responseMsg) {
				case 4000:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response SUCCESS");
					break;
				case 4001:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response FAILURE");
					break;
				case 4005:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response BAD_REQUEST");
					break;
				case 4008:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UNAUTHORIZED");
					break;
				case 4004:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response TIMEOUT");
					break;
				case 4006:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOAD_LIMIT");
					break;
				case 4002:
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response UPLOADING");
					break;
				default :
					CoLog.i("webstorage debug", "onReceive uiCloudAccountListId response unkonwn");
					break;
			}

			switch (requestMsg) {
				case 1000:

					try {

						if (m_bUseOauth) {
							// For OAuth the stored login ID is empty, so the data is fetched under
							// an empty ID and the real account name is taken from the broadcast.
							webData = oServer.getData(m_nServiceType, "");
							m_strAccountName = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
						}

						// Tokens are attached only on a success code (4000); any other response,
						// or missing data, removes the entry keyed by the service and user ID from
						// the intent.
						if (responseMsg == 4000 && webData != null) {
							String authToken1 = intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1");
							String authToken2 = intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2");
							// A missing or empty second token is replaced by the literal
							// "<blank>", so setAuthToken never receives an empty second value.
							if (authToken2 == null || authToken2.length() == 0) {
								authToken2 = "<blank>";
							}
							webData.setAuthToken(authToken1, authToken2);
						} else {
							oServer.removeData(nServiceType, strUserId);
						}

						if (webData != null) {
							// The response code is forwarded and the listener resumed for failures
							// as well as successes.
							webData.wsListener.result = responseMsg;
							webData.wsListener.resumeWebStorageData();
						}

					} catch (Exception e) {

						// A null wsListener throws inside the try; the log shows which of the two
						// objects was missing.
						CoLog.e("webstorage debug","exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
						if (webData == null) {
							CoLog.e("webstorage debug","exception webData is null");
						} else if (webData.wsListener == null) {
							CoLog.e("webstorage debug","exception wsListener is null");
						}

						e.printStackTrace();
					}

					break;
				case 3000:
					try {
						// Registration responses only forward the code; no tokens are set and
						// nothing is removed.
						if (webData != null) {
							webData.wsListener.result = responseMsg;
							webData.wsListener.resumeWebStorageData();
						}
					} catch (Exception e) {
						CoLog.e("webstorage debug","exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
						if (webData == null) {
							CoLog.e("webstorage debug","exception webData is null");
						} else if (webData.wsListener == null) {
							CoLog.e("webstorage debug","exception wsListener is null");
						}
						e.printStackTrace();
					}
					break;
			}
		}
		
	};

	/**
	 * On success the account is stored through FmWebStorageAccount, under the broadcast account
	 * name for OAuth or the typed ID otherwise. The listener is then notified and a toast is
	 * chosen by the add result, where 0 means the account was added.
	 */
	@Override
	public void onLogin(boolean success, String msg) {
		// 혹시라도 로그인이 실패했을 시 listener 가 연결되지 않은 경우도 피하기 위해 null check
		if (success) {
			// 로그인 성공시 계정등록 처리
			int nResult = -1;
			if (m_bUseOauth) {
				nResult = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strAccountName, m_bUseOauth);
			} else {
				nResult = FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strLoginId);
			}
			
			// The trim happens after the account is stored, so the stored name keeps the full text
			// and only the name passed to the listener is cut at ACCOUNT_KEY_TOKEN.
			if (m_strAccountName != null && m_strAccountName.contains(WSDefine.ACCOUNT_KEY_TOKEN)) {
				m_strAccountName = m_strAccountName.substring(0, m_strAccountName.indexOf(WSDefine.ACCOUNT_KEY_TOKEN));
			}
			
			if (mOnLoginNotifyListener != null) {
				mOnLoginNotifyListener.OnLoginNotify(mWSName, m_nServiceType, (m_bUseOauth ? m_strAccountName : m_strLoginId));
			}
			
			if(nResult == 0) {
				// 계정추가 성공.
				showToast(m_oContext.getString(R.string.string_accountlist_mainmenu_addaccount_succes));
			} else {
				showToast(m_oContext.getString(R.string.cm_error_title));
			}
		} else {
			if (mOnLoginNotifyListener != null) {
				mOnLoginNotifyListener.onLoginFail();
			}
			// The error dialog appears only for ID and password logins; OAuth failures reach only
			// the listener.
			if (!m_bUseOauth) {
				final UiMessageDialog OnLoginNotify = new UiMessageDialog(m_oContext, m_oContext.getText(R.string.string_progress_app_name_version), msg, UiEnum.EUnitStyle.eUS_Dialog1Button);
				OnLoginNotify.createView();
				OnLoginNotify.show(true);
			}
		}
	}

	/**
	 * Only stops the progress indicator; the success flag and message are not used.
	 */
	@Override
	public void onAuth(boolean success, String msg) {
		FmFileProgress.stopProgress();
	}

	@SuppressLint("MissingPermission")
	private void registGoogleAccount() {
		// Before Android M the system AccountManager adds a Google account and its callback
		// reports the account name; on M and later an account picker is started instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// 신규 Account 등록하는 dialog
	        final AccountManager accountManager = (AccountManager) m_oContext.getSystemService(Context.ACCOUNT_SERVICE);
	        accountManager.addAccount("com.google", "my_auth_token", null, null, m_oContext, new AccountManagerCallback<Bundle>() {

	            @Override
	            public void run(AccountManagerFuture<Bundle> future) {
	                try {
	                    Bundle bnd = future.getResult();
	                    final String authAccount = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
	                    // The three exceptions are ignored, so a cancelled or failed add never
	                    // calls the listener.
	                    if (authAccount != null ) {                	
	                    	DeviceConfig.GoogleDrive.manageAccount(m_oContext);
	                    	if (mOnLoginNotifyListener != null) {                    		
	                    		mOnLoginNotifyListener.OnGoogleLoginNotify(authAccount);
	                    	}
	                    }
	                } catch (OperationCanceledException e) {
	                } catch (AuthenticatorException e) {
	                } catch (IOException e) {
	                }
	            }
	        } , null);
		// M 이상 AccountPicker를 통한 등록.
		} else {
			Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
			// The picked account goes to the Activity's onActivityResult under request code 14000,
			// and this class receives nothing for it.
			m_oContext.startActivityForResult(intent, 14000);
		}
	}
	
	/**
	 * Reuses a single Toast, so rapid messages replace each other instead of queuing; a visible
	 * toast is cancelled before the new text shows. getView can return null for text toasts on
	 * newer Android, hence the null check.
	 */
	@SuppressWarnings("unused")
	public void showToast(String a_strMessage) {
		if (m_oContext == null)
			return;
		if (m_oToast == null) {
			m_oToast = Toast.makeText(m_oContext, a_strMessage, Toast.LENGTH_SHORT);
		} else {
			m_oToast.setText(a_strMessage);
			if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
				m_oToast.cancel();
			}
		}
		m_oToast.show();
	}
}
