// STAND-IN for QuickSDK (outside SDK, not served by any registry): the channel adapter's pay call.
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

    void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
