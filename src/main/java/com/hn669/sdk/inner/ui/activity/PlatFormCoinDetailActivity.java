/*
 * Shows the platform coin history for an account. The account name and balance come from the
 * PayChannelPlatCoin passed in the "info" extra, and the rows come from a platformCoinDetail
 * request started once in onCreate. When the response has state code 1, the list is stored and a
 * new adapter is bound to the ListView.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.PlatFormCoinDetailResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.PayChannelPlatCoin;
import com.hn669.sdk.inner.params.bean.PlatCoinDetal;
import com.hn669.sdk.inner.utils.ResUtils;

import java.util.List;

public class PlatFormCoinDetailActivity extends AppBase2Activity {
    private ListView detailListView;
    private List<PlatCoinDetal> mMoney;
    private BaseAdapter moneyAdapter;
    private ImageView backImage;
    private TextView balance;
    private TextView account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutIdentifier("inner_activity_platform_detail"));
        detailListView = findViewById(getViewIdentifier("platformcoin_detail_list"));
        backImage = findViewById(getViewIdentifier("platform_coin_close"));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatFormCoinDetailActivity.this.finish();
            }
        });

        // Requires the info extra; PlatFormCoinActivity fills it with its last loaded user info.
        PayChannelPlatCoin coin = getIntent().getParcelableExtra("info");
        balance = findViewById(getViewIdentifier("platform_coin_balance"));
        balance.setText("剩余：" + coin.getCurrency());
        account = findViewById(getViewIdentifier("platform_coin_account"));
        account.setText("当前账号：" + coin.getUserName());
        // Loaded once per creation; returning to this screen does not refresh it.
        initdata();
    }

    /**
     * Builds a fresh adapter on every call; the adapter reads mMoney directly, so it shows the
     * list stored just before.
     */
    private void initAdapter() {
        moneyAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMoney == null ? 0 : mMoney.size();
            }

            @Override
            public Object getItem(int position) {
                return mMoney.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MoneyViewHolder holder;
                // View-holder recycling: a new row is inflated and its three text views are cached
                // in the tag, while a recycled row reuses the tag.
                if (convertView == null) {
                    holder = new MoneyViewHolder();
                    Context context = parent.getContext();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    int layoutId = ResUtils.getLayoutIdentifier(context, "inner_item_platform_detail");
                    int dateId = ResUtils.getViewIdentifier(context, "item_platformcoin_date");
                    int moneyId = ResUtils.getViewIdentifier(context, "item_platformcoin_money");
                    int typeId = ResUtils.getViewIdentifier(context, "item_platformcoin_type");
                    convertView = inflater.inflate(layoutId, parent, false);
                    holder.date = convertView.findViewById(dateId);
                    holder.money = convertView.findViewById(moneyId);
                    holder.type = convertView.findViewById(typeId);
                    convertView.setTag(holder);
                } else {
                    holder = (MoneyViewHolder) convertView.getTag();
                }
                PlatCoinDetal coin = mMoney.get(position);
                holder.money.setText(coin.getCurrencyText());
                holder.type.setText(coin.getMemo());
                holder.date.setText(coin.getCreatetimeText());
                // Type 1 entries draw memo and amount in dark grey; every other type uses red.
                if (1 == coin.getType()) {
                    holder.type.setTextColor(Color.parseColor("#333333"));
                    holder.money.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.type.setTextColor(Color.parseColor("#F03047"));
                    holder.money.setTextColor(Color.parseColor("#F03047"));
                }
                return convertView;
            }
        };
        detailListView.setAdapter(moneyAdapter);
        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void initdata() {
        SimpleAsyncResponseHandler dataHandler = requestCallbackHandler(PlatFormCoinDetailResponseParams.class);
        // The request id is not stored, so every response that reaches onAsyncRequestResult is
        // treated as this detail list.
        HttpEngineApi.getInstance().platformCoinDetail(dataHandler);
    }

    @Override
    public void onAsyncRequestResult(int requestCode, ResponseParams responseParams, Object... params) {
        super.onAsyncRequestResult(requestCode, responseParams, params);
        // Every response is cast to PlatFormCoinDetailResponseParams; only state code 1 replaces
        // the list and rebinds.
        PlatFormCoinDetailResponseParams multiParams = (PlatFormCoinDetailResponseParams) responseParams;
        if (1 == multiParams.getState().getCode()) {
            mMoney = multiParams.getData().getList();
            initAdapter();
        }


    }

    /**
     * Cached child views of one history row.
     */
    public static class MoneyViewHolder {
        public TextView date;
        public TextView money;
        public TextView type;
    }
}
