/*
 * Abstraction over one HTTP exchange: given a URL, GET or POST, and params, it returns an
 * InputStream and reports connectivity and I/O failures as checked exceptions.
 */
package com.hn669.sdk.inner.requester;

import android.accounts.NetworkErrorException;

import com.hn669.sdk.inner.params.PostRequestParams;

import java.io.IOException;
import java.io.InputStream;

public interface HttpRequester {

    enum Method {
        GET, POST
    }

    InputStream getInputStream(String url, Method method, PostRequestParams params)
            throws NetworkErrorException, IOException;
}
