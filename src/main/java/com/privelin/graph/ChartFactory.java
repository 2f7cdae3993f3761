/*
 * Turns a game list and a Statistic into a chart. GetBarChart serves the three bar statistics and
 * GetLineChart the three line statistics. Each has DataCreator build the chart data and
 * ChartCreator build and style the view. Only the monthly bar chart is built with zoom. A
 * statistic of the other kind falls to the default case and returns null.
 */
package com.privelin.graph;

import android.content.Context;

import com.melvafen.Game;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

public class ChartFactory {

    public static BarChart GetBarChart(Context aContext, ArrayList<Game> aGameList, Statistic aStaticstic) {

        DataCreator lDataCreator = new DataCreator(aContext);

        HorizontalBarChart chart;

        // Montly is the only case that passes zoom as true; the other two keep scaling off.
        switch (aStaticstic) {
            case Montly:
                chart = new ChartCreator(aContext).CreateBarChart(lDataCreator.generateMonthlyBarData(aGameList), true);
                break;
            case Dayly:
                chart = new ChartCreator(aContext).CreateBarChart(lDataCreator.generateWeeklyBarData(aGameList), false);
                break;
            case AvgDayly:
                chart = new ChartCreator(aContext).CreateBarChart(lDataCreator.generateAvgWeeklyBarData(aGameList), false);
                break;
            default:
                chart = null;
                break;
        }

        return chart;
    }

    public static LineChart GetLineChart(Context aContext, ArrayList<Game> aGameList, Statistic aStatistic) {

        DataCreator lDataCreator = new DataCreator(aContext);

        LineChart chart;

        switch (aStatistic) {
            case Total:
                chart = new ChartCreator(aContext).CreateLineChart(lDataCreator.generateOverallEarningsLineData(aGameList), false);
                break;
            case GameEarnings:
                chart = new ChartCreator(aContext).CreateLineChart(lDataCreator.generateGameEarningsLineData(aGameList), false);
                break;
            case EarningsAnHour:
                chart = new ChartCreator(aContext).CreateLineChart(lDataCreator.generateHourlyEarningsLineData(aGameList), false);
                break;
            default:
                chart = null;
                break;
        }

        return chart;
    }

    /**
     * Total, GameEarnings and EarningsAnHour are handled by GetLineChart; Montly, Dayly and
     * AvgDayly by GetBarChart.
     */
    public enum Statistic {
        Total, GameEarnings, EarningsAnHour, Montly, Dayly, AvgDayly
    }
}
