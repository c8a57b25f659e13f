/*
 * Keeps SDK session data and settings in a private SharedPreferences file, fronted by an in-memory
 * HashMap that uses the same key strings. Most readers check the map first, fall back to the
 * stored value with a default, and cache what they read. Most writers update the map and the
 * shared editor, then commit synchronously. Saved accounts are a Gson JSON list, Base64-encoded
 * under "account" and mirrored in mUserAccountData, which is loaded lazily and capped at five
 * entries on save. Config info, version info, the ID card message, the login flag, real-name info
 * and the content-view flag live only in memory.
 */
package com.hn669.sdk.inner.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.params.bean.RealNameInfo;
import com.hn669.sdk.inner.params.bean.VersionInfo;
import com.hn669.sdk.inner.secret.Base64;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HttpEngineConduits {

	private static final String TAG = HttpEngineConduits.class.getSimpleName();
	/**
	 * Name of the private preferences file; renaming it leaves data already stored under the old
	 * name unread.
	 */
	private static final String FILE_NAME = "jh_wansdksy";

	/**
	 * Upper bound that saveAllUserAccountInfo trims the account list to.
	 */
	private static final int ACCOUNT_MAX_STORAGE_COUNT = 5;

	private final SharedPreferences sharedPreferences;
	/**
	 * One editor shared by every writer; each commit also flushes anything other methods have put
	 * but not yet committed.
	 */
	private final SharedPreferences.Editor editor;

	/**
	 * In-memory mirror of the stored account list. Empty means not loaded, so
	 * readAllUserAccountInfo reloads from storage whenever it is empty.
	 */
	private final List<AccountInfo> mUserAccountData;
	/**
	 * Values are boxed Strings, Integers, Booleans, a Long and bean objects. Each reader's cast
	 * assumes the type its matching writer put under that key.
	 */
	private final HashMap<String, Object> mCacheBuffer;

	/**
	 * Package-private; HttpEngineInterceptor sets it after a successful login or registration, and
	 * it is never persisted.
	 */
	boolean isLoggedIn = false;
	/**
	 * clearRealnameInfo replaces this object, so references fetched earlier through
	 * getRealnameInfo keep the old state.
	 */
	RealNameInfo realnameInfo = new RealNameInfo();
	private boolean openWindowContentView;

	HttpEngineConduits(final Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		mUserAccountData = new ArrayList<>();
		mCacheBuffer = new HashMap<>();
	}

	/**
	 * Returns the decoded JSON text, or "" when nothing is stored. The map caches the Base64 text,
	 * including "", so storage is read only once until saveUserAccount writes again.
	 */
	private String readUserAccount() {
		String cipherAccount;
		if (mCacheBuffer.containsKey("account")) {
			cipherAccount = (String) mCacheBuffer.get("account");
		} else {
			cipherAccount = sharedPreferences.getString("account", "");
			mCacheBuffer.put("account", cipherAccount);
		}
		if (!TextUtils.isEmpty(cipherAccount)) {
			try {
				return new String(Base64.decode(cipherAccount, 0), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Serialises the whole mirror list, so the stored list always matches mUserAccountData after
	 * this call.
	 */
	private void saveUserAccount() {
		String jsonString = new Gson().toJson(mUserAccountData);
		WL.d(TAG, "saveAllUserAccountInfo ---->jsonString: " + jsonString);
		saveUserAccount(jsonString);
	}

	/**
	 * Empty JSON writes nothing. The map is updated with the same Base64 text that is committed,
	 * so readUserAccount sees the new value at once.
	 */
	private void saveUserAccount(String jsonContent) {
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				byte[] data = jsonContent.getBytes("UTF-8");
				String base64content = new String(Base64.encode(data, 0), "UTF-8");
				mCacheBuffer.put("account", base64content);
				editor.putString("account", base64content);
				editor.commit();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public void cacheVersionInfo(VersionInfo versionInfo) {
		// containsValue compares values under every key with equals, so an equal VersionInfo
		// already in the map leaves it untouched; otherwise the entry is replaced.
		if (!mCacheBuffer.containsValue(versionInfo)) {
			mCacheBuffer.put("versionInfo", versionInfo);
		}
	}

	void clearRealnameInfo() {
		realnameInfo = new RealNameInfo();
	}

	/**
	 * The list is loaded from storage first, so only the given account goes. The saved list is
	 * rewritten even when nothing was removed.
	 */
	public void deleteUserAccount(AccountInfo accountInfo) {
		if (readAllUserAccountInfo().contains(accountInfo)) {
			mUserAccountData.remove(accountInfo);
		}
		saveUserAccount();
	}

	/**
	 * Linear scan of the loaded list that returns the first entry with an equal user id. userId is
	 * the receiver of equals, so it must be non-null.
	 */
	public AccountInfo findUserAccountByUserId(String userId) {
		List<AccountInfo> accountInfoList = readAllUserAccountInfo();
		if (accountInfoList != null) {
			for (AccountInfo info : accountInfoList) {
				if (info != null) {
					if (userId.equals(info.getUserId())) {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same scan as findUserAccountByUserId, matching on username, which must be non-null.
	 */
	public AccountInfo findUserAccountByUsername(String username) {
		List<AccountInfo> accountInfoList = readAllUserAccountInfo();
		if (accountInfoList != null) {
			for (AccountInfo info : accountInfoList) {
				if (info != null) {
					if (username.equals(info.getUsername())) {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Memory only: null until setPlatformConfigInfo runs.
	 */
	public ConfigInfo getPlatformConfigInfo() {
		return (ConfigInfo) mCacheBuffer.get("configInfo");
	}

	public RealNameInfo getRealnameInfo() {
		return realnameInfo;
	}

	/**
	 * Reads the map first but does not cache a stored value. Defaults to false.
	 */
	public boolean isForeverForbidAlertPermission() {
		if (mCacheBuffer.containsKey("AlertPermission")) {
			return (boolean) mCacheBuffer.get("AlertPermission");
		}
		return sharedPreferences.getBoolean("AlertPermission", false);
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public final boolean isOpenWindowContentView() {
		return openWindowContentView;
	}

	/**
	 * Returns the live mirror list, not a copy, and saveUserAccount(AccountInfo) depends on that.
	 * Gson returns null for an empty string, so with nothing stored the list stays empty.
	 */
	public List<AccountInfo> readAllUserAccountInfo() {
		if (mUserAccountData.isEmpty()) {
			String jsonString = readUserAccount();
			WL.d(TAG, "readAllUserAccountInfo ---->jsonString: " + jsonString);
			Type type = new TypeToken<ArrayList<AccountInfo>>() {
			}.getType();
			List<AccountInfo> userAccountList = new Gson().fromJson(jsonString, type);
			if (userAccountList != null) {
				mUserAccountData.addAll(userAccountList);
			}
		}
		return mUserAccountData;
	}

	/**
	 * Defaults to true when never written, and the value read is cached. A non-Boolean cached
	 * value also yields true.
	 */
	public boolean readAutoLogin() {
		Object result = mCacheBuffer.get("autoLogin");
		if (result == null) {
			result = sharedPreferences.getBoolean("autoLogin", true);
			mCacheBuffer.put("autoLogin", result);
		}
		if (result instanceof Boolean) {
			return (Boolean) result;
		}
		return true;
	}

	/**
	 * Only the stored integer 1 counts as closed. Defaults to 0, which is false, and the stored
	 * value is not cached.
	 */
	public boolean readClosePhoneLogin() {
		if (mCacheBuffer.containsKey("close_phone_login")) {
			return (Integer) mCacheBuffer.get("close_phone_login") == 1;
		}
		return sharedPreferences.getInt("close_phone_login", 0) == 1;
	}

	/**
	 * An empty or null cached ticket counts as a miss, so storage is read again. The uid, oaid,
	 * game id and phone readers below work the same way.
	 */
	public String readCurrentLoginUserTicket() {
		String ticket = (String) mCacheBuffer.get("ticket");
		if (TextUtils.isEmpty(ticket)) {
			ticket = sharedPreferences.getString("ticket", "");
			mCacheBuffer.put("ticket", ticket);
		}
		return ticket;
	}

	public String readCurrentLoginUserUID() {
		String uid = (String) mCacheBuffer.get("uid");
		if (TextUtils.isEmpty(uid)) {
			uid = sharedPreferences.getString("uid", "");
			mCacheBuffer.put("uid", uid);
		}
		return uid;
	}

	public String readCurrentOaid() {
		String oaid = (String) mCacheBuffer.get("oaid");
		if (TextUtils.isEmpty(oaid)) {
			oaid = sharedPreferences.getString("oaid", "");
			mCacheBuffer.put("oaid", oaid);
		}
		return oaid;
	}

	/**
	 * Returns the cached value when present, else the stored one with "" as default, without
	 * caching it.
	 */
	public String readFloatWindowType() {
		if (mCacheBuffer.containsKey("float_window_type")) {
			return (String) mCacheBuffer.get("float_window_type");
		}
		return sharedPreferences.getString("float_window_type", "");
	}

	public String readGameId() {
		String gameId = (String) mCacheBuffer.get("gameId");
		if (TextUtils.isEmpty(gameId)) {
			gameId = sharedPreferences.getString("gameId", "");
			mCacheBuffer.put("gameId", gameId);
		}
		return gameId;
	}

	/**
	 * Defaults to 0 and does not cache the stored value.
	 */
	public int readIDcardUiType() {
		if (mCacheBuffer.containsKey("idcard_ui_type")) {
			return (int) mCacheBuffer.get("idcard_ui_type");
		}
		return sharedPreferences.getInt("idcard_ui_type", 0);
	}

	/**
	 * Memory only: null until saveIdcardMsg runs, then never null.
	 */
	public String readIdcardMsg() {
		return (String) mCacheBuffer.get("idcardmsg");
	}

	public String readLastLoginPhoneNumber() {
		String cellphone = (String) mCacheBuffer.get("cellphone");
		if (TextUtils.isEmpty(cellphone)) {
			cellphone = sharedPreferences.getString("cellphone", "");
			mCacheBuffer.put("cellphone", cellphone);
		}
		return cellphone;
	}

	/**
	 * The default is 1, or 0 when XmlUtils reports the put-in channel and the SDK version name
	 * equals the literal. Example: nothing stored and the channel check false, so getInt returns
	 * 1, which is cached and returned.
	 */
	public int readLastLoginType() {
		Object result = mCacheBuffer.get("loginType");
		Log.e("loginType", "readLastLoginType out." + result);
		int value;
		if (result == null) {
			value = 1;
			if (XmlUtils.isPutInChannel() && "3.1.12".equals(XmlUtils.getSdkVersionName())) {
				value = 0;
			}
			result = sharedPreferences.getInt("loginType", value);
			mCacheBuffer.put("loginType", result);
			Log.e("loginType", "readLastLoginType." + result);
		}
		// A non-Integer cached value falls back to the same default rule used on first read.
		if (result instanceof Integer) {
			value = (int) result;
		} else {
			value = 1;
			if (XmlUtils.isPutInChannel() && "3.1.12".equals(XmlUtils.getSdkVersionName())) {
				value = 0;
			}
		}
		return value;
	}

	/**
	 * 获取上次接口请求推送消息到服务端时间戳
	 */
	public String readLastPushTime() {
		// Defaults to the string "0" when never saved.
		String lastPushTime = (String) mCacheBuffer.get("last_push_time");
		if (TextUtils.isEmpty(lastPushTime)) {
			lastPushTime = sharedPreferences.getString("last_push_time", "0");
			mCacheBuffer.put("last_push_time", lastPushTime);
		}
		return lastPushTime;
	}

	/**
	 * Defaults to 1, so it reads true until saveNeedPull stores another value.
	 */
	public boolean readNeedPull() {
		if (mCacheBuffer.containsKey("need_pull_activity")) {
			return (Integer) mCacheBuffer.get("need_pull_activity") == 1;
		}
		return sharedPreferences.getInt("need_pull_activity", 1) == 1;
	}

	/**
	 * writeVersionDownloadId caches a boxed Long, so this cast holds. Defaults to 0.
	 */
	public long readVersionDownloadId() {
		Long value = (Long) mCacheBuffer.get("downloadId");
		if (value == null) {
			value = sharedPreferences.getLong("downloadId", 0);
			mCacheBuffer.put("downloadId", value);
		}
		return value.longValue();
	}

	/**
	 * Never returns null; when nothing is cached it returns a new, uncached VersionInfo on every
	 * call.
	 */
	public VersionInfo readVersionInfo() {
		Object result = mCacheBuffer.get("versionInfo");
		if (result instanceof VersionInfo) {
			return (VersionInfo) result;
		}
		return new VersionInfo();
	}

	/**
	 * Trims the list in place to its first 5 entries by removing from the tail. With 7 entries,
	 * indexes 6 and 5 are dropped. A list other than the live one from readAllUserAccountInfo
	 * becomes the live list, which is then saved. Null or empty input writes nothing.
	 */
	public void saveAllUserAccountInfo(List<AccountInfo> userAccountData) {
		if (userAccountData != null && !userAccountData.isEmpty()) {
			int size = userAccountData.size();
			if (size > ACCOUNT_MAX_STORAGE_COUNT) {
				for (int i = size - 1; i > ACCOUNT_MAX_STORAGE_COUNT - 1; i--) {
					userAccountData.remove(i);
				}
			}
			if (userAccountData != mUserAccountData) {
				mUserAccountData.clear();
				mUserAccountData.addAll(userAccountData);
			}
			saveUserAccount();
		}
	}

	public void saveClosePhoneLogin(int isClose) {
		mCacheBuffer.put("close_phone_login", isClose);
		editor.putInt("close_phone_login", isClose);
		editor.commit();
	}

	/**
	 * Passing null caches null, and SharedPreferences treats putString with null as removing the
	 * key, so the next read yields "".
	 */
	public void saveCurrentLoginUserTickit(String ticket) {
		mCacheBuffer.put("ticket", ticket);
		editor.putString("ticket", ticket);
		editor.commit();
	}

	public void saveCurrentLoginUserUID(String uid) {
		mCacheBuffer.put("uid", uid);
		editor.putString("uid", uid);
		editor.commit();
	}

	public void saveCurrentOaid(String oaid) {
		mCacheBuffer.put("oaid", oaid);
		editor.putString("oaid", oaid);
		editor.commit();
	}

	/**
	 * Null is stored as "", so readFloatWindowType never returns null after a save.
	 */
	public void saveFloatWindowType(String floatWindowType) {
		if (TextUtils.isEmpty(floatWindowType)) {
			floatWindowType = "";
		}
		mCacheBuffer.put("float_window_type", floatWindowType);
		editor.putString("float_window_type", floatWindowType);
		editor.commit();
	}

	public void saveGameId(String gameId) {
		mCacheBuffer.put("gameId", gameId);
		editor.putString("gameId", gameId);
		editor.commit();
	}

	public void saveIDcardUiType(int type) {
		mCacheBuffer.put("idcard_ui_type", type);
		editor.putInt("idcard_ui_type", type);
		editor.commit();
	}

	/**
	 * Kept only in memory; a null or empty message becomes "".
	 */
	public void saveIdcardMsg(String idcardMsg) {
		if (TextUtils.isEmpty(idcardMsg)) {
			idcardMsg = "";
		}
		mCacheBuffer.put("idcardmsg", idcardMsg);
	}

	public void saveLastLoginPhoneNumber(String phoneNumber) {
		mCacheBuffer.put("cellphone", phoneNumber);
		editor.putString("cellphone", phoneNumber);
		editor.commit();
	}

	/**
	 * 保存上次接口请求推送消息到服务端时间戳
	 */
	public void saveLastPushTime(String pushTime) {
		mCacheBuffer.put("last_push_time", pushTime);
		editor.putString("last_push_time", pushTime);
		editor.commit();
	}

	public void saveNeedPull(int isPull) {
		mCacheBuffer.put("need_pull_activity", isPull);
		editor.putInt("need_pull_activity", isPull);
		editor.commit();
	}

	/**
	 * Written only to preferences, with no cache entry and no reader in this class.
	 * saveReportRegist below works the same way.
	 */
	public void saveReportActive(int report) {
		editor.putInt("report_active", report);
		editor.commit();
	}

	public void saveReportRegist(int report) {
		editor.putInt("report_regist", report);
		editor.commit();
	}

	/**
	 * Moves an equal entry, or inserts a new one, at the front, then saves with trimming. Example:
	 * [A,B,C,D,E] plus F becomes [F,A,B,C,D,E], saved as [F,A,B,C,D].
	 */
	public void saveUserAccount(AccountInfo accountInfo) {
		List<AccountInfo> accountInfoList = readAllUserAccountInfo();
		if (!accountInfoList.contains(accountInfo)) {
			accountInfoList.add(0, accountInfo);
		} else {
			accountInfoList.remove(accountInfo);
			accountInfoList.add(0, accountInfo);
		}

		saveAllUserAccountInfo(accountInfoList);
	}

	public void setForeverForbidAlertPermission(boolean isForever) {
		mCacheBuffer.put("AlertPermission", isForever);
		editor.putBoolean("AlertPermission", isForever);
		editor.commit();
	}

	void setOpenWindowContentView(boolean openWindowContentView) {
		this.openWindowContentView = openWindowContentView;
	}

	/**
	 * Copies the adult flag into realnameInfo before caching. Null clears the cached config but
	 * leaves the real-name state as it was.
	 */
	public void setPlatformConfigInfo(ConfigInfo platformConfigInfo) {
		if (platformConfigInfo != null) {
			realnameInfo.setConfigAdultState(platformConfigInfo.isAdult());
		}
		mCacheBuffer.put("configInfo", platformConfigInfo);
	}

	public void writeAutoLogin(boolean enabled) {
		mCacheBuffer.put("autoLogin", enabled);
		editor.putBoolean("autoLogin", enabled);
		editor.commit();
	}

	public void writeLastLoginType(int loginType) {
		Log.e("loginType", "writeLastLoginType " + loginType);
		mCacheBuffer.put("loginType", loginType);
		editor.putInt("loginType", loginType);
		editor.commit();
	}

	public void writeVersionDownloadId(long id) {
		mCacheBuffer.put("downloadId", id);
		editor.putLong("downloadId", id);
		editor.commit();
	}

}
