/*
 * Turns a list of Game objects into MPAndroidChart bar and line data for display. The constructor
 * reads four display preferences once, and the line-chart builders apply them to their data sets.
 * The bar builders group profits by month or by weekday in insertion-ordered maps. Each map entry
 * becomes a bar whose x index matches the position of its label in a parallel string list, which
 * is how BarData and LineData pair values with labels. The weekday charts are then flipped by
 * reverseEntries together with their labels, and the hourly weekday average is passed through
 * round.
 */
package com.privelin.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvafen.Game;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorririx.DateParser;
import com.pokermanagerapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataCreator {
    private Context mContext;
    /**
     * These display flags are read only in the constructor, so a preference changed later has no
     * effect on an existing instance.
     */
    private boolean mShowValues;
    private boolean mShowBackground;
    private boolean mShowCircles;
    private boolean mDrawCubic;

    public DataCreator(Context aContext)
    {
        mContext = aContext;

        // Each flag defaults to true, so a missing preference key turns that display option on.
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mShowValues = myPref.getBoolean("checkboxGraphShowValues", true);
        mShowBackground = myPref.getBoolean("checkboxGraphBackground", true);
        mShowCircles = myPref.getBoolean("checkboxGraphDrawCircles", true);
        mDrawCubic = myPref.getBoolean("checkboxGraphCurvedLine", true);
    }

    /**
     * Sums profit per calendar month, giving one bar per month that has at least one game. Bars
     * follow the order in which months first appear in aGameList and are not sorted; months
     * without games get no bar.
     */
    public BarData generateMonthlyBarData(ArrayList<Game> aGameList)
    {
        ArrayList<BarDataSet> lSets = new ArrayList<BarDataSet>();

        ArrayList<BarEntry> lEntries = new ArrayList<BarEntry>();
        List<String> lXDescriptionList = new ArrayList<String>();

        // The LinkedHashMap keeps insertion order, and that order decides the bar order and the x
        // indices below.
        HashMap<String, Double> lDateValueContainer = new LinkedHashMap<String, Double>();
        String[] lDateList = mContext.getResources().getStringArray(R.array.monthabrev);

        for (Game g : aGameList)
        {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime( g.getStartDate() );

            // Calendar.MONTH is 0-based, so it indexes monthabrev directly, and that array needs
            // 12 entries. substring(2, 4) keeps the last two digits of a four-digit year, so 2015
            // gives "'15"; a year below 1000 would throw. For example, games in one month with
            // profits 50 and -20 add up to a single bar of 30.
            String date = lDateList[ c.get(Calendar.MONTH) ] + " '" + Integer.toString( c.get(Calendar.YEAR) ).substring(2, 4);

            if (!lDateValueContainer.containsKey(date))
            {
                lDateValueContainer.put(date,  g.getProfit());
            }
            else // date exists
            {
                lDateValueContainer.put(date, lDateValueContainer.get(date) + g.getProfit());
            }
        }

        int i=0;

        for (Map.Entry<String, Double> entry : lDateValueContainer.entrySet())
        {
            String key = entry.getKey();
            double value = entry.getValue();

            // The x index i equals the label's position in lXDescriptionList, so value and label
            // stay paired.
            lEntries.add(new BarEntry( (float)value, i));
            lXDescriptionList.add(key);

            i++;
        }

        BarDataSet ds = new BarDataSet(lEntries, "Monthly earnings");
        ds.setValueTextSize(16f);
        ds.setValueTextColor(mContext.getResources().getColor(R.color.custom_light_gray));

        lSets.add(ds);

        ds.setBarSpacePercent(20f);
        ds.setColors(getColors( lEntries.size(), mContext));
        ds.setValueFormatter(new MoneyValueFormatter(mContext));

        BarData d = new BarData(lXDescriptionList, lSets);

        return d;
    }

    /**
     * Computes average money per hour for each weekday as the summed profit divided by the summed
     * play time in hours. For example, a profit of 60 over 5,400,000 ms (1.5 h) gives 40.0.
     */
    public BarData generateAvgWeeklyBarData(ArrayList<Game> aGameList)
    {
        String[] lDayList = mContext.getResources().getStringArray(R.array.daysabrev);
        HashMap<String, Double> lWeekValueMap = new LinkedHashMap<String, Double>();
        HashMap<String, Long> lWeekDurationMap = new LinkedHashMap<String, Long>();
        ArrayList<BarDataSet> lSets = new ArrayList<BarDataSet>();
        ArrayList<BarEntry> lEntries = new ArrayList<BarEntry>();
        List<String> lXDescriptionList = new ArrayList<String>();

        //put empty values to keep the weekday sequence...
        for (String s : lDayList)
        {
            // Every weekday starts at zero profit and zero duration, so each day gets a bar in the
            // order of daysabrev even when no game fell on it.
            lWeekValueMap.put(s, 0.0);
            lWeekDurationMap.put(s, 0L);
        }

        for (Game g : aGameList)
        {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime( g.getStartDate() );
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index
            // from 0 to 6 into daysabrev, which needs 7 entries.
            String date = lDayList[c.get(Calendar.DAY_OF_WEEK) - 1];

            // Play time is in milliseconds and is negative if a game's end date is before its
            // start date.
            long lPlayTime = g.getEndDate().getTime() - g.getStartDate().getTime();

            if (!lWeekValueMap.containsKey(date))
            {
                lWeekValueMap.put(date,  g.getProfit());
                lWeekDurationMap.put(date, lPlayTime);
            }
            else // date exists
            {
                lWeekValueMap.put(date, lWeekValueMap.get(date) + g.getProfit());
                lWeekDurationMap.put(date, lWeekDurationMap.get(date) + lPlayTime);
            }
        }

        int i=0;

        //get avg money/h in Weekday...
        for (Map.Entry<String, Double> entry : lWeekValueMap.entrySet())
        {
            String key = entry.getKey();
            Double value = entry.getValue();

            // 3,600,000 ms make an hour. A weekday with no games gives 0.0 / 0.0 = NaN, and round
            // turns that into 0 because Math.round(NaN) is 0.
            double hours = lWeekDurationMap.get(key) / 3600000.0;
            double mph = value / hours;

            mph = round(mph, 2);

            lEntries.add(new BarEntry( (float)mph, i));
            lXDescriptionList.add(key);

            i++;
        }

        //reverse the weekday order...
        lEntries = reverseEntries(lEntries);
        Collections.reverse(lXDescriptionList);

        BarDataSet ds = new BarDataSet(lEntries, "Avg dayly earnings");
        ds.setValueTextSize(16f);
        ds.setValueTextColor(mContext.getResources().getColor(R.color.custom_light_gray));

        lSets.add(ds);

        ds.setBarSpacePercent(20f);
        ds.setColors(getColors( lEntries.size(), mContext));
        ds.setValueFormatter(new MoneyValueFormatter(mContext));

        BarData d = new BarData(lXDescriptionList, lSets);

        return d;
    }

    /**
     * Same weekday grouping as the average chart, but it shows summed profit. Days without games
     * keep their pre-seeded 0.0, which MoneyValueFormatter renders as an empty label.
     */
    public BarData generateWeeklyBarData(ArrayList<Game> aGameList)
    {
        String[] lDayList = mContext.getResources().getStringArray(R.array.daysabrev);
        HashMap<String, Double> lWeekValueMap = new LinkedHashMap<String, Double>();
        ArrayList<BarDataSet> lSets = new ArrayList<BarDataSet>();
        ArrayList<BarEntry> lEntries = new ArrayList<BarEntry>();
        List<String> lXDescriptionList = new ArrayList<String>();

        //put empty values to keep the weekday sequence...
        for (String s : lDayList)
        {
            lWeekValueMap.put(s, 0.0);
        }

        int i;
        for (Game g : aGameList)
        {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime( g.getStartDate() );
            String date = lDayList[c.get(Calendar.DAY_OF_WEEK) - 1];

            if (!lWeekValueMap.containsKey(date))
            {
                lWeekValueMap.put(date,  g.getProfit());
            }
            else // date exists
            {
                lWeekValueMap.put(date, lWeekValueMap.get(date) + g.getProfit());
            }
        }

        i=0;

        //get summed money per Weekday...
        for (Map.Entry<String, Double> entry : lWeekValueMap.entrySet())
        {
            String key = entry.getKey();
            double value = entry.getValue();

            lEntries.add(new BarEntry( (float)value, i));
            lXDescriptionList.add(key);

            i++;
        }

        //reverse the weekday order...
        lEntries = reverseEntries(lEntries);
        Collections.reverse(lXDescriptionList);

        BarDataSet ds = new BarDataSet(lEntries, "Dayly earnings");
        ds.setValueTextSize(16f);
        ds.setValueTextColor(mContext.getResources().getColor(R.color.custom_light_gray));

        lSets.add(ds);

        ds.setBarSpacePercent(20f);
        ds.setColors(getColors( lEntries.size(), mContext));
        ds.setValueFormatter(new MoneyValueFormatter(mContext));

        BarData d = new BarData(lXDescriptionList, lSets);

        return d;
    }

    /**
     * Even positions get the primary color and odd positions the dark color. For example, size 3
     * gives primary, dark, primary.
     */
    private int[] getColors(int aSize, Context aContext) {
        // one color per entry, alternating between two colors
        int[] lColorInt = new int[aSize];

        for (int position = 0; position < aSize; position++) {
            if ((position & 1) == 0)
            {
                lColorInt[position] = aContext.getResources().getColor(R.color.nliveo_blue_colorPrimary);
            }
            else
            {
                lColorInt[position] = aContext.getResources().getColor(R.color.nliveo_blue_colorPrimaryDark);
            }
        }

        return lColorInt;
    }

    /**
     * One point per game in list order, with the start date formatted by DateParser as the label
     * and the game's profit as the value. The list is used as given and is not sorted here.
     */
    public LineData generateGameEarningsLineData(ArrayList<Game> aGameList)
    {
        List<String> lXDescriptionList = new ArrayList<String>();

        DateParser lDateParser = new DateParser(mContext);

        for (int i=0 ; i < aGameList.size(); i++)
        {
            lXDescriptionList.add(lDateParser.parseDate(aGameList.get(i).getStartDate()));
        }

        ArrayList<Entry> lYValueList = new ArrayList<Entry>();

        for (int i=0 ; i < aGameList.size(); i++)
        {
            lYValueList.add(new Entry( (float) aGameList.get(i).getProfit(), i));
        }

        LineDataSet set1;

        set1 = new LineDataSet(lYValueList, "Total earnings");
        set1.setColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
        set1.setCircleColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimaryDark));
        set1.setDrawCircleHole(false);
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2f);
        set1.setValueTextSize(12f);

        // Circles are turned off only when the preference is false; otherwise the library's own
        // setting stays in place.
        if (!mShowCircles){set1.setDrawCircles(false);}

        // Curved lines are used only when there are fewer than 50 games and the preference allows
        // it.
        if ((aGameList != null) && (aGameList.size() < 50) && mDrawCubic)
        {
            set1.setDrawCubic(true);
        }

        if (mShowBackground)
        {
            set1.setDrawFilled(true);
            set1.setFillColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
            // The fill alpha is 40 out of 255, so the area under the line is drawn faintly.
            set1.setFillAlpha(40);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(lXDescriptionList, dataSets);

        // Point values are shown as whole numbers through RoundingConverter.
        data.setValueFormatter(new RoundingConverter());
        if (!mShowValues){data.setDrawValues(false);}

        return data;
    }

    /**
     * Plots the running total of profit: each point is the sum of all profits up to and including
     * that game. For example, profits 10, -4 and 7 give 10, 6 and 13.
     */
    public LineData generateOverallEarningsLineData(ArrayList<Game> aGameList)
    {
        List<String> lXDescriptionList = new ArrayList<String>();

        DateParser lDateParser = new DateParser(mContext);

        for (int i=0 ; i < aGameList.size(); i++)
        {
            lXDescriptionList.add(lDateParser.parseDate(aGameList.get(i).getStartDate()));
        }

        ArrayList<Entry> lYValueList = new ArrayList<Entry>();

        // The running sum is kept as a float, so float rounding error can build up over many
        // games.
        float lLastAddedFloat = 0.0f;

        for (int i=0 ; i < aGameList.size(); i++)
        {
           lLastAddedFloat += (float) aGameList.get(i).getProfit();
           lYValueList.add(new Entry(lLastAddedFloat, i));
        }

        LineDataSet set1;

        set1 = new LineDataSet(lYValueList, "Total earnings");
        set1.setColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
        set1.setCircleColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimaryDark));
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(12f);

        if (!mShowCircles){set1.setDrawCircles(false);}

        if ((aGameList != null) && (aGameList.size() < 50) && mDrawCubic)
        {
            set1.setDrawCubic(true);
        }

        if (mShowBackground)
        {
            set1.setDrawFilled(true);
            set1.setFillColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
            set1.setFillAlpha(40);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(lXDescriptionList, dataSets);

        data.setValueFormatter(new RoundingConverter());
        if (!mShowValues){data.setDrawValues(false);}

        return data;
    }

    /**
     * One point per game showing getMoneyanHour. Unlike the two other line charts, no
     * RoundingConverter is set, so values keep the library's own formatting.
     */
    public LineData generateHourlyEarningsLineData(ArrayList<Game> aGameList)
    {
        List<String> lXDescriptionList = new ArrayList<String>();

        DateParser lDateParser = new DateParser(mContext);

        for (int i=0 ; i < aGameList.size(); i++)
        {
            lXDescriptionList.add(lDateParser.parseDate(aGameList.get(i).getStartDate()));
        }

        ArrayList<Entry> lYValueList = new ArrayList<Entry>();

        for (int i=0 ; i < aGameList.size(); i++)
        {
            double lMoneyAnHour = aGameList.get(i).getMoneyanHour();
            lYValueList.add(new Entry( (float) lMoneyAnHour, i));
        }

        LineDataSet set1;

        set1 = new LineDataSet(lYValueList, "Earnings per hour");
        set1.setColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
        set1.setCircleColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimaryDark));
        set1.setDrawCircleHole(false);
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2f);
        set1.setValueTextSize(12f);

        if (!mShowCircles){set1.setDrawCircles(false);}

        if ((aGameList != null) && (aGameList.size() < 50) && mDrawCubic)
        {
            set1.setDrawCubic(true);
        }

        if (mShowBackground)
        {
            set1.setDrawFilled(true);
            set1.setFillColor(mContext.getResources().getColor(R.color.nliveo_blue_colorPrimary));
            set1.setFillAlpha(40);
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(lXDescriptionList, dataSets);

        if (!mShowValues){data.setDrawValues(false);}

        return data;
    }

    /**
     * Scales by 10^places, rounds to the nearest long with Math.round (halves go up toward
     * positive infinity), then scales back. For example, round(3.14159, 2) gives 314.159, then
     * 314, then 3.14, and round(-2.5, 0) gives -2. Negative places are rejected with
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        long tmp;

        value = value * factor;
        tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds a new list in reverse order and renumbers each entry's x index to its new position.
     * For example, entries at x 0, 1 and 2 become [old 2 at 0, old 1 at 1, old 0 at 2]. The same
     * BarEntry objects are mutated, so the input list's entries also carry the new indices.
     */
    private ArrayList<BarEntry> reverseEntries(ArrayList<BarEntry> aBarEntries)
    {
        ArrayList<BarEntry> lNewEntries = new ArrayList<>();

        int j=0;

        for ( int i= aBarEntries.size() -1 ; i >=0; i--)
        {
            BarEntry lBarEntry = aBarEntries.get(i);
            lBarEntry.setXIndex(j);
            lNewEntries.add(lBarEntry);

            j++;
        }

        return lNewEntries;
    }

}
