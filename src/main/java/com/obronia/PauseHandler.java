/*
 * Keeps pause records for games in a SQLite table, storing start and end as millisecond timestamps
 * beside the game id and two 0/1 flags. The flags split the rows: isactive 1 rows are read by
 * getActivePause and deleted by deleteActivePause, and isactive 0 rows by getPause and
 * deletePause. ispaused 1 rows, written by addPausedPause without an end date, are read by
 * getPausedPause and deleted by deletePausedPause. updatePause rewrites a row by its id, so its
 * flags can move it between groups. Each method opens its own database handle, and all but
 * updatePause close it before returning.
 */
package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Game;
import com.melvafen.Pause;

import java.util.ArrayList;
import java.util.Date;

public class PauseHandler extends SQLiteOpenHelper
{
	//Database version
	private static final int DATABASE_VERSION = 1;

	//Database Name
	private static final String DATABASE_NAME = "pause";

	//Table name
	private static final String TABLE_PAUSE = "pause";

	//Table columns names
	private static final String KEY_ID = "id";
	private static final String KEY_GAMEID = "gameid";
	private static final String KEY_ISACTIVE = "isactive";
	private static final String KEY_ISPAUSED = "ispaused";
	/**
	 * Both dates hold Date.getTime() milliseconds, written and read as longs.
	 */
	private static final String KEY_STARTDATE = "startdate";
	private static final String KEY_ENDDATE = "enddate";


	public PauseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//Statement that creates the pause table
		String CREATE_PAUSE_TABLE = "CREATE TABLE " + TABLE_PAUSE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_GAMEID + " INTEGER,"
				+ KEY_ISACTIVE + " INTEGER,"
				+ KEY_ISPAUSED + " INTEGER,"
				+ KEY_STARTDATE + " INTEGER,"
				+ KEY_ENDDATE + " INTEGER" + ")";
		//execute the sql command
		db.execSQL(CREATE_PAUSE_TABLE);
	}

	/**
	 * Any version change drops the table and recreates it empty, so all stored pauses are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAUSE);

		//Create table again
		onCreate(db);
	}

	//Method for add pauses
	public void addPause(Pause pause, int isActive, int gameID, int isPaused)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_GAMEID, gameID);
		values.put(KEY_ISACTIVE, isActive);
		values.put(KEY_ISPAUSED, isPaused);
		// Calls getEndTime().getTime(), so the pause needs an end time; pauses with no end go
		// through addPausedPause instead.
		values.put(KEY_STARTDATE, pause.getStartTime().getTime());
		values.put(KEY_ENDDATE, pause.getEndTime().getTime());

		db.insert(TABLE_PAUSE, null, values);
		db.close();
	}
	
	//Method for add pauses, there are no end date
		public void addPausedPause(Pause pause, int isActive, int gameID, int isPaused)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put(KEY_GAMEID, gameID);
			values.put(KEY_ISACTIVE, isActive);
			values.put(KEY_ISPAUSED, isPaused);
			// No end date is put, so the enddate column of this row stays NULL.
			values.put(KEY_STARTDATE, pause.getStartTime().getTime());

			db.insert(TABLE_PAUSE, null, values);
			db.close();
		}

	//Method for get active pauses
	public ArrayList<Pause> getActivePause(int gameID)
	{
		//stored in a list to display them
		ArrayList<Pause> pauseList = new ArrayList<Pause>();

		SQLiteDatabase db = this.getReadableDatabase();
		// Returns only isactive 1 rows whose ispaused is 0, so a pause that is still open is left
		// out of this list.
		Cursor cursor = db.query(TABLE_PAUSE, new String[] { KEY_ID, KEY_STARTDATE, KEY_ENDDATE }, KEY_ISACTIVE + "= 1 AND "+KEY_ISPAUSED+"= 0 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(gameID) }, null, null, null, null);
		if (cursor.moveToFirst())
		{
			do
			{
				// Column indexes follow the projection: 0 is id, 1 startdate and 2 enddate.
				Pause pause = new Pause(Integer.parseInt(cursor.getString(0)), new Date(cursor.getLong(1)), new Date(cursor.getLong(2)));
				pauseList.add(pause);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return pauseList;
	}

	//Method for get a paused pause
	public Pause getPausedPause(int gameID)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Does not filter on isactive; if the game has several ispaused 1 rows, the first row the
		// query returns is used.
		Cursor cursor = db.query(TABLE_PAUSE, new String[] { KEY_ID, KEY_STARTDATE}, KEY_ISPAUSED + " = 1 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(gameID) }, null, null, null, null);

		if (cursor != null)
			cursor.moveToFirst();

		// Reads the first row directly, so at least one ispaused 1 row must exist for the game.
		Pause pause = new Pause(Integer.parseInt(cursor.getString(0)), new Date(cursor.getLong(1)));
		cursor.close();
		db.close();
		return pause;
	}

	//Method for get pauses
	public ArrayList<Pause> getPause(int gameID)
	{
		//stored in a list to display them
		ArrayList<Pause> pauseList = new ArrayList<Pause>();

		SQLiteDatabase db = this.getReadableDatabase();
		// Returns the game's isactive 0 rows whatever their ispaused value.
		Cursor cursor = db.query(TABLE_PAUSE, new String[] { KEY_ID, KEY_STARTDATE, KEY_ENDDATE }, KEY_ISACTIVE + "= 0 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(gameID) }, null, null, null, null);
		if (cursor.moveToFirst())
		{
			do
			{
				Pause pause = new Pause(Integer.parseInt(cursor.getString(0)), new Date(cursor.getLong(1)), new Date(cursor.getLong(2)));
				pauseList.add(pause);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return pauseList;
	}

	

	//Method for update pauses
	public int updatePause(Pause p, int gameID, int isActive, int isPaused)
	{
		//Getting reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_GAMEID, gameID);
		values.put(KEY_ISACTIVE, isActive);
		values.put(KEY_ISPAUSED, isPaused);
		// Overwrites every column including both flags, so the caller decides the row's group, and
		// the end time must be set. The update returns the number of rows changed, which is 0 if
		// no row has that id.
		values.put(KEY_STARTDATE, p.getStartTime().getTime());
		values.put(KEY_ENDDATE, p.getEndTime().getTime());
		//Update row
		return db.update(TABLE_PAUSE, values, KEY_ID + " = ?", new String[] { String.valueOf(p.getId()) });
	}

	//Method for delete the active pauses of a game
	public void deleteActivePause(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every isactive 1 row of the game, including a row with ispaused 1 if it was
		// stored with isactive 1.
		db.delete(TABLE_PAUSE, KEY_ISACTIVE + "= 1 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(game.getId()) });
		db.close();
	}
	
	//Method for deleting a single active pause
	public void deleteSingleActivePause(Pause p)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Because of the isactive condition, the id of an isactive 0 row deletes nothing here;
		// deleteSinglePause handles those rows.
		db.delete(TABLE_PAUSE, KEY_ISACTIVE + "= 1 AND "+KEY_ID+"=?",
				new String[] { String.valueOf(p.getId()) });
		db.close();
	}
	
	//Method for deleting a single pause
		public void deleteSinglePause(Pause p)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_PAUSE, KEY_ISACTIVE + "= 0 AND "+KEY_ID+"=?",
					new String[] { String.valueOf(p.getId()) });
			db.close();
		}

	//Method for delete a paused pause
	public void deletePausedPause(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on ispaused only, whatever the isactive value.
		db.delete(TABLE_PAUSE, KEY_ISPAUSED + "= 1 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(game.getId()) });
		db.close();
	}

	//Method for delete pauses
	public void deletePause(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PAUSE, KEY_ISACTIVE + "= 0 AND "+KEY_GAMEID+"=?",
				new String[] { String.valueOf(game.getId()) });
		db.close();
	}
	
	//Method for delete all pauses
		public void deleteAllPauses()
		{
			SQLiteDatabase db = this.getWritableDatabase();
			// A null where clause deletes every row.
			db.delete(TABLE_PAUSE, null, null);
			db.close();
		}

}
