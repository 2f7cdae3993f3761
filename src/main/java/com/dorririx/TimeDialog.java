package com.dorririx;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The type Time dialog.
 */
public class TimeDialog {

    /**
     * The Context.
     */
    private Context context;
    /**
     * The M hour.
     */
    private int mHour;
    /**
     * The M minute.
     */
    private int mMinute;
    /**
     * The text view that shows the chosen time.
     */
    private TextView txtButton;
    /**
     * The Calendar.
     */
    public Calendar calendar;
    /**
     * The Date parser.
     */
    private DateParser dateParser;
    /**
     * The Calendar 2.
     */
    public Calendar calendar2;
    /**
     * The Time boolean.
     */
    public Boolean timeBoolean;
    /**
     * The M show material design time picker.
     */
    private boolean mShowMaterialDesignTimePicker;


    /**
     * Set the time dialog
     */
    public TimeDialog(Context context) {
        // Reads two display settings once, at construction. "checkbox24Hours" defaults to true, so
        // the picker is 24-hour unless the user turned it off. "checkboxTimePicker" defaults to
        // false, so the Holo picker is used unless the user opted in.
        this.context = context;

        calendar = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(context);
        timeBoolean = myPref.getBoolean("checkbox24Hours", true);

        dateParser = new DateParser(context);
        mShowMaterialDesignTimePicker = myPref.getBoolean("checkboxTimePicker", false);

    }

    /**
     * Prepare the dialog.
     *
     * @param txtButton the txt button
     * @param hour      the hour
     * @param minute    the minute
     */
//calls the on create dialog to create the dialog
    public void prepareDialog(final TextView txtButton, int hour, int minute) {
        this.txtButton = txtButton;

        onCreateDialog(hour, minute);

    }

    //sets the time into calendar and calls the update display to display the time in the textview
    /**
     * The M time set listener.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    mHour = hourOfDay;
                    mMinute = minute;
                    // Writes the chosen time into calendar without touching its date fields. After
                    // the next line, calendar2 refers to the same object as calendar.
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar2 = calendar;
                    updateDisplay();

                }
            };

    /**
     * Creates and shows the time picker dialog.
     */
    protected Dialog onCreateDialog(int hour, int minute) {
        // Either branch shows the dialog itself. The method then always returns null, so callers
        // get nothing to show.
        if (mShowMaterialDesignTimePicker) {
            TimePickerDialog dialog = new TimePickerDialog(context,
                    mTimeSetListener, hour, minute,
                    timeBoolean);
            dialog.show();

        } else {
            TimePickerDialog dialog = new TimePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, mTimeSetListener, hour, minute,
                    timeBoolean);
            // The transparent window background lets the Holo dialog draw without the default
            // dialog frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();


        }

        return null;
    }

    /**
     * Update display.
     */
//updates the hour and minute display in the textview
    private void updateDisplay() {
        Calendar cal = Calendar.getInstance();
        // Only the hour and minute matter here, so the date is fixed. Calendar months are
        // zero-based, so 1 is February. mHour comes from hourOfDay and runs 0 to 23.
        cal.set(2012, 1, 1, mHour, mMinute);
        txtButton.setText(dateParser.parseTime(cal.getTime()));
    }
}
