/*
 * Formats chart values as whole numbers using Math.round, so 2.5 shows as 3 and -2.5 as -2.
 */
package com.privelin.graph;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundingConverter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        Integer lInt = Math.round(value);

        return lInt.toString();
    }
}
