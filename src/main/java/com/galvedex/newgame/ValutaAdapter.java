/*
 * Renders a list of Valuta in a ListView, filling each row's name and symbol text views from the
 * item at that position.
 */
package com.galvedex.newgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvafen.Valuta;
import com.pokermanagerapp.R;

import java.util.ArrayList;

/**
 * Shows a currency's name and symbol per row.
 */
public class ValutaAdapter extends ArrayAdapter<Valuta> {
	/**
	 * The same list that is handed to ArrayAdapter; getView reads it by position to find the row's
	 * currency.
	 */
	private ArrayList<Valuta> valutalist;

	public ValutaAdapter(Context context, ArrayList<Valuta> valutalist){
		super(context, R.layout.listitem_valuta, valutalist);
		this.valutalist = valutalist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled row is reused. A new row is inflated only when none is offered.
		if (v == null){
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.listitem_valuta, null);
		}

		Valuta valuta = valutalist.get(position);

		// A null entry skips setting the text, so the row keeps whatever its views already hold
		// from inflation or from recycling.
		if (valuta != null){
			TextView name = (TextView) v.findViewById(R.id.txtvValutaName);
			TextView symbol = (TextView) v.findViewById(R.id.txtvValutaSymbol);

			name.setText(valuta.getName());
			symbol.setText(valuta.getSymbol());
		}

		return v;
	}
}
