/*
 * Stores in-progress games in a local SQLite table, one row per Game, with insert, lookup by id,
 * listing, update and delete operations. Each write method copies the Game's fields into
 * ContentValues under the column keys below. Each read method projects those columns in a fixed
 * order, so cursor indexes 0 to 10 map back to the same fields. Start dates are written with
 * Date.getTime as milliseconds since the epoch and rebuilt with new Date(long). The schema is at
 * version 3, and onUpgrade adds the columns introduced after version 1.
 */
package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Game;

import java.util.ArrayList;
import java.util.Date;

public class ActiveGameHandler extends SQLiteOpenHelper
{

	/**
	 * Raising this runs onUpgrade on existing databases, so a new column needs both an entry in
	 * CREATE TABLE and an ALTER step guarded by the new number.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "active_games";
	private static final String TABLE_GAMES = "activegames";

	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_BUYIN = "buyin";
	private static final String KEY_START = "startdate";
	private static final String KEY_LOCATION = "location";
	private static final String KEY_ISTOURNAMENT = "istournament";
	private static final String KEY_PARTICIPANTS = "participants";
	private static final String KEY_COMMENT = "comment";
	private static final String KEY_PAUSE = "pause";
	private static final String KEY_ISPAUSE = "ispause";
	private static final String KEY_BLINDS = "blinds";


	public ActiveGameHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Fresh installs get every column here and never pass through onUpgrade, so this statement
		// must stay in step with the migration steps.
		String CREATE_ACTIVE_TABLE = "CREATE TABLE " + TABLE_GAMES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_BUYIN + " DOUBLE," + KEY_START + " INTEGER,"
				+ KEY_LOCATION + " TEXT," + KEY_ISTOURNAMENT + " INTEGER,"
				+ KEY_PARTICIPANTS + " INTEGER," + KEY_COMMENT + " TEXT,"
				+ KEY_PAUSE + " INTEGER," + KEY_ISPAUSE + " INTEGER," + KEY_BLINDS + " TEXT)";
		db.execSQL(CREATE_ACTIVE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Steps are cumulative: a version-1 database runs both blocks and gains comment, pause,
		// ispause and blinds, while a version-2 database runs only the second. Rows that existed
		// before the upgrade hold null in the added columns.
		if (oldVersion < 2)
		{
			db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN "
					+ KEY_COMMENT + " TEXT");
			db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN " + KEY_PAUSE
					+ " INTEGER");
			db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN " + KEY_ISPAUSE
					+ " INTEGER");
		}
		if (oldVersion < 3)
		{
			db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN " + KEY_BLINDS + " TEXT");
		}
	}

	public void addGame(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, game.getName()); // Game Name
		values.put(KEY_BUYIN, game.getBuyin());
		// Stored as milliseconds since the epoch in an INTEGER column and turned back into a Date
		// by the read methods.
		values.put(KEY_START, game.getStartDate().getTime());
		values.put(KEY_LOCATION, game.getLocation());
		values.put(KEY_ISTOURNAMENT, game.getIsTournament());
		values.put(KEY_PARTICIPANTS, game.getParticipants());
		values.put(KEY_COMMENT, game.getComment());
		values.put(KEY_PAUSE, game.getPause());
		values.put(KEY_ISPAUSE, game.getIsPaused());
		values.put(KEY_BLINDS, game.getBlinds());

		db.insert(TABLE_GAMES, null, values);
		db.close(); // Closing database connection
	}

	public Game getGame(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		// The projection order fixes the cursor indexes used below: 0 is id, 7 is comment and 10
		// is blinds.
		Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID,
				KEY_NAME, KEY_BUYIN, KEY_START, KEY_LOCATION, KEY_ISTOURNAMENT,
				KEY_PARTICIPANTS, KEY_COMMENT, KEY_PAUSE, KEY_ISPAUSE,
				KEY_BLINDS }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
		}

		// The id is read back as text and parsed.
		Game game = new Game(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), Double.valueOf(cursor.getDouble(2)),
				new Date(cursor.getLong(3)), cursor.getString(4),
				cursor.getInt(5), cursor.getInt(6), cursor.getString(7),
				cursor.getLong(8), cursor.getInt(9), cursor.getString(10));
		cursor.close();
		db.close();

		return game;
	}

	public ArrayList<Game> getAllGames()
	{
		ArrayList<Game> gameList = new ArrayList<Game>();

		SQLiteDatabase db = this.getWritableDatabase();
		// Sorted by start time ascending, so the earliest-started game comes first. An empty table
		// gives an empty list because moveToFirst returns false.
		Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME,
				KEY_BUYIN, KEY_START, KEY_LOCATION, KEY_ISTOURNAMENT,
				KEY_PARTICIPANTS, KEY_COMMENT, KEY_PAUSE, KEY_ISPAUSE,
				KEY_BLINDS }, null, null, null, null, KEY_START + " ASC");

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				Game game = new Game();
				game.setId(Integer.parseInt(cursor.getString(0)));
				game.setName(cursor.getString(1));
				game.setBuyin(cursor.getDouble(2));
				game.setStartDate(new Date(cursor.getLong(3)));
				game.setLocation(cursor.getString(4));
				game.setIsTournament(cursor.getInt(5));
				game.setParticipants(cursor.getInt(6));
				game.setComment(cursor.getString(7));
				game.setPause(cursor.getLong(8));
				game.setIsPaused(cursor.getInt(9));
				game.setBlinds(cursor.getString(10));

				gameList.add(game);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return gameList;
	}

	/**
	 * Writes every field of the game over the row with the same id and returns the number of rows
	 * changed, which is 0 when no row has that id.
	 */
	public int updateGame(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, game.getName());
		values.put(KEY_BUYIN, game.getBuyin());
		values.put(KEY_START, game.getStartDate().getTime());
		values.put(KEY_LOCATION, game.getLocation());
		values.put(KEY_ISTOURNAMENT, game.getIsTournament());
		values.put(KEY_PARTICIPANTS, game.getParticipants());
		values.put(KEY_COMMENT, game.getComment());
		values.put(KEY_PAUSE, game.getPause());
		values.put(KEY_ISPAUSE, game.getIsPaused());
		values.put(KEY_BLINDS, game.getBlinds());

		// updating row
		return db.update(TABLE_GAMES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(game.getId()) });
	}

	/**
	 * Matches by id only; the other fields of the passed Game play no part.
	 */
	public void deleteGame(Game game)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_GAMES, KEY_ID + " = ?",
				new String[] { String.valueOf(game.getId()) });
		db.close();
	}

	/**
	 * Empties the table but keeps its schema and version.
	 */
	public void deleteAllActiveGames()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_GAMES, null, null);
		db.close();
	}

}
