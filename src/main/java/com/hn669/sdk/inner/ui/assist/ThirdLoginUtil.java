/*
 * Runs login and payment through a separately installed game box app, identified by a fixed
 * package name. startLogin stores the caller's context and listener in the singleton, registers a
 * broadcast receiver, then starts the box's login activity with the uuid. The box answers with a
 * broadcast whose status extra decides what the listener gets, after which the receiver
 * unregisters itself. startPay only launches the box's pay screen and listens for nothing. When
 * the box is absent, both methods only show a toast.
 */
package com.hn669.sdk.inner.ui.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.utils.ToolsUtils;

public class ThirdLoginUtil {
	private OnThirdLoginListener mlistener;
	private Context mycontext;

	private String mUuid;
	private MyBroadCastReciver myReciver;
	private volatile static ThirdLoginUtil instance = null;

	private ThirdLoginUtil() {

	}

	/**
	 * Lazily creates the single instance with double-checked locking; the volatile field lets the
	 * second null check see a fully built object.
	 */
	public static  ThirdLoginUtil getInstance() {
		if (instance == null) {
			synchronized (WanSDK.class) {
				if (instance == null) {
					instance = new ThirdLoginUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 注册监听
	 * 
	 */

	private void registr(Context context) {
		Log.e("ThirdLogin", "start registr ");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lysy.broad");
		myReciver = new MyBroadCastReciver();
		// The game box is another app, so the receiver is exported; from API 33 that is said outright.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(myReciver, intentFilter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(myReciver, intentFilter);
		}
	}

	private void unRegistr(Context context) {
		if (myReciver == null)
			return;
		context.unregisterReceiver(myReciver);
		myReciver = null;
	}

	class MyBroadCastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing status reads as 0, meaning cancellation: the listener gets status 0 with a
			// null code and a toast is shown. Status 1 passes the code extra. Any other value only
			// unregisters.
			int status = intent.getIntExtra("status", 0);
			Log.e("ThirdLogin", intent.getAction() + "status" + status);
			if (status == 0) {
				if (mlistener != null)
					mlistener.doLoginFinish(status, null);
				Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
			}
			if (status == 1) {
				String value = intent.getStringExtra("code");
				mlistener.doLoginFinish(status, value);
			}
			// Unregisters through the context saved by startLogin, the same one registr used, so
			// after one answer this receiver gets no further broadcasts.
			unRegistr(mycontext);
		}

	}

	public void startLogin(Context context, String uuid,
					OnThirdLoginListener listener) {
		mycontext = context;
		mlistener = listener;
		mUuid = uuid;
		boolean isbox = ToolsUtils.isInstallApp(context, "com.gamebox.hnssn");
		if (isbox) {
			Log.e("ThirdLogin", "start thirdLogin");
			// The receiver is registered before the activity starts so that an early answer from
			// the box still arrives.
			registr(context);
			Intent intent = new Intent();
			intent.putExtra("uuid", mUuid);
			intent.setAction("com.gamebox.hnssn.login");
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "您还未安装示例游戏盒", Toast.LENGTH_SHORT).show();
		}

	}

	public void startPay(Context context) {
		boolean isbox = ToolsUtils.isInstallApp(context, "com.gamebox.hnssn");
		if (isbox) {
			Intent intent = new Intent();
			intent.putExtra("isPay", true);
			intent.setAction("com.gamebox.hnssn.pay");
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "您还未安装示例游戏盒", Toast.LENGTH_SHORT).show();
		}

	}

}
