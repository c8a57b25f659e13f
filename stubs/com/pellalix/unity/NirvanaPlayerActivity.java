// STAND-IN for the Unity engine's player activity (the game itself is not rebuilt): an activity that
// does what the game's side does with the SDK and no more. It starts BelbeTorSDK with a listener,
// hands its lifecycle and key events on, and has one button for each SDK call the game makes.
package com.pellalix.unity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.BelbeTorUserExtraData;
import com.belbetor.sdk.base.DefaultBelbeTorSDKListener;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.pellalix.android.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class NirvanaPlayerActivity extends FragmentActivity {

    /** What the game heard from the SDK, in order ("result:1:init success", "auth:true"...). */
    public final List<String> events = new ArrayList<String>();
    private TextView status;
    private int roleLevel = 1;

    private void heard(String event) {
        events.add(event);
        status.setText(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(32, 40, 48));
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        status.setText("Nirvana");
        layout.addView(status);
        addButton(layout, "登录", () -> BelbeTorSDK.getInstance().login());
        addButton(layout, "充值", () -> BelbeTorSDK.getInstance().pay(payParams()));
        addButton(layout, "创建角色", () -> BelbeTorSDK.getInstance().submitExtraData(role(2)));
        addButton(layout, "进入游戏", () -> BelbeTorSDK.getInstance().submitExtraData(role(3)));
        addButton(layout, "升级", () -> {
            roleLevel++;
            BelbeTorSDK.getInstance().submitExtraData(role(4));
        });
        addButton(layout, "注销", () -> BelbeTorSDK.getInstance().logout(true));
        addButton(layout, "退出", () -> BelbeTorSDK.getInstance().exit());
        setContentView(layout);
        BelbeTorSDK.getInstance().init(this, new DefaultBelbeTorSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                heard("result:" + code + ":" + msg);
            }

            @Override
            public void onLoginResult(String result) {
                heard("login:" + result);
            }

            @Override
            public void onAuthResult(BelbeTorToken token) {
                heard("auth:" + token.isSuccess());
            }

            @Override
            public void onLogout() {
                heard("logout");
            }

            @Override
            public void onPurchaseResult(BelbeTorPayParams params) {
                heard("purchase:" + params.getOrderID() + ":" + params.isPaySuccess());
            }
        });
    }

    private void addButton(LinearLayout layout, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }

    private static BelbeTorPayParams payParams() {
        BelbeTorPayParams params = new BelbeTorPayParams();
        params.setProductId("diamond60");
        params.setProductName("60钻石");
        params.setProductDesc("60钻石");
        params.setPrice(600);
        params.setCoinNum(60);
        params.setServerId("1");
        params.setServerName("涅槃一区");
        params.setRoleId("role1");
        params.setRoleName("旅人");
        params.setRoleLevel(1);
        params.setVip("vip0");
        return params;
    }

    private BelbeTorUserExtraData role(int dataType) {
        BelbeTorUserExtraData data = new BelbeTorUserExtraData();
        data.setDataType(dataType);
        data.setServerID(1);
        data.setServerName("涅槃一区");
        data.setRoleID("role1");
        data.setRoleName("旅人");
        data.setRoleLevel(String.valueOf(roleLevel));
        data.setVip("vip0");
        data.setRoleCreateTime(System.currentTimeMillis() / 1000);
        return data;
    }

    @Override
    protected void onStart() {
        super.onStart();
        BelbeTorSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BelbeTorSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelbeTorSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BelbeTorSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BelbeTorSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BelbeTorSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BelbeTorSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BelbeTorSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return BelbeTorSDK.getInstance().dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ActivityManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
