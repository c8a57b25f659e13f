/*
 * Bundles one HTTP task's URL, method, body params and result handler, set once in the
 * constructor, with a requester of its own.
 */
package com.belbetor.sdk.http;

import com.belbetor.sdk.http.handler.ResponseHanderInterface;
import com.belbetor.sdk.http.params.PostRequestParams;
import com.belbetor.sdk.http.requester.BaseHttpRequester;
import com.belbetor.sdk.http.requester.HttpRequester;

/**
 * What one HTTP task needs: the requester, the request and the handler of its result.
 */
final class HttpEngineInfo {

	/**
	 * A new BaseHttpRequester per task, so tasks share no requester object.
	 */
	final HttpRequester requester = new BaseHttpRequester();
	final String url;
	final HttpRequester.Method httpMethod;
	final PostRequestParams requestParams;
	final ResponseHanderInterface handler;

	HttpEngineInfo(String url, HttpRequester.Method httpMethod, PostRequestParams requestParams,
				   ResponseHanderInterface handler) {
		this.url = url;
		this.httpMethod = httpMethod;
		this.requestParams = requestParams;
		this.handler = handler;
	}
}
