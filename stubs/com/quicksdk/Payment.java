// STAND-IN for QuickSDK (outside SDK, not served by any registry): pay, handed to the channel adapter.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public final class Payment {

    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        ChannelAdapters.pay().pay(activity, orderInfo, roleInfo);
    }
}
