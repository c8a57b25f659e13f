/*
 * Shows a full-screen web page over the current activity's content, with a round close button in
 * the top-right corner. open runs on the UI thread, tears down any overlay still showing, and
 * builds a fresh layout in init. The single live instance is kept in the static webViewInstance. A
 * static key listener registered with ActivityManager sends Back to the page history and closes
 * the overlay once that history is empty. finish destroys the WebView, detaches the layout and
 * clears both static fields.
 */
package com.pellalix.channelsdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellalix.android.ActivityManager;
import com.pellalix.android.DefaultActivityListener;

import java.util.HashMap;
import java.util.Map;

public final class GameWebView {
    /**
     * True between open and finish. open checks it together with webViewInstance to decide whether
     * an old overlay must be torn down first.
     */
    public static Boolean isopen = false;
    public static GameWebView webViewInstance;
    public Activity gameActivity;
    public RelativeLayout baseLayout;
    public WebView webView;

    static {
        // Registered once, when the class loads. It consumes Back only while an instance with a
        // live WebView exists, and otherwise returns false so the key passes on.
        ActivityManager.registerListener(new DefaultActivityListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webViewInstance != null && webViewInstance.webView != null) {
                    if (webViewInstance.webView.canGoBack())
                        webViewInstance.webView.goBack();
                    else
                        webViewInstance.finish();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stops and destroys the WebView before dropping the reference, then removes the root layout
     * from its parent. Each step is null-guarded, so a repeated call only resets the static
     * fields.
     */
    private void finish() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (baseLayout != null) {
            baseLayout.removeAllViews();
            ((ViewGroup) baseLayout.getParent()).removeView(baseLayout);
            baseLayout = null;
        }

        isopen = false;
        webViewInstance = null;
    }

    /**
     * Builds a white RelativeLayout root that holds a vertical LinearLayout containing the
     * WebView, plus a red-outlined oval Button with an "X" TextView placed at the same spot. The
     * root is added over the activity's content, and the URL is loaded last, after the client is
     * installed.
     */
    private void init(final String url, final Activity activity) {
        gameActivity = activity;

        LinearLayout banner = new LinearLayout(gameActivity);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        banner.setOrientation(LinearLayout.VERTICAL);

        baseLayout = new RelativeLayout(gameActivity);
        baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        baseLayout.setBackgroundColor(Color.WHITE);
        baseLayout.addView(banner);

        final GradientDrawable shape = new GradientDrawable();
        int strokeWidth = 3; // 边框宽度
        int strokeColor = Color.parseColor("#FF0000");

        shape.setStroke(strokeWidth, strokeColor);
        shape.setShape(GradientDrawable.OVAL);

        Button btn_return = new Button(gameActivity);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btn_return.setBackground(shape);
        } else {
            btn_return.setBackgroundDrawable(shape);
        }

        btn_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the overlay through its own finish, then the host activity.
                GameWebView.this.finish();
                activity.finish();
            }
        });

        TextView textView = new TextView(gameActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FF0000"));

        /**
         * 根据分辨率适配
         */
        WindowManager wm = (WindowManager) gameActivity.getSystemService(Activity.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The button side is one thirteenth of the shorter screen side. For example, a 1080x1920
        // screen gives 1080 / 13 = 83 px.
        int min = dm.widthPixels;
        if (dm.widthPixels > dm.heightPixels) {
            min = dm.heightPixels;
        }

        int buttonSize = min / 13;
        int textSize = 12;

        textView.setText("X");
        textView.setTextSize(12);
        btn_return.setHeight(buttonSize);
        btn_return.setWidth(buttonSize);

        textView.setHeight(buttonSize);
        textView.setWidth(buttonSize);

        // Raises the text size by one sp at a time until the measured width of "X" reaches 40% of
        // the button side. For an 83 px button, the loop stops once the glyph is at least 33.2 px
        // wide.
        while (true) {
            if (textView.getPaint().measureText("X") < buttonSize / 2.5) {
                textSize++;
                textView.setTextSize(textSize);
            } else {
                break;
            }
        }

        baseLayout.addView(textView);
        baseLayout.addView(btn_return);

        // The button's layout params exist only after addView. The same params object is then
        // given to the TextView, so both sit right-aligned with half-button margins at the top and
        // right.
        RelativeLayout.LayoutParams btn_return_lp = (RelativeLayout.LayoutParams) btn_return.getLayoutParams();
        btn_return_lp.setMargins(0, buttonSize / 2, buttonSize / 2, 0);
        btn_return_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        textView.setLayoutParams(btn_return_lp);

        webView = new WebView(gameActivity.getApplicationContext());
        webView.setLayoutParams(linearLayoutParam);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are on and caching is off, so every load fetches from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Two fixed scheme prefixes are assembled from pieces. A URL starting with either
                // one is handed to the system as an ACTION_VIEW intent, and a missing handler is
                // ignored.
                String thisNetList = "we";
                thisNetList += "ix";
                thisNetList += "in://wap/p";
                thisNetList += "ay?";
                String webViewscheme = "ali";
                webViewscheme += "pays://";
                if (url.startsWith(thisNetList) || url.startsWith(webViewscheme)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        gameActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {

                    }
                } else {
                    // Every other URL loads in this same WebView, with the current page sent as
                    // the Referer header when there is one. Returning true stops the WebView from
                    // also navigating on its own.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // 在跳转之前保存 用户站点
                    String referer = view.getUrl();
                    if (referer != null)
                        extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }
        });
        banner.addView(webView);

        gameActivity.addContentView(baseLayout, linearLayoutParam);

        webView.loadUrl(url);
    }

    /**
     * Posts the work to the UI thread, where the views are created and removed. An existing
     * overlay is finished first, which sets webViewInstance to null, so a new instance is then
     * created and initialised.
     */
    public static void open(final String url, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isopen || webViewInstance != null)
                    webViewInstance.finish();

                if (webViewInstance == null)
                    webViewInstance = new GameWebView();

                isopen = true;

                webViewInstance.init(url, activity);
            }
        });
    }
}
