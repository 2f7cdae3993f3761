/*
 * Stand-in for Google Analytics' EasyTracker (com.google.analytics.tracking.android), a library no
 * registry here serves. Written from the calls the app makes, not from the library's source.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Accepts the app's activity start and stop reports and sends nothing anywhere.
 */
public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
