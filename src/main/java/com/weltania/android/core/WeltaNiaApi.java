/*
 * A singleton bridge between the game9k adapter and WanSDK. ActivityAdapter's onCreate supplies
 * the activity, setEventListener supplies the listener, and onInit then initialises WanSDK. Login,
 * role upload, pay and exit each call WanSDK with a Result callback. That callback turns WanSDK's
 * int code into a WeltaNiaState and reports it to the listener's matching method. The activity,
 * the listener and the initialized flag are shared by every call, so onCreate and setEventListener
 * must come before any call that shows UI or reports.
 */
package com.weltania.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.WanSDKCallback;
import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.core.HttpEngineConduits;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.RoleInfo;
import com.hn669.sdk.inner.params.bean.RoleStatus;
import com.hn669.sdk.inner.ui.fragment.ExitAppDialogFragment;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BROAIDListener;

import org.json.JSONObject;

/**
 * The channel's public API, which the game9k adapter calls. Each call does its work through the
 * channel SDK (WanSDK) and reports to the listener that the adapter sets.
 */
public final class WeltaNiaApi {

    /**
     * Built eagerly when the class loads, so every getInstance call returns the same object.
     */
    private static final WeltaNiaApi INSTANCE = new WeltaNiaApi();

    /**
     * Every report goes through this field, so it must be set before any call whose result comes
     * back.
     */
    private BREventListener listener;
    /**
     * Set only by onCreate. showProtocol, onInit and onExit all use it, and they would receive
     * null if called first.
     */
    private Activity activity;
    /**
     * Becomes true in onInit. From then on, onCreate also forwards the activity to WanSDK.
     */
    private boolean initialized;

    private WeltaNiaApi() {
    }

    public static WeltaNiaApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    private static WeltaNiaState state(WeltaNiaState.Code code, String message) {
        return new WeltaNiaState(code, message);
    }

    /** Code 1 is success and code 2 cancel, as WanSDK's screens report them; anything else fails (login's 5 aside). */
    private static WeltaNiaState.Code codeOf(int code) {
        // For example, 1 gives success, 2 gives cancel, and 0 or 3 give failure.
        return code == 1 ? WeltaNiaState.Code.success : code == 2 ? WeltaNiaState.Code.cancel : WeltaNiaState.Code.failure;
    }

    /** A WanSDK callback that hands each result on as a state. */
    private abstract static class Result implements WanSDKCallback {

        /**
         * Receives the mapped state and WanSDK's raw data. Subclasses decide which listener method
         * to call.
         */
        abstract void report(WeltaNiaState state, Object data);

        @Override
        public void onWanSDKResponse(int code, String msg, Object data) {
            report(state(codeOf(code), msg), data);
        }

        @Override
        public void onWanSDKException(Exception e) {
            // An exception always reports failure with no data. A null message becomes the text
            // "null".
            report(state(WeltaNiaState.Code.failure, String.valueOf(e.getMessage())), null);
        }
    }

    /**
     * The channel's consent step: the user agrees or not, and onProtocolEnd hears which.
     */
    public void showProtocol() {
        // Not cancelable, so back or an outside tap cannot dismiss it. Only the two buttons end
        // it, reporting success or cancel.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.onProtocolEnd(state(WeltaNiaState.Code.success, "")))
                .setNegativeButton("不同意", (dialog, which) -> listener.onProtocolEnd(state(WeltaNiaState.Code.cancel, "")))
                .show();
    }

    public void onInit() {
        WanSDK.getInstance().init(WanSDKConfiguration.defaultCreate(activity.getApplicationContext()), new Result() {
            @Override
            void report(WeltaNiaState state, Object data) {
                // A cancel from init is reported as failure, so onInitFinished only ever sees
                // success or failure.
                listener.onInitFinished(state.getCode() == WeltaNiaState.Code.success ? state
                        : state(WeltaNiaState.Code.failure, state.getMessage()));
            }
        });
        // Both steps run right after init is requested, not when it reports back. WanSDK.onCreate
        // is sent the current activity here because ActivityAdapter's onCreate ran before init.
        initialized = true;
        WanSDK.getInstance().onCreate(activity);
    }

    /** The OAID that the channel SDK keeps ("" before its init). */
    public void getOAID(BROAIDListener oaidListener) {
        // Conduits are null until the engine is set up, in which case the listener receives "".
        HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        oaidListener.onFinished(conduits != null ? conduits.readCurrentOaid() : "");
    }

    public void onLogin() {
        WanSDK.getInstance().login(new Result() {
            /** Code 5 is the user centre's switch account, which the game can take only as a logout. */
            @Override
            public void onWanSDKResponse(int code, String msg, Object data) {
                if (code == 5) {
                    // onLogout reports a logout to the listener, and onLoginFinished is not called
                    // for this response.
                    onLogout();
                } else {
                    super.onWanSDKResponse(code, msg, data);
                }
            }

            @Override
            void report(WeltaNiaState state, Object data) {
                WeltaNiaUser user = null;
                if (state.getCode() == WeltaNiaState.Code.success) {
                    try {
                        // The success data must be a JSON object with "uid" and "ticket" keys. A
                        // missing key, or null data (which becomes the text "null"), throws and
                        // turns the report into failure.
                        JSONObject info = new JSONObject(String.valueOf(data));
                        user = new WeltaNiaUser(info.getString("uid"), info.getString("ticket"));
                    } catch (Exception e) {
                        state = state(WeltaNiaState.Code.failure, "login info: " + e.getMessage());
                    }
                }
                // The user is non-null only when the state is success and both keys were read.
                listener.onLoginFinished(state, user);
            }
        });
    }

    public void onLogout() {
        // Success is reported right after WanSDK.logout is called, without waiting for a callback.
        WanSDK.getInstance().logout();
        listener.onLogoutFinished(state(WeltaNiaState.Code.success, ""));
    }

    public void onUpRole(final WeltaNiaRole role) {
        RoleInfo info = new RoleInfo();
        info.setRoleId(role.getRoleId());
        info.setRoleName(role.getRoleName());
        info.setRoleLevel(role.getRoleLevel());
        info.setServerId(role.getServerId());
        info.setServerName(role.getServerName());
        // Any event other than create, null included, uploads as a level-up.
        RoleStatus status = role.getRoleEvent() == WeltaNiaRole.Event.create ? RoleStatus.CREATE_ROLE : RoleStatus.LEVEL_UP;
        // The push-message task below starts immediately, not after this upload reports.
        WanSDK.getInstance().uploadRoleInfo(info, status, new Result() {
            @Override
            void report(WeltaNiaState state, Object data) {
                // As with init, a cancel is reported as failure. The same role object is passed
                // back so the listener can tell which role the result belongs to.
                listener.onUpRoleFinished(state.getCode() == WeltaNiaState.Code.success ? state
                        : state(WeltaNiaState.Code.failure, state.getMessage()), role);
            }
        });
        // the float window's push messages are polled for the role the game is in
        WanSDK.getInstance().startPushWindowMessageTask(info);
    }

    /** WeltaNiaPay's price is in fen; Goods' price, as the pay screen shows it, in yuan. */
    public void onPay(final WeltaNiaPay pay) {
        // Integer division: 600 fen gives 6, and 650 also gives 6 because the remainder is
        // dropped.
        Goods goods = new Goods(pay.getProductName(), pay.getPrice() / 100);
        goods.setGoodsId(pay.getProductId());
        goods.setGoodsDesc(pay.getProductDesc());
        goods.setGainCount(pay.getCount());
        // A server id that is not a decimal integer throws NumberFormatException here. onPay then
        // exits before WanSDK.pay, and no report reaches the listener.
        goods.setServerId(Integer.parseInt(pay.getServerId()));
        goods.setServerName(pay.getServerName());
        goods.setRoleId(pay.getRoleId());
        goods.setRoleName(pay.getRoleName());
        // Carries the CP order id through WanSDK's payment as extra data.
        goods.setExtraData(pay.getOrderId());
        WanSDK.getInstance().pay(goods, new Result() {
            @Override
            void report(WeltaNiaState state, Object data) {
                // The mapped state goes on unchanged, so a cancelled payment reaches the listener
                // as cancel, unlike init and role upload.
                listener.onPayFinished(state, pay);
            }
        });
    }

    /**
     * Shows the channel's exit dialog. Its confirm ends the channel SDK (WanSDK.destroy); so when the
     * dialog is gone, a new WanSDK instance means confirm, the same one cancel.
     */
    public void onExit() {
        // Captured before the dialog opens, so it can later be compared with the instance current
        // at that time.
        final WanSDK before = WanSDK.getInstance();
        // Outcome detection needs the support FragmentManager. For any other activity, the dialog
        // still shows but onExitFinished is never called from here.
        if (activity instanceof FragmentActivity) {
            final FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // The false flag makes this a non-recursive registration, so only fragments attached
            // directly to this manager are reported.
            fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDetached(@NonNull FragmentManager m, @NonNull Fragment f) {
                    if (f instanceof ExitAppDialogFragment) {
                        // Unregistered on the first detach of the exit dialog, so a later exit
                        // call registers afresh and the same dialog is not reported twice.
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        // The comparison is posted to the main looper 200 ms after the detach
                        // rather than made during it, so it sees WanSDK's instance as it stands
                        // after that delay.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onExitFinished(
                                WanSDK.getInstance() != before ? state(WeltaNiaState.Code.success, "")
                                        : state(WeltaNiaState.Code.cancel, "")), 200);
                    }
                }
            }, false);
        }
        // Called after registration, so the detach of the dialog this call shows cannot be missed.
        WanSDK.getInstance().exitApp(activity);
    }

    // The game activity's lifecycle, handed on to WanSDK once it is initialised.

    public void onCreate(Activity activity) {
        // The activity is always stored, but it is forwarded only once onInit has run. Before
        // that, onInit forwards it itself.
        this.activity = activity;
        if (initialized) {
            WanSDK.getInstance().onCreate(activity);
        }
    }

    public void onStart() {
        // Unlike onCreate, this and the other lifecycle methods forward to WanSDK without checking
        // initialized.
        WanSDK.getInstance().onStart();
    }

    public void onRestart() {
        WanSDK.getInstance().onRestart();
    }

    public void onResume() {
        WanSDK.getInstance().onResume();
    }

    public void onPause() {
        WanSDK.getInstance().onPause();
    }

    public void onStop() {
        WanSDK.getInstance().onStop();
    }

    public void onDestroy() {
        WanSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        WanSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the codes and the intent are passed on, without the activity.
        WanSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
