/*
 * Picks a clipboard watcher singleton by SDK level. Honeycomb and later get the callback-based
 * watcher; older or unreadable versions get the polling one.
 */
package com.dratedex.nhkradio.util.clipboard;

import android.content.Context;
import android.os.Build;

public final class ClipboardWatcherFactory {
    /**
     * Creates the platform-specific ClipboardWatcher.
     */
    public static ClipboardWatcher create(Context context) {
        int sdk = 0;
        try {
            // If the SDK string fails to parse, sdk stays 0 and the legacy watcher is chosen.
            sdk = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception ignored) {}

        if (sdk >= Build.VERSION_CODES.HONEYCOMB)
            return ClipboardWatcherApi11.getInstance(context);
        else
            return ClipboardWatcherLegacy.getInstance(context);
    }
}
