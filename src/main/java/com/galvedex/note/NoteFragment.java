package com.galvedex.note;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvafen.Note;
import com.obronia.NoteHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * The notes tab. The notes are read again on every resume, so a note added or edited in NewNote
 * shows up when the user comes back. A tap opens the note in NewNote for editing.
 */
public class NoteFragment extends Fragment {

    private ListView mListView;
    private ArrayList<Note> mNoteList;

    /**
     * Implemented by the activity hosting this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String id);
    }

    public NoteFragment() {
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
                // The adapter shows mNoteList in the same order, so the position indexes it.
                Intent i = new Intent(getActivity(), NewNote.class);
                i.putExtra("notestatusid", 1);
                i.putExtra("note", mNoteList.get(position));
                startActivity(i);
            }
        });

        return lView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mNoteList = new NoteHandler(getActivity()).getAllNotes();
        mListView.setAdapter(new NoteAdapter(getActivity(), mNoteList));
    }
}
