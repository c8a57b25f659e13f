/*
 * Shows a full-screen WebView that steps through an ordered list of page URLs carried in an
 * ActivityPageInfo extra. forwardActivityCenterActivity packs that object into the launch Intent,
 * and onCreate reads it back, configures the browser and loads the starting page. The back,
 * forward and refresh handlers move an index within the list and reload. A chrome client drives
 * the progress bar and title, and a JavaScript bridge lets the page hand in JSON, which is parsed
 * into a PromotionInfo.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hn669.sdk.inner.ui.model.ActivityPageInfo;
import com.hn669.sdk.inner.ui.model.PromotionInfo;
import com.hn669.sdk.inner.utils.WL;

public class ActivityCenterActivity extends AppBaseActivity {

    private static final String TAG = ActivityCenterActivity.class.getSimpleName();

    /**
     * Extra key shared by the writer in forwardActivityCenterActivity and the reader in onCreate,
     * so both must use the same string.
     */
    private static final String ACTIVITY_CENTER_DATA = "ActivityPageInfo";

    /**
     * 转发浏览器所访问的界面
     *
     * @param context          上下文对象
     * @param activityPageInfo 循环访问的所有可能界面
     */
    public static void forwardActivityCenterActivity(Context context, ActivityPageInfo activityPageInfo) {
        Intent intent = new Intent(context, ActivityCenterActivity.class);
        intent.putExtra(ACTIVITY_CENTER_DATA, activityPageInfo);
        context.startActivity(intent);
    }

    private TextView mActivityCenterTitle;
    private WebView mActivityCenterBrowserView;
    private ProgressBar mActivityCenterLoadingBar;

    private long mCurrentDownloadingTaskId;

    /**
     * Index into the page-info URL list of the page now shown; the navigation handlers keep it
     * between 0 and urlSize() - 1.
     */
    private int mCurrentLoadingPagePosition;

    private ActivityPageInfo mActivityPageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutIdentifier("inner_activity_activity_center"));

        mActivityPageInfo = getIntent().getParcelableExtra(ACTIVITY_CENTER_DATA);

        mActivityCenterTitle = (TextView) findViewById(getViewIdentifier("hnssn_activity_center_title"));

        mActivityCenterBrowserView = (WebView) findViewById(getViewIdentifier("hnssn_activity_center_browser"));
        mActivityCenterLoadingBar = (ProgressBar) findViewById(getViewIdentifier("hnssn_activity_center_progressbar"));

        WebSettings webSettings = mActivityCenterBrowserView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);

        webSettings.setAppCacheEnabled(false);

        // Pages are always fetched from the network rather than from any cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // This autoplay setting exists only from API 17, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        mActivityCenterBrowserView.setWebChromeClient(new ActivityWebChromeClient());
        // Exposes the bridge to page script under the global name activity; only its methods
        // marked @JavascriptInterface can be called.
        mActivityCenterBrowserView.addJavascriptInterface(new DownloadJavaScriptInterface(), "activity");

        mCurrentLoadingPagePosition = (mActivityPageInfo != null ? mActivityPageInfo.getCurrentUrlIndex() : 0);

        // Without page info the index is 0 and a fixed default URL loads; the back, forward and
        // refresh handlers then do nothing, since each requires page info.
        loadActivityCenterContent(mActivityPageInfo != null ? mActivityPageInfo.getCurrentPageUrl() : "https://www.gamesite.example");
    }

    /**
     * Steps back one entry, e.g. from index 2 to 1; at index 0 or without page info it does
     * nothing.
     */
    public void onBrowserHistoryBackClick(View v) {
        if (mCurrentLoadingPagePosition > 0 && mActivityPageInfo != null) {

            mCurrentLoadingPagePosition -= 1;

            loadActivityCenterContent(mActivityPageInfo.getPageUrl(mCurrentLoadingPagePosition));

        }
    }

    public void onBrowserHistoryExitClick(View v) {

        finish();
    }

    public void onBrowserHistoryForwardClick(View v) {
        // With urlSize() of 3 the last index is 2, so forward moves 0 to 1 to 2 and then stops.
        if (mActivityPageInfo != null && mCurrentLoadingPagePosition < mActivityPageInfo.urlSize() - 1) {

            mCurrentLoadingPagePosition += 1;

            loadActivityCenterContent(mActivityPageInfo.getPageUrl(mCurrentLoadingPagePosition));
        }
    }

    public void onBrowserHistoryRefreshClick(View v) {
        if (mActivityPageInfo != null) {
            loadActivityCenterContent(mActivityPageInfo.getPageUrl(mCurrentLoadingPagePosition));
        }
    }

    /**
     * 加载页面内容
     *
     * @param url 当前需要加载的页面URL
     */
    private void loadActivityCenterContent(String url) {
        // Null or empty URLs are ignored, which leaves the current page in place.
        if (!TextUtils.isEmpty(url))
            mActivityCenterBrowserView.loadUrl(url);
    }

    private void startPromotionApkDownloadTask(PromotionInfo promotionInfo) {
    }

    private class ActivityWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (mActivityCenterLoadingBar != null) {
                // Hides the bar when loading completes and shows it again as soon as another load
                // reports less than 100.
                if (newProgress == 100)
                    mActivityCenterLoadingBar.setVisibility(View.GONE);
                else {
                    if (mActivityCenterLoadingBar.getVisibility() != View.VISIBLE)
                        mActivityCenterLoadingBar.setVisibility(View.VISIBLE);

                    mActivityCenterLoadingBar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // An empty or null title falls back to the app_name string resource, passed as a
            // resource id.
            if (!TextUtils.isEmpty(title))
                mActivityCenterTitle.setText(title);
            else
                mActivityCenterTitle.setText(getStringIdentifier("app_name"));
        }
    }

    private class DownloadJavaScriptInterface {

        /**
         * Called by page JavaScript on a WebView background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void callDownloadDownUrl(String json) {
            WL.d(TAG, "callDownloadDownUrl =======>json: " + json);

            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);

            // Only a JSON object is mapped; arrays and primitives are ignored, while text that is
            // not valid JSON makes parse throw.
            if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();

                PromotionInfo promotionInfo = new Gson().fromJson(jsonObject, PromotionInfo.class);

                startPromotionApkDownloadTask(promotionInfo);
            }
        }
    }
}
