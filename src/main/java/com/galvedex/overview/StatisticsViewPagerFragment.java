/*
 * Hosts the overall, tournament and cash-game statistics tabs in a ViewPager and keeps them
 * matched to the overview filter. The three child fragments are created once in onCreate and held
 * directly, so onResume and the filter dialog can push game lists into them through
 * RefreshContent. Each resume reads the filter flag from SharedValues and either restores the
 * saved filter or falls back to all games from GameHandler. The options menu adds a new-entry
 * action and a filter button whose icon follows the same flag.
 */
package com.galvedex.overview;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.obronia.GameHandler;
import com.dorririx.NewActivity;
import com.dorririx.SharedValues;
import com.pokermanagerapp.R;
import com.galvedex.filter.FilterViewController;
import com.galvedex.main.NavigationActivity;
import com.galvedex.miscellaneous.TabPagerItem;
import com.galvedex.miscellaneous.ViewPagerAdapter;
import com.privelin.filter.FilterService;

import java.util.ArrayList;
import java.util.List;

public class StatisticsViewPagerFragment extends Fragment {

    private FilterViewController mFilterViewController;
    private StatisticsAllFragment mAllStatsFragment;
    private StatisticsTournamentFragment mTournamentStatsFragment;
    private StatisticsCashgameFragment mCashgameStatsFragment;
    /**
     * Order of entries is the tab order; filled only by createTabPagerItem.
     */
    private List<TabPagerItem> mTabs = new ArrayList<>();
    /**
     * Set in onCreateOptionsMenu and null until then, which setFilterIcon checks.
     */
    private MenuItem mFilterItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The children exist before any view, so onResume can hand them lists even before they are
        // attached; each stores the list and draws once it has an activity.
        createTabPagerItem();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored flag picks the source: a restored saved filter or the unfiltered lists.
        // Because this runs on every resume, the lists are reloaded whenever the screen returns.
        if(SharedValues.getInstance(getActivity()).GetIsOverviewFilterActive()) {
            FilterService lFilterService = new FilterService(getContext(), FilterService.FilterType.Overview);
            lFilterService.LoadAndRestoreFilter();
            notifyRefreshFilter(lFilterService);
        } else {
            notifyRefreshFilter(null);
        }
    }

    private void createTabPagerItem() {
        // Created here rather than by the adapter, so notifyRefreshFilter can reach them through
        // these fields.
        mAllStatsFragment = StatisticsAllFragment.newInstance();
        mTournamentStatsFragment = StatisticsTournamentFragment.newInstance();
        mCashgameStatsFragment = StatisticsCashgameFragment.newInstance();

        mTabs.add(new TabPagerItem(getString(R.string.overall), mAllStatsFragment));
        mTabs.add(new TabPagerItem(getString(R.string.tournament), mTournamentStatsFragment));
        mTabs.add(new TabPagerItem(getString(R.string.cashgame), mCashgameStatsFragment));
    }

    public StatisticsViewPagerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_view_pager, container, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ((NavigationActivity) getActivity()).setActionBarTitle(getString(R.string.statistics));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A limit equal to the tab count (three) keeps every page alive, so all tabs stay current
        // after a refresh.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager ties the pages to this fragment's lifecycle.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        TabLayout mSlidingTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Normal and selected text get the same colour.
        mSlidingTabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.nliveo_white),ContextCompat.getColor(getActivity(), R.color.nliveo_white));
        // setElevation exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mSlidingTabLayout.setElevation(10);
        }

        mSlidingTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_with_filter, menu);
        menu.findItem(R.id.menu_add).setVisible(true);

        //Set filter icon to normal or active
        mFilterItem = menu.findItem(R.id.menu_filter);
        mFilterItem.setVisible(true);
        // Shows the active or normal icon according to the flag as it stands when the menu is
        // built.
        setFilterIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add:
                new NewActivity(getActivity()).getOptions().show();
                break;
            case R.id.menu_filter:
                showFilterDialog();
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included, so none is passed on.
        return true;
    }

    /**
     * With autoDismiss off, Clear resets the fields and keeps the dialog open, while Cancel and
     * Save close it with explicit dismiss calls.
     */
    private void showFilterDialog() {
        MaterialDialog.Builder lMaterialDialogBuilder = new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .theme(Theme.LIGHT)
                .autoDismiss(false)
                .customView(R.layout.filterdialog, true)
                .positiveText(R.string.save)
                .negativeText(R.string.cancelbutton_location)
                .neutralText("Clear");

        // build() is called here to obtain the custom view that FilterViewController binds to.
        MaterialDialog lMaterialDialog = lMaterialDialogBuilder.build();
        View lFilterDialog = lMaterialDialog.getCustomView();

        mFilterViewController = new FilterViewController(lFilterDialog, FilterService.FilterType.Overview);
        mFilterViewController.Initialize();

        lMaterialDialogBuilder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mFilterViewController.Clear();
            }
        });

        lMaterialDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        });

        lMaterialDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Save runs first; the refresh then uses the controller's FilterService, and the
                // icon rereads the stored flag.
                mFilterViewController.Save();
                notifyRefreshFilter(mFilterViewController.GetFilterService());
                setFilterIcon();
                dialog.dismiss();
            }
        });

        lMaterialDialogBuilder.show();
    }

    private void setFilterIcon() {
        if(mFilterItem != null) {
            if(SharedValues.getInstance(getActivity()).GetIsOverviewFilterActive()) {
                mFilterItem.setIcon(R.drawable.filter_active);
            } else {
                mFilterItem.setIcon(R.drawable.icon_filter_main);
            }
        }
    }

    /**
     * Pushes one list to each tab. A null service means no filter, so the tabs get all games, cash
     * games and tournaments from the database; otherwise the service supplies the matching
     * filtered lists.
     */
    private void notifyRefreshFilter(FilterService aFilterService) {
        if(aFilterService != null) {
            mAllStatsFragment.RefreshContent(aFilterService.GetGameList());
            mCashgameStatsFragment.RefreshContent(aFilterService.GetCashGameList());
            mTournamentStatsFragment.RefreshContent(aFilterService.GetTournamentList());
        } else {
            // A new handler per call, issuing three separate queries.
            GameHandler lGameHandler = new GameHandler(getActivity());

            mAllStatsFragment.RefreshContent(lGameHandler.getAllGames());
            mCashgameStatsFragment.RefreshContent(lGameHandler.getAllGamesByCashGame());
            mTournamentStatsFragment.RefreshContent(lGameHandler.getAllGamesByTournament());
        }
    }
}
