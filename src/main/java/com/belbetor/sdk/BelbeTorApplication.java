/*
 * Application subclass that lets QuickSdkApplication handle each lifecycle call first, then hands
 * the call to the BelbeTorSDK singleton when the process check passes.
 */
package com.belbetor.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.BelbeTorGUtils;
import com.quicksdk.QuickSdkApplication;

/**
 * Forwards application lifecycle calls to BelbeTorSDK, but only in the main process, so other
 * processes of the app never call into the SDK.
 */
public class BelbeTorApplication extends QuickSdkApplication{
    private static final String TAG = BelbeTorApplication.class.getSimpleName();

    @Override
    public void attachBaseContext(Context base) {
        // The superclass attaches the base context first, so the SDK is handed an application
        // whose base context is already set.
        super.attachBaseContext(base);
        Log.d(TAG, "attachBaseContext ---------->");
        if (BelbeTorGUtils.isCurrentAppMainProcess(this)) {
            BelbeTorSDK.getInstance().onAppAttachBaseContext(this, base);
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged ---------->");
		if (BelbeTorGUtils.isCurrentAppMainProcess(this)) {
			BelbeTorSDK.getInstance().onAppConfigurationChanged(this, newConfig);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Unlike the other callbacks, the SDK call here comes before the log line, so the log
		// marks that onCreate forwarding has returned.
		if (BelbeTorGUtils.isCurrentAppMainProcess(this)) {
			BelbeTorSDK.getInstance().onAppCreate(this);
		}
		Log.d(TAG, "onCreate ---------->");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d(TAG, "onTerminate ---------->");
		if (BelbeTorGUtils.isCurrentAppMainProcess(this)) {
			BelbeTorSDK.getInstance().onTerminate();
		}
	}
}
