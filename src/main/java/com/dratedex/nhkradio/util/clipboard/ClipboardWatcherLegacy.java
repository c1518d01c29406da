/*
 * Clipboard watcher for versions before Honeycomb that polls the text clipboard on the main
 * looper. Adding the first listener starts the polling loop. Each run compares the clipboard with
 * the last seen text and reposts itself every pollInterval milliseconds while running is true.
 */
package com.dratedex.nhkradio.util.clipboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.ClipboardManager;
import android.text.TextUtils;

class ClipboardWatcherLegacy extends ClipboardWatcherBase implements Runnable {

    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between polls. The value is read on each repost, so a change takes effect from
     * the next cycle.
     */
    public static int pollInterval = 500;
    private CharSequence lastText;
    private boolean running = false;
    ClipboardManager clipboardManager;

    private static ClipboardWatcherLegacy instance;
    private ClipboardWatcherLegacy(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardWatcherLegacy getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardWatcherLegacy.class) {
                if (instance == null) {
                    instance = new ClipboardWatcherLegacy(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final CharSequence getText() {
        return clipboardManager == null ? null : clipboardManager.getText();
    }

    @Override
    public void addListener(ClipboardListener listener) {
        super.addListener(listener);
        synchronized (listeners) {
            if (this.listeners.size() == 1) {
                // Recording the current text first keeps the first poll from reporting text that
                // was already on the clipboard.
                this.lastText = getText();
                running = true;
                handler.post(this);
            }
        }
    }

    @Override
    public void run() {
        if (running){

            CharSequence newText = getText();
            // Listeners fire when at least one side is non-empty and the old text was empty, the
            // new text is null, or the strings differ. For example, "a" to "b" fires, while "a" to
            // "a" and empty to empty do not.
            if ((!TextUtils.isEmpty(lastText) || !TextUtils.isEmpty(newText)) //TODO: check that when the clipboard goes empty no onChanged() is generated
            && ((TextUtils.isEmpty(lastText) || newText == null) || !lastText.toString().equals(newText.toString()))) {
                lastText = newText;
                notifyListeners();
            }

            handler.postDelayed(this, pollInterval);
        }
    }
}
