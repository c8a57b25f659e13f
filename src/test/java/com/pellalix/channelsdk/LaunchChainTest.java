/*
 * Starts the app from its launcher entry and follows the chain from the splash, through the
 * consent dialog on SplashActivity, to the game activity and its SDK's init result, with both
 * servers started before each test. Channel.startNext takes up the next activity the app started,
 * as the given class, so each step is reached in order. The tests cover agreeing, a saved
 * agreement, disagreeing, a policy page with its own back history, and the back key in the game
 * after that page closes. Channel.newProcess runs after each test, and both servers stop once
 * after the last.
 */
package com.pellalix.channelsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbetor.sdk.QuickSplashActivity;
import com.pellalix.channelsdk.ui.GameWebActivity;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.security.Permission;
import java.time.Duration;

import standin.AggregationServer;
import standin.Channel;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchChainTest {

    @AfterClass
    public static void stopServers() {
        AggregationServer.stop();
        PlatformServer.stop();
    }

    private PlatformServer platform;
    private Application app;

    @Before
    public void setUp() {
        AggregationServer.start();
        // Kept so tests can build page addresses from platform.base.
        platform = PlatformServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Each test is a new app process: the SDKs' singletons start again. */
    @After
    public void tearDown() throws Exception {
        Channel.newProcess();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Waits.until(() -> true);
    }

    private static String text(String id) {
        TextView v = Screens.find(id);
        return v == null ? null : v.getText().toString();
    }

    /** Starts the launcher as Android does, and lets the splash pass. */
    private SplashActivity launch() {
        // The launcher intent comes from the package manager, the way the system finds it, so the
        // test also checks that QuickSplashActivity is the manifest's launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(QuickSplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(QuickSplashActivity.class, launcher).setup();
        // Two seconds of looper time let the first splash pass before the next activity is taken
        // up as SplashActivity.
        idle(2);
        return Channel.startNext(SplashActivity.class);
    }

    private NirvanaPlayerActivity agreeAndStartGame() {
        Screens.click("tv_agree");
        NirvanaPlayerActivity game = Channel.startNext(NirvanaPlayerActivity.class);
        // The game counts as started only once its events list holds the init success result.
        Waits.until(() -> game.events.contains("result:1:init success"));
        return game;
    }

    @Test
    public void firstStartAsksConsentAndAgreeingStartsTheGameAndItsSdk() {
        launch();
        assertEquals("用户隐私政策提示", text("tv_title"));
        TextView content = Screens.find("tv_content");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The consent text carries two clickable spans, the links to its policy pages.
        assertEquals(2, links.length);
        assertEquals("不同意", text("tv_cancel"));
        assertEquals("同意并继续", text("tv_agree"));
        Screens.shot("launch_consent");
        agreeAndStartGame();
        // Agreeing is stored in the yyUserAgreementResult preferences, under a key of the same
        // name.
        assertTrue(app.getSharedPreferences("yyUserAgreementResult", 0).getBoolean("yyUserAgreementResult", false));
    }

    @Test
    public void laterStartGoesStraightToTheGame() {
        app.getSharedPreferences("yyUserAgreementResult", 0).edit().putBoolean("yyUserAgreementResult", true).apply();
        SplashActivity splash = launch();
        // With the agreement already stored, the splash finishes itself and the game starts with
        // no consent dialog.
        assertTrue(splash.isFinishing());
        NirvanaPlayerActivity game = Channel.startNext(NirvanaPlayerActivity.class);
        Waits.until(() -> game.events.contains("result:1:init success"));
    }

    @Test
    @SuppressWarnings("removal")
    public void disagreeingEndsTheApp() {
        SplashActivity splash = launch();
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test sees the
        // exit without the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other permission check, so the test can keep running and put the old
            // manager back.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Screens.click("tv_cancel");
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so the tests that follow run with the manager they had before.
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentLinkOpensItsPageAndBackGoesBackThenCloses() {
        launch();
        TextView content = Screens.find("tv_content");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The second link opens the privacy policy page in GameWebActivity.
        links[1].onClick(content);
        GameWebActivity web = Channel.startNext(GameWebActivity.class);
        WebView page = findWebView(web);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18669/page?service=privacy_policy", url);
        Screens.shot("launch_privacy_page");
        // the page's history, as a WebView keeps it, with a link followed in the page
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, platform.base + "/page?service=more");
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        // The first back goes back one page in the WebView and keeps the activity; the second,
        // with no page left to go back to, finishes it.
        back(web);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    private static void back(GameWebActivity web) {
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Waits.until(() -> true);
    }

    private static WebView findWebView(GameWebActivity web) {
        return find(web, WebView.class);
    }

    /**
     * Searches the activity's view tree breadth first from the decor view and returns the first
     * view of the type, so with several matches the one nearest the root wins; with none it fails
     * the test.
     */
    private static <T extends android.view.View> T find(GameWebActivity web, Class<T> type) {
        android.view.ViewGroup root = (android.view.ViewGroup) web.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<android.view.View>();
        todo.add(root);
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void afterThePagesCloseButtonBackInTheGameActsAtTheFirstPress() {
        launch();
        TextView content = Screens.find("tv_content");
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[1].onClick(content);
        GameWebActivity web = Channel.startNext(GameWebActivity.class);
        // The first Button found in the page is its close button, and clicking it finishes the
        // page.
        find(web, android.widget.Button.class).performClick();
        assertTrue(web.isFinishing());
        NirvanaPlayerActivity game = agreeAndStartGame();
        // One down and up pair of the back key must finish the game, so the closed page has not
        // used up the first press.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Waits.until(() -> true);
        assertTrue(game.isFinishing());
    }
}
