/*
 * Runs every SQLite handler under Robolectric: games, active games, pauses, game types, blinds,
 * valuta, locations and notes. Rows are built with g or active, written through a handler and read
 * back, and check or checkActive then compares them field by field, so a column mapped into the
 * wrong field fails. Upgrade tests first write a database file with an older schema through
 * oldFile, so the handler finds a lower version when it opens the file and runs its upgrade steps.
 * Each handler opens its database through the context set up before each test.
 */
package com.obronia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Blinds;
import com.melvafen.Game;
import com.melvafen.GameType;
import com.melvafen.Location;
import com.melvafen.Note;
import com.melvafen.Pause;
import com.melvafen.Valuta;
import com.pokermanagerapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.pokermanagerapp.RuleKit.*;
import static org.junit.Assert.*;

/** SQL, column mapping and upgrade paths of every handler in com.obronia. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * Games are placed on whole-hour offsets from S, so that a range query whose bound falls
     * exactly on a start time shows whether that bound is inclusive.
     */
    private static final long S = t(2024, 3, 6, 18, 0), H = 60 * MIN;
    private Context c;

    @Before
    public void setUp() {
        c = ctx();
    }

    /**
     * i scales every numeric field, so no two games share a value. For i = 2: buy-in 20, result
     * 30.25, an end 14 minutes after the start, 20 participants, end position 2 and a 2-minute
     * pause. The .25 makes a result stored as a whole number fail the exact comparison.
     */
    private static Game g(String name, String loc, String blinds, int tour, long start, String comment, int i) {
        return new Game(0, name, 10.0 * i, 15.0 * i + 0.25, new Date(start), new Date(start + i * 7 * MIN), loc,
                tour, 10 * i, i, comment, i * MIN, blinds);
    }

    /** Every stored column must come back in its own field, in the expected order. */
    private static void check(List<Game> actual, Game... expected) {
        // The sizes are compared first, so a missing or extra row fails here rather than at an
        // index in the loop.
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            Game e = expected[i], a = actual.get(i);
            // Expected ids come from add, so this also checks that each query returns the rows in
            // the expected order.
            assertEquals(e.getId(), a.getId());
            assertEquals(e.getName(), a.getName());
            assertEquals(e.getBuyin(), a.getBuyin(), 0);
            assertEquals(e.getResult(), a.getResult(), 0);
            // Date equality compares milliseconds, so start and end must be stored to the
            // millisecond.
            assertEquals(e.getStartDate(), a.getStartDate());
            assertEquals(e.getEndDate(), a.getEndDate());
            assertEquals(e.getLocation(), a.getLocation());
            assertEquals(e.getIsTournament(), a.getIsTournament());
            assertEquals(e.getParticipants(), a.getParticipants());
            assertEquals(e.getEndPosition(), a.getEndPosition());
            assertEquals(e.getComment(), a.getComment());
            assertEquals(e.getPause(), a.getPause());
            assertEquals(e.getBlinds(), a.getBlinds());
        }
    }

    /**
     * addGame returns the new row id; storing it on the game lets check compare ids and lets later
     * updates and deletes find the row.
     */
    private Game add(GameHandler h, Game g) {
        g.setId(h.addGame(g));
        return g;
    }

    @Test
    public void gameQueriesSelectSortAndMapEveryColumn() {
        GameHandler h = new GameHandler(c);
        // g1 to g4 start one hour apart from S + H, and their tournament flags alternate 0, 1, 0,
        // 1. g2 has an empty comment and g3 a null one.
        Game g1 = add(h, g("NLH", "Home", "1/2", 0, S + H, "c1", 1));
        Game g2 = add(h, g("PLO", "Casino", "2/5", 1, S + 2 * H, "", 2));
        Game g3 = add(h, g("NLH", "Casino", "1/2", 0, S + 3 * H, null, 3));
        Game g4 = add(h, g("NLH", "Home", "5/10", 1, S + 4 * H, "c4", 4));
        // getAllGames returns the rows by start time, ascending, and getAllGamesDesc returns them
        // in reverse.
        check(h.getAllGames(), g1, g2, g3, g4);
        check(h.getAllGamesDesc(), g4, g3, g2, g1);
        check(h.getAllGamesByLocation("Home"), g1, g4);
        // g2 starts exactly at the lower bound and is left out, so the lower bound is exclusive.
        check(h.getAllGamesByLocationAndDate("Casino", S + 2 * H, S + 4 * H), g3);
        check(h.getAllGamesByBlinds("1/2"), g1, g3);
        // Between S + H and S + 4 H only g2 and g3 remain: g1 and g4 sit on the bounds, so both
        // bounds are exclusive.
        check(h.getAllGamesByDatesASC(S + H, S + 4 * H), g2, g3);
        check(h.getAllGamesByDates(S + H, S + 4 * H), g3, g2);
        check(h.getAllGamesByDatesASCAndTournament(S, S + 5 * H), g2, g4);
        check(h.getAllGamesByDatesASCAndCashgame(S, S + 5 * H), g1, g3);
        check(h.getAllGamesByGame("NLH"), g1, g3, g4);
        // The game name match is case-sensitive, so "nlh" finds nothing.
        check(h.getAllGamesByGame("nlh"));
        check(h.getAllGamesByTournament(), g2, g4);
        check(h.getAllGamesByCashGame(), g1, g3);
        check(h.getAllGamesByTournamentAndGame("NLH"), g4);
        check(h.getAllGamesByCashgameAndGame("NLH"), g1, g3);
        check(h.getAllGamesByTournamentAndLocation("Home"), g4);
        check(h.getAllGamesByCashgameAndLocation("Home"), g1);
        // Only g1 and g4 have a non-empty comment; g2's empty comment and g3's null comment are
        // both left out.
        check(h.getAllGamesByNotes(), g1, g4);
        String[] casino12 = {"Casino", "1/2"};
        // The caller passes a WHERE clause with ? placeholders and the values to bind to them.
        check(h.getFilteredGames("location = ? AND blinds = ?", casino12), g3);
        // The tournament and cash variants add their flag to the given clause: "Home" alone would
        // match both g1 and g4.
        check(h.getFilteredTournamentGames("location = ?", new String[]{"Home"}), g4);
        check(h.getFilteredCashGames("location = ?", new String[]{"Home"}), g1);
        assertEquals(4, h.getGameCount());
    }

    @Test
    public void getGameReturnsTheRowWithItsId() {
        GameHandler h = new GameHandler(c);
        add(h, g("NLH", "Home", "1/2", 0, S + H, "c1", 1));
        Game g2 = add(h, g("PLO", "Casino", "2/5", 1, S + 2 * H, "c2", 2));
        // getGame returns one game, wrapped in a list so that check can compare every column.
        check(Arrays.asList(h.getGame(g2.getId())), g2);
        ActiveGameHandler a = new ActiveGameHandler(c);
        a.addGame(active("A", S, 1));
        // The active game's id is assigned by the database, so it is read back from the list
        // before the lookup.
        int id = a.getAllGames().get(0).getId();
        assertEquals(id, a.getGame(id).getId());
    }

    @Test
    public void gameWritesStartUnsyncedUpdateByIdAndDelete() {
        GameHandler h = new GameHandler(c);
        Game g1 = add(h, g("NLH", "Home", "1/2", 0, S + H, "c1", 1));
        Game g2 = add(h, g("PLO", "Casino", "2/5", 1, S + 2 * H, "c2", 2));
        // A game read back after insertion reports synced 0.
        assertEquals(Integer.valueOf(0), h.getAllGames().get(0).getSynced());
        g1.setLocation("Club");
        g1.setSynced(1);
        // updateGame returns the number of rows changed: 1 for an existing id here, 0 for id 999
        // below.
        assertEquals(1, h.updateGame(g1));
        Game back = h.getAllGames().get(0);
        assertEquals("Club", back.getLocation());
        assertEquals(Integer.valueOf(1), back.getSynced());
        Game missing = g("X", "X", "X", 0, S, "", 1);
        missing.setId(999);
        missing.setSynced(0);
        assertEquals(0, h.updateGame(missing));
        // Deleting an id that has no row changes nothing and throws nothing, so the count stays at
        // 2.
        h.deleteGame(missing);
        assertEquals(2, h.getGameCount());
        h.deleteGame(g2);
        check(h.getAllGames(), g1);
        h.deleteAllGames();
        assertEquals(0, h.getGameCount());
    }

    /**
     * Writes a database file at the path the handler will open, runs the given SQL and stamps the
     * version. Opening it afterwards through a handler with a later version runs that handler's
     * onUpgrade. The parent folder is created first so the file can be opened.
     */
    private void oldFile(String name, int version, String... sql) {
        File f = c.getDatabasePath(name);
        f.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        for (String s : sql) db.execSQL(s);
        db.setVersion(version);
        db.close();
    }

    /**
     * The version-1 games table has no comment, pause, blinds or synced column. It is left open so
     * that callers append more columns and the closing parenthesis.
     */
    private static final String GAMES_V1 = "CREATE TABLE games(id INTEGER PRIMARY KEY, name TEXT, buyin DOUBLE, result DOUBLE,"
            + " startdate INTEGER, enddate INTEGER, location TEXT, istournament INTEGER, participants INTEGER, endposition INTEGER";

    @Test
    public void gameUpgradeRunsEveryLaterStepFromVersionOne() {
        oldFile("games", 1, GAMES_V1 + ")", "INSERT INTO games VALUES(1,'NLH',10,20," + S + "," + (S + H) + ",'Home',0,0,0)");
        GameHandler h = new GameHandler(c);
        Game old = h.getAllGames().get(0);
        // The upgrade adds comment and blinds but fills nothing in, so the old row reads null
        // there.
        assertNull(old.getComment());
        assertNull(old.getBlinds());
        Game g = add(h, g("PLO", "Casino", "2/5", 1, S + 2 * H, "c", 2));
        // The step that adds synced also runs when the file starts at version 1, and a new row
        // reads 0.
        assertEquals(Integer.valueOf(0), h.getAllGames().get(1).getSynced());
        check(h.getAllGamesByNotes(), g);
    }

    @Test
    public void gameUpgradeFromVersionThreeOnlyAddsSynced() {
        oldFile("games", 3, GAMES_V1 + ", comment TEXT, pause INTEGER, blinds TEXT)",
                "INSERT INTO games VALUES(1,'NLH',10,20," + S + "," + (S + H) + ",'Home',0,0,0,'n',0,'1/2')");
        GameHandler h = new GameHandler(c);
        Game old = h.getAllGames().get(0);
        assertEquals("1/2", old.getBlinds());
        // After the single step from version 3, the old row's new synced column reads 0, not null.
        assertEquals(Integer.valueOf(0), old.getSynced());
    }

    private static Game active(String name, long start, int i) {
        // An odd i gives a tournament that is paused, and an even i gives neither.
        return new Game(0, name, 5.0 * i, new Date(start), "Loc" + i, i % 2, 10 * i, "c" + i, i * MIN, i % 2, "b" + i);
    }

    /**
     * Compares only the fields that the active-game constructor sets; ids and results are not part
     * of it.
     */
    private static void checkActive(Game e, Game a) {
        assertEquals(e.getName(), a.getName());
        assertEquals(e.getBuyin(), a.getBuyin(), 0);
        assertEquals(e.getStartDate(), a.getStartDate());
        assertEquals(e.getLocation(), a.getLocation());
        assertEquals(e.getIsTournament(), a.getIsTournament());
        assertEquals(e.getParticipants(), a.getParticipants());
        assertEquals(e.getComment(), a.getComment());
        assertEquals(e.getPause(), a.getPause());
        assertEquals(e.getIsPaused(), a.getIsPaused());
        assertEquals(e.getBlinds(), a.getBlinds());
    }

    @Test
    public void activeGamesMapSortUpdateAndDelete() {
        ActiveGameHandler h = new ActiveGameHandler(c);
        // late is inserted first, yet getAllGames returns early first, so the list is sorted by
        // start time.
        Game late = active("Late", S + H, 1), early = active("Early", S, 2);
        h.addGame(late);
        h.addGame(early);
        ArrayList<Game> all = h.getAllGames();
        checkActive(early, all.get(0));
        checkActive(late, all.get(1));
        checkActive(late, h.getGame(all.get(1).getId()));
        Game e = all.get(0);
        // Changing both the pause flag and the comment shows that updateGame writes each of them.
        e.setIsPaused(1);
        e.setComment("changed");
        assertEquals(1, h.updateGame(e));
        checkActive(e, h.getGame(e.getId()));
        // With id 999 there is no matching row, so updateGame returns 0.
        e.setId(999);
        assertEquals(0, h.updateGame(e));
        h.deleteGame(all.get(1));
        assertEquals(1, h.getAllGames().size());
        h.deleteAllActiveGames();
        assertTrue(h.getAllGames().isEmpty());
    }

    /**
     * The version-1 active table has no comment, pause, ispause or blinds column.
     */
    private static final String ACTIVE_V1 = "CREATE TABLE activegames(id INTEGER PRIMARY KEY, name TEXT, buyin DOUBLE,"
            + " startdate INTEGER, location TEXT, istournament INTEGER, participants INTEGER";

    @Test
    public void activeGameUpgradesAddColumnsStepByStep() {
        // Starting from version 1, the upgrade must add every later column for a full active game
        // to come back intact.
        oldFile("active_games", 1, ACTIVE_V1 + ")");
        ActiveGameHandler h = new ActiveGameHandler(c);
        h.addGame(active("A", S, 1));
        checkActive(active("A", S, 1), h.getAllGames().get(0));
        // The handler is closed before its file is deleted, so that the next handler opens the new
        // version-2 file.
        h.close();
        c.deleteDatabase("active_games");
        // Version 2 already has comment, pause and ispause, so only blinds has to be added.
        oldFile("active_games", 2, ACTIVE_V1 + ", comment TEXT, pause INTEGER, ispause INTEGER)");
        h = new ActiveGameHandler(c);
        h.addGame(active("B", S, 3));
        checkActive(active("B", S, 3), h.getAllGames().get(0));
    }

    /**
     * Start and end are minutes after S; an end of 0 puts the end at S itself.
     */
    private static Pause pause(int id, long startMin, long endMin) {
        return new Pause(id, new Date(S + startMin * MIN), new Date(S + endMin * MIN));
    }

    /**
     * The pause deletions need only the game's id.
     */
    private static Game gameWithId(int id) {
        Game g = new Game();
        g.setId(id);
        return g;
    }

    @Test
    public void pausesAreSelectedAndDeletedByTheirFlags() {
        PauseHandler h = new PauseHandler(c);
        h.addPause(pause(0, 0, 5), 1, 7, 0);        // id 1: active, running game 7
        h.addPause(pause(0, 10, 15), 0, 7, 0);      // id 2: done
        h.addPausedPause(pause(0, 20, 0), 0, 7, 1); // id 3: paused, no end
        h.addPause(pause(0, 30, 35), 1, 8, 0);      // id 4: other game
        // Only pause 1 is returned: it is active and belongs to game 7, while pause 4 is active
        // but belongs to game 8.
        ArrayList<Pause> act = h.getActivePause(7);
        assertEquals(1, act.size());
        assertEquals(new Date(S), act.get(0).getStartTime());
        assertEquals(new Date(S + 5 * MIN), act.get(0).getEndTime());
        // getPause returns game 7's pauses that are not active, pauses 2 and 3, including the
        // paused one.
        assertEquals(2, h.getPause(7).size());
        // The pause added through addPausedPause is the one returned here, found by its paused
        // flag.
        Pause paused = h.getPausedPause(7);
        assertEquals(3, paused.getId());
        assertEquals(new Date(S + 20 * MIN), paused.getStartTime());
        // Rewriting pause 1 with the active flag 0 moves it from the active list into getPause's
        // list, which then holds three.
        assertEquals(1, h.updatePause(pause(1, 0, 6), 7, 0, 0));
        assertEquals(0, h.updatePause(pause(99, 0, 6), 7, 0, 0));
        assertTrue(h.getActivePause(7).isEmpty());
        assertEquals(3, h.getPause(7).size());
        // This delete removes a pause only while it is active, and pause 2 is not.
        h.deleteSingleActivePause(pause(2, 0, 0));   // not active: stays
        assertEquals(3, h.getPause(7).size());
        h.deleteSinglePause(pause(2, 0, 0));
        assertEquals(2, h.getPause(7).size());
        // Only the paused pause 3 goes; deletePause then removes the rest of game 7, while game
        // 8's active pause survives.
        h.deletePausedPause(gameWithId(7));
        assertEquals(1, h.getPause(7).size());
        h.deletePause(gameWithId(7));
        assertTrue(h.getPause(7).isEmpty());
        assertEquals(1, h.getActivePause(8).size());
        h.deleteActivePause(gameWithId(8));
        assertTrue(h.getActivePause(8).isEmpty());
    }

    @Test
    public void gameTypesSeedFromResourcesUpdateAndDelete() {
        GameTypeHandler h = new GameTypeHandler(c);
        // The table starts empty; addStartupValues inserts the entries of R.array.games, and all
        // three getters return them in that order.
        assertEquals(0, h.getAllStringGameTypes().length);
        h.addStartupValues();
        List<String> seeded = Arrays.asList(c.getResources().getStringArray(R.array.games));
        assertEquals(seeded, h.getAllArrayListGameTypes());
        assertEquals(seeded, Arrays.asList(h.getAllStringGameTypes()));
        GameType second = h.getAllGametypes().get(1);
        assertEquals(seeded.get(1), h.getGametype(second.getId()).getGametype());
        second.setGametype("Razz");
        assertEquals(1, h.updateGameType(second));
        assertEquals("Razz", h.getGametype(second.getId()).getGametype());
        // An unknown id changes no row and returns 0.
        assertEquals(0, h.updateGameType(new GameType(999, "X")));
        h.deleteGametype(second);
        assertEquals(seeded.size() - 1, h.getGametypeCount());
        h.deleteAllGameTypes();
        assertEquals(0, h.getGametypeCount());
    }

    @Test
    public void blindsSortAsTextSeedUpdateAndDelete() {
        BlindsHandler h = new BlindsHandler(c);
        h.addStartupValues();
        h.addBlinds("$10/$20");
        // The two entries sort as text, so "$10/$20" comes before "$2/$4" because '1' sorts before
        // '2'.
        assertArrayEquals(new String[]{"$10/$20", "$2/$4"}, h.getAllStringBlinds());
        assertEquals(Arrays.asList("$10/$20", "$2/$4"), h.getAllArrayListBlinds());
        Blinds first = h.getAllBlinds().get(0);
        assertEquals("$10/$20", h.getBlinds(first.getId()).getBlinds());
        first.setBlinds("$1/$1");
        assertEquals(1, h.updateBlinds(first));
        assertEquals(0, h.updateBlinds(new Blinds(999, "x")));
        assertEquals("$1/$1", h.getAllBlinds().get(0).getBlinds());
        h.deleteBlinds(first);
        // getBlindseCount and getBlindsCount both count the rows: one after the delete, none after
        // deleteAllBlinds.
        assertEquals(1, h.getBlindseCount());
        h.deleteAllBlinds();
        assertEquals(0, h.getBlindsCount());
    }

    @Test
    public void valutaLocationsAndNotesMapTheirColumns() {
        ValutaHandler v = new ValutaHandler(c);
        v.addValuta(new Valuta(42, "Euro", "EUR", "€"));
        Valuta e = v.getAllValuta().get(0);
        // The id given to the Valuta, 42, is the one stored and read back.
        assertEquals(42, e.getId());
        assertEquals("Euro", e.getName());
        assertEquals("EUR", e.getAbbreviation());
        assertEquals("€", e.getSymbol());

        LocationHandler l = new LocationHandler(c);
        assertTrue(l.getAllStringLocations().isEmpty());
        l.addLocation(new Location("Zeta"));
        l.addLocation(new Location("Alpha"));
        ArrayList<Location> locs = l.getAllLocations();
        // "Zeta", added first, comes back first, so the locations are not sorted by name.
        assertEquals("Zeta", locs.get(0).getName());
        l.deleteLocation(locs.get(0));
        assertEquals(Arrays.asList("Alpha"), l.getAllStringLocations());

        NoteHandler n = new NoteHandler(c);
        n.addNote(note("old", S));
        n.addNote(note("new", S + H));
        ArrayList<Note> notes = n.getAllNotes();
        // Notes come back newest date first.
        assertEquals("new", notes.get(0).getTitle());
        assertEquals("body new", notes.get(0).getBody());
        assertEquals(new Date(S + H), notes.get(0).getDate());
        Note old = notes.get(1);
        old.setDate(new Date(S + 2 * H));
        // Moving the old note's date past the other one brings it to the top, which shows that
        // updateNote writes the date.
        assertEquals(1, n.updateNote(old));
        assertEquals("old", n.getAllNotes().get(0).getTitle());
        old.setId(999);
        assertEquals(0, n.updateNote(old));
    }

    private static Note note(String title, long date) {
        Note n = new Note();
        n.setTitle(title);
        // The body comes from the title, so each note's body can be checked by title.
        n.setBody("body " + title);
        n.setDate(new Date(date));
        return n;
    }

    @Test
    public void dropAndRecreateUpgradesEmptyTheirTable() {
        PauseHandler p = new PauseHandler(c);
        p.addPause(pause(0, 0, 5), 0, 1, 0);
        GameTypeHandler gt = new GameTypeHandler(c);
        gt.addGametype("X");
        BlindsHandler b = new BlindsHandler(c);
        b.addBlinds("X");
        ValutaHandler v = new ValutaHandler(c);
        v.addValuta(new Valuta(1, "X", "X", "X"));
        LocationHandler l = new LocationHandler(c);
        l.addLocation(new Location("X"));
        NoteHandler n = new NoteHandler(c);
        n.addNote(note("X", S));
        // Both arrays are read by the same index, so each handler is paired with its table name.
        SQLiteOpenHelper[] helpers = {p, gt, b, v, l, n};
        String[] tables = {"pause", "gametypes", "blinds", "valuta", "locations", "notes"};
        for (int i = 0; i < helpers.length; i++) {
            SQLiteDatabase db = helpers[i].getWritableDatabase();
            // onUpgrade is called directly on the open database; the versions 1 and 2 only have to
            // differ.
            helpers[i].onUpgrade(db, 1, 2);
            db.execSQL("INSERT INTO " + tables[i] + "(id) VALUES(5)");
            Cursor cur = db.rawQuery("SELECT id FROM " + tables[i], null);
            // The table name is the assertion message, so a failure names the handler.
            assertEquals(tables[i], 1, cur.getCount());
            cur.close();
        }
    }
}
