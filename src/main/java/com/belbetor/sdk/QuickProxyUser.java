/*
 * Adapts the BelbeTor user interface to the QuickSDK proxy singleton. Constructing it runs the
 * proxy's initSDK, and each supported call is forwarded to that same singleton.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.content.Context;

import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.Arrays;

public class QuickProxyUser extends BelbeTorUserAdapter {

    private final String[] permissions = new String[] {
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * isSupportMethod answers true only for these four names, checked with Arrays.contain.
     */
    private String[] supportedMethods = new String[] {
	    "login",
            "logout",
            "submitExtraData",
            "exit",
    };

    public QuickProxyUser(Activity activity) {
        QuickProxySDK.getInstance().initSDK(BelbeTorSDK.getInstance().getSDKParams());
    }

    @Override
    public void exit() {
        QuickProxySDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        // Logs the isfirst flag from the wansdksy preferences, which defaults to true, before
        // forwarding the login.
        Log.e("isfirst","...."+BelbeTorSDK.getInstance().getContext().getSharedPreferences("wansdksy", Context.MODE_PRIVATE).getBoolean("isfirst", true));
        QuickProxySDK.getInstance().login();
    }

    @Override
    public void logout(boolean value) {
        // The base adapter's logout runs first. The channel logout follows, and its flag decides
        // whether the logout is forwarded to the game.
        super.logout(value);
        QuickProxySDK.getInstance().logout(value);
    }

    @Override
    public void submitExtraData(BelbeTorUserExtraData userExtraData) {
        QuickProxySDK.getInstance().submitExtraData(userExtraData);
    }

}
