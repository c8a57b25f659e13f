/*
 * Request for the "get_push_list" service, naming a server, a role and a last_time value, all held
 * as strings. SerializedName makes Gson use the keys server_id, role_id and last_time. The parcel
 * holds the base fields, then serverId, roleId and lastTime.
 */
package com.hn669.sdk.inner.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushInfoRequestParams extends BaseRequestParams implements Parcelable {

    private static final String SERVICE = "get_push_list";
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("last_time")
    private String lastTime;

    public PushInfoRequestParams() {
    }

    /**
     * super(in) reads the base fields first, the same order in which writeToParcel writes them.
     */
    protected PushInfoRequestParams(Parcel in) {
        super(in);
        serverId = in.readString();
        roleId = in.readString();
        lastTime = in.readString();
    }

    public static final Creator<PushInfoRequestParams> CREATOR = new Creator<PushInfoRequestParams
            >() {
        @Override
        public PushInfoRequestParams createFromParcel(Parcel in) {
            return new PushInfoRequestParams(in);
        }

        @Override
        public PushInfoRequestParams[] newArray(int size) {
            return new PushInfoRequestParams[size];
        }
    };

    public String getLastTime() {
        return lastTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    @Override
    public String getServiceString() {
        return SERVICE;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three strings follow the base fields; a new field has to be added at the same position
     * here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(serverId);
        dest.writeString(roleId);
        dest.writeString(lastTime);
    }
}
