package com.hn669.sdk.inner.params.bean;

/**
 * What happened to the role; its ordinal is sent as the role report's status.
 */
public enum RoleStatus {
    /**
     * Inserting or reordering values changes the number sent: CREATE_ROLE is 1 and LOGOUT is 4.
     */
    UNKNOWN, CREATE_ROLE, ENTER_GAME, LEVEL_UP, LOGOUT
}
