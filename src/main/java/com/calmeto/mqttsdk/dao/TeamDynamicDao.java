/*
 * Stores team activity records in one table and serves them newest first. insert skips a record
 * when a row with the same TEAMID, SENDUID and SENDTIME already exists, and updateOperateJoin uses
 * that same triple to find the row whose OPERATEJOIN it rewrites, so those three values act as the
 * record's identity. Reads go through getTeamDynamicByCursor and getSingle, which map columns by
 * position, so createTable, getInsertSql, bindValue and getSingle must keep one column order.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class TeamDynamicDao {
    public static final String TABLENAME = "table_team_dynamic";

    /**
     * No column here is declared UNIQUE, so duplicate records are kept out only by the check in
     * insert.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ")
                .append("IF NOT EXISTS ")
                .append("\"").
                append(TABLENAME)
                .append("\" (")
                .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"TEAMID\" INTEGER ,")
                .append("\"TYPE\" INTEGER ,")
                .append("\"STATE\" INTEGER,")
                .append("\"TEAMNAME\" TEXT,")
                .append("\"TEAMAVATAR\" TEXT,")
                .append("\"SENDNAME\" TEXT,")
                .append("\"SENDAVATAR\" TEXT,")
                .append("\"DESCRIBE\" TEXT,")
                .append("\"SENDUID\" INTEGER,")
                .append("\"RECEIVEUID\" INTEGER,")
                .append("\"SENDTIME\" INTEGER,")
                .append("\"OPERATEJOIN\" INTEGER);");
        db.execSQL(stringBuilder.toString());
    }

    /**
     * Returns the same object it received, unchanged, whether or not a row was written. The check
     * and the insert share one transaction, and only SQLException is caught.
     */
    public static TeamDynamic insert(SQLiteDatabase db, TeamDynamic value) {
        final StringBuffer sql = getInsertSql();
        db.beginTransaction();
        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(sql.toString());
            boolean checkIsAlreadyHere = checkIsAlreadyHere(db, value.getTeamId(), value.getSendUid(), value.getSendTime());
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
        return value;
    }

    /**
     * Example: teamId 5, sendUid 10 and sendTime 1000 match only a row holding all three values; a
     * row differing in any one of them does not count.
     */
    private static boolean checkIsAlreadyHere(SQLiteDatabase db, int teamId, long sendUid, long sendTime) {
        return DatabaseUtils.longForQuery(db, "select count(*) from "
                + TeamDynamicDao.TABLENAME + " where " + "TEAMID" + " = " + teamId
                + " and " + "SENDUID" + " = " + sendUid + " and " + "SENDTIME" + " = " + sendTime, null) > 0;
    }

    /**
     * Positions 1 to 12 match getInsertSql. bindString throws IllegalArgumentException for any
     * null string field, which is not a SQLException and so is not caught by insert.
     */
    private static void bindValue(TeamDynamic value, SQLiteStatement statement) {
        statement.bindLong(1, value.getTeamId());
        statement.bindLong(2, value.getType());
        statement.bindLong(3, value.getState());
        statement.bindString(4, value.getTeamName());
        statement.bindString(5, value.getTeamAvatar());
        statement.bindString(6, value.getSendName());
        statement.bindString(7, value.getSendAvatar());
        statement.bindString(8, value.getDescribe());
        statement.bindLong(9, value.getSendUid());
        statement.bindLong(10, value.getReceiveUid());
        statement.bindLong(11, value.getSendTime());
        statement.bindLong(12, value.getOperateJoin());
    }

    private static StringBuffer getInsertSql() {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(TABLENAME);
        sql.append("(");
        sql.append("TEAMID" + ",");
        sql.append("TYPE" + ",");
        sql.append("STATE" + ",");
        sql.append("TEAMNAME" + ",");
        sql.append("TEAMAVATAR" + ",");
        sql.append("SENDNAME" + ",");
        sql.append("SENDAVATAR" + ",");
        sql.append("DESCRIBE" + ",");
        sql.append("SENDUID" + ",");
        sql.append("RECEIVEUID" + ",");
        sql.append("SENDTIME" + ",");
        sql.append("OPERATEJOIN");
        sql.append(") ");
        sql.append(" VALUES(");
        sql.append(" ?,");//1
        sql.append(" ?,");//2
        sql.append(" ?,");//3
        sql.append(" ?,");//4
        sql.append(" ?,");//5
        sql.append(" ?,");//6
        sql.append(" ?,");//7
        sql.append(" ?,");//8
        sql.append(" ?,");//9
        sql.append(" ?,");//10
        sql.append(" ?,");//11
        sql.append(" ?)");//12
        return sql;
    }


    /**
     * Index 0 is _id, so TEAMID is read at 1 and OPERATEJOIN at 12, following the table's column
     * order under "select *".
     */
    private static TeamDynamic getSingle(Cursor cursor) {
        TeamDynamic msg = new TeamDynamic();
        msg.setTeamId(cursor.getInt(1));
        msg.setType(cursor.getInt(2));
        msg.setState(cursor.getInt(3));
        msg.setTeamName(cursor.getString(4));
        msg.setTeamAvatar(cursor.getString(5));
        msg.setSendName(cursor.getString(6));
        msg.setSendAvatar(cursor.getString(7));
        msg.setDescribe(cursor.getString(8));
        msg.setSendUid(cursor.getLong(9));
        msg.setReceiveUid(cursor.getLong(10));
        msg.setSendTime(cursor.getLong(11));
        msg.setOperateJoin(cursor.getInt(12));
        return msg;
    }

    /**
     * Returns up to limit rows with the newest SENDTIME first. A limit of 0 returns no rows, and
     * in SQLite a negative limit means no upper bound.
     */
    public static List<TeamDynamic> getTeamDynamicList(SQLiteDatabase db, int limit) {
        Cursor cursor = null;
        String sql = "select * from " + TABLENAME
                + " order by SENDTIME desc"
                + " limit " + limit;
        cursor = db.rawQuery(sql, null);
        List<TeamDynamic> rst = getTeamDynamicByCursor(cursor);
        cursor.close();
        return rst;
    }

    /**
     * Closes the cursor it is given before returning. It returns null only for a null cursor;
     * otherwise it returns a list of the rows read before any exception.
     */
    private static List<TeamDynamic> getTeamDynamicByCursor(Cursor cursor) {
        List<TeamDynamic> rst = null;
        if (cursor != null) {
            try {
                rst = new ArrayList<TeamDynamic>();
                while (cursor.moveToNext()) {
                    TeamDynamic single = getSingle(cursor);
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
     * Returns true only when a matching row exists and the update ran without SQLException; with
     * no match nothing is executed and the result is false. Only OPERATEJOIN changes, and the
     * three identifying columns pick the row.
     */
    public static boolean updateOperateJoin(SQLiteDatabase db, TeamDynamic teamDynamic) {
        boolean result = false;
        boolean checkIsAlreadyHere = checkIsAlreadyHere(db, teamDynamic.getTeamId(), teamDynamic.getSendUid(), teamDynamic.getSendTime());
        if (checkIsAlreadyHere) {
            String sql = "update " + TeamDynamicDao.TABLENAME
                    + " set " + "OPERATEJOIN" + " = " + teamDynamic.getOperateJoin()
                    + " where " + "TEAMID" + " = " + teamDynamic.getTeamId()
                    + " and " + "SENDUID" + " = " + teamDynamic.getSendUid()
                    + " and " + "SENDTIME" + " = " + teamDynamic.getSendTime();
            SQLiteStatement statement = null;
            db.beginTransaction();
            try {
                statement = db.compileStatement(sql);
                statement.executeInsert();
                result = true;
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
        return result;
    }

    /**
     * Pages backward in time: pass the SENDTIME of the oldest record already shown. Because the
     * test is strict, that record is not returned again. For example, with sendTime 5000 the page
     * holds rows up to 4999, newest first, at most limit of them.
     */
    public static List<TeamDynamic> getTeamDynamicHistoryList(SQLiteDatabase db, long sendTime, int limit) {
        Cursor cursor = null;
        String sql = "select * from " + TABLENAME
                + " where SENDTIME < " + sendTime
                + " order by SENDTIME desc"
                + " limit " + limit;
        cursor = db.rawQuery(sql, null);
        List<TeamDynamic> rst = getTeamDynamicByCursor(cursor);
        cursor.close();
        return rst;
    }
}
