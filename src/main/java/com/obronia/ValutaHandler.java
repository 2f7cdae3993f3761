/*
 * Keeps a list of currencies in a SQLite table. addValuta inserts one row per call with a
 * frequency of 1, and getAllValuta reads all rows back into Valuta objects sorted by that column
 * in ascending order. A change of database version drops the table and loses the stored
 * currencies.
 */
package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Valuta;

import java.util.ArrayList;

public class ValutaHandler extends SQLiteOpenHelper
{
	//Database version
	private static final int DATABASE_VERSION = 1;

	//Database Name
	private static final String DATABASE_NAME = "valuta";

	//Table name
	private static final String TABLE_VALUTA = "valuta";

	//Table columns names
	private static final String KEY_ID = "id";
	/**
	 * Holds the currency's own id from Valuta.getId, separate from the table's id key, which
	 * SQLite assigns on insert because it is not supplied.
	 */
	private static final String KEY_VALUTAID = "valutaid";
	private static final String KEY_ABBREVIATION = "abbreviation";
	private static final String KEY_NAME = "name";
	private static final String KEY_SYMBOL = "symbol";
	private static final String KEY_FREQUENCY = "frequency";
	
	Context context;

	//Constructor
	public ValutaHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context =context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//Statement that creates the valuta table
		String CREATE_VALUTA_TABLE = "CREATE TABLE " + TABLE_VALUTA + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," 
				+ KEY_VALUTAID + " INTEGER," 
				+ KEY_ABBREVIATION + " TEXT,"
				+ KEY_NAME + " TEXT,"
				+ KEY_SYMBOL + " TEXT, "
				+ KEY_FREQUENCY + " INTEGER" + ")";
		//execute the sql command
		db.execSQL(CREATE_VALUTA_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VALUTA);

		//Create table again
		onCreate(db);
	}

	//Method for add valuta's to the database
	public void addValuta(Valuta valuta)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_VALUTAID, valuta.getId());
		values.put(KEY_ABBREVIATION, valuta.getAbbreviation());
		values.put(KEY_NAME, valuta.getName());
		values.put(KEY_SYMBOL, valuta.getSymbol());
		// Every insert writes frequency 1, and no method of this class changes it afterwards.
		values.put(KEY_FREQUENCY, 1);
		// Each call adds a new row, so adding the same currency twice stores it twice.
		db.insert(TABLE_VALUTA, null, values);
		db.close();
	}
	
	
	//Method for getting all the valuta's from the database, ordered by frequency
		public ArrayList<Valuta> getAllValuta()
		{
			ArrayList<Valuta> valutalist = new ArrayList<Valuta>();
			//Select all Query
			String selectQuery = "SELECT  * FROM " + TABLE_VALUTA + " ORDER BY "+KEY_FREQUENCY+" ASC";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToFirst())
			{
				do
				{
					Valuta valuta = new Valuta();
					// SELECT * returns columns in table order: 0 id, 1 valutaid, 2 abbreviation, 3
					// name, 4 symbol, 5 frequency. The Valuta id is therefore set from valutaid
					// rather than the row id, and frequency is not read.
					valuta.setId(cursor.getInt(1));
					valuta.setAbbreviation(cursor.getString(2));
					valuta.setName(cursor.getString(3));
					valuta.setSymbol(cursor.getString(4));
					valutalist.add(valuta);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
			return valutalist;
		}

}
