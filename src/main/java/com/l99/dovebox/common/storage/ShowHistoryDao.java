/*
 * Keeps a history of shows in the onlineshowhistory table: insert appends a row, getAll returns
 * rows newest first by _id, count2 counts them, and three delete calls remove the oldest row, all
 * rows, or every row with a given perfect_id. Each method opens the database through the helper
 * and closes it before returning, so no connection stays open between calls.
 */
package com.l99.dovebox.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.l99.nyx.data.dto.OnlineShowResponse;

import java.util.ArrayList;
import java.util.List;

public class ShowHistoryDao {
    private ShowHistoryDbHelper dbHelper;

    public ShowHistoryDao(final Context context) {
        dbHelper = new ShowHistoryDbHelper(context);
    }

    /**
     *
     * @param data
     * @return true:if 数据插入成功.
     */
    public boolean insert(OnlineShowResponse.SingersEntity data) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("perfect_id", data.perfectId);
        values.put("alias", data.alias);
        values.put("viewers_count", data.viewersCount);
        values.put("cover", data.cover);
        // insert returns the new row id, or -1 on error, which becomes false.
        long id = db.insert("onlineshowhistory",null, values);
        db.close();
        return id != -1;
    }

    public int count2(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // count(*) always yields exactly one row, so the result of moveToNext needs no check.
        Cursor cursor = db.rawQuery("select count(*) from onlineshowhistory", null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    public List<OnlineShowResponse.SingersEntity> getAll(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("onlineshowhistory", null, null, null, null, null, "_id desc");
        List<OnlineShowResponse.SingersEntity> items   = new ArrayList<>();
        while (cursor.moveToNext()){
            String perfectId = cursor.getString(cursor.getColumnIndex("perfect_id"));
            String alias     = cursor.getString(cursor.getColumnIndex("alias"));
            int viewersCount = cursor.getInt(cursor.getColumnIndex("viewers_count"));
            String cover     = cursor.getString(cursor.getColumnIndex("cover"));
            // SingersEntity is an inner class, so each row builds a throwaway OnlineShowResponse
            // to serve as its outer instance.
            OnlineShowResponse.SingersEntity entity = new OnlineShowResponse().new SingersEntity(perfectId, alias, viewersCount , cover);
            items.add(entity);
        }
        cursor.close();
        db.close();
        return items;
    }

    public boolean deleteFirst() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // This removes only the oldest row, the one with the smallest _id. AUTOINCREMENT ids are
        // never reused, not even after clearAll.
        int i = db.delete("onlineshowhistory", "_id=(select min(_id) from onlineshowhistory)", null);
        db.close();
        return i != 0;
    }


    public boolean clearAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("onlineshowhistory", null, null);
        db.close();
        // False when the table was already empty, since delete then reports 0 rows.
        return i != 0;
    }

    public boolean deleteByPerfectId(String perfect_id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // perfect_id has no unique constraint, so every row with that id is removed; true if at
        // least one was.
        int i = db.delete("onlineshowhistory", "perfect_id=?", new String[] { perfect_id });
        db.close();
        return i != 0;
    }
}
