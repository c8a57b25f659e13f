/*
 * Shows two choices for user certification and sends each click to the host activity. A click on
 * alipayLayout calls doAlipayAuth. A click on any other registered view, which here is only
 * shoudongLayout, closes the window through doFinishActivity. Both listeners are looked up on the
 * activity at each click via instanceof, so if the activity implements neither, clicks do nothing.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

/**
 * 用户认证方式选择窗口
 */
public class CertifiesChooseDialogFragment extends BaseDialogFragment
														implements View.OnClickListener
{
	/** 支付宝认证布局 */
	private RelativeLayout alipayLayout;
	/** 手动认证布局 */
	private RelativeLayout shoudongLayout;
	
	/**
	 * Returns null when isNullContext() is true or when the activity lacks the interface.
	 */
	private OnAlipayAuthListener getOnAlipayAuthListener()
	{
		if (!isNullContext())
		{
			FragmentActivity activity = getActivity();
			
			if (activity instanceof OnAlipayAuthListener)
			{
				return (OnAlipayAuthListener) activity;
			}
		}
		return null;
	}
	/**
	 * Uses the same lookup as above, for the plain finish listener.
	 */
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
	
	public static final CertifiesChooseDialogFragment newInstance(Bundle args)
	{
		CertifiesChooseDialogFragment fragment = new CertifiesChooseDialogFragment();
		
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		// The else branch catches every view except alipayLayout, so shoudongLayout leads to
		// doFinishActivity rather than to a separate handler.
		if (view == alipayLayout)
		{
			OnAlipayAuthListener listener = getOnAlipayAuthListener();
			
			if (listener != null)
			{
				listener.doAlipayAuth();
			}
		}
		else
		{
			OnFinishActivityListener listener = getOnFinishActivityListener();
			
			if (listener != null)
			{
				listener.doFinishActivity(this);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		View contentView = doInflateContentView(inflater, container, getLayoutIdentifier("inner_fragment_certifies_choose"));
		
		alipayLayout = (RelativeLayout) contentView.findViewById(getViewIdentifier("fragment_certifies_alipay"));
		shoudongLayout = (RelativeLayout) contentView.findViewById(getViewIdentifier("fragment_certifies_shoudong"));
		
		alipayLayout.setOnClickListener(this);
		shoudongLayout.setOnClickListener(this);
		
		return contentView;
	}


// ================================================================
//  接口
// ================================================================
	public interface OnAlipayAuthListener extends OnFinishActivityListener
	{
		/**
		 * The interface extends OnFinishActivityListener, so one activity that implements it
		 * satisfies both lookups in this class.
		 */
		public void doAlipayAuth();
	}
}
