/*
 * Static statistics helpers that turn lists of Game records into totals, averages and display
 * strings for a poker log. Most methods read profit, buy-in, cash-out, start and end dates or
 * pause from each Game, aggregate them in a local map or fixed array, then pick the largest bucket
 * or format the figure. Grouped winners go through getAbrevString to shorten labels, and amounts
 * are formatted with Converter.roundTwoDecimals or a DecimalFormat. The class keeps no state, so
 * calls need no order; getBestLocationPerDate is the only one that queries GameHandler for its
 * games.
 */
package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvafen.Game;
import com.melvafen.Location;
import com.obronia.GameHandler;
import com.pokermanagerapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Calculation {

	
	/**
	 * Formats the start date of element 0 with DateParser, so "first" means first in the caller's
	 * list order, not the earliest date found by searching. A null or empty list returns "-".
	 */
	public static String GetFirstDate(ArrayList<Game> aGames, Context aContext) {
		
		String lFirstDate = "-";
		
		if(aGames != null)
		{
			if(aGames.size() > 0){
				
				DateParser lDateParser = new DateParser(aContext);
				lFirstDate = lDateParser.parseDate(aGames.get(0).getStartDate());
			}
		}
		return lFirstDate;

	}
	
/**
 * Mirror of GetFirstDate for the element at size minus one, again relying on list order; null or
 * empty gives "-".
 */
public static String GetLastDate(ArrayList<Game> aGames, Context aContext) {
		
		String lLastDate = "-";
		
		if(aGames != null)
		{
			if(aGames.size() > 0){
				
				DateParser lDateParser = new DateParser(aContext);
				int lEndPosition = aGames.size() -1;
				lLastDate = lDateParser.parseDate(aGames.get(lEndPosition).getStartDate());
			}
		}
		return lLastDate;

	}

/**
 * Subtracts the mean profit of the list from the given profit, e.g. profits 10 and 30 give mean
 * 20, so a profit of 50 yields 30. An empty list makes the mean 0.0/0, which is NaN.
 */
public static Double getDifference(ArrayList<Game> games, Double profit){
	
	Double count = (double) games.size();
	Double total = 0.0;
	Double avarage = 0.0;
	for(int i = 0; i < games.size(); i++){
		
		total = total + games.get(i).getProfit();
	}
	avarage = total / count; 
	Double difference = profit - avarage;
	
	return difference;
}

/**
 * Profit per hour of one session: elapsed milliseconds minus pause (also in milliseconds) are
 * turned into whole minutes, and the profit is scaled from per-minute to per-hour.
 */
public static Double getHourMoney(Date start, Date end, Long pause, Double profit){
	
	Calendar cal1 = Calendar.getInstance();
	Calendar cal2 = Calendar.getInstance();
	cal1.setTime(start);
	cal2.setTime(end);

	// Long division truncates to whole minutes, e.g. two hours with a 30-minute pause is 7,200,000
	// - 1,800,000 ms = 90 minutes, so a profit of 45 gives 45 / 90 * 60 = 30.
	Long elapsedminutes = (cal2.getTimeInMillis() - cal1.getTimeInMillis() - pause) / (60 * 1000);
	Double houreprofit = profit / elapsedminutes * 60;
	
	return houreprofit;
		
}

public static Double getTotalProfit(ArrayList<Game> list){
	
	Double totalprofit = 0.0;
	
	for (Game g : list){
		
		totalprofit += g.getProfit();
	}
	
	return totalprofit;
	
}

/**
 * Mean profit; for an empty list this is 0.0 / 0, which is NaN.
 */
public static Double getAverage(ArrayList<Game> list){
	
	Double totalprofit = 0.0;
	
	for (Game g : list){
		
		totalprofit += g.getProfit();
	}
	
	return totalprofit / list.size();
	
}

/**
 * Sums profit per location name and returns the abbreviated name with the largest sum; an empty
 * list leaves "-".
 */
public static String getBestLocation(ArrayList<Game> gameList) {
	
	HashMap<String,Double> locationList = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestLocation = "-";
	for (Game g: gameList){
		
		// The first pass seeds every location with 0.0 so the second pass can always add to an
		// existing value.
		if (!locationList.containsKey(g.getLocation())){
			
			locationList.put(g.getLocation(), 0.0);
		}
	}
	
	for (Game g: gameList){
		
		String location = g.getLocation();
		locationList.put(location, locationList.get(location) + g.getProfit());
	}
	
	
	
	 for (Map.Entry<String, Double> entry : locationList.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 // Strict comparison keeps the first maximum seen, and HashMap iteration order is
		 // unspecified, so which of two tied locations wins is not fixed.
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestLocation = key;
		 }
	 }
	
	
	return getAbrevString(highestLocation);
	
}

/**
 * Asks GameHandler for each location's games between start and end, totals profit only for
 * locations with at least one game, and returns the name with the highest total, or "-" when none
 * qualify.
 */
public static String getBestLocationPerDate(Context context, ArrayList<Location> locationlist, Long start, Long end) {
	
	GameHandler handler = new GameHandler(context);
	ArrayList<Location> bestLocationList = new ArrayList<Location>();
	Double bestDouble = Double.NEGATIVE_INFINITY;
	String bestLocation = "-";
	String abrevString = "-";
	
	for (Location l: locationlist){
		
		Location loc = new Location();
		loc.setName(l.getName());
		ArrayList<Game> list = handler.getAllGamesByLocationAndDate(l.getName(), start, end);
		
		if(list.size() > 0){
			
			Double totalprofit = 0.0;
			for (int i = 0; i < list.size(); i++){
				
				totalprofit += list.get(i).getProfit();
			}
			loc.setTotalProfit(totalprofit);
			bestLocationList.add(loc);
		}
	}
	
	for (Location l: bestLocationList){
		
		if (l.getTotalProfit() > bestDouble){
			
			bestDouble = l.getTotalProfit();
			bestLocation = l.getName();
		}
	}
	
	// Two shortening steps apply: a 20-character name becomes 15 characters plus "..." (18), and
	// getAbrevString then cuts that to 13 characters plus "..", 15 in all.
	if(bestLocation.length() > 16){
		
		bestLocation = bestLocation.substring(0, 15) + "...";
	}
	
	abrevString = getAbrevString(bestLocation);
	
	return abrevString;
	
}

/**
 * Same two-pass grouping as getBestLocation, keyed by Game.getName instead of location.
 */
public static String getBestGameType(ArrayList<Game> gameList) {
	
	HashMap<String,Double> gametypeList = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestGameType = "-";
	for (Game g: gameList){
		
		if (!gametypeList.containsKey(g.getName())){
			
			gametypeList.put(g.getName(), 0.0);
		}
	}
	
	for (Game g: gameList){
		
		String gametype = g.getName();
		gametypeList.put(gametype, gametypeList.get(gametype) + g.getProfit());
	}
	 for (Map.Entry<String, Double> entry : gametypeList.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestGameType = key;
		 }
	 }
	
	String stringreturned = getAbrevString(highestGameType);
	return stringreturned;
	
}

/**
 * Adds up each game's money-per-hour value per location; the result is a sum of rates, not an
 * average, so locations with more games gain weight.
 */
public static String getBestLocationperHour(ArrayList<Game> gameList) {
	
	HashMap<String,Double> locationList = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestLocation = "-";
	for (Game g: gameList){
		
		if (!locationList.containsKey(g.getLocation())){
			
			locationList.put(g.getLocation(), 0.0);
		}
	}
	
	for (Game g: gameList){
		
		String location = g.getLocation();
		locationList.put(location, locationList.get(location) + g.getMoneyanHour());
	}
	
	
	
	 for (Map.Entry<String, Double> entry : locationList.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestLocation = key;
		 }
	 }
	
	
	return getAbrevString(highestLocation);
	
}

/**
 * Per game name, sums getMoneyanHour values the same way getBestLocationperHour does and returns
 * the abbreviated top name.
 */
public static String getBestGameTypeinMoneyanHour(ArrayList<Game> gameList) {
	
	HashMap<String,Double> gametypeList = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestGameType = "-";
	for (Game g: gameList){
		
		if (!gametypeList.containsKey(g.getName())){
			
			gametypeList.put(g.getName(), 0.0);
		}
	}
	
	for (Game g: gameList){
		
		String gametype = g.getName();
		gametypeList.put(gametype, gametypeList.get(gametype) + g.getMoneyanHour());
	}
	 for (Map.Entry<String, Double> entry : gametypeList.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestGameType = key;
		 }
	 }
	
	String stringreturned = getAbrevString(highestGameType);
	return stringreturned;
	
}

/**
 * Profit per hour over all games: total profit divided by the summed session minutes (pause
 * removed), times 60. Two games of 60 and 90 minutes with a total profit of 50 give 50 / 150 * 60
 * = 20.
 */
public static Double getTotalHourLoan(ArrayList<Game> list){
	
	Long minutes = 0L;
	Double totalhours = 0.0;
	Long elapsedminutes;
	
	for (Game c : list){
		
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(c.getStartDate());
		cal2.setTime(c.getEndDate());

		elapsedminutes = (cal2.getTimeInMillis() - cal1.getTimeInMillis() - c.getPause()) / (60 * 1000);
		minutes +=  elapsedminutes;
		
	}
	
	return totalhours = (getTotalProfit(list) / minutes) * 60;
	
}

/**
 * Averages each tournament's end position as a percentage of participants, then truncates to int.
 */
public static int getTournamentWinningPercentage(ArrayList<Game> list){
	
	Float percentage = 0.0f;
	Float endposition = 0.0f;
	Float participants = 0.0f;

	for (Game g: list){
		
		endposition = (float) g.getEndPosition();
		participants = (float) g.getParticipants();
		
		percentage += endposition / participants * 100;
	
	}

	// With an empty list the float division gives NaN, and casting NaN to int in Java yields 0.
	return (int) (percentage / list.size());
			
}

/**
 * End position over participants times 100, truncated: position 3 of 12 gives 25.
 */
public static int getSingleTournamentWinningPercentage(Game game){
	
	Float percentage = 0.0f;
	Float endposition = 0.0f;
	Float participants = 0.0f;
	int endpercentage = 0;
		
		endposition = (float) game.getEndPosition();
		participants = (float) game.getParticipants();
		
		percentage += (endposition / participants) * 100;
		endpercentage = (int) percentage.floatValue();

	return  endpercentage;
			
}

/**
 * Copies the list so the caller's order is untouched, sorts by Game's own compareTo, then reverses
 * for descending order; every game is returned.
 */
public static ArrayList<Game> getBestThreeGames(ArrayList<Game> gameList){
	
	ArrayList<Game> sortList = new ArrayList<Game>();
	
	for (Game g: gameList){
		
		sortList.add(g);
			
	}
	
	Collections.sort(sortList);
	Collections.reverse(sortList);
	return sortList;
	
}

/**
 * Sums profit per weekday and returns the weekday label from R.array.days plus its total rounded
 * to two decimals.
 */
public static String[] getBestDayOfWeek(ArrayList<Game> list, Context context){
	
	int highestid = -1;
	String bestDayofWeek = "-";
	String[] statsString = new String[2];
	String[] days = context.getResources().getStringArray(R.array.days);
	Double highestDouble = Double.NEGATIVE_INFINITY;
	Double[] dayList = new Double[7];
	
	for (int i = 0; i < dayList.length; i++){
		
		dayList[i] = 0.0;
	}
		
	for (Game g: list){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so after the decrement index 0 is Sunday and
		// the days array must follow that order.
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);
				dayofweek--;
				
		dayList[dayofweek] += g.getProfit();
			
	}
	
	for (int j = 0; j < dayList.length; j++){
		
		// Since every bucket starts at 0.0, an empty list still selects index 0 with 0.0; ties go
		// to the lowest index.
		if(dayList[j] > highestDouble ){
			highestid = j;
			highestDouble = dayList[j];
			}
    }
	
	
	// highestid is 0 to 6 here unless every total is NaN, in which case the label stays "-".
	switch(highestid) {
	
    case 0:  bestDayofWeek = days[0];
             break;
    case 1:  bestDayofWeek = days[1];
             break;
    case 2:  bestDayofWeek = days[2];
    		 break;
    case 3:  bestDayofWeek = days[3];
    		 break;
    case 4:  bestDayofWeek = days[4];
    		 break;
    case 5:  bestDayofWeek = days[5];
    		 break;
    case 6:  bestDayofWeek = days[6];
    		 break;
    	
	}
	
	statsString[0] = bestDayofWeek;
	statsString[1] = Converter.roundTwoDecimals(highestDouble, context);
	
	return statsString;
	
	}

/**
 * Calendar.MONTH is already zero-based (0 to 11), so it indexes monthList and R.array.months
 * directly without adjustment.
 */
public static String[] getBestMonthOfYear(ArrayList<Game> list, Context context){
	
	String bestYearOfMonth = "-";
	String[] monthStatistics = new String[2];
	String[] months = context.getResources().getStringArray(R.array.months);
	int highestid = -1;
	Double highestDouble = Double.NEGATIVE_INFINITY;
	Double[] monthList = new Double[12];
	
	for (int i = 0; i < monthList.length; i++){
		
		monthList[i] = 0.0;
	}
		
	for (Game g: list){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		int monthofyear = c.get(Calendar.MONTH);
			
		monthList[monthofyear] += g.getProfit();
			
	}
	
	for (int j = 0; j < monthList.length; j++){
		
		if(monthList[j] > highestDouble ){
			highestid = j;
			highestDouble = monthList[j];
			}
    }
	
	switch(highestid) {
	
    case 0:  bestYearOfMonth = months[0];
             break;
    case 1:  bestYearOfMonth = months[1];
             break;
    case 2:  bestYearOfMonth = months[2];
    		 break;
    case 3:  bestYearOfMonth = months[3];
    		 break;
    case 4:  bestYearOfMonth = months[4];
    		 break;
    case 5:  bestYearOfMonth = months[5];
    		 break;
    case 6:  bestYearOfMonth = months[6];
    		 break;
    case 7:  bestYearOfMonth = months[7];
    		 break;
    case 8:  bestYearOfMonth = months[8];
    		 break;
    case 9:  bestYearOfMonth = months[9];
    		 break;
    case 10:  bestYearOfMonth = months[10];
    		 break;
    case 11:  bestYearOfMonth = months[11];
    		 break;
		}
	
	monthStatistics[0] = bestYearOfMonth;
	monthStatistics[1] = Converter.roundTwoDecimals(highestDouble, context);
	
	return monthStatistics;
	
}

/**
 * Groups profit by the four-digit year of each start date, returning the best year and its rounded
 * total; an empty list gives "-" with negative infinity as the total.
 */
public static String[] getBestYear(ArrayList<Game> gameList, Context context) {
	
	HashMap<String,Double> yearlist = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestYear = "-";
	for (Game g: gameList){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		String year = Integer.toString(c.get(Calendar.YEAR));
		
		if (!yearlist.containsKey(year)){
			
			yearlist.put(year, 0.0);
		}
	}
	
	for (Game g: gameList){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		String year = Integer.toString(c.get(Calendar.YEAR));
		
		yearlist.put(year, yearlist.get(year) + g.getProfit());
	}
	
	
	 for (Map.Entry<String, Double> entry : yearlist.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestYear = key;
		 }
	 }
	
	String [] stringreturned = new String[]{highestYear, Converter.roundTwoDecimals(highestDouble, context)};
	return stringreturned;
	
}

/**
 * Counts games with profit above zero as wins; zero and negative profits fall on the loss side.
 * Three wins in four games give "75% / 25%".
 */
public static String getWinLossPercentage(ArrayList<Game> list){
	
	DecimalFormat decimalFormat = new DecimalFormat("#.##");
	decimalFormat.setMinimumFractionDigits(0);
	decimalFormat.setMaximumFractionDigits(2);
	float timesWon = 0.0f;
	float listsize = list.size();
	
	for (Game g: list){
		
		if(g.getProfit() > 0){
			
			timesWon++;
		}
		
	}
	
	float percentualWin = (timesWon / listsize) * 100;
	double percentualLoss = 100 - percentualWin;
	
	return decimalFormat.format(percentualWin) + "% / " + decimalFormat.format(percentualLoss) + "%";
	
}

/**
 * Tournaments are excluded and cash games are grouped by blinds string; any exception while
 * grouping returns "-".
 */
public static String getBestBlinds(ArrayList<Game> list) {
	
	String s = "-";
	
	try{
		
		ArrayList<Game> gameList = new ArrayList<Game>();
		
		// tournaments are left out
		for (Game g : list){
			
			if(g.getIsTournament() != 1)
			{
				gameList.add(g);
			}
		}
		
		HashMap<String,Double> blindsList = new HashMap<String,Double>();
		
		Double highestDouble = Double.NEGATIVE_INFINITY;
		String highestBlinds = "-";
		for (Game g: gameList){
			
			if (!blindsList.containsKey(g.getBlinds())){
				
				blindsList.put(g.getBlinds(), 0.0);
			}
		}
		
		for (Game g: gameList){
			
			String blinds = g.getBlinds();
			blindsList.put(blinds, blindsList.get(blinds) + g.getProfit());
		}
		
		
		
		 for (Map.Entry<String, Double> entry : blindsList.entrySet())
		 {
			 String key = entry.getKey();
			 Double value = entry.getValue();
			 
			 if(value > highestDouble){
				 
				 highestDouble = value;
				 highestBlinds = key;
			 }
		 }
		
		s = getAbrevString(highestBlinds);
		
	}catch(Exception e)
	{
		
	}
	
	return s;
}

/**
 * Mean buy-in, rounded to two decimals through Converter; an empty list divides 0.0 by 0.
 */
public static String getAverageBuyin(ArrayList<Game> list, Context context){
	
	Double totalBuyin = 0.0;
	Double averageBuyin = 0.0;
	
	for (Game g: list){
	
		totalBuyin += g.getBuyin();
	}
	
	averageBuyin = totalBuyin / list.size();
	
	return Converter.roundTwoDecimals(averageBuyin, context);
}

/**
 * Mean cash-out taken from getResult, formatted like getAverageBuyin.
 */
public static String getAverageCashOut(ArrayList<Game> list, Context context){
	
	Double totalCashOut = 0.0;
	Double averageCashOut = 0.0;
	
	for (Game g: list){
	
		totalCashOut += g.getResult();
	}
	
	averageCashOut = totalCashOut / list.size();
	
	return Converter.roundTwoDecimals(averageCashOut, context);
}

/**
 * Return on investment: cash-outs of 150 against buy-ins of 100 give a net of 50 and "50 %".
 */
public static String getROI(ArrayList<Game> gameList, Context context) {
	
	DecimalFormat decimalFormat = new DecimalFormat("#.##");
	decimalFormat.setMinimumFractionDigits(0);
	decimalFormat.setMaximumFractionDigits(2);
	Double lTotalCashedOut = 0.0;
	Double lTotalBuyin = 0.0;
	
	for (Game lGame : gameList) {
		
		lTotalCashedOut += lGame.getResult();
		lTotalBuyin += lGame.getBuyin();
	}
	
	Double lNetProfit = lTotalCashedOut - lTotalBuyin;					
	
	Double ROI = (lNetProfit / lTotalBuyin) * 100;
	
	return decimalFormat.format(ROI) + " %";
}

/**
 * Strings longer than 15 characters become their first 13 plus "..", 15 in all. A null argument
 * throws inside the try, is caught, and null is returned as is.
 */
public static String getAbrevString(String s){
	
	try{
		
		if(s.length() > 15){
			
			s = s.substring(0, 13) + "..";
		}
		
	}catch(Exception e){
		
	}
	
	return s;
	
}

/**
 * Profit per hour for each calendar month, using raw session minutes, and returns the best month
 * label and its rounded rate.
 */
public static String[] getBestMonthOfYearPerHour(ArrayList<Game> list, Context context){
	
	String bestYearOfMonth = "-";
	String[] monthStatistics = new String[2];
	int[] timeInt = new int[12];
	String[] months = context.getResources().getStringArray(R.array.months);
	int highestid = -1;
	Double highestDouble = Double.NEGATIVE_INFINITY;
	Double[] monthList = new Double[12];
	Double[] monthListHour = new Double[12];
	
	for (int i = 0; i < monthList.length; i++){
		
		monthList[i] = 0.0;
		monthListHour[i] = 0.0;
		timeInt[i] = 0;
	}
		
	for (Game g: list){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		int monthofyear = c.get(Calendar.MONTH);
			
		monthList[monthofyear] += g.getProfit();
		// Unlike getHourMoney, the pause is not subtracted here, so months are compared on
		// wall-clock time.
		timeInt[monthofyear] += (int) ((g.getEndDate().getTime() - g.getStartDate().getTime()) / (60 * 1000));
			
	}
	
	for(int k = 0; k < monthList.length; k++){
		
		// A month without games is 0.0/0, NaN, and never wins the strict comparison; 120 profit
		// over 240 minutes gives 30.
		monthListHour[k] = (monthList[k] / timeInt[k]) * 60;
	}
	
	for (int j = 0; j < monthListHour.length; j++){
		
		if(monthListHour[j] > highestDouble ){
			highestid = j;
			highestDouble = monthListHour[j];
			}
    }
	
	switch(highestid) {
	
    case 0:  bestYearOfMonth = months[0];
             break;
    case 1:  bestYearOfMonth = months[1];
             break;
    case 2:  bestYearOfMonth = months[2];
    		 break;
    case 3:  bestYearOfMonth = months[3];
    		 break;
    case 4:  bestYearOfMonth = months[4];
    		 break;
    case 5:  bestYearOfMonth = months[5];
    		 break;
    case 6:  bestYearOfMonth = months[6];
    		 break;
    case 7:  bestYearOfMonth = months[7];
    		 break;
    case 8:  bestYearOfMonth = months[8];
    		 break;
    case 9:  bestYearOfMonth = months[9];
    		 break;
    case 10:  bestYearOfMonth = months[10];
    		 break;
    case 11:  bestYearOfMonth = months[11];
    		 break;
		}
	
	monthStatistics[0] = bestYearOfMonth;
	monthStatistics[1] = Converter.roundTwoDecimals(highestDouble, context);
	
	return monthStatistics;
	
}

/**
 * Weekday version of getBestMonthOfYearPerHour, with the same Sunday-first indexing as
 * getBestDayOfWeek and pause-free minutes.
 */
public static String[] getBestDayOfWeekPerHour(ArrayList<Game> list, Context context){
	
	int highestid = -1;
	String[] days = context.getResources().getStringArray(R.array.days);
	String[] dayStatistics = new String[2];
	Long[] timeInt = new Long[7];
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String bestDayofWeek = "-";
	Double[] dayList = new Double[7];
	Double[] dayListHour = new Double[7];
	
	for (int i = 0; i < dayList.length; i++){
		
		dayList[i] = 0.0;
		dayListHour[i] = 0.0;
		timeInt[i] = 0L;
	}
		
	for (Game g: list){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);
		dayofweek--;
				
		dayList[dayofweek] += g.getProfit();
		timeInt[dayofweek] += (g.getEndDate().getTime() - g.getStartDate().getTime()) / (60 * 1000);
			
	}
	
	for(int k = 0; k < dayList.length; k++){
		
		dayListHour[k] = (dayList[k] / timeInt[k]) * 60;
	}
	
	for (int j = 0; j < dayListHour.length; j++){
		
		if(dayListHour[j] > highestDouble ){
			highestid = j;
			highestDouble = dayListHour[j];
			}
    }
	
	
	switch(highestid) {
	
    case 0:  bestDayofWeek = days[0];
             break;
    case 1:  bestDayofWeek = days[1];
             break;
    case 2:  bestDayofWeek = days[2];
    		 break;
    case 3:  bestDayofWeek = days[3];
    		 break;
    case 4:  bestDayofWeek = days[4];
    		 break;
    case 5:  bestDayofWeek = days[5];
    		 break;
    case 6:  bestDayofWeek = days[6];
    		 break;
    	
	}
	
	dayStatistics[0] = bestDayofWeek;
	dayStatistics[1] =  Converter.roundTwoDecimals(highestDouble, context);
		
	return dayStatistics;
	
	}

/**
 * Builds per-year profit and per-year minutes in two maps, divides them into a third as profit per
 * hour, then picks the highest.
 */
public static String[] getBestYearPerHour(ArrayList<Game> gameList, Context context) {
	
	HashMap<String,Double> yearlist = new HashMap<String,Double>();
	HashMap<String,Long> yearhourlist = new HashMap<String,Long>();
	HashMap<String,Double> bestyearlist = new HashMap<String,Double>();
	
	Double highestDouble = Double.NEGATIVE_INFINITY;
	String highestYear = "-";
	for (Game g: gameList){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		
		String year = Integer.toString(c.get(Calendar.YEAR));
		
		if (!yearlist.containsKey(year)){
			
			yearlist.put(year, 0.0);
		}
		
		if (!yearhourlist.containsKey(year)){
			
			yearhourlist.put(year, 0L);
		}
	}
	
	for (Game g: gameList){
		
		Calendar c = Calendar.getInstance();
		c.setTime(g.getStartDate());
		String year = Integer.toString(c.get(Calendar.YEAR));
		yearlist.put(year, yearlist.get(year) + g.getProfit());
		Long l = g.getEndDate().getTime() - g.getStartDate().getTime();
		Long y = l / (60 * 1000);
		yearhourlist.put(year, yearhourlist.get(year) + (y));
	}
	
	 for (Map.Entry<String, Double> entry : yearlist.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 Long minutevalue = yearhourlist.get(key);
		 // Every year key came from a game, so minutevalue exists; zero minutes gives Infinity or
		 // NaN from the double division.
		 Double newValue = (value / minutevalue) * 60;
		 
		 bestyearlist.put(key, newValue);
		 
	 }
	 
	 for (Map.Entry<String, Double> entry : bestyearlist.entrySet())
	 {
		 String key = entry.getKey();
		 Double value = entry.getValue();
		 
		 if(value > highestDouble){
			 
			 highestDouble = value;
			 highestYear = key;
		 }
	 }
	
	String [] stringreturned = new String[]{highestYear, Converter.roundTwoDecimals(highestDouble, context)};
	return stringreturned;
	
}

/**
 * Mean of the positive profits only; "-" when no game won.
 */
public static String getAvgProfitWhenWinning(ArrayList<Game> gameList, Context context){
	
	Double profitWhenWinning = 0.0;
	Double averageProfitWhenWinning = 0.0;
	int totalgames = 0;
	
	for (Game g: gameList){
	
		if(g.getProfit() > 0){
			profitWhenWinning += g.getProfit();
			totalgames++;
		}
	}
	
	if(totalgames == 0){
		
		return "-";
	}
	
	averageProfitWhenWinning = profitWhenWinning / totalgames;
	
	return Converter.roundTwoDecimals(averageProfitWhenWinning, context);
}

/**
 * Mean of the negative profits, so the result is negative; zero-profit games are ignored and "-"
 * means none lost.
 */
public static String getAvgProfitWhenLoosing(ArrayList<Game> gameList, Context context){
	
	Double profitWhenLoosing = 0.0;
	Double averageProfitWhenLoosing = 0.0;
	int totalgames = 0;
	
	for (Game g: gameList){
	
		if(g.getProfit() < 0){
			profitWhenLoosing += g.getProfit();
			totalgames++;
		}
	}
	
	if(totalgames == 0){
		
		return "-";
	}
	
	averageProfitWhenLoosing = profitWhenLoosing / totalgames;
	
	return Converter.roundTwoDecimals(averageProfitWhenLoosing, context);
}

/**
 * Integer division truncates: tournaments with 10 and 15 participants report 12.
 */
public static String getAvgParticipentsPerTournament(ArrayList<Game> gameList){
	
	int totalparticipants = 0;
	int games = 0;
	
	for (Game g: gameList){
	
		if(g.getIsTournament() == 1){
			totalparticipants += g.getParticipants();
			games++;
		}
	}
	
	if(games == 0){
		
		return "-";
	}
		
	return Integer.toString(totalparticipants / games);
}

/**
 * A zero or negative profit ends the current streak; the check after the loop covers a streak
 * still open at the end, so +,+,-,+,+,+ gives "3 x".
 */
public static String getMaxWinningStreak(ArrayList<Game> gameList){
	
	int winningStreak = 0;
	int maxWinningStreak = 0;
	
	for (Game g: gameList){
		
		if(g.getProfit() > 0){
			winningStreak++;		
		}
		else{if(winningStreak > 0 && winningStreak > maxWinningStreak){
			maxWinningStreak = winningStreak;
		}
		winningStreak = 0;}
		
	}
	
	// a streak running until the last game counts as well
	if(winningStreak > maxWinningStreak){
		maxWinningStreak = winningStreak;
	}
	
	return Integer.toString(maxWinningStreak) + " x";
}

/**
 * Same scan for negative profits; zero-profit games break a losing streak too.
 */
public static String getMaxLoosingStreak(ArrayList<Game> gameList){
	
	int loosingStreak = 0;
	int maxLoosingStreak = 0;
	
	for (Game g: gameList){
		
		if(g.getProfit() < 0){
			loosingStreak++;
		}
		else{if(loosingStreak > 0 && loosingStreak > maxLoosingStreak){
			maxLoosingStreak = loosingStreak;
		}
		loosingStreak = 0;}
		
	}
	
	// a streak running until the last game counts as well
	if(loosingStreak > maxLoosingStreak){
		maxLoosingStreak = loosingStreak;
	}
	
	return Integer.toString(maxLoosingStreak) + " x";
}

public static Double getTotalBuyin(ArrayList<Game> gameList){
	
	Double d = 0.0;
	
	for(Game g : gameList){
		
		d += g.getBuyin();
	}
	
	return d;
}

public static Double getTotalCashOut(ArrayList<Game> gameList){
	
	Double d = 0.0;
	
	for(Game g : gameList){
		
		d += g.getResult();
	}
	
	return d;
}

/**
 * Splits the span between start and end into days, hours and minutes as "(d:h:mm)", "(h:mm)" or
 * "(0:mm)", or "-" under a minute; the pause is not subtracted. 90 minutes gives "(1:30)".
 */
public static String getHoursPlayed(Date start, Date end){
	
	// The "00" pattern pads minutes to two digits, so 5 becomes "05".
	DecimalFormat dec = new DecimalFormat("#00.###");
	dec.setDecimalSeparatorAlwaysShown(false);
	
	long playedMiliSecs  = end.getTime()-start.getTime();
	int x  = (int) playedMiliSecs;
	x /= 1000;
	x /= 60;
	
	int minutes = x%60;
	x /= 60;
	
	int hours = x%24; 
	x /= 24;
	
	int days = x;
	String totalTime;
	
	if(days==0){
		if(hours==0){
			if(minutes==0){
				totalTime="-";
				}
			else{
					totalTime = "("+0+":"+dec.format(minutes)+")";
				}
		}
	else{
			totalTime = "("+hours+":"+dec.format(minutes)+")";
	}
}
	else{
			totalTime = "("+days+":"+hours+":"+dec.format(minutes)+")";
	}
	return totalTime;
	
	}


/**
 * Population standard deviation of profits (dividing by n, not n - 1); profits 10 and -10 give
 * mean 0, variance 100, result 10. An empty list returns 0.0.
 */
public static Double getStandardDeviation(ArrayList<Game> gameList){
	
	double standardDeviation = 0.0;
	if(gameList.size()> 0){
	double[] list = new double[gameList.size()];
	
	for(int i  = 0; i < gameList.size(); i++){
		
		list[i] = gameList.get(i).getProfit();	
	}
	
	standardDeviation = getStdDev(list,list.length);
	
	}
	return standardDeviation;
}

/**
 * Same spread measure over each game's getHourMoney value instead of its raw profit.
 */
public static Double getStandardDeviationHour(ArrayList<Game> gameList){
	
	double standardDeviation = 0.0;
	if(gameList.size() >0){
		double[] list = new double[gameList.size()];
		
		for(int i  = 0; i < gameList.size(); i++){
			
			list[i] = getHourMoney(gameList.get(i).getStartDate(),gameList.get(i).getEndDate(), gameList.get(i).getPause(), gameList.get(i).getProfit());	
		}
		
		standardDeviation = getStdDev(list,list.length);
		
		}
	
	
	return standardDeviation;
}

/**
 * size is passed separately but always equals data.length at the callers in this class.
 */
private static double getMean(double[] data, double size)
 {
     double sum = 0.0;
     for(double a : data)
         sum += a;
     return sum/size;
 }

private static double getVariance(double[] data, double size)
 {
     double mean = getMean(data, size);
     double temp = 0;
     for(double a :data)
         temp += (mean-a)*(mean-a);
     return temp/size;
 }

private static double getStdDev(double[] data, double size)
 {
     return Math.sqrt(getVariance(data, size));
 }

/**
 * Shorthand that lets the stored preference choose the display format.
 */
public static String getTotalPlayTime(ArrayList<Game> list, Context aContext) {
	return getTotalPlayTime(list, aContext, false);
	
}

/**
 * Sums play time in seconds across all games with pauses removed, then formats it either as days,
 * hours and minutes or as total hours and minutes.
 */
public static String getTotalPlayTime(ArrayList<Game> list, Context aContext, boolean aOnlyShowHours) {

	Boolean timePlayed = false;
	
	if(!aOnlyShowHours)	{
		
		SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(aContext);
		// The preference defaults to true when unset; when aOnlyShowHours is set the preference is
		// not read and timePlayed stays false, forcing the hours-only form.
		timePlayed = myPref.getBoolean("checkboxTotalTimeDays", true);
	}
			
	DecimalFormat dec = new DecimalFormat("#00.###");
	dec.setDecimalSeparatorAlwaysShown(false);
	
	String stringMin = " " + aContext.getResources().getString(R.string.time_minutes);
	String stringHours = " " + aContext.getResources().getString(R.string.time_hours) + " ";
	String stringDays = " " + aContext.getResources().getString(R.string.time_days) + " ";
	
	int x = 0;
	int y;
	int totalhours;
	
	for(int i = 0; i < list.size(); i++){
		
		Game game = list.get(i);
		// Each session's length minus pause, converted from milliseconds to whole seconds before
		// summing.
		y  = (int) ((game.getEndDate().getTime()-game.getStartDate().getTime()-game.getPause())/1000);
		x += y;
		}
	
	
	// Example 93,780 seconds: remainder 0 seconds, 1,563 minutes, minutes 3, 26 hours, hours 2,
	// totalhours 26, days 1.
	int i = x%60;
	x /= 60;

	int minutes = x%60;
	x /= 60;

	int hours = x%24; 
	totalhours = x;
	x /= 24;
	
	int days = x;
	String totalTime;
	
	if(days==0){
		if(hours==0){
			if(minutes==0){
				totalTime="-";
				}
			else{
					totalTime = dec.format(minutes) + stringMin;
				}
		}
	else{
			totalTime = hours + stringHours+dec.format(minutes) + stringMin;
	}
}
	else{
			totalTime = days + stringDays + hours + stringHours + dec.format(minutes) + stringMin;
	}
	
	// The hours-only form replaces the earlier text and prints minutes unpadded, e.g. 26 hours and
	// 3 minutes.
	if(!timePlayed){
		totalTime = totalhours + stringHours + " " +  minutes + stringMin;
		
	}
	return totalTime;
	
	}

}
