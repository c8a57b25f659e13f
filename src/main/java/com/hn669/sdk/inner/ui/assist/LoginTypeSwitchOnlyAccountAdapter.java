package com.hn669.sdk.inner.ui.assist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hn669.sdk.inner.ui.fragment.AccountLoginFragment;

/**
 * The login pager when phone login is closed: the account page only. getItem gives back the same
 * fragment that is shown.
 */
public class LoginTypeSwitchOnlyAccountAdapter extends FragmentPagerAdapter {

    private final Fragment fragment = new AccountLoginFragment();

    public LoginTypeSwitchOnlyAccountAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gives the one account page. getCount of 1 keeps position at 0.
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
