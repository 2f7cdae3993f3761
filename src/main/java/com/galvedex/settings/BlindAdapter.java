/*
 * Shows each Blinds entry as one row with its blinds text, using the settings list item layout.
 * The adapter holds the same list it gives ArrayAdapter, so when a screen removes an entry from
 * that list and calls notifyDataSetChanged, the row disappears.
 */
package com.galvedex.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Blinds;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class BlindAdapter extends ArrayAdapter<Blinds> {

    private ArrayList<Blinds> blindslist;

    public BlindAdapter(Context ctx, ArrayList<Blinds> list) {
        super(ctx, R.layout.settings_listitem, list);
        blindslist = list;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // A recycled row is reused as is; a new row is inflated only when none is offered.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.settings_listitem, null);
        }

        Blinds blind = blindslist.get(position);

        if (blind != null) {
            TextView blindsname = (TextView) v.findViewById(R.id.txtvsettings);
            if (blindsname != null) {
                blindsname.setText(blind.getBlinds());
            }
        }

        return v;
    }
}
