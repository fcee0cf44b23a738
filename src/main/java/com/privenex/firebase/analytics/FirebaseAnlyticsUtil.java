/*
 * Appends one JSON line per event to a log file in the app's private files directory. Every Bundle
 * value is turned into its String.valueOf text, so numbers and nulls are stored as strings, and
 * each record carries the current time in milliseconds. The method is synchronized on the class,
 * so calls through it write whole lines one after another. A JSON or file error is only logged,
 * and that event is lost.
 */
package com.privenex.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.privenex.common.util.CMLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for Firebase Analytics (the Firebase service can't be had here): each event is recorded
 * locally, one JSON object a line ({"time", "event", "params"}) appended to files/analytics_events.log.
 */
public class FirebaseAnlyticsUtil {

    public static final String EVENT_LOG_FILE = "analytics_events.log";

    private static final String TAG = "FirebaseAnlyticsUtil";

    public static synchronized void addFirebaseAnlyticsEvent(Context context, String event, Bundle params) {
        try {
            JSONObject jsonParams = new JSONObject();
            if (params != null) {
                for (String key : params.keySet())
                    jsonParams.put(key, String.valueOf(params.get(key)));
            }
            JSONObject record = new JSONObject();
            record.put("time", System.currentTimeMillis());
            record.put("event", event);
            record.put("params", jsonParams);

            File file = new File(context.getApplicationContext().getFilesDir(), EVENT_LOG_FILE);
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(record.toString());
                writer.write('\n');
            }
            CMLog.d(TAG, "event : " + record);
        } catch (JSONException | IOException e) {
            CMLog.e(TAG, "addFirebaseAnlyticsEvent() - " + e.getMessage());
        }
    }
}
