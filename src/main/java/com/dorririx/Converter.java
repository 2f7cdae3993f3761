package com.dorririx;

import android.content.Context;

import java.text.DecimalFormat;

public class Converter
{
	static String filename="userdata";

	//Method for round double to the second decimal and get the current valuta from the settings
	public static String roundTwoDecimals(Double d, Context context)
	{

        // Always exactly two decimals, so 3.5 becomes "3.50", and the separator follows the
        // default locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        twoDForm.setMinimumFractionDigits(2);
		twoDForm.setMaximumFractionDigits(2);
		String valuta = context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString("valutasymbol", "");
		
		// A NaN amount shows as "-" with no symbol. Otherwise the saved symbol and a space come
		// first, and that space is still there when no symbol is saved.
		if(!d.isNaN())
		{
			return valuta + " " + twoDForm.format(d);
		}
		else
		{
			return "-";
		}
    }
}
