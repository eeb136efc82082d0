/*
 * Opens the app's SQLite database, named by Constant.sqlname at schema version 10, and creates two
 * tables with the same nine columns, "myfavorite" and "history". onCreate runs each CREATE in its
 * own try block, so a failure in one does not stop the other. After each CREATE that succeeds it
 * writes "createdb" = true through Prefs. The Context is kept in a field because onCreate needs it
 * to build Prefs.
 */
package com.garvidex.movie.ultis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvidex.movie.model.Constant;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * version of the database.
     */
    private static final int DATABASE_VERSION = 10;
    private static final String DATABASE_NAME = Constant.sqlname;
    private static final String TABLE_NOTE = "myfavorite";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String Description = "description";
    private static final String Rate = "rate";
    private static final String Link = "link";
    private static final String Poster = "poster";
    private static final String BANNER = "banner";
    private static final String Quality = "quality";
    private static final String Addtime = "addtime";
Context context;
    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    this.context=context;
    }
    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            // id is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when a row is inserted
            // without one; every other column, rate and addtime included, is TEXT.
            String CREATE_NOTE_TABLE = "CREATE TABLE " + TABLE_NOTE + "(" + ID + " INTEGER PRIMARY KEY," + TITLE + " TEXT,"+ Description + " TEXT,"  + Rate + " TEXT,"  + Link + " TEXT,"  + Poster + " TEXT,"  + BANNER + " TEXT,"  + Quality + " TEXT," + Addtime + " TEXT" + ")";
            db.execSQL(CREATE_NOTE_TABLE);
            // The flag is written only when execSQL did not throw.
            Prefs prefs=new Prefs(context);
            prefs.setBoolean("createdb",true);
        }catch (Exception e){
e.printStackTrace();
        }
        try {
            // The table name is a literal here rather than a constant, but the column layout
            // matches myfavorite exactly.
            String HISTORY = "CREATE TABLE " + "history" + "(" + ID + " INTEGER PRIMARY KEY," + TITLE + " TEXT,"+ Description + " TEXT,"  + Rate + " TEXT,"  + Link + " TEXT,"  + Poster + " TEXT,"  + BANNER + " TEXT,"  + Quality + " TEXT," + Addtime + " TEXT" + ")";
            db.execSQL(HISTORY);
            Prefs prefs=new Prefs(context);
            prefs.setBoolean("createdb",true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Both tables keep their rows; onCreate adds a table that is missing, and the CREATE for
        // one that still exists fails and is caught and printed.
        onCreate(db);
    }
}
