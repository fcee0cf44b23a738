/*
 * Answers config lookups from a private SharedPreferences file through a lazily created singleton;
 * getInstance is synchronized, so concurrent first calls still make one instance. Each lookup
 * opens the preferences from the application context and keeps no state between calls. A
 * non-string value stored under the key makes getString throw ClassCastException.
 */
package com.privenex.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;

/**
 * Stand-in for the Firebase Remote Config module (the Firebase service can't be had here). Values
 * are read from a local settings source, the private preferences file "firebase_remote_config"
 * (one string per key); a key that holds nothing answers null, as an unfetched value does.
 */
public class FirebaseRemoteConfigModule {

    public static final String PREF_NAME = "firebase_remote_config";

    private static FirebaseRemoteConfigModule mInstance;

    public static synchronized FirebaseRemoteConfigModule getInstance() {
        if (mInstance == null)
            mInstance = new FirebaseRemoteConfigModule();
        return mInstance;
    }

    private FirebaseRemoteConfigModule() {
    }

    public String getConfigValue(String key) {
        SharedPreferences pref = CommonContext.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }
}
