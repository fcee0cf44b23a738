/*
 * Gives the app one shared HTTP entry point, lazily created on first getInstance call and always
 * of the Volley subclass. The constructor takes the application context and custom server URL from
 * HttpCommonContext. The subclass must then assign mPrevClientOperator, because the provider,
 * header-manager and user-agent methods all dereference it. OnHttpResultListener is an empty type
 * used as the value type of the listener map.
 */
package com.privenex.httpmodule.httpapi;

import android.content.Context;
import android.os.Handler;

import com.privenex.httpmodule.client.PoHttpClientOperator;
import com.privenex.httpmodule.client.PoHttpHeaderManager;
import com.privenex.httpmodule.client.PoHttpObjectProvider;
import com.privenex.httpmodule.common.HttpCommonContext;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultHandler;

public abstract class PoLinkHttpInterface {
	
	public String mServerUrl = null;
	public static interface OnHttpResultListener {
	}
	
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile PoLinkHttpInterface mPOLinkInstance = null;
	protected PoHttpClientOperator mPrevClientOperator;
	protected Context m_oContext;
	protected PoResultHandler mResultHandler;
	
	protected PoLinkHttpInterface() {
		m_oContext = HttpCommonContext.getApplicationContext();
		mServerUrl = HttpCommonContext.getCustomServerUrl();
    }
	
	public static PoLinkHttpInterface getInstance(){
		if (mPOLinkInstance == null) {
			synchronized (PoLinkHttpInterface.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each creating an instance.
				if (mPOLinkInstance == null) {
					mPOLinkInstance = new PoLinkHttpInterfaceVolley();
				}
			}
		}
		
		return mPOLinkInstance;
	}
	public abstract String getServerUrl();
	public abstract void IHttpCancel();
	public abstract void IHttpExternalFileDownload(String url, String fileName, Handler handler);
	public abstract String IHttpTemplateThumbnailDownloadUrl(String templteID);
	
	/**
	 * Delegates to the client operator assigned by the subclass constructor; calling it before
	 * that assignment throws NullPointerException.
	 */
	public PoHttpObjectProvider getHttpObjectProvider() {
		return mPrevClientOperator.getHttpObjProvider();
	}
	
	public PoHttpHeaderManager getHttpHeaderManager(){
		return mPrevClientOperator.getHttpHeaderManager();
	}
	
	public void setUserAgent(IPOLinkUserAgent aUserAgentHeader){
		mPrevClientOperator.getHttpObjProvider().setUserAgent(aUserAgentHeader);
	}
	
}
