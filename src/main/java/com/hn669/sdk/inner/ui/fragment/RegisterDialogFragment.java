/*
 * Shows a quick-registration form with an account field, a password field with a visibility
 * switch, a protocol checkbox with links, and submit and close buttons. onCreateView binds the
 * views by resource name, sets the checkbox from XmlUtils.isNeedPrivate(), and registers the
 * fragment itself as the click, text and checked-change listener. Each edit or checkbox change
 * reruns checkSumbitButtonState, which enables submit only when both trimmed fields are non-empty
 * and the box is ticked. Submitting validates the input again and passes the account and password
 * to the host activity if it implements OnQuickRegisterListener. Closing asks that same activity
 * to finish.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.ui.view.ConfirmDialog;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.ui.view.SwitchView;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

public class RegisterDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener{

    private static final String TAG = RegisterDialogFragment.class.getSimpleName();

    /**
     * Fallback page for the protocol and convention links, used when the platform config is null
     * or returns an empty URL.
     */
    private static final String DEFAULT_LINK_URL = "https://www.baidu.com";

    /**
     * The host activity must implement this for registration and closing to do anything; the
     * fragment finds it by casting getActivity() and otherwise drops both actions.
     */
    public interface OnQuickRegisterListener extends OnFinishActivityListener {
        /**
         * 快速注册
         *
         * @param account
         * @param password
         */
        void doQuickRegister(String account, String password);
    }

    /**
     * These views are bound in onCreateView and are null before it runs; mConventionBtn stays null
     * when the layout has no convention view.
     */
    private EditText mRegisterUserAccountEt;
    private EditText mRegisterUserPasswordEt;
    private SwitchView mSwitchView;
    private Button mRegisterSubmitBtn;
    private Button mCloseWindowBth;
    private CheckBox mUserProtocolBox;
    private View mUserProtocolBtn;
    private View mConventionBtn;

    /**
     * Recomputes whether submit is enabled from the current input. For example, account "abc" with
     * password "  " trims to an empty password, so the button is disabled even when the box is
     * ticked.
     */
    private void checkSumbitButtonState() {
        String registerAccount = mRegisterUserAccountEt.getText().toString().trim();
        String registerPassword = mRegisterUserPasswordEt.getText().toString().trim();

        if (!TextUtils.isEmpty(registerAccount)
                && !TextUtils.isEmpty(registerPassword)
                && mUserProtocolBox.isChecked()) {
            mRegisterSubmitBtn.setEnabled(true);
        } else {
            mRegisterSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Hands closing to the host activity, passing this fragment; does nothing when no listener is
     * found.
     */
    private void finishActivity() {
        OnQuickRegisterListener listener = getOnQuickRegisterListener();
        if(listener != null) {
            listener.doFinishActivity(this);
        }
    }

    /**
     * Returns the host activity cast to OnQuickRegisterListener, or null when isNullContext()
     * returns true or the activity does not implement the interface.
     */
    private OnQuickRegisterListener getOnQuickRegisterListener() {
        if(!isNullContext()) {
            FragmentActivity activity = getActivity();
            if(activity instanceof OnQuickRegisterListener) {
                return (OnQuickRegisterListener) activity;
            }
        }
        return null;
    }

    public static final RegisterDialogFragment newInstance() {
        return new RegisterDialogFragment();
    }

    /**
     * Checks the trimmed input in order: empty account, empty password, then inner spaces. On the
     * first failure it shows a ConfirmDialog with the matching string resource and stops. Because
     * trimming happens first, only spaces between other characters reach the space check: "a b"
     * fails, while " ab " passes as "ab".
     */
    private void submitUserRegisterInfo() {
        String registerAccount = mRegisterUserAccountEt.getText().toString().trim();
        String registerPassword = mRegisterUserPasswordEt.getText().toString().trim();

        WL.d(TAG, "registerAccount: " + registerAccount);

        if (TextUtils.isEmpty(registerAccount)) {
            ConfirmDialog alertDialog = DialogFactory.createConfirmDialog(
                    getActivity(),
                    getString(getStringIdentifier("hnssn_hint_account")));
            alertDialog.show();
            return;
        }

        if (TextUtils.isEmpty(registerPassword)) {
            ConfirmDialog alertDialog = DialogFactory.createConfirmDialog(
                    getActivity(),
                    getString(getStringIdentifier("hnssn_hint_password")));
            alertDialog.show();
            return;
        }

        if (registerPassword.contains(" ") || registerAccount.contains(" ")) {
            ConfirmDialog alertDialog = DialogFactory.createConfirmDialog(
                    getActivity(),
                    getString(getStringIdentifier("hnssn_hint_password_blank")));
            alertDialog.show();
            return;
        }

        //注册操作
        OnQuickRegisterListener listener = getOnQuickRegisterListener();
        // The listener receives the trimmed values.
        if(listener != null) {
            listener.doQuickRegister(registerAccount, registerPassword);
        }
    }

    /**
     * Picks the input type from the switch: visible password when opened, masked otherwise. Both
     * combine TYPE_CLASS_TEXT with a variation, because a variation has no effect without its
     * class.
     */
    private void switchUserRegisterPasswordDisplayType() {
        if (mSwitchView.isOpened()) {
            mRegisterUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mRegisterUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Unticking the protocol box disables submit at once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkSumbitButtonState();
    }

    /**
     * One listener serves every clickable view, so the handler dispatches by comparing view
     * identity.
     */
    @Override
    public void onClick(View v) {
        if (v == mRegisterSubmitBtn) {
            submitUserRegisterInfo();
        } else if (v == mSwitchView) {
            switchUserRegisterPasswordDisplayType();
        } else if (v == mCloseWindowBth) {
            finishActivity();
        } else if (v == mUserProtocolBtn) {
            // Uses the config's deal URL, falling back to the default when the config is null or
            // the URL is empty.
            ConfigInfo configInfo = WanSDK.getInstance().getPlatformConfigInfo();
            String url = configInfo != null ? configInfo.getDealUrl() : DEFAULT_LINK_URL;
            Intent xIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(TextUtils.isEmpty(url) ? DEFAULT_LINK_URL : url));
            startActivity(xIntent);
        } else if(v == mConventionBtn) {
            // Same fallback rule, applied to the convention URL.
            ConfigInfo configInfo = WanSDK.getInstance().getPlatformConfigInfo();
            String url = configInfo != null ? configInfo.getConventionUrl() : DEFAULT_LINK_URL;
            Intent xIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(TextUtils.isEmpty(url) ? DEFAULT_LINK_URL : url));
            startActivity(xIntent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = doInflateContentView(inflater, container, getLayoutIdentifier("inner_activity_register"));

        mRegisterUserAccountEt   = (EditText)contentView.findViewById(getViewIdentifier("activity_register_user_account"));
        mRegisterUserPasswordEt  = (EditText) contentView.findViewById(getViewIdentifier("activity_register_user_password"));
        mSwitchView              = (SwitchView) contentView.findViewById(getViewIdentifier("activity_register_password_switch"));
        mRegisterSubmitBtn       = (Button) contentView.findViewById(getViewIdentifier("activity_register_sumbit_btn"));
        mCloseWindowBth          = (Button) contentView.findViewById(getViewIdentifier("activity_register_return"));
        mUserProtocolBox         = (CheckBox) contentView.findViewById(getViewIdentifier("activity_register_user_protocol_cbox"));

        // Starts the password masked, whatever input type the layout declares.
        mRegisterUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mUserProtocolBtn         = contentView.findViewById(getViewIdentifier("activity_register_user_protocol_btn"));

        // When privacy consent is needed, the box starts unticked, so the user must tick it before
        // submit can be enabled; otherwise it starts ticked. If a private URL is set, the private
        // text becomes an HTML anchor, and LinkMovementMethod is what makes that anchor respond to
        // taps.
        if(XmlUtils.isNeedPrivate()) {
            mUserProtocolBox.setChecked(false);
            if(!TextUtils.isEmpty(XmlUtils.getPrivateUrl())) {
                TextView privateTxtView = (TextView) contentView.findViewById(ResUtils.getViewIdentifier(getActivity(),"activity_register_private"));
                privateTxtView.setText( Html.fromHtml("<a href='"+XmlUtils.getPrivateUrl()+"'>隐私协议</a>)"));
                privateTxtView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else {
            mUserProtocolBox.setChecked(true);
        }


        mSwitchView.setOnClickListener(this);
        mCloseWindowBth.setOnClickListener(this);
        mRegisterSubmitBtn.setOnClickListener(this);
        mUserProtocolBtn.setOnClickListener(this);
        // If the layout lacks this view, findViewById returns null and setOnClickListener throws a
        // NullPointerException. The catch absorbs it and leaves mConventionBtn null, so onClick
        // never matches it.
        try {
            // 布局中可能没有该控件
            mConventionBtn = contentView.findViewById(getViewIdentifier("activity_register_user_convention"));
            mConventionBtn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These listeners are attached after the setChecked calls above, so those calls do not
        // trigger checkSumbitButtonState.
        mRegisterUserAccountEt.addTextChangedListener(this);
        mRegisterUserPasswordEt.addTextChangedListener(this);
        mUserProtocolBox.setOnCheckedChangeListener(this);
        // The keyboard's Done action submits only while the button is enabled, the same gate a tap
        // goes through. Returning false lets the default editor handling run as well.
        mRegisterUserPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mRegisterSubmitBtn.isEnabled()) {
                        submitUserRegisterInfo();
                    }

                }
                Log.e("CodeEtOnKeyListener", actionId+".."+(event==null));
                return false;
            }
        });


        return contentView;
    }
    /**
     * Each keystroke in either field rechecks the submit state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSumbitButtonState();
    }



}
