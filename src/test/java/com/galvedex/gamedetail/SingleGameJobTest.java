/*
 * Stores one cash game at noon today with a 30 minute pause and an older game at another location,
 * opens the first through the History screen, and checks the detail screen's values and the
 * comparisons drawn against the other game. The edit test saves changes through NewGame, then
 * restarts the detail activity so it reloads; the delete test confirms the MaterialDialog and
 * checks the game and its pauses are gone. The game id, start time and the controller of the
 * opened detail are shared through fields set in setUp and open().
 */
package com.galvedex.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.galvedex.newgame.NewGame;
import com.melvafen.Location;
import com.melvafen.Pause;
import com.obronia.GameHandler;
import com.obronia.LocationHandler;
import com.obronia.PauseHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game detail's values and comparisons, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class SingleGameJobTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private int id;
    private long start;
    /**
     * Kept so the edit test can drive the detail through pause, stop, restart and resume and see
     * it reload.
     */
    private ActivityController<SingleGame> shown;

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        // The "$" symbol in the userdata preferences is what gives the "$ 100.00" style amounts
        // asserted below.
        c.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("valutasymbol", "$").commit();
        new LocationHandler(c).addLocation(new Location("Casino"));
        // Noon today keeps the game, and the tournament added three hours later, inside today's
        // week, month and year pages.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        start = noon.getTimeInMillis();
        // The 100 buy-in and 250 result give the 150 profit shown on the detail.
        id = JobKit.store("Pot Limit Omaha", "Casino", "$2/$4", 0, start, 120, 100, 250, "");
        // More than three years back, so this game is off the current history page and its
        // neighbours but still counts in comparisons: averaging 150 with its 0 − 10 = −10 gives
        // 70, hence the $80 difference.
        JobKit.store("Pot Limit Omaha", "Home", "$2/$4", 0, start - 3 * 366 * DateUtils.DAY_IN_MILLIS, 60, 10, 0, "");
        // From 10 to 40 minutes after the start: a 1,800,000 ms pause stored under the game's id,
        // which the edit must keep.
        new PauseHandler(c).addPause(new Pause(0, new Date(start + 600000), new Date(start + 2400000)), 0, id, 0);
    }

    /** History's page of this week, month or year, and a tap on its one game. */
    private SingleGame open() throws Exception {
        // Start screen 4 is History; each pager page is a child fragment, and only a page with a
        // built view and a filled adapter is clicked.
        NavigationActivity nav = JobKit.screen("4");
        for (Fragment f : nav.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            ListView list = f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.history_listview);
            if (list != null && list.getAdapter() != null) {
                // Row 0 of the first filled page is tapped; the started intent is then replayed to
                // build SingleGame, since Robolectric does not launch started activities itself.
                list.performItemClick(null, 0, 0);
                shown = Robolectric.buildActivity(SingleGame.class, shadowOf(nav).getNextStartedActivity()).setup();
                return shown.get();
            }
        }
        throw new AssertionError("no game in the history");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGameAndEditStoresTheChange() throws Exception {
        SingleGame game = open();
        assertEquals("Pot Limit Omaha", text(game, R.id.sggame));
        assertEquals("$ 100.00", text(game, R.id.sgbuyin));
        assertEquals("$ 150.00", text(game, R.id.sgprofit));
        assertEquals("$ 75.00", text(game, R.id.sghoureloan));
        assertEquals("$ 80.00", text(game, R.id.sgdiffaverage));
        // The only Casino game is compared with itself, so the difference to the location average
        // is zero.
        assertEquals("$ 0.00", text(game, R.id.sgdiffaverageloc));
        assertEquals("$2/$4", text(game, R.id.txtvblinds));
        assertEquals(View.GONE, game.findViewById(R.id.rlSingleGameParticipants).getVisibility());

        JobKit.tapMenu(game, R.id.menu_edit);
        final NewGame edit = (NewGame) JobKit.follow(game);
        assertEquals("250.0", ((EditText) edit.findViewById(R.id.etresult)).getText().toString());
        ((EditText) edit.findViewById(R.id.etresult)).setText("300");
        // Turning the game into a tournament exposes the participant and end result fields filled
        // next.
        edit.findViewById(R.id.checkbtournament).performClick();
        ((EditText) edit.findViewById(R.id.etparticipants)).setText("8");
        ((EditText) edit.findViewById(R.id.etendresult)).setText("1");
        JobKit.tapMenu(edit, R.id.menu_newgame);
        JobKit.await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        com.melvafen.Game stored = new GameHandler(c).getGame(id);
        assertEquals(300.0, stored.getResult(), 0);
        assertEquals("Casino", stored.getLocation());
        assertEquals(1800000L, (long) stored.getPause());
        // Still two games: editing updated the stored game instead of adding one.
        assertEquals(2, new GameHandler(c).getAllGames().size());

        // Restarting the detail makes it read the edited game again: result 300 less buy-in 100
        // gives 200.
        shown.pause().stop().restart().resume();
        assertEquals("$ 200.00", text(game, R.id.sgprofit));
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlSingleGameParticipants).getVisibility());
        assertEquals("8", text(game, R.id.sgtournamentparticipants));
        JobKit.tapMenu(game, R.id.menu_edit);
        assertEquals("300.0", ((EditText) JobKit.follow(game).findViewById(R.id.etresult)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesTheGameAndItsPauses() throws Exception {
        SingleGame game = open();
        JobKit.tapMenu(game, R.id.menu_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        JobKit.idle();
        assertTrue(game.isFinishing());
        // Only the older Home game remains.
        assertEquals(1, new GameHandler(c).getAllGames().size());
        assertEquals("Home", new GameHandler(c).getAllGames().get(0).getLocation());
        assertTrue(new PauseHandler(c).getPause(id).isEmpty());
    }

    @Test
    public void aTournamentShowsPlacesInsteadOfBlinds() throws Exception {
        // Three to four hours after the noon game, on the same day, with 50 participants, end
        // place 5 and a null comment.
        new GameHandler(c).addGame(new com.melvafen.Game(0, "Sit and Go", 20.0, 0.0, new Date(start + 10800000),
                new Date(start + 14400000), "Casino", 1, 50, 5, null, 0L, null));
        SingleGame game = open();
        assertEquals("50", text(game, R.id.sgtournamentparticipants));
        assertEquals("5", text(game, R.id.sgtournamentendposition));
        // End place 5 of 50 participants is shown as 10 %.
        assertEquals("10 %", text(game, R.id.sgaverageendposition));
        // A null comment is shown as a dash.
        assertEquals("-", text(game, R.id.commenttext));
        assertEquals(View.GONE, game.findViewById(R.id.rlSingleGameBlinds).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlSingleGameParticipants).getVisibility());
    }
}
