/*
 * Runs the checkout screen for one goods item. Each resume reads the parcelable "goods" extra and
 * requests its pay channels, and the reply fills the price labels and a channel list split into
 * shown and hidden entries. Tapping a row moves the check mark and reprices, and the submit button
 * creates an order for the selected channel. The order reply routes by PayType to an in-app H5
 * page, the system browser, an "unsupported" dialog or an immediate success. Results go to
 * CallbackObservable as CALL_PAY, and the two stored task IDs match async replies and are
 * cancelled in onDestroy.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.assist.Constant;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.CreateOrderResponseParams;
import com.hn669.sdk.inner.params.PayChannelResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.PayChannel;
import com.hn669.sdk.inner.params.bean.PayChannelInfo;
import com.hn669.sdk.inner.params.bean.PayType;
import com.hn669.sdk.inner.ui.assist.PayChannelListAdapter;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.utils.ToolsUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaymentActivity extends AppBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String TAG = PaymentActivity.class.getSimpleName();
	private static final String UNION_PAY_MODE = "00";
	private static final String UNION_PAY_RESULT = "pay_result";
	private static final int REQUEST_CODE = 0;
	private static final int APPLET_REQUEST_CODE = 1;

	// 默认显示通道列表
	private final CopyOnWriteArrayList<PayChannel> mDefaultShowChannels = new CopyOnWriteArrayList<PayChannel>();
	// 默认隐藏通道列表，使用点击显示更多支付方式按钮控制
	private final CopyOnWriteArrayList<PayChannel> mDefaultHideChannels = new CopyOnWriteArrayList<PayChannel>();

	private PayChannelListAdapter mAdapter;

	private TextView mGoodsPriceTv;
	private TextView mGoodsDiscountPriceTv;
	private Button mGoodsSubmitBtn;
	private ListView mPaymentChannelsLv;
	private View mShowMorePayChannelView;
	/**
	 * Row view whose check box was last set; stays null until the first tap, which onItemClick
	 * uses to clear the row drawn at the default position.
	 */
	private View lastSelectedView;
	/**
	 * Defaults to 0, so submitting without tapping a row pays with the first listed channel.
	 */
	private int lastSelectedPosition;

	private Goods mGoods;
	private int mGetPayChannelTaskId;// 获取支付方式的任务ID
	private int mCreateOrderTaskId;// 创建订单的任务ID
	/**
	 * Discount factor from the channel reply; 1.0 means no discount and hides the discount label.
	 */
	private float mPriceRatio = 1.0f;

	private static final int START_DEFAULT_BROWSER_REQUEST_CODE = 3;

	private void alipayPayV1(CreateOrderResponseParams.CreateOrderResponseData data) {
		Log.d("alipay", "alipayPayV1");
	}

	/**
	 * The PayType is passed to the handler as an extra argument, which comes back as args[0] in
	 * onAsyncRequestResult and selects the payment path.
	 */
	private void createOrder(int type, Goods goods) {
		SimpleAsyncResponseHandler handler = requestCallbackHandler(
				CreateOrderResponseParams.class, PayType.valueOf(type));
		mCreateOrderTaskId = HttpEngineApi.getInstance().createOrder(type,
				goods, handler);
	}

	private void doStartUnionPayPlugin(CreateOrderResponseParams.CreateOrderResponseData data) {
	}

	/**
	 * 根据生成订单的结果执行对应的支付操作
	 * 
	 * @param params
	 * @param type
	 *            支付类型
	 */
	private void executeCreateOrderResult(ResponseParams params, PayType type) {
		// Nothing happens unless the reply is an order reply with state code 1; any other state
		// leaves the screen open with no message.
		if (params instanceof CreateOrderResponseParams) {
			CreateOrderResponseParams params2 = (CreateOrderResponseParams) params;
			if (1 == params2.getState().getCode()) {
				switch (type) {
				case WEIXIN_PAY:
					weixinPay(params2.getData());
					break;
				case WEIXIN_APPLET_PAY:// 微信小程序支付
					DialogFactory.createConfirmDialog(this,
							"暂不支持此支付方式").show();
					break;
				case ALIPAY_PAY:
				case HAOGE_PAY:
					DialogFactory.createConfirmDialog(this,
							"暂不支持此支付方式").show();
					break;
				case UNION_PAY:
				case PAYPAL_PAY:
				case LEYUN_PAY:
				case UNDER_LINE_PAY:
					webH5Pay(params2.getData());
					break;
				case WECHAT_APP_PAY:
					DialogFactory.createConfirmDialog(this,
							"暂不支持此支付方式").show();
					break;
				case DEFAULT_WEB_BROWSER:
					startDefaultWebBrowser(params2.getData());
					break;
				case UNION_APP_PAY:
					DialogFactory.createConfirmDialog(this,
							"暂不支持此支付方式").show();
					break;
				// Paying with platform coin needs no further step, so success is reported right
				// away and the screen closes.
				case PLATFORMCOIN_PAY:
					CallbackObservable.getInstance().callResponseResult(
							Constant.CallType.CALL_PAY,
							1,
							getString(getStringIdentifier("hnssn_h5payhint_success")), null);
					finish();
					break;
				default:
					DialogFactory
							.createConfirmDialog(this, getString(getStringIdentifier("hnssn_hint_payerror")))
							.show();
					break;

				}
			}
		}
	}

	private void executePayChannelResult(ResponseParams params) {
		if (params instanceof PayChannelResponseParams) {
			PayChannelResponseParams params2 = (PayChannelResponseParams) params;
			boolean isSuccess = params2.isSuccess();
			if (isSuccess) {
				PayChannelInfo info = params2.getData();
				if (info != null) {
					// Stored so later row taps in onItemClick can reprice with the same factor.
					mPriceRatio = info.getDiscount();

					List<PayChannel> channels = info.getPayChannel();
					if (channels != null && !channels.isEmpty()) {
						// Prices are shown from the first channel until the user picks another
						// row.
						initOrderPriceInfo(channels.get(0), mPriceRatio);
					}

					generateDefaultDisplayChannels(channels,
							mDefaultShowChannels, mDefaultHideChannels);
					// First reply builds the adapter and shows the "more" view only if some
					// channels are hidden. On a later reply (each onResume refetches), that view's
					// visibility marks the list state: visible means still collapsed, so only
					// shown channels are reloaded; gone means expanded, so the full list is
					// rebuilt.
					if (mAdapter == null) {
						mAdapter = new PayChannelListAdapter(mGoods);
						mPaymentChannelsLv.setAdapter(mAdapter);
						mAdapter.setAdapterData(mDefaultShowChannels);
						if (mDefaultHideChannels.isEmpty()) {
							mShowMorePayChannelView.setVisibility(View.GONE);
						} else {
							mShowMorePayChannelView.setVisibility(View.VISIBLE);
						}
					} else {
						if (mShowMorePayChannelView.getVisibility() == View.VISIBLE) {
							mAdapter.setAdapterData(mDefaultShowChannels);
							mAdapter.notifyDataSetChanged();
						} else {
							showMorePayChannel(null);
						}
					}
				} else {
					// A reply with no data or a failed state is treated as a cancel: status 2 is
					// reported and the screen closes.
					finishPaymentActivity(null);
				}
			} else {
				finishPaymentActivity(null);
			}
		}
	}

	private void generateDefaultDisplayChannels(List<PayChannel> channels,
			List<PayChannel> shownChannels, List<PayChannel> hiddenChannels) {
		// Clearing first keeps repeated fetches from duplicating entries; null channels are
		// skipped and order is kept.
		shownChannels.clear();
		hiddenChannels.clear();
		if (channels != null && !channels.isEmpty()) {
			for (PayChannel channel : channels) {
				if (channel != null) {
					if (channel.isHidden()) {
						hiddenChannels.add(channel);
					} else {
						shownChannels.add(channel);
					}
				}
			}
		}
	}

	private void getPayChannel(Goods goods) {
		SimpleAsyncResponseHandler handler = requestCallbackHandler(PayChannelResponseParams.class);
		mGetPayChannelTaskId = HttpEngineApi.getInstance().getPayChannelInfo(
				goods, handler);
	}

	/**
	 * Price label shows the undiscounted currency price, while the submit button shows the
	 * discounted one. Example: price 10 with ratio 0.8 gives a button amount of about 8 and a
	 * discount label formatted with 8.0 (ratio times 10). A null channel changes nothing.
	 */
	private void initOrderPriceInfo(PayChannel channel, float discountRatio) {
		if (channel != null) {
			BigDecimal currencyPrice = channel.getCurrencyPrice();
			BigDecimal price = currencyPrice;

			if (discountRatio != 1.0f) {
				// new BigDecimal(float) takes the float's exact binary value, so the product can
				// carry extra digits; only floatValue is displayed.
				price = currencyPrice.multiply(new BigDecimal(discountRatio));
				// 显示折扣信息
				int resId = getStringIdentifier("hnssn_h5payhint_goods_discount_price");
				mGoodsDiscountPriceTv.setVisibility(View.VISIBLE);
				mGoodsDiscountPriceTv.setText(getString(resId,
						discountRatio * 10));
			} else {
				mGoodsDiscountPriceTv.setVisibility(View.GONE);
			}

			String str;
			String currency = channel.getCurrency();
			int resId1 = getStringIdentifier("hnssn_h5payhint_goods_price");
			str = getString(resId1, currency, currencyPrice.floatValue());
			mGoodsPriceTv.setText(str);

			resId1 = getStringIdentifier("hnssn_pay_table_submit_text");
			str = getString(resId1, currency, price.floatValue());
			mGoodsSubmitBtn.setText(str);
		}
	}

	/**
	 * Without a "goods" extra no channel request is made and the list stays empty.
	 */
	private void onInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			mGoods = intent.getParcelableExtra("goods");
			if (mGoods != null) {
				getPayChannel(mGoods);
			}
		}
	}

	private void onInitViews() {
		setContentView(getLayoutIdentifier("inner_activity_payment"));
		mGoodsPriceTv = (TextView) findViewById(getViewIdentifier("hnssn_activity_payment_goods_price"));
		mGoodsDiscountPriceTv = (TextView) findViewById(getViewIdentifier("hnssn_activity_payment_goods_discount_price"));
		mGoodsSubmitBtn = (Button) findViewById(getViewIdentifier("hnssn_activity_payment_submit"));
		mPaymentChannelsLv = (ListView) findViewById(getViewIdentifier("hnssn_activity_payment_type_lv"));
		mShowMorePayChannelView = findViewById(getViewIdentifier("hnssn_activity_payment_more"));

		mPaymentChannelsLv.setOnItemClickListener(this);
		mGoodsSubmitBtn.setOnClickListener(this);
	}

	private void payByUnionAppPay(PayType type) {
		// Order creation is gated on the UnionPay app being installed; otherwise a hint dialog is
		// shown and no order is made.
		if (ToolsUtils.isInstallUnionPay(this)) {
			createOrder(type.getStartIndex(), mGoods);
		} else {
			DialogFactory.createConfirmDialog(this,
					getString(getStringIdentifier("hnssn_hint_union_app"))).show();
		}
	}

	private void payByWeixin(PayType type) {
		// Same gate as the UnionPay path, checking for WeChat instead; both pass
		// type.getStartIndex() as the order type, unlike the default path, which uses
		// channel.getPayType().
		if (ToolsUtils.isInstallWeixin(this)) {
			createOrder(type.getStartIndex(), mGoods);
		} else {
			DialogFactory.createConfirmDialog(this,
					getString(getStringIdentifier("hnssn_hint_wxpay"))).show();
		}
	}

	private void resetItemViewSelectedState(View itemView, boolean b) {
		if (itemView != null) {
			Object tag = itemView.getTag();
			// Only rows whose tag is the adapter's ViewHolder are touched; a null view or other
			// tag is ignored.
			if (tag instanceof PayChannelListAdapter.ViewHolder) {
				PayChannelListAdapter.ViewHolder holder = (PayChannelListAdapter.ViewHolder) tag;
				holder.checked.setChecked(b);
			}
		}
	}

	/**
	 * 使用系统默认浏览器打开支付链接
	 * @param data
	 */
	private void startDefaultWebBrowser(CreateOrderResponseParams.CreateOrderResponseData data) {
		// The order's pay_info is used as the URL; if it is missing or empty, status 2 is reported
		// and the screen finishes.
		String payUrl = "";
		if (data != null) {
			payUrl = data.getPay_info();
		}
		if (!TextUtils.isEmpty(payUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
			try {
				startActivityForResult(intent,
						START_DEFAULT_BROWSER_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				int resid = getStringIdentifier("hnssn_h5payhint_webclient_excepition");
				Toast.makeText(getApplicationContext(), resid,
						Toast.LENGTH_SHORT).show();
				CallbackObservable.getInstance().callResponseResult(
						Constant.CallType.CALL_PAY, 2,
						getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
			}
		} else {
			CallbackObservable.getInstance().callResponseResult(
					Constant.CallType.CALL_PAY, 2,
					getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
			finish();
		}
	}
	
	/**
	 * The H5 page runs in WXH5PayActivity, which gets the order data under "weixinPay"; its result
	 * arrives with REQUEST_CODE.
	 */
	private void webH5Pay(CreateOrderResponseParams.CreateOrderResponseData data) {
		Intent intent = new Intent(this, WXH5PayActivity.class);
		intent.setPackage(getPackageName());
		intent.putExtra("weixinPay", data);
		startActivityForResult(intent, REQUEST_CODE);
	}

	private void weixinAppPay(CreateOrderResponseParams.CreateOrderResponseData data) {
	}
	private void weixinAppletPay(CreateOrderResponseParams.CreateOrderResponseData data) {
		if (data != null) {
			// Implicit action limited to this app's package, so only an activity inside the app
			// can take it; the result comes back under APPLET_REQUEST_CODE.
			Intent intent = new Intent(
					"hnssn.intent.action.WECHAT_APPLET_PAY");
			intent.setPackage(getPackageName());
			intent.putExtra("wechat_applet_pay_info", data.getPay_info());
			startActivityForResult(intent, APPLET_REQUEST_CODE);
		}
	}

	private void weixinPay(CreateOrderResponseParams.CreateOrderResponseData data) {
		if (data != null) {
			String type = data.getType();
			// The parsed value is discarded; every non-null order goes to webH5Pay.
			if (ToolsUtils.checkNumber(type)) {
				Integer.parseInt(type);
			}

			webH5Pay(data);
		}
	}

	/**
	 * Public with a View parameter so it can serve as a click handler; also used when the channel
	 * fetch fails.
	 */
	public void finishPaymentActivity(View v) {
		CallbackObservable.getInstance().callResponseResult(Constant.CallType.CALL_PAY,
				2, getString(getStringIdentifier("hnssn_h5payhint_cancel")),
				null);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE with any result other than RESULT_OK falls through to the pay_result check
		// and otherwise reports a cancel.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// 支付成功
			CallbackObservable.getInstance()
					.callResponseResult(
							Constant.CallType.CALL_PAY,
							1,
									getString(getStringIdentifier("hnssn_h5payhint_success")),
							null);
		} else if (START_DEFAULT_BROWSER_REQUEST_CODE == requestCode) {
			// A browser returns no payment outcome, so status 5 with the "unknown" text is
			// reported whatever resultCode is.
			CallbackObservable.getInstance().callResponseResult(
					Constant.CallType.CALL_PAY, 5,
											getString(getStringIdentifier("hnssn_h5payhint_unknown")), null);
		} else if (APPLET_REQUEST_CODE == requestCode) {
			// For the applet request only a cancelled result is reported; other results report
			// nothing but still close the screen.
			if (resultCode == RESULT_CANCELED) {
				CallbackObservable.getInstance().callResponseResult(
						Constant.CallType.CALL_PAY, 5,
												getString(getStringIdentifier("hnssn_h5payhint_unknown")), null);
			}
		} else if (data != null && data.hasExtra(UNION_PAY_RESULT)) {
			String result = data.getStringExtra(UNION_PAY_RESULT);
			if ("success".equalsIgnoreCase(result)) {
				CallbackObservable.getInstance().callResponseResult(
						Constant.CallType.CALL_PAY, 1,
						getString(getStringIdentifier("hnssn_h5payhint_success")), null);
			} else if ("cancel".equalsIgnoreCase(result)) {
				CallbackObservable.getInstance().callResponseResult(
						Constant.CallType.CALL_PAY, 2,
						getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
			} else {
				CallbackObservable.getInstance().callResponseResult(
						Constant.CallType.CALL_PAY, 3,
						getString(getStringIdentifier("hnssn_h5payhint_faile")), null);
			}
		} else {
			CallbackObservable.getInstance().callResponseResult(
					Constant.CallType.CALL_PAY, 2,
					getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
		}
		// Every path ends the activity, so a payment screen never outlives one returned result.
		finish();
	}

	@Override
	public void onAsyncRequestResult(int taskId, ResponseParams params,
			Object... args) {
		super.onAsyncRequestResult(taskId, params, args);
		// Create-order is checked first; args[0] exists only for that task, since the channel
		// request passes no extra argument.
		if (taskId == mCreateOrderTaskId) {
			executeCreateOrderResult(params, (PayType) args[0]);
		} else if (taskId == mGetPayChannelTaskId) {
			executePayChannelResult(params);
		}
	}

	@Override
	public void onBackPressed() {
		// When the base class forbids back, the press is swallowed and no result is reported.
		if (!isForbidBackSuper()) {
			CallbackObservable.getInstance().callResponseResult(
					Constant.CallType.CALL_PAY, 2,
					getString(getStringIdentifier("hnssn_h5payhint_cancel")), null);
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Guards against submitting before the channel list exists or after a refresh shrank it
		// below the stored position.
		if (mAdapter == null || lastSelectedPosition >= mAdapter.getCount()) {
			return;
		}
		PayChannel channel = mAdapter.getItem(lastSelectedPosition);
		PayType type = channel.getPayTypeEnum();
		// 按支付类型分派
		switch (type) {
		case WEIXIN_PAY:
		case WEIXIN_APPLET_PAY:
			payByWeixin(type);
			break;
		case UNION_APP_PAY:
			payByUnionAppPay(type);
			break;
		default:
			createOrder(channel.getPayType(), mGoods);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpEngineApi.getInstance().cancel(mCreateOrderTaskId);
		HttpEngineApi.getInstance().cancel(mGetPayChannelTaskId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int selectedIndex = -1;
		if (lastSelectedView == null) {
			// On the first tap no row view is stored, so the row at the stored position is found
			// by subtracting the first visible position. Example: stored 0 and first visible 0
			// give child 0; if that row is scrolled off the index is out of range, getChildAt
			// returns null and the reset is skipped.
			selectedIndex = lastSelectedPosition - parent.getFirstVisiblePosition();
			View itemView = parent.getChildAt(selectedIndex);
			resetItemViewSelectedState(itemView, false);
		}

		if (lastSelectedView != view || lastSelectedPosition != position) {
			resetItemViewSelectedState(lastSelectedView, false);
			resetItemViewSelectedState(view, true);
			lastSelectedView = view;
			lastSelectedPosition = position;
			// The adapter is told the index so recycled rows redraw with the right check state
			// while scrolling.
			mAdapter.setLastSelectedIndex(position);
		}
		// Prices are refreshed on every tap, even a repeat tap on the same row.
		PayChannel channel = mAdapter.getItem(position);
		initOrderPriceInfo(channel, mPriceRatio);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done here rather than in onCreate, so channels and prices are fetched again each time
		// the screen returns to the foreground.
		onInitData();
	}

	public void showMorePayChannel(View v) {
		// CopyOnWriteArrayList.clone gives a separate list, so appending hidden channels leaves
		// mDefaultShowChannels unchanged. Hiding the "more" view afterwards marks the list as
		// expanded for executePayChannelResult.
		List<PayChannel> channels = (List<PayChannel>) mDefaultShowChannels
				.clone();
		channels.addAll(mDefaultHideChannels);
		mAdapter.setAdapterData(channels);
		mAdapter.notifyDataSetChanged();
		mShowMorePayChannelView.setVisibility(View.GONE);
	}

}
