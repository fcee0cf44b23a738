/*
 * Builds a UIOuterAppData from a launch intent, starting from action 0. For a VIEW intent, the URI
 * host names the action and the query or authority is split into &-separated key=value pairs; only
 * open is handled, setting action 4 and the landing page from view. Other intents use the view
 * extra for action 4, else url for action 5. Exceptions are caught and the object is returned as
 * filled so far.
 */
package com.privenex.service.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.common.polink.UIOuterAppData;
import com.word.office.document.word.reader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.StringTokenizer;

public class PoDeepLinkURIParser {

	private Activity activity;
	
	public PoDeepLinkURIParser(Activity activity) {
		super();
		this.activity = activity;
	}

	public UIOuterAppData makeOuterAppData(Intent intent) {
		UIOuterAppData outerAppData = new UIOuterAppData();
		outerAppData.setAction(0);
		try {
			if(intent != null && "android.intent.action.VIEW".equals(intent.getAction())) {
				Uri uri = intent.getData();
				if(uri == null)
					return null;
				
				Log.d("KJS", "Intent, getURI : " + uri.toString());
				
				HashMap<String, String> paramMap = new HashMap<String, String>();
				String uriHost =  uri.getHost();
				// E.g. <scheme>://open?view=home gives host open and params view=home, so
				// actionType is open. For <scheme>://view=home the host equals the parsed text, so
				// actionType stays null and the action stays 0.
				String type = getDataByType(uri, uriHost);
				String actionType = null;
				if(uriHost != null && !uriHost.equals(type)) {
					actionType = uriHost;
				}
				
				parseExternalInfo(paramMap, type);
				buildOuterAppData(outerAppData, actionType, paramMap);
				
			} else if(intent != null && intent.getExtras() != null) {
				String viewKey = intent.getExtras().getString("view");
				if(!TextUtils.isEmpty(viewKey)) {
					outerAppData.setAction(4);
					outerAppData.setLandingPage(viewKey);
				} else {
					String url = intent.getExtras().getString("url");
					if(!TextUtils.isEmpty(url)) {
						outerAppData.setAction(5);
						outerAppData.setOpenUrl(url);
					}	
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return outerAppData;
	}
	
	private String getDataByType(Uri uri, String uriHost) {				
		String result = null;
		
		if(TextUtils.isEmpty(uriHost)){
			result = uri.getEncodedAuthority();
		}else{
			result = uri.getQuery();
		}
				
		if(TextUtils.isEmpty(result)) {
			result = uri.getAuthority();
		}
		
		// An empty but non-null result, as for <scheme>://?view=home, falls back to the whole URI
		// minus the deeplink scheme prefix, giving view=home.
		if(result.length() == 0) {
			String scheme = activity.getString(R.string.polarisviewer_deeplink_scheme);
			String baseUri = scheme + "://?";
			result = uri.toString().replace(baseUri, "");
		}
		
		return result;
	}
	
	private void parseExternalInfo(HashMap<String, String> paramMap, String params) {
		Log.i("KJS", "Start Parsing params : " + params);
		
		StringTokenizer st = new StringTokenizer(params, "&");
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();			
			if(token.startsWith("fileName")) {
				try {
					token = URLDecoder.decode(token, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					continue;
				}
			}
			// fileName tokens are URL-decoded whole before splitting. A token without = makes
			// param[1] throw, which the catch in makeOuterAppData absorbs.
			String[] param = token.split("=");
			paramMap.put(param[0], param[1]);			
		}		
	}
	
	/**
	 * Changes outerAppData in place; makeOuterAppData ignores the return value, so null here only
	 * means nothing was set.
	 */
	private UIOuterAppData buildOuterAppData(UIOuterAppData outerAppData, String typeStr, HashMap<String, String> paramMap) {
		if(TextUtils.isEmpty(typeStr)) {
			return null;
		}
		
		switch(typeStr) {
		
			case "open":
				outerAppData.setAction(4);
				outerAppData.setLandingPage(paramMap.get("view"));
				break;
			
			default:
				return null;
		}
		
		return outerAppData;
	}
}
