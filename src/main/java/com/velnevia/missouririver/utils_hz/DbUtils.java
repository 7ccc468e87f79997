/*
 * Stores objects in a local SQLite database as Gson JSON, with one table per class named after its
 * simple name and holding a single text column, json. saveObject and saveList first create that
 * table or delete every row in it, then insert one row holding the whole object, or the whole list
 * as a JSON array. restoreObject and restoreList read that one row back and parse it through
 * JsonUtils. Each call opens the named database file itself and closes it before returning, so no
 * connection is kept between calls.
 */
package com.velnevia.missouririver.utils_hz;

import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.gson.Gson;
import com.velnevia.missouririver.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * sqlite 的工具｡
 */
public class DbUtils {

    //region Annotation interface Dbnames

    /**
     * 数据库文件名称｡
     */
    public static final String AndroidDb1 = "android_db1.db";
    public static final String AndroidDb2 = "android_db2.db";
    /**
     * SOURCE retention makes Dbnames a lint-time check that dbname arguments are one of the two
     * file-name constants above; at run time any string is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AndroidDb1, AndroidDb2})
    @interface Dbnames {
    }
    //endregion

    /**
     * 本类唯一能存储的字段名称｡
     */
    public static final String FieldName = "json";

    /**
     * gson based｡
     */
    private static Gson gson = new Gson();

    /**
     * 使用此方法__清空__添加对象__到表中｡
     *
     * @param context {@link Context}
     * @param dbname  数据库文件名称｡
     * @param obj     {@link Object}
     */
    public static void saveObject(Context context, @Dbnames String dbname, @Nullable Object obj) {
        // A null object is ignored, and any row saved earlier for that class stays in place.
        if (obj == null) {
            return;
        }
        SQLiteDatabase db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        /* 要保存的类名称 */
        String className = obj.getClass().getSimpleName();
        /* 查询此表是否存在 */
        long count = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{className});
        // sqlite_master lists the schema, so a zero count means no table named after the class
        // exists yet. Tables are keyed only by simple name, so classes with the same simple name
        // in different packages share one table.
        if (count == 0) {
            LogUtil.log(obj.getClass().getSimpleName(), "此对象还没有创建过表");
            // For a class whose simple name is User, this builds create table User(json text).
            StringBuilder sb = new StringBuilder("create table ");
            sb.append(obj.getClass().getSimpleName()).append("(");
            sb.append(FieldName).append(" ").append("text");
            sb.append(")");
            try {
                db.execSQL(sb.toString());
            } catch (Exception e) {
                // If the table cannot be created, the connection is closed and nothing is saved.
                LogUtil.log(e.getMessage(), "创建表失败", obj.getClass().getSimpleName());
                db.close();
                return;
            }
        } else {
            /* 删除表中的字段条目｡ */
            int num = db.delete(obj.getClass().getSimpleName(), null,null);
            // num is the row count the delete above removed; clearing first keeps at most one
            // saved row per table, which is the row the restore methods read.
            LogUtil.log(String.format("移除数据%s条", num), "表名", obj.getClass().getSimpleName());
        }
        // The capacity of 2 is only a sizing hint; a single value, the JSON text, is put in.
        ContentValues values = new ContentValues(2);
        /* 将对象变成字符串(json) */
        String json = gson.toJson(obj);
        values.put(FieldName, json);
        try {
            // insertOrThrow raises on constraint errors rather than only returning -1, so a
            // failure is logged either through the -1 check or through the catch.
            long row = db.insertOrThrow(obj.getClass().getSimpleName(), null, values);
            if (row == -1) {
                LogUtil.log("插入数据失败");
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        db.close();
    }

    /**
     * 使用此方法从数据库里读取出对象｡
     *
     * @param context {@link Context}
     * @param dbname  数据库文件名称｡
     * @param clazz   {@link Class}
     * @param <T>     {@link T}
     * @return {@link T}
     */
    @Nullable
    public static <T> T restoreObject(Context context, @Dbnames String dbname, @NonNull Class<T> clazz) {
        // objec stays null when the table is missing or empty, or when its JSON cannot be parsed.
        T objec = null;
        SQLiteDatabase db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        /* 要保存的类名称 */
        String className = clazz.getSimpleName();
        /* 查询此表是否存在 */
        long count = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{className});
        if (count == 0) {
            LogUtil.log("查询数据失败", "没有此表", className);
            db.close();
        } else {
            /* 这个表中有多少条目 */
            long numEntries = DatabaseUtils.queryNumEntries(db, className);
            // This empty-table check has to come before stringForQuery, which throws when its
            // query returns no rows.
            if (numEntries == 0) {
                LogUtil.log(className, "没有任何数据");
                db.close();
            } else {
                /* 从数据库表中读出对象｡ */
                String sql = "select * from " + className;
                // stringForQuery returns the first column of the first row, so only one stored
                // object is read, even if the table held more rows.
                String json = DatabaseUtils.stringForQuery(db, sql, null);
                // The database is closed before parsing, so the Gson work runs without an open
                // connection.
                db.close();
                // JsonUtils.fromJson returns null for an empty string, and logs and returns null
                // when Gson cannot build the class.
                objec = JsonUtils.fromJson(clazz, json);
            }
        }
        return objec;
    }

    /**
     * 使用此方法从数据库里读取出对象列表｡
     *
     * @param context {@link Context}
     * @param dbname  数据库文件名称｡
     * @param clazz   {@link Class}
     * @return {@link List<T>}
     */
    public static <T> List<T> restoreList(Context context, @Dbnames String dbname, @NonNull Class<T> clazz) {
        // restoreList never returns null; every failure path leaves this list empty.
        List<T> objects = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        /* 要保存的类名称 */
        String className = clazz.getSimpleName();
        /* 查询此表是否存在 */
        long count = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{className});
        if (count == 0) {
            LogUtil.log("查询数据失败", "没有此表", className);
            db.close();
        } else {
            /* 这个表中有多少条目 */
            long numEntries = DatabaseUtils.queryNumEntries(db, className);
            if (numEntries == 0) {
                LogUtil.log(className, "没有任何数据");
                db.close();
            } else {
                String sql = "select * from " + className;
                /* 由于存储的是json字符串数组 */
                String json = DatabaseUtils.stringForQuery(db, sql, null);
                db.close();
                // parseList expects the stored text to be a JSON array. Each element is parsed on
                // its own and any that fail are dropped, and text that is not an array yields an
                // empty list.
                objects.addAll(JsonUtils.parseList(clazz, json));
            }
        }
        return objects;
    }

    /**
     * 使用此方法添加对象列表｡
     * __会清除历史对象__｡
     *
     * @param context {@link Context}
     * @param dbname  数据库文件名称｡
     * @param clazz   {@link Class}
     * @param array   {@link List<T>}
     */
    public static <T> void saveList(Context context, @Dbnames String dbname, @NonNull Class<T> clazz, @NonNull List<T> array) {
        /* 要保存的类名 */
        String className = clazz.getSimpleName();
        SQLiteDatabase db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
        /* 查询此表是否存在 */
        long count = DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{className});
        // The same create-or-clear step as in saveObject, except that here the connection is
        // closed before the failure is logged.
        if (count == 0) {
            StringBuilder sb = new StringBuilder("create table ");
            sb.append(className).append("(");
            sb.append(FieldName).append(" ").append("text");
            sb.append(")");
            try {
                db.execSQL(sb.toString());
            } catch (Exception e) {
                db.close();
                LogUtil.log(e.getMessage(), "创建表失败", className);
                return;
            }
        } else {
            db.delete(className, null, null);
        }
        /* 将对象列表变成json字符串 */
        String json = gson.toJson(array);
        ContentValues values = new ContentValues(2);
        // The whole list goes into one row as a single JSON array string, so an empty list is
        // stored as [] and reads back through restoreList as an empty list.
        values.put(FieldName, json);
        // insert, unlike the insertOrThrow used in saveObject, reports failure only through its -1
        // return.
        long insert = db.insert(className, null, values);
        if (insert == -1) {
            LogUtil.log("插入列表失败", className);
        }
        db.close();
    }

}
