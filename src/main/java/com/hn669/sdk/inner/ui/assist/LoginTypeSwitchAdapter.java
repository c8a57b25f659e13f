package com.hn669.sdk.inner.ui.assist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hn669.sdk.inner.ui.fragment.AccountLoginFragment;
import com.hn669.sdk.inner.ui.fragment.PhoneLoginFragment;

/**
 * The login pager: the phone page at SWITCH_MODE_WHICH_CELLPHONE, the account page at
 * SWITCH_MODE_WHICH_ACCOUNT. getItem gives back the same fragment that is shown.
 */
public class LoginTypeSwitchAdapter extends FragmentPagerAdapter {

    /**
     * Made once with the adapter. FragmentPagerAdapter calls getItem only when the manager has no
     * fragment for that page yet. Index 0 is the phone page and 1 the account page, and this order
     * must agree with the SWITCH_MODE constants.
     */
    private final Fragment[] fragments = {new PhoneLoginFragment(), new AccountLoginFragment()};

    public LoginTypeSwitchAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
