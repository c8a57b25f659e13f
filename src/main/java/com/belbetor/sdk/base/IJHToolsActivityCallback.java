/*
 * Lets a channel plugin follow the game activity: BelbeTorSDK forwards the activity's lifecycle,
 * activity results, new intents and key events to the one registered callback, and the
 * application's configuration changes too.
 */
package com.belbetor.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The game activity's lifecycle, as the aggregation SDK hands it to the channel's plugin.
 */
public interface IJHToolsActivityCallback {

	/**
	 * Its answer is what BelbeTorSDK.dispatchKeyEvent returns to the activity.
	 */
	boolean dispatchKeyEvent(KeyEvent ev);

	boolean dispatchTouchEvent(MotionEvent ev);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onCreate();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

	void onRestart();

	void onResume();

	void onStart();

	void onStop();
}
