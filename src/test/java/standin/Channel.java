package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.QuickProxySDK;
import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.WanSDKCallback;
import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.ui.activity.PaymentActivity;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;
import com.hn669.sdk.inner.ui.activity.WXH5PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.List;

/**
 * Drives the channel SDK as the game and the person at the screen do: init, and login through
 * the login screen that WanSDK starts.
 */
public final class Channel {

    private Channel() {
    }

    /** What a WanSDK callback heard. */
    public static class Heard implements WanSDKCallback {
        /**
         * Every response is kept in arrival order as {code, msg, data}; first() reads only the
         * earliest.
         */
        public final List<Object[]> responses = new ArrayList<Object[]>();

        @Override
        public void onWanSDKResponse(int code, String msg, Object data) {
            responses.add(new Object[]{code, msg, data});
        }

        @Override
        public void onWanSDKException(Exception e) {
            // An exception is kept as a response with code -1, its text and no data, so first()
            // returns for it too.
            responses.add(new Object[]{-1, e.toString(), null});
        }

        /** The first response, once it came. */
        public Object[] first() {
            // Runs the main looper until something arrives, and fails after the Waits limit of 15
            // seconds.
            Waits.until(() -> !responses.isEmpty());
            return responses.get(0);
        }
    }

    public static void init() {
        Heard init = new Heard();
        WanSDK.getInstance().init(WanSDKConfiguration.defaultCreate(RuntimeEnvironment.getApplication()), init);
        // Init must answer with code 1; any other code, or no answer, fails the test.
        assertEquals(1, init.first()[0]);
    }

    /**
     * Controllers from bringUp, kept until destroyFinished destroys them.
     */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();

    /** Destroys the activities brought up here that have finished, as Android does, with their dialogs. */
    static void destroyFinished() {
        // Loops over a copy because matching controllers are removed from the list inside the
        // loop.
        for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(activities)) {
            // An activity that is already destroyed is not destroyed a second time.
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                activities.remove(c);
                // Pause, stop and destroy, in the order Android runs them when a finished activity
                // goes away.
                c.pause().stop().destroy();
            }
        }
    }

    /** Brings up an activity as Android does, and keeps it to destroy once it finishes. */
    public static <T extends Activity> T bringUp(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        // A condition that already holds still idles the main looper once, so work posted during
        // setup runs before this returns.
        Waits.until(() -> true);
        return controller.get();
    }

    /** Brings up the activity that the app last started, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        // The peek leaves the start queued, so the next line can take it off the queue.
        Waits.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component is resolved through the package manager to the activity that
        // would answer it.
        assertEquals(type.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return bringUp(type, intent);
    }

    /** WanSDK.login as the game calls it, with the login screen brought up. */
    public static Heard login() {
        Heard heard = new Heard();
        WanSDK.getInstance().login(heard);
        // Robolectric only records the start, so the login screen has to be brought up here.
        startNext(UserLoginActivity.class);
        return heard;
    }

    /** Logs in by account through the login screen; gives what the game's callback heard. */
    public static Object[] loginByAccount(String name, String password) {
        Heard heard = login();
        typeLogin(name, password);
        return heard.first();
    }

    /** Brings up the login screen that was started, types the account and password, and clicks login. */
    public static void startLoginAndType(String name, String password) {
        startNext(UserLoginActivity.class);
        typeLogin(name, password);
    }

    /** On the auto-login bar of a saved account, switches to the login form first. */
    private static void typeLogin(String name, String password) {
        // With a saved account, the screen shows the auto-login bar instead of the form.
        if (Screens.find("fragment_auto_login_switch_account") != null) {
            Screens.click("fragment_auto_login_switch_account");
            Waits.until(() -> Screens.find("activity_login_account_et") != null);
        }
        Screens.type("activity_login_account_et", name);
        Screens.type("activity_login_password_et", password);
        Screens.click("activity_login_submit_btn");
    }

    /** Loads a page as the WebView would, and hands where its script goes on to the page's client. */
    private static void followPage(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // page as one token.
            page = sc.useDelimiter("\\A").next();
        }
        int at = page.indexOf("location.href='") + "location.href='".length();
        String next = page.substring(at, page.indexOf('\'', at));
        // Handing the target to the client stands in for the WebView following the script's
        // redirect itself.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
    }

    /** Waits for an activity started for a result, runs it, and gives it back. */
    private static <T extends Activity> T startForResult(Activity from, Class<T> type) {
        // A one-element array, because the lambda can only capture effectively final locals.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Waits.until(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the queue. Starts with a negative request code or no explicit component are
            // skipped and are not kept.
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.requestCode >= 0 && next.intent.getComponent() != null) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // the same start stands in the application's list too
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return bringUp(type, started[0].intent);
    }

    private static void returnResult(Activity from, Activity finished) {
        // The page must have finished itself, or there is no result to hand back.
        assertTrue(finished.isFinishing());
        ShadowActivity shadow = shadowOf(finished);
        // Delivers the page's result code and data to the starting activity, as Android does when
        // the page closes.
        shadowOf(from).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Waits.until(() -> true);
    }


    /** Brings up the pay screen that was started, with its pay channels shown. */
    public static PaymentActivity startPayScreen() {
        PaymentActivity pay = startNext(PaymentActivity.class);
        // submitPayChannel clicks rows of this list, so this waits until the list has an adapter.
        Waits.until(() -> ((ListView) Screens.find("hnssn_activity_payment_type_lv")).getAdapter() != null);
        return pay;
    }

    /** Picks a pay channel on the pay screen and submits. */
    public static void submitPayChannel(int position) {
        ListView channels = Screens.find("hnssn_activity_payment_type_lv");
        // getChildAt counts the rows laid out on screen, so position matches the adapter position
        // only while row 0 is the first row shown. The position is also passed as the row id.
        channels.performItemClick(channels.getChildAt(position), position, position);
        Screens.click("hnssn_activity_payment_submit");
    }

    /** Runs the pay page that the screen started; a paid ending needs PlatformServer.markPaid, which paid asks for first. */
    public static void runPayPage(Activity from, boolean paid) throws Exception {
        WXH5PayActivity page = startForResult(from, WXH5PayActivity.class);
        WebView web = Screens.find("activity_weixin_h5pay_webview");
        if (paid) {
            // The order id is the o query parameter of the loaded URL. markPaid runs before
            // followPage fetches the page.
            PlatformServer.markPaid(android.net.Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("o"));
        }
        followPage(web);
        returnResult(from, page);
    }

    /** A new app process for the next test: the SDKs' singletons start again. */
    public static void newProcess() throws Exception {
        // WanSDK is torn down through its own destroy. The other two SDKs have their static
        // instance field cleared.
        WanSDK.getInstance().destroy();
        for (Class<?> type : new Class<?>[]{BelbeTorSDK.class, QuickProxySDK.class}) {
            // getDeclaredField throws NoSuchFieldException for a class with no field named
            // instance. A null target in set works only for a static field.
            Field f = type.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
