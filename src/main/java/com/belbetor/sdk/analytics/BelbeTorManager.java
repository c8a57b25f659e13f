/*
 * Builds request parameter objects from SDK settings, stored identifiers and device properties,
 * and hands them to the shared HttpEngine for three calls: init, device info and user role info.
 * Each method returns the int that the matching HttpEngine call returns, and replies arrive later
 * through a handler. Both submit methods read the "oaid" and "quick_id" entries from the
 * "wansdksy" preferences. They parse a JSON reply in which a "state.code" of 1 means success; any
 * other outcome is only logged.
 */
package com.belbetor.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.BelbeTorSDKTools;
import com.belbetor.sdk.http.HttpEngine;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.http.params.DeviceInfoRequestParams;
import com.belbetor.sdk.http.params.JhInitRequestParams;
import com.belbetor.sdk.http.params.RoleInfoRequestParams;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.AndroidEmulatorChecker;
import com.belbetor.sdk.utils.DeviceUtil;
import com.belbetor.sdk.utils.BelbeTorGUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BelbeTorManager {
	private static BelbeTorManager instance;

	private BelbeTorManager() {
	}

	/**
	 * Creates the instance lazily on the first call; the class holds no other state, so every
	 * caller shares this one object.
	 */
	public static BelbeTorManager getInstance() {
		if (instance == null) {
			instance = new BelbeTorManager();
		}
		return instance;
	}

	/**
	 * Sends the init request carrying the app and channel IDs.
	 */
	public int jhInit(final String url, AsyncResponseHandler asyncCallback) {
		JhInitRequestParams params = new JhInitRequestParams();
		// Appending "" turns the SDK's app ID and channel into strings, so an app ID of 1001 is
		// sent as "1001".
		params.setAppID(BelbeTorSDK.getInstance().getAppID() + "");
		params.setChannelID(BelbeTorSDK.getInstance().getCurrChannel() + "");
		return HttpEngine.getInstance().jhInit(url, params, asyncCallback);
	}

	public int submitDeviceInfo(final Activity activity, final String url,
			final String userID) {
		Log.d("BelbeTorSDK", "begin submit device info to jhtoolsserver");

		DeviceInfoRequestParams params = new DeviceInfoRequestParams();
		params.setAppID(BelbeTorSDK.getInstance().getAppID() + "");
		params.setChannelID(BelbeTorSDK.getInstance().getCurrChannel() + "");
		params.setDeviceID(BelbeTorGUtils.getDeviceID(activity));
		// Reads from the SDK context rather than the passed activity; a missing entry is sent as
		// an empty string, not null.
		SharedPreferences sp = BelbeTorSDK.getInstance().getContext()
				.getSharedPreferences("wansdksy", Context.MODE_PRIVATE);
		params.setOaid(sp.getString("oaid", ""));
		params.setQuickid(sp.getString("quick_id", ""));
		// Mac地址
		String mac = DeviceUtil.getMacAddress(BelbeTorSDK.getInstance()
				.getContext());
		params.setMacAddress(mac);
		// 国际移动设备识别号
		String imeiString = DeviceUtil.getIMEI(BelbeTorSDK.getInstance()
				.getContext());
		// A null or empty IMEI is normalised to "", so the parameter is never null.
		if (TextUtils.isEmpty(imeiString)) {
			imeiString = "";
		}
		params.setImei(imeiString);
		// 模拟器
		boolean isEmulator = AndroidEmulatorChecker.isAndroidEmulator();
		// String.valueOf yields "true" or "false" for the emulator check.
		params.setIsEmulator(String.valueOf(isEmulator));
		// 平台
		params.setDeviceOS("1");
		// 总内存
		String totalMemory = DeviceUtil.getTotalMemory(activity);
		params.setTotalMemory(totalMemory);
		// 空闲内存
		String availMemory = DeviceUtil.getAvailMemory(activity);
		params.setAvailMemory(availMemory);
		// 硬件品牌
		params.setBrand(Build.BRAND);
		// 终端型号
		params.setModel(Build.MODEL);
		// 系统版本
		params.setSystemVersion(Build.VERSION.RELEASE);
		// 像素
		params.setDeviceDpi(BelbeTorGUtils.getScreenDpi(activity));

		// The reply is handled here and only logged, so the caller learns nothing of success
		// beyond the returned int.
		return HttpEngine.getInstance().submitDeviceInfo(url, params,
				new SimpleAsyncCallback() {

					@Override
					public void onAsyncResponseSuccess(int responseCode,
							String body) {
						super.onAsyncResponseSuccess(responseCode, body);

						// An empty or null body ends handling silently, with no log line.
						if (BelbeTorSDKTools.isNullOrEmpty(body)) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(body);
							// getJSONObject and getInt throw JSONException when "state" or "code"
							// is missing or of the wrong type; the catch below only prints the
							// trace.
							JSONObject stateObj = jsonObject
									.getJSONObject("state");
							int code = stateObj.getInt("code");
							// Only code 1 counts as success; a reply with code 0, for example,
							// logs the server's "msg". getString also throws if "msg" is absent,
							// which the same catch handles.
							if (code != 1) {
								String msg = stateObj.getString("msg");
								Log.d("BelbeTorSDK",
										"submit device info failed. the state is code: "
												+ code + " msg: " + msg);
								return;
							}
							Log.d("BelbeTorSDK", "submit device info success");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onAsyncException(final int errorType,
							final Exception exp) {
						// The superclass call is an empty method in SimpleAsyncCallback.
						super.onAsyncException(errorType, exp);

						Log.d("BelbeTorSDK", "submit device info failed."
								+ "\n" + exp.getMessage());
					}

				});
	}

	/**
	 * Role fields, app ID and channel come from userlog rather than the SDK singleton, so userlog
	 * must not be null; its op type is read for the first log line. The device fields match
	 * submitDeviceInfo but leave out memory, brand, model, version and DPI.
	 */
	public int submitUserInfo(final Activity activity, final String url,
			final String userID, BelbeTorUserLog userlog) {
		Log.d("BelbeTorSDK", "begin submit user info to jhtoolsserver:"
				+ userlog.getOpType());

		RoleInfoRequestParams params = new RoleInfoRequestParams();
		params.setUserID(userlog.getUserID());
		params.setAppID(userlog.getAppID() + "");
		params.setChannelID(userlog.getChannelID() + "");
		params.setServerID(userlog.getServerID());
		params.setServerName(userlog.getServerName());
		params.setRoleID(userlog.getRoleID());
		params.setRoleName(userlog.getRoleName());
		params.setRoleLevel(userlog.getRoleLevel());
		params.setDeviceID(userlog.getDeviceID());
		params.setOpType(userlog.getOpType() + "");
		SharedPreferences sp = BelbeTorSDK.getInstance().getContext()
				.getSharedPreferences("wansdksy", Context.MODE_PRIVATE);
		params.setOaid(sp.getString("oaid", ""));
		params.setQuickid(sp.getString("quick_id", ""));

		// Mac地址
		String mac = DeviceUtil.getMacAddress(BelbeTorSDK.getInstance()
				.getContext());
		params.setMacAddress(mac);
		// 国际移动设备识别号
		String imeiString = DeviceUtil.getIMEI(BelbeTorSDK.getInstance()
				.getContext());
		if (TextUtils.isEmpty(imeiString)) {
			imeiString = "";
		}
		params.setImei(imeiString);
		// 模拟器
		boolean isEmulator = AndroidEmulatorChecker.isAndroidEmulator();
		params.setIsEmulator(String.valueOf(isEmulator));

		// Reply handling mirrors submitDeviceInfo: an empty body is ignored, state code 1 is
		// logged as success, and any other code or a parse error is logged or printed.
		return HttpEngine.getInstance().submitUserRoleInfo(url, params,
				new SimpleAsyncCallback() {

					@Override
					public void onAsyncResponseSuccess(int responseCode,
							String body) {
						super.onAsyncResponseSuccess(responseCode, body);

						if (BelbeTorSDKTools.isNullOrEmpty(body)) {
							return;
						}

						try {
							JSONObject jsonObject = new JSONObject(body);
							JSONObject stateObj = jsonObject
									.getJSONObject("state");
							int code = stateObj.getInt("code");
							if (code != 1) {
								String msg = stateObj.getString("msg");
								Log.d("BelbeTorSDK",
										"submit user info failed. the state is code: "
												+ code + " msg: " + msg);
								return;
							}
							Log.d("BelbeTorSDK", "submit user info success");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onAsyncException(final int errorType,
							final Exception exp) {
						// exp.getMessage() may be null, which string concatenation prints as
						// "null".
						super.onAsyncException(errorType, exp);

						Log.d("BelbeTorSDK", "submit user info failed." + "\n"
								+ exp.getMessage());
					}

				});
	}

	/**
	 * Gives all four AsyncResponseHandler callbacks empty bodies, so the anonymous subclasses
	 * above override only the two they need. Their super calls do nothing.
	 */
	private static class SimpleAsyncCallback extends AsyncResponseHandler {
		@Override
		public void onAsyncException(int errorType, Exception exp) {
		}

		@Override
		public void onAsyncCancel(int requestID) {
		}

		@Override
		public void onAsyncSendRequest(int requestID) {
		}

		@Override
		public void onAsyncResponseSuccess(int responseCode, String body) {
		}
	}
}
