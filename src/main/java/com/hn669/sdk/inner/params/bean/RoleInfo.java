/*
 * Carries a game role's server and role identity as strings, passed between components as a
 * Parcelable and copied through clone. Every value, including the level, is a String, so callers
 * convert numbers themselves. The Parcel constructor and writeToParcel share one fixed field
 * order.
 */
package com.hn669.sdk.inner.params.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RoleInfo implements Parcelable, Cloneable {

    private String serverId;
    private String serverName;
    private String roleName;
    private String roleLevel;
    private String roleid;

    public static final Parcelable.Creator<RoleInfo> CREATOR = new Parcelable.Creator<RoleInfo>() {
        @Override
        public RoleInfo createFromParcel(Parcel in) {
            return new RoleInfo(in);
        }

        @Override
        public RoleInfo[] newArray(int size) {
            return new RoleInfo[size];
        }
    };

    public RoleInfo() {
    }

    /**
     * Reads server id, server name, role name, role level and role id in that order, matching
     * writeToParcel.
     */
    protected RoleInfo(Parcel in) {
        serverId = in.readString();
        serverName = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        roleid = in.readString();
    }

    /**
     * Sets only name and level; server id, server name and role id stay null until their setters
     * run.
     */
    public RoleInfo(String roleName, String roleLevel) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    /**
     * Shallow copy through Object.clone: every field is an immutable String, so later setter calls
     * on the copy leave the original unchanged. Because the class implements Cloneable,
     * super.clone() succeeds and the catch branch is not taken in practice.
     */
    @NonNull
    @Override
    public RoleInfo clone() {
        RoleInfo roleInfo = null;
        try {
            roleInfo = (RoleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return roleInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the field spelled roleid, while the accessor pair is named RoleId.
     */
    public String getRoleId() {
        return roleid;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setRoleId(String roleid) {
        this.roleid = roleid;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five strings in the order the Parcel constructor reads them.
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(roleid);
    }
}
