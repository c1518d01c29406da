/*
 * Clipboard watcher for Honeycomb and later. It relays the system's primary-clip change callback
 * to the listeners kept by ClipboardWatcherBase. It is a process-wide singleton built from the
 * first context passed in. It registers its own callback with the clipboard service only when the
 * first listener is added.
 */
package com.dratedex.nhkradio.util.clipboard;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class ClipboardWatcherApi11 extends ClipboardWatcherBase {
    ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public final void onPrimaryClipChanged() {
            notifyListeners();
        }
    };

    private ClipboardManager clipboardManager;

    private static ClipboardWatcherApi11 instance;
    private ClipboardWatcherApi11(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardWatcherApi11 getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardWatcherApi11.class) {
                if (instance == null) {
                    // Later calls ignore their context argument and return this first instance.
                    instance = new ClipboardWatcherApi11(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final CharSequence getText() {
        return clipboardManager.getText();
    }

    @Override
    public void addListener(ClipboardListener listener) {
        super.addListener(listener);
        synchronized (listeners) {
            // A size of 1 means this was the first listener, so the system callback is registered
            // only once.
            if (listeners.size() == 1)
                clipboardManager.addPrimaryClipChangedListener(this.listener);
        }
    }
}
