/*
 * Checks Game's hourly rate, its profit ordering and its elapsed-time text. RuleKit builds each
 * game from one fixed local start S, and the helpers build pauses and end points as offsets from
 * S.
 */
package com.melvafen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** Game's hourly rate, ordering and elapsed-time rules. */
public class GameTest {
    private static final long S = t(2024, 3, 6, 10, 0);

    /**
     * Every pause starts at S and lasts m minutes, so pauses(2, 3) takes five minutes off.
     */
    private static ArrayList<Pause> pauses(long... minutes) {
        ArrayList<Pause> l = new ArrayList<>();
        for (long m : minutes) l.add(new Pause(0, new Date(S), new Date(S + m * MIN)));
        return l;
    }

    private static String elapsedUntil(long millisAfterStart, ArrayList<Pause> list) {
        Game g = at(S, 0);
        // The single-date pause marks where the elapsed time stops, and the listed pauses are
        // taken off.
        g.setElapsedTime(list, new Pause(0, new Date(S + millisAfterStart)));
        return g.getElapsedTime();
    }

    @Test
    public void moneyAnHourTakesThePauseOffAndDividesAsDoubles() {
        // 180 minutes less a 30-minute pause is 2.5 hours, so profit 50 gives 20 an hour; 30
        // minutes less the same pause is 0 hours, so 50/0 is infinite and 0/0 is NaN.
        assertEquals(20.0, game("N", "H", "1/2", 0, S, 180, 30 * MIN, 0, 50).getMoneyanHour(), 1e-9);
        assertEquals(Double.POSITIVE_INFINITY, game("N", "H", "1/2", 0, S, 30, 30 * MIN, 0, 50).getMoneyanHour(), 0);
        assertTrue(game("N", "H", "1/2", 0, S, 0, 0, 10, 10).getMoneyanHour().isNaN());
    }

    @Test
    public void orderingFollowsProfitFillsTheStoredProfitAndPutsNaNLast() {
        Game nan = game("N", "H", "1/2", 0, S, 60, 0, 0, Double.NaN);
        Game high = at(S, 5), low = at(S, -1);
        // compareTo also stores the profit, which getProfitbyAttribute then returns.
        assertTrue(high.compareTo(low) > 0);
        assertEquals(5.0, high.getProfitbyAttribute(), 0);
        ArrayList<Game> l = list(nan, high, low);
        Collections.sort(l);
        assertSame(low, l.get(0));
        assertSame(high, l.get(1));
        assertSame(nan, l.get(2));
    }

    @Test
    public void elapsedTimeStopsAtThePauseLessEarlierPausesAndPadsMinutesAndSeconds() {
        assertEquals("07", elapsedUntil(7_000, new ArrayList<Pause>()));
        assertEquals("05:07", elapsedUntil(5 * MIN + 7_000, new ArrayList<Pause>()));
        // 1 h 10 min 7 s less pauses of 2 and 3 minutes.
        assertEquals("1:05:07", elapsedUntil(70 * MIN + 7_000, pauses(2, 3)));
    }

    @Test
    public void elapsedTimeRunsToNowLessPauses() {
        // Only the prefix is checked: 90 minutes less 5 is 1:25, and the seconds depend on when
        // the test runs.
        Game g = at(System.currentTimeMillis() - 90 * MIN, 0);
        ArrayList<Pause> l = pauses(5);
        g.setElapsedTime(l);
        assertTrue(g.getElapsedTime(), g.getElapsedTime().startsWith("1:25:"));
    }
}
