/*
 * Stand-in for an analytics library, under the scrambled name the app calls (com.a.a.b_2).
 * Nothing is sent anywhere: an event is written as one log line; pause and resume do nothing.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
    private static final String TAG = "Analytics";

    /** Called from onPause. */
    public static void a(Context context) {
    }

    /** Called from onResume. */
    public static void b(Context context) {
    }

    public static void a(Context context, String event) {
        Log.i(TAG, event);
    }
}
