/*
 * Default activity callback whose lifecycle methods only write a debug line under one shared tag,
 * and whose event dispatch methods claim nothing; subclasses override just the calls they need to
 * forward.
 */
package com.belbetor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belbetor.sdk.base.IJHToolsActivityCallback;
import com.belbetor.sdk.log.Log;

public class BelbeTorActivityCallback implements IJHToolsActivityCallback {

	private static final String TAG = "BelbeTorSDK";

	/**
	 * Always returns false, so this class never claims a key event; dispatchTouchEvent below
	 * behaves the same way for touches.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Logs both codes but ignores the result Intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult ---------->requestCode:"+requestCode + " ,resultCode:"+resultCode);
	}

	/**
	 * QuickProxyActivity overrides neither this nor onConfigurationChanged, so for it these two
	 * calls stay log-only.
	 */
	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed ---------->");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged ---------->");
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate ---------->");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy ---------->");
	}

	@Override
	public void onNewIntent(final Intent intent) {
		Log.d(TAG, "onNewIntent ---------->");
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause ---------->");
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionResult ---------->");
	}

	@Override
	public void onRestart() {
		Log.d(TAG, "onRestart ---------->");
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume ---------->");
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart ---------->");
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop ---------->");
	}

}
