/*
 * Runs the filter code under Robolectric against seven stored games. FilterService builds an AND
 * of its items, saves them as JSON into an overview or graph slot in SharedValues and restores
 * them. FilterHelper switches six filter slots on and off, and the older Filter reads one stored
 * filter type from preferences. Each game differs from game 7 in exactly one way, and its profit
 * equals its insertion number, so nr turns any result list into a sorted list of game numbers.
 */
package com.privelin.filter;

import android.content.Context;

import com.dorririx.Filter;
import com.dorririx.SharedValues;
import com.melvafen.Game;
import com.melvafen.filter.BlindsFilterItem;
import com.melvafen.filter.EndDateFilterItem;
import com.melvafen.filter.FilterItem;
import com.melvafen.filter.GameTypeFilterItem;
import com.melvafen.filter.LocationFilterItem;
import com.melvafen.filter.StartDateFilterItem;
import com.obronia.GameHandler;
import com.privelin.overview.FilterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** The filter items' SQL, FilterService's JSON save/restore, FilterHelper's slots and the older Filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * Games lie on whole hours from S, so filter bounds of S + H and S + 3 H fall exactly on games
     * 1 and 3.
     */
    private static final long S = t(2024, 3, 6, 18, 0), H = 60 * MIN;
    private Context c;
    private GameHandler h;

    @Before
    public void setUp() throws Exception {
        // SharedValues is reset before the context is taken, so this test's SharedValues is bound
        // to its own application.
        resetSharedValues();
        c = ctx();
        h = new GameHandler(c);
        // Buy-in is 0, so each game's profit is its last argument, 1 to 7, and every game lasts 60
        // minutes.
        h.addGame(game("NLH", "Home", "1/2", 0, S + H, 60, 0, 0, 1));          // 1 a: on the start bound
        h.addGame(game("NLH", "Home", "1/2", 1, S + 2 * H, 60, 0, 0, 2));      // 2 b: tournament
        h.addGame(game("NLH", "Home", "1/2", 0, S + 3 * H, 60, 0, 0, 3));      // 3 c: on the end bound
        h.addGame(game("PLO", "Home", "1/2", 0, S + 2 * H, 60, 0, 0, 4));      // 4 d: other game type
        h.addGame(game("NLH", "Casino", "1/2", 0, S + 2 * H, 60, 0, 0, 5));    // 5 e: other location
        h.addGame(game("NLH", "Home", "2/5", 0, S + 2 * H, 60, 0, 0, 6));      // 6 f: other blinds
        h.addGame(game("NLH", "Home", "1/2", 0, S + 2 * H + MIN, 60, 0, 0, 7)); // 7 g: matches all
    }

    /** Games are identified by their profit, their insertion number; equal start times have no order. */
    private static List<Integer> nr(List<Game> l) {
        List<Integer> r = new ArrayList<>();
        // The profits are whole numbers, so the cast keeps each game number; sorting removes the
        // order of games with equal start times.
        for (Game g : l) r.add((int) g.getProfit());
        Collections.sort(r);
        return r;
    }

    private static List<Integer> nr(Integer... n) {
        return Arrays.asList(n);
    }

    /**
     * Date items take milliseconds as text; the bounds S + H and S + 3 H are the start times of
     * games 1 and 3.
     */
    private static ArrayList<FilterItem> allFive() {
        return new ArrayList<FilterItem>(Arrays.asList(new LocationFilterItem("Home"), new GameTypeFilterItem("NLH"),
                new BlindsFilterItem("1/2"), new StartDateFilterItem(String.valueOf(S + H)),
                new EndDateFilterItem(String.valueOf(S + 3 * H))));
    }

    @Test
    public void generatedFilterAndsEveryItemWithStrictDateBounds() {
        FilterService f = new FilterService(c, FilterService.FilterType.Overview);
        f.GenerateFilter(allFive());
        // Games 1 and 3 sit on the date bounds and are left out, so both bounds are strict. Games
        // 4 to 6 each fail one item, and of the two left, 2 is the tournament and 7 the cash game.
        assertEquals(nr(2, 7), nr(f.GetGameList()));
        assertEquals(nr(2), nr(f.GetTournamentList()));
        assertEquals(nr(7), nr(f.GetCashGameList()));
    }

    @Test
    public void savedFilterRestoresEveryItemInOrderInItsOwnSlot() {
        // Saving to the overview slot sets only the overview flag; the graph slot stays empty.
        new FilterService(c, FilterService.FilterType.Overview).SaveFilterInMemory(c, allFive());
        SharedValues sv = SharedValues.getInstance(c);
        assertTrue(sv.GetIsOverviewFilterActive());
        assertFalse(sv.GetIsGraphFilterActive());
        assertTrue(new FilterService(c, FilterService.FilterType.Graph).LoadFilter().isEmpty());
        ArrayList<FilterItem> back = new FilterService(c, FilterService.FilterType.Overview).LoadFilter();
        ArrayList<FilterItem> want = allFive();
        assertEquals(want.size(), back.size());
        for (int i = 0; i < want.size(); i++) {
            assertEquals(want.get(i).getClass(), back.get(i).getClass());
            // Restored items must match in class, in order and in the SQL they produce.
            assertEquals(want.get(i).GetSqlValue(), back.get(i).GetSqlValue());
        }
        FilterService graph = new FilterService(c, FilterService.FilterType.Graph);
        graph.SaveFilterInMemory(c, new ArrayList<FilterItem>(Arrays.asList(new LocationFilterItem("Casino"))));
        // Restoring the graph slot applies its single location item, which keeps game 5 only.
        graph.LoadAndRestoreFilter();
        assertEquals(nr(5), nr(graph.GetGameList()));
        FilterService overview = new FilterService(c, FilterService.FilterType.Overview);
        // Removing the overview filter clears its flag and string but leaves the graph slot
        // active; the service then lists all seven games, six of them cash games.
        overview.RemoveFilter(c);
        assertFalse(sv.GetIsOverviewFilterActive());
        assertEquals("", sv.GetOverviewFilter());
        assertTrue(sv.GetIsGraphFilterActive());
        assertEquals(7, overview.GetGameList().size());
        assertEquals(nr(2), nr(overview.GetTournamentList()));
        assertEquals(6, overview.GetCashGameList().size());
    }

    @Test
    public void restoreGivesEmptyForNonArraysAndNullForUnknownItems() {
        SharedValues sv = SharedValues.getInstance(c);
        FilterService f = new FilterService(c, FilterService.FilterType.Overview);
        // A single JSON object, not an array, restores as an empty list.
        sv.SetOverviewFilter("{\"mClassName\":\"LocationFilterItem\",\"mValue\":\"Home\"}");
        assertTrue(f.LoadFilter().isEmpty());
        // An unknown class name gives a null entry, so the list keeps its length.
        sv.SetOverviewFilter("[{\"mClassName\":\"Other\",\"mValue\":\"x\"}]");
        ArrayList<FilterItem> l = f.LoadFilter();
        assertEquals(1, l.size());
        assertNull(l.get(0));
    }

    @Test
    public void periodShortcutsGiveCalendarBoundsInTheUserFormat() {
        FilterService f = new FilterService(c, FilterService.FilterType.Overview);
        Calendar k = Calendar.getInstance();
        int y = k.get(Calendar.YEAR);
        // The shortcuts use day-month-year with two-digit day and month, from the first to the
        // last day of the year.
        assertEquals("01-01-" + y, f.GetStartDayOfThisYear());
        assertEquals("31-12-" + y, f.GetEndDayOfThisYear());
        assertEquals("01-01-" + (y - 1), f.GetStartDayOfLastYear());
        assertEquals("31-12-" + (y - 1), f.GetEndDayOfLastYear());
        k.set(Calendar.DAY_OF_MONTH, 1);
        String thisMonth = String.format("-%02d-%d", k.get(Calendar.MONTH) + 1, k.get(Calendar.YEAR));
        assertEquals("01" + thisMonth, f.GetStartDayOfThisMonth());
        // The last day of the month comes from getActualMaximum, so it follows the month's real
        // length.
        assertEquals(k.getActualMaximum(Calendar.DATE) + thisMonth, f.GetEndDayOfThisMonth());
        k.add(Calendar.MONTH, -1);
        String lastMonth = String.format("-%02d-%d", k.get(Calendar.MONTH) + 1, k.get(Calendar.YEAR));
        assertEquals("01" + lastMonth, f.GetStartDayOfLastMonth());
        assertEquals(k.getActualMaximum(Calendar.DATE) + lastMonth, f.GetEndDayOfLastMonth());
    }

    @Test
    public void filterHelperBindsEachSetSlotToItsOwnPlaceholder() {
        // The helper starts from an empty list and runs its query against the stored games when a
        // slot changes.
        FilterHelper f = new FilterHelper(c, new ArrayList<Game>());
        f.FilterLocation("Home", true);
        f.FilterBlinds("1/2", true);
        // Location and blinds together leave out game 5, which is at the casino, and game 6, which
        // has other blinds.
        assertEquals(nr(1, 2, 3, 4, 7), nr(f.GetGameList()));
        f.FilterGameType("PLO", true);
        assertEquals(nr(4), nr(f.GetGameList()));
        // Passing false clears the game type slot again.
        f.FilterGameType(null, false);
        // As in FilterService, games 1 and 3 on the date bounds fall outside.
        f.FilterBetweenDates(String.valueOf(S + H), String.valueOf(S + 3 * H), true);
        assertEquals(nr(2, 4, 7), nr(f.GetGameList()));
        // Slots 0, 2 and 3 hold location, blinds and dates, which ResetFilter below switches off
        // one at a time.
        assertArrayEquals(new boolean[]{true, false, true, true, false, false}, f.GetCheckedFiltersArray());
        f.FilterOnTournament();
        assertEquals(nr(2), nr(f.GetGameList()));
        // The cash flag replaces the tournament flag instead of joining it, since together they
        // would match nothing.
        f.FilterOnCashgame();
        assertEquals(nr(4, 7), nr(f.GetGameList()));
        assertEquals(nr(4, 7), nr(f.GetCashGameList()));
        assertTrue(f.GetTournamentList().isEmpty());
        // Without the date slot, games 1 and 3 return, but the cash flag still keeps game 2 out.
        f.ResetFilter(3);
        assertEquals(nr(1, 3, 4, 7), nr(f.GetGameList()));
        f.ResetFilter(0);
        f.ResetFilter(2);
        assertEquals(6, f.GetGameList().size()); // the cash game flag alone
        f.ResetFilter(5);
        assertEquals(7, f.GetGameList().size());
        assertEquals(nr(2), nr(f.GetTournamentList()));
    }

    /**
     * Filter reads its type and two values from the "userdata" preferences when it is built;
     * commit writes them before the constructor runs.
     */
    private Filter oldFilter(int type, String v1, String v2) {
        c.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putInt("filtertype", type)
                .putString("filtervalue", v1).putString("filtervalue2", v2).commit();
        return new Filter(c);
    }

    @Test
    public void olderFilterLoadsTheListsOfItsStoredType() {
        // Type 0 means no filter, and the lists are never loaded.
        Filter f = oldFilter(0, null, null);
        assertFalse(f.IsFilterActivated());
        assertNull(f.GetGameList());
        f = oldFilter(1, "Casino", null);
        assertTrue(f.IsFilterActivated());
        // Type 1 filters on location; IsFilterActivated is called before the lists are read in
        // each case here.
        assertEquals(nr(5), nr(f.GetGameList()));
        assertEquals(nr(5), nr(f.GetCashGameList()));
        assertTrue(f.GetTournamentList().isEmpty());
        f = oldFilter(2, "PLO", null);
        f.IsFilterActivated();
        assertEquals(nr(4), nr(f.GetGameList()));
        f = oldFilter(3, "2/5", null);
        f.IsFilterActivated();
        assertEquals(nr(6), nr(f.GetGameList()));
        assertEquals(nr(6), nr(f.GetCashGameList()));
        assertTrue(f.GetTournamentList().isEmpty());
        // Game 8 starts at midnight at the start of the lower date and is not returned, while all
        // seven evening games are.
        h.addGame(game("NLH", "Home", "1/2", 1, t(2024, 3, 6, 0, 0), 60, 0, 0, 8)); // on the bound
        f = oldFilter(4, "06-03-2024", "07-03-2024");
        assertTrue(f.IsFilterActivated());
        assertEquals(nr(1, 2, 3, 4, 5, 6, 7), nr(f.GetGameList()));
        assertEquals(nr(2), nr(f.GetTournamentList()));
        assertEquals(6, f.GetCashGameList().size());
        // A lower date that cannot be parsed leaves the filter off with no list.
        f = oldFilter(4, "bad", "07-03-2024");
        assertFalse(f.IsFilterActivated());
        assertNull(f.GetGameList());
        // Type 5 reports the filter as active but loads no list.
        f = oldFilter(5, "x", null);
        assertTrue(f.IsFilterActivated());
        assertNull(f.GetGameList());
    }
}
