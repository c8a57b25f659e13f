/*
 * Backs a list of saved accounts, one row per SimpleUserInfo with an avatar, a display name and a
 * check box. Callers load rows with setAdapterData and mark the chosen row with
 * setLastSelectedIndex. Neither method calls notifyDataSetChanged, so the caller must refresh the
 * list view itself. getView recycles rows through ViewHolder and draws the checked and selected
 * state from lastSelectedIndex.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn669.sdk.inner.params.bean.SimpleUserInfo;
import com.hn669.sdk.inner.utils.ResUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    /**
     * The adapter's own copy; setAdapterData replaces its contents, so later changes to the
     * caller's list are not seen.
     */
    private final List<SimpleUserInfo> mUserInfos = new ArrayList<SimpleUserInfo>();

    private LayoutInflater inflater;
    private boolean isFirstLoadView;
    /**
     * Defaults to 0, so the first row shows as checked until a caller sets another index; -1 or
     * any out-of-range value checks no row.
     */
    private int lastSelectedIndex;

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public SimpleUserInfo getItem(int position) {
        // No bounds check: position must be within 0 to getCount()-1.
        return mUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // Created once from the first parent's context and reused for every later row.
            if (null == inflater) {
                inflater = LayoutInflater.from(context);
            }
            int res_layout_id = ResUtils.getLayoutIdentifier(context, "inner_item_account_info");
            int res_icoview_id = ResUtils.getViewIdentifier(context, "hnssn_item_account_icon");
            int res_tvview_id = ResUtils.getViewIdentifier(context, "hnssn_item_account_name");
            int res_checkview_id = ResUtils.getViewIdentifier(context, "hnssn_item_account_checkbox");
            convertView = inflater.inflate(res_layout_id, parent, false);
            holder.account = (TextView) convertView.findViewById(res_tvview_id);
            holder.icon = (ImageView) convertView.findViewById(res_icoview_id);
            holder.checked = (CheckBox) convertView.findViewById(res_checkview_id);
            // Storing the holder in the tag lets recycled rows skip the identifier lookups and
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SimpleUserInfo userInfo = getItem(position);
        if (null != userInfo) {
            // Prefers the name and falls back to the username when the name is empty; for example,
            // name "" with username "abc" shows "abc".
            holder.account.setText(TextUtils.isEmpty(userInfo.getName()) ? userInfo.getUsername() : userInfo.getName());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                Picasso.with(context).load(userInfo.getAvatar()).into(holder.icon);
            } else {
                // Cancelling first stops a pending load for the previous account on a recycled row
                // from overwriting the default icon.
                Picasso.with(context).cancelRequest(holder.icon);
                holder.icon.setImageResource(ResUtils.getDrawableIdentifier(context, "hnssn_icon_account"));
            }
        }
        holder.checked.setChecked(position == lastSelectedIndex);
        holder.account.setSelected(position == lastSelectedIndex);
        if (isFirstLoadView) {
            isFirstLoadView = false;
        }
        return convertView;
    }

    public void setAdapterData(final List<SimpleUserInfo> data) {
        mUserInfos.clear();
        // data must not be null, because addAll throws on null.
        mUserInfos.addAll(data);
        isFirstLoadView = true;
    }

    public void setLastSelectedIndex(int index) {
        this.lastSelectedIndex = index;
    }


    public static class ViewHolder {
        public ImageView icon;
        public TextView account;
        public CheckBox checked;
    }
}
