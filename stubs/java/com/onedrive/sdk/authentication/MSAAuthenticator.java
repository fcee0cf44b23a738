// Stand-in for the OneDrive SDK's Microsoft-account sign-in. There is no sign-in page: the
// stand-in server hands out a token for its one account; logout forgets it.
package com.onedrive.sdk.authentication;

import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;

public abstract class MSAAuthenticator {

    public enum AccountType {
        MicrosoftAccount, ActiveDirectory
    }

    public abstract String[] getScopes();

    public abstract String getClientId();

    private AccountInfo mAccountInfo;

    public AccountInfo getAccountInfo() {
        return mAccountInfo;
    }

    /** Called by the client once the server has given a token. */
    public void setAccessToken(String token) {
        mAccountInfo = token == null ? null : new AccountInfo(token);
    }

    /** Forgets the token; the callback runs later on the main thread, as the SDK's does. */
    public void logout(final ICallback<Void> callback) {
        mAccountInfo = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(null);
            }
        });
    }

    public static class AccountInfo {
        private final String mAccessToken;

        AccountInfo(String accessToken) {
            mAccessToken = accessToken;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public AccountType getAccountType() {
            return AccountType.MicrosoftAccount;
        }
    }
}
