/*
 * Wraps the private userdata preferences file behind one process-wide instance, with getters and
 * chainable setters for the currency symbol, email, the introduction flag, and the overview and
 * graph filter text and active flags. The context passed to the first getInstance call opens the
 * file; later calls reuse that instance and ignore their context. Each setter writes one key
 * through a helper that calls commit, so the value is written synchronously before the setter
 * returns.
 */
package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedValues
{
	private static SharedValues instance = null;
	private SharedPreferences mSharedPreferences;

	protected SharedValues(Context aContext)
	{
		mSharedPreferences = aContext.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
	}

	public static SharedValues getInstance(Context aContext)
	{
		if (instance == null)
		{
			instance = new SharedValues(aContext);
		}

		return instance;
	}

	public String GetCurrencySymbol()
	{
		return mSharedPreferences.getString(Keys.VALUTA_SYMBOL, "");
	}

	public String GetEmail()
	{
		// Falls back to "-" when no email is stored, unlike the empty-string defaults of the other
		// string getters.
		return mSharedPreferences.getString(Keys.EMAIL, "-");
	}

	/**
	 * This is the same file name that Converter and Filter open, so they read the same values; for
	 * example, the currency symbol key matches Converter's valutasymbol.
	 */
	private String getFileName()
	{
		return "userdata";
	}

	public boolean getIsIntroductionMessageDisplayed()
	{
		return mSharedPreferences.getBoolean(Keys.IS_INTRODUCTION_MESSAGE_DISPLAYED, false);
	}
	
	public void setIsIntroductionMessageDisplayed(boolean aIsIntroductionMessageDisplayed)
	{
		setBooleanValue(Keys.IS_INTRODUCTION_MESSAGE_DISPLAYED, aIsIntroductionMessageDisplayed);
	}

	/**
	 * Returns this so calls can be chained, e.g.
	 * SetOverviewFilter(f).SetIsOverviewFilterActive(true).
	 */
	public SharedValues SetOverviewFilter(String aFilter)
	{
		setStringValue(Keys.OVERVIEW_FILTER, aFilter);
		return this;
	}

	public String GetOverviewFilter()
	{
		return mSharedPreferences.getString(Keys.OVERVIEW_FILTER, "");
	}

	public SharedValues SetIsOverviewFilterActive(boolean anIsOverviewFilterActive)
	{
		setBooleanValue(Keys.IS_OVERVIEW_FILTER_ACTIVE, anIsOverviewFilterActive);
		return this;
	}

	public boolean GetIsOverviewFilterActive()
	{
		return mSharedPreferences.getBoolean(Keys.IS_OVERVIEW_FILTER_ACTIVE, false);
	}

	public SharedValues SetGraphFilter(String aFilter)
	{
		setStringValue(Keys.GRAPH_FILTER, aFilter);
		return this;
	}

	public String GetGraphFilter()
	{
		return mSharedPreferences.getString(Keys.GRAPH_FILTER, "");
	}

	public boolean GetIsGraphFilterActive()
	{
		return mSharedPreferences.getBoolean(Keys.IS_GRAPH_FILTER_ACTIVE, false);
	}

	public SharedValues SetIsGraphFilterActive(boolean anIsGraphFilterActive)
	{
		setBooleanValue(Keys.IS_GRAPH_FILTER_ACTIVE, anIsGraphFilterActive);
		return this;
	}

	private void setStringValue(String aKey, String aValue)
	{
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.putString(aKey, aValue);
		// commit writes synchronously and returns a success flag, which this method does not use.
		e.commit();
	}

	private void setBooleanValue(String aKey, boolean aValue)
	{
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.putBoolean(aKey, aValue);
		e.commit();
	}

	private void setIntegerValue(String aKey, int aValue)
	{
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.putInt(aKey, aValue);
		e.commit();
	}

	private void setLongValue(String aKey, long aValue)
	{
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.putLong(aKey, aValue);
		e.commit();
	}

	private static class Keys
	{
		static final String VALUTA_SYMBOL = "valutasymbol";
		static final String OVERVIEW_FILTER = "overviewfilter";
		static final String IS_OVERVIEW_FILTER_ACTIVE = "isoverviewfilteractive";
		static final String GRAPH_FILTER = "graphfilter";
		static final String IS_GRAPH_FILTER_ACTIVE = "isgraphfilteractive";
		static final String EMAIL = "email";
		/**
		 * The stored key text differs from the constant's name; renaming the key would lose flags
		 * already saved on devices.
		 */
		static final String IS_INTRODUCTION_MESSAGE_DISPLAYED = "IsInformationMessageDisplayed";

	}
}
