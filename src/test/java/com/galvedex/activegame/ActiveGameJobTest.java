/*
 * Drives the active games screen through Robolectric against one running cash game stored in
 * setUp, and checks what each row action writes back to the stores. Every test reads the game back
 * through the shared ActiveGameHandler, so the row's buttons and dialogs are checked against the
 * database. The pause test goes on into the end flow: the row's End button starts NewGame, which
 * is followed, filled and saved, after which the game, its result and its pauses must have left
 * the active store for the played one.
 */
package com.galvedex.activegame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.galvedex.newgame.NewGame;
import com.melvafen.Game;
import com.melvafen.Location;
import com.obronia.ActiveGameHandler;
import com.obronia.GameHandler;
import com.obronia.LocationHandler;
import com.obronia.PauseHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static com.pokermanagerapp.RuleKit.MIN;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The active games screen (start screen 5) and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class ActiveGameJobTest {
    /**
     * Application context shared by every handler built here, so all of them read the same stores.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ActiveGameHandler active = new ActiveGameHandler(ctx);
    private NavigationActivity nav;
    private ListView list;

    /** A stored location, one running cash game there started 2 h 5 min ago, and the app started on the active games screen. */
    @Before
    public void openScreen() throws Exception {
        // Cleared first so no store or cached state from an earlier test leaks into the screen
        // opened below.
        JobKit.resetSingletons();
        new LocationHandler(ctx).addLocation(new Location("Casino"));
        // 125 minutes back gives the elapsed time that the pause test reads as the prefix "2:05:";
        // the 20.0 is the buy-in the rebuy tests add to.
        active.addGame(new Game(0, "No Limit Hold'em", 20.0, new Date(System.currentTimeMillis() - 125 * MIN),
                "Casino", 0, 0, "", 0L, 0, "1/2"));
        nav = JobKit.screen("5");
        list = nav.findViewById(R.id.lvactivegames);
    }

    /**
     * Builds row 0 afresh from the adapter with no recycled view, so it reflects the stored game
     * at the moment of the call.
     */
    private View row() {
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Re-read from the store on each call, so asserts see what the row actions saved rather than
     * the object the test built.
     */
    private Game stored() {
        return active.getAllGames().get(0);
    }

    /** Opens the row's more-options list and taps entry {@code i} (comment, rebuy, delete). */
    private void option(View row, int i) {
        row.findViewById(R.id.txtvMoreOptions).performClick();
        JobKit.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), i);
    }

    /**
     * Works on whichever dialog opened last, so it must directly follow the option that opened it.
     */
    private void fillDialog(int field, int ok, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(ok).performClick();
    }

    @Test
    public void pauseResumeAndEndMoveTheGameAndPausesToPlayed() throws Exception {
        View row = row();
        assertEquals("No Limit Hold'em", ((TextView) row.findViewById(R.id.activerowgame)).getText().toString());
        assertEquals("Blinds: 1/2", ((TextView) row.findViewById(R.id.activerowblinds)).getText().toString());
        // Only hours and minutes are compared because the seconds depend on how long the run took.
        assertTrue(((TextView) row.findViewById(R.id.activerowelapsedtime)).getText().toString().startsWith("2:05:"));
        Button pause = row.findViewById(R.id.btnPauseGame);
        // Kept before ending, since the pauses are later looked up under this active-game id after
        // the game has moved.
        int id = stored().getId();

        pause.performClick();
        assertEquals("Resume", pause.getText().toString());
        assertEquals(1, stored().getIsPaused());
        pause.performClick();
        assertEquals(ctx.getString(R.string.active_game_pause), pause.getText().toString());
        assertEquals(0, stored().getIsPaused());
        // Resuming closes the pause by setting its end time; the pause stays listed under the
        // active game until the game ends.
        assertNotNull(new PauseHandler(ctx).getActivePause(id).get(0).getEndTime());
        pause.performClick(); // ended while paused: the open pause is closed and moved too

        row.findViewById(R.id.btnEndGame).performClick();
        Intent end = shadowOf(nav).peekNextStartedActivity();
        // The End button hands the game to NewGame through the gameid extra.
        assertEquals(2, end.getIntExtra("gameid", -1));
        NewGame ng = (NewGame) JobKit.follow(nav);
        // NewGame opens with the active game's 20.0 buy-in already filled in.
        assertEquals("20.0", ((EditText) ng.findViewById(R.id.etbuyin)).getText().toString());
        ((EditText) ng.findViewById(R.id.etresult)).setText("75");
        JobKit.tapMenu(ng, R.id.menu_newgame);
        // The asserts below wait until NewGame is finishing, since the move to played games
        // happens on save.
        JobKit.await(ng::isFinishing);

        assertTrue(active.getAllGames().isEmpty());
        List<Game> played = new GameHandler(ctx).getAllGames();
        assertEquals(1, played.size());
        assertEquals("Casino", played.get(0).getLocation());
        assertEquals(75.0, played.get(0).getResult(), 0);
        // Two pauses: the one closed by the resume and the open one from the last click, both now
        // under the played game's id.
        assertEquals(2, new PauseHandler(ctx).getPause(played.get(0).getId()).size());
        assertTrue(new PauseHandler(ctx).getActivePause(id).isEmpty());
    }

    @Test
    public void rebuyAddsToTheBuyin() {
        option(row(), 1);
        fillDialog(R.id.etaddrebuy, R.id.btnaddrebuy, "30");
        // The stored 20 buy-in plus the 30 rebuy.
        assertEquals(50.0, stored().getBuyin(), 0);
        // Lets the list redraw, since the check below reads the laid-out child rather than a
        // freshly built row.
        JobKit.idle();
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.activerowbuyin)).getText().toString().contains("50.00"));
    }

    @Test
    public void rebuyThatIsNoNumberIsRefused() {
        option(row(), 1);
        fillDialog(R.id.etaddrebuy, R.id.btnaddrebuy, "thirty");
        // "thirty" does not parse as a number, so a toast refuses it and the buy-in stays at 20.
        assertEquals(ctx.getString(R.string.rebuy_error), ShadowToast.getTextOfLatestToast());
        assertEquals(20.0, stored().getBuyin(), 0);
    }

    @Test
    public void commentIsStored() {
        // Entry 0 of the options list is the comment.
        option(row(), 0);
        fillDialog(R.id.etaddcomment, R.id.btnaddcomment, "Loose table");
        assertEquals("Loose table", stored().getComment());
    }

    @Test
    public void deleteRemovesTheGame() {
        // Entry 2 is delete; it asks for confirmation in a MaterialDialog before anything is
        // removed.
        option(row(), 2);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the confirmed delete reach both the store and the list adapter before they
        // are checked.
        JobKit.idle();

        assertTrue(active.getAllGames().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(ctx.getString(R.string.delete_singlegame), ShadowToast.getTextOfLatestToast());
    }
}
