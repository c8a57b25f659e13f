/*
 * Toggles a login screen between cellphone and account login using two TextViews. The master view
 * shows the current mode's label, and the clickable slave view shows the other mode's label. Each
 * click flips mCurrentLoginType, rewrites both labels and notifies the registered listener with
 * the slave view and the new type. The public setCurrentLoginType sets the mode without notifying.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hn669.sdk.inner.utils.ResUtils;

public class LoginTypeSwitchWatcher implements View.OnClickListener {

    private final TextView mSlaveSwitchView;
    private final TextView mMasterSwitchView;
    /**
     * Labels are indexed by the SWITCH_MODE constants, so those constants must stay 0 and 1.
     */
    private final String[] mSwitchText = new String[2];
    /**
     * Starts at 0 (cellphone), but no label is written until setCurrentLoginType or a click runs.
     */
    private int mCurrentLoginType;
    private OnLoginTypeSwitchChangeListener mSwitchChangeListener;

    /**
     * 默认当前为手机号码登录
     */
    public static final int SWITCH_MODE_WHICH_CELLPHONE = 0;

    /**
     * 当前登录为账号登录
     */
    public static final int SWITCH_MODE_WHICH_ACCOUNT = 1;


    public LoginTypeSwitchWatcher(TextView masterView, TextView slaveView) {
        this.mMasterSwitchView = masterView;
        this.mSlaveSwitchView = slaveView;
        // With a null slave view, no labels are loaded and no click listener is registered.
        if (null != mSlaveSwitchView) {
            final Context context = mSlaveSwitchView.getContext();
            mSwitchText[SWITCH_MODE_WHICH_CELLPHONE] = ResUtils.getString(context, "hnssn_login_switch_cellphone");
            mSwitchText[SWITCH_MODE_WHICH_ACCOUNT] = ResUtils.getString(context, "hnssn_login_switch_account");
            mSlaveSwitchView.setOnClickListener(this);
        }
    }

    public final boolean isCurrentCellphoneLoginType() {
        return mCurrentLoginType == SWITCH_MODE_WHICH_CELLPHONE;
    }

    public void setOnLoginTypeSwitchChangeListener(OnLoginTypeSwitchChangeListener mListener) {
        this.mSwitchChangeListener = mListener;
    }

    public OnLoginTypeSwitchChangeListener getOnLoginTypeSwitchChangeListener() {
        return mSwitchChangeListener;
    }

    private void setCurrentLoginType(int type, boolean notify) {
        this.mCurrentLoginType = type;
        // Any value other than the cellphone constant is drawn as account mode; for example, 7
        // puts the account label on the master view.
        if (type == SWITCH_MODE_WHICH_CELLPHONE) {
            mMasterSwitchView.setText(mSwitchText[SWITCH_MODE_WHICH_CELLPHONE]);
            mSlaveSwitchView.setText(mSwitchText[SWITCH_MODE_WHICH_ACCOUNT]);
            // The slave's tag holds the current mode's label, while its text holds the other
            // mode's.
            mSlaveSwitchView.setTag(mSwitchText[SWITCH_MODE_WHICH_CELLPHONE]);
        } else {
            mMasterSwitchView.setText(mSwitchText[SWITCH_MODE_WHICH_ACCOUNT]);
            mSlaveSwitchView.setText(mSwitchText[SWITCH_MODE_WHICH_CELLPHONE]);
            mSlaveSwitchView.setTag(mSwitchText[SWITCH_MODE_WHICH_ACCOUNT]);
        }
        // The listener runs after both views are updated; it is called for clicks but not for the
        // public setter.
        if (null != mSwitchChangeListener && notify) {
            mSwitchChangeListener.OnLoginTypeSwitchChanged(mSlaveSwitchView, type);
        }
    }

    public final void setCurrentLoginType(int currentLoginType) {
        this.setCurrentLoginType(currentLoginType, false);
    }

    @Override
    public void onClick(View v) {
        if (isCurrentCellphoneLoginType()) {
            setCurrentLoginType(SWITCH_MODE_WHICH_ACCOUNT, true);
        } else {
            setCurrentLoginType(SWITCH_MODE_WHICH_CELLPHONE, true);
        }
    }
    /*****************************
     * OnLoginTypeSwitchChangeListener
     ******************************/

    public interface OnLoginTypeSwitchChangeListener {
        void OnLoginTypeSwitchChanged(View view, int newTypes);
    }
}
