package com.galvedex.note;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvafen.Game;
import com.obronia.GameHandler;
import com.pokermanagerapp.R;
import com.privelin.history.HistoryService;

import java.util.ArrayList;

/**
 * The tab of played games that have a comment. The games are read again on every resume. A tap
 * opens the game's detail screen.
 */
public class NoteGameFragment extends Fragment {

    private ListView mListView;
    private ArrayList<Game> mGameList;

    /**
     * Implemented by the activity hosting this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id);
    }

    public NoteGameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_notelist, container, false);

        mListView = (ListView) lView.findViewById(R.id.lvnotes);
        mListView.setEmptyView(lView.findViewById(R.id.txtvnonotes));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows mGameList in the same order, so the position indexes it.
                HistoryService.getInstance(getActivity()).HandleSelectedGame(mGameList.get(position));
            }
        });

        return lView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mGameList = new GameHandler(getActivity()).getAllGamesByNotes();
        mListView.setAdapter(new NoteGameAdapter(getActivity(), mGameList));
    }
}
