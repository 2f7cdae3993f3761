/*
 * Shows a date picker and writes the chosen date into a given TextView, formatted by DateParser
 * from the user's display preference. prepareDateDialog must be called first, because it stores
 * the target view before the dialog is shown. When a date is picked, the set listener stores the
 * year, month and day in the fields and in the public calendar, and only then updates that view.
 */
package com.dorririx;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DateDialog
{
	private int mYear;
	private int mMonth;
	private int mDay;
	private DateParser dateParser;
	public Calendar calendar;
	private TextView txtButton;
	private Context context;

	public DateDialog(Context context)
	{
		this.context = context;
		calendar = Calendar.getInstance();
		dateParser = new DateParser(context);
	}

	/**
	 * The year, month and day parameters are only the picker's starting values; the fields of the
	 * same name are filled in later by the listener.
	 */
	public void prepareDateDialog(TextView txtButton, int mYear, int mMonth, int mDay)
	{
		this.txtButton = txtButton;
		onCreateDialog(mYear, mMonth, mDay);
	}

	//The dialog class
	protected Dialog onCreateDialog(int year, int month, int day)
	{

		// Month is zero-based, as in Calendar.
		DatePickerDialog mDialog = new DatePickerDialog(context, mDateSetListener, year, month, day);
		mDialog.show();
		return null;

	}

	//Create the individual listeners
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDisplay();
		}
	};

	private void updateDisplay()
	{

		// Builds the displayed date from the stored fields rather than from the public calendar.
		Calendar calen = Calendar.getInstance();
		calen.set(mYear, mMonth, mDay);
		//Display the right value in the text view input in the right format
		txtButton.setText(dateParser.parseDate(calen.getTime()));

	}

}
