/*
 * Shows summary statistics for cash games in one pager tab. onCreate loads the database's cash
 * games only when no list has been handed over yet. onCreateView binds the text views and the
 * more-information card, then startCalculations writes each figure from mGameList through
 * Calculation and Converter. RefreshContent lets the pager swap in a filtered or full list at any
 * time, recomputing at once only while the fragment is attached.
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

public class StatisticsCashgameFragment extends StatisticsBaseFragment implements IFilterable {


    private TextView profit;
    private TextView average;
    private TextView bestlocation;
    private TextView averagehourloan;
    private TextView bestgametype;
    private TextView txtvBestBlinds;
    private TextView totalGameTime;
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
     * Result of Calculation.getBestThreeGames; its entries 0 to 2 fill the three place fields.
     */
    private ArrayList<Game> mBestGameList;

    public StatisticsCashgameFragment() {
        // Required empty public constructor
    }

    public static StatisticsCashgameFragment newInstance() {
        StatisticsCashgameFragment fragment = new StatisticsCashgameFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // A handler is created on every onCreate but is queried only while mGameList is still
        // null.
        GameHandler dba = new GameHandler(context);
        // The initial content only, when StatisticsViewPagerFragment.onResume has not yet handed
        // over the filtered or the full cash-game list.
        if (mGameList == null) {
            mGameList = dba.getAllGamesByCashGame();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_cashgame, container, false);

        profit = (TextView) view.findViewById(R.id.profit);
        average = (TextView) view.findViewById(R.id.average);
        bestlocation = (TextView) view.findViewById(R.id.bestlocation);
        averagehourloan = (TextView) view.findViewById(R.id.averagehourloan);
        bestgametype = (TextView) view.findViewById(R.id.bestgametype);
        txtvBestBlinds = (TextView) view.findViewById(R.id.txtvBestBlinds);
        totalGameTime = (TextView) view.findViewById(R.id.totalGameTime);
        bestgametypeHour = (TextView) view.findViewById(R.id.best_gametype_hour);
        bestlocationHour = (TextView) view.findViewById(R.id.best_location_hour);
        txtvStatisticsStartDate = (TextView) view.findViewById(R.id.txtvStatisticsStartDate);
        txtvStatisticsEndDate = (TextView) view.findViewById(R.id.txtvStatisticsEndDate);
        firstPlace = (TextView) view.findViewById(R.id.firstplace);
        secondPlace = (TextView) view.findViewById(R.id.secondplace);
        thirdPlace = (TextView) view.findViewById(R.id.thirdplace);


        // The click lands in the base-class onClick, which opens MoreStatistics with mGameList.
        mMoreInformationView = (CardView) view.findViewById(R.id.more_information);
        mMoreInformationView.setOnClickListener(this);

        // Runs only after every view is bound, because startCalculations writes into all of them.
        // mGameList must be non-null here, since its size() is read first.
        startCalculations();
        return view;
    }

    /**
     * Fills the bound views from mGameList. With an empty list it writes placeholders instead, "-"
     * for names, dates and places and "0" for amounts, so no Calculation method is ever called on
     * zero games.
     */
    private void startCalculations() {
        if(mGameList.size() > 0) {
            txtvStatisticsStartDate.setText(getString(R.string.first_date) + " " + Calculation.GetFirstDate(mGameList, context));
            txtvStatisticsEndDate.setText(getString(R.string.last_date) + " " + Calculation.GetLastDate(mGameList, context));
            // The rounded total followed by the game count, e.g. four games show the total and
            // then " (4x)".
            profit.setText(Converter.roundTwoDecimals((Calculation.getTotalProfit(mGameList)), context) + " (" + mGameList.size() + "x)");
            average.setText(Converter.roundTwoDecimals(Calculation.getAverage(mGameList), context));
            bestlocation.setText(Calculation.getBestLocation(mGameList));
            bestgametype.setText(Calculation.getBestGameType(mGameList));
            txtvBestBlinds.setText(Calculation.getBestBlinds(mGameList));
            averagehourloan.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList), context));
            totalGameTime.setText(Calculation.getTotalPlayTime(mGameList, getActivity()));
            bestgametypeHour.setText(Calculation.getBestGameTypeinMoneyanHour(mGameList));
            bestlocationHour.setText(Calculation.getBestLocationperHour(mGameList));

            // Index 0 is read without a size check, so a non-empty mGameList must give at least
            // one best game. Places two and three fall back to "-": with two games, first and
            // second show profits and third shows "-".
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
        } else{
            txtvStatisticsStartDate.setText("-");
            txtvStatisticsEndDate.setText("-");
            profit.setText("0");
            average.setText("0");
            bestlocation.setText("-");
            bestgametype.setText("-");
            txtvBestBlinds.setText("-");
            averagehourloan.setText("0");
            totalGameTime.setText("0");
            bestgametypeHour.setText("-");
            bestlocationHour.setText("-");
            firstPlace.setText("-");
            secondPlace.setText("-");
            thirdPlace.setText("-");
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
