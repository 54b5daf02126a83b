/*
 * Lazily created singleton that wraps one SQLite table of chat messages. The helper is built with
 * the application instance from DoveboxApp. Every public method is synchronized on the instance,
 * so a save and a read never overlap. saveChatMessage flattens an IMMessage into columns, and
 * findMessageById rebuilds one from a row.
 */
package com.l99.im.bed.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.im.entity.IMMessage;

/**
 * XMPP 聊天消息的本地存储：每条消息一行，以消息 id 为主键，同一 id 再次保存时覆盖。
 * 消息体按类型存为 JSON，读出时由 IMMessage.setBody 还原。
 */
public class DBOperation {
	private static final String DB_NAME = "im_message.db";
	/**
	 * Raising this makes SQLite call onUpgrade, which leaves the table as it is, so a schema
	 * change also needs code there.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "im_message";

	private static DBOperation instance;
	private final SQLiteOpenHelper helper;

	private DBOperation(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// msg_id as PRIMARY KEY is what lets CONFLICT_REPLACE on save overwrite an earlier
				// row with the same id.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
						+ "msg_id TEXT PRIMARY KEY, type TEXT, direct TEXT, status TEXT, chat_type TEXT, "
						+ "from_jid TEXT, to_jid TEXT, body TEXT, attributes TEXT, msg_time INTEGER, "
						+ "is_acked INTEGER, is_delivered INTEGER, is_listened INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized DBOperation getInstance() {
		if (instance == null) {
			instance = new DBOperation(DoveboxApp.getInstance());
		}
		return instance;
	}

	/**
	 * 保存（或覆盖）一条消息；没有消息 id 的不保存
	 */
	public synchronized void saveChatMessage(IMMessage msg) {
		if (msg == null || msg.getMsgId() == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("msg_id", msg.getMsgId());
		// Enums are stored by name() and read back with valueOf, so renaming an enum constant
		// makes older rows throw IllegalArgumentException on read.
		values.put("type", msg.getType() != null ? msg.getType().name() : null);
		values.put("direct", msg.getDirect() != null ? msg.getDirect().name() : null);
		values.put("status", msg.getStatus() != null ? msg.getStatus().name() : null);
		values.put("chat_type", msg.getChatType() != null ? msg.getChatType().name() : null);
		// fromOf and toOf turn a NullPointerException from the getter into a NULL column, so the
		// save still goes ahead.
		values.put("from_jid", fromOf(msg));
		values.put("to_jid", toOf(msg));
		values.put("body", msg.getBody());
		// Attributes are written as Gson JSON and later handed back to setAttributes as a raw
		// string.
		values.put("attributes", msg.getAttributes() != null ? new Gson().toJson(msg.getAttributes()) : null);
		values.put("msg_time", msg.getMsgTime());
		// Flags are stored as 1 or 0 and read back with == 1, so any other stored value reads as
		// false.
		values.put("is_acked", msg.isAcked() ? 1 : 0);
		values.put("is_delivered", msg.isDelivered() ? 1 : 0);
		values.put("is_listened", msg.isListened() ? 1 : 0);
		// REPLACE deletes the old row with the same msg_id and inserts the new one. For example,
		// saving a message first as one status and then as another leaves a single row with the
		// second status.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 按消息 id 读出消息，没有时返回 null
	 */
	public synchronized IMMessage findMessageById(String msgId) {
		if (msgId == null) {
			return null;
		}
		// msg_id is the primary key, so the query returns at most one row.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "msg_id = ?",
				new String[] { msgId }, null, null, null);
		// The finally block closes the cursor on every path, including the early return and an
		// exception from valueOf.
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			IMMessage msg = new IMMessage();
			msg.setMsgId(msgId);
			// Each NULL column is skipped, so that IMMessage field keeps its default.
			String type = cursor.getString(cursor.getColumnIndex("type"));
			if (type != null) {
				msg.setType(IMMessage.Type.valueOf(type));
			}
			String direct = cursor.getString(cursor.getColumnIndex("direct"));
			if (direct != null) {
				msg.setDirect(IMMessage.Direct.valueOf(direct));
			}
			String status = cursor.getString(cursor.getColumnIndex("status"));
			if (status != null) {
				msg.setStatus(IMMessage.Status.valueOf(status));
			}
			String chatType = cursor.getString(cursor.getColumnIndex("chat_type"));
			if (chatType != null) {
				msg.setChatType(IMMessage.ChatType.valueOf(chatType));
			}
			String from = cursor.getString(cursor.getColumnIndex("from_jid"));
			if (from != null) {
				msg.setFrom(from);
			}
			String to = cursor.getString(cursor.getColumnIndex("to_jid"));
			if (to != null) {
				msg.setTo(to);
			}
			String body = cursor.getString(cursor.getColumnIndex("body"));
			// setBody needs the type to rebuild the body, so a row with a body but no type comes
			// back without a body.
			if (body != null && type != null) {
				msg.setBody(body, type);
			}
			String attributes = cursor.getString(cursor.getColumnIndex("attributes"));
			if (attributes != null) {
				msg.setAttributes(attributes);
			}
			msg.setMsgTime(cursor.getLong(cursor.getColumnIndex("msg_time")));
			msg.setAcked(cursor.getInt(cursor.getColumnIndex("is_acked")) == 1);
			msg.setDelivered(cursor.getInt(cursor.getColumnIndex("is_delivered")) == 1);
			msg.setListened(cursor.getInt(cursor.getColumnIndex("is_listened")) == 1);
			return msg;
		} finally {
			cursor.close();
		}
	}

	/** 没有发送者时为 null */
	private static String fromOf(IMMessage msg) {
		// Any NullPointerException raised inside getFrom becomes null instead of aborting the
		// save.
		try {
			return msg.getFrom();
		} catch (NullPointerException e) {
			return null;
		}
	}

	/** 没有接收者时为 null */
	private static String toOf(IMMessage msg) {
		try {
			return msg.getTo();
		} catch (NullPointerException e) {
			return null;
		}
	}
}
