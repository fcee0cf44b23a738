/*
 * Holds process-wide static state for the HTTP module: an Android Context and an optional custom
 * server URL. setup copies both values from an Options builder and throws if the options or their
 * context are null, while initialize sets only the context. getApplicationContext throws until
 * either call has stored a context. terminate clears the context but leaves the URL in place.
 */
package com.privenex.httpmodule.common;

import android.content.Context;

public class HttpCommonContext {

	private static Context mContext = null;
	private static String mCustomServerUrl = null;

    public static void initialize(Context ctx) {
        mContext = ctx;
    }

    /**
     * The context is overwritten before it is checked, so a call whose Options carry a null
     * context still replaces any earlier context with null, and then throws.
     */
    public static void setup(Options options) {
        if (options == null) {
            throw new NullPointerException("HttpCommonContext Options is NULL !!!!! ");
        } else {
            mContext = options.getApplicationContext();
            mCustomServerUrl = options.getCustomServerUrl();
        }

        if (mContext == null) {
            throw new NullPointerException("HttpCommonContext ApplicationContext is NULL !!!!! ");
        }
    }

    /**
     * This throws if no context is set, including on a second call. mCustomServerUrl is not reset,
     * so the URL survives until the next setup call.
     */
    public static void terminate() {
        if (mContext == null) {
            throw new UnsupportedOperationException("Required initalize was not excuted");
        }
        mContext = null;
    }

	/** The account server address set through Options, or null when none was given. */
	public static String getCustomServerUrl() {
		return mCustomServerUrl;
	}

	public static Context getApplicationContext() {
		if (mContext == null)
			throw new UnsupportedOperationException("Required initalize was not excuted");
		return mContext;
	}

    /**
     * This is a chained builder: obtain one with create(), call the setters, which return the same
     * instance, then pass it to setup.
     */
    public static class Options {
        private Context mAppContext = null;
        private String mOpCustomServerUrl = null;

        private Options() {
        }

        public static Options create() {
            return new Options();
        }

        public Options setApplicationContext(Context context) {
            mAppContext = context;
            return this;
        }

        public Context getApplicationContext() {
            return mAppContext;
        }

        public Options setCustomServerUrl(String url) {
            mOpCustomServerUrl = url;
            return this;
        }

        public String getCustomServerUrl() { return mOpCustomServerUrl; }
    }


}
