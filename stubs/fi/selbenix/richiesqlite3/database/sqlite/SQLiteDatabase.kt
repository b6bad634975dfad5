// Stand-in for the maker's bundled SQLite library (fi.selbenix.richiesqlite3, a relocated
// SQLite build that no registry serves): the called members, run on Android's own SQLite.
package fi.selbenix.richiesqlite3.database.sqlite

import android.database.Cursor

class SQLiteDatabase private constructor(private val database: android.database.sqlite.SQLiteDatabase) {

    fun execSQL(sql: String) = database.execSQL(sql)

    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor = database.rawQuery(sql, selectionArgs)

    fun query(sql: String): Cursor = database.rawQuery(sql, null)

    fun beginTransaction() = database.beginTransaction()

    fun setTransactionSuccessful() = database.setTransactionSuccessful()

    fun endTransaction() = database.endTransaction()

    fun close() = database.close()

    companion object {
        @JvmStatic
        fun openOrCreateDatabase(path: String, factory: android.database.sqlite.SQLiteDatabase.CursorFactory?): SQLiteDatabase =
            SQLiteDatabase(
                if (path == ":memory:") android.database.sqlite.SQLiteDatabase.create(factory)
                else android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory)
            )

        @JvmStatic
        fun openDatabase(path: String, factory: android.database.sqlite.SQLiteDatabase.CursorFactory?, flags: Int): SQLiteDatabase =
            SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags))
    }
}
