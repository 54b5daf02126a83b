/*
 * Creates and opens the version-1 database file behind ShowHistoryDao, holding one table of show
 * history rows.
 */
package com.l99.dovebox.common.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShowHistoryDbHelper extends SQLiteOpenHelper {

    public ShowHistoryDbHelper(Context context) {
        super(context, "show_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows get rising _id values, which the DAO sorts on for newest-first reads and
        // oldest-first deletes.
        String sql = "create table onlineshowhistory (_id integer primary key autoincrement, perfect_id varchar(255),alias varchar(255),cover varchar(255),viewers_count integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
