/*
 * Fills list rows from a list of games, showing each game's location, start date formatted by
 * DateParser, and comment in the commentrow layout. Rows handed back by the list are reused, and
 * each text is set only when the layout holds that view.
 */
package com.galvedex.gamedetail;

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

public class CommentAdapter extends ArrayAdapter<Game>{  
	
	private ArrayList<Game> games;
	private Context context;
	private DateParser dateParser;
	 	 
	public CommentAdapter(Context context,ArrayList<Game> games) {  
		super(context, R.layout.commentrow, games); 
		this.games = games;
		this.context = context;
		this.dateParser = new DateParser(context);
	}  
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		View v = convertView;  
		// A null convertView means no recycled row is available, so one is inflated; otherwise the
		// recycled row's views are refilled with this position's game.
		if (v == null) {  
			LayoutInflater vi;  
			vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			v = vi.inflate(R.layout.commentrow, null);  
		}  
		
		Game g = games.get(position);  
		String newG;
		if (g != null) {  
			TextView location = (TextView) v.findViewById(R.id.cmtLocation);
			TextView date = (TextView) v.findViewById(R.id.cmtDate);
			TextView text = (TextView) v.findViewById(R.id.cmtText);
			 
			if (location != null) {  
				// Long locations are shortened to fit the row
				if (g.getLocation().length() > 14) {
					// A 15-character location becomes its first 12 characters plus "..", 14 in
					// all; locations of 13 or 14 characters are shown whole.
					newG = g.getLocation().substring(0, 12);
					newG = newG + "..";
					location.setText(newG);
				} else {
					location.setText(g.getLocation());
				}
			}

			if (date != null) {
				date.setText(this.dateParser.parseDate(g.getStartDate()));
			}

			if (text != null) {
				text.setText(g.getComment());
			}
		}  
		return v;  
	}  
}
