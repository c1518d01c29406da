/*
 * Shared listener list for clipboard watchers. Subclasses call notifyListeners to run every
 * listener's onChanged in the order the listeners were added, and all access locks on the list
 * itself.
 */
package com.dratedex.nhkradio.util.clipboard;

import java.util.ArrayList;

abstract class ClipboardWatcherBase implements ClipboardWatcher {
    protected final ArrayList<ClipboardListener> listeners = new ArrayList<>();

    @Override
    public void addListener(ClipboardListener listener){
        //NOTE: no caution on multiple add() for the same listener
        synchronized (listeners) {
            // Duplicates are kept, so a listener added twice is notified twice per change.
            listeners.add(listener);
        }
    }

    protected final void notifyListeners(){
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++)
                listeners.get(i).onChanged();
        }
    }
}
