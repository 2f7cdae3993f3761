/*
 * Shows the recorded games of one Monday-to-Sunday week. onCreate moves the calendar passed
 * through newInstance to the week's Monday and Sunday, loads the games between those times once,
 * and leaves mCalendar on the Sunday. onCreateView fills the list, the week title and the totals
 * from that same mGameList. Tapping a row passes the game at that position to HistoryService.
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
import com.dorririx.DateMaker;
import com.pokermanagerapp.R;
import com.privelin.history.HistoryService;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryPagerWeekFragment extends Fragment{

    /**
     * Bundle key under which newInstance stores the calendar and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private ListView mListView;
    private Context mContext;
    private ArrayAdapter<Game> mHistoryAdapter;

    private DateMaker mDatemaker;
    private Calendar mCalendar;
    private TextView mWeekTitle;
    private ArrayList<Game> mGameList;

    private TextView mEarned;
    private TextView mEarnedAnHour;
    private TextView mHoursPlayed;

    private LinearLayout mNoHistoryImage;



    /**
     * Any day of the wanted week can be passed, because onCreate moves the calendar to that week's
     * Monday. The calendar travels as a Serializable argument, so it is restored when the
     * framework re-creates the fragment.
     */
    public static HistoryPagerWeekFragment newInstance(Calendar aCalendar) {
        HistoryPagerWeekFragment fragment = new HistoryPagerWeekFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, aCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    public HistoryPagerWeekFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCalendar = (Calendar) getArguments().getSerializable(ARG_PARAM1);
        }

        // WEEK_OF_YEAR and the DAY_OF_WEEK set below count Monday to Sunday.
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Moves within the current week and clears hour and minute, but seconds and milliseconds
        // stay. For example, a Wednesday at 14:37:05 becomes that week's Monday at 00:00:05.
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);

        long lStartTime = mCalendar.getTimeInMillis();
        // Monday plus 6 days is Sunday, and 23:59 marks the end of the range, so the query covers
        // the whole week.
        mCalendar.add(Calendar.DAY_OF_YEAR, 6);
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mCalendar.set(Calendar.MINUTE, 59);
        long lEndTime = mCalendar.getTimeInMillis();
        // Loaded once per fragment instance. The adapter, the totals and the click handler all
        // read this same list.
        mGameList = (new GameHandler(getActivity())).getAllGamesByDates(lStartTime, lEndTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View lView = inflater.inflate(R.layout.fragment_history_pager_week, container, false);;
        // The no-history placeholder is made visible only when the week has no games.
        mNoHistoryImage = (LinearLayout) lView.findViewById(R.id.no_history);

        // Any exception thrown while filling the views is caught and ignored, so the view is
        // returned with whatever was set up up to that point.
        try {
            mListView = (ListView) lView.findViewById(R.id.history_listview);
            // With no games, no adapter is set, so the list stays empty behind the placeholder.
            if (mGameList.size() > 0 ){
                mHistoryAdapter = new HistoryAdapter(getActivity(), mGameList);
                mListView.setAdapter(mHistoryAdapter);
            }else{
                mNoHistoryImage.setVisibility(View.VISIBLE);
            }

            mWeekTitle = (TextView) lView.findViewById(R.id.txt_week_title);
            mEarned = (TextView) lView.findViewById(R.id.txtvHistoryTotalProfit);
            mEarnedAnHour = (TextView) lView.findViewById(R.id.txtvProfitAnHour);
            mHoursPlayed = (TextView) lView.findViewById(R.id.txtvHoursPlayed);

            // mCalendar is now on the Sunday, and with Monday set as the first day, that Sunday
            // has the same WEEK_OF_YEAR as the Monday.
            mWeekTitle.setText("Week " + mCalendar.get(Calendar.WEEK_OF_YEAR) + " " + mCalendar.get(Calendar.YEAR));
            // Total profit rounded to two decimals, followed by the number of games, e.g.
            // "<profit> (3 x)".
            mEarned.setText(Converter.roundTwoDecimals(Calculation.getTotalProfit(mGameList),getActivity()) + " (" + mGameList.size() + " x)");
            mEarnedAnHour.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList),getActivity()));
            mHoursPlayed.setText(Calculation.getTotalPlayTime(mGameList,getActivity(), true));

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is used directly as an index into mGameList, the list the adapter
                    // was built from.
                    HistoryService.getInstance(getActivity()).HandleSelectedGame(mGameList.get(position));
                }
            });

        }catch (Exception e){}

        return lView;
    }
}
