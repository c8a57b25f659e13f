/*
 * Carries a player's server and role details as a request whose service string is "get_role_sdk",
 * and lets the request pass through an Android Parcel. The public constructor copies five strings
 * from a RoleInfo bean and fixes type at 0. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, after the base class's own fields.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hn669.sdk.inner.params.bean.RoleInfo;

public class RoleInfoRequestParams extends BaseRequestParams implements Parcelable {

    /**
     * Returned by getServiceString as the name of the remote service this request targets.
     */
    private static final String SERVICE = "get_role_sdk";

    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;

    /**
     * Reset to 0 by the public constructor; only setType or a parcel gives it another value.
     */
    private int type = 0;
    /**
     * No constructor sets this, so it stays 0 unless setStatus or an incoming parcel supplies a
     * value.
     */
    @SerializedName("status")
    private int status;

    /**
     * A null roleInfo still sets the game id and type 0, but leaves all five server and role
     * strings null.
     */
    public RoleInfoRequestParams(String gameId, RoleInfo roleInfo) {
        this.setGameId(gameId);
        this.type = 0;

        if (null != roleInfo) {
            this.server_id = roleInfo.getServerId();
            this.server_name = roleInfo.getServerName();
            this.role_id = roleInfo.getRoleId();
            this.role_name = roleInfo.getRoleName();
            this.role_level = roleInfo.getRoleLevel();
        }
    }

    /**
     * Reads the base class fields first, then five strings, type and status, the same order
     * writeToParcel uses. Changing one side without the other shifts every later value.
     */
    protected RoleInfoRequestParams(Parcel in) {
        super(in);
        this.server_id = in.readString();
        this.server_name = in.readString();
        this.role_id = in.readString();
        this.role_name = in.readString();
        this.role_level = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the Parcel constructor reads them back from
        // the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.server_id);
        dest.writeString(this.server_name);
        dest.writeString(this.role_id);
        dest.writeString(this.role_name);
        dest.writeString(this.role_level);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
    }

    /**
     * Android uses this to rebuild the request on the receiving side of a Parcel.
     */
    public static final Parcelable.Creator<RoleInfoRequestParams> CREATOR = new Parcelable.Creator<RoleInfoRequestParams>() {
        @Override
        public RoleInfoRequestParams createFromParcel(Parcel source) {
            return new RoleInfoRequestParams(source);
        }

        @Override
        public RoleInfoRequestParams[] newArray(int size) {
            return new RoleInfoRequestParams[size];
        }
    };
}
