/*
 * Keeps favourite song numbers in a SQLite table, one row per insert, with an autoincrement id
 * that records the order they were added. Each method opens the database, runs one statement or
 * query, and closes it before returning, so no connection is held between calls.
 */
package com.galriza.de;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

//*************The favourite songs, one row a song number*************//
public class TableControllerMusic extends SQLiteOpenHelper {

    public TableControllerMusic(Context context) {
        // Version 1; onCreate builds the table the first time getWritableDatabase or
        // getReadableDatabase opens the file.
        super(context, "MusicDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // musicID is not unique, so the same song can be stored twice, and delete then removes
        // every matching row.
        db.execSQL("CREATE TABLE musics (id INTEGER PRIMARY KEY AUTOINCREMENT, musicID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean create(MusicObject musicObject) {
        ContentValues values = new ContentValues();
        values.put("musicID", musicObject.musicID);
        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new row id, or -1 on failure, so a positive value means a row was
        // written.
        boolean createSuccessful = db.insert("musics", null, values) > 0;
        db.close();
        return createSuccessful;
    }

    public boolean delete(int musicID) {
        SQLiteDatabase db = getWritableDatabase();
        // The result counts removed rows, so it is false when the song was not stored.
        boolean deleteSuccessful = db.delete("musics", "musicID = ?", new String[]{String.valueOf(musicID)}) > 0;
        db.close();
        return deleteSuccessful;
    }

    public boolean MusicExiste(int musicID) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT id FROM musics WHERE musicID = ?", new String[]{String.valueOf(musicID)});
        boolean existe = cursor.getCount() > 0;
        cursor.close();
        db.close();
        return existe;
    }

    public ArrayList<Integer> getAllMusics() {
        ArrayList<Integer> musics = new ArrayList<Integer>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by id gives insertion order: adding song 7 and then song 3 returns [7, 3].
        Cursor cursor = db.rawQuery("SELECT musicID FROM musics ORDER BY id", null);
        while (cursor.moveToNext()) {
            musics.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return musics;
    }
}
