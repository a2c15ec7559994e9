/*
 * Manages a SQLite database with a single table of auto-increment ids and text values.
 * insertString adds a row and returns its new id, and getString looks a value up by that id. Each
 * of these methods opens the database and closes it before returning. onUpgrade handles a version
 * change by dropping the table and recreating it.
 */
package prilenix.hzy.wukong.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private const val DATABASE_NAME = "prilenix.db"
        private const val DATABASE_VERSION = 1

        // 定义表名和字段
        private const val TABLE_NAME = "requestLogTable"
        private const val COLUMN_ID = "_id"
        private const val COLUMN_STRING_DATA = "string_data"
        // 创建表的SQL语句
        private const val CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + " (\n" +
                "    " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    " + COLUMN_STRING_DATA + " TEXT\n" +
                ");"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_TABLE_SQL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A version bump deletes every stored row before the table is created again.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    // 插入数据
    fun insertString(data: String): Long {
        val db = writableDatabase
        val values = ContentValues()
        values.put(COLUMN_STRING_DATA, data)
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is
        // passed back to the caller.
        val id = db.insert(TABLE_NAME, null, values)
        db.close()
        return id
    }

    // 根据ID查询数据
    fun getString(id: Long): String? {
        val db: SQLiteDatabase = readableDatabase
        val cursor: Cursor =
            db.rawQuery("SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?", arrayOf(id.toString()))

        var data : String?= null
        // When no row has this id, the cursor is empty and the method returns null.
        if (cursor.moveToFirst()) {
            data = cursor.getString(cursor.getColumnIndex(COLUMN_STRING_DATA))
        }
        cursor.close()
        db.close()
        return data
    }

}
