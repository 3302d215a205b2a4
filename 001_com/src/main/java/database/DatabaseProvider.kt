/*
 * Builds the app's Room database in one of two modes. When the flag is set, it builds an in-memory
 * database. Otherwise it builds a file-backed "fs-room-db" database opened through SQLCipher,
 * using a key read from the library config and decrypted by StringCipher.
 */
package database

import android.content.Context
import androidx.room.Room
import com.fs.FS
import com.fs.data.local.room.FsRoomDatabase
import app.crypto.StringCipher
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

object DatabaseProvider {

    @JvmStatic
    fun createDatabase(context: Context, unencrypted: Boolean): FsRoomDatabase {
        // An in-memory database writes no file, so its data lasts only while it stays open and it
        // needs no key.
        if (unencrypted) {
            return Room.inMemoryDatabaseBuilder(
                context,
                FsRoomDatabase::class.java
            )
                .build()
        }

        // SQLCipher key: the stored password, passed through StringCipher
        val secret = StringCipher.decrypt(
            FS.getLibraryConfig()
                .getString("key_secret_db_password", "")
        ).toByteArray()

        // The factory passes the key bytes to SQLCipher, which then opens the database file
        // encrypted.
        val factory = SupportOpenHelperFactory(secret)
        return Room.databaseBuilder(
            context,
            FsRoomDatabase::class.java,
            "fs-room-db"
        )
            .openHelperFactory(factory)
            .build()
    }
}
