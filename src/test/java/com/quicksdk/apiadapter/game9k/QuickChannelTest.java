package com.quicksdk.apiadapter.game9k;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.ui.activity.PaymentActivity;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Channel;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickChannelTest {

    /** A notifier of one kind that writes each call, as "kind:result[:order]", to a shared list. */
    static class Notifier implements InitNotifier, LoginNotifier, LogoutNotifier, PayNotifier, ExitNotifier {
        static final List<String> heard = new ArrayList<String>();
        static UserInfo user;
        private final String kind;

        Notifier(String kind) {
            this.kind = kind;
        }

        private void add(String s) {
            heard.add(kind + ":" + s);
        }

        @Override
        public void onSuccess() {
            add("success");
        }

        @Override
        public void onFailed(String message, String trace) {
            add("failed");
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            user = userInfo;
            add("success");
        }

        @Override
        public void onCancel() {
            add("cancel");
        }

        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            add("success:" + cpOrderID);
        }

        @Override
        public void onCancel(String cpOrderID) {
            add("cancel:" + cpOrderID);
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {
            add("failed:" + cpOrderID);
        }

        static void await(String event) {
            Waits.until(() -> heard.contains(event));
        }
    }

    @AfterClass
    public static void stopServer() {
        PlatformServer.stop();
    }

    private PlatformServer server;
    private FragmentActivity game;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        Notifier.heard.clear();
        QuickSDK.getInstance().setInitNotifier(new Notifier("init")).setLoginNotifier(new Notifier("login"))
                .setLogoutNotifier(new Notifier("logout")).setPayNotifier(new Notifier("pay"))
                .setExitNotifier(new Notifier("exit"));
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Sdk.getInstance().onCreate(game);
    }

    @After
    public void tearDown() {
        WanSDK.getInstance().destroy();
    }

    private void init() {
        Sdk.getInstance().init(game, "71563048208721510823148596317752", "64213185");
        Notifier.await("init:success");
    }

    private PlatformServer.Account login(String name) {
        PlatformServer.Account account = server.addAccount(name, "pass1234");
        User.getInstance().login(game);
        Channel.startLoginAndType(name, "pass1234");
        Notifier.await("login:success");
        return account;
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("5");
        role.setServerName("S5");
        role.setGameRoleID("r5");
        role.setGameRoleName("Knight");
        role.setGameUserLevel("20");
        role.setGameRoleGender("男");
        return role;
    }

    @Test
    public void initSucceedsAndFailsWithThePlatformDownOrAWrongKey() {
        init();
        WanSDK.getInstance().destroy();
        Sdk.getInstance().init(game, "71563048208721510823148596317752", "wrong");
        Notifier.await("init:failed");
        Notifier.heard.clear();
        PlatformServer.stop();
        try {
            Sdk.getInstance().init(game, "71563048208721510823148596317752", "64213185");
            Notifier.await("init:failed");
        } finally {
            server = PlatformServer.start();
        }
    }

    @Test
    public void loginGivesTheChannelsUidAndToken() {
        init();
        PlatformServer.Account account = login("qk01");
        assertEquals(account.id, Notifier.user.getUID());
        assertEquals(account.ticket, Notifier.user.getToken());
    }

    @Test
    public void roleUploadReachesThePlatformAndLogoutIsHeard() {
        init();
        login("qk02");
        User.getInstance().setGameRoleInfo(game, role(), true);
        Waits.until(() -> !server.roles.isEmpty() && "Knight".equals(server.roles.get(server.roles.size() - 1).get("role_name")));
        Map<String, String> stored = server.roles.get(server.roles.size() - 1);
        assertEquals("5", stored.get("server_id"));
        User.getInstance().logout(game);
        Notifier.await("logout:success");
    }

    @Test
    public void payIsHeardWithTheCpOrderAndClosingCancels() throws Exception {
        init();
        login("qk03");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-100");
        order.setGoodsID("g1");
        order.setGoodsName("礼包");
        order.setGoodsDesc("礼包");
        order.setCount(1);
        order.setAmount(6.0);
        order.setExtrasParams("cp-100");
        Payment.getInstance().pay(game, order, role());
        Channel.payOnThePayPage();
        Notifier.await("pay:success:cp-100");

        Payment.getInstance().pay(game, order, role());
        PaymentActivity again = Channel.startNext(PaymentActivity.class);
        again.onBackPressed();
        Notifier.await("pay:cancel:cp-100");
    }

    @Test
    public void exitConfirmSucceedsAndCancelFails() {
        init();
        login("qk04");
        Sdk.getInstance().exit(game);
        Waits.until(() -> Screens.find("dialog_exitapp_cancel_btn") != null);
        Screens.click("dialog_exitapp_cancel_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notifier.await("exit:failed");
        Sdk.getInstance().exit(game);
        Waits.until(() -> Screens.find("dialog_exitapp_confim_btn") != null);
        Screens.click("dialog_exitapp_confim_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notifier.await("exit:success");
    }
}
