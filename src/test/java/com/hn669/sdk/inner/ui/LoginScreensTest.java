package com.hn669.sdk.inner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.WanSDKCallback;
import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest {

    static class Heard implements WanSDKCallback {
        final List<Object[]> responses = new ArrayList<Object[]>();

        @Override
        public void onWanSDKResponse(int code, String msg, Object data) {
            responses.add(new Object[]{code, msg, data});
        }

        @Override
        public void onWanSDKException(Exception e) {
            responses.add(new Object[]{-1, e.toString(), null});
        }
    }

    private PlatformServer server;
    private Application app;
    private ActivityController<UserLoginActivity> screen;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        app = RuntimeEnvironment.getApplication();
        Heard init = new Heard();
        WanSDK.getInstance().init(WanSDKConfiguration.defaultCreate(app), init);
        Waits.until(() -> !init.responses.isEmpty());
    }

    @After
    public void tearDown() {
        WanSDK.getInstance().destroy();
    }

    /** WanSDK.login as the game calls it; the started login screen is brought up as Android would. */
    private Heard login() {
        Heard heard = new Heard();
        WanSDK.getInstance().login(heard);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("inner.intent.action.START_LOGIN_ACTIVITY", intent.getAction());
        screen = Robolectric.buildActivity(UserLoginActivity.class, intent).setup();
        Waits.until(() -> true);
        return heard;
    }

    @Test
    public void accountLoginReportsTheLoginInfo() throws Exception {
        PlatformServer.Account account = server.addAccount("alice01", "pass1234");
        Heard heard = login();
        Screens.type("activity_login_account_et", "alice01");
        Screens.type("activity_login_password_et", "pass1234");
        Screens.shot("login_account");
        Screens.click("activity_login_submit_btn");
        Waits.until(() -> !heard.responses.isEmpty());
        assertEquals(1, heard.responses.get(0)[0]);
        JSONObject info = new JSONObject((String) heard.responses.get(0)[2]);
        assertEquals(account.id, info.getString("uid"));
        assertEquals(account.ticket, info.getString("ticket"));
    }
}
