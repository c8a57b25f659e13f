/*
 * Real-name form that collects a name and an ID card number. The submit button is enabled only
 * while both trimmed fields are non-empty. On submit the values are validated one at a time, and
 * the first failure is shown as a confirm dialog with a hint string. Values that pass go to the
 * host activity through LoginBindDialogFragment.OnRealNameVerifyListener, with null for the phone
 * and code arguments because this form has none.
 */
package com.hn669.sdk.inner.ui.fragment;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;

/**
 * <p>Title: RealnameVerifyFragment</p>
 * <p>Description: 实名认证Fragment</p>
 */
public class RealnameVerifyFragment extends Fragment implements View.OnClickListener,
        TextWatcher {
    private EditText mIdentificationNameEt;
    private EditText mIdentificationCardEt;
    private Button mBindPhoneBtn;

    /**
     * Runs on every text change in either field. Trimming keeps whitespace-only input such as "  "
     * counted as empty. Until the first edit, the button keeps whatever enabled state the layout
     * gives it.
     */
    private void checkSumbitButtonState() {
        String realName = mIdentificationNameEt.getText().toString().trim();
        String idcardNumber = mIdentificationCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idcardNumber)) {
            mBindPhoneBtn.setEnabled(false);
        } else {
            mBindPhoneBtn.setEnabled(true);
        }
    }

    /**
     * Checks run in a fixed order: name present, ID present, then ID format. Each failure shows
     * its own hint and returns, so only one problem is reported per submit.
     */
    private void doBindIdentityCardNumber() {
        String realName = mIdentificationNameEt.getText().toString().trim();
        String idcardNumber = mIdentificationCardEt.getText().toString().trim();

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
        // The format rule lives entirely in ToolsUtils.checkIdentityCardNumber.
        if (!ToolsUtils.checkIdentityCardNumber(idcardNumber)) {
            String tips = getString(ResUtils.getStringIdentifier(getActivity(),
                    "hnssn_hint_idcard_correct"));
            DialogFactory.createConfirmDialog(getActivity(), tips).show();
            return;
        }
        // If the host activity does not implement the listener, a valid submit ends with no
        // feedback.
        LoginBindDialogFragment.OnRealNameVerifyListener listener = getOnRealNameVerifyListener();
        if (null != listener) {
            // The first two arguments are the phone number and verify code. They are null here
            // because this form only does identity verification.
            listener.doBindOrRealNameVerify(null, null, realName, idcardNumber);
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
    public static RealnameVerifyFragment newInstance(Bundle arguments) {
        // The bundle is stored with setArguments. Nothing in this class reads it.
        RealnameVerifyFragment fragment = new RealnameVerifyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this click listener, so every click means submit.
        doBindIdentityCardNumber();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout and view ids are resolved by resource name at runtime, and the layout is
        // inflated without a parent.
        View contentView = inflater.inflate(ResUtils.getLayoutIdentifier(getActivity(),
                "inner_fragment_realname_verify"), null);

        mIdentificationNameEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bind_identification_name"));
        mIdentificationCardEt = (EditText) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity()
                        , "activity_bind_identification_card"));
        mBindPhoneBtn = (Button) contentView
                .findViewById(ResUtils.getViewIdentifier(getActivity(),
                        "activity_bindphone_submit_btn"));

        mBindPhoneBtn.setOnClickListener(this);
        // Both fields report to this watcher so the button state follows every edit.
        mIdentificationNameEt.addTextChangedListener(this);
        mIdentificationCardEt.addTextChangedListener(this);
        mIdentificationCardEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key submits only when the button is enabled, that is, when both fields
                // are filled. Returning false leaves the action unconsumed, so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE && mBindPhoneBtn.isEnabled()) {
                    doBindIdentityCardNumber();
                }
                // Logs the action id and whether a key event was present, at error level.
                Log.e("CodeEtOnKeyListener", actionId + ".." + (null == event));
                return false;
            }
        });
        return contentView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-checks the button on each change. The before and after hooks are left empty.
        checkSumbitButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
