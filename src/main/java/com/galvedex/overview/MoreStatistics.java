/*
 * Shows overall statistics for the games passed in the "gamelist" extra: first and last dates,
 * win/loss share, best day, month and year by earnings and per hour, averages, totals, standard
 * deviation and ROI. onCreate reads the list and setViews looks up every text view. setTexts then
 * fills each view from a Calculation call, formatting some through Converter. Each statistic sits
 * in its own try block, so one failing calculation leaves only its own view untouched and the rest
 * still appear. The action bar's up arrow, like any other menu item, closes the screen.
 */
package com.galvedex.overview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.melvafen.Game;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class MoreStatistics extends AppCompatActivity {
	
	/**
	 * Best day, month and year by total earnings, each paired with one of the Earned views below.
	 */
	private TextView txtvBestDay, txtvBestMonth, txtvBestYear;
	private TextView txtvAvgCashOut, txtvAvgBuyin, txtvTotalBuyin, txtvTotalCashout, txtvROI,
		txtvAvgProfitWhenWinning, txtvAvgLossWhenLoosing;
	private TextView txtvBestDayEarned, txtvBestMonthEarned, txtvBestYearEarned;
	/**
	 * These per-hour views use the same ids as the per-hour statistics screen's layout.
	 */
	private TextView txtvBestDayHour, txtvBestDayHourEarned, txtvBestMonthHour, txtvBestMonthHourEarned,
			txtvBestYearHour, txtvBestYearHourEarned;

	private TextView txtvStandardDeviationHour;
	
	private TextView txtvStartDate, txtvEndDate;
	
	private TextView txtvPercentualWinLoss;
	
	private ArrayList<Game> gameList;
	
	private Context context;
	

	@Override
    public void onCreate(Bundle savedInstanceState) {       
         super.onCreate(savedInstanceState);
         setContentView(R.layout.overview_more);
         
         context = this;
         
    	assert getSupportActionBar() != null;
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         
         // Unchecked cast of the serializable extra; every call in setTexts reads this list.
         gameList = (ArrayList<Game>) getIntent().getSerializableExtra("gamelist");
         
         setViews();
         setTexts();
       
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Any menu item closes the screen
		finish();
		
		return super.onOptionsItemSelected(item);
	}
	
	  /**
	   * Paired with onStop so EasyTracker sees when this screen starts and stops being visible.
	   */
	  @Override
	    public void onStart() {
	        super.onStart();
	        EasyTracker.getInstance(this).activityStart(this);
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this);
	    }

	
	/**
	 * Must run before setTexts, which writes to every field set here; a lookup that found nothing
	 * would make its own try block fail silently.
	 */
	private void setViews() {
		
		txtvBestDay = (TextView) findViewById(R.id.txtvBestDay);
		txtvBestMonth = (TextView) findViewById(R.id.txtvBestMonth);
		txtvBestDayEarned = (TextView) findViewById(R.id.txtvBestDayEarned);
		txtvBestMonthEarned = (TextView) findViewById(R.id.txtvBestMonthEarned);
		
		txtvPercentualWinLoss = (TextView) findViewById(R.id.txtvPercentualWinLoss);
		
		txtvBestYear = (TextView) findViewById(R.id.txtvBestYear);
		txtvBestYearEarned = (TextView) findViewById(R.id.txtvBestYearEarned);
		
		txtvAvgBuyin = (TextView) findViewById(R.id.txtvAvgBuyin);
		txtvAvgCashOut = (TextView) findViewById(R.id.txtvAvgCashOut);
		
		txtvTotalBuyin = (TextView) findViewById(R.id.txtvTotalBuyin);
		txtvTotalCashout = (TextView) findViewById(R.id.txtvTotalCashOut);
		txtvROI = (TextView) findViewById(R.id.txtvROI);
		 
		txtvAvgProfitWhenWinning = (TextView) findViewById(R.id.txtvAvgProfitWhenWinning);
		txtvAvgLossWhenLoosing = (TextView) findViewById(R.id.txtvAvgLossWhenLoosing);
		
		txtvBestDayHour = (TextView) findViewById(R.id.txtvBestAvgDayHour);
		txtvBestDayHourEarned = (TextView) findViewById(R.id.txtvBestAvgDayEarned);
		
		txtvBestMonthHour = (TextView) findViewById(R.id.txtvBestAvgMonthHour);
		txtvBestMonthHourEarned = (TextView) findViewById(R.id.txtvBestAvgMonthEarned);
		
		txtvBestYearHour = (TextView) findViewById(R.id.txtvBestAvgYearHour);
		txtvBestYearHourEarned = (TextView) findViewById(R.id.txtvBestYearEarnedHour);
				
		txtvStandardDeviationHour = (TextView) findViewById(R.id.txtvStandardDeviationHour);
				
		txtvStartDate = (TextView) findViewById(R.id.txtvStatisticsStartDate);
		txtvEndDate = (TextView) findViewById(R.id.txtvStatisticsEndDate);
	
		
	}

	/**
	 * An empty catch block leaves a failing statistic with whatever text the layout gave that
	 * view; only the standard deviation writes a fallback "-".
	 */
	private void setTexts() {
		try {
			// The text is the localized first_date label, a space, then the date text from
			// Calculation.
			txtvStartDate.setText(getString(R.string.first_date) + " " + Calculation.GetFirstDate(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			txtvEndDate.setText(getString(R.string.last_date) + " " + Calculation.GetLastDate(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			txtvPercentualWinLoss.setText(Calculation.getWinLossPercentage(gameList));
		} catch (Exception e) {
			
		}
		try {
			// Best-of calls return two strings: index 0 fills the best-day view and index 1 the
			// earned view next to it.
			String[] bestDayStats = Calculation.getBestDayOfWeek(gameList, context);
			txtvBestDay.setText(bestDayStats[0]);
			txtvBestDayEarned.setText(bestDayStats[1]);
		} catch (Exception e) {
			
		}
		try {
			String[] bestMonthStats =  Calculation.getBestMonthOfYear(gameList, context);
			txtvBestMonth.setText(bestMonthStats[0]);
			txtvBestMonthEarned.setText(bestMonthStats[1]);
		} catch (Exception e) {
			
		}
		try {
			String[] bestYearStatus =  Calculation.getBestYear(gameList, context);
			txtvBestYear.setText(bestYearStatus[0]);
			txtvBestYearEarned.setText(bestYearStatus[1]);
		} catch (Exception e) {
			
		}
		try {
			txtvAvgBuyin.setText(Calculation.getAverageBuyin(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			txtvAvgCashOut.setText(Calculation.getAverageCashOut(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			// Totals come back as numbers and go through Converter.roundTwoDecimals, while the
			// averages above are set directly from what Calculation returns.
			txtvTotalBuyin.setText(Converter.roundTwoDecimals(Calculation.getTotalBuyin(gameList), context));
		} catch (Exception e) {
			
		}
		try {
			txtvTotalCashout.setText(Converter.roundTwoDecimals(Calculation.getTotalCashOut(gameList), context));
		} catch (Exception e) {
			
		}
		try {
			txtvAvgProfitWhenWinning.setText(Calculation.getAvgProfitWhenWinning(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			txtvAvgLossWhenLoosing.setText(Calculation.getAvgProfitWhenLoosing(gameList, context));
		} catch (Exception e) {
			
		}
		try {
			// Same two-string form as the best-of results above, computed per hour of play.
			String[] monthStats = Calculation.getBestMonthOfYearPerHour(gameList, context);
			txtvBestMonthHour.setText(monthStats[0]);
			txtvBestMonthHourEarned.setText(monthStats[1]);
			
		} catch (Exception e) {
		}

		try {
			String[] dayStats = Calculation.getBestDayOfWeekPerHour(gameList, context);
			txtvBestDayHour.setText(dayStats[0]);
			txtvBestDayHourEarned.setText(dayStats[1]);
			
		} catch (Exception e) {
		}

		try {
			String[] yearStats = Calculation.getBestYearPerHour(gameList, context);
			txtvBestYearHour.setText(yearStats[0]);
			txtvBestYearHourEarned.setText(yearStats[1]);
			
		} catch (Exception e) {
		}
		
		try {
			txtvStandardDeviationHour.setText(Converter.roundTwoDecimals(Calculation.getStandardDeviationHour(gameList), context));
		} catch (Exception e) {
			txtvStandardDeviationHour.setText("-");
		}
		
		try {
			// ROI is set last, and a failure here affects only this view.
			txtvROI.setText(Calculation.getROI(gameList, context));
		} catch(Exception e) {
			
		}
	}

}
