/*
 * Checks what WeltaNiaApi reports to its listener while a PlatformServer runs. Each test begins
 * with the API created on a FragmentActivity, given an Events listener and initialised, and waits
 * for init to succeed. Events keeps each callback as a name and a state code, and tests wait for
 * one entry to appear. Here a role update sent with no login must come back as a failure.
 */
package com.weltania.android.core;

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

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.Waits;
import com.hn669.sdk.inner.WanSDK;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeltaNiaApiTest {

    /** Every listener call, as "name:code". */
    static class Events implements BREventListener {
        /**
         * Entries are kept in arrival order, but await only checks membership, so order and
         * repeats do not matter.
         */
        final List<String> heard = new ArrayList<String>();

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
        // After each test the WanSDK instance is destroyed, not WeltaNiaApi's.
        WanSDK.getInstance().destroy();
    }

    private Events events;
    private FragmentActivity game;

    @Before
    public void setUp() {
        PlatformServer.start();
        events = new Events();
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeltaNiaApi api = WeltaNiaApi.getInstance();
        api.onCreate(game);
        // The listener is set before onInit, so the init result is heard and setUp can wait for
        // it.
        api.setEventListener(events);
        api.onInit();
        events.await("init:success");
    }

    @Test
    public void roleBeforeLoginIsAFailure() {
        // Nothing in this class logs in before the role update is sent.
        WeltaNiaApi.getInstance().onUpRole(new WeltaNiaRole().setRoleId("r1").setRoleEvent(WeltaNiaRole.Event.levelUp));
        events.await("role:failure");
    }
}
