/*
 * Lets the user buy platform coins. It loads coin packages, pay channels, the user's balance and a
 * coin-to-money ratio, shows packages and channels in two grids, and places an order for the
 * chosen amount through the chosen channel. Every onResume starts the load; its response fills the
 * list fields, and setData then binds the labels and creates or refreshes both adapters. Both
 * requests answer through onAsyncRequestResult, which tells them apart by the task ids stored when
 * each was sent. A successful order is dispatched by pay type to an in-app H5 page, a WeChat
 * applet intent or the system browser, and a RESULT_OK return from the H5 page shows a toast and
 * reloads.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.assist.Constant;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.CreateOrderResponseParams;
import com.hn669.sdk.inner.params.PlatFormCoinResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.PayChannel;
import com.hn669.sdk.inner.params.bean.PayChannelPlatCoin;
import com.hn669.sdk.inner.params.bean.PayType;
import com.hn669.sdk.inner.params.bean.PlatCoinCurrency;
import com.hn669.sdk.inner.params.bean.PlatCoinRate;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.ToolsUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlatFormCoinActivity extends AppBase2Activity {
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on REQUEST_CODE, which
     * the H5 pay page uses.
     */
    private static final int APPLET_REQUEST_CODE = 1;
    private static final int REQUEST_CODE = 0;
    private static final int START_DEFAULT_BROWSER_REQUEST_CODE = 3;
    private TextView accountText;
    private ImageView backImage;
    private TextView balanceText;
    private TextView biliText;
    private TextView confirmText;
    /**
     * Pay channels from the last successful load; typeSelecPosition indexes into it when an order
     * is placed.
     */
    private List<PayChannel> channelList;
    private BaseAdapter moneyAdapter;
    private GridView moneyGridView;
    /**
     * Coin packages from the last successful load; seletPosition indexes into it, and setData
     * reads the entry at that index.
     */
    private List<PlatCoinCurrency> moneyList;
    private Goods mGoods;
    private BaseAdapter typeAdapter;
    private GridView typeGridView;
    /**
     * Task ids returned by HttpEngineApi, compared in onAsyncRequestResult to route each response
     * to its handler.
     */
    private int mCreateOrderTaskId;
    private int mGetPayChannelTaskId;
    /**
     * Coin count to buy, taken from the typed amount or the highlighted package; it is sent with
     * the order and divided by the rate to get the price.
     */
    private int number;
    private PayChannelPlatCoin myInfo;
    /**
     * Index of the highlighted coin package, starting at the first; it is kept across reloads.
     */
    private int seletPosition = 0;
    /**
     * Coin-to-money ratio from the server; getData is the divisor for every price shown or
     * charged, and getName is the ratio label.
     */
    private PlatCoinRate mRate;
    private EditText moneyEdit;
    /**
     * Index of the highlighted pay channel, starting at the first.
     */
    private int typeSelecPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goods passed in by the caller; it is sent with both requests, and its price is
        // overwritten before each order.
        mGoods = getIntent().getParcelableExtra("goods");
        setContentView(getLayoutIdentifier("inner_activity_platform_coin"));

        moneyGridView = findViewById(getViewIdentifier("platform_coin_money_gird"));
        typeGridView = findViewById(getViewIdentifier("platform_coin_type_gird"));
        accountText = findViewById(getViewIdentifier("platform_coin_account"));
        balanceText = findViewById(getViewIdentifier("platform_coin_money"));
        biliText = findViewById(getViewIdentifier("platform_coin_bili"));
        confirmText = findViewById(getViewIdentifier("platform_coin_confirm"));
        moneyEdit = findViewById(getViewIdentifier("login_account_account"));
        moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("PlatFormCoinActivity", "onFocusChange" + hasFocus);
            }
        });
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String coin = s.toString();
                // Reacts only while the field has focus, so a programmatic clear while it is
                // unfocused leaves number at the package value.
                if (moneyEdit.isFocused()) {
                    if (!TextUtils.isEmpty(coin)) {
                        // For input 100 and rate data 10, number becomes 100 and the label shows
                        // ￥10.
                        number = Integer.parseInt(coin);
                        confirmText.setText("确认支付 ￥" + number / mRate.getData());
                    } else {
                        // An emptied field falls back to the highlighted package's coin count.
                        if (seletPosition != -1) {
                            number = moneyList.get(seletPosition).getCurrency();
                            confirmText.setText("确认支付 ￥" + number / mRate.getData());
                        }
                    }
                }
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is recomputed from number at click time, so it matches whichever
                // source set number last.
                mGoods.setGoodsPrice(number / mRate.getData());
                // The channel at typeSelecPosition supplies the pay type; the same int goes to the
                // handler so the result can be dispatched on it.
                int payType = channelList.get(typeSelecPosition).getPayType();
                SimpleAsyncResponseHandler responseHandler = requestCallbackHandler(CreateOrderResponseParams.class, payType);
                // The returned id lets onAsyncRequestResult recognise the order response; the coin
                // count is sent as a decimal string.
                mCreateOrderTaskId = HttpEngineApi.getInstance()
                        .createPlatCoinOrder(payType, mGoods, "" + number, responseHandler);
            }
        });
        backImage = findViewById(getViewIdentifier("platform_coin_close"));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatFormCoinActivity.this.finish();
            }
        });
        findViewById(getViewIdentifier("platform_coin_detail")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlatFormCoinActivity.this, PlatFormCoinDetailActivity.class);
                // myInfo is the user info from the last successful load.
                intent.putExtra("info", myInfo);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads packages, channels and balance on every resume, including the return from a pay
        // page, and then clears the custom amount.
        initData();
        moneyEdit.setText("");
    }

    /**
     * Acts only on a CreateOrderResponseParams whose state code is 1; any other response gets no
     * handling here.
     */
    private void executeCreateOrderResult(ResponseParams params, PayType payType) {
        if (params instanceof CreateOrderResponseParams) {
            CreateOrderResponseParams createOrderParams = (CreateOrderResponseParams) params;
            if (1 == createOrderParams.getState().getCode()) {
                switch (payType) {
                    case WEIXIN_PAY:
                        weixinPay(createOrderParams.getData());
                        break;
                    case WECHAT_APP_PAY:
                        weixinAppPay(createOrderParams.getData());
                        break;
                    case WEIXIN_APPLET_PAY:
                        weixinAppletPay(createOrderParams.getData());
                        break;
                    // Alipay and HAOGE share the alipayPayV1 handler.
                    case ALIPAY_PAY:
                    case HAOGE_PAY:
                        alipayPayV1(createOrderParams.getData());
                        break;
                    // These channels open the order data in WXH5PayActivity under REQUEST_CODE,
                    // whose RESULT_OK leads to a reload.
                    case UNION_PAY:
                    case PAYPAL_PAY:
                    case LEYUN_PAY:
                    case UNDER_LINE_PAY:
                        webH5Pay(createOrderParams.getData());
                        break;
                    // Opens the order's pay_info URL outside the app.
                    case DEFAULT_WEB_BROWSER:
                        startDefaultWebBrowser(createOrderParams.getData());
                        break;
                    // Pay types not listed show a pay-error confirm dialog.
                    default:
                        DialogFactory.createConfirmDialog(this, getString(getStringIdentifier("hnssn_hint_payerror"))).show();
                        break;
                }
            }
        }
    }

    /**
     * Each adapter is built once and reads the moneyList and channelList fields directly, so later
     * calls only notify it after the lists are replaced.
     */
    private void initAdapter() {
        if (moneyAdapter == null) {
            moneyAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return moneyList == null ? 0 : moneyList.size();
                }

                @Override
                public Object getItem(int position) {
                    return moneyList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    MoneyViewHolder holder;
                    // View-holder recycling: a new row is inflated and its child views are cached
                    // in the tag, while a recycled row reuses the tag.
                    if (convertView == null) {
                        holder = new MoneyViewHolder();
                        Context context = parent.getContext();
                        LayoutInflater inflater = LayoutInflater.from(context);
                        int layoutId = ResUtils.getLayoutIdentifier(context, "inner_item_platform_money");
                        int titleId = ResUtils.getViewIdentifier(context, "item_platformcoin_title");
                        int subTitleId = ResUtils.getViewIdentifier(context, "item_platformcoin_subtitle");
                        int bgId = ResUtils.getViewIdentifier(context, "item_platformcoin_bg");
                        convertView = inflater.inflate(layoutId, parent, false);
                        holder.title = convertView.findViewById(titleId);
                        holder.subTitle = convertView.findViewById(subTitleId);
                        holder.backView = convertView.findViewById(bgId);
                        convertView.setTag(holder);
                    } else {
                        holder = (MoneyViewHolder) convertView.getTag();
                    }
                    PlatCoinCurrency coin = moneyList.get(position);
                    holder.title.setText(coin.getCurrency() + "个");
                    // A zero give amount hides the bonus line; otherwise the bonus text is shown.
                    if (coin.getGive() == 0) {
                        holder.subTitle.setVisibility(View.GONE);
                    } else {
                        holder.subTitle.setVisibility(View.VISIBLE);
                        holder.subTitle.setText(coin.getGiveText());
                    }
                    // The selected package gets the highlight background and a blue title; the
                    // others get the plain background and dark grey.
                    if (position == seletPosition) {
                        holder.backView.setBackgroundResource(ResUtils.getDrawableIdentifier(PlatFormCoinActivity.this, "hnssn_bg_platformcoin_money_select"));
                        holder.title.setTextColor(Color.parseColor("#1D97FD"));
                    } else {
                        holder.backView.setBackgroundResource(ResUtils.getDrawableIdentifier(PlatFormCoinActivity.this, "hn669_platformcoin_edit_bg"));
                        holder.title.setTextColor(Color.parseColor("#333333"));
                    }
                    return convertView;
                }
            };
            moneyGridView.setAdapter(moneyAdapter);
            moneyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The field is cleared after seletPosition changes, so if the field has focus,
                    // the watcher's fallback reads the same new package that is set just below.
                    seletPosition = position;
                    moneyAdapter.notifyDataSetChanged();
                    moneyEdit.setText("");
                    number = moneyList.get(seletPosition).getCurrency();
                    confirmText.setText("确认支付 ￥" + number / mRate.getData());
                }
            });
        } else {
            moneyAdapter.notifyDataSetChanged();
        }
        if (typeAdapter == null) {
            typeAdapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return channelList == null ? 0 : channelList.size();
                }

                @Override
                public Object getItem(int position) {
                    return channelList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TypeViewHolder holder;
                    if (convertView == null) {
                        holder = new TypeViewHolder();
                        Context context = parent.getContext();
                        LayoutInflater inflater = LayoutInflater.from(context);
                        int layoutId = ResUtils.getLayoutIdentifier(context, "inner_item_platform_type");
                        int titleId = ResUtils.getViewIdentifier(context, "item_platformcoin_title");
                        int iconId = ResUtils.getViewIdentifier(context, "item_platformcoin_icon");
                        int bgId = ResUtils.getViewIdentifier(context, "item_platformcoin_bg");
                        convertView = inflater.inflate(layoutId, parent, false);
                        holder.title = convertView.findViewById(titleId);
                        holder.icon = convertView.findViewById(iconId);
                        holder.backView = convertView.findViewById(bgId);
                        convertView.setTag(holder);
                    } else {
                        holder = (TypeViewHolder) convertView.getTag();
                    }
                    PayChannel type = channelList.get(position);
                    holder.title.setText(type.getTitle());
                    // Picasso loads each channel icon asynchronously from its URL.
                    Picasso.with(PlatFormCoinActivity.this).load(type.getIconUrl()).into(holder.icon);
                    if (position == typeSelecPosition) {
                        holder.backView.setBackgroundResource(ResUtils.getDrawableIdentifier(PlatFormCoinActivity.this, "hnssn_bg_platformcoint_type_select"));
                    } else {
                        holder.backView.setBackgroundResource(ResUtils.getDrawableIdentifier(PlatFormCoinActivity.this, "hn669_platformcoin_edit_bg"));
                    }
                    return convertView;
                }
            };
            typeGridView.setAdapter(typeAdapter);
            // Choosing a channel only moves the highlight; the order reads typeSelecPosition when
            // confirm is clicked.
            typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    typeSelecPosition = position;
                    typeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the load request and keeps its id so the response reaches setData through
     * onAsyncRequestResult.
     */
    private void initData() {
        SimpleAsyncResponseHandler dataHandler = requestCallbackHandler(PlatFormCoinResponseParams.class);
        mGetPayChannelTaskId = HttpEngineApi.getInstance().platformCoin(mGoods, dataHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("CoinActivity", requestCode + "..requestCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the H5 pay page's request code with RESULT_OK counts as success; it shows a toast
        // and reloads the balance.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
            initData();
        }
    }

    @Override
    public void onAsyncRequestResult(int requestCode, ResponseParams responseParams, Object... params) {
        super.onAsyncRequestResult(requestCode, responseParams, params);
        // Responses are routed by comparing requestCode with the stored task ids.
        if (requestCode == mCreateOrderTaskId) {
            // params[0] is cast to Integer and mapped through PayType.valueOf; it is expected to
            // hold the pay type given to requestCallbackHandler for the order.
            executeCreateOrderResult(responseParams, PayType.valueOf((Integer) params[0]));
        } else if (requestCode == mGetPayChannelTaskId) {
            PlatFormCoinResponseParams multiParams = (PlatFormCoinResponseParams) responseParams;
            if (1 == multiParams.getState().getCode()) {
                // State code 1 means success; all four fields are replaced before setData reads
                // them.
                moneyList = multiParams.getData().getCurrencyList();
                channelList = multiParams.getData().getPayList();
                myInfo = multiParams.getData().getCurrencyUser();
                mRate = multiParams.getData().getProportion();
                setData();
            }
        }
    }

    /**
     * Needs myInfo, mRate and a moneyList entry at seletPosition; it resets number to the
     * highlighted package and so drops any typed amount.
     */
    private void setData() {
        accountText.setText("充值账号：" + myInfo.getUserName());
        balanceText.setText(myInfo.getCurrency());
        biliText.setText("（" + mRate.getName() + "）");
        number = moneyList.get(seletPosition).getCurrency();
        // For example, a 60-coin package with rate data 10 shows ￥6.
        confirmText.setText("确认支付 ￥" + moneyList.get(seletPosition).getCurrency() / mRate.getData());
        initAdapter();
    }


    private void alipayPayV1(CreateOrderResponseParams.CreateOrderResponseData data) {
        Log.d("alipay", "alipayPayV1");
    }

    private void weixinAppPay(CreateOrderResponseParams.CreateOrderResponseData data) {
    }

    /**
     * 微信小程序支付
     */
    private void weixinAppletPay(CreateOrderResponseParams.CreateOrderResponseData data) {
        if (data != null) {
            // setPackage limits this implicit intent to components of this app, and pay_info
            // travels as the only extra.
            Intent intent = new Intent("hnssn.intent.action.WECHAT_APPLET_PAY");
            intent.setPackage(getPackageName());
            intent.putExtra("wechat_applet_pay_info", data.getPay_info());
            startActivityForResult(intent, APPLET_REQUEST_CODE);
        }
    }

    /**
     * H5微信支付
     */
    private void weixinPay(CreateOrderResponseParams.CreateOrderResponseData data) {
        if (data != null) {
            int type = 0;
            if (ToolsUtils.checkNumber(data.getType())) {
                type = Integer.parseInt(data.getType());
            }
            // Whenever data is present, this path goes through webH5Pay like the other H5
            // channels.
            webH5Pay(data);
        }
    }

    /**
     * H5付款
     */
    private void webH5Pay(CreateOrderResponseParams.CreateOrderResponseData data) {
        // The whole order data object goes to WXH5PayActivity as the weixinPay extra.
        Intent intent = new Intent(PlatFormCoinActivity.this, WXH5PayActivity.class);
        intent.setPackage(getPackageName());
        intent.putExtra("weixinPay", data);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 使用系统默认浏览器打开支付界面
     */
    private void startDefaultWebBrowser(CreateOrderResponseParams.CreateOrderResponseData data) {
        String url = "";
        if(data != null) {
            url = data.getPay_info();
        }
        // An absent or empty pay_info reports the pay call to CallbackObservable with code 2 and
        // the cancel hint.
        if(TextUtils.isEmpty(url)) {
            CallbackObservable.getInstance().callResponseResult(Constant.CallType.CALL_PAY, 2, getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
        } else {
            try {
                // Any installed app that handles ACTION_VIEW for the URL may open it.
                startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse(url)),START_DEFAULT_BROWSER_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                int toastStrId = getStringIdentifier("hnssn_h5payhint_webclient_excepition");
                Toast.makeText(getApplicationContext(), toastStrId, Toast.LENGTH_SHORT).show();
                CallbackObservable.getInstance().callResponseResult(Constant.CallType.CALL_PAY, 2, getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
            }
        }

    }

    /**
     * Cached child views of one pay channel row.
     */
    public static class TypeViewHolder {
        public TextView title;
        public ImageView icon;
        private LinearLayout backView;
    }

    /**
     * Cached child views of one coin package row.
     */
    public static class MoneyViewHolder {
        public TextView title;
        public TextView subTitle;
        private LinearLayout backView;
    }
}
