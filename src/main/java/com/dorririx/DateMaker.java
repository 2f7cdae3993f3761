package com.dorririx;

import java.util.Calendar;

//A class which makes the right string for the time periods
public class DateMaker
{
	Calendar cal;
	String[] monthsArray;
	String monthString;
	Long date1, date2;

	/**
	 * months needs at least 12 entries, indexed by Calendar.MONTH, where 0 is January.
	 */
	public DateMaker(Calendar cal, String[] months)
	{
		this.cal = cal;
		monthsArray = months;
	}

//Get the month  in word and in int
	public String getMonth()
	{
		int month = cal.get(Calendar.MONTH);
		monthString = monthsArray[month];
		return (monthString + " " + cal.get(Calendar.YEAR));
	}

	//Get the week
	public String getWeek()
	{
		// The week number follows the default locale's rules for the first day of the week and
		// week one.
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		return (("Week: ") + week);
	}

	//Get the first day in milliseconds or time from the datetime for filtering on a period and the first day time
	public Long getFirstDate()
	{
		Calendar cal2 = Calendar.getInstance();
		// Any day in a month maps to day 1 of that month at 00:00. Seconds and milliseconds keep
		// the current time's values, because this set call leaves them unchanged.
		cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1, 0, 0);
		return cal2.getTime().getTime();
	}

	//Get the last day in milliseconds or time from the datetime for filtering on a period and the last day + the last day time
	public Long getLastDate()
	{
		Calendar cal2 = Calendar.getInstance();
		cal2 = (Calendar) cal.clone();
		// getActualMaximum gives 28, 29, 30 or 31, depending on the month and year.
		cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59);
		return cal2.getTime().getTime();
	}

	//Get the first day from the week, with time to 00:00
	public Long getFirstWeekDate()
	{
		Calendar cal2 = Calendar.getInstance();
		cal2 = (Calendar) cal.clone();
		// A copy, so the caller's calendar keeps its date; weeks run Monday to Sunday in any locale.
		cal2.setFirstDayOfWeek(Calendar.MONDAY);
		cal2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal2.set(Calendar.HOUR_OF_DAY,0);
		cal2.set(Calendar.MINUTE,0);
		return cal2.getTime().getTime();
	}
	//Get the last day from the week, with time to 23:59
	public Long getLastWeekDate()
	{
		Calendar cal2 = Calendar.getInstance();
		cal2 = (Calendar) cal.clone();
		cal2.setFirstDayOfWeek(Calendar.MONDAY);
		cal2.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		cal2.set(Calendar.HOUR_OF_DAY,23);
		cal2.set(Calendar.MINUTE,59);
		return cal2.getTime().getTime();
	}

}
