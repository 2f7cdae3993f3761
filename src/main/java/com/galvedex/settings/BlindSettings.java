/*
 * Lists all stored blinds and lets the user delete one through a dialog. onCreate loads the
 * entries from BlindsHandler into a list that BlindAdapter shares. Tapping a row stores that entry
 * in the blinds field and opens the dialog. The dialog's click handler deletes the entry through
 * the handler, shows a toast, removes it from the shared list and refreshes the adapter.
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

import com.melvafen.Blinds;
import com.obronia.BlindsHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class BlindSettings extends AppCompatActivity {

    BlindsHandler handler;
    Context context;
    ArrayList<Blinds> list;
    ListView listview;
    /**
     * Set on each row tap and read later by the dialog's click handler, which runs after
     * onItemClick has already returned.
     */
    Blinds blinds;
    BlindAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_blinds);
        context = this;
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        handler = new BlindsHandler(this);
        list = handler.getAllBlinds();
        listview = (ListView) findViewById(R.id.lvblindssettings);

        adapter = new BlindAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                blinds = list.get(position);
                // The dialog has one option, so onClick only ever receives index 0.
                final CharSequence[] items = {getString(R.string.delete)};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Opties");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals(getString(R.string.delete))) {
                            handler.deleteBlind(blinds);
                            Toast.makeText(getApplicationContext(), getString(R.string.blinds) + " " + blinds.getBlinds() + " " + getString(R.string.lochasbeendel), Toast.LENGTH_SHORT).show();
                        }
                        // The in-memory list is the adapter's backing list, so removing the entry
                        // from it drops the row without reloading from the handler.
                        list.remove(blinds);
                        adapter.notifyDataSetChanged();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

}
