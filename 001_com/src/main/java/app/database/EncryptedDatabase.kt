package app.database

import com.raizlabs.android.dbflow.config.b_2
import listener.DatabaseListener
import net.zetetic.database.sqlcipher.SQLiteDatabase
import storage.LocalStorage

class EncryptedDatabase(localStorage: LocalStorage, databaseConfig: b_2, listener: DatabaseListener) :
    AppOpenHelper(databaseConfig, getPassphrase(localStorage), listener) {
    /**
     * Runs after the base open handling. It is skipped when database is null.
     */
    override fun onOpen(database: SQLiteDatabase?) {
        super.onOpen(database)

        database?.rawExecSQL("PRAGMA cipher_memory_security = OFF")
    }
}
