/*
 * Lets a statistics tab open MoreStatistics. Subclasses fill mGameList and attach
 * mMoreInformationView to this listener, so a tap on that card passes the current list on as the
 * "gamelist" extra.
 */
package com.galvedex.overview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;

import com.melvafen.Game;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class StatisticsBaseFragment extends Fragment implements View.OnClickListener {

    protected CardView mMoreInformationView;
    protected ArrayList<Game> mGameList;


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_information) {
            Intent i = new Intent(getActivity(), MoreStatistics.class);
            // ArrayList is Serializable, so the list travels by that overload.
            i.putExtra("gamelist", mGameList);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
