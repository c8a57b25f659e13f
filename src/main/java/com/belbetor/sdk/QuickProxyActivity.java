/*
 * Subclass of the logging activity callback that forwards most lifecycle calls to the Sdk
 * singleton, fixes landscape orientation before Sdk creation, and logs the device ID that Extend
 * reports at create, start and resume.
 */
package com.belbetor.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belbetor.sdk.log.Log;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

import java.util.Arrays;

/**
 * Bridges host activity lifecycle calls to the Sdk singleton, always passing the activity from
 * BelbeTorSDK.getContext().
 */
public class QuickProxyActivity extends BelbeTorActivityCallback {
	private static final String TAG = QuickProxyActivity.class.getSimpleName();

	public static final int PERMISSION_REQUEST_CODE = 3;
	private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

	/**
	 * requestCode and resultCode pass through unchanged, together with the current activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity context = BelbeTorSDK.getInstance().getContext();
		Sdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
	}

	/**
	 * Landscape is set before Sdk.onCreate runs, so the flag is already in place when the Sdk
	 * receives its create call.
	 */
	@Override
	public void onCreate() {
		//设置横竖屏
		QuickSDK.getInstance().setIsLandScape(true);
		Activity context = BelbeTorSDK.getInstance().getContext();
		// Logs true when BelbeTorSDK has no activity yet, which is then what the Sdk receives.
		Log.d(TAG, "onCreate ---------->"+(context==null));
		Log.d(TAG, "onCreate ---------->"+Extend.getInstance().getDeviceID(context));
		Sdk.getInstance().onCreate(context);
	}

	@Override
	public void onDestroy() {
		Sdk.getInstance().onDestroy(BelbeTorSDK.getInstance().getContext());
	}

	/**
	 * Only the Intent is forwarded; no activity is passed here.
	 */
	@Override
	public void onNewIntent(final Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		Sdk.getInstance().onPause(BelbeTorSDK.getInstance().getContext());
	}

	/**
	 * Results are logged only and not forwarded to the Sdk.
	 */
	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionResult =====> requestCode: " + requestCode);
		Log.d(TAG, "onRequestPermissionResult =====> permissions: " + Arrays.toString(permissions));
		Log.d(TAG, "onRequestPermissionResult =====> grantResults: " + Arrays.toString(grantResults));
	}

	@Override
	public void onRestart() {
		Sdk.getInstance().onRestart(BelbeTorSDK.getInstance().getContext());
	}

	/**
	 * The device ID is read before Sdk.onResume runs, whereas onStart reads it after Sdk.onStart.
	 */
	@Override
	public void onResume() {
		Log.d(TAG, "onResume ---------->"+Extend.getInstance().getDeviceID(BelbeTorSDK.getInstance().getContext()));
		Sdk.getInstance().onResume(BelbeTorSDK.getInstance().getContext());
	}

	@Override
	public void onStart() {
		Sdk.getInstance().onStart(BelbeTorSDK.getInstance().getContext());
		Log.d(TAG, "onStart ---------->"+Extend.getInstance().getDeviceID(BelbeTorSDK.getInstance().getContext()));
	}

	@Override
	public void onStop() {
		Sdk.getInstance().onStop(BelbeTorSDK.getInstance().getContext());
	}
}
