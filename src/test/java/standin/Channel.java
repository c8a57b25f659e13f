package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.WanSDKCallback;
import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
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
        public final List<Object[]> responses = new ArrayList<Object[]>();

        @Override
        public void onWanSDKResponse(int code, String msg, Object data) {
            responses.add(new Object[]{code, msg, data});
        }

        @Override
        public void onWanSDKException(Exception e) {
            responses.add(new Object[]{-1, e.toString(), null});
        }

        /** The first response, once it came. */
        public Object[] first() {
            Waits.until(() -> !responses.isEmpty());
            return responses.get(0);
        }
    }

    public static void init() {
        Heard init = new Heard();
        WanSDK.getInstance().init(WanSDKConfiguration.defaultCreate(RuntimeEnvironment.getApplication()), init);
        assertEquals(1, init.first()[0]);
    }

    /** Brings up the activity that the app last started, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Waits.until(() -> true);
        return activity;
    }

    /** WanSDK.login as the game calls it, with the login screen brought up. */
    public static Heard login() {
        Heard heard = new Heard();
        WanSDK.getInstance().login(heard);
        startNext(UserLoginActivity.class);
        return heard;
    }

    /** Logs in by account through the login screen; gives what the game's callback heard. */
    public static Object[] loginByAccount(String name, String password) {
        Heard heard = login();
        Screens.type("activity_login_account_et", name);
        Screens.type("activity_login_password_et", password);
        Screens.click("activity_login_submit_btn");
        return heard.first();
    }
}
