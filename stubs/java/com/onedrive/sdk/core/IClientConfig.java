// Stand-in for the OneDrive SDK: the authenticator and logger a client is built with.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.logger.LoggerLevel;

public interface IClientConfig {
    MSAAuthenticator getAuthenticator();
    Logger getLogger();

    class Logger {
        private LoggerLevel mLevel = LoggerLevel.Error;

        public void setLoggingLevel(LoggerLevel level) {
            mLevel = level;
        }

        public void log(String message) {
            if (mLevel == LoggerLevel.Debug)
                android.util.Log.d("OneDriveSDK", message);
        }
    }
}
