/*
 * Shows the notes screen as two swipeable tabs under a tab strip: the notes, and the games with
 * comments. onCreate builds the tab list once, and onViewCreated hands that list to a
 * ViewPagerAdapter and binds the TabLayout to the pager. The menu shows only the add action, which
 * opens the NewActivity options dialog.
 */
package com.galvedex.note;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorririx.NewActivity;
import com.galvedex.main.NavigationActivity;
import com.galvedex.miscellaneous.TabPagerItem;
import com.galvedex.miscellaneous.ViewPagerAdapter;
import com.pokermanagerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the notes tab and the tab of games with comments.
 */
public class NoteViewPagerFragment extends Fragment {

    /**
     * Filled in onCreate before onViewCreated reads it; the pager adapter then reads it for the
     * page count, each fragment and each title.
     */
    private List<TabPagerItem> mTabs = new ArrayList<>();

    public NoteViewPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Insertion order is the tab order.
        mTabs.add(new TabPagerItem(getString(R.string.notes), new NoteFragment()));
        mTabs.add(new TabPagerItem(getString(R.string.notes_tab_games), new NoteGameFragment()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_view_pager, container, false);
        // Replaces the layout params set during inflation, so the root fills the container in both
        // directions whatever the layout file says.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((NavigationActivity) getActivity()).setActionBarTitle(getString(R.string.notes));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A limit equal to the tab count keeps both tab fragments alive while they are off screen,
        // so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // Uses the child fragment manager because the tab fragments are nested inside this one.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The same colour is given for normal and selected tabs, so the selected tab is not marked
        // by its text colour.
        mSlidingTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.nliveo_white),ContextCompat.getColor(getActivity(), R.color.nliveo_white));
        // View.setElevation exists only from API 21.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10);
        }

        // Called after setAdapter, so the tabs are built from the adapter's page titles.
        mSlidingTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the add action: there is no filter for notes.
        inflater.inflate(R.menu.menu_with_filter, menu);
        menu.findItem(R.id.menu_add).setVisible(true);
        menu.findItem(R.id.menu_filter).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            new NewActivity(getActivity()).getOptions().show();
            // Returning true marks the item as handled, so it is not passed on.
            return true;
        }
        // Other items go to the default handling, which returns false.
        return super.onOptionsItemSelected(item);
    }
}
