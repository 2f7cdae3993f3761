/*
 * Robolectric tests for DateParser, whose date and clock patterns come from the default
 * preferences "customPrefDisplayData" and "checkbox24Hours"; for DateMaker, which derives month
 * and week titles and bounds from a Calendar; and for AccountExpiration's mapping of a number to a
 * new expiration. Preferences are written before the DateParser is built, because the constructor
 * reads them, as the invalid-pattern test shows by expecting the exception from construction
 * alone.
 */
package com.dorririx;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** DateParser's preference-driven formats and parsing, DateMaker's period bounds, AccountExpiration. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {
    private Context c;

    @Before
    public void setUp() {
        c = ctx();
    }

    /**
     * Writes a Boolean or a String to the default preferences; commit makes the value readable
     * straight away.
     */
    private void pref(String key, Object v) {
        if (v instanceof Boolean) PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(key, (Boolean) v).commit();
        else PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, (String) v).commit();
    }

    @Test
    public void parserDefaultsToDayMonthYearAnd24Hours() {
        DateParser p = new DateParser(c);
        Date d = new Date(t(2024, 3, 6, 14, 5));
        // With nothing stored, dates come out as day-month-year and times in 24-hour form.
        assertEquals("06-03-2024 14:05", p.parseDateTime(d));
        assertEquals("06-03-2024", p.parseDate(d));
        assertEquals("14:05", p.parseTime(d));
    }

    @Test
    public void parserFollowsTheDateAndClockPreferences() {
        pref("customPrefDisplayData", "yyyy/MM/dd");
        pref("checkbox24Hours", false);
        DateParser p = new DateParser(c);
        Date d = new Date(t(2024, 3, 6, 14, 5));
        // The PM marker is taken from the default locale's symbols, so the assertions hold
        // whatever the locale.
        String pm = new DateFormatSymbols().getAmPmStrings()[1];
        assertEquals("02:05 " + pm, p.parseTime(d));
        assertEquals("2024/03/06 02:05 " + pm, p.parseDateTime(d));
    }

    @Test(expected = IllegalArgumentException.class)
    public void parserRejectsAnInvalidStoredPattern() {
        pref("customPrefDisplayData", "qq-MM");
        // Building the parser is enough to throw IllegalArgumentException for an invalid stored
        // pattern.
        new DateParser(c);
    }

    @Test
    public void monthInMilisPinsStartAndEndOfDayAndGivesEmptyOnBadInput() {
        DateParser p = new DateParser(c);
        long midnight = t(2024, 3, 6, 0, 0);
        // A start date pins to midnight and an end date to 23:59:59, which is midnight plus
        // 86,399,000 ms; UNKNONWN behaves like a start date, and text that cannot be parsed gives
        // "".
        assertEquals(Long.toString(midnight), p.getMonthInMilis("06-03-2024", DateParser.DateType.START_DATE));
        assertEquals(Long.toString(midnight + 86_399_000L), p.getMonthInMilis("06-03-2024", DateParser.DateType.END_DATE));
        assertEquals(Long.toString(midnight), p.getMonthInMilis("06-03-2024", DateParser.DateType.UNKNONWN));
        assertEquals("", p.getMonthInMilis("not a date", DateParser.DateType.START_DATE));
    }

    /**
     * Builds a calendar with Monday-first, four-day-minimum weeks; clear() zeroes the
     * milliseconds, so only the given fields count.
     */
    private static Calendar cal(int y, int m, int d, int h, int mi, int s) {
        Calendar k = Calendar.getInstance();
        k.setFirstDayOfWeek(Calendar.MONDAY);
        k.setMinimalDaysInFirstWeek(4);
        k.clear();
        k.set(y, m - 1, d, h, mi, s);
        k.getTimeInMillis(); // fields computed, as for a calendar from getInstance()
        return k;
    }

    @Test
    public void dateMakerGivesMonthTitleAndMonthBounds() {
        String[] months = c.getResources().getStringArray(com.pokermanagerapp.R.array.months);
        DateMaker m = new DateMaker(cal(2024, 2, 14, 15, 30, 20), months);
        assertEquals("February 2024", m.getMonth());
        // 14 February 2024 falls in week 7 under these week rules.
        assertEquals("Week: 7", m.getWeek());
        // Day 1 at 00:00; only seconds and milliseconds of "now" remain.
        long first = m.getFirstDate();
        assertEquals(t(2024, 2, 1, 0, 0) / MIN, first / MIN);
        // Leap-year February ends on the 29th; seconds come from the passed calendar.
        assertEquals(t(2024, 2, 29, 23, 59) + 20_000, (long) m.getLastDate());
        // The week title is unchanged after the bound calls above.
        assertEquals("Week: 7", m.getWeek());
        assertEquals("December 2023", new DateMaker(cal(2023, 12, 31, 0, 0, 0), months).getMonth());
    }

    @Test
    public void dateMakerGivesMondayToSundayWeekBounds() {
        DateMaker m = new DateMaker(cal(2024, 3, 6, 15, 30, 0), new String[12]);
        // Wednesday 6 March lies in the week from Monday 4 March at 00:00 to Sunday 10 March at
        // 23:59.
        assertEquals(t(2024, 3, 4, 0, 0), (long) m.getFirstWeekDate());
        assertEquals(t(2024, 3, 10, 23, 59), (long) m.getLastWeekDate());
        Calendar sundayFirst = cal(2024, 3, 10, 15, 30, 0);
        sundayFirst.setFirstDayOfWeek(Calendar.SUNDAY);
        m = new DateMaker(sundayFirst, new String[12]);
        // A Sunday-first calendar on Sunday the 10th still gets the Monday-to-Sunday week of the
        // 4th to the 10th.
        assertEquals(t(2024, 3, 4, 0, 0), (long) m.getFirstWeekDate());
        assertEquals(t(2024, 3, 10, 23, 59), (long) m.getLastWeekDate());
    }

    @Test
    public void expirationFollowsItsThreeBands() {
        // Inputs of 0 and 10 give 15, 12 gives 22, 15 and 20 give 25, and 21 gives 31.
        assertEquals(15, AccountExpiration.GetNewExpiration(0));
        assertEquals(15, AccountExpiration.GetNewExpiration(10));
        assertEquals(22, AccountExpiration.GetNewExpiration(12));
        assertEquals(25, AccountExpiration.GetNewExpiration(15));
        assertEquals(25, AccountExpiration.GetNewExpiration(20));
        assertEquals(31, AccountExpiration.GetNewExpiration(21));
    }
}
