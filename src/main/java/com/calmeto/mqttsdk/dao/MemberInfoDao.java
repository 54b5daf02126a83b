/*
 * Stores group member records in one SQLite table. createTable defines the columns, and insert
 * writes a MemberInfo through a prepared statement whose placeholders getInsertSql and bindValue
 * fill in the same column order. getMemberList reads rows back through getSingle by column
 * position, and deleteAll removes every row for a group. Because getSingle reads by index, the
 * column order in createTable, getInsertSql, bindValue and getSingle must change together.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoDao {

	public static final String TABLENAME = "table_member_info";

	/**
	 * "IF NOT EXISTS" lets this run on every open or upgrade without failing on an existing table.
	 * GROUPID is UNIQUE, so the table holds at most one row per group id.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE ").append("IF NOT EXISTS ")
				.append("\"").append(TABLENAME).append("\" (")
				.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
				.append("\"GROUPID\" INTEGER UNIQUE ,")
				.append("\"VIP_TYPE\" INTEGER ,")
				.append("\"MEMBERTYPE\" INTEGER,")
				.append("\"ISANONYMOUS\" INTEGER,")
				.append("\"GENDER\" INTEGER,")
				.append("\"NICKNAME\" TEXT,")
				.append("\"USERAVATARPATH\" TEXT,")
				.append("\"UID\" INTEGER,")
				.append("\"JOINTIME\" INTEGER);");
		db.execSQL(stringBuilder.toString());
	}
	
	/**
	 * The existence check and the insert run inside one transaction, and when a row with the same
	 * GROUPID is already stored nothing is written. Only SQLException is caught here and printed.
	 */
	public static void insert(SQLiteDatabase db, MemberInfo value) {
		final StringBuffer sql = getInsertSql();
		db.beginTransaction();
		SQLiteStatement statement = null;
		try {
			statement = db.compileStatement(sql.toString());
			boolean checkIsAlreadyHere = checkIsAlreadyHere(db,
					value.getGroupId(), value.getUid());
			if (!checkIsAlreadyHere) {
				bindValue(value, statement);
				statement.executeInsert();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Counts rows whose GROUPID equals groupid and reports true when that count is above zero.
	 */
	private static boolean checkIsAlreadyHere(SQLiteDatabase db, int groupid,
			long uid) {
		return DatabaseUtils.longForQuery(db, "select count(*) from "
				+ MemberInfoDao.TABLENAME + " where " + "GROUPID"
				+ " = " + groupid, null) > 0;
	}
	/**
	 * groupId is an int written straight into the SQL, so no quoting is needed; a group with no
	 * rows leaves the table unchanged.
	 */
	public static void deleteAll(SQLiteDatabase db,int groupId){
		db.compileStatement("delete from " + MemberInfoDao.TABLENAME
				+ " where " + "GROUPID"
				+ " = " + groupId).execute();
	}

	/**
	 * Indexes 1 to 9 match the placeholder order in getInsertSql. bindString throws
	 * IllegalArgumentException for a null nickname or avatar path, which the SQLException handler
	 * in insert does not catch.
	 */
	private static void bindValue(MemberInfo value, SQLiteStatement statement) {
		statement.bindLong(1, value.getGroupId());
		statement.bindLong(2, value.getVip_type());
		statement.bindLong(3, value.getMemberType());
		statement.bindLong(4, value.getIsAnonymous());
		statement.bindLong(5, value.getGender());
		statement.bindString(6, value.getNickName());
		statement.bindString(7, value.getUserAvatarPath());
		statement.bindLong(8, value.getUid());
		statement.bindLong(9, value.getJoinTime());
	}

	private static StringBuffer getInsertSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ");
		sql.append(TABLENAME);
		sql.append("(");
		sql.append("GROUPID" + ",");
		sql.append("VIP_TYPE" + ",");
		sql.append("MEMBERTYPE" + ",");
		sql.append("ISANONYMOUS" + ",");
		sql.append("GENDER" + ",");
		sql.append("NICKNAME" + ",");
		sql.append("USERAVATARPATH" + ",");
		sql.append("UID" + ",");
		sql.append("JOINTIME");
		sql.append(") ");
		sql.append(" VALUES(");
		sql.append(" ?,");// 1
		sql.append(" ?,");// 2
		sql.append(" ?,");// 3
		sql.append(" ?,");// 4
		sql.append(" ?,");// 5
		sql.append(" ?,");// 6
		sql.append(" ?,");// 7
		sql.append(" ?,");// 8
		sql.append(" ?)");// 9
		return sql;
	}

	/**
	 * Returns null only when rawQuery gives no cursor. Otherwise it returns a list, empty when the
	 * group has no rows, holding whatever rows were read before any exception.
	 */
	public static List<MemberInfo> getMemberList(SQLiteDatabase db,
			int groupId) {
		Cursor cursor = null;
		List<MemberInfo> rst = null;
		cursor = db.rawQuery("select * from " + MemberInfoDao.TABLENAME
				+ " where " + "GROUPID" + " = " + groupId, null);
		if (cursor != null) {
			try {
				rst = new ArrayList<MemberInfo>();
				while (cursor.moveToNext()) {
					MemberInfo single = getSingle(cursor);
					rst.add(single);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor.close();
		}
		return rst;
	}

	/**
	 * Index 0 is the _id column, so reading starts at 1. "select *" returns columns in table
	 * order, which puts GROUPID at 1 through JOINTIME at 9.
	 */
	private static MemberInfo getSingle(Cursor cursor) {
		MemberInfo msg = new MemberInfo();
		msg.setGroupId(cursor.getInt(1));
		msg.setVip_type(cursor.getInt(2));
		msg.setMemberType(cursor.getInt(3));
		msg.setIsAnonymous(cursor.getInt(4));
		msg.setGender(cursor.getInt(5));
		msg.setNickName(cursor.getString(6));
		msg.setUserAvatarPath(cursor.getString(7));
		msg.setUid(cursor.getLong(8));
		msg.setJoinTime(cursor.getLong(9));
		return msg;
	}

}
