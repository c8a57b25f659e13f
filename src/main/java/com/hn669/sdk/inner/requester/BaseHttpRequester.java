/*
 * Opens HTTP GET or POST requests with HttpURLConnection and returns the response body as a
 * stream. getInputStream first checks connectivity. getStreamFromNetwork then builds a connection
 * through createConnection, which sets the timeouts and a JSON content type and lets
 * createRequestMethod apply the method and write any POST body. Up to five redirects are followed
 * by opening fresh connections to the Location header, and only a final 200 response is returned;
 * the caller owns the stream and must close it.
 */
package com.hn669.sdk.inner.requester;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.hn669.sdk.inner.params.PostRequestParams;
import com.hn669.sdk.inner.utils.NetworkUtils;
import com.hn669.sdk.inner.utils.WL;
import com.belbetor.sdk.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * HTTP网络请求基础类
 */
public class BaseHttpRequester implements HttpRequester {

  private static final String TAG = BaseHttpRequester.class.getSimpleName();
  private static final int MAX_REDIRECT_COUNT = 5;
  /**
   * These characters are left unescaped by Uri.encode. Keeping '%' lets already-escaped sequences
   * pass through, while spaces and non-ASCII characters are percent-encoded.
   */
  protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
  /**
   * Timeouts are in milliseconds: 5 seconds to connect and 20 seconds to read.
   */
  public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000;
  public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000;

  protected final Context context;
  protected final int connectTimeout;
  protected final int readTimeout;

  public BaseHttpRequester(Context context) {
    this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
  }

  public BaseHttpRequester(Context context, int connectTimeout, int readTimeout) {
    // The application context is kept, so an Activity passed in is not held by the requester.
    this.context = context.getApplicationContext();
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  protected HttpURLConnection createConnection(String url, Method method, PostRequestParams postRequestParams) throws IOException {
    // The whole URL string is encoded, so ':' and '/' survive but a space becomes %20.
    String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
    WL.d(TAG, "Http request url: " + encodedUrl);
    HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
    conn.setConnectTimeout(connectTimeout);
    conn.setReadTimeout(readTimeout);
    conn.setRequestProperty("content-type", "application/json");

    conn.setUseCaches(false);
    createRequestMethod(conn, method, postRequestParams);
    return conn;
  }

  protected void createRequestMethod(HttpURLConnection connection, Method method, PostRequestParams postRequestParams) {
    if (Method.POST == method) {
      post(connection, postRequestParams);
    } else if (Method.GET == method) {
      get(connection);
    } else {
      WL.w(TAG, "This HTTP method doesn't support");
    }
  }

  protected void get(HttpURLConnection connection) {
    try {
      connection.setDoInput(true);
      connection.setRequestMethod(Method.GET.name());
    } catch (ProtocolException e) {
      WL.e(TAG, "Invalid HTTP method: " + Method.GET.name());
    }
  }

  @Override
  public InputStream getInputStream(String url, Method method, PostRequestParams postRequestParams) throws NetworkErrorException, IOException {
    if (!NetworkUtils.isConnectedByState(context)) {
      throw new NetworkErrorException("The device doesn't currently have access to the network.");
    }

    return getStreamFromNetwork(url, method, postRequestParams);
  }

  protected InputStream getStreamFromNetwork(String url, Method method, PostRequestParams postRequestParams) throws IOException {
    InputStream inputStream;
    HttpURLConnection conn = createConnection(url, method, postRequestParams);
    int redirectCount = 0;
    // getResponseCode sends the request. Each 3xx reopens a connection with the same method and
    // body, and after five hops the loop stops, leaving a 3xx status that shouldBeProcessed
    // rejects.
    while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
      conn = createConnection(conn.getHeaderField("Location"), method, postRequestParams);
      redirectCount++;
    }
    try {
      inputStream = conn.getInputStream();
    } catch (IOException e) {
      // Drains and closes the error body so the connection is released before the failure is
      // rethrown.
      IoUtils.readAndCloseStream(conn.getErrorStream());
      throw e;
    }
    // Any status other than 200, for example 204, closes the stream and throws with the code.
    if (!shouldBeProcessed(conn)) {
      IoUtils.closeSilently(inputStream);
      throw new IOException("WanSDK request failed with response code " + conn.getResponseCode());
    }
    return inputStream;
  }

  /**
   * Exceptions are logged, not rethrown, so a failed body write still lets the request go on.
   * postRequestParams must be non-null for POST because toParamsString is called on it.
   */
  protected void post(HttpURLConnection connection, PostRequestParams postRequestParams) {
    String paramsStr;
    OutputStream os = null;
    try {
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod(Method.POST.name());

      paramsStr = postRequestParams.toParamsString();
      WL.d(TAG, "http post data: " + paramsStr);
      // An empty parameter string sends no body at all.
      if (!TextUtils.isEmpty(paramsStr)) {
        os = connection.getOutputStream();
        os.write(paramsStr.getBytes("UTF-8"));
        os.flush();
      }
    } catch (ProtocolException e) {
      WL.e(TAG, "Invalid HTTP method: " + Method.POST.name());
    } catch (UnsupportedEncodingException e) {
      WL.e(TAG, "Unsupported Encoding Exception");
    } catch (IOException e) {
      WL.e(TAG, "protocol doesn't support output: " + e.getLocalizedMessage());
    } finally {
      IoUtils.closeSilently(os);
    }
  }

  protected boolean shouldBeProcessed(HttpURLConnection conn) throws IOException {
    return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
  }
}
