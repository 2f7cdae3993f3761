/*
 * onCreate loads the preference XML, sets the list and help entries to open their screens, and
 * sets the lock and transfer entries to open dialogs. onResume refills the favourite location,
 * game type and blinds choices from their databases each time the screen returns. The lock dialog
 * writes a digest and a flag to the "userdata" preferences that LockScreen reads. The transfer
 * builds JSON and sends it from a worker thread, then reports back on the UI thread.
 */
package com.galvedex.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorririx.Connection;
import com.dorririx.WebserviceCall;
import com.galvedex.newgame.ValutaList;
import com.obronia.BlindsHandler;
import com.obronia.GameTypeHandler;
import com.obronia.LocationHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * The settings screen. The plain preferences live in R.xml.settings; this class fills the
 * favourite lists, opens the list and help screens, and runs the lock password and the transfer
 * to PRO.
 */
public class Settings extends PreferenceActivity {

    /**
     * The preferences file shared with LockScreen, which reads the same "password" key from a file
     * of the same name.
     */
    static String filename = "userdata";

    /**
     * Set to this activity in onCreate, before any listener or onResume can use it.
     */
    Context context;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String settings = getResources().getString(R.string.poker_settings);
        setTitle(settings);
        super.onCreate(savedInstanceState);
        // Loads the keys that every findPreference call below and in onResume looks up; a key
        // missing from the XML makes findPreference return null.
        addPreferencesFromResource(R.xml.settings);
        context = this;

        // Each listed entry starts the given activity on click, and the click is reported as
        // handled, so no default preference action follows.
        openOnClick("customPrefGametypes", GametypeSettings.class);
        openOnClick("customPrefLocations", LocationSettings.class);
        openOnClick("customPrefBlinds", BlindSettings.class);
        openOnClick("customPrefValuta", ValutaList.class);
        openOnClick("customPrefHelp", HelpSettings.class);

        findPreference("customPrefLockPassword").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                showLockPasswordDialog();
                return true;
            }
        });

        findPreference("customPrefTransferPro").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                showTransferDialog();
                return true;
            }
        });
    }

    /**
     * The favourite lists are filled on every resume, so game types, locations and blinds added
     * or deleted on the other screens are offered when the user comes back.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Locations come back as a list and are turned into an array for fillList; the other two
        // handlers already return arrays.
        ArrayList<String> locations = new LocationHandler(context).getAllStringLocations();
        fillList("customPrefFavLocation", locations.toArray(new String[locations.size()]));
        fillList("customPrefFavGametype", new GameTypeHandler(context).getAllStringGameTypes());
        fillList("customPrefFavBlinds", new BlindsHandler(context).getAllStringBlinds());
    }

    @SuppressWarnings("deprecation")
    private void fillList(String key, String[] values) {
        // The cast requires the key to be a ListPreference. The same strings serve as the shown
        // entries and the stored values, so choosing a favourite stores its name, not a row id.
        ListPreference list = (ListPreference) findPreference(key);
        list.setEntries(values);
        list.setEntryValues(values);
    }

    @SuppressWarnings("deprecation")
    private void openOnClick(String key, final Class<?> screen) {
        // The screen class is final so that the anonymous listener can use it when the click
        // comes.
        findPreference(key).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                startActivity(new Intent(context, screen));
                return true;
            }
        });
    }

    /**
     * Stores the DigestPass digest of the typed password under "password" and sets "islocked",
     * both in "userdata", so the next start shows LockScreen. An empty password removes both and
     * unlocks the app.
     */
    private void showLockPasswordDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.settings_dialog_lockpassword, null);
        final EditText etPassword = (EditText) view.findViewById(R.id.etsettingslockpassword);

        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_lock_title)
                .setView(view)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the exact empty string counts as removal; a password made of spaces
                        // is digested and stored.
                        String password = etPassword.getText().toString();
                        SharedPreferences.Editor edit = getSharedPreferences(filename, MODE_PRIVATE).edit();
                        if (password.length() == 0) {
                            edit.remove("password");
                            edit.remove("islocked");
                            // commit writes synchronously, so the lock state is on disk before the
                            // toast shows.
                            edit.commit();
                            Toast.makeText(context, R.string.settings_lock_removed, Toast.LENGTH_SHORT).show();
                        } else {
                            // The digest and the flag go out in one commit, so the file never
                            // holds one without the other.
                            edit.putString("password", DigestPass.getDiggest(password));
                            edit.putBoolean("islocked", true);
                            edit.commit();
                            Toast.makeText(context, R.string.settings_lock_set, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancelbutton_location, null)
                .show();
    }

    private void showTransferDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.settings_dialog_transfer, null);
        final EditText etEmail = (EditText) view.findViewById(R.id.etsettingstransferemail);
        final EditText etPassword = (EditText) view.findViewById(R.id.etsettingstransferpassword);

        new AlertDialog.Builder(context)
                .setTitle(R.string.settings_transfer_title)
                .setView(view)
                .setPositiveButton(R.string.settings_transfer_send, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The email is trimmed, but the password is sent as typed, spaces
                        // included.
                        transferToPro(etEmail.getText().toString().trim(), etPassword.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancelbutton_location, null)
                .show();
    }

    /**
     * Sends the games and then, when the games went through and there are notes, the notes. The
     * calls run on a background thread; the result code of the last call is shown on the UI
     * thread: 4 is success, any other code is shown as a failure with its number.
     */
    private void transferToPro(final String email, final String password) {
        // An empty email or password stops here with a toast, before the connection check or any
        // thread.
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(context, R.string.settings_transfer_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // Checked on the UI thread before the worker starts, so an offline device gets a message
        // at once.
        if (!Connection.getConnection(context)) {
            Toast.makeText(context, R.string.settings_transfer_no_connection, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, R.string.settings_transfer_busy, Toast.LENGTH_SHORT).show();

        // The network calls run on a new thread; the activity keeps no reference to it.
        Thread transfer = new Thread(new Runnable() {
            public void run() {
                String message;
                try {
                    WebserviceCall call = new WebserviceCall();
                    // The games go first, and their code decides whether the notes are sent at
                    // all. For example, a games code of 2 skips the notes and shows 2 in the
                    // failure text.
                    int result = call.sendToPro(email, password, HelpSettings.getGamesJson(context), context);
                    // A null result means there are no notes to send, and the games code is then
                    // the final code.
                    String jsonnotes = HelpSettings.getNotesJson(context);
                    if (result == 4 && jsonnotes != null) {
                        result = call.sendToProNotes(email, password, jsonnotes, context);
                    }
                    if (result == 4) {
                        message = getString(R.string.settings_transfer_done);
                    } else {
                        // The failure text takes the code as a format argument.
                        message = getString(R.string.settings_transfer_failed, result);
                    }
                } catch (Exception e) {
                    // Any exception from building the JSON or from the calls gives the generic
                    // error text instead of a code.
                    message = getString(R.string.settings_transfer_error);
                }

                // Copied to a final local so that the inner Runnable can capture it.
                final String shown = message;
                // Toasts are shown from the UI thread, so the result is posted back to the
                // activity's thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, shown, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        transfer.start();
    }
}
