/*
 * Stand-in for the reading-style (day/night skin) library. Styles are indexes into the names
 * given to init(); index 1 is the dark night style, the others are light. The current index is
 * kept in SharedPreferences, and each registered activity gets the style's background colour on
 * its window decor view. Activities unregister in the reverse order of registering.
 */
package com.zgh.stylelib.style;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StyleHelper {
    private static final String PREFS_NAME = "style_helper";
    private static final String KEY_INDEX = "style_index";
    private static final int NIGHT_INDEX = 1;

    private static Context appContext;
    private static String[] styleNames = new String[0];
    private static final List<Activity> registered = new ArrayList<>();

    public static void init(Application application, String[] names) {
        appContext = application.getApplicationContext();
        styleNames = names;
    }

    /** Registers the activity on top of the others and restyles them at once. */
    public static void register(Activity activity) {
        registered.remove(activity);
        registered.add(activity);
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        restyle();
    }

    /** Unregisters the activity registered last. */
    public static void unregister() {
        if (!registered.isEmpty()) {
            registered.remove(registered.size() - 1);
        }
    }

    /** Switches between the two given styles: to styleIndexes[1] when the current one is styleIndexes[0], else to styleIndexes[0]. */
    public static void changeStyle(int[] styleIndexes) {
        int next = getStyleIndex() == styleIndexes[0] ? styleIndexes[1] : styleIndexes[0];
        if (next < 0 || next >= styleNames.length) {
            throw new IllegalArgumentException("No style with index " + next);
        }
        prefs().edit().putInt(KEY_INDEX, next).apply();
        restyle();
    }

    public static int getStyleIndex() {
        return appContext == null ? 0 : prefs().getInt(KEY_INDEX, 0);
    }

    public static int getBackgroundColor() {
        return getStyleIndex() == NIGHT_INDEX ? 0xFF212121 : 0xFFFFFFFF;
    }

    public static int getTextColor() {
        return getStyleIndex() == NIGHT_INDEX ? 0xFFE0E0E0 : 0xFF212121;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void restyle() {
        for (Activity activity : registered) {
            activity.getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        }
    }
}
