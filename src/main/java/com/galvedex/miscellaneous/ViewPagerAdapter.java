/*
 * Backs a ViewPager with a list of TabPagerItem supplied by the caller. The page count is the list
 * size, and each position returns that item's fragment and its title.
 */
package com.galvedex.miscellaneous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per TabPagerItem, in list order, with the item's title as the tab title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The field keeps the caller's list itself, not a copy, so that list must hold every tab
     * before the pager first asks for the count.
     */
    private final List<TabPagerItem> mTabs;

    public ViewPagerAdapter(FragmentManager fragmentManager, List<TabPagerItem> tabs) {
        super(fragmentManager);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
