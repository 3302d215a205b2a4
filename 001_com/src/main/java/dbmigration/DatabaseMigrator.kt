/*
 * Converts three app databases to SQLCipher encryption, once each. migrateAll loads or creates one
 * shared password. Each database is skipped if its local-storage flag is set; otherwise it is
 * exported into a temp file under that key, checked by comparing sqlite_master counts, and swapped
 * in for the original. The flag is set only after a successful swap, or when the original cannot
 * be opened, so a failed or mismatched export is retried on the next run.
 */
package dbmigration

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.fs.activities.BuildConfig
import app.crypto.StringCipher
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import net.zetetic.database.sqlcipher.SQLiteDatabase
import eu.zalvelin.fs.commons.local_storage.ILocalStorage as LocalStorage

class DatabaseMigrator(
    private val context: Context,
    private val localStorage: LocalStorage,
) {


    companion object

    fun migrateAll() {
        val password = getOrCreatePassword()
        migrateDatabase("fs_database.db", password)
        migrateDatabase("data.db", password)
        migrateDatabase("fs-room-db", password)
    }

    private fun migrateDatabase(name: String, password: String) {
        if (isMigrated(context, name)) {
            Log.i("Migration", "Database migrated $name")
            return
        }
        val dbPath = context.getDatabasePath(name)
        // The temp file is in the cache dir and is deleted on each failure path; on success it is
        // renamed over the original.
        val tempFile = File.createTempFile(name, "tmp", context.cacheDir)
        val oldDb = try {
            SQLiteDatabase.openDatabase(dbPath.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE, null)
        } catch (e: SQLiteException) {
            Log.i("Migration", "Database $name not exists or already migrated")
            // A database that cannot be opened is flagged as migrated so it is not tried again.
            skipMigration(name)
            tempFile.delete()
            return
        }
        try {
            exportToEncrypted(oldDb, tempFile, password)
            replaceDatabase(dbPath, tempFile, password, name)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("Migration", "Migration of $name failed", e)
            if (tempFile.exists()) tempFile.delete()
        }
    }

    private fun getOrCreatePassword(): String {
        // The password is stored encrypted by StringCipher and decrypted on later runs, so all
        // three databases share one key across launches.
        var encoded = localStorage.getString("key_secret_db_password", "")
        if (encoded.isEmpty()) {
            val password = if (BuildConfig.DEBUG) "password"
            else StringCipher.generateRandomString()
            localStorage.putString("key_secret_db_password", StringCipher.encrypt(password))
            return password
        } else {
            return StringCipher.decrypt(encoded)
        }
    }

    private fun isMigrated(context: Context, name: String): Boolean {
        return localStorage.getBoolean(migratedKey(name), false)
    }

    private fun migratedKey(name: String) = "encoded_db_$name"

    private fun exportToEncrypted(db: SQLiteDatabase, file: File, password: String) {
        try {
            // The password is embedded directly in the SQL as the attached database's key.
            db.rawExecSQL("ATTACH DATABASE '${file.path}' AS encrypted KEY '$password';")
            db.rawExecSQL("SELECT sqlcipher_export('encrypted');")
            db.rawExecSQL("DETACH DATABASE encrypted;")
        } finally {
            // The source is closed even if the export throws, before its file is compared, deleted
            // or replaced.
            db.close()
        }
    }

    private fun skipMigration(name: String) {
        setMigrated(context, name)
    }

    private fun setMigrated(context: Context, name: String) {
        localStorage.putBoolean(migratedKey(name), true)
    }

    private fun replaceDatabase(
        oldDb: File,
        newDb: File,
        password: String,
        name: String,
    ) {
        // Validate content
        val originalCount = countTables(oldDb, "")
        val copyCount = countTables(newDb, password)

        // On a count mismatch the original stays untouched and unflagged, so migration runs again
        // next launch.
        if (originalCount != copyCount) {
            Log.i("Migration", "Migration of $name failed")
            if (newDb.exists()) newDb.delete()
            return
        }

        // Replace database file
        oldDb.delete()
        newDb.renameTo(oldDb)
        setMigrated(context, name)
        Log.i("Migration", "Migration of $name finished")
    }

    private fun countTables(dbFile: File, password: String): Int {
        val db = SQLiteDatabase.openDatabase(dbFile.absolutePath, password, null, SQLiteDatabase.OPEN_READWRITE, null)
        db?.let {
            // sqlite_master counts all schema objects, including indexes and triggers, not only
            // tables.
            val cursor = it.rawQuery("SELECT COUNT(*) FROM sqlite_master;", emptyArray<Any>())
            cursor.moveToFirst()
            val count = cursor.getInt(0)
            cursor.close()
            it.close()
            return count
        }
        return 0
    }
}
