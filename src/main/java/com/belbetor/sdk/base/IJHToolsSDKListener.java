package com.belbetor.sdk.base;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorProductQueryResult;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.belbetor.sdk.verify.BelbeTorVerify;

import java.util.List;

/**
 * What the aggregation SDK reports to the game.
 */
public interface IJHToolsSDKListener {

	/**
	 * Called with the channel's result before the server has verified it.
	 */
	void onLoginResult(String result);

	void onSwitchAccount();

	void onSwitchAccount(String result);

	void onLogout();

	void onPreventAddictionResult(BelbeTorVerify verify);

	/**
	 * Code 10 means paid and starts the order poll; 11 means no order was obtained.
	 */
	void onResult(int code, String msg);

	void onProductQueryResult(List<BelbeTorProductQueryResult> results);

	/**
	 * Also called when verification failed, with a new token.
	 */
	void onAuthResult(BelbeTorToken token);

	/**
	 * The server's word on a paid order, after the order poll.
	 */
	default void onPurchaseResult(BelbeTorPayParams params) {
	}
}
