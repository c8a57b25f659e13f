/*
 * Tracks the logged-in user and passes login, logout and account-switch outcomes on to QuickSDK
 * notifiers. login and logout only start the channel action. Their results come back through the
 * listener that SdkAdapter.init registers, which calls the loginSuccessed, loginCanceled,
 * loginFailed, logoutSuccessed and logoutFailed methods here. A successful login or switch stores
 * a new UserInfo and hands it to Connect together with the matching notifier. A successful logout
 * clears the stored user, so getUserInfo returns null before any login and after logout.
 * setGameRoleInfo builds a role record and uploads it to the channel.
 */
package com.quicksdk.apiadapter.game9k;

import android.app.Activity;
import android.util.Log;

import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.WeltaNiaApi;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * Login, logout, role reporting and account-switch results for the WeltaNia channel, passed on to the
 * QuickSDK notifiers.
 */
public class UserAdapter implements IUserAdapter {

    /**
     * Same lazy holder singleton as SdkAdapter, which fetches this instance through getInstance.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private String tag = ActivityAdapter.tag;// 获取当前activityAdapter的tag
    /**
     * Replaced by a new object on each successful login or account switch and set to null when
     * logout succeeds.
     */
    private UserInfo userInfo = null;// 账号信息


    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");

        try {
            // Starts the channel login only; the result reaches this class later through
            // onLoginFinished.
            WeltaNiaApi.getInstance().onLogin();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void loginFailed(String content) {
        Log.e(tag, "login failed content：" + content);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLoginNotifier().onFailed(content, "");
        }
    }

    public void loginFailed(Throwable ex) {
        Log.e(tag, "login failed");

        // The full trace goes to the log through SdkAdapter's helper, while the notifier gets only
        // ex.getMessage(), which may be null.
        SdkAdapter.printThrowableInfo(ex);

        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(ex.getMessage(), "");
        }
    }

    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(tag, "login successed");

        // The login notifier is not called here: it is handed to Connect.login together with the
        // new user info.
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");

        try {
            // The logout result comes back through onLogoutFinished, which calls logoutSuccessed
            // or logoutFailed.
            WeltaNiaApi.getInstance().onLogout();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    public void logoutFailed(String content) {
        Log.e(tag, "logout failed content：" + content);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content, "");
        }
    }

    public void logoutFailed(Throwable ex) {
        Log.e(tag, "logout failed");

        SdkAdapter.printThrowableInfo(ex);

        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(ex.getMessage(), "");
        }
    }

    public void logoutSuccessed() {
        Log.d(tag, "logout successed");

        // Cleared before the notifier runs, so getUserInfo already returns null when logout
        // success is reported.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
                                boolean isNew) {
        Log.d(tag, "setGameRoleInfo");

        // Stores the role info in CheckGameRoleInfo first. The id, name, level, server, party name
        // and VIP values below are read back from there, while balance, create time, party id,
        // power, profession and gender come straight from gameRoleInfo.
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        // Starts as levelUp and becomes create only when isNew is true, so every report that is
        // not new is sent as a level-up.
        WeltaNiaRole.Event event = WeltaNiaRole.Event.levelUp;
        if (isNew) event = WeltaNiaRole.Event.create;
        // Reincarnation is always sent as "1". Gender is male only when the gender string ends
        // with "男" and female otherwise, a missing gender included.
        WeltaNiaRole weltaNiaRole = new WeltaNiaRole()
                .setRoleId(CheckGameRoleInfo.getGameRoleID()) //角色id
                .setRoleName(CheckGameRoleInfo.getGameRoleName())//角色名字
                .setRoleLevel(CheckGameRoleInfo.getGameRoleLevel())//角色级别
                .setServerId(CheckGameRoleInfo.getServerID())//服务器id serverId必须为String类型
                .setServerName(CheckGameRoleInfo.getServerName())//服务器名字
                .setBalance(gameRoleInfo.getGameBalance())//游戏币数量(必填，游戏里存在的需上报)
                .setCreateTime(gameRoleInfo.getRoleCreateTime())//创建时间
                .setPartyId(gameRoleInfo.getPartyId())//当前公会/帮派id
                .setPartyName(CheckGameRoleInfo.getPartyName())//当前公会/帮派名字
                .setVipLevel(CheckGameRoleInfo.getVipLevel()) //游戏vip等级
                .setRolePower(gameRoleInfo.getGameRolePower())//角色战力
                .setRoleEvent(event)// 游戏上报角色事件：创建、升级
                .setReincarnation("1")//游戏转生等级(狂暴等重生等级)
                .setProfession(gameRoleInfo.getProfession())
                .setGender(gameRoleInfo.getGameRoleGender() != null && gameRoleInfo.getGameRoleGender().endsWith("男") ? WeltaNiaRole.Gender.male : WeltaNiaRole.Gender.female);
        //调用上传角色
        WeltaNiaApi.getInstance().onUpRole(weltaNiaRole);
    }

    /**
     * These switch-account methods follow the login flow, but they report cancel, failure and
     * success to the switch-account notifier instead.
     */
    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void switchAccountFailed(String content) {
        Log.e(tag, "switchAccount failed content：" + content);

        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            if (content == null) {
                content = "";
            }
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content, "");
        }
    }

    public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(tag, "switchAccount successed");

        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        // Builds the user info the same way as loginSuccessed, but Connect receives the
        // switch-account notifier instead of the login notifier.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }
}
