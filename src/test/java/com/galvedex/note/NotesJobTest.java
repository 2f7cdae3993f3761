/*
 * Robolectric tests for the notes screen, opened as screen "6", and for adding and editing notes
 * in NewNote. The screen's pager holds a tab of notes and a tab of games with comments. setUp
 * stores one note dated a day ago and two games from a week ago, only one of which has a comment.
 * tab looks up the pager's child fragment of the requested class and returns its list, and row
 * renders one adapter row to read a text view from it. save taps the menu and waits for the screen
 * to finish. The blank-input test instead checks after the tap that the screen stays open and no
 * note was added.
 */
package com.galvedex.note;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.JobKit;
import com.galvedex.main.NavigationActivity;
import com.melvafen.Note;
import com.obronia.NoteHandler;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes tab, the tab of games with comments, and NewNote adding and editing. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {
    private final Context c = RuntimeEnvironment.getApplication();
    private NavigationActivity nav;

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        Note note = new Note();
        note.setTitle("Table 4");
        note.setBody("loose player in seat 2");
        note.setDate(new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        new NoteHandler(c).addNote(note);
        long t = System.currentTimeMillis() - 7 * DateUtils.DAY_IN_MILLIS;
        JobKit.store("Seven Card Stud", "Casino", "$2/$4", 0, t, 60, 50, 80, "bluffed too much");
        // This game's comment is empty, so the games tab lists only the first game.
        JobKit.store("Seven Card Stud", "Home", "$2/$4", 0, t + DateUtils.DAY_IN_MILLIS, 60, 50, 80, "");
        nav = JobKit.screen("6");
    }

    private ListView tab(Class<?> type) {
        Fragment pager = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Both tabs keep their list under R.id.lvnotes.
            if (type.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lvnotes);
        }
        // The test fails when the pager holds no fragment of the requested class.
        throw new AssertionError(type + " not shown");
    }

    private static String row(ListView list, int position, int id) {
        // getView with a null convert view builds a fresh row view, and the text is read from that
        // row's view with the given id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private NewNote save(NewNote screen) throws Exception {
        JobKit.tapMenu(screen, R.id.menu_newgame);
        JobKit.await(screen::isFinishing);
        return screen;
    }

    @Test
    public void tabsListNotesAndCommentedGamesAndNewNoteAddsOne() throws Exception {
        ListView notes = tab(NoteFragment.class), games = tab(NoteGameFragment.class);
        assertEquals(1, notes.getAdapter().getCount());
        assertEquals("Table 4", row(notes, 0, R.id.noteTitle));
        assertEquals(1, games.getAdapter().getCount());
        assertEquals("bluffed too much", row(games, 0, R.id.noteText));
        // Tapping the commented game opens its detail screen, which shows the comment.
        games.performItemClick(null, 0, 0);
        assertEquals("bluffed too much", ((TextView) JobKit.follow(nav).findViewById(R.id.commenttext)).getText().toString());

        JobKit.tapMenu(nav, R.id.menu_add);
        // Item 2 of the add dialog opens NewNote for a new note.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        NewNote add = (NewNote) JobKit.follow(nav);
        ((EditText) add.findViewById(R.id.etNoteTitle)).setText("Sunday game");
        ((EditText) add.findViewById(R.id.etNoteBody)).setText("starts at 8");
        assertTrue(save(add).isFinishing());
        assertEquals("Note added", ShadowToast.getTextOfLatestToast());

        // The screen is opened again to read the stored notes. The new note is expected at row 0,
        // ahead of the note from setUp.
        nav = JobKit.screen("6");
        assertEquals("Sunday game", row(tab(NoteFragment.class), 0, R.id.noteTitle));
        assertEquals("starts at 8", row(tab(NoteFragment.class), 0, R.id.noteText));
    }

    @Test
    public void tappingANoteEditsIt() throws Exception {
        tab(NoteFragment.class).performItemClick(null, 0, 0);
        // Tapping a note opens NewNote filled with that note's text for editing.
        NewNote edit = (NewNote) JobKit.follow(nav);
        EditText body = (EditText) edit.findViewById(R.id.etNoteBody);
        assertEquals("loose player in seat 2", body.getText().toString());
        body.setText("tight now");
        assertTrue(save(edit).isFinishing());
        assertEquals("Note edited", ShadowToast.getTextOfLatestToast());
        List<Note> stored = new NoteHandler(c).getAllNotes();
        // There is still one note, so editing changed the note from setUp instead of adding
        // another.
        assertEquals(1, stored.size());
        assertEquals("Table 4", stored.get(0).getTitle());
        assertEquals("tight now", stored.get(0).getBody());
    }

    @Test
    public void blankTitleAndBodySaveNothing() throws Exception {
        JobKit.tapMenu(nav, R.id.menu_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        NewNote add = (NewNote) JobKit.follow(nav);
        ((EditText) add.findViewById(R.id.etNoteTitle)).setText("   ");
        // The title holds only spaces and the body was left empty before this save.
        JobKit.tapMenu(add, R.id.menu_newgame);
        JobKit.idle();
        assertFalse(add.isFinishing());
        // Only the note from setUp is stored.
        assertEquals(1, new NoteHandler(c).getAllNotes().size());
    }
}
