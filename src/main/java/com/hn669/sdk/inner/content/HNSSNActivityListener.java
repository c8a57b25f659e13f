/*
 * Callbacks mirroring an Android activity's lifecycle plus its result, permission, new-intent,
 * configuration and back-press events; only onCreate receives the Activity, so an implementation
 * that needs it later must keep it from that call.
 */
package com.hn669.sdk.inner.content;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as WanSDK hands it on.
 */
public interface HNSSNActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
