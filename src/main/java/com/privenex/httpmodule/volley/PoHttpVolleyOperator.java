/*
 * Holds the Context and PoResultHandler given at construction, an optional user agent, and one
 * Volley RequestQueue shared by every caller.
 */
package com.privenex.httpmodule.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;
import com.privenex.httpmodule.resulthandler.PoResultHandler;

/**
 * Volley side of the account server client: one request queue, made on first use, and the
 * User-Agent its requests carry. Results go to the shared result handler.
 */
public class PoHttpVolleyOperator {

	private final Context mContext;
	private final PoResultHandler mResultHandler;
	private RequestQueue mRequestQueue;
	private IPOLinkUserAgent mUserAgent;

	public PoHttpVolleyOperator(Context context, PoResultHandler resultHandler) {
		mContext = context;
		mResultHandler = resultHandler;
	}

	public void setUserAgent(IPOLinkUserAgent userAgent) {
		mUserAgent = userAgent;
	}

	public String getUserAgent() {
		return mUserAgent != null ? mUserAgent.getUserAgent() : null;
	}

	/**
	 * Synchronized so that two threads asking for the first time cannot create two queues; every
	 * later call returns the same queue.
	 */
	public synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null)
			mRequestQueue = Volley.newRequestQueue(mContext);
		return mRequestQueue;
	}

	public PoResultHandler getResultHandler() {
		return mResultHandler;
	}
}
