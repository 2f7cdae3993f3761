/*
 * Robolectric tests for the statistics screen, opened as screen "2", with its all, tournament and
 * cash game tabs, the "more information" screen and the filter dialog. setUp sets the currency
 * symbol to €, adds the locations Home and Casino, and stores three games on 5, 6 and 7 May 2023.
 * Their profits come to 150 and -30 for the two cash games and 60 for the tournament. tab finds
 * the pager's child fragment of a given class, and text reads one of its text views. A filter is
 * saved through the dialog's positive button and applies to the tabs. It is shown again in the
 * dialog after the screen is reopened.
 */
package com.galvedex.overview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.melvafen.Location;
import com.obronia.LocationHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The statistics tabs, "more information" and the overview filter. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {
    private NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("valutasymbol", "€").commit();
        new LocationHandler(c).addLocation(new Location("Home"));
        new LocationHandler(c).addLocation(new Location("Casino"));
        // Month 4 is May, because GregorianCalendar counts months from 0.
        long t = new GregorianCalendar(2023, 4, 5, 20, 0).getTimeInMillis(), day = DateUtils.DAY_IN_MILLIS;
        JobKit.store("No Limit Hold'em", "Casino", "$2/$4", 0, t, 120, 100, 250, "");
        JobKit.store("No Limit Hold'em", "Home", "$2/$4", 0, t + day, 60, 50, 20, "");
        // Profits: 250 - 100 = 150, 20 - 50 = -30 and, for the tournament, 90 - 30 = 60, which
        // adds up to the 180 checked below.
        JobKit.store("Pot Limit Omaha", "Casino", "", 1, t + 2 * day, 180, 30, 90, "");
    }

    private View tab(Class<?> type) {
        Fragment pager = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Returns the fragment's root view, so any of its text views can be read.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    private String text(Class<?> type, int id) {
        return ((TextView) tab(type).findViewById(id)).getText().toString();
    }

    private MaterialDialog openFilter() {
        JobKit.tapMenu(nav, R.id.menu_filter);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void save(MaterialDialog d) {
        d.getActionButton(DialogAction.POSITIVE).performClick();
        JobKit.idle();
    }

    @Test
    public void tabsShowCalculationAndMoreInformationOpensMoreStatistics() throws Exception {
        nav = JobKit.screen("2");
        assertEquals("€ 180.00 (3x)", text(StatisticsAllFragment.class, R.id.profit));
        // 180 over 3 games gives the average of 60.
        assertEquals("€ 60.00", text(StatisticsAllFragment.class, R.id.average));
        assertEquals("€ 60.00 (1x)", text(StatisticsTournamentFragment.class, R.id.profit));
        // Cash games only: 150 - 30 = 120 over 2 games.
        assertEquals("€ 120.00 (2x)", text(StatisticsCashgameFragment.class, R.id.profit));

        tab(StatisticsAllFragment.class).findViewById(R.id.more_information).performClick();
        MoreStatistics more = (MoreStatistics) JobKit.follow(nav);
        // Buy-ins are 100 + 50 + 30 = 180 and cash-outs are 250 + 20 + 90 = 360.
        assertEquals("€ 180.00", ((TextView) more.findViewById(R.id.txtvTotalBuyin)).getText().toString());
        assertEquals("€ 360.00", ((TextView) more.findViewById(R.id.txtvTotalCashOut)).getText().toString());
    }

    @Test
    public void filterIsSavedAppliedAndRestored() throws Exception {
        nav = JobKit.screen("2");
        MaterialDialog d = openFilter();
        View v = d.getCustomView();
        // This checks the location filter, and the spinner is then set to position 1, which the
        // restored selection below shows to be Casino.
        v.findViewById(R.id.cbFilterLocation).performClick();
        ((Spinner) v.findViewById(R.id.spFilterLocation)).setSelection(1);
        save(d);
        // Casino games only: 150 + 60 = 210. Of these, only the first is a cash game, which gives
        // 150 (1x).
        assertEquals("€ 210.00 (2x)", text(StatisticsAllFragment.class, R.id.profit));
        assertEquals("€ 150.00 (1x)", text(StatisticsCashgameFragment.class, R.id.profit));

        // Reopening the screen checks that the filter was stored and was not just held in the
        // dialog.
        nav = JobKit.screen("2");
        v = openFilter().getCustomView();
        assertTrue(((CheckBox) v.findViewById(R.id.cbFilterLocation)).isChecked());
        assertEquals("Casino", ((Spinner) v.findViewById(R.id.spFilterLocation)).getSelectedItem());
        assertEquals("€ 210.00 (2x)", text(StatisticsAllFragment.class, R.id.profit));
    }

    @Test
    public void clearThenSaveRemovesTheFilter() throws Exception {
        nav = JobKit.screen("2");
        MaterialDialog d = openFilter();
        // Checking the box without moving the spinner filters on position 0, which leaves only the
        // Home game at -30.
        d.getCustomView().findViewById(R.id.cbFilterLocation).performClick();
        save(d);
        assertEquals("€ -30.00 (1x)", text(StatisticsAllFragment.class, R.id.profit));
        // With one game left, second and third place show "-".
        assertEquals("-", text(StatisticsAllFragment.class, R.id.secondplace));
        assertEquals("-", text(StatisticsAllFragment.class, R.id.thirdplace));
        d = openFilter();
        // The neutral button clears the filter, and saving afterwards brings back all three games.
        d.getActionButton(DialogAction.NEUTRAL).performClick();
        save(d);
        assertEquals("€ 180.00 (3x)", text(StatisticsAllFragment.class, R.id.profit));
    }

    private void pickDate(View field, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the day is chosen here; the year and month stay 2023 and May (month 4).
        picker.updateDate(2023, 4, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobKit.idle();
    }

    @Test
    public void dateFilterNeedsBothDatesAndKeepsTheGamesBetweenThem() throws Exception {
        nav = JobKit.screen("2");
        MaterialDialog d = openFilter();
        CheckBox date = (CheckBox) d.getCustomView().findViewById(R.id.cbFilterDate);
        date.performClick();
        save(d);
        // Saving with the date box checked but no dates entered leaves the box unchecked and the
        // games unfiltered.
        assertFalse(date.isChecked());
        assertEquals("€ 180.00 (3x)", text(StatisticsAllFragment.class, R.id.profit));

        d = openFilter();
        View v = d.getCustomView();
        v.findViewById(R.id.cbFilterDate).performClick();
        pickDate(v.findViewById(R.id.etFilterStartDate), 5);
        pickDate(v.findViewById(R.id.etFilterEndDate), 6);
        save(d);
        // The range 5 to 6 May keeps the two cash games, 150 - 30 = 120, and drops the tournament
        // on 7 May.
        assertEquals("€ 120.00 (2x)", text(StatisticsAllFragment.class, R.id.profit));
        v = openFilter().getCustomView();
        // The chosen dates are shown as day-month-year.
        assertEquals("05-05-2023", ((EditText) v.findViewById(R.id.etFilterStartDate)).getText().toString());
        assertEquals("06-05-2023", ((EditText) v.findViewById(R.id.etFilterEndDate)).getText().toString());
    }
}
