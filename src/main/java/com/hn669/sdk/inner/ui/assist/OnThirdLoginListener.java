package com.hn669.sdk.inner.ui.assist;

/**
 * The result of a login through the game box app: 1 with its token, 0 when cancelled.
 */
public interface OnThirdLoginListener {

    /**
     * result holds a token only when resultCode is 1.
     */
    void doLoginFinish(int resultCode, String result);
}
