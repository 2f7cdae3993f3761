package com.privelin.overview;

import android.content.Context;
import android.util.Log;

import com.melvafen.Game;
import com.obronia.GameHandler;

import java.util.ArrayList;

/**
 * Keeps one value slot per filter: 0 location, 1 game type, 2 blinds, 3 start date lower bound, 4
 * start date upper bound, 5 tournament flag. Each change rebuilds the query from the non-null
 * slots and reloads the lists.
 */
public class FilterHelper {
    private GameHandler mDatabaseHandler;
    private Context mContext;
    private ArrayList<Game> mGameList;
    private ArrayList<Game> mTournamentList;
    private ArrayList<Game> mCashGameList;
    private String[] mFilterValues;
    private boolean[] mCheckedFilterValues;

    /**
     * Constructor with separate tournament and cashgame lists.
     *
     * @param aContext
     * @param aGameList
     * @param aTournamentList
     * @param aCashGameList
     */
    public FilterHelper(Context aContext, ArrayList<Game> aGameList, ArrayList<Game> aTournamentList, ArrayList<Game> aCashGameList) {
        mGameList = aGameList;
        mTournamentList = aTournamentList;
        mCashGameList = aCashGameList;
        mContext = aContext;
        mDatabaseHandler = new GameHandler(mContext);
        // 5 values: location, gametype, blinds and the two dates.
        // there are only 4 booleans used: location, gametype, blinds and date
        mFilterValues = new String[5];
        // The checked flags use the same indexes as the values, except that flag 3 covers both
        // date slots 3 and 4.
        mCheckedFilterValues = new boolean[4];
    }

    /**
     * Constructor with a single game list. Also has a value for the tournament/cashgame filter.
     *
     * @param aContext
     * @param aGameList
     */
    public FilterHelper(Context aContext, ArrayList<Game> aGameList) {
        mGameList = aGameList;
        mContext = aContext;
        mDatabaseHandler = new GameHandler(mContext);
        // a value for each filter
        mFilterValues = new String[6];
        // Only this constructor makes six slots, so slot 5 (tournament/cashgame) exists only here.
        mCheckedFilterValues = new boolean[6];
    }

    /**
     * This will filter the location in the database. Sets the gamelist-ArrayList with the filtered values.
     *
     * @param aSearchText
     * @param aIsFilterChecked
     */
    public void FilterLocation(String aSearchText, boolean aIsFilterChecked) {
        // Unchecking sets the slot to null, which drops both its clause and its value from the
        // next query. Every filter call reloads the lists from the database straight away.
        if (aIsFilterChecked) {
            mFilterValues[0] = aSearchText;
            mCheckedFilterValues[0] = true;
        } else {
            mFilterValues[0] = null;
            mCheckedFilterValues[0] = false;
        }
        setGameLists();
    }

    /**
     * This will filter the gametype in the database. Sets the gamelist-ArrayList with the filtered values.
     *
     * @param aSearchText
     * @param aIsFilterChecked
     */
    public void FilterGameType(String aSearchText, boolean aIsFilterChecked) {
        if (aIsFilterChecked) {
            mFilterValues[1] = aSearchText;
            mCheckedFilterValues[1] = true;
        } else {
            mFilterValues[1] = null;
            mCheckedFilterValues[1] = false;
        }
        setGameLists();
    }

    /**
     * This will filter the blinds in the database. Sets the gamelist-ArrayList with the filtered values.
     *
     * @param aSearchText
     * @param aIsFilterChecked
     */
    public void FilterBlinds(String aSearchText, boolean aIsFilterChecked) {
        if (aIsFilterChecked) {
            mFilterValues[2] = aSearchText;
            mCheckedFilterValues[2] = true;
        } else {
            mFilterValues[2] = null;
            mCheckedFilterValues[2] = false;
        }
        setGameLists();
    }

    /**
     * This will filter the startdates between the given dates. Sets the gamelist-ArrayList with the filtered values.
     *
     * @param aFirstDate The beginning date to filter on
     * @param aLastDate  The last date to filter on
     */
    public void FilterBetweenDates(String aFirstDate, String aLastDate, boolean aIsFilterChecked) {
        // Both dates are set or cleared together. They become the strict bounds "startdate > ?"
        // and "startdate < ?", so a game on either boundary date is left out.
        if (aIsFilterChecked) {
            mFilterValues[3] = aFirstDate;
            mFilterValues[4] = aLastDate;
            mCheckedFilterValues[3] = true;
        } else {
            mFilterValues[3] = null;
            mFilterValues[4] = null;
            mCheckedFilterValues[3] = false;
        }
        setGameLists();
    }

    /**
     * This will filter the tournaments in the database. Sets the gamelist-ArrayList with the filtered values.
     */
    public void FilterOnTournament() {
        // The flag is passed as the string "1" or "0" and compared with the istournament column.
        mFilterValues[5] = "1";
        setGameLists();
    }

    /**
     * This will filter the cashgames in the database. Sets the gamelist-ArrayList with the filtered values.
     */
    public void FilterOnCashgame() {
        mFilterValues[5] = "0";
        setGameLists();
    }

    /**
     * Currently does nothing.
     */
    public void ResetFilters() {


    }

    /**
     * This resets the filter for the desired value, and sets the database lists with the new results.
     *
     * @param aFilter A constant value from zero to five, which represent the filtered values.
     */
    public void ResetFilter(int aFilter) {
        // The cases follow the slot indexes. Slot 4 has no case of its own because case 3 clears
        // it together with slot 3.
        switch (aFilter) {
            case 0:
                FilterLocation(null, false);
                break;
            case 1:
                FilterGameType(null, false);
                break;
            case 2:
                FilterBlinds(null, false);
                break;
            case 3:
                FilterBetweenDates(null, null, false);
                break;
            case 5:
                ResetFilterTournamentCashgame();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the filter for tournament/cashgame
     */
    public void ResetFilterTournamentCashgame() {
        mFilterValues[5] = null;
        setGameLists();
    }

    /**
     * Returns the boolean array with the values of which filters are being used and which
     * aren't.
     *
     * @return The checked filters array.
     */
    public boolean[] GetCheckedFiltersArray() {
        // Returns the internal array itself, so later filter calls show up in the caller's
        // reference.
        return mCheckedFilterValues;
    }

    /**
     * Sets the ArrayLists with the right values. Gets the value-array and get the string with the column names from this class, and gets
     * the filtered results from the database.
     */
    private void setGameLists() {
        // Both are built from the same array in the same order and skip the same nulls, so the nth
        // "?" gets the nth value. Example: location "A" and blinds "1/2" give "location = ? AND
        // blinds = ?" with {"A", "1/2"}.
        String columns = getColumnString();
        String[] values = getValuesStringArray();

        // The values are null exactly when no slot is set, and then the column string is empty as
        // well.
        if (values != null) {
            mGameList = mDatabaseHandler.getFilteredGames(columns, values);
            mTournamentList = mDatabaseHandler.getFilteredTournamentGames(columns, values);
            mCashGameList = mDatabaseHandler.getFilteredCashGames(columns, values);
        } else {
            mGameList = mDatabaseHandler.getAllGames();
            mTournamentList = mDatabaseHandler.getAllGamesByTournament();
            mCashGameList = mDatabaseHandler.getAllGamesByCashGame();
        }
    }

    /**
     * Returns the ArrayList of games.
     *
     * @return mGameList
     */
    public ArrayList<Game> GetGameList() {
        return mGameList;
    }

    /**
     * Returns the ArrayList of tournaments.
     *
     * @return mTournamentList
     */
    public ArrayList<Game> GetTournamentList() {
        return mTournamentList;
    }

    /**
     * Returns the ArrayList of cashgames.
     *
     * @return mCashGameList
     */
    public ArrayList<Game> GetCashGameList() {
        return mCashGameList;
    }

    /**
     * Returns a String with column names which are used to filter on in the database. Implemented on
     * all filter values, and returns an empty String if there are no filters used.
     *
     * @return A String with column names.
     */
    private String getColumnString() {
        String columnString = "";
        for (int i = 0; i < mFilterValues.length; i++) {
            switch (i) {
                case 0:
                    // Location
                    if (mFilterValues[i] != null) {
                        // Each clause ends in " AND " so clauses can be chained. The trailing
                        // connector is cut off after the loop.
                        columnString += "location = ? AND ";
                    }
                    break;
                case 1:
                    // GameType
                    if (mFilterValues[i] != null) {
                        columnString += "name = ? AND ";
                    }
                    break;
                case 2:
                    // Blinds
                    if (mFilterValues[i] != null) {
                        columnString += "blinds = ? AND ";
                    }
                    break;
                case 3:
                    // Startdate >
                    if (mFilterValues[i] != null) {
                        columnString += "startdate > ? AND ";
                    }
                    break;
                case 4:
                    // Startdate <
                    if (mFilterValues[i] != null) {
                        columnString += "startdate < ? AND ";
                    }
                    break;
                case 5:
                    // Hide cashgames or tournaments
                    if (mFilterValues[i] != null) {
                        // This clause has no trailing space, so cutting four characters still
                        // removes exactly " AND".
                        columnString += "istournament = ? AND";
                    }
                    break;
                default:
                    break;
            }
        }
        // An empty string is returned unchanged. Example: "location = ? AND " (17 characters)
        // becomes "location = ? ", keeping a trailing space.
        if (columnString.length() > 3) {
            columnString = columnString.substring(0, columnString.length() - 4);
            Log.d("columnString", columnString);
        }
        return columnString;
    }


    /**
     * Counts the positions of "filterValues" that aren't null and creates a String array
     * of that size, filled with all the filtervalues that aren't null.
     * Null will be returned if there are no filters used.
     *
     * @return A String array with the filter values, or null if there are no filters used.
     */
    private String[] getValuesStringArray() {
        String[] dymanicArray = null;
        int arrayCount = 0;
        // Here we count the amount of 'hits', in other words, the amount of values that aren't null.
        for (int i = 0; i < mFilterValues.length; i++) {
            if (mFilterValues[i] != null) {
                Log.d("filtervalue", mFilterValues[i]);
                arrayCount++;
            }
        }
        // Besides returning null, this branch also loads all games into the three lists.
        if (arrayCount == 0) {
            // In case if all values are null, all games, cashgames and tournaments from the database will be loaded.
            mGameList = mDatabaseHandler.getAllGames();
            mTournamentList = mDatabaseHandler.getAllGamesByTournament();
            mCashGameList = mDatabaseHandler.getAllGamesByCashGame();

        } else {
            // In case if there are filtervalues being used, it fills up an String[] with values that aren't null.
            dymanicArray = new String[arrayCount];
            int indexCount = 0;
            // Copies the values in slot order, which keeps them lined up with the placeholders
            // from getColumnString.
            for (int i = 0; i < mFilterValues.length; i++) {
                if (mFilterValues[i] != null) {
                    dymanicArray[indexCount] = mFilterValues[i];
                    indexCount++;
                }
            }
        }
        return dymanicArray;
    }
}
