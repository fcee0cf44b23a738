/*
 * Builds one PoResultHandler and passes it to both the client operator and the Volley operator, so
 * results from either path reach the same handler and listener map. setUserAgent updates both
 * operators, while IHttpCancel calls setCancel on the client operator.
 */
package com.privenex.httpmodule.httpapi;

import android.os.Handler;

import com.privenex.httpmodule.client.PoHttpClientOperator;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultHandler;
import com.privenex.httpmodule.volley.PoHttpVolleyOperator;

public class PoLinkHttpInterfaceVolley extends PoLinkHttpInterface {
	
	private PoHttpVolleyOperator mHttpVolleyOperator;

	public PoLinkHttpInterfaceVolley() {
		super();
		// The handler is created first because both operator constructors take it. Its no-arg
		// Handler constructor binds to the calling thread's Looper, so the first getInstance call
		// must happen on a Looper thread.
		mResultHandler = new PoResultHandler();
		mPrevClientOperator = new PoHttpClientOperator(m_oContext, mResultHandler);
		mHttpVolleyOperator = new PoHttpVolleyOperator(m_oContext, mResultHandler);
	}



	@Override
	public String getServerUrl() {
		return mServerUrl;
	}
	
	@Override
	public void setUserAgent(IPOLinkUserAgent userAgent) {
		//Httpclient
		super.setUserAgent(userAgent);
		//Volley
		mHttpVolleyOperator.setUserAgent(userAgent);
	}
	
	@Override
	public void IHttpCancel() {
		//Httpclient
		mPrevClientOperator.setCancel();
	}
	
	@Override
	public void IHttpExternalFileDownload(String url, String fileName, Handler handler) {
		
	}

	@Override
	public String IHttpTemplateThumbnailDownloadUrl(String templteID) {
		return null;
	}

}
