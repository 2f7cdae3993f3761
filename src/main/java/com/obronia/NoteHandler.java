package com.obronia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvafen.Note;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stores notes in a database of their own. The date is kept as epoch milliseconds.
 */
public class NoteHandler extends SQLiteOpenHelper
{

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "notes";
	private static final String TABLE_NOTES = "notes";

	private static final String KEY_ID = "id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_BODY = "body";
	private static final String KEY_DATE = "date";

	public NoteHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String CREATE_NOTES_TABLE = "CREATE TABLE " + TABLE_NOTES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT,"
				+ KEY_BODY + " TEXT," + KEY_DATE + " INTEGER)";
		db.execSQL(CREATE_NOTES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version change drops the table and every saved note before recreating it empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
		onCreate(db);
	}

	/**
	 * The note's date must be set, because getTime() is called on it.
	 */
	public void addNote(Note note)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, note.getTitle());
		values.put(KEY_BODY, note.getBody());
		values.put(KEY_DATE, note.getDate().getTime());

		db.insert(TABLE_NOTES, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Rewrites title, body and date of the row with the note's id. Returns the number of rows
	 * changed, 0 when no row has this id.
	 */
	public int updateNote(Note note)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, note.getTitle());
		values.put(KEY_BODY, note.getBody());
		values.put(KEY_DATE, note.getDate().getTime());
		// updating row
		int rows = db.update(TABLE_NOTES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(note.getId()) });
		db.close();
		return rows;
	}

	/**
	 * Newest note first.
	 */
	public ArrayList<Note> getAllNotes()
	{
		ArrayList<Note> noteList = new ArrayList<Note>();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_NOTES, new String[] { KEY_ID, KEY_TITLE,
				KEY_BODY, KEY_DATE }, null, null, null, null, KEY_DATE + " DESC");

		// moving to first row
		if (cursor.moveToFirst())
		{
			do
			{
				Note note = new Note();
				note.setId(cursor.getInt(0));
				note.setTitle(cursor.getString(1));
				note.setBody(cursor.getString(2));
				note.setDate(new Date(cursor.getLong(3)));

				noteList.add(note);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return noteList;
	}

}
