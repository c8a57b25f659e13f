/*
 * Shows a slide-in drawer with a tab bar and a WebView for the account, strategy, customer
 * service, gifts and activity pages, whose URLs come from HttpEngineApi. The drawer opens on the
 * first global layout pass: onGlobalLayout inflates the tab-bar stub and picks a tab from the
 * intent's WindowMessage. Every clickTo* path first lazily inflates the content stub and sets up
 * the WebView, then loads a URL. Link clicks pass through shouldOverrideUrlLoading, which hands
 * chat, external and weixin links to other apps and records same-host loads in mLoadUrlStack,
 * which in turn drives the go-back button. Closing plays a slide-out animation whose listener
 * finishes the activity, and page JavaScript calls back through the "h5Game" bridge to set red
 * dots, switch account or clear a saved password.
 */
package com.hn669.sdk.inner.ui.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.assist.Constant;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.core.HttpEngineConduits;
import com.hn669.sdk.inner.params.ActivityResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.params.bean.ActivityInfo;
import com.hn669.sdk.inner.params.bean.WindowMessage;
import com.hn669.sdk.inner.params.bean.WindowMessageType;
import com.hn669.sdk.inner.ui.assist.ActivityListAdapter;
import com.hn669.sdk.inner.ui.model.ActivityPageInfo;
import com.hn669.sdk.inner.ui.model.TabReadStatus;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *用户中心、游戏福利、游戏攻略、客服中心页面
 */

public class FloatExtensionBarActivity extends AppBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private final static String TAG = FloatExtensionBarActivity.class.getSimpleName();
    /**
     * Records URLs loaded from in-page links on the platform host, with each URL as both key and
     * value. It is cleared on every tab change. When it is non-empty after a page finishes, the
     * go-back button is shown.
     */
    private final HashMap<String, String> mLoadUrlStack = new HashMap<>();

    private View mDrawerContent;
    // 分隔线
    private View mDrawerDivider;
    /**
     * Both stubs are inflated at most once. The stub fields keep their reference afterwards, so
     * the mInflat* views, not these fields, tell whether the drawer is open.
     */
    private ViewStub mTabbarView;
    private ViewStub mContentView;

    // 布局监听
    private ViewTreeObserver mViewTreeObserver;
    /**
     * True from the start of the close animation until it ends; while set, openDrawer and a second
     * closeDrawer both do nothing.
     */
    private boolean isAnimationLoading = false;
    /**
     * Set by openDrawer; while this or mInflatContentViewStub is non-null, isDrawerOpen reports
     * true.
     */
    private View mInflatTabbarViewStub;
    private View mInflatContentViewStub;

    // 4个菜单按钮
    private List<Button> mDividers;
    // 4个红点
    private List<ImageView> mDividerDots;
    // url加载标题显示
    private TextView mContentTitle;
    // 活动列表title布局
    private FrameLayout redPackageLayout;
    // 活动列表布局
    private FrameLayout mContentRemoteView;
    // 页面列表加载数据显示布局
    private WebView mContentWebView;
    private ProgressBar mContentProgressBar;
    private ImageButton mContentWebViewGoback;

    private ActivityListAdapter mActivityListAdapter;
    // 当前需要显示的原始活动数据
    private List<ActivityInfo> mActivityInfoList = new ArrayList<>();
    // 广播接收者
    private ExtensionBarBroadcastReceiver mReceiver;

    FragmentManager fragmentManager = getSupportFragmentManager();

    // 微信公众号链接
    private static final String WECHAT_PUBLIC_NUMBER = "http://www.wechat-link.example/";
    // QQ客服链接
    private static final String QQ_CUSTOMER_SERVICE = "http://wpd.b.qq.com/page/webchat.html";

    /**
     * 活动列表广播接收者
     */
    private class ExtensionBarBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action closes the drawer. The receiver is registered through
            // LocalBroadcastManager in onCreate, so only broadcasts sent inside the process reach
            // it.
            if (intent != null && TextUtils.equals(intent.getAction(), "wan669.intent.action.DESTROY_FLOAT_EXTENSIONBAR")) {
                closeDrawer();
            }
        }
    }

    /**
     * Exposed to page JavaScript under the name "h5Game". Its methods are called on the WebView's
     * JavaScript thread, not the UI thread, which is why readCall posts its view changes with
     * runOnUiThread.
     */
    private class AndroidJavaScriptInterface {
        @JavascriptInterface
        public void shareCall(String message) {
            // The message is the JSON form of ActivityPageInfo; the parsed object is handed
            // straight to ActivityCenterActivity.
            ActivityPageInfo act = new Gson().fromJson(message, ActivityPageInfo.class);
            ActivityCenterActivity.forwardActivityCenterActivity(FloatExtensionBarActivity.this,act);
        }

        @JavascriptInterface
        public void readCall(String message) {
            final JsonElement jsonElement = new JsonParser().parse(message);
            // Input that is not a JSON array is ignored without any change to the dots.
            if (!jsonElement.isJsonArray()) {//是否是json数组
                return;
            }
            final JsonArray jsonArray = jsonElement.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonElement orderJsonElement = jsonArray.get(i);
                // Each array element maps to one TabReadStatus, whose position counts tabs from 1.
                final TabReadStatus tabReadStatus = new Gson().fromJson(orderJsonElement, TabReadStatus.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Subtracting 1 gives the 0-based dot index, and
                        // setTabDividerRedDotVisible clamps it. For example, position 0 becomes -1
                        // and is clamped to 0, while position 9 becomes 8 and is clamped to 3 with
                        // four dots.
                        setTabDividerRedDotVisible(tabReadStatus.getPosition() - 1, tabReadStatus.isReadStatus());
                    }
                });
            }
        }

        @JavascriptInterface
        public void swichAccountCall(String message) {
            Log.d("test","swichAccountCall");
            HttpEngineConduits httpEngineConduits=HttpEngineApi.getInstance().getEngineConduits();
            // Auto-login is turned off before the CALL_LOGIN result with code 5 goes to the
            // callback observers, and then this activity closes.
            httpEngineConduits.writeAutoLogin(false);
            CallbackObservable.getInstance().callResponseResult(Constant.CallType.CALL_LOGIN, 5, "", "");
            finish();
        }

        @JavascriptInterface
        public void changePwdCall(String message) {
            Log.d("test","changePwdCall");
            HttpEngineConduits httpEngineConduits=HttpEngineApi.getInstance().getEngineConduits();
            String userId = httpEngineConduits.readCurrentLoginUserUID();
            // When the current user's account is found, its stored password is blanked and saved;
            // auto-login is disabled whether or not the account exists.
            AccountInfo accountInfo=httpEngineConduits.findUserAccountByUserId(userId);
            if(accountInfo!=null){
                accountInfo.setPassword("");
                httpEngineConduits.saveUserAccount(accountInfo);
            }
            httpEngineConduits.writeAutoLogin(false);
        }

    }


    private void closeDrawer() {
        // Acts only when the drawer is open and no close animation is running. It picks a
        // slide-out-bottom animation in portrait and slide-out-left otherwise. The animation
        // listener finishes the activity at the end, so closing the drawer always ends this
        // activity.
        if (isDrawerOpen() && !isDrawerLoading()) {
            Animation closeAnim;

            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                closeAnim = AnimationUtils.loadAnimation(this,
                        getAnimationIdentifier("wan_animation_slide_out_bottom"));
            } else {
                closeAnim = AnimationUtils.loadAnimation(this,
                        getAnimationIdentifier("wan_animation_slide_out_left"));
            }
            closeAnim.setAnimationListener(new ExtensionBarDrawerToggle());
            mDrawerContent.startAnimation(closeAnim);
        }
    }


    /**
     * 获取意图传递的数据
     */
    private WindowMessage getIntentWindowMessage() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the extra under the key "float_window_bind_ata"; a missing extra yields null,
            // which openDrawer replaces with a default message.
            return intent.getParcelableExtra("float_window_bind_ata");
        }

        return null;
    }

    /**
     * 根据参数名获取url参数
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }

        return result;
    }

    private boolean isDrawerLoading() {
        return isAnimationLoading;
    }

    private boolean isDrawerOpen() {
        // The tab stub field stays non-null after inflation, so openness really depends on whether
        // either stub has been inflated.
        return mTabbarView != null && (mInflatTabbarViewStub != null || mInflatContentViewStub != null);
    }

    /**
     * 显示menu的内容（用户中心、游戏福利、游戏攻略、客服中心）
     */
    private void navigateToTab(final WindowMessage messageType) {
        // Maps message types to tab indices in mDividers order (me 0, strategy 1, customer service
        // 2, gifts 3). CUSTOMER maps to 2, INTRODUCTION to 1, CARD to 3, and other types to 0.
        // ACTIVITY uses -1 so that no tab is selected and activity-center mode is on, while NORMAL
        // loads the message's jumpUrl directly.
        WindowMessageType type = messageType.toMessageType();
        switch (type) {
            case NORMAL:
                clickToNormalPage(messageType.getJumpUrl());
                break;
            case ACTIVITY:
                clickToMenuView(messageType.getJumpType(), -1, true, messageType.getAppendString());
                break;
            case CUSTOMER:
                clickToMenuView(messageType.getJumpType(), 2, false, messageType.getAppendString());
                break;
            case INTRODUCTION:
                clickToMenuView(messageType.getJumpType(), 1, false, messageType.getAppendString());
                break;
            case CARD:
                clickToMenuView(messageType.getJumpType(), 3, false, messageType.getAppendString());
                break;
            default:
                clickToMenuView(messageType.getJumpType(), 0, false, messageType.getAppendString());
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void onInitViews() {
        mDrawerContent = findViewById(getViewIdentifier("activity_extendsionbar_drawer_content"));
        mDrawerDivider = findViewById(getViewIdentifier("activity_extendsionbar_drawer_divider"));
        mTabbarView = (ViewStub) findViewById(getViewIdentifier("activity_extendsionbar_tabhost_vs"));
        mContentView = (ViewStub) findViewById(getViewIdentifier("activity_extendsionbar_content_vs"));

        // The listener sits on the divider's view tree, so the first layout pass opens the drawer.
        // It is removed when the close animation starts.
        mViewTreeObserver = mDrawerDivider.getViewTreeObserver();
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.addOnGlobalLayoutListener(this);
        }
    }

    /**
     * 显示底部菜单
     */
    private void openDrawer() {
        // onGlobalLayout fires on every layout pass, so this guard makes sure the tab stub is
        // inflated only once; a ViewStub cannot be inflated a second time after it has replaced
        // itself.
        if (!isDrawerOpen() && !isDrawerLoading() && mTabbarView != null) {

            mInflatTabbarViewStub = mTabbarView.inflate();

            // The order here fixes the tab indices 0 to 3 that invalidateViewsStates and
            // navigateToTab use.
            mDividers = new ArrayList<>();
            mDividers.add((Button) findViewById(getViewIdentifier("activity_extendsionbar_divider_me")));
            mDividers.add((Button) findViewById(getViewIdentifier("activity_extendsionbar_divider_strategy")));
            mDividers.add((Button) findViewById(getViewIdentifier("activity_extendsionbar_divider_customservice")));
            mDividers.add((Button) findViewById(getViewIdentifier("activity_extendsionbar_divider_gifts")));

            // The dots follow the same order as the buttons, so readCall's position minus 1
            // addresses the dot under the matching tab.
            mDividerDots = new ArrayList<>();
            mDividerDots.add((ImageView) findViewById(getViewIdentifier("activity_extendsionbar_divider_me_dot")));
            mDividerDots.add((ImageView) findViewById(getViewIdentifier("activity_extendsionbar_divider_strategy_dot")));
            mDividerDots.add((ImageView) findViewById(getViewIdentifier("activity_extendsionbar_divider_customservice_dot")));
            mDividerDots.add((ImageView) findViewById(getViewIdentifier("activity_extendsionbar_divider_gifts_dot")));

            WindowMessage windowMessage = getIntentWindowMessage();
            // With no message in the intent, the jump type defaults to "activity" on the
            // red-package channel and "customer" otherwise, and then goes through navigateToTab
            // like any other message.
            if (windowMessage == null) {
                if (XmlUtils.isRedPackageChannel()) {
                    windowMessage = new WindowMessage();
                    windowMessage.setJumpType("activity");
                } else {
                    windowMessage = new WindowMessage();
                    windowMessage.setJumpType("customer");
                }
            }

            navigateToTab(windowMessage);
        }
    }

    /**
     * 设置活动显示列表的打开关闭
     *
     * @param visible true表示打开，false表示关闭
     */
    private void setActivityCenterVisible(boolean visible) {
        // This method only ever hides redPackageLayout: when visible is false, or when the channel
        // is not red-package. It never shows it.
        if (!visible || !XmlUtils.isRedPackageChannel()) {
            if (redPackageLayout != null) {
                redPackageLayout.setVisibility(View.GONE);
            }
        }

        if (mContentRemoteView != null) {
            // The remote view's visibility is the inverse of the argument: it is hidden in
            // activity-center mode and shown otherwise.
            mContentRemoteView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    //设置小红点是否显示
    private void setTabDividerRedDotVisible(int position, boolean status) {
        if (mDividerDots != null) {
            // Clamps position into 0 to size-1 before the lookup, so out-of-range tab numbers from
            // the page land on the first or last dot.
            position = Math.min(position, mDividerDots.size() - 1);
            position = Math.max(position, 0);
            ImageView imageView = mDividerDots.get(position);
            if (imageView != null) {
                imageView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }


    /**
     * 初始化webview
     */
    void checkContentView() {
        // Inflates the content stub and wires up the WebView only on the first call. Every
        // clickTo* method calls this before touching mContentWebView, because that field is null
        // until this runs.
        if (mContentView != null && mInflatContentViewStub == null) {
            // 初始化webview页面
            mInflatContentViewStub = mContentView.inflate();

            mContentTitle = (TextView) findViewById(getViewIdentifier("activity_extendsionbar_content_title"));
            redPackageLayout = (FrameLayout) findViewById(getViewIdentifier("activity_extendsionbar_redPackage_layout"));
            mContentRemoteView = (FrameLayout) findViewById(getViewIdentifier("activity_extendsionbar_content_remote"));
            mContentProgressBar = (ProgressBar) findViewById(getViewIdentifier("activity_extendsionbar_content_progressbar"));
            mContentWebViewGoback = (ImageButton) findViewById(getViewIdentifier("activity_extendsionbar_content_goback"));
            mContentWebViewGoback.setOnClickListener(this);
            mContentWebView = (WebView) findViewById(getViewIdentifier("activity_extendsionbar_content_webview"));

            // 是否是红包渠道
            try {
                ImageView imageView = (ImageView) findViewById(getViewIdentifier("activity_extendsionbar_activity_image"));
                if (XmlUtils.isRedPackageChannel() && imageView != null) {

                    imageView.setImageResource(ResUtils.getDrawableIdentifier(this, "wan_icon_float_extensionbar_land_hongbao"));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // 设置显示HTML内容的基本设置
            WebSettings webSettings = mContentWebView.getSettings();
            webSettings.setUseWideViewPort(true); // 启用支持ViewPort属性，网页的缩放占满全屏
            webSettings.setSupportZoom(true); // 支持缩放
            webSettings.setAppCacheEnabled(false); // 关闭APP缓存功能
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
            // JavaScript must be on for pages to reach the h5Game bridge registered below.
            webSettings.setJavaScriptEnabled(true); // 支持JavaScript
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            mContentWebView.setWebChromeClient(new ExtensionBarWebChromeClient());
            mContentWebView.setWebViewClient(new ExtensionBarWebViewClient());
            // The name "h5Game" is the global object that page scripts use to call
            // AndroidJavaScriptInterface.
            mContentWebView.addJavascriptInterface(new AndroidJavaScriptInterface(), "h5Game");
        }
    }

    // 点击活动中心
    public void clickToActivityCenter(View view) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(true);

        // -1 matches no button, so all tabs are deselected while the activity center shows.
        invalidateViewsStates(-1);

        mContentWebView.loadUrl(HttpEngineApi.getInstance().getActivityHttpRequestUrl());

    }

    public void clickToCustomService(View view) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(false);
        invalidateViewsStates(2);
        mContentWebView.loadUrl(HttpEngineApi.getInstance().getCustomServiceHttpRequestUrl());
    }

    public void clickToGameGifts(View view) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(false);
        invalidateViewsStates(3);
        mContentWebView.loadUrl(HttpEngineApi.getInstance().getGiftsHttpRequestUrl());
    }

    public void clickToGameStrategy(View view) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(false);
        invalidateViewsStates(1);
        mContentWebView.loadUrl(HttpEngineApi.getInstance().getStrategyHttpRequestUrl());
    }

    //点击菜单
    public void clickToMenuView(String menuType, int index, boolean fromStatus, String appendInfo) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(fromStatus);
        invalidateViewsStates(index);
        // appendInfo is concatenated raw onto the menu URL, and an empty or null value adds
        // nothing. For example, menuType "customer" with appendInfo "&x=1" loads
        // getFloatMenuUrl("customer") + "&x=1".
        mContentWebView.loadUrl(HttpEngineApi.getInstance().getFloatMenuUrl(menuType) + (TextUtils.isEmpty(appendInfo) ? "" : appendInfo));
    }

    // webview加载正常的界面
    public void clickToNormalPage(String url) {

        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(false);
        invalidateViewsStates(-1);

        mContentWebView.loadUrl(url);
    }

    // 点击用户中心
    public void clickToUserAccount(View view) {
        // 延迟初始化
        checkContentView();

        setActivityCenterVisible(false);
        invalidateViewsStates(0);

        mContentWebView.loadUrl(HttpEngineApi.getInstance().getUserHttpRequestUrl());
    }

    // 隐藏
    public void hideFloatExtensionBar(View view) {
        WL.d(TAG, "hideFloatExtensionBar  ---> ");
        closeDrawer();
    }

    /**
     * Selects only the button whose position equals index; any index outside 0 to 3, such as -1,
     * deselects them all.
     */
    void invalidateViewsStates(int index) {
        if (mDividers != null) {
            int N = mDividers.size();
            for (int i = 0; i < N; i++) {
                if (index == i) {
                    mDividers.get(i).setSelected(true);
                } else {
                    mDividers.get(i).setSelected(false);
                }
            }
        }

        // Clearing the stack means that once the new tab's page finishes, the go-back button is
        // hidden.
        mLoadUrlStack.clear();
    }

    /**
     * Request code for the file chooser, kept apart from the 123 used when launching weixin links.
     */
    public static final int CHOOSER_REQUEST = 51;

    // 通过回调返回文件选择器的结果
    private ValueCallback<Uri[]> uploadFiles = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (mContentWebView.canGoBack()) {
                mContentWebView.goBack();
            }
        } else if(requestCode == CHOOSER_REQUEST){
            onActivityResultFileChooser(requestCode, resultCode, data);
        }
    }

    /**
     * 处理JS文件上传操作
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResultFileChooser(int requestCode, int resultCode, Intent data) {
        // Acts only while a WebView callback is pending. Several picked files arrive as ClipData
        // and a single one as the data string. A cancelled result or missing data leaves result
        // null.
        if (requestCode == CHOOSER_REQUEST && uploadFiles != null) {

            Uri[] result = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                else if (dataString != null)
                    result = new Uri[]{Uri.parse(dataString)};
            }
            // A null value reports cancellation to the page. Clearing the field afterwards means
            // each callback is answered once.
            uploadFiles.onReceiveValue(result);
            uploadFiles = null;
        }
    }



    @Override
    public void onAsyncRequestResult(int taskId, ResponseParams params, Object... args) {
        super.onAsyncRequestResult(taskId, params, args);

        // New activity infos are appended to the existing list, which nothing here ever clears.
        // The adapter gets a fresh copy of the list, not the list itself.
        if (params instanceof ActivityResponseParams) {
            ActivityResponseParams.ActivityResponseData responseData = (ActivityResponseParams.ActivityResponseData) params.getData();
            if (responseData != null && !responseData.isEmpty()) {
                mActivityInfoList.addAll(responseData.getActivityInfos());
                if (mActivityListAdapter != null) {
                    mActivityListAdapter.resetItemData(new ArrayList<>(mActivityInfoList));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        WL.d(TAG, "onBackPressed  --->");
        // Back runs the animated close instead of finishing at once; during the animation
        // closeDrawer ignores it.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the go-back button, the only view this activity registers as its click listener.
        // Removing the current URL first lets the stack empty as the user steps back, so the
        // button hides again after a later page finishes.
        if (mContentWebView != null && mContentWebView.canGoBack()) {
            String keyUrl = mContentWebView.getUrl();
            WL.d(TAG, "goback ----> url: " + keyUrl);
            mLoadUrlStack.remove(keyUrl);
            mContentWebView.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before onInitViews looks up its views. The receiver registered
        // below is unregistered in onDestroy.
        setContentView(getLayoutIdentifier("inner_activity_float_extensionbar"));
        onInitViews();

        // 注册广播
        mReceiver = new ExtensionBarBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("wan669.intent.action.DESTROY_FLOAT_EXTENSIONBAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onGlobalLayout() {
        WL.d(TAG, "onGlobalLayout  ---> ");
        // Runs on every layout pass, but openDrawer's guard lets only the first one take effect.
        openDrawer();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ActivityPageInfo activityPageInfo=new ActivityPageInfo();
        // The clicked position becomes the starting index into the adapter's detail URL list that
        // is passed to ActivityCenterActivity.
        activityPageInfo.setCurrentUrlIndex(i);
        activityPageInfo.setActivityPageUrlList(mActivityListAdapter.getActivityDetailList());
        ActivityCenterActivity.forwardActivityCenterActivity(FloatExtensionBarActivity.this,activityPageInfo);
    }

    private class ExtensionBarDrawerToggle implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            WL.d(TAG, "onDrawerClosed ----> ");
            isAnimationLoading = false;
            finish();
            // The zero transitions keep the system exit animation from playing on top of the
            // slide-out that just finished.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            WL.d(TAG, "onDrawerOpened ----> ");
            // Removing the layout listener stops further openDrawer calls while the drawer closes.
            isAnimationLoading = true;
            if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
                mViewTreeObserver.removeGlobalOnLayoutListener(FloatExtensionBarActivity.this);
            }
        }
    }

    // 自定义加载内容的WebViewClient
    private class ExtensionBarWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            WL.d(TAG, "onPageFinished ----> url: " + url);

            // The go-back button is shown only while mLoadUrlStack holds in-app loads since the
            // last tab change.
            if (mLoadUrlStack.isEmpty()) {
                mContentWebViewGoback.setVisibility(View.GONE);
            } else {
                mContentWebViewGoback.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 拦截url地址
         *
         * @param url  要跳转的地址
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WL.d(TAG, "shouldOverrideUrlLoading ---->url: " + url);

            // For the QQ customer-service prefix, the nameAccount parameter is put into a mqqwpa
            // chat link. If no app handles that link, the original URL is opened with a view
            // intent instead.
            if (url.startsWith(QQ_CUSTOMER_SERVICE)) { //如果是访问QQ客服

                try {
                    String qq = getValueByName(url, "nameAccount");
                    WL.d(TAG, "shouldOverrideUrlLoading ---->qq: " + qq);

                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    //直接访问QQ
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } catch (ActivityNotFoundException e) { //未安装QQ使用网页版
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else if (url.startsWith(WECHAT_PUBLIC_NUMBER)) { //如果是访问微信公众号
                // For the WECHAT_PUBLIC_NUMBER prefix, the id and appId parameters go to
                // ToolsUtils when the app is installed; otherwise a confirm dialog shows a hint
                // string.
                if (ToolsUtils.isInstallWeixin(getApplicationContext())) {
                    String id=getValueByName(url, "id");
                    String appId=getValueByName(url,"appId");
                    ToolsUtils.startWeChatPublicNumber(getApplicationContext(), appId, id);
                } else {
                    String txt = getString(getStringIdentifier("hnssn_hint_wechat_uninstall"));
                    DialogFactory.createConfirmDialog(FloatExtensionBarActivity.this, txt).show();
                }
            }else if(url.startsWith("weixin://")){ //如果是微信界面跳转连接
                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Launched for result with code 123 so that, on return, onActivityResult moves the
                // WebView back.
                startActivityForResult(intent, 123);
            }else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(XmlUtils.getPlatformGetUrl()).getHost())) { //站外链接用浏览器打开，不带h5Game接口
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }else {
                if (mContentWebView != null) {
                    mContentWebView.loadUrl(url);
                }

                mLoadUrlStack.put(url, url);
            }
            // Every branch returns true, so the WebView never navigates on its own; same-host
            // pages load only through the explicit loadUrl above.
            return true;
        }
    }


    // 自定义加载界面
    private class ExtensionBarWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (mContentProgressBar != null) {
                // At 100 the bar is hidden; below that it is made visible if needed and its value
                // is set.
                if (progress == 100) {
                    mContentProgressBar.setVisibility(View.GONE);
                } else {
                    if (mContentProgressBar.getVisibility() != View.VISIBLE) {
                        mContentProgressBar.setVisibility(View.VISIBLE);
                    }
                    mContentProgressBar.setProgress(progress);
                }
            }
            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // Any title containing "weixin" is replaced with fixed text in place of the page's
                // own title.
                if(title.contains("weixin")){
                    mContentTitle.setText("正在前往微信");
                }else{
                    mContentTitle.setText(title);
                }
            } else {
                // This is the resource-id overload of setText, so the text comes from a string
                // resource.
                mContentTitle.setText(getStringIdentifier("hnssn_float_message"));
            }
        }

        //webView文件选择
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept until onActivityResultFileChooser answers it. The chooser asks
            // for any openable content, allows several files, and lists MIME hints. Returning true
            // tells the WebView the request is being handled.
            uploadFiles = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.setType("*/*");
            i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "audio/*", "video/*", "*/*"});
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), CHOOSER_REQUEST);
            return true;
        }
    }
}
