package common

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Environment
import android.widget.PopupWindow
import config.BuildFlags
import java.io.File
import com.obsavel.maincomponent.app.VideoDownApplication

/** The downloader's local database: the favourites ("favorite_info") and the downloads ("file_info"). */
object CommonUtils {
    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "video_download.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("create table favorite_info (id integer primary key autoincrement, file_path text not null unique)")
            db.execSQL("create table file_info (id integer primary key autoincrement, download_url text not null, file_path text not null, download_type integer not null)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    private var helper: DatabaseHelper? = null

    /** A download recorded in "file_info"; downloadType 1 = finished. */
    class FileInfo(val downloadUrl: String, val file: File, val downloadType: Int)

    /** The popup shown over the main screen; a touch only dismisses it. */
    var popupWindow: PopupWindow? = null

    val isDebug: Boolean
        get() = BuildFlags.debug

    /** The rows of "file_info" that [sql] selects. */
    @JvmStatic
    fun query(sql: String): List<FileInfo> =
        database().rawQuery(sql, null).use { c ->
            generateSequence {
                if (c.moveToNext()) FileInfo(
                    c.getString(c.getColumnIndexOrThrow("download_url")),
                    File(c.getString(c.getColumnIndexOrThrow("file_path"))),
                    c.getInt(c.getColumnIndexOrThrow("download_type"))
                ) else null
            }.toList()
        }

    /** Keeps the download of [url] into [path] in "file_info" with its [downloadType], one row per file. */
    @JvmStatic
    fun recordDownload(url: String, path: String, downloadType: Int) {
        val values = ContentValues().apply {
            put("download_url", url)
            put("file_path", path)
            put("download_type", downloadType)
        }
        if (database().update("file_info", values, "file_path = ?", arrayOf(path)) == 0) database().insert("file_info", null, values)
    }

    /** Drops the download record of the file at [path]. */
    @JvmStatic
    fun forgetDownload(path: String) {
        database().delete("file_info", "file_path = ?", arrayOf(path))
    }

    /** Where downloads are saved: DCIM/1InsDownloader. */
    @JvmStatic
    fun getDownloadPath(): String =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM" + File.separator + "1InsDownloader"

    @JvmStatic
    @Synchronized
    fun database(): SQLiteDatabase {
        val app = VideoDownApplication.instance!!
        val current = helper
        return (if (current != null) current else DatabaseHelper(app).also { helper = it }).writableDatabase
    }

    /** Whether [sql] finds a row. */
    @JvmStatic
    fun exists(sql: String, args: Array<String?>): Boolean =
        database().rawQuery(sql, args).use { it.moveToFirst() }

    /** 1 added, 2 already a favourite, 0 failed. */
    @JvmStatic
    fun addFavorite(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        if (exists("select id from favorite_info where file_path = ?", arrayOf(path))) return 2
        val values = ContentValues().apply { put("file_path", path) }
        return if (database().insert("favorite_info", null, values) == -1L) 0 else 1
    }

    /** 1 removed, 2 not a favourite, 0 failed. */
    @JvmStatic
    fun removeFavorite(path: String?): Int {
        if (path.isNullOrEmpty()) return 0
        return if (database().delete("favorite_info", "file_path = ?", arrayOf(path)) > 0) 1 else 2
    }

    /** The favourite paths, newest first. */
    @JvmStatic
    fun favoritePaths(): List<String> =
        database().rawQuery("select file_path from favorite_info order by id desc", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }
}
