/*
 * Lists the stored game types and lets the user delete one. onCreate fills a list from
 * GameTypeHandler and gives it to GametypeAdapter. A row tap saves the chosen entry in the
 * gametype field and opens a one-option dialog. Choosing delete removes the entry from storage,
 * shows a toast naming it, then removes it from the shared list and redraws the list.
 */
package com.galvedex.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvafen.GameType;
import com.obronia.GameTypeHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class GametypeSettings extends AppCompatActivity {

    GameTypeHandler handler;
    Context context;
    ArrayList<GameType> list;
    ListView listview;
    /**
     * Holds the tapped entry between onItemClick and the dialog callback, which fires later when
     * the user picks an option.
     */
    GameType gametype;
    GametypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_gametype);
        context = this;
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        handler = new GameTypeHandler(this);
        list = handler.getAllGametypes();
        listview = (ListView) findViewById(R.id.lvgametypesettings);

        adapter = new GametypeAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gametype = list.get(position);
                // With a single option, the index given to onClick is always 0, so the string
                // comparison below always matches.
                final CharSequence[] items = {getString(R.string.delete)};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Opties");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals(getString(R.string.delete))) {
                            handler.deleteGametype(gametype);
                            Toast.makeText(getApplicationContext(), getString(R.string.game) + " " + gametype.getGametype() + " " + getString(R.string.lochasbeendel), Toast.LENGTH_SHORT).show();
                        }
                        // The adapter uses this same list, so removing the entry here and
                        // notifying the adapter is enough to refresh the screen.
                        list.remove(gametype);
                        adapter.notifyDataSetChanged();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

}
