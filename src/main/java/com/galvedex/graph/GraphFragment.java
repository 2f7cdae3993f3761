/*
 * Draws one chart of recorded games and lets the user choose both the kind of chart and the game
 * type shown. The chart-kind spinner stores its position in mLastKnownGraphPosition, and the
 * game-type spinner reloads mGameList through getRefreshedData. getRefreshedData reads from a
 * restored graph filter when SharedValues says that filter is active, and from GameHandler when it
 * is not. Every change goes through notifyRefreshFilter, which stores the list and calls
 * refreshGraph to swap a freshly built chart into the graphLayout frame. The filter dialog saves
 * the filter, reloads the list for the selected game type, redraws the chart and updates the
 * filter icon.
 */
package com.galvedex.graph;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.melvafen.Game;
import com.obronia.GameHandler;
import com.github.mikephil.charting.charts.BarChart;
import com.dorririx.NewActivity;
import com.dorririx.SharedValues;
import com.pokermanagerapp.R;
import com.galvedex.filter.FilterViewController;
import com.galvedex.main.NavigationActivity;
import com.privelin.filter.FilterService;
import com.privelin.graph.ChartFactory;

import java.util.ArrayList;

public class GraphFragment extends SimpleFragment {

    private View mMainView;
    /**
     * List behind the current chart, shared by both spinner listeners and the filter dialog; it is
     * null until one of them first loads it.
     */
    private ArrayList<Game> mGameList;
    /**
     * Index into the chart-kind spinner that refreshGraph switches on; 0 selects the line chart of
     * Statistic.Total.
     */
    private int mLastKnownGraphPosition = 0;
    private BarChart mChart;
    private FilterViewController mFilterViewController;
    private GameHandler mGameHandler;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why setFilterItem checks it.
     */
    private MenuItem mFilterItem;
    private Spinner mSpinner;
    private Spinner mSpinnerGameType;

    public static Fragment newInstance() {
        return new GraphFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.frag_simple_bar, container, false);
        ((NavigationActivity)getActivity()).setActionBarTitle(getString(R.string.titel_graph));
        // Created before the listeners are attached, because getRefreshedData uses it on the
        // unfiltered path.
        mGameHandler = new GameHandler(getContext());

        //set spinner listener for total graph view
        mSpinner = (Spinner) mMainView.findViewById(R.id.graphSpinner);
        ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(getActivity(), R
                .layout.actionbar_spinner_title_white, getActivity().getResources().getStringArray(R.array.graph_spinner));
        lAdapter.setDropDownViewResource(R.layout.actionbar_spinner_list);
        mSpinner.setAdapter(lAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the chart kind changes here, so an already loaded list is reused without a
                // new query.
                mLastKnownGraphPosition = position;
                // If no list is loaded yet, position 0 (all games) is used, not the game-type
                // spinner's current selection.
                if (mGameList == null) {
                    mGameList = getRefreshedData(0);
                }

                notifyRefreshFilter(mGameList);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //set spinner listener for the filter on cash or tournaments
        mSpinnerGameType = (Spinner) mMainView.findViewById(R.id.graphSpinnerFilter);
        ArrayAdapter<String> lFilterAdapter = new ArrayAdapter<String>(getActivity(), R
                .layout.actionbar_spinner_title_white, getActivity().getResources().getStringArray(R.array.graph_spinner_type));
        lFilterAdapter.setDropDownViewResource(R.layout.actionbar_spinner_list);
        mSpinnerGameType.setAdapter(lFilterAdapter);
        mSpinnerGameType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner position goes straight into getRefreshedData, so the
                // graph_spinner_type array must follow its case order: 0 all, 1 tournaments, 2
                // cash games.
                mGameList = getRefreshedData(position);
                notifyRefreshFilter(mGameList);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        return mMainView;
    }

    /**
     * Returns games for a game-type position: 0 all, 1 tournaments, 2 cash games; any other
     * position returns null.
     */
    private ArrayList<Game> getRefreshedData(int aPosition){
        ArrayList<Game> lGameList = null;

        // With the graph filter active, a new FilterService is built and restored on each call, so
        // the latest saved filter is always read.
        if(SharedValues.getInstance(getContext()).GetIsGraphFilterActive()){
            FilterService lFilterService = new FilterService(getContext(), FilterService.FilterType.Graph);
            lFilterService.LoadAndRestoreFilter();

            switch (aPosition){
                case 0:
                    lGameList = lFilterService.GetGameList();
                    break;
                case 1:
                    lGameList = lFilterService.GetTournamentList();
                    break;
                case 2:
                    lGameList = lFilterService.GetCashGameList();
                    break;
            }
        }
        else {
            switch (aPosition){
                case 0:
                    lGameList = mGameHandler.getAllGames();
                    break;
                case 1:
                    lGameList = mGameHandler.getAllGamesByTournament();
                    break;
                case 2:
                    lGameList = mGameHandler.getAllGamesByCashGame();
                    break;
            }
        }
        return lGameList;
    }

    /**
     * Replaces the shown chart with one built for the given chart-kind position. Positions 0–2
     * give line charts (Total, GameEarnings, EarningsAnHour) and 3–5 bar charts (Montly, Dayly,
     * AvgDayly). Any other position falls back to the Montly bar chart.
     */
    private void refreshGraph(int aPosition) {
        View lView = null;
        switch (aPosition){
            case 0:
                lView = ChartFactory.GetLineChart(getActivity(), mGameList, ChartFactory.Statistic.Total);
                break;
            case 1:
                lView = ChartFactory.GetLineChart(getActivity(), mGameList, ChartFactory.Statistic.GameEarnings);
                break;
            case 2:
                lView = ChartFactory.GetLineChart(getActivity(), mGameList, ChartFactory.Statistic.EarningsAnHour);
                break;
            case 3:
                lView = ChartFactory.GetBarChart(getActivity(), mGameList, ChartFactory.Statistic.Montly);
                break;
            case 4:
                lView = ChartFactory.GetBarChart(getActivity(), mGameList, ChartFactory.Statistic.Dayly);
                break;
            case 5:
                lView = ChartFactory.GetBarChart(getActivity(), mGameList, ChartFactory.Statistic.AvgDayly);
                break;
            default:
                lView = ChartFactory.GetBarChart(getActivity(), mGameList, ChartFactory.Statistic.Montly);
                break;
        }

        FrameLayout parent = (FrameLayout)mMainView.findViewById(R.id.graphLayout);
        // Clearing the frame first keeps exactly one chart child; without it each refresh would
        // stack another chart.
        parent.removeAllViews();
        parent.addView(lView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_with_filter, menu);
        menu.findItem(R.id.menu_add).setVisible(true);
        mFilterItem = menu.findItem(R.id.menu_filter);
        mFilterItem.setVisible(true);

        // Runs only after mFilterItem is assigned, so the icon matches the stored filter state as
        // soon as the menu appears.
        setFilterItem();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.menu_add: {
                new NewActivity(getActivity()).getOptions().show();
                break;
            }

            case R.id.menu_filter: {
                showFilterDialog();
                break;
            }
        }
        // Returns true for every item, including ids not handled by the switch.
        return true;
    }

    private void showFilterDialog(){
        // Passed to customView so the filter layout is wrapped in a scroll view.
        boolean wrapInScrollView = true;
        // autoDismiss(false) keeps the dialog open on button taps. The cancel and save callbacks
        // dismiss it themselves, and Clear leaves it open so the cleared fields stay visible.
        MaterialDialog.Builder lMaterialDialogBuilder = new MaterialDialog.Builder(getActivity())
                .title(R.string.filter)
                .theme(Theme.LIGHT)
                .autoDismiss(false)
                .customView(R.layout.filterdialog, wrapInScrollView)
                .positiveText(R.string.save)
                .negativeText(R.string.cancelbutton_location)
                .neutralText("Clear");

        // This build is needed only to reach the inflated filter layout for FilterViewController.
        // The callbacks are registered on the builder afterwards.
        MaterialDialog lMaterialDialog = lMaterialDialogBuilder.build();
        View lFilterDialog = lMaterialDialog.getCustomView();

        // The controller is kept in a field so the button callbacks below can reach the same
        // instance.
        mFilterViewController = new FilterViewController(lFilterDialog, FilterService.FilterType.Graph);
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
                // Save runs first so the stored filter state is current before the list of the
                // chosen game type is read and the icon is updated.
                mFilterViewController.Save();
                // Uses the game-type spinner's current position, so the chart keeps its selected
                // game type after the filter changes.
                mGameList = getRefreshedData(mSpinnerGameType.getSelectedItemPosition());
                notifyRefreshFilter(mGameList);
                setFilterItem();
                dialog.dismiss();
            }
        });

        // Shows a dialog from the builder, which by now carries the callbacks registered above.
        lMaterialDialogBuilder.show();
    }

    /**
     * Picks the active or plain filter icon from the persisted flag, which Save may just have
     * changed. It does nothing before the menu exists.
     */
    private void setFilterItem() {
        if(mFilterItem != null){
            if(SharedValues.getInstance(getActivity()).GetIsGraphFilterActive()){
                mFilterItem.setIcon(R.drawable.filter_active);
            }
            else{
                mFilterItem.setIcon(R.drawable.icon_filter_main);
            }
        }
    }

    /**
     * Single entry point for redrawing: it stores the given list, then draws it with the last
     * chosen chart kind.
     */
    private void notifyRefreshFilter(ArrayList<Game> aGamelist){
        mGameList = aGamelist;
        refreshGraph(mLastKnownGraphPosition);
    }
}
