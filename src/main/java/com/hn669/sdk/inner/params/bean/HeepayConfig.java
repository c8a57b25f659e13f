/*
 * Joins a pay id, the fixed agent id, the lowercased order id and the fixed pay type 30 into one
 * comma-separated string.
 */
package com.hn669.sdk.inner.params.bean;

import java.util.Locale;

public final class HeepayConfig {
    private HeepayConfig() {

    }

    public static final String HFB_AGENT_ID = "2092905";

    public static final int HFB_PAY_TYPE = 30;

    /**
     * For example, payString("P1", "AB9") returns "P1,2092905,ab9,30"; Locale.US keeps the
     * lowercasing the same on every device locale.
     */
    public static String payString(String payId,String orderId){
        return payId + "," + HeepayConfig.HFB_AGENT_ID + "," + orderId.toLowerCase(Locale.US) + "," + HeepayConfig.HFB_PAY_TYPE;
    }
}
