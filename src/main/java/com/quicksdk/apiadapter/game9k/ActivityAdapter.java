/*
 * Adapts QuickSDK's activity lifecycle callbacks for this channel. Each one forwards to the
 * WeltaNiaApi singleton. onCreate must come first, because it hands WeltaNiaApi the activity that
 * its dialogs and init later use.
 */
package com.quicksdk.apiadapter.game9k;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.weltania.android.core.WeltaNiaApi;

/**
 * The game activity's lifecycle, as QuickSDK hands it to this channel, passed on to WeltaNiaApi.
 */
public class ActivityAdapter implements IActivityAdapter {

    /**
     * Shared as the log tag by PayAdapter.
     */
    public static String tag = "game9k";

    /**
     * Holder idiom: the adapter is built when getInstance first loads this nested class, and JVM
     * class initialisation makes that happen once.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(tag, "onCreate");
        // WeltaNiaApi keeps this activity, and forwards it to WanSDK only after its onInit has
        // run.
        WeltaNiaApi.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        WeltaNiaApi.getInstance().onStart();
    }

    @Override
    public void onRestart(Activity activity) {
        WeltaNiaApi.getInstance().onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        WeltaNiaApi.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        WeltaNiaApi.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        WeltaNiaApi.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        WeltaNiaApi.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        WeltaNiaApi.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is dropped here. WeltaNiaApi passes only the codes and the intent on to
        // WanSDK.
        WeltaNiaApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
