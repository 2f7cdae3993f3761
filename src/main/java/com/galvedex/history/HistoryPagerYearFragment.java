/*
 * Shows the recorded games of one calendar year. onCreate moves the passed calendar to 1 January
 * 00:00 and then 31 December 23:59 of its year, and loads the games between those times once.
 * onCreateView fills the list, the year title and the totals from that list. Unlike the week view,
 * view setup is not wrapped in a try, so errors here propagate.
 */
package com.galvedex.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvafen.Game;
import com.obronia.GameHandler;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.pokermanagerapp.R;
import com.privelin.history.HistoryService;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryPagerYearFragment extends Fragment{

    /**
     * Bundle key shared by newInstance and onCreate for the calendar argument.
     */
    private static final String ARG_PARAM1 = "param1";
    private ListView mListView;
    private Context mContext;
    private ArrayAdapter<Game> mHistoryAdapter;

    private Calendar mCalendar;
    private TextView mYearTitle;

    private ArrayList<Game> mGameList;
    private TextView mEarned;
    private TextView mEarnedAnHour;
    private TextView mHoursPlayed;

    private LinearLayout mNoHistoryImage;


    /**
     * Any date in the wanted year can be passed; onCreate keeps only its YEAR field, plus its
     * seconds and milliseconds.
     */
    public static HistoryPagerYearFragment newInstance(Calendar aCalendar) {
        HistoryPagerYearFragment fragment = new HistoryPagerYearFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, aCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryPagerYearFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCalendar = (Calendar) getArguments().getSerializable(ARG_PARAM1);
        }
        // Seconds and milliseconds are kept from the passed calendar.
        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0);
        long lStartTime = mCalendar.getTimeInMillis();
        // YEAR is read again after the first set, but only month, day, hour and minute changed, so
        // the end time falls in the same year as the start time.
        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59);
        long lEndTime = mCalendar.getTimeInMillis();
        // Queried once. The list, the totals and the click handler share this list.
        mGameList = (new GameHandler(getActivity())).getAllGamesByDates(lStartTime, lEndTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View lView = inflater.inflate(R.layout.fragment_history_pager_year, container, false);;
        mNoHistoryImage = (LinearLayout) lView.findViewById(R.id.no_history);
        mListView = (ListView) lView.findViewById(R.id.history_listview);

        // An empty year shows the no-history placeholder instead of setting an adapter.
        if (mGameList.size() > 0 ){
            mHistoryAdapter = new HistoryAdapter(getActivity(), mGameList);
            mListView.setAdapter(mHistoryAdapter);
        }else{
            mNoHistoryImage.setVisibility(View.VISIBLE);
        }


        mYearTitle = (TextView) lView.findViewById(R.id.txt_year_title);
        mEarned = (TextView) lView.findViewById(R.id.txtvHistoryTotalProfit);
        mEarnedAnHour = (TextView) lView.findViewById(R.id.txtvProfitAnHour);
        mHoursPlayed = (TextView) lView.findViewById(R.id.txtvHoursPlayed);

        // Concatenating with an empty string turns the year number into text. The calendar sits on
        // 31 December, so this is the year that was queried.
        mYearTitle.setText("" + mCalendar.get(Calendar.YEAR));
        // Profit rounded to two decimals, followed by the game count in parentheses.
        mEarned.setText(Converter.roundTwoDecimals(Calculation.getTotalProfit(mGameList),getActivity()) + " (" + mGameList.size() + " x)");
        mEarnedAnHour.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList),getActivity()));
        mHoursPlayed.setText(Calculation.getTotalPlayTime(mGameList,getActivity(), true));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mGameList, the same list handed to the adapter.
                HistoryService.getInstance(getActivity()).HandleSelectedGame(mGameList.get(position));
            }
        });
        return lView;
    }
}
