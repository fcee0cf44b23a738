// Stand-in for the OneDrive SDK: a client configuration around an authenticator.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.MSAAuthenticator;

/**
 * Keeps the given authenticator and its own logger, which logs only at Debug level.
 */
public class DefaultClientConfig implements IClientConfig {
    private final MSAAuthenticator mAuthenticator;
    private final Logger mLogger = new Logger();

    private DefaultClientConfig(MSAAuthenticator authenticator) {
        mAuthenticator = authenticator;
    }

    public static IClientConfig createWithAuthenticator(MSAAuthenticator authenticator) {
        return new DefaultClientConfig(authenticator);
    }

    @Override
    public MSAAuthenticator getAuthenticator() {
        return mAuthenticator;
    }

    @Override
    public Logger getLogger() {
        return mLogger;
    }
}
