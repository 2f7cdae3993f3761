/*
 * Robolectric tests for the played-game form, opened from row 1 of the start screen's add menu.
 * They cover a full save with a pause, a tournament save, deleting a pause, the input checks that
 * refuse a save, and the limit dialog shown when fifteen games are already stored. Each test calls
 * open() first, which keeps the form in ng for the helpers. times and addPause pick dates and
 * times on 9 March 2024 through the form's buttons and the pause dialog. save taps the menu and
 * waits for the form to finish before reading GameHandler. assertRefused checks straight after the
 * tap that nothing is stored, the form is still open and the latest toast holds the expected
 * message.
 */
package com.galvedex.newgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galvedex.JobKit;
import com.melvafen.Game;
import com.obronia.GameHandler;
import com.obronia.PauseHandler;
import com.pokermanagerapp.R;
import com.pokermanagerapp.RuleKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.*;

/** Adding a played game through NewGame ("gameid" 0), opened from the start screen's add menu. */
@RunWith(RobolectricTestRunner.class)
public class NewGameJobTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private NewGame ng;

    @Before
    public void fresh() throws Exception {
        JobKit.resetSingletons();
    }

    /** Start screen, add menu, "played game". */
    private NewGame open() throws Exception {
        android.app.Activity nav = JobKit.start();
        JobKit.tapMenu(nav, R.id.menu_add);
        // Row 1 of the add dialog opens the played-game form.
        JobKit.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        return ng = (NewGame) JobKit.follow(nav);
    }

    private View v(int id) {
        return ng.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    /** Taps an "add" button, types into its dialog and confirms. */
    private void addThrough(int button, int field, int ok, String text) {
        v(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(field)).setText(text);
        d.findViewById(ok).performClick();
    }

    /** Start and end on 9 March 2024 at the given hours. */
    private void times(int startHour, int endHour) {
        // The month 2 given to pickDate is matched by 3 in the RuleKit.t checks for the same day.
        JobKit.pickDate(v(R.id.btnstartdate), 2024, 2, 9);
        JobKit.pickTime(v(R.id.btnstarttime), startHour, 0);
        JobKit.pickDate(v(R.id.btnenddate), 2024, 2, 9);
        // Start minutes are always 0 and end minutes always 30, so times(20, 23) gives 20:00 to
        // 23:30.
        JobKit.pickTime(v(R.id.btnendtime), endHour, 30);
    }

    /**
     * Both ends of the pause fall in the same hour on 9 March 2024, so addPause(21, 0, 30) gives a
     * 30-minute pause from 21:00 to 21:30.
     */
    private void addPause(int hour, int fromMin, int toMin) {
        v(R.id.addpause).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        JobKit.pickDate(d.findViewById(R.id.btnstartdatepause), 2024, 2, 9);
        JobKit.pickTime(d.findViewById(R.id.btnstarttimepause), hour, fromMin);
        JobKit.pickDate(d.findViewById(R.id.btnenddatepause), 2024, 2, 9);
        JobKit.pickTime(d.findViewById(R.id.btnendtimepause), hour, toMin);
        d.findViewById(R.id.addpausebtn).performClick();
    }

    private ListView openPauses() {
        v(R.id.pauseview).performClick();
        // Each call clicks the pause view again and returns the list from the newest dialog, so
        // the list reflects the pauses held at that moment.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pauselist);
    }

    private List<Game> save() throws Exception {
        JobKit.tapMenu(ng, R.id.menu_newgame);
        // Waits until the form reports finishing, so the games are read only after the save has
        // closed it.
        JobKit.await(ng::isFinishing);
        return new GameHandler(ctx).getAllGames();
    }

    private void assertRefused(String message) throws Exception {
        // There is no wait here: a refused save is checked straight after the tap, while the form
        // is still open.
        JobKit.tapMenu(ng, R.id.menu_newgame);
        assertTrue(new GameHandler(ctx).getAllGames().isEmpty());
        assertFalse(ng.isFinishing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playedGameIsStoredWithItsPause() throws Exception {
        open();
        addThrough(R.id.btnAddGametype, R.id.etaddgametype, R.id.btnaddgametype, "Razz");
        JobKit.select((Spinner) v(R.id.spgame), "Razz");
        addThrough(R.id.spbutton, R.id.etaddlocation, R.id.btnaddlocation, "Casino");
        JobKit.select((Spinner) v(R.id.spinner1), "Casino");
        addThrough(R.id.btnAddNewBlind, R.id.etaddblinds, R.id.btnaddblinds, "5/10");
        JobKit.select((Spinner) v(R.id.spblinds), "5/10");
        times(20, 23);
        type(R.id.etbuyin, "50");
        type(R.id.etresult, "120.5");
        addPause(21, 0, 30);
        // The new pause is expected to show as a single row before saving.
        assertEquals(1, openPauses().getAdapter().getCount());
        type(R.id.etCommentBox, "Good table");

        List<Game> games = save();

        assertEquals(1, games.size());
        Game g = games.get(0);
        assertEquals("Razz", g.getName());
        assertEquals("Casino", g.getLocation());
        assertEquals("5/10", g.getBlinds());
        assertEquals(0, g.getIsTournament());
        assertEquals(50.0, g.getBuyin(), 0);
        assertEquals(120.5, g.getResult(), 0);
        assertEquals(RuleKit.t(2024, 3, 9, 20, 0), g.getStartDate().getTime());
        assertEquals(RuleKit.t(2024, 3, 9, 23, 30), g.getEndDate().getTime());
        // The 21:00 to 21:30 pause is stored as 30 * RuleKit.MIN.
        assertEquals(30 * RuleKit.MIN, (long) g.getPause());
        assertEquals("Good table", g.getComment());
        // The pause is also kept as its own row, looked up by the saved game's id.
        assertEquals(1, new PauseHandler(ctx).getPause(g.getId()).size());
    }

    @Test
    public void tournamentStoresParticipantsAndEndPosition() throws Exception {
        open();
        v(R.id.checkbtournament).performClick();
        // Checking the tournament box shows the tournament fields and hides the blinds table.
        assertEquals(View.VISIBLE, v(R.id.tournamentlayout).getVisibility());
        assertEquals(View.GONE, v(R.id.blindstable).getVisibility());
        times(18, 22);
        type(R.id.etbuyin, "20");
        type(R.id.etresult, "0");
        type(R.id.etparticipants, "9");
        // An end position of 4 out of 9 participants stays within the rule tested in
        // endPositionAboveParticipantsIsRefused.
        type(R.id.etendresult, "4");

        Game g = save().get(0);

        assertEquals(1, g.getIsTournament());
        assertEquals(9, g.getParticipants());
        assertEquals(4, g.getEndPosition());
    }

    @Test
    public void pauseCanBeDeletedFromThePauseList() throws Exception {
        open();
        addPause(21, 0, 30);
        ListView pauses = openPauses();

        JobKit.tapRow(pauses, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog that opens for the tapped row deletes the pause.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobKit.idle();

        assertEquals("Pause deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pauses.getAdapter().getCount());
        // Reopening the pause list also shows no rows, so the deletion is not held only in the
        // open dialog's adapter.
        assertEquals(0, openPauses().getAdapter().getCount());
    }

    @Test
    public void buyinThatIsNoNumberIsRefused() throws Exception {
        open();
        // Times and result are valid, so the buy-in is the only wrong input.
        times(20, 23);
        type(R.id.etbuyin, "fifty");
        type(R.id.etresult, "10");
        assertRefused("Buyin or Result input isn't a valid number");
    }

    @Test
    public void missingDateIsRefused() throws Exception {
        open();
        // Buy-in and result are valid and no date or time is picked, so the missing dates alone
        // cause the refusal.
        type(R.id.etbuyin, "50");
        type(R.id.etresult, "10");
        assertRefused("Date input is incorrect.");
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        open();
        // times(23, 20) starts at 23:00 and ends at 20:30 on the same day, so the end lies before
        // the start.
        times(23, 20);
        type(R.id.etbuyin, "50");
        type(R.id.etresult, "10");
        assertRefused("Wrong input: Start date/time and Pause are longer than End Date/Time.");
    }

    @Test
    public void participantsThatAreNoNumberAreRefused() throws Exception {
        open();
        v(R.id.checkbtournament).performClick();
        times(18, 22);
        type(R.id.etbuyin, "20");
        type(R.id.etresult, "0");
        type(R.id.etparticipants, "nine");
        type(R.id.etendresult, "4");
        assertRefused("Incorrect participants or endposition data.");
    }

    @Test
    public void endPositionAboveParticipantsIsRefused() throws Exception {
        open();
        v(R.id.checkbtournament).performClick();
        times(18, 22);
        type(R.id.etbuyin, "20");
        type(R.id.etresult, "0");
        type(R.id.etparticipants, "5");
        // An end position of 6 with 5 participants is above the total.
        type(R.id.etendresult, "6");
        assertRefused("Wrong input: End position can't be higher than total participants");
    }

    @Test
    public void fifteenStoredGamesShowTheExpiredDialogAndAddNothing() throws Exception {
        GameHandler games = new GameHandler(ctx);
        // Fifteen games, on 1 to 15 January 2024 at 20:00, are stored before the form is opened.
        for (int i = 0; i < 15; i++) games.addGame(RuleKit.at(RuleKit.t(2024, 1, 1 + i, 20, 0), i));

        open();

        // The limit dialog is expected to be showing as soon as the form opens.
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertTrue(JobKit.texts(expired.getWindow().getDecorView()).contains(ctx.getString(R.string.free_limit_reached)));
        // The buy-in field has no hint, which the test takes as a sign that the form was not set
        // up.
        assertNull("no form behind the dialog", ((EditText) v(R.id.etbuyin)).getHint());
        // Cancelling the dialog finishes the form, and the stored count stays at 15.
        expired.findViewById(R.id.cancelbtn).performClick();
        assertTrue(ng.isFinishing());
        assertEquals(15, games.getAllGames().size());
    }
}
