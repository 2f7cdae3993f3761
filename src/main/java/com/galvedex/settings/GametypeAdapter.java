package com.galvedex.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.GameType;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * Shows each GameType as one row with its game type text in the settings list item layout. The
 * list passed in is also the ArrayAdapter's backing list, so changes a screen makes to it appear
 * after notifyDataSetChanged.
 */
public class GametypeAdapter extends ArrayAdapter<GameType> {

    private ArrayList<GameType> gametypelist;

    public GametypeAdapter(Context ctx, ArrayList<GameType> list) {
        super(ctx, R.layout.settings_listitem, list);
        gametypelist = list;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // Android passes a recycled row when it has one; a new row is inflated only when it does
        // not.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.settings_listitem, null);
        }

        GameType gameType = gametypelist.get(position);

        // Null entries and a layout without the text view leave the row as it is and do not throw.
        if (gameType != null) {
            TextView gametypeName = (TextView) v.findViewById(R.id.txtvsettings);
            if (gametypeName != null) {
                gametypeName.setText(gameType.getGametype());
            }
        }

        return v;
    }
}
