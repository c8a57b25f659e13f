/*
 * Gives each lifecycle call it overrides an empty body except onCreate, which keeps the activity;
 * subclasses override what they need and must implement the four float-window and push-message
 * methods.
 */
package com.hn669.sdk.inner.content;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.hn669.sdk.inner.params.bean.RoleInfo;

/**
 * Base of the lifecycle proxy that WanSDK makes by reflection: it keeps the game activity that
 * onCreate hands it, and declares the float-window calls.
 */
public abstract class HNSSNAbsActivity implements HNSSNActivityListener {

    /**
     * Null until onCreate runs.
     */
    private Activity activity;

    public abstract void closeFloatWindow();

    public abstract void openFloatWindow();

    public abstract void openFloatWindowContent();

    public abstract void startPushWindowMessageTask(RoleInfo roleInfo);

    public Activity getActivity() {
        return activity;
    }

    /**
     * Reads the kept activity, so it throws a NullPointerException if called before onCreate.
     */
    public WindowManager getWindowManager() {
        return activity.getWindowManager();
    }

    /**
     * A subclass overriding onCreate has to call super, or getActivity stays null.
     */
    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
