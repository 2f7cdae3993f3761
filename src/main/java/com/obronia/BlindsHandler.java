/*
 * Keeps a user-editable list of blind levels as text in its own SQLite database, one id/text row
 * per level. Readers return the list as Blinds objects, a String array or an ArrayList<String>,
 * each built by the same SELECT * query sorted by the text. Writers add, rename and delete by id,
 * addStartupValues seeds a default level, and the count methods report how many rows exist. A
 * version change wipes the table instead of migrating it.
 */
package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Blinds;

import java.util.ArrayList;

public class BlindsHandler extends SQLiteOpenHelper
{

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "blinds";
	private static final String TABLE_BLINDS = "blinds";

	private static final String KEY_ID = "id";
	private static final String KEY_BLINDS = "blinds";

	Context context;

	public BlindsHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_BLINDS_TABLE = "CREATE TABLE " + TABLE_BLINDS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_BLINDS + " TEXT)";
		db.execSQL(CREATE_BLINDS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version bump discards every stored level and leaves the table empty; nothing here
		// reseeds it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLINDS);
		onCreate(db);
	}

	// Add new blinds
	public void addBlinds(String blinds)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_BLINDS, blinds); // Blinds Name

		db.insert(TABLE_BLINDS, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Looks up one row by primary key; the id comes back through getString and is parsed to int.
	 */
	public Blinds getBlinds(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_BLINDS, new String[] { KEY_ID,
				KEY_BLINDS }, KEY_ID + "=?", new String[] { String.valueOf(id) },
				null, null, null, null);
		if (cursor != null)
		{
			cursor.moveToFirst();
		}

		Blinds blinds = new Blinds(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1));
		cursor.close();
		db.close();

		return blinds;
	}

	public ArrayList<Blinds> getAllBlinds()
	{
		ArrayList<Blinds> blindsList = new ArrayList<Blinds>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BLINDS + " ORDER BY "
				+ KEY_BLINDS + " ASC";

		// Ordering compares text, not amounts: "$10/$20" sorts before "$2/$4" because '1' precedes
		// '2'. SELECT * returns id then blinds, which is why index 0 is the id and index 1 is the
		// text.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				Blinds blinds = new Blinds();
				blinds.setId(Integer.parseInt(cursor.getString(0)));
				blinds.setBlinds(cursor.getString(1));

				blindsList.add(blinds);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return blindsList;
	}

	/**
	 * Runs the same query as getAllBlinds but keeps only the text column, then copies it into an
	 * array sized to the row count. An empty table gives a zero-length array.
	 */
	public String[] getAllStringBlinds()
	{
		ArrayList<String> blindsList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BLINDS + " ORDER BY "
				+ KEY_BLINDS + " ASC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				blindsList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		String[] bList = blindsList.toArray(new String[blindsList.size()]);
		return bList;
	}

	/**
	 * List form of getAllStringBlinds, with the same text ordering.
	 */
	public ArrayList<String> getAllArrayListBlinds()
	{
		ArrayList<String> blindsList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BLINDS + " ORDER BY "
				+ KEY_BLINDS + " ASC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				blindsList.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return blindsList;
	}

	// Update single blind
	public int updateBlinds(Blinds blinds)
	{
		// Rewrites only the text of the row whose id matches and returns the rows changed, 0 if
		// the id is absent.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_BLINDS, blinds.getBlinds());
		// updating row
		int rows = db.update(TABLE_BLINDS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(blinds.getId()) });
		db.close();
		return rows;
	}

	public void deleteBlinds(Blinds blinds)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_BLINDS, KEY_ID + " = ?",
				new String[] { String.valueOf(blinds.getId()) });
		db.close();
	}

	/**
	 * Counts by running SELECT * and reading the cursor's row count, and gives the same number as
	 * getBlindsCount.
	 */
	public int getBlindseCount()
	{
		String countQuery = "SELECT  * FROM " + TABLE_BLINDS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}

	/**
	 * Inserts one default level on each call. The table has no uniqueness constraint, so repeated
	 * calls add duplicate "$2/$4" rows.
	 */
	public void addStartupValues()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String[] blinds = {"$2/$4"};

		for (int i = 0; i < blinds.length; i++)
		{
			ContentValues values = new ContentValues();
			values.put(KEY_BLINDS, blinds[i]);
			db.insert(TABLE_BLINDS, null, values);
		}

		db.close();

	}

	/**
	 * Deletes by id, exactly as deleteBlinds does.
	 */
	public void deleteBlind(Blinds blinds)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_BLINDS, KEY_ID + " = ?",
				new String[] { String.valueOf(blinds.getId()) });
		db.close();
	}

	/**
	 * Removes every level, after which the lists are empty and the counts return 0.
	 */
	public void deleteAllBlinds()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_BLINDS, null, null);
		db.close();
	}

	public int getBlindsCount()
	{
		String countQuery = "SELECT  * FROM " + TABLE_BLINDS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		return count;
	}
}
