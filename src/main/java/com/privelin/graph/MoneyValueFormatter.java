package com.privelin.graph;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorririx.SharedValues;

import java.text.DecimalFormat;

/**
 * Zero values show no label, so empty bars stay blank.
 */
public class MoneyValueFormatter implements ValueFormatter {

    private String mCurrencySymbol;

    public MoneyValueFormatter(Context aContext)
    {
        mCurrencySymbol = SharedValues.getInstance(aContext).GetCurrencySymbol();
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        String s;

        if (value == 0)
        {
           s = "";
        }
        else
        {
            // DecimalFormat uses the default locale, so the decimal separator may be a comma. The
            // currency symbol and a space come first, as in Converter.roundTwoDecimals.
            DecimalFormat d = new DecimalFormat("0.00");
            s = mCurrencySymbol + " " + d.format(value);
        }

        return s;
    }
}
