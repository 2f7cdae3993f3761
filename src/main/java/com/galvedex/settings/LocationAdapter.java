package com.galvedex.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Location;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * Shows each Location as one row with its name in the settings list item layout. The list kept
 * here is also the one ArrayAdapter uses, so a screen that edits it and calls notifyDataSetChanged
 * sees the rows match.
 */
public class LocationAdapter extends ArrayAdapter<Location> {

    private ArrayList<Location> locationlist;

    public LocationAdapter(Context ctx, ArrayList<Location> list) {
        super(ctx, R.layout.settings_listitem, list);
        locationlist = list;
    }

    public View getView(int position, View view, ViewGroup parent){
        View v = view;
        // A recycled row is reused when one is given; otherwise the shared list item layout is
        // inflated.
        if(v == null){
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.settings_listitem, null);
        }

        Location location = locationlist.get(position);

        // A null entry or a missing text view leaves the row unchanged instead of throwing.
        if(location != null){
            TextView locationName = (TextView) v.findViewById(R.id.txtvsettings);
            if(locationName != null){
                locationName.setText(location.getName());
            }
        }
        return v;
    }
}
