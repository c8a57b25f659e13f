package com.belbetor.sdk;

/**
 * The user plugin of the aggregation SDK.
 */
public abstract class BelbeTorUserAdapter {

    public abstract void exit();

    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    /**
     * @param value whether the game hears onLogout
     */
    public void logout(boolean value) {
    }

    public abstract void submitExtraData(BelbeTorUserExtraData extraData);
}
