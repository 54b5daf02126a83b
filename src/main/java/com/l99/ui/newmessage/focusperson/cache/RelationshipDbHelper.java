/*
 * Opens the cs_relationship.db file at version 1 and, when the file is first created, asks the
 * shared RelationshipDao to create the current user's table; upgrades do nothing.
 */
package com.l99.ui.newmessage.focusperson.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RelationshipDbHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "cs_relationship.db";
    // Increment the database version when schema changes.
    private static final int DATABASE_VERSION = 1;

    public RelationshipDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs once per file, so tables for later users come from RelationshipDao.open
        // calling createTable.
        RelationshipDao.getInstance().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
