package com.galvedex.newgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvafen.Valuta;
import com.melvafen.ValutaArray;
import com.obronia.ValutaHandler;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * Shows the user's stored currencies above the full ValutaArray list.
 */
public class ValutaList extends Activity {
	private Context context;
	private ListView list, listMostUsed;
	private ValutaArray valutaArray;
	private ValutaHandler valutaHandler;
	private ArrayList<Valuta> valutaList, mostusedlist;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valutalist);
		context = this;
		
		setViews();

	}   

	private void setViews(){
		listMostUsed = (ListView) findViewById(R.id.lvmostusedvaluta);
		list = (ListView) findViewById(R.id.lvallvaluta);	

		valutaHandler = new ValutaHandler(context);

		valutaArray = new ValutaArray();

		// Make the list of all valutas .
		valutaList = valutaArray.getValutaArray();
		// Logs only the size of the full list, for debugging.
		Log.d("valutalist size", "size is " + valutaList.size());
		
		mostusedlist = valutaHandler.getAllValuta();
		
		// With no stored currencies the most-used list gets no adapter and shows nothing.
		if (mostusedlist.size() > 0){
			ValutaAdapter mostUsedAdapter = new ValutaAdapter(context, mostusedlist);

			listMostUsed.setAdapter(mostUsedAdapter); // Set the most used list
		}
		
		
		ValutaAdapter allValutaAdapter = new ValutaAdapter(context, valutaList);

		list.setAdapter(allValutaAdapter); // Set the custom valutaadapter
		
		
		// A click on either list stores the chosen currency's symbol and closes the activity.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				chooseValuta(valutaList.get(position));
				finish();
				
		    }
		});
		
		
		listMostUsed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				chooseValuta(mostusedlist.get(position));
				finish();
				
		    }
		});
	}

	// The symbol goes under the "valutasymbol" key of "userdata", which Converter and the new game
	// screens read; the currency joins the most used list once.
	private void chooseValuta(Valuta valuta){
		getSharedPreferences("userdata", MODE_PRIVATE).edit().putString("valutasymbol", valuta.getSymbol()).commit();
		for (Valuta used : mostusedlist){
			if (used.getId() == valuta.getId()){
				return;
			}
		}
		valutaHandler.addValuta(valuta);
	}

}
