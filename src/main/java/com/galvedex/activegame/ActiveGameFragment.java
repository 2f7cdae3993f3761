package com.galvedex.activegame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorririx.NewActivity;
import com.galvedex.main.NavigationActivity;
import com.melvafen.Game;
import com.obronia.ActiveGameHandler;
import com.pokermanagerapp.R;
import com.privelin.activegame.ActiveGameService;

import java.util.ArrayList;

/**
 * Lists the active games with their pauses. The list is read again on every resume, so games
 * started, ended or changed on other screens show up when the user comes back.
 */
public class ActiveGameFragment extends Fragment {

    private ListView mListView;

    /**
     * Implemented by the activity hosting this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id);
    }

    public static ActiveGameFragment newInstance() {
        return new ActiveGameFragment();
    }

    public ActiveGameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_activegame, container, false);
        ((NavigationActivity) getActivity()).setActionBarTitle(getString(R.string.title_section4));

        mListView = (ListView) lView.findViewById(R.id.lvactivegames);
        mListView.setEmptyView(lView.findViewById(R.id.txtvnoactivegames));

        return lView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * Loads the active games, fills in each game's pauses and shows them in a new adapter.
     */
    private void refreshList() {
        ArrayList<Game> lGameList = new ActiveGameHandler(getActivity()).getAllGames();
        ActiveGameService.getInstance(getActivity()).RefreshActiveGamePauses(lGameList);
        mListView.setAdapter(new ActiveGameAdapter(getActivity(), lGameList));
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
        // Only the add action: there is no filter for active games.
        inflater.inflate(R.menu.menu_with_filter, menu);
        menu.findItem(R.id.menu_add).setVisible(true);
        menu.findItem(R.id.menu_filter).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            new NewActivity(getActivity()).getOptions().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
