/*
 * Runs the Dropbox sign-in screen. On creation it launches the SDK's authentication activity. When
 * that returns, it reads the token, installs it in DropboxClientFactory and the shared AUTH_TOKEN,
 * and finishes. Its onDestroy wakes the service thread blocked in DropboxServiceOperation.login,
 * so that thread resumes only after any token has been stored.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.WsLog;
import com.word.office.document.word.reader.R;

public class DropboxActivity extends Activity {
	public static final String TAG = "DropboxActivity";
	private final int LOGIN_RESULT_CODE = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent authIntent = DropboxAuth.startOAuth2WebAuthentication(this, getString(R.string.scheme_name));
		// A null intent means the SDK's pre-auth check failed; finishing still reaches onDestroy,
		// so the waiting login thread is released with no token.
		if (authIntent == null) {
			finish();
			return;
		}
		startActivityForResult(authIntent, LOGIN_RESULT_CODE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request and result codes are not consulted; the value comes from AuthActivity's
		// static result.
		String access_token = DropboxAuth.getOAuth2Token();
		WsLog.d(TAG, "AccessToken : " + (TextUtils.isEmpty(access_token) ? "empty" : "received"));

		if(!TextUtils.isEmpty(access_token)){
			DropboxClientFactory.init(access_token);
			DropboxServiceOperation.AUTH_TOKEN = access_token;
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(DropboxServiceOperation.wsListener != null) {
			DropboxServiceOperation.wsListener.resumeWebStorageData();
		}
	}
}
