/*
 * Writes request and response summaries for the HTTP module to logcat under one tag, for both
 * Apache HttpClient and Volley traffic. Each log method prints only when both static flags
 * ENABLE_HTTP_LOG and ENABLE_SERVICE_STATUS_LOG are true. checkOuterLogEnabler can switch those
 * flags on when marker files exist on external storage. Every block includes the AID, BID and SID
 * cookie values read from the shared header manager at the moment of logging. The single instance
 * is created lazily. If ENABLE_PLATFORM_HTTP_LOG is set before the first getInstance, that
 * creation also enables HttpClient wire logging.
 */
package com.privenex.httpmodule.common;

import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.privenex.httpmodule.http.requestdata.PoHttpRequestData;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.httpmodule.resulthandler.PoResultData;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class PoHttpLogger {

	/**
	 * Both this flag and ENABLE_SERVICE_STATUS_LOG must be true for any output. Turning on only
	 * one of them prints nothing.
	 */
	public static boolean ENABLE_HTTP_LOG = false;
	public static boolean ENABLE_SERVICE_STATUS_LOG = false;
	/**
	 * This flag is read only in the constructor, so setting it after the first getInstance call
	 * has no effect unless setEnablePlatformHttpClientLog is called directly.
	 */
	public static boolean ENABLE_PLATFORM_HTTP_LOG = false;

    private final static String TAG = "PO_HTTP_LOG";

	/**
	 * The holder class is initialized on the first getInstance call, and the JVM's class
	 * initialization creates INSTANCE exactly once, even when several threads call getInstance
	 * together.
	 */
	private static class SingletonHolder {
		public static final PoHttpLogger INSTANCE = new PoHttpLogger();
	}

	public static PoHttpLogger getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private PoHttpLogger() {

		if( ENABLE_PLATFORM_HTTP_LOG )
			setEnablePlatformHttpClientLog();
	}

	/**
	 * This raises the java.util.logging levels for the wire and header loggers. It also sets
	 * Commons Logging system properties that select SimpleLog at debug level. System properties
	 * are process-wide and stay set for the rest of the process.
	 */
	public void setEnablePlatformHttpClientLog() {
		Logger.getLogger("org.apache.http.wire").setLevel(Level.FINEST);
		Logger.getLogger("org.apache.http.headers").setLevel(Level.FINEST);

		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
		System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.headers", "debug");
	}

	/**
	 * This only sets flags to true and never clears them, so deleting a marker file later does not
	 * turn logging off. Call it before the log methods for them to print. An exception from the
	 * first check is printed and swallowed, which also skips the second check.
	 */
	public void checkOuterLogEnabler() {

		try {
			String outerEnablePath = Environment.getExternalStorageDirectory()	+ "/polarisoffice_http_log_enabler";
			File outerEnablePathFile = new File(outerEnablePath);

			if( outerEnablePathFile.exists() )
				ENABLE_HTTP_LOG = true;

			String outerServicePath = Environment
					.getExternalStorageDirectory() + "/polarisoffice_http_status_log_enabler";
			File outerServicePathFile = new File(outerServicePath);

			if (outerServicePathFile.exists())
				ENABLE_SERVICE_STATUS_LOG = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Volley
     **/
    private void logRequestVolley(String Url, Map<String, String> headers, JSONObject jsonObject, boolean isPost, String priority) {

        // The headers map is iterated, so it must be non-null once both flags are on. The priority
        // arrives already converted to a string by logRequestForVolley.
        if (ENABLE_HTTP_LOG == false) {
            return;
        }

        if (ENABLE_SERVICE_STATUS_LOG == false) {
            return;
        }

        String method = (isPost) ? "POST" : "GET";
        // The cookies come from the header manager's current state, not from the request being
        // logged. They can differ from what was actually sent.
        String client_cookie_aid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
        String client_cookie_bid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
        String client_cookie_sid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

        StringBuilder sb = new StringBuilder();

        sb.append("======================================================================\n");
        sb.append("▲▲▲▲▲▲▲ VOLLEY REQUEST [" + method + "] ▲▲▲▲▲▲▲\n");
        sb.append("request client cookie AID [HeaderManager] : " + client_cookie_aid + "\n");
        sb.append("request client cookie BID [HeaderManager] : " + client_cookie_bid + "\n");
        sb.append("request client cookie SID [HeaderManager] : " + client_cookie_sid + "\n");

        for (String key : headers.keySet()) {

            String val = headers.get(key);
            sb.append("request client header > " + key + " : " + val + "\n");
        }

        sb.append("request url : " + Url + "\n");

        // The JSON line is added only when a body exists. GET requests usually have none.
        if (jsonObject != null) {
            String json = jsonObject.toString();
            sb.append("request json : " + json + "\n");
        }

        sb.append("request priority : " + priority + "\n");

        sb.append("======================================================================\n");
        Log.i(TAG, sb.toString());
    }

	/**
	 * HTTP REQUEST 정보를 출력한다.
	 */
	private void logRequest(String Url, Header[] headers, JSONObject jsonObject, boolean isPost, String userAgent, int listenerKey) {

		// This uses the same double flag gate as the Volley variant. The header array must be
		// non-null because it is iterated.
		if (ENABLE_HTTP_LOG == false) {
			return;
		}

		if (ENABLE_SERVICE_STATUS_LOG == false) {
			return;
		}

		String method = (isPost) ? "POST" : "GET";
		String client_cookie_aid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
		String client_cookie_bid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
		String client_cookie_sid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

		StringBuilder sb = new StringBuilder();

		sb.append("======================================================================\n");
		sb.append("▲▲▲▲▲▲▲ REQUEST [" + method + "] ▲▲▲▲▲▲▲\n");
        // A negative listenerKey means the request has no API mapping, so the mapping-key line is
        // left out.
        if(listenerKey > -1)
            sb.append("API MAPPING KEY - [[ " + listenerKey + " ]]\n");
		sb.append("request client cookie AID [HeaderManager] : " + client_cookie_aid + "\n");
		sb.append("request client cookie BID [HeaderManager] : " + client_cookie_bid + "\n");
		sb.append("request client cookie SID [HeaderManager] : " + client_cookie_sid + "\n");

		for (Header obj : headers) {

			String k = obj.getName();
			String v = obj.getValue();
			sb.append("request client header > " + k + " : " + v + "\n");
		}

		sb.append("request url : " + Url + "\n");

		if (jsonObject != null) {
			String json = jsonObject.toString();
			sb.append("request json : " + json + "\n");
		}

		sb.append("request userAgent : " + userAgent + "\n");

		sb.append("======================================================================\n");
		Log.i(TAG, sb.toString());
	}

	 /**
	  * For POST, every header on the request is listed. The user agent is the first User-Agent
	  * header, or null when none is present.
	  */
	 public void logRequestPost(PoHttpRequestData httpRequestData, HttpPost httpPost) {
		 Header[] headers = httpPost.getAllHeaders();
		 String userAgent = (httpPost.containsHeader("User-Agent")) ? httpPost.getHeaders("User-Agent")[0].getValue() : null;
		 logRequest(httpRequestData.Url, headers, httpRequestData.JsonParam, true, userAgent, httpRequestData.listenerKey);
	 }

	 /**
	  * For GET, only the Cookie headers are passed in, so any other headers on the request are not
	  * listed.
	  */
	 public void logRequestGet(PoHttpRequestData httpRequestData, HttpGet httpGet) {
		 Header[] headers = httpGet.getHeaders("Cookie");
		 String userAgent = (httpGet.containsHeader("User-Agent")) ? httpGet.getHeaders("User-Agent")[0].getValue() : null;
		 logRequest(httpRequestData.Url, headers, httpRequestData.JsonParam, false, userAgent, httpRequestData.listenerKey);
	 }


    /**
     * priority.toString() runs before the flag checks inside logRequestVolley. The priority must
     * therefore be non-null even when logging is off.
     */
    public void logRequestForVolley(PoHttpRequestData httpRequestData, Map<String, String> headers, boolean isPost, Request.Priority priority) {
        logRequestVolley(httpRequestData.Url, headers, httpRequestData.JsonParam, isPost, priority.toString());
    }

	/**
	 * HTTP RESPONSE 정보를 출력한다.
	 */
	public void logResponse(PoResultData resultData) {

		// requestData must be set on the result, since its listenerKey, startMills and Url are
		// read below.
		if (ENABLE_HTTP_LOG == false) {
			return;
		}

		if (ENABLE_SERVICE_STATUS_LOG == false) {
			return;
		}

		String client_cookie_aid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
		String client_cookie_bid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
		String client_cookie_sid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

		String isFailType = null;
		// Only 200 and 204 count as success. For example, 201 or 304 makes the header read
		// "RESPONSE HTTP FAILED".
		if (resultData.httpStatusCode == HttpStatus.SC_OK || 
				resultData.httpStatusCode == HttpStatus.SC_NO_CONTENT ) {
			isFailType = "";
		}else{
			isFailType = "HTTP FAILED ";
		}

		StringBuilder sb = new StringBuilder();
		sb.append("======================================================================\n");
		sb.append("▼▼▼▼▼▼▼ RESPONSE " + isFailType + "▼▼▼▼▼▼▼\n");

        if(resultData.requestData.listenerKey > -1)
            sb.append("api mapping key - [[ " + resultData.requestData.listenerKey + " ]]\n");

		// The elapsed time runs from request start until this log call, not until the response
		// arrived. For example, startMills 1000 and a current time of 1350 prints 350.
		sb.append("connection time mills : " + (System.currentTimeMillis() - resultData.requestData.startMills) + "\n");
		sb.append("http response : " + resultData.httpStatusCode + "\n");
		sb.append("request url : " + resultData.requestData.Url + "\n");
		sb.append("response client cookie AID : " + client_cookie_aid + "\n");
		sb.append("response client cookie BID : " + client_cookie_bid + "\n");
		sb.append("response client cookie SID : " + client_cookie_sid + "\n");
		// No newline follows the JSON, so the next optional field, if any, starts on the same
		// line.
		sb.append("reponse json : " + resultData.result_json );

		if( resultData.path != null )
			sb.append("downloadPath : " + resultData.path + "\n");
		// A fileSize or elapsedTime of zero is treated as absent and produces no line.
		if( resultData.fileSize != 0 )
			sb.append("fileSize : " + resultData.fileSize + "\n");
		if( resultData.elapsedTime != 0 )
			sb.append("elapsedTime : " + resultData.elapsedTime + "\n");
		if( resultData.exceptionData != null )
			sb.append("exceptionName : " + resultData.exceptionData + "\n");

        sb.append("======================================================================\n");
		Log.i(TAG, sb.toString());
	}

    /* Volley */
    public void logResponseForVolley(PoResultData resultData) {

        // This matches logResponse except for the header text and an added priority line.
        // requestData.priority must be non-null here.
        if (ENABLE_HTTP_LOG == false) {
            return;
        }

        if (ENABLE_SERVICE_STATUS_LOG == false) {
            return;
        }

        String client_cookie_aid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieAID();
        String client_cookie_bid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieBID();
        String client_cookie_sid = PoLinkHttpInterface.getInstance().getHttpHeaderManager().getCookieSID();

        String isFailType = null;
        if (resultData.httpStatusCode == HttpStatus.SC_OK ||
                resultData.httpStatusCode == HttpStatus.SC_NO_CONTENT ) {
            isFailType = "";
        }else{
            isFailType = "HTTP FAILED ";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("======================================================================\n");
        sb.append("▼▼▼▼▼▼▼ VOLLEY RESPONSE " + isFailType + "▼▼▼▼▼▼▼\n");

        if(resultData.requestData.listenerKey > -1)
            sb.append("api mapping key - [[ " + resultData.requestData.listenerKey + " ]]\n");

        sb.append("connection time mills : " + (System.currentTimeMillis() - resultData.requestData.startMills) + "\n");
        sb.append("http response : " + resultData.httpStatusCode + "\n");
        sb.append("request url : " + resultData.requestData.Url + "\n");
        sb.append("response client cookie AID : " + client_cookie_aid + "\n");
        sb.append("response client cookie BID : " + client_cookie_bid + "\n");
        sb.append("response client cookie SID : " + client_cookie_sid + "\n");
        // Priority is read from the stored request data, not passed in as it is for the request
        // log.
        sb.append("request priority : " + resultData.requestData.priority.toString() + "\n");
        sb.append("reponse json : " + resultData.result_json );

        if( resultData.path != null )
            sb.append("downloadPath : " + resultData.path + "\n");
        if( resultData.fileSize != 0 )
            sb.append("fileSize : " + resultData.fileSize + "\n");
        if( resultData.elapsedTime != 0 )
            sb.append("elapsedTime : " + resultData.elapsedTime + "\n");
        if( resultData.exceptionData != null )
            sb.append("exceptionName : " + resultData.exceptionData + "\n");

        sb.append("======================================================================\n");
        Log.i(TAG, sb.toString());
    }


}
