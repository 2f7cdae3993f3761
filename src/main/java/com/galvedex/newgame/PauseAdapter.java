package com.galvedex.newgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Pause;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * Shows a pause's start and end times per row, formatted with the DateParser built for the
 * adapter's context.
 */
public class PauseAdapter extends ArrayAdapter<Pause> {
	private ArrayList<Pause> pauselist;
    private DateParser dateParser;

	public PauseAdapter(Context context, ArrayList<Pause> pauselist){
		super(context, R.layout.listitem_history, pauselist);
		this.pauselist = pauselist;

        dateParser = new DateParser(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Here we want to insert all the fetched information into the view.
		// So first, we want to get the pause on the right position

		View v = convertView;

		// If null, set view. Only happens if not set yet.
		if (v == null){
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.pauserow, null);
		}


		Pause p = pauselist.get(position); // Get pause

		// A null pause leaves the row with whatever text it already had.
		if (p != null){
			// Assign the starttime and endtime
			TextView pauseStartTime = (TextView) v.findViewById(R.id.pauseStartTime);
			TextView pauseEndTime = (TextView) v.findViewById(R.id.pauseEndTime);
			
			pauseStartTime.setText(dateParser.parseDateTime(p.getStartTime()));
			pauseEndTime.setText(dateParser.parseDateTime(p.getEndTime()));

		}
		
		return v;
	}
}
