package com.pellalix.android;

import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the activities' key events to the registered listeners.
 */
public final class ActivityManager {

    /**
     * Copy-on-write, so a listener may register while onKeyDown walks the list.
     */
    private static final List<DefaultActivityListener> listeners = new CopyOnWriteArrayList<DefaultActivityListener>();

    private ActivityManager() {
    }

    public static void registerListener(DefaultActivityListener listener) {
        listeners.add(listener);
    }

    /**
     * @return true when a listener handled the event
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Listeners are asked in order of registration. The first that returns true stops the rest
        // from seeing the event; one registered twice is asked twice.
        for (DefaultActivityListener listener : listeners) {
            if (listener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return false;
    }
}
