/*
 * Gives callers one shared object, created lazily by GetInstance, through which setup, bankroll
 * amount and bankroll start-date values are read and written.
 */
package com.galvedex.settings;

import android.content.Context;

import java.util.Date;

// Singleton Class pattern
public class SharedPrefController {

    private Context context;

    private static SharedPrefController instance = null;

    protected SharedPrefController() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SharedPrefController GetInstance() {
        if (instance == null) {
            instance = new SharedPrefController();
        }
        return instance;
    }

    public void setIsSetup(boolean isSetup) {

    }

    public boolean IsSetup() {

        return false;
    }

    public void setBankrollAmount(double amount) {

    }

    public double getBankrollAmount() {

        return 0;
    }

    public void setBankrollStartDate(Date startDate) {

    }

    public Date getStartDate() {

        return null;
    }
}
