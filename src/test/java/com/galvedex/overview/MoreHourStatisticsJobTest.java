/*
 * Robolectric test that starts MoreHourStatistics with an intent carrying a "gamelist" of two
 * games built by RuleKit and a "status" text. It then reads from the screen the best day, month
 * and year by hourly result, and the hourly standard deviation.
 */
package com.galvedex.overview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvedex.JobKit;
import com.pokermanagerapp.R;
import com.pokermanagerapp.RuleKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** MoreHourStatistics opened by intent with "gamelist" and "status". */
@RunWith(RobolectricTestRunner.class)
public class MoreHourStatisticsJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        JobKit.resetSingletons();
    }

    private static String text(Activity a, int id) {
        // The text is trimmed, so spacing around the shown values does not affect the checks.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void showsBestHourlyDayMonthYearAndDeviation() {
        // Saturday 9 March 2024: +100 in 2 h (50 an hour); Monday 16 January 2023: -30 in 1 h.
        Intent intent = new Intent(ctx, MoreHourStatistics.class)
                .putExtra("gamelist", RuleKit.list(
                        RuleKit.game("NLH", "Casino", "1/2", 0, RuleKit.t(2024, 3, 9, 20, 0), 120, 0, 0, 100),
                        RuleKit.game("NLH", "Home", "1/2", 0, RuleKit.t(2023, 1, 16, 20, 0), 60, 0, 30, 0)))
                .putExtra("status", "All games");

        Activity a = Robolectric.buildActivity(MoreHourStatistics.class, intent).setup().get();

        assertEquals("All games", text(a, R.id.filterstatus));
        // Index 6 of the days array is expected for the Saturday game, and index 2 of the months
        // array for March.
        assertEquals(ctx.getResources().getStringArray(R.array.days)[6], text(a, R.id.txtvBestAvgDayHour));
        assertEquals("50.00", text(a, R.id.txtvBestAvgDayEarned));
        assertEquals(ctx.getResources().getStringArray(R.array.months)[2], text(a, R.id.txtvBestAvgMonthHour));
        assertEquals("50.00", text(a, R.id.txtvBestAvgMonthEarned));
        assertEquals("2024", text(a, R.id.txtvBestAvgYearHour));
        assertEquals("50.00", text(a, R.id.txtvBestYearEarnedHour));
        // The hourly results 50 and -30 have a mean of 10, and each lies 40 away from it, so 40.00
        // matches the population standard deviation.
        assertEquals("40.00", text(a, R.id.txtvStandardDeviationHour));
    }
}
