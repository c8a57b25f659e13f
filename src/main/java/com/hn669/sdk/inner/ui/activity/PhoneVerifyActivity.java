/*
 * Abstract base for screens that request a phone verification code and run a countdown while it is
 * pending. doRequestPhoneVerifyCode starts the request and stores its task ID, and the async
 * callbacks for that ID drive an optional OnPhoneVerifyCodeListener. Start begins the countdown,
 * while an exception or non-1 state cancels it. A success passes the returned code to the listener
 * only when it matches the device's line number. The pending request is cancelled in onStop and
 * the countdown in onDestroy.
 */
package com.hn669.sdk.inner.ui.activity;

import android.Manifest;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.SendVerifyResponseParams;
import com.hn669.sdk.inner.params.bean.VerifyType;
import com.hn669.sdk.inner.ui.assist.OnPhoneVerifyCodeListener;
import com.hn669.sdk.inner.ui.assist.OnRequestVerifyCodeListener;
import com.hn669.sdk.inner.utils.ToolsUtils;

public abstract class PhoneVerifyActivity extends AppBaseActivity implements OnRequestVerifyCodeListener {
	private int mSendVerifyCodeTaskId;
	private OnPhoneVerifyCodeListener listener;
	@Override
	public void doRequestPhoneVerifyCode(String phone, VerifyType type) {
		// The phone is passed as the handler's extra argument; the task ID is what ties later
		// callbacks to this request.
		SimpleAsyncResponseHandler handler = requestCallbackHandler(SendVerifyResponseParams.class, phone);
		mSendVerifyCodeTaskId = HttpEngineApi.getInstance().sendPhoneVerifyCode(phone, type, handler);
	}
	
	@Override
	public void onAsyncRequestException(int taskId, Exception e) {
		super.onAsyncRequestException(taskId, e);
		if (mSendVerifyCodeTaskId == taskId) {
			onCancelCountDownTimer();
		}
	}

	@Override
	public void onAsyncRequestNetworkException(int taskId, Exception e) {
		super.onAsyncRequestNetworkException(taskId, e);
		if (mSendVerifyCodeTaskId == taskId) {
			onCancelCountDownTimer();
		}
	}

	@Override
	public void onAsyncRequestResult(int taskId, ResponseParams params, Object... args) {
		super.onAsyncRequestResult(taskId, params, args);
		if (mSendVerifyCodeTaskId == taskId && params != null) {
			if (1 == params.getState().getCode()) {
				if (params instanceof SendVerifyResponseParams) {
					String phoneNumber = null;
					// Without READ_PHONE_STATE the number stays null, so TextUtils.equals matches
					// only when the reply's phone is also null.
					if (ToolsUtils.checkAppSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
						phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
					}
					SendVerifyResponseParams.SendVerifyResponseData data = ((SendVerifyResponseParams) params).getData();
					if (data != null && TextUtils.equals(phoneNumber, data.getPhone())) {
						onCallbackVerifyCode(data.getCode());
					}
				}
				// The server message is toasted on every successful send, whether or not the code
				// was passed on.
				Toast.makeText(this, params.getState().getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				onCancelCountDownTimer();
			}
		} else {
			// Any other task that succeeds also cancels the countdown.
			if (params != null && 1 == params.getState().getCode()) {
				onCancelCountDownTimer();
			}
		}
	}
	
	@Override
	public void onAsyncRequestStart(int taskId, Object... args) {
		super.onAsyncRequestStart(taskId, args);
		if (mSendVerifyCodeTaskId == taskId) {
			onStartCountDownTimer();
		}
	}
	
	/**
	 * All three listener relays do nothing when no listener is set, so subclasses may call them at
	 * any time.
	 */
	protected final void onCallbackVerifyCode(String code) {
		if (listener != null) {
			listener.onCallbackVerifyCode(code);
		}
	}

	protected final void onCancelCountDownTimer() {
		if (listener != null) {
			listener.onCancelCountDownTimer();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onCancelCountDownTimer();
	}
	
	protected final void onStartCountDownTimer() {
		if (listener != null) {
			listener.onStartCountDownTimer();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping cancels an in-flight send; its reply, if any, is then not processed.
		HttpEngineApi.getInstance().cancel(mSendVerifyCodeTaskId);
	}

	public final void setOnPhoneVerifyCodeListener(OnPhoneVerifyCodeListener listener) {
		this.listener = listener;
	}
}
