/*
 * Bridges the BelbeTor SDK to the QuickSDK channel library through a lazily created singleton.
 * initSDK registers a notifier for each QuickSDK event (init, login, logout, account switch, pay
 * and exit), and only then starts initialisation, so later callbacks are caught. The notifiers
 * turn channel events into BelbeTorSDK result codes and login JSON. Shared flags coordinate the
 * flow: isInit and initSuccess guard initialisation, isLogin blocks overlapping logins, needLogin
 * defers a login until init succeeds, and isOnlogout decides whether a logout is forwarded. The
 * last logged-in user and the last submitted role data are cached and reused by login and pay.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belbetor.sdk.log.Log;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickProxySDK {

    private static final String TAG = QuickProxySDK.class.getSimpleName();
    /**
     * Delay in milliseconds before a failed init is retried on the main looper, so each onFailed
     * schedules a new attempt five seconds later.
     */
    private static final long INIT_RETRY_DELAY_MILLIS = 5000;

    /**
     * When true, a successful channel logout clears the cached user and is forwarded through
     * BelbeTorSDK.onLogout. logout(false) turns this off for one logout, and the logout notifier
     * sets it back to true afterwards.
     */
    private  boolean isOnlogout = true;

    /**
     * Set only by the init notifier's onSuccess and never reset to false, so once it is true
     * initQuickSdk does nothing.
     */
    private  boolean initSuccess;

    /**
     * Set by login when a cached user exists but init has not finished yet; the init notifier then
     * calls login again.
     */
    private  boolean needLogin = false;

    /**
     * True while a channel login is in flight. login returns early while it is set; every login
     * notifier outcome and a logout success reset it.
     */
    private  boolean isLogin = false;

    /**
     * Prevents a second init from starting while one is still pending; it is cleared on both init
     * success and init failure.
     */
    private  boolean isInit;

    private static QuickProxySDK instance;

    /**
     * Last user reported by the channel. login reuses it to report the same account again without
     * opening the channel login.
     */
    private UserInfo mUserInfo;

    /**
     * Last role data passed to submitExtraData; pay reads the role creation time from it.
     */
    private BelbeTorUserExtraData mBelbeTorUserExtraData;

    private QuickProxySDK(){
        isOnlogout=true;
        initSuccess=false;
    }

    /**
     * Strips every non-digit and parses what remains, falling back to 1. For example, "VIP12"
     * gives 12, and "abc" leaves an empty string whose parse fails and gives 1. Null or empty
     * input gives 1 directly, and a digit run too long for an int fails to parse and also gives 1.
     */
    private int extractNumberFromString(String str) {
        if (!TextUtils.isEmpty(str)) {
            str=Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return 1;
    }



    /**
     * Creates the single instance on the first call. The notifiers and the user adapter all reach
     * the shared state through it.
     */
    public static QuickProxySDK getInstance(){
        if(instance == null){
            instance = new QuickProxySDK();
        }
        return instance;
    }

    /**
     * Builds the JSON handed to the game, with uid, ticket, username, channel type and the trimmed
     * QuickProductCode parameter. On a JSONException, the fields added so far are still returned.
     * The finally block records the channel type as the channel SDK id even when building fails.
     */
    private String getLoginUserJsonString(UserInfo userInfo) {
        JSONObject userParams = new JSONObject();
        try {
            String productCode = BelbeTorSDK.getInstance().getSDKParams().getString("QuickProductCode").trim();
            userParams.put("uid",userInfo.getUID());
            userParams.put("ticket",userInfo.getToken());
            userParams.put("username",userInfo.getUserName());
            userParams.put("channelId",Extend.getInstance().getChannelType());
            userParams.put("product_code",productCode);
        }catch (JSONException e){
            e.printStackTrace();
            Log.d(TAG, "getLoginUserJsonString ------->"+e.getLocalizedMessage());
        }finally {
            BelbeTorSDK.getInstance().setChannelSdkId(Extend.getInstance().getChannelType()+"");
        }
        return userParams.toString();
    }

    /**
     * Looks up a string resource by name in the app's package; a null context gives -1.
     */
    private static int getStringIdentifier(Context context, String name) {
        if(context != null){
            context = context.getApplicationContext();
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return -1;
    }

    /**
     * When QuickSDK reports that it shows its own exit dialog, exit goes straight to it. Otherwise
     * a local dialog is shown: the positive button has no listener and only closes the dialog,
     * while the neutral button asks QuickSDK to exit. A successful exit then reaches the
     * ExitNotifier, which finishes the activity and kills the process.
     */
    public  void exit(){
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(BelbeTorSDK.getInstance().getContext());
        } else {
            Context context = BelbeTorSDK.getInstance().getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getStringIdentifier(context,"belbetor_game_exit_title"));
            builder.setMessage(getStringIdentifier(context,"belbetor_game_exit_message"));
            builder.setCancelable(true);
            builder.setPositiveButton(getStringIdentifier(context,"belbetor_game_exit_positive"), null);
            builder.setNeutralButton(getStringIdentifier(context,"belbetor_game_exit_neutral"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(BelbeTorSDK.getInstance().getContext());
                }
            });
            builder.show();
        }
    }

    /**
     * Starts channel init unless init has already succeeded or an earlier call is still pending.
     * isInit is set before the call, so a retry or deferred login arriving in the meantime is
     * ignored. The product key is masked in the log.
     */
    public void initQuickSdk(){
        if(!QuickProxySDK.getInstance().isInitSuccess() && !isInit){
            isInit = true;
            BelbeTorSDKParams sdkParams = BelbeTorSDK.getInstance().getSDKParams();
            String productCode = sdkParams.getString("QuickProductCode").trim();
            String productKey = sdkParams.getString("QuickProductKey").trim();
            Sdk.getInstance().init(BelbeTorSDK.getInstance().getContext(), productCode, productKey);
            Log.d(TAG, "onCreate ---------->productCode:"+productCode + " ," + "productKey:***");
        }else {
            Log.d(TAG, "QuickProxySDK.getInstance().isInitSuccess()");
        }
    }

    /**
     * Must run before the login, pay and logout paths, because it installs every QuickSDK notifier
     * and only triggers init at its very end.
     */
    public  void initSDK(BelbeTorSDKParams sdkParams) {
        Log.d(TAG, "initSDK ----->"+Extend.getInstance().getDeviceID(BelbeTorSDK.getInstance().getContext()));
        Context context = BelbeTorSDK.getInstance().getContext();
        // The channel device ID is stored under quick_id only on the first run; later runs keep
        // the value stored first.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wansdksy", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("quick_id")) {
            sharedPreferences.edit().putString("quick_id", Extend.getInstance().getDeviceID(context)).apply();
        }
        // Creates the lifecycle adapter, runs its onCreate, and registers it so BelbeTorSDK passes
        // activity events to it.
        QuickProxyActivity adapter = new QuickProxyActivity();
        adapter.onCreate();
        BelbeTorSDK.getInstance().setActivityCallback(adapter);
        Log.d(TAG, "initSDK ---------->"+ Extend.getInstance().getExtrasConfig("appid") + "...." +Extend.getInstance().getExtrasConfig("channelid"));
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String message, String trace) {
                // A failed init clears the in-flight flag and retries after a delay. It keeps
                // retrying on every failure, with no limit.
                isInit = false;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QuickProxySDK.getInstance().initQuickSdk();
                    }
                }, INIT_RETRY_DELAY_MILLIS);
                Log.d(TAG, "init ----> onFailed message: " + message + " ,\ntrace: " + trace);
            }

            // Reports result code 1. If a login was requested before init finished, it runs that
            // login now; with a cached user, this reports the user again instead of opening the
            // channel login.
            @Override
            public void onSuccess() {
                initSuccess=true;
                isInit = false;
                Log.d(TAG, "init ----> success");
                BelbeTorSDK.getInstance().onResult(1,"init success");
                if(needLogin){
                    QuickProxySDK.getInstance().login();
                }
                Log.d(TAG, "initSDKSuccess ---------->"+ Extend.getInstance().getExtrasConfig("appid") + "...." +Extend.getInstance().getExtrasConfig("channelid"));
            }
        })
          .setLoginNotifier(new LoginNotifier() {
             @Override
            public void onCancel() {
                isLogin = false;
                BelbeTorSDK.getInstance().onResult(5,"login cancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                isLogin = false;
                BelbeTorSDK.getInstance().onResult(5,message);
                Log.d(TAG, "login ----> onFailed message: " + message + " ,\ntrace: " + trace);
            }

            // Caches the user so later login calls can reuse it, reports code 4, then passes the
            // login JSON to the game.
            @Override
            public void onSuccess(UserInfo userInfo) {
                isLogin = false;
                mUserInfo = userInfo;
                BelbeTorSDK.getInstance().onResult(4,"login success");
                BelbeTorSDK.getInstance().onLoginResult(getLoginUserJsonString(userInfo));
            }
          })
          .setLogoutNotifier(new LogoutNotifier() {
            @Override
             public void onFailed(String message, String trace) {
                 Log.d(TAG, "logout ----> onFailed message: " + message + " ,\ntrace: " + trace);
             }

            @Override
             public void onSuccess() {
                 isLogin = false;
                 if (isOnlogout) {
                     mUserInfo = null;
                     BelbeTorSDK.getInstance().onLogout();
                 }
                 isOnlogout = true;
                 Log.d(TAG, "logout ----> success ");
            }
          })
          .setSwitchAccountNotifier(new SwitchAccountNotifier() {
              @Override
              public void onCancel() {
                  Log.d(TAG, "switch account ----> onCancel");
              }

              @Override
              public void onFailed(String message, String trace) {
                  Log.d(TAG, "switch account ----> onFailed message: " + message + " ,\ntrace: " + trace);
              }

              @Override
              public void onSuccess(UserInfo userInfo) {
                  // The bounds are exclusive: app ID 1500 reports a logout, while 1000 or 2000
                  // report a switch with the new user's login JSON. Both paths cache the new user.
                  int appID = BelbeTorSDK.getInstance().getAppID();
                  if (appID > 1000 && appID < 2000){// for these app IDs an account switch is reported as a logout
                      mUserInfo = userInfo;
                      BelbeTorSDK.getInstance().onLogout();
                  }else {
                      mUserInfo = userInfo;
                      BelbeTorSDK.getInstance().onSwitchAccount(getLoginUserJsonString(userInfo));
                  }
              }
          })
          .setPayNotifier(new PayNotifier() {
              @Override
              public void onCancel(String orderID) {
                  BelbeTorSDK.getInstance().onResult(33,orderID);
                  Log.d(TAG, "pay ----> onCancel cpOrderID: " + orderID);
              }

              @Override
              public void onFailed(String orderID, String message, String trace) {
                  BelbeTorSDK.getInstance().onResult(11,message);
                  Log.d(TAG, "pay ----> onFailed cpOrderID: " + orderID+ " ,message: "+message+" ,\ntrace: "+trace);
              }

              @Override
              public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                  StringBuilder builder = new StringBuilder();
                  builder.append("sdkOrderID=");
                  builder.append(sdkOrderID);
                  builder.append("cpOrderID=");
                  builder.append(cpOrderID);
                  builder.append("extrasParams=");
                  builder.append(extrasParams);
                  BelbeTorSDK.getInstance().onResult(10,builder.toString());
                  Log.d(TAG, "pay ----> onSuccess result: " + builder.toString());
              }
          })
          .setExitNotifier(new ExitNotifier() {
              @Override
              public void onFailed(String message, String trace) {
                  Log.d(TAG, "exit ----> onFailed cpOrderID: " + message);
              }

              @Override
              public void onSuccess() {
                  BelbeTorSDK.getInstance().getContext().finish();
                  android.os.Process.killProcess(android.os.Process.myPid());
              }
          });

        initQuickSdk();
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Checks run in order. An in-flight login returns at once, and no network reports code 0. A
     * cached user is reported again when init has succeeded, or the login is queued behind
     * initQuickSdk when it has not. Only when there is no cached user does it mark a login in
     * flight and open the channel login.
     */
    public  void login() {
        Log.d(TAG, "startlogin ------->" + isLogin);
        if(isLogin){
           return;
        }
        Activity context = BelbeTorSDK.getInstance().getContext();
        if (!BelbeTorSDKTools.isNetworkAvailable(context)) {
            BelbeTorSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        if (mUserInfo != null) {
            Log.d(TAG, "login mUserInfo != null------->"+(mUserInfo != null));
            if(isInitSuccess()){
                Log.d(TAG, "login mUserInfo != null initsuccess------->"+initSuccess);
                BelbeTorSDK.getInstance().onLoginResult(getLoginUserJsonString(mUserInfo));
            }else {
                needLogin = true;
                Log.d(TAG, "login mUserInfo != null initquicksdk------>");
                initQuickSdk();
            }
        } else {
            isLogin = true;
            Log.d(TAG, "login User.getInstance().login(activity)");
            User.getInstance().login(context);
        }
    }

    /**
     * The cache is cleared before the channel logout, so the next login opens the channel login
     * again. onlogout decides whether the logout notifier forwards the result to the game.
     */
    public  void logout(boolean onlogout) {
        mUserInfo = null;
        isOnlogout=onlogout;
        User.getInstance().logout(BelbeTorSDK.getInstance().getContext());
    }

    /**
     * Requires a logged-in SDK user; otherwise it reports code 7 and stops. Role fields come from
     * the pay params, with the VIP text reduced to its digits.
     */
    public void pay(BelbeTorPayParams payParams) {
        if(TextUtils.isEmpty(BelbeTorSDK.getInstance().getSDKUserID())){
            BelbeTorSDK.getInstance().onResult(7, "The sdk has not been logged in yet.");
            return;
        }
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(String.valueOf(payParams.getServerId()));
        roleInfo.setServerName(payParams.getServerName());
        roleInfo.setGameRoleName(payParams.getRoleName());
        roleInfo.setGameRoleID(payParams.getRoleId());
        roleInfo.setGameUserLevel(String.valueOf(payParams.getRoleLevel()));
        roleInfo.setVipLevel(String.valueOf(extractNumberFromString(payParams.getVip())));
        roleInfo.setGameBalance(String.valueOf(payParams.getCoinNum()));
        // The pay params carry no party or friend data, so fixed default texts are sent instead.
        roleInfo.setPartyName("无帮派");//（工会、帮派）
        roleInfo.setFriendlist("无");//游戏好友列表
        // The role creation time is known only after submitExtraData has stored role data.
        if(mBelbeTorUserExtraData != null){
            roleInfo.setRoleCreateTime(String.valueOf(mBelbeTorUserExtraData.getRoleCreateTime()));
        }
        OrderInfo orderInfo = new OrderInfo();
        String orderID = payParams.getOrderID();
        // An empty order ID is replaced by fixed text, so the channel always receives a CP order
        // ID.
        orderInfo.setCpOrderID(TextUtils.isEmpty(orderID)?"没有预订单号":orderID);
        String productId = payParams.getProductId();
        // A product ID that is empty, or "0" or "null" in any letter case, is replaced by one
        // built from the price; a price of 600 gives "gid.600".
        orderInfo.setGoodsID(TextUtils.isEmpty(productId) || "0".equalsIgnoreCase(productId) || "null".equalsIgnoreCase(productId)? "gid."+payParams.getPrice():productId);
        orderInfo.setGoodsName(payParams.getProductName());
        // The count comes from the digits in the product description when they exceed 1, otherwise
        // from the coin number, and it is never below 1. For example, "60 gems" gives 60, "gems"
        // falls back to the coin number, and a coin number of 0 gives 1.
        int count = extractNumberFromString(payParams.getProductDesc());
        orderInfo.setGoodsDesc(payParams.getProductDesc());
        orderInfo.setCount(Math.max(count > 1 ? count : payParams.getCoinNum(), 1));
        // The price is divided by 100, so 600 becomes an amount of 6.0.
        orderInfo.setAmount(payParams.getPrice() / 100.0);
        orderInfo.setExtrasParams(orderID);
        orderInfo.setCallbackUrl(payParams.getPayNotifyUrl());
        Payment.getInstance().pay(BelbeTorSDK.getInstance().getContext(), orderInfo, roleInfo);
    }

    /**
     * Requires a logged-in SDK user; otherwise it reports code 7. The data is cached before
     * anything else, so a later pay can read the role creation time even when this data type
     * triggers no channel call.
     */
    public  void submitExtraData(BelbeTorUserExtraData data) {
        if(TextUtils.isEmpty(BelbeTorSDK.getInstance().getSDKUserID())){
            BelbeTorSDK.getInstance().onResult(7, "The sdk has not been logged in yet.");
            return;
        }
        Log.d(TAG,"submitExtraData ----->No getPower."+data.getPower());
        mBelbeTorUserExtraData = data;
        GameRoleInfo info = new GameRoleInfo();
        String guildName = data.getPartyName();
        // An empty party name is replaced by the same default text that pay uses.
        info.setPartyName(TextUtils.isEmpty(guildName)?"无帮派":guildName);//（工会、帮派）
        info.setPartyId(data.getPartyID());//（工会、帮派）
        info.setPartyRoleId(data.getPartyMasterID());//（工会、帮派）
        info.setPartyRoleName(data.getPartyMasterName());//（工会、帮派）
        info.setServerID(String.valueOf(data.getServerID()));
        info.setServerName(data.getServerName());
        info.setGameRoleName(data.getRoleName());
        info.setGameRoleID(data.getRoleID());
        info.setGameBalance(String.valueOf(data.getMoneyNum()));
        info.setGameUserLevel(data.getRoleLevel());
        info.setVipLevel(String.valueOf(extractNumberFromString(data.getVip())));
        info.setRoleCreateTime(String.valueOf(data.getRoleCreateTime()));
        // A positive gender code selects the first text; zero or a negative code selects the
        // second.
        info.setGameRoleGender(data.getRoleGender() > 0?"女":"男");
        // An empty power value is sent as "0".
        info.setGameRolePower(TextUtils.isEmpty(data.getPower()) ? "0":data.getPower());
        info.setProfessionId(data.getProfessionID());
        info.setProfession(data.getProfessionName());
        info.setFriendlist("无");//游戏好友列表

        // Only data types 2, 3 and 4 reach the channel. Type 2 passes true as the last
        // setGameRoleInfo argument, types 3 and 4 pass false, and any other type is only logged.
        switch (data.getDataType()) {
            case 2:
                User.getInstance().setGameRoleInfo(BelbeTorSDK.getInstance().getContext(), info, true);
                break;
            case 3:
            case 4:
                User.getInstance().setGameRoleInfo(BelbeTorSDK.getInstance().getContext(), info, false);
                break;
            default:
                Log.d(TAG, "submitExtraData ----->No special treatment.");
                break;
        }
    }
}
