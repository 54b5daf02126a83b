/*
 * Keeps a list of recent users keyed by a UID string, each with a stored user-info text and a
 * HAS_ASK flag. insertOrUpdateRecentUser calls checkIsAlreadyHere to choose between inserting a
 * row with HAS_ASK 0 and rewriting only USER_INFO, and updateRecentUserHasAsk later sets the flag
 * to 1. Writes that go through myExecSql are wrapped in a transaction, and their failures are
 * printed rather than thrown.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class RecentUserDao {

	public static final String TABLENAME = "recent_user_list";

	/**
	 * UID is TEXT and UNIQUE, so the table holds one row per uid string.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE ").append("IF NOT EXISTS ")
				.append("\"").append(TABLENAME).append("\" (")
				.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
				.append("\"UID\" TEXT UNIQUE ,")
				.append("\"USER_INFO\" TEXT ,")
				.append("\"HAS_ASK\" INTEGER);");
		myExecSql(db, stringBuilder.toString());
	}

	/**
	 * The numeric uid is compared with the TEXT column, and SQLite applies the column's text
	 * affinity to the number, so 42 matches a stored "42". Errors are printed and reported as
	 * false.
	 */
	public static boolean checkIsAlreadyHere(SQLiteDatabase db, long uid) {
		boolean rst = false;
		SQLiteStatement statement = db.compileStatement("select " + "count(*)"
				+ " from " + RecentUserDao.TABLENAME + " where " + "UID"
				+ " = " + uid);
		try {
			if (statement.simpleQueryForLong() > 0) {
				rst = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			statement.close();
		}
		return rst;
	}

	public static void deleteRecentUser(SQLiteDatabase db, long uid) {
		String sql = "delete from " + TABLENAME + " where " + "UID" + " = "
				+ uid;
		myExecSql(db, sql);
	}

	/**
	 * A null database makes this a no-op. When execSQL throws, setTransactionSuccessful is
	 * skipped, so endTransaction rolls the statement back.
	 */
	private static void myExecSql(SQLiteDatabase db, String sql) {
		if (db == null) {
			return;
		}
		try {
			db.beginTransaction();
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Works like the other overload, but values go in as bind arguments.
	 */
	private static void myExecSql(SQLiteDatabase db, String sql, Object[] bindArgs) {
		if (db == null) {
			return;
		}
		try {
			db.beginTransaction();
			db.execSQL(sql, bindArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public static long count(SQLiteDatabase db) {
		long result = 0;
		String selectSql = "select count(*) from " + TABLENAME;
		Cursor cursor = null;
		cursor = db.rawQuery(selectSql, null);
		if (cursor != null && cursor.moveToNext()) {
			result = cursor.getInt(0);
			cursor.close();
		} else {
			cursor.close();
		}
		return result;
	}

	/**
	 * uid must be a decimal number string, because Long.parseLong runs outside any try block and
	 * throws NumberFormatException otherwise. Existing rows keep their HAS_ASK value, since only
	 * USER_INFO is updated.
	 */
	public static void insertOrUpdateRecentUser(SQLiteDatabase db,
			String uid, String userinfo) {
		if(db == null) {
			return;
		}
		boolean alreadyHere = checkIsAlreadyHere(db, Long.parseLong(uid));
		if (!alreadyHere) {
			SQLiteStatement statement = null;
			db.beginTransaction();
			try {
				String insertSql = "insert into " + RecentUserDao.TABLENAME
						+ "(UID,USER_INFO,HAS_ASK) values(?,?,?)";
				statement = db.compileStatement(insertSql);
				// uid = ?
				statement.bindString(1, uid);
				// user_info = ?
				statement.bindString(2, userinfo);
				//has_ask = 0
				statement.bindLong(3, 0L);
				statement.executeInsert();
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (statement != null) {
					statement.close();
				}
				db.endTransaction();
			}
		} else {
			String updateSql = "update " + RecentUserDao.TABLENAME + " set "
					+ "USER_INFO" + " = ?" + " where "
					+ "uid" + " = ?";
			myExecSql(db, updateSql, new Object[] { userinfo, uid });
		}
	}

	/**
	 * A null database is passed on to myExecSql, which then skips the update.
	 */
	public static void updateRecentUserHasAsk(SQLiteDatabase db,
			String uid) {
		String updateSql = "update " + RecentUserDao.TABLENAME + " set "
				+ "HAS_ASK" + " = " + 1 + " where " + "uid" + " = ?";
		myExecSql(db, updateSql, new Object[] { uid });
	}

	/**
	 * Returns null when db is null or no row has this uid. The uid is written into the selection
	 * as a quoted string literal.
	 */
	public static String getUserInfo(SQLiteDatabase db,
			long uid) {
		String recentInfo = null;
		if(db != null) {
			Cursor cursor = db.query(RecentUserDao.TABLENAME, new String[] {
					"USER_INFO"}, "uid" + "='" + uid + "'", null, null, null, null);
			if(cursor.moveToFirst()) {
				recentInfo = cursor.getString(0);
				cursor.close();
			} else {
				cursor.close();
			}
		}
		return recentInfo;
	}

}
