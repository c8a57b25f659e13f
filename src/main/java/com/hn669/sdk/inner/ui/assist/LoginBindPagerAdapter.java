/*
 * Serves to a ViewPager a fixed list of fragments, copied from the list given to the constructor.
 */
package com.hn669.sdk.inner.ui.assist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginBindPagerAdapter extends FragmentPagerAdapter {

    private static final short DEFAULT_MAX_PAGER_COUNT = 2;
    private final List<Fragment> fragments = new ArrayList<Fragment>(DEFAULT_MAX_PAGER_COUNT);

    public LoginBindPagerAdapter(FragmentManager fm, List<Fragment> target) {
        super(fm);
        fragments.clear();
        fragments.addAll(target);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end are clamped to the last fragment; for example, position 5 with 2
        // fragments returns index 1. An empty list makes get(-1) throw.
        return fragments.get(Math.min(position, fragments.size() - 1));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
