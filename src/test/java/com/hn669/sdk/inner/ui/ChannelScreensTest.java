/*
 * Robolectric tests of the hn669 channel screens, driven straight through WanSDK against a local
 * PlatformServer. They cover the pay refusal before login, the platform-coin and coin-detail
 * screens, the float ball and user centre, a pay screen with no channels, progress dialogs that
 * end while a screen is stopped, the activity centre opened through the share bridge, the
 * real-name demand timer, and real-name checks before pay. setUp starts the server and inits the
 * channel. Tests that need a user call loginAndStartGame first. tearDown empties the server
 * settings that tests change and destroys WanSDK only when init got a config.
 */
package com.hn669.sdk.inner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.params.CreateOrderResponseParams;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.ui.activity.ActivityCenterActivity;
import com.hn669.sdk.inner.ui.activity.FloatExtensionBarActivity;
import com.hn669.sdk.inner.ui.activity.PaymentActivity;
import com.hn669.sdk.inner.ui.activity.PlatFormCoinActivity;
import com.hn669.sdk.inner.ui.activity.PlatFormCoinDetailActivity;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;
import com.hn669.sdk.inner.ui.activity.WXH5PayActivity;
import com.hn669.sdk.inner.ui.content.TimeTaskService;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import standin.Channel;
import standin.Channel.Heard;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelScreensTest {

    private PlatformServer server;
    private ActivityController<FragmentActivity> game;
    private PlatformServer.Account account;

    /** Each test class runs in its own sandbox, with its own copy of the stand-in. */
    @AfterClass
    public static void stopServer() {
        PlatformServer.stop();
    }

    @Before
    public void setUp() {
        server = PlatformServer.start();
        Channel.init();
    }

    @After
    public void tearDown() {
        // entrySet().clear() empties the JsonObject in place, so the server keeps the same object
        // it reads from.
        server.login.entrySet().clear();
        server.config.entrySet().clear();
        // u_idcard_popup is reset to 0 rather than removed, because the real-name tests switch it
        // on.
        server.popup.addProperty("u_idcard_popup", 0);
        server.pushMessages.clear();
        server.payChannel.entrySet().clear();
        // WanSDK is destroyed only when a platform config was fetched.
        if (WanSDK.getInstance().getPlatformConfigInfo() != null) {
            WanSDK.getInstance().destroy();
        }
    }

    /** A logged-in user with the game's activity handed to WanSDK, as the game does. */
    private void loginAndStartGame(String name) {
        account = server.addAccount(name, "pass1234");
        // The first element of the login result is the code, and 1 is a successful login.
        assertEquals(1, Channel.loginByAccount(name, "pass1234")[0]);
        game = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Hands the game activity to WanSDK and resumes it, the steps after which the float ball
        // is expected on screen.
        WanSDK.getInstance().onCreate(game.get());
        WanSDK.getInstance().onResume();
        Waits.until(() -> true);
    }

    private static Goods goods() {
        // A 6 yuan goods item carrying its role, server and cp extra data.
        Goods goods = new Goods("钻石", 6);
        goods.setGoodsId("p6");
        goods.setGoodsDesc("60钻石");
        goods.setRoleId("r1");
        goods.setRoleName("Hero");
        goods.setServerId(3);
        goods.setServerName("S3");
        goods.setExtraData("cp-1");
        return goods;
    }

    private static String text(String id) {
        TextView v = Screens.find(id);
        return v == null ? null : v.getText().toString();
    }

    /**
     * Advances the main looper's clock by the given seconds, then lets pending work run.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Waits.until(() -> true);
    }

    /**
     * Takes the last value in server.orders as the order that was just created.
     */
    private PlatformServer.Order lastOrder() {
        PlatformServer.Order[] all = server.orders.values().toArray(new PlatformServer.Order[0]);
        return all[all.length - 1];
    }

    @Test
    public void payBeforeLoginIsRefused() {
        Heard before = new Heard();
        WanSDK.getInstance().pay(goods(), before);
        // Paying before login answers with code 4.
        assertEquals(4, before.first()[0]);
    }

    @Test
    public void platformCoinShowsBalancePacksAndRateAndMakesCoinOrders() throws Exception {
        loginAndStartGame("coin01");
        account.coins = 25;
        WanSDK.getInstance().pay(goods(), new Heard());
        Channel.startPayScreen();
        Screens.clickText("立即充值");
        PlatFormCoinActivity coin = Channel.startNext(PlatFormCoinActivity.class);
        // The coin screen is ready once its grid holds the three packs that the server offers.
        Waits.until(() -> ((GridView) Screens.find("platform_coin_money_gird")).getAdapter().getCount() == 3);
        assertTrue(Screens.texts(), Screens.texts().contains("25"));
        assertTrue(text("platform_coin_bili").contains("10平台币=1元"));
        GridView packs = Screens.find("platform_coin_money_gird");
        // The pack at position 1 is the 300-coin pack; at the 10 coins per yuan shown, it makes an
        // order of 300 coins and 30 yuan.
        packs.performItemClick(packs.getChildAt(1), 1, 1);
        Screens.shot("pay_platform_coin");
        int before = server.orders.size();
        Screens.click("platform_coin_confirm");
        Waits.until(() -> server.orders.size() == before + 1);
        PlatformServer.Order order = lastOrder();
        assertEquals(300, order.coins);
        assertEquals(30, order.money);
        Channel.runPayPage(coin, false);

        TextView amount = Screens.find("login_account_account");
        amount.requestFocus();
        // Typing 120 into the amount field makes an order of 12 yuan at the same rate of 10 coins
        // per yuan.
        amount.setText("120");
        Screens.click("platform_coin_confirm");
        Waits.until(() -> server.orders.size() == before + 2);
        assertEquals(12, lastOrder().money);

        Screens.click("platform_coin_detail");
        Channel.startNext(PlatFormCoinDetailActivity.class);
        // The detail list shows one row for each of the two coin orders made above.
        Waits.until(() -> ((ListView) Screens.find("platformcoin_detail_list")).getAdapter() != null
                && ((ListView) Screens.find("platformcoin_detail_list")).getAdapter().getCount() == 2);
        assertTrue(Screens.texts(), Screens.texts().contains("300平台币"));
        Screens.shot("pay_platform_coin_detail");
    }

    @Test
    public void floatBallShowsAfterLoginAndOpensTheUserCentreTabs() {
        server.login.addProperty("need_push_window", 2);
        loginAndStartGame("ball01");
        assertNotNull(Screens.find("customview_float_window_icon"));
        Screens.shot("float_ball");
        WanSDK.getInstance().closeWindow();
        Waits.until(() -> true);
        // closeWindow removes the float ball and openWindow brings it back.
        assertNull(Screens.find("customview_float_window_icon"));
        WanSDK.getInstance().openWindow();
        Waits.until(() -> true);
        Screens.click("customview_float_window_icon");
        FloatExtensionBarActivity bar = Channel.startNext(FloatExtensionBarActivity.class);
        WebView web = Screens.find("activity_extendsionbar_content_webview");
        // Each user-centre tab loads the platform page for its service, with the logged-in
        // account's uid in the URL.
        String[][] tabs = {{"activity_extendsionbar_divider_me", "user"}, {"activity_extendsionbar_divider_strategy", "introduction"},
                {"activity_extendsionbar_divider_customservice", "customer"}, {"activity_extendsionbar_divider_gifts", "card"}};
        for (String[] tab : tabs) {
            Screens.click(tab[0]);
            Waits.until(() -> true);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.contains("service=" + tab[1]) && url.contains("uid=" + account.id));
        }
        // a link off the platform's site goes to the browser, away from the h5Game bridge
        String shown = shadowOf(web).getLastLoadedUrl();
        // An off-site link is not loaded in the web view but sent out as an activity intent, while
        // a link on the platform's own site loads in place.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", shadowOf(bar).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.base + "/page?service=card");
        assertEquals(server.base + "/page?service=card", shadowOf(web).getLastLoadedUrl());
        Screens.shot("float_user_centre");
        bar.finish();
        // openWindowContent opens the user centre without the float ball being tapped.
        WanSDK.getInstance().openWindowContent();
        Channel.startNext(FloatExtensionBarActivity.class);
    }

    @Test
    public void payScreenKeepsWorkingOnAnEmptyChannelListAndAMissingWallet() {
        // A null channel list and an empty gameGears object must still give a working pay screen.
        // The list is empty, submit does nothing, and going back reports code 2.
        server.payChannel.add("payChannel", JsonNull.INSTANCE);
        server.payChannel.add("gameGears", new JsonObject());
        loginAndStartGame("nochan01");
        Heard heard = new Heard();
        WanSDK.getInstance().pay(goods(), heard);
        PaymentActivity pay = Channel.startPayScreen();
        assertEquals(0, ((ListView) Screens.find("hnssn_activity_payment_type_lv")).getAdapter().getCount());
        Screens.click("hnssn_activity_payment_submit");
        pay.onBackPressed();
        assertEquals(2, heard.first()[0]);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        CreateOrderResponseParams.CreateOrderResponseData order = new CreateOrderResponseParams.CreateOrderResponseData();
        order.setPay_info("weixin://wap/pay?prepayid=p1");
        WXH5PayActivity page = Channel.bringUp(WXH5PayActivity.class, new Intent(app, WXH5PayActivity.class).putExtra("weixinPay", order));
        assertTrue(page.isFinishing());
        assertEquals("支付页面加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Brings a screen up while the server holds its first answer, runs whileHeld, stops it, and lets the answer come then. */
    private void loadWhileStopped(Class<? extends Activity> type, Intent intent, String list, Runnable whileHeld) {
        ActivityController<? extends Activity> screen;
        Dialog progress;
        // Holding the server's monitor keeps its answer back until the screen has been stopped.
        synchronized (server) {
            screen = Robolectric.buildActivity(type, intent).setup();
            // Idles a second at a time until the screen's progress dialog is showing.
            Waits.until(() -> {
                idle(1);
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            progress = ShadowDialog.getLatestDialog();
            whileHeld.run();
            screen.pause().stop();
        }
        // After the lock is released, the answer fills the list while the screen is stopped. The
        // dialog must be gone once the screen comes back.
        AdapterView<?> shown = screen.get().findViewById(Screens.id(list));
        Waits.until(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 0);
        screen.restart().start().resume();
        Waits.until(() -> true);
        assertFalse(progress.isShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void progressEndsWhenTheAnswerComesWhileTheScreenIsStopped() {
        loginAndStartGame("stop01");
        WanSDK.getInstance().pay(goods(), new Heard());
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the pay screen's intent, then builds the screen from it inside
        // loadWhileStopped.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // a submit before the channels came does nothing
        loadWhileStopped(PaymentActivity.class, shadowOf(app).getNextStartedActivity(), "hnssn_activity_payment_type_lv",
                () -> Screens.click("hnssn_activity_payment_submit"));
        loadWhileStopped(PlatFormCoinActivity.class, new Intent(app, PlatFormCoinActivity.class).putExtra("goods", goods()),
                "platform_coin_money_gird", () -> { });
    }

    @Test
    public void shareCallOpensTheActivityCentreWithItsButtons() throws Exception {
        loginAndStartGame("share01");
        Screens.click("customview_float_window_icon");
        Channel.startNext(FloatExtensionBarActivity.class);
        WebView web = Screens.find("activity_extendsionbar_content_webview");
        Object bridge = shadowOf(web).getJavascriptInterface("h5Game");
        Method share = bridge.getClass().getMethod("shareCall", String.class);
        share.setAccessible(true);
        // key 0 with a list of two URLs opens the activity centre on the first URL.
        share.invoke(bridge, "{\"key\":0,\"show_url_list\":[\"" + server.base + "/page?service=a1\",\"" + server.base + "/page?service=a2\"]}");
        Waits.until(() -> true);
        ActivityCenterActivity centre = Channel.startNext(ActivityCenterActivity.class);
        WebView browser = Screens.find("hnssn_activity_center_browser");
        assertTrue(shadowOf(browser).getLastLoadedUrl().endsWith("service=a1"));
        // Forward moves to a2, back returns to a1, refresh reloads a1, and exit finishes the
        // centre.
        Screens.clickText("前进");
        assertTrue(shadowOf(browser).getLastLoadedUrl().endsWith("service=a2"));
        Screens.clickText("后退");
        assertTrue(shadowOf(browser).getLastLoadedUrl().endsWith("service=a1"));
        Screens.clickText("刷新");
        assertTrue(shadowOf(browser).getLastLoadedUrl().endsWith("service=a1"));
        Screens.shot("activity_centre");
        Screens.clickText("退出");
        assertTrue(centre.isFinishing());
    }

    @Test
    public void realNameDemandFiresAfterItsIntervalAndOpensTheRealNamePage() {
        loginAndStartGame("demand01");
        JsonObject demand = new JsonObject();
        // An interval of 1 with unit "s" means a one-second wait, which the elapsed-time check
        // confirms.
        demand.addProperty("interval_times", 1);
        demand.addProperty("interval_unit", "s");
        demand.addProperty("u_idcard_popup", 1);
        demand.addProperty("u_phone_popup", 0);
        demand.addProperty("u_idcard_popup_close", 1);
        PopupConfig config = new com.google.gson.Gson().fromJson(demand, PopupConfig.class);
        Intent work = new Intent().putExtra("login_binding_data", config);
        TimeTaskService service = Robolectric.buildService(TimeTaskService.class, work).create().get();
        long start = System.currentTimeMillis();
        // onHandleWork blocks for the interval, so it runs on its own thread through reflection
        // while the test thread polls for it to end.
        Thread worker = new Thread(() -> {
            try {
                Method handle = TimeTaskService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, work);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        Waits.until(() -> !worker.isAlive());
        // The work must not return before the one-second interval has passed.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The demand opens the login screen on a real-name tip, and confirming the tip leads to
        // the real-name page.
        Channel.startNext(UserLoginActivity.class);
        Screens.click("fragment_certifies_tip_confirm");
        Waits.until(() -> "实名认证".equals(text("activity_bindphone_title_name")));
        Screens.shot("real_name_demand");
    }

    @Test
    public void payNeedingRealNameShowsTheTipFirstThenGoesOnToPay() {
        // Both real-name flags are on for login. The popup flag is switched off again before pay,
        // so the tip seen next comes from pay_idcard_popup.
        server.login.addProperty("pay_idcard_popup", 1);
        server.popup.addProperty("u_idcard_popup", 1);
        loginAndStartGame("prepay01");
        server.popup.addProperty("u_idcard_popup", 0);
        Heard heard = new Heard();
        WanSDK.getInstance().pay(goods(), heard);
        Channel.startNext(UserLoginActivity.class);
        // Pay shows the tip text that demands real-name authentication before any top-up.
        assertEquals("根据国家规定，充值前需完成实名认证。", text("fragment_certifies_tip_message"));
        Screens.shot("pay_certifies_tip");
        Screens.click("fragment_certifies_tip_confirm");
        Waits.until(() -> "实名认证".equals(text("activity_bindphone_title_name")));
        Screens.type("activity_bind_identification_name", "李四");
        Screens.type("activity_bind_identification_card", "110101198001011234");
        Screens.click("activity_bindphone_submit_btn");
        // Submitting the name and ID card stores the real name on the account, and only then does
        // the payment screen start.
        Waits.until(() -> "李四".equals(account.realname)
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PaymentActivity pay = Channel.startNext(PaymentActivity.class);
        pay.onBackPressed();
        // Leaving the payment screen with back reports code 2 to the pay callback.
        assertEquals(2, heard.first()[0]);
    }
}
