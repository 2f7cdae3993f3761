/*
 * Supplies history pages for a pager that looks endless in both directions. Page p shows the
 * period that lies p − 5000 units away from now, where the unit is set by the filter type. For
 * example, with Month, page 4998 is two months back and page 5001 is next month. getItemPosition
 * marks every page as changed, so notifyDataSetChanged rebuilds them all.
 */
package com.galvedex.history;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    public enum HistoryFilterType{
        Month,
        Week,
        Year
    }

    private HistoryFilterType mHistoryFilterType = HistoryFilterType.Month;

    public HistoryPagerAdapter(Resources resources, FragmentManager fragmentManager, HistoryFilterType aFilterType) {
        super(fragmentManager);
        mHistoryFilterType = aFilterType;
    }

    @Override
    public int getCount() {
        // 10000 pages leave 5000 periods on each side of the current one at page 5000.
        return 10000;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed forces recreation on notifyDataSetChanged, at the cost of
        // rebuilding pages that did not change.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment lPagerFragment = getFragment(position);
        return lPagerFragment;
    }

    private Fragment getFragment(int aPosition){
        Fragment lFragment = null;
        // The offset is applied to the current time when the page is created, not when the adapter
        // was created.
        Calendar lCalendar = Calendar.getInstance();

        switch (mHistoryFilterType){
            case Week:
                lCalendar.add(Calendar.WEEK_OF_YEAR, aPosition - 5000);
                lFragment = HistoryPagerWeekFragment.newInstance(lCalendar);
                break;
            case Month:
                lCalendar.add(Calendar.MONTH, aPosition - 5000);
                lFragment = HistoryPagerMonthFragment.newInstance(lCalendar);
                break;
            case Year:
                lCalendar.add(Calendar.YEAR, aPosition - 5000);
                lFragment = HistoryPagerYearFragment.newInstance(lCalendar);
                break;
        }

        return lFragment;
    }
}
