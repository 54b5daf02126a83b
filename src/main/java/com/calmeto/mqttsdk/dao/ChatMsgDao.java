/*
 * Stores ChatMsg objects in one SQLite table and reads them back through static methods that take
 * the caller's open database. Writes use either a compiled statement filled by bindValue, whose
 * fifteen parameters follow the column order of createTable, or myExecSql, which wraps one
 * statement in its own transaction. Reads run select * and map each row by column position in
 * getSingle(Cursor), so the schema, the insert list, the update set list and that mapping must
 * share one order. Rows are picked by TOPIC_NAME text and MQTTChatType MAIN_TYPE, and
 * checkMsgIsAlreadyHere guards the UNIQUE MSG_ID before it is written.
 */
package com.calmeto.mqttsdk.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calmeto.mqttsdk.core.MQTTChatType;
import com.calmeto.mqttsdk.utils.Null;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMsgDao
{

    public static final String TABLENAME = "table_chat_message";

    /**
     * Because of IF NOT EXISTS, a repeat call does nothing, and a changed column list is never
     * applied to a table that already exists. The column order here fixes the cursor indexes used
     * by getSingle(Cursor): _id is 0, TEMP_ID is 1, and so on up to HAS_READMEDIA at 15.
     */
    public static void createTable(SQLiteDatabase db)
    {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("IF NOT EXISTS ")
            .append("\"" + TABLENAME + "\" (")
            .append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
            .append("\"TEMP_ID\" INTEGER,").append("\"MSG_ID\" INTEGER UNIQUE ,")
            .append("\"WRITE_ID\" INTEGER,").append("\"MAIN_TYPE\" INTEGER,")
            .append("\"SON_TYPE\" INTEGER,").append("\"SENDER_ID\" INTEGER,")
            .append("\"RECEIVER_ID\" INTEGER,").append("\"BODY\" TEXT,")
            .append("\"SENDER_INFO\" TEXT,").append("\"APPENDIX\" TEXT,")
            .append("\"SEND_TIME\" INTEGER,").append("\"SEND_MSG_STATE\" TEXT,")
            .append("\"TOPIC_NAME\" TEXT,").append("\"HAS_READ\" INTEGER,").append("\"HAS_READMEDIA\" INTEGER);");
        db.execSQL(sql.toString());

    }

    /**
     * Inserts each message whose msgId is not yet stored, all inside one transaction. The
     * duplicate check runs inside that transaction and sees rows inserted earlier in the loop, so
     * two list entries with the same msgId give one row. If a bind or insert throws, the exception
     * is printed, setTransactionSuccessful is skipped, and endTransaction rolls back the whole
     * batch. An empty list commits nothing.
     */
    public static void insert(SQLiteDatabase db, List<ChatMsg> list)
    {
        // The statement is compiled once and re-bound for each message. bindValue overwrites all
        // fifteen parameters, so no value carries over from one message to the next.
        SQLiteStatement stat = db.compileStatement(getInsertSql().toString());
        db.beginTransaction();
        try
        {
            if (list.size() > 0)
            {
                for (ChatMsg msg : list)
                {
                    if (checkMsgIsAlreadyHere(db, msg.getMsgId())){
                    }else {
                        bindValue(msg, stat);
                        stat.executeInsert();
                    }
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
        }

    }

    /**
     * Inserts one message unless a row with its msgId already exists. Exceptions are not caught
     * here and reach the caller.
     */
    public static void insert(SQLiteDatabase db, ChatMsg msg)
    {

        SQLiteStatement stat = db.compileStatement(getInsertSql().toString());
        db.beginTransaction();
        try
        {
            if (checkMsgIsAlreadyHere(db, msg.getMsgId())){
            }else {
                bindValue(msg, stat);
                stat.executeInsert();
            }
        }
        finally
        {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * The column list and the fifteen placeholders must match bindValue's indexes 1 to 15, and
     * update reuses bindValue with the same order.
     */
    private static StringBuffer getInsertSql()
    {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(TABLENAME)
            .append("(TEMP_ID,MSG_ID,WRITE_ID,MAIN_TYPE,SON_TYPE,SENDER_ID,RECEIVER_ID,BODY,SENDER_INFO,APPENDIX,SEND_TIME,SEND_MSG_STATE,TOPIC_NAME,HAS_READ,HAS_READMEDIA) ")
            .append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

        return sql;

    }

    /**
     * Fills parameters 1 to 15 in the column order of getInsertSql and update. Only topicName is
     * guarded: a null topic is bound as an empty string, because bindString rejects null.
     */
    private static void bindValue(ChatMsg msg, SQLiteStatement stat)
    {

        stat.bindLong(1, msg.getTempId());
        stat.bindLong(2, msg.getMsgId());
        stat.bindLong(3, msg.getWriteId());
        stat.bindLong(4, msg.getMainType());
        stat.bindLong(5, msg.getSonType());
        stat.bindLong(6, msg.getSenderId());
        stat.bindLong(7, msg.getReceiverId());
        stat.bindString(8, msg.getBody());
        stat.bindString(9, msg.getSenderInfo());
        stat.bindString(10, msg.getAppendix());
        stat.bindLong(11, msg.getSendTime());
        stat.bindString(12, msg.getSendMsgState());
        String topicId = "";
        if (msg.getTopicName() != null)
        {
            topicId = msg.getTopicName();
        }

        stat.bindString(13, topicId);
        stat.bindLong(14, msg.getHasRead());
        stat.bindLong(15, msg.getHasReadMedia());
    }

    /**
     * Matches the argument against the temp_id column rather than _id, and returns the first
     * matching row or null.
     */
    public static ChatMsg getSingleMsg(SQLiteDatabase db, long id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where temp_id = ").append(id);
        return getSingle(db, sb);
    }

    /**
     * Reads by position, which holds only for a cursor from select * on this table. A projection
     * or a reordered schema would shift every field.
     */
    private static ChatMsg getSingle(Cursor cursor)
    {
        ChatMsg msg = new ChatMsg();
        msg.setId(cursor.getLong(0));
        msg.setTempId(cursor.getInt(1));
        msg.setMsgId(cursor.getLong(2));
        msg.setWriteId(cursor.getLong(3));
        msg.setMainType(cursor.getInt(4));
        msg.setSonType(cursor.getInt(5));
        msg.setSenderId(cursor.getLong(6));
        msg.setReceiverId(cursor.getLong(7));
        msg.setBody(cursor.getString(8));
        msg.setSenderInfo(cursor.getString(9));
        msg.setAppendix(cursor.getString(10));
        msg.setSendTime(cursor.getLong(11));
        msg.setSendMsgState(cursor.getString(12));
        msg.setTopicName(cursor.getString(13));
        msg.setHasRead(cursor.getInt(14));
        msg.setHasReadMedia(cursor.getInt(15));
        return msg;
    }
    
    /**
     * count(*) always yields exactly one row, so the loop body runs once, and the result is true
     * when at least one row holds msgId. A msgId of 0 or below is checked like any other value.
     */
    public static boolean checkMsgIsAlreadyHere(SQLiteDatabase db,long msgId){
        boolean isHere = false;
        StringBuilder sb = new StringBuilder();
        sb.append("select count(*) from ").append(TABLENAME).append(" where ")
        .append("MSG_ID").append(" = ").append(msgId);
        Cursor cursor = db.rawQuery(sb.toString(), null);
        while(cursor.moveToNext()){
            if(cursor.getInt(0)>0){
                cursor.close();
                isHere = true;
                return isHere;
            }
        }
        cursor.close();
        return isHere;
    }

    /**
     * Does nothing when msgId is 0 or below. Otherwise it finds the row by its temporary id and
     * sets TEMP_ID to -1, so temp_id lookups such as getSingleMsg no longer find it. It also
     * stores msgState and leaves SEND_TIME unchanged.
     */
    public static void updateSendMsg2Success(SQLiteDatabase db, long tempId, long msgId,
        String msgState)
    {
        if (msgId > 0)
        {
            StringBuilder sb = new StringBuilder();
            sb.append("update ").append(TABLENAME).append(" set ").append("TEMP_ID").append(" = -1");
            // If another row already holds msgId, this row keeps its old MSG_ID, and only the temp
            // id and the state change.
            if(!checkMsgIsAlreadyHere(db, msgId)){
                sb.append(",").append("MSG_ID").append(" = ")
                        .append(msgId);
            }
            sb.append(",").append("SEND_MSG_STATE").append(" = ?")
                .append(" where ").append("TEMP_ID").append(" = ")
                .append(tempId);
            // The state is a bound argument, so it is stored as literal text; String.valueOf turns
            // a null state into the text "null".
            myExecSql(db,sb.toString(), String.valueOf(msgState));
        }

    }

    /**
     * Sets the state on the row holding msgId. With no such row, nothing changes and no error is
     * raised.
     */
    public static void updateSendMsg2Fail(SQLiteDatabase db, long msgId, String sendMsgState)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(TABLENAME).append(" set ").append("SEND_MSG_STATE")
            .append(" = ?").append(" where ").append("MSG_ID")
            .append(" = ").append(msgId);
        myExecSql(db,sb.toString(), String.valueOf(sendMsgState));
    }

    /**
     * Returns the group messages of one topic oldest first, or an empty list when the database is
     * null. String.valueOf turns a null topic into the text "null", which the is not null
     * condition does not filter out.
     */
    public static List<ChatMsg> getGroupChatMsgByTopicName(SQLiteDatabase db, String topicName)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where topic_name = ?")
            .append(" and topic_name is not null").append(" and main_type =")
            .append(MQTTChatType.GroupChat.getValue()).append(" order by send_time asc");
        return getChatMsgs(db, sb, String.valueOf(topicName));
    }

    /**
     * Runs the same query as the group version but for team messages. Here a null database gives
     * null rather than an empty list.
     */
    public static List<ChatMsg> getTeamChatMsgByTopicName(SQLiteDatabase db, String topicName)
    {
        if (db == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where topic_name = ?")
            .append(" and topic_name is not null").append(" and main_type =")
            .append(MQTTChatType.TeamChat.getValue()).append(" order by send_time asc");
        return getChatMsgs(db, sb, String.valueOf(topicName));
    }

    /**
     * Runs the query with the given arguments and maps every row into a message. A null database
     * yields an empty list, and the cursor is closed after the loop.
     */
    private static List<ChatMsg> getChatMsgs(SQLiteDatabase db, StringBuffer sb, String... selectionArgs)
    {
        List<ChatMsg> list = new ArrayList<ChatMsg>();
        if (db != null)
        {
            Cursor cursor = db.rawQuery(sb.toString(), selectionArgs);
            while (cursor.moveToNext())
            {
                list.add(getSingle(cursor));
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Returns messages of msgType in topic topicName whose send_time is strictly after time,
     * oldest first. The long topic is written as a quoted text literal, so topic 42 matches
     * TOPIC_NAME '42' but not '042'.
     */
    public static List<ChatMsg> getChatMsgNew(SQLiteDatabase db, long topicName, long time,
        int msgType)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where topic_name = '")
            .append(topicName).append("'").append(" and send_time > ").append(time)
            .append(" and main_type =").append(msgType)
            .append(" order by send_time asc");
        return getChatMsgs(db, sb);
    }

    /**
     * Loads the count newest messages sent strictly before time, then re-sorts them in ascending
     * order. For sends at 10, 20, 30 and 40 with time 35 and count 2, the query returns 30 and 20,
     * and the sort makes that 20, 30. A count of 0 gives an empty list, and in SQLite a negative
     * limit means no limit.
     */
    public static List<ChatMsg> getChatMsgHistory(SQLiteDatabase db,
        long topicName, long time, int count, int msgType)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME)
                .append(" where topic_name = '").append(topicName).append("'").append(" and send_time < ")
                .append(time).append(" and main_type =").append(msgType)
                .append(" order by send_time desc").append(" limit ")
                .append(count);
        List<ChatMsg> chatMsgs = getChatMsgs(db, sb);
        if(!Null.isEmpty(chatMsgs)){
            Collections.sort(chatMsgs);
        }
        return chatMsgs;
    }

    /**
     * Returns messages whose send time lies in the closed range from sendTime to time, both ends
     * included, oldest first. If sendTime is greater than time, the list is empty.
     */
    public static List<ChatMsg> getChatMsgHistory(SQLiteDatabase db,
        long topicName, long sendTime, long time, int msgType)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME)
            .append(" where topic_name = '").append(topicName).append("'").append(" and send_time <= ")
            .append(time).append(" and send_time >= ").append(sendTime).append(" and main_type =").append(msgType)
            .append(" order by send_time asc");
        return getChatMsgs(db, sb);
    }

    /**
     * Returns the count newest private messages of a topic, newest first. Unlike
     * getChatMsgHistory, the result is not re-sorted.
     */
    public static List<ChatMsg> getPrivateChatMsgLimitDesc(SQLiteDatabase db,
        long topicName, int count)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME)
            .append(" where topic_name = '").append(topicName).append("' ")
            .append(" and main_type =").append(MQTTChatType.PrivateMsg.getValue())
            .append(" order by send_time desc").append(" limit ")
            .append(count);
        return getChatMsgs(db, sb);
    }

    /**
     * Deletes every group message of a topic through myExecSql; nothing happens when the database
     * is closed.
     */
    public static void deleteOneGroupChatMsg(SQLiteDatabase db, String topicName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLENAME).append(" where ")
            .append("topic_name").append(" = ?")
            .append(" and ").append("main_type")
            .append(" =").append(MQTTChatType.GroupChat.getValue());
        myExecSql(db,sb.toString(), String.valueOf(topicName));
    }

    /**
     * Deletes only a private row with that msgId, so a group or team row is untouched.
     */
    public static void deleteSingleChatMsg(SQLiteDatabase db, long msgId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLENAME).append(" where ")
            .append("msg_id").append(" = ").append(msgId).append(" and ")
            .append("main_type").append(" =").append(MQTTChatType.PrivateMsg.getValue());
        myExecSql(db,sb.toString());
    }

    /**
     * Deletes all private messages whose TOPIC_NAME is the decimal text of topicName.
     */
    public static void deleteSingleUserChatMsg(SQLiteDatabase db, long topicName)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLENAME).append(" where ")
            .append("topic_name").append(" = '").append(topicName).append("'")
            .append(" and ").append("main_type").append(" =")
            .append(MQTTChatType.PrivateMsg.getValue());
        myExecSql(db,sb.toString());
    }

    /**
     * HAS_READ has INTEGER affinity, so SQLite turns the literal '0' into 0 before comparing, and
     * rows stored with 0 are counted.
     */
    public static long getAllPrivateChatUnreadCount(SQLiteDatabase db)
    {
        return queryLong(db,"select count(*) from " + TABLENAME
            + " where has_read = '0'" + " and main_type ="+ MQTTChatType.PrivateMsg.getValue());
    }
    
    /**
     * Returns column 0 of the first row as a long. When there is no row, or any exception occurs,
     * it returns 0, so a failure reads the same as a count of zero.
     */
    private static long queryLong(SQLiteDatabase db,String sql){
        Cursor cursor;
        long count = 0;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext())
            {
                count = cursor.getLong(0);
                cursor.close();
            }
            else
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Finds a private message by msgId within the topic given by from_id, returning the first
     * match or null.
     */
    public static ChatMsg getSingleChatMsg(SQLiteDatabase db, Long msgId, Long from_id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where topic_name = '")
            .append(from_id).append("' and main_type =")
            .append(MQTTChatType.PrivateMsg.getValue()).append(" and msg_id = ").append(msgId);
        return getSingle(db, sb);
    }

    public static ChatMsg getTeamChatMsg(SQLiteDatabase db, Long msgId, Long from_id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where topic_name = '")
            .append(from_id).append("' and main_type =")
            .append(MQTTChatType.TeamChat.getValue()).append(" and msg_id = ").append(msgId);
        return getSingle(db, sb);
    }
    

    /**
     * Looks up a team message by write_id alone, across all topics.
     */
    public static ChatMsg getTeamChatMsg(SQLiteDatabase db,Long write_id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where main_type =")
            .append(MQTTChatType.TeamChat.getValue()).append(" and write_id = ").append(write_id);
        return getSingle(db, sb);
    }
    
    /**
     * write_id is quoted as text here, but the INTEGER affinity of WRITE_ID converts it back, so
     * it matches the same rows as an unquoted number.
     */
    public static ChatMsg getSingleChatMsg(SQLiteDatabase db,Long write_id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where write_id = '")
            .append(write_id).append("' and main_type =")
            .append(MQTTChatType.PrivateMsg.getValue());
        return getSingle(db, sb);
    }

    /**
     * Returns the first row of the query, or null. A query error is printed and also yields null,
     * so a caller cannot tell a failure from no match.
     */
    private static ChatMsg getSingle(SQLiteDatabase db, StringBuffer sb)
    {
        ChatMsg msg = null;
        try
        {
            Cursor cursor = db.rawQuery(sb.toString(), null);
            if (cursor.moveToNext())
            {
                msg = getSingle(cursor);
                cursor.close();
            }
            else
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Rewrites every column of the row that holds msg.getMsgId(), MSG_ID included. It reuses
     * bindValue because the set list follows the insert column order. When no row matches, nothing
     * changes.
     */
    public static void update(SQLiteDatabase db, ChatMsg msg)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("update ").append(TABLENAME)
            .append(" set ").append("TEMP_ID").append(" = ").append("?").append(",")
            .append("MSG_ID").append(" = ").append("?").append(",")
            .append("WRITE_ID").append(" = ").append("?").append(",")
            .append("MAIN_TYPE").append(" = ").append("?").append(",")
            .append("SON_TYPE").append(" = ").append("?").append(",")
            .append("SENDER_ID").append(" = ").append("?").append(",")
            .append("RECEIVER_ID").append(" = ").append("?").append(",")
            .append("BODY").append(" = ").append("?").append(",")
            .append("SENDER_INFO").append(" = ").append("?").append(",")
            .append("APPENDIX").append(" = ").append("?").append(",")
            .append("SEND_TIME").append(" = ").append("?").append(",")
            .append("SEND_MSG_STATE").append(" = ").append("?").append(",")
            .append("TOPIC_NAME").append(" = ").append("?").append(",")
            .append("HAS_READ").append(" = ").append("?").append(",")
            .append("HAS_READMEDIA").append(" = ").append("?").
            append(" where ").append("MSG_ID").append(" = "). append("'").append(msg.getMsgId()).append("'");
        
        db.beginTransaction();
        try {
            SQLiteStatement update = db.compileStatement(sb.toString());
            bindValue(msg, update);
            update.executeUpdateDelete();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        
    }

    /**
     * Finds a group message by msg_id within the topic given by from_id, or returns null.
     */
    public static ChatMsg getSingleGroupChatMsg(SQLiteDatabase db, Long groupMsgId,
        Long from_id)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where msg_id = ")
            .append(groupMsgId).append(" and main_type =")
            .append(MQTTChatType.GroupChat.getValue()).append(" and topic_name = '").append(from_id).append("'");
        return getSingle(db, sb);
    }

    /**
     * Counts messages of a type sent strictly after start, across all topics. SEND_TIME's INTEGER
     * affinity turns the quoted start back into a number.
     */
    public static long count(SQLiteDatabase db, long start, int type)
    {
        return queryLong(db,"select count(*) from " + TABLENAME + " where send_time > '"
            + start + "' and main_type =" + type);
    }
    
    /**
     * Works like count, but for messages sent strictly before start.
     */
    public static long countHistory(SQLiteDatabase db, long start, int type)
    {
        return queryLong(db,"select count(*) from " + TABLENAME + " where send_time < '"
            + start + "' and main_type =" + type);
    }

    /**
     * Counts unread private messages outside the topic named by userId. IS NOT is SQLite's
     * null-aware inequality, so rows with a NULL TOPIC_NAME are counted too.
     */
    public static Long getAllPrivateUnreadNotMeCount(SQLiteDatabase db, long userId)
    {
        return queryLong(db,"select count(*) from " + TABLENAME + " where has_read = '0'"
            + " and main_type =" + MQTTChatType.PrivateMsg.getValue() + " and TOPIC_NAME is not '" + userId + "'");
    }

    /**
     * Counts unread private messages in the one topic named by userId.
     */
    public static long getSingleUserPrivateUnread(SQLiteDatabase db, long userId)
    {
        return queryLong(db,"select count(*) from " + TABLENAME + " where has_read = '0'" + " and main_type =" + MQTTChatType.PrivateMsg.getValue()
            + " and TOPIC_NAME = '" + userId + "'");
    }

    /**
     * Returns the send_time the temp row had before this update, or 0 when msgId <= 0 or no row
     * has oldTempId. That time must be read first because the update overwrites send_time. MSG_ID
     * is written only when no row already holds it, because the UNIQUE constraint would otherwise
     * reject the update.
     */
    public static long updateSendMsg2Success(SQLiteDatabase db, long oldTempId,
        long msgId, long sendTime, String sendMsgState)
    {
        long oldTempTime = 0;

        if (msgId > 0)
        {
            oldTempTime = queryLong(db,"select send_time from " + TABLENAME + " where "
                + "TEMP_ID" + " = '" + oldTempId + "'");
            StringBuilder sb = new StringBuilder();
            sb.append("update ").append(TABLENAME).append(" set ").append("TEMP_ID")
                .append(" = -1");
            if(!checkMsgIsAlreadyHere(db, msgId)){
                sb.append(",").append("MSG_ID").append(" = ").append(msgId);
            }
            // send_time takes the new sendTime, so the row moves to that position in every query
            // ordered by send_time.
            sb.append(",").append("send_time").append(" = ")
                .append(sendTime).append(",").append("SEND_MSG_STATE")
                .append(" = ?").append(" where ")
                .append("TEMP_ID").append(" = ").append(oldTempId);
            myExecSql(db,sb.toString(), String.valueOf(sendMsgState));
        }
        return oldTempTime;

    }

    /**
     * Matches the receiverId argument against msg_id and topicName against TOPIC_NAME, for team
     * messages only. It returns null when there is no match.
     */
    public static ChatMsg getSingleTeamChatMsg(SQLiteDatabase db, Long receiverId,
        Long topicName)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from ").append(TABLENAME).append(" where msg_id = ")
            .append(receiverId).append(" and main_type =")
            .append(MQTTChatType.TeamChat.getValue()).append(" and topic_name = '").append(topicName).append("'");
        return getSingle(db, sb);
    }
    
    /**
     * Deletes all team messages whose TOPIC_NAME equals the text of id. It does not delete the row
     * whose _id equals id.
     */
    public static void deleteTeamChatById(SQLiteDatabase db, int id)
    {
        StringBuilder sb = new StringBuilder();
        String _id = id + "";
        sb.append("delete ").append(" from ").append(TABLENAME).append(" where ") .append(" main_type = ").append(MQTTChatType.TeamChat.getValue())
        .append(" and ")  .append("topic_name").append(" = '").append(_id).append("'");
        myExecSql(db,sb.toString());
    }
    
    /**
     * Runs one statement in its own transaction when the database is open, and does nothing
     * otherwise. An SQLException is printed and rolls back because setTransactionSuccessful is
     * skipped. Other runtime exceptions also roll back in finally but reach the caller.
     */
    private static void myExecSql(SQLiteDatabase db, String sql, Object... bindArgs){
        if(db.isOpen()){
            try
            {
                db.beginTransaction();
                db.execSQL(sql, bindArgs);
                db.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
            }
        }
    }
    
    /**
     * Removes every team message in all topics.
     */
    public static void deleteAllTeamChat(SQLiteDatabase db){
        StringBuilder sb = new StringBuilder();
        sb.append("delete ").append(" from ").append(TABLENAME).append(" where ")
        .append(" main_type = ").append(MQTTChatType.TeamChat.getValue());
        myExecSql(db, sb.toString());
    }

    /**
     * Deletes the team row with that msgId, leaving rows of other types untouched.
     */
    public static void deleteSingleTeamChat(SQLiteDatabase db, long msgId)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("delete ").append(" from ").append(TABLENAME).append(" where ")
            .append("msg_id").append(" = ").append(msgId).append(" and ").append("main_type")
            .append(" =").append(MQTTChatType.TeamChat.getValue());
        myExecSql(db, sb.toString());
    }

}
