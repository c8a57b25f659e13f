/*
 * Presents a guest prompt with three choices and forwards each one to the host activity when that
 * activity implements OnGuestActionListener. The guest button leads to one-key login, account
 * register leads to quick registration, and account login simply asks the host to finish. The
 * fragment holds no state beyond its three views.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

public class GuestRegisterDialogFragment extends BaseDialogFragment implements View.OnClickListener
{
	private View mGuestRegisterButtonView, mGuestRegisterAccountRegisterView, mGuestRegisterAccountLoginView;
	
	/**
	 * Implemented by the host activity. The inherited doFinishActivity serves as the account-login
	 * path.
	 */
	public interface OnGuestActionListener extends OnFinishActivityListener
	{
		void doNextToOneKeyLogin();

		void doNextToQuickRegister();
	}

	/**
	 * Returns null when there is no context or the host does not implement the interface, which
	 * makes every button a no-op.
	 */
	private OnGuestActionListener getOnGuestActionListener() {
		OnGuestActionListener retValue = null;
		do {
			if (isNullContext()) {
				break;
			}
			FragmentActivity activity = getActivity();
			if (activity instanceof OnGuestActionListener) {
				retValue = (OnGuestActionListener) activity;
			}
		} while (false);
		return retValue;
	}

	public static GuestRegisterDialogFragment newInstance()
	{
		return new GuestRegisterDialogFragment();
	}

	/**
	 * Leaves guest mode by having the host finish this screen; no login call is made here.
	 */
	private void nextToAccountLogin() {
		OnGuestActionListener onGuestActionListener = getOnGuestActionListener();
		if (onGuestActionListener != null) {
			onGuestActionListener.doFinishActivity(this);
		}
	}
	
	private void nextToAccountRegister()
	{
		OnGuestActionListener onGuestActionListener = getOnGuestActionListener();
		if (onGuestActionListener != null) {
			onGuestActionListener.doNextToQuickRegister();
		}
	}
	
	private void nextToOneKeyRegister() {
		OnGuestActionListener onGuestActionListener = getOnGuestActionListener();
		if (onGuestActionListener != null) {
			onGuestActionListener.doNextToOneKeyLogin();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (mGuestRegisterButtonView == v)
		{
			// Disabled before forwarding so a second tap cannot trigger one-key login twice.
			// Nothing in this class re-enables it.
			mGuestRegisterButtonView.setEnabled(false);
			mGuestRegisterButtonView.setClickable(false);

			nextToOneKeyRegister();
		}
		else if (mGuestRegisterAccountRegisterView == v)
		{
			nextToAccountRegister();
		}
		else if (mGuestRegisterAccountLoginView == v)
		{
			nextToAccountLogin();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = doInflateContentView(inflater, container, getLayoutIdentifier("inner_activity_guest_register"));
		mGuestRegisterButtonView = view.findViewById(getViewIdentifier("activity_guest_register_sumbit_btn"));
		mGuestRegisterAccountRegisterView = view.findViewById(getViewIdentifier("activity_guest_register_account_register"));
		mGuestRegisterAccountLoginView = view.findViewById(getViewIdentifier("activity_guest_register_account_login"));
		mGuestRegisterButtonView.setOnClickListener(GuestRegisterDialogFragment.this);
		mGuestRegisterAccountRegisterView.setOnClickListener(GuestRegisterDialogFragment.this);
		mGuestRegisterAccountLoginView.setOnClickListener(GuestRegisterDialogFragment.this);
		return view;
	}
}
