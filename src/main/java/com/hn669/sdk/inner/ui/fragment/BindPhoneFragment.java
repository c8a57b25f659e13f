/*
 * Collects a phone number and a verification code, then passes them to the host activity for
 * binding. Both EditTexts feed onTextChanged, which enables the submit button only while both
 * trimmed fields are non-empty. The send button, or keyboard Next on the number field, validates
 * the number and calls the inherited requestVerifyCode. The submit button, or keyboard Done on the
 * code field, validates both fields and calls doBindOrRealNameVerify on the activity. Build the
 * fragment with newInstance, because onCreateView reads the "isNext" argument.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.Context;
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
import com.hn669.sdk.inner.ui.view.ConfirmDialog;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;

/**
 * 手机号绑定窗口
 * 
 */
public class BindPhoneFragment extends PhoneVerifyFragment
															implements View.OnClickListener, TextWatcher
{
	/** 参数键：提交按钮是否显示为“下一步” */
	private static final String NEXT = "isNext";

	/** 绑定手机号EditText控件 */
	private EditText mBindPhoneNumberEt;
	/** 绑定手机号验证码EditText控件 */
	private EditText mVerifyCodeEt;
	/** 获取手机验证码Button控件 */
	private Button mSendVerifyCodeBtn;
	/** 绑定手机号录入完成后提交Button控件 */
	private Button mBindPhoneBtn;
	
	/**
	 * 描述：检查提交Button按钮的状态  
	 */
	private void checkSumbitButtonState()
	{
		// The values are trimmed before the check, so a field holding only spaces, e.g. "   ",
		// counts as empty and keeps the button disabled.
		String bindPhonenumber = mBindPhoneNumberEt.getText().toString().trim();
		String verifyCode = mVerifyCodeEt.getText().toString().trim();
		
		if (!TextUtils.isEmpty(bindPhonenumber)
							&& !TextUtils.isEmpty(verifyCode))
		{
			mBindPhoneBtn.setEnabled(true);
		}
		else
		{
			mBindPhoneBtn.setEnabled(false);
		}
	}
	/**
	 * 描述：进行绑定手机号的操作   
	 */
	private void doBindCellPhoneNumber()
	{
		String bindPhonenumber = mBindPhoneNumberEt.getText().toString().trim();
		String verifyCode = mVerifyCodeEt.getText().toString().trim();
		
		// Checks stop at the first failure, and each one shows its own dialog. The order is: empty
		// number, then a number ToolsUtils.checkCellphone rejects, then a code
		// ToolsUtils.checkNumber rejects.
		if (TextUtils.isEmpty(bindPhonenumber))
		{
			String message = getString(ResUtils.getStringIdentifier(getActivity(), "hnssn_hint_telephonenumber"));
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
			dialog.show();
			return ;
		}
		
		if (!ToolsUtils.checkCellphone(bindPhonenumber))
		{
			String message = getString(ResUtils.getStringIdentifier(getActivity(), "hnssn_hint_phonecurrent"));
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
			dialog.show();
			return ;
		}
		
		if (!ToolsUtils.checkNumber(verifyCode))
		{
			String message = getString(ResUtils.getStringIdentifier(getActivity(), "hnssn_hint_captcha"));
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
			dialog.show();
			return ;
		}
		
		// If the activity does not implement the listener, validation passes but nothing is sent
		// and the user sees no message; when it does, only the number and code are supplied and
		// the last two arguments stay null.
		LoginBindDialogFragment.OnRealNameVerifyListener listener = getOnRealNameVerifyListener();
		
		if (listener != null)
		{
			listener.doBindOrRealNameVerify(bindPhonenumber, verifyCode, null, null);
		}
	}
	/**
	 * Returns the hosting activity cast to the listener. Returns null when the fragment is
	 * detached, since a null getActivity() fails instanceof, or when the activity does not
	 * implement the listener.
	 */
	private LoginBindDialogFragment.OnRealNameVerifyListener getOnRealNameVerifyListener()
	{
		FragmentActivity activity = getActivity();
		
		if (activity instanceof LoginBindDialogFragment.OnRealNameVerifyListener)
		{
			return ((LoginBindDialogFragment.OnRealNameVerifyListener) activity);
		}
		return null;
	}
	
	/**
	 * Stores isNext in the arguments Bundle so the value survives fragment recreation;
	 * onCreateView reads it back to pick the submit button label.
	 */
	public static BindPhoneFragment newInstance(boolean isNext)
	{
		Bundle arguments = new Bundle();
		arguments.putBoolean(NEXT, isNext);
		
		BindPhoneFragment fragment = new BindPhoneFragment();
		fragment.setArguments(arguments);
		
		return fragment;
	}
	/**
	 * Runs the same empty and format checks on the number as doBindCellPhoneNumber before any
	 * request is made; the code field is not read here.
	 */
	private void sendPhoneVerifyCode()
	{
		String bindPhonenumber = mBindPhoneNumberEt.getText().toString().trim();
		
		if (TextUtils.isEmpty(bindPhonenumber))
		{
			String message = getString(ResUtils.getStringIdentifier(getActivity(), "hnssn_hint_telephonenumber"));
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
			dialog.show();
			return ;
		}
		
		if (!ToolsUtils.checkCellphone(bindPhonenumber))
		{
			String message = getString(ResUtils.getStringIdentifier(getActivity(), "hnssn_hint_phonecurrent"));
			ConfirmDialog dialog = DialogFactory.createConfirmDialog(getActivity(), message);
			dialog.show();
			return ;
		}
		
		// Registers this fragment again with UserLoginActivity at request time, not only in
		// onAttach, so the activity holds this fragment as its phone-code listener when the
		// request goes out.
		if (getActivity() instanceof UserLoginActivity)
		{
			((UserLoginActivity) getActivity()).setOnPhoneVerifyCodeListener(this);
		}
		requestVerifyCode(bindPhonenumber, VerifyType.PHONE_VERIFY);
	}
	
	/**
	 * Gives the base class this fragment's code field; it is null until onCreateView has run.
	 */
	@Override
	protected EditText getEditorVerifyCodeView()
	{
		return mVerifyCodeEt;
	}
	
	/**
	 * Gives the base class the send button; it is also null before onCreateView.
	 */
	@Override
	protected Button getSendVerifyCodeView()
	{
		return mSendVerifyCodeBtn;
	}
	/**
	 * Registration happens only when the host is a UserLoginActivity; other activity types are not
	 * registered here.
	 */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		
		if (context instanceof UserLoginActivity)
		{
			((UserLoginActivity) context).setOnPhoneVerifyCodeListener(this);
		}
	}
	
	@Override
	public void onClick(View view)
	{
		if (view == mSendVerifyCodeBtn) // 发送短信验证码
		{
			sendPhoneVerifyCode();
		}
		else if (view == mBindPhoneBtn)
		{
			doBindCellPhoneNumber();
		}
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(ResUtils.getLayoutIdentifier(getActivity(),"inner_fragment_bind_cellphone"), null);
		
		mBindPhoneNumberEt = (EditText) rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_bindphone_number_et"));
		mVerifyCodeEt = (EditText) rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_bindphone_verify_code_et"));
		mSendVerifyCodeBtn = (Button) rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_bindphone_send_verify_btn"));
		mBindPhoneBtn = (Button) rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_bindphone_next_btn"));
		
		mBindPhoneNumberEt.addTextChangedListener(this);
		mVerifyCodeEt.addTextChangedListener(this);
		
		mSendVerifyCodeBtn.setOnClickListener(this);
		mBindPhoneBtn.setOnClickListener(this);
		
		mBindPhoneNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
					// Next on the number field sends a code only while the send button is
					// clickable, so the keyboard cannot start a send the button would refuse.
					// Returning false leaves the event unconsumed, so the IME's default Next
					// handling still runs.
					if (getSendVerifyCodeView().isClickable())
					{
						sendPhoneVerifyCode();
					}
				}
				Log.e("OnKeyListener",actionId + ".."+(event == null));
				return false;
			}
		});
		mVerifyCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					// Done on the code field submits only while the bind button is enabled, i.e.
					// both fields are non-empty; returning false lets the default Done handling
					// run too.
					if (mBindPhoneBtn.isEnabled())
					{
						doBindCellPhoneNumber();
					}
				}
				Log.e("CodeEtOnKeyListener",actionId + ".."+(event == null));
				return false;
			}
		});
		// Needs arguments to be set, as newInstance does. True shows the "next" label; false,
		// which is also the default when the key is absent, shows the submit label.
		boolean isNext = getArguments().getBoolean(NEXT, false);
		if (isNext)
		{
			mBindPhoneBtn.setText(getString(ResUtils.getStringIdentifier(getActivity(),"hnssn_sdk_login_cellphone_next")));
		}
		else
		{
			mBindPhoneBtn.setText(getString(ResUtils.getStringIdentifier(getActivity(),"hnssn_bindphone_sumbit_btn")));
		}
		
		return rootView;
	}
	// ================================================================
	//  EditText监听事件
	// ================================================================
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Both fields register this same watcher, so an edit in either one re-evaluates the button
		// against the latest text of both.
		checkSumbitButtonState();
	}
	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
