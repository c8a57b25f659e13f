package com.weltania.android.bean;

/**
 * The channel's logged-in user: its uid and the ticket the server verifies.
 */
public class WeltaNiaUser {

    private final String uid;
    /**
     * Holds the "ticket" field of WanSDK's login data.
     */
    private final String token;

    public WeltaNiaUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
