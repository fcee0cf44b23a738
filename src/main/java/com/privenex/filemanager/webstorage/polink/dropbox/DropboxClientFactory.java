/*
 * Builds and holds one process-wide Dropbox API client. init replaces it for a given token,
 * getClient hands it out, and resetDbxClient drops it, so getClient returns null until init runs
 * again. Every SDK host slot is set to the configured server's host, and a custom requestor
 * rewrites each URL so it reaches that server's full address, path included.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.content.Context;
import android.net.Uri;

import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.privenex.CommonContext;
import com.privenex.filemanager.webstorage.define.WSDefine;

import java.io.IOException;

/**
 * Holds the Dropbox client of the signed-in account. Its server is the "dropbox" entry of the
 * server setting (WSDefine.getServerUrl): the SDK's https://host/ addresses are sent there.
 */
public class DropboxClientFactory {

	private static DbxClientV2 sDbxClient;

	public static void init(String accessToken) {
		Context context = CommonContext.getApplicationContext();
		final String serverUrl = WSDefine.getServerUrl(context, "dropbox");
		final String host = Uri.parse(serverUrl).getHost();
		DbxRequestConfig config = DbxRequestConfig.newBuilder(context.getPackageName())
				.withHttpRequestor(new ServerRequestor(host, serverUrl)).build();
		// All four DbxHost slots share one host, so every URL the SDK builds starts with the
		// prefix that ServerRequestor matches.
		sDbxClient = new DbxClientV2(config, accessToken, new DbxHost(host, host, host, host));
	}

	public static DbxClientV2 getClient() {
		return sDbxClient;
	}

	public static void resetDbxClient() {
		sDbxClient = null;
	}

	/**
	 * The SDK's requests with their https://host/ prefix replaced by the configured server.
	 */
	private static class ServerRequestor extends HttpRequestor {
		private final StandardHttpRequestor mRequestor = new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE);
		private final String mPrefix;
		private final String mServerUrl;

		ServerRequestor(String host, String serverUrl) {
			mPrefix = "https://" + host + "/";
			// A trailing slash is ensured so the part after the prefix joins cleanly: a setting
			// ending in "/api" becomes "/api/", and the SDK path "2/files/upload" is appended
			// after it.
			mServerUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
		}

		private String route(String url) {
			// URLs that do not start with the prefix pass through unchanged.
			return url.startsWith(mPrefix) ? mServerUrl + url.substring(mPrefix.length()) : url;
		}

		/**
		 * Each request kind is rerouted and then handed to the standard requestor, which does the
		 * actual connection work.
		 */
		@Override
		public HttpRequestor.Response doGet(String url, Iterable<HttpRequestor.Header> headers) throws IOException {
			return mRequestor.doGet(route(url), headers);
		}

		@Override
		public HttpRequestor.Uploader startPost(String url, Iterable<HttpRequestor.Header> headers) throws IOException {
			return mRequestor.startPost(route(url), headers);
		}

		@Override
		public HttpRequestor.Uploader startPostInStreamingMode(String url, Iterable<HttpRequestor.Header> headers) throws IOException {
			return mRequestor.startPostInStreamingMode(route(url), headers);
		}

		@Override
		public HttpRequestor.Uploader startPut(String url, Iterable<HttpRequestor.Header> headers) throws IOException {
			return mRequestor.startPut(route(url), headers);
		}
	}
}
