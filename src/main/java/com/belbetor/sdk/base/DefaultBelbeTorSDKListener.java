/*
 * No-op implementation of IJHToolsSDKListener in which every login, account, logout,
 * anti-addiction, result, product-query and auth callback has an empty body, so a subclass can
 * override only the events it needs.
 */
package com.belbetor.sdk.base;

import com.belbetor.sdk.BelbeTorProductQueryResult;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.belbetor.sdk.verify.BelbeTorVerify;

import java.util.List;

public class DefaultBelbeTorSDKListener implements IJHToolsSDKListener {

	@Override
	public void onLoginResult(String sessionId) {

	}

	@Override
	public void onSwitchAccount() {

	}

	@Override
	public void onSwitchAccount(String newUserName) {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onPreventAddictionResult(BelbeTorVerify belbeTorVerify) {

	}

	@Override
	public void onResult(int resultCode, String msg) {

	}

	@Override
	public void onProductQueryResult(List<BelbeTorProductQueryResult> retList) {

	}

	@Override
	public void onAuthResult(BelbeTorToken token) {

	}
}
