/*
 * Finds the installed activity of one fixed package that accepts ACTION_PROCESS_TEXT for plain
 * text, and builds an explicit intent that hands text to it. The constructor runs the lookup once
 * and caches the match in mTransitionResolveInfo. Both the support check and the intent builder
 * read only that cached value, so initTranslationInfo must be called again if installed apps may
 * have changed.
 */
package com.privenex.googleservice.translation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GoogleTranslationHelper {

    ResolveInfo mTransitionResolveInfo = null;
    private static final String GOOGLE_TRANSITION_PACKAGE_NAME = "com.google.android.apps.translate";

    Context mContext;

    public GoogleTranslationHelper(Context context) {
        super();
        mContext = context;
        initTranslationInfo();
    }

    public void initTranslationInfo() {
        // Reset first so that a rescan reports no support when the package is no longer installed.
        mTransitionResolveInfo = null;

        List<ResolveInfo> resolveInfos = getSupportedActivities();

        // If several activities from the package match, the last one in the query result is kept.
        for (ResolveInfo info : resolveInfos) {
            if(info.activityInfo.packageName.equals(GOOGLE_TRANSITION_PACKAGE_NAME) == true) {
                mTransitionResolveInfo = info;
            }
        }
    }

    private Intent createProcessTextIntent() {
        return new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
    }

    private List<ResolveInfo> getSupportedActivities() {
        // Flags of 0 add no extra filtering to the query.
        return mContext.getPackageManager()
                .queryIntentActivities(createProcessTextIntent(), 0 /* defaultFlags */);
    }

    public boolean isTranslationSupportedActivities(){
        if (mTransitionResolveInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when no matching activity was found, so callers either check
     * isTranslationSupportedActivities first or handle null.
     */
    public Intent createProcessTextIntentForResolveInfo(String editTextContent, boolean readOnly) {
        Intent proim = null;

        if(mTransitionResolveInfo == null) {
            return null;
        }

        // setClassName makes the intent explicit, so only the cached activity receives the text,
        // and readOnly tells it whether it may hand back replaced text.
        proim = createProcessTextIntent()
                .putExtra(Intent.EXTRA_PROCESS_TEXT, editTextContent)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
                .setClassName(mTransitionResolveInfo.activityInfo.packageName, mTransitionResolveInfo.activityInfo.name);

        return proim;
    }
}
