/*
 * Keeps read ids in one table that is treated as a single record. insert adds the row, the update
 * methods overwrite a column in every row, and the read methods return that column from the first
 * row the query yields. The update statements carry no WHERE clause, and an update on an empty
 * table changes nothing, so insert must have run once before updates have any effect.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class ReadidRowDao {

	public static final String TABLENAME = "table_readid_store";

	public static void createTable(SQLiteDatabase db) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE ").append("IF NOT EXISTS ")
				.append("\"").append(TABLENAME).append("\" (")
				.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
				.append("\"PRIVATE_READID\" INTEGER,")
				.append("\"GROUP_READID\" INTEGER,")
				.append("\"TEAM_READID\" INTEGER,")
				.append("\"TEMPID\" INTEGER);");
		db.execSQL(stringBuilder.toString());
	}

	/**
	 * Does nothing for a null database, and "if exists" keeps a second drop from failing.
	 */
	public static void dropTable(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		String sql = "drop table if exists " + ReadidRowDao.TABLENAME;
		db.execSQL(sql);
	}

	/**
	 * Creates the table first so the count works even right after dropTable.
	 */
	public static int count(SQLiteDatabase db) {
		createTable(db);
		String querySql = "select count(*) from " + ReadidRowDao.TABLENAME;
		return queryInt(db, querySql);
	}

	/**
	 * Returns 0 when the query yields no row, so reads on an empty table give 0 rather than
	 * failing.
	 */
	private static int queryInt(SQLiteDatabase db, String querySql) {
		int result = 0;
		Cursor cursor = db.rawQuery(querySql, null);
		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

	/**
	 * Each call adds a new row. Calling it again after the first leaves several rows, and the read
	 * methods then report only the first one returned.
	 */
	public static void insert(SQLiteDatabase db, long readId_private,
			long readId_group, long teamId, long tempId) {
		db.beginTransaction();
		try {
			// id 自增
			String insertSql = "insert into "
					+ ReadidRowDao.TABLENAME
					+ "(PRIVATE_READID,GROUP_READID,TEAM_READID,TEMPID) values(?,?,?,?)";
			SQLiteStatement statement = db.compileStatement(insertSql);
			statement.bindLong(1, readId_private);
			statement.bindLong(2, readId_group);
			statement.bindLong(3, teamId);
			statement.bindLong(4, tempId);
			statement.executeInsert();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Without a WHERE clause this sets PRIVATE_READID in every row of the table.
	 */
	public static void updatePrivate(SQLiteDatabase db, long readId_private) {
		String sql = "update " + ReadidRowDao.TABLENAME + " set "
				+ "PRIVATE_READID" + " = " + readId_private;
		update(db, sql);
	}

	public static void updateGroup(SQLiteDatabase db, long readId_group) {
		String sql = "update " + ReadidRowDao.TABLENAME + " set "
				+ "GROUP_READID" + " = " + readId_group;
		update(db, sql);
	}

	public static void updateTeamId(SQLiteDatabase db, long teamId) {
		String sql = "update " + ReadidRowDao.TABLENAME + " set "
				+ "TEAM_READID" + " = " + teamId;
		update(db, sql);
	}

	public static void updateTemp(SQLiteDatabase db, long readId_temp) {
		String sql = "update " + ReadidRowDao.TABLENAME + " set " + "TEMPID"
				+ " = " + readId_temp;
		update(db, sql);
	}

	/**
	 * Example: after insert(db, 7, 3, 0, 0) this returns 7; with no row it returns 0.
	 */
	public static int readPrivate(SQLiteDatabase db) {
		String querySql = "select PRIVATE_READID from "
				+ ReadidRowDao.TABLENAME;
		return queryInt(db, querySql);
	}

	public static int readGroup(SQLiteDatabase db) {
		String querySql = "select GROUP_READID from "
				+ ReadidRowDao.TABLENAME;
		return queryInt(db, querySql);
	}
	
	public static int readTeamId(SQLiteDatabase db) {
		String querySql = "select TEAM_READID from "
				+ ReadidRowDao.TABLENAME;
		return queryInt(db, querySql);
	}

	public static int readTemp(SQLiteDatabase db) {
		String querySql = "select TEMPID from "
				+ ReadidRowDao.TABLENAME;
		return queryInt(db, querySql);
	}

	/**
	 * Compiles and runs the given statement inside its own transaction, then closes the statement.
	 */
	private static void update(SQLiteDatabase db, String sql) {
		db.beginTransaction();
		try {
			SQLiteStatement statement = db.compileStatement(sql);
			statement.executeInsert();
			statement.close();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
}
