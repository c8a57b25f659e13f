package com.belbetor.sdk;

/**
 * The pay plugin of the aggregation SDK.
 */
public interface IJHToolsPay {

    boolean isSupportMethod(String methodName);

    /**
     * Called with orderID set whenever the server returned an order.
     */
    void pay(BelbeTorPayParams params);
}
