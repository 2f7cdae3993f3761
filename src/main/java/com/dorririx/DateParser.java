package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The formats are built once from the preferences, so a changed setting needs a new instance.
 */
public class DateParser
{
	String dateFormat;
	Boolean timeBoolean;
	String timeString12 = "hh:mm a";
	String timeString24 = "HH:mm";

	SimpleDateFormat format, dateformat, timeformat;

	public DateParser(Context context)
	{
		final SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(context);//Get the settings from the user

		// The stored value is used as a SimpleDateFormat pattern. An invalid pattern makes the
		// constructor throw IllegalArgumentException.
		dateFormat = myPref.getString("customPrefDisplayData", "dd-MM-yyyy");
		// The default true gives "HH:mm". With false, "hh:mm a" turns 14:05 into "02:05" plus the
		// locale's PM marker.
		timeBoolean = myPref.getBoolean("checkbox24Hours", true);
		dateformat = new SimpleDateFormat(dateFormat);

		if (timeBoolean)
		{
			format = new SimpleDateFormat(dateFormat + " " + timeString24);
			timeformat = new SimpleDateFormat(timeString24);
		}
		else
		{
			format = new SimpleDateFormat(dateFormat + " " + timeString12);
			timeformat = new SimpleDateFormat(timeString12);
		}
	}

	//Method to parse the date and time to the right format
	public String parseDateTime(Date date)
	{
		return format.format(date);
	}

    //Method to parse the date to the right format
	public String parseDate(Date date)
	{
		return dateformat.format(date);
	}


	//Method to parse the time to the right format
	public String parseTime(Date date)
	{
		return timeformat.format(date);
	}
	
	//Getters
	public SimpleDateFormat getFormat()
	{
		return format;
	}

	public SimpleDateFormat getDateFormat()
	{
		return dateformat;
	}

	public SimpleDateFormat getTimeFormat()
	{
		return timeformat;
	}
	
	// Method that converts a date string to milliseconds
	public String getMonthInMilis(String aRawDate, DateType aDateType)
	{
		// Returns epoch milliseconds as a string, or an empty string when aRawDate does not parse.
		// The date-only pattern leaves the parsed time at 00:00:00.000.
		SimpleDateFormat format = getDateFormat();
		
		String s = "";
		try
		{
			Date lDate = format.parse(aRawDate);
			Calendar lCal = dateToCalendar(lDate);
			
			switch(aDateType)
			{
				case START_DATE:
					// start time to 00:00
					lCal.set(Calendar.HOUR, 0);
					lCal.set(Calendar.MINUTE, 0);
					break;
				// Moving 00:00:00.000 to 23:59:59 adds 86,399,000 ms, when there is no daylight
				// saving shift that day.
				case END_DATE:
					// end time to 23:59:59
					lCal.set(Calendar.HOUR_OF_DAY, 23);
					lCal.set(Calendar.MINUTE, 59);
					lCal.set(Calendar.SECOND, 59);
					break;
				default:
					break;
			}
			long lDateLong = lCal.getTimeInMillis();
			s = Long.toString(lDateLong);
		}
		catch (Exception e)
		{
		}
		return s;
	}
	
	
	// Convert a date to a calendar
	private static Calendar dateToCalendar(Date aDate)
	{
		Calendar lCal = Calendar.getInstance();
		lCal.setTime(aDate);
		return lCal;
	}
	
	/**
	 * UNKNONWN leaves the parsed time unchanged.
	 */
	public enum DateType
	{
		START_DATE,
		END_DATE,
		UNKNONWN
	}
}
