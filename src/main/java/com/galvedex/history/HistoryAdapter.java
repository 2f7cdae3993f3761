/*
 * Renders each game as one history row, reusing a recycled row view when one is passed in. A row
 * shows a shortened name, the start date with hours played, profit and earnings per hour colored
 * green or red, the location, and a game-type icon. Blinds appear only for cash games.
 */
package com.galvedex.history;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvafen.Game;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<Game> {

    /**
     * This is the same list handed to the superclass, so get(position) matches the adapter's count
     * and positions.
     */
    private ArrayList<Game> games;
    private DateParser dateParser;
    private Context context;

    public HistoryAdapter(Context context, ArrayList<Game> games) {
        super(context, R.layout.listitem_history, games);
        this.games = games;
        this.dateParser = new DateParser(context);
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A row layout is inflated only when no recycled view is given; otherwise the old view's
        // fields are overwritten.
        if (v == null) {
            LayoutInflater vi =
                    (LayoutInflater)getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listitem_history, null);
        }

        Game g = games.get(position);

        // A null game leaves the view as it was and returns it.
        if (g != null) {

            TextView game = (TextView) v.findViewById(R.id.hisrowgame);
            TextView date = (TextView) v.findViewById(R.id.hisrowdate);
            TextView total = (TextView) v.findViewById(R.id.hisrowtotal);
            TextView location = (TextView) v.findViewById(R.id.hisrowlocation);
            TextView blinds = (TextView) v.findViewById(R.id.hisrowblinds);
            TextView earningshour = (TextView) v.findViewById(R.id.hisrowearninghour);
            ImageView gametype = (ImageView) v.findViewById(R.id.imgGameType);

            if (game != null) {
                // Names longer than 14 characters are cut to 12 plus "..". A 20-character name
                // shows as 14 characters, while 13- or 14-character names are shown whole.
                if (g.getName().length() > 14){
                    String newG = g.getName().substring(0, 12);
                    newG = newG + "..";
                    game.setText(newG);
                } else {
                    game.setText(g.getName());
                }
            }

            if (date != null) {
                String dateString = dateParser.parseDateTime(g.getStartDate());
                dateString = dateString + " " + Calculation.getHoursPlayed(g.getStartDate(), g.getEndDate());

                // If the date plus hours played is longer than 32 characters, the hours are
                // dropped and only the date is shown.
                if(dateString.length() > 32){
                    dateString = dateParser.parseDateTime(g.getStartDate());
                }

                date.setText(dateString);
            }

            if (total != null) {
                total.setText(Converter.roundTwoDecimals(g.getProfit(), context));

                // Zero counts as a gain here, so a break-even game is shown green.
                if (g.getProfit() >= 0){
                    total.setTextColor(Color.parseColor("#4AA02C"));
                } else {
                    total.setTextColor(Color.RED);
                }
            }

            if (earningshour != null) {
                earningshour.setText(" | " + Converter.roundTwoDecimals(g.getMoneyanHour(), context));

                if (g.getMoneyanHour() >= 0){
                    earningshour.setTextColor(Color.parseColor("#4AA02C"));
                } else {
                    earningshour.setTextColor(Color.RED);
                }
            }

            if (location != null) {
                String lLocation = g.getLocation();
                // Locations longer than 26 characters are cut to 24 plus "..". A 30-character
                // location therefore shows as 26 characters.
                if (lLocation.length() > 26) {
                    lLocation = lLocation.substring(0, 24);
                    lLocation = lLocation + "..";
                }

                location.setText(" | " + lLocation);
            }

            // Blinds are shown only when getIsTournament is 0.
            if (g.getIsTournament() == 0) {
                blinds.setText(g.getBlinds());
            } else {
                blinds.setText("");
            }

            // Only the value 1 gets the tournament icon; any other value gets the cash-game icon.
            if (g.getIsTournament() == 1){
                gametype.setImageResource(R.drawable.icon_tournament);
            } else {
                gametype.setImageResource(R.drawable.icon_cashgame);
            }
        }
        return v;
    }
}
