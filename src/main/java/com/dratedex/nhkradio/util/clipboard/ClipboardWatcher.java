package com.dratedex.nhkradio.util.clipboard;

/**
 * Android includes a clipboard manager which provides the basic functionality of cutting,
 * copying and pasting text. This interface adds a listener on top of it
 */
public interface ClipboardWatcher {

    /**
     * May return null when no text is available.
     */
    CharSequence getText();

    void addListener(ClipboardListener listener);
}
