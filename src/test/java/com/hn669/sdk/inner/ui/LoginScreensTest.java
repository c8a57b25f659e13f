/*
 * Drives the SDK's login screens under Robolectric, as a user would, against a PlatformServer
 * whose accounts, SMS codes and popup settings each test sets up and then reads back. Views are
 * found, typed into and clicked by their resource names through Screens, and Waits.until holds a
 * test until a screen, a server field or a dialog text has changed. Channel.login opens the login
 * flow and returns a Heard that records the login callback. Its first() result holds a code at
 * index 0, a message at index 1 and a JSON string with a "uid" at index 2. Before each test the
 * server is started and then Channel is initialised; after each test WanSDK is destroyed, and the
 * server is stopped once, after the last test.
 */
package com.hn669.sdk.inner.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.AccountInfo;

import com.hn669.sdk.inner.WanSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import standin.Channel;
import standin.Channel.Heard;
import standin.PlatformServer;
import standin.Screens;
import standin.Waits;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest {

    /**
     * Set in setUp from PlatformServer.start; the tests use it to add accounts and to check what
     * the screens sent.
     */
    private PlatformServer server;

    /** Each test class runs in its own sandbox, with its own copy of the stand-in. */
    @AfterClass
    public static void stopServer() {
        // Stops the server once, after every test has run, while start is called before each test.
        PlatformServer.stop();
    }

    @Before
    public void setUp() {
        server = PlatformServer.start();
        Channel.init();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the WanSDK instance reached through
        // getInstance is torn down before the next test's setUp.
        WanSDK.getInstance().destroy();
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs the tasks that fall due
     * within that span, so idle(4) lets work delayed up to four seconds run; a Waits.until call
     * with an always-true condition follows.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Waits.until(() -> true);
    }

    /**
     * Gives null when no view with that name is on screen, so callers compare with a constant's
     * equals, as in "密码错误".equals(text(...)), and a missing dialog just reads as not yet shown.
     */
    private static String text(String id) {
        TextView v = Screens.find(id);
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void badInputShowsTheCodesMessageAndAWrongPasswordTheServers() {
        PlatformServer.Account account = server.addAccount("bob01", "pass1234");
        Heard heard = Channel.login();
        // Submitting with both fields empty is expected to show the account-required message in a
        // confirm dialog.
        Screens.click("activity_login_submit_btn");
        Waits.until(() -> true);
        assertEquals("请输入账号", text("dialog_confirm_message_tv"));
        Screens.click("dialog_confirm_btn");
        Screens.type("activity_login_account_et", "bob01");
        // An account without a password leaves the submit button disabled, so the next click needs
        // the password typed first.
        assertFalse(Screens.find("activity_login_submit_btn").isEnabled());
        Screens.type("activity_login_password_et", "pass 1234");
        Screens.click("activity_login_submit_btn");
        Waits.until(() -> true);
        // A password with a space is rejected on the device, with its own message.
        assertEquals("账号和密码不能包含空格", text("dialog_confirm_message_tv"));
        // The server account's ticket is still the empty string after the space check, which the
        // test takes to show that the rejected attempt did not log in.
        assertEquals("", account.ticket);
        Screens.click("dialog_confirm_btn");
        Screens.type("activity_login_password_et", "wrong99");
        Screens.click("activity_login_submit_btn");
        // A wrong password does reach the server, and the test waits for the server's message to
        // appear in the dialog.
        Waits.until(() -> "密码错误".equals(text("dialog_confirm_message_tv")));
        Screens.shot("login_wrong_password");
        // The callback gets the same text at index 1 of its first result as the dialog shows.
        assertEquals("密码错误", heard.first()[1]);
    }

    @Test
    public void autoLoginLogsInBySavedAccountAndSwitchGoesBackToLogin() throws Exception {
        server.addAccount("carol01", "pass1234");
        // One login by name and password makes carol01 the saved account; 1 at index 0 is the
        // success code here.
        assertEquals(1, Channel.loginByAccount("carol01", "pass1234")[0]);
        Heard heard = Channel.login();
        // With a saved account, Channel.login opens the auto-login screen with the name and a
        // logging-in note instead of the login form.
        assertEquals("carol01，正在登录…", text("fragment_auto_login_account_text"));
        Screens.shot("login_auto");
        // Four seconds of looper time let the delayed auto-login finish, and the result's uid must
        // be the server's id for carol01.
        idle(4);
        Object[] result = heard.first();
        assertEquals(1, result[0]);
        assertEquals(server.accounts.get("carol01").id, new JSONObject((String) result[2]).getString("uid"));

        Heard again = Channel.login();
        // Switching account during the auto-login delay brings back the login form.
        Screens.click("fragment_auto_login_switch_account");
        Waits.until(() -> true);
        assertNotNull(Screens.find("activity_login_submit_btn"));
        idle(4);
        // After the same four seconds nothing has reached the second Heard, so the switch also
        // stopped the pending auto-login.
        assertTrue(again.responses.isEmpty());
    }

    @Test
    public void dropDownListsSavedAccountsAndDeletesOne() throws Exception {
        server.addAccount("dave01", "pass1234");
        server.addAccount("dave02", "pass5678");
        Channel.loginByAccount("dave01", "pass1234");
        Channel.loginByAccount("dave02", "pass5678");
        Channel.login();
        Screens.click("fragment_auto_login_switch_account");
        Waits.until(() -> true);
        // After two logins the form is filled with the latest account, dave02, and the drop-down
        // lists the other one.
        assertEquals("dave02", text("activity_login_account_et"));
        Screens.click("activity_login_spinner_imgbtn");
        Waits.until(() -> true);
        assertEquals("dave01", text("login_dorpdown_item_title"));
        Screens.shot("login_saved_accounts");
        Screens.click("login_dorpdown_item_delete");
        Waits.until(() -> true);
        // Reads the saved accounts straight from storage to show that the drop-down's delete
        // removed dave01 and kept dave02.
        List<AccountInfo> saved = HttpEngineApi.getInstance().getEngineConduits().readAllUserAccountInfo();
        assertEquals(1, saved.size());
        assertEquals("dave02", saved.get(0).getUsername());
        // in a new process a delete comes before any read, and still keeps the other accounts
        Channel.newProcess();
        Channel.init();
        HttpEngineApi.getInstance().getEngineConduits().deleteUserAccount(new AccountInfo("dave01", "pass1234"));
        assertEquals(1, HttpEngineApi.getInstance().getEngineConduits().readAllUserAccountInfo().size());
    }

    /**
     * Opens the login flow, switches to the phone page, asks for a code and types the code the
     * server recorded for that phone, leaving the submit click to the caller. By then the send
     * button must show its countdown text, which ends in the resend wording.
     */
    private void sendCodeFromPhonePage(String phone) {
        Channel.login();
        Screens.click("activity_login_switch_text");
        Waits.until(() -> true);
        Screens.type("activity_login_cellphone_number_et", phone);
        Screens.click("activity_login_cellphone_send_verify_btn");
        // Waits until the server has stored a code for this phone, since the code is read from
        // server.smsCodes next.
        Waits.until(() -> server.smsCodes.containsKey(phone));
        assertTrue(text("activity_login_cellphone_send_verify_btn").endsWith("秒后重发"));
        Screens.type("activity_login_cellphone_verify_code_et", server.smsCodes.get(phone));
        Screens.shot("login_sms");
    }

    @Test
    public void smsLoginWithOneAccountLogsItIn() throws Exception {
        PlatformServer.Account account = server.addAccount("erin01", "pass1234");
        account.phone = "13800000001";
        // A fresh Heard, registered after the helper's own Channel.login call, is the one whose
        // result this test reads.
        Heard heard = new Heard();
        sendCodeFromPhonePage("13800000001");
        CallbackObservable.getInstance().setLoginCallbackObserver(heard);
        Screens.click("activity_login_cellphone_submit_btn");
        Object[] result = heard.first();
        assertEquals(1, result[0]);
        // With one account on the phone, submitting the code logs that account in directly.
        assertEquals(account.id, new JSONObject((String) result[2]).getString("uid"));
    }

    @Test
    public void smsLoginWithSeveralAccountsShowsTheListToPickFrom() throws Exception {
        server.addAccount("fay01", "pass1").phone = "13800000002";
        server.addAccount("fay02", "pass2").phone = "13800000002";
        PlatformServer.Account third = server.addAccount("fay03", "pass3");
        third.phone = "13800000002";
        Heard heard = new Heard();
        sendCodeFromPhonePage("13800000002");
        CallbackObservable.getInstance().setLoginCallbackObserver(heard);
        Screens.click("activity_login_cellphone_submit_btn");
        Waits.until(() -> Screens.find("activity_account_user_account_lv") != null);
        ListView list = Screens.find("activity_account_user_account_lv");
        // Three accounts share the phone, so the code leads to a list of all three instead of a
        // login.
        assertEquals(3, list.getAdapter().getCount());
        Screens.shot("login_account_list");
        // Picks the second account, at position 1, first.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // the same row view, recycled for the third account, is a new pick
        list.performItemClick(list.getChildAt(1), 2, list.getItemIdAtPosition(2));
        Screens.click("activity_account_login_btn");
        Object[] result = heard.first();
        assertEquals(1, result[0]);
        // The uid shows that the last pick, the third account, is the one logged in.
        assertEquals(third.id, new JSONObject((String) result[2]).getString("uid"));
    }

    @Test
    public void oneKeyRegisterShowsTheNewAccountAndEntersTheGame() throws Exception {
        Heard heard = Channel.login();
        Screens.click("activity_login_onekey_register_btn");
        // One-key register makes the account on the server and shows its name and password; the
        // shown name is then used as the key into server.accounts.
        Waits.until(() -> Screens.find("activity_quick_register_account_content") != null);
        String name = text("activity_quick_register_account_content");
        PlatformServer.Account account = server.accounts.get(name);
        // The shown password must match what the server stored for the new account.
        assertEquals(account.password, text("activity_quick_register_password_content"));
        Screens.shot("login_one_key_register");
        Screens.click("activity_quick_register_enter_game");
        Object[] result = heard.first();
        assertEquals(1, result[0]);
        // Entering the game logs in the account just made.
        assertEquals(account.id, new JSONObject((String) result[2]).getString("uid"));
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        Heard heard = Channel.login();
        Screens.click("activity_login_register_btn");
        Waits.until(() -> true);
        Screens.click("activity_register_user_convention");
        // The convention link starts a view intent for the server's convention page rather than a
        // screen of the SDK.
        Intent convention = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, convention.getAction());
        assertEquals(server.base + "/page?service=convention", convention.getDataString());
        Screens.type("activity_register_user_account", "gina01");
        Screens.type("activity_register_user_password", "pass1234");
        Screens.shot("login_register");
        Screens.click("activity_register_sumbit_btn");
        Object[] result = heard.first();
        assertEquals(1, result[0]);
        // Submitting stores the typed password on the server under the typed name and logs that
        // account in.
        assertEquals("pass1234", server.accounts.get("gina01").password);
        assertEquals(server.accounts.get("gina01").id, new JSONObject((String) result[2]).getString("uid"));
    }

    @Test
    public void forgottenPasswordIsChangedAndTheNewOneLogsIn() {
        PlatformServer.Account account = server.addAccount("hank01", "oldpass1");
        account.phone = "13800000003";
        Channel.login();
        Screens.type("activity_login_account_et", "hank01");
        Screens.click("activity_login_forget_password_btn");
        Waits.until(() -> true);
        // The name typed on the login form is carried over to the forgotten-password page.
        assertEquals("hank01", text("activity_forgetpassword_account_et"));
        Screens.click("activity_forgetpassword_send_verifycode_btn");
        // No phone is typed here, so the code goes to the phone saved with hank01 on the server.
        Waits.until(() -> server.smsCodes.containsKey("13800000003"));
        Screens.type("activity_forgetpassword_verifycode_et", server.smsCodes.get("13800000003"));
        Screens.type("activity_forgetpassword_password_et", "newpass2");
        Screens.shot("login_forgotten_password");
        Screens.click("activity_forgetpassword_submit_btn");
        // Waits first for the server to hold the new password, then for the success dialog, whose
        // confirm leads back to the login form.
        Waits.until(() -> "newpass2".equals(account.password));
        Waits.until(() -> "密码修改成功".equals(text("dialog_confirm_message_tv")));
        Screens.click("dialog_confirm_btn");
        Waits.until(() -> true);
        Screens.type("activity_login_account_et", "hank01");
        Screens.type("activity_login_password_et", "newpass2");
        // Registered only now, so this Heard hears the login with the new password and no earlier
        // step.
        Heard heard = new Heard();
        CallbackObservable.getInstance().setLoginCallbackObserver(heard);
        Screens.click("activity_login_submit_btn");
        assertEquals(1, heard.first()[0]);
    }

    @Test
    public void popupsBindThePhoneThenTheRealNameThenShowTheNotice() {
        PlatformServer.Account account = server.addAccount("ivy01", "pass1234");
        // Turns on the server's phone, real-name and notice popups and gives the notice a title
        // and text.
        server.popup.addProperty("u_phone_popup", 1);
        server.popup.addProperty("u_idcard_popup", 1);
        server.popup.addProperty("u_notice_popup", 1);
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "公告");
        notice.addProperty("content", "欢迎来到涅槃");
        server.popup.add("u_notice_data", notice);
        try {
            Heard heard = Channel.login();
            Screens.type("activity_login_account_et", "ivy01");
            Screens.type("activity_login_password_et", "pass1234");
            Screens.click("activity_login_submit_btn");
            // A login with all three popups on shows the bind-phone page first.
            Waits.until(() -> Screens.find("activity_bindphone_number_et") != null);
            Screens.type("activity_bindphone_number_et", "13800000004");
            Screens.click("activity_bindphone_send_verify_btn");
            Waits.until(() -> server.smsCodes.containsKey("13800000004"));
            Screens.type("activity_bindphone_verify_code_et", server.smsCodes.get("13800000004"));
            Screens.shot("login_bind_phone");
            Screens.click("activity_bindphone_next_btn");
            Waits.until(() -> "13800000004".equals(account.phone));
            // Once the phone is bound on the server, the same page's title changes to the
            // real-name step.
            Waits.until(() -> "实名认证".equals(text("activity_bindphone_title_name")));
            Screens.type("activity_bind_identification_name", "张三");
            Screens.type("activity_bind_identification_card", "110101199001011234");
            Screens.shot("login_real_name");
            Screens.click("activity_bindphone_submit_btn");
            Waits.until(() -> "张三".equals(account.realname));
            // Once the real name is stored, the notice comes up; the login callback is read only
            // after the notice is confirmed.
            Waits.until(() -> Screens.find("activity_tip_confirm_btn") != null);
            Screens.shot("login_notice");
            Screens.click("activity_tip_confirm_btn");
            assertEquals(1, heard.first()[0]);
            assertEquals("110101199001011234", account.idcard);
        } finally {
            // Turns the popups off and drops the notice even when a step above fails, so these
            // settings are not left on the server for other tests.
            server.popup.addProperty("u_phone_popup", 0);
            server.popup.addProperty("u_idcard_popup", 0);
            server.popup.addProperty("u_notice_popup", 0);
            server.popup.remove("u_notice_data");
        }
    }
}
