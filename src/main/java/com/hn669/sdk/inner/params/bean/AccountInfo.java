/*
 * Keeps a saved account's id, name, password, an encrypted password and role text. Equality and
 * hash use only the user name, so a set or a list lookup treats two saves of one name as one
 * entry, whatever their passwords.
 */
package com.hn669.sdk.inner.params.bean;

/**
 * An account saved on the device for the next login. Two infos are the same account when their
 * user names are equal.
 */
public class AccountInfo {

    private String userId;
    private String username;
    private String password;
    private String encryptPassword;
    private String roleInfo;

    public AccountInfo(String username, String password) {
        // Accounts known only by name and password get a null userId.
        this(null, username, password);
    }

    public AccountInfo(String userId, String username, String password) {
        this.userId = userId;
        this.username = username;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncryptPassword() {
        return encryptPassword;
    }

    public void setEncryptPassword(String encryptPassword) {
        this.encryptPassword = encryptPassword;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountInfo)) {
            return false;
        }
        // Null-safe: two null names are equal, while a null name and a non-null name are not.
        String other = ((AccountInfo) o).username;
        return username != null ? username.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so equal infos hash alike; a null name hashes to 0.
        return username != null ? username.hashCode() : 0;
    }
}
