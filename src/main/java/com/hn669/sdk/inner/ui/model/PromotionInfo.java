/*
 * Gson model for a promoted app, with its name, description and link read from the JSON keys
 * app_name, app_des and promotion_url. A field stays null when its key is absent from the JSON.
 */
package com.hn669.sdk.inner.ui.model;

import com.google.gson.annotations.SerializedName;

public class PromotionInfo {

    /* app描述 */
    @SerializedName("app_des")
    private String appDescription;
    /* app名称 */
    @SerializedName("app_name")
    private String appName;
    /* 推广链接 */
    @SerializedName("promotion_url")
    private String promotionUrl;

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppName() {
        return appName;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }
}
