/*
 * Only redirects: it loads the nopreference screen, starts Settings and finishes at once. The user
 * lands on Settings, and going back from there skips this screen.
 */
package com.galvedex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.pokermanagerapp.R;

public class NoSettings extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String settings = getResources().getString(R.string.poker_settings);
        setTitle(settings);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.nopreference);
        Intent settingsactivity = new Intent(this, Settings.class);
        startActivity(settingsactivity);
        finish();
    }
}
