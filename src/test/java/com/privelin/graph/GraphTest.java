/*
 * Exercises DataCreator, which turns a list of games into chart data: monthly and weekday bars,
 * per-game, running-total and hourly lines, plus its static rounding helper and the two value
 * formatters. Each test builds games with the RuleKit helpers, runs one generator, and reads
 * values back through vals, which also checks that x indexes are contiguous. Shared values are
 * reset before every test, so each test starts from default preferences unless it writes its own.
 */
package com.privelin.graph;

import android.content.Context;
import android.preference.PreferenceManager;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.melvafen.Game;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** DataCreator's bars and lines, its rounding, and the two value formatters. */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {
    private Context c;

    @Before
    public void setUp() throws Exception {
        // Runs before ctx() so that no state left by an earlier test reaches the new context.
        resetSharedValues();
        c = ctx();
    }

    /**
     * Flattens entries to their values and asserts that each entry's x index equals its list
     * position, so a generator that skips or reorders slots fails here.
     */
    private static float[] vals(List<? extends Entry> l) {
        float[] r = new float[l.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = l.get(i).getVal();
            assertEquals(i, l.get(i).getXIndex());
        }
        return r;
    }

    @Test
    public void monthlyBarsSumPerMonthInFirstSeenOrderWithAlternatingColours() {
        // Labels follow the order in which months first appear, not calendar order, and the games
        // are deliberately unsorted. Jan '24 sums to 10 + 20 = 30.
        ArrayList<Game> l = list(at(t(2024, 2, 3, 20, 0), 5), at(t(2024, 1, 3, 20, 0), 10),
                at(t(2024, 1, 20, 20, 0), 20), at(t(2023, 1, 9, 20, 0), -7));
        BarData d = new DataCreator(c).generateMonthlyBarData(l);
        assertEquals(Arrays.asList("Feb '24", "Jan '24", "Jan '23"), d.getXVals());
        BarDataSet s = d.getDataSets().get(0);
        assertArrayEquals(new float[]{5, 30, -7}, vals(s.getEntries()), 0);
        int primary = c.getResources().getColor(R.color.nliveo_blue_colorPrimary);
        int dark = c.getResources().getColor(R.color.nliveo_blue_colorPrimaryDark);
        // Bar colours alternate by slot: even slots get the primary colour and odd slots the dark
        // one.
        assertEquals(primary, s.getColor(0));
        assertEquals(dark, s.getColor(1));
        assertEquals(primary, s.getColor(2));
        assertTrue(s.getValueFormatter() instanceof MoneyValueFormatter);
    }

    @Test
    public void weeklyBarsSumPerWeekdayInReversedOrder() {
        // The test expects 10 March to be a Sunday and 9 March and 2 March to be Saturdays, so
        // Saturday holds 50 + -10 = 40 and Sunday holds 20. Weekdays with no games still get a
        // slot holding 0.
        ArrayList<Game> l = list(at(t(2024, 3, 10, 20, 0), 20), at(t(2024, 3, 9, 20, 0), 50), at(t(2024, 3, 2, 20, 0), -10));
        BarData d = new DataCreator(c).generateWeeklyBarData(l);
        assertEquals(Arrays.asList("Sat", "Fri", "Thu", "Wed", "Tue", "Mon", "Sun"), d.getXVals());
        assertArrayEquals(new float[]{40, 0, 0, 0, 0, 0, 20}, vals(d.getDataSets().get(0).getEntries()), 0);
    }

    @Test
    public void averageWeeklyBarsGiveProfitPerHourRoundedAndZeroForEmptyDays() {
        // Wednesday: 90 over 90 min; Monday: 10 over 180 min, 3.333 rounded to 3.33.
        ArrayList<Game> l = list(game("N", "H", "1/2", 0, t(2024, 3, 6, 20, 0), 90, 0, 0, 90),
                game("N", "H", "1/2", 0, t(2024, 3, 4, 20, 0), 180, 0, 0, 10));
        BarData d = new DataCreator(c).generateAvgWeeklyBarData(l);
        assertEquals("Sat", d.getXVals().get(0));
        // Slot order is Sat, Fri, Thu, Wed, Tue, Mon, Sun, so Wednesday is index 3 (90 per 1.5 h =
        // 60) and Monday is index 5. The 1e-6 tolerance only absorbs the float form of 3.33.
        assertArrayEquals(new float[]{0, 0, 0, 60, 0, 3.33f, 0}, vals(d.getDataSets().get(0).getEntries()), 1e-6f);
    }

    private ArrayList<Game> threeGames() {
        // The expected hourly values imply that the 30 * MIN argument is taken off the third
        // game's 90 minutes: 6 over 60 min gives 6 per hour, -4 over 120 min gives -2, and 10 over
        // 60 min gives 10.
        return list(game("N", "H", "1/2", 0, t(2024, 3, 4, 20, 0), 60, 0, 0, 10),
                game("N", "H", "1/2", 0, t(2024, 3, 5, 20, 0), 120, 0, 0, -4),
                game("N", "H", "1/2", 0, t(2024, 3, 6, 20, 0), 90, 30 * MIN, 0, 6));
    }

    @Test
    public void linesShowPerGameRunningTotalAndHourlyValues() {
        DataCreator dc = new DataCreator(c);
        LineData game = dc.generateGameEarningsLineData(threeGames());
        LineData total = dc.generateOverallEarningsLineData(threeGames());
        LineData hour = dc.generateHourlyEarningsLineData(threeGames());
        // The x labels are day-month-year with dashes, one per game in list order.
        assertEquals(Arrays.asList("04-03-2024", "05-03-2024", "06-03-2024"), total.getXVals());
        assertArrayEquals(new float[]{10, -4, 6}, vals(game.getDataSets().get(0).getEntries()), 0);
        // The running total accumulates game by game: 10, then 10 - 4 = 6, then 6 + 6 = 12.
        assertArrayEquals(new float[]{10, 6, 12}, vals(total.getDataSets().get(0).getEntries()), 0);
        assertArrayEquals(new float[]{10, -2, 6}, vals(hour.getDataSets().get(0).getEntries()), 1e-6f);
        LineDataSet s = total.getDataSets().get(0);
        // With default preferences, all four drawing options are on.
        assertTrue(s.isDrawCubicEnabled() && s.isDrawFilledEnabled() && s.isDrawCirclesEnabled() && s.isDrawValuesEnabled());
        assertTrue(s.getValueFormatter() instanceof RoundingConverter);
        assertTrue(game.getDataSets().get(0).getValueFormatter() instanceof RoundingConverter);
        // The hourly line keeps fractional values, so it must not use the integer-rounding
        // formatter.
        assertFalse(hour.getDataSets().get(0).getValueFormatter() instanceof RoundingConverter);
    }

    @Test
    public void lineOptionsFollowTheGraphPreferences() {
        // commit() writes synchronously, so the values are in place before DataCreator is
        // constructed below.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("checkboxGraphShowValues", false)
                .putBoolean("checkboxGraphBackground", false).putBoolean("checkboxGraphDrawCircles", false)
                .putBoolean("checkboxGraphCurvedLine", false).commit();
        DataCreator dc = new DataCreator(c);
        for (LineData d : new LineData[]{dc.generateGameEarningsLineData(threeGames()),
                dc.generateOverallEarningsLineData(threeGames()), dc.generateHourlyEarningsLineData(threeGames())}) {
            LineDataSet s = d.getDataSets().get(0);
            assertFalse(s.isDrawCubicEnabled() || s.isDrawFilledEnabled() || s.isDrawCirclesEnabled() || s.isDrawValuesEnabled());
        }
    }

    @Test
    public void roundingHalvesGoUp() {
        assertEquals(3.14, DataCreator.round(3.14159, 2), 0);
        // 0.125 becoming 0.13 shows that halves round up rather than to even. NaN maps to 0.0
        // instead of propagating.
        assertEquals(0.13, DataCreator.round(0.125, 2), 0);
        assertEquals(0.0, DataCreator.round(Double.NaN, 2), 0);
        try {
            DataCreator.round(1, -1);
            fail("negative places accepted");
        } catch (IllegalArgumentException expected) {
        }
        RoundingConverter r = new RoundingConverter();
        // 2.5 gives "3" but -2.5 gives "-2", so halves round toward positive infinity, not away
        // from zero.
        assertEquals("3", r.getFormattedValue(2.5f, null, 0, null));
        assertEquals("-2", r.getFormattedValue(-2.5f, null, 0, null));
    }

    @Test
    public void moneyLabelsHaveTwoDecimalsAndZeroIsBlank() {
        // The currency symbol is read from the "userdata" preferences under "valutasymbol".
        c.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("valutasymbol", "$").commit();
        MoneyValueFormatter m = new MoneyValueFormatter(c);
        // Zero gives an empty label, so bars with no result show no text. Other values are written
        // as symbol, space and two decimals, with the sign after the symbol.
        assertEquals("", m.getFormattedValue(0f, null, 0, null));
        assertEquals("$ 3.50", m.getFormattedValue(3.5f, null, 0, null));
        assertEquals("$ -2.00", m.getFormattedValue(-2f, null, 0, null));
    }
}
