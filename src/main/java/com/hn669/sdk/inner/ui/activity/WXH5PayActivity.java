/*
 * Hosts an H5 payment page and reports the outcome to the caller through setResult before closing.
 * The page address comes from the "weixinPay" parcelable extra of the launching intent. An address
 * that is itself a weixin: or alipay scheme goes straight to an external app through ACTION_VIEW;
 * any other address loads in the WebView, whose client watches each navigation for the return URL
 * (read through its tag parameter) or for further app-scheme links. Scripts can also close the
 * screen through the JSInterface bridge by passing the game id. onInitViews must run before
 * onInitEvent, because onInitEvent uses the WebView that onInitViews looks up.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.params.CreateOrderResponseParams;
import com.hn669.sdk.inner.utils.WL;

public class WXH5PayActivity extends AppBaseActivity {
    private static final String TAG = WXH5PayActivity.class.getSimpleName();
    /**
     * Request code shared by both external-app launches, so onActivityResult can recognise their
     * return.
     */
    private static final int PAY_REQUEST_CODE = 1000;
    /**
     * Matched with contains() against each navigated URL; a hit ends the payment using the tag
     * query parameter.
     */
    private static final String FINISH_ACTIVITY_URL = "http://pay-return.example/?tag=";
    private static final String URL_QUERY_KEY = "tag";

    private WebView mWebClientView;
    private ProgressBar mContentProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WL.d(TAG, "onCreate -----------> ");
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitViews looks up its views.
        setContentView(getLayoutIdentifier("inner_activity_weixin_h5pay"));
        onInitViews();
        onInitEvent();
    }

    /**
     * 初始化UI组件
     */
    private void onInitViews() {
        mContentProgressBar = (ProgressBar) findViewById(getViewIdentifier("activity_h5pay_progressbar"));
        mWebClientView = (WebView) findViewById(getViewIdentifier("activity_weixin_h5pay_webview"));
        final WebSettings webSetting = mWebClientView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(true);
        webSetting.setAppCacheEnabled(false);
        // Caching is turned off at both levels, so each load of the payment page goes to the
        // network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Exposes H5WebPay to page scripts under the name JSInterface; JavaScript is enabled above
        // so scripts can call it.
        mWebClientView.addJavascriptInterface(new H5WebPay(), "JSInterface");
    }

    /**
     * 初始化事件监听
     */
    private void onInitEvent() {
        // A missing intent, a missing extra or an empty pay_info all leave webviewUrl null or
        // empty.
        final Intent intent = this.getIntent();
        String webviewUrl = null;
        if (null != intent) {
            final CreateOrderResponseParams.CreateOrderResponseData responseData = intent.getParcelableExtra("weixinPay");
            if (null != responseData) {
                webviewUrl = responseData.getPay_info();
            }
        }
        // With no address the method returns early: the WebView stays blank, no client is
        // attached, and the screen stays open until back is pressed.
        if (TextUtils.isEmpty(webviewUrl)) {
            return;
        }
        // App-scheme addresses skip the WebView entirely; when the external app returns,
        // onActivityResult closes this screen.
        if (webviewUrl.startsWith("weixin:") || webviewUrl.startsWith("alipays:") || webviewUrl.startsWith("alipay")) {
            final Intent payIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webviewUrl));
            try {
                this.startActivityForResult(payIntent, PAY_REQUEST_CODE);
            } catch (Exception e) {
                // If no app can handle the scheme, the launch throws; a toast is shown and the
                // screen closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                final int error_id = getStringIdentifier("hnssn_h5payhint_webclient_excepition");
                Toast.makeText(getApplicationContext(), error_id, Toast.LENGTH_SHORT).show();
                this.finish();
            }
            return;
        }
        mWebClientView.loadUrl(webviewUrl);
        mWebClientView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != mContentProgressBar) {
                    // The bar hides at 100 and is shown again for any later load below 100; for
                    // example, a redirect reporting 30 makes it visible again at 30.
                    if (newProgress == 100) {
                        mContentProgressBar.setVisibility(View.GONE);
                    } else {
                        if (mContentProgressBar.getVisibility() != View.VISIBLE) {
                            mContentProgressBar.setVisibility(View.VISIBLE);
                        }
                        mContentProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebClientView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                WL.d(TAG, "shouldOverrideUrlLoading ----->url: " + url);
                // Empty URLs are consumed by returning true, so the WebView does not try to load
                // them.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // For example, a return URL with tag=SUCCESS gives RESULT_OK; tag=fail or no tag
                // at all (a null result) gives RESULT_CANCELED.
                if (url.contains(FINISH_ACTIVITY_URL)) {
                    final Uri uri = Uri.parse(url);
                    final String result = uri.getQueryParameter(URL_QUERY_KEY);
                    WL.d(TAG, "shouldOverrideUrlLoading ----->Query Parameter result: " + result);
                    if ("success".equalsIgnoreCase(result)) {
                        //支付成功
                        WXH5PayActivity.this.setResult(RESULT_OK);
                    } else {
                        WXH5PayActivity.this.setResult(RESULT_CANCELED);
                    }
                    WXH5PayActivity.this.finish();
                } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        WXH5PayActivity.this.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PAY_REQUEST_CODE);
                    } catch (Exception e) {
                        final int error_id = getStringIdentifier("hnssn_h5payhint_webclient_excepition");
                        Toast.makeText(getApplicationContext(), error_id, Toast.LENGTH_SHORT).show();
                        WXH5PayActivity.this.finish();
                    }
                } else {
                    // Any other URL gets the default WebViewClient behaviour.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true stops the WebView from loading return and scheme URLs itself.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When isForbidBackSuper returns true, the press is ignored entirely; otherwise the cancel
        // result is set before the default handling closes the screen.
        if (!isForbidBackSuper()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //无论返回结果如何都关闭页面
        if (PAY_REQUEST_CODE == requestCode) {
            WXH5PayActivity.this.finish();
        }
    }

    class H5WebPay {
        @JavascriptInterface
        public void finishActivity(String text) {
            WL.d(TAG, "H5WebPay -> finishActivity text: " + text);
            // Finishes with RESULT_OK only when the page passes a string equal to the SDK's game
            // id; any other value is ignored.
            if (TextUtils.equals(text, WanSDK.getInstance().getGameId())) {
                WXH5PayActivity.this.setResult(RESULT_OK);
                WXH5PayActivity.this.finish();
            }
        }
    }
}
