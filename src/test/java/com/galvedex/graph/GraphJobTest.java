/*
 * Stores three games on consecutive days, two cash and one tournament at two locations, opens the
 * graph screen and reads the plotted values back out of the chart. The chart spinner picks which
 * of six charts is drawn and the filter spinner which game type feeds it; the filter dialog
 * narrows by location and is checked to survive reopening the screen.
 */
package com.galvedex.graph;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.melvafen.Location;
import com.obronia.LocationHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The six charts for all, tournament and cash games, and the graph filter. */
@RunWith(RobolectricTestRunner.class)
public class GraphJobTest {
    private NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        Context c = RuntimeEnvironment.getApplication();
        new LocationHandler(c).addLocation(new Location("Home"));
        new LocationHandler(c).addLocation(new Location("Casino"));
        // A fixed calendar time keeps the three games on three consecutive days, independent of
        // when the tests run.
        long t = new GregorianCalendar(2023, 4, 5, 20, 0).getTimeInMillis(), day = DateUtils.DAY_IN_MILLIS;
        // The buy-in and result pairs give per-game profits of 150, 20 − 50 = −30 and 90 − 30 =
        // 60; the third game is the tournament.
        JobKit.store("No Limit Hold'em", "Casino", "$2/$4", 0, t, 120, 100, 250, "");
        JobKit.store("No Limit Hold'em", "Home", "$2/$4", 0, t + day, 60, 50, 20, "");
        JobKit.store("Pot Limit Omaha", "Casino", "", 1, t + 2 * day, 180, 30, 90, "");
        nav = JobKit.screen("3");
    }

    /**
     * The graph layout holds the one chart currently drawn as its first child.
     */
    private View chart() {
        return ((ViewGroup) nav.findViewById(R.id.graphLayout)).getChildAt(0);
    }

    private List<Float> values() throws Exception {
        // The chart keeps its data in the private mData field, so it is read by reflection.
        Field f = BarLineChartBase.class.getDeclaredField("mData");
        f.setAccessible(true);
        List<Float> out = new ArrayList<>();
        for (DataSet<?> set : ((ChartData<?>) f.get(chart())).getDataSets()) {
            // Values of every data set are joined in order, so a chart with several sets gives one
            // flat list.
            for (Entry e : set.getEntries()) out.add(e.getVal());
        }
        return out;
    }

    private void pick(int spinner, int position) {
        ((Spinner) nav.findViewById(spinner)).setSelection(position);
        // Idling lets the spinner's selection callback redraw the chart before it is read.
        JobKit.idle();
    }

    @Test
    public void spinnersPickTheChartAndTheGamesItIsDrawnFrom() throws Exception {
        assertTrue(chart() instanceof LineChart);
        // The first chart is the running total: 150, then 150 − 30 = 120, then 120 + 60 = 180.
        assertEquals(Arrays.asList(150f, 120f, 180f), values());
        // Entry counts expected for charts 1 to 5; index 0 is unused because the first chart is
        // checked above.
        int[] sizes = {3, 3, 3, 1, 7, 7};
        for (int i = 1; i < 6; i++) {
            pick(R.id.graphSpinner, i);
            assertEquals(i < 3 ? LineChart.class : HorizontalBarChart.class, chart().getClass());
            assertEquals("chart " + i, sizes[i], values().size());
        }
        pick(R.id.graphSpinner, 1);
        pick(R.id.graphSpinnerFilter, 1);
        // Chart 1 plots each game's profit; the tournament filter leaves only the 60.
        assertEquals(Arrays.asList(60f), values());
        pick(R.id.graphSpinnerFilter, 2);
        // The cash filter leaves the two cash games' 150 and −30.
        assertEquals(Arrays.asList(150f, -30f), values());
    }

    @Test
    public void filterAppliesToTheChosenGameTypeAndIsKept() throws Exception {
        pick(R.id.graphSpinner, 1);
        pick(R.id.graphSpinnerFilter, 2);
        JobKit.tapMenu(nav, R.id.menu_filter);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getCustomView().findViewById(R.id.cbFilterLocation).performClick();
        ((Spinner) d.getCustomView().findViewById(R.id.spFilterLocation)).setSelection(1);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        JobKit.idle();
        assertEquals(Arrays.asList(150f), values());

        // Reopening shows the first chart over all game types again but still only the
        // location-filtered games: the running total 150, then 150 + 60 = 210, so the location
        // filter is kept while the type spinner is not.
        nav = JobKit.screen("3");
        assertEquals(Arrays.asList(150f, 210f), values());
    }
}
