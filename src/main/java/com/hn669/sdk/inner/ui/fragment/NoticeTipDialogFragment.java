/*
 * Shows a notice dialog whose body is HTML taken from a Popup parcelable under "infoPopup",
 * rendered in a transparent WebView. The dialog window is centred vertically and stretched
 * horizontally. Both the confirm button and a Bundle that lacks a Popup ask the hosting activity
 * to finish this fragment through OnFinishActivityListener.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.Popup;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;
import com.hn669.sdk.inner.utils.WL;

public class NoticeTipDialogFragment extends BaseDialogFragment implements
		View.OnClickListener {

	private WebView mMessageWebView;
	private Button mConfirmEvent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = doInflateContentView(inflater, container,
				getLayoutIdentifier("inner_activity_tip"));
		WL.e("NoticeTipDialogFragment", "NoticeTipDialogFragment");
		mMessageWebView = (WebView) contentView.findViewById(getViewIdentifier("activity_tip_message_tv"));
		mConfirmEvent = (Button) contentView.findViewById(getViewIdentifier("activity_tip_confirm_btn"));
		//给         mMessageWebView   设置透明背景
		mMessageWebView.setBackgroundColor(Color.TRANSPARENT);
		// Clears the background drawable's alpha as well as its colour, so only the HTML shows
		// over the dialog.
		mMessageWebView.getBackground().setAlpha(0);
		mConfirmEvent.setOnClickListener(this);
		Bundle arguments = getArguments();
		// With no arguments at all, nothing is loaded and the dialog stays open empty. A Bundle
		// without a Popup closes the dialog at once instead.
		if (arguments != null) {
			Popup info = arguments.getParcelable("infoPopup");
			if (info != null) {
				loadHtmlContent(info.getContent());
			} else {
				OnFinishActivityListener onFinishActivityListener = getOnFinishActivityListener();
				if (onFinishActivityListener != null) {
					onFinishActivityListener.doFinishActivity(this);
				}
			}
		}
		// Window gravity is changed in place on the current attributes rather than through
		// setAttributes.
		Window window = getDialog().getWindow();
		window.getAttributes().gravity = (Gravity.CENTER_VERTICAL
				| Gravity.FILL_HORIZONTAL);
		return contentView;
	}

	private  void loadHtmlContent(String html){
		if(mMessageWebView !=null) {
			// No base URL or history URL is given, and the content is declared as UTF-8 HTML.
			mMessageWebView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
		}
	}

	public static final NoticeTipDialogFragment newInstance(Bundle bundle) {
		NoticeTipDialogFragment fragment = new NoticeTipDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Returns null when the context is gone or the activity does not implement the listener;
	 * callers then skip finishing.
	 */
	private OnFinishActivityListener getOnFinishActivityListener() {
		OnFinishActivityListener onFinishActivityListener = null;
		if (!isNullContext()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof OnFinishActivityListener) {
				onFinishActivityListener = (OnFinishActivityListener) activity;
			}
		}
		return onFinishActivityListener;
	}

	@Override
	public void onClick(View v) {
		OnFinishActivityListener onFinishActivityListener = getOnFinishActivityListener();
		if (onFinishActivityListener != null) {
			onFinishActivityListener.doFinishActivity(this);
		}
	}
}
