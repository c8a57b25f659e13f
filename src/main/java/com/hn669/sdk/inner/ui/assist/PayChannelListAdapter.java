/*
 * Lists the payment channels for buying the Goods given to the constructor, one row per PayChannel
 * with an icon, title, description and check box. A platform coin row instead shows the user's
 * balance in red and an underlined recharge link. Tapping that link starts the ThirdLoginUtil pay
 * flow when XmlUtils.showThirdLogin is true; otherwise it opens PlatFormCoinActivity with the
 * goods as the "goods" extra. setAdapterData and setLastSelectedIndex do not refresh the list
 * themselves.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.PayChannel;
import com.hn669.sdk.inner.params.bean.PayType;
import com.hn669.sdk.inner.ui.activity.PlatFormCoinActivity;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.XmlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PayChannelListAdapter extends BaseAdapter {

    private final List<PayChannel> mChannels = new ArrayList<PayChannel>();

    private LayoutInflater inflater;
    private boolean isFirstLoadView;
    /**
     * Defaults to 0, so the first channel is checked until a caller sets another index.
     */
    private int lastSelectedIndex;
    /**
     * Passed on as the "goods" extra when the platform coin screen is opened.
     */
    private Goods mGoods;

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public PayChannel getItem(int position) {
        // No bounds check: position must be within 0 to getCount()-1.
        return mChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PayChannelListAdapter(Goods goods) {
        mGoods = goods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            if (null == inflater) {
                inflater = LayoutInflater.from(context);
            }
            int layout_id = ResUtils.getLayoutIdentifier(context, "inner_item_payment_channel");
            int res_icoview_id = ResUtils.getViewIdentifier(context, "hnssn_item_payment_icon");
            int res_title_id = ResUtils.getViewIdentifier(context, "hnssn_item_payment_title");
            int res_desc_id = ResUtils.getViewIdentifier(context, "hnssn_item_payment_description");
            int res_checked_id = ResUtils.getViewIdentifier(context, "hnssn_item_payment_checkbox");
            int res_charge_desc_id = ResUtils.getViewIdentifier(context, "hnssn_item_payment_description2");
            convertView = inflater.inflate(layout_id, parent, false);
            holder.title = (TextView) convertView.findViewById(res_title_id);
            holder.desc = (TextView) convertView.findViewById(res_desc_id);
            holder.icon = (ImageView) convertView.findViewById(res_icoview_id);
            holder.checked = (CheckBox) convertView.findViewById(res_checked_id);
            holder.charge = (TextView) convertView.findViewById(res_charge_desc_id);
            // Storing the holder in the tag lets recycled rows skip the identifier lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayChannel channel = getItem(position);
        if (null != channel) {
            holder.title.setText(channel.getTitle());
            // The link text is set on every row, but it is only made visible on platform coin rows
            // below.
            holder.charge.setText(Html.fromHtml("<u>立即充值</u>"));
            // A new listener is set on each bind and replaces the one from the row's previous
            // binding, so a recycled row never keeps a stale click action.
            holder.charge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启第三方登录时走第三方充值，否则走平台币充值
                    if (XmlUtils.showThirdLogin()) {
                        ThirdLoginUtil.getInstance().startPay(parent.getContext());
                    } else {
                        //平台币充值
                        Intent intent = new Intent(parent.getContext(), PlatFormCoinActivity.class);
                        intent.putExtra("goods", mGoods);
                        parent.getContext().startActivity(intent);
                    }
                }
            });
            Picasso.with(context).load(channel.getIconUrl()).into(holder.icon);
            // A row counts as platform coin when its pay type equals
            // PayType.PLATFORMCOIN_PAY.getStartIndex(); for such rows getUserCurrency must not be
            // null, because its balance is read.
            if (channel.getPayType() == PayType.PLATFORMCOIN_PAY.getStartIndex()) {
                // Visibility and colour are set in both branches, so a recycled row is reset to
                // match its current channel.
                holder.charge.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(Color.parseColor("#F03047"));
                holder.desc.setText("当前剩余：" + channel.getUserCurrency().getCurrency());
            } else {
                holder.charge.setVisibility(View.GONE);
                holder.desc.setTextColor(Color.parseColor("#989FA5"));
                holder.desc.setText(channel.getDescription());
            }
        }
        // The checked state is redrawn on every bind from lastSelectedIndex.
        holder.checked.setChecked(position == lastSelectedIndex);
        if (isFirstLoadView) {
            isFirstLoadView = false;
        }
        return convertView;
    }

    public void setAdapterData(final List<PayChannel> data) {
        mChannels.clear();
        // data must not be null; its items are copied into the adapter's own list.
        mChannels.addAll(data);
        isFirstLoadView = true;
    }

    public void setLastSelectedIndex(int index) {
        this.lastSelectedIndex = index;
    }


    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView desc;
        public CheckBox checked;
        public TextView charge;
    }
}
