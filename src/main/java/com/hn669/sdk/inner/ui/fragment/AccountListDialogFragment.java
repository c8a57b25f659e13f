/*
 * Lists the accounts tied to a phone number and lets the user pick one to log in with. The
 * accounts come as a Parcelable list under "userInfos" and the phone number under "phone" in the
 * arguments. The list adapter draws the rows and keeps the selected index. Row taps move the
 * highlight and update lastSelectedPosition, which starts at 0, so confirming without a tap
 * submits the first account. The confirm button passes the chosen account and the "code" argument
 * to the host activity; any other click asks the host to finish.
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
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

public class AccountListDialogFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Host callback that extends the finish listener, so one host activity both handles the login
     * submission and closes the flow.
     */
    public interface OnUserLoginActionListener extends OnFinishActivityListener {
        /**
         * 提交用户登录信息
         *
         * @param account 用户选择的账号
         * @param code    手机验证码
         */
        void doSubmitLoginAccountInfo(SimpleUserInfo account, String code);
    }

    private ImageView mUserHeadSculpture;
    private ListView mAccountListView;
    private Button mConfirmLoginBtn;
    private Button mReturnLoginBtn;
    /**
     * The row view last highlighted, null until the first tap; it is paired with
     * lastSelectedPosition to detect a repeat tap on the same row.
     */
    private View lastSelectedView;
    private int lastSelectedPosition;
    private AccountListAdapter mListAdapter;

    private OnUserLoginActionListener getOnUserLoginActionListener() {
        if (!isNullContext()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnUserLoginActionListener) {
                return (OnUserLoginActionListener) activity;
            }
        }
        return null;
    }

    public static final AccountListDialogFragment newInstance(Bundle params) {
        AccountListDialogFragment fragment = new AccountListDialogFragment();
        // 设置参数
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Sets or clears the highlight of one row through the ViewHolder the adapter stored as its
     * tag; null views and views without that tag are skipped.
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
        // The confirm button submits; any other view sent here, which in this layout is the return
        // button, asks the host to finish. If the host does not implement the listener, clicks do
        // nothing.
        if (mConfirmLoginBtn == v) {
            OnUserLoginActionListener listener = getOnUserLoginActionListener();
            if (listener != null) {
                listener.doSubmitLoginAccountInfo(mListAdapter.getItem(lastSelectedPosition), getArguments().getString("code"));
            }
        } else {
            OnUserLoginActionListener listener = getOnUserLoginActionListener();
            if (null != listener) {
                listener.doFinishActivity(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = doInflateContentView(inflater, container,
                getLayoutIdentifier("inner_activity_account_lists"));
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
        // The phone number and account list are set only when arguments exist; otherwise the
        // adapter stays empty and the phone field keeps its layout text.
        if (null != arguments) {
            String userPhoneNumber = arguments.getString("phone");
            mobilePhoneTv.setText(userPhoneNumber);
            mListAdapter.setAdapterData(arguments.<SimpleUserInfo>getParcelableArrayList("userInfos"));
        }
        mAccountListView.setAdapter(mListAdapter);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (lastSelectedView == null) {
            // The index is relative to the first visible row: position 0 with first visible row 2
            // gives -2, getChildAt returns null, and the reset is skipped.
            View currentView = parent.getChildAt(lastSelectedPosition - parent.getFirstVisiblePosition());
            resetItemViewSelectedState(currentView, false);
        }
        // Tapping the row that is already selected does nothing. Otherwise the highlight moves to
        // the new row, and the adapter is told the new index so recycled rows draw correctly. A
        // recycled row view that now shows another position counts as a new row.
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
