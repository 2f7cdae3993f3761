/*
 * Reports whether the device has a usable network connection, with one method also honouring the
 * user's sync setting. Both methods ask the connectivity service for the active network and
 * require it to be non-null, connected and available.
 */
package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class Connection
{

	/**
	 * Returns true only when the network is up and the preference customPrefNotSync is false or
	 * unset, so a user who turned syncing off is treated as offline.
	 */
	public static boolean getConnection(Context context)
	{
		boolean connected = false;

		SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(context);

		//Check for connection or not
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

		if (networkInfo != null
				&& networkInfo.isConnected()
				&& networkInfo.isAvailable())
		{
			//Get the user settings on the synchronization
			boolean notSync = myPref.getBoolean("customPrefNotSync", false);

			if (notSync==false)
			{
				connected = true;
			}
			else //The user don't want to sync
			{
				connected = false;
			}

		}
		else
		{
			connected = false;
		}
		return connected;
	}
	
	/**
	 * Runs the same network test without the sync preference, for callers that need the actual
	 * connection state.
	 */
	public static boolean getTrueConnection(Context context)
	{
		boolean connected = false;

		//Check for connection or not
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

		if (networkInfo != null
				&& networkInfo.isConnected()
				&& networkInfo.isAvailable())
		{
			connected = true;
		}
		else
		{
			connected = false;
		}
		return connected;
	}

}
