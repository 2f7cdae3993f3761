/*
 * Stores one cash game at noon today and one two years earlier, opens History and switches its
 * period spinner through week, month and year. For each period page() finds the pager page holding
 * today's game by its total text and requires two empty pages of that type beside it; the test
 * then checks the hourly figure, the year title, the list row, that a tap opens SingleGame, and
 * that the page survives a restart.
 */
package com.galvedex.history;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.JobKit;
import com.galvedex.gamedetail.SingleGame;
import com.galvedex.main.NavigationActivity;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Week, month and year pages with their games and totals; a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        // Gives amounts the "$ " prefix the totals are matched against.
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", Context.MODE_PRIVATE).edit()
                .putString("valutasymbol", "$").commit();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        JobKit.store("Pot Limit Omaha", "Casino", "$2/$4", 0, noon.getTimeInMillis(), 120, 100, 250, "");
        // Two years back keeps this game off the current year's page and both its neighbours, so
        // none of the checked pages shows it.
        noon.add(Calendar.YEAR, -2);
        JobKit.store("Pot Limit Omaha", "Home", "$2/$4", 0, noon.getTimeInMillis(), 60, 10, 0, "");
    }

    /** The page of the period type that holds today's game; the pages beside it are empty. */
    private View page(NavigationActivity nav, Class<?> type) {
        // The page whose total matches today's single 150 game; stays null if no page of the type
        // matches.
        View shown = null;
        int empty = 0;
        HistoryFragment history = (HistoryFragment) nav.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : history.getChildFragmentManager().getFragments()) {
            if (!type.isInstance(f)) continue;
            View v = f.getView();
            String total = ((TextView) v.findViewById(R.id.txtvHistoryTotalProfit)).getText().toString();
            if (total.equals("$ 150.00 (1 x)")) shown = v;
            else if (total.equals("$ 0.00 (0 x)") && v.findViewById(R.id.no_history).getVisibility() == View.VISIBLE) empty++;
        }
        // Exactly two other pages of the type must be empty, with a zero total and the no-history
        // view shown.
        assertEquals(2, empty);
        return shown;
    }

    @Test
    public void periodPagesShowTheirGamesAndTotalsAndATapOpensTheGame() throws Exception {
        ActivityController<NavigationActivity> shown = JobKit.screenController("4");
        NavigationActivity nav = shown.get();
        Spinner period = (Spinner) MenuItemCompat.getActionView(
                shadowOf(nav).getOptionsMenu().findItem(R.id.menu_spinner));
        Class<?>[] types = {HistoryPagerWeekFragment.class, HistoryPagerMonthFragment.class, HistoryPagerYearFragment.class};
        View v = null;
        for (int i = 0; i < 3; i++) {
            // Positions 0, 1 and 2 select the week, month and year pages, matching the order of
            // types.
            period.setSelection(i);
            JobKit.idle();
            v = page(nav, types[i]);
            // Every period holds only today's game, so each shows the same $75 hourly figure.
            assertEquals("$ 75.00", ((TextView) v.findViewById(R.id.txtvProfitAnHour)).getText().toString());
        }
        // After the loop v is the year page, whose title is the current year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                ((TextView) v.findViewById(R.id.txt_year_title)).getText().toString());
        ListView list = (ListView) v.findViewById(R.id.history_listview);
        View row = list.getAdapter().getView(0, null, list);
        // Long game names are cut to twelve characters followed by two dots.
        assertEquals("Pot Limit Om..", ((TextView) row.findViewById(R.id.hisrowgame)).getText().toString());
        assertEquals("$ 150.00", ((TextView) row.findViewById(R.id.hisrowtotal)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The tap starts SingleGame; follow builds it from the started intent.
        SingleGame game = (SingleGame) JobKit.follow(nav);
        assertEquals("Casino", ((TextView) game.findViewById(R.id.sglocation)).getText().toString());
        assertEquals("$ 150.00", ((TextView) game.findViewById(R.id.sgprofit)).getText().toString());

        // Back from the detail, History resumes and still shows its pages.
        shown.pause().stop().restart().resume();
        // Idling lets the resumed fragments rebuild before the year page is searched again.
        JobKit.idle();
        assertEquals("$ 75.00", ((TextView) page(nav, types[2]).findViewById(R.id.txtvProfitAnHour)).getText().toString());
    }
}
