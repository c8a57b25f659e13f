/*
 * Shows a certification reminder whose text depends on the arguments. Pressing the confirm button
 * closes the window through the host activity's doFinishActivity.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

/**
 * 用户认证提示窗口
 * 
 */
public class CertifiesTipDialogFragment extends BaseDialogFragment
													implements View.OnClickListener
{
	/** 提示内容TextView控件 */
	private TextView mMessageContent;
	/** 确认事件的Button控件 */
	private Button mConfirmEvent;

	private OnFinishActivityListener getOnFinishActivityListener()
	{
		if (!isNullContext())
		{
			FragmentActivity activity = getActivity();
			
			if (activity instanceof OnFinishActivityListener)
			{
				return (OnFinishActivityListener) activity;
			}
		}
		return null;
	}
	
	/**
	 * The Bundle is stored as given; its "goods" key later decides the message text.
	 */
	public static final CertifiesTipDialogFragment newInstance(Bundle arguments)
	{
		CertifiesTipDialogFragment fragment = new CertifiesTipDialogFragment();
		
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	/**
	 * Only the confirm button registers this listener, so every click here is a confirm. Nothing
	 * happens if the activity does not implement OnFinishActivityListener.
	 */
	@Override
	public void onClick(View view)
	{
		OnFinishActivityListener listener = getOnFinishActivityListener();
		
		if (listener != null)
		{
			listener.doFinishActivity(this);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View contentView = doInflateContentView(inflater, container, getLayoutIdentifier("inner_fragment_certifies_tip"));
		
		mMessageContent = (TextView) contentView.findViewById(getViewIdentifier("fragment_certifies_tip_message"));
		mConfirmEvent = (Button) contentView.findViewById(getViewIdentifier("fragment_certifies_tip_confirm"));
		
		mConfirmEvent.setOnClickListener(this);
		
		Bundle arguments = getArguments();
		
		// Only the presence of the "goods" key matters, not its value. A Bundle with goods set to
		// null still picks the regular message, while null arguments or a Bundle without the key
		// pick the guest message.
		if (arguments != null && arguments.containsKey("goods"))
		{
			mMessageContent.setText(getStringIdentifier("hnssn_certifies_tip_message"));
		}
		else
		{
			mMessageContent.setText(getStringIdentifier("hnssn_certifies_tip_guest_message"));
		}
		
		return contentView;
	}
}
