/*
 * Opens a database at schema version 2 and runs the same table setup on first creation and on any
 * upgrade to a version above 1. Each DAO's "IF NOT EXISTS" means repeated runs keep existing
 * tables.
 */
package com.calmeto.mqttsdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MqDbHelper extends SQLiteOpenHelper{
	private static final int VERSION = 2;
	
	public MqDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Public callers supply only the file name; the version is fixed at VERSION and no cursor
	 * factory is used.
	 */
	public MqDbHelper(Context context, String name) {
		this(context, name, VERSION);
	}
	
	private MqDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		checkAndCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A database still at version 1 reaches here with newVersion 2, so the full table setup
		// runs again.
		if (newVersion > 1) {
			checkAndCreateTable(db);
		}
	}

	public void checkAndCreateTable(SQLiteDatabase db) {
		ChatMsgDao.createTable(db);
		GroupRoomListRowDao.createTable(db);
		ReadidRowDao.createTable(db);
		RecentUserDao.createTable(db);
		TeamInfoDao.createTable(db);
		MemberInfoDao.createTable(db);
		TeamDynamicDao.createTable(db);
		StickerDao.createTable(db);
		// the read-id table is always rebuilt from scratch
		ReadidRowDao.dropTable(db);
		// Creating again right after the drop leaves an empty read-id table, so every stored read
		// id is lost whenever this method runs.
		ReadidRowDao.createTable(db);
	}

}
