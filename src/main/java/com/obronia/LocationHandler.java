package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Location;

import java.util.ArrayList;

/**
 * Stores location names in a database of their own, one row per name.
 */
public class LocationHandler extends SQLiteOpenHelper
{

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "locations";
	private static final String TABLE_LOCATIONS = "locations";

	private static final String KEY_ID = "id";
	private static final String KEY_LOCATION = "location";

	public LocationHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_LOCATIONS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_LOCATION + " TEXT)";
		db.execSQL(CREATE_LOCATIONS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops the table and every saved location before recreating it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATIONS);
		onCreate(db);
	}

	// Add new location
	public void addLocation(Location location)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_LOCATION, location.getName()); // Location Name

		db.insert(TABLE_LOCATIONS, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Rows come in the order they were added.
	 */
	public ArrayList<Location> getAllLocations()
	{
		ArrayList<Location> locationList = new ArrayList<Location>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_LOCATIONS, new String[] { KEY_ID,
				KEY_LOCATION }, null, null, null, null, KEY_ID + " ASC");

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				Location location = new Location();
				location.setId(cursor.getInt(0));
				location.setName(cursor.getString(1));

				locationList.add(location);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return locationList;
	}

	/**
	 * Same rows and order as getAllLocations, but only the names. An empty table gives an empty
	 * list, not null.
	 */
	public ArrayList<String> getAllStringLocations()
	{
		ArrayList<String> locationList = new ArrayList<String>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_LOCATIONS, new String[] { KEY_LOCATION },
				null, null, null, null, KEY_ID + " ASC");

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				locationList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return locationList;
	}

	public void deleteLocation(Location location)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_LOCATIONS, KEY_ID + " = ?",
				new String[] { String.valueOf(location.getId()) });
		db.close();
	}

}
