/*
 * Base class for the SDK's dialog fragments. It gives each dialog a title-less, transparent,
 * non-cancelable window sized to full width and screen height. It also offers shortcuts that look
 * up resource ids by name through ResUtils using the fragment's context. onAttach records the
 * screen height that onCreateView later applies, relying on the fragment lifecycle running attach
 * before view creation. Subclasses call super.onCreateView for this window setup and then inflate
 * their own layout with doInflateContentView.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;

public class BaseDialogFragment extends DialogFragment {

    private static final int REQUEST_PERMISSIONS = 0X0;
    /**
     * Stays -1 until attached to an Activity. -1 equals WindowManager.LayoutParams.MATCH_PARENT,
     * so the window height then matches its parent.
     */
    private int screenHeight = -1;

    /**
     * Never returns null, so callers can read arguments without a null check.
     */
    protected Bundle getNotNullArguments(){
         Bundle arguments = getArguments();
         return arguments == null ? new Bundle(): arguments;
    }

    protected boolean isNullContext(){
        return getContext() == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Works here because DialogFragment sets the returned view on the dialog only after
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window =  getDialog().getWindow();
        window.setBackgroundDrawable(new  ColorDrawable(Color.TRANSPARENT));
        // Height is the recorded screen height, for example 1920 px, or -1 meaning match parent.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, screenHeight);
        // Back presses and outside touches do not dismiss the dialog.
        this.setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            Activity activity  = (Activity) context;
            WindowManager manager =  activity.getWindowManager();
            Display defaultDisplay = manager.getDefaultDisplay();
            // Math.max keeps the largest height seen if the fragment is attached more than once.
            screenHeight = Math.max(screenHeight ,defaultDisplay.getHeight());
        }
    }

    protected final int getViewIdentifier(String resName) {
        return ResUtils.getViewIdentifier(getContext(), resName);
    }

    protected final int getLayoutIdentifier(String resName) {
        return ResUtils.getLayoutIdentifier(getContext(), resName);
    }

    protected final int getStyleIdentifier(String resName) {
        return ResUtils.getStyleIdentifier(getContext(), resName);
    }

    protected final int getDrawableIdentifier(String resName) {
        return ResUtils.getDrawableIdentifier(getContext(), resName);
    }

    protected final int getStringIdentifier(String resName){
        return ResUtils.getStringIdentifier(getContext(), resName);
    }

    protected final String getAppName() {
        return ToolsUtils.getAppName(getContext());
    }

    /**
     * With a null inflater it falls back to one from the context, and returns null if detached.
     * With a non-null container, inflate attaches the view to it and returns the container rather
     * than the inflated view.
     */
    protected View doInflateContentView(LayoutInflater inflater, ViewGroup container, int layoutResId) {
        if (inflater == null) {
            if (isNullContext()) {
                return null;
            }
            inflater = LayoutInflater.from(getContext());
        }
        return inflater.inflate(layoutResId, container);
    }

    protected final void checkAppSelfPermission(String permission) {
        ToolsUtils.checkAppSelfPermission(getContext(), permission);
    }

}
