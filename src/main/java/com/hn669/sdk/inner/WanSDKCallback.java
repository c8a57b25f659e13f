package com.hn669.sdk.inner;

/**
 * The game's callback for WanSDK's calls.
 */
public interface WanSDKCallback {

    /**
     * data is an untyped Object that the receiver must cast.
     */
    void onWanSDKResponse(int code, String msg, Object data);

    void onWanSDKException(Exception e);
}
