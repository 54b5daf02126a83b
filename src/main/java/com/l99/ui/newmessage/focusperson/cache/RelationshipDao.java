/*
 * Caches the current user's relationship list in a local SQLite table named after that user's
 * account id, and reads it back as FocusPerson objects. open builds the helper and the table,
 * which also sets the shared database handle and the tableName that every query and write uses, so
 * open must run with a logged-in user before anything else. reset clears tableName, after which
 * saveUser and isRecommendFocus skip their work. Writes go through saveUser (insert or update by
 * account id) and deleteByAccountId (through TaskExecutor), and list reads go through
 * queryPersons.
 */
package com.l99.ui.newmessage.focusperson.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.l99.DoveboxApp;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.nyx.data.dto.NYXUser;

import java.util.ArrayList;
import java.util.List;

public class RelationshipDao {
    private RelationshipDbHelper dbHelper;
    SQLiteDatabase database;
    String tableName;

    RelationshipDao() {
    }

    /**
     * Returns the single instance held by the holder class, which is created when that class is
     * first loaded.
     */
    public static RelationshipDao getInstance() {
        return RelationshipDaoHolder.instance;
    }

    /**
     * The helper is made once, and a context passed on later calls is not used.
     * getWritableDatabase may run the helper's onCreate, which also calls createTable, so on first
     * creation the table is requested twice; IF NOT EXISTS allows that.
     */
    public void open(Context context) {
        if (dbHelper == null) {
            dbHelper = new RelationshipDbHelper(context);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        createTable(db);
    }

    public void reset() {
        tableName = "";
    }

    public void createTable(SQLiteDatabase db) {
        // The handle is kept even when no user is logged in; in that case tableName is left as it
        // was.
        this.database = db;
        NYXUser user = DoveboxApp.getInstance().getCurrentUser();
        if (user != null && db.isOpen()) {
            // One table per account: for example, account 1024 gives relation_1024, so switching
            // users reads a different table in the same file.
            tableName = "relation_" + user.account_id;
            String createSql = String.format("CREATE TABLE  IF NOT EXISTS  %s(" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "%s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
                    tableName,
                    "accountid",
                    "name",
                    "avatar",
                    "gender",
                    "vip",
                    "iscare",
                    "isshow");
            try {
                db.execSQL(createSql);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有已经关注好友(iscare=1)
     */
    public List<FocusPerson> getFollowedPersons() {
        String sql = String.format("select * from %s where %s = %s",
                tableName,
                "iscare",
                "1"
        );
        // iscare is compared with the number 1; queryPersons returns an empty list on any error.
        return queryPersons(sql);

    }

    @NonNull
    public List<FocusPerson> searchFollowedPersons(String key) {
        // 转义单引号，防止拼接进SQL
        String escapedKey = key == null ? null : key.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace("'", "''");
        // The escape clause makes the backslashes added above mark %, _ and \ as literal, so the
        // key "a_b" matches only names containing a_b.
        String sql = "select * from " + tableName + " where iscare = 1 and name like " + "'%" + escapedKey + "%' escape '\\'";
        return queryPersons(sql);
    }

    @NonNull
    private List<FocusPerson> queryPersons(String sql) {
        Cursor cursor = null;
        List<FocusPerson> persons = new ArrayList<>();
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                FocusPerson person = readFocusPerson(cursor);
                persons.add(person);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return persons;
    }

    private FocusPerson readFocusPerson(Cursor cursor) {
        FocusPerson fk = null;
        if (cursor == null) {
            fk = null;
        } else {
            fk = new FocusPerson(this);
            // Column indexes follow the CREATE TABLE order, with 0 as _id, so adding or moving a
            // column means changing these indexes too.
            fk.setAccountId(cursor.getLong(1));
            fk.setName(cursor.getString(2));
            fk.setAvatar(cursor.getString(3));
            fk.setGender(cursor.getInt(4));
            fk.setVip(cursor.getInt(5));
            fk.setFollow(cursor.getInt(6));
            fk.setShow(cursor.getInt(7));
        }
        return fk;
    }

    public void deleteByAccountId(final long accountId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String sql = String.format("delete from %s where %s = %s",
                        tableName,
                        "accountid",
                        String.valueOf(accountId)
                );
                try {
                    database.execSQL(sql);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public FocusPerson saveUser(NYXUser user, int isShow) {
        FocusPerson person = null;
        // Returns null without writing when no table is set, either before open with a user or
        // after reset.
        if (!TextUtils.isEmpty(tableName)) { // 可能userId还没有串过来
            ContentValues values = toContentValues(user, isShow);

            // The existence check and the write share one transaction; any exception is logged and
            // the transaction ends without being committed.
            database.beginTransaction();
            try {
                long rowId;
                if (!existsAccount(user.account_id)) {
                    rowId = database.insert(tableName, null, values);
                } else {
                    rowId = database.update(tableName, values, "accountid = ?", new String[]{String.valueOf(user.account_id)});
                }
                // Holds the new row id after an insert, or the number of changed rows after an
                // update.
                Log.d("RelationshipDao", "count:" + rowId);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }

            // The returned person is built from user and isShow even if the write failed, and its
            // name is not trimmed as the stored one is.
            person = toFocusPerson(user, isShow);
        }
        return person;
    }

    /**
     * Whether the follow tip may be shown for accountId: the person is not stored yet, or stored as
     * not followed (iscare 0) with isshow 1. Without a table (no user, or after reset) it is false.
     */
    public boolean isRecommendFocus(long accountId) {
        if (TextUtils.isEmpty(tableName) || database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select iscare, isshow from " + tableName + " where accountid = ?",
                    new String[]{String.valueOf(accountId)});
            // No row means the person was never stored, which counts as recommendable.
            if (!cursor.moveToFirst()) {
                return true;
            }
            return !"1".equals(cursor.getString(0)) && "1".equals(cursor.getString(1));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean existsAccount(long accountId) {
        boolean ret = false;
        // The id is compared as a quoted string; the accountid column is declared TEXT.
        String sql = String.format("select count(*) from %s where %s = '%s'",
                tableName,
                "accountid",
                String.valueOf(accountId)
        );
        SQLiteStatement s = database.compileStatement(sql);
        try {
            ret = s.simpleQueryForLong() > 0;
        } finally {
            s.close();
        }
        return ret;
    }

    @NonNull
    private ContentValues toContentValues(NYXUser user, int isShow) {
        ContentValues values = new ContentValues();
        values.put("accountid", user.account_id);
        values.put("name", user.name.trim());
        values.put("avatar", user.photo_path);
        values.put("gender", user.gender);
        values.put("vip", user.vip_flag);
        values.put("iscare", user.follow);
        values.put("isshow", isShow);
        return values;
    }

    private FocusPerson toFocusPerson(NYXUser user, int show) {
        FocusPerson person = new FocusPerson(this);
        person.setAccountId(user.account_id);
        person.setName(user.name);
        person.setAvatar(user.photo_path);
        person.setGender(user.gender);
        person.setVip(user.vip_flag);
        person.setFollow(user.follow);
        person.setShow(show);
        return person;
    }
}
