/*
 * Bundles one HTTP task's inputs in final fields: the URL, the method, the POST params and the
 * handler that receives the outcome, together with a requester built for this task alone.
 */
package com.hn669.sdk.inner.core;

import com.hn669.sdk.inner.WanSDKConfiguration;
import com.hn669.sdk.inner.handler.ResponseHanderInterface;
import com.hn669.sdk.inner.params.PostRequestParams;
import com.hn669.sdk.inner.requester.BaseHttpRequester;
import com.hn669.sdk.inner.requester.HttpRequester;

/**
 * What one HTTP task needs: the requester, the request and the handler of its result.
 */
final class HttpEngineInfo {

    final HttpRequester requester;
    final ResponseHanderInterface handler;
    final String url;
    final HttpRequester.Method httpMethod;
    final PostRequestParams requestParams;

    HttpEngineInfo(WanSDKConfiguration configuration, String url, HttpRequester.Method httpMethod,
                   PostRequestParams requestParams, ResponseHanderInterface handler) {
        // Built from the configuration's application context, so a null configuration fails here;
        // each info gets its own BaseHttpRequester instance.
        this.requester = new BaseHttpRequester(configuration.getApplicationContext());
        this.url = url;
        this.httpMethod = httpMethod;
        this.requestParams = requestParams;
        this.handler = handler;
    }
}
