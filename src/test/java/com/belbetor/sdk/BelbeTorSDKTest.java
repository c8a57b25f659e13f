/*
 * Robolectric tests that drive BelbeTorSDK end to end against a local AggregationServer and
 * PlatformServer, and open and tap the hn669 channel screens through the Channel and Screens
 * helpers. Each test records what the game hears in a Heard listener. It polls for asynchronous
 * results with Waits.until and moves the main looper's clock forward where the SDKs post delayed
 * work. setUp starts both servers and a fresh game activity. tearDown restarts the SDKs'
 * singletons and clears the server settings and push queues that single tests change. Most tests
 * call init and wait for result code 1 before login, and log in before they pay, report roles, log
 * out or exit.
 */
package com.belbetor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbetor.sdk.base.DefaultBelbeTorSDKListener;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.google.gson.JsonObject;
import com.quicksdk.utility.AppConfig;
import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.ui.activity.ActivityInitTipActivity;
import com.hn669.sdk.inner.ui.activity.FloatExtensionBarActivity;
import com.hn669.sdk.inner.ui.activity.PaymentActivity;
import com.hn669.sdk.inner.ui.activity.PlatFormCoinActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AggregationServer;
import standin.Channel;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

/**
 * NATIVE graphics mode makes Robolectric draw views with its native graphics back end instead of
 * no-op shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BelbeTorSDKTest {

    /** What the game's listener heard. */
    static class Heard extends DefaultBelbeTorSDKListener {
        /**
         * Each onResult call is stored as "code:msg" in arrival order, and has() searches this
         * list by code.
         */
        final List<String> results = new ArrayList<String>();
        /**
         * Raw login result string; the login test parses it as JSON to read uid, ticket and
         * channelId.
         */
        String login;
        /**
         * Set by onAuthResult; login() waits for it to become non-null as the sign that
         * verification ended.
         */
        BelbeTorToken token;
        BelbeTorPayParams purchase;
        /**
         * Counts onLogout calls, so a test can prove that logout(false) caused none and
         * logout(true) caused exactly one.
         */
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

        /**
         * Matches the prefix with its colon, so has(1) does not match an entry such as "10:paid".
         */
        boolean has(int code) {
            for (String r : results) {
                if (r.startsWith(code + ":")) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs once after the whole class. Each setUp before a test calls start on both servers again.
     */
    @AfterClass
    public static void stopServers() {
        AggregationServer.stop();
        PlatformServer.stop();
    }

    private AggregationServer server;
    private PlatformServer platform;
    private Heard heard;
    private FragmentActivity game;

    /**
     * Each test gets a new Heard. setup() takes the FragmentActivity through create, start and
     * resume, and the activity is then the host that init receives.
     */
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
        // Only the kefu test adds kefuPopup, and while that tip is up, result 1 is held back; left
        // in place, every later init would show the tip.
        server.initConfig.remove("kefuPopup");
        // is_push is set only by the push test; removing it keeps push polling off for the other
        // tests.
        platform.config.remove("is_push");
        platform.pushMessages.clear();
    }

    /**
     * Result code 1 is the init success that every later step waits on.
     */
    private void init() {
        BelbeTorSDK.getInstance().init(game, heard);
        Waits.until(() -> heard.has(1));
    }

    /**
     * Registers the account on the platform, opens the login screen, types the credentials and
     * waits for the auth token.
     */
    private PlatformServer.Account login(String name) {
        PlatformServer.Account account = platform.addAccount(name, "pass1234");
        BelbeTorSDK.getInstance().login();
        Channel.startLoginAndType(name, "pass1234");
        Waits.until(() -> heard.token != null);
        // the login screen's follow-up (WanSDK.openWindowContent) comes a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return account;
    }

    /**
     * Price is in hundredths of the currency: 600 shows as "CNY 6.00" on the pay screen and
     * becomes an order of money 6 on the platform.
     */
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

    /**
     * The type also sets the level as type times ten, so role(4) reports role_level "40", which
     * roleReports checks.
     */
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
        // Init must report the device to the aggregation server with service addDevice.
        assertTrue(server.reports.stream().anyMatch(r -> "addDevice".equals(r.get("service").getAsString())));
        // Resets the process state so the second init below starts from nothing, this time with a
        // kefu popup configured.
        tearDownQuietly();

        JsonObject kefu = new JsonObject();
        kefu.addProperty("title", "客服提示");
        kefu.addProperty("content", "客服QQ：10000");
        kefu.addProperty("qrcode_link", platform.base + "/page?service=kefu");
        kefu.addProperty("qrcode_link_text", "联系客服");
        server.initConfig.add("kefuPopup", kefu);
        heard = new Heard();
        BelbeTorSDK.getInstance().init(game, heard);
        // The tip activity is not started automatically; the test waits for its intent and builds
        // it from that intent.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<ActivityInitTipActivity> tip = Robolectric.buildActivity(ActivityInitTipActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertEquals("客服提示", ((android.widget.TextView) Screens.find("tip_title")).getText().toString());
        Screens.shot("init_kefu_tip");
        // Result 1 must not arrive while the tip is still on screen.
        assertFalse(heard.has(1));
        Screens.click("activity_forgetpassword_finish_btn");
        assertTrue(tip.get().isFinishing());
        tip.pause().stop().destroy();
        // Init success arrives only after the tip is closed and destroyed.
        Waits.until(() -> heard.has(1));
    }

    @Test
    public void aRefusedQuickInitIsTriedAgainAfterADelay() {
        // Puts x86_64 first so the last check can show that the emulator check left this order
        // unchanged.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64", "arm64-v8a"});
        AppConfig quick = AppConfig.getInstance();
        String key = quick.getConfigValue("product_key");
        // A wrong product_key makes the quick init refuse. addDevice is still reported, but no
        // result 1 arrives.
        quick.addConfigValue("product_key", "wrong");
        try {
            BelbeTorSDK.getInstance().init(game, heard);
            Waits.until(() -> server.reports.stream().anyMatch(r -> "addDevice".equals(r.get("service").getAsString())));
            assertFalse(heard.has(1));
        } finally {
            // The real key is restored before the retry fires, so the retry succeeds.
            quick.addConfigValue("product_key", key);
        }
        // Five seconds of looper time lets the delayed retry of the quick init run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Waits.until(() -> heard.has(1));
        // the emulator check kept the device's ABI order, and a missing param reads as null
        assertArrayEquals(new String[]{"x86_64", "arm64-v8a"}, Build.SUPPORTED_ABIS);
        assertNull(BelbeTorSDK.getInstance().getSDKParams().getInt("NoSuchKey"));
    }

    /**
     * Turns tearDown's checked exception into an AssertionError so it can be called partway
     * through a test.
     */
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
        // pay and submitExtraData before login each report code 7, which makes exactly two such
        // results.
        assertEquals(2, heard.results.stream().filter(r -> r.startsWith("7:")).count());
        PlatformServer.Account account = login("bt01");
        assertTrue(heard.has(4));
        JSONObject login = new JSONObject(heard.login);
        assertEquals(account.id, login.getString("uid"));
        assertEquals(account.ticket, login.getString("ticket"));
        // channelId 9 comes from the SDK's configuration for this channel.
        assertEquals(9, login.getInt("channelId"));
        assertTrue(heard.token.isSuccess());
        // The SDK user ID is "B" followed by the platform account id; for example, account id 17
        // gives "B17".
        assertEquals("B" + account.id, BelbeTorSDK.getInstance().getSDKUserID());
    }

    /**
     * Returns null when the view is not on screen yet, so Waits.until conditions can poll before a
     * screen appears.
     */
    private static String text(String id) {
        TextView v = Screens.find(id);
        return v == null ? null : v.getText().toString();
    }

    /**
     * On the first pay, the page ends unpaid: the game hears code 33, the platform order stays
     * unpaid, and code 10 never comes. On the second pay, the page ends paid: code 10 names the
     * aggregation order as cpOrderID, and the purchase params come back marked as a success.
     */
    @Test
    public void payShowsThePriceInYuanAndOnlyAPaidOrderReachesTheGameAsPaid() throws Exception {
        init();
        login("bt02");
        BelbeTorSDK.getInstance().pay(payParams());
        PaymentActivity pay = Channel.startPayScreen();
        assertEquals("商品价格：CNY 6.00", text("hnssn_activity_payment_goods_price"));
        assertEquals("确认支付 CNY 6.00", text("hnssn_activity_payment_submit"));
        Screens.shot("pay_channels");
        Channel.submitPayChannel(0);
        Channel.runPayPage(pay, false);
        Waits.until(() -> heard.has(33));
        // Takes the last value in platform.orders as the order that was just created.
        PlatformServer.Order unpaid = platform.orders.values().toArray(new PlatformServer.Order[0])[platform.orders.size() - 1];
        assertEquals(6, unpaid.money);
        assertFalse(unpaid.paid);
        assertFalse(heard.has(10));

        BelbeTorSDK.getInstance().pay(payParams());
        pay = Channel.startPayScreen();
        Channel.submitPayChannel(0);
        Channel.runPayPage(pay, true);
        Waits.until(() -> heard.has(10));
        // The newest aggregation order number must match both the result text and the purchase's
        // order ID.
        String orderNo = server.orders.keySet().toArray(new String[0])[server.orders.size() - 1];
        assertTrue(heard.results.toString(), heard.results.toString().contains("cpOrderID=" + orderNo));
        Waits.until(() -> heard.purchase != null);
        assertTrue(heard.purchase.isPaySuccess());
        assertEquals(orderNo, heard.purchase.getOrderID());
    }

    /**
     * At 10 coins per yuan, the 6 yuan price costs 60 coins. A balance of 25 is refused and left
     * unchanged. An unpaid top-up page also leaves it at 25, while a paid page adds 60 to make 85.
     * Paying with coins then takes 60 off again, leaving 25, and no unpaid code 33 is heard.
     */
    @Test
    public void platformCoinsPayWhenTheBalanceCoversThePriceAndTopUpsNeedAPaidPage() throws Exception {
        init();
        PlatformServer.Account account = login("bt07");
        account.coins = 25;
        BelbeTorSDK.getInstance().pay(payParams());
        Channel.startPayScreen();
        // Pay channel index 1 is the platform-coin channel, and index 0 in the pay test is an
        // external pay page.
        Channel.submitPayChannel(1);
        Waits.until(() -> "平台币余额不足".equals(text("dialog_confirm_message_tv")));
        Screens.click("dialog_confirm_btn");
        assertEquals(25, account.coins);

        Screens.clickText("立即充值");
        PlatFormCoinActivity coin = Channel.startNext(PlatFormCoinActivity.class);
        Waits.until(() -> ((GridView) Screens.find("platform_coin_money_gird")).getAdapter() != null);
        Screens.click("platform_coin_confirm");
        Channel.runPayPage(coin, false);
        assertEquals(25, account.coins);
        Screens.click("platform_coin_confirm");
        Channel.runPayPage(coin, true);
        assertEquals(85, account.coins);
        coin.finish();

        Channel.submitPayChannel(1);
        Waits.until(() -> heard.purchase != null);
        assertTrue(heard.purchase.isPaySuccess());
        assertEquals(25, account.coins);
        assertFalse(heard.has(33));
    }

    /**
     * Role reports of types 2, 3 and 4 each add one platform role record. The first is stored with
     * status "1", and the third has level "40". Each report also sends an addUserLog report to the
     * aggregation server.
     */
    @Test
    public void roleReportsReachTheChannelAndTheUserLog() {
        init();
        login("bt03");
        int before = platform.roles.size();
        for (int type : new int[]{2, 3, 4}) {
            BelbeTorSDK.getInstance().submitExtraData(role(type));
        }
        // Roles are counted from the size before the reports, since login may already have
        // recorded roles.
        Waits.until(() -> platform.roles.size() == before + 3);
        assertEquals("1", platform.roles.get(before).get("status"));
        assertEquals("40", platform.roles.get(before + 2).get("role_level"));
        Waits.until(() -> server.reports.stream().filter(r -> "addUserLog".equals(r.get("service").getAsString())).count() >= 3);
    }

    /**
     * logout(false) logs out of the channel and tells the platform, but the game's onLogout is not
     * called. logout(true) calls it once.
     */
    @Test
    public void logoutTellsTheGameOnlyWhenAsked() {
        init();
        PlatformServer.Account account = login("bt04");
        BelbeTorSDK.getInstance().logout(false);
        Waits.until(() -> !WanSDK.getInstance().isLoggedIn() && platform.logouts.contains(account.id));
        assertEquals(0, heard.logouts);
        login("bt05");
        BelbeTorSDK.getInstance().logout(true);
        Waits.until(() -> heard.logouts == 1);
    }

    /**
     * Cancelling the exit dialog leaves the game running and the user logged in. Confirming it
     * finishes the game activity and kills the process.
     */
    @Test
    public void exitCancelKeepsTheGameAndConfirmEndsIt() {
        init();
        login("bt06");
        BelbeTorSDK.getInstance().exit();
        Waits.until(() -> Screens.find("dialog_exitapp_cancel_btn") != null);
        Screens.click("dialog_exitapp_cancel_btn");
        // Advances the looper a second so any work that the button posts with a delay has run
        // before the checks.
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

    /**
     * Closing the login screen without logging in reaches the game as result "5:login cancel".
     */
    @Test
    public void closingTheLoginScreenIsHeardAsACancel() {
        init();
        BelbeTorSDK.getInstance().login();
        Channel.startNext(UserLoginActivity.class);
        Screens.click("activity_login_finish_btn");
        Waits.until(() -> heard.results.contains("5:login cancel"));
    }

    /**
     * Switching account from the user centre's web page logs the user out. The game hears one
     * logout and no cancel code 5, and the next login opens the full form instead of the automatic
     * login screen.
     */
    @Test
    public void switchAccountInTheUserCentreLogsOutAndTheNextLoginShowsTheForm() throws Exception {
        init();
        login("bt09");
        // the game in front again once the login screen is gone
        BelbeTorSDK.getInstance().onResume();
        Screens.click("customview_float_window_icon");
        Channel.startNext(FloatExtensionBarActivity.class);
        Object bridge = shadowOf((WebView) Screens.find("activity_extendsionbar_content_webview")).getJavascriptInterface("h5Game");
        // The method name is used exactly as the h5Game bridge exposes it. setAccessible lets
        // reflection call it whatever the bridge class's visibility.
        Method switchAccount = bridge.getClass().getMethod("swichAccountCall", String.class);
        switchAccount.setAccessible(true);
        switchAccount.invoke(bridge, "");
        Waits.until(() -> heard.logouts == 1);
        assertFalse(WanSDK.getInstance().isLoggedIn());
        assertFalse(heard.has(5));
        BelbeTorSDK.getInstance().login();
        Channel.startNext(UserLoginActivity.class);
        assertNotNull(Screens.find("activity_login_submit_btn"));
        assertNull(Screens.find("fragment_auto_login_switch_account"));
    }

    /**
     * Builds one push message whose jump_url opens the platform page for the given service.
     * save_time is sent as a string, with a different value for each message.
     */
    private JsonObject pushMessage(String title, String service, long saveTime) {
        JsonObject message = new JsonObject();
        message.addProperty("icon", platform.base + "/icon8.png");
        message.addProperty("title", title);
        message.addProperty("jump_type", "normal");
        message.addProperty("jump_url", platform.base + "/page?service=" + service);
        message.addProperty("save_time", String.valueOf(saveTime));
        return message;
    }

    /** Lets the poll's minute pass, waits for its answer, then lets its cards show. */
    private static void awaitPoll(String... texts) {
        // The stored last-push time changes only when a poll answer has been handled, so it marks
        // that the poll finished.
        String before = HttpEngineApi.getInstance().getEngineConduits().readLastPushTime();
        // Sixty-one seconds takes the clock past the poll's one-minute interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Waits.until(() -> !before.equals(HttpEngineApi.getInstance().getEngineConduits().readLastPushTime()));
        // Idles one second for each expected card plus one, so that each card's display step can
        // run before the texts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(texts.length + 1));
        Waits.until(() -> true);
        for (String text : texts) {
            assertTrue(Screens.texts(), Screens.texts().contains(text));
        }
    }

    @Test
    public void pushMessagesShowOnceTheGameIsEnteredAndAReadOneDoesNotComeBack() {
        // is_push set to 1 turns on the message polling that this test relies on.
        platform.config.addProperty("is_push", 1);
        init();
        login("bt10");
        BelbeTorSDK.getInstance().onResume();
        platform.pushMessages.add(pushMessage("新活动开启", "activity1", 1765500000L));
        JsonObject noIcon = pushMessage("双倍经验", "exp2", 1765500100L);
        // A message with an empty icon must still show as a card.
        noIcon.addProperty("icon", "");
        platform.pushMessages.add(noIcon);
        // A role report is sent before the first poll, and the first poll then shows both
        // messages.
        BelbeTorSDK.getInstance().submitExtraData(role(3));
        awaitPoll("新活动开启", "双倍经验");
        Screens.shot("float_push_message");
        // Clicking a card opens the user centre on that message's jump_url, which is checked by
        // its service=exp2 ending.
        Screens.clickText("双倍经验");
        FloatExtensionBarActivity bar = Channel.startNext(FloatExtensionBarActivity.class);
        Waits.until(() -> String.valueOf(shadowOf((WebView) Screens.find("activity_extendsionbar_content_webview"))
                .getLastLoadedUrl()).endsWith("service=exp2"));
        bar.finish();
        platform.pushMessages.add(pushMessage("限时礼包", "gift3", 1765500200L));
        BelbeTorSDK.getInstance().onResume();
        awaitPoll("限时礼包");
        // the cards shown before may still stand until they hide, but none is added again
        for (String read : new String[]{"[新活动开启]", "[双倍经验]"}) {
            // Splitting with limit -1 keeps empty pieces, so the piece count is the occurrence
            // count plus one; for example, "a[x]b" gives 2 pieces, and 2 or fewer means the title
            // appears at most once.
            assertTrue(Screens.texts(), Screens.texts().split(java.util.regex.Pattern.quote(read), -1).length <= 2);
        }
        // the clicked card went on resume; the new one goes below the card that stands
        ViewGroup cards = Screens.find("customview_float_window_message");
        // Exactly two cards remain, and different top margins show that they are stacked rather
        // than overlapping.
        assertEquals(2, cards.getChildCount());
        assertNotEquals(((ViewGroup.MarginLayoutParams) cards.getChildAt(0).getLayoutParams()).topMargin,
                ((ViewGroup.MarginLayoutParams) cards.getChildAt(1).getLayoutParams()).topMargin);
    }
}
