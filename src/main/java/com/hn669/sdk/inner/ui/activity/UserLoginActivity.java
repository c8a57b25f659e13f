/*
 * Runs the SDK login flow as a chain of dialog fragments, shown one at a time on this activity.
 * Each fragment callback starts an HTTP request through HttpEngineApi and keeps the returned task
 * id in a field. onAsyncRequestResult matches a finished request's id against those fields and
 * sends the typed response to a parse method. The parse methods store account data through
 * HttpEngineConduits, then judgeLoginNextOperationSteps either opens the next dialog or reports
 * success through CallbackObservable and finishes. onCreate picks the entry point from intent
 * extras: real-name verification before payment, standalone binding, or the normal login.
 */
package com.hn669.sdk.inner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.hn669.sdk.inner.assist.CallbackObservable;
import com.hn669.sdk.inner.assist.Constant;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.core.HttpEngineConduits;
import com.hn669.sdk.inner.handler.SimpleAsyncResponseHandler;
import com.hn669.sdk.inner.params.AccountInfosResponseParams;
import com.hn669.sdk.inner.params.AccountInfosTokenResponseParams;
import com.hn669.sdk.inner.params.AlipayAuthResponseParams;
import com.hn669.sdk.inner.params.BindPhoneResponseParams;
import com.hn669.sdk.inner.params.GetUuidResponseParams;
import com.hn669.sdk.inner.params.LoginResponseParams;
import com.hn669.sdk.inner.params.ModifyPasswordResponseParams;
import com.hn669.sdk.inner.params.QuickRegisterResponseParams;
import com.hn669.sdk.inner.params.RegisterResponseParams;
import com.hn669.sdk.inner.params.ResponseParams;
import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.params.bean.GameNoticeModel;
import com.hn669.sdk.inner.params.bean.Goods;
import com.hn669.sdk.inner.params.bean.LoginInfo;
import com.hn669.sdk.inner.params.bean.Popup;
import com.hn669.sdk.inner.params.bean.PopupConfig;
import com.hn669.sdk.inner.params.bean.SimpleUserInfo;
import com.hn669.sdk.inner.ui.assist.OnThirdLoginListener;
import com.hn669.sdk.inner.ui.assist.ThirdLoginUtil;
import com.hn669.sdk.inner.ui.content.TimeTaskService;
import com.hn669.sdk.inner.ui.fragment.AccountDialogFragment;
import com.hn669.sdk.inner.ui.fragment.AccountListDialogFragment;
import com.hn669.sdk.inner.ui.fragment.AccountListTokenDialogFragment;
import com.hn669.sdk.inner.ui.fragment.AutoLoginDialogFragment;
import com.hn669.sdk.inner.ui.fragment.BaseDialogFragment;
import com.hn669.sdk.inner.ui.fragment.CertifiesChooseDialogFragment;
import com.hn669.sdk.inner.ui.fragment.CertifiesTipDialogFragment;
import com.hn669.sdk.inner.ui.fragment.ChangePwdDialogFragment;
import com.hn669.sdk.inner.ui.fragment.GameNoticeFragment;
import com.hn669.sdk.inner.ui.fragment.GuestRegisterDialogFragment;
import com.hn669.sdk.inner.ui.fragment.LoginBindDialogFragment;
import com.hn669.sdk.inner.ui.fragment.LoginDialogFragment;
import com.hn669.sdk.inner.ui.fragment.NoticeTipDialogFragment;
import com.hn669.sdk.inner.ui.fragment.RegisterDialogFragment;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the listener interface of every dialog it shows, so the fragments call back here for
 * user actions; doFinishActivity is the shared close callback and decides, by the closed
 * fragment's type, which dialog comes next.
 */
public class UserLoginActivity extends PhoneVerifyActivity implements
        LoginDialogFragment.OnUserActionListener,
        ChangePwdDialogFragment.OnChangeUserPasswordListener,
        RegisterDialogFragment.OnQuickRegisterListener,
        LoginBindDialogFragment.OnRealNameVerifyListener,
        AccountListDialogFragment.OnUserLoginActionListener,
        GuestRegisterDialogFragment.OnGuestActionListener,
        AutoLoginDialogFragment.OnAutoLoginActionListener,
        CertifiesChooseDialogFragment.OnAlipayAuthListener {

    private static final String TAG = UserLoginActivity.class.getSimpleName();

    /**
     * Tags under which each dialog is shown in the support FragmentManager; both kinds of account
     * list dialog use FLAG_ACCOUNT_LIST_FRAGMENT, since only one of them is created for any visit
     * to the list.
     */
    private static final String FLAG_REALNAME_FRAGMENT = "realname";
    private static final String FLAG_CERTIFIES_FRAGMENT = "certifies";
    private static final String FLAG_CERTIFIES_CHOOSE_FRAGMENT = "certifies_choose";
    private static final String FLAG_NOTICE_FRAGMENT = "notice";
    private static final String FLAG_LOGIN_FRAGMENT = "login";
    private static final String FLAG_REGISTER_FRAGMENT = "register";
    private static final String FLAG_GUEST_REGISTER_FRAGMENT = "guest";
    private static final String FLAG_ACCOUNT_FRAGMENT = "account";
    private static final String FLAG_PASSWORD_FRAGMENT = "password";
    private static final String FLAG_ACCOUNT_LIST_FRAGMENT = "account_list";
    private static final String FLAG_VERSION_UPDATE_FRAGMENT = "version_update";
    private static final String FLAG_AUTO_LOGIN_FRAGMENT = "auto_login";
    private static final String FLAG_GAME_NOTICE_FRAGMENT = "game_notice";

    /**
     * Login type handed to the login dialog. parseLoginResponseResult writes it through
     * writeLastLoginType after a successful login, and the password, register and account list
     * dialogs reopen the login dialog with it when closed.
     */
    private int mCurrentLoginType;

    /**
     * The login dialog. It is the dialog dismissed when one-key login, change password or quick
     * register opens, and the fallback current dialog in parseLoginResponseResult.
     */
    private BaseDialogFragment mLoginFragment;

    private GuestRegisterDialogFragment mGuestRegisterFragment;

    private AutoLoginDialogFragment mAutoLoginDialogFragment;

    private LoginBindDialogFragment mRealNameVerifyFragment;

    private CertifiesTipDialogFragment mCertifiesTipFragment;

    private CertifiesChooseDialogFragment mCertifiesChooseFragment;

    private NoticeTipDialogFragment mNoticeTipFragment;

    private AccountDialogFragment mAccountFragment;

    private RegisterDialogFragment mQuickRegisterFragment;

    private ChangePwdDialogFragment mChangePasswordFragment;

    /**
     * Only one of the two list fields is filled by a given doNextToAccountList call;
     * parseLoginResponseResult checks which list is resumed to know which dialog to dismiss next.
     */
    private AccountListDialogFragment mAccountListDialogFragment;

    private AccountListTokenDialogFragment mAccountListTokenDialogFragment;

    private GameNoticeFragment mGameNoticeFragment;

    /**
     * Ids of the requests in flight, matched in onAsyncRequestResult and onAsyncRequestException.
     * A new request of the same kind overwrites the id, so a late response for the earlier request
     * no longer matches that field.
     */
    private int mSumbitUserPasswordInfoTaskId;

    /**
     * Shared by password, auto, verify-code and third-party login, one-key register and both
     * account lookups, which is why onAsyncRequestResult checks the response class as well as the
     * id.
     */
    private int mSubmitLoginInfoTaskId;

    private int mSumbitRegisterInfoTaskId;

    private int mSumbitVerifyInfoTaskId;

    private int mAlipayAuthTaskId;

    private int mAlipayRealnameTaskId;

    private int thirdAuthTaskId;

    /**
     * Starts with login type 0 only when the build is a put-in channel and the SDK version name
     * equals the listed string; in every other case it starts at 1. onCreate may later replace it
     * through executeLoginProcess.
     */
    public UserLoginActivity() {
        super();
        mCurrentLoginType = XmlUtils.isPutInChannel() &&
                "3.1.12".equals(XmlUtils.getSdkVersionName()) ?
                0 :
                1;
    }

    /**
     * Hands the result to the CALL_LOGIN observers, with the login info as its toString form or
     * null, then always finishes the activity, so callers must not open another dialog afterwards.
     */
    private void doCallbackLoginResult(int code, String message, LoginInfo loginInfo) {
        String data = loginInfo == null ? null : loginInfo.toString();
        CallbackObservable.getInstance().callResponseResult(Constant.CallType.CALL_LOGIN, code, message, data);
        finish();
    }

    /**
     * With third-party login shown, the token list dialog is used; otherwise the plain list. Both
     * get the same args bundle holding "userInfos" and, for the phone flow, "phone" and "code".
     */
    private void doNextToAccountList(DialogFragment current, Bundle args) {
        if (XmlUtils.showThirdLogin()) {
            mAccountListTokenDialogFragment = AccountListTokenDialogFragment.newInstance(args);
            switchDialogFragment(current, mAccountListTokenDialogFragment, FLAG_ACCOUNT_LIST_FRAGMENT);
        } else {
            mAccountListDialogFragment = AccountListDialogFragment.newInstance(args);
            switchDialogFragment(current, mAccountListDialogFragment, FLAG_ACCOUNT_LIST_FRAGMENT);
        }
    }

    private void doNextToAutoLogin(DialogFragment current) {
        mAutoLoginDialogFragment = AutoLoginDialogFragment.newInstance();
        switchDialogFragment(current, mAutoLoginDialogFragment, FLAG_AUTO_LOGIN_FRAGMENT);
    }

    private void doNextToCertifiesTip(DialogFragment current, Bundle args) {
        mCertifiesTipFragment = CertifiesTipDialogFragment.newInstance(args);
        switchDialogFragment(current, mCertifiesTipFragment, FLAG_CERTIFIES_FRAGMENT);
    }

    private void doNextToGameNotice(DialogFragment current, Bundle args) {
        mGameNoticeFragment = GameNoticeFragment.newInstance(args);
        switchDialogFragment(current, mGameNoticeFragment, FLAG_GAME_NOTICE_FRAGMENT);
    }

    private void doNextToGuestRegister(DialogFragment current) {
        mGuestRegisterFragment = GuestRegisterDialogFragment.newInstance();
        switchDialogFragment(current, mGuestRegisterFragment, FLAG_GUEST_REGISTER_FRAGMENT);
    }

    /**
     * Recording loginType here means a later successful login stores the type that this login
     * dialog was opened with.
     */
    private void doNextToLogin(DialogFragment current, int loginType) {
        mCurrentLoginType = loginType;
        Log.e("loginType","doNextToLogin." + loginType);
        mLoginFragment = LoginDialogFragment.newInstance(loginType);
        switchDialogFragment(current, mLoginFragment, FLAG_LOGIN_FRAGMENT);
    }

    private void doNextToNoticeTip(DialogFragment current, Bundle args) {
        mNoticeTipFragment = NoticeTipDialogFragment.newInstance(args);
        switchDialogFragment(current, mNoticeTipFragment, FLAG_NOTICE_FRAGMENT);
    }

    /**
     * Always dismisses mLoginFragment, because the one-key register request behind this step is
     * started from the login dialog.
     */
    private void doNextToOneKeyLogin(Bundle args) {
        mAccountFragment = AccountDialogFragment.newInstance(args);
        switchDialogFragment(mLoginFragment, mAccountFragment, FLAG_ACCOUNT_FRAGMENT);
    }

    private void doNextToRealNameChoose(DialogFragment current, Bundle args) {
        mCertifiesChooseFragment = CertifiesChooseDialogFragment.newInstance(args);
        switchDialogFragment(current, mCertifiesChooseFragment, FLAG_CERTIFIES_CHOOSE_FRAGMENT);
    }

    private void doNextToRealNameVerify(DialogFragment current, Bundle args) {
        mRealNameVerifyFragment = LoginBindDialogFragment.newInstance(args);
        switchDialogFragment(current, mRealNameVerifyFragment, FLAG_REALNAME_FRAGMENT);
    }

    /**
     * Auto-login is shown only when the stored flag is set and at least one saved account exists;
     * with an empty or null account list the login dialog opens with the last stored login type
     * instead.
     */
    private void executeLoginProcess(DialogFragment current) {
        final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        List<AccountInfo> accountInfos = conduits.readAllUserAccountInfo();
        boolean isAutoLogin = conduits.readAutoLogin();
        if (isAutoLogin && accountInfos != null && !accountInfos.isEmpty()) {
            doNextToAutoLogin(current);
        } else {
            doNextToLogin(current, conduits.readLastLoginType());
        }
    }

    /**
     * True only when readIDcardUiType() is 0, popupConfig is non-null and its phone popup is on.
     * For example, a UI type of 1 gives false whatever the config says.
     */
    private boolean isGoToBindCellPhone(PopupConfig popupConfig) {
        boolean result = HttpEngineApi.getInstance().getEngineConduits().readIDcardUiType() == 0
                && popupConfig != null;
        if (result) {
            result = popupConfig.isPhonePopup();
        }
        return result;
    }

    /**
     * Standalone binding mode: the launching intent carries "login_init_binding" under
     * "login_init_position". A missing extra gives null, which TextUtils.equals treats as not
     * equal, so the result is false.
     */
    private boolean isOnlyRealNameVerify() {
        Intent data = getIntent();
        if (data != null) {
            String flag = data.getStringExtra("login_init_position");
            return TextUtils.equals("login_init_binding", flag);
        }
        return false;
    }

    /**
     * Payment mode is detected by the mere presence of a "goods" extra; its value is read later
     * from the fragment arguments.
     */
    private boolean isRealNameVerifyBeforePayment() {
        Intent data = getIntent();
        if (data != null) {
            return data.hasExtra("goods");
        }
        return false;
    }

    /**
     * Decides what follows a finished or closed binding step. In payment mode the payment activity
     * starts only when onlyRealNameVerify is false, that is after a successful verify, and the
     * activity finishes in both cases. Standalone binding just finishes. In the normal login flow
     * a pending info popup opens the notice tip; otherwise login success is reported.
     */
    private void judgeBindingNextOperationSteps(Fragment current, boolean onlyRealNameVerify) {
        if (isRealNameVerifyBeforePayment()) {
            if (!onlyRealNameVerify) {
                Bundle arguments = current.getArguments();
                // The implicit action is limited to this app's package. NEW_TASK is needed because
                // the activity is started from the application context, not from this activity.
                Intent intent = new Intent("inner.intent.action.START_PAY_ACTIVITY");
                intent.setPackage(getApplicationContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The goods come from the current fragment's arguments. onCreate puts them in the
                // certifies tip bundle, and doFinishActivity passes that bundle on to the
                // real-name dialog.
                intent.putExtra("goods", (Goods) arguments.getParcelable("goods"));
                getApplicationContext().startActivity(intent);
            }
            finish();
        } else {
            if (!isOnlyRealNameVerify()) {
                Bundle arguments = current.getArguments();
                Popup popup = arguments.getParcelable("infoPopup");
                if (popup != null) {
                    // The notice tip gets the binding dialog's arguments unchanged, so its close
                    // handler can read "loginInfo" from them.
                    doNextToNoticeTip(mRealNameVerifyFragment, arguments);
                } else {
                    LoginInfo loginInfo = arguments.getParcelable("loginInfo");
                    int code = 1;
                    String message = getString(getStringIdentifier("hnssn_sdk_messag_login_successs"));
                    doCallbackLoginResult(code, message, loginInfo);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Post-login routing, in priority order: a non-empty game notice list, then phone binding,
     * then an enabled notice popup, then success. The game notice close handler clears the list
     * and calls back here, so the remaining checks run afterwards. Example: two notices plus an
     * enabled phone popup first show GameNoticeFragment; on close, the list is null and the
     * binding dialog opens.
     */
    private void judgeLoginNextOperationSteps(PopupConfig popupConfig, LoginInfo loginInfo,
                                              DialogFragment current) {
        Popup mailPopUpInfo = null;
        ArrayList<GameNoticeModel> noticeModels = null;
        if (popupConfig != null) {
            mailPopUpInfo = popupConfig.getNoticePopup();
        }
        if (popupConfig != null) {
            noticeModels = popupConfig.getGameNoticeList();
        }
        if (noticeModels != null && noticeModels.size() > 0) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("notice", noticeModels);
            args.putParcelable("loginInfo", loginInfo);
            args.putParcelable("popupConfig", popupConfig);
            doNextToGameNotice(current, args);
        } else {
            if (isGoToBindCellPhone(popupConfig)) {
                Bundle args = new Bundle();
                args.putParcelable("loginInfo", loginInfo);
                // The binding path uses the key "PopupConfig", as the bundles built in onCreate
                // do. The game notice bundle above uses "popupConfig", which is the key
                // doFinishActivity reads back.
                args.putParcelable("PopupConfig", popupConfig);
                // The info popup goes along only when the notice popup is enabled, so that
                // judgeBindingNextOperationSteps can show the notice tip after binding completes.
                if (popupConfig.isNoticePopup() && mailPopUpInfo != null) {
                    args.putParcelable("infoPopup", mailPopUpInfo);
                }
                doNextToRealNameVerify(current, args);
            } else if (popupConfig != null && popupConfig.isNoticePopup() && mailPopUpInfo != null) {
                Bundle args = new Bundle();
                args.putParcelable("loginInfo", loginInfo);
                args.putParcelable("infoPopup", mailPopUpInfo);
                doNextToNoticeTip(current, args);
            } else {
                WL.w(TAG, "login finished.");
                int code = 1;
                String message = getString(getStringIdentifier("hnssn_sdk_messag_login_successs"));
                doCallbackLoginResult(code, message, loginInfo);
            }
        }
    }

    /**
     * args[1] is the verification code bound in doSubmitCellPhoneNumber. For the one-key login it
     * is "". With more than one account the user picks one from a list. With exactly one account,
     * the empty code sends doSubmitLoginAccountInfo down the password or third-party login path.
     * An empty list leaves the login page as it is.
     */
    private void parseAccountInfosResponseResult(AccountInfosResponseParams params,
                                                 Object... args) {
        AccountInfosResponseParams.AccountInfosResponseData data = params.getData();
        final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        // The phone number is stored before the branch, even when the returned account list is
        // empty.
        conduits.saveLastLoginPhoneNumber(data.getPhone());
        ArrayList<SimpleUserInfo> infos = data.getUserInfoList();
        if (infos.size() > 1) {
            Bundle args2 = new Bundle();
            args2.putParcelableArrayList("userInfos", infos);
            args2.putString("phone", data.getPhone());
            // The code travels with the list so that the account the user picks logs in through
            // doSubmitLoginAccountInfo with the same code.
            args2.putString("code", (String) args[1]);
            doNextToAccountList(mLoginFragment, args2);
        } else if (!infos.isEmpty()) {
            doSubmitLoginAccountInfo(infos.get(0), (String) args[1]);
        }
    }

    /**
     * The token lookup always opens the list, even with one account. It puts no "code" in the
     * bundle, so a picked account goes down the empty-code path of doSubmitLoginAccountInfo.
     */
    private void parseAccountInfosTokenResponseResult(AccountInfosTokenResponseParams params,
                                                 Object... args) {
        AccountInfosTokenResponseParams.AccountInfosResponseData data =
                (AccountInfosTokenResponseParams.AccountInfosResponseData) params.getData();
        ArrayList<SimpleUserInfo> infos = data.getUserInfoList();
        Bundle args2 = new Bundle();
        args2.putParcelableArrayList("userInfos", infos);
        doNextToAccountList(mLoginFragment, args2);
    }

    /**
     * args holds the username and the new password as bound in doChangeUserPassword, so the
     * stored password becomes args[1]. An unknown username gets a fresh stored account.
     */
    private void parseChangeUserPasswordResult(ModifyPasswordResponseParams params,
                                               Object... args) {
        int code = params.getState().getCode();
        if (1 == code) {
            final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
            AccountInfo accountInfo = conduits.findUserAccountByUsername((String) args[0]);
            if (accountInfo != null) {
                accountInfo.setPassword((String) args[1]);
            } else {
                accountInfo = new AccountInfo((String) args[0], (String) args[1]);
            }
            conduits.saveUserAccount(accountInfo);
            // The dialog is notified only while it is still resumed, so a dialog closed before the
            // response arrives gets no callback.
            if (mChangePasswordFragment != null && mChangePasswordFragment.isResumed()) {
                mChangePasswordFragment.doCallbackSubmitReuslt();
            }
        }
    }

    /**
     * Handles a successful login response. It stores the login type and the user id, stores the
     * account unless this was an auto login, and builds LoginInfo from the ticket and expiry. It
     * then schedules id-card popups when enabled, and routes onward from whichever dialog is
     * resumed.
     */
    private void parseLoginResponseResult(LoginResponseParams params, Object... args) {
        LoginResponseParams.LoginResponseData data = params.getData();
        String uuid = data.getUser().getId();
        final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        conduits.writeLastLoginType(mCurrentLoginType);
        conduits.saveCurrentLoginUserUID(uuid);
        // args[2] is "true" for an auto login, whose account is already stored
        boolean login = false;
        // With fewer than three args (the third-party login handler binds none) the login counts
        // as not automatic, so the account is saved.
        if (args != null && args.length >= 3 ) {
            login = Boolean.parseBoolean((String) args[2]);
        }
        Log.e("LoginTrace","parseLoginResponseResult" + login);
        Log.e("LoginTrace","uid" + uuid);
        if (!login) {
            AccountInfo accountInfo = null;
            // Without bound args, as after thirdlogin, the stored account uses the name and
            // password in the server's user data; otherwise it uses the username and password
            // bound when the request was made.
            if (args == null || args.length == 0) {
                accountInfo = new AccountInfo(uuid, data.getUser().getName(),data.getUser().getPassword());
            } else {
                accountInfo = new AccountInfo(uuid, (String) args[0], (String) args[1]);
            }
            // The encrypted password from the response is stored alongside the plain one, for both
            // sources.
            accountInfo.setEncryptPassword(data.getPassword());
            conduits.saveUserAccount(accountInfo);
        }
        LoginInfo loginInfo = new LoginInfo(uuid, data.getTicket(),
                data.getExpires_in());
        PopupConfig popupConfig = data.getPopupConfig();
        if (popupConfig.isIdcardPopup()) {
            TimeTaskService.enqueueWork(this, data.getIdcardPopupConfigs());
        }
        // The resumed dialog is taken as the current one to dismiss, checked in the order token
        // list, plain list, auto-login; if none of them is resumed, the login dialog is used.
        if (mAccountListTokenDialogFragment != null && mAccountListTokenDialogFragment.isResumed()) {
            judgeLoginNextOperationSteps(popupConfig, loginInfo, mAccountListTokenDialogFragment);
        } else if (mAccountListDialogFragment != null && mAccountListDialogFragment.isResumed()) {
            judgeLoginNextOperationSteps(popupConfig, loginInfo, mAccountListDialogFragment);
        } else if (mAutoLoginDialogFragment != null && mAutoLoginDialogFragment.isResumed()) {
            judgeLoginNextOperationSteps(popupConfig, loginInfo, mAutoLoginDialogFragment);
        } else {
            judgeLoginNextOperationSteps(popupConfig, loginInfo, mLoginFragment);
        }
    }

    /**
     * One-key register stores the new account and user id, then shows AccountDialogFragment with
     * the login info and the raw response data. The login continues only when that dialog closes,
     * in the AccountDialogFragment branch of doFinishActivity.
     */
    private void parseOnekeyRegisterResponseResult(QuickRegisterResponseParams params,
                                                Object... args) {
        QuickRegisterResponseParams.QuickRegisterResponseData data = params.getData();
        final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        conduits.saveCurrentLoginUserUID(data.getId());
        AccountInfo accountInfo = new AccountInfo(data.getId(),
                data.getName(), data.getPassword());
        accountInfo.setEncryptPassword(data.getPassword());
        conduits.saveUserAccount(accountInfo);
        Bundle args2 = new Bundle();
        LoginInfo loginInfo = new LoginInfo(data.getId(), data.getTicket(),
                data.getExpires_in());
        args2.putParcelable("loginInfo", loginInfo);
        args2.putParcelable("quickRegister", data);
        doNextToOneKeyLogin(args2);
    }

    private void parseQuickRegisterResponseResult(RegisterResponseParams params,
                                                  Object... args) {
        // args are the username and password bound in doQuickRegister. The account is saved with
        // them and the encrypted password from the response before routing onward from the
        // register dialog.
        RegisterResponseParams.RegisterResponseData data = params.getData();
        String id = data.getId();
        final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
        conduits.saveCurrentLoginUserUID(id);
        AccountInfo accountInfo = new AccountInfo(id, (String) args[0], (String) args[1]);
        accountInfo.setEncryptPassword(data.getPassword());
        conduits.saveUserAccount(accountInfo);
        LoginInfo loginInfo = new LoginInfo(id, data.getTicket(),
                data.getExpires_in());
        PopupConfig popupConfig = data.getPopupConfig();
        judgeLoginNextOperationSteps(popupConfig, loginInfo, mQuickRegisterFragment);
        if (popupConfig.isIdcardPopup()) {
            TimeTaskService.enqueueWork(this, data.getIdcardPopupConfigs());
        }
    }

    /**
     * If the binding dialog has a further verify step, it moves to page 1 and the flow stays
     * there. Otherwise the flow continues, using the binding dialog's arguments, or the choose
     * dialog's when no binding dialog exists.
     */
    private void parseRealNameVerifyResponseResult(BindPhoneResponseParams params,
                                                   Object... args) {
        if (mRealNameVerifyFragment != null && mRealNameVerifyFragment.isNextRealNameVerify()) {
            mRealNameVerifyFragment.setCurrentItem(1);
            return;
        }
        judgeBindingNextOperationSteps((mRealNameVerifyFragment == null ?
                mCertifiesChooseFragment : mRealNameVerifyFragment), false);
    }

    /**
     * Either argument may be null; onCreate passes a null current for the first dialog. Both steps
     * are skipped once instance state is saved, because show() commits a fragment transaction that
     * would throw at that point.
     */
    private void switchDialogFragment(DialogFragment current, DialogFragment target, String flags) {
        if (current != null && !isSaveInstanceState()) {
            current.dismissAllowingStateLoss();
        }
        if (target != null && !isSaveInstanceState()) {
            target.show(getSupportFragmentManager(), flags);
        }
    }

    @Override
    public void doAlipayAuth() {
        // The handler is typed with the response class so onAsyncRequestResult receives a parsed
        // AlipayAuthResponseParams.
        SimpleAsyncResponseHandler handler = requestCallbackHandler(AlipayAuthResponseParams.class);
        mAlipayAuthTaskId = HttpEngineApi.getInstance().alipayAuth(handler);
    }

    /**
     * The response has the same type as a manual binding, so a success goes through
     * parseRealNameVerifyResponseResult. A request exception while the choose dialog is resumed
     * falls back to the manual real-name dialog.
     */
    public void doAlipayRealname(String authcode) {
        SimpleAsyncResponseHandler handler = requestCallbackHandler(BindPhoneResponseParams.class);
        mAlipayRealnameTaskId = HttpEngineApi.getInstance().alipayRealname(authcode, handler);
    }

    @Override
    public void doAutoLoginInfo(String username, String password) {
        // The "true" third arg marks an auto login, so parseLoginResponseResult does not save the
        // account again.
        SimpleAsyncResponseHandler handler = requestCallbackHandler(LoginResponseParams.class,
                username, password, "true");
        mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().login(
                username, password, true, handler);
    }

    @Override
    public void doBindOrRealNameVerify(String phone, String code, String name, String idcard) {
        SimpleAsyncResponseHandler handler = requestCallbackHandler(BindPhoneResponseParams.class);
        mSumbitVerifyInfoTaskId = HttpEngineApi.getInstance().bindPhoneNumber(phone,
                code, name, idcard, handler);
    }

    /**
     * Only the username and new password are bound to the handler, as args[0] and args[1], for
     * parseChangeUserPasswordResult to store; the verify code is sent but not kept.
     */
    @Override
    public void doChangeUserPassword(String username, String newPassword, String verifyCode) {
        SimpleAsyncResponseHandler handler = requestCallbackHandler(
                ModifyPasswordResponseParams.class, username, newPassword);
        mSumbitUserPasswordInfoTaskId = HttpEngineApi.getInstance().modifyPassword(
                username, newPassword, verifyCode, handler);
    }

    /**
     * Close handler for every dialog, dispatched on the fragment's type. Closing auto-login opens
     * login with type 1; guest opens it with the stored last type; the password, register and list
     * dialogs go back to login with the current type. Closing the login dialog reports a cancel
     * with code 2. Notice tip reports success, the binding dialog ends the binding step, and the
     * certifies dialogs open real-name verify. Unknown types just finish.
     */
    @Override
    public void doFinishActivity(Fragment fragment) {
        if (fragment instanceof AutoLoginDialogFragment) {
            doNextToLogin(mAutoLoginDialogFragment, 1);
        }
        else if (fragment instanceof GuestRegisterDialogFragment) {
            final HttpEngineConduits conduits = HttpEngineApi.getInstance().getEngineConduits();
            doNextToLogin(mGuestRegisterFragment, conduits.readLastLoginType());
        } else if (fragment instanceof LoginDialogFragment) {
            int code = 2;
            String message = getString(getStringIdentifier("hnssn_sdk_messag_login_cancel"));
            doCallbackLoginResult(code, message, null);
        } else if (fragment instanceof AccountDialogFragment) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                // One-key register left its response data in the dialog's arguments, so the login
                // continues from it here. The popup configs are scheduled without the
                // isIdcardPopup check that the parse methods apply.
                QuickRegisterResponseParams.QuickRegisterResponseData data = args.getParcelable("quickRegister");
                WL.w(TAG, "login finished.");
                LoginInfo loginInfo = new LoginInfo(data.getId(), data.getTicket(),
                        data.getExpires_in());
                judgeLoginNextOperationSteps(
                        data.getPopupConfig(), loginInfo, (AccountDialogFragment) fragment);
                TimeTaskService.enqueueWork(this, data.getPopupConfigs());
            }
        } else if (fragment instanceof ChangePwdDialogFragment) {
            doNextToLogin(mChangePasswordFragment, mCurrentLoginType);
        } else if (fragment instanceof RegisterDialogFragment) {
            doNextToLogin(mQuickRegisterFragment, mCurrentLoginType);
        } else if (fragment instanceof AccountListDialogFragment) {
            doNextToLogin(mAccountListDialogFragment, mCurrentLoginType);
        } else if (fragment instanceof AccountListTokenDialogFragment) {
            doNextToLogin(mAccountListTokenDialogFragment, mCurrentLoginType);
        } else if (fragment instanceof NoticeTipDialogFragment) {
            Bundle arguments = fragment.getArguments();
            LoginInfo loginInfo = arguments.getParcelable("loginInfo");
            int code = 1;
            String message = getString(getStringIdentifier("hnssn_sdk_messag_login_successs"));
            doCallbackLoginResult(code, message, loginInfo);
        } else if (fragment instanceof LoginBindDialogFragment) {
            // Passing true means closing the binding dialog never starts the payment activity.
            judgeBindingNextOperationSteps(fragment, true);
        } else if (fragment instanceof CertifiesTipDialogFragment) {
            doNextToRealNameVerify(mCertifiesTipFragment, fragment.getArguments());
        } else if (fragment instanceof CertifiesChooseDialogFragment) {
            doNextToRealNameVerify(mCertifiesChooseFragment, fragment.getArguments());
        } else if (fragment instanceof GameNoticeFragment) {
            Bundle arguments = fragment.getArguments();
            LoginInfo loginInfo = arguments.getParcelable("loginInfo");
            PopupConfig popupConfig = arguments.getParcelable("popupConfig");
            // Clearing the notice list before re-entering judgeLoginNextOperationSteps stops the
            // game notices from showing again and lets the later checks run.
            popupConfig.setGameNoticeList(null);
            judgeLoginNextOperationSteps(popupConfig, loginInfo, (GameNoticeFragment) fragment);
        } else {
            finish();
        }
    }

    @Override
    public void doNextToChangePassword(String username) {
        Bundle args = new Bundle();
        args.putString("username", username);
        mChangePasswordFragment = ChangePwdDialogFragment.newInstance(args);
        // The change-password dialog is passed to setOnPhoneVerifyCodeListener before it is shown.
        setOnPhoneVerifyCodeListener(mChangePasswordFragment);
        switchDialogFragment(mLoginFragment, mChangePasswordFragment, FLAG_PASSWORD_FRAGMENT);
    }

    @Override
    public void doNextToOneKeyLogin() {
        // When third-party login is shown, this does nothing: no request is sent and no dialog
        // changes.
        if (!XmlUtils.showThirdLogin()){
            SimpleAsyncResponseHandler handler = requestCallbackHandler(QuickRegisterResponseParams.class);
            mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().quickRegister(handler);
        }
    }

    @Override
    public void doNextToQuickRegister() {
        mQuickRegisterFragment = RegisterDialogFragment.newInstance();
        // The register dialog replaces the guest dialog if it is on screen; otherwise it replaces
        // the login dialog.
        if (mGuestRegisterFragment != null && mGuestRegisterFragment.isResumed()) {
            switchDialogFragment(mGuestRegisterFragment,
                    mQuickRegisterFragment, FLAG_REGISTER_FRAGMENT);
        } else {
            switchDialogFragment(mLoginFragment, mQuickRegisterFragment, FLAG_REGISTER_FRAGMENT);
        }
    }

    public void doPhoneOneKeyLogin(String mobile, String token) {
        // The empty string fills the code slot, so a single returned account logs in through
        // doSubmitLoginAccountInfo's empty-code path, not by verify code.
        SimpleAsyncResponseHandler handler = requestCallbackHandler(AccountInfosResponseParams.class, mobile, "");
        mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().txOnekeyLogin(mobile,token,handler);
    }

    @Override
    public void doQuickRegister(String username, String password) {
        SimpleAsyncResponseHandler handler = requestCallbackHandler(
                RegisterResponseParams.class, username, password);
        mSumbitRegisterInfoTaskId = HttpEngineApi.getInstance().register(
                username, password, handler);
    }

    @Override
    public void doSubmitCellPhoneNumber(String phone, String code) {
        // phone and code are bound as args[0] and args[1]; parseAccountInfosResponseResult reads
        // args[1] as the code.
        SimpleAsyncResponseHandler handler = requestCallbackHandler(
                AccountInfosResponseParams.class, phone, code);
        mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().getAccountInfosByPhone(
                phone, code, handler);
    }

    /**
     * With an empty code and third-party login shown, thirdlogin runs with the account's code and
     * a handler without args, so the account is saved from server data. With an empty code
     * otherwise, it is a password login marked "false". A non-empty code logs in by verify code,
     * and the code takes the password slot in the bound args.
     */
    @Override
    public void doSubmitLoginAccountInfo(SimpleUserInfo info, String code) {
        if (TextUtils.isEmpty(code)) {
            if (XmlUtils.showThirdLogin()) {
                SimpleAsyncResponseHandler handler = requestCallbackHandler(LoginResponseParams.class);
                mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().thirdlogin(
                        info.getCode(), handler);
            } else {
                SimpleAsyncResponseHandler handler = requestCallbackHandler(LoginResponseParams.class,
                        info.getName(), info.getPassword(), "false");
                mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().login(
                        info.getName(), info.getPassword(), true, handler);
            }
        } else {
            SimpleAsyncResponseHandler handler = requestCallbackHandler(LoginResponseParams.class,
                    info.getName(), code, "false");
            mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().loginByVerify(
                    info.getName(), code, handler);
        }
    }

    @Override
    public void doSubmitLoginInfo(String username, String password) {
        // Binds username and password so that a successful response saves them as the stored
        // account; "false" marks it as not an auto login.
        SimpleAsyncResponseHandler handler = requestCallbackHandler(LoginResponseParams.class,
                username, password, "false");
        mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().login(
                username, password, handler);
    }

    /**
     * A failed login request while auto-login is on screen returns to the login dialog with type
     * 1. A failed real-name request while the choose dialog is resumed opens the manual real-name
     * dialog. Other failures only get the superclass handling.
     */
    @Override
    public void onAsyncRequestException(int requestId, Exception exception) {
        super.onAsyncRequestException(requestId, exception);
        if (mSubmitLoginInfoTaskId == requestId) {
            if (mAutoLoginDialogFragment != null && mAutoLoginDialogFragment.isResumed()) {
                doNextToLogin(mAutoLoginDialogFragment, 1);
            }
        } else if (mAlipayRealnameTaskId == requestId) {
            if (mCertifiesChooseFragment != null && mCertifiesChooseFragment.isResumed()) {
                doNextToRealNameVerify(mCertifiesChooseFragment, mCertifiesChooseFragment.getArguments());
            }
        }
    }

    /**
     * State code 1 means success. The request id selects the handler, and for the shared login id
     * the response class selects the parser. A null params is ignored.
     */
    @Override
    public void onAsyncRequestResult(int requestId, ResponseParams params, Object... args) {
        super.onAsyncRequestResult(requestId, params, args);
        if (params != null) {
            int code = params.getState().getCode();
            if (1 == code) {
                if (requestId == mSubmitLoginInfoTaskId) {
                    if (params instanceof LoginResponseParams) {
                        parseLoginResponseResult((LoginResponseParams) params, args);
                    } else if (params instanceof QuickRegisterResponseParams) {
                        parseOnekeyRegisterResponseResult((QuickRegisterResponseParams) params, args);
                    } else if (params instanceof AccountInfosResponseParams) {
                        parseAccountInfosResponseResult((AccountInfosResponseParams) params, args);
                    } else if (params instanceof AccountInfosTokenResponseParams) {
                        parseAccountInfosTokenResponseResult((AccountInfosTokenResponseParams) params, args);
                    } else {
                        // A success whose class matches none of the known login responses is still
                        // reported to the CALL_LOGIN observers with code 1 and this message, and
                        // the activity stays open.
                        CallbackObservable.getInstance().callResponseResult(
                                Constant.CallType.CALL_LOGIN,
                                1,
                                "response type is unknown.",
                                null);
                    }
                } else if (requestId == mSumbitUserPasswordInfoTaskId) {
                    if (params instanceof ModifyPasswordResponseParams) {
                        parseChangeUserPasswordResult((ModifyPasswordResponseParams) params, args);
                    }
                } else if (requestId == mSumbitRegisterInfoTaskId) {
                    if (params instanceof RegisterResponseParams) {
                        parseQuickRegisterResponseResult((RegisterResponseParams) params, args);
                    }
                } else if (requestId == mSumbitVerifyInfoTaskId) {
                    if (params instanceof BindPhoneResponseParams) {
                        parseRealNameVerifyResponseResult((BindPhoneResponseParams) params, args);
                    }
                }else if (requestId == thirdAuthTaskId) {
                    if (params instanceof GetUuidResponseParams) {
                        String uuid = ((GetUuidResponseParams) params).getData().getUuid();
                        // The third-party login result is used only for resultCode 1, where it is
                        // sent as the token lookup. Storing the id in mSubmitLoginInfoTaskId
                        // routes the answer to parseAccountInfosTokenResponseResult.
                        ThirdLoginUtil.getInstance().startLogin(this, uuid, new OnThirdLoginListener() {
                            @Override
                            public void doLoginFinish(int resultCode, String result) {
                                if (resultCode == 1){
                                    SimpleAsyncResponseHandler handler = requestCallbackHandler(AccountInfosTokenResponseParams.class);
                                    mSubmitLoginInfoTaskId = HttpEngineApi.getInstance().getAccountInfosByToken(result, handler);
                                }
                            }
                        });
                    }
                } else if (requestId == mAlipayRealnameTaskId) {
                    if (params instanceof BindPhoneResponseParams) {
                        parseRealNameVerifyResponseResult((BindPhoneResponseParams) params, args);
                    }
                }
            } else {
                // A failed binding while the choose dialog is visible falls back to the manual
                // real-name dialog, and the failure is still reported below.
                if (params instanceof BindPhoneResponseParams) {
                    if (mCertifiesChooseFragment != null && mCertifiesChooseFragment.isVisible()) {
                        doNextToRealNameVerify(mCertifiesChooseFragment, mCertifiesChooseFragment.getArguments());
                    }
                } else if (params instanceof LoginResponseParams) {
                    // A failed auto login returns to the login dialog with type 1 and, because of
                    // the return, reports nothing. Other failures report the server's code and
                    // message and leave the current dialog open.
                    if (mAutoLoginDialogFragment != null && mAutoLoginDialogFragment.isResumed()) {
                        doNextToLogin(mAutoLoginDialogFragment, 1);
                        return;
                    }
                }
                CallbackObservable.getInstance().callResponseResult(
                        Constant.CallType.CALL_LOGIN,
                        code,
                        params.getState().getMsg(),
                        null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Payment mode builds a fixed PopupConfig locally and passes the goods along, so that the
        // pay activity can start after verification. No login dialog is shown in this mode.
        if (isRealNameVerifyBeforePayment()) {
            PopupConfig popupConfig = new PopupConfig();
            popupConfig.setNoticePopup(2);
            popupConfig.setPhonePopup(2);
            popupConfig.setIdcardPopup(1);
            popupConfig.setIdcardPopupCloseEnable(1);

            Bundle certifiesTipBundle = new Bundle();
            certifiesTipBundle.putParcelable("goods", getIntent().getParcelableExtra("goods"));
            certifiesTipBundle.putParcelable("PopupConfig", popupConfig);

            doNextToCertifiesTip(null, certifiesTipBundle);
        } else if (isOnlyRealNameVerify()) {
            // Standalone binding reuses the PopupConfig the launcher put under
            // "login_binding_data".
            PopupConfig popupConfig = getIntent().getParcelableExtra("login_binding_data");
            Bundle certifiesTipBundle = new Bundle();
            certifiesTipBundle.putParcelable("PopupConfig", popupConfig);
            doNextToCertifiesTip(null, certifiesTipBundle);
        } else {
            executeLoginProcess(null);
        }
        XmlUtils.showThirdLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpEngineApi instance = HttpEngineApi.getInstance();
        // Only these four ids are cancelled; requests still running when the activity is destroyed
        // do not reach the callbacks.
        instance.cancel(mSubmitLoginInfoTaskId);
        instance.cancel(mSumbitUserPasswordInfoTaskId);
        instance.cancel(mSumbitRegisterInfoTaskId);
        instance.cancel(mSumbitVerifyInfoTaskId);
    }

    /**
     * Lets a dialog change the login type, which is stored on the next successful login and used
     * when returning to the login dialog.
     */
    public final void setCurrentLoginType(int type) {
        Log.e("loginType",""+type);
        mCurrentLoginType = type;
    }
}
