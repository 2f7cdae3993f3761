/*
 * Shows the games of one calendar month, taking that month from a Calendar passed as a fragment
 * argument. onCreate uses DateMaker to get the month's first and last dates and loads the games
 * between them. onCreateView shows either the list or a placeholder, plus the month title, total
 * profit with game count, hourly earnings and hours played. Tapping a row hands that game to
 * HistoryService.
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

public class HistoryPagerMonthFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the calendar and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private ArrayList<Game> mGameList;
    private ArrayAdapter<Game> mHistoryAdapter;
    private Calendar mCalendar;
    private DateMaker mDatemaker;

    private Context mContext;

    private ListView mListView;
    private LinearLayout mNoHistoryImage;

    private TextView mMonthTitle;
    private TextView mEarned;
    private TextView mEarnedAnHour;
    private TextView mHoursPlayed;

    public HistoryPagerMonthFragment() {
        // Required empty public constructor
    }

    public static HistoryPagerMonthFragment newInstance(Calendar aCalendar) {
        HistoryPagerMonthFragment fragment = new HistoryPagerMonthFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, aCalendar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCalendar stays null; newInstance always sets them.
        if (getArguments() != null) {
            mCalendar = (Calendar) getArguments().getSerializable(ARG_PARAM1);
        }

        mDatemaker = new DateMaker(mCalendar, getResources().getStringArray(R.array.months));
        // Loading here means the list exists before onCreateView. It is queried once per fragment
        // instance, and the pager's rebuilds create new instances.
        mGameList = new GameHandler(getActivity()).getAllGamesByDates(mDatemaker.getFirstDate(), mDatemaker.getLastDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_history_pager, container, false);

        mListView = (ListView) lView.findViewById(R.id.history_listview);
        mNoHistoryImage = (LinearLayout) lView.findViewById(R.id.no_history);

        // An empty month gets no adapter and shows the no-history view instead; the totals below
        // are still computed from the empty list.
        if (mGameList.size() > 0) {
            mHistoryAdapter = new HistoryAdapter(getActivity(), mGameList);
            mListView.setAdapter(mHistoryAdapter);
        } else {
            mNoHistoryImage.setVisibility(View.VISIBLE);
        }

        // Calendar.MONTH is zero-based with January as 0, so the months array must hold twelve
        // names starting with January.
        String lMonth = getResources().getStringArray(R.array.months)[mCalendar.get(Calendar.MONTH)];
        mMonthTitle    =    (TextView) lView.findViewById(R.id.txt_month_title);
        mEarned        =    (TextView) lView.findViewById(R.id.txtvHistoryTotalProfit);
        mEarnedAnHour  =    (TextView) lView.findViewById(R.id.txtvProfitAnHour);
        mHoursPlayed   =    (TextView) lView.findViewById(R.id.txtvHoursPlayed);

        mMonthTitle.setText(lMonth + " " + mCalendar.get(Calendar.YEAR));
        // Appends the number of games after the total, in the form "total (3 x)" for three games.
        mEarned.setText(Converter.roundTwoDecimals(Calculation.getTotalProfit(mGameList),getActivity()) + " (" + mGameList.size() +" x)");
        mEarnedAnHour.setText(Converter.roundTwoDecimals(Calculation.getTotalHourLoan(mGameList), getActivity()));
        mHoursPlayed.setText(Calculation.getTotalPlayTime(mGameList, getActivity(), true));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mGameList directly, which works because the adapter
                // wraps that same list.
                HistoryService.getInstance(getActivity()).HandleSelectedGame(mGameList.get(position));
            }
        });

        return lView;
    }
}
