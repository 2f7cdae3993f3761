/*
 * Summarises every recorded game: total and average profit, best location and game type overall
 * and per hour, total play time, the three best results, and the first and last game dates. The
 * game list lives in mGameList, inherited from StatisticsBaseFragment. onCreate loads it from
 * GameHandler only when RefreshContent has not already supplied one. onCreateView looks up the
 * views and runs startCalculations. Later RefreshContent calls swap the list and recompute while
 * the fragment is attached, and the fragment acts as the click listener for the more-information
 * card.
 */
package com.galvedex.overview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvafen.Game;
import com.obronia.GameHandler;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class StatisticsAllFragment extends StatisticsBaseFragment implements IFilterable {


    private TextView profit,
            average,
            bestgametype,
            averagehourloan,
            bestlocation,
            totalGameTime,
            bestlocationHour,
            bestgametypeHour;
    private TextView firstPlace, secondPlace, thirdPlace;

    private TextView txtvStatisticsStartDate, txtvStatisticsEndDate;

    private Context context;

    private CardView mMoreInformationView;

    private ArrayList<Game> mBestGameList;

    /**
     * Kept public and empty because Android recreates fragments through their no-argument
     * constructor.
     */
    public StatisticsAllFragment() {

    }

    /**
     * Takes no arguments; the data arrives through the load in onCreate or through RefreshContent.
     */
    public static StatisticsAllFragment newInstance() {
        StatisticsAllFragment fragment = new StatisticsAllFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The hosting activity serves as the context for GameHandler and for Calculation's
        // formatting.
        this.context = this.getActivity();
        GameHandler gameHandler = new GameHandler(context);
        // Loaded once per fragment creation, unless the pager's onResume already handed a list
        // through RefreshContent before this tab was created.
        if (mGameList == null) {
            mGameList = gameHandler.getAllGames();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statistics_all, container,
                false);

        profit = (TextView) view.findViewById(R.id.profit);
        average = (TextView) view.findViewById(R.id.average);
        bestlocation = (TextView) view.findViewById(R.id.bestlocation);
        averagehourloan = (TextView) view.findViewById(R.id.averagehourloan);
        bestgametype = (TextView) view.findViewById(R.id.bestgametype);
        totalGameTime = (TextView) view.findViewById(R.id.totalGameTime);
        bestgametypeHour = (TextView) view.findViewById(R.id.best_gametype_hour);
        bestlocationHour = (TextView) view
                .findViewById(R.id.best_location_hour);
        firstPlace = (TextView) view.findViewById(R.id.firstplace);
        secondPlace = (TextView) view.findViewById(R.id.secondplace);
        thirdPlace = (TextView) view.findViewById(R.id.thirdplace);

        txtvStatisticsStartDate = (TextView) view.findViewById(R.id.txtvStatisticsStartDate);
        txtvStatisticsEndDate = (TextView) view.findViewById(R.id.txtvStatisticsEndDate);

        mMoreInformationView = (CardView) view.findViewById(R.id.more_information);
        // The fragment itself receives the card's clicks.
        mMoreInformationView.setOnClickListener(this);

        // Runs after every view above is found, since startCalculations writes to all of them.
        startCalculations();

        return view;
    }

    private void startCalculations() {
        // An empty list takes the else branch and shows zeros and dashes without calling
        // Calculation.
        if (mGameList.size() > 0) {
            txtvStatisticsStartDate.setText(getString(R.string.first_date) + " "
                    + Calculation.GetFirstDate(mGameList, context));
            txtvStatisticsEndDate.setText(getString(R.string.last_date) + " "
                    + Calculation.GetLastDate(mGameList, context));

            // Shows the rounded total profit followed by the game count; for example, twelve games
            // show the rounded total then " (12x)".
            profit.setText(Converter.roundTwoDecimals(Calculation.getTotalProfit(mGameList), context) + " ("
                    + mGameList.size() + "x)");
            average.setText(Converter.roundTwoDecimals(Calculation.getAverage(mGameList), context));
            bestlocation.setText(Calculation.getBestLocation(mGameList));
            bestgametype.setText(Calculation.getBestGameType(mGameList));
            averagehourloan.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList), context));
            totalGameTime.setText(Calculation.getTotalPlayTime(mGameList, context));
            bestgametypeHour.setText(Calculation.getBestGameTypeinMoneyanHour(mGameList));
            bestlocationHour.setText(Calculation.getBestLocationperHour(mGameList));

            // The size checks below allow this result to hold fewer than three games; each place
            // shows getProfit of its entry.
            mBestGameList = Calculation.getBestThreeGames(mGameList);

            // Only the first entry is read without a size check. The second and third are set only
            // when present; otherwise they show "-".
            firstPlace.setText(Converter.roundTwoDecimals(Double.valueOf(mBestGameList.get(0).getProfit()), context));

            if (mBestGameList.size() > 1) {
                secondPlace.setText(Converter.roundTwoDecimals(Double.valueOf(mBestGameList.get(1).getProfit()), context));
            } else {
                secondPlace.setText("-");
            }
            if (mBestGameList.size() > 2) {
                thirdPlace.setText(Converter.roundTwoDecimals(Double.valueOf(mBestGameList.get(2).getProfit()), context));
            } else {
                thirdPlace.setText("-");
            }
        } else {

            txtvStatisticsStartDate.setText("-");
            txtvStatisticsEndDate.setText("-");

            profit.setText("0");
            average.setText("0");
            bestlocation.setText("-");
            bestgametype.setText("-");
            averagehourloan.setText("0");
            totalGameTime.setText("0");
            bestgametypeHour.setText("-");
            bestlocationHour.setText("-");
            firstPlace.setText("-");

            secondPlace.setText("-");

            thirdPlace.setText("-");

        }
    }

    /**
     * Returns the field itself, not a copy, so changes to it affect the next calculation.
     */
    public ArrayList<Game> GetGameList() {
        return mGameList;
    }


    @Override
    public void RefreshContent(ArrayList<Game> aGameList){
        // The list is stored even when no activity is attached; the next onCreateView then
        // calculates from it.
        mGameList = aGameList;
        // Recalculates only while attached, since getString and the formatting calls need the
        // activity.
        if(getActivity() != null) {
            startCalculations();
        }
    }
}
