package com.hn669.sdk.inner.ui.model;

/**
 * Whether a tab of the extension bar has something unread, as its page reports it.
 * position counts from 1.
 */
public class TabReadStatus {

    /**
     * 1 is the first tab, so subtract 1 for an array index.
     */
    private int position;
    private boolean readStatus;

    public int getPosition() {
        return position;
    }

    public boolean isReadStatus() {
        return readStatus;
    }
}
