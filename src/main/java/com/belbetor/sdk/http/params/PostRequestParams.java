/*
 * Wraps a RequestDataParams into the JSON body that is posted, with the parts data, service, sign
 * and time. createRequestParams is the entry point. The Builder reads the service name and the
 * JSON data, stamps the time in seconds, and signs service, time, the params' key=value string and
 * SECRET together with MD5. toParamsString then places the four parts into one JSON object.
 */
package com.belbetor.sdk.http.params;

import com.belbetor.sdk.BelbeTorSDKTools;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.EncryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostRequestParams {

    private static final String SECRET = "YOUR_SIGN_SECRET";

    final long time;

    final String sign;

    final String service;

    final JSONObject data;

    private static final String TAG = PostRequestParams.class.getSimpleName();

    private PostRequestParams(Builder builder) {
        this.time = builder.time;
        this.sign = builder.sign;
        this.service = builder.service;
        this.data = builder.data;
    }

    public static PostRequestParams createRequestParams(RequestDataParams dataParams) {
        return new Builder(dataParams).build();
    }

    public static class Builder {

        private long time = -1;

        private String sign;

        private String service;

        private JSONObject data;

        public Builder(RequestDataParams dataParams) {
            this.service = dataParams.getServiceSrting();
            this.data = dataParams.toJsonObject();
            // Seconds, not milliseconds: 12345678 ms becomes 12345, and this same value is both
            // sent as time and used inside the sign.
            this.time = System.currentTimeMillis() / 1000L;
            // The sign uses dataParams.toString() while data comes from toJsonObject(); each reads
            // the getters separately, so the params must not change while the builder runs or the
            // sign and the data would describe different values.
            StringBuilder signString = new StringBuilder().append(this.service).append(this.time)
                    .append(dataParams.toString()).append(PostRequestParams.SECRET);
            this.sign = EncryptUtils.md5(signString.toString()).toLowerCase();
        }

        public PostRequestParams build() {
            return new PostRequestParams(this);
        }
    }

    private String reformJsonString(String originalJsonString) {
        if (BelbeTorSDKTools.isNullOrEmpty(originalJsonString)) {
            return originalJsonString;
        }
        StringBuilder reformJsonaBuilder = new StringBuilder(originalJsonString);

        return reformJsonaBuilder.toString();
    }

    public String toParamsString() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", this.data);
            json.put("service", this.service);
            json.put("sign", this.sign);
            // A JSONException here is only logged, and whatever was put before it is still
            // returned.
            json.put("time", this.time);
        } catch (JSONException e) {
            Log.e(TAG, "toParamsString ---> JSONException");
        }
        return reformJsonString(json.toString());
    }
}
