/*
 * Shows per-hour statistics for a list of games passed in the "gamelist" extra, together with a
 * status text from the "status" extra. onCreate reads both extras. setViews then looks up the text
 * views, and setTexts fills them from Calculation. That order is required, since setTexts writes
 * to the views that setViews finds. onStart and onStop report the screen's visibility to
 * EasyTracker.
 */
package com.galvedex.overview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melvafen.Game;
import com.google.analytics.tracking.android.EasyTracker;
import com.dorririx.Calculation;
import com.dorririx.Converter;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class MoreHourStatistics extends Activity {
	
	private Context context;
	
	private TextView txtvBestDayHour, txtvBestDayEarned, txtvFilterStatus, txtvStandardDeviationHour;
	
	private TextView txtvBestMonthHour, txtvBestMonthEarned;
	
	private TextView txtvBestYearHour, txtvBestYearEarned;
	
	private ArrayList<Game> gameList;
	
	private String statusString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

         super.onCreate(savedInstanceState);
         setContentView(R.layout.overview_more_hour);
         
         this.context = this;
         
         // The extra is cast unchecked to a list of games, so it must have been put as a
         // serializable ArrayList of Game.
         gameList = (ArrayList<Game>) getIntent().getSerializableExtra("gamelist");
         statusString = getIntent().getStringExtra("status");
         
         setViews();
         setTexts();
       
    }
      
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
  
    private void setViews() {
    	
    	txtvBestDayHour = (TextView) findViewById(R.id.txtvBestAvgDayHour);
    	txtvBestDayEarned = (TextView) findViewById(R.id.txtvBestAvgDayEarned);
    	
    	txtvBestMonthHour = (TextView) findViewById(R.id.txtvBestAvgMonthHour);
    	txtvBestMonthEarned = (TextView) findViewById(R.id.txtvBestAvgMonthEarned);
    	
    	txtvBestYearHour = (TextView) findViewById(R.id.txtvBestAvgYearHour);
    	txtvBestYearEarned = (TextView) findViewById(R.id.txtvBestYearEarnedHour);
    	
    	txtvFilterStatus = (TextView) findViewById(R.id.filterstatus);
    	
    	txtvStandardDeviationHour = (TextView) findViewById(R.id.txtvStandardDeviationHour);
    }
    
    private void setTexts() {
    	
    	// Each per-hour call returns two strings: the first goes to the matching Hour view and the
    	// second to the matching Earned view.
    	String[] monthStats = Calculation.getBestMonthOfYearPerHour(gameList, context);
    	txtvBestMonthHour.setText(monthStats[0]);
    	txtvBestMonthEarned.setText(monthStats[1]);
    	
    	String[] dayStats = Calculation.getBestDayOfWeekPerHour(gameList, context);
    	txtvBestDayHour.setText(dayStats[0]);
    	txtvBestDayEarned.setText(dayStats[1]);
    	
    	String[] yearStats = Calculation.getBestYearPerHour(gameList, context);
    	txtvBestYearHour.setText(yearStats[0]);
    	txtvBestYearEarned.setText(yearStats[1]);
    	
    	txtvFilterStatus.setText(statusString);
    	
    	// Only the standard deviation is guarded. If computing or formatting it throws, the view
    	// shows "-" and the texts set above stay as they are.
    	try {
    		txtvStandardDeviationHour.setText(Converter.roundTwoDecimals(Calculation.getStandardDeviationHour(gameList), context));
    	} catch (Exception e) {
    		txtvStandardDeviationHour.setText("-");
    	}
    }
}
