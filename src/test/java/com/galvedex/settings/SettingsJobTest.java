/*
 * Robolectric tests for the settings screen reached through the navigation drawer's footer. They
 * cover its preference rows for the start screen, date format, lists, currency and help, the
 * NoSettings forwarder, and the transfer of games and notes to a sync server. setUp adds a
 * location, two games in May 2023 and one note, which the mail and transfer tests expect to find
 * in their JSON. tap finds a preference row by key in a PreferenceActivity's list and clicks it,
 * and pick follows that with a choice in the list dialog it opens. The transfer tests start a
 * local HTTP server in a temporary folder and point the "syncServerAddress" preference at it. They
 * then read the properties files the server wrote for each endpoint.
 */
package com.galvedex.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvedex.JobKit;
import com.galvedex.history.HistoryFragment;
import com.galvedex.main.NavigationActivity;
import com.google.gson.Gson;
import com.melvafen.Location;
import com.melvafen.Note;
import com.obronia.BlindsHandler;
import com.obronia.GameTypeHandler;
import com.obronia.LocationHandler;
import com.obronia.NoteHandler;
import com.obronia.ValutaHandler;
import com.pokermanagerapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, its list, currency and help screens, and the transfer to PRO. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * TemporaryFolder gives each test a fresh folder, which serves as the sync server's root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context c = RuntimeEnvironment.getApplication();
    private NavigationActivity nav;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        JobKit.resetSingletons();
        new LocationHandler(c).addLocation(new Location("Casino"));
        long t = new GregorianCalendar(2023, 4, 5, 20, 0).getTimeInMillis();
        JobKit.store("Seven Card Stud", "Casino", "$2/$4", 0, t, 120, 100, 250, "");
        JobKit.store("Razz", "Home", "$1/$2", 0, t + DateUtils.DAY_IN_MILLIS, 60, 50, 20, "");
        Note note = new Note();
        note.setTitle("Table 4");
        note.setBody("seat 2 bluffs");
        note.setDate(new Date(t));
        new NoteHandler(c).addNote(note);
    }

    @After
    public void tearDown() {
        // Stops a server that a test started. unreachableServerShowsTheError stops its own server
        // and sets the field to null, so it is not stopped a second time here.
        if (server != null) server.stop(0);
    }

    /** The drawer's Settings footer, as the user opens it. */
    private Settings settings() throws Exception {
        // Settings is reached from screen "2" through the drawer footer.
        nav = JobKit.screen("2");
        nav.findViewById(R.id.nliveo_footer).performClick();
        return (Settings) JobKit.follow(nav);
    }

    /** Taps the preference row with this key in the screen's list. */
    private static void tap(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // Rows that are not Preferences are skipped. Calling equals on key means a preference
            // without a key simply does not match.
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                list.performItemClick(null, i, rows.getItemId(i));
                JobKit.idle();
                return;
            }
        }
        // The test fails when no row has this key.
        throw new AssertionError(key + " not listed");
    }

    private void pick(Settings s, String key, int item) {
        tap(s, key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        JobKit.idle();
    }

    @Test
    public void startScreenAndDateFormatPreferencesAreUsed() throws Exception {
        Settings s = settings();
        // Item 2 of the start-screen choice makes the app open on HistoryFragment, and item 2 of
        // the date-format choice shows dates as year-month-day.
        pick(s, "customPrefStartScreen", 2);
        pick(s, "customPrefDisplayData", 2);
        // A fresh start is needed so that the chosen start screen is used.
        nav = (NavigationActivity) JobKit.start();
        Fragment shown = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof HistoryFragment);
        nav.onItemClick(2);
        JobKit.idle();
        // The first stored game is on 5 May 2023, shown in the chosen format.
        assertEquals("First game: 2023-05-05", ((TextView) nav.findViewById(R.id.txtvStatisticsStartDate)).getText().toString());
    }

    @Test
    public void listScreensDeleteTheTappedRow() throws Exception {
        // keys, lists and count share their index, so entry i names the preference, the list it
        // opens and the handler that is counted.
        String[] keys = {"customPrefGametypes", "customPrefLocations", "customPrefBlinds"};
        int[] lists = {R.id.lvgametypesettings, R.id.lvlocationsettings, R.id.lvblindssettings};
        Settings s = settings();
        for (int i = 0; i < 3; i++) {
            int before = count(i);
            tap(s, keys[i]);
            ListView list = (ListView) JobKit.follow(s).findViewById(lists[i]);
            // Tapping row 0 opens a dialog whose item 0 deletes that row.
            list.performItemClick(null, 0, 0);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            JobKit.idle();
            assertEquals(keys[i], before - 1, count(i));
            // The toast must end with a space followed by the deletion string, and the key is
            // passed as the message so a failure shows which list went wrong.
            assertTrue(keys[i], ShadowToast.getTextOfLatestToast().endsWith(" " + c.getString(R.string.lochasbeendel)));
        }
    }

    private int count(int list) {
        // Index 0 counts game types, 1 counts locations and any other value counts blinds.
        return list == 0 ? new GameTypeHandler(c).getAllGametypes().size()
                : list == 1 ? new LocationHandler(c).getAllLocations().size()
                : new BlindsHandler(c).getAllBlinds().size();
    }

    @Test
    public void chosenCurrencyIsTheOneAmountsShow() throws Exception {
        Settings s = settings();
        tap(s, "customPrefValuta");
        Activity list = JobKit.follow(s);
        ListView all = (ListView) list.findViewById(R.id.lvallvaluta);
        // Position 1 of the currency list is €, and picking it closes the list.
        all.performItemClick(null, 1, 0);
        assertTrue(list.isFinishing());
        assertEquals("€", c.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("valutasymbol", null));
        // One currency is stored after the first pick.
        assertEquals(1, new ValutaHandler(c).getAllValuta().size());
        nav = JobKit.screen("2");
        // Both games show in €: 250 - 100 = 150 and 20 - 50 = -30, which gives 120 over 2 games.
        assertEquals("€ 120.00 (2x)", ((TextView) nav.findViewById(R.id.profit)).getText().toString());
        // The earlier Settings instance is used again, and position 5 sets ¥.
        tap(s, "customPrefValuta");
        ((ListView) JobKit.follow(s).findViewById(R.id.lvallvaluta)).performItemClick(null, 5, 0);
        assertEquals("¥", c.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("valutasymbol", null));
    }

    @Test
    public void helpSendsAllGamesAndNotesByMail() throws Exception {
        Settings s = settings();
        tap(s, "customPrefHelp");
        HelpSettings help = (HelpSettings) JobKit.follow(s);
        tap(help, "customPrefSendToMail");
        Intent chooser = shadowOf(help).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail text holds two JSON parts separated by four spaces: the games first, then the
        // notes.
        String[] parts = mail.getStringExtra(Intent.EXTRA_TEXT).split(" {4}");
        // Both stored games are expected in the first part.
        assertEquals(2, new Gson().fromJson(parts[0], List.class).size());
        assertTrue(parts[0].contains("\"location\":\"Casino\""));
        assertTrue(parts[1].contains("\"title\":\"Table 4\""));
    }

    @Test
    public void noSettingsForwardsToSettings() {
        Activity a = Robolectric.buildActivity(NoSettings.class).setup().get();
        // NoSettings starts Settings and finishes itself.
        assertEquals(Settings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // ---- transfer to PRO ----

    private int startServer() throws Exception {
        // The server class is loaded by name, and its static start(int, File) is called through
        // reflection. Port 0 lets the system choose a free port, which is then read back from the
        // server's address.
        server = (HttpServer) Class.forName("SyncServer").getMethod("start", int.class, File.class)
                .invoke(null, 0, tmp.getRoot());
        return server.getAddress().getPort();
    }

    private void transfer(int port, String email, String password) throws Exception {
        // The sync address preference points the app at the local server on the chosen port.
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString("syncServerAddress", "http://127.0.0.1:" + port + "/").commit();
        tap(settings(), "customPrefTransferPro");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.etsettingstransferemail)).setText(email);
        ((EditText) d.findViewById(R.id.etsettingstransferpassword)).setText(password);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JobKit.idle();
    }

    private String awaitToast(int id) throws Exception {
        // Waits until the latest toast shows the wanted string, for transfer results that come
        // after the tap.
        final String want = c.getString(id);
        JobKit.await(() -> want.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    private Properties stored(String endpoint) throws Exception {
        Properties p = new Properties();
        // Each endpoint has its own folder, holding a file named after the email with '@'
        // percent-encoded as %40.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(
                new File(tmp.getRoot(), endpoint + "/pat%40example.org.properties")), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void transferPostsGamesAndNotesToTheSyncServer() throws Exception {
        transfer(startServer(), "pat@example.org", "s3cret");
        assertEquals(c.getString(R.string.settings_transfer_done), awaitToast(R.string.settings_transfer_done));
        // Games are posted to the sendtopro endpoint and notes to sendtopronotes.
        Properties games = stored("sendtopro"), notes = stored("sendtopronotes");
        assertEquals("s3cret", games.getProperty("password"));
        // Both games are expected in the sent JSON, the Razz game among them.
        assertEquals(2, new Gson().fromJson(games.getProperty("json"), List.class).size());
        assertTrue(games.getProperty("json").contains("\"name\":\"Razz\""));
        assertTrue(notes.getProperty("json").contains("\"body\":\"seat 2 bluffs\""));
    }

    @Test
    public void emptyEmailSendsNothing() throws Exception {
        transfer(startServer(), "", "s3cret");
        // An empty email shows its own toast straight away. Nothing reaches the server, so no
        // sendtopro folder appears.
        assertEquals(c.getString(R.string.settings_transfer_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(tmp.getRoot(), "sendtopro").exists());
    }

    @Test
    public void noSyncSettingSendsNothing() throws Exception {
        // With customPrefNotSync set, the transfer is refused with the no-connection toast and
        // nothing is sent.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("customPrefNotSync", true).commit();
        transfer(startServer(), "pat@example.org", "s3cret");
        assertEquals(c.getString(R.string.settings_transfer_no_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(tmp.getRoot(), "sendtopro").exists());
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        int port = startServer();
        // Stopping the server right away leaves a port number with nothing listening on it. The
        // field is cleared so tearDown skips it.
        server.stop(0);
        server = null;
        transfer(port, "pat@example.org", "s3cret");
        assertEquals(c.getString(R.string.settings_transfer_error), awaitToast(R.string.settings_transfer_error));
    }
}
