/*
 * Persists objects as JSON in private SQLite databases. Each class gets a table named after its
 * simple name with one text column, and a save replaces whatever rows the table held with one row
 * holding the Gson JSON of the whole list or object. Each method opens the database, checks
 * sqlite_master for the table, does its work and closes the database again, so calls are
 * independent. Restores read that single row back and hand it to JsonUtils; a missing table or row
 * yields an empty list or null.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.velnevia.missouririver.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    public static final  String             AndroidDb1 = "android_db1.db";
    public static final  String             AndroidDb2 = "android_db2.db";
    /**
     * Name of the only column in every table this class creates.
     */
    public static final String FieldName = "json";
    /**
     * Source-only marker on database name parameters; it checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Dbnames {}

    private static Gson gson = new Gson();

    /**
     * 保存一个泛型集合
     * @param list 要保存的表中元素的集合
     * @param clazz 元素类型，其类名作为表名
     * @param <T> 元素类型
     */
    public static <T> void saveList(Context context,@Dbnames String db_name,@NonNull Class<T> clazz,@NonNull List<T> list) {
        // Classes sharing a simple name in different packages map to the same table and overwrite
        // each other.
        String TABLE = clazz.getSimpleName();//数据表名称
        //打开数据库
        SQLiteDatabase database = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);

        //查询表是否存在表
        long table = DatabaseUtils.queryNumEntries(
                database,
                "sqlite_master",
                "name = ?",/*系统表*/
                new String[]{TABLE});
        // A count of 0 means no sqlite_master entry has this name, so the table is created;
        // otherwise the old rows are deleted so the list is stored as exactly one row.
        if(table==0){//未创建表
            String create="create table "+TABLE+"("+
                    FieldName+" "+ "text"+
                    ")";
            try {
                database.execSQL(create);//创建表
            } catch (Exception e) {
                database.close();
                LogUtil.log(e.getMessage(),"创建表失败", TABLE);
                // If creation fails, nothing is saved and the caller is not told.
                return;
            }
        }else{//表已存在
            database.delete(TABLE, null, null);/*删除表中之前存储的数据*/
        }


        //json化保存值
        String json= gson.toJson(list);

        ContentValues values = new ContentValues(2);
        values.put(FieldName,json);
        long count = database.insert(TABLE, null, values);//添加数据到表中
        // A failed insert is only logged; by then the table has already been emptied.
        if(count == -1){
            LogUtil.log("插入列表失败", TABLE);
        }
        database.close();
    }

    /**
     * 返回一个泛型集合
     * @param clazz 元素类型，其类名作为查询的表名
     * @param <T> 元素类型
     */
    public static <T> List<T> restoreList(Context context, @Dbnames String  db_name, @NonNull Class<T> clazz) {
        List<T> list=new ArrayList<>();
        //打开数据库
        SQLiteDatabase database = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        String TABLE = clazz.getSimpleName();
        //查询表是否存在表
        long table = DatabaseUtils.queryNumEntries(
                database,
                "sqlite_master",
                "name = ?",/*系统表*/
                new String[]{TABLE});
        if(table==0){
            LogUtil.log("查询数据失败","没有此表",TABLE);
            database.close();
            return list;
        }
        //查询数据条数
        long entries = DatabaseUtils.queryNumEntries(database,TABLE);
        if(entries ==0){
            LogUtil.log(TABLE,"没有任何数据");
            database.close();
            return list;
        }

        String select="select * from "+TABLE;
        // stringForQuery returns the first column of the first row, which is the single JSON value
        // saveList wrote.
        String value = DatabaseUtils.stringForQuery(database,select, null);
        list.addAll(JsonUtils.parseList(clazz,value));
        database.close();
        return list;
    }




    /**
     * 保存一个泛型元素对象
     * @param object 保存的对象
     */
    public static void saveObject(Context context,@Dbnames String db_name,@Nullable Object object){
        if (object==null) {
            return;
        }
        String TABLE = object.getClass().getSimpleName();//数据表名称
        //打开数据库
        SQLiteDatabase database = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        //查询表是否存在表
        long table = DatabaseUtils.queryNumEntries(
                database,
                "sqlite_master",
                "name = ?",/*系统表*/
                new String[]{TABLE});
        if(table==0){//未创建表
            LogUtil.log(TABLE,"此对象还没有创建过表");
            String create="create table "+TABLE+"("+
                    FieldName+" "+ "text"+
                    ")";
            try {
                database.execSQL(create);//创建表
            } catch (Exception e) {
                LogUtil.log(e.getMessage(),"创建表失败", TABLE);
                database.close();
                return;
            }
        }else{//表已存在
            // A delete with a null clause removes every row and returns how many, which is logged.
            int i = database.delete(TABLE, null, null);/*删除表中之前存储的数据*/
            LogUtil.log(String.format("移除数据%s条",i),"表名", TABLE);
        }

        //保存数据条目
        ContentValues values = new ContentValues(2);
        values.put(FieldName,gson.toJson(object));
        try {
            // insertOrThrow raises on failure instead of returning -1; both paths only log.
            long result = database.insertOrThrow(TABLE, null, values);//添加值到表中
            if(result == -1){
                LogUtil.log("插入数据失败");
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        database.close();
    }

    /**
     * 返回一个泛型元素
     * @param clazz 元素类型，其类名作为查询的表名
     * @param <T> 元素类型
     */
    @Nullable
    public static <T> T restoreObject(Context context,@Dbnames String db_name,@NonNull Class<T> clazz){
        //打开数据库
        SQLiteDatabase database = context.openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null);
        String TABLE = clazz.getSimpleName();
        //查询表是否存在表
        long table = DatabaseUtils.queryNumEntries(
                database,
                "sqlite_master",
                "name = ?",/*系统表*/
                new String[]{TABLE});
        if(table==0){
            LogUtil.log("查询数据失败","没有此表",TABLE);
            database.close();
            return null;
        }
        //查询数据条数
        long entries = DatabaseUtils.queryNumEntries(database,TABLE);
        if(entries ==0){
            LogUtil.log(TABLE,"没有任何数据");
            database.close();
            return null;
        }

        String select="select * from "+TABLE;
        // Like restoreList, this reads only the first row's JSON; the database is closed before
        // parsing since the string is already in hand.
        String value = DatabaseUtils.stringForQuery(database,select, null);
        database.close();
        return JsonUtils.fromJson(clazz,value);
    }


}
