/*
 * Logs in to a web storage account on a worker thread, or only refreshes its data when the mode is
 * 2, and reports the outcome through the shared error code and one posted callback. run reads the
 * mode, so setMode must be called before the thread starts.
 */
package com.privenex.filemanager.webstorage.thread;

import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;

public class LoginThread extends AbstractThread {

	private int loginMode = 1;

	public LoginThread(int servicetype, String userid)	{
		super("LOGIN");
		threadType = "LOGIN";
		serviceType = servicetype;
		userId = userid;
	}

	public void setMode(int nMode) {
		loginMode = nMode;
	}

	public void run() {
		WebStorageAPI api = WebStorageAPI.getInstance();

		int nResult;

		// 모드 2: 로그인 대신 데이터 갱신만 수행
		if (loginMode == 2) {			
			// The boolean from refreshData is mapped onto the same 1 or 0 codes that login
			// returns, so the checks below treat both paths alike.
			if ( true == api.refreshData(serviceType, userId, this))
				nResult = 1;
			else
				nResult = 0;
		} else {
			nResult = api.login(context, serviceType, userId, password, true, this);
		}

		FmFileOperatorStatus.setErrorCode(nResult);
		if (isCancel()) {
			if (postCancel != null)	{
				handler.post(postCancel);
			}
			return;
		}
		// Only 1 counts as success; any other code, including 0 from a failed refresh, posts
		// postFailure.
		if (nResult == 1) {
			if (postSuccess != null) {
				handler.post(postSuccess);
			}
		} else {
			if (postFailure != null) {
				handler.post(postFailure);
			}
		}
		done();
	}
}
