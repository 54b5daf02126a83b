/*
 * Stores TeamInfo objects in one SQLite table keyed by a unique TEAMID and reads them back with
 * their members attached. createTable must run before the other methods. insert skips teams
 * already present, and reads map cursor columns by position before loading members through
 * MemberInfoDao. Deletes and updates go through myExecSql, which wraps one statement in a
 * transaction and returns without doing anything when the database is null or closed. Three places
 * must stay aligned in column order: the CREATE statement, the INSERT column list with bindValue's
 * indexes, and getSingle's cursor indexes.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoDao {

	public static final String TABLENAME = "table_team_info";

	/**
	 * These column names are public so they can be passed as the field argument of
	 * updateTeamInfoOneFiled.
	 */
	public static final String COLUMN_CURRENT_COUNT = "CURRENTCOUNT";

	public static final String COLUMN_UN_READ_MSG_COUNT = "unReadMsgCount";

	public static final String COLUMN_IS_RECENT = "ISRECENT";

	/**
	 * IF NOT EXISTS lets this run on every open without failing on an existing table, but it
	 * leaves an older table with different columns as it is. _id is column 0, so TEAMID sits at
	 * cursor index 1 and unReadMsgCount at 14, the positions getSingle reads.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(new StringBuilder().append("CREATE TABLE ").append("IF NOT EXISTS ").append("\"").append(TABLENAME).append("\" (")
			.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"TEAMID\" INTEGER UNIQUE ,")
			.append(COLUMN_CURRENT_COUNT).append(" INTEGER ,")
			.append("\"LIMITCOUNT\" INTEGER,").append("\"VIP_TYPE\" INTEGER,")
			.append("\"CANANONYMOUS\" INTEGER,").append("\"TEAMNAME\" TEXT,").append("\"TEAMAVATAR\" TEXT,").append("\"NOTICE\" TEXT,")
			.append("\"CREATORNAME\" TEXT,")
			.append("\"CREATORUID\" INTEGER,").append("\"CREATETIME\" INTEGER,").append("\"ISNEEDREMIND\" INTEGER,")
			.append(COLUMN_IS_RECENT).append(" INTEGER,").append(COLUMN_UN_READ_MSG_COUNT).append(" INTEGER);").toString());
	}

	/**
	 * Returns null only when the database is closed; otherwise it returns the same info object
	 * whether or not a row was written. A team whose id is already stored is left as it was, so
	 * insert never refreshes existing data; updateTeamInfo does that.
	 */
	public static TeamInfo insert(SQLiteDatabase db, TeamInfo info) {
		if (!db.isOpen()) {
			return null;
		}

		StringBuffer insertSql = getInsertSql();
		try {
			db.beginTransaction();

			SQLiteStatement statement = db.compileStatement(insertSql.toString());
			try {
				// Checked before binding so an existing team causes no write; without it the
				// UNIQUE TEAMID column would reject the duplicate with an SQLException.
				boolean flag = checkIsAlreadyHere(db, info.getTeamId());
				if (!flag) {
					bindValue(info, statement);
					statement.executeInsert();
				}
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		return info;
	}

	/**
	 * The id is an int concatenated into the query. longForQuery returns the single count value,
	 * for example 1 for a stored team and 0 otherwise.
	 */
	private static boolean checkIsAlreadyHere(SQLiteDatabase db, int teamId) {
		String sql = "select count(*) from " + TABLENAME + " where TEAMID" + " = " + teamId;
		return DatabaseUtils.longForQuery(db, sql, null) > 0;
	}

	/**
	 * Indexes 1 to 14 follow the column order of getInsertSql. The four bindString calls need
	 * non-null strings, because SQLiteStatement rejects a null there.
	 */
	private static void bindValue(TeamInfo teamInfo, SQLiteStatement statement) {
		statement.bindLong(1, teamInfo.getTeamId());
		statement.bindLong(2, teamInfo.getCurrentCount());
		statement.bindLong(3, teamInfo.getLimitCount());
		statement.bindLong(4, teamInfo.getVip_type());
		statement.bindLong(5, teamInfo.getCanAnonymous());
		statement.bindString(6, teamInfo.getTeamName());
		statement.bindString(7, teamInfo.getTeamAvatar());
		statement.bindString(8, teamInfo.getNotice());
		statement.bindString(9, teamInfo.getCreatorName());
		statement.bindLong(10, teamInfo.getCreatorUId());
		statement.bindLong(11, teamInfo.getCreateTime());
		statement.bindLong(12, teamInfo.getIsNeedRemind());
		statement.bindLong(13, teamInfo.getIsRecent());
		statement.bindLong(14, teamInfo.getUnReadMsgCount());
	}

	/**
	 * Produces fourteen placeholders in the same order as the column list, matching bindValue's
	 * indexes; adding a column means changing the table, this list and bindValue together.
	 */
	private static StringBuffer getInsertSql() {
		return new StringBuffer().append("INSERT INTO ").append(TABLENAME).append("(TEAMID").append(",CURRENTCOUNT").append(",LIMITCOUNT")
										 .append(",VIP_TYPE").append(",CANANONYMOUS").append(",TEAMNAME")
										 .append(",TEAMAVATAR").append(",NOTICE").append(",CREATORNAME")
										 .append(",CREATORUID").append(",CREATETIME").append(",ISNEEDREMIND").append(",ISRECENT")
										 .append(",unReadMsgCount").append(")").append(" VALUES(")
										 .append(" ?").append( // "TEAMID",
			", ?") //"CURRENTCOUNT",
										 .append(", ?") //"LIMITCOUNT",
										 .append(", ?") //"VIP_TYPE",
										 .append(", ?") //"CANANONYMOUS",
										 .append(", ?") //"TEAMNAME",
										 .append(", ?") //"TEAMAVATAR",
										 .append(", ?") //"NOTICE",
										 .append(", ?") //"CREATORNAME",
										 .append(", ?") //"CREATORUID",
										 .append(", ?") //"CREATETIME",
										 .append(",?") //"ISNEEDREMIND",
										 .append(",?") //"ISRECENT",
										 .append(",?)"); //"unReadMsgCount"
	}


	/**
	 * Returns null only if rawQuery gives no cursor, while an empty table yields an empty list. If
	 * reading fails partway, the teams read so far are still returned. Each team costs one extra
	 * member query, so n teams make n + 1 queries.
	 */
	public static List<TeamInfo> getTeamList(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select * from " + TABLENAME, null);
		List<TeamInfo> tList = null;
		if (cursor != null) {
			try {
				tList = new ArrayList<TeamInfo>();
				while (cursor.moveToNext()) {
					TeamInfo  info = getSingle(cursor);
					List<MemberInfo> list = MemberInfoDao.getMemberList(db, info.getTeamId());
					info.setList(list);
					tList.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor.close();
		}

		return tList;
	}

	/**
	 * When no row matches, the result is a fresh TeamInfo with teamId 0, isNeedRemind 1 and a null
	 * member list, not null. Because TEAMID is unique, the loop body runs at most once.
	 */
	public static TeamInfo getTeamInfo(SQLiteDatabase db, int teamId) {
		TeamInfo info = null;
		Cursor cursor = db.rawQuery("select * from " + TABLENAME + " WHERE TEAMID = " + teamId, null);
		if (cursor != null) {
			try {
				info = new TeamInfo();
				while (cursor.moveToNext()) {
					info = getSingle(cursor);
					List<MemberInfo> list = MemberInfoDao.getMemberList(db, info.getTeamId());
					info.setList(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor.close();
		}
		return info;
	}

	/**
	 * Reads by position and skips index 0 (_id), so it depends on select * returning columns in
	 * createTable order.
	 */
	private static TeamInfo getSingle(Cursor cursor) {
		TeamInfo mInfo = new TeamInfo();
		mInfo.setTeamId(cursor.getInt(1));
		mInfo.setCurrentCount(cursor.getInt(2));
		mInfo.setLimitCount(cursor.getInt(3));
		mInfo.setVip_type(cursor.getInt(4));
		mInfo.setCanAnonymous(cursor.getInt(5));
		mInfo.setTeamName(cursor.getString(6));
		mInfo.setTeamAvatar(cursor.getString(7));
		mInfo.setNotice(cursor.getString(8));
		mInfo.setCreatorName(cursor.getString(9));
		mInfo.setCreatorUId(cursor.getLong(10));
		mInfo.setCreateTime(cursor.getLong(11));
		mInfo.setIsNeedRemind(cursor.getInt(12));
		mInfo.setIsRecent(cursor.getInt(13));
		mInfo.setUnReadMsgCount(cursor.getInt(14));
		return mInfo;
	}

	/**
	 * Binds the id instead of concatenating it. Only the team row is removed here; this method
	 * does not touch member rows.
	 */
	public static void deleteByTeamId(SQLiteDatabase db, int teamId) {

		if (!checkDb(db)) {
			return;
		}

		db.beginTransaction();
		try {

			String sql = "DELETE FROM " + TABLENAME + " WHERE TEAMID" + " = ?";
			SQLiteStatement statement = db.compileStatement(sql);
			{
				statement.bindLong(1, teamId);
				statement.execute();
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * Guard shared by the delete and update paths; insert calls isOpen directly instead.
	 */
	private static boolean checkDb(SQLiteDatabase db) {

		return db != null && db.isOpen();
	}

	public static void deleteAllTeam(SQLiteDatabase db) {
		String sql = "DELETE FROM " + TABLENAME;
		myExecSql(db, sql);
	}

	/**
	 * Commits only when execute succeeds. On SQLException the transaction ends without
	 * setTransactionSuccessful, so the statement is rolled back and the error is only printed.
	 */
	private static void myExecSql(SQLiteDatabase db, String sql) {

		if (!checkDb(db)) {
			return;
		}

		db.beginTransaction();
		try {
			SQLiteStatement stat = db.compileStatement(sql);
			{
				stat.execute();
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null, so a null field is stored as 'null' rather
		// than SQL NULL; for example it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}


	/**
	 * Renames the creator on every team whose CREATORUID equals uId, so one call can change
	 * several rows.
	 */
	public static void updateTeamInfoCreateMySelf(SQLiteDatabase db, String nickName, long uId) {

		String sql = "UPDATE " + TABLENAME + " SET CREATORNAME" + " = '" + escapeSql(nickName) + "' WHERE CREATORUID" + " = " + uId;
		myExecSql(db, sql);

	}

	public static void updateTeamInfoCanAnonymous(SQLiteDatabase db, int teamId, int isAllow) {
		String sql = "UPDATE " + TABLENAME + " SET CANANONYMOUS" + " = " + isAllow + " WHERE TEAMID" + " = " + teamId;
		myExecSql(db, sql);
	}

	public static void updateTeamInfoIsNeedRemind(SQLiteDatabase db, int teamId, int isNeedRemind) {
		String sql = "UPDATE " + TABLENAME + " SET ISNEEDREMIND" + " = " + isNeedRemind + " WHERE TEAMID" + " = " + teamId;
		myExecSql(db, sql);
	}

	/**
	 * filed is inserted into the SQL as a column name, so it must be one of the table's columns,
	 * such as COLUMN_UN_READ_MSG_COUNT or COLUMN_IS_RECENT; value is always written as an integer.
	 */
	public static void updateTeamInfoOneFiled(SQLiteDatabase db, int teamId, String filed, int value) {
		String sql = "UPDATE " + TABLENAME + " SET " + filed + " = " + value + " WHERE TEAMID" + " = " + teamId;
		myExecSql(db, sql);
	}



	/**
	 * Matches the row by teamId; if no row has that id, nothing changes and no row is inserted.
	 */
	public static void updateTeamInfo(SQLiteDatabase db, TeamInfo info) {
		String sql = getUpdateSQL(info);
		myExecSql(db, sql);
	}

	/**
	 * Rewrites nine columns, while CREATORNAME, ISNEEDREMIND, ISRECENT and unReadMsgCount keep
	 * their stored values. String fields go through escapeSql, and numbers are appended directly.
	 */
	private static String getUpdateSQL(TeamInfo info) {
		StringBuffer buffer = new StringBuffer();
		return buffer.append("UPDATE ").append(TABLENAME).append(" SET ")
					 .append("CURRENTCOUNT").append(" = ").append(info.getCurrentCount()).append(" ,  ")
					 .append("LIMITCOUNT").append(" = ").append(info.getLimitCount()).append(" ,  ")
					 .append("VIP_TYPE").append(" = ").append(info.getVip_type()).append(" ,  ")
					 .append("CANANONYMOUS").append(" = ").append(info.getCanAnonymous()).append(" ,  ")
					 .append("TEAMNAME").append(" = '").append(escapeSql(info.getTeamName())).append("' ,  ")
					 .append("TEAMAVATAR").append(" = '").append(escapeSql(info.getTeamAvatar())).append("' ,  ")
					 .append("NOTICE").append(" = '").append(escapeSql(info.getNotice())).append("' ,  ")
					 .append("CREATORUID").append(" = ").append(info.getCreatorUId()).append(" ,  ")
					 .append("CREATETIME").append(" = ").append(info.getCreateTime())
					 .append(" WHERE ").append("TEAMID").append(" = ").append(info.getTeamId()).toString();
	}
}
