/*
 * Builds the login dialog: it inflates the layout, links a title-switch watcher to a ViewPager of
 * login-type pages, and keeps the two in step. A tap on the title switch moves the pager, and each
 * page change updates both the watcher and the hosting UserLoginActivity. Close and quick-register
 * taps go to the hosting activity through OnUserActionListener and are dropped when the activity
 * does not implement it. A stored phone-login-closed flag picks the pager adapter: account-only,
 * or account plus phone.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.ui.activity.UserLoginActivity;
import com.hn669.sdk.inner.ui.assist.LoginTypeSwitchAdapter;
import com.hn669.sdk.inner.ui.assist.LoginTypeSwitchOnlyAccountAdapter;
import com.hn669.sdk.inner.ui.assist.LoginTypeSwitchWatcher;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.ui.view.ExViewPager;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.XmlUtils;

public class LoginDialogFragment extends BaseDialogFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		LoginTypeSwitchWatcher.OnLoginTypeSwitchChangeListener {

	/**
	 * Argument key for the pager page shown first; onCreateView reads it with a default of 1.
	 */
	private static final String INIT_LOGIN_TYPE = "init_login_type";
	/**
	 * Contract the hosting activity implements; fragments here find it by casting getActivity(),
	 * so no listener is registered explicitly.
	 */
	public interface OnUserActionListener extends OnFinishActivityListener {
		void doSubmitLoginInfo(String userName, String pwd);

		void doSubmitCellPhoneNumber(String phone, String code);

		void doNextToOneKeyLogin();

		void doNextToQuickRegister();

		void doNextToChangePassword(String userName);
	}

	private Button mOneKeyLoginBtn;
	private ImageButton mCloseDialogBtn;
	private ExViewPager mLoginTypeViewPager;
	private LoginTypeSwitchWatcher mLoginTypeSwitchWatcher;

	/**
	 * Returns null when the context is gone or the activity does not implement the interface, so
	 * each forwarding helper silently does nothing in that case.
	 */
	private OnUserActionListener getOnUserActionListener() {
		OnUserActionListener listener = null;
		if (!isNullContext()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof OnUserActionListener) {
				listener = (OnUserActionListener) activity;
			}
		}
		return listener;
	}

	private void finishActivity() {
		OnUserActionListener listener = getOnUserActionListener();
		if (listener != null) {
			listener.doFinishActivity(this);
		}
	}

	/**
	 * Forwards to doNextToOneKeyLogin on the listener.
	 */
	private void nextToQuickRegisterActivity() {
		OnUserActionListener listener = getOnUserActionListener();
		if (listener != null) {
			listener.doNextToOneKeyLogin();
		}
	}

	/**
	 * The initial page index goes into the arguments Bundle so it survives fragment recreation.
	 */
	public static final LoginDialogFragment newInstance(int type) {
		Log.e("loginType", "newInstance."+type);
		LoginDialogFragment fragment = new LoginDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(INIT_LOGIN_TYPE, type);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		int contentIdentifier = getLayoutIdentifier("inner_activity_login");
		View contentView = doInflateContentView(inflater, container,
				contentIdentifier);
		// 标题类型切换选择控制器，让用户选择使用账号登陆/动态登入
		TextView switchText = (TextView) contentView
				.findViewById(getViewIdentifier("activity_login_switch_text"));
		TextView titleText = (TextView) contentView
				.findViewById(getViewIdentifier("activity_login_title_text"));

		// The watcher drives both title views, and this fragment becomes its listener so switch
		// taps reach OnLoginTypeSwitchChanged.
		mLoginTypeSwitchWatcher = new LoginTypeSwitchWatcher(titleText,
				switchText);
		mLoginTypeSwitchWatcher.setOnLoginTypeSwitchChangeListener(this);
		// 关闭Dialog Fragment的按钮
		mOneKeyLoginBtn = (Button) contentView
				.findViewById(getViewIdentifier("activity_login_onekey_register_btn"));
		mCloseDialogBtn = (ImageButton) contentView
				.findViewById(getViewIdentifier("activity_login_finish_btn"));
		// 主体内容区域viewpager，通过viewpage将登入选项和动态登入界面相结合
		mLoginTypeViewPager = (ExViewPager) contentView
				.findViewById
						(getViewIdentifier("activity_login_type_viewpager"));
		mLoginTypeViewPager.setGestureSlideEnable(true);
		mLoginTypeViewPager.addOnPageChangeListener(this);

		// Channel builds with one particular SDK version name always hide the quick-register
		// button; every other build follows WanSDK's isShowQuickRegister flag.
		if(XmlUtils.isPutInChannel()&&"3.1.12".equals(XmlUtils.getSdkVersionName())){
			mOneKeyLoginBtn.setVisibility(View.GONE);
		}else {
			if (WanSDK.getInstance().isShowQuickRegister()) {
				mOneKeyLoginBtn.setVisibility(View.VISIBLE);
			} else {
				mOneKeyLoginBtn.setVisibility(View.GONE);
			}
		}

		// With phone login closed, only the account page exists, the title is fixed to the account
		// text, and the switch icon and text are hidden so the type cannot be changed.
		boolean isClosePhoneLogin = HttpEngineApi.getInstance().getEngineConduits().readClosePhoneLogin();
		if (isClosePhoneLogin){
			mLoginTypeViewPager.setAdapter(new LoginTypeSwitchOnlyAccountAdapter(getChildFragmentManager()));

			titleText.setText(ResUtils.getString(getContext(),"hnssn_login_switch_account"));

			//隐藏电话登录 切换类型的图标
			View loginSwitchIcon = contentView.findViewById(
					getViewIdentifier("activity_login_switch_icon"));
			loginSwitchIcon.setVisibility(View.GONE);

			switchText.setVisibility(View.GONE);
		}else {
			mLoginTypeViewPager.setAdapter(new LoginTypeSwitchAdapter(getChildFragmentManager()));
		}

		Log.e("loginType", "fragment."+getArguments().getInt(INIT_LOGIN_TYPE));
		mLoginTypeViewPager.setCurrentItem(getNotNullArguments().getInt(INIT_LOGIN_TYPE, 1));
		mOneKeyLoginBtn.setOnClickListener(this);
		mCloseDialogBtn.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Runs for swipes and for programmatic moves alike, so the title watcher and UserLoginActivity
	 * always receive the same page index as the login type.
	 */
	@Override
	public void onPageSelected(int position) {
		if (mLoginTypeSwitchWatcher != null) {
			// 切换标题栏
			mLoginTypeSwitchWatcher.setCurrentLoginType(position);
		}
		// 切换当前手机号码/账号登陆
		if (!isNullContext()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof UserLoginActivity) {
				UserLoginActivity userLoginActivity = (UserLoginActivity) activity;
				userLoginActivity.setCurrentLoginType(position);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Only the pager is moved here; the resulting onPageSelected call updates the title and the
	 * activity.
	 */
	@Override
	public void OnLoginTypeSwitchChanged(View v, int index) {
		mLoginTypeViewPager.setCurrentItem(index, true);
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseDialogBtn) {
			finishActivity();
		} else if (v == mOneKeyLoginBtn) {
			// In consent mode, the checkbox on the visible page gates the action. Any page that is
			// not a PhoneLoginFragment is cast as an AccountLoginFragment.
			if(XmlUtils.isNeedPrivate()){
				FragmentPagerAdapter adapter = (FragmentPagerAdapter) mLoginTypeViewPager.getAdapter();
				Fragment fragment = adapter.getItem(mLoginTypeViewPager.getCurrentItem());
				boolean isChecked=false;
				if (fragment instanceof PhoneLoginFragment) {
					PhoneLoginFragment pf = (PhoneLoginFragment) fragment;
					isChecked= pf.isChecked();
				}else {
					AccountLoginFragment af = (AccountLoginFragment) fragment;
					isChecked = af.isChecked();
				}
				if(!isChecked) {
					Toast.makeText(getActivity(), "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
				}else {
					// The button is disabled before forwarding so repeated taps cannot trigger the
					// step twice; nothing in this class re-enables it.
					mOneKeyLoginBtn.setEnabled(false);
					mOneKeyLoginBtn.setClickable(false);
					nextToQuickRegisterActivity();
				}
			}else {
				mOneKeyLoginBtn.setEnabled(false);
				mOneKeyLoginBtn.setClickable(false);
				nextToQuickRegisterActivity();
			}
		}
	}
}
