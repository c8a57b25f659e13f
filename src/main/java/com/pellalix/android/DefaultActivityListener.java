package com.pellalix.android;

import android.view.KeyEvent;

/**
 * A listener of the game activity's key events; its default handles none.
 */
public class DefaultActivityListener {

    /**
     * @return true when the event is handled
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false lets the event go on to the next listener, then to the activity.
        return false;
    }
}
