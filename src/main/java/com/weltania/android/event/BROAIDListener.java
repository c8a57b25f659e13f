/*
 * One-method callback that is handed an oaid string when the work it listens for finishes.
 */
package com.weltania.android.event;

public interface BROAIDListener {

    void onFinished(String oaid);
}
