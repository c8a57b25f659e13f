/*
 * Runs the phone-number plus SMS-code login page inside the login dialog's pager. On attach it
 * registers with UserLoginActivity for verify-code events. The PhoneVerifyFragment base sends
 * codes through requestVerifyCode and reaches this page's views through the two getter overrides.
 * Submit is enabled only while both fields are non-empty. On submit, input is checked in order
 * (phone present, phone format, numeric code) and then passed to the activity's
 * OnUserActionListener. In consent mode, a protocol checkbox must be ticked first, and
 * LoginDialogFragment reads it through isChecked.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

public class PhoneLoginFragment extends PhoneVerifyFragment implements
		View.OnClickListener, TextWatcher {
	/**
	 * Used when the platform config is null or has an empty deal URL.
	 */
	private static final String DEFAULT_LINK_URL = "https://www.baidu.com";
	private static final String TAG = PhoneLoginFragment.class.getSimpleName();
	private EditText mLoginUserPhoneNumberEt;
	private EditText mLoginUserVerifyCodeEt;
	private Button mSendSmsCode;
	private Button mLoginSubmitBtn;
	private Button mOneKeyLoginBtn;
	private CheckBox mUserProtocolBox;
	private View mUserProtocolBtn;

	/**
	 * Registration only happens when the host is a UserLoginActivity, so verify-code callbacks
	 * reach this fragment only there.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		WL.d(".....", "onAttack");
		if (activity instanceof UserLoginActivity) {
			UserLoginActivity userLoginActivity = (UserLoginActivity) activity;
			userLoginActivity.setOnPhoneVerifyCodeListener(this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout variant depends on consent mode and is inflated with no parent root.
		View view = inflater.inflate(ResUtils.getLayoutIdentifier(
				getActivity(), XmlUtils.isNeedPrivate()?"inner_include_viewstub_login_cellphone_private":
						"inner_include_viewstub_login_cellphone")
				, null);
		mLoginUserPhoneNumberEt = (EditText) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(), "activity_login_cellphone_number_et"));
		mLoginUserVerifyCodeEt = (EditText) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(), "activity_login_cellphone_verify_code_et"));
		mSendSmsCode = (Button) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(), "activity_login_cellphone_send_verify_btn"));
		mLoginSubmitBtn = (Button) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(), "activity_login_cellphone_submit_btn"));
		mOneKeyLoginBtn = (Button) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(),"activity_login_cellphone_register_btn"));

		// Channel builds with one particular SDK version name hide the register button and, if a
		// privacy URL is set, turn the privacy text into a clickable HTML link.
		if(XmlUtils.isPutInChannel()&&"3.1.12".equals(XmlUtils.getSdkVersionName())){
			mOneKeyLoginBtn.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(XmlUtils.getPrivateUrl())) {
				TextView privateTextView = (TextView) view.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_register_private"));
				privateTextView.setText(Html.fromHtml("<a href='" + XmlUtils.getPrivateUrl() + "'>隐私协议</a>"));
				privateTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}else {
			mOneKeyLoginBtn.setVisibility(View.VISIBLE);
		}

		mSendSmsCode.setOnClickListener(this);
		mLoginSubmitBtn.setOnClickListener(this);
		mOneKeyLoginBtn.setOnClickListener(this);

		//添加用户协议和隐藏隐私政策
		mUserProtocolBox = (CheckBox) view.findViewById(ResUtils.getViewIdentifier(
				getActivity(), "activity_register_user_protocol_cbox"));
		mUserProtocolBtn =view.findViewById(ResUtils.getViewIdentifier(getActivity(),
				"activity_register_user_protocol_btn"));
		mUserProtocolBtn.setOnClickListener(this);
		// Consent mode shows the checkbox row unchecked. Otherwise the row is hidden and
		// pre-checked, so isChecked returns true and the submit gate passes.
		if (XmlUtils.isNeedPrivate()) {

			((LinearLayout)mUserProtocolBox.getParent()).setVisibility(View.VISIBLE);
			mUserProtocolBox.setChecked(false);
			if(!TextUtils.isEmpty(XmlUtils.getPrivateUrl())) {
				TextView privateTextView = (TextView) view.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_register_private"));
				privateTextView.setText(Html.fromHtml("<a href='" + XmlUtils.getPrivateUrl() + "'>《隐私协议》</a>"));
				privateTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}

		} else {
			((LinearLayout)mUserProtocolBox.getParent()).setVisibility(View.GONE);
			mUserProtocolBox.setChecked(true);
		}

		mLoginUserPhoneNumberEt.addTextChangedListener(this);
		mLoginUserVerifyCodeEt.addTextChangedListener(this);
		// The keyboard's Next action sends a code only while the send button is clickable, so it
		// follows the same state as the button. Returning false keeps the default IME handling.
		mLoginUserPhoneNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) { //EditorInfo.IME_ACTION_SEARCH、EditorInfo.IME_ACTION_SEND等分别对应EditText的imeOptions属性
					if (getSendVerifyCodeView().isClickable()) {
						sendPhoneVerifyCode();
					}
				}
				Log.e("OnKeyListener", actionId + ".." +(event == null));
				return false;
			}
		});
		// The keyboard's Done action acts as a submit tap only while the button is enabled, which
		// requires both fields to be non-empty.
		mLoginUserVerifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) { //EditorInfo.IME_ACTION_SEARCH、EditorInfo.IME_ACTION_SEND等分别对应EditText的imeOptions属性
					if (mLoginSubmitBtn.isEnabled()) {
						onClick(mLoginSubmitBtn);
					}
				}
				Log.e("CodeEtOnKeyListener", actionId + ".." +(event == null));
				return false;
			}
		});

		onInitData();
		return view;
	}

	/**
	 * Prefills the last phone number used for login and puts the cursor at the end of it.
	 */
	private void onInitData() {
		String userPhone = HttpEngineApi.getInstance().getEngineConduits().readLastLoginPhoneNumber();
		if (!TextUtils.isEmpty(userPhone)) {
			mLoginUserPhoneNumberEt.setText(userPhone);
			mLoginUserPhoneNumberEt.setSelection(userPhone.length());
		}
	}

	/**
	 * An empty number shows the enter-number hint, and a malformed number shows the format hint.
	 * Only a valid number triggers a LOGIN_VERIFY code request.
	 */
	private void sendPhoneVerifyCode() {
		// 请求验证码
		String cellphone = getInputUserCellphone();
		if (TextUtils.isEmpty(cellphone)) {
			DialogFactory.createConfirmDialog(
					getActivity(), getString(ResUtils.getStringIdentifier(getActivity(),
							"hnssn_hint_telephonenumber"))).show();
			return;
		}else {
			if (!ToolsUtils.checkCellphone(cellphone)) {
				DialogFactory.createConfirmDialog(
						getActivity(), getString(ResUtils.getStringIdentifier(getActivity(),
								"hnssn_hint_phonecurrent"))).show();
				return;
			}
		}
		requestVerifyCode(cellphone, VerifyType.LOGIN_VERIFY);
	}

	/**
	 * Hooks that let the base class fill in the code field and control the send button.
	 */
	@Override
	protected EditText getEditorVerifyCodeView() {
		return mLoginUserVerifyCodeEt;
	}

	@Override
	protected Button getSendVerifyCodeView() {
		return mSendSmsCode;
	}

	/**
	 * Trimmed, so a number typed with surrounding spaces still validates.
	 */
	public final String getInputUserCellphone() {
		return mLoginUserPhoneNumberEt.getText().toString().trim();
	}

	public final String getInputUserVerifyCode() {
		return mLoginUserVerifyCodeEt.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Both fields share this watcher, so each edit in either field re-checks the submit button.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		checkSumbitButtonState();
	}

	/**
	 * For example, phone "13800000000" with code "" leaves submit disabled; typing "1234" as the
	 * code enables it.
	 */
	private void checkSumbitButtonState() {
		// 检测当前的sumbit按钮状态
		String account = getInputUserCellphone();
		String password = getInputUserVerifyCode();
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			// 参数错误，让sumbit按钮变灰
			mLoginSubmitBtn.setEnabled(false);
		} else {
			// 参数正确
			mLoginSubmitBtn.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		if (v == mSendSmsCode) {
			// 发送验证码请求
			sendPhoneVerifyCode();
		} else if (v == mOneKeyLoginBtn) {
			// 下一步快速注册按钮
			nextToRegisterActivity();
		} else if (v == mLoginSubmitBtn) {
			// 下一步登入用户信息
			if(XmlUtils.isNeedPrivate()) {
				// Consent mode blocks submission with a toast until the protocol box is ticked.
				if (!mUserProtocolBox.isChecked()) {
					Toast.makeText(getActivity(), "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
				} else {
					submitUserLoginInfoByCellphone();
				}
			}else {
				submitUserLoginInfoByCellphone();
			}
		}else if (v == mUserProtocolBtn) {
			//用户协议链接
			String dealUrl = null;
			// Opens the protocol page in an external viewer through an ACTION_VIEW intent.
			ConfigInfo configInfo = 	WanSDK.getInstance().getPlatformConfigInfo();
			if(configInfo!=null) {
				dealUrl =configInfo.getDealUrl();
			}
			Uri uri = Uri.parse(TextUtils.isEmpty(dealUrl)?DEFAULT_LINK_URL:dealUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Unlike LoginDialogFragment, this does not check isNullContext first; it only tests
	 * getActivity() with instanceof.
	 */
	private LoginDialogFragment.OnUserActionListener getOnUserActionListener() {
		LoginDialogFragment.OnUserActionListener listener = null;
		FragmentActivity activity = getActivity();
		if (activity instanceof LoginDialogFragment.OnUserActionListener) {
			listener = (LoginDialogFragment.OnUserActionListener) activity;
		}
		return listener;
	}

	/**
	 * Repeats the phone checks from sendPhoneVerifyCode and also requires the code to pass
	 * checkNumber. Each failure shows its own confirm dialog and stops before forwarding.
	 */
	private void submitUserLoginInfoByCellphone() {
		// 发起请求，开始验证用户信息
		String phone = getInputUserCellphone();
		String phoneVerifyCode = getInputUserVerifyCode();
		if (TextUtils.isEmpty(phone)) {
			DialogFactory.createConfirmDialog(
					getActivity(), getString(ResUtils.getStringIdentifier(getActivity(),
							"hnssn_hint_telephonenumber"))).show();
			return;
		}else {
			if (!ToolsUtils.checkCellphone(phone)) {
				DialogFactory.createConfirmDialog(
						getActivity(), getString(ResUtils.getStringIdentifier(getActivity(),
								"hnssn_hint_phonecurrent"))).show();
				return;
			}
		}
		if (!ToolsUtils.checkNumber(phoneVerifyCode)) {
			DialogFactory.createConfirmDialog(
					getActivity(), getString(ResUtils.getStringIdentifier(getActivity(),
							"hnssn_hint_captcha"))).show();
			return;
		}
		nextToAccountInfosActivity(phone, phoneVerifyCode);
	}

	private void nextToRegisterActivity() {
		LoginDialogFragment.OnUserActionListener listener = getOnUserActionListener();
		if (listener != null) {
			listener.doNextToQuickRegister();
		}
	}

	private void nextToAccountInfosActivity(String phone, String phoneVerifyCode) {
		LoginDialogFragment.OnUserActionListener listener = getOnUserActionListener();
		if (listener != null) {
			listener.doSubmitCellPhoneNumber(phone, phoneVerifyCode);
		}
	}

	/**
	 * Read by LoginDialogFragment before quick registration. Outside consent mode it returns true
	 * because the box was pre-checked and hidden.
	 */
	public boolean isChecked(){
		return mUserProtocolBox.isChecked();
	}
}
