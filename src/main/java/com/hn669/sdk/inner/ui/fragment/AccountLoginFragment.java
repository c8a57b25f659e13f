/*
 * Builds the account-and-password login form shown inside the login dialog, fills it from accounts
 * stored on the device, and hands login, forgot-password and quick-register actions to the host
 * activity through LoginDialogFragment.OnUserActionListener. mAdapterData holds the stored
 * accounts with the one shown in the fields at index 0. The dropdown popup lists the others, and
 * picking or deleting an entry reorders or shrinks that list. Edits to either field toggle the
 * submit button. A submit goes ahead only when the protocol checkbox is ticked and the inputs pass
 * the blank and space checks.
 */
package com.hn669.sdk.inner.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hn669.sdk.inner.WanSDK;
import com.hn669.sdk.inner.core.HttpEngineApi;
import com.hn669.sdk.inner.params.bean.AccountInfo;
import com.hn669.sdk.inner.params.bean.ConfigInfo;
import com.hn669.sdk.inner.ui.assist.OnItemRemoveListener;
import com.hn669.sdk.inner.ui.assist.SpinnerListAdapter;
import com.hn669.sdk.inner.ui.view.DialogFactory;
import com.hn669.sdk.inner.ui.view.SwitchView;
import com.hn669.sdk.inner.utils.ResUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginFragment extends Fragment implements View.OnClickListener, TextWatcher {

    private static final String TAG = AccountLoginFragment.class.getSimpleName();

    private static final String DEFAULT_LINK_URL = "https://www.baidu.com";

    /**
     * Stored accounts in display order. Index 0 is the account put into the fields and the popup
     * lists index 1 onward. The list is created once in the constructor and refilled only when
     * storage returns a non-empty list.
     */
    private List<AccountInfo> mAdapterData;
    /**
     * Recreated on each popup opening, over a view of mAdapterData that starts at index 1.
     */
    private SpinnerListAdapter mPopupWindowAdatper;

    private EditText mLoginUserAccountEt;
    private EditText mLoginUserPasswordEt;
    /**
     * Anchor view the dropdown popup is positioned under.
     */
    private View mLoginUserAccountParentView;

    private ImageButton mLoginSpinnerDropdownBtn;
    private Button mLoginSubmitBtn;
    private Button mChangePasswordBtn;
    private Button mOneKeyLoginBtn;
    private CheckBox mUserProtocolBox;
    private View mUserProtocolBtn;
    /**
     * Set when the popup is created and cleared to null by destroyAndDismissSpinnerPopup when it
     * closes a showing popup.
     */
    private ListPopupWindow mPopupWindow;

    private SwitchView mSwitchView;

    public AccountLoginFragment(){
        super();
        mAdapterData = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout name depends on the privacy flag. It is inflated without a parent, so the
        // root's layout params are not resolved against a container.
        View rootView = inflater.inflate(ResUtils.getLayoutIdentifier(getActivity() ,XmlUtils.isNeedPrivate()? "inner_include_viewstub_login_account_private" :"inner_include_viewstub_login_account"), null);
        mLoginUserAccountParentView = rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_login_account_parent"));
        mLoginUserAccountEt = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_account_et"));
        mLoginUserPasswordEt = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_password_et"));
        // The password starts masked; switchUserLoginPasswordDisplayType later changes this input
        // type.
        mLoginUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mLoginSpinnerDropdownBtn = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_spinner_imgbtn"));
        mSwitchView = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_switch_btn"));
        mLoginSubmitBtn = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_submit_btn"));
        mChangePasswordBtn = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_forget_password_btn"));
        mOneKeyLoginBtn = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_login_register_btn"));
        mUserProtocolBox = rootView.findViewById(ResUtils.getViewIdentifier(getActivity(), "activity_register_user_protocol_cbox"));
        mUserProtocolBtn = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() ,"activity_register_user_protocol_btn"));
        mUserProtocolBtn.setOnClickListener(this);
        // When privacy consent is needed, the protocol row is shown and unticked, so the user must
        // tick it before onClick allows a submit. Otherwise the row is hidden and pre-ticked, so
        // the checkbox never blocks a submit. Both branches require the checkbox's parent to be a
        // LinearLayout, or the cast throws.
        if(XmlUtils.isNeedPrivate()){
            LinearLayout privateLayout = (LinearLayout)mUserProtocolBox.getParent();
            privateLayout.setVisibility(View.VISIBLE);
            mUserProtocolBox.setChecked(false);
        }else{
            LinearLayout privateLayout = (LinearLayout)mUserProtocolBox.getParent();
            privateLayout.setVisibility(View.GONE);
            mUserProtocolBox.setChecked(true);
        }
        // The one-key register button is hidden only when the channel flag is set and the SDK
        // version name equals this exact string. Any other combination shows it.
        if(XmlUtils.isPutInChannel() && "3.1.12".equals(XmlUtils.getSdkVersionName())){
            mOneKeyLoginBtn.setVisibility(View.GONE);
        }else {
            mOneKeyLoginBtn.setVisibility(View.VISIBLE);
        }
        if(XmlUtils.isNeedPrivate()){
            TextView tvPrivate = rootView.findViewById(ResUtils.getViewIdentifier(getActivity() , "activity_register_private"));
            String privateUrl = XmlUtils.getPrivateUrl();
            // With an empty URL the text view keeps its layout text and gets no link.
            if(!TextUtils.isEmpty(privateUrl)){
                tvPrivate.setText(Html.fromHtml("<a href='"+privateUrl+"'>《隐私协议》</a>"));
                // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod is what
                // makes taps on that span open it.
                tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        mSwitchView.setOnClickListener(this);
        mLoginSpinnerDropdownBtn.setOnClickListener(this);
        mLoginSubmitBtn.setOnClickListener(this);
        mChangePasswordBtn.setOnClickListener(this);
        mOneKeyLoginBtn.setOnClickListener(this);
        // Both fields share this fragment as watcher, so an edit in either one re-evaluates the
        // submit button.
        mLoginUserAccountEt.addTextChangedListener(this);
        mLoginUserPasswordEt.addTextChangedListener(this);
        mLoginUserPasswordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done key submits only while the submit button is enabled, and
                // through the button's own click, so the protocol box is checked as well.
                if( EditorInfo.IME_ACTION_DONE == actionId  ){
                    if(mLoginSubmitBtn.isEnabled()) {
                        onClick(mLoginSubmitBtn);
                    }

                }
                // Returning false lets the default editor action handling run as well.
                Log.e("CodeEtOnKeyListener",actionId+".."+(null == event));
                return false;
            }
        });
        //初始化数据源
        onInitData();
        return rootView;
    }

    /**
     * Loads stored accounts and pre-fills the fields with the first one. The dropdown button is
     * enabled only with more than one account because the popup lists index 1 onward; with 3
     * stored accounts the popup shows 2. The setText calls fire onTextChanged, so the submit
     * button state is set here too. setSelection puts the cursor after the username.
     */
    private void onInitData(){
        List<AccountInfo> result  = HttpEngineApi.getInstance().getEngineConduits().readAllUserAccountInfo();
        initAdapterData(result);
        if(!mAdapterData.isEmpty()){
            mLoginSpinnerDropdownBtn.setEnabled(mAdapterData.size() > 1);
            mLoginUserAccountEt.setText(mAdapterData.get(0).getUsername());
            mLoginUserPasswordEt.setText(mAdapterData.get(0).getPassword());
            mLoginUserAccountEt.setSelection(mAdapterData.get(0).getUsername().length());
        }else{
            mLoginSpinnerDropdownBtn.setEnabled(false);
        }
    }

    /**
     * A null or empty source leaves the current contents in place, so an empty read never clears
     * the list.
     */
    private void initAdapterData(List<AccountInfo> adapterData){
        if(null != adapterData && !adapterData.isEmpty()){
            mAdapterData.clear();
            mAdapterData.addAll(adapterData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSumbitButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the views found in onCreateView. The Done key on the
        // password field also calls this with the submit button.
        if(v == mSwitchView){
            switchUserLoginPasswordDisplayType();
        }else if(v == mLoginSpinnerDropdownBtn){
            openSpinnerPopup(mLoginSpinnerDropdownBtn);
        }else if(v == mLoginSubmitBtn){
            if(mUserProtocolBox.isChecked()){
                submitUserLoginInfoByAccount();
            }else{
                Toast.makeText(getActivity(),"请先阅读并同意协议",Toast.LENGTH_SHORT).show();
            }
        }else if(v == mChangePasswordBtn){
            // Passes the trimmed account text, which may be empty.
            nextToForgetPasswordActivity(getInputAccountUserName());
        }else if(v == mOneKeyLoginBtn){
            //快速注册
            nextToRegisterActivity();
        }else if(v == mUserProtocolBtn){
             // With no platform config the default link is used. With a config whose deal URL is
             // empty, the check on the Intent line also falls back to the default link.
             ConfigInfo platformConfig = WanSDK.getInstance().getPlatformConfigInfo();
             String url = null;
             if(null != platformConfig){
                  url = platformConfig.getDealUrl();
             }else {
                  url = DEFAULT_LINK_URL;
             }
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(TextUtils.isEmpty(url)? DEFAULT_LINK_URL: url));
            startActivity(intent);
        }
    }

    /**
     * Exposes the protocol checkbox state to callers outside the fragment.
     */
    public boolean isChecked(){
        return mUserProtocolBox.isChecked();
    }

     /**
      * Enables submit only when both trimmed inputs are non-empty. For example, a password of
      * three spaces trims to empty, so the button stays disabled. setEnabled is called only when
      * the state actually changes.
      */
     private void checkSumbitButtonState(){
          String userName =  getInputAccountUserName();
          String userPsw  =  getInputAccountPassword();
          if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPsw)){
               if(!mLoginSubmitBtn.isEnabled())
                    mLoginSubmitBtn.setEnabled(true);
          }else{
               if(mLoginSubmitBtn.isEnabled())
                    mLoginSubmitBtn.setEnabled(false);
          }
     }

    /**
     * The dropdown button's selected state tracks whether the popup is open, so a second tap
     * closes it. The dismiss listener clears the state when the popup closes some other way.
     */
    private  void openSpinnerPopup(View clickView){
            if(clickView.isSelected()){
                clickView.setSelected(false);
                destroyAndDismissSpinnerPopup();
            }else{
                clickView.setSelected(true);
                createAndShowSpinnerPopup();
            }
    }

    /**
     * Does nothing unless the popup exists and is showing.
     */
    private  void destroyAndDismissSpinnerPopup(){
        if(null!= mPopupWindow && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private  void createAndShowSpinnerPopup(){
        int resID = ResUtils.getDrawableIdentifier(getActivity(), "wan_layerlist_login_dropdown_popup");
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resID);
        // Only mAdapterData from index 1 onward is passed, so the account already in the fields is
        // not listed. The dropdown button is enabled only with more than one entry, so the list
        // has at least one row when opened by tap.
        mPopupWindowAdatper = new SpinnerListAdapter(mAdapterData.subList(1,mAdapterData.size()));
        mPopupWindow = new ListPopupWindow(getActivity());
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setAdapter( mPopupWindowAdatper);
        // As a modal popup, it takes focus and a touch outside dismisses it.
        mPopupWindow.setModal(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLoginSpinnerDropdownBtn.setSelected(false);
            }
        });
        mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is within the popup list, which starts at mAdapterData index 1. So
                // position+1 is the index in mAdapterData: tapping popup row 0 moves
                // mAdapterData[1] to the front.
                Object tag = parent.getItemAtPosition(position);
                if(tag instanceof  AccountInfo){
                    mLoginUserAccountEt.setText(((AccountInfo)tag).getUsername());
                    mLoginUserPasswordEt.setText(((AccountInfo)tag).getPassword());
                    mLoginUserAccountEt.setSelection(((AccountInfo)tag).getUsername().length());
                    // The popup is closed before regenerateAdapteData reorders the list its
                    // adapter was built over.
                    destroyAndDismissSpinnerPopup();
                    regenerateAdapteData(position+1);
                }
            }
        } );
        mPopupWindowAdatper.setOnItemRemoveListener(new OnItemRemoveListener() {
            @Override
            public void OnItemRemove(View view, int position) {
                // The account is removed from the adapter, from device storage and from
                // mAdapterData. If one account or none is left, the dropdown button is disabled
                // and the popup closes, since there is nothing left to list.
                AccountInfo info = mPopupWindowAdatper.removeItem(position);
                HttpEngineApi.getInstance().getEngineConduits().deleteUserAccount(info);
                mAdapterData.remove(info);
                mLoginSpinnerDropdownBtn.setEnabled(mAdapterData.size() > 1);
                if(mAdapterData.size() > 1){
                    mPopupWindowAdatper.notifyDataSetChanged();
                }else{
                    mPopupWindowAdatper.notifyDataSetChanged();
                    destroyAndDismissSpinnerPopup();
                }
            }
        });
        mPopupWindow.setAnchorView(mLoginUserAccountParentView);
        mPopupWindow.show();
        // The divider is set after show because the popup's ListView is only available once it is
        // showing.
        if(mPopupWindow.isShowing()){
            ListView listView = mPopupWindow.getListView();
            // Divider colour is ARGB white with alpha 0x80, one pixel high.
            listView.setDivider(new ColorDrawable(0x80FFFFFF));
            listView.setDividerHeight(1);
        }
    }

    /**
     * Reads the switch state after its click: opened shows the password as visible text, closed
     * masks it again.
     */
    private final void switchUserLoginPasswordDisplayType(){
        if(mSwitchView.isOpened()){
            mLoginUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT  | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            mLoginUserPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Re-validates even though the button is gated. An empty name, an empty password, or a space
     * in either one shows a confirm dialog and stops. After trimming, only inner spaces remain,
     * for example "ab cd". Valid input goes to the host activity's listener; without a listener
     * nothing happens.
     */
    private void submitUserLoginInfoByAccount() {
        String userName = getInputAccountUserName();
        String userPassword = getInputAccountPassword();
        WL.d(TAG, "submitUserLoginInfoByAccount  username: " + userName);
        if(TextUtils.isEmpty(userName)){
            DialogFactory.createConfirmDialog(getActivity() , getString(ResUtils.getStringIdentifier(getActivity() , "hnssn_hint_account"))).show();
            return;
        }
        if(TextUtils.isEmpty(userPassword)){
            DialogFactory.createConfirmDialog(getActivity() , getString(ResUtils.getStringIdentifier(getActivity() , "hnssn_hint_password"))).show();
            return;
        }
        if(userPassword.contains(" ") || userName.contains(" ")){
            DialogFactory.createConfirmDialog(getActivity() , getString(ResUtils.getStringIdentifier(getActivity() , "hnssn_hint_password_blank"))).show();
            return;
        }
        LoginDialogFragment.OnUserActionListener listener = getOnUserActionListener();
        if(listener != null){
            listener.doSubmitLoginInfo(userName , userPassword);
        }
    }

    /**
     * The host activity must implement the listener. Otherwise this returns null and login,
     * forgot-password and register taps do nothing.
     */
    private LoginDialogFragment.OnUserActionListener getOnUserActionListener(){
        FragmentActivity act = getActivity();
        if(act instanceof LoginDialogFragment.OnUserActionListener){
            return ((LoginDialogFragment.OnUserActionListener) act);
        }
        return null;
    }

    private void nextToForgetPasswordActivity(String account) {
        LoginDialogFragment.OnUserActionListener listener = getOnUserActionListener();
        if(listener != null) {
            listener.doNextToChangePassword(account);
        }
    }

    private void nextToRegisterActivity(){
        LoginDialogFragment.OnUserActionListener listener = getOnUserActionListener();
        if(listener != null) {
            listener.doNextToQuickRegister();
        }
    }

    /**
     * Moves the chosen account to the front. The index is clamped to the last element, and index 0
     * leaves the order unchanged. With [a,b,c] and position 2, c is moved: [c,a,b]. Position 5 is
     * clamped to 2 with the same result.
     */
    private void regenerateAdapteData(int position){
        int count = mAdapterData.size(), index = position <  count ? position : count -1;
        if(index > 0){
            AccountInfo info = mAdapterData.remove(index);
            //将选中的账号移到列表首位
            mAdapterData.add(0 , info);
        }
    }

    /**
     * Trimmed, so leading and trailing spaces never reach validation or the listener.
     */
    public final String getInputAccountUserName(){
        return mLoginUserAccountEt.getText().toString().trim();
    }

    public final String getInputAccountPassword(){
        return mLoginUserPasswordEt.getText().toString().trim();
    }
}
