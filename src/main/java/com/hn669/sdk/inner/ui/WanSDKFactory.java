package com.hn669.sdk.inner.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.IWanSDKFactory;
import com.hn669.sdk.inner.ui.fragment.ExitAppDialogFragment;
import com.hn669.sdk.inner.ui.view.DialogFactory;

public class WanSDKFactory implements IWanSDKFactory {
    @Override
    public void showExitAppDialog(Activity activity, String advertImageUrl) {
        // FragmentActivity hosts use a retained DialogFragment; any other Activity gets a plain
        // dialog, the only path that receives the advert image URL.
        if (activity instanceof FragmentActivity) {
            ExitAppDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            DialogFactory.createExitAppDialog(activity, advertImageUrl).show();
        }
    }
}
