package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;

public class DropboxAuth {
	
	public static Intent startOAuth2WebAuthentication(Context context, String key){
		
		if(!DropboxAuthActivity.checkAppBeforeAuth(context, key, true)){
			return null;
		}
		
		Intent intent = DropboxAuthActivity.makeIntent(context, key, "www.dropbox.com", "1");
		
		return intent;
	}
	
	public static String getOAuth2Token(){
		Intent result = DropboxAuthActivity.result;
		
		if(result == null){
			return null;
		}
		
		String token = result.getStringExtra("ACCESS_TOKEN");
		String secret = result.getStringExtra("ACCESS_SECRET");
		String uid = result.getStringExtra("UID");
		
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
