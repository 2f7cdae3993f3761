/*
 * Shows summary statistics for tournaments in one pager tab, with standard deviation and a winning
 * percentage added to the cash-game figures. onCreate loads the database's tournaments only if no
 * list has arrived yet. onCreateView binds the views and the more-information card and then calls
 * startCalculations, which turns mGameList into text through Calculation and Converter.
 * RefreshContent lets the pager replace the list later, redrawing only while an activity is
 * attached.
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

public class StatisticsTournamentFragment extends StatisticsBaseFragment implements IFilterable {


    private TextView profit;
    private TextView average;
    private TextView bestlocation;
    private TextView averagehourloan;
    private TextView bestgametype;
    private TextView standardDeviation;
    private TextView totalGameTime;
    private TextView tpercentage;
    private TextView bestgametypeHour;
    private TextView bestlocationHour;
    private TextView firstPlace;
    private TextView secondPlace;
    private TextView thirdPlace;
    private TextView txtvStatisticsStartDate;
    private TextView txtvStatisticsEndDate;
    private TextView graphTextView;
    private TextView statisticsHeader;
    private TextView txtvFilter;
    private TextView tbestlocation;
    private TextView taverage;
    private TextView tprofit;
    private TextView taveragehourloan;


    //Values
    private Context context;
    /**
     * Output of Calculation.getBestThreeGames, read only inside startCalculations to fill the
     * three place fields.
     */
    private ArrayList<Game> mBestGameList;


    public StatisticsTournamentFragment() {
        // Required empty public constructor
    }

    public static StatisticsTournamentFragment newInstance() {
        StatisticsTournamentFragment fragment = new StatisticsTournamentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Created on each onCreate, but the query below runs only when mGameList is still null.
        GameHandler dba = new GameHandler(context);
        // The initial content only, when the pager's onResume has not yet handed over the
        // filtered or the full tournament list.
        if (mGameList == null) {
            mGameList = dba.getAllGamesByTournament();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_tournament, container, false);

        profit = (TextView) view.findViewById(R.id.profit);
        average = (TextView) view.findViewById(R.id.average);
        bestlocation = (TextView) view.findViewById(R.id.bestlocation);
        averagehourloan = (TextView) view.findViewById(R.id.averagehourloan);
        bestgametype = (TextView) view.findViewById(R.id.bestgametype);
        standardDeviation = (TextView) view.findViewById(R.id.standardDeviation);
        totalGameTime = (TextView) view.findViewById(R.id.totalGameTime);
        tpercentage = (TextView) view.findViewById(R.id.averagepercentagetournament);
        bestgametypeHour = (TextView) view.findViewById(R.id.best_gametype_hour);
        bestlocationHour = (TextView) view.findViewById(R.id.best_location_hour);
        txtvStatisticsStartDate = (TextView) view.findViewById(R.id.txtvStatisticsStartDate);
        txtvStatisticsEndDate = (TextView) view.findViewById(R.id.txtvStatisticsEndDate);
        firstPlace = (TextView) view.findViewById(R.id.firstplace);
        secondPlace = (TextView) view.findViewById(R.id.secondplace);
        thirdPlace = (TextView) view.findViewById(R.id.thirdplace);

        // Routes taps to the base-class onClick, which starts MoreStatistics with mGameList.
        mMoreInformationView = (CardView) view.findViewById(R.id.more_information);
        mMoreInformationView.setOnClickListener(this);

        // Must follow the findViewById calls, since startCalculations sets text on every bound
        // view; mGameList has to be non-null because its size() is read.
        startCalculations();
        return view;
    }

    /**
     * Writes each figure from mGameList. An empty list gets placeholders, "-" for names, dates,
     * places and the percentage and "0" for amounts, so none of the Calculation methods run on
     * zero tournaments.
     */
    private void startCalculations(){
        if(mGameList.size() > 0) {
            txtvStatisticsStartDate.setText(getString(R.string.first_date) + " " + Calculation.GetFirstDate(mGameList, context));
            txtvStatisticsEndDate.setText(getString(R.string.last_date) + " " + Calculation.GetLastDate(mGameList, context));
            // Shows the rounded total and then the count, e.g. three tournaments give " (3x)"
            // after the amount.
            profit.setText(Converter.roundTwoDecimals(Calculation.getTotalProfit(mGameList), context) + " (" + mGameList.size() + "x)");
            average.setText(Converter.roundTwoDecimals(Calculation.getAverage(mGameList), context));
            bestlocation.setText(Calculation.getBestLocation(mGameList));
            bestgametype.setText(Calculation.getBestGameType(mGameList));
            averagehourloan.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList), context));
            standardDeviation.setText(Converter.roundTwoDecimals(Calculation.getStandardDeviation(mGameList), context));
            totalGameTime.setText(Calculation.getTotalPlayTime(mGameList, getActivity()));
            // The value is placed inside a fixed label, e.g. a result of 25 reads "Best 25%".
            tpercentage.setText("Best " + Calculation.getTournamentWinningPercentage(mGameList) + "%");
            totalGameTime.setText(Calculation.getTotalPlayTime(mGameList, context));
            bestgametypeHour.setText(Calculation.getBestGameTypeinMoneyanHour(mGameList));
            bestlocationHour.setText(Calculation.getBestLocationperHour(mGameList));

            // Index 0 is read unchecked, so a non-empty mGameList must yield at least one entry.
            // With one tournament, first place shows its profit and second and third show "-".
            mBestGameList = Calculation.getBestThreeGames(mGameList);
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
            standardDeviation.setText("0");
            totalGameTime.setText("0");
            bestgametypeHour.setText("-");
            bestlocationHour.setText("-");
            firstPlace.setText("-");
            secondPlace.setText("-");
            thirdPlace.setText("-");
            tpercentage.setText("-");
        }
    }

    public ArrayList<Game> GetGameList() {
        return mGameList;
    }

    @Override
    public void RefreshContent(ArrayList<Game> aGameList) {
        mGameList = aGameList;
        if(getActivity() != null) {
            startCalculations();
        }
    }
}
