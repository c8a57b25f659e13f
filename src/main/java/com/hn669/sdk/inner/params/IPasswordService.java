package com.hn669.sdk.inner.params;

/**
 * A login or register answer that hands back the password to keep for auto login.
 */
public interface IPasswordService {

    /**
     * The caller saves this with the account for the next login.
     */
    String getPassword();
}
