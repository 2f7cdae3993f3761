/*
 * Lists the saved locations and lets the user delete one. onCreate loads every location from
 * LocationHandler into a list that LocationAdapter shares and sets the row click handler. A tap
 * remembers the location and shows a one-item dialog. Picking delete removes it from storage and
 * shows a toast with its name. The entry then leaves the shared list, and the adapter redraws.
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

import com.melvafen.Location;
import com.obronia.LocationHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class LocationSettings extends AppCompatActivity {

    Context context;
    LocationHandler handler;
    ArrayList<Location> list;
    ListView listview;
    /**
     * Written by each row tap and read by the dialog callback afterwards, so it always refers to
     * the most recently tapped row.
     */
    Location location;
    LocationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_location);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        handler = new LocationHandler(this);
        list = handler.getAllLocations();
        listview = (ListView) findViewById(R.id.lvlocationsettings);

        adapter = new LocationAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                location = list.get(position);
                // Only one option is offered, so the item index in onClick is 0 and matches the
                // delete string.
                final CharSequence[] items = {getString(R.string.delete)};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Opties");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (items[item].equals(getString(R.string.delete))) {
                            handler.deleteLocation(location);
                            Toast.makeText(getApplicationContext(), getString(R.string.location) + " " + location.getName() + " " + getString(R.string.lochasbeendel), Toast.LENGTH_SHORT).show();
                        }
                        // Because the adapter reads this same list, dropping the entry and
                        // notifying the adapter refreshes the screen without a new load.
                        list.remove(location);
                        adapter.notifyDataSetChanged();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

}
