/*
 * Shows games in the same row layout used for notes: the game's name, its start date formatted by
 * DateParser, and its comment.
 */
package com.galvedex.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Game;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class NoteGameAdapter  extends ArrayAdapter<Game> {

    private Context context;
    private ArrayList<Game> mGames;
    private DateParser dateParser;
    public NoteGameAdapter(Context context,ArrayList<Game> games) {
        super(context, R.layout.listitem_note, games);
        this.mGames = games;
        this.context = context;
        this.dateParser = new DateParser(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Inflates a new row only when there is no recycled view to reuse.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem_note, null);
        }

        Game game = mGames.get(position);

        if (game != null) {
				
             TextView title = (TextView) v.findViewById(R.id.noteTitle);
             TextView date = (TextView) v.findViewById(R.id.noteDate);
             TextView text = (TextView) v.findViewById(R.id.noteText);

				
			   if(title!=null)
			   {
				   // Names over 14 characters become their first 12 plus "..", a shorter cut than
				   // for note titles: a 15-character name becomes 14 characters, while one of
				   // exactly 14 is shown whole.
				   if(game.getName().length()>14)
				   {
					   String newG=game.getName().substring(0, 12)+"..";
					   title.setText(newG);
				   }
				   else
				   title.setText(game.getName());
			   			
			   }
            if(date!=null)
                date.setText(dateParser.parseDate(game.getStartDate()));
            // Each view is filled only if the row layout contains it.
            if(text!=null)
                text.setText(game.getComment());
        }


        return v;

    }


	
}
