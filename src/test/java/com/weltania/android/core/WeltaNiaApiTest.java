package com.weltania.android.core;

import static org.junit.Assert.*;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.event.BREventListener;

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
import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeltaNiaApiTest {

    /** Every listener call, as "name:code". */
    static class Events implements BREventListener {
        final List<String> heard = new ArrayList<String>();
        WeltaNiaUser user;

        private void add(String name, WeltaNiaState state) {
            heard.add(name + ":" + state.getCode());
        }

        @Override
        public void onExitFinished(WeltaNiaState state) {
            add("exit", state);
        }

        @Override
        public void onInitFinished(WeltaNiaState state) {
            add("init", state);
        }

        @Override
        public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
            this.user = user;
            add("login", state);
        }

        @Override
        public void onLogoutFinished(WeltaNiaState state) {
            add("logout", state);
        }

        @Override
        public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
            add("pay", state);
        }

        @Override
        public void onProtocolEnd(WeltaNiaState state) {
            add("protocol", state);
        }

        @Override
        public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) {
            add("role", state);
        }

        void await(String event) {
            Waits.until(() -> heard.contains(event));
        }
    }

    @AfterClass
    public static void stopServer() {
        PlatformServer.stop();
    }

    @After
    public void tearDown() {
        WanSDK.getInstance().destroy();
    }

    private PlatformServer server;
    private Events events;
    private FragmentActivity game;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        events = new Events();
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeltaNiaApi api = WeltaNiaApi.getInstance();
        api.onCreate(game);
        api.setEventListener(events);
        api.onInit();
        events.await("init:success");
    }

    private PlatformServer.Account login(String name) {
        PlatformServer.Account account = server.addAccount(name, "pass1234");
        WeltaNiaApi.getInstance().onLogin();
        Channel.startNext(UserLoginActivity.class);
        Screens.type("activity_login_account_et", name);
        Screens.type("activity_login_password_et", "pass1234");
        Screens.click("activity_login_submit_btn");
        events.await("login:success");
        return account;
    }

    @Test
    public void loginRoleUploadAndLogoutReportTheirResults() {
        PlatformServer.Account account = login("wn01");
        assertEquals(account.id, events.user.getUid());
        assertEquals(account.ticket, events.user.getToken());

        WeltaNiaApi.getInstance().onUpRole(new WeltaNiaRole().setRoleId("r9").setRoleName("Mage").setRoleLevel("12")
                .setServerId("2").setServerName("S2").setRoleEvent(WeltaNiaRole.Event.create));
        events.await("role:success");
        Map<String, String> role = server.roles.get(server.roles.size() - 1);
        assertEquals("Mage", role.get("role_name"));
        assertEquals("1", role.get("status"));

        WeltaNiaApi.getInstance().onLogout();
        events.await("logout:success");
        Waits.until(() -> server.logouts.contains(account.id));
    }

    @Test
    public void loginClosedIsACancelAndRoleBeforeLoginAFailure() {
        WeltaNiaApi.getInstance().onUpRole(new WeltaNiaRole().setRoleId("r1").setRoleEvent(WeltaNiaRole.Event.levelUp));
        events.await("role:failure");
        WeltaNiaApi.getInstance().onLogin();
        Channel.startNext(UserLoginActivity.class);
        Screens.click("activity_login_finish_btn");
        events.await("login:cancel");
    }

    @Test
    public void exitReportsTheDialogsAnswer() {
        login("wn02");
        WeltaNiaApi.getInstance().onExit();
        Waits.until(() -> Screens.find("dialog_exitapp_cancel_btn") != null);
        Screens.click("dialog_exitapp_cancel_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        events.await("exit:cancel");
        WeltaNiaApi.getInstance().onExit();
        Waits.until(() -> Screens.find("dialog_exitapp_confim_btn") != null);
        Screens.click("dialog_exitapp_confim_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        events.await("exit:success");
    }
}
