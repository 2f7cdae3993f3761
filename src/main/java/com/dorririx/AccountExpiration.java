/*
 * Computes a new expiration value from a game count: for example 8 gives 15, 18 gives 25 and 12
 * gives 22.
 */
package com.dorririx;

import android.content.Context;

public class AccountExpiration
{
	private Context context;

	public AccountExpiration(Context context)
	{
		this.context=context;
	}

	public static int GetNewExpiration(int aGames)
	{
		if(aGames>10)
		{
			if(aGames>=15 && aGames <=20)
			{
				return 25;
			}
			return aGames+10;
		}
		return  15;
	}
}
