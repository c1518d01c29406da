package com.dratedex.nhkradio.util.clipboard;

/**
 * The legacy watcher calls this on the main looper while holding its listeners lock.
 */
public interface ClipboardListener {

    /**
     * Called when the clipboard changed.
     * <p>
     * The content of the clipboard is undetermined (it may be empty, containing text, images, videos etc.)
     */
    void onChanged();
}
