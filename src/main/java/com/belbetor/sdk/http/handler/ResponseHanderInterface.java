package com.belbetor.sdk.http.handler;

/**
 * What an HTTP task reports, each tagged with the task's id.
 */
public interface ResponseHanderInterface {

	/**
	 * flag is the task's id, so one handler can tell tasks apart.
	 */
	void onSendRequest(int flag);

	void onResponseSuccess(int flag, String response);

	void onCancel(int flag);

	void onException(int flag, Exception exp);
}
