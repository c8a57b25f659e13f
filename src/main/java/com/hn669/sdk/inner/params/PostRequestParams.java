/*
 * Wraps one RequestDataParams in the signed envelope sent by POST. The Builder reads the service
 * name and the JSON data and stamps the current time in seconds. It then computes a lowercase MD5
 * sign over the service, the time, the params' string form and the platform secret. build copies
 * these four values into the final fields of a PostRequestParams. toParamsString turns them into a
 * JSON object with the keys data, service, sign and time, and createRequestParams is the one-call
 * path from params to envelope.
 */
package com.hn669.sdk.inner.params;

import com.hn669.sdk.inner.secret.MD5;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文
 */
/**
 * 请求服务器：data业务内容；service业务接口；sign业务内容签名
 * time业务时间，秒时间戳
 * sign = MD5(业务接口+业务时间+业务数据+平台密钥)，小写
 */
public final class PostRequestParams {
    private final static String TAG = PostRequestParams.class.getSimpleName();
    final long time;
    final String sign;
    final String service;
    final JSONObject data;

    private PostRequestParams(final Builder builder) {
        time = builder.time;
        sign = builder.sign;
        service = builder.service;
        data = builder.data;
    }

    public static PostRequestParams createRequestParams(RequestDataParams params) {
        return new Builder(params).build();
    }

    /**
     * Post 传递的参数
     */
    public String toParamsString() {
        WL.e(TAG, "toParamsString ---");
        // If a put throws, the error is only logged and the object built so far is returned, so
        // the string can lack the keys that would have followed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", data);
            jsonObject.put("service", service);
            jsonObject.put("sign", sign);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            WL.e(TAG, "toParamsString ---> JSONException");
        }
        WL.e(TAG, "toParamsString ---" + jsonObject.toString());
        return jsonObject.toString();
    }

    public static class Builder {

        private long time;
        private String sign;
        private String service;
        private JSONObject data;

        public Builder(RequestDataParams params) {
            //service 业务接口
            service = params.getServiceString();
            //data 业务参数
            data = params.toJsonObject();

            // time 时间戳
            time = System.currentTimeMillis() / 1000;
            // sign 签名
            StringBuilder signStringBuilder = new StringBuilder();
            // The signed text is joined with no separators: service "logout" at time 1000 gives
            // "logout1000", followed by the params text and the secret.
            signStringBuilder.append(service);
            signStringBuilder.append(time);
            // The signed text uses params.toString(), while the data that is sent comes from
            // toJsonObject(). Changing either method changes what is signed or what is sent,
            // independently of the other.
            signStringBuilder.append(params.toString());
            signStringBuilder.append(XmlUtils.getPlatformSecret());
            // the platform secret is kept out of the log
            WL.d(TAG, "Builder sign string: " + service + time + params.toString());
            sign = MD5.encrypt(signStringBuilder.toString()).toLowerCase();
        }

        public PostRequestParams build() {
            return new PostRequestParams(this);
        }
    }

}
