/*
 * Lists game notices by their title and subtitle and highlights the selected one. The type passed
 * to the constructor picks the style: with 1, both text colour and background change with
 * selection; with any other value, the text colour stays fixed and only the background changes.
 * setAdapterData and setLastSelectedIndex both refresh the list. getSelectItem returns the notice
 * at the selected index.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn669.sdk.inner.params.bean.GameNoticeModel;
import com.hn669.sdk.inner.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class GameNoticeListAdapter extends BaseAdapter {

    private final List<GameNoticeModel> mNotices = new ArrayList<GameNoticeModel>();

    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first notice is highlighted and returned by getSelectItem until a caller
     * changes it.
     */
    private int lastSelectedIndex;
    //界面样式类型，1 为一区样式，其他值为传奇样式
    private int UIType;

    public GameNoticeListAdapter(int type) {
        UIType = type;
    }

    @Override
    public int getCount() {
        return mNotices.size();
    }

    @Override
    public GameNoticeModel getItem(int position) {
        // No bounds check: position must be within 0 to getCount()-1.
        return mNotices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GameNoticeModel getSelectItem() {
        // Throws IndexOutOfBoundsException when no data has been loaded or the index is past the
        // end.
        return mNotices.get(lastSelectedIndex);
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
            int res_layout_id = ResUtils.getLayoutIdentifier(context, "inner_item_gamenotice");
            int res_tvview_id = ResUtils.getViewIdentifier(context, "hnssn_gamenotice_title");
            convertView = inflater.inflate(res_layout_id, parent, false);
            holder.title = (TextView) convertView.findViewById(res_tvview_id);
            // Storing the holder in the tag lets recycled rows reuse the title view without
            // another lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GameNoticeModel notice = getItem(position);
        if (null != notice) {

            holder.title.setText(notice.getTitleSubtitle());
            // Each branch sets both colour and background on every bind, so a recycled row never
            // keeps another row's highlight.
            if (UIType == 1) {
                //设置一区处理文字颜色
                holder.title.setTextColor(position == lastSelectedIndex ?
                        Color.parseColor("#5f2904") : Color.parseColor("#cc9900"));
                //设置一区处理背景图片
                holder.title.setBackgroundResource(position == lastSelectedIndex ?
                        ResUtils.getDrawableIdentifier(context, "hnssn_gamenotice_list_select") :
                        ResUtils.getDrawableIdentifier(context, "hnssn_gamenotice_list_nomal"));

            } else {
                //设置传奇样式文字颜色
                holder.title.setTextColor(Color.parseColor("#cc6600"));
                //设置传奇样式背景图片
                holder.title.setBackgroundResource(position == lastSelectedIndex ?
                        ResUtils.getDrawableIdentifier(context, "hnssn_gamenotice_list_select") :
                        ResUtils.getDrawableIdentifier(context, "hnssn_gamenotice_list_nomal_chuanqi"));
            }

        }

        return convertView;
    }

    public void setAdapterData(final List<GameNoticeModel> data) {
        mNotices.clear();
        // data must not be null; its items are copied into the adapter's own list.
        mNotices.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setLastSelectedIndex(int index) {
        // Any int is stored; a value outside 0 to count-1 matches no row, so no row is
        // highlighted.
        this.lastSelectedIndex = index;
        this.notifyDataSetChanged();
    }


    public static class ViewHolder {
        public TextView title;
    }
}
