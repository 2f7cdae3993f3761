/*
 * A preference screen whose send-to-mail entry exports the app's games and notes as JSON through
 * an email app. On click it builds the games JSON and adds the notes JSON after four spaces when
 * notes exist. It then opens a chooser for a plain-text ACTION_SEND intent with a fixed recipient
 * list and subject. Both static helpers read every record through their handler, blank null text
 * fields and serialize only @Expose fields with Gson.
 */
package com.galvedex.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.melvafen.Game;
import com.melvafen.Note;
import com.obronia.GameHandler;
import com.obronia.NoteHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class HelpSettings extends PreferenceActivity {

    String jsonnotes;
    Context context;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String settings = getResources().getString(R.string.poker_settings);
        setTitle(settings);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.helppreference);
        context = this;

        // Found by its key in the helppreference XML; if the key is missing, setting the listener
        // below throws a NullPointerException.
        final Preference sendtomail = findPreference("customPrefSendToMail");
        sendtomail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            public boolean onPreferenceClick(Preference preference) {
                String jsongames = getGamesJson(context);
                jsonnotes = getNotesJson(context);
                Intent i = new Intent(Intent.ACTION_SEND);
                String[] to = {"contact@mailbox.example", ""};
                String bodyofmail = jsongames;
                // getNotesJson returns null when there are no notes, and the body is then the
                // games JSON alone.
                if (jsonnotes != null) {
                    bodyofmail += "    ";
                    bodyofmail += jsonnotes;
                }
                i.putExtra(Intent.EXTRA_EMAIL, to);
                i.putExtra(Intent.EXTRA_SUBJECT, "Poker Manager Free to PRO Games");
                i.putExtra(Intent.EXTRA_TEXT, bodyofmail);
                i.setType("text/plain");
                context.startActivity(Intent.createChooser(i, "Send mail..."));
                // Returning false reports the click as not handled, so the preference's default
                // click handling still runs.
                return false;
            }
        });
    }

    /**
     * All games as JSON, with the dates as numbers; Settings sends the same to PRO.
     */
    static String getGamesJson(Context context) {
        GameHandler handler = new GameHandler(context);
        ArrayList<Game> list = handler.getAllGames();

        for (Game game : list) {
            game.setStartDateLong();
            game.setEndDateLong();
            // Gson leaves out null fields by default, so blanking location and blinds keeps those
            // keys in every exported game.
            if (game.getLocation() == null || game.getLocation().equals(null)) {
                game.setLocation("");
            }
            if (game.getBlinds() == null || game.getBlinds().equals(null)) {
                game.setBlinds("");
            }
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(list);
    }

    /**
     * All notes as JSON, or null when there are none.
     */
    static String getNotesJson(Context context) {
        NoteHandler notehandler = new NoteHandler(context);
        ArrayList<Note> notes = notehandler.getAllNotes();

        // With no notes nothing is serialized, and callers get null rather than an empty JSON
        // array.
        if (notes.size() > 0) {
            for (Note note : notes) {
                note.setStartDateLong();
                if (note.getTitle() == null) {
                    note.setTitle("");
                }
                if (note.getBody() == null) {
                    note.setBody("");
                }
            }
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(notes);
        }
        return null;
    }

}
