/*
 * Shows a list of notices passed in the arguments. Selecting a title shows that notice's title and
 * HTML content and toggles a contact button. The adapter's selected index is the shared state:
 * onCreateView sets it to 0, onItemClick changes it, and setData and the click handlers read the
 * selected item back. Clicking the title or the contact button opens FloatExtensionBarActivity
 * with a WindowMessage naming the tab to jump to. Close asks the host activity to finish through
 * OnFinishActivityListener.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.params.bean.GameNoticeModel;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.params.bean.WindowMessage;
import com.hn669.sdk.inner.ui.activity.FloatExtensionBarActivity;
import com.hn669.sdk.inner.ui.assist.GameNoticeListAdapter;
import com.hn669.sdk.inner.ui.assist.OnFinishActivityListener;

import java.util.ArrayList;
import java.util.List;

public class GameNoticeFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Starts empty from the constructor and is replaced by the "notice" list from the arguments
	 * when that key is present.
	 */
	private List<GameNoticeModel> gameNoticeModels;
	
	private ListView titleListView;
	private TextView titleText;
	private WebView contentWebview;
	private ImageView closeBtn;
	private Button contactBtn;
	
	private GameNoticeListAdapter mListAdapter;
	
	public GameNoticeFragment() {
		gameNoticeModels = new ArrayList<GameNoticeModel>();
	}

	/**
	 * Returns the host activity only when a context exists and the activity implements the
	 * listener. Otherwise it returns null, and close becomes a no-op.
	 */
	private OnFinishActivityListener getOnFinishActivityListener() {
		OnFinishActivityListener retValue = null;
		do {
			if (isNullContext()) {
				break;
			}
			FragmentActivity activity = getActivity();
			if (activity instanceof OnFinishActivityListener) {
				retValue = (OnFinishActivityListener) activity;
			}
		} while (false);
		return retValue;
	}

	public static final GameNoticeFragment newInstance(Bundle arguments) {
		GameNoticeFragment retValue = new GameNoticeFragment();
		retValue.setArguments(arguments);
		return retValue;
	}



	/**
	 * Renders the adapter's current selection. When no item is selected, the title, content and
	 * button keep their previous state.
	 */
	private void setData() 
	{
		GameNoticeModel model = mListAdapter.getSelectItem();

		if(model != null)
		{
			titleText.setText(model.getTitle());
			// With a null base URL, the notice body is loaded as inline UTF-8 HTML.
			contentWebview.loadDataWithBaseURL(null, model.getContent(), "text/html", "utf-8", null);

			// Only a switch value of exactly 1 shows the contact button; any other value hides it.
			if(model.getKFBTSwitch() != 1)
			{
				contactBtn.setVisibility(View.GONE);
			}
			else
			{
				contactBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v)
	{
		if(v.equals(closeBtn))
		{
			OnFinishActivityListener onFinishActivityListener = getOnFinishActivityListener();
			if (onFinishActivityListener != null) {
				onFinishActivityListener.doFinishActivity(this);
			}
		}
		else if(v.equals(titleText))
		{
			GameNoticeModel model = mListAdapter.getSelectItem();
			Intent intent = new Intent(getActivity(), FloatExtensionBarActivity.class);
			
			WindowMessage windowMessage = new WindowMessage();
			// The tab name "service" is renamed to "customer"; any other name, for example "gift",
			// passes through unchanged.
			String jumpType = model.getJumpToTab().equals("service") ? "customer" : model.getJumpToTab();
			windowMessage.setJumpType(jumpType);
			String stringURL = null;
			if (!TextUtils.isEmpty(model.getExtraField())) {
				// With extra field "id" and article id 42, the append string is "&id=42". When the
				// extra field is empty, no append string is set.
				stringURL = "&" + model.getExtraField() + "=" + model.getArticleId();
				windowMessage.setAppendString(stringURL);
			}

			// The package restriction keeps resolution inside this app. NEW_TASK lets the activity
			// start in its own task.
			intent.setPackage(getActivity().getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("float_window_bind_ata", windowMessage);
			getActivity().startActivity(intent);
		}
		else if(v.equals(contactBtn))
		{	
			// Same jump as the title click, but without the article append string.
			GameNoticeModel model = mListAdapter.getSelectItem();
			Intent intent = new Intent(getActivity(), FloatExtensionBarActivity.class);
			
			WindowMessage windowMessage = new WindowMessage();
			String jumpType = model.getJumpToTab().equals("service") ? "customer" : model.getJumpToTab();
			windowMessage.setJumpType(jumpType);
			intent.setPackage(getActivity().getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("float_window_bind_ata", windowMessage);
			getActivity().startActivity(intent);
			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Arguments must be supplied, as newInstance does; a fragment without them cannot build
		// its view.
		Bundle bundle = getArguments();
		if (bundle.containsKey("notice")) {
			gameNoticeModels = bundle.getParcelableArrayList("notice");
		}
		
		// Theme 1 selects one layout. Any other value, including a missing popupConfig, selects
		// the other layout.
		int currentTheme = 0;
		if (bundle.containsKey("popupConfig"))
		{
			PopupConfig popupConfig = bundle.getParcelable("popupConfig");
			currentTheme = popupConfig.getNoticeUIType();
		}
		View view = null;
		if (currentTheme == 1)
		{
			view = doInflateContentView(inflater, container, getLayoutIdentifier("inner_fragment_game_notice"));
		}
		else
		{
			view = doInflateContentView(inflater, container, getLayoutIdentifier("inner_fragment_game_notice_chuanqi"));
		}
		
		titleListView = view.findViewById(getViewIdentifier("gamenotice_listview"));
		closeBtn = view.findViewById(getViewIdentifier("gamenotice_close"));
		closeBtn.setOnClickListener(this);
		contactBtn = view.findViewById(getViewIdentifier("gamenotice_button"));
		contactBtn.setOnClickListener(this);
		titleText = view.findViewById(getViewIdentifier("gamenotice_title"));
		titleText.setOnClickListener(this);
		contentWebview =  view.findViewById(getViewIdentifier("gamenotice_content"));
		// A zero colour plus zero alpha makes the WebView transparent so the layout's background
		// shows through.
		contentWebview.setBackgroundColor(0);
		contentWebview.getBackground().setAlpha(0);
		contentWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each newly loaded notice starts at the top instead of keeping the previous
				// scroll offset.
				view.scrollTo(0, 0);
			}
		});
		titleListView.setOnItemClickListener(this);
		mListAdapter = new GameNoticeListAdapter(currentTheme);
		mListAdapter.setAdapterData(gameNoticeModels);
		// Preselects the first notice so the setData call below has something to render.
		mListAdapter.setLastSelectedIndex(0);
		titleListView.setAdapter(mListAdapter);
		setData();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Updates the selection before setData, because setData reads it back from the adapter.
		mListAdapter.setLastSelectedIndex(position);
		
		setData();
	}
}
