/*
 * Same account picker as AccountListDialogFragment but without a verification code. It reads only
 * "userInfos" from the arguments, blanks the phone field, and submits the selected account with a
 * null code. Selection tracking works the same way: lastSelectedPosition starts at 0, so the first
 * account is submitted if no row was tapped. It reuses that fragment's OnUserLoginActionListener,
 * so the host activity must implement that interface for either button to act.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.SimpleUserInfo;
import com.hn669.sdk.inner.ui.assist.AccountListAdapter;

public class AccountListTokenDialogFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mUserHeadSculpture;
    private ListView mAccountListView;
    private Button mConfirmLoginBtn;
    private Button mReturnLoginBtn;
    private View lastSelectedView;
    private int lastSelectedPosition;
    private AccountListAdapter mListAdapter;

    /**
     * Returns the host activity as the login listener, or null when there is no context or the
     * host does not implement it.
     */
    private AccountListDialogFragment.OnUserLoginActionListener getOnUserLoginActionListener() {
        if (!isNullContext()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof AccountListDialogFragment.OnUserLoginActionListener) {
                return (AccountListDialogFragment.OnUserLoginActionListener) activity;
            }
        }
        return null;
    }

    public static final AccountListTokenDialogFragment newInstance(Bundle params) {
        AccountListTokenDialogFragment fragment = new AccountListTokenDialogFragment();
        // 设置参数
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Highlights or clears one row through the ViewHolder tag set by the adapter; null views, and
     * rows without that tag, are left alone.
     */
    private void resetItemViewSelectedState(View currentView, boolean checked) {
        if (null == currentView) return;
        Object tag = currentView.getTag();
        if (tag instanceof AccountListAdapter.ViewHolder) {
            AccountListAdapter.ViewHolder holder = (AccountListAdapter.ViewHolder) tag;
            holder.account.setSelected(checked);
            holder.checked.setChecked(checked);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm passes the account at lastSelectedPosition with a null code; the return button,
        // or any other view sent here, asks the host to finish.
        if (mConfirmLoginBtn == v) {
            AccountListDialogFragment.OnUserLoginActionListener listener = getOnUserLoginActionListener();
            if (listener != null) {
                listener.doSubmitLoginAccountInfo(mListAdapter.getItem(lastSelectedPosition), null);
            }
        } else {
            AccountListDialogFragment.OnUserLoginActionListener listener = getOnUserLoginActionListener();
            if (null != listener) {
                listener.doFinishActivity(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = doInflateContentView(inflater, container, getLayoutIdentifier("inner_activity_account_lists"));
        // 用户头像
        mUserHeadSculpture = (ImageView) contentView.findViewById(getViewIdentifier("activity_account_head_sculpture"));
        // 登录游戏
        mConfirmLoginBtn = (Button) contentView.findViewById(getViewIdentifier("activity_account_login_btn"));
        // 用户账号列表
        mAccountListView = (ListView) contentView.findViewById(getViewIdentifier("activity_account_user_account_lv"));
        // 重新登录
        mReturnLoginBtn = (Button) contentView.findViewById(getViewIdentifier("activity_account_return_login"));
        // 用户手机号
        TextView mobilePhoneTv = (TextView) contentView.findViewById(getViewIdentifier("activity_account_user_cellphone"));
        // 登录游戏监听事件
        mConfirmLoginBtn.setOnClickListener(this);
        // 重新登录监听事件
        mReturnLoginBtn.setOnClickListener(this);
        // 用户账号项被选中
        mAccountListView.setOnItemClickListener(this);
        // 用户账号列表适配器
        mListAdapter = new AccountListAdapter();
        // 从参数中获取用户账号信息
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The phone field is emptied; no phone argument is read in this variant.
            mobilePhoneTv.setText("");
            mListAdapter.setAdapterData(arguments.<SimpleUserInfo>getParcelableArrayList("userInfos"));
        }
        mAccountListView.setAdapter(mListAdapter);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // On the first tap this clears the shown row of the selected position, so any default
        // highlight is dropped.
        if (lastSelectedView == null) {
            // With lastSelectedPosition 0 and first visible row 3 the index is -3, so getChildAt
            // returns null and the reset does nothing.
            View currentView = parent.getChildAt(lastSelectedPosition - parent.getFirstVisiblePosition());
            resetItemViewSelectedState(currentView, false);
        }
        // Tapping the row that is already selected does nothing. Otherwise the old row is cleared,
        // the new one is highlighted, and the adapter keeps the index for recycled rows. A recycled
        // row view that now shows another position counts as a new row.
        if (lastSelectedView != view || lastSelectedPosition != position) {
            // 修改上次选择状态
            resetItemViewSelectedState(lastSelectedView, false);
            resetItemViewSelectedState(view, true);
            lastSelectedView = view;
            lastSelectedPosition = position;
            mListAdapter.setLastSelectedIndex(position);
        }
    }
}
