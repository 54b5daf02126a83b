/*
 * Stores the public room list in one SQLite table and reads it back as GroupRoomListRow objects.
 * createTable has to run before the other two methods. savePublicRoomList replaces the whole table
 * inside one transaction, and getPublicRoomList returns every stored row in a single list. The
 * insert binds nine values and the read uses cursor positions 1 to 9. Both follow the column order
 * of the CREATE TABLE statement, so adding or reordering a column means changing all three methods
 * together.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class GroupRoomListRowDao {

    public static final String TABLENAME = "table_public_room_list";

    //创建表
    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this call repeatable: when the table already exists it does nothing,
        // so a changed column list is not applied to an existing table.
        db.execSQL("CREATE TABLE " + ("IF NOT EXISTS ") + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_NO\" INTEGER," + // 1: roomNo
                "\"ROOM_TAG\" INTEGER," + // 2: roomTag
                "\"ROOM_INDEX\" INTEGER," + // 3: roomIndex
                "\"ROOM_STATE\" INTEGER," + // 4: roomState
                "\"ROOM_USER_COUNT\" INTEGER," + // 5: roomUserCount
                "\"ROOM_VISITORS_COUNT\" INTEGER," + // 6: roomVisitorsCount
                "\"ROOM_CREATE_TIME\" INTEGER," + // 7: roomCreateTime
                "\"ROOM_NAME\" TEXT," + // 8: roomName
                "\"ROOM_DESCRIBE\" TEXT);"); // 9: roomDescribe
    }


    //批量插入新的数据
    public static void savePublicRoomList(SQLiteDatabase db, List<GroupRoomListRow> groupRoomListRows) {
        db.beginTransaction(); //手动设置开始事务
        try {
            // The table is emptied in the same transaction as the inserts. If anything throws
            // before setTransactionSuccessful, the delete is rolled back too and the previous list
            // stays in place.
            db.execSQL("delete from " + TABLENAME);
            SQLiteStatement insertStmt = db.compileStatement(
                    "insert into " + TABLENAME +
                            "(" +
                            "ROOM_NO," +
                            "ROOM_TAG," +
                            "ROOM_INDEX," +
                            "ROOM_STATE," +
                            "ROOM_USER_COUNT," +
                            "ROOM_VISITORS_COUNT," +
                            "ROOM_CREATE_TIME," +
                            "ROOM_NAME," +
                            "ROOM_DESCRIBE)" +
                            " values(?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // A null or empty list still commits the delete, so saving an empty list clears all
            // stored rooms.
            if (null != groupRoomListRows && groupRoomListRows.size() > 0) {
                for (GroupRoomListRow room : groupRoomListRows) {
                    bindValue(insertStmt, room);
                    insertStmt.executeInsert();
                }
            }
            insertStmt.close();
            db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();//处理完成
        }

    }

    /**
     * Parameter positions 1 to 9 match the column list of the insert statement. Android's
     * bindString throws on a null value, so a room with a null name or description aborts the save
     * and rolls back the whole transaction, including the delete.
     */
    private static void bindValue(SQLiteStatement insertStmt, GroupRoomListRow room) {
        insertStmt.bindLong(1, room.getRoomNo());
        insertStmt.bindLong(2, room.getRoomTag());
        insertStmt.bindLong(3, room.getRoomIndex());
        insertStmt.bindLong(4, room.getRoomState());
        insertStmt.bindLong(5, room.getRoomUserCount());
        insertStmt.bindLong(6, room.getRoomVisitorsCount());
        insertStmt.bindLong(7, room.getRoomCreateTime());
        insertStmt.bindString(8, room.getRoomName());
        insertStmt.bindString(9, room.getRoomDescribe());
    }


    public static List<GroupRoomListRow> getPublicRoomList(SQLiteDatabase db) {
        List<GroupRoomListRow> topicInfosInfos = new ArrayList<>();

        // select * returns columns in table order, so index 0 is the _id column, which is skipped,
        // and indexes 1 to 9 hold the stored fields. No ORDER BY is given.
        Cursor cursor = db.rawQuery("select * from " + TABLENAME, null);
        while (cursor.moveToNext()) {
            GroupRoomListRow room = new GroupRoomListRow();

            room.setRoomNo(cursor.getInt(1));
            room.setRoomTag(cursor.getInt(2));
            room.setRoomIndex(cursor.getInt(3));
            room.setRoomState(cursor.getInt(4));
            room.setRoomUserCount(cursor.getInt(5));
            room.setRoomVisitorsCount(cursor.getInt(6));
            // The create time is read as a long; the other numeric columns are read with getInt.
            room.setRoomCreateTime(cursor.getLong(7));
            room.setRoomName(cursor.getString(8));
            room.setRoomDescribe(cursor.getString(9));
            topicInfosInfos.add(room);
        }
        cursor.close();

        return topicInfosInfos;
    }

}
