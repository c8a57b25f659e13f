/*
 * Shows and hides an in-game floating window overlay as the host activity resumes and pauses. A
 * phone shake toggles it when the user is logged in, and while it is attached a Handler timer
 * polls the server for push window messages. Fetched messages are handed to the view one per
 * second, and a message that arrives before the view is attached waits for it. Clicks launch
 * FloatExtensionBarActivity, or send a local destroy broadcast if that activity is already in the
 * foreground. onCreate creates the window manager, the sensor listener and the Handler, and the
 * other methods depend on them.
 */
package com.hn669.sdk.inner.ui.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.content.HNSSNAbsActivity;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.PushInfoResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.RoleInfo;
import com.hn669.sdk.inner.params.bean.WindowMessage;
import com.hn669.sdk.inner.ui.activity.FloatExtensionBarActivity;
import com.hn669.sdk.inner.ui.assist.SensorSpecialFunctionListener;
import com.hn669.sdk.inner.ui.assist.SensorSpecoalEventListener;
import com.hn669.sdk.inner.ui.view.FloatWindowView;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;

import java.io.File;
import java.util.ArrayList;

public final class HNSSNProxyActivity extends HNSSNAbsActivity implements Handler.Callback,
                                    FloatWindowView.OnFloatWindowClickListener, SensorSpecialFunctionListener {

    private static final String TAG = HNSSNProxyActivity.class.getSimpleName();

    /**
     * Codes dispatched by handleMessage: START_TIMER_TASK_MSG carries a RoleInfo and
     * ADD_WINDOW_VIEW_MSG carries a WindowMessage.
     */
    private static final int START_TIMER_TASK_MSG = 0x01;
    private static final int ADD_WINDOW_VIEW_MSG = 0x02;
    /**
     * onResume posts this three seconds after resume when mCurrentDownloadedFile is set, and
     * onPause cancels it.
     */
    private static final int INSTALL_APP_MSG = 0x03;

    /* 定时任务间隔时长，3分钟 */
    private static final long TIMED_TASK_SLEEP_MILLIS = 3 * 60 * 1000;
    /* 单位时长，1分钟 */
    private static final long TIMED_TASK_SLEEP_MILLIS_UNIT_MINUTE = 60 * 1000;
    /* 单位时长，1秒 */
    private static final long TIMED_TASK_SLEEP_MILLIS_UNIT = 1000;

    /**
     * Created once in onCreate from the activity's window manager; its isAddedWindow state decides
     * whether methods here attach, detach or poll.
     */
    private FloatWindowManager mFloatWindowManager;
    /**
     * Created in onCreate on the calling thread's looper, with this class as its callback, so
     * every message posted here ends up in handleMessage.
     */
    private Handler mTimedTaskHandler;

    /**
     * Copy of the role that last started polling, so that showFloatWindow can restart polling
     * after a reopen; closeFloatWindow clears it only once the user is logged out.
     */
    private RoleInfo mCurrentRoleInfo;
    private File mCurrentDownloadedFile;

    private SensorManager mSensorManager;
    private SensorEventListener mSensorListener;

    /**
     * Stays false until showFloatWindow first runs, so shakes are ignored until the window has
     * been requested once while logged in.
     */
    private boolean isAllowShakeControl = false;

    private boolean isResumed = false;

    /**
     * Created lazily by showFloatWindow and reused across close and reopen while logged in;
     * closeFloatWindow drops it on logout.
     */
    private FloatWindowView mFloatWindowView;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Handling this message re-arms the timer through startPushWindowMessageTask, so polling
        // repeats until the window is detached or needPull turns false.
        if (START_TIMER_TASK_MSG == msg.what) {
            RoleInfo data = (RoleInfo) msg.obj;
            getGamePushWindowMessage(data);
            startPushWindowMessageTask(data);
        } else if (ADD_WINDOW_VIEW_MSG == msg.what) {
            WindowMessage data = (WindowMessage) msg.obj;
            // A message arriving before the window is attached is reposted every 5 seconds until
            // the view is attached, or until onDestroy removes it.
            if (mFloatWindowView != null && mFloatWindowManager.isAddedWindow()) {
                mFloatWindowView.setWindowMessageData(data);
            } else if (mTimedTaskHandler != null) {
                Message delayMsg = mTimedTaskHandler.obtainMessage(ADD_WINDOW_VIEW_MSG, data);
                // 悬浮窗尚未添加时延后重试
                mTimedTaskHandler.sendMessageDelayed(delayMsg, 5 * 1000);
            }
        }
        // Returning true marks every message as consumed by this callback.
        return true;
    }

    /**
     * 游戏内推送信息获取
     */
    private void getGamePushWindowMessage(RoleInfo data) {
        HttpEngineApi.getInstance().getGamePushInfo(data, new SimpleAsyncResponseHandler(PushInfoResponseParams.class) {
            @Override
            public void onAsyncResponseSuccess(int statusCode, ResponseParams response) {
                if (response instanceof PushInfoResponseParams) {
                    PushInfoResponseParams.PushInfoResponseData data = ((PushInfoResponseParams) response).getData();

                    // Each non-null message is scheduled (i + 1) seconds out, so three messages
                    // land at 1s, 2s and 3s. A null entry still uses up its second.
                    if (data != null && !data.isEmpty()) {
                        ArrayList<WindowMessage> windowMsgList = data.getWindowMessages();
                        for (int i = 0; i < windowMsgList.size(); i++) {
                            WindowMessage wndMsg = windowMsgList.get(i);
                            if (wndMsg != null) {
                                Message msg = mTimedTaskHandler.obtainMessage(ADD_WINDOW_VIEW_MSG, wndMsg);
                                mTimedTaskHandler.sendMessageDelayed(msg, (i + 1) * 1000L);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the local broadcast action "wan669.intent.action.DESTROY_FLOAT_EXTENSIONBAR"; any
     * receiver must register for that exact string.
     */
    private void stopActivity() {
        Intent intent = new Intent("wan669.intent.action.DESTROY_FLOAT_EXTENSIONBAR");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Stops the polling timer and detaches the view. While the user is logged in, the role and
     * view are kept so the next showFloatWindow reuses the view and resumes polling with the same
     * role.
     */
    @Override
    public void closeFloatWindow() {
        WL.d(TAG, "closeFloatWindow ---->");
        if (mTimedTaskHandler != null) {
            mTimedTaskHandler.removeMessages(START_TIMER_TASK_MSG);
        }

        if (mFloatWindowManager != null && mFloatWindowManager.isAddedWindow()) {
            mFloatWindowManager.removeWindowView(mFloatWindowView);
        }

        if (!WanSDK.getInstance().isLoggedIn()) {
            mCurrentRoleInfo = null;
            mFloatWindowView = null;
        }
    }

    /**
     * Toggles the window when the user is logged in, shake control is on and the manager exists.
     * Reopening passes 1L, which takes the delayed addWindowView path.
     */
    @Override
    public void onShakeAndShakeCellphone() {
        if (WanSDK.getInstance().isLoggedIn()
                && isAllowShakeControl() && mFloatWindowManager != null) {
            if (mFloatWindowManager.isAddedWindow()) {
                closeFloatWindow();
            } else {
                showFloatWindow(1L);
            }
        }
    }

    @Override
    public void onTurnAndTurnCellphone() {

    }

    @Override
    public void onWindowBallVisibleChanged(boolean isVisible) {
        if (mFloatWindowManager != null) {
            // The view's Y position is updated with the negation of the ball's visibility.
            mFloatWindowManager.updateWindowViewY(!isVisible);
        }
    }

    @Override
    public void onWindowClick(View view) {
        WL.d(TAG, "onWindowClick -------->");
        if (mFloatWindowManager.isActivated()) {
            if (ToolsUtils.isActivityForeground(getActivity(), FloatExtensionBarActivity.class.getName())) {
                stopActivity();
            } else {
                mFloatWindowManager.clearAllMessage();
                Intent intent = new Intent(getActivity(), FloatExtensionBarActivity.class);
                intent.setPackage(getActivity().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onWindowMessageClick(View view, WindowMessage msgData) {
        /* 关闭计时器 */
        if (mTimedTaskHandler != null) {
            mTimedTaskHandler.removeMessages(START_TIMER_TASK_MSG);
        }

        mFloatWindowManager.clearAllMessage();

        Intent intent = new Intent(getActivity(), FloatExtensionBarActivity.class);
        intent.setPackage(getActivity().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("float_window_bind_ata", msgData);
        getActivity().startActivity(intent);
    }

    @Override
    public void openFloatWindow() {
        WL.d(TAG, "openFloatWindow -------->");
        // A negative delay makes showFloatWindow attach the view at once rather than on a delay.
        showFloatWindow(-1);
    }

    @Override
    public void openFloatWindowContent() {
        WL.d(TAG, "openFloatWindowContent -------->");
        if (mFloatWindowManager != null && mFloatWindowManager.isActivated()) {
            if (ToolsUtils.isActivityForeground(getActivity(), FloatExtensionBarActivity.class.getName())) {
                stopActivity();
            } else {
                mFloatWindowManager.clearAllMessage();
                Intent intent = new Intent(getActivity(), FloatExtensionBarActivity.class);
                intent.setPackage(getActivity().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        }
    }

    public void setAllowShakeControl(boolean allowShakeControl) {
        isAllowShakeControl = allowShakeControl;
    }

    boolean isAllowShakeControl() {
        return isAllowShakeControl;
    }

    /**
     * Acts only when the user is logged in. The view is attached only if not already added, with
     * delayMillis < 0 meaning immediately. Shake control is enabled even if the window was already
     * attached. A remembered role restarts polling.
     */
    public void showFloatWindow(long delayMillis) {
        WL.d(TAG, "showFloatWindow ---->");
        if (WanSDK.getInstance().isLoggedIn()) {
            if (mFloatWindowManager != null && !mFloatWindowManager.isAddedWindow()) {
                if (mFloatWindowView == null) {
                    mFloatWindowView = new FloatWindowView(getActivity());
                }
                if (delayMillis < 0) {
                    mFloatWindowManager.addWindowView(mFloatWindowView);
                } else {
                    mFloatWindowManager.addWindowView(mFloatWindowView, delayMillis);
                }

                mFloatWindowManager.setOnFloatWindowClickListener(this);
            }
            /* 设置允许摇晃设备以控制显示或关闭悬浮窗 */
            setAllowShakeControl(true);

            if (mCurrentRoleInfo != null) {
                mFloatWindowView.setCancelAutoHide(false);
                startPushWindowMessageTask(mCurrentRoleInfo);
            }
        }
    }

    @Override
    public void startPushWindowMessageTask(RoleInfo roleInfo) {
        // Polling is gated by this flag from the engine conduits as well as by role, manager and
        // attached window.
        boolean needPull = HttpEngineApi.getInstance().getEngineConduits().readNeedPull();
        WL.e(TAG, needPull + ".....");
        if (roleInfo != null && mFloatWindowManager != null && mFloatWindowManager.isAddedWindow() && needPull) {
            // The clone is kept for later restarts, while the message below carries the caller's
            // own object.
            mCurrentRoleInfo = roleInfo.clone();

            WL.d(TAG, "startPushWindowMessageTask ---->roleName: " + roleInfo.getRoleName());

            Message msg = mTimedTaskHandler.obtainMessage(START_TIMER_TASK_MSG, roleInfo);
            // Calling this while a tick is already pending replaces it with one three minutes out.
            // When the call comes from handleMessage, the delivered message is no longer queued,
            // so the next tick is one minute out. A fresh start also waits one minute.
            if (mTimedTaskHandler.hasMessages(START_TIMER_TASK_MSG)) {
                mTimedTaskHandler.removeMessages(START_TIMER_TASK_MSG);
                mTimedTaskHandler.sendMessageDelayed(msg, TIMED_TASK_SLEEP_MILLIS);
            } else {
                mTimedTaskHandler.sendMessageDelayed(msg, TIMED_TASK_SLEEP_MILLIS_UNIT_MINUTE);
            }
        }
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        WL.d(TAG, "onCreate -------->");
        if (mFloatWindowManager == null) {
            mFloatWindowManager = new FloatWindowManager(getWindowManager());
        }

        if (mSensorManager == null) {
            // The listener is built with this class as its SensorSpecialFunctionListener and
            // registered for the accelerometer at the normal delay rate.
            mSensorListener = new SensorSpecoalEventListener(this);
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (mTimedTaskHandler == null) {
            mTimedTaskHandler = new Handler(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WL.d(TAG, "onDestroy -------->");
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
            mSensorListener = null;
            mSensorManager = null;
        }
        // Closing stops polling and detaches the view; the broadcast then finishes any open
        // extension bar. Messages still waiting for the window are dropped.
        closeFloatWindow();
        if (mTimedTaskHandler != null) {
            mTimedTaskHandler.removeMessages(ADD_WINDOW_VIEW_MSG);
        }
        stopActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimedTaskHandler != null) {
            mTimedTaskHandler.removeMessages(INSTALL_APP_MSG);
        }
        isResumed = false;
        closeFloatWindow();
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
        openFloatWindow();

        if (mCurrentDownloadedFile != null && mTimedTaskHandler != null) {
            mTimedTaskHandler.sendEmptyMessageDelayed(INSTALL_APP_MSG, TIMED_TASK_SLEEP_MILLIS_UNIT * 3);
        }
    }

}
