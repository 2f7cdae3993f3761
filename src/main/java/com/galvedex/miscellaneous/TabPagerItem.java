/*
 * An immutable pair of a tab title and the Fragment shown under it; both values are fixed when the
 * object is constructed.
 */
package com.galvedex.miscellaneous;

import android.support.v4.app.Fragment;

public class TabPagerItem {
    private final CharSequence mTitle;
    private final Fragment mFragment;

    public TabPagerItem(CharSequence title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
    

}
