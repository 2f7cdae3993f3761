package com.dorririx;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvafen.Game;
import com.obronia.GameHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the filter choice from the "userdata" preferences and loads the matching game, tournament
 * and cash game lists.
 */
public class Filter
{
	static String filename="userdata";
	private Context context;
	SharedPreferences sharedPreferences;
	private int filtertype;
	private String filtervalue;
	private String filtervalue2;
	private GameHandler gameHandler;

	private ArrayList<Game> gameList;
	private ArrayList<Game> tournamentList;
	private ArrayList<Game> cashgameList;

	public Filter(Context context)
	{
		this.context=context;
		// 0 means no filter. The type is read only here, so a changed filter needs a new Filter.
		sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
		//Get the filter from the session
		filtertype = sharedPreferences.getInt("filtertype", 0);
	}

	/**
	 * The lists are filled only when this returns true. Until then the getters return null.
	 */
	public boolean IsFilterActivated()
	{
		boolean informationactive;

		//If the filter is 0, the app is not in filtermode
		if (filtertype == 0)
		{
			informationactive = false;
		}
		else
		{
			// Type 4 is a date range: filtervalue is the start and filtervalue2 the end, both
			// strings in the user's date format.
			informationactive = true; 

			//Get the value(s) for the filter
			filtervalue = sharedPreferences.getString("filtervalue", null);
			//If the filter is on the date, get an additional value
			if(filtertype == 4)
				filtervalue2 = sharedPreferences.getString("filtervalue2", null); 

			gameHandler = new GameHandler(context);

			SetLists();
			// Stored dates that no longer parse in the current date format load no lists, so the
			// date filter counts as off.
			if (filtertype == 4 && gameList == null)
				informationactive = false;
		}

		return informationactive;
	}



	private void SetLists()
	{
		
		switch (filtertype)
		{
		case 0:
			gameList=gameHandler.getAllGames();
			tournamentList=gameHandler.getAllGamesByTournament();
			cashgameList=gameHandler.getAllGamesByCashGame();
			break;

		case 1:
			gameList=gameHandler.getAllGamesByLocation(filtervalue);
			tournamentList=gameHandler.getAllGamesByTournamentAndLocation(filtervalue);
			cashgameList=gameHandler.getAllGamesByCashgameAndLocation(filtervalue);
			break;

		case 2:
			gameList=gameHandler.getAllGamesByGame(filtervalue);
			tournamentList=gameHandler.getAllGamesByTournamentAndGame(filtervalue);
			cashgameList=gameHandler.getAllGamesByCashgameAndGame(filtervalue);
			break;

		// The game list and the cash game list come from the same blinds query, and the tournament
		// list is always empty.
		case 3:
			gameList=gameHandler.getAllGamesByBlinds(filtervalue);
			cashgameList=gameHandler.getAllGamesByBlinds(filtervalue);
			tournamentList=new ArrayList<Game>();
			break;

		case 4:
			DateParser dateParser = new DateParser(context);
			// The stored dates must match the current date format preference, or parsing fails.
			SimpleDateFormat format = dateParser.getDateFormat();
			try
			{
				// If either date fails to parse, the lists keep their previous values. On a first
				// call they are null, and IsFilterActivated then returns false.
				Date dateStart = format.parse(filtervalue);
				Date dateEnd = format.parse(filtervalue2);

				gameList=gameHandler.getAllGamesByDatesASC(dateStart.getTime(), dateEnd.getTime());
				tournamentList=gameHandler.getAllGamesByDatesASCAndTournament(dateStart.getTime(), dateEnd.getTime());
				cashgameList=gameHandler.getAllGamesByDatesASCAndCashgame(dateStart.getTime(), dateEnd.getTime());	
			}
			catch (Exception e)
			{

			}

			break;

		// Types above 4 leave the lists untouched, even though IsFilterActivated has already
		// returned true.
		default:

			break;
		}
	}

	public ArrayList<Game> GetGameList()
	{
		return gameList;
	}

	public ArrayList<Game> GetTournamentList()
	{
		return tournamentList;
	}

	public ArrayList<Game> GetCashGameList()
	{
		return cashgameList;
	}

}
