/*
 * Backs a login drop-down of saved accounts: it holds its own copy of the account list, renders
 * each row from layout and view ids looked up by name at runtime, and reports taps on a row's
 * delete button to an OnItemRemoveListener along with that row's position. removeItem changes only
 * the copy and does not notify observers, so the caller decides when the list redraws.
 */
package com.hn669.sdk.inner.ui.assist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<AccountInfo> data = new ArrayList<AccountInfo>();
	private LayoutInflater inflater;
	private OnItemRemoveListener listener;

	/**
	 * A null list leaves the adapter empty; otherwise the entries are copied, so later changes to
	 * the caller's list are not seen here.
	 */
	public SpinnerListAdapter(List<AccountInfo> list) {
		if (list != null) {
			data.clear();
			data.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AccountInfo getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// Rows are built once and then recycled: the holder stored as the view's tag carries the
		// title and delete views, so later calls skip inflation and the id lookups.
		if (convertView == null) {
			holdView = new HoldView();
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			int layout = ResUtils.getLayoutIdentifier(parent.getContext(),
					"inner_adapter_login_spinner");
			int title_id = ResUtils.getViewIdentifier(parent.getContext(),
					"login_dorpdown_item_title");
			int del_id = ResUtils.getViewIdentifier(parent.getContext(),
					"login_dorpdown_item_delete");

			convertView = inflater.inflate(layout, null);
			holdView.title = (TextView) convertView.findViewById(title_id);
			holdView.delete = (ImageButton) convertView.findViewById(del_id);
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		AccountInfo info = getItem(position);
		if (null != info) {
			// Shows the username alone when role info is empty, otherwise appends the role in
			// brackets, e.g. user "abc" with role "lv10" shows "abc(lv10)".
			String text = TextUtils.isEmpty(info.getRoleInfo()) ? info
					.getUsername() : (info.getUsername() + "(" + info.getRoleInfo() + ")");
			holdView.title.setText(text);
			holdView.delete.setOnClickListener(this);
			// The position is rebound on every call because a recycled row can show a different
			// position; onClick reads it back from this tag.
			holdView.delete.setTag(position);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj instanceof Integer && listener != null) {
			listener.OnItemRemove(v, (Integer) obj);
		}
	}

	public AccountInfo removeItem(int index) {
		return data.remove(index);
	}

	public void setOnItemRemoveListener(OnItemRemoveListener listener) {
		this.listener = listener;
	}

	private class HoldView {
		private TextView title;
		private ImageButton delete;
	}
}
