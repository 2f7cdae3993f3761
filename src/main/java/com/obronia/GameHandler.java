/*
 * Keeps records of games in a single SQLite table and converts between its rows and Game objects.
 * The class extends SQLiteOpenHelper, which calls onCreate on a fresh install and onUpgrade when
 * the stored schema version is lower than DATABASE_VERSION. Callers insert, update and delete
 * single games and read lists filtered by location, blinds, name, start-time window, tournament
 * flag or caller-supplied SQL conditions. Every read projects columns in one fixed order, so each
 * cursor index means the same field in every method. Most methods open the database and close it
 * before returning.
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

/**
 * Each public method opens its own connection from the helper, so no open cursor or database is
 * kept between calls; a caller just constructs the handler with a Context and calls methods in any
 * order.
 */
public class GameHandler extends SQLiteOpenHelper{
    
    // Database Version
    private static final int DATABASE_VERSION = 4;
 
    // Database Name
    private static final String DATABASE_NAME = "games";
 
    // Games table name
    private static final String TABLE_GAMES = "games";
 
    // Games Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_BUYIN = "buyin";
    private static final String KEY_RESULT = "result";
    private static final String KEY_START = "startdate";
    private static final String KEY_END = "enddate";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_ISTOURNAMENT= "istournament";
    private static final String KEY_PARTICIPANTS = "participants";
    private static final String KEY_ENDPOSITION = "endposition";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_PAUSE = "pause";
    private static final String KEY_BLINDS = "blinds";
    /**
     * Stored as 0 on insert and written from the Game on update; only getAllGames and
     * getAllGamesDesc read it back.
     */
    private static final String KEY_SYNCED = "synced";
    
    /**
     * No CursorFactory is given, so the default cursors are used; the database file is not opened
     * until the first getReadableDatabase or getWritableDatabase call.
     */
    public GameHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Full current schema for a fresh install, including the columns that onUpgrade adds to
        // older databases; both places must describe the same final table. Dates go in INTEGER
        // columns as epoch milliseconds and the tournament flag as an integer, which the filters
        // compare with 1 and 0.
        String CREATE_CASHGAMES_TABLE = "CREATE TABLE "+ TABLE_GAMES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," 
                + KEY_NAME + " TEXT," 
                + KEY_BUYIN + " DOUBLE," 
                + KEY_RESULT + " DOUBLE," 
                + KEY_START + " INTEGER,"
                + KEY_END + " INTEGER,"
                + KEY_LOCATION + " TEXT,"
                + KEY_ISTOURNAMENT + " INTEGER,"
                + KEY_PARTICIPANTS + " INTEGER,"
                + KEY_ENDPOSITION + " INTEGER,"
                + KEY_COMMENT + " TEXT,"
                + KEY_PAUSE + " INTEGER,"
                + KEY_BLINDS + " TEXT,"
                + KEY_SYNCED + " INTEGER"
                + ")";
        // Runs only when the database file does not exist yet, so changing this statement has no
        // effect on devices that already have the table.
        db.execSQL(CREATE_CASHGAMES_TABLE);
    }
 
    /**
     * Steps are cumulative and run in ascending order, so any older version reaches the current
     * schema; for example oldVersion 2 skips the first block and adds only blinds and then synced,
     * while oldVersion 1 adds all four columns. Rows that existed before a step get NULL in the
     * added column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// The column names are written out literally here rather than through the KEY_ constants,
    	// so they must match KEY_COMMENT, KEY_PAUSE, KEY_BLINDS and KEY_SYNCED by hand.
    	if (oldVersion < 2) {
    		db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN comment TEXT");
    		db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN pause INTEGER");
    	}
    	// Each block tests oldVersion on its own, with no else, so a database several versions
    	// behind passes through every later block too.
    	if (oldVersion < 3) {
    		db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN blinds TEXT");
    	}
    	// Version 4 step; a future version 5 would add another independent block after this one.
    	if (oldVersion < 4) {
    		db.execSQL("ALTER TABLE " + TABLE_GAMES + " ADD COLUMN synced INTEGER");
    	}
    }
    
    /**
     * Inserts a new row from every field of the game except its id, which SQLite assigns because
     * the id column is an INTEGER PRIMARY KEY. Returns the new id cast to int;
     * SQLiteDatabase.insert reports failure as -1, which the cast keeps as -1.
     */
    public int addGame(Game game) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, game.getName()); 
        values.put(KEY_BUYIN, game.getBuyin()); 
        values.put(KEY_RESULT, game.getResult()); 
        // Both dates are stored as epoch milliseconds via getTime, so the start and end dates must
        // be set on the game before calling, or getTime throws.
        values.put(KEY_START, game.getStartDate().getTime()); 
        values.put(KEY_END, game.getEndDate().getTime());
        values.put(KEY_LOCATION, game.getLocation()); 
        values.put(KEY_ISTOURNAMENT, game.getIsTournament()); 
        values.put(KEY_PARTICIPANTS, game.getParticipants()); 
        values.put(KEY_ENDPOSITION, game.getEndPosition()); 
        values.put(KEY_COMMENT, game.getComment());
        values.put(KEY_PAUSE, game.getPause());
        values.put(KEY_BLINDS, game.getBlinds());
        // Every new row starts unsynced; only updateGame can later write a different synced value.
        values.put(KEY_SYNCED, 0);
        // Inserting Row
        long id =db.insert(TABLE_GAMES, null, values);
        db.close(); // Closing database connection
        // The cast keeps only the low 32 bits of the row id, which matches the int ids that the
        // read methods parse back.
        return (int) id;
    }
	
	/**
	 * Loads one game by id through the Game constructor that takes all thirteen values
	 * positionally. The projection omits synced, so the returned game does not carry the stored
	 * sync state.
	 */
	public Game getGame(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        // The id is passed as a bound ? argument, so the match is an equality test against the
        // primary key and yields at most one row.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID,
                KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // moveToFirst returns false when no row has this id; the reads below then fail with a
        // cursor exception, so callers must pass an id that exists.
        if (cursor != null)
            cursor.moveToFirst();
        
        // Constructor argument order must follow the projection order above: id, name, buyin,
        // result, start, end, location, tournament flag, participants, end position, comment,
        // pause, blinds. The id is read as text and parsed, and the two dates are rebuilt from the
        // stored milliseconds.
        Game game = new Game(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), Double.valueOf(cursor.getDouble(2)), Double.valueOf(cursor.getDouble(3)),
                new Date(cursor.getLong(4)), new Date(cursor.getLong(5)), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getString(10), Long.valueOf(cursor.getLong(11)), cursor.getString(12));
 
        // The cursor is closed before the database so the Game built above is the only thing that
        // outlives the call.
        cursor.close();
        db.close();
        return game;
    }
	
    /**
     * Returns every stored game, oldest start time first, with all fourteen columns including the
     * sync flag. An empty table gives an empty list because moveToFirst returns false and the loop
     * is skipped.
     */
    public ArrayList<Game> getAllGames() {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Sorting by startdate in SQL, rather than in Java, means the list order is fixed by the
        // stored milliseconds; rows with equal start times come back in an order SQLite does not
        // define.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS, KEY_SYNCED},null, null, null, null, KEY_START + " ASC");
        // do/while is entered only after moveToFirst succeeds, so each row, including the first,
        // is read exactly once.
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                // The id comes back as text and is parsed to int; a stored id above
                // Integer.MAX_VALUE would throw NumberFormatException here.
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(Double.valueOf(cursor.getDouble(2)));
                game.setResult(Double.valueOf(cursor.getDouble(3)));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                // Index 13 exists only because this projection lists KEY_SYNCED last; the filtered
                // queries below stop at index 12 and never call setSynced.
                game.setSynced(cursor.getInt(13));
                
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Same as getAllGames but newest start time first, for example start times 1000, 3000, 2000
     * come back as 3000, 2000, 1000.
     */
    public ArrayList<Game> getAllGamesDesc() {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The only difference from getAllGames is the DESC sort key; the column order and indexes
        // are identical.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS, KEY_SYNCED},null, null, null, null, KEY_START + " DESC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(Double.valueOf(cursor.getDouble(2)));
                game.setResult(Double.valueOf(cursor.getDouble(3)));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                game.setSynced(cursor.getInt(13));
                
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
 
    /**
     * Overwrites every column of the row whose id equals game.getId() with the game's current
     * values, including its synced flag. Returns the number of rows changed, which is 0 when no
     * row has that id and at most 1 otherwise because id is the primary key.
     */
    public int updateGame(Game game) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, game.getName());
        values.put(KEY_BUYIN, game.getBuyin());
        values.put(KEY_RESULT, game.getResult());
        values.put(KEY_START, game.getStartDate().getTime());
        values.put(KEY_END, game.getEndDate().getTime());
        values.put(KEY_LOCATION, game.getLocation());
        values.put(KEY_ISTOURNAMENT, game.getIsTournament());
        values.put(KEY_PARTICIPANTS, game.getParticipants());
        values.put(KEY_ENDPOSITION, game.getEndPosition());
        values.put(KEY_COMMENT, game.getComment());
        values.put(KEY_PAUSE, game.getPause());
        values.put(KEY_BLINDS, game.getBlinds());
        // Unlike addGame, the sync flag is taken from the game, so a game read through a method
        // that skips the synced column carries whatever synced value a new Game starts with.
        values.put(KEY_SYNCED, game.getSynced());
 
        // updating row
        return db.update(TABLE_GAMES, values, KEY_ID + " = ?",
                new String[] { String.valueOf(game.getId()) });
    }
 
    /**
     * Removes the row matching the game's id; only the id is used, so the other fields of the game
     * do not matter, and a missing id deletes nothing without error.
     */
    public void deleteGame(Game game) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GAMES, KEY_ID + " = ?",
                new String[] { String.valueOf(game.getId()) });
        db.close();
    }
    
    /**
     * A null where clause makes SQLiteDatabase.delete remove every row while keeping the table and
     * its schema.
     */
    public void deleteAllGames(){  
    	SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_GAMES, null, null);
    }
 
 
    /**
     * Counts rows by running a full select and asking the cursor for its size, so the result
     * equals the number of games in the table, and 0 when it is empty.
     */
    public int getGameCount() {
        String countQuery = "SELECT  * FROM " + TABLE_GAMES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
 
        return count;
    }
    
    /**
     * Games whose location equals the argument, oldest first. String.valueOf turns a null argument
     * into the text null, so a null location matches only rows whose location is literally that
     * word, not rows with a NULL location.
     */
    public ArrayList<Game> getAllGamesByLocation(String location) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The location is bound through ? so any characters in it are compared as a plain value;
        // the comparison is exact and case-sensitive for ordinary text.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_LOCATION + "=?", new String[] { String.valueOf(location) }, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                // getDouble gives a primitive here, which the setter takes as-is, unlike the boxed
                // Double.valueOf calls in getAllGames.
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                // The synced column is not in this projection, so these games are built without a
                // sync value from the database.
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Games at one location whose start time lies strictly between from and until, in
     * milliseconds, oldest first. Both bounds are exclusive: with from 1000 and until 2000, games
     * starting at 1000 or 2000 are left out and one starting at 1500 is kept. from and until must
     * be non-null because toString is called on them.
     */
    public ArrayList<Game> getAllGamesByLocationAndDate(String location, Long from, Long until) {
        ArrayList<Game> gameList = new ArrayList<Game>();
        
        SQLiteDatabase db = this.getWritableDatabase();
        // The bounds are bound as text, but the startdate column has INTEGER affinity, so SQLite
        // converts them to numbers before comparing and the window is numeric rather than
        // alphabetical.
        Cursor cursor = db.query(TABLE_GAMES, new String[] {KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_START + ">? AND "+ KEY_START + "<? AND "+ KEY_LOCATION +"=?", new String[]{from.toString(), until.toString(), location}, null, null, KEY_START + " ASC");        
            if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Games whose blinds text equals the argument exactly, oldest first; as with location, a null
     * argument becomes the word null through String.valueOf and does not match NULL blinds.
     */
    public ArrayList<Game> getAllGamesByBlinds(String blinds) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The filter is an exact text match, so two spellings of the same blinds, such as with and
        // without spaces, are treated as different values.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_BLINDS + "=? ", new String[] { String.valueOf(blinds) }, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * All games whose start time lies strictly between from and until, oldest first; the same
     * exclusive window as getAllGamesByLocationAndDate without the location test.
     */
    public ArrayList<Game> getAllGamesByDatesASC(Long from, Long until) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The bounds are written into the SQL text as numbers. A null Long prints as null, making
        // the comparison NULL for every row, so the result is then an empty list rather than an
        // exception.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_START + ">" + from + " AND "+ KEY_START + "<" + until, null, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Same window as getAllGamesByDatesASC but keeps only rows whose tournament flag is 1, oldest
     * first.
     */
    public ArrayList<Game> getAllGamesByDatesASCAndTournament(Long from, Long until) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag test is an exact match on 1, so rows holding any other value or NULL are
        // excluded here and also from the cash-game variant, which tests for 0.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_START + ">" + from + " AND "+ KEY_START + "<" + until + " AND "+ KEY_ISTOURNAMENT +"= 1", null, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Same window as getAllGamesByDatesASC but keeps only rows whose tournament flag is 0, oldest
     * first; together with the tournament variant it splits games flagged 0 or 1 into two disjoint
     * lists.
     */
    public ArrayList<Game> getAllGamesByDatesASCAndCashgame(Long from, Long until) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the flag literal differs from the tournament query above; the column order and the
        // row mapping below are the same.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{ KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_START + ">" + from + " AND "+ KEY_START + "<" + until + " AND "+ KEY_ISTOURNAMENT +"= 0", null, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Games whose name column equals the given text, oldest first; the parameter is called
     * gametype but is compared with KEY_NAME.
     */
    public ArrayList<Game> getAllGamesByGame(String gametype) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Bound through ? as in the location filter, so the match is exact and a null argument
        // becomes the text null.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_NAME + "=?", new String[] { String.valueOf(gametype) }, null, null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Same exclusive start-time window as getAllGamesByDatesASC, but sorted newest first; the two
     * methods return the same games in opposite order.
     */
    public ArrayList<Game> getAllGamesByDates(Long from, Long until) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Apart from the sort direction this query is identical to the one in
        // getAllGamesByDatesASC, including how a null bound turns into an empty result.
        Cursor cursor = db.query(TABLE_GAMES, new String[] { KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_START + ">" + from + " AND "+ KEY_START + "<" + until, null, null, null, KEY_START + " DESC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * All games whose tournament flag is 1, oldest first, with no date or location limit.
     */
    public ArrayList<Game> getAllGamesByTournament() {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The condition is a fixed literal with no bound arguments, so the selectionArgs slot is
        // null.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 1", null, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * All games whose tournament flag is 0, oldest first; rows with a NULL flag, as can appear in
     * neither filter, are left out.
     */
    public ArrayList<Game> getAllGamesByCashGame() {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Mirrors getAllGamesByTournament with the flag literal 0.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{ KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 0", null, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Tournament games, flag 1, whose name equals the given text, oldest first.
     */
    public ArrayList<Game> getAllGamesByTournamentAndGame(String gametype) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag is a literal while the name is bound through ?, so values holds exactly one
        // entry for the single placeholder.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{ KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 1 AND " + KEY_NAME + "=?" , new String[] { String.valueOf(gametype) }, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Cash games, flag 0, whose name equals the given text, oldest first.
     */
    public ArrayList<Game> getAllGamesByCashgameAndGame(String gametype) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Same shape as the tournament variant above; only the flag literal differs.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{ KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 0 AND " + KEY_NAME + "=?" , new String[] { String.valueOf(gametype) }, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Tournament games, flag 1, at the given location, oldest first; a null location becomes the
     * text null through String.valueOf.
     */
    public ArrayList<Game> getAllGamesByTournamentAndLocation(String location) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // One placeholder for the location, with the flag fixed in the SQL text.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 1 AND " + KEY_LOCATION + "=?" , new String[] { String.valueOf(location) }, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Games that carry a comment, oldest first. Rows whose comment is NULL, including rows that
     * existed before the comment column was added, fail the IS NOT NULL test and are left out.
     */
    public ArrayList<Game> getAllGamesByNotes() {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Both tests must hold; the second compares the comment with the quoted literal, so a row
        // passes only when the comment is present and differs from it.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_COMMENT + " IS NOT NULL AND " + KEY_COMMENT + " != \"\"" , null, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Cash games, flag 0, at the given location, oldest first; the counterpart of
     * getAllGamesByTournamentAndLocation.
     */
    public ArrayList<Game> getAllGamesByCashgameAndLocation(String location) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Same placeholder layout as the tournament-and-location query; only the flag literal
        // differs.
        Cursor cursor = db.query(TABLE_GAMES, new String[]{KEY_ID, KEY_NAME, KEY_BUYIN, KEY_RESULT, KEY_START, KEY_END, KEY_LOCATION, KEY_ISTOURNAMENT, KEY_PARTICIPANTS, KEY_ENDPOSITION, KEY_COMMENT, KEY_PAUSE, KEY_BLINDS}, KEY_ISTOURNAMENT + "= 0 AND " + KEY_LOCATION + "=?" , new String[] { String.valueOf(location) }, null,
                null, KEY_START + " ASC");
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Runs a caller-built WHERE clause. conditions is placed verbatim between WHERE and ORDER BY,
     * so it must be a complete, non-empty SQL expression, and each ? in it is filled from values
     * in order; the number of values must equal the number of placeholders. Results are sorted
     * oldest first.
     */
    public ArrayList<Game> getFilteredGames(String conditions, String[] values) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery is used instead of query so the whole statement is assembled here; the selected
        // columns follow the same order as the other projections, which keeps the indexes below
        // valid.
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_BUYIN + ", " + KEY_RESULT + ", " + KEY_START + ", " + KEY_END + ", " + KEY_LOCATION + ", " + KEY_ISTOURNAMENT + ", " + KEY_PARTICIPANTS + ", " + KEY_ENDPOSITION + ", " + KEY_COMMENT + ", " + KEY_PAUSE + ", " + KEY_BLINDS + " " + "FROM " + TABLE_GAMES + " WHERE " + conditions + " ORDER BY " + KEY_START +
                " ASC", values);
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Like getFilteredGames but prepends a test for tournament flag 1. AND binds tighter than OR,
     * so conditions containing OR must be wrapped in parentheses by the caller, or for example a
     * OR b would also return cash games matching b.
     */
    public ArrayList<Game> getFilteredTournamentGames(String conditions, String[] values) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The flag test comes first in the WHERE text, so every ? in conditions is still filled
        // from values in order starting with the first element.
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_BUYIN + ", " + KEY_RESULT + ", " + KEY_START + ", " + KEY_END + ", " + KEY_LOCATION + ", " + KEY_ISTOURNAMENT + ", " + KEY_PARTICIPANTS + ", " + KEY_ENDPOSITION + ", " + KEY_COMMENT + ", " + KEY_PAUSE + ", " + KEY_BLINDS + " " + "FROM " + TABLE_GAMES + " WHERE " + KEY_ISTOURNAMENT + " = 1 AND " + conditions + " ORDER BY " + KEY_START +
                " ASC", values);
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
    
    /**
     * Like getFilteredGames but prepends a test for tournament flag 0; the same rule applies as
     * for the tournament variant, so conditions with OR need surrounding parentheses to stay
     * limited to cash games.
     */
    public ArrayList<Game> getFilteredCashGames(String conditions, String[] values) {
        ArrayList<Game> gameList = new ArrayList<Game>();
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Identical statement to getFilteredTournamentGames except for the flag literal; the row
        // mapping and the ascending start-time order are the same.
        Cursor cursor = db.rawQuery("SELECT " + KEY_ID + ", " + KEY_NAME + ", " + KEY_BUYIN + ", " + KEY_RESULT + ", " + KEY_START + ", " + KEY_END + ", " + KEY_LOCATION + ", " + KEY_ISTOURNAMENT + ", " + KEY_PARTICIPANTS + ", " + KEY_ENDPOSITION + ", " + KEY_COMMENT + ", " + KEY_PAUSE + ", " + KEY_BLINDS + " " + "FROM " + TABLE_GAMES + " WHERE " + KEY_ISTOURNAMENT + " = 0 AND " + conditions + " ORDER BY " + KEY_START +
                " ASC", values);
        if (cursor.moveToFirst()) {
            do {
                Game game = new Game();
                game.setId(Integer.parseInt(cursor.getString(0)));
                game.setName(cursor.getString(1));
                game.setBuyin(cursor.getDouble(2));
                game.setResult(cursor.getDouble(3));
                game.setStartDate(new Date(cursor.getLong(4)));
                game.setEndDate(new Date(cursor.getLong(5)));
                game.setLocation(cursor.getString(6));
                game.setIsTournament(cursor.getInt(7));
                game.setParticipants(cursor.getInt(8));
                game.setEndposition(cursor.getInt(9));
                game.setComment(cursor.getString(10));
                game.setPause(Long.valueOf(cursor.getLong(11)));
                game.setBlinds(cursor.getString(12));
                gameList.add(game);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return gameList;
    }
}
