/*
 * Opens one connection per call, with a 5 s connect and 20 s read timeout and no cache, and sends
 * a JSON content type even on GET. On success the caller receives the open response stream and has
 * to close it.
 */
package com.belbetor.sdk.http.requester;

import com.belbetor.sdk.http.params.PostRequestParams;
import com.belbetor.sdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request over HttpURLConnection: POST carries the params as a JSON body. Only HTTP 200
 * gives its body; anything else is an IOException.
 */
public class BaseHttpRequester implements HttpRequester {

    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    @Override
    public InputStream getInputStream(String url, Method method, PostRequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestMethod(method.name());
        conn.setRequestProperty("content-type", "application/json");
        // A POST with null params sends no body.
        if (method == Method.POST && params != null) {
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(params.toParamsString().getBytes(StandardCharsets.UTF_8));
            } finally {
                // Closed in finally, so a failed write still releases the output before the
                // exception leaves.
                IoUtils.closeSilently(os);
            }
        }
        // Every other code fails, other 2xx codes such as 201 or 204 included; the error body is
        // drained and closed first.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            IoUtils.readAndCloseStream(conn.getErrorStream());
            throw new IOException("request failed with response code " + conn.getResponseCode());
        }
        return conn.getInputStream();
    }
}
