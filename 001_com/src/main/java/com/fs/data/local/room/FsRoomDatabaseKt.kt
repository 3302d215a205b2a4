/*
 * Builds the Room database. When inMemory is set, the database is held in memory with no
 * encryption and no password lookup. Otherwise it is file-backed under DATABASE_NAME and opened
 * through SQLCipher with a passphrase decrypted from local storage.
 */
package com.fs.data.local.room

import android.content.Context
import androidx.room.Room
import com.fs.FS
import com.fs.helpers.encrypt.AESCrypt
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

const val DATABASE_NAME = "fs-room-db"

fun initRoomDb(
    context: Context,
    inMemory: Boolean
): FsRoomDatabase {

    return if (inMemory) {
        Room.inMemoryDatabaseBuilder(context, FsRoomDatabase::class.java)
            .build()
    } else {
        val encPwd = FS.getLS().getString("key_secret_db_password", "")
        // Unlike getCipherSecret, this skips the encrypted-flag check and has no catch, so a
        // decrypt exception propagates out of initRoomDb.
        val passw = AESCrypt.decrypt(encPwd)
        // Kotlin's toByteArray encodes as UTF-8, so these bytes must match how the passphrase was
        // first set.
        val supportFactory = SupportOpenHelperFactory(passw.toByteArray())

        Room.databaseBuilder(
            context,
            FsRoomDatabase::class.java, DATABASE_NAME)
            .openHelperFactory(supportFactory)
            .build()
    }
}
