/*
 * Robolectric tests that open the active-game form from the start screen's add menu, fill it in,
 * save it through the menu and check what ActiveGameHandler then holds. Each test must call open()
 * first, because it keeps the followed activity in ag, which type and addThrough read. A
 * successful save is expected to finish the form, store one game and post one notification. That
 * notification's content intent, replayed into NavigationActivity, is expected to show the active
 * games list. A buy-in that is not a number leaves the form open, stores nothing, posts nothing
 * and shows a toast.
 */
package com.galvedex.newgame;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galvedex.JobKit;
import com.galvedex.activegame.ActiveGameFragment;
import com.galvedex.main.NavigationActivity;
import com.melvafen.Game;
import com.obronia.ActiveGameHandler;
import com.pokermanagerapp.R;
import com.pokermanagerapp.RuleKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Starting an active game (NewActiveGame) from the start screen's add menu. */
@RunWith(RobolectricTestRunner.class)
public class NewActiveGameJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private NewActiveGame ag;

    @Before
    public void fresh() throws Exception {
        JobKit.resetSingletons();
    }

    private NewActiveGame open() throws Exception {
        Activity nav = JobKit.start();
        JobKit.tapMenu(nav, R.id.menu_add);
        // Row 0 of the add dialog leads to the active-game form, while NewGameJobTest picks row 1
        // for a played game.
        JobKit.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
        return ag = (NewActiveGame) JobKit.follow(nav);
    }

    private void type(int id, String text) {
        ((EditText) ag.findViewById(id)).setText(text);
    }

    /** Taps an "add" button, types into its dialog and confirms. */
    private void addThrough(int button, int field, int ok, String text) {
        ag.findViewById(button).performClick();
        // The dialog is taken as the latest one shown, so this must run right after the button
        // opens it, with no other dialog in between.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(ok).performClick();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void activeGameIsStoredAndNotified() throws Exception {
        open();
        JobKit.select((Spinner) ag.findViewById(R.id.spactivegame), "Pot Limit Omaha");
        addThrough(R.id.btnAddLocation, R.id.etaddlocation, R.id.btnaddlocation, "Casino");
        // "Casino" is selected only after it has been added through the location dialog above.
        JobKit.select((Spinner) ag.findViewById(R.id.activespinner1), "Casino");
        addThrough(R.id.btnActiveAddNewBlind, R.id.etaddblinds, R.id.btnaddblinds, "10/20");
        JobKit.select((Spinner) ag.findViewById(R.id.spactiveblinds), "10/20");
        // The month given here is one lower than the one RuleKit.t gets for the same day: 2 here
        // is matched by 3 in the start-date check below.
        JobKit.pickDate(ag.findViewById(R.id.btnactivestartdate), 2024, 2, 9);
        JobKit.pickTime(ag.findViewById(R.id.btnactivestarttime), 19, 15);
        type(R.id.etactivebuyin, "20");
        type(R.id.etActiveCommentBox, "Seat 4");

        JobKit.tapMenu(ag, R.id.menu_newgame);

        assertTrue(ag.isFinishing());
        List<Game> active = new ActiveGameHandler(ctx).getAllGames();
        assertEquals(1, active.size());
        Game g = active.get(0);
        assertEquals("Pot Limit Omaha", g.getName());
        assertEquals("Casino", g.getLocation());
        assertEquals("10/20", g.getBlinds());
        // A delta of 0 requires the stored buy-in to be exactly 20.0.
        assertEquals(20.0, g.getBuyin(), 0);
        assertEquals("Seat 4", g.getComment());
        assertEquals(RuleKit.t(2024, 3, 9, 19, 15), g.getStartDate().getTime());
        // Saving is expected to post exactly one notification for the new game.
        assertEquals(1, notifications().size());

        // Tapping the notification opens the active games screen.
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // The activity is built with the intent held by the notification's PendingIntent, which is
        // what a tap on the notification would launch.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, tap).setup().get();
        JobKit.idle();
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ActiveGameFragment);
        // The list is expected to show one row, matching the single game stored above.
        assertEquals(1, ((ListView) nav.findViewById(R.id.lvactivegames)).getAdapter().getCount());
    }

    @Test
    public void tournamentKeepsParticipants() throws Exception {
        open();
        // Only the tournament box, buy-in and participants are filled in here. No date, time,
        // location or blinds are picked, and the game is still expected to be stored.
        ag.findViewById(R.id.checkbactivetournament).performClick();
        type(R.id.etactivebuyin, "10");
        type(R.id.etactiveparticipants, "40");

        JobKit.tapMenu(ag, R.id.menu_newgame);

        Game g = new ActiveGameHandler(ctx).getAllGames().get(0);
        // The tournament flag is stored as the int 1.
        assertEquals(1, g.getIsTournament());
        assertEquals(40, g.getParticipants());
    }

    @Test
    public void buyinThatIsNoNumberAddsNothing() throws Exception {
        open();
        type(R.id.etactivebuyin, "twenty");

        JobKit.tapMenu(ag, R.id.menu_newgame);

        // A refused save leaves the form open instead of finishing it.
        assertFalse(ag.isFinishing());
        assertTrue(new ActiveGameHandler(ctx).getAllGames().isEmpty());
        assertTrue(notifications().isEmpty());
        assertEquals("Failed to add game :(. Check your input for errors!", ShadowToast.getTextOfLatestToast());
    }
}
