package com.hn669.sdk.inner.handler;

/**
 * What an HTTP task reports, each tagged with the task's id.
 */
public interface ResponseHanderInterface {

	/**
	 * flag is the id of the task the call is about, so one handler can serve several tasks at
	 * once.
	 */
	void onCancel(int flag);

	void onException(int flag, Exception exp);

	void onNetworkException(int flag, Exception exp);

	void onResponseSuccess(int flag, String response);

	void onSendRequest(int flag);
}
