package com.calmeto.mqttsdk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's downloaded sticker sets: one row per label, holding the set as json. Rows are read
 * in the order they were first inserted.
 */
public class StickerDao {

	public static final String TABLENAME = "table_sticker";

	public static void createTable(SQLiteDatabase db) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE ").append("IF NOT EXISTS ")
				.append("\"").append(TABLENAME).append("\" (")
				.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
				.append("\"LABEL\" TEXT UNIQUE,")
				.append("\"JSON\" TEXT);");
		db.execSQL(stringBuilder.toString());
	}

	/**
	 * Inserts the set, or replaces the json of an existing row with the same label (keeping its
	 * place).
	 */
	public static void insert(SQLiteDatabase db, String label, String json) {
		ContentValues values = new ContentValues();
		values.put("JSON", json);
		if (db.update(TABLENAME, values, "LABEL = ?", new String[] { label }) == 0) {
			values.put("LABEL", label);
			db.insert(TABLENAME, null, values);
		}
	}

	public static void update(SQLiteDatabase db, String label, String json) {
		ContentValues values = new ContentValues();
		values.put("JSON", json);
		db.update(TABLENAME, values, "LABEL = ?", new String[] { label });
	}

	public static void delete(SQLiteDatabase db, String label) {
		db.delete(TABLENAME, "LABEL = ?", new String[] { label });
	}

	/** Returns null when there is no row for the label. */
	public static String get(SQLiteDatabase db, String label) {
		String json = null;
		Cursor cursor = db.query(TABLENAME, new String[] { "JSON" }, "LABEL = ?",
				new String[] { label }, null, null, null);
		if (cursor.moveToFirst()) {
			json = cursor.getString(0);
		}
		cursor.close();
		return json;
	}

	public static List<String> getAll(SQLiteDatabase db) {
		List<String> list = new ArrayList<String>();
		Cursor cursor = db.query(TABLENAME, new String[] { "JSON" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
}
