/*
 * Holds the last GameRoleInfo given to setGameRoleInfo in a static field. Its getters return each
 * role field, or "" when no role has been set or the field is null.
 */
package com.quicksdk.apiadapter.game9k;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last game role that QuickSDK handed on; its getters give "" before one came.
 */
public final class CheckGameRoleInfo {

    /**
     * Null until setGameRoleInfo is first called. Each later call replaces it.
     */
    private static GameRoleInfo roleInfo;

    private CheckGameRoleInfo() {
    }

    public static void setGameRoleInfo(GameRoleInfo info) {
        roleInfo = info;
    }

    /**
     * Maps null to "" so callers never receive null.
     */
    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public static String getGameRoleID() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getGameRoleID());
    }

    public static String getGameRoleName() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getGameRoleName());
    }

    /**
     * Reads the role level from GameRoleInfo's getGameUserLevel.
     */
    public static String getGameRoleLevel() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getGameUserLevel());
    }

    public static String getServerID() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getServerID());
    }

    public static String getServerName() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getServerName());
    }

    public static String getPartyName() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getPartyName());
    }

    public static String getVipLevel() {
        return roleInfo == null ? "" : orEmpty(roleInfo.getVipLevel());
    }
}
