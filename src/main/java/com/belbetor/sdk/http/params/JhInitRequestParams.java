/*
 * Request body for the appInit service, holding only appID and channelID, each sent only when set
 * because RequestDataParams drops null fields.
 */
package com.belbetor.sdk.http.params;

public class JhInitRequestParams extends RequestDataParams {
    private String appID;
    private String channelID;

    public String getAppID() {
        return appID;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    @Override
    public String getServiceSrting() {
        return "appInit";
    }
}
