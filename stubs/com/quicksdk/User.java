// STAND-IN for QuickSDK (outside SDK, not served by any registry): user calls, handed to the channel adapter.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public final class User {

    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        ChannelAdapters.user().login(activity);
    }

    public void logout(Activity activity) {
        ChannelAdapters.user().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isNew) {
        ChannelAdapters.user().setGameRoleInfo(activity, roleInfo, isNew);
    }
}
