/*
 * Hosts a two-page pager: page 0 binds a phone number, and page 1 does real-name verification
 * using one of two fragment variants. readIDcardUiType picks the variant. The starting page comes
 * from the PopupConfig argument. Page changes rewrite the title and subtitle and set the close
 * button's visibility. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, tracks whether closing is allowed on page 1, so the close button either shows a toast
 * or asks the host activity to finish.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.ui.assist.LoginBindPagerAdapter;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.ui.view.ExViewPager;
import com.hn669.sdk.inner.utils.WL;

import java.util.Arrays;

public class LoginBindDialogFragment extends BaseDialogFragment implements View.OnClickListener {
	
	private static final String TAG = LoginBindDialogFragment.class.getSimpleName();
	
	/**
	 * Implemented by the host activity. Only the inherited doFinishActivity is called in this
	 * class.
	 */
	public interface OnRealNameVerifyListener extends OnFinishActivityListener {
		 void doBindOrRealNameVerify(String phone, String captcha, String realName, String idCard);
	}
	
	private LoginBindPagerAdapter mPagerAdapter;
	
	private ExViewPager mExViewPager;
	private TextView mTitleTextView, mSubTitleTextView;
	private ImageButton mCloseWindowBtn;
	
	private ForceRealNameCertifiesBroadcastReceiver mBroadcastReceiver;
	
	/**
	 * Silently does nothing when the host does not implement OnRealNameVerifyListener or the
	 * context is gone.
	 */
	private void finishActivity() {
		OnRealNameVerifyListener onRealNameVerifyListener = getOnRealNameVerifyListener();
		if (onRealNameVerifyListener != null) {
			onRealNameVerifyListener.doFinishActivity(this);
		}
	}
	
	private OnRealNameVerifyListener getOnRealNameVerifyListener() {
		OnRealNameVerifyListener retValue = null;
		do {
			if (isNullContext()) {
				break;
			}
			FragmentActivity activity = getActivity();
			if (activity instanceof OnRealNameVerifyListener) {
				retValue = (OnRealNameVerifyListener) activity;
			}
		} while (false);
		return retValue;
	}

	public static LoginBindDialogFragment newInstance(Bundle arguments) {
		LoginBindDialogFragment retValue = new LoginBindDialogFragment();
		retValue.setArguments(arguments);
		return retValue;
	}
	
	/**
	 * Page 1 is chosen only when isPhonePopup is false and isIdcardPopup is true. Phone true with
	 * idcard true gives page 0, as does a missing config.
	 */
	private void onInitData() {
		PopupConfig popupConfig = getPopupConfig();
		if (popupConfig != null) {
			if (popupConfig.isPhonePopup()) {
				mExViewPager.setCurrentItem(0, true);
			} else if (popupConfig.isIdcardPopup()) {
				mExViewPager.setCurrentItem(1, true);
			} else {
				mExViewPager.setCurrentItem(0, true);
			}
		} else {
			mExViewPager.setCurrentItem(0, true);
		}
	}
	
	/**
	 * Read under the key "PopupConfig" with a capital P. It returns null when there are no
	 * arguments or the key is absent.
	 */
	PopupConfig getPopupConfig() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return bundle.getParcelable("PopupConfig");
		}
		return null;
	}
	
	/**
	 * Tells the phone page whether verification follows. On page 0 the answer is isIdcardPopup, or
	 * true when there is no config; on any later page it is false. Called from onCreateView before
	 * the adapter is set, when the pager is still at 0.
	 */
	public boolean isNextRealNameVerify() {
		if (mExViewPager.getCurrentItem() <= 0) {
			PopupConfig popupConfig = getPopupConfig();
			if (popupConfig != null) {
				return popupConfig.isIdcardPopup();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WL.d("LoginBindDialogFragment", "onActivityResult ======> requestCode: " + requestCode);
	}
	
	@Override
	public void onClick(View v) {
		if (v == mCloseWindowBtn) {
			// Close is blocked only on page 1 after a broadcast disabled it. Page 0, or a missing
			// receiver, always allows closing.
			if (mExViewPager.getCurrentItem() == 1 && mBroadcastReceiver != null) {
				if (!mBroadcastReceiver.isIdcardPopupCloseEnable()) {
					Toast.makeText(getContext(), getStringIdentifier("hnssn_certifies_toast_message"), Toast.LENGTH_LONG).show();
					return;
				}
			}
			finishActivity();
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isNullContext()) {
			// Registered through LocalBroadcastManager, so only in-process broadcasts sent through
			// the same manager reach it.
			mBroadcastReceiver = new ForceRealNameCertifiesBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter("hnssn.intent.action.FORCE_REALNAME_CERTIFIES");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
		} else {
			WL.i(TAG, "onCreate ========> Context is null ......");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = doInflateContentView(inflater, container, getLayoutIdentifier("inner_activity_bind_phone"));
		mExViewPager = (ExViewPager) view.findViewById(getViewIdentifier("activity_bindphone_viewpager"));
		mTitleTextView = (TextView) view.findViewById(getViewIdentifier("activity_bindphone_title_name"));
		mSubTitleTextView = (TextView) view.findViewById(getViewIdentifier("activity_bindphone_title_subtitle"));
		mCloseWindowBtn = (ImageButton) view.findViewById(getViewIdentifier("activity_bindphone_finish_btn"));
		mCloseWindowBtn.setOnClickListener(this);
		mExViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int position) {
				// Page 0 shows the bind title with no subtitle. Later pages wrap the ID-card
				// message in parentheses, for example "abc" becomes "(abc)", and empty becomes "".
				// The close button is hidden when the config forbids closing.
				if (position <= 0) {
					mTitleTextView.setText(getStringIdentifier("hnssn_bind_bingphone"));
					mSubTitleTextView.setText("");
				} else {
					String subtitle = HttpEngineApi.getInstance().getEngineConduits().readIdcardMsg();
					mSubTitleTextView.setText(TextUtils.isEmpty(subtitle) ? "" : "(" + subtitle + ")");
					mTitleTextView.setText(getStringIdentifier("hnssn_bind_realname_authentication"));
					PopupConfig popupConfig = getPopupConfig();
					if (popupConfig != null) {
						if (!popupConfig.isIdcardPopupCloseEnable()) {
							mCloseWindowBtn.setVisibility(View.GONE);
						} else {
							mCloseWindowBtn.setVisibility(View.VISIBLE);
						}
					} else {
						mCloseWindowBtn.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// A UI type of 1 uses the phone-variant verify page and a wrap-content pager height. Any
		// other value uses RealnameVerifyFragment at the layout's height.
		boolean isIdcardDialog = HttpEngineApi.getInstance().getEngineConduits().readIDcardUiType() == 1;
		Fragment[] fragments = null;
		if (isIdcardDialog) {
			// Both verify variants receive this dialog's own argument bundle.
			fragments = new Fragment[] { BindPhoneFragment.newInstance(isNextRealNameVerify()), RealnameVerifyWithPhoneFragment.newInstance(getArguments()) };
			ViewGroup.LayoutParams layoutParams = mExViewPager.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mExViewPager.setLayoutParams(layoutParams);
		} else {
			fragments = new Fragment[] { BindPhoneFragment.newInstance(isNextRealNameVerify()), RealnameVerifyFragment.newInstance(getArguments()) };
		}
		// Uses the child fragment manager so the pages belong to this dialog rather than to the
		// activity.
		mPagerAdapter = new LoginBindPagerAdapter(getChildFragmentManager(), Arrays.asList(fragments));
		mExViewPager.setAdapter(mPagerAdapter);
		// Runs after setAdapter so setCurrentItem has pages to select.
		onInitData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!isNullContext()) {
			// Pairs with the registration in onCreate.
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
		} else {
			WL.i(TAG, "onDestroy ========> Context is null ......");
		}
	}
	
	/**
	 * Switches pages with animation; only valid once onCreateView has created the pager.
	 */
	public void setCurrentItem(int item) {
		mExViewPager.setCurrentItem(item, true);
	}
	
	/**
	 * Holds the close-allowed flag, which defaults to true until a broadcast carrying the extra
	 * arrives. Broadcasts without the extra leave the flag unchanged.
	 */
	private class ForceRealNameCertifiesBroadcastReceiver extends BroadcastReceiver {
		
		private boolean isIdcardPopupCloseEnable = true;
		
		public ForceRealNameCertifiesBroadcastReceiver() {
			
		}
		
		public boolean isIdcardPopupCloseEnable() {
			return isIdcardPopupCloseEnable;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.hasExtra("isIdcardPopupCloseEnable")) {
				isIdcardPopupCloseEnable = intent.getBooleanExtra("isIdcardPopupCloseEnable", true);
				WL.i(TAG, "onReceive ========> Value of the intent is " + isIdcardPopupCloseEnable);
			}
		}
		
	}
}
