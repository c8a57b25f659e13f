/*
 * Holds one flag, false until setOpenPreventAddiction(true) is called.
 */
package com.belbetor.sdk.verify;

public class BelbeTorVerify {
    private boolean isOpenPreventAddiction; // 是否开启防沉迷

    public boolean isOpenPreventAddiction() {
        return isOpenPreventAddiction;
    }

    public void setOpenPreventAddiction(boolean openPreventAddiction) {
        this.isOpenPreventAddiction = openPreventAddiction;
    }
}
