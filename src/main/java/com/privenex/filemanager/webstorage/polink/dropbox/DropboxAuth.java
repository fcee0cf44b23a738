/*
 * Wraps the Dropbox SDK's AuthActivity. One method builds the sign-in intent aimed at the
 * configured server host; the other reads the static result that AuthActivity leaves behind.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dropbox.core.android.AuthActivity;
import com.privenex.filemanager.webstorage.define.WSDefine;

public class DropboxAuth {
	
	public static Intent startOAuth2WebAuthentication(Context context, String key){
		
		if(!AuthActivity.checkAppBeforeAuth(context, key, true)){
			return null;
		}
		
		// The host comes from the same "dropbox" server setting that DropboxClientFactory routes
		// requests to.
		Intent intent = AuthActivity.makeIntent(context, key, Uri.parse(WSDefine.getServerUrl(context, "dropbox")).getHost(), "1");
		
		return intent;
	}
	
	public static String getOAuth2Token(){
		Intent result = AuthActivity.result;
		
		if(result == null){
			return null;
		}
		
		String token = result.getStringExtra("ACCESS_TOKEN");
		String secret = result.getStringExtra("ACCESS_SECRET");
		String uid = result.getStringExtra("UID");
		
		// A missing or empty token, secret or UID yields null; when all three are present, the
		// ACCESS_SECRET value is what gets returned.
		if(token == null || token.equals("")){
			return null;
		}
		
		if(secret == null || secret.equals("")){
			return null;
		}
		
		if(uid == null || uid.equals("")){
			return null;
		}
		
		return secret;
	}
}
