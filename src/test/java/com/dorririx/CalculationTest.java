/*
 * Robolectric tests that feed Game lists, built with the RuleKit helpers, to the static
 * Calculation methods and to Converter, then compare the returned numbers and strings. Judging by
 * the assertions, the eighth argument of game(...) is the buy-in, the ninth is the cash-out, and
 * profit is cash-out minus buy-in; a fourth argument of 1 marks a tournament. Most methods take a
 * list, but getBestLocationPerDate reads games stored in the app's database through GameHandler.
 * Tests that write a preference, such as the currency symbol or checkboxTotalTimeDays, change the
 * calls made after the write in the same test.
 */
package com.dorririx;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvafen.Game;
import com.melvafen.Location;
import com.obronia.GameHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** Statistics rules of Calculation and the money format of Converter. */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    /**
     * Built again by setUp before each test, so preferences and stored games written in one test
     * do not reach the next one.
     */
    private Context c;
    /**
     * A start time on a Wednesday, 6 March 2024 at 20:00, used wherever the date does not matter
     * to the rule under test.
     */
    private final long wed = t(2024, 3, 6, 20, 0);

    @Before
    public void setUp() {
        c = ctx();
    }

    /**
     * The buy-in is zero, so the cash-out passed as profit is also the game's profit; minutes and
     * pauseMs set the play time for per-hour rules.
     */
    private static Game named(String name, String loc, double profit, long minutes, long pauseMs) {
        return game(name, loc, "1/2", 0, t(2024, 3, 6, 20, 0), minutes, pauseMs, 0, profit);
    }

    /**
     * A tournament game (flag 1, no blinds) with a buy-in of 10 and no cash-out; the finishing
     * position and field size are set afterwards.
     */
    private static Game tour(int position, int participants) {
        Game g = game("MTT", "Home", null, 1, t(2024, 3, 6, 20, 0), 60, 0, 10, 0);
        g.setEndposition(position);
        g.setParticipants(participants);
        return g;
    }

    @Test
    public void converterPutsSymbolAndTwoDecimalsAndDashForNaN() {
        // With no currency symbol stored, the amount comes out with a leading space; once "€" is
        // stored, 1234.567 is rounded to "€ 1234.57".
        assertEquals(" 3.50", Converter.roundTwoDecimals(3.5, c));
        c.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("valutasymbol", "€").commit();
        assertEquals("€ 1234.57", Converter.roundTwoDecimals(1234.567, c));
        assertEquals("-", Converter.roundTwoDecimals(Double.NaN, c));
    }

    @Test
    public void firstAndLastDateTakeTheListEndsWithoutSortingAndDashWithoutGames() {
        // The dates are out of order, so the result shows that the first element (5 March) and the
        // last element (9 February) are used, not the earliest and latest dates.
        ArrayList<Game> l = list(at(t(2024, 3, 5, 20, 0), 0), at(t(2024, 1, 2, 20, 0), 0), at(t(2024, 2, 9, 20, 0), 0));
        assertEquals("05-03-2024", Calculation.GetFirstDate(l, c));
        assertEquals("09-02-2024", Calculation.GetLastDate(l, c));
        assertEquals("-", Calculation.GetFirstDate(null, c));
        assertEquals("-", Calculation.GetLastDate(new ArrayList<Game>(), c));
    }

    @Test
    public void totalsAveragesAndDifference() {
        // Profits are 150 - 100 = 50 and 20 - 50 = -30, so the total is 20 and the average is 10;
        // buy-ins sum to 150 and cash-outs to 170, giving averages of 75 and 85.
        ArrayList<Game> l = list(game("A", "H", "1/2", 0, wed, 60, 0, 100, 150), game("A", "H", "1/2", 0, wed, 60, 0, 50, 20));
        assertEquals(20.0, Calculation.getTotalProfit(l), 1e-9);
        assertEquals(10.0, Calculation.getAverage(l), 1e-9);
        assertEquals(150.0, Calculation.getTotalBuyin(l), 1e-9);
        assertEquals(170.0, Calculation.getTotalCashOut(l), 1e-9);
        assertEquals(" 75.00", Calculation.getAverageBuyin(l, c));
        assertEquals(" 85.00", Calculation.getAverageCashOut(l, c));
        assertEquals("-", Calculation.getAverageBuyin(new ArrayList<Game>(), c));
        assertEquals("-", Calculation.getAverageCashOut(new ArrayList<Game>(), c));
        assertEquals(30.0, Calculation.getDifference(list(at(wed, 10), at(wed, 30)), 50.0), 1e-9);
        assertTrue(Calculation.getDifference(new ArrayList<Game>(), 5.0).isNaN());
        // A buy-in of 200 and a cash-out of 250 give a profit of 50, and 50 / 200 is shown as "25
        // %".
        assertEquals("25 %", Calculation.getROI(list(game("A", "H", "1/2", 0, wed, 60, 0, 200, 250)), c));
    }

    /**
     * The hourly figure is profit over whole minutes of play with the pause removed, scaled to an
     * hour: 90 / 180 * 60 = 30.
     */
    @Test
    public void hourMoneyDropsPauseAndPartialMinutes() {
        // 20:00 to 23:30:45 less a 30 min pause is 180 whole minutes.
        assertEquals(30.0, Calculation.getHourMoney(new Date(wed), new Date(t(2024, 3, 6, 23, 30) + 45_000), 1_800_000L, 90.0), 1e-9);
        // 120 min less 30 min pause plus 90 min: 180 min for a profit of 90.
        assertEquals(30.0, Calculation.getTotalHourLoan(list(named("A", "H", 30, 120, 30 * MIN), named("A", "H", 60, 90, 0))), 1e-9);
    }

    @Test
    public void bestLocationAndGameTypeSumPerKeyAllowLossesAndAbbreviate() {
        // Location sums are -3 for the long name and -4 for "B", so the best key can be a loss;
        // the 16-character name is cut to 13 characters plus "..". Game type X (-3) also beats Y
        // (-4).
        ArrayList<Game> l = list(named("X", "ABCDEFGHIJKLMNOP", -3, 60, 0), named("Y", "B", -2, 60, 0), named("Y", "B", -2, 60, 0));
        assertEquals("ABCDEFGHIJKLM..", Calculation.getBestLocation(l));
        assertEquals("X", Calculation.getBestGameType(l));
        assertEquals("-", Calculation.getBestLocation(new ArrayList<Game>()));
        assertEquals("-", Calculation.getBestGameType(new ArrayList<Game>()));
    }

    @Test
    public void bestPerHourSumsHourlyRatesPerKeyInsteadOfAveraging() {
        // A: two games at 10/h (sum 20) beats B: one game at 15/h.
        ArrayList<Game> l = list(named("GA", "A", 10, 60, 0), named("GA", "A", 10, 60, 0), named("GB", "B", 15, 60, 0));
        // Hourly rates are added per key, so A scores 10 + 10 = 20 and wins over B's single 15.
        assertEquals("A", Calculation.getBestLocationperHour(l));
        assertEquals("GA", Calculation.getBestGameTypeinMoneyanHour(l));
    }

    @Test
    public void bestLocationPerDateUsesStrictWindowKeepsFirstTieAndCutsLongNames() {
        // Games go into the database through GameHandler, because getBestLocationPerDate reads
        // them there and only for the Location names passed in.
        GameHandler h = new GameHandler(c);
        long from = t(2024, 3, 1, 0, 0), until = t(2024, 4, 1, 0, 0);
        h.addGame(game("N", "Outside", "1/2", 0, from, 60, 0, 0, 500));      // on the bound: excluded
        h.addGame(game("N", "First", "1/2", 0, from + MIN, 60, 0, 0, -5));
        h.addGame(game("N", "Second", "1/2", 0, until - MIN, 60, 0, 0, -5));
        ArrayList<Location> locs = locations("Outside", "First", "Second");
        // The 500 at exactly from falls outside the window, which leaves First and Second tied at
        // -5; First, earlier in the list, wins.
        assertEquals("First", Calculation.getBestLocationPerDate(c, locs, from, until));
        // The only listed location has no game strictly inside the window, so the result is "-".
        assertEquals("-", Calculation.getBestLocationPerDate(c, locations("Outside"), from, until));
        String longName = "Grand Casino Amsterdam";
        h.addGame(game("N", longName, "1/2", 0, from + 2 * MIN, 60, 0, 0, 50));
        // The 22-character name wins with 50 and is cut to its first 13 characters plus "..".
        assertEquals("Grand Casino ..", Calculation.getBestLocationPerDate(c, locations("First", longName), from, until));
    }

    /**
     * Wraps each name in a Location, keeping the argument order, which decides ties.
     */
    private static ArrayList<Location> locations(String... names) {
        ArrayList<Location> l = new ArrayList<>();
        for (String n : names) l.add(new Location(n));
        return l;
    }

    @Test
    public void tournamentPercentagesAndAverageParticipants() {
        // Each tournament contributes position over participants as a percent, 3/30 = 10 and 5/10
        // = 50, which average to 30; an empty list gives 0.
        assertEquals(30, Calculation.getTournamentWinningPercentage(list(tour(3, 30), tour(5, 10))));
        assertEquals(0, Calculation.getTournamentWinningPercentage(new ArrayList<Game>()));
        // 1 of 3 is 33.3 %, returned as the whole number 33.
        assertEquals(33, Calculation.getSingleTournamentWinningPercentage(tour(1, 3)));
        Game cash = at(wed, 0);
        cash.setParticipants(100);
        // The cash game's 100 participants are ignored; (25 + 30) / 2 = 27.5 is shown as "27", and
        // with no tournaments the result is "-".
        assertEquals("27", Calculation.getAvgParticipentsPerTournament(list(tour(1, 25), tour(1, 30), cash)));
        assertEquals("-", Calculation.getAvgParticipentsPerTournament(list(cash)));
    }

    @Test
    public void bestThreeGamesReturnsAllByProfitDescendingOnACopy() {
        ArrayList<Game> l = list(at(wed, 5), at(wed, 20), at(wed, -3));
        // With only three games, all of them come back ordered 20, 5, -3, while the passed list
        // keeps its own order.
        ArrayList<Game> s = Calculation.getBestThreeGames(l);
        assertEquals(3, s.size());
        assertEquals(20, s.get(0).getProfit(), 0);
        assertEquals(-3, s.get(2).getProfit(), 0);
        assertEquals(5, l.get(0).getProfit(), 0);
    }

    @Test
    public void bestDayMonthAndYearSumProfitsWithSundayFirstAndEarliestTie() {
        // Saturday 50 ties Sunday 30 + 20: the earlier index (Sunday) wins.
        ArrayList<Game> days = list(at(t(2024, 3, 9, 20, 0), 50), at(t(2024, 3, 10, 20, 0), 30), at(t(2024, 1, 7, 20, 0), 20));
        assertArrayEquals(new String[]{"Sunday", " 50.00"}, Calculation.getBestDayOfWeek(days, c));
        // With no games, each day sums to 0, so the first index, Sunday, is returned with " 0.00".
        assertArrayEquals(new String[]{"Sunday", " 0.00"}, Calculation.getBestDayOfWeek(new ArrayList<Game>(), c));
        ArrayList<Game> months = list(at(t(2024, 1, 3, 20, 0), 10), at(t(2023, 12, 3, 20, 0), 40));
        // December 2023 (40) beats January 2024 (10): months are grouped across years.
        assertArrayEquals(new String[]{"December", " 40.00"}, Calculation.getBestMonthOfYear(months, c));
        ArrayList<Game> years = list(at(t(2023, 5, 3, 20, 0), 10), at(t(2023, 6, 3, 20, 0), 10), at(t(2024, 1, 3, 20, 0), 15));
        // 2023 sums to 10 + 10 = 20, which beats 2024's 15.
        assertArrayEquals(new String[]{"2023", " 20.00"}, Calculation.getBestYear(years, c));
    }

    @Test
    public void bestPerHourPeriodsCountThePauseAsPlayTime() {
        // January/Sunday: 60 over 120 min (a 60 min pause included) is 30/h; March/Saturday: 40/h.
        Game jan = game("N", "H", "1/2", 0, t(2024, 1, 7, 20, 0), 120, 60 * MIN, 0, 60);
        Game mar = game("N", "H", "1/2", 0, t(2024, 3, 9, 20, 0), 60, 0, 0, 40);
        // Periods divide total profit by total time: January gives 60 over 2 h = 30/h, March gives
        // 40/h, and Saturday matches March.
        assertArrayEquals(new String[]{"March", " 40.00"}, Calculation.getBestMonthOfYearPerHour(list(jan, mar), c));
        assertArrayEquals(new String[]{"Saturday", " 40.00"}, Calculation.getBestDayOfWeekPerHour(list(jan, mar), c));
        Game y23a = game("N", "H", "1/2", 0, t(2023, 5, 3, 20, 0), 60, 0, 0, 30);
        Game y23b = game("N", "H", "1/2", 0, t(2023, 6, 3, 20, 0), 60, 0, 0, 30);
        Game y24 = game("N", "H", "1/2", 0, t(2024, 6, 3, 20, 0), 120, 60 * MIN, 0, 70);
        // 2023 gives 60 over 120 minutes = 30/h, and 2024 gives 70 over 120 minutes, pause
        // included, = 35/h, so the rates are not summed as they are for locations.
        assertArrayEquals(new String[]{"2024", " 35.00"}, Calculation.getBestYearPerHour(list(y23a, y23b, y24), c));
    }

    @Test
    public void winLossAndAverageWinOrLossTreatBreakEvenAsNeither() {
        ArrayList<Game> l = list(at(wed, 10), at(wed, 30), at(wed, 5), at(wed, 0), at(wed, -5), at(wed, -15), at(wed, -1), at(wed, -2));
        // 3 of 8 games are wins, which is 37.5 %; the second figure, 62.5 %, covers the other 5,
        // break-even included. The win average is 45 / 3 = 15, and the loss average is -23 / 4 =
        // -5.75, with the zero excluded.
        assertEquals("37.5% / 62.5%", Calculation.getWinLossPercentage(l));
        assertEquals(" 15.00", Calculation.getAvgProfitWhenWinning(l, c));
        assertEquals(" -5.75", Calculation.getAvgProfitWhenLoosing(l, c));
        // A single break-even game is neither a win nor a loss, so both averages have no games and
        // give "-".
        assertEquals("-", Calculation.getAvgProfitWhenWinning(list(at(wed, 0)), c));
        assertEquals("-", Calculation.getAvgProfitWhenLoosing(list(at(wed, 0)), c));
    }

    @Test
    public void streaksBreakOnZeroAndCountARunToTheEnd() {
        // The zero ends the first run, and the final run of two is counted even though no loss
        // follows it.
        assertEquals("2 x", Calculation.getMaxWinningStreak(list(at(wed, 1), at(wed, 0), at(wed, 1), at(wed, 1))));
        assertEquals("2 x", Calculation.getMaxLoosingStreak(list(at(wed, -1), at(wed, 0), at(wed, -1), at(wed, -1))));
        assertEquals("3 x", Calculation.getMaxWinningStreak(list(at(wed, 1), at(wed, 1), at(wed, 1), at(wed, -1), at(wed, 1))));
    }

    @Test
    public void bestBlindsLeavesOutTournamentsAndSumsPerBlinds() {
        // 1/2 sums to 20 and 2/4 to 15; the 5/10 game is a tournament, so its 100 is left out.
        ArrayList<Game> l = list(at(wed, 10), at(wed, 10), game("N", "H", "2/4", 0, wed, 60, 0, 0, 15),
                game("N", "H", "5/10", 1, wed, 60, 0, 0, 100));
        assertEquals("1/2", Calculation.getBestBlinds(l));
    }

    @Test
    public void bestBlindsSeedsEveryBlindsKeyWhateverTheLocationIsCalled() {
        // The seeding loop must check the blinds key; a location text equal to a blinds text
        // must not leave "2/4" unseeded (which ends in "-").
        ArrayList<Game> l = list(game("N", "Home", "1/2", 0, wed, 60, 0, 0, 10), game("N", "1/2", "2/4", 0, wed, 60, 0, 0, 50));
        assertEquals("2/4", Calculation.getBestBlinds(l));
    }

    @Test
    public void abbreviationCutsAbove15AndPassesNull() {
        // Fifteen characters pass through unchanged; sixteen are cut to thirteen plus ".."; null
        // is returned as null.
        assertEquals("ABCDEFGHIJKLMNO", Calculation.getAbrevString("ABCDEFGHIJKLMNO"));
        assertEquals("ABCDEFGHIJKLM..", Calculation.getAbrevString("ABCDEFGHIJKLMNOP"));
        assertNull(Calculation.getAbrevString(null));
    }

    @Test
    public void hoursPlayedPadsMinutesOnly() {
        Date s = new Date(wed);
        // Under a minute gives "-"; otherwise the format is hours:minutes, and past a day it is
        // days:hours:minutes, with only the minutes padded to two digits.
        assertEquals("-", Calculation.getHoursPlayed(s, new Date(wed + 30_000)));
        assertEquals("(0:05)", Calculation.getHoursPlayed(s, new Date(wed + 5 * MIN)));
        assertEquals("(1:05)", Calculation.getHoursPlayed(s, new Date(wed + 65 * MIN)));
        assertEquals("(1:2:03)", Calculation.getHoursPlayed(s, new Date(wed + (26 * 60 + 3) * MIN)));
    }

    @Test
    public void standardDeviationsArePopulationDeviations() {
        // The mean of 10 and -10 is 0 and each deviation is 10, so the population deviation is 10;
        // the hourly version uses 10/h and 30/h around 20. An empty list gives 0.
        assertEquals(10.0, Calculation.getStandardDeviation(list(at(wed, 10), at(wed, -10))), 1e-9);
        assertEquals(0.0, Calculation.getStandardDeviation(new ArrayList<Game>()), 0);
        assertEquals(10.0, Calculation.getStandardDeviationHour(list(named("N", "H", 10, 60, 0), named("N", "H", 30, 60, 0))), 1e-9);
        assertEquals(0.0, Calculation.getStandardDeviationHour(new ArrayList<Game>()), 0);
    }

    @Test
    public void totalPlayTimeSubtractsPausesAndHonoursTheHoursOnlyForm() {
        // 26 h less a 1 h pause: 90,000 s.
        ArrayList<Game> l = list(named("N", "H", 0, 26 * 60, 60 * MIN));
        // 90,000 s is 1 day and 1 hour; the true flag asks for the hours-only form, which has a
        // double space and unpadded minutes.
        assertEquals("1 days 1 hours 00 min", Calculation.getTotalPlayTime(l, c));
        assertEquals("25 hours  0 min", Calculation.getTotalPlayTime(l, c, true));
        assertEquals("2 hours 05 min", Calculation.getTotalPlayTime(list(named("N", "H", 0, 125, 0)), c));
        // Under an hour, only the padded minutes are shown.
        assertEquals("05 min", Calculation.getTotalPlayTime(list(named("N", "H", 0, 5, 0)), c));
        ArrayList<Game> none = list(named("N", "H", 0, 0, 0));
        // Zero play time gives "-" in the days form.
        assertEquals("-", Calculation.getTotalPlayTime(none, c));
        // Turning the days preference off makes the two-argument call use the hours-only form,
        // which prints zero time as "0 hours  0 min" rather than "-".
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("checkboxTotalTimeDays", false).commit();
        assertEquals("25 hours  0 min", Calculation.getTotalPlayTime(l, c));
        assertEquals("0 hours  0 min", Calculation.getTotalPlayTime(none, c));
    }
}
