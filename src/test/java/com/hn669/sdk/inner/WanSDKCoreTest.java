/*
 * Robolectric tests of WanSDK's core calls against a local PlatformServer, with no screens
 * involved. They check that init fetches and keeps the platform config, that an unreachable server
 * ends in an exception, that calls before login get the not-logged-in codes, that a
 * prevent-addiction query works after login, that requests are signed, and that a reply parcels
 * back without loss. Heard collects every callback, and init waits until any callback has arrived.
 * tearDown destroys WanSDK so the next test's init starts from nothing.
 */
package com.hn669.sdk.inner;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.LoginResponseParams;
import com.hn669.sdk.inner.params.LogoutRequestParams;
import com.hn669.sdk.inner.params.PostRequestParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.RoleInfo;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServer;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
public class WanSDKCoreTest {

    /** What the game's callback heard. */
    static class Heard implements WanSDKCallback {
        /**
         * Each response is stored as {code, msg, data}, so index 0 is the code and index 2 is the
         * data.
         */
        final List<Object[]> responses = new ArrayList<Object[]>();
        Exception exception;

        @Override
        public void onWanSDKResponse(int code, String msg, Object data) {
            responses.add(new Object[]{code, msg, data});
        }

        @Override
        public void onWanSDKException(Exception e) {
            exception = e;
        }

        /**
         * True on the first response or exception, so init's wait also ends when init fails with
         * only an exception.
         */
        boolean any() {
            return !responses.isEmpty() || exception != null;
        }
    }

    private PlatformServer server;
    private Application app;

    /** Each test class runs in its own sandbox, with its own copy of the stand-in. */
    @AfterClass
    public static void stopServer() {
        PlatformServer.stop();
    }

    @Before
    public void setUp() {
        server = PlatformServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        WanSDK.getInstance().destroy();
    }

    private Heard init() {
        Heard heard = new Heard();
        WanSDK.getInstance().init(WanSDKConfiguration.defaultCreate(app), heard);
        Waits.until(heard::any);
        return heard;
    }

    /**
     * Logs in through HttpEngineApi directly and stores the returned user id as the current login
     * user, so the calls that follow run as that user. The one-element array lets the anonymous
     * handler set a flag that the wait reads.
     */
    private void login(String name, String password) {
        final boolean[] done = {false};
        HttpEngineApi.getInstance().login(name, password, new SimpleAsyncResponseHandler<LoginResponseParams>(LoginResponseParams.class) {
            @Override
            public void onAsyncResponseSuccess(int flag, LoginResponseParams response) {
                HttpEngineApi.getInstance().getEngineConduits().saveCurrentLoginUserUID(response.getData().getUser().getId());
                done[0] = true;
            }
        });
        Waits.until(() -> done[0]);
    }

    @Test
    public void initFetchesAndKeepsThePlatformConfig() {
        Heard heard = init();
        assertEquals(1, heard.responses.get(0)[0]);
        assertNotNull(WanSDK.getInstance().getPlatformConfigInfo());
    }

    @Test
    public void initWithTheServerDownReportsTheException() {
        // Stops the server so init cannot reach it. The finally block starts it again so that
        // later tests and tearDown have a server.
        PlatformServer.stop();
        try {
            Heard heard = init();
            assertNotNull(heard.exception);
            assertNull(WanSDK.getInstance().getPlatformConfigInfo());
        } finally {
            server = PlatformServer.start();
        }
    }

    @Test
    public void callsBeforeLoginGetTheNotLoggedInCodes() {
        init();
        Heard role = new Heard();
        WanSDK.getInstance().uploadRoleInfo(new RoleInfo(), role);
        // Before login, uploadRoleInfo answers with code 4 and the prevent-addiction query answers
        // with code 1000.
        assertEquals(4, role.responses.get(0)[0]);
        Heard query = new Heard();
        WanSDK.getInstance().queryPreventAddictionInfo(query);
        assertEquals(1000, query.responses.get(0)[0]);
    }

    @Test
    public void preventAddictionQueryGivesTheHeldState() throws Exception {
        init();
        server.addAccount("adult_user", "secret2");
        login("adult_user", "secret2");
        Heard heard = new Heard();
        WanSDK.getInstance().queryPreventAddictionInfo(heard);
        // After login, the same query answers with code 1, and its data is a JSON string with an
        // isOpen field.
        assertEquals(1, heard.responses.get(0)[0]);
        assertTrue(new JSONObject((String) heard.responses.get(0)[2]).has("isOpen"));
    }

    @Test
    public void requestsAreSignedWithTheConfiguredSecret() throws Exception {
        init();
        LogoutRequestParams params = new LogoutRequestParams();
        params.setGameId("0");
        params.setUserId("42");
        JSONObject body = new JSONObject(PostRequestParams.createRequestParams(params).toParamsString());
        // The sign is the md5 of the service name, the body's own time, each parameter written as
        // key=value with no separators, and the secret. Here that is "logout", the time,
        // "game_id=0user_id=42" and the secret. Reading time from the body keeps the check
        // independent of the clock.
        String expected = PlatformServer.md5("logout" + body.getLong("time") + "game_id=0user_id=42" + "hnssn-platform-secret");
        assertEquals(expected, body.getString("sign"));
    }

    @Test
    public void anErrorReplyParcelsWithoutShiftingWhatFollows() {
        // An error reply has a state with code 0 and a message, but no data.
        LoginResponseParams reply = new Gson().fromJson("{\"state\":{\"code\":0,\"msg\":\"密码错误\"}}", LoginResponseParams.class);
        Parcel parcel = Parcel.obtain();
        reply.writeToParcel(parcel, 0);
        // The 42 written after the reply can only be read back if createFromParcel consumed
        // exactly the reply's own bytes.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        ResponseParams<?> back = ResponseParams.CREATOR.createFromParcel(parcel);
        assertEquals("密码错误", back.getState().getMsg());
        assertNull(back.getData());
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }
}
