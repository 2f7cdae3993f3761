/*
 * Builds, stores and applies game filters, and supplies filtered game lists. A list of filter
 * items becomes an SQL WHERE fragment joined with AND and an array of values in the same order.
 * The game handler runs these three times to fill the all-games, tournament and cash-game lists,
 * while RemoveFilter reloads the unfiltered lists. The filter type given at construction picks
 * whether the Overview or the Graph slot in SharedValues is read, saved or cleared. Filters are
 * stored there as Gson JSON and rebuilt by class name. Blinds, location and game-type lists are
 * loaded once and cached, and helpers return formatted first and last days of this or last month
 * and year.
 */
package com.privelin.filter;

import android.content.Context;

import com.melvafen.Game;
import com.melvafen.filter.BlindsFilterItem;
import com.melvafen.filter.EndDateFilterItem;
import com.melvafen.filter.FilterItem;
import com.melvafen.filter.GameTypeFilterItem;
import com.melvafen.filter.LocationFilterItem;
import com.melvafen.filter.StartDateFilterItem;
import com.obronia.BlindsHandler;
import com.obronia.GameHandler;
import com.obronia.GameTypeHandler;
import com.obronia.LocationHandler;
import com.google.gson.Gson;
import com.google.gson.internal.StringMap;
import com.dorririx.DateParser;
import com.dorririx.SharedValues;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterService {

    private GameHandler mDatabaseHandler;
    private ArrayList<Game> mGameList;
    private ArrayList<Game> mTournamentList;
    private ArrayList<Game> mCashGameList;
    /**
     * Chooses which SharedValues slot the save, load and remove methods use.
     */
    private FilterType mCurrentFilterType;
    private DateParser mDateParser;
    private Context mContext;
    private GameTypeHandler mGameTypeHandler;
    private LocationHandler mLocationHandler;
    private BlindsHandler mBlindsHandler;

    /**
     * These three lists stay null until their getter first runs, then keep that first result.
     */
    private ArrayList<String> mBlindsList;
    private ArrayList<String> mGameTypeList;
    private ArrayList<String> mLocationList;

    /**
     * Create Filter before using the Generate filter method. The Enum defines where the filter was called from.
     * @param aContext
     * @param aFilterType
     */
    public FilterService(Context aContext, FilterType aFilterType) {
        mGameTypeHandler = new GameTypeHandler(aContext);
        mLocationHandler = new LocationHandler(aContext);
        mBlindsHandler = new BlindsHandler(aContext);
        mDatabaseHandler = new GameHandler(aContext);
        mDateParser = new DateParser(aContext);
        // Empty until GenerateFilter or RemoveFilter runs, so the list getters return empty lists
        // before that.
        mGameList = new ArrayList<>();
        mTournamentList = new ArrayList<>();
        mCashGameList = new ArrayList<>();
        mCurrentFilterType = aFilterType;
        mContext = aContext;
    }

    /**
     * Both the WHERE text and the values come from one pass order over the list, so value i
     * belongs to item i. For example, two items give "q1 AND q2" with {v1, v2}, and an empty list
     * gives an empty string and an empty array.
     */
    public void GenerateFilter(ArrayList<FilterItem> aFilterList){

        String lSqlWhereStatement = getSQLWhereStatement(aFilterList);
        String[] lSqlValues = getSQLValues(aFilterList);

        mGameList = mDatabaseHandler.getFilteredGames(lSqlWhereStatement, lSqlValues);
        mTournamentList = mDatabaseHandler.getFilteredTournamentGames(lSqlWhereStatement, lSqlValues);
        mCashGameList = mDatabaseHandler.getFilteredCashGames(lSqlWhereStatement, lSqlValues);
    }

    public void RemoveFilter(Context aContext){

        // Clears the stored JSON and marks the filter inactive, so a later LoadFilter rebuilds
        // nothing.
        if (mCurrentFilterType == FilterType.Overview) {
            SharedValues.getInstance(aContext).SetOverviewFilter("").SetIsOverviewFilterActive(false);
        } else if (mCurrentFilterType == FilterType.Graph) {
            SharedValues.getInstance(aContext).SetGraphFilter("").SetIsGraphFilterActive(false);
        }

        mGameList = mDatabaseHandler.getAllGames();
        mTournamentList = mDatabaseHandler.getAllGamesByTournament();
        mCashGameList = mDatabaseHandler.getAllGamesByCashGame();
    }

    public ArrayList<Game> GetGameList(){
        return mGameList;
    }

    /**
     * If nothing usable is stored, LoadFilter returns an empty list and the queries run with an
     * empty WHERE string.
     */
    public void LoadAndRestoreFilter(){
        GenerateFilter(LoadFilter());
    }

    public ArrayList<Game> GetTournamentList() {
        return mTournamentList;
    }

    public ArrayList<Game> GetCashGameList() {
        return mCashGameList;
    }

    private String getSQLWhereStatement(ArrayList<FilterItem> aFilterList) {
        String lSqlWhereStatement = "";

        for (int i = 0; i < aFilterList.size(); i++){

            FilterItem lFilterItem = aFilterList.get(i);
            lSqlWhereStatement += lFilterItem.GetSqlQuery();

            // Adds the separator between items only, never after the last one.
            if (i != aFilterList.size() - 1){
                lSqlWhereStatement += " AND ";
            }
        }

        return lSqlWhereStatement;
    }

    private String[] getSQLValues(ArrayList<FilterItem> aFilterList) {
        int lFilterPositions = aFilterList.size();
        String[] lSqlValues = new String[lFilterPositions];

        for (int i = 0; i < aFilterList.size(); i++){

            FilterItem lFilterItem = aFilterList.get(i);
            lSqlValues[i] = lFilterItem.GetSqlValue();
        }

        return lSqlValues;
    }

    public ArrayList<String> GetBlindsList() {
        // Loaded once per instance, so database changes made afterwards are not seen through this
        // getter.
        if (mBlindsList == null) {
            mBlindsList = mBlindsHandler.getAllArrayListBlinds();
        }
        return mBlindsList;
    }

    public ArrayList<String> GetLocationList() {
        if (mLocationList == null) {
            mLocationList = mLocationHandler.getAllStringLocations();
        }
        return mLocationList;
    }

    public ArrayList<String> GetGameTypeList() {
        if (mGameTypeList == null) {
            mGameTypeList = mGameTypeHandler.getAllArrayListGameTypes();
        }
        return mGameTypeList;
    }

    /**
     * Stores the whole list as JSON and marks the filter active for the slot chosen by the filter
     * type.
     */
    public void SaveFilterInMemory(Context aContext, ArrayList<FilterItem> aFilterList) {
        String lJson = parseFilterToJson(aFilterList);

        if (mCurrentFilterType == FilterType.Overview){
            SharedValues.getInstance(aContext).SetOverviewFilter(lJson).SetIsOverviewFilterActive(true);
        } else if (mCurrentFilterType == FilterType.Graph){
            SharedValues.getInstance(aContext).SetGraphFilter(lJson).SetIsGraphFilterActive(true);
        }
    }

    public ArrayList<FilterItem> LoadFilter() {

        String lJson = null;

        if (mCurrentFilterType == FilterType.Overview){
            lJson = SharedValues.getInstance(mContext).GetOverviewFilter();
        } else if (mCurrentFilterType == FilterType.Graph) {
            lJson = SharedValues.getInstance(mContext).GetGraphFilter();
        }

        return restoreFilter(lJson);
    }

    private String parseFilterToJson(ArrayList<FilterItem> aFilterList) {
        Gson lGson = new Gson();

        String lJson = lGson.toJson(aFilterList);

        return lJson;
    }

    private ArrayList<FilterItem> restoreFilter(String aJson) {
        ArrayList<FilterItem> lFilterItems = new ArrayList<>();

        Gson lGson = new Gson();

        // Parsing into Object rather than FilterItem makes Gson return a list of StringMap
        // entries. Each entry holds the serialized fields, and mClassName and mValue are read from
        // those. A null or non-array JSON gives an empty list, and an entry missing either key
        // throws at toString.
        Object lGsonObject = lGson.fromJson(aJson, Object.class);

        if (lGsonObject instanceof ArrayList){

            ArrayList<StringMap> lGsonArray =  (ArrayList) lGsonObject;

            for (StringMap lStringMap : lGsonArray){
                String lClassName = lStringMap.get("mClassName").toString();
                String lValue = lStringMap.get("mValue").toString();

                lFilterItems.add(generateFilterItem(lClassName, lValue));
            }
        }

        return lFilterItems;
    }

    private FilterItem generateFilterItem(String aClassName, String aValue) {

        FilterItem item;

        // An unknown class name yields null, which restoreFilter adds to the list unchanged.
        switch (aClassName){
            case "BlindsFilterItem":
                item = new BlindsFilterItem(aValue);
                break;
            case "LocationFilterItem":
                item = new LocationFilterItem(aValue);
                break;
            case "GameTypeFilterItem":
                item = new GameTypeFilterItem(aValue);
                break;
            case "StartDateFilterItem":
                item = new StartDateFilterItem(aValue);
                break;
            case "EndDateFilterItem":
                item = new EndDateFilterItem(aValue);
                break;
            default:
                item = null;
                break;
        }

        return item;
    }

    public String GetStartDayOfThisMonth() {

        Calendar lCalendar = Calendar.getInstance();
        // Only the day field changes; the current time of day is kept.
        lCalendar.set(Calendar.DAY_OF_MONTH,1);

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetEndDayOfThisMonth() {
        Calendar lCalendar = Calendar.getInstance();
        // getActualMaximum reads the length of the current month, so a 30-day month gives day 30.
        lCalendar.set(Calendar.DATE, lCalendar.getActualMaximum(Calendar.DATE));

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetStartDayOfLastMonth() {
        Calendar lCalendar = Calendar.getInstance();

        lCalendar.add(Calendar.MONTH, -1);

        lCalendar.set(Calendar.DAY_OF_MONTH,1);

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetEndDayOfLastMonth() {

        Calendar lCalendar = Calendar.getInstance();

        // The month is moved back before the maximum is read, so the maximum is last month's
        // length. Calendar clamps the day: on the 31st, going back to a 30-day month lands on the
        // 30th, and the maximum is then 30.
        lCalendar.add(Calendar.MONTH, -1);

        lCalendar.set(Calendar.DATE, lCalendar.getActualMaximum(Calendar.DATE));

        String lDate = mDateParser.parseDate(lCalendar.getTime());

        return lDate;
    }

    public String GetStartDayOfThisYear() {
        Calendar lCalendar = Calendar.getInstance();
        lCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        lCalendar.set(Calendar.DAY_OF_MONTH, 1);

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetEndDayOfThisYear() {

        Calendar lCalendar = Calendar.getInstance();
        // The month is set first so the day maximum is read for that month. In a Gregorian
        // calendar this gives December and then day 31.
        lCalendar.set(Calendar.MONTH, lCalendar.getActualMaximum(Calendar.MONTH));
        lCalendar.set(Calendar.DATE, lCalendar.getActualMaximum(Calendar.DATE));

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetStartDayOfLastYear() {
        Calendar lCalendar = Calendar.getInstance();

        // The year is moved back before January 1 is set, so the result is the start of the
        // previous year.
        lCalendar.add(Calendar.YEAR, -1);

        lCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        lCalendar.set(Calendar.DAY_OF_MONTH,1);

        String lDate = mDateParser.parseDate(lCalendar.getTime());
        return lDate;
    }

    public String GetEndDayOfLastYear() {

        Calendar lCalendar = Calendar.getInstance();

        lCalendar.add(Calendar.YEAR, -1);

        lCalendar.set(Calendar.MONTH, lCalendar.getActualMaximum(Calendar.MONTH));
        lCalendar.set(Calendar.DATE, lCalendar.getActualMaximum(Calendar.DATE));

        String lDate = mDateParser.parseDate(lCalendar.getTime());

        return lDate;
    }

    /**
     * Tells the service which stored filter slot it works with.
     */
    public enum FilterType {
        Overview, Graph
    }
}
