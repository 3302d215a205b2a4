/*
 * Encrypts three plain SQLite databases with SQLCipher, all under one password that is kept
 * encrypted in local storage. encryptUnsecured gets that password and then runs encrypt for each
 * database in turn. encrypt exports the plain database into a temporary encrypted copy in the
 * cache directory, then compares the number of schema entries in both files. If the counts match,
 * the copy replaces the original and a per-database flag is stored. A set flag makes later calls
 * skip that database, and any failure removes the temporary copy and leaves the original file in
 * place.
 */
package com.fs.encoder

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.fs.activities.BuildConfig
import com.fs.helpers.encrypt.AESCrypt
import eu.zalvelin.fs.commons.local_storage.ILocalStorage
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import net.zetetic.database.sqlcipher.SQLiteDatabase

class DbEncoder constructor(
        private val context: Context,
        private val localStorage: ILocalStorage
) {

    companion object {
        const val TAG = "Migration"
        const val TMP_FILE_SUFFIX = "tmp"
    }

    /**
     * The password is fetched once, so all three databases end up with the same key; each database
     * is handled independently of the others.
     */
    fun encryptUnsecured() {
        val password = getOrGenerateAndSecureSaveDbPassword()
        encrypt("fs_database.db", password)
        encrypt("data.db", password)
        encrypt("fs-room-db", password)
    }

    private fun encrypt(dbName: String, password: String) {
        if (isDbEncoded(context, dbName)) {
            Log.i(TAG, "Database migrated $dbName")
            return
        }

        val oldDb = context.getDatabasePath(dbName)
        // The temporary file gets a unique name in the cache directory, and each failure path
        // deletes it.
        val tmpDb = File.createTempFile(dbName, TMP_FILE_SUFFIX, context.cacheDir)

        // The file is opened with an empty key, that is, as plain SQLite; any SQLiteException is
        // taken to mean a missing or already encrypted file, which is flagged so later calls skip
        // it.
        val database = try {
            SQLiteDatabase.openDatabase(oldDb.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE, null)
        } catch (e: SQLiteException) {
            Log.i(TAG, "Database $dbName not exists or already migrated")
            onDbAlreadyEncodedOrNotExist(dbName)
            tmpDb.delete()
            return
        }

        // On any exception the flag stays unset and the original file is kept, so the next
        // encryptUnsecured call tries this database again.
        try {
            migrate(database, tmpDb, password)
            confirmMigration(oldDb, tmpDb, password, dbName)
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Migration of $dbName failed", e)

            if (tmpDb.exists()) {
                tmpDb.delete()
            }
        }
    }

    private fun confirmMigration(oldDb: File, tmpDb: File, password: String, dbName: String) {
        // The check counts entries in sqlite_master (tables, indexes, views, triggers), not data
        // rows; for example, 5 entries in each file lets the swap go ahead.
        val oldDbRows = countDbRows(oldDb, "")
        val newDbRows = countDbRows(tmpDb, password)

        if (oldDbRows == newDbRows) {
            // The flag is set only after the swap, so anything that stops the process earlier
            // leaves the database unflagged and due for another try.
            oldDb.delete()
            tmpDb.renameTo(oldDb)
            setDbEncoded(context, dbName)
            Log.i(TAG, "Migration of $dbName finished")
        } else {
            Log.i(TAG, "Migration of $dbName failed")
            if (tmpDb.exists()) {
                tmpDb.delete()
            }
        }
    }

    private fun migrate(oldDb: SQLiteDatabase, tmpDb: File, password: String) {
        try {
            // ATTACH creates the encrypted file with the key, sqlcipher_export copies the main
            // schema and data into it, and DETACH releases it before the files are counted.
            oldDb.rawExecSQL("ATTACH DATABASE '${tmpDb.path}' AS encrypted KEY '$password';")
            oldDb.rawExecSQL("SELECT sqlcipher_export('encrypted');")
            oldDb.rawExecSQL("DETACH DATABASE encrypted;")
        } finally {
            // The plain database is closed even on failure, because confirmMigration reopens and
            // then deletes that file.
            oldDb.close()
        }
    }

    private fun onDbAlreadyEncodedOrNotExist(dbName: String) {
        setDbEncoded(context, dbName)
    }

    private fun countDbRows(databaseFile: File, password: String): Int {
        // If the open returns null, the count stays 0.
        val database = SQLiteDatabase.openDatabase(databaseFile.absolutePath, password, null, SQLiteDatabase.OPEN_READWRITE, null)
        var rows = 0

        database?.also {
            val cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master;", arrayOf())
            cursor.moveToFirst()
            rows = cursor.getInt(0)
            cursor.close()
            database.close()
        }

        return rows
    }

    private fun setDbEncoded(context: Context, dbName: String) {
        localStorage.setBool(getSharedPrefsDbNameKey(dbName), true)
    }

    private fun isDbEncoded(context: Context, dbName: String): Boolean {
        return localStorage.getBool(getSharedPrefsDbNameKey(dbName), false)
    }

    private fun getSharedPrefsDbNameKey(dbName: String): String {
        // Each file name gets its own key, for example "data.db" gives "encoded_db_data.db".
        return "encoded_db_$dbName"
    }

    private fun getOrGenerateAndSecureSaveDbPassword(): String {
        // The stored value is AESCrypt output. When it is empty, a password is generated, stored
        // in encrypted form and returned in plain form; otherwise the stored value is decrypted.
        val encryptedSecretPassword = localStorage.getString("key_secret_db_password", "")

        if (encryptedSecretPassword.isEmpty()) {
            // test builds use a fixed password
            val secretPassword = if (BuildConfig.TEST_ENV) "password" else AESCrypt.generateRandomPassword()
            localStorage.setString("key_secret_db_password", AESCrypt.encrypt(secretPassword))
            return secretPassword
        }

        return AESCrypt.decrypt(encryptedSecretPassword)
    }
}
