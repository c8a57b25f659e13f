/*
 * Lets a user set a new password using the account name, a verification code and the new password.
 * All three fields feed onTextChanged, which enables submit only while every trimmed value is
 * non-empty. The send button, or keyboard Next on the account field, requests a code through the
 * inherited requestVerifyCode with USERNAME_VERIFY. Submit, or keyboard Done on the password
 * field, validates the input and calls doChangeUserPassword on the host activity. Once the owner
 * reports success through doCallbackSubmitReuslt, a confirm dialog closes the window when clicked.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.ui.view.ConfirmDialog;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.ui.view.SwitchView;
import com.hn669.sdk.inner.utils.ToolsUtils;

/**
 * 修改用户密码窗口
 * 
 */
public class ChangePwdDialogFragment extends PhoneVerifyDialogFragment
																	implements View.OnClickListener, TextWatcher
{
	private static final String TAG = ChangePwdDialogFragment.class.getSimpleName();

	/** 输入用户账号的EditText控件 */
	private EditText mUserAccountEt;
	/** 输入验证码的EditText控件 */
	private EditText mVerifyCodeEt;
	/** 输入用户新密码的EditText控件 */
	private EditText mUserNewPasswordEt;
	/** 获取验证码的Button控件 */
	private Button mSendVerifyCodeBtn;
	/** 提交修改后的用户账号密码请求Button控件  */
	private Button mPasswordSubmitBtn;
	/** 开关控制View控件 */
	private SwitchView mSwitchView;
	/** 关闭当前页面的Button控件  */
	private ImageButton mCloseWindowBtn;
	
	/**
	 * 描述： 检查提交按钮的状态
	 */
	private void checkSumbitButtonState()
	{
		// Trimming means whitespace-only input counts as empty, e.g. "  " leaves the button
		// disabled.
		String userAccount = mUserAccountEt.getText().toString().trim();
		String verifyCode = mVerifyCodeEt.getText().toString().trim();
		String newAccountPassword = mUserNewPasswordEt.getText().toString().trim();
		
		if (!TextUtils.isEmpty(userAccount)
				&& !TextUtils.isEmpty(verifyCode)
				&& !TextUtils.isEmpty(newAccountPassword))
		{
			mPasswordSubmitBtn.setEnabled(true);
		}
		else
		{
			mPasswordSubmitBtn.setEnabled(false);
		}
	}
	/**
	 * 描述： 关闭窗口
	 */
	private void finishActivity()
	{
		// Closing is handed to the activity; if no matching activity is found, nothing closes.
		OnChangeUserPasswordListener listener = getOnChangeUserPasswordListener();
		
		if (listener != null)
		{
			listener.doFinishActivity(this);
		}
	}
	/**
	 * Returns null when isNullContext() is true or when the activity does not implement
	 * OnChangeUserPasswordListener. The same lookup serves both closing and submitting.
	 */
	private OnChangeUserPasswordListener getOnChangeUserPasswordListener()
	{
		if (!isNullContext())
		{
			FragmentActivity activity = getActivity();
			
			if (activity instanceof OnChangeUserPasswordListener)
			{
				return (OnChangeUserPasswordListener) activity;
			}
		}
		return null;
	}
	
	/**
	 * Arguments must be non-null, because onCreateView reads their "username" entry to prefill the
	 * account field.
	 */
	public static final ChangePwdDialogFragment newInstance(Bundle arguments)
	{
		ChangePwdDialogFragment fragment = new ChangePwdDialogFragment();
		
		fragment.setArguments(arguments);
		
		return fragment;
	}
	/**
	 * 描述：获取手机验证码 
	 */
	private void obtainPhoneVerifyCode()
	{
		String userAccount = mUserAccountEt.getText().toString().trim();
		
		if (TextUtils.isEmpty(userAccount))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_account")));
			dialog.show();
			return;
		}
		
		// The value was trimmed first, so only inner spaces are caught: "ab c" is rejected, while
		// " abc " becomes "abc" and passes.
		if (userAccount.contains(" "))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_password_blank")));
			dialog.show();
			return;
		}
		// The code is requested for the account name, not a phone number, which USERNAME_VERIFY
		// marks.
		requestVerifyCode(userAccount, VerifyType.USERNAME_VERIFY);
	}
	/**
	 * 描述：提交新密码信息 
	 */
	private void submitUserPasswordInfo()
	{
		String userAccount = mUserAccountEt.getText().toString().trim();
		String verifyCode = mVerifyCodeEt.getText().toString().trim();
		String newAccountPassword = mUserNewPasswordEt.getText().toString().trim();
		
		// Checks stop at the first failure in this order: empty account, then a code
		// ToolsUtils.checkNumber rejects, then an empty password, then an inner space in the
		// account or password.
		if (TextUtils.isEmpty(userAccount))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_account")));
			dialog.show();
			return;
		}
		
		if (!ToolsUtils.checkNumber(verifyCode))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_captcha")));
			dialog.show();
			return;
		}
		
		if (TextUtils.isEmpty(newAccountPassword))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_password")));
			dialog.show();
			return;
		}
		
		// The password is trimmed like the account, so leading and trailing spaces are dropped
		// without notice and only inner spaces reach this dialog.
		if (userAccount.contains(" ")
				|| newAccountPassword.contains(" "))
		{
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), getString(getStringIdentifier("hnssn_hint_password_blank")));
			dialog.show();
			return;
		}
		OnChangeUserPasswordListener listener = getOnChangeUserPasswordListener();
		
		if (listener != null)
		{
			// The argument order is account, new password, then code, which differs from the order
			// the fields are read above.
			listener.doChangeUserPassword(userAccount, newAccountPassword, verifyCode);
		}
	}
	/**
	 * 描述: 切换密码显示类型
	 */
	private void switchUserNewPasswordDisplayType()
	{
		// When isOpened is true the password shows as plain text; when false it is masked again.
		boolean isOpened = mSwitchView.isOpened();
		
		if (isOpened)
		{
			mUserNewPasswordEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else
		{
			mUserNewPasswordEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	/**
	 * 描述：用户密码修改成功后的回调方法 
	 */
	public final void doCallbackSubmitReuslt()
	{
		// Nothing in this class calls this method; the owner invokes it after a successful change.
		// The window closes only when the dialog is clicked, not when the dialog appears.
		String message = getString(getStringIdentifier("hnssn_hint_password_modify_success"));
		
		final ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
		dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog is dismissed first; closing then goes through the same activity
				// listener the close button uses.
				dialog.dismiss();
				finishActivity();
			}
		});
		dialog.show();
	}

	/**
	 * This getter and the next let the base class reach this fragment's code field and send
	 * button; both return null before onCreateView.
	 */
	@Override
	protected EditText getEditorVerifyCodeView()
	{
		return mVerifyCodeEt;
	}
	
	@Override
	protected Button getSendVerifyCodeView()
	{
		return mSendVerifyCodeBtn;
	}
	
	@Override
	public void onClick(View view)
	{
		// Each branch compares identity with a field set in onCreateView; a click from any other
		// view does nothing.
		if (view == mCloseWindowBtn) // 关闭当前页面
		{
			finishActivity();
		}
		else if (view == mSendVerifyCodeBtn) // 获取验证码
		{
			obtainPhoneVerifyCode();
		}
		else if (view == mPasswordSubmitBtn) // 提交修改后的密码
		{
			submitUserPasswordInfo();
		}
		else if (view == mSwitchView) // 开关
		{
			switchUserNewPasswordDisplayType();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = doInflateContentView(inflater, container,getLayoutIdentifier("inner_activity_forget_password"));
		
		mUserAccountEt = (EditText) rootView.findViewById(getViewIdentifier("activity_forgetpassword_account_et"));
		mVerifyCodeEt = (EditText) rootView.findViewById(getViewIdentifier("activity_forgetpassword_verifycode_et"));
		mUserNewPasswordEt = (EditText) rootView.findViewById(getViewIdentifier("activity_forgetpassword_password_et"));
		mSendVerifyCodeBtn = (Button) rootView.findViewById(getViewIdentifier("activity_forgetpassword_send_verifycode_btn"));
		mPasswordSubmitBtn = (Button) rootView.findViewById(getViewIdentifier("activity_forgetpassword_submit_btn"));
		mSwitchView = (SwitchView) rootView.findViewById(getViewIdentifier("activity_forgetpassword_switch_btn"));
		mCloseWindowBtn = (ImageButton) rootView.findViewById(getViewIdentifier("activity_forgetpassword_finish_btn"));
		
		// The password field starts masked whatever the switch's initial state is.
		mUserNewPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		mCloseWindowBtn.setOnClickListener(this);
		mSendVerifyCodeBtn.setOnClickListener(this);
		mPasswordSubmitBtn.setOnClickListener(this);
		mSwitchView.setOnClickListener(this);
		
		mUserAccountEt.addTextChangedListener(this);
		mVerifyCodeEt.addTextChangedListener(this);
		mUserNewPasswordEt.addTextChangedListener(this);
		// The watchers are attached before this prefill, so setText already runs
		// checkSumbitButtonState. When "username" is absent, the default "" leaves the field
		// empty.
		String userAccount = getArguments().getString("username", "");
		
		mUserAccountEt.setText(userAccount);
		mUserAccountEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
					// Next on the account field requests a code only while the send button is
					// clickable. Returning false lets the IME's default Next handling continue.
					if (getSendVerifyCodeView().isClickable())
					{
						obtainPhoneVerifyCode();
					}
				}
				Log.e("OnKeyListener",actionId + ".."+(event == null));
				return false;
			}
		});
		mUserNewPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					// Done on the password field submits only while the submit button is enabled,
					// i.e. all three fields are non-empty.
					if (mPasswordSubmitBtn.isEnabled())
					{
						submitUserPasswordInfo();
					}
				}
				Log.e("CodeEtOnKeyListener",actionId + ".."+(event == null));
				return false;
			}
		});
		return rootView;
	}
	// ================================================================
	//  EditText对应的输入状态监听事件
	// ================================================================
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// All three fields share this watcher, so an edit in any of them re-evaluates the submit
		// button.
		checkSumbitButtonState();
	}
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
	
// ================================================================
//  接口
// ================================================================
	/**
	 * 忘记密码功能中提交修改密码请求接口
	 */
	public interface OnChangeUserPasswordListener extends OnFinishActivityListener
	{
		/**
		 * 描述： 提交用户在忘记密码功能中的修改密码请求
		 */
		public void doChangeUserPassword(String username, String newPassword, String verifyCode);
	}
}
