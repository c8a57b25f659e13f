/*
 * Real-name form that also binds a phone number. It collects a name, ID card number, phone number
 * and SMS code. The send button validates the phone, registers this fragment as
 * UserLoginActivity's code listener and asks the activity for a PHONE_VERIFY code. The inherited
 * callbacks then run the countdown on the send button and write the received code into the code
 * field. Submit is enabled only while all four trimmed fields are non-empty. On submit each value
 * is checked in turn, and all four go to LoginBindDialogFragment.OnRealNameVerifyListener.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;

/**
 * <p>Title: RealnameVerifyWithPhoneFragment</p>
 * <p>Description: 实名认证Fragment</p>
 */
public class RealnameVerifyWithPhoneFragment extends PhoneVerifyFragment implements View.OnClickListener,
        TextWatcher {
    private EditText mIdentificationNameEt;
    private EditText mIdentificationCardEt;
    private Button mBindPhoneBtn;
    private EditText mBindPhoneNumberEt;
    private EditText mVerifyCodeEt;
    /**
     * Returned from getSendVerifyCodeView, so the base class locks and unlocks this button during
     * the countdown.
     */
    private Button mSendVerifyCodeBtn;

    /**
     * All four values are trimmed, so a field holding only spaces keeps submit disabled.
     */
    private void checkSumbitButtonState() {
        String realName = mIdentificationNameEt.getText().toString().trim();
        String idcardNumber = mIdentificationCardEt.getText().toString().trim();
        String phoneNumber = mBindPhoneNumberEt.getText().toString().trim();
        String verifyCode = mVerifyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idcardNumber)
                || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCode)) {
            mBindPhoneBtn.setEnabled(false);
        } else {
            mBindPhoneBtn.setEnabled(true);
        }
    }

    /**
     * Validation order: name, ID present, ID format, phone present, phone format, then code. The
     * first failure shows its hint dialog and returns.
     */
    private void doBindIdentityCardNumber() {
        String realName = mIdentificationNameEt.getText().toString().trim();
        String idcardNumber = mIdentificationCardEt.getText().toString().trim();
        String phoneNumber = mBindPhoneNumberEt.getText().toString().trim();
        String verifyCode = mVerifyCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(realName)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_input_realname"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        if (TextUtils.isEmpty(idcardNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_idcard_number"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        if (!ToolsUtils.checkIdentityCardNumber(idcardNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_idcard_correct"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }

        // Runs the same phone checks as sendPhoneVerifyCode, so a phone number edited after the
        // code was sent is still validated.
        if (TextUtils.isEmpty(phoneNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_telephonenumber"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        if (!ToolsUtils.checkCellphone(phoneNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_phonecurrent"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        // The code is checked only with ToolsUtils.checkNumber. Its length is not checked here.
        if (!ToolsUtils.checkNumber(verifyCode)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_captcha"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        LoginBindDialogFragment.OnRealNameVerifyListener listener = getOnRealNameVerifyListener();
        if (null != listener) {
            // Unlike the identity-only form, this passes the phone and code, in that order, ahead
            // of the name and ID.
            listener.doBindOrRealNameVerify(phoneNumber, verifyCode, realName, idcardNumber);
        }
    }

    /**
     * 获取提交回调监听器
     *
     * @return
     */
    private LoginBindDialogFragment.OnRealNameVerifyListener getOnRealNameVerifyListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginBindDialogFragment.OnRealNameVerifyListener) {
            return (LoginBindDialogFragment.OnRealNameVerifyListener) activity;
        }
        return null;
    }

    /**
     * 传入必要参数创建一个实例
     *
     * @param arguments
     * @return
     */
    public static RealnameVerifyWithPhoneFragment newInstance(Bundle arguments) {
        RealnameVerifyWithPhoneFragment fragment = new RealnameVerifyWithPhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        WL.d(".....", "onAttack");
        // The registration happens only when the host is UserLoginActivity. Under any other host,
        // code and countdown callbacks never reach this fragment.
        if (activity instanceof UserLoginActivity) {
            UserLoginActivity localActivity = (UserLoginActivity) activity;
            localActivity.setOnPhoneVerifyCodeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, told apart by reference. Anything other than the send
        // button is treated as submit.
        if (v == mSendVerifyCodeBtn) {
            sendPhoneVerifyCode();
        } else {
            doBindIdentityCardNumber();
        }

    }

    /**
     * Validates the phone, then asks the host for a code. The send button is not locked here; it
     * is locked only when the activity calls onStartCountDownTimer.
     */
    private void sendPhoneVerifyCode() {
        String phoneNumber = mBindPhoneNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_telephonenumber"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        if (!ToolsUtils.checkCellphone(phoneNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_phonecurrent"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        // Registers again before each request, so this fragment is the activity's current code
        // listener when the request goes out.
        if (getActivity() instanceof UserLoginActivity) {
            UserLoginActivity localActivity = (UserLoginActivity) getActivity();
            localActivity.setOnPhoneVerifyCodeListener(this);
        }
        // Goes through the base requestVerifyCode, which does nothing if the host is not an
        // OnRequestVerifyCodeListener.
        requestVerifyCode(phoneNumber, VerifyType.PHONE_VERIFY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the phone variant of the layout and looks up its views by resource name.
        View contentView = inflater.inflate(ResUtils.getLayoutIdentifier(getActivity(),
                "inner_fragment_realname_verify_phone"), null);

        mIdentificationNameEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bind_identification_name"));
        mIdentificationCardEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity()
                        , "activity_bind_identification_card"));
        mBindPhoneBtn = (Button) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bindphone_submit_btn"));
        mBindPhoneNumberEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bindphone_number_et"));
        mVerifyCodeEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bindphone_verify_code_et"));
        mSendVerifyCodeBtn = (Button) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bindphone_send_verify_btn"));
        // The phone and code fields feed the submit-state watcher. The name and ID fields are
        // added further down.
        mBindPhoneNumberEt.addTextChangedListener(this);
        mVerifyCodeEt.addTextChangedListener(this);
        mSendVerifyCodeBtn.setOnClickListener(this);
        mBindPhoneNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next on the phone field sends a code only while the send button is clickable,
                // that is, when no countdown is running.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        && getSendVerifyCodeView().isClickable()) {
                    sendPhoneVerifyCode();
                }
                Log.e("OnKeyListener", actionId + ".." + (null == event));
                return false;
            }
        });
        mVerifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the code field submits only when all four fields are filled. Returning
                // false keeps the editor's default action handling.
                if (actionId == EditorInfo.IME_ACTION_DONE && mBindPhoneBtn.isEnabled()) {
                    doBindIdentityCardNumber();
                }
                Log.e("CodeEtOnKeyListener", actionId + ".." + (null == event));
                return false;
            }
        });
        mBindPhoneBtn.setOnClickListener(this);
        // After this, all four inputs report to the same watcher, so any edit re-evaluates the
        // submit button.
        mIdentificationNameEt.addTextChangedListener(this);
        mIdentificationCardEt.addTextChangedListener(this);
        return contentView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A code written by onCallbackVerifyCode also passes through here, so the submit button
        // can become enabled without the user typing.
        checkSumbitButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected Button getSendVerifyCodeView() {
        return mSendVerifyCodeBtn;
    }

    @Override
    protected EditText getEditorVerifyCodeView() {
        // The base onCallbackVerifyCode writes the received code into this field.
        return mVerifyCodeEt;
    }

}
