package com.hn669.sdk.inner.params.bean;

/**
 * What an SMS code is for; its ordinal is sent as the request's type.
 */
public enum VerifyType {
    /**
     * PHONE_VERIFY sends 0, USERNAME_VERIFY 1 and LOGIN_VERIFY 2, so the order must be kept.
     */
    PHONE_VERIFY, USERNAME_VERIFY, LOGIN_VERIFY
}
