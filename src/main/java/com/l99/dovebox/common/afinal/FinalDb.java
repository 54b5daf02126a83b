/*
 * Maps plain objects to SQLite rows by reflection. columns() picks the storable fields of a class
 * and its superclasses, and idField() picks the key among them. ensureTable() creates a table once
 * per instance, and toValues() and fromCursor() convert between fields and rows. Every public read
 * or write first calls ensureTable, so a table exists before its first statement. Instances are
 * shared per database name through create(), and each public data method is synchronized on the
 * instance.
 */
package com.l99.dovebox.common.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.l99.dovebox.common.afinal.sqlite.Id;
import com.l99.dovebox.common.afinal.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单的实体数据库：每个实体类一张表（表名取 {@link Table}，列名取字段名），表在第一次读写时创建。
 * 支持的字段类型：int、long、short、float、double、boolean（存为 0/1）及其包装类和 String；
 * 其他类型的字段不保存。主键为 {@link Id} 标注的字段，没有标注时为名为 id 或 _id 的字段；
 * int/long 主键为 0 时由数据库分配，保存后写回实体。
 * 条件参数 strWhere 是调用方给出的 SQL 条件（不含 where），实体的值一律作为参数绑定。
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    /**
     * Guarded by the static synchronized create. The first call for a name fixes its version,
     * debug flag and listener; later calls get that instance whatever they pass.
     */
    private static final Map<String, FinalDb> instances = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final boolean debug;
    /**
     * Holds the tables this instance has already created, so the CREATE statement runs once per
     * table. A table that already exists keeps its old columns, because IF NOT EXISTS adds none
     * for new fields.
     */
    private final Set<String> checkedTables = new HashSet<String>();

    /**
     * Called when the database version given to create is higher than the stored one. Without
     * a listener every table is dropped, and each is created again on its next use.
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, final DbUpdateListener listener) {
        this.debug = debug;
        // The application context is used when there is one, because the instance lives on in the
        // static map.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                dbName, null, dbVersion) {
            // Tables are created lazily by ensureTable, so a new database needs nothing here.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                } else {
                    dropAllTables(db);
                }
            }
        };
        // Opening the database here runs onUpgrade, if the version is higher, during create() and
        // on the caller's thread.
        db = helper.getWritableDatabase();
    }

    /**
     * One instance per database name; later calls with the same name return it.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        FinalDb finalDb = instances.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context, dbName, isDebug, dbVersion, listener);
            instances.put(dbName, finalDb);
        }
        return finalDb;
    }

    public synchronized void save(Object entity) {
        Class<?> clazz = entity.getClass();
        ensureTable(clazz);
        Field idField = idField(clazz);
        // For an auto key the key column is left out, so SQLite assigns it. For example, id 0 is
        // omitted, insert returns row 5, and setId writes 5 back; any other key value is inserted
        // as given.
        ContentValues values = toValues(entity, idField, isAutoId(entity, idField));
        long rowId = db.insert(tableName(clazz), null, values);
        debug("insert into " + tableName(clazz) + " " + values);
        // insert returns -1 on failure, and the entity then keeps its 0 key.
        if (rowId != -1 && isAutoId(entity, idField)) {
            setId(entity, idField, rowId);
        }
    }

    /**
     * Writes every column except the key to the rows matching strWhere.
     */
    public synchronized void update(Object entity, String strWhere) {
        Class<?> clazz = entity.getClass();
        ensureTable(clazz);
        // The key is never rewritten, and null fields become NULL. A blank strWhere turns into no
        // condition, so every row is updated.
        ContentValues values = toValues(entity, idField(clazz), true);
        db.update(tableName(clazz), values, emptyToNull(strWhere), null);
        debug("update " + tableName(clazz) + " where " + strWhere);
    }

    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        ensureTable(clazz);
        // A blank strWhere turns into no condition, so every row of the table is deleted.
        db.delete(tableName(clazz), emptyToNull(strWhere), null);
        debug("delete from " + tableName(clazz) + " where " + strWhere);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        ensureTable(clazz);
        List<T> list = new ArrayList<T>();
        // A null column list selects every column; there is no order clause, so rows come back in
        // SQLite's order.
        Cursor cursor = db.query(tableName(clazz), null, emptyToNull(strWhere), null, null, null, null);
        debug("select from " + tableName(clazz) + " where " + strWhere);
        try {
            // The field list is worked out once and reused for every row.
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                list.add(fromCursor(clazz, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Whether table has the column, read from the columns of an empty query. A missing table
     * reads as false.
     */
    public synchronized boolean checkColumnExist1(String table, String column) {
        Cursor cursor = null;
        try {
            // Limit "0" returns no rows, but the cursor still carries the column names. A missing
            // table throws, which reads as false.
            cursor = db.query(table, null, null, null, null, null, null, "0");
            return cursor.getColumnIndex(column) != -1;
        } catch (Exception e) {
            debug("checkColumnExist1 " + table + ": " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Whether table has the column, read from the table's column list (PRAGMA table_info).
     */
    public synchronized boolean checkColumnExist2(String table, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // The match ignores case, as SQLite column names do. A missing table gives no rows
                // and so false.
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            debug("checkColumnExist2 " + table + ": " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void ensureTable(Class<?> clazz) {
        String table = tableName(clazz);
        if (checkedTables.contains(table)) {
            return;
        }
        Field idField = idField(clazz);
        // A class with a long id, a String name and a boolean flag gives: CREATE TABLE IF NOT
        // EXISTS T (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, flag INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        if (idField != null) {
            sql.append(idField.getName());
            // An int or long key becomes the autoincrement row id, which is why insert's return
            // value can be written back. Other key types get a plain PRIMARY KEY, and a class with
            // no key field gets ordinary columns only.
            if (isIntegral(idField.getType())) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(' ').append(sqlType(idField.getType())).append(" PRIMARY KEY");
            }
            first = false;
        }
        for (Field field : columns(clazz)) {
            // The key was written first, so it is skipped here.
            if (field.equals(idField)) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            first = false;
        }
        sql.append(')');
        db.execSQL(sql.toString());
        debug(sql.toString());
        // The table is recorded only after execSQL succeeds, so a failed CREATE is tried again on
        // the next use.
        checkedTables.add(table);
    }

    private void dropAllTables(SQLiteDatabase database) {
        // SQLite's own tables and Android's android_metadata are left out. Names are collected and
        // the cursor closed before anything is dropped.
        Cursor cursor = database.rawQuery("select name from sqlite_master where type = 'table' and name not like 'sqlite_%' and name <> 'android_metadata'", null);
        List<String> tables = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Clearing the set makes ensureTable create each dropped table again on its next use.
        checkedTables.clear();
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // An empty annotation name falls back to the class's simple name.
        return table != null && table.name().length() > 0 ? table.name() : clazz.getSimpleName();
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // Subclass fields come first, then those of each superclass. Static, transient, synthetic
        // and unsupported-type fields are skipped, so an @Id on, for example, a byte field is
        // never seen.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        Field byName = null;
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (byName == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                byName = field;
            }
        }
        return byName;
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * Null marks a type that is not stored; columns() filters on it.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (isIntegral(type) || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isAutoId(Object entity, Field idField) {
        if (idField == null || !isIntegral(idField.getType())) {
            return false;
        }
        try {
            Object value = idField.get(entity);
            // A null boxed key or a key of 0 counts as unassigned; non-integer keys never count as
            // unassigned.
            return value == null || ((Number) value).longValue() == 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private static void setId(Object entity, Field idField, long id) {
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                // The row id is narrowed for int keys, so a value above Integer.MAX_VALUE would
                // wrap.
                idField.set(entity, (int) id);
            } else {
                idField.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, "id not set on " + entity.getClass().getSimpleName(), e);
        }
    }

    private static ContentValues toValues(Object entity, Field idField, boolean skipId) {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            // A field that cannot be read is left out of the values, not written as NULL.
            if (skipId && field.equals(idField)) {
                continue;
            }
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                continue;
            }
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0; fromCursor reads any nonzero value as true.
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                // Float is widened to double, and every other Number (Integer, Long, Short) is
                // stored as a long.
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> clazz, List<Field> fields, Cursor cursor) {
        T entity;
        try {
            // setAccessible lets a private no-argument constructor work; a class without one fails
            // the whole query with IllegalStateException.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
        }
        for (Field field : fields) {
            int index = cursor.getColumnIndex(field.getName());
            // A missing or NULL column leaves the field as the constructor set it, so a NULL in an
            // int field reads as 0.
            if (index == -1 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                }
            } catch (IllegalAccessException e) {
                Log.w(TAG, "column " + field.getName() + " not read", e);
            }
        }
        return entity;
    }

    private static String emptyToNull(String strWhere) {
        // Null or whitespace-only input means no condition at all.
        return strWhere == null || strWhere.trim().length() == 0 ? null : strWhere;
    }

    private void debug(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
