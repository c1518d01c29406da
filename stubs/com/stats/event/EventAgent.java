/*
 * Stand-in for an event-statistics library. Nothing is sent anywhere: an event is written as
 * one log line.
 */
package com.stats.event;

import android.content.Context;
import android.util.Log;

public class EventAgent {
    private static final String TAG = "EventAgent";

    public static void onEvent(Context context, String event) {
        Log.i(TAG, event);
    }
}
