/*
 * Wraps another SimpleAsyncResponseHandler and, on each successful response, copies selected
 * fields into the shared HttpEngineConduits before passing the same response on. Login, register
 * and quick-register responses with state code 1 mark the session logged in, enable auto login,
 * store the ticket and update real-name state. Bind-phone, pay-channel, push-info and config
 * responses each update their own settings. The other callbacks call the superclass and then
 * forward. State is written before the wrapped handler runs, so it already sees the updated
 * conduits.
 */
package com.hn669.sdk.inner.core;

import android.os.Parcelable;

import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.BindPhoneResponseParams;
import com.hn669.sdk.inner.params.ConfigInfoResponseParams;
import com.hn669.sdk.inner.params.IShowPayIdcardPopup;
import com.hn669.sdk.inner.params.LoginResponseParams;
import com.hn669.sdk.inner.params.PayChannelResponseParams;
import com.hn669.sdk.inner.params.PushInfoResponseParams;
import com.hn669.sdk.inner.params.QuickRegisterResponseParams;
import com.hn669.sdk.inner.params.RegisterResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.PayChannelInfo;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.utils.WL;

public class HttpEngineInterceptor extends SimpleAsyncResponseHandler<ResponseParams> {

	private static final String TAG = HttpEngineInterceptor.class.getSimpleName();

	/**
	 * May be null; each callback checks it, and with no handler only the side effects happen.
	 */
	private final SimpleAsyncResponseHandler mHandler;

	public HttpEngineInterceptor(SimpleAsyncResponseHandler handler) {
		// Uses the wrapped handler's response class, or ResponseParams when there is no handler.
		super(handler == null ? ResponseParams.class : handler.getResponseClass());
		this.mHandler = handler;
	}

	/**
	 * Acts only when a cached config exists with its notice flag set. It overwrites the info popup
	 * in the response data with the config's notice popup, so the wrapped handler receives the
	 * platform notice.
	 */
	private void replaceLoginResponseParams(ResponseParams responseParams) {
		WL.i(TAG, "replaceLoginResponseParams ------------>");
		ConfigInfo platformConfigInfo = HttpEngineApi.getInstance().getEngineConduits().getPlatformConfigInfo();
		if (platformConfigInfo != null && platformConfigInfo.isNotice()) {
			if (responseParams instanceof LoginResponseParams) {
				LoginResponseParams loginResponseParams = (LoginResponseParams) responseParams;
				LoginResponseParams.LoginResponseData data = loginResponseParams.getData();
				// A success code without data or user is passed on unchanged.
				if (data != null && data.getUser() != null) {
					data.getUser().setInfo_popup(platformConfigInfo.getNoticePopup());
				}
			} else if (responseParams instanceof RegisterResponseParams) {
				RegisterResponseParams registerResponseParams = (RegisterResponseParams) responseParams;
				RegisterResponseParams.RegisterResponseData data = registerResponseParams.getData();
				if (data != null) {
					data.setInfo_popup(platformConfigInfo.getNoticePopup());
				}
			} else if (responseParams instanceof QuickRegisterResponseParams) {
				QuickRegisterResponseParams quickRegisterResponseParams = (QuickRegisterResponseParams) responseParams;
				QuickRegisterResponseParams.QuickRegisterResponseData data = quickRegisterResponseParams.getData();
				if (data != null) {
					data.setInfo_popup(platformConfigInfo.getNoticePopup());
				}
			} else {
				WL.i(TAG, responseParams.getClass().getSimpleName() + " instance is not replace params.");
			}
		}
	}

	@Override
	public void onAsyncCancel(int taskId) {
		super.onAsyncCancel(taskId);
		if (mHandler != null) {
			mHandler.onAsyncCancel(taskId);
		}
	}

	@Override
	public void onAsyncException(int taskId, Exception exception) {
		super.onAsyncException(taskId, exception);
		if (mHandler != null) {
			mHandler.onAsyncException(taskId, exception);
		}
	}

	@Override
	public void onAsyncNetworkException(int taskId, Exception exception) {
		super.onAsyncNetworkException(taskId, exception);
		if (mHandler != null) {
			mHandler.onAsyncNetworkException(taskId, exception);
		}
	}

	@Override
	public void onAsyncResponseSuccess(int taskId, ResponseParams response) {
		// The three login-like types share the state-code-1 gate. Any other code causes no side
		// effects, but the response is still forwarded.
		if (response instanceof LoginResponseParams || response instanceof RegisterResponseParams || response instanceof QuickRegisterResponseParams) {
			if (1 == response.getState().getCode()) {
				// Done before forwarding, so the wrapped handler gets the replaced popup.
				replaceLoginResponseParams(response);
				HttpEngineApi.getInstance().getEngineConduits().isLoggedIn = true;
				HttpEngineApi.getInstance().getEngineConduits().writeAutoLogin(true);
				// Applies to any response data that implements IShowPayIdcardPopup. The login
				// branch below may later clear the flag.
				Parcelable data = response.getData();
				if (data instanceof IShowPayIdcardPopup) {
					IShowPayIdcardPopup iShowPayIdcardPopup = (IShowPayIdcardPopup) data;
					boolean showPayIdcardPopup = iShowPayIdcardPopup.isShowPayIdcardPopup();
					HttpEngineApi.getInstance().getEngineConduits().getRealnameInfo().setNeedRealNameCertifiesBeforePayment(showPayIdcardPopup);
				}

				if (response instanceof LoginResponseParams) {
					LoginResponseParams loginResponseParams = (LoginResponseParams) response;
					LoginResponseParams.LoginResponseData loginData = loginResponseParams.getData();
					if (loginData != null) {
						HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
						conduits.saveCurrentLoginUserTickit(loginData.getTicket());
						PopupConfig popupConfig = loginData.getPopupConfig();
						// A missing popup config passes null, which saveIdcardMsg stores as "".
						conduits.saveIdcardMsg(popupConfig != null ? popupConfig.getIdcardMsg() : null);
						// This runs after the earlier flag was set, so it wins. Example: data
						// reports show-popup true but popupConfig is null, and the flag ends
						// false.
						if (popupConfig == null || !popupConfig.isIdcardPopup()) {
							conduits.getRealnameInfo().setNeedRealNameCertifiesBeforePayment(false);
						}
						conduits.getRealnameInfo().setUserAdultState(loginData.isAdult());
						conduits.setOpenWindowContentView(loginData.isOpenWindowContent());
					}
				} else if (response instanceof RegisterResponseParams) {
					RegisterResponseParams registerResponseParams = (RegisterResponseParams) response;
					RegisterResponseParams.RegisterResponseData registerData = registerResponseParams.getData();
					HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
					// Unlike the login branch, registerData is not null-checked here.
					conduits.saveCurrentLoginUserTickit(registerData.getTicket());
					// Both register branches record the server's report value under report_regist.
					conduits.saveReportRegist(registerData.getIsReport());
				} else if (response instanceof QuickRegisterResponseParams) {
					QuickRegisterResponseParams registerResponseParams = (QuickRegisterResponseParams) response;
					QuickRegisterResponseParams.QuickRegisterResponseData registerData = registerResponseParams.getData();
					HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
					conduits.saveCurrentLoginUserTickit(registerData.getTicket());
					conduits.saveReportRegist(registerData.getIsReport());
				}
			}
		} else if (response instanceof BindPhoneResponseParams) {
			BindPhoneResponseParams bindPhoneResponseParams = (BindPhoneResponseParams) response;
			if (1 == bindPhoneResponseParams.getState().getCode()) {
				// A bind-phone success is taken to always carry data; its two flags replace the
				// user's adult and certified state.
				boolean userAdultState = bindPhoneResponseParams.getData().isAdult();
				boolean isRealNameCertifies = bindPhoneResponseParams.getData().isRealNameCertified();
				HttpEngineApi.getInstance().getEngineConduits().getRealnameInfo().setUserAdultState(userAdultState);
				HttpEngineApi.getInstance().getEngineConduits().getRealnameInfo().setRealNameCertified(isRealNameCertifies);
			}
		} else if (response instanceof PayChannelResponseParams) {
			// No state-code check here, only non-null data. The cached config is changed in place,
			// then set again, which also re-copies its adult flag into realnameInfo.
			PayChannelResponseParams payChannelResponseParams = (PayChannelResponseParams) response;
			PayChannelInfo data = payChannelResponseParams.getData();
			if (data != null) {
				HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
				ConfigInfo platformConfigInfo = conduits.getPlatformConfigInfo();
				if (platformConfigInfo != null) {
					platformConfigInfo.setWxAppId(data.getWxAppId());
					platformConfigInfo.setWxAppletOriginalId(data.getWxAppletOriginalId());
					conduits.setPlatformConfigInfo(platformConfigInfo);
				}
			}
		} else if (response instanceof PushInfoResponseParams) {
			PushInfoResponseParams pushInfoResponseParams = (PushInfoResponseParams) response;
			PushInfoResponseParams.PushInfoResponseData data = pushInfoResponseParams.getData();
			if (data != null) {
				// Stores the server's first-save time as the last push time, with no state-code
				// check.
				HttpEngineApi.getInstance().getEngineConduits().saveLastPushTime(data.getFirstSaveTime());
			}
		} else if (response instanceof ConfigInfoResponseParams) {
			ConfigInfoResponseParams configInfoResponseParams = (ConfigInfoResponseParams) response;
			// Persists five config fields but does not itself call setPlatformConfigInfo, so
			// getPlatformConfigInfo is unaffected by this branch.
			if (1 == configInfoResponseParams.getState().getCode()) {
				ConfigInfo data = configInfoResponseParams.getData();
				HttpEngineApi.getInstance().getEngineConduits().saveClosePhoneLogin(data.getColosePhoneLogin());
				HttpEngineApi.getInstance().getEngineConduits().saveReportActive(data.getIsReport());
				HttpEngineApi.getInstance().getEngineConduits().saveIDcardUiType(data.getIdcardUIType());
				HttpEngineApi.getInstance().getEngineConduits().saveFloatWindowType(data.getMiniWord());
				HttpEngineApi.getInstance().getEngineConduits().saveNeedPull(data.getIsPush());
			}
		} else if (response != null) {
			WL.w(TAG, response.getClass().getSimpleName() + " instance is not intercepted");
		}
		// Forwarding always happens last, after any state update above.
		if (mHandler != null) {
			mHandler.onAsyncResponseSuccess(taskId, response);
		}
	}

	@Override
	public void onAsyncSendRequest(int taskId) {
		super.onAsyncSendRequest(taskId);
		if (mHandler != null) {
			mHandler.onAsyncSendRequest(taskId);
		}
	}
}
