/*
 * Shows an exit confirmation dialog with an advert image taken from the platform config's exit
 * popup. Confirm posts message 0 to a main-looper handler, whose handling logs out and destroys
 * the SDK, finishes the host activity, then schedules message 1 to kill the process 100 ms later.
 * Cancel only dismisses the dialog. Tapping the image opens the popup's jump URL, or a fixed
 * fallback address, in whatever activity handles ACTION_VIEW. The handler is created in onAttach,
 * so it exists before any click can reach onClick.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.ExitPopup;
import com.hn669.sdk.inner.utils.WL;
import com.squareup.picasso.Picasso;

public class ExitAppDialogFragment extends BaseDialogFragment implements View.OnClickListener, Handler.Callback {
    
    private static final String TAG = ExitAppDialogFragment.class.getSimpleName();
    
    private ImageView mExitAppAdvertView;
    private Button mExitAppConfirmButton, mExitAppCancelButton;
    
    private Handler mHandler;
    private int defaultImageId;
    
    private ExitPopup mExitPopup;
    
    /**
     * Uses the drawable resolved in onCreateView when url is null or empty. Otherwise Picasso
     * loads the image scaled to the view's bounds and shows the default while loading. It must run
     * after defaultImageId and mExitAppAdvertView are set.
     */
    private void setAdvertImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mExitAppAdvertView.setImageResource(defaultImageId);
            return;
        }
        Picasso.with(getContext()).load(url).fit().placeholder(defaultImageId).into(mExitAppAdvertView);
    }
    
    public static void show(FragmentManager fragmentManager) {
        new ExitAppDialogFragment().show(fragmentManager, TAG);
    }
    
    /**
     * Message 0 runs the teardown. Every other what, including the 1 it schedules, falls to the
     * default branch and ends the process.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 0:
                WanSDK.getInstance().logout();
                WanSDK.getInstance().destroy();
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // Clearing a pending 1 first means repeated teardowns still leave only one pending
                // kill.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 100);
                break;
            default:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
        return true;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Bound to the main looper with this fragment as callback, so teardown runs on the UI
        // thread even after the dialog is dismissed.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }
    
    @Override
    public void onClick(View v) {
        if (mExitAppConfirmButton == v) {
            // Removing a pending 0 means a double tap schedules the teardown only once. The 150 ms
            // delay lets the dismiss() below take effect before the activity finishes.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 150);
        }
        // Reached for both buttons, so any click closes the dialog.
        dismiss();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = doInflateContentView(inflater, container, getLayoutIdentifier("inner_dialog_exit_app"));
        WL.d(TAG, "onCreateView ==========>");
        defaultImageId = getDrawableIdentifier("wan_dialog_advertisement_image");
        mExitAppConfirmButton = (Button) view.findViewById(getViewIdentifier("dialog_exitapp_confim_btn"));
        mExitAppCancelButton = (Button) view.findViewById(getViewIdentifier("dialog_exitapp_cancel_btn"));
        mExitAppAdvertView = (ImageView) view.findViewById(getViewIdentifier("dialog_exitapp_content_img"));
        mExitAppConfirmButton.setOnClickListener(this);
        mExitAppCancelButton.setOnClickListener(this);
        mExitAppAdvertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    String url = "";
                    if (mExitPopup != null) {
                        url = mExitPopup.getJumpUrl();
                    }
                    // Covers a missing exit popup as well as a popup with an empty jump URL.
                    if (TextUtils.isEmpty(url)) {
                        url = "https://www.baidu.com";
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    WL.d(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                }
            }
            
        });
        // Without a config or exit popup, the image keeps the layout's default and mExitPopup
        // stays null, so the image click uses the fallback URL.
        ConfigInfo configInfo = WanSDK.getInstance().getPlatformConfigInfo();
        if (configInfo != null) {
            mExitPopup = configInfo.getExitPopup();
            if (mExitPopup != null) {
                setAdvertImageUrl(mExitPopup.getImageUrl());
            }
        }
        return view;
    }
}
