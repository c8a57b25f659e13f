/*
 * Shows a forced real-name popup after a configured delay. Each PopupConfig becomes its own job
 * for the background work thread, which waits the interval from that config. If the logged-in user
 * is still not real-name certified, the job hands the config to a Handler created in onCreate.
 * That Handler broadcasts a force-certification intent and starts the login activity on the
 * binding page. isStopService is checked before the wait, every second during it and after it, so
 * certification or logout cancels the popup.
 */
package com.hn669.sdk.inner.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.core.HttpEngineConduits;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.params.bean.RealNameInfo;
import com.hn669.sdk.inner.utils.WL;

import java.util.List;

public class TimeTaskService extends JobIntentService implements Handler.Callback {

    private static final String TAG = TimeTaskService.class.getSimpleName();
    /**
     * Every enqueueWork call uses this one ID, which JobIntentService expects for a single service
     * class.
     */
    private static final int JOB_ID = 10000;

    /**
     * Created in onCreate so that handleMessage runs off the worker thread that executes
     * onHandleWork.
     */
    private Handler mTimedTaskHandler;

    /**
     * A null list and null entries are skipped. Each config is queued as a separate job under
     * "login_binding_data", the key onHandleWork reads.
     */
    public static void enqueueWork(Context context, List<PopupConfig> configList) {
        if (configList != null) {
            for (PopupConfig config : configList) {
                if (config != null) {
                    Intent intent = new Intent();
                    intent.putExtra("login_binding_data", config);
                    enqueueWork(context, TimeTaskService.class, JOB_ID, intent);
                }
            }
        }
    }

    // 定时任务间隔时长，1分钟
    private static final long TIMED_TASK_SLEEP_MILLIS = 60 * 1000;
    // 单位时长，1秒
    private static final long TIMED_TASK_SLEEP_MILLIS_UNIT = 1000;

    /**
     * Returns false only when the user is logged in with a RealNameInfo that is not certified.
     * Missing conduits, a logged-out user, missing info or a certified user all return true.
     */
    private boolean isStopService() {
        boolean stopService = true;
        HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        if (conduits != null && conduits.isLoggedIn()) {
            RealNameInfo realNameInfo = conduits.getRealnameInfo();
            if (realNameInfo != null) {
                stopService = realNameInfo.isRealNameCertified();
            }
        }

        return stopService;
    }

    /**
     * Sleeps in one-second steps until the elapsed wall-clock time reaches sleepMillis or
     * isStopService turns true. For 90000 ms that is about 90 sleeps, overshooting by under a
     * second. Zero or negative values return at once. Math.abs makes a backward clock jump count
     * as elapsed time. An interrupt ends the wait early.
     */
    private void serviceThreadSleep(long sleepMillis) {
        WL.d(TAG, "serviceThreadsleep " + "===========>" + "sleep millis: " + sleepMillis);
        long startMillis = System.currentTimeMillis();
        try {
            do {
                long runningTime = System.currentTimeMillis();
                long sleepTime = runningTime - startMillis;
                if (Math.abs(sleepTime) >= sleepMillis || isStopService()) {
                    break;
                } else {
                    Thread.sleep(TIMED_TASK_SLEEP_MILLIS_UNIT);
                }
            } while (true);
        } catch (InterruptedException e) {
            e.printStackTrace();
            WL.d(TAG, "serviceThreadsleep " + "===========>" + "InterruptedException.");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        WL.d(TAG, "handleMessage " + "===========>");
        PopupConfig data = (PopupConfig) msg.obj;
        if (data.isIdcardPopup() || data.isPhonePopup()) {
            Intent intent = new Intent("hnssn.intent.action.FORCE_REALNAME_CERTIFIES");
            intent.putExtra("isIdcardPopupCloseEnable", data.isIdcardPopupCloseEnable());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

            Intent loginIntent = new Intent("inner.intent.action.START_LOGIN_ACTIVITY");
            loginIntent.setPackage(getApplicationContext().getPackageName());
            loginIntent.putExtra("login_init_position", "login_init_binding");
            loginIntent.putExtra("login_binding_data", data);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than an activity.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(loginIntent);
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WL.d(TAG, "onCreate " + "===========>");

        mTimedTaskHandler = new Handler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WL.d(TAG, "onDestroy " + "===========>");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        WL.d(TAG, "onHandleWork " + "===========>");

        if (!isStopService()) {
            PopupConfig data = intent.getParcelableExtra("login_binding_data");
            if (data != null) {
                long sleepMillis;
                if ("s".equals(data.getIntervalUnit())) {
                    sleepMillis = data.getIntervalTimes() * 1000L;
                } else {
                    sleepMillis = data.getIntervalTimes() * 60L * 1000;
                }
                serviceThreadSleep(sleepMillis);
                if (!isStopService()) {
                    Message msg = mTimedTaskHandler.obtainMessage(0, data);
                    mTimedTaskHandler.sendMessage(msg);
                }
            }
        }

        WL.d(TAG, "onHanleWork " + "===========>" + "sleep finish.");

    }

}
