/*
 * Shows a small dialog naming the first stored account and, after a 3.5 second delay, asks the
 * host activity to log in with that account's username and encrypted password. A Handler created
 * in onAttach carries the single delayed message: onStart posts it, and handleMessage acts on it
 * only while the fragment is resumed. Tapping the switch button runs switchAccount, which cancels
 * the pending message and asks the host to finish through OnFinishActivityListener. Both actions
 * go through the host activity, which must implement OnAutoLoginActionListener or neither takes
 * place.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

import java.util.List;

public class AutoLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, Handler.Callback {

    /**
     * What-code of the one delayed auto-login message; used both to post it and to cancel it.
     */
    private static final  int AUTO_LOGIN_MESSAGE_WHAT = 0;
    private AccountInfo mAutoLoginAccountInfo;
    private Handler mAutoLoginHandler;

    /**
     * Contract the host activity implements. doFinishActivity comes from OnFinishActivityListener.
     */
    public interface OnAutoLoginActionListener extends OnFinishActivityListener {
        void doAutoLoginInfo(String username, String password);
    }

    public static final AutoLoginDialogFragment newInstance(){
        return new AutoLoginDialogFragment();
    }

    @Override
    public void onClick(View v) {
        // The switch button is the only view given this listener.
        switchAccount();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created here so it already exists when onCreate may call switchAccount.
        // Handler(Callback) binds to the current thread's Looper, the main thread during attach.
        mAutoLoginHandler = new Handler(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AccountInfo> allAccountLoginInfos =  HttpEngineApi.getInstance().getEngineConduits().readAllUserAccountInfo();
        // The first stored account is the one logged in automatically; an empty list gives null.
        mAutoLoginAccountInfo = allAccountLoginInfos.isEmpty()? null : allAccountLoginInfos.get(0);
        // switchAccount calls the host only when mAutoLoginAccountInfo is non-null. So this early
        // path reaches the host only for a stored account that has no encrypted password.
        if(null == mAutoLoginAccountInfo || TextUtils.isEmpty(mAutoLoginAccountInfo.getEncryptPassword())){
            switchAccount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = doInflateContentView(inflater, container, getLayoutIdentifier("inner_fragment_auto_login"));
        TextView loginAccount = rootView.findViewById(getViewIdentifier("fragment_auto_login_account_text"));
        if(null != mAutoLoginAccountInfo){
            // Fills a string resource format with the username. Without an account, the layout's
            // own text stays.
            loginAccount.setText(getString(getStringIdentifier("hnssn_sdk_auto_login_account") ,mAutoLoginAccountInfo.getUsername() ));
        }
        Button switchBtn =  rootView.findViewById(getViewIdentifier("fragment_auto_login_switch_account"));
        switchBtn.setOnClickListener(this);
        return rootView;
    }

    /**
     * Removes the pending message before asking the host to finish, so auto login cannot fire
     * afterwards.
     */
    private void switchAccount() {
        OnAutoLoginActionListener listener = getOnAutoLoginActionListener();
        if(null != listener && mAutoLoginAccountInfo != null ){
            mAutoLoginHandler.removeMessages(AUTO_LOGIN_MESSAGE_WHAT);
            listener.doFinishActivity(this);
        }
    }

    /**
     * Returns null once the fragment has no context, or when the host activity does not implement
     * the listener.
     */
    private OnAutoLoginActionListener  getOnAutoLoginActionListener() {
        if(!isNullContext()){
             FragmentActivity act =  getActivity();
             if(act instanceof OnAutoLoginActionListener){
                 return ((OnAutoLoginActionListener)act);
             }
        }
        return null;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // A message that arrives while the fragment is not resumed is dropped. The next onStart
        // posts a fresh one. Returning true marks the message handled.
        if(msg.what == AUTO_LOGIN_MESSAGE_WHAT && isResumed()){
            doAutoLogin();
        }
        return true;
    }

    private void doAutoLogin() {
        OnAutoLoginActionListener listener = getOnAutoLoginActionListener();
        // Sends the stored encrypted password, not a plain one.
        if(null != listener && mAutoLoginAccountInfo != null ){
            listener.doAutoLoginInfo(mAutoLoginAccountInfo.getUsername(), mAutoLoginAccountInfo.getEncryptPassword());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape (any non-portrait orientation) places the dialog 50 px from the top, portrait
        // 200 px.
        int orientation = getResources().getConfiguration().orientation;
        if(Configuration.ORIENTATION_PORTRAIT != orientation){
            setEnterAnimationFromTopStyle(50 , true);
        }else{
            setEnterAnimationFromTopStyle(200, true);
        }
        // The message is posted afresh on every onStart, so the 3.5 second timer restarts each
        // time the dialog returns to the foreground.
        mAutoLoginHandler.removeMessages(AUTO_LOGIN_MESSAGE_WHAT);
        mAutoLoginHandler.sendEmptyMessageDelayed(AUTO_LOGIN_MESSAGE_WHAT, 3500);
    }


    /**
     * Pins the dialog window to the top at full width with content height, offsets it down by
     * paddingTops pixels, and applies the named style's window animations. With dimBackground
     * false the dim amount is zeroed. It needs a dialog, which exists by onStart.
     */
    protected void setEnterAnimationFromTopStyle(int paddingTops, boolean dimBackground){
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(getStyleIdentifier("HN669GlobalAutoDialogTheme"));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.y = paddingTops;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if(!dimBackground) lp.dimAmount = 0f;
            window.setAttributes(lp);
        }
    }

}
