/*
 * Opens the SQLite file for analytics storage at schema version 4 and defines three tables,
 * EVENTS, CRASH and PROF, that share one column layout: an autoincrement id, a text payload, a
 * creation time, and retry count, status and update time that default to 0. It can also check free
 * space against a configured floor, and close and delete the file.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import java.io.File

import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

internal class AnalyticsDatabaseHelper(ctx: Context, dbName: String) :
        ManagedSQLiteOpenHelper(ctx, dbName, null, 4) {
    private val lock = Any()
    val databaseFile: File = ctx.getDatabasePath(dbName)
    private val storageInfo: AnalyticsConfig = AnalyticsConfig.getInstance(ctx)

    /**
     * True when the file does not exist yet; otherwise the larger of free disk space and the
     * configured minimum must be at least the file size, e.g. 5 MB free, 10 MB minimum and an 8 MB
     * file give max 10 MB >= 8 MB, so true.
     */
    internal fun hasEnoughSpace(): Boolean =
            !databaseFile.exists() || Math.max(databaseFile.usableSpace, storageInfo.minimumDatabaseLimit) >= databaseFile.length()

    fun deleteDatabase() {
        // Closes the helper before removing the file so no open connection still points at it.
        close()
        databaseFile.delete()
    }

    override fun onCreate(database: SQLiteDatabase?) {
        database?.let {
            Logger.debug("create table ${Table.EVENTS.tableName}")
            // The true flag is ifNotExists, so rerunning onCreate on an existing table does not
            // fail; the same columns repeat for CRASH and PROF.
            database.createTable(Table.EVENTS.tableName, true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_RETRY_COUNT to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_STATUS to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_UPDATED_AT to INTEGER + NOT_NULL + DEFAULT("0"))

            Logger.debug("create table ${Table.CRASH.tableName}")
            database.createTable(Table.CRASH.tableName, true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_RETRY_COUNT to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_STATUS to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_UPDATED_AT to INTEGER + NOT_NULL + DEFAULT("0"))

            Logger.debug("create table ${Table.PROF.tableName}")
            database.createTable(Table.PROF.tableName, true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_RETRY_COUNT to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_STATUS to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_UPDATED_AT to INTEGER + NOT_NULL + DEFAULT("0"))
        }
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        database?.let {
            // Drops all three tables; the true flag skips any that are missing.
            database.dropTable(Table.EVENTS.tableName, true)
            database.dropTable(Table.CRASH.tableName, true)
            database.dropTable(Table.PROF.tableName, true)
        }
    }
}
