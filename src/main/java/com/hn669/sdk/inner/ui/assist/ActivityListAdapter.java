/*
 * Shows a list of IActivityContent entries. Each row has a title, a remote image loaded by
 * Picasso, and a mark that is visible when the entry reports isActivityClosure. resetItemData
 * replaces the rows and refreshes the list. getActivityDetailList returns the entries' detail URLs
 * in row order, so a row position indexes straight into that list.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn669.sdk.inner.content.IActivityContent;
import com.hn669.sdk.inner.utils.ResUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    private final List<IActivityContent> data = new ArrayList<IActivityContent>();

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public IActivityContent getItem(int position) {
        // Out-of-range positions return null instead of throwing; getView then leaves the recycled
        // row's earlier content as it is.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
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
            if (null == inflater) {
                inflater = LayoutInflater.from(context);
            }
            int layout_id = ResUtils.getLayoutIdentifier(context, "inner_item_activity_content");
            int res_mark_id = ResUtils.getViewIdentifier(context, "hnssn_item_activity_mark");
            int res_title_id = ResUtils.getViewIdentifier(context, "hnssn_item_activity_title");
            int res_content_id = ResUtils.getViewIdentifier(context, "hnssn_item_activity_image");
            convertView = inflater.inflate(layout_id, parent, false);
            holder.title = (TextView) convertView.findViewById(res_title_id);
            holder.closureMark = (ImageView) convertView.findViewById(res_mark_id);
            holder.contentImage = (ImageView) convertView.findViewById(res_content_id);
            // Storing the holder in the tag lets recycled rows skip the identifier lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IActivityContent content = getItem(position);
        if (null != content) {
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // entry's mark.
            if (content.isActivityClosure()) {
                holder.closureMark.setVisibility(View.VISIBLE);
            } else {
                holder.closureMark.setVisibility(View.GONE);
            }
            holder.title.setText(content.getActivityTitle());
            // Loading into a recycled ImageView replaces Picasso's earlier request for that view,
            // so an older image cannot land in the wrong row.
            Picasso.with(context).load(content.getActivityImageUrl()).into(holder.contentImage);
        }
        return convertView;
    }

    public void resetItemData(final List<IActivityContent> dataset) {
        data.clear();
        // A null or empty input leaves the adapter empty, and the list is still refreshed.
        if (null != dataset && !dataset.isEmpty()) {
            data.addAll(dataset);
        }
        this.notifyDataSetChanged();
    }

    public List<String> getActivityDetailList() {
        final List<String> detailList = new ArrayList<String>();
        // Built fresh on each call with one URL per row, nulls included, so index i matches row i.
        for (IActivityContent mContent : data) {
            detailList.add(mContent.getActivityDetailUrl());
        }
        return detailList;
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView closureMark;
        public ImageView contentImage;
    }
}
