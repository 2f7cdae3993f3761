/*
 * Shows the game history as a swipeable pager of week, month or year pages. An action-bar spinner
 * sets mCurrentFilterType. Each selection, each onResume and onCreateView rebuild the pager
 * through refreshAdapter, which centers it on page 5000; HistoryPagerAdapter maps that page to the
 * current period.
 */
package com.galvedex.history;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorririx.NewActivity;
import com.pokermanagerapp.R;
import com.galvedex.main.NavigationActivity;

import java.util.Arrays;
import java.util.List;

public class HistoryFragment extends Fragment {

    private View mCurrentView;
    private ViewPager mViewPager;
    /**
     * Month is the starting period type until the spinner reports a selection.
     */
    private HistoryPagerAdapter.HistoryFilterType mCurrentFilterType = HistoryPagerAdapter.HistoryFilterType.Month;

    public static HistoryFragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    public HistoryFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebuilding on resume recreates every page, so each one queries its games again after the
        // user returns to this screen.
        refreshAdapter(mCurrentFilterType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCurrentView = inflater.inflate(R.layout.fragment_history, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setElevation(0);
        ((NavigationActivity)getActivity()).setActionBarTitle(getString(R.string.history));

        refreshAdapter(mCurrentFilterType);

        return mCurrentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_spinner, menu);
        MenuItem item = menu.findItem(R.id.menu_spinner).setVisible(true);
        Spinner lSpinner = (Spinner) MenuItemCompat.getActionView(item);
        List<String> lHistoryTimeArray = Arrays.asList(getResources().getStringArray(R.array.history_time_array));
        lSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.actionbar_spinner_title, lHistoryTimeArray));
        lSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                ((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView) parentView.getChildAt(0)).setTextSize(16);
                // Spinner order is 0 Week, 1 Month, 2 Year, which differs from the enum's
                // declaration order. Other positions keep the previous type.
                switch (position){
                    case 0:
                        mCurrentFilterType = HistoryPagerAdapter.HistoryFilterType.Week;
                        break;
                    case 1:
                        mCurrentFilterType = HistoryPagerAdapter.HistoryFilterType.Month;
                        break;
                    case 2:
                        mCurrentFilterType = HistoryPagerAdapter.HistoryFilterType.Year;
                        break;
                }

                // A spinner also reports its initial selection, so this runs once when the menu is
                // set up.
                refreshAdapter(mCurrentFilterType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.menu_add: {
                new NewActivity(getActivity()).getOptions().show();
                break;
            }
        }
        return true;
    }

    private void startSearch() {
    }

    /**
     * Builds a new adapter for the given period type instead of updating the old one.
     */
    private void refreshAdapter(final HistoryPagerAdapter.HistoryFilterType aHistoryFilterType){
        mViewPager = null;
        mViewPager = (ViewPager) mCurrentView.findViewById(R.id.history_viewpager);
        mViewPager.setAdapter(new HistoryPagerAdapter(getResources(), getChildFragmentManager(), aHistoryFilterType));
        // 5000 must equal the offset subtracted in HistoryPagerAdapter.getFragment, so this page
        // is the current period. The call is repeated after the pager has been laid out, via post,
        // so it takes effect once the pager is ready.
        mViewPager.setCurrentItem(5000, false);
        mViewPager.post(new Runnable() { @Override public void run() { mViewPager.setCurrentItem(5000, false); }});
        // Because the adapter returns POSITION_NONE, this drops any existing pages so they are
        // rebuilt.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(0);
    }
}
