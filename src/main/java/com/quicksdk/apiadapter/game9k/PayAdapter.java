/*
 * pay copies QuickSDK's order and role into a WeltaNiaPay and hands it to WeltaNiaApi.onPay. It
 * also keeps the order so that paySuccessed, payCanceled and payFailed can report its CP order id
 * to QuickSDK's pay notifier. Each report is skipped when no notifier is set.
 */
package com.quicksdk.apiadapter.game9k;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.core.WeltaNiaApi;

/**
 * Pays through the channel (WeltaNiaApi.onPay) and reports the order's result to QuickSDK's pay notifier.
 */
public class PayAdapter implements IPayAdapter {

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private String tag = ActivityAdapter.tag;
    /**
     * The order from the latest pay call. Each result method reports against it, so a result
     * refers to the most recent order.
     */
    private OrderInfo orderInfo;

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(tag, "pay");
        this.orderInfo = orderInfo;
        // The amount is scaled by 100 and rounded into fen. For example, 6.0 gives 600, and 0.1
        // gives 10.000000000000002, which rounds to 10.
        WeltaNiaApi.getInstance().onPay(new WeltaNiaPay()
                .setOrderId(orderInfo.getCpOrderID())
                .setProductId(orderInfo.getGoodsID())
                .setProductName(orderInfo.getGoodsName())
                .setProductDesc(orderInfo.getGoodsDesc())
                .setPrice((int) Math.round(orderInfo.getAmount() * 100))
                .setCount(orderInfo.getCount())
                .setServerId(roleInfo.getServerID())
                .setServerName(roleInfo.getServerName())
                .setRoleId(roleInfo.getGameRoleID())
                .setRoleName(roleInfo.getGameRoleName()));
    }

    public void paySuccessed() {
        Log.d(tag, "pay successed");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // The first argument is passed as "", and the order's extras are passed back
            // unchanged.
            QuickSDK.getInstance().getPayNotifier().onSuccess("", orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String content) {
        Log.e(tag, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // The channel's failure text becomes the message, and the last argument is "".
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), content, "");
        }
    }
}
