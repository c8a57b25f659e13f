package com.belbetor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belbetor.sdk.base.DefaultBelbeTorSDKListener;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.google.gson.JsonObject;
import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.ui.activity.ActivityInitTipActivity;
import com.hn669.sdk.inner.ui.activity.PaymentActivity;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AggregationServer;
import standin.Channel;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BelbeTorSDKTest {

    /** What the game's listener heard. */
    static class Heard extends DefaultBelbeTorSDKListener {
        final List<String> results = new ArrayList<String>();
        String login;
        BelbeTorToken token;
        BelbeTorPayParams purchase;
        int logouts;

        @Override
        public void onResult(int code, String msg) {
            results.add(code + ":" + msg);
        }

        @Override
        public void onLoginResult(String result) {
            login = result;
        }

        @Override
        public void onAuthResult(BelbeTorToken token) {
            this.token = token;
        }

        @Override
        public void onLogout() {
            logouts++;
        }

        @Override
        public void onPurchaseResult(BelbeTorPayParams params) {
            purchase = params;
        }

        boolean has(int code) {
            for (String r : results) {
                if (r.startsWith(code + ":")) {
                    return true;
                }
            }
            return false;
        }
    }

    @AfterClass
    public static void stopServers() {
        AggregationServer.stop();
        PlatformServer.stop();
    }

    private AggregationServer server;
    private PlatformServer platform;
    private Heard heard;
    private FragmentActivity game;

    @Before
    public void setUp() {
        server = AggregationServer.start();
        platform = PlatformServer.start();
        heard = new Heard();
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Each test is a new app process: the SDKs' singletons start again. */
    @After
    public void tearDown() throws Exception {
        Channel.newProcess();
        server.initConfig.remove("kefuPopup");
    }

    private void init() {
        BelbeTorSDK.getInstance().init(game, heard);
        Waits.until(() -> heard.has(1));
    }

    private PlatformServer.Account login(String name) {
        PlatformServer.Account account = platform.addAccount(name, "pass1234");
        BelbeTorSDK.getInstance().login();
        Channel.startLoginAndType(name, "pass1234");
        Waits.until(() -> heard.token != null);
        // the login screen's follow-up (WanSDK.openWindowContent) comes a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return account;
    }

    private static BelbeTorPayParams payParams() {
        BelbeTorPayParams params = new BelbeTorPayParams();
        params.setProductId("p60");
        params.setProductName("60钻石");
        params.setProductDesc("60钻石");
        params.setPrice(600);
        params.setCoinNum(60);
        params.setServerId("3");
        params.setServerName("S3");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setRoleLevel(10);
        params.setVip("vip2");
        return params;
    }

    private static BelbeTorUserExtraData role(int type) {
        BelbeTorUserExtraData data = new BelbeTorUserExtraData();
        data.setDataType(type);
        data.setServerID(3);
        data.setServerName("S3");
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(String.valueOf(type * 10));
        data.setVip("vip1");
        data.setRoleCreateTime(1765500000L);
        return data;
    }

    @Test
    public void initReportsSuccessAndTheKefuTipComesFirst() {
        init();
        assertTrue(server.reports.stream().anyMatch(r -> "addDevice".equals(r.get("service").getAsString())));
        tearDownQuietly();

        JsonObject kefu = new JsonObject();
        kefu.addProperty("title", "客服提示");
        kefu.addProperty("content", "客服QQ：10000");
        kefu.addProperty("qrcode_link", platform.base + "/page?service=kefu");
        kefu.addProperty("qrcode_link_text", "联系客服");
        server.initConfig.add("kefuPopup", kefu);
        heard = new Heard();
        BelbeTorSDK.getInstance().init(game, heard);
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<ActivityInitTipActivity> tip = Robolectric.buildActivity(ActivityInitTipActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("客服提示", ((android.widget.TextView) Screens.find("tip_title")).getText().toString());
        Screens.shot("init_kefu_tip");
        assertFalse(heard.has(1));
        Screens.click("activity_forgetpassword_finish_btn");
        assertTrue(tip.get().isFinishing());
        tip.pause().stop().destroy();
        Waits.until(() -> heard.has(1));
    }

    private void tearDownQuietly() {
        try {
            tearDown();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginIsVerifiedWithTheServerAndCallsBeforeItGiveSeven() throws Exception {
        init();
        BelbeTorSDK.getInstance().pay(payParams());
        BelbeTorSDK.getInstance().submitExtraData(role(3));
        assertEquals(2, heard.results.stream().filter(r -> r.startsWith("7:")).count());
        PlatformServer.Account account = login("bt01");
        assertTrue(heard.has(4));
        JSONObject login = new JSONObject(heard.login);
        assertEquals(account.id, login.getString("uid"));
        assertEquals(account.ticket, login.getString("ticket"));
        assertEquals(9, login.getInt("channelId"));
        assertTrue(heard.token.isSuccess());
        assertEquals("B" + account.id, BelbeTorSDK.getInstance().getSDKUserID());
    }

    @Test
    public void payGoesThroughTheServersOrderAndThePollReadsItPaid() throws Exception {
        init();
        login("bt02");
        BelbeTorSDK.getInstance().pay(payParams());
        Channel.payOnThePayPage();
        Waits.until(() -> heard.has(10));
        String orderNo = server.orders.keySet().toArray(new String[0])[server.orders.size() - 1];
        assertTrue(heard.results.toString(), heard.results.toString().contains("cpOrderID=" + orderNo));
        Waits.until(() -> heard.purchase != null);
        assertTrue(heard.purchase.isPaySuccess());
        assertEquals(orderNo, heard.purchase.getOrderID());

        BelbeTorSDK.getInstance().pay(payParams());
        PaymentActivity again = Channel.startNext(PaymentActivity.class);
        again.onBackPressed();
        Waits.until(() -> heard.has(33));
    }

    @Test
    public void roleReportsReachTheChannelAndTheUserLog() {
        init();
        login("bt03");
        int before = platform.roles.size();
        for (int type : new int[]{2, 3, 4}) {
            BelbeTorSDK.getInstance().submitExtraData(role(type));
        }
        Waits.until(() -> platform.roles.size() == before + 3);
        assertEquals("40", platform.roles.get(before + 2).get("role_level"));
        Waits.until(() -> server.reports.stream().filter(r -> "addUserLog".equals(r.get("service").getAsString())).count() >= 3);
    }

    @Test
    public void logoutTellsTheGameOnlyWhenAsked() {
        init();
        login("bt04");
        BelbeTorSDK.getInstance().logout(false);
        Waits.until(() -> !WanSDK.getInstance().isLoggedIn());
        assertEquals(0, heard.logouts);
        login("bt05");
        BelbeTorSDK.getInstance().logout(true);
        Waits.until(() -> heard.logouts == 1);
    }

    @Test
    public void exitCancelKeepsTheGameAndConfirmEndsIt() {
        init();
        login("bt06");
        BelbeTorSDK.getInstance().exit();
        Waits.until(() -> Screens.find("dialog_exitapp_cancel_btn") != null);
        Screens.click("dialog_exitapp_cancel_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> true);
        assertFalse(game.isFinishing());
        assertTrue(WanSDK.getInstance().isLoggedIn());
        BelbeTorSDK.getInstance().exit();
        Waits.until(() -> Screens.find("dialog_exitapp_confim_btn") != null);
        Screens.click("dialog_exitapp_confim_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.until(() -> game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
