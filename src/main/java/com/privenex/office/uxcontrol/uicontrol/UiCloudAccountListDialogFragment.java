/*
 * Keeps an in-memory list of saved cloud storage accounts. The nested adapter is a process-wide
 * singleton. regenerateAccounts reloads the account list from FmWebStorageAccount and rebuilds
 * Account objects by index, getAccounts hands out copies, and deleteAccount removes an account
 * both from storage and from the cached list. All three methods are synchronized on the instance,
 * so their calls never interleave.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;

import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * 클라우드 계정 목록. 저장된 계정(FmWebStorageAccount)을 Account 목록으로 읽어 저장 위치 고르기와 홈 화면이 쓴다.
 */
public class UiCloudAccountListDialogFragment {

	/** 저장된 클라우드 계정을 읽고 지운다. regenerateAccounts 가 저장소에서 다시 읽는다. */
	public static class WebStorageAccountDatabaseAdapter {

		/**
		 * Created on the first getInstance call. Later calls ignore their context.
		 */
		private static WebStorageAccountDatabaseAdapter sInstance = null;
		private final Context mContext;
		private final List<Account> mAccounts = new ArrayList<Account>();

		private WebStorageAccountDatabaseAdapter(Context context) {
			// The application context is kept, so the singleton doesn't hold on to the activity
			// that first asked for it.
			mContext = context.getApplicationContext();
		}

		public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context context) {
			if (sInstance == null)
				sInstance = new WebStorageAccountDatabaseAdapter(context);
			return sInstance;
		}

		public synchronized void regenerateAccounts() {
			// The account list is loaded first because the count and the per-index getters below
			// read what it loaded.
			FmWebStorageAccount.loadAccountList(mContext);
			mAccounts.clear();
			int count = FmWebStorageAccount.getAllAccountCount();
			for (int i = 0; i < count; i++)
				mAccounts.add(new Account(FmWebStorageAccount.getAccountServerType(i), FmWebStorageAccount.getAccountId(i), FmWebStorageAccount.getAccountToken(i)));
		}

		public synchronized List<Account> getAccounts() {
			// Returns a copy, so callers can iterate while another thread regenerates or deletes.
			return new ArrayList<Account>(mAccounts);
		}

		public synchronized void deleteAccount(Account account) {
			FmWebStorageAccount.deleteAccount(mContext, account.getType(), account.getId());
			// List.remove matches by Account.equals.
			mAccounts.remove(account);
		}
	}
}
