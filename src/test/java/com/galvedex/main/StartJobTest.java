/*
 * Checks what a launcher start does on a fresh install and on later starts: seeding default game
 * types and blinds once, opening the start screen chosen in preferences, the drawer's sections and
 * Settings footer, and the launch counter in the "file" preferences that brings up the go-PRO
 * dialog.
 */
package com.galvedex.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvedex.JobKit;
import com.galvedex.activegame.ActiveGameFragment;
import com.galvedex.history.HistoryFragment;
import com.galvedex.settings.Settings;
import com.obronia.BlindsHandler;
import com.obronia.GameTypeHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The launcher start, the drawer, the start-screen preference and the launch counter. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        JobKit.resetSingletons();
    }

    private int timesOpened() {
        // −1 when no launch has been counted yet.
        return ctx.getSharedPreferences("file", Context.MODE_PRIVATE).getInt("timesOpened", -1);
    }

    @Test
    public void startSeedsDefaultsAndOpensTheDrawerAtTheChosenScreen() throws Exception {
        // Start screen "5" is expected to open ActiveGameFragment.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("customPrefStartScreen", "5").commit();

        NavigationActivity nav = (NavigationActivity) JobKit.start();

        String[] games = ctx.getResources().getStringArray(R.array.games);
        // The seeded game types are exactly the app's games array, in order.
        assertArrayEquals(games, new GameTypeHandler(ctx).getAllStringGameTypes());
        assertFalse(new BlindsHandler(ctx).getAllBlinds().isEmpty());
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ActiveGameFragment);
        // After one start on a fresh install the counter is 1 and no dialog has been shown.
        assertNull("no go-PRO dialog on the first start", ShadowDialog.getLatestDialog());
        assertEquals(1, timesOpened());

        ViewGroup list = nav.findViewById(R.id.nliveo_list);
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
                R.string.title_section4, R.string.title_section5};
        // Section titles start at the third child of the drawer list, hence i + 2.
        for (int i = 0; i < titles.length; i++) {
            TextView title = list.getChildAt(i + 2).findViewById(R.id.nliveo_item_title);
            assertEquals(ctx.getString(titles[i]), title.getText().toString());
        }
        // Child 4 is the third section, which opens HistoryFragment.
        list.getChildAt(4).performClick();
        JobKit.idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HistoryFragment);

        nav.findViewById(R.id.nliveo_footer).performClick();
        assertEquals(Settings.class.getName(),
                shadowOf(nav).getNextStartedActivity().getComponent().getClassName());

        // A second start adds no second set of defaults and counts the launch.
        JobKit.start();
        // Equal lists after a second start show the defaults were not added again.
        assertEquals(Arrays.asList(games), Arrays.asList(new GameTypeHandler(ctx).getAllStringGameTypes()));
        assertEquals(2, timesOpened());
    }

    @Test
    public void sixteenthStoredCountShowsGoProDialog() throws Exception {
        // Stores a count of 16 earlier launches before this start.
        ctx.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("timesOpened", 16).commit();

        Activity nav = JobKit.start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(JobKit.texts(dialog.getWindow().getDecorView()).contains(ctx.getString(R.string.go_pro_message)));
        dialog.findViewById(R.id.cancelbtn).performClick();
        assertFalse(dialog.isShowing());
        // This start counted as the 17th; cancelling closes the dialog and leaves the navigation
        // screen in place.
        assertEquals(17, timesOpened());
        assertTrue(nav instanceof NavigationActivity);
    }
}
