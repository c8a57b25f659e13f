/*
 * Sends login, order-creation, push-token and order-status requests through HttpEngine. Each
 * request is filled from the BelbeTorSDK singleton plus device identifiers. auth and getOrder
 * return whatever HttpEngine returns, and the reply reaches the caller's handler; parseAuthResult
 * and parseOrderResult turn such reply bodies into BelbeTorToken and BelbeTorOrder objects.
 * getOrder needs a token already stored in BelbeTorSDK, so login has to succeed first.
 * queryOrderResult starts a polling handler that re-queries the order status until the order is
 * paid or the tries run out, then reports through BelbeTorSDK.onPurchaseResult.
 */
package com.belbetor.sdk.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.http.HttpEngine;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.http.params.DevicePushTokenRequestParams;
import com.belbetor.sdk.http.params.LoginRequestParams;
import com.belbetor.sdk.http.params.OrderInfoRequestParams;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.AndroidEmulatorChecker;
import com.belbetor.sdk.utils.DeviceUtil;
import com.belbetor.sdk.utils.BelbeTorGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BelbeTorProxy {
    private static final String TAG = BelbeTorProxy.class.getSimpleName();

    /**
     * Builds the login request from the SDK's app, channel and sub-channel ids, the SDK version
     * code and device identifiers, and passes extension through unchanged. The request is posted
     * to getAuthURL(), and the reply arrives only through handler.
     */
    public static int auth(String extension, AsyncResponseHandler handler) {
        LoginRequestParams params = new LoginRequestParams();
        params.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
        params.setChannelID(String.valueOf(BelbeTorSDK.getInstance().getCurrChannel()));
        params.setSubChannelID(String.valueOf(BelbeTorSDK.getInstance().getSubChannel()));
        params.setExtension(extension);
        params.setSdkVersionCode(BelbeTorSDK.getInstance().getSDKVersionCode());
        params.setDeviceID(BelbeTorGUtils.getDeviceID(BelbeTorSDK.getInstance().getContext()));
				// OAID and quick id are read from the "wansdksy" preferences. A key that was never
				// written yields "" instead of null, so neither field is null.
				SharedPreferences sp = BelbeTorSDK.getInstance().getContext().getSharedPreferences("wansdksy",
						Context.MODE_PRIVATE);
				params.setOaid(sp.getString("oaid", ""));
				params.setQuickid(sp.getString("quick_id",""));
				params.setMacAddress(DeviceUtil.getMacAddress(BelbeTorSDK.getInstance().getContext())); // 获取Mac地址
				String imei = DeviceUtil.getIMEI(BelbeTorSDK.getInstance().getContext());
				// An IMEI that is null or empty is sent as "", so this field is never null either.
				params.setImei(TextUtils.isEmpty(imei) ? "" : imei);
				params.setIsEmulator(String.valueOf(AndroidEmulatorChecker.isAndroidEmulator())); // 是否为模拟器
        return HttpEngine.getInstance().login(BelbeTorSDK.getInstance().getAuthURL(), params, handler);
    }

    /**
     * Builds the extension sent with a push token, for example {"subChannelID":"3"} when the
     * sub-channel is 3. The id is put in as a string. If put fails, the empty object "{}" is
     * returned.
     */
    private static String generateExtension() {
        JSONObject object = new JSONObject();
        try {
            object.put("subChannelID", String.valueOf(BelbeTorSDK.getInstance().getSubChannel()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Requests a new order for params. When no login token is stored it returns -1 and sends
     * nothing; otherwise it returns HttpEngine's result. The user id comes from the token, not
     * from params, and the request goes to getAuthURL(), the same address auth uses.
     */
    public static int getOrder(BelbeTorPayParams params, AsyncResponseHandler handler) {
        BelbeTorToken token = BelbeTorSDK.getInstance().getBelbeTorToken();
        if (token == null) {
            Log.e("BelbeTorSDK", "The user not logined. the token is null");
            return -1;
        }
        OrderInfoRequestParams requestParams = new OrderInfoRequestParams();
        requestParams.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
        requestParams.setChannelID(String.valueOf(BelbeTorSDK.getInstance().getCurrChannel()));
        // The price is sent as its decimal string, so the server receives the same units as
        // BelbeTorPayParams.getPrice().
        requestParams.setMoney(String.valueOf(params.getPrice()));
        requestParams.setExtension(params.getExtension());
        requestParams.setProduct_desc(params.getProductDesc());
        requestParams.setProduct_id(params.getProductId());
        requestParams.setProduct_name(params.getProductName());
        requestParams.setRole_id(params.getRoleId());
        requestParams.setRole_name(params.getRoleName());
        requestParams.setSdkid(BelbeTorSDK.getInstance().getChannelSdkId());
        requestParams.setServer_id(params.getServerId());
        requestParams.setServer_name(params.getServerName());
        requestParams.setUser_id(token.getUserId());
				SharedPreferences sp = BelbeTorSDK.getInstance().getContext().getSharedPreferences("wansdksy",
						Context.MODE_PRIVATE);
				requestParams.setOaid(sp.getString("oaid", "")); // 获取OAID
				requestParams.setQuickid(sp.getString("quick_id",""));
				requestParams.setMacAddress(DeviceUtil.getMacAddress(BelbeTorSDK.getInstance().getContext())); // 获取Mac地址
				String imei = DeviceUtil.getIMEI(BelbeTorSDK.getInstance().getContext());
				requestParams.setImei(TextUtils.isEmpty(imei) ? "" : imei);
				requestParams.setIsEmulator(String.valueOf(AndroidEmulatorChecker.isAndroidEmulator())); // 是否为模拟器
        requestParams.setDeviceID(BelbeTorGUtils.getDeviceID(BelbeTorSDK.getInstance().getContext()));
        requestParams.setNotify_url(params.getPayNotifyUrl());
        return HttpEngine.getInstance().getOrderId(BelbeTorSDK.getInstance().getAuthURL(), requestParams, handler);
    }

    /**
     * Never returns null. Empty input, a state code other than 1, a missing "state", "data" or
     * "user" object, a missing "msg", or malformed JSON all produce a fresh token whose
     * isSuccess() is false and whose fields are null. Only a reply with code 1 and a data.user
     * object yields a successful token.
     */
    public static BelbeTorToken parseAuthResult(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return new BelbeTorToken();
        }
        try {
            JSONObject object = new JSONObject(result);
            JSONObject stateObj = object.getJSONObject("state");
            int code = stateObj.getInt("code");
            // Only code 1 counts as success. Any other code shows the server message as a long
            // Toast in the form msg(code), for example "expired(1002)" for msg "expired" and code
            // 1002. Toast.makeText needs a thread with a Looper, and only JSONException is caught
            // here.
            if (code != 1) {
                String msg = stateObj.getString("msg");
                Log.d("BelbeTorSDK", "auth failed. the state is code: " + code + " msg: " + msg);
                StringBuilder builder = new StringBuilder(msg);
                builder.append("(").append(code).append(")");
                Toast.makeText(BelbeTorSDK.getInstance().getContext(), builder.toString(), Toast.LENGTH_LONG).show();
                return new BelbeTorToken();
            }

            JSONObject dataObj = object.getJSONObject("data");
            JSONObject userObj = dataObj.getJSONObject("user");
            BelbeTorToken belbeTorToken = new BelbeTorToken();
            if (userObj != null) {
                belbeTorToken.setSuccess(true);
                // Each key missing from the user object becomes "" (or 0 for lastLoginTime), so a
                // successful token has no null string fields. getString also turns numeric ids
                // into text.
                belbeTorToken.setUserId(userObj.has("id") ? userObj.getString("id") : "");
                belbeTorToken.setAppId(userObj.has("appID") ? userObj.getString("appID") : "");
                belbeTorToken.setChannelID(userObj.has("channelID") ? userObj.getString("channelID") : "");
                belbeTorToken.setChannelName(userObj.has("channelName") ? userObj.getString("channelName") : "");
                belbeTorToken.setChannelUserID(userObj.has("channelUserID") ? userObj.getString("channelUserID") : "");
                belbeTorToken.setChannelUserName(userObj.has("channelUserName") ?
                        userObj.getString("channelUserName") : "");
                belbeTorToken.setChannelUserNick(userObj.has("channelUserNick") ?
                        userObj.getString("channelUserNick") : "");
                belbeTorToken.setCreateTime(userObj.has("createTime") ? userObj.getString("createTime") : "");
                // Read as a long; isNewRegisterUser later multiplies it by 1000, so the value is
                // treated as seconds.
                belbeTorToken.setLastLoginTime(userObj.has("lastLoginTime") ? userObj.getLong("lastLoginTime") : 0L);
                belbeTorToken.setName(userObj.has("name") ? userObj.getString("name") : "");
                belbeTorToken.setToken(userObj.has("token") ? userObj.getString("token") : "");
            }
            return belbeTorToken;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new BelbeTorToken();
    }

    /**
     * Never returns null. Empty input or a non-1 code returns an order whose number is "" and
     * whose other fields are null. If a JSONException is thrown, fields copied before it stay set
     * and the rest stay null.
     */
    public static BelbeTorOrder parseOrderResult(String result) {
        if (result == null || TextUtils.isEmpty(result)) {
            return new BelbeTorOrder("");
        }
        // The object is created before parsing, so every return path, the catch included, hands
        // back this same instance.
        BelbeTorOrder order = new BelbeTorOrder("");
        try {
            JSONObject object = new JSONObject(result);
            JSONObject stateObj = object.getJSONObject("state");
            int code = stateObj.getInt("code");
            // A non-1 code shows the same msg(code) Toast as parseAuthResult and returns the order
            // with only its empty number set.
            if (code != 1) {
                String msg = stateObj.getString("msg");
                Log.d("BelbeTorSDK", "auth failed. the state is code: " + code + " msg: " + msg);
                StringBuilder builder = new StringBuilder(msg);
                builder.append("(").append(code).append(")");
                Toast.makeText(BelbeTorSDK.getInstance().getContext(), builder.toString(), Toast.LENGTH_LONG).show();
                return order;
            }

            JSONObject dataObj = object.getJSONObject("data");
            if (dataObj != null) {
                // The server's key names differ from the field names in places: "order_no" fills
                // order, "userID" fills userId and "sdkid" fills sdkId. Missing keys become "".
                order.setOrder(dataObj.has("order_no") ? dataObj.getString("order_no") : "");
                order.setChannelOrderId(dataObj.has("channelOrderID") ? dataObj.getString("channelOrderID") : "");
                order.setExtension(dataObj.has("extension") ? dataObj.getString("extension") : "");
                order.setAppId(dataObj.has("appID") ? dataObj.getString("appID") : "");
                order.setChannelId(dataObj.has("channelID") ? dataObj.getString("channelID") : "");
                order.setCurrency(dataObj.has("currency") ? dataObj.getString("currency") : "");
                order.setMoney(dataObj.has("money") ? dataObj.getString("money") : "");
								order.setRealMoney(dataObj.has("realMoney") ? dataObj.getString("realMoney") : "");
                order.setUsername(dataObj.has("username") ? dataObj.getString("username") : "");
                order.setChannelUserId(dataObj.has("channelUserID") ? dataObj.getString("channelUserID") : "");
                order.setUserId(dataObj.has("userID") ? dataObj.getString("userID") : "");
                order.setRoleId(dataObj.has("roleID") ? dataObj.getString("roleID") : "");
                order.setRoleName(dataObj.has("roleName") ? dataObj.getString("roleName") : "");
                order.setServerId(dataObj.has("serverID") ? dataObj.getString("serverID") : "");
                order.setServerName(dataObj.has("serverName") ? dataObj.getString("serverName") : "");
                order.setCreatedTime(dataObj.has("createdTime") ? dataObj.getString("createdTime") : "");
                order.setProductId(dataObj.has("productID") ? dataObj.getString("productID") : "");
                order.setProductName(dataObj.has("productName") ? dataObj.getString("productName") : "");
                order.setProductDesc(dataObj.has("productDesc") ? dataObj.getString("productDesc") : "");
                order.setNotifyUrl(dataObj.has("notifyUrl") ? dataObj.getString("notifyUrl") : "");
                order.setSdkId(dataObj.has("sdkid") ? dataObj.getString("sdkid") : "");
            }
            return order;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Registers the push token for uid and then forgets it. The handler below only logs each
     * callback, so nothing is retried or reported back.
     */
    public static int pushDeviceToken(String uid, String deviceToken, String extension) {
        Log.d(TAG, "pushDeviceToken ---------->deviceToken: " + deviceToken);
        DevicePushTokenRequestParams requestParams = new DevicePushTokenRequestParams();
        requestParams.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
        requestParams.setChannelID(String.valueOf(BelbeTorSDK.getInstance().getCurrChannel()));
        requestParams.setDeviceOS("1"); // 1.android
        requestParams.setPushToken(deviceToken);
        requestParams.setuID(uid);
        requestParams.setExtension(generateExtension());
        return HttpEngine.getInstance().submitDevicePushToken(BelbeTorSDK.getInstance().getAuthURL(),
                requestParams, new AsyncResponseHandler() {
            @Override
            public void onAsyncCancel(int flag) {
                Log.d(TAG, "onAsyncCancel -------->flag: " + flag);
            }

            @Override
            public void onAsyncException(int flag, Exception exception) {
                Log.d(TAG, "onAsyncException -------->flag: " + flag);
            }

            @Override
            public void onAsyncResponseSuccess(int flag, String result) {
                Log.d(TAG, "onAsyncResponseSuccess -------->result: " + result);
            }

            @Override
            public void onAsyncSendRequest(int flag) {
                Log.d(TAG, "onAsyncSendRequest -------->flag: " + flag);
            }
        });
    }

    /**
     * Starts polling the status of payParams' order. Each call creates a new handler, so each
     * payment gets its own try count starting at 0. The outcome reaches
     * BelbeTorSDK.onPurchaseResult rather than the caller.
     */
    public static int queryOrderResult(BelbeTorPayParams payParams) {
        return queryOrderResult(payParams, new QueryOrderStatusResponseHandler(payParams));
    }

    /**
     * Sends one status query for the order id to getOrderURL(). It serves both the first query and
     * every delayed retry; a retry passes the same handler back in.
     */
    private static int queryOrderResult(BelbeTorPayParams toolsPayParams, AsyncResponseHandler handler) {
        final String orderUrl = BelbeTorSDK.getInstance().getOrderURL();
        final String appId = String.valueOf(BelbeTorSDK.getInstance().getAppID());
        final String channelId = String.valueOf(BelbeTorSDK.getInstance().getCurrChannel());
        return HttpEngine.getInstance().queryOrderStatus(orderUrl, appId, channelId,
                toolsPayParams.getOrderID(), handler);
    }


    /**
     * Drives the polling loop. A not-paid reply posts a message to mDelayHandler, and
     * handleMessage sends the next query with this same handler. The loop ends when the order is
     * paid, the tries run out, the request fails, or the reply cannot be parsed. The shared params
     * object is updated in place before it is reported.
     */
    private static class QueryOrderStatusResponseHandler extends AsyncResponseHandler implements Handler.Callback {
        private static final String TAG = QueryOrderStatusResponseHandler.class.getSimpleName();
        /**
         * mRetryCount rises in onAsyncSendRequest, so if that fires once per query, the first
         * reply sees 1 and the fifth sees 5. A fifth not-paid reply therefore reports failure,
         * which allows at most five queries with four waits of 3.5 s between them, about 14 s in
         * all.
         */
        private static final int DEFAULT_MAX_RETRY_COUNT = 5;
        private final BelbeTorPayParams mToolsPayParams;
        private final Handler mDelayHandler;
        private int mRetryCount;

        public QueryOrderStatusResponseHandler(BelbeTorPayParams toolsPayParams) {
            mToolsPayParams = toolsPayParams;
            // Handler(Callback) binds to the Looper of the constructing thread and throws if that
            // thread has none, so queryOrderResult(BelbeTorPayParams) has to be called on a thread
            // with a Looper.
            mDelayHandler = new Handler(this);
            mRetryCount = 0;
        }

        @Override
        public boolean handleMessage(Message msg) {
            queryOrderResult(mToolsPayParams, this);
            return true;
        }

        @Override
        public void onAsyncCancel(int flag) {
            // A cancelled request reports nothing. Raising the count to the limit makes any later
            // not-paid reply report failure instead of retrying.
            mRetryCount = DEFAULT_MAX_RETRY_COUNT;
        }

        @Override
        public void onAsyncException(int flag, Exception exception) {
            // A request error ends polling at once and reports the payment as failed.
            mRetryCount = DEFAULT_MAX_RETRY_COUNT;
            mToolsPayParams.setPaySuccess(false);
            BelbeTorSDK.getInstance().onPurchaseResult(mToolsPayParams);
        }

        @Override
        public void onAsyncResponseSuccess(int flag, String result) {
            Log.d(TAG, "onAsyncResponseSuccess -------->mRetryCount: " + mRetryCount + " ,response: " + result);
            try {
                JSONObject object = new JSONObject(result);
                // A reply without "status" reports nothing and schedules no retry, so polling
                // stops without a result.
                if (object.has("status")) {
                    int status = object.getInt("status");
                    // Any positive status counts as paid; zero or below counts as not yet paid.
                    if (status > 0) {
                        mToolsPayParams.setPaySuccess(true);
            					// When present, realMoney replaces the price, read as an int. For
            					// example, a reply with realMoney 600 makes 600 the price that is
            					// reported.
            					if(object.has("realMoney")) {
                        mToolsPayParams.setPrice(object.getInt("realMoney"));
            					}
                        BelbeTorSDK.getInstance().onPurchaseResult(mToolsPayParams);
                    } else {
                        // 未支付完成时延迟重新查询，超过次数则视为失败
                        if (mRetryCount < DEFAULT_MAX_RETRY_COUNT) {
                            // Waits 3500 ms before the next query. The limit check above uses the
                            // count raised when the current query was sent.
                            mDelayHandler.sendEmptyMessageDelayed(0, 3500);
                        } else {
                            mToolsPayParams.setPaySuccess(false);
                            BelbeTorSDK.getInstance().onPurchaseResult(mToolsPayParams);
                        }
                    }
                }
            } catch (JSONException e) {
                // A body that does not parse ends polling and reports the payment as failed.
                e.printStackTrace();
                mToolsPayParams.setPaySuccess(false);
                BelbeTorSDK.getInstance().onPurchaseResult(mToolsPayParams);
            }
        }

        @Override
        public void onAsyncSendRequest(int flag) {
            // Counts each sent query. The limit in onAsyncResponseSuccess checks this count, not
            // the number of replies.
            mRetryCount++;
        }
    }
}
