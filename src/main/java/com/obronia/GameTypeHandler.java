/*
 * Keeps the list of game types as text rows in its own SQLite database and returns them as
 * GameType objects, a String array or an ArrayList<String>. Unlike the blinds list, the read
 * queries have no ORDER BY, so callers get rows in whatever order SQLite returns them.
 * addStartupValues fills the table from the games string-array resource, which is why the Context
 * passed to the constructor is kept. A version change drops and recreates the table, discarding
 * stored types.
 */
package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.GameType;
import com.pokermanagerapp.R;

import java.util.ArrayList;

public class GameTypeHandler extends SQLiteOpenHelper
{

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "gametypes";
	private static final String TABLE_GAMETYPES = "gametypes";

	private static final String KEY_ID = "id";
	private static final String KEY_GAMETYPE = "gametype";

	/**
	 * Within this class, read only by addStartupValues to reach the app's resources.
	 */
	Context context;

	public GameTypeHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_GAMETYPES_TABLE = "CREATE TABLE " + TABLE_GAMETYPES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_GAMETYPE + " TEXT)";
		db.execSQL(CREATE_GAMETYPES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Every stored game type, including ones the user added, is lost on a version bump.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMETYPES);
		onCreate(db);
	}

	// Add new game type
	public void addGametype(String gametype)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_GAMETYPE, gametype); // Gametype Name

		db.insert(TABLE_GAMETYPES, null, values);
		db.close(); // Closing database connection
	}

	public GameType getGametype(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		// Fetches one row by primary key; index 0 is the id read as text and parsed, and index 1
		// is the type name.
		Cursor cursor = db.query(TABLE_GAMETYPES, new String[] { KEY_ID,
				KEY_GAMETYPE }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
		}

		GameType gametype = new GameType(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1));
		cursor.close();
		db.close();

		return gametype;
	}

	public ArrayList<GameType> getAllGametypes()
	{
		ArrayList<GameType> gametypeList = new ArrayList<GameType>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_GAMETYPES;

		// With no ORDER BY, list order is not guaranteed. SELECT * yields id then gametype, which
		// matches indexes 0 and 1.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				GameType gametype = new GameType();
				gametype.setId(Integer.parseInt(cursor.getString(0)));
				gametype.setGametype(cursor.getString(1));

				gametypeList.add(gametype);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return gametypeList;
	}

	/**
	 * Text-only view of the same rows, copied into an array sized to the row count. An empty table
	 * gives a zero-length array.
	 */
	public String[] getAllStringGameTypes()
	{
		ArrayList<String> gtypeList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_GAMETYPES;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				gtypeList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		String[] gametypeList = gtypeList.toArray(new String[gtypeList.size()]);
		return gametypeList;
	}

	/**
	 * Renames the row matching the id and returns the number of rows changed, 0 when none matches.
	 */
	public int updateGameType(GameType gametype)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_GAMETYPE, gametype.getGametype());
		// updating row
		int rows = db.update(TABLE_GAMETYPES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(gametype.getId()) });
		db.close();
		return rows;
	}

	public void deleteGametype(GameType gametype)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_GAMETYPES, KEY_ID + " = ?",
				new String[] { String.valueOf(gametype.getId()) });
		db.close();
	}

	/**
	 * Counts by running SELECT * and reading the cursor's row count.
	 */
	public int getGametypeCount()
	{
		String countQuery = "SELECT  * FROM " + TABLE_GAMETYPES;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}

	/**
	 * Inserts one row per entry of R.array.games, in resource order. Nothing stops repeats, so
	 * calling this on a filled table adds every type a second time.
	 */
	public void addStartupValues()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String[] gametypes = context.getResources().getStringArray(
				R.array.games);

		for (int i = 0; i < gametypes.length; i++)
		{
			ContentValues values = new ContentValues();
			values.put(KEY_GAMETYPE, gametypes[i]);
			db.insert(TABLE_GAMETYPES, null, values);
		}

		db.close();

	}

	/**
	 * List form of getAllStringGameTypes, using the same unordered query.
	 */
	public ArrayList<String> getAllArrayListGameTypes()
	{
		ArrayList<String> gtypeList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_GAMETYPES;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				gtypeList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return gtypeList;
	}

	/**
	 * Clears every type; calling addStartupValues afterwards restores the resource defaults.
	 */
	public void deleteAllGameTypes()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_GAMETYPES, null, null);
		db.close();
	}

}
