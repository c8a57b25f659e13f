package com.hn669.sdk.inner;

import android.app.Activity;

/**
 * Makes the SDK's screens that WanSDK shows by name (the class is read from the settings).
 */
public interface IWanSDKFactory {

    /**
     * advertImageUrl is passed through as given.
     */
    void showExitAppDialog(Activity activity, String advertImageUrl);
}
