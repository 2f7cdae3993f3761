/*
 * Binds each Note in the list to a recycled or freshly inflated list row, showing a shortened
 * title, the formatted date and the body.
 */
package com.galvedex.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Note;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class NoteAdapter extends ArrayAdapter<Note> {

    private Context context;
    private ArrayList<Note> notes;
    private DateParser dateParser;
    /**
     * getView reads from the same list object the ArrayAdapter was built with.
     */
    public NoteAdapter(Context context, ArrayList<Note> notes) {
        super(context, R.layout.listitem_note, notes);
        this.notes = notes;
        this.context = context;
        this.dateParser = new DateParser(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Reuses the recycled row when one is given and inflates the note row layout only when
        // none is available.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem_note, null);
        }

        Note n = notes.get(position);

        if (n != null) {

             TextView title = (TextView) v.findViewById(R.id.noteTitle);
             TextView date = (TextView) v.findViewById(R.id.noteDate);
             TextView text = (TextView) v.findViewById(R.id.noteText);

            if(title!=null)
            {
                // Titles longer than 18 characters are cut to their first 16 plus "..": a
                // 20-character title shows as 18 characters, and one of exactly 18 stays whole.
                if(n.getTitle().length()>18)
                {
                    String newG=n.getTitle().substring(0, 16)+"..";
                    title.setText(newG);
                }
                else
                    title.setText(n.getTitle());

            }
            // Each view is filled only if the row layout contains it.
            if(date!=null)
                date.setText(dateParser.parseDate(n.getDate()));
            if(text!=null)
                text.setText(n.getBody());
        }


        return v;

    }



}
